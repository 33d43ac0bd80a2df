package com.elrafen.videotranscoder.format;

import com.elrafen.videotranscoder.engine.SlomoSection;
import com.elrafen.videotranscoder.engine.VideoTrimRange;

/**
 * What a transcoding makes of a video: the output's target bitrates and audio channels, the part
 * kept (trim range, null for all) and the part slowed down (null for none).
 */
public interface MediaFormatStrategy {
    /** Video bitrate asked for; Integer.MIN_VALUE keeps the source's. */
    int getVideoBitrate();

    /**
     * MediaTranscoder reads only the slow-motion section and the trim range, not the bitrates or
     * channels.
     */
    int getAudioBitrate();

    int getAudioChannels();

    /**
     * Null means no section is slowed.
     */
    SlomoSection getSlomoSection();

    VideoTrimRange getTrimRange();
}
