/*
 * Location picker built on PickBaseDialog, which holds selectedOption and listener. It supplies
 * the layout, a default selection and the list of active locations, and it implements add, edit
 * and remove through OptionsDataManager. Each change first goes through a dialog, either the
 * add/edit form or a confirmation. The change is then sent through OptionsDataManager with the
 * activity's progress watcher, and on success the rows are redrawn from the cached locations.
 * Errors show a warning and leave the list as it was.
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
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.ui.helpers.DialogHelper;

public class PickLocationDialog extends PickBaseDialog {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pick_location_dlg, container, false);
		bindControlEvents(view);
		expandViewByWidth(view);
		return view;
	}

	public void onStart() {
		super.onStart();
		// The cached default location is used only when no location was preset through
		// setSelectedLocation.
		if(this.selectedOption == null){
			this.selectedOption = CacheDataManager.getSelectOptions().getDefaultLocation();
		}
		// The first display uses the active locations, while the add, edit and remove handlers
		// redraw from getLocations().
		displayData(CacheDataManager.getSelectOptions().getActiveLocations());
	}

	public void onAttach(Activity activity) {
		this.dialogName = "PickLocationDialog";
		super.onAttach(activity);
	}

	public PickLocationDialogListener getListener(){
		// The cast holds when the listener was set through setListener below, which only accepts
		// this type.
		return (PickLocationDialogListener)listener;
	}
	
	public void setListener(PickLocationDialogListener listener) {
		this.listener = listener;
	}
	
	public void setSelectedLocation(Location location){
		this.selectedOption = location;
	}
	
	@Override
	protected void addOption() {
		// The add/edit form is opened with no location.
		DialogHelper.displayAddEditLocationDialog(getActivity(), null, new AddEditLocationDialog.AddEditLocationDialogListener() {
            @Override
            public void onOKButtonClicked(Location location) {
                // Only the name entered for the new location is sent.
                OptionsDataManager.addNewLocation(location.getName(),
                        new BaseDataManager.DataManagerListener<OptionsResponse>() {
                            @Override
                            public void onPrepare() {
                            }

                            @Override
                            public void onResponse(OptionsResponse response) {
                                // The list is redrawn only after the server responds, so it
                                // reflects the cache as updated by that call.
                                displayData(CacheDataManager.getSelectOptions().getLocations());
                            }

                            @Override
                            public void onError(String message) {
                                DialogHelper.displayWarningDialog(getActivity(),
                                        message);
                            }
                        }, ((BaseActivity)getActivity()).getDefaultProgressWatcher(getString(R.string.message_saving_data)));
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
	}

	@Override
	protected void editOption(final FilterOption option) {
        // The cast assumes the option is a Location.
        final Location location = (Location) option;
        DialogHelper.displayAddEditLocationDialog(getActivity(), location, new AddEditLocationDialog.AddEditLocationDialogListener() {
            @Override
            public void onOKButtonClicked(Location location) {
                // The callback parameter shadows the outer location, so the object sent is the one
                // the form returned.
                OptionsDataManager.updateLocation(location,
                        new BaseDataManager.DataManagerListener<OptionsResponse>() {
                            @Override
                            public void onPrepare() {
                            }

                            @Override
                            public void onResponse(OptionsResponse response) {
                                displayData(CacheDataManager.getSelectOptions().getLocations());
                            }

                            @Override
                            public void onError(String message) {
                                DialogHelper.displayWarningDialog(getActivity(),
                                        message);
                            }
                        }, ((BaseActivity)getActivity()).getDefaultProgressWatcher(getString(R.string.message_saving_data)));
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
	}

	@Override
	protected void removeOption(FilterOption option) {
        final Location location = (Location) option;

        // Nothing is deleted unless the user confirms; cancelling does nothing.
        DialogHelper.displayConfirmDialog(getActivity(), getString(R.string.message_confirm_delete_location), new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onOKButtonClicked() {
                OptionsDataManager.deleteLocation(location, new BaseDataManager.DataManagerListener<OptionsResponse>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(OptionsResponse response) {
                        // The floating action menu is closed only after a successful delete, and
                        // before the list is redrawn.
                        closeFABMenu();
                        displayData(CacheDataManager.getSelectOptions().getLocations());
                    }

                    @Override
                    public void onError(String message) {
                        DialogHelper.displayWarningDialog(
                                getActivity(),
                                message);
                    }
                }, ((BaseActivity)getActivity()).getDefaultProgressWatcher(getString(R.string.message_saving_data)));
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
	}

	/**
	 * Adds no methods; it exists so setListener accepts a location-specific listener type.
	 */
	public interface PickLocationDialogListener extends PickBaseDialogListener{
	}
}
