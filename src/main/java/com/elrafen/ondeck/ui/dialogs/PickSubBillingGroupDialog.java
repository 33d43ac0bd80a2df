/*
 * Shows the sub-billing groups as a pickable list and lets the user add, edit or delete a group
 * from inside the picker. onStart selects the cached default group unless one was preset. It then
 * renders the cached groups, first fetching member groups from the server when the cache holds
 * none. Add and edit open the add/edit sub-billing group dialog and send its result through
 * OptionsDataManager; delete asks for confirmation first. Each call shows a progress indicator
 * from the host BaseActivity, redraws from CacheDataManager on success, and shows the error text
 * in a warning dialog on failure.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.OptionsDataManager;
import com.elrafen.ondeck.dataservices.responses.OptionsResponse;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.SubBillingGroup;
import com.elrafen.ondeck.ui.helpers.DialogHelper;

public class PickSubBillingGroupDialog extends PickBaseDialog {
    public interface PickSubBillingGroupDialogListener extends PickBaseDialogListener{
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pick_sub_billing_group_dlg, container, false);
        // Hands the inflated view to the inherited control wiring before it is returned.
        this.bindControlEvents(rootView);
        this.expandViewByWidth(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A group passed to setSelectedSubBillingGroup before the dialog starts takes priority
        // over the cached default.
        if(this.selectedOption == null) {
            this.selectedOption = CacheDataManager.getSelectOptions().getDefaultSubBillingGroup();
        }

        // A non-empty cache is shown at once with no server call; an empty one triggers a fetch,
        // and nothing is drawn until that fetch answers.
        if(CacheDataManager.getSelectOptions().getSubBillingGroup().size() > 0) {
            this.displayData(CacheDataManager.getSelectOptions().getSubBillingGroup());
        }
        else {
            // This watcher uses the default progress message rather than the saving message used
            // by add, edit and delete; the host must be a BaseActivity for the cast.
            OptionsDataManager.getMemberGroups(new BaseDataManager.DataManagerListener<String>() {
                @Override
                public void onPrepare() {

                }

                @Override
                public void onResponse(String body) {
                    // The response body is not read; the list is redrawn from the cache once the
                    // fetch returns.
                    PickSubBillingGroupDialog.this.displayData(CacheDataManager.getSelectOptions().getSubBillingGroup());
                }

                @Override
                public void onError(String errorMessage) {
                    DialogHelper.displayWarningDialog(PickSubBillingGroupDialog.this.getActivity(), errorMessage);
                }
            }, ((BaseActivity)this.getActivity()).getDefaultProgressWatcher());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        this.dialogName = "PickSubBillingGroupDialog";
        super.onAttach(activity);
    }

    public PickSubBillingGroupDialogListener getListener() {
        // The cast holds as long as the inherited listener was stored through setListener, which
        // only accepts this interface.
        return (PickSubBillingGroupDialogListener)this.listener;
    }

    public void setListener(PickSubBillingGroupDialogListener listener) {
        this.listener = listener;
    }

    public void setSelectedSubBillingGroup(SubBillingGroup selectedSubBillingGroup) {
        this.selectedOption = selectedSubBillingGroup;
    }

    @Override
    protected void addOption() {
        // A null group opens the add/edit dialog for a new entry; only the name and month list are
        // passed on to the server call.
        DialogHelper.displayAddEditSubBillingGroupDialog(this.getActivity(), null, new AddEditSubBillingGroupDialog.AddEditSubBillingGroupDialogListener() {
            @Override
            public void onOKButtonClicked(SubBillingGroup subBillingGroup) {
                OptionsDataManager.addNewSubBillingGroup(subBillingGroup.getName(), subBillingGroup.getMonthList(), new BaseDataManager.DataManagerListener<OptionsResponse>() {
                    @Override
                    public void onPrepare() {
                    }

                    @Override
                    public void onResponse(OptionsResponse response) {
                        PickSubBillingGroupDialog.this.displayData(CacheDataManager.getSelectOptions().getSubBillingGroup());
                    }

                    @Override
                    public void onError(String errorMessage) {
                        DialogHelper.displayWarningDialog(PickSubBillingGroupDialog.this.getActivity(), errorMessage);
                    }
                }, ((BaseActivity) PickSubBillingGroupDialog.this.getActivity()).getDefaultProgressWatcher(PickSubBillingGroupDialog.this.getString(R.string.message_saving_data)));
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }

    @Override
    protected void editOption(final FilterOption option) {
        // Requires the tapped option to be a SubBillingGroup, otherwise the cast throws
        // ClassCastException.
        final SubBillingGroup subBillingGroup = (SubBillingGroup) option;
        DialogHelper.displayAddEditSubBillingGroupDialog(this.getActivity(), subBillingGroup, new AddEditSubBillingGroupDialog.AddEditSubBillingGroupDialogListener() {
            @Override
            public void onOKButtonClicked(final SubBillingGroup subBillingGroup) {
                // The group sent is the one the edit dialog hands back, which shadows the tapped
                // subBillingGroup of the same name.
                OptionsDataManager.updateSubBillingGroup(subBillingGroup, new BaseDataManager.DataManagerListener<OptionsResponse>() {
                    @Override
                    public void onPrepare() {
                    }

                    @Override
                    public void onResponse(OptionsResponse response) {
                        PickSubBillingGroupDialog.this.displayData(CacheDataManager.getSelectOptions().getSubBillingGroup());
                    }

                    @Override
                    public void onError(String errorMessage) {
                        DialogHelper.displayWarningDialog(PickSubBillingGroupDialog.this.getActivity(), errorMessage);
                    }
                }, ((BaseActivity) PickSubBillingGroupDialog.this.getActivity()).getDefaultProgressWatcher(PickSubBillingGroupDialog.this.getString(R.string.message_saving_data)));
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }

    @Override
    protected void removeOption(FilterOption option) {
        final SubBillingGroup subBillingGroup = (SubBillingGroup) option;
        // Nothing is sent until the user confirms; cancelling does nothing.
        DialogHelper.displayConfirmDialog(this.getActivity(), this.getString(R.string.message_confirm_delete_subbilling_group), new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onOKButtonClicked() {
                OptionsDataManager.deleteSubBillingGroup(subBillingGroup, new BaseDataManager.DataManagerListener<OptionsResponse>() {
                    @Override
                    public void onPrepare() {
                    }

                    @Override
                    public void onResponse(OptionsResponse response) {
                        // The FAB menu is closed before the list is redrawn without the deleted
                        // group.
                        PickSubBillingGroupDialog.this.closeFABMenu();
                        PickSubBillingGroupDialog.this.displayData(CacheDataManager.getSelectOptions().getSubBillingGroup());
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // On failure the shown list is left as it was and only the error text
                        // appears.
                        DialogHelper.displayWarningDialog(PickSubBillingGroupDialog.this.getActivity(), errorMessage);
                    }
                }, ((BaseActivity) PickSubBillingGroupDialog.this.getActivity()).getDefaultProgressWatcher(PickSubBillingGroupDialog.this.getString(R.string.message_saving_data)));
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }
}
