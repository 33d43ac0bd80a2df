/*
 * Shows a member's details in a layout reached through a view binding. inflateContentView inflates
 * that layout, attaches it to this view and stores the binding, so it must run before show().
 * show() hides the sub-billing group when the cache reports it disabled, then fills the layout
 * from the "ama-members" data view specification. A Yes/No citizenship row appears only when
 * displaying USAS member info is allowed and OMR is not connected.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.elrafen.core.databinding.MemberMoveupViewBinding;
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Member;

public class MemberMoveUpView extends PersonInfoView {
    protected MemberMoveupViewBinding binding;
    public MemberMoveUpView(Context context) {
        super(context);
    }

    public MemberMoveUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attributeSet) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // Passing true attaches the inflated layout under this view, and the binding is kept so
        // show() can reach its child views.
        binding = MemberMoveupViewBinding.inflate(inflater, this, true);
        return binding.getRoot();
    }

    @Override
    public void setTitle(String message) {

    }

    @Override
    public void show() {
        // With no member nothing is rendered, and the sub-billing and citizenship rows keep their
        // current visibility.
        if(getMember() == null)
            return;

        if (!CacheDataManager.isSubBillingGroupEnabled()) {
            binding.llSubBillingGroup.setVisibility(View.GONE);
        }

        // display value into UI
        DataViewSpecificationUIRenderer.displayAMAValues(getContext(), this, getMember(),
                DataViewManager.getDataTableViewSpecificationMap().get("ama-members"), null);

        // The row is reset to GONE first, so a repeated show() hides it again once the display
        // check stops passing.
        binding.ltNotUSARegistered.setVisibility(View.GONE);
        if (isShowNotUSARegisteredCheck()) {
            binding.ltNotUSARegistered.setVisibility(View.VISIBLE);
            boolean isUSAMember = isMemberUsaRegistered(getMember());
            String value = isUSAMember ? "Yes" : "No";
            binding.txtNotUSARegistered.setText(value);
        }
    }

    protected boolean isMemberUsaRegistered(Member member) {
        // Reads the citizen value from getMember(), not from the argument; any value other than
        // "USA", null included, returns true, so "USA" ends up displayed as "No".
        return !"USA".equals(getMember().getMemberDetailInfo().getCitizen());
    }

    private boolean isShowNotUSARegisteredCheck() {
        // Both conditions must hold: displaying USAS member info is allowed and OMR is not
        // connected.
        return (CacheDataManager.allowDisplayingUSASMemberInfo() &&
                !CacheDataManager.isUSASOMRConnected());
    }

}
