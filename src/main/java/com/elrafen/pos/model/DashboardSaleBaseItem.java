/*
 * Base for dashboard rows, with empty or zero defaults that subclasses override, plus the row's
 * month and order id.
 */
package com.elrafen.pos.model;

import com.elrafen.mainset.util.DateTimeUtil;

import java.util.Date;

public abstract class DashboardSaleBaseItem {
    private Date inMonth;
    private long saleOrderId;

    public Date getInMonth() { return inMonth; }

    /**
     * False when no month is set, so such rows fall on the non-current side of DashboardSaleItem's
     * split; otherwise DateTimeUtil compares the two dates.
     */
    public boolean isInMonth(Date date) {
        if (inMonth == null)
            return false;

        return DateTimeUtil.isSameMonthInYearTwoDate(inMonth, date);
    }

    public long getOrderId() {
        return saleOrderId;
    }

    public String getName() {
        return "";
    }

    public double getPrice() {
        return 0;
    }

    public String getSubName() {
        return "";
    }

    public double getTotalAmount() {
        return 0;
    }

    public boolean isMatchKeywords(String[] keywords) {
        return true;
    }
}
