/*
 * Variant of the ondeck accounts fragment that keeps its lifecycle unchanged but answers false to
 * showHeader.
 */
package com.elrafen.mainset.ui.fragments;

import android.os.Bundle;

public class AccountsFragment extends com.elrafen.ondeck.ui.fragments.AccountsFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean showHeader() {
        return false;
    }
}
