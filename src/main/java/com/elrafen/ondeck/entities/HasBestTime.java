/*
 * Yes/No option copied from an existing YesNo, whose match test reads Boolean or null input as
 * whether a best time exists.
 */
package com.elrafen.ondeck.entities;

public class HasBestTime extends YesNo {
    public HasBestTime(YesNo option) {
        setId(option.getId());
        setName(option.getName());
        setOptionName(option.getOptionName());
    }

    @Override
    public boolean isMatched(Object fromObject) {
        // Null counts as having no best time, so only "No" matches it. True matches "Yes" and
        // false matches "No".
        if (fromObject == null) {
            return "No".equalsIgnoreCase(getName());
        }
        if (fromObject instanceof Boolean) {
            boolean objF = (Boolean) fromObject;
            return "Yes".equalsIgnoreCase(getName()) && objF || !objF && "No".equalsIgnoreCase(getName());
        }
        return super.isMatched(fromObject);
    }
}
