package com.elrafen.mainset.camera;

/**
 * State of a camera: idle, previewing, counting down to a recording, recording, paused, stopped
 * after a recording, or failed.
 */
public enum CameraState {
    Idle,
    Previewing,
    CountDown,
    Recording,
    Pause,
    Stop,
    /**
     * Error is a camera state here, not an exception.
     */
    Error
}
