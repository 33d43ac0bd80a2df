// Stand-in for ExoPlayer 2.x at the API level of about 2.5-2.8 (the served 2.14.2 no longer has these
// types/members; the only caller is mainset/ui/views/editor/video/VideoPlayerView):
// data sources for local files, assets and http(s) with the given user agent.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final Context context;
    private final String userAgent;
    private final DefaultBandwidthMeter bandwidthMeter;

    /**
     * Only stores its arguments and creates no data source.
     */
    public DefaultDataSourceFactory(Context context, String userAgent, DefaultBandwidthMeter bandwidthMeter) {
        this.context = context;
        this.userAgent = userAgent;
        this.bandwidthMeter = bandwidthMeter;
    }
}
