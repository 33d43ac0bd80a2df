/*
 * Shows a backstroke certification date row that switches between an empty prompt and a filled
 * state with the date, its label and a delete icon. setDate chooses the state by whether the
 * string is empty. Taps on the prompt, the date and the delete icon are passed to a listener set
 * through setListener.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.ondeck.R;
import com.vn.daltenor.widget.RelativeLayout;

public class USASCertificationBackStrokeView extends RelativeLayout {
    private TextView txtDate;
    View icDelete;
    View lblNoDate;
    View label;
    private USASCertificationBackStrokeView.USASCertificationBackStrokeViewListener listener;

    public USASCertificationBackStrokeView(Context context) {
        super(context);
        // Both constructors inflate the layout, so the child references exist before any setter is
        // called.
        inflateContentView(context, null);
    }

    public USASCertificationBackStrokeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context, null);
    }

    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.cert_backstroke, this);
        txtDate = (TextView) view.findViewById(R.id.txtDate);
        icDelete = view.findViewById(R.id.icDelete);
        lblNoDate = view.findViewById(R.id.lblNoDate);
        label = view.findViewById(R.id.label);

        // The three handlers call the listener without a null check, so setListener must be called
        // before the row can be tapped.
        txtDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDateClicked();
            }
        });
        icDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDeleteClicked();
            }
        });
        lblNoDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onNewCertificationClicked();
            }
        });
        return view;
    }

    public void setDate(String date){
        // Null and empty both count as no date: the prompt shows and the date, its label and the
        // delete icon are hidden; a non-empty date reverses all four.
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
    public void setPickDateEnabled(boolean pickDateEnabled){
        // Only the prompt's opacity changes, to half when disabled; its click handler still fires.
        lblNoDate.setAlpha(pickDateEnabled ? 1 : 0.5f);
    }
    public interface USASCertificationBackStrokeViewListener{
        void onNewCertificationClicked();
        void onDateClicked();
        void onDeleteClicked();
    }
}
