/*
 * Lets the user pick time standards and hands the picked ids and year back to the parent screen.
 * readArguments sets exclusive mode, onCreateView inflates the layout and wires the select view
 * and buttons, and viewFirstShown loads data and draws the list. Done, Cancel and (in
 * non-exclusive mode) Back all go through checkToSaveDataBeforeExitScreen, which chooses between
 * saving, confirming or quitting. In non-exclusive mode onStop writes the selection to preferences
 * and keeps a snapshot that restoreViewState gives back to the view before redrawing.
 */
package com.elrafen.core.ui.ondeck.timestandard.regions;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.TimeStandardDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.TimeStandard;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.TimeStandardSelectView;

import java.util.List;

public class TimeStandardSelectFragment extends BaseFragment {

    /**
     * Taken from the "IsExclusive" argument, false when absent. When true, onStop skips saving
     * preferences and the snapshot, and handleBackPressed returns false.
     */
    protected boolean isExclusiveMode;

    private TimeStandardSelectView timeStandardSelectView;
    private Button btnDone;
    /**
     * Filled only in onStop in non-exclusive mode. Stays null until then, so restoreViewState
     * applies it only after at least one stop.
     */
    private List<TimeStandard> preselectedTimeStandardList;

    public TimeStandardSelectFragment() {
        viewName = "TimeStandardSelectFragment";
    }

    @Override
    public void readArguments() {
        // Assumes arguments were set. A missing key yields false, not an error.
        isExclusiveMode = getArguments().getBoolean("IsExclusive", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.time_standard_select_fm, container, false);
        this.setTitle(UIHelper.getResourceString(R.string.label_select_time_standard));
        // initUIControls copies isExclusiveMode into the view once, here. A later change to the
        // field does not reach the view.
        initUIControls(root);
        return root;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View root) {
        super.initUIControls(root);
        timeStandardSelectView = root.findViewById(R.id.timeStandardSelectView);
        timeStandardSelectView.setExclusiveMode(isExclusiveMode);
        // Selection changes are ignored here because the selection is read from the view only when
        // the screen exits. The wait calls are forwarded to the fragment's waiting screen.
        timeStandardSelectView.setListener(new TimeStandardSelectView.TimeStandardSelectViewListener() {
            @Override
            public void onTimeStandardSelectionChanged(List<TimeStandard> selectedItems) {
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

        btnDone = (Button) root.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Done passes true, so a changed, non-empty selection is saved without a prompt.
                checkToSaveDataBeforeExitScreen(true);
            }
        });

        root.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel passes false, so a changed, non-empty selection opens the save/discard
                // prompt instead of leaving directly.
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
        startGoogleAnalyticsScreenTracking("SelectTimeStandards");
        // Called with a null argument before showData draws the list.
        TimeStandardDataManager.getAllLSC(null);
        timeStandardSelectView.showData();
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
        if (preselectedTimeStandardList != null) {
            timeStandardSelectView.setPreselectedTimeStandardList(preselectedTimeStandardList);
        }
        timeStandardSelectView.showData();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!isExclusiveMode) {
            TimeStandardDataManager.saveTimeStandardSelectionsToPreferences();
            preselectedTimeStandardList = timeStandardSelectView.getPreselectedTimeStandardList();
        }
    }

    @Override
    public boolean handleBackPressed() {
        if (!isExclusiveMode) {
            // Consumes the press and runs the same exit check as Cancel. Returning false in
            // exclusive mode leaves the press to default handling.
            checkToSaveDataBeforeExitScreen(false);
            return true;
        }
        return false;
    }

    /**
     * Joins ids with commas and trims the last one: ids 3 and 7 give "3,7,", then "3,7". An empty
     * list stays "". The string and the view's selected year go back under the success code.
     */
    private void saveTimeStandardsSelection(List<TimeStandard> selectedTimeStandards) {
        String standards="";
        for(TimeStandard t:selectedTimeStandards){
            standards+=(t.getId()+",");
        }
        if(standards.length()>0){
            standards = standards.substring(0,standards.length()-1);
        }

        timeStandardSelectView.saveTimeStandardsSelection();
        Bundle result = new Bundle();
        result.putString("standards",standards);
        result.putInt("year",timeStandardSelectView.getSelectedYear());
        getHostActivity().backToParent(Constants.SELECT_TIME_STANDARD_REQUEST_CODE, Constants.RESULT_CODE_SUCCESS, result);

    }

    private void quitWithoutSaving() {
        // Returns result code 0 and a null bundle, so the parent gets no selection.
        getHostActivity().backToParent(Constants.SELECT_TIME_STANDARD_REQUEST_CODE, 0, null);
    }

    /**
     * Unchanged data quits at once. Changed but empty asks "save anyway". Changed and non-empty
     * saves directly when accepted; otherwise it offers save, cancel or discard. Cancel in either
     * dialog does nothing, leaving the user on this screen.
     */
    private void checkToSaveDataBeforeExitScreen(final boolean isSelectonAccepted) {
        if (timeStandardSelectView.isDataHasChanged()) {
            final List<TimeStandard> selectedTimeStandards = timeStandardSelectView.getSelectedTimeStandards();
            if (selectedTimeStandards.size() == 0) {
                DialogHelper.displayConfirmDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.label_no_time_standards),
                        UIHelper.getResourceString(getContext(), R.string.message_no_time_standards_selected),
                        UIHelper.getResourceString(getContext(), R.string.label_save_anyway),
                        UIHelper.getResourceString(getContext(), R.string.label_cancel),
                        new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                saveTimeStandardsSelection(selectedTimeStandards);
                            }

                            @Override
                            public void onCancelButtonClicked() {
                            }
                        });
            } else {
                if (isSelectonAccepted) {
                    saveTimeStandardsSelection(selectedTimeStandards);
                } else {
                    DialogHelper.displayConfirmDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.label_save_selection),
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
            quitWithoutSaving();
        }
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }
}
