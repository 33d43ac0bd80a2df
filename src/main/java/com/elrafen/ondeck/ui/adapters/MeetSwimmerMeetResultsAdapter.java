/*
 * Groups a swimmer's meet results into expandable sections, one per meet name, start date and
 * course, and binds each section header and result row to inflated layouts. Callers pass a result
 * list to groupMeetResultEvents. It merges duplicates, sorts the list, builds sections through
 * initSections, appends each result to its matching section, then pads empty sections with a
 * placeholder before refreshing the list. getGroupView and getChildView read those sections, and
 * row clicks go to the registered listener. The convert button cycles the displayed course, and
 * the chosen course is remembered per result id in displayedMeetResultCourses so rebinding keeps
 * it.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.MemberMeetResult;
import com.elrafen.ondeck.entities.SplitTime;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Expandable list adapter whose groups are HeaderInfo sections and whose children are the
 * MemberMeetResult rows held in each section.
 */
public class MeetSwimmerMeetResultsAdapter extends BaseExpandableListAdapter {
    private final Context currentContext;
    private LayoutInflater mInflater;
    /**
     * Section keys in creation order, parallel to mSections.
     */
    private String[] mSectionHeaders;
    /**
     * For each section, the index in the sorted result list of its first result, or -1 until one
     * is matched.
     */
    private int[] mSectionIndices;
    private List<HeaderInfo> mSections;
    /**
     * Counts every appended result plus one for each placeholder added to an empty section.
     */
    private int totalResults;
    private List<MemberMeetResult> meetResults;
    /**
     * Meet ids, stored as strings, whose entry panel is open; rows of the same meet share one
     * flag.
     */
    private List<String> entryExpandItems;
    private MeetSwimmerMeetResultsAdapterListener listener;
    /**
     * Maps a result id, as a string, to the course code currently shown for it; a result never
     * converted has no entry, so lookups yield null.
     */
    private Map<String, String> displayedMeetResultCourses;

    public MeetSwimmerMeetResultsAdapter(Context context) {
        currentContext = context;
        mInflater = LayoutInflater.from(context);
        entryExpandItems = new ArrayList<>();
        displayedMeetResultCourses = new HashMap<>();
        // Must run before any group count is asked for, because mSections is first created here.
        resetData();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // After groupMeetResultEvents every section holds at least one child, since empty sections
        // get a placeholder result.
        return mSections.get(groupPosition).getMeetSwimmers().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();

            // Inflated only when no recycled view is offered; the holder is kept as the tag so
            // later binds skip the findViewById lookups.
            convertView = mInflater.inflate(
                    R.layout.swimmer_meet_result_event_group_item, parent, false);

            holder.txtHint = (TextView) convertView.findViewById(R.id.txtHint);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            holder.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
            holder.seperator = convertView.findViewById(R.id.seperator);
            holder.icnArrow = convertView.findViewById(R.id.icnArrow);

            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        HeaderInfo groupDataInfo = (HeaderInfo) getGroup(groupPosition);
        if (groupDataInfo != null) {
            holder.txtTitle.setText(groupDataInfo.getTitle());

            // The date comes from the middle part of the section key and is parsed with the
            // pattern yyyy-MM-dd.
            Date meetDate = Utils.stringToDate(groupDataInfo.getDate(), new String[]{"yyyy-MM-dd"});
            // Produces the abbreviated weekday, a comma, then the short slash date from Utils.
            String meetDateString = String.format("%s, %s", DateFormatUtils.Companion.dateToString(meetDate, "EEE"),
                                Utils.dateToShortDateSlashString(meetDate));

            holder.txtDate.setText(meetDateString);
            // Every visibility is reset on each bind because a recycled header keeps the state of
            // the group it showed before.
            holder.seperator.setVisibility(View.VISIBLE);
            holder.icnArrow.setVisibility(View.GONE);
            holder.txtHint.setVisibility(View.GONE);

            // The arrow and hint show only for an expanded section with real results; placeholder
            // sections keep the collapsed look even when expanded.
            if (groupDataInfo.hasMeetSwimmers() && isExpanded) {
                holder.seperator.setVisibility(View.GONE);
                holder.icnArrow.setVisibility(View.VISIBLE);
                holder.txtHint.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The child may be the placeholder result that normalizeMeetSwimmers adds to an empty
        // section.
        final MemberMeetResult meetResultEvent = (MemberMeetResult) getChild(groupPosition, childPosition);
        HeaderInfo header = (HeaderInfo) getGroup(groupPosition);

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mInflater.inflate(
                    R.layout.swimmer_meet_result_event_sub_item, parent, false);

            holder.txtEventTitle = (TextView) convertView.findViewById(R.id.txtEventTitle);
            holder.txtStroke = (TextView) convertView.findViewById(R.id.txtStroke);
            holder.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
            holder.txtFinalPlace = (TextView) convertView.findViewById(R.id.txtFinalPlace);
            holder.txtFinalPoints = (TextView) convertView.findViewById(R.id.txtFinalPoints);
            holder.txtTime = (TextView) convertView.findViewById(R.id.txtTime);
            holder.txtType = (TextView) convertView.findViewById(R.id.txtType);
            holder.btnConvert = convertView.findViewById(R.id.btnConvert);
            holder.btnEntry = convertView.findViewById(R.id.btnEntry);
            holder.icEntry = convertView.findViewById(R.id.icEntry);
            holder.ltTitle = convertView.findViewById(R.id.ltTitle);
            holder.bottomLine = convertView.findViewById(R.id.bottomLine);
            holder.ltEntryList = (LinearLayout) convertView.findViewById(R.id.ltEntryList);
            holder.ltSplitTimes = (LinearLayout) convertView.findViewById(R.id.ltSplitTimes);
            holder.ltNoSplit = convertView.findViewById(R.id.ltNoSplit);
            holder.scrollSplits = convertView.findViewById(R.id.scrollSplits);
            holder.line2 = convertView.findViewById(R.id.line2);
            holder.line3 = convertView.findViewById(R.id.line3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if(meetResultEvent != null) {
            // Copied into final locals so the click listeners below act on this binding's views.
            final LinearLayout ltEntryList = holder.ltEntryList;
            final View icEntry = holder.icEntry;
            final TextView txtTime = holder.txtTime;
            final TextView txtType = holder.txtType;

            // Listeners are replaced on every bind so they refer to the result now shown in this
            // recycled view.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    UIHelper.onRippleControlClicked(new Runnable() {
                        @Override
                        public void run() {
                            getListener().onMeetResultEventSelected(meetResultEvent);
                        }
                    });
                }
            });
            holder.btnEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the meet id in entryExpandItems. Only this row's views change now;
                    // other rows of the same meet pick up the state when they are next bound.
                    if(entryExpandItems.contains(String.valueOf(meetResultEvent.getMeetId()))){
                        entryExpandItems.remove(String.valueOf(meetResultEvent.getMeetId()));

                        UIHelper.makeViewInvisible(ltEntryList, View.GONE);
                        UIHelper.setImageBackground(icEntry, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_blue));
                    } else {
                        entryExpandItems.add(String.valueOf(meetResultEvent.getMeetId()));

                        UIHelper.makeViewVisible(ltEntryList);
                        UIHelper.setImageBackground(icEntry, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_red));
                    }
                }
            });
            holder.btnConvert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the course code currently shown, or null if the result was never
                    // converted; displayMeetResultTime then records the new code.
                    String meetResultTime = meetResultEvent.getNextConvertedTimeAndCourse(
                            displayedMeetResultCourses.get(String.valueOf(meetResultEvent.getId())));
                    displayMeetResultTime(meetResultEvent, meetResultTime, txtTime, txtType);
                }
            });

            // Event fields are bound only for results with a positive meet id.
            if (meetResultEvent.getMeetId() > 0) {

                holder.txtEventTitle.setText(meetResultEvent.getEventTitle());

                holder.txtFinalPlace.setText(UIHelper.getPlaceString(meetResultEvent.getFinalRank()));
                if (meetResultEvent.getPoints() > 0) {
                    // The pattern always gives two decimals, so 12.5 is shown as "12.50 points".
                    DecimalFormat formatter = new DecimalFormat("#.00");
                    holder.txtFinalPoints.setText(String.format("%s points", formatter.format(meetResultEvent.getFinalPoints() / 100)));
                } else{
                    holder.txtFinalPoints.setText("0 points");
                }

                holder.txtDate.setText(Utils.dateToShortDateSlashString(meetResultEvent.getEventStartDateValue()));
                holder.txtDate.setVisibility(View.VISIBLE);

                // Uses the course stored for this result id, so a conversion the user picked
                // survives view recycling.
                String meetResultTime = meetResultEvent.getConvertedTimeAndCourse(displayedMeetResultCourses.get(String.valueOf(meetResultEvent.getId())));
                displayMeetResultTime(meetResultEvent, meetResultTime, holder.txtTime, holder.txtType);

                // Any stroke name containing "medley", in any case, is shown as IM; a 200
                // Individual Medley reads "200 IM".
                String strokeName = meetResultEvent.getStrokeName().toLowerCase().contains("medley")
                        ? "IM" : meetResultEvent.getStrokeName();
                holder.txtStroke.setText(String.format("%d %s",
                        meetResultEvent.getDistance(), strokeName));

                // Cleared first because a recycled container still holds the previous row's split
                // views.
                holder.ltSplitTimes.removeAllViews();
                if (meetResultEvent.getSplits() != null && meetResultEvent.getSplits().size() > 0) {
                    bindSwimmerTopTimeEventsView(holder.ltSplitTimes, meetResultEvent.getSplits());
                    holder.scrollSplits.setVisibility(View.VISIBLE);
                    holder.ltNoSplit.setVisibility(View.GONE);
                } else {
                    holder.ltNoSplit.setVisibility(View.VISIBLE);
                    holder.scrollSplits.setVisibility(View.GONE);
                }

                // Restores the entry panel and icon from entryExpandItems, since the toggle above
                // only changes the views it captured.
                setEntryHeaderVisibility(entryExpandItems.contains(String.valueOf(meetResultEvent.getMeetId())), ltEntryList, holder.icEntry);

                // Divider lines show only when the fields beside them are shown.
                holder.line2.setVisibility(meetResultEvent.getFinalPoints() > 0 ? View.VISIBLE : View.GONE);
                holder.line3.setVisibility(!TextUtils.isEmpty(meetResultEvent.getEventTitle()) && meetResultEvent.getFinalRank() > 0 ? View.VISIBLE : View.GONE);
                holder.txtFinalPoints.setVisibility(meetResultEvent.getFinalPoints() > 0 ? View.VISIBLE : View.GONE);
                holder.txtFinalPlace.setVisibility(meetResultEvent.getFinalRank() > 0 ? View.VISIBLE : View.GONE);

                holder.btnEntry.setVisibility(View.GONE); //TODO: hide entry button
            }
            // isLastItem finds the row with indexOf, so the match depends on MemberMeetResult
            // equality; the last row of a section drops its bottom line.
            if (header.isLastItem(meetResultEvent)) {
                holder.bottomLine.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }

        }
        return convertView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mSections.get(groupPosition).getMeetSwimmers().get(childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mSections.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mSections.size();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Adds one inflated row per lap, showing the lap time and the running total. For laps of 3000
     * and 3200 the totals read 3000 and 6200, both passed through getRaceLapTimeString.
     */
    private void bindSwimmerTopTimeEventsView(ViewGroup container, List<SplitTime> lapTimes) {
        int total = 0;
        for(int i=0; i<lapTimes.size(); i++){
            SplitTime result = lapTimes.get(i);
            // Inflated with no parent and attached by addView below.
            View view = mInflater.inflate(R.layout.meet_results_split_time_item, null, false);
            ((TextView) view.findViewById(R.id.txtTime)).setText(UIHelper.getRaceLapTimeString(result.getLapTimeValue()));
            total += result.getLapTimeValue();
            ((TextView) view.findViewById(R.id.txtTotal)).setText(UIHelper.getRaceLapTimeString(total));
            container.addView(view);
        }
    }

    /**
     * Red icon with a visible panel when open, blue icon with the panel gone when closed, matching
     * the btnEntry toggle.
     */
    private void setEntryHeaderVisibility(boolean visible, View ltEntryList, View icEntry){
        if(visible){
            ltEntryList.setVisibility(View.VISIBLE);
            UIHelper.setImageBackground(icEntry, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_red));

        } else {
            ltEntryList.setVisibility(View.GONE);
            UIHelper.setImageBackground(icEntry, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_blue));
        }
    }

    private class ViewHolder {
        TextView txtEventTitle;
        TextView txtStroke;
        TextView txtDate;
        TextView txtFinalPlace;
        TextView txtFinalPoints;
        TextView txtTime;
        TextView txtType;
        View btnConvert;
        View btnEntry;
        View icEntry;
        View ltTitle;
        View bottomLine;
        LinearLayout ltEntryList;
        LinearLayout ltSplitTimes;
        View ltNoSplit;
        View scrollSplits;
        View line2, line3;
    }

    private class HeaderViewHolder {
        TextView txtTitle;
        TextView txtDate;
        TextView txtHint;
        View seperator;
        View icnArrow;
    }

    /**
     * Builds one key per distinct meet name, start date and course name, joined by underscores, in
     * the order first seen in the sorted list. Keys are split back on "_", so a part that contains
     * an underscore would shift the title, date and course values. Section ids start at 1.
     */
    private void initSections(List<MemberMeetResult> meetResultList){
        List<String> listSectionId = new ArrayList<>();

        for (MemberMeetResult meetResult : meetResultList) {
            Course course = MeetUtils.Companion.courseByName(meetResult.getCourseName());
            String key = meetResult.getMeetName() + "_"
                    + meetResult.getStartDate() + "_" + course.getName();
            if(!listSectionId.contains(key)) {
                listSectionId.add(key);
            }
        }
        // Cleared so a new grouping replaces the old sections instead of adding to them.
        mSections.clear();
        mSectionIndices = new int[listSectionId.size()];
        mSectionHeaders = new String[listSectionId.size()];
        for(int idx =0; idx < listSectionId.size(); idx++) {
            mSectionIndices[idx] = -1;
            mSectionHeaders[idx] = listSectionId.get(idx);
            String[] sectionKeyInfo = listSectionId.get(idx).split("_");
            mSections.add(new HeaderInfo(idx + 1, sectionKeyInfo[0], sectionKeyInfo[1], sectionKeyInfo[2]));
        }
    }

    /**
     * Merges results that indexOf treats as equal, which depends on MemberMeetResult equality. The
     * lower final time value is kept, and an event title is carried over when the kept result has
     * none. For example, an untitled 6300 arriving after a 6500 titled "Heat 2" replaces it and is
     * given the title "Heat 2".
     */
    private List<MemberMeetResult> removeRedundantResults(List<MemberMeetResult> meetResults){
        List<MemberMeetResult> newMemberMeetResults = new ArrayList<>();

        for(int i=0; i< meetResults.size(); i++){
            int idx = newMemberMeetResults.indexOf(meetResults.get(i));
            if(idx >= 0){
                String oldTitle = newMemberMeetResults.get(idx).getEventTitle();
                // Strictly greater, so on equal times the first result stays.
                if(newMemberMeetResults.get(idx).getFinalTimeValue() > meetResults.get(i).getFinalTimeValue()){
                    newMemberMeetResults.set(idx, meetResults.get(i));
                    if(TextUtils.isEmpty(meetResults.get(i).getEventTitle())){
                        // The carried-over title is written into the kept object itself, which is
                        // also an element of the caller's list.
                        newMemberMeetResults.get(idx).setEventTitle(oldTitle);
                    }
                } else if(TextUtils.isEmpty(oldTitle) && !TextUtils.isEmpty(meetResults.get(i).getEventTitle())){
                    newMemberMeetResults.get(idx).setEventTitle(meetResults.get(i).getEventTitle());
                }
            } else {
                newMemberMeetResults.add(meetResults.get(i));
            }
        }

        return newMemberMeetResults;
    }
    /**
     * Public entry point that rebuilds every section from a fresh result list and refreshes the
     * view.
     */
    public void groupMeetResultEvents(List<MemberMeetResult> results) {
        int i, j;
        // The merged list is new, so the sort below leaves the caller's list order alone.
        results = removeRedundantResults(results);
        // Sort order: newer start date first, then stroke number ascending, then distance
        // ascending, then lower final time. Stroke strings are parsed with Integer.parseInt, so a
        // non-numeric stroke throws NumberFormatException.
        Collections.sort(results, new Comparator<MemberMeetResult>() {
            @Override
            public int compare(MemberMeetResult c1, MemberMeetResult c2) {
                if (!c1.getStartDate().equalsIgnoreCase(c2.getStartDate())) {
                    return c2.getStartDateValue().compareTo(c1.getStartDateValue());
                }
                if (!c1.getStroke().equalsIgnoreCase(c2.getStroke())) {
                    return Integer.parseInt(c1.getStroke()) - Integer.parseInt(c2.getStroke());
                }
                if (c1.getDistance() != c2.getDistance()) {
                    return c1.getDistance() - c2.getDistance();
                }

                return c1.getFinalTimeValue() - c2.getFinalTimeValue();
            }
        });

        initSections(results);
        totalResults = 0;

        for (i = 0; i < results.size(); i++) {
            MemberMeetResult meetResult = results.get(i);
            // Conversion state is keyed by result id, so results without one get a random id here.
            if (meetResult.getId() == 0) {
                meetResult.setId(Utils.getRandomInt());
            }
            meetResult.convertBestTimes();
            for (j = 0; j < mSections.size(); j++) {
                HeaderInfo sectionInfo = mSections.get(j);
                // Rebuilds the key in the same format as initSections, compared ignoring case, so
                // each result joins the first section with a matching key and the loop stops
                // there.
                Course course = MeetUtils.Companion.courseByName(meetResult.getCourseName());
                String key = meetResult.getMeetName() + "_"
                        + meetResult.getStartDate() + "_" + course.getName();
                if (sectionInfo.getKey().equalsIgnoreCase(key)) {
                    if (sectionInfo.appendMeetResult(meetResult)) {
                        totalResults++;
                    }
                    // Records only the first, lowest sorted index for the section.
                    if (mSectionIndices[j] < 0) {
                        mSectionIndices[j] = i;
                    }
                    break;
                }
            }
        }

        // Pads sections that received no results with a placeholder and adds one to totalResults
        // for each.
        for (HeaderInfo sectionInfo : mSections) {
            totalResults += sectionInfo.normalizeMeetSwimmers();
        }

        // Without this call the list would keep showing the previous sections.
        this.notifyDataSetChanged();
    }

    /**
     * Expects a string of the form "<course code>-<time value>". A time that is zero or does not
     * parse falls back to the raw final time with an empty course label. A string with three
     * dash-separated parts instead shows a warning listing the courses available for the distance.
     */
    private void displayMeetResultTime(MemberMeetResult meetResultEvent, String meetResultTime, TextView txtTime, TextView txtType){
        String[] times = meetResultTime.split("-");
        if (times.length == 2) {
            String courseCode = times[0]
                    , time = times[1];

            int convertedTimeValue = 0;
            try {
                convertedTimeValue = Integer.parseInt(time);
            } catch (Exception e) {
            }
            if (convertedTimeValue == 0) {
                txtType.setText("");
                txtTime.setText(meetResultEvent.getFinalTime());
            } else {
                Course displayedCourse = MeetUtils.Companion.courseByCode(courseCode);
                txtType.setText(displayedCourse.getName());
                // The course label turns red when the shown course differs from the course
                // actually swum, and stays black when it matches.
                boolean convertedMeetResult = displayedCourse.getName().equalsIgnoreCase(meetResultEvent.getCourseName());
                txtType.setTextColor(UIHelper.getResourceColor(convertedMeetResult ? R.color.black : R.color.primary_red));
                txtTime.setText(UIHelper.getRaceLapTimeString(convertedTimeValue));
                // The code is stored only after a successful conversion, so the next convert click
                // continues from this course.
                displayedMeetResultCourses.put(String.valueOf(meetResultEvent.getId()), displayedCourse.getCode());
            }
        } else if(times.length == 3){
            // Shown through the activity returned by BaseActivity.getInstance, not through
            // currentContext.
            DialogHelper.displayWarningDialog(BaseActivity.getInstance(), String.format("%d  is only suitable for %s", meetResultEvent.getDistance(), meetResultEvent.getAvailableCourses()));
        }
    }

    public MeetSwimmerMeetResultsAdapterListener getListener() {
        return listener;
    }

    public void setListener(MeetSwimmerMeetResultsAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<HeaderInfo> getAllSections() {
        return mSections;
    }

    /**
     * Replaces the section list with an empty one and fills meetResults with 20 new results with
     * ids 1 to 20. It does not call notifyDataSetChanged.
     */
    public void resetData(){
        mSections = new ArrayList<>();
        meetResults = new ArrayList<>();
        for (int index = 0 ; index < 20; index++){
            MemberMeetResult result = new MemberMeetResult();
            result.setId(index + 1);

            meetResults.add(result);
        }
    }

    public interface MeetSwimmerMeetResultsAdapterListener {
        void onMeetResultEventSelected(MemberMeetResult meetResult);
    }

    /**
     * One section: a meet title, a date string, a course name and the results grouped under them.
     */
    public class HeaderInfo {

        private  int id;

        private String title;
        private String date;
        private String course;

        private boolean isHasMeetSwimmers;

        private List<MemberMeetResult> meetResults;

        public HeaderInfo(int id, String title, String date, String course) {
            this.id = id;
            this.course = course;
            setMeetSwimmers(new ArrayList<>());
            setTitle(title);
            setDate(date);
        }

        /**
         * Always returns true, so totalResults counts every appended result.
         */
        public boolean appendMeetResult(MemberMeetResult meetResult) {

            meetResults.add(meetResult);
            return true;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        /**
         * Must match the key built in groupMeetResultEvents, or no result would join this section.
         */
        public String getKey() {
            return title + "_" + date + "_" + course;
        }

        public String getTitle() {

            // Display title such as "Meet Name (Course)".
            return String.format("%s (%s)", title, course);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<MemberMeetResult> getMeetSwimmers() {
            return meetResults;
        }

        public void setMeetSwimmers(List<MemberMeetResult> meetResults) {
            this.meetResults = meetResults;
        }

        public int getId() {
            return id;
        }

        public boolean hasMeetSwimmers() {
            // False until normalizeMeetSwimmers finds at least one result.
            return isHasMeetSwimmers;
        }

        /**
         * A section holding only the placeholder treats every item as first.
         */
        public boolean isFirstItem(MemberMeetResult meetResult) {
            if (!isHasMeetSwimmers) {
                return true;
            }
            return meetResults.indexOf(meetResult) == 0;
        }

        public boolean isLastItem(MemberMeetResult meetResult) {
            if (!isHasMeetSwimmers) {
                return true;
            }

            return meetResults.indexOf(meetResult) == meetResults.size() - 1;
        }

        /**
         * Returns 0 when the section already has results. Otherwise it adds one blank result so
         * the group still has a child row to show, and returns 1 for the caller's total.
         */
        public int normalizeMeetSwimmers() {
            if (meetResults.size() > 0) {
                isHasMeetSwimmers = true;
                return 0;
            }

            MemberMeetResult meetResult = new MemberMeetResult();
            meetResults.add(meetResult);
            isHasMeetSwimmers = false;
            return 1;
        }
    }
}
