/*
 * Reuses the shared time standard screen with its header turned off.
 */
package com.elrafen.mainset.ui.fragments;

public class TimeStandardFragment extends com.elrafen.ondeck.ui.fragments.TimeStandardFragment {
    @Override
    protected boolean showHeader() {
        return false;
    }
}
