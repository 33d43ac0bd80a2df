/*
 * Lets callers check and stop playback in views that play media.
 */
package com.elrafen.mainset.ui.views.content;

public interface IPlaybackContentItemView {
    boolean isPlaying();

    void stop();

}
