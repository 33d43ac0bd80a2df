/*
 * Single-choice list of the cached payment methods. Credit-card methods are hidden unless the
 * CCACH setup exists and the constructor flag allows them. A tap reaches onOptionSelected, which
 * stores the chosen category, and Done passes it to the listener. In the UK region, names are
 * changed from "Check" to "Cheque" as the rows are built.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elrafen.core.R;
import com.elrafen.core.managers.OrgContextManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.PaymentCategory;

import java.util.List;

public class PickPaymentCategoryDialog extends BaseDialog {
    private LinearLayout ltContainer;
    private Button btnDone;
    private PickPaymentCategoryDialog.PickPaymentCategoryDialogListener listener;
    private PaymentCategory selectedPaymentCategory;

    private boolean isBillingCreditCardMethodAllowed;

    public PickPaymentCategoryDialog(PaymentCategory selectedPaymentCategory, boolean isBillingCreditCardMethodAllowed) {
        this.isBillingCreditCardMethodAllowed = isBillingCreditCardMethodAllowed;
        if (selectedPaymentCategory == null) {
            // With no category given, this takes the first cached method when card payment is
            // allowed and the second otherwise. The cached list must therefore hold at least one
            // entry, or two when card payment is not allowed, or get throws.
            this.selectedPaymentCategory = CacheDataManager.getPaymentMethods().get(allowCreditCardPayment() ? 0 : 1);
        } else {
            this.selectedPaymentCategory = selectedPaymentCategory;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.pick_chart_of_account_dlg, container, false);
        ltContainer = (LinearLayout) view.findViewById(R.id.ltContainer);
        btnDone = (Button) view.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
                if (listener != null) {
                    listener.onDoneButtonClicked(selectedPaymentCategory);
                }
            }
        });

        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
                if (listener != null) {
                    listener.onCancelButtonClicked();
                }
            }
        });
        expandViewByWidth(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        displayPaymentCategories();
    }

    @Override
    public void onAttach(Activity arg0) {
        dialogName = "PickPaymentCategoryDialog";
        super.onAttach(arg0);
    }

    public PickPaymentCategoryDialog.PickPaymentCategoryDialogListener getListener() {
        return listener;
    }

    public void setListener(PickPaymentCategoryDialog.PickPaymentCategoryDialogListener listener) {
        this.listener = listener;
    }

    private void displayPaymentCategories() {
        ltContainer.removeAllViews();
        List<PaymentCategory> paymentMethods = CacheDataManager.getPaymentMethods();
        for (int i = 0; i < paymentMethods.size(); i++) {
            PaymentCategory paymentCategory = paymentMethods.get(i);
            if (paymentCategory.isCreditCardMethod() && !allowCreditCardPayment()) {
                continue;
            }
            // The test is case-insensitive, but replace matches only the capitalised "Check". A
            // name such as "Check" becomes "Cheque", while a lowercase "check" passes the test
            // unchanged. The change is made on the PaymentCategory object itself.
            if (paymentCategory.getName().toLowerCase().contains("check") && OrgContextManager.Companion.isUKOrgRegion()) {
                paymentCategory.setName(paymentCategory.getName().replace("Check", "Cheque"));
            }

            // The last-row flag compares against the full list's index, which counts skipped
            // credit-card entries too. The preselected row is found with PaymentCategory.equals.
            ltContainer.addView(createFilterListItem(ltContainer, paymentCategory, selectedPaymentCategory.equals(paymentCategory),
                    i == paymentMethods.size() - 1));
        }
    }

    public interface PickPaymentCategoryDialogListener {
        void onDoneButtonClicked(PaymentCategory paymentCategory);

        void onCancelButtonClicked();
    }

    @Override
    protected int getListItemResourceId() {
        return R.layout.account_status_list_item;
    }

    @Override
    protected void onOptionSelected(FilterOption selectedItem) {
        selectedPaymentCategory = (PaymentCategory) selectedItem;
    }

    /**
     * Both conditions must hold, so this method controls both the hidden rows and the
     * constructor's default index.
     */
    private boolean allowCreditCardPayment() {
        return CacheDataManager.isCCACHSetup() && isBillingCreditCardMethodAllowed;
    }
}
