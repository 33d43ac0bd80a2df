/*
 * Holds a shared key for payment info and the card usage enum, whose Gson serialized names are the
 * text each usage takes in JSON.
 */
package com.elrafen.finance.model;

import com.google.gson.annotations.SerializedName;

public class Constants {
    public static final String FEPaymentInfoKey = "PaymentInfo";

    public enum CARD_USAGE {
        @SerializedName("All Payments On My Account")
        ALL_PAYMENT,
        @SerializedName("Competition Fees")
        COMPETITION_FEES,
        @SerializedName("Class Fees")
        CLASS_FEES,
        @SerializedName("On-Demand")
        ON_DEMAND_PAYMENT,
        @SerializedName("SPLIT_FEES")
        SPLIT_FEES,
        @SerializedName("Auto-Pay")
        AUTO_PAY;

        public String getSerializedName(){
            try {
                SerializedName annotation = getClass().getField(name()).getAnnotation(SerializedName.class);
                return annotation == null ? name() : annotation.value();
            }catch (NoSuchFieldException ex){
                return null;
            }
        }

    }
}
