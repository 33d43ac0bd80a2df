/*
 * Shows a single-choice attendance picker with six toggles in a container, each of which can also
 * be chosen through a second tap target, and reports the chosen IAttendanceState to a listener.
 * onCreateView finds the views and routes every click into attendanceClicked, which clears all
 * toggles under the container, checks one and records its state in selectedType. onStart redraws
 * the toggles from selectedType, defaulting to the cached IN state, and the Done button hands
 * selectedType back. States are matched by equals against CacheDataManager lookups, so the toggle
 * shown for a state depends on those lookups returning equal objects.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elrafen.core.R;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.AttendanceType;
import com.elrafen.ondeck.ui.widgets.ODToggleButton;

public class PickAttendanceDialog extends PickBaseDialog {
    private ODToggleButton tgl12;
    private ODToggleButton tgl14;
    private ODToggleButton tgl34;
    private ODToggleButton tglIn;
    private ODToggleButton tglOut;
    private ODToggleButton tglExcused;
    /**
     * Hides the inherited ltContainer of the same name; this one is set in onCreateView and is the
     * root that resetSelection clears.
     */
    private LinearLayout ltContainer;
    /**
     * Current pick. It is null until the constructor, a click or the IN fallback in onStart sets
     * it.
     */
    private IAttendanceState selectedType;
    /**
     * Separate from the inherited listener field: setListener, getListener and the Done and Cancel
     * handlers here use only this typed one.
     */
    private PickAttendanceDialogListener listener;

    /**
     * Used when the framework recreates the fragment; selectedType then starts null, so onStart
     * selects IN.
     */
    public PickAttendanceDialog() {
    }

    /**
     * The state passed here is shown as the initial selection when the dialog starts.
     */
    public PickAttendanceDialog(IAttendanceState type) {
        this.selectedType = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dlgView = inflater.inflate(R.layout.practice_pick_attendance_dlg, container, false);

        this.tgl12 = (ODToggleButton) dlgView.findViewById(R.id.rdo12);
        this.tgl14 = (ODToggleButton) dlgView.findViewById(R.id.rdo14);
        this.tgl34 = (ODToggleButton) dlgView.findViewById(R.id.rdo34);
        this.tglIn = (ODToggleButton) dlgView.findViewById(R.id.rdoIn);
        this.tglOut = (ODToggleButton) dlgView.findViewById(R.id.rdoOut);
        this.tglExcused = (ODToggleButton) dlgView.findViewById(R.id.rdoExcused);
        this.ltContainer = (LinearLayout) dlgView.findViewById(R.id.container);

        View btnDone = dlgView.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    // Passes whatever was last picked or preset, or IN if there was neither;
                    // it may be null if the cache has no IN type.
                    listener.onDoneButtonClicked(selectedType);
                }
            }
        });

        // Each state is wired twice, on its toggle and on a separate btn view, with identical
        // handlers, so tapping either one selects the same toggle and state.
        tglIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attendanceClicked(tglIn, CacheDataManager.getAttendanceTypeByType(AttendanceType.ATTENDANCE_TYPE.IN));
            }
        });
        dlgView.findViewById(R.id.btnIn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attendanceClicked(tglIn, CacheDataManager.getAttendanceTypeByType(AttendanceType.ATTENDANCE_TYPE.IN));
            }
        });

        tglExcused.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attendanceClicked(tglExcused, CacheDataManager.getAttendanceTypeByType(AttendanceType.ATTENDANCE_TYPE.EXCUSED));
            }
        });
        dlgView.findViewById(R.id.btnExcused).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attendanceClicked(tglExcused, CacheDataManager.getAttendanceTypeByType(AttendanceType.ATTENDANCE_TYPE.EXCUSED));
            }
        });

        tglOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attendanceClicked(tglOut, CacheDataManager.getAttendanceTypeByType(AttendanceType.ATTENDANCE_TYPE.OUT));
            }
        });
        dlgView.findViewById(R.id.btnOut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attendanceClicked(tglOut, CacheDataManager.getAttendanceTypeByType(AttendanceType.ATTENDANCE_TYPE.OUT));
            }
        });

        // tgl14 maps to QUARTER, tgl12 to HALF and tgl34 to QUARTER_HALF, the same pairs that
        // checkToggleFor uses.
        tgl14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attendanceClicked(tgl14, CacheDataManager.getAttendanceTypeByType(AttendanceType.ATTENDANCE_TYPE.QUARTER));
            }
        });
        dlgView.findViewById(R.id.btn14).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attendanceClicked(tgl14, CacheDataManager.getAttendanceTypeByType(AttendanceType.ATTENDANCE_TYPE.QUARTER));
            }
        });

        tgl12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attendanceClicked(tgl12, CacheDataManager.getAttendanceTypeByType(AttendanceType.ATTENDANCE_TYPE.HALF));
            }
        });
        dlgView.findViewById(R.id.btn12).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attendanceClicked(tgl12, CacheDataManager.getAttendanceTypeByType(AttendanceType.ATTENDANCE_TYPE.HALF));
            }
        });

        tgl34.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attendanceClicked(tgl34, CacheDataManager.getAttendanceTypeByType(AttendanceType.ATTENDANCE_TYPE.QUARTER_HALF));
            }
        });
        dlgView.findViewById(R.id.btn34).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attendanceClicked(tgl34, CacheDataManager.getAttendanceTypeByType(AttendanceType.ATTENDANCE_TYPE.QUARTER_HALF));
            }
        });

        // Cancel dismisses and notifies without passing a state; selectedType is left as it was.
        View btnCancel = dlgView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancelButtonClicked();
                }
            }
        });

        this.expandViewByWidth(dlgView);
        return dlgView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so the toggles are redrawn from the current pick or constructor
        // value, falling back to IN when there is none.
        resetSelection(ltContainer);
        if (selectedType == null) {
            selectedType = CacheDataManager.getAttendanceTypeByType(AttendanceType.ATTENDANCE_TYPE.IN);
            tglIn.setChecked(true);
        } else {
            checkToggleFor(selectedType);
        }
    }

    /**
     * Checks the toggle whose cached state equals the given one, trying IN, EXCUSED, OUT, QUARTER,
     * HALF and QUARTER_HALF in that order; for example, a HALF state checks tgl12. If nothing
     * matches, no toggle ends up checked, because onStart has already cleared them all. state must
     * be non-null, which the branch in onStart guarantees.
     */
    private void checkToggleFor(IAttendanceState state) {
        if (state.equals(CacheDataManager.getAttendanceTypeByType(AttendanceType.ATTENDANCE_TYPE.IN))) {
            tglIn.setChecked(true);
        } else if (state.equals(CacheDataManager.getAttendanceTypeByType(AttendanceType.ATTENDANCE_TYPE.EXCUSED))) {
            tglExcused.setChecked(true);
        } else if (state.equals(CacheDataManager.getAttendanceTypeByType(AttendanceType.ATTENDANCE_TYPE.OUT))) {
            tglOut.setChecked(true);
        } else if (state.equals(CacheDataManager.getAttendanceTypeByType(AttendanceType.ATTENDANCE_TYPE.QUARTER))) {
            tgl14.setChecked(true);
        } else if (state.equals(CacheDataManager.getAttendanceTypeByType(AttendanceType.ATTENDANCE_TYPE.HALF))) {
            tgl12.setChecked(true);
        } else if (state.equals(CacheDataManager.getAttendanceTypeByType(AttendanceType.ATTENDANCE_TYPE.QUARTER_HALF))) {
            tgl34.setChecked(true);
        }
    }

    public void onAttach(Activity activity) {
        // Assigned before super.onAttach so the name is already in place when the inherited
        // onAttach runs.
        dialogName = "PickAttendanceDialog";
        super.onAttach(activity);
    }

    public PickAttendanceDialogListener getListener() {
        return listener;
    }

    public void setListener(PickAttendanceDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Done passes the picked state, which may be null as noted above, and Cancel passes nothing.
     */
    public static interface PickAttendanceDialogListener {
        void onDoneButtonClicked(IAttendanceState attendanceState);

        void onCancelButtonClicked();
    }

    /**
     * Walks the view tree depth-first and unchecks every ODToggleButton at any depth, so toggles
     * nested inside inner layouts are cleared too; other views are skipped.
     */
    private void resetSelection(ViewGroup viewContainer) {
        for (int i = 0; i < viewContainer.getChildCount(); i++) {
            View child = viewContainer.getChildAt(i);
            if (child instanceof ODToggleButton) {
                ((ODToggleButton) child).setChecked(false);
            } else if (child instanceof ViewGroup) {
                resetSelection((ViewGroup) child);
            }
        }
    }

    private void attendanceClicked(ODToggleButton toggle, IAttendanceState attendanceState) {
        // Clearing must come before checking the new toggle, because a toggle inside ltContainer
        // would otherwise be unchecked again; this keeps the clicked toggle as the only checked
        // one.
        resetSelection(ltContainer);
        toggle.setChecked(true);
        this.selectedType = attendanceState;
    }
}
