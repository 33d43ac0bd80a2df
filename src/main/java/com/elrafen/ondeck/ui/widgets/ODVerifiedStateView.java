/*
 * Shows either a verified or an unverified label depending on a State, and sends a tap on the
 * whole view to the listener method that matches the current state. The content layout is inflated
 * into this layout itself. When attributes are given, the text and background colour of each label
 * are read from them, with resource colours as fallbacks. Label text and colours can also be set
 * per state afterwards.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.elrafen.core.R;

public class ODVerifiedStateView extends RelativeLayout {
    /**
     * Starts as UNVERIFIED. changeState updates it together with the labels' visibility, and
     * onClick reads it to choose the callback.
     */
    private State state = State.UNVERIFIED;
    private ODTextView ltVerified;
    private ODTextView ltUnverified;
    private OnClickListener clickListener;

    /**
     * This constructor inflates the labels without attributes, so no colours are applied from a
     * layout.
     */
    public ODVerifiedStateView(Context context) {
        super(context);
        inflateContentView(context, null);
    }

    public ODVerifiedStateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflateContentView(context, attrs);
    }

    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater li = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout here and returns this view, so the
        // click handler set below covers the whole component.
        View mainView = li.inflate(R.layout.verified_state_view, this);
        ltVerified = mainView.findViewById(R.id.lblVerified);
        ltUnverified = mainView.findViewById(R.id.lblUnverified);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ODVerifiedStateView);
            int colorId = typedArray.getColor(R.styleable.ODVerifiedStateView_textVerifiedColor,
                    context.getResources().getColor(R.color.primary_blue));
            ltVerified.setTextColor(colorId);

            colorId = typedArray.getColor(R.styleable.ODVerifiedStateView_bgVerifiedColor,
                    context.getResources().getColor(R.color.white));
            ltVerified.setBackgroundColor(colorId);

            colorId = typedArray.getColor(R.styleable.ODVerifiedStateView_textUnverifiedColor,
                    context.getResources().getColor(R.color.black));
            ltUnverified.setTextColor(colorId);

            colorId = typedArray.getColor(R.styleable.ODVerifiedStateView_bgUnverifiedColor,
                    context.getResources().getColor(R.color.unverified_bg));
            ltUnverified.setBackgroundColor(colorId);
        }

        mainView.setOnClickListener(this::onClick);

        return mainView;
    }

    private void onClick(View view) {
        if (clickListener == null) { return; }
        if (state == State.VERIFIED) {
            clickListener.onVerifiedClick(this);
        } else {
            clickListener.onUnverifiedClick(this);
        }
    }

    /**
     * Takes this class's own OnClickListener type, so it sits beside View.setOnClickListener and
     * does not replace the tap handling wired in inflateContentView.
     */
    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void changeState(State state) {
        // A null state is ignored, so the current state and label visibility are kept.
        if (state == null) { return; }

        this.state = state;
        if (state == State.UNVERIFIED) {
            ltVerified.setVisibility(View.GONE);
            ltUnverified.setVisibility(View.VISIBLE);
        } else {
            ltUnverified.setVisibility(View.GONE);
            ltVerified.setVisibility(View.VISIBLE);
        }
    }

    public State getState() {
        return this.state;
    }

    public void setText(String text, State state) {
        // Any state other than UNVERIFIED, including null, selects the verified label; the two
        // colour setters below follow the same rule.
        ODTextView view = state == State.UNVERIFIED ? ltUnverified : ltVerified;
        view.setText(text);
    }

    public void setTextColor(int color, State state) {
        ODTextView view = state == State.UNVERIFIED ? ltUnverified : ltVerified;
        view.setTextColor(color);
    }

    public void setBackgroundColor(int color, State state) {
        ODTextView view = state == State.UNVERIFIED ? ltUnverified : ltVerified;
        view.setBackgroundColor(color);
    }

    public enum State {
        VERIFIED,
        UNVERIFIED
    }

    public interface OnClickListener {
        void onUnverifiedClick(View view);
        void onVerifiedClick(View view);
    }
}
