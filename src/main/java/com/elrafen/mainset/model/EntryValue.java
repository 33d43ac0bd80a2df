package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A typed filter value. The type's serialized names are the filter value types of
 * BaseFilterValue.
 */
public class EntryValue implements Serializable {

    /**
     * The JSON type strings must match the BaseFilterValue constants named here.
     */
    public enum Type {
        @SerializedName(BaseFilterValue.STRING)
        String,
        @SerializedName(BaseFilterValue.INT)
        Integer,
        @SerializedName(BaseFilterValue.BOOLEAN)
        Boolean
    }

    private Type type;

    /**
     * Holds whatever the JSON gave, so a whole number parsed by Gson arrives as a Double.
     */
    private Object value;

    /**
     * For Gson. Type and value stay null until set.
     */
    public EntryValue() {
    }

    public EntryValue(String value) {
        this.type = Type.String;
        this.value = value;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * The value as text; a whole number read as a Double (as JSON numbers are) loses its ".0".
     */
    public java.lang.String getValueOf() {
        if (value == null) return null;
        // For example, 3.0 gives "3" and 2.5 gives "2.5". Infinity and NaN keep their own text.
        if (value instanceof Double && ((Double) value) == Math.floor((Double) value)
                && !((Double) value).isInfinite()) {
            return java.lang.String.valueOf(((Double) value).longValue());
        }
        return java.lang.String.valueOf(value);
    }

    public java.lang.String getStringValue() {
        return getValueOf();
    }

    /**
     * The value as an int; a value that is not a number gives 0.
     */
    public int getIntValue() {
        // Truncates toward zero, so 7.9 gives 7.
        if (value instanceof Number) return ((Number) value).intValue();
        try {
            // Text like "7.9" also gives 7. Text that is not a number gives 0.
            return value == null ? 0 : (int) Double.parseDouble(java.lang.String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean equalValue(EntryValue other) {
        if (other == null) return false;
        java.lang.String valueOf = getValueOf();
        // Compares the text forms, so a Double 3.0 equals a String "3". Two null values are equal.
        return valueOf == null ? other.getValueOf() == null : valueOf.equals(other.getValueOf());
    }
}
