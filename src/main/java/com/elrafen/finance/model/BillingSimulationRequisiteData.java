/*
 * Holds the lists needed to set up a billing simulation: the named simulation dates and a
 * paginated list of charge categories. getCategoryName looks up a category's name by its id in
 * that list.
 */
package com.elrafen.finance.model;

import com.google.gson.annotations.SerializedName;
import com.elrafen.dataviews.supports.dataaccess.PaginatedList;

import java.util.Date;
import java.util.List;

public class BillingSimulationRequisiteData extends RequisiteData{
    private List<BillingSimulationDuration> billingSimulationInput;
    private PaginatedList<ChargeCategory> chargeCategoryList;

    public List<BillingSimulationDuration> getBillingSimulationInput() {
        return billingSimulationInput;
    }

    public PaginatedList<ChargeCategory> getChargeCategoryList() {
        return chargeCategoryList;
    }


    public static class BillingSimulationDuration {
        private String name;
        /**
         * Gson fills this field from the JSON key "value".
         */
        @SerializedName("value")
        private Date date;

        public String getName() {
            return name;
        }

        public Date getDate() {
            return date;
        }
    }

    /**
     * Searches the list in order and returns the first category whose id matches. If the list or
     * its result is null, or no id matches, it returns an empty string.
     */
    public String getCategoryName(long id) {
        if (null != this.chargeCategoryList && null != this.chargeCategoryList.getResult()) {
            for (ChargeCategory item : this.chargeCategoryList.getResult()) {
                if (item.getId() == id) {
                    return item.getName();
                }
            }
        }
        return "";
    }
}
