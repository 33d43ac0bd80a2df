// Stand-in for ExoPlayer 2.x at the API level of about 2.5-2.8 (the served 2.14.2 no longer has these
// types/members; the only caller is mainset/ui/views/editor/video/VideoPlayerView):
// the tracks selected for playback.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
