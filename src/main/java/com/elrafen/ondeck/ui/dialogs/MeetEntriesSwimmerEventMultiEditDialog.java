/*
 * Asks whether a group of events should be marked bonus and exhibition, and returns both checkbox
 * states through the listener when OK is tapped. Cancel calls only onCancelButtonClicked. Both
 * buttons dismiss first, then call the listener if one is set. The caller's title is shown as
 * given, and the static helper builds the dialog and shows it through DialogHelper.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class MeetEntriesSwimmerEventMultiEditDialog extends BaseDialog {
    private String title;
    private int numberOfEvents;

    public interface MeetEntriesSwimmerEventMultiEditDialogListener{
        void onOKButtonClicked(boolean bonus, boolean exhibition);
        void onCancelButtonClicked();
    }

    private MeetEntriesSwimmerEventMultiEditDialogListener listener;

    /**
     * Fragments need a public no-arg constructor; this leaves title and listener null.
     */
    public MeetEntriesSwimmerEventMultiEditDialog(){

    }

    public MeetEntriesSwimmerEventMultiEditDialog(int numberOfEvents, String title, MeetEntriesSwimmerEventMultiEditDialogListener listener){
        this.title = title;
        this.numberOfEvents = numberOfEvents;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.meet_entries_swimmer_event_multi_edit_dlg, container, false);

        ((TextView)view.findViewById(R.id.txtTitle)).setText(title);

        // Final so the OK handler can read the boxes' states when it runs.
        final CheckBox chkBonus = (CheckBox) view.findViewById(R.id.chkBonus);
        final CheckBox chkExhibition = (CheckBox) view.findViewById(R.id.chkExhibition);
        // Both boxes use the app's regular font.
        chkBonus.setTypeface(UIHelper.defaultAppRegularFont);
        chkExhibition.setTypeface(UIHelper.defaultAppRegularFont);

        Button btnOK = (Button) view.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        // The checkbox states are read at click time, so the listener gets what
                        // the user last set.
                        if(listener != null) listener.onOKButtonClicked(chkBonus.isChecked(), chkExhibition.isChecked());
                    }
                });
            }
        });

        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        if(listener != null) listener.onCancelButtonClicked();
                    }
                });
            }
        });

        // Widens the root view through the base class helper before it is returned.
        expandViewByWidth(view, 200, 200);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        // The name is set before super.onAttach runs.
        this.dialogName = "MeetEntriesSwimmerEventMultiEditDialog";
        super.onAttach(activity);
    }

    public MeetEntriesSwimmerEventMultiEditDialogListener getListener() {
        return listener;
    }

    public void setListener(MeetEntriesSwimmerEventMultiEditDialogListener listener) {
        this.listener = listener;
    }

    public static void displayMeetEntriesSwimmerEventMultiEditDialog(FragmentActivity activity, int numberOfEvents, String title, MeetEntriesSwimmerEventMultiEditDialogListener listener){
        final MeetEntriesSwimmerEventMultiEditDialog dialog = new MeetEntriesSwimmerEventMultiEditDialog(numberOfEvents, title, listener);
        // The listener is set by the constructor and again here; either alone would do.
        dialog.setListener(listener);
        DialogHelper.displayDialog(activity, dialog);
    }
}
