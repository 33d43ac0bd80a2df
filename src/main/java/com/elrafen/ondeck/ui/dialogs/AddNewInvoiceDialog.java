/*
 * Collects a new invoice for an account: a description, a positive amount, a chart-of-account
 * category and a charge or credit choice. Done runs validateInput through createInvoice; on
 * success it dismisses and hands the built Invoice to the listener, while a failed check shows a
 * warning and keeps the dialog open. Cancel dismisses and reports onCancelButtonClicked. The
 * account id comes from the constructor and is 0 when the no-argument one is used.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;

import com.elrafen.core.R;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.ondeck.entities.ChartOfAccount;
import com.elrafen.ondeck.entities.Invoice;
import com.elrafen.ondeck.entities.InvoiceType;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;

import java.util.Calendar;

public class AddNewInvoiceDialog extends BaseDialog {
	private int accountId;
	private EditText txtAmount, txtInvoiceName;
    private Invoice invoice;
    private Button btnDone;
    private AddNewInvoiceDialogListener listener;
    private ODCompoundButton btnChartOfAccount;
	/**
	 * 0 means no category picked yet; validateInput refuses to build an invoice until the picker
	 * sets it.
	 */
	private int chartOfAccountId;
	private RadioButton rdoCharge, rdoCredit;

	public AddNewInvoiceDialog() {
		super();
	}

	public AddNewInvoiceDialog(int accountId) {
		super();
		this.accountId = accountId;
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        /**
         * Inflate the layout for this fragment
         */
        View view = inflater.inflate(R.layout.add_new_invoice_dlg, container, false);
        txtInvoiceName = (EditText) view.findViewById(R.id.txtInvoiceName);
        txtAmount = (EditText) view.findViewById(R.id.txtAmount);

        // Shared by both text fields: when one gains focus, the layout's scroll view, if present,
        // is scrolled to bring that field into view.
        View.OnFocusChangeListener listener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                if(hasFocus){
                    ScrollView scrollView = (ScrollView) getView().findViewById(R.id.scrollview);
                    if(scrollView == null)
                    	return;
                    UIHelper.scrollToView(scrollView, v);
                }
            }
        };
        txtInvoiceName.setOnFocusChangeListener(listener);
        txtAmount.setOnFocusChangeListener(listener);

		btnChartOfAccount = (ODCompoundButton) view.findViewById(R.id.btnChartOfAccount);
		btnChartOfAccount.setButtonCaption(getString(R.string.label_tap_to_select));
		btnChartOfAccount.setCaptionTextMargin((int) UIHelper.dpToPixel(5), 0);
		chartOfAccountId = 0;
		btnChartOfAccount.setListener(new ODCompoundButton.CompoundButtonListener() {
			@Override
			public void onButtonClicked() {
				DialogHelper.displayPickChartOfAccountDialog(getActivity(), new PickChartOfAccountDialog.PickChartOfAccountDialogListener() {
					@Override
					public void onDoneButtonClicked(ChartOfAccount chartOfAccount) {
						// Only the Done callback changes the selection; cancelling the picker
						// keeps the previous choice.
						chartOfAccountId = chartOfAccount.getId();
						btnChartOfAccount.setButtonCaption(chartOfAccount.getName());
					}

					@Override
					public void onCancelButtonClicked() {

					}
				});
			}
		});
		btnDone = (Button) view.findViewById(R.id.btnDone);
		btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invoice = createInvoice();
                if(invoice == null)
                	return;
				// The dialog is dismissed before the listener is told, the same order as Cancel.
				AddNewInvoiceDialog.this.dismiss();
				if(AddNewInvoiceDialog.this.listener != null){
					AddNewInvoiceDialog.this.listener.onDoneButtonClicked(invoice);
				}
            }
        });

        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddNewInvoiceDialog.this.dismiss();
                if(AddNewInvoiceDialog.this.listener != null){
                    AddNewInvoiceDialog.this.listener.onCancelButtonClicked();
                }
            }
        });

		rdoCharge = (RadioButton) view.findViewById(R.id.rdoCharge);
		rdoCredit = (RadioButton) view.findViewById(R.id.rdoCredit);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Puts the keyboard up on the name field each time the dialog starts.
        UIHelper.showKeyboard(txtInvoiceName);
    }

    @Override
    public void onAttach(Activity activity) {
        // Set before super.onAttach so the name is in place when the base class's onAttach runs.
        dialogName = "AddNewInvoiceDialog";
        super.onAttach(activity);
    }

    public AddNewInvoiceDialogListener getListener() {
        return listener;
    }

    public void setListener(AddNewInvoiceDialogListener listener) {
        this.listener = listener;
    }

    private Invoice createInvoice(){
		if(!validateInput()
				)
			return null;
        Invoice invoice = new Invoice();
		invoice.setAccountID(accountId);
		// This second parse sees the same text validateInput already parsed, so it does not throw
		// here.
		invoice.setAmount(Float.parseFloat(txtAmount.getText().toString()));
		invoice.setCategoryID(chartOfAccountId);
		invoice.setDescription(txtInvoiceName.getText().toString());
		// The post time is the device's current time, formatted with the given pattern.
		invoice.setPostDate(DateFormatUtils.Companion.dateToStringWithoutRegion(Calendar.getInstance().getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
		InvoiceType invoiceType = null;
		// Neither radio button checked leaves the type null; validation does not require one.
		if (rdoCharge.isChecked()) {
			invoiceType = InvoiceType.CHARGE;
		} else {
			if (rdoCredit.isChecked()) {
				invoiceType = InvoiceType.CREDIT;
			} else {
				invoiceType = null;
			}
		}
		invoice.setInvoiceType(invoiceType);

        return invoice;
    }


    /**
     * Checks stop at the first failure, each showing a warning: name present, amount present,
     * amount numeric, amount above 0, category chosen. For example "abc" fails the parse and "0"
     * parses but fails the positive check, both with the invalid-amount message.
     */
    private boolean validateInput() {
        String validateMsg;
        if(TextUtils.isEmpty(txtInvoiceName.getText().toString())){
            validateMsg = getString(R.string.message_charge_name_required);
			DialogHelper.displayWarningDialog(getActivity(), validateMsg);
            return false;
        }
		if(TextUtils.isEmpty(txtAmount.getText().toString())){
			validateMsg = getString(R.string.message_amount_required);
			DialogHelper.displayWarningDialog(getActivity(), validateMsg);
			return false;
		}
		float amount = 0;
		try {
			amount = Float.parseFloat(txtAmount.getText().toString());
		}catch (Exception ex){
			validateMsg = getString(R.string.message_invalid_amount);
			DialogHelper.displayWarningDialog(getActivity(), validateMsg);
			return false;

		}
		if(amount <= 0){
			validateMsg = getString(R.string.message_invalid_amount);
			DialogHelper.displayWarningDialog(getActivity(), validateMsg);
			return false;
		}

		if(chartOfAccountId == 0){
			validateMsg = getString(R.string.message_chart_of_account_required);
			DialogHelper.displayWarningDialog(getActivity(), validateMsg);
			return false;
		}
        return true;
    }

    public interface AddNewInvoiceDialogListener{
        void onDoneButtonClicked(Invoice invoice);
        void onCancelButtonClicked();
    }
}
