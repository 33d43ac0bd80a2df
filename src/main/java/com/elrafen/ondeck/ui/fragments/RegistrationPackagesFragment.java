/*
 * Lists the user's registration packages and opens a chosen one in a viewer. The package list is
 * fetched once, the first time the view is shown, through UserDataManager with a loading-progress
 * watcher, then cached in a field and pushed into RegistrationPackagesListView. Later showings and
 * restored states redraw from that cached list without fetching again. The list view calls back
 * into this fragment to show or hide the waiting screen and to open a package as a PDF or a ZIP in
 * a separate activity.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.R;
import com.elrafen.ondeck.activities.ArchivedZipDownloadActivity;
import com.elrafen.ondeck.activities.PDFJSViewerActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.RegistrationPackage;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.RegistrationPackagesListView;

import java.util.List;

public class RegistrationPackagesFragment extends BaseFragment implements  RegistrationPackagesListView.RegistrationPackagesListViewListener {
    /**
     * Holds the list from the most recent successful load and stays null until the first response
     * arrives; viewWithSuccessResult and restoreViewState pass this cached value straight to the
     * list view.
     */
    private List<RegistrationPackage> registrationPackages;
    private RegistrationPackagesListView regPackagesListView;

    public RegistrationPackagesFragment() {
        super();
        this.viewName = "RegistrationPackagesFragment";
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.registration_packages_fm, container, false);
        initUIControls(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view){
        super.initUIControls(view);
        this.regPackagesListView = view.findViewById(R.id.regPackagesListView);
        // Registering this fragment as the listener sends the list view's waiting-message and
        // open-file callbacks to the methods further down.
        this.regPackagesListView.setListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        // Loading is started only on the first showing; every later showing relies on the cached
        // list.
        loadAllRegistrationPackages();
    }



    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
        this.regPackagesListView.showData(this.registrationPackages);
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
        this.regPackagesListView.showData(this.registrationPackages);
    }

    @Override
    public boolean handleBackPressed() {
        // Returning true marks the back press as handled once the main activity has navigated
        // back.
        getMainActivity().back();
        return true;
    }


    private void loadAllRegistrationPackages(){
        // The progress watcher shows the loading message while the request runs. onResponse caches
        // and displays the data, onError shows the error text in a warning dialog and leaves any
        // earlier list in place, and onPrepare does nothing.
        UserDataManager.getAllRegistrationPackage(new BaseDataManager.DataManagerListener<List<RegistrationPackage>>() {
            @Override
            public void onResponse(List<RegistrationPackage> data) {
                registrationPackages = data;
                regPackagesListView.showData(registrationPackages);
            }

            @Override
            public void onError(String error) {
                DialogHelper.displayWarningDialog(getActivity(), error);
            }

            @Override
            public void onPrepare() {
            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    @Override
    public void displayWaitingMessage(String message) {
        this.displayWaitingScreen(message);
    }

    @Override
    public void dismissWaitingMessage() {
        this.dismissWaitingScreen();
    }

    @Override
    public void downloadAndOpenPdfFile(RegistrationPackage registrationPackage) {
        Intent intent = new Intent(getActivity(), PDFJSViewerActivity.class);
        // Both open actions put the whole package under the same extra key "RegistrationPackage",
        // so the receiving activity must read that key; which activity opens depends only on which
        // listener method the list view calls.
        intent.putExtra("RegistrationPackage", registrationPackage);
        startActivity(intent);
    }

    @Override
    public void downloadAndOpenZipFile(RegistrationPackage registrationPackage) {
        Intent intent = new Intent(getActivity(), ArchivedZipDownloadActivity.class);
        intent.putExtra("RegistrationPackage", registrationPackage);
        startActivity(intent);
    }
}
