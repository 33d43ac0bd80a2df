/*
 * Parent payment control modes whose Gson wire names equal their Java names.
 */
package com.elrafen.finance.model;

import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;

public enum ParentPaymentControl {
    @SerializedName("FULL_BALANCE_ONLY")
    FULL_BALANCE_ONLY,
    @SerializedName("AUTO_APPLY")
    AUTO_APPLY,
    @SerializedName("FULL_CONTROL")
    FULL_CONTROL;

    public String getSerializedName(){
        try {
            // The annotation is read by reflection from the constant's public field, falling back
            // to name() when it is absent; null is returned only if the lookup throws
            // NoSuchFieldException, which is caught silently.
            Field field = getClass().getField(this.name());
            SerializedName serializedName = field.getAnnotation(SerializedName.class);
            return serializedName == null ? this.name() : serializedName.value();
        } catch (NoSuchFieldException e) {

        }
        return null;
    }
}
