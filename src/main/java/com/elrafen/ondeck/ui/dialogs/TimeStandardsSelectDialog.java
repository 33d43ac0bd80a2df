package com.elrafen.ondeck.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.ondeck.businesses.TimeStandardDataManager;
import com.elrafen.ondeck.entities.TimeStandard;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.TimeStandardsEventMessage;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.TimeStandardSelectView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TimeStandardsSelectDialog extends BaseDialogFragment {

    private TimeStandardSelectView timeStandardSelectView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.time_standard_select_dialog, container, false);

        timeStandardSelectView = (TimeStandardSelectView)mainView.findViewById(R.id.timeStandardSelectView);
        // Waiting messages and live selection changes are ignored; the selection is read only when
        // the screen is left.
        timeStandardSelectView.setListener(new TimeStandardSelectView.TimeStandardSelectViewListener() {
            @Override
            public void displayWaitingMessage(String message) {
            }

            @Override
            public void dismissWaitingMessage() {
            }

            // No action on each selection change; checkToSaveDataBeforeExitScreen reads the final
            // list instead.
            @Override
            public void onTimeStandardSelectionChanged(List<TimeStandard> selectedTimeStandards) {

            }
        });

        mainView.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true marks an explicit accept, so a changed, non-empty selection is saved
                // without a confirmation.
                checkToSaveDataBeforeExitScreen(true);
            }
        });

        mainView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quitWithoutSaving();
            }
        });

        setTitle(UIHelper.getResourceString(getContext(), R.string.label_select_standard));

        return mainView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        TimeStandardDataManager.getAllLSC(null);
        timeStandardSelectView.showData();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs whenever the fragment stops, whichever button closed it, so this save does not
        // depend on Done.
        TimeStandardDataManager.saveTimeStandardSelectionsToPreferences();
    }

    @Override
    public boolean hasUpNav() {
        return true;
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }

    /**
     * Returns true to consume the back press, so the confirmation flow decides whether the screen
     * closes.
     */
    @Override
    public boolean handleBackPressed() {
        checkToSaveDataBeforeExitScreen(false);
        return true;
    }

    @Override
    protected void initToolbar(final Toolbar toolbar) {
        super.initToolbar(toolbar);
        // Makes the toolbar visible, since the dialog is shown as an activity with up navigation.
        toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Order matters: the view saves its selection first, then the change is broadcast, then the
     * dialog closes.
     */
    private void saveTimeStandardsSelection(List<TimeStandard> selectedTimeStandards) {
        timeStandardSelectView.saveTimeStandardsSelection();

        TimeStandardsEventMessage message = new TimeStandardsEventMessage();
        message.setMessage("STANDARD_REGIONS_CHANGED");

        // The list is wrapped with a TimeStandard instance and stored as Serializable under
        // "SELECTED_STANDARDS", so subscribers read it from the message bundle under that key.
        UIObjectList data = new UIObjectList<>(new TimeStandard(), selectedTimeStandards);
        message.getData().putSerializable("SELECTED_STANDARDS", data);
        EventBus.getDefault().post(message);

        dismiss();
    }

    private void quitWithoutSaving() {
        dismiss();
    }

    /**
     * Unchanged data closes at once. Changed data with an empty selection always asks first: OK
     * saves the empty list and Cancel keeps the screen open. Changed, non-empty data saves
     * directly when accepted; when coming from Back it asks with Save, Cancel and Discard, where
     * Discard closes without saving.
     */
    private void checkToSaveDataBeforeExitScreen(final boolean isSelectonAccepted) {
        if (timeStandardSelectView.isDataHasChanged()) {
            // Declared final so the anonymous listeners can capture the list as it stood when the
            // check ran.
            final List<TimeStandard> selectedTimeStandards = timeStandardSelectView.getSelectedTimeStandards();
            if (selectedTimeStandards.size() == 0) {
                DialogHelper.displayConfirmDialog(getActivity(),
                        UIHelper.getResourceString(getContext(), R.string.label_no_time_standards),
                        UIHelper.getResourceString(getContext(), R.string.message_no_time_standards_selected),
                        UIHelper.getResourceString(getContext(), R.string.label_save_anyway),
                        UIHelper.getResourceString(getContext(), R.string.label_cancel),
                        new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                saveTimeStandardsSelection(selectedTimeStandards);
                            }

                            // Cancel leaves the screen open with the selection unchanged.
                            @Override
                            public void onCancelButtonClicked() {
                            }
                        });
            } else {
                if (isSelectonAccepted) {
                    saveTimeStandardsSelection(selectedTimeStandards);
                } else {
                    DialogHelper.displayConfirmDialog(getActivity(),
                            UIHelper.getResourceString(getContext(), R.string.label_save_selection),
                            UIHelper.getResourceString(getContext(), R.string.message_save_selected_time_standards_confirmation),
                            UIHelper.getResourceString(getContext(), R.string.label_save),
                            UIHelper.getResourceString(getContext(), R.string.label_cancel),
                            new ConfirmDialog.ConfirmDialogListener() {
                                @Override
                                public void onOKButtonClicked() {
                                    saveTimeStandardsSelection(selectedTimeStandards);
                                }

                                @Override
                                public void onCancelButtonClicked() {
                                }
                            },
                            UIHelper.getResourceString(getContext(), R.string.label_discard),
                            new java.lang.Runnable() {
                                @Override
                                public void run() {
                                    quitWithoutSaving();
                                }
                            });
                }
            }
        } else {
            quitWithoutSaving();
        }
    }
}
