/*
 * Lets the user choose a target date for a billing simulation, either from server-supplied preset
 * durations or from a date picker. openSimulateProcess fetches the requisite data, caches it in
 * FinanceDataManager and passes the preset list to a new dialog as a serializable argument.
 * readArguments restores that list, and onViewCreated draws one radio button per preset plus the
 * fixed specific-day option. The radios sit in a plain LinearLayout rather than a RadioGroup, so
 * single selection is enforced by hand and tracked in checkedRadio. Done passes the chosen date to
 * the handler, if one is set, and then closes the dialog.
 */
package com.elrafen.finance.dialog;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.model.BillingSimulationRequisiteData;
import com.elrafen.finance.model.FinancialAction;
import com.elrafen.finance.model.RequisiteData;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.ui.dialogs.BaseDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.IProgressWatcher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SimulateProcessDialog extends BaseDialog {
    /**
     * Argument key for the list of preset simulation durations.
     */
    public static final String KEY_SIMULATE_DATE = "k_SIMULATE_DATE";
    private LinearLayout listRadio;
    private DatePicker datePicker;
    private RadioButton radioSpecificDay;
    /**
     * Every selectable radio, presets first and the specific-day radio last; handleRadioSelected
     * uses it to keep exactly one checked.
     */
    private List<RadioButton> radioGroup;
    private List<BillingSimulationRequisiteData.BillingSimulationDuration> datas;
    /**
     * The radio whose date getSelectedDate returns; either a preset, whose tag holds its date, or
     * radioSpecificDay.
     */
    private RadioButton checkedRadio;
    private ISimulateDatePickedHandler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View retView = inflater.inflate(R.layout.fn_simulate_process_dlg, container, false);
        initUIView(retView);
        return retView;
    }

    private void initUIView(View rootView) {
        datePicker = rootView.findViewById(R.id.datePicker);
        Calendar cal = Calendar.getInstance();
        // Today is the earliest date the picker allows.
        datePicker.setMinDate(cal.getTimeInMillis());
        // The default date is the last day of the next month. For example, from the 10th of a
        // 30-day month, adding one month lands on the 10th of the next month, and the helper then
        // moves it to that month's last day.
        cal.add(Calendar.MONTH, 1);
        cal.setTime(DateTimeUtil.getLastDayOfMonthByDate(cal.getTime()));
        // DatePicker months are zero-based like Calendar.MONTH, so the fields can be passed across
        // unchanged.
        datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
        listRadio = rootView.findViewById(R.id.listRadio);
        radioSpecificDay = rootView.findViewById(R.id.radioSpecificDay);
        radioSpecificDay.setOnClickListener(this::handleRadioSelected);
        // This fires on any state change, including being unchecked, so it can point checkedRadio
        // at radioSpecificDay even when another radio was picked; handleRadioSelected corrects
        // that afterwards.
        radioSpecificDay.setOnCheckedChangeListener((buttonView, isChecked) -> {
            checkedRadio = radioSpecificDay;
        });
        ODButton btnCancel = rootView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(view -> {
            dismissSelf();
        });
        ODButton btnDone = rootView.findViewById(R.id.btnDone);
        // With no handler the choice is simply dropped and the dialog still closes.
        btnDone.setOnClickListener(view -> {
            if (handler != null) {
                handler.onDidPickDate(getSelectedDate());
            }
            dismissSelf();
        });
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        // Without the key, datas keeps its previous value; onViewCreated reads it directly.
        if (getArguments().containsKey(KEY_SIMULATE_DATE)) {
            datas = (List<BillingSimulationRequisiteData.BillingSimulationDuration>) getArguments().getSerializable(KEY_SIMULATE_DATE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        renderDateItems(datas.toArray(new BillingSimulationRequisiteData.BillingSimulationDuration[0]));
        // Checking it by default makes the picker date the initial choice; the change listener
        // sets checkedRadio when the state actually changes.
        radioSpecificDay.setChecked(true);
    }

    /**
     * Clicks on any radio land here. Unchecking the others can trigger radioSpecificDay's
     * listener, which overwrites checkedRadio, so the second loop runs only after every setChecked
     * call to store the radio that really ended up checked.
     */
    private void handleRadioSelected(View view) {
        for (RadioButton each : radioGroup) {
            if (each == view) {
                each.setChecked(true);
            } else {
                each.setChecked(false);
            }
        }
        for (RadioButton each : radioGroup) {
            if (each.isChecked()) {
                checkedRadio = each;
            }
        }

    }

    /**
     * The specific-day branch takes the picker's year, month and day at midnight in team time and
     * converts the result to absolute time. A preset instead returns the Date stored as its tag by
     * createDateItem.
     */
    private Date getSelectedDate() {
        Date ret = null;
        if (checkedRadio == radioSpecificDay) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
            calendar.set(Calendar.MONTH, datePicker.getMonth());
            calendar.set(Calendar.YEAR, datePicker.getYear());
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            ret = DateTimeUtil.teamTimeToAbsoluteTimeWithZeroMilisec(calendar.getTime());
        } else {
            ret = (Date) checkedRadio.getTag();
        }
        return ret;
    }

    public void setHandler(ISimulateDatePickedHandler handler) {
        this.handler = handler;
    }

    /**
     * Rebuilds the list from scratch so repeated calls don't duplicate rows. An empty or missing
     * array leaves only the specific-day option. Each preset row is followed by a 1dp divider.
     */
    private void renderDateItems(BillingSimulationRequisiteData.BillingSimulationDuration... datas) {
        listRadio.removeAllViews();
        radioGroup = new ArrayList<>();
        if (!Utils.isArrayEmpty(datas)) {
            for (BillingSimulationRequisiteData.BillingSimulationDuration duration : datas) {
                View tab = createDateItem(duration);
                listRadio.addView(tab);
                View divider = new View(getContext());
                divider.setBackground(UIHelper.getDrawable(R.drawable.devider_item));
                listRadio.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)
                        UIHelper.dpToPixel(1)));
                radioGroup.add((RadioButton) tab);
            }

        }
        // The specific-day radio goes in last so that clicking a preset also unchecks it.
        radioGroup.add(radioSpecificDay);
    }

    private View createDateItem(BillingSimulationRequisiteData.BillingSimulationDuration data) {
        RadioButton pgTab = new RadioButton(getContext());
        // The tag carries the preset's date, and getSelectedDate reads it back.
        pgTab.setTag(data.getDate());
        pgTab.setOnClickListener(this::handleRadioSelected);
        pgTab.setText(data.getName());
        // The size is given in pixels because the dimension is already resolved to pixels, which
        // avoids scaling it twice.
        pgTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.largeFontSize));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.bottomMargin = (int) UIHelper.dpToPixel(5);
        params.topMargin = (int) UIHelper.dpToPixel(5);
        pgTab.setLayoutParams(params);
        return pgTab;
    }

    public interface ISimulateDatePickedHandler {
        public void onDidPickDate(Date date);
    }

    /**
     * Opens the dialog asynchronously once the requisite data arrives; on error nothing is shown.
     */
    public static void openSimulateProcess(ISimulateDatePickedHandler handler, IProgressWatcher progressWatcher) {
        FinanceDataManager.getRequisiteData(FinancialAction.VIEW_BILLING_SIMULATION, new HashMap<>(), new BaseDataManager.DataManagerListener<RequisiteData>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(RequisiteData response) {
                SimulateProcessDialog dlg = new SimulateProcessDialog();
                Bundle args = new Bundle();
                // The response is cast to the billing-simulation type because it was requested for
                // VIEW_BILLING_SIMULATION.
                BillingSimulationRequisiteData data = (BillingSimulationRequisiteData) response;
                FinanceDataManager.setBillingSimulationRequisiteData(data);
                // The durations are copied into an ArrayList so they can be stored in the Bundle
                // as a Serializable.
                args.putSerializable(KEY_SIMULATE_DATE, new ArrayList<>(data.getBillingSimulationInput()));
                dlg.setHandler(handler);
                DialogHelper.displayDialog(CoreAppService.getInstance().getCurrentActivity(), dlg, args);
            }

            @Override
            public void onError(String error) {
            }
        }, progressWatcher);
    }
}
