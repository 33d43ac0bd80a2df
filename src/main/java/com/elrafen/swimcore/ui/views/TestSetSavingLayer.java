/*
 * Shows a waiting layer with a spinner and a "SAVING RESULTS" progress label, and can replace the
 * spinner with a colored text message. startFrameAnimation and displayMessage switch between these
 * two states, and isDisplayingMessage reports which one is showing.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrafen.ondeck.ui.views.WaitingLayer;
import com.elrafen.swimcore.R;

public class TestSetSavingLayer extends WaitingLayer {
    private TextView txtMessage;

    public TestSetSavingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView();
        specificProgressContent = "";
    }

    @Override
    protected void inflateContentView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.test_set_saving_layer, this);
        txtMessage = (TextView) contentView.findViewById(R.id.txtMessage);
        txtDescription = (TextView) contentView.findViewById(R.id.txtDescription);
        txtProgress = (TextView) contentView.findViewById(R.id.txtProgress);
        ltContent = (ViewGroup) contentView.findViewById(R.id.ltContent);
        imgSpinner = (ImageView) contentView.findViewById(R.id.imgSpinner);
        setSpecificProgressContent("SAVING RESULTS");
        startFrameAnimation();
    }

    @Override
    protected void startFrameAnimation() {
        txtMessage.setVisibility(View.GONE);
        ltContent.setVisibility(View.VISIBLE);
        imgSpinner.setVisibility(View.VISIBLE);
        super.startFrameAnimation();
    }

    /**
     * True from displayMessage until the next startFrameAnimation.
     */
    public boolean isDisplayingMessage() {
        return (txtMessage.getVisibility() == View.VISIBLE);
    }

    /**
     * Hides the spinner and progress content and shows the message in the given color.
     */
    public void displayMessage(String message, int messageColor) {
        ltContent.setVisibility(View.GONE);
        imgSpinner.setVisibility(View.GONE);

        txtMessage.setVisibility(View.VISIBLE);
        txtMessage.setText(message);
        txtMessage.setTextColor(messageColor);
    }
}
