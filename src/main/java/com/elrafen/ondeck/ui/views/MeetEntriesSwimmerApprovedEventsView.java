/*
 * Shows one swimmer's approved events for a meet in an expandable sticky-header list, with
 * previous and next buttons that page through a supplied list of swimmers. showData stores the
 * meet, the swimmer and the list, sets the paging buttons and starts an asynchronous fetch through
 * MeetDataManager. Each response is cleaned, stored in swimmerEventDetail and rendered by
 * displaySwimmerInfo, which fills the header fields and rebuilds the adapter. Header taps rebuild
 * the list through toggleListView, which keeps collapsed section ids as strings in the adapter.
 * showData must run before any paging, refresh or header tap, because those read meet, swimmer,
 * swimmers and adapter.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.SexCode;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.SwimmerEvent;
import com.elrafen.ondeck.ui.adapters.MeetEntriesSwimmerApprovedEventsAdapter;
import com.elrafen.ondeck.ui.entities.SwimmerMeetEventsInfo;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MeetEntriesSwimmerApprovedEventsView  extends PersonInfoView {
    public interface MeetEntriesSwimmerApprovedEventsViewListener extends BaseViewListener {

    }

    private ExpandableStickyListHeadersListView lstEvents;
    private MeetEntriesSwimmerApprovedEventsAdapter adapter;
    /**
     * Set when a pull-to-refresh starts and cleared by whichever load callback arrives, so
     * onRefreshCompleted is called once for each refresh.
     */
    private boolean isRefreshing;
    private MEMeet meet;
    private Swimmer swimmer;
    private List<Swimmer> swimmers;
    /**
     * Position of swimmer in swimmers, taken from indexOf; it is -1 when the given swimmer is not
     * in the list, and a Next press then moves to index 0.
     */
    private int swimmerIndex;
    private UIHelper.AnimationExecutor animationExecutor;
    /**
     * Null after a failed load, which displaySwimmerInfo renders as the no-record state.
     */
    private SwimmerMeetEventsInfo swimmerEventDetail;

    private TextView txtMemberName;
    private TextView txtYrs;
    private TextView txtGender;
    private TextView txtStatus;
    private ImageGroupView imageGroupView;
    private View sepYrs;
    private View lblNoRecordFound;
    private View btnNext;
    private View btnPrevious;

    public MeetEntriesSwimmerApprovedEventsView(Context context) {
        super(context);
    }

    public MeetEntriesSwimmerApprovedEventsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.meet_entries_swimmer_approved_events_view, this);
        lstEvents = (ExpandableStickyListHeadersListView) view.findViewById(R.id.lstEvents);
        animationExecutor = new UIHelper.AnimationExecutor();
        lstEvents.setAnimExecutor(animationExecutor);
        lstEvents.setOnHeaderClickListener(new StickyListHeadersListView.PullToRefreshHeaderClickListener() {
            @Override
            public void onRefreshStarted() {
                isRefreshing = true;
                // Passes false so no waiting message appears; isRefreshing tells the callbacks to
                // end the refresh gesture.
                loadSwimmerEventDetail(false);
            }

            @Override
            public void onHeaderClick(StickyListHeadersListView stickyListHeadersListView, View view, int i, long l, boolean b) {
                // The long argument is the header id, stored as a string in the adapter's
                // collapsed list. A collapsed header has its id removed so it expands. Otherwise
                // the id is added, only once because of the contains check. Both branches rebuild
                // the list without animation.
                if (lstEvents.isHeaderCollapsed(l)) {
                    List<String> collapsedItems = adapter.getCollapsedItems();
                    collapsedItems.remove(String.valueOf(l));
                    toggleListView(false, collapsedItems);
                } else {
                    List<String> collapsedItems = adapter.getCollapsedItems();
                    if(!collapsedItems.contains(String.valueOf(l)))
                        collapsedItems.add(String.valueOf(l));
                    toggleListView(false, collapsedItems);
                }
            }
        });

        txtMemberName = (TextView) view.findViewById(R.id.txtMemberName);
        txtStatus = (TextView) view.findViewById(R.id.txtStatus);
        txtYrs = (TextView) view.findViewById(R.id.txtYrs);
        txtGender = (TextView) view.findViewById(R.id.txtGender);
        imageGroupView = (ImageGroupView) view.findViewById(R.id.swimmerAvatar);
        sepYrs = view.findViewById(R.id.sepYrs);
        lblNoRecordFound = view.findViewById(R.id.lblNoRecordFound);

        btnPrevious = view.findViewById(R.id.btnPrevious);
        btnNext = view.findViewById(R.id.btnNext);

        btnNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing on the last swimmer. With 3 swimmers at index 1, a press moves to
                // index 2, clears the adapter's per-event state, reloads with the waiting message,
                // and setPaging then hides Next.
                if(swimmerIndex < swimmers.size() - 1) {
                    swimmerIndex++;
                    swimmer = swimmers.get(swimmerIndex);
                    clearEventProperty();
                    loadSwimmerEventDetail(true);
                    setPaging();
                }
            }
        });
        btnPrevious.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of Next: does nothing at index 0, otherwise steps back one swimmer and
                // reloads.
                if(swimmerIndex > 0) {
                    swimmerIndex--;
                    swimmer = swimmers.get(swimmerIndex);
                    clearEventProperty();
                    loadSwimmerEventDetail(true);
                    setPaging();
                }
            }
        });
        return view;
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void show() {

    }

    public void showData(MEMeet meet, Swimmer swimmer, List<Swimmer> swimmers){
        this.meet = meet;
        this.swimmer = swimmer;
        this.swimmers = swimmers;
        // Paging is set before the load starts, so the arrows are correct while data is loading.
        // For example, a swimmer at index 0 of 3 shows only Next.
        swimmerIndex = swimmers.indexOf(swimmer);
        setPaging();
        loadSwimmerEventDetail(true);
    }

    /**
     * Fetches by meet id and member id. needsDisplayingWaiting controls whether onPrepare shows
     * the waiting message and whether onResponse or onError dismisses it, so the two calls stay
     * paired.
     */
    private void loadSwimmerEventDetail(boolean needsDisplayingWaiting) {
        MeetDataManager.getSwimmerEventDetail(this.meet.getId(), this.swimmer.getMemberId(), new BaseDataManager.DataManagerListener<SwimmerMeetEventsInfo>() {
            @Override
            public void onResponse(SwimmerMeetEventsInfo response) {
                if(needsDisplayingWaiting)
                    MeetEntriesSwimmerApprovedEventsView.this.getListener().dismissWaitingMessage();

                // The response is altered in place by this call before it is stored and drawn.
                response.removeRelayEventsFromSwimmerEligibileEventList();
                swimmerEventDetail = response;
                displaySwimmerInfo();

                if(isRefreshing) {
                    lstEvents.onRefreshCompleted();
                    isRefreshing = false;
                }
            }

            @Override
            public void onPrepare() {
                if(needsDisplayingWaiting)
                    MeetEntriesSwimmerApprovedEventsView.this.getListener()
                    .displayWaitingMessage(getContext().getResources().getString(R.string.message_loading_data));
            }

            @Override
            public void onError(String errorMessage) {
                if(needsDisplayingWaiting)
                    MeetEntriesSwimmerApprovedEventsView.this.getListener().dismissWaitingMessage();
                // Clearing the detail makes displaySwimmerInfo leave the no-record label shown and
                // the list hidden.
                swimmerEventDetail = null;
                displaySwimmerInfo();

                if(isRefreshing) {
                    lstEvents.onRefreshCompleted();
                    isRefreshing = false;
                }

            }
        });
    }

    /**
     * Rebuilds the adapter and reattaches it. It then collapses every section that has no items,
     * and every non-empty section the adapter reports as collapsed, so the list view matches the
     * adapter's state after setAdapter.
     */
    private void displaySwimmerMeetEvents(){
        initAdapter();
        bindEvents();
        lstEvents.setAdapter(adapter);

        for (int i=0; i<adapter.getAllSections().size(); i++){
            if (adapter.getAllSections().get(i).hasItems()){
                if(adapter.isGroupCollapsed(adapter.getAllSections().get(i).getId())){
                    lstEvents.collapse(adapter.getAllSections().get(i).getId());
                }
            }else{
                lstEvents.collapse(adapter.getAllSections().get(i).getId());
            }
        }
    }

    /**
     * The cast requires the listener set on this view to implement
     * MeetEntriesSwimmerApprovedEventsViewListener; otherwise it throws ClassCastException.
     */
    @Override
    public MeetEntriesSwimmerApprovedEventsViewListener getListener() {
        return (MeetEntriesSwimmerApprovedEventsViewListener)super.getListener();
    }

    private void toggleListView(boolean needsAnimation, List<String> collapsedItems) {
        initAdapter();
        bindEvents();
        lstEvents.setAdapter(adapter);

        // Speed 0 makes the collapses below happen without animation. Each branch restores 200
        // when it finishes.
        animationExecutor.setAnimationSpeed(0);
        if (needsAnimation) {
            // Posted 10 ms later, so it runs after the new adapter is attached. It then collapses
            // every section in both the list and the adapter.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < adapter.getAllSections().size(); i++) {
                        lstEvents.collapse(adapter.getAllSections().get(i).getId());
                    }
                    adapter.collapseAll();
                    adapter.notifyDataSetChanged();
                    animationExecutor.setAnimationSpeed(200);
                }
            }, 10);
        } else {
            for (int i = 0; i < adapter.getAllSections().size(); i++) {
                // && binds tighter than ||: a section collapses if it is empty, or if its id is in
                // a non-null collapsedItems. With ["3"], section 3 and any empty section collapse
                // in both the view and the adapter.
                if (!adapter.getAllSections().get(i).hasItems() || collapsedItems != null && collapsedItems.contains(String.valueOf(adapter.getAllSections().get(i).getId()))) {
                    lstEvents.collapse(adapter.getAllSections().get(i).getId());
                    adapter.collapse(adapter.getAllSections().get(i).getId());
                }
            }
            animationExecutor.setAnimationSpeed(200);
        }
    }

    private void displayMemberAvatar(String url) {
        imageGroupView.setUrl(url, R.color.gray);
    }

    private void displaySwimmerInfo(){
        // The view starts in the no-record state, so a null detail returns leaving it. The list is
        // swapped in only when at least one meet event exists.
        lblNoRecordFound.setVisibility(View.VISIBLE);
        lstEvents.setVisibility(View.GONE);
        if(swimmerEventDetail == null) return;

        if(swimmerEventDetail.getMember() !=null){
            txtMemberName.setText(swimmerEventDetail.getMember().getFullName());
            displayMemberAvatar(swimmerEventDetail.getMember().getImageUrl());
        }

        displaySwimmerMeetEvents();
        if(swimmerEventDetail.getMeetEvents().size() > 0) {
            lblNoRecordFound.setVisibility(View.GONE);
            lstEvents.setVisibility(View.VISIBLE);
        }
        // Age, status and gender come from the swimmer passed in, not from the response. Age and
        // its separator are hidden for yes/no-response meets.
        txtYrs.setText(String.valueOf(swimmer.getQualifiedAge()));
        sepYrs.setVisibility(meet.isYesNoResponse() ? GONE : VISIBLE);
        txtYrs.setVisibility(meet.isYesNoResponse() ? GONE : VISIBLE);

        FilterOption status = CacheDataManager.getSelectOptions().getMemberStatusById(swimmer.getMember().getStatus());
        txtStatus.setText(status.getName());
        txtStatus.setTextColor(UIHelper.getTextColorIDByStatus(getContext(), status.getName()));

        // Gender text is only updated when the cached options contain the sex code; otherwise the
        // previous swimmer's label remains.
        SexCode code = CacheDataManager.getSelectOptions().getSexCodeById(swimmer.getMember().getSexCode());
        if(code != null){
            txtGender.setText(code.getShortLabel());
        }
    }

    private void setPaging() {
        // Both buttons are hidden first, with INVISIBLE keeping their layout space. A
        // single-swimmer list therefore shows neither button.
        btnPrevious.setVisibility(View.INVISIBLE);
        btnNext.setVisibility(View.INVISIBLE);
        if (swimmer != null && swimmers.size() > 0){
            if(swimmerIndex > 0) btnPrevious.setVisibility(View.VISIBLE);
            if(swimmerIndex < swimmers.size() - 1) btnNext.setVisibility(View.VISIBLE);
        }
    }
    private void bindEvents() {
        // Copies the meet events into a new list before the adapter groups them by date.
        List<SwimmerEvent> meetEvents = new ArrayList<>();
        for (int i=0;i<swimmerEventDetail.getMeetEvents().size();i++){
            meetEvents.add(swimmerEventDetail.getMeetEvents().get(i));
        }
        adapter.groupMeetsByDate(meet, meetEvents);
    }

    private void initAdapter(){
        // The adapter is constructed only once, with this.meet as it is at that moment. Later
        // calls only reset its data before bindEvents refills it.
        if(adapter == null){
            adapter = new MeetEntriesSwimmerApprovedEventsAdapter(getActivity(), this.meet);
            adapter.setListener(new MeetEntriesSwimmerApprovedEventsAdapter.MeetEntriesSwimmerApprovedEventsAdapterListener() {
            });
        }else{
            adapter.resetData();
        }
    }

    private void clearEventProperty(){
        // Does nothing before the first load has created the adapter.
        if(adapter != null){
            adapter.clearEventProperty();
        }
    }
}
