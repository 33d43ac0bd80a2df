/*
 * Tracks a payment form's card choices: which adapter position is picked for each card usage, plus
 * a split-fee entry (committed flag and amount) per position. buildForm fills both maps from the
 * saved payment methods and snapshots them as the baseline. After that, every update recomputes
 * isChanged against that baseline. isValidate and getMapCardUsage read the current state when the
 * form is submitted. buildForm must run before the updates, because the change checks compare
 * against the snapshots it stores.
 */
package com.elrafen.core.finance.wallet.ui.common;

import android.util.Pair;

import com.elrafen.finance.model.Constants;
import com.elrafen.payment.interfaces.ICardInfo;
import com.elrafen.payment.interfaces.IPaymentMethodInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormManager {
    /**
     * True once the current usages or split fee differ from the snapshot taken at the end of
     * buildForm; recomputed by every update method.
     */
    public boolean isChanged = false;
    private boolean splitFeeChanged = false;
    private Map<Constants.CARD_USAGE, Integer> originalCardsUsage;
    /**
     * Baseline copy of _mapSplitFees, used by checkSplitFeeChanged; null until buildForm first
     * runs.
     */
    private Map<Integer, Pair<Boolean, Integer>> originalSplittFees;

    private Map<Constants.CARD_USAGE, Integer> _mapCardUsage = new HashMap<>();
    private Map<Integer, Pair<Boolean, Integer>> _mapSplitFees = new HashMap<>(); // key= position, value= <isCommited, value>

    public void buildForm(List<IPaymentMethodInfo> originalCards, List<ICardInfo> adapterCards) {
        isChanged = false;
        _mapCardUsage.clear();
        _mapSplitFees.clear();
        // fill from payment method info
        for (IPaymentMethodInfo card : originalCards) {
            if (card.getCardUsages() != null && card.getCardUsages().length> 0) {
                for (Constants.CARD_USAGE usage : Arrays.asList(card.getCardUsages())) {
                    // The card's position in the adapter list is looked up with indexOf, so -1
                    // (card not shown) goes to updateSelectedUsage and drops that usage instead of
                    // storing it.
                    int index = adapterCards.indexOf(card);
                    updateSelectedUsage(usage, index);
                    Pair<Boolean, Integer> splitFee = card.getSplitValue();
                    if (usage == Constants.CARD_USAGE.SPLIT_FEES) {
                        if(splitFee != null)
                            updateSplitFee(index, splitFee.first,splitFee.second);
                    }
                }
            }
        }
        // Snapshots are taken only after the loop, so isChanged values computed while filling are
        // stale and are reset on the next lines.
        this.originalCardsUsage = new HashMap<>(this._mapCardUsage);
        this.originalSplittFees = new HashMap<>(this._mapSplitFees);
        this.isChanged = false;
        this.splitFeeChanged = false;
    }

    public Integer getSplitFeeValue(int position) {
        // Unknown positions read as amount 0, matching the default that updateSplitFeeCommit uses.
        return _mapSplitFees.containsKey(position) ? _mapSplitFees.get(position).second : 0;
    }

    public boolean getSplitFeeCommited(int position) {
        return _mapSplitFees.containsKey(position) ? _mapSplitFees.get(position).first : false;
    }

    public Pair<Boolean, Integer> getSplitFee(int position) {
        return _mapSplitFees.containsKey(position) ? _mapSplitFees.get(position) : null;
    }

    public void updateSplitFeeValue(int position,Integer value) {
        // Keeps the existing committed flag and replaces only the amount; a new position starts
        // uncommitted.
        Pair<Boolean, Integer> current = _mapSplitFees.get(position);
        boolean isCommited = (current != null) ? current.first : false;
        updateSplitFee(position, isCommited, value);
    }

    public void updateSplitFeeCommit(int position, Boolean isCommited) {
        Pair<Boolean, Integer> current = _mapSplitFees.get(position);
        // Keeps the existing amount and replaces only the flag; a new position starts at 0.
        int value = (current != null) ? current.second : 0;
        updateSplitFee(position, isCommited, value);
    }

    public void updateSplitFee(int position, boolean isCommited, Integer value) {
        _mapSplitFees.put(position, new Pair<>(isCommited, value));
        // isChanged combines the split-fee comparison with the card-usage comparison.
        splitFeeChanged = checkSplitFeeChanged();
        isChanged = !_mapCardUsage.equals(originalCardsUsage) || splitFeeChanged;
    }

    public void updateSelectedUsage(Constants.CARD_USAGE cardUsage, int selectedItemIndex) {
        // -1 means "no card chosen" and removes the usage, so an absent key and -1 mean the same
        // thing (see getCardUsageItemPotision).
        boolean isUse = selectedItemIndex != -1;
        if (!isUse && _mapCardUsage.containsKey(cardUsage))
            _mapCardUsage.remove(cardUsage);
        else if (isUse)
            _mapCardUsage.put(cardUsage, selectedItemIndex);
        isChanged = !_mapCardUsage.equals(originalCardsUsage) || splitFeeChanged;
    }

    private boolean checkSplitFeeChanged() {
        // A split-fee change only counts while SPLIT_FEES is selected; deselecting it is caught by
        // the card-usage comparison instead.
        if (originalSplittFees == null || _mapCardUsage == null || !_mapCardUsage.containsKey(Constants.CARD_USAGE.SPLIT_FEES))
            return false;

        if (originalSplittFees.size() != _mapSplitFees.size())
            return true;
        int position = _mapCardUsage.get(Constants.CARD_USAGE.SPLIT_FEES);
        Pair<Boolean, Integer> selectedSplittFee = _mapSplitFees.get(position);

        // Only the first baseline key is compared. For example, with a baseline of {2: (true,
        // 10)}, SPLIT_FEES still at 2 and the amount edited to 15, the pairs differ and the method
        // returns true.
        Integer[] keys = originalSplittFees.keySet().toArray((new Integer[0]));
        int originPosition = keys[0];
        Pair<Boolean, Integer> originSelectedSplittFee = originalSplittFees.get(originPosition);

        return !(position == originPosition && selectedSplittFee.equals(originSelectedSplittFee));
    }

    public Integer getCardUsageItemPotision(Constants.CARD_USAGE cardUsage) {
        return _mapCardUsage.containsKey(cardUsage) ? _mapCardUsage.get(cardUsage) : -1;
    }

    /**
     * Passes when split fees are not used; otherwise the chosen position must have an entry that
     * is committed and has a non-zero amount.
     */
    public boolean isValidate() {
        if (_mapCardUsage.containsKey(Constants.CARD_USAGE.SPLIT_FEES)) {
            int selectedPosition = _mapCardUsage.get(Constants.CARD_USAGE.SPLIT_FEES);
            Pair<Boolean, Integer> data = _mapSplitFees.get(selectedPosition);
            return data != null && data.first && data.second != 0;
        }
        return true;
    }

    /**
     * Turns the stored adapter positions into card ids for saving, skipping positions past the end
     * of the given list.
     */
    public Map<Constants.CARD_USAGE, Integer> getMapCardUsage(List<ICardInfo> cards) {
        Map<Constants.CARD_USAGE, Integer> result = new HashMap<>();
        for (Map.Entry<Constants.CARD_USAGE, Integer> entry : _mapCardUsage.entrySet()) {
            if(entry.getValue() < cards.size()) {
                ICardInfo card = cards.get(entry.getValue());
                result.put(entry.getKey(), card.getId());
            }
        }
        return result;
    }

}
