package com.elrafen.videotranscoder.engine;

/**
 * The part of the source video (from beginMs to endMs) kept in the output.
 */
public class VideoTrimRange {
    /**
     * Times are in source milliseconds; they are converted to microseconds in long arithmetic, so
     * the int range does not overflow there.
     */
    private final int beginMs;
    private final int endMs;

    public VideoTrimRange(int beginMs, int endMs) {
        this.beginMs = beginMs;
        this.endMs = endMs;
    }

    public int getBeginMs() {
        return beginMs;
    }

    public int getEndMs() {
        return endMs;
    }
}
