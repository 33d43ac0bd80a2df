/*
 * Adjusts how each member item is drawn in the account members list.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.view.View;

import com.elrafen.core.databinding.AccountContactInfoMemberItemBinding;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.ui.views.AccountMembersView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public class GMAccountMembersView extends AccountMembersView {

    public GMAccountMembersView(Context context) {
        super(context);
    }

    public GMAccountMembersView(Context context, Person person) {
        super(context, person);
    }

    @Override
    protected void postCheckRenderMemberItem(AccountContactInfoMemberItemBinding groupItemBinding) {
        // Only a text view at position 0 in the member info group has its compound drawables
        // cleared, while all later positions keep theirs.
        groupItemBinding.vMemberInfoParent.setItemDecorate((view, viewIndex, position) -> {
            if (view instanceof ODTextView) {
                if (position == 0) {
                    ((ODTextView) view).setCompoundDrawables(null, null, null, null);
                }
            }
        });

        if (hasDisplayedValue(groupItemBinding.txtGender)) {
            // A displayed gender is cut to its first character, so "Male" becomes "M".
            groupItemBinding.txtGender.setText(groupItemBinding.txtGender.getText().toString().substring(0, 1));
        }

    }
}
