/*
 * Provides a header row with a server and a me attendance checkbox where checking one unchecks the
 * other, and reports the resulting choice to an attached handler. Constructors inflate the layout
 * and wire both boxes to one shared listener; each user change goes through setEventFromCheckBox.
 * Callers can sync both boxes silently or disable them, and subclasses can swap the layout, pair
 * lookup or event delivery.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompareAttendanceTitleView<T extends ICompareAttendanceTitle> extends LinearLayout {
    /**
     * Maps each checkbox id to the opposite checkbox, used to clear the partner.
     */
    protected Map<Integer, CheckBox> mapSelect = new HashMap<>();
    private CheckBox cbAttendanceServer;
    private CheckBox cbAttendanceMe;
    private List listIdCheckBox = new ArrayList();
    private T comAttenTitleEvent;

    public CompareAttendanceTitleView(Context context) {
        super(context);
        initSelf();
    }

    public CompareAttendanceTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf();
    }

    public CompareAttendanceTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSelf();
    }

    /**
     * Set by a field initializer, which runs before the constructor body, so it already exists
     * when initSelf attaches it.
     */
    protected CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            setEventFromCheckBox(compoundButton.getId(), isChecked);
        }
    };

    public void setComAttenTitleEvent(T event) {
        comAttenTitleEvent = event;
    }

    public T getComAttenTitleEvent() {
        return comAttenTitleEvent;
    }

    /**
     * Only the two mapped ids are handled. Checking a box clears its partner with the listener
     * detached, so the partner's change does not call back in here; unchecking leaves the partner
     * alone. The reported value is NO_SELECT when both are clear, SERVER when the server box is
     * checked, else ME.
     */
    private void setEventFromCheckBox(final int id, boolean isCheck) {
        Pair<CheckBox, CheckBox> pairCheckBox = getPairCheckBox(id);
        if (mapSelect.containsKey(id)) {
            if (isCheck) {
                mapSelect.get(id).setOnCheckedChangeListener(null);
                mapSelect.get(id).setChecked(!isCheck);
                mapSelect.get(id).setOnCheckedChangeListener(onCheckedChangeListener);
            }
            if (getComAttenTitleEvent() != null)
                sendEventToList(id, getComAttenTitleEvent(), (!pairCheckBox.first.isChecked() && !pairCheckBox.second.isChecked()) ? Constants.SELECT_COM_ATTENDANCE.NO_SELECT : (pairCheckBox.first.isChecked() ? Constants.SELECT_COM_ATTENDANCE.SERVER : Constants.SELECT_COM_ATTENDANCE.ME));
        }
    }

    protected void sendEventToList(final int id, T data, Constants.SELECT_COM_ATTENDANCE select) {
        data.attendanceTickCheckbox(select);
    }

    /**
     * Returns the same server/me pair regardless of id.
     */
    protected Pair<CheckBox, CheckBox> getPairCheckBox(final int id) {
        return new Pair<CheckBox, CheckBox>(
                cbAttendanceServer,
                cbAttendanceMe
        );
    }

    protected int getResourcelayout() {
        return R.layout.compare_attendance_title_view;
    }

    protected void initSelf() {
        LayoutInflater.from(getContext()).inflate(getResourcelayout(), this, true);

        cbAttendanceServer = findViewById(R.id.cbAttendanceServer);
        cbAttendanceMe = findViewById(R.id.cbAttendanceMe);
        cbAttendanceServer.setOnCheckedChangeListener(onCheckedChangeListener);
        cbAttendanceMe.setOnCheckedChangeListener(onCheckedChangeListener);

        mapSelect.put(R.id.cbAttendanceServer, cbAttendanceMe);
        mapSelect.put(R.id.cbAttendanceMe, cbAttendanceServer);

        listIdCheckBox.add(R.id.cbAttendanceServer);
        listIdCheckBox.add(R.id.cbAttendanceMe);
    }

    /**
     * Sets both boxes to the given states with the listener detached, so no event reaches the
     * handler.
     */
    public void attendanceItemAllCheck(Pair<Boolean, Boolean> pair) {
        if (cbAttendanceServer.isChecked() != pair.first) {
            cbAttendanceServer.setOnCheckedChangeListener(null);
            cbAttendanceServer.setChecked(pair.first);
            cbAttendanceServer.setOnCheckedChangeListener(onCheckedChangeListener);
        }
        if (cbAttendanceMe.isChecked() != pair.second) {
            cbAttendanceMe.setOnCheckedChangeListener(null);
            cbAttendanceMe.setChecked(pair.second);
            cbAttendanceMe.setOnCheckedChangeListener(onCheckedChangeListener);
        }
    }

    /**
     * Removes the box graphics and detaches the listener, so later state changes send no events.
     */
    public void hideAttendanceCheckBox() {
        cbAttendanceServer.setButtonDrawable(null);
        cbAttendanceMe.setButtonDrawable(null);
        cbAttendanceServer.setOnCheckedChangeListener(null);
        cbAttendanceMe.setOnCheckedChangeListener(null);
    }
}
