/*
 * Groups a list of people or accounts into titled sections for an Android sticky-header list, and
 * renders one row per person plus a header per section. setPersons sorts the caller's list by last
 * and first name, then picks an initSections method from the sort mode; each one buckets people
 * under a section name and hands the buckets to buildHeaders. buildHeaders orders the section
 * names, gives the sections ids from 1 upward, and flattens them into row positions; a section
 * with no people gets one placeholder row. getView and getHeaderView turn a flat row position back
 * into a section and person by subtracting section sizes. Row selection, header selection and
 * collapse state are kept as id strings in lists, and clicks change them and report through
 * AccountAdapterListener.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Acts as a plain ListView adapter, as the header source for the sticky-header list through
 * getHeaderId and getHeaderView, and as a fast-scroll index through the SectionIndexer methods.
 */
public class AccountAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

    /**
     * Callbacks fired from this adapter: row taps, row checkbox toggles, header checkbox toggles,
     * and the first row render after each setPersons.
     */
    public interface AccountAdapterListener {
        void onItemClicked(Person person, List<Person> personList);

        void onSelectionChanged(Person person, boolean selected);

        void onHeaderCheckChanged(List<Person> persons, boolean isCheck);

        /**
         * Fired once per setPersons call, either from the first getView call or straight from
         * setPersons when the list is empty.
         */
        void onListFinishRendering();
    }

    private AccountAdapterListener listener;
    private LayoutInflater mInflater;
    /**
     * One HeaderInfo per section, in display order; buildHeaders clears and refills it on every
     * setPersons call.
     */
    private List<HeaderInfo> mSections;
    /**
     * Real people in display order, without placeholders; this list is passed to onItemClicked.
     */
    private List<Person> displayList;
    /**
     * Section titles, parallel to mSectionIndices and mSections; getSections returns this array.
     */
    private String[] mSectionHeaders;
    /**
     * Start position of each section, counting only real people; a section that holds only a
     * placeholder keeps -1.
     */
    private int[] mSectionIndices;
    /**
     * Number of rows getCount reports, which includes one placeholder row for each empty section.
     */
    private int totalPersons;
    private boolean isCollapse;
    private boolean isDescendingOrder;
    private boolean displayAccountCount;
    /**
     * Row drawn in bold; a row tap sets it and compares it with equals.
     */
    private Person selectedPerson;
    /**
     * Checked person ids stored as decimal strings, so id 42 is kept as "42"; selectItem never
     * adds the same id twice.
     */
    private List<String> selectedItems;
    /**
     * Checked header ids stored as strings, kept apart from the person ids in selectedItems.
     */
    private List<String> headerSelectedItems;
    /**
     * Set to true once the finish-rendering callback has fired, so getView fires it only once per
     * data set.
     */
    private boolean isFinishedRendering;
    /**
     * getView switches on this value, so setPersons must run before any row is drawn; a switch on
     * a null enum throws NullPointerException.
     */
    private Constants.ACCOUNT_SORT_BY sortBy;

    public AccountAdapter(Context context) {
        currentContext = context;
        mInflater = LayoutInflater.from(context);
        // Creates the section, collapse and selection lists; every selection and collapse method
        // needs these lists to exist first.
        resetData();
    }

    /**
     * One section: a title, an id equal to its 1-based place after sorting, and its people;
     * isHasPersons tells real content apart from the placeholder that normalizePersons adds.
     */
    public class HeaderInfo {
        private String title;
        private List<Person> persons;
        private int id;
        private boolean isHasPersons;

        public HeaderInfo(int id, String title) {
            this.id = id;
            this.persons = new ArrayList<>();
            setTitle(title);
        }

        public int indexOf(Person person) {
            return this.persons.indexOf(person);
        }

        /**
         * Skips people already in the section, as judged by equals.
         */
        public void appendPerson(Person person) {
            if (!this.persons.contains(person))
                this.persons.add(person);
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<Person> getPersons() {
            return persons;
        }

        /**
         * Stores a copy of the given list, so later changes to the caller's list do not show up
         * here; the flag can only be switched on here, never off.
         */
        public void setPersons(List<Person> persons) {
            this.persons = new ArrayList<>(persons);
            if (persons.size() > 0)
                isHasPersons = true;
        }

        public int getId() {
            return id;
        }

        public boolean hasPersons() {
            return isHasPersons;
        }

        /**
         * A placeholder-only section reports its single row as both first and last.
         */
        public boolean isFirstItem(Person person) {
            if (!isHasPersons)
                return true;
            return persons.indexOf(person) == 0;
        }

        /**
         * Returning true for placeholder sections lets getView hide the bottom divider under the
         * lone placeholder row.
         */
        public boolean isLastItem(Person person) {
            if (!isHasPersons)
                return true;
            return persons.indexOf(person) == persons.size() - 1;
        }

        // Empty sections get a placeholder person so the header is still shown
        public int normalizePersons() {
            // The return value is the number of rows added, and buildHeaders adds it to
            // totalPersons; a section with people adds 0, an empty one gains a blank Person and
            // adds 1.
            if (persons.size() > 0) {
                isHasPersons = true;
                return 0;
            }
            Person p = new Person();
            persons.add(p);
            isHasPersons = false;
            return 1;
        }
    }

    /***************
     Adapter Setup
     ***************/
    @Override
    public int getCount() {
        // Counts placeholder rows too, so every section header has at least one row under it.
        return totalPersons;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        TextView txtName;
        TextView txtCount;
        CheckBox chkSelect;
        View bottomLine;
        View icnArrow;
        View logo;
        ImageGroupView imageGroupView;
    }

    private class HeaderViewHolder {
        TextView txtTitle;
        TextView txtCount;
        CheckBox chkSelect;
        ViewGroup ltTitle;
        ViewGroup ltCount;
        View icnArrow;
    }

    /**
     * Maps a flat position to a person by subtracting each section's size in turn. With section
     * sizes 3, 1 and 2, position 4 becomes 1 after the first section and 0 after the second, so
     * the result is the first person of the third section; a position past the end returns null.
     */
    private Person getPerson(int position) {
        // Search through sections until we find a headerInfo who contains
        // section items that should be at this position
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo headerInfo = mSections.get(i);
            int size = headerInfo.getPersons().size();
            if (position < size) {
                // The person we want is in this section
                List p = headerInfo.getPersons();
                return (Person) p.get(position);
            }

            // Offset our position and move to the next headerInfo
            position -= size;
        }
        return null;
    }

    /**
     * Returns the flat position of the first row of the section with the given id, by adding up
     * the sizes of the sections before it; an unknown id gives the total row count.
     */
    public int getHeaderPosition(long headerId) {
        int pos = 0;
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo headerInfo = mSections.get(i);
            if (headerInfo.getId() == headerId) {
                return pos;
            }
            pos += headerInfo.getPersons().size();
        }
        return pos;
    }

    /**
     * Uses the same subtraction walk as getPerson but returns the section itself, so both methods
     * agree on which section a position belongs to.
     */
    private HeaderInfo getHeaderInfo(int position) {
        // Search through sections until we find a headerInfo who contains
        // section items that should be at this position
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo headerInfo = mSections.get(i);
            int size = headerInfo.getPersons().size();
            if (position < size) {
                return headerInfo;
            }

            // Offset our position and move to the next headerInfo
            position -= size;
        }

        return null;
    }

    /**
     * Collapse state is kept as header ids turned into strings, matching how collapse and expand
     * store them.
     */
    public boolean isGroupCollapsed(int id) {
        return collapsedItems.contains(String.valueOf(id));
    }

    public void collapseAll() {
        collapsedItems.clear();
        for (HeaderInfo header : mSections) {
            collapsedItems.add(String.valueOf(header.getId()));
        }
    }

    public void collapse(long id) {
        if (!collapsedItems.contains(String.valueOf(id))) {
            this.collapsedItems.add(String.valueOf(id));
        }
    }


    public void expandAll() {
        collapsedItems.clear();
    }

    public void expand(long id) {
        this.collapsedItems.remove(String.valueOf(id));
    }

    private final Context currentContext;

    /******************
     Render Functions
     *******************/
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // The person may be a section's placeholder, since placeholders count as rows; it is null
        // only for positions past the last row.
        Person person = getPerson(position);

        HeaderInfo headerInfo = getHeaderInfo(position);

        final ViewHolder holder;

        // Recycles row views: a new view is inflated and its children are cached in a ViewHolder
        // tag only when the list offers none to reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.account_sub_item, parent, false);
            holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            holder.txtCount = (TextView) convertView.findViewById(R.id.txtCount);
            holder.chkSelect = (CheckBox) convertView.findViewById(R.id.chkSelect);
            holder.bottomLine = convertView.findViewById(R.id.bottomLine);
            holder.icnArrow = convertView.findViewById(R.id.icnArrow);
            holder.logo = convertView.findViewById(R.id.logo);
            holder.imageGroupView = (ImageGroupView) convertView.findViewById(R.id.swimmerAvatar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (person != null) {

            holder.txtName.setText(person.getFullNameInList());
            // Bold marks the row last tapped; every other row gets the regular font back, because
            // recycled views keep their old typeface.
            if (selectedPerson != null && selectedPerson.equals(person)) {
                holder.txtName.setTypeface(UIHelper.defaultAppBoldFont);
            } else {
                holder.txtName.setTypeface(UIHelper.defaultAppRegularFont);
            }
            holder.txtCount.setVisibility(View.VISIBLE);
            holder.logo.setVisibility(View.GONE);
            // The right-hand text depends on the sort mode; LOCATION and any other mode not listed
            // here fall through to default, which shows the member count or the age.
            switch (sortBy) {
                case LAST_IN:
                    if (TextUtils.isEmpty(person.getDateLastSignedOn()))
                        holder.txtCount.setText("");
                    else {
                        holder.txtCount.setText(Utils.dateToShortDateString(person.getLastSignedOn()));
                        holder.txtCount.setTypeface(UIHelper.defaultAppRegularFont);
                    }
                    break;
                case LAST_JOINED:
                    holder.txtCount.setText("");
                    break;
                case ROSTER_GROUP:
                    holder.txtCount.setText("");
                    break;
                case ONDECK_USERS:
                    holder.txtCount.setVisibility(View.GONE);
                    // Casts without a check, so ONDECK_USERS mode expects every person to be an
                    // Account.
                    if (((Account) person).isUsesOndeck()) {
                        holder.logo.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    if (person instanceof Account) {
                        holder.txtCount.setTypeface(UIHelper.defaultAppRegularFont);
                        // Header id 1 is the first section after sorting; its first row shows the
                        // count inside a formatted label string, and every other row shows the
                        // bare number, for example "12" for an account with 12 members.
                        if (headerInfo.getId() == 1 && headerInfo.isFirstItem(person)) {
                            holder.txtCount.setText(String.format(UIHelper.getResourceString(currentContext, R.string.label_account_sub_item_member_count), ((Account) person).getMemberCount()));
                        } else {
                            holder.txtCount.setText(String.valueOf(((Account) person).getMemberCount()));
                        }
                        holder.logo.setVisibility(((Account) person).isUsesOndeck() ? View.VISIBLE : View.GONE);
                    } else {
                        // People who are not accounts show their age in italics instead of a
                        // member count.
                        holder.txtCount.setTypeface(UIHelper.defaultAppRegularItalicFont);
                        if (headerInfo.getId() == 1 && headerInfo.isFirstItem(person)) {
                            holder.txtCount.setText(String.format(UIHelper.getResourceString(currentContext, R.string.label_account_sub_item_age), person.getAge()));
                        } else {
                            holder.txtCount.setText(String.valueOf(person.getAge()));
                        }
                    }
                    break;

            }

            // The tap is handed to UIHelper.onRippleControlClicked with a delay of 150 before it
            // marks the person as selected, redraws the list so the bold row moves, and reports
            // the tap together with the current display list.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UIHelper.onRippleControlClicked(new Runnable() {
                        @Override
                        public void run() {
                            selectedPerson = person;
                            notifyDataSetChanged();

                            if (listener != null) {
                                listener.onItemClicked(person, getDisplayList());
                            }
                        }
                    }, 150);
                }
            });

            // Color and checkbox are set on every bind, because a recycled view may still show
            // another person's check state.
            if (isSelected(person.getId())) {
                holder.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                holder.chkSelect.setChecked(true);
            } else {
                holder.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                holder.chkSelect.setChecked(false);
            }

            // Toggles the person's id in selectedItems and recolors only this row's name directly,
            // without redrawing the whole list.
            holder.chkSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean checked = !isSelected(person.getId());
                    if (checked) {
                        selectItem(person.getId());
                        holder.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                    } else {
                        deselectItem(person.getId());
                        holder.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                    }

                    if (listener != null) {
                        listener.onSelectionChanged(person, checked);
                    }
                }
            });

            // The divider is hidden under the last row of each section, and under a placeholder
            // row, which counts as last.
            holder.bottomLine.setVisibility(headerInfo.isLastItem(person) ? View.GONE : View.VISIBLE);

            // Accounts and members get avatar URLs built from their id and the avatar pixel size;
            // other people keep getImageUrl.
            String imageUrl = person.getImageUrl();
            int avatarSize = holder.imageGroupView.getContext().getResources().getDimensionPixelSize(R.dimen.swimmer_avatar_size);
            if (person instanceof Account){
                imageUrl = AvatarImageGroupView.getAvatarUrlById(avatarSize, avatarSize, person.getId());
            } else if (person instanceof Member) {
                imageUrl = Member.getImageUrl(person.getId(), avatarSize);
            }
            holder.imageGroupView.setUrl(imageUrl, R.color.gray);

        }

        // The first bind after setPersons counts as the list having rendered; later binds skip
        // this until setPersons resets the flag.
        if (!isFinishedRendering) {
            isFinishedRendering = true;
            if (listener != null) {
                listener.onListFinishRendering();
            }
        }
        return convertView;
    }

    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        final HeaderViewHolder holder;

        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.account_group_item, parent, false);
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

        // A position with no section, past the end, leaves the recycled header view unchanged
        // apart from the count container.
        final HeaderInfo headerInfo = getHeaderInfo(position);
        if (headerInfo != null) {
            holder.txtTitle.setText(headerInfo.getTitle());
            holder.txtCount.setText(String.valueOf(headerInfo.getPersons().size()));

            // A placeholder-only section shows "0" and hides its checkbox, since its single row is
            // not a real person.
            if (headerInfo.hasPersons()) {
                holder.txtCount.setText(String.valueOf(headerInfo.getPersons().size()));
                holder.chkSelect.setVisibility(View.VISIBLE);
            } else {
                holder.txtCount.setText("0");
                holder.chkSelect.setVisibility(View.GONE);
            }

            // Toggling a header selects or clears the header id and every person id in that
            // section, redraws so row checkboxes follow, then reports the section's people.
            holder.chkSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean checked = !isHeaderSelected(headerInfo.getId());
                    if (checked) {
                        selectHeader(headerInfo.getId());
                    } else {
                        deselectHeader(headerInfo.getId());
                    }

                    // The loop covers every row in the section, including a placeholder when there
                    // is one.
                    List<Person> persons = headerInfo.getPersons();
                    for (Person person : persons) {
                        if (checked) {
                            selectItem(person.getId());
                        } else {
                            deselectItem(person.getId());
                        }
                    }
                    notifyDataSetChanged();
                    getListener().onHeaderCheckChanged(headerInfo.getPersons(), checked);
                }
            });

            holder.chkSelect.setChecked(isHeaderSelected(headerInfo.getId()));
            holder.icnArrow.setVisibility(View.GONE);
            long headerId = getHeaderId(position);
            // The arrow shows only for sections that have people and whose id is not in
            // collapsedItems.
            if (headerInfo.hasPersons() && !this.collapsedItems.contains(String.valueOf(headerId))) {
                holder.icnArrow.setVisibility(View.VISIBLE);
            }
        }

        // The count container is only switched on here; when the flag is off, the layout's own
        // visibility is left as it is.
        if (displayAccountCount) {
            holder.ltCount.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    //remember that these have to be static, postion=1 should always return the same Id that is.
    @Override
    public long getHeaderId(int position) {
        // The id comes from the section's place after sorting, so it stays stable for a position
        // until setPersons rebuilds the sections; positions past the end give -1.
        HeaderInfo headerInfo = getHeaderInfo(position);
        if (headerInfo != null) {
            return headerInfo.getId();
        }
        return -1;
    }

    /***************
     Section Header Functions
     ***************/
    @Override
    public int getPositionForSection(int section) {
        // Out-of-range sections are clamped: with three sections, section 7 reads index 2 and
        // section -1 reads index 0; an empty index array returns position 0.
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
        // Returns the last section whose start is not after the position: with starts 0, 3 and 5,
        // position 4 stops at the start 5 and returns section 1, and any position from 5 on
        // returns 2.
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

    public void clear() {
        notifyDataSetChanged();
    }

    public void restore() {
        notifyDataSetChanged();
    }

    //create section init functions
    private void initSectionsAlphabetically(List<Person> persons) {
        Map<String, List<Person>> mapSections = new HashMap<>();
        List<String> sectionNames = new ArrayList<>();
        for (Person person : persons) {
            String name = "#";
            // A name that is blank, exactly "," or starts with a non-letter goes under "#"; in
            // ascending order "#" sorts before every letter.
            if (!TextUtils.isEmpty(person.getFullNameInList().trim()) && !person.getFullNameInList().trim().equalsIgnoreCase(",") && Character.isLetter(person.getFullNameInList().trim().charAt(0))) {
                name = person.getFullNameInList().trim().substring(0, 1).toUpperCase();
            }
            if (!sectionNames.contains(name)) {
                sectionNames.add(name);
            }

            if (!mapSections.containsKey(name)) {
                mapSections.put(name, new ArrayList<Person>());
            }

            mapSections.get(name).add(person);
        }

        buildHeaders(sectionNames, mapSections);
    }

    /**
     * Accounts have no location, so a list whose first entry is an Account falls back to
     * alphabetical sections; otherwise every entry is cast to Member.
     */
    private void initSectionsLocation(List<Person> persons) {
        if (persons.size() > 0 && persons.get(0) instanceof Account) {
            this.initSectionsAlphabetically(persons);
            return;
        }
        Map<String, List<Person>> mapSections = new HashMap<>();
        List<String> sectionNames = new ArrayList<>();
        for (Person person : persons) {
            String name = CacheDataManager.getLocationName(((Member) person).getLocationID());
            if (!sectionNames.contains(name)) {
                sectionNames.add(name);
            }

            if (!mapSections.containsKey(name)) {
                mapSections.put(name, new ArrayList<Person>());
            }

            mapSections.get(name).add(person);
        }

        buildHeaders(sectionNames, mapSections);
    }

    /**
     * Like the location grouping, an Account-first list falls back to alphabetical sections, and
     * otherwise each entry is cast to Member and grouped by its roster name.
     */
    private void initSectionsRoster(List<Person> persons) {
        if (persons.size() > 0 && persons.get(0) instanceof Account) {
            this.initSectionsAlphabetically(persons);
            return;
        }
        Map<String, List<Person>> mapSections = new HashMap<>();
        List<String> sectionNames = new ArrayList<>();
        //put all roster in into section
        for (RosterGroup rosterGroup : CacheDataManager.getSelectOptions().getRosters()) {
            sectionNames.add(rosterGroup.getName());
        }
        sectionNames.add(UIHelper.getResourceString(R.string.label_unassigned));

        for (Person person : persons) {
            String name = CacheDataManager.getRosterName(((Member) person).getRosterGroupID());
            if (!mapSections.containsKey(name)) {
                mapSections.put(name, new ArrayList<Person>());
            }

            mapSections.get(name).add(person);
        }

        buildHeaders(sectionNames, mapSections);
    }

    /**
     * Groups by the first character of the untrimmed list name exactly as it is, with no
     * upper-casing and no letter test, so "a" and "A" land in separate sections.
     */
    private void initSectionsLastJoined(List<Person> persons) {
        Map<String, List<Person>> mapSections = new HashMap<>();
        List<String> sectionNames = new ArrayList<>();
        for (Person person : persons) {
            String name = "#";
            if (!TextUtils.isEmpty(person.getFullNameInList().trim()) && !person.getFullNameInList().trim().equalsIgnoreCase(",")) {
                name = person.getFullNameInList().substring(0, 1);
            }
            if (!sectionNames.contains(name)) {
                sectionNames.add(name);
            }

            if (!mapSections.containsKey(name)) {
                mapSections.put(name, new ArrayList<Person>());
            }

            mapSections.get(name).add(person);
        }

        buildHeaders(sectionNames, mapSections);
    }

    /**
     * Splits people by whether they have a last sign-on date; both buckets exist up front, but
     * only names that actually occur become sections, so an empty bucket gets no header.
     */
    private void initSectionsLastIn(List<Person> persons) {
        Map<String, List<Person>> mapSections = new HashMap<>();
        mapSections.put("LAST IN", new ArrayList<Person>());
        mapSections.put("OTHER", new ArrayList<Person>());

        List<String> sectionNames = new ArrayList<>();
        for (Person person : persons) {
            String name;
            if (TextUtils.isEmpty(person.getDateLastSignedOn())) {
                name = "OTHER";
            } else {
                name = "LAST IN";
            }
            if (!sectionNames.contains(name)) {
                sectionNames.add(name);
            }

            if (!mapSections.containsKey(name)) {
                mapSections.put(name, new ArrayList<Person>());
            }

            mapSections.get(name).add(person);
        }
        // Reverses the natural order of getLastSignedOn, which puts the most recent sign-on first.
        Comparator<Person> comparator = new Comparator<Person>() {
            @Override
            public int compare(Person c1, Person c2) {
                return (c2.getLastSignedOn()).compareTo(c1.getLastSignedOn());

            }
        };
        // Sorting must happen before buildHeaders, because HeaderInfo.setPersons keeps a copy of
        // the list it is given.
        Collections.sort(mapSections.get("LAST IN"), comparator);
        buildHeaders(sectionNames, mapSections);
    }

    /**
     * Casts every entry to Account and splits them by isUsesOndeck; ascending order puts "ONDECK"
     * before "OTHER".
     */
    private void initSectionsOnDeckUsers(List<Person> persons) {
        Map<String, List<Person>> mapSections = new HashMap<>();
        List<String> sectionNames = new ArrayList<>();
        mapSections.put("ONDECK", new ArrayList<Person>());
        mapSections.put("OTHER", new ArrayList<Person>());
        for (Person person : persons) {
            String name;
            if (!((Account) person).isUsesOndeck()) {
                name = "OTHER";
            } else {
                name = "ONDECK";
            }
            if (!sectionNames.contains(name)) {
                sectionNames.add(name);
            }

            if (!mapSections.containsKey(name)) {
                mapSections.put(name, new ArrayList<Person>());
            }

            mapSections.get(name).add(person);
        }

        buildHeaders(sectionNames, mapSections);
    }

    /**
     * Only map entries whose key matches a section title are read, so people filed under a name
     * missing from sectionNames are not shown.
     */
    private void buildHeaders(List<String> sectionNames, Map<String, List<Person>> mapSections) {
        // Section names are compared ignoring case, reversed when the descending flag is set.
        Collections.sort(sectionNames, new Comparator<String>() {
            @Override
            public int compare(String c1, String c2) {
                if(isDescendingOrder){
                    return c2.compareToIgnoreCase(c1);
                }

                return c1.compareToIgnoreCase(c2);
            }
        });
        mSections.clear();
        mSectionIndices = new int[sectionNames.size()];
        mSectionHeaders = new String[sectionNames.size()];

        // Ids are assigned in sorted order starting at 1, which is why getView treats header id 1
        // as the top section.
        int index = 0;
        for (int i = 0; i < sectionNames.size(); i++) {
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = sectionNames.get(i);
            mSections.add(new HeaderInfo(++index, sectionNames.get(i)));
        }

        int lastSectionIndex = 0;
        displayList = new ArrayList<>();
        totalPersons = 0;
        // Fills the sections in order while adding up row counts: with buckets of 3, 0 and 2
        // people, totalPersons ends at 6 with one placeholder, the start indices are 0, -1 and 3,
        // and displayList holds the 5 real people.
        for (int i = 0; i < mSections.size(); i++) {
            List<Person> persons = mapSections.get(mSections.get(i).getTitle());
            if (persons != null && persons.size() > 0) {
                mSections.get(i).setPersons(persons);
                totalPersons += persons.size();
                if (mSectionIndices[i] < 0) {
                    mSectionIndices[i] = lastSectionIndex;
                    lastSectionIndex += persons.size();
                }
                displayList.addAll(persons);
            } else {
                totalPersons += mSections.get(i).normalizePersons();
            }
        }
    }

    //entry point to init section for user member
    public void setPersons(List<Person> persons, final Constants.ACCOUNT_SORT_BY sortBy, final boolean isDescending) {
        // An empty list fires the finish callback right here and marks it done, because no row
        // will be bound to fire it; getListener is called without a null check, so a listener must
        // be set first.
        isFinishedRendering = (persons.size() <= 0);
        if (persons.size() == 0) {
            this.getListener().onListFinishRendering();
        }
        // Selections from the previous data set are cleared, including header checks, but collapse
        // state and the bold selectedPerson are kept.
        this.deselectAll();
        this.sortBy = sortBy;
        this.isDescendingOrder = isDescending;
        // Orders by last name and then first name, both compared ignoring case; the tie test uses
        // case-sensitive equals, so "Smith" and "smith" compare as equal last names without first
        // names being checked.
        Collections.sort(persons, new Comparator<Person>() {
            @Override
            public int compare(Person c1, Person c2) {
                if (isDescending) {
                    if (c2.getLastName().equals(c1.getLastName())) {
                        return (c2.getFirstName()).compareToIgnoreCase(c1.getFirstName());
                    }

                    return (c2.getLastName()).compareToIgnoreCase(c1.getLastName());
                }

                if (c1.getLastName().equals(c2.getLastName())) {
                    return (c1.getFirstName()).compareToIgnoreCase(c2.getFirstName());
                }

                return (c1.getLastName()).compareToIgnoreCase(c2.getLastName());
            }
        });

        // Modes not listed here, such as alphabetical, use the first-letter grouping.
        switch (sortBy) {
            case LAST_IN:
                this.initSectionsLastIn(persons);
                break;
            case ONDECK_USERS:
                this.initSectionsOnDeckUsers(persons);
                break;
            case LAST_JOINED:
                this.initSectionsLastJoined(persons);
                break;
            case ROSTER_GROUP:
                this.initSectionsRoster(persons);
                break;
            case LOCATION:
                this.initSectionsLocation(persons);
                break;
            default:
                this.initSectionsAlphabetically(persons);
        }

    }

    public List<Person> getDisplayList() {
        return displayList;
    }

    public boolean isCollapse() {
        return isCollapse;
    }

    /**
     * Clears all collapse state and then, when collapsing, adds every current section id; the
     * lists read by collapse must already exist.
     */
    public void setCollapse(boolean collapse) {
        isCollapse = collapse;
        expandAll();
        if (collapse) {
            for (HeaderInfo header : mSections) {
                collapse(header.getId());
            }
        }
        this.notifyDataSetChanged();
    }

    public List<String> getCollapsedItems() {
        return collapsedItems;
    }

    /**
     * Keeps the given list itself rather than a copy, so the caller and the adapter share later
     * changes; getCollapsedItems likewise returns the live list.
     */
    public void setCollapsedItems(List<String> collapsedItems) {
        this.collapsedItems = collapsedItems;
    }

    private List<String> collapsedItems;

    public AccountAdapterListener getListener() {
        return listener;
    }

    public void setListener(AccountAdapterListener listener) {
        this.listener = listener;
    }

    public List<HeaderInfo> getAllSections() {
        return this.mSections;
    }

    public void setDisplayAccountCount(boolean displayAccountCount) {
        this.displayAccountCount = displayAccountCount;
    }

    /**
     * Replaces every state list with a new empty one; the sections are filled again only by the
     * next setPersons call.
     */
    public void resetData() {
        this.mSections = new ArrayList<>();
        this.collapsedItems = new ArrayList<>();
        this.selectedItems = new ArrayList<>();
        this.headerSelectedItems = new ArrayList<>();
    }

    /**
     * Ids are compared as strings, so selection survives rebuilding person objects as long as the
     * ids stay the same.
     */
    public boolean isSelected(int id) {
        return selectedItems.contains(String.valueOf(id));
    }

    public void deselectAll() {
        headerSelectedItems.clear();
        selectedItems.clear();
    }

    public void deselectItem(int id) {
        selectedItems.remove(String.valueOf(id));
    }

    /**
     * selectedItems never holds the same id twice, so deselectItem's single remove clears a person
     * fully.
     */
    public void selectItem(int id) {
        if (!selectedItems.contains(String.valueOf(id)))
            selectedItems.add(String.valueOf(id));
    }

    public boolean isHeaderSelected(int id) {
        return headerSelectedItems.contains(String.valueOf(id));
    }

    public void deselectAllHeaders() {
        headerSelectedItems.clear();
    }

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

    public void setSelectedItems(List<String> selectedItems) {
        this.selectedItems = selectedItems;
    }

    public List<String> getHeaderSelectedItems() {
        return headerSelectedItems;
    }

    public void setHeaderSelectedItems(List<String> headerSelectedItems) {
        this.headerSelectedItems = headerSelectedItems;
    }

    /**
     * Marks every section header and every row as checked, placeholders included, then redraws.
     */
    public void checkAll() {
        deselectAll();
        for (HeaderInfo header : mSections) {
            selectHeader(header.getId());
            List<Person> persons = header.getPersons();
            for (Person person : persons) {
                selectItem(person.getId());
            }
        }
        notifyDataSetChanged();
    }

    public void uncheckAll() {
        deselectAll();
        notifyDataSetChanged();
    }

    private SpannableString getSortByAlphabetString(int age, String genderText, int numberOfEvents, boolean applySubViews) {
        String ageString = String.valueOf(age);
        String numberOfEventsString = String.valueOf(numberOfEvents);

        String combineString = ageString + " " + genderText + " I " + (applySubViews ? "EVENTS: " : "") + numberOfEventsString;
        SpannableString spannableString = new SpannableString(combineString);

        spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.dark_gray)), 0,
                combineString.indexOf("I"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.light_gray)), combineString.indexOf("I"),
                combineString.indexOf("I") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (applySubViews) {
            int textStartIndex = combineString.indexOf("EVENTS:");
            spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.light_gray)),
                    textStartIndex, textStartIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.8f), textStartIndex, textStartIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.primary_blue)),
                combineString.lastIndexOf(" "), combineString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    private SpannableString getSortByAgeGroupString(String genderText, int numberOfEvents, boolean applySubViews) {
        String numberOfEventsString = String.valueOf(numberOfEvents);

        String combineString = (applySubViews ? "GENDER: " : "") + genderText + " I " + (applySubViews ? "EVENTS: " : "") + numberOfEventsString;
        SpannableString spannableString = new SpannableString(combineString);

        spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.light_gray)), combineString.indexOf("I"),
                combineString.indexOf("I") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(applySubViews){
            int textStartIndex = combineString.indexOf("GENDER:");
            spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.light_gray)),
                    textStartIndex, textStartIndex + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.8f), textStartIndex, textStartIndex + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            textStartIndex = combineString.indexOf("EVENTS:");
            spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.light_gray)),
                    textStartIndex, textStartIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.8f), textStartIndex, textStartIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.primary_blue)),
                combineString.lastIndexOf(" "), combineString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    private SpannableString getSortByGenderString(int age, int numberOfEvents, boolean applySubViews) {
        String numberOfEventsString = String.valueOf(numberOfEvents);

        String combineString = (applySubViews ? "AGE: " : "") + age + " I " + (applySubViews ? "EVENTS: " : "") + numberOfEventsString;
        SpannableString spannableString = new SpannableString(combineString);

        spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.light_gray)), combineString.indexOf("I"),
                combineString.indexOf("I") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(applySubViews){
            int textStartIndex = combineString.indexOf("AGE:");
            spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.light_gray)),
                    textStartIndex, textStartIndex + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.8f), textStartIndex, textStartIndex + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            textStartIndex = combineString.indexOf("EVENTS:");
            spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.light_gray)),
                    textStartIndex, textStartIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.8f), textStartIndex, textStartIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.primary_blue)),
                combineString.lastIndexOf(" "), combineString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Rebuilds the row selection from person objects as id strings; a null list leaves nothing
     * selected, and header selections are not restored.
     */
    public void restoreInstantState(Person selectedPerson, List<Person> selectedItems){
        this.selectedPerson = selectedPerson;
        this.selectedItems = new ArrayList<>();
        if(selectedItems != null) {
            for (Person person : selectedItems) {
                this.selectedItems.add(String.valueOf(person.getId()));
            }
        }
        notifyDataSetChanged();
    }

    public Person getSelectedPerson() {
        return selectedPerson;
    }

    public void setSelectedPerson(Person selectedPerson) {
        this.selectedPerson = selectedPerson;
    }
}
