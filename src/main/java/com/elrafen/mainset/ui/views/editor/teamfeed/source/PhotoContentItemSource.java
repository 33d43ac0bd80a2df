/*
 * Lets a user add photos to a post, from the device library or from the camera, and uploads local
 * photos when the post is saved. newContent asks for image permissions and opens a media browser.
 * A capture request from that browser passes a camera-permission check and then starts the camera
 * intent. Both paths end in handleResult, which decodes each chosen image on a background task,
 * re-saves it to a cache file and passes one PhotoInfo per image to the handler.
 * returnResultFromPath turns each PhotoInfo into a local model with id -1, and prepareForSaving
 * later uploads that file and stores the server file name as the model's value.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.source;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.utilities.RuntimePermissionUtil;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemType;
import com.elrafen.mainset.model.PhotoContentItemDetail;
import com.elrafen.mainset.model.PhotoContentItemModel;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler;
import com.elrafen.mainset.service.IMediaService;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.content.IContentItemEditListener;
import com.elrafen.mainset.ui.views.editor.teamfeed.ContentEditContext;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.IProgressListener;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.MediaUploadResult;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.fragment.MediaBrowseFragment;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.MediaView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class PhotoContentItemSource implements IContentItemSource<PhotoContentItemModel> {

    @Override
    public ContentItemType getContentItemType() {
        return ContentItemType.photo;
    }

    @Override
    public int getContentItemTypeDisplayName() {
        return R.string.photo;
    }

    @Override
    public int getContentItemTypeIconDrawable() {
        return R.drawable.ic_photo_camera_white_24dp;
    }

    /**
     * Opens the photo picker only after the image permissions are granted. Each photo the user
     * picks or captures is delivered to the handler as its own model, so selecting three photos
     * calls the handler three times.
     */
    @Override
    public void newContent(final ContentEditContext context, final IHandler<PhotoContentItemModel> handler) {
        BaseActivity activity = (BaseActivity) GuiUtil.scanForActivity(context.androidContext);

        activity.runPermissionRequiredAction(
                RuntimePermissionUtil.Companion.imagesPermissions().toArray(new String[0]),
                () -> {
                    // Multiple selection is enabled here, so the library browser can return
                    // several photos in one pick.
                    startPickingPhotos(activity, photoInfo -> {
                        PhotoContentItemSource.returnResultFromPath(photoInfo, handler);
                    }, true);
                },
                RuntimePermissionUtil.Companion.videoPermissionMessageDenied(), null);
    }

    /**
     * Builds a local photo model from a decoded PhotoInfo. The cache path is stored both as the
     * URL and as the local path, and width and height are also put into the extras. The id is -1
     * and the local flag is true, which is the case prepareForSaving looks for before it uploads.
     */
    public static void returnResultFromPath(PhotoInfo photoInfo, IHandler<PhotoContentItemModel> videoInfoHandler) {
        PhotoContentItemModel photoContentModel = new PhotoContentItemModel();
        PhotoContentItemDetail photoDetail = new PhotoContentItemDetail();
        photoDetail.setCaption("");
        photoDetail.setWidth(photoInfo.width);
        photoDetail.setHeight(photoInfo.height);
        photoDetail.setUrl(photoInfo.path);
        photoDetail.setLocalPath(photoInfo.localFilePath);
        photoContentModel.setSource(photoInfo.getSource());
        photoContentModel.setLocal(true);
        photoContentModel.setId(-1);
        photoContentModel.setContent(photoDetail);
        photoContentModel.setType(ContentItemType.photo);
        photoContentModel.putExtra("width", photoInfo.width);
        photoContentModel.putExtra("height", photoInfo.height);
        videoInfoHandler.handle(photoContentModel);
    }
    /**
     * Launches the system camera and tells it to write the photo into a temporary file. The result
     * intent is ignored, and the photo is read back from that file's URI.
     */
    public static void startTakingPhotos(final BaseActivity activity, final IHandler<PhotoContentItemSource.PhotoInfo> photoHandler) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app on the device can handle image capture, the method returns without starting
        // anything or calling the handler.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return;
        }
        final File cacheFile = Utils.getExternalTemporaryImageFilePath(activity);
        if (cacheFile == null) {
            return;
        }
        Uri fileUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(activity, CoreAppService.BuildConfig.APPLICATION_ID + ".provider", cacheFile);
        } else {
            fileUri = Uri.fromFile(cacheFile);
        }

        final Uri fileUri1 = fileUri;
        final String photoPath = fileUri.toString();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri1);
        activity.startDynamicIntentForResult(intent, new IHandler<Intent>() {
            @Override
            public void handle(Intent result) {
                List<Object> objects = new ArrayList<>();
                MediaView.MediaItem mediaItem = new MediaView.MediaItem();
                mediaItem.setMediaType(MediaBrowseFragment.MediaType.Photo);
                mediaItem.setPath(photoPath);
                objects.add(mediaItem);
                PhotoContentItemSource.handleResult(objects, false, activity, photoHandler, "camera");
            }
        }, new Runnable() {
            @Override
            public void run() {
                // The second callback deletes the temporary capture file, so an unused file
                // doesn't stay in external storage.
                cacheFile.delete();
            }
        });
    }
    /**
     * Opens a media browser fragment limited to photos. Library selections go to handleResult with
     * source "library", and a capture request inside the browser is routed through
     * permissionRequiredAndTakingPhotos. Both therefore reach the same photoHandler.
     */
    public static void startPickingPhotos(final BaseActivity activity, final IHandler<PhotoContentItemSource.PhotoInfo> photoHandler, boolean allowSelectMultiple) {
        MediaBrowseFragment.MediaBrowseBuilder builder = new MediaBrowseFragment.MediaBrowseBuilder();
        builder.setImageLoader(CoreAppService.getInstance().getImageLoader());
        // The capture option is offered only when the device reports at least one camera.
        builder.allowCapture(Camera.getNumberOfCameras() >= 1);
        builder.setCaptureRequestTask(new Runnable() {
            @Override
            public void run() {
                PhotoContentItemSource.permissionRequiredAndTakingPhotos(activity, photoHandler);
            }
        });
        builder.setMultipleSelection(allowSelectMultiple);
        builder.setMediaType(MediaBrowseFragment.MediaType.Photo);
        builder.errorResId(R.drawable.ic_broken_image_black_48dp);
        builder.setWatcher(activity.getDefaultProgressWatcher());
        IActionListener listener = new IActionListener() {
            @Override
            public boolean onAct(int eventType, Object data) {
                // Only an event of type -1 carrying a non-empty list is handled and reported as
                // consumed. Any other event returns false.
                if (eventType == -1 && data instanceof List) {
                    List<Object> objects = (List<Object>) data;
                    if (objects.size() > 0) {
                        PhotoContentItemSource.handleResult(objects, true, activity, photoHandler, "library");
                        return true;
                    }
                }
                return false;
            }
        };
        builder.setMediaSelectionListener(listener);

        final MediaBrowseFragment fragment = builder.build();
        fragment.show(activity.getSupportFragmentManager(), fragment.getClass().getName());
    }

    /**
     * Asks for the CAMERA permission and starts the camera only if it is granted. If it is denied,
     * the activity shows the denial message string.
     */
    public static void permissionRequiredAndTakingPhotos(BaseActivity activity, IHandler<PhotoInfo> photoHandler) {
        activity.runPermissionRequiredAction(new String[] { Manifest.permission.CAMERA },
                new Runnable() {
                    @Override
                    public void run() {
                        startTakingPhotos(activity, photoHandler);
                    }
                },activity.getString(R.string.camera_permission_denied_message),null);
    }

    /**
     * Converts selected media items into PhotoInfo objects off the UI thread, then delivers them
     * on the UI thread with the given source tag. Items that are not MediaItem, that fail to
     * decode or that throw are skipped. If every item is skipped, the handler is never called.
     */
    private static void handleResult(final List<Object> objects, final boolean uriParseFromFile, final BaseActivity activity, final IHandler<PhotoContentItemSource.PhotoInfo> photoHandler, final String source) {
        Invoker.invoke(new Task<Void, List<PhotoInfo>>() {
            @Override
            public List<PhotoInfo> operate(Void... voids) throws Exception {
                List<PhotoInfo> photos = new ArrayList<>();
                for (Object obj : objects) {
                    if (obj instanceof MediaView.MediaItem) {
                        try {
                            String path = ((MediaView.MediaItem) obj).getPath();
                            LogUtil.d("Path..." + path);
                            Uri uri;
                            // Library items carry plain file paths and are wrapped with
                            // Uri.fromFile. Camera items already hold a URI string and are parsed
                            // directly.
                            if (uriParseFromFile) {
                                uri = Uri.fromFile(new File(path));
                            } else {
                                uri = Uri.parse(path);
                            }

                            LogUtil.d("Uri: " + uri);
                            // The dimensions stored in PhotoInfo are taken from this decoded
                            // bitmap, not from the source file, so they match the copy written to
                            // the cache.
                            Bitmap bmp = Utils.decodeBitmapFromUri(activity, uri, true);
                            if (bmp == null) {
                                continue;
                            }

                            PhotoInfo photoInfo = new PhotoInfo();
                            photoInfo.width = bmp.getWidth();
                            photoInfo.height = bmp.getHeight();

                            // Each photo is re-encoded at quality 100 into a new cache file. Later
                            // steps use that copy, never the original picked or captured file.
                            File photoCacheFile = Utils.getExternalCachePhotoFilePath(activity);
                            String photoFilePath = photoCacheFile.getAbsolutePath();
                            int EditorConstants_PHOTO_QUALITY_PERCENT = 100;
                            Utils.saveBitmapToFile(bmp, photoFilePath, photoInfo.width, photoInfo.height, EditorConstants_PHOTO_QUALITY_PERCENT);
                            LogUtil.d("EDIT-FEED: Picked photo path: " + photoFilePath);
                            photoInfo.path = photoFilePath;
                            photos.add(photoInfo);
                            photoInfo.localFilePath = photoFilePath;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return photos;
            }

            @Override
            public void updateUI(List<PhotoInfo> data) {
                for (PhotoInfo photoInfo : data) {
                    photoInfo.source = source;
                    photoHandler.handle(photoInfo);
                }
            }
        }, activity.getDefaultProgressWatcher(), new Void[0]);
    }

    /**
     * Uploads a local photo's file and, on success, turns the model into a remote one. The method
     * blocks until the upload call returns, so it must not run on the UI thread. A missing file or
     * a status other than "OK" (compared case-insensitively) throws a RuntimeException and leaves
     * the model local.
     */
    @Override
    public void prepareForSaving(ContentItemBaseModel contentItem, final IProgressListener progressListener) {
        // Models already marked not local have been uploaded, so they are skipped.
        if(!contentItem.isLocal()) return;
        IMediaService service = ServiceFactory.get(IMediaService.class);

        PhotoContentItemModel photoContentItemModel = (PhotoContentItemModel) contentItem;

        File avatar = new File(photoContentItemModel.getBitmapURL());
        if (!avatar.exists()) {
            throw new RuntimeException("File not exists");
        }
        MediaUploadResult mediaUploadResult = service.uploadPhoto(avatar, new RemoteInvocationHandler.IProgressWatcher() {
            @Override
            public void progressed(float v) {
                progressListener.onProgress(v, "Uploading photo");
            }
        });

        // onDone is called before the status check, so the listener receives it even when the
        // upload is then rejected.
        progressListener.onDone();
        if (!"OK".equalsIgnoreCase(mediaUploadResult.getStatus())) {
            throw new RuntimeException("Uploading failed with status = " + mediaUploadResult.getStatus());
        }

        // After upload the value holds the server file name and the local flag is cleared, so a
        // second call to prepareForSaving does nothing.
        photoContentItemModel.setValue(mediaUploadResult.getFilename());
        photoContentItemModel.setLocal(false);
    }

    @Override
    public void cancelPrepareSaving(ContentItemBaseModel contentItem) {
        if(!contentItem.isLocal()) return;
        boolean isPhotoContent = contentItem instanceof PhotoContentItemModel;

    }

    @Override
    public void editContent(PhotoContentItemModel contentItemModel, ContentEditContext context, IContentItemEditListener contentItemEditListener) {
        // there is no required for editing a photo now.
    }

    @Override
    public boolean isMediaSource() {
        return true;
    }

    /**
     * Holds the result of one decoded photo. Its fields are package-private and are filled by
     * handleResult; only the getters are public.
     */
    public static class PhotoInfo {
        public String getSource() {
            return source;
        }

        public String getPath() {
            return path;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        /**
         * source is "camera" or "library". It is set in handleResult's updateUI, after the other
         * fields are filled.
         */
        String source;
        String path;
        int width;
        int height;
        String localFilePath;
    }
}
