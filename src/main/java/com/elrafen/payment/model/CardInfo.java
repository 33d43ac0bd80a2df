package com.elrafen.payment.model;

import android.util.Pair;

import com.elrafen.finance.model.CardCaution;
import com.elrafen.finance.model.Constants;
import com.elrafen.finance.model.CreditCardInfo;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.payment.interfaces.IPaymentMethodInfo;
import com.stripe.android.model.CardBrand;

import java.util.Calendar;
import java.util.Locale;

/**
 * A stored payment method of an account (card or bank account) as listed by the server, or a
 * card being entered for a payment. cardSource tells how a card being used was obtained.
 */
public class CardInfo extends ODObject implements IPaymentMethodInfo {

    public enum CARD_SOURCE {
        INPUT,
        SWIPE,
        FILE
    }

    private int cardType;
    private String brand;
    private String last4;
    private String firstName;
    private String lastName;
    private String cardName;
    private String bankName;
    private String zip;
    private String token;
    private Integer expM;
    private Integer expY;
    private int cvcCode;
    private boolean banned;
    private boolean throttled;
    private boolean expired;
    private CardCaution cardCaution;
    private Constants.CARD_USAGE[] cardUsages;
    private boolean splitFeeCommitted;
    private Integer splitFeeValue;
    /**
     * As a transient field it is left out of serialized forms and comes back null after
     * deserialization.
     */
    private transient CARD_SOURCE cardSource;

    public CardInfo() {
    }

    /**
     * A payment method made from a wallet card.
     */
    public CardInfo(CreditCardInfo creditCardInfo) {
        setId(creditCardInfo.getId());
        this.cardType = creditCardInfo.getCardType();
        this.brand = creditCardInfo.getBrand();
        this.last4 = creditCardInfo.getLast4();
        this.cardName = creditCardInfo.getName();
        this.zip = creditCardInfo.getZip();
        this.expM = creditCardInfo.getExpM();
        this.expY = creditCardInfo.getExpY();
        // The expired flag is only computed here and in validateExpiration. Later calls to setExpM
        // or setExpY leave it stale until validateExpiration runs again.
        validateExpiration();
    }

    @Override
    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBrand(CardBrand brand) {
        // The brand is stored as the enum constant's name.
        this.brand = brand == null ? null : brand.name();
    }

    @Override
    public String getLast4() {
        return last4;
    }

    public void setLast4(String last4) {
        this.last4 = last4;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * The name on the card: the stored card name, else "First Last".
     */
    @Override
    public String getCardName() {
        if (cardName != null && !cardName.isEmpty()) {
            return cardName;
        }
        StringBuilder name = new StringBuilder();
        if (firstName != null) name.append(firstName);
        if (lastName != null) {
            // The space is added only after a first name, so a lone last name has no leading
            // space. With both names null the result is "".
            if (name.length() > 0) name.append(' ');
            name.append(lastName);
        }
        return name.toString();
    }

    @Override
    public String getBankName() {
        return bankName;
    }

    @Override
    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int getExpM() {
        // A missing month reads as 0, which the expiry checks treat as having no expiry.
        return expM == null ? 0 : expM;
    }

    public void setExpM(Integer expM) {
        this.expM = expM;
    }

    @Override
    public int getExpY() {
        return expY == null ? 0 : expY;
    }

    public void setExpY(Integer expY) {
        this.expY = expY;
    }

    /**
     * "MM/YY", e.g. 3 and 2027 give "03/27"; empty when the card has no expiry (bank accounts).
     */
    @Override
    public String getExpText() {
        if (expM == null || expY == null || expM == 0 || expY == 0) {
            return "";
        }
        // The % 100 formats both 2027 and 27 as "27".
        return String.format(Locale.US, "%02d/%02d", expM, expY % 100);
    }

    @Override
    public int getCVCCode() {
        return cvcCode;
    }

    @Override
    public boolean isBanned() {
        return banned;
    }

    @Override
    public boolean isThrottled() {
        return throttled;
    }

    @Override
    public boolean isExpired() {
        return expired;
    }

    /**
     * Marks the card expired when its expiry month has passed; a card without expiry never expires.
     */
    public void validateExpiration() {
        // A null or zero month or year means no expiry, which is the same rule getExpText uses.
        if (expM == null || expY == null || expM == 0 || expY == 0) {
            expired = false;
            return;
        }
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to match expM's 1 to 12.
        int month = now.get(Calendar.MONTH) + 1;
        // A two-digit year is taken as 20YY, so 27 compares as 2027; four-digit years pass through
        // unchanged.
        int cardYear = expY < 100 ? 2000 + expY : expY;
        // A card stays valid through its whole expiry month. With 3/2027 it is still usable in
        // March 2027 and expired from April 2027.
        expired = cardYear < year || (cardYear == year && expM < month);
    }

    @Override
    public boolean canUseCard() {
        // A throttled card still counts as usable; only a ban, expiry or an unusable caution
        // blocks it.
        return !banned && !expired && (cardCaution == null || cardCaution.isUsable());
    }

    /**
     * A card with a caution from the server had a failed payment or needs attention.
     */
    public boolean hasFailure() {
        return cardCaution != null;
    }

    @Override
    public CardCaution getCardCaution() {
        return cardCaution;
    }

    @Override
    public Constants.CARD_USAGE[] getCardUsages() {
        return cardUsages;
    }

    public void setCardUsages(Constants.CARD_USAGE[] cardUsages) {
        this.cardUsages = cardUsages;
    }

    /**
     * Split-fee setting of the card: whether it is committed, and the share given to this card;
     * null when the card has no split value.
     */
    @Override
    public Pair<Boolean, Integer> getSplitValue() {
        if (splitFeeValue == null) {
            return null;
        }
        return new Pair<>(splitFeeCommitted, splitFeeValue);
    }

    public CARD_SOURCE getCardSource() {
        return cardSource;
    }

    public void setCardSource(CARD_SOURCE cardSource) {
        this.cardSource = cardSource;
    }
}
