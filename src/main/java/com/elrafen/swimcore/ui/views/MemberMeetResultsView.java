/*
 * Shows a member's official meet results as an expandable list grouped by
 * MeetSwimmerMeetResultsAdapter, or a no-data label. The results service is keyed by the swimmer
 * id in the member's detail info. When that id is missing, showData first loads the member detail
 * through UserDataManager and then checks again. Results are held in the meetResultEvents field,
 * which the loaders write and displayMeetResultEvents reads; a failed or empty fetch becomes an
 * empty list.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.entities.MemberMeetResult;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.adapters.MeetSwimmerMeetResultsAdapter;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.swimcore.R;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

public class MemberMeetResultsView extends PersonInfoView implements MeetSwimmerMeetResultsAdapter.MeetSwimmerMeetResultsAdapterListener {
    private ExpandableListView lstMeetResults;
    private View noDataView;
    /**
     * Every path that reaches displayMeetResultEvents first sets this to a list, possibly empty,
     * which its isEmpty check relies on.
     */
    private List<MemberMeetResult> meetResultEvents;
    private MeetSwimmerMeetResultsAdapter adapter;

    public MemberMeetResultsView(Context context) {
        super(context);
    }

    public MemberMeetResultsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.member_meet_results_view, this);

        lstMeetResults = view.findViewById(R.id.lstMeetResults);
        lstMeetResults.setDivider(null);
        lstMeetResults.setDividerHeight(0);
        noDataView = view.findViewById(R.id.noData);
        ((TextView)noDataView).setText(UIHelper
                .getResourceString(getContext(), R.string.label_no_meet_results_for_member));

        // The handler toggles the group itself and returns true, marking the click consumed so
        // ExpandableListView does not also toggle it.
        lstMeetResults.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (lstMeetResults.isGroupExpanded(groupPosition)){
                    lstMeetResults.collapseGroup(groupPosition);
                } else {
                    lstMeetResults.expandGroup(groupPosition);
                }
                return true;
            }
        });
        return view;
    }

    @Override
    public void setTitle(String text) {
        //empty
    }

    @Override
    public void show() {
            // Loads on every show without a listener check; showData returns early when no person
            // is set.
            showData();
    }

    @Override
    public void showData() {
        if (getPerson() == null) return;

        // With a non-empty swimmer id the official results are requested at once; otherwise member
        // detail is fetched first.
        if (getMember().getMemberDetailInfo() != null
                && !TextUtils.isEmpty(getMember().getMemberDetailInfo().getSwimmerId())){
            loadMemberOfficialResults();
        } else {
            loadMemberDetailInfo();
        }
    }

    private void loadMemberDetailInfo() {
        UserDataManager.getMemberDetail(getMember(), new BaseDataManager.DataManagerListener<MemberDetail>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(MemberDetail data) {
                // The host is notified that detail has loaded whether or not a swimmer id was
                // found.
                getListener().onMemberInfoLoaded();
                if (getMember().getMemberDetailInfo() != null
                        && !TextUtils.isEmpty(getMember().getMemberDetailInfo().getSwimmerId())){
                    loadMemberOfficialResults();
                } else {
                    // With still no swimmer id there is nothing to query, so an empty result is
                    // shown.
                    meetResultEvents = new ArrayList<>();
                    displayMeetResultEvents();
                }

            }

            @Override
            public void onError(String err) {
                // On error only the waiting message is dismissed; the list and its visibility stay
                // as they were.
                getListener().dismissWaitingMessage();

            }
        }, getActivity().getDefaultProgressWatcher(getContext().getString(R.string.message_loading_data)));
    }

    private void loadMemberOfficialResults(){
        Invoker.invoke(new Task<Void, Void>() {
            @Override
            public Void operate(Void... voids) throws Exception {
                IMeetService meetService = ServiceFactory.get(IMeetService.class);
                // The result is passed through the shared field rather than the Task result, hence
                // the Void result type.
                meetResultEvents = meetService.getMemberOfficialMeetResults(getMember().getMemberDetailInfo().getSwimmerId());
                if (meetResultEvents == null || meetResultEvents.size() == 0) {
                    meetResultEvents = new ArrayList<>();
                }
                return null;
            }

            @Override
            public void updateUI(Void result) {
                displayMeetResultEvents();
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                // Errors are shown as an empty result; returning true marks them as handled.
                meetResultEvents = new ArrayList<>();
                displayMeetResultEvents();
                return true;
            }
        }, getActivity().getDefaultProgressWatcher());
    }

    private void displayMeetResultEvents(){

        // The adapter is built once with this view as its listener; later loads call resetData
        // before regrouping.
        if (adapter == null) {
            adapter = new MeetSwimmerMeetResultsAdapter(getActivity());
            adapter.setListener(this);
        } else{
            adapter.resetData();
        }
        adapter.groupMeetResultEvents(meetResultEvents);
        lstMeetResults.setAdapter(adapter);
        if (meetResultEvents.isEmpty()) {
            lstMeetResults.setVisibility(GONE);
            noDataView.setVisibility(VISIBLE);
        } else {
            // Only groups with children are expanded; the rest stay collapsed after each load.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                if (adapter.getChildrenCount(i) > 0) lstMeetResults.expandGroup(i);
            }
            noDataView.setVisibility(GONE);
            lstMeetResults.setVisibility(VISIBLE);
        }
    }

    @Override
    public MemberMeetResultsView.MemberMeetResultsViewListener getListener(){
        // Any listener set on this view must implement MemberMeetResultsViewListener, or this cast
        // throws ClassCastException.
        return (MemberMeetResultsView.MemberMeetResultsViewListener)super.getListener();
    }

    @Override
    public void onMeetResultEventSelected(MemberMeetResult swimmerResultDetail) {
    }

    public interface MemberMeetResultsViewListener extends BaseView.BaseViewListener {
        void onMemberInfoLoaded();
    }
}
