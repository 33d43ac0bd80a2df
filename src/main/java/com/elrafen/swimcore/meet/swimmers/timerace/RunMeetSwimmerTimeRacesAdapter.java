/*
 * Shows a swimmer's races for one event assignment as a sticky-header list. Each race gets one
 * header titled "RACE n", with a selection checkbox and a collapse state, and one row below it.
 * groupRaceResults builds one HeaderInfo per race, writes the assignment's heat and lane into each
 * race result and sets the row count. getView and getHeaderView then both map a list position to
 * the HeaderInfo at the same index. Collapse, selection and expanded-split state are kept as lists
 * of header ids in string form, outside the views, so they survive row recycling. Subclasses
 * adjust the display through the empty hook methods and resource-id getters.
 */
package com.elrafen.swimcore.meet.swimmers.timerace;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RaceResult;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.meet.swimmers.timerace.viewholder.TimeRaceViewHolder;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * StickyListHeadersAdapter asks for a header id per position, and SectionIndexer supports fast
 * scrolling with one section per race.
 */
public class RunMeetSwimmerTimeRacesAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    /**
     * Called from a header checkbox after the selection has been toggled; isChecked is the new
     * state.
     */
    public interface RunMeetSwimmerTimeRacesAdapterListener {
        public void onRaceResultCheckChanged(RaceResult raceResult, boolean isChecked);
    }

    /**
     * Holds a header row's child views, stored as the view's tag so recycled headers skip
     * findViewById.
     */
    protected class HeaderViewHolder
    {
        View ltHeader;
        TextView txtTitle;
        View icnArrow;
        View bottomLine;
        CheckBox chkSelect;
    }

    private RunMeetSwimmerTimeRacesAdapterListener listener;
    protected final Context currentContext;
    protected LayoutInflater mInflater;
    /**
     * One entry per race, in race order; list position i maps to entry i, whose id is i + 1.
     */
    protected List<HeaderInfo> mSections;
    protected MEMeetEvent meetEvent;
    protected RMEventAssignment assignment;
    /**
     * Header ids as decimal strings; every lookup converts with String.valueOf, so an id only
     * matches in that form.
     */
    protected List<String> collapsedItems;
    protected boolean isCollapse;
    protected List<String> headerSelectedItems;
    /**
     * Ids of rows whose split panel is open. The state lives here rather than in the views,
     * because a recycled row may have been expanded for another race.
     */
    protected List<String> splitDisplayingItems;

    protected boolean isDescendingOrder;

    /**
     * Filled by initSections: headers are the section titles and indices map section i to position
     * i.
     */
    protected String[] mSectionHeaders;
    protected int[] mSectionIndices;
    /**
     * Row count reported by getCount; stays 0 until groupRaceResults receives an assignment, so no
     * rows are requested before then.
     */
    protected int totalRaces;

    public RunMeetSwimmerTimeRacesAdapter(Context context, MEMeetEvent meetEvent) {
        currentContext = context;
        mInflater = LayoutInflater.from(context);
        this.meetEvent = meetEvent;
        // Every other method reads the lists created here, so they must exist before first use.
        resetData();
    }

    @Override
    public int getCount() {
        return totalRaces;
    }

    @Override
    public Object getItem(int position) {
        // Rows are read through getHeaderInfo instead of getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each position is both a row and its own section, so row and header share the same
        // HeaderInfo.
        final HeaderInfo headerInfo = getHeaderInfo(position);
        RaceResult raceResult = headerInfo.getRaceResult();
        final TimeRaceViewHolder holder;
        // Inflates once and caches the child lookups in a TimeRaceViewHolder tag; recycled views
        // reuse it.
        if (convertView == null) {
            holder = new TimeRaceViewHolder();
            convertView = mInflater.inflate(R.layout.run_meet_swimmer_time_races_sub_item, parent, false);
            holder.txtDelta = (TextView)convertView.findViewById(R.id.txtDelta);
            holder.txtHeatLane = (TextView)convertView.findViewById(R.id.txtHeatLane);
            holder.txtRecordedTime = (TextView)convertView.findViewById(R.id.txtRecordedTime);
            holder.txtRecordedTimeHanded = (TextView)convertView.findViewById(R.id.txtRecordedTimeHanded);
            holder.btnSplit = convertView.findViewById(R.id.btnSplit);
            holder.icnDelta = convertView.findViewById(R.id.icnDelta);
            holder.icnSplit = convertView.findViewById(R.id.icnSplit);
            holder.icnTopArrow = convertView.findViewById(R.id.icnTopArrow);
            holder.ltRaceSplits = (LinearLayout)convertView.findViewById(R.id.ltRaceSplits);
            convertView.setTag(holder);
        } else {
            holder = (TimeRaceViewHolder)convertView.getTag();
        }
        bindData(headerInfo, raceResult, holder);
        return convertView;
    }

    /**
     * Fills a row in this order: the split panel, the split button, total time, audited marker,
     * heat/lane, the delta against the entry time, and finally the did-not-finish override.
     */
    protected void bindData(final HeaderInfo headerInfo, final RaceResult result, final TimeRaceViewHolder holder) {
        // A recycled row may still hold split views from another race, so they are cleared first.
        holder.ltRaceSplits.removeAllViews();
        // Captured for the click handler: with no completed split the button does nothing and its
        // icon stays gray.
        final boolean showSplits = result.hasCompletedSplit();
        if (result.hasCompletedSplit()) {
            addSplitsView(headerInfo, result, holder.ltRaceSplits);
        }
        final View icnSplit = holder.icnSplit;
        final View icnTopArrow = holder.icnTopArrow;
        final View ltSplitsLayout = holder.ltRaceSplits;
        // The handler is replaced on every bind so it refers to this row's header and views, not
        // those of an earlier use of the recycled row.
        holder.btnSplit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        if (!showSplits) return;
                        if (ltSplitsLayout.getVisibility() == View.GONE) {
                            UIHelper.setImageBackground(icnSplit, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_red));
                            ltSplitsLayout.setVisibility(View.VISIBLE);
                            icnTopArrow.setVisibility(View.VISIBLE);
                            // The contains check keeps ids unique; List.remove below drops only
                            // the first match, so a duplicate would leave the row marked open.
                            if(!splitDisplayingItems.contains(String.valueOf(headerInfo.getId()))){
                                splitDisplayingItems.add(String.valueOf(headerInfo.getId()));
                            }
                        } else {
                            UIHelper.setImageBackground(icnSplit, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_blue));
                            ltSplitsLayout.setVisibility(View.GONE);
                            icnTopArrow.setVisibility(View.GONE);
                            splitDisplayingItems.remove(String.valueOf(headerInfo.getId()));
                        }
                    }
                });
            }
        });
        // Visibility is reapplied from splitDisplayingItems on every bind, so a recycled row shows
        // this race's state.
        ltSplitsLayout.setVisibility(splitDisplayingItems.contains(String.valueOf(headerInfo.getId())) ? View.VISIBLE: View.GONE);
        icnTopArrow.setVisibility(splitDisplayingItems.contains(String.valueOf(headerInfo.getId())) ? View.VISIBLE: View.GONE);
        // Icon choice: gray with no splits, red when the panel is open, blue when it is closed.
        UIHelper.setImageBackground(holder.icnSplit,
                UIHelper.getDrawable(currentContext,
                        showSplits ? (splitDisplayingItems.contains(String.valueOf(headerInfo.getId())) ? R.drawable.ic_mr_entry_red: R.drawable.ic_mr_entry_blue)
                                : R.drawable.ic_mr_entry_gray));
        holder.txtRecordedTime.setText(UIHelper.getRaceLapTimeString(result.getTotal()));
        holder.txtRecordedTime.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_black));
        holder.txtRecordedTimeHanded.setVisibility(result.isResultAudited() ? View.VISIBLE: View.GONE);
        // Only set when the inflated layout contains txtHeatLane.
        if (holder.txtHeatLane != null)
            holder.txtHeatLane.setText(UIHelper.getHeatLaneText(String.format("%d/%d", result.getHeat(), result.getLane())));
        // A positive entry time means there is a time to compare against. The delta is entry minus
        // total, so 6250 entry and 6100 total gives 150: a faster swim, shown as "-" plus the time
        // in green with the down arrow.
        if (assignment.getEntryTimeValue() > 0){
            holder.icnDelta.setVisibility(View.VISIBLE);
            final int delta = assignment.getEntryTimeValue() - result.getTotal();
            if (delta > 0) {
                holder.txtDelta.setText(String.format("-%s", UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(Math.abs(delta)))));
                holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_green));
                UIHelper.setImageBackground(holder.icnDelta, UIHelper.getDrawable(currentContext, getGreenArrowResourceId()));
                auditDeltaSigns(holder.txtDelta);
            } else if (delta < 0) {
                holder.txtDelta.setText(String.format("+%s", UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(Math.abs(delta)))));
                holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.dark_red_text));
                UIHelper.setImageBackground(holder.icnDelta, UIHelper.getDrawable(currentContext, getRedArrowResourceId()));
                auditDeltaSigns(holder.txtDelta);
            }else{
                holder.txtDelta.setText("---");
                holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.gray));
                holder.icnDelta.setVisibility(View.GONE);
            }
        } else {
            holder.txtDelta.setText("---");
            holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.gray));
            holder.icnDelta.setVisibility(View.GONE);
        }
        // Runs last on purpose: a did-not-finish result overrides the color, audited marker and
        // delta set above.
        if (result.isDidNotFinishedRace()) {
            holder.txtRecordedTime.setTextColor(UIHelper.getResourceColor(currentContext, R.color.gray));
            holder.txtRecordedTimeHanded.setVisibility(View.GONE);
            holder.txtDelta.setText("---");
            holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.gray));
            holder.icnDelta.setVisibility(View.GONE);
        }
    }

    /**
     * Empty hooks for subclasses, called while binding deltas, split cells and header checkboxes.
     */
    protected void auditDeltaSigns(TextView txtDelta) {}
    protected void addDeltaView(TextView txtSplit, ViewGroup rowLayout, RaceResult result, int i, boolean isFirstSplit){}
    protected void setCheckboxVisibility(CheckBox chkSelect){}

    protected int getSplitTextSize(){
        // Passed to TextView.setTextSize, which takes sp units.
        return 16;
    }

    /**
     * Adds the non-zero splits to parent two per row. Each cell shows the split and the running
     * total accumulated in totalLaps.
     */
    protected void addSplitsView(HeaderInfo headerInfo, RaceResult raceResult, ViewGroup parent) {
        LinearLayout rowLayout = new LinearLayout(currentContext);
        int totalLaps = 0;
        for (int i = 0; i < raceResult.getSplits().size(); i++) {
            // Zero splits are skipped, but the column still comes from the raw index. So splits
            // [a, 0, b] put a alone in one row and b at column 0 of a new row.
            if (raceResult.getSplits().get(i) == 0) continue;
            totalLaps = totalLaps + raceResult.getSplits().get(i);
            // splits are laid out two per row
            int columnIndex = i % 2;
            // The row made before the loop is never attached. If the first non-zero split lands in
            // column 1, as with [0, a], getParent() is null and a fresh row is created and added.
            if (columnIndex == 0 || rowLayout.getParent() == null) {
                rowLayout = new LinearLayout(currentContext);
                parent.addView(rowLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            TextView txtSplit = new ODTextView(currentContext);
            txtSplit.setText(UIHelper.getRaceLapTimeString(raceResult.getSplits().get(i), totalLaps), TextView.BufferType.SPANNABLE);
            // Each cell is half the screen width minus 100 pixels and 36dp tall.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIHelper.getScreenWidth(currentContext) / 2 - 100, (int) UIHelper.dpToPixel(36));
            txtSplit.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            txtSplit.setTextSize(getSplitTextSize());
            rowLayout.addView(txtSplit, params);
            // The last argument is true only when this split opens a row and is the final index.
            // With three splits it is true at i = 2, where the split sits alone.
            addDeltaView(txtSplit, rowLayout, raceResult, i, columnIndex == 0 && i == raceResult.getSplits().size() - 1);
        }
    }

    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        final HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(getHeaderViewResourceId(), parent, false);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            holder.chkSelect = (CheckBox) convertView.findViewById(R.id.chkSelect);
            holder.ltHeader = convertView.findViewById(R.id.ltHeader);
            holder.icnArrow = convertView.findViewById(R.id.icnArrow);
            holder.bottomLine = convertView.findViewById(R.id.bottomLine);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        final HeaderInfo headerInfo = getHeaderInfo(position);
        if(headerInfo != null){
            holder.txtTitle.setText(headerInfo.getTitle());
            // Toggles selection, then reports the new state. A listener must be set before a
            // header checkbox is tapped, because getListener() is dereferenced directly.
            holder.chkSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isHeaderSelected(headerInfo.getId())){
                        deselectHeader(headerInfo.getId());
                    }else{
                        selectHeader(headerInfo.getId());
                    }
                    getListener().onRaceResultCheckChanged(headerInfo.getRaceResult(), isHeaderSelected(headerInfo.getId()));
                }
            });
            holder.chkSelect.setChecked(isHeaderSelected(headerInfo.getId()));
            // A collapsed header hides its content and arrow and shows only the bottom line.
            if (isGroupCollapsed(headerInfo.getId())) {
                holder.ltHeader.setVisibility(View.GONE);
                holder.icnArrow.setVisibility(View.GONE);
                holder.bottomLine.setVisibility(View.VISIBLE);
            } else {
                holder.ltHeader.setVisibility(View.VISIBLE);
                holder.icnArrow.setVisibility(View.VISIBLE);
                holder.bottomLine.setVisibility(View.GONE);
            }
        }
        // Runs for every header, so subclasses can show or hide the checkbox.
        setCheckboxVisibility(holder.chkSelect);
        return convertView;
    }

    /**
     * Green down arrow marks a time faster than the entry time; the red up arrow below marks a
     * slower one.
     */
    protected int getGreenArrowResourceId(){
        return R.drawable.icn_delta_down_green;
    }

    protected int getRedArrowResourceId(){
        return R.drawable.icn_delta_up_red;
    }

    protected int getHeaderViewResourceId() {
        return R.layout.run_meet_swimmer_time_races_group_item;
    }

    /**
     * Creates one section per race, titled from its 1-based number: three races give "RACE 1" to
     * "RACE 3" with ids 1 to 3 and indices 0 to 2.
     */
    protected void initSections(List<RaceResult> raceResults){
        mSections.clear();
        mSectionIndices = new int[raceResults.size()];
        mSectionHeaders = new String[raceResults.size()];
        for(int i =0; i< raceResults.size(); i++){
            String title = String.format("RACE %d", i + 1);
            mSectionIndices[i] = i;
            mSectionHeaders[i] = title;
            mSections.add(new HeaderInfo(i + 1, title));
        }
    }

    /**
     * A null assignment only zeroes the count; the sections, previous assignment and state lists
     * stay as they were.
     */
    public void groupRaceResults(RMEventAssignment eventAssignment){
        if(eventAssignment != null) {
            assignment = eventAssignment;
            initSections(assignment.getAssignment().getRaces());
            totalRaces = assignment.getAssignment().getRaces().size();
            for (int i = 0; i < assignment.getAssignment().getRaces().size(); i++) {
                // Writes the assignment's heat and lane into each race result object itself, so
                // every race shows the assignment's heat and lane.
                mSections.get(i).setRaceResult(assignment.getAssignment().getRaces().get(i), assignment.getHeat(), assignment.getLane());
            }
        }else{
            totalRaces = 0;
        }
        notifyDataSetChanged();
    }

    @Override
    public long getHeaderId(int position) {
        final HeaderInfo headerInfo = getHeaderInfo(position);
        if(headerInfo != null){
            return headerInfo.getId();
        }
        return -1;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        if(mSectionIndices.length == 0){
            return 0;
        }
        if(sectionIndex >= mSectionIndices.length){
            sectionIndex = mSectionIndices.length - 1;
        }else if (sectionIndex < 0) {
            sectionIndex = 0;
        }
        return  mSectionIndices[sectionIndex];
    }

    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    @Override
    public Object[] getSections() {
        return mSectionHeaders;
    }

    protected HeaderInfo getHeaderInfo(int position) {
        return mSections.get(position);
    }

    /**
     * Compared against header ids, which is what callers pass despite the parameter name.
     */
    public boolean isGroupCollapsed(int groupPosition){
        return collapsedItems.contains(String.valueOf(groupPosition));
    }

    /**
     * Like collapse, expand and expandAll, this does not call notifyDataSetChanged; the caller
     * must, or the list keeps showing the old state.
     */
    public void collapseAll(){
        collapsedItems.clear();
        for(final HeaderInfo headerInfo: mSections){
            collapsedItems.add(String.valueOf(headerInfo.getId()));
        }
    }

    public void collapse(long headerId){
        if(!collapsedItems.contains(String.valueOf(headerId))){
            collapsedItems.add(String.valueOf(headerId));
        }
    }

    /**
     * Both clear and restore only ask the list to redraw; no data is changed.
     */
    public void clear(){
        notifyDataSetChanged();
    }

    public void restore(){
        notifyDataSetChanged();
    }

    /**
     * Returns 0 when no header has the id, the same as for the first header.
     */
    public int getHeaderPosition(long headerId) {
        for (int i =0; i< mSections.size(); i++) {
            if (mSections.get(i).getId() == headerId) {
                return i;
            }
        }
        return 0;
    }

    public void expandAll(){
        collapsedItems.clear();
    }

    public void expand(long headerId){
        collapsedItems.remove(String.valueOf(headerId));
    }

    public RunMeetSwimmerTimeRacesAdapterListener getListener() {
        return listener;
    }

    public void setListener(RunMeetSwimmerTimeRacesAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the adapter's own list, so changes made by the caller affect the rows.
     */
    public List<HeaderInfo> getAllSections() {
        return mSections;
    }

    public List<String> getCollapsedItems() {
        return collapsedItems;
    }

    /**
     * The list passed in is used directly, so later changes by the adapter land in the caller's
     * list; the same holds for the other list setters.
     */
    public void setCollapsedItems(List<String> collapsedItems) {
        this.collapsedItems = collapsedItems;
    }

    /**
     * Expands everything, then collapses each header when requested, and redraws once at the end.
     */
    public void setCollapse(boolean isCollapse) {
        this.isCollapse = isCollapse;
        expandAll();
        if(isCollapse){
            for (HeaderInfo headerInfo : mSections) {
                collapse(headerInfo.getId());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the state lists but leaves totalRaces and assignment unchanged and does not redraw.
     */
    public void resetData(){
        mSections = new ArrayList<>();
        collapsedItems = new ArrayList<>();
        headerSelectedItems = new ArrayList<>();
        splitDisplayingItems = new ArrayList<>();
    }

    public boolean isHeaderSelected(int headerId){
        return headerSelectedItems.contains(String.valueOf(headerId));
    }

    public void deselectAllHeaders() {
        headerSelectedItems.clear();
    }

    public void deselectHeader(int headerId){
        headerSelectedItems.remove(String.valueOf(headerId));
    }

    public void selectHeader(int headerId){
        if(!headerSelectedItems.contains(String.valueOf(headerId))){
            headerSelectedItems.add(String.valueOf(headerId));
        }
    }

    /**
     * Returns selected race results in race order, not in the order they were ticked.
     */
    public List<RaceResult> getSelectedItems(){
        List<RaceResult> selectedItems = new ArrayList<RaceResult>();

        for(final HeaderInfo headerInfo: mSections){
            if(isHeaderSelected(headerInfo.getId())){
                selectedItems.add(headerInfo.getRaceResult());
            }
        }
        return selectedItems;
    }

    public List<RaceResult> getAllRaceResults(){
        List<RaceResult> selectedItems = new ArrayList<RaceResult>();

        for(final HeaderInfo headerInfo: mSections){
            selectedItems.add(headerInfo.getRaceResult());
        }
        return selectedItems;
    }

    /**
     * Selects every current header and redraws; any stale ids are dropped by the clear.
     */
    public void checkAll(){
        headerSelectedItems.clear();

        for(final HeaderInfo headerInfo: mSections){
            selectHeader(headerInfo.getId());
        }
        notifyDataSetChanged();
    }

    public void uncheckAll(){
        headerSelectedItems.clear();
        notifyDataSetChanged();
    }

    public List<String> getHeaderSelectedItems() {
        return headerSelectedItems;
    }

    public void setHeaderSelectedItems(List<String> headerSelectedItems) {
        this.headerSelectedItems = headerSelectedItems;
    }

    public List<String> getSplitDisplayingItems() {
        return splitDisplayingItems;
    }

    public void setSplitDisplayingItems(List<String> splitDisplayingItems) {
        this.splitDisplayingItems = splitDisplayingItems;
    }

    /**
     * Links a section id and title to the race result shown in that section's row.
     */
    public class HeaderInfo {
        private int id;
        private String title;
        private RaceResult raceResult;

        public HeaderInfo(int id, String title) {
            this.id = id;
            this.setTitle(title);
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public RaceResult getRaceResult() {
            return raceResult;
        }

        /**
         * The race result must be non-null, since heat and lane are written into it here.
         */
        public void setRaceResult(RaceResult raceResult, int heat, int lane) {
            this.raceResult = raceResult;
            this.raceResult.setHeat(heat);
            this.raceResult.setLane(lane);
        }
    }
}
