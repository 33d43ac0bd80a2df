// Stand-in for ExoPlayer 2.x at the API level of about 2.5-2.8 (the served 2.14.2 no longer has these
// types/members; the only caller is mainset/ui/views/editor/video/VideoPlayerView):
// the playback controls shown over the video.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class PlaybackControlView extends FrameLayout {

    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }

    /**
     * Shows no buttons, unlike the real control view.
     */
    public PlaybackControlView(Context context) {
        super(context);
    }
}
