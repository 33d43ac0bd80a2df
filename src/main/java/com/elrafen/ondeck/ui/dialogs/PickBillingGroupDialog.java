/*
 * Lets the user pick a billing group from the cached select options and add, edit or delete
 * groups, building on the list handling inherited from PickBaseDialog. onStart fills in the
 * default group when nothing was preselected. It then shows the cached list, or, if that list is
 * empty, requests member groups and shows the cached list once the response arrives. Each add,
 * edit or delete goes through an OptionsDataManager call and, on success, redraws the list from
 * the cache; on failure the returned message appears in a warning dialog.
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
import com.elrafen.ondeck.entities.BillingGroup;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.ui.helpers.DialogHelper;

public class PickBillingGroupDialog extends PickBaseDialog {
    /**
     * Declares no methods of its own, so Done still delivers a FilterOption.
     */
    public static interface PickBillingGroupDialogListener extends PickBaseDialogListener {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View dlgView = inflater.inflate(R.layout.pick_billing_group_dlg, container, false);
        // Must run before onStart calls displayData, since it sets the container and FAB fields
        // that rendering uses.
        bindControlEvents(dlgView);

        this.expandViewByWidth(dlgView);
        return dlgView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fills in the default only when no selection was set, so a group given through
        // setSelectedBillingGroup before showing is kept.
        if (selectedOption == null) {
            selectedOption = CacheDataManager.getSelectOptions().getDefaultBillingGroup();
        }
        if (CacheDataManager.getSelectOptions().getBillingGroup().size() > 0) {
            displayData(CacheDataManager.getSelectOptions().getBillingGroup());
        } else {
            // Fallback for an empty cache: on response the list is read from the cache again
            // rather than from the String data, and onPrepare does nothing.
            OptionsDataManager.getMemberGroups(new BaseDataManager.DataManagerListener<String>() {
                @Override
                public void onPrepare() {
                }

                @Override
                public void onResponse(String data) {
                    displayData(CacheDataManager.getSelectOptions().getBillingGroup());
                }

                @Override
                public void onError(String message) {
                    DialogHelper.displayWarningDialog(getActivity(), message);
                }
            }, ((BaseActivity) getActivity()).getDefaultProgressWatcher());
        }
    }

    public void onAttach(Activity activity) {
        dialogName = "PickBillingGroupDialog";
        super.onAttach(activity);
    }

    public PickBillingGroupDialogListener getListener() {
        // Casts the inherited field, so this throws ClassCastException if that field holds a
        // PickBaseDialogListener of another type; setListener here only stores the billing-group
        // type.
        return (PickBillingGroupDialogListener) listener;
    }

    public void setListener(PickBillingGroupDialogListener listener) {
        this.listener = listener;
    }

    public BillingGroup getSelectedBillingGroup() {
        // Returns null if nothing was preselected and onStart has not yet applied the default.
        return (BillingGroup) selectedOption;
    }

    public void setSelectedBillingGroup(BillingGroup value) {
        selectedOption = value;
    }

    @Override
    protected void addOption() {
        // Passes null as the item, unlike editOption, which passes the selected group. Only the
        // entered name and free flag are sent to addNewBillingGroup.
        DialogHelper.displayAddEditBillingGroupDialog(getActivity(), null, new AddEditBillingGroupDialog.AddEditBillingGroupDialogListener() {
            @Override
            public void onOKButtonClicked(BillingGroup group) {
                OptionsDataManager.addNewBillingGroup(group.getName(), group.isFree(), new BaseDataManager.DataManagerListener<OptionsResponse>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(OptionsResponse data) {
                        // The new group is not selected here; selectedOption is unchanged, so the
                        // highlight stays where it was.
                        displayData(CacheDataManager.getSelectOptions().getBillingGroup());
                    }

                    @Override
                    public void onError(String message) {
                        DialogHelper.displayWarningDialog(getActivity(), message);
                    }
                }, ((BaseActivity)getActivity()).getDefaultProgressWatcher(getString(R.string.message_saving_data)));
            }

            @Override
            public void onCancelButtonClicked() {
            }
        });
    }

    @Override
    protected void editOption(FilterOption selectedOption) {
        BillingGroup item = (BillingGroup) selectedOption;
        DialogHelper.displayAddEditBillingGroupDialog(getActivity(), item, new AddEditBillingGroupDialog.AddEditBillingGroupDialogListener() {
            @Override
            public void onOKButtonClicked(BillingGroup billingGroup) {
                OptionsDataManager.updateBillingGroup(billingGroup, new BaseDataManager.DataManagerListener<OptionsResponse>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(OptionsResponse data) {
                        displayData(CacheDataManager.getSelectOptions().getBillingGroup());
                    }

                    @Override
                    public void onError(String message) {
                        DialogHelper.displayWarningDialog(getActivity(), message);
                    }
                }, ((BaseActivity)getActivity()).getDefaultProgressWatcher(getString(R.string.message_saving_data)));
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }

    @Override
    protected void removeOption(FilterOption selectedOption) {
        final BillingGroup item = (BillingGroup) selectedOption;
        // Deletion waits for confirmation, and cancelling the confirm dialog sends nothing.
        DialogHelper.displayConfirmDialog(getActivity(), getString(R.string.message_confirm_delete_billing_group),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        OptionsDataManager.deleteBillingGroup(item, new BaseDataManager.DataManagerListener<OptionsResponse>() {
                            @Override
                            public void onPrepare() {

                            }

                            @Override
                            public void onResponse(OptionsResponse data) {
                                // The FAB menu is closed before redrawing, and displayData reopens
                                // it only if some remaining row still equals selectedOption.
                                closeFABMenu();
                                displayData(CacheDataManager.getSelectOptions().getBillingGroup());
                            }

                            @Override
                            public void onError(String message) {
                                DialogHelper.displayWarningDialog(getActivity(), message);
                            }
                        }, ((BaseActivity)getActivity()).getDefaultProgressWatcher(getString(R.string.message_saving_data)));
                    }

                    @Override
                    public void onCancelButtonClicked() {
                    }
                });
    }

}
