/*
 * Bundles what a charge form needs: a due date, paginated category and tax lists, and a default
 * tax. The two lookup methods turn an id back into a display name and return an empty string when
 * no entry matches.
 */
package com.elrafen.finance.model;

import com.elrafen.dataviews.supports.dataaccess.PaginatedList;

import java.util.Date;

public class ChargeRequisiteData extends RequisiteData {
    private Date dueDate;
    private PaginatedList<ChargeCategory> chargeCategoryList;
    private PaginatedList<ChargeTax> taxList;
    private ChargeTax defaultTax;

    public PaginatedList<ChargeCategory> getChargeCategoryList() {
        return chargeCategoryList;
    }

    public void setChargeCategoryList(PaginatedList<ChargeCategory> chargeCategoryList) {
        this.chargeCategoryList = chargeCategoryList;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    /**
     * Scans the current result page in order and returns the name of the first category whose
     * inherited getId() equals categoryId. A null list, a null result or no match all return the
     * empty string, so callers cannot tell these cases apart.
     */
    public String getCategoryName(long categoryId) {
        String categoryName = "";
        if (this.chargeCategoryList == null || this.chargeCategoryList.getResult() == null) {
            return categoryName;
        }
        for (ChargeCategory category : this.chargeCategoryList.getResult()) {
            if (category.getId() == categoryId) {
                return category.getName();
            }
        }
        return categoryName;
    }

    public PaginatedList<ChargeTax> getTaxList() {
        return taxList;
    }

    public void setTaxList(PaginatedList<ChargeTax> taxList) {
        this.taxList = taxList;
    }

    public ChargeTax getDefaultTax() {
        return defaultTax;
    }

    public void setDefaultTax(ChargeTax defaultTax) {
        this.defaultTax = defaultTax;
    }

    /**
     * Requires taxList to be set and getCount() to be no larger than the size of getResult().
     * Walks indexes 0 to getCount()-1, returns the first matching name and otherwise returns the
     * empty string.
     */
    public String getTaxName(final int taxId) {
        String taxName = "";
        for (int index = 0; index < taxList.getCount(); index++) {
            ChargeTax tax = taxList.getResult().get(index);
            if (taxId == tax.getId()) {
                taxName = tax.getName();
                break;
            }
        }
        return taxName;
    }
}
