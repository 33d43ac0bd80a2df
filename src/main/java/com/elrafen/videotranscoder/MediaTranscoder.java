/*
 * Copies the audio and video samples of a file into a new MP4 on a worker thread, cutting them to
 * a time range and retiming them for slow motion. transcodeVideo checks the source, then runs
 * remux on a new thread and reports how it ends: completed, canceled on interrupt, or failed. On
 * cancel or failure it deletes the partial output. remux maps each audio or video track to a muxer
 * track, seeks to the trim begin and walks the samples. It takes each output time from outputTime
 * and posts progress through the main-thread handler.
 */
package com.elrafen.videotranscoder;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;

import com.elrafen.videotranscoder.engine.SlomoSection;
import com.elrafen.videotranscoder.engine.VideoTrimRange;
import com.elrafen.videotranscoder.format.MediaFormatStrategy;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Makes an edited copy of a video in the background: only the trim range is kept, and the
 * slow-motion section is played slower (its video frames are spread over speed times the time;
 * its sound is left out). The samples are copied as they are (MP4 remux), so the output keeps
 * the source's encoding. The listener is told of progress and of the end on the main thread.
 */
public class MediaTranscoder {

    public interface Listener {
        /** progress from 0 to 1 */
        void onTranscodeProgress(double progress);

        void onTranscodeCompleted();

        void onTranscodeCanceled();

        void onTranscodeFailed(Exception exception);
    }

    private static final String TRANSCODED_SUFFIX = "_transcoded";
    /**
     * Each sample is read whole into this one 2 MiB buffer, which every sample reuses.
     */
    private static final int BUFFER_SIZE = 2 * 1024 * 1024;
    private static MediaTranscoder instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MediaTranscoder() {
    }

    public static synchronized MediaTranscoder getInstance() {
        if (instance == null) {
            instance = new MediaTranscoder();
        }
        return instance;
    }

    /**
     * The output file name for a source file: "clip.mp4" gives "clip_transcoded.mp4".
     */
    public static String getTranscodeFileName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // Only the last extension is cut, and a leading dot doesn't count: "a.b.mov" gives
        // "a.b_transcoded.mp4" and ".clip" gives ".clip_transcoded.mp4".
        String base = dot > 0 ? fileName.substring(0, dot) : fileName;
        return base + TRANSCODED_SUFFIX + ".mp4";
    }

    /**
     * Starts making outPath from inPath; throws at once when the source cannot be read.
     */
    public void transcodeVideo(final String inPath, final String outPath, final MediaFormatStrategy strategy,
                               final Listener listener) throws IOException {
        // Only this check fails at once; later errors reach the listener through
        // onTranscodeFailed.
        if (!new File(inPath).canRead()) {
            throw new IOException("Cannot read " + inPath);
        }
        new Thread(() -> {
            try {
                remux(inPath, outPath, strategy, listener);
                mainHandler.post(listener::onTranscodeCompleted);
            } catch (InterruptedException e) {
                new File(outPath).delete();
                mainHandler.post(listener::onTranscodeCanceled);
            } catch (final Exception e) {
                new File(outPath).delete();
                mainHandler.post(() -> listener.onTranscodeFailed(e));
            }
        }, "MediaTranscoder").start();
    }

    @SuppressLint("WrongConstant")
    private void remux(String inPath, String outPath, MediaFormatStrategy strategy, final Listener listener)
            throws IOException, InterruptedException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(inPath);
            muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

            int trackCount = extractor.getTrackCount();
            int[] outTrack = new int[trackCount];
            boolean[] isVideo = new boolean[trackCount];
            long durationUs = 0;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                // Tracks that are neither audio nor video keep -1 and are never selected, so they
                // yield no samples.
                outTrack[i] = -1;
                if (mime == null || !(mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    continue;
                }
                isVideo[i] = mime.startsWith("video/");
                // The rotation has to reach the muxer before start.
                if (isVideo[i] && format.containsKey(MediaFormat.KEY_ROTATION)) {
                    muxer.setOrientationHint(format.getInteger(MediaFormat.KEY_ROTATION));
                }
                if (format.containsKey(MediaFormat.KEY_DURATION)) {
                    durationUs = Math.max(durationUs, format.getLong(MediaFormat.KEY_DURATION));
                }
                outTrack[i] = muxer.addTrack(format);
                extractor.selectTrack(i);
            }
            muxer.start();

            VideoTrimRange trim = strategy == null ? null : strategy.getTrimRange();
            SlomoSection slomo = strategy == null ? null : strategy.getSlomoSection();
            long beginUs = trim == null ? 0 : trim.getBeginMs() * 1000L;
            long endUs = trim == null ? Long.MAX_VALUE : trim.getEndMs() * 1000L;
            // Length of the kept part, used for progress: trim 2000–7000 ms of a 10 s file gives
            // 7,000,000 - 2,000,000 = 5,000,000 µs. With no known duration, only the trim end
            // bounds it, and the floor of 1 keeps the division defined.
            long totalUs = Math.max(1, Math.min(endUs, durationUs > 0 ? durationUs : endUs) - beginUs);
            if (beginUs > 0) {
                // Lands on the sync sample at or before the begin, and beginUs moves back to it so
                // the output opens on that frame and its times count from there. A begin of
                // 2,000,000 with a sync sample at 1,500,000 starts the copy 0.5 s early; totalUs
                // keeps the earlier value.
                extractor.seekTo(beginUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                long seekedUs = extractor.getSampleTime();
                if (seekedUs >= 0 && seekedUs < beginUs) {
                    beginUs = seekedUs;
                }
            }

            ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            double lastProgress = -1;
            while (true) {
                // An interrupt of the worker thread is checked once per sample and ends in
                // onTranscodeCanceled.
                if (Thread.interrupted()) {
                    throw new InterruptedException();
                }
                int track = extractor.getSampleTrackIndex();
                if (track < 0) {
                    break;
                }
                long sampleTime = extractor.getSampleTime();
                // The first sample past the trim end, whatever its track, ends the copy.
                if (sampleTime > endUs) {
                    break;
                }
                if (outTrack[track] >= 0 && sampleTime >= beginUs) {
                    long outTime = outputTime(sampleTime, beginUs, slomo, isVideo[track]);
                    if (outTime >= 0) {
                        info.offset = 0;
                        info.size = extractor.readSampleData(buffer, 0);
                        info.presentationTimeUs = outTime;
                        info.flags = extractor.getSampleFlags();
                        if (info.size > 0) {
                            muxer.writeSampleData(outTrack[track], buffer, info);
                        }
                    }
                    final double progress = Math.min(1d, (double) (sampleTime - beginUs) / totalUs);
                    // Progress is posted only after it grows by at least 1%, so about a hundred
                    // posts at most; the -1 start makes the first sample post.
                    if (progress - lastProgress >= 0.01) {
                        lastProgress = progress;
                        mainHandler.post(() -> listener.onTranscodeProgress(progress));
                    }
                }
                extractor.advance();
            }
            muxer.stop();
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    // A failure while releasing is swallowed so it can't replace an exception
                    // already leaving the try.
                    muxer.release();
                } catch (IllegalStateException ignored) {
                }
            }
        }
    }

    /**
     * Where a sample of the source lands in the output, or -1 to leave it out: times count from
     * the trim begin; inside the slow-motion section video frames are spread over speed times the
     * time and sound is left out; after it, everything moves later by the time added.
     */
    private static long outputTime(long sampleTimeUs, long beginUs, SlomoSection slomo, boolean isVideo) {
        long t = sampleTimeUs - beginUs;
        // With no section, or a speed of 1 or less, times are only shifted by the begin.
        if (slomo == null || slomo.getSpeed() <= 1) {
            return t;
        }
        long startUs = Math.max(0, slomo.getStartMs() * 1000L - beginUs);
        long endUs = Math.max(startUs, slomo.getEndMs() * 1000L - beginUs);
        int speed = slomo.getSpeed();
        if (t < startUs) {
            return t;
        }
        if (t <= endUs) {
            // With begin 0, a section of 2000–4000 ms and speed 4, video at 3,000,000 µs lands at
            // 2,000,000 + 1,000,000 * 4 = 6,000,000; audio inside the section returns -1 and is
            // skipped.
            return isVideo ? startUs + (t - startUs) * speed : -1;
        }
        // Later samples move by the 2,000,000 * 3 = 6,000,000 µs added, so 5,000,000 becomes
        // 11,000,000.
        return t + (endUs - startUs) * (speed - 1);
    }
}
