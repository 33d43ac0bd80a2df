/*
 * Date picker dialog with a title, used to choose a new date for a class membership.
 * openChangeTimeDialog puts the title and the starting date into the arguments bundle and shows
 * the dialog. readArguments restores them, and initUIView seeds the picker from selectedDate. Done
 * turns the picked day into a midnight date, converts it with DateTimeUtil and gives it to the
 * handler. Both buttons dismiss the dialog.
 */
package com.elrafen.sestudio.ui.views.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.ui.dialogs.BaseDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import java.util.Calendar;
import java.util.Date;

public class ClassMembershipChangeTimeDialog extends BaseDialog {
    public final static String KEY_SELECTED_DATE = "key_changedate_SELECTED_DATE";
    public final static String KEY_TITLE = "key_changedate_title";

    private String titleName;
    /**
     * Today is the fallback when the arguments hold no Date under KEY_SELECTED_DATE.
     */
    private Date selectedDate = new Date();
    private DatePicker datePicker;
    private ODTextView tvTitleName;
    private IChangeTimeHandler handler;

    public interface IChangeTimeHandler{
        void didChangedTime(Date date);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.ama_classship_change_time_dlg, container, false);
        initUIView(contentView);
        return contentView;
    }

    private void initUIView(View contentView) {
        datePicker = (DatePicker) contentView.findViewById(R.id.datePicker);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectedDate);
        // No change listener is set; the picker's values are read only when Done is pressed.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);

        tvTitleName = (ODTextView) contentView.findViewById(R.id.tvTitleName);

        tvTitleName.setText(titleName);

        ODButton btnCancel = (ODButton) contentView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(v ->{
            this.dismissSelf();
        });

        ODButton btnDone = (ODButton) contentView.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(v ->{
            if(handler != null){
                // Reuses the calendar that was seeded from selectedDate and overwrites only year,
                // month and day from the picker.
                calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                calendar.set(Calendar.MONTH, datePicker.getMonth());
                calendar.set(Calendar.YEAR, datePicker.getYear());

                // Hours, minutes and seconds are zeroed, so the result is the start of the picked
                // day.
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                // The local midnight is converted from team time to absolute time before it
                // reaches the handler.
                Date pickedDate = DateTimeUtil.teamTimeToAbsoluteTimeWithZeroMilisec(calendar.getTime());
                handler.didChangedTime(pickedDate);
            }

            // Dismisses even when no handler is set, in which case the picked date is dropped.
            this.dismissSelf();
        });
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        // Assumes arguments were supplied, as openChangeTimeDialog always does; a missing key
        // leaves the current field value.
        if(getArguments().containsKey(KEY_TITLE))
            titleName = getArguments().getString(KEY_TITLE);

        // The instanceof check leaves the default date in place when the stored value is not a
        // Date.
        if(getArguments().containsKey(KEY_SELECTED_DATE) && getArguments().get(KEY_SELECTED_DATE) instanceof Date){
            selectedDate = (Date)getArguments().getSerializable(KEY_SELECTED_DATE);
        }
    }

    public static void openChangeTimeDialog(String title, Date selectedDate, IChangeTimeHandler handler){
        ClassMembershipChangeTimeDialog dialogFrm = new ClassMembershipChangeTimeDialog();

        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_SELECTED_DATE, selectedDate);
        bundle.putString(KEY_TITLE, title);

        // The handler lives only on this instance and not in the bundle, so a recreated fragment
        // has a null handler and Done just dismisses.
        dialogFrm.setHandler(handler);
        DialogHelper.displayDialog(CoreAppService.getInstance().getCurrentActivity(), dialogFrm, bundle);
    }

    public void setHandler(IChangeTimeHandler handler) {
        this.handler = handler;
    }


}
