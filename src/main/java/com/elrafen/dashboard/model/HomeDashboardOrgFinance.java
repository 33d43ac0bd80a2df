/*
 * Organization finance tile model with totals for balances, overdue amounts, and payments and
 * charges over recent and upcoming periods.
 */
package com.elrafen.dashboard.model;

public class HomeDashboardOrgFinance extends HomeDashboardObject {
    private double totalBalanceDue;
    private double totalOverDue;
    private double totalPaymentLast30Days;
    private double totalChargeLast30Days;
    private double totalPaymentNext30Days;
    private double totalChargeNext30Days;
    private double totalPaymentPreviousMonthToDate;
    private double totalPaymentCurrentMonthToDate;

    public double getTotalBalanceDue() {
        return totalBalanceDue;
    }

    public double getTotalOverDue() {
        return totalOverDue;
    }

    public double getTotalPaymentLast30Days() {
        return totalPaymentLast30Days;
    }

    public double getTotalChargeLast30Days() {
        return totalChargeLast30Days;
    }

    public double getTotalPaymentNext30Days() {
        return totalPaymentNext30Days;
    }

    public double getTotalChargeNext30Days() {
        return totalChargeNext30Days;
    }

    public double getTotalPaymentPreviousMonthToDate() {
        return totalPaymentPreviousMonthToDate;
    }

    public double getTotalPaymentCurrentMonthToDate() {
        return totalPaymentCurrentMonthToDate;
    }

    @Override
    protected boolean hasData() {
        // Data exists exactly when the status is Successful. With the base isEmpty rule, the tile
        // is therefore empty only when its status is Skipped.
        return isSuccess();
    }

    @Override
    public HomeDashboardType getType() {
        return HomeDashboardType.ORG_FINANCE;
    }

    public static HomeDashboardOrgFinance newFinanceData(double totalPaymentCurrentMonthToDate, double totalPaymentPreviousMonthToDate) {
        // Builds a tile with only the two month-to-date payment totals. Every other total stays 0
        // and status stays null, so both isSuccess and isEmpty return false.
        HomeDashboardOrgFinance data = new HomeDashboardOrgFinance();
        data.totalPaymentCurrentMonthToDate = totalPaymentCurrentMonthToDate;
        data.totalPaymentPreviousMonthToDate = totalPaymentPreviousMonthToDate;

        return data;
    }
}
