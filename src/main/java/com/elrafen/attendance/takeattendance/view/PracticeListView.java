/*
 * Builds a practice screen inside a vertical LinearLayout, choosing its parts from a ChooserMode:
 * a calendar pager for WEEK, MONTH and DAY, and a sectioned practice list, both placed in an
 * inflated coordinator layout. showMode with init true sets the mode, inflates the layout, creates
 * and wires the children. Most public calls after that (load, show, filter, showPractices) forward
 * to those children and return early while they are null. Taps on practices go through
 * practiceOnItemClicked, which opens either attendance detail, with online and offline branches,
 * or practice detail. A StateInfo handed in through setStateInfo is applied by moveToImpl after
 * loads to restore scroll and collapse state. Pull-to-refresh resets CalendarDataManger and posts
 * a "load_practice_list" event.
 */
package com.elrafen.attendance.takeattendance.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.attendance.AttendanceUtils;
import com.elrafen.attendance.ChooserMode;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.mainset.iiterface.IListProvider;
import com.elrafen.mainset.iiterface.IPracticeSummaryProvider;
import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.PracticeEvent;
import com.elrafen.mainset.model.SavedFilter;
import com.elrafen.mainset.remoting.AttendancesMessageEvent;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.dto.CalendarLayoutMode;
import com.elrafen.mainset.ui.dto.CalendarMode;
import com.elrafen.mainset.ui.dto.ICalendarCellListener;
import com.elrafen.mainset.ui.dto.ICalendarListener;
import com.elrafen.mainset.ui.dto.ICalendarRenderer;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.CalendarViewPager;
import com.elrafen.mainset.ui.widget.MsSearchView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.DataManagerFactory;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.managers.ConnectionManager;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.ItemDecoration;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.SectionListView;
import com.vn.daltenor.widget.SectionRecyclerListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PracticeListView extends LinearLayout {
    /**
     * Host for the collapse/expand toolbar that initListActions builds; validateUI shows or hides
     * it depending on item count and search state.
     */
    LinearLayout actionsContainer;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ICalendarListener calendarListener;
    private ICalendarCellListener cellListener;
    private MsToolBar toolBar;
    /**
     * Passed to the section list only when showMode creates it, so changing it later does not
     * affect a list that already exists.
     */
    private boolean isAddPractice;
    /**
     * Set only by showMode with init true; it chooses the layout, the calendar mode, which
     * listeners are attached and how state is restored.
     */
    ChooserMode mode;
    private PracticeSectionListView sectionListView;
    /**
     * Date used by the header's init and by the non-init branch of showMode; showMode falls back
     * to the current time when given null.
     */
    private Date calendar;
    private AppBarLayout appBar;
    /**
     * True only for LIST and INSTRUCTOR; showMode computes it and PracticeListViewHolder applies
     * it to the list.
     */
    private boolean showSection = false;
    /**
     * Exclusive makes list taps toggle selection, hides the list toolbar and stops the click
     * handler from navigating; a null value is treated as MultiSelection when the list is built.
     */
    private SectionListView.SelectionMode selectionMode = SectionListView.SelectionMode.MultiSelection;
    /**
     * Written by setRefreshing and set to true in the refresh task's updateUI; nothing else in
     * this class changes it.
     */
    private boolean isRefreshing = false;
    private LinearLayout toolbarContainer;
    /**
     * Holds the offline-sync dialog so that a second tap does not open another one while it is
     * still showing.
     */
    private AlertDialog dialog;
    /**
     * Chooses the attendance branch of the click handler instead of the practice-detail branch.
     */
    private boolean isFromOnDeckAttendance;

    /**
     * Only fixes the orientation; the content is created later by showMode.
     */
    public PracticeListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public PracticeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAddPractice(boolean addPractice) {
        isAddPractice = addPractice;
    }

    /**
     * Returns null until showMode has created the section list.
     */
    public Date getCurrentDateOfList() {
        if (sectionListView == null) return null;
        return sectionListView.getCurrentDate();
    }

    /**
     * Calls the section list without a null check, so it needs showMode(..., true) to have run
     * first.
     */
    public void setSearchActive(boolean active) {
        sectionListView.setInSearchView(active);
    }

    /**
     * Stores the mode and pushes it to any children that already exist; children created later
     * read the stored value in showMode and PracticeListViewHolder.
     */
    public void setSelectionMode(SectionListView.SelectionMode selectionMode) {
        this.selectionMode = selectionMode;

        if (sectionListView != null) {
            sectionListView.setSelectionMode(this.selectionMode);
        }

        if (calendarViewPager != null) {
            calendarViewPager.setSelectionMode(this.selectionMode);
        }
    }

    /**
     * Serializable snapshot of list position and filter state. moveToImpl reads listState,
     * collapseSections, lastScrollY and searchMode, and the week pager compares pickDate; the
     * other fields are not read in this class.
     */
    public static class StateInfo implements Serializable {
        public ChooserMode chooser_mode;
        public Integer invokeCount = 0;
        public Parcelable listState;
        public Integer firstVisibleItemPosition;
        public String searchKeyword;
        public Integer lastScrollY;
        public Integer topY;
        public Date pickDate;
        public List<StateInfo> stateInfos;

        public List<Integer> collapseSections;
        public Date firstDateOfShow;
        public Date lastDateOfShow;

        public boolean searchMode = false;

        @Override
        public String toString() {
            // Describes the first field that is set, checked in this order:
            // firstVisibleItemPosition, lastScrollY, stateInfos, listState. For example, if only
            // lastScrollY = 120 is set, the result is "Last scroll y: 120".
            if (firstVisibleItemPosition != null) {
                return "Fisrt visible item: " + firstVisibleItemPosition + " top: " + topY + " list state " + listState;
            } else if (lastScrollY != null) {
                return "Last scroll y: " + lastScrollY;
            } else if (stateInfos != null) {
                return "Multiple states : " + stateInfos;
            } else if (listState != null) {
                return "List state " + listState;
            }

            // Used when none of the four fields is set; appends Object's default class-and-hash
            // text.
            return "N/A" + super.toString();
        }
    }

    private MsSearchView searchView;

    public void setSearchView(MsSearchView searchView) {
        this.searchView = searchView;
    }

    protected IPracticeSummaryProvider practiceSummaryProvider;

    public void setPracticeSummaryProvider(IPracticeSummaryProvider practiceSummaryProvider) {
        this.practiceSummaryProvider = practiceSummaryProvider;
    }

    /**
     * Delivered by EventBus only while the view is attached. It re-applies the "view by" setting
     * with no search text, the search view's saved filter if there is one, and no completion
     * callback.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        if (event.isMe("view_practice_by_changed")) {
            if (sectionListView != null) {
                sectionListView.viewPracticeByChanged(null, searchView == null ? null : searchView.getSavedFilter(), null);
            }
        }
    }

    private CoordinatorLayout coordinatorLayout;
    private ViewGroup listViewContainer;

    /**
     * Rebuilds the content from scratch, so mode must already be set. The MONTH layout differs
     * from the one used by every other mode.
     */
    private void initSelf() {
        removeAllViews();
        // Inflated with no parent; the layout params are supplied when the view is added below.
        coordinatorLayout = (CoordinatorLayout) LayoutInflater.from(getContext()).inflate(mode == ChooserMode.MONTH ?
                R.layout.practice_listview_month : R.layout.practice_listview, null);
        swipeRefreshLayout = coordinatorLayout.findViewById(R.id.swipeRefreshLayout);
        // Must come before the findViewById calls that follow, because those search this view's
        // descendants and find nothing until the coordinator is attached.
        addView(coordinatorLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        appBar = findViewById(R.id.listViewHeader);
        listViewContainer = findViewById(R.id.listViewContentPanel);
        toolBar = findViewById(R.id.toolBar);
        // toolBar comes from the inflated layout, so a layout without R.id.toolBar would fail
        // here.
        toolBar.setShowEmpty(true);

        initSwipeRefreshLayout();
    }

    private void initSwipeRefreshLayout() {
        // Some layouts have no SwipeRefreshLayout; in that case the colour and listener are
        // skipped.
        if (swipeRefreshLayout == null) return;
        // The spinner uses the theme's accent colour, resolved against the current theme.
        swipeRefreshLayout.setColorSchemeColors(ResourcesCompat.getColor(getResources(), R.color.colorAccent, getContext().getTheme()));
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
    }

    public boolean isRefreshing() {
        return isRefreshing;
    }

    /**
     * Updates the spinner when it exists and always records the flag, even without a spinner.
     */
    public void setRefreshing(boolean refreshing) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(refreshing);
        }
        this.isRefreshing = refreshing;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with unregistering on detach, so onEvent fires only while the
        // view is on screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Expands the app bar, then acts by mode: DAY moves the pager to the date, and MONTH loads
     * that date's practices into the list. Other modes only expand the app bar. focusToList is
     * unboxed, so it must be non-null whenever no state is pending.
     */
    public void load(final Date date, final Boolean focusToList) {
        LogUtil.d("Load practice of date --> " + date);

        if (appBar != null) {
            appBar.setExpanded(true, true);
        }

        if (mode == ChooserMode.DAY) {
            calendarViewPager.show(CalendarMode.DAY, date, false);
        } else if (mode == ChooserMode.MONTH) {
            if (sectionListView == null) return;
            // Marks the list busy before the asynchronous load; the list is expected to clear this
            // when the load completes.
            sectionListView.setBusy(true);

            sectionListView.loadPracticeListIn(date, null, true, new Runnable() {
                @Override
                public void run() {
                    // A pending StateInfo takes precedence over focusing the list. It is restored
                    // after the 800 ms delay and then discarded.
                    if (stateInfo != null) {
                        moveToIfNeeded(true);
                    } else if (focusToList) {
                        NestedScrollView scrollView = GuiUtil.findParentViewByClass(sectionListView, NestedScrollView.class);
                        if (scrollView != null) {
                            // Scrolls by the height of the current calendar page so the list
                            // starts at the top of the viewport; it stays 0 when there is no page.
                            int y = 0;
                            if (calendarViewPager != null && calendarViewPager.getCurrentView() != null) {
                                y = calendarViewPager.getCurrentView().getHeight();
                            }
                            LogUtil.d("Move to " + y);
                            scrollView.smoothScrollTo(0, y);
                        }
                    }
                }
            });
        }
    }

    public void show(Date date) {
        show(date, false);
    }

    /**
     * modifiedDate returns the date unchanged. Passing null as the mode keeps the pager's current
     * mode, and moving also selects the date.
     */
    public void show(Date date, boolean moving) {
        if (calendarViewPager == null) return;

        Date showDate = modifiedDate(mode, date);

        calendarViewPager.show(null, showDate, true);

        if (moving) {
            calendarViewPager.selectImpl(showDate, true);
        }
    }

    public void setToolbarContainer(LinearLayout toolbarContainer) {
        this.toolbarContainer = toolbarContainer;
    }

    public void reset() {
        if (this.sectionListView != null) {
            sectionListView.reset();
        }
    }

    /**
     * Re-applies search text and filter, then restores any pending state after the delay;
     * moveToImpl does nothing when no state is pending.
     */
    public void filter(String searchText, SavedFilter savedFilter) {
        if (sectionListView == null) return;

        sectionListView.viewPracticeByChanged(searchText, savedFilter, new Runnable() {
            @Override
            public void run() {
                moveToIfNeeded(true);
            }
        });
    }

    public void showPractices(Date fromDate, Date toDate) {
        if (sectionListView == null) {
            System.out.println("sectionListView is null");
            return;
        }
        // The callback exists only when a state is pending. moveToIfNeeded(false) skips the delay
        // but still clears the state, because it calls moveToImpl(true).
        sectionListView.forceShows(fromDate, toDate, stateInfo == null ? null : new Runnable() {
            @Override
            public void run() {
                moveToIfNeeded(false);
            }
        });
    }

    public void removeRange() {
        if (sectionListView != null) {
            sectionListView.removeRange();
        }
    }

    public PracticeSectionListView getSectionListView() {
        return sectionListView;
    }

    /**
     * Returns null without a pager; otherwise it returns the renderer for the pager's visible
     * page.
     */
    public ICalendarRenderer getCurrentCalendarRendererView() {
        if (calendarViewPager == null) return null;
        return calendarViewPager.from(calendarViewPager.getCurrentView());
    }

    public PracticeCalendarViewPager getCalendarViewPager() {
        return calendarViewPager;
    }

    /**
     * In DAY mode the pager's selection is the answer. Otherwise it is the first selected list
     * item, or null when nothing is selected or the list is missing.
     */
    public ICalendarUIModel getSelectedPractice() {
        if (mode == ChooserMode.DAY && calendarViewPager != null) {
            return calendarViewPager.getSelectedPractice();
        }

        List<ICalendarUIModel> selectedPractice = sectionListView == null ? null
                : sectionListView.getAllSelectedItems();

        return selectedPractice == null || selectedPractice.size() == 0 ? null : selectedPractice.get(0);
    }

    public void setListActionsContainerView(LinearLayout actionsContainer, boolean shouldHaveCollapseAction) {
        // This overload never builds the actions right away; they are built when the list's holder
        // initialises or when state is restored.
        setListActionsContainerView(actionsContainer, false, shouldHaveCollapseAction);
    }

    public void setListActionsContainerView(LinearLayout actionsContainer, boolean initRightNow, boolean shouldHaveCollapseAction) {
        // Clearing the container empties the old one, so that its toolbar does not stay on screen
        // after the reference is dropped.
        if (actionsContainer == null && this.actionsContainer != null) {
            this.actionsContainer.removeAllViews();
        }

        this.actionsContainer = actionsContainer;
        // The actions are built now only when the list already exists.
        if (initRightNow && sectionListView != null) {
            initListActions(this.actionsContainer, sectionListView, shouldHaveCollapseAction);
        }
    }

    /**
     * Replaces the container's contents with a new MsToolBar that has either one collapse/expand
     * toggle or no items. The icon is redrawn from pListView.isExpandedAll() each time the toolbar
     * refreshes. A group-visibility listener triggers that refresh, so the icon also follows
     * groups toggled by hand.
     */
    private void initListActions(LinearLayout actionsContainer, SectionRecyclerListView pListView, boolean shouldHaveCollapseAction) {
        if (actionsContainer == null) return;
        actionsContainer.removeAllViews();

        final MsToolBar toolBarMs = new MsToolBar(getContext());
        toolBarMs.setDefaultItemWidth(getResources().getDimensionPixelSize(R.dimen.smallGap));
        // Runs for every item view the toolbar draws: a "less" icon when all groups are expanded,
        // a "more" icon otherwise, tinted black.
        toolBarMs.setItemDecoration(new ItemDecoration<MsToolBar.ActionItem>() {
            @Override
            public void decorate(View view, int position, MsToolBar.ActionItem data, boolean selected) {
                ImageView ivCollapseMore = view.findViewById(R.id.bottomBar_image);
                Drawable mase = UIHelper.getVectorDrawable(getContext(), pListView.isExpandedAll() ?
                        R.drawable.ic_collapse_less_white_24dp : R.drawable.ic_collapse_more_white_24dp);

                ivCollapseMore.setImageDrawable(mase);

                DrawableHelper.changeDrawableColor(ivCollapseMore,
                        ContextCompat.getColor(getContext(), R.color.black));
            }
        });

        if (shouldHaveCollapseAction) {
            // The drawable given here is replaced by the decoration above as soon as the item is
            // drawn.
            MsToolBar.ActionItem collapseExpend = new MsToolBar.ActionItem(0, R.drawable.collapse);
            collapseExpend.setClickHandler(new Runnable() {
                @Override
                public void run() {
                    // Toggles the whole list, then refreshes the toolbar so the decoration picks
                    // the icon that matches the new state.
                    if (pListView.isExpandedAll()) {
                        pListView.collapseAll();
                    } else {
                        pListView.expandAll();
                    }

                    toolBarMs.refreshView();
                }
            });

            List<MsToolBar.ActionItem> actions = Arrays.asList(collapseExpend);
            toolBarMs.setItems(actions);
        } else {
            // The toolbar is still added, but it holds no actions.
            toolBarMs.setItems(new ArrayList<MsToolBar.ActionItem>());
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER | Gravity.RIGHT;

        actionsContainer.addView(toolBarMs, layoutParams);

        SectionListView.OnGroupVisibilityChange visListener = new SectionListView.OnGroupVisibilityChange() {
            @Override
            public void onGroupVisibilityChanged(int position, boolean shouldCollapse) {
                toolBarMs.refreshView();
            }
        };

        // The list keeps one group-visibility listener, so this replaces the one set by any
        // earlier call together with its toolbar.
        pListView.setOnGroupVisibilityChange(null);
        pListView.setOnGroupVisibilityChange(visListener);
    }

    private View infoContainer;

    public void setInfoContainer(View infoContainer) {
        this.infoContainer = infoContainer;
    }

    /**
     * Wraps the calendar pager and copies the current toolbar, summary provider, search view, cell
     * listener and click handler into it at construction. Setters called after showMode therefore
     * do not reach an existing pager. Items on the pager are clickable only in MONTH.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        PracticeCalendarViewPager calendarViewPager;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.calendarViewPager = (PracticeCalendarViewPager) itemView;
            this.calendarViewPager.setToolBar(toolBar);
            this.calendarViewPager.setPracticeSummaryProvider(PracticeListView.this.practiceSummaryProvider);
            this.calendarViewPager.setSearchView(searchView);
            this.calendarViewPager.setCellListener(PracticeListView.this.cellListener);
            this.calendarViewPager.setLog(false);
            this.calendarViewPager.setCalendarLayoutMode(CalendarLayoutMode.BODY);
            this.calendarViewPager.setPracticeOnItemClicked(practiceOnItemClicked);
            this.calendarViewPager.setItemClickable(mode == ChooserMode.MONTH);
            this.calendarViewPager.setLastDayColor(ResourcesCompat.getColor(getResources(),
                    R.color.calendar_lastDay_of_week, getContext().getTheme()));

            // The pager keeps its own listener when none has been set on this view.
            if (calendarListener != null) {
                this.calendarViewPager.setCalendarListener(calendarListener);
            }
        }

        public void init() {
            LogUtil.d("Init header view..." + calendar);

            // Maps WEEK to ONE_WEEK_FULL and DAY to DAY; every other mode, in practice MONTH, gets
            // MONTH. Auto-select is on only for MONTH.
            CalendarMode calendarMode = mode == ChooserMode.WEEK ? CalendarMode.ONE_WEEK_FULL
                    : mode == ChooserMode.DAY ? CalendarMode.DAY : CalendarMode.MONTH;
            this.calendarViewPager.setAutoSelect(mode == ChooserMode.MONTH);
            this.calendarViewPager.show(calendarMode, calendar, false);
        }
    }

    /**
     * Configures the list from this view's current settings and stores it in the outer
     * sectionListView. That assignment is the only place the field gets its value in showMode.
     */
    private class PracticeListViewHolder extends RecyclerView.ViewHolder {
        PracticeSectionListView practiceSectionListView;

        public PracticeListViewHolder(View itemView) {
            super(itemView);
            this.practiceSectionListView = (PracticeSectionListView) itemView;
            SectionListView.SelectionMode selectionModeTmp = selectionMode == null ? SectionListView.SelectionMode.MultiSelection : selectionMode;
            LogUtil.d("Practice list view selection mode " + selectionModeTmp);
            this.practiceSectionListView.setSelectionMode(selectionModeTmp);
            // The list's own toolbar is hidden only in Exclusive selection.
            this.practiceSectionListView.setShowToolbar(selectionModeTmp != SectionListView.SelectionMode.Exclusive);
            this.practiceSectionListView.setMode(mode);
            this.practiceSectionListView.setToolbarContainer(toolbarContainer);
            this.practiceSectionListView.showSection(showSection);
            sectionListView = this.practiceSectionListView;
        }

        public void init() {
            System.out.println("Init practice section views...");
            // LIST and INSTRUCTOR get the collapse action. WEEK and DAY clear the sections,
            // because the pager body shows the practices there. MONTH is left as it is.
            if (mode == ChooserMode.LIST || mode == ChooserMode.INSTRUCTOR) {
                initListActions(actionsContainer, practiceSectionListView, true);
            } else if (mode != ChooserMode.MONTH) {
                practiceSectionListView.setSections(null);
            }
        }
    }

    /**
     * One listener shared by the swipe layout, the pager and the list. operate resets
     * CalendarDataManger inside an Invoker task; updateUI then asks for a reload, tells each child
     * the refresh is done and stops the spinner.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            Invoker.invoke(new Task<Void, Void>() {
                @Override
                public Void operate(Void... params) throws Exception {
                    CalendarDataManger.getInstance().reset();
                    return null;
                }

                @Override
                public void updateUI(Void result) {
                    isRefreshing = true;

                    // Other subscribers listening for "load_practice_list" reload their data from
                    // the freshly reset manager.
                    EventBus.getDefault().post(new MessageEvent("load_practice_list"));
                    if (calendarViewPager != null) {
                        calendarViewPager.onRefreshDone();
                    }

                    if (sectionListView != null) {
                        sectionListView.doneRefresh();
                    }

                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }, (IProgressWatcher) null);
        }
    };

    /**
     * Base click handler that does nothing apart from holding a list provider. The item listener
     * in showMode calls set() before every delegated click, so listProvider reflects the list's
     * current sections.
     */
    public class PracticeOnItemClicked implements ListView.OnItemClicked<ICalendarUIModel> {

        protected IListProvider<ICalendarUIModel> listProvider;

        @Override
        public boolean clicked(int position, ICalendarUIModel p) {
            return false;
        }

        public void set(IListProvider<ICalendarUIModel> listProvider) {
            this.listProvider = listProvider;
            System.out.println("Setting list provide " + this.listProvider);
        }
    }

    /**
     * Every path returns true, so the tap is always consumed. It does nothing in Exclusive mode or
     * when the host activity is not an IMainActivity. Otherwise it opens attendance detail or
     * practice detail.
     */
    ListView.OnItemClicked<ICalendarUIModel> practiceOnItemClicked = new PracticeOnItemClicked() {
        @Override
        public boolean clicked(int position, final ICalendarUIModel p) {
            if (selectionMode == SectionListView.SelectionMode.Exclusive) return true;

            BaseActivity activity = (BaseActivity) UIHelper.scanForActivity(getContext());
            IMainActivity mainActivity;

            if (activity instanceof IMainActivity) {
                mainActivity = (IMainActivity) activity;
            } else {
                mainActivity = null;
            }

            if (mainActivity == null) return true;

            if (isFromOnDeckAttendance) {
                // Without a provider, only the tapped model is considered.
                List<ICalendarUIModel> listAll = listProvider != null ? listProvider.getList() : Arrays.asList(p);
                final List<IAttendanceUIViewModel> listAttendanceUIItems = new ArrayList<>();
                IAttendanceUIViewModel currentItem = null;
                for (ICalendarUIModel p1 : listAll){
                    // Non-practice models are already attendance models. PracticeEvent instances
                    // are converted, and any other practice model is cast to PracticeAttendance.
                    IAttendanceUIViewModel p2 =  !p1.isPracticeType() ?
                            (IAttendanceUIViewModel)p1 :
                            p1 instanceof PracticeEvent ? ((PracticeEvent) p1).convert() : (PracticeAttendance)p1.cast(PracticeAttendance.class);

                    // The current item is matched by practice type and instance id, whether or not
                    // it is viewable. For example, with [A editable, B neither], tapping B makes B
                    // current while the list holds only A, and the check below then shows the
                    // permission dialog.
                    if (p1.isPracticeType() == p.isPracticeType() && p1.getModelInstanceId() == p.getModelInstanceId()) {
                        currentItem = p2;
                    }
                    // Only editable models, or attendance models whose attendance can be viewed,
                    // go into the list passed to the detail screen.
                    if (p1.isEditable() || (p1 instanceof IAttendanceUIViewModel && ((IAttendanceUIViewModel)p1).canViewAttendance())) {
                        listAttendanceUIItems.add(p2);
                    }
                }
                // An empty list leaves currentItem null; the check below then shows the
                // permission dialog.
                if (currentItem == null && !listAttendanceUIItems.isEmpty()) { //get first item
                    currentItem = listAttendanceUIItems.get(0);
                }
                final IAttendanceUIViewModel finalCurrentItem = currentItem;

                // The permission is checked on the tapped model itself, and also fails when
                // nothing in the whole list is viewable.
                if (!p.isEditable() && (!(p instanceof IAttendanceUIViewModel) || !((IAttendanceUIViewModel) p).canViewAttendance())
                        || listAttendanceUIItems.size() == 0) {
                    DialogHelper.displayInfoDialog(CoreAppService.getInstance().getCurrentActivity(), "Take Attendance", AttendanceUtils.Companion.getAttendancePermissionMessage(p));
                    return true;
                }

                // When online, a pending offline record for the tapped model must be uploaded or
                // deleted before the detail opens; without one, the detail opens directly.
                if (ConnectionManager.hasUsableNetworkConnection(getContext())) {
                    if (CoreAppService.getInstance().isEnableOfflineAttendance()  && p.isOfflineAttendance()) {
                        // Ask the user to upload or delete the offline attendance
                        String titlePopup = (finalCurrentItem.isPracticeType() ? "practice '" : "class '") + finalCurrentItem.getModelTitle() + " (" + Utils.dateToTimeString(finalCurrentItem.getModelStartDate()) + ")'";
                        // Shown only when no earlier sync dialog is still showing, so repeated
                        // taps do not stack dialogs.
                        if (dialog == null || !dialog.isShowing())
                            dialog = GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.offline_attendance_title_dlg_sync),
                                    String.format(UIHelper.getResourceString(R.string.offline_attendance_message_dlg_sync), titlePopup),
                                    UIHelper.getResourceString(R.string.upload), new Runnable() {
                                        @Override
                                        public void run() {
                                            // Posts an upload request that carries the current
                                            // item as its extra data.
                                            AttendancesMessageEvent event = new AttendancesMessageEvent("ON_CLASS_ATTENDANCE_OFFLINE_UPLOAD");
                                            event.setExtraData(finalCurrentItem);
                                            EventBus.getDefault().post(event);
                                        }
                                    }, new Runnable() {
                                        @Override
                                        public void run() {
                                            // The second action opens a delete confirmation.
                                            // Confirming removes the offline record and posts
                                            // "load_practice_list" so the list reloads.
                                            GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.offline_attendance_title_dlg_delete),
                                                    UIHelper.getResourceString(R.string.offline_attendance_message_dlg_delete),
                                                    UIHelper.getResourceString(R.string.delete), new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            DataManagerFactory.getOfflineService().deleteOfflineAttendance(finalCurrentItem);
                                                            EventBus.getDefault().post(new MessageEvent("load_practice_list"));
                                                        }
                                                    }, null);
                                        }
                                    });
                    } else {
                        gotoAttendanceDetail(finalCurrentItem, listAttendanceUIItems);
                    }
                } else {
                    // When offline, the detail opens only if offline attendance is enabled and
                    // data exists, either already flagged on the model or found by a check run
                    // through the activity's progress watcher.
                    if (CoreAppService.getInstance().isEnableOfflineAttendance()) {
                        if (p.isOfflineAttendance()) {
                            gotoAttendanceDetail(finalCurrentItem, listAttendanceUIItems);
                        } else {
                            Invoker.invoke(new Task<Void, Boolean>() {
                                @Override
                                public Boolean operate(Void... voids) throws Exception {
                                    return DataManagerFactory.getOfflineService().hasPreserveAttendanceInfo(finalCurrentItem);
                                }

                                @Override
                                public void updateUI(Boolean result) {
                                    if (true == result) {
                                        gotoAttendanceDetail(finalCurrentItem, listAttendanceUIItems);
                                    } else {
                                        DialogHelper.displayWarningDialog(BaseActivity.getInstance(), "No offline data available for this attendance!");
                                    }
                                }

                                @Override
                                public String getDescription() {
                                    return UIHelper.getResourceString(R.string.loading);
                                }
                            }, ((BaseActivity) GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher());
                        }
                    } else {
                        // With no network and offline attendance disabled, only a warning is
                        // shown.
                        DialogHelper.displayWarningDialog(BaseActivity.getInstance(), "No internet available!");
                    }
                }

            } else {
                // Practice-detail path; it uses the provider's full list when there is one, or
                // just the tapped model.
                List<ICalendarUIModel> practices = new ArrayList<>();

                if (listProvider != null && listProvider.getList() != null) {
                    practices.addAll(listProvider.getList());
                } else {
                    practices.add(p);
                }

                // For this account and team type, the attendance screen opens instead of practice
                // detail. The list and current item are built by createAttendanceList.
                if (CacheDataManager.isNAAUser() && SportsTypeUtils.Companion.isGomoTeam()) {
                    Map<String, Object> result = createAttendanceList(p, practices);
                    final List<IAttendanceUIViewModel> listAttendanceUIItems = (List<IAttendanceUIViewModel>) result.get("list");
                    // Blocked when the model is not editable or nothing is viewable, but only for
                    // practices or for classes outside the user's view.
                    if ((!p.isEditable() || listAttendanceUIItems.size() == 0)
                            && (p.isPracticeType() || !p.isInMyView())) {
                        String msg = UIHelper.getResourceString(getContext(), p.isPracticeType() ?
                                R.string.message_you_dont_have_permission_to_view_attendance_practice
                                : R.string.message_you_dont_have_permission_to_view_attendance_class);
                        DialogHelper.displayInfoDialog(CoreAppService.getInstance().getCurrentActivity(), UIHelper.getResourceString(getContext(), R.string.dialog_title_info), msg);
                        return true;
                    }

                    IAttendanceUIViewModel currentItem = (IAttendanceUIViewModel) result.get("currentItem");
                    gotoAttendanceDetail(currentItem, listAttendanceUIItems);
                    return true;
                }

                // Keeps only the models that cast to PracticeEvent. currentIndex ends at the last
                // kept position whose schedule id matches the tap; for example, schedule ids [5,
                // 7, 7] with a tap on 7 give index 2, and no match gives 0.
                int currentIndex = 0;
                List<Practice> listPractices = new ArrayList<>();

                for (ICalendarUIModel practiceUI : practices) {
                    Practice item = practiceUI.cast(PracticeEvent.class);
                    if (item == null) continue;

                    listPractices.add(item);

                    if (item.getScheduleId() == p.getModelScheduleId()) {
                        currentIndex = listPractices.size() - 1;
                    }
                }

                Bundle bundle = new Bundle();
                bundle.putInt("position", currentIndex < 0 ? 0 : currentIndex);

                // Nothing castable means no detail screen, and the tap is still consumed.
                if (CollectionUtils.isEmpty(listPractices)) return true;

                // Opens practice detail with the filtered list; the "position" extra tells it
                // which practice to show first.
                ActionMenuItem menuItem = mainActivity.createMenuItem(UIHelper.getResourceString(getContext(), R.string.practice_detail), Constants.MENU_ITEMS.PRACTICE_MANAGEMENT);
                CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showPracticeDetailFragment(getContext(), listPractices, bundle, menuItem);
            }

            return true;
        }
    };

    /**
     * Pending restore state; moveToImpl(true) clears it after applying it.
     */
    private StateInfo stateInfo = null;

    /**
     * Returns the date unchanged for every mode.
     */
    public static Date modifiedDate(ChooserMode mode, Date date) {
        return date;
    }

    /**
     * Flattens the sections in order, skipping sections whose item list is null and keeping
     * duplicates. A null sections list gives a new empty list.
     */
    public static List<ICalendarUIModel> getAllPractices(List<SectionListView.Section<ICalendarUIModel>> sections) {
        if (sections == null) return new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        List<ICalendarUIModel> practices = new ArrayList<>();

        if (sections != null) {
            for (SectionListView.Section<ICalendarUIModel> section : sections) {
                List<ICalendarUIModel> practiceList = section.getItems();
                if (practiceList == null) continue;
                for (ICalendarUIModel practice : practiceList) {
                    ids.add(practice.getModelScheduleId());
                    practices.add(practice);
                }
            }
        }

        return practices;
    }

    /**
     * Needs a non-null list view, because it reads the sections directly.
     */
    public static List<ICalendarUIModel> getAllPractices(SectionListView<ICalendarUIModel> sectionListView) {
        return getAllPractices(sectionListView.getSections());
    }

    public void setStateInfo(StateInfo stateInfo) {
        this.stateInfo = stateInfo;
    }

    /**
     * Both branches apply and then clear the state. true posts the restore on the main activity's
     * handler 800 ms later, and false runs it immediately.
     */
    private void moveToIfNeeded(boolean removeState) {
        if (removeState) {
            MainActivity.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    moveToImpl(true);
                }
            }, 800);
        } else {
            moveToImpl(true);
        }
    }

    /**
     * Applies stateInfo according to the mode, then clears it if removeState is true. The week
     * pager passes false so the state stays for later pages in the same week.
     */
    private void moveToImpl(boolean removeState) {
        LogUtils.d("On restore list state");
        if (stateInfo == null) {
            LogUtil.d("State info is null");
            return;
        }

        PracticeSectionListView listView = getSectionListView();

        // A state saved during search is restored like a list, even in calendar modes.
        boolean listMode = mode == ChooserMode.LIST || mode == ChooserMode.INSTRUCTOR
                || (stateInfo.searchMode);

        if (listMode) {
            Parcelable parcelable = stateInfo == null ? null : stateInfo.listState;
            RecyclerView recyclerView = listView.getListView();

            if (parcelable != null && recyclerView != null) {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                // Restores the layout manager's saved scroll position; this only happens when both
                // the saved state and the RecyclerView exist.
                manager.onRestoreInstanceState(parcelable);

                // Collapses are re-applied only after sections have loaded, since the saved tags
                // refer to loaded groups.
                if (stateInfo.collapseSections != null && listView.getSections().size() != 0) {
                    for (Integer sectionTag : stateInfo.collapseSections) {
                        listView.collapseGroup(sectionTag);
                    }
                }

                // Rebuilds the actions so the collapse icon matches the groups that were just
                // collapsed.
                initListActions(this.actionsContainer, sectionListView, true);
            }
        } else if (mode == ChooserMode.DAY || mode == ChooserMode.WEEK) {
            // DAY and WEEK keep their practices in the pager body, so its layout manager gets the
            // saved state.
            MsPracticeCalendarBodyView view = calendarViewPager.getBody();

            if (view != null) {
                view.getLayoutManager().onRestoreInstanceState(stateInfo.listState);
            }
        } else if (mode == ChooserMode.MONTH) {
            NestedScrollView scrollView = (NestedScrollView) GuiUtil.lookupParent(listView, NestedScrollView.class.getName());
            // MONTH restores a plain vertical scroll offset; a missing value scrolls to the top.
            scrollView.scrollTo(0, stateInfo.lastScrollY == null ? 0 : stateInfo.lastScrollY);
        }

        if (removeState) {
            stateInfo = null;
        }
    }

    /**
     * Creates the list with behaviour that depends on the mode: pull-to-refresh only in LIST and
     * INSTRUCTOR, unbounded height in MONTH, and a summary callback after each UI validation.
     */
    protected PracticeSectionListView createPracticeSectionListView() {
        return new PracticeSectionListView(getContext()) {
            @Override
            protected boolean supportPullToRefresh() {
                return mode == ChooserMode.LIST || mode == ChooserMode.INSTRUCTOR;
            }

            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // In month mode the list expands to its full height inside the scroll view
                super.onMeasure(widthMeasureSpec, mode == ChooserMode.MONTH ?
                        MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST) : heightMeasureSpec);
            }

            @Override
            protected void onSelectionChanged() {
                super.onSelectionChanged();
            }

            // First updates the actions visibility through the outer validateUI. Then, in LIST and
            // INSTRUCTOR with a provider set, it gathers the distinct items of all sections and
            // hands them to the provider.
            @Override
            protected void validateUI() {
                super.validateUI();
                PracticeListView.this.validateUI(this);

                boolean needFecthAllPractices = PracticeListView.this.practiceSummaryProvider != null && (mode == ChooserMode.LIST || mode == ChooserMode.INSTRUCTOR);
                if (!needFecthAllPractices) return;

                Invoker.invoke(new Task<Void, Void>() {
                    // Filled by operate and read by updateUI, which runs after it.
                    List<ICalendarUIModel> practices = null;

                    @Override
                    public Void operate(Void... voids) throws Exception {
                        List<SectionListView.Section<ICalendarUIModel>> sections = getSections();
                        practices = new ArrayList<>();

                        if (sections != null && sections.size() > 0) {
                            for (SectionListView.Section<ICalendarUIModel> section : sections) {
                                for (ICalendarUIModel ui : section.getItems()) {
                                    // contains uses equals, so an item that appears in several
                                    // sections is reported once.
                                    if (!practices.contains(ui)) {
                                        practices.add(ui);
                                    }
                                }
                            }
                        }

                        return null;
                    }

                    @Override
                    public void updateUI(Void aVoid) {
                        // Checked again because the provider may have been cleared while the task
                        // was running.
                        if (PracticeListView.this.practiceSummaryProvider == null) return;
                        PracticeListView.this.practiceSummaryProvider.onListingPractices(practices);
                    }
                }, (IProgressWatcher) null);
            }
        };
    }

    /**
     * With init true, it rebuilds every child for the given mode. With init false, it only moves
     * an existing pager to the date and ignores the mode argument.
     */
    public void showMode(final ChooserMode mode, Date date, boolean init) {
        calendar = modifiedDate(mode, date == null ? new Date() : date);

        if (init) {
            this.mode = mode;
            showSection = this.mode == ChooserMode.LIST || this.mode == ChooserMode.INSTRUCTOR ? true : false;
            boolean isWeek = this.mode == ChooserMode.WEEK;
            boolean hasCalendarPager = isWeek || this.mode == ChooserMode.MONTH || this.mode == ChooserMode.DAY;

            // Drops references to the old children before the layout is rebuilt, so later null
            // checks do not reach views that were removed.
            sectionListView = null;
            calendarViewPager = null;
            appBar = null;
            listViewContainer = null;

            initSelf();

            boolean needShowList = this.mode == ChooserMode.MONTH
                    || this.mode == ChooserMode.LIST
                    || this.mode == ChooserMode.INSTRUCTOR;


            ViewGroup contentContainer = null;

            HeaderViewHolder headerViewHolder = null;

            // Only WEEK, MONTH and DAY get a calendar pager; LIST and INSTRUCTOR show the list
            // alone.
            if (hasCalendarPager) {
                calendarViewPager = new PracticeCalendarViewPager(getContext()) {
                    @Override
                    protected boolean wrapContent() {
                        // Among the modes that create a pager, this is true only for MONTH.
                        return PracticeListView.this.mode != ChooserMode.WEEK && PracticeListView.this.mode != ChooserMode.DAY;
                    }

                    @Override
                    protected void onFinishUpdate(ViewGroup container) {
                        super.onFinishUpdate(container);
                        // In WEEK, the pending state is applied whenever the shown page is in the
                        // same week as pickDate, and it is kept for later pages.
                        if (PracticeListView.this.mode == ChooserMode.WEEK && (PracticeListView.this.stateInfo != null)) {
                            if (DateTimeUtil.isSameWeek(getItemAt(getCurrentItemIndex()), PracticeListView.this.stateInfo.pickDate)) {
                                moveToImpl(false);
                            }
                        }
                    }

                    @Override
                    public boolean selectImpl(Date date, boolean refreshData) {
                        return super.selectImpl(date, refreshData);
                    }
                };
                calendarViewPager.setSelectionMode(this.selectionMode);
                // DAY and WEEK use the pager's own pull-to-refresh, because their list is hidden.
                calendarViewPager.setHasPullToRefreshView(mode == ChooserMode.DAY || mode == ChooserMode.WEEK);
                calendarViewPager.setId(R.id.relatedTag);
                initPageSize(calendarViewPager);
                if (this.mode != ChooserMode.LIST && this.mode != ChooserMode.INSTRUCTOR) {
                    calendarViewPager.setOnRefreshListener(onRefreshListener);
                }

                final HeaderViewHolder pagerHeaderHolder = new HeaderViewHolder(calendarViewPager);
                // DAY and WEEK put the pager in the content panel and hide the app bar. The
                // header's init waits for the panel's first non-zero layout, then gives the pager
                // that height as its minimum.
                if (this.mode == ChooserMode.DAY || isWeek) {
                    listViewContainer.addView(pagerHeaderHolder.itemView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    listViewContainer.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            int viewHeight = bottom - top;
                            if (viewHeight == 0) return;
                            // Removing the listener here makes the init run once, even though
                            // layouts happen again.
                            listViewContainer.removeOnLayoutChangeListener(this);
                            pagerHeaderHolder.itemView.setMinimumHeight(viewHeight);
                            pagerHeaderHolder.init();
                        }
                    });
                    appBar.setVisibility(GONE);
                    contentContainer = listViewContainer;
                } else {
                    // MONTH keeps the pager as a header, which is inserted into the calendar
                    // container below.
                    contentContainer = listViewContainer;
                    headerViewHolder = pagerHeaderHolder;
                }
            }

            final PracticeSectionListView practiceSectionList = createPracticeSectionListView();

            practiceSectionList.setAddPractice(isAddPractice);

            if (headerViewHolder != null) {
                final LinearLayout calendarContainer = findViewById(R.id.calendarViewContainer);
                if (calendarContainer != null) {
                    // Inserted at index 0 so the calendar sits above anything else in that
                    // container.
                    calendarContainer.addView(headerViewHolder.itemView, 0, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    headerViewHolder.init();

                    BaseActivity activity = (BaseActivity) GuiUtil.scanForActivity(getContext());
                    // The layout request is posted so that it runs after the current layout pass
                    // has finished.
                    activity.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            calendarContainer.requestLayout();
                        }
                    });
                }
            }

            practiceSectionList.setId(R.id.scrollAbleView2);

            practiceSectionList.setOnItemClicked(new ListView.OnItemClicked<Object>() {
                @Override
                public boolean clicked(int position, Object item) {
                    if (item instanceof ICalendarUIModel) {
                        SectionListView.SelectionMode mode = practiceSectionList.getSelectionMode();
                        List<ICalendarUIModel> cItems = practiceSectionList.getAllSelectedItems();

                        // Taps toggle selection in Exclusive mode, or in multi-selection once
                        // something is selected; only other taps fall through to the detail
                        // handler.
                        if (mode == SectionListView.SelectionMode.Exclusive || (mode == SectionListView.SelectionMode.MultiSelection && cItems != null && cItems.size() > 0)) {
                            practiceSectionList.selectOrUnSelect((ICalendarUIModel) item, position);
                            return true;
                        }

                        // Gives the handler a provider that flattens the sections at tap time, so
                        // it sees the list as it is now.
                        if (practiceOnItemClicked instanceof PracticeOnItemClicked) {
                            ((PracticeOnItemClicked) practiceOnItemClicked).set(new IListProvider<ICalendarUIModel>() {
                                @Override
                                public List<ICalendarUIModel> getList() {
                                    return getAllPractices(practiceSectionList.getSections());
                                }
                            });
                        }

                        return practiceOnItemClicked.clicked(position, (ICalendarUIModel) item);
                    }

                    return false;
                }
            });

            practiceSectionList.setToolBar(toolBar);
            practiceSectionList.setSearchView(searchView);
            // In DAY and WEEK the pager carries the refresh listener instead of the list.
            if (this.mode == ChooserMode.LIST || this.mode == ChooserMode.INSTRUCTOR || this.mode == ChooserMode.MONTH) {
                practiceSectionList.setOnRefreshListener(onRefreshListener);
            }

            // Constructing the holder also assigns sectionListView, which later calls depend on.
            PracticeListViewHolder listViewHolder = new PracticeListViewHolder(practiceSectionList);
            // contentContainer is listViewContainer in the pager modes and null in LIST and
            // INSTRUCTOR, so the list always ends up in listViewContainer.
            if (contentContainer != null) {
                contentContainer.addView(listViewHolder.itemView);
            } else {
                listViewContainer.addView(listViewHolder.itemView);
            }

            // Hidden in DAY and WEEK, where the pager body shows the practices.
            listViewHolder.itemView.setVisibility(needShowList ? VISIBLE : GONE);
            listViewHolder.init();
        } else {
            // Without init, only the pager moves; the list is left as it is.
            initPageSize(calendarViewPager);

            if (calendarViewPager != null) {

                LogUtil.d("Moving to " + calendar);

                calendarViewPager.show(null, calendar, true);
            }
        }
    }

    /**
     * Runs only while the info container is visible. It counts the items across all sections and
     * then decides whether the actions container is shown.
     */
    protected void validateUI(PracticeSectionListView practiceSectionListView) {
        if (infoContainer == null || infoContainer.getVisibility() != VISIBLE) return;

        int childCount = 0;
        for (SectionListView.Section<ICalendarUIModel> section : practiceSectionListView.getSections()) {
            childCount += section.getItems() == null ? 0 : section.getItems().size();
        }

        boolean isSearchMode = searchView != null && !TextUtils.isEmpty(searchView.getText());
        // Despite its name, isChildEmpty is true when at least one item exists.
        boolean isChildEmpty = childCount > 0;

        if (actionsContainer != null) {
            // Shown while searching with results and a visible search view, or in LIST and
            // INSTRUCTOR with items and no visible search view. For example, LIST with 4 items and
            // a hidden search view shows it, while 0 items hides it.
            if (isSearchMode && isChildEmpty && searchView.getVisibility() == VISIBLE) {
                actionsContainer.setVisibility(VISIBLE);
            } else if ((mode == ChooserMode.LIST || mode == ChooserMode.INSTRUCTOR)
                    && (isChildEmpty && (searchView == null || searchView.getVisibility() != VISIBLE))) {
                actionsContainer.setVisibility(VISIBLE);
            } else {
                actionsContainer.setVisibility(GONE);
            }
        }
    }

    private void initPageSize(CalendarViewPager calendarViewPager) {
        if (calendarViewPager == null) return;
        // Sets the pager's page size to 3.
        calendarViewPager.setPageSize(3);
    }

    private PracticeCalendarViewPager calendarViewPager;

    /**
     * Copied into the pager when it is built, so set it before showMode(..., true).
     */
    public void setCalendarListener(ICalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    /**
     * Like the calendar listener, this is read only when the pager is built.
     */
    public void setCellListener(ICalendarCellListener cellListener) {
        this.cellListener = cellListener;
    }

    public void setFromOnDeckAttendance(boolean fromOnDeckAttendance) {
        isFromOnDeckAttendance = fromOnDeckAttendance;
    }

    /**
     * A null pCurrentModel falls back to the first item, which is then used for analytics too.
     */
    private void gotoAttendanceDetail(IAttendanceUIViewModel pCurrentModel, List<IAttendanceUIViewModel> pAttendanceUIViewModels ) {
        // The analytics event type, practice or class attendance, follows the chosen current item.
        // The list is serialized under "Attendances", with that item marked as current.
        IAttendanceUIViewModel currentItem = pCurrentModel == null ? pAttendanceUIViewModels.get(0) : pCurrentModel;
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                "attendance",
                currentItem.isPracticeType() ? "view_practice_attendance"
                        : "view_class_attendance",
                "",
                CacheDataManager.getCurrentAccountMemberCount()); //Send goole tracking analystic

        UIObjectList<IAttendanceUIViewModel> listUIObject = new UIObjectList<>(currentItem, pAttendanceUIViewModels);

        Bundle bundle = new Bundle();
        bundle.putSerializable("Attendances", listUIObject);

        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showAttendanceDetailView(getContext(), bundle);
    }

    // Builds the viewable attendance list and the current item for the selected model
    private Map<String, Object> createAttendanceList(ICalendarUIModel selectedItem, List<ICalendarUIModel> listAll) {
        // The "list" key is always present. "currentItem" is added only when a match or a first
        // item exists, so callers can get null from it.
        Map<String, Object> resultMap = new HashMap<>();

        final List<IAttendanceUIViewModel> listAttendanceUIItems = new ArrayList<>();

        IAttendanceUIViewModel currentItem = null;
        for (ICalendarUIModel p1 : listAll){
            IAttendanceUIViewModel p2 =  !p1.isPracticeType() ?
                    (IAttendanceUIViewModel)p1 :
                    p1 instanceof PracticeEvent ? ((PracticeEvent) p1).convert() : (PracticeAttendance)p1.cast(PracticeAttendance.class);

            if (p1.isPracticeType() == selectedItem.isPracticeType() && p1.getModelInstanceId() == selectedItem.getModelInstanceId()) {
                currentItem = p2;
            }
            // && binds tighter than ||, so this keeps editable models or viewable attendance
            // models, the same rule as the inline attendance branch.
            if (p1.isEditable() || p1 instanceof IAttendanceUIViewModel && ((IAttendanceUIViewModel)p1).canViewAttendance()) {
                listAttendanceUIItems.add(p2);
            }
        }

        if (currentItem == null && listAttendanceUIItems.size() >0 ) { //get first item
            currentItem = listAttendanceUIItems.get(0);
        }
        resultMap.put("list", listAttendanceUIItems);
        if (currentItem != null) {
            resultMap.put("currentItem", currentItem);
        }

        return resultMap;
    }

    /**
     * Linear search by getModelId; it returns the first match, or -1 when there is none.
     */
    private int findIndex(ICalendarUIModel practice, List<ICalendarUIModel> practices) {
        for (int i = 0; i < practices.size(); i++) {
            if (practice.getModelId() == practices.get(i).getModelId()) {
                return i;
            }
        }
        return -1;
    }
}
