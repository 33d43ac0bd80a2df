/*
 * Shows a month-by-month calendar in which the user toggles days, and returns the chosen days as a
 * list of dates. onCreateEditor copies the incoming dates into selectedDates and builds a
 * CalendarViewPager. The pager draws each page through itemDecoration, and its cell listener adds
 * or removes days. After each change and each page render, updateUI rewrites the sorted summary
 * line. The optional from/to bounds control which days can be clicked (accept), which month arrows
 * appear (acceptByMonth) and which month opens first (onShown).
 */
package com.elrafen.mainset.ui.views.editor.practice;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.dto.CalendarLayoutMode;
import com.elrafen.mainset.ui.dto.CalendarMode;
import com.elrafen.mainset.ui.dto.ICalendarCellListener;
import com.elrafen.mainset.ui.dto.ICalendarListener;
import com.elrafen.mainset.ui.dto.ICalendarRenderer;
import com.elrafen.mainset.ui.views.editor.BaseEditor;
import com.elrafen.mainset.ui.widget.CalendarBodyView;
import com.elrafen.mainset.ui.widget.CalendarViewPager;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.util.ColorUtils;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.ItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;

/**
 * The editor's value is the list of selected days; getValue hands out a copy.
 */
public class MultipleDateSelectionEditor extends BaseEditor<ArrayList<Date>> {
    /**
     * MULTIPLE lets each click toggle a day in or out of the selection; EXCLUSIVE replaces the
     * whole selection with the clicked day.
     */
    private enum SelectionMode {
        EXCLUSIVE,
        MULTIPLE
    }

    MsTextView selectedDatesTextView;
    CalendarViewPager calendarViewPager;
    /**
     * Stays null until onCreateEditor runs, and is then shared by the decorator, the click
     * listener, updateUI and getValue.
     */
    List<Date> selectedDates = null;
    /**
     * Optional bounds; a null bound leaves that side open.
     */
    Date from, to;
    SelectionMode selectionMode = SelectionMode.MULTIPLE;
    boolean hideSubTitle = false;

    /**
     * Widens the bounds to whole days, so a "to" of 14:30 on some day becomes the end of that same
     * day.
     */
    public MultipleDateSelectionEditor(Date from, Date to) {
        this.from = from == null ? null : DateTimeUtil.getStartOfDay(from);
        this.to = to == null ? null : DateTimeUtil.getEndOfDay(to);
    }

    /**
     * Styles one day cell of the visible month: selected days get the accent circle, days outside
     * the bounds are grey, today gets the blue circle and other days are black.
     */
    private ItemDecoration<Date> itemDecoration = new ItemDecoration<Date>() {
        @Override
        public void decorate(View v, int position, Date item, boolean isSelectedItem) {
            TextView dayTextView = v.findViewById(R.id.text);
            // Clears any background left from an earlier decoration of this view before a new
            // state is chosen.
            dayTextView.setBackground(null);
            boolean sameMonth = SortUtil.compareDateByMonth(calendarViewPager.getCurrentDate(), item) == 0;
            // Days from neighbouring months are made INVISIBLE rather than GONE, so they still
            // hold their slot in the week grid.
            dayTextView.setVisibility(sameMonth ? View.VISIBLE : View.INVISIBLE);
            if (!sameMonth) return;

            int textColorResId = R.color.gray_disable;
            boolean contains = contains(item) >= 0;
            if (contains) {
                dayTextView.setBackgroundResource(R.drawable.shape_circle_accent);
                textColorResId = R.color.primary_white;
            } else {
                if (!accept(item)) {
                    textColorResId = R.color.gray_disable;
                } else if (DateTimeUtil.isSameDay(item, Calendar.getInstance().getTime())) {
                    dayTextView.setBackgroundResource(R.drawable.shape_circle_blue_ocean);
                    textColorResId = R.color.primary_white;
                } else {
                    textColorResId = R.color.primary_black;
                }
            }
            dayTextView.setTextColor(ResourcesCompat.getColor(v.getContext().getResources(), textColorResId, v.getContext().getTheme()));
        }
    };

    /**
     * Sorts the selection and writes it into the subtitle as the label text followed by the days,
     * separated by "; " and ending with ".". With no days selected, only the label is shown.
     */
    private void updateUI(){
        StringBuilder selectedDaySummary = new StringBuilder();
        Comparator<Date> dateComparator = new Comparator<Date>() {
            @Override
            public int compare(Date o1, Date o2) {
                return SortUtil.compareDate(o1, o2);
            }
        };
        // The sort happens in place, so after this call getShowDate reads the earliest selected
        // day.
        Collections.sort(selectedDates, dateComparator);
        for (Date date : selectedDates) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            if (selectedDaySummary.length() > 0) {
                selectedDaySummary.append("; ");
            }
            // Days in the current year are shown without the year, and others with it.
            if (cal.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
                selectedDaySummary.append(Utils.dateToShortDateStringWithoutYear(date));
            } else {
                selectedDaySummary.append(Utils.dateToShortDateString(date));
            }
        }
        if (selectedDaySummary.length() > 0) {
            selectedDaySummary.append(".");
        }
        // The label is coloured primary black and the day list red-brown, using hex colours read
        // from resources.
        String htmlText = String.format("<font color=\"%s\">%s</font> <font color=\"%s\">%s</font>",
                "#" + ColorUtils.hexColorFromColorId(getContext(), R.color.primary_black),
                UIHelper.getResourceString(R.string.label_exclude_date),
                "#" + ColorUtils.hexColorFromColorId(getContext(), R.color.red_brown),
                selectedDaySummary.toString());
        // The two-argument fromHtml only exists from API 24 (N), so older devices use the
        // deprecated single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            selectedDatesTextView.setText(Html.fromHtml(htmlText, Html.FROM_HTML_MODE_COMPACT));
        } else {
            selectedDatesTextView.setText(Html.fromHtml(htmlText));
        }
        // hideSubTitle only takes effect here, so it applies from the next updateUI call onward.
        selectedDatesTextView.setVisibility(hideSubTitle ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onShown() {
        super.onShown();
        // Chooses the month to open: the first selected day if it falls within the bounds,
        // otherwise from, then to, then today.
        Date date = getShowDate() != null ? getShowDate() : (from != null ? from : (to != null ? to : Calendar.getInstance().getTime()));
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        calendarViewPager.show(CalendarMode.MONTH, cal.getTime(), false);
    }

    /**
     * Returns the first selected day, or null if nothing is selected or that day lies before from
     * or after to, compared by day without time.
     */
    private Date getShowDate(){
        if(selectedDates == null || selectedDates.size() == 0) return null;
        Date selected = selectedDates.get(0);
        return from != null && SortUtil.compareDateWithoutTime(selected, from) == -1 ? null : to != null && SortUtil.compareDateWithoutTime(selected, to) == 1 ? null : selected;
    }

    @Override
    public ArrayList<Date> getValue() {
        ArrayList<Date> result = new ArrayList();
        if (selectedDates != null) {
            result.addAll(selectedDates);
        }
        return result;
    }

    @Override
    public void validate() {

    }

    @Override
    protected boolean cloneInputData() {
        return false;
    }

    @Override
    public EditText forceFocusOnShown() {
        return null;
    }

    @Override
    protected View onCreateEditor(Context context, ArrayList<Date> excludedDates) {
        selectedDates = new ArrayList<>();
        if(excludedDates != null){
            selectedDates.addAll(excludedDates);
        }
        ViewGroup result = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.simple_calendar_selected_view, null);
        selectedDatesTextView = result.findViewById(R.id.selected_days_view);

        (calendarViewPager = new CalendarViewPager(context) {
            @Override
            protected CalendarViewPager.DateRange getDateRange() {
                return new CalendarViewPager.DateRange(from, to);
            }

            @Override
            protected int getCalendarLayoutId() {
                return R.layout.calendar_pager;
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
            protected void setupCalendarNavigator(int position, View pagerItemView, View navigatorView) {
                // Each arrow is shown only if the month it leads to passes acceptByMonth. A
                // lenient Calendar rolls month 12 over to January of the next year.
                setupNavigationView(navigatorView, getCalendarLayoutMode(), this);
                View nextBtn = navigatorView.findViewById(R.id.nextButton);
                View prevBtn = navigatorView.findViewById(R.id.prevButton);
                Calendar cal = Calendar.getInstance();
                cal.setTime(getCurrentDate());
                int month = cal.get(Calendar.MONTH);
                cal.set(Calendar.MONTH, month + 1);
                nextBtn.setVisibility(acceptByMonth(cal.getTime()) ? View.VISIBLE : View.INVISIBLE);
                cal.setTime(getCurrentDate());
                cal.set(Calendar.MONTH, month - 1);
                prevBtn.setVisibility(acceptByMonth(cal.getTime()) ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            protected void setupCalendarRenderer(int position, View pagerItemView, View calendarRendererView, ICalendarRenderer renderer) {
                View dayLabelContainer = pagerItemView.findViewById(R.id.calendar_dayLabelContainer);
                setupDayLabels((ViewGroup) dayLabelContainer, Calendar.SUNDAY, ResourcesCompat.getColor(getResources(), R.color.red_brown, getContext().getTheme()));
                if (renderer instanceof CalendarBodyView) {
                    CalendarBodyView calendarBodyView = (CalendarBodyView) renderer;
                    // The shared decorator is attached only once per body view.
                    if (calendarBodyView.getItemDecoration() == null){
                        calendarBodyView.setItemDecoration(itemDecoration);
                    }
                }
                renderer.setItemClickable(true);
                // The subtitle is refreshed on every page render, which also sorts selectedDates
                // before the first page appears.
                updateUI();
                renderer.show(pagerItemView, getCalendarMode(), getItemAt(position));
            }

            @Override
            public void onRefreshDone() {
                
            }

            @Override
            protected void onViewUpdated(int position, Date item, View pagerItemView) {
                TextView navTitleTextView = pagerItemView.findViewById(R.id.navTitle);
                if (navTitleTextView != null) {
                    navTitleTextView.setText(getTitle(item));
                }
            }

            @Override
            protected boolean wrapContent() {
                return true;
            }
        }).setCalendarLayoutMode(CalendarLayoutMode.NAVIGATOR_AND_BODY);

        // Handles a tap on a day. Days rejected by accept are ignored. Otherwise the selection is
        // changed by the mode, the visible page is redrawn and the summary is rebuilt.
        calendarViewPager.setCellListener(new ICalendarCellListener() {
            @Override
            public boolean clicked(int position, Date item) {
                if (!accept(item)) return false;
                if (selectionMode == SelectionMode.MULTIPLE) {
                    // Matching is by calendar day, so tapping an already-selected day removes it
                    // instead of adding a duplicate.
                    int existingIndex = contains(item);
                    if (existingIndex >= 0) {
                        selectedDates.remove(existingIndex);
                    } else {
                        selectedDates.add(item);
                    }
                } else {
                    // In exclusive mode, tapping the day that is already selected leaves it
                    // selected.
                    selectedDates.clear();
                    selectedDates.add(item);
                }
                View holder = calendarViewPager.getCurrentView();
                // Redraws only the visible page when the pager can return it, and otherwise
                // refreshes the whole pager.
                if(holder == null){
                    calendarViewPager.refreshView();
                }else{
                    calendarViewPager.from(holder).refreshView();
                }
                updateUI();
                return false;
            }
        });

        calendarViewPager.setTitlePattern(context.getResources().getString(R.string.calendar_pattern_title_monthYear));
        calendarViewPager.setItemClickable(true);
        calendarViewPager.setCalendarListener(new ICalendarListener() {
            @Override
            public void onShown(Date date) {
            }

            @Override
            public void onPageChanged(Date fromDate, Date toDate, Date particularDate) {

            }

            @Override
            public void onReady() {

            }

            @Override
            public void skipNotifiedChanged() {

            }
        });

        result.addView(calendarViewPager);
        return result;
    }

    /**
     * Checks at month level for the navigator arrows. With from on 15 March, any date in March
     * passes, even 1 March.
     */
    boolean acceptByMonth(Date item){
        if(item == null) return false;
        if (from == null && to == null) return true;
        if (from != null && to != null) {
            return SortUtil.compareDateByMonth(item, from) >= 0 && SortUtil.compareDateByMonth(item, to) <= 0;
        } else if (from != null && to == null) {
            return SortUtil.compareDateByMonth(item, from) >= 0;
        } else if (from == null && to != null) {
            return SortUtil.compareDateByMonth(item, to) <= 0;
        }
        return false;
    }

    /**
     * Checks at the instant for taps and cell colours, using strict before/after comparisons
     * against the day-widened bounds.
     */
    boolean accept(Date item) {
        if (item == null) return false;
        if (from == null && to == null) return true;
        if (from != null && to != null) {
            return from.before(item) && to.after(item);
        } else if (from == null && to != null) {
            return item.before(to);
        } else if (from != null && to == null) {
            return item.after(from);
        }
        return false;
    }

    /**
     * Linear search by calendar day, using commons-lang3 DateUtils.isSameDay, so the time of day
     * is ignored. Returns the first matching index, or -1.
     */
    private int contains(Date item) {
        for (int i = 0; i < selectedDates.size(); i++) {
            if (DateUtils.isSameDay(selectedDates.get(i), item)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Must be called before the user starts clicking for the mode to govern every click.
     */
    public void setExclusiveMode() {
        selectionMode = SelectionMode.EXCLUSIVE;
    }

    public void hideSubTitle() {
        this.hideSubTitle = true;
    }

}
