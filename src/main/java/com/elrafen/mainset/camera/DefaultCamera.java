/*
 * Runs video preview and recording on the first device camera (index 0) through the older
 * android.hardware.Camera API, drawing into a TextureView and extending BaseCamera's size choice,
 * media recorder and state callbacks. onResume opens the camera once the texture surface exists.
 * startPreview works out the video and preview sizes, applies the preview size and attaches the
 * surface texture. Recording hands the camera to the MediaRecorder through unlockAndSetCamera, and
 * releaseMediaRecorder locks it back. cameraState records the lifecycle, and transitions are
 * reported through onStateChanged. onPause stops the preview, then releases the recorder, then
 * releases the camera.
 */
package com.elrafen.mainset.camera;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.view.TextureView;

import androidx.fragment.app.Fragment;

import com.elrafen.mainset.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class DefaultCamera extends BaseCamera {
    /**
     * Holds camera 0, or null before openCamera succeeds and after releaseCamera.
     * startPreviewImpl, unlockAndSetCamera and stopRecord require it to be non-null.
     */
    Camera camera;
    /**
     * Returned by getState. It is null until the first transition, and it is assigned before each
     * onStateChanged call that reports it.
     */
    CameraState cameraState;

    /**
     * Supplies the Activity used for the window rotation and by the base class.
     */
    Fragment fragment;

    public DefaultCamera(Fragment fragment, TextureView textureView) {
        super(textureView);
        this.fragment = fragment;
        this.textureView = textureView;
    }

    @Override
    protected Integer getCameraDeviceId() {
        // Matches the hard-coded Camera.open(0) and getCameraInfo(0) in openCamera.
        return 0;
    }

    @Override
    public Activity getActivity() {
        return fragment.getActivity();
    }

    /**
     * Releases any earlier handle first, so only one camera is ever held. Any RuntimeException,
     * including the one thrown when there are no cameras, sets Error and returns without calling
     * onCameraOpened. width and height are only logged.
     */
    private void openCamera(int width, int height) {
        releaseCamera();
        try {
            int numberOfCameras = Camera.getNumberOfCameras();
            System.out.println("numberOfCameras = " + numberOfCameras);
            // Throwing here sends the no-camera case down the same Error path as a failed
            // Camera.open.
            if(numberOfCameras == 0) throw new RuntimeException("");

            camera = Camera.open(0);
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(0, cameraInfo);
            int cameraOrientation = getCorrectCameraOrientation(cameraInfo, camera);
            System.out.println("Correct Camera orientation = " + cameraOrientation);
            camera.setDisplayOrientation(cameraOrientation);
            // The inherited sensorOrientation receives the computed display orientation, not the
            // raw cameraInfo.orientation.
            sensorOrientation = cameraOrientation;
        } catch (RuntimeException e) {
            onStateChanged(cameraState = CameraState.Error);
            return;
        }
        System.out.println("Open camera = " + camera + " --> w: " + width + ", h:" + height);
        onCameraOpened();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (camera == null) {
            return;
        }
        // Passing true lets a change of video size restart a preview that is running.
        calVideoSizeAndPreviewSize(true);
    }

    /**
     * Combines the sensor mounting angle with the screen rotation. Back camera example:
     * orientation 90 at ROTATION_90 gives (90-90+360)%360 = 0. Front camera example: orientation
     * 270 at ROTATION_0 gives 270, which is then mirrored to (360-270)%360 = 90.
     */
    private int getCorrectCameraOrientation(Camera.CameraInfo cameraInfo, Camera camera) {
        int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            // An unknown rotation value leaves degrees at 0.
            default:
                break;
        }

        int result;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (cameraInfo.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            result = (cameraInfo.orientation - degrees + 360) % 360;
        }
        return result;
    }

    /**
     * Requires a successful openCamera, because the size calculation and startPreviewImpl both
     * read the camera parameters. The state is set before the sizes are computed, and listeners
     * hear Previewing only after the preview has started.
     */
    @Override
    public void startPreview(
            CameraRecordOptions options
    ) {
        super.startPreview(options);
        cameraState = CameraState.Previewing;
        calVideoSizeAndPreviewSize(false);
        startPreviewImpl();

        onStateChanged(cameraState);
    }

    /**
     * Must run after calVideoSizeAndPreviewSize, because it applies the previewSize chosen there.
     * If setPreviewTexture throws an IOException, the error is only printed and the preview still
     * starts.
     */
    private void startPreviewImpl(){
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(previewSize.getWidth(), previewSize.getHeight());
        camera.setParameters(parameters);

        try {
            camera.setPreviewTexture(textureView.getSurfaceTexture());
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();
    }

    @Override
    public void stopPreview() {
        cameraState = CameraState.Idle;
        // The null check lets onPause call this after a failed open; Idle is reported either way.
        if (camera != null)
            camera.stopPreview();
        onStateChanged(cameraState);
    }

    @Override
    protected void unlockAndSetCamera() {
        // Unlocking lets the MediaRecorder take over the camera; mediaRecorder must already exist.
        camera.unlock();
        mediaRecorder.setCamera(camera);
    }

    @Override
    protected void releaseMediaRecorder(){
        super.releaseMediaRecorder();
        // Relocks the camera so this process can use it again for preview.
        if (camera != null)
            camera.lock();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.release();
            // Nulling the field lets repeated calls and the null checks elsewhere see that the
            // camera is released.
            camera = null;
        }
    }

    @Override
    public CameraInfo getCameraInfo() {
        CameraInfo info = new CameraInfo();
        if(selectedVideoSize != null)
            info.setVideoSize(new Size(selectedVideoSize.getWidth(), selectedVideoSize.getHeight()));
        // maxFps comes from the frame-rate range read in onCameraOpened.
        info.setVideoFrameRate(this.maxFps);
        return info;
    }

    /**
     * Chooses the video size from the supported video sizes, then the preview size nearest the
     * display and that video size. It falls back to 1280x720 for the preview and to the preview
     * size for the video. Finally it updates the aspect ratio. An IllegalStateException from the
     * camera is printed and the sizes are left as they were.
     */
    private void calVideoSizeAndPreviewSize(boolean isStartPreview) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Size> supportedVideoSizes = parameters == null ? null : parameters.getSupportedVideoSizes();
            Point displaySize = getDisplaySize();
            int width1 = displaySize.x;
            int height1 = displaySize.y;

            // For example, a 1920x1080 display is landscape and a 1080x1920 display is not.
            boolean isLandscape = width1 > height1;
            LogUtil.d("Is landscape ---> " + isLandscape);
            // When a device lists no separate video sizes, its preferred preview size for video
            // becomes the only candidate.
            if (CollectionUtils.isEmpty(supportedVideoSizes)) {
                supportedVideoSizes = new ArrayList<>();
                Camera.Size size = parameters == null ? null : parameters.getPreferredPreviewSizeForVideo();
                if (size != null) supportedVideoSizes.add(size);
            }

            System.out.println("calVideoSizeAndPreviewSize Width: " + width1 + ", height = " + height1);

            final Size videoOldSize = selectedVideoSize;
            selectedVideoSize = chooseVideoSize(fromSize(supportedVideoSizes), isLandscape);
            LogUtil.d("Selected video size: " + selectedVideoSize);

            // This is false on the first call because videoOldSize is null. A change from
            // 1920x1080 to 1280x720 makes it true.
            boolean videoSizeChanged = selectedVideoSize != null
                    && videoOldSize != null
                    && (selectedVideoSize.getWidth() != videoOldSize.getWidth()
                    || selectedVideoSize.getHeight() != videoOldSize.getHeight());

            System.out.println("Video size = " + selectedVideoSize);
            List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
            if (supportedPreviewSizes != null) {
                for (Camera.Size size : supportedPreviewSizes) {
                    System.out.println("Supported preview size = " + size.width + ", " + size.height);
                }
            } else {
                LogUtil.d("Preview size not found");
            }
            previewSize = chooseOptimalSize(
                    fromSize(supportedPreviewSizes),
                    width1,
                    height1,
                    selectedVideoSize,
                    true);
            if (previewSize == null) {
                previewSize = new Size(1280, 720);
            }

            // With no usable video size, recording uses the preview size.
            if (selectedVideoSize == null)
                selectedVideoSize = previewSize;

            // stopPreview reports Idle. The recursive call passes false, so it recomputes the
            // sizes (and the aspect ratio) without restarting again. startPreviewImpl then applies
            // the new preview size before Previewing is reported.
            if(isStartPreview && videoSizeChanged && cameraState == CameraState.Previewing){ // re-start preview
                stopPreview();
                calVideoSizeAndPreviewSize(false);
                startPreviewImpl();
                onStateChanged(cameraState = CameraState.Previewing);
                LogUtil.d("Restart preview --> " + previewSize);
                return;
            }
            // Runs last so the view's ratio follows the final preview size.
            updateAspectRatio(previewSize);
        }catch (IllegalStateException ex){
            ex.printStackTrace();
        }
    }

    Size[] fromSize(List<Camera.Size> sizes) {
        // A null or empty list becomes an empty array rather than null, so the size choosers
        // always receive an array.
        if (CollectionUtils.isEmpty(sizes)) return new Size[]{};
        Size[] newSizes = new Size[sizes.size()];
        for (int i = 0; i < sizes.size(); i++) {
            newSizes[i] = new Size(sizes.get(i).width, sizes.get(i).height);
        }

        return newSizes;
    }

    @Override
    public void onCameraOpened() {
        // Called only at the end of a successful openCamera. The minFps and maxFps used by
        // getCameraInfo, getSlowMotionVideoFrameRate and supportSlowMotion are read by this
        // method.
        initMinMaxFps(camera);
    }

    @Override
    public CameraState getState() { return cameraState; }

    @Override
    public void startRecord() {
        // On failure the recorder is released, which relocks the camera, and Error is reported.
        if (prepareVideoRecorder()) {
            cameraState = CameraState.Recording;
            mediaRecorder.start();
            onStateChanged(cameraState);
        } else {
            LogUtil.d("Media recorder prepared failed");
            releaseMediaRecorder();
            // inform the user that recording has stopped
            onStateChanged(cameraState = CameraState.Error);
        }
    }

    @Override
    protected int getSlowMotionVideoFrameRate(){ return minFps; }

    /**
     * The recorder must stop before it is released. The file is published once the camera is
     * locked, and makeNewSession runs only from the publish callback.
     */
    @Override
    public void stopRecord() {
        cameraState = CameraState.Stop;

        mediaRecorder.stop();
        releaseMediaRecorder();
        camera.lock();
        onStateChanged(cameraState);
        publishCapturedVideo(recordFile, new Runnable() {
            @Override
            public void run() {
                makeNewSession();
            }
        });
    }

    @Override
    public boolean supportSlowMotion(){ return minFps > 0 && (maxFps / minFps) >= 2.0; }

    @Override
    public void onResume() {
        // If the texture is already available the camera opens now; otherwise the listener opens
        // it once the surface exists.
        if (textureView.isAvailable()) {
            openCamera(textureView.getWidth(), textureView.getHeight());
            System.out.println("Open camera on resume...");
        } else {
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    openCamera(width, height);
                    System.out.println("Open camera when surface texture available = " + surface);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                    // Size changes only adjust the transform; the camera is not reopened.
                    configureTransform(width, height);
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Returning true makes the TextureView release the SurfaceTexture itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });
        }
    }

    @Override
    public void onPause() {
        // The preview stops first, then the recorder is released (which relocks the camera), and
        // only then is the camera released.
        stopPreview();

        releaseMediaRecorder();
        releaseCamera();
    }
}
