package com.elrafen.mainset.camera;

/**
 * State of a camera: idle, previewing, counting down to a recording, recording, stopped after a
 * recording, paused, or failed.
 */
public enum CameraState {
    Idle,
    Previewing,
    CountDown,
    Recording,
    Stop,
    Pause,
    Error
}
