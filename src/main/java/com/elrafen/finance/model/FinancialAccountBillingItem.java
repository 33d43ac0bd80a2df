/*
 * Holds one account's billing summary as Gson deserializes it: the JSON keys map onto charge,
 * payment and credit totals and a card-count map. It also implements IFinancialItem so that a
 * summary can sit in the same lists as other finance rows. Through that interface only the title
 * carries real data; the other interface methods return zero, null or an empty string. Display
 * helpers turn the raw fields into text: the name as "last, first", the members as abbreviated
 * surnames and card usage as a joined list. Per-action visibility is looked up in a map that
 * treats any missing entry as hidden.
 */
package com.elrafen.finance.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.entities.Account;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class FinancialAccountBillingItem extends Account implements Serializable, IFinancialItem {
    @SerializedName("by_account_id")
    private long accountId;
    @SerializedName("bankCardMap")
    private Map<String, Integer> mapCards;
    @SerializedName("totalChargeAmount")
    private double totalCharges;
    @SerializedName("totalPaymentAmount")
    private double totalPayments;
    @SerializedName("totalCreditAmount")
    private double totalCredits;
    private double balance;
    private double overdueBalance;
    /**
     * Says whether each action is shown for this account; checkVisibleFinancialAction reads a null
     * map, an empty map or an absent key as false.
     */
    private Map<FinancialAction, Boolean> availabilityByFinancialActionMap;
    private PaymentInfo latestFailedPayment;
    /**
     * Raw name parts read by getFullNameInList; a null part is printed as an empty string rather
     * than "null".
     */
    private String first_name;
    private String last_name;
    /**
     * Comma-separated full names of the members, reformatted on each call to getAccountMembers.
     */
    private String accountMembers;

    public String getAccountName() {
        return getFullNameInList();
    }

    public long getAccountId() {
        return accountId;
    }

    public double getBalance() {
        return balance;
    }

    public double getOverdueBalance() {
        return overdueBalance;
    }

    public void setOverdueBalance(double overdueBalance) {
        this.overdueBalance = overdueBalance;
    }

    public double getTotalCharges() {
        return totalCharges;
    }

    public double getTotalPayments() {
        return totalPayments;
    }

    public double getTotalCredits() {
        return totalCredits;
    }

    @Override
    public String getFullNameInList() {
        StringBuilder name = new StringBuilder();
        // The separator is always written, so last name L with a null first name gives "L, ", and
        // both null give ", ".
        name.append(this.last_name != null ? this.last_name : "").append(", ");
        name.append(this.first_name != null ? this.first_name : "");
        return name.toString();
    }

    @Override
    public long getFinanceId() {
        // This stub and the ones below give neutral values, because a summary row has no finance
        // id, amount, date, description, type, category or color of its own.
        return 0;
    }

    @Override
    public double getAmount() {
        return 0;
    }

    @Override
    public Date getDateShow() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public FinancialItemType getFinanceType() {
        return null;
    }

    @Override
    public long getChargeCategoryId() {
        return 0;
    }

    @Override
    public String getTitle() {
        // The title comes from getAccountName, which delegates to getFullNameInList, so the title
        // and the list name always match.
        return getAccountName();
    }

    @Override
    public int getTypeResourceColorId() {
        return 0;
    }

    @Nonnull
    @Override
    public String getTransactionTypeDisplayName() {
        return "";
    }

    public String getAccountMembers() {

        if (accountMembers == null)
            return "";

        // Example: "First Middle Last, Solo, Given Family" becomes "First Middle L., Given F.".
        // "Solo" has no space and is dropped, and an empty string gives "".
        String[] listOfName = accountMembers.split(",");
        List<String> res = new ArrayList<>();

        for (String name : listOfName) {
            name = name.trim();
            int lastSpaceIndex = name.lastIndexOf(" ");
            if (lastSpaceIndex < 0)
                continue;
            // Each name is trimmed first, so the text after the last space is a non-empty surname;
            // only its first letter is kept, uppercased and followed by a period.
            String newName = name.substring(0, lastSpaceIndex).trim() + " " + name.substring(lastSpaceIndex).trim().substring(0, 1).toUpperCase() + ".";
            res.add(newName);
        }

        return StringUtils.join(res, ", ");
    }

    @SerializedName("paymentStatus")
    public String getPaymentStatus() {
        // Example: entries Visa=1 and Amex=3 give "Visa, Amex x 3". A count of 1 adds no suffix,
        // and the order follows the map's iteration order.
        StringBuilder builderPaymentMethodInfo = new StringBuilder();

        if (mapCards.size() > 0) {
            for (Map.Entry<String, Integer> entry : mapCards.entrySet()) {
                // The comma is added only once the builder already holds text, so the first entry
                // gets no leading separator.
                if (!TextUtils.isEmpty(builderPaymentMethodInfo))
                    builderPaymentMethodInfo.append(", ");
                builderPaymentMethodInfo.append(entry.getKey()).append(entry.getValue() > 1 ? " x " + entry.getValue() : "");
            }
        }

        return builderPaymentMethodInfo.toString();
    }

    public boolean checkVisibleFinancialAction(FinancialAction financialAction) {
        if (financialAction == null || availabilityByFinancialActionMap == null || CollectionUtils.isEmpty(availabilityByFinancialActionMap.keySet())) {
            return false;
        } else {
            // With both action and map present, the stored flag is returned, and an action with no
            // entry defaults to false.
            return availabilityByFinancialActionMap.getOrDefault(financialAction, false);
        }
    }

    public PaymentInfo getLatestFailedPayment() {
        return latestFailedPayment;
    }

    public Date getLatestFailedPaymentaDate() {
        // Returns null when no failed payment was loaded, instead of dereferencing it.
        return latestFailedPayment != null ? latestFailedPayment.getCreatedAt() : null;
    }
}
