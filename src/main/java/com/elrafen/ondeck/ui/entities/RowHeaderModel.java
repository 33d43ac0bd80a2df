/*
 * The row header of a table, holding a member and whether the row is selected; only the selection
 * can change after construction.
 */
package com.elrafen.ondeck.ui.entities;

import com.elrafen.ondeck.entities.Member;

public class RowHeaderModel {

    private Member member;
    private boolean isSelected;

    public RowHeaderModel(Member member, boolean isSelected) {
        this.member = member;
        this.isSelected = isSelected;
    }

    /**
     * Returns the member that was given to the constructor.
     */
    public Member getData() {
        return member;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


}
