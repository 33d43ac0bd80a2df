/*
 * A calendar pager for practices that holds display settings and callbacks set through its
 * setters. It pushes them into each page's MsPracticeCalendarBodyView when the base pager sets up
 * that page's renderer. Values are copied only during setupCalendarRenderer, so a setter affects
 * only pages set up afterwards. Styled attributes give the first day of week, the title pattern
 * and the last-day color, and show decides from the calendar mode whether day labels appear before
 * selecting the given date. getBody and the methods built on it reach into the current page for
 * its body renderer, selected practice or section list, returning null when the page lacks them.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.TintTypedArray;
import androidx.core.content.res.ResourcesCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrafen.R;
import com.elrafen.mainset.iiterface.IPracticeSummaryProvider;
import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.mainset.ui.dto.CalendarMode;
import com.elrafen.mainset.ui.dto.ICalendarRenderer;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.SectionListView;

import java.util.Date;

public class PracticeCalendarViewPager extends CalendarViewPager {
    private int lastDayColor;
    private boolean showDayLabels = true;
    private boolean showPracticeIndicator = true;
    private SectionListView.SelectionMode selectionMode;
    private IPracticeSummaryProvider practiceSummaryProvider;
    private MsSearchView searchView;
    private ListView.OnItemClicked<ICalendarUIModel> practiceOnItemClicked;
    private MsToolBar toolBar;
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener;
    /**
     * Chooses between the two calendar layouts in getCalendarLayoutId. Only layouts requested
     * after it is set are affected.
     */
    private boolean hasPullToRefreshView = false;

    public PracticeCalendarViewPager(Context context) {
        super(context);
        // init runs after super, so base pager state exists before setFirstDayOfWeek and
        // setTitlePattern are called.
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
        // Only the current page's spinner is stopped; other pages keep their refresh state.
        View currentView = this.getCurrentView();
        if (currentView == null) {
            return;
        }
        // The lookup can return null when the page has no view with this ID, and then nothing is
        // done.
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) currentView.findViewById(R.id.swipeRefreshLayout);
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

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attribute indices 0, 1 and 2 of the PracticeCalendarViewPager styleable are read. The
        // defaults are 1 for the first day of week and transparent for the last-day color, and a
        // missing pattern passes null to setTitlePattern.
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.PracticeCalendarViewPager);
        setFirstDayOfWeek(a.getInt(0, 1));
        String pattern = a.getString(2);
        setTitlePattern(pattern);
        lastDayColor = a.getColor(1, Color.TRANSPARENT);
        // The typed array is recycled once the last attribute has been read, and it must not be
        // read after this.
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
        return hasPullToRefreshView ? R.layout.calendar_practice_has_pull_to_refresh : R.layout.calendar_practice;
    }

    @Override
    protected void setupCalendarRenderer(int position, View calendarView, View navigationView, ICalendarRenderer renderer) {
        super.setupCalendarRenderer(position, calendarView, navigationView, renderer);
        // Day labels follow the navigation view's visibility, unless showDayLabels is false, which
        // hides them regardless.
        int visibility = navigationView.getVisibility();
        ViewGroup dayLabelContainer = (ViewGroup) calendarView.findViewById(R.id.calendar_dayLabelContainer);
        if (dayLabelContainer != null) {
            dayLabelContainer.setVisibility(showDayLabels ? visibility : View.GONE);
        }
        // When navigation is hidden or gone the method stops here. The labels, refresh listener,
        // body settings and renderer.show below are then all skipped for this page.
        if (visibility != View.VISIBLE) {
            return;
        }
        if (dayLabelContainer != null) {
            setupDayLabels(dayLabelContainer, getFirstDayOfWeek(), lastDayColor);
        }
        // let pull to handle refresh swipe action.
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) calendarView.findViewById(R.id.swipeRefreshLayout);
        // The listener is attached only if one was set before this page was set up, and the
        // spinner uses the accent color.
        if (swipeRefreshLayout != null && onRefreshListener != null) {
            swipeRefreshLayout.setColorSchemeColors(ResourcesCompat.getColor(getResources(), R.color.colorAccent, getContext().getTheme()));
            swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        }
        // Only the practice body renderer takes the toolbar, click, summary, search, selection and
        // indicator settings. Other renderers get just the calls that follow.
        if (renderer instanceof MsPracticeCalendarBodyView) {
            MsPracticeCalendarBodyView monthView = (MsPracticeCalendarBodyView) renderer;
            monthView.setToolBar(toolBar);
            monthView.setPracticeOnItemClicked(practiceOnItemClicked);
            monthView.setPracticeSummaryProvider(practiceSummaryProvider);
            monthView.setSearchView(searchView);
            monthView.setSelectionMode(selectionMode);
            monthView.showPracticeIndicator(showPracticeIndicator);
        }
        renderer.setFirstDayOfWeek(getFirstDayOfWeek());
        renderer.setItemClickable(itemClickable);
        // Drawn last, after every setting above is in place, with the item for this page position.
        renderer.show(calendarView, getCalendarMode(), getItemAt(position));
    }

    @Override
    protected void setupCalendarNavigator(int position, View calendarView, View calendarNavigatorView) {
        setupNavigationView(calendarNavigatorView, getCalendarLayoutMode(), this);
    }

    @Override
    public void show(final CalendarMode calendarMode, final Date selectedDate, final boolean forceReDraw) {
        if(calendarMode != null) {
            // Labels are hidden for ONE_WEEK_FULL and DAY and shown for other modes, while a null
            // mode keeps the previous setting. The flag is set before super.show so pages set up
            // during it use the new value.
            setShowDayLabels(calendarMode != CalendarMode.ONE_WEEK_FULL && calendarMode != CalendarMode.DAY);
        }
        super.show(calendarMode, selectedDate, forceReDraw);
        // Selection runs after super.show, so it applies to the pages just drawn.
        select(selectedDate, true);
    }

    @Override
    protected void onViewUpdated(int position, Date date, View calendarScreen) {
        super.onViewUpdated(position, date, calendarScreen);
        // When not wrapping content, the page's existing layout params are changed in place to
        // fill the parent height.
        if (!wrapContent()) {
            ViewGroup.LayoutParams rendererScreenLayoutParam = calendarScreen.getLayoutParams();
            rendererScreenLayoutParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // The title view may be absent from the page layout. When present, it shows getTitle for
        // the page's date.
        TextView navTitleTextView = (TextView) calendarScreen.findViewById(R.id.navTitle);
        if (navTitleTextView != null) {
            navTitleTextView.setText(getTitle(date));
        }
    }

    public ICalendarUIModel getSelectedPractice() {
        MsPracticeCalendarBodyView body = getBody();
        if(body == null) {
            return null;
        }
        return body.getSelectedPractice();
    }

    /**
     * Walks from the current page to the view with getCalendarRendererViewId. Returns null when
     * there is no page, the view is not an ICalendarRenderer, or it is another renderer type.
     */
    public MsPracticeCalendarBodyView getBody() {
        View currentView = getCurrentView();
        if(currentView == null) {
            return null;
        }
        View currentRendererView = currentView.findViewById(getCalendarRendererViewId());
        if(currentRendererView instanceof ICalendarRenderer == false) {
            return null;
        }
        ICalendarRenderer currentRenderer = (ICalendarRenderer) currentRendererView;
        if(currentRenderer instanceof  MsPracticeCalendarBodyView) {
            return (MsPracticeCalendarBodyView) currentRenderer;
        }
        return null;
    }

    public SectionListView<?> getSectionListView(){
        MsPracticeCalendarBodyView body = getBody();
        if(body == null) {
            return null;
        }
        // The section list is expected as the body's first child; any other child gives null.
        View listViewCandidate = body.getChildAt(0);
        if (listViewCandidate instanceof  SectionListView){
            return (SectionListView)listViewCandidate;
        }else {
            return null;
        }
    }

    /**
     * getCalendarRendererViewId below is also the ID that getBody uses to find the renderer inside
     * the current page.
     */
    @Override
    protected int getCalendarNavigatorViewId() {
        return R.id.calendar_navigator;
    }

    @Override
    protected int getCalendarRendererViewId() {
        return R.id.calendar_bodyView;
    }
}
