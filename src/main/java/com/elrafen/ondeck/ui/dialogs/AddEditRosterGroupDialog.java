/*
 * Shows a form for adding a new roster group or editing an existing one, with a name field and a
 * roster group type chosen through a separate picker dialog. When a group is supplied, its name
 * and type fill the form and the title switches to the edit label. Otherwise, or when the type
 * lookup yields nothing, the first cached type is preselected. Confirming checks the name,
 * dismisses the dialog and gives the listener a newly built RosterGroup rather than the one passed
 * in.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.RosterGroupType;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;

public class AddEditRosterGroupDialog extends BaseDialog {

    public interface AddEditRosterGroupDialogListener {
        void onOKButtonClicked(RosterGroup roster);
        void onCancelButtonClicked();
    }

    private AddEditRosterGroupDialogListener listener;
    /**
     * The group being edited, or null when adding; it is only read here, and its id is copied onto
     * the result.
     */
    private RosterGroup roster;
    /**
     * Current type choice, shared by onCreateView, the picker callback and the OK handler, which
     * writes its id into the result.
     */
    private RosterGroupType selectedType;

    /**
     * Android recreates fragments through the no-argument constructor, which leaves roster and
     * listener null, so the dialog then opens in add mode and its buttons only dismiss.
     */
    public AddEditRosterGroupDialog() {
    }

    public AddEditRosterGroupDialog(RosterGroup roster, AddEditRosterGroupDialogListener listener) {
        this.setRoster(roster);
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.add_edit_roster_group_dlg, container, false);

        final EditText txtName = (EditText) v.findViewById(R.id.txtName);
        final TextView txtTitle = (TextView) v.findViewById(R.id.txtTitle);

        if (roster != null) {
            txtName.setText(roster.getName());
            txtTitle.setText(UIHelper.getResourceString(R.string.label_edit_roster_group));
            selectedType = CacheDataManager.getRosterGroupTypeById(this.roster.getRosterGroupType());
        } else {
            txtTitle.setText(UIHelper.getResourceString(R.string.label_add_roster_group));
        }

        // Covers add mode and an edit whose type id lookup returned null.
        if (selectedType == null) {
            //Choosing default type
            selectedType = CacheDataManager.getRosterGroupTypes().get(0);
        }

        final Button btnOK = (Button) v.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!validateInput(txtName.getText().toString())) {
                    return;
                }

                dismiss();

                if (listener != null) {
                    // A new object is built instead of changing the passed-in roster; carrying
                    // over the id ties the result to the edited group, and in add mode the id is
                    // left unset.
                    RosterGroup roster = new RosterGroup();
                    if (AddEditRosterGroupDialog.this.roster != null) {
                        roster.setId(AddEditRosterGroupDialog.this.roster.getId());
                    }
                    roster.setName(txtName.getText().toString().trim());
                    roster.setRosterGroupType(selectedType.getId());

                    listener.onOKButtonClicked(roster);
                }
            }
        });

        Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancelButtonClicked();
                }
            }
        });

        final ODCompoundButton btnRosterType = (ODCompoundButton) v.findViewById(R.id.btnRosterType);
        btnRosterType.setButtonCaption(selectedType.getName());
        btnRosterType.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                // The current choice is passed so the picker can start from it; Done replaces both
                // the stored type and the caption, and Cancel changes nothing.
                DialogHelper.displayPickRosterGroupTypeDialog(getActivity(), selectedType, new PickRosterGroupTypeDialog.PickRosterGroupTypeDialogListener() {
                    @Override
                    public void onDoneButtonClicked(RosterGroupType selectedRosterGroupType) {
                        selectedType = selectedRosterGroupType;
                        btnRosterType.setButtonCaption(selectedRosterGroupType.getName());
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
            }
        });

        expandViewByWidth(v);

        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        // Assigned before super.onAttach, so the name is already set when the base class's attach
        // logic runs.
        dialogName = "AddEditRosterGroupDialog";
        super.onAttach(activity);
    }

    public AddEditRosterGroupDialogListener getListener() {
        return listener;
    }

    public void setListener(AddEditRosterGroupDialogListener listener) {
        this.listener = listener;
    }

    public RosterGroup getRoster() {
        return roster;
    }

    public void setRoster(RosterGroup roster) {
        this.roster = roster;
    }

    /**
     * Rejects only a null or zero-length name and shows a warning, and the OK handler then returns
     * without dismissing.
     */
    private boolean validateInput(String name) {
        if (TextUtils.isEmpty(name)) {
            DialogHelper.displayWarningDialog(getActivity(), UIHelper.getResourceString(R.string.message_enter_roster_group_name));
            return false;
        }

        return true;
    }
}
