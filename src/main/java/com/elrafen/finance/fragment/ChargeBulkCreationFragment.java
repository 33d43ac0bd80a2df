/*
 * Bulk creation dialog for charges. It reads requisite data from the arguments and creates one
 * ChargeInfo that is passed to a ChargeView form and later placed on the request. Both create and
 * createAndPay check the form and then enter the base confirm-and-send flow. The pay and skip-fee
 * choices are read from the form when the param is filled, when the confirm text is built and when
 * the result bundle is built. Methods that use chargeView depend on getViewMain having run, which
 * happens in the base onViewCreated.
 */
package com.elrafen.finance.fragment;

import android.os.Bundle;
import android.view.View;

import com.elrafen.core.R;
import com.elrafen.finance.model.BulkCreationResult;
import com.elrafen.finance.model.ChargeBulkCreationParam;
import com.elrafen.finance.model.ChargeBulkCreationResult;
import com.elrafen.finance.model.ChargeInfo;
import com.elrafen.finance.model.ChargeRequisiteData;
import com.elrafen.finance.view.ChargeView;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ChargeBulkCreationFragment extends BulkCreationFragment<ChargeBulkCreationParam, ChargeBulkCreationResult> implements ChargeView.IChargeView {

    private ChargeRequisiteData requisiteData;
    private ChargeView chargeView;
    private ChargeInfo chargeInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requisiteData = (ChargeRequisiteData) getArguments().getSerializable("requisiteData");
        chargeInfo = new ChargeInfo();
    }

    @Override
    protected String getTexttype() {
        // Plural label for more than one account, singular for one, lowercased; for example 1 id
        // gives the lowercased label_charge text.
        return UIHelper.getResourceString(accountIds.length > 1 ? R.string.label_charges : R.string.label_charge).toLowerCase();
    }

    @Override
    protected String getTextReminder() {
        return UIHelper.getResourceString(R.string.this_charge_will_be_posted_to_each_selected_account);
    }

    @Override
    protected View getViewMain() {
        // Anonymous subclass that makes the bulk-creation frame of the form visible.
        chargeView = new ChargeView(getContext(), requisiteData, chargeInfo, this) {
            @Override
            protected int getVisibilityFrameBulkCreation() {
                return View.VISIBLE;
            }
        };
        return chargeView;
    }

    @Override
    protected ChargeBulkCreationParam getBulkCreationParam() {
        return new ChargeBulkCreationParam();
    }

    @Override
    protected Class<ChargeBulkCreationResult> getDataResultType() {
        return ChargeBulkCreationResult.class;
    }

    @Override
    public String getTitle() {
        return UIHelper.getResourceString(R.string.label_bulk_post_charges_uppercase);
    }

    @Override
    protected void setDataBulkCreationParam() {
        super.setDataBulkCreationParam();
        // The base call sets the account ids first, then the charge and the two checkbox flags are
        // added.
        bulkCreationParam.setCharge(chargeInfo);
        bulkCreationParam.setPayCreatedCharges(chargeView.getCheckPayCreatedCharges());
        bulkCreationParam.setSkipProcessingFee(chargeView.getCheckSkipProcessingFee());
    }

    @Override
    protected Bundle getDataBundleResult(BulkCreationResult bulkCreationResult) {
        Bundle result = super.getDataBundleResult(bulkCreationResult);
        // Passes the pay choice on so the result screen receives it as "createAndPay".
        result.putBoolean("createAndPay", chargeView.getCheckPayCreatedCharges());
        return result;
    }

    @Override
    protected String getConfirmContent() {
        // The charge-and-pay message is formatted with the account count only, while the default
        // message also takes the type text.
        if (chargeView.getCheckPayCreatedCharges())
            return String.format(UIHelper.getResourceString(R.string.message_confirm_bulk_action_charge_and_pay), accountIds.length);
        return super.getConfirmContent();
    }

    @Override
    public void create() {
        bulkCreationActionCharge();
    }

    @Override
    public void createAndPay() {
        bulkCreationActionCharge();
    }

    private void bulkCreationActionCharge() {
        // The base confirm flow starts only if the form's check passes, so a failed check sends
        // nothing.
        if (chargeView.checkBeforeCreateCharge()) {
            bulkCreationAction();
        }
    }

    @Override
    protected boolean isDataChange() {
        return chargeView.isDataChange();
    }

    @Override
    protected String getAnalyticsAction() {
        return "bulk_charges";
    }
}
