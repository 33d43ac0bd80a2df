/*
 * Presents a choice between starting order and finishing order for test-set timing and reports the
 * pick through InterfaceTestSetPassModeDialog. The mode given to the constructor only preselects a
 * radio button in onCreateView. After that, onClick keeps the two radio buttons mutually
 * exclusive, and on confirm it derives the mode from whichever one is checked before dismissing.
 */
package com.elrafen.swimcore.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.dialogs.BaseDialog;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.swimcore.R;

public class TestSetPassModeDialog extends BaseDialog implements View.OnClickListener {
    private RadioButton radioFinishing, radioStarting;
    private ODButton btnCancel, btnConfirm;
    private LinearLayout btnFinishOrder, btnStartOrder;

    private InterfaceTestSetPassModeDialog listener;
    /**
     * Defaults to FINISH_ORDER when the no-argument constructor is used; clicks never write back
     * to this field.
     */
    private Constants.TEST_SET_TIMING_PASS_MODE passMode = Constants.TEST_SET_TIMING_PASS_MODE.FINISH_ORDER;

    public TestSetPassModeDialog(){
    }

    public TestSetPassModeDialog(Constants.TEST_SET_TIMING_PASS_MODE passMode){
        this.passMode = passMode;
    }

    public InterfaceTestSetPassModeDialog getListener() {
        return listener;
    }

    public void setListener(InterfaceTestSetPassModeDialog listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.test_set_timing_pass_order, container, false);


        radioFinishing = (RadioButton) view.findViewById(R.id.radioFinishing);
        radioStarting = (RadioButton) view.findViewById(R.id.radioStarting);

        btnCancel = (ODButton) view.findViewById(R.id.btn_cancel);
        btnConfirm = (ODButton)view.findViewById(R.id.btn_done);

        btnFinishOrder = (LinearLayout)view.findViewById(R.id.btnFinishOrder);
        btnStartOrder = (LinearLayout)view.findViewById(R.id.btnStartOrder);

        btnFinishOrder.setOnClickListener(this);
        btnStartOrder.setOnClickListener(this);
        radioFinishing.setOnClickListener(this);
        radioStarting.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        // Only START_ORDER selects the starting option; any other value, including null, falls
        // through to finishing order.
        if(passMode == Constants.TEST_SET_TIMING_PASS_MODE.START_ORDER){
            radioStarting.setChecked(true);
        }
        else{
            radioFinishing.setChecked(true);
        }

        TextView tvStartingOrder = (TextView)view.findViewById(R.id.tvStartingOrder);
        tvStartingOrder.setText(UIHelper.getResourceString(R.string.starting_order));

        TextView tvFinishOrder = (TextView)view.findViewById(R.id.tvFinishOrder);
        tvFinishOrder.setText(UIHelper.getResourceString(R.string.finishing_order));

        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each layout row shares a branch with its radio button, so tapping either selects that
        // option; both buttons are set explicitly so exactly one stays checked.
        if (id == R.id.btnFinishOrder || id == R.id.radioFinishing) {
            radioFinishing.setChecked(true);
            radioStarting.setChecked(false);
        } else if (id == R.id.btnStartOrder || id == R.id.radioStarting) {
            radioFinishing.setChecked(false);
            radioStarting.setChecked(true);
        } else if (id == R.id.btn_cancel) {
            // Cancel closes without calling the listener, so the caller keeps its previous mode.
            dismiss();
        } else if (id == R.id.btn_done) {
            // A checked starting button maps to START_ORDER and anything else to FINISH_ORDER;
            // without a listener the choice is dropped, but the dialog still closes.
            if(listener != null){
                listener.setPassMode(radioStarting.isChecked() ? Constants.TEST_SET_TIMING_PASS_MODE.START_ORDER : Constants.TEST_SET_TIMING_PASS_MODE.FINISH_ORDER );
            }
            dismiss();
        }
    }

    @Override
    protected boolean shouldTransparentWindow() {
        return true;
    }

    public interface InterfaceTestSetPassModeDialog {
        /**
         * Called at most once per confirm, before the dialog is dismissed.
         */
        void setPassMode(Constants.TEST_SET_TIMING_PASS_MODE passMode);
    }
}
