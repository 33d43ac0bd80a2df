/*
 * Holds the data for refunding a payment: the payment, balances, target charges, charge
 * categories, earlier refunds and processing fee details. Two methods walk the target charge list
 * and pick charges with a positive balance. One counts those charges and the other prepares them
 * for refund, so both agree on which charges qualify.
 */
package com.elrafen.finance.model;

import com.elrafen.dataviews.supports.dataaccess.PaginatedList;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class RefundRequisiteData extends RequisiteData {

    private PaymentInfo payment;

    private double balanceDue;
    private boolean isCCProcessing;
    private PaginatedList<Charge> targetChargeList;
    private PaginatedList<ChargeCategory> chargeCategoryList;
    private PaginatedList<RefundInfo> refundList;

    private boolean processingFeeRefundable;
    private double processingFeeAmount;

    private double accountBalance;
    /**
     * defaultRefundCreditChargeCategoryId is a boxed Integer and may be null when no default is
     * set.
     */
    private Integer defaultRefundCreditChargeCategoryId;

    /**
     * Returns the stored result list itself when it is non-empty. A null wrapper, a null list or
     * an empty list each give a new empty ArrayList, so callers never get null.
     */
    public List<ChargeCategory> getChargeCategoryList() {
        return this.chargeCategoryList != null && CollectionUtils.isNotEmpty(this.chargeCategoryList.getResult())
                ? this.chargeCategoryList.getResult()
                : new ArrayList<>();
    }

    public double getBalanceDue() {
        return balanceDue;
    }

    public void setBalanceDue(double balanceDue) {
        this.balanceDue = balanceDue;
    }

    public double getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(double accountBalance) {
        this.accountBalance = accountBalance;
    }

    public boolean isCCProcessing() {
        return isCCProcessing;
    }

    public void setCCProcessing(boolean CCProcessing) {
        isCCProcessing = CCProcessing;
    }

    public PaginatedList<Charge> getTargetChargeList() {
        return targetChargeList;
    }

    public void setTargetChargeList(PaginatedList<Charge> targetChargeList) {
        this.targetChargeList = targetChargeList;
    }

    public PaymentInfo getPayment() {
        return payment;
    }

    public void setPayment(PaymentInfo payment) {
        this.payment = payment;
    }

    public PaginatedList<RefundInfo> getRefundList() {
        return refundList;
    }

    public void setRefundList(PaginatedList<RefundInfo> refundList) {
        this.refundList = refundList;
    }

    public boolean isProcessingFeeRefundable() {
        return processingFeeRefundable;
    }

    public void setProcessingFeeRefundable(boolean processingFeeRefundable) {
        this.processingFeeRefundable = processingFeeRefundable;
    }

    public double getProcessingFeeAmount() {
        return processingFeeAmount;
    }

    public void setProcessingFeeAmount(double processingFeeAmount) {
        this.processingFeeAmount = processingFeeAmount;
    }

    /**
     * Counts the charges whose balance is above zero; for example, balances of 5.0, 0.0 and -2.0
     * give 1. A null list or a null result gives 0.
     */
    public int countRefundAppliedCharge(){
        int count = 0;
        if(targetChargeList!=null && targetChargeList.getResult()!=null){
            for(Charge charge : targetChargeList.getResult()){
                if(charge.getBalance()>0){
                    ++count;
                }
            }
        }
        return count;
    }
    /**
     * Sets each positive-balance charge's input refund amount to its full balance before adding
     * it, so a call overwrites any amount entered earlier on those charges. The returned list is
     * new, but it holds the same Charge objects as targetChargeList, and its size equals
     * countRefundAppliedCharge().
     */
    public List<Charge> getChargeListForRefund(){
        List<Charge> result = new ArrayList<>();
        if(targetChargeList!=null && targetChargeList.getResult()!=null){
            for(Charge charge : targetChargeList.getResult()){
                if(charge.getBalance() > 0){
                    charge.setInputRefundAmount(charge.getBalance());
                    result.add(charge);
                }
            }
        }
        return result;
    }

    public Integer getDefaultRefundCreditChargeCategoryId() {
        return defaultRefundCreditChargeCategoryId;
    }

    public void setDefaultRefundCreditChargeCategoryId(Integer defaultRefundCreditChargeCategoryId) {
        this.defaultRefundCreditChargeCategoryId = defaultRefundCreditChargeCategoryId;
    }
}
