/*
 * Move-up view variant that, after inflating the parent layout, hides the billing group,
 * sub-billing group and billing status rows together when the team's billing-group feature is off.
 * It reports USA registration from the member's unsanctioned-athlete flag.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.MemberMoveUpView;

public class GMMemberMoveUpView extends MemberMoveUpView {
    public GMMemberMoveUpView(Context context) {
        super(context);
    }

    public GMMemberMoveUpView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attributeSet) {
        View parent = super.inflateContentView(context, attributeSet);
        checkVisibleBillingComponents(parent);
        return parent;
    }

    @Override
    protected boolean isMemberUsaRegistered(Member member) {
        // Reads the detail info without a null check, so a member passed here must carry detail
        // info.
        return member.getMemberDetailInfo().isUnsanctionedAthlete();
    }

    protected void checkVisibleBillingComponents(View parent) {
        // All three billing rows follow this one flag: they are gone when it is false and shown
        // when it is true.
        boolean visible = TeamFeaturesManager.isBillingGroupEnabled();
        UIHelper.setGoneView(binding.llBillingGroup, !visible);
        UIHelper.setGoneView(binding.llSubBillingGroup, !visible);
        UIHelper.setGoneView(binding.llBillingGroupStatus, !visible);
    }
}
