/*
 * Extends AccountDetail with a payment method string and a vault token id that Gson maps from
 * JSON.
 */
package com.elrafen.finance.model;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.entities.AccountDetail;

public class AccountDetailWithPayment extends AccountDetail {
    private String paymentMethod = "";
    @SerializedName("ondemand_account_vault_token_id")
    private String ondemandVaultTokenId;

    public String getPaymentMethod() {
        return  paymentMethod;
    }

    /**
     * The check ignores case, so "ach" also counts. The empty default means false until a value is
     * set.
     */
    public boolean hasACHOnFile(){
        return "ACH".equalsIgnoreCase(paymentMethod);
    }

    public String getOndemandVaultTokenId() {
        return ondemandVaultTokenId;
    }
}
