/*
 * Backs a sticky-header list that shows meet swimmers grouped into sections by name initial, age
 * group, gender, roster group or location. groupMeetSwimmers is the entry point: it sets the sort
 * direction, has MeetDataManager order the swimmers by name, runs one grouping method, then
 * flattens the sections into allSwimmers for the selection callback. Each grouping method rebuilds
 * the shared mSections, mSectionIndices and mSectionHeaders and recounts totalMeetResults, then
 * requests a redraw. getView, getHeaderId, getHeaderPosition and the SectionIndexer methods turn a
 * flat row position into a section by walking mSections and subtracting each section's size.
 * Collapse state is a list of header ids kept as strings; here it only changes arrow and separator
 * visibility.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MeetSwimmerCount;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.SexCode;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ImageGroupView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class MeetResultsSwimmersAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    private final Context currentContext;
    private LayoutInflater mInflater;
    /**
     * Section titles in display order, returned by getSections; in age-group mode the array is
     * sized to every configured age group, so slots past the last filled section stay null.
     */
    private String[] mSectionHeaders;
    /**
     * For each section, the index in the grouped input list of the first swimmer placed into it,
     * or -1 while none has been placed.
     */
    private int[] mSectionIndices;
    private List<HeaderInfo> mSections;
    /**
     * Flattened real swimmers in display order, handed to the listener on selection; null until
     * groupMeetSwimmers has run once.
     */
    private List<MeetSwimmerCount> allSwimmers;
    /**
     * Member id of the last tapped row; every bound row with the same member id is highlighted, so
     * the default 0 highlights members whose id is 0.
     */
    private int selectedId;
    private MeetResultsSwimmersAdapterListener listener;
    /**
     * Row count reported by getCount: swimmers placed into sections plus one for each placeholder
     * added by normalizeMeetSwimmers.
     */
    private int totalMeetResults;
    protected boolean isDescendingOrder;
    /**
     * Makes getView fire onListFinishRendering once after each reset or grouping;
     * groupMeetSwimmers sets it to true for an empty list because it has already notified.
     */
    protected boolean isFinishedRendering;
    /**
     * Ids of collapsed headers, stored as decimal strings so int and long ids compare equal.
     */
    protected List<String> collapsedItems;
    protected boolean isCollapse;
    protected boolean displaySwimmerCount;

    /**
     * resetData must run here so that mSections and collapsedItems are non-null before the list
     * asks for rows.
     */
    public MeetResultsSwimmersAdapter(Context context) {
        currentContext = context;
        mInflater = LayoutInflater.from(context);
        resetData();
    }

    /**
     * Must equal the sum of all section sizes, or positions past the sections make getMeetSwimmer
     * and getHeaderInfo return null.
     */
    public int getCount() {
        return totalMeetResults;
    }

    /**
     * Rows are resolved internally through getMeetSwimmer, so the list gets no item object back.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Both lookups walk mSections from the start, so binding one row costs time in proportion
        // to the number of sections; both return null together for a position past every section.
        final MeetSwimmerCount swimmerCount = getMeetSwimmer(position);
        HeaderInfo headerInfo = getHeaderInfo(position);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.meet_results_swimmer_sub_item, parent, false);
            holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            holder.txtCount = (TextView) convertView.findViewById(R.id.txtCount);
            holder.bottomLine = convertView.findViewById(R.id.bottomLine);
            holder.ltTitle = convertView.findViewById(R.id.ltTitle);
            holder.icnArrow = convertView.findViewById(R.id.icnArrow);
            holder.imageGroupView = (ImageGroupView) convertView.findViewById(R.id.swimmerAvatar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // When the position falls outside every section, the recycled or new view is returned
        // without being bound.
        if (swimmerCount != null) {
            // A new listener is attached on every bind so that it captures this row's swimmer
            // rather than the one a recycled view showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selection is stored before the ripple runs; the highlight only moves on
                    // the next bind, because nothing here calls notifyDataSetChanged.
                    selectedId = swimmerCount.getMemberId();
                    UIHelper.onRippleControlClicked(new Runnable() {
                        @Override
                        public void run() {
                            getListener().onSwimmerSelected(swimmerCount, allSwimmers);
                        }
                    });
                }
            });
            // The first row of each section shows the labelled count ("Events: N") and later rows
            // show the bare number; position 0 is always the first row of the first section, and a
            // placeholder row counts as first because its section has no real swimmers.
            if (position == 0 || headerInfo.isFirstItem(swimmerCount)) {
                holder.txtCount.setText("Events: " + swimmerCount.getTotalEvent());
            } else {
                holder.txtCount.setText(String.valueOf(swimmerCount.getTotalEvent()));
            }

            Member member = swimmerCount.getMember();
            if (member != null) {
                holder.imageGroupView.setUrl(member.getImageUrl(), R.color.gray);
            }

            holder.txtName.setText(swimmerCount.getFullNameInList());

            // Selected and unselected colours are both set explicitly, because a recycled view may
            // still carry the other state.
            if (selectedId == swimmerCount.getMemberId()) {
                holder.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.ultra_gray));
            } else {
                holder.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white));
            }

            // The divider under the last row of a section is hidden; a placeholder row also counts
            // as last, so it never gets a divider.
            if (headerInfo.isLastItem(swimmerCount)) {
                holder.bottomLine.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }

            // Reset on every bind because a recycled row may have shown the arrow before.
            holder.icnArrow.setVisibility(View.GONE);
            // The header id is the same key that collapse, expand and collapseAll store in
            // collapsedItems.
            long collapseKey = getHeaderId(position);
            // The arrow appears only on the first row of a section that has real swimmers and is
            // not collapsed.
            if (headerInfo.hasMeetSwimmers() && !collapsedItems.contains(String.valueOf(collapseKey)) && headerInfo.isFirstItem(swimmerCount)) {
                holder.icnArrow.setVisibility(View.VISIBLE);
            }
        }

        // Fires on the first row bound after a reset or grouping, not after the whole list has
        // been laid out.
        if (!isFinishedRendering) {
            isFinishedRendering = true;
            if (listener != null) {
                listener.onListFinishRendering();
            }
        }

        return convertView;
    }

    public View getHeaderView(int position, View convertView, final ViewGroup parent) {
        final HeaderViewHolder holder;
        // On recycle the existing view is returned with its holder rebound; only a newly inflated
        // view replaces returnVal.
        View returnVal = convertView;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.meet_results_swimmer_group_item, parent, false);

            holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            holder.txtCount = (TextView) convertView.findViewById(R.id.txtCount);
            holder.ltCount = convertView.findViewById(R.id.ltCount);
            holder.seperator = convertView.findViewById(R.id.seperator);

            convertView.setTag(holder);
            returnVal = convertView;
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        HeaderInfo headerInfo = getHeaderInfo(position);
        if (headerInfo != null) {
            holder.txtTitle.setText(headerInfo.getTitle());

            // A placeholder-only section shows 0 instead of its list size of 1.
            if (headerInfo.hasMeetSwimmers()) {
                holder.txtCount.setText(String.valueOf(headerInfo.getMeetSwimmers().size()));
            } else {
                holder.txtCount.setText("0");
            }

            // The separator stays visible for empty or collapsed sections and is hidden only under
            // an expanded section that has real swimmers.
            holder.seperator.setVisibility(View.VISIBLE);
            long collapseKey = getHeaderId(position);
            if (headerInfo.hasMeetSwimmers() && !collapsedItems.contains(String.valueOf(collapseKey))) {
                holder.seperator.setVisibility(View.GONE);
            }
        }

        // The count block is only ever made visible here, never hidden, so when the flag is false
        // the layout's own visibility applies.
        if (displaySwimmerCount) {
            holder.ltCount.setVisibility(View.VISIBLE);
        }

        return returnVal;
    }

    @Override
    public long getHeaderId(int position) {
        HeaderInfo headerInfo = getHeaderInfo(position);
        if (headerInfo != null) {
            return headerInfo.getId();
        }

        return -1;
    }

    @Override
    public int getPositionForSection(int section) {
        if (mSections.isEmpty()) {
            return 0;
        }

        if (section >= mSections.size()) {
            section = mSections.size() - 1;
        } else if (section < 0) {
            section = 0;
        }

        return getHeaderPosition(mSections.get(section).getId());
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the section whose rows contain position. Example: with section starts
        // [0, 5, 9], position 6 gives 1, position 2 gives 0, and position 12 falls through to the
        // last section, 2.
        for (int i = 0; i < mSections.size(); i++) {
            // The size includes a placeholder entry, so an empty section still takes one row.
            int size = mSections.get(i).getMeetSwimmers().size();
            if (position < size) {
                return i;
            }
            position -= size;
        }

        return mSections.size() - 1;
    }

    @Override
    public Object[] getSections() {
        // The same array object stays in use until a grouping method builds a new one.
        return mSectionHeaders;
    }

    /**
     * Neither clear nor restore changes the data; both only ask the list to rebind from the
     * current sections.
     */
    public void clear() {
        notifyDataSetChanged();
    }

    public void restore() {
        notifyDataSetChanged();
    }

    public void groupMeetSwimmersByAgeGroup(List<MeetSwimmerCount> meetSwimmers) {
        totalMeetResults = 0;

        List<HeaderInfo> ageGroupInfos = new ArrayList<HeaderInfo>();
        // One candidate section per configured age group, numbered 1 to n in configuration order;
        // indices and headers start parallel to that order.
        int[] indices = new int[CacheDataManager.getBestTimeAgeGroups().size()];
        String[] sectionHeaders = new String[CacheDataManager.getBestTimeAgeGroups().size()];

        for (int i = 0; i < CacheDataManager.getBestTimeAgeGroups().size(); i++) {
            indices[i] = -1;
            sectionHeaders[i] = CacheDataManager.getBestTimeAgeGroups().get(i).getAgeRangeName();
            ageGroupInfos.add(new HeaderInfo(i + 1, CacheDataManager.getBestTimeAgeGroups().get(i).getAgeRangeName()));
        }

        for (int i = 0; i < meetSwimmers.size(); i++) {
            MeetSwimmerCount meetBestSwimmer = meetSwimmers.get(i);
            // A swimmer without a member has no age and is left out of every section.
            if (meetBestSwimmer.getMember() == null) {
                continue;
            }

            // The first age range that contains the age wins, so with overlapping ranges a swimmer
            // lands only in the earliest matching group.
            for (int j = 0; j < CacheDataManager.getBestTimeAgeGroups().size(); j++) {
                if (CacheDataManager.getBestTimeAgeGroups().get(j).isInAgeRange(meetBestSwimmer.getMember().getAge())) {
                    // The count rises only for a swimmer not already present, because
                    // appendMeetSwimmerCount ignores duplicates; this keeps totalMeetResults equal
                    // to the sum of section sizes.
                    if (!ageGroupInfos.get(j).getMeetSwimmers().contains(meetBestSwimmer)) {
                        totalMeetResults++;
                    }
                    ageGroupInfos.get(j).appendMeetSwimmerCount(meetBestSwimmer);

                    if (indices[j] < 0) {
                        indices[j] = i;
                    }

                    break;
                }
            }
        }

        // Only age groups that received swimmers become sections, and this mode adds no
        // placeholders. Example: with groups A, B and C and swimmers only in A and C, ascending
        // gives A (id 1) then C (id 3) and descending gives C then A.
        mSections.clear();
        mSectionIndices = new int[CacheDataManager.getBestTimeAgeGroups().size()];
        mSectionHeaders = new String[CacheDataManager.getBestTimeAgeGroups().size()];

        int k = 0;
        // Descending order walks the configured groups from last to first, so the section order
        // reverses while each id keeps its configured number.
        if (isDescendingOrder) {
            k = 0;
            for (int m = ageGroupInfos.size() - 1; m >= 0; m--) {
                if (ageGroupInfos.get(m).getMeetSwimmers().size() > 0) {
                    mSections.add(ageGroupInfos.get(m));
                    mSectionIndices[k] = indices[m];
                    mSectionHeaders[k] = sectionHeaders[m];
                    k++;
                }
            }
        } else {
            k = 0;
            for (int m = 0; m < CacheDataManager.getBestTimeAgeGroups().size(); m++) {
                if (ageGroupInfos.get(m).getMeetSwimmers().size() > 0) {
                    mSections.add(ageGroupInfos.get(m));
                    mSectionIndices[k] = indices[m];
                    mSectionHeaders[k] = sectionHeaders[m];
                    k++;
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Builds one empty section per distinct first letter of the trimmed list name, upper-cased; an
     * empty name or a bare comma goes under "#". The letters are sorted with String.compareTo, so
     * "#" comes before the letters in ascending order and after them in descending order.
     */
    private void initSectionsByAlphabet(List<MeetSwimmerCount> meetSwimmers) {
        List<String> firstNames = new ArrayList<String>();
        for (MeetSwimmerCount meetSwimmer : meetSwimmers) {
            if (meetSwimmer.getMember() == null) {
                continue;
            }

            String firstName = meetSwimmer.getFullNameInList().trim();
            String firstLetter;
            if (TextUtils.isEmpty(firstName) || firstName.equalsIgnoreCase(",")) {
                firstLetter = "#";
            } else {
                firstLetter = firstName.substring(0, 1).toUpperCase();
            }
            if (!firstNames.contains(firstLetter)) {
                firstNames.add(firstLetter);
            }
        }

        Collections.sort(firstNames, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                if (isDescendingOrder) {
                    return rhs.compareTo(lhs);
                }
                return lhs.compareTo(rhs);
            }
        });

        mSections.clear();
        mSectionIndices = new int[firstNames.size()];
        mSectionHeaders = new String[firstNames.size()];
        for (int i = 0; i < firstNames.size(); i++) {
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = firstNames.get(i);
            // Ids run from 1 in sorted display order.
            mSections.add(new HeaderInfo(i + 1, firstNames.get(i)));
        }
    }

    /**
     * Each swimmer with a member goes into the section whose title matches its letter, ignoring
     * case. Within a section, swimmers keep the order of the input list.
     */
    public void groupMeetSwimmersByAlphabet(List<MeetSwimmerCount> meetSwimmers) {
        initSectionsByAlphabet(meetSwimmers);
        totalMeetResults = 0;
        for (int i = 0; i < meetSwimmers.size(); i++) {
            MeetSwimmerCount meetBestSwimmer = meetSwimmers.get(i);

            if (meetBestSwimmer.getMember() == null) {
                continue;
            }

            String firstName = meetBestSwimmer.getFullNameInList().trim();
            for (int j = 0; j < mSections.size(); j++) {
                HeaderInfo headerInfo = mSections.get(j);
                String firstLetter;
                // The key is worked out exactly as in initSectionsByAlphabet, so every swimmer
                // with a member finds its section.
                if (TextUtils.isEmpty(firstName) || firstName.equalsIgnoreCase(",")) {
                    firstLetter = "#";
                } else {
                    firstLetter = firstName.substring(0, 1).toUpperCase();
                }
                if (headerInfo.getTitle().equalsIgnoreCase(firstLetter)) {
                    if (!headerInfo.getMeetSwimmers().contains(meetBestSwimmer)) {
                        totalMeetResults++;
                    }
                    headerInfo.appendMeetSwimmerCount(meetBestSwimmer);

                    if (mSectionIndices[j] < 0) {
                        mSectionIndices[j] = i;
                    }

                    break;
                }
            }
        }

        // normalizeMeetSwimmers returns 1 for each section left empty, which adds the placeholder
        // row to the count; here every section came from a present letter, so this normally adds 0
        // while setting each section's flag.
        for (HeaderInfo headerInfo : mSections) {
            totalMeetResults += headerInfo.normalizeMeetSwimmers();
        }

        notifyDataSetChanged();
    }

    /**
     * A section is made for each distinct sex-code name; swimmers whose key is empty (no member,
     * no detail info or an unknown code) get no section.
     */
    private void initSectionsByGender(List<MeetSwimmerCount> meetSwimmers) {
        List<String> data = new ArrayList<String>();
        for (int i = 0; i < meetSwimmers.size(); i++) {
            String gender = getGenderKey(meetSwimmers.get(i));
            if (!TextUtils.isEmpty(gender) && !data.contains(gender)) {
                data.add(gender);
            }
        }

        Collections.sort(data, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                if (isDescendingOrder) {
                    return rhs.compareTo(lhs);
                }
                return lhs.compareTo(rhs);
            }
        });

        mSections.clear();
        mSectionIndices = new int[data.size()];
        mSectionHeaders = new String[data.size()];
        for (int k = 0; k < data.size(); k++) {
            mSectionIndices[k] = -1;
            mSectionHeaders[k] = data.get(k);
            mSections.add(new HeaderInfo(k + 1, data.get(k)));
        }
    }

    public void groupMeetSwimmersByGender(List<MeetSwimmerCount> meetSwimmers) {
        initSectionsByGender(meetSwimmers);
        totalMeetResults = 0;
        // With an empty input, initSectionsByGender has made no sections, so only the redraw
        // happens.
        if (meetSwimmers.size() > 0) {
            for (int i = 0; i < meetSwimmers.size(); i++) {
                MeetSwimmerCount meetBestSwimmer = meetSwimmers.get(i);
                String gender = getGenderKey(meetBestSwimmer);
                if (TextUtils.isEmpty(gender)) {
                    continue;
                }

                for (int j = 0; j < mSections.size(); j++) {
                    HeaderInfo headerInfo = mSections.get(j);

                    if (headerInfo.getTitle().equalsIgnoreCase(gender)) {
                        if (!headerInfo.getMeetSwimmers().contains(meetBestSwimmer)) {
                            totalMeetResults++;
                        }
                        headerInfo.appendMeetSwimmerCount(meetBestSwimmer);

                        if (mSectionIndices[j] < 0) {
                            mSectionIndices[j] = i;
                        }

                        break;
                    }
                }
            }

            for (HeaderInfo headerInfo : mSections) {
                totalMeetResults += headerInfo.normalizeMeetSwimmers();
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Returns an empty string when the member or its detail info is missing or the code has no
     * cached entry; callers treat the empty string as "skip this swimmer".
     */
    private String getGenderKey(MeetSwimmerCount meetBestSwimmer) {
        if (meetBestSwimmer.getMember() == null || meetBestSwimmer.getMember().getMemberDetailInfo() == null) {
            return "";
        }

        SexCode sex = CacheDataManager.getAdditionalSelectOptions().getSexCodeById(meetBestSwimmer.getMember().getSexCode());
        if (sex == null) {
            return "";
        }

        return sex.getName();
    }

    /**
     * One section per distinct cached location name, looked up from each member's location id and
     * sorted in the current direction.
     */
    private void initSectionsByLocation(List<MeetSwimmerCount> meetSwimmers) {
        List<String> data = new ArrayList<String>();

        for (MeetSwimmerCount meetSwimmer : meetSwimmers) {
            if (meetSwimmer.getMember() == null) {
                continue;
            }

            String location = CacheDataManager.getLocationName(meetSwimmer.getMember().getLocationID());

            if (!data.contains(location)) {
                data.add(location);
            }
        }

        Collections.sort(data, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                if (isDescendingOrder) {
                    return rhs.compareTo(lhs);
                }

                return lhs.compareTo(rhs);
            }
        });

        mSections.clear();
        mSectionIndices = new int[data.size()];
        mSectionHeaders = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = data.get(i);
            mSections.add(new HeaderInfo(i + 1, data.get(i)));
        }
    }

    /**
     * Swimmers are matched to a section by location name, ignoring case; the member check inside
     * the loop makes a swimmer without a member match no section.
     */
    public void groupMeetSwimmersByLocation(List<MeetSwimmerCount> meetSwimmers) {
        initSectionsByLocation(meetSwimmers);
        totalMeetResults = 0;
        for (int i = 0; i < meetSwimmers.size(); i++) {
            MeetSwimmerCount meetBestSwimmer = meetSwimmers.get(i);
            for (int j = 0; j < mSections.size(); j++) {
                HeaderInfo headerInfo = mSections.get(j);

                if (meetBestSwimmer.getMember() == null) {
                    continue;
                }

                String location = CacheDataManager.getLocationName(meetBestSwimmer.getMember().getLocationID());

                if (headerInfo.getTitle().equalsIgnoreCase(location)) {
                    if (!headerInfo.getMeetSwimmers().contains(meetBestSwimmer)) {
                        totalMeetResults++;
                    }
                    headerInfo.appendMeetSwimmerCount(meetBestSwimmer);

                    if (mSectionIndices[j] < 0) {
                        mSectionIndices[j] = i;
                    }

                    break;
                }
            }
        }

        for (HeaderInfo headerInfo : mSections) {
            totalMeetResults += headerInfo.normalizeMeetSwimmers();
        }

        notifyDataSetChanged();
    }

    /**
     * One section per distinct cached roster-group name, looked up from each member's roster-group
     * id and sorted in the current direction.
     */
    private void initSectionsByRosterGroup(List<MeetSwimmerCount> meetSwimmers) {
        List<String> data = new ArrayList<String>();

        for (MeetSwimmerCount meetSwimmer : meetSwimmers) {
            if (meetSwimmer.getMember() == null) {
                continue;
            }

            String rosterGroup = CacheDataManager.getRosterName(meetSwimmer.getMember().getRosterGroupID());

            if (!data.contains(rosterGroup)) {
                data.add(rosterGroup);
            }
        }

        Collections.sort(data, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                if (isDescendingOrder) {
                    return rhs.compareTo(lhs);
                }

                return lhs.compareTo(rhs);
            }
        });

        mSections.clear();
        mSectionIndices = new int[data.size()];
        mSectionHeaders = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = data.get(i);
            mSections.add(new HeaderInfo(i + 1, data.get(i)));
        }
    }

    /**
     * Mirrors the location grouping, but matches on the roster-group name, ignoring case.
     */
    public void groupMeetSwimmersByRosterGroup(List<MeetSwimmerCount> meetSwimmers) {
        initSectionsByRosterGroup(meetSwimmers);
        totalMeetResults = 0;
        for (int i = 0; i < meetSwimmers.size(); i++) {
            MeetSwimmerCount meetBestSwimmer = meetSwimmers.get(i);


            for (int j = 0; j < mSections.size(); j++) {
                HeaderInfo headerInfo = mSections.get(j);

                if (meetBestSwimmer.getMember() == null) {
                    continue;
                }

                String rosterGroup = CacheDataManager.getRosterName(meetBestSwimmer.getMember().getRosterGroupID());

                if (headerInfo.getTitle().equalsIgnoreCase(rosterGroup)) {
                    if (!headerInfo.getMeetSwimmers().contains(meetBestSwimmer)) {
                        totalMeetResults++;
                    }
                    headerInfo.appendMeetSwimmerCount(meetBestSwimmer);

                    if (mSectionIndices[j] < 0) {
                        mSectionIndices[j] = i;
                    }

                    break;
                }
            }
        }

        for (HeaderInfo headerInfo : mSections) {
            totalMeetResults += headerInfo.normalizeMeetSwimmers();
        }

        notifyDataSetChanged();
    }

    /**
     * Callers regroup through this method; it must set isDescendingOrder before grouping because
     * the section comparators read it.
     */
    public void groupMeetSwimmers(List<MeetSwimmerCount> meetSwimmers, Constants.MEET_RESULTS_SWIMMERS_SORT_BY sortBy,
                                  boolean descendingOrder) {
        // An empty list reports that rendering has finished at once, and the flag is set so
        // getView does not report it a second time.
        if (meetSwimmers.size() == 0) {
            getListener().onListFinishRendering();
        }

        isFinishedRendering = (meetSwimmers.size() == 0);

        this.isDescendingOrder = descendingOrder;
        MeetDataManager.sortSwimmersByName(meetSwimmers, descendingOrder);
        switch (sortBy) {
            case ALPHABETICALLY:
                groupMeetSwimmersByAlphabet(meetSwimmers);
                break;
            case AGE_GROUP:
                groupMeetSwimmersByAgeGroup(meetSwimmers);
                break;
            case GENDER:
                groupMeetSwimmersByGender(meetSwimmers);
                break;
            case ROSTER_GROUP:
                groupMeetSwimmersByRosterGroup(meetSwimmers);
                break;
            case LOCATION:
                groupMeetSwimmersByLocation(meetSwimmers);
                break;
            // An unhandled sort key leaves the previous sections and row count in place, and
            // allSwimmers is rebuilt from them.
            default:
                break;
        }

        // Only sections flagged with real swimmers are copied, so placeholder entries never reach
        // the selection callback.
        allSwimmers = new ArrayList<MeetSwimmerCount>();
        for (int i = 0; i < mSections.size(); i++) {
            if (mSections.get(i).hasMeetSwimmers()) {
                for (int j = 0; j < mSections.get(i).getMeetSwimmers().size(); j++) {
                    allSwimmers.add(mSections.get(i).getMeetSwimmers().get(j));
                }
            }
        }
    }

    /**
     * Walks the sections, subtracting each section's size. Example: with sizes [3, 2], position 4
     * becomes 1 after the first section, which is less than 2, so the second entry of the second
     * section is returned; position 5 gives null.
     */
    private MeetSwimmerCount getMeetSwimmer(int position) {
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo headerInfo = mSections.get(i);

            if (position < headerInfo.getMeetSwimmers().size()) {
                return headerInfo.getMeetSwimmers().get(position);
            }

            position -= headerInfo.getMeetSwimmers().size();
        }

        return null;
    }

    /**
     * Returns the first row of the section with this id. Example: with sizes [3, 2] and ids [1,
     * 2], id 2 gives 3, and an unknown id gives the total, 5.
     */
    public int getHeaderPosition(long headerId) {
        int rs = 0;

        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo headerInfo = mSections.get(i);
            if (headerInfo.getId() == headerId) {
                return rs;
            }

            rs += headerInfo.getMeetSwimmers().size();
        }

        return rs;
    }

    /**
     * Uses the same walk as getMeetSwimmer, so for any position both resolve to the same section.
     */
    private HeaderInfo getHeaderInfo(int position) {
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo headerInfo = mSections.get(i);

            if (position < headerInfo.getMeetSwimmers().size()) {
                return headerInfo;
            }

            position -= headerInfo.getMeetSwimmers().size();
        }

        return null;
    }

    /**
     * The int id becomes the same decimal string that collapse(long) stores, so the two forms
     * match.
     */
    public boolean isGroupCollapsed(int groupId) {
        return collapsedItems.contains(String.valueOf(groupId));
    }

    /**
     * Replaces the collapsed set with every current section id; it does not redraw.
     */
    public void collapseAll() {
        collapsedItems.clear();
        for (HeaderInfo workout : mSections) {
            collapsedItems.add(String.valueOf(workout.getId()));
        }
    }

    /**
     * An id is added at most once, so expand only needs to remove one entry.
     */
    public void collapse(long clubId) {
        if (!collapsedItems.contains(String.valueOf(clubId))) {
            collapsedItems.add(String.valueOf(clubId));
        }
    }

    public void expandAll() {
        collapsedItems.clear();
    }

    /**
     * Removing an id that is not collapsed does nothing.
     */
    public void expand(long clubId) {
        collapsedItems.remove(String.valueOf(clubId));
    }

    public MeetResultsSwimmersAdapterListener getListener() {
        return listener;
    }

    public void setListener(MeetResultsSwimmersAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live section list, which the next grouping clears and refills.
     */
    public List<HeaderInfo> getAllSections() {
        return mSections;
    }

    /**
     * onSwimmerSelected runs after the ripple handling of a row tap; onListFinishRendering runs
     * once per grouping, from the first getView call or from groupMeetSwimmers for an empty list.
     */
    public interface MeetResultsSwimmersAdapterListener {
        void onSwimmerSelected(MeetSwimmerCount swimmer, List<MeetSwimmerCount> allSwimmers);
        void onListFinishRendering();
    }

    /**
     * Caches the row's child views on the view tag so that recycled rows skip findViewById.
     */
    private class ViewHolder {

        TextView txtName;
        TextView txtCount;
        View bottomLine;
        View ltTitle;
        View icnArrow;
        ImageGroupView imageGroupView;
    }

    /**
     * Returns the live list, so changes made by the caller affect the arrow and separator on the
     * next bind.
     */
    public List<String> getCollapsedItems() {
        return collapsedItems;
    }

    /**
     * Clears all collapse state, then collapses every current section when the flag is true, and
     * redraws; sections built by a later grouping are not collapsed automatically.
     */
    public void setCollapse(boolean collapse) {
        isCollapse = collapse;
        expandAll();

        if (collapse) {
            for (HeaderInfo headerInfo : mSections) {
                collapse(headerInfo.getId());
            }
        }

        notifyDataSetChanged();
    }

    /**
     * One section: its id, its title and its swimmer rows. The flag is true once a real swimmer
     * has been appended, and false when normalizeMeetSwimmers had to add a placeholder.
     */
    public class HeaderInfo {
        private int id;
        private String title;
        private boolean isHasMeetSwimmers;
        private List<MeetSwimmerCount> swimmers;

        public HeaderInfo(int id, String title) {
            this.id = id;

            setMeetSwimmers(new ArrayList<MeetSwimmerCount>());
            setTitle(title);
        }

        /**
         * Duplicates, judged by equals, are not added, but the flag is still set.
         */
        public void appendMeetSwimmerCount(MeetSwimmerCount meetSwimmerCount) {
            if (!swimmers.contains(meetSwimmerCount)) {
                swimmers.add(meetSwimmerCount);
            }
            this.isHasMeetSwimmers = true;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<MeetSwimmerCount> getMeetSwimmers() {
            return swimmers;
        }

        public void setMeetSwimmers(List<MeetSwimmerCount> swimmers) {
            this.swimmers = swimmers;
        }

        public int getId() {
            return id;
        }

        public boolean hasMeetSwimmers() {
            return isHasMeetSwimmers;
        }

        public boolean isFirstItem(MeetSwimmerCount meetSwimmerCount) {
            // For a placeholder-only section every row counts as first; otherwise the row must be
            // at index 0, found with equals.
            return !isHasMeetSwimmers || swimmers.indexOf(meetSwimmerCount) == 0;
        }

        public boolean isLastItem(MeetSwimmerCount meetSwimmerCount) {
            // As with isFirstItem, a placeholder-only section reports every row as last.
            return !isHasMeetSwimmers || swimmers.indexOf(meetSwimmerCount) == (swimmers.size() - 1);
        }

        // An empty section gets one placeholder entry so its header still shows
        public int normalizeMeetSwimmers() {
            // The return value is the number of rows added, which callers add to totalMeetResults;
            // a non-empty section also gets its flag set here.
            if (0 < swimmers.size()) {
                isHasMeetSwimmers = true;
                return 0;
            } else {
                // The placeholder is a blank MeetSwimmerCount with no member, and the false flag
                // lets the header and row code tell it apart.
                MeetSwimmerCount meetSwimmerCount = new MeetSwimmerCount();
                swimmers.add(meetSwimmerCount);
                isHasMeetSwimmers = false;
                return 1;
            }
        }
    }

    /**
     * Takes effect the next time a header is bound.
     */
    public void setDisplaySwimmerCount(boolean displaySwimmerCount) {
        this.displaySwimmerCount = displaySwimmerCount;
    }

    /**
     * Caches a header's child views on the view tag for reuse.
     */
    private class HeaderViewHolder {
        TextView txtTitle;
        TextView txtCount;
        View ltCount;
        View seperator;
    }

    /**
     * Replaces the section list and the collapse list with new empty ones and re-arms the one-time
     * finish-rendering callback; it does not redraw.
     */
    public void resetData() {
        mSections = new ArrayList<HeaderInfo>();
        collapsedItems = new ArrayList<String>();
        isFinishedRendering = false;
    }
}
