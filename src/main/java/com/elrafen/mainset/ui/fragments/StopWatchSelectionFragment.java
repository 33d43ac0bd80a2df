/*
 * Reuses the base stopwatch selection fragment, only turning its header off.
 */
package com.elrafen.mainset.ui.fragments;

public class StopWatchSelectionFragment extends com.elrafen.ondeck.ui.fragments.StopWatchSelectionFragment {

    @Override
    protected boolean showHeader() {
        return false;
    }
}
