/*
 * Shows a paged, grouped list of people, either accounts or members, where the chosen sort mode
 * decides how each page is split into titled sections and how those sections are ordered. Each
 * page, whether passed to setDataForListView or fetched by the loader, goes through
 * parseDataListToSections. That method adds the page size to a running count and records the
 * server total, and that pair decides whether more pages may load. Selection, select-all and
 * highlighting work together, so rows ticked by the user are tinted and later pages join an active
 * select-all. The sort mode and the member-or-account flag are fields shared by the binding code
 * and every grouping helper.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.reflect.TypeToken;
import com.elrafen.core.R;
import com.elrafen.core.utilities.PersonDisplayUtils;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AgeGroup;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DataViewAccountInfo;
import com.elrafen.ondeck.entities.DataViewMemberInfo;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.Loader;
import com.vn.daltenor.iinterface.PaginatedLoader;
import com.vn.daltenor.widget.ExpandableRecyclerListView;
import com.vn.daltenor.widget.SectionListView.Section;
import com.vn.daltenor.widget.SectionRecyclerListView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AccountsMembersListView2 extends SectionRecyclerListView<Person> {
  private boolean isMemberList, isDescendingOrder;
  private boolean isAllowEditDeletePerson;
  /**
   * The current sort mode, read when grouping and when binding rows; parseDataListToSections may
   * switch it back to ALPHABET.
   */
  private Constants.ACCOUNT_SORT_BY sortBy = Constants.ACCOUNT_SORT_BY.ALPHABET;
  /**
   * The running number of items loaded so far across pages. Together with totalResult it drives
   * paging: more pages are offered only while this stays below the total.
   */
  private int countCurrentResult;
  /**
   * The total item count reported with the latest page, as given to parseDataListToSections.
   */
  private int totalResult;
  /**
   * Set by selectAllSection and read by notifyItems, so pages that load later are also selected
   * while select-all is active.
   */
  private boolean isSelectedAll;
  private SavedView savedView;
  /**
   * Looked up from the saved view's spec id and passed to the renderer that fills each child row's
   * extra values.
   */
  private DataTableViewSpecification dataTableViewSpecification;
  /**
   * True between beginRefresh and doneRefresh, and cleared again by reset and initData.
   */
  private boolean isRefreshing;

  public AccountsMembersListView2(Context context) {
    super(context);
    initData();
  }

  public AccountsMembersListView2(Context context, AttributeSet attrs) {
    super(context, attrs);
    initData();
  }

  public AccountsMembersListView2(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initData();
  }

  /**
   * Runs from every constructor, and noResultView is null-checked because it may not exist yet at
   * that point. Only reset and initData zero the counters.
   */
  public void initData() {
    countCurrentResult = 0;
    totalResult = 0;
    isRefreshing = false;
    if (noResultView != null) {
      noResultView.setVisibility(GONE);
    }
    setVisibilityLazyLoadView(GONE);
  }

  @Override
  public void reset() {
    // The counters are zeroed here because parseDataListToSections adds to countCurrentResult
    // instead of replacing it. Call reset before a fresh first page, or the earlier count is
    // carried over.
    countCurrentResult = 0;
    totalResult = 0;
    isRefreshing = false;
    this.isSelectedAll = false;
    super.reset();
  }

  public boolean selectedAll() {
    return isSelectedAll;
  }

  /**
   * Returns the ids of the selected people as strings, in the order that getAllSelectedItems gives
   * them.
   */
  public List<String> getSelectedItems() {
    List<String> selectedIds = new ArrayList<>();
    List<Person> selectedItems = getAllSelectedItems();
    for (Person item : selectedItems) {
      selectedIds.add(String.valueOf(item.getId()));
    }
    return selectedIds;
  }

  /**
   * Collects the ids of loaded items that are not selected, walking every section. If the
   * selection list is null, an empty list comes back instead of every id.
   */
  public List<Long> getUnSelectedItems() {
    List<Long> unSelectedIds = new ArrayList<>();
    List<Person> selectedItems = getAllSelectedItems();
    if (selectedItems != null) {
      for (Section<Person> section : getSections()) {
        for (Person item : section.getItems()) {
          if (!selectedItems.contains(item)) {
            unSelectedIds.add((long) item.getId());
          }
        }
      }
    }
    return unSelectedIds;
  }

  public void setAllowEditDeletePerson(boolean isAllowEditDeletePerson) {
    this.isAllowEditDeletePerson = isAllowEditDeletePerson;
  }

  /**
   * The spec is looked up by the saved view's spec id, so the saved view must be non-null here.
   * The same saved view is later passed to each paged fetch.
   */
  public void setSavedView(SavedView savedView) {
    this.savedView = savedView;
    this.dataTableViewSpecification = DataViewManager.getDataTableViewSpecificationMap().get(this.savedView.getSpecId());
  }

  @Override
  protected View onCreateGroupViewHolder(ViewGroup parent, int viewType) {
    return LayoutInflater.from(getContext()).inflate(R.layout.account_group_item, null, false);
  }

  @Override
  protected View onCreateChildViewHolder(ViewGroup parent, int viewType) {
    return LayoutInflater.from(getContext()).inflate(R.layout.account_sub_item, null, false);
  }

  @Override
  protected void onBindGroupViewHolder(View view, int groupPosition, Section section) {
    TextView txtTitle = view.findViewById(R.id.txtTitle);
    TextView txtCount = view.findViewById(R.id.txtCount);
    CheckBox chkSelect = view.findViewById(R.id.chkSelect);
    ImageView arrow = view.findViewById(R.id.menu_item_header_arrow);

    arrow.setVisibility(View.GONE);

    // Hide divider for the last section or an expanded section which is not empty
    View dividerView = view.findViewById(R.id.headerDividerView);
    if (dividerView != null) {
      dividerView.setVisibility((section.isOpenned() && section.getItems() != null && section.getItems().size() > 0)
              || groupPosition == getGroupCount() - 1 ? View.GONE : View.VISIBLE);
    }

    // Made non-focusable so the checkbox does not take focus away from the header row.
    chkSelect.setFocusable(false);
    txtTitle.setText(section.getTitle());
    // Empty sections show a count of 0 and hide their checkbox, so they cannot be selected as a
    // group.
    if (section.getItems().size() > 0) {
      txtCount.setText(String.valueOf(section.getItems().size()));
      chkSelect.setVisibility(View.VISIBLE);
    } else {
      txtCount.setText("0");
      chkSelect.setVisibility(View.GONE);
    }
  }

  @Override
  protected void onBindChildViewHolder(View view, int groupPosition, int childPosition, Person item) {
    TextView txtCount = view.findViewById(R.id.txtCount);
    ImageView logo = view.findViewById(R.id.logo);
    AvatarIndicatorImageGroupView mAvatar = view.findViewById(R.id.swimmerAvatar);
    // Stores the avatar's pixel size as a view tag on each bind.
    mAvatar.setTag(R.id.tag_extra, mAvatar.getContext().getResources().getDimensionPixelSize(R.dimen.swimmer_avatar_size));
    TextView txtStatus = view.findViewById(R.id.txtStatus);
    View ll_info = view.findViewById(R.id.ll_info);
    View ll_gender = view.findViewById(R.id.ll_gender);
    // Views are reset to visible on each bind because rows are reused, and a branch below may have
    // hidden them for an earlier item.
    ll_info.setVisibility(View.VISIBLE);
    txtCount.setVisibility(View.VISIBLE);

    // The logo is loaded with the installed-app icon and hidden by default. The sort-mode branches
    // below show it again only for people who use the app.
    UIHelper.getODImageLoader(view.getContext()).load(logo, UIHelper.getUri(view.getContext(), R.drawable.ic_installed_app).toString(), 0, null);
    logo.setVisibility(View.GONE);
    view.findViewById(R.id.txtLastIn).setVisibility(View.GONE);

    // Accounts show their status from the account status options and hide the gender block. Any
    // other item is cast to DataViewMemberInfo and uses the member status options plus a short
    // gender label.
    if (item instanceof DataViewAccountInfo) {
      DataViewAccountInfo account = (DataViewAccountInfo) item;
      String statusText = UserDataManager.getClientModuleData()
              .getSelectOptions().getAccountStatusById(account.getStatusId()).getName();
      txtStatus.setText(statusText);
      txtStatus.setTextColor(UIHelper.getTextColorIDByStatus(getContext(), statusText));
      ll_gender.setVisibility(View.GONE);
    } else {
      DataViewMemberInfo member = (DataViewMemberInfo) item;
      String statusText = UserDataManager.getClientModuleData().getSelectOptions().getMemberStatusById(member.getStatus()).getName();
      txtStatus.setText(statusText);
      txtStatus.setTextColor(UIHelper.getTextColorIDByStatus(getContext(), statusText));
      ll_gender.setVisibility(View.VISIBLE);
      ((TextView) view.findViewById(R.id.txtGender)).setText(PersonDisplayUtils.Companion.getGenderShortName(member));
    }

    // LAST_IN swaps the count for the last-in text. ONDECK_USERS hides the info block and shows
    // the logo only when the item uses the app and its hasOndeck field is not hidden. Every other
    // mode shows the member count for accounts, or the age in italics for members unless the age
    // field is hidden.
    switch (sortBy) {
      case LAST_IN:
        view.findViewById(R.id.txtLastIn).setVisibility(View.VISIBLE);
        txtCount.setVisibility(View.GONE);

        break;
      case ONDECK_USERS:
        txtCount.setVisibility(View.GONE);
        ll_info.setVisibility(View.GONE);
        if (((DataViewAccountInfo) item).isUsesOndeck() && !item.isHiddenField("hasOndeck")) {
          logo.setVisibility(View.VISIBLE);
        }
        break;
      default:
        if (item instanceof DataViewAccountInfo) {
          txtCount.setTypeface(UIHelper.defaultAppRegularFont);
          txtCount.setText(MessageFormat.format(getResources().getText(R.string.label_ama_count_member).toString(), ((DataViewAccountInfo) item).getMemberCount()));
          logo.setVisibility(((DataViewAccountInfo) item).isUsesOndeck() ? View.VISIBLE : View.GONE);
        } else {
          txtCount.setTypeface(UIHelper.defaultAppRegularItalicFont);
          txtCount.setText(String.valueOf(item.getAge()));
          if (item.isHiddenField("age")) {
            txtCount.setVisibility(View.GONE);
          }
        }

        break;
    }

    // Selected rows get the highlight color because onSelectedItem sets the highlight flag on each
    // person it receives.
    int colorID = UIHelper.getResourceColor(item.isHighLight() ? R.color.ama_highlight_color : R.color.primary_white);
    view.findViewById(R.id.info_panel).setBackgroundColor(colorID);

    // Runs last, so the values from the data view specification are drawn over the defaults set
    // above.
    DataViewSpecificationUIRenderer.displayAMAValues(getContext(), (ViewGroup) view, item, dataTableViewSpecification, null);
  }

  @Override
  protected void onSelectedItem(List<Person> selectedItems, boolean isChecked) {
    super.onSelectedItem(selectedItems, isChecked);
    for (Person person : selectedItems) {
      person.setHighLight(isChecked);
    }
  }

  @Override
  protected int getHeaderCheckableViewId() {
    return R.id.chkSelect;
  }

  @Override
  protected int getItemCheckableViewId() {
    return R.id.chkSelect;
  }

  @Override
  protected int createHeaderItemId(Section<Person> section) {
    // The header id is the title's hash, or the section's index when the title is null. Two
    // sections with the same title therefore share an id.
    return section.getTitle() == null ? getSections().indexOf(section) : section.getTitle().hashCode();
  }

  @Override
  protected int createChildItemId(Person item) {
    // Child ids are the person's id, so the same person appearing in two sections gets the same id
    // in both.
    return item.getId();
  }

  @Override
  protected boolean supportPullToRefresh() {
    return true;
  }

  @Override
  protected ExpandableRecyclerListView.LazyLoadType getLazyLoadType() {
    return ExpandableRecyclerListView.LazyLoadType.COMBO;
  }

  @Override
  protected View getLazyLoadView() {
    return LayoutInflater.from(getContext()).inflate(R.layout.layout_prompt_load_more, null, false);
  }

  @Override
  protected boolean conditionShowLazyCombo() {
    // The load-more prompt appears only when the parent allows it and fewer items are loaded than
    // the total. For example, with 50 of 120 loaded it shows, and with 120 of 120 it does not.
    return super.conditionShowLazyCombo() && countCurrentResult < totalResult;
  }

  @Override
  protected boolean supportLazyLoad() {
    return true;
  }

  @Override
  protected Loader<Section<Person>> getLoader() {
    // Returns null once every item has loaded, which ends lazy loading.
    if (countCurrentResult < totalResult) {
      return new PaginatedLoader<Section<Person>>() {
        @Override
        public List<Section<Person>> loadNext(int skip, int take) {
          PaginatedResponse response;
          List items;
          if (isMemberList) {
            response = UserDataManager.getDataViewMembers(savedView, countCurrentResult, take);
            items = response.getItems(ApplicationDataManager.createGson(), new TypeToken<List<DataViewMemberInfo>>() {
            }.getType());
          } else {
            response = UserDataManager.getDataViewAccounts(savedView, countCurrentResult, take);
            items = response.getItems(ApplicationDataManager.createGson(), new TypeToken<List<DataViewAccountInfo>>() {
            }.getType());
          }

          // Grouping only this page means that a page's sections hold only that page's items.
          return parseDataListToSections(items, response.getCount());
        }
      };
    }
    return null;
  }

  @Override
  public void selectAllSection(boolean isChecked) {
    // Records the flag after the parent has applied the selection, so notifyItems can apply it
    // again later.
    super.selectAllSection(isChecked);
    this.isSelectedAll = isChecked;
  }

  @Override
  public void notifyItems() {
    super.notifyItems();
    // Re-applies select-all after the items change, so newly loaded rows join the selection and
    // are highlighted too.
    if (isSelectedAll) {
      selectAllSection(true);
    }
  }

  @Override
  public void doneRefresh() {
    isRefreshing = false;
    super.doneRefresh();
  }

  @Override
  public void beginRefresh() {
    isRefreshing = true;
    super.beginRefresh();
  }

  public boolean isRefreshing() {
    return isRefreshing;
  }

  @Override
  protected IProgressWatcher getProgressIndicator() {
    // Each call builds a new watcher with its own snackbar. Any snackbar still showing is
    // dismissed before a new one is made, so only one loading message is visible at a time.
    return new IProgressWatcher() {
      private Snackbar snackbar;

      @Override
      public void onTaskBegins() {
        // The load-more prompt is hidden while a page loads, so it cannot be tapped again during
        // the fetch.
        setVisibilityLazyLoadView(View.GONE);
        if (snackbar != null) {
          snackbar.dismiss();
          snackbar = null;
        }
        snackbar = Snackbar.make(getListView(), "Loading more " + (isMemberList ? "members" : "accounts") + "...", Snackbar.LENGTH_INDEFINITE);
        snackbar.show();
      }

      @Override
      public void onTaskEnds() {
        if (snackbar != null) {
          snackbar.dismiss();
          snackbar = null;
        }
      }

      @Override
      public void onInfo(float v, String s) {

      }
    };
  }

  @Override
  protected String getTextShowNoResult() {
    return "No " + (isMemberList ? "Member" : "Account") + " Found!";
  }

  @Override
  protected boolean showNoResultView() {
    return true;
  }

  /**
   * Also true before any data has arrived, because both counters start at 0.
   */
  protected boolean isLoadComplete() {
    return countCurrentResult >= totalResult;
  }

  /**
   * The flags are stored before parsing because the grouping helpers and the section comparator
   * read sortBy, isMemberList and isDescendingOrder. The given sections replace the current ones.
   */
  public void setDataForListView(
          List<? extends Person> itemList, int totalResult, Constants.ACCOUNT_SORT_BY sortBy, boolean isDecendingOrder, boolean isMemberList) {
    this.sortBy = sortBy;
    this.isMemberList = isMemberList;
    this.isDescendingOrder = isDecendingOrder;
    List<Section<Person>> newSections = parseDataListToSections(itemList, totalResult);
    setSections(newSections);
  }

  /**
   * Maps a sort mode to the field name that is checked for being hidden. ALPHABET, and any mode
   * not listed, uses last_name.
   */
  private String getSortKey(Constants.ACCOUNT_SORT_BY sortBy) {
    switch (sortBy) {
      case LAST_IN:
        return "mobileLastSignedOn";
      case ONDECK_USERS:
        return "hasOndeck";
      case GENDER:
        return "sex";
      case AGE_RANGE:
        return "age";
      case LOCATION:
        return "location_id";
      case ROSTER_GROUP:
        return "roster_group_id";
    }

    return "last_name";
  }

  /**
   * The counters are updated first, and then the first item alone decides whether the sort field
   * is hidden for the whole page.
   */
  private List<Section<Person>> parseDataListToSections(List<? extends Person> itemList, int totalResults) {
    countCurrentResult += itemList.size();
    this.totalResult = totalResults;
    if (sortBy != Constants.ACCOUNT_SORT_BY.ALPHABET && itemList.size() > 0) {
      // If the sort field is hidden, the view falls back to alphabetical order, tells the filter
      // panel through the event bus, warns the user and returns no sections for this page.
      if (itemList.get(0).isHiddenField(getSortKey(sortBy))) {
        sortBy = Constants.ACCOUNT_SORT_BY.ALPHABET;

        // let the filter menu panel change to alphabetical
        MessageEvent messageEvent = new MessageEvent("SAVED_SORT_SELECTED");
        messageEvent.setExtraData(sortBy);
        EventBus.getDefault().post(messageEvent);

        DialogHelper.displayWarningDialog(BaseActivity.getInstance(), "Selected sort info is hidden. Currently sort by Alphabet!");
        return new ArrayList<>();
      }
    }
    List<Section<Person>> sections = null;

    switch (sortBy) {
      case LAST_IN:
        sections = initSectionsLastIn(itemList);
        break;
      case ONDECK_USERS:
        sections = initSectionsOnDeckUsers(itemList);
        break;
      case GENDER:
        sections = getSectionsByGender(itemList);
        break;
      case AGE_RANGE:
        sections = getSectionByAge(itemList);
        break;
      case LOCATION:
        sections = initSectionsLocation(itemList);
        break;
      case ROSTER_GROUP:
        sections = initSectionsRoster(itemList);
        break;
      default:
        sections = initSectionsAlphabetically(itemList);
    }

    // Sections are ordered by title here except for AGE_RANGE, which keeps the age group order,
    // and ONDECK_USERS, which is already ordered. LAST_IN always sorts ascending, so LAST IN comes
    // before OTHER. For example, the titles M, A and Z become A, M, Z, or Z, M, A when the order
    // is descending.
    if (sortBy != Constants.ACCOUNT_SORT_BY.AGE_RANGE && sortBy != Constants.ACCOUNT_SORT_BY.ONDECK_USERS) {
      Collections.sort(sections, (o1, o2) -> {
        if (isDescendingOrder && sortBy != Constants.ACCOUNT_SORT_BY.ONDECK_USERS && sortBy != Constants.ACCOUNT_SORT_BY.LAST_IN) {
          return o2.getTitle().compareToIgnoreCase(o1.getTitle());
        }
        return o1.getTitle().compareToIgnoreCase(o2.getTitle());
      });
    }

    return sections;
  }

  /**
   * Groups people by the upper-cased first character of their list name, in order of first
   * appearance. Items inside a section keep their input order. For example, adams, Baker and allen
   * give A with adams and allen, and B with Baker.
   */
  private List<Section<Person>> initSectionsAlphabetically(List<? extends Person> itemSortList) {
    Map<Character, Section<Person>> mapSections = new LinkedHashMap<>();
    for (Person item : itemSortList) {
      char firstLetter = item.getFullNameInList().toUpperCase().charAt(0);
      if (!mapSections.containsKey(firstLetter)) {
        Section<Person> section = new Section<>();
        section.setTitle(String.valueOf(firstLetter));
        mapSections.put(firstLetter, section);
      }

      mapSections.get(firstLetter).getItems().add(item);
    }

    return new ArrayList<>(mapSections.values());
  }

  private List<Section<Person>> initSectionsRoster(List<? extends Person> itemSortList) {
    // Only the first item is checked; if it is an Account, the whole list falls back to
    // alphabetical grouping. Otherwise every item is cast to DataViewMemberInfo.
    if (itemSortList.size() > 0 && itemSortList.get(0) instanceof Account) {
      return initSectionsAlphabetically(itemSortList);
    }
    // The unspecified group's section is added first, so it exists even when every member has a
    // roster group. Members with an empty group name go into it.
    RosterGroup unSpecifiedGroup = ApplicationDataManager.createUnSpecifiedRosterGroup();
    Map<String, Section<Person>> mapSections = new LinkedHashMap<>();
    Section<Person> unSpecifiedSection = new Section<>();
    unSpecifiedSection.setTitle(unSpecifiedGroup.getName());
    mapSections.put(unSpecifiedGroup.getName(), unSpecifiedSection);

    for (Person item : itemSortList) {
      DataViewMemberInfo member = (DataViewMemberInfo) item;
      String groupName = member.getRosterGroupName();
      if (TextUtils.isEmpty(groupName)) {
        groupName = unSpecifiedGroup.getName();
      }

      if (!mapSections.containsKey(groupName)) {
        Section<Person> section = new Section<>();
        section.setTitle(groupName);
        mapSections.put(groupName, section);
      }

      mapSections.get(groupName).getItems().add(item);
    }

    // Members in each section are sorted by list name, ignoring case, in the chosen direction.
    for (Section<Person> section : mapSections.values()) {
      Collections.sort(section.getChildList(),
              (o1, o2) -> {
                if (isDescendingOrder) {
                  return o2.getFullNameInList().compareToIgnoreCase(o1.getFullNameInList());
                }
                return o1.getFullNameInList().compareToIgnoreCase(o2.getFullNameInList());

              });
    }

    return new ArrayList<>(mapSections.values());
  }

  /**
   * Works like the roster grouping, but the unspecified-location section is created only when some
   * member has an empty location name.
   */
  private List<Section<Person>> initSectionsLocation(List<? extends Person> itemSortList) {
    if (itemSortList.size() > 0 && itemSortList.get(0) instanceof Account) {
      return initSectionsAlphabetically(itemSortList);
    }
    Map<String, Section<Person>> mapSections = new LinkedHashMap<>();

    for (Person item : itemSortList) {
      DataViewMemberInfo member = (DataViewMemberInfo) item;
      String locationName = member.getLocationName();
      if (TextUtils.isEmpty(locationName)) {
        locationName = ApplicationDataManager.createUnSpecifiedLocation().getName();
      }

      if (!mapSections.containsKey(locationName)) {
        Section<Person> section = new Section<>();
        section.setTitle(locationName);
        mapSections.put(locationName, section);
      }

      mapSections.get(locationName).getItems().add(item);
    }

    for (Section<Person> section : mapSections.values()) {
      Collections.sort(section.getChildList(),
              (o1, o2) -> {
                if (isDescendingOrder) {
                  return o2.getFullNameInList().compareToIgnoreCase(o1.getFullNameInList());
                }
                return o1.getFullNameInList().compareToIgnoreCase(o2.getFullNameInList());

              });
    }

    return new ArrayList<>(mapSections.values());
  }

  /**
   * Both sections are always created, so an empty LAST IN or OTHER section still appears. Every
   * item is cast to DataViewAccountInfo.
   */
  private List<Section<Person>> initSectionsLastIn(List<? extends Person> itemSortList) {
    Map<String, Section<Person>> mapSections = new LinkedHashMap<>();
    Section<Person> lastInSection = new Section<>();
    String lastIn = "LAST IN";
    lastInSection.setTitle(lastIn);
    mapSections.put(lastInSection.getTitle(), lastInSection);
    Section<Person> otherSection = new Section<>();
    String others = "OTHER";
    otherSection.setTitle(others);
    mapSections.put(otherSection.getTitle(), otherSection);

    for (Person item : itemSortList) {
      DataViewAccountInfo account = (DataViewAccountInfo) item;
      String title = account.hasLastIn() ? lastIn : others;

      mapSections.get(title).getItems().add(item);
    }

    // Only OTHER is sorted by name; LAST IN keeps the order the items arrived in.
    Collections.sort(mapSections.get(others).getChildList(),
            (o1, o2) -> {
              if (isDescendingOrder) {
                return o2.getFullNameInList().compareToIgnoreCase(o1.getFullNameInList());
              }
              return o1.getFullNameInList().compareToIgnoreCase(o2.getFullNameInList());

            });

    return new ArrayList<>(mapSections.values());
  }

  /**
   * Splits accounts into app users and others. The names inside each section are always sorted
   * ascending, and the direction only swaps which section comes first.
   */
  private List<Section<Person>> initSectionsOnDeckUsers(List<? extends Person> itemSortList) {
    Map<String, Section<Person>> mapSections = new LinkedHashMap<>();
    String appUsers = UIHelper.getResourceString(R.string.label_mobile_app_users).toUpperCase();

    Section<Person> otherSection = new Section<>();
    String others = "OTHERS";
    otherSection.setTitle(others);
    mapSections.put(otherSection.getTitle(), otherSection);
    Section<Person> onDeckSection = new Section<>();
    onDeckSection.setTitle(appUsers);
    mapSections.put(onDeckSection.getTitle(), onDeckSection);

    for (Person item : itemSortList) {
      Account account = (Account) item;
      String title = account.isUsesOndeck() ? appUsers : others;

      mapSections.get(title).getItems().add(item);
    }

    for (Section<Person> section : mapSections.values()) {
      Collections.sort(section.getChildList(),
              (o1, o2) -> o1.getFullNameInList().compareToIgnoreCase(o2.getFullNameInList()));
    }

    List<Section<Person>> sections = new ArrayList<>();
    // Descending puts app users first; otherwise OTHERS leads. The section comparator skips this
    // mode, so this order is the final one.
    if (isDescendingOrder) {
      sections.add(mapSections.get(appUsers));
      sections.add(mapSections.get(others));
    } else {
      sections.add(mapSections.get(others));
      sections.add(mapSections.get(appUsers));
    }

    return sections;
  }

  /**
   * Makes one section per distinct gender text, in order of first appearance, and then sorts each
   * section by name in the chosen direction.
   */
  protected List<Section<Person>> getSectionsByGender(List<? extends Person> itemSortList) {
    Map<String, Section<Person>> mapSections = new LinkedHashMap<>();

    for (Person item : itemSortList) {
      DataViewMemberInfo member = (DataViewMemberInfo) item;
      String genderText = member.getGenderText();
      if (!mapSections.containsKey(genderText)) {
        Section<Person> section = new Section<>();
        section.setTitle(genderText);
        mapSections.put(genderText, section);
      }

      mapSections.get(genderText).getItems().add(item);
    }

    for (Section<Person> section : mapSections.values()) {
      Collections.sort(section.getChildList(),
              (o1, o2) -> {
                if (isDescendingOrder) {
                  return o2.getFullNameInList().compareToIgnoreCase(o1.getFullNameInList());
                }
                return o1.getFullNameInList().compareToIgnoreCase(o2.getFullNameInList());

              });
    }

    return new ArrayList<>(mapSections.values());
  }

  /**
   * Works on a copy of the cached age groups, so sorting it here does not reorder the cache.
   * Groups are ordered by lower age bound. For example, lows of 13, 9 and 11 give 9, 11, 13
   * ascending, or 13, 11, 9 descending.
   */
  protected List<Section<Person>> getSectionByAge(List<? extends Person> itemSortList) {
    Map<String, Section<Person>> mapSections = new LinkedHashMap<>();
    List<String> calculationAgeRange = new ArrayList<>();
    final List<AgeGroup> ageGroups = new ArrayList<>(CacheDataManager.getBestTimeAgeGroups());

    Collections.sort(ageGroups, (o1, o2) -> {
      if (isDescendingOrder) {
        return o2.getAgeLow() - o1.getAgeLow();
      }
      return o1.getAgeLow() - o2.getAgeLow();

    });

    for (int i = 0; i < ageGroups.size(); i++) {
      calculationAgeRange.add(ageGroups.get(i).getAgeRangeName());
    }

    // One section is created for each group before the members are placed, so empty age groups
    // still appear and sections follow the age order. Groups with the same range name share one
    // section.
    for (String ageRange : calculationAgeRange) {
      Section<Person> section = new Section<>();
      section.setTitle(ageRange);
      mapSections.put(section.getTitle(), section);
    }

    for (Person item : itemSortList) {
      Member member = (Member) item;
      // Each member goes into the first group, in sorted order, whose range holds their age. A
      // member whose age fits no group is left out of every section.
      for (int j = 0; j < ageGroups.size(); j++) {
        if (ageGroups.get(j).isInAgeRange(member.getAge())) {
          String ageRangeName = ageGroups.get(j).getAgeRangeName();
          if (!mapSections.containsKey(ageRangeName)) {
            Section<Person> section = new Section<>();
            section.setTitle(ageRangeName);
            mapSections.put(ageRangeName, section);
          }
          mapSections.get(ageRangeName).getItems().add(item);
          break;
        }
      }
    }

    return new ArrayList<>(mapSections.values());
  }

  @Override
  protected void onBindGridChildViewHolder(RecyclerView.ViewHolder viewHolder, int groupPosition, int childPosition, Person item) {

  }

  @Override
  protected ChildViewHolder onCreateGridChildViewHolder(ViewGroup parent, int viewType) {
    return null;
  }

}
