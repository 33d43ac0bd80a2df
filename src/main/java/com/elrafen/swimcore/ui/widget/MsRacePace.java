/*
 * A horizontal compound view for choosing a race pace plus a signed whole-number tolerance around
 * it. init inflates R.layout.race_pace into this view and wires three children: the pace spinner,
 * a sign label that flips between plus and minus on each tap, and a number field holding the
 * magnitude. Selecting a non-null pace enables the sign and tolerance controls and passes the
 * tolerance field to GuiUtil.showKeyboard, while a null pace disables them. The sign is kept in
 * signFlag and the magnitude in the field, and getTolerance and setTolerance convert between that
 * pair and one signed int.
 */
package com.elrafen.swimcore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.MsBaseOptionSpinner;
import com.elrafen.mainset.ui.widget.MsNumberEditText;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.swimcore.R;

public class MsRacePace extends LinearLayout {
        private MsBaseOptionSpinner paceView;
        private TextView signView;
        private MsNumberEditText toleranceView;
        /**
         * Indexed by signFlag: index 0 is "+", index 1 is "-".
         */
        private String[] signTexts;
        /**
         * Only ever 0 or 1, so it can index signTexts directly; 0 means a positive tolerance.
         */
        private char signFlag;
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

        /**
         * Shared by all three constructors, so every instance gets the same children, listeners
         * and a starting tolerance of "+0".
         */
        private void init(Context context, AttributeSet attrs) {
                setOrientation(HORIZONTAL);
                signTexts = new String[]{"+", "-"};
                signFlag = 0;

                LayoutInflater inflater = LayoutInflater.from(context);
                // With attachToRoot true the returned view is this layout itself, so the lookups
                // below search this view's own children.
                View layout =  inflater.inflate(R.layout.race_pace, this, true);
                paceView = (MsBaseOptionSpinner) layout.findViewById(R.id.pace);
                paceView.setHasColorOption(true);
                signView = (TextView) layout.findViewById(R.id.paceSign);
                toleranceView = (MsNumberEditText) layout.findViewById(R.id.paceTolerance);
                paceView.setSupportExtraItem(true);
                // This internal listener is the only code that calls onPaceSelected;
                // setOnPaceSelectedListener replaces it.
                paceView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                                // A null item disables the tolerance controls and skips the
                                // keyboard request.
                                BaseOption pace = (BaseOption) paceView.getSelectedItem();
                                onPaceSelected(pace);
                                if(pace != null)
                                        requestFocusOnTolerance();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                                LogUtil.d("MsRacePace, paceView, onNothingSelected");
                        }
                });
                signView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                // XOR with 1 toggles between the two indices: 0 becomes 1 and
                                // shows "-", and a second tap returns to 0 and "+".
                                signFlag ^= 1;
                                signView.setText(signTexts[signFlag]);
                        }
                });
                // Shows "+" and "0", so getTolerance returns 0 before the user enters anything.
                setTolerance(0);
        }

        /**
         * Replaces the listener set in init, so after this call selecting a pace no longer enables
         * the tolerance controls or moves focus unless the new listener does so.
         */
        public void setOnPaceSelectedListener(AdapterView.OnItemSelectedListener listener) {
                paceView.setOnItemSelectedListener(listener);
        }

        public void setToleranceViewEditorActionListener(TextView.OnEditorActionListener listener) {
                toleranceView.setOnEditorActionListener(listener);
        }

        @Override
        public boolean performClick() {
                // && binds tighter than ?:, so a click goes to the spinner only when this view is
                // enabled and the spinner exists; otherwise the default handling runs.
                return isEnabled() && paceView != null ? paceView.performClick() : super.performClick();
        }

        public BaseOption getSelectedPace() {
                return (BaseOption) paceView.getSelectedItem();
        }

        /**
         * Applies the sign to the field's magnitude, for example "-" with 12 in the field gives
         * -12; the int cast drops any fractional part toward zero.
         */
        public int getTolerance() {
                int factor = signFlag == 0 ? +1 : -1;
                return (int)(factor * toleranceView.getValue());
        }

        /**
         * Focusability is cleared together with the enabled state, so a disabled field cannot take
         * focus by touch or by keyboard navigation.
         */
        private void onPaceSelected(BaseOption pace) {
                boolean enabled = pace != null;
                signView.setEnabled(enabled);
                toleranceView.setEnabled(enabled);
                toleranceView.setFocusable(enabled);
                toleranceView.setFocusableInTouchMode(enabled);
        }

        /**
         * Splits a signed value into sign and magnitude: -20 sets signFlag to 1, shows "-" and
         * puts "20" in the field, while 0 counts as positive.
         */
        public void setTolerance(int value) {
                signFlag = (char) (value < 0 ? 1 : 0);
                signView.setText(signTexts[signFlag]);
                toleranceView.setText(String.valueOf(Math.abs(value)));
        }

        public void requestFocusOnTolerance() {
                GuiUtil.showKeyboard(toleranceView);
        }
}
