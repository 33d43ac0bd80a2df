/*
 * Shows the filter dialog for the event-swimmer filter type. It reuses BaseFilterDialog for its
 * controls and loads the cached default filter of that type into selectedCustomizedFilter each
 * time the view is created.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;

public class EventSwimmerFilterDialog extends BaseFilterDialog {

    public interface EventSwimmerFilterDialogListener extends BaseFilterDialogListener{
    }

    @Override
    public EventSwimmerFilterDialogListener getListener() {
        // The cast holds when the listener was set through setListener below, which accepts only
        // this subtype.
        return (EventSwimmerFilterDialogListener) listener;
    }

    public void setListener(EventSwimmerFilterDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.accounts_filter_dlg, container, false);
        bindControlEvents(view);
        expandViewByWidth(view);

        // The default filter is loaded after the controls are bound.
        selectedCustomizedFilter = CacheDataManager.getDefaultFilter(Constants.FILTER_TYPE.EVENT_SWIMMER_FILTER);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Activity activity) {
        // The name is set before the base call.
        dialogName = "EventSwimmerFilterDialog";
        super.onAttach(activity);
    }

}
