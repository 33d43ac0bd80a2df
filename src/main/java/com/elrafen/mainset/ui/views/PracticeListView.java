/*
 * Shows practices and classes either as a calendar pager (day, week or month) or as a sectioned
 * list, depending on the chooser mode passed to showMode. When showMode is told to initialise, it
 * inflates a layout and builds the calendar pager and the section list. It wires both to the
 * shared toolbar, search view, refresh listener and item-click handler, then loads the first data;
 * later calls only move the pager to a new date. Item clicks open either attendance detail, with
 * online and offline branches, or practice detail, passing the surrounding items along. A saved
 * StateInfo restores scroll position, list state and collapsed sections after loading and is then
 * cleared.
 */
package com.elrafen.mainset.ui.views;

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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.R;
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
import com.elrafen.mainset.ui.fragments.PracticeFragment;
import com.elrafen.mainset.ui.fragments.PracticeFragment.CHOOSER_MODE;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.CalendarViewPager;
import com.elrafen.mainset.ui.widget.MsPracticeCalendarBodyView;
import com.elrafen.mainset.ui.widget.MsSearchView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.ui.widget.MsToolBar.ActionItem;
import com.elrafen.mainset.ui.widget.PracticeCalendarViewPager;
import com.elrafen.mainset.ui.widget.PracticeSectionItemDecoration;
import com.elrafen.mainset.ui.widget.PracticeSectionListView;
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
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.Logger;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.ItemDecoration;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.SectionListView;
import com.vn.daltenor.widget.SectionListView.Section;
import com.vn.daltenor.widget.SectionRecyclerListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PracticeListView extends LinearLayout {
    /**
     * Set only by showMode when it rebuilds the views; it decides the inflated layout, which child
     * views exist and are visible, how saved state is restored and how month cells react to
     * clicks.
     */
    PracticeFragment.CHOOSER_MODE mode;
    /**
     * Handed to the section list only when showMode creates it, so changing it afterwards does not
     * reach an already built list.
     */
    private boolean isAddPractice;
    /**
     * Receives the expand/collapse toolbar built by initListActions; validateUI shows or hides it
     * depending on search text and result count.
     */
    LinearLayout actionsContainer;
    /**
     * Computed in showMode: true only for LIST and INSTRUCTOR, and passed to the list holder so
     * sections are drawn only in those modes.
     */
    private boolean showSection = false;
    private ICalendarListener calendarListener;
    private ICalendarCellListener cellListener;
    /**
     * Read when the calendar header is built and after every list validation; in LIST and
     * INSTRUCTOR modes it receives the de-duplicated items of all sections.
     */
    protected IPracticeSummaryProvider practiceSummaryProvider;
    /**
     * Built only for DAY, WEEK and MONTH, and left null in the list modes, which is why most
     * callers check it before use.
     */
    private PracticeCalendarViewPager calendarViewPager;
    /**
     * Assigned by the PracticeListViewHolder constructor when showMode builds the list, not
     * directly in showMode; it stays null until then.
     */
    private PracticeSectionListView sectionListView;
    private MsSearchView searchView;
    private LinearLayout toolbarContainer;
    /**
     * Written by setRefreshing and set to true when a pull-to-refresh completes in
     * onRefreshListener.
     */
    private boolean isRefreshing;
    /**
     * The date the views open on; every showMode call overwrites it, defaulting to the current
     * time when no date is given.
     */
    private Date calendar;
    private ViewGroup listViewContainer;
    private View infoContainer;
    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBar;
    private MsToolBar toolBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Kept so a repeated click does not stack a second offline-sync dialog while one is still
     * showing.
     */
    private AlertDialog dialog;
    /**
     * Starts as MultiSelection and is applied to the list and the pager when they are built, and
     * again whenever setSelectionMode is called.
     */
    private SectionListView.SelectionMode selectionMode = SectionListView.SelectionMode.MultiSelection;
    private boolean isFromOnDeckAttendance;

    /**
     * Both constructors only force vertical orientation; no child views exist until showMode is
     * called with needInitCalendar set.
     */
    public PracticeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(VERTICAL);
    }

    public PracticeListView(Context context) {
        super(context);
        this.setOrientation(VERTICAL);
    }

    public void setAddPractice(boolean addPractice) {
        isAddPractice = addPractice;
    }

    /**
     * Returns null until showMode has built the section list.
     */
    public Date getCurrentDateOfList() {
        if(sectionListView == null) {
            return null;
        }
        return sectionListView.getCurrentDate();
    }

    /**
     * Must be called only after showMode has built the section list, since the field is used
     * without a check here.
     */
    public void setSearchActive(boolean searchActive) {
        sectionListView.setInSearchView(searchActive);
    }

    /**
     * Stores the mode for views built later and pushes it at once to the list and pager if they
     * already exist.
     */
    public void setSelectionMode(SectionListView.SelectionMode mode) {
        selectionMode = mode;
        if(sectionListView != null) {
            sectionListView.setSelectionMode(selectionMode);
        }
        if(calendarViewPager != null) {
            calendarViewPager.setSelectionMode(selectionMode);
        }
    }

    public void setSearchView(MsSearchView searchView) {
        this.searchView = searchView;
    }

    public void setPracticeSummaryProvider(IPracticeSummaryProvider summaryProvider) {
        practiceSummaryProvider = summaryProvider;
    }

    /**
     * Reacts only to the "view_practice_by_changed" message, re-running the list query with no
     * keyword, the search view's saved filter (or null without a search view) and no completion
     * callback.
     */
    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        if(messageEvent.isMe("view_practice_by_changed")) {
            if(sectionListView != null) {
                sectionListView.viewPracticeByChanged(
                        null,
                        searchView == null? null: searchView.getSavedFilter(),
                        null);
            }
        }
    }

    /**
     * Removes any previous children, then inflates the month layout for MONTH and the general
     * layout otherwise. The header, content panel and toolbar are looked up only after the
     * inflated tree is added to this view, because findViewById on this searches only attached
     * children.
     */
    private void initSelf() {
        this.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int layout = mode == CHOOSER_MODE.MONTH? R.layout.practice_listview_month: R.layout.practice_listview;
        coordinatorLayout = (CoordinatorLayout) inflater.inflate(layout, null);
        swipeRefreshLayout = coordinatorLayout.findViewById(R.id.swipeRefreshLayout);
        this.addView(coordinatorLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        appBar = findViewById(R.id.listViewHeader);
        listViewContainer = findViewById(R.id.listViewContentPanel);
        this.toolBar = findViewById(R.id.toolBar);
        this.toolBar.setShowEmpty(true);

        initSwipeRefreshLayout();
    }

    private void initSwipeRefreshLayout() {
        // Layouts without a swipe refresh layout are allowed; pull-to-refresh then comes only from
        // the pager or the list.
        if(swipeRefreshLayout == null) {
            return;
        }
        int colorResId = R.color.colorAccent;
        // The theme-aware lookup resolves the accent color against the current context theme
        // before it is used as the spinner color.
        int color = ResourcesCompat.getColor(getResources(), colorResId, getContext().getTheme());
        swipeRefreshLayout.setColorSchemeColors(color);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
    }

    public boolean isRefreshing() {
        return isRefreshing;
    }

    /**
     * The flag is updated even when no swipe refresh layout exists, so isRefreshing reflects the
     * last request either way.
     */
    public void setRefreshing(boolean refreshing) {
        if(swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(refreshing);
        }
        isRefreshing = refreshing;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering in onDetachedFromWindow ties the EventBus
        // subscription to the window lifetime, so a detached view stops receiving messages.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Expands the app bar, then reloads by mode. DAY re-shows the pager in DAY calendar mode and
     * needs the pager to exist. MONTH marks the list busy and loads that month's practices; when
     * loading finishes, a pending StateInfo is restored after a delay, otherwise the enclosing
     * scroll view may be moved to the list. Other modes only expand the app bar.
     */
    public void load(Date date, final Boolean scrollToPractice) {
        LogUtil.d("Load practice of date --> " + date);
        if(appBar != null) {
            appBar.setExpanded(true, true);
        }
        if(mode == CHOOSER_MODE.DAY) {
            calendarViewPager.show(CalendarMode.DAY, date, false);
        } else if(mode == CHOOSER_MODE.MONTH) {
            if(sectionListView == null) {
                return;
            }
            sectionListView.setBusy(true);
            sectionListView.loadPracticeListIn(date, null, true, new Runnable() {
                @Override
                public void run() {
                    // A pending saved state wins over scrollToPractice, so a restored position is
                    // not overridden by the jump below.
                    if(stateInfo != null) {
                        moveToIfNeeded(true);
                    } else if(scrollToPractice) {
                        NestedScrollView nsv = GuiUtil.findParentViewByClass(sectionListView, NestedScrollView.class);
                        if(nsv != null) {
                            // The scroll target is the height of the visible calendar page, e.g. a
                            // 600 px month grid gives scrollY 600, which puts the start of the
                            // list at the top of the scroll view; without a pager page it stays 0.
                            int scrollY = 0;
                            if(calendarViewPager != null && calendarViewPager.getCurrentView() != null) {
                                scrollY = calendarViewPager.getCurrentView().getHeight();
                            }
                            LogUtil.d("Move to " + scrollY);
                            nsv.smoothScrollTo(0, scrollY);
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
     * Does nothing without a pager. A null calendar mode keeps the pager's current mode, and
     * select additionally marks the date as picked.
     */
    public void show(Date date, boolean select) {
        if(calendarViewPager == null) {
            return;
        }
        date = modifiedDate(mode, date);
        calendarViewPager.show(null, date, true);

        if(select) {
            calendarViewPager.selectImpl(date, true);
        }
    }

    public void setToolbarContainer(LinearLayout toolbarContainer) {
        this.toolbarContainer = toolbarContainer;
    }

    public void reset() {
        if(sectionListView != null) {
            sectionListView.reset();
        }
    }

    /**
     * After the list is re-queried with the keyword and filter, any pending saved state is
     * restored with the delayed path of moveToIfNeeded.
     */
    public void filter(String keyword, SavedFilter savedFilter) {
        if(sectionListView == null) {
            return;
        }
        sectionListView.viewPracticeByChanged(keyword, savedFilter, new Runnable() {
            @Override
            public void run() {
                moveToIfNeeded(true);
            }
        });
    }

    public void showPractices(Date fromDate, Date toDate) {
        if(sectionListView == null) {
            System.out.println("sectionListView is null");
            return;
        }
        // The completion callback is passed only when a saved state is pending, and it restores
        // immediately rather than after a delay.
        sectionListView.forceShows(fromDate, toDate, stateInfo == null? null: new Runnable() {
            @Override
            public void run() {
                moveToIfNeeded(false);
            }
        });
    }

    public void removeRange() {
        if(sectionListView != null) {
            sectionListView.removeRange();
        }
    }

    public PracticeSectionListView getSectionListView() {
        return sectionListView;
    }

    /**
     * Returns null in list modes, where no pager exists; otherwise it maps the pager's current
     * page to its renderer.
     */
    public ICalendarRenderer getCurrentCalendarRendererView() {
        if(calendarViewPager == null) {
            return null;
        }
        return calendarViewPager.from(calendarViewPager.getCurrentView());
    }

    public PracticeCalendarViewPager getCalendarViewPager() {
        return calendarViewPager;
    }

    /**
     * DAY mode takes the pager's selection. Every other mode returns the first selected list item,
     * or null when nothing is selected or the list is not built.
     */
    public ICalendarUIModel getSelectedPractice() {
        if(mode == CHOOSER_MODE.DAY && calendarViewPager != null) {
            return calendarViewPager.getSelectedPractice();
        }
        List<ICalendarUIModel> selectedPractices = sectionListView == null? null: sectionListView.getAllSelectedItems();
        if(selectedPractices == null || selectedPractices.size() == 0) {
            return null;
        }
        return selectedPractices.get(0);
    }

    public void setListActionsContainerView(LinearLayout listActionsContainerView) {
        setListActionsContainerView(listActionsContainerView, false);
    }

    /**
     * Passing null empties the previous container before the reference is dropped, so its old
     * toolbar does not linger. With active set and a built list, the new container is filled at
     * once.
     */
    public void setListActionsContainerView(LinearLayout listActionsContainerView, boolean active) {
        if(listActionsContainerView == null && this.actionsContainer != null) {
            this.actionsContainer.removeAllViews();
        }
        this.actionsContainer = listActionsContainerView;

        if(active && sectionListView != null) {
            initListActions(this.actionsContainer, sectionListView);
        }
    }

    /**
     * Replaces the container's content with a one-item toolbar whose icon reflects whether all
     * groups are expanded. Clicking toggles expand-all or collapse-all and refreshes the icon. A
     * group-visibility listener keeps the icon in step when single groups are opened or closed by
     * hand.
     */
    private void initListActions(LinearLayout props, final SectionRecyclerListView sectionListView) {
        if(props == null) {
            return;
        }
        props.removeAllViews();
        final MsToolBar toolBart = new MsToolBar(getContext());
        toolBart.setDefaultItemWidth(getResources().getDimensionPixelSize(R.dimen.smallGap));
        // The decoration runs each time the toolbar renders its items, so refreshView re-evaluates
        // isExpandedAll and swaps between the collapse and expand icons, tinted black.
        toolBart.setItemDecoration(new ItemDecoration<ActionItem>() {
            @Override
            public void decorate(View view, int position, ActionItem actionItem, boolean selected) {
                ImageView imgView = view.findViewById(R.id.bottomBar_image);
                Drawable drawable = UIHelper.getVectorDrawable(getContext(), sectionListView.isExpandedAll()? R.drawable.ic_collapse_less_white_24dp:
                        R.drawable.ic_collapse_more_white_24dp);
                imgView.setImageDrawable(drawable);
                DrawableHelper.changeDrawableColor(imgView, ContextCompat.getColor(getContext(), R.color.black));
            }
        });
        ActionItem collapseItem = new ActionItem(0, R.drawable.collapse);
        collapseItem.setClickHandler(new Runnable() {
            @Override
            public void run() {
                if(sectionListView.isExpandedAll()) {
                    sectionListView.collapseAll();
                } else {
                    sectionListView.expandAll();
                }

                toolBart.refreshView();
            }
        });
        toolBart.setItems(Arrays.asList(collapseItem));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        // Right-aligned and vertically centred inside the container.
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        props.addView(toolBart, params);

        final SectionListView.OnGroupVisibilityChange visibilityChange = new SectionListView.OnGroupVisibilityChange() {
            @Override
            public void onGroupVisibilityChanged(int groupIndex, boolean expanded) {
                toolBart.refreshView();
            }
        };
        // Clearing first and then setting leaves only this toolbar's listener attached to the
        // list.
        sectionListView.setOnGroupVisibilityChange(null);
        sectionListView.setOnGroupVisibilityChange(visibilityChange);
    }

    public void setInfoContainer(View infoContainer) {
        this.infoContainer = infoContainer;
    }

    /**
     * Linear search comparing model ids with ==; returns the first matching index or -1. For
     * example, ids [4, 7, 9] and a model with id 7 give 1.
     */
    private int findIndex(ICalendarUIModel model, List<ICalendarUIModel> list) {
        for (int i = 0; i < list.size(); i++) {
            if (model.getModelId() == list.get(i).getModelId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Shared click handler for the list and the month calendar cells. The list's click wrapper
     * sets listProvider just before each call so it yields every item of the current sections. In
     * Exclusive selection mode, or when the host activity is not an IMainActivity, the click is
     * consumed without navigating.
     */
    ListView.OnItemClicked<ICalendarUIModel> practiceOnItemClicked = new PracticeOnItemClicked() {
        @Override
        public boolean clicked(int position, ICalendarUIModel data) {
            if (selectionMode == SectionListView.SelectionMode.Exclusive) {
                return true;
            }

            BaseActivity page = (BaseActivity) UIHelper.scanForActivity(PracticeListView.this.getContext());
            IMainActivity iMainActivity = page instanceof IMainActivity ? (IMainActivity) page : null;
            if (iMainActivity == null) {
                return true;
            }
            // Attendance branch: every item is turned into an attendance view model. Non-practice
            // items are cast directly, PracticeEvent items are converted, and other practices are
            // wrapped in a new PracticeAttendance carrying id, schedule id, title, start date and
            // the main-set flag.
            if (isFromOnDeckAttendance) {
                IAttendanceUIViewModel currentModel = null;
                final List<IAttendanceUIViewModel> uiModels = new ArrayList<>();
                // Without a provider, only the clicked item is considered.
                for (ICalendarUIModel calendarModel : listProvider != null ? listProvider.getList() : Arrays.asList(data)) {
                    IAttendanceUIViewModel model;
                    if (!calendarModel.isPracticeType()) {
                        model = (IAttendanceUIViewModel) calendarModel;
                    } else if (calendarModel instanceof PracticeEvent) {
                        model = ((PracticeEvent) calendarModel).convert();
                    } else {
                        PracticeAttendance attendance = new PracticeAttendance();
                        attendance.setId(calendarModel.getModelId());
                        attendance.setScheduleId(calendarModel.getModelScheduleId());
                        attendance.setMainSetPractice(true);
                        attendance.setPracticeName(calendarModel.getModelTitle());
                        attendance.setStartDate(calendarModel.getModelStartDate());
                        model = attendance;
                    }

                    // The clicked item is recognised by matching both practice type and calendar
                    // model id, so a class and a practice sharing an id are not confused.
                    if (calendarModel.isPracticeType() == data.isPracticeType()
                            && calendarModel.getCalendarModelId() == data.getCalendarModelId()) {
                        currentModel = model;
                    }
                    // Only editable items become navigable, yet currentModel can still be set from
                    // a non-editable clicked item.
                    if (calendarModel.isEditable())
                        uiModels.add(model);
                }

                // When the clicked item was not found, navigation starts at the first editable
                // item.
                if (currentModel == null && !uiModels.isEmpty()) {
                    currentModel = uiModels.get(0);
                }

                // Refuses with an info dialog when the clicked item is not editable or no item at
                // all is editable; the wording differs for practices and classes.
                if (!data.isEditable() || uiModels.size() == 0) {
                    DialogHelper.displayInfoDialog(CoreAppService.getInstance().getCurrentActivity(),
                            "Take Attendance",
                            data.isPracticeType()
                                    ? "You don't have permission to take attendance for this practice because it was created by another coach."
                                    : "You don't have permission to take attendance for this class.");
                    return true;
                }

                final IAttendanceUIViewModel finalAttendanceModel = currentModel;
                // Online: if offline attendance is enabled and this item has offline data, a sync
                // dialog is offered; otherwise attendance detail opens directly.
                if (ConnectionManager.hasUsableNetworkConnection(getContext())) {
                    if (CoreAppService.getInstance().isEnableOfflineAttendance() && data.isOfflineAttendance() ) {
                        String pratice = finalAttendanceModel.isPracticeType() ? "pratice '" : "class '";
                        String practiceInfo = pratice + finalAttendanceModel.getModelTitle() + " ("
                                + Utils.dateToTimeString(finalAttendanceModel.getModelStartDate()) + ")'";
                        String message = String.format(UIHelper.getResourceString(R.string.offline_attendance_message_dlg_sync), practiceInfo);
                        // Only one sync dialog at a time; a click while it is showing does
                        // nothing.
                        if(dialog == null || !dialog.isShowing()) {
                            dialog = GuiUtil.showInfoDialog(getContext(),
                                    UIHelper.getResourceString(R.string.offline_attendance_title_dlg_sync),
                                    message,
                                    UIHelper.getResourceString(R.string.upload),
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            // Uploading is delegated to whichever subscriber
                                            // handles this EventBus event, with the chosen model
                                            // attached as extra data.
                                            AttendancesMessageEvent event = new AttendancesMessageEvent("ON_CLASS_ATTENDANCE_OFFLINE_UPLOAD");
                                            event.setExtraData(finalAttendanceModel);
                                            EventBus.getDefault().post(event);
                                        }
                                    }, new Runnable() {
                                        @Override
                                        public void run() {
                                            // The second button asks for confirmation before
                                            // deleting the offline record, then posts
                                            // "load_practice_list" so lists reload without it.
                                            GuiUtil.showInfoDialog(getContext(),
                                                    UIHelper.getResourceString(R.string.offline_attendance_title_dlg_delete),
                                                    UIHelper.getResourceString(R.string.offline_attendance_message_dlg_delete),
                                                    UIHelper.getResourceString(R.string.delete),
                                                    new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            DataManagerFactory.getOfflineService().deleteOfflineAttendance(finalAttendanceModel);
                                                            EventBus.getDefault().post(new MessageEvent("load_practice_list"));
                                                        }
                                                    }, null);
                                        }
                                    }
                            );
                        }
                    } else {
                        gotoAttendanceDetail(finalAttendanceModel, uiModels);
                    }
                } else {
                    // Offline: with offline attendance disabled a warning is shown. Items that
                    // already carry offline data open directly; others are checked for preserved
                    // attendance info in a task, opening detail if found and warning otherwise.
                    if (CoreAppService.getInstance().isEnableOfflineAttendance()) {
                        if(data.isOfflineAttendance()) {
                            gotoAttendanceDetail(finalAttendanceModel, uiModels);
                        } else {
                            // The lookup runs in operate and its result is acted on in updateUI;
                            // the activity's default progress watcher shows the loading text while
                            // it runs.
                            Invoker.invoke(new Task<Void, Boolean>() {
                                @Override
                                public Boolean operate(Void... voids) throws Exception {
                                    return DataManagerFactory.getOfflineService().hasPreserveAttendanceInfo(finalAttendanceModel);
                                }

                                @Override
                                public void updateUI(Boolean hasPreserve) {
                                    if (true == hasPreserve) {
                                        gotoAttendanceDetail(finalAttendanceModel, uiModels);
                                    } else {
                                        //not have data for offline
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
                        DialogHelper.displayWarningDialog(BaseActivity.getInstance(), "No internet available!");
                    }
                }

            } else {
                // Practice-detail branch: only items that cast to PracticeEvent are collected, and
                // selectionIndex records the last one whose schedule id equals the clicked item's.
                // For example, items [class A, P1 schedule 5, P2 schedule 8] with P2 clicked give
                // the list [P1, P2] and index 1, since classes are skipped.
                int selectionIndex = 0;
                List<Practice> lstPractices = new ArrayList();
                if (listProvider != null && listProvider.getList() != null) {
                    Iterator iterator = listProvider.getList().iterator();

                    while (iterator.hasNext()) {
                        ICalendarUIModel calendarModel = (ICalendarUIModel) iterator.next();
                        Practice currentPractice = calendarModel.cast(PracticeEvent.class);
                        if (currentPractice == null) {
                            continue;
                        }

                        lstPractices.add(currentPractice);
                        if (currentPractice.getScheduleId() == data.getModelScheduleId()) {
                            selectionIndex = lstPractices.size() - 1;
                        }
                    }
                } else {
                    Practice event = data.cast(PracticeEvent.class);
                    lstPractices = new ArrayList();
                    lstPractices.add(event);
                }
                Bundle bundle = new Bundle();
                // The "position" entry tells the detail screen which entry of lstPractices to open
                // first.
                bundle.putInt("position", selectionIndex >= 0 ? selectionIndex : 0);
                // With nothing to show the click is consumed without navigating.
                if (CollectionUtils.isEmpty(lstPractices)) {
                    return true;
                }
                // The back menu item carries the practice-detail title and the practice-management
                // menu key for the detail screen.
                ActionMenuItem backItem = iMainActivity.createMenuItem(UIHelper.getResourceString(getContext(), R.string.practice_detail), Constants.MENU_ITEMS.PRACTICE_MANAGEMENT);
                CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showPracticeDetailFragment(getContext(), lstPractices, bundle, backItem);
            }
            return true;
        }
    };

    /**
     * Serializable snapshot of where the user was, handed in through setStateInfo. Restoring reads
     * searchMode, listState, collapseSections and lastScrollY, and the week pager compares
     * pickDate with the shown week; the other fields are carried along.
     */
    public static class StateInfo implements Serializable {
        public PracticeFragment.CHOOSER_MODE chooser_mode;
        public Date firstDateOfShow;
        public Date lastDateOfShow;
        public Date pickDate;
        public Integer firstVisibleItemPosition;
        public Integer topY;
        public Integer lastScrollY;
        public Parcelable listState;
        public List<Integer> collapseSections;
        public List<StateInfo> stateInfos;
        public String searchKeyword;
        public Integer invokeCount = 0;
        public boolean searchMode = false;

        @Override
        public String toString() {
            // Describes the first populated kind of state, checked in the order item position,
            // scroll offset, nested states, then list state.
            if(firstVisibleItemPosition != null) {
                return "Fisrt visible item: " + firstVisibleItemPosition + " top: " + topY + " list state " + listState;
            } else if(lastScrollY != null) {
                return "Last scroll y: " + lastScrollY;
            } else if(stateInfos != null) {
                return "Multiple states : " + stateInfos;
            } else if(listState != null) {
                return "List state " + listState;
            }
            return "N/A" + super.toString();
        }
    }

    /**
     * Non-null means a restore is pending; the load and filter callbacks check it, and moveToImpl
     * clears it once applied.
     */
    private StateInfo stateInfo = null;

    /**
     * Should be set before load, filter or showPractices so their completion callbacks find it.
     */
    public void setStateInfo(StateInfo stateInfo) {
        this.stateInfo = stateInfo;
        Logger.trace("setStateInfo " + this.stateInfo);
    }

    /**
     * With clearState, the restore is posted on the main activity's handler 800 ms later, leaving
     * time for the list to lay out; otherwise it runs at once. Both paths call moveToImpl with
     * true, so the saved state is dropped after use.
     */
    private void moveToIfNeeded(final boolean clearState) {
        if(clearState) {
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
     * Restores by mode. List modes, or any saved search, restore the list's layout manager,
     * re-collapse saved sections and rebuild the actions toolbar so its icon matches. DAY and WEEK
     * restore the calendar body's layout manager, and MONTH scrolls the parent NestedScrollView to
     * lastScrollY, or 0.
     */
    private void moveToImpl( boolean clearState) {
        LogUtils.d("On restore list state");
        if(stateInfo == null) {
            LogUtil.d("State info is null");
            return;
        }
        PracticeSectionListView sectionListView = getSectionListView();
        final boolean isListMode = mode == CHOOSER_MODE.LIST || mode == CHOOSER_MODE.INSTRUCTOR || stateInfo.searchMode;
        if(isListMode) {
            Parcelable listState = stateInfo == null ? null : stateInfo.listState;
            final RecyclerView listView = sectionListView.getListView();
            if (listState != null && listView != null) {
                listView.getLayoutManager().onRestoreInstanceState(listState);

                // Collapsing is skipped while no sections are loaded, since the saved group
                // indices would point at nothing.
                if(stateInfo.collapseSections != null && sectionListView.getSections().size() != 0) {
                    for (Integer item: stateInfo.collapseSections) {
                        sectionListView.collapseGroup(item);
                    }
                }
                // Rebuilt after collapsing so the expand/collapse icon reflects the restored
                // groups.
                initListActions(actionsContainer, sectionListView);
            }
        } else if(mode == CHOOSER_MODE.DAY || mode == CHOOSER_MODE.WEEK) {
            MsPracticeCalendarBodyView bodyView = this.calendarViewPager.getBody();
            if (bodyView != null) {
                bodyView.getLayoutManager().onRestoreInstanceState(stateInfo.listState);
            }
        } else if(mode == CHOOSER_MODE.MONTH) {
            // In the month layout the list sits inside a NestedScrollView, so the saved scroll
            // offset is applied to that parent rather than to the list.
            NestedScrollView nestedScrollView  = (NestedScrollView) GuiUtil.lookupParent(sectionListView, NestedScrollView.class.getName());
            nestedScrollView.scrollTo(0, stateInfo.lastScrollY == null? 0: stateInfo.lastScrollY);
        }

        if(clearState) {
            stateInfo = null;
        }
    }

    /**
     * Factory for the section list, tying pull-to-refresh, measuring and validation to this view's
     * mode; subclasses can override it to supply a different list.
     */
    protected PracticeSectionListView createPracticeSectionListView() {
        return new PracticeSectionListView(getContext()) {
            @Override
            protected boolean supportPullToRefresh() {
                return mode == CHOOSER_MODE.LIST || mode == CHOOSER_MODE.INSTRUCTOR;
            }

            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int height = heightMeasureSpec;
                // In MONTH the list lives inside a scroll view, so it is measured with a huge
                // AT_MOST height and grows to show every row instead of scrolling itself.
                // Integer.MAX_VALUE >> 2 is 536870911, which fits the 30-bit size field of a
                // MeasureSpec whose top two bits hold the mode.
                if(mode == PracticeFragment.CHOOSER_MODE.MONTH) {
                    height = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthMeasureSpec, height);
            }

            @Override
            protected void onSelectionChanged() {
                super.onSelectionChanged();
            }

            // After the normal validation, the host updates its result counter and actions. In
            // LIST and INSTRUCTOR modes with a summary provider, every distinct item across all
            // sections is collected in a task and handed to the provider.
            @Override
            protected void validateUI() {
                super.validateUI();
                PracticeListView.this.validateUI(this);
                if(PracticeListView.this.practiceSummaryProvider == null || mode != CHOOSER_MODE.LIST && mode != CHOOSER_MODE.INSTRUCTOR) {
                    return;
                }
                Invoker.invoke(new Task<Void, Void>() {
                    List<ICalendarUIModel> list = null;

                    @Override
                    public Void operate(Void... voids) throws Exception {
                        List<Section<ICalendarUIModel>> sections = getSections();
                        list = new ArrayList<>();
                        if(sections != null && sections.size() > 0) {
                            for (Section<ICalendarUIModel> section: sections) {
                                List<ICalendarUIModel> items = section.getItems();
                                for (ICalendarUIModel item: items) {
                                    // contains relies on equals, so an item appearing in several
                                    // sections is passed only once; each check scans the whole
                                    // list built so far.
                                    if(list.contains(item)) {
                                        continue;
                                    }
                                    list.add(item);
                                }
                            }
                        }
                        return null;
                    }

                    @Override
                    public void updateUI(Void unused) {
                        // Checked again because the provider may have been removed while the task
                        // was running.
                        if(PracticeListView.this.practiceSummaryProvider == null) {
                            return;
                        }
                        PracticeListView.this.practiceSummaryProvider.onListingPractices(list);
                    }
                }, (IProgressWatcher) null);
            }
        };
    }

    /**
     * A null date means now. With needInitCalendar set, all child views are rebuilt for the new
     * mode; otherwise the pager, if any, just pages to the new date.
     */
    public void showMode(final CHOOSER_MODE mode, Date date, boolean needInitCalendar) {
        calendar = modifiedDate(mode, date == null ? new Date() : date);

        if(needInitCalendar) {
            this.mode = mode;
            showSection = mode == CHOOSER_MODE.LIST || this.mode == CHOOSER_MODE.INSTRUCTOR;
            boolean isWeekMode = this.mode == CHOOSER_MODE.WEEK;
            final boolean isCalendarModel = isWeekMode || this.mode == CHOOSER_MODE.MONTH || this.mode == CHOOSER_MODE.DAY;

            // References from a previous mode are dropped so nothing stale is used; initSelf then
            // removes the old children.
            sectionListView = null;
            calendarViewPager = null;
            appBar = null;
            listViewContainer = null;
            initSelf();

            final boolean isListModel = this.mode == CHOOSER_MODE.MONTH
                    || this.mode == CHOOSER_MODE.LIST
                    || this.mode == CHOOSER_MODE.INSTRUCTOR;

            final HeaderViewHolder header;
            ViewGroup container = null;
            HeaderViewHolder holder = null;
            // Calendar modes get a pager. In MONTH it is held back in holder and inserted above
            // the list later. DAY and WEEK place it straight into the content panel and hide the
            // app bar.
            if (isCalendarModel) {
                calendarViewPager = new PracticeCalendarViewPager(getContext()) {
                    @Override
                    protected boolean wrapContent() {
                        return PracticeListView.this.mode != CHOOSER_MODE.WEEK
                                && PracticeListView.this.mode != CHOOSER_MODE.DAY;
                    }

                    @Override
                    protected void onFinishUpdate(ViewGroup container) {
                        super.onFinishUpdate(container);
                        if(PracticeListView.this.mode == CHOOSER_MODE.WEEK && PracticeListView.this.stateInfo != null
                                && DateTimeUtil.isSameWeek(getItemAt(getCurrentItemIndex()), PracticeListView.this.stateInfo.pickDate)) {
                            PracticeListView.this.moveToImpl(false);
                        }
                    }

                    @Override
                    public boolean selectImpl(Date pickDate, boolean fromCaller) {
                        return super.selectImpl(pickDate, fromCaller);
                    }
                };
                calendarViewPager.setSelectionMode(selectionMode);
                calendarViewPager.setHasPullToRefreshView(mode == CHOOSER_MODE.DAY || mode == CHOOSER_MODE.WEEK);
                calendarViewPager.setId(R.id.relatedTag);
                initPageSize(calendarViewPager);
                if(this.mode != CHOOSER_MODE.LIST && this.mode != CHOOSER_MODE.INSTRUCTOR) {
                    calendarViewPager.setOnRefreshListener(onRefreshListener);
                }
                header = new HeaderViewHolder(calendarViewPager);
                if(mode != CHOOSER_MODE.DAY && !isWeekMode) {
                    holder = header;
                    container = listViewContainer;
                } else {
                    listViewContainer.addView(header.itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    // The header can only be sized once the panel has a real height, so this waits
                    // for the first layout with a non-zero height. It then removes itself, sets
                    // that height as the pager's minimum and initialises the header once. For
                    // example, a panel laid out at 1200 px gives the pager a 1200 px minimum
                    // height.
                    listViewContainer.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            int h = bottom - top;
                            if(h == 0) {
                                return;
                            }
                            listViewContainer.removeOnLayoutChangeListener(this);
                            header.itemView.setMinimumHeight(h);
                            header.init();
                        }
                    });
                    appBar.setVisibility(View.GONE);
                    container = listViewContainer;
                }
            }
            final PracticeSectionListView sectionList = createPracticeSectionListView();
            sectionList.setAddPractice(isAddPractice);
            sectionList.setItemDecoration(CoreAppService.getInstance().getTUViewHelper().getClassInstance(PracticeSectionItemDecoration.class));
            if(holder != null) {
                // The month layout provides calendarViewContainer; the pager goes in at index 0,
                // above the list. A layout pass is requested on the next handler tick, after init
                // has shown the month.
                final LinearLayout parent = findViewById(R.id.calendarViewContainer);
                if(parent != null) {
                    parent.addView(holder.itemView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    holder.init();
                    ((BaseActivity) GuiUtil.scanForActivity(getContext())).getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            parent.requestLayout();
                        }
                    });
                }
            }

            sectionList.setId(R.id.scrollAbleView2);
            // In Exclusive mode, or in MultiSelection once something is already selected, a click
            // toggles selection instead of navigating. Otherwise the shared handler gets a
            // provider over the current sections and handles the click; non-model rows return
            // false.
            sectionList.setOnItemClicked(new ListView.OnItemClicked<Object>() {
                @Override
                public boolean clicked(int position, Object data) {
                    if(data instanceof ICalendarUIModel) {
                        SectionListView.SelectionMode selectionMode = sectionList.getSelectionMode();
                        List<ICalendarUIModel> selectedItems = sectionList.getAllSelectedItems();
                        if(selectionMode == SectionListView.SelectionMode.Exclusive
                                || (selectionMode == SectionListView.SelectionMode.MultiSelection && selectedItems != null && selectedItems.size() > 0)) {
                            sectionList.selectOrUnSelect((ICalendarUIModel)data, position);
                            return true;
                        }
                        if(practiceOnItemClicked instanceof PracticeOnItemClicked) {
                            PracticeOnItemClicked onItemClicked = (PracticeOnItemClicked) practiceOnItemClicked;
                            // The provider reads the sections only when asked, so the handler sees
                            // the list as it is at click time.
                            onItemClicked.set(new IListProvider<ICalendarUIModel>() {
                                @Override
                                public List<ICalendarUIModel> getList() {
                                    return getAllPractices(sectionList.getSections());
                                }
                            });
                        }
                        return practiceOnItemClicked.clicked(position, (ICalendarUIModel) data);
                    }
                    return false;
                }
            });
            sectionList.setToolBar(toolBar);
            sectionList.setSearchView(searchView);

            // List-level pull-to-refresh is wired only where the list is visible.
            if(this.mode == CHOOSER_MODE.LIST || this.mode == CHOOSER_MODE.INSTRUCTOR || this.mode == CHOOSER_MODE.MONTH) {
                sectionList.setOnRefreshListener(onRefreshListener);
            }

            // The holder's constructor stores the list in sectionListView and applies selection
            // mode, toolbar, mode and section settings.
            PracticeListViewHolder practiceListViewHolder = new PracticeListViewHolder(sectionList);
            if(container != null) {
                container.addView(practiceListViewHolder.itemView);
            } else {
                listViewContainer.addView(practiceListViewHolder.itemView);
            }
            // DAY and WEEK still create the list but keep it hidden, and its holder clears its
            // sections.
            practiceListViewHolder.itemView.setVisibility(isListModel? VISIBLE: GONE);
            practiceListViewHolder.init();
        } else {
            // A plain date change keeps the current views and only re-pages the pager, which is
            // null in list modes.
            initPageSize(calendarViewPager);
            if(calendarViewPager != null) {
                LogUtil.d("Moving to " + calendar);
                calendarViewPager.show(null, calendar, true);
            }
        }
    }

    /**
     * Runs only while the info container is visible and has both text views. It counts every item
     * across the sections, duplicates included. The actions container appears with visible search
     * text and results, or in list modes with results and no visible search view. The counter
     * appears only with search text and results; for example, 3 matches give "3" and the plural
     * message.
     */
    protected void validateUI(PracticeSectionListView sectionListView) {
        if(infoContainer == null || infoContainer.getVisibility() != View.VISIBLE) {
            return;
        }

        TextView tvNumberResult = infoContainer.findViewById(R.id.totalResultTextView);
        TextView tvInfo = infoContainer.findViewById(R.id.resultInfoTextView);

        if(tvNumberResult == null || tvInfo == null) {
            return;
        }

        int totalPracticesBelowNow = 0;
        List<Section<ICalendarUIModel>> sections = sectionListView.getSections();
        // getSections is used without a null check here.
        for (Section<ICalendarUIModel> section: sections) {
            int size = section.getItems() == null? 0: section.getItems().size();

            totalPracticesBelowNow += size;
        }
        boolean hasSearch = searchView != null && !TextUtils.isEmpty(searchView.getText());
        boolean hasResult = totalPracticesBelowNow > 0;
        if(actionsContainer != null) {
            if(hasSearch && hasResult && searchView.getVisibility() == View.VISIBLE) {
                actionsContainer.setVisibility(VISIBLE);
            } else if((mode == CHOOSER_MODE.LIST || mode == CHOOSER_MODE.INSTRUCTOR)
                    && hasResult && (searchView == null || searchView.getVisibility() != View.VISIBLE)) {
                actionsContainer.setVisibility(VISIBLE);
            } else {
                actionsContainer.setVisibility(GONE);
            }
        }
        boolean show = (hasSearch && totalPracticesBelowNow != 0);
        tvNumberResult.setVisibility(!show? GONE: VISIBLE);
        tvInfo.setVisibility(tvNumberResult.getVisibility());

        if(tvNumberResult.getVisibility() == VISIBLE) {
            tvNumberResult.setText(String.valueOf(totalPracticesBelowNow));
            tvInfo.setText(totalPracticesBelowNow > 1? R.string.practices_match_your_search: R.string.practice_match_your_search);
        }
    }

    /**
     * Base click handler holding the list provider; its own clicked returns false, and the shared
     * handler field subclasses it. The list's click wrapper checks for this type before setting
     * the provider.
     */
    public class PracticeOnItemClicked implements ListView.OnItemClicked<ICalendarUIModel> {
        protected IListProvider<ICalendarUIModel> listProvider;

        public void set(IListProvider<ICalendarUIModel> listProvider) {
            this.listProvider = listProvider;
            System.out.println("Setting list provide " + this.listProvider);
        }

        @Override
        public boolean clicked(int position, ICalendarUIModel data) {
            return false;
        }
    }

    /**
     * Wraps the pager in a ViewHolder. Construction copies the shared toolbar, summary provider,
     * search view, cell listener and click handler into it; init shows the right calendar mode at
     * the current date.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        PracticeCalendarViewPager calendarViewPager;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.calendarViewPager = (PracticeCalendarViewPager) itemView;
            this.calendarViewPager.setToolBar(toolBar);
            this.calendarViewPager.setPracticeSummaryProvider(practiceSummaryProvider);
            this.calendarViewPager.setSearchView(searchView);
            this.calendarViewPager.setCellListener(cellListener);
            this.calendarViewPager.setLog(false);
            this.calendarViewPager.setCalendarLayoutMode(CalendarLayoutMode.BODY);
            this.calendarViewPager.setPracticeOnItemClicked(practiceOnItemClicked);
            // Only month cells react to clicks; day and week pages do not.
            this.calendarViewPager.setItemClickable(mode == CHOOSER_MODE.MONTH);
            this.calendarViewPager.setLastDayColor(
                    ResourcesCompat.getColor(getResources(), R.color.calendar_lastDay_of_week, getContext().getTheme()));
            // A calendar listener is set on the pager only when one was provided before showMode
            // built it.
            if(calendarListener != null) {
                this.calendarViewPager.setCalendarListener(calendarListener);
            }
        }

        public void init() {
            LogUtil.d("Init header view..." + calendar);
            // WEEK maps to ONE_WEEK_FULL, DAY to DAY, and any other mode to MONTH; auto-select is
            // on only for MONTH.
            CalendarMode byCalendarMode = mode == CHOOSER_MODE.WEEK? CalendarMode.ONE_WEEK_FULL: mode == CHOOSER_MODE.DAY? CalendarMode.DAY: CalendarMode.MONTH;
            this.calendarViewPager.setAutoSelect(mode == CHOOSER_MODE.MONTH);
            this.calendarViewPager.show(byCalendarMode, calendar, false);
        }
    }

    /**
     * Configures the freshly built list and publishes it through sectionListView; init then loads
     * data for the current mode.
     */
    private class PracticeListViewHolder extends RecyclerView.ViewHolder {
        PracticeSectionListView practiceListView;
        public PracticeListViewHolder(View itemView) {
            super(itemView);
            practiceListView = (PracticeSectionListView) itemView;
            // A null selection mode falls back to MultiSelection.
            final SectionListView.SelectionMode selectionMode1 = PracticeListView.this.selectionMode == null? SectionListView.SelectionMode.MultiSelection: PracticeListView.this.selectionMode;
            LogUtil.d("Practice list view selection mode " + selectionMode1);
            this.practiceListView.setSelectionMode(selectionMode1);
            // Exclusive selection hides the list's toolbar.
            this.practiceListView.setShowToolbar(selectionMode1 != SectionListView.SelectionMode.Exclusive);
            this.practiceListView.setMode(mode);
            this.practiceListView.setToolbarContainer(toolbarContainer);
            this.practiceListView.showSection(showSection);
            sectionListView = this.practiceListView;
        }

        /**
         * LIST and INSTRUCTOR build the expand/collapse actions and load the whole list. MONTH
         * loads practices for the current date, and DAY and WEEK clear the sections.
         */
        public void init() {
            System.out.println("Init practice section views...");
            if(mode == CHOOSER_MODE.LIST || mode == CHOOSER_MODE.INSTRUCTOR) {
                initListActions(actionsContainer, this.practiceListView);
                this.practiceListView.loadList(null, true);
            } else if(mode == CHOOSER_MODE.MONTH) {
                LogUtil.d("Init practice in " + calendar);
                this.practiceListView.loadPracticeListIn(calendar, null, true);
            } else {
                this.practiceListView.setSections(null);
            }
        }
    }

    /**
     * Flattens all sections in order into a new list, keeping duplicates and skipping sections
     * whose item list is null. A null section list gives an empty list.
     */
    public static List<ICalendarUIModel> getAllPractices(List<Section<ICalendarUIModel>> sections) {
        if(sections == null) {
            return new ArrayList<>();
        }
        List<Integer> ids = new ArrayList<>();
        List<ICalendarUIModel> practiceList = new ArrayList<>();
        if(sections != null) {
            for (Section<ICalendarUIModel> section: sections) {
                List<ICalendarUIModel> items = section.getItems();
                if(items != null) {
                    for (ICalendarUIModel item: items) {
                        ids.add(item.getModelScheduleId());
                        practiceList.add(item);
                    }
                }
            }
        }
        return practiceList;
    }

    public static List<ICalendarUIModel> getAllPractices(SectionListView<ICalendarUIModel> sectionListView) {
        return getAllPractices(sectionListView.getSections());
    }

    /**
     * Shared by the swipe layout, the pager and the list. It resets the calendar data manager in a
     * task, then marks refreshing, posts "load_practice_list", tells the pager and the list their
     * refresh is done and stops the spinner.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            Task<Void, Void> task = new Task<Void, Void>() {
                @Override
                public Void operate(Void... voids) throws Exception {
                    CalendarDataManger.getInstance().reset();
                    return null;
                }

                @Override
                public void updateUI(Void unused) {
                    isRefreshing = true;
                    EventBus.getDefault().post(new MessageEvent("load_practice_list"));
                    if(calendarViewPager != null) {
                        calendarViewPager.onRefreshDone();
                    }

                    if(sectionListView != null) {
                        sectionListView.doneRefresh();
                    }

                    if(swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            };
            Invoker.invoke(task, (IProgressWatcher) null);
        }
    };

    /**
     * Returns the given date as is for every mode.
     */
    public static Date modifiedDate(PracticeFragment.CHOOSER_MODE chooser_mode, Date calendar) {
        return calendar;
    }

    private void initPageSize(CalendarViewPager calendarViewPager) {
        if(calendarViewPager == null) {
            return;
        }
        // The pager is set to keep three pages, which callers apply both when it is built and on
        // every later date change.
        calendarViewPager.setPageSize(3);
    }

    public void setCalendarListener(ICalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    public void setCellListener(ICalendarCellListener cellListener) {
        this.cellListener = cellListener;
    }

    public void setFromOnDeckAttendance(boolean fromOnDeckAttendance) {
        isFromOnDeckAttendance = fromOnDeckAttendance;
    }

    /**
     * Records an analytics action named after whether the model is a practice or a class, then
     * opens attendance detail. The bundle holds a UIObjectList under "Attendances" with the
     * current model and every navigable model, falling back to the first of them.
     */
    private void gotoAttendanceDetail(IAttendanceUIViewModel currentModel, List<IAttendanceUIViewModel> lstData) {
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("attendance",
                currentModel.isPracticeType() ? "view_practice_attendance" : "view_class_attendance",
                "",
                CacheDataManager.getCurrentAccountMemberCount());
        UIObjectList<IAttendanceUIViewModel> dataList = new UIObjectList(currentModel == null ? lstData.get(0) : currentModel, lstData);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Attendances", dataList);
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showAttendanceDetailView(getContext(), bundle);
    }
}
