/*
 * Supplies video content items for the team-feed editor. The user can pick clips from the device
 * library, record one with the camera, or import already-hosted videos from the video library
 * screen, and each choice becomes a VideoContentItemModel passed to an IHandler. Local picks go
 * through startPickingVideos or startTakingVideos into returnResultFromPath, which reads size,
 * rotation, duration and a thumbnail from the file. Before saving, prepareForSaving queues a local
 * item for upload through LocalStorageManager and MediaManager, registers for EventBus messages,
 * and waits until onMessageEvent reports completion, cancellation or failure. The upload state
 * lives in single instance fields, so each source instance tracks one upload at a time.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.source;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.utilities.RuntimePermissionUtil;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemType;
import com.elrafen.mainset.model.VideoContentItemDetail;
import com.elrafen.mainset.model.VideoContentItemModel;
import com.elrafen.mainset.model.VideoType;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.fragments.VideoLibraryFragment;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.content.IContentItemEditListener;
import com.elrafen.mainset.ui.views.editor.teamfeed.ContentEditContext;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.IProgressListener;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.videoupload.LocalStorageManager;
import com.elrafen.mainset.videoupload.MediaManager;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.fragment.MediaBrowseFragment;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.MediaView;
import com.vn.daltenor.widget.ModernListView;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Content item source for the video type; the static pickers can be used without an instance,
 * while the upload fields below make each instance stateful during prepareForSaving.
 */
public class VideoContentItemSource implements IContentItemSource<VideoContentItemModel> {
    /**
     * Keys for the model's extras map; both the library-file path and the hosted-video import path
     * fill them, and a finished upload rewrites THUMBNAIL_URL.
     */
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";
    public static final String THUMBNAIL_URL = "thumbnailUrl";
    public static final String DURATION = "duration";

    /**
     * Progress callback for the upload in flight; set by prepareForSaving and used by
     * onMessageEvent and finishUpload.
     */
    IProgressListener listener;

    /**
     * Flag the save thread polls; only finishUpload sets it to true.
     */
    Boolean uploadDone = false;
    /**
     * Local storage id of the video being uploaded; 0 means no upload is tracked, and
     * onMessageEvent ignores every event while it is 0.
     */
    int uploadingLocalVideoId;
    /**
     * Item whose upload is in flight; cancelPrepareSaving compares against it by identity, and a
     * successful upload writes the hosted id and thumbnail back into it.
     */
    VideoContentItemModel model;

    @Override
    public ContentItemType getContentItemType() {
        return ContentItemType.video;
    }

    @Override
    public int getContentItemTypeDisplayName() {
        return R.string.video;
    }

    @Override
    public int getContentItemTypeIconDrawable() {
        return R.drawable.ic_videocam_white_48dp;
    }

    @Override
    public boolean isMediaSource() {
        return true;
    }

    @Override
    public void editContent(VideoContentItemModel contentItem, ContentEditContext context, IContentItemEditListener listener) {

    }

    private ContentEditContext newContentContext;

    /**
     * Asks for the video permissions first; only once they are granted does the picker open, with
     * capture allowed, multiple selection and hosted-video import offered.
     */
    @Override
    public void newContent(ContentEditContext context, IHandler<VideoContentItemModel> handler) {
        newContentContext = context;
        BaseActivity baseActivity = (BaseActivity) context.androidContext;
        // The context's androidContext must be a BaseActivity, or this cast throws
        // ClassCastException.
        baseActivity.runPermissionRequiredAction(RuntimePermissionUtil.Companion
                .videoPermissions()
                .toArray(new String[0]), () -> {
            // on permission granted
            startPickingVideos((BaseActivity) context.androidContext, context, handler, true, false, true);
        }, RuntimePermissionUtil.Companion.videoPermissionMessageDenied(), null);
    }

    /**
     * Opens the video library screen in select-only mode and turns each confirmed hosted video
     * into a non-local content item. The screen is shown from the progress watcher's show callback
     * rather than directly here.
     */
    private static void startPickingVideosFromVideoProducer(ContentEditContext context, IHandler<VideoContentItemModel> handler) {
        BaseActivity activity = BaseActivity.getInstance();
        final VideoLibraryFragment fragment = CoreAppService.getInstance().getTUViewHelper().getClassInstance(VideoLibraryFragment.class);

        // Arguments that configure the library screen for import: home hidden, not-yet-uploaded
        // videos hidden, selection only, non-exclusive selection, starting at position 1.
        Bundle bundle = new Bundle();
        bundle.putBoolean("remove.home", true);
        bundle.putBoolean("import.video", true);
        bundle.putBoolean("hide.not.yet.uploaded.videos", true);
        bundle.putBoolean("select.mode.only", true);
        bundle.putBoolean("exclusiveSelection", false);
        bundle.putInt("pos", 1);

        fragment.setArguments(bundle);

        fragment.setActionListener(new IActionListener<List<BaseVideo>>() {
            @Override
            public boolean onAct(int actionId, List<BaseVideo> data) {
                // Action id -1 is treated as the confirming action; every other action is left
                // unhandled and returns false.
                if (actionId == -1) {
                    // An empty or null selection shows an info dialog and returns true instead of
                    // producing items.
                    if (data == null || data.size() == 0) {
                        GuiUtil.showInfoDialog(activity, "Info", "Please select a video to import to post", null);
                        return true;
                    }
                    for (BaseVideo video : data) {
                        // Videos with no hosted id are skipped, since that id becomes the item's
                        // value and detail id.
                        if (TextUtils.isEmpty(video.getWistiaId())) {
                            continue;
                        }

                        VideoContentItemModel videoContentItemModel = new VideoContentItemModel();
                        VideoContentItemDetail videoContentItemDetail = new VideoContentItemDetail();

                        Map<String, Object> extras = new HashMap<>();
                        // Width and height stay 0 unless the video reports them; 0 blocks the
                        // thumbnail resize below.
                        int width = 0;
                        int height = 0;
                        if (video.getWidth() != null) {
                            extras.put(WIDTH, video.getWidth());
                            videoContentItemDetail.setWidth(video.getWidth());
                            width = video.getWidth();
                        }
                        if (video.getHeight() != null) {
                            extras.put(HEIGHT, video.getHeight());
                            videoContentItemDetail.setHeight(video.getHeight());
                            height = video.getHeight();
                        }

                        if (video.getDuration() != null) {
                            extras.put(DURATION, video.getDuration());
                        }

                        String thumbnailUrl = video.getThumbnailUrl();

                        // For thumbnails from the host named here, the crop size in the URL is
                        // rewritten to the video's real size. For example, width 1280 and height
                        // 720 turn "image_crop_resized=200x120" into
                        // "image_crop_resized=1280x720".
                        if (width > 0 && height > 0 && thumbnailUrl.contains("wistia.com")) {
                            thumbnailUrl = thumbnailUrl.replaceAll("image_crop_resized=[0-9]+x[0-9]+", "image_crop_resized=" + width + "x" + height);
                        }
                        extras.put(THUMBNAIL_URL, thumbnailUrl);
                        videoContentItemDetail.setThumbnailUrl(thumbnailUrl);
                        videoContentItemDetail.setWistiaId(video.getWistiaId());
                        videoContentItemModel.setContent(videoContentItemDetail);
                        videoContentItemModel.setExtras(extras);
                        videoContentItemModel.setType(ContentItemType.video);
                        videoContentItemModel.setLocal(false);
                        videoContentItemModel.setDescription("");
                        // Id -1 and local=false mark an item that still has to be saved but needs
                        // no upload, so prepareForSaving skips it.
                        videoContentItemModel.setId(-1L);
                        videoContentItemModel.setValue(video.getWistiaId());
                        handler.handle(videoContentItemModel);
                    }
                    // Returns false after handing every valid video to the handler.
                    return false;
                }
                return false;
            }
        });

        // Showing the dialog is deferred to the watcher's show callback, so it appears when the
        // watcher signals it is ready.
        if (context.watcher instanceof BaseActivity.RunProgressWatcher) {
            BaseActivity.RunProgressWatcher watcher = (BaseActivity.RunProgressWatcher) context.watcher;
            watcher.setDoWhenShow(new Runnable() {
                @Override
                public void run() {
                    fragment.show(activity.getSupportFragmentManager(), fragment.getClass().getName());
                }
            });
        }
        // The library screen gets the same watcher as the editor context.
        fragment.setWatcher(context.watcher);
    }

    /**
     * Public entry for other screens: builds a context around the activity and its default
     * watcher, then opens the picker for a single video with no capture and no hosted-video
     * import.
     */
    public static void startPickingVideos(final BaseActivity baseActivity, IHandler<VideoContentItemModel> handler) {
        ContentEditContext context = new ContentEditContext();
        context.androidContext = baseActivity;
        context.watcher = baseActivity.getDefaultProgressWatcher();
        startPickingVideos(baseActivity, context, handler, false, true, false);
    }

    /**
     * Builds and shows the media browser for videos. allowCapture adds a camera action,
     * isSingleSelection turns off multiple selection, and allowImportFromVideoProducer adds an
     * import action when the team flags permit it. Every pick ends in handler.
     */
    private static void startPickingVideos(final BaseActivity baseActivity, final ContentEditContext contentEditContext, final IHandler<VideoContentItemModel> handler, boolean allowCapture, boolean isSingleSelection, boolean allowImportFromVideoProducer) {
        MediaBrowseFragment.MediaBrowseBuilder mediaBrowseBuilder = new MediaBrowseFragment.MediaBrowseBuilder();
        mediaBrowseBuilder.setImageLoader(CoreAppService.getInstance().getImageLoader());
        mediaBrowseBuilder.allowCapture(allowCapture);

        // Shared sink for both library picks and camera recordings; each VideoInfo is converted by
        // returnResultFromPath.
        IHandler<VideoInfo> videoInfoIHandler = new IHandler<VideoInfo>() {
            @Override
            public void handle(VideoInfo data) {
                returnResultFromPath(contentEditContext, data, handler);
            }
        };

        // The capture action asks for the CAMERA permission, records a clip, tags it "camera" and
        // feeds it to the shared sink.
        mediaBrowseBuilder.setCaptureRequestTask(new Runnable() {
            @Override
            public void run() {
                baseActivity.runPermissionRequiredAction(new String[]{Manifest.permission.CAMERA}, new Runnable() {
                    @Override
                    public void run() {
                        startTakingVideos(baseActivity, new IHandler<VideoInfo>() {
                            @Override
                            public void handle(VideoInfo data) {
                                data.setSource("camera");
                                videoInfoIHandler.handle(data);
                            }
                        });
                    }
                }, baseActivity.getString(R.string.camera_permission_denied_message), null);
            }
        });
        // isSingleSelection is inverted here, because the builder takes whether multiple selection
        // is on.
        mediaBrowseBuilder.setMultipleSelection(!isSingleSelection);
        // The import action is added only when it is requested, the team has the feature enabled
        // and the user is not an NAA user. Imported items are tagged "video_producer".
        if (allowImportFromVideoProducer && CacheDataManager.isMainSetEnabledTeam() && !CacheDataManager.isNAAUser()) {
            mediaBrowseBuilder.setExtraTask(new Runnable() {
                @Override
                public void run() {
                    startPickingVideosFromVideoProducer(contentEditContext, new IHandler<VideoContentItemModel>() {
                        @Override
                        public void handle(VideoContentItemModel data) {
                            data.setSource("video_producer");
                            handler.handle(data);
                        }
                    });
                }
            });
            mediaBrowseBuilder.extraTaskResId(R.drawable.app_icon_media_browser);
        }

        mediaBrowseBuilder.errorResId(R.drawable.ic_broken_image_black_48dp);
        mediaBrowseBuilder.setMediaType(MediaBrowseFragment.MediaType.Video);
        mediaBrowseBuilder.setWatcher(baseActivity.getDefaultProgressWatcher());
        // Converts confirmed selections (action id -1 with a List) into VideoInfo objects tagged
        // "library"; entries that are not MediaItem are skipped.
        mediaBrowseBuilder.setMediaSelectionListener(new IActionListener() {
            @Override
            public boolean onAct(int actionId, Object data) {
                if (actionId == -1) {
                    if (data instanceof List) {
                        List<MediaView.MediaItem> infos = (List<MediaView.MediaItem>) data;
                        if (infos.size() > 0) {
                            for (Object obj : infos) {
                                if (obj instanceof MediaView.MediaItem) {
                                    MediaView.MediaItem info = (MediaView.MediaItem) obj;
                                    VideoInfo videoInfo = new VideoInfo();
                                    videoInfo.path = info.getPath();
                                    LogUtil.d("Video path: " + videoInfo.path);
                                    videoInfo.setSource("library");
                                    videoInfoIHandler.handle(videoInfo);
                                }
                            }
                            // Returns true only for a non-empty list; an empty list or any other
                            // action falls through to false.
                            return true;

                        }
                    }
                }
                return false;
            }
        });
        MediaBrowseFragment fragment = mediaBrowseBuilder.build();
        fragment.show(baseActivity.getSupportFragmentManager(), fragment.getClass().getName());
    }

    /**
     * Carries a picked or recorded clip to returnResultFromPath: path is a URI string, source is
     * the origin tag, and a preset thumbnailUrl replaces frame extraction.
     */
    public static class VideoInfo {
        public void setSource(String source) {
            this.source = source;
        }

        /**
         * URI string as given by the browser or the camera intent, not yet a file path;
         * returnResultFromPath resolves it.
         */
        String path;
        String source;
        public String thumbnailUrl;

    }

    /**
     * Builds a local video item from a clip URI and passes it to handler. It returns without
     * calling handler when the path is empty, cannot be resolved to a file, or any step throws.
     */
    public static void returnResultFromPath(ContentEditContext contentEditContext, VideoInfo videoInfo, IHandler<VideoContentItemModel> handler) {
        if (TextUtils.isEmpty(videoInfo.path))
            return;

        final VideoContentItemModel item = new VideoContentItemModel();
        VideoContentItemDetail content = new VideoContentItemDetail();

        content.setCaption("");
        Map<String, Object> extras = new HashMap<>();

        try {
            // The URI is turned into a filesystem path because both MediaMetadataRetriever and the
            // later upload use the file path.
            String filePath = Utils.getFilePath(contentEditContext.androidContext, Uri.parse(videoInfo.path));
            LogUtil.d("File path: " + filePath);

            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            content.setLocalPath(filePath);

            // One retriever supplies the thumbnail frame, dimensions, duration and rotation; it is
            // released only at the end of the try block.
            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
            metaRetriever.setDataSource(filePath);

            // A preset thumbnail is used as is; otherwise a frame from getFrameAtTime() is saved
            // to a cache photo file, and no thumbnail is set if no frame is returned.
            if (!TextUtils.isEmpty(videoInfo.thumbnailUrl)) {
                content.setThumbnailUrl(videoInfo.thumbnailUrl);
            } else {

                String bitmapPath = Utils.getExternalCachePhotoFilePath(contentEditContext.androidContext).getAbsolutePath();
                Bitmap bitmap = metaRetriever.getFrameAtTime();
                if (bitmap != null) {
                    Utils.saveBitmapToFile(bitmap, bitmapPath);
                    content.setThumbnailUrl(bitmapPath);
                }
            }

            // An unparsable or missing width is ignored, leaving the detail's default width; the
            // height below is handled the same way.
            String width = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            try {
                int videoWidth = (int) Long.parseLong(width);
                content.setWidth(videoWidth);
                LogUtil.d("Video width: " + content.getWidth());
            } catch (Exception e) {
            }

            String height = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            try {
                int videoHeight = (int) Long.parseLong(height);
                LogUtil.d("Video height: " + videoHeight);
                content.setHeight(videoHeight);
            } catch (Exception e) {
            }

            String durationStr = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

            // When the stream's rotation is 90 or 270, width and height are swapped to match how
            // the clip is displayed. For example, 1920x1080 with rotation "90" is stored as width
            // 1080, height 1920.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                String rotation = metaRetriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                LogUtil.d("Rotation: " + rotation);
                if ("90".equals(rotation) || "270".equals(rotation)) {
                    int videoWidth = content.getWidth();
                    content.setWidth(content.getHeight());
                    content.setHeight(videoWidth);
                }
            }

            // Extras take the dimensions after the rotation swap; DURATION here is only a
            // placeholder from the detail, and the parsed value below overwrites it.
            extras.put(HEIGHT, content.getHeight());
            extras.put(WIDTH, content.getWidth());
            extras.put(DURATION, content.getDuration());

            // Duration metadata is in milliseconds and is stored in whole seconds by integer
            // division. For example, "65432" becomes 65.
            try {
                long ms = Long.parseLong(durationStr);
                long s = ms / 1000;
                LogUtil.d("Video duration " + s);
                extras.put(DURATION, s);
                // The extras map is attached to the item only here, so if the duration fails to
                // parse the item carries no extras.
                item.setExtras(extras);
                content.setDuration((int) s);

            } catch (Exception e) {
            }


            metaRetriever.release();

        } catch (Throwable ex) {
            ex.printStackTrace();
            return;
        }
        // local=true with id -1 marks the item for upload by prepareForSaving.
        item.setContent(content);
        item.setType(ContentItemType.video);
        item.setLocal(true);
        item.setId(-1L);
        item.setSource(videoInfo.source);
        handler.handle(item);
    }

    /**
     * Bottom sheet listing MediaPickupSource choices; a tap forwards the position and value to the
     * registered callback and then closes the sheet.
     */
    public static class MediaSourceSelectionFragment extends BottomSheetDialogFragment {
         ListView.OnItemClicked<MediaPickupSource> onItemClicked;
        List<MediaPickupSource> mediaPickupSourceList = null;

        public void setMediaPickupSourceList(List<MediaPickupSource> mediaPickupSourceList) {
            this.mediaPickupSourceList = mediaPickupSourceList;
        }

        public void setOnItemClicked(ListView.OnItemClicked<MediaPickupSource> onItemClicked) {
            this.onItemClicked = onItemClicked;
        }

        /**
         * Items come from the list set before the view is created; if none was set, the list is
         * shown empty.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ModernListView listView = createMediaPickupView(getContext());
            listView.setOnItemClicked(new ListView.OnItemClicked<MediaPickupSource>() {
                @Override
                public boolean clicked(int position, MediaPickupSource data) {
                    if (MediaSourceSelectionFragment.this.onItemClicked != null) {
                        MediaSourceSelectionFragment.this.onItemClicked.clicked(position, data);
                    }
                    // The sheet closes after every tap, whether or not a callback was registered.
                    dismiss();
                    return true;
                }
            });
            if (mediaPickupSourceList != null) {
                listView.setItems(mediaPickupSourceList);
            }
            return listView;
        }

        /**
         * Builds the list view used by the sheet. Each row shows a label and icon for its source,
         * and a null entry is shown as a remove action.
         */
        public static ModernListView<MediaPickupSource> createMediaPickupView(Context context) {
            ModernListView<MediaPickupSource> listView = new ModernListView<MediaPickupSource>(context) {
                @Override
                protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
                    return new SimpleViewHolder<MediaPickupSource>(getContext(), R.layout.media_pickup_source) {
                        @Override
                        public void init(MediaPickupSource data) {
                            ((TextView) itemView.findViewById(R.id.text)).setText(getString(data));

                            ImageView img = (ImageView) itemView.findViewById(R.id.imageView);
                            // The divider is hidden on the last row only, so separators appear
                            // between rows.
                            itemView.findViewById(R.id.dividerView).setVisibility(getItemCount() - 1 == getAdapterPosition() ? View.GONE : View.VISIBLE);
                            int drawableRes = 0;
                            if (data == MediaPickupSource.PhotoLibrary
                                    || data == MediaPickupSource.VideoLibrary
                            ) {
                                drawableRes = R.drawable.gallery_icon;
                            } else if (data == MediaPickupSource.TakePhoto
                                    || data == MediaPickupSource.TakeVideo
                            ) {
                                drawableRes = R.drawable.camera_icon;
                            } else if (data == MediaPickupSource.VideoProducer) {
                                drawableRes = R.drawable.mainset_app_icon;
                            } else if (data == null) {
                                drawableRes = R.drawable.trash_red;
                            }

                            if (drawableRes != 0) {
                                img.setImageResource(drawableRes);
                            }
                        }

                        // Maps each source to its label resource; null gives the remove label, and
                        // any value without a case gives an empty string.
                        private String getString(MediaPickupSource data) {
                            if (data == null) {
                                return getResources().getString(R.string.label_remove);
                            }
                            switch (data) {
                                case PhotoLibrary: {
                                    return getResources().getString(R.string.label_choose_from_gallery);
                                }
                                case TakePhoto: {
                                    return getResources().getString(R.string.label_take_a_new_picture);
                                }
                                case ViewDetail: {
                                    return getResources().getString(R.string.label_view);
                                }
                                case TakeVideo: {
                                    return getResources().getString(R.string.label_take_video);
                                }
                                case VideoLibrary: {
                                    return getResources().getString(R.string.label_choose_from_library);
                                }
                                case VideoProducer: {
                                    return getResources().getString(R.string.label_import_from_video_producer);
                                }
                            }

                            return "";
                        }
                    };
                }
            };

            return listView;
        }
    }

    /**
     * Choices offered by MediaSourceSelectionFragment.
     */
    public enum MediaPickupSource {
        VideoLibrary,
        PhotoLibrary,
        TakeVideo,
        VideoProducer,
        TakePhoto,
        ViewDetail
    }

    /**
     * Launches the camera app to record into a temporary file and reports the clip's URI through
     * videoInfoIHandler. Nothing happens, and the handler is not called, when no activity can
     * handle the intent or no temporary file is available.
     */
    public static void startTakingVideos(final BaseActivity baseActivity, final IHandler<VideoInfo> videoInfoIHandler) {
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

        if (takeVideoIntent.resolveActivity(baseActivity.getPackageManager()) != null) {
            final File videoFile = Utils.getExternalTemporaryVideoFilePath(baseActivity);
            if (videoFile != null) {
                Uri videoURI = null;

                // From Android N on, the file is shared as a content URI through the FileProvider
                // with authority applicationId + ".provider"; older versions use a plain file URI.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    videoURI = FileProvider.getUriForFile(baseActivity,
                            CoreAppService.BuildConfig.APPLICATION_ID + ".provider",
                            videoFile);
                } else {
                    videoURI = Uri.fromFile(videoFile);
                }

                // EXTRA_OUTPUT asks the camera app to write to the temporary file, whose URI is
                // kept as the fallback result.
                takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoURI);
                final Uri finalVideoURI = videoURI;
                BaseActivity.getInstance().startDynamicIntentForResult(takeVideoIntent, new IHandler<Intent>() {
                    @Override
                    public void handle(Intent data) {
                        VideoInfo videoInfo = new VideoInfo();
                        Uri videoURI = finalVideoURI;

                        // A URI returned by the camera app takes priority over the preset output
                        // URI; a null URI yields an empty path, which returnResultFromPath
                        // ignores.
                        if (data != null && data.getData() != null) {
                            videoURI = data.getData();
                        }
                        videoInfo.path = videoURI == null ? "" : videoURI.toString();
                        LogUtil.d("Video saved at " + videoURI);
                        videoInfoIHandler.handle(videoInfo);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        // On cancel, the unused temporary file is deleted.
                        if (videoFile != null)
                            videoFile.delete();
                    }
                });
            }
        }
    }

    /**
     * Uploads a local video item and blocks the calling thread until the upload finishes, is
     * cancelled or fails. Items that are not local, not video, or have no local path return at
     * once. Events arrive on the main thread, so this must not be called on the main thread or the
     * wait never ends.
     */
    @Override
    public void prepareForSaving(ContentItemBaseModel contentItem, IProgressListener listener) {
        if (contentItem.isLocal()
                && contentItem instanceof VideoContentItemModel) {
            VideoContentItemModel videoContentItemModel = (VideoContentItemModel) contentItem;
            VideoContentItemDetail videoContentItemDetail = videoContentItemModel.getContent();
            if (videoContentItemDetail != null
                    && !TextUtils.isEmpty(videoContentItemDetail.getLocalPath())) {
                // These fields are what onMessageEvent and cancelPrepareSaving use to identify
                // this upload.
                this.listener = listener;
                uploadDone = false;
                model = videoContentItemModel;
                String filePath = videoContentItemDetail.getLocalPath();
                LogUtil.d("Video file path "+filePath);
                BaseVideo video = new BaseVideo();
                File f = new File(filePath);
                if (f.exists()) {
                    video.setSize(f.length());
                }

                video.setVideoType(VideoType.TempVideo);
                video.setLocalVideoFilePath(filePath);
                video.setWidth(videoContentItemDetail.getWidth());
                video.setHeight(videoContentItemDetail.getHeight());
                video.setDuration(videoContentItemDetail.getDuration());

                video.setUploadStatus(BaseVideo.UploadStatus.Pending);

                video.setBytesSend(0L);

                // Progress starts at 0 before the video is queued.
                this.listener.onProgress(0, "Uploading video...");

                // The local storage id returned here is the key that matches upload events to this
                // item.
                int videoId = LocalStorageManager.getStorageManager().addVideo(video);
                video.setLocalId(videoId);
                uploadingLocalVideoId = videoId;

                // The upload is started before this instance registers for events.
                MediaManager.getInstance().uploadVideo(video);
                EventBus.getDefault().register(this);

                // block until the upload is finished, cancelled or failed
                while (!uploadDone) {

                    try {
                        // The flag is polled every 300 ms; an interrupt is logged and the loop
                        // keeps waiting.
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Cancels only when the item is the same instance as the one being uploaded and an upload id
     * is set. Cleanup happens later, when the "video_upload_cancelled" event arrives.
     */
    @Override
    public void cancelPrepareSaving(ContentItemBaseModel contentItem) {
        if (contentItem.isLocal() && contentItem instanceof VideoContentItemModel) {
            if (model == contentItem) {
                if (uploadingLocalVideoId != 0) {
                    LogUtil.d("Cancel uploading video "+contentItem+" local video id "+uploadingLocalVideoId);
                    MediaManager.getInstance().cancelUploadVideo(uploadingLocalVideoId);
                }
            }
        }
    }

    /**
     * Ends the wait in prepareForSaving: it clears the upload id, calls onDone, and only then sets
     * the flag, so onDone runs before the waiting thread resumes.
     */
    private void finishUpload() {
        uploadingLocalVideoId = 0;
        if (listener != null) {
            listener.onDone();
        }
        uploadDone = true;
    }

    /**
     * Tracks the upload started by prepareForSaving, using only events whose video matches
     * uploadingLocalVideoId. Checks run in order: cancelled, uploaded, changed state or progress,
     * then transcode progress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent OrgMessageEvent) {

        Object extraData = OrgMessageEvent.getExtraData();
        List<BaseVideo> uploadedVideos = null;

        // The video is taken from the owner id first, then from the extra data as one video, then
        // as a list whose first element must be a BaseVideo.
        if (OrgMessageEvent.getOwnerId() instanceof BaseVideo) {
            uploadedVideos = Arrays.asList(((BaseVideo) OrgMessageEvent.getOwnerId()));
        } else if (extraData instanceof BaseVideo) {
            uploadedVideos = Arrays.asList(((BaseVideo) extraData));
        } else if (extraData instanceof List) {
            uploadedVideos = ((List<BaseVideo>) extraData);
            if (uploadedVideos.size() > 0 && !(uploadedVideos.get(0) instanceof BaseVideo)) {
                uploadedVideos = null;
            }
        }

        // With no upload tracked, every event is ignored.
        if (uploadingLocalVideoId == 0) {
            return;
        }

        if (uploadedVideos == null || uploadedVideos.size() == 0) {
            return;
        }

        BaseVideo uploadedVideo = null;
        // Only the video whose local id equals the tracked id is used; any other event returns
        // without effect.
        for (BaseVideo video : uploadedVideos) {
            if (video.getLocalId() == uploadingLocalVideoId) {
                uploadedVideo = video;
                break;
            }
        }

        if (uploadedVideo == null) {
            return;
        }

        // Cancellation unregisters, removes the local video record and releases the waiting
        // thread.
        if (OrgMessageEvent.isMe("video_upload_cancelled")) {
            EventBus.getDefault().unregister(this);
            LocalStorageManager.getStorageManager().deleteVideo(uploadingLocalVideoId);
            finishUpload();
            return;
        }
        if (OrgMessageEvent.isMe("video_uploaded")) {
            LogUtil.d("Video uploaded...");
            if (model != null) {
                // On success the item becomes a hosted video: its value and detail take the hosted
                // id and thumbnail, and the extras map is created if missing so THUMBNAIL_URL can
                // be set.
                model.setValue(uploadedVideo.getWistiaId());
                VideoContentItemDetail videoContentItemDetail = model.getContent();
                if (videoContentItemDetail != null) {
                    videoContentItemDetail.setThumbnailUrl(uploadedVideo.getThumbnailUrl());
                    videoContentItemDetail.setWistiaId(uploadedVideo.getWistiaId());
                }
                Map<String, Object> extras = model.getExtras();
                if(extras == null) {
                    extras= new HashMap<>();
                    model.setExtras(extras);
                }
                extras.put(THUMBNAIL_URL, uploadedVideo.getThumbnailUrl());
                // local=false keeps a later prepareForSaving from uploading this item again.
                model.setId(-1L);
                model.setLocal(false);
            }
            // The local record is removed once the upload succeeds, before the waiting thread is
            // released.
            LocalStorageManager.getStorageManager().deleteVideo(uploadingLocalVideoId);
            uploadingLocalVideoId = 0;
            EventBus.getDefault().unregister(this);
            finishUpload();
            return;
        }

        if (OrgMessageEvent.isMe("local_video_changed")) {
            // A Failed status ends the wait just like success, but leaves the item local and keeps
            // its local record.
            if (uploadedVideo.getUploadStatus() == BaseVideo.UploadStatus.Failed && uploadedVideo.getLocalId() == uploadingLocalVideoId) {
                LogUtil.d("Upload failed");
                EventBus.getDefault().unregister(this);
                finishUpload();
                return;
            }
            // Upload progress is the fraction of bytes sent. For example, 2,500,000 of 10,000,000
            // bytes gives 0.25.
            float progress = ((float) uploadedVideo.getBytesSend()) / uploadedVideo.getSize();
            LogUtil.d("On upload progress  "+progress);
            if (listener != null) {
                listener.onProgress(progress, "Uploading video...");
            }
            return;
        }

        // Transcode progress arrives as a Double in the extra data, so the video comes only from
        // the owner id and must match the tracked id.
        if (OrgMessageEvent.isMe("video_transcoded")
                && OrgMessageEvent.getExtraData() instanceof Double) {
            double progress = (Double) OrgMessageEvent.getExtraData();

            LogUtil.d("On transcode progress  "+progress);

            BaseVideo transcodedVideo = OrgMessageEvent.getOwnerId() instanceof BaseVideo ? (BaseVideo) OrgMessageEvent.getOwnerId() : null;
            if (transcodedVideo == null || transcodedVideo.getLocalId() != uploadingLocalVideoId) {
                return;
            }

            if (listener != null) {
                listener.onProgress((float) progress, "Processing video...");
            }
            return;
        }
    }


}
