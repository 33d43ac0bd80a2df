/*
 * Shows one row per meet for a swimmer's top times in a RecyclerView, with the date, meet name,
 * time, course and optional split times. groupTopTimes must supply the list before anything binds,
 * because the item count stays zero until then. onBindViewHolder then fills each row from its
 * SwimmerTopTime and wires three taps: the row selects that time, the convert button steps to
 * another course's converted time, and the entry button expands or collapses the splits. Per-meet
 * state (which course is shown and whether the splits are open) is kept in the adapter, keyed by
 * meet id as a string, so recycled holders redraw the same way.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.SwimmerTopTime;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwimmerBestTimeEventDetailAdapter extends RecyclerView.Adapter<SwimmerBestTimeEventDetailAdapter.ViewHolder> {
    private final Context currentContext;
    private LayoutInflater mInflater;
    private List<SwimmerTopTime> topTimes;
    /**
     * Cached from the list size in groupTopTimes and returned by getItemCount. It stays 0 until
     * that call, which keeps onBindViewHolder from reading the unset list.
     */
    private int totalMeetResults;
    /**
     * Meet ids, as strings, whose split list is expanded; rows that share a meet id also share
     * this state.
     */
    private List<String> entryExpandItems;
    private SwimmerBestTimeEventDetailAdapterListener listener;

    /**
     * Static, so the selected id is shared by every instance of this adapter. It starts at 0, so
     * before any tap a top time whose id is 0 is drawn as selected.
     */
    public static int SelectedTopTimeID;

    public interface SwimmerBestTimeEventDetailAdapterListener {
        void onSwimmerTopTimeSelected(SwimmerTopTime swimmerTopTime);
    }

    @Override
    public SwimmerBestTimeEventDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.swimmer_best_time_event_detail_meet_sub_item, parent, false);
        return new SwimmerBestTimeEventDetailAdapter.ViewHolder(view);
    }

    /**
     * Maps a meet id string to the course name that displayBestTime last showed for that meet. A
     * missing key means no course has been shown yet, and the lookup yields null.
     */
    private Map<String, String> displayedBestTimeCourses;

    public SwimmerBestTimeEventDetailAdapter(Context context){
        currentContext = context;
        mInflater = LayoutInflater.from(context);
        entryExpandItems = new ArrayList<>();
        displayedBestTimeCourses = new HashMap<>();
    }

    @Override
    public void onBindViewHolder(SwimmerBestTimeEventDetailAdapter.ViewHolder holder, int position) {
        LogUtils.d(" on bind view");
        final SwimmerTopTime topTime = topTimes.get(position);
        topTime.convertBestTimes();
        final LinearLayout ltEntryList = holder.ltEntryList;
        final View icEntry = holder.icEntry;
        final TextView txtTime = holder.txtTime;
        final TextView txtType = holder.txtType;
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing the id before notifyDataSetChanged lets every row rebind against it, so
                // the old row loses its gray highlight and this one gains it. getListener() is
                // called without a null check, so setListener must run before rows can be tapped.
                SelectedTopTimeID = topTime.getId();
                getListener().onSwimmerTopTimeSelected(topTime);
                notifyDataSetChanged();
            }
        });
        holder.btnConvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the currently shown course (null on first use) so SwimmerTopTime can pick
                // the next one. displayBestTime then records the new course, so repeated taps keep
                // stepping on.
                String displayedSplitCourse = displayedBestTimeCourses.get(String.valueOf(topTime.getMeetId()));
                String nextCourseTime = topTime.getNextConvertedTimeAndCourse(displayedSplitCourse);
                displayBestTime(topTime, nextCourseTime, txtTime, txtType);
            }
        });
        // Evaluated once per bind and captured by the entry click handler, so a tap decides by the
        // splits present when the row was bound.
        boolean hasSplitsTime = topTime != null && topTime.getSplits() != null && topTime.getSplits().size() > 0;
        holder.btnEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        if(!hasSplitsTime) return;
                        // Toggles by membership. A meet already in the list is removed and its
                        // splits are hidden with the blue icon; otherwise it is added and shown
                        // with the red icon, matching what setEntryHeaderVisibility draws on
                        // rebind.
                        if(entryExpandItems.contains(String.valueOf(topTime.getMeetId()))){
                            entryExpandItems.remove(String.valueOf(topTime.getMeetId()));
                            UIHelper.makeViewInvisible(ltEntryList, View.GONE);
                            UIHelper.setImageBackground(icEntry, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_blue));
                        }else {
                            entryExpandItems.add(String.valueOf(topTime.getMeetId()));
                            UIHelper.makeViewVisible(ltEntryList);
                            UIHelper.setImageBackground(icEntry, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_red));
                        }
                    }
                });
            }
        });
        if(topTime != null){
            holder.txtDate.setText(Utils.dateToStringShortYear(topTime.getSwimDateValue()));
            holder.txtMeet.setText(topTime.getMeetName());
            holder.txtPrelim.setVisibility(topTime.isFinal()?View.GONE:View.VISIBLE);
            // Looks up the course last shown for this meet, so a rebound or recycled row keeps a
            // converted time instead of resetting it.
            displayBestTime(topTime, topTime.getConvertedTimeAndCourse(displayedBestTimeCourses.get(String.valueOf(topTime.getMeetId()))), holder.txtTime, holder.txtType);
            int resId = SelectedTopTimeID == topTime.getId() ? R.color.ultra_gray : R.color.primary_white;
            holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(currentContext, resId));
            // splitTimeListView stays with the holder, so its items are replaced here on each
            // bind. With no splits, the placeholder text shows instead.
            if(topTime.getSplits() != null && topTime.getSplits().size() > 0){
                holder.ltSplitTimes.setVisibility(View.VISIBLE);
                holder.txtNoSplit.setVisibility(View.GONE);
                holder.splitTimeListView.setItems(topTime.getSplits());
            }else{
                holder.ltSplitTimes.setVisibility(View.GONE);
                holder.txtNoSplit.setVisibility(View.VISIBLE);
            }
            // Reapplies the expanded state from entryExpandItems, because a recycled holder may
            // still show another meet's open or closed list.
            setEntryHeaderVisibility(hasSplitsTime, entryExpandItems.contains(String.valueOf(topTime.getMeetId())), ltEntryList, holder.icEntry);
        }
    }

    /**
     * Three looks: with no splits the list is hidden and the icon is gray, and the entry tap never
     * changes that; with splits, expanded is red and shown, collapsed is blue and hidden.
     */
    private void setEntryHeaderVisibility(boolean hasSplitsTime, boolean isExpand, View ltEntryList, View icEntry){
        if(hasSplitsTime){
            if(isExpand){
                ltEntryList.setVisibility(View.VISIBLE);
                UIHelper.setImageBackground(icEntry, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_red));
            }else{
                ltEntryList.setVisibility(View.GONE);
                UIHelper.setImageBackground(icEntry, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_blue));
            }
        }else {
            ltEntryList.setVisibility(View.GONE);
            UIHelper.setImageBackground(icEntry, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_gray));
        }
    }

    /**
     * Splits value on "-". With three parts the middle one is the course name and the last is the
     * time in milliseconds; with two parts they are the first and second. For example, "A-B-61230"
     * shows course B's code and the formatted 61230. Any other shape, or an empty value, shows a
     * warning dialog with the distance and available courses instead.
     */
    private void displayBestTime(SwimmerTopTime topTime, String value, TextView txtTime, TextView txtType){
        if(!TextUtils.isEmpty(value)){
            String[] items = value.split("-");
            if(items.length == 3){
                txtType.setText(CacheDataManager.getCourseCode(items[1]));
                // The course code turns red when its id differs from the swimmer's own course,
                // which marks a converted time.
                txtType.setTextColor(UIHelper.getResourceColor(CacheDataManager.getCourseByName(items[1]).getId() != topTime.getCourse() ? R.color.primary_red : R.color.black));

                // Integer.parseInt throws NumberFormatException if the time part is not an
                // integer.
                txtTime.setText(UIHelper.getTimeMillisecondsStringValue(Integer.parseInt(items[2])));
                // Saving the shown course lets the next convert tap and any rebind continue from
                // it.
                displayedBestTimeCourses.put(String.valueOf(topTime.getMeetId()), items[1]);
            }else if(items.length == 2){
                txtType.setText(CacheDataManager.getCourseCode(items[0]));
                txtType.setTextColor(UIHelper.getResourceColor(CacheDataManager.getCourseByName(items[0]).getId() != topTime.getCourse() ? R.color.primary_red : R.color.black));
                txtTime.setText(UIHelper.getTimeMillisecondsStringValue(Integer.parseInt(items[1])));
                displayedBestTimeCourses.put(String.valueOf(topTime.getMeetId()), items[0]);
            }else {
                DialogHelper.displayWarningDialog(BaseActivity.getInstance(), String.format("%d is only suitable for %s", topTime.getDistance(), topTime.getAvailableCourses()));
            }
        }else {
            DialogHelper.displayWarningDialog(BaseActivity.getInstance(), String.format("%d is only suitable for %s", topTime.getDistance(), topTime.getAvailableCourses()));
        }
    }

    @Override
    public int getItemCount() {
        return totalMeetResults;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids change whenever the list order changes.
        return position;
    }

    /**
     * Only redraws from the current list; neither clear nor restore changes topTimes or the count.
     */
    public void clear() {
        this.notifyDataSetChanged();
    }

    public void restore() {
        this.notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list reference and snapshots its size. Later size changes are not seen
     * until this is called again, and a null list throws when size() is read.
     */
    public void groupTopTimes(List<SwimmerTopTime> swimmerTopTimes) {
        this.topTimes = swimmerTopTimes;
        this.totalMeetResults = this.topTimes.size();
        this.notifyDataSetChanged();
    }

    public SwimmerBestTimeEventDetailAdapterListener getListener() {
        return listener;
    }

    public void setListener(SwimmerBestTimeEventDetailAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Each holder builds its own SplitTimeListView from the main activity given by CoreAppService
     * and adds it once to ltSplitTimes; onBindViewHolder only swaps its items.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtMeet;
        TextView txtDate;
        TextView txtTime;
        TextView txtType;
        View ltTitle;
        View rootView;
        View btnConvert;
        View btnEntry;
        View icEntry;
        View bottomLine;
        View txtPrelim;
        LinearLayout ltEntryList;
        LinearLayout ltSplitTimes;
        MeetSwimmerBestTimesAdapter.SplitTimeListView splitTimeListView;
        TextView txtNoSplit;

        public ViewHolder(View v) {
            super(v);
            this.rootView = v;
            txtMeet = v.findViewById(R.id.txtMeet);
            txtDate = v.findViewById(R.id.txtDate);
            txtTime = v.findViewById(R.id.txtTime);
            txtType = v.findViewById(R.id.txtType);
            txtNoSplit = v.findViewById(R.id.txtNoSplit);
            btnConvert = v.findViewById(R.id.btnConvert);
            btnEntry = v.findViewById(R.id.btnEntry);
            icEntry = v.findViewById(R.id.icEntry);
            ltTitle = v.findViewById(R.id.ltTitle);
            bottomLine = v.findViewById(R.id.bottomLine);
            txtPrelim = v.findViewById(R.id.txtPrelim);
            ltEntryList = v.findViewById(R.id.ltEntryList);
            ltSplitTimes = v.findViewById(R.id.ltSplitTimes);
            splitTimeListView = new MeetSwimmerBestTimesAdapter.SplitTimeListView(CoreAppService.getInstance().getMainActivity().provide());
            ltSplitTimes.addView(splitTimeListView, new ViewGroup.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
