/*
 * A help dialog with a single button. Pressing it hands a Runnable to
 * UIHelper.onRippleControlClicked, and that Runnable dismisses the dialog and then calls the
 * listener's onOKButtonClicked. The listener can come from the constructor or the setter, and null
 * is allowed. showAsActivity is overridden to return true for the base class.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class BulkEntryHelpDialog extends BaseDialog {

    private BulkEntryHelpDialogListener listener;

    public BulkEntryHelpDialog(){

    }

    public BulkEntryHelpDialog(BulkEntryHelpDialogListener listener){
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.bulk_entry_help_dlg, container, false);

        View btnGot = view.findViewById(R.id.btnGot);
        btnGot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dismiss and the callback both run inside the Runnable, so their timing is
                // set by onRippleControlClicked rather than by the click itself.
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        if(listener!=null){
                            listener.onOKButtonClicked();
                        }
                    }
                });
            }
        });

        return view;
    }

    @Override
    protected boolean showAsActivity(){
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        // The name is assigned before super.onAttach, so it is already set when the base class's
        // attach code runs.
        dialogName = "BulkEntryHelpDialog";
        super.onAttach(activity);
    }

    public BulkEntryHelpDialogListener getListener() {
        return listener;
    }

    public void setListener(BulkEntryHelpDialogListener listener) {
        this.listener = listener;
    }


    public interface BulkEntryHelpDialogListener {
        public void onOKButtonClicked();
    }
}
