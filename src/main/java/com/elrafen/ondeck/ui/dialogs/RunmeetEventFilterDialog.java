/*
 * Shows the runmeet event filter dialog on top of BaseFilterDialog. It inflates the layout and
 * binds the base controls, then loads the cached default runmeet event filter into
 * selectedCustomizedFilter. The listener is typed as RunmeetEventFilterDialogListener, which adds
 * nothing to the base listener.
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

public class RunmeetEventFilterDialog extends BaseFilterDialog {
    //region Override Base functions
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.accounts_filter_dlg, container, false);
        bindControlEvents(view);
        expandViewByWidth(view);

        // The default is fetched from the cache again each time the view is created.
        this.selectedCustomizedFilter = CacheDataManager.getDefaultFilter(Constants.FILTER_TYPE.RUNMEET_EVENT_FILTER);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = "RunmeetEventFilterDialog";
        super.onAttach(activity);
    }
    //endregion

    //region Getter & Setter
    @Override
    public RunmeetEventFilterDialogListener getListener() {
        return (RunmeetEventFilterDialogListener) listener;
    }

    public void setListener(RunmeetEventFilterDialogListener listener) {
        this.listener = listener;
    }
    //endregion

    //region Listener
    public interface RunmeetEventFilterDialogListener extends BaseFilterDialogListener {
    }
    //endregion
}
