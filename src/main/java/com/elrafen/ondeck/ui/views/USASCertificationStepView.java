/*
 * Draws one step marker in a certification progress row, showing either a step number or a check
 * icon from the same layout.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrafen.ondeck.R;
import com.vn.daltenor.widget.RelativeLayout;

public class USASCertificationStepView extends RelativeLayout {
    private TextView label;
    private ImageView icCheck;

    public USASCertificationStepView(Context context) {
        super(context);
        inflateContentView(context, null);
    }

    public USASCertificationStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context, null);
    }

    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.cert_step, this);
        label = (TextView) view.findViewById(R.id.label);
        icCheck = (ImageView) view.findViewById(R.id.icCheck);
        return view;
    }

    /**
     * Number mode shows the step number, dims it to half opacity when inactive and hides the check
     * icon.
     */
    public void setStep(int stepNumber, boolean active){
        label.setText(String.valueOf(stepNumber));
        label.setVisibility(VISIBLE);
        label.setAlpha(active ? 1f : 0.5f);
        icCheck.setVisibility(GONE);
    }
    /**
     * Check mode hides the number; the icon is drawn at 0.7 opacity when checked and fully opaque
     * when not.
     */
    public void setCheck(boolean checked){
        label.setVisibility(GONE);
        icCheck.setVisibility(VISIBLE);
        icCheck.setAlpha(checked ? 0.7f : 1f);
    }
}
