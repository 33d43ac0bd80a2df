/*
 * Builds a two-pane browser for video owners. A sectioned list of related models sits under a
 * search bar that scrolls away, and picking a model shows that model's videos in a second section
 * list. Loaded videos go to initLeftSections, which a subclass supplies, and its completion
 * callback restores checkbox state, feeds the navigation view and can open the item named by the
 * "data.id" argument. Opening a model sets selectingItem, fetches and caches the model's videos in
 * the background if needed, then filters and renders them. handleBackPressed reverses that switch.
 * The fragment-wide state is selectingItem, leftItemsSelected, selectedDateRange and the inherited
 * isLeftViewVisible, and every argument getter expects the Bundle that onCreate installs.
 */
package com.elrafen.mainset.ui.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.collection.SimpleArrayMap;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.core.R;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.Event;
import com.elrafen.mainset.model.RelatedVideoModel;
import com.elrafen.mainset.model.SavedFilter;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.mainset.model.VideoStats;
import com.elrafen.mainset.model.VideoStatsQuery;
import com.elrafen.mainset.model.VideoType;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IVideoService;
import com.elrafen.mainset.service.request.VideoBrowseParam;
import com.elrafen.mainset.ui.views.editor.filter.DateRangeFilterEditor;
import com.elrafen.mainset.ui.widget.MsSearchView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.ConversionUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.vn.daltenor.commons.Logger;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.ICancelableTask;
import com.vn.daltenor.iinterface.IFilter;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.Loader;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.ExpandableRecyclerListView;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;
import com.vn.daltenor.widget.SectionListView;
import com.vn.daltenor.widget.SectionRecyclerListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Master/detail base where T is the related model listed in the left pane and BaseVideo is the
 * detail item; subclasses supply left item views, left sectioning and the related VideoType.
 */
public abstract class BaseVideoRelatedFragment<T extends RelatedVideoModel> extends BaseAwareVideoFragment<T, BaseVideo> implements BaseTabFragment.TabVisibilityRequestAware{

    /**
     * First part of the preference key built in getDateRangePrefKey, under which the chosen date
     * range is saved per related type, has-video mode and team user.
     */
    public static final String DATE_RANGE_FILTER_PREFIX = "video_producer_date_range_filter";
    public static final String DETAIL_CLASS_VIDEOS = "detail_class_videos";
    /**
     * Same string as the literal key that hasActions reads from the arguments.
     */
    public static final String HAS_ACTION = "hasActions";
    public static final String HIDDENT_IDS = "hiddent_ids";
    public static final String LAST_JOINED = "last_joined";
    public static final String LOCATION = "location";
    public static final String MENU_ID = "menuId";
    public static final String ROSTER = "roster";
    /**
     * Same string as the literal key that showList reads to pre-check left items when nothing has
     * been selected yet.
     */
    public static final String SELECTED_IDS = "selected_ids";
    public static final String SHOW_VIDEO_INFO = "show_video_info";

    /**
     * Created in createLeftView, so it stays null until the view exists; onPageSelected checks for
     * that.
     */
    AppBarLayout appBarLayout;
    CoordinatorLayout coordinatorLayout;
    protected MsSearchView searchView;

    protected SectionRecyclerListView<T> leftSectionListView;
    ListView.OnItemClicked<T> onLeftOnItemClicked;
    /**
     * Model whose videos the detail list shows, set by markAsSelected and cleared by
     * handleBackPressed; null means no model is open.
     */
    protected T selectingItem = null;
    /**
     * Created on the first selection event and kept across list rebuilds, so showList can re-check
     * the same ids after the left list's own selection is cleared.
     */
    protected Set<T> leftItemsSelected;
    /**
     * Read from preferences only when the date-range filter is shown, otherwise it stays null; a
     * range of kind All is the only case that turns on lazy loading and the load-more footer.
     */
    protected DateRangeFilterEditor.DateRange selectedDateRange;
    protected BaseTabFragment.TabVisibilityRequest tabVisibilityRequest;
    /**
     * Title captured by gotoDetail just before the detail title replaces it, and restored by
     * handleBackPressed.
     */
    String originalTitle;
    public static final String START_DATE = "start_date";

    @Override
    protected void resetData() {
        super.resetData();
        if(leftSectionListView != null) {
            leftSectionListView.setVisibilityLazyLoadView(View.GONE);
        }
        if(sectionListView != null){
            Logger.trace("Reset " + getClass().getName());
            sectionListView.reset();
            sectionListView.setSections(new ArrayList<>());
        }
    }
    @Override
    protected void onGotData() {
        super.onGotData();
        if(leftSectionListView != null && selectedDateRange != null && selectedDateRange.getDayDiff().equals(DateRangeFilterEditor.DateRange.DayDiff.All)) {
            leftSectionListView.setVisibilityLazyLoadView(View.VISIBLE);
        }
        if(selectingItem != null){
            selectingItem.setVideoList(null);
            showRelatedItems(selectingItem);
        }
    }

    @Override
    public void setRequest(BaseTabFragment.TabVisibilityRequest request) {
        this.tabVisibilityRequest = request;
    }

    /**
     * Defaults to true when the argument is absent.
     */
    protected boolean showVideoInfo() {
            return getArguments().getBoolean(SHOW_VIDEO_INFO, true);
    }

    public SectionRecyclerListView<T> getLeftSectionListView() {
        return leftSectionListView;
    }

    @Override
    protected boolean hasActions() {
        // Uses the HAS_ACTION key literally; defaults to false.
        return getArguments().getBoolean("hasActions", false);
    }

    @Override
    protected boolean hasRecordVideoAction() {
        // The record action needs all three: editing enabled, a coach user, and not being in
        // import mode ("import.video").
        return Constants.editVideoEnabled()
                && CacheDataManager.isCoach()
                && !getArguments().getBoolean("import.video", false);
    }

    public void setOnLeftOnItemClicked(ListView.OnItemClicked<T> onLeftOnItemClicked) {
        this.onLeftOnItemClicked = onLeftOnItemClicked;
    }

    protected boolean loadHasVideo() {
        // Also selects the HASVIDEO or ALL segment of the date-range preference key.
        return getArguments().getBoolean("load.data.has.video", true);
    }

    protected boolean enableSelectionMode() {
        // When true, left clicks toggle checkboxes instead of opening the detail view, and
        // onCreate hides the options menu.
        return getArguments().getBoolean("enableSelectionMode", false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Dereferences leftSectionListView directly, so createLeftView must have run before
        // resume; an activity-style host with an empty left list reloads on every resume.
        boolean hasNoData = leftSectionListView.getSections() == null || leftSectionListView.getSections().size() == 0;
        if (showAsActivity() && hasNoData) {
            reloadData();
        }
    }

    @Override
    protected void addLayoutLeftToolbarToContainer(LinearLayout containerForActionBar, LinearLayout layoutLeftToolbar, LinearLayout.LayoutParams layoutParams) {
        containerForActionBar.addView(layoutLeftToolbar, 0, layoutParams);
    }

    @Override
    protected void setSelectedSortValue(SortValue sortValue) {
        this.selectedSortValue = sortValue;
        if (selectingItem != null) {
            showRelatedItems(selectingItem);
        }
    }

    @Override
    protected void onRequestRecordVideo() {
        // Prefers the model open in the detail view and falls back to the navigation view's
        // current item; for the Swimmeets type the item is cast to Event, so T must be Event
        // there.
        T selectedItem = selectingItem != null ? selectingItem : simpleNavigationView.getCurrentItem();
        if(selectedItem == null) return;
        VideoProducerFragment.startRecordVideoIntent(getContext(),
                getRelatedType(),
                new int[]{ selectedItem.getId()}, getRelatedType() == VideoType.Swimmeets? (Event)selectedItem : null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    protected boolean showAsActivity() {
        return getArguments().getBoolean("showAsActivity", false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every argument getter in this class calls getArguments() without a null check, so an
        // empty Bundle is installed first; missing keys then fall back to each getter's default.
        if(getArguments() == null) {
            setArguments(new Bundle());
        }

        super.onCreate(savedInstanceState);

        // Selection mode runs after super.onCreate and turns off the options menu while marking
        // the fragment as selected.
        if (enableSelectionMode()) {
            setHasOptionsMenu(false);
            setIsSelected(true);
        }
    }

    @Override
    public void onPageSelected() {
        super.onPageSelected();
        if (this.appBarLayout != null) {
            appBarLayout.setExpanded(true, true);
        }

    }

    @Override
    public String getTitle() {
        // Uses the "title" argument if present; otherwise it copies the main toolbar's title, or
        // an empty string when the host activity has no such toolbar.
        String title = getArguments() == null? null : getArguments().getString("title");
        if (TextUtils.isEmpty(title)) {
            Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.main_toolbar);
            if (toolbar != null) {
                title = (String) toolbar.getTitle();
            } else {
                title = "";
            }
        }

        return title;
    }

    protected abstract List<SectionListView.Section<T>> getSections(SortCriterion sortCriterion, List<T> list);

    /**
     * Must eventually run onDone once the left sections are rendered, because showList does its
     * selection restore, navigation setup and auto-open there; the returned task is stored in
     * showListTask.
     */
    protected abstract ICancelableTask initLeftSections(List<BaseVideo> items, boolean showProgress, Runnable onDone);

    protected void notifyDialogStateChange() {
    }

    @Override
    View createLeftView() {
        // Builds the view tree: a CoordinatorLayout whose AppBarLayout holds the search view, with
        // the left list placed below it so the search bar scrolls with the list.
        coordinatorLayout = new CoordinatorLayout(getContext());
        coordinatorLayout.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white));
        appBarLayout = new AppBarLayout(getContext());
        coordinatorLayout.addView(appBarLayout, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        // The left list's layout params anchor to this id further down, so the id must be set
        // before the list is added.
        appBarLayout.setId(R.id.viewAppBarLayout);

        searchView = new MsSearchView(getContext());
        searchView.setHint(getResources().getString(R.string.search_swim_meet));
        searchView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.bg_mainView_gray_light, getActivity().getTheme()));
        searchView.findViewById(R.id.model_button_filter).setVisibility(View.GONE);
        searchView.setInputInteraction(null);
        searchView.switchToVerticalMode();
        int padding = (int) UIHelper.dpToPixel(5);
        searchView.setPadding(padding, padding, padding, padding);

        // Must run after searchView is created, because the default hook writes sort items and the
        // default sort into it.
        onInitFilterBar();

        searchView.setFilterChangeListener(new MsSearchView.FilterChangeListener() {
            @Override
            public void onFilterDateRangeChanged(DateRangeFilterEditor.DateRange dateRange) {

                // Changing the date range flags a reload, saves the range under the per-type
                // preference key, clears both lists and reloads with the new range.
                mustLoadData = true;
                selectedDateRange = dateRange;
                onSaveDateRangeToPref(dateRange);
                resetData();
                reloadData();

            }

            @Override
            public void onFilterChanged(String text, SavedFilter savedFilter, SortCriterion sortCriterion,boolean desc,  DateRangeFilterEditor.DateRange dateRange) {
                onTextChange(text, savedFilter, sortCriterion, desc, dateRange);
            }

            @Override
            public void onTextChange(String text, SavedFilter savedFilter, SortCriterion sortCriterion, boolean desc, DateRangeFilterEditor.DateRange dateRange) {
                // Typing real text removes "data.id", so the next showList will not jump into that
                // item's detail view.
                if(!TextUtils.isEmpty(text)) {
                    getArguments().remove("data.id");
                }
                // The last argument is true only when the search text is empty.
                filterList(text, savedFilter, sortCriterion,desc, TextUtils.isEmpty(text));
            }
        });

        searchView.setShowDateRangeSelection(showLeftDateRangeFilter());
        // Using the class name as the prefix keeps each subclass's search settings apart.
        searchView.setPrefix(this.getClass().getName());
        // The saved range is restored only when a subclass turns the filter on; by default
        // selectedDateRange stays null and lazy loading stays off.
        if(showLeftDateRangeFilter()){
            selectedDateRange = getDateRangeFromPref();
            LogUtils.d("DATE ON PREF: " + selectedDateRange);
            searchView.setDateRange(selectedDateRange);
        }

        appBarLayout.addView(searchView, new AppBarLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams)searchView.getLayoutParams();
        // The search bar scrolls out with the list, comes back as soon as the user scrolls back,
        // and snaps fully open or shut.
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);

        // Anonymous list subclass whose hooks mostly forward to overridable methods of the
        // fragment, so subclasses customise the left list without subclassing the list widget.
        leftSectionListView = new SectionRecyclerListView<T>(getContext()) {
            @Override
            protected void onSelectionChanged() {
                super.onSelectionChanged();
                notifyDialogStateChange();
            }

            @Override
            protected void onSelectedItem(List<T> selectedItems, boolean selected) {
                super.onSelectedItem(selectedItems, selected);
                if (leftItemsSelected == null) {
                    leftItemsSelected = new HashSet<T>();
                }
                LogUtils.d("IS CHECKED :" + selected);
                if (selected) {
                    leftItemsSelected.addAll(selectedItems);
                } else {
                    leftItemsSelected.removeAll(selectedItems);
                }

            }

            @Override
            protected void onBindChildViewHolder(View convertView, int groupIndex, int childIndex, T data) {
                initLeftItemView(convertView, getSections().get(groupIndex), groupIndex, data, childIndex);
            }

            @Override
            protected void onRefresh() {
                onRefreshLeftView();
            }

            @Override
            protected LinearLayout getToolbarContainer() {
                // The expand/collapse toolbar lives in the search view's extra container, which is
                // made visible here.
                LinearLayout containerForToolBar = (LinearLayout) searchView.findViewById(R.id.extraItemsContainer1);
                containerForToolBar.setVisibility(View.VISIBLE);
                return containerForToolBar;
            }

            @Override
            protected boolean showNoResultView() {
                // Shows the list's empty view only while the left pane is the visible one.
                return isLeftViewVisible;
            }

            @Override
            protected ModernListView setupToolbar(LinearLayout containerForToolBar) {
                MsToolBar msToolBar = new MsToolBar(getContext());
                msToolBar.setDefaultItemWidth(getResources().getDimensionPixelSize(R.dimen.smallGap));
                // Redraws the collapse action's icon from isExpandedAll: the "less" icon when
                // every group is open, the "more" icon otherwise, tinted black.
                msToolBar.setItemDecoration(new com.vn.daltenor.iinterface.ItemDecoration<MsToolBar.ActionItem>() {
                    @Override
                    public void decorate(View item, int postion, MsToolBar.ActionItem item2, boolean selected) {
                        if (item2.getDrawableId() == R.drawable.collapse) {
                            ImageView iconView = (ImageView) item.findViewById(R.id.bottomBar_image);
                            iconView.setImageDrawable(UIHelper.getVectorDrawable(getContext(), leftSectionListView.isExpandedAll() ? R.drawable.ic_collapse_less_white_24dp : R.drawable.ic_collapse_more_white_24dp));
                            DrawableHelper.changeDrawableColor(iconView, ContextCompat.getColor(getContext(), R.color.black));
                        }
                    }
                });

                MsToolBar.ActionItem expandCollapsAction =
                        new MsToolBar.ActionItem(0, R.drawable.collapse);
                // Toggles all groups at once and then refreshes the toolbar so the decoration
                // swaps the icon.
                expandCollapsAction.setClickHandler(new Runnable() {
                    @Override
                    public void run() {
                        if (leftSectionListView.isExpandedAll()) {
                            leftSectionListView.collapseAll();
                        } else {
                            leftSectionListView.expandAll();
                        }
                        msToolBar.refreshView();
                    }
                });
                msToolBar.setItems(Arrays.asList(expandCollapsAction));
                // Stored so the group-visibility listener and onLazyLoadDone can refresh the icon
                // later.
                listActionToolbar = msToolBar;
                return msToolBar;
            }

            @Override
            protected int createChildItemId(T item) {
                return createLeftChildItemId(item);
            }

            @Override
            protected View onCreateChildViewHolder(ViewGroup parent, int viewType) {
                return createLeftItemView(parent, viewType);
            }

            @Override
            protected void onBindGroupViewHolder(View convertView, int groupIndex, SectionListView.Section group) {
                TextView tvHeader = convertView.findViewById(R.id.workoutList_header_title);
                tvHeader.setText(group.getTitle());
                TextView tvTotal = convertView.findViewById(R.id.workoutList_header_total);
                // The header count is the number of items in that group.
                tvTotal.setText(String.valueOf(group.getItems().size()));
                tvTotal.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                View arrowView = convertView.findViewById(R.id.menu_item_header_arrow);
                arrowView.setVisibility(group.isOpenned() ? View.VISIBLE : View.GONE);
                convertView.findViewById(R.id.workoutList_header_checkAll).setVisibility(View.GONE);
                View dividerView = convertView.findViewById(R.id.headerDividerView);
                if (dividerView != null) {
                    // Hides the divider under the last group, under an open group and under a
                    // hidden group.
                    dividerView.setVisibility(groupIndex == getGroupCount() - 1 || group.isOpenned() || group.isHidden() ?
                            View.GONE : View.VISIBLE);
                }
            }

            @Override
            protected boolean equals(T item1, T item2) {
                return item1.equals(item2);
            }

            @Override
            protected View onCreateGroupViewHolder(ViewGroup parent, int viewType) {
                return LayoutInflater.from(getContext()).inflate(R.layout.workout_listview_item_header, null);
            }

            @Override
            protected int createHeaderItemId(SectionListView.Section<T> group) {
                // The header id is the section's position found by equals; it shifts if sections
                // are reordered, and List.indexOf gives -1 for a section not in the list.
                return getSections().indexOf(group);
            }

            @Override
            protected int getCheckboxVisibility(SectionListView.Section<T> group, int groupIndex) {
                // Checkboxes appear only in selection mode, and even then only if a subclass
                // overrides getLeftCheckboxVisibility, whose defaults return GONE.
                if (!enableSelectionMode()) {
                    return View.GONE;
                }

                return getLeftCheckboxVisibility(group, groupIndex);
            }

            @Override
            protected int getHeaderCheckableViewId() {
                return getItemHeaderLeftCheckableViewId();
            }

            @Override
            protected int getItemCheckableViewId() {
                return getItemLeftCheckableViewId();
            }

            @Override
            protected int getCheckboxVisibility(T item, int groupIndex, int childIndex) {
                if (!enableSelectionMode()) {
                    return View.GONE;
                }
                return getLeftCheckboxVisibility(item, groupIndex, childIndex);
            }

            @Override
            protected boolean supportPullToRefresh() {
                return true;
            }

            @Override
            protected boolean supportLazyLoad() {
                // Forwards to the fragment, so lazy loading follows the selected date range.
                return BaseVideoRelatedFragment.this.supportLazyLoad();
            }

            @Override
            protected ExpandableRecyclerListView.LazyLoadType getLazyLoadType() {
                return ExpandableRecyclerListView.LazyLoadType.ACTION;
            }

            @Override
            protected boolean allowListViewSupportNestedScroll() {
                return true;
            }

            @Override
            protected Loader<SectionListView.Section<T>> getLoader() {
                return getLoaderLeftSectionListView();
            }

            @Override
            protected IProgressWatcher getProgressIndicator() {
                return getDefaultProgressWatcher();
            }

            @Override
            protected void onLoadDone(int loadTimes) {
                // Every finished lazy-load pass expands all groups through onLazyLoadDone.
                BaseVideoRelatedFragment.this.onLazyLoadDone();
            }

            @Override
            protected int getChildPosInserted(List<T> sectionItems, T newItem) {
                return BaseVideoRelatedFragment.this.getChildPosInserted(sectionItems, newItem);
            }

            @Override
            protected int getParentPosInserted(List<SectionListView.Section<T>> sections, SectionListView.Section<T> newSection) {
                return BaseVideoRelatedFragment.this.getParentPosInserted(sections, newSection);
            }

            @Override
            protected View getLazyLoadView() {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_load_more, null, false);
            }

            @Override
            protected boolean enableToolBar() {
                return true;
            }

            @Override
            protected void onBindGridChildViewHolder(RecyclerView.ViewHolder viewHolder, int groupIndex, int childIndex, T data) {
            }

            @Override
            protected ChildViewHolder onCreateGridChildViewHolder(ViewGroup parent, int viewType) {
                return null;
            }
        };

            // Keeps the expand/collapse icon current when a single group opens or closes;
            // listActionToolbar is null until setupToolbar has run.
            leftSectionListView.setOnGroupVisibilityChange(new SectionListView.OnGroupVisibilityChange() {
                @Override
                public void onGroupVisibilityChanged(int index, boolean expanded) {
                    if(listActionToolbar == null) {
                        return;
                    }
                    listActionToolbar.refreshView();
                }
            });
        // The "exclusiveSelection" argument picks single selection over multi-selection; without
        // selection mode the list has no selection at all.
        if (enableSelectionMode()) {
            boolean exclusiveSelection = getArguments().getBoolean("exclusiveSelection", false);
            leftSectionListView.setSelectionMode(exclusiveSelection ? SectionListView.SelectionMode.Exclusive
                    : SectionListView.SelectionMode.MultiSelection);
        } else {
            leftSectionListView.setSelectionMode(SectionListView.SelectionMode.None);
        }

        leftSectionListView.setOnItemClicked(new ListView.OnItemClicked<Object>() {
            @Override
            public boolean clicked(int position, Object model) {
                // Header clicks are left unconsumed for the list to handle.
                if (model instanceof SectionListView.Section) {
                    return false;
                }

                if (model instanceof RelatedVideoModel) {
                    // Order of precedence: selection mode toggles the item; otherwise an external
                    // listener decides, and a false result dismisses the fragment; with no
                    // listener the item opens in the detail view.
                    if(enableSelectionMode()) {
                        leftSectionListView.selectOrUnSelect((T) model, position);
                        return true;
                    } else if (onLeftOnItemClicked != null) {
                        boolean ret = onLeftOnItemClicked.clicked(position, (T) model);
                        if (!ret) {
                            dismiss();
                        }
                        return ret;
                    } else {
                        T item = (T) model;
                        gotoDetail(item);
                        return true;
                    }
                }

                return false;
            }
        });
        leftSectionListView.setId(R.id.leftSectionListView);

        CoordinatorLayout.LayoutParams coordinatorLayoutParams = new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The scrolling behavior, together with the anchor to the app bar, keeps the list directly
        // under the search bar as it collapses and expands.
        coordinatorLayoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        coordinatorLayoutParams.setAnchorId(R.id.viewAppBarLayout);
        coordinatorLayoutParams.anchorGravity = Gravity.BOTTOM;
        coordinatorLayout.addView(leftSectionListView, coordinatorLayoutParams);

        // Hook for subclasses, called once the left list is fully configured and attached.
        setupSelection();
        return coordinatorLayout;
    }

    protected void setupSelection() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected String getDateRangePrefKey() {
        // Produces "<prefix>-<type>-HASVIDEO-<team user key>" (or ALL in place of HASVIDEO), so
        // each related type, load mode and team user keeps its own saved range.
        return String.format("%s-%s-%s-%s", DATE_RANGE_FILTER_PREFIX, getRelatedType().toString(), loadHasVideo() ? "HASVIDEO" : "ALL", CacheDataManager.getTeamUserKey());
    }

    protected void onSaveDateRangeToPref(DateRangeFilterEditor.DateRange dateRange) {
        // Saved as "<dayDiff>-<fromMillis>-<toMillis>", with "0" for a missing bound; for example,
        // a range with no dates becomes "<dayDiff>-0-0". getDateRangeFromPref splits this back on
        // "-".
        Pref.getInstance().set(getDateRangePrefKey(), String.format("%s-%s-%s", dateRange.getDayDiff(),
                dateRange.getFrom() == null ? "0" : dateRange.getFrom().getTime(),
                dateRange.getTo() == null ? "0" : dateRange.getTo().getTime()));
    }

    protected DateRangeFilterEditor.DateRange getDateRangeFromPref() {
        String stringValue = Pref.getInstance().get(getDateRangePrefKey(), "");
        if (!StringUtils.isEmpty(stringValue)) {
            String[] val = stringValue.split("-");
            DateRangeFilterEditor.DateRange.DayDiff dayDiff = DateRangeFilterEditor.DateRange.DayDiff.getValue(val[0]);
            DateRangeFilterEditor.DateRange dateRange = new DateRangeFilterEditor.DateRange(dayDiff);
            // Only Customized and All ranges restore their bounds from the saved millis; a saved
            // "0" becomes the epoch date, and the other kinds keep just the day diff.
            if (dayDiff.equals(DateRangeFilterEditor.DateRange.DayDiff.Customized) || dayDiff.equals(DateRangeFilterEditor.DateRange.DayDiff.All)) {
                Calendar from = Calendar.getInstance();
                from.setTimeInMillis(Long.valueOf(val[1]));
                dateRange.setFrom(from.getTime());
                Calendar to = Calendar.getInstance();
                to.setTimeInMillis(Long.valueOf(val[2]));
                dateRange.setTo(to.getTime());
            }
            return dateRange;
        } else {
            // With nothing saved, the search view's default range is used.
            DateRangeFilterEditor.DateRange defaultValue = MsSearchView.getDefaultDateRange();
            return defaultValue;
        }
    }

    @Override
    protected boolean showNoResultView() {
        if (!isLeftViewVisible) {
            return true;
        }

        return false;
    }



    private void onRefreshLeftView() {
        // Pull-to-refresh stops the spinner at once and then forces a full reload, so progress is
        // reported by the reload rather than by the list.
        leftSectionListView.doneRefresh();
        forceReloadData();
    }

    protected void gotoDetail(T model) {
        // The title is captured before anything changes so back can restore it; tabs are hidden
        // and swiping is locked while the detail view is open.
        originalTitle = getTitle();
        isLeftViewVisible = false;
        validateToggleButton();
        showAllVideo(model);
        if(tabVisibilityRequest != null) {
            tabVisibilityRequest.swipeTab(false);
            tabVisibilityRequest.setTabVisibility(View.GONE);
        }
        setTitle(getDetailTitle());
    }

    protected String getDetailTitle(){
        return "";
    }

    protected void onInitFilterBar() {

        // Sorting offers alphabetical order or start date, with newest start date first as the
        // default.
        SortCriterion sStartDate = new SortCriterion(START_DATE);
        sStartDate.setDirection("desc");
        searchView.setSortItems(Arrays.asList(SortCriterion.ALPHABETICALLY, sStartDate));
        searchView.setDefaultSortCriterion(sStartDate);
    }

    @Override
    protected boolean hasToggleSections() {
        return super.hasToggleSections();
    }

    public int getItemHeaderLeftCheckableViewId() {
        return 0;
    }

    protected int createLeftChildItemId(T item) {
        return 0;
    }
    protected abstract void initLeftItemView(View convertView, SectionListView.Section<T> group, int groupPosition, T data, int childPostition);

    protected abstract View createLeftItemView(ViewGroup parent, int viewType);

    protected void fetchVideoStats(List<T> relatedVideoModels) {
        // Builds an id-keyed map of the models and asks the video service for stats on those ids
        // under the related owner type; each returned stat is attached to the model with the same
        // id. Empty input, a null map and a null result all return with nothing changed.
        if (relatedVideoModels == null || relatedVideoModels.size() == 0) {
            return;
        }
        SimpleArrayMap<Integer, T> arrayMap = ConversionUtil.toArrayMap(relatedVideoModels);
        if (arrayMap == null) return;
        List<Integer> keys = ConversionUtil.toKeys(arrayMap);
        List<VideoStats> stats = ServiceFactory.get(IVideoService.class).getVideoStats(new VideoStatsQuery(from(getRelatedType()),keys));
        if (stats == null) return;
        for(VideoStats stat: stats) {
            T video = arrayMap.get(stat.getId());
            // A stat whose id matches no model is skipped.
            if (video == null) continue;
            video.setVideoStats(stat);
        }
    }

    protected boolean showLeftDateRangeFilter(){
        return false;
    }
    protected int getItemLeftCheckableViewId() {
        return 0;
    }

    protected int getLeftCheckboxVisibility(T video, int groupIndex, int childIndex) {
        return View.GONE;
    }

    protected int getLeftCheckboxVisibility(SectionListView.Section<T> group, int groupIndex) {
        return View.GONE;
    }

    protected boolean isLeftViewEnable(){
        // When false, back never returns to the left pane and instead defers to the base handling.
        return getArguments().getBoolean("swimmer.section.enable", true);
    }

    @Override
    public boolean handleBackPressed() {
        // Back only leaves the detail view: at the left pane, or with the left pane disabled, it
        // defers to super; otherwise it restores tabs and title, clears the open model and the
        // detail list, and consumes the event.
        if (isLeftViewVisible || !isLeftViewEnable()) {
            return super.handleBackPressed();
        }
        isLeftViewVisible = true;
        validateToggleButton();
        if(tabVisibilityRequest != null) {
            tabVisibilityRequest.swipeTab(true);
            tabVisibilityRequest.setTabVisibility(View.VISIBLE);
        }
        setTitle(originalTitle);
        hideToolbar();
        selectingItem = null;
        leftSectionListView.notifyChanged();
        sectionListView.reset();
        return true;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the dialog first acts like back, so it only closes when the left pane is
        // already showing.
        if (handleBackPressed()) {
            return;
        }
        super.onCancel(dialog);
    }

    protected void showAllVideo(T selectedItem) {
        // Moves the navigation view to the model; the detail list itself is filled by
        // showRelatedItems through the onNavigateTo override below.
        simpleNavigationView.navigateTo(selectedItem);
    }

    @Override
    protected void onNavigateTo(T model) {
        showRelatedItems(model);
    }

    /**
     * Optional filter applied in showVideos; when it is null every video is shown.
     */
    private IFilter<BaseVideo> videoFilter;

    public void setVideoFitler(IFilter<BaseVideo> filter) {
        this.videoFilter = filter;
    }
    private void showRelatedItems(final T selectedModel){
        // Marks the model, clears the detail list and hides the keyboard. Videos are cached on the
        // model itself: a null list triggers a background fetch, and a non-null list is shown at
        // once.
        markAsSelected(selectedModel);
        sectionListView.reset();
        UIUtil.hideSoftKeyboard(getView());
        if(selectedModel.getVideoList() == null){
            Invoker.invoke(new Task<Void, T>() {
                @Override
                public T operate(Void... voids) throws Exception {
                    // Runs through Invoker with the default progress watcher; it browses videos
                    // owned by the model's id under the related owner type and stores them on the
                    // model before updateUI renders them.
                    VideoBrowseParam param = new VideoBrowseParam();
                    param.setOwnerId(selectedModel.getId());
                    VideoType relatedType = getRelatedType();

                    param.setOwnerType(from(relatedType));
                    List<BaseVideo> items = ServiceFactory.get(IVideoService.class)
                            .browseVideos(param).getItems();
                    selectedModel.setVideoList(items);

                    return selectedModel;
                }

                @Override
                public String getDescription() {
                    return getResources().getString(R.string.loading_videos);
                }

                @Override
                public void updateUI(T selectedModel) {
                    showVideos(selectedModel.getVideoList());
                }
            }, getDefaultProgressWatcher());
        }else{
            showVideos(selectedModel.getVideoList());
        }
    }

    protected void showVideos(List<BaseVideo> list) {
        // filteredDataList gets the unfiltered list before filtering. For example, with 5 videos
        // and a filter accepting 3, the count and sections show 3 while filteredDataList still
        // holds 5.
        filteredDataList = list;
        if(videoFilter != null) {
            List<BaseVideo> videoList = new ArrayList<>();
            for(BaseVideo video: list) {
                if (videoFilter.accept(video)) {
                    videoList.add(video);
                }
            }
            list = new ArrayList<>(videoList);
        }
        // Each shown video is stamped with this fragment's related type, which changes the shared
        // cached objects.
        for(BaseVideo item: list) {
            item.setVideoType(getRelatedType());
        }
        showCountComponent(countTextView, list.size());
        setSections(getSections(list, null));
    }

    @Override
    public void initHeaderView(View convertView, SectionListView.Section group, int groupPosition) {
        // Groups without a title are labelled as other videos before the base header binding runs.
        if(TextUtils.isEmpty(group.getTitle())) {
            group.setTitle(getResources().getString(R.string.other_videos));
        }
        super.initHeaderView(convertView, group, groupPosition);
    }

    @Override
    protected int getHeaderCheckableViewId() {
        return super.getHeaderCheckableViewId();
    }

    private void markAsSelected(T selectedItem) {
        // Both lists are told to redraw so the highlight of the selected model updates.
        selectingItem = selectedItem;
        leftSectionListView.notifyChanged();
        sectionListView.notifyChanged();
    }

    @Override
    protected void showList(List<BaseVideo> result, SortCriterion criterion, boolean showProgress){
        // The task is kept in showListTask while the sections build, and the callback clears it on
        // completion.
        showListTask = initLeftSections(result, showProgress, new Runnable() {
            @Override
            public void run() {
                showListTask = null;
                // The list's own selection is cleared and then rebuilt. User picks kept in
                // leftItemsSelected take priority; with none, the "selected_ids" argument is used.
                leftSectionListView.clearSelectedItems();
                List<SectionListView.Section<T>> renderedSection = leftSectionListView.getSections();

                if (renderedSection == null || renderedSection.size() == 0) {
                    return;
                }

                List<T> allItems = new ArrayList<T>();
                // For example, with selected_ids {4, 9} and a section whose item ids are [9, 2,
                // 4], item 9 is selected at position 0 and item 4 at position 2; positions are
                // counted within the section.
                boolean showDefault = CollectionUtils.isEmpty(leftItemsSelected);
                for (SectionListView.Section<T> currentSectoin : renderedSection) {
                    // Empty sections are skipped, so they contribute no items to the navigation
                    // view.
                    if (currentSectoin.getItemCount() == 0) {
                        continue;
                    }
                    List<T> items = currentSectoin.getItems();
                    allItems.addAll(items);

                    if (showDefault) {
                        int[] ids = getArguments().getIntArray("selected_ids");
                        if (ids == null || ids.length == 0) {
                            continue;
                        }

                        for (Integer id : ids) {
                            for (int i = 0; i < items.size(); i++) {
                                T item = items.get(i);
                                if (item.getId() == id) {
                                    leftSectionListView.selectOrUnSelect(item, i);
                                }
                            }
                        }

                    } else {
                        for (T leftSelectedItem : leftItemsSelected) {

                            for (int i = 0; i < items.size(); i++) {
                                T item = items.get(i);
                                if (item.getId() == leftSelectedItem.getId()) {
                                    leftSectionListView.selectOrUnSelect(item, i);
                                }
                            }

                        }
                    }

                }

                // The navigation view receives every left item flattened in section order.
                simpleNavigationView.setItems(allItems);

                // A non-zero "data.id" argument opens the first item with that id straight away,
                // which is how a caller can deep-link into a model.
                int id = getArguments().getInt("data.id", 0);
                if(id != 0) {
                    for(T model : allItems) {
                        if(model.getId() == id) {
                            gotoDetail(model);

                            return;
                        }
                    }
                }
            }
        });
    }

    protected int getChildPosInserted(List<T> sectionItems, T newItem) {
        // By default new lazy-loaded items are appended at the end of their section.
        return sectionItems.size();
    }

    protected int getParentPosInserted(List<SectionListView.Section<T>> sections, SectionListView.Section<T> newSection) {
        // By default new lazy-loaded sections are appended after the existing ones.
        return sections.size();
    }

    protected boolean supportLazyLoad() {
        // Lazy loading is on only for a range of kind All; null or any other kind disables it.
        return selectedDateRange != null && selectedDateRange.getDayDiff() == DateRangeFilterEditor.DateRange.DayDiff.All;
    }
    @Override
    protected boolean supportPullToRefresh() {
        return false;
    }

    @Override
    protected boolean onHeaderClicked(int index, SectionListView.Section section) {
        return false;
    }

    protected void onLazyLoadDone() {
        // After a lazy-load pass every group is expanded, and the toggle icon is refreshed to
        // match.
        leftSectionListView.expandAll();
        if(listActionToolbar != null) {
            listActionToolbar.refreshView();
        }
    }

    @Override
    protected boolean enableToolBar() {
        return true;
    }

    @Override
    public LinearLayout getToolbarContainer(){
        return null;
    }
    protected Loader<SectionListView.Section<T>> getLoaderLeftSectionListView() {
        return null;
    }

    @Override
    protected boolean hasSearchAction() {
        return false;
    }

    protected String getEmptyMessage(){
        return "No data available!";
    }

    @Override
    protected List<BaseVideo> filterName(List<BaseVideo> dataSource, String text) {
        return dataSource;
    }
}
