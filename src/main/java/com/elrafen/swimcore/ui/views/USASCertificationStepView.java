/*
 * A step indicator that shows either the step number or a check icon. Each setter hides the other
 * element.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrafen.swimcore.R;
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
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.cert_step, this);
        label = (TextView)rootView.findViewById(R.id.label);
        icCheck = (ImageView) rootView.findViewById(R.id.icCheck);

        return rootView;
    }

    /**
     * Shows the number, at half opacity when the step is not enabled, and hides the check.
     */
    public void setStep(int step, boolean enabled){
        label.setText(String.valueOf(step));
        label.setVisibility(VISIBLE);
        label.setAlpha(enabled ? 1.0f : 0.5f);
        icCheck.setVisibility(GONE);
    }

    /**
     * Hides the number. A highlighted check is drawn at 0.7 opacity, and otherwise it is fully
     * opaque.
     */
    public void setCheck(boolean highlighted){
        label.setVisibility(GONE);
        icCheck.setVisibility(VISIBLE);
        icCheck.setAlpha(highlighted ? 0.7f : 1.0f);
    }

}
