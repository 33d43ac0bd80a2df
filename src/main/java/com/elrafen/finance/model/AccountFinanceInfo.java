/*
 * Holds an account's balances and card count, and has a card-count change that never goes below
 * zero.
 */
package com.elrafen.finance.model;

import com.elrafen.ondeck.entities.ODObject;

public class AccountFinanceInfo extends ODObject {
    private double unappliedPaymentAmount, balanceDue, overdueBalance;
    private int cardCount;

    public double getUnappliedPaymentAmount() {
        return unappliedPaymentAmount;
    }

    public double getBalanceDue() {
        return balanceDue;
    }

    public double getOverdueBalance() {
        return overdueBalance;
    }

    public int getCardCount() {
        return cardCount;
    }

    /**
     * Adds a signed change and then clamps at zero. For example, 2 + (-3) gives -1, which is
     * stored as 0.
     */
    public void setChangeCardCount(int number) {
        this.cardCount += number;
        if (this.cardCount < 0) {
            this.cardCount = 0;
        }
    }

    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;
    }
}
