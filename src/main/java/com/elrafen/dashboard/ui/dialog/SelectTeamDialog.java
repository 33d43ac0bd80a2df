/*
 * Dialog fragment whose creation defers entirely to the parent class and whose argument reading is
 * empty, so it takes nothing from its arguments.
 */
package com.elrafen.dashboard.ui.dialog;

import android.os.Bundle;

import com.elrafen.mainset.ui.fragments.BaseDialogFragment;

public class SelectTeamDialog extends BaseDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void readArguments() {
    }

}
