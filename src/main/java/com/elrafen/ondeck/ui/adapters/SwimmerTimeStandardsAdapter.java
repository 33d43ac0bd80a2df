/*
 * Feeds a sticky-header list that splits a swimmer's age-eligible time standards into two groups,
 * made cut and did not make cut, and also serves section indexing over them.
 * groupSwimmerTimeStandards sorts and filters the input, fills the two HeaderInfo sections and
 * sets the row count. getView, getHeaderView and getHeaderId then map a flat list position back to
 * its section and detail by walking the sections in order. After grouping, a section with no
 * standards still gets one placeholder row, so both headers appear. Collapsed groups are tracked
 * separately as string ids and do not change which rows are served.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.SwimmerTopTime;
import com.elrafen.ondeck.entities.TimeStandardDetail;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class SwimmerTimeStandardsAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    private SwimmerTimeStandardsAdapterListener listener;
    private LayoutInflater mInflater;
    private final Context currentContext;
    /**
     * The two sections, made cut first and then did not make cut; flat row positions run through
     * them in this order.
     */
    private List<HeaderInfo> mSections;
    /**
     * Group ids kept as strings, so an id passed as int or as long matches when the numbers are
     * equal.
     */
    protected List<String> collapsedItems;
    private SwimmerTopTime currentTopTime;
    /**
     * Per section, the index in the sorted input list of the first standard placed there, or -1 if
     * none was; null until the first grouping.
     */
    private int[] mSectionIndices;
    private String[] mSectionHeaders;
    /**
     * Rows served: standards that passed the age filter plus one placeholder for each empty
     * section.
     */
    private int totalTimeStandardDetails;

    public SwimmerTimeStandardsAdapter(Context context) {
        super();
        currentContext = context;
        mInflater = LayoutInflater.from(context);
        // resetData leaves the sections empty and the count zero, so the list shows nothing until
        // groupSwimmerTimeStandards runs.
        resetData();
    }

    @Override
    public int getCount() {
        return totalTimeStandardDetails;
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed as items; callers reach the grouped data through getAllSections.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both lookups subtract the same section sizes, so they agree on which section a position
        // belongs to.
        TimeStandardDetail timeStandardDetail = getTimeStandardDetail(position);
        HeaderInfo headerInfo = getHeaderInfo(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.swimmer_best_time_standard_sub_item, parent, false);
            holder.txtName = convertView.findViewById(R.id.txtName);
            holder.txtBestTime = convertView.findViewById(R.id.txtBestTime);
            holder.txtDelta = convertView.findViewById(R.id.txtDelta);
            convertView.setTag(holder);
            // The member label is only a default for a freshly inflated row; it is overwritten
            // below whenever a detail is found.
            holder.txtName.setText(UIHelper.getResourceString(R.string.label_member));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getTimeStandardDetail returns null only for a position past all sections; placeholder
        // rows are non-null and are drawn like real ones, but without a delta.
        if (timeStandardDetail != null) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            holder.txtName.setText(timeStandardDetail.getStandardName());
            // Header id 1 is the made cut section, so its deltas are drawn green.
            if (headerInfo.getId() == 1) {
                // Made cut
                holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_green));
            } else {
                holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.time_standard_did_not_make_cut_header_bg));
            }
            holder.txtBestTime.setText(timeStandardDetail.getTimeStringValue());
            // False only for a section holding just its placeholder, so there is no real standard
            // time to compare against.
            if (headerInfo.isHasTimeStandardDetail()) {
                // Example: a top time of 6500 against a standard of 7000 gives -500. The delta is
                // negative in the made cut section and zero or positive in the other.
                int delta = currentTopTime.getTimeInPercentages() - timeStandardDetail.getTime();
                holder.txtDelta.setText(UIHelper.getDeltaTimeMillisecondsStringValue(delta));
            } else {
                holder.txtDelta.setText("");
            }
        }

        return convertView;
    }


    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.time_standard_swimmer_group_item, parent, false);

            holder.txtTitle = convertView.findViewById(R.id.txtTitle);
            holder.ltTitle = convertView.findViewById(R.id.ltTitle);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        HeaderInfo headerInfo = getHeaderInfo(position);
        if (headerInfo != null) {
            holder.txtTitle.setText(headerInfo.getTitle());
            // The background is chosen by comparing the title with the did-not-make-cut label
            // rather than by id; initSections titles both sections from the same strings.
            if (headerInfo.getTitle().equalsIgnoreCase(currentContext.getString(R.string.label_did_not_make_cut))) {
                holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.time_standard_did_not_make_cut_header_bg));
            } else {
                holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_green));
            }
        }
        return convertView;
    }


    @Override
    public long getHeaderId(int position) {
        HeaderInfo headerInfo = getHeaderInfo(position);
        if (headerInfo != null) {
            // Consecutive rows sharing this id sit under one sticky header; a position past all
            // sections yields -1.
            return headerInfo.getId();
        }
        return -1;
    }


    @Override
    public int getPositionForSection(int section) {
        // Needs a prior grouping, since mSectionIndices is null before initSections allocates it;
        // after that it always has two entries.
        if (mSectionIndices.length == 0) {
            return 0;
        }

        // Out-of-range section numbers are clamped, and the value returned can still be -1 when
        // that section received no standard.
        if (section >= mSectionIndices.length) {
            section = mSectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return mSectionIndices[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Example with indices {0, 3}: position 2 stops at i = 1 and returns section 0, position 5
        // runs past the end and returns 1, and a position below the first index returns -1.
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

    private class ViewHolder {
        TextView txtName;
        TextView txtBestTime;
        TextView txtDelta;
    }

    private class HeaderViewHolder {
        TextView txtTitle;
        ViewGroup ltTitle;
    }

    public class HeaderInfo {
        private int id;
        private String title;
        private List<TimeStandardDetail> standards;
        private boolean hasTimeStandardDetail;

        public HeaderInfo(int id, String title) {
            this.id = id;
            setTimeStandardDetails(new ArrayList<TimeStandardDetail>());
            setTitle(title);
        }

        public void appendTimeStandardDetail(TimeStandardDetail standard) {
            standards.add(standard);
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<TimeStandardDetail> getTimeStandardDetails() {
            return standards;
        }

        public void setTimeStandardDetails(List<TimeStandardDetail> standards) {
            this.standards = standards;
        }

        public int getId() {
            return id;
        }

        public boolean isHasTimeStandardDetail() {
            return hasTimeStandardDetail;
        }

        /**
         * Returns the number of rows it added, which the caller adds to the row count. A section
         * with standards reports 0; an empty one gets a detail with id -1 and reports 1.
         */
        public int normalizeTimeStandardDetailList() {
            if (standards.size() > 0) {
                hasTimeStandardDetail = true;
                return 0;
            }
            TimeStandardDetail emptyDetail = new TimeStandardDetail();
            emptyDetail.setId(-1);
            standards.add(emptyDetail);
            hasTimeStandardDetail = false;
            return 1;
        }

    }

    /**
     * Only refreshes the list; the sections and the collapsed ids are left as they are.
     */
    public void clear() {
        notifyDataSetChanged();
    }

    /**
     * Same as clear: it only asks the list to redraw from the current data.
     */
    public void restore() {
        notifyDataSetChanged();
    }

    private void initSections() {
        // The list object is cleared rather than replaced, so a reference from getAllSections
        // stays current. Each new HeaderInfo starts with a fresh detail list, so no earlier
        // grouping leaks in.
        mSections.clear();
        mSectionIndices = new int[2];
        mSectionIndices[0] = -1;
        mSectionIndices[1] = -1;
        mSectionHeaders = new String[2];
        mSectionHeaders[0] = currentContext.getString(R.string.label_made_cut);
        mSectionHeaders[1] = currentContext.getString(R.string.label_did_not_make_cut);
        mSections.add(new SwimmerTimeStandardsAdapter.HeaderInfo(1, currentContext.getString(R.string.label_made_cut)));
        mSections.add(new SwimmerTimeStandardsAdapter.HeaderInfo(2, currentContext.getString(R.string.label_did_not_make_cut)));
    }

    public void groupSwimmerTimeStandards(Member swimmer, SwimmerTopTime top10Time, List<TimeStandardDetail> timeStandards) {
        if (timeStandards != null) {
            // Sorts the caller's list in place, largest time first, so each section lists its
            // standards in descending time.
            Collections.sort(timeStandards, new Comparator<TimeStandardDetail>() {
                @Override
                public int compare(TimeStandardDetail c1, TimeStandardDetail c2) {
                    return (c2.getTime() - c1.getTime());
                }
            });
        }
        // Both swimmer and top10Time are dereferenced for every standard, so they must be non-null
        // whenever the list has entries.
        this.currentTopTime = top10Time;
        initSections();
        totalTimeStandardDetails = 0;
        // Dispatch time standard details into header categories
        if (timeStandards != null) {
            for (int i = 0; i < timeStandards.size(); i++) {
                TimeStandardDetail detail = timeStandards.get(i);
                // A bound of zero or less means no bound on that side. Example: with ageLow 11 and
                // ageHigh 12, a 13-year-old fails the second test and the standard is neither
                // placed nor counted.
                if ((detail.getAgeLow() <= 0 || swimmer.getAge() >= detail.getAgeLow())
                        && (detail.getAgeHigh() <= 0 || swimmer.getAge() <= detail.getAgeHigh())) {
                    totalTimeStandardDetails += 1;
                    // A top time strictly below the standard's time made the cut; an equal time
                    // goes to did not make cut.
                    if (top10Time.getTimeInPercentages() < detail.getTime()) {
                        // Made cut
                        mSections.get(0).appendTimeStandardDetail(detail);
                        if (mSectionIndices[0] < 0) {
                            // The recorded index is a position in the sorted input list, so
                            // standards skipped by the age filter are counted in it.
                            mSectionIndices[0] = i;
                        }
                    } else {
                        // Did NOT Made cut
                        mSections.get(1).appendTimeStandardDetail(detail);
                        if (mSectionIndices[1] < 0) {
                            mSectionIndices[1] = i;
                        }
                    }
                }
            }
        }

        // Runs only after every standard is placed, so a placeholder goes only into a section left
        // empty.
        for (HeaderInfo header : mSections) {
            totalTimeStandardDetails += header.normalizeTimeStandardDetailList();
        }
        // Finialize
        notifyDataSetChanged();
    }

    private TimeStandardDetail getTimeStandardDetail(int position) {
        TimeStandardDetail standard = null;
        for (int i = 0; i < mSections.size(); i++) {
            SwimmerTimeStandardsAdapter.HeaderInfo header = mSections.get(i);
            // Example with section sizes 2 and 1: position 2 fails the first test, drops to 0, and
            // picks the first detail of the second section. Position 3 drops to 0 then, and then
            // to -1 with no section left, so the method returns null.
            if (position < header.getTimeStandardDetails().size()) {
                standard = header.getTimeStandardDetails().get(position);
                break;
            }
            position -= header.getTimeStandardDetails().size();
        }

        return standard;
    }

    private HeaderInfo getHeaderInfo(int position) {
        HeaderInfo headerInfo = null;
        for (int i = 0; i < mSections.size(); i++) {
            SwimmerTimeStandardsAdapter.HeaderInfo header = mSections.get(i);
            if (position < header.getTimeStandardDetails().size()) {
                headerInfo = header;
                break;
            }
            position -= header.getTimeStandardDetails().size();
        }

        return headerInfo;
    }

    public boolean isGroupCollapsed(int groupId) {
        return collapsedItems.contains(String.valueOf(groupId));
    }

    /**
     * Uses the current sections, so before any grouping nothing is added and all groups stay
     * expanded.
     */
    public void collapseAll() {
        collapsedItems.clear();
        for (HeaderInfo headerInfo : mSections) {
            collapsedItems.add(String.valueOf(headerInfo.getId()));
        }
    }

    public void collapse(long groupId) {
        // The containment check keeps each id at most once, so a single expand removes it fully.
        if (!collapsedItems.contains(String.valueOf(groupId))) {
            collapsedItems.add(String.valueOf(groupId));
        }
    }

    public void expandAll() {
        collapsedItems.clear();
    }

    public void expand(long groupId) {
        collapsedItems.remove(String.valueOf(groupId));
    }

    public SwimmerTimeStandardsAdapterListener getListener() {
        return listener;
    }

    public void setListener(SwimmerTimeStandardsAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list that row lookups walk, so a caller's changes alter the rows served
     * without updating the row count.
     */
    public List<HeaderInfo> getAllSections() {
        return mSections;
    }

    public List<String> getCollapsedItems() {
        return collapsedItems;
    }


    public interface SwimmerTimeStandardsAdapterListener {
    }

    public void resetData() {
        mSections = new ArrayList<>();
        collapsedItems = new ArrayList<>();
    }

}
