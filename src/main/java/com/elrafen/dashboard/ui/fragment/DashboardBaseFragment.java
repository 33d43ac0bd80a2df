/*
 * Base fragment that looks up a toolbar once the view exists, and shows or hides it depending on
 * the title a subclass supplies.
 */
package com.elrafen.dashboard.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.fragments.BaseFragment;

public class DashboardBaseFragment extends BaseFragment {
    private Toolbar fmToolBar;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUIComponents(view);
    }

    /**
     * If the layout has no R.id.toolBar, the field stays null and invalidateSelfToolBar does
     * nothing.
     */
    protected void initUIComponents(View rootView) {
        this.fmToolBar = rootView.findViewById(R.id.toolBar);
    }

    /**
     * Only takes effect after onViewCreated has found the toolbar. An empty title hides the
     * toolbar entirely instead of leaving a blank bar.
     */
    protected void invalidateSelfToolBar() {
        if(this.fmToolBar == null) return;
        String screenTitle = this.getScreenTitle();
        this.fmToolBar.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(screenTitle)) {
            this.fmToolBar.setTitle(screenTitle);
        } else {
            this.fmToolBar.setVisibility(View.GONE);
        }
    }

    /**
     * Subclasses override this to supply a title. With this default, invalidateSelfToolBar hides
     * the toolbar.
     */
    public String getScreenTitle() {
        return "";
    }
}
