/*
 * Draws the day cells of a calendar page on top of MsCalendarBodyView: the base class supplies the
 * dates, and this subclass inflates a cell for each date, writes its day-of-month number and
 * colours it. Today gets a circular background and the highlight text colour, while other days are
 * coloured by whether their adapter position lies inside the displayed month. The colour and
 * drawable getters return resource IDs that DateViewHolder resolves against the current theme. Day
 * selection is not supported: setSelectedDay changes nothing and reports false.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;

import java.util.Calendar;
import java.util.Date;

public class CalendarBodyView extends MsCalendarBodyView {
    public CalendarBodyView(Context context) {
        super(context);
    }

    public CalendarBodyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarBodyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Recorded only; nothing in this class reads it back for layout.
     */
    int minHeight;

    @Override
    public void setMinHeight(int height) {
        minHeight = height;
    }
    /**
     * Set through active(), which ignores its index argument.
     */
    boolean active = false;


    @Override
    public void active(int index, boolean active) {
        this.active = active;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Nullable
    @Override
    protected RecyclerView.ViewHolder getItemHolder(int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.calendar_cell_item, null);
        return new DateViewHolder(view);
    }

    @Override
    protected void setupItem(RecyclerView.ViewHolder itemHolder, int position, Date data) {
        DateViewHolder dateViewHolder = (DateViewHolder)itemHolder;
        dateViewHolder.init(data);
    }

    private class DateViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        public DateViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
            textColor = textView.getCurrentTextColor();
        }
        int textColor = 0;
        public void init(Date date){
            // Today is checked first, so today's cell uses the highlight colour even if it falls
            // outside the displayed month.
            boolean isToday = isToday(date);
            Calendar today = Calendar.getInstance();
            configCalendar(today, getFirstDayOfWeek());
            today.setTime(date);
            today.getTimeInMillis();
            // Only the day of month is shown; for example, a date on the 9th displays "9".
            int dayOfMonth = today.get(Calendar.DAY_OF_MONTH);
            textView.setText(String.valueOf(dayOfMonth));
            // Clears any background left on a recycled cell that previously showed today.
            textView.setBackground(null);
            int textColorId;
            if (isToday) {
                textColorId = getHighlightTextColor();
                textView.setBackgroundResource(getTodayDrawableResourceId());
            } else {
                // Month membership comes from the holder's adapter position, not from the date
                // value.
                boolean isInMonth = isDayInMonth(getAdapterPosition());
                textColorId = isInMonth ? getTextColor() : getOutsideTextColor();
            }
            // The getters return colour resource IDs, converted here to an ARGB value using the
            // context theme.
            int textColor = ResourcesCompat.getColor(getResources(), textColorId, getContext().getTheme());
            textView.setTextColor(textColor);
        }
    }
    public static void configCalendar(Calendar calendar, int firstDayOfWeek){
        // A week counts as the first week only if it holds at least two days of the period, and
        // weeks start on the given day.
        calendar.setMinimalDaysInFirstWeek(2);
        calendar.setFirstDayOfWeek(firstDayOfWeek);
        calendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);
    }


    @Override
    protected int getTodayDrawableResourceId() {
        return R.drawable.shape_circle_blue_ocean;
    }

    @Override
    protected int getSelectedDrawableResourceId() {
        return R.drawable.shape_circle_accent;
    }

    @Override
    protected int getTextColor() {
        return R.color.primary_black;
    }

    @Override
    protected int getHighlightTextColor() {
        return R.color.primary_white;
    }

    @Override
    public int getOutsideTextColor() {
        return R.color.gray;
    }

    @Override
    public boolean setSelectedDay(Date date, boolean fireSelected) {
        // Always returns false and ignores both arguments, so no day ever becomes selected.
        return false;
    }
}
