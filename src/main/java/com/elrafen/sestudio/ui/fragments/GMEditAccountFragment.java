/*
 * Customizes account editing in two ways. The account-info tab gets its own contact edit view.
 * Before submit, the point-of-sale location list is emptied when POS access is none or full, or
 * when admin type is 0. Admin type 0 also resets POS admin to 0.
 */
package com.elrafen.sestudio.ui.fragments;

import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.fragments.EditAccountFragment;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.sestudio.ui.views.GMAccountContactEditView;

import java.util.ArrayList;

public class GMEditAccountFragment extends EditAccountFragment {
    @Override
    protected PersonInfoView getPersonalViewByTab(Constants.ACCOUNT_TABS tabAccount) {
        if (tabAccount == Constants.ACCOUNT_TABS.ACCOUNT_INFO){
            return new GMAccountContactEditView(getContext());
        }else{
            return super.getPersonalViewByTab(tabAccount);
        }
    }

    @Override
    protected void buildDataToSubmit(AccountDetail detailInfo) {
        // The base class fills detailInfo first, so the resets below override whatever it set.
        super.buildDataToSubmit(detailInfo);
        if (detailInfo.hasPOSNone() || detailInfo.hasPOSFullAccess()
                || detailInfo.getAdminType() == 0){
            detailInfo.setPosAccountLocationIds(new ArrayList<>());
        }

        if (detailInfo.getAdminType() == 0){
            detailInfo.setPosAdmin(0);
        }
    }
}
