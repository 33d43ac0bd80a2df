/*
 * Shows a swimmer's assigned meet events as RecyclerView rows and lets the user toggle each
 * event's approval status and change its entry time. groupSwimmerEvents must run before the list
 * is drawn, since it sets the event list, the row count and a snapshot of each event's approval
 * status taken at load time. Tapping a status icon edits the event in place and redraws, and
 * getStatusChangedSwimmerEvents later reports the events whose status differs from that snapshot.
 * Tapping an entry time only notifies the listener, and the caller returns the new time through
 * applyTimeAdjustChanges.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.SwimmerEvent;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MeetEntriesSwimmerAssignedEventsAdapter extends RecyclerView.Adapter<MeetEntriesSwimmerAssignedEventsAdapter.ViewHolder> {

    /**
     * Row count reported by getItemCount; it stays 0 until groupSwimmerEvents sets it to the list
     * size.
     */
    private int totalEvents;
    protected List<SwimmerEvent> swimmerEvents;
    /**
     * Approval statuses captured in groupSwimmerEvents, index-aligned with swimmerEvents, used as
     * the baseline for detecting changes.
     */
    protected List<String> swimmerEventStatusList;
    private final Context currentContext;
    private LayoutInflater mInflater;
    private MeetEntriesSwimmerAssignedEventsAdapterListener listener;
    public MeetEntriesSwimmerAssignedEventsAdapter(Context context) {
        currentContext = context;
        mInflater = LayoutInflater.from(context);
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with the parent for layout params but not attached, as
        // RecyclerView requires.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meet_entries_swimmer_assigned_event_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    // binds the data to the view holder for each row
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final SwimmerEvent swimmerEvent = swimmerEvents.get(position);

        holder.txtCourse.setText(String.format("%d %s", swimmerEvent.getDistance(), swimmerEvent.getStroke()));
        holder.txtAgeGroup.setText(swimmerEvent.getAgeGroup());
        holder.txtNumber.setText("#" + swimmerEvent.getEventNumber());
        // An entry time of 0 or less shows "NT"; a positive value is formatted as a race time with
        // the entry course's short name appended.
        String strEntryTime = "NT";
        if (swimmerEvent.getEntryTimeValue() > 0) {
            int resultTimePercent = swimmerEvent.getEntryTimeValue();
            strEntryTime = UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(resultTimePercent));
            strEntryTime += MeetUtils.Companion.courseShortNameById(swimmerEvent.getEntryTimeCourseId());
        }
        holder.txtEntryTime.setText(strEntryTime);

        // The icon is shown or hidden on every bind, so a recycled row matches its current event.
        if(swimmerEvent.isSwimUp()){
            holder.icnSwimup.setVisibility(View.VISIBLE);
        } else {
            holder.icnSwimup.setVisibility(View.GONE);
        }
        // Every branch below replaces this colour: approved gives blue for relays and green
        // otherwise, unapproved gives black, and any other status gives the relay-pending colour,
        // the requested colour or gray.
        int textColorResId = swimmerEvent.isRequested() ? R.color.requested_event_color : R.color.gray;
        if(swimmerEvent.isApproved()) {
            UIHelper.setImageBackground(holder.icnStatus, UIHelper.getDrawable(currentContext,
                    R.drawable.icon_status_approved));
            if(swimmerEvent.isRelay()) {
                textColorResId = R.color.primary_blue;
            } else {
                textColorResId = R.color.primary_green;
            }
        } else if(swimmerEvent.isUnApproved()) {
            UIHelper.setImageBackground(holder.icnStatus, UIHelper.getDrawable(currentContext,
                    R.drawable.icon_status_unapproved));
            textColorResId = R.color.primary_black;
        } else {
            UIHelper.setImageBackground(holder.icnStatus, UIHelper.getDrawable(currentContext,
                    R.drawable.icon_status_none));
            if(swimmerEvent.isRelay()) {
                textColorResId = R.color.run_meet_relay_pending_status;
            } else if (swimmerEvent.isRequested()) {
                textColorResId = R.color.requested_event_color;
            } else {
                textColorResId = R.color.gray;
            }
        }
        // The hand-entered marker also tracks the current event, since applyTimeAdjustChanges sets
        // this flag.
        holder.txtHanded.setVisibility(swimmerEvent.isHandEntered() ? View.VISIBLE : View.GONE);
        holder.txtCourse.setTextColor(UIHelper.getResourceColor(currentContext, textColorResId));
        holder.txtAgeGroup.setTextColor(UIHelper.getResourceColor(currentContext, textColorResId));
        holder.txtNumber.setTextColor(UIHelper.getResourceColor(currentContext, textColorResId));
        holder.txtEntryTime.setTextColor(UIHelper.getResourceColor(currentContext, textColorResId));

        // A violation means the event has qualification times and either no entry time (value 0)
        // or one that does not meet them; only the entry time turns red, and the other fields keep
        // the status colour.
        boolean hasViolation = swimmerEvent.hasQualificationTimes() && (swimmerEvent.getEntryTimeValue() == 0 || !swimmerEvent.isEntryTimeQualificationMet());
        if (hasViolation) {
            holder.txtEntryTime.setTextColor(UIHelper.getResourceColor(currentContext, R.color.dark_red_text));
        }
        // The click handler captures the position from bind time; notifyDataSetChanged rebinds
        // every row, so the captured index is refreshed after each change.
        final int rowIndex = position;
        holder.icnStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap moves the status one step: approved becomes "rejected", unapproved
                // becomes "commited", and any other status becomes "approved".
                if(swimmerEvent.isApproved()) {
                    swimmerEvents.get(rowIndex).setApprovalStatus("rejected");
                } else if(swimmerEvent.isUnApproved()){
                    swimmerEvents.get(rowIndex).setApprovalStatus("commited");
                } else{
                    swimmerEvents.get(rowIndex).setApprovalStatus("approved");
                }
                notifyDataSetChanged();
            }
        });

        holder.txtEntryTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the event and its current entry-time value to the listener, which is
                // expected to return the edited time through applyTimeAdjustChanges.
                getListener().onTimeAdjustClicked(swimmerEvent, swimmerEvent.getEntryTimeValue());
            }
        });


    }

    // total number of rows
    @Override
    public int getItemCount() {
        return totalEvents;
    }

    // stores and recycles views as they are scrolled off screen
    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView txtCourse;
        TextView txtNumber;
        TextView txtAgeGroup;
        TextView txtEntryTime;
        TextView txtHanded;
        View icnSwimup;
        View icnStatus;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            txtCourse = (TextView)rootView.findViewById(R.id.txtCourse);
            txtNumber = (TextView)rootView.findViewById(R.id.txtNumber);;
            txtAgeGroup = (TextView)rootView.findViewById(R.id.txtAgeGroup);;
            txtEntryTime = (TextView)rootView.findViewById(R.id.txtEntryTime);;
            txtHanded = (TextView)rootView.findViewById(R.id.txtHanded);
            icnSwimup = rootView.findViewById(R.id.icnSwimup);
            icnStatus = rootView.findViewById(R.id.icnStatus);
        }
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Neither clear nor restore changes the data; both only ask the list to redraw from the
     * current events.
     */
    public void clear() {
        notifyDataSetChanged();
    }

    public void restore() {
        notifyDataSetChanged();
    }


    /**
     * Sorts the caller's list in place, so the caller sees the new order, and keeps that same list
     * as the adapter's data.
     */
    public void groupSwimmerEvents(List<SwimmerEvent> swimmerEvents){
        Collections.sort(swimmerEvents, new Comparator<SwimmerEvent>() {
            @Override
            public int compare(SwimmerEvent o1, SwimmerEvent o2) {
                // Orders by getEventNo ascending, for example 3 before 5 (3 - 5 = -2); equal
                // numbers fall back to comparing getEventNumber.
                int result = o1.getEventNo() - o2.getEventNo();
                if(result == 0)
                    result = o1.getEventNumber().compareTo(o2.getEventNumber());
                return result;
            }
        });
        this.swimmerEvents = swimmerEvents;
        this.swimmerEventStatusList = new ArrayList<>();
        for (int i = 0; i < this.swimmerEvents.size(); i++) {
            this.swimmerEventStatusList.add(this.swimmerEvents.get(i).getApprovalStatus());
        }
        this.totalEvents = swimmerEvents.size();

        notifyDataSetChanged();
    }


    /**
     * Compares by index with the load-time snapshot, which is only valid while the list keeps the
     * order and size set in groupSwimmerEvents.
     */
    public List<SwimmerEvent> getStatusChangedSwimmerEvents() {
        List<SwimmerEvent> result = new ArrayList<>();
        for (int i = 0; i < this.swimmerEvents.size(); i++) {
            if (!this.swimmerEvents.get(i).getApprovalStatus().equals(this.swimmerEventStatusList.get(i))) {
                result.add(this.swimmerEvents.get(i));
            }
        }
        return result;
    }

    public List<SwimmerEvent> getSwimmerEvents() {
        return this.swimmerEvents;
    }
    public MeetEntriesSwimmerAssignedEventsAdapterListener getListener() {
        return listener;
    }

    public void setListener(MeetEntriesSwimmerAssignedEventsAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Updates only the first event equal to the target, setting its course (0 when no course is
     * given), an entry time from splitTime.toPercentages() and the hand-entered flag. The view
     * redraws even when no event matches.
     */
    public void applyTimeAdjustChanges(SwimmerEvent targetSwimmerEvent, SplitTime splitTime, Course course) {
        for (SwimmerEvent swimmerEvent : swimmerEvents) {
            if (!swimmerEvent.equals(targetSwimmerEvent)) {
                continue;
            }
            int courseId = 0;
            if (course != null) {
                courseId = course.getId();
            }
            targetSwimmerEvent.setEntryTimeCourseId(courseId);
            swimmerEvent.setEntryTimeCourseId(courseId);
            int value = splitTime.toPercentages();
            swimmerEvent.setEntryTimeValue(value);
            swimmerEvent.setHandEntered(true);
            break;
        }
        notifyDataSetChanged();
    }

    public interface MeetEntriesSwimmerAssignedEventsAdapterListener {
        void onTimeAdjustClicked(SwimmerEvent swimmerEvent, int currentPercent);
    }
}
