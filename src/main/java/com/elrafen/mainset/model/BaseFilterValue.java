/*
 * Holds one filter value: a raw object tagged with a type string, plus a display name and an
 * all-option flag. getValue renders the raw object as text according to the type. equals compares
 * those texts, except for list and range values, which compare type and raw object.
 */
package com.elrafen.mainset.model;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class BaseFilterValue implements Serializable, Cloneable, IFilterValue {
    public static final String INT = "int";
    public static final String DATE_TIME = "dateTime";
    public static final String STRING = "string";
    public static final String LIST = "list";
    public static final String RANGE = "range";
    public static final String BOOLEAN = "boolean";

    /**
     * getValueList casts this to List, so call it only when the object is a List.
     */
    protected Object value;
    protected String type;
    protected transient String displayName;
    protected boolean allOption;

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        // A null display name becomes "" and is stored; because the field is transient, it also
        // reads as "" after deserialization.
        if (displayName == null) {
            displayName = "";
        }

        return displayName;
    }


    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof BaseFilterValue)) {
            return false;
        }

        String value = getValue();
        String anotherValue = ((BaseFilterValue) obj).getValue();
        if (value != null && anotherValue != null) {
            String anotherType = ((BaseFilterValue) obj).type;
            // List and range values render as "", so they compare type and raw object instead.
            // Other types compare rendered text, so an int value holding 3.0 equals a string value
            // holding "3".
            if (LIST.equals(type) || RANGE.equals(type) || LIST.equals(anotherType) || RANGE.equals(anotherType)) {
                return Objects.equals(type, anotherType) && Objects.equals(this.value, ((BaseFilterValue) obj).value);
            }
            return value.equals(anotherValue);
        }
        return super.equals(obj);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getValueObject() {
        return value;
    }

    public String getValue() {
        if (this.value == null)
            return "";

        // Doubles are truncated, so 3.9 gives "3". Other objects are parsed from toString, and a
        // non-numeric one throws NumberFormatException.
        if (INT.equals(type)) {
            if(this.value instanceof Double) {
                return "" + (int)((Double)this.value).doubleValue();
            }
            else if(this.value instanceof Integer) {
                return "" + this.value;
            }

            return "" + Integer.parseInt(this.value.toString());
        }

        if (BOOLEAN.equals(type)) {
            // Any text other than "true", ignoring case, renders as "false".
            return "" + Boolean.parseBoolean(this.value.toString());
        }

        if (DATE_TIME.equals(type)) {
            return String.valueOf(this.value);
        }

        if(STRING.equals(type)){
            return String.valueOf(this.value);
        }
        // List, range and unrecognized types render as empty text.
        return "";
    }

    @SuppressWarnings({"rawtypes"})
    public List getValueList() {
        return (List) value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public boolean isAllOption() {
        return allOption;
    }

    public void setAllOption(boolean allOption) {
        this.allOption = allOption;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
