/*
 * Shows a list of time-standard regions in a dialog and stores the user's choice in
 * TimeStandardDataManager. onCreateView sets up the list and the Done and Cancel buttons, and
 * onStart fills the list each time the dialog starts, reusing one adapter. Done will not close
 * while nothing is selected. Otherwise it saves the selection, dismisses and notifies the
 * listener. Cancel dismisses and notifies without saving anything.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.TimeStandardDataManager;
import com.elrafen.ondeck.entities.LSC;
import com.elrafen.ondeck.ui.adapters.TimeStandardRegionsAdapter;
import com.elrafen.ondeck.ui.helpers.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class PickTimeStandardRegionDialog extends BaseDialog {
    private PickTimeStandardRegionDialogListener listener;

    private RecyclerView lstRegions;
    private TimeStandardRegionsAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private Button btnDone;

    public PickTimeStandardRegionDialogListener getListener() {
        return listener;
    }

    public void setListener(PickTimeStandardRegionDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pick_time_standard_region_dlg, container, false);

        lstRegions = view.findViewById(R.id.lstRegions);
        // Declares that content changes do not change the RecyclerView's own size, so it can skip
        // re-measuring itself.
        lstRegions.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getContext());
        lstRegions.setLayoutManager(layoutManager);

        btnDone = view.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on the adapter that displayRegions creates in onStart; the selection is
                // read from the adapter only at this point.
                if (adapter.getSelectedRegions().size() == 0) {
                    DialogHelper.displayInfoDialog(getActivity(), "Please select at least one region!");
                    return ;
                }

                // The selection is stored before the listener runs, so onDoneButtonClicked already
                // sees the new regions.
                TimeStandardDataManager.setSelectedRegions(adapter.getSelectedRegions());

                PickTimeStandardRegionDialog.this.dismiss();

                if (listener != null)
                    listener.onDoneButtonClicked();
            }
        });

        View btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickTimeStandardRegionDialog.this.dismiss();

                if (listener != null)
                    listener.onCancelButtonClicked();
            }
        });

        expandViewByWidth(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so the list is rebuilt from the manager's current data whenever the
        // dialog becomes visible again.
        displayRegions();
    }

    @Override
    public void onAttach(Activity activity) {
        // Set before super.onAttach so the name is already in place during the base class's
        // attach.
        this.dialogName = "PickTimeStandardRegionDialog";
        super.onAttach(activity);
    }

    /**
     * Order of the list: All, My, My Team, Team Records (only when team records are available),
     * USA Swimming, then every LSC from the manager.
     */
    private void displayRegions() {
        List<LSC> regions = new ArrayList<>();

        regions.add(TimeStandardDataManager.getAllRegion());
        regions.add(TimeStandardDataManager.getMyRegion());
        regions.add(TimeStandardDataManager.getMyTeamRegion());
        if (TimeStandardDataManager.isTeamRecordsAvailable()) {
			regions.add(TimeStandardDataManager.getTeamRecordsRegion());
		}

        regions.add(TimeStandardDataManager.getUSASwimmingRegion());
        regions.addAll(TimeStandardDataManager.getLscList());

        displayRegions(regions);
    }

    private void displayRegions(final List<LSC> regions) {
        // The adapter is created only once; later calls rebind new data to the same instance.
        if (adapter == null) {
            adapter = new TimeStandardRegionsAdapter(getContext());
            adapter.setListener(new TimeStandardRegionsAdapter.TimeStandardRegionsAdapterListener() {
                // Left empty on purpose: per-item changes are not acted on here, and the Done
                // handler reads the whole selection instead.
                @Override
                public void onRegionSelectionChanged(LSC region, boolean isSelected) {
                }
            });
        }

        adapter.bindRegionsData(regions);
        lstRegions.setAdapter(adapter);
    }

    /**
     * Both callbacks fire after the dialog has been dismissed; Done fires only after a non-empty
     * selection was saved.
     */
    public interface PickTimeStandardRegionDialogListener {
        void onDoneButtonClicked();
        void onCancelButtonClicked();
    }

}
