/*
 * Variant of the ondeck account detail fragment that keeps its lifecycle unchanged but answers
 * false to showHeader.
 */
package com.elrafen.mainset.ui.fragments;

import android.os.Bundle;

public class AccountDetailFragment extends com.elrafen.ondeck.ui.fragments.AccountDetailFragment {



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean showHeader() {
        return false;
    }
}
