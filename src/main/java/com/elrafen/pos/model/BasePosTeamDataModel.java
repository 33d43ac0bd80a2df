package com.elrafen.pos.model;

/**
 * A named product property of the team's store (brand, category, color, size, refund reason).
 */
public class BasePosTeamDataModel extends BasePosDataModel {
    /**
     * Display name of the property, such as a color or size; may be null.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
