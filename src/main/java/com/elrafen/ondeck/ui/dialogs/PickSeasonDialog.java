/*
 * Shows the cached seasons as a single-choice list and returns the chosen season through a Done
 * callback, or reports Cancel. Tapping a row stores it through the inherited onOptionSelected
 * hook. Done refuses to close until a season has been tapped. The rows are rebuilt from
 * CacheDataManager on each start.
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
import com.elrafen.ondeck.entities.Season;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class PickSeasonDialog extends BaseDialog {
    public interface PickSeasonDialogListener {
        void onDoneButtonClicked(Season season);
        void onCancelButtonClicked();
    }

    private Button btnDone;
    private LinearLayout ltContainer;
    private PickSeasonDialogListener listener;
    private Season selectedSeason;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pick_season_dlg, container, false);

        this.ltContainer = rootView.findViewById(R.id.ltContainer);
        this.btnDone = rootView.findViewById(R.id.btnDone);
        this.btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedSeason starts null and loadSeasons draws no row as selected, so Done
                // shows a warning and keeps the dialog open until the user taps a season.
                if(PickSeasonDialog.this.selectedSeason == null) {
                    DialogHelper.displayWarningDialog(PickSeasonDialog.this.getActivity(), UIHelper.getResourceString(PickSeasonDialog.this.getContext(), R.string.message_season_status_required));
                }
                else {
                    // Dismissing before notifying means the listener runs with the dialog already
                    // closing.
                    PickSeasonDialog.this.dismiss();
                    if(PickSeasonDialog.this.listener != null) {
                        PickSeasonDialog.this.listener.onDoneButtonClicked(PickSeasonDialog.this.selectedSeason);
                    }
                }
            }
        });

        Button btnCancel = rootView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickSeasonDialog.this.dismiss();
                if(PickSeasonDialog.this.listener != null) {
                    PickSeasonDialog.this.listener.onCancelButtonClicked();
                }
            }
        });
        this.expandViewByWidth(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.loadSeasons();
    }

    @Override
    public void onAttach(Activity activity) {
        this.dialogName = "PickSeasonDialog";
        super.onAttach(activity);
    }

    public PickSeasonDialogListener getListener() {
        return listener;
    }

    public void setListener(PickSeasonDialogListener listener) {
        this.listener = listener;
    }

    private void loadSeasons() {
        // Old rows are cleared first because onStart can run more than once for the same dialog.
        this.ltContainer.removeAllViews();
        for(Season season : CacheDataManager.getSelectOptions().getSeasons()) {
            this.ltContainer.addView(this.createFilterListItem(this.ltContainer, season, false));
        }
    }

    @Override
    protected void onOptionSelected(FilterOption option) {
        // The cast holds because loadSeasons builds every row from a Season.
        this.selectedSeason = (Season)option;
    }
}
