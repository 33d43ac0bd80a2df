/*
 * Backs a sticky-header Android list that shows swim race results in sections titled "EVENT x -
 * HEAT y". Either groupReviewByRaces, which reads stored race histories, or groupResultsByRaces,
 * which reads current assignments, fills the sections, and each section is then sorted by lane and
 * name. Flat list positions map to rows by walking the sections in order. Collapsed headers,
 * selected rows and headers, open split panels and the highlighted race are kept as lists of ids
 * or string keys, so they outlive view recycling. Row and header clicks update that state, redraw,
 * and report to a RaceReviewAdapterListener, which must be set before the user interacts.
 */
package com.elrafen.swimcore.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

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
import com.elrafen.swimcore.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Headers come from getHeaderView and getHeaderId, and the SectionIndexer methods use
 * mSectionIndices and mSectionHeaders, which each grouping call rebuilds.
 */
public class RaceReviewAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    /**
     * Key of the highlighted race, built in getView from event number, race number and member id
     * or team name; resetData sets it to an empty string.
     */
    private String selectedRace;
    /**
     * Sections in display order; their item lists together form the flat list whose length
     * getCount reports.
     */
    private List<HeaderInfo> mSections;
    /**
     * Ids of collapsed headers, stored as strings so that an int id 3 and a long id 3L map to the
     * same entry "3".
     */
    protected List<String> collapsedItems;
    /**
     * Only stored and returned by its accessors; nothing else here reads it.
     */
    private RaceResultHistoryCollection raceResultHistoryCollection;

    /**
     * Selected rows; membership is tested with ItemInfo.equals, so a rebuilt item for the same
     * swimmer, event, heat and race still counts as selected.
     */
    protected List<ItemInfo> selectedItems;
    /**
     * Ids of headers whose check box is ticked, as strings; kept apart from selectedItems, so a
     * header can be ticked while some of its items are not.
     */
    protected List<String> headerSelectedItems;
    /**
     * Keys of rows whose split panel is open, in the form event_memberOrTeam_heat_race, so the
     * open state follows the item rather than the recycled view.
     */
    protected List<String> expandedRaceSplits;
    private RaceReviewAdapterListener listener;

    /**
     * Last value passed to setCollapse; no method here reads it back.
     */
    protected boolean isCollapse;
    private MEMeetEvent meetEvent;
    private LayoutInflater mInflater;
    private final Context currentContext;

    /**
     * Titles returned by getSections, in the same order as mSections.
     */
    private String[] mSectionHeaders;
    /**
     * For each section, the running item count recorded just after its first item was added, or -1
     * while it has none; e.g. if section 0 receives three items first, section 1's entry becomes
     * 4.
     */
    private int[] mSectionIndices;
    /**
     * Item count from the last grouping call; getCount returns it, so it has to equal the summed
     * sizes of the section lists.
     */
    private int totalItems;

    /**
     * In review mode every recorded race of an assignment is listed and the recorded time cannot
     * be edited; otherwise only new races are listed.
     */
    private boolean isInReviewMode = false;

    public RaceReviewAdapter(Context context, boolean isReview) {
        this.currentContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.isInReviewMode = isReview;
        // Creates the empty lists up front so the getters and getView can use them before any
        // grouping call.
        resetData();
    }

    @Override
    public int getCount() {
        return totalItems;
    }

    @Override
    public Object getItem(int position) {
        // Rows are resolved with getItemInfoAtPosition instead, so no item object is exposed here.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the flat position, so it changes whenever sections are regrouped.
        return position;
    }

    /**
     * Caches a row's child views in the view tag so a recycled row skips the findViewById lookups.
     */
    private class ViewHolder {
        View icnDelta,bottomLine,icnSplit,icnTopArrow,btnSplit, btnRemove, ltTitle, ltSplits;
        ViewGroup ltRaceSplits;
        TextView txtName, txtLane, txtSeedTime, txtRecorded,txtDelta, txtHanded;
        CheckBox chkSelect;
    }

    private class HeaderViewHolder   {
        View icnArrow, ltHeader;
        TextView txtTitle, txtCount;
        CheckBox chkSelect;
    }

    /**
     * Binds one result row: seed, recorded and delta times, lane, name, the split panel, check box
     * and highlight. A null item, or a placeholder with no swimmer, returns the view without
     * binding it.
     */
    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Both lookups walk the sections with the same position, so the item and the header always
        // come from the same section.
        final ItemInfo itemInfo = getItemInfoAtPosition(position);
        final HeaderInfo headerInfo = getHeaderInfo(position);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.race_review_sub_item, parent, false);
            holder.icnDelta=convertView.findViewById(R.id.icnDelta);
            holder.icnSplit=convertView.findViewById(R.id.icnSplit);
            holder.btnSplit = convertView.findViewById(R.id.btnSplit);
            holder.btnRemove = convertView.findViewById(R.id.btnRemove);
            holder.ltTitle = convertView.findViewById(R.id.ltTitle);
            holder.ltSplits = convertView.findViewById(R.id.ltSplits);
            holder.icnTopArrow=convertView.findViewById(R.id.icnTopArrow);
            holder.ltRaceSplits = convertView.findViewById(R.id.ltRaceSplits);
            holder.bottomLine=convertView.findViewById(R.id.bottomLine);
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

        // Placeholder items added by normalizeSwimmers have a null swimmer and are skipped here.
        if(itemInfo != null && itemInfo.getSwimmer() != null) {
            boolean isShowDelta = false;
            RMEventAssignment assignment = itemInfo.getAssignment();

            // The seed text is shown only when the item's numeric entry time is positive; zero or
            // less shows "NT".
            holder.txtSeedTime.setText(itemInfo.getEntryTime() > 0 ? itemInfo.getAssignment().getAssignment().getEntryTime() : "NT");

            holder.txtRecorded.setText(UIHelper.getRaceLapTimeString(itemInfo.getRaceResult().getTotal()));

            // A negative lane is shown as "SCR"; lane 0 and above show the number.
            holder.txtLane.setText(itemInfo.getRaceResult().getLane() >= 0 ? String.valueOf(itemInfo.getRaceResult().getLane()) : "SCR");

            holder.txtName.setText(itemInfo.getFullNameInList());

            holder.txtHanded.setVisibility(itemInfo.getRaceResult().isHanded() ? View.VISIBLE : View.GONE);

            // Listeners are set on every bind because the captured itemInfo changes when a view is
            // recycled for another row.
            holder.txtRecorded.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isInReviewMode) {
                        return;
                    }

                    if(getListener() != null) {
                        getListener().onEditingSwimmerRecordedTime(itemInfo.getSwimmer(), itemInfo.getRaceResult());
                    }
                }
            });

            // Split rows are rebuilt on each bind; without clearing, a recycled view would still
            // hold the previous item's splits.
            holder.ltRaceSplits.removeAllViews();
            int numberOfCompletedSplit = itemInfo.getRaceResult().getNumberOfCompletedLap();
            int totalLaps = assignment.getTotalLaps();

            // With no lap count the delta is always shown; with laps it needs at least one
            // completed split and exactly as many entry lap times as completed splits, e.g. 4
            // entry laps and 4 completed splits.
            isShowDelta = true;
            if(totalLaps != 0) {
                isShowDelta = numberOfCompletedSplit > 0 && assignment.getAssignment().getEntryLapTimes().size() == numberOfCompletedSplit;
            }
            // The recorded time is gray while a lapped race still has laps left, e.g. 3 of 4 laps
            // done, and black otherwise.
            int splitTimeColor = R.color.primary_black;
            if(totalLaps != 0 && totalLaps != numberOfCompletedSplit) {
                splitTimeColor = R.color.gray;
            }
            holder.txtRecorded.setTextColor(UIHelper.getResourceColor(currentContext, splitTimeColor));

            if (numberOfCompletedSplit > 0) {
                // A first row is created so ll is never null; at index 0 the loop replaces it
                // before adding anything, so this one is never attached.
                LinearLayout ll = new LinearLayout(currentContext);
                ll.setGravity(Gravity.CENTER);
                View view;
                int runTime = 0;
                // Per-split deltas are only computed when the entry has exactly one lap time per
                // recorded split.
                boolean isMatch = assignment.getAssignment().getEntryLapTimes().size() == itemInfo.getRaceResult().getSplits().size();
                for (int i = 0; i < itemInfo.getRaceResult().getSplits().size(); i++) {
                    // The first zero split ends the list, so splits after it are not drawn even if
                    // nonzero.
                    if(itemInfo.getRaceResult().getSplits().get(i) == 0) {
                        break;
                    }

                    // runTime is the cumulative time; splits 3000 and 3100 show run times 3000 and
                    // 6100.
                    runTime += itemInfo.getRaceResult().getSplits().get(i);
                    // Splits are laid out two per row: each even index starts a new horizontal
                    // row.
                    if (i % 2 == 0) {
                        ll = new LinearLayout(currentContext);
                        ll.setGravity(Gravity.CENTER);
                        // Rows are 50dp tall unless hasMoreThanTwoSplitsThatHaveTime reports true,
                        // in which case they wrap their content.
                        int height = itemInfo.getRaceResult().hasMoreThanTwoSplitsThatHaveTime() ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) UIHelper.dpToPixel(50);
                        holder.ltRaceSplits.addView(ll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                    }

                    view = View.inflate(currentContext, R.layout.race_split_item, null);
                    View ltSplitsDelta = view.findViewById(R.id.ltSplitsDelta);
                    View ltSplitsNoDelta = view.findViewById(R.id.ltSplitsNoDelta);
                    // The split layout holds two variants, with and without a delta column; only
                    // one is visible, and both receive the same lap and run time below.
                    ltSplitsDelta.setVisibility(isShowDelta ? View.VISIBLE : View.GONE);
                    ltSplitsNoDelta.setVisibility(!isShowDelta ? View.VISIBLE : View.GONE);

                    //lap1
                    TextView txtRunTime = view.findViewById(R.id.txtRunTime);
                    TextView txtLapTime = view.findViewById(R.id.txtLapTime);
                    txtLapTime.setText(UIHelper.getRaceLapTimeString(itemInfo.getRaceResult().getSplits().get(i)));
                    txtRunTime.setText(UIHelper.getRaceLapTimeString(runTime));
                    //lap2
                    TextView txtRunTime2 = view.findViewById(R.id.txtRunTime2);
                    TextView txtLapTime2 = view.findViewById(R.id.txtLapTime2);
                    txtLapTime2.setText(UIHelper.getRaceLapTimeString(itemInfo.getRaceResult().getSplits().get(i)));
                    txtRunTime2.setText(UIHelper.getRaceLapTimeString(runTime));

                    int height = (int) UIHelper.dpToPixel(24);
                    // Zero width with weight 0.5 gives each split half of its row.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, height);
                    params.weight = 0.5f;
                    ll.addView(view, params);

                    View sepDelta = view.findViewById(R.id.sepDelta);
                    View icnDelta = view.findViewById(R.id.icnDelta);
                    TextView txtRaceSplitDelta = view.findViewById(R.id.txtDelta);
                    boolean isDeltaMinus = false;
                    // Delta is the entry lap time minus the recorded split, so positive means
                    // faster: entry 3000 and split 2850 give 150, shown green with a down arrow; a
                    // negative delta is red with an up arrow.
                    if(isShowDelta) {
                        // Without a positive entry time or matching lap counts, the split shows
                        // "---" in gray.
                        if(assignment.getEntryTimeValue() > 0 && isMatch) {
                            int delta =  assignment.getAssignment().getEntryLapTimeAtIndex(i) - itemInfo.getRaceResult().getSplits().get(i);
                            if(delta > 0) {
                                // The absolute difference is formatted as a lap time, then
                                // UIHelper.stringRemovedFirstZero strips its first zero.
                                String text = UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(Math.abs(delta)));
                                txtRaceSplitDelta.setText(text);
                                txtRaceSplitDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_green));
                                UIHelper.setImageBackground(icnDelta, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_job_green));
                                isDeltaMinus = true;
                            } else if(delta < 0) {
                                String text = UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(Math.abs(delta)));
                                txtRaceSplitDelta.setText(text);
                                txtRaceSplitDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.dark_red_text));
                                UIHelper.setImageBackground(icnDelta, UIHelper.getDrawable(currentContext, R.drawable.arrow_up_job_red));
                                isDeltaMinus = true;
                            } else {
                                txtRaceSplitDelta.setText("---");
                                txtRaceSplitDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.gray));
                            }
                        } else {
                            txtRaceSplitDelta.setText("---");
                            txtRaceSplitDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.gray));

                        }
                        txtRaceSplitDelta.setVisibility(View.VISIBLE);
                        sepDelta.setVisibility(View.VISIBLE);
                        // The arrow is made visible only for a nonzero delta; the split view is
                        // newly inflated for each split.
                        if(isDeltaMinus) {
                            icnDelta.setVisibility(View.VISIBLE);
                        }
                    }

                    // When the last completed split falls on an even index it sits alone in its
                    // row, so a transparent filler takes the other half and keeps it at half
                    // width; e.g. three completed splits: index 2 is even and equals 3 - 1.
                    if (i % 2 == 0 && i == numberOfCompletedSplit - 1) {
                        // pad the empty second half of the row
                        View vFill = new View(currentContext);
                        LinearLayout.LayoutParams paramsFill = new LinearLayout.LayoutParams(0,  ViewGroup.LayoutParams.MATCH_PARENT);
                        paramsFill.weight = 0.5f;
                        vFill.setBackgroundColor(UIHelper.getResourceColor(currentContext, android.R.color.transparent));
                        ll.addView(vFill, paramsFill);

                    }
                }

                // Blue marks a result with at least one completed split; gray marks one with none.
                UIHelper.setImageBackground(holder.icnSplit, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_blue));

            } else {
                UIHelper.setImageBackground(holder.icnSplit, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_gray));
            }

            final View finalIcnSplit = holder.icnSplit;
            final View finalIcnTopArrow = holder.icnTopArrow;
            final View finalLtSplits = holder.ltSplits;

            // Identifies the race for the split panel's open state: event number, member id for a
            // swimmer or team name for a relay, heat and race number, joined by underscores.
            String raceSplitsExpandedKey = itemInfo.getSwimmer().getHeatResult().getEventNumber() + "_" +
                    (itemInfo.getSwimmer().isSwimmerObject() ? itemInfo.getSwimmer().getSwimmer().getMemberId()
                            : itemInfo.getSwimmer().getTeamName()) + "_" + itemInfo.getRaceResult().getHeat() + "_" +
                    itemInfo.getRaceResult().getRaceNumber();
            holder.btnSplit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.onRippleControlClicked(new Runnable() {
                        @Override
                        public void run() {

                            // A result with no completed split has nothing to expand, so the tap
                            // does nothing.
                            if(!itemInfo.getRaceResult().hasCompletedSplit()) {
                                return;
                            }

                            // Opening turns the icon red and records the key; closing turns it
                            // blue and forgets the key, so the next bind restores the same state.
                            if(finalLtSplits.getVisibility() == View.GONE) {
                                UIHelper.setImageBackground(finalIcnSplit, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_red));
                                if(!expandedRaceSplits.contains(raceSplitsExpandedKey)) {
                                    expandedRaceSplits.add(raceSplitsExpandedKey);
                                }
                                finalLtSplits.setVisibility(View.VISIBLE);
                                finalIcnTopArrow.setVisibility(View.VISIBLE);
                            } else {
                                UIHelper.setImageBackground(finalIcnSplit, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_blue));
                                expandedRaceSplits.remove(raceSplitsExpandedKey);
                                finalLtSplits.setVisibility(View.GONE);
                                finalIcnTopArrow.setVisibility(View.GONE);
                            }
                        }
                    });
                }

            });

            // Panel and arrow visibility come from the stored keys, not from what the recycled
            // view showed before.
            holder.ltSplits.setVisibility(expandedRaceSplits.contains(raceSplitsExpandedKey) ? View.VISIBLE : View.GONE);
            holder.icnTopArrow.setVisibility(expandedRaceSplits.contains(raceSplitsExpandedKey) ? View.VISIBLE : View.GONE);

            // Separate from the per-split flag above; this one drives the row's overall delta
            // arrow.
            boolean isDeltaMinus = false;
            // A stopped race with no splits, or without the full set of laps needed for a delta,
            // shows "---" instead of an overall delta.
            if(itemInfo.getRaceResult().isStopped() && (itemInfo.getRaceResult().getSplits().size() <= 0 || !isShowDelta)) {
                holder.txtDelta.setText("---");
                holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.gray));
            } else {
                // Overall delta is entry time minus recorded total, and both must be positive:
                // entry 6000 and total 6120 give -120, shown as 120 in red with an up arrow.
                if (itemInfo.getEntryTime() > 0 && itemInfo.getRaceResult().getTotal() > 0) {
                    int delta = itemInfo.getEntryTime() - itemInfo.getRaceResult().getTotal();
                    if (delta > 0) {
                        String text = UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(Math.abs(delta)));
                        holder.txtDelta.setText(text);
                        holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_green));
                        UIHelper.setImageBackground(holder.icnDelta, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_job_green));
                        isDeltaMinus = true;
                    } else if (delta < 0) {
                        String text = UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(Math.abs(delta)));
                        holder.txtDelta.setText(text);
                        holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.dark_red_text));
                        UIHelper.setImageBackground(holder.icnDelta, UIHelper.getDrawable(currentContext, R.drawable.arrow_up_job_red));
                        isDeltaMinus = true;
                    } else {
                        holder.txtDelta.setText("---");
                        holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.gray));
                    }
                } else {
                    holder.txtDelta.setText("---");
                    holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.gray));
                }
            }
            // The arrow is hidden for every "---" case, clearing any arrow the recycled view
            // showed.
            holder.icnDelta.setVisibility(isDeltaMinus ? View.VISIBLE : View.GONE);

            // For users where CacheDataManager.isNAAUser holds, results already collected by the
            // admin cannot be selected; INVISIBLE keeps the box's space so the row layout does not
            // shift.
            if(CacheDataManager.isNAAUser() && itemInfo.getRaceResult().isCollectedByAdmin()) {
                holder.chkSelect.setVisibility(View.INVISIBLE);
            } else {
                holder.chkSelect.setVisibility(View.VISIBLE);
            }

            holder.chkSelect.setChecked(isSelected(itemInfo));
            holder.chkSelect.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unchecking an item also unticks its header, since the header no longer
                    // covers every item; checking an item never ticks the header.
                    if(!isSelected(itemInfo)) {
                        selectItem(itemInfo);

                    } else {
                        deselectItem(itemInfo);
                        deselectHeader(headerInfo.getId());
                    }

                    // Redraws so header and row boxes reflect the change, then reports it; the
                    // listener is called without a null check, so it must be set.
                    notifyDataSetChanged();
                    getListener().onSwimmerSelected(itemInfo.getSwimmer(), itemInfo.getRaceResult());
                }
            });
            // The divider shows only under the last item of a section.
            holder.bottomLine.setVisibility(headerInfo.isLastSwimmer(itemInfo) ? View.VISIBLE : View.GONE);
            
            // Highlight key: event number, race number and member id or team name; unlike the
            // split key it has no heat.
            final String key = itemInfo.getRaceResult().getEventNumber() + "_" + itemInfo.getRaceResult().getRaceNumber() + "_"
                    + (itemInfo.getSwimmer().isSwimmerObject() ? itemInfo.getSwimmer().getSwimmer().getMemberId() : itemInfo.getSwimmer().getTeamName());
            // Row taps are ignored unless the same test that enables the delta display passed,
            // i.e. all laps are complete.
            final boolean isAllLapsCompleted = isShowDelta;
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isAllLapsCompleted) {
                        return;
                    }
                    // Storing the key and redrawing moves the gray highlight to this row; keys are
                    // compared ignoring case.
                    selectedRace = key;
                    getListener().onRaceResultSelected(itemInfo.getSwimmer(), itemInfo.getRaceResult());
                    notifyDataSetChanged();
                }
            });

            int selectedBgColor = R.color.primary_white;
            if (key.equalsIgnoreCase(selectedRace)) {
                selectedBgColor = R.color.gray_background;
            }
            holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(currentContext, selectedBgColor));
            // Deletion is handed to the listener; the adapter does not remove the item itself.
            holder.btnRemove.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getListener().onRaceResultDeleted(itemInfo);
                }
            });
        }

        return convertView;
    }

    /**
     * Binds a section header: title, item count, collapse arrow and the check box that selects the
     * whole section.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.race_review_group_item, parent, false);//cell layout

            ((TextView) convertView.findViewById(R.id.tvLabelMember)).setText(UIHelper.getResourceString(parent.getContext(), R.string.label_member));
            holder.txtTitle = convertView.findViewById(R.id.txtTitle);
            holder.txtCount = convertView.findViewById(R.id.txtCount);

            holder.chkSelect = convertView.findViewById(R.id.chkSelect);
            holder.icnArrow = convertView.findViewById(R.id.icnArrow);
            holder.ltHeader = convertView.findViewById(R.id.ltHeader);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        final HeaderInfo headerInfo = getHeaderInfo(position);
        if(headerInfo != null) {
            holder.txtTitle.setText(headerInfo.getTitle());
            // The count is the size of the section's item list, which includes a placeholder if
            // normalizeSwimmers added one.
            holder.txtCount.setText(String.valueOf(headerInfo.getSwimmers().size()));
            // Arrow and header body are hidden first and shown only for an expanded section, so
            // both are reset on every bind.
            holder.icnArrow.setVisibility(View.GONE);
            holder.ltHeader.setVisibility(View.GONE);
            final long headerId = getHeaderId(position);
            if (!collapsedItems.contains(String.valueOf(headerId))) {
                holder.icnArrow.setVisibility(View.VISIBLE);
                holder.ltHeader.setVisibility(View.VISIBLE);
            }

            // Hidden for users where isNAAUser holds once every result in the section is collected
            // by the admin.
            if(CacheDataManager.isNAAUser() && headerInfo.isAllResultsCollectedByAdmin()) {
                holder.chkSelect.setVisibility(View.INVISIBLE);
            } else {
                holder.chkSelect.setVisibility(View.VISIBLE);
            }

            holder.chkSelect.setChecked(isHeaderSelected(headerInfo.getId()));
            holder.chkSelect.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ticks or unticks the header and all its items together; selectItem still
                    // skips admin-collected results for those users, so a ticked header can cover
                    // unselected items.
                    if(!isHeaderSelected(headerInfo.getId())) {
                        selectHeader(headerInfo.getId());

                        for(ItemInfo item : headerInfo.getSwimmers()) {
                            selectItem(item);
                        }
                    } else {
                        deselectHeader(headerInfo.getId());

                        for(ItemInfo item : headerInfo.getSwimmers()) {
                            deselectItem(item);
                        }
                    }
                    notifyDataSetChanged();
                    // The listener receives only the section's first item, so the section must
                    // hold at least one item.
                    getListener().onSwimmerSelected(headerInfo.getSwimmers().get(0).getSwimmer(), headerInfo.getSwimmers().get(0).getRaceResult());
                }
            });
        }

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Header ids are the 1-based ids assigned when sections are built; -1 means the position
        // is past the last section.
        HeaderInfo headerInfo = getHeaderInfo(position);
        if(headerInfo != null) {
            return headerInfo.getId();
        }
        return -1;
    }
    @Override
    public int getPositionForSection(int section) {
        // Out-of-range sections are clamped to the first or last one; with no sections, position 0
        // is returned.
        if (mSectionIndices.length == 0) {
            return 0;
        }

        if (section >= mSectionIndices.length) {
            section = mSectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }

        return mSectionIndices[section];
    }

    /**
     * Returns the index before the first section whose stored index exceeds the position: with
     * indices {1, 4}, position 2 gives 0, position 5 gives 1 and position 0 gives -1.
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

    @Override
    public Object[] getSections() {
        return mSectionHeaders;
    }

    /**
     * Both clear and restore only trigger a redraw; neither changes sections or selection.
     */
    public void clear() {
        notifyDataSetChanged();
    }

    public void restore() {
        notifyDataSetChanged();
    }

    /**
     * Builds one empty section per distinct title, in order of first appearance; ids start at 1
     * and every index starts at -1.
     */
    private void initSectionsByRaceHistories(List<RaceResultHistory> raceHistories) {
        List<String> sections = new ArrayList<>();
        RaceResultHistory raceHistory;
        String key;
        int count = raceHistories.size();
        for (int i = 0; i < count; i++) {
            raceHistory = raceHistories.get(i);
            // The title format must match the one used in groupReviewByRaces, which finds sections
            // by title.
            key = String.format("EVENT %s - HEAT %d", raceHistory.getEventNumber(), raceHistory.getHeat());

            if(!sections.contains(key)) {
                sections.add(key);
            }

        }

        mSections.clear();
        mSectionIndices = new int[sections.size()];
        mSectionHeaders = new String[sections.size()];
        count = sections.size();
        for(int i = 0; i < count; i++) {
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = sections.get(i);
            mSections.add(new HeaderInfo(i+1, sections.get(i)));
        }
    }

    /**
     * Same as initSectionsByRaceHistories but reads assignments, skipping races that have none.
     */
    private void initSectionsByRaces(List<List<RMEventAssignment>> assignmentsByRace) {
        List<String> sections = new ArrayList<>();
        String key;
        int raceCount = assignmentsByRace.size();

        for(int i = 0; i < raceCount; i++) {
            if(assignmentsByRace.get(i).size() == 0) {
                continue;
            }

            for(RMEventAssignment assignment : assignmentsByRace.get(i)) {
                key = String.format("EVENT %s - HEAT %d", assignment.getEventNumber(), assignment.getHeat());
                if(!sections.contains(key)) {
                    sections.add(key);
                }

            }
        }

        mSections.clear();
        mSectionIndices = new int[sections.size()];
        mSectionHeaders = new String[sections.size()];
        for(int i = 0, count = sections.size(); i < count; i++) {
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = sections.get(i);
            mSections.add(new HeaderInfo(i+1, sections.get(i)));
        }
    }

    /**
     * Rebuilds the sections from recorded race histories; the caller's list is sorted in place.
     */
    public void groupReviewByRaces(MEMeetEvent meetEvent, List<UISwimObject> uiswimObjects, List<RaceResultHistory> raceHistories) {
        // Descending order: by event number value, then by event number text, then by heat, and
        // within one heat by recorded date.
        Collections.sort(raceHistories, new Comparator<RaceResultHistory>() {
            @Override
            public int compare(RaceResultHistory h1, RaceResultHistory h2) {
                if(h1.getEventNo() != h2.getEventNo()) {
                    return h2.getEventNo() - h1.getEventNo();
                } else if(!h1.getEventNumber().equals(h2.getEventNumber())) {
                    return h2.getEventNumber().compareTo(h1.getEventNumber());
                } else {
                    if(h1.getHeat() == h2.getHeat()) {
                        return h2.getRecordedDateValue().compareTo(h1.getRecordedDateValue());
                    } else {
                        return h2.getHeat() - h1.getHeat();
                    }
                }
            }
        });

        // Sections are created from the sorted list, so they appear in the same descending order.
        this.meetEvent = meetEvent;
        initSectionsByRaceHistories(raceHistories);
        totalItems = 0;

        for(int i = 0; i < raceHistories.size(); i++) {
            RaceResultHistory history = raceHistories.get(i);
            String headerTitle = String.format("EVENT %s - HEAT %d", history.getEventNumber(), history.getHeat());
            // Linear search by title, ignoring case; each history matches, because every title
            // came from this same list.
            for(int j = 0; j < mSections.size(); j++) {
                HeaderInfo header = mSections.get(j);
                if(header.getTitle().equalsIgnoreCase(headerTitle)) {
                    // A new assignment carries the history's entry times, using its split times
                    // for both the lap and split lists, so getView can compare each split with the
                    // entry.
                    EventAssignment entryEventAssignment = new EventAssignment();
                    entryEventAssignment.setEntryTimeValue(history.getEntryTimeValue());
                    entryEventAssignment.setEntryTime(history.getEntryTime());
                    entryEventAssignment.setEntryLapTimes(history.getEntryTimeSplits());
                    entryEventAssignment.setEntrySplitTimes(history.getEntryTimeSplits());
                    RMEventAssignment assignment = new RMEventAssignment(entryEventAssignment);
                    assignment.setTotalLaps(history.getTotalLaps());
                    UISwimObject uiSwimObject = null;
                    // Matches by member id for an individual event, or by team name ignoring case
                    // for a relay.
                    for (UISwimObject uiswimObject : uiswimObjects) {
                        if ((meetEvent.isIndividualEvent() && uiswimObject.getId() == history.getMemberId())
                                || (meetEvent.isRelayEvent() && uiswimObject.getTeamName().equalsIgnoreCase(history.getTeamName()))) {
                            uiSwimObject = uiswimObject;
                            break;
                        }
                    }

                    // Histories with no match in uiswimObjects still get a row: a member id above
                    // zero builds a Swimmer from the history's names and age, otherwise a relay
                    // team is looked up by name or created with just that name.
                    if(uiSwimObject == null) {
                        if(history.getMemberId() > 0) {
                            Swimmer swimmer = new Swimmer();
                            swimmer.setMemberId(history.getMemberId());
                            swimmer.setFirstName(history.getFirstName());
                            swimmer.setLastName(history.getLastName());
                            swimmer.setAge(history.getMemberAge());
                            uiSwimObject = new UISwimObject(swimmer, assignment);
                        } else {
                            RelayTeam relayTeam = MeetDataManager.getRelayTeamByName(meetEvent.getMeetId(), meetEvent.getEventNumber(), history.getTeamName());
                            if(relayTeam == null) {
                                relayTeam = new RelayTeam();
                                relayTeam.setTeamName(history.getTeamName());
                            }
                            uiSwimObject = new UISwimObject(relayTeam, assignment);
                        }
                    }
                    // The history itself becomes the row's RaceResult, which lets
                    // getFullNameInList fall back to the names stored on it.
                    mSections.get(j).appendSwimmer(uiSwimObject, history, assignment, history.getEntryTimeValue());
                    totalItems++;
                    // Records the running count at the section's first item; later items leave it
                    // unchanged.
                    if(mSectionIndices[j] < 0) {
                        mSectionIndices[j] = totalItems;
                    }
                    break;
                }
            }
        }

        // Collections.sort is stable, so rows with the same lane and name keep the recorded-date
        // order from the sort above.
        for (HeaderInfo header : mSections) {
            header.sortSwimmersByLaneAndName();
        }
    }

    /**
     * Rebuilds the sections from assignments grouped by race; in review mode every recorded race
     * is listed, otherwise only each assignment's new race.
     */
    public void groupResultsByRaces(MEMeetEvent meetEvent, List<UISwimObject> uiswimObjects, List<List<RMEventAssignment>> assignmentsByRace) {
        this.meetEvent = meetEvent;
        initSectionsByRaces(assignmentsByRace);
        totalItems = 0;

        for(int i = 0; i < assignmentsByRace.size(); i++) {
            if(assignmentsByRace.get(i).size() == 0) {
                continue;
            }

            for(RMEventAssignment assignment : assignmentsByRace.get(i)) {
                String headerTitle = String.format("EVENT %s - HEAT %d", assignment.getEventNumber(), assignment.getHeat());

                for(int j = 0; j < mSections.size(); j++) {
                    HeaderInfo header = mSections.get(j);
                    if(header.getTitle().equalsIgnoreCase(headerTitle)) {
                        // Assignments with no matching swimmer are skipped in both modes, so a
                        // section can end up empty with an index of -1.
                        if(isInReviewMode) {

                            UISwimObject uiSwimObject = null;
                            for (UISwimObject uiswimObject : uiswimObjects) {
                                if ((meetEvent.isIndividualEvent() && uiswimObject.getId() == assignment.getMemberId())
                                        || (meetEvent.isRelayEvent() && uiswimObject.getTeamName().equalsIgnoreCase(assignment.getTeamName()))) {
                                    uiSwimObject = uiswimObject;
                                    break;
                                }
                            }
                            if(uiSwimObject != null) {
                                // Loads a missing relay team by name before the row reads its
                                // name.
                                if(meetEvent.isRelayEvent() && uiSwimObject.getRelayTeam() == null) {
                                    uiSwimObject.setRelayTeam(MeetDataManager.getRelayTeamByName(meetEvent.getMeetId(), meetEvent.getEventNumber(), uiSwimObject.getTeamName()));
                                }

                                List<RaceResult> races = assignment.getAssignment().getRaces();
                                for (int k = 0; k < races.size(); k++) {
                                    // One row per recorded race, all sharing the same assignment.
                                    mSections.get(j).appendSwimmer(uiSwimObject, races.get(k), assignment, assignment.getEntryTimeValue());
                                    totalItems++;
                                    if (mSectionIndices[j] < 0) {
                                        mSectionIndices[j] = totalItems;
                                    }
                                }
                            }

                        } else {
                            // Outside review mode only assignments flagged with a new race add a
                            // row.
                            if (assignment.isHasNewRace()) {
                                UISwimObject uiSwimObject = null;
                                for (UISwimObject uiswimObject : uiswimObjects) {
                                    if ((meetEvent.isIndividualEvent() && uiswimObject.getId() == assignment.getMemberId())
                                            || (meetEvent.isRelayEvent() && uiswimObject.getTeamName().equalsIgnoreCase(assignment.getTeamName()))) {
                                        uiSwimObject = uiswimObject;
                                        break;
                                    }
                                }
                                if(uiSwimObject != null) {
                                    if(meetEvent.isRelayEvent() && uiSwimObject.getRelayTeam() == null) {
                                        uiSwimObject.setRelayTeam(MeetDataManager.getRelayTeamByName(meetEvent.getMeetId(), meetEvent.getEventNumber(), uiSwimObject.getTeamName()));
                                    }
                                    // Uses the three-argument form, so ItemInfo.getAssignment
                                    // falls back to the swimmer's heat result.
                                    mSections.get(j).appendSwimmer(uiSwimObject, assignment.getNewRace(), assignment.getEntryTimeValue());
                                    totalItems++;
                                    if (mSectionIndices[j] < 0) {
                                        mSectionIndices[j] = totalItems;
                                    }
                                }
                            }
                        }

                        break;
                    }
                }
            }
        }

        for (HeaderInfo header : mSections) {
            header.sortSwimmersByLaneAndName();
        }
    }

    /**
     * Returns the flat position of the section's first item by summing the sizes of earlier
     * sections; an unknown id yields the total item count.
     */
    public int getHeaderPosition(long headerId) {
        int headerPosition = 0;
        for(int i = 0; i < mSections.size(); i++) {
            HeaderInfo section = mSections.get(i);
            if(section.getId() == headerId) {
                break;
            }
            headerPosition += section.getSwimmers().size();
        }
        return headerPosition;
    }

    /**
     * Subtracts each section's size until the position falls inside one; with sizes 2 and 3,
     * position 3 becomes index 1 of the second section. Positions past the end give null.
     */
    private ItemInfo getItemInfoAtPosition(int position) {
        for(int j = 0; j < mSections.size(); j++) {
            HeaderInfo section = mSections.get(j);
            if (position < section.getSwimmers().size()) {
                return section.getSwimmers().get(position);
            }
            position = position - section.getSwimmers().size();
        }

        return null;
    }

    /**
     * Same walk as getItemInfoAtPosition, returning the section instead of the item.
     */
    private HeaderInfo getHeaderInfo(int position) {
        for(int j = 0; j < mSections.size(); j++) {
            HeaderInfo section = mSections.get(j);
            if (position < section.getSwimmers().size()) {
                return section;
            }
            position = position - section.getSwimmers().size();
        }

        return null;
    }

    /**
     * Sections flagged as empty are skipped, so placeholder items never appear in the result.
     */
    public List<UISwimObject> getSwimmers() {
        List<UISwimObject> swimmers = new ArrayList<>();
        HeaderInfo sectionHeader;
        for(int j = 0; j < mSections.size(); j++) {
            sectionHeader = mSections.get(j);
            if(sectionHeader.hasSwimmers()) {
                for(int i = 0; i < sectionHeader.getSwimmers().size(); i++) {
                    swimmers.add(sectionHeader.getSwimmers().get(i).getSwimmer());
                }
            }
        }

        return swimmers;
    }

    /**
     * True when there are no sections; sections flagged as empty count as collected.
     */
    public boolean isAllResultsCollectedByAdmin() {
        for(int i = 0; i < mSections.size(); i++) {
            if(!mSections.get(i).isAllResultsCollectedByAdmin()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Takes an int, yet matches ids added by collapse with a long, because both become the same
     * decimal string.
     */
    public boolean isGroupCollapsed(int groupId)  {
        return collapsedItems.contains(String.valueOf(groupId));
    }

    /**
     * Puts every section id in the collapsed list; the caller has to redraw.
     */
    public void collapseAll() {
        collapsedItems.clear();
        for(HeaderInfo header : mSections) {
            collapsedItems.add(String.valueOf(header.getId()));
        }
    }

    /**
     * Adding only when absent keeps each id once, so a single expand call removes it fully.
     */
    public void collapse(long headerId) {
        if(!collapsedItems.contains(String.valueOf(headerId))) {
            collapsedItems.add(String.valueOf(headerId));
        }
    }

    public void expandAll() {
        collapsedItems.clear();
    }

    /**
     * List.remove(Object) drops one entry, which is enough because collapse never adds duplicates.
     */
    public void expand(long headerId) {
        collapsedItems.remove(String.valueOf(headerId));
    }

    public RaceReviewAdapterListener getListener() {
        return listener;
    }

    public void setListener(RaceReviewAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list, so changes by the caller affect the adapter directly.
     */
    public List<HeaderInfo> getAllSections() {
        return mSections;
    }

    public List<String> getCollapsedItems() {
        return collapsedItems;
    }

    /**
     * Expands every section, then collapses them all again if requested, and redraws.
     */
    public void setCollapse(boolean isCollapsed) {
        isCollapse = isCollapsed;
        expandAll();
        if(isCollapsed) {
            for(HeaderInfo header : mSections) {
                collapse(header.getId());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Drops sections and all view state; totalItems and the section arrays keep their old values
     * until the next grouping call.
     */
    public void resetData() {
        selectedRace = "";
        mSections = new ArrayList<>();
        collapsedItems = new ArrayList<>();
        selectedItems = new ArrayList<>();
        headerSelectedItems = new ArrayList<>();
        expandedRaceSplits = new ArrayList<>();
    }

    /**
     * Uses ItemInfo.equals through List.contains.
     */
    public boolean isSelected(ItemInfo itemInfo) {
        return selectedItems.contains(itemInfo);
    }

    public void deselectAll() {
        selectedItems.clear();
        headerSelectedItems.clear();
    }

    public void deselectItem(ItemInfo item) {
        selectedItems.remove(item);
    }

    /**
     * For users where isNAAUser holds, admin-collected results are ignored without notice; an item
     * already present is not added twice.
     */
    public void selectItem(ItemInfo item) {
        if(CacheDataManager.isNAAUser() && item.getRaceResult().isCollectedByAdmin()) {
            return;
        }

        if(!selectedItems.contains(item)) {
            selectedItems.add(item);
        }
    }

    public boolean isHeaderSelected(int headerId) {
        return headerSelectedItems.contains(String.valueOf(headerId));
    }

    public void deselectHeader(int headerId) {
        headerSelectedItems.remove(String.valueOf(headerId));
    }

    public void selectHeader(int headerId) {
        if(!headerSelectedItems.contains(String.valueOf(headerId))) {
            headerSelectedItems.add(String.valueOf(headerId));
        }
    }

    public List<ItemInfo> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Replaces the list with the caller's, which the adapter then shares and changes.
     */
    public void setSelectedItems(List<ItemInfo> selectedItems) {
        this.selectedItems = selectedItems;
    }

    /**
     * Starts from an empty selection, then ticks every header and selects each item that
     * selectItem accepts.
     */
    public void checkAll() {
        deselectAll();
        for(HeaderInfo header : mSections) {
            selectHeader(header.getId());
            for(ItemInfo item : header.getSwimmers()) {
                selectItem(item);
            }
        }
        notifyDataSetChanged();
    }

    public void uncheckAll() {
        deselectAll();
        notifyDataSetChanged();
    }

    /**
     * Gathers items of non-empty sections in display order into a new list; the items themselves
     * are shared.
     */
    public List<ItemInfo> getAllRaceResults() {
        List<ItemInfo> raceResults = new ArrayList<>();
        for(int i = 0; i < mSections.size(); i++) {
            if(mSections.get(i).hasSwimmers()) {
                raceResults.addAll(mSections.get(i).getSwimmers());
            }
        }
        return raceResults;
    }

    public String getSelectedRace() {
        return selectedRace;
    }

    public void setSelectedRace(String selectedRace) {
        this.selectedRace = selectedRace;
    }

    public RaceResultHistoryCollection getRaceResultHistoryCollection() {
        return raceResultHistoryCollection;
    }

    public void setRaceResultHistoryCollection(RaceResultHistoryCollection raceResultHistoryCollection) {
        this.raceResultHistoryCollection = raceResultHistoryCollection;
    }

    public List<String> getHeaderSelectedItems() {
        return headerSelectedItems;
    }

    public void setHeaderSelectedItems(List<String> headerSelectedItems) {
        this.headerSelectedItems = headerSelectedItems;
    }

    public List<String> getExpandedRaceSplits() {
        return expandedRaceSplits;
    }

    public void setExpandedRaceSplits(List<String> expandedRaceSplits) {
        this.expandedRaceSplits = expandedRaceSplits;
    }


    /**
     * One section: a numeric id, its "EVENT x - HEAT y" title and its rows.
     */
    public class HeaderInfo {
        private int id;
        private String title;
        private List<ItemInfo> items;

        /**
         * Becomes false only when normalizeSwimmers adds a placeholder to an empty section.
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
         * indexOf relies on ItemInfo.equals, so an equal rebuilt item is found too.
         */
        public int indexOf(ItemInfo swimmerHeatResult) {
            return items.indexOf(swimmerHeatResult);
        }

        public void appendSwimmer(UISwimObject swimmer, RaceResult raceResult, int entryTime) {
            items.add(new ItemInfo(raceResult, swimmer, entryTime));
        }

        public void appendSwimmer(UISwimObject swimmer, RaceResult raceResult, RMEventAssignment assignment, int entryTime) {
            items.add(new ItemInfo(raceResult, swimmer, assignment, entryTime));
        }

        public int getId() {
            return id;
        }

        public List<ItemInfo> getSwimmers() {
            return items;
        }

        public boolean hasSwimmers() {
            return isHasSwimmers;
        }

        /**
         * A placeholder section counts as fully collected; otherwise stops at the first result not
         * collected by the admin.
         */
        public boolean isAllResultsCollectedByAdmin() {
            if(!isHasSwimmers) {
                return true;
            } else {
                boolean isAllResultsCollectedByAdmin = true;
                for (ItemInfo item : items) {
                    if (!item.getRaceResult().isCollectedByAdmin()) {
                        isAllResultsCollectedByAdmin = false;
                        break;
                    }
                }

                return isAllResultsCollectedByAdmin;
            }
        }

        /**
         * True for a placeholder section; otherwise the first index matched by equals must be 0.
         */
        public boolean isFirstSwimmer(ItemInfo item) {
            if(!isHasSwimmers) {
                return true;
            } else {
                return items.indexOf(item) == 0;
            }
        }

        /**
         * True for a placeholder section; otherwise the first index matched by equals must be the
         * last index.
         */
        public boolean isLastSwimmer(ItemInfo item) {
            if(!isHasSwimmers) {
                return true;
            } else {
                return items.indexOf(item) == items.size() - 1;
            }
        }

        /**
         * Returns 0 when the section already has items; otherwise adds one placeholder row with
         * null result and swimmer, flags the section as empty, and returns 1.
         */
        public int normalizeSwimmers() {
            if(this.items.size() > 0) {
                isHasSwimmers = true;
                return 0;
            }

            this.items.add(new ItemInfo(null, null, 0));
            this.isHasSwimmers = false;

            return 1;
        }

        /**
         * Sorts by lane ascending, so negative (scratched) lanes come first, then by displayed
         * name ignoring case; e.g. lanes -1, 3, 3 with "Baker" before "Cole" on lane 3.
         */
        public void sortSwimmersByLaneAndName() {
            if(items.size() <= 1) {
                return;
            }

            Comparator comparator = new Comparator<ItemInfo>() {
                public int compare(ItemInfo o1, ItemInfo o2) {
                    int result = 0;
                    result = o1.getRaceResult().getLane() - o2.getRaceResult().getLane();

                    if(result == 0) {
                        result = o1.getFullNameInList().compareToIgnoreCase(o2.getFullNameInList());
                    }
                    return result;
                }
            };
            Collections.sort(items, comparator);
        }
    }

    /**
     * Receives the user actions on rows and headers.
     */
    public interface RaceReviewAdapterListener {
        /**
         * Called after a row or header check box changes the selection; for a header, with its
         * first item.
         */
        void onSwimmerSelected(UISwimObject swimObject, RaceResult raceResult);
        /**
         * Called when a fully lapped row is tapped and highlighted.
         */
        void onRaceResultSelected(UISwimObject swimObject, RaceResult raceResult);
        /**
         * Called from the remove button; removing the row is left to the listener.
         */
        void onRaceResultDeleted(ItemInfo itemInfo);
        /**
         * Called when the recorded time is tapped outside review mode.
         */
        void onEditingSwimmerRecordedTime(UISwimObject swimObject, RaceResult raceResult);
    }

    /**
     * One list row: the swimmer or relay, the race result shown, the entry time used for the
     * overall delta, and an optional assignment.
     */
    public class ItemInfo {
        private UISwimObject swimmer;
        private RaceResult raceResult;
        /**
         * Drives the overall delta and the "NT" test; the seed text itself comes from the
         * assignment.
         */
        private int entryTime;
        private RMEventAssignment assignment;

        public int getEntryTime() {
            return entryTime;
        }

        public void setEntryTime(int entryTime) {
            this.entryTime = entryTime;
        }

        public UISwimObject getSwimmer() {
            return  swimmer;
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

        public ItemInfo(RaceResult raceResult, UISwimObject swimObject, int entryTime) {
            this.raceResult = raceResult;
            this.swimmer = swimObject;
            this.entryTime = entryTime;
        }

        public ItemInfo(RaceResult raceResult, UISwimObject swimObject, RMEventAssignment assignment, int entryTime) {
            this.assignment = assignment;
            this.raceResult = raceResult;
            this.swimmer = swimObject;
            this.entryTime = entryTime;
        }

        /**
         * Falls back to the swimmer's heat result when no assignment was given, as for rows built
         * with the three-argument constructor.
         */
        public RMEventAssignment getAssignment() {
            return assignment == null ? swimmer.getHeatResult() : assignment;
        }

        /**
         * Two items are equal when swimmer id, event number ignoring case, heat and race number
         * all match; otherwise identity decides. Both sides need a non-null swimmer and race
         * result.
         */
        @Override
        public boolean equals(Object o) {
            if(!(o instanceof ItemInfo)) {
                return super.equals(o);
            }

            if(getSwimmer().getId() == ((ItemInfo)o).getSwimmer().getId()
                    && getRaceResult().getEventNumber().equalsIgnoreCase(((ItemInfo)o).getRaceResult().getEventNumber())
                    && getRaceResult().getHeat() == ((ItemInfo)o).getRaceResult().getHeat()
                    && getRaceResult().getRaceNumber() == ((ItemInfo)o).getRaceResult().getRaceNumber()) {
                return true;
            }
            return super.equals(o);
        }

        /**
         * For a swimmer missing from the CacheDataManager member lookup, uses "Last, First" from
         * the swimmer, or from the race history when the swimmer has no names; a cached swimmer
         * uses its own list name. Relays show "RELAY " plus the team name.
         */
        public String getFullNameInList() {
            String name = "";

            if(getSwimmer().isSwimmerObject()) {
                if(CacheDataManager.getMemberById(getSwimmer().getSwimmer().getMemberId(), true) == null) {
                    // When the swimmer carries no names and the result is not a history, the
                    // swimmer's own list name is used.
                    if (TextUtils.isEmpty(getSwimmer().getSwimmer().getFirstName()) && TextUtils.isEmpty(getSwimmer().getSwimmer().getLastName())) {
                        name = getRaceResult() instanceof RaceResultHistory ? ((RaceResultHistory)getRaceResult()).getLastName() + ", "
                                + ((RaceResultHistory)getRaceResult()).getFirstName() : getSwimmer().getFullNameInList();
                    } else {
                        name = getSwimmer().getSwimmer().getLastName() + ", " + getSwimmer().getSwimmer().getFirstName();
                    }
                } else {
                    name = getSwimmer().getFullNameInList();
                }

            } else {
                name = "RELAY " + getSwimmer().getRelayTeamName();
            }

            return name;
        }
    }
}
