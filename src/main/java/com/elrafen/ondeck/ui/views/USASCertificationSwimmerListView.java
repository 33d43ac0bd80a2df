/*
 * Shows the cached roster members as a sectioned, selectable list from which USAS certifications
 * are run. showData copies the cached members and restores the saved sort. Every change of
 * keyword, customized filter or sort order goes through displaySwimmers, which filters with
 * doFilter and groups with getSections off the UI thread, then hands the sections to the base list
 * and records the flat displayedMembers. Each grouping helper fills a header list and a
 * key-to-members map, and buildHeaders turns them into numbered sections. Tapping a row or the run
 * button resolves member ids against displayedMembers and opens USASRunCertificationsFragment as a
 * dialog with the matched swimmers.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.mainset.model.SavedFilter;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.mainset.ui.views.editor.filter.DateRangeFilterEditor;
import com.elrafen.mainset.ui.widget.MsSearchView;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.AgeGroup;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.Gender;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.SexCode;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.managers.TUApplication;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.dialogs.SelectFilterDialog;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.swimcore.ui.fragments.RunmeetMeetSwimmersFragment;
import com.elrafen.ondeck.ui.fragments.USASCertificationFragment;
import com.elrafen.ondeck.ui.fragments.USASRunCertificationsFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.Logger;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.widget.SectionListView.Section;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Selection state (selectItem, selectHeader, getSelectedItems), sectionListView and
 * isAllBucketsCollapsed come from the base class. This class supplies the header and row views and
 * decides which members appear and in which sections.
 */
public class USASCertificationSwimmerListView extends BaseSectionListView<Member> {
    private ODSortButton btnSort;
    private ODIconButton btnToggle;
    private MsSearchView msSearchView;
    /**
     * Unfiltered copy of the cached members. showData and a successful refresh replace it, and
     * doFilter reads it on a background thread.
     */
    private List<Member> members;
    private ImageView imgFilter;
    private ImageView imgSearch;
    private View ltAction;

    private View searchViewPanel;
    /**
     * Current search text. It is matched case-insensitively as a substring of each member's list
     * name, and empty means no text filter.
     */
    private String keyword = "";
    /**
     * Flat list of the members in the sections last applied, in section order. runCertifications
     * resolves ids only against this list, so a selected member that the current filter hides is
     * not passed on.
     */
    private List<Member> displayedMembers;
    /**
     * Null means no customized filter. A non-default filter also turns the filter icon blue.
     */
    private CustomizedFilter selectedCustomizedFilter;
    /**
     * Set by cancelSearch and consumed by the next onSetSections, which then expands every
     * section.
     */
    private boolean isSearchCancelled;
    private USASMemberSortPopupView ltSortAction;
    /**
     * The enum constant itself carries the descending flag, so a flag set on one constant is seen
     * wherever that constant is read.
     */
    private Constants.USAS_MEMBER_SORT_BY sortCriterion = Constants.USAS_MEMBER_SORT_BY.ALPHABETICALLY;
    /**
     * Incremented by each displaySwimmers call. A finished task applies its result only if its id
     * is still the latest.
     */
    private int displayRequestId;

    public USASCertificationSwimmerListView(Context context) {
        super(context);
    }

    public USASCertificationSwimmerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated straight into this view, so mainView is this view and every
        // findViewById below searches its children.
        View mainView = inflater
                .inflate(R.layout.usas_certification_swimmer_listview, this);
        initUIControls(mainView);
        // viewName is also the key under which sort settings are saved and loaded, so it must be
        // set before showData calls loadSortSettings.
        viewName = USASCertificationSwimmerListView.class.getSimpleName();

        ltSortAction = (USASMemberSortPopupView) mainView.findViewById(R.id.ltSortAction);
        ltSortAction.setSortListener(new USASMemberSortPopupView.USASMemberSortPopupViewListener() {
            @Override
            public void onSortSelected(Constants.USAS_MEMBER_SORT_BY sortBy) {
                // Picking the criterion already in use returns at once, which leaves the popup
                // open and the order unchanged.
                if (sortCriterion != null && sortCriterion.equals(sortBy)) {
                    return;
                }
                sortCriterion = sortBy;
                // A new criterion always starts ascending, on both the button and the enum constant.
                sortCriterion.setDescendingOrder(false);
                btnSort.setDescendingOrder(false);
                btnSort.setStatus(false);
                // This is saved after btnSort is reset, because saveSortSettings reads the
                // descending flag from the button rather than from the enum.
                saveSortSettings(viewName);
                // The toggle icon goes back to its expanded look because buildHeaders opens every
                // rebuilt section.
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                displaySwimmers();
                dismissSortView();
            }

            @Override
            public void onDismiss() {
                dismissSortView();
            }
        });
        btnSort = (ODSortButton) mainView.findViewById(R.id.btnSort);
        btnSort.setListener(new ODSortButton.SortButtonListener() {
            @Override
            public void onOrderChanged(boolean descendingOrder) {
                // Reversing the order clears both item and header selection before redisplay.
                // changeSavingStatus then collapses the action bar, because nothing is selected
                // any more.
                sortCriterion.setDescendingOrder(descendingOrder);
                saveSortSettings(viewName);
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                clearListSelection();
                displaySwimmers();
                changeSavingStatus();
            }

            @Override
            public void onButtonClicked() {
                // The sort button opens or closes the popup. Its status flag marks the button as
                // active while the popup is open.
                if (ltSortAction.getVisibility() == View.GONE) {
                    displaySortPopup();
                    btnSort.setStatus(true);
                    UIUtil.hideSoftKeyboard(getActivity());
                } else {
                    dismissSortView();
                }
            }
        });

        imgFilter = (ImageView) mainView.findViewById(R.id.imgFilter);
        imgFilter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                UIUtil.hideSoftKeyboard(getActivity());
                // The chosen filter comes back through onCustomizedFilterChanged, which recolors
                // the icon and redisplays the list. Cancelling the dialog changes nothing.
                displayFilterByDialog();
            }
        });
        btnToggle = (ODIconButton) mainView.findViewById(R.id.btnToggle);
        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                // toggleListView comes from the base class. The icon is refreshed afterwards from
                // isAllBucketsCollapsed.
                toggleListView();
                setButtonCollapsedStatus();
            }
        });
        imgSearch = (ImageView) mainView.findViewById(R.id.imgSearch);
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchClicked(v);
            }
        });

        mainView.findViewById(R.id.cmdCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelSearch();
            }
        });
        searchViewPanel = mainView.findViewById(R.id.searchPanel);
        // The search view is built in code, given an id, and added into the ltPanelSearch
        // container.
        msSearchView = new MsSearchView(getContext());
        msSearchView.setId(Utils.getRandomInt());
        msSearchView.setHint(UIHelper
                .getResourceString(R.string.search_swimmer));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ((LinearLayout) mainView
                .findViewById(R.id.ltPanelSearch)).addView(msSearchView,
                params);
        // Only the keyword field of the search view is used. Its own filter area is hidden, and
        // filters come from the dialog opened by imgFilter.
        View filterContainer = msSearchView
                .findViewById(R.id.filterContainer);
        filterContainer.setVisibility(View.GONE);

        // If a keyword is already set when the view is inflated, the search panel opens with that
        // text filled in.
        if(!TextUtils.isEmpty(keyword)) {
            msSearchView.getKeywordsEditText().setText(keyword);
            onSearchClicked(mainView);
        }

        msSearchView
                .setFilterChangeListener(new MsSearchView.FilterAdapter() {
                    @Override
                    public void onTextChange(String newText,
                                             SavedFilter selectedFilter, SortCriterion selectedSortCriterion, boolean isDescending,
                                             DateRangeFilterEditor.DateRange dateRange) {
                        Logger.trace("Filter -->"
                                + (selectedFilter == null ? "NULL"
                                : selectedFilter.getName()));
                        // The keyword is also written into the saved view so that persistSavedView
                        // keeps it. Each text change starts a new displaySwimmers run, and older
                        // runs are discarded by their request id.
                        keyword = newText;
                        getSavedView().setTextSearch(keyword);
                        onSearchKeywordChanged();
                    }

                    @Override
                    public void onFilterChanged(String newText,
                                                SavedFilter selectedFilter, SortCriterion selectedSortCriterion, boolean isDescending,
                                                DateRangeFilterEditor.DateRange dateRange) {
                    }

                    @Override
                    public void onFilterDateRangeChanged(
                            DateRangeFilterEditor.DateRange filterDateRange) {

                    }
                });
        ltAction = mainView.findViewById(R.id.ltAction);
        ltAction.findViewById(R.id.btnRunCertification)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selected item ids are matched as strings against displayedMembers in
                        // runCertifications.
                        runCertifications(getSelectedItems());
                    }
                });
        return mainView;
    }

    @Override
    public void show() {

    }

    @Override
    public void showData() {
        // The saved view lives in a static field on USASCertificationFragment, so it outlives this
        // view. A fresh SavedView is used when none was stored.
        this.savedView = USASCertificationFragment.persistSavedView;
        if (this.savedView == null)
            this.savedView = new SavedView();
        // Must run after inflation, because loadSortSettings also sets the direction on btnSort.
        loadSortSettings(viewName);
        // The filter icon is blue only when a non-default customized filter is selected, and black
        // otherwise.
        DrawableHelper.changeDrawableColor(imgFilter, UIHelper.getResourceColor(getContext(), selectedCustomizedFilter != null && !selectedCustomizedFilter.isDefault() ? R.color.primary_blue : R.color.primary_black));
        members = new ArrayList<>(UserDataManager.getCachedMembers());
        displaySwimmers();
    }

    @Override
    public void initVariables() {
        displayedMembers = new ArrayList<>();
        // The customized filter is restored from the cache entry for the USAS certification filter
        // type.
        selectedCustomizedFilter = CacheDataManager.getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.USAS_CERTIFICATION_FILTER);
    }

    @Override
    public void restoreInstantState() {

    }

    @Override
    protected View inflateHeaderView() {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.usas_certification_swimmer_group_item, null, false);

        return view;
    }

    @Override
    protected void initHeaderView(View view, Section<Member> group, int groupPosition) {

        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        TextView txtCount = (TextView) view.findViewById(R.id.txtCount);
        CheckBox chkSelect = (CheckBox) view.findViewById(R.id.chkSelect);
        chkSelect.setFocusable(false);
        txtTitle.setText(group.getTitle());

        // The count shows the number of members in the section. The header checkbox is hidden when
        // the section has no members.
        if(group.getItems().size()>0){
            txtCount.setText(String.valueOf(group.getItems().size()));
            chkSelect.setVisibility(View.VISIBLE);
        } else {
            txtCount.setText("0");
            chkSelect.setVisibility(View.GONE);
        }

        chkSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header checkbox applies one state to the header and to every member in its
                // section. It then redraws the list and shows or hides the action bar.
                boolean isSelected = !isHeaderSelected(group.getId());
                if (isSelected) {
                    selectHeader(group.getId());
                } else {
                    deselectHeader(group.getId());
                }
                for (Member sItem : group.getItems()) {
                    if (isSelected) {
                        selectItem(sItem.getId());
                    } else {
                        deselectItem(sItem.getId());
                    }
                }
                sectionListView.notifyChanged();
                changeSavingStatus();
            }
        });

        // Set from the base selection on every bind, so a reused header view shows its current
        // section's state. setChecked does not trigger the click listener above.
        chkSelect.setChecked(isHeaderSelected(group.getId()));

        // The header row is shown only while its section is open.
        view.findViewById(R.id.ltGroupHeader).setVisibility(group.isOpenned() ? VISIBLE : View.GONE);
    }

    @Override
    protected View inflateItemView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.usas_certification_swimmer_sub_item, null, false);

        return view;
    }

    @Override
    protected void initItemView(View view, Section<Member> group, int groupPosition, Member data, int childPosition) {

        TextView txtName = (TextView) view.findViewById(R.id.txtName);
        TextView txtAge = (TextView) view.findViewById(R.id.txtAge);
        TextView txtGender = (TextView) view.findViewById(R.id.txtGender);
        ImageGroupView swimmerAvatar = (ImageGroupView) view.findViewById(R.id.swimmerAvatar);

        txtName.setText(data.getFullNameInList());
        // The gender label falls back to "n/a" when the member's sex code is not in the cached
        // select options.
        SexCode sexCode = CacheDataManager.getSelectOptions().getSexCodeById(data.getSexCode());
        txtGender.setText(sexCode == null ? "n/a" : sexCode.getLabel());
        txtAge.setText(String.valueOf(data.getAge()));
        swimmerAvatar.setUrl(data.getImageUrl(), R.color.gray);

        CheckBox chkSelect = (CheckBox) view.findViewById(R.id.chkSelect);
        chkSelect.setFocusable(false);
        chkSelect.setChecked(isSelected(data.getId()));
        chkSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselecting a member also deselects its section header, so the header no longer
                // shows the whole section as chosen.
                if (!isSelected(data.getId())) {
                    selectItem(data.getId());
                } else {
                    deselectItem(data.getId());
                    deselectHeader(group.getId());
                }
                changeSavingStatus();
            }
        });

        View icStart = view.findViewById(R.id.icStart);
        View icBackNoLedge = view.findViewById(R.id.icBackNoLedge);
        View icBack = view.findViewById(R.id.icBack);

        // Each certification icon is green once that certification is recorded (the forward start
        // flag, or a non-empty backward start date) and gray otherwise.
        UIHelper.setImageBackground(icStart, UIHelper.getDrawable(getContext(), !data.isFinishRunningForwardCertification() ? R.drawable.ic_start_swimming_gray : R.drawable.ic_start_swimming_green));
        UIHelper.setImageBackground(icBackNoLedge, UIHelper.getDrawable(getContext(), TextUtils.isEmpty(data.getBackwardStartNoLedgeCertDate()) ? R.drawable.ic_backstroke_gray : R.drawable.ic_backstroke_green));
        UIHelper.setImageBackground(icBack, UIHelper.getDrawable(getContext(), TextUtils.isEmpty(data.getBackwardStartCertDate()) ? R.drawable.ic_backstroke2_gray : R.drawable.ic_backstroke2_green));
        // The USAS badge is visible only when the member has finished running certification.
        view.findViewById(R.id.icnUSAS).setVisibility(!data.isFinishRunningCertification() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected boolean dataEquals(Member data1, Member data2) {
        // Members are the same list entry when their ids match, whatever their other fields hold.
        return data1.getId() == data2.getId();
    }

    @Override
    protected int getListViewContainerResourceId() {
        return R.id.ltSwimmers;
    }

    @Override
    protected boolean showNoResultView() {
        return true;
    }

    @Override
    protected void initEmptyView(View emptyView, Section section) {
        // Only a TextView empty view is styled. Any other view is left as the base class built it.
        if (!(emptyView instanceof TextView)) {
            return;
        }

        TextView mEmptyView = (TextView) emptyView;
        mEmptyView.setText("No members found!");
        mEmptyView.setTextColor(UIHelper.getResourceColor(
                getContext(), R.color.gray));
        mEmptyView.setMinLines(1);
        mEmptyView.setMaxLines(2);
        mEmptyView.setGravity(Gravity.CENTER);
        // 100 dp is converted to pixels so the empty message keeps the same height on every screen
        // density.
        mEmptyView.setHeight((int) UIHelper.dpToPixel(100));
        mEmptyView.setTextSize(18);
    }

    @Override
    protected void onItemClicked(int itemPosition, Member data) {
        UIUtil.hideSoftKeyboard(getActivity());
        // A row tap bypasses the checkboxes and opens the run-certifications dialog for that one
        // swimmer.
        onSwimmerSelected(data, displayedMembers);
    }

    @Override
    protected void onRefresh() {
        // Fetches all members again. On success the list is rebuilt from the refreshed cache, and
        // an error leaves the current list in place.
        UserDataManager.getAllMembers(new BaseDataManager.DataManagerListener<List<Member>>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(List<Member> obj) {
                members = new ArrayList<>(UserDataManager.getCachedMembers());
                displaySwimmers();
                UserDataManager.filterUSASMembers(null, false, null, null);
            }

            @Override
            public void onError(String message) {
            }
        }, getActivity().getDefaultProgressWatcher(UIHelper
                .getResourceString(getContext(),
                        R.string.label_filtering_members)));
    }

    @Override
    protected void onSetSections(List<Section<Member>> sections) {
        super.onSetSections(sections);
        // After a cancelled search, the first set of sections that arrives is fully expanded, and
        // the collapsed flag is reset so the toggle icon matches.
        if (isSearchCancelled) {
            isSearchCancelled = false;
            isAllBucketsCollapsed = false;
            sectionListView.expandAll();
        }
        setButtonCollapsedStatus();
    }

    @Override
    protected void onToggleFinished() {

    }

    @Override
    protected void persistSavedView() {
        // The saved view is stored on USASCertificationFragment, where showData reads it.
        USASCertificationFragment.persistSavedView = getSavedView();
    }

    @Override
    protected boolean onHeaderClicked(int headerIndex, Section section) {
        // The base handling runs first, so isAllBucketsCollapsed is current when the icon is
        // updated.
        super.onHeaderClicked(headerIndex, section);
        setButtonCollapsedStatus();
        return false;
    }

    /**
     * Runs on the background thread from displaySwimmers. The name sort runs first and reorders
     * the passed list in place. Every grouping helper adds members in list order, so members stay
     * name-sorted inside each section whatever the criterion.
     */
    protected List<Section<Member>> getSections(List<Member> membersToBeShown) {
        List<Section<Member>> mainSections = new ArrayList<Section<Member>>();
        UserDataManager.sortMembersByName(membersToBeShown, sortCriterion.isDescendingOrder());
        // Any criterion not listed here, including ALPHABETICALLY, groups by first letter.
        switch (sortCriterion) {
            case AGE_GROUP:
                mainSections = getSectionsByAgeGroup(membersToBeShown);
                break;
            case ROSTER_GROUP:
                mainSections = getSectionsByRoster(membersToBeShown);
                break;
            case LOCATION:
                mainSections = getSectionsByLocation(membersToBeShown);
                break;
            case GENDER:
                mainSections = getSectionsByGender(membersToBeShown);
                break;
            default:
                mainSections = getSectionsAlphabetically(membersToBeShown);
                break;
        }
        List<Section<Member>> sections;
        sections = new ArrayList<>();
        // Empty sections are dropped here. They arise for roster and age-group grouping, whose
        // headers come from option lists rather than from the members. Kept sections keep the ids
        // buildHeaders gave them, so the ids can have gaps.
        for(int i = 0; i < mainSections.size(); i++) {
            if(mainSections.get(i).getItems().size() > 0) {
                sections.add(mainSections.get(i));
            }
        }
        return sections;
    }

    private void displaySwimmers() {
        // The progress watcher belongs to whichever activity is current when the run starts.
        IProgressWatcher watcher = CoreAppService.getInstance()
                .getCurrentActivity().getDefaultProgressWatcher(UIHelper
                        .getResourceString(getContext(), R.string.message_waiting));
        // Filtering and grouping run off the UI thread on the shared pool, so several calls in
        // quick succession can finish out of order; only the most recently started one is applied,
        // and displayedMembers is set on the UI thread.
        final int requestId = ++displayRequestId;
        new AsyncTask<Void, Void, List<Section<Member>>>() {
            @Override
            protected List<Section<Member>> doInBackground(
                    Void... params) {
                List<Section<Member>> sections = getSections(doFilter());
                return sections;
            }

            @Override
            protected void onPreExecute() {
                watcher.onTaskBegins();
            }

            @Override
            protected void onPostExecute(
                    List<Section<Member>> sections) {
                // The watcher ends for every task, stale or not, so each onTaskBegins is matched.
                watcher.onTaskEnds();
                // For example, if runs 1 and 2 are started and run 1 finishes last,
                // displayRequestId is 2, so run 1's sections are thrown away.
                if (requestId != displayRequestId) {
                    return;
                }
                List<Member> shownMembers = new ArrayList<>();
                for (Section<Member> section : sections) {
                    shownMembers.addAll(section.getItems());
                }
                displayedMembers = shownMembers;
                // Any open sort popup is closed once the new sections are applied.
                ltSortAction.setVisibility(View.GONE);
                setSections(sections);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void displaySortPopup() {
        ltSortAction.setCurrentSortByValue(sortCriterion);
        ltSortAction.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the search panel, focuses the keyword field with the keyboard, and marks the search
     * icon blue while searching.
     */
    private void onSearchClicked(View v) {
        searchViewPanel.setVisibility(View.VISIBLE);
        UIUtil.showKeyboard(null, (EditText) msSearchView
                .findViewById(R.id.model_input_search), true);
        DrawableHelper.changeDrawableColor(imgSearch, getContext().getResources().getColor(R.color.primary_blue));
    }

    /**
     * Clearing the text removes the keyword filter. isSearchCancelled makes the next onSetSections
     * expand every section.
     */
    private void cancelSearch() {
        isSearchCancelled = true;
        msSearchView.getKeywordsEditText().setText("");
        searchViewPanel.setVisibility(View.GONE);
        DrawableHelper.changeDrawableColor(imgSearch, getContext().getResources().getColor(R.color.primary_black));
    }

    private void onSearchKeywordChanged() {
        displaySwimmers();
    }

    /**
     * A member is kept only if it passes both tests: the customized filter, when one is set, and
     * the keyword as a case-insensitive substring of the list name. For keyword "an", "Brown, Ann"
     * matches and "Smith, Joe" does not. A null members list gives an empty result.
     */
    private List<Member> doFilter() {
        List<Member> filteredMembers = new ArrayList<Member>();
        if (members != null) {
            for (int i = 0; i < members.size(); i++) {
                Member m = members.get(i);
                if ((selectedCustomizedFilter == null || ApplicationDataManager.isMatchedWithAllFilterOptions(selectedCustomizedFilter ,members.get(i)))
                        && (TextUtils.isEmpty(keyword) || m
                        .getFullNameInList().toLowerCase()
                        .contains(keyword.toLowerCase()))) {
                    filteredMembers.add(members.get(i));
                }
            }
        }
        return filteredMembers;
    }

    /**
     * Stores the filter, recolors the icon the same way showData does, and redisplays the list.
     */
    private void onCustomizedFilterChanged(CustomizedFilter customizedFilter) {
        this.selectedCustomizedFilter = customizedFilter;
        DrawableHelper.changeDrawableColor(imgFilter, UIHelper.getResourceColor(getContext(), this.selectedCustomizedFilter != null && !this.selectedCustomizedFilter.isDefault() ? R.color.primary_blue : R.color.primary_black));
        displaySwimmers();
    }

    private void displayFilterByDialog() {
        DialogHelper.displaySelectFilterDialog(getActivity(), Constants.FILTER_TYPE.USAS_CERTIFICATION_FILTER, new SelectFilterDialog.SelectFilterDialogListener() {
            @Override
            public void onDoneButtonClicked(CustomizedFilter customizedFilter) {
                onCustomizedFilterChanged(customizedFilter);
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }

    private void dismissSortView() {
        ltSortAction.setVisibility(View.GONE);
        btnSort.setStatus(false);
    }

    /**
     * Stores the criterion's value together with the button's descending flag under the given
     * screen name.
     */
    protected void saveSortSettings(String viewName) {
        SortSettings sortSettings = new SortSettings();
        sortSettings.setSortValue(sortCriterion.getValue());
        sortSettings.setDescending(btnSort.isDescendingOrder());
        SortSettingsHelper.saveSortSettingsByScreenName(viewName, sortSettings);
    }

    protected void loadSortSettings(String viewName) {
        SortSettings sortSettings = SortSettingsHelper.getSortSettingsByScreenName(viewName);
        // The stored sort value is used as an index into the enum's values(), so it must lie
        // between zero and the number of constants minus one. Any other value throws
        // ArrayIndexOutOfBoundsException.
        sortCriterion = Constants.USAS_MEMBER_SORT_BY.values()[sortSettings.getSortValue()];
        sortCriterion.setDescendingOrder(sortSettings.isDescending());
        btnSort.setDescendingOrder(sortSettings.isDescending());
    }

    /**
     * Empties both the header and the item selection collections and collapses the action bar. It
     * does not redraw the list by itself.
     */
    public void clearListSelection() {
        getHeaderSelectedItems().clear();
        getSelectedItems().clear();
        UIHelper.collapse(ltAction);
    }

    /**
     * The key is the upper-cased first letter of the trimmed list name. Blank names, a lone comma,
     * and names starting with a non-letter go under "#". For example, "smith, Ann" becomes "S" and
     * "3rd Lane" becomes "#".
     */
    protected List<Section<Member>> getSectionsAlphabetically(
            List<Member> membersToBeSorted) {
        Map<String, List<Member>> itemsGroupedByName = new HashMap<>();
        List<String> sectionHeaders = new ArrayList<>();
        for (Member m : membersToBeSorted) {
            String key;
            // The short-circuit order matters: the first-character test runs only after the
            // trimmed name is known to be non-empty.
            if (TextUtils.isEmpty(m.getFullNameInList().trim())
                    || m.getFullNameInList().trim().equalsIgnoreCase(",")
                    || !Character.isLetter(m.getFullNameInList()
                    .trim().toCharArray()[0])) {
                key = "#";
            } else {
                key = m.getFullNameInList().trim().substring(0, 1)
                        .toUpperCase();
            }
            // Headers are collected in first-seen order, and buildHeaders sorts them afterwards.
            if (!sectionHeaders.contains(key)) {
                sectionHeaders.add(key);
            }
            if (!itemsGroupedByName.containsKey(key)) {
                itemsGroupedByName.put(key, new ArrayList<Member>());
            }
            itemsGroupedByName.get(key).add(m);
        }
        return buildHeaders(sectionHeaders, itemsGroupedByName);
    }

    protected List<Section<Member>> getSectionsByLocation(
            List<Member> membersToBeSorted) {
        Map<String, List<Member>> itemsGroupedByLocation = new HashMap<>();
        List<String> sectionHeaders = new ArrayList<>();
        for (Member m : membersToBeSorted) {
            Location location = CacheDataManager.getSelectOptions().getLocationById(m.getLocationID(), true);
            // Members whose location is not found in the cached options are grouped under
            // "Unassigned".
            String locationName = location == null ? "Unassigned" : location.getName();
            if (!sectionHeaders.contains(locationName)) {
                sectionHeaders.add(locationName);
            }
            if (!itemsGroupedByLocation.containsKey(locationName)) {
                itemsGroupedByLocation.put(locationName,
                        new ArrayList<Member>());
            }
            itemsGroupedByLocation.get(locationName).add(m);
        }
        return buildHeaders(sectionHeaders, itemsGroupedByLocation);
    }

    protected List<Section<Member>> getSectionsByRoster(
            List<Member> membersToBeSorted) {
        Map<String, List<Member>> itemsGroupedByRoster = new HashMap<>();
        List<String> sectionHeaders = new ArrayList<>();

        // Every roster from the select options becomes a header even when no member is in it, plus
        // "Unassigned" for members without a matching roster. buildHeaders then sorts "Unassigned"
        // alphabetically among the roster names.
        for (RosterGroup item : CacheDataManager.getSelectOptions().getRosters()) {
            sectionHeaders.add(item.getName());
        }
        sectionHeaders.add("Unassigned");

        for (Member m : membersToBeSorted) {
            RosterGroup rosterGroup = CacheDataManager.getSelectOptions().getRoster(m.getRosterGroupID());
            String rosterName = rosterGroup == null?"Unassigned":rosterGroup.getName();
            if (!itemsGroupedByRoster.containsKey(rosterName)) {
                itemsGroupedByRoster.put(rosterName,
                        new ArrayList<Member>());
            }
            itemsGroupedByRoster.get(rosterName).add(m);
        }
        return buildHeaders(sectionHeaders, itemsGroupedByRoster);
    }

    protected List<Section<Member>> getSectionsByAgeGroup(
            List<Member> membersToBeSorted) {

        Map<String, List<Member>> itemsGroupedByAgeGroup = new HashMap<>();
        List<String> sectionHeaders = new ArrayList<>();

        List<AgeGroup> bestTimeAgeGroups = new ArrayList<>(CacheDataManager.getBestTimeAgeGroups());
        // Groups are ordered by lower age first. Ties with a lower age of zero are broken by
        // getAgeHigh, and other ties by getAgeHighValue. Every comparison is reversed when the
        // order is descending. For example, ascending 9-10 against 11-12 gives 9 - 11 = -2, so
        // 9-10 comes first.
        Collections.sort(bestTimeAgeGroups, new Comparator<AgeGroup>() {
            @Override
            public int compare(AgeGroup group1, AgeGroup group2) {
                if (group1.getAgeLow() != group2.getAgeLow()) {
                    return sortCriterion.isDescendingOrder() ? (group2.getAgeLow() - group1.getAgeLow())
                            : (group1.getAgeLow() - group2.getAgeLow());
                }
                if (group1.getAgeLow() == 0) {
                    return sortCriterion.isDescendingOrder() ?
                            (group2.getAgeHigh() - group1.getAgeHigh())
                            : (group1.getAgeHigh() - group2.getAgeHigh());
                }
                return sortCriterion.isDescendingOrder() ? (group2.getAgeHighValue() - group1.getAgeHighValue())
                        : (group1.getAgeHighValue() - group2.getAgeHighValue());
            }
        });

        for (int i = 0; i < bestTimeAgeGroups.size(); i++) {
            AgeGroup item = bestTimeAgeGroups.get(i);
            sectionHeaders.add(item.getAgeRangeName());
        }
        for (Member m : membersToBeSorted) {
            if (m == null)
                continue;
            // Each member goes into the first age group, in the sorted order, whose range contains
            // its age. When ranges overlap, the sort direction therefore decides the section, and
            // a member in no range appears in no section.
            for (int i = 0; i < bestTimeAgeGroups.size(); i++) {
                AgeGroup ag = bestTimeAgeGroups.get(i);
                if (ag.isInAgeRange(m.getAge())) {
                    String key = ag.getAgeRangeName();
                    if (!itemsGroupedByAgeGroup.containsKey(key)) {
                        itemsGroupedByAgeGroup.put(key,
                                new ArrayList<Member>());
                    }
                    itemsGroupedByAgeGroup.get(key).add(m);
                    break;
                }
            }
        }
        // Headers are not re-sorted, so the numeric age order from the comparator is kept instead
        // of an alphabetical one.
        return buildHeaders(sectionHeaders, itemsGroupedByAgeGroup, false);
    }

    private String getGenderKey(Member m) {
        Gender gender = CacheDataManager.getSelectOptions().getGenderById(m.getGender());
        if (gender == null) {
            // Members whose gender is not in the cached options get an empty key, which sorts
            // first in ascending order.
            return "";
        }
        return gender.getName();
    }

    protected List<Section<Member>> getSectionsByGender(
            List<Member> membersToBeSorted) {
        Map<String, List<Member>> itemsGroupedByKey = new HashMap<>();
        List<String> sectionHeaders = new ArrayList<>();
        for (Member m : membersToBeSorted) {

            String key = getGenderKey(m);

            if (!sectionHeaders.contains(key)) {
                sectionHeaders.add(key);
            }
            if (!itemsGroupedByKey.containsKey(key)) {
                itemsGroupedByKey.put(key, new ArrayList<Member>());
            }
            itemsGroupedByKey.get(key).add(m);

        }
        return buildHeaders(sectionHeaders, itemsGroupedByKey);
    }

    private List<Section<Member>> buildHeaders(
            List<String> sectionHeaders,
            Map<String, List<Member>> groupedByFilter) {
        return buildHeaders(sectionHeaders, groupedByFilter, true);
    }

    /**
     * Turns each header into an open, visible section holding a copy of its members, or an empty
     * list when the map has no entry. With shouldSortHeader the titles are sorted
     * case-insensitively and reversed when descending, so in ascending order "#" comes before the
     * letters. Ids are 1-based positions in the final header order.
     */
    private List<Section<Member>> buildHeaders(
            List<String> sectionHeaders,
            Map<String, List<Member>> groupedByFilter, boolean shouldSortHeader) {
        List<Section<Member>> headers = new ArrayList<>();

        if (shouldSortHeader) {
            Collections.sort(sectionHeaders, new Comparator<String>() {
                public int compare(String o1, String o2) {
                    if (sortCriterion.isDescendingOrder()) {
                        return o2.compareToIgnoreCase(o1);
                    } else {
                        return o1.compareToIgnoreCase(o2);
                    }
                }
            });
        }

        for (int i = 0; i < sectionHeaders.size(); i++) {
            Section<Member> header = new Section<Member>();
            List<Member> tempItems = groupedByFilter
                    .get(sectionHeaders.get(i)) == null ? new ArrayList<Member>()
                    : groupedByFilter.get(sectionHeaders.get(i));
            header.setItems(new ArrayList<Member>(tempItems));
            header.setTitle(sectionHeaders.get(i));
            header.setHidden(false);
            header.setOpenned(true);
            header.setId(i + 1);
            headers.add(header);
        }
        return headers;
    }

    @Override
    public void setTitle(String title) {
    }

    /**
     * The "more" icon shows when every section is collapsed, and the "less" icon otherwise.
     */
    protected void setButtonCollapsedStatus() {
        if (isAllBucketsCollapsed) {
            btnToggle
                    .setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
        } else {
            btnToggle
                    .setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        }
    }

    private void onSwimmerSelected(Member selectedMember,
                                  List<Member> sectionItems) {
        // A row tap passes just the tapped member's id, so the dialog opens with a one-swimmer
        // list.
        runCertifications(Arrays.asList(String.valueOf(selectedMember.getId())));
    }
    /**
     * Collects members from displayedMembers whose id, as a string, equals one of the given ids,
     * keeping the order of rosterIds. Ids with no displayed member are skipped.
     */
    private void runCertifications(List<String> rosterIds) {
        Bundle bundle = new Bundle();
        List swimmerList = new ArrayList();
        for(String id : rosterIds){
            for(Member member : this.displayedMembers){
                if(id.equals(String.valueOf(member.getId()))){
                    swimmerList.add(member);
                    break;
                }
            }
        }
        // The first matched swimmer is passed as the current item. If no id matched, nothing is
        // opened.
        if (swimmerList.isEmpty()) {
            return;
        }
        // The swimmers go under the "Swimmers" key as a UIObjectList, which
        // USASRunCertificationsFragment receives in its bundle.
        bundle.putSerializable("Swimmers", new UIObjectList(swimmerList.get(0), swimmerList));
        TUApplication
                .getInstance()
                .getTUViewHelper()
                .getViewNavigation()
                .displayDialogFragment(
                        getContext(),
                        bundle,
                        UIHelper.getResourceString(R.string.label_run_certifications),
                        USASRunCertificationsFragment.class);
    }

    private void changeSavingStatus() {
        // The action bar with the run button is expanded while at least one item is selected, and
        // collapsed otherwise.
        if(getSelectedItems().size() > 0) {
            UIHelper.expand(ltAction);
        } else {
            UIHelper.collapse(ltAction);
        }
    }

    public void refreshData() {
        // Redraws the rows so the checkboxes reflect the current selection, then runs the base
        // selection-changed handling.
        sectionListView.notifyChanged();
        super.onSelectionChanged();
    }

    public void onViewResumed() {
        EditText searchInputText = msSearchView.getKeywordsEditText();
        // If the search field still holds text when the view resumes, the search panel is reopened
        // so the active keyword stays visible.
        if(!TextUtils.isEmpty(searchInputText.getText())) {
            onSearchClicked(imgSearch);
        }
    }
}
