/*
 * A refund reason built from free text, with its id set to -1.
 */
package com.elrafen.pos.model;

public class RefundReason extends BasePosTeamDataModel {

    public RefundReason(String text) {
        setName(text);
        this.setId(-1);
    }
}
