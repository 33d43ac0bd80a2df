/*
 * Billing summary fragment used as the first dashboard financial tab; it keeps the parent's
 * behaviour and only supplies a fixed tab title.
 */
package com.elrafen.dashboard.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elrafen.finance.fragment.MyBillingSummaryFragment;

public class DashboardMyBillingSummaryFragment extends MyBillingSummaryFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public String getTitle() {
        return "Billing Manager";
    }

}
