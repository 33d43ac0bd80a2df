/*
 * One selectable value in a filter: a display name and an EntryValue, with flags for enabled,
 * required and an "all" selection, plus optional extra attributes.
 */
package com.elrafen.mainset.model;

import java.io.Serializable;
import java.util.Map;

public class PossibleFilterValue implements Serializable, Cloneable {
    private String displayName;
    private EntryValue value;
    private boolean enabled;
    private boolean required;
    private boolean allSelection;
    private Map<String, Object> extraAttributes;

    /**
     * Leaves value null and enabled false. selfClone uses it and then fills the fields itself.
     */
    public PossibleFilterValue() {
    }

    public PossibleFilterValue(String displayName, String entryValue) {
        this(displayName, entryValue, null);
    }

    /**
     * Sets allSelection after the shared constructor, which leaves it false.
     */
    public PossibleFilterValue(String displayName, String entryValue, boolean allSelection) {
        this(displayName, entryValue, null);
        this.allSelection = allSelection;
    }

    /**
     * Every value constructor ends here, so new entries start enabled and not required.
     */
    public PossibleFilterValue(String displayName, String entryValue, Map<String, Object> extraAttributes) {
        this.displayName = displayName;
        value = new EntryValue(entryValue);
        this.extraAttributes = extraAttributes;
        enabled = true;
        required = false;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public EntryValue getValue() {
        return value;
    }

    public void setValue(EntryValue value) {
        this.value = value;
    }

    /**
     * Copies the display name and flags and shares the same EntryValue reference. extraAttributes
     * and allSelection are not copied, so the copy holds null and false.
     */
    public PossibleFilterValue selfClone() {
        PossibleFilterValue copy = new PossibleFilterValue();
        copy.setValue(value);
        copy.setDisplayName(displayName);
        copy.setEnabled(enabled);
        copy.setRequired(required);

        return copy;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof PossibleFilterValue)) {
            return false;
        }
        // Two entries both named "Any" are equal whatever their values; otherwise the result comes
        // from EntryValue.equalValue.
        if ("Any".equals(getDisplayName()) && "Any".equals(((PossibleFilterValue) obj).getDisplayName())) {
            return true;
        }
        return getValue().equalValue(((PossibleFilterValue) obj).getValue());
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public Map<String, Object> getExtraAttributes() {
        return extraAttributes;
    }

    public boolean isAllSelection() {
        return allSelection;
    }
}
