package com.elrafen.mainset.camera;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.TextureView;

import com.elrafen.mainset.ui.widget.AutoFitTextureView;
import com.elrafen.mainset.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * What the two camera implementations share: the preview texture, the chosen preview and video
 * sizes, the frame rate range, the MediaRecorder and its output file, and the record options.
 */
public abstract class BaseCamera implements ICamera {
    /**
     * MediaRecorder orientation hints by display rotation, for a sensor mounted at 90 degrees.
     */
    protected static final SparseIntArray DEFAULT_ORIENTATIONS = new SparseIntArray();
    /**
     * MediaRecorder orientation hints by display rotation, for a sensor mounted at 270 degrees.
     */
    protected static final SparseIntArray INVERSE_ORIENTATIONS = new SparseIntArray();

    static {
        // Each quarter turn of the display lowers the hint by 90, mod 360: 90, 0, 270, 180.
        DEFAULT_ORIENTATIONS.append(Surface.ROTATION_0, 90);
        DEFAULT_ORIENTATIONS.append(Surface.ROTATION_90, 0);
        DEFAULT_ORIENTATIONS.append(Surface.ROTATION_180, 270);
        DEFAULT_ORIENTATIONS.append(Surface.ROTATION_270, 180);

        // Same pattern starting from 270: 270, 180, 90, 0.
        INVERSE_ORIENTATIONS.append(Surface.ROTATION_0, 270);
        INVERSE_ORIENTATIONS.append(Surface.ROTATION_90, 180);
        INVERSE_ORIENTATIONS.append(Surface.ROTATION_180, 90);
        INVERSE_ORIENTATIONS.append(Surface.ROTATION_270, 0);
    }

    /**
     * Largest long side of a chosen video size (1080p).
     */
    private static final int MAX_VIDEO_LONG_SIDE = 1920;

    protected TextureView textureView;
    protected int sensorOrientation;
    protected int minFps;
    protected int maxFps;
    protected Size previewSize;
    protected Size selectedVideoSize;
    protected MediaRecorder mediaRecorder;
    /**
     * Null or empty means prepareVideoRecorder makes a new file path.
     */
    protected String recordFile;
    /**
     * Starts Idle, and stopPreview sets it back to Idle.
     */
    protected CameraState cameraState = CameraState.Idle;
    /**
     * Boxed: null means not checked yet, and getRecordProfile treats null the same as false.
     */
    protected Boolean isSupportHighQualitySlowMotionVideo;
    protected CameraRecordOptions recordOptions;

    public BaseCamera(TextureView textureView) {
        this.textureView = textureView;
    }

    public static boolean hasCamera(Context context) {
        // A null context counts as no camera.
        return context != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * Id of the opened camera, as CamcorderProfile takes it.
     */
    protected abstract Integer getCameraDeviceId();

    /**
     * Hands the opened camera to the MediaRecorder (legacy camera API only).
     */
    protected abstract void unlockAndSetCamera();

    /**
     * Called on every state change; hosts override it to update their screen.
     */
    protected void onStateChanged(CameraState state) {
    }

    /**
     * Called with the path of each recorded video; hosts override it.
     */
    @Override
    public void onVideoCaptured(String videoUrl) {
    }

    /**
     * Keeps the options; a recording goes to their output file unless it is empty.
     */
    @Override
    public void startPreview(CameraRecordOptions options) {
        this.recordOptions = options;
        // With no options, or options without a file, any path kept from an earlier recording is
        // dropped here.
        this.recordFile = options == null ? null : options.getOutputFile();
        // before the first preview, the video and preview sizes are worked out for the screen as
        // it stands, as on a configuration change
        if (previewSize == null && getActivity() != null) {
            onConfigurationChanged(getActivity().getResources().getConfiguration());
        }
    }

    @Override
    public void stopPreview() {
        cameraState = CameraState.Idle;
        onStateChanged(cameraState);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // The transform needs the view's size, so it runs only once the texture is available.
        if (textureView != null && textureView.isAvailable()) {
            configureTransform(textureView.getWidth(), textureView.getHeight());
        }
    }

    /**
     * Frame rate of a slow motion video.
     */
    protected int getSlowMotionVideoFrameRate() {
        // Slow motion stores frames at this rate while capturing at maxFps, so a 15 to 30 fps
        // camera plays back 2x slower.
        return minFps;
    }

    /**
     * Reads the lowest and the highest preview frame rate of the camera into minFps and maxFps.
     */
    protected void initMinMaxFps(Camera camera) {
        // With no camera, or parameters that cannot be read, minFps and maxFps keep their previous
        // values (0 before the first read).
        if (camera == null) return;
        List<int[]> ranges;
        try {
            ranges = camera.getParameters().getSupportedPreviewFpsRange();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return;
        }
        if (ranges == null || ranges.isEmpty()) return;
        // Starting from the extremes lets the first range set both values.
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (int[] range : ranges) {
            // The camera gives frame rates multiplied by 1000.
            min = Math.min(min, range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX] / 1000);
            max = Math.max(max, range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX] / 1000);
        }
        // Example: ranges [15000, 15000] and [7500, 30000] give minFps 7 (integer division) and
        // maxFps 30.
        minFps = min;
        maxFps = max;
        LogUtil.d("Camera fps range: " + minFps + " - " + maxFps);
    }

    /**
     * Stays 0 by 0 without an activity, so isLandscapeRecord then reports portrait.
     */
    protected Point getDisplaySize() {
        Point size = new Point();
        Activity activity = getActivity();
        if (activity != null) {
            activity.getWindowManager().getDefaultDisplay().getSize(size);
        }
        return size;
    }

    protected boolean isLandscapeRecord() {
        Point size = getDisplaySize();
        // A square display counts as portrait.
        return size.x > size.y;
    }

    protected boolean slowMotionRecord() {
        // Without options, the recording is not slow motion.
        return recordOptions != null && recordOptions.getRecordMode() == CameraRecordOptions.RecordMode.SlowMotion;
    }

    /**
     * The largest 16:9 size whose long side is at most 1080p; else the largest size within 1080p;
     * else the first one. Null when there is no size.
     */
    protected Size chooseVideoSize(Size[] choices, boolean isLandscape) {
        if (choices == null || choices.length == 0) return null;
        Size best = null;
        for (Size size : choices) {
            int longSide = Math.max(size.getWidth(), size.getHeight());
            int shortSide = Math.min(size.getWidth(), size.getHeight());
            // 16:9 test in integers on the long and short sides: 1920x1080 gives 17280 against
            // 17280, while 1440x1080 gives 12960 against 17280.
            if (longSide <= MAX_VIDEO_LONG_SIDE && longSide * 9 == shortSide * 16) {
                // On equal areas the first size seen is kept, because only a larger area replaces
                // it.
                if (best == null || area(size) > area(best)) best = size;
            }
        }
        // The second pass drops the 16:9 rule but keeps the 1080p cap.
        if (best == null) {
            for (Size size : choices) {
                if (Math.max(size.getWidth(), size.getHeight()) <= MAX_VIDEO_LONG_SIDE
                        && (best == null || area(size) > area(best))) {
                    best = size;
                }
            }
        }
        // Every size is above 1080p here, so the first one is used as given.
        if (best == null) best = choices[0];
        LogUtil.d("Video size for " + (isLandscape ? "landscape" : "portrait") + " recording: " + best);
        return best;
    }

    /**
     * The smallest size that covers the view (width x height, in the camera's landscape
     * orientation) and, with sameRatio, has the aspect ratio of the given size; the largest such
     * size when none covers the view. Null when there is no size.
     */
    protected Size chooseOptimalSize(Size[] choices, int width, int height, Size aspectRatio, boolean sameRatio) {
        if (choices == null || choices.length == 0) return null;
        // Comparing long sides with long sides and short with short makes the match independent of
        // orientation.
        int viewLong = Math.max(width, height);
        int viewShort = Math.min(width, height);
        Size smallestCovering = null;
        Size largest = null;
        for (Size option : choices) {
            // Cross-multiplied in long. Against a 1920x1080 ratio, 1280x720 passes (720*1920 ==
            // 1280*1080) but 1440x1080 does not.
            if (sameRatio && aspectRatio != null
                    && (long) option.getHeight() * aspectRatio.getWidth() != (long) option.getWidth() * aspectRatio.getHeight()) {
                continue;
            }
            // The largest size is tracked only among sizes that pass the ratio test; it is the
            // fallback when none covers the view.
            if (largest == null || area(option) > area(largest)) largest = option;
            int optionLong = Math.max(option.getWidth(), option.getHeight());
            int optionShort = Math.min(option.getWidth(), option.getHeight());
            if (optionLong >= viewLong && optionShort >= viewShort
                    && (smallestCovering == null || area(option) < area(smallestCovering))) {
                smallestCovering = option;
            }
        }
        if (smallestCovering != null) return smallestCovering;
        if (largest != null) return largest;
        // Reached only when no size has the ratio; the retry counts every size, so it always
        // returns one of them.
        return sameRatio ? chooseOptimalSize(choices, width, height, aspectRatio, false) : choices[0];
    }

    private static long area(Size size) {
        // Long keeps width times height from overflowing int.
        return (long) size.getWidth() * size.getHeight();
    }

    /**
     * Fits the texture view to the preview's aspect ratio (turned upright in portrait) and
     * rotates the preview to the display.
     */
    protected void updateAspectRatio(final Size previewSize) {
        if (previewSize == null || textureView == null) return;
        // Posted to the view's queue so it runs on the UI thread.
        textureView.post(new Runnable() {
            @Override
            public void run() {
                if (textureView instanceof AutoFitTextureView) {
                    // Camera sizes are landscape, so in portrait the ratio is turned to make the
                    // view taller than wide.
                    if (isLandscapeRecord()) {
                        ((AutoFitTextureView) textureView).setAspectRatio(previewSize.getWidth(), previewSize.getHeight());
                    } else {
                        ((AutoFitTextureView) textureView).setAspectRatio(previewSize.getHeight(), previewSize.getWidth());
                    }
                }
                configureTransform(textureView.getWidth(), textureView.getHeight());
            }
        });
    }

    /**
     * Rotates and scales the preview on the texture when the display is turned to a side.
     */
    protected void configureTransform(int viewWidth, int viewHeight) {
        Activity activity = getActivity();
        if (textureView == null || previewSize == null || activity == null) return;
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        // The buffer rect is the preview turned upright: its height by its width.
        RectF bufferRect = new RectF(0, 0, previewSize.getHeight(), previewSize.getWidth());
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            // The larger of the two scales fills the whole view, cropping what overflows instead
            // of leaving bars.
            float scale = Math.max((float) viewHeight / previewSize.getHeight(),
                    (float) viewWidth / previewSize.getWidth());
            matrix.postScale(scale, scale, centerX, centerY);
            // ROTATION_90 (1) gives -90 degrees; ROTATION_270 (3) gives 90.
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        } else if (rotation == Surface.ROTATION_180) {
            // On an upside-down display the preview is turned half a turn, with no scaling.
            matrix.postRotate(180, centerX, centerY);
        }
        textureView.setTransform(matrix);
    }

    /**
     * A new mp4 file, named by the time, in the app's movies folder.
     */
    protected String getVideoFilePath(Activity activity) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // Falls back to internal files when external storage gives no directory.
        if (dir == null) dir = activity.getFilesDir();
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }

    /**
     * Whether the camera has a high quality high speed (slow motion) recording profile.
     */
    protected boolean hasSupportSlowMotionHighQualityProfile() {
        try {
            Integer cameraId = getCameraDeviceId();
            // A null id means no camera is open, so there is no profile.
            return cameraId != null && CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_HIGH_SPEED_HIGH);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The recording profile: the high speed one for slow motion when the camera has it, the high
     * quality one otherwise; null when the camera has no such profile.
     */
    protected CamcorderProfile getRecordProfile() {
        Integer cameraId;
        try {
            cameraId = getCameraDeviceId();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
        if (cameraId == null) return null;
        int quality;
        if (slowMotionRecord()) {
            // Slow motion gets a profile only when the high-speed check has returned true;
            // unchecked counts as unsupported.
            if (!Boolean.TRUE.equals(isSupportHighQualitySlowMotionVideo)) return null;
            quality = CamcorderProfile.QUALITY_HIGH_SPEED_HIGH;
        } else {
            quality = CamcorderProfile.QUALITY_HIGH;
        }
        // hasProfile is checked first, so get is asked only for a quality the camera has.
        return CamcorderProfile.hasProfile(cameraId, quality) ? CamcorderProfile.get(cameraId, quality) : null;
    }

    protected String dumpProfile(CamcorderProfile profile) {
        if (profile == null) return "null";
        return "quality=" + profile.quality
                + ", fileFormat=" + profile.fileFormat
                + ", video=" + profile.videoFrameWidth + "x" + profile.videoFrameHeight
                + "@" + profile.videoFrameRate + "fps, codec=" + profile.videoCodec
                + ", bitRate=" + profile.videoBitRate
                + ", audio codec=" + profile.audioCodec + ", bitRate=" + profile.audioBitRate;
    }

    /**
     * Bit rate for H.264 at the size and frame rate (about 0.14 bit per pixel and frame).
     */
    protected int getVideoBitRate(Size size, int frameRate) {
        if (size == null) return 0;
        // Example: 1920x1080 at 30 fps gives about 8.7 Mbit/s. A frame rate below 1 counts as 1,
        // and the long product avoids overflow.
        return (int) (size.getWidth() * (long) size.getHeight() * Math.max(frameRate, 1) * 0.14);
    }

    /**
     * Sets up the MediaRecorder on the legacy camera; false (with the recorder released) when it
     * cannot be prepared.
     */
    protected boolean prepareVideoRecorder() {
        Activity activity = getActivity();
        // Without an activity or a chosen video size, no recorder is created.
        if (activity == null || selectedVideoSize == null) return false;

        boolean slowMotion = slowMotionRecord();
        mediaRecorder = new MediaRecorder();
        // MediaRecorder needs the camera before its sources are set, so this comes first.
        unlockAndSetCamera();
        // Slow motion is video only: it gets neither an audio source nor an audio encoder.
        if (!slowMotion) {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        }
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

        // A generated path stays in recordFile, so later recordings reuse it until startPreview
        // resets it.
        if (recordFile == null || recordFile.isEmpty()) {
            recordFile = getVideoFilePath(activity);
        }

        // Slow motion always takes the manual path below, because it needs its own frame and
        // capture rates.
        CamcorderProfile profile = slowMotion ? null : getRecordProfile();
        LogUtil.d("Use profile " + dumpProfile(profile));
        if (profile != null) {
            // A profile sets format, encoders, bit rates and frame rate together, so none of the
            // manual settings are used.
            mediaRecorder.setProfile(profile);
        } else {
            int frameRate = slowMotion ? getSlowMotionVideoFrameRate() : maxFps;
            // The output format has to be set before the encoders, bit rate and frame rate.
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncodingBitRate(getVideoBitRate(selectedVideoSize, frameRate));
            mediaRecorder.setVideoFrameRate(frameRate);
            if (slowMotion) {
                // Frames are captured at maxFps but stored at the lower slow motion rate, which
                // slows playback.
                mediaRecorder.setCaptureRate(maxFps);
            }
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            if (!slowMotion) {
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
        }
        // Set on both paths, after any profile, so the chosen size is the one recorded.
        mediaRecorder.setVideoSize(selectedVideoSize.getWidth(), selectedVideoSize.getHeight());
        mediaRecorder.setOutputFile(recordFile);
        mediaRecorder.setOrientationHint(sensorOrientation);

        try {
            mediaRecorder.prepare();
            return true;
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
            // A failed prepare leaves no recorder behind.
            releaseMediaRecorder();
            return false;
        }
    }

    protected void releaseMediaRecorder() {
        if (mediaRecorder != null) {
            try {
                // Reset comes before release. Errors are only logged, and the field is still
                // cleared so the next recording starts with a new recorder.
                mediaRecorder.reset();
                mediaRecorder.release();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mediaRecorder = null;
        }
    }

    /**
     * Hands the recorded file to onVideoCaptured, then runs next.
     */
    protected void publishCapturedVideo(String file, Runnable next) {
        // A missing file is not reported, but next still runs.
        if (file != null && new File(file).exists()) {
            onVideoCaptured(file);
        }
        if (next != null) next.run();
    }

    /**
     * Starts a new preview with the same options; the next recording goes to a new file.
     */
    protected void makeNewSession() {
        // startPreview resets recordFile from the options, dropping the path generated for the
        // last recording when the options gave none.
        startPreview(recordOptions);
        // An empty path from the options becomes null; prepareVideoRecorder then makes a new file
        // either way.
        if (recordFile != null && recordFile.isEmpty()) recordFile = null;
    }
}
