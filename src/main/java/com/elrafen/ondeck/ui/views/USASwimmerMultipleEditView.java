/*
 * Collects one set of field changes to apply to several swimmers at once, gathered in a
 * MemberMultiEditInfo. Label taps toggle flag checkboxes, picker dialogs choose registration
 * status and season, and a date arrives through setDate. Checked disabilities and ethnicities are
 * each summed into a single total. initVariables creates the info object, unchecked copies of the
 * cached option lists and their adapters; showData runs it when needed and binds the lists to the
 * grids. Every change is written into the shared info object as it happens, except the graduation
 * year, which is read only when createMemberDetail validates and returns the result.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Disability;
import com.elrafen.ondeck.entities.Ethnicity;
import com.elrafen.ondeck.entities.MemberMultiEditInfo;
import com.elrafen.ondeck.entities.RegistrationStatus;
import com.elrafen.ondeck.entities.Season;
import com.elrafen.ondeck.ui.adapters.DisabilityAdapter;
import com.elrafen.ondeck.ui.adapters.EthnicityAdapter;
import com.elrafen.ondeck.ui.dialogs.PickRegistrationStatusDialog;
import com.elrafen.ondeck.ui.dialogs.PickSeasonDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODWrapContentGridView;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class USASwimmerMultipleEditView extends PersonInfoView {
    private LinearLayout btnLastConfirmRegDate;
    private ODCompoundButton btnRegistrationStatus, btnSeason;
    private EditText txtYearOfGraduation;
    private TextView txtRegistrationGenDate, txtUSCitizen,
                     txtLastConfirmRegDate, txtMemberFINA, txtRepresentFINA,
                     txtWillLearn, txtReceiveNewsletter;
    private CheckBox chkUSCitizen, chkRepresentFINA, chkMemberFINA, chkWillLearn, chkReceiveNewsletter;
    private ODWrapContentGridView gridDisabilities, gridEthnicities;
    /**
     * Shared result object that every listener below writes into. It must be created by
     * initVariables before the user can tap any control, or those writes fail.
     */
    private MemberMultiEditInfo memberMultiEditInfo;
    private List<Disability> disabilities;
    private List<Ethnicity> ethnicities;
    private DisabilityAdapter disabilityAdapter;
    private EthnicityAdapter ethnicityAdapter;
    /**
     * Holds the last value given to setDate; it is null until then and is passed to the picker as
     * its starting value.
     */
    private Date lastConfirmRegDate = null;
    /**
     * Raw text from the graduation-year field. It may be null, empty or non-numeric, which
     * createMemberDetail checks before using the field.
     */
    private String yearHSG = null;

    public USASwimmerMultipleEditView(Context context) {
        super(context);
    }

    public USASwimmerMultipleEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.usa_swimmer_multiple_edit_view, this);

        txtYearOfGraduation = (EditText) rootView.findViewById(R.id.txtYearOfGraduation);
        txtRegistrationGenDate = (TextView) rootView.findViewById(R.id.txtRegistrationGenDate);
        txtUSCitizen = (TextView) rootView.findViewById(R.id.txtUSCitizen);
        txtLastConfirmRegDate = (TextView) rootView.findViewById(R.id.txtLastConfirmRegDate);
        txtMemberFINA = (TextView) rootView.findViewById(R.id.txtMemberFINA);
        txtRepresentFINA = (TextView) rootView.findViewById(R.id.txtRepresentFINA);
        txtWillLearn = (TextView) rootView.findViewById(R.id.txtWillLearn);
        txtReceiveNewsletter = (TextView) rootView.findViewById(R.id.txtReceiveNewsletter);
        chkUSCitizen = (CheckBox) rootView.findViewById(R.id.chkUSCitizen);
        chkRepresentFINA = (CheckBox)rootView.findViewById(R.id.chkRepresentFINA);
        chkMemberFINA = (CheckBox)rootView.findViewById(R.id.chkMemberFINA);
        chkWillLearn = (CheckBox)rootView.findViewById(R.id.chkWillLearn);
        chkReceiveNewsletter = (CheckBox)rootView.findViewById(R.id.chkReceiveNewsletter);
        btnLastConfirmRegDate = (LinearLayout)rootView.findViewById(R.id.btnLastConfirmRegDate);
        gridDisabilities = (ODWrapContentGridView) rootView.findViewById(R.id.gridDisabilities);
        gridEthnicities = (ODWrapContentGridView)rootView.findViewById(R.id.gridEthnicities);
        btnRegistrationStatus = (ODCompoundButton) rootView.findViewById(R.id.btnRegistrationStatus);
        btnSeason = (ODCompoundButton) rootView.findViewById(R.id.btnSeason);

        // Tapping a label flips its checkbox and copies the new state into the info object. The
        // four labels below follow the same pattern, each with its own setter.
        txtUSCitizen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                chkUSCitizen.setChecked(!chkUSCitizen.isChecked());
                memberMultiEditInfo.setCitizen(chkUSCitizen.isChecked());
            }
        });
        txtMemberFINA.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chkMemberFINA.setChecked(!chkMemberFINA.isChecked());
                memberMultiEditInfo.setFinaOther(chkMemberFINA.isChecked());
            }
        });
        txtRepresentFINA.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chkRepresentFINA.setChecked(!chkRepresentFINA.isChecked());
                memberMultiEditInfo.setFinaRepresented(chkRepresentFINA.isChecked());
            }
        });
        txtWillLearn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chkWillLearn.setChecked(!chkWillLearn.isChecked());
                memberMultiEditInfo.setDonation(chkWillLearn.isChecked());
            }
        });
        txtReceiveNewsletter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chkReceiveNewsletter.setChecked(!chkReceiveNewsletter.isChecked());
                memberMultiEditInfo.setNewsletter(chkReceiveNewsletter.isChecked());
            }
        });
        // The picker is shown by the listener, not by this view; the chosen value is recorded only
        // when setDate is called.
        btnLastConfirmRegDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                displayDatePickerDialog(lastConfirmRegDate);
            }
        });
        // Placeholder text that stays until setDate replaces it with a formatted date.
        txtRegistrationGenDate.setText("");
        txtLastConfirmRegDate.setText("...");
        btnRegistrationStatus.setButtonCaption(getResources().getString(R.string.label_tap_to_select));
        btnRegistrationStatus.setCaptionTextMargin((int) UIHelper.dpToPixel(5), 0);
        btnRegistrationStatus.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                // Done writes the status name to the caption and its id to the info object. Cancel
                // changes nothing, so an untouched button keeps the "tap to select" caption and no
                // status id is set.
                DialogHelper.displayPickRegistrationStatusDialog(getActivity(), new PickRegistrationStatusDialog.PickRegistrationStatusDialogListener() {
                    @Override
                    public void onDoneButtonClicked(RegistrationStatus regStatus) {
                        btnRegistrationStatus.setButtonCaption(regStatus.getName());
                        memberMultiEditInfo.setRegStatusId(regStatus.getId());
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
            }
        });
        btnSeason.setButtonCaption(getResources().getString(R.string.label_tap_to_select));
        btnSeason.setCaptionTextMargin((int) UIHelper.dpToPixel(5), 0);
        btnSeason.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                // Works like the status picker: done sets the caption and season id, cancel leaves
                // both as they were.
                DialogHelper.displayPickSeasonDialog(getActivity(), new PickSeasonDialog.PickSeasonDialogListener() {
                    @Override
                    public void onDoneButtonClicked(Season season) {
                        btnSeason.setButtonCaption(season.getName());
                        memberMultiEditInfo.setSeason(season.getId());
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });

            }
        });
        txtYearOfGraduation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each edit stores the field's whole current text, so clearing the field leaves an
                // empty string rather than null.
                yearHSG =  String.valueOf(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Binds whatever adapters initVariables has built by this point; displayDisabilityList and
        // displayEthnicityList bind them again in showData after filling them.
        gridDisabilities.setAdapter(disabilityAdapter);
        gridEthnicities.setAdapter(ethnicityAdapter);

        return rootView;
    }

    @Override
    public void initVariables() {
        // A new info object on each call discards any edits recorded so far.
        memberMultiEditInfo = new MemberMultiEditInfo();

        // The list is a new ArrayList, but its elements are the cached objects themselves, so
        // unchecking them here also clears their checked state in the cache.
        disabilities = new ArrayList<>(CacheDataManager.getSelectOptions().getDisabilities());
        for (int i = 0; i < disabilities.size(); i++) {
            disabilities.get(i).setChecked(false);
        }
        ethnicities = new ArrayList<Ethnicity>(CacheDataManager.getSelectOptions().getEthnicities());
        for (int i = 0; i < ethnicities.size(); i++) {
            ethnicities.get(i).setChecked(false);
        }

        // Each adapter reports a toggled item to its selection-changed method, which recomputes
        // that category's total.
        disabilityAdapter = new DisabilityAdapter(getActivity());
        disabilityAdapter.setListener(new DisabilityAdapter.DisabilityAdapterListener() {
            @Override
            public void onDisabilityChanged(boolean isSelected, Disability disability) {
                disabilitySelectionChanged(isSelected, disability);
            }
        });

        ethnicityAdapter = new EthnicityAdapter(getActivity());
        ethnicityAdapter.setListener(new EthnicityAdapter.EthnicityAdapterListener() {
            @Override
            public void onEthnicityChanged(boolean isSelected, Ethnicity ethnicity) {
                ethnicitySelectionChanged(isSelected, ethnicity);
            }
        });
    }

    @Override
    public void showData() {
        // initVariables runs here only if it has not already created the info object, so repeated
        // showData calls keep earlier selections.
        if(memberMultiEditInfo == null) {
            initVariables();
        }
        displayDisabilityList();
        displayEthnicityList();
    }

    private void disabilitySelectionChanged(boolean selected, Disability selectedDisability) {
        // indexOf matches by equals. If the item is not found, no flag changes, but the total is
        // still recomputed and written.
        int idx = disabilities.indexOf(selectedDisability);
        if (idx >= 0) {
            disabilities.get(idx).setChecked(selected);
        }
        // Sums the ids of all checked items. For example, with ids 1 and 4 checked the total is 5;
        // with none checked it is 0.
        int total = 0;
        for (Disability disability : disabilities) {
            if (disability.isChecked()) {
                total += disability.getId();
            }
        }
        memberMultiEditInfo.setDisability(total);
    }

    private void displayDisabilityList(){
        // Re-setting the adapter makes the grid rebuild its views from the updated list.
        disabilityAdapter.setDisabilityList(disabilities);
        gridDisabilities.setAdapter(disabilityAdapter);
    }

    private void ethnicitySelectionChanged(boolean selected, Ethnicity selectedEthnicities) {

        // Same update-then-sum as for disabilities. For example, with ethnicity ids 2 and 8
        // checked, setEthnicity receives 10.
        int idx = ethnicities.indexOf(selectedEthnicities);
        if (idx >= 0) {
            ethnicities.get(idx).setChecked(selected);
        }
        int total = 0;
        for (Ethnicity ethnicity : ethnicities) {
            if (ethnicity.isChecked()) {
                total += ethnicity.getId();
            }
        }
        memberMultiEditInfo.setEthnicity(total);
    }

    private void displayEthnicityList(){
        ethnicityAdapter.setEthnicityList(ethnicities);
        gridEthnicities.setAdapter(ethnicityAdapter);
    }

    @Override
    public void setDate(Date date){
        lastConfirmRegDate = date;
        // The same slash-formatted string is shown on the label and stored as the registration fee
        // date.
        txtLastConfirmRegDate.setText(Utils.dateToShortDateSlashString(date));
        memberMultiEditInfo.setRegFeeDate(Utils.dateToShortDateSlashString(date));
    }

    private void displayDatePickerDialog(Date date) {
        getListener().displaySimpleDatePickerView(date);
    }

    private List<Ethnicity> getSelectedEthnicities(){
        // Gathers the checked ethnicities in list order; createMemberDetail uses only the count.
        List<Ethnicity> lstSelectedEthnicities = new ArrayList<Ethnicity>();
        for(int i = 0; i < ethnicities.size(); i ++){
            if(ethnicities.get(i).isChecked()){
                lstSelectedEthnicities.add(ethnicities.get(i));
            }
        }
        return lstSelectedEthnicities;
    }

    public MemberMultiEditInfo createMemberDetail() {
        List<Ethnicity> checkedEthnicityList = getSelectedEthnicities();
        // At most two ethnicities are allowed. With three or more checked, a warning is shown and
        // null is returned, so callers must treat null as a rejected form.
        if(checkedEthnicityList.size() > 2) {
            String msg = getResources().getString(R.string.message_select_upto_two_ethnicity);
            DialogHelper.displayWarningDialog(getActivity(), msg);
            return null;
        }
        // The check uses the watcher's copy, but the value is parsed from the field's current
        // text. "2024" sets 2024, while empty or "20a4" leaves the year unchanged in the info
        // object.
        if(!TextUtils.isEmpty(yearHSG) && TextUtils.isDigitsOnly(yearHSG)){
            memberMultiEditInfo.setYearOfGraduation(Integer.parseInt(txtYearOfGraduation.getText().toString()));
        }
        return memberMultiEditInfo;
    }
    @Override
    public USASwimmerMultipleEditViewListener getListener() {
        // Casts the base listener, so the registered listener must implement
        // USASwimmerMultipleEditViewListener or date picking throws ClassCastException.
        return (USASwimmerMultipleEditViewListener)super.getListener();
    }

    /**
     * Does nothing, so a title passed in is never shown.
     */
    @Override
    public void setTitle(String title) {
    }

    /**
     * Does nothing here; the content is bound by showData.
     */
    @Override
    public void show() {

    }

    public interface USASwimmerMultipleEditViewListener extends BaseViewListener {
        void displaySimpleDatePickerView(Date date);
    }
}
