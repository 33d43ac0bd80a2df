/*
 * Reuses the best-time swimmers page from the parent package with its header hidden.
 */
package com.elrafen.swimcore.ui.fragments.mainset;

public class BestTimeSwimmersFragment extends com.elrafen.swimcore.ui.fragments.BestTimeSwimmersFragment {
    @Override
    protected boolean showHeader() {
        return false;
    }
}
