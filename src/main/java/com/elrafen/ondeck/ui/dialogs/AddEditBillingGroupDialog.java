/*
 * Shows a form to add a new billing group or edit an existing one; the mode depends on whether a
 * group was supplied before the view is created. In edit mode the name field and the free checkbox
 * are prefilled and the title reads as edit. OK checks the name, dismisses, and passes the
 * listener a new BillingGroup built from the form; Cancel dismisses and then notifies the
 * listener.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.BillingGroup;
import com.elrafen.ondeck.ui.helpers.DialogHelper;

public class AddEditBillingGroupDialog extends BaseDialog{
	private AddEditBillingGroupDialogListener listener;
	private BillingGroup billingGroup;
	
	public AddEditBillingGroupDialog() {
		super();
	}
	
	/**
	 * Passing a null group gives add mode; the listener can also be set later through setListener.
	 */
	public AddEditBillingGroupDialog(BillingGroup billingGroup, AddEditBillingGroupDialogListener listener) {
		this.setBillingGroup(billingGroup);
		this.listener = listener;
	}
	
	// -----------------------------------------------------------------------
	// Android life-cycle events
	// -----------------------------------------------------------------------
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view =  inflater.inflate(R.layout.add_edit_billing_group_dlg, container, false);		
		final EditText txtName = (EditText)view.findViewById(R.id.txtName);
		final CheckBox chkSelect = (CheckBox) view.findViewById(R.id.chkSelect);
		TextView txtTitle = (TextView)view.findViewById(R.id.txtTitle);
		// A non-null group selects edit mode, and its values fill the fields.
		if (this.billingGroup != null) {
			txtName.setText(this.billingGroup.getName());
			chkSelect.setChecked(this.billingGroup.isFree());
			txtTitle.setText(getString(R.string.label_edit_billing_group));
		} else {
			txtTitle.setText(getString(R.string.label_add_billing_group));
		}

		view.findViewById(R.id.btnOK).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(!validateInput(txtName.getText().toString()))
					return;
				
				dismiss();
				if(listener != null) {
					// A new object is passed on rather than the stored group. In edit mode it
					// keeps the original id and takes the checkbox state; in add mode neither the
					// id nor the checkbox state is copied.
					BillingGroup billingGroup = new BillingGroup();
					if (AddEditBillingGroupDialog.this.billingGroup != null) {
						billingGroup.setId(AddEditBillingGroupDialog.this.billingGroup.getId());
						billingGroup.setFree(chkSelect.isChecked());
					}
					// The name is trimmed before it is stored.
					billingGroup.setName(txtName.getText().toString().trim());
					listener.onOKButtonClicked(billingGroup);
				}
			}
		});
		
		view.findViewById(R.id.btnCancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
				// The listener is notified only after the dialog is dismissed, and only if one is
				// set.
				if(listener != null)
					listener.onCancelButtonClicked();
			}
		});

		expandViewByWidth(view);
		return view;
	}
			
	@Override
	public void onAttach(Activity activity) {
		this.dialogName = AddEditBillingGroupDialog.class.getSimpleName();
		super.onAttach(activity);
	}

	public AddEditBillingGroupDialogListener getListener() {
		return listener;
	}

	public void setListener(AddEditBillingGroupDialogListener listener) {
		this.listener = listener;
	}
	
	public BillingGroup getBillingGroup() {
		return billingGroup;
	}

	public void setBillingGroup(BillingGroup billingGroup) {
		this.billingGroup = billingGroup;
	}
	
	private boolean validateInput(String name) {
		// Checks the raw field text, so a null or zero-length name blocks OK and shows a warning.
		if(TextUtils.isEmpty(name)) {
			DialogHelper.displayWarningDialog(getActivity(), getString(R.string.message_enter_billing_group_name));
			return false;
		}			
		
		return true;
	}
	
	public static interface AddEditBillingGroupDialogListener {
		public void onOKButtonClicked(BillingGroup billingGroup);
		public void onCancelButtonClicked();
	}
}
