/*
 * Holds one monthly billing statement for an account: current, paid, previous and late-fee
 * amounts, closing and generation dates, the invoice and payment lists, and saved card details. A
 * factory builds an empty statement for an account from the cached account balances. getRefundList
 * links each payment to the refund payments that point at its transaction.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class Billing extends ODObject {
    private static final long serialVersionUID = -3682873177201758766L;
    private int accountID, month, year;
    private float currentAmount, currentAmount2, lateFee, paidAmount, paidAmount2, prevInvoiced2, prevPaid, prevPaid2, previousInvoiced, balance;
    private String dateClosed, dateGenerated, last4DigitsCCNumber;
    private int ccType;
    private List<Payment> payments;
    /**
     * Gson fills invoices from the JSON key "items".
     */
    @SerializedName("items")
    private List<Invoice> invoices;
    private boolean isCCOnDemand, isManualPay;

    /**
     * Starts both lists empty, so getInvoices and getPayments return non-null until a setter
     * replaces them.
     */
    public Billing(){
        setInvoices(new ArrayList<Invoice>());
        setPayments(new ArrayList<Payment>());
    }
    public int getAccountID() {
        return accountID;
    }

    public void setAccountID(int accountID) {
        this.accountID = accountID;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public float getCurrentAmount() {
        return currentAmount;
    }

    public void setCurrentAmount(float currentAmount) {
        this.currentAmount = currentAmount;
    }

    public float getCurrentAmount2() {
        return currentAmount2;
    }

    public void setCurrentAmount2(float currentAmount2) {
        this.currentAmount2 = currentAmount2;
    }

    public float getLateFee() {
        return lateFee;
    }

    public void setLateFee(float lateFee) {
        this.lateFee = lateFee;
    }

    public float getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(float paidAmount) {
        this.paidAmount = paidAmount;
    }

    public float getPaidAmount2() {
        return paidAmount2;
    }

    public void setPaidAmount2(float paidAmount2) {
        this.paidAmount2 = paidAmount2;
    }

    public float getPrevInvoiced2() {
        return prevInvoiced2;
    }

    public void setPrevInvoiced2(float prevInvoiced2) {
        this.prevInvoiced2 = prevInvoiced2;
    }

    public float getPrevPaid() {
        return prevPaid;
    }

    public void setPrevPaid(float prevPaid) {
        this.prevPaid = prevPaid;
    }

    public float getPrevPaid2() {
        return prevPaid2;
    }

    public void setPrevPaid2(float prevPaid2) {
        this.prevPaid2 = prevPaid2;
    }

    public float getPreviousInvoiced() {
        return previousInvoiced;
    }

    public void setPreviousInvoiced(float previousInvoiced) {
        this.previousInvoiced = previousInvoiced;
    }

    public String getDateClosed() {
        return dateClosed;
    }

    public void setDateClosed(String dateClosed) {
        this.dateClosed = dateClosed;
    }

    public String getDateGenerated() {
        return dateGenerated;
    }

    public void setDateGenerated(String dateGenerated) {
        this.dateGenerated = dateGenerated;
    }

    public List<Invoice> getInvoices() {
        return invoices;
    }

    public void setInvoices(List<Invoice> invoices) {
        this.invoices = invoices;
    }

    public List<Payment> getPayments() {
        return payments;
    }

    public void setPayments(List<Payment> payments) {
        this.payments = payments;
    }

    public float getBalance() {
        return balance;
    }

    public String getLast4DigitsCCNumber() {
        return last4DigitsCCNumber;
    }

    public void setLast4DigitsCCNumber(String last4DigitsCCNumber) {
        this.last4DigitsCCNumber = last4DigitsCCNumber;
    }

    public int getCcType() {
        return ccType;
    }

    public void setCcType(int ccType) {
        this.ccType = ccType;
    }

    /**
     * A card counts as present only when ccType is above 0; the default of 0 means no card.
     */
    public boolean hasCreditCard(){
        return ccType > 0;
    }

    /**
     * Builds a placeholder statement with a random id for an account that has none. It copies the
     * card type and last four digits from the first cached AccountBalance whose account id
     * matches. If none matches, ccType stays 0, so hasCreditCard returns false.
     */
    public static Billing createEmptyBilling(int accountID){
        Billing billing = new Billing();
        billing.setId(Utils.getRandomInt());
        billing.setAccountID(accountID);
        for(AccountBalance balance: CacheDataManager.getAccountBalances()){
            if(balance.getAccountID() == accountID) {
                billing.setCcType(balance.getCcType());
                billing.setLast4DigitsCCNumber(balance.getLast4());
                break;
            }
        }
        return billing;
    }

    /**
     * First finds the payment whose id matches paymentId, stopping at the first match. Then it
     * collects every payment whose refundTransactionId equals that payment's transactionId,
     * ignoring case. For example, payment 5 with transaction "T1" and a refund whose
     * refundTransactionId is "t1" gives a list holding that refund. An unknown paymentId gives an
     * empty list.
     */
    public List<Payment> getRefundList(int paymentId){
        List<Payment> rfPayments = new ArrayList<>();
        Payment current = null;
        for(Payment payment: payments){
            if(payment.getId() == paymentId){
                current = payment;
                break;
            }
        }

        if(current != null){
            for(Payment payment: payments){
                // Payments with an empty refundTransactionId are skipped, so ordinary payments
                // never match.
                if(!TextUtils.isEmpty(payment.getRefundTransactionId()) && payment.getRefundTransactionId().equalsIgnoreCase(current.getTransactionId())){
                    rfPayments.add(payment);
                }
            }
        }
        return rfPayments;
    }

    public boolean isCCOnDemand() {
        return isCCOnDemand;
    }

    public void setCCOnDemand(boolean CCOnDemand) {
        isCCOnDemand = CCOnDemand;
    }

    public boolean isManualPay() {
        return isManualPay;
    }

    public void setManualPay(boolean manualPay) {
        isManualPay = manualPay;
    }
}
