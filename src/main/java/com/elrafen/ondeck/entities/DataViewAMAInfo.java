/*
 * Holds the field names a data view may show and decides, field by field, whether a value is
 * hidden. isHiddenField first renames a few field names to the name the view lists, then checks
 * whether that name is in the list. The getVisibility methods use that check to return a hidden
 * constant instead of calling the supplied accessor. Metadata and errors are carried alongside for
 * callers.
 */
package com.elrafen.ondeck.entities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

public class DataViewAMAInfo extends ODObject implements IAMAData {
    /**
     * An empty or null list means no restriction, so isHiddenField returns false for every name.
     */
    private List<String> displayFields = new ArrayList<>();
    private List<Integer> displayGroupFields = new ArrayList<>();
    private MetaData metadata;
    private MetaItem errors;
    public static List<String> bypassedFields = Arrays.asList("swimmer_identity", "dt_last_registered", "dt_last_reg_gen", "season", "reg_status", "disability",
            "disabilities", "ethnic", "ethnicity", "hs_graduation", "citizen", "bnewsletter");
    public static List<String> lessonOnlyFields = Arrays.asList("account_status", "admin_type", "tum_admin", "touchpad_admin", "account_status_id");

    @Override
    public boolean isHiddenField(String fieldName) {
        if (displayFields != null && displayFields.size() != 0) {
            // Swimmer registration fields are only shown when a swimmer info group is visible
            if (bypassedFields.contains(fieldName))
                return !(displayFields.contains("us_swimmer_info") || displayFields.contains("uk_swimmer_info")
                );
            // Both last-signed-on spellings map to one listed name, so listing mobileLastSignedOn
            // shows either of them.
            if ("dt_lastsignedon".equals(fieldName)) {
                fieldName = "mobileLastSignedOn";
            }

            if ("mobile_lastsignedon_date".equals(fieldName)) {
                fieldName = "mobileLastSignedOn";
            }

            if ("ondeckLastIn".equals(fieldName) || "ondeckInstalled".equals(fieldName)) {
                fieldName = "hasOndeck";
            }
            // Example: with displayFields ["mobileLastSignedOn"], a query for "dt_lastsignedon" is
            // renamed to "mobileLastSignedOn" and found in the list, so the result is false and
            // the field is shown.
            return !displayFields.contains(fieldName);
        }
        return false;
    }

    /**
     * The accessor runs only for visible fields, so a hidden field never reads the person; the
     * result is either the accessor's value or Constants.HIDDEN_STRING_VALUE.
     */
    public String getVisibilityString(String fieldName, Person person, Function<Person, String> function) {
        if (isHiddenField(fieldName))
            return Constants.HIDDEN_STRING_VALUE;
        return function.apply(person);
    }

    public Integer getVisibilityInteger(String fieldName, Person person, Function<Person, Integer> function) {
        if (isHiddenField(fieldName))
            return Constants.HIDDEN_INT_VALUE;
        return function.apply(person);
    }

    public Long getVisibilityLong(String fieldName, Person person, Function<Person, Long> function) {
        if (isHiddenField(fieldName))
            return Constants.HIDDEN_LONG_VALUE;
        return function.apply(person);
    }

    /**
     * Returns the list itself, so changes made through it alter what isHiddenField sees.
     */
    public List<String> getDisplayFields() {
        return displayFields;
    }

    public List<Integer> getDisplayGroupFields() {
        return displayGroupFields;
    }

    public void setDisplayGroupFields(List<Integer> displayGroupFields) {
        this.displayGroupFields = displayGroupFields;
    }

    public MetaData getMetadata() {
        return metadata;
    }

    public void setMetadata(MetaData metadata) {
        this.metadata = metadata;
    }

    public MetaItem getErrors() {
        return errors;
    }

    public void setErrors(MetaItem errors) {
        this.errors = errors;
    }
}
