package com.elrafen.ondeck.entities;

import android.text.TextUtils;

/**
 * A sex code of the team's select options (for example "F" / "Female"), also usable as a gender
 * filter: it matches values whose sex code equals its code. The name is Male, Female or Mixed.
 */
public class SexCode extends FilterOption {
    private static final long serialVersionUID = 3482151617826314925L;

    private String code;
    private String label;
    private String shortLabel;
    private String genderType;

    public SexCode() {
    }

    /**
     * label and shortLabel stay null here, so their getters fall back to name and code.
     */
    public SexCode(String code, String name) {
        this.code = code;
        setName(name);
    }

    public String getCode() {
        return code;
    }

    /**
     * The label, or the name when the server sent none.
     */
    public String getLabel() {
        return TextUtils.isEmpty(label) ? getName() : label;
    }

    /**
     * The short label, or the code when the server sent none.
     */
    public String getShortLabel() {
        return TextUtils.isEmpty(shortLabel) ? code : shortLabel;
    }

    public String getGenderType() {
        return genderType;
    }

    /**
     * Checks the name, not the code, ignoring case.
     */
    public boolean isMale() {
        return "Male".equalsIgnoreCase(getName());
    }

    public boolean isFemale() {
        return "Female".equalsIgnoreCase(getName());
    }

    public boolean isMixed() {
        return "Mixed".equalsIgnoreCase(getName());
    }

    @Override
    public boolean isMatched(Object checkedObject) {
        if (checkedObject instanceof String) {
            // A plain String is taken as a sex code and compared ignoring case, e.g. "f" matches
            // "F"; a null code never matches.
            return ((String) checkedObject).equalsIgnoreCase(code);
        }
        // Any other object, null included, goes to the FilterOption match.
        return super.isMatched(checkedObject);
    }
}
