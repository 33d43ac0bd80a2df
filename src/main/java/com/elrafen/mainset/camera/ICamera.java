/*
 * Lifecycle, preview, recording and capability operations that the camera fragment drives, with
 * getState exposing the current CameraState.
 */
package com.elrafen.mainset.camera;

import android.app.Activity;
import android.content.res.Configuration;

public interface ICamera {
    Activity getActivity();
    void startPreview(CameraRecordOptions options);
    void startRecord();
    void stopRecord();
    void stopPreview();
    void onVideoCaptured(String videoUrl);
    CameraState getState();
    void onCameraOpened();
    CameraInfo getCameraInfo();
    boolean supportSlowMotion();
    void onResume();
    void onPause();
    void onConfigurationChanged(Configuration configuration);
}
