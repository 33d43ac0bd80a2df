/*
 * Exposes the toolbar field inherited from CameraActivity through getCameraToolbar.
 */
package com.elrafen.sestudio.ui.activities;

import androidx.appcompat.widget.Toolbar;

import com.elrafen.mainset.ui.activity.CameraActivity;

public class SECameraActivity extends CameraActivity {
    @Override
    public Toolbar getCameraToolbar(){
        return toolbar;
    }
}
