/*
 * Lists the payment methods, each tagged with the name Gson uses for it in JSON.
 */
package com.elrafen.finance.model;

import com.google.gson.annotations.SerializedName;

public enum PaymentMethod {
    @SerializedName("CreditCard")
    CreditCard,
    @SerializedName("Check")
    Check,
    @SerializedName("Cash")
    Cash,
    @SerializedName("ECheck")
    ECheck,
    @SerializedName("Invoice")
    Invoice;

    /**
     * Looks up the constant's public field by name to read its SerializedName value. It falls back
     * to name() when the annotation is absent and returns null if the field is not found; for
     * example, CreditCard gives "CreditCard".
     */
    public String getSerializedName() {
        try {
            SerializedName serializedNameAnnotation = getClass().getField(name()).getAnnotation(SerializedName.class);
            return serializedNameAnnotation == null ? name() : serializedNameAnnotation.value();
        }catch (NoSuchFieldException e){
            return null;
        }
    }
}
