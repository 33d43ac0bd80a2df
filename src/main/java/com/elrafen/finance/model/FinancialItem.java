/*
 * Models one financial record with a getter and setter for each field, and maps it onto
 * IFinancialItem so lists can show it beside other kinds of item. getFinanceId returns the int id
 * widened to long, and getFinanceType returns the record's type. The same type picks the list
 * color through FinanceUIUtils and supplies the display name through its title. amount, balance
 * and applyAmount are three separate figures, and none of them is derived from the others here.
 */
package com.elrafen.finance.model;

import com.elrafen.finance.view.FinanceUIUtils;

import java.io.Serializable;
import java.util.Date;

import javax.annotation.Nonnull;

/**
 * A financial record of an account (charge, credit, payment, refund, reversal) as sent by the
 * server. applyAmount is the part of it applied in a payment or credit being made.
 */
public class FinancialItem implements Serializable, IFinancialItem {
    /**
     * Stored as an int; getFinanceId widens it to long for the interface.
     */
    private int id;
    private long accountId;
    private FinancialItemType type;
    private String title;
    private String description;
    private double amount;
    private double balance;
    private double applyAmount;
    private Date createdAt;
    private CreationMethod creationMethod;
    private String sourceKey;
    /**
     * A boxed Long, so a record with no source can hold null, while accountId, a primitive,
     * defaults to 0 when it is not set.
     */
    private Long sourceId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public FinancialItemType getType() {
        return type;
    }

    public void setType(FinancialItemType type) {
        this.type = type;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getApplyAmount() {
        return applyAmount;
    }

    public void setApplyAmount(double applyAmount) {
        this.applyAmount = applyAmount;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public CreationMethod getCreationMethod() {
        return creationMethod;
    }

    public void setCreationMethod(CreationMethod creationMethod) {
        this.creationMethod = creationMethod;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public void setSourceKey(String sourceKey) {
        this.sourceKey = sourceKey;
    }

    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public long getFinanceId() {
        // Widening from int to long cannot overflow, so the id returned matches getId for every
        // value.
        return id;
    }

    /**
     * The date lists show for the item: its creation time here; charges show their charge date.
     */
    @Override
    public Date getDateShow() {
        return createdAt;
    }

    @Override
    public FinancialItemType getFinanceType() {
        return type;
    }

    /**
     * 0 here; items tied to a charge category override it.
     */
    @Override
    public long getChargeCategoryId() {
        return 0;
    }

    @Override
    public int getTypeResourceColorId() {
        // The type is passed as is, even when null; the color chosen for it is decided in
        // FinanceUIUtils.
        return FinanceUIUtils.getTypeColor(type);
    }

    @Nonnull
    @Override
    public String getTransactionTypeDisplayName() {
        // A record without a type shows an empty name instead of failing, which keeps the non-null
        // return promise.
        return type != null ? type.getTitle() : "";
    }
}
