package com.elrafen.ondeck.activities;

import androidx.appcompat.widget.Toolbar;

import com.elrafen.mainset.ui.activity.CameraActivity;

/**
 * Camera screen of the video producer in the OnDeck app; exposes the inherited toolbar through
 * getCameraToolbar.
 */
public class VideoProducerCameraActivity extends CameraActivity {
    @Override
    public Toolbar getCameraToolbar() {
        return toolbar;
    }
}
