/*
 * Edit form for a member's registration details. It inflates its layout, fills the controls from
 * the updated member's MemberDetail in show(), and writes them back in readPersonInfo. The
 * disability and ethnicity options come from CacheDataManager in initVariables. Registration
 * status and season are chosen through pick dialogs that set regStatusId and seasonId, and the
 * date is requested through the listener's displaySimpleDatePickerView and arrives through
 * setDate. show() stores each loaded value in its control's tag and records the checked list
 * entries, and hasDataChanged compares the current state against those baselines, so show() must
 * run before hasDataChanged.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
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
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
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
import java.util.Iterator;
import java.util.List;

/**
 * Overrides the PersonInfoView hooks (inflateContentView, initVariables, show, readPersonInfo,
 * saveUpdatedInfo, hasDataChanged, setDate) to edit the registration fields.
 */
public class MemberUSASEditView extends PersonInfoView {

    /**
     * Adds the date-picker request to the base listener; getListener casts to this type, so the
     * listener given to this view must implement it.
     */
    public interface MemberUSASEditViewListener extends BaseViewListener {
        void displaySimpleDatePickerView(Date date);
    }

    /**
     * Left empty, so a title passed in is not shown by this view.
     */
    @Override
    public void setTitle(String title) {
    }

    /** Custom UI controls **/
    private EditText txtYearOfGraduation;
    /**
     * Display of the last registration generated date; readPersonInfo never writes it back to the
     * member.
     */
    private TextView txtRegistrationGenDate;
    private ODCompoundButton btnRegistrationStatus;
    private ODCompoundButton btnSeason;
    private CheckBox chkUSCitizen;
    private CheckBox chkReceiveNewsletter;
    private CheckBox chkWillLearn;
    private CheckBox chkMemberFINA;
    private CheckBox chkRepresentFINA;
    private TextView txtUSCitizen;
    private TextView txtMemberFINA;
    private TextView txtRepresentFINA;
    private TextView txtWillLearn;
    private TextView txtReceiveNewsletter;
    /**
     * Tap target that opens the date picker for lastConfirmRegDate.
     */
    private LinearLayout btnLastConfirmRegDate;
    private TextView txtLastConfirmRegDate;

    /** Data variables **/

    private ODWrapContentGridView gridEthnicities;
    private EthnicityAdapter ethnicityAdapter;
    /**
     * Option list copied from the cache; each entry's checked flag is the live selection that
     * readPersonInfo stores on the member.
     */
    private List<Ethnicity> ethnicities;

    private ODWrapContentGridView gridDisabilities;
    private DisabilityAdapter disabilityAdapter;
    private List<Disability> disabilities;

    /**
     * Ids of the chosen registration status and season; they start at 0 and change only when
     * show() finds a cached option or a pick dialog returns one.
     */
    private Integer regStatusId = 0;
    private Integer seasonId = 0;
    /**
     * Entries that were checked when show() ran, used by hasDataChanged as the baseline selection.
     */
    private List<Disability> checkedDisabilities;
    private List<Ethnicity> checkedEthnicities;
    /**
     * Null until show() reads a last registered date or setDate supplies one; readPersonInfo
     * writes an empty string while it is null.
     */
    private Date lastConfirmRegDate = null;

    public MemberUSASEditView(Context context) {
        super(context);
    }

    public MemberUSASEditView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public MemberUSASEditViewListener getListener() {
        return (MemberUSASEditViewListener) super.getListener();
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this view as root, inflate attaches the layout to it and returns this view, so
        // convertView is this view itself.
        View convertView = inflater.inflate(R.layout.member_usas_edit_view, this);

        txtYearOfGraduation = (EditText) convertView.findViewById(R.id.txtYearOfGraduation);
        txtRegistrationGenDate = (TextView) convertView.findViewById(R.id.txtRegistrationGenDate);
        txtUSCitizen = (TextView) convertView.findViewById(R.id.txtUSCitizen);
        txtLastConfirmRegDate = (TextView) convertView.findViewById(R.id.txtLastConfirmRegDate);
        txtMemberFINA = (TextView) convertView.findViewById(R.id.txtMemberFINA);
        txtRepresentFINA = (TextView) convertView.findViewById(R.id.txtRepresentFINA);
        txtWillLearn = (TextView) convertView.findViewById(R.id.txtWillLearn);
        txtReceiveNewsletter = (TextView) convertView.findViewById(R.id.txtReceiveNewsletter);
        chkUSCitizen = (CheckBox) convertView.findViewById(R.id.chkUSCitizen);
        chkRepresentFINA = (CheckBox) convertView.findViewById(R.id.chkRepresentFINA);
        chkMemberFINA = (CheckBox) convertView.findViewById(R.id.chkMemberFINA);
        chkWillLearn = (CheckBox) convertView.findViewById(R.id.chkWillLearn);
        chkReceiveNewsletter = (CheckBox) convertView.findViewById(R.id.chkReceiveNewsletter);
        btnLastConfirmRegDate = (LinearLayout) convertView.findViewById(R.id.btnLastConfirmRegDate);
        gridDisabilities = (ODWrapContentGridView) convertView.findViewById(R.id.gridDisabilities);
        gridEthnicities = (ODWrapContentGridView) convertView.findViewById(R.id.gridEthnicities);
        btnRegistrationStatus = (ODCompoundButton) convertView.findViewById(R.id.btnRegistrationStatus);
        btnSeason = (ODCompoundButton) convertView.findViewById(R.id.btnSeason);

        // A 5 dp horizontal caption margin on both pick buttons.
        btnRegistrationStatus.setCaptionTextMargin((int) UIHelper.dpToPixel(5), 0);
        btnSeason.setCaptionTextMargin((int) UIHelper.dpToPixel(5), 0);

        // Tapping a label toggles its checkbox, so the text acts as part of the hit area; the same
        // pattern repeats for each of the five labels.
        txtUSCitizen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chkUSCitizen.setChecked(!chkUSCitizen.isChecked());
            }
        });

        txtMemberFINA.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chkMemberFINA.setChecked(!chkMemberFINA.isChecked());
            }
        });

        txtRepresentFINA.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chkRepresentFINA.setChecked(!chkRepresentFINA.isChecked());
            }
        });

        txtWillLearn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chkWillLearn.setChecked(!chkWillLearn.isChecked());
            }
        });

        txtReceiveNewsletter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chkReceiveNewsletter.setChecked(!chkReceiveNewsletter.isChecked());
            }
        });

        btnLastConfirmRegDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker at the current date, which is null if none was loaded or
                // picked.
                displayDatePickerDialog(lastConfirmRegDate);
            }
        });

        // Placeholders that stay until show() finds dates in the member detail.
        txtRegistrationGenDate.setText("");
        txtLastConfirmRegDate.setText("...");

        btnRegistrationStatus.setButtonCaption(getResources().getString(R.string.label_tap_to_select));
        // On Done the caption and regStatusId both take the picked status; Cancel leaves both
        // unchanged.
        btnRegistrationStatus.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                DialogHelper.displayPickRegistrationStatusDialog(getActivity(),
                        new PickRegistrationStatusDialog.PickRegistrationStatusDialogListener() {
                            @Override
                            public void onDoneButtonClicked(RegistrationStatus registrationStatus) {
                                btnRegistrationStatus.setButtonCaption(registrationStatus.getName());
                                regStatusId = registrationStatus.getId();
                            }

                            @Override
                            public void onCancelButtonClicked() {
                            }
                        });
            }
        });
        btnSeason.setButtonCaption(getResources().getString(R.string.label_tap_to_select));
        // Same flow as the status button: Done sets the caption and seasonId, Cancel changes
        // nothing.
        btnSeason.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                DialogHelper.displayPickSeasonDialog(getActivity(),
                        new PickSeasonDialog.PickSeasonDialogListener() {
                            @Override
                            public void onDoneButtonClicked(Season season) {
                                btnSeason.setButtonCaption(season.getName());
                                seasonId = season.getId();
                            }

                            @Override
                            public void onCancelButtonClicked() {
                            }
                        });
            }
        });
        return convertView;
    }

    @Override
    public void initVariables() {
        // new ArrayList copies only the list: the elements are the same objects the cache call
        // returned, so setChecked on them changes those objects too.
        disabilities = new ArrayList<Disability>(CacheDataManager.getSelectOptions().getDisabilities());
        ethnicities = new ArrayList<Ethnicity>(CacheDataManager.getSelectOptions().getEthnicities());

        disabilityAdapter = new DisabilityAdapter(getActivity());
        // Checkbox changes in the adapter are routed into this view's own list entries.
        disabilityAdapter.setListener(new DisabilityAdapter.DisabilityAdapterListener() {
            @Override
            public void onDisabilityChanged(boolean isChecked, Disability disability) {
                disabilitySelectionChanged(isChecked, disability);
            }
        });
        ethnicityAdapter = new EthnicityAdapter(getActivity());
        ethnicityAdapter.setListener(new EthnicityAdapter.EthnicityAdapterListener() {
            @Override
            public void onEthnicityChanged(boolean isChecked, Ethnicity ethnicity) {
                ethnicitySelectionChanged(isChecked, ethnicity);
            }
        });
        // Baselines start empty and are filled by the display methods.
        checkedDisabilities = new ArrayList<Disability>();
        checkedEthnicities = new ArrayList<Ethnicity>();
    }

    @Override
    public void show() {
        // Reads from the updated member, not getMember(); with no member or no detail the fields
        // keep their defaults and the lists are shown as they stand.
        Member member = getUpdatedMember();
        MemberDetail memberDetail = member == null ? null : member.getMemberDetailInfo();
        if (memberDetail != null) {
            if (!TextUtils.isEmpty(memberDetail.getLastRegGeneratedDate())) {
                // Dates are parsed with the pattern yyyy-MM-dd and shown in the short slash form;
                // an empty string leaves the label as it was.
                Date lastRegGeneratedDate = Utils.stringToDate(memberDetail.getLastRegGeneratedDate(),
                        new String[]{"yyyy-MM-dd"});
                txtRegistrationGenDate.setText(Utils.dateToShortDateSlashString(lastRegGeneratedDate));
            }
            if (!TextUtils.isEmpty(memberDetail.getLastRegisteredDate())) {
                lastConfirmRegDate = Utils.stringToDate(memberDetail.getLastRegisteredDate(),
                        new String[]{"yyyy-MM-dd"});
                txtLastConfirmRegDate.setText(Utils.dateToShortDateSlashString(lastConfirmRegDate));
                // The tag keeps the loaded date as the baseline for hasDataChanged; setDate later
                // changes only the field and the text.
                txtLastConfirmRegDate.setTag(lastConfirmRegDate);
            }
            // Only a citizen value equal to USA, ignoring case, checks the box; null or any other
            // value leaves it unchecked.
            boolean isChecked = memberDetail.getCitizen() != null
                    && memberDetail.getCitizen().equalsIgnoreCase("USA");
            chkUSCitizen.setChecked(isChecked);
            chkUSCitizen.setTag(isChecked);

            // Each checkbox's tag holds its loaded state as a Boolean, which hasDataChanged
            // unboxes and compares.
            isChecked = memberDetail.isFinaOther();
            chkMemberFINA.setChecked(isChecked);
            chkMemberFINA.setTag(isChecked);

            isChecked = memberDetail.isFinaRepresented();
            chkRepresentFINA.setChecked(isChecked);
            chkRepresentFINA.setTag(isChecked);

            isChecked = memberDetail.isNewsletter();
            chkReceiveNewsletter.setChecked(isChecked);
            chkReceiveNewsletter.setTag(isChecked);

            isChecked = memberDetail.isDonation();
            chkWillLearn.setChecked(isChecked);
            chkWillLearn.setTag(isChecked);

            // The id is taken only when it is found among the cached options. Otherwise
            // regStatusId keeps its previous value, and the tag holds that value.
            FilterOption filterOption = CacheDataManager.getSelectOptions().getRegistrationStatusById(memberDetail.getRegStatusId());
            if (filterOption != null) {
                regStatusId = filterOption.getId();
                btnRegistrationStatus.setButtonCaption(filterOption.getName());
            }
            btnRegistrationStatus.setTag(regStatusId);

            // Same rule as the registration status: an id not among the cached seasons keeps
            // seasonId, and the tag stores whichever value remains.
            filterOption = CacheDataManager.getSelectOptions().getSeasonById(memberDetail.getSeason());
            if (filterOption != null) {
                seasonId = filterOption.getId();
                btnSeason.setButtonCaption(filterOption.getName());
            }
            btnSeason.setTag(seasonId);

            String yearOfGraduation = null;
            // A year of 0 or below shows as an empty field; 2031 becomes the text 2031. The tag
            // holds the exact text, so hasDataChanged compares strings.
            if(memberDetail.getYearOfGraduation() > 0){
                yearOfGraduation = String.valueOf(memberDetail.getYearOfGraduation());
            }
            if (yearOfGraduation == null) {
                yearOfGraduation = "";
            }
            yearOfGraduation = yearOfGraduation.trim();
            txtYearOfGraduation.setText(yearOfGraduation);
            txtYearOfGraduation.setTag(yearOfGraduation);
        }

        // Both lists are shown even without a member, so the grids get their adapters in every
        // case.
        displayDisabilityList(member);
        displayEthnicityList(member);
    }

    private void disabilitySelectionChanged(boolean isSelected, Disability disability) {
        // indexOf matches by equals, so the adapter's item may be a different object that compares
        // equal; an item not in the list is ignored.
        int index = disabilities.indexOf(disability);
        if (index >= 0) {
            disabilities.get(index).setChecked(isSelected);
        }
    }

    private void displayDisabilityList(Member member) {
        MemberDetail memberDetail = member == null ? null : member.getMemberDetailInfo();
        if (memberDetail != null) {
            List<Disability> memberDisabilities = memberDetail.getDisabilityList();
            int index = -1;
            for (Disability disability : disabilities) {
                // Each cached option takes the checked flag of the equal member entry and is added
                // to the baseline when checked; options the member lacks are unchecked.
                index = memberDisabilities.indexOf(disability);
                if (index >= 0) {
                    boolean isChecked = memberDisabilities.get(index).isChecked();
                    disability.setChecked(isChecked);

                    if (isChecked)
                        checkedDisabilities.add(disability);
                } else {
                    disability.setChecked(false);
                }
            }
            // The member's list is replaced by the full option list, so afterwards it holds every
            // option with its flag, not only the member's own entries.
            memberDetail.setDisabilityList(disabilities);
        }

        // The adapter receives the full option list, so the grid shows every option with its flag.
        disabilityAdapter.setDisabilityList(disabilities);
        gridDisabilities.setAdapter(disabilityAdapter);
    }

    private void ethnicitySelectionChanged(boolean isSelected, Ethnicity ethnicity) {
        // Same lookup as for disabilities: the flag is set on the equal entry, and an unknown item
        // is ignored.
        int index = ethnicities.indexOf(ethnicity);
        if (index >= 0) {
            ethnicities.get(index).setChecked(isSelected);
        }
    }

    private void displayEthnicityList(Member member) {
        MemberDetail memberDetail = member == null ? null : member.getMemberDetailInfo();
        if (memberDetail != null) {
            List<Ethnicity> memberEthnicities = memberDetail.getEthnicityList();
            int index = -1;
            for (Ethnicity ethnicity : ethnicities) {
                // Same matching as for disabilities: member flags are copied onto the cached
                // options, and checked ones form the baseline.
                index = memberEthnicities.indexOf(ethnicity);
                if (index >= 0) {
                    boolean isChecked = memberEthnicities.get(index).isChecked();
                    ethnicity.setChecked(isChecked);
                    if (isChecked)
                        checkedEthnicities.add(ethnicity);
                } else {
                    ethnicity.setChecked(false);
                }
            }
            // As with disabilities, the member now holds the full option list with flags.
            memberDetail.setEthnicityList(ethnicities);
        }

        ethnicityAdapter.setEthnicityList(ethnicities);
        gridEthnicities.setAdapter(ethnicityAdapter);
    }

    @Override
    public void setDate(Date date) {
        // The tag is not touched, so hasDataChanged reports a change when the new date differs
        // from the loaded one.
        this.lastConfirmRegDate = date;
        txtLastConfirmRegDate.setText(Utils.dateToShortDateSlashString(date));
    }

    private void displayDatePickerDialog(Date date) {
        // Delegates to the listener; if it does not implement MemberUSASEditViewListener, the cast
        // in getListener throws ClassCastException.
        getListener().displaySimpleDatePickerView(date);
    }

    @Override
    public boolean readPersonInfo(Member member) {
        // The single-argument form always validates.
        return readPersonInfo(member, true);
    }

    public boolean readPersonInfo(Member member, boolean needValidation) {
        // All checks run before any field is written, so a false return leaves the member
        // untouched. More than two checked ethnicities fails; three, for example, brings up the
        // warning.
        if (needValidation && this.getSelectedEthnicities().size() > 2) {
            DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_select_upto_two_ethnicity));
            return false;
        }

        // An empty field is valid and saves year 0. 2024 passes; abc fails isDigitsOnly;
        // 99999999999 is all digits but overflows int, so parseInt throws and the catch marks it
        // invalid; 1850 parses but lies outside 1900 to 2500.
        int year = 0;
        boolean isValid = true;
        if(!TextUtils.isEmpty(txtYearOfGraduation.getText().toString())) {
            if (TextUtils.isDigitsOnly(txtYearOfGraduation.getText().toString())) {
                try {
                    year = Integer.parseInt(txtYearOfGraduation.getText().toString());
                    if (year < 1900 || year > 2500)
                        isValid = false;
                } catch (Exception ignored) {
                    isValid = false;
                }
            } else {
                isValid = false;
            }
        }
        // With needValidation false the writes go ahead: an out-of-range year is saved as parsed,
        // while non-digit or overflowing text leaves year at 0.
        if(needValidation && !isValid) {
            DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_invalid_high_school_graduation_year));
            return false;
        }
        // The member must have a non-null MemberDetail, as every write below dereferences it.
        // Citizen is stored as USA or an empty string, matching the value show() tests.
        member.getMemberDetailInfo().setCitizen(chkUSCitizen.isChecked() ? "USA" : "");

        if (lastConfirmRegDate == null) {
            member.getMemberDetailInfo().setLastRegisteredDate("");
        } else {
            // The date is written in the short date form, or as an empty string when none is set.
            member.getMemberDetailInfo().setLastRegisteredDate(Utils.dateToShortDateString(lastConfirmRegDate));
        }

        member.getMemberDetailInfo().setRegStatusId(regStatusId);
        member.getMemberDetailInfo().setSeason(seasonId);
        // The whole option lists are stored, each entry carrying its checked flag.
        member.getMemberDetailInfo().setDisabilityList(disabilities);
        member.getMemberDetailInfo().setEthnicityList(ethnicities);
        member.getMemberDetailInfo().setFinaOther(chkMemberFINA.isChecked());
        member.getMemberDetailInfo().setFinaRepresented(chkRepresentFINA.isChecked());
        member.getMemberDetailInfo().setNewsletter(chkReceiveNewsletter.isChecked());
        member.getMemberDetailInfo().setDonation(chkWillLearn.isChecked());
        member.getMemberDetailInfo().setYearOfGraduation(year);

        return true;
    }

    private List<Ethnicity> getSelectedEthnicities() {
        // Collects the entries whose flag is set; readPersonInfo uses the count for the
        // two-ethnicity limit.
        List<Ethnicity> selectedEthnicities = new ArrayList<Ethnicity>();
        for (int index = 0; index < ethnicities.size(); index++) {
            if (ethnicities.get(index).isChecked()) {
                selectedEthnicities.add(ethnicities.get(index));
            }
        }
        return selectedEthnicities;
    }

    @Override
    public void saveUpdatedInfo() {
        // Nothing is saved without an original member.
        if (getMember() == null)
            return;

        // If no updated member exists yet, the original itself becomes it, so the writes below go
        // into that same object.
        if (getUpdatedMember() == null) {
            setUpdatedMember(getMember());
        }

        // Validation is skipped so partial input is kept without warning dialogs.
        readPersonInfo(getUpdatedMember(), false);
    }

    @Override
    public boolean hasDataChanged() {
        boolean dataChanged = false;

        // A date that differs from the loaded tag counts as a change; a null date skips this test.
        if (lastConfirmRegDate != null && !lastConfirmRegDate.equals(txtLastConfirmRegDate.getTag())) {
            return true;
        }

        // Ids and the year text are compared with the values show() stored in the tags, and each
        // checkbox with its loaded Boolean.
        if ((regStatusId != null && !regStatusId.equals(btnRegistrationStatus.getTag()))
                || (seasonId != null && !seasonId.equals(btnSeason.getTag()))
                || !txtYearOfGraduation.getText().toString().equals(txtYearOfGraduation.getTag())
                || chkUSCitizen.isChecked() != (boolean) chkUSCitizen.getTag()
                || chkMemberFINA.isChecked() != (boolean) chkMemberFINA.getTag()
                || chkRepresentFINA.isChecked() != (boolean) chkRepresentFINA.getTag()
                || chkWillLearn.isChecked() != (boolean) chkWillLearn.getTag()
                || chkReceiveNewsletter.isChecked() != (boolean) chkReceiveNewsletter.getTag()) {
            return true;
        }

        if (!dataChanged) {
            // Compares the checked sets as multisets: the counts must match, then each baseline
            // entry must remove one equal current entry. With a baseline of {A, B} and a current
            // set of {A, C}, the sizes match and A is removed, but B is not found, so the data has
            // changed.
            List<Disability> disabilityList = new ArrayList<Disability>(disabilities.size());
            for (Disability disability : disabilities) {
                if(disability.isChecked()){
                    disabilityList.add(disability);
                }
            }
            dataChanged = disabilityList.size() != checkedDisabilities.size();
            if (!dataChanged) {
                for (Disability disability : checkedDisabilities) {
                    if (!disabilityList.remove(disability)) {
                        dataChanged = true;
                        break;
                    }
                }
            }

        }

        if (!dataChanged) {
            // The same comparison for ethnicities, run only when the disabilities show no change.
            List<Ethnicity> ethnicityList = new ArrayList<Ethnicity>(ethnicities.size());
            for (Ethnicity ethnicity : ethnicities) {
                if(ethnicity.isChecked()){
                    ethnicityList.add(ethnicity);
                }
            }
            dataChanged = ethnicityList.size() != checkedEthnicities.size();
            if (!dataChanged) {
                for (Ethnicity ethnicity : checkedEthnicities) {
                    if (!ethnicityList.remove(ethnicity)) {
                        dataChanged = true;
                        break;
                    }
                }
            }

        }


        return dataChanged;
    }
}
