/*
 * Feeds a sticky-header list that shows swimming race results grouped under one header per event
 * and heat, with per-row split breakdowns, time deltas against entry times, and check-box
 * selection. Callers fill the data through groupReviewByRaces or groupResultsByRaces; each builds
 * HeaderInfo sections by title and appends ItemInfo rows to them. Rows live only inside those
 * sections, so position lookups walk the sections in order and subtract each section's size.
 * Selection, collapsed headers and expanded split panels are held in lists keyed by strings or
 * ItemInfo equality, which lets that state outlive view recycling. Clicks are reported through
 * TestSetTimingResultsAdapterListener, which must be set before rows or headers are clicked.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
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
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.EventAssignment;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RaceResult;
import com.elrafen.ondeck.entities.RaceResultHistory;
import com.elrafen.ondeck.entities.RaceResultHistoryCollection;
import com.elrafen.ondeck.entities.RelayTeam;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.ui.entities.UISwimObject;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Rows are indexed by their flat position across all sections; StickyListHeaders draws a header
 * wherever getHeaderId changes between neighbouring rows.
 */
public class TestSetTimingResultsAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    private LayoutInflater mInflater;

    private final Context currentContext;

    /**
     * Ordered sections; each one's title is "EVENT <eventNumber> - HEAT <heat>" and its id is its
     * 1-based place in this list.
     */
    private List<HeaderInfo> mSections;
    /**
     * One entry per section, set to -1 when the sections are built and filled in by the group
     * methods once that section gets its first row; only the init methods assign it, so the
     * SectionIndexer methods need a group method to have run first.
     */
    private int[] mSectionIndices;
    /**
     * Section titles as returned by getSections, in the same order as mSections.
     */
    private String[] mSectionHeaders;

    /**
     * Header ids, stored as strings, of collapsed sections; getHeaderView hides the arrow and
     * header body for these.
     */
    protected List<String> collapsedItems;
    /**
     * Header ids, stored as strings, whose header check box shows as checked.
     */
    protected List<String> headerSelectedItems;
    /**
     * Keys of rows whose split panel is open, built in getView as event_member-or-team_heat_race,
     * so the panel state survives view recycling.
     */
    protected List<String> expandedRaceSplits;
    /**
     * Last value passed to setCollapse; only stored here.
     */
    protected boolean isCollapse;
    /**
     * Selected rows; contains and remove go through ItemInfo.equals, so a new ItemInfo with the
     * same swimmer, event, heat and race matches an existing entry.
     */
    protected List<ItemInfo> selectedItems;

    private TestSetTimingResultsAdapterListener listener;
    private MEMeetEvent meetEvent;
    /**
     * Running row count built by the group methods and returned by getCount.
     */
    private int totalItems;
    /**
     * Only stored and returned by its accessors.
     */
    private RaceResultHistoryCollection raceResultHistoryCollection;

    /**
     * When true, tapping a recorded time is ignored, and groupResultsByRaces lists every race of
     * each assignment rather than only the new one.
     */
    private boolean isInReviewMode;

    public interface TestSetTimingResultsAdapterListener {
        /**
         * Fired after a row's check box is toggled, and after a header's box is toggled with that
         * header's first row.
         */
        void onSwimmerSelected(UISwimObject swimmer, RaceResult raceResult);

        /**
         * Fired when a row is tapped, after selectedRace is set to that row's key.
         */
        void onRaceResultSelected(UISwimObject swimmer, RaceResult raceResult);

        /**
         * Fired when the recorded time is tapped outside review mode.
         */
        void onEditingSwimmerRecordedTime(UISwimObject swimmer, RaceResult raceResult);

        /**
         * Fired by the row's remove button; the adapter itself does not drop the row.
         */
        void onRaceResultDeleted(ItemInfo item);
    }

    /**
     * resetData creates the state lists; sections stay empty until a group method fills them.
     */
    public TestSetTimingResultsAdapter(Context context, boolean isInReviewMode) {
        this.currentContext = context;
        mInflater = LayoutInflater.from(context);
        this.isInReviewMode = isInReviewMode;
        resetData();
    }

    /**
     * One list row: a swimmer or relay team, one race result, an optional assignment, and the
     * entry time that deltas are measured against.
     */
    public class ItemInfo {
        private UISwimObject swimmer;
        private RaceResult raceResult;
        private RMEventAssignment assignment;
        /**
         * Entry time for this row; zero or below is shown as "NT" and turns off the total delta.
         */
        private int entryTime;

        public int getEntryTime() {
            return entryTime;
        }

        public void setEntryTime(int entryTime) {
            this.entryTime = entryTime;
        }

        public UISwimObject getSwimmer() {
            return swimmer;
        }

        public void setSwimmer(UISwimObject swimmer) {
            this.swimmer = swimmer;
        }

        public RaceResult getRaceResult() {
            return raceResult;
        }

        public void setRaceResult(RaceResult raceResult) {
            this.raceResult = raceResult;
        }

        /**
         * Leaves assignment null, so getAssignment falls back to the swimmer's heat result.
         */
        public ItemInfo(RaceResult raceResult, UISwimObject swimmer, int entryTime) {
            this.raceResult = raceResult;
            this.swimmer = swimmer;
            this.entryTime = entryTime;
        }


        /**
         * Used when the assignment is built separately from the swimmer, as in review grouping and
         * in review mode.
         */
        public ItemInfo(RaceResult raceResult, UISwimObject swimmer, RMEventAssignment assignment, int entryTime) {
            this.assignment = assignment;
            this.raceResult = raceResult;
            this.swimmer = swimmer;
            this.entryTime = entryTime;
        }

        /**
         * Returns the stored assignment, or the swimmer's heat result when none was given; getView
         * reads entry lap times from whichever comes back.
         */
        public RMEventAssignment getAssignment() {
            return assignment == null ? swimmer.getHeatResult() : assignment;
        }

        /**
         * Two rows are equal when swimmer id, event number (ignoring case), heat and race number
         * all match; selection and HeaderInfo.indexOf depend on this. Anything that is not an
         * ItemInfo falls back to identity.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof TestSetTimingResultsAdapter.ItemInfo) {
                return  getSwimmer().getId() == ((ItemInfo) o).getSwimmer().getId() &&
                        getRaceResult().getEventNumber().equalsIgnoreCase(((ItemInfo) o).getRaceResult().getEventNumber())  &&
                        getRaceResult().getHeat() == ((ItemInfo) o).getRaceResult().getHeat() &&
                        getRaceResult().getRaceNumber() == ((ItemInfo) o).getRaceResult().getRaceNumber()
                        ;
            }

            return super.equals(o);
        }
    }

    /**
     * A section: header id, title and its ordered rows. isHasSwimmers is false only after
     * normalizeSwimmers has added a placeholder row.
     */
    public class HeaderInfo {
        private int id;
        private String title;
        private List<ItemInfo> items;
        /**
         * Starts true; only normalizeSwimmers changes it.
         */
        private boolean isHasSwimmers = true;

        public HeaderInfo(int id, String title) {
            this.id = id;
            this.title = title;
            this.items = new ArrayList<>();
        }

        public String getTitle() {
            return title;
        }

        /**
         * Uses ItemInfo.equals, so it finds a row with matching keys, not only the same object.
         */
        public int indexOf(ItemInfo swimmer) {
            return this.items.indexOf(swimmer);
        }

        /**
         * Builds a row without an assignment, so the row uses the swimmer's heat result.
         */
        public void appendSwimmer(UISwimObject swimmer, RaceResult raceResult, int entryTime) {
            items.add(new TestSetTimingResultsAdapter.ItemInfo(raceResult, swimmer, entryTime));
        }

        /**
         * Builds a row with its own assignment.
         */
        public void appendSwimmer(UISwimObject swimmer, RaceResult raceResult, RMEventAssignment assignment, int entryTime) {
            items.add(new TestSetTimingResultsAdapter.ItemInfo(raceResult, swimmer, assignment, entryTime));
        }

        public int getId() {
            return id;
        }

        public List<ItemInfo> getSwimmers() {
            return this.items;
        }

        /**
         * False only for a section that holds just the placeholder row added by normalizeSwimmers.
         */
        public boolean hasSwimmers() {
            return this.isHasSwimmers;
        }

        /**
         * True when every real row's result is marked as collected by the admin; a
         * placeholder-only section is reported as collected without reading its null result.
         */
        public boolean isAllResultsCollectedByAdmin() {
            if (isHasSwimmers) {
                for (ItemInfo item : items) {
                    if (!item.getRaceResult().isCollectedByAdmin()) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * A placeholder-only section treats any row as first; otherwise the first position found
         * by ItemInfo.equals must be 0.
         */
        public boolean isFirstSwimmer(ItemInfo swimmer) {
            if (!isHasSwimmers) {
                return true;
            }

            return items.indexOf(swimmer) == 0 ;
        }

        /**
         * Decides whether getView draws the bottom separator; e.g. with 3 rows, only the row found
         * at index 2 counts as last.
         */
        public boolean isLastSwimmer(ItemInfo swimmer) {
            if (!isHasSwimmers) {
                return true;
            }

            return items.indexOf(swimmer) == items.size() - 1;
        }

        /**
         * Returns how many rows it added, 0 or 1, so a caller can add that to its count; an empty
         * section gets one placeholder row with null result and swimmer so it still has a row of
         * its own.
         */
        public int normalizeSwimmers() {
            if (items.size() > 0) {
                isHasSwimmers = true;
                return 0;
            }

            // getView skips rows whose swimmer is null, so this row draws only the inflated
            // layout.
            items.add(new ItemInfo(null, null, 0));
            isHasSwimmers = false;
            return 1;
        }
    }

    /**
     * totalItems should equal the sum of the section sizes; getItemInfoAtPosition returns null
     * past that sum.
     */
    @Override
    public int getCount() {
        return totalItems;
    }

    /**
     * Rows are not served through getItem; getView and the position helpers read ItemInfo straight
     * from the sections.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    /**
     * Ids are the flat positions, so they change whenever the sections are rebuilt.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Caches the row's child views on the recycled convertView, so findViewById runs only when a
     * row is inflated.
     */
    private class ViewHolder {
        View icnDelta;
        View icnSplit;
        View btnSplit;
        View btnRemove;
        View ltTitle;
        View ltSplits;
        View icnTopArrow;
        ViewGroup ltRaceSplits;
        View bottomLine;
        TextView txtName;
        TextView txtLane;
        TextView txtRecorded;
        TextView txtDelta;
        TextView txtHanded;
        TextView txtSeedTime;
        CheckBox chkSelect;
    }

    /**
     * Binds one row: texts, split panel, total delta, check box and click handlers. Every handler
     * is set again on each bind because the captured itemInfo changes when the view is recycled.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Both lookups walk the sections with the same position, so itemInfo belongs to
        // headerInfo.
        final ItemInfo itemInfo = getItemInfoAtPosition(position);
        final HeaderInfo headerInfo = getHeaderInfo(position);

        // Fields are looked up once when a row is inflated; a recycled view brings its holder in
        // its tag.
        if (convertView == null) {
            holder = new ViewHolder();

            int layoutId = meetEvent.isRelayEvent() ? R.layout.test_set_timing_results_sub_item :
                    R.layout.test_set_timing_results_sub_item;
            convertView = mInflater.inflate(layoutId, parent, false);
            holder.icnDelta = convertView.findViewById(R.id.icnDelta);
            holder.icnSplit = convertView.findViewById(R.id.icnSplit);
            holder.btnSplit = convertView.findViewById(R.id.btnSplit);
            holder.btnRemove = convertView.findViewById(R.id.btnRemove);
            holder.ltTitle = convertView.findViewById(R.id.ltTitle);
            holder.ltSplits = convertView.findViewById(R.id.ltSplits);
            holder.icnTopArrow = convertView.findViewById(R.id.icnTopArrow);
            holder.ltRaceSplits = convertView.findViewById(R.id.ltRaceSplits);
            holder.bottomLine = convertView.findViewById(R.id.bottomLine);

            holder.txtDelta = convertView.findViewById(R.id.txtDelta);
            holder.txtLane = convertView.findViewById(R.id.txtLane);
            holder.txtName = convertView.findViewById(R.id.txtName);
            holder.txtRecorded = convertView.findViewById(R.id.txtRecorded);
            holder.txtHanded = convertView.findViewById(R.id.txtHanded);
            holder.txtSeedTime = convertView.findViewById(R.id.txtSeedTime);
            holder.chkSelect = convertView.findViewById(R.id.chkSelect);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null row (past the end) or a placeholder row keeps whatever the layout or the earlier
        // bind left in place.
        if (itemInfo != null && itemInfo.getSwimmer() != null) {
            // Comes from the row's own assignment or the swimmer's heat result; used for entry lap
            // times and the entry time value.
            RMEventAssignment heatResult = itemInfo.getAssignment();

            // Entry times above 0 get the course suffix from the meet event; 0 or below shows
            // "NT".
            holder.txtSeedTime.setText(itemInfo.getEntryTime() > 0 ? UIHelper.getRaceLapTimeString(itemInfo.getEntryTime()) + this.meetEvent.getShortCourse() : "NT");
            holder.txtRecorded.setText(UIHelper.getRaceLapTimeString(itemInfo.getRaceResult().getTotal()) + this.meetEvent.getShortCourse());
            // A negative lane is shown as "SCR".
            holder.txtLane.setText(itemInfo.getRaceResult().getLane() >= 0 ? String.valueOf(itemInfo.getRaceResult().getLane()) : "SCR");

            // Default title for relay teams; only swimmer objects replace it below.
            String title = "RELAY " + itemInfo.getSwimmer().getRelayTeamName();

            // Title rule: if the member is found by CacheDataManager, use the full name; if not,
            // use "First, Last" from the swimmer; if both names are empty, use "Last, First" from
            // the history record or, for other result types, the full name.
            if (itemInfo.getSwimmer().isSwimmerObject()) {
                if (CacheDataManager.getMemberById(itemInfo.getSwimmer().getSwimmer().getMemberId(), true) == null) {
                    if (TextUtils.isEmpty(itemInfo.getSwimmer().getSwimmer().getFirstName()) &&
                            TextUtils.isEmpty(itemInfo.getSwimmer().getSwimmer().getLastName())) {
                        title = itemInfo.getRaceResult() instanceof RaceResultHistory ? ((RaceResultHistory) itemInfo.getRaceResult()).getLastName() + ", "
                                + ((RaceResultHistory) itemInfo.getRaceResult()).getFirstName() : itemInfo.getSwimmer().getFullName();
                    } else {
                        title = itemInfo.getSwimmer().getSwimmer().getFirstName() + ", " + itemInfo.getSwimmer().getSwimmer().getLastName();
                    }
                } else {
                    title = itemInfo.getSwimmer().getFullName();
                }
            }
            holder.txtName.setText(title);

            holder.txtHanded.setVisibility(itemInfo.getRaceResult().isHanded() ? View.VISIBLE : View.GONE);
            // Set on each bind; review mode ignores the tap so recorded times cannot be edited
            // there.
            holder.txtRecorded.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isInReviewMode) {
                        return;
                    }
                    if (getListener() != null) {
                        getListener().onEditingSwimmerRecordedTime(itemInfo.getSwimmer(), itemInfo.getRaceResult());
                    }
                }
            });

            /* Render race result items */
            holder.ltRaceSplits.removeAllViews();

            // Deltas for each split are shown only when the assignment has as many entry lap times
            // as the result has splits; e.g. 4 entry laps against 4 splits shows them, 4 against 3
            // shows the layout without deltas.
            boolean matchSetSplitsUI = heatResult.getAssignment().getEntryLapTimes().size() == itemInfo.getRaceResult().getSplits().size();
            // The row's split icon is blue when there are completed splits and gray when there are
            // none; the panel is rebuilt on each bind after removeAllViews.
            if (itemInfo.getRaceResult().hasCompletedSplit()) {
                LinearLayout linearLayout = new LinearLayout(currentContext);
                linearLayout.setGravity(Gravity.CENTER);

                // Running time through split k; e.g. splits 3000, 3100, 3050 give running totals
                // 3000, 6100, 9150.
                int lapTotal = 0;

                for (int k = 0; k < itemInfo.getRaceResult().getSplits().size(); k++) {
                    // A zero split ends the list; later splits are not drawn or summed.
                    if (itemInfo.getRaceResult().getSplits().get(k) == 0) {
                        break;
                    }

                    lapTotal += itemInfo.getRaceResult().getSplits().get(k);
                    // Splits are laid out two per row: each even k starts a new horizontal row,
                    // and the odd k after it joins that row.
                    if (k % 2 == 0) {
                        linearLayout = new LinearLayout(currentContext);
                        linearLayout.setGravity(Gravity.CENTER);

                        // Rows are 50dp high unless the result has more than two splits with time,
                        // in which case they wrap their content.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                itemInfo.getRaceResult().hasMoreThanTwoSplitsThatHaveTime() ? LinearLayout.LayoutParams.WRAP_CONTENT : (int) UIHelper.dpToPixel(50));

                        holder.ltRaceSplits.addView(linearLayout, layoutParams);
                    }

                    // Each split item shows lap time and running time twice, once in the delta
                    // layout and once in the no-delta layout; only one of the two is visible.
                    View lapItem = View.inflate(currentContext, R.layout.race_split_item, null);
                    View ltLapDelta = lapItem.findViewById(R.id.ltSplitsDelta);
                    View ltLapNoDelta = lapItem.findViewById(R.id.ltSplitsNoDelta);

                    ltLapDelta.setVisibility(matchSetSplitsUI ? View.VISIBLE : View.GONE);
                    ltLapNoDelta.setVisibility(matchSetSplitsUI ? View.GONE : View.VISIBLE);


                    TextView tvRunTime = lapItem.findViewById(R.id.txtRunTime);
                    TextView tvLapTime = lapItem.findViewById(R.id.txtLapTime);

                    tvLapTime.setText(UIHelper.getRaceLapTimeString(itemInfo.getRaceResult().getSplits().get(k)));
                    tvRunTime.setText(UIHelper.getRaceLapTimeString(lapTotal));

                    TextView tvRunTime2 = lapItem.findViewById(R.id.txtRunTime2);
                    TextView tvLapTime2 = lapItem.findViewById(R.id.txtLapTime2);

                    tvLapTime2.setText(UIHelper.getRaceLapTimeString(itemInfo.getRaceResult().getSplits().get(k)));
                    tvRunTime2.setText(UIHelper.getRaceLapTimeString(lapTotal));

                    // Width 0 with weight 0.5 gives each split half of its row.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, (int) UIHelper.dpToPixel(24));
                    layoutParams.weight = 0.5f;

                    linearLayout.addView(lapItem, layoutParams);

                    View sepDelta = lapItem.findViewById(R.id.sepDelta);
                    View icnDelta = lapItem.findViewById(R.id.icnDelta);
                    TextView txtDelta = lapItem.findViewById(R.id.txtDelta);
                    boolean isVisible;

                    // With matching split counts, each split's delta is entry lap k minus split k;
                    // e.g. entry 3200 against split 3050 gives 150, shown in green with a down
                    // arrow; -150 is red with an up arrow; 0 is "---" in gray with no arrow.
                    if (matchSetSplitsUI) {
                        // Without a positive entry time, no per-split delta is computed and "---"
                        // is shown instead.
                        if (heatResult.getEntryTimeValue() > 0) {
                            int delta = heatResult.getAssignment().getEntryLapTimeAtIndex(k) - itemInfo.getRaceResult().getSplits().get(k);

                            isVisible = true;

                            if (delta > 0) {
                                txtDelta.setText(UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(Math.abs(delta))));
                                txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_green));

                                UIHelper.setImageBackground(icnDelta, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_job_green));
                            } else if (delta == 0) {
                                isVisible = false;
                                txtDelta.setText("---");
                                txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.gray));
                            } else {
                                txtDelta.setText(UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(Math.abs(delta))));
                                txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.dark_red_text));

                                UIHelper.setImageBackground(icnDelta, UIHelper.getDrawable(currentContext, R.drawable.arrow_up_job_red));
                            }
                        } else {
                            // Gray placeholder when there is no entry time to compare against.
                            txtDelta.setText("---");
                            txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.gray));
                            isVisible = false;
                        }

                        // Delta text and separator are always shown in the matching layout; only
                        // the arrow depends on a nonzero delta.
                        txtDelta.setVisibility(View.VISIBLE);
                        sepDelta.setVisibility(View.VISIBLE);

                        if (isVisible) {
                            icnDelta.setVisibility(View.VISIBLE);
                        }
                    }

                    // Fills the empty right half when the last completed lap falls on an even
                    // index; e.g. 3 completed laps put k=2 alone in the second row, so a
                    // transparent half-width spacer is added.
                    if (k % 2 == 0 && k == (itemInfo.getRaceResult().getNumberOfCompletedLap() - 1)) {
                        View emptyView = new View(currentContext);
                        layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                        layoutParams.weight = 0.5f;

                        emptyView.setBackgroundColor(UIHelper.getResourceColor(currentContext, android.R.color.transparent));
                        linearLayout.addView(emptyView, layoutParams);
                    }
                }

                UIHelper.setImageBackground(holder.icnSplit, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_blue));
            } else {
                UIHelper.setImageBackground(holder.icnSplit, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_gray));
            }

            final View ltSplits = holder.ltSplits;
            final View icnTopArrow = holder.icnTopArrow;
            final View icnSplit = holder.icnSplit;

            // Key of the open split panel: event number from the swimmer's heat result, member id
            // or team name, heat, race number; it must match the key checked below so a recycled
            // view shows the right state.
            final String raceSplitsExpandedKey = itemInfo.getSwimmer().getHeatResult().getEventNumber() + "_" +
                    (itemInfo.getSwimmer().isSwimmerObject() ? itemInfo.getSwimmer().getSwimmer().getMemberId() : itemInfo.getSwimmer().getTeamName()) +
                    "_" + itemInfo.getRaceResult().getHeat() + "_" + itemInfo.getRaceResult().getRaceNumber();
            // Tapping the split button toggles the panel; rows without completed splits ignore it.
            holder.btnSplit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Runs the toggle through UIHelper.onRippleControlClicked rather than directly
                    // in onClick.
                    UIHelper.onRippleControlClicked(new Runnable() {
                        @Override
                        public void run() {
                            if (!itemInfo.getRaceResult().hasCompletedSplit()) {
                                return;
                            }

                            // Opening turns the icon red and records the key; closing turns it
                            // back to blue and removes the key.
                            if (ltSplits.getVisibility() == View.GONE) {
                                UIHelper.setImageBackground(icnSplit, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_red));

                                // The contains check keeps each key in the list only once.
                                if (!expandedRaceSplits.contains(raceSplitsExpandedKey)) {
                                    expandedRaceSplits.add(raceSplitsExpandedKey);
                                }

                                ltSplits.setVisibility(View.VISIBLE);
                                icnTopArrow.setVisibility(View.VISIBLE);
                            } else {
                                UIHelper.setImageBackground(icnSplit, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_blue));

                                expandedRaceSplits.remove(raceSplitsExpandedKey);

                                ltSplits.setVisibility(View.GONE);
                                icnTopArrow.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            });

            // Visibility comes from the key list, not from the recycled view, so panels opened on
            // other rows do not carry over.
            ltSplits.setVisibility(expandedRaceSplits.contains(raceSplitsExpandedKey) ? View.VISIBLE : View.GONE);
            icnTopArrow.setVisibility(expandedRaceSplits.contains(raceSplitsExpandedKey) ? View.VISIBLE : View.GONE);

            /* End of splits */

            boolean isVisible = false;
            // The total delta is "---" for a stopped race with no splits or with split counts that
            // differ from the entry laps.
            if (itemInfo.getRaceResult().isStopped() && (itemInfo.getRaceResult().getSplits().size() <= 0 || !matchSetSplitsUI)) {
                holder.txtDelta.setText("---");
                holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.gray));
            } else if (itemInfo.getEntryTime() > 0) {
                // Same sign rule as the split deltas: entry time minus recorded total; positive is
                // green with a down arrow, zero is "---", negative is red with an up arrow.
                int delta = itemInfo.getEntryTime() - itemInfo.getRaceResult().getTotal();
                isVisible = true;
                if (delta > 0) {
                    holder.txtDelta.setText(UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(Math.abs(delta))));
                    holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_green));

                    UIHelper.setImageBackground(holder.icnDelta, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_job_green));

                } else if (delta == 0) {
                    holder.txtDelta.setText("---");
                    holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.gray));
                    isVisible = false;
                } else {
                    holder.txtDelta.setText(UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(Math.abs(delta))));
                    holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.dark_red_text));

                    UIHelper.setImageBackground(holder.icnDelta, UIHelper.getDrawable(currentContext, R.drawable.arrow_up_job_red));
                }
            } else {
                // No entry time to compare against, so the arrow stays hidden.
                holder.txtDelta.setText("---");
                holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.gray));
            }

            // isVisible is true only in the nonzero entry-time branch.
            holder.icnDelta.setVisibility(isVisible ? View.VISIBLE : View.GONE);

            // Users for whom CacheDataManager.isNAAUser is true cannot pick results already
            // collected by the admin; the box is INVISIBLE so it still takes its space, and
            // selectItem refuses these rows too.
            holder.chkSelect.setVisibility(CacheDataManager.isNAAUser() && itemInfo.getRaceResult().isCollectedByAdmin() ? View.INVISIBLE : View.VISIBLE);
            // Checked state comes from the selection list through ItemInfo.equals, not from the
            // recycled view.
            holder.chkSelect.setChecked(isSelected(itemInfo));
            holder.chkSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unchecking a row also unchecks its header, so a header is not shown as
                    // checked while one of its rows is unchecked.
                    if (!isSelected(itemInfo)) {
                        selectItem(itemInfo);
                    } else {
                        deselectItem(itemInfo);
                        deselectHeader(headerInfo.getId());
                    }

                    // Redraws the rows first; the listener is called without a null check, so one
                    // must be set.
                    notifyDataSetChanged();
                    getListener().onSwimmerSelected(itemInfo.getSwimmer(), itemInfo.getRaceResult());
                }
            });

            // Only the last row of a section draws the bottom line.
            holder.bottomLine.setVisibility(headerInfo.isLastSwimmer(itemInfo) ? View.VISIBLE : View.GONE);

            View ltTitle = holder.ltTitle;

            // Highlight key: event number, race number and member id or team name; it does not
            // include the heat.
            final String key = itemInfo.getRaceResult().getEventNumber() + "_" + itemInfo.getRaceResult().getRaceNumber() +
                    "_" + (itemInfo.getSwimmer().isSwimmerObject() ? itemInfo.getSwimmer().getSwimmer().getMemberId() : itemInfo.getSwimmer().getTeamName());

            // Tapping a row makes it the only highlighted one, tells the listener and redraws so
            // the old highlight is cleared.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedRace = key;
                    getListener().onRaceResultSelected(itemInfo.getSwimmer(), itemInfo.getRaceResult());
                    notifyDataSetChanged();
                }
            });

            // The highlighted row gets the gray background; all others are reset to white, as
            // views are recycled.
            ltTitle.setBackgroundColor(UIHelper.getResourceColor(currentContext, key.equalsIgnoreCase(selectedRace) ?
                    R.color.gray_background : R.color.primary_white));
            // Removal is left to the listener; the adapter changes nothing here.
            holder.btnRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getListener().onRaceResultDeleted(itemInfo);
                }
            });
        }

        return convertView;
    }

    private class HeaderViewHolder {
        TextView txtTitle;
        TextView txtCount;
        CheckBox chkSelect;
        View icnArrow;
        View ltHeader;
    }

    /**
     * Binds the sticky header for the section that holds row i: title, row count, collapsed state
     * and the section check box.
     */
    @Override
    public View getHeaderView(int i, View convertView, ViewGroup parent) {
        final TestSetTimingResultsAdapter.HeaderViewHolder holder;
        // The member label text is set only once, when the header is inflated.
        if (convertView == null) {
            holder = new TestSetTimingResultsAdapter.HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.test_set_timing_results_group_item, parent, false);
            holder.txtTitle = convertView.findViewById(R.id.txtTitle);
            holder.txtCount = convertView.findViewById(R.id.txtCount);
            holder.chkSelect = convertView.findViewById(R.id.chkSelect);
            holder.icnArrow = convertView.findViewById(R.id.icnArrow);
            holder.ltHeader = convertView.findViewById(R.id.ltHeader);

            TextView tvMemeberTitle = convertView.findViewById(R.id.tvMemeberTitle);
            tvMemeberTitle.setText(UIHelper.getResourceString(R.string.label_member));

            convertView.setTag(holder);
        } else {
            holder = (TestSetTimingResultsAdapter.HeaderViewHolder) convertView.getTag();
        }

        // Null only when i is past the last row; the recycled view is then returned unchanged.
        final HeaderInfo headerInfo = getHeaderInfo(i);
        if (headerInfo != null) {
            holder.txtTitle.setText(headerInfo.getTitle());
            // Counts every row in the section, including a placeholder row if one was added.
            holder.txtCount.setText(String.valueOf(headerInfo.getSwimmers().size()));

            // Arrow and header body start hidden and are shown only when the header id is not in
            // collapsedItems.
            holder.icnArrow.setVisibility(View.GONE);
            holder.ltHeader.setVisibility(View.GONE);

            long headerId = getHeaderId(i);
            if (!collapsedItems.contains(String.valueOf(headerId))) {
                holder.icnArrow.setVisibility(View.VISIBLE);
                holder.ltHeader.setVisibility(View.VISIBLE);
            }

            // Hidden for NAA users when every row of the section was collected by the admin.
            holder.chkSelect.setVisibility(CacheDataManager.isNAAUser() && headerInfo.isAllResultsCollectedByAdmin() ? View.INVISIBLE : View.VISIBLE);
            holder.chkSelect.setChecked(isHeaderSelected(headerInfo.getId()));
            // Selecting a header selects all its rows, with selectItem skipping rows locked for
            // NAA users; deselecting clears all its rows.
            holder.chkSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isHeaderSelected(headerInfo.getId())) {
                        selectHeader(headerInfo.getId());
                        for (ItemInfo itemInfo : headerInfo.getSwimmers()) {
                            selectItem(itemInfo);
                        }
                    } else {
                        deselectHeader(headerInfo.getId());
                        for (ItemInfo itemInfo : headerInfo.getSwimmers()) {
                            deselectItem(itemInfo);
                        }
                    }

                    notifyDataSetChanged();
                    // The listener gets the section's first row, so the section must hold at least
                    // one row.
                    getListener().onSwimmerSelected(headerInfo.getSwimmers().get(0).getSwimmer(), headerInfo.getSwimmers().get(0).getRaceResult());
                }
            });


        }
        return convertView;
    }

    /**
     * Header ids are the sections' 1-based ids; -1 is returned for positions past the last row.
     */
    @Override
    public long getHeaderId(int i) {
        HeaderInfo headerInfo = getHeaderInfo(i);
        if (headerInfo != null) {
            return headerInfo.getId();
        }
        return -1;
    }

    /**
     * Clamps sectionIndex into range; with no sections it returns 0.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        if (mSectionIndices.length == 0) {
            return 0;
        }

        if (sectionIndex >= mSectionIndices.length) {
            sectionIndex = mSectionIndices.length - 1;
        } else if (sectionIndex < 0) {
            sectionIndex = 0;
        }
        return mSectionIndices[sectionIndex];
    }

    /**
     * Returns the index of the last section whose stored start is not above position.
     */
    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }


    /**
     * Same order as mSections.
     */
    @Override
    public Object[] getSections() {
        return mSectionHeaders;
    }

    /**
     * Only triggers a redraw; the data is left as is.
     */
    public void clear() {
        notifyDataSetChanged();
    }

    /**
     * Only triggers a redraw.
     */
    public void restore() {
        notifyDataSetChanged();
    }


    /**
     * Builds one section per distinct "EVENT - HEAT" title, in the order the races first show it;
     * the sort in groupReviewByRaces fixes that order.
     */
    private void initSectionsByRaceHistories(List<RaceResultHistory> races) {
        List<String> lsEventsAndHeats = new ArrayList<>();

        for (int i = 0; i < races.size(); i++) {
            RaceResultHistory raceResult = races.get(i);
            String title = String.format("EVENT %s - HEAT %d", raceResult.getEventNumber(), raceResult.getHeat());

            // Duplicate titles are skipped, so many races of one heat share one section.
            if (!lsEventsAndHeats.contains(title)) {
                lsEventsAndHeats.add(title);
            }
        }

        // re-init sections
        this.mSections.clear();
        // Old start indices and titles are replaced, not merged.
        this.mSectionIndices = new int[lsEventsAndHeats.size()];
        this.mSectionHeaders = new String[lsEventsAndHeats.size()];
        for (int i = 0; i < lsEventsAndHeats.size(); i++) {
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = lsEventsAndHeats.get(i);
            // Ids start at 1, so -1 from getHeaderId never clashes with a real section.
            mSections.add(new HeaderInfo(i + 1, lsEventsAndHeats.get(i)));
        }
    }

    /**
     * Same as initSectionsByRaceHistories, but reads titles from nested assignment lists, skipping
     * empty inner lists.
     */
    private void initSectionsByRaces(List<List<RMEventAssignment>> races) {
        List<String> lsEventsAndHeats = new ArrayList<>();

        for (int i = 0; i < races.size(); i++) {
            if (races.get(i).size() == 0) {
                continue;
            }

            for (RMEventAssignment heatResult : races.get(i)) {
                String title = String.format("EVENT %s - HEAT %d", heatResult.getEventNumber(), heatResult.getHeat());

                if (!lsEventsAndHeats.contains(title)) {
                    lsEventsAndHeats.add(title);
                }
            }
        }

        // re-init sections
        this.mSections.clear();
        this.mSectionIndices = new int[lsEventsAndHeats.size()];
        this.mSectionHeaders = new String[lsEventsAndHeats.size()];
        for (int i = 0; i < lsEventsAndHeats.size(); i++) {
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = lsEventsAndHeats.get(i);
            mSections.add(new HeaderInfo(i + 1, lsEventsAndHeats.get(i)));
        }
    }

    /**
     * Review grouping: sorts the histories, builds sections from them, then adds one row per
     * history under the section with its title. The races list is sorted in place, so the caller
     * sees the new order.
     */
    public void groupReviewByRaces(MEMeetEvent meetEvent, List<UISwimObject> uiSwimObjectList, List<RaceResultHistory> races) {
        // Descending order: event number value first, then event number text, then heat, then
        // recorded date, so within one heat the most recent race comes first.
        Collections.sort(races, new Comparator<RaceResultHistory>() {
            @Override
            public int compare(RaceResultHistory c1, RaceResultHistory c2) {
                if (c1.getEventNo() != c2.getEventNo()) {
                    return c2.getEventNo() - c1.getEventNo();
                }

                if (!c1.getEventNumber().equals(c2.getEventNumber())) {
                    return c2.getEventNumber().compareTo(c1.getEventNumber());
                }

                if (c1.getHeat() != c2.getHeat()) {
                    return c2.getHeat() - c1.getHeat();
                }

                return c2.getRecordedDateValue().compareTo(c1.getRecordedDateValue());
            }
        });

        // Stored before sections are built; getView reads it for the course suffix and the relay
        // check.
        this.meetEvent = meetEvent;

        initSectionsByRaceHistories(races);

        // The count restarts at 0; each history with a matching section adds one row.
        this.totalItems = 0;
        for (int i = 0; i < races.size(); i++) {
            RaceResultHistory raceResult = races.get(i);
            int sectionIndex = 0;

            String title = String.format("EVENT %s - HEAT %d", raceResult.getEventNumber(), raceResult.getHeat());
            // Linear search by title; the break after appending stops at the first match.
            for (sectionIndex = 0; sectionIndex < this.mSections.size(); sectionIndex++) {
                HeaderInfo header = this.mSections.get(sectionIndex);

                if (header.getTitle().equalsIgnoreCase(title)) {
                    // Rebuilds an assignment from the history record so the row's entry time and
                    // entry lap times come from that record; the same split list is used for both
                    // lap times and split times.
                    EventAssignment eventAssignment = new EventAssignment();
                    eventAssignment.setEntryTimeValue(raceResult.getEntryTimeValue());
                    eventAssignment.setEntryLapTimes(raceResult.getEntryTimeSplits());
                    eventAssignment.setEntrySplitTimes(raceResult.getEntryTimeSplits());

                    RMEventAssignment assignment = new RMEventAssignment(eventAssignment);
                    UISwimObject swimObject = null;
                    // Individual events match on member id, relay events on team name ignoring
                    // case; the first match wins.
                    for (UISwimObject item : uiSwimObjectList) {
                        if (meetEvent.isIndividualEvent() && item.getId() == raceResult.getMemberId() ||
                                meetEvent.isRelayEvent() && item.getTeamName().equalsIgnoreCase(raceResult.getTeamName())) {
                            swimObject = item;
                            break;
                        }
                    }

                    // With no match in the list, a row is still added: a Swimmer from the
                    // history's names when it has a member id above 0, or else the relay team
                    // found by MeetDataManager, or a new team holding only the name.
                    if (swimObject == null) {
                        if (raceResult.getMemberId() > 0) {
                            Swimmer swimmer = new Swimmer();

                            swimmer.setMemberId(raceResult.getMemberId());
                            swimmer.setFirstName(raceResult.getFirstName());
                            swimmer.setLastName(raceResult.getLastName());
                            swimmer.setAge(raceResult.getMemberAge());

                            swimObject = new UISwimObject(swimmer, assignment);
                        } else {
                            RelayTeam relayTeam = MeetDataManager.getRelayTeamByName(meetEvent.getMeetId(), meetEvent.getEventNumber(), raceResult.getTeamName());
                            if (relayTeam == null) {
                                relayTeam = new RelayTeam();
                                relayTeam.setTeamName(raceResult.getTeamName());
                            }

                            swimObject = new UISwimObject(relayTeam, assignment);
                        }
                    }

                    // Passes the assignment built above, so getView does not fall back to the
                    // swimmer's heat result.
                    header.appendSwimmer(swimObject, raceResult, assignment, raceResult.getEntryTimeValue());
                    this.totalItems++;
                    // Stores the running count after this row is added; e.g. the first section's
                    // first row sets it to 1.
                    if (this.mSectionIndices[sectionIndex] < 0) {
                        this.mSectionIndices[sectionIndex] = this.totalItems;
                    }

                    break;
                }
            }
        }
    }

    /**
     * Live grouping: builds sections from the assignments, then in review mode adds one row per
     * recorded race of each matched assignment; otherwise it adds only the assignment's new race,
     * when there is one.
     */
    public void groupResultsByRaces(MEMeetEvent meetEvent, List<UISwimObject> uiSwimObjectList, List<List<RMEventAssignment>> races) {
        this.meetEvent = meetEvent;

        initSectionsByRaces(races);
        this.totalItems = 0;

        // Shared by both loops; the inner loop resets it for each assignment.
        int sectionIndex = 0;

        for (int i = 0; i < races.size(); i++) {
            if (races.get(i).size() == 0) {
                continue;
            }

            for (RMEventAssignment heatResult : races.get(i)) {
                String title = String.format("EVENT %s - HEAT %d", heatResult.getEventNumber(), heatResult.getHeat());
                for (sectionIndex = 0; sectionIndex < this.mSections.size(); sectionIndex++) {
                    HeaderInfo header = this.mSections.get(sectionIndex);

                    if (header.getTitle().equalsIgnoreCase(title)) {
                        // Review mode lists every race in the assignment and then stops, so the
                        // new-race branch below is not run.
                        if (this.isInReviewMode) {
                            UISwimObject swimObject = null;
                            for (UISwimObject item : uiSwimObjectList) {
                                if (meetEvent.isIndividualEvent() && item.getId() == heatResult.getMemberId() ||
                                        meetEvent.isRelayEvent() && item.getTeamName().equalsIgnoreCase(heatResult.getTeamName())) {
                                    swimObject = item;
                                    break;
                                }
                            }

                            // Assignments whose swimmer or team is not in uiSwimObjectList add no
                            // rows here, unlike review grouping.
                            if (swimObject != null) {
                                // Relay objects without a team get it from MeetDataManager by team
                                // name before rows are added.
                                if (meetEvent.isRelayEvent() && swimObject.getRelayTeam() == null) {
                                    swimObject.setRelayTeam(MeetDataManager.getRelayTeamByName(meetEvent.getMeetId(), meetEvent.getEventNumber(), swimObject.getTeamName()));
                                }
                                // Each race of the assignment becomes its own row, all sharing
                                // this assignment and its entry time.
                                List<RaceResult> raceResults = heatResult.getAssignment().getRaces();
                                for (int k = 0; k < raceResults.size(); k++) {
                                    header.appendSwimmer(swimObject, raceResults.get(k), heatResult, heatResult.getEntryTimeValue());
                                    this.totalItems++;
                                    if (this.mSectionIndices[sectionIndex] < 0) {
                                        this.mSectionIndices[sectionIndex] = this.totalItems;
                                    }
                                }

                            }

                            break;
                        }

                        // Outside review mode, only an assignment with a new race adds a row, and
                        // the two-argument append makes that row use the swimmer's heat result.
                        if (heatResult.isHasNewRace()) {
                            UISwimObject swimObject = null;
                            for (UISwimObject item : uiSwimObjectList) {
                                if (meetEvent.isIndividualEvent() && item.getId() == heatResult.getMemberId() ||
                                        meetEvent.isRelayEvent() && item.getTeamName().equalsIgnoreCase(heatResult.getTeamName())) {
                                    swimObject = item;
                                    break;
                                }
                            }

                            if (swimObject != null) {
                                if (meetEvent.isRelayEvent() && swimObject.getRelayTeam() == null) {
                                    swimObject.setRelayTeam(MeetDataManager.getRelayTeamByName(meetEvent.getMeetId(), meetEvent.getEventNumber(), swimObject.getTeamName()));
                                }
                                header.appendSwimmer(swimObject, heatResult.getNewRace(), heatResult.getEntryTimeValue());
                                this.totalItems++;
                                if (this.mSectionIndices[sectionIndex] < 0) {
                                    this.mSectionIndices[sectionIndex] = this.totalItems;
                                }
                            }
                        }

                        // Stops at the first section with a matching title.
                        break;
                    }
                }
            }
        }
    }


    /**
     * Flat position of a header's first row, found by adding up the sizes of the sections before
     * it; e.g. sizes 3 and 2 put header id 2 at 3. An unknown id returns the total row count.
     */
    public int getHeaderPosition(long headerId) {
        int pos = 0;
        for (int sectionIndex = 0; sectionIndex < this.mSections.size(); sectionIndex++) {
            HeaderInfo header = this.mSections.get(sectionIndex);

            if (header.getId() == headerId) {
                return pos;
            }

            pos += header.getSwimmers().size();
        }

        // Reached only when no section has the id.
        return pos;
    }

    /**
     * Walks the sections, taking off each one's size until position falls inside; e.g. sizes 3 and
     * 2 with position 4 gives row 1 of the second section. Past the end it returns null.
     */
    private ItemInfo getItemInfoAtPosition(int position) {
        for (int sectionIndex = 0; sectionIndex < this.mSections.size(); sectionIndex++) {
            HeaderInfo section = this.mSections.get(sectionIndex);

            if (position < section.getSwimmers().size()) {
                return section.getSwimmers().get(position);
            }

            position -= section.getSwimmers().size();
        }

        return null;
    }

    /**
     * Same walk as getItemInfoAtPosition, but returns the section, so both agree for any position.
     */
    private HeaderInfo getHeaderInfo(int position) {
        for (int sectionIndex = 0; sectionIndex < this.mSections.size(); sectionIndex++) {
            HeaderInfo section = this.mSections.get(sectionIndex);

            if (position < section.getSwimmers().size()) {
                return section;
            }

            position -= section.getSwimmers().size();
        }

        return null;
    }

    /**
     * Swimmer of every real row in order; a swimmer with several races appears once per race, and
     * placeholder sections are skipped.
     */
    public List<UISwimObject> getSwimmers() {
        List<UISwimObject> swimmers = new ArrayList<>();

        for (int sectionIndex = 0; sectionIndex < this.mSections.size(); sectionIndex++) {
            HeaderInfo section = this.mSections.get(sectionIndex);

            if (!section.hasSwimmers()) {
                continue;
            }

            for (int k = 0; k < section.getSwimmers().size(); k++) {
                swimmers.add(section.getSwimmers().get(k).getSwimmer());
            }
        }

        return swimmers;
    }

    /**
     * True only when every section reports all results collected; with no sections it is true.
     */
    public boolean isAllResultsCollectedByAdmin() {
        for (int sectionIndex = 0; sectionIndex < this.mSections.size(); sectionIndex++) {
            if (!this.mSections.get(sectionIndex).isAllResultsCollectedByAdmin()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Header ids are compared as strings, matching how they are stored.
     */
    public boolean isGroupCollapsed(int headerId) {
        return this.collapsedItems.contains(String.valueOf(headerId));
    }

    /**
     * Replaces the collapsed set with every current header id; it does not redraw.
     */
    public void collapseAll() {
        this.collapsedItems.clear();
        for (HeaderInfo header : this.mSections) {
            this.collapsedItems.add(String.valueOf(header.getId()));
        }
    }

    /**
     * The contains check keeps each id in the list only once.
     */
    public void collapse(long headerId) {
        if (!this.collapsedItems.contains(String.valueOf(headerId))) {
            this.collapsedItems.add(String.valueOf(headerId));
        }
    }

    /**
     * Clears the collapsed set without a redraw.
     */
    public void expandAll() {
        this.collapsedItems.clear();
    }

    /**
     * Removes the id if present; unknown ids are ignored.
     */
    public void expand(long headerId) {
        this.collapsedItems.remove(String.valueOf(headerId));
    }

    public TestSetTimingResultsAdapterListener getListener() {
        return listener;
    }

    public void setListener(TestSetTimingResultsAdapterListener listener) {
        this.listener = listener;
    }

    public List<HeaderInfo> getAllSections() {
        return this.mSections;
    }

    public List<String> getCollapsedItems() {
        return collapsedItems;
    }

    /**
     * Resets to all expanded, then collapses every header when asked, and redraws once.
     */
    public void setCollapse(boolean isCollapse) {
        this.isCollapse = isCollapse;

        expandAll();

        if (isCollapse) {
            for (HeaderInfo header : this.mSections) {
                collapse(header.getId());
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Replaces the state lists with new empty ones and clears the highlighted race; sections are
     * emptied, but totalItems and the section arrays keep their values until the next group call.
     */
    public void resetData() {
        this.selectedRace = "";
        mSections = new ArrayList<>();
        collapsedItems = new ArrayList<>();
        selectedItems = new ArrayList<>();
        headerSelectedItems = new ArrayList<>();
        expandedRaceSplits = new ArrayList<>();
    }

    /**
     * Matches by ItemInfo.equals, not by identity.
     */
    public boolean isSelected(ItemInfo swimmer) {
        return selectedItems.contains(swimmer);
    }

    /**
     * Clears row and header selections; callers redraw.
     */
    public void deselectAll() {
        selectedItems.clear();
        headerSelectedItems.clear();
    }

    /**
     * Removes the first row equal by ItemInfo.equals.
     */
    public void deselectItem(ItemInfo raceResult) {
        selectedItems.remove(raceResult);
    }

    /**
     * Ignores duplicates and, for NAA users, rows already collected by the admin, so check-all and
     * header checks leave those out.
     */
    public void selectItem(ItemInfo raceResult) {
        if (CacheDataManager.isNAAUser() && raceResult.getRaceResult().isCollectedByAdmin()) {
            return;
        }

        if (!selectedItems.contains(raceResult)) {
            selectedItems.add(raceResult);
        }
    }

    /**
     * Highlight key of the tapped row, compared ignoring case in getView; an empty string
     * highlights nothing.
     */
    private String selectedRace;

    /**
     * Header ids are kept as strings in headerSelectedItems.
     */
    public boolean isHeaderSelected(int headerId) {
        return headerSelectedItems.contains(String.valueOf(headerId));
    }

    public void deselectHeader(int headerId) {
        headerSelectedItems.remove(String.valueOf(headerId));
    }

    /**
     * The contains check keeps each id in the list only once.
     */
    public void selectHeader(int headerId) {
        if (!headerSelectedItems.contains(String.valueOf(headerId))) {
            headerSelectedItems.add(String.valueOf(headerId));
        }
    }

    public List<ItemInfo> getSelectedItems() {
        return this.selectedItems;
    }

    /**
     * Stores the given list itself, so later selections go into the caller's list.
     */
    public void setSelectedItems(List<ItemInfo> swimmers) {
        this.selectedItems = swimmers;
    }

    /**
     * Clears the selection first, then selects every header and each row that selectItem accepts,
     * then redraws.
     */
    public void checkAll() {
        deselectAll();

        for (HeaderInfo header : this.mSections) {
            selectHeader(header.getId());

            for (ItemInfo swimmer : header.getSwimmers()) {
                selectItem(swimmer);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Clears rows and headers, then redraws.
     */
    public void uncheckAll() {
        deselectAll();
        notifyDataSetChanged();
    }

    /**
     * Real rows of all sections in display order; placeholder-only sections add nothing.
     */
    public List<TestSetTimingResultsAdapter.ItemInfo> getAllRaceResults() {
        List<TestSetTimingResultsAdapter.ItemInfo> raceResults = new ArrayList<>();

        for (int sectionIndex = 0; sectionIndex < this.mSections.size(); sectionIndex++) {
            if (this.mSections.get(sectionIndex).hasSwimmers()) {
                raceResults.addAll(this.mSections.get(sectionIndex).getSwimmers());
            }
        }

        return raceResults;
    }

    /**
     * Key of the highlighted row, in the format built in getView.
     */
    public String getSelectedRace() {
        return selectedRace;
    }

    public void setSelectedRace(String selectedRace) {
        this.selectedRace = selectedRace;
    }

    /**
     * Not read anywhere else in the adapter.
     */
    public RaceResultHistoryCollection getRaceResultHistoryCollection() {
        return raceResultHistoryCollection;
    }

    public void setRaceResultHistoryCollection(RaceResultHistoryCollection raceResultHistory) {
        this.raceResultHistoryCollection = raceResultHistory;
    }

    /**
     * Returns the live list; changes to it show on the next redraw.
     */
    public List<String> getHeaderSelectedItems() {
        return headerSelectedItems;
    }

    public void setHeaderSelectedItems(List<String> headerSelectedItems) {
        this.headerSelectedItems = headerSelectedItems;
    }

    /**
     * Returns the live list of open split-panel keys.
     */
    public List<String> getExpandedRaceSplits() {
        return expandedRaceSplits;
    }

    public void setExpandedRaceSplits(List<String> expandedRaceSplits) {
        this.expandedRaceSplits = expandedRaceSplits;
    }
}
