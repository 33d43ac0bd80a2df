/*
 * Holds three display flags for payment options. A constructor sets them once, and after that they
 * are only read, since there are no setters.
 */
package com.elrafen.finance.model;

import java.io.Serializable;

public class PaymentSetting implements Serializable {
    private boolean removeAchDisabled;
    private boolean removeCCDisabled;
    private boolean autoPayEnrollmentVisible;

    /**
     * All three flags start false.
     */
    public PaymentSetting() {
        this.removeAchDisabled = false;
        this.removeCCDisabled = false;
        this.autoPayEnrollmentVisible = false;
    }

    /**
     * The argument order differs from the field order: removeAchDisabled, then
     * autoPayEnrollmentVisible, then removeCCDisabled.
     */
    public PaymentSetting(boolean removeAchDisabled, boolean autoPayEnrollmentVisible, boolean removeCCDisabled) {
        this.removeAchDisabled = removeAchDisabled;
        this.autoPayEnrollmentVisible = autoPayEnrollmentVisible;
        this.removeCCDisabled = removeCCDisabled;
    }

    public boolean isRemoveAchDisabled() {
        return removeAchDisabled;
    }

    public boolean isAutoPayEnrollmentVisible() {
        return autoPayEnrollmentVisible;
    }

    public boolean isRemoveCCDisabled() {
        return removeCCDisabled;
    }
}
