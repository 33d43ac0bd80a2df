/*
 * Drives a paged practice calendar in which each page holds a day-label row, an optional
 * pull-to-refresh wrapper and a renderer body. Styled attributes are read once at construction,
 * and the setters only store values. setupCalendarRenderer then pushes those values onto each page
 * as it is set up, so a later setter call reaches only pages set up afterwards. show picks
 * day-label visibility from the calendar mode before delegating. getBody, getSelectedPractice and
 * getSectionListView reach into the current page to expose its practice body and list.
 */
package com.elrafen.attendance.takeattendance.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.TintTypedArray;
import androidx.core.content.res.ResourcesCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.iiterface.IPracticeSummaryProvider;
import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.mainset.ui.dto.CalendarMode;
import com.elrafen.mainset.ui.dto.ICalendarRenderer;
import com.elrafen.mainset.ui.widget.CalendarViewPager;
import com.elrafen.mainset.ui.widget.MsSearchView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.SectionListView;

import java.util.Date;

public class PracticeCalendarViewPager extends CalendarViewPager {
    /**
     * Read when each page is set up. show overwrites it whenever it is given a non-null mode.
     */
    private boolean showDayLabels = true;
    private int lastDayColor;
    private boolean showPracticeIndicator = true;
    private SectionListView.SelectionMode selectionMode;
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener;
    /**
     * Read only in getCalendarLayoutId, so it affects only layouts requested after it is set.
     */
    private boolean hasPullToRefreshView = false;
    private MsSearchView searchView;
    private IPracticeSummaryProvider practiceSummaryProvider;
    private MsToolBar toolBar;
    private ListView.OnItemClicked<ICalendarUIModel> practiceOnItemClicked;

    public PracticeCalendarViewPager(Context context) {
        super(context);
        init(context, null, 0);
    }

    public PracticeCalendarViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public PracticeCalendarViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public void setSelectionMode(SectionListView.SelectionMode selectionMode) {
        this.selectionMode = selectionMode;
    }
    public void setShowPracticeIndicator(boolean showPracticeIndicator) {
        this.showPracticeIndicator = showPracticeIndicator;
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setHasPullToRefreshView(boolean hasPullToRefreshView) {
        this.hasPullToRefreshView = hasPullToRefreshView;
    }

    @Override
    public void onRefreshDone() {
        // Only the current page's refresh spinner is stopped. Other pages that have a refresh
        // layout are left unchanged.
        View view = getCurrentView();
        if (view == null)
            return;
        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void setSearchView(MsSearchView searchView) {
        this.searchView = searchView;
    }

    public void setPracticeSummaryProvider(IPracticeSummaryProvider practiceSummaryProvider) {
        this.practiceSummaryProvider = practiceSummaryProvider;
    }

    public void setToolBar(MsToolBar toolBar) {
        this.toolBar = toolBar;
    }

    public void setPracticeOnItemClicked(ListView.OnItemClicked<ICalendarUIModel> practiceOnItemClicked) {
        this.practiceOnItemClicked = practiceOnItemClicked;
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is not passed on here. Missing attributes fall back to first day 1, a null
        // title pattern and a transparent last-day color.
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.PracticeCalendarViewPager);
        setFirstDayOfWeek(a.getInt(R.styleable.PracticeCalendarViewPager_calendar_firstDayOfWeek, 1));
        String titlePattern = a.getString(R.styleable.PracticeCalendarViewPager_calendar_navigator_titlePattern);
        setTitlePattern(titlePattern);
        this.lastDayColor = a.getColor(R.styleable.PracticeCalendarViewPager_calendar_lastDayColor, Color.TRANSPARENT);

        // Recycled after the three reads. The typed array must not be used after this point.
        a.recycle();
    }

    public void setLastDayColor(int lastDayColor) {
        this.lastDayColor = lastDayColor;
    }

    public void setShowDayLabels(boolean showDayLabels) {
        this.showDayLabels = showDayLabels;
    }

    @Override
    protected int getCalendarLayoutId() {
        // The pull-to-refresh layout id is used as is, while the plain layout's id is first passed
        // through getMergedResourceId.
        return hasPullToRefreshView ? R.layout.calendar_practice_has_pull_to_refresh : CoreAppService.getMergedResourceId(R.layout.calendar_practice);
    }

    @Override
    protected int getCalendarNavigatorViewId() {
        return R.id.calendar_navigator;
    }

    @Override
    protected int getCalendarRendererViewId() {
        return R.id.calendar_bodyView;
    }

    @Override
    protected void setupCalendarRenderer(int position, View viewContainer, View coreView, ICalendarRenderer calendarRenderer) {
        super.setupCalendarRenderer(position, viewContainer, coreView, calendarRenderer);
        // The renderer's visibility after super's setup decides the rest. The label row copies it
        // when labels are shown, and anything other than VISIBLE ends setup here. For example, a
        // GONE renderer makes the labels GONE and skips the refresh wiring and show().
        int visibility = coreView.getVisibility();
        ViewGroup dayLabelContainer = viewContainer.findViewById(R.id.calendar_dayLabelContainer);
        if (dayLabelContainer != null) {
            dayLabelContainer.setVisibility(showDayLabels ? visibility : View.GONE);
        }
        if(visibility != View.VISIBLE) return;
        if (dayLabelContainer != null) {
            setupDayLabels(dayLabelContainer, getFirstDayOfWeek(), this.lastDayColor);
        }
        // Refresh wiring needs both a refresh layout in this page's layout and a stored listener.
        // The accent color is set only in that case.
        SwipeRefreshLayout swipeRefreshLayout = viewContainer.findViewById(R.id.swipeRefreshLayout);
        if (swipeRefreshLayout != null && onRefreshListener != null) {
            swipeRefreshLayout.setColorSchemeColors(ResourcesCompat.getColor(getResources(), R.color.colorAccent, getContext().getTheme()));
            swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        }

        // Practice-specific settings reach the body only when the renderer is an
        // MsPracticeCalendarBodyView. Any other renderer gets only the common calls below.
        if (calendarRenderer instanceof MsPracticeCalendarBodyView) {
            MsPracticeCalendarBodyView bodyView = ((MsPracticeCalendarBodyView)calendarRenderer);
            bodyView.setToolBar(toolBar);
            bodyView.setPracticeOnItemClicked(practiceOnItemClicked);
            bodyView.setPracticeSummaryProvider(practiceSummaryProvider);
            bodyView.setSearchView(searchView);
            bodyView.setSelectionMode(selectionMode);
            bodyView.showPracticeIndicator(showPracticeIndicator);
        }

        calendarRenderer.setFirstDayOfWeek(getFirstDayOfWeek());
        calendarRenderer.setItemClickable(itemClickable);
        // show runs last, so the renderer draws with the first day of the week and clickability
        // already applied.
        calendarRenderer.show(viewContainer, getCalendarMode(), getItemAt(position));
    }

    @Override
    protected void setupCalendarNavigator(int position, View viewContainer, View navigationView) {
        setupNavigationView(navigationView, getCalendarLayoutMode(), this);
    }

    @Override
    public void show(CalendarMode calendarMode, Date date, boolean keepSelection) {

        if(calendarMode != null) {
            // Day labels are hidden for the full one-week and day modes and shown for every other
            // mode. A null mode keeps the previous choice.
            setShowDayLabels(calendarMode != CalendarMode.ONE_WEEK_FULL && calendarMode != CalendarMode.DAY);
        }
        super.show(calendarMode, date, keepSelection);
        // The date is selected only after the parent has shown the period that contains it.
        select(date, true);
    }

    @Override
    protected void onViewUpdated(int position, Date date, View view) {
        super.onViewUpdated(position, date, view);
        // Unless the pager wraps its content, each updated page is stretched to its parent's
        // height. Its title view, if present, gets the text getTitle returns for the date.
        if (!wrapContent()) {
            view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        TextView titleView = view.findViewById(R.id.navTitle);
        if (titleView != null) {
            titleView.setText(getTitle(date));
        }
    }

    /**
     * Returns null when there is no current page or its renderer is not a practice body. Otherwise
     * it returns the body's own selection.
     */
    public ICalendarUIModel getSelectedPractice() {
        MsPracticeCalendarBodyView calendarBodyView = this.getBody();
        if(calendarBodyView == null) {
            return null;
        }
        return calendarBodyView.getSelectedPractice();
    }

    public MsPracticeCalendarBodyView getBody() {
        View currentView = getCurrentView();
        if(currentView == null) {
            return null;
        }
        // The renderer is looked up by the same id used during setup. A view of any other type
        // yields null.
        View coreView = currentView.findViewById(getCalendarRendererViewId());
        if (coreView instanceof ICalendarRenderer) {
            ICalendarRenderer renderer = (ICalendarRenderer) coreView;
            if (renderer instanceof MsPracticeCalendarBodyView) {
                return (MsPracticeCalendarBodyView) renderer;
            }
        }
        return null;
    }

    public SectionListView<?> getSectionListView() {
        MsPracticeCalendarBodyView calendarBodyView = this.getBody();
        if(calendarBodyView == null) {
            return null;
        }
        // Only the body's first child is checked, so a SectionListView anywhere else in the body
        // is not found.
        View mainChild = calendarBodyView.getChildAt(0);
        if (mainChild instanceof SectionListView) {
            return (SectionListView<?>)mainChild;
        }
        return null;
    }
}
