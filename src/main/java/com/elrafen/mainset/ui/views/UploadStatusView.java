/*
 * Compound view that inflates upload_status_view into itself and exposes a circular progress view,
 * a message line and a cancel label. Each of the three constructors calls init, so the child
 * references are set before any setter is used.
 */
package com.elrafen.mainset.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsCircleProgressView;

public class UploadStatusView extends LinearLayout {
    MsCircleProgressView circleProgressView;
    private TextView textView;
    private TextView cancelTextView;

    public MsCircleProgressView getCircleProgressView() {
        return circleProgressView;
    }

    public UploadStatusView(Context context) {
        super(context);
        init(null);
    }

    public UploadStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public UploadStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.upload_status_view, this, true);
        circleProgressView = this.findViewById(R.id.circleProgressView);
        textView = this.findViewById(R.id.message);
        cancelTextView = this.findViewById(R.id.cancel);
    }

    public void setEnabledCancel(boolean enabledCancel)
    {
        // GONE rather than INVISIBLE, so a hidden cancel label takes no space.
        cancelTextView.setVisibility(enabledCancel ? VISIBLE : GONE);
    }

    public void setMessage(String text) {
        // The message is set only when the message view was found.
        if(textView != null) {
            textView.setText(text);
        }
    }

}
