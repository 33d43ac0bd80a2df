/*
 * Account-list filter dialog built on BaseFilterDialog. It inflates its own layout, lets the base
 * class wire the controls, then loads the user's saved customized filter for its filter type from
 * CacheDataManager.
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

public class AccountFilterDialog extends BaseFilterDialog {
    @Override
    public AccountFilterDialogListener getListener() {
        // The base listener field is cast here, so a listener set through any route other than
        // setListener with this interface fails at this call.
        return (AccountFilterDialogListener) listener;
    }

    public void setListener(AccountFilterDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Android recreates fragments through a public no-argument constructor; filterType is left
     * unset in that case.
     */
    public AccountFilterDialog(){
    }
    public AccountFilterDialog(Constants.FILTER_TYPE filterType) {
        this.filterType = filterType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(com.elrafen.core.R.layout.accounts_filter_dlg, container, false);
        bindControlEvents(view);

        expandViewByWidth(view);

        // Loaded after the controls are bound, keyed by filterType.
        selectedCustomizedFilter = CacheDataManager.getUserCustomizedSelectedFilter(filterType);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
}
    @Override
    public void onAttach(Activity activity) {
        // Set before super.onAttach so the base class sees the name during attach.
        dialogName = "AccountFilterDialog";

        super.onAttach(activity);
    }

    /**
     * Adds no methods; it exists so this dialog's listener has its own type.
     */
    public interface AccountFilterDialogListener  extends BaseFilterDialogListener {

    }
}
