/*
 * Builds a sticky-header list of a meet's swimmers, grouped into sections by name initial, age
 * group, gender, roster group, location, unattached state or pending event requests.
 * groupMeetSwimmers stores the meet, grouping and order, asks MeetDataManager to order the list by
 * name, then calls one group method. That method first builds the sorted section titles, then
 * fills each section, and gives any empty section a single placeholder swimmer. getView,
 * getHeaderView and the SectionIndexer methods turn a flat list position into a section and
 * swimmer by walking the sections in order. Selection, header selection and collapse state are
 * kept as lists of ids written as strings, and every change ends in notifyDataSetChanged so rows
 * are drawn again from that state.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Gender;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MeetMaxEntry;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.SexCode;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.SwimmerShortInfoItem;
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Rows and headers come from one list of HeaderInfo sections, so one flat position counts every
 * swimmer row, placeholders included, across sections in order. Rows with a real swimmer read
 * this.meet, so groupMeetSwimmers must run before the list draws any such row.
 */
public class MeetEntriesEventSwimmersAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    private LayoutInflater mInflater;
    /**
     * Sections in display order. Each init method clears and refills this list, and the HeaderInfo
     * ids are the 1-based places in that order.
     */
    private List<HeaderInfo> mSections;
    /**
     * Flat list of the real swimmers from all non-empty sections, rebuilt at the end of
     * groupMeetSwimmers and handed to onSwimmerSelected.
     */
    private List<Swimmer> swimmers;
    /**
     * For each section, the index in the caller's input list of the first swimmer placed there, or
     * -1 if no swimmer was placed. It has no value until a grouping method runs.
     */
    private int[] mSectionIndices;
    /**
     * Section titles in the same order as mSections, returned by getSections.
     */
    private String[] mSectionHeaders;
    private Constants.MEET_ENTRY_SWIMMERS_SORT_BY sortBy;
    private Constants.EVENT_SWIMMER_STATUS filterStatus;


    private final Context currentContext;

    /**
     * Index 0 is the title for swimmers whose isMeetUnattached is true and index 1 for all others.
     * groupMeetSwimmersByUnattached relies on this order.
     */
    private static String[] UNATTACHED = new String[] {"Unattached", "Attached"};
    /**
     * Index 0 is the title for swimmers with requested events and index 1 for all others, in the
     * same way as UNATTACHED.
     */
    private static String[] REQUESTED_EVENTS = new String[] {"Pending Event Requests", "No Event Requests"};
    /**
     * resetData creates the section, collapse and selection lists, so every state list is non-null
     * once the constructor returns.
     */
    public MeetEntriesEventSwimmersAdapter(Context context) {
        currentContext = context;
        mInflater = LayoutInflater.from(context);
        resetData();
    }


    /**
     * Callbacks for row and header actions. Only the row checkbox handler checks for a null
     * listener; every other handler calls getListener() directly, so setListener must be called
     * before those controls are tapped.
     */
    public interface MeetEntriesEventSwimmersAdapterListener {
        void onSwimmerCheckedChanged(Swimmer swimmer, boolean isChecked);

        void onSwimmerSelected(Swimmer swimmer, List<Swimmer> entrySwimmers);

        void onCommitSwimmer(Swimmer swimmer);

        void onDeclineSwimmer(Swimmer swimmer);

        void onAttachSwimmer(Swimmer swimmer);

        void onUnattachSwimmer(Swimmer swimmer);

        void onTimeAdjustSwimmer(Swimmer swimmer);

        void onSendMessageToSwimmer(Swimmer swimmer);
    }

    /**
     * Set through setListener and read through getListener by the click handlers.
     */
    private MeetEntriesEventSwimmersAdapterListener listener;
    /**
     * Member id of the swimmer last tapped. On tablets the row whose member id matches is drawn
     * green on gray; it starts at 0.
     */
    private int selectedId;

    /**
     * The meet passed to groupMeetSwimmers. It is read for the yes/no response flag and the
     * max-entry lookup while rows are drawn.
     */
    private MEMeet meet;

    /**
     * One section: its title, its swimmers in input order, and a 1-based id that is its place in
     * the sorted section list. After normalizeMeetSwimmers a section always holds at least one
     * entry.
     */
    public class HeaderInfo {
        private String title;
        private List<Swimmer> swimmers;
        private int id;
        private boolean isHasMeetSwimmers;

        /**
         * The swimmer list starts empty; isHasMeetSwimmers stays false until normalizeMeetSwimmers
         * runs.
         */
        public HeaderInfo(int id, String headerTitle) {
            this.id = id;
            setMeetSwimmers(new ArrayList<Swimmer>());
            setTitle(headerTitle);
        }

        public int indexOf(Swimmer meetInfo) {
            return swimmers.indexOf(meetInfo);
        }

        /**
         * Skips a swimmer already in the list (by equals), so a swimmer appears at most once in a
         * section.
         */
        public void appendEventSwimmer(Swimmer meetInfo) {
            if (!swimmers.contains(meetInfo)) {
                swimmers.add(meetInfo);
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
         * An empty section holds only its placeholder, so it counts as both first and last. This
         * hides its divider, and the arrow is left off by the hasMeetSwimmers check in getView.
         */
        public boolean isFirstItem(Swimmer item) {
            if (!isHasMeetSwimmers)
                return  true;

            return swimmers.indexOf(item) == 0;
        }

        public boolean isLastItem(Swimmer item) {
            if (!isHasMeetSwimmers)
                return  true;

            return  swimmers.indexOf(item) == swimmers.size() - 1;
        }

        /**
         * Must run after every swimmer is appended. A section with swimmers is marked as having
         * swimmers and returns 0. An empty one gets one placeholder row, made with the no-argument
         * Swimmer constructor, and returns 1. Group methods add the returned value to
         * totalSwimmers, so each placeholder counts as one row there.
         */
        public int normalizeMeetSwimmers() {

            if (swimmers.size() > 0) {
                isHasMeetSwimmers = true;
                return 0;
            }

            Swimmer empty = new Swimmer();
            swimmers.add(empty);
            isHasMeetSwimmers = false;

            return 1;
        }
    }

    @Override
    public int getCount() {
        // The count is the sum of all section sizes, placeholders included.
        // getMeetSwimmer and getHeaderInfo walk the sections with this same count, and a larger
        // value makes rows come back null.
        int count = 0;
        for (HeaderInfo headerInfo : mSections) {
            count += headerInfo.getEventSwimmers().size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Rows are looked up through getMeetSwimmer and getHeaderInfo, not through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the flat position, so ids change whenever sections are regrouped.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Both lookups walk the sections using the same flat position, so the swimmer always
        // belongs to the header found here. Past the last row both are null and the recycled view
        // is returned as is.
        final Swimmer swimmer = getMeetSwimmer(position);
        final HeaderInfo headerInfo = getHeaderInfo(position);

        ViewHolder holder;
        // A new row is inflated only when no recycled view is given; the ViewHolder in its tag
        // saves repeating findViewById.
        if (row == null) {
            row = mInflater.inflate(R.layout.meet_entries_event_swimmer_sub_item, parent, false);
            holder = new ViewHolder();

            holder.txtName = row.findViewById(R.id.txtName);
            holder.viewShortInfo = row.findViewById(R.id.viewShortInfo);
            holder.txtStatus = row.findViewById(R.id.txtStatus);
            holder.bottomLine = row.findViewById(R.id.bottomLine);
            holder.ltTitle = row.findViewById(R.id.ltTitle);
            holder.ltContent = row.findViewById(R.id.ltContent);
            holder.icnArrow = row.findViewById(R.id.icnArrow);
            holder.icnMore = row.findViewById(R.id.icnMore);
            holder.icnCommit = row.findViewById(R.id.icnCommit);
            holder.icnUnattach = row.findViewById(R.id.icnUnattach);
            holder.icnAttach = row.findViewById(R.id.icnAttach);
            holder.icnTimeAdjust = row.findViewById(R.id.icnTimeAdjust);
            holder.icnDecline = row.findViewById(R.id.icnDecline);
            holder.icnMessage = row.findViewById(R.id.icnMessage);
            holder.chkSelect = row.findViewById(R.id.chkSelect);
            holder.scrollView = row.findViewById(R.id.scrollView);


            // On handsets the content area is set a little narrower than the screen, 18 dp less,
            // so it fills the horizontal scroll view and the action icons sit beyond its right
            // edge.
            if (!UIHelper.isRunningOnTablet(currentContext)) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.ltContent.getLayoutParams();
                lp.width = UIHelper.getScreenWidth(currentContext) - (int)UIHelper.dpToPixel(18);
                holder.ltContent.setLayoutParams(lp);
            }
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        if (swimmer != null) {
            // Swimmers with an id of zero or less are placeholder rows. They get no name, checkbox
            // handler or short info, but the divider, arrow and layout below still run. Because
            // the view is recycled, a placeholder row clears the text and checkbox left by the
            // previous swimmer.
            if (swimmer.getId() > 0) {
                holder.txtName.setText(swimmer.getFullNameInList());
                final TextView txtName = holder.txtName;

                if(swimmer.isMeetUnattached()){
                    holder.txtStatus.setVisibility(View.VISIBLE);
                }
                else {
                    holder.txtStatus.setVisibility(View.GONE);
                }

                holder.chkSelect.setVisibility(View.VISIBLE);
                // The checkbox state is read from selectedItems and not left from the recycled
                // view, so a reused row shows this swimmer's state.
                holder.chkSelect.setChecked(isSelected(swimmer.getId()));
                holder.chkSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles from the stored state rather than the CheckBox's own checked
                        // flag, so selectedItems stays the single source of truth.
                        boolean isChecked = isSelected(swimmer.getId());
                        boolean checkedValue = !isChecked;
                        if (checkedValue) {
                            selectItem(swimmer.getId());
                            txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                        }
                        else {
                            deselectItem(swimmer.getId());
                            // Clearing one swimmer also clears its section's header check, because
                            // the section is no longer fully selected. Checking a swimmer never
                            // sets the header check.
                            deselectHeader(headerInfo.getId());

                            setSwimmerNameTextColor(txtName, swimmer);
                        }

                        // Redraws every row from stored state before telling the listener, so the
                        // name colour set just above is replaced on the redraw.
                        notifyDataSetChanged();
                        if (listener != null)
                            listener.onSwimmerCheckedChanged(swimmer, checkedValue);
                    }
                });

                // Only the row at flat position 0 passes true, so only the top row of the whole
                // list shows the "Approved Events" column label.
                boolean alphabetically = position == 0;
                Gender gender = CacheDataManager.getSelectOptions().getGenderBySexCode(swimmer.getSexCode());
                // Uses the first letter of the gender name in upper case, for example "Female"
                // becomes "F", or "n/a" when no gender matches the sex code.
                String genderText = gender == null ? "n/a" : gender.getName().substring(0, 1).toUpperCase();
                setupShortInfoAlphabetically(holder.viewShortInfo,
                        swimmer.getQualifiedAge(),
                        genderText,
                        swimmer.getApprovedEventsCount(),
                        getApprovedEventsCountTextColor(swimmer),
                        alphabetically);

                // Caps the name width at the screen width minus the measured widths of the short
                // info view and the status label and another 18 dp.
                holder.txtName.setMaxWidth(UIHelper.getScreenWidth(currentContext) - holder.viewShortInfo.getMeasuredWidth() - holder.txtStatus.getMeasuredWidth() - (int) UIHelper.dpToPixel(18));
            }
            else {
                holder.txtName.setText("");
                holder.txtStatus.setVisibility(View.GONE);
                holder.chkSelect.setOnClickListener(null);
                holder.chkSelect.setChecked(false);
            }

            if (headerInfo.isLastItem(swimmer)) {
                holder.bottomLine.setVisibility(View.GONE);
            }
            else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }

            // The arrow shows only on the first row of a section that has swimmers and is not
            // collapsed. Empty and collapsed sections never show it.
            holder.icnArrow.setVisibility(View.GONE);
            long headerId = getHeaderId(position);
            if (headerInfo.hasMeetSwimmers() && !collapsedItems.contains(String.valueOf(headerId)) && headerInfo.isFirstItem(swimmer)) {
                holder.icnArrow.setVisibility(View.VISIBLE);
            }

            //No selection for NAA users
            holder.chkSelect.setVisibility(swimmer.getId() > 0 ? View.VISIBLE : View.GONE);
            if(CacheDataManager.isNAAUser()){
                holder.chkSelect.setVisibility(View.GONE);
            }

            // Blue when the swimmer has requested events, otherwise black. On tablets
            // buildTabletUI then sets the name colour again from selectedId.
            setSwimmerNameTextColor(holder.txtName, swimmer);

            // Tablets get tap-to-select with a highlight; handsets get swipeable action icons.
            if (UIHelper.isRunningOnTablet(currentContext)) {
                buildTabletUI(holder, swimmer);
            }
            else {
                buildHandsetUI(holder, swimmer);
            }
        }
        return row;
    }

    private void setSwimmerNameTextColor(TextView txtName, Swimmer swimmer) {
        txtName.setTextColor(UIHelper.getResourceColor(swimmer.isHasRequestedEvents() ? R.color.primary_blue : R.color.primary_black));
    }

    /**
     * Returns red when the swimmer is over a meet limit, otherwise blue. A limit of 0 or less is
     * not checked. For example, with maxInd 3 and maxCombo 0, a swimmer with 4 approved events is
     * red and one with 3 is blue. With no MeetMaxEntry for the meet, the result is always blue.
     */
    private int getApprovedEventsCountTextColor(Swimmer swimmer) {
        MeetMaxEntry meetMaxEntry = MeetDataManager.getMeetMaxEntryByMeetId(meet.getId());
        boolean showRedColor = meetMaxEntry != null &&
                ((
                        meetMaxEntry.getMaxInd() > 0 &&
                                swimmer.getApprovedEventsCount() > meetMaxEntry.getMaxInd()
                ) ||
                        (
                                meetMaxEntry.getMaxCombo() > 0 &&
                                        swimmer.getTotalApprovedEventsCount() > meetMaxEntry.getMaxCombo()
                        )
                );

        return !showRedColor ? R.color.primary_blue : R.color.primary_red;
    }

    /**
     * The highlight is chosen by member id, not by position, so it follows the swimmer across
     * regrouping.
     */
    private void buildTabletUI(ViewHolder holder, final Swimmer swimmer) {
        if (selectedId == swimmer.getMemberId()) {
            holder.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
            holder.ltContent.setBackgroundColor(UIHelper.getResourceColor(R.color.ultra_gray));
        }
        else {
            holder.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            holder.ltContent.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white));
        }


        // Stores the tapped member id at once, then after the ripple effect passes the swimmer and
        // the flat list of all real swimmers to the listener, and redraws to move the highlight.
        holder.ltContent.setOnClickListener(new View.OnClickListener() {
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
    }

    /**
     * Which action icons appear depends on the current filter tab. Commit is hidden on the commit
     * tab and decline on the decline tab. Attach and unattach show only on the commit tab, and
     * only the one that changes the swimmer's current state. Message and time-adjust keep their
     * layout visibility.
     */
    private void buildHandsetUI(ViewHolder holder, final Swimmer swimmer) {
        boolean isCommitTab = filterStatus == Constants.EVENT_SWIMMER_STATUS.COMMITED;
        boolean isDeclineTab = filterStatus == Constants.EVENT_SWIMMER_STATUS.DECLINE;

        holder.icnDecline.setVisibility(isDeclineTab ? View.GONE : View.VISIBLE);
        holder.icnCommit.setVisibility(isCommitTab ? View.GONE : View.VISIBLE);
        holder.icnUnattach.setVisibility(isCommitTab && !swimmer.isMeetUnattached() ? View.VISIBLE : View.GONE);
        holder.icnAttach.setVisibility(isCommitTab && swimmer.isMeetUnattached() ? View.VISIBLE : View.GONE);


        // Copied into final locals so the anonymous listeners below can use this row's views.
        final View icnMore = holder.icnMore;
        final ODHorizontalScrollView scrollView = holder.scrollView;

        holder.icnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().onCommitSwimmer(swimmer);
            }
        });

        holder.icnMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().onSendMessageToSwimmer(swimmer);
            }
        });

        holder.icnDecline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().onDeclineSwimmer(swimmer);
            }
        });

        holder.icnAttach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().onAttachSwimmer(swimmer);
            }
        });

        holder.icnUnattach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().onUnattachSwimmer(swimmer);
            }
        });

        holder.icnTimeAdjust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().onTimeAdjustSwimmer(swimmer);
            }
        });

        // The "more" icon scrolls the row fully right to reveal the actions and then hides itself.
        holder.icnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.fullScroll(View.FOCUS_RIGHT);
                icnMore.setVisibility(View.GONE);
            }
        });

        // On each scroll the "more" icon shows again unless the row is at its right end.
        scrollView.setListener(new ODHorizontalScrollView.ODHorizontalScrollViewListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
                if (scrollView.isScrolledToEnd()) {
                    icnMore.setVisibility(View.GONE);
                }
                else {
                    icnMore.setVisibility(View.VISIBLE);
                }
            }

            // A single tap selects the swimmer the same way as on tablets, but without redrawing
            // the list.
            @Override
            public void onSingleTapUp() {
                selectedId = swimmer.getMemberId();
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        getListener().onSwimmerSelected(swimmer, swimmers);
                    }
                });
            }
        });

        // Yes/no response meets never show attach or unattach. This must come after the tab-based
        // visibility lines above, which it overrides.
        if (meet.isYesNoResponse()) {
            holder.icnAttach.setVisibility(View.GONE);
            holder.icnUnattach.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the header for the section that holds the row at this flat position, with its title,
     * row count, separator and select-all checkbox.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        HeaderViewHolder holder;
        if (row == null) {
            row = mInflater.inflate(R.layout.meet_entries_event_swimmer_group_item, parent, false);
            holder = new HeaderViewHolder();

            holder.txtTitle = row.findViewById(R.id.txtTitle);
            holder.txtCount = row.findViewById(R.id.txtCount);
            holder.ltCount = row.findViewById(R.id.ltCount);
            holder.seperator = row.findViewById(R.id.seperator);
            holder.chkSelect = row.findViewById(R.id.chkSelect);

            row.setTag(holder);
        } else {
            holder = (HeaderViewHolder) row.getTag();
        }
        final HeaderInfo headerInfo = getHeaderInfo(position);
        if(headerInfo != null) {
            holder.txtTitle.setText(headerInfo.getTitle());

            if(headerInfo.hasMeetSwimmers()){
                // The count is the section's list size; a placeholder-only section shows "0"
                // rather than its single blank row.
                holder.txtCount.setText(String.valueOf(headerInfo.getEventSwimmers().size()));
                holder.chkSelect.setVisibility(View.VISIBLE);
            }
            else {
                holder.txtCount.setText("0");
                holder.chkSelect.setVisibility(View.GONE);
            }

            // The separator shows under a header whose section is collapsed or empty, and hides
            // when swimmer rows follow directly.
            holder.seperator.setVisibility(View.VISIBLE);
            long headerId = getHeaderId(position);
            if (headerInfo.hasMeetSwimmers() && !collapsedItems.contains(String.valueOf(headerId))) {
                holder.seperator.setVisibility(View.GONE);
            }

            // Toggles the header from headerSelectedItems, then applies the same value to every
            // swimmer in the section.
            holder.chkSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = isHeaderSelected(headerInfo.getId());
                    boolean checkedValue = !isChecked;
                    if (checkedValue) {
                        selectHeader(headerInfo.getId());
                    }
                    else {
                        deselectHeader(headerInfo.getId());
                    }

                    for (Swimmer ms : headerInfo.getEventSwimmers()) {
                        if (checkedValue) {
                            selectItem(ms.getId());
                        }
                        else {
                            deselectItem(ms.getId());
                        }
                    }

                    notifyDataSetChanged();
                    // Reports only the section's first swimmer with the new value; the listener
                    // sees one call for the whole section.
                    getListener().onSwimmerCheckedChanged(headerInfo.getEventSwimmers().get(0), checkedValue);
                }
            });
            holder.chkSelect.setChecked(isHeaderSelected(headerInfo.getId()));

            //No selection for NAA users
            holder.chkSelect.setVisibility(headerInfo.hasMeetSwimmers() ? View.VISIBLE : View.GONE);
            if(CacheDataManager.isNAAUser()){
                holder.chkSelect.setVisibility(View.GONE);
            }
        }

        // The count layout is only ever made visible here, never hidden.
        if (this.displaySwimmerCount){
            holder.ltCount.setVisibility(View.VISIBLE);
        }

        return row;
    }

    /**
     * Sticky headers group rows by this id, so every row of a section returns the same 1-based id;
     * positions past the end give -1.
     */
    @Override
    public long getHeaderId(int position) {
        HeaderInfo header = getHeaderInfo(position);
        if (header != null) {
            return header.getId();
        }
        return -1;
    }

    private class HeaderViewHolder {
        TextView txtTitle;
        TextView txtCount;
        View ltCount;
        View seperator;
        CheckBox chkSelect;
    }

    private class ViewHolder {
        TextView txtName;
        SwimmerShortInfoItem viewShortInfo;
        TextView txtStatus;
        View bottomLine;
        View ltTitle;
        View ltContent;
        View icnArrow;
        View icnMore;
        View icnCommit;
        View icnUnattach;
        View icnAttach;
        View icnTimeAdjust;
        View icnDecline;
        View icnMessage;
        CheckBox chkSelect;
        ODHorizontalScrollView scrollView;
    }



    /**
     * Clamps the section into range, for example section 5 with 3 sections reads index 2, and
     * returns 0 when there are no sections. The value returned is the stored first input-list
     * index for that section.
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
     * Returns one less than the first section whose stored index is greater than the position.
     * With indices {0, 4, 9}, position 5 gives 1 and position 12 gives 2.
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
     * Only redraws; no data or state is removed.
     */
    public void clear() {
        notifyDataSetChanged();
    }

    /**
     * Only redraws, the same as clear.
     */
    public void restore() {
        notifyDataSetChanged();
    }

    /**
     * Collects the distinct age range names and sorts them. The grouping pass must use the same
     * key so every placed swimmer finds its section.
     */
    private void initSectionsByAgeGroup(List<Swimmer> eventSwimmers) {
        List<String> sections = new ArrayList<>();
        for (Swimmer ms : eventSwimmers) {
            // Swimmers with no member or no age group get no section and so no row.
            if(ms.getMember() == null ||  ms.getAgeGroup() == null)continue;
            String ageGroup = ms.getAgeGroup().getAgeRangeName();
            if (!sections.contains(ageGroup)) {
                sections.add(ageGroup);

            }
        }
        // Plain case-sensitive string order, reversed when isDescendingOrder is set, so ranges
        // sort as text and not as numbers.
        Collections.sort(sections, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return isDescendingOrder ? rhs.compareTo(lhs) : lhs.compareTo(rhs);
            }
        });

        // Rebuilds the three parallel structures together, so mSections, mSectionIndices and
        // mSectionHeaders always have the same length and order.
        mSections.clear();
        mSectionIndices = new int[sections.size()];
        mSectionHeaders = new String[sections.size()];
        for (int i = 0; i < sections.size(); i++) {
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = sections.get(i);
            mSections.add(new HeaderInfo(i + 1, sections.get(i)));
        }

    }

    /**
     * Each swimmer with a member and age group goes into the section whose title matches its range
     * name, ignoring case. totalSwimmers counts every input swimmer, skipped ones included, plus
     * one per placeholder.
     */
    public void groupMeetSwimmersByAgeGroup(List<Swimmer> eventSwimmers) {
        initSectionsByAgeGroup(eventSwimmers);

        totalSwimmers = 0;

        // With an empty input there are no sections, so the normalize step has nothing to do and
        // only the redraw runs.
        if (eventSwimmers.size() > 0) {
            for (int i = 0; i < eventSwimmers.size(); i++) {
                Swimmer eventSwimmer = eventSwimmers.get(i);
                totalSwimmers ++;
                for (int j = 0; j < mSections.size(); j++) {
                    HeaderInfo headerInfo = mSections.get(j);
                    if(eventSwimmer.getMember() == null ||  eventSwimmer.getAgeGroup() == null)continue;
                    String sectionTitle = eventSwimmer.getAgeGroup().getAgeRangeName();
                    if (headerInfo.getTitle().equalsIgnoreCase(sectionTitle)) {
                        headerInfo.appendEventSwimmer(eventSwimmer);
                        // Only the first swimmer placed in a section sets its index, so the value
                        // is the input index of that first swimmer.
                        if (mSectionIndices[j] < 0)
                            mSectionIndices[j] = i;
                        break;
                    }
                }
            }

            // Runs after all swimmers are placed, so only sections that stayed empty get a
            // placeholder.
            for(HeaderInfo headerInfo : mSections){
                totalSwimmers += headerInfo.normalizeMeetSwimmers();
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * The key is the first character of the last-first full name in upper case, for example
     * "Smith, Ann" gives "S". A blank name or a bare "," gives "#". Swimmers with no member are
     * left out.
     */
    private void initSectionsByAlphabet(List<Swimmer> eventSwimmers) {
        List<String> sections = new ArrayList<>();
        for (Swimmer ms : eventSwimmers) {
            if(ms.getMember() == null)continue;
            String section = "";
            if (TextUtils.isEmpty(ms.getMember().getFullNameLastFirst().trim())
                    || ms.getMember().getFullNameLastFirst().trim().equalsIgnoreCase(","))
                section = "#";
            else section = ms.getMember().getFullNameLastFirst().substring(0, 1).toUpperCase();

            if (!sections.contains(section)) {
                sections.add(section);
            }
        }
        // In Java string order "#" sorts before letters, so it comes first in ascending order and
        // last in descending order.
        Collections.sort(sections, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return isDescendingOrder ? rhs.compareTo(lhs) : lhs.compareTo(rhs);
            }
        });

        mSections.clear();
        mSectionIndices = new int[sections.size()];
        mSectionHeaders = new String[sections.size()];
        for (int i = 0; i < sections.size(); i++) {
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = sections.get(i);
            mSections.add(new HeaderInfo(i + 1, sections.get(i)));
        }
    }

    /**
     * Repeats the key rule from initSectionsByAlphabet for each swimmer. A change to the key must
     * be made in both places, or swimmers find no section and get no row.
     */
    public void groupMeetSwimmersByAlphabet(List<Swimmer> eventSwimmers) {
        initSectionsByAlphabet(eventSwimmers);

        totalSwimmers = 0;

        for (int i = 0; i < eventSwimmers.size(); i++) {
            Swimmer eventSwimmer = eventSwimmers.get(i);
            totalSwimmers ++;

            for (int j = 0; j < mSections.size(); j++) {
                HeaderInfo headerInfo = mSections.get(j);
                if(eventSwimmer.getMember() == null)continue;
                String sectionTitle = "";
                if (TextUtils.isEmpty(eventSwimmer.getMember().getFullNameLastFirst().trim())
                    || eventSwimmer.getMember().getFullNameLastFirst().trim().equalsIgnoreCase(","))
                    sectionTitle = "#";
                else sectionTitle = eventSwimmer.getMember().getFullNameLastFirst().substring(0, 1).toUpperCase();

                if (headerInfo.getTitle().equalsIgnoreCase(sectionTitle)) {
                    headerInfo.appendEventSwimmer(eventSwimmer);
                    if (mSectionIndices[j] < 0)
                        mSectionIndices[j] = i;
                    break;
                }
            }
        }

        for(HeaderInfo headerInfo : mSections){
            totalSwimmers += headerInfo.normalizeMeetSwimmers();
        }

        this.notifyDataSetChanged();
    }

    /**
     * Uses the sex code name as the title; an empty key is skipped, so swimmers with no member, no
     * detail info or an unknown sex code get no section.
     */
    private void initSectionsByGender(List<Swimmer> eventSwimmers) {
        List<String> sections = new ArrayList<>();

        for (int i = 0; i < eventSwimmers.size(); i++) {
            Swimmer eventSwimmer = eventSwimmers.get(i);
            // getGenderKey returns an empty string for any swimmer it cannot resolve.
            String gender = getGenderKey(eventSwimmer);
            if (TextUtils.isEmpty(gender))
                continue;

            if (sections.contains(gender))
                continue;

            sections.add(gender);
        }
        Collections.sort(sections, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return isDescendingOrder ? rhs.compareTo(lhs) : lhs.compareTo(rhs);
            }
        });

        mSections.clear();
        mSectionIndices = new int[sections.size()];
        mSectionHeaders = new String[sections.size()];
        for (int i = 0; i < sections.size(); i++) {
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = sections.get(i);
            mSections.add(new HeaderInfo(i + 1, sections.get(i)));
        }
    }

    /**
     * Unlike the other groupings, totalSwimmers here is increased only when a swimmer is placed in
     * a section, so skipped swimmers are not counted.
     */
    public void groupMeetSwimmersByGender(List<Swimmer> eventSwimmers) {
        initSectionsByGender(eventSwimmers);

        totalSwimmers = 0;

        if (eventSwimmers.size() > 0) {
            for (int i = 0; i < eventSwimmers.size(); i++) {
                Swimmer eventSwimmer = eventSwimmers.get(i);
                // Same guard as getGenderKey, so only swimmers that can give a key reach the
                // section match.
                if(eventSwimmer.getMember() == null ||  eventSwimmer.getMember().getMemberDetailInfo() == null )continue;
                String gender = getGenderKey(eventSwimmer);
                for (int j = 0; j < mSections.size(); j++) {
                    HeaderInfo headerInfo = mSections.get(j);
                    if (headerInfo.getTitle().equalsIgnoreCase(gender)) {
                        totalSwimmers++;
                        headerInfo.appendEventSwimmer(eventSwimmer);
                        if (mSectionIndices[j] < 0)
                            mSectionIndices[j] = i;
                        break;
                    }
                }
            }

            for(HeaderInfo headerInfo : mSections){
                totalSwimmers += headerInfo.normalizeMeetSwimmers();
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Always makes the two fixed sections whatever the input. Ascending order puts "Attached"
     * before "Unattached"; descending reverses them.
     */
    private void initSectionsByUnattached(List<Swimmer> eventSwimmers) {
        List<String> sections = new ArrayList<>();

        for (int i = 0; i < UNATTACHED.length; ++i) {
            sections.add(UNATTACHED[i]);
        }
        Collections.sort(sections, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return isDescendingOrder ? rhs.compareTo(lhs) : lhs.compareTo(rhs);
            }
        });

        mSections.clear();
        mSectionIndices = new int[UNATTACHED.length];
        mSectionHeaders = new String[UNATTACHED.length];
        for (int i = 0; i < sections.size(); i++) {
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = sections.get(i);
            mSections.add(new HeaderInfo(i + 1, sections.get(i)));
        }
    }

    /**
     * Every swimmer matches one of the two sections, so neither key can miss. An empty side gets a
     * placeholder row.
     */
    public void groupMeetSwimmersByUnattached(List<Swimmer> eventSwimmers) {
        initSectionsByUnattached(eventSwimmers);

        totalSwimmers = 0;

        for (int i = 0; i < eventSwimmers.size(); i++) {
            Swimmer eventSwimmer = eventSwimmers.get(i);
            // Index 0 is used for unattached swimmers, matching the order of UNATTACHED.
            String sectionTitle = eventSwimmer.isMeetUnattached() ? UNATTACHED[0] : UNATTACHED[1];
            totalSwimmers ++;
            for (int j = 0; j < mSections.size(); j++) {
                HeaderInfo headerInfo = mSections.get(j);
                if (headerInfo.getTitle().equalsIgnoreCase(sectionTitle)) {
                    headerInfo.appendEventSwimmer(eventSwimmer);
                    if (mSectionIndices[j] < 0)
                        mSectionIndices[j] = i;
                    break;
                }
            }
        }

        for(HeaderInfo headerInfo : mSections) {
            totalSwimmers += headerInfo.normalizeMeetSwimmers();
        }
        this.notifyDataSetChanged();
    }

    /**
     * Always makes the two fixed sections. Ascending order puts "No Event Requests" before
     * "Pending Event Requests", since "N" sorts before "P".
     */
    private void initSectionsByRequestedEvents(List<Swimmer> eventSwimmers) {
        List<String> sections = new ArrayList<>();

        for (int i = 0; i < REQUESTED_EVENTS.length; ++i) {
            sections.add(REQUESTED_EVENTS[i]);
        }
        Collections.sort(sections, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return isDescendingOrder ? rhs.compareTo(lhs) : lhs.compareTo(rhs);
            }
        });

        mSections.clear();
        mSectionIndices = new int[REQUESTED_EVENTS.length];
        mSectionHeaders = new String[REQUESTED_EVENTS.length];
        for (int i = 0; i < sections.size(); i++) {
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = sections.get(i);
            mSections.add(new HeaderInfo(i + 1, sections.get(i)));
        }
    }

    /**
     * Every swimmer goes into one of the two sections by isHasRequestedEvents; an empty side gets
     * a placeholder row.
     */
    public void groupMeetSwimmersByRequestedEvents(List<Swimmer> eventSwimmers) {
        initSectionsByRequestedEvents(eventSwimmers);

        totalSwimmers = 0;

        for (int i = 0; i < eventSwimmers.size(); i++) {
            Swimmer eventSwimmer = eventSwimmers.get(i);
            String sectionTitle = eventSwimmer.isHasRequestedEvents() ? REQUESTED_EVENTS[0] : REQUESTED_EVENTS[1];
            totalSwimmers++;
            for (int j = 0; j < mSections.size(); j++) {
                HeaderInfo headerInfo = mSections.get(j);
                if (headerInfo.getTitle().equalsIgnoreCase(sectionTitle)) {
                    headerInfo.appendEventSwimmer(eventSwimmer);
                    if (mSectionIndices[j] < 0)
                        mSectionIndices[j] = i;
                    break;
                }
            }
        }

        for(HeaderInfo headerInfo : mSections) {
            totalSwimmers += headerInfo.normalizeMeetSwimmers();
        }
        this.notifyDataSetChanged();
    }

    /**
     * Returns the sex code name for the member's sex code, or an empty string when the member, its
     * detail info or the sex code is missing.
     */
    private String getGenderKey(Swimmer eventSwimmer) {
        if(eventSwimmer.getMember() != null && eventSwimmer.getMember().getMemberDetailInfo() != null ) {
            SexCode sexCode = CacheDataManager.getSelectOptions().getSexCodeById(eventSwimmer.getMember().getSexCode());
            if (sexCode == null)
                return "";

            return sexCode.getName();
        }
        return "";
    }

    /**
     * Titles are location names, or "Unassigned" when the member's location id has no match.
     * Swimmers with no member are left out.
     */
    private void initSectionsByLocation(List<Swimmer> eventSwimmers) {
        List<String> sections = new ArrayList<>();
        for (Swimmer ms : eventSwimmers) {
            if(ms.getMember() == null)continue;
            Location location = CacheDataManager.getSelectOptions().getLocationById(ms.getMember().getLocationID());
            String section = location == null ? "Unassigned" : location.getName();
            if (!sections.contains(section)) {
                sections.add(section);

            }
        }
        // Sorted ignoring case, unlike the age, alphabet and gender groupings, which are
        // case-sensitive.
        Collections.sort(sections, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return isDescendingOrder ? rhs.compareToIgnoreCase(lhs) : lhs.compareToIgnoreCase(rhs);
            }
        });

        mSections.clear();
        mSectionIndices = new int[sections.size()];
        mSectionHeaders = new String[sections.size()];
        for (int i = 0; i < sections.size(); i++) {
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = sections.get(i);
            mSections.add(new HeaderInfo(i + 1, sections.get(i)));
        }
    }

    /**
     * Looks up the location again for each section it tries, using the same "Unassigned" fallback
     * as initSectionsByLocation so the titles match.
     */
    public void groupMeetSwimmersByLocation(List<Swimmer> eventSwimmers) {
        initSectionsByLocation(eventSwimmers);

        totalSwimmers = 0;

        for (int i = 0; i < eventSwimmers.size(); i++) {
            Swimmer ms = eventSwimmers.get(i);
            totalSwimmers ++;
            for (int j = 0; j < mSections.size(); j++) {
                HeaderInfo headerInfo = mSections.get(j);
                if(ms.getMember() == null)continue;
                Location location = CacheDataManager.getSelectOptions().getLocationById(ms.getMember().getLocationID());
                String sectionTitle = location == null ? "Unassigned" : location.getName();
                if (headerInfo.getTitle().equalsIgnoreCase(sectionTitle)) {
                    headerInfo.appendEventSwimmer(ms);
                    if (mSectionIndices[j] < 0)
                        mSectionIndices[j] = i;
                    break;
                }
            }
        }

        for(HeaderInfo headerInfo : mSections){
            totalSwimmers += headerInfo.normalizeMeetSwimmers();
        }

        this.notifyDataSetChanged();
    }

    /**
     * Titles are roster group names, or "Unassigned" when the member's roster group id has no
     * match, sorted ignoring case.
     */
    private void initSectionsByRosterGroup(List<Swimmer> eventSwimmers) {
        List<String> sections = new ArrayList<>();
        for (Swimmer ms : eventSwimmers) {
            if(ms.getMember() == null)continue;
            RosterGroup rosterGroup = CacheDataManager.getSelectOptions().getRoster(ms.getMember().getRosterGroupID());
            String section = rosterGroup == null ? "Unassigned" : rosterGroup.getName();
            if (!sections.contains(section)) {
                sections.add(section);

            }
        }
        Collections.sort(sections, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return isDescendingOrder ? rhs.compareToIgnoreCase(lhs) : lhs.compareToIgnoreCase(rhs);
            }
        });

        mSections.clear();
        mSectionIndices = new int[sections.size()];
        mSectionHeaders = new String[sections.size()];
        for (int i = 0; i < sections.size(); i++) {
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = sections.get(i);
            mSections.add(new HeaderInfo(i + 1, sections.get(i)));
        }
    }

    /**
     * Uses the same roster lookup and fallback as initSectionsByRosterGroup, so every swimmer with
     * a member matches one section.
     */
    public void groupMeetSwimmersByRosterGroup(List<Swimmer> eventSwimmers) {
        initSectionsByRosterGroup(eventSwimmers);

        totalSwimmers = 0;

        for (int i = 0; i < eventSwimmers.size(); i++) {
            Swimmer ms = eventSwimmers.get(i);
            totalSwimmers ++;

            for (int j = 0; j < mSections.size(); j++) {
                HeaderInfo headerInfo = mSections.get(j);

                if(ms.getMember() == null)continue;
                RosterGroup rosterGroup = CacheDataManager.getSelectOptions().getRoster(ms.getMember().getRosterGroupID());
                String sectionTitle = rosterGroup == null ? "Unassigned" : rosterGroup.getName();
                if (headerInfo.getTitle().equalsIgnoreCase(sectionTitle)) {
                    headerInfo.appendEventSwimmer(ms);
                    if (mSectionIndices[j] < 0)
                        mSectionIndices[j] = i;
                    break;
                }
            }
        }

        for(HeaderInfo headerInfo : mSections){
            totalSwimmers += headerInfo.normalizeMeetSwimmers();
        }

        this.notifyDataSetChanged();
    }



    /**
     * Entry point for showing a list of swimmers. It stores the meet, grouping and order that row
     * drawing and the comparators read, so a new sort or meet takes effect only through this call.
     */
    public void groupMeetSwimmers(List<Swimmer> eventSwimmers, MEMeet meet, Constants.MEET_ENTRY_SWIMMERS_SORT_BY sortBy, boolean isDescendingOrder) {
        this.isDescendingOrder = isDescendingOrder;
        this.meet = meet;
        this.sortBy = sortBy;

        // Descending order is passed only for the alphabetical grouping, so other groupings keep
        // ascending names. The group methods keep the list order within each section, so the order
        // this call leaves is the order inside sections.
        MeetDataManager.sortSwimmersByName(eventSwimmers, true, sortBy == Constants.MEET_ENTRY_SWIMMERS_SORT_BY.ALPHABETICALLY ? isDescendingOrder : false);

        // Only the seven listed values are handled. Any other value leaves the previous sections
        // in place and does not redraw.
        switch (sortBy) {
            case ALPHABETICALLY:
                groupMeetSwimmersByAlphabet(eventSwimmers);
                break;
            case AGE_GROUP:
                groupMeetSwimmersByAgeGroup(eventSwimmers);
                break;
            case GENDER:
                groupMeetSwimmersByGender(eventSwimmers);
                break;
            case ROSTER_GROUP:
                groupMeetSwimmersByRosterGroup(eventSwimmers);
                break;
            case LOCATION:
                groupMeetSwimmersByLocation(eventSwimmers);
                break;
            case EVENT_REQUESTED:
                groupMeetSwimmersByRequestedEvents(eventSwimmers);
                break;
            case UNATTACHED:
                groupMeetSwimmersByUnattached(eventSwimmers);
                break;
        }

        // Collects only real swimmers, skipping placeholder-only sections, in display order.
        swimmers = new ArrayList<>();
        for (int index = 0; index < mSections.size(); index++) {
            if (mSections.get(index).hasMeetSwimmers())
                swimmers.addAll(mSections.get(index).getEventSwimmers());
        }
    }

    /**
     * Returns the list built by the last groupMeetSwimmers call, or null before the first call.
     */
    public List<Swimmer> getAllSwimmers() {
        return swimmers;
    }

    /**
     * Walks sections, taking away each section's size until the position falls inside one. With
     * sizes 3, 1 and 2, position 4 becomes 1 after the first section, then 0 after the second,
     * giving the first swimmer of the third section.
     */
    private Swimmer getMeetSwimmer(int index) {
        for(int sectionIndex = 0; sectionIndex < mSections.size(); sectionIndex ++){
            HeaderInfo headerInfo = mSections.get(sectionIndex);
            if(index < headerInfo.getEventSwimmers().size()){
                return headerInfo.getEventSwimmers().get(index);
            }
            index = index - headerInfo.getEventSwimmers().size();
        }
        return null;
    }

    /**
     * Returns the flat position of the first row of the section with this id; for sizes 3 and 2,
     * id 2 gives 3. An unknown id returns the total row count.
     */
    public int getHeaderPosition(long sectionId) {
        int index = 0;
        for(int sectionIndex = 0; sectionIndex < mSections.size(); sectionIndex ++){
            HeaderInfo headerInfo = mSections.get(sectionIndex);
            if(headerInfo.getId() == sectionId){
                return index;
            }
            index +=headerInfo.getEventSwimmers().size();
        }
        return index;
    }
    /**
     * Same walk as getMeetSwimmer but returns the section; null when the position is past the last
     * row.
     */
    private HeaderInfo getHeaderInfo(int index) {
        for(int sectionIndex = 0; sectionIndex < mSections.size(); sectionIndex ++){
            HeaderInfo headerInfo = mSections.get(sectionIndex);
            if(index < headerInfo.getEventSwimmers().size()){
                return headerInfo;
            }
            index = index - headerInfo.getEventSwimmers().size();
        }
        return null;
    }
    /**
     * Within this adapter, collapsed state only changes the arrow on a section's first row and the
     * header separator.
     */
    protected List<String> collapsedItems; // store group id which is collapsed
    protected boolean isCollapse;
    /**
     * Swimmer ids as strings, checked with contains; selectItem keeps them free of duplicates.
     */
    protected List<String> selectedItems;
    /**
     * Section ids as strings. Because ids are places in sort order, the same id can mean a
     * different section after regrouping.
     */
    protected List<String> headerSelectedItems;
    /**
     * When true, getHeaderView makes the count layout visible.
     */
    protected boolean displaySwimmerCount;
    /**
     * Read by every section comparator, so it must be set before an init method runs, as
     * groupMeetSwimmers does.
     */
    protected boolean isDescendingOrder;
    /**
     * Rows placed during the last grouping plus one per placeholder section; see each group method
     * for which swimmers are counted.
     */
    private int totalSwimmers;

    public boolean isGroupCollapsed(int id) {
        return collapsedItems.contains(String.valueOf(id));
    }

    /**
     * Marks every current section collapsed but does not redraw; call notifyDataSetChanged
     * afterwards.
     */
    public void collapseAll() {
        collapsedItems.clear();
        for (HeaderInfo header : mSections) {
            collapsedItems.add(String.valueOf(header.getId()));
        }
    }

    /**
     * Adds the id at most once, so expand removes it fully with a single remove.
     */
    public void collapse(long headerId) {
        if (!collapsedItems.contains(String.valueOf(headerId)))
            collapsedItems.add(String.valueOf(headerId));
    }

    public void expandAll() {
        collapsedItems.clear();
    }

    public void expand(long headerId) {
        collapsedItems.remove(String.valueOf(headerId));
    }

    public MeetEntriesEventSwimmersAdapterListener getListener() {
        return listener;
    }

    public void setListener(MeetEntriesEventSwimmersAdapterListener listener) {
        this.listener = listener;
    }

    public List<HeaderInfo> getAllSections() {
        return mSections;
    }

    public List<String> getHeaderSelectedItems() {
        return headerSelectedItems;
    }

    public void setHeaderSelectedItems(List<String> headerSelectedItems) {
        this.headerSelectedItems = headerSelectedItems;
    }

    public List<String> getCollapsedItems() { return collapsedItems; }

    /**
     * Keeps a copy, so later changes to the caller's list do not affect this adapter.
     */
    public void setCollapsedItems(List<String> collapsedItems) {
        this.collapsedItems = new ArrayList<>(collapsedItems);
    }

    /**
     * Clears all collapse state, then collapses every current section when collapse is true, and
     * redraws.
     */
    public void setCollapse(boolean collapse) {
        this.isCollapse = collapse;
        this.expandAll();
        if (isCollapse) {
            for (HeaderInfo header : mSections) {
                this.collapse(header.getId());
            }
        }
        this.notifyDataSetChanged();
    }

    public void setDisplaySwimmerCount(boolean displaySwimmerCount) {
        this.displaySwimmerCount = displaySwimmerCount;
    }

    public Constants.EVENT_SWIMMER_STATUS getFilterStatus() {
        return filterStatus;
    }

    public void setFilterStatus(Constants.EVENT_SWIMMER_STATUS filterStatus) {
        this.filterStatus = filterStatus;
    }

    /**
     * Called from the constructor. Calling it later drops all sections, collapse state and
     * selections.
     */
    public void resetData(){
        mSections = new ArrayList<>();
        collapsedItems = new ArrayList<>();
        selectedItems = new ArrayList<>();
        headerSelectedItems = new ArrayList<>();
    }

    /**
     * Ids are compared as strings, so 7 and "7" refer to the same entry.
     */
    public boolean isSelected(int id) {
        return selectedItems.contains(String.valueOf(id));
    }

    public void deselectAll() {
        this.headerSelectedItems.clear();
        this.selectedItems.clear();
    }

    /**
     * Removes the one string entry for the id; selectItem never adds a duplicate.
     */
    public void deselectItem(int id) {
        selectedItems.remove(String.valueOf(id));
    }

    public void selectItem(int id) {
        if (!selectedItems.contains(String.valueOf(id)))
            selectedItems.add(String.valueOf(id));
    }

    public boolean isHeaderSelected(int headerId) {
        return headerSelectedItems.contains(String.valueOf(headerId));
    }

    public void deselectAllHeaders() {
        this.headerSelectedItems.clear();
    }

    /**
     * Removes the section id from the header selection, as a swimmer uncheck does in getView.
     */
    public void deselectHeader(int id) {
        headerSelectedItems.remove(String.valueOf(id));
    }

    public void selectHeader(int id) {
        if (!headerSelectedItems.contains(String.valueOf(id)))
            headerSelectedItems.add(String.valueOf(id));
    }

    public List<String> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Keeps the given list itself rather than a copy, unlike setCollapsedItems.
     */
    public void setSelectedItems(List<String> selectedItems) {
        this.selectedItems = selectedItems;
    }

    /**
     * Clears all state, then checks every section and every entry in it, placeholder entries
     * included.
     */
    public void checkAll() {
        deselectAll();
        for (HeaderInfo header : mSections) {
            selectHeader(header.getId());
            for (Swimmer ms : header.getEventSwimmers()) {
                selectItem(ms.getId());
            }
        }
        this.notifyDataSetChanged();
    }

    public void uncheckAll() {
        deselectAll();
        this.notifyDataSetChanged();
    }

    /**
     * Approved event counts are shown only on the committed tab of a meet that is not yes/no
     * response.
     */
    private boolean isDisplayingEventValue() {
        return filterStatus == Constants.EVENT_SWIMMER_STATUS.COMMITED && !meet.isYesNoResponse();
    }

    /**
     * Fills three columns: age, gender initial and approved event count. Yes/no response meets get
     * blanks in all three. The count's label appears only when event values are shown and
     * alphabetically is true, which getView passes only for the first row.
     */
    private void setupShortInfoAlphabetically(SwimmerShortInfoItem viewShortInfo, int qualifiedAge, String genderText, int approvedEventsCount, int approvedEventsCountTextColor, boolean alphabetically) {
        // The label uses a carriage return and line feed to put the two words on two lines.
        String approved = isDisplayingEventValue() && alphabetically ? "Approved\r\nEvents" : "";
        // Passes four parallel arrays, one entry per column: labels, values, colour resources and
        // flags.
        viewShortInfo.setValues(new String[]{
                        "",
                        "",
                        this.meet.isYesNoResponse() ? "" : approved
                },
                new String[]{
                        this.meet.isYesNoResponse() ? "" : String.valueOf(qualifiedAge),
                        this.meet.isYesNoResponse() ? "" : genderText,
                        !this.meet.isYesNoResponse() ? String.valueOf(approvedEventsCount) : ""
                },
                new int[]{
                        R.color.dark_gray,
                        R.color.dark_gray,
                        // approved value
                        isDisplayingEventValue() ? approvedEventsCountTextColor : R.color.dark_gray
                },
                new boolean[]{
                        false,
                        this.meet.isYesNoResponse() ? false : isDisplayingEventValue(),
                        false
                });
    }
}
