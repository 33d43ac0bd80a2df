/*
 * Compound row for picking a race pace with a signed tolerance. It inflates a layout holding a
 * pace spinner, a sign label and a number field. Picking a pace enables or disables the sign and
 * tolerance views and, when a pace is chosen, opens the keyboard on the tolerance field. Tapping
 * the sign flips signFlag between 0 and 1, and that value indexes signTexts. getTolerance and
 * setTolerance convert between the sign state plus the unsigned field value and a single signed
 * int.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.R;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.LogUtil;

public class MsRacePace extends LinearLayout {
    /**
     * 0 means positive and 1 means negative; it also indexes signTexts directly, so it must stay 0
     * or 1.
     */
    private char signFlag;
    private TextView signView;
    private MsBaseOptionSpinner paceView;
    private MsNumberEditText toleranceView;
    private String[] signTexts;

    public MsBaseOptionSpinner getPaceView() {
        return paceView;
    }

    public MsRacePace(Context context) {
        super(context);
        init(context, null);
    }

    public MsRacePace(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MsRacePace(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);
        this.signTexts = new String[] {
                "+", "-"
        };
        this.signFlag = 0;
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the inflated children are added to this layout and the lookups
        // below search them.
        View raceItemView = inflater.inflate(R.layout.race_pace, this, true);
        this.paceView = (MsBaseOptionSpinner)raceItemView.findViewById(R.id.pace);
        paceView.setHasColorOption(true);
        this.signView = (TextView) raceItemView.findViewById(R.id.paceSign);
        this.toleranceView = (MsNumberEditText) raceItemView.findViewById(R.id.paceTolerance);

        paceView.setSupportExtraItem(true);
        // setOnPaceSelectedListener later replaces this listener, and then the enabling and focus
        // steps below no longer run.
        paceView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                BaseOption pace = (BaseOption) paceView.getSelectedItem();
                onPaceSelected(pace);
                // A null selection disables the tolerance views in onPaceSelected but leaves the
                // keyboard closed.
                if(pace != null) {
                    requestFocusOnTolerance();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                LogUtil.d("MsRacePace, paceView, onNothingSelected");
            }
        });

        this.signView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // XOR with 1 toggles the flag, so 0 becomes 1 and 1 becomes 0, and the label
                // switches between "+" and "-".
                signFlag ^= 0x01;
                signView.setText(signTexts[signFlag]);
            }
        });

        // Puts the sign label and the field into a consistent start state of "+" and "0".
        setTolerance(0);
    }

    public void setOnPaceSelectedListener(AdapterView.OnItemSelectedListener listener) {
        paceView.setOnItemSelectedListener(listener);
    }

    public void setToleranceViewEditorActionListener(TextView.OnEditorActionListener listener) {
        this.toleranceView.setOnEditorActionListener(listener);
    }

    @Override
    public boolean performClick() {
        // Parsed as (isEnabled() && paceView != null) ? ..., so a click on an enabled row opens
        // the spinner and a disabled row falls back to the default click handling.
        return this.isEnabled() && paceView != null ? paceView.performClick() : super.performClick();
    }

    public BaseOption getSelectedPace() {
        return (BaseOption)paceView.getSelectedItem();
    }
    public int getTolerance(){
        // Example: signFlag 1 and a field value of 15 give -15; the int cast drops any fractional
        // part.
        int sign = signFlag == 0 ? 1 : -1;
        return (int) (sign * toleranceView.getValue());
    }

    private void onPaceSelected(BaseOption pace) {
        boolean enabled = (pace != null);
        signView.setEnabled(enabled);
        toleranceView.setEnabled(enabled);
        // Turning focusability off as well keeps a disabled field from taking keyboard focus.
        toleranceView.setFocusable(enabled);
        toleranceView.setFocusableInTouchMode(enabled);
    }

    public void setTolerance(int tolerance) {
        // Example: -20 sets signFlag to 1, shows "-", and writes "20" into the field.
        signFlag = (char) (tolerance < 0 ? 1 : 0);
        signView.setText(signTexts[signFlag]);
        toleranceView.setText(String.valueOf(Math.abs(tolerance)));
    }

    public void requestFocusOnTolerance() {
        GuiUtil.showKeyboard(toleranceView);
    }
}
