package com.elrafen.mainset.camera;

/**
 * What the camera records: the video size and frame rate.
 */
public class CameraInfo {
    private Size videoSize = new Size(0, 0);
    private int videoFrameRate;

    public Size getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(Size videoSize) {
        this.videoSize = videoSize;
    }

    /**
     * Frames per second of the recording.
     */
    public int getVideoFrameRate() {
        return videoFrameRate;
    }

    public void setVideoFrameRate(int videoFrameRate) {
        this.videoFrameRate = videoFrameRate;
    }
}
