/*
 * Drives one camera through the camera2 API for preview and video recording, including high-speed
 * slow-motion capture. onResume starts a background handler thread and opens the first listed
 * camera once the TextureView surface exists; the open path reads the stream configuration and fps
 * range, and the device state callback stores the CameraDevice. startPreview and startRecord each
 * close the current capture session, build a new one over the preview surface (plus the
 * MediaRecorder surface when recording) and start a repeating request once the session is
 * configured. A semaphore from the caller keeps opening and closing apart, and stopPreview closes
 * session, recorder and device before stopping the background thread.
 */
package com.elrafen.mainset.camera;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraConstrainedHighSpeedCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Range;
import android.view.Surface;
import android.view.TextureView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.LogUtil;
import com.vn.daltenor.commons.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class LollipopCamera extends BaseCamera {

    private static final String TAG = "CameraVideoFragment";
    /**
     * Rebuilt on each preview or record start; updatePreview reads this same builder, so it must
     * be set before a session reports onConfigured.
     */
    private CaptureRequest.Builder previewBuilder;
    private Fragment fragment;

    private HandlerThread backgroundThread;
    private Handler backgroundHandler;

    /**
     * Output surfaces for the next capture session; cleared and refilled before each session is
     * created.
     */
    private List<Surface> surfaces = new ArrayList<>();
    private CameraCaptureSession previewSession;
    private CameraDevice cameraDevice;
    private CameraCharacteristics characteristics;

    private StreamConfigurationMap streamConfigurationMap;
    /**
     * Shared with the caller; held from the open request until the device state callback fires,
     * and taken again by closeCamera so a close waits for a pending open.
     */
    private Semaphore cameraOpenCloseLock;
    /**
     * Wraps the TextureView's SurfaceTexture for the current session and is released in
     * closePreviewSession.
     */
    private Surface previewSurface = null;

    /**
     * Set once a high-speed fps range was found; while false, openCameraImpl falls back to the
     * legacy Camera API to fill minFps and maxFps.
     */
    protected boolean minMaxFpsDetected = false;

    public LollipopCamera(Fragment fragment, TextureView autoFitTextureView, Semaphore cameraOpenCloseLock) {
        super(autoFitTextureView);
        this.fragment = fragment;
        this.cameraOpenCloseLock = cameraOpenCloseLock;
    }

    @Override
    public CameraState getState() {
        return cameraState;
    }

    @Override
    protected void unlockAndSetCamera() {

    }

    @Override
    public Activity getActivity() {
        return this.fragment.getActivity();
    }

    @Override
    public void onCameraOpened() {
        // Cached as a Boolean so supportSlowMotion can compute it lazily if this callback has not
        // run yet.
        isSupportHighQualitySlowMotionVideo = hasSupportSlowMotionHighQualityProfile();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        LogUtil.d("Config changed --> " + newConfig);
        // Passing true lets a running preview be rebuilt when the new orientation yields a
        // different video size.
        calculateVideoSizeAndPreviewSize(true);
    }

    @Override
    public void onResume() {
        // Without camera permission neither the thread nor the camera is started, so the matching
        // stopPreview only finds nothing to stop.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startBackgroundThread();
        surfaces.clear();

        // When the screen is turned off and turned back on, the SurfaceTexture is already
        // available, and "onSurfaceTextureAvailable" will not be called. In that case, we can open
        // a camera and start preview from here (otherwise, we wait until the surface is ready in
        // the SurfaceTextureListener).
        if (textureView.isAvailable()) {
            openCamera(this.textureView.getWidth(), this.textureView.getHeight());
        } else {
            textureView.setSurfaceTextureListener(mSurfaceTextureListener);
        }
    }

    @Override
    public void stopPreview() {
        // The camera is closed before the background thread stops, so session and device callbacks
        // posted to its handler can still run while closing.
        super.stopPreview();
        try {
            closeCamera();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
        stopBackgroundThread();
    }

    @Override
    public void onPause() {
        stopPreview();
    }

    private void startBackgroundThread() {
        // Capture session and repeating-request callbacks run on this thread's handler.
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    private void stopBackgroundThread() {
        if (backgroundThread == null) {
            return;
        }

        // quitSafely lets messages already queued run first; join then waits for the thread to
        // end, and the null check turns repeated calls into no-ops.
        backgroundThread.quitSafely();
        try {
            backgroundThread.join();
            backgroundThread = null;
            backgroundHandler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void openCamera(int width, int height) {
        System.out.println("Open camera with preview surface's width = [" + width + "], height = [" + height + "]");
        Activity activity = getActivity();
        // A finishing or detached fragment gets no camera, since the open path needs the Activity
        // for the service and for error dialogs.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            openCameraImpl(width, height);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
    }

    @SuppressLint("MissingPermission")
    private void openCameraImpl(int width, int height) {
        final Activity activity = getActivity();

        CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        boolean lockHeld = false;
        try {
            Log.d(TAG, "tryAcquire");
            // Once the open request is made, the same semaphore is released in the state callback
            // (onOpened, onDisconnected or onError). If the method exits before that, the finally
            // block releases it.
            // If the lock cannot be taken within 2500 ms, a RuntimeException is thrown, and
            // openCamera catches and prints it.
            if (!cameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                throw new RuntimeException("Time out waiting to lock camera opening.");
            }
            lockHeld = true;
            // Always uses the first id the CameraManager lists.
            String cameraId = manager.getCameraIdList()[0];

            characteristics = manager.getCameraCharacteristics(cameraId);

            streamConfigurationMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            Range<Integer>[] highSpeedVideoFpsRangesFor = streamConfigurationMap.getHighSpeedVideoFpsRanges();

            LogUtil.d("highSpeedVideoFpsRangesFor : " + highSpeedVideoFpsRangesFor);
            // Sentinels: if the ranges exist but none is chosen, these stay at the integer
            // extremes instead of holding values from an earlier open.
            minFps = Integer.MAX_VALUE;
            maxFps = Integer.MIN_VALUE;

            if (highSpeedVideoFpsRangesFor != null && highSpeedVideoFpsRangesFor.length > 0) {
                // For example ranges [30,120], [60,240] and [240,240] give [60,240], so minFps
                // becomes 60 and maxFps 240.
                Range<Integer> fpsRangeForSlowMotion = getHighestFpsRange(highSpeedVideoFpsRangesFor);

                if (fpsRangeForSlowMotion != null) {
                    minFps = fpsRangeForSlowMotion.getLower();
                    maxFps = fpsRangeForSlowMotion.getUpper();
                }

                LogUtil.d("Min max fps detected = " + minFps + ",  " + maxFps);
                minMaxFpsDetected = true;
            }


            if (ActivityCompat.checkSelfPermission(this.fragment.getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // This early return still releases the semaphore through the finally block,
                // because lockHeld is true here.
                return;
            }
            if (!minMaxFpsDetected) {
                // The legacy camera is opened by parsing the camera2 id as a decimal integer, and
                // is released before the camera2 open below so the device is free again.
                Camera cam = Camera.open(Integer.parseInt(cameraId, 10));
                initMinMaxFps(cam);
                cam.release();
            }

            LogUtil.d("minFps = " + minFps);
            LogUtil.d("maxFps = " + maxFps);

            // A null handler makes the state callbacks run on the calling thread's looper rather
            // than the background thread.
            manager.openCamera(cameraId, mStateCallback, null);
            // Ownership of the permit now passes to mStateCallback, so the finally block must not
            // release it.
            lockHeld = false;
        } catch (CameraAccessException e) {
            Toast.makeText(activity, "Cannot access the camera.", Toast.LENGTH_SHORT).show();
            activity.finish();
        } catch (NullPointerException e) {
            GuiUtil.showErrorDialog(getActivity(), activity.getResources().getString(R.string.camera_error), new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            });
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera opening.");
        } finally {
            if (lockHeld) {
                cameraOpenCloseLock.release();
            }
        }
    }

    private void closeCamera() {
        try {
            // Blocks without a timeout until any open still in flight has reached its state
            // callback.
            cameraOpenCloseLock.acquire();
            // Session and recorder are shut down before the device they draw frames from.
            closePreviewSession();
            releaseMediaRecorder();
            if (null != cameraDevice) {
                cameraDevice.close();
                cameraDevice = null;
            }
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera closing.");
        } finally {
            cameraOpenCloseLock.release();
        }
    }

    private TextureView.SurfaceTextureListener mSurfaceTextureListener
            = new TextureView.SurfaceTextureListener() {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture,
                                              int width, int height) {
            openCamera(width, height);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture,
                                                int width, int height) {
            // Only the transform is updated; the camera stays open at its current preview size.
            configureTransform(width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            // Returning true tells the TextureView to release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }

    };

    private CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {

        @Override
        public void onOpened(CameraDevice currentCameraDevice) {
            cameraDevice = currentCameraDevice;
            // The permit is released before onCameraOpened, so a closeCamera waiting on it can
            // proceed as soon as the device is stored.
            cameraOpenCloseLock.release();
            onCameraOpened();
        }

        @Override
        public void onDisconnected(CameraDevice currentCameraDevice) {
            cameraOpenCloseLock.release();
            currentCameraDevice.close();
            cameraDevice = null;
            // Clearing the characteristics as well makes the next open reload them for the chosen
            // camera.
            characteristics = null;
        }

        @Override
        public void onError(CameraDevice currentCameraDevice, int error) {
            cameraOpenCloseLock.release();
            currentCameraDevice.close();
            cameraDevice = null;
            characteristics = null;
            Activity activity = LollipopCamera.this.getActivity();
            if (null != activity) {
                // An error on the device ends the hosting Activity; a disconnect does not.
                activity.finish();
            }
        }

    };

    /**
     * Picks the video size from the recorder-capable or high-speed sizes, then a preview size that
     * fits the screen and matches the video size, and updates the view's aspect ratio. With the
     * flag true and a preview running, a changed video size rebuilds the session through one
     * nested call with the flag false, so the recursion stops after one level.
     */
    private void calculateVideoSizeAndPreviewSize(boolean updatePreviewIfVideoSizeChanged) {
        Logger.trace("Calculate video & preview size...");
        try {
            boolean hasSlowMotionMode = slowMotionRecord();

            android.util.Size[] sizes;

            try {
                if (hasSlowMotionMode && supportHighSpeedRecord()) {
                    // High-speed sizes are requested for the detected [minFps, maxFps] range; if
                    // that lookup throws, the catch below falls back to all high-speed sizes, or
                    // to an empty list when not in high-speed mode.
                    sizes = streamConfigurationMap.getHighSpeedVideoSizesFor(new Range<Integer>(minFps, maxFps));
                } else {
                    sizes = streamConfigurationMap.getOutputSizes(MediaRecorder.class);
                }
            } catch (Exception ex) {
                sizes = new android.util.Size[0];
                if (hasSlowMotionMode && supportHighSpeedRecord()) {
                    sizes = streamConfigurationMap.getHighSpeedVideoSizes();
                }
            }

            Point screenSize = getDisplaySize();
            final int width = screenSize.x;
            final int height = screenSize.y;

            boolean isLandscape = isLandscapeRecord();

            LogUtil.d("Is landscape ---> " + isLandscape);

            System.out.println("calculateVideoSizeAndPreviewSize Width: " + width + ", height = " + height);

            Size bkp = this.selectedVideoSize;
            // The previous choice is kept in bkp only to detect a change; on the first call bkp is
            // null and no rebuild is triggered.
            this.selectedVideoSize = chooseVideoSize(fromSize(sizes), isLandscape);

            if (this.selectedVideoSize == null) {
                LogUtil.d("No video size found");
                // previewSize keeps its earlier value when no video size could be chosen.
                return;
            }

            boolean sizeChanged = bkp != null && (this.selectedVideoSize.getWidth() != bkp.getWidth()
                    || this.selectedVideoSize.getHeight() != bkp.getHeight());

            if (updatePreviewIfVideoSizeChanged && sizeChanged && cameraState == CameraState.Previewing) {
                LogUtil.d("Video size change... update preview");
                closePreviewSession();
                calculateVideoSizeAndPreviewSize(false);
                // The nested call has already recomputed previewSize and the aspect ratio, so this
                // call returns without repeating that work.
                startPreviewImpl();

                return;
            }

            sizes = streamConfigurationMap.getOutputSizes(SurfaceTexture.class);

            LogUtil.d("Choosing optimal size for preview...");
            // Preview sizes come from SurfaceTexture outputs, since the preview renders into the
            // TextureView.
            previewSize = chooseOptimalSize(fromSize(sizes), width, height, this.selectedVideoSize, true);

            System.out.println("Video size = " + this.selectedVideoSize);
            System.out.println("Preview size = " + previewSize);
            updateAspectRatio(previewSize);

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts platform sizes to the module's Size type and orders them by descending width, e.g.
     * widths 1280, 1920, 640 become 1920, 1280, 640; Arrays.sort on objects is stable, so equal
     * widths keep their input order.
     */
    Size[] fromSize(android.util.Size[] original) {
        Size[] result = new Size[original.length];

        for (int i = 0; i < original.length; i++) {
            result[i] = new Size(original[i].getWidth(), original[i].getHeight());
        }
        //sort from large to small width
        Arrays.sort(result, new Comparator<Size>() {
            @Override
            public int compare(Size lhs, Size rhs) {
                return rhs.width - lhs.width;
            }
        });
        return result;
    }

    @Override
    public void startPreview(final CameraRecordOptions options) {
        super.startPreview(options);
        // previewSize must already have been computed; otherwise the call only updates the base
        // state and returns.
        if (cameraDevice == null || !textureView.isAvailable() || previewSize == null) {
            return;
        }
        try {
            closePreviewSession();

            // Recomputed with the flag false, since the session was just closed and is rebuilt
            // right below.
            calculateVideoSizeAndPreviewSize(false);

            startPreviewImpl();
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    private void startPreviewImpl() throws CameraAccessException {
        surfaces.clear();
        SurfaceTexture texture = textureView.getSurfaceTexture();
        // The texture buffer is sized to the chosen preview size so the camera writes frames of
        // that size into the view.
        texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
        previewBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
        previewSurface = new Surface(texture);
        surfaces.add(previewSurface);

        previewBuilder.addTarget(previewSurface);

        CameraCaptureSession.StateCallback sessionStateCallback = new CameraCaptureSession.StateCallback() {


            @Override
            public void onConfigured(CameraCaptureSession cameraCaptureSession) {
                LollipopCamera.this.previewSession = cameraCaptureSession;
                // The state is set before updatePreview because updatePreview reads it to choose
                // between normal and high-speed requests.
                cameraState = CameraState.Previewing;
                updatePreview();
                onStateChanged(cameraState);
            }

            @Override
            public void onConfigureFailed(
                    CameraCaptureSession cameraCaptureSession) {
                cameraState = CameraState.Error;
                onStateChanged(cameraState);
            }
        };

        cameraDevice.createCaptureSession(surfaces, sessionStateCallback, backgroundHandler);
    }

    // Update the camera preview. startPreview() needs to be called in advance.
    private void updatePreview() {
        if (null == cameraDevice) {
            return;
        }
        try {
            HandlerThread thread = new HandlerThread("CameraPreview");
            thread.start();
            CaptureRequest.Builder requestBuilder = previewBuilder;

            boolean isRecordingMode = getState() == CameraState.Recording;
            // requestBuilder is the same object as previewBuilder, so the settings applied here
            // are in the request built below.
            setUpCaptureRequestBuilder(previewBuilder);
            final boolean hasVariableBitRateSlowMotionMode = isRecordingMode && slowMotionRecord();

            if (hasVariableBitRateSlowMotionMode && supportHighSpeedRecord() && previewSession instanceof CameraConstrainedHighSpeedCaptureSession) {
                LogUtil.d("setRepeatingBurst...");
                CameraConstrainedHighSpeedCaptureSession captureSession = (CameraConstrainedHighSpeedCaptureSession) previewSession;
                List mPreviewBuilderBurst = captureSession.createHighSpeedRequestList(requestBuilder.build());
                captureSession.setRepeatingBurst(mPreviewBuilderBurst, null, backgroundHandler);
            } else {
                LogUtil.d("setRepeatingRequest...");
                previewSession
                        .setRepeatingRequest(requestBuilder.build(), null, backgroundHandler);
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Always sets automatic control mode; only while recording in high-speed slow motion does it
     * also set the highest high-speed fps range for the chosen video size, continuous video
     * autofocus and auto-flash exposure.
     */
    private void setUpCaptureRequestBuilder(CaptureRequest.Builder builder) {
        builder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
        boolean isRecordingMode = getState() == CameraState.Recording;
        if (isRecordingMode && slowMotionRecord() && supportHighSpeedRecord()) {
            android.util.Size videoSize = new android.util.Size(selectedVideoSize.width, selectedVideoSize.height);
            Range<Integer> fpsRange = getHighestHighSpeedFixedFpsRangeForSize(streamConfigurationMap, videoSize);

            LogUtil.d("Init fps to record high speed " + fpsRange);
            if (fpsRange != null) {
                builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, fpsRange);
            }
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
            builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);

        }
    }

    /**
     * Requires the stream configuration map from openCameraImpl, and true only when it lists at
     * least one high-speed fps range and at least one high-speed size.
     */
    protected boolean supportHighSpeedRecord() {
        boolean result = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        result = result && streamConfigurationMap.getHighSpeedVideoFpsRanges() != null &&
                streamConfigurationMap.getHighSpeedVideoFpsRanges().length > 0 &&
                streamConfigurationMap.getHighSpeedVideoSizes() != null &&
                streamConfigurationMap.getHighSpeedVideoSizes().length > 0;

        return result;
    }

    @Override
    public boolean supportSlowMotion() {
        if (isSupportHighQualitySlowMotionVideo == null) {
            isSupportHighQualitySlowMotionVideo = hasSupportSlowMotionHighQualityProfile();
        }

        // maxFps / minFps is integer division: 120 / 30 gives 4 and passes, while 59 / 30 gives 1
        // and fails; the minFps > 0 test keeps the division from running on zero or on the
        // negative-free fallback.
        return isSupportHighQualitySlowMotionVideo && (supportHighSpeedRecord() || minFps > 0 && maxFps / minFps >= 2.0);
    }

    // Returns the range with the highest upper bound, preferring the lowest lower bound among those.
    private Range<Integer> getHighestFpsRange(Range<Integer>[] fpsRanges) {
        Range<Integer> maxFpsRange = Range.create(fpsRanges[0].getLower(), fpsRanges[0].getUpper());
        for (Range<Integer> fpsRange : fpsRanges) {
            if (fpsRange.getUpper() > maxFpsRange.getUpper()) {
                maxFpsRange = fpsRange;
            }
        }

        for (Range<Integer> fpsRange : fpsRanges) {
            if (fpsRange.getUpper().equals(maxFpsRange.getUpper())) {
                if (fpsRange.getLower() < maxFpsRange.getLower()) {
                    // extend returns the smallest range covering both, here only lowering the
                    // lower bound while the upper bound stays the same.
                    maxFpsRange = maxFpsRange.extend(fpsRange.getLower(), maxFpsRange.getUpper());
                }
            }
        }

        return maxFpsRange;
    }

    private Range<Integer> getHighestHighSpeedFixedFpsRangeForSize(
            StreamConfigurationMap config, android.util.Size size) {
        Range<Integer>[] highSpeedFpsRanges = config.getHighSpeedVideoFpsRangesFor(size);

        LogUtil.d("High speed fps " + highSpeedFpsRanges + " for " + size);

        return getHighestFpsRange(highSpeedFpsRanges);
    }

    @Override
    protected Integer getCameraDeviceId() {
        // Requires an open device; the camera2 id is read as a decimal integer.
        String id = this.cameraDevice.getId();
        return Integer.parseInt(id, 10);
    }

    @Override
    protected boolean prepareVideoRecorder() {
        final Activity activity = getActivity();
        if (null == activity) {
            return false;
        }

        mediaRecorder = new MediaRecorder();
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);

        boolean hasModeSlowMotion = slowMotionRecord();

        if (!hasModeSlowMotion) {
            // Only normal recording uses the camcorder audio source, and in the profile-less path
            // only normal recording gets an audio encoder.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        } else {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        }

        // A path set earlier is reused; a new file path is made only when none is set.
        if (recordFile == null || recordFile.isEmpty()) {
            recordFile = getVideoFilePath(getActivity());
        }

        System.out.println("will save at = " + recordFile);

        CamcorderProfile profile = getRecordProfile();
        LogUtil.d("Record with profile: " + profile);

        if (profile == null) {
            LogUtil.d("Profile is null");
        }

        LogUtil.d("Use profile " + dumpProfile(profile));

        int videoBitRate = 0;
        int videoFrameRate = 0;
        int captureRate = 0;

        if (profile != null) {
            // The profile supplies output format, encoders, bit rate and frame rate, so the manual
            // settings below are skipped.
            this.mediaRecorder.setProfile(profile);
        } else {
            // Without a profile both rates start at maxFps, giving normal-speed recording when
            // slow motion is off.
            videoFrameRate = this.maxFps;
            captureRate = this.maxFps;

            Range<Integer> fpsRangeForSlowMotion = null;
            if (hasModeSlowMotion) {
                if (supportHighSpeedRecord()) {
                    fpsRangeForSlowMotion = getHighestHighSpeedFixedFpsRangeForSize(streamConfigurationMap,
                            new android.util.Size(selectedVideoSize.width, selectedVideoSize.getHeight()));

                    if (fpsRangeForSlowMotion != null) {
                        captureRate = fpsRangeForSlowMotion.getUpper();
                        // For example a high-speed range [120,240] captures at 240 fps and encodes
                        // at 120, so playback runs at half speed.
                        videoFrameRate = fpsRangeForSlowMotion.getLower();
                    }
                }
                if (fpsRangeForSlowMotion == null) {
                    // Without a high-speed range the capture runs at maxFps and the file is
                    // written at half of it, e.g. 60 fps captured and 30 fps stored.
                    captureRate = videoFrameRate;
                    videoFrameRate = (int) (videoFrameRate / 2d);
                }

            }

            LogUtil.d("Capture rate " + captureRate);
            LogUtil.d("Video frame rate " + videoFrameRate);
            // The output format is set before encoders and bit rate, as MediaRecorder requires
            // this order after the sources.
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            videoBitRate = getVideoBitRate(selectedVideoSize, videoFrameRate);
            LogUtil.d("Video bitRate " + videoBitRate);

            mediaRecorder.setVideoEncodingBitRate(videoBitRate);
            mediaRecorder.setVideoFrameRate(videoFrameRate);
            mediaRecorder.setCaptureRate(captureRate);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            if (!hasModeSlowMotion) {
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
        }

        mediaRecorder.setVideoSize(this.selectedVideoSize.getWidth(), this.selectedVideoSize.getHeight());
        mediaRecorder.setOutputFile(this.recordFile);

        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        // Sensor orientations of 90 and 270 map the display rotation through their own tables; any
        // other value leaves the orientation hint unset.
        switch (sensorOrientation) {
            case 90:
                mediaRecorder.setOrientationHint(DEFAULT_ORIENTATIONS.get(rotation));
                break;
            case 270:
                mediaRecorder.setOrientationHint(INVERSE_ORIENTATIONS.get(rotation));
                break;
        }

        try {
            mediaRecorder.prepare();
            return true;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            // A failed prepare releases the recorder here and returns false, so startRecord
            // reports Error.
            releaseMediaRecorder();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            releaseMediaRecorder();
            return false;
        }
    }

    @Override
    public CameraInfo getCameraInfo() {
        CameraInfo cameraInfo = new CameraInfo();
        if (selectedVideoSize != null) {
            cameraInfo.setVideoSize(selectedVideoSize);
        }
        int fpsImpl = getFpsImpl();
        cameraInfo.setVideoFrameRate(fpsImpl);
        return cameraInfo;
    }

    /**
     * Slow motion reports maxFps; otherwise maxFps when it is at most 30, else minFps, e.g. minFps
     * 30 and maxFps 60 report 30.
     */
    private int getFpsImpl() {
        int resultFps;
        if (slowMotionRecord()) {
            resultFps = this.maxFps;
        } else {
            if (this.maxFps <= 30) {
                resultFps = this.maxFps;
            } else {
                resultFps = this.minFps;
            }
        }
        return resultFps;
    }

    @Override
    public void startRecord() {
        if (cameraDevice == null || !textureView.isAvailable() || previewSize == null) {
            return;
        }

        try {
            // The preview session is closed first because recording needs a new session that
            // includes the recorder's surface.
            closePreviewSession();

            if (!prepareVideoRecorder()) {
                releaseMediaRecorder();
                System.out.println("Prepare media recorder failed...");
                cameraState = CameraState.Error;
                onStateChanged(CameraState.Error);
                return;
            }

            System.out.println("Prepare media recorder done...");

            surfaces.clear();
            boolean hasModeSlowMotion = slowMotionRecord();
            previewBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);

            SurfaceTexture texture = textureView.getSurfaceTexture();

            if (hasModeSlowMotion) {
                // In slow-motion mode the preview buffer is given the video size, so preview and
                // recorder surfaces share one size, as a constrained high-speed session expects.
                texture.setDefaultBufferSize(selectedVideoSize.width, selectedVideoSize.height);
            }

            previewSurface = new Surface(texture);
            surfaces.add(previewSurface);

            previewBuilder.addTarget(previewSurface);

            Surface recorderSurface = mediaRecorder.getSurface();
            surfaces.add(recorderSurface);
            // Both surfaces are targets of one request, so each captured frame goes to the view
            // and to the recorder.
            previewBuilder.addTarget(recorderSurface);

            CameraCaptureSession.StateCallback sessionStateCallback = new CameraCaptureSession.StateCallback() {

                @Override
                public void onConfigured(CameraCaptureSession cameraCaptureSession) {
                    LogUtil.d("onConfigured cameraCaptureSession = [" + cameraCaptureSession + "]");

                    LollipopCamera.this.previewSession = cameraCaptureSession;
                    // Recording state is set before updatePreview so it chooses the high-speed
                    // burst path when slow motion applies.
                    cameraState = CameraState.Recording;
                    updatePreview();
                    // Start recording
                    LogUtil.d("Config done. Start record now...");
                    // The recorder starts only after the repeating request is running, so its
                    // surface is already receiving frames.
                    mediaRecorder.start();
                    onStateChanged(cameraState);

                }

                @Override
                public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
                    cameraState = CameraState.Error;
                    onStateChanged(cameraState);
                }
            };

            if (hasModeSlowMotion && supportHighSpeedRecord()) {
                LogUtil.d("Create slow motion capture session...");

                // Constrained high-speed sessions are used only in slow-motion mode and only where
                // high-speed sizes and ranges exist.
                cameraDevice.createConstrainedHighSpeedCaptureSession(this.surfaces, sessionStateCallback, backgroundHandler);
            } else {
                cameraDevice.createCaptureSession(this.surfaces, sessionStateCallback, backgroundHandler);
            }

        } catch (CameraAccessException e) {
            cameraState = CameraState.Error;
            onStateChanged(cameraState);
        }
    }

    /**
     * Stops and closes the current session, logging but not rethrowing each failure so both steps
     * are tried, then releases the preview surface; a second call finds both fields null and does
     * nothing more.
     */
    private void closePreviewSession() {
        if (previewSession != null) {
            try {
                LogUtil.d("Stop repeating preview...");

                this.previewSession.stopRepeating();
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }

            try {
                this.previewSession.close();
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }

            previewSession = null;
        }
        if (this.previewSurface != null) {
            this.previewSurface.release();
        }
        this.previewSurface = null;
    }

    @Override
    public void stopRecord() {
        // A failing stop turns the state into Error, which is still reported to listeners but
        // skips publishing the file.
        cameraState = CameraState.Stop;

        try {
            mediaRecorder.stop();
        } catch (Exception e) {
            cameraState = CameraState.Error;
            e.printStackTrace();
        }

        closePreviewSession();
        onStateChanged(cameraState);
        if (cameraState == CameraState.Error) {
            return;
        }
        // The next session is created only after the recorded file has been published.
        publishCapturedVideo(recordFile, new Runnable() {
            @Override
            public void run() {
                makeNewSession();
            }
        });
    }
}
