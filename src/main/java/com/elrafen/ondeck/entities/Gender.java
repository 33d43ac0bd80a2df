/*
 * Gender filter option whose id encodes the sex. It maps ids to display names and matches filter
 * input given either as a numeric id or as a letter code.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import org.apache.commons.lang3.StringUtils;

public class Gender extends FilterOption {
    private static final long serialVersionUID = 277711924150881132L;

    public Gender() {
    }

    public Gender(int id, String name) {
        super(id, name);
    }

    private String sexCode;

    /**
     * Falls back to the id as text when no code has been set, and stores that value, so id 2 with
     * no code yields "2" from then on.
     */
    public String getSexCode() {
        if(TextUtils.isEmpty(sexCode)){
            setSexCode(String.valueOf(getId()));
        }
        return sexCode;
    }

    public void setSexCode(String sexCode) {
        this.sexCode = sexCode;
    }

    /**
     * Any positive id that is neither of the given codes reads "Mixed", and zero or negative ids
     * give an empty string.
     */
    public String getName(int maleCode, int femaleCode) {
        if (getId() == maleCode) {
            return "Male";
        } else if (getId() == femaleCode) {
            return "Female";
        } else if (getId() > 0) {
            return "Mixed";
        }
        return "";
    }

    /**
     * Uses the fixed codes 1 and 2 rather than parameters, so other positive ids give "Un" and
     * non-positive ids give "".
     */
    public String getShortName() {
        if (getId() == 1) {
            return "M";
        } else if (getId() == 2) {
            return "F";
        } else if (getId() > 0) {
            return "Un";
        }
        return "";
    }

    @Override
    public boolean isMatched(Object fromObject) {
        if (fromObject instanceof Integer) {
            return isIgnored() || getId() == (Integer) fromObject;
        } else if(fromObject instanceof  String && fromObject != null){
            if(isIgnored()){
                return true;
            }
            String id = (String)fromObject;
            if(StringUtils.isNumeric(id)){
                return isMatched(Integer.parseInt(id));
            }
            int pId = getId();
            switch (pId) {
                case 1:
                    if ("M".equalsIgnoreCase(id) || "B".equalsIgnoreCase(id)) {
                        return true;
                    }
                    break;
                case 2:
                    if ("F".equalsIgnoreCase(id) || "W".equalsIgnoreCase(id) || "G".equalsIgnoreCase(id)) {
                        return true;
                    }
                    break;
                case 0:
                    if ("X".equalsIgnoreCase(id)) {
                        return true;
                    }
                    break;
            }
            return false;
        }

        return super.isMatched(fromObject);
    }

    @Override
    public boolean equals(Object other) {
        // Equality depends on the name alone, so a Gender with an empty or null name is never
        // equal to any Gender, not even itself.
        if (other instanceof Gender) {
            if (other == null) {
                return false;
            }
            return !TextUtils.isEmpty(getName()) && getName().equals(((Gender) other).getName());
        }
        return super.equals(other);
    }
}
