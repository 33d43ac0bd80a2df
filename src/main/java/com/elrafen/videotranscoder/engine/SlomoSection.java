package com.elrafen.videotranscoder.engine;

/**
 * A part of a video (from startMs to endMs of the source) to be played slowed down speed times
 * (2 = half speed).
 */
public class SlomoSection {
    /**
     * Times are in source milliseconds; MediaTranscoder converts them in long arithmetic.
     */
    private final int startMs;
    private final int endMs;
    /**
     * A speed of 1 or less is treated as no slowdown.
     */
    private final int speed;

    public SlomoSection(int startMs, int endMs, int speed) {
        this.startMs = startMs;
        this.endMs = endMs;
        this.speed = speed;
    }

    public int getStartMs() {
        return startMs;
    }

    public int getEndMs() {
        return endMs;
    }

    public int getSpeed() {
        return speed;
    }
}
