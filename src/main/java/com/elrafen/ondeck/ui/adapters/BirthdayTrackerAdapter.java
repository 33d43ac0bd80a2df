/*
 * Groups members whose birthdays fall in the current month, as judged by Utils.isBirthdayInMonth,
 * into expandable sections for an Android expandable list. Sections are built by days until the
 * birthday (Today, Tomorrow, Upcoming), by roster group, or as a single search section. Each
 * grouping method rebuilds mSections, mSectionIndices and sectionHeaders, then calls
 * notifyDataSetChanged so getGroupView and getChildView redraw from mSections. Header and member
 * checkboxes both edit the shared selectedIds and selectedGroups lists, refresh the list and
 * report the change to the listener. The constructor calls resetData first, because every other
 * method assumes the section and selection lists exist.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.DataViewMemberInfo;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.utilities.Utils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class BirthdayTrackerAdapter extends BaseExpandableListAdapter {
    /**
     * Callbacks to the host: onAccountSelected fires on a member row click, onAccountCheckChanged
     * on a member checkbox click, and onAllAccountCheckChanged on a section header checkbox click.
     */
    public interface BirthdayTrackerInterface {
        void onAccountSelected(int accountId);
        void onAccountCheckChanged(int accountId, boolean checked);
        void onAllAccountCheckChanged(boolean checked);
    }
    /**
     * Set by whichever grouping method ran last; SEARCH hides the header count and switches the
     * header to search colors.
     */
    public enum DISPLAY_MODE {
        ALL, ROSTER, SEARCH
    }

    /**
     * The declaration order matches indexes 0, 1 and 2 of mSections in name mode, and toString
     * supplies the header titles, including the "Tomorrow" text that getGroupView matches to color
     * a header green.
     */
    public enum SECTIONS {
        Today, Tomorrow, Upcoming
    }

    /**
     * Number of members that passed the filter in the last grouping call; groupMemberSearch
     * instead sets it to the full input size.
     */
    private int totalMembers;
    /**
     * Member ids stored as decimal strings; every add is guarded by contains, so each id appears
     * at most once. The list survives regrouping and is cleared only by resetData.
     */
    private List<String> selectedIds;
    /**
     * Titles of sections whose header checkbox is checked; because entries are matched by title,
     * two sections with the same title share one checked state.
     */
    private List<String> selectedGroups;
    private BirthdayTrackerInterface listener;
    private DISPLAY_MODE displayMode = DISPLAY_MODE.ALL;
    private LayoutInflater mInflater;
    private List<HeaderInfo> mSections;
    /**
     * For each section, the index in the input list of the first member placed there, or -1 while
     * the section is empty; slot 0 is preset to 0 rather than computed.
     */
    private int[] mSectionIndices;
    /**
     * Section titles parallel to mSections, rebuilt by each init method.
     */
    private String[] sectionHeaders;
    private final Context currentContext;

    public BirthdayTrackerAdapter(Context context){
        currentContext = context;
        mInflater = LayoutInflater.from(context);
        resetData();
    }

    @Override
    public int getGroupCount() {
        return mSections.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mSections.get(groupPosition).getMembers().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mSections.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mSections.get(groupPosition).getMembers().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Inflates the header layout once per recycled view and caches its widgets in a
     * HeaderViewHolder tag, then rebinds title, checkbox, count and colors on every call.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;

        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.birthday_tracker_group_item, parent, false);

            holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            holder.txtCount = (TextView) convertView.findViewById(R.id.txtCount);
            holder.chkSelect = (CheckBox) convertView.findViewById(R.id.chkSelect);
            holder.ltTitle = (ViewGroup) convertView.findViewById(R.id.ltTitle);
            holder.ltCount = (ViewGroup) convertView.findViewById(R.id.ltCount);
            holder.icnArrow = convertView.findViewById(R.id.icnArrow);
            convertView.setTag(holder);

        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        final HeaderInfo headerInfo = (HeaderInfo) getGroup(groupPosition);
        if (headerInfo != null) {
            holder.txtTitle.setText(headerInfo.getTitle());
            final CheckBox chkSelect = holder.chkSelect;
            // A focusable widget inside a list row takes clicks away from the row itself, so the
            // checkbox is made non-focusable to keep header taps expanding and collapsing the
            // group.
            chkSelect.setFocusable(false);

            // The checked state is set from selectedGroups on every bind, because a recycled view
            // still shows the state of the section it last displayed.
            boolean selected = selectedGroups.contains(headerInfo.getTitle());
            chkSelect.setChecked(selected);
            // A fresh listener is attached on each bind so that it acts on the section now shown,
            // not on the one the recycled view last held.
            chkSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By the time onClick runs, the checkbox has already toggled, so isChecked is
                    // the new state.
                    boolean selected = chkSelect.isChecked();
                    if (selected) {
                        // Checking a header adds every member id of the section, skipping ids
                        // already present; unchecking removes each one, and a single remove per id
                        // is enough since no id is stored twice.
                        for (Member m : headerInfo.getMembers()) {
                            if (!selectedIds.contains(String.valueOf(m.getId()))){
                                selectedIds.add(String.valueOf(m.getId()));
                            }
                        }

                        if (!selectedGroups.contains(headerInfo.getTitle())) {
                            selectedGroups.add(headerInfo.getTitle());
                        }
                    } else {
                        for (Member m : headerInfo.getMembers()) {
                            selectedIds.remove(String.valueOf(m.getId()));
                        }

                        selectedGroups.remove(headerInfo.getTitle());
                    }
                    // The redraw lets child rows pick up the new selection; the listener is told
                    // only the new state, not which section changed.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onAllAccountCheckChanged(selected);
                    }
                }
            });

            holder.ltCount.setVisibility(displayMode == DISPLAY_MODE.SEARCH ? View.GONE : View.VISIBLE);
            // Only non-empty sections get an enabled checkbox and a member count, and their arrow
            // shows only while the group is expanded.
            if (headerInfo.isHasMember()) {
                holder.chkSelect.setEnabled(true);
                holder.txtCount.setText(String.valueOf(headerInfo.getMembers().size()));
                if (displayMode == DISPLAY_MODE.SEARCH) {
                    holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.search_member_header_bg));
                    holder.txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                    UIHelper.setImageBackground(holder.icnArrow, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_gray));
                } else {
                    holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_blue));
                    holder.txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_white));
                    UIHelper.setImageBackground(holder.icnArrow, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_job_blue));
                }
                if (isExpanded) {
                    holder.icnArrow.setVisibility(View.VISIBLE);
                } else {
                    holder.icnArrow.setVisibility(View.GONE);
                }
            } else {
                // An empty section gets a disabled checkbox, a count of "0", a blue title bar and
                // no arrow.
                holder.chkSelect.setEnabled(false);
                holder.txtCount.setText("0");
                holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_blue));
                holder.icnArrow.setVisibility(View.GONE);
            }
            // This runs after both branches, so any section titled "Tomorrow" in any letter case
            // turns green whether or not it has members, roster groups with that name included.
            if (headerInfo.getTitle().equalsIgnoreCase("Tomorrow")){
                holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_green));
                UIHelper.setImageBackground(holder.icnArrow, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_job_green));
            }
        }
        return convertView;
    }

    /**
     * Binds one member row: row click and checkbox listeners, name, birthday text and avatar,
     * reusing a cached ViewHolder the same way getGroupView does.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ViewHolder holder;
        final Member member = (Member) getChild(groupPosition, childPosition);
        final HeaderInfo headerInfo = (HeaderInfo) getGroup(groupPosition);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.birthday_tracker_sub_item, parent, false);

            holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            holder.txtDescription = (TextView) convertView.findViewById(R.id.txtDescription);
            holder.chkSelect = (CheckBox) convertView.findViewById(R.id.chkSelect);
            holder.imageGroupView = (AvatarIndicatorImageGroupView) convertView.findViewById(R.id.swimmerAvatar);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (member != null) {
            // A row click reports the member id to the listener and leaves the selection
            // unchanged.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAccountSelected(member.getId());
                    }
                }
            });
            final CheckBox chkSelect = holder.chkSelect;
            // The checkbox state comes from selectedIds on each bind, so recycled rows show the
            // right member's state.
            boolean selected = selectedIds.contains(String.valueOf(member.getId()));
            chkSelect.setChecked(selected);
            chkSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean selected = chkSelect.isChecked();
                    if (selected) {
                        if (!selectedIds.contains(String.valueOf(member.getId()))) {
                            selectedIds.add(String.valueOf(member.getId()));
                        }
                    } else {
                        // Unchecking a member also drops its section title, which unchecks the
                        // header on redraw; checking the section's last unchecked member does not
                        // re-add the title.
                        selectedIds.remove(String.valueOf(member.getId()));
                        selectedGroups.remove(headerInfo.getTitle());
                    }
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onAccountCheckChanged(member.getId(), selected);
                    }
                }
            });
            // Rows for members with an id of zero or less skip text and avatar binding.
            if (member.getId() > 0) {
                holder.txtName.setText(member.getFullNameInList());
                // A dayDifferent of 0 gives red "turns N today", 1 gives green "will be N
                // tomorrow", and any other value gives blue text; for example, 5 gives "will be N
                // in 5 days", with N taken from Utils.getYearsOld.
                int dayDifferent = Utils.getDayDifferent(member.getDateOfBirth());
                if (dayDifferent == 0) {
                    holder.txtDescription.setTextColor(UIHelper.getResourceColor(R.color.primary_red));
                    holder.txtDescription.setText(String.format("turns %d today", Utils.getYearsOld(member.getDateOfBirth())));
                } else if (dayDifferent == 1) {
                    holder.txtDescription.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                    holder.txtDescription.setText(String.format("will be %d tomorrow", Utils.getYearsOld(member.getDateOfBirth())));
                } else {
                    holder.txtDescription.setTextColor(UIHelper.getResourceColor(R.color.primary_blue));
                    int days = Utils.getDayDifferent(member.getDateOfBirth());
                    holder.txtDescription.setText(String.format("will be %d in %d %s", Utils.getYearsOld(member.getDateOfBirth()),
                            Utils.getDayDifferent(member.getDateOfBirth()), days == 1 ? "day" : "days"));
                }
                // Loads the avatar at the pixel size of R.dimen.swimmer_avatar_size, passing
                // R.color.gray and the date of birth from getDateOfBirth(true) to the view.
                holder.imageGroupView.setData(Member.getImageUrl(member.getId(), holder.imageGroupView.getContext().getResources().getDimensionPixelSize(R.dimen.swimmer_avatar_size)),
                        R.color.gray, member.getDateOfBirth(true));
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Only redraws; no section or selection data is changed.
     */
    public void clear() {
        this.notifyDataSetChanged();
    }

    /**
     * Only redraws, the same as clear.
     */
    public void restore() {
       this.notifyDataSetChanged();
    }

    /**
     * Builds three empty sections in SECTIONS order so that indexes 0, 1 and 2 in
     * groupMemberByName mean Today, Tomorrow and Upcoming.
     */
    private void initSectionsByName() {
        mSections.clear();
        mSectionIndices = new int[]{0,-1, -1};
        sectionHeaders = new String[]{SECTIONS.Today.toString(), SECTIONS.Tomorrow.toString(), SECTIONS.Upcoming.toString()};
        mSections.add(new HeaderInfo(SECTIONS.Today.ordinal(), SECTIONS.Today.toString()));
        mSections.add(new HeaderInfo(SECTIONS.Tomorrow.ordinal(), SECTIONS.Tomorrow.toString()));
        mSections.add(new HeaderInfo(SECTIONS.Upcoming.ordinal(), SECTIONS.Upcoming.toString()));
    }

    public void groupMemberByName(List<DataViewMemberInfo> members) {
        displayMode = DISPLAY_MODE.ALL;
        initSectionsByName();
        totalMembers = 0;
        // Skips members that fail isActiveWithBirthday or whose birthday is not in the current
        // month. The rest are placed by day difference: for example, 0 goes to Today, 1 to
        // Tomorrow, and 7 (or any other value) to Upcoming.
        for (int i = 0; i < members.size(); i++) {
            Member member = members.get(i);
            if (!member.isActiveWithBirthday() || !Utils.isBirthdayInMonth(member.getDateOfBirth())) {
                continue;
            }

            totalMembers++;
            int dayDifferent = Utils.getDayDifferent(member.getDateOfBirth());
            if (dayDifferent == 0) {
                mSections.get(0).appendMember(member);
            } else if (dayDifferent == 1) {
                mSections.get(1).appendMember(member);
                // Records only the first input index that reaches this section.
                if (mSectionIndices[1] < 0) {
                    mSectionIndices[1] = i;
                }
            } else {
                mSections.get(2).appendMember(member);
                if (mSectionIndices[2] < 0) {
                    mSectionIndices[2] = i;
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Builds one section per active roster group in cache order, plus a trailing "Unassigned"
     * section with id Integer.MAX_VALUE. With 3 groups, sections 0 to 2 are the groups and section
     * 3 is Unassigned, and both arrays hold 4 entries.
     */
    private void initSectionsByRoster() {
        List<RosterGroup> rosterGroups = CacheDataManager.getSelectOptions().getActiveRosterGroups();

        mSections.clear();
        mSectionIndices = new int[rosterGroups.size()+1];
        mSectionIndices[0] = 0;
        for (int i=1; i < mSectionIndices.length; i ++) {
            mSectionIndices[i] = -1;
        }
        sectionHeaders = new String[rosterGroups.size()+1];
        for (int i=0; i < rosterGroups.size(); i++) {
            RosterGroup group = rosterGroups.get(i);
            sectionHeaders[i] = group.getName();
            mSections.add(new HeaderInfo(group.getId(), group.getName()));
        }

        // This RosterGroup is built only to carry the id and name of the extra section.
        RosterGroup group = new RosterGroup();
        group.setId(Integer.MAX_VALUE);
        group.setName("Unassigned");
        sectionHeaders[rosterGroups.size()] = group.getName();
        mSections.add(new HeaderInfo(group.getId(), group.getName()));
    }

    public void groupMemberByRoster(List<DataViewMemberInfo> members) {
        displayMode = DISPLAY_MODE.ROSTER;
        initSectionsByRoster();
        totalMembers = 0;
        // The same cached list is read again; section positions line up only while it keeps the
        // order used in initSectionsByRoster.
        List<RosterGroup> rosterGroups = CacheDataManager.getSelectOptions().getActiveRosterGroups();

        for (int i = 0; i < members.size(); i++) {
            DataViewMemberInfo member = members.get(i);
            if (!member.isActiveWithBirthday() || !Utils.isBirthdayInMonth(member.getDateOfBirth())) {
                continue;
            }

            // A roster group id of 0 sends the member to the last section, Unassigned.
            if (member.getRosterGroupID() == 0) {
                totalMembers++;
                mSections.get(mSections.size()-1).appendMember(member);
                if (mSectionIndices[mSectionIndices.length - 1] < 0) {
                    mSectionIndices[mSectionIndices.length - 1] = i;
                }
            } else {
                // A probe group carrying just the member's id is looked up with indexOf, which can
                // match only if RosterGroup equality compares ids. An id with no match falls back
                // to Unassigned.
                RosterGroup g = new RosterGroup();
                g.setId(member.getRosterGroupID());
                int index = rosterGroups.indexOf(g);
                if (index < 0) {
                    index = mSections.size() - 1;
                }
                totalMembers++;
                mSections.get(index).appendMember(member);
                if (mSectionIndices[index] < 0) {
                    mSectionIndices[index] = i;
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Sets up one section with id 1 and an empty title; the header string counts every input
     * member, not only those that pass the filter.
     */
    private void initSectionsSearch(List<DataViewMemberInfo> members) {
        mSections.clear();
        mSectionIndices = new int[]{0};
        sectionHeaders = new String[1];
        sectionHeaders[0] = String.format("%d PEOPLE FOUND", members.size());

        mSections.add(new HeaderInfo(1, ""));
    }
    /**
     * Switches to search mode with a single empty section, and sets totalMembers to the size of
     * the input list.
     */
    public void groupMemberSearch(List<DataViewMemberInfo> members) {
        displayMode = DISPLAY_MODE.SEARCH;
        initSectionsSearch(members);
        totalMembers = members.size();
        notifyDataSetChanged();
    }

    /**
     * Applies the same birthday filter as the other grouping methods and puts every match into the
     * single section. It then sets the section title from a string resource formatted with the
     * match count, in both the HeaderInfo and sectionHeaders[0]. Because header selection is keyed
     * by title, a new count also gives the header a new selection key.
     */
    public void searchResults(List<DataViewMemberInfo> members) {
        displayMode = DISPLAY_MODE.SEARCH;
        initSectionsSearch(members);
        totalMembers = 0;
        if (members.size() > 0) {
            for (int i = 0; i < members.size(); i++) {
                Member member = members.get(i);
                if (!member.isActiveWithBirthday() || !Utils.isBirthdayInMonth(member.getDateOfBirth())) {
                    continue;
                }
                totalMembers++;
                mSections.get(0).appendMember(member);
            }
        }
        String headerTitle = MessageFormat.format(
                currentContext.getResources().getString(R.string.message_person_search_result_format), totalMembers);
        mSections.get(0).setTitle(headerTitle);
        sectionHeaders[0]=headerTitle;
        notifyDataSetChanged();
    }

    /**
     * Widgets of a header row, looked up once when the layout is inflated.
     */
    private class HeaderViewHolder {
        TextView txtTitle;
        CheckBox chkSelect;
        TextView txtCount;
        ViewGroup ltCount;
        ViewGroup ltTitle;
        View icnArrow;
    }

    /**
     * Widgets of a member row, looked up once when the layout is inflated.
     */
    private class ViewHolder {
        AvatarIndicatorImageGroupView imageGroupView;
        TextView txtName;
        TextView txtDescription;
        CheckBox chkSelect;
    }

    /**
     * Returns the live list, so changes made by the caller change the adapter's selection too.
     */
    public List<String> getSelectedAccounts() {
        return selectedIds;
    }

    public BirthdayTrackerInterface getListener() {
        return listener;
    }

    public void setListener(BirthdayTrackerInterface listener) {
        this.listener = listener;
    }

    /**
     * Returns the live section list, which the next grouping call clears and refills.
     */
    public List<HeaderInfo> getAllSections() {
        return mSections;
    }

    /**
     * Drops all sections and all selection state without notifying the list, so a grouping method
     * or notifyDataSetChanged has to follow before the view reflects it.
     */
    public void resetData() {
        mSections = new ArrayList<HeaderInfo>();
        selectedIds = new ArrayList<>();
        selectedGroups = new ArrayList<>();
    }

    /**
     * One section: an id, a title and a member list kept sorted by the comparator below.
     */
    public class HeaderInfo {
        private String title;
        private List<Member> members;
        private int id;
        /**
         * Orders members by ascending days until their birthday, then by list name. If either date
         * of birth is null, only the names are compared; for example, 3 days versus 10 days gives
         * -7, so the first member sorts earlier.
         */
        private Comparator<Member> comparator = new Comparator<Member>() {
            @Override
            public int compare(Member first, Member second) {
                Date firstDob = first.getDateOfBirth();
                Date secondDob = second.getDateOfBirth();
                if (firstDob == null || secondDob == null) {
                    return first.getFullNameInList().compareTo(second.getFullNameInList());
                }

                int firstDays = Utils.getDayDifferent(firstDob);
                int secondDays = Utils.getDayDifferent(secondDob);

                if (firstDays == secondDays) {
                    return first.getFullNameInList().compareTo(second.getFullNameInList());
                }

                return firstDays - secondDays;
            }
        };

        public HeaderInfo(int id, String title) {
            this.id = id;
            setMembers(new ArrayList<Member>());
            setTitle(title);
        }

        /**
         * Ignores members already present according to Member equality, and re-sorts the whole
         * list after each add, so n adds cost n sorts.
         */
        public void appendMember(Member member) {
            if (!members.contains(member)) {
                members.add(member);
                sort();
            }
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<Member> getMembers() {
            return members;
        }

        /**
         * Lists of zero or one member are already in order; the sort itself holds this
         * HeaderInfo's lock.
         */
        private void sort() {
            if (members.size() <= 1) return;
            synchronized (this) {
                Collections.sort(members, comparator);
            }
        }

        /**
         * Replaces the list as given, without sorting it.
         */
        public void setMembers(List<Member> members) {
            this.members = members;
        }

        public int getId() {
            return id;
        }

        /**
         * Null-safe, so a section whose list was set to null counts as empty.
         */
        public boolean isHasMember(){
            return members != null && members.size()>0;
        }
    }
}
