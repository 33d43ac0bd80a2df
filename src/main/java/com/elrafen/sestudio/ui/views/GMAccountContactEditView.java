/*
 * Customizes the shared account contact editor: how read-only and editable fields look, and an SSO
 * connection status line. The status group appears only when the team has SSO enabled, and the
 * label shows whether this account is connected.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AccountContactEditView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public class GMAccountContactEditView extends AccountContactEditView {
    private ODTextView tvAccountConnected;
    public GMAccountContactEditView(Context context) {
        super(context);
    }

    @Override
    public void customizeUIControls() {

    }

    @Override
    protected void initUIComponents(ViewGroup groupItem) {
        tvAccountConnected = groupItem.findViewById(R.id.tvAccountConnected);
    }

    @Override
    protected void setAllowEditText(EditText component, boolean allowEdit, int defaultRightDrawable) {
        super.setAllowEditText(component, allowEdit, defaultRightDrawable);
        // The field's layout params must be MarginLayoutParams, or this cast throws.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) component.getLayoutParams();
        if (!allowEdit) {
            // A read-only field loses its right-side icons and gets a mediumGap right margin. An
            // editable field gets a clear control and no right margin.
            component.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.mediumGap);
        } else {
            makeClearableView(component);
            layoutParams.rightMargin = 0;
        }
        component.setLayoutParams(layoutParams);
    }

    @Override
    protected void setSEConnectControlStatus() {
        super.setSEConnectControlStatus();

        // This runs after the superclass update, so the team SSO check overrides any visibility
        // the superclass set on this group.
        ltSEConnectedGroup.setVisibility(CacheDataManager.teamHasSSOEnabled() ? VISIBLE : GONE);
        boolean hasAccountSSO = accountHasSSO();
        // An account with SSO shows "Connected" in green, and one without shows "Not Connected" in
        // red.
        tvAccountConnected.setText(String.format("%sConnected", hasAccountSSO ? "" : "Not "));
        tvAccountConnected.setTextColor(UIHelper.getResourceColor(hasAccountSSO ? R.color.primary_green : R.color.primary_red));
    }
}
