package com.elrafen.ondeck.entities;

/**
 * A ethnicity option of a member's USA Swimming details; checked when the member has it.
 */
public class Ethnicity extends ODObject {
    private String name;
    private boolean checked;

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
