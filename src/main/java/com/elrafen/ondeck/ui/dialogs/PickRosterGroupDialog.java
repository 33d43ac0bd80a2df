/*
 * Shows the cached roster groups as a pickable list and lets the user add, edit or delete a group
 * from inside the picker. onStart picks the cached default group unless a caller already set one,
 * then renders the active groups through the inherited displayData. Add and edit open the add/edit
 * roster group dialog, whose OK callback sends the change through OptionsDataManager; delete asks
 * for confirmation first. Each save or delete shows a progress indicator from the host
 * BaseActivity. On success it redraws the list from CacheDataManager, and on failure it shows a
 * warning dialog with the error text.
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
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class PickRosterGroupDialog extends PickBaseDialog {
    public interface PickRosterGroupDialogListener extends PickBaseDialogListener{
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pick_roster_group_dlg, container, false);
        // Wires the inherited list and menu controls against this layout before the view is
        // returned, so the layout must supply the views that wiring looks up.
        this.bindControlEvents(rootView);
        this.expandViewByWidth(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The default is filled in only when nothing was preset, so a group passed to
        // setSelectedRosterGroup before the dialog starts is kept.
        if(this.selectedOption == null) {
            this.selectedOption = CacheDataManager.getSelectOptions().getDefaultRosterGroup();
        }

        this.displayData(CacheDataManager.getSelectOptions().getActiveRosterGroups());
    }

    @Override
    public void onAttach(Activity activity) {
        // Set before super.onAttach so the name is already in place when the base attach code
        // runs.
        this.dialogName = "PickRosterGroupDialog";
        super.onAttach(activity);
    }

    public PickRosterGroupDialogListener getListener() {
        // The cast holds as long as the inherited listener is only stored through setListener,
        // which accepts nothing but this interface; with no listener set it returns null.
        return (PickRosterGroupDialogListener)this.listener;
    }

    public void setListener(PickRosterGroupDialogListener listener) {
        this.listener = listener;
    }

    public void setSelectedRosterGroup(RosterGroup selectedRosterGroup) {
        this.selectedOption = selectedRosterGroup;
    }

    @Override
    protected void addOption() {
        // Passing null as the group opens the add/edit dialog empty, for a new entry; only the
        // entered name and type reach the server call.
        DialogHelper.displayAddEditRosterGroupDialog(this.getActivity(), null, new AddEditRosterGroupDialog.AddEditRosterGroupDialogListener() {
            @Override
            public void onOKButtonClicked(RosterGroup rosterGroup) {
                // The progress watcher comes from casting getActivity(), so the host activity must
                // be a BaseActivity.
                OptionsDataManager.addNewRosterGroup(rosterGroup.getName(), rosterGroup.getRosterGroupType(), new BaseDataManager.DataManagerListener<OptionsResponse>() {
                    @Override
                    public void onPrepare() {
                    }

                    @Override
                    public void onResponse(OptionsResponse response) {
                        // The list is redrawn from the cache's roster list after the save; the
                        // server response object itself is not read here.
                        PickRosterGroupDialog.this.displayData(CacheDataManager.getSelectOptions().getRosters());
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // On failure the list is left as it was and only the error text is shown.
                        DialogHelper.displayWarningDialog(PickRosterGroupDialog.this.getActivity(), errorMessage);
                    }
                }, ((BaseActivity) PickRosterGroupDialog.this.getActivity()).getDefaultProgressWatcher(PickRosterGroupDialog.this.getString(R.string.message_saving_data)));
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }

    @Override
    protected void editOption(final FilterOption option) {
        // The cast requires the tapped option to be a RosterGroup; any other FilterOption subtype
        // throws ClassCastException.
        final RosterGroup rosterGroup = (RosterGroup) option;
        DialogHelper.displayAddEditRosterGroupDialog(this.getActivity(), rosterGroup, new AddEditRosterGroupDialog.AddEditRosterGroupDialogListener() {
            @Override
            public void onOKButtonClicked(final RosterGroup rosterGroup) {
                // The group sent is the one the edit dialog hands back to this callback, which
                // shadows the tapped rosterGroup of the same name.
                OptionsDataManager.updateRoster(rosterGroup, new BaseDataManager.DataManagerListener<OptionsResponse>() {
                    @Override
                    public void onPrepare() {
                    }

                    @Override
                    public void onResponse(OptionsResponse response) {
                        PickRosterGroupDialog.this.displayData(CacheDataManager.getSelectOptions().getRosters());
                    }

                    @Override
                    public void onError(String errorMessage) {
                        DialogHelper.displayWarningDialog(PickRosterGroupDialog.this.getActivity(), errorMessage);
                    }
                }, ((BaseActivity) PickRosterGroupDialog.this.getActivity()).getDefaultProgressWatcher(PickRosterGroupDialog.this.getString(R.string.message_saving_data)));
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }

    @Override
    protected void removeOption(FilterOption option) {
        final RosterGroup rosterGroup = (RosterGroup) option;
        String message = UIHelper.getResourceString(R.string.message_confirm_delete_roster_group);
        // Nothing is deleted until the user confirms; cancelling leaves the list unchanged.
        DialogHelper.displayConfirmDialog(this.getActivity(), message, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onOKButtonClicked() {
                OptionsDataManager.deleteRoster(rosterGroup, new BaseDataManager.DataManagerListener<OptionsResponse>() {
                    @Override
                    public void onPrepare() {
                    }

                    @Override
                    public void onResponse(OptionsResponse response) {
                        // The inherited FAB menu is closed before the list is redrawn without the
                        // deleted group.
                        PickRosterGroupDialog.this.closeFABMenu();
                        PickRosterGroupDialog.this.displayData(CacheDataManager.getSelectOptions().getRosters());
                    }

                    @Override
                    public void onError(String errorMessage) {
                        DialogHelper.displayWarningDialog(PickRosterGroupDialog.this.getActivity(), errorMessage);
                    }
                }, ((BaseActivity) PickRosterGroupDialog.this.getActivity()).getDefaultProgressWatcher(PickRosterGroupDialog.this.getString(R.string.message_saving_data)));
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }
}
