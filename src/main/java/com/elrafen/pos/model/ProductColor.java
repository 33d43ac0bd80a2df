/*
 * A product colour whose string form is just its name.
 */
package com.elrafen.pos.model;

public class ProductColor extends BasePosTeamDataModel {

    @Override
    public String toString() {
        return getName();
    }
}
