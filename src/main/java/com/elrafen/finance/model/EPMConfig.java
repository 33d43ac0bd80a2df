/*
 * Tracks a payment method, auto-pay enrollment flags, and the vault token ids stored for on-demand
 * and auto-pay card usage. updateValues passes each entry of a usage-to-token map to putValue,
 * which stores ON_DEMAND_PAYMENT and AUTO_PAY tokens and ignores the other usages. The two
 * is...Usage methods compare a token against the stored ids. setAutoPayEnrollmentApplied(false)
 * zeroes the auto-pay token, so isAutoPayUsage then returns false for every input.
 */
package com.elrafen.finance.model;

import com.elrafen.ondeck.entities.ODObject;

import java.util.Map;

public class EPMConfig extends ODObject {
    private String paymentMethod;
    private boolean autoPayEnrollmentRequired;
    private boolean autoPayEnrollmentSelected;
    private int ondemandAccountVaultTokenId;
    private int autoPayAccountVaultTokenId;
    public String getPaymentMethod() {
        return paymentMethod;
    }

    public boolean isAutoPayEnrollmentRequired() {
        return this.autoPayEnrollmentRequired;
    }

    public int getOndemandAccountVaultTokenId() {
        return ondemandAccountVaultTokenId;
    }

    public int getAutoPayAccountVaultTokenId() {
        return autoPayAccountVaultTokenId;
    }

    /**
     * Usages other than ON_DEMAND_PAYMENT and AUTO_PAY, such as CLASS_FEES, match no case and
     * change nothing; a null key throws NullPointerException at the switch.
     */
    protected void putValue(Constants.CARD_USAGE cardUsageId, int accountVaultTokenId){
        switch (cardUsageId) {
            case ON_DEMAND_PAYMENT:
                this.ondemandAccountVaultTokenId = accountVaultTokenId;
                break;
            case AUTO_PAY:
                this.autoPayAccountVaultTokenId = accountVaultTokenId;
                break;
        }
    }

    public void updateValues(Map<Constants.CARD_USAGE, Integer> mapValues){
        // A null or empty map returns at once and leaves both stored tokens unchanged.
        if(mapValues == null || mapValues.size() <= 0) return;
        for (Map.Entry<Constants.CARD_USAGE, Integer> entrySet : mapValues.entrySet()) {
            // Each Integer value is unboxed here, so a null value throws NullPointerException.
            putValue(entrySet.getKey(), entrySet.getValue());
        }
    }

    /**
     * Has no zero guard: when no on-demand token is stored (0), passing 0 returns true.
     */
    public boolean isOnDemandUsage(int accountVaultTokenId){
        return accountVaultTokenId == this.ondemandAccountVaultTokenId;
    }

    /**
     * A stored 0 means no auto-pay token, so with nothing stored every input gives false; with 42
     * stored, passing 42 gives true.
     */
    public boolean isAutoPayUsage(int accountVaultTokenId) {
        return (this.autoPayAccountVaultTokenId != 0) && (accountVaultTokenId == this.autoPayAccountVaultTokenId);
    }

    /**
     * Reads and changes no stored state. It returns the given usage only for ON_DEMAND_PAYMENT or
     * AUTO_PAY with a positive token, so (AUTO_PAY, 7) gives AUTO_PAY and (AUTO_PAY, 0) gives
     * null. Any other usage or a null constant also gives null.
     */
    public Constants.CARD_USAGE getCardUsageId(Constants.CARD_USAGE cardUsageConstant, int accountTokenId){
        Constants.CARD_USAGE cardUsageId = null;
        if(cardUsageConstant == null) return cardUsageId;
        switch (cardUsageConstant) {
            case ON_DEMAND_PAYMENT:
                if(accountTokenId > 0) cardUsageId = Constants.CARD_USAGE.ON_DEMAND_PAYMENT;
                break;
            case AUTO_PAY:
                if(accountTokenId > 0)cardUsageId = Constants.CARD_USAGE.AUTO_PAY;
                break;
            default:
                break;
        }
        return cardUsageId;
    }

    public void setAutoPayEnrollmentRequired(boolean autoPayEnrollmentRequired) {
        this.autoPayEnrollmentRequired = autoPayEnrollmentRequired;
    }

    public boolean isAutoPayEnrollmentSelected() {
        return autoPayEnrollmentSelected;
    }

    public void setAutoPayEnrollmentSelected(boolean autoPayEnrollmentSelected) {
        this.autoPayEnrollmentSelected = autoPayEnrollmentSelected;
    }

    /**
     * Passing true keeps the stored auto-pay token; passing false also zeroes it.
     */
    public void setAutoPayEnrollmentApplied(boolean isAutoPayEnrollmentApplied){
        setAutoPayEnrollmentSelected(isAutoPayEnrollmentApplied);
        if(!isAutoPayEnrollmentApplied) autoPayAccountVaultTokenId = 0;
    }
}
