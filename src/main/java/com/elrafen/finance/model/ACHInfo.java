/*
 * Holds the display details of a saved bank account: card type, bank name, last four digits and
 * holder name. Each is a plain field with a getter and setter, and no value is checked.
 * getCardType is marked as the ICardInfo override.
 */
package com.elrafen.finance.model;

import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.payment.interfaces.ICardInfo;

/**
 * A bank account (ACH / e-check) kept in an account's wallet.
 */
public class ACHInfo extends ODObject implements ICardInfo {
    private int cardType;
    private String bankName;
    private String last4;
    private String name;

    @Override
    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getLast4() {
        return last4;
    }

    public void setLast4(String last4) {
        this.last4 = last4;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
