/*
 * Provides a waiting overlay for saving test set results. It first shows a spinner with "SAVING
 * RESULTS" progress text; displayMessage swaps the spinner for a coloured text message, and
 * startFrameAnimation swaps back. isDisplayingMessage reports which of the two states is currently
 * visible.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrafen.ondeck.R;

public class TestSetSavingLayer extends WaitingLayer {
    private TextView txtMessage;

    public TestSetSavingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation happens here, right after the base constructor, so all the controls exist
        // before startFrameAnimation touches them.
        inflateContentView();
        this.specificProgressContent = "";
    }

    @Override
    protected void inflateContentView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.test_set_saving_layer, this);

        txtMessage = (TextView) view.findViewById(R.id.txtMessage);
        txtDescription = (TextView) view.findViewById(R.id.txtDescription);
        txtProgress = (TextView) view.findViewById(R.id.txtProgress);
        ltContent = (ViewGroup) view.findViewById(R.id.ltContent);
        imgSpinner = ((ImageView) view.findViewById(R.id.imgSpinner));
        setSpecificProgressContent("SAVING RESULTS");
        startFrameAnimation();
    }

    @Override
    protected void startFrameAnimation() {
        // Hides the message before showing the spinner, so only one of the two states is visible
        // at a time.
        txtMessage.setVisibility(View.GONE);
        ltContent.setVisibility(View.VISIBLE);
        imgSpinner.setVisibility(View.VISIBLE);
        super.startFrameAnimation();
    }

    public boolean isDisplayingMessage() {
        // True from a displayMessage call until the next startFrameAnimation.
        return txtMessage.getVisibility() == View.VISIBLE;
    }

    public void displayMessage(String message, int textColor) {
        ltContent.setVisibility(View.GONE);
        imgSpinner.setVisibility(View.GONE);
        txtMessage.setVisibility(View.VISIBLE);

        txtMessage.setText(message);
        txtMessage.setTextColor(textColor);
    }
}
