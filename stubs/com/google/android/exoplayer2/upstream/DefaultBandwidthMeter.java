// Stand-in for ExoPlayer 2.x at the API level of about 2.5-2.8 (the served 2.14.2 no longer has these
// types/members; the only caller is mainset/ui/views/editor/video/VideoPlayerView):
// estimates bandwidth from the data transferred.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {
}
