/*
 * A RelativeLayout form that edits one PracticeAttendance in place. The caller passes the record
 * in with setPracticeAttendance, and showData then copies its group, location, practice type,
 * notes, distance, unit and date into the bound widgets. Listeners write each edit straight back
 * into that same record: the type from the picker dialog, trimmed notes and parsed distance on
 * every text change, and the unit from the meter and yard buttons. practiceDate holds absolute
 * time. The time zone label's tag decides whether it is shown as-is or converted to team time, and
 * the static isSelectingLocalTimeZone flag carries the last zone choice to views inflated later.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.databinding.PracticeEditViewBinding;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.PracticeType;
import com.elrafen.ondeck.ui.dialogs.PickPracticeTypeDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.UIUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PracticeAttendanceEditView extends RelativeLayout {
    private PracticeEditViewBinding viewBinding;
    private PracticeAttendance practiceAttendance;
    /**
     * Defaults to the moment of construction until setPracticeAttendance or setDate replaces it,
     * so the date picker always has a starting value.
     */
    private Date practiceDate = Calendar.getInstance().getTime();
    /**
     * Static, so all instances share it. It is read only during inflation to pick the initial zone
     * label and written by the zone dialog callback. A choice made in one view therefore sets the
     * starting zone for views inflated afterwards, not for views already on screen.
     */
    public static boolean isSelectingLocalTimeZone; // 1 value for class instance

    public PracticeAttendanceEditView(Context context) {
        super(context, null);
        inflateContentView(context);
    }

    public PracticeAttendanceEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context);
    }

    public PracticeAttendanceEditView(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
        inflateContentView(context);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Runs once from every constructor and wires all the listeners. The practice type, meter and
     * yard handlers use practiceAttendance directly, so a record must be set before the user can
     * tap those buttons.
     */
    protected void inflateContentView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated into this view once, through the binding. Its root view is kept
        // only to search for content-description tags further down.
        viewBinding = PracticeEditViewBinding.inflate(inflater, this, true);
        View view = viewBinding.getRoot();
        viewBinding.lbRosterGroup.setText(UIHelper.getResourceString(R.string.roster_semicolon));
        Drawable blackArrowDown = UIHelper.getDrawable(R.drawable.arrow_down_job_black, 0.3f);
        viewBinding.btnPracticeType.setCompoundDrawablesWithIntrinsicBounds(null, null, blackArrowDown, null);
        // The picker is seeded with practiceDate, which is absolute time; displayDatePickerDialog
        // converts it into the displayed zone.
        viewBinding.btnDateTime.setOnClickListener(v -> {
            displayDatePickerDialog(practiceDate);
        });
        viewBinding.btnPracticeType.setText(getResources().getString(R.string.label_tap_to_select));
        viewBinding.btnPracticeType.setOnClickListener(v -> {
            // The current type is looked up only to preselect it in the dialog. Done updates both
            // the button label and the record, and cancel leaves both unchanged.
            PracticeType currentPracticeType = CacheDataManager.getPracticeTypeById(practiceAttendance.getPracticeType());
            DialogHelper.displayPickPracticeTypeDialog(MainActivity.getInstance(), currentPracticeType, new PickPracticeTypeDialog.PickPracticeTypeDialogListener() {
                @Override
                public void onDoneButtonClicked(PracticeType practiceType) {
                    viewBinding.btnPracticeType.setText(practiceType.getName());
                    practiceAttendance.setPracticeType(practiceType.getId());
                }

                @Override
                public void onCancelButtonClicked() {
                }
            });
        });

        viewBinding.txtNotes.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The null check covers text typed before a record is set. When showData calls
                // setText, this watcher writes the note back in trimmed form, so "  run  " is
                // stored as "run".
                if (practiceAttendance != null) {
                    practiceAttendance.setNote(viewBinding.txtNotes.getText().toString().trim());
                }
            }
        });
        viewBinding.txtDistance.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (practiceAttendance != null) {
                    String distanceStr = viewBinding.txtDistance
                            .getText().toString().trim();
                    // An empty field leaves the stored distance unchanged rather than zeroing it.
                    // Unparsable input such as "1.2.3" is caught below, and the record keeps its
                    // previous value.
                    if (!TextUtils.isEmpty(distanceStr)) {
                        try {
                            float distance = Float.parseFloat(distanceStr);
                            // Integer.MAX_VALUE is promoted to float here (2147483648.0). An input
                            // of "3000000000" shows the toast and resets the field to the stored
                            // distance with one decimal. That setText runs this watcher again with
                            // an in-range value, which stores the same distance once more.
                            if (distance > Integer.MAX_VALUE) {
                                UIUtil.toast(getContext(),
                                        "Practice Distance must be less than or equal to 2147483646");
                                viewBinding.txtDistance.setText(String.format("%.1f", practiceAttendance.getDistance()));
                            } else {
                                practiceAttendance.setDistance(distance);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        // Meter and yard act as a two-way toggle. The chosen button turns green, the other turns
        // gray, and "m" or "y" is written to the record. showData applies the same colouring from
        // the stored code.
        viewBinding.btnMeter.setOnClickListener(v -> {
            viewBinding.btnYard.setBackgroundColor(UIHelper.getResourceColor(R.color.ultra_gray));
            viewBinding.btnMeter.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_green));
            practiceAttendance.setDistanceType("m");
        });
        viewBinding.btnYard.setOnClickListener(v -> {
            viewBinding.btnYard.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_green));
            viewBinding.btnMeter.setBackgroundColor(UIHelper.getResourceColor(R.color.ultra_gray));
            practiceAttendance.setDistanceType("y");
        });
        // The tag holds the zone name that isDisplayingInLocalTimeZone compares against the local
        // zone name. The visible text only labels it.
        if (isSelectingLocalTimeZone) {
            viewBinding.timeZoneTextView.setText("Local - " + DateTimeUtil.getLocalTimeZoneFullName());
            viewBinding.timeZoneTextView.setTag(DateTimeUtil.getLocalTimeZoneName());
        } else {
            resetToTeamTimeZone();
        }
        viewBinding.timeZoneTextView.setOnClickListener(v -> {
            // The current tag is passed to the dialog so it opens with the active zone selected.
            String currentTimeZoneName = (String) v.getTag();
            openTimeZoneSelectDialog(currentTimeZoneName);
        });

        // In this module every view whose content description matches "ondeck_content" is hidden,
        // and isDisplayingInLocalTimeZone always reports local, so dates are shown unconverted.
        if (Constants.isSeStudioModule()) {
            ArrayList<View> filterButtons = new ArrayList<>();
            view.findViewsWithText(filterButtons, "ondeck_content", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            for (View v : filterButtons) {
                v.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Takes absolute time and stores it in both the field and the record. It then renders the date
     * in the displayed zone as a short date and a time, separated by "\r\n".
     */
    private void setDate(Date date) {
        practiceDate = date;
        practiceAttendance.setDate(practiceDate);
        Date displayDate = isDisplayingInLocalTimeZone() ? practiceDate : DateTimeUtil.absoluteTimeToTeamTime(practiceDate);
        viewBinding.txtDateTime.setText(String.format("%s\r\n%s", Utils.dateToShortDateString(
                displayDate),
                Utils.dateToTimeString(
                        displayDate)));
    }

    /**
     * The picker works in the displayed zone: it is seeded with the converted date, and its result
     * is converted back to absolute time before setDate stores it. The label is then rewritten
     * from the picked value as the user saw it, not from the stored absolute time.
     */
    private void displayDatePickerDialog(Date pastDate) {
        Date d = isDisplayingInLocalTimeZone() ? pastDate : DateTimeUtil.absoluteTimeToTeamTime(pastDate);
        DialogHelper.displayDatePickerDialog(MainActivity.getInstance(), (pickerDate) -> {
            setDate(isDisplayingInLocalTimeZone() ? pickerDate : DateTimeUtil.teamTimeToAbsoluteTime(pickerDate));
            viewBinding.txtDateTime.setText(String.format("%s\r\n%s", Utils.dateToShortDateString(
                    pickerDate),
                    Utils.dateToTimeString(
                            pickerDate)));
        }, d);
    }

    /**
     * Does nothing until a record is set. A group that cannot be found falls back to an
     * unspecified group, a missing location leaves the location text as it was, and a missing
     * practice type shows "Not Specified". The setText calls on notes and distance trigger their
     * watchers, which write the values back into the record.
     */
    public void showData() {
        if (practiceAttendance == null) {
            return;
        }
        FilterOption selectedGroup = CacheDataManager.getSelectOptions()
                .getRosterGroupById(practiceAttendance.getGroupId());
        if (selectedGroup == null) {
            selectedGroup = ApplicationDataManager
                    .createUnSpecifiedRosterGroup();
        }
        viewBinding.txtGroup.setText(selectedGroup.getName());
        FilterOption selectedLocation = CacheDataManager
                .getSelectOptions().getLocationById(practiceAttendance.getLocationId());
        if (selectedLocation != null) {
            viewBinding.txtLocation.setText(selectedLocation.getName());
        }
        FilterOption selectedPracticeType = CacheDataManager
                .getPracticeTypeById(practiceAttendance.getPracticeType(), false);
        viewBinding.btnPracticeType.setText(selectedPracticeType != null ? selectedPracticeType.getName() : "Not Specified");
        viewBinding.txtNotes.setText(practiceAttendance.getNote());
        viewBinding.txtDistance.setText(String.format("%.1f", practiceAttendance.getDistance()));
        // setDate stores getDate() both in practiceDate and back into the record. This replaces
        // the start date that setPracticeAttendance had put in practiceDate.
        setDate(practiceAttendance.getDate());

        // Any other unit code, including null or "m", shows meters as selected. The record's code
        // itself is not changed here.
        if ("y".equalsIgnoreCase(practiceAttendance.getDistanceType())) {
            viewBinding.btnYard.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_green));
            viewBinding.btnMeter.setBackgroundColor(UIHelper.getResourceColor(R.color.ultra_gray));
        } else {
            viewBinding.btnMeter.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_green));
            viewBinding.btnYard.setBackgroundColor(UIHelper.getResourceColor(R.color.ultra_gray));
        }
    }

    public PracticeAttendance getPracticeAttendance() {
        return practiceAttendance;
    }

    /**
     * The record must not be null, because its start date is read immediately. The widgets are not
     * refreshed here; call showData afterwards.
     */
    public void setPracticeAttendance(PracticeAttendance practiceAttendance) {
        this.practiceAttendance = practiceAttendance;
        practiceDate = practiceAttendance.getStartDate();
    }

    public Date getPracticeDate() {
        return practiceDate;
    }

    /**
     * Expects absolute time. A record must already be set, because setDate writes into it.
     */
    public void setPracticeDate(Date date) {
        setDate(date);
    }

    private boolean isDisplayingInLocalTimeZone() {
        // Returns true whenever the tag equals the local zone name. That includes the case where
        // the team zone has the same name, and in that case no conversion is applied.
        if (Constants.isSeStudioModule()) return true;
        String localTimeZoneName = DateTimeUtil.getLocalTimeZoneName();
        Object timeZoneName = viewBinding.timeZoneTextView.getTag();
        return localTimeZoneName.equals(timeZoneName);
    }

    /**
     * The callback updates the static flag, the label and the tag, then re-renders practiceDate in
     * the newly chosen zone. The stored date is never changed, so switching zone affects only the
     * display.
     */
    private void openTimeZoneSelectDialog(String selectedTimezone) {
        DialogHelper.displayTimeZoneSelectionDialog(CoreAppService.getInstance().getCurrentActivity(), selectedTimezone, selectingLocal -> {
            isSelectingLocalTimeZone = selectingLocal;
            viewBinding.timeZoneTextView.setText(isSelectingLocalTimeZone ? "Local - " + DateTimeUtil.getLocalTimeZoneFullName() : "Team - " + DateTimeUtil.getTeamTimeZoneFullName());
            viewBinding.timeZoneTextView.setTag(isSelectingLocalTimeZone ? DateTimeUtil.getLocalTimeZoneName() : CoreAppService.getTeamTimeZoneName());
            Date displayDate = isDisplayingInLocalTimeZone() ? practiceDate : DateTimeUtil.absoluteTimeToTeamTime(practiceDate);
            viewBinding.txtDateTime.setText(String.format("%s\r\n%s", Utils.dateToShortDateString(
                    displayDate),
                    Utils.dateToTimeString(
                            displayDate)));
        });
    }

    /**
     * Used at inflation when the last selection was not local. It puts the team zone name in the
     * tag, so isDisplayingInLocalTimeZone converts dates to team time.
     */
    private void resetToTeamTimeZone() {
        viewBinding.timeZoneTextView.setText("Team - " + DateTimeUtil.getTeamTimeZoneFullName());
        viewBinding.timeZoneTextView.setTag(CoreAppService.getTeamTimeZoneName());
    }
}
