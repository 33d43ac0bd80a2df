/*
 * Base fragment for one page of a pager that shows a model list as collapsible sections with row
 * selection, filtering, sorting and an action toolbar at the bottom. onCreateView inflates the
 * layout, wires the filter bar and builds a SectionRecyclerListView whose callbacks all forward to
 * overridable hooks here. onResume and onPageSelected call reloadData, which runs the subclass's
 * loadData until it succeeds once and otherwise refilters what is already in dataList. Filter bar
 * changes go through filterList: it cancels unfinished filter and show tasks, then filters and
 * sorts a copy of dataList in one Invoker task, and showList builds sections in a second task
 * before setSections applies them along with any saved scroll state. Every selection change copies
 * the list view's selection map into selectedItemMap and decides from it whether the action
 * toolbar is shown.
 */
package com.elrafen.mainset.ui.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.attendance.takeattendance.view.PracticeListView;
import com.elrafen.core.R;
import com.elrafen.mainset.business.WorkoutComparators;
import com.elrafen.mainset.model.BaseModelObject;
import com.elrafen.mainset.model.IFilter;
import com.elrafen.mainset.model.IFilterValue;
import com.elrafen.mainset.model.IdObject;
import com.elrafen.mainset.model.ModelFilterType;
import com.elrafen.mainset.model.SavedFilter;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.mainset.ui.behavior.BottomSheetBehavior;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.filter.DateRangeFilterEditor;
import com.elrafen.mainset.ui.widget.DistanceSwitchTextView;
import com.elrafen.mainset.ui.widget.MsSearchView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.vn.daltenor.commons.Logger;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.ICancelableTask;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.ItemDecoration;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.EAppBarLayout;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;
import com.vn.daltenor.widget.SectionListView;
import com.vn.daltenor.widget.SectionRecyclerListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.greenrobot.eventbus.EventBus;

public abstract class BasePagerFragment<T extends BaseModelObject> extends BaseDialogFragment {
    /**
     * Argument key for a list of integer item ids; after each list build defaultSelectedItems
     * marks the items whose ids appear in it as selected.
     */
    public static final String FILTER_ITEMS = "filterItemIds";
    /**
     * Stays true until loadData returns without throwing; reloadData loads only while it is set,
     * and forceReloadData and pull-to-refresh set it again.
     */
    protected boolean mustLoadData = true;
    /**
     * Sort that filterList falls back to when no criterion is chosen; it is also handed to the
     * filter bar as its default.
     */
    protected SortCriterion defaultCriterion = SortCriterion.RECENT_ADDED;
    /**
     * Position of this page in its pager, -1 until setMyIndex assigns one.
     */
    protected int myIndex = -1;
    /**
     * Set by disableBottomBar; onSelectionChanged still records the selection map but stops
     * showing or hiding the toolbar.
     */
    protected boolean isToolbarDisabled;
    protected SectionRecyclerListView<T> sectionListView;
    protected List<SortCriterion> sortCriteria;
    protected MsToolBar listActionToolbar;
    /**
     * Items reported through the list's onSelectedItem callback, created on the first such event;
     * it is kept apart from selectedItemMap.
     */
    protected Set<T> selectedItems;
    /**
     * Full, unfiltered list that filterList copies from; filterList replaces null with an empty
     * list before it starts.
     */
    protected List<T> dataList;
    /**
     * Result of the latest filter run that reached updateUI; onSelectionChanged leaves out
     * selected items that are not in it.
     */
    protected List<T> filteredDataList;
    protected DistanceSwitchTextView distanceTextView;
    protected TextView totalTextView;
    protected MsSearchView filterbar;
    protected MsToolBar toolBar;
    protected EAppBarLayout appBarLayout;
    /**
     * Task that builds sections in showList; filterList cancels it when it has not finished, so an
     * older result cannot be applied over a newer one.
     */
    protected ICancelableTask showListTask;
    private CoordinatorLayout coordinatorLayout;
    private LinearLayout pagerContentContainer;
    /**
     * Running filter task, cancelled when filterList starts a new one and cleared by its own
     * onTaskCanceled.
     */
    private ICancelableTask filterTask;
    private View workoutSummaryPane;
    /**
     * Copy of the list view's selection map taken on each selection change; setSections hands it
     * back so the selection survives a rebuild of the sections.
     */
    private Map<Integer, List<T>> selectedItemMap;

    /**
     * Saved scroll and app bar state; the next setSections applies it once and then sets it to
     * null.
     */
    private PagerStateInfo stateInfo;

    public void setMyIndex(int myIndex) {
        this.myIndex = myIndex;
    }

    public int getMyIndex() {
        return myIndex;
    }

    /**
     * Only the next setSections call uses this state, after which the field is cleared.
     */
    public void setStateInfo(PagerStateInfo stateInfo) {
        this.stateInfo = stateInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy; both calls have to stay matched so the bus
        // never holds a destroyed fragment.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        // Ensures the arguments exist, because initUI and defaultSelectedItems call getArguments()
        // without checking for null.
        if (bundle == null) {
            bundle = new Bundle();
            setArguments(bundle);
        }
    }

    /**
     * Inherits the list's saved state and first visible position, and adds whether the app bar was
     * expanded; setSections restores all of these.
     */
    public static class PagerStateInfo extends PracticeListView.StateInfo {
        public boolean isAppbarExpand;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.model_pager_base, null);

        toolBar = view.findViewById(R.id.toolBar);
        appBarLayout = view.findViewById(R.id.appBarLayout);
        // With scrolling disallowed, clearing the scroll flags of the top bar container keeps the
        // app bar pinned instead of collapsing as the list scrolls.
        if (!allowAppBarScroll()) {
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) ((LinearLayout)
                    appBarLayout.findViewById(R.id.topBarContainer))
                    .getLayoutParams();
            params.setScrollFlags(0);
        }

        coordinatorLayout = view.findViewById(R.id.pager_coordinatorLayout);
        pagerContentContainer = view.findViewById(R.id.pagerContainer);

        filterbar = view.findViewById(R.id.filterBar);
        // The prefix is the full name of the concrete subclass, so it differs for each page type.
        filterbar.setPrefix(getClass().getName());

        workoutSummaryPane = view.findViewById(R.id.model_summary_pane);
        // While the search input is being edited the summary pane is resized from a starting
        // height of 100 toward 0, and toward wrap-content once editing ends; a pane that is not
        // visible is left alone.
        filterbar.setInputInteraction(new MsSearchView.OnInputInteraction() {
            @Override
            public void onInteraction(boolean editing) {

                if (workoutSummaryPane.getVisibility() != View.VISIBLE) {
                    return;
                }

                int workOutSummaryHeight = 100;
                UIUtil.transformHeight(workoutSummaryPane
                        , workOutSummaryHeight, editing ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT);

                // Expanding the app bar after editing brings the restored summary pane back into
                // view.
                if (!editing) {
                    appBarLayout.setExpanded(true, true);
                }
            }
        });

        // Posted with a one second delay on this thread's looper, so getSortItems is read after
        // the rest of onCreateView, including onCreatePager, has run.
        new Handler().postDelayed(() -> this.filterbar.setSortItems(getSortItems()), 1000);

        filterbar.setSavedViewName(getSavedViewName());
        filterbar.setConfigName(getConfigName());
        filterbar.setDefaultSortCriterion(defaultCriterion);

        LogUtil.d(getClass().getSimpleName() + "defaultCriterion " + defaultCriterion);

        // One-shot listener: it removes itself on the first layout pass, then hides the bottom
        // sheet holding the toolbar if the toolbar has that behavior.
        toolBar.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        toolBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        BottomSheetBehavior behavior = getBottomBehavior();
                        if (behavior != null)
                            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                }
        );
        // initUI must come before onCreatePager so that subclasses find sectionListView, the total
        // and distance views and the listeners already in place.
        initUI(view);
        onCreatePager(view, savedInstanceState);

        LinearLayout extraItemContainer = filterbar.findViewById(R.id.extraItemsContainer1);

        // Pages with toggleable sections get a one-button toolbar in the filter bar's extra items
        // container; the button expands every section or collapses them all.
        if (hasToggleSections()) {
            MsToolBar msToolBar = new MsToolBar(getContext());
            msToolBar.setId(R.id.lisToolbarActionContainer);
            msToolBar.setDefaultItemWidth(getResources().getDimensionPixelSize(R.dimen.smallGap));
            msToolBar.setItemDecoration(new ItemDecoration<MsToolBar.ActionItem>() {
                @Override
                public void decorate(View view, int i, MsToolBar.ActionItem actionItem, boolean selected) {
                    if (actionItem.getDrawableId() == R.drawable.collapse) {
                        ImageView imageView = view.findViewById(R.id.bottomBar_image);
                        imageView.setImageDrawable(UIHelper.getVectorDrawable(getContext(),
                                sectionListView.isExpandedAll() ? R.drawable.ic_collapse_less_white_24dp
                                        : R.drawable.ic_collapse_more_white_24dp));
                        DrawableHelper.changeDrawableColor(imageView, ContextCompat.getColor(getContext(), R.color.black));
                    }
                }
            });
            // The collapse drawable id doubles as the marker the decorator above checks for.
            MsToolBar.ActionItem expandCollapAction = new MsToolBar.ActionItem(0, R.drawable.collapse);
            expandCollapAction.setClickHandler(new Runnable() {
                @Override
                public void run() {
                    if (sectionListView.isExpandedAll()) {
                        sectionListView.collapseAll();
                    } else {
                        sectionListView.expandAll();
                    }
                    // Refreshing the toolbar re-runs the decorator so the icon follows the new
                    // state.
                    msToolBar.refreshView();
                }
            });
            msToolBar.setItems(Arrays.asList(expandCollapAction));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            extraItemContainer.addView(msToolBar, layoutParams);
            extraItemContainer.setVisibility(View.VISIBLE);
            // Kept so that onGroupVisibilityChanged can refresh the icon when a single group is
            // opened or closed.
            listActionToolbar = msToolBar;
        }

        return view;
    }

    @Override
    public void setTitle(String title) {
        // The title is stored even when no toolbar is found or the title is empty; a toolbar
        // inside wrapperView takes priority over the activity's main toolbar.
        this.title = title;

        Toolbar toolbar = null;
        if (wrapperView != null) {
            toolbar = wrapperView.findViewById(R.id.browser_toolbar);
        } else if (getActivity() != null) {
            toolbar = getActivity().findViewById(R.id.main_toolbar);
        }
        BaseActivity.changeTitleTypeface(toolbar);
        if (toolbar != null && !TextUtils.isEmpty(title)) {
            toolbar.setTitle(title);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set again on every start, replacing the previous listener. Committed filter changes show
        // the activity's progress, while typing filters without it.
        filterbar.setFilterChangeListener(new MsSearchView.FilterChangeListener() {
            @Override
            public void onFilterChanged(String keyword, SavedFilter savedFilter, SortCriterion sortCriterion,
                                        boolean desc, DateRangeFilterEditor.DateRange dateRange) {
                if (sortCriterion != null) {
                    // The direction is written onto the shared criterion object, which is what
                    // lets refreshView later read it back through isAsc.
                    sortCriterion.setDirection(desc ? "desc" : "asc");
                }
                filterList(keyword, savedFilter, sortCriterion, desc, true);
            }

            @Override
            public void onFilterDateRangeChanged(DateRangeFilterEditor.DateRange dateRange) {
                // A changed date range calls loadData again through forceReloadData instead of
                // refiltering the current dataList.
                BasePagerFragment.this.forceReloadData();
            }

            @Override
            public void onTextChange(String keyword, SavedFilter savedFilter, SortCriterion sortCriterion,
                                     boolean desc, DateRangeFilterEditor.DateRange dateRange) {
                if (sortCriterion != null) {
                    sortCriterion.setDirection(desc ? "desc" : "asc");
                }
                filterListOnTextChange(keyword, savedFilter, sortCriterion, desc);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(String.format("Pager, onResume: %s, isSelected: %s, mustLoadData: %s, sectionListView: %s",
                this, String.valueOf(isSelected), String.valueOf(mustLoadData), String.valueOf(sectionListView)));
        boolean visible = isVisible();
        // Only a page that is both selected and visible reloads here; reloadData then chooses
        // between loading and refreshing.
        boolean mustLoadWhenOnResume = isSelected && visible;
        LogUtil.d("load data when onResume = " + mustLoadWhenOnResume);
        if (mustLoadWhenOnResume) {
            reloadData();
        }
    }

    @Override
    public void onDestroyView() {
        new PagerStateInfo();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Hides the keyboard and expands the app bar, then reloads only if the page is currently
     * visible.
     */
    @Override
    public void onPageSelected() {
        UIUtil.hideSoftKeyboard(filterbar);
        if (appBarLayout != null) {
            appBarLayout.setExpanded(true, true);
        }
        boolean visible = isVisible();
        LogUtil.d("OnPage selected " + getClass().getName() + " visible " + visible);
        if (visible) {
            reloadData();
        }
    }

    /**
     * Sets the flag before resetData and reloadData, so reloadData is sure to call loadData again
     * when the fragment is added.
     */
    public void forceReloadData() {
        this.mustLoadData = true;
        resetData();
        reloadData();
    }

    /**
     * With the flag set and the fragment added, loadData runs and the flag clears only if loadData
     * did not throw, so a failed load is tried again on the next call. With the flag clear and the
     * list holding no sections, refreshView refilters the existing dataList. With the flag set but
     * the fragment not added, nothing happens.
     */
    public void reloadData() {
        Logger.trace("RE LOAD DATA");
        if (mustLoadData && isAdded()) {
            try {
                loadData();
                mustLoadData = false;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (!mustLoadData) {
            List<SectionListView.Section<T>> sections = sectionListView == null ? null : sectionListView.getSections();
            if (sections == null || (sections.size() == 0)) {
                LogUtil.d("Refresh view when section list view not contains any items...");
                refreshView();
            }
        }
    }

    private void initUI(View view) {
        totalTextView = view.findViewById(R.id.model_total_amount);
        distanceTextView = view.findViewById(R.id.model_distance_amount);
        distanceTextView.setFocusUnit(false);

        // Anonymous subclass that forwards every list callback to an overridable method of this
        // fragment, so subclasses customise the list without subclassing the view.
        sectionListView = new SectionRecyclerListView<T>(getContext()) {

            @Override
            protected boolean supportPullToRefresh() {
                return BasePagerFragment.this.supportPullToRefresh();
            }

            @Override
            protected int getStickyHeaderResId() {
                return BasePagerFragment.this.getHeaderResourceId();
            }

            @Override
            protected void onBindStickyHeader(View v, int groupPosition) {
                SectionListView.Section<T> group = getSections().get(groupPosition);
                BasePagerFragment.this.initHeaderView(v, group, groupPosition);
            }

            // Keeps selectedItems in step with the list. Any deselection reports
            // selectOrUnSelectAll(false); a selection reports true only when the list now says
            // everything is selected.
            @Override
            protected void onSelectedItem(List<T> selectedList, boolean selected) {
                if (BasePagerFragment.this.selectedItems == null) {
                    BasePagerFragment.this.selectedItems = new HashSet<T>();
                }
                if (selected) {
                    BasePagerFragment.this.selectedItems.addAll(selectedList);
                } else {
                    BasePagerFragment.this.selectedItems.removeAll(selectedList);
                }
                if (!selected) {
                    BasePagerFragment.this.selectOrUnSelectAll(false);
                } else {
                    if (BasePagerFragment.this.sectionListView.isSelectedAll()) {
                        BasePagerFragment.this.selectOrUnSelectAll(true);
                    }
                }
            }

            protected boolean allowListViewSupportNestedScroll() {
                return BasePagerFragment.this.allowListViewSupportNestedScroll();
            }

            // Ends the pull indicator first, then follows the same reset, flag and reload steps as
            // forceReloadData.
            @Override
            protected void onRefresh() {
                doneRefresh();
                BasePagerFragment.this.resetData();
                BasePagerFragment.this.mustLoadData = true;
                BasePagerFragment.this.reloadData();
            }

            protected boolean enableToolBar() {
                return BasePagerFragment.this.enableToolBar();
            }

            public LinearLayout getToolbarContainer() {
                return BasePagerFragment.this.getToolbarContainer();
            }

            protected ModernListView setupToolbar(LinearLayout llToolbar) {
                return BasePagerFragment.this.setupListToolbar(llToolbar);
            }

            // The divider is hidden on the last child of its group: in a group of 3, positions 0
            // and 1 show it and position 2 hides it.
            protected void onBindChildViewHolder(View view, int groupPosition, int childPosition, T childElement) {
                SectionListView.Section<T> group = getSections().get(groupPosition);
                BasePagerFragment.this.initItemView(view, group, groupPosition, childElement, childPosition);

                View vDivider = view.findViewById(R.id.menu_divider);
                if (vDivider != null) {
                    vDivider.setVisibility(childPosition == group.getItems().size() - 1 ?
                            View.GONE : View.VISIBLE);
                }
            }

            // Items count as equal when their ids match, whether or not they are the same
            // instance.
            protected boolean equals(T data0, T data1) {
                return data0.getId() == data1.getId();
            }

            @Override
            protected View onCreateChildViewHolder(ViewGroup parent, int viewType) {
                return BasePagerFragment.this.inflateItemView();
            }

            protected ChildViewHolder onCreateGridChildViewHolder(ViewGroup parent, int viewType) {
                return (ChildViewHolder) (BasePagerFragment.this.getGridItemHolder(viewType));
            }

            @Override
            protected void onBindGridChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, T item) {
                SectionListView.Section<T> group = getSections().get(groupPosition);
                BasePagerFragment.this.setupGridItem(holder, childPosition, item, group);
            }

            // The arrow is shown only for open groups. The header divider shows only when the
            // group is not the last one and is neither open nor hidden.
            @Override
            protected void onBindGroupViewHolder(View view, int groupPosition, SectionListView.Section group) {
                BasePagerFragment.this.initHeaderView(view, group, groupPosition);

                ImageView ivArrow = view.findViewById(R.id.menu_item_header_arrow);
                if (ivArrow != null) {
                    ivArrow.setVisibility(group.isOpenned() ? View.VISIBLE : View.GONE);
                }

                View vDivider = view.findViewById(R.id.headerDividerView);
                if (vDivider != null) {
                    boolean visible = groupPosition != getGroupCount() - 1
                            && !group.isOpenned() && !group.isHidden();
                    vDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            protected View onCreateGroupViewHolder(ViewGroup parent, int viewType) {
                return BasePagerFragment.this.inflateHeaderView();
            }

            @Override
            protected int getHeaderCheckableViewId() {
                return BasePagerFragment.this.getHeaderCheckableViewId();
            }

            @Override
            protected int getItemCheckableViewId() {
                return BasePagerFragment.this.getItemCheckableViewId();
            }

            @Override
            protected int createHeaderItemId(SectionListView.Section<T> group) {
                return BasePagerFragment.this.getHeaderId(group);
            }

            @Override
            protected int createChildItemId(T item) {
                return BasePagerFragment.this.getChildItemId(item);
            }

            @Override
            protected int getCheckboxVisibility(SectionListView.Section<T> group, int groupPosition) {
                return BasePagerFragment.this.getCheckboxVisibility(group, groupPosition);
            }

            @Override
            protected int getCheckboxVisibility(T item, int groupPosition, int childPosition) {
                return BasePagerFragment.this.getCheckboxVisibility(item, groupPosition, childPosition);
            }

            @Override
            protected boolean showNoResultView() {
                return BasePagerFragment.this.showNoResultView();
            }

            // The list view's own empty view setup runs before the fragment's hook, so subclasses
            // can add to or override it.
            @Override
            protected void initEmptyView(View emptyView, SectionListView.Section sectionWithErr) {
                super.initEmptyView(emptyView, sectionWithErr);
                BasePagerFragment.this.initEmptyView(emptyView, sectionWithErr);
            }


            // The list view updates its state first, then the fragment recomputes its selection
            // map and the toolbar from it.
            @Override
            protected void onSelectionChanged() {
                super.onSelectionChanged();
                BasePagerFragment.this.onSelectionChanged();
            }
        };

        // Besides forwarding to the hook, the toggle toolbar is refreshed so its expand or
        // collapse icon follows single-group changes.
        sectionListView.setOnGroupVisibilityChange(new SectionListView.OnGroupVisibilityChange() {
            @Override
            public void onGroupVisibilityChanged(int groupPos, boolean isExpanded) {
                BasePagerFragment.this.onGroupVisibilityChanged(groupPos, isExpanded);
                if (listActionToolbar != null) {
                    listActionToolbar.refreshView();
                }
            }
        });

        // The "exclusiveSelection" argument picks the mode, with multi-selection as the default;
        // the mode also picks radio or checkbox views in getItemCheckableViewId.
        SectionListView.SelectionMode selectionMode =
                getArguments().getBoolean("exclusiveSelection", false)
                        ? SectionListView.SelectionMode.Exclusive
                        : SectionListView.SelectionMode.MultiSelection;
        LogUtil.d("Selection mode for " + getClass().getName() + " --> " + selectionMode);
        sectionListView.setSelectionMode(selectionMode);

        // Section objects are sent to onHeaderClicked, whose result is returned; any other data is
        // cast to T, sent to onItemClicked and treated as handled.
        sectionListView.setOnItemClicked(new ListView.OnItemClicked() {
            @SuppressWarnings("unchecked")
            @Override
            public boolean clicked(int position, Object data) {
                if (data instanceof SectionListView.Section<?>) {
                    SectionListView.Section<T> section = (SectionListView.Section<T>) data;
                    return BasePagerFragment.this.onHeaderClicked(position, section);
                } else {
                    BasePagerFragment.this.onItemClicked(position, (T) data);
                }
                return true;
            }
        });

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        // Inserted at index 0 so the list comes before any other child already in the container.
        pagerContentContainer.addView(sectionListView, 0, llp);

        toolBar.setToolBarStatusListener(new MsToolBar.IToolBarStatusListener() {
            @Override
            public void onStatusChanged(int status) {
                // Any toolbar status change calls invalidatePadding, which does nothing here and
                // is left for subclasses.
                invalidatePadding();
            }
        });
    }

    protected void invalidatePadding() {
    }

    /**
     * A null group, a group with null items and a group with no items all count as empty.
     */
    protected boolean isEmptyGroup(SectionListView.Section<T> group) {
        return group == null
                || group.getItems() == null
                || group.getItems().size() == 0;
    }

    /**
     * Titled groups use the title's hash code, so two groups with the same title get the same id;
     * untitled groups use their index in the current sections.
     */
    protected int getHeaderId(SectionListView.Section<T> group) {
        return group.getTitle() == null ? sectionListView.getSections().indexOf(group)
                : group.getTitle().hashCode();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The action toolbar starts hidden and is shown only after onSelectionChanged finds
        // selected items.
        hideToolbar();
    }

    protected boolean showNoResultView() {
        return false;
    }

    protected void initEmptyView(View view, SectionListView.Section pagerSection) {
    }

    /**
     * Once hidden, the pane is also skipped by the filter bar's resize handler, which checks for
     * visibility first.
     */
    public void hideSummaryView() {
        workoutSummaryPane.setVisibility(View.GONE);
    }

    public void disableBottomBar() {
        isToolbarDisabled = true;
    }

    /**
     * A page shown as an activity is not added to the back stack.
     */
    public boolean addFragmentToBackStack() {
        return !this.showAsActivity();
    }

    protected boolean enableToolBar() {
        return false;
    }

    /**
     * Flattens the per-key lists into one new list, skipping null lists; returns null when the map
     * is null or empty. For example {0:[a,b], 1:[c]} gives [a,b,c].
     */
    public List<T> getAllSelectedItems() {
        if (MapUtils.isEmpty(selectedItemMap)) {
            return null;
        }
        List<T> result = new ArrayList<>();
        for (List<T> items : selectedItemMap.values()) {
            if (items != null) {
                result.addAll(items);
            }
        }
        return result;
    }

    /**
     * Walks the selected lists and removes items that indexOf no longer finds in dataList,
     * comparing with equals.
     */
    private void validateSelectedMap() {
        if (MapUtils.isEmpty(selectedItemMap)) {
            return;
        }
        for (List<T> items : selectedItemMap.values()) {
            if (CollectionUtils.isEmpty(items)) {
                return;
            }
            Iterator<T> iter = items.iterator();
            while (iter.hasNext()) {
                T item = iter.next();
                if (dataList.indexOf(item) == -1) {
                    iter.remove();
                }
            }
        }
    }

    /**
     * Works on the flattened copy from getAllSelectedItems, so the list view can change its own
     * selection map during the loop.
     */
    protected final void unselectAllItems() {
        List<T> selectedItems = getAllSelectedItems();
        if (selectedItems == null) {
            return;
        }
        for (T element : selectedItems) {
            sectionListView.selectOrUnSelect(element, 0);
        }
    }

    protected void onSelectedItemsChanged(List<T> selectedItems, final MsToolBar toolBar) {
    }

    protected void selectOrUnSelectAll(boolean isSelected) {
    }

    @SuppressWarnings("unchecked")
    protected void onSelectionChanged() {

        // Copies the list view's map before the disabled check, so the selection is tracked even
        // when the toolbar is not used.
        selectedItemMap = new HashMap<>(sectionListView.getAllselectedItemMap());
        if (isToolbarDisabled) {
            return;
        }
        List<T> selectedItems = getAllSelectedItems();
        int selectedCount = selectedItems == null ? 0 : selectedItems.size();
        boolean shouldShowActions = selectedCount > 0;

        // Example: 3 selected items with 1 of them missing from filteredDataList gives a count of
        // 2, so the toolbar shows; if all 3 are filtered out the count is 0 and it hides. With
        // filteredDataList null, nothing is subtracted.
        if (shouldShowActions) {
            // Selected items that are not in the filtered list are not counted
            for (T selItem : selectedItems) {
                if (filteredDataList != null && !filteredDataList.contains(selItem)) {
                    selectedCount--;
                }
            }
        }
        shouldShowActions = selectedCount > 0;
        LogUtil.d("Should show toolbar --> " + shouldShowActions);
        if (shouldShowActions) {
            showToolbar(selectedItems);
        } else {
            hideToolbar();
        }
    }

    /**
     * The toolbar is cleared first, subclasses add their actions for the selection through
     * onSelectedItemsChanged, and invalidateActions then checks whether any were added.
     */
    protected void showToolbar(final List<T> selectedItems) {
        toolBar.reset();
        onSelectedItemsChanged(selectedItems, toolBar);
        invalidateActions();
    }

    /**
     * Shows the toolbar only when it holds at least one action item; with none it is hidden even
     * if items are selected.
     */
    protected void invalidateActions() {
        BottomSheetBehavior behavior = getBottomBehavior();
        List<MsToolBar.ActionItem> items = toolBar.getItems();
        int actionItemsCount = items != null ? items.size() : 0;
        if (actionItemsCount > 0) {
            if (behavior != null)
                behavior.show();
            toolBar.setVisibility(View.VISIBLE);
            toolBar.requestLayout();
            LogUtil.d("Show actions toolbar --> " + behavior + " item count " + actionItemsCount);
        } else {
            LogUtil.d("Hide actions");
            hideToolbar();
        }
    }

    /**
     * With a bottom sheet behavior the toolbar is slid away and stays in the layout; without one
     * it is set to GONE.
     */
    protected void hideToolbar() {
        BottomSheetBehavior behavior = getBottomBehavior();
        if (behavior != null) {
            behavior.hide();
            toolBar.requestLayout();
        } else {
            toolBar.setVisibility(View.GONE);
        }
    }

    /**
     * Material's from() throws when the toolbar's layout params are not a CoordinatorLayout's or
     * hold no bottom sheet behavior, and the cast to the app's own subclass can also fail; in
     * every such case this returns null.
     */
    private BottomSheetBehavior getBottomBehavior() {
        BottomSheetBehavior behavior = null;
        try {
            behavior = (BottomSheetBehavior)
                    com.google.android.material.bottomsheet.BottomSheetBehavior.from(toolBar);
        } catch (Exception e) {
        }
        return behavior;
    }

    /**
     * Items that are not IdObject instances all get 0 as their id.
     */
    protected int getChildItemId(T item) {
        if (item instanceof IdObject) {
            return item.getId();
        }
        return 0;
    }

    public List<SortCriterion> getSortItems() {
        return sortCriteria;
    }

    /**
     * Posts to the UI thread a confirm dialog; OK calls reloadData, which loads again only while
     * mustLoadData is set, and Cancel does nothing.
     */
    protected void showReloadOnTimeout() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Resources resources = getResources();
                UIUtil.askAndExecute(getContext(),
                        resources.getString(R.string.dialog_message_confirm_reloadByTimeout),
                        resources.getString(R.string.label_ok), resources.getString(R.string.label_cancel),
                        new Runnable() {
                            @Override
                            public void run() {
                                reloadData();
                            }
                        }, null);
            }
        });
    }

    protected boolean supportPullToRefresh() {
        return true;
    }

    /**
     * Called by reloadData, which clears mustLoadData only after this returns without throwing.
     */
    public abstract void loadData();

    protected abstract void onCreatePager(View view, Bundle savedInstanceState);

    /**
     * Called in showList's operate step with the filtered, sorted list and the sort used for it.
     */
    protected abstract List<SectionListView.Section<T>> getSections(List<T> sourceList, SortCriterion sortCriterion);

    protected void resetData() {
    }

    protected RecyclerView.ViewHolder getGridItemHolder(int viewType) {
        return null;
    }

    protected void onGroupVisibilityChanged(int groupPos, boolean isExpanded) {
    }

    protected ModernListView setupListToolbar(LinearLayout toolbarContainer) {
        return null;
    }

    protected int getCheckboxVisibility(SectionListView.Section<T> group, int groupPosition) {
        return View.VISIBLE;
    }

    protected int getCheckboxVisibility(T item, int groupPosition, int childPosition) {
        return View.VISIBLE;
    }

    protected boolean showListDivider() {
        return false;
    }

    protected View showEmptyGroup(SectionListView.Section<T> section, View view) {
        return null;
    }

    protected abstract View inflateItemView();

    protected void setupGridItem(RecyclerView.ViewHolder viewHolder, int childPosition, T item, SectionListView.Section<T> group) {
    }

    protected abstract View inflateHeaderView();

    /**
     * Does nothing until dataList exists. The sort comes from the filter bar, else the first sort
     * item, else null, and filterList then uses defaultCriterion. Example: no bar choice and sort
     * items [A, B] gives A with descending set to !A.isAsc().
     */
    public void refreshView() {
        if (dataList != null) {
            SortCriterion sortCriterion = filterbar.getSortCriterion();
            if (sortCriterion == null) {
                List<SortCriterion> sortItems = getSortItems();
                sortCriterion = (sortItems == null || sortItems.size() == 0) ? null : sortItems.get(0);
            }
            LogUtil.d("sort with " + sortCriterion);
            filterList(filterbar.getText(), filterbar.getSavedFilter(), sortCriterion,
                    sortCriterion == null ? false : !sortCriterion.isAsc(), true);
            // Prunes selected entries whose items are no longer in dataList.
            validateSelectedMap();
        }
    }

    protected boolean hasToggleSections() {
        return false;
    }

    protected int getHeaderResourceId() {
        return 0;
    }

    protected String getSavedViewName() {
        return "";
    }

    protected String getConfigName() {
        return "";
    }

    protected abstract void initItemView(View itemView, SectionListView.Section<T> group, int groupPosition, T childElement, int childPosition);

    protected abstract void initHeaderView(View view, SectionListView.Section<T> group, int groupPosition);

    protected void beforeSetSections(List<SectionListView.Section<T>> sections) {
    }

    /**
     * beforeSetSections sees the list as given, which may be null; a null list then becomes empty.
     * The selection map is passed before the sections so the list view can mark rows as it builds
     * them.
     */
    public void setSections(List<SectionListView.Section<T>> sections) {
        beforeSetSections(sections);
        if (sections == null) {
            sections = new ArrayList<>(0);
        }
        sectionListView.setSelectedItemMap(this.selectedItemMap);
        sectionListView.setSections(sections);
        // Saved state is used once, restoring app bar expansion and list scroll; without it the
        // app bar expands and the list scrolls to the top.
        if (stateInfo != null) {
            LogUtil.d("Scroll to first visible : " + stateInfo.firstVisibleItemPosition);
            appBarLayout.setExpanded(stateInfo.isAppbarExpand);
            if (stateInfo.listState != null) {
                sectionListView.getListView().getLayoutManager().onRestoreInstanceState(stateInfo.listState);
            }
            stateInfo = null;
        } else {
            appBarLayout.setExpanded(true);
            sectionListView.getListView().getLayoutManager().scrollToPosition(0);
        }
        LogUtil.d("sections.size() = " + sections.size());
        onSetSections(sections);
    }

    protected void onSetSections(List<SectionListView.Section<T>> sections) {
    }

    protected abstract boolean onHeaderClicked(int position, SectionListView.Section<T> group);

    protected abstract void onItemClicked(int position, T clickedItem);

    /**
     * Typing filters without the activity progress watcher.
     */
    private void filterListOnTextChange(final String text, final SavedFilter savedFilter,
                                        final SortCriterion selectedSortCriterion, final boolean isDescSort) {
        filterList(text, savedFilter, selectedSortCriterion, isDescSort, false);
    }

    protected void filterList(final String text, final SavedFilter savedFilter,
                              final SortCriterion selectedSortCriterion, final boolean isDescSort,
                              final boolean showActivityProgress) {
        Logger.trace("filterList");
        if (this.dataList == null) {
            this.dataList = new ArrayList<>();
        }

        // Blank or whitespace-only text becomes null, which skips the name filter.
        final String searchText = StringUtils.trimToNull(text);
        final IProgressWatcher progressWatcher;
        final SortCriterion sortCriterion = selectedSortCriterion == null ? defaultCriterion : selectedSortCriterion;

        // Both unfinished tasks are cancelled so only the newest filter request can reach
        // setSections.
        if (this.filterTask != null && !this.filterTask.finish()) {
            LogUtil.d("Cancel filter task " + this.filterTask);
            this.filterTask.cancel();
            this.filterTask = null;
        }

        if (this.showListTask != null && !this.showListTask.finish()) {
            LogUtil.d("Cancel show list task " + this.showListTask);
            this.showListTask.cancel();
            this.showListTask = null;
        }

        // A progress watcher is available only when the context resolves to a BaseActivity.
        BaseActivity activity = this.getContext() == null ? null : (BaseActivity) GuiUtil.scanForActivity(this.getContext());
        progressWatcher = activity == null ? null : activity.getDefaultProgressWatcher();

        // Clears the list's selection here on the UI thread, before filtering. The selection is
        // built again from selectedItemMap and FILTER_ITEMS when the new sections are shown.
        sectionListView.clearSelectedItems();
        // The second argument passes the progress watcher only when progress was asked for and one
        // exists.
        this.filterTask = Invoker.invoke(new Task<Void, List<T>>() {
            @Override
            public String getDescription() {
                return getResources().getString(R.string.loading_videos);
            }

            @Override
            public List<T> operate(Void... voids) throws Exception {
                // Works on a copy of dataList so the source list is never reordered or shrunk.
                // Saved filters are applied in order, then the name filter, then the sort; any
                // cancellation check returns null instead.
                if (isCancelled()) {
                    return null;
                }
                List<T> list = new ArrayList<T>();
                if (dataList != null) {
                    list.addAll(dataList);
                }

                LogUtil.d(BasePagerFragment.this.getClass().getSimpleName() + ", Before filter " + list.size());

                LogUtil.d("Filter : " + (savedFilter == null ? "NULL" : savedFilter.getName()));
                if (savedFilter != null) {
                    IFilter[] filters = savedFilter.getFilters();
                    LogUtil.d("Filters items " + (filters == null ? "NULL" : filters.length));
                    if (filters != null) {
                        for (IFilter filter : filters) {
                            if (isCancelled()) {
                                return null;
                            }
                            list = filter(list, filter);
                        }
                    }
                }
                if (searchText != null) {
                    if (!isCancelled()) {
                        list = filterName(list, searchText);
                    }
                }
                if (isCancelled()) {
                    return null;
                }
                sort(list, sortCriterion, isDescSort);
                LogUtil.d(BasePagerFragment.this.getClass().getSimpleName() + ",return to show list " + list.size());
                return list;
            }

            // Clears both task fields so the next filterList does not try to cancel stale tasks.
            @Override
            protected void onTaskCanceled() {
                super.onTaskCanceled();
                showListTask = null;
                filterTask = null;
            }

            // Results are dropped when the fragment is detached or the task was cancelled;
            // otherwise they become filteredDataList and go on to showList with the same sort.
            @Override
            public void updateUI(List<T> items) {
                if (!isAdded() || isCancelled()) {
                    return;
                }
                filteredDataList = items;
                LogUtil.d(getClass().getSimpleName() + " filteredDataList " + (items == null ? "NULL" : items.size()));
                showList(items, sortCriterion, showActivityProgress);
            }
        }, showActivityProgress && progressWatcher != null ? progressWatcher : null);
    }

    /**
     * Unknown filter names, and lookups that throw, leave the list unchanged; known types go on to
     * filterBy.
     */
    protected List<T> filter(List<T> list, IFilter filter) {
        ModelFilterType filterType = null;
        try {
            filterType = ModelFilterType.getType(filter.getFilterName());
        } catch (Throwable t) {
            t.printStackTrace();
        }
        LogUtil.d("Found filter type: " + filterType);
        if (filterType == null) {
            return list;
        }

        LogUtil.d("Filter with " + filterType + " Before  size: " + (list == null ? "NULL" : list.size()));
        list = filterBy(list, filter, filterType);
        LogUtil.d("After with " + filterType + " size: " + (list == null ? "NULL" : list.size()));
        return list;
    }

    /**
     * Returns the list unchanged by default; subclasses narrow it for each filter type they
     * support.
     */
    protected List<T> filterBy(List<T> list, IFilter filter, ModelFilterType filterType) {
        return list;
    }

    /**
     * Case-insensitive substring match with null names treated as empty. Example: "Swim" matches
     * "Morning swim set"; a nameless item never matches a non-empty search.
     */
    protected List<T> filterName(List<T> list, String filterString) {
        List<T> retVal = new ArrayList<>(list.size());
        String loweCaseFilterString = filterString.toLowerCase();
        for (T element : list) {
            String name = element.getName();
            if (name == null) {
                name = "";
            } else {
                name = name.toLowerCase();
            }
            if (name.contains(loweCaseFilterString)) {
                retVal.add(element);
            }
        }

        return retVal;
    }

    /**
     * Removes only the first run of non-digit characters before parsing, so "lap 3" becomes "3"
     * and gives 3. Values that are blank or fail to parse become -1 and are dropped. Returns the
     * rest sorted ascending, or null when none remain.
     */
    public static Integer[] getSortedIntValues(IFilter filter) {
        IFilterValue[] values = filter.getValues();
        if (values == null || values.length < 1) {
            return null;
        }
        List<Integer> list = new ArrayList<>(values.length);
        Integer int_;
        String value;
        for (IFilterValue filterValue : values) {
            value = StringUtils.trimToNull(filterValue.getValue());
            int_ = -1;
            if (value != null) {
                value = value.replaceFirst("\\D+", "");
                int_ = NumberUtils.toInt(value, -1);
            }
            if (int_ >= 0) {
                list.add(int_);
            }
        }
        if (list.size() < 1) {
            return null;
        }
        Integer[] retVal = list.toArray(new Integer[0]);
        Arrays.sort(retVal);
        return retVal;
    }

    /**
     * Delegates to the date range editor, which reads the filter's values as a date range.
     */
    public static Date[] getDateValues(IFilter filter) {
        return DateRangeFilterEditor.getDateRange(filter.getValues());
    }

    /**
     * Keeps the trimmed, non-blank values in their original order; returns null when there are no
     * values or all are blank.
     */
    public static String[] getStringValues(IFilter filter) {

        IFilterValue[] values = filter.getValues();
        if (values == null || values.length < 1) {
            return null;
        }
        List<String> list = new ArrayList<>(values.length);
        String value;
        for (IFilterValue filterValue : values) {
            value = StringUtils.trimToNull(filterValue.getValue());
            if (value != null) {
                list.add(value);
            }
        }
        if (list.size() < 1) {
            return null;
        }
        return list.toArray(new String[0]);
    }

    /**
     * A raw comparator from WorkoutComparators sorts in place; when none exists for the criterion
     * the list keeps its order.
     */
    protected void sort(List<T> list, SortCriterion criterion, boolean desc) {
        Comparator comparator = WorkoutComparators.getComparator(criterion, desc);
        if (comparator != null) {
            Collections.sort(list, comparator);
        }
    }

    /**
     * operate works out the default selection and the sections; updateUI clears the task field,
     * applies the sections and, when FILTER_ITEMS matched, replaces the restored selection with
     * those items.
     */
    protected void showList(final List<T> dataList, final SortCriterion sortCriterion, boolean showPragressDialog) {
        showListTask = Invoker.invoke(new Task<Void, List<T>>() {

            List<T> markAsSelectedItems = null;
            List<SectionListView.Section<T>> sections = null;

            @Override
            public List<T> operate(Void... voids) throws Exception {
                markAsSelectedItems = defaultSelectedItems(dataList);
                sections = getSections(dataList, sortCriterion);
                return dataList;
            }

            @SuppressWarnings("unchecked")
            @Override
            public void updateUI(List<T> list) {
                showListTask = null;
                setSections(sections);
                if (markAsSelectedItems != null) {
                    sectionListView.clearSelectedItems();
                    T element;
                    for (int i = 0; i < markAsSelectedItems.size(); i++) {
                        element = markAsSelectedItems.get(i);
                        ((SectionRecyclerListView) sectionListView).selectOrUnSelect(element, -1);
                    }
                }
            }
        }, showPragressDialog ? ((BaseActivity) GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher() : null);
    }

    /**
     * Example: ids [4, 9] against items with ids 2, 4 and 9 gives the items 4 and 9. Returns null
     * for an empty list or missing ids, which leaves the restored selection in place; ids that
     * match nothing give an empty list, which clears the selection.
     */
    protected List<T> defaultSelectedItems(List<T> dataList) {
        if ((dataList != null) && (dataList.size() > 0)) {
            List<T> markAsSelectedItems = new ArrayList<>();
            ArrayList ids = getArguments().getIntegerArrayList(FILTER_ITEMS);
            if ((ids != null) && (ids.size() > 0)) {
                for (T md : dataList) {
                    if (ids.indexOf(Integer.parseInt(md.getId() + "")) > -1) {
                        markAsSelectedItems.add(md);
                    }
                }
                return markAsSelectedItems;
            }
        }
        return null;
    }

    /**
     * Id of the select-all control that the list view looks for in each header.
     */
    protected int getHeaderCheckableViewId() {
        return R.id.workoutList_header_checkAll;
    }

    /**
     * Exclusive mode uses the radio view in each item; multi-selection uses the checkbox.
     */
    protected int getItemCheckableViewId() {
        return sectionListView.getSelectionMode() ==
                SectionListView.SelectionMode.Exclusive ? R.id.workoutList_item_radio
                : R.id.workoutList_item_checkbox;
    }

    public LinearLayout getToolbarContainer() {
        return null;
    }

    public SectionRecyclerListView<T> getListView() {
        return sectionListView;
    }

    /**
     * Read once in onCreateView; returning false pins the top bar.
     */
    protected boolean allowAppBarScroll() {
        return true;
    }

    /**
     * Passed through to the list view's own allowListViewSupportNestedScroll hook.
     */
    protected boolean allowListViewSupportNestedScroll() {
        return true;
    }
}
