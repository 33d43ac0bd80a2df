/*
 * Member edit screen that shows the inherited tabs, plus a MEMBER_USAS tab when its conditions
 * hold.
 */
package com.elrafen.ondeck.ui.fragments;

import com.elrafen.ama.edit.EditMemberFragment;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.views.MemberUSASEditView;

import java.util.List;

public class OnDeckEditMemberFragment extends EditMemberFragment implements MemberUSASEditView.MemberUSASEditViewListener {

    public OnDeckEditMemberFragment() {
        super();
    }

    @Override
    protected List<Constants.ACCOUNT_TABS> getTabButtons() {
        List<Constants.ACCOUNT_TABS> tabButtons = super.getTabButtons();
        // The tab is added only when USAS member info may be shown, the user is a super user, and
        // USAS OMR is not connected.
        if (CacheDataManager.allowDisplayingUSASMemberInfo() && CacheDataManager.isSuperUser() && !CacheDataManager.isUSASOMRConnected()) {
            tabButtons.add(Constants.ACCOUNT_TABS.MEMBER_USAS);
        }
        return tabButtons;
    }
}
