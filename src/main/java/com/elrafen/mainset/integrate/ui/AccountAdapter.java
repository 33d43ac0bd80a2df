/*
 * Backs a sticky-header list of accounts or members: setPersons sorts the given persons by
 * lower-cased display name, groups them into titled sections according to the chosen sort mode,
 * and buildHeaders turns the groups into ordered HeaderInfo sections plus section start indices.
 * Row and header views are then resolved by walking the sections and subtracting each section's
 * size from a flat list position. Selection of rows and headers, and collapsed headers, are kept
 * as lists of ids stored as strings, shared by the click handlers, the bulk check and uncheck
 * methods and the state-restore methods. The listener hears about row clicks, checkbox changes,
 * header checkbox changes and the first row rendered after a new data set.
 */
package com.elrafen.mainset.integrate.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Gender;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ImageGroupView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AccountAdapter extends com.elrafen.ondeck.ui.adapters.AccountAdapter implements StickyListHeadersAdapter, SectionIndexer {
    // Section info
    private String[] mSectionHeaders;
    /**
     * Flat start position of each section, parallel to mSectionHeaders and mSections; for sections
     * of sizes 3, 2 and 4 it holds 0, 3 and 5.
     */
    private int[] mSectionIndices;
    /**
     * Ordered sections built by buildHeaders; every position lookup walks this list, so it must be
     * rebuilt whenever the persons change.
     */
    private List<HeaderInfo> mSections;

    private final Context currentContext;
    private LayoutInflater mInflater;

    // All persons to display
    private List<Person> displayList;

    // Total of persons
    private int totalPersons;

    // Callback listener
    private AccountAdapterListener listener;

    // Current sort by
    private Constants.ACCOUNT_SORT_BY sortBy;

    // Current sort order (A->Z or Z->A)
    private boolean isDescendingOrder;

    // Store collapsed headers
    private List<String> collapsedItems;

    // Store selected items
    private List<String> selectedItems;

    // Store selected headers
    private List<String> headerSelectedItems;

    // Flag if headers is collapsing
    private boolean isCollapse;

    // Flag if to display account count
    private boolean displayAccountCount;

    /**
     * False after setPersons receives a non-empty list; the first getView afterwards sets it and
     * fires onListFinishRendering once. An empty list sets it true and fires the callback straight
     * away, so getView does not fire it a second time.
     */
    private boolean isFinishedRendering;

    /**
     * The person whose name is drawn in bold; set on a row click after the ripple delay and by
     * restoreInstantState.
     */
    @Getter
    @Setter
    private Person selectedPerson;

    /**
     * Cached child views of one person row, stored as the row view's tag so recycled rows skip the
     * findViewById lookups.
     */
    private class ViewHolder {
        TextView txtName;
        TextView txtCount;
        CheckBox chkSelect;
        View bottomLine;
        View logo;
        View icnArrow;
        ImageGroupView imageGroupView;
    }

    /**
     * Cached child views of one section header, stored as the header view's tag in the same way as
     * ViewHolder.
     */
    private class HeaderViewHolder {
        TextView txtTitle;
        TextView txtCount;
        CheckBox chkSelect;
        View icnArrow;
        ViewGroup ltTitle;
        ViewGroup ltCount;
    }

    /**
     * resetData runs here so the section, collapse and selection lists exist before the list first
     * asks for a count or a view.
     */
    public AccountAdapter(Context context) {
        super(context);
        this.currentContext = context;
        mInflater = LayoutInflater.from(context);

        resetData();
    }

    /**
     * The count is the total number of persons over all sections, summed by buildHeaders; headers
     * are not counted as rows.
     */
    public int getCount() {
        return totalPersons;
    }

    public Object getItem(int position) {
        return null;
    }

    /**
     * Ids are flat positions, so they change whenever the grouping or the order changes.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds one person row: the person and its section are found by walking mSections with the
     * same flat position, then the secondary text is chosen by sortBy, and the row and checkbox
     * click handlers are attached to the current person on every bind, because recycled views
     * carry handlers from an earlier person.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Get person at specific index path
        final Person person = getPerson(position);

        // Get header info which link to this person
        final HeaderInfo headerInfo = getHeaderInfo(position);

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

        // A position beyond the last section yields no person; the recycled row is then returned
        // with its old contents.
        if (person != null) {
            holder.txtName.setText(person.getFullNameInList());


            if (this.selectedPerson != null && this.selectedPerson.equals(person))
                holder.txtName.setTypeface(UIHelper.defaultAppBoldFont);
            else
                holder.txtName.setTypeface(UIHelper.defaultAppRegularFont);

            // Visibility of the count text and the logo is reset before the switch because
            // recycled rows keep the state of their previous person.
            holder.txtCount.setVisibility(View.VISIBLE);
            holder.logo.setVisibility(View.GONE);
            switch (sortBy) {
                case LAST_IN:
                    if (TextUtils.isEmpty(person.getDateLastSignedOn()))
                        holder.txtCount.setText("");
                    else {
                        holder.txtCount.setText(com.elrafen.ondeck.utilities.Utils.dateToShortDateString(person.getLastSignedOn()));
                        holder.txtCount.setTypeface(UIHelper.defaultAppRegularFont);
                    }
                    break;
                case ONDECK_USERS:
                    holder.txtCount.setVisibility(View.GONE);
                    // Casts to Account without a check, so this mode expects a list made only of
                    // accounts, as initSectionsOnDeckUsers does as well.
                    if (((Account) person).isUsesOndeck())
                        holder.logo.setVisibility(View.VISIBLE);
                    break;
                case LAST_JOINED:
                    holder.txtCount.setText("");
                    break;
                case ROSTER_GROUP:
                    holder.txtCount.setText("");
                    break;
                default:

                    if (person instanceof Account) {
                        holder.txtCount.setTypeface(UIHelper.defaultAppRegularFont);

                        // The longer formatted label is used only on the first row of the section
                        // with id 1, which buildHeaders gives to the first sorted title; every
                        // other account row shows the bare member count.
                        if (headerInfo.getId() == 1 && headerInfo.isFirstItem(person)) {
                            holder.txtCount.setText(String.format(UIHelper.getResourceString(currentContext, R.string.label_account_sub_item_member_count), ((Account) person).getMemberCount()));
                        } else {
                            holder.txtCount.setText(String.valueOf(((Account) person).getMemberCount()));
                        }
                        holder.logo.setVisibility(((Account) person).isUsesOndeck() ? View.VISIBLE : View.GONE);

                    } else {
                        holder.txtCount.setTypeface(UIHelper.defaultAppRegularItalicFont);

                        // Any person that is not an Account is cast to Member; the text is age
                        // followed by the short gender name, for example "12 F", or "12 --" when
                        // no gender matches the sex code.
                        Member member = (Member) person;
                        Gender gender = CacheDataManager.getSelectOptions().getGenderBySexCode(member.getSexCode());
                        String genderString = String.format("%s %s", person.getAge(), gender != null ? gender.getShortName() : "--");
                        holder.txtCount.setText(genderString);
                    }
                    break;
            }

            final ViewHolder clickHolder = holder;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking the row clicks the checkbox, so the checkbox handler below toggles
                    // the selection first; the delayed runnable then records the clicked person,
                    // rebinds all rows so the bold name moves, and notifies the listener with the
                    // full display list.
                    clickHolder.chkSelect.performClick();

                    UIHelper.onRippleControlClicked(new Runnable() {
                        @Override
                        public void run() {
                            selectedPerson = person;
                            notifyDataSetChanged();
                            if (null != listener) {
                                listener.onItemClicked(person, getDisplayList());
                            }
                        }
                    }, 150);
                }
            });

            // Update selection
            if (isSelected(person.getId())) {
                holder.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                holder.chkSelect.setChecked(true);
            } else {
                holder.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                holder.chkSelect.setChecked(false);
            }

            final TextView txtName = holder.txtName;
            holder.chkSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The new state is worked out from selectedItems rather than from the
                    // checkbox, so the stored ids stay the source of truth; only this row's name
                    // colour is changed, with no full rebind.
                    boolean isChecked = !isSelected(person.getId());
                    if (isChecked) {
                        selectItem(person.getId());
                        txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                    } else {
                        deselectItem(person.getId());
                        txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                    }
                    if (null != listener) {
                        listener.onSelectionChanged(person, isChecked);
                    }
                }
            });

            // Hide the bottom line for the last item of a group
            holder.bottomLine.setVisibility(headerInfo.isLastItem(person) ? View.GONE : View.VISIBLE);

            // Toggle image view
            holder.imageGroupView.setVisibility(person instanceof Account ? View.GONE : View.VISIBLE);
            // The image URL is built from the view's current width, which is 0 if the view has not
            // been laid out yet.
            if( person instanceof Member) {
                holder.imageGroupView.setUrl(Member.getImageUrl(person.getId(), holder.imageGroupView.getWidth()), R.color.gray );
            }
        }

        // Fires the render callback on the first row drawn after setPersons, whichever position
        // that row has.
        if( !isFinishedRendering) {
            isFinishedRendering = true;

            if( null != listener) {
                listener.onListFinishRendering();
            }
        }
        return convertView;

    }

    /**
     * Builds a section header showing its title, its person count and a checkbox; clicking the
     * checkbox selects or clears the header and every person in it in one step.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;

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

        HeaderInfo headInfo = getHeaderInfo(position);
        if (headInfo != null) {
            holder.txtTitle.setText(headInfo.getTitle());
            final HeaderInfo headerInfo = headInfo;
            holder.txtCount.setText(String.valueOf(headInfo.getPersons().size()));

            // A header with no persons shows "0" and hides its checkbox, so an empty section
            // cannot be bulk-selected.
            if (headInfo.hasPersons()) {
                holder.txtCount.setText(String.valueOf(headInfo.getPersons().size()));
                holder.chkSelect.setVisibility(View.VISIBLE);
            } else {
                holder.txtCount.setText("0");
                holder.chkSelect.setVisibility(View.GONE);
            }

            holder.chkSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If parent chkbox is checked, then so do the child
                    boolean isChecked = !isHeaderSelected(headerInfo.getId());

                    if (isChecked) selectHeader(headerInfo.getId());
                    else deselectHeader(headerInfo.getId());

                    for (Person person : headerInfo.getPersons()) {
                        if (isChecked) {
                            selectItem(person.getId());

                        } else {
                            deselectItem(person.getId());
                        }
                    }

                    notifyDataSetChanged();
                    AccountAdapterListener listener = getListener();
                    if( null != listener) {
                        listener.onHeaderCheckChanged(headerInfo.getPersons(),isChecked);
                    }
                }
            });

            holder.chkSelect.setChecked(isHeaderSelected(headerInfo.getId()));

            holder.icnArrow.setVisibility(View.GONE);

            // The arrow shows only when the section has persons and its id is not in
            // collapsedItems; ids are compared as strings.
            long headerId = getHeaderId(position);
            if (headInfo.hasPersons()) {
                if (!collapsedItems.contains(String.valueOf(headerId))) {
                    holder.icnArrow.setVisibility(View.VISIBLE);
                }
            }
        }

        // The count block is made visible when the account count is enabled; this method does not
        // hide it otherwise.
        if (displayAccountCount) holder.ltCount.setVisibility(View.VISIBLE);

        return convertView;
    }

    /**
     * Header ids come from HeaderInfo, starting at 1 in sorted title order; -1 is returned for a
     * position outside every section.
     */
    @Override
    public long getHeaderId(int position) {
        HeaderInfo headInfo = getHeaderInfo(position);
        if (headInfo != null) return headInfo.getId();
        return -1;
    }

    /**
     * Out-of-range sections are clamped: with starts 0, 3 and 5, section 7 gives 5 and section -2
     * gives 0; with no sections the answer is 0.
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
     * Returns the section before the first start greater than the position: with starts 0, 3 and
     * 5, position 4 stops at start 5 and gives section 1, and position 7 finds no greater start
     * and gives the last section, 2.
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

    @Override
    public void clear() {
        notifyDataSetChanged();
    }

    @Override
    public void restore() {
        notifyDataSetChanged();
    }

    /**
     * Groups by the upper-cased first character of the trimmed display name, sending blank names,
     * a name that is only "," and names not starting with a letter to "#". For example "smith,
     * ann" goes to "S" and "3rd team" goes to "#". Persons join their group in the order of the
     * list, which setPersons has already sorted by name.
     */
    private void initSectionsAlphabetically(List<Person> persons) {
        Map<String, List<Person>> mapHeaders = new HashMap<>();
        List<String> titles = new ArrayList<String>();
        for (final Person person : persons) {
            String title = !TextUtils.isEmpty(person.getFullNameInList().trim()) && !person.getFullNameInList().trim().equalsIgnoreCase(",")
                    && Character.isLetter(person.getFullNameInList().trim().charAt(0)) ? person.getFullNameInList().trim().substring(0, 1).toUpperCase() : "#";
            if (!titles.contains(title))
                titles.add(title);
            if (!mapHeaders.containsKey(title))
                mapHeaders.put(title, new ArrayList<Person>());
            mapHeaders.get(title).add(person);
        }

        buildHeaders(titles, mapHeaders);
    }

    private void initSectionsLocation(List<Person> persons) {

        // Accounts carry no location, so a list whose first element is an Account falls back to
        // alphabetical groups; otherwise every element is cast to Member.
        if (persons.size() > 0 && persons.get(0) instanceof Account) {
            initSectionsAlphabetically(persons);
            return;
        }

        Map<String, List<Person>> mapHeaders = new HashMap<>();
        List<String> titles = new ArrayList<String>();
        for (final Person person : persons) {
            // Section titles are whatever name the cache returns for each location id, so persons
            // whose ids map to the same name share a section.
            String locationName = CacheDataManager.getLocationName(((Member) person).getLocationID());
            if (!titles.contains(locationName)) titles.add(locationName);
            if (!mapHeaders.containsKey(locationName)) mapHeaders.put(locationName, new ArrayList<Person>());
            mapHeaders.get(locationName).add(person);
        }

        buildHeaders(titles, mapHeaders);
    }

    private void initSectionsRoster(List<Person> persons) {
        // As with locations, an account list falls back to alphabetical groups and a member list
        // is grouped by the cached roster group name.
        if (persons.size() > 0 && persons.get(0) instanceof Account) {
            initSectionsAlphabetically(persons);
            return;
        }
        Map<String, List<Person>> mapHeaders = new HashMap<>();
        List<String> titles = new ArrayList<String>();
        for (final Person person : persons) {
            String rosterName = CacheDataManager.getRosterName(((Member) person).getRosterGroupID());
            if (!titles.contains(rosterName)) titles.add(rosterName);
            if (!mapHeaders.containsKey(rosterName)) mapHeaders.put(rosterName, new ArrayList<Person>());
            mapHeaders.get(rosterName).add(person);
        }

        buildHeaders(titles, mapHeaders);
    }

    /**
     * Unlike the alphabetical grouping, the key is the first character of the untrimmed name with
     * no upper-casing and no letter check, so "adams" and "Adams" land in separate sections "a"
     * and "A".
     */
    private void initSectionsLastJoined(List<Person> persons) {
        Map<String, List<Person>> mapHeaders = new HashMap<>();
        List<String> titles = new ArrayList<String>();
        for (final Person person : persons) {
            String title = !TextUtils.isEmpty(person.getFullNameInList().trim()) && !person.getFullNameInList().trim().equalsIgnoreCase(",") ? person.getFullNameInList().substring(0, 1) : "#";
            if (!titles.contains(title))
                titles.add(title);
            if (!mapHeaders.containsKey(title))
                mapHeaders.put(title, new ArrayList<Person>());
            mapHeaders.get(title).add(person);
        }
        buildHeaders(titles, mapHeaders);
    }

    /**
     * Splits persons into "LAST IN" when they have a last sign-on date and "OTHER" when they do
     * not. Both buckets are pre-created, but only titles that received a person become sections.
     */
    private void initSectionsLastIn(List<Person> persons) {
        Map<String, List<Person>> mapHeaders = new HashMap<>();
        mapHeaders.put("LAST IN", new ArrayList<Person>());
        mapHeaders.put("OTHER", new ArrayList<Person>());
        List<String> titles = new ArrayList<String>();
        for (final Person person : persons) {
            final String title = TextUtils.isEmpty(person.getDateLastSignedOn()) ? "OTHER" : "LAST IN";
            if (!titles.contains(title))
                titles.add(title);
            if (!mapHeaders.containsKey(title))
                mapHeaders.put(title, new ArrayList<Person>());
            mapHeaders.get(title).add(person);
        }

        // Reverses the comparison so the most recent sign-on comes first inside "LAST IN"; "OTHER"
        // keeps the name order from setPersons.
        Comparator c = new Comparator<Person>() {
            public int compare(Person c1, Person c2) {
                return c2.getLastSignedOn().compareTo(c1.getLastSignedOn());
            }
        };

        Collections.sort(mapHeaders.get("LAST IN"), c);
        buildHeaders(titles, mapHeaders);
    }

    /**
     * Every element is cast to Account and placed under "ONDECK" or "OTHER" by its uses flag;
     * ascending title order puts "ONDECK" before "OTHER".
     */
    private void initSectionsOnDeckUsers(List<Person> persons) {
        Map<String, List<Person>> mapHeaders = new HashMap<>();
        List<String> titles = new ArrayList<String>();
        mapHeaders.put("ONDECK", new ArrayList<Person>());
        mapHeaders.put("OTHER", new ArrayList<Person>());
        for (final Person person : persons) {
            final String title = ((Account) person).isUsesOndeck() ? "ONDECK" : "OTHER";
            if (!titles.contains(title))
                titles.add(title);
            if (!mapHeaders.containsKey(title))
                mapHeaders.put(title, new ArrayList<Person>());
            mapHeaders.get(title).add(person);
        }

        buildHeaders(titles, mapHeaders);
    }

    /**
     * Turns the grouped persons into the section model every lookup uses: titles are sorted by
     * plain case-sensitive String order (reversed when descending), each gets a HeaderInfo whose
     * id is its 1-based rank, and the persons are attached in that order while the start indices,
     * the flat display list and the total count are built up.
     */
    private void buildHeaders(List<String> titles, Map<String, List<Person>> mapHeaders) {
        // Sorted titles
        Collections.sort(titles, new Comparator<String>() {
            public int compare(String c1, String c2) {
                if (isDescendingOrder) return c2.compareTo(c1);
                return c1.compareTo(c2);
            }
        });

        mSections.clear();
        mSectionIndices = new int[titles.size()];
        mSectionHeaders = new String[titles.size()];

        for (int i = 0; i < titles.size(); i++) {
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = titles.get(i);
            HeaderInfo headerInfo = new HeaderInfo(i + 1, titles.get(i));
            mSections.add(headerInfo);
        }

        displayList = new ArrayList<>();

        totalPersons = 0;
        int index = 0;

        // Running totals: for groups of 3 and 2 persons, starts become 0 and 3, index ends at 5,
        // totalPersons is 5 and displayList holds all five in section order.
        for (int i = 0; i < mSections.size(); i++) {
            List<Person> pps = mapHeaders.get(mSections.get(i).getTitle());
            if (null != pps && pps.size() > 0) {
                mSections.get(i).setPersons(pps);
                totalPersons += pps.size();
                if (mSectionIndices[i] < 0) {
                    mSectionIndices[i] = index;
                    index += pps.size();
                }

                displayList.addAll(pps);

            } else {
                // A title with no persons in the map adds whatever normalizePersons returns to the
                // total and adds nothing to displayList.
                totalPersons += mSections.get(i).normalizePersons();
            }
        }
    }


    /**
     * Loading a new list clears every row and header selection, stores the sort mode and direction
     * used later by getView and buildHeaders, sorts the caller's list in place, and rebuilds the
     * sections.
     */
    @Override
    public void setPersons(List<Person> persons, final Constants.ACCOUNT_SORT_BY sort, final boolean isDescendingOrder) {
        isFinishedRendering = persons.size() <= 0;
        if( persons.size() == 0 && null != listener) {
            listener.onListFinishRendering();
        }

        deselectAll();

        this.sortBy = sort;
        this.isDescendingOrder = isDescendingOrder;

        // Sort all persons by name before grouping
        Collections.sort(persons, new Comparator<Person>() {
            public int compare(Person c1, Person c2) {
                if (isDescendingOrder)
                    return c2.getFullNameInList().toLowerCase().compareTo(c1.getFullNameInList().toLowerCase());
                return c1.getFullNameInList().toLowerCase().compareTo(c2.getFullNameInList().toLowerCase());
            }
        });

        switch (sort) {
            case LAST_IN:
                initSectionsLastIn(persons);
                break;
            case LAST_JOINED:
                initSectionsLastJoined(persons);
                break;
            case ONDECK_USERS:
                initSectionsOnDeckUsers(persons);
                break;
            case ROSTER_GROUP:
                initSectionsRoster(persons);
                break;
            case LOCATION:
                initSectionsLocation(persons);
                break;
            // Any sort mode without its own grouping, for example sorting by name, uses the
            // alphabetical letter sections.
            default:
                initSectionsAlphabetically(persons);
                break;
        }
    }

    @Override
    public List<Person> getDisplayList() {
        return displayList;
    }

    /**
     * Finds the person at a flat position by subtracting section sizes: with sizes 3 and 2,
     * position 4 passes the first section (4 - 3 = 1) and returns the second section's person at
     * index 1; positions past the end return null.
     */
    private Person getPerson(int position) {
        int index = position;
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo headerInfo = mSections.get(i);
            if (index < headerInfo.getPersons().size()) {
                return headerInfo.getPersons().get(index);
            }

            index -= headerInfo.getPersons().size();
        }

        return null;
    }

    /**
     * Returns the flat position of the first row under the header with the given id; an unknown id
     * returns the total number of persons.
     */
    @Override
    public int getHeaderPosition(long id) {
        int index = 0;
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo headerInfo = mSections.get(i);
            if (headerInfo.getId() == id) return index;

            // Otherwise count all persons of current header this into the result
            index += headerInfo.getPersons().size();
        }

        return index;
    }

    // Get header info of the item at the given position
    private HeaderInfo getHeaderInfo(int position) {
        int index = position;
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo headerInfo = mSections.get(i);
            if (index < headerInfo.getPersons().size()) {
                return headerInfo;
            }

            index -= headerInfo.getPersons().size();
        }

        return null;
    }

    /**
     * The index is turned into the same string form collapse uses, so it matches only when it
     * equals a header id.
     */
    @Override
    public boolean isGroupCollapsed(int idx) {
        return collapsedItems.contains(String.valueOf(idx));
    }

    @Override
    public void collapseAll() {
        collapsedItems.clear();

        for (HeaderInfo headerInfo : mSections) {
            collapsedItems.add(String.valueOf(headerInfo.getId()));
        }
    }

    @Override
    public void collapse(long groupId) {
        // The contains check keeps each id in the list at most once, so a single expand removes
        // it.
        if (!collapsedItems.contains(String.valueOf(groupId)))
            collapsedItems.add(String.valueOf(groupId));
    }

    @Override
    public void expandAll() {
        collapsedItems.clear();
    }

    @Override
    public void expand(long groupId) {
        collapsedItems.remove(String.valueOf(groupId));
    }

    @Override
    public void setListener(AccountAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public List<HeaderInfo> getAllSections() {
        return mSections;
    }

    @Override
    public List<String> getCollapsedItems() {
        return collapsedItems;
    }

    @Override
    public void setCollapsedItems(List<String> collapsedItems) {
        // The given list is kept by reference, so later collapse and expand calls change the
        // caller's list as well.
        this.collapsedItems = collapsedItems;
    }

    @Override
    public boolean isCollapse() {
        return isCollapse;
    }

    /**
     * Always expands everything first, then collapses every section when the flag is on, so the
     * stored state matches the flag exactly before the rebind.
     */
    @Override
    public void setCollapse(boolean collapse) {
        isCollapse = collapse;
        expandAll();

        if (isCollapse) {
            for (HeaderInfo info : mSections)
                collapse(info.getId());
        }

        notifyDataSetChanged();
    }

    @Override
    public void setDisplayAccountCount(boolean displayAccountCount) {
        this.displayAccountCount = displayAccountCount;
    }

    @Override
    public void resetData() {
        mSections = new ArrayList<HeaderInfo>();
        collapsedItems = new ArrayList<>();
        selectedItems = new ArrayList<>();
        headerSelectedItems = new ArrayList<>();
    }

    @Override
    public boolean isSelected(int id) {
        // Selection is by person id held as a string, so two persons with the same id share one
        // selection state.
        return selectedItems.contains(String.valueOf(id));
    }

    @Override
    public void deselectAll() {
        headerSelectedItems.clear();
        selectedItems.clear();
    }

    @Override
    public void deselectItem(int id) {
        selectedItems.remove(String.valueOf(id));
    }

    @Override
    public void selectItem(int id) {
        if (!selectedItems.contains(String.valueOf(id)))
            selectedItems.add(String.valueOf(id));
    }

    @Override
    public boolean isHeaderSelected(int id) {
        return headerSelectedItems.contains(String.valueOf(id));
    }

    @Override
    public void deselectAllHeaders() {
        headerSelectedItems.clear();
    }

    @Override
    public void deselectHeader(int id) {
        headerSelectedItems.remove(String.valueOf(id));
    }

    @Override
    public void selectHeader(int id) {
        if (!headerSelectedItems.contains(String.valueOf(id)))
            headerSelectedItems.add(String.valueOf(id));
    }

    @Override
    public List<String> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public void setSelectedItems(List<String> items) {
        // A null list becomes an empty one so isSelected and selectItem can rely on a list; any
        // other list is kept by reference.
        if (items == null) selectedItems = new ArrayList<>(0);
        else selectedItems = items;
    }

    @Override
    public List<String> getHeaderSelectedItems() {
        return headerSelectedItems;
    }

    @Override
    public void setHeaderSelectedItems(List<String> items) {
        // Stored as given, with no null check.
        headerSelectedItems = items;
    }

    @Override
    public void checkAll() {
        deselectAll();

        for (HeaderInfo headerInfo : mSections) {
            selectHeader(headerInfo.getId());
            for (Person person : headerInfo.getPersons()) {
                selectItem(person.getId());
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public void uncheckAll() {
        deselectAll();
        notifyDataSetChanged();
    }

    private SpannableString getSortByAlphabetString(int age, String sex, int eventCount, boolean hasRenderHeader) {
        String strAge = String.valueOf(age);
        String strEventCount = String.valueOf(eventCount);
        String content = strAge + " " + sex + " I " + (hasRenderHeader ? "EVENTS: " : "") + strEventCount;
        SpannableString spannableString = new SpannableString(content);

        // The dark part ends at the first capital "I" in the text, which is meant to be the
        // separator.
        spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.dark_gray)), 0, content.indexOf("I"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.light_gray)),
                content.indexOf("I"), content.indexOf("I") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (hasRenderHeader) {
            int indexEvent = content.indexOf("EVENTS:");
            spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.light_gray)), indexEvent, indexEvent + "EVENTS".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.8f), indexEvent, indexEvent + "EVENTS".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.primary_blue)), content.lastIndexOf(" "), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Same layout with an optional "GENDER: " prefix: sex "F", count 2 and a header give "GENDER:
     * F I EVENTS: 2", with both labels light grey at 80 % size and " 2" blue.
     */
    private SpannableString getSortByAgeGroupString(String sex, int eventCount, boolean hasRenderHeader) {
        String strEventCount = String.valueOf(eventCount);
        String header = "";
        if (hasRenderHeader) {
            header = "GENDER: ";
        }

        String content = header + sex + " I " + (hasRenderHeader ? "EVENTS: " : "") + strEventCount;
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.light_gray)),
                content.indexOf("I"), content.indexOf("I") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (hasRenderHeader) {
            int indexEvent = content.indexOf("GENDER:");
            spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.light_gray)), indexEvent, indexEvent + "GENDER:".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.8f), indexEvent, indexEvent + "GENDER:".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (hasRenderHeader) {
            int indexEvent = content.indexOf("EVENTS:");
            spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.light_gray)), indexEvent, indexEvent + "EVENTS".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.8f), indexEvent, indexEvent + "EVENTS".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.primary_blue)), content.lastIndexOf(" "), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Same layout with an optional "AGE: " prefix: age 9, count 4 and a header give "AGE: 9 I
     * EVENTS: 4", with "AGE:" and "EVENTS" shrunk and light grey and " 4" blue.
     */
    private SpannableString getSortByGenderString(int age, int eventCount, boolean hasRenderHeader) {
        String strAge = String.valueOf(age);
        String strEventCount = String.valueOf(eventCount);
        String header = "";
        if (hasRenderHeader) {
            header = "AGE: ";
        }

        String content = header + age + " I " + (hasRenderHeader ? "EVENTS: " : "") + strEventCount;
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.light_gray)),
                content.indexOf("I"), content.indexOf("I") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (hasRenderHeader) {
            int indexEvent = content.indexOf("AGE:");
            spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.light_gray)), indexEvent, indexEvent + "AGE:".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.8f), indexEvent, indexEvent + "AGE:".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (hasRenderHeader) {
            int indexEvent = content.indexOf("EVENTS:");
            spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.light_gray)), indexEvent, indexEvent + "EVENTS".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.8f), indexEvent, indexEvent + "EVENTS".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.primary_blue)), content.lastIndexOf(" "), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Restores the bold person and rebuilds row selection from the given persons' ids; header
     * selection and collapse state are left as they are, and a null list leaves no rows selected.
     */
    @Override
    public void restoreInstantState(Person search, List<Person> selectedPersons) {
        this.selectedPerson = search;
        this.selectedItems = new ArrayList<>();
        if (selectedPersons != null) {
            for (Person item : selectedPersons)
                selectedItems.add(String.valueOf(item.getId()));
        }

        notifyDataSetChanged();
    }
}
