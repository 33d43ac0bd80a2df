// Stand-in for ExoPlayer 2.x at the API level of about 2.5-2.8 (the served 2.14.2 no longer has these
// types/members; the only caller is mainset/ui/views/editor/video/VideoPlayerView):
// the structure of the media being played, as windows.
package com.google.android.exoplayer2;

public abstract class Timeline {

    public abstract int getWindowCount();

    public abstract Window getWindow(int windowIndex, Window window);

    public static final class Window {
        public long durationMs = C.TIME_UNSET;
        public long positionInFirstPeriodMs;

        public long getDurationMs() {
            return durationMs;
        }

        public long getPositionInFirstPeriodMs() {
            return positionInFirstPeriodMs;
        }
    }
}
