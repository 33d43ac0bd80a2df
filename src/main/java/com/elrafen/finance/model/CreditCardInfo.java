/*
 * Holds a saved card's display details and expiry as plain fields with getters and setters: brand,
 * last four digits, holder name, zip, and the expiry month and year as separate ints. getCardType
 * is the ICardInfo override. Nothing here checks a value, so the setters keep whatever they are
 * given.
 */
package com.elrafen.finance.model;

import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.payment.interfaces.ICardInfo;

/**
 * A credit card kept in an account's wallet. Two cards are the same card when their ids match (ODObject.equals).
 */
public class CreditCardInfo extends ODObject implements ICardInfo {
    private int cardType;
    private String brand;
    private String last4;
    private String name;
    private String zip;
    /**
     * Month and year are kept apart exactly as set; nothing here checks their range or joins them
     * into a date.
     */
    private int expM;
    private int expY;

    @Override
    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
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

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public int getExpM() {
        return expM;
    }

    public void setExpM(int expM) {
        this.expM = expM;
    }

    public int getExpY() {
        return expY;
    }

    public void setExpY(int expY) {
        this.expY = expY;
    }
}
