/*
 * Lets the user choose whether test-set timing passes follow finishing order or starting order.
 * Each choice has two controls: a radio button and a tappable row. The choice is reported through
 * InterfaceTestSetPassModeDialog only when Done is pressed; Cancel reports nothing. The radio
 * checked at first comes from the mode given to the constructor.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.widgets.ODButton;

public class TestSetPassModeDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Finishing order is the default; the constructor that takes a mode replaces it with the value passed in.
     */
    private Constants.TEST_SET_TIMING_PASS_MODE passMode = Constants.TEST_SET_TIMING_PASS_MODE.FINISH_ORDER;

    private InterfaceTestSetPassModeDialog listener;
    private ODButton btnCancel;
    private ODButton btnConfirm;
    private RadioButton radioFinishing;
    private RadioButton radioStarting;
    private LinearLayout btnFinishOrder;
    private LinearLayout btnStartOrder;

    public InterfaceTestSetPassModeDialog getListener() {
        return listener;
    }

    public void setListener(InterfaceTestSetPassModeDialog listener) {
        this.listener = listener;
    }

    public TestSetPassModeDialog() {
    }

    public TestSetPassModeDialog(Constants.TEST_SET_TIMING_PASS_MODE passMode) {
        this.passMode = passMode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.test_set_timing_pass_order, container, false);
        radioFinishing = (RadioButton)view.findViewById(R.id.radioFinishing);
        radioStarting = (RadioButton)view.findViewById(R.id.radioStarting);
        btnCancel = (ODButton)view.findViewById(R.id.btn_cancel);
        btnConfirm = (ODButton)view.findViewById(R.id.btn_done);
        btnFinishOrder = (LinearLayout) view.findViewById(R.id.btnFinishOrder);
        btnStartOrder = (LinearLayout) view.findViewById(R.id.btnStartOrder);
        btnFinishOrder.setOnClickListener(this);
        btnStartOrder.setOnClickListener(this);
        radioFinishing.setOnClickListener(this);
        radioStarting.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        // Any mode other than START_ORDER, null included, opens with finishing order checked.
        if (passMode == Constants.TEST_SET_TIMING_PASS_MODE.START_ORDER) {
            radioStarting.setChecked(true);
        } else {
            radioFinishing.setChecked(true);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        // Each row shares a branch with its radio, and every branch sets both radios, so exactly
        // one is checked after any tap.
        switch (view.getId()) {
            case R.id.btnFinishOrder:
            case R.id.radioFinishing:
                radioFinishing.setChecked(true);
                radioStarting.setChecked(false);
                break;
            case R.id.btnStartOrder:
            case R.id.radioStarting:
                radioFinishing.setChecked(false);
                radioStarting.setChecked(true);
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            // The result is read from radioStarting alone: if it is unchecked, the mode is
            // FINISH_ORDER. The dialog closes even when no listener is set.
            case R.id.btn_done:
                if (listener != null) {
                    listener.setPassMode(radioStarting.isChecked() ? Constants.TEST_SET_TIMING_PASS_MODE.START_ORDER : Constants.TEST_SET_TIMING_PASS_MODE.FINISH_ORDER);
                }
                dismiss();
                break;
        }
    }

    @Override
    protected boolean shouldTransparentWindow() {
        return true;
    }

    /**
     * Receives the confirmed mode once for each Done press.
     */
    public interface InterfaceTestSetPassModeDialog {
        void setPassMode(Constants.TEST_SET_TIMING_PASS_MODE passMode);
    }

}
