/*
 * Shows a form for adding or editing a sub billing group, made of a name and a set of months
 * picked in a grid. The picked months are kept in a working list of month positions stored as
 * strings. That list is copied from the edited group, or starts empty when adding, and is updated
 * as the grid's adapter reports each toggle. Confirming checks the name, dismisses the dialog and
 * gives the listener a newly built SubBillingGroup that carries the working list and, when
 * editing, the original id.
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
import com.elrafen.ondeck.entities.SubBillingGroup;
import com.elrafen.ondeck.ui.adapters.MonthAdapter;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.widgets.ODWrapContentGridView;

import java.util.ArrayList;
import java.util.List;

public class AddEditSubBillingGroupDialog extends BaseDialog {
    public interface AddEditSubBillingGroupDialogListener {
        void onOKButtonClicked(SubBillingGroup subBilling);

        void onCancelButtonClicked();
    }

    private AddEditSubBillingGroupDialogListener listener;
    /**
     * Group being edited, or null when adding; its month list is copied rather than shared.
     */
    private SubBillingGroup subBillingGroup;
    private MonthAdapter monthAdapter;

    private ODWrapContentGridView gridMonths;
    /**
     * Working selection as decimal strings of positions, e.g. "3" for position 3; new entries are
     * appended, so the list is not kept sorted.
     */
    private List<String> selectedMonthList;

    /**
     * Android recreates fragments through this constructor, leaving subBillingGroup and listener
     * null, so the dialog then opens in add mode.
     */
    public AddEditSubBillingGroupDialog() {
    }


    public AddEditSubBillingGroupDialog(SubBillingGroup subBillingGroup, AddEditSubBillingGroupDialogListener listener) {
        this.setSubBillingGroup(subBillingGroup);
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.add_edit_sub_billing_group_dlg, container, false);

        gridMonths = (ODWrapContentGridView) v.findViewById(R.id.gridMonths);

        final EditText txtName = (EditText) v.findViewById(R.id.txtName);
        final TextView txtTitle = (TextView) v.findViewById(R.id.txtTitle);

        if (subBillingGroup != null) {
            // Working on a copy means month toggles followed by Cancel leave the edited group's
            // own list as it was.
            selectedMonthList = new ArrayList<>(subBillingGroup.getMonthList());
            txtName.setText(subBillingGroup.getName());
            txtTitle.setText(getString(R.string.label_edit_subbilling_group));
        } else {
            txtTitle.setText(getString(R.string.label_add_subbilling_group));
            selectedMonthList = new ArrayList<>();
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
                    SubBillingGroup subBillingGroup = new SubBillingGroup();
                    subBillingGroup.setName(txtName.getText().toString().trim());
                    // The working list itself is handed over, not a copy.
                    subBillingGroup.setMonthList(AddEditSubBillingGroupDialog.this.selectedMonthList);
                    // Carrying over the id ties the result to the edited group; in add mode it is
                    // left unset.
                    if(AddEditSubBillingGroupDialog.this.subBillingGroup != null){
                        subBillingGroup.setId(AddEditSubBillingGroupDialog.this.subBillingGroup.getId());
                    }

                    listener.onOKButtonClicked(subBillingGroup);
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

        monthAdapter = new MonthAdapter(getActivity());
        // Routes each toggle reported by the grid's adapter into the working list.
        monthAdapter.setListener(new MonthAdapter.MonthAdapterListener() {
            @Override
            public void onMonthChanged(boolean selected, int position) {
                monthSelectionChanged(position, selected);
            }
        });

        gridMonths.setAdapter(monthAdapter);

        // Must come after the adapter is created and selectedMonthList is set above, since it
        // reads both.
        displayMonthList();

        expandViewByWidth(v);


        return v;
    }

    /**
     * Adds the position string only if it is absent, so repeated selects give no duplicates.
     * Deselecting uses remove(Object), which drops the matching string or does nothing if it is
     * missing. For example, selecting position 4 twice leaves one "4", and deselecting it then
     * removes that entry.
     */
    private void monthSelectionChanged(int monthPosition, boolean selected) {
        if (selected) {
            if (!selectedMonthList.contains(String.valueOf(monthPosition))) {
                selectedMonthList.add(String.valueOf(monthPosition));
            }
        } else {
            selectedMonthList.remove(String.valueOf(monthPosition));
        }
    }

    /**
     * Feeds the adapter the month names from the months string array resource together with the
     * working selection, then attaches the adapter to the grid.
     */
    private void displayMonthList() {
        String[] monthList = getResources().getStringArray(R.array.months);

        monthAdapter.setSelectedMonthList(this.selectedMonthList);
        monthAdapter.setMonthList(monthList);

        gridMonths.setAdapter(monthAdapter);
    }

    @Override
    public void onAttach(Activity activity) {
        // Assigned before super.onAttach, so the name is already set when the base class's attach
        // logic runs.
        dialogName = "AddEditSubBillingGroupDialog";
        super.onAttach(activity);
    }

    public AddEditSubBillingGroupDialogListener getListener() {
        return listener;
    }

    public void setListener(AddEditSubBillingGroupDialogListener listener) {
        this.listener = listener;
    }

    public SubBillingGroup getSubBillingGroup() {
        return subBillingGroup;
    }

    public void setSubBillingGroup(SubBillingGroup subBillingGroup) {
        this.subBillingGroup = subBillingGroup;
    }

    /**
     * Rejects only a null or zero-length name and shows a warning, and the OK handler then returns
     * with the dialog still open.
     */
    private boolean validateInput(String name) {
        if (TextUtils.isEmpty(name)) {
            DialogHelper.displayWarningDialog(getActivity(), getString(R.string.message_enter_sub_billing_group_name));
            return false;
        }

        return true;
    }
}
