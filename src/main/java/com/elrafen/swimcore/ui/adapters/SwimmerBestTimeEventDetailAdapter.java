/*
 * Shows one row per top time of a swimmer for a single event, each with meet, date, time, course
 * and an expandable splits section. groupTopTimes supplies the list and the row count.
 * onBindViewHolder fills a row and attaches its click handlers, and displayBestTime parses a
 * course-and-time string into the row. Two collections of per-meet state outlive view recycling:
 * the course currently shown for each meet, and which meets have their entry section expanded. The
 * selected row is held in a static id, so every instance of this adapter shares the highlight.
 */
package com.elrafen.swimcore.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.SwimmerTopTime;
import com.elrafen.ondeck.ui.adapters.MeetSwimmerBestTimesAdapter;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.swimcore.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwimmerBestTimeEventDetailAdapter extends RecyclerView.Adapter<SwimmerBestTimeEventDetailAdapter.ViewHolder> {
    /**
     * Id of the highlighted top time. It is static, so it persists across adapter instances and
     * rebinding, and onBindViewHolder compares it with each row's id.
     */
    public static int SelectedTopTimeID = 0;
    private final Context currentContext;

    private List<SwimmerTopTime> topTimes;
    /**
     * Copied from the list size in groupTopTimes and 0 until then, so no row is bound while
     * topTimes is still null.
     */
    private int totalMeetResults;
    private LayoutInflater mInflater;
    /**
     * Meet ids, as strings, whose entry section is expanded. It is keyed by meet id rather than
     * position, so the state follows the data when holders are recycled, and rows with the same
     * meet id share it.
     */
    private List<String> entryExpandItems;
    /**
     * Maps a meet id (as a string) to the course code last displayed for that meet, written by
     * displayBestTime. Rebinding uses it to show the same conversion, and the convert button uses
     * it to step to the next one.
     */
    private Map<String, String> displayedBestTimeCourses;
    public SwimmerBestTimeEventDetailAdapterListener getListener() {
        return listener;
    }

    public void setListener(SwimmerBestTimeEventDetailAdapterListener listener) {
        this.listener = listener;
    }

    private SwimmerBestTimeEventDetailAdapterListener listener;
    public interface SwimmerBestTimeEventDetailAdapterListener{
        void onSwimmerTopTimeSelected(SwimmerTopTime topTime);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView txtMeet, txtDate, txtTime, txtType, txtNoSplit;
        View btnConvert, btnEntry, icEntry, ltTitle, bottomLine, txtPrelim;
        LinearLayout ltEntryList, ltSplitTimes;
        /**
         * Created once per holder and added to ltSplitTimes in the constructor; onBindViewHolder
         * only replaces its items.
         */
        MeetSwimmerBestTimesAdapter.SplitTimeListView splitTimeListView;
        public ViewHolder(View view){
            super(view);
            this.rootView = view;
            txtMeet = view.findViewById(R.id.txtMeet);
            txtDate = view.findViewById(R.id.txtDate);
            txtTime = view.findViewById(R.id.txtTime);
            txtType = view.findViewById(R.id.txtType);
            txtNoSplit = view.findViewById(R.id.txtNoSplit);
            btnConvert = view.findViewById(R.id.btnConvert);
            btnEntry = view.findViewById(R.id.btnEntry);
            icEntry = view.findViewById(R.id.icEntry);
            ltTitle = view.findViewById(R.id.ltTitle);
            bottomLine = view.findViewById(R.id.bottomLine);
            txtPrelim = view.findViewById(R.id.txtPrelim);
            ltEntryList = view.findViewById(R.id.ltEntryList);
            ltSplitTimes = view.findViewById(R.id.ltSplitTimes);
            // Takes its context from the main activity through CoreAppService, not from the parent
            // view's context.
            splitTimeListView = new MeetSwimmerBestTimesAdapter.SplitTimeListView(CoreAppService.getInstance().getMainActivity().provide());
            ltSplitTimes.addView(splitTimeListView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
    public SwimmerBestTimeEventDetailAdapter(Context context) {
        this.currentContext = context;
        this.mInflater = LayoutInflater.from(context);
        entryExpandItems = new ArrayList<>();
        displayedBestTimeCourses = new HashMap<>();
    }

    @Override
    public SwimmerBestTimeEventDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.swimmer_best_time_event_detail_meet_sub_item, parent, false);
        return new SwimmerBestTimeEventDetailAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SwimmerBestTimeEventDetailAdapter.ViewHolder holder, int position) {
        LogUtils.d(" on bind view");
        final SwimmerTopTime topTime = topTimes.get(position);
        // Called before getConvertedTimeAndCourse and getNextConvertedTimeAndCourse are used for
        // this top time.
        topTime.convertBestTimes();
        final LinearLayout ltEntryList = holder.ltEntryList;
        final View icEntry = holder.icEntry;
        final TextView txtTime = holder.txtTime;
        final TextView txtType = holder.txtType;
        // Selecting a row stores its id, informs the listener and redraws every row, so the
        // ltTitle highlight moves from the old row to the new one.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectedTopTimeID = topTime.getId();
                getListener().onSwimmerTopTimeSelected(topTime);
                notifyDataSetChanged();
            }
        });
        // Asks for the conversion after the course currently shown for this meet. displayBestTime
        // then records the new course, so repeated taps step through the courses.
        holder.btnConvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String convertedCourse = topTime.getNextConvertedTimeAndCourse(displayedBestTimeCourses.get(String.valueOf(topTime.getMeetId())));
                displayBestTime(topTime, convertedCourse, txtTime, txtType);
            }
        });
        // Evaluated once per bind and captured by the entry click handler below.
        final boolean hasSplitsTime = topTime != null && topTime.getSplits() != null && topTime.getSplits().size() > 0;
        holder.btnEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no splits the tap does nothing. Otherwise it flips the meet id in
                // entryExpandItems and switches the section's visibility and icon together, the
                // same states setEntryHeaderVisibility restores on rebinding.
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        if (!hasSplitsTime) {
                            return;
                        }
                        if (entryExpandItems.contains(String.valueOf(topTime.getMeetId()))) {
                            entryExpandItems.remove(String.valueOf(topTime.getMeetId()));
                            UIHelper.makeViewInvisible(ltEntryList, View.GONE);
                            UIHelper.setImageBackground(icEntry, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_blue));
                        }else{
                            entryExpandItems.add(String.valueOf(topTime.getMeetId()));
                            UIHelper.makeViewVisible(ltEntryList);
                            UIHelper.setImageBackground(icEntry, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_red));
                        }
                    }
                });

            }
        });
        if (topTime != null) {
            holder.txtDate.setText(DateFormatUtils.Companion.dateToStringShortYear(topTime.getSwimDateValue()));
            holder.txtMeet.setText(topTime.getMeetName());
            holder.txtPrelim.setVisibility(topTime.isFinal() ? View.GONE : View.VISIBLE);
            // Passes the course remembered for this meet, so a recycled row keeps the conversion
            // chosen earlier instead of reverting.
            displayBestTime(topTime, topTime.getConvertedTimeAndCourse(displayedBestTimeCourses.get(String.valueOf(topTime.getMeetId()))), holder.txtTime, holder.txtType);
            // Gray for the selected top time, white for all others.
            holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(currentContext, SwimmerBestTimeEventDetailAdapter.SelectedTopTimeID == topTime.getId() ? R.color.ultra_gray : R.color.primary_white));
            if (topTime.getSplits() != null && topTime.getSplits().size() > 0) {
                holder.ltSplitTimes.setVisibility(View.VISIBLE);
                holder.txtNoSplit.setVisibility(View.GONE);
                holder.splitTimeListView.setItems(topTime.getSplits());
            } else {
                holder.ltSplitTimes.setVisibility(View.GONE);
                holder.txtNoSplit.setVisibility(View.VISIBLE);
            }
            setEntryHeaderVisibility(hasSplitsTime, entryExpandItems.contains(String.valueOf(topTime.getMeetId())), ltEntryList, holder.icEntry);
        }
    }
    /**
     * Three states. With no splits the section is hidden and the icon gray, whatever isExpanded
     * says. With splits and expanded, the section shows with a red icon. With splits and
     * collapsed, it is hidden with a blue icon.
     */
    private void setEntryHeaderVisibility(boolean hasSplitsTime, boolean isExpanded, View ltEntryList, View icEntry) {
        if(hasSplitsTime) {
            if(isExpanded) {
                ltEntryList.setVisibility(View.VISIBLE);
                UIHelper.setImageBackground(icEntry, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_red));
            }else {
                ltEntryList.setVisibility(View.GONE);
                UIHelper.setImageBackground(icEntry, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_blue));
            }
        }else {
            ltEntryList.setVisibility(View.GONE);
            UIHelper.setImageBackground(icEntry, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_gray));
        }
    }
    /**
     * Splits bestTimeString on "-". With three parts the course code is the second part and the
     * time the third; with two parts they are the first and second. For example "CODE-61230" shows
     * the name of course CODE, passes 61230 to the millisecond formatter and stores CODE for this
     * meet. The course text is black when it is the swim's own course and red for a conversion.
     * Any other part count, or an empty string, shows a warning with the distance and available
     * courses and leaves the stored course unchanged.
     */
    private void displayBestTime(SwimmerTopTime bestTime, String bestTimeString, TextView txtTime, TextView txtType) {
        if(!TextUtils.isEmpty(bestTimeString)) {
            String[] components = bestTimeString.split("-");
            if (components.length == 3){
                Course matchedCourse = MeetUtils.Companion.courseByCode(components[1]);
                txtType.setText(matchedCourse.getName());
                txtType.setTextColor(UIHelper.getResourceColor(matchedCourse.getId() == bestTime.getCourseId() ? R.color.black : R.color.primary_red));
                // Integer.parseInt throws NumberFormatException if the time part is not a whole
                // number.
                txtTime.setText(UIHelper.getTimeMillisecondsStringValue(Integer.parseInt(components[2])));
                displayedBestTimeCourses.put(String.valueOf(bestTime.getMeetId()), matchedCourse.getCode());
            }else if (components.length == 2){
                Course matchedCourse = MeetUtils.Companion.courseByCode(components[0]);
                txtType.setText(matchedCourse.getName());
                txtType.setTextColor(UIHelper.getResourceColor(matchedCourse.getId() == bestTime.getCourseId() ? R.color.black : R.color.primary_red));
                txtTime.setText(UIHelper.getTimeMillisecondsStringValue(Integer.parseInt(components[1])));
                displayedBestTimeCourses.put(String.valueOf(bestTime.getMeetId()), matchedCourse.getCode());
            } else {
                DialogHelper.displayWarningDialog(BaseActivity.getInstance(),  String.format("%d is only suitable for %s", bestTime.getDistance(), bestTime.getAvailableCourses()));
            }
        } else {
            DialogHelper.displayWarningDialog(BaseActivity.getInstance(),  String.format("%d is only suitable for %s", bestTime.getDistance(), bestTime.getAvailableCourses()));
        }
    }

    @Override
    public int getItemCount() {
        return totalMeetResults;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clear() {
        notifyDataSetChanged();
    }

    public void restore() {
        notifyDataSetChanged();
    }
    /**
     * Replaces the list and the count together, then redraws; the list is kept by reference.
     */
    public void groupTopTimes(List<SwimmerTopTime> topTimes){
        this.topTimes = topTimes;
        this.totalMeetResults = topTimes.size();
        notifyDataSetChanged();
    }
}
