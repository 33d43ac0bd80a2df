/*
 * Shows one swimmer's events in a meet as a sticky-header list with expandable result panels.
 * groupMeetEvents sorts the events into a single "ALL EVENTS" HeaderInfo section and sets the row
 * count. getView maps each position to an event through that section list, asks MeetDataManager
 * for this swimmer's results in the event, and fills the row. Tapping the arrow calls
 * toggleBestTimeView, which builds a horizontally scrolling panel through renderBestTime and the
 * bind helpers. Three lists hold expansion state across view recycling: expandedItems (event
 * titles), entryExpandedItems (result ids) and collapsedItems (header ids). groupMeetEvents must
 * run before rows bind, because getView reads currentSwimmer.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.elrafen.core.R;
import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.BestTime;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.Meet;
import com.elrafen.ondeck.entities.MeetEvent;
import com.elrafen.ondeck.entities.MeetResult;
import com.elrafen.ondeck.entities.MeetSwimmerCount;
import com.elrafen.ondeck.entities.SplitTime;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Also a SectionIndexer, backed by mSectionIndices and mSectionHeaders; groupMeetEvents fills
 * these with a single section.
 */
public class MeetResultsSwimmerEventAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    /**
     * Bucket keys for the ArrayMap built in toggleBestTimeView; a bucket only matters for whether
     * it is empty, which decides if that column is shown.
     */
    public static final int PRELIM_PLACE_KEY = 0;
    public static final int SEED_TIME_KEY = 1;
    public static final int PRELIM_KEY = 2;
    public static final int PTS_KEY = 3;
    public static final int FINAL_RANK_KEY = 4;
    private static final int FINAL_TIME_KEY = 5;
    /**
     * Header ids stored as strings; it only affects whether getView shows icnArrow on a section's
     * first row. resetData replaces this list.
     */
    protected List<String> collapsedItems;
    /**
     * Titles of events whose result panel is open; it is keyed by title, so events that share a
     * title also share this state.
     */
    protected List<String> expandedItems;
    /**
     * Ids of results, as strings, whose entry list (splits and previous best) is open.
     */
    protected List<String> entryExpandedItems;
    private final Context currentContext;
    private List<MeetEvent> events;
    private MeetSwimmerCount currentSwimmer;
    /**
     * Row count returned by getCount: one per input event, plus one when the section is empty and
     * normalizeMeetEventList adds a placeholder.
     */
    private int totalMeetResults;
    private List<HeaderInfo> mSections;
    private LayoutInflater mInflater;
    /**
     * Start position of each section; groupMeetEvents sets it to the single value 0.
     */
    private int[] mSectionIndices;
    private String[] mSectionHeaders;
    private MeetResultsSwimmerEventAdapterListener listener;
    /**
     * When false, the arrow no longer expands panels and rebinding shows every row collapsed; it
     * starts true.
     */
    private boolean isInWidenMode;

    /**
     * resetData creates mSections and collapsedItems here; events, currentSwimmer and the section
     * arrays stay null until groupMeetEvents runs.
     */
    public MeetResultsSwimmerEventAdapter(Context context) {
        this.currentContext = context;
        this.mInflater = LayoutInflater.from(context);
        isInWidenMode = true;
        expandedItems = new ArrayList<>();
        entryExpandedItems = new ArrayList<>();
        resetData();
    }

    @Override
    public int getCount() {
        return totalMeetResults;
    }

    /**
     * Always null; callers reach events through getAllEvents or the listener callbacks instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds an event row: the header text, the headline time and the open or closed panel state,
     * which comes from expandedItems so that a recycled view shows the right state.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View rootView = view;
        ViewHolder holder;
        // Can be the placeholder event with id -1 when the section is empty, or null when position
        // is past the section list.
        final MeetEvent event = getMeetEvent(position);
        // View holder pattern: findViewById runs once per inflated row, and later binds reuse the
        // tagged holder.
        if(rootView == null) {
            holder = new ViewHolder();
            rootView = mInflater.inflate(R.layout.meet_results_swimmer_event_result_group_item, viewGroup, false);
            holder.txtName = (TextView) rootView.findViewById(R.id.txtName);
            holder.txtStatus = (TextView) rootView.findViewById(R.id.txtStatus);
            holder.txtSession = (TextView) rootView.findViewById(R.id.txtSession);
            holder.txtDay = (TextView) rootView.findViewById(R.id.txtDay);
            holder.txtIndex = (TextView) rootView.findViewById(R.id.txtIndex);
            holder.ltBestTime = (LinearLayout) rootView.findViewById(R.id.ltBestTime);
            holder.scrollview = (HorizontalScrollView) rootView.findViewById(R.id.scrollview);
            holder.icExpandArrow = rootView.findViewById(R.id.icExpandArrow);
            holder.icnArrow = rootView.findViewById(R.id.icnArrow);
            holder.ltInfo = rootView.findViewById(R.id.ltInfo);
            holder.txtFinalTime = rootView.findViewById(R.id.txtFinalTime);
            holder.txtTypeTime = rootView.findViewById(R.id.txtTypeTime);
            holder.sepFinalTime = rootView.findViewById(R.id.sepFinalTime);
            rootView.setTag(holder);
        } else {
            holder = (ViewHolder) rootView.getTag();
        }
        if(event != null) {
            final View itemView = rootView;
            // Fetched on every bind; the same list is captured by the click handler so a later
            // expand renders what was bound.
            final List<MeetResult> swimmerResults = MeetDataManager.getMeetResultsForSwimmerInEvent(event, currentSwimmer.getSwimmerOrgId());
            holder.icnArrow.setVisibility(View.GONE);
            final HorizontalScrollView scrollview = holder.scrollview;
            final LinearLayout ltBestTime = holder.ltBestTime;
            final View icExpandArrow = holder.icExpandArrow;
            View ltInfo = holder.ltInfo;
            final View icArrow = icExpandArrow;
            // The ripple helper runs the toggle after a 50 ms delay. The guard checks the event's
            // full result list, not swimmerResults, together with widen mode.
            icExpandArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.onRippleControlClicked(new Runnable() {
                        @Override
                        public void run() {
                            if(event.getMeetResults().size() > 0 && isInWidenMode) {
                                toggleBestTimeView(itemView, event, swimmerResults, scrollview, ltBestTime, icArrow);
                            }
                        }
                    }, 50);
                }
            });
            // A tap anywhere else on the row forwards the event to the listener, also after the 50
            // ms ripple delay.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.onRippleControlClicked(new Runnable() {
                        @Override
                        public void run() {
                            getListener().onMeetResultClicked(event);
                        }
                    }, 50);
                }
            });
            holder.txtName.setText(event.getTitle());
            // A finished event gets gray "Finished"; any other event gets blue "Upcoming".
            if(event.isFinished()) {
                holder.txtStatus.setText("Finished");
                holder.txtStatus.setTextColor(UIHelper.getResourceColor(this.currentContext, R.color.dark_gray));
            } else {
                holder.txtStatus.setText("Upcoming");
                holder.txtStatus.setTextColor(UIHelper.getResourceColor(this.currentContext, R.color.primary_blue));
            }
            holder.txtSession.setText(DateFormatUtils.Companion.dateToStringShortYear(event.getEventStartDateValue()));
            // Adds a "#" prefix, so event number "12" shows as "#12"; an empty number leaves the
            // field blank.
            holder.txtIndex.setText(TextUtils.isEmpty(event.getEventNumber()) ? "" : "#" + event.getEventNumber());
            // The headline time uses only the first of the swimmer's results; with no results the
            // time and its separator are hidden.
            if (swimmerResults != null && swimmerResults.size() > 0){
                holder.sepFinalTime.setVisibility(View.VISIBLE);
                holder.txtTypeTime.setVisibility(View.VISIBLE);
                holder.txtFinalTime.setVisibility(View.VISIBLE);
                checkForShowTime(holder.txtTypeTime, holder.txtFinalTime, swimmerResults.get(0));
            } else {
                holder.sepFinalTime.setVisibility(View.GONE);
                holder.txtTypeTime.setVisibility(View.GONE);
                holder.txtFinalTime.setVisibility(View.GONE);
            }
            // scrollview is forced to GONE before toggleBestTimeView so the toggle takes its
            // expand branch; if the recycled view were still visible, the call would collapse it
            // instead.
            if(event.getMeetResults().size() > 0 && isInWidenMode && expandedItems.contains(event.getTitle())) {
                scrollview.setVisibility(View.GONE);
                toggleBestTimeView(rootView, event, swimmerResults, scrollview, ltBestTime, icArrow);
                UIHelper.setImageBackground(icArrow, UIHelper.getDrawable(R.drawable.arrow_up_button_blue));
            } else {
                // Also reached in narrow mode. expandedItems is left unchanged, so widening the
                // list again reopens the same panels.
                scrollview.setVisibility(View.GONE);
                UIHelper.setImageBackground(icArrow, UIHelper.getDrawable(R.drawable.arrow_down_button_blue));
            }
            // icnArrow shows only on the first event of a section that is not in collapsedItems.
            HeaderInfo info = getHeaderInfo(position);
            if(info.isFirstItem(event) && !collapsedItems.contains(String.valueOf(info.getId()))) {
                holder.icnArrow.setVisibility(View.VISIBLE);
            }
        }
        return rootView;
    }

    /**
     * Header row: the section title and a count of its events.
     */
    @Override
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {
        View rootView = view;
        HeaderViewHolder holder;
        if (rootView == null) {
            holder = new HeaderViewHolder();
            rootView = mInflater.inflate(R.layout.meet_results_swimmer_event_group_item, viewGroup, false);
            holder.txtTitle = (TextView) rootView.findViewById(R.id.txtTitle);
            holder.txtCount = (TextView) rootView.findViewById(R.id.txtCount);
            rootView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) rootView.getTag();
        }
        final HeaderInfo headerInfo = getHeaderInfo(i);
        if (headerInfo != null) {
            holder.txtTitle.setText(headerInfo.getTitle());
            // The placeholder event of an empty section would count as 1, so hasMeetEvent is
            // checked and "0" is shown instead.
            if(headerInfo.hasMeetEvent()) {
                holder.txtCount.setText(String.valueOf(headerInfo.getMeetEvents().size()));
            } else {
                holder.txtCount.setText("0");
            }
        }
        return rootView;
    }

    /**
     * Returns -1 when the position falls outside every section.
     */
    @Override
    public long getHeaderId(int i) {
        HeaderInfo headerInfo = getHeaderInfo(i);
        if(headerInfo != null) {
            return headerInfo.getId();
        }
        return -1;
    }

    /**
     * Out-of-range sections are clamped. With the single index [0], section 5 gives
     * mSectionIndices[0] = 0, and so does section -2.
     */
    @Override
    public int getPositionForSection(int section) {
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
     * Returns the last section whose start is not greater than position. With [0], any position of
     * 0 or more gives 0, and a negative position gives -1.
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
     * Neither clear nor restore changes any data; both only make the list rebind.
     */
    public void clear() {
        notifyDataSetChanged();
    }

    public void restore() {
        notifyDataSetChanged();
    }

    /**
     * Expands when scrollview is GONE and collapses otherwise. Panel children are rebuilt only
     * when ltBestTime was last built for a different event title.
     */
    private void toggleBestTimeView(final View rootView, MeetEvent event, final List<MeetResult> results, HorizontalScrollView scrollview, LinearLayout ltBestTime, View arrow) {
        if(scrollview.getVisibility() == View.GONE) {
            // ltBestTime's tag holds the title it was built for. A recycled row that is showing
            // another event fails this check and gets rebuilt; a row with the same title keeps its
            // children.
            if(ltBestTime.getTag() == null || !event.getTitle().equalsIgnoreCase((String)ltBestTime.getTag())) {
                ltBestTime.removeAllViews();
                // A result can enter several buckets; for example, a result with a prelim rank and
                // a seed time goes into both PRELIM_PLACE_KEY and SEED_TIME_KEY.
                ArrayMap<Integer, List<MeetResult>> maps = new ArrayMap<>(3);
                for(int i = 0; i<results.size(); i++) {
                    MeetResult result = results.get(i);
                    if(!TextUtils.isEmpty(result.getPrelimRank())) {
                        List<MeetResult> list = maps.get(PRELIM_PLACE_KEY);
                        if(list == null) {
                            list = new ArrayList<>();
                            maps.put(PRELIM_PLACE_KEY, list);
                        }
                        list.add(result);
                    }
                    // Seed and prelim times count only when positive, which matches the blank text
                    // renderBestTime writes for zero values.
                    if(result.getSeedTimeValue() > 0) {
                        List<MeetResult> list = maps.get(SEED_TIME_KEY);
                        if(list == null) {
                            list = new ArrayList<>();
                            maps.put(SEED_TIME_KEY, list);
                        }
                        list.add(result);
                    }
                    if(result.getPrelimTimeValue() > 0) {
                        List<MeetResult> list = maps.get(PRELIM_KEY);
                        if(list == null) {
                            list = new ArrayList<>();
                            maps.put(PRELIM_KEY, list);
                        }
                        list.add(result);
                    }
                    if(result.getPointValue() > 0) {
                        List<MeetResult> list = maps.get(PTS_KEY);
                        if(list == null) {
                            list = new ArrayList<>();
                            maps.put(PTS_KEY, list);
                        }
                        list.add(result);
                    }
                    if(!TextUtils.isEmpty(result.getFinalRank())) {
                        List<MeetResult> list = maps.get(FINAL_RANK_KEY);
                        if(list == null) {
                            list = new ArrayList<>();
                            maps.put(FINAL_RANK_KEY, list);
                        }
                        list.add(result);
                    }
                    // Every result goes into FINAL_TIME_KEY unconditionally, so the final-time
                    // column shows whenever results is non-empty.
                    List<MeetResult> list = maps.get(FINAL_TIME_KEY);
                    if(list == null) {
                        list = new ArrayList<>();
                        maps.put(FINAL_TIME_KEY, list);
                    }
                    list.add(result);
                }
                // Column headers in the group row use the same buckets as the sub-rows, so headers
                // and cells stay aligned.
                List<MeetResult> list = maps.get(FINAL_RANK_KEY);
                rootView.findViewById(R.id.final_prelim_place_textView).setVisibility(list != null && list.size() > 0 ? View.VISIBLE : View.GONE);
                list = maps.get(PRELIM_PLACE_KEY);
                rootView.findViewById(R.id.prelim_pl_textView).setVisibility(list != null && list.size() > 0 ? View.VISIBLE : View.GONE);
                list = maps.get(SEED_TIME_KEY);
                rootView.findViewById(R.id.seed_textView).setVisibility(list != null && list.size() > 0 ? View.VISIBLE : View.GONE);
                list = maps.get(PRELIM_KEY);
                rootView.findViewById(R.id.prelim_textView).setVisibility(list != null && list.size() > 0 ? View.VISIBLE : View.GONE);
                list = maps.get(PTS_KEY);
                rootView.findViewById(R.id.pts_textView).setVisibility(list != null && list.size() > 0 ? View.VISIBLE : View.GONE);
                list = maps.get(FINAL_TIME_KEY);
                rootView.findViewById(R.id.final_textView).setVisibility(list != null && list.size() > 0 ? View.VISIBLE : View.GONE);
                // One sub-row per result; the last one is flagged so its bottom line is hidden.
                for(int i = 0; i<results.size(); i++) {
                    MeetResult result = results.get(i);
                    renderBestTime(rootView, event, result, scrollview, ltBestTime, (i == results.size() - 1), maps, results);
                }
                // Records which event the children now belong to, so the next expand for this
                // title skips the rebuild.
                ltBestTime.setTag(event.getTitle());
            }
            // Runs on every expand, cached or rebuilt; the title is added only once, so
            // expandedItems holds no duplicates.
            UIHelper.expand(scrollview);
            UIHelper.setImageBackground(arrow, UIHelper.getDrawable(R.drawable.arrow_up_button_blue));
            if(!expandedItems.contains(event.getTitle())) {
                expandedItems.add(event.getTitle());
            }
            // Reapplies each result's entry-list state, because a cached panel may hold a state
            // older than entryExpandedItems.
            for(MeetResult result : results) {
                expandBestTimeViews(ltBestTime, result);
            }
        } else {
            UIHelper.collapse(scrollview);
            UIHelper.setImageBackground(arrow, UIHelper.getDrawable(R.drawable.arrow_down_button_blue));
            expandedItems.remove(event.getTitle());
        }
    }

    /**
     * Finds the sub-row whose tag equals meetResult, using equals, and applies
     * setEntryHeaderVisibility to the first match only.
     */
    private void expandBestTimeViews(final LinearLayout ltBestTime, final MeetResult meetResult) {
        for(int i = 0; i<ltBestTime.getChildCount(); i++) {
            View child = ltBestTime.getChildAt(i);
            if(meetResult.equals(child.getTag())) {
                final LinearLayout ltEntryList = child.findViewById(R.id.ltEntryList);
                final View icToggle = child.findViewById(R.id.icToggle);
                setEntryHeaderVisibility(meetResult, ltEntryList, icToggle);
                break;
            }
        }
    }

    /**
     * Inflates one sub-row for meetResult and appends it to ltBestTime. Columns are hidden by
     * bucket emptiness, and three widths (ltHeader, ltTitle, ltBestTime) are kept equal so the
     * horizontal scroll covers every column.
     */
    private void renderBestTime(final View rootView, final MeetEvent event, final MeetResult meetResult, HorizontalScrollView scrollview, LinearLayout ltBestTime, boolean isLast, ArrayMap<Integer, List<MeetResult>> maps, List<MeetResult> results) {
        // ltHeader belongs to the group row, not the sub-row, so every sub-row resizes the same
        // header.
        final View ltHeader = rootView.findViewById(R.id.ltHeader);
        View itemView = LayoutInflater.from(currentContext).inflate(R.layout.meet_results_swimmer_event_result_sub_item, ltBestTime, false);
        final TextView txtPoints = itemView.findViewById(R.id.txtPTS);
        final TextView txtFinalTime = itemView.findViewById(R.id.txtFinalTime);
        final TextView txtPrelimTime = itemView.findViewById(R.id.txtPrelimTime);
        final TextView txtSeedTime = itemView.findViewById(R.id.txtSeedTime);
        final TextView txtHeatLane = itemView.findViewById(R.id.txtHL);
        final TextView txtPrelimPlace = itemView.findViewById(R.id.txtPrelimPlace);
        final TextView txtFinalPlace = itemView.findViewById(R.id.txtFinalPlace);
        final View bottomLine = itemView.findViewById(R.id.bottomLine);
        if(isLast) {
            bottomLine.setVisibility(View.GONE);
        }
        final LinearLayout ltEntryList = itemView.findViewById(R.id.ltEntryList);
        final View ltTitle = itemView.findViewById(R.id.ltTitle);
        final View icToggle = itemView.findViewById(R.id.icToggle);
        // The same visibility rules as the column headers in toggleBestTimeView, applied per cell.
        List<MeetResult> list = maps.get(PRELIM_PLACE_KEY);
        txtPrelimPlace.setVisibility(list != null && list.size() > 0 ? View.VISIBLE : View.GONE);
        list = maps.get(SEED_TIME_KEY);
        txtSeedTime.setVisibility(list != null && list.size() > 0 ? View.VISIBLE : View.GONE);
        list = maps.get(PRELIM_KEY);
        txtPrelimTime.setVisibility(list != null && list.size() > 0 ? View.VISIBLE : View.GONE);
        list = maps.get(PTS_KEY);
        txtPoints.setVisibility(list != null && list.size() > 0 ? View.VISIBLE : View.GONE);
        list = maps.get(FINAL_RANK_KEY);
        txtFinalPlace.setVisibility(list != null && list.size() > 0 ? View.VISIBLE : View.GONE);
        list = maps.get(FINAL_TIME_KEY);
        boolean isFinalTime = list != null && list.size() > 0;
        txtFinalTime.setVisibility(isFinalTime ? View.VISIBLE : View.GONE);
        // This looks up the group row's sepFinalTime, the same view getView toggles for the
        // headline time, so rendering a panel can show it again.
        View sepFinalTime = rootView.findViewById(R.id.sepFinalTime);
        sepFinalTime.setVisibility(isFinalTime ? View.VISIBLE : View.GONE);
        // The icon is gray when there is no previous best time. Otherwise it is blue when closed
        // and red when open, as set by the click handler and setEntryHeaderVisibility.
        UIHelper.setImageBackground(icToggle, UIHelper.getDrawable(this.currentContext, meetResult.getPreviousBestTime() == null ? R.drawable.ic_mr_entry_gray : R.drawable.ic_mr_entry_blue));
        View btnToggle = itemView.findViewById(R.id.btnToggle);
        btnToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A result without a previous best time has no entry list to open, so the tap does
                // nothing.
                if(meetResult.getPreviousBestTime() == null) return;
                if(entryExpandedItems.contains(String.valueOf(meetResult.getId()))) {
                    entryExpandedItems.remove(String.valueOf(meetResult.getId()));
                    ltEntryList.setVisibility(View.GONE);
                    UIHelper.setImageBackground(icToggle, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_blue));
                } else {
                    entryExpandedItems.add(String.valueOf(meetResult.getId()));
                    ltEntryList.setVisibility(View.VISIBLE);
                    UIHelper.setImageBackground(icToggle, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_red));
                }
                // A one-shot listener that removes itself and runs after the new visibility is
                // laid out. A list narrower than the screen is stretched to screen width. A wider
                // list widens ltHeader and ltTitle to match; for example, on a 1080 px screen a
                // 1400 px list and a 1200 px header set both header and title to 1400.
                ltEntryList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ltEntryList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int width = ltEntryList.getMeasuredWidth();
                        if(width < UIHelper.getScreenWidth(currentContext)) {
                            LinearLayout.LayoutParams ltEntryListParams = (LinearLayout.LayoutParams) ltEntryList.getLayoutParams();
                            ltEntryListParams.width = UIHelper.getScreenWidth(currentContext);
                            ltEntryList.setLayoutParams(ltEntryListParams);
                            ltEntryList.forceLayout();
                            return;
                        }
                        if(ltHeader.getMeasuredWidth() < width) {
                            RelativeLayout.LayoutParams ltHeaderParams = (RelativeLayout.LayoutParams) ltHeader.getLayoutParams();
                            ltHeaderParams.width = width;
                            ltHeader.setLayoutParams(ltHeaderParams);
                            ltHeader.forceLayout();
                            LinearLayout.LayoutParams ltTitleParams = (LinearLayout.LayoutParams) ltTitle.getLayoutParams();
                            ltTitleParams.width = width;
                            ltTitle.setLayoutParams(ltTitleParams);
                            ltTitle.forceLayout();
                        }
                    }
                });
            }
        });
        // Points and ranks are shown as given. Heat and lane are formatted "%d/%d", so heat 3,
        // lane 5 shows "3/5".
        if(meetResult != null) {
            txtPoints.setText(meetResult.getPoints());
            txtFinalPlace.setText(meetResult.getFinalRank());
            txtPrelimPlace.setText(meetResult.getPrelimRank());
            txtHeatLane.setText(String.format("%d/%d", meetResult.getFinalHeat(), meetResult.getFinalLane()));

            // Zero or negative times render as blank rather than as a formatted zero.
            txtSeedTime.setText(meetResult.getSeedTimeValue() > 0 ? UIHelper.getRaceLapTimeString(meetResult.getSeedTimeValue()) : "");
            txtPrelimTime.setText(meetResult.getPrelimTimeValue() > 0 ? UIHelper.getRaceLapTimeString(meetResult.getPrelimTimeValue()) : "");
            bindTimeValue(txtFinalTime, meetResult);

            // Cleared before rebuilding so repeated renders don't stack entry rows. The list can
            // then hold up to three rows: prelim splits, final splits and previous best.
            ltEntryList.removeAllViews();
            if(meetResult.getPrelimSplitTimes() != null && meetResult.getPrelimSplitTimes().size() > 0) {
                View entryView = mInflater.inflate(R.layout.meet_results_entry_item, null, false);
                bindSwimmerPrelimTimeEntryView(entryView, meetResult.getSeedTimeValue(), meetResult);
                entryView.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_white));
                ltEntryList.addView(entryView);
            }
            if(meetResult.hasValidFinalTime()) {
                View entryView = mInflater.inflate(R.layout.meet_results_entry_item, null, false);
                entryView.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_white));
                View entryHeaderLine = entryView.findViewById(R.id.bottomLine);
                bindSwimmerFinalTimeEntryView(entryView, meetResult.getSeedTimeValue(), meetResult);
                ltEntryList.addView(entryView);
                // The final row's bottom line separates it from the best-time row, so it shows
                // only when that row follows.
                entryHeaderLine.setVisibility(meetResult.getPreviousBestTime() != null ? View.VISIBLE : View.GONE);
            }
            if(meetResult.getPreviousBestTime() != null) {
                View entryView = mInflater.inflate(R.layout.meet_results_entry_total_item, null, false);
                entryView.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_white));
                bindSwimmerBestTimeView(entryView, meetResult.getPreviousBestTime(), meetResult);
                ltEntryList.addView(entryView);
            }
            // Applies the stored open or closed state, so a rebuilt sub-row keeps what the user
            // had opened.
            setEntryHeaderVisibility(meetResult, ltEntryList, icToggle);
        }
        // Screen width is the starting minimum; after layout all three minimums are set to the
        // header's measured width so the columns line up across sub-rows.
        ltHeader.setMinimumWidth(UIHelper.getScreenWidth(currentContext));
        int baseWidth = UIHelper.getScreenWidth(currentContext);
        ltTitle.setMinimumWidth(baseWidth);
        ltBestTime.setMinimumWidth(UIHelper.getScreenWidth(currentContext));
        ltHeader.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ltHeader.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int baseWidth = ltHeader.getMeasuredWidth();
                ltHeader.setMinimumWidth(baseWidth);
                ltTitle.setMinimumWidth(baseWidth);
                ltBestTime.setMinimumWidth(baseWidth);
            }
        });
        itemView.setTag(meetResult);
        ltBestTime.addView(itemView);
    }

    /**
     * Shows the final time when its value is positive and the prelim time otherwise, with a
     * matching label.
     */
    private void checkForShowTime(final TextView txtTypeTime, TextView txtFinalTime, final MeetResult meetResult) {
        if (meetResult.getFinalTimeValue() > 0){
            txtTypeTime.setText("Final Time: ");
            bindTimeValue(txtFinalTime, meetResult);
        } else {
            txtTypeTime.setText("Prelim Time: ");
            bindPrelimTimeValue(txtFinalTime, meetResult);
        }
    }

    /**
     * The text is the final-time string plus the course name when the value is positive. The tag
     * holds the course code currently shown, and each tap passes it to getNextConvertedFinalTime
     * to step to the next course. A zero or negative value gets no click handler.
     */
    private void bindTimeValue(final TextView txtFinalTime, final MeetResult meetResult) {
        txtFinalTime.setText(meetResult.getFinalTime() + (meetResult.getFinalTimeValue() > 0 ? meetResult.getFinalTimeCourse().getName() : ""));
        txtFinalTime.setTag(meetResult.getFinalTimeCourse().getCode());
        txtFinalTime.setOnClickListener(meetResult.getFinalTimeValue() <= 0 ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty conversion means no other course applies, and a warning is shown with
                // the distance and the original course code.
                String convertedTime = meetResult.getNextConvertedFinalTime((String) txtFinalTime.getTag());
                if(TextUtils.isEmpty(convertedTime)) {
                    DialogHelper.displayWarningDialog(BaseActivity.getInstance(), String.format("%d is only suitable for %s", meetResult.getDistance(), meetResult.getFinalTimeCourse().getCode()));
                } else {
                    // converted value is "<courseCode>-<time>"
                    String[] values = convertedTime.split("-");
                    // Needs both parts. The tag then becomes the new code so the next tap
                    // continues from it, and a converted time of 0 falls back to the original
                    // final-time text.
                    if(!TextUtils.isEmpty(values[0]) && values.length > 1 && !TextUtils.isEmpty(values[1])) {
                        int timeVal = Integer.parseInt(values[1]);
                        Course course = MeetUtils.Companion.courseByCode(values[0]);
                        txtFinalTime.setTag(values[0]);
                        txtFinalTime.setText(timeVal > 0 ?  UIHelper.getRaceLapTimeString(timeVal) + course.getName() : meetResult.getFinalTime());
                    }
                }
            }
        });
    }

    /**
     * Mirrors bindTimeValue for prelim times: the same tag-driven course cycling, with a fallback
     * to the prelim-time text.
     */
    private void bindPrelimTimeValue(final TextView txtFinalTime, final MeetResult meetResult) {
        txtFinalTime.setText(meetResult.getPrelimTime() + (meetResult.getPrelimTimeValue() > 0 ? meetResult.getPrelimTimeCourse().getName() : ""));
        txtFinalTime.setTag(meetResult.getPrelimTimeCourse().getCode());
        txtFinalTime.setOnClickListener(meetResult.getPrelimTimeValue() <= 0 ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String convertedTime = meetResult.getNextConvertedPrelimTime((String) txtFinalTime.getTag());
                if(TextUtils.isEmpty(convertedTime)) {
                    DialogHelper.displayWarningDialog(BaseActivity.getInstance(), String.format("%d is only suitable for %s", meetResult.getDistance(), meetResult.getPrelimTimeCourse().getCode()));
                } else {
                    String[] values = convertedTime.split("-");
                    if(!TextUtils.isEmpty(values[0]) && values.length > 1 && !TextUtils.isEmpty(values[1])) {
                        int timeVal = Integer.parseInt(values[1]);
                        Course course = MeetUtils.Companion.courseByCode(values[0]);
                        txtFinalTime.setTag(values[0]);
                        txtFinalTime.setText(timeVal > 0 ?  UIHelper.getRaceLapTimeString(timeVal) + course.getName() : meetResult.getPrelimTime());
                    }
                }
            }
        });
    }

    /**
     * Same cycling for the previous best time. The course name is always appended here, and a
     * converted time of 0 shows blank. Its only caller, through bindSwimmerBestTimeView, runs only
     * when getPreviousBestTime is non-null.
     */
    private void bindPreviousBestTimeValue(final TextView txtPreviousBestTime, final MeetResult meetResult) {
        final BestTime bestTime = meetResult.getPreviousBestTime();
        txtPreviousBestTime.setText(bestTime.getTime() + bestTime.getCourse().getName());
        txtPreviousBestTime.setTag(bestTime.getCourse().getCode());
        txtPreviousBestTime.setOnClickListener(bestTime.getTimeValue() <= 0 ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String convertedTime = meetResult.getNextConvertedBestTime((String) txtPreviousBestTime.getTag());
                if(TextUtils.isEmpty(convertedTime)) {
                    DialogHelper.displayWarningDialog(BaseActivity.getInstance(), String.format("%d is only suitable for %s", meetResult.getDistance(), bestTime.getCourse().getCode()));
                } else {
                    String[] values = convertedTime.split("-");
                    if(!TextUtils.isEmpty(values[0]) && values.length > 1 && !TextUtils.isEmpty(values[1])) {
                        int timeVal = Integer.parseInt(values[1]);
                        Course course = MeetUtils.Companion.courseByCode(values[0]);
                        txtPreviousBestTime.setTag(values[0]);
                        txtPreviousBestTime.setText(timeVal > 0 ?  UIHelper.getRaceLapTimeString(timeVal) + course.getName() : "");
                    }
                }
            }
        });
    }

    /**
     * One split row per prelim split, showing lap and cumulative time. The cumulative time turns
     * red when it exceeds a positive seed time; for example, seed 6000 and split 6100 gives red. A
     * seed of 0 keeps every split black.
     */
    private void bindSwimmerPrelimTimeEntryView(View rootView, int seedTime, MeetResult meetResult) {
        TextView txtName = rootView.findViewById(R.id.txtName);
        txtName.setText("PRELIM:");
        ViewGroup ltSplitTimes = rootView.findViewById(R.id.ltSplitTimes);
        if(meetResult.getPrelimSplitTimes() != null) {
            for (int i = 0; i < meetResult.getPrelimSplitTimes().size(); i++) {
                SplitTime splitTime = meetResult.getPrelimSplitTimes().get(i);
                View v = mInflater.inflate(R.layout.meet_results_split_time_item, null, false);
                TextView txtTime = v.findViewById(R.id.txtTime);
                txtTime.setText(splitTime.getLapTime());
                TextView txtTotal = v.findViewById(R.id.txtTotal);
                txtTotal.setText(splitTime.getSplitTime());
                if(seedTime > 0 && splitTime.getSplitTimeValue() > seedTime) {
                    txtTotal.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_red));
                } else {
                    txtTotal.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_black));
                }
                ltSplitTimes.addView(v);
            }
        }
    }

    /**
     * Same as the prelim entry, built from the final splits and labelled "FINAL:".
     */
    private void bindSwimmerFinalTimeEntryView(View rootView, int seedTime, final MeetResult meetResult) {
        TextView txtName = rootView.findViewById(R.id.txtName);
        txtName.setText("FINAL:");
        ViewGroup ltSplitTimes = rootView.findViewById(R.id.ltSplitTimes);
        if(meetResult.getFinalSplitTimes() != null) {
            for (int i = 0; i < meetResult.getFinalSplitTimes().size(); i++) {
                SplitTime splitTime = meetResult.getFinalSplitTimes().get(i);
                View v = mInflater.inflate(R.layout.meet_results_split_time_item, null, false);
                TextView txtTime = v.findViewById(R.id.txtTime);
                txtTime.setText(splitTime.getLapTime());
                TextView txtTotal = v.findViewById(R.id.txtTotal);
                txtTotal.setText(splitTime.getSplitTime());
                if(seedTime > 0 && splitTime.getSplitTimeValue() > seedTime) {
                    txtTotal.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_red));
                } else {
                    txtTotal.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_black));
                }
                ltSplitTimes.addView(v);
            }
        }
    }

    /**
     * Fills the previous-best row: a course-switchable time, the date in short-year format, and
     * the meet name.
     */
    private void bindSwimmerBestTimeView(View rootView, BestTime bestTime, final MeetResult meetResult) {
        TextView txtPrevBestTime = rootView.findViewById(R.id.txtPrevBestTime);
        bindPreviousBestTimeValue(txtPrevBestTime, meetResult);
        TextView txtDate = rootView.findViewById(R.id.txtDate);
        txtDate.setText(DateFormatUtils.Companion.dateToStringShortYear(bestTime.getDateValue()));
        TextView txtMeetName = rootView.findViewById(R.id.txtMeetName);
        txtMeetName.setText(bestTime.getMeetName());
    }

    /**
     * Three states. With no previous best time the list is hidden, the icon is gray and the id is
     * dropped from entryExpandedItems so a stale open state can't return. Otherwise the list is
     * shown with red when open, or hidden with blue when closed.
     */
    private void setEntryHeaderVisibility(MeetResult meetResult, View ltEntryList, View icToggle) {
        if(meetResult.getPreviousBestTime() == null) {
            UIHelper.setImageBackground(icToggle, UIHelper.getDrawable(this.currentContext, R.drawable.ic_mr_entry_gray));
            ltEntryList.setVisibility(View.GONE);
            entryExpandedItems.remove(String.valueOf(meetResult.getId()));
        } else if(entryExpandedItems.contains(String.valueOf(meetResult.getId()))) {
            ltEntryList.setVisibility(View.VISIBLE);
            UIHelper.setImageBackground(icToggle, UIHelper.getDrawable(this.currentContext, R.drawable.ic_mr_entry_red));

        } else {
            ltEntryList.setVisibility(View.GONE);
            UIHelper.setImageBackground(icToggle, UIHelper.getDrawable(this.currentContext, R.drawable.ic_mr_entry_blue));
        }
    }

    /**
     * Sorts the caller's list in place, assigns ids 1..n in sorted order, and puts every event
     * under one "ALL EVENTS" header with id 1. For example, 5 events get ids 1 to 5 and a count of
     * 5; an empty list gets the placeholder and a count of 1.
     */
    public void groupMeetEvents(Meet meet, MeetSwimmerCount swimmer, List<MeetEvent> events) {
        MeetDataManager.sortMREventsByEventNumberValue(events, false);
        currentSwimmer = swimmer;
        this.events = events;
        mSections.clear();
        mSectionIndices = new int[1];
        mSectionIndices[0] = 0;
        mSectionHeaders = new String[1];
        mSectionHeaders[0] = "ALL EVENTS";
        HeaderInfo header = new HeaderInfo(1, "ALL EVENTS");
        totalMeetResults = 0;
        for(int i = 0; i<events.size(); i++) {
            events.get(i).setId(i + 1);
            totalMeetResults++;
            header.appendMeetEvent(events.get(i));
        }
        // normalizeMeetEventList must run after every append; it returns 1 only when the section
        // is empty and a placeholder row was added.
        totalMeetResults += header.normalizeMeetEventList();
        mSections.add(header);
        notifyDataSetChanged();
    }

    /**
     * Walks the sections, adding up their sizes as an offset. With sizes [3, 2], position 4 maps
     * to index 1 of the second section; past the end it returns null.
     */
    private MeetEvent getMeetEvent(int position) {
        int offset = 0;
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo headerInfo = mSections.get(i);
            if (position < headerInfo.getMeetEvents().size() + offset) {
                return headerInfo.getMeetEvents().get(position - offset);
            }
            offset += headerInfo.getMeetEvents().size();
        }
        return null;
    }

    /**
     * The same list passed to groupMeetEvents, now sorted and with new ids.
     */
    public List<MeetEvent> getAllEvents() {
        return this.events;
    }



    /**
     * Same offset walk as getMeetEvent, but returns the section that holds the position.
     */
    private HeaderInfo getHeaderInfo(int position) {
        int offset = 0;
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo headerInfo = mSections.get(i);
            if (position < headerInfo.getMeetEvents().size() + offset) {
                return headerInfo;
            }
            offset += headerInfo.getMeetEvents().size();
        }
        return null;
    }

    /**
     * Header ids are stored as strings, so callers can pass the numeric id directly.
     */
    public boolean isGroupCollapsed(int groupId) {
        return collapsedItems.contains(String.valueOf(groupId));
    }

    /**
     * Rebuilds the list with one entry per current section, so nothing stale is left.
     */
    public void collapseAll() {
        collapsedItems.clear();
        for(HeaderInfo headerInfo : mSections) {
            collapsedItems.add(String.valueOf(headerInfo.getId()));
        }
    }

    /**
     * The contains check keeps each id in the list at most once.
     */
    public void collapse(long headerId) {
        if(!collapsedItems.contains(String.valueOf(headerId))) {
            collapsedItems.add(String.valueOf(headerId));
        }
    }

    /**
     * Clearing the list counts as expanding every section.
     */
    public void expandAll() {
        collapsedItems.clear();
    }

    /**
     * Removing an id that isn't present does nothing.
     */
    public void expand(long headerId) {
        collapsedItems.remove(String.valueOf(headerId));
    }

    public MeetResultsSwimmerEventAdapterListener getListener() {
        return listener;
    }

    public void setListener(MeetResultsSwimmerEventAdapterListener listener) {
        this.listener = listener;
    }

    public List<HeaderInfo> getAllSections() {
        return mSections;
    }

    public List<String> getCollapsedItems() {
        return collapsedItems;
    }

    /**
     * Replaces mSections and collapsedItems only; expandedItems, entryExpandedItems, the row count
     * and the section arrays keep their values, and the list is not refreshed.
     */
    public void resetData() {
        mSections = new ArrayList<>();
        collapsedItems = new ArrayList<>();
    }

    /**
     * Both calls rebind the rows. In narrow mode every panel renders closed, but expandedItems is
     * kept, so widening reopens the same panels.
     */
    public void widenListView() {
        isInWidenMode = true;
        notifyDataSetChanged();
    }

    public void narrowListView() {
        isInWidenMode = false;
        notifyDataSetChanged();
    }

    public interface MeetResultsSwimmerEventAdapterListener {
        void onPreviousMeetResultReload(MeetResult meetResult);
        void onMeetResultClicked(MeetEvent item);
    }

    /**
     * The cached views of one event row, tagged on its root view.
     */
    private class ViewHolder {
        TextView txtName;
        TextView txtStatus;
        TextView txtSession;
        TextView txtIndex;
        TextView txtDay;
        LinearLayout ltBestTime;
        HorizontalScrollView scrollview;
        View icExpandArrow;
        View icnArrow;
        View ltInfo;
        TextView txtFinalTime;
        TextView txtTypeTime;
        View sepFinalTime;
    }

    private class HeaderViewHolder {
        TextView txtTitle;
        TextView txtCount;
    }

    /**
     * A section: an id (used as the sticky header id and in collapsedItems), a title and an
     * ordered event list. isHasMeetEvent is only set by normalizeMeetEventList and stays false
     * until that runs.
     */
    public class HeaderInfo {
        private String title;
        private List<MeetEvent> events;
        private int id;
        private boolean isHasMeetEvent;

        public HeaderInfo(int id, String title) {
            this.id = id;
            this.setMeetEvents(new ArrayList<MeetEvent>());
            this.setTitle(title);
        }

        /**
         * Skips any event equal to one already in the list, as judged by MeetEvent.equals.
         */
        public void appendMeetEvent(MeetEvent event) {
            if (!events.contains(event)) {
                this.events.add(event);
            }
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<MeetEvent> getMeetEvents() {
            return events;
        }

        public void setMeetEvents(List<MeetEvent> events) {
            this.events = events;
        }

        public int getId() {
            return id;
        }

        public boolean hasMeetEvent() {
            return isHasMeetEvent;
        }

        /**
         * Uses indexOf, which relies on equals, so the row counts as first when it equals the
         * event at index 0.
         */
        public boolean isFirstItem(MeetEvent item) {
            return events.indexOf(item) == 0;
        }

        /**
         * A non-empty list is marked as having events and adds no rows. An empty list gets a new
         * MeetEvent with id -1 as a placeholder, so the header still renders, and reports one
         * extra row.
         */
        public int normalizeMeetEventList() {
            if(events.size() > 0) {
                isHasMeetEvent = true;
                return 0;
            }
            MeetEvent emptyItem = new MeetEvent();
            emptyItem.setId(-1);
            events.add(emptyItem);
            isHasMeetEvent = false;
            return 1;
        }
    }
}
