/*
 * Provides an edit form for an account's insurance carrier, insurance phone and two emergency
 * contacts with phones. inflateContentView finds the six fields, chains their next-field
 * navigation and makes each one clearable. show loads values from the updated account's detail and
 * keeps the loaded text of the three plain text fields in their tags, so hasDataChanged can
 * compare against it. The phone fields report their own changes through hasChanged.
 * saveUpdatedInfo writes the fields back through readPersonInfo, first passing the original
 * account to setUpdatedAccount when no updated account exists.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.elrafen.core.R;
import com.elrafen.core.widgets.PhoneEditText;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODEditText;

public class AccountMedicalEditView extends PersonInfoView {
    private ODEditText txtInsuranceCarrier;
    private PhoneEditText txtInsurancePhone;
    private PhoneEditText txtEmergencyPhone;
    private ODEditText txtEmergencyContact;
    private ODEditText txtSecondaryEmergencyContact;
    private PhoneEditText txtSecondaryEmergencyPhone;

    public AccountMedicalEditView(Context context) {
        super(context);
    }

    public AccountMedicalEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context ctx, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.account_medical_edit_view, this);

        txtInsuranceCarrier =  v.findViewById(R.id.txtInsuranceCarrier);
        txtInsurancePhone =  v.findViewById(R.id.txtInsurancePhone);
        txtEmergencyPhone =  v.findViewById(R.id.txtEmergencyPhone);
        txtEmergencyContact =  v.findViewById(R.id.txtEmergencyContact);
        txtSecondaryEmergencyContact =  v.findViewById(R.id.txtSecondaryEmergencyContact);
        txtSecondaryEmergencyPhone =  v.findViewById(R.id.txtSecondaryEmergencyPhone);

        // The array order sets keyboard navigation: carrier, insurance phone, contact, phone,
        // second contact, second phone. The loop stops one short, so the last field gets no next
        // control. The PhoneEditText fields fit in this array, so they are ODEditText subtypes.
        ODEditText[] controlsToBind = {txtInsuranceCarrier, txtInsurancePhone, txtEmergencyContact,
                txtEmergencyPhone, txtSecondaryEmergencyContact, txtSecondaryEmergencyPhone};
        for (int i = 0; i < controlsToBind.length - 1; i++) {
            controlsToBind[i].setNextControlNavigation(controlsToBind[i + 1]);
        }
        UIHelper.makeClearableEditText(txtInsuranceCarrier);
        UIHelper.makeClearableEditText(txtInsurancePhone);
        UIHelper.makeClearableEditText(txtEmergencyContact);
        UIHelper.makeClearableEditText(txtEmergencyPhone);
        UIHelper.makeClearableEditText(txtSecondaryEmergencyContact);
        UIHelper.makeClearableEditText(txtSecondaryEmergencyPhone);

        UIHelper.hideViewWithRegion(v);

        return v;
    }

    @Override
    public void show() {
        // Reads the updated account, not the original. While that is null, show returns and the
        // fields keep their current contents.
        Account account = getUpdatedAccount();
        AccountDetail detailInfo = account == null ? null : account.getDetailInfo();
        if (detailInfo == null) return;

        txtEmergencyPhone.setValue(detailInfo.getEmergencyPhone(), true);
        txtEmergencyContact.setText(detailInfo.getEmergencyContact());

        txtInsuranceCarrier.setText(detailInfo.getMedicalCarrier());
        txtInsurancePhone.setValue(detailInfo.getMedicalPhone(), true);

        txtSecondaryEmergencyContact.setText(detailInfo.getEmergencyContact2());
        txtSecondaryEmergencyPhone.setValue(detailInfo.getEmergencyPhone2(), true);

        // Snapshots the loaded text for hasDataChanged. This must come after the setText calls
        // above, or the tags would hold the earlier values.
        txtEmergencyContact.setTag(txtEmergencyContact.getText().toString());
        txtInsuranceCarrier.setTag(txtInsuranceCarrier.getText().toString());
        txtSecondaryEmergencyContact.setTag(txtSecondaryEmergencyContact.getText().toString());
    }

    @Override
    public boolean readPersonInfo(Account account) {
        AccountDetail detailInfo = account == null ? null : account.getDetailInfo();
        if (detailInfo == null) return false;

        detailInfo.setMedicalCarrier(txtInsuranceCarrier.getText().toString());
        detailInfo.setMedicalPhone(txtInsurancePhone.getFormattedValue());

        detailInfo.setEmergencyContact(txtEmergencyContact.getText().toString());
        detailInfo.setEmergencyPhone(txtEmergencyPhone.getFormattedValue());

        detailInfo.setEmergencyContact2(txtSecondaryEmergencyContact.getText().toString());
        detailInfo.setEmergencyPhone2(txtSecondaryEmergencyPhone.getFormattedValue());

        return true;
    }

    @Override
    public void setTitle(String value) {
    }

    @Override
    public void saveUpdatedInfo(){
        if (getAccount() == null) {
            return;
        }
        if (getUpdatedAccount() == null) {
            setUpdatedAccount(getAccount());
        }
        readPersonInfo(getUpdatedAccount());
    }

    @Override
    public boolean hasDataChanged(){
        return !txtInsuranceCarrier.getText().toString().equals(txtInsuranceCarrier.getTag())
                || txtInsurancePhone.hasChanged()
                || !txtEmergencyContact.getText().toString().equals(txtEmergencyContact.getTag())
                || txtEmergencyPhone.hasChanged()
                || !txtSecondaryEmergencyContact.getText().toString().equals(txtSecondaryEmergencyContact.getTag())
                || txtSecondaryEmergencyPhone.hasChanged();
    }
}
