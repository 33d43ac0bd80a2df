package com.elrafen.ondeck.entities;

/**
 * A ethnicity option of a member's USA Swimming details; checked when the member has it.
 */
public class Ethnicity extends FilterOption {
    /**
     * Defaults to false, so the option reads as unchecked until set.
     */
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
