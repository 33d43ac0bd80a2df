/*
 * Edits a member's medical details: doctor name, doctor phone, notes and medications. The view
 * must be inflated first, because inflateContentView assigns the four fields. show() then copies
 * the updated member's values into those fields and stores each value as the field's tag.
 * hasDataChanged() compares the current text with those tags. saveUpdatedInfo() makes sure there
 * is an updated member and then calls readPersonInfo to write all four field values back into it.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.elrafen.core.R;
import com.elrafen.core.widgets.PhoneEditText;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class MemberMedicalEditView extends PersonInfoView{
    private EditText txtName;
    private PhoneEditText txtOfficePhone;
    private EditText txtNotes;
    private EditText txtMedications;

    public MemberMedicalEditView(Context context) {
        super(context);
    }

    public MemberMedicalEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.member_medical_edit_view, this);
        txtName = view.findViewById(R.id.txtName);
        txtOfficePhone = view.findViewById(R.id.txtOfficePhone);
        txtNotes = view.findViewById(R.id.txtNotes);
        txtMedications = view.findViewById(R.id.txtMedications);

        UIHelper.makeClearableEditText(txtName);
        UIHelper.makeClearableEditText(txtOfficePhone);
        return view;
    }

    @Override
    public void show() {
        Member updatedMember = getUpdatedMember();
        // If there is no updated member or no detail object, the fields keep their current text
        // and no tags are set.
        MemberDetail memberDetail = updatedMember==null? null: updatedMember.getMemberDetailInfo();
        if (memberDetail == null) return;

        String value = memberDetail.getMedicalDoctorName();
        // Null becomes "" and whitespace is trimmed, so the field and its tag hold the same
        // string. For example, " Dr A " is shown and tagged as "Dr A".
        value = value==null?"": value.trim();
        txtName.setText(value);
        // The tag is the baseline that hasDataChanged compares against.
        txtName.setTag(value);

        value = memberDetail.getMedicalDoctorPhone();
        value = value==null?"": value.trim();
        txtOfficePhone.setText(value);
        txtOfficePhone.setTag(value);

        value = memberDetail.getMedicalNotes();
        value = value==null?"": value.trim();
        txtNotes.setText(value);
        txtNotes.setTag(value);

        value = memberDetail.getMedication();
        value = value==null?"": value.trim();
        txtMedications.setText(value);
        txtMedications.setTag(value);
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public boolean hasDataChanged() {
        // The phone is compared through getTextValue(), which is the same value readPersonInfo
        // stores. The other three fields compare their raw text. A difference in any one field
        // makes the result true.
        return !txtName.getText().toString().equals(txtName.getTag())
                || !txtOfficePhone.getTag().equals(txtOfficePhone.getTextValue())
                || !txtNotes.getText().toString().equals(txtNotes.getTag())
                || !txtMedications.getText().toString().equals(txtMedications.getTag());
    }

    @Override
    public boolean readPersonInfo(com.elrafen.ondeck.entities.Member member) {
        // The untrimmed field text is written. The method assumes the member has a detail object,
        // and it returns true without any validation.
        member.getMemberDetailInfo().setMedicalDoctorName(txtName.getText().toString());
        member.getMemberDetailInfo().setMedicalDoctorPhone(txtOfficePhone.getTextValue());
        member.getMemberDetailInfo().setMedicalNotes(txtNotes.getText().toString());
        member.getMemberDetailInfo().setMedication(txtMedications.getText().toString());

        return true;
    }

    @Override
    public void saveUpdatedInfo() {
        Member selectedMember = getMember();
        if (selectedMember == null) return;
        // On the first save the selected member becomes the updated member, so later calls to
        // show() read the edited values.
        if (getUpdatedMember() == null) setUpdatedMember(selectedMember);

        readPersonInfo(getUpdatedMember());
    }
}
