/*
 * Shows time standards through a TimeStandardView and moves the user to the swimmers view and to
 * the standard selection view. On first show it loads the LSC list behind a waiting screen and
 * registers with EventBus; onDestroy unregisters. The view state is saved in onStop and handed
 * back to showData when a "system_load_done" event arrives while this screen is current, and when
 * the selection view returns a result. Before opening the selection view the fragment saves the
 * view's current selection, and it restores that selection when the result arrives.
 */
package com.elrafen.ondeck.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.ui.ondeck.timestandard.detail.TimeStandardSwimmersFragment;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.TimeStandardDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.LSC;
import com.elrafen.ondeck.entities.TimeStandardDetail;
import com.elrafen.ondeck.ui.dialogs.TimeStandardSettingsDialog;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.entities.UITimeStandardPreset;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.views.TimeStandardView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TimeStandardFragment extends BaseFragment {

    private TimeStandardView timeStandardView;
    /**
     * Years-younger setting from the settings dialog; it starts at 0 and is passed on to the
     * swimmers view.
     */
    private int years;
    /**
     * Null until the first onStop; showData then receives null.
     */
    private Bundle savedStateBundle;
    /**
     * The last standards and year returned by the selection view; they are sent back when that
     * view is opened again.
     */
    private String tsSelectedStandards;
    private int tsSelectedYear;
    private int tsSelectedRegionId;

    /**
     * Selection saved just before the selection view opens and applied again in
     * viewWithSuccessResult.
     */
    private UITimeStandardPreset timeStandardPreset;

    public TimeStandardFragment() {
        super();
        this.viewName = "TimeStandardFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.time_standard_fm, container, false);
        this.initUIControls(view);
        // Picking options is allowed only if the selected standard list holds at least one entry
        // at the time the view is created.
        this.timeStandardView.setAllowingPickingOptions(TimeStandardDataManager.getSelectedTimeStandardList().size() > 0);
        return view;
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);

        this.timeStandardView = (TimeStandardView) view.findViewById(R.id.timeStandardView);

        this.timeStandardView.setListener(new TimeStandardView.TimeStandardViewListener() {
            @Override
            public void displayWaitingMessage(String waitingMessage) {
                TimeStandardFragment.this.displayWaitingScreen(waitingMessage);
            }

            @Override
            public void dismissWaitingMessage() {
                TimeStandardFragment.this.dismissWaitingScreen();
            }

            @Override
            public void onTimeStandardDetailClicked(TimeStandardDetail timeStandardClicked, List<TimeStandardDetail> timeStandards) {
                // Wraps the clicked item together with the full list, so the swimmers view gets
                // both.
                UIObjectList<TimeStandardDetail> data = new UIObjectList<TimeStandardDetail>(timeStandardClicked, timeStandards);

                Bundle bundle = new Bundle();
                bundle.putInt("RequestCode", Constants.TIME_STANDARD_SWIMMERS_REQUEST_CODE);
                bundle.putSerializable(TimeStandardSwimmersFragment.TimeStandardListKey, data);
                bundle.putInt("genderID", timeStandardClicked.getGender());
                bundle.putInt("distance", timeStandardClicked.getDistance());
                // Sends the current years-younger value, so the swimmers view uses the same
                // setting as this view.
                bundle.putInt("years", years);
                bundle.putInt("strokeID", timeStandardClicked.getStroke());
                bundle.putInt("courseID", timeStandardClicked.getCourse());
                getMainActivity().showTimeStandardSwimmersView(bundle);
            }
        });

        View btnSelect = view.findViewById(R.id.btnSelect);
        btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current selection has to be saved now, because viewWithSuccessResult puts it
                // back before calling showData again.
                timeStandardPreset = timeStandardView.getCurrentSelection();
                Bundle bundle = new Bundle();
                bundle.putInt("RequestCode", Constants.SELECT_TIME_STANDARD_REQUEST_CODE);
                bundle.putString("standards", tsSelectedStandards);
                bundle.putInt("year", tsSelectedYear);
                getMainActivity().showTimeStandardSelectView(bundle);
            }
        });

        ODIconButton btnSettings = (ODIconButton) view.findViewById(R.id.btnSettings);
        btnSettings.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                DialogHelper.displayTimeStandardSettingsDialog(
                        getActivity(),
                        years,
                        new TimeStandardSettingsDialog.TimeStandardSettingsDialogListener() {
                            @Override
                            public void onApplyButtonClicked(int year) {
                                // Both the field and the view are updated, so later navigation to
                                // the swimmers view carries the value just applied.
                                years = year;
                                timeStandardView.setYearsYounger(year);
                            }
                        });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in viewFirstShown.
        EventBus.getDefault().unregister(this);
    }

    @Override
    @Subscribe
    public void onEvent(MessageEvent event) {
        // Only acts when the current activity is showing this fragment, so a hidden instance does
        // not redraw.
        if (event.isMe("system_load_done")
                && CoreAppService.getInstance().getCurrentActivity().getCurrentView() instanceof TimeStandardFragment) {
            restoreViewState();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The state taken here is what restoreViewState and viewWithSuccessResult hand to
        // showData.
        savedStateBundle = timeStandardView.getInstanceStateBundle();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        startGoogleAnalyticsScreenTracking("TimeStandards");
        this.loadTimeStandard();
        // Registration happens after the load has started, so events arrive only after the first
        // show.
        EventBus.getDefault().register(TimeStandardFragment.this);
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
        this.timeStandardView.showData(savedStateBundle);
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
        // Only results from the selection view are handled; results with any other request code
        // are ignored.
        if (this.getFragmentCodeRequest() == Constants.SELECT_TIME_STANDARD_REQUEST_CODE) {
            Bundle bundle = this.getFragmentResultBundle();
            if (bundle != null) {
                tsSelectedStandards = bundle.getString("standards");
                // The year falls back to 0 if the result has none.
                tsSelectedYear = bundle.getInt("year", 0);
                // The new standards are written into the saved state so that showData uses them;
                // without saved state, showData receives null.
                if (savedStateBundle != null) {
                    savedStateBundle.putString("standards", tsSelectedStandards);
                }
            }
            // restore the selection taken before opening the select view, prior to showData
            this.timeStandardView.setCurrentSelection(timeStandardPreset);
            this.timeStandardView.showData(savedStateBundle);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void loadTimeStandard() {
        // onPrepare shows the waiting screen and onResponse draws the view; onError only dismisses
        // the screen. Both endings run checkReviewPrompt, and the LSC list itself is not used
        // here.
        TimeStandardDataManager.getAllLSC(new BaseDataManager.DataManagerListener<List<LSC>>() {
            @Override
            public void onResponse(List<LSC> response) {
                TimeStandardFragment.this.dismissWaitingScreen();
                TimeStandardFragment.this.timeStandardView.showData();
                TimeStandardFragment.this.checkReviewPrompt();
            }

            @Override
            public void onPrepare() {
                TimeStandardFragment.this.displayWaitingScreen(getString(R.string.message_loading_data));
            }

            @Override
            public void onError(String error) {
                TimeStandardFragment.this.dismissWaitingScreen();
                TimeStandardFragment.this.checkReviewPrompt();
            }
        });
    }
}
