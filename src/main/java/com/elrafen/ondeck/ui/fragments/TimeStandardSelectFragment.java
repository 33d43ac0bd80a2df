/*
 * Lets the user pick time standards and returns the choice to the screen that opened it.
 * initUIControls wires the selection view's waiting callbacks and the Done and Cancel buttons.
 * viewFirstShown and restoreViewState ask the view to show its data. Outside exclusive mode,
 * onStop saves the selections to preferences and keeps the view's preselected list for the next
 * restore. Done, Cancel and (outside exclusive mode) Back all go through
 * checkToSaveDataBeforeExitScreen, which either returns a success bundle of comma-joined ids plus
 * the selected year, or cancels, asking first when the selection is empty or when leaving without
 * Done.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.TimeStandardDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.TimeStandard;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.TimeStandardSelectView;

import java.util.List;

public class TimeStandardSelectFragment extends BaseFragment {
    private TimeStandardSelectView timeStandardSelectView;
    private Button btnDone;

    /**
     * Read from the "IsExclusive" argument and passed to the view. When true, onStop persists
     * nothing and Back is left to the host.
     */
    protected boolean isExclusiveMode;
    /**
     * Null until the first onStop outside exclusive mode; restoreViewState hands it to the view
     * only when it is set.
     */
    private List<TimeStandard> preselectedTimeStandardList;

    public TimeStandardSelectFragment() {
        super();
        this.viewName = TimeStandardSelectFragment.class.getSimpleName();
    }

    @Override
    public void readArguments() {
        // The fragment must carry an arguments bundle, since calling getBoolean on a null bundle
        // throws; a missing key means non-exclusive.
        isExclusiveMode = getArguments().getBoolean("IsExclusive", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.time_standard_select_fm, container, false);
        this.setTitle(UIHelper.getResourceString(R.string.label_select_time_standard));
        initUIControls(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        timeStandardSelectView = (TimeStandardSelectView)view.findViewById(R.id.timeStandardSelectView);
        // The view gets whatever readArguments stored; if that has not run yet, the field is still
        // false.
        timeStandardSelectView.setExclusiveMode(isExclusiveMode);
        // Selection changes are not tracked here; the fragment asks the view for the selection
        // only when the user leaves.
        timeStandardSelectView.setListener(new TimeStandardSelectView.TimeStandardSelectViewListener() {
            @Override
            public void onTimeStandardSelectionChanged(List<TimeStandard> selectedTimeStandards) {

            }

            @Override
            public void displayWaitingMessage(String message) {
            TimeStandardSelectFragment.this.displayWaitingScreen(message);
            }

            @Override
            public void dismissWaitingMessage() {
                TimeStandardSelectFragment.this.dismissWaitingScreen();
            }
        });

        btnDone = (Button)view.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done passes true, so a changed, non-empty selection is saved without a
                // confirmation dialog.
                checkToSaveDataBeforeExitScreen(true);
            }
        });

        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel passes false, so a changed, non-empty selection brings up the Save /
                // Cancel / Discard dialog instead of being dropped silently.
                checkToSaveDataBeforeExitScreen(false);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        TimeStandardSelectFragment.this.startGoogleAnalyticsScreenTracking("SelectTimeStandards");
        // No listener is passed, so the result of this call is not handled here.
        TimeStandardDataManager.getAllLSC(null);
        timeStandardSelectView.showData();
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
        if (this.preselectedTimeStandardList != null) {
            timeStandardSelectView.setPreselectedTimeStandardList(this.preselectedTimeStandardList);
        }
        timeStandardSelectView.showData();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!isExclusiveMode) {
            // keep the current selection so it can be preselected when the view is restored
            TimeStandardDataManager.saveTimeStandardSelectionsToPreferences();
            this.preselectedTimeStandardList = timeStandardSelectView.getPreselectedTimeStandardList();
        }
    }

    @Override
    public boolean handleBackPressed() {
        // Outside exclusive mode Back is consumed (true) and routed through the save check; in
        // exclusive mode returning false lets the host handle it.
        if (!isExclusiveMode) {
            checkToSaveDataBeforeExitScreen(false);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Joins the ids with commas and strips the trailing one, e.g. ids 3, 7, 12 build "3,7,12," and
     * end as "3,7,12". It then lets the view save its own state and returns "standards" and "year"
     * to the parent under SELECT_TIME_STANDARD_REQUEST_CODE with RESULT_CODE_SUCCESS.
     */
    private void saveTimeStandardsSelection(List<TimeStandard> timeStandards){
        String timeStandardIds = "";
        for (TimeStandard timeStandard : timeStandards) {
            timeStandardIds += timeStandard.getId()+",";
        }
        // An empty list leaves "" here, and substring(0, -1) would throw, so the trim only runs
        // when something was appended.
        if (timeStandardIds.length() > 0)
            timeStandardIds = timeStandardIds.substring(0 , timeStandardIds.length() - 1);
        timeStandardSelectView.saveTimeStandardsSelection();
        Bundle bundle = new Bundle();
        bundle.putString("standards", timeStandardIds);
        bundle.putInt("year", timeStandardSelectView.getSelectedYear());
        getHostActivity().backToParent(Constants.SELECT_TIME_STANDARD_REQUEST_CODE, Constants.RESULT_CODE_SUCCESS, bundle);
    }

    private void quitWithoutSaving(){
        // Returns RESULT_CANCELED with no bundle, so the parent receives no ids or year.
        getHostActivity().backToParent(Constants.SELECT_TIME_STANDARD_REQUEST_CODE, Activity.RESULT_CANCELED, null);
    }

    /**
     * Decision order: unchanged data cancels at once. Changed but empty data always asks "save
     * anyway", whatever saveDirectly is. Changed, non-empty data is saved directly for Done;
     * otherwise a three-way dialog offers Save, Cancel (stay on screen) or Discard (cancel
     * result).
     */
    private void checkToSaveDataBeforeExitScreen(boolean saveDirectly) {
        if (timeStandardSelectView.isDataHasChanged()) {
            // The list is captured now and made final for the dialog callbacks, so a later
            // confirmation saves this snapshot.
            final List<TimeStandard> selectedTimeStandards = timeStandardSelectView.getSelectedTimeStandards();
            if (selectedTimeStandards.size() == 0) {
                DialogHelper.displayConfirmDialog(getActivity(),
                        UIHelper.getResourceString(getContext(), R.string.label_no_time_standards),
                        UIHelper.getResourceString(getContext(), R.string.message_no_time_standards_selected),
                        UIHelper.getResourceString(getContext(), R.string.label_save_anyway),
                        UIHelper.getResourceString(getContext(), R.string.label_cancel),
                        new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                saveTimeStandardsSelection(selectedTimeStandards);
                            }

                            // Cancelling keeps the user on this screen with the selection
                            // untouched.
                            @Override
                            public void onCancelButtonClicked() {

                            }
                        });
            } else {
                if (saveDirectly) {
                    saveTimeStandardsSelection(selectedTimeStandards);
                } else {
                    DialogHelper.displayConfirmDialog(getActivity(),
                            UIHelper.getResourceString(getContext(), R.string.label_save_selection),
                            UIHelper.getResourceString(getContext(), R.string.message_save_selected_time_standards_confirmation),
                            UIHelper.getResourceString(getContext(), R.string.label_save),
                            UIHelper.getResourceString(getContext(), R.string.label_cancel),
                            new ConfirmDialog.ConfirmDialogListener() {
                                @Override
                                public void onOKButtonClicked() {
                                    saveTimeStandardsSelection(selectedTimeStandards);
                                }

                                @Override
                                public void onCancelButtonClicked() {

                                }
                            },
                            UIHelper.getResourceString(getContext(), R.string.label_discard),
                            new Runnable() {
                                @Override
                                public void run() {
                                    quitWithoutSaving();
                                }
                            });
                }
            }
        } else {
            // Nothing changed, so the parent gets a cancel result rather than a save.
            quitWithoutSaving();
        }
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }
}
