/*
 * Builds a sort popup whose options are the constants of ACCOUNT_BILLING_SORT_BY in declaration
 * order. The option at index i maps to values()[i], and its label comes from a string resource
 * chosen by UIHelper. A selection is sent to a listener that must implement
 * AccountBillingsSortPopupViewListener. checkDisableItems reads disabled indexes from a resource
 * array and passes the matching enum constants to invalidateOptions.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class AccountBillingsSortPopupView extends BaseSortPopupView<Constants.ACCOUNT_BILLING_SORT_BY> {
    public interface AccountBillingsSortPopupViewListener extends BaseSortPopupView.BaseSortPopupViewListener {
        void onSortSelected(Constants.ACCOUNT_BILLING_SORT_BY value);
    }

    @Override
    public AccountBillingsSortPopupViewListener getSortListener() {
        // The stored base listener is cast, so a listener of the base type alone would throw
        // ClassCastException here; setSortListener below accepts only the subtype.
        return (AccountBillingsSortPopupViewListener) sortListener;
    }

    @Override
    public void onOptionSelected(Constants.ACCOUNT_BILLING_SORT_BY value) {
        getSortListener().onSortSelected(value);
    }

    @Override
    public Constants.ACCOUNT_BILLING_SORT_BY getCurrentSortByValue() {
        return sortBy;
    }

    @Override
    public Constants.ACCOUNT_BILLING_SORT_BY getSortByValueAtIndex(int index) {
        // An index at or beyond the constant count falls back to ALPHABETICALLY instead of
        // throwing.
        if (index < Constants.ACCOUNT_BILLING_SORT_BY.values().length) {
            return Constants.ACCOUNT_BILLING_SORT_BY.values()[index];
        }
        return Constants.ACCOUNT_BILLING_SORT_BY.ALPHABETICALLY;
    }

    @Override
    public String getSortByNameAtIndex(int index) {
        return UIHelper.getResourceString(getContext(), UIHelper.getSortStringId(getSortByValueAtIndex(index)));
    }

    @Override
    public int getTotalValues() {
        return Constants.ACCOUNT_BILLING_SORT_BY.values().length;
    }

    @Override
    public void setDefaultSortViewValues() {
        // The default selection is HIGH_LOW, which need not be the first option.
        sortBy = Constants.ACCOUNT_BILLING_SORT_BY.HIGH_LOW;
        title = "Sort Accounts By";
    }

    public void setSortListener(AccountBillingsSortPopupViewListener listener) {
        sortListener = listener;
    }

    public void checkDisableItems() {
        int[] disableItems = getResources().getIntArray(R.array.account_sorter_disable);
        // With an empty resource array the method returns before invalidateOptions is called.
        if (disableItems.length == 0) {
            return;
        }
        List<Object> objectsForDisableItems = new ArrayList<>();
        for (int itemIndex : disableItems) {
            // Indexes outside the enum range are skipped. For an array of {1, 99} with fewer than
            // a hundred constants, only values()[1] is passed on.
            if (itemIndex >= 0 && itemIndex < Constants.ACCOUNT_BILLING_SORT_BY.values().length) {
                Object item = getSortByValueAtIndex(itemIndex);
                objectsForDisableItems.add(item);
            }
        }
        invalidateOptions(objectsForDisableItems.toArray());
    }

    public AccountBillingsSortPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountBillingsSortPopupView(Context context) {
        super(context);
    }

}
