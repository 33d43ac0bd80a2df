/*
 * Edits the names and phone numbers of an account's two guardians. show fills the fields from the
 * updated account's detail, then stores each field's text in its tag as a baseline that
 * hasDataChanged compares against. readPersonInfo builds new Guardian objects from the fields and
 * sets them on the detail. saveUpdatedInfo writes into the updated account, or into the original
 * account when none is set yet.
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
import com.elrafen.ondeck.entities.Guardian;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODEditText;

public class AccountGuardiansEditView extends PersonInfoView {


	public AccountGuardiansEditView(Context context) {
		super(context);
	}

	public AccountGuardiansEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private ODEditText txtFirstname1;
	private ODEditText txtLastname1;
	private PhoneEditText txtHomePhone1;
	private PhoneEditText txtMobilePhone1;
	private PhoneEditText txtWorkPhone1;

	private ODEditText txtFirstname2;
	private ODEditText txtLastname2;
	private PhoneEditText txtHomePhone2;
	private PhoneEditText txtMobilePhone2;
	private PhoneEditText txtWorkPhone2;

	
	@Override
	public View inflateContentView(Context context, AttributeSet attrs) {
		// The layout is inflated with this view as its root, so findViewById on the result finds
		// the fields.
		View view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.account_guardians_edit_view, this);
	
		txtFirstname1 = (ODEditText) view.findViewById(R.id.txtFirstname1);
		txtLastname1 = (ODEditText) view.findViewById(R.id.txtLastname1);
		txtHomePhone1 = (PhoneEditText) view.findViewById(R.id.txtHomePhone1);
		txtMobilePhone1 = (PhoneEditText) view.findViewById(R.id.txtMobilePhone1);
		txtWorkPhone1 = (PhoneEditText) view.findViewById(R.id.txtWorkPhone1);
		
		txtFirstname2 = (ODEditText) view.findViewById(R.id.txtFirstname2);
		txtLastname2 = (ODEditText) view.findViewById(R.id.txtLastname2);
		txtHomePhone2 = (PhoneEditText) view.findViewById(R.id.txtHomePhone2);
		txtMobilePhone2 = (PhoneEditText) view.findViewById(R.id.txtMobilePhone2);
		txtWorkPhone2 = (PhoneEditText) view.findViewById(R.id.txtWorkPhone2);
		
		// PhoneEditText fields are stored in this ODEditText array, so PhoneEditText must extend
		// ODEditText.
		ODEditText[] allEditTexts = new ODEditText[]{
				txtFirstname1,
				txtLastname1,
				txtHomePhone1,
				txtMobilePhone1,
				txtWorkPhone1,
				txtFirstname2,
				txtLastname2,
				txtHomePhone2,
				txtMobilePhone2,
				txtWorkPhone2};

		// Links each field to the next in array order, so focus moves from guardian 1's work phone
		// to guardian 2's first name. The last field gets no next control.
		for (int i = 0; i < allEditTexts.length - 1; i++){
			allEditTexts[i].setNextControlNavigation(allEditTexts[i + 1]);
		}
		
		UIHelper.makeClearableEditText(txtFirstname1);
		UIHelper.makeClearableEditText(txtLastname1);
		UIHelper.makeClearableEditText(txtHomePhone1);
		UIHelper.makeClearableEditText(txtMobilePhone1);
		UIHelper.makeClearableEditText(txtWorkPhone1);
		UIHelper.makeClearableEditText(txtFirstname2);
		UIHelper.makeClearableEditText(txtLastname2);
		UIHelper.makeClearableEditText(txtHomePhone2);
		UIHelper.makeClearableEditText(txtMobilePhone2);
		UIHelper.makeClearableEditText(txtWorkPhone2);
		
		return view;
	}

	@Override
	public void setTitle(String title) {
	}
	
	@Override
	public void show() {
		Account account = getUpdatedAccount();
		AccountDetail accountDetail = account == null ? null : account.getDetailInfo();
		
		// With no updated account or detail nothing is loaded and no tags are set.
		if (accountDetail == null) {
			return;
		}

		Guardian guardian1 = accountDetail.getGuardian1();
		// A missing guardian leaves that group's fields as they were, but the tags below are still
		// set from their current text.
		if (guardian1 != null) {
			txtHomePhone1.setText(guardian1.getHomePhone());
			txtMobilePhone1.setText(guardian1.getCellPhone());
			txtWorkPhone1.setText(guardian1.getWorkPhone());
			txtFirstname1.setText(guardian1.getFirstName());
			txtLastname1.setText(guardian1.getLastName());
		}
			
		// Each tag is set after any text has been set, so the baseline is exactly what the user
		// first sees; for an empty field that baseline is "".
		txtHomePhone1.setTag(txtHomePhone1.getText().toString());
		txtMobilePhone1.setTag(txtMobilePhone1.getText().toString());
		txtWorkPhone1.setTag(txtWorkPhone1.getText().toString());
		txtFirstname1.setTag(txtFirstname1.getText().toString());
		txtLastname1.setTag(txtLastname1.getText().toString());

		Guardian guardian2 = accountDetail.getGuardian2();
		if (guardian2 != null) {
			txtHomePhone2.setText(guardian2.getHomePhone());
			txtMobilePhone2.setText(guardian2.getCellPhone());
			txtWorkPhone2.setText(guardian2.getWorkPhone());
			txtFirstname2.setText(guardian2.getFirstName());
			txtLastname2.setText(guardian2.getLastName());
		}

		txtHomePhone2.setTag(txtHomePhone2.getText().toString());
		txtMobilePhone2.setTag(txtMobilePhone2.getText().toString());
		txtWorkPhone2.setTag(txtWorkPhone2.getText().toString());
		txtFirstname2.setTag(txtFirstname2.getText().toString());
		txtLastname2.setTag(txtLastname2.getText().toString());
	}

	@Override
	public boolean readPersonInfo(Account account) {
		AccountDetail accountDetail = account == null ? null : account.getDetailInfo();
		
		if(accountDetail == null){
			return false;
		}
		
		// Phones use getFormattedValue while names use the raw text; the argument order here is
		// mobile, work, home, last name, first name.
		Guardian guardian1 =new Guardian(txtMobilePhone1.getFormattedValue(), txtWorkPhone1.getFormattedValue(), txtHomePhone1.getFormattedValue(), txtLastname1.getText().toString(), txtFirstname1.getText().toString());
		accountDetail.setGuardian1(guardian1);
		
		Guardian guardian2 =new Guardian(txtMobilePhone2.getFormattedValue(), txtWorkPhone2.getFormattedValue(), txtHomePhone2.getFormattedValue(), txtLastname2.getText().toString(), txtFirstname2.getText().toString());
		accountDetail.setGuardian2(guardian2);
		
		return true;
	}

	@Override
	public void saveUpdatedInfo() {
		// Nothing is saved when no account has been set.
		if (getAccount() == null) return;

		// When no updated account exists yet, the original account becomes the target that
		// readPersonInfo writes into.
		if (getUpdatedAccount() == null) {
			setUpdatedAccount(getAccount());
		}

		readPersonInfo(getUpdatedAccount());
	}

	@Override
	public boolean hasDataChanged() {
		// A field that was never loaded has a null tag, so it counts as changed even when empty.
		// This happens when show() returned early.
		return !txtFirstname1.getText().toString().equals(txtFirstname1.getTag())
				|| !txtLastname1.getText().toString().equals(txtLastname1.getTag())
				|| !txtHomePhone1.getText().toString().equals(txtHomePhone1.getTag())
				|| !txtMobilePhone1.getText().toString().equals(txtMobilePhone1.getTag())
				|| !txtWorkPhone1.getText().toString().equals(txtWorkPhone1.getTag())
				|| !txtFirstname2.getText().toString().equals(txtFirstname2.getTag())
				|| !txtLastname2.getText().toString().equals(txtLastname2.getTag())
				|| !txtHomePhone2.getText().toString().equals(txtHomePhone2.getTag())
				|| !txtMobilePhone2.getText().toString().equals(txtMobilePhone2.getTag())
				|| !txtWorkPhone2.getText().toString().equals(txtWorkPhone2.getTag());
	}
}
