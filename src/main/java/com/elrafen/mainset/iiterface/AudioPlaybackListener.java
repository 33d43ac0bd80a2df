/*
 * Callbacks for audio playback state, progress and errors.
 */
package com.elrafen.mainset.iiterface;

public interface AudioPlaybackListener {
    void onPlay();
    void onPause();
    void onProgress(float percentage, long timeMs);
    void onCompletion();
    void onError();
}
