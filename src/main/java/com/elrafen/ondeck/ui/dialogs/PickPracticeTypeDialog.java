/*
 * Single-choice list of the defined practice types from the cached select options. The row equal
 * to the current selection starts checked. A tap reaches onOptionSelected, which stores the chosen
 * type, and Done passes it to the listener. Without a preselection, the cached default type is
 * used.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.PracticeType;

import java.util.List;

public class PickPracticeTypeDialog extends BaseDialog {
    private LinearLayout ltContainer;
    private Button btnDone;
    private PickPracticeTypeDialog.PickPracticeTypeDialogListener listener;
    private PracticeType selectedPracticeType;

    public PickPracticeTypeDialog() {
    }

    public PickPracticeTypeDialog(PracticeType selectedPracticeType) {
        this.selectedPracticeType = selectedPracticeType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.pick_practice_type_dlg, container, false);
        ltContainer = (LinearLayout) view.findViewById(R.id.ltContainer);
        btnDone = (Button) view.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
                if (listener != null) {
                    listener.onDoneButtonClicked(selectedPracticeType);
                }
            }
        });

        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
                if (listener != null) {
                    listener.onCancelButtonClicked();
                }
            }
        });
        expandViewByWidth(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The default is filled in at start rather than in the constructor, and only when nothing
        // was passed in or selected yet, so a later start keeps the user's choice.
        if(selectedPracticeType == null){
            selectedPracticeType = CacheDataManager.getDefaultPracticeType();
        }
        loadPracticeTypes();
    }

    @Override
    public void onAttach(Activity arg0) {
        dialogName = "PickPracticeTypeDialog";
        super.onAttach(arg0);
    }

    public PickPracticeTypeDialog.PickPracticeTypeDialogListener getListener() {
        return listener;
    }

    public void setListener(PickPracticeTypeDialog.PickPracticeTypeDialogListener listener) {
        this.listener = listener;
    }

    private void loadPracticeTypes() {
        ltContainer.removeAllViews();
        List<PracticeType> practiceTypes = CacheDataManager.getMainSetSelectOptions().getPracticeTypes();
        for (PracticeType practiceType : practiceTypes) {
            // Undefined types get no row, so they can be preselected but never picked from this
            // list.
            if(practiceType.isUndefined())
                continue;
            // Uses the three-argument overload, which has no last-row flag. equals is called on
            // the list item, so a null selection simply matches nothing.
            ltContainer.addView(createFilterListItem(ltContainer, practiceType, practiceType.equals(selectedPracticeType)));
        }
    }
    @Override
    protected void onOptionSelected(FilterOption selectedItem) {
        // The cast relies on the rows having been built from PracticeType items.
        selectedPracticeType = (PracticeType)selectedItem;
    }

    public interface PickPracticeTypeDialogListener {
        void onDoneButtonClicked(PracticeType category);

        void onCancelButtonClicked();
    }
}
