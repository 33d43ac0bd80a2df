/*
 * Shows a waiting overlay while race results are saved. It builds on WaitingLayer by inflating its
 * own layout, binding the inherited description, progress, content and spinner fields to it,
 * setting the SAVING RESULTS caption and starting the spinner animation.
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

public class RunMeetTimeRaceSavingLayer extends WaitingLayer {

    public RunMeetTimeRaceSavingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView();
        specificProgressContent = "";
    }

    @Override
    protected void inflateContentView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this layer as root attaches the layout to the layer itself, so the
        // inherited fields point at views inside it.
        View contentView = inflater.inflate(R.layout.run_meet_time_race_saving_layer, this);
        txtDescription = (TextView) contentView.findViewById(R.id.txtDescription);
        txtProgress = (TextView) contentView.findViewById(R.id.txtProgress);
        ltContent = (ViewGroup) contentView.findViewById(R.id.ltContent);
        imgSpinner = (ImageView) contentView.findViewById(R.id.imgSpinner);
        setSpecificProgressContent("SAVING RESULTS");
        startFrameAnimation();
    }
}
