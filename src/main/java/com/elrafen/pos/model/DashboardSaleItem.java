/*
 * Collects the dashboard sections' rows and computes their totals and percent changes. Each
 * section has its own reference date, and its rows are split into those inside that date's month
 * and all the others, including rows with no month. Totals and counts use only the current-month
 * side; each percent compares it with the other side through calculatePercentTwoTotal. The
 * gross-sale and payment-method lists must be set before any total is read, because the loops
 * iterate them directly.
 */
package com.elrafen.pos.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DashboardSaleItem {
    /**
     * Method names compared exactly, case included, with each payment-method row's
     * getPaymentMethod when the card, cash-and-check and invoice figures are built.
     */
    public static final String k_INVOICE = "Invoice";
    public static final String k_CASH = "Cash";
    public static final String k_CHECK = "Check";
    public static final String k_CARD = "CreditCard";

    /**
     * Reference dates per section; only the gross-sale and payment-method dates take part in the
     * calculations below, and the one-date constructor sets all six alike.
     */
    private Date dashboardDefaultDate;
    private Date dashboardGrossSaleDate;
    private Date dashboardPaymentMethodDate;
    private Date dashboardLocationDate;
    private Date dashboardTopSalesDate;
    private Date dashboardRecentSalesDate;
    /**
     * Section rows supplied through the setters and kept as the same list objects; only the
     * gross-sale and payment-method lists are summed here.
     */
    private List<DashboardGrossSale> dashboardGrossSaleItems;
    private List<DashboardPaymentMethodItem> dashboardPaymentMethodItems;
    private List<DashboardLocationSaleItem> dashboardLocationSaleItems;
    private List<DashboardTopSaleItem> dashboardTopSaleItems;
    private List<DashboardRecentSaleItem> dashboardRecentSaleItems;

    /**
     * Leaves every date and list null until the setters fill them.
     */
    public DashboardSaleItem() {
    }

    /**
     * Starts every section on the same month; each can later be moved alone through its setter.
     */
    public DashboardSaleItem(Date defaultDate) {
        dashboardDefaultDate = defaultDate;
        dashboardGrossSaleDate = defaultDate;
        dashboardPaymentMethodDate = defaultDate;
        dashboardLocationDate = defaultDate;
        dashboardTopSalesDate = defaultDate;
        dashboardRecentSalesDate = defaultDate;
    }

    public Date getDashboardDefaultDate() {
        return dashboardDefaultDate;
    }

    public void setDashboardDefaultDate(Date dashboardDefaultDate) {
        this.dashboardDefaultDate = dashboardDefaultDate;
    }

    public Date getDashboardGrossSaleDate() {
        return dashboardGrossSaleDate;
    }

    public void setDashboardGrossSaleDate(Date dashboardGrossSaleDate) {
        this.dashboardGrossSaleDate = dashboardGrossSaleDate;
    }

    public Date getDashboardPaymentMethodDate() {
        return dashboardPaymentMethodDate;
    }

    public void setDashboardPaymentMethodDate(Date dashboardPaymentMethodDate) {
        this.dashboardPaymentMethodDate = dashboardPaymentMethodDate;
    }

    public Date getDashboardLocationDate() {
        return dashboardLocationDate;
    }

    public void setDashboardLocationDate(Date dashboardLocationDate) {
        this.dashboardLocationDate = dashboardLocationDate;
    }

    public Date getDashboardTopSalesDate() {
        return dashboardTopSalesDate;
    }

    public void setDashboardTopSalesDate(Date dashboardTopSalesDate) {
        this.dashboardTopSalesDate = dashboardTopSalesDate;
    }

    public Date getDashboardRecentSalesDate() {
        return dashboardRecentSalesDate;
    }

    public void setDashboardRecentSalesDate(Date dashboardRecentSalesDate) {
        this.dashboardRecentSalesDate = dashboardRecentSalesDate;
    }

    public List<DashboardLocationSaleItem> getDashboardLocationSaleItems() {
        return dashboardLocationSaleItems;
    }

    public void setDashboardLocationSaleItems(List<DashboardLocationSaleItem> dashboardLocationSaleItems) {
        this.dashboardLocationSaleItems = dashboardLocationSaleItems;
    }

    public List<DashboardRecentSaleItem> getDashboardRecentSaleItems() {
        return dashboardRecentSaleItems;
    }

    public void setDashboardRecentSaleItems(List<DashboardRecentSaleItem> dashboardRecentSaleItems) {
        this.dashboardRecentSaleItems = dashboardRecentSaleItems;
    }

    public List<DashboardTopSaleItem> getDashboardTopSaleItems() {
        return dashboardTopSaleItems;
    }

    public void setDashboardTopSaleItems(List<DashboardTopSaleItem> dashboardTopSaleItems) {
        this.dashboardTopSaleItems = dashboardTopSaleItems;
    }

    public List<DashboardGrossSale> getDashboardGrossSaleItems() {
        return dashboardGrossSaleItems;
    }

    public void setDashboardGrossSaleItems(List<DashboardGrossSale> dashboardGrossSaleItems) {
        this.dashboardGrossSaleItems = dashboardGrossSaleItems;
    }

    public List<DashboardPaymentMethodItem> getDashboardPaymentMethodItems() {
        return dashboardPaymentMethodItems;
    }

    public void setDashboardPaymentMethodItems(List<DashboardPaymentMethodItem> dashboardPaymentMethodItems) {
        this.dashboardPaymentMethodItems = dashboardPaymentMethodItems;
    }

    /**
     * Returns one side of the month split on dashboardGrossSaleDate: true keeps rows in that
     * month, false keeps every other row, including those with no month. The two conditions
     * exclude each other, so each row appears on exactly one side.
     */
    private List<DashboardGrossSale> getGrossSaleItems(boolean inThisMonth) {
        List<DashboardGrossSale> results = new ArrayList<>();

        for (DashboardGrossSale dashboardGrossSaleItem : this.dashboardGrossSaleItems) {
            if (!inThisMonth && !dashboardGrossSaleItem.isInMonth(dashboardGrossSaleDate)) {
                results.add(dashboardGrossSaleItem);
                continue;
            }
            if (inThisMonth && dashboardGrossSaleItem.isInMonth(dashboardGrossSaleDate)) {
                results.add(dashboardGrossSaleItem);
            }
        }

        return results;
    }

    /**
     * Adds the totals of one side; an empty side gives 0.
     */
    private double getGrossSaleTotalAmount(boolean inThisMonth) {
        double total = 0;

        for (DashboardGrossSale saleItem : getGrossSaleItems(inThisMonth)) {
            total += saleItem.getTotalAmount();
        }

        return total;
    }

    /**
     * Adds the transaction counts of one side into a long.
     */
    private long getGrossSaleTotalTransaction(boolean inThisMonth) {
        long total = 0;

        for (DashboardGrossSale saleItem : getGrossSaleItems(inThisMonth)) {
            total += saleItem.getTransactions();
        }

        return total;
    }

    /**
     * Same split as getGrossSaleItems but on dashboardPaymentMethodDate, and only over rows whose
     * method matches paymentMethods, where null or empty matches all.
     */
    private List<DashboardPaymentMethodItem> getPaymentMethodData(String[] paymentMethods, boolean inThisMonth) {
        List<DashboardPaymentMethodItem> results = new ArrayList<>();

        for (DashboardPaymentMethodItem saleItem : this.dashboardPaymentMethodItems) {
            if (saleItem.isMatchKeywords(paymentMethods)) {

                if (!inThisMonth && !saleItem.isInMonth(dashboardPaymentMethodDate)) {
                    results.add(saleItem);
                    continue;
                }
                if (inThisMonth && saleItem.isInMonth(dashboardPaymentMethodDate)) {
                    results.add(saleItem);
                }
            }
        }

        return results;
    }

    /**
     * Sums the totals of the matching rows on the chosen side.
     */
    private double getTotalAmountByPaymentType(String[] paymentMethods, boolean inThisMonth) {
        double total = 0;

        for (DashboardPaymentMethodItem paymentMethodItem : getPaymentMethodData(paymentMethods, inThisMonth)) {
            total += paymentMethodItem.getTotalAmount();
        }

        return total;
    }

    /**
     * Counts only current-month gross rows; the other side is left out.
     */
    public long getTotalTransactions() {
        return getGrossSaleTotalTransaction(true);
    }

    public double getTotalGrossSaleAmount() {
        return getGrossSaleTotalAmount(true);
    }

    /**
     * Current-month gross total against the other side, e.g. 1500 now and 1000 otherwise gives
     * 50.0.
     */
    public double getCalculatedGrossSalePercent() {
        return calculatePercentTwoTotal(getGrossSaleTotalAmount(true), getGrossSaleTotalAmount(false));
    }

    /**
     * Current-month total for the named methods; null counts every method, which is what
     * getTotalAmountPaymentMethods passes.
     */
    public double getTotalAmountByPaymentType(String[] paymentMethods) {
        return getTotalAmountByPaymentType(paymentMethods, true);
    }

    public double getTotalAmountPaymentMethods() {
        return getTotalAmountByPaymentType(null, true);
    }

    /**
     * Card rows only, e.g. 300 now and 400 otherwise gives -25.0.
     */
    public double getCalculatedCardPercent() {
        return calculatePercentTwoTotal(getTotalAmountByPaymentType(new String[]{DashboardSaleItem.k_CARD}, true),
                getTotalAmountByPaymentType(new String[]{DashboardSaleItem.k_CARD}, false));
    }

    /**
     * Cash and Check rows are pooled on each side before the comparison, so a shift between the
     * two alone does not change the result.
     */
    public double getCalculatedCashCheckPercent() {
        return calculatePercentTwoTotal(getTotalAmountByPaymentType(new String[]{DashboardSaleItem.k_CASH, DashboardSaleItem.k_CHECK}, true),
                getTotalAmountByPaymentType(new String[]{DashboardSaleItem.k_CASH, DashboardSaleItem.k_CHECK}, false));
    }

    /**
     * Invoice rows only, compared the same way.
     */
    public double getCalculatedInvoicePercent() {
        return calculatePercentTwoTotal(getTotalAmountByPaymentType(new String[]{DashboardSaleItem.k_INVOICE}, true),
                getTotalAmountByPaymentType(new String[]{DashboardSaleItem.k_INVOICE}, false));
    }

    /**
     * Percent change from prevMonthValue to currentMonthValue. A zero previous value would divide
     * by zero, so both zero give 0, and any other current value, negative included, gives 100.
     */
    protected double calculatePercentTwoTotal(double currentMonthValue, double prevMonthValue) {
        if (prevMonthValue == 0) {
            return currentMonthValue == 0 ? 0 : 100;
        }

        return (currentMonthValue - prevMonthValue) / prevMonthValue * 100;
    }
}
