/*
 * Renders a calendar as a recycler list of Date cells in one of several CalendarModes: one day as
 * a one-column list, a week of seven cells, or a month grid padded with neighbouring-month days to
 * whole weeks. show(parent, mode, date) stores the mode and anchor date, then show() rebuilds the
 * dates through updateCalendar, applies the display mode and refreshes. Clicks go through the
 * listener installed in init to onItemClick. It filters by clickability and month, posts a
 * date_picked_up event, marks the selection and forwards to cellListener. Selection is kept as a
 * date and found again by findPosition.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.TintTypedArray;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.dto.CalendarMode;
import com.elrafen.mainset.ui.dto.ICalendarCellListener;
import com.elrafen.mainset.ui.dto.ICalendarRenderer;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.mainset.util.LogUtil;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;
import org.greenrobot.eventbus.EventBus;

public abstract class MsCalendarBodyView extends ModernListView<Date> implements ICalendarRenderer {
    public static final int NUMBER_DAYS_OF_WEEK = 7;
    /**
     * Holds a Calendar day constant, SUNDAY being 1 through SATURDAY being 7; the week offset
     * arithmetic below relies on that range.
     */
    protected int firstDayOfWeek = Calendar.SUNDAY;

    protected static final int TODAY_TAG_KEY = R.id.relatedTag;
    /**
     * Anchor date that decides which day, week or month is built; init sets it to the current time
     * and show(parent, mode, date) normalises it to the start of day.
     */
    protected Date particularDate;
    protected CalendarMode mode;
    private boolean itemClickable = false;
    /**
     * Overwritten in init from the singleSelection XML attribute, whose default is also true.
     */
    private boolean singleSelection = true;
    private View parent = null;
    protected ICalendarCellListener cellListener;
    protected Date selectedDate;

    public MsCalendarBodyView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MsCalendarBodyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MsCalendarBodyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs, defStyle);
    }

    public int getFirstDayOfWeek() {
        return this.firstDayOfWeek;
    }

    public void setSingleSelection(boolean singleSelection) {
        this.singleSelection = singleSelection;
    }

    @Override
    public void setItemClickable(boolean clickable) {
        this.itemClickable = clickable;
    }

    public void show() {
        // On a repeat show the existing items are reset and refreshed before the new dates are
        // set; on the first show with an empty list this step is skipped.
        if (this.getItemCount() > 0) {
            reset();
            refreshView();
        }
        updateCalendar();
        showMode(getDisplayModeImpl());
        refreshView();
    }

    protected ListView.DisplayMode getDisplayModeImpl() {
        // Only DAY mode uses the list layout; every other mode, including null, uses the grid.
        return mode == CalendarMode.DAY ? ListView.DisplayMode.List : ListView.DisplayMode.Grid;
    }

    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
        // List and grid both end in the same abstract getItemHolder and setupItem pair, so
        // subclasses implement one holder and binding whatever the display mode.
        return getGridItemHolder(viewType);
    }

    @Override
    protected void setupListItem(RecyclerView.ViewHolder holder, int position, Date item) {
        setupGridItem(holder, position, item);
    }

    @Override
    protected RecyclerView.ViewHolder getGridItemHolder(int viewType) {
        return getItemHolder(viewType);
    }

    @Override
    protected RecyclerView.LayoutParams getListItemLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected RecyclerView.LayoutParams getGridItemLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void setupGridItem(RecyclerView.ViewHolder holder, int position, Date item) {
        setupItem(holder, position, item);
    }

    protected abstract RecyclerView.ViewHolder getItemHolder(int viewType);

    protected abstract void setupItem(RecyclerView.ViewHolder holder, int position, Date item);

    /**
     * Runs from each constructor; getFirstDayOfWeek here still returns the SUNDAY default because
     * setFirstDayOfWeek cannot have been called yet.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        mode = CalendarMode.MONTH;

        Calendar calendar = Calendar.getInstance();
        CalendarBodyView.configCalendar(calendar, getFirstDayOfWeek());
        calendar.setTime(new Date());
        calendar.getTimeInMillis();
        this.particularDate = calendar.getTime();
        this.selectedDate = null;
        if (attrs != null) {
            final TintTypedArray ta = TintTypedArray.obtainStyledAttributes(context, attrs,
                    R.styleable.MsCalendarBodyView);
            singleSelection = ta.getBoolean(R.styleable.MsCalendarBodyView_singleSelection, true);
            ta.recycle();
        }
        // Grid matches the MONTH mode set above.
        showMode(ListView.DisplayMode.Grid);
        // The superclass setter is called directly because this class's own setOnItemClicked
        // ignores its argument, leaving onItemClick as the only click route.
        super.setOnItemClicked(new ListView.OnItemClicked<Date>() {
            @Override
            public boolean clicked(int idx, Date date) {
                return MsCalendarBodyView.this.onItemClick(idx, date);
            }
        });
    }

    @Override
    public void showMode(ListView.DisplayMode viewMode) {
        super.showMode(viewMode);
        // Grid layouts never show over-scroll effects; the list layout shows them only when
        // content scrolls.
        setOverScrollMode(viewMode == ListView.DisplayMode.Grid ? OVER_SCROLL_NEVER : OVER_SCROLL_IF_CONTENT_SCROLLS);
        boolean oneWeekFullMode = mode == CalendarMode.ONE_WEEK_FULL;
        // Nested scrolling is turned off only in ONE_WEEK_FULL mode; other modes leave the current
        // setting unchanged.
        if(oneWeekFullMode) {
            ViewCompat.setNestedScrollingEnabled(this, !oneWeekFullMode);
        }
        // Fixed size is declared for the day and week modes, whose cell counts are constant; month
        // grids vary between four and six rows.
        setHasFixedSize(mode == CalendarMode.ONE_WEEK_FULL || mode == CalendarMode.DAY || mode == CalendarMode.ONE_WEEK || mode == CalendarMode.ONE_WEEK_DAY);
    }

    @Override
    protected int preferredColumns() {
        // Seven columns make each grid row exactly one week.
        return mode == CalendarMode.DAY ? 1 : NUMBER_DAYS_OF_WEEK;
    }

    protected abstract int getHighlightTextColor();

    protected abstract int getTextColor();

    protected abstract int getOutsideTextColor();

    protected abstract int getTodayDrawableResourceId();

    protected abstract int getSelectedDrawableResourceId();

    @Override
    public void setFirstDayOfWeek(int weekStartDay) {
        firstDayOfWeek = weekStartDay;
    }

    /**
     * Show the calendar view in wanted mode at particular date.
     *
     * @param parent   Parent view
     * @param mode     Mode to show
     * @param showDate Particular date to show
     */
    @Override
    public void show(View parent, CalendarMode mode, Date showDate) {
        this.parent = parent;
        // A null mode or date keeps the current value, so show(parent, null, null) just rebuilds
        // the current view.
        if (mode != null) {
            this.mode = mode;
        }

        if (showDate != null) {
            this.particularDate = DateTimeUtil.getStartOfDay(showDate);
        }
        show();
    }

    @Override
    public CalendarMode getMode() {
        return this.mode;
    }

    @Override
    public Date getShowingDate() {
        return this.particularDate;
    }

    /**
     * Callers receive clicks through setCellListener instead.
     */
    @Override
    @Deprecated
    public void setOnItemClicked(ListView.OnItemClicked onItemClicked) {
        //make this calendar "old style" item click not working
    }

    @Override
    public void setCellListener(ICalendarCellListener listener) {
        cellListener = listener;
    }

    @Override
    public void onRefreshDone() {

    }


    public void deSelect() {
        // Nothing is deselected unless items are clickable.
        boolean selectable = markableAsSelected();
        if (!selectable) {
            return;
        }

        if (selectedDate != null) {
            int oldPos = findPosition(selectedDate);
            // Cleared before the notify so the rebound cell no longer finds itself selected.
            selectedDate = null;
            if (oldPos >= 0) {
                LogUtil.d("Deselect " + oldPos + " | " + getItemAt(oldPos));
                notifyDataChanged(oldPos);
            }
        }
    }

    protected int findPosition(Date date) {
        // Returns -1 for a null date or an empty list.
        if (date == null || getItemCount() == 0) {
            return -1;
        }
        Calendar cSelectedDate = Calendar.getInstance();
        CalendarBodyView.configCalendar(cSelectedDate, getFirstDayOfWeek());
        cSelectedDate.setTime(date);
        cSelectedDate.getTimeInMillis();

        Calendar cItemDate = Calendar.getInstance();
        CalendarBodyView.configCalendar(cItemDate, getFirstDayOfWeek());

        // Linear scan that compares calendar days, ignoring time of day, and returns the first
        // matching cell.
        for (int idx = 0; idx < getItemCount(); idx++) {
            cItemDate.setTime(getItemAt(idx));
            cItemDate.getTimeInMillis();
            if (DateUtils.isSameDay(cItemDate, cSelectedDate)) {
                return idx;
            }
        }

        return -1;
    }

    protected boolean markableAsSelected() {
        return itemClickable;
    }

    protected boolean onItemClick(int idx, Date item) {
        // When items are not clickable, the click returns true without selecting or posting
        // anything.
        if (!markableAsSelected()) {
            return true;
        }
        if (getMode() == CalendarMode.MONTH) {
            // In month mode, leading and trailing cells from neighbouring months are ignored and
            // the click returns false.
            if (!isDayInMonth(idx)) {
                return false;
            }
        }

        MessageEvent event = new MessageEvent("date_picked_up");
        // The owner is set to this view so subscribers can tell which calendar posted the pick.
        event.setOwnerId(this);
        event.setExtraData(item);
        EventBus.getDefault().post(event);

        // Selection is marked before the listener runs, so getSelectedDate already returns the
        // clicked date inside cellListener.clicked.
        markAsSelected(idx);

        if (cellListener != null) {
            return cellListener.clicked(idx, item);
        }

        return false;
    }

    protected void markAsSelected(int pos) {
        if (!markableAsSelected()) {
            return;
        }
        int oldPos = -1;
        if (selectedDate != null) {
            oldPos = findPosition(selectedDate);

            // Clicking the already selected cell changes nothing and sends no notify.
            if (oldPos >= 0 && oldPos == pos) {
                LogUtil.d("current selected date is same pos --> " + selectedDate + " | " + pos);
                return;
            }
        }

        // The old cell is cleared only if it is shown, single selection is on and the days differ;
        // if the old date is not in the list it is simply replaced.
        if ((oldPos >= 0) && singleSelection) {
            if (selectedDate != null && !DateTimeUtil.isSameDay(selectedDate, getItemAt(pos))) {
                deSelect();
            }
        }
        selectedDate = getItemAt(pos);
        notifyDataChanged(pos);
    }

    @Override
    public Date getSelectedDate() {
        return selectedDate;
    }

    @Override
    public Date getFirstShownDate() {
        // Both shown-date getters index the item list directly and assume it is not empty.
        return getItemAt(0);
    }

    @Override
    public Date getLastShownDate() {
        return getItemAt(getItemCount() - 1);
    }

    public boolean isToday(Date date) {
        if (date == null) {
            return false;
        }
        // Compares calendar day only, so any time on today's date counts.
        return DateUtils.isSameDay(date, new Date());
    }

    protected boolean isDayInMonth(int idx) {
        if (mode == null) {
            return true;
        }
        switch (mode) {
            case MONTH:
                Date date = getItemAt(idx);
                Calendar cellCalendar = Calendar.getInstance();
                CalendarBodyView.configCalendar(cellCalendar, getFirstDayOfWeek());
                cellCalendar.setTime(date);

                Calendar dateCalendar = Calendar.getInstance();
                CalendarBodyView.configCalendar(dateCalendar, getFirstDayOfWeek());
                if (this.particularDate != null) {
                    dateCalendar.setTime(this.particularDate);
                }
                // Month and year are both compared, so a January 2024 cell is outside a January
                // 2025 view; if particularDate is null the current date is used.
                return dateCalendar.get(Calendar.MONTH) == cellCalendar.get(Calendar.MONTH) && dateCalendar.get(Calendar.YEAR) == cellCalendar.get(Calendar.YEAR);
        }
        // Day and week modes treat every cell as in range.
        return true;
    }

    protected void updateCalendar() {
        List<Date> dates;
        if (mode == CalendarMode.DAY) {
            dates = new ArrayList<Date>(1);
            dates.add(DateTimeUtil.getStartOfDay(this.particularDate));
        } else if (mode == CalendarMode.ONE_WEEK || mode == CalendarMode.ONE_WEEK_FULL || mode == CalendarMode.ONE_WEEK_DAY) {
            // All three week modes share the same seven-date list.
            dates = getDatesForWeek(this.particularDate, getFirstDayOfWeek());
        } else {
            Calendar calendar = Calendar.getInstance();
            CalendarBodyView.configCalendar(calendar, getFirstDayOfWeek());
            calendar.setTime(this.particularDate);
            calendar.getTimeInMillis();
            // The month and year of the anchor date pick the grid; the anchor's day is not used.
            dates = getDatesForMonthView(calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR), getFirstDayOfWeek());
        }
        setItems(dates);
    }

    /**
     * @param weekStartDay first day of week.
     * @param showDate     A date in week.
     * @return List of dates for a week contains showDate.
     */
    public static List<Date> getDatesForWeek(Date showDate, int weekStartDay) {
        Calendar calendar = Calendar.getInstance();
        CalendarBodyView.configCalendar(calendar, weekStartDay);
        calendar.setTime(showDate);
        calendar.getTimeInMillis();

        LogUtil.d("Getting dates of week " + calendar.get(Calendar.WEEK_OF_YEAR) + ", " + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR)
                + " of " + showDate);
        // Steps back to the week start: with Monday (2) as start and a Thursday (5), (5 - 2 + 7) %
        // 7 = 3 days back; a Sunday (1) goes back (1 - 2 + 7) % 7 = 6 days.
        calendar.add(Calendar.DATE, -((calendar.get(Calendar.DAY_OF_WEEK) - weekStartDay + NUMBER_DAYS_OF_WEEK) % NUMBER_DAYS_OF_WEEK));
        List<Date> dates = new ArrayList<Date>();
        // Seven consecutive days from the week start, each normalised to the start of day.
        for (int day = 0; day < 7; day++) {
            dates.add(DateTimeUtil.getStartOfDay(calendar.getTime()));
            calendar.add(Calendar.DATE, 1);
            calendar.getTimeInMillis();
        }
        return dates;
    }

    /**
     * @param firstDayOfWeek first day of week.
     * @return List of dates for a month by specifying month and year.
     */
    public static List<Date> getDatesForMonthView(int month, int year, int firstDayOfWeek) {
        Calendar calendar = Calendar.getInstance();
        CalendarBodyView.configCalendar(calendar, firstDayOfWeek);
        calendar.setTime(new Date());
        calendar.getTimeInMillis();
        // The day of month is set to 1 so the computed date is the first day of the requested
        // month and year.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);

        int daysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Counts the leading cells from the previous month, e.g. 3 when the 1st falls on a
        // Wednesday and weeks start on Sunday.
        int firstDayInWeek = (calendar.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + NUMBER_DAYS_OF_WEEK) % NUMBER_DAYS_OF_WEEK;
        List<Date> dates = new ArrayList<Date>();

        Calendar cloneCal = Calendar.getInstance();
        // For firstDayInWeek 3 the offsets are -3, -2 and -1, adding the previous month's last
        // three days in order.
        for (int i = 0; i < firstDayInWeek; i++) {
            cloneCal.setTime(calendar.getTime());
            cloneCal.add(Calendar.DATE, -(firstDayInWeek - i));
            dates.add(DateTimeUtil.getStartOfDay(cloneCal.getTime()));
        }

        // The starting value is overwritten at the first row break, which always comes before the
        // month ends; afterwards weekDay counts the cells in the last row.
        int weekDay = firstDayOfWeek == 1 ? firstDayInWeek - 1 : firstDayInWeek + 1;

        for (int day = 1; day <= daysOfMonth; day++) {
            calendar.set(Calendar.DAY_OF_MONTH, day);
            dates.add(DateTimeUtil.getStartOfDay(calendar.getTime()));
            weekDay++;
            // Resets after each full row except on the month's last day. Example with a Sunday
            // start, the 1st on a Wednesday and 30 days: resets happen after days 4, 11, 18 and
            // 25, and days 26 to 30 leave weekDay at 5.
            if ((day + firstDayInWeek) % 7 == 0 && day < daysOfMonth) {
                weekDay = 0;
            }
        }

        // Pads the last row to seven cells from the day after the month ends; the example above
        // adds 2 days for 3 + 30 + 2 = 35 cells. A month ending on the last weekday leaves weekDay
        // at 7 and adds none.
        for (int day = weekDay; day < 7; day++) {
            calendar.add(Calendar.DATE, 1);
            dates.add(DateTimeUtil.getStartOfDay(calendar.getTime()));
        }

        return dates;
    }

}
