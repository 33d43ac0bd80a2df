/*
 * Shows a pager of calendar pages, each keyed by the start Date of a month, week or day. It keeps
 * the pager looking endless by rebuilding a short, odd-sized list of dates around the current date
 * whenever a swipe settles off the middle page. update() picks the slot for the current date,
 * which moves to an edge when the current month matches a DateRange bound. It then fills the items
 * through getParticularDate and re-applies the remembered selectedDate. The base ViewPager calls
 * setupView for each page, which configures the ICalendarRenderer and navigator views found by
 * subclass-supplied ids. CalendarPageChangeListener routes page callbacks: onPageSelected
 * activates pages, notifies ICalendarListener and auto-selects a date, deferring through
 * pendingTask until onFinishUpdate sees every page view, and settling on a non-middle page calls
 * moveTo, which recentres the list.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.TintTypedArray;
import androidx.collection.SimpleArrayMap;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;

import com.elrafen.core.R;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.ui.dto.CalendarLayoutMode;
import com.elrafen.mainset.ui.dto.CalendarMode;
import com.elrafen.mainset.ui.dto.ICalendarCellListener;
import com.elrafen.mainset.ui.dto.ICalendarListener;
import com.elrafen.mainset.ui.dto.ICalendarRenderer;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.Logger;
import com.vn.daltenor.widget.ViewPager;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.time.DateUtils;

public abstract class CalendarViewPager extends ViewPager<Date> {
    /**
     * Smallest page count; setPageSize raises smaller values to this and rounds even counts up to
     * odd, so a middle page exists.
     */
    private static final int DEFAULT_PAGE_SIZE = 3;
    /**
     * Calendar day constant that week pages start on; used to build week dates, to anchor week
     * pages and to configure the calendars compared in find.
     */
    private int firstDayOfWeek = Calendar.SUNDAY;
    private CalendarMode calendarMode;
    private CalendarLayoutMode calendarLayoutMode;
    private DateRange dateRange;
    private Date currentDate;
    /**
     * Turns on the System.out and Logger traces throughout; the LogUtil.d calls run regardless of
     * it.
     */
    private boolean log = false;
    private ICalendarCellListener cellListener;
    private ICalendarListener calendarListener;
    protected boolean itemClickable = false; // enable/disable item clicking to do calendar interaction
    /**
     * Set by update: true when the current date is in the DateRange start month, so the current
     * page sits at index 0 and the other pages follow it; isLeftToRight is the mirror case for the
     * end month, with the current page last.
     */
    protected boolean isRightToLeft = false;
    protected boolean isLeftToRight = false;
    /**
     * True when neither bound month matches, which places the current page at pageSize / 2.
     */
    protected boolean isMiddle = true;
    /**
     * Date chosen by select; update re-applies it to the rebuilt pages and clears it when no page
     * accepts it.
     */
    protected Date selectedDate = null;

    public int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    public void setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
    }

    /**
     * After update, the item at middlePageIndex is the page built from currentDate at offset 0 in
     * each of the three layouts.
     */
    public Date getMiddleItem() {
        return getItemAt(middlePageIndex);
    }

    /**
     * The value is replaced by the next update, which recomputes the middle slot from the date
     * range.
     */
    public void setMiddleIndex(int middleIndex) {
        this.middlePageIndex = middleIndex;
    }

    /**
     * Month bounds for navigation; moveTo compares only by month and skips the upper check when to
     * is null.
     */
    public static class DateRange {
        private Date from;
        private Date to;

        public DateRange(Date dFrom, Date dTo) {
            from = dFrom;
            to = dTo;
        }

        public Date getFrom() {
            return from;
        }

        public void setFrom(Date dFrom) {
            from = dFrom;
        }

        public Date getTo() {
            return to;
        }

        public void setTo(Date dTo) {
            to = dTo;
        }
    }

    /**
     * Slot holding the page for currentDate; CalendarPageChangeListener recentres whenever the
     * settled page differs from it.
     */
    private int middlePageIndex;
    /**
     * Page the pager last reported as selected; next and back step from it.
     */
    private int currentPageIndex; //start with zero

    public void setTitlePattern(String titlePattern) {
        this.titlePattern = titlePattern;
    }

    /**
     * Date pattern for titles outside the week modes; a blank pattern gives an empty title.
     */
    private String titlePattern;

    /**
     * Week modes title the span from the first to the last day of the week containing the date,
     * dropping the year from the first day when both days share a year. When
     * SportsTypeUtils.Companion.isGomoTeam() is false, a "Week N" prefix is added from
     * WEEK_OF_YEAR of the calendar configured with firstDayOfWeek. Other modes format the date
     * with titlePattern.
     */
    public CharSequence getTitle(Date currentDate) {
        if (calendarMode == CalendarMode.ONE_WEEK || calendarMode == CalendarMode.ONE_WEEK_FULL) {
            Calendar c = Calendar.getInstance();
            CalendarBodyView.configCalendar(c, firstDayOfWeek);

            c.setTime(currentDate);
            c.getTimeInMillis(); // force recalculate

            // The first and last entries of the list are taken as the bounds of the week.
            List<Date> dateList = MsCalendarBodyView.getDatesForWeek(c.getTime(), firstDayOfWeek);
            Date firstInWeek = dateList.get(0);
            Date lastInWeek = dateList.get(dateList.size() - 1);

            Calendar firstCal = Calendar.getInstance();
            firstCal.setTime(firstInWeek);
            Calendar lastCal = Calendar.getInstance();
            lastCal.setTime(lastInWeek);

            boolean isSameYear = firstCal.get(Calendar.YEAR) == lastCal.get(Calendar.YEAR);

            if (SportsTypeUtils.Companion.isGomoTeam()) {
                return String.format("%s - %s",
                        (isSameYear) ? Utils.dateToShortDateStringWithoutYear(firstInWeek) : Utils.dateToShortDateString(firstInWeek),
                        Utils.dateToShortDateString(lastInWeek));
            } else {
                return String.format("Week %d, %s - %s",
                        c.get(Calendar.WEEK_OF_YEAR),
                        (isSameYear) ? Utils.dateToShortDateStringWithoutYear(firstInWeek) : Utils.dateToShortDateString(firstInWeek),
                        Utils.dateToShortDateString(lastInWeek));
            }

        } else {
            return StringUtils.isNotBlank(titlePattern) ? DateFormatUtils.Companion.dateToString(currentDate, titlePattern) : "";
        }
    }

    /**
     * Stores the flag and pushes it to the renderer of every page view currently held in
     * getMapViews; pages built later are not reached by this loop.
     */
    public void setItemClickable(boolean b) {
        this.itemClickable = b;
        SimpleArrayMap<Integer, View> views = getMapViews();
        for (int i = 0; i < views.size(); i++) {

            View leaf = views.valueAt(i);
            if (leaf == null) {
                continue;
            }
            ICalendarRenderer r = from(leaf);
            if (r != null) {
                r.setItemClickable(b);
            }
        }
    }

    /**
     * Hook read once in init to set dateRange; null means navigation has no bounds.
     */
    protected DateRange getDateRange() {
        return null;
    }

    private boolean autoSelect = true;

    public void setAutoSelect(boolean b) {
        this.autoSelect = b;
    }

    public boolean isAutoSelect() {
        return autoSelect;
    }

    /**
     * Every constructor ends in init, which reads the attributes and builds the first page list.
     */
    public CalendarViewPager(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CalendarViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CalendarViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public void setLog(boolean log) {
        this.log = log;
    }

    /**
     * Layout inflated for each page.
     */
    protected abstract int getCalendarLayoutId();

    /**
     * Id of the ICalendarRenderer view inside a page; setupView skips the lookup when it is 0 or
     * less.
     */
    protected abstract int getCalendarRendererViewId();

    /**
     * Id of the navigation view inside a page; 0 or less means the page has none.
     */
    protected abstract int getCalendarNavigatorViewId();

    @Override
    protected int getItemLayoutId() {
        return getCalendarLayoutId();
    }

    @Override
    protected void setupView(int position, final Date data, final View view) {
        int calendarRendererViewId = getCalendarRendererViewId();
        View rendererView = (calendarRendererViewId > 0 ? view.findViewById(calendarRendererViewId) : null);

        if (!(rendererView instanceof ICalendarRenderer)) {
            return;
        }
        boolean visibleRenderer = !CalendarLayoutMode.NAVIGATOR.equals(calendarLayoutMode);
        rendererView.setVisibility(visibleRenderer ? View.VISIBLE : View.GONE);
        ICalendarRenderer calendarRenderer = (ICalendarRenderer) rendererView;
        calendarRenderer.setCellListener(cellListener);
        // Marks the page active only when it is the pager's current item.
        calendarRenderer.active(position, position == getCurrentItemIndex());
        setupCalendarRenderer(position, view, rendererView, calendarRenderer);

        if (visibleRenderer) {
            // Only a positive minimum height is forwarded to the renderer.
            if (getMinimumHeight() > 0) {
                calendarRenderer.setMinHeight(getMinimumHeight());
            }
            calendarRenderer.show(view, calendarMode, data);
        }
        // setup calendar navigation view
        int calendarNavigatorViewId = getCalendarNavigatorViewId();
        View navigatorView = (calendarNavigatorViewId > 0
                ? view.findViewById(calendarNavigatorViewId) : null);

        if (navigatorView != null) {
            boolean visibleRendererView = !CalendarLayoutMode.BODY.equals(calendarLayoutMode);
            navigatorView.setVisibility(visibleRendererView ? View.VISIBLE : View.GONE);
            if (visibleRendererView) {
                setupCalendarNavigator(position, view, navigatorView);
            }
        }


        view.setTag(position);
        onViewUpdated(position, data, view);
    }

    protected void onViewUpdated(int position, Date data, View rootView) {

    }

    protected void setupCalendarNavigator(int index, View view, View navigatorView) {

    }

    protected void setupCalendarRenderer(int index, View view, View rendererView, ICalendarRenderer calendarRenderer) {

    }

    /**
     * Static helper for subclasses to wire a navigator; it returns early when prevButton or
     * nextButton is missing. CAPTION_AND_BODY keeps the title but hides the arrows, BODY hides the
     * whole view, and any other mode makes prev and next call back() and next() on the given
     * pager. In the non-clickable modes the listeners are cleared, so a reused view keeps no old
     * handlers.
     */
    protected static void setupNavigationView(View view, CalendarLayoutMode calendarLayoutMode, final CalendarViewPager calendarViewPager) {
        if (view == null) {
            return;
        }

        View prev = view.findViewById(R.id.prevButton);
        if (prev == null) {
            return;
        }
        View next = view.findViewById(R.id.nextButton);
        if (next == null) {
            return;
        }
        TextView title = view.findViewById(R.id.navTitle);
        if (title != null) {
            title.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
        }
        view.setVisibility(View.VISIBLE);
        boolean clickableNavView = true;
        switch (calendarLayoutMode) {
            case CAPTION_AND_BODY:
                prev.setVisibility(View.GONE);
                next.setVisibility(View.GONE);
                clickableNavView = false;
                break;
            case BODY:
                view.setVisibility(View.GONE);
                clickableNavView = false;
                break;
            default:
                break;
        }
        if (clickableNavView) {
            prev.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    calendarViewPager.back();
                }
            });
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    calendarViewPager.next();
                }
            });
        } else {
            prev.setOnClickListener(null);
            next.setOnClickListener(null);
        }

    }

    /**
     * Replaces the container's children with a MsToolBar of seven short weekday names in a fixed
     * Sunday-to-Saturday order. Each item carries its Calendar day constant as data. The method
     * returns early if the first child is already a MsToolBar, so repeated calls do not rebuild
     * the labels. Sunday text uses lastDayTextColor and the other days use secondary dark gray.
     */
    protected static void setupDayLabels(ViewGroup container, final int firstDayOfWeek, final int lastDayTextColor) {
        if (container.getChildCount() > 0 && container.getChildAt(0) instanceof MsToolBar) {
            return;
        }
        final MsToolBar weeklabel = new MsToolBar(container.getContext());
        container.removeAllViews();

        container.addView(weeklabel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        weeklabel.setItemDecoration(new com.vn.daltenor.iinterface.ItemDecoration<MsToolBar.ActionItem>() {
            @Override
            public void decorate(View v, int row, MsToolBar.ActionItem item, boolean check) {
                // item.data holds the Calendar day constant set in the loop below.
                int day = (int) item.data;
                TextView tv = v.findViewById(R.id.bottomBar_text);

                if (day == Calendar.SUNDAY) {
                    tv.setTextColor(lastDayTextColor);
                } else {
                    tv.setTextColor(ResourcesCompat.getColor(v.getResources(), R.color.secondary_dark_gray, v.getContext().getTheme()));
                }
            }
        });
        List<MsToolBar.ActionItem> actionItems = new ArrayList<>();

        List<Integer> dayOfWeeks = Arrays.asList(Calendar.SUNDAY, Calendar.MONDAY, Calendar.TUESDAY,
                Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY);

        for (int i = 0; i < dayOfWeeks.size(); i++) {
            MsToolBar.ActionItem label = new MsToolBar.ActionItem(getDateName(dayOfWeeks.get(i)));
            label.upperCase(false);
            label.data = dayOfWeeks.get(i);
            actionItems.add(label);
        }
        weeklabel.setItems(actionItems);
    }

    public CalendarMode getCalendarMode() {
        return calendarMode;
    }

    public Date getCurrentDate() {
        return currentDate;
    }

    /**
     * Only stores the date; show or moveTo rebuild the pages from it.
     */
    public void setCurrentDate(Date currentDate) {
        this.currentDate = currentDate;
    }

    public CalendarLayoutMode getCalendarLayoutMode() {
        return calendarLayoutMode;
    }

    /**
     * Read by setupView, so it affects pages set up after the call.
     */
    public void setCalendarLayoutMode(CalendarLayoutMode calendarLayoutMode) {
        this.calendarLayoutMode = calendarLayoutMode;
    }

    /**
     * When true, the pager and its pages use wrap-content height, and onMeasure sizes the pager to
     * the current page.
     */
    protected boolean wrapContent() {
        return true;
    }

    /**
     * Moves one page past the current slot; moveTo rejects the move if that page lies outside
     * dateRange.
     */
    public void next() {
        if (log) {
            Logger.trace("NEXT");
        }
        moveTo(currentPageIndex + 1);
    }

    public void back() {
        moveTo(currentPageIndex - 1);
        if (log) {
            Logger.trace("BACK");
        }
    }

    /**
     * Null arguments keep the existing mode and date. When smooth is set and the date is already
     * on a page, the pager scrolls there and the page listener later recentres it; otherwise the
     * items are rebuilt around the date at once.
     */
    public void show(CalendarMode calendarMode, Date date, boolean smooth) {
        if (calendarMode != null) {
            this.calendarMode = calendarMode;
        }
        if (date != null) {
            this.currentDate = date;
        }

        // A range whose start and end share a month leaves nothing to swipe to, so swiping is
        // locked.
        if (dateRange != null && dateRange.getFrom() != null && SortUtil.compareDateByMonth(dateRange.getFrom(), dateRange.getTo()) == 0) {
            swipeLock(true);
        }
        boolean handled = false;
        if (smooth) {
            Integer pos = find(this.currentDate);
            if (this.log) {
                System.out.println("Found date" + date + " At pager page --> " + pos);
            }
            boolean shouldMove = pos != null;
            if (this.log) {
                System.out.println("shouldMove = " + shouldMove + " to position --> " + pos);
            }
            if (shouldMove) {
                // Removing before adding keeps the listener registered only once, even if it is
                // already attached.
                removeOnPageChangeListener(pageChangeListener);
                addOnPageChangeListener(pageChangeListener);
                setSelection(pos, true);
                handled = true;
            }
        }

        if (!handled) {
            update(true, true);
        }
    }

    /**
     * Returns the index of the item whose page contains findDate, or null when the date is null,
     * the list is empty, or no page matches. Week modes, including ONE_WEEK_DAY, test each day of
     * the item's week; MONTH matches year and month; DAY matches the same day; any other mode
     * never matches.
     */
    protected Integer find(Date findDate) {
        if (findDate == null) {
            return null;
        }
        Calendar today = Calendar.getInstance();
        // Both calendars use the pager's first day of week, so week fields agree with the item
        // dates.
        CalendarBodyView.configCalendar(today, getFirstDayOfWeek());
        today.setTime(findDate);
        today.getTimeInMillis();

        Calendar c = Calendar.getInstance();
        CalendarBodyView.configCalendar(c, getFirstDayOfWeek());
        Integer pos = null;

        boolean isWeek = calendarMode == CalendarMode.ONE_WEEK || calendarMode == CalendarMode.ONE_WEEK_FULL || calendarMode == CalendarMode.ONE_WEEK_DAY;
        List<Date> items = getItems();
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                Date viewDate = items.get(i);
                c.setTime(viewDate);
                c.getTimeInMillis();

                if (log) {
                    System.out.println(c.getTime() + " vs " + today.getTime() + " at " + i + " mode = " + calendarMode);
                }
                if (isWeek) {
                    List<Date> weekDates = MsCalendarBodyView.getDatesForWeek(c.getTime(), getFirstDayOfWeek());
                    for (Date wd : weekDates) {
                        if (DateUtils.isSameDay(wd, today.getTime())) {
                            pos = i;
                            break;
                        }
                    }
                    if (pos != null) {
                        break;
                    }
                } else {
                    if (calendarMode == CalendarMode.MONTH) {
                        if (today.get(Calendar.YEAR) == c.get(Calendar.YEAR)
                                && today.get(Calendar.MONTH) == c.get(Calendar.MONTH)) {
                            pos = i;
                            break;
                        }
                    } else if (calendarMode == CalendarMode.DAY) {
                        if (DateUtils.isSameDay(today.getTime(), c.getTime())) {
                            pos = i;
                            break;
                        }
                    }
                }
            }
            if (log) {
                System.out.println("Pos: " + pos);
            }
            return pos;
        } else {
            return null;
        }
    }

    @Override
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize < DEFAULT_PAGE_SIZE ? DEFAULT_PAGE_SIZE : pageSize;
        if (this.pageSize % 2 == 0) {
            this.pageSize++;
        }
    }

    public void setCellListener(ICalendarCellListener cellListener) {
        this.cellListener = cellListener;
    }

    public void setCalendarListener(ICalendarListener listener) {
        this.calendarListener = listener;
    }

    /**
     * Runs from every constructor. dateRange comes from the getDateRange hook; page size, calendar
     * mode and layout mode come from XML attributes. The enums are matched by ordinal and default
     * to MONTH and CAPTION_AND_BODY, and an ordinal that matches no constant leaves that mode
     * field unset. currentDate starts at the current time and the first page list is built.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        dateRange = getDateRange();

        TintTypedArray typedArray = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.CalendarViewPager);
        pageSize = typedArray.getInt(R.styleable.CalendarViewPager_pageSize, DEFAULT_PAGE_SIZE);
        this.setPageSize(pageSize);

        int typeId = typedArray.getInt(R.styleable.CalendarViewPager_calendar_mode, CalendarMode.MONTH.ordinal());
        CalendarMode[] calendarModes = CalendarMode.values();
        for (CalendarMode mode : calendarModes) {
            if (typeId == mode.ordinal()) {
                this.calendarMode = mode;
                break;
            }
        }
        typeId = typedArray.getInt(R.styleable.CalendarViewPager_calendar_layoutMode, CalendarLayoutMode.CAPTION_AND_BODY.ordinal());
        CalendarLayoutMode[] calendarLayoutModes = CalendarLayoutMode.values();
        for (CalendarLayoutMode mode : calendarLayoutModes) {
            if (typeId == mode.ordinal()) {
                this.calendarLayoutMode = mode;
                break;
            }
        }

        typedArray.recycle();

        this.setOffscreenPageLimit(pageSize);
        currentPageIndex = middlePageIndex;

        Calendar today = Calendar.getInstance();
        CalendarBodyView.configCalendar(today, getFirstDayOfWeek());
        today.setTime(new Date());
        today.getTimeInMillis();

        currentDate = today.getTime();
        addOnPageChangeListener(pageChangeListener);

        update(false, false);
    }

    /**
     * Rebuilds the list around currentDate: it clears existing pages, chooses the slot for
     * currentDate from the date range, fills the items, selects that slot without animation and
     * re-applies selectedDate. With pageSize 5 and no range, the middle is 2 and the items sit at
     * offsets -2..2. In the range's start month the middle is 0 with offsets 0..4; in its end
     * month the middle is 4 with offsets -4..0.
     */
    private void update(boolean allView, boolean fireMove) {
        // Detached while the items are replaced so the reset and the new list are not reported as
        // page changes; it is reattached before setSelection.
        removeOnPageChangeListener(pageChangeListener);
        if (getItemCount() > 0) {
            reset();
        }

        Date fromDate = this.dateRange == null ? null : this.dateRange.getFrom();// from date
        Date toDate = this.dateRange == null ? null : this.dateRange.getTo();// to date
        isRightToLeft = fromDate != null && SortUtil.compareDateByMonth(currentDate, fromDate) == 0;
        isLeftToRight = toDate != null && SortUtil.compareDateByMonth(currentDate, toDate) == 0;
        isMiddle = !isRightToLeft && !isLeftToRight;

        if (isRightToLeft) {
            middlePageIndex = 0;
        }
        if (isLeftToRight) {
            // When both bounds fall in currentDate's month, both flags are set and this later
            // assignment wins, so the current page is placed last.
            middlePageIndex = pageSize - 1;
        }
        if (isMiddle) {
            middlePageIndex = pageSize / 2;
        }

        updateItems();
        refreshView();

        addOnPageChangeListener(pageChangeListener);
        setSelection(middlePageIndex, false);
        if (selectedDate != null) {
            if (log) {
                Logger.trace("Update last selected data..." + selectedDate);
            }
            boolean success = select(selectedDate, false);
            if (!success) {
                selectedDate = null;
            }
        }
    }

    /**
     * Builds 2 * margin + 1 dates at offsets -margin..margin from currentDate; margin 1 gives -1,
     * 0 and 1. limit only sizes the list up front.
     */
    protected void updateItems(int limit, int margin) {
        // update the date list
        List<Date> monthsList = new ArrayList<>(limit);
        for (int i = -1 * margin; i <= margin; i++) {
            Date date = getParticularDate(i);
            if (log) {
                System.out.println("particularDate = at " + i + " -->" + date.getTime());
            }
            monthsList.add(date);
        }
        setItems(monthsList);
    }


    /**
     * Offsets follow the flags set in update, each later line overriding the one before it: with
     * isMiddle and pageSize 3, i = 0..2 gives offsets -1, 0 and 1.
     */
    private void updateItems() {
        List<Date> monthsList = new ArrayList<>(pageSize);
        currentPageIndex = middlePageIndex;
        for (int i = 0; i < pageSize; i++) {
            int pos = isRightToLeft ? i : 0;
            pos = isLeftToRight ? -1 * (pageSize - 1 - i) : pos;
            pos = isMiddle ? i + middlePageIndex * -1 : pos;
            Date date = getParticularDate(pos);
            LogUtil.d("Item in pager " + i + " --> " + date);
            monthsList.add(date);
        }
        setItems(monthsList);
    }

    /**
     * Anchors currentDate, or the current time when it is null, to the start of its unit: the
     * first of the month for MONTH, the start of the day for DAY, and for any other mode the
     * firstDayOfWeek day of its week. It then adds index units of the mode's calendar field. The
     * getTimeInMillis calls make Calendar recompute its fields between set calls.
     */
    private Date getParticularDate(int index) {
        Calendar today = Calendar.getInstance();
        CalendarBodyView.configCalendar(today, getFirstDayOfWeek());
        if (currentDate != null) {
            today.setTime(currentDate);
        }
        today.getTimeInMillis();
        Calendar c = null;
        if (calendarMode == CalendarMode.MONTH) {
            today.set(Calendar.DAY_OF_MONTH, 1);
            today.getTimeInMillis();
            c = DateTimeUtil.getStartOfDay(today);
        } else if (calendarMode == CalendarMode.DAY) {
            c = DateTimeUtil.getStartOfDay(today);
        } else {
            today.set(Calendar.DAY_OF_WEEK, getFirstDayOfWeek());
            today.getTimeInMillis();
            c = DateTimeUtil.getStartOfDay(today);
        }
        c.add(calendarMode.getFieldId(), index);
        c.getTimeInMillis();
        return c.getTime();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Listen page changing and update the pager views
    ///////////////////////////////////////////////////////////////////////////
    public CalendarPageChangeListener pageChangeListener = new CalendarPageChangeListener();

    /**
     * Forwards scroll and selection events to the pager's own hooks and recentres the list. When
     * scrolling goes idle on a page other than the middle one, moveTo rebuilds the items around
     * that page's date; with 5 pages, settling on index 3 makes that page's date the new index 2.
     */
    class CalendarPageChangeListener implements androidx.viewpager.widget.ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            CalendarViewPager.this.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            // Recorded before the hook runs, so next, back and the idle check use the page just
            // selected.
            currentPageIndex = position;
            CalendarViewPager.this.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == androidx.viewpager.widget.ViewPager.SCROLL_STATE_IDLE) {
                if (currentPageIndex != middlePageIndex) {
                    if (log) {
                        System.out.println("Auto move to " + middlePageIndex);
                    }
                    LogUtil.d("Page INDEX" + currentPageIndex);
                    moveTo(currentPageIndex);
                }
            }

            CalendarViewPager.this.onPageScrollStateChanged(state);
        }
    }

    protected void onPageScrollStateChanged(int state) {

    }

    /**
     * Moves currentDate to the date at position and rebuilds the list, unless that date's month
     * lies before dateRange's start or after its end, in which case nothing changes. Any deferred
     * selection task is dropped, because the rebuild changes what each position holds. The
     * listener then receives the selected date, or the new current date when none is selected.
     */
    protected void moveTo(int position) {
        Date toDate = getItemAt(position);

        if (dateRange != null && SortUtil.compareDateByMonth(toDate, dateRange.getFrom()) == -1) {
            return;
        }
        if (dateRange != null && dateRange.getTo() != null && SortUtil.compareDateByMonth(toDate, dateRange.getTo()) == 1) {
            return;
        }

        pendingTask = null;
        currentDate = toDate;
        update(true, false);
        if (calendarListener != null) {
            calendarListener.onShown(selectedDate == null ? currentDate : selectedDate);
        }
    }


    /**
     * Full width; the height wraps the content when wrapContent() is true and fills the parent
     * otherwise.
     */
    @Override
    protected LinearLayout.LayoutParams getPagerLayoutParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                wrapContent() ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT
        );
    }

    /**
     * Pages share the wrap-content sizing when wrapContent() is true; otherwise the base params
     * are returned unchanged.
     */
    @Override
    protected androidx.viewpager.widget.ViewPager.LayoutParams getItemLayoutParams() {
        androidx.viewpager.widget.ViewPager.LayoutParams layoutParams = super.getItemLayoutParams();
        if (!wrapContent()) {
            return layoutParams;
        }
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return layoutParams;
    }

    /**
     * In wrap-content mode, measures the current page with an unbounded height and caps the pager
     * at that height. Any exception on the way is printed, and the height spec as it then stands
     * is used.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean isWrapContent = wrapContent();
        if (log && isWrapContent) {
            System.out.println("Wrap content = " + this);
        }
        if (isWrapContent) {
            try {
                View currentView = CalendarViewPager.this.getCurrentView();
                if (currentView != null) {
                    currentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    int h = currentView.getMeasuredHeight();
                    if (log) {
                        System.out.println("current view height = " + h);
                    }
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // runs once all page views have been created
    Runnable pendingTask = null;

    /**
     * Once the container holds as many child views as there are items, runs the deferred
     * onPageSelected work once and then reports onReady. With no task pending nothing happens, so
     * onReady fires only after a deferred selection.
     */
    @Override
    protected void onFinishUpdate(ViewGroup container) {
        super.onFinishUpdate(container);
        int viewCount = container.getChildCount();
        if (viewCount == getItemCount()) {
            if (pendingTask != null) {
                if (log) {
                    System.out.println("Finish update views.. execute pending task " + pendingTask);
                }
                pendingTask.run();
                pendingTask = null;
                if (calendarListener != null) {
                    calendarListener.onReady();
                }
            }
        }
    }

    /**
     * Stores date as selectedDate even when no page shows it. The page found by find gets the date
     * with the fire flag, and its result is returned; every other page is cleared without firing.
     * If no page contains the date, all pages are cleared and false is returned, which makes
     * update drop the selection.
     */
    public boolean selectImpl(Date date, boolean fireSelectedDate) {
        selectedDate = date;
        Integer pos = find(selectedDate);
        if (log) {
            System.out.println("Found  " + selectedDate + " At pager pos: " + pos);
        }
        boolean selected = false;

        SimpleArrayMap<Integer, View> views = getMapViews();
        for (int i = 0; i < views.size(); i++) {
            View leaf = views.valueAt(i);
            int viewIndex = views.keyAt(i);
            if (leaf == null) {
                continue;
            }
            ICalendarRenderer r = from(leaf);
            if (log) {
                LogUtil.d("Key " + views.keyAt(i) + " --> " + r);
            }

            if (r != null) {
                boolean isActiveLeaf = pos != null && pos == viewIndex;
                LogUtil.d("is Active renderer " + isActiveLeaf + " position  " + viewIndex);
                if (isActiveLeaf) {
                    selected = r.setSelectedDay(selectedDate, fireSelectedDate);
                    LogUtil.d("Select on page " + i + " pos " + pos + " --> " + selectedDate + " --> " + selected);
                } else {
                    if (log) {
                        System.out.println("Deselect on page " + viewIndex);
                    }
                    r.setSelectedDay(null, false);
                }
            }
        }
        return selected;
    }

    public boolean select(final Date date, final boolean fireSelectedDate) {
        LogUtil.d("XXX Select  --> " + date);
        return selectImpl(date, fireSelectedDate);
    }

    /**
     * Finds the renderer inside a page root by the subclass id; returns null for a null view or a
     * view of another type.
     */
    public ICalendarRenderer from(View view) {
        View calendarView = view == null ? null : view.findViewById(CalendarViewPager.this.getCalendarRendererViewId());
        return (calendarView != null && calendarView instanceof ICalendarRenderer) ? (ICalendarRenderer) calendarView : null;
    }

    private boolean firstLayout = true;

    /**
     * Called for every scroll callback, but only the first after construction or reset does any
     * work.
     */
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        if (firstLayout) {
            // Force a layout of the page on the first scroll.
            final View currentPage = getMapViews().get(position);
            boolean inLayout = currentPage != null && ViewCompat.isInLayout(currentPage);
            if ((currentPage != null) && !inLayout) {
                currentPage.requestLayout();
            }
            firstLayout = false;
        }
    }

    /**
     * Re-arms the first-scroll layout, since the pages are discarded.
     */
    @Override
    public void reset() {
        super.reset();
        firstLayout = true;
    }

    /**
     * Edge slots other than the middle slot are skipped because landing on them triggers a rebuild
     * in onPageScrollStateChanged, so their dates would be stale.
     */
    protected void onPageSelected(final int position) {
        // With pageSize 5 and middle 2, positions 0 and 4 are skipped; at a range start the middle
        // is 0, so position 0 is still handled.
        if ((position == 0 || position == pageSize - 1) && position != middlePageIndex) {
            if (log) {
                System.out.println("Skip notify fire selected position = " + position);
            }
            return;
        }
        Date d = getItemAt(position);
        LogUtil.d("onPageSelected: " + position + " time " + (d == null ? "NULL" : d));
        // If the pager has not yet created a view for every item, the work is stored in
        // pendingTask, replacing any earlier task, and onFinishUpdate runs it later.
        int viewCount = CalendarViewPager.this.getPager().getChildCount();
        if (viewCount == 0 || viewCount != getItemCount()) {
            if (log) {
                System.out.println("Create pending task when no child created = " + position + " for " + this);
            }
            pendingTask = new Runnable() {
                int pos = position;

                @Override
                public void run() {
                    onPageSelectedImpl(pos);
                }
            };
            return;
        } else {
            onPageSelectedImpl(position);
        }
    }

    /**
     * Posts a layout request unless a layout pass is already running, so the wrap-content measure
     * uses the newly active page.
     */
    private void layout() {

        if (ViewCompat.isInLayout(this)) {
            return;
        }
        this.post(new Runnable() {
            @Override
            public void run() {
                CalendarViewPager.this.requestLayout();
            }
        });
    }

    /**
     * Walks every page view, marking the one at position active and the rest inactive, and
     * refreshes the active one. It tells the listener the active page's shown range; in MONTH mode
     * that is the whole calendar month of the page date instead of the renderer's range. With
     * autoSelect on, it selects a date on the active page. onViewUpdated runs for every page that
     * has a renderer.
     */
    private void onPageSelectedImpl(final int position) {
        final SimpleArrayMap<Integer, View> views = getMapViews();
        if (log) {
            System.out.println("View count " + views.size() + " vs " + getItemCount() + " item count");
        }
        for (int i = 0; i < views.size(); i++) {
            View leaf = views.valueAt(i);
            if (leaf == null) {
                continue;
            }
            int viewIndex = views.keyAt(i);
            boolean updated = position == viewIndex;
            LogUtils.d("SELECTED DATE:" + updated);
            ICalendarRenderer renderer = from(leaf);
            Date selectedViewDate = CalendarViewPager.this.getItemAt(viewIndex);
            if (renderer != null) {
                renderer.active(viewIndex, updated);
                if (updated) {
                    renderer.refreshView();
                }
                if (updated && calendarListener != null) {
                    Date fromDate = renderer.getFirstShownDate();
                    Date toDate = renderer.getLastShownDate();

                    if (calendarMode == CalendarMode.MONTH) {
                        fromDate = DateTimeUtil.getFirstDayOfMonthByDate(selectedViewDate);
                        toDate = DateTimeUtil.getLastDayOfMonthByDate(fromDate);
                    }

                    calendarListener.onPageChanged(fromDate, toDate, selectedViewDate);
                }

                if (CalendarViewPager.this.isAutoSelect() && updated) {
                    // In DAY mode an existing selection is kept; in MONTH mode the selection, or
                    // today's start of day when there is none, is kept only if it lies in the
                    // page's month. Otherwise the page's own date is used. With 10 March selected,
                    // moving to April selects 1 April, which then becomes selectedDate.
                    Date activeDate;

                    if (calendarMode == CalendarMode.DAY && selectedDate != null) {
                        activeDate = selectedDate;
                    } else {
                        activeDate = selectedViewDate;
                    }
                    if (calendarMode == CalendarMode.MONTH) {
                        Date localCalendarSelectedDate = selectedDate != null ? selectedDate : DateTimeUtil.getStartOfDay(new Date());
                        Calendar calendarSelect = Calendar.getInstance();
                        calendarSelect.setFirstDayOfWeek(Calendar.SUNDAY);
                        calendarSelect.setTime(localCalendarSelectedDate);

                        Calendar calendarSelectedDate = Calendar.getInstance();
                        calendarSelectedDate.setFirstDayOfWeek(Calendar.SUNDAY);
                        calendarSelectedDate.setTime(selectedViewDate);
                        if (calendarSelect.get(Calendar.MONTH) == calendarSelectedDate.get(Calendar.MONTH)
                                && calendarSelect.get(Calendar.YEAR) == calendarSelectedDate.get(Calendar.YEAR)) {
                            activeDate = localCalendarSelectedDate;
                        }
                    }
                    // select fires the selection and clears the other pages, which this loop also
                    // visits.
                    CalendarViewPager.this.select(activeDate, true);
                }
                LogUtil.d("View = " + i + " active " + updated + " --> " + selectedViewDate);
                LogUtil.d("View = " + i + " active " + updated + " selected date--> " + selectedDate);
                onViewUpdated(position, selectedViewDate, leaf);
            }
        }
        layout();
    }

    /**
     * Built on first use from the default locale and reused for every later label.
     */
    private static DateFormatSymbols dateFormatSymbols;

    private static String getDateName(Integer d) {

        if (dateFormatSymbols == null) {
            dateFormatSymbols = new DateFormatSymbols();
        }
        // getShortWeekdays is indexed by the Calendar day constants, so SUNDAY (1) through
        // SATURDAY (7) index it directly.
        return dateFormatSymbols.getShortWeekdays()[d];
    }

    public abstract void onRefreshDone();
}
