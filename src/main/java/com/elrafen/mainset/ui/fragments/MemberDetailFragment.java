/*
 * Member detail screen that sets its view name, turns on home-as-up navigation and hides the
 * header.
 */
package com.elrafen.mainset.ui.fragments;

public class MemberDetailFragment extends com.elrafen.ondeck.ui.fragments.MemberDetailFragment {
    public MemberDetailFragment(){
        viewName = "MemberDetailFragment";
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean showHeader() {
        return false;
    }
}
