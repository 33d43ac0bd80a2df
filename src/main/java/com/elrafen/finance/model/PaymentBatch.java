/*
 * Holds one batch record of a payment as a plain bean: an amount and an effective amount, the
 * billing bucket, the financial item it points to by id and type, who created it and how, and
 * approval and transaction codes. It extends ODObject and is Serializable, so every non-transient
 * field type must itself be serializable for a batch to be written out. The getters and setters
 * only read and write the fields, with no checks.
 */
package com.elrafen.finance.model;

import com.elrafen.ondeck.entities.ODObject;

import java.io.Serializable;
import java.util.Date;

public class PaymentBatch extends ODObject implements Serializable {
    private double amount;
    private String approvalCode;
    private BillingBucket billingBucket;
    /**
     * getCreatedAt returns this same Date object, so a caller that changes it also changes the
     * batch's creation time.
     */
    private Date createdAt;
    /**
     * createdBy is a boxed Long and may be null, while financialItemId is a primitive long that
     * reads 0 until it is set.
     */
    private Long createdBy;
    private CreationMethod creationMethod;
    private double effectiveAmount;
    private long financialItemId;
    private FinancialItemType financialItemType;
    private String transactionCode;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getApprovalCode() {
        return approvalCode;
    }

    public void setApprovalCode(String approvalCode) {
        this.approvalCode = approvalCode;
    }

    public BillingBucket getBillingBucket() {
        return billingBucket;
    }

    public void setBillingBucket(BillingBucket billingBucket) {
        this.billingBucket = billingBucket;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Long getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Long createdBy) {
        this.createdBy = createdBy;
    }

    public CreationMethod getCreationMethod() {
        return creationMethod;
    }

    public void setCreationMethod(CreationMethod creationMethod) {
        this.creationMethod = creationMethod;
    }

    public double getEffectiveAmount() {
        return effectiveAmount;
    }

    public void setEffectiveAmount(double effectiveAmount) {
        this.effectiveAmount = effectiveAmount;
    }

    public long getFinancialItemId() {
        return financialItemId;
    }

    public void setFinancialItemId(long financialItemId) {
        this.financialItemId = financialItemId;
    }

    public FinancialItemType getFinancialItemType() {
        return financialItemType;
    }

    public void setFinancialItemType(FinancialItemType financialItemType) {
        this.financialItemType = financialItemType;
    }

    public String getTransactionCode() {
        return transactionCode;
    }

    public void setTransactionCode(String transactionCode) {
        this.transactionCode = transactionCode;
    }
}
