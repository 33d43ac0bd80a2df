/*
 * Describes whether a payment can be refunded electronically, with a message built from a plural
 * resource and an optional manual card refund link; it implements Serializable.
 */
package com.elrafen.finance.model;

import android.content.Context;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.io.Serializable;

public class ElectronicRefundability implements Serializable {
    private boolean enabled;
    private String message;
    private String manualCCRefundLink;

    /**
     * Sets enabled to the inverse of selfApplisedRefundable. The interval is truncated to int, so
     * 2.7 becomes 2, and that value both picks the plural form and fills the format argument.
     * CoreAppService must supply an application context at construction time.
     */
    public ElectronicRefundability(boolean selfApplisedRefundable, double elecRefundPaymentApplyInterval){
        this.enabled = !selfApplisedRefundable;
        Context applicationContext = CoreAppService.getInstance().getApplicationContext();
        this.message = String.format(UIHelper.getQuantityResourceString(applicationContext,  R.plurals.message_unable_refund_payment,(int)elecRefundPaymentApplyInterval),(int)elecRefundPaymentApplyInterval);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getManualCCRefundLink() {
        return manualCCRefundLink;
    }

    public void setManualCCRefundLink(String manualCCRefundLink) {
        this.manualCCRefundLink = manualCCRefundLink;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
