/*
 * An attendance settings dialog that adds a default class attendance state (present, absent or no
 * attendance) and an instructors tab to the base dialog. Each of the three radio buttons carries
 * its ClassAttendanceType as a tag; onClick keeps exactly one checked and selectedClassState reads
 * the tag of the checked one. The chosen state is written into the persisted settings object under
 * its own key. It is set as ClassDataManager's default after loading persisted data and after
 * saving, and showSettings reads that default back into the buttons.
 */
package com.elrafen.sestudio.ui.views.providers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.elrafen.attendance.ChooserMode;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.mainset.service.response.Response;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.entities.PersistDataObject;
import com.elrafen.ondeck.ui.viewProviders.BaseAttendanceSettingDialogProvider;
import com.elrafen.sestudio.entities.ClassAttendanceType;
import com.elrafen.sestudio.managers.ClassDataManager;

public class AttendanceSettingDialogProvider extends BaseAttendanceSettingDialogProvider {
    private RadioButton rdoAbsent;
    private RadioButton rdoPresent;
    private RadioButton rdoNoAttendance;
    private LinearLayout llAbsent;
    private LinearLayout llPresent;
    private LinearLayout llNoAttendance;
    /**
     * The instructors tab, checked alongside the base's tab views through setCheckedForTabViews.
     */
    protected RadioButton instructorsView;

    @Override
    protected int getUIResourceId() {
        return R.layout.gm_attendance_settings_dlg;
    }

    @Override
    public void onClick(View v) {
        // A tap on a row layout or on its radio button selects that state and clears the other
        // two, so only one stays checked. A tap on the instructors tab switches to instructor
        // mode.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.llAbsent || id == R.id.rdoAbsent) {
            rdoAbsent.setChecked(true);
            rdoPresent.setChecked(false);
            rdoNoAttendance.setChecked(false);
        } else if (id == R.id.llPresent || id == R.id.rdoPresent) {
            rdoPresent.setChecked(true);
            rdoAbsent.setChecked(false);
            rdoNoAttendance.setChecked(false);
        } else if (id == R.id.llNoAttendance || id == R.id.rdoNoAttendance) {
            rdoNoAttendance.setChecked(true);
            rdoPresent.setChecked(false);
            rdoAbsent.setChecked(false);
        } else if (id == R.id.instructorsView) {
            setCheckedForTabViews(ChooserMode.INSTRUCTOR);
        }
    }

    @Override
    protected void bindUIControlsImpl(ViewGroup rootView) {
        super.bindUIControlsImpl(rootView);

        rdoAbsent = rootView.findViewById(R.id.rdoAbsent);
        rdoPresent = rootView.findViewById(R.id.rdoPresent);
        rdoNoAttendance = rootView.findViewById(R.id.rdoNoAttendance);
        llAbsent = rootView.findViewById(R.id.llAbsent);
        llPresent = rootView.findViewById(R.id.llPresent);
        llNoAttendance = rootView.findViewById(R.id.llNoAttendance);
        rdoAbsent.setOnClickListener(this);
        rdoPresent.setOnClickListener(this);
        rdoNoAttendance.setOnClickListener(this);
        llAbsent.setOnClickListener(this);
        llPresent.setOnClickListener(this);
        llNoAttendance.setOnClickListener(this);


        // The tags carry the state each button stands for; selectedClassState casts them back to
        // IAttendanceState.
        rdoPresent.setTag(ClassAttendanceType.Type.PRESENT);
        rdoAbsent.setTag(ClassAttendanceType.Type.ABSENT);
        rdoNoAttendance.setTag(ClassAttendanceType.Type.REMOVED);

        instructorsView = rootView.findViewById(R.id.instructorsView);
        instructorsView.setOnClickListener(this);
    }

    /**
     * Left empty, so nothing is written to preferences at this step.
     */
    @Override
    protected void saveAttSettingsToPref() {
        // do nothing
    }

    private static final String DEFAULT_CLASS_ATTENDANCE_STATE = "default_class_attendance_state";

    /**
     * Present is checked first, then absent. Otherwise the no-attendance tag is returned, which
     * also happens when no button is checked, giving REMOVED.
     */
    private IAttendanceState selectedClassState() {
        return (IAttendanceState) (this.rdoPresent.isChecked()
                ? this.rdoPresent.getTag()
                : this.rdoAbsent.isChecked()
                    ? this.rdoAbsent.getTag()
                    : this.rdoNoAttendance.getTag());
    }

    @Override
    protected String getKeyAttendanceSetting(){
        // Adds a suffix to the base key so these settings are stored under their own key.
        return PersistDataObject.KEY_ATTENDANCE_SETTINGS + "_SEStudio";
    }

    @Override
    protected PersistDataObject buildPersistDataObject() {
        PersistDataObject persistDataObject = super.buildPersistDataObject();
        // Stores the chosen state's id next to the base values.
        persistDataObject.setValue(DEFAULT_CLASS_ATTENDANCE_STATE, selectedClassState().getId());
        return persistDataObject;
    }

    @Override
    protected void onLoadPersistData(PersistDataObject<Integer> persistDataObject) {
        super.onLoadPersistData(persistDataObject);
        // With no stored id, the default falls back to
        // ClassAttendanceType.attendanceSettingDefaultType().
        Integer defaultState = persistDataObject.getValue(DEFAULT_CLASS_ATTENDANCE_STATE);
        IAttendanceState attendanceState = ClassAttendanceType.attendanceSettingDefaultType();
        ClassDataManager.setDefaultClassAttendanceStateOnRef(defaultState != null
                ? ClassAttendanceType.getAttendanceStateById(defaultState)
                : attendanceState);
    }

    @Override
    protected void onLoadDataAfterSaving(Response response) {
        // Pushes the display, status and default class state to the shared references before the
        // base handles the response.
        ApplicationDataManager.setUserAttendanceDisplaySettingsOnRef(getCurrentDisplay());
        ApplicationDataManager.setUserAttendanceStatusSettingsOnRef(getCurrentStatus());
        ClassDataManager.setDefaultClassAttendanceStateOnRef(selectedClassState());
        super.onLoadDataAfterSaving(response);
    }

    @Override
    protected void showSettings() {
        super.showSettings();
        // Compares by reference with the three constants. A default that matches none leaves all
        // three unchecked, and selectedClassState then reports REMOVED.
        IAttendanceState defaultClassAttendance = ClassDataManager.getDefaultClassAttendanceStateOnRef();
        this.rdoAbsent.setChecked(defaultClassAttendance == ClassAttendanceType.Type.ABSENT );
        this.rdoPresent.setChecked(defaultClassAttendance == ClassAttendanceType.Type.PRESENT );
        this.rdoNoAttendance.setChecked(defaultClassAttendance == ClassAttendanceType.Type.REMOVED );
    }

    // override base
    @Override
    protected void setCheckedForTabViews(ChooserMode chooserMode) {
        // Keeps the instructors tab checked exactly when the mode is instructor.
        super.setCheckedForTabViews(chooserMode);
        instructorsView.setChecked(chooserMode.isInstructor());
    }

    // override base
    @Override
    protected ChooserMode getSelectedChooserMode() {
        // A checked instructors tab takes priority over the base's selected mode.
        if (instructorsView.isChecked())
            return ChooserMode.INSTRUCTOR;
        return super.getSelectedChooserMode();
    }
}
