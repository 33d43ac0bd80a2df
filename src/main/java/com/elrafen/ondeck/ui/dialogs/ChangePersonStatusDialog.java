/*
 * Lets the user pick a member status or an account status from the cached select options. Each
 * option is drawn as a filter list item in a vertical layout. The choice is kept in
 * selectedStatusId and passed to the listener when Done is pressed. isMemberStatus picks the
 * title, the option group and the default status, and in member mode a "Contact Request" option is
 * left out. Done and Cancel both dismiss the dialog before they notify the listener.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.List;

public class ChangePersonStatusDialog extends BaseDialog {
    public interface ChangePersonStatusDialogListener {
        void onCancelButtonClicked();

        void onDoneButtonClicked(int statusId);
    }

    private Button btnDone;
    private LinearLayout ltAccountStatus;
    /**
     * Stays 0 until setSelectedStatusId or a tapped option sets it, and Done reports whatever
     * value it holds.
     */
    private int selectedStatusId;
    private boolean isMemberStatus;
    private ChangePersonStatusDialogListener listener;

    public ChangePersonStatusDialog() {
    }

    public ChangePersonStatusDialog(boolean isMemberStatus) {
        this.isMemberStatus = isMemberStatus;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_change_status_dlg, container, false);
        ltAccountStatus = (LinearLayout) view.findViewById(R.id.ltAccountStatus);
        btnDone = (Button) view.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null){
                    listener.onDoneButtonClicked(selectedStatusId);
                }
            }
        });
        View btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null){
                    listener.onCancelButtonClicked();
                }
            }
        });

        TextView lblTitle = (TextView) view.findViewById(R.id.lblTitle);
        lblTitle.setText(UIHelper.getResourceString(getContext(),
                isMemberStatus ? R.string.label_title_change_member_status : R.string.label_title_change_account_status));

        expandViewByWidth(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        displaySelectOptions();
    }

    @Override
    public void onAttach(Activity activity) {
        this.dialogName = "ChangePersonStatusDialog";
        super.onAttach(activity);
    }

    public ChangePersonStatusDialogListener getListener() {
        return listener;
    }

    public void setListener(ChangePersonStatusDialogListener listener) {
        this.listener = listener;
    }

    public int getSelectedStatusId() {
        return selectedStatusId;
    }

    /**
     * A value of 0 or less falls back to the cached active status for the dialog's mode; for
     * example, 0 in member mode gives the active member status id. isMemberStatus is set only by
     * the constructor, so the mode is fixed before this runs.
     */
    public void setSelectedStatusId(int selectedStatusId) {
        if(selectedStatusId > 0 ) {
            this.selectedStatusId = selectedStatusId;
        } else {
            if(isMemberStatus) {
                this.selectedStatusId = CacheDataManager.getSelectOptions().getActiveMemberStatus().getId();
            } else {
                this.selectedStatusId = CacheDataManager.getSelectOptions().getActiveAccountStatus().getId();
            }
        }
    }

    private void displaySelectOptions() {
        // The layout is cleared first because onStart calls this method each time the dialog
        // starts, and the items would otherwise be added twice.
        ltAccountStatus.removeAllViews();
        String filterName = isMemberStatus ? "memberStatus" : "accountStatus";
        List<FilterOption> filterOptions = CacheDataManager.getSelectOptions().getGroupFilterOptions(filterName);
        for (int i = 0; i < filterOptions.size(); i++) {
            FilterOption filterOption = filterOptions.get(i);
            // Only member mode drops this option, and the name is compared without case.
            if(isMemberStatus && "Contact Request".equalsIgnoreCase(filterOption.getName())){
                continue;
            }
            // The last-item flag uses the index in the full option list, including any option
            // skipped above.
            ltAccountStatus.addView(createFilterListItem(ltAccountStatus, filterOption,
                    false,
                    i == filterOptions.size() - 1));
        }
    }

    @Override
    protected void onOptionSelected(FilterOption option) {
        selectedStatusId = option.getId();
    }

    @Override
    protected void auditVieLayout(View itemView,final FilterOption dataItem, boolean isSelected) {
        TextView lblName = (TextView) itemView.findViewById(R.id.txtTitle);
        lblName.setTextColor(UIHelper.getTextColorIDByStatus(dataItem.getName()));
    }

    @Override
    protected int getListItemResourceId() {
        return R.layout.account_status_list_item;
    }


}
