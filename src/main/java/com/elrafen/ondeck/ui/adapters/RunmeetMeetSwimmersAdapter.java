/*
 * Feeds a sticky-header list with swimmers split into titled sections: by the first letter of the
 * listed name, by roster group name, by location name, or all in one untitled section. A grouping
 * call rebuilds the section list, the section-index arrays and the row count, then notifies the
 * list. Each flat row position is then resolved by walking the sections in order and subtracting
 * each one's size, so rows and headers share one mapping. A section with no swimmers gets one
 * placeholder row. A row click records that member as highlighted and passes the swimmer and the
 * flattened list of real swimmers to the registered listener.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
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
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ImageGroupView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class RunmeetMeetSwimmersAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    /**
     * Sections in display order; concatenating their swimmer lists, placeholders included, gives
     * the adapter's row order.
     */
    private List<HeaderInfo> mSections;

    /**
     * Real swimmers of every non-placeholder section in display order, handed to the listener on
     * each row click; null until a grouping call sets it.
     */
    private List<Swimmer> swimmers;

    /**
     * Section titles for the SectionIndexer, parallel to mSections; created only by the grouping
     * calls, so section lookups must not run before one of them.
     */
    private String[] mSectionHeaders;
    /**
     * For each section, the index in the grouping input list of the first swimmer placed there, or
     * -1 if none was placed.
     */
    private int[] mSectionIndices;

    private Constants.SWIMMER_GROUP_BY sortBy;
    protected boolean displaySwimmerCount;
    protected boolean isCollapse;
    protected boolean isDescendingOrder;
    private LayoutInflater mInflater;
    /**
     * Row count reported by getCount, rebuilt by each grouping call.
     */
    private int totalSwimmers;
    /**
     * Member id of the highlighted row; clearSelection sets it to -1 so that no row matches.
     */
    private int selectedId;

    /**
     * Ids of collapsed sections held as decimal strings; String.valueOf gives the same text for an
     * int or a long id, so int and long lookups both match.
     */
    protected List<String> collapsedItems;
    /**
     * Selected swimmer ids, stored as decimal strings like the header ids below; getView never
     * reads them.
     */
    protected List<String> selectedItems;
    protected List<String> headerSelectedItems;

    private final Context currentContext;

    private static String[] UNATTACHED = {"Unattached", "Attached"};

    private RunmeetMeetSwimmersAdapterListener listener;
    /**
     * Decides whether the label builders append the divider and the event count.
     */
    private boolean isYesNoEvent;
    /**
     * When true, headers are drawn at zero height and no row shows the expand arrow.
     */
    protected boolean isDisplayingMyKids;

    public interface RunmeetMeetSwimmersAdapterListener {
        void onSwimmerSelected(Swimmer swimmer, List<Swimmer> swimmers);
    }

    /**
     * resetData must run here because every list field starts null, and both grouping and drawing
     * read them.
     */
    public RunmeetMeetSwimmersAdapter(Context context) {
        super();
        currentContext = context;
        mInflater = LayoutInflater.from(context);
        resetData();
    }

    @Override
    public int getCount() {
        // This count includes each swimmer placed in a section once, plus one placeholder row for
        // every section that had no swimmers.
        return totalSwimmers;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final Swimmer swimmer = getMeetSwimmer(position);

        final HeaderInfo headerInfo = getHeaderInfo(position);

        // A view is inflated once and its child lookups are cached in its tag; a recycled view
        // reuses that holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.run_meet_meet_swimmer_sub_item, parent, false);
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            viewHolder.txtCount = (TextView) convertView.findViewById(R.id.txtCount);
            viewHolder.bottomLine = convertView.findViewById(R.id.bottomLine);
            viewHolder.ltContent = convertView.findViewById(R.id.ltContent);
            viewHolder.icnArrow = convertView.findViewById(R.id.icnArrow);
            viewHolder.lblEventCount = convertView.findViewById(R.id.lblEventCount);
            viewHolder.imageGroupView = (ImageGroupView) convertView.findViewById(R.id.swimmerAvatar);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if(swimmer != null) {
            // Name, approved-event count and avatar are set only when the id is positive; the
            // visibility and click setup below runs for every non-null row.
            if (swimmer.getId() > 0) {
                viewHolder.txtName.setText(swimmer.getFullNameInList());
                viewHolder.txtCount.setText(String.valueOf(swimmer.getTotalApprovedEventsCount()));
                viewHolder.imageGroupView.setUrl(swimmer.getMember().getImageUrl(), R.color.gray);
            }
            // isFirstItem and isLastItem compare member ids and both return true for a
            // placeholder-only section, so such a row shows the event-count label and no bottom
            // line.
            viewHolder.bottomLine.setVisibility(headerInfo.isLastItem(swimmer) ? View.GONE : View.VISIBLE);
            viewHolder.lblEventCount.setVisibility(headerInfo.isFirstItem(swimmer) ? View.VISIBLE : View.GONE);
            viewHolder.icnArrow.setVisibility(View.GONE);

            long headerId = getHeaderId(position);
            // The arrow marks the first row of a section that has real swimmers and is not in
            // collapsedItems. Collapsing changes only this arrow and the header separator;
            // getCount still includes the section's rows.
            if (!isDisplayingMyKids && headerInfo.hasMeetSwimmers() && !this.collapsedItems.contains(String.valueOf(headerId))) {
                if (headerInfo.isFirstItem(swimmer)) {
                    viewHolder.icnArrow.setVisibility(View.VISIBLE);
                }
            }

            // The tapped member is stored before the ripple callback runs. The callback calls the
            // listener, so setListener must have been called first, then it notifies so every row
            // redraws its background against the new selectedId.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedId = swimmer.getMemberId();
                    UIHelper.onRippleControlClicked(new Runnable() {
                        @Override
                        public void run() {
                            getListener().onSwimmerSelected(swimmer, swimmers);
                            notifyDataSetChanged();
                        }
                    });
                }
            });
            // The highlight is keyed by member id, so every row that shares the selected member id
            // is shaded.
            viewHolder.ltContent.setBackgroundColor(UIHelper.getResourceColor(currentContext,
                    selectedId == swimmer.getMemberId() ? R.color.ultra_gray : R.color.primary_white));
        }
        return convertView;
    }

    @Override
    public View getHeaderView(int i, View convertView, ViewGroup viewGroup) {
        // In my-kids mode each header is a zero-height view, so the single untitled section shows
        // no header.
        if (isDisplayingMyKids)
            return createEmptyHeader();
        HeaderViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.run_meet_meet_swimmer_group_item, viewGroup, false);
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            viewHolder.txtCount = (TextView) convertView.findViewById(R.id.txtCount);
            viewHolder.ltCount = convertView.findViewById(R.id.ltCount);
            viewHolder.seperator = convertView.findViewById(R.id.seperator);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HeaderViewHolder) convertView.getTag();
        }

        // The count shows the section's list size, or 0 for a section holding only its placeholder
        // row.
        HeaderInfo headerInfo = getHeaderInfo(i);
        if (headerInfo != null) {
            viewHolder.txtTitle.setText(headerInfo.getTitle());
            if (headerInfo.hasMeetSwimmers()) {
                viewHolder.txtCount.setText(String.valueOf(headerInfo.getEventSwimmers().size()));
            } else {
                viewHolder.txtCount.setText("0");
            }
            viewHolder.seperator.setVisibility(View.VISIBLE);

            long headerId = getHeaderId(i);
            // The separator stays visible for placeholder-only and collapsed sections and is
            // hidden for expanded sections that have swimmers.
            if (headerInfo.hasMeetSwimmers() && !collapsedItems.contains(String.valueOf(headerId))) {
                viewHolder.seperator.setVisibility(View.GONE);
            }
        }

        // ltCount is only ever switched to visible here, so its hidden state must come from the
        // layout.
        if (this.displaySwimmerCount) {
            viewHolder.ltCount.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int i) {
        HeaderInfo headerInfo = this.getHeaderInfo(i);
        if (headerInfo != null) {
            return headerInfo.getId();
        }
        return -1;
    }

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
     * A full-width, zero-height view that meets the header contract while taking no space.
     */
    private View createEmptyHeader() {
        View emptyHeader = new View(currentContext);
        emptyHeader.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return emptyHeader;
    }

    /**
     * One section: its id, its title and its swimmer list, plus a flag that only
     * normalizeMeetSwimmers sets, so hasMeetSwimmers reads false until that runs.
     */
    public class HeaderInfo {
        private String title;
        private boolean isHasMeetSwimmers;
        private List<Swimmer> swimmers;
        private int id;

        public HeaderInfo(int id, String title) {
            this.id = id;
            this.setMeetSwimmers(new ArrayList<Swimmer>());
            this.setTitle(title);
        }

        public int indexOf(Swimmer swimmer) {
            return swimmers.indexOf(swimmer);
        }

        /**
         * Duplicates by equals are ignored, which is why the grouping loops test contains before
         * counting a row.
         */
        public void appendEventSwimmer(Swimmer swimmer) {
            if (!swimmers.contains(swimmer)) {
                swimmers.add(swimmer);
            }
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<Swimmer> getEventSwimmers() {
            return swimmers;
        }

        public void setMeetSwimmers(List<Swimmer> swimmers) {
            this.swimmers = swimmers;
        }

        public int getId() {
            return id;
        }

        public boolean hasMeetSwimmers() {
            return isHasMeetSwimmers;
        }

        /**
         * When the flag is set, the list had at least one entry when it was normalized, so get(0)
         * has an element; the match is by member id, not by identity.
         */
        public boolean isFirstItem(Swimmer swimmer) {
            if (!isHasMeetSwimmers) {
                return true;
            }
            return this.swimmers.get(0).getMemberId() == swimmer.getMemberId();
        }

        public boolean isLastItem(Swimmer swimmer) {
            if (!isHasMeetSwimmers) {
                return true;
            }
            return this.swimmers.get(this.swimmers.size() - 1).getMemberId() == swimmer.getMemberId();
        }

        // An empty group gets one placeholder swimmer so its row still shows; returns the number of rows added
        public int normalizeMeetSwimmers() {
            // A non-empty list marks the section as holding real swimmers and adds no rows.
            if (swimmers.size() > 0) {
                isHasMeetSwimmers = true;
                return 0;
            }

            Swimmer swimmer = new Swimmer();
            swimmers.add(swimmer);
            isHasMeetSwimmers = false;
            return 1;
        }
    }

    private class HeaderViewHolder {
        TextView txtTitle;
        TextView txtCount;
        View ltCount;
        View seperator;
    }

    private class ViewHolder {
        TextView txtName;
        TextView txtCount;
        View bottomLine;
        View ltContent;
        View icnArrow;
        View lblEventCount;
        ImageGroupView imageGroupView;
    }

    /**
     * clear and restore leave the data untouched and only make the list redraw.
     */
    public void clear() {
        this.notifyDataSetChanged();
    }

    public void restore() {
        this.notifyDataSetChanged();
    }

    /**
     * Collects distinct titles in first-seen order, then sorts them. A name that trims to empty,
     * is only a comma or starts with a non-letter goes under #; any other name is titled by its
     * first character upper-cased, so Adams and adams share A.
     */
    private void initSectionsByAlphabet(List<Swimmer> swimmers) {
        List<String> names = new ArrayList<>();

        for (Swimmer item : swimmers) {
            if (item.getMember() == null) {
                continue;
            }

            String title;
            if (TextUtils.isEmpty(item.getFullNameInList().trim()) || item.getFullNameInList().trim().equalsIgnoreCase(",")
                    || !Character.isLetter(item.getFullNameInList().trim().charAt(0))) {
                title = "#";
            } else {
                title = item.getFullNameInList().trim().substring(0, 1).toUpperCase();
            }

            if (!names.contains(title)) {
                names.add(title);
            }
        }

        // Case-sensitive compareTo puts # before the letter titles in ascending order and after
        // them in descending order.
        Collections.sort(names, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return isDescendingOrder ? s2.compareTo(s1) : s1.compareTo(s2);
            }
        });

        // Section ids are the 1-based sorted position, leaving 0 for the untitled section and -1
        // for no section; each first-row index starts at -1 until a swimmer is placed.
        mSections.clear();
        mSectionIndices = new int[names.size()];
        mSectionHeaders = new String[names.size()];
        for (int i = 0; i < names.size(); i++) {
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = names.get(i);
            mSections.add(new HeaderInfo(i + 1, names.get(i)));
        }
    }

    /**
     * Each swimmer with a member goes into the section whose title matches the rule repeated from
     * initSectionsByAlphabet; both copies must stay identical, or a swimmer matches no section and
     * is dropped. For Adams, Allen and Baker in that order, sections A (id 1) and B (id 2) get 2
     * and 1 swimmers, mSectionIndices becomes [0, 2] and the count is 3.
     */
    public void groupMeetSwimmersByAlphabet(List<Swimmer> swimmers) {
        initSectionsByAlphabet(swimmers);

        totalSwimmers = 0;

        for (int i = 0; i < swimmers.size(); i++) {
            Swimmer item = swimmers.get(i);

            for (int k = 0; k < this.mSections.size(); k++) {
                HeaderInfo headerInfo = this.mSections.get(k);
                // A swimmer without a member skips every section, so it is neither shown nor
                // counted, but its list index is still used up, which shifts the indices stored
                // for later sections.
                if (item.getMember() == null) {
                    continue;
                }

                String title = "#";
                if (!TextUtils.isEmpty(item.getFullNameInList().trim()) && !item.getFullNameInList().trim().equalsIgnoreCase(",")
                        && Character.isLetter(item.getFullNameInList().trim().charAt(0))) {
                    title = item.getFullNameInList().trim().substring(0, 1).toUpperCase();
                }

                if (headerInfo.getTitle().equalsIgnoreCase(title)) {
                    // Counting before appending keeps a swimmer that appears twice in the input
                    // from adding a second row.
                    if (!headerInfo.getEventSwimmers().contains(item)) {
                        this.totalSwimmers++;
                    }
                    headerInfo.appendEventSwimmer(item);
                    // Only the first swimmer to reach a section records its index.
                    if (mSectionIndices[k] < 0) {
                        mSectionIndices[k] = i;
                    }
                    break;
                }
            }
        }

        // Placeholder rows for empty sections are added to the count after placement, so getCount
        // equals the sum of section sizes.
        for (HeaderInfo headerInfo : mSections) {
            this.totalSwimmers += headerInfo.normalizeMeetSwimmers();
        }

        this.notifyDataSetChanged();
    }

    /**
     * Location titles come from the cached select options, looked up by the member's location id.
     * Distinct names are kept by case-sensitive comparison but sorted case-insensitively.
     */
    private void initSectionsByLocation(List<Swimmer> swimmers) {
        List<String> locations = new ArrayList<>();

        for (Swimmer item : swimmers) {
            if (item.getMember() == null) {
                continue;
            }
            Location location = CacheDataManager.getSelectOptions().getLocationById(item.getMember().getLocationID(), false);

            if (!locations.contains(location.getName())) {
                locations.add(location.getName());
            }
        }

        Collections.sort(locations, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return isDescendingOrder ? o2.compareToIgnoreCase(o1) : o1.compareToIgnoreCase(o2);
            }
        });

        mSections.clear();
        mSectionIndices = new int[locations.size()];
        mSectionHeaders = new String[locations.size()];
        for (int i = 0; i < locations.size(); i++) {
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = locations.get(i);
            mSections.add(new HeaderInfo(i + 1, locations.get(i)));
        }
    }

    /**
     * Places swimmers the same way as the alphabetical grouping, except that the location name is
     * looked up again for each section tried and matched case-insensitively.
     */
    public void groupMeetSwimmersByLocation(List<Swimmer> swimmers) {
        initSectionsByLocation(swimmers);

        totalSwimmers = 0;

        for (int i = 0; i < swimmers.size(); i++) {
            Swimmer item = swimmers.get(i);

            for (int k = 0; k < this.mSections.size(); k++) {
                HeaderInfo headerInfo = this.mSections.get(k);
                if (item.getMember() == null) {
                    continue;
                }
                Location location = CacheDataManager.getSelectOptions().getLocationById(item.getMember().getLocationID(), false);

                if (headerInfo.getTitle().equalsIgnoreCase(location.getName())) {
                    if (!headerInfo.getEventSwimmers().contains(item)) {
                        this.totalSwimmers++;
                    }
                    headerInfo.appendEventSwimmer(item);
                    if (mSectionIndices[k] < 0) {
                        mSectionIndices[k] = i;
                    }
                    break;
                }
            }
        }

        for (HeaderInfo headerInfo : mSections) {
            this.totalSwimmers += headerInfo.normalizeMeetSwimmers();
        }

        this.notifyDataSetChanged();
    }

    /**
     * Roster group titles are gathered the same way, from the cached roster group for the member's
     * roster group id.
     */
    private void initSectionsByRosterGroup(List<Swimmer> swimmers) {
        List<String> rosterGroups = new ArrayList<>();

        for (Swimmer item : swimmers) {
            if (item.getMember() == null) {
                continue;
            }
            RosterGroup rosterGroup = CacheDataManager.getNonnullRosterGroupById(item.getMember().getRosterGroupID());

            if (!rosterGroups.contains(rosterGroup.getName())) {
                rosterGroups.add(rosterGroup.getName());
            }
        }

        Collections.sort(rosterGroups, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return isDescendingOrder ? o2.compareToIgnoreCase(o1) : o1.compareToIgnoreCase(o2);
            }
        });

        mSections.clear();
        mSectionIndices = new int[rosterGroups.size()];
        mSectionHeaders = new String[rosterGroups.size()];
        for (int i = 0; i < rosterGroups.size(); i++) {
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = rosterGroups.get(i);
            mSections.add(new HeaderInfo(i + 1, rosterGroups.get(i)));
        }
    }

    /**
     * Follows the location grouping step for step, matching on roster group name.
     */
    public void groupMeetSwimmersByRosterGroup(List<Swimmer> swimmers) {
        initSectionsByRosterGroup(swimmers);
        totalSwimmers = 0;

        for (int i = 0; i < swimmers.size(); i++) {
            Swimmer item = swimmers.get(i);

            for (int k = 0; k < this.mSections.size(); k++) {
                HeaderInfo headerInfo = this.mSections.get(k);
                if (item.getMember() == null) {
                    continue;
                }
                RosterGroup rosterGroup = CacheDataManager.getNonnullRosterGroupById(item.getMember().getRosterGroupID());

                if (headerInfo.getTitle().equalsIgnoreCase(rosterGroup.getName())) {
                    if (!headerInfo.getEventSwimmers().contains(item)) {
                        this.totalSwimmers++;
                    }
                    headerInfo.appendEventSwimmer(item);
                    if (mSectionIndices[k] < 0) {
                        mSectionIndices[k] = i;
                    }
                    break;
                }
            }
        }

        for (HeaderInfo headerInfo : mSections) {
            this.totalSwimmers += headerInfo.normalizeMeetSwimmers();
        }

        this.notifyDataSetChanged();
    }

    /**
     * isDescendingOrder is stored before grouping because the section comparators read it;
     * isDisplayingMyKids and isYesNoEvent are read later when drawing and building labels.
     * Sections keep the order in which swimmers arrive, so the list is ordered by name first, in
     * the requested direction.
     */
    public void groupMeetSwimmers(List<Swimmer> swimmers, boolean isYesNoEvent, Constants.SWIMMER_GROUP_BY groupBy, boolean isDescending, boolean isDisplayMyKids) {
        this.isDisplayingMyKids = isDisplayMyKids;
        this.isDescendingOrder = isDescending;
        this.isYesNoEvent = isYesNoEvent;
        this.sortBy = groupBy;

        MeetDataManager.sortSwimmersByName(swimmers, true, isDescending);

        // Any other group mode leaves the previous sections and count as they were.
        switch (groupBy) {
            case ALPHABETICALLY:
                groupMeetSwimmersByAlphabet(swimmers);
                break;
            case ROSTER_GROUP:
                groupMeetSwimmersByRosterGroup(swimmers);
                break;
            case LOCATION:
                groupMeetSwimmersByLocation(swimmers);
                break;
        }

        // Placeholder rows are left out, so the listener receives only real swimmers.
        this.swimmers = new ArrayList<>();
        for (int i = 0; i < mSections.size(); i++) {
            if (mSections.get(i).hasMeetSwimmers())
                this.swimmers.addAll(mSections.get(i).getEventSwimmers());
        }
    }

    /**
     * Shows every given swimmer, as given, in one untitled section with id 0 and no visible
     * header, always ascending by name. An empty list yields one placeholder row, a count of 1 and
     * an empty swimmer list.
     */
    public void groupNAASwimmers(List<Swimmer> swimmers, boolean isYesNoEvent) {
        this.isDisplayingMyKids = true;
        this.isDescendingOrder = false;
        this.isYesNoEvent = isYesNoEvent;
        this.sortBy = Constants.SWIMMER_GROUP_BY.ALPHABETICALLY;

        MeetDataManager.sortSwimmersByName(swimmers, true, false);

        mSections.clear();
        // The single section's first-row index stays -1, since no placement loop runs here.
        mSectionIndices = new int[1];
        mSectionHeaders = new String[1];
        mSectionIndices[0] = -1;
        mSectionHeaders[0] = "";

        HeaderInfo headerInfo = new HeaderInfo(0, "");
        headerInfo.getEventSwimmers().addAll(swimmers);
        mSections.add(headerInfo);
        this.swimmers = new ArrayList<>(swimmers);

        totalSwimmers = swimmers.size();
        this.totalSwimmers += headerInfo.normalizeMeetSwimmers();
        this.notifyDataSetChanged();
    }

    public List<Swimmer> getAllSwimmers() {
        return this.swimmers;
    }

    /**
     * Walks the sections, subtracting each size until the index falls inside one. With sizes [2,
     * 1, 3], index 4 becomes 2, then 1, and returns the second entry of the third section; an
     * index at or beyond the total gives null.
     */
    private Swimmer getMeetSwimmer(int itemIndex) {
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo headerInfo = this.mSections.get(i);
            if (itemIndex < headerInfo.getEventSwimmers().size()) {
                return headerInfo.getEventSwimmers().get(itemIndex);
            }
            itemIndex -= headerInfo.getEventSwimmers().size();
        }

        return null;
    }

    /**
     * Returns the flat position of the first row of the section with this id by summing the sizes
     * of the sections before it; an unknown id returns the total row count.
     */
    public int getHeaderPosition(long headerId) {
        int position = 0;
        for (int k = 0; k < this.mSections.size(); k++) {
            HeaderInfo headerInfo = this.mSections.get(k);
            if (headerInfo.getId() == headerId) {
                return position;
            } else {
                position += headerInfo.getEventSwimmers().size();
            }
        }

        return position;
    }

    /**
     * Uses the same walk as getMeetSwimmer, so a row and its header always come from the same
     * section.
     */
    private HeaderInfo getHeaderInfo(int itemIndex) {
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo headerInfo = this.mSections.get(i);
            if (itemIndex < headerInfo.getEventSwimmers().size()) {
                return headerInfo;
            }
            itemIndex -= headerInfo.getEventSwimmers().size();
        }

        return null;
    }

    /**
     * groupId is compared as its decimal string.
     */
    public boolean isGroupCollapsed(int groupId) {
        return collapsedItems.contains(String.valueOf(groupId));
    }

    /**
     * Neither this nor collapse, expandAll or expand notifies the list; setCollapse does.
     */
    public void collapseAll() {
        collapsedItems.clear();
        for (HeaderInfo headerInfo : mSections) {
            collapsedItems.add(String.valueOf(headerInfo.getId()));
        }
    }

    public void collapse(long id) {
        if (!collapsedItems.contains(String.valueOf(id)))
            collapsedItems.add(String.valueOf(id));
    }

    public void expandAll() {
        collapsedItems.clear();
    }

    public void expand(long id) {
        collapsedItems.remove(String.valueOf(id));
    }

    public RunmeetMeetSwimmersAdapterListener getListener() {
        return listener;
    }

    public void setListener(RunmeetMeetSwimmersAdapterListener listener) {
        this.listener = listener;
    }

    public List<HeaderInfo> getAllSections() {
        return mSections;
    }

    public List<String> getCollapsedItems() {
        return collapsedItems;
    }

    /**
     * The collapse state is rebuilt from scratch: it is cleared, then, when collapsing, refilled
     * with every current section id before the redraw.
     */
    public void setCollapse(boolean isCollapseAll) {
        this.isCollapse = isCollapseAll;
        expandAll();
        if (isCollapseAll) {
            for (HeaderInfo headerInfo : mSections) {
                collapse(headerInfo.getId());
            }
            this.notifyDataSetChanged();
        } else {
            this.notifyDataSetChanged();
        }
    }

    public void setDisplaySwimmerCount(boolean displaySwimmerCount) {
        this.displaySwimmerCount = displaySwimmerCount;
    }

    /**
     * Replaces the section, collapse and selection lists with new empty ones; the section arrays,
     * the row count and the swimmer list keep their values.
     */
    public void resetData() {
        mSections = new ArrayList<>();
        collapsedItems = new ArrayList<>();
        selectedItems = new ArrayList<>();
        headerSelectedItems = new ArrayList<>();
    }

    public void clearSelection() {
        this.selectedId = -1;
    }

    public boolean isSelected(int eventId) {
        return this.selectedItems.contains(String.valueOf(eventId));

    }

    public void deselectAll() {
        this.headerSelectedItems.clear();
        this.selectedItems.clear();
    }

    public void deselectItem(int eventId) {
        this.selectedItems.remove(String.valueOf(eventId));
    }

    public void selectItem(int eventId) {
        if (!this.selectedItems.contains(String.valueOf(eventId)))
            this.selectedItems.add(String.valueOf(eventId));
    }

    public boolean isHeaderSelected(int eventId) {
        return this.headerSelectedItems.contains(String.valueOf(eventId));
    }

    public void deselectAllHeaders() {
        this.headerSelectedItems.clear();
    }

    public void deselectHeader(int eventId) {
        this.headerSelectedItems.remove(String.valueOf(eventId));
    }

    public void selectHeader(int eventId) {
        if (!this.headerSelectedItems.contains(String.valueOf(eventId)))
            this.headerSelectedItems.add(String.valueOf(eventId));
    }

    public List<String> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Keeps the caller's list itself, so later changes on either side are shared.
     */
    public void setSelectedItems(List<String> selectedItems) {
        this.selectedItems = selectedItems;
    }

    /**
     * After clearing both sets, marks every section id as a selected header and every row's
     * swimmer id as selected, placeholder rows included.
     */
    public void checkAll() {
        this.deselectAll();
        for (HeaderInfo headerInfo : mSections) {
            this.selectHeader(headerInfo.getId());
            for (Swimmer item : headerInfo.getEventSwimmers()) {
                this.selectItem(item.getId());
            }
        }
        this.notifyDataSetChanged();
    }

    public void uncheckAll() {
        this.deselectAll();
        this.notifyDataSetChanged();
    }

    private SpannableString getSortByAlphabetString(int count, String gender, int swimmersCount, boolean isDisplayedAsGroup) {
        String prefix = String.valueOf(count);
        String suffix = String.valueOf(swimmersCount);
        String content = prefix + " " + gender;
        if (!this.isYesNoEvent) {
            content = content + " " + "I" + " " + (isDisplayedAsGroup ? "EVENTS: " : "") + suffix;
        }
        SpannableString spannableString = new SpannableString(content);
        // A yes-no label is all dark gray; any other label has dark gray text before the divider
        // and a light gray divider.
        if (isYesNoEvent) {
            spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.dark_gray)), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.dark_gray)), 0, content.indexOf("I"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.light_gray)), content.indexOf("I"), content.indexOf("I") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (isDisplayedAsGroup && !this.isYesNoEvent) {
            // The six-character span covers EVENTS without its colon, in lighter text at 80% size.
            int index = content.indexOf("EVENTS:");
            spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.light_gray)), index, index + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.8f), index, index + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The event count, from the last space to the end, is drawn in primary blue.
        if (!this.isYesNoEvent) {
            spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.primary_blue)), content.lastIndexOf(" "), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Builds an optional GENDER: label and the gender, then, for a non-yes-no event, the divider
     * and the event count; grouped, F with 2 events gives GENDER: F I EVENTS: 2.
     */
    private SpannableString getSortByAgeGroupString(String gender, int swimmersCount, boolean isDisplayedAsGroup) {
        String suffix = String.valueOf(swimmersCount);
        String content = "" + (isDisplayedAsGroup ? "GENDER: " : "") + gender;
        if (!this.isYesNoEvent) {
            content = content + " " + "I" + " " + (isDisplayedAsGroup ? "EVENTS: " : "") + suffix;
        }
        SpannableString spannableString = new SpannableString(content);
        if (!this.isYesNoEvent) {
            spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.light_gray)), content.indexOf("I"), content.indexOf("I") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (isDisplayedAsGroup) {
            // The GENDER: span is seven characters, colon included, and is grayed and shrunk.
            int index = content.indexOf("GENDER:");
            spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.light_gray)), index, index + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.8f), index, index + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (!isYesNoEvent) {
                index = content.indexOf("EVENTS:");
                spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.light_gray)), index, index + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RelativeSizeSpan(0.8f), index, index + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (!this.isYesNoEvent) {
            spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.primary_blue)), content.lastIndexOf(" "), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * Same layout keyed on the age group number, with a four-character AGE: label, colon included;
     * grouped age 10 with 4 events gives AGE: 10 I EVENTS: 4.
     */
    private SpannableString getSortByGenderString(int ageGroup, int swimmersCount, boolean isDisplayedAsGroup) {
        String suffix = String.valueOf(swimmersCount);
        String content = "" + (isDisplayedAsGroup ? "AGE: " : "") + ageGroup;
        if (!this.isYesNoEvent) {
            content = content + " " + "I" + " " + (isDisplayedAsGroup ? "EVENTS: " : "") + suffix;
        }
        SpannableString spannableString = new SpannableString(content);
        if (!this.isYesNoEvent) {
            spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.light_gray)), content.indexOf("I"), content.indexOf("I") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (isDisplayedAsGroup) {
            int index = content.indexOf("AGE:");
            spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.light_gray)), index, index + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.8f), index, index + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (!isYesNoEvent) {
                index = content.indexOf("EVENTS:");
                spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.light_gray)), index, index + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RelativeSizeSpan(0.8f), index, index + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // The event count after the last space is blue, as in the other label builders.
        if (!this.isYesNoEvent) {
            spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.primary_blue)), content.lastIndexOf(" "), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
