/*
 * Shows a list of people, either accounts or members, split into titled sections. The caller
 * passes a list and a sort mode to displayPersonList. That call picks a grouping strategy, sorts
 * the people and the headers, and builds the sections. buildHeaders also rebuilds two flat lists:
 * the people in display order and the people flagged as deleted. Header and item checkboxes feed a
 * shared selection set. Any non-empty selection expands an action bar whose buttons pass copies of
 * the selected ids to the listener. An ACCOUNT_EDITED bus event swaps a refreshed account into the
 * flat display list.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AgeGroup;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.SexCode;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.widget.SectionListView;
import com.vn.daltenor.widget.SectionListView.Section;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * Sectioned person list with per-section and per-item checkboxes. When isAllowEditDeletePerson is
 * false, deleted accounts or members are dimmed and cannot be selected or clicked.
 */
public class AccountsMembersListView extends BaseSectionListView<Person> {
    /**
     * Callbacks the host implements to receive clicks, refresh requests, bulk actions on the
     * selected ids, and changes to the check-all state.
     */
    public interface AccountsMembersListViewListener extends BaseView.BaseViewListener {
        void AML_OnPeopleItemClicked(Person person, List<Person> otherItems);
        void AML_startRefreshingData();
        void AML_MessageSelectedPeople(List<String> selectedItemIds);
        void AML_MultipleEditSelectedPeople(List<String> selectedItemIds);
        void AML_RemoveSelectedPeople(List<String> selectedItemIds);
        void AML_onListCheckAllChanged(boolean isAllChecked);
        void AML_onListFinishRendering();
    }

    /**
     * Action bar that changeSavingStatus expands while at least one item is selected and collapses
     * otherwise.
     */
    private ViewGroup ltAction;
    private ViewGroup btnMessage, btnMultiEdit, btnRemove;
    /**
     * Collapse state is kept separately for member lists and account lists, so switching between
     * the two restores each one's own state; isMemberList picks which field is read or written.
     */
    private boolean memberCollapseMode;
    private boolean accountCollapseMode;
    private boolean isMemberList;

    /**
     * Grouping mode used both to build sections in getSections and to choose the right-hand text
     * in initItemView; it must be set before either runs.
     */
    private Constants.ACCOUNT_SORT_BY sortBy;
    private boolean isDescendingOrder;
    /**
     * Person whose name is drawn in bold; set by onItemClicked or setSelectedPerson.
     */
    private Person selectedPerson;
    /**
     * Flat list of every person in section order, rebuilt by buildHeaders and handed to the
     * listener on item clicks.
     */
    private List<Person> displayingPersonList;
    /**
     * People flagged as deleted, collected only while isAllowEditDeletePerson is false;
     * isAllChecked uses it to exclude them from the check-all count.
     */
    private List<Person> deletePersonList;
    private boolean isAllowEditDeletePerson = true;

    public void setAllowEditDeletePerson(boolean allowEditDeletePerson) {
        isAllowEditDeletePerson = allowEditDeletePerson;
    }

    public boolean isAllowEditDeletePerson() {
        return isAllowEditDeletePerson;
    }

    public AccountsMembersListView(Context context) {
        super(context);
    }

    public AccountsMembersListView(Context context,
                                   AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Handles the ACCOUNT_EDITED event: reloads the edited account from the cache by id and
     * replaces it in the flat display list, found by equals, or appends it if absent. The sections
     * themselves are not rebuilt here, only redrawn.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {

        if(event.isMe("ACCOUNT_EDITED")){

            Person applicant = (Person) event.getExtraData();
            if(applicant == null){
                return;
            }

            // The event's extra data is cast to Account, so this handler assumes the list holds
            // accounts.
            Account newAccount = CacheDataManager.getAccountById(((Account) applicant).getId());

            int index = displayingPersonList.indexOf(newAccount);

            if(index == -1){

                displayingPersonList.add(newAccount);

            }else {

                displayingPersonList.set(index, newAccount);
            }

            sectionListView.notifyChanged();
        }
    }

    public void notifyDataChange() {
        sectionListView.notifyChanged();
    }

    @Override
    protected void persistSavedView() {

    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.accounts_members_list_view, this);
        initUIControls(view);
        return view;
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        ltAction = view.findViewById(R.id.ltAction);
        btnMessage = ltAction.findViewById(R.id.btnMessage);
        // Each action button sends a copy of the current selected ids, so later selection changes
        // do not alter the list the listener received.
        btnMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getListener() != null) {
                    getListener().AML_MessageSelectedPeople(new ArrayList<>(getSelectedItems()));
                }
            }
        });
        btnMultiEdit = ltAction.findViewById(R.id.btnMultiEdit);
        btnMultiEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getListener() != null) {
                    getListener().AML_MultipleEditSelectedPeople(new ArrayList<>(getSelectedItems()));
                }
            }
        });
        btnRemove = ltAction.findViewById(R.id.btnRemove);
        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getListener() != null) {
                    getListener().AML_RemoveSelectedPeople(new ArrayList<>(getSelectedItems()));
                }
            }
        });

        // Remove and multi-edit are shown only to super users; message is always available.
        btnRemove.setVisibility(CacheDataManager.isSuperUser() ? View.VISIBLE : View.GONE);
        btnMultiEdit.setVisibility(CacheDataManager.isSuperUser() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void show() {

    }

    @Override
    protected int getListViewContainerResourceId() {
        return R.id.ltPersonListView;
    }

    @Override
    protected View inflateHeaderView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.account_group_item, null, false);
    }

    @Override
    protected boolean showNoResultView() {
        return true;
    }

    @Override
    protected void initHeaderView(View view, final SectionListView.Section<Person> group, int groupPosition) {
        TextView txtTitle = view.findViewById(R.id.txtTitle);
        TextView txtCount = view.findViewById(R.id.txtCount);
        final CheckBox chkSelect = view.findViewById(R.id.chkSelect);
        // Not focusable, so the checkbox does not take focus away from the list row's own click
        // handling.
        chkSelect.setFocusable(false);

        txtTitle.setText(group.getTitle());

        if (group.getItems().size() > 0) {
            txtCount.setText(String.valueOf(group.getItems().size()));
            chkSelect.setVisibility(View.VISIBLE);
        } else {
            txtCount.setText("0");
            chkSelect.setVisibility(View.GONE);
        }
        chkSelect.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // The new state is the inverse of the stored header selection, not of the
                // checkbox's drawn state.
                boolean isSelected = !isHeaderSelected(group.getId());

                if (isSelected) {
                    selectHeader(group.getId());
                } else {
                    deselectHeader(group.getId());
                }

                // Applies the header's new state to every person in the section, skipping deleted
                // people when editing is disallowed, so they never enter the selection.
                for (Person person : group.getItems()) {

                    if (!isAllowEditDeletePerson && isDeletePerson(person)) {
                        continue;
                    }
                    if (isSelected) {
                        selectItem(person.getId());
                    } else {
                        deselectItem(person.getId());
                    }
                }

                sectionListView.notifyChanged();

                // Unchecking anything means the whole list can no longer be fully checked, so the
                // host is told to clear its check-all state; checking leaves it to the host to
                // query isAllChecked.
                if (!isSelected) {
                    if (getListener() != null) {
                        getListener().AML_onListCheckAllChanged(false);
                    }
                }

                changeSavingStatus();
            }
        });
        chkSelect.setChecked(isHeaderSelected(group.getId()));
    }

    @Override
    protected View inflateItemView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.account_sub_item, null, false);
    }

    @Override
    protected void initItemView(View view, final SectionListView.Section<Person> group,
                                int groupPosition, final Person data, int itemPosition) {
        final TextView txtName = view.findViewById(R.id.txtName);
        final TextView txtCount = view.findViewById(R.id.txtCount);
        final CheckBox chkSelect = view.findViewById(R.id.chkSelect);
        final ViewGroup infoPanel = view.findViewById(R.id.info_panel);
        chkSelect.setFocusable(false);
        View logo = view.findViewById(R.id.logo);
        AvatarIndicatorImageGroupView avatarImageGroupView = view.findViewById(R.id.swimmerAvatar);
        txtName.setText(data.getFullNameInList());
        if (selectedPerson != null && selectedPerson.equals(data)) {
            txtName.setTypeface(UIHelper.defaultAppBoldFont);
        } else {
            txtName.setTypeface(UIHelper.defaultAppRegularFont);
        }
        txtCount.setVisibility(View.VISIBLE);
        logo.setVisibility(View.GONE);
        // Right-hand text per mode: LAST_IN shows the short last-sign-on date or nothing;
        // ONDECK_USERS hides the text and shows the logo for users of the app; LAST_JOINED and
        // ROSTER_GROUP show nothing; every other mode shows the member count for accounts or the
        // age for members.
        switch (sortBy) {
            case LAST_IN:
                if (TextUtils.isEmpty(data.getDateLastSignedOn())) {
                    txtCount.setText("");
                } else {
                    txtCount.setText(Utils.dateToShortDateString(data.getLastSignedOn()));
                    txtCount.setTypeface(UIHelper.defaultAppRegularFont);
                }
                break;
            // Casts to Account, so this mode assumes an account list.
            case ONDECK_USERS:
                txtCount.setVisibility(View.GONE);
                if (((Account) data).isUsesOndeck()) {
                    logo.setVisibility(View.VISIBLE);
                }
                break;
            case LAST_JOINED:
            case ROSTER_GROUP:
                txtCount.setText("");
                break;
            default:

                if (data instanceof Account) {
                    txtCount.setTypeface(UIHelper.defaultAppRegularFont);
                    // Only the first row of the section with id 1 gets the full formatted label;
                    // other rows show the bare number. Section ids come from sorted header
                    // positions in buildHeaders, so id 1 is the first header before empty sections
                    // were dropped.
                    if (group.getId() == 1 && isFirstItem(group, data)) {
                        txtCount.setText(
                                String.format(
                                        UIHelper.getResourceString(getContext(), R.string.label_account_sub_item_member_count),
                                        ((Account) data).getMemberCount()));
                    } else {
                        txtCount.setText(String.valueOf(((Account) data).getMemberCount()));
                    }
                    logo.setVisibility(((Account) data).isUsesOndeck() ? View.VISIBLE : View.GONE);
                } else {
                    txtCount.setTypeface(UIHelper.defaultAppRegularItalicFont);
                    if (group.getId() == 1 && isFirstItem(group, data)) {
                        txtCount.setText(String.format(UIHelper.getResourceString(getContext(), R.string.label_account_sub_item_age), data.getAge()));
                    } else {
                        txtCount.setText(String.valueOf(data.getAge()));
                    }
                }

                break;
        }

        if (isSelected(data.getId())) {
            txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
            chkSelect.setChecked(true);
        } else {
            txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            chkSelect.setChecked(false);
        }

        String url = data.getImageUrl();

        // The avatar is requested as a square of the swimmer_avatar_size dimension; accounts and
        // members get a URL built from their id, and any other Person keeps getImageUrl.
        int avatarWidth = avatarImageGroupView.getContext().getResources().getDimensionPixelSize(R.dimen.swimmer_avatar_size);
        int avatarHeight = avatarWidth;
        if (data instanceof Account) {
            url = AvatarImageGroupView.getAvatarUrlById(avatarWidth, avatarHeight, data.getId());
        } else if (data instanceof Member) {
            url = Member.getImageUrl(data.getId(), avatarWidth);
        }
        // Members also pass a date of birth to the avatar view; other types pass null.
        avatarImageGroupView.setData(url, R.color.gray, data instanceof Member ? ((Member) data).getDateOfBirth(true) : null);

        // When editing is allowed, nothing is treated as deleted.
        boolean isDeletedRecord = isAllowEditDeletePerson ? false : isDeletePerson(data);
        // Dim deleted people and hide their checkbox
        infoPanel.setAlpha(isDeletedRecord ? 0.5f : 1);
        // INVISIBLE rather than GONE keeps the row layout aligned with rows that do show a
        // checkbox.
        chkSelect.setVisibility(isDeletedRecord ? View.INVISIBLE : View.VISIBLE);

        if (!isDeletedRecord) {
            chkSelect.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    // Toggles this person in the selection and recolours the name at once, without
                    // a full list refresh.
                    boolean isSelected = !isSelected(data.getId());

                    if (isSelected) {
                        selectItem(data.getId());
                        txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                    } else {
                        deselectItem(data.getId());
                        // Deselecting one item also clears its section header, since that section
                        // is no longer fully selected; selecting does not re-check the header.
                        deselectHeader(group.getId());
                        txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                    }

                    if (!isSelected) {
                        if (getListener() != null) {
                            getListener().AML_onListCheckAllChanged(false);
                        }
                    }

                    changeSavingStatus();
                }
            });
        }
    }

    /**
     * True for an Account whose isDeleted is set or a Member whose isDeletedRecord is set; false
     * for null and for other Person types.
     */
    private boolean isDeletePerson(Person data) {
        return data != null && (((data instanceof Account) && ((Account) data).isDeleted())
                || ((data instanceof Member) && ((Member) data).isDeletedRecord()));
    }

    @Override
    protected void onSetSections(List<SectionListView.Section<Person>> sections) {
        super.onSetSections(sections);

        if (isMemberList) {
            memberCollapseMode = isAllBucketsCollapsed;
        } else {
            accountCollapseMode = isAllBucketsCollapsed;
        }
    }

    @Override
    protected void onToggleFinished() {
        if (isMemberList) {
            memberCollapseMode = isAllBucketsCollapsed;
        } else {
            accountCollapseMode = isAllBucketsCollapsed;
        }
    }

    @Override
    protected boolean dataEquals(Person data, Person other) {
        return data.getId() == other.getId();
    }

    /**
     * Sorts the caller's list in place by full name, ignoring case, in the current direction; the
     * grouping methods keep that order inside each section unless they re-sort. Sections left with
     * no items are then dropped, so empty roster or age-range headers are not shown.
     */
    protected List<Section<Person>> getSections(List<Person> items) {
        Collections.sort(items, new Comparator<Person>() {
            @Override
            public int compare(Person c1, Person c2) {
                return !isDescendingOrder ?
                        c1.getFullNameInList().compareToIgnoreCase(c2.getFullNameInList()) :
                        c2.getFullNameInList().compareToIgnoreCase(c1.getFullNameInList());
            }
        });
        List<Section<Person>> displaySections = new ArrayList<>();
        List<Section<Person>> initSections;

        switch (sortBy) {
            case AGE_RANGE:
                initSections = getSectionByAge(items);
                break;
            case ROSTER_GROUP:
                initSections = getSectionsByRoster(items);
                break;
            case LOCATION:
                initSections = getSectionsByLocation(items);
                break;
            case GENDER:
                initSections = getSectionsByGender(items);
                break;
            case LAST_IN:
                initSections = getSectionsByLastIn(items);
                break;
            case ONDECK_USERS:
                initSections = getSectionsByOnDeckUser(items);
                break;
            default:
                initSections = getSectionsAlphabetically(items);
                break;
        }
        for (int i = 0; i < initSections.size(); i++) {
            if (initSections.get(i).getItems().size() > 0) {
                displaySections.add(initSections.get(i));
            }
        }

        return displaySections;
    }

    /**
     * Groups by the upper-cased first character of the trimmed full name. Blank names, a lone
     * comma, or a first character that is not a letter go under "#": for example "anna" goes to
     * "A" and "3 Smith" to "#".
     */
    protected List<Section<Person>> getSectionsAlphabetically(List<Person> items) {
        Map<String, List<Person>> groupByHeader = new HashMap<>();
        List<String> headers = new ArrayList<>();

        for (Person person : items) {
            String headerName;

            if (TextUtils.isEmpty(person.getFullNameInList().trim()) ||
                    person.getFullNameInList().trim().equalsIgnoreCase(",") ||
                    !Character.isLetter(person.getFullNameInList().trim().charAt(0))) {
                headerName = "#";
            } else {
                headerName = person.getFullNameInList().trim().substring(0, 1).toUpperCase();
            }

            // headers keeps one entry per distinct key; buildHeaders sorts it afterwards.
            if (!headers.contains(headerName)) {
                headers.add(headerName);
            }

            if (!groupByHeader.containsKey(headerName)) {
                groupByHeader.put(headerName, new ArrayList<Person>());
            }

            groupByHeader.get(headerName).add(person);
        }
        return buildHeaders(headers, groupByHeader, true);
    }

    /**
     * Account lists have no roster, so they fall back to alphabetical grouping; otherwise every
     * item is cast to Member.
     */
    protected List<Section<Person>> getSectionsByRoster(List<Person> items) {
        if (items.size() > 0 && items.get(0) instanceof Account) {
            return getSectionsAlphabetically(items);
        }
        Map<String, List<Person>> groupByHeader = new HashMap<>();
        List<String> headers = new ArrayList<>();

        String headerName;
        // Every roster group from the cache becomes a header, even with no members; getSections
        // later removes the empty ones.
        for (RosterGroup rosterGroup : CacheDataManager.getSelectOptions().getRosters()) {
            headers.add(rosterGroup.getName());
        }
        headers.add("Unassigned");

        for (Person person : items) {

            RosterGroup rosterGroup = CacheDataManager.getSelectOptions()
                    .getRosterGroupById(((Member) person).getRosterGroupID());

            // Members whose roster id has no match in the cache go under "Unassigned".
            if (rosterGroup == null) {
                headerName = "Unassigned";
            } else {
                headerName = rosterGroup.getName();
            }

            if (!groupByHeader.containsKey(headerName)) {
                groupByHeader.put(headerName, new ArrayList<Person>());
            }

            groupByHeader.get(headerName).add(person);
        }

        return buildHeaders(headers, groupByHeader, true);
    }

    /**
     * Account lists fall back to alphabetical grouping; members are grouped by the name of the
     * location their location id resolves to, or "Unassigned" if the lookup returns null.
     */
    protected List<Section<Person>> getSectionsByLocation(List<Person> items) {
        if (items.size() > 0 && items.get(0) instanceof Account) {
            return getSectionsAlphabetically(items);
        }

        Map<String, List<Person>> groupByHeader = new HashMap<>();
        List<String> headers = new ArrayList<>();

        for (Person person : items) {
            String headerName;
            Location location = CacheDataManager.getSelectOptions().getLocationById(((Member) person).getLocationID(), true);
            if (location == null) {
                headerName = "Unassigned";
            } else {
                headerName = location.getName();
            }

            if (!headers.contains(headerName)) {
                headers.add(headerName);
            }

            if (!groupByHeader.containsKey(headerName)) {
                groupByHeader.put(headerName, new ArrayList<Person>());
            }

            groupByHeader.get(headerName).add(person);
        }

        return buildHeaders(headers, groupByHeader, true);
    }

    /**
     * Groups by the name of the sex code looked up for each person; every item is cast to Member,
     * and the lookup result is used without a null check.
     */
    protected List<Section<Person>> getSectionsByGender(List<Person> items) {
        Map<String, List<Person>> groupByHeader = new HashMap<>();
        List<String> headers = new ArrayList<>();

        for (Person person : items) {
            String headerName;
            SexCode sexCode = CacheDataManager.getAdditionalSelectOptions().getSexCodeById(((Member) person).getSexCode());
            headerName = sexCode.getName();

            if (!headers.contains(sexCode.getName())) {
                headers.add(headerName);
            }

            if (!groupByHeader.containsKey(sexCode.getName())) {
                groupByHeader.put(headerName, new ArrayList<Person>());
            }

            groupByHeader.get(headerName).add(person);
        }

        return buildHeaders(headers, groupByHeader, true);
    }

    /**
     * Splits people into "LAST IN" (with a last-sign-on date) and "OTHER" (without). Both keys are
     * pre-created so the later sort always finds a "LAST IN" list, but headers only gets the keys
     * that actually occur.
     */
    protected List<Section<Person>> getSectionsByLastIn(List<Person> items) {
        Map<String, List<Person>> groupByHeader = new HashMap<>();
        groupByHeader.put("LAST IN", new ArrayList<Person>());
        groupByHeader.put("OTHER", new ArrayList<Person>());

        List<String> headers = new ArrayList<>();

        for (Person person : items) {
            String headerName = null;

            if (TextUtils.isEmpty(person.getDateLastSignedOn())) {
                headerName = "OTHER";
            } else {
                headerName = "LAST IN";
            }

            if (!headers.contains(headerName)) {
                headers.add(headerName);
            }

            if (!groupByHeader.containsKey(headerName)) {
                groupByHeader.put(headerName, new ArrayList<Person>());
            }

            groupByHeader.get(headerName).add(person);
        }

        // Newest sign-on first: comparing c2 to c1 reverses natural date order. This sort ignores
        // isDescendingOrder, though the header order does not: ascending puts "LAST IN" before
        // "OTHER".
        Comparator<Person> orderByCallDate = new Comparator<Person>() {
            public int compare(Person c1, Person c2) {
                return c2.getLastSignedOn().compareTo(c1.getLastSignedOn());
            }
        };

        Collections.sort(groupByHeader.get("LAST IN"), orderByCallDate);

        return buildHeaders(headers, groupByHeader, true);
    }

    /**
     * Splits accounts into a section named by the upper-cased app label for users of the app and
     * an "OTHER" section; every item is cast to Account.
     */
    protected List<Section<Person>> getSectionsByOnDeckUser(List<Person> items) {
        Map<String, List<Person>> groupByHeader = new HashMap<>();
        List<String> headers = new ArrayList<>();

        String onDeckHeaderName = UIHelper.getResourceString(R.string.ondeck_label).toUpperCase();
        groupByHeader.put(onDeckHeaderName, new ArrayList<Person>());
        groupByHeader.put("OTHER", new ArrayList<Person>());

        for (Person person : items) {
            String headerName;
            if (!((Account) person).isUsesOndeck()) {
                headerName = "OTHER";
            } else {
                headerName = onDeckHeaderName;
            }

            if (!headers.contains(headerName)) {
                headers.add(headerName);
            }

            if (!groupByHeader.containsKey(headerName)) {
                groupByHeader.put(headerName, new ArrayList<Person>());
            }

            groupByHeader.get(headerName).add(person);
        }

        return buildHeaders(headers, groupByHeader, true);
    }

    /**
     * Buckets members into the cached best-time age groups, ordered by lower age bound in the
     * current direction. Headers come from every group, and buildHeaders is called with isSort
     * false so this numeric order survives instead of being sorted as text.
     */
    protected List<Section<Person>> getSectionByAge(List<Person> items) {
        Map<String, List<Person>> groupByHeader = new HashMap<>();
        List<String> headers = new ArrayList<>();
        List<AgeGroup> groups = new ArrayList<>(CacheDataManager.getBestTimeAgeGroups()); // Copy so the list can be sorted
        Collections.sort(groups, new Comparator<AgeGroup>() {
            @Override
            public int compare(final AgeGroup c1, AgeGroup c2) {
                // Subtraction comparator on lower bounds: for example bounds 9 and 11 give -2
                // ascending, so the 9 group comes first.
                return isDescendingOrder ? c2.getAgeLow() - c1.getAgeLow()
                        : c1.getAgeLow() - c2.getAgeLow();
            }
        });

        for (int i = 0; i < groups.size(); i++) {
            headers.add(groups.get(i).getAgeRangeName());
        }

        for (Person person : items) {
            Member member = (Member) person;

            for (int i = 0; i < groups.size(); i++) {
                // A member goes into the first group, in sorted order, whose range contains their
                // age. Members who fit no group are left out of every section and so are not
                // shown.
                if (groups.get(i).isInAgeRange(member.getAge())) {
                    String headerName = groups.get(i).getAgeRangeName();

                    if (!groupByHeader.containsKey(headerName)) {
                        groupByHeader.put(headerName, new ArrayList<Person>());
                    }

                    groupByHeader.get(headerName).add(person);
                    break;
                }
            }
        }

        // Within each age range, people are re-sorted by age in the current direction, replacing
        // the name order from getSections; a null entry counts as age 0.
        for (String header : headers) {
            List<Person> people = groupByHeader.get(header);
            if (!CollectionUtils.isEmpty(people)) {
                Collections.sort(people, new Comparator<Person>() {
                    @Override
                    public int compare(final Person o1, Person o2) {
                        int age1 = o1 == null ? 0 : o1.getAge();
                        int age2 = o2 == null ? 0 : o2.getAge();

                        return isDescendingOrder ? SortUtil.compareNumber(age2, age1)
                                : SortUtil.compareNumber(age1, age2);
                    }
                });
            }
        }
        return buildHeaders(headers, groupByHeader, false);
    }

    /**
     * Turns header names and the grouped people into sections. It optionally sorts the headers
     * case-insensitively in the current direction and assigns ids 1..n in header order. As a side
     * effect, it replaces displayingPersonList and deletePersonList, so both always reflect the
     * most recent build.
     */
    private List<Section<Person>>
    buildHeaders(List<String> headers,
                 Map<String, List<Person>> groupByHeader,
                 boolean isSort) {
        List<Section<Person>> sections = new ArrayList<>();

        if (isSort) {
            Collections.sort(headers, new Comparator<String>() {
                @Override
                public int compare(String c1, String c2) {
                    return isDescendingOrder ? c2.compareToIgnoreCase(c1)
                            : c1.compareToIgnoreCase(c2);
                }
            });
        }

        displayingPersonList = new ArrayList<Person>();
        deletePersonList = new ArrayList<>();

        for (int i = 0; i < headers.size(); i++) {
            SectionListView.Section<Person> section = new SectionListView.Section<>();
            List<Person> people = groupByHeader.get(headers.get(i));
            // A header with no grouped people, such as an unused roster, gets an empty section
            // rather than a null item list.
            if (people == null) {
                people = new ArrayList<>();
            }
            displayingPersonList.addAll(people);
            if (!isAllowEditDeletePerson && !CollectionUtils.isEmpty(people)) {
                for (Person person : people) {
                    if (isDeletePerson(person)) {
                        deletePersonList.add(person);
                    }
                }
            }

            // Each section gets its own copy of the people list, so later changes to the grouping
            // map do not affect it.
            section.setItems(new ArrayList<>(people));
            section.setTitle(headers.get(i));
            section.setHidden(false);
            section.setOpenned(true);
            section.setId(i + 1);

            sections.add(section);
        }

        return sections;
    }

    @Override
    protected void initEmptyView(View emptyView, Section section) {
        if (!(emptyView instanceof TextView)) {
            return;
        }
        TextView emptyText = (TextView) emptyView;
        emptyText.setText(UIHelper.getResourceString(getContext(), R.string.no_results));
        emptyText.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        emptyText.setMinLines(1);
        emptyText.setMaxLines(2);
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setHeight((int) UIHelper.dpToPixel(100));
        emptyText.setTextSize(18);
    }

    @Override
    public AccountsMembersListViewListener getListener() {
        return (AccountsMembersListViewListener) super.getListener();
    }

    @Override
    protected void onItemClicked(int sectionIndex, Person item) {
        if (!isAllowEditDeletePerson && isDeletePerson(item)) {
            return;
        }
        selectedPerson = item;
        if (getListener() != null) {
            getListener().AML_OnPeopleItemClicked(item, displayingPersonList);
        }
    }

    @Override
    protected void onRefresh() {
        getListener().AML_startRefreshingData();
    }

    public void setSelectedPerson(Person selectedPerson) {
        this.selectedPerson = selectedPerson;
    }

    public boolean isCollapseMode() {
        return isCollapsed();
    }

    @Override
    public void setTitle(String title) {
        // DO NOT DISPLAY TITLE ON THIS SCREEN
    }

    /**
     * Entry point for showing data. It clears the selection and hides the action bar first, then
     * stores the sort mode and direction. It decides member versus account from the first element,
     * so an empty list counts as accounts. The order matters: sortBy and isMemberList must be set
     * before getSections and setSections read them.
     */
    public void displayPersonList(List<Person> personList, Constants.ACCOUNT_SORT_BY sortBy, boolean isDescendingSort) {
        clearSelections();

        this.sortBy = sortBy;
        this.isDescendingOrder = isDescendingSort;
        if (personList.size() > 0 && personList.get(0) instanceof Member) {
            this.isMemberList = true;
        } else {
            this.isMemberList = false;
        }
        this.setSections(getSections(personList));
    }

    public void notifyPersonListChanged(List<Person> personList, Constants.ACCOUNT_SORT_BY sortBy, boolean isDescendingSort) {
        displayPersonList(personList, sortBy, isDescendingSort);
    }

    /**
     * Expands the action bar when at least one id is selected, otherwise collapses it.
     */
    private void changeSavingStatus() {
        if (getSelectedItems().size() > 0) {
            UIHelper.expand(ltAction);
        } else {
            UIHelper.collapse(ltAction);
        }
    }

    public List<Person> getDeletePersonList() {
        if (deletePersonList == null) {
            deletePersonList = new ArrayList<>();
        }
        return deletePersonList;
    }

    /**
     * Returns true when every selectable person is selected. With editing disallowed, deleted
     * people are excluded from the count: for example 10 displayed with 2 deleted means 8 selected
     * counts as all checked. An empty selection is never all checked.
     */
    public boolean isAllChecked() {
        if (getSelectedItems().size() == 0) {
            return false;
        }
        if (!isAllowEditDeletePerson &&
                (getSelectedItems().size() == getDisplayingPersonList().size() - getDeletePersonList().size())) {
            return true;
        }
        if (getSelectedItems().size() == getDisplayingPersonList().size()) {
            return true;
        }
        return false;
    }

    /**
     * Programmatic check-all used by the host, followed by an update of the action bar.
     */
    public void setCheckAll(boolean isCheckAll) {
        if (isCheckAll) {
            selectAll();
        } else {
            deselectAll();
        }

        changeSavingStatus();
    }

    @Override
    public void selectAll() {
        deselectAll();
        for (Section<Person> section : sectionListView.getSections()) {
            selectHeader(section.getId());
            for (Person person : section.getItems()) {
                if (!isAllowEditDeletePerson && isDeletePerson(person)) {
                    continue;
                }
                selectItem(person.getId());
            }
        }
        sectionListView.notifyChanged();
    }

    public void hideActionButtons() {
        ltAction.setVisibility(View.GONE);
    }

    /**
     * Hides the action bar outright instead of animating it closed, then empties the selection.
     */
    public void clearSelections() {
        hideActionButtons();
        deselectAll();
    }

    private boolean isCollapsed() {
        if (isMemberList) {
            return memberCollapseMode;
        }

        return accountCollapseMode;
    }

    private void setCollapsed(boolean isCollapsed) {
        if (isMemberList) {
            memberCollapseMode = isCollapsed;
        } else {
            accountCollapseMode = isCollapsed;
        }
    }

    /**
     * Lazily creates an empty list so callers such as isAllChecked work before any data has been
     * shown.
     */
    public List<Person> getDisplayingPersonList() {
        if (displayingPersonList == null) {
            displayingPersonList = new ArrayList<>();
        }
        return displayingPersonList;
    }

    /**
     * Uses indexOf, so equality follows the Person equals method, not the position being drawn.
     */
    private boolean isFirstItem(Section<Person> group, Person data) {
        return group.getItems().indexOf(data) == 0;
    }
}
