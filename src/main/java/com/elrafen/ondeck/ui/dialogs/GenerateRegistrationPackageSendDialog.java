/*
 * Shows a summary of a registration package: the member count, then one row per registration item
 * with editable registration and LSC fees and a row total. Each fee edit writes its parsed value
 * into the package at that row's index, refreshes the row total, then sums every row total into
 * totalFee and the total fee label. Rows are built in onStart, so onCreateView must already have
 * bound the views. Done dismisses, stores totalFee in the package and hands the package plus three
 * checkbox states to the listener. Cancel dismisses and only notifies the listener.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.USASRegPackage;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODEditText;

import java.util.Locale;

public class GenerateRegistrationPackageSendDialog extends BaseDialog {
    private TextView txtResult;
    private TextView txtTotalFee;
    private TextView txtTotalMember;
    private LinearLayout ltRegistrationStatus;
    /**
     * Shared by every row's fee watchers, which write fees into it by index, and by the Done
     * handler, which writes the total.
     */
    private USASRegPackage usasRegPackage;
    private GenerateRegistrationPackageSendDialogListener listener;
    /**
     * Last sum computed by calculateTotalFee. It stays 0 until a fee field changes, so pressing
     * Done with no edits stores a total of 0.
     */
    private float totalFee;

    public GenerateRegistrationPackageSendDialog(USASRegPackage usasRegPackage) {
        this.usasRegPackage = usasRegPackage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.generate_registration_package_send_dlg, container, false);
        txtResult = (TextView) view.findViewById(R.id.txtResult);
        txtTotalFee = (TextView) view.findViewById(R.id.txtTotalFee);
        txtTotalMember = (TextView) view.findViewById(R.id.txtTotalMember);
        ltRegistrationStatus = (LinearLayout) view.findViewById(R.id.ltRegistrationStatus);
        CheckBox chkZip = (CheckBox) view.findViewById(R.id.chkZip);
        CheckBox chkPDF = (CheckBox) view.findViewById(R.id.chkPDF);
        CheckBox chkCost = (CheckBox) view.findViewById(R.id.chkCost);
        txtResult.setText(UIHelper.getResourceString(getContext(), R.string.label_success));
        view.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the listener runs. The package total is written
                // only when a listener is set.
                dismiss();
                if (listener != null) {
                    usasRegPackage.setTotal(totalFee);
                    // The checkbox states reach the listener in the order Zip, PDF, Cost, which is
                    // the order of the interface's boolean parameters.
                    listener.onDoneButtonClicked(usasRegPackage, chkZip.isChecked(), chkPDF.isChecked(), chkCost.isChecked());
                }
            }
        });

        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onCancelButtonClicked();
                }
            }
        });

        expandViewByHeight(view);
        expandViewByWidth(view);

        return view;
    }

    /**
     * Rows are added here rather than in onCreateView, only while ltRegistrationStatus is still
     * empty, so a repeated onStart keeps the existing rows.
     */
    @Override
    public void onStart() {
        super.onStart();
        txtTotalMember.setText(String.valueOf(usasRegPackage.getNumberOfMembers()));
        if (ltRegistrationStatus.getChildCount() == 0) {
            // The loop index becomes the row's itemPosition, so each row's watchers update the
            // package item at that same list position.
            for (int i = 0; i < usasRegPackage.getRegistrationItems().size(); i++) {
                ltRegistrationStatus.addView(createRegistrationStatusItem(i, usasRegPackage.getRegistrationItems().get(i)));
            }
        }
    }

    /**
     * Inflates one row, fills in the item name and member count, and attaches a watcher to each
     * fee field. The captured itemPosition links the row to its package item.
     */
    private View createRegistrationStatusItem(final int itemPosition, USASRegPackage.RegistrationItem regItem) {
        View view = View.inflate(getContext(), R.layout.registration_status_item, null);
        TextView txtRegStatus = (TextView) view.findViewById(R.id.txtRegStatus);
        txtRegStatus.setText(regItem.getName());
        final TextView txtMemberCount = (TextView) view.findViewById(R.id.txtMemberCount);
        final TextView txtTotal = (TextView) view.findViewById(R.id.txtTotal);
        final ODEditText txtLSCFee = (ODEditText) view.findViewById(R.id.txtLSCFee);
        final ODEditText txtRegFee = (ODEditText) view.findViewById(R.id.txtRegFee);
        txtMemberCount.setText(String.valueOf(regItem.getMemberCount()));

        txtRegFee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Reparses both fields on each keystroke; an empty reg fee counts as 0 for the row
            // total and is written to the package as 0. Example: reg "12.5" and LSC "3" show
            // "15.50".
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                float regFee = 0;
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    try {
                        regFee = Float.parseFloat(charSequence.toString());
                        // The package is updated only after a successful parse.
                        usasRegPackage.setRegFeeAtIndex(itemPosition, regFee);
                    } catch (Exception e) {
                        // Clearing the field fires this watcher again with empty text, and that
                        // pass stores 0. In this pass regFee stays 0.
                        txtRegFee.setText("");
                        usasRegPackage.setRegFeeAtIndex(itemPosition, 0);
                    }
                } else {
                    usasRegPackage.setRegFeeAtIndex(itemPosition, 0);
                }
                float lscFee = 0;
                // The LSC fee is re-read from its field only for the row total. A parse failure
                // here counts as 0, and nothing is written to the package.
                if (!TextUtils.isEmpty(txtLSCFee.getText().toString())) {
                    try {
                        lscFee = Float.parseFloat(txtLSCFee.getText().toString());
                    } catch (Exception e) {
                    }
                }
                float total = lscFee + regFee;
                // A total of zero or less leaves the row total blank, which calculateTotalFee then
                // skips. For example, reg "-5" with an empty LSC field gives -5 and a blank total.
                if (total > 0) {
                    txtTotal.setText(String.format(Locale.US, "%.2f", total));
                } else {
                    txtTotal.setText("");
                }
                calculateTotalFee();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Mirror of the registration fee watcher with the fields swapped: the LSC value goes to
        // the package, and the registration fee field is only re-read for the row total.
        txtLSCFee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                float lscFee = 0;
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    try {
                        lscFee = Float.parseFloat(charSequence.toString());
                        usasRegPackage.setLSCFeeAtIndex(itemPosition, lscFee);
                    } catch (Exception e) {
                        txtLSCFee.setText("");
                        usasRegPackage.setLSCFeeAtIndex(itemPosition, 0);
                    }
                } else {
                    usasRegPackage.setLSCFeeAtIndex(itemPosition, 0);
                }
                float regFee = 0;
                if (!TextUtils.isEmpty(txtRegFee.getText().toString())) {
                    try {
                        regFee = Float.parseFloat(txtRegFee.getText().toString());
                    } catch (Exception e) {
                    }
                }
                float total = lscFee + regFee;
                if (total > 0) {
                    txtTotal.setText(String.format(Locale.US, "%.2f", total));
                } else {
                    txtTotal.setText("");
                }
                calculateTotalFee();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        // Set before the base onAttach call so the name is already in place when BaseDialog's
        // onAttach runs.
        dialogName = "GenerateRegistrationPackageSendDialog";
        super.onAttach(activity);
    }

    public GenerateRegistrationPackageSendDialogListener getListener() {
        return listener;
    }

    public void setListener(GenerateRegistrationPackageSendDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Sums the displayed row totals, not the fees stored in the package. For example, rows showing
     * "15.50" and "4.00" give 19.5, which is displayed as "19.50". A sum of zero blanks the label.
     */
    private void calculateTotalFee() {
        totalFee = 0;
        for (int i = 0; i < ltRegistrationStatus.getChildCount(); i++) {
            // Each child is expected to be a row inflated by createRegistrationStatusItem, so the
            // cast and the txtTotal lookup succeed.
            ViewGroup childView = (ViewGroup) ltRegistrationStatus.getChildAt(i);
            TextView txtTotal = (TextView) childView.findViewById(R.id.txtTotal);
            if (!TextUtils.isEmpty(txtTotal.getText().toString())) {
                // Float.parseFloat expects a dot decimal separator; the row totals are formatted
                // with Locale.US, so they always use a dot.
                totalFee += Float.parseFloat(txtTotal.getText().toString());
            }
        }
        if (totalFee > 0) {
            txtTotalFee.setText(String.format("%.2f", totalFee));
        } else {
            txtTotalFee.setText("");
        }
    }

    /**
     * onDoneButtonClicked receives the package with its total already set from the last computed
     * sum.
     */
    public interface GenerateRegistrationPackageSendDialogListener {
        void onDoneButtonClicked(USASRegPackage usasRegPackage, boolean attachZFile, boolean attachPDFFile, boolean costData);
        void onCancelButtonClicked();
    }
}
