/*
 * Subclass of the shared help request fragment that offers an empty constructor and one passing a
 * Google account credential to the parent.
 */
package com.elrafen.dashboard.ui.fragment;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;

public class HelpRequestFragment extends com.elrafen.ondeck.ui.fragments.HelpRequestFragment {

    public HelpRequestFragment() {
    }

    public HelpRequestFragment(GoogleAccountCredential credential) {
        super(credential);
    }

}
