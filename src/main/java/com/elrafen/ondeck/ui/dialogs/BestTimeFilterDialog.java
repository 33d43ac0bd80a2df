/*
 * A best-time filter dialog on top of BaseFilterDialog. It inflates the shared filter layout,
 * wires its controls through bindControlEvents, and loads the cached default best-time filter. The
 * listener lives in the base field and is returned narrowed to this dialog's interface.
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

public class BestTimeFilterDialog extends BaseFilterDialog {

    public interface BestTimeFilterDialogListener extends  BaseFilterDialogListener {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.accounts_filter_dlg, container, false);
        bindControlEvents(view);

        super.expandViewByWidth(view);

        // Runs on every view creation, so any filter set before then is replaced by the cached
        // default.
        selectedCustomizedFilter = CacheDataManager.getDefaultFilter(Constants.FILTER_TYPE.BESTTIME_FILTER);

        return view;
    }


    @Override
    public void onStart(){
        super.onStart();

    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = "BestTimeFilterDialog";
        super.onAttach(activity);
    }

    @Override
    public BestTimeFilterDialogListener getListener() {
        // The cast holds for listeners set through setListener below, which accepts only this
        // interface.
        return (BestTimeFilterDialogListener)listener;
    }

    public void setListener(BestTimeFilterDialogListener listener) {
        this.listener = listener;
    }
}
