/*
 * Shows time standards for one swimmer's top time. The course, stroke, distance and gender are
 * sent to TimeStandardDataManager for the currently selected best-time standard list, and relay
 * entries are filtered out of the result. The member and top time come from the two-argument
 * constructor or, after recreation, from the arguments. Details load on every onStart and again
 * when an EventBus STANDARD_REGIONS_CHANGED message arrives. The subscription is registered in
 * onCreateView and released in onDestroy. The select action opens TimeStandardsSelectDialog.
 */
package com.elrafen.swimcore.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.TimeStandardDataManager;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.SwimmerTopTime;
import com.elrafen.ondeck.entities.TimeStandard;
import com.elrafen.ondeck.entities.TimeStandardDetail;
import com.elrafen.ondeck.ui.dialogs.TimeStandardsSelectDialog;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.TimeStandardsEventMessage;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.SwimmerBestTimesTimeStandardDetailView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SwimmerBestTimesTimeStandardDetailFragment extends BaseFragment {
    private SwimmerBestTimesTimeStandardDetailView timeStandardDetailView;
    private Member currentMember;
    private SwimmerTopTime currentTopTime;

    public SwimmerBestTimesTimeStandardDetailFragment() {
        viewName = "SwimmerBestTimesTimeStandardDetailFragment";
    }

    /**
     * Member and top time arrive through this constructor, which also keeps them in the
     * arguments, so that readArguments gives them back to a fragment recreated with the
     * no-argument constructor.
     */
    public SwimmerBestTimesTimeStandardDetailFragment(Member currentMember, SwimmerTopTime currentTopTime) {
        viewName = "SwimmerBestTimesTimeStandardDetailFragment";
        this.currentMember = currentMember;
        this.currentTopTime = currentTopTime;
        Bundle bundle = new Bundle();
        bundle.putSerializable("Member", currentMember);
        bundle.putSerializable("SwimmerTopTime", currentTopTime);
        setArguments(bundle);
    }

    @Override
    public void readArguments() {
        // Arguments are read only when the constructor has not already supplied the top time.
        if (currentTopTime == null && getArguments() != null) {
            currentMember = (Member) getArguments().getSerializable("Member");
            currentTopTime = (SwimmerTopTime) getArguments().getSerializable("SwimmerTopTime");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.swimmer_best_times_time_standard_detail_fm, container, false);
        this.initUIControls(rootView);
        // Registration happens when the view is created, but unregistration happens in onDestroy.
        // A recreated view finds the instance already subscribed, so register is skipped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);

        // The listener shows and dismisses the fragment's waiting screen and opens the standard
        // picker; taps on a detail row do nothing.
        timeStandardDetailView = (SwimmerBestTimesTimeStandardDetailView) view.findViewById(R.id.timeStandardDetailView);
        timeStandardDetailView.setListener(new SwimmerBestTimesTimeStandardDetailView.SwimmerBestTimesTimeStandardDetailViewListener() {
            @Override
            public void displayWaitingMessage(String message) {
                displayWaitingScreen(message);
            }

            @Override
            public void dismissWaitingMessage() {
                dismissWaitingScreen();
            }

            @Override
            public void onSelectTimeStandardClicked() {
                displaySelectTimeStandards();
            }

            @Override
            public void onTimeStandardDetailClicked(TimeStandardDetail timeStandardDetail) {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reloads on every start with whatever standard list is selected at that moment.
        setTitle(UIHelper.getResourceString(getContext(), R.string.title_menu_best_times));
        loadTimeStandardDetails(TimeStandardDataManager.getSelectedBestTimeStandardList());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView, so the instance stays subscribed while
        // only its view is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(TimeStandardsEventMessage message) {
        // Only this message id causes a reload; any other TimeStandardsEventMessage is ignored.
        if (message.isMe("STANDARD_REGIONS_CHANGED")) {
            loadTimeStandardDetails(TimeStandardDataManager.getSelectedBestTimeStandardList());
        }
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
    }

    /**
     * onPrepare shows the waiting screen, and onResponse or onError hides it again; all four
     * lookup values are read from the current member and top time when the call is made.
     */
    private void loadTimeStandardDetails(List<TimeStandard> standardList) {
        // gender id 1 is passed through as is, anything else is treated as 2
        TimeStandardDataManager.getTimeStandardDetail(standardList,
                currentTopTime.getCourseId(),
                currentTopTime.getStroke(),
                currentMember.getMemberDetailInfo().getGenderId() == 1 ? 1 : 2,
                currentTopTime.getDistance(), new BaseDataManager.DataManagerListener<List<TimeStandardDetail>>() {
                    @Override
                    public void onResponse(List<TimeStandardDetail> result) {
                        List<TimeStandardDetail> displayList = new ArrayList<>();
                        // Relay entries are dropped, so five results that include two relays show
                        // three rows.
                        for (int i = 0; i < result.size(); i++) {
                            TimeStandardDetail detail = result.get(i);
                            if (!detail.isRelayEvent()) {
                                displayList.add(detail);
                            }
                        }

                        //display
                        timeStandardDetailView.showData(currentMember, currentTopTime, displayList);
                        dismissWaitingScreen();
                    }

                    @Override
                    public void onPrepare() {
                        displayWaitingScreen(getString(R.string.message_loading_data));
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // The error text is discarded, and the view keeps whatever it showed
                        // before.
                        dismissWaitingScreen();
                    }
                });
    }

    private void displaySelectTimeStandards() {
        // Opens the picker as a dialog with empty arguments. This screen updates only on a
        // STANDARD_REGIONS_CHANGED message or on the next onStart.
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(getContext(),
                new Bundle(),
                UIHelper.getResourceString(getContext(), R.string.label_select_standard),
                TimeStandardsSelectDialog.class);
    }

    @Override
    public boolean handleBackPressed() {
        // Back always goes to the parent and reports the press as handled.
        getMainActivity().backToParent();
        return true;
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }
}
