/*
 * Lists the gender options from the cached select options as single-choice rows and returns the
 * chosen gender when Done is pressed. A caller can preset the selection with setSelectedGender.
 * onStart rebuilds the rows. onOptionSelected stores whatever option it receives, and the Done
 * handler passes that stored value to the optional listener after dismissing.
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
import com.elrafen.ondeck.entities.Gender;

import java.util.List;

public class PickGenderDialog extends BaseDialog {
    private Button btnDone;
    private PickGenderDialogListener listener;
    private LinearLayout ltContainer;
    private Gender selectedGender;

    /**
     * Call this before the dialog starts so the matching row is drawn as checked.
     */
    public void setSelectedGender(Gender selectedGender) {
        this.selectedGender = selectedGender;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pick_gender_dlg, container, false);
        ltContainer = (LinearLayout) view.findViewById(R.id.ltContainer);
        btnDone = (Button) view.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                dismiss();
                if (listener != null) {
                    // Unlike the chart-of-account picker, no default is chosen, so this passes
                    // null if nothing was preset or tapped.
                    listener.onDoneButtonClicked(selectedGender);
                }
            }
        });
        ((Button) view.findViewById(R.id.btnCancel)).setOnClickListener(new View.OnClickListener() {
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

    public void onStart() {
        super.onStart();
        displayGenders();
    }

    public void onAttach(Activity activity) {
        dialogName = "PickGenderDialog";
        super.onAttach(activity);
    }

    public PickGenderDialogListener getListener() {
        return this.listener;
    }

    public void setListener(PickGenderDialogListener listener) {
        this.listener = listener;
    }

    private void displayGenders() {
        // Clearing first stops rows from piling up when onStart runs again.
        ltContainer.removeAllViews();
        List<Gender> genderList = CacheDataManager.getSelectOptions().getGenders();
        for (int i = 0; i < genderList.size(); i++) {
            Gender gender = genderList.get(i);
            // Rows are matched with equals, so no row is checked when selectedGender is null or
            // not in the list. The last flag is true only for the final index, for example 2 of 3.
            ltContainer.addView(createFilterListItem(ltContainer, gender, gender.equals(selectedGender), i == genderList.size() - 1));
        }
    }

    protected int getListItemResourceId() {
        return R.layout.account_status_list_item;
    }

    protected void onOptionSelected(FilterOption selectedOption) {
        // The cast assumes the option is a Gender.
        selectedGender = (Gender) selectedOption;
    }

    public interface PickGenderDialogListener {
        void onCancelButtonClicked();

        void onDoneButtonClicked(Gender gender);
    }
}
