/*
 * A date field made of an edit text and a calendar icon. Tapping the icon, or calling performClick
 * on the whole view, opens a ShortDatePickerDialog seeded with the current date, or with now if
 * there is none. The picked date goes through setCurrentDate, which formats it into the text
 * according to mode, and then onDateChange notifies the registered listener. Typing directly is
 * allowed only when the view is enabled and the input_date_direct attribute permits it, and
 * enabling or disabling the view recolours the icon.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.res.ResourcesCompat;

import com.elrafen.core.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.ui.dialogs.ShortDatePickerDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Date;

public class DateInputView extends RelativeLayout {

    private EditText dateEditText;
    private ImageView calendarView;

    private DateChangeListener dateChangeListener;
    /**
     * Only setCurrentDate changes currentDate; text typed into the field is not parsed back here.
     */
    private Date currentDate, minDate;

    public DateInputView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public DateInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public DateInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public void setDateChangeListener(DateChangeListener dateChangeListener) {
        this.dateChangeListener = dateChangeListener;
    }

    public interface DateChangeListener {
        void onDateChanged(DateInputView dateInputView, Date date);
    }

    /**
     * Chooses the text format and is passed on to the picker; the recognised values are
     * "date.mode", "time.mode" and "both.mode".
     */
    private String mode = "date.mode";

    public void setMode(String mode) {
        // Null falls back to showing both date and time.
        this.mode = mode == null ? "both.mode" : mode;
    }

    public void setMinDate(Date minDate) {
        this.minDate = minDate;
    }

    @Override
    public void setTextAlignment(int textAlignment) {
        dateEditText.setTextAlignment(textAlignment);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The field stays disabled, even on an enabled view, unless direct input is allowed.
        this.dateEditText.setEnabled(enabled && inputDateDirect);
        changeStyle();
    }

    private void changeStyle() {
        // Tints the calendar icon: secondary text colour when enabled, gray when disabled.
        int color = isEnabled() ? R.color.text_color_secondary : R.color.gray_disable;
        DrawableHelper.changeDrawableColor(this.calendarView, ResourcesCompat.getColor(getResources(), color, getContext().getTheme()));
    }

    public void setCurrentDate(Date date) {
        // Does not notify the listener; the listener hears only about dates chosen in the picker.
        this.currentDate = date;
        if (this.dateEditText != null && this.currentDate != null) {
            switch (this.mode) {
                case "time.mode":
                    this.dateEditText.setText(Utils.dateToTimeString(date));
                    break;
                case "both.mode":
                    this.dateEditText.setText(Utils.dateToDateTimeString(date));
                    break;
                case "date.mode":
                    this.dateEditText.setText(Utils.dateToShortDateString(date));
                    break;
                // An unrecognised mode clears the field instead of picking a format.
                default:
                    this.dateEditText.setText("");
                    break;
            }
        } else if (this.currentDate == null) {
            this.dateEditText.setText("");
        }
    }

    public Date getCurrentDate() {
        return this.currentDate;
    }
    
    public String getText() {
        return this.dateEditText.getText().toString();
    }

    /**
     * False when there are no attributes, but true when attributes exist and leave out
     * input_date_direct.
     */
    boolean inputDateDirect = false;

    private void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater.from(context).inflate(R.layout.date_input_view, this, true);

        dateEditText = findViewById(R.id.dateEditText);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MsDateInput);
            if (typedArray != null) {
                inputDateDirect = typedArray.getBoolean(R.styleable.MsDateInput_input_date_direct, true);
            }
        }
        calendarView = findViewById(R.id.calendarIcon);
        dateEditText.setEnabled(inputDateDirect);
        changeStyle();
        calendarView.setOnClickListener(selectDateListener);
    }


    @Override
    public boolean performClick() {
        // Routes clicks on the whole view to the icon, so both open the picker.
        this.calendarView.performClick();
        return super.performClick();
    }

    private OnClickListener selectDateListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // The keyboard is hidden even when the view is disabled and no dialog opens.
            UIHelper.hideSoftKeyboard(DateInputView.this);

            if (!isEnabled()) {
                return;
            }

            // Clears any earlier error before a new pick.
            setError(null);
            // Picker callback: the text is updated first and the listener notified second, so the
            // listener sees the new currentDate.
            ShortDatePickerDialog shortDatePickerDialog = new ShortDatePickerDialog(date -> {
                setCurrentDate(date);
                onDateChange();
            }, currentDate == null ? new Date() : currentDate);
            shortDatePickerDialog.setMode(mode);
            shortDatePickerDialog.setMinDate(minDate);
            // The dialog is shown on the activity found from the icon's context, with the current
            // mode and minimum date applied.
            DialogHelper.displayDialog(BaseActivity.scanForActivity(view.getContext()), shortDatePickerDialog);
        }
    };



    protected void onDateChange() {
        if (dateChangeListener != null) {
            dateChangeListener.onDateChanged(this, currentDate);
        }
    }

    public void setError(String string) {
        this.dateEditText.setError(string);
    }
}
