/*
 * Variant of the shared swimmer best-times screen that hides its header and turns on the Up
 * affordance; all other behaviour is inherited.
 */
package com.elrafen.swimcore.ui.fragments.mainset;

import android.os.Bundle;

public class SwimmerBestTimesFragment extends com.elrafen.swimcore.ui.fragments.SwimmerBestTimesFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean showHeader() {
        return false;
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }
}
