/*
 * Extends the member move-up edit form with a billing-group status switch. The team's
 * billing-group feature decides whether the switch is visible. The user's role and the selected
 * member status decide whether it can be edited. After inflation the billing rows are shown or
 * hidden and the switch is enabled or locked. show() loads the switch from the member's stored
 * status, each status change re-checks it, and hasDataChanged and readPersonInfo turn the switch
 * into status 1 or 0.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.MemberMoveUpEditView;

public class GMMemberMoveUpEditView extends MemberMoveUpEditView {

    public GMMemberMoveUpEditView(Context context) {
        super(context);
    }

    public GMMemberMoveUpEditView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected boolean isMemberUsaRegistered(Member member) {
        return member.getMemberDetailInfo().isUnsanctionedAthlete();
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attributeSet) {
        View parent = super.inflateContentView(context, attributeSet);
        // Runs after the parent layout is inflated, so the billing rows and the switch can be
        // hidden or enabled.
        checkEnableBilling(parent);
        return parent;
    }

    private void checkEnableBilling(View parent) {
        boolean visible = TeamFeaturesManager.isBillingGroupEnabled();
        UIHelper.setGoneView (binding.ltBillingGroup, !visible);
        UIHelper.setGoneView (binding.ltBillingGroupStatus, !visible);
        binding.swBillingStatus.setEnabled(canEditGroupStatus());
    }

    private boolean canEditGroupStatus() {
        // With no status selected the switch stays locked; this also keeps a null statusId out of
        // the numeric comparison below.
        if (statusId == null) return false;
        // Editable only for super users or financial admins, and only while the status id is 20;
        // for example, a financial admin with status 5 gets false.
        return  ((CacheDataManager.isSuperUser() || CacheDataManager.isCurrentAccountFinancialAdmin()) && statusId == 20);
    }

    @Override
    protected boolean isNotUSACheckboxVisible() {
        // When a new person is being created the not-USA checkbox is hidden, whatever the parent's
        // rule says.
        if(isCreatePerson()){
            return false;
        }
        return super.isNotUSACheckboxVisible();
    }

    @Override
    protected boolean isSubBillingGroupEnable(){
        // Both the team billing-group feature and the parent's condition must hold.
        return TeamFeaturesManager.isBillingGroupEnabled() && super.isSubBillingGroupEnable();
    }

    @Override
    public void show() {
        super.show();
        Member currentPerson = getUpdatedMember();
        if (currentPerson != null && currentPerson.getMemberDetailInfo() != null) {

            FilterOption selectedBillingStatus = CacheDataManager.getSelectOptions().getBillingGroupStatusById(currentPerson.getMemberDetailInfo().getBillingGroupStatus());
            // Looks up the option for the stored billing status id; option id 1 checks the switch,
            // and any other id leaves it off.
            binding.swBillingStatus.setChecked(selectedBillingStatus.getId() == 1);
        }
    }

    @Override
    protected void onMemberStatusChanged(int value) {
        super.onMemberStatusChanged(value);
        binding.swBillingStatus.setEnabled(canEditGroupStatus());
        // When editing is no longer allowed the switch is also forced off, so a locked switch
        // cannot keep a checked value that readPersonInfo would save.
        if (!canEditGroupStatus()) {
            binding.swBillingStatus.setChecked(false);
        }
    }

    @Override
    public boolean hasDataChanged() {
        boolean changed = super.hasDataChanged();
        Member currentPerson = getUpdatedMember();
        if (currentPerson != null && currentPerson.getMemberDetailInfo() != null) {
            // A checked switch means 1 and an unchecked one means 0, so a stored status of 1 with
            // the switch off counts as a change even when the parent saw none.
            int selectedTypeId = binding.swBillingStatus.isChecked() ? 1 : 0;
            changed = (changed ||
                    (currentPerson.getMemberDetailInfo().getBillingGroupStatus() != selectedTypeId));
        }
        return changed;
    }

    @Override
    public boolean readPersonInfo(Member member, boolean isHiddenRequired) {
        if (member != null && member.getMemberDetailInfo() != null) {
            int selectedTypeId = binding.swBillingStatus.isChecked() ? 1 : 0;
            // Written before the parent reads the rest of the form, so the member carries the
            // switch value whatever the parent returns.
            member.getMemberDetailInfo().setBillingGroupStatus(selectedTypeId);
        }
        return super.readPersonInfo(member, isHiddenRequired);
    }

    @Override
    protected boolean isBillingGroupRequired() {
        // The billing group and sub-billing group fields never block saving in this form.
        return false;
    }

    @Override
    protected boolean isSubBillingGroupRequired() {
        return false;
    }
}
