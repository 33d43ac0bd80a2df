/*
 * Groups a swimmer's best times into collapsible course sections and renders them as an Android
 * expandable list, with an optional grid of split times in each row. groupBestTimeEvents filters
 * the input by distance, stroke and course, sorts it, renumbers each best time by its sorted
 * position and drops it into the first section whose title contains its course name. Empty
 * sections are then removed and the list is refreshed. getGroupView and getChildView bind headers
 * and rows, and the child rows keep two pieces of state that outlive view recycling: the meet ids
 * whose entry panel is open, and the course code currently shown for each best time. Until
 * groupBestTimeEvents runs, the constructor leaves the adapter with no groups.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.databinding.SwimmerBestTimeEventSubItemBinding;
import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.SplitTime;
import com.elrafen.ondeck.entities.Stroke;
import com.elrafen.ondeck.entities.SwimmerBestTime;
import com.elrafen.ondeck.ui.dialogs.DistanceStrokeCourseSelectionDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Groups are HeaderInfo sections and children are SwimmerBestTime rows; both are looked up by
 * position in mSections, so every position passed in must come from the current sections.
 */
public class MeetSwimmerBestTimesAdapter extends BaseExpandableListAdapter {

    private final Context currentContext;
    /**
     * The groups shown. initSections rebuilds this list and filterOutEmptyHeaders trims it, so
     * after grouping it holds only sections that have at least one best time.
     */
    private List<HeaderInfo> mSections;
    private String[] mSectionHeaders;
    /**
     * Parallel to mSections. Each slot holds the index in the sorted list of that section's first
     * best time, and stays -1 until one is found.
     */
    private int[] mSectionIndices;
    private LayoutInflater mInflater;
    /**
     * resetData fills this with 20 blank best times numbered 1 to 20.
     */
    private List<SwimmerBestTime> bestTimes;
    private MeetSwimmerBestTimesAdapterListener listener;
    /**
     * Meet ids, stored as strings, of rows whose entry panel is open. Because the key is the meet
     * id, every row from the same meet opens or closes together.
     */
    private List<String> entryExpandItems;
    /**
     * The order here sets the order of the sections. A best time joins a section when its course
     * name occurs inside the title, so the names must appear verbatim in these strings.
     */
    private static String[] COURSES = new String[] { "Short Course Meters (SCM)", "Short Course Yards (SCY)", "Long Course Meters (LCM)"};

    /**
     * Maps a best time's id, as a string, to the course code it currently displays. The ids are
     * the positional ones that groupBestTimeEvents assigns.
     */
    private Map<String, String> displayedBestTimeCourses;
    /**
     * Replaces the set with a copy only when the input has items. A null or empty list leaves the
     * current expand state as it is.
     */
    public void setEntryExpandItems(List<String> items) {
        if (!CollectionUtils.isEmpty(items)) {
            this.entryExpandItems = new ArrayList<>();
            this.entryExpandItems.addAll(items);
        }
    }

    public MeetSwimmerBestTimesAdapter(Context context) {
        this.currentContext = context;
        mInflater = LayoutInflater.from(context);
        this.entryExpandItems = new ArrayList<String>();
        this.displayedBestTimeCourses = new HashMap<String, String>();
        // resetData leaves mSections empty, so getGroupCount returns 0 until groupBestTimeEvents
        // is called.
        this.resetData();
    }

    @Override
    public int getGroupCount() {
        return this.mSections.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // After filterOutEmptyHeaders, each remaining section reports at least one child.
        return this.mSections.get(groupPosition).getMeetSwimmers().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.mSections.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.mSections.get(groupPosition).getMeetSwimmers().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is consistent with hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Returns the live list, not a copy, so changes the caller makes affect which panels open on
     * the next bind.
     */
    public List<String> getEntryExpandItems() {
        return entryExpandItems;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        BestTimeViewHolder holder;
        final SwimmerBestTime bestTimeEvent = (SwimmerBestTime) getChild(groupPosition, childPosition);
        final HeaderInfo groupHeader = (HeaderInfo) getGroup(groupPosition);
        View view = null;

        if(convertView == null) {
            holder = new BestTimeViewHolder(SwimmerBestTimeEventSubItemBinding.inflate(mInflater, parent, false));
            view = holder.bestTimeItemBinding.getRoot();
            // Each holder gets one split grid, built with the main activity's context and attached
            // again on every bind.
            holder.splitTimeListView = new SplitTimeListView(CoreAppService.getInstance().getMainActivity().provide());
            view.setTag(holder);
        } else {
            holder = (BestTimeViewHolder) convertView.getTag();
            view = convertView;
        }

        // A null child gets neither bindings nor listeners; the recycled view is returned exactly
        // as it was.
        if (bestTimeEvent == null)
            return view;
        final LinearLayout ltEntryList = holder.bestTimeItemBinding.ltEntryList;
        final View icEntry = holder.bestTimeItemBinding.icEntry;

        // A row tap stores the meet id in selectedId and then notifies the listener through the
        // ripple helper. Nothing here refreshes the list, so the highlight shows up the next time
        // rows are bound.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedId = bestTimeEvent.getMeetId();
                UIHelper.onRippleControlClicked(() -> {
                    if (listener != null) {
                        listener.onBestTimeEventSelected(bestTimeEvent);
                    }
                });
            }
        });

        holder.bestTimeItemBinding.btnEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A row without splits ignores the toggle, which matches the gray icon it is given
                // during binding.
                if(!bestTimeEvent.hasSplits()){
                    return;
                }

                // Flips the shared expand state for this meet and updates the panel and icon
                // directly, without rebinding the row.
                if(entryExpandItems.contains(String.valueOf(bestTimeEvent.getMeetId()))){
                    entryExpandItems.remove(String.valueOf(bestTimeEvent.getMeetId()));
                    UIHelper.makeViewInvisible(ltEntryList, View.GONE);
                    UIHelper.setImageBackground(icEntry, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_blue));
                } else {
                    entryExpandItems.add(String.valueOf(bestTimeEvent.getMeetId()));
                    UIHelper.makeViewVisible(ltEntryList);
                    UIHelper.setImageBackground(icEntry, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_red));
                }
            }
        });

        holder.bestTimeItemBinding.btnConvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the course code this row last displayed, which is null before any display,
                // to ask for the next conversion. displayBestTime then records the new code, so
                // repeated taps step through the conversions.
                String key = String.valueOf(bestTimeEvent.getId());
                String course = displayedBestTimeCourses.get(key);
                String nextCourses = bestTimeEvent.getNextConvertedTimeAndCourse(course);
                displayBestTime(bestTimeEvent, nextCourses, holder.bestTimeItemBinding.txtTime, holder.bestTimeItemBinding.txtType);
            }
        });

        // A row whose id is not positive skips all content binding, yet it still gets its
        // listeners and its bottom-line setting below.
        if(bestTimeEvent.getId() > 0) {
            String eventTitle = bestTimeEvent.getEventTitle();
            // The match ignores case, so any title containing "medley" is shortened; a distance of
            // 200, for example, becomes "200 IM".
            if(eventTitle.toLowerCase().contains("medley")) {
                eventTitle = String.format("%d IM", bestTimeEvent.getDistance());
            }
            holder.bestTimeItemBinding.txtEvent.setText(eventTitle);
            holder.bestTimeItemBinding.txtName.setText(bestTimeEvent.getMeetName());
            holder.bestTimeItemBinding.txtDate.setText(DateFormatUtils.Companion.dateToStringShortYear(bestTimeEvent.getDateValue()));


            // The stored course code, if there is one, is passed back in, so a row that was
            // converted keeps its converted course when it is bound again.
            String defaultTimeAndCourse = bestTimeEvent.getConvertedTimeAndCourse(displayedBestTimeCourses.get(String.valueOf(bestTimeEvent.getId())));
            displayBestTime(bestTimeEvent, defaultTimeAndCourse, holder.bestTimeItemBinding.txtTime, holder.bestTimeItemBinding.txtType);

            // The highlight is keyed by meet id, so every row from the tapped meet is highlighted
            // together.
            if (selectedId == bestTimeEvent.getMeetId()) {
                holder.bestTimeItemBinding.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_blue));
                holder.bestTimeItemBinding.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.ultra_gray));
            } else {
                holder.bestTimeItemBinding.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                holder.bestTimeItemBinding.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white));
            }

            if (bestTimeEvent.hasSplits()) {
                holder.bestTimeItemBinding.ltSplitTimes.setVisibility(View.VISIBLE);
                holder.bestTimeItemBinding.txtNoSplit.setVisibility(View.GONE);

                // The grid is attached after a post, once the row has been laid out, because the
                // grid's minimum column width depends on its measured width. removeAllViews runs
                // first because adding a view that already has a parent throws.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        holder.bestTimeItemBinding.ltSplitTimes.removeAllViews();
                        holder.bestTimeItemBinding.ltSplitTimes.addView(holder.splitTimeListView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        holder.splitTimeListView.setItems(bestTimeEvent.getSplits());
                    }
                });
            } else {
                holder.bestTimeItemBinding.ltSplitTimes.setVisibility(View.GONE);
                holder.bestTimeItemBinding.txtNoSplit.setVisibility(View.VISIBLE);
            }

            // Restores the panel from the shared set. For rows without splits, the next lines then
            // replace the icon with the gray one.
            boolean isEntryExpand = entryExpandItems.contains(String.valueOf(bestTimeEvent.getMeetId()));
            setEntryHeaderVisibility(isEntryExpand, ltEntryList, holder.bestTimeItemBinding.icEntry);
            if (!bestTimeEvent.hasSplits()) {
                UIHelper.setImageBackground(icEntry, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_gray));
            }

            if(bestTimeEvent.hasMadeCut()){
                holder.bestTimeItemBinding.ltMadeCut.setVisibility(View.VISIBLE);
                holder.bestTimeItemBinding.txtMadeCutDelta.setText(
                        String.format("%s - %s", bestTimeEvent.getMadeCut().getDelta(), bestTimeEvent.getMadeCut().getDesignator())
                );
                // Underlines the label's whole current text each time the row is bound.
                SpannableString spannable = new SpannableString(holder.bestTimeItemBinding.txtMadeCut.getText());
                spannable.setSpan(new UnderlineSpan(), 0, holder.bestTimeItemBinding.txtMadeCut.getText().length(), 0);
                holder.bestTimeItemBinding.txtMadeCut.setText(spannable);
            } else {
                holder.bestTimeItemBinding.ltMadeCut.setVisibility(View.GONE);
            }


            if(bestTimeEvent.hasNextCut()){
                holder.bestTimeItemBinding.ltNextCut.setVisibility(View.VISIBLE);
                holder.bestTimeItemBinding.txtNextCutDelta.setText(
                        String.format("%s - %s", bestTimeEvent.getNextCut().getDelta(), bestTimeEvent.getNextCut().getDesignator())
                );
                SpannableString spannable = new SpannableString(holder.bestTimeItemBinding.txtNextCut.getText());
                spannable.setSpan(new UnderlineSpan(), 0, holder.bestTimeItemBinding.txtNextCut.getText().length(), 0);
                holder.bestTimeItemBinding.txtNextCut.setText(spannable);
            } else {
                holder.bestTimeItemBinding.ltNextCut.setVisibility(View.GONE);
            }
        }

        // The last row of a section hides its divider, and a section without real best times
        // treats its only row as the last one.
        if (groupHeader.isLastItem(bestTimeEvent)) {
            holder.bestTimeItemBinding.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bestTimeItemBinding.bottomLine.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Meet id of the row tapped most recently; 0 until the first tap.
     */
    private int selectedId;

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        View view = null;

        if(convertView == null) {
            holder = new HeaderViewHolder();
            view = mInflater.inflate(R.layout.swimmer_best_time_event_group_item, parent, false);
            holder.txtHint = view.findViewById(R.id.txtHint);
            holder.txtTitle = view.findViewById(R.id.txtTitle);
            holder.seperator = view.findViewById(R.id.seperator);
            holder.icnArrow = view.findViewById(R.id.icnArrow);
            holder.txtCounter = view.findViewById(R.id.txtCount);
            view.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
            view = convertView;
        }

        HeaderInfo headerInfo = (HeaderInfo) getGroup(groupPosition);
        if(headerInfo != null) {
            holder.txtTitle.setText(headerInfo.getTitle());
            holder.seperator.setVisibility(View.VISIBLE);
            holder.icnArrow.setVisibility(View.GONE);
            holder.txtHint.setVisibility(View.GONE);

            if (headerInfo.bestTimes == null) {
                // The counter shows the size of the section's list, or "0" when there is no list.
                holder.txtCounter.setText("0");
            } else {
                holder.txtCounter.setText(String.valueOf(headerInfo.bestTimes.size()));
            }
            holder.txtCounter.setVisibility(View.VISIBLE);
            if(headerInfo.hasMeetSwimmers() && isExpanded) {
                holder.seperator.setVisibility(View.GONE);
                holder.icnArrow.setVisibility(View.VISIBLE);
                holder.txtHint.setVisibility(View.VISIBLE);
            }

        }

        return view;
    }

    /**
     * Red means open and blue means closed, the same pair the entry button's click handler uses.
     */
    private void setEntryHeaderVisibility(boolean isEntryExpand, View ltEntryList, View icEntry){
        if(isEntryExpand){
            ltEntryList.setVisibility(View.VISIBLE);
            UIHelper.setImageBackground(icEntry, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_red));
        } else {
            ltEntryList.setVisibility(View.GONE);
            UIHelper.setImageBackground(icEntry, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_blue));
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * One course section. initSections gives it an id from 1 to 3 and starts it with an empty
     * list.
     */
    public class HeaderInfo {
        private int id;
        private int startIndex;
        private String title;
        private List<SwimmerBestTime> bestTimes;
        private boolean isHasMeetSwimmers;

        public HeaderInfo(int id, String title) {
            this.id = id;
            this.setMeetSwimmers(new ArrayList<SwimmerBestTime>());
            this.setTitle(title);
        }

        public void appendSwimmerBestTime(SwimmerBestTime st) {
             // Skips a best time already in the list, as judged by SwimmerBestTime equality, so
             // adding the same item twice keeps a single copy.
             if (!this.bestTimes.contains(st)) bestTimes.add(st);
        }

        public int getStartIndex() {
            return this.startIndex;
        }
        public void setStartIndex(int start) {
            this.startIndex = start;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<SwimmerBestTime> getMeetSwimmers() {
            return bestTimes;
        }

        public void setMeetSwimmers(List<SwimmerBestTime> bestTimes) {
            this.bestTimes = bestTimes;
        }

        public int getId() {
            return id;
        }

        public boolean hasMeetSwimmers() {
            return isHasMeetSwimmers;
        }

        /**
         * With no real best times, the single placeholder row counts as both the first and the
         * last.
         */
        public boolean isFirstItem(SwimmerBestTime event) {
            if(!this.isHasMeetSwimmers)
                return true;

            return bestTimes.indexOf(event) == 0;
        }

        public boolean isLastItem(SwimmerBestTime event) {
            if(!this.isHasMeetSwimmers)
                return true;

            return bestTimes.indexOf(event) == (bestTimes.size() - 1);

        }

        /**
         * Returns the number of placeholders added, 0 or 1. An empty section gets one blank best
         * time so it can still show a row, and the flag records that its content is not real.
         */
        public int normalizeMeetSwimmers() {
            if(bestTimes.size() > 0){
                this.isHasMeetSwimmers = true;
                return 0;
            } else {
                this.isHasMeetSwimmers = false;
                SwimmerBestTime swimmerBestTime = new SwimmerBestTime();
                bestTimes.add(swimmerBestTime);
                return 1;
            }
        }
    }

    private class HeaderViewHolder {
        TextView txtHint;
        TextView txtTitle;
        View seperator;
        View icnArrow;
        TextView txtCounter;
    }

    private class BestTimeViewHolder {
        SwimmerBestTimeEventSubItemBinding bestTimeItemBinding;
        SplitTimeListView splitTimeListView;
        BestTimeViewHolder(SwimmerBestTimeEventSubItemBinding bestTimeItemBinding){
            this.bestTimeItemBinding = bestTimeItemBinding;
        }
    }

    /**
     * Creates the sections in the order of COURSES, each with its start index set to -1. Any
     * sections that existed before are discarded.
     */
    private void initSections() {
        mSections.clear();
        mSectionIndices = new int[COURSES.length];
        mSectionHeaders = new String[COURSES.length];

        for (int index = 0; index < COURSES.length; index++) {
            mSectionIndices[index] = -1;
            mSectionHeaders[index] = COURSES[index];
            mSections.add(new HeaderInfo(index + 1, COURSES[index]));
        }
    }

    /**
     * When option is null, every best time is kept. When option is given but its distance, stroke
     * and course lists are all null or empty, the method returns an empty list at once and leaves
     * the sections and the list view unchanged.
     */
    public List<SwimmerBestTime> groupBestTimeEvents(List<SwimmerBestTime> bestTimeList, boolean sort, Constants.MEMBER_BEST_TIME_GROUP_BY group, DistanceStrokeCourseSelectionDialog.DistanceStrokeCourseOption option){
        List<SwimmerBestTime> resultBestTimes = new ArrayList<>();

        if(option == null)
            resultBestTimes.addAll(bestTimeList);
        else {
            List<Integer> seletedDistances = null;
            List<Integer> selectedStrokeIds = null;
            List<Integer> selectedCourseIds = null;

            if (option.getDistances() != null && option.getDistances().size() > 0) {
                seletedDistances = option.getDistances();
            }

            if (option.getStrokes() != null && option.getStrokes().size() > 0) {
                selectedStrokeIds = new ArrayList<>();
                for (Stroke stroke : option.getStrokes()) {
                    selectedStrokeIds.add(stroke.getId());
                }
            }

            if (option.getCourses() != null && option.getCourses().size() > 0) {
                selectedCourseIds = new ArrayList<>();
                for (Course course : option.getCourses())
                    selectedCourseIds.add(course.getId());
            }

            if (seletedDistances == null && selectedStrokeIds == null && selectedCourseIds == null) {
                return resultBestTimes;
            }

            for (SwimmerBestTime bestTime : bestTimeList) {
                // A best time must pass every criterion that was set. For example, distances [100]
                // with courses set to one course id and no strokes keeps the 100-distance swims of
                // that course in any stroke.
                if ((seletedDistances != null && !seletedDistances.contains(bestTime.getDistance())) ||
                        (selectedStrokeIds != null && !selectedStrokeIds.contains(bestTime.getStroke())) ||
                        (selectedCourseIds != null && !selectedCourseIds.contains(bestTime.getCourseId()))){
                    continue;
                }

                resultBestTimes.add(bestTime);
            }
        }

        // A null group falls back to sorting by date. The sort flag is passed through unchanged to
        // either sort.
        if (group == null || group == Constants.MEMBER_BEST_TIME_GROUP_BY.DATE) {
            MeetDataManager.sortSwimmerBestTimesByDate(resultBestTimes, sort);
        } else {
            MeetDataManager.sortSwimmerBestTimesByStrokeAndDistance(resultBestTimes, sort);
        }

        this.initSections();

        // This running count is recomputed from scratch in filterOutEmptyHeaders.
        this.totalSwimmerBestTimes = 0;
        for (int index = 0; index < resultBestTimes.size(); index++) {
            SwimmerBestTime swimmerBestTime = resultBestTimes.get(index);
            // Overwrites each best time's id with its 1-based sorted position; these objects are
            // the caller's own. The positional ids are what later key displayedBestTimeCourses and
            // make the id > 0 check in getChildView pass.
            swimmerBestTime.setId(index + 1);
            swimmerBestTime.convertBestTimes();

            for (int index1 = 0; index1 < this.mSections.size(); index1++) {
                HeaderInfo header = this.mSections.get(index1);
                // A best time whose course is not found, or whose name matches no title, stays in
                // the returned list but joins no section.
                Course course = CacheDataManager.getLegacyCourseById(swimmerBestTime.getCourseId());
                if (course != null) {
                    String courseCode = course.getName();

                    // Substring match. The first section whose title contains the course name
                    // takes the best time, and the break stops the search there.
                    if (header.getTitle().indexOf(courseCode) >= 0) {
                        header.appendSwimmerBestTime(swimmerBestTime);
                        this.totalSwimmerBestTimes++;

                        // Records the sorted-list position of the first best time placed in each
                        // section.
                        if (this.mSectionIndices[index1] < 0) {
                            this.mSectionIndices[index1] = index;
                            this.mSections.get(index1).setStartIndex(index);
                        }
                        break;
                    }
                }
            }

        }

        this.filterOutEmptyHeaders();
        this.notifyDataSetChanged();

        return resultBestTimes;
    }

    private int totalSwimmerBestTimes;
    /**
     * Keeps only sections with best times and rebuilds the two arrays so that they stay parallel
     * to mSections.
     */
    private void filterOutEmptyHeaders(){
        List<HeaderInfo> filterSections = new ArrayList<>();
        this.totalSwimmerBestTimes = 0;
        for (int index = 0; index < this.mSections.size(); index++) {
            HeaderInfo header = this.mSections.get(index);
            if (header.getMeetSwimmers().size() > 0) {
                header.normalizeMeetSwimmers();
                filterSections.add(header);
                this.totalSwimmerBestTimes += header.getMeetSwimmers().size();
            }
        }

        this.mSections.clear();
        this.mSectionIndices = new int[filterSections.size()];
        this.mSectionHeaders = new String[filterSections.size()];

        for (int index = 0; index < filterSections.size(); index++) {
            this.mSectionIndices[index] = filterSections.get(index).getStartIndex();
            this.mSectionHeaders[index] = filterSections.get(index).getTitle();
            this.mSections.add(filterSections.get(index));
        }
    }

    // convertedTimeAndCourse has the form "<courseCode>-<milliseconds>"
    private void displayBestTime(SwimmerBestTime swimmerBestTime, String convertedTimeAndCourse, TextView txtTime, TextView txtType) {
        // An empty conversion result opens a warning dialog that shows the distance and the
        // available courses; the text views are not changed.
        if (!TextUtils.isEmpty(convertedTimeAndCourse)) {
            // Following the form noted above, "<code>-65430" gives the code part and 65430
            // milliseconds, which is formatted by getTimeMillisecondsStringValue.
            String[] parts = convertedTimeAndCourse.split("-");
            String course = parts[0];
            Course legacyCourse = MeetUtils.Companion.courseByCode(course);
            txtType.setText(legacyCourse.getName());
            // Black when the displayed course is the swim's own course, and red when the time has
            // been converted to another course.
            int color = CacheDataManager.getLegacyCourseByCode(course).getId() == swimmerBestTime.getCourseId() ? R.color.black : R.color.primary_red;
            txtType.setTextColor(UIHelper.getResourceColor(color));
            txtTime.setText(UIHelper.getTimeMillisecondsStringValue(Integer.parseInt(parts[1])));
            // Saves the code that is now shown, so the next convert tap and later binds carry on
            // from this course.
            this.displayedBestTimeCourses.put(String.valueOf(swimmerBestTime.getId()), legacyCourse.getCode());
        } else {
            DialogHelper.displayWarningDialog(BaseActivity.getInstance(), String.format("%d is only suitable for %s", swimmerBestTime.getDistance(), swimmerBestTime.getAvailableCourses()));
        }
    }

    public void setListener(MeetSwimmerBestTimesAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<HeaderInfo> getAllSections(){
        return this.mSections;
    }

    /**
     * Empties the sections and fills bestTimes with 20 numbered blanks. It does not notify the
     * list, so the caller has to refresh it.
     */
    public void resetData() {
        this.mSections = new ArrayList<>();
        this.bestTimes = new ArrayList<>();

        for (int index = 0; index < 20; index++) {
            SwimmerBestTime swimmerBestTime = new SwimmerBestTime();
            swimmerBestTime.setId(index + 1);
            this.bestTimes.add(swimmerBestTime);
        }
    }

    /**
     * Flattens the sections in display order, including any placeholder rows they hold.
     */
    public List<SwimmerBestTime> getListSwimmerBestTime() {
        List<SwimmerBestTime> bestTimes = new ArrayList<>();
        for (HeaderInfo header: this.mSections) {
            bestTimes.addAll(header.bestTimes);
        }
        return bestTimes;
    }

    /**
     * Shows a split's lap time in txtTime and its split time in txtTotal.
     */
    private static class SplitTimeViewHolder extends RecyclerView.ViewHolder {
        private TextView timeTextView;
        private TextView totalTextView;

        public SplitTimeViewHolder(View itemView) {
            super(itemView);
            this.timeTextView = (TextView)itemView.findViewById(R.id.txtTime);
            this.totalTextView = (TextView)itemView.findViewById(R.id.txtTotal);
        }

        public void init(SplitTime splitTime){
            this.timeTextView.setText(splitTime.getLapTime());
            this.totalTextView.setText(splitTime.getSplitTime());
        }
    }

    /**
     * The split grid is capped at two columns; its height covers all of its rows and it has no
     * vertical scroll bar.
     */
    public static class SplitTimeListView extends ModernListView<SplitTime> {

        public SplitTimeListView(Context context) {
            super(context);
            // Only instances created in code turn on automatic column calculation; the
            // AttributeSet constructor does not.
            setAutoCalculateColumns(true);
        }

        public SplitTimeListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setItems(Collection<SplitTime> items) {
            super.setItems(items);
            // Switches to grid mode after each item update.
            showMode(ListView.DisplayMode.Grid);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Measuring the height as unspecified makes the grid take the full height of its
            // content instead of being limited by the row it sits in.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }

        @Override
        protected RecyclerView.LayoutParams getGridItemLayoutParams() {
            return new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }

        @Override
        protected int getMinColumnWidth() {
            // Half the measured width, so at most two columns fit; the value is 0 until the view
            // has been measured.
            return getMeasuredWidth()/2;
        }

        @Override
        protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
            // Because the view is inflated with no parent, the layout params declared on the
            // layout's root are dropped.
            final View view = LayoutInflater.from(getContext()).inflate(R.layout.meet_results_split_time_item, null, false);
            return new SplitTimeViewHolder(view);
        }

        @Override
        protected RecyclerView.ViewHolder getGridItemHolder(int viewType) {
            // Grid and list modes share one holder type and, below, one binding.
            return getListItemHolder(viewType);
        }

        @Override
        protected void setupListItem(RecyclerView.ViewHolder viewHolder, int posision, SplitTime splitTime) {
            ((SplitTimeViewHolder)viewHolder).init(splitTime);
        }

        @Override
        protected void setupGridItem(RecyclerView.ViewHolder viewHolder, int posision, SplitTime splitTime) {
            setupListItem(viewHolder, posision, splitTime);
        }

        @Override
        protected boolean isVerticalList() {
            return true;
        }

        @Override
        public boolean isVerticalScrollBarEnabled() {
            return false;
        }

        @Override
        protected boolean supportGridMode() {
            return true;
        }

        @Override
        protected int maxExpectedColumns() {
            return 2;
        }

        @Override
        protected boolean showListAtInitialize() {
            return false;
        }
    }

    /**
     * Called from a row tap with the best time of the tapped row.
     */
    public interface MeetSwimmerBestTimesAdapterListener {
        void onBestTimeEventSelected(SwimmerBestTime item);
    }
}
