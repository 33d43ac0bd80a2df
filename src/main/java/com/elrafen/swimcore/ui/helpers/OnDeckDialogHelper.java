/*
 * Static shortcuts that each build one run-meet dialog, attach the caller's listener and pass the
 * dialog to DialogHelper.displayDialog to be shown on the given activity.
 */
package com.elrafen.swimcore.ui.helpers;

import androidx.fragment.app.FragmentActivity;

import com.elrafen.ondeck.ui.dialogs.RunMeetHeatLaneDialog;
import com.elrafen.ondeck.ui.dialogs.RunmeetSplitDistanceConfigDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;

public class OnDeckDialogHelper {
    /**
     * The three strings go to the dialog constructor unchanged and in the same order, and the
     * listener is attached before the dialog is handed over for display.
     */
    public static void displayRunMeetBulkAssignDialog(FragmentActivity activity, String rookie, String timedFinal, String rookieTimedFinal, RunMeetHeatLaneDialog.RunMeetHeatLaneDialogListener listener) {
        RunMeetHeatLaneDialog dialog = new RunMeetHeatLaneDialog(rookie, timedFinal, rookieTimedFinal);
        dialog.setListener(listener);
        DialogHelper.displayDialog(activity, dialog);
    }
    public static void displayRunmeetSplitDistanceConfigDialog(FragmentActivity activity, RunmeetSplitDistanceConfigDialog.RunmeetSplitDistanceConfigDialogListener listener){
        // The listener is given to this dialog both through its constructor and through
        // setListener before display.
        RunmeetSplitDistanceConfigDialog dialog = new RunmeetSplitDistanceConfigDialog(listener);
        dialog.setListener(listener);
        DialogHelper.displayDialog(activity, dialog);
    }
}
