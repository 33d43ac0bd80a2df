/*
 * Filter dialog for practices that reuses the accounts filter layout. It binds the base dialog's
 * control events, widens the view, and preloads the cached default practice filter as the current
 * selection.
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

public class PracticeFilterDialog extends BaseFilterDialog {
    public interface PracticeFilterDialogListener extends BaseFilterDialogListener {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.accounts_filter_dlg, container, false);
        bindControlEvents(view);

        expandViewByWidth(view);
        selectedCustomizedFilter = CacheDataManager.getDefaultFilter(Constants.FILTER_TYPE.PRACTICE_FILTER);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Activity activity) {
        // Set before super.onAttach so the name is already in place when the base class attach
        // code runs.
        dialogName = "PracticeFilterDialog";
        super.onAttach(activity);
    }

    @Override
    public PracticeFilterDialogListener getListener() {
        // The cast succeeds when the listener was set through the typed setter below.
        return (PracticeFilterDialogListener) listener;
    }

    public void setListener(PracticeFilterDialogListener listener) {
        this.listener = listener;
    }
}
