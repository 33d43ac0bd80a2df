/*
 * Shows a member's upcoming meets in a RecyclerView, or a no-data label when there are none.
 * showData fetches the member's future meet list through IMeetService inside an Invoker Task,
 * sorts it by start date, and hands it to displayMeetsResult, which feeds a single
 * FutureMeetsAdapter. The adapter's click callbacks read the currentMeets field, so they act on
 * the list from the latest load. They route to meet detail, run-meet, entry management,
 * edit-commitment or declare-events screens. Loading starts from show only once a listener is set.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.adapters.FutureMeetsAdapter;
import com.elrafen.ondeck.ui.entities.UIMeetDetailInfo;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.swimcore.R;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class MemberFutureMeetsView extends PersonInfoView{
    private View noDataView;
    private RecyclerView lstMeets;
    private RecyclerView.LayoutManager layoutManager;
    private FutureMeetsAdapter adapter;
    /**
     * Latest list passed to displayMeetsResult; the listener is created once, so it reads this
     * field rather than capturing a list.
     */
    private List<MEMeet> currentMeets;

    public MemberFutureMeetsView(Context context) {
        super(context);
    }

    public MemberFutureMeetsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the layout to this view, so the returned view is this view
        // itself and the lookups below search its children.
        View view = inflater.inflate(R.layout.member_future_meets_view, this);

        // The view with R.id.noData is cast to TextView, so the layout must provide a TextView
        // there.
        noDataView = view.findViewById(R.id.noData);
        ((TextView)noDataView).setText(UIHelper
                .getResourceString(getContext(), R.string.label_no_future_meets_for_member));

        lstMeets = view.findViewById(R.id.lstMeets);
        lstMeets.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        lstMeets.setLayoutManager(layoutManager);
        return view;
    }

    @Override
    public void show() {
        // Loading is skipped until a listener is attached; the declare-button flow below calls
        // getListener() to show and dismiss waiting messages.
        if (getListener() != null) {
            showData();
        }
    }

    @Override
    public void showData() {
        // Always true here, so the progress watcher and loading description are both supplied.
        loadUpcomingMeetEntries(true);
        AnalyticsService.INSTANCE.trackScreenView("MemberDetailFutureMeets");
    }
    /**
     * needDisplayWaiting controls both the progress watcher passed to Invoker and the description
     * the task reports; with false both are null.
     */
    private void loadUpcomingMeetEntries(final boolean needDisplayWaiting){
        Invoker.invoke(new Task<Void, List<MEMeet>>() {
            @Override
            public List<MEMeet> operate(Void... voids) throws Exception {
                IMeetService meetService = ServiceFactory.get(IMeetService.class);
                // getPerson() must be non-null when the task runs, since its id selects the
                // member.
                List<MEMeet> meetLists = meetService.getMemberFutureMeetList(getPerson().getId());
                if (meetLists != null) {
                    // Lists of zero or one meet are already in order, so sorting is skipped.
                    if (meetLists.size() > 1) {
                        Collections.sort(meetLists, new Comparator<MEMeet>() {
                            @Override
                            public int compare(MEMeet o1, MEMeet o2) {
                                // A null meet is mapped to a null date, so SortUtil.compareDate
                                // alone decides both the order of start dates and where null
                                // entries fall.
                                return SortUtil.compareDate((o1 == null ? null : o1.getStartDateTimeValue()),
                                        (o2 != null ? o2.getStartDateTimeValue() : null));
                            }
                        });
                    }
                } else {
                    // A null service result becomes an empty list, so updateUI still reaches
                    // displayMeetsResult and the no-data label is shown.
                    meetLists = new ArrayList<>();
                }
                return meetLists;
            }

            @Override
            public void updateUI(List<MEMeet> result) {
                if (result != null) {
                    displayMeetsResult(result);
                }
            }

            @Override
            public String getDescription() {
                // The description is only provided when the progress watcher is passed as well.
                return needDisplayWaiting ? getResources().getString(R.string.loading) : null;
            }
        }, needDisplayWaiting ? ((BaseActivity)UIHelper.scanForActivity(getContext())).getDefaultProgressWatcher() : null);
    }

    /**
     * The adapter and its listener are created only once. Later calls just regroup and rebind,
     * and the click handlers read the latest meets list.
     */
    private void displayMeetsResult(final List<MEMeet> meets){
        currentMeets = meets;
        if(adapter == null) {
            adapter = new FutureMeetsAdapter(getContext(), getMember());
            adapter.setListener(new FutureMeetsAdapter.FutureMeetsAdapterListener() {
                @Override
                public void onMeetClicked(MEMeet meet) {
                    ((MainActivity)getActivity()).showMeetEntriesMeetDetailView(meet, currentMeets, true);
                }

                @Override
                public void onTimeRaceButtonClicked(MEMeet meet) {
                    // Copies currentMeets into a new ArrayList so the activity gets its own list
                    // object; the MEMeet elements themselves are shared.
                    ArrayList<MEMeet> meetList = new ArrayList<>(currentMeets);
                    getActivity().futureRunMeetScreen(meet, meetList);
                }

                @Override
                public void onDeclareButtonClicked(final MEMeet meet, final List<MEMeet> futureMeetList) {
                    // Yes/no-response meets go straight to entry management when
                    // CacheDataManager.isNAAUser() is false; every other case first looks up the
                    // member's swimmer record for this meet.
                    if(meet.isYesNoResponse() && !CacheDataManager.isNAAUser()){
                        Bundle bundle = new Bundle();
                        // futureMeetList here comes from the adapter callback, not from
                        // currentMeets.
                        bundle.putSerializable("UIMeetDetailInfo", new UIMeetDetailInfo(meet, futureMeetList, 0, 0));
                        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showMeetEntryManagementActivity(bundle);
                    } else {
                        // The swimmer lookup is narrowed to the member's own roster group and
                        // location, each passed as a one-element list; the first ID filter gets an
                        // empty list.
                        List<Integer> rosterGroupIDs = new ArrayList<>();
                        List<Integer> memberLocationIDs = new ArrayList<>();
                        rosterGroupIDs.add(getMember().getRosterGroupID());
                        memberLocationIDs.add(getMember().getLocationID());
                        MeetDataManager.getMeetEventSwimmersList(meet.getId(), new ArrayList<Integer>(),
                                rosterGroupIDs,
                                memberLocationIDs,
                                new BaseDataManager.DataManagerListener<List<Swimmer>>() {
                                    @Override
                                    public void onResponse(List<Swimmer> data) {
                                        // Holds at most one swimmer: the loop stops at the first
                                        // entry whose member id equals this member's. With three
                                        // swimmers where the second matches, swimmer is the second
                                        // and the list has size one.
                                        List<Swimmer> swimmerList = new ArrayList<>();
                                        Swimmer swimmer = null;
                                        for (int i = 0; i < data.size(); i++) {
                                            if (data.get(i).getMemberId() == getMember().getId()) {
                                                swimmer = data.get(i);
                                                swimmer.setMember(getMember());
                                                swimmerList.add(swimmer);
                                                break;
                                            }
                                        }
                                        // Closes the waiting message opened in onPrepare before
                                        // navigating.
                                        getListener().dismissWaitingMessage();
                                        // A matched swimmer opens the edit-commitment view; no
                                        // match falls back to the declare-events view with
                                        // futureMeetList.
                                        if (swimmer != null) {
                                            CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showMeetEntriesEditCommitmentView(getContext(), meet, swimmer, swimmerList);
                                        } else {
                                            CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showMeetEntriesDeclareMeetEventsView(getContext(), false, meet, futureMeetList);
                                        }
                                    }

                                    @Override
                                    public void onPrepare() {
                                        getListener().displayWaitingMessage(UIHelper
                                                .getResourceString(getContext(), R.string.message_loading_data));
                                    }

                                    @Override
                                    public void onError(String err) {
                                        getListener().dismissWaitingMessage();
                                        // Errors lead to the same declare-events view as the
                                        // no-match case.
                                        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showMeetEntriesDeclareMeetEventsView(getContext(), false, meet, futureMeetList);
                                    }
                                });
                    }
                }
            });
        }
        // Regrouping runs on every load, and the adapter is set again so the list rebinds from the
        // start.
        adapter.groupMeetResults(meets);
        lstMeets.setAdapter(adapter);
        // CollectionUtils.isEmpty treats null and empty alike; afterwards exactly one of the list
        // and the no-data label is visible.
        if(CollectionUtils.isEmpty(meets)){
            lstMeets.setVisibility(GONE);
            noDataView.setVisibility(VISIBLE);
        } else {
            noDataView.setVisibility(GONE);
            lstMeets.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setTitle(String text) {
        //empty
    }
}
