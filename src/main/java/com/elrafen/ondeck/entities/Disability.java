package com.elrafen.ondeck.entities;

/**
 * A disability option of a member's USA Swimming details; checked when the member has it.
 */
public class Disability extends ODObject {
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
