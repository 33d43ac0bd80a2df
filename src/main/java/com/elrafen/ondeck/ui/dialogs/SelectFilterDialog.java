package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;

/**
 * Filter dialog for any filter type: the base dialog supplies the filter behavior; this class
 * supplies the layout and starts from the default filter of the type it was created for.
 */
public class SelectFilterDialog extends BaseFilterDialog {

    public interface SelectFilterDialogListener extends BaseFilterDialogListener {
    }

    public SelectFilterDialog() {
        super();
    }

    public SelectFilterDialog(Constants.FILTER_TYPE filterType) {
        super(filterType);
    }

    @Override
    public SelectFilterDialogListener getListener() {
        // Holds for listeners set through setListener below; a listener of another type in the
        // field would make this cast throw.
        return (SelectFilterDialogListener) listener;
    }

    public void setListener(SelectFilterDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.accounts_filter_dlg, container, false);
        bindControlEvents(view);
        expandViewByWidth(view);

        // Every time the view is created, the selection starts again from the default filter of
        // this dialog's filter type.
        selectedCustomizedFilter = CacheDataManager.getDefaultFilter(filterType);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        // Always overwrites the name set by any caller.
        dialogName = "SelectFilterDialog";
        super.onAttach(activity);
    }
}
