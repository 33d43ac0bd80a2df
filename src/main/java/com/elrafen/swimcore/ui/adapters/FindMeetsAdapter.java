/*
 * Shows one page of meet search results under a single sticky header that also carries the pager
 * controls. groupMeets replaces the section list with one HeaderInfo, drops duplicate meets,
 * inserts a placeholder meet when the page is empty, sets the row count and notifies the list.
 * getView and getHeaderView turn a flat list position into a meet or a section by walking
 * mSections. Row taps and pager taps are forwarded to FindMeetsAdapterListener, and collapse state
 * is kept as strings of header ids in collapsedItems, which the header reads to decide whether its
 * arrow shows.
 */
package com.elrafen.swimcore.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Meet;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class FindMeetsAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    /**
     * Callbacks for the host: the next and previous page calls come from the header's pager icons
     * and texts, and onMeetClicked comes from a tapped row.
     */
    public interface FindMeetsAdapterListener {
        void onNextPageClicked();

        void onPreviousPageClicked();

        void onMeetClicked(Meet meet);
    }

    /**
     * Only used to read the screen width when capping the width of the meet name.
     */
    private final Context currentContext;
    /**
     * Holds header ids in string form; collapse never adds a duplicate, so a single remove in
     * expand clears a group.
     */
    protected List<String> collapsedItems;
    private LayoutInflater mInflater;
    private List<HeaderInfo> mSections;
    private String[] sectionHeaders;
    /**
     * First flat position of each section; groupMeets always sets this to the single entry 0.
     */
    private int[] mSectionIndices;

    /**
     * Row count reported by getCount, including the placeholder row when the page has no meets.
     */
    private int totalMeets;
    /**
     * Zero-based indices of the first and last meet on the current page; total counts meets across
     * all pages.
     */
    private int from;
    private int to;
    private int total;
    private FindMeetsAdapterListener listener;

    public FindMeetsAdapter(final Context context) {
        this.currentContext = context;
        mInflater = LayoutInflater.from(context);
        resetData();
    }

    @Override
    public int getCount() {
        // Set by groupMeets; resetData does not change it.
        return totalMeets;
    }

    @Override
    public Object getItem(final int position) {
        return null;

    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {

        final ViewHolder holder;
        // Null when the position lies past the stored meets, in which case the view is returned
        // without binding.
        final Meet meet = getMeet(position);
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.find_meets_sub_item, parent, false);
            holder.txtName = view.findViewById(R.id.txtName);
            holder.txtDate = view.findViewById(R.id.txtDate);
            holder.txtLocation = view.findViewById(R.id.txtLocation);
            holder.txtCourse = view.findViewById(R.id.txtCourse);
            holder.logo = view.findViewById(R.id.logo);
            holder.icnMySwimmers = view.findViewById(R.id.icnMySwimmers);
            holder.icnArrow = view.findViewById(R.id.icnArrow);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (meet == null) {
            return view;
        }
        // The listener field is read at click time, so a listener set after the row was bound
        // still gets the tap.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        if(listener != null){
                            listener.onMeetClicked(meet);
                        }
                    }
                }, 50);
            }
        });
        // Placeholder meets (id <= 0) only get the click listener
        if (meet.getId() <= 0) {
            return view;
        }
        // Builds "city, state" with commas removed from the state; for example city "Austin" and
        // state "TX," gives "Austin, TX", and an empty city gives just "TX".
        String address = meet.getCity();
        if (TextUtils.isEmpty(address)) {
            address = meet.getState().replace(",", "");
        } else if (!TextUtils.isEmpty(meet.getState())) {
            address += ", " + meet.getState().replace(",", "");
        }
        holder.txtLocation.setText(address);
        holder.txtCourse.setText(meet.getCourseCode());

        final String dateRangeString = UIHelper.getDateRangeString(holder.txtDate.getContext(), meet.getStartDateValue(),
                meet.getEndDateValue());
        holder.txtDate.setText(dateRangeString);
        // Adds 24 dp for each visible trailing icon; a touch pad meet with my swimmers for an NAA
        // user gives 72, so the name is capped at screen width minus dpToPixel(102).
        int currentItemWidth = 0;
        if (meet.isTouchPadEvent()) {
            holder.logo.setVisibility(View.VISIBLE);
            currentItemWidth += 24;
        } else {
            holder.logo.setVisibility(View.GONE);
        }
        // Hidden first because a recycled row may still show it; it is shown again only for my
        // swimmers meets when the user is an NAA user.
        holder.icnArrow.setVisibility(View.GONE);
        if (meet.isMySwimmersMeet()) {
            holder.icnMySwimmers.setVisibility(View.VISIBLE);
            currentItemWidth += 24;
            if (CacheDataManager.isNAAUser()) {
                holder.icnArrow.setVisibility(View.VISIBLE);
                currentItemWidth += 24;
            }
        } else {
            holder.icnMySwimmers.setVisibility(View.GONE);
        }
        holder.txtName
                .setMaxWidth((int) (UIHelper.getScreenWidth(currentContext) - UIHelper.dpToPixel(30 + currentItemWidth)));
        holder.txtName.setText(meet.getMeetName());
        return view;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        final HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.find_meets_group_item, parent, false);
            holder.txtTitle = convertView.findViewById(R.id.txtTitle);
            holder.txtPager = convertView.findViewById(R.id.txtPager);
            holder.txtNext = convertView.findViewById(R.id.txtNext);
            holder.txtPrev = convertView.findViewById(R.id.txtPrev);
            holder.icnArrow = convertView.findViewById(R.id.icnArrow);
            holder.ltHeader = convertView.findViewById(R.id.ltHeader);
            holder.ltPager = convertView.findViewById(R.id.ltPager);
            holder.icNext = convertView.findViewById(R.id.icNext);
            holder.icPrev = convertView.findViewById(R.id.icPrev);
            holder.nextSeperator = convertView.findViewById(R.id.nextSeperator);
            holder.prevSeperator = convertView.findViewById(R.id.prevSeperator);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // Null when the position is past the stored meets, so the header is returned unbound.
        HeaderInfo headerInfo = getHeaderInfo(position);
        if (headerInfo == null) {
            return convertView;
        }

        // Every pager control is hidden first so a recycled header keeps no old state; the next
        // and previous texts stay hidden, and only the icons can be shown below.
        holder.prevSeperator.setVisibility(View.GONE);
        holder.nextSeperator.setVisibility(View.GONE);
        holder.icNext.setVisibility(View.GONE);
        holder.icPrev.setVisibility(View.GONE);
        holder.txtNext.setVisibility(View.GONE);
        holder.txtPrev.setVisibility(View.GONE);

        OnClickListener onNextClicked = new OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().onNextPageClicked();

            }
        };

        OnClickListener onPrevClicked = new OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().onPreviousPageClicked();
            }
        };
        holder.txtNext.setOnClickListener(onNextClicked);
        holder.icNext.setOnClickListener(onNextClicked);
        holder.txtPrev.setOnClickListener(onPrevClicked);
        holder.icPrev.setOnClickListener(onPrevClicked);
        // With from 20, to 39 and total 100 both icons show and the text reads "21-40 of 100";
        // with from 80 and to 99 the next icon stays hidden because 99 is not below 99.
        if (from > 0) {
            holder.icPrev.setVisibility(View.VISIBLE);
            holder.prevSeperator.setVisibility(View.VISIBLE);
        }
        if (to < total - 1) {
            holder.icNext.setVisibility(View.VISIBLE);
            holder.nextSeperator.setVisibility(View.VISIBLE);
        }
        holder.ltPager.setVisibility(View.VISIBLE);
        holder.txtPager.setVisibility(View.VISIBLE);
        holder.txtTitle.setText(headerInfo.getTitle());
        // An empty result shows "0" rather than a "1-0 of 0" range.
        if (total == 0) {
            holder.txtPager.setText("0");
        } else {
            holder.txtPager.setText(String.format("%d-%d of %d", (from + 1), (to + 1), total));
        }

        long headerId = getHeaderId(position);
        // The header layout is always hidden here.
        holder.ltHeader.setVisibility(View.GONE);
        // The arrow shows only when the section holds real meets and its id is not in
        // collapsedItems; a section with only the placeholder never shows it.
        if (headerInfo.hasMeet()) {
            if (!collapsedItems.contains(String.valueOf(headerId))) {
                holder.icnArrow.setVisibility(View.VISIBLE);
            } else {
                holder.icnArrow.setVisibility(View.GONE);
            }

        } else {
            holder.icnArrow.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Returns -1 when the position maps to no section.
        HeaderInfo headerInfo = getHeaderInfo(position);
        if (headerInfo != null) {
            return headerInfo.getId();
        }
        return -1;
    }

    @Override
    public int getPositionForSection(int section) {

        // An empty index array maps every section to position 0; otherwise the section is clamped
        // into range, so with the single section any request returns 0.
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
        // Returns the index of the last section that starts at or before the position; with
        // indices {0} any position from 0 upward maps to section 0.
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    @Override
    public Object[] getSections() {
        // Holds only the title passed to the latest groupMeets.
        return sectionHeaders;
    }


    private class ViewHolder {
        TextView txtName;
        TextView txtDate;
        TextView txtLocation;
        TextView txtCourse;
        ImageView logo;
        ImageView icnMySwimmers;
        View icnArrow;
    }

    private class HeaderViewHolder {
        TextView txtTitle;
        TextView txtPager;
        TextView txtNext;
        TextView txtPrev;
        View icnArrow;
        View ltHeader;
        View ltPager;
        View icNext;
        View icPrev;
        View nextSeperator;
        View prevSeperator;
    }

    public void clear() {

        notifyDataSetChanged();
    }

    public void restore() {

        notifyDataSetChanged();
    }

    /**
     * Each call replaces the whole section list with one HeaderInfo whose id is always 1, so
     * collapse state stored under "1" carries across pages.
     */
    public void groupMeets(String headerTitle, int from, int to, int total, List<Meet> meets) {
        this.from = from;
        this.to = to;
        this.total = total;
        mSections.clear();
        mSectionIndices = new int[1];
        mSectionIndices[0] = 0;
        sectionHeaders = new String[1];
        sectionHeaders[0] = headerTitle;
        HeaderInfo headerInfo = new HeaderInfo(1, headerTitle);
        this.totalMeets = 0;
        // totalMeets counts the stored meets, so duplicates that appendMeet skips add no rows.
        for (int i = 0; i < meets.size(); i++) {
            Meet meet = meets.get(i);
            headerInfo.appendMeet(meet);
            this.totalMeets = headerInfo.getMeets().size();
        }
        // Adds 1 only when normalizeMeetList inserted a placeholder, so an empty meet list yields
        // one row.
        this.totalMeets += headerInfo.normalizeMeetList();
        mSections.add(headerInfo);
        notifyDataSetChanged();
    }

    /**
     * Subtracts each section's size until the position fits; with sections of 3 and 2 meets,
     * position 4 becomes 1 in the second section.
     */
    private Meet getMeet(int position) {
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo headerInfo = mSections.get(i);
            if (position < headerInfo.getMeets().size()) {
                return headerInfo.getMeets().get(position);
            }
            position -= headerInfo.getMeets().size();
        }
        return null;
    }

    /**
     * Uses the same walk as getMeet, so a row and its header are found by the same position
     * arithmetic.
     */
    private HeaderInfo getHeaderInfo(int position) {
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo headerInfo = mSections.get(i);
            if (position < headerInfo.getMeets().size()) {
                return headerInfo;
            }
            position -= headerInfo.getMeets().size();
        }
        return null;
    }

    /**
     * Compares the id as a string, matching how collapse stores entries.
     */
    public boolean isGroupCollapsed(int id) {
        return collapsedItems.contains(String.valueOf(id));
    }

    /**
     * Replaces any earlier entries with the ids of the current sections only.
     */
    public void collapseAll() {
        collapsedItems.clear();
        for (HeaderInfo headerInfo : mSections) {
            collapsedItems.add(String.valueOf(headerInfo.getId()));
        }
    }

    public void collapse(long groupPosition) {
        if (!collapsedItems.contains(String.valueOf(groupPosition)))
            collapsedItems.add(String.valueOf(groupPosition));
    }

    public void expandAll() {
        collapsedItems.clear();
    }

    public void expand(long groupPosition) {
        collapsedItems.remove(String.valueOf(groupPosition));
    }

    /**
     * One titled group of meets; hasMeet stays false until normalizeMeetList runs.
     */
    public class HeaderInfo {
        private List<Meet> meets;
        private int id;
        private String title;
        private boolean isHasMeet;

        public HeaderInfo(int id, String title) {
            this.id = id;
            this.setMeets(new ArrayList<Meet>());
            this.setTitle(title);
        }

        public void appendMeet(Meet meet) {
            // Duplicates are detected with contains, so Meet.equals decides which meets count as
            // the same.
            if (!this.meets.contains(meet))
                this.meets.add(meet);
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<Meet> getMeets() {
            return meets;
        }

        public void setMeets(List<Meet> meets) {
            this.meets = meets;
        }

        public int getId() {
            return id;
        }

        public boolean hasMeet() {
            return isHasMeet;
        }

        /**
         * Returns the number of rows it added, 0 or 1, and records whether the list held real
         * meets.
         */
        public int normalizeMeetList() {
            if (meets.size() > 0) {
                this.isHasMeet = true;
                return 0;
            }
            Meet dummyMeet = new Meet();
            // The id -1 makes getView skip binding this placeholder and attach only the click
            // listener.
            dummyMeet.setId(-1);
            meets.add(dummyMeet);
            this.isHasMeet = false;
            return 1;
        }

    }

    public FindMeetsAdapterListener getListener() {
        return listener;
    }

    public void setListener(FindMeetsAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list, so changes made by the caller affect what the adapter shows.
     */
    public List<HeaderInfo> getAllSections() {
        return mSections;
    }

    public List<String> getCollapsedItems() {
        return collapsedItems;
    }

    /**
     * Replaces only the section list and the collapse state; totalMeets, the paging fields and the
     * index arrays keep their values until the next groupMeets.
     */
    public void resetData() {
        mSections = new ArrayList<HeaderInfo>();
        collapsedItems = new ArrayList<String>();
    }
}
