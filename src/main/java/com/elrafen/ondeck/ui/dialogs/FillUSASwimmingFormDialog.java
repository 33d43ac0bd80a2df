/*
 * onCreateView records the current year once, labels the two year options with it and the next
 * year, and keeps their check boxes mutually exclusive through selectYear. Done builds a
 * USASRegForm from that stored year and the trimmed field texts, dismisses, then passes the form
 * to the listener. Cancel dismisses and notifies.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.databinding.FillUsaSwimmingFormDlgBinding;
import com.elrafen.ondeck.entities.USASRegForm;

import java.util.Calendar;

import org.apache.commons.lang.math.NumberUtils;

/**
 * Asks for the details of the USA Swimming registration form: the registration year (this year or
 * the next), the USAS and LSC fees, who the payment is made to and where the form is mailed.
 */
public class FillUSASwimmingFormDialog extends BaseDialog {

    public interface FillUSASwimmingFormDialogListener {
        void onDoneButtonClicked(USASRegForm regForm);

        void onCancelButtonClicked();
    }

    private FillUSASwimmingFormDialogListener listener;
    private FillUsaSwimmingFormDlgBinding binding;
    /**
     * Read once per view creation; both the labels and the year chosen on Done come from it, so
     * they agree even if the calendar year changes while the dialog is open.
     */
    private int currentYear;

    public void setListener(FillUSASwimmingFormDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FillUsaSwimmingFormDlgBinding.inflate(inflater, container, false);
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        binding.txtSelectYear1.setText(String.valueOf(currentYear));
        binding.txtSelectYear2.setText(String.valueOf(currentYear + 1));
        // The two years work as a radio group; this year is picked first.
        binding.rdoSelectYear1.setChecked(true);
        binding.rdoSelectYear2.setChecked(false);
        binding.rdoSelectYear1.setOnClickListener(v -> selectYear(true));
        binding.txtSelectYear1.setOnClickListener(v -> selectYear(true));
        binding.rdoSelectYear2.setOnClickListener(v -> selectYear(false));
        binding.txtSelectYear2.setOnClickListener(v -> selectYear(false));

        binding.btnCancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancelButtonClicked();
            }
        });
        binding.btnDone.setOnClickListener(v -> {
            USASRegForm regForm = new USASRegForm();
            // With currentYear Y, a checked second option gives Y + 1, and anything else gives Y.
            regForm.setYear(binding.rdoSelectYear2.isChecked() ? currentYear + 1 : currentYear);
            // NumberUtils.toFloat gives 0.0f for an empty or unparsable fee without throwing, so
            // "12.50" becomes 12.5f and "abc" becomes 0.0f.
            regForm.setUsaFee(NumberUtils.toFloat(binding.txtUSASFee.getText().toString().trim()));
            regForm.setLscFee(NumberUtils.toFloat(binding.txtLSCFee.getText().toString().trim()));
            regForm.setPayableTo(binding.txtPayableTo.getText().toString().trim());
            regForm.setMailAndSendTo(binding.txtMail.getText().toString().trim());
            dismiss();
            if (listener != null) {
                listener.onDoneButtonClicked(regForm);
            }
        });
        expandViewByWidth(binding.getRoot());
        return binding.getRoot();
    }

    /**
     * Checks one option and clears the other, whether the radio button or its label was tapped.
     */
    private void selectYear(boolean thisYear) {
        binding.rdoSelectYear1.setChecked(thisYear);
        binding.rdoSelectYear2.setChecked(!thisYear);
    }

    @Override
    public void onAttach(Activity activity) {
        // Set before the base onAttach runs, so the name is already in place there.
        dialogName = "FillUSASwimmingFormDialog";
        super.onAttach(activity);
    }
}
