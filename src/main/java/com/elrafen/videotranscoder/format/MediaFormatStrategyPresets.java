/*
 * Wraps plain transcoding parameters in a MediaFormatStrategy. The one factory method captures its
 * five arguments in an anonymous implementation, and each getter hands its value back unchanged.
 */
package com.elrafen.videotranscoder.format;

import com.elrafen.videotranscoder.engine.SlomoSection;
import com.elrafen.videotranscoder.engine.VideoTrimRange;

/**
 * Ready-made transcoding strategies.
 */
public class MediaFormatStrategyPresets {

    /**
     * The app's 720p strategy with an optional slow-motion section and trim range.
     */
    public static MediaFormatStrategy createSlomoAndroid720pStrategy(final int videoBitrate, final int audioBitrate,
                                                                     final int audioChannels, final SlomoSection slomoSection,
                                                                     final VideoTrimRange trimRange) {
        // Nothing is checked or adjusted here. A videoBitrate of Integer.MIN_VALUE, a null slomo
        // section or a null trim range reaches the consumer exactly as passed, and every call
        // returns the same value.
        return new MediaFormatStrategy() {
            @Override
            public int getVideoBitrate() {
                return videoBitrate;
            }

            @Override
            public int getAudioBitrate() {
                return audioBitrate;
            }

            @Override
            public int getAudioChannels() {
                return audioChannels;
            }

            @Override
            public SlomoSection getSlomoSection() {
                return slomoSection;
            }

            @Override
            public VideoTrimRange getTrimRange() {
                return trimRange;
            }
        };
    }
}
