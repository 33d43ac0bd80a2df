/*
 * Holds an account's saved payment methods, credit cards and ACH entries, with an EPM
 * configuration that marks which stored id serves on-demand or auto pay. Card lookups search
 * credit cards before ACH entries. getFirstCard feeds getCardUsagesByCardId, where the first
 * method counts as auto pay. Several methods read epmConfig directly and need it to be set.
 */
package com.elrafen.finance.model;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.payment.interfaces.ICardInfo;

import java.util.ArrayList;
import java.util.List;

public class Wallet extends ODObject {
    private int accountId;
    private boolean isACHInfoAvailable;
    private List<ACHInfo> achInfoList;
    /**
     * Gson reads this list from either the cardList or the creditCardInfoList key and writes it
     * back as cardList.
     */
    @SerializedName(value = "cardList", alternate = {"creditCardInfoList"})
    private List<CreditCardInfo> creditCardInfoList;
    private boolean removeCCDisabled;
    private boolean removeAchDisabled;
    private boolean autoPayEnrollmentVisible;
    private EPMConfig epmConfig;

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public List<CreditCardInfo> getCreditCardInfoList() {
        return creditCardInfoList;
    }

    public void setCreditCardInfoList(List<CreditCardInfo> creditCardInfoList) {
        this.creditCardInfoList = creditCardInfoList;
    }

    public boolean isACHInfoAvailable() {
        return isACHInfoAvailable;
    }

    public void setACHInfoAvailable(boolean ACHInfoAvailable) {
        isACHInfoAvailable = ACHInfoAvailable;
    }

    public List<ACHInfo> getAchInfoList() {
        return achInfoList;
    }

    public void setAchInfoList(List<ACHInfo> achInfoList) {
        this.achInfoList = achInfoList;
    }

    public boolean hasPaymentMethod() {
        // ACH entries count only when the flag is set, and short-circuiting means achInfoList is
        // read only then; creditCardInfoList must be non-null here.
        return (isACHInfoAvailable && achInfoList.size() > 0) || creditCardInfoList.size() > 0;
    }

    public EPMConfig getEpmConfig() {
        return epmConfig;
    }

    public List<Constants.CARD_USAGE> getCardUsagesByCardId(int cardId) {
        // Without epmConfig the list is empty, even for the first card. Otherwise
        // ON_DEMAND_PAYMENT comes before AUTO_PAY; e.g. with cards 7 and 9, id 7 gets AUTO_PAY
        // even if the config does not mark it.
        List<Constants.CARD_USAGE> cardUsages = new ArrayList<>();
        ICardInfo firstCard = this.getFirstCard();
        if (epmConfig != null) {
            if (epmConfig.isOnDemandUsage(cardId)) {
                cardUsages.add(Constants.CARD_USAGE.ON_DEMAND_PAYMENT);
            }
            // the first card is treated as the auto pay card as well
            if (epmConfig.isAutoPayUsage(cardId) ||
                    (firstCard != null && cardId == firstCard.getId())) {
                cardUsages.add(Constants.CARD_USAGE.AUTO_PAY);
            }
        }
        return cardUsages;
    }

    public boolean isRemoveCCDisabled() {
        return removeCCDisabled;
    }

    /**
     * Whether the auto pay enrollment is visible
     */
    public boolean isAutoPayEnrollmentVisible() {
        return autoPayEnrollmentVisible;
    }

    /**
     * Whether the auto pay enrollment has been selected
     */
    public boolean isAutoPayEnrollmentSelected() {
        // Reads epmConfig without a null check, so the config must be present; the same holds for
        // isAutoPayEnrollmentRequired.
        return epmConfig.isAutoPayEnrollmentSelected();
    }

    /**
     * Whether the auto pay enrollment is required
     */
    public boolean isAutoPayEnrollmentRequired() {
        return epmConfig.isAutoPayEnrollmentRequired();
    }

    public ICardInfo getPreferredCard() {
        // A token id of 0 means no preferred method and gives null. Otherwise credit cards are
        // searched first, then ACH entries, and the first id match is returned; e.g. token 42 with
        // credit cards 5 and 42 returns the second card, and no match returns null.
        int preTokenId = this.getEpmConfig().getOndemandAccountVaultTokenId();
        if(preTokenId != 0) {
            ICardInfo preCard = null;
            if (this.creditCardInfoList != null && this.creditCardInfoList.size() > 0) {
                for (CreditCardInfo card : this.creditCardInfoList) {
                    if (card.getId() == preTokenId) {
                        preCard = card;
                        break;
                    }
                }
            }
            if(preCard != null) {
                return preCard;
            }
            if (this.achInfoList != null && this.achInfoList.size() > 0) {
                for (ACHInfo card : this.achInfoList) {
                    if (card.getId() == preTokenId) {
                        preCard = card;
                        break;
                    }
                }
            }
            if(preCard != null) {
                return preCard;
            }
        }
        return null;
    }
    public ICardInfo getFirstCard() {
        // Credit cards take priority: the first ACH entry is used only when there are no credit
        // cards, and null comes back when both lists are null or empty.
        ICardInfo firstCard = null;
        if (this.creditCardInfoList != null && this.creditCardInfoList.size() > 0) {
            firstCard = this.creditCardInfoList.get(0);
        }else if (this.achInfoList != null && this.achInfoList.size() > 0) {
            firstCard = this.achInfoList.get(0);
        }
        return firstCard;
    }
    public boolean isRemoveAchDisabled() {
        // Returns true for every wallet, so ACH removal is always reported as disabled.
        return true;
    }
}
