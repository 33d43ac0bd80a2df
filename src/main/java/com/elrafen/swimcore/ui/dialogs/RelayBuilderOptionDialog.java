/*
 * Shows a dialog for choosing whether dragging a swimmer in the relay builder swaps or pushes
 * swimmers. When the view is created, the radio buttons are wired up and preselected from the mode
 * stored in ApplicationDataManager. Done writes the chosen mode back, notifies the listener and
 * closes the dialog, while Cancel only closes it. setListener must be called before Done is
 * tapped.
 */
package com.elrafen.swimcore.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.ui.dialogs.BaseDialog;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;

public class RelayBuilderOptionDialog extends BaseDialog {
    public interface RelayBuilderOptionDialogListener {
        void onSettingsChanged();
    }

    private RadioButton radioSwap, radioPush;

    /**
     * Null until setListener is called; Done dereferences it without a check, so a missing
     * listener throws there.
     */
    private RelayBuilderOptionDialogListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.relay_builder_option_dialog, container, false);
        bindControlEvents(view);

        expandViewByWidth(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void bindControlEvents(View view) {
        // The radio buttons sit in separate parents, so exclusivity is handled by hand
        radioSwap = view.findViewById(R.id.radioSwap);
        radioSwap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A RadioButton checks itself on click, so this only has to clear the sibling;
                // clicking an already checked button leaves it checked.
                radioPush.setChecked(false);
            }
        });
        ((ViewGroup) radioSwap.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards taps on the surrounding row to the radio button, so touching anywhere
                // in the row selects the option and clears the other one.
                radioSwap.performClick();
            }
        });

        ((TextView)view.findViewById(R.id.tvRelayOptionHeader))
                .setText(UIHelper.getResourceString(getContext(), R.string.label_relay_builder_options_header));

        ((TextView)view.findViewById(R.id.tvSwapDescription))
                .setText(UIHelper.getResourceString(getContext(), R.string.label_relay_builder_options_item_description_swap));

        ((TextView)view.findViewById(R.id.tvPushDescription))
                .setText(UIHelper.getResourceString(getContext(), R.string.label_relay_builder_options_item_description_push));

        radioPush = view.findViewById(R.id.radioPush);
        radioPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radioSwap.setChecked(false);
            }
        });
        ((ViewGroup) radioPush.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radioPush.performClick();
            }
        });

        // The stored flag picks exactly one button: true checks Swap and false checks Push.
        boolean swapMode = ApplicationDataManager.isDraggingSwimmerInSwapMode();
        radioSwap.setChecked(swapMode);
        radioPush.setChecked(!swapMode);

        view.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving comes before the callback, so the listener already sees the new mode when
                // it reacts.
                saveRelayBuilderSettings();
                listener.onSettingsChanged();
                RelayBuilderOptionDialog.this.dismiss();
            }
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Radio changes are only kept in the views, so dismissing here discards them.
                RelayBuilderOptionDialog.this.dismiss();
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        // Assigned before super.onAttach so the name is already set while the base class attaches.
        dialogName = "RelayBuilderOptionDialog";
        super.onAttach(activity);
    }

    public void setListener(RelayBuilderOptionDialogListener listener) {
        this.listener = listener;
    }

    private void saveRelayBuilderSettings() {
        // Push checked means Swap is unchecked, so it is stored as false.
        ApplicationDataManager.setDraggingSwimmerMode(radioSwap.isChecked());
    }
}
