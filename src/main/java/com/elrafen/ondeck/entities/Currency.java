/*
 * Plain value holder for one currency: its code, name, sign and the country code it belongs to.
 */
package com.elrafen.ondeck.entities;

public class Currency extends ODObject {
    private String currencyCode;
    private String currencyName;
    private String currencySign;
    private String countryCode;

    /**
     * Leaves all four fields null.
     */
    public Currency() {
    }

    public Currency(String countryCode, String currencyCode, String currencySign, String currencyName) {
        this.countryCode = countryCode;
        this.currencyCode = currencyCode;
        this.currencySign = currencySign;
        this.currencyName = currencyName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getCurrencySign() {
        return currencySign;
    }

    public String getCurrencyName() {
        return currencyName;
    }
}
