/*
 * A certification row that shows either a date with its label and a delete icon, or a prompt when
 * there is no date. Taps on the date, the delete icon and the prompt are passed to a listener.
 * Both constructors inflate the layout straight away, and setListener must be called before any
 * tap, because the click handlers call the listener directly.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.swimcore.R;
import com.vn.daltenor.widget.RelativeLayout;

public class USASCertificationBackStrokeView extends RelativeLayout {
    View label, lblNoDate, icDelete;
    private USASCertificationBackStrokeViewListener listener;
    private TextView txtDate;

    public USASCertificationBackStrokeView(Context context) {
        super(context);
        inflateContentView(context, null);
    }

    public USASCertificationBackStrokeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context, null);
    }

    /**
     * Inflates cert_backstroke into this view and wires the three click handlers. The attrs
     * argument is not used.
     */
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.cert_backstroke, this);
        txtDate = (TextView)rootView.findViewById(R.id.txtDate);
        icDelete = rootView.findViewById(R.id.icDelete);
        lblNoDate = rootView.findViewById(R.id.lblNoDate);
        label = rootView.findViewById(R.id.label);
        txtDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDateClicked();
            }
        });
        icDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteClicked();
            }
        });
        lblNoDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNewCertificationClicked();
            }
        });

        return rootView;
    }

    /**
     * A null or empty date shows only the no-date prompt. Any other value shows the date, the
     * label and the delete icon, and hides the prompt.
     */
    public void setDate(String date){
        boolean hasDate = !TextUtils.isEmpty(date);
        txtDate.setText(date);
        lblNoDate.setVisibility(hasDate ? GONE : VISIBLE);
        txtDate.setVisibility(hasDate ? VISIBLE : GONE);
        label.setVisibility(hasDate ? VISIBLE : GONE);
        icDelete.setVisibility(hasDate ? VISIBLE : GONE);
    }

    public void setListener(USASCertificationBackStrokeViewListener listener) {
        this.listener = listener;
    }

    /**
     * Only the prompt's opacity changes, to half when disabled. Its click still reaches the
     * listener.
     */
    public void setPickDateEnabled(boolean isEnabled){
        lblNoDate.setAlpha(isEnabled ? 1.0f : 0.5f);
    }

    public interface USASCertificationBackStrokeViewListener {
        public void onDateClicked();
        public void onDeleteClicked();
        public void onNewCertificationClicked();
    }
}
