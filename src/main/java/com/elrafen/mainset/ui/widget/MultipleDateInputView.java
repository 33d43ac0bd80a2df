/*
 * A compound view that shows a list of dates in a text field next to a calendar icon. Clicking
 * either one opens a MultipleDateSelectionEditor dialog, limited by the optional dateRange and
 * starting from the current list. Done stores the returned list, rewrites the text and notifies
 * the DateChangeListener. The input_date_direct attribute decides whether the text field accepts
 * typing.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.res.ResourcesCompat;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.practice.MultipleDateSelectionEditor;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MultipleDateInputView extends RelativeLayout {
    
    private EditText dateEditText;
    private ImageView calendarView;
    /**
     * The selected dates. The same list is returned by getSelectedDates, passed to the listener
     * and used as the dialog's starting selection.
     */
    private ArrayList<Date> excludeDates;
    private CalendarViewPager.DateRange dateRange;
    private DateChangeListener dateChangeListener;

    /**
     * Without attributes this stays false, but the XML attribute defaults to true when attributes
     * are given.
     */
    boolean inputDateDirect = false;

    public MultipleDateInputView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MultipleDateInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MultipleDateInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public void setDateChangeListener(DateChangeListener dateChangeListener) {
        this.dateChangeListener = dateChangeListener;
    }

    public void setSelectedDate(ArrayList<Date> excludeDates) {
        this.excludeDates = excludeDates;
        // A null list gives null from getSelectedString, so the field is cleared.
        dateEditText.setText(getSelectedString());
    }

    public void setDateRange(CalendarViewPager.DateRange dateRange) {
        this.dateRange = dateRange;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The text field is enabled only when the view is enabled and direct input is allowed.
        dateEditText.setEnabled(enabled && inputDateDirect);
        changeStyle();
    }

    private void changeStyle() {
        // The icon is tinted with the secondary text colour when enabled and the disabled grey
        // otherwise.
        DrawableHelper.changeDrawableColor(calendarView, ResourcesCompat.getColor(getResources(), isEnabled() ? R.color.text_color_secondary : R.color.gray_disable, getContext().getTheme()));
    }

    public ArrayList<Date> getSelectedDates() {
        return excludeDates;
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The layout is inflated into this view first, so the findViewById calls below can find
        // its children.
        layoutInflater.inflate(R.layout.date_input_view, this, true);
        dateEditText = findViewById(R.id.dateEditText);

        if(attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MsDateInput);
            if (ta != null) {
                inputDateDirect = ta.getBoolean(R.styleable.MsDateInput_input_date_direct, true);
                ta.recycle();
            }
        }

        calendarView = findViewById(R.id.calendarIcon);
        dateEditText.setEnabled(inputDateDirect);
        changeStyle();
        calendarView.setOnClickListener(selectDateListener);
        // A disabled EditText gets no clicks, so when direct input is off only the icon opens the
        // dialog.
        dateEditText.setOnClickListener(selectDateListener);
    }

    protected void onDateChange() {
        if(dateChangeListener != null) {
            dateChangeListener.onDateChanged(this, excludeDates);
        }
    }

    public interface DateChangeListener {
        void onDateChanged(MultipleDateInputView inputView,
                           ArrayList<Date> selectedDates);
    }

    private View.OnClickListener selectDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Checks the container's enabled state, not the text field's.
            if (!isEnabled()) {
                return;
            }
            // Without a range, both bounds are null.
            MultipleDateSelectionEditor editor = new MultipleDateSelectionEditor(dateRange != null ? dateRange.getFrom() : null,
            dateRange != null ? dateRange.getTo() : null);
            ArrayList<Date> existedExcludeDates = excludeDates;

            GuiUtil.show(getContext(), editor, UIHelper.getResourceString(R.string.label_exclude_date), "Done", "Cancel", null, existedExcludeDates
            , new IActionListener<ArrayList<Date>>() {
                @Override
                public boolean onAct(int actionId, ArrayList<Date> obj) {
                    // Only the positive button applies the result; any other action leaves the
                    // dates unchanged.
                    if(actionId == DialogInterface.BUTTON_POSITIVE) {
                        setSelectedDate(obj);
                        onDateChange();
                    }
                    return false;
                }
            });
        }
    };

    /**
     * Joins the dates with ", " and leaves out the year only for dates in the current year. It
     * returns null for a null list and an empty string for an empty list.
     */
    public String getSelectedString() {
        if(excludeDates != null) {
            StringBuilder builder = new StringBuilder();
            for (Date d : excludeDates) {
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                // Each date's year is taken in the default time zone and compared with the current
                // year.
                Calendar currentCalendar = Calendar.getInstance();
                currentCalendar.setTime(d);

                if(currentCalendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
                    builder.append(Utils.dateToShortDateStringWithoutYear(d));
                } else {
                    builder.append(Utils.dateToShortDateString(d));
                }
            }
            return builder.toString();
        }

        return null;
    }

    public void setError(String content) {
        // The error is shown on the text field, not on the icon.
        dateEditText.setError(content);
    }
}
