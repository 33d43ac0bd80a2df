/*
 * Runs an attendance settings dialog: it binds the radio buttons and buttons from a layout, fills
 * them from stored settings and saves what the user picks. The load-persist-data command fetches
 * the stored settings object, converts its values to Integer, pushes them into
 * ApplicationDataManager, then fills the controls through showSettings. The show-setting command
 * fills the controls straight from what ApplicationDataManager already holds. OK writes the chosen
 * day, week, month or list mode to preferences, then saves display and status through
 * ApplicationDataManager; on finish or on error the listener is notified and the target dialog
 * dismissed. Most methods read the controls bound in bindUIControlsImpl, so binding has to happen
 * first.
 */
package com.elrafen.ondeck.ui.viewProviders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrafen.attendance.ChooserMode;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.mainset.service.response.Response;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.PersistDataObject;
import com.elrafen.ondeck.ui.dialogs.AttendanceSettingsDialog;
import com.elrafen.ondeck.ui.helpers.AttendanceTypeHelper;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.commons.UIUtil;

import java.lang.reflect.Type;

/**
 * Subclasses can supply another layout through getUIResourceId and another storage key through
 * getKeyAttendanceSetting, and can override the protected hooks that load, build and read the
 * display and status settings.
 */
public class BaseAttendanceSettingDialogProvider extends BaseTUViewProvider implements View.OnClickListener {
    private GMButton   btnOK, btnCancel, btnHistory;
    private LinearLayout llOut, llIn;
    /**
     * Set from the stored status id in onLoadPersistData, and overwritten with the
     * ApplicationDataManager value in showSettings.
     */
    private IAttendanceState currentState;
    protected View     vListViewDivider;
    protected RadioButton rdoPercent;
    protected RadioButton rdoCount;
    protected RadioButton rdoIn;
    protected RadioButton rdoOut;
    protected RadioButton dayView;
    protected RadioButton weekView;
    protected RadioButton monthView;
    protected RadioButton listView;

    @Override
    protected void bindUIControlsImpl(ViewGroup rootView) {
        rdoPercent = (RadioButton) rootView.findViewById(R.id.rdoPercent);
        rdoCount = (RadioButton) rootView.findViewById(R.id.rdoCount);
        rdoIn = (RadioButton) rootView.findViewById(R.id.rdoIn);
        rdoOut = (RadioButton) rootView.findViewById(R.id.rdoOut);
        dayView = (RadioButton) rootView.findViewById(R.id.dayView);
        weekView = (RadioButton) rootView.findViewById(R.id.weekView);
        monthView = (RadioButton) rootView.findViewById(R.id.monthView);
        listView = (RadioButton) rootView.findViewById(R.id.listView);
        vListViewDivider = rootView.findViewById(R.id.vListViewDivider);
        llIn = (LinearLayout) rootView.findViewById(R.id.llIn);
        llOut = (LinearLayout) rootView.findViewById(R.id.llOut);
        btnOK = (GMButton) rootView.findViewById(R.id.btnOK);
        btnCancel = (GMButton) rootView.findViewById(R.id.btnCancel);
        btnHistory = (GMButton) rootView.findViewById(R.id.btnHistory);

        // Every bound control, including the two row layouts and the three buttons, sends its
        // clicks to onClick, which dispatches on the view id.
        rdoPercent.setOnClickListener(this);
        rdoCount.setOnClickListener(this);
        rdoIn.setOnClickListener(this);
        rdoOut.setOnClickListener(this);
        dayView.setOnClickListener(this);
        weekView.setOnClickListener(this);
        monthView.setOnClickListener(this);
        listView.setOnClickListener(this);
        llIn.setOnClickListener(this);
        llOut.setOnClickListener(this);
        btnOK.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnHistory.setOnClickListener(this);
    }

    @Override
    void executeCommandImpl(String command) {
        // Commands are compared case-insensitively, and any other command is ignored.
        if (AttendanceSettingsDialog.SHOW_SETTING.equalsIgnoreCase(command)) {
            showSettings();
        } else if (AttendanceSettingsDialog.LOAD_PERSIST_DATA.equalsIgnoreCase(command)) {
            loadPersistData();
        }
    }

    @Override
    int getResourceId() {
        return getUIResourceId();
    }

    protected int getUIResourceId() {
        return R.layout.attendance_settings_dlg;
    }

    private void loadPersistData() {
        ApplicationDataManager.loadPersistData(PersistDataObject.KEY_ATTENDANCE_SETTINGS, new ApplicationDataManager.ApplicationDataManagerListener<PersistDataObject>() {
            // The prepare and error hooks do nothing, so showSettings runs only after a load that
            // finishes.
            @Override
            public void loadDataOnPrepare() {
            }

            @Override
            public void loadDataOnFinish(PersistDataObject response) {
                // The anonymous subclass captures PersistDataObject<Integer> as a full generic
                // Type, which Gson needs both to serialise the object and to parse it back.
                Type type = new TypeToken<PersistDataObject<Integer>>() {
                }.getType();
                Gson gson = new Gson();
                // round-trip through JSON so the stored values are read back as Integer
                String jsonConfig = gson.toJson(response, type);
                PersistDataObject<Integer> persistDataObject = gson.fromJson(jsonConfig, type);
                // The stored values reach ApplicationDataManager before showSettings reads them
                // back, so the controls show what was just loaded.
                onLoadPersistData(persistDataObject);
                showSettings();
            }

            @Override
            public void loadDataOnError(String errorCode, String message) {
            }
        }, CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    protected void onLoadPersistData(PersistDataObject<Integer> persistDataObject) {

        // The stored display value is used as an index into ATTENDANCE_DISPLAY_SETTINGS.values(),
        // so a stored 0 selects the first declared constant. A missing key leaves the current
        // display setting as it is.
        Integer defaultDisplaySettings = persistDataObject.getValue(PersistDataObject.ATTENDANCE_SETTINGS_DEFAULT_DISPLAY);
        if (defaultDisplaySettings != null) {
            ApplicationDataManager.setUserAttendanceDisplaySettingsOnRef(Constants.ATTENDANCE_DISPLAY_SETTINGS.values()[defaultDisplaySettings]);
        }

        Integer defaultStatusSettings = persistDataObject.getValue(PersistDataObject.ATTENDANCE_SETTINGS_DEFAULT_STATUS);
        if (defaultStatusSettings != null) {
            // Status is stored as a state id and turned back into a state object through
            // CacheDataManager.
            currentState = CacheDataManager.getAttendanceState(defaultStatusSettings, true);
            ApplicationDataManager.setUserAttendanceStatusSettingsOnRef(currentState);
        }
    }

    /**
     * Runs after a save finishes. It notifies the listener only if it is an
     * AttendanceSettingsDialogListener, and dismisses the target fragment only if it is a
     * DialogFragment; anything else is skipped.
     */
    protected void onLoadDataAfterSaving(Response response) {
        final Fragment targetFragment = getTargetFragment();
        if (getListener() != null && getListener() instanceof AttendanceSettingsDialog.AttendanceSettingsDialogListener) {
            ((AttendanceSettingsDialog.AttendanceSettingsDialogListener) getListener()).onApplyButtonClicked();
        }
        if (targetFragment != null && targetFragment instanceof DialogFragment) {
            ((DialogFragment) targetFragment).dismiss();
        }
    }

    private void savePersistData() {
        // The chooser mode is written to preferences before the save starts, so it is kept even
        // when the save reports an error.
        saveDefaultView();
        // saveAttSettingsToPref is handed to ApplicationDataManager as a callback, separate from
        // the finish and error listener.
        ApplicationDataManager.savePersistData(getKeyAttendanceSetting(), buildPersistDataObject(), this::saveAttSettingsToPref, new ApplicationDataManager.ApplicationDataManagerListener<Response>() {
            @Override
            public void loadDataOnPrepare() {
            }

            @Override
            public void loadDataOnFinish(Response response) {
                onLoadDataAfterSaving(response);
            }

            @Override
            public void loadDataOnError(String errorCode, String message) {
                // On failure the user sees a toast, but the listener is still notified and the
                // dialog dismissed, the same as in onLoadDataAfterSaving.
                UIUtil.toast(getContext(), "Attendance Settings not saved successfully!");
                final Fragment targetFragment = getTargetFragment();
                if (getListener() != null && getListener() instanceof AttendanceSettingsDialog.AttendanceSettingsDialogListener) {
                    ((AttendanceSettingsDialog.AttendanceSettingsDialogListener) getListener()).onApplyButtonClicked();
                }
                if (targetFragment != null && targetFragment instanceof DialogFragment) {
                    ((DialogFragment) targetFragment).dismiss();
                }
            }
        }, CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_saving_data)));
    }

    /**
     * Copies the current selection into ApplicationDataManager: Count checked gives COUNT and
     * anything else PERCENT, and the status follows getCurrentStatus.
     */
    protected void saveAttSettingsToPref() {

        ApplicationDataManager.setUserAttendanceDisplaySettingsOnRef(rdoCount.isChecked() ?
                Constants.ATTENDANCE_DISPLAY_SETTINGS.COUNT : Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT);
        ApplicationDataManager.setUserAttendanceStatusSettingsOnRef(getCurrentStatus());
    }

    protected String getKeyAttendanceSetting() {
        return PersistDataObject.KEY_ATTENDANCE_SETTINGS;
    }

    /**
     * Builds the object to save from the current radio state: the display as its getValue() number
     * and the status as its id, under the same keys that onLoadPersistData reads.
     */
    protected PersistDataObject buildPersistDataObject() {
        PersistDataObject persistDataObject = new PersistDataObject<>();
        persistDataObject.setValue(PersistDataObject.ATTENDANCE_SETTINGS_DEFAULT_DISPLAY, getCurrentDisplay().getValue());
        persistDataObject.setValue(PersistDataObject.ATTENDANCE_SETTINGS_DEFAULT_STATUS, getCurrentStatus().getId());

        return persistDataObject;
    }

    protected IAttendanceState getCurrentStatus() {
        // Only rdoIn is checked here, so when neither In nor Out is checked the result is the Out
        // state.
        return rdoIn.isChecked() ? AttendanceTypeHelper.Companion.attendanceStateIn(true) : AttendanceTypeHelper.Companion.attendanceStateOut(true);
    }

    protected Constants.ATTENDANCE_DISPLAY_SETTINGS getCurrentDisplay() {
        return rdoCount.isChecked() ? Constants.ATTENDANCE_DISPLAY_SETTINGS.COUNT : Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT;
    }

    /**
     * Status and display come from ApplicationDataManager and the chooser mode from preferences.
     * If the display setting is neither PERCENT nor COUNT, both of those buttons end up unchecked.
     */
    protected void showSettings() {
        currentState = ApplicationDataManager.getUserAttendanceStatusSettingsOnRef(true);
        rdoIn.setChecked(currentState.isInType());
        rdoOut.setChecked(currentState.isOutType());

        Constants.ATTENDANCE_DISPLAY_SETTINGS userAttendanceDisplaySettingsOnRef = ApplicationDataManager.getUserAttendanceDisplaySettingsOnRef();
        rdoPercent.setChecked(userAttendanceDisplaySettingsOnRef == Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT);
        rdoCount.setChecked(userAttendanceDisplaySettingsOnRef == Constants.ATTENDANCE_DISPLAY_SETTINGS.COUNT);
        ChooserMode chooserMode = loadDefaultFromPref();
        setCheckedForTabViews(chooserMode);
    }

    /**
     * Sets each tab radio from the mode's flags, so the four radios act as one choice that onClick
     * drives by hand.
     */
    protected void setCheckedForTabViews(final ChooserMode chooserMode) {
        dayView.setChecked(chooserMode.isDay());
        weekView.setChecked(chooserMode.isWeek());
        monthView.setChecked(chooserMode.isMonth());
        listView.setChecked(chooserMode.isList());
    }

    private ChooserMode loadDefaultFromPref() {

        // The chooser.mode preference holds a ChooserMode constant name, and an empty or missing
        // value falls back to DAY. A stored name that matches no constant makes valueOf throw
        // IllegalArgumentException.
        final String modeName = Pref.getInstance(getContext()).get("chooser.mode", "");
        return !TextUtils.isEmpty(modeName) ? ChooserMode.valueOf(modeName) : ChooserMode.DAY;
    }

    private void saveDefaultView() {
        final ChooserMode chooserMode = getSelectedChooserMode();
        Pref.getInstance(getContext()).set("chooser.mode", chooserMode.name());
    }

    /**
     * Week, month and list are tested in that order. If none of them is checked, including when
     * only Day is, the result is DAY.
     */
    protected ChooserMode getSelectedChooserMode() {

        ChooserMode chooserMode = ChooserMode.DAY;
        if (weekView.isChecked()) {
            chooserMode = ChooserMode.WEEK;
        } else if (monthView.isChecked()) {
            chooserMode = ChooserMode.MONTH;
        } else if (listView.isChecked()) {
            chooserMode = ChooserMode.LIST;
        }
        return chooserMode;
    }

    @Override
    public void onClick(View view) {
        // In and Out are kept as a two-way choice by hand: clicking one radio unchecks the other,
        // and tapping a row layout checks its own radio and unchecks the other.
        if (view.getId() == R.id.rdoIn) {
            rdoOut.setChecked(false);
        } else if (view.getId() == R.id.llOut || view.getId() == R.id.llIn) {
            rdoOut.setChecked(view.getId() == R.id.llOut);
            rdoIn.setChecked(view.getId() == R.id.llIn);
        } else if (view.getId() == R.id.rdoOut) {
            rdoIn.setChecked(false);
        } else if (view.getId() == R.id.dayView) {
            setCheckedForTabViews(ChooserMode.DAY);
        } else if (view.getId() == R.id.monthView) {
            setCheckedForTabViews(ChooserMode.MONTH);
        } else if (view.getId() == R.id.weekView) {
            setCheckedForTabViews(ChooserMode.WEEK);
        } else if (view.getId() == R.id.listView) {
            setCheckedForTabViews(ChooserMode.LIST);
        } else if (view.getId() == R.id.btnOK) {
            savePersistData();
        } else if (view.getId() == R.id.btnCancel) {
            final Fragment targetFragment = getTargetFragment();
            if (targetFragment != null && targetFragment instanceof DialogFragment) {
                ((DialogFragment) targetFragment).dismiss();
            }
        } else if (view.getId() == R.id.btnHistory) {
            // History needs the target fragment's activity, so the click does nothing when there
            // is no target fragment. The legend dialog is given an empty callback.
            if (getTargetFragment() == null) {
                return;
            }
            DialogHelper.displayAttendanceHistoryLegendsDialog(getTargetFragment().getActivity(), () -> {
            });
        }
    }
}
