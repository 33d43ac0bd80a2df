/*
 * A product size whose string form is just its name.
 */
package com.elrafen.pos.model;

public class ProductSize extends BasePosTeamDataModel {

    @Override
    public String toString() {
        return getName();
    }
}
