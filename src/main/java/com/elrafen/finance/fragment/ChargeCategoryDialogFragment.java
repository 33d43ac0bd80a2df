/*
 * Builds a multi-choice dialog from the list given through setChargeCategories, with a box ticked
 * for each category whose id is a key in the map given through setCheckedCategories. The tick
 * state is held in a local boolean array parallel to that list, which the item click listener
 * updates as the user taps. Done walks the array and passes the ticked categories to the listener
 * if one is set, while Cancel closes the dialog and passes nothing. The setters have to be called
 * before the dialog is created, because onCreateDialog reads the fields only once.
 */
package com.elrafen.finance.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.elrafen.core.R;
import com.elrafen.finance.model.ChargeCategory;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lets the user tick the charge categories a credit is restricted to. The categories already
 * picked (keyed by id) start ticked; Done hands the ticked ones, in list order, to the listener.
 */
public class ChargeCategoryDialogFragment extends DialogFragment {

    public interface OnCheckedListener {
        void onChecked(List<ChargeCategory> chargeCategories);
    }

    private List<ChargeCategory> chargeCategories = new ArrayList<>();
    private HashMap<Integer, ChargeCategory> checkedCategories = new HashMap<>();
    private OnCheckedListener onCheckedListener;

    public void setChargeCategories(List<ChargeCategory> chargeCategories) {
        // A null list becomes empty, so onCreateDialog can size its arrays without a null check;
        // with no categories the dialog shows no choices and Done passes an empty list.
        this.chargeCategories = chargeCategories != null ? chargeCategories : new ArrayList<>();
    }

    public void setCheckedCategories(HashMap<Integer, ChargeCategory> checkedCategories) {
        // Only the keys of this map are read, and only to set the initial ticks; a null map means
        // nothing starts ticked.
        this.checkedCategories = checkedCategories != null ? checkedCategories : new HashMap<>();
    }

    public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final int size = chargeCategories.size();
        // names and checked share indexes with chargeCategories, so index which in the click
        // listener and i in the Done handler point to the same category.
        final String[] names = new String[size];
        final boolean[] checked = new boolean[size];
        for (int i = 0; i < size; i++) {
            ChargeCategory category = chargeCategories.get(i);
            names[i] = category.getName();
            checked[i] = checkedCategories.containsKey(category.getId());
        }
        // The same checked array is the dialog's initial state, the target of every tap and the
        // source for Done, so the result reflects each tick made while the dialog was open.
        return new AlertDialog.Builder(requireContext())
                .setTitle(UIHelper.getResourceString(R.string.restrict_credit_to_charge_category))
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(UIHelper.getResourceString(R.string.label_done), (dialog, which) -> {
                    List<ChargeCategory> result = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        if (checked[i]) {
                            result.add(chargeCategories.get(i));
                        }
                    }
                    // With no listener set, the selection is dropped.
                    if (onCheckedListener != null) {
                        onCheckedListener.onChecked(result);
                    }
                })
                .setNegativeButton(UIHelper.getResourceString(R.string.label_cancel), null)
                .create();
    }
}
