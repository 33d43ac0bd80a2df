/*
 * Personal finance tile model holding balances, stored cards, per-action availability and the
 * payment config. Card usages are derived from epmConfig by card id, and getListCardInfo wraps
 * each stored card in a CardInfo carrying those usages. Emptiness depends on the status alone, not
 * on the card list.
 */
package com.elrafen.dashboard.model;

import com.google.gson.annotations.SerializedName;
import com.elrafen.finance.model.Constants;
import com.elrafen.finance.model.CreditCardInfo;
import com.elrafen.finance.model.EPMConfig;
import com.elrafen.finance.model.FinancialAction;
import com.elrafen.payment.interfaces.ICardInfo;
import com.elrafen.payment.model.CardInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeDashboardFinance extends HomeDashboardObject {
    private double balanceDue;
    private double overDue;
    /**
     * The JSON keys cardList and accountEpmConfig map onto these fields.
     */
    @SerializedName("cardList")
    private List<CreditCardInfo> creditCardInfoList;
    /**
     * Not part of the payload; DashboardData.getMyFinance sets it after parsing.
     */
    private boolean autoSetupPaymentRequired = false;
    private Map<FinancialAction, Boolean> availabilityByFinancialActionMap;
    @SerializedName("accountEpmConfig")
    private EPMConfig epmConfig;

    public double getBalanceDue() {
        return balanceDue;
    }

    public double getOverDue() {
        return overDue;
    }

    public void setBalanceDue(double balanceDue) {
        this.balanceDue = balanceDue;
    }

    public void setOverDue(double overDue) {
        this.overDue = overDue;
    }

    public void setCreditCardInfoList(List<CreditCardInfo> creditCardInfoList) {
        this.creditCardInfoList = creditCardInfoList;
    }

    public boolean isAutoSetupPaymentRequired() {
        return autoSetupPaymentRequired;
    }

    public void setAutoSetupPaymentRequired(boolean autoSetupPaymentRequired) {
        this.autoSetupPaymentRequired = autoSetupPaymentRequired;
    }

    public void setEpmConfig(EPMConfig epmConfig) {
        this.epmConfig = epmConfig;
    }

    public List<CreditCardInfo> getCreditCardInfoList() {
        if (creditCardInfoList == null) {
            creditCardInfoList = new ArrayList<>();
        }

        return creditCardInfoList;
    }

    public int getCardCount() {
        // Reads the field directly, so asking for the count does not create the empty list that
        // getCreditCardInfoList would.
        if (creditCardInfoList != null) {
            return creditCardInfoList.size();
        }

        return 0;
    }

    @Override
    protected boolean hasData() {
        return getCreditCardInfoList().size() > 0;
    }

    @Override
    public boolean isEmpty() {
        // Overrides the base rule: the tile is empty whenever the status is not Successful, even
        // if it has cards. A successful tile with no cards is not empty.
        return !isSuccess();
    }

    @Override
    public HomeDashboardType getType() {
        return HomeDashboardType.FINANCE;
    }

    public EPMConfig getEpmConfig() {
        return epmConfig;
    }

    public List<Constants.CARD_USAGE> getCardUsagesByCardId(int cardId) {
        List<Constants.CARD_USAGE> usages = new ArrayList<>();
        if (epmConfig != null) {
            // A card can have both usages. For example, a card id flagged for on-demand and
            // auto-pay gives [ON_DEMAND_PAYMENT, AUTO_PAY], in that order. Without epmConfig the
            // list is empty.
            if (epmConfig.isOnDemandUsage(cardId)) {
                usages.add(Constants.CARD_USAGE.ON_DEMAND_PAYMENT);
            }
            if (epmConfig.isAutoPayUsage(cardId)) {
                usages.add(Constants.CARD_USAGE.AUTO_PAY);
            }
        }
        return usages;
    }

    public ICardInfo getFirstCard() {
        if (creditCardInfoList != null && creditCardInfoList.size() > 0) {
            return creditCardInfoList.get(0);
        }
        return null;
    }

    public List<CardInfo> getListCardInfo() {
        List<CardInfo> cardInfoList = new ArrayList<>();
        for (CreditCardInfo cardInfo : getCreditCardInfoList()) {
            CardInfo item = new CardInfo(cardInfo);
            // Usages are looked up by card id and attached to the wrapper as an array.
            item.setCardUsages(getCardUsagesByCardId(cardInfo.getId()).toArray(new Constants.CARD_USAGE[0]));
            cardInfoList.add(item);
        }

        return cardInfoList;
    }

    public boolean canMakePayment() {
        // False when the map is absent or has no NEW_PAYMENT entry.
        return availabilityByFinancialActionMap != null
                && availabilityByFinancialActionMap.getOrDefault(FinancialAction.NEW_PAYMENT, false);

    }
}
