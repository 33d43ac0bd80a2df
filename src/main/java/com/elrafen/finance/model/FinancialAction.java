/*
 * Lists the finance operations that act as keys in an account's visibility map and as the action
 * sent when requisite data is fetched. Each constant's Gson wire name is the same as its Java
 * name. getSerializedName reads that annotation back by reflection. isNeedLoadRequisiteData marks
 * the bulk postings whose creation screen must fetch requisite data first.
 */
package com.elrafen.finance.model;

import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;

public enum FinancialAction {
    @SerializedName("VIEW_SUMMARY")
    VIEW_SUMMARY,
    @SerializedName("EXPORT_STATEMENT")
    EXPORT_STATEMENT,
    @SerializedName("VIEW_ACCOUNT_DETAIL")
    VIEW_ACCOUNT_DETAIL,
    @SerializedName("VIEW_ACCOUNT_WALLET")
    VIEW_ACCOUNT_WALLET,
    @SerializedName("NEW_CHARGE")
    NEW_CHARGE,
    @SerializedName("NEW_PAYMENT")
    NEW_PAYMENT,
    @SerializedName("NEW_CREDIT")
    NEW_CREDIT,
    @SerializedName("NEW_REFUND")
    NEW_REFUND,
    @SerializedName("UPDATE_CHARGE")
    UPDATE_CHARGE,
    @SerializedName("UPDATE_PAYMENT")
    UPDATE_PAYMENT,
    @SerializedName("UPDATE_CREDIT")
    UPDATE_CREDIT,
    @SerializedName("APPLY_PAYMENT")
    APPLY_PAYMENT,
    @SerializedName("APPLY_CREDIT")
    APPLY_CREDIT,
    @SerializedName("AUTO_APPLY_PAYMENTS")
    AUTO_APPLY_PAYMENTS,
    @SerializedName("AUTO_APPLY_PAYMENTS_TO_CHARGE")
    AUTO_APPLY_PAYMENTS_TO_CHARGE,
    @SerializedName("REPORT_ACCOUNT_CHARGE")
    REPORT_ACCOUNT_CHARGE,
    @SerializedName("BILLING_SIMULATION")
    BILLING_SIMULATION,
    @SerializedName("DELETE_CHARGE")
    DELETE_CHARGE,
    @SerializedName("DELETE_CREDIT")
    DELETE_CREDIT,
    @SerializedName("DELETE_PAYMENT")
    DELETE_PAYMENT,
    @SerializedName("BULK_ACCOUNT_CHARGE_POSTING")
    BULK_ACCOUNT_CHARGE_POSTING,
    @SerializedName("BULK_ACCOUNT_PAYMENT_POSTING")
    BULK_ACCOUNT_PAYMENT_POSTING,
    @SerializedName("BULK_ACCOUNT_CREDIT_POSTING")
    BULK_ACCOUNT_CREDIT_POSTING,
    @SerializedName("VIEW_BILLING_SIMULATION")
    VIEW_BILLING_SIMULATION;


    public String getSerializedName() {
        try {
            // None of the constants has a body, so getClass() is this enum and getField finds the
            // public constant field of the same name; for example, NEW_CHARGE returns
            // "NEW_CHARGE".
            Field field = getClass().getField(this.name());
            SerializedName serializedName = field.getAnnotation(SerializedName.class);
            return serializedName == null ? this.name() : serializedName.value();
        } catch (NoSuchFieldException e) {

        }
        // Reached only if the field lookup throws NoSuchFieldException, which is caught silently.
        return null;
    }

    public boolean isNeedLoadRequisiteData() {
        // Only bulk charge and bulk credit posting qualify; bulk payment posting opens its screen
        // without requisite data.
        return this == BULK_ACCOUNT_CHARGE_POSTING
                || this == BULK_ACCOUNT_CREDIT_POSTING;
    }
}
