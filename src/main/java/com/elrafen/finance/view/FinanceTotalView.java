/*
 * Shows a totals row: an item count plus charge, payment and credit amounts. initView inflates the
 * layout and turns on uniform auto-sizing for the three amount fields so that long amounts shrink
 * to fit. showFinanceTotalIno then writes the values, formatting charges through the red due
 * formatter and payments and credits through the blue one.
 */
package com.elrafen.finance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.elrafen.core.R;

public class FinanceTotalView extends LinearLayout{
    private TextView totalItems;
    private TextView totalCharges;
    private TextView totalPayments;
    private TextView totalCredits;

    public FinanceTotalView(Context context) {
        super(context);
        initView();
    }

    public FinanceTotalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public FinanceTotalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.finance_total_view, this, true);
        totalItems = view.findViewById(R.id.totalItems);
        totalCharges = view.findViewById(R.id.totalCharges);
        totalPayments = view.findViewById(R.id.totalPayments);
        totalCredits = view.findViewById(R.id.totalCredits);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(totalCharges, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(totalPayments, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(totalCredits, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }

    /**
     * The item count is written as a plain integer string and is not auto-sized, unlike the three
     * amounts.
     */
    public void showFinanceTotalIno(double totalCharge, double totalPayment, double totalCredit, int numberOfItems) {
        totalItems.setText(String.valueOf(numberOfItems));
        FinanceUIUtils.setRedDueValue(totalCharges, totalCharge);
        FinanceUIUtils.setBlueDueValue(totalPayments, totalPayment);
        FinanceUIUtils.setBlueDueValue(totalCredits, totalCredit);
    }
}
