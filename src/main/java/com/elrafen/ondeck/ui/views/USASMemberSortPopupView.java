/*
 * Offers the member sort choices in a popup, supplying the base sort popup with every constant of
 * the member sort enum in declaration order. It also gives each choice a display name from string
 * resources and sets alphabetical order as the default. The base class asks for the total count
 * and for the value and name at each index. A picked option is forwarded to the registered
 * member-sort listener. Two setters resize and shift the content container inside its
 * RelativeLayout.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;

public class USASMemberSortPopupView extends BaseSortPopupView<Constants.USAS_MEMBER_SORT_BY> {
    private Constants.USAS_MEMBER_SORT_BY[] availableOptions = Constants.USAS_MEMBER_SORT_BY.values();
    public USASMemberSortPopupView(Context context) {
        super(context);
    }
    public USASMemberSortPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public USASMemberSortPopupViewListener getSortListener() {
        // Casts the inherited listener field, so a listener stored through the base class that
        // does not implement USASMemberSortPopupViewListener makes this throw ClassCastException,
        // here and in onOptionSelected.
        return (USASMemberSortPopupViewListener)this.sortListener;
    }
    public void setSortListener(USASMemberSortPopupViewListener listener){
        this.sortListener = listener;
    }

    public void setContentWidth(int width) {
        // The cast needs the container's parent to be a RelativeLayout. setLayoutParams is called
        // again so the changed width is applied, because editing the params object alone does not
        // request a new layout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)container.getLayoutParams();
        layoutParams.width = width;
        container.setLayoutParams(layoutParams);
        container.invalidate();
    }


    public void setContentRightMargin(int rightMargin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)container.getLayoutParams();
        layoutParams.rightMargin = rightMargin;
        container.setLayoutParams(layoutParams);
        container.invalidate();
    }

    @Override
    public void onOptionSelected(Constants.USAS_MEMBER_SORT_BY sortBy) {
        this.getSortListener().onSortSelected(sortBy);
    }

    @Override
    public Constants.USAS_MEMBER_SORT_BY getCurrentSortByValue() {
        return this.sortBy;
    }

    @Override
    public Constants.USAS_MEMBER_SORT_BY getSortByValueAtIndex(int index) {
        // Indexes at or past the enum's count fall back to ALPHABETICALLY. For example, with three
        // constants, index 3 returns ALPHABETICALLY.
        if (index < Constants.USAS_MEMBER_SORT_BY.values().length) {
            return Constants.USAS_MEMBER_SORT_BY.values()[index];
        }

        return Constants.USAS_MEMBER_SORT_BY.ALPHABETICALLY;
    }

    @Override
    public String getSortByNameAtIndex(int index) {
        Constants.USAS_MEMBER_SORT_BY sortBy = this.getSortByValueAtIndex(index);
        // The name is looked up from the resolved value, so an out-of-range index shows the
        // alphabetical label.
        return UIHelper.getResourceString(this.getContext(), UIHelper.getSortStringId(sortBy));
    }

    @Override
    public int getTotalValues() {
        return Constants.USAS_MEMBER_SORT_BY.values().length;
    }

    @Override
    public void setDefaultSortViewValues() {
        // Starts with alphabetical order selected and uses the member-sort title from resources.
        this.sortBy = Constants.USAS_MEMBER_SORT_BY.ALPHABETICALLY;
        this.title = UIHelper.getResourceString(R.string.sort_members_by);
    }

    public interface USASMemberSortPopupViewListener extends BaseSortPopupViewListener {
        void onSortSelected(Constants.USAS_MEMBER_SORT_BY sortBy);
    }
}
