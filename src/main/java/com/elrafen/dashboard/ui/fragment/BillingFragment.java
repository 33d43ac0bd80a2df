/*
 * Fragment that inflates the billing layout without attaching it to the container; toolbar lookup
 * then happens in the parent's onViewCreated.
 */
package com.elrafen.dashboard.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.R;

public class BillingFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dashboard_billing, container, false);
    }

}
