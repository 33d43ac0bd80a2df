/*
 * Reuses the shared avatar upload screen with its header turned off.
 */
package com.elrafen.mainset.ui.fragments;

public class UploadAvatarFragment extends com.elrafen.ondeck.ui.fragments.UploadAvatarFragment {

    @Override
    protected boolean showHeader() {
        return false;
    }
}
