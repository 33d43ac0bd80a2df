/*
 * Extra payloads that travel with a paginated result: a base type with a description, a generic
 * summary holder, a summary with fixed sales totals, and account-level financial totals. The
 * totals only hold values, except two getters in TotalExtra that compute a fallback when the
 * stored value is zero or, for sales tax, not positive.
 */
package com.elrafen.dataviews.services;

public class ExtraResult {
    private String description;

    public String getDescription() {
        return description;
    }

    /**
     * Generic summary for extras whose summary type varies; summary is protected so subclasses can
     * fill it.
     */
    public static class BaseSummaryExtra<T> extends ExtraResult {
        protected T summary;
        public T getSummary() {
            return summary;
        }
    }

    /**
     * Fixed-type summary holding TotalExtra; it does not extend BaseSummaryExtra, so the two are
     * not interchangeable.
     */
    public static class SummaryExtra extends ExtraResult{
        private TotalExtra summary;

        public TotalExtra getSummary() {
            return summary;
        }
    }

    public static class TotalExtra {
        private double totalAmount;
        private double totalSales;
        private double totalProfit;
        private double totalReturned;
        private double totalTaxAmount;
        private double totalSalesTax;
        private double totalRefundTaxAmount;
        private double totalCharges;
        private double totalPayments;
        private double totalCredits;

        public double getTotalAmount() {
            return totalAmount;
        }

        public double getTotalProfit() {
            return totalProfit;
        }

        public double getTotalReturned() {
            return totalReturned;
        }

        public double getTotalTaxAmount() {
            return totalTaxAmount;
        }

        public double getTotalCredits() {
            return totalCredits;
        }

        /**
         * Returns the stored sales tax when positive, otherwise tax minus refunded tax. Example:
         * totalSalesTax 0, totalTaxAmount 12.5 and totalRefundTaxAmount 2.5 give 10.0; a negative
         * totalSalesTax also takes the fallback.
         */
        public double getSalesTaxTotal() {
            if (totalSalesTax > 0) {
                return totalSalesTax;
            } else {
                return totalTaxAmount - totalRefundTaxAmount;
            }
        }

        /**
         * Any non-zero stored value wins, even a negative one; zero falls back to amount minus
         * returned, floored at 0. Example: 100 and 30 give 70, while 100 and 120 give 0.
         * setTotalSales(0) brings the fallback back.
         */
        public double getTotalSales() {
            if (totalSales != 0) {
                return totalSales;
            } else {
                return Math.max(0, this.totalAmount - this.totalReturned);
            }
        }

        public void setTotalSales(double totalSales) {
            this.totalSales = totalSales;
        }

        public double getTotalCharges() {
            return this.totalCharges;
        }

        public double getTotalPayments() {
            return this.totalPayments;
        }
    }

    /**
     * Account-level totals. This class does not extend ExtraResult, so it cannot be the extra type
     * argument of DataViewManager.getDataList, whose bound is ExtraResult.
     */
    public static class FinancialExtra{
        private double totalBalanceAmount;
        private double totalOverdueAmount;
        private double totalChargeAmount;
        private double totalCreditAmount;
        private double totalPaymentAmount;
        private int totalAccounts;

        public double getTotalBalanceAmount() {
            return totalBalanceAmount;
        }

        public void setTotalBalanceAmount(double totalBalanceAmount) {
            this.totalBalanceAmount = totalBalanceAmount;
        }

        public double getTotalOverdueAmount() {
            return totalOverdueAmount;
        }

        public void setTotalOverdueAmount(double totalOverdueAmount) {
            this.totalOverdueAmount = totalOverdueAmount;
        }

        public double getTotalChargeAmount() {
            return totalChargeAmount;
        }

        public void setTotalChargeAmount(double totalChargeAmount) {
            this.totalChargeAmount = totalChargeAmount;
        }

        public double getTotalCreditAmount() {
            return totalCreditAmount;
        }

        public void setTotalCreditAmount(double totalCreditAmount) {
            this.totalCreditAmount = totalCreditAmount;
        }

        public double getTotalPaymentAmount() {
            return totalPaymentAmount;
        }

        public void setTotalPaymentAmount(double totalPaymentAmount) {
            this.totalPaymentAmount = totalPaymentAmount;
        }

        public int getTotalAccounts() {
            return totalAccounts;
        }

        public void setTotalAccounts(int totalCount) {
            this.totalAccounts = totalCount;
        }
    }
}
