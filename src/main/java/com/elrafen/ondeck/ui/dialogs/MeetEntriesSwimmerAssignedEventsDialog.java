/*
 * Shows the events one swimmer is eligible for in a meet event's day and session, lets the user
 * edit entry times, and saves that swimmer's events for the session in one call. A navigation view
 * over a copy of the given swimmers drives the flow: navigating sets the shared swimmer field and
 * loads events through MeetDataManager, and its header callback shows the name and refreshes the
 * entry-count bars. Loaded events fill swimmerEvents and the adapter. Done sends that list and
 * passes the adapter's status-changed events to the listener before dismissing. Cancel only
 * dismisses and notifies.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.MeetMaxDaySession;
import com.elrafen.ondeck.entities.MeetMaxEntry;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.SwimmerEvent;
import com.elrafen.ondeck.ui.adapters.MeetEntriesSwimmerAssignedEventsAdapter;
import com.elrafen.ondeck.ui.entities.SwimmerAuditInfo;
import com.elrafen.ondeck.ui.entities.SwimmerMeetEventsInfo;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.SwimmerEntryVerticalBars;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import java.util.ArrayList;
import java.util.List;

public class MeetEntriesSwimmerAssignedEventsDialog extends BaseDialog {
    private View container;
    private TextView txtDaySession;
    private RecyclerView lstEvents;
    private RecyclerView.LayoutManager layoutManager;
    private MeetEntriesSwimmerAssignedEventsAdapter adapter;
    private Swimmer swimmer;
    private MEMeetEvent meetEvent;
    /**
     * Events of the current swimmer within meetEvent's day and session, filtered on load; it is
     * the list saveChanges submits.
     */
    private List<SwimmerEvent> swimmerEvents;
    private SwimmerEntryVerticalBars entryBars, zoomedEntryBars;
    private View entryBarZoomView, ltZoomedEntries;
    private SimpleNavigationView<Swimmer> simpleNavigationView;
    /**
     * The navigator's items; a copy, so later changes to the caller's list are not seen here.
     */
    private List<Swimmer> swimmers;

    public interface MeetEntriesSwimmerAssignedEventsDialogListener{
        void onSwimmerEventsChanged(Swimmer swimmer, List<SwimmerEvent> swimmerEvents);
        void onCancelButtonClicked();
    }

    private MeetEntriesSwimmerAssignedEventsDialogListener listener;

    /**
     * Fragments need a public no-arg constructor; an instance made this way has no swimmer, meet
     * event, swimmers or listener.
     */
    public MeetEntriesSwimmerAssignedEventsDialog(){}

    public MeetEntriesSwimmerAssignedEventsDialog(Swimmer swimmer, List<Swimmer> swimmers, MEMeetEvent meetEvent, MeetEntriesSwimmerAssignedEventsDialogListener listener){
        this.swimmer = swimmer;
        this.meetEvent = meetEvent;
        // Throws if swimmers is null, since the list is copied here.
        this.swimmers = new ArrayList<>(swimmers);
        this.listener = listener;
    }

    @Override
    protected Toolbar getToolbar() {
        Toolbar tb = super.getToolbar();
        // With no toolbar from the base class, null is passed through; otherwise the header is
        // recoloured.
        if(tb == null) return tb;
        tb.setBackgroundColor(UIHelper.getResourceColor(R.color.bg_nav_menu_header));
        tb.setTitleTextColor(UIHelper.getResourceColor(R.color.white));
        return tb;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.meet_entries_swimmer_assigned_events_dlg, container, false);
        ODTextView txtTitle = (ODTextView) view.findViewById(R.id.txtTitle);
        txtTitle.setText(UIHelper.getResourceString(getContext(), R.string.title_header_manage_meet_entries_member_of_events));
        this.container = view.findViewById(R.id.content);
        entryBarZoomView = view.findViewById(R.id.entryBarZoomView);
        entryBars = (SwimmerEntryVerticalBars) view.findViewById(R.id.entryBars);
        zoomedEntryBars = (SwimmerEntryVerticalBars) view.findViewById(R.id.zoomedEntryBars);
        txtDaySession = (TextView) view.findViewById(R.id.txtDaySession);
        lstEvents = (RecyclerView) view.findViewById(R.id.lstEvents);
        View btnOK = view.findViewById(R.id.btnDone);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Done only saves; the dialog closes later, in saveChanges' success callback.
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        saveChanges();
                    }
                });
            }
        });

        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissal comes before the listener call, so the listener acts with this
                        // dialog already closing.
                        dismiss();
                        if(listener != null) listener.onCancelButtonClicked();
                    }
                });

            }
        });

        // The list's own size does not depend on its contents, so adapter updates don't force a
        // relayout of the RecyclerView.
        lstEvents.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        lstEvents.setLayoutManager(layoutManager);

        // The navigator is built and added only when none exists yet.
        if (simpleNavigationView == null) {
            ViewGroup navContainer = view.findViewById(R.id.navigatorContainer);
            navContainer.removeAllViews();
            simpleNavigationView = new SimpleNavigationView<Swimmer>(getContext()) {
                TextView titleView;

                @Override
                protected void showHeaderContentView(Swimmer data, LinearLayout container) {
                    if (titleView == null) {
                        titleView = container.findViewById(R.id.navTitle);
                        // The title view is looked up and sized once, in pixels from the dimension
                        // resource, then reused for every swimmer.
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.largeFontSize));
                    }
                    titleView.setText(data.getFullName());
                    // This reads the swimmer field, not data, so the bars reflect whichever
                    // swimmer onNavigateTo last stored.
                    displaySwimmerAssignmentInfo();
                }

                @Override
                protected void onNavigateTo(int index, Swimmer data) {
                    // The field is set before loading so that saveChanges, the bars and the
                    // listener all use the newly shown swimmer.
                    swimmer = data;
                    loadSwimmerAssignedEvents(swimmer);
                }
            };
            simpleNavigationView.setItems(swimmers);
            navContainer.addView(simpleNavigationView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        ltZoomedEntries = view.findViewById(R.id.ltZoomedEntries);
        // Tapping the overlay behind the zoomed bars closes the zoom.
        ltZoomedEntries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissZoomedView();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start resets the items from the copied list and navigates to the current swimmer,
        // which is how the first swimmer is shown.
        if(simpleNavigationView != null){
            simpleNavigationView.setItems(swimmers);
            simpleNavigationView.navigateTo(swimmer);
        }
    }

    /**
     * The adapter is made once with its time-edit listener; each load regroups the new events in
     * it and reattaches it to the list.
     */
    private void displaySwimmerEvents() {
        if(adapter == null){
            adapter = new MeetEntriesSwimmerAssignedEventsAdapter(getContext());
            adapter.setListener(new MeetEntriesSwimmerAssignedEventsAdapter.MeetEntriesSwimmerAssignedEventsAdapterListener() {
                @Override
                public void onTimeAdjustClicked(final SwimmerEvent swimmerEvent, int time) {
                    // The edit dialog opens with the entry's current time and course, and OK hands
                    // the new values to the adapter.
                    DialogHelper.displayMeetAdjustEntryTimeDialog(getActivity(), getContext().getResources().getString(R.string.label_edit_entry_time), time, swimmerEvent.getEntryTimeCourse(), new AdjustEntryTimeDialog.AdjustEntryTimeDialogListener() {
                        @Override
                        public void onOKButtonClicked(SplitTime splitTime, Course course) {
                            applyTimeAdjustChanges(swimmerEvent, splitTime, course);
                        }
                    });
                }
            });
        }

        adapter.groupSwimmerEvents(swimmerEvents);

        lstEvents.setAdapter(adapter);
    }

    @Override
    public void onAttach(Activity activity) {
        // The name is set before super.onAttach runs.
        this.dialogName = "MeetEntriesSwimmerAssignedEventsDialog";
        super.onAttach(activity);
    }

    public MeetEntriesSwimmerAssignedEventsDialogListener getListener() {
        return listener;
    }

    public void setListener(MeetEntriesSwimmerAssignedEventsDialogListener listener) {
        this.listener = listener;
    }


    /**
     * Builds bars of {individual, relay, combined} entry counts against the matching limits; 2
     * individual and 1 relay approved give {2, 1, 3}.
     */
    private void displaySwimmerAssignmentInfo(){
        txtDaySession.setText(String.format("DAY %d SESSION %d", meetEvent.getDay(), meetEvent.getSession()));
        int swimmerIndEntries = swimmer.getApprovedSubEventsByDaySession(meetEvent.getDay(), meetEvent.getSession());
        int swimmerRelEntries = swimmer.getApprovedRelayEventsByDaySession(meetEvent.getDay(), meetEvent.getSession());
        int[] memberEntries = new int[] { swimmerIndEntries, swimmerRelEntries, swimmerIndEntries + swimmerRelEntries };

        // With no max-entry record for the meet, the limits stay an empty array.
        int[] maxEntries = new int[] {};
        MeetMaxEntry meetMaxEntry = MeetDataManager.getMeetMaxEntryByMeetId(meetEvent.getMeetId());
        if(meetMaxEntry != null) {
            maxEntries = new int[]{meetMaxEntry.getMaxInd(), meetMaxEntry.getMaxRelay(), meetMaxEntry.getMaxCombo()};
            // A day/session specific limit overrides the meet-wide one
            for (MeetMaxDaySession maxDaySession : meetMaxEntry.getItems()) {
                // The first item that matches both day and session is used; with no match the
                // meet-wide limits remain.
                if (maxDaySession.getSessionNo() == meetEvent.getSession() && maxDaySession.getDayNo() == meetEvent.getDay()) {
                    maxEntries = new int[]{maxDaySession.getMaxInd(),
                            maxDaySession.getMaxRelay(),
                            maxDaySession.getMaxCombo()};
                    break;
                }
            }
        }

        // Each header refresh replaces the click listener, so it always acts on the current bars.
        entryBars.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        ltZoomedEntries.setVisibility(View.VISIBLE);
                        int[] loc = new int[2];
                        entryBars.getLocationOnScreen(loc);
                        // Centres the zoom view on the bars' left edge: bars at x=300 and a
                        // 200-pixel zoom view give x=200, with integer halving.
                        entryBarZoomView.setX(loc[0] - entryBarZoomView.getMeasuredWidth() / 2);
                        entryBarZoomView.setY(loc[1]);
                        UIHelper.zoomInView(entryBars, container, entryBarZoomView, getResources().getInteger(android.R.integer.config_shortAnimTime));
                    }
                });

            }
        });
        entryBars.setBarValues(memberEntries, maxEntries);

        // The zoomed copy uses 24dp bars without titles and draws the limits as allotted maxima.
        zoomedEntryBars.setBarsSize((int) UIHelper.dpToPixel(24));
        zoomedEntryBars.setBarTitleVisibility(false);
        zoomedEntryBars.setBarValuesWithMaxAllotted(memberEntries, maxEntries);
    }

    /**
     * Fetches all events the member is eligible for in the meet, then keeps only those in
     * meetEvent's day and session. The host activity must be a BaseActivity, as its progress
     * watcher is used.
     */
    private void loadSwimmerAssignedEvents(Swimmer swimmer){
        MeetDataManager.getSwimmerEligibleEvents(meetEvent.getMeetId(), swimmer.getMemberId(), new BaseDataManager.DataManagerListener<SwimmerMeetEventsInfo>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(SwimmerMeetEventsInfo result) {
                // Day 2, session 3 gives the key "d2/s3".
                String daySession = String.format("d%d/s%d", meetEvent.getDay(), meetEvent.getSession());
                // Errors clear swimmerEvents, so saveChanges sends nothing until a load succeeds.
                swimmerEvents = getEventsBySessionAndDay(result.getMeetEvents(), daySession);
                displaySwimmerEvents();
            }

            @Override
            public void onError(String errorMessage) {
                swimmerEvents = null;
                if(getActivity() != null)
                    DialogHelper.displayInfoDialog(getActivity(), errorMessage);
            }
        }, ((BaseActivity)getActivity()).getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    /**
     * Keeps events whose formatted day/session key equals the target, in input order; an empty
     * input gives an empty list.
     */
    private List<SwimmerEvent> getEventsBySessionAndDay(List<SwimmerEvent> meetEvents, String daySession){
        List<SwimmerEvent> result = new ArrayList<>();
        for (int i=0; i< meetEvents.size(); i++){
            String daySessionOfEvent = String.format("d%d/s%d", meetEvents.get(i).getDay(), meetEvents.get(i).getSession());
            if(daySessionOfEvent.equalsIgnoreCase(daySession)){
                result.add(meetEvents.get(i));
            }
        }

        return  result;
    }

    /**
     * The adapter holds the edited values; this is only reached from the adapter's own listener,
     * so the adapter exists by then.
     */
    public void applyTimeAdjustChanges(SwimmerEvent swimmerEvent, SplitTime adjustedTime, Course adjustedCourse){
        adapter.applyTimeAdjustChanges(swimmerEvent, adjustedTime, adjustedCourse);
    }

    private void saveChanges(){
        // Inactive swimmers are refused before anything is sent.
        if(!swimmer.isActive()) {
            DialogHelper.displayInfoDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.message_can_not_edit_inactive_member));
            return;
        }
        // Null means no successful load; a loaded but empty list is still submitted as an empty
        // set.
        if(swimmerEvents == null) return;
        List<SwimmerAuditInfo> auditInfos = new ArrayList<SwimmerAuditInfo>();
        for(SwimmerEvent swimmerEvent : swimmerEvents){
            // Each audit record carries only the event.
            SwimmerAuditInfo info = new SwimmerAuditInfo();
            info.setEvent(swimmerEvent);
            auditInfos.add(info);
        }
        MeetDataManager.applyAllEventsOfSwimmerChanges(meetEvent.getMeetId(), swimmer.getId(), auditInfos, new BaseDataManager.DataManagerListener<List<SwimmerAuditInfo>>() {
            @Override
            public void onPrepare() {
                // Every callback checks getActivity so nothing touches the activity after the
                // dialog is detached.
                if(getActivity() != null)
                    ((BaseActivity)getActivity()).displayWaitingDialog(getResources().getString(R.string.message_updating_data));
            }

            @Override
            public void onResponse(List<SwimmerAuditInfo> result) {
                if(getActivity() != null){
                    ((BaseActivity)getActivity()).dismissWaitingDialog();
                    // The listener gets only the adapter's status-changed events, not the whole
                    // submitted list.
                    if(listener != null) listener.onSwimmerEventsChanged(swimmer, adapter.getStatusChangedSwimmerEvents());
                    dismiss();
                }
            }

            @Override
            public void onError(String errorMessage) {
                if(getActivity() != null){
                    ((BaseActivity)getActivity()).dismissWaitingDialog();
                    DialogHelper.displayInfoDialog(getActivity(), errorMessage);
                }
            }
        });
    }

    /**
     * Undoes the zoom: full opacity for the bars, the overlay made invisible and the zoom view
     * removed from layout.
     */
    private void dismissZoomedView(){
        entryBars.setAlpha(1f);
        ltZoomedEntries.setVisibility(View.INVISIBLE);
        entryBarZoomView.setVisibility(View.GONE);
    }

    public static void displayMeetEntriesSwimmerAssignedEventsDialog(FragmentActivity activity, final Swimmer swimmer, List<Swimmer> swimmers, final MEMeetEvent meetEvent, MeetEntriesSwimmerAssignedEventsDialogListener listener){
        final MeetEntriesSwimmerAssignedEventsDialog dialog = new MeetEntriesSwimmerAssignedEventsDialog(swimmer, swimmers, meetEvent,  listener);
        // The listener reaches the dialog through both the constructor and setListener; either
        // alone would do.
        dialog.setListener(listener);
        DialogHelper.displayDialog(activity, dialog);
    }

    @Override
    protected boolean hasUpNav() {
        return true;
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }
}
