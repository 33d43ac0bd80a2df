/*
 * An account view for sales that adds guest flags, name, card image and count, and payment method
 * details to the account info it extends. Values are stored as given; only the short payment
 * description getter changes its result, turning null into an empty string.
 */
package com.elrafen.pos.model.dataview;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.dataviews.interfaces.IDataModel;
import com.elrafen.ondeck.entities.DataViewAccountInfo;

public class DataViewSaleAccount extends DataViewAccountInfo implements IDataModel {
    /**
     * Fixed version id for Java serialization of this account view.
     */
    private static final long serialVersionUID = 5451020858921602781L;
    private boolean anonymousGuest;
    private boolean guest;
    private String accountName;
    private String ccTypeImg;
    private int cardCount;
    private String paymentMethod;
    private String paymentMethodShortDescription;

    /**
     * Gson fills paymentMethodID from the JSON key "pay_method" and writes it back under that key,
     * not under the field name.
     */
    @SerializedName(value="pay_method")
    private int paymentMethodID;

    public boolean isAnonymousGuest() {
        return anonymousGuest;
    }

    public void setAnonymousGuest(boolean anonymousGuest) {
        this.anonymousGuest = anonymousGuest;
    }

    public boolean isGuest() {
        return guest;
    }

    public void setGuest(boolean guest) {
        this.guest = guest;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getCcTypeImg() {
        return ccTypeImg;
    }

    public void setCcTypeImg(String ccTypeImg) {
        this.ccTypeImg = ccTypeImg;
    }

    public int getCardCount() {
        return cardCount;
    }

    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getPaymentMethodShortDescription() {
        // Null and empty both give ""; this class has no setter for the field.
        return TextUtils.isEmpty(paymentMethodShortDescription) ? "" : paymentMethodShortDescription;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public int getPaymentMethodID() {
        return paymentMethodID;
    }

    public void setPaymentMethodID(int paymentMethodID) {
        this.paymentMethodID = paymentMethodID;
    }
}
