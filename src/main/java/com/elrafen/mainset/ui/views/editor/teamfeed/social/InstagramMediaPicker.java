/*
 * Shows a dialog that lists the photos and videos of a team feed item, lets the user pick one, and
 * sends that media file to the Instagram app through a share intent. The fragment builds its list
 * items on a background task through Invoker. It keeps a map from each displayed item back to its
 * content model, so the selection listener can record which model was chosen. On share, the nested
 * helper uses the model's local file when one is set. Otherwise it asks the user, then downloads
 * the file into the external cache; for videos it first fetches media info and picks an asset at
 * least 640 by 640. One reused helper instance holds the model being shared and the callback that
 * dismisses the dialog, and a static map caches media info by video id between calls.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.social;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SimpleArrayMap;
import androidx.core.content.FileProvider;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemWithPreviewModel;
import com.elrafen.mainset.model.PhotoContentItemModel;
import com.elrafen.mainset.model.VideoContentItemDetail;
import com.elrafen.mainset.model.VideoContentItemModel;
import com.elrafen.mainset.model.WistiaVideoInfo;
import com.elrafen.mainset.model.WistiaVideoInfo.Asset;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.content.IContentItemEditListener;
import com.elrafen.mainset.ui.views.editor.teamfeed.EditTeamFeedFragment;
import com.elrafen.mainset.ui.views.editor.video.VideoPlayerView;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.videoupload.MediaInfo;
import com.elrafen.mainset.videoupload.MediaManager;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.asynctasks.DownloadFileTask;
import com.elrafen.ondeck.entities.TeamFeedItem;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.TeamFeedListView;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.fragment.MediaBrowseFragment;
import com.vn.daltenor.iinterface.IFilterSource;
import com.vn.daltenor.iinterface.IImageLoader;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.AbstractSelectionView;
import com.vn.daltenor.widget.Filter;
import com.vn.daltenor.widget.MediaView;
import com.vn.daltenor.widget.SectionListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class InstagramMediaPicker extends BaseDialogFragment {
    /**
     * Supplies the content items listed by the picker; the no-argument constructor leaves it as an
     * empty TeamFeedItem.
     */
    private TeamFeedItem teamFeedItem;
    public InstagramMediaPicker(){
        teamFeedItem = new TeamFeedItem();
    }

    public InstagramMediaPicker(TeamFeedItem teamFeedItem){
        // Keeps the result of dolly() rather than the passed item, and calls it on the argument,
        // so the argument must not be null.
        this.teamFeedItem = teamFeedItem.dolly();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the menu from getMenuResourceId is shown and the share action reaches
        // onOptionsItemSelected.
        this.setHasOptionsMenu(true);
        setTitle(getResources().getString(R.string.label_share_to_instagram));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Assigned in onCreateView; loadMedia calls reset on it from onStart, which the fragment
     * lifecycle runs after onCreateView.
     */
    MediaView mediaView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.instagram_media_picker, null);
        mediaView = v.findViewById(com.vn.daltenor.R.id.mediaView);
        imageLoader = CoreAppService.getInstance().getImageLoader();
        // The cast assumes CoreAppService hands back the concrete ImageLoader class; any other
        // IImageLoader implementation would throw ClassCastException here.
        mediaView.setImageLoader((ImageLoader)imageLoader);
        mediaView.setItemChangedListener(new AbstractSelectionView.ISelectionItemChangedListener(){
            @Override
            public void onSelectionItemChange(boolean triggerByUser) {
                // The selection mode is exclusive, so at most one item is selected, and its
                // MediaItem is looked up in mediaModels to find its model; when the selection
                // becomes empty, sharedModel keeps the last chosen model.
                List<?> selectedsData = mediaView.getSelectedsData();
                if (selectedsData.size()>0)
                    sharedModel = mediaModels.get(selectedsData.get(0));
            }
        });
        mediaView.setSelectionMode(SectionListView.SelectionMode.Exclusive);
        return v;
    }

    @Override
    public int getMenuResourceId() {
        return R.menu.instagram_media_picker_menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With nothing picked yet the user gets a warning; otherwise saveHandler starts the share.
        // Both branches return true, so the menu event is consumed either way.
        if(item.getItemId() == R.id.action_menu_share) {
            if(this.sharedModel == null){
                DialogHelper.displayWarningDialog(getActivity(),"Please pick one photo/video to share on Instagram");
            } else if(saveHandler != null) {
                saveHandler.handle(this.sharedModel);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean hasUpNav() {
        return true;
    }

    @Override
    public boolean showAsActivity() {
        return true;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Media is loaded only when distributeNodes returns a non-empty result for the item's
        // content items; because onStart can run more than once, loadMedia resets the view before
        // each reload.
        if (!TeamFeedListView.distributeNodes(teamFeedItem.getContentItems(), teamFeedItem).isEmpty()) {
            loadMedia(null);
        }
    }

    /**
     * Static entry point: shows the picker on the current activity's support fragment manager,
     * under the EditTeamFeedFragment class name as its tag.
     */
    public static void showInstagramMediaPicker(TeamFeedItem teamFeedItem) {

        InstagramMediaPicker fragInstance = new InstagramMediaPicker(teamFeedItem);

        fragInstance.show(CoreAppService.getInstance().getCurrentActivity().getSupportFragmentManager()
                , EditTeamFeedFragment.class.getName());
    }

    IImageLoader imageLoader;
    /**
     * Set by the selection listener and read by the share action; it stays null until the user
     * selects an item.
     */
    private ContentItemBaseModel sharedModel = null;

    /**
     * Keyed by the MediaItem instances built in getMediaItems, so a lookup only succeeds when
     * getSelectedsData returns those same instances.
     */
    private Map<MediaView.MediaItem, ContentItemBaseModel> mediaModels = new HashMap<>();
    private IContentItemEditListener contentItemEditListener = new IContentItemEditListener() {
        @Override
        public void onDeleteRequested(ContentItemBaseModel itemModel) {
        }

        @Override
        public void onItemUpdated(ContentItemBaseModel itemModel) {
        }
    };
    /**
     * A video that isInvalidInstagramVideo flags gets a confirm dialog first: Continue shares
     * anyway, and Cancel leaves the picker open. Every share path passes a Runnable that dismisses
     * this picker, and the helper runs it once the intent is started or the flow ends. The cast
     * requires the model to be a ContentItemWithPreviewModel.
     */
    private IHandler<ContentItemBaseModel> saveHandler = new IHandler<ContentItemBaseModel>() {

        @Override
        public void handle(ContentItemBaseModel data) {
            if (InstagramHelper.isInvalidInstagramVideo(data)) {
                DialogHelper.displayConfirmDialog(getActivity(),
                        "Invalid Video for Instagram",
                        UIHelper.getResourceString(getContext(), R.string.message_invalid_video_instagram),
                        UIHelper.getResourceString(getContext(), R.string.label_continue),
                        UIHelper.getResourceString(getContext(), R.string.label_cancel),
                        new ConfirmDialog.ConfirmDialogListener() {

                            @Override
                            public void onOKButtonClicked() {
                                InstagramMediaPicker.InstagramHelper.share((ContentItemWithPreviewModel) data, new Runnable() {
                                            @Override
                                            public void run() {
                                                InstagramMediaPicker.this.dismiss();
                                            }
                                        });
                            }

                            @Override
                            public void onCancelButtonClicked() {

                            }
                        });
            } else {

                InstagramMediaPicker.InstagramHelper.share((ContentItemWithPreviewModel) data, new Runnable() {
                    @Override
                    public void run() {
                        InstagramMediaPicker.this.dismiss();
                    }
                });
            }
        }
    };

    /**
     * Runs on the Invoker background thread from loadMedia. It walks the content items in order,
     * skips videos flagged by isInvalidInstagramVideo, and ignores models that are neither video
     * nor photo. A video uses its local path and its thumbnail URL. A photo uses its local path
     * when non-empty, else its remote URL, for both path and thumbnail; for example, a photo with
     * an empty local path and URL u gets u for both.
     */
    private List<MediaView.MediaItem> getMediaItems() {

        // Replaced on each call, so entries from an earlier load never map to items that are no
        // longer displayed.
        mediaModels = new HashMap<>();
        List<MediaView.MediaItem> mediaItems = new ArrayList<>();
        for (ContentItemBaseModel itemModel : teamFeedItem.getContentItems()) {
            MediaView.MediaItem myData = new MediaView.MediaItem();
            if (itemModel instanceof VideoContentItemModel) {
                if (InstagramMediaPicker.InstagramHelper.isInvalidInstagramVideo(itemModel)) {
                    continue;
                }

                VideoContentItemModel videoContentItemModel = (VideoContentItemModel) itemModel;
                myData.setPath(videoContentItemModel.getContent().getLocalPath());
                myData.setThumbnailUrl(videoContentItemModel.getContent().getThumbnailUrl());
                myData.setMediaType(MediaBrowseFragment.MediaType.Video);
                mediaItems.add(myData);
                mediaModels.put(myData, itemModel);
            } else if (itemModel instanceof PhotoContentItemModel) {
                String path;
                PhotoContentItemModel photoContentItemModel = (PhotoContentItemModel) itemModel;
                if (!TextUtils.isEmpty(photoContentItemModel.getContent().getLocalPath())) {
                    path = photoContentItemModel.getContent().getLocalPath();
                } else {
                    path = photoContentItemModel.getContent().getUrl();
                }
                myData.setPath(path);
                myData.setThumbnailUrl(path);
                myData.setMediaType(MediaBrowseFragment.MediaType.Photo);
                mediaItems.add(myData);
                mediaModels.put(myData, itemModel);
            }
        }
        return mediaItems;
    }

    private void loadMedia(final MediaBrowseFragment.MediaProvider mediaProvider) {
        // Clears the view on the calling thread before the background work starts, so an empty
        // result leaves the view blank instead of showing stale items.
        mediaView.reset();
        Invoker.invoke(new Task<Void, List<MediaView.MediaItem>>() {
            @Override
            public List<MediaView.MediaItem> operate(Void... voids) throws Exception {
                // Copies the built items into a new list, which is returned to updateUI.
                List<MediaView.MediaItem> medias = new ArrayList<>(getMediaItems());
                Log.d("MEDIA", "Media size " + medias.size());
                return medias;
            }

            @Override
            public void updateUI(final List<MediaView.MediaItem> mediaItems) {
                boolean hasItems = mediaItems != null && mediaItems.size() > 0;
                // An empty or null list skips setSource and render, leaving the view as reset left
                // it.
                if (hasItems) {
                    // The source accepts every item and returns null from filter, so only allItems
                    // supplies content, and it returns the loaded list.
                    mediaView.setSource(new IFilterSource<MediaView.MediaItem>() {
                        @Override
                        public List<MediaView.MediaItem> allItems() {
                            return mediaItems;
                        }

                        @Override
                        public boolean accept(MediaView.MediaItem media, Filter filter) {
                            return true;
                        }

                        @Override
                        public List<MediaView.MediaItem> filter(Filter filter) {
                            return null;
                        }
                    });
                    mediaView.render();
                }
            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher(), new Void[0]);
    }

    /**
     * Holds the state of one share at a time. share resets the single instance, stores the model
     * and callback, and then runs shareImpl. Dialog and download callbacks read model and
     * runAfterGetFile through the instance, so a later share call replaces the values that a
     * pending earlier flow would use.
     */
    public static final class InstagramHelper {
        private static InstagramMediaPicker.InstagramHelper _instance;
        private ContentItemWithPreviewModel model;
        private Runnable runAfterGetFile;
        private InstagramHelper() {
        }

        /**
         * Creates the instance on first use and clears its fields on each later use, so no model
         * or callback carries over into a new share.
         */
        private static final InstagramMediaPicker.InstagramHelper getInstance(){
            if (_instance == null){
                _instance = new InstagramMediaPicker.InstagramHelper();
            } else {
                _instance.clearData();
            }
            return _instance;
        }

        public static void share(final ContentItemWithPreviewModel model, final Runnable runAfterGetFile) {
            InstagramMediaPicker.InstagramHelper handler = InstagramMediaPicker.InstagramHelper.getInstance();
            handler.model = model;
            handler.runAfterGetFile = runAfterGetFile;
            handler.shareImpl();
        }

        private void clearData() {
            this.model = null;
            this.runAfterGetFile = null;
        }

        /**
         * The main activity from CoreAppService is cast to BaseActivity, so it must be one, or a
         * ClassCastException is thrown.
         */
        private Context getContext() {
            return (BaseActivity)CoreAppService.getInstance().getMainActivity();
        }

        /**
         * Uses the model's local path when it is set and the file exists: it starts the intent,
         * then runs the callback. With an empty path it asks before downloading. Proceed goes to
         * downloadFileToInstagram, and declining still runs the callback, which dismisses the
         * picker.
         */
        private void shareImpl() {
            String existingFilePath;
            // Any model that is not a photo is cast as a video, so other model types throw
            // ClassCastException here.
            if(this.model instanceof PhotoContentItemModel)
                existingFilePath = ((PhotoContentItemModel)this.model).getContent().getLocalPath();
            else
                existingFilePath = ((VideoContentItemModel)this.model).getContent().getLocalPath();

            if(!TextUtils.isEmpty(existingFilePath)){
                File existingFile = new File(existingFilePath);
                if (existingFile.exists()) { // have downloaded file
                    boolean isPhoto =  this.model instanceof PhotoContentItemModel;
                    this.startInstagramIntent(isPhoto ? "image/*" : "video/*", existingFile.getAbsolutePath());
                    if(this.runAfterGetFile != null) {
                        this.runAfterGetFile.run();
                    }
                }
            } else {

                DialogHelper.displayConfirmDialog((BaseActivity)getContext(),
                        "Download Media File",
                        UIHelper.getResourceString(getContext(), R.string.message_download_media_file_before_share),
                        UIHelper.getResourceString(getContext(), R.string.label_proceed),
                        UIHelper.getResourceString(getContext(), R.string.label_no),
                        new ConfirmDialog.ConfirmDialogListener() {

                            @Override
                            public void onOKButtonClicked() {
                                InstagramMediaPicker.InstagramHelper.this.downloadFileToInstagram(InstagramMediaPicker.InstagramHelper.this.model);

                            }

                            @Override
                            public void onCancelButtonClicked() {
                                if(InstagramMediaPicker.InstagramHelper.this.runAfterGetFile != null) {
                                    InstagramMediaPicker.InstagramHelper.this.runAfterGetFile.run();
                                }
                            }
                        });
            }

        }

        private void startInstagramIntent(String type, String medialPath) {
            Intent share = new Intent("android.intent.action.SEND");
            share.setType(type);
            File media = new File(medialPath);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(getContext(), CoreAppService.BuildConfig.APPLICATION_ID + ".provider", media);
            } else {
                uri = Uri.fromFile(media);
            }
            share.putExtra("android.intent.extra.STREAM", uri);
            share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setPackage("com.instagram.android");
            getContext().startActivity(share);
        }

        /**
         * A null model returns without running the callback. The target file comes from
         * getFileFromModel; when it already exists it is shared at once, with no network call.
         * Otherwise a background task works out the download URL, and updateUI either reports the
         * media as missing or hands the URL to downloadFileImple.
         */
        private void downloadFileToInstagram(final ContentItemWithPreviewModel model) {
            if(model == null)
                return;
            final File cachedFilePath = this.getFileFromModel(model);
            final boolean isVideoModel =  model instanceof VideoContentItemModel;
            if(cachedFilePath.exists()) {
                if (isVideoModel) {
                    this.startInstagramIntent("video/*", cachedFilePath.getAbsolutePath());
                } else {
                    this.startInstagramIntent("image/*", cachedFilePath.getAbsolutePath());
                }

                if(this.runAfterGetFile != null) {
                    this.runAfterGetFile.run();
                }
                return;
            }

            Invoker.invoke(new Task<Void, String>() {
                @Override
                public String operate(Void... aVoid) throws Exception {
                    String downloadUrl = null;
                    if (!isVideoModel) {
                        // For photos the download URL is simply the model's remote URL; a null or
                        // empty URL ends as "Image not found!" in updateUI.
                        downloadUrl = ((PhotoContentItemModel) model).getContent().getUrl();
                    } else {
                        String wistiaId = ((VideoContentItemModel) model).getValue();
                        // May come from the static cache; a null result ends as "Video not found!"
                        // in updateUI.
                        MediaInfo mediaInfo = getMediaInfo(wistiaId);
                        if (null == mediaInfo) {
                            return null;
                        }

                        // Both the marker strings and real URLs come back through the same String
                        // result; downloadFileImple tells them apart by comparing against
                        // INVALID_DURATION and INVALID_RESOLUTION.
                        if(mediaInfo.getDuration() == null || mediaInfo.getDuration() < 3) {
                            downloadUrl = INVALID_DURATION;
                        } else {

                            // check video resolution
                            WistiaVideoInfo.Asset asset = findPlayableAsset(mediaInfo, null);
                            // findPlayableAsset can fall back to an asset smaller than 640, so
                            // both sides are checked again; for example, a 1280 by 480 fallback
                            // becomes INVALID_RESOLUTION.
                            if(asset != null && asset.getWidth() >= 640
                                    && asset.getHeight() >= 640)
                            downloadUrl = asset.getUrl();
                            else
                                downloadUrl = INVALID_RESOLUTION;
                        }
                    }

                    return downloadUrl;
                }

                @Override
                public void updateUI(String downloadUrl) {
                    // In this branch runAfterGetFile is not run, so the picker stays open after
                    // the toast.
                    if (StringUtils.isEmpty(downloadUrl)) {
                        UIUtil.toast(getContext(), isVideoModel ? "Video not found!" : "Image not found!");
                    } else {
                        downloadFileImple(downloadUrl, cachedFilePath.getAbsolutePath(), isVideoModel);
                    }
                }
            }, ((BaseActivity)getContext()).getDefaultProgressWatcher(), new Void[0]);
        }



        /**
         * Both kinds of file go in the external cache photo directory. A photo file is named after
         * the model's value. A video file is the value plus "_video.mp4", so a value of abc gives
         * abc_video.mp4. Any model that is not a photo is cast as a video.
         */
        private File getFileFromModel(ContentItemWithPreviewModel model){
            if(model instanceof PhotoContentItemModel){
                PhotoContentItemModel photoContentItemModel = (PhotoContentItemModel) model;
                return new File(Utils.getExternalCachePhotoFileDir(getContext()).getAbsolutePath(), photoContentItemModel.getValue());
            } else {
                VideoContentItemModel videoContentItemModel = (VideoContentItemModel) model;
                String wistiaId = videoContentItemModel.getValue();
                String fileName = wistiaId + "_video.mp4";
                return new File(Utils.getExternalCachePhotoFileDir(getContext()).getAbsolutePath(), fileName);
            }
        }


        /**
         * Marker results show the short invalid-video toast and run the callback without
         * downloading. Any other value is treated as a URL and downloaded to filePath, with a
         * progress watcher labelled for video or photo. On success the file is shared and the
         * callback runs. Cancellation ends the progress, shows a toast and runs the callback. An
         * empty result ends the progress and shows a toast but runs no callback.
         */
        private void downloadFileImple(String url, final String filePath, final boolean isVideo ) {

            // INVALID_DURATION only counts for videos, while INVALID_RESOLUTION counts for either
            // kind; downloadFileToInstagram produces both markers only for videos.
            if ((isVideo && INVALID_DURATION.equals(url))
                    || INVALID_RESOLUTION.equals(url))
            {
                UIUtil.toast(getContext(), UIHelper.getResourceString(getContext(), R.string.message_invalid_video_instagram_short));
                if(this.runAfterGetFile != null) { this.runAfterGetFile.run(); }
                return;
            }
            DownloadFileTask downloadFileTask = new DownloadFileTask(url, filePath);

            final Context context = this.getContext();
            // scanForActivity resolves the context to its activity, so that BaseActivity's
            // labelled progress watcher can be used.
            final IProgressWatcher progressWatcher = ((BaseActivity) GuiUtil.scanForActivity(getContext()))
                    .getDefaultProgressWatcher(UIHelper.getResourceString(isVideo ? R.string.downloading_video : R.string.downloading_photo));
            downloadFileTask.setDownloadListener(new DownloadFileTask.DownloadListener() {
                @Override
                public void onCancelled() {
                    // Both cancel overloads end the progress first, so the watcher opened in
                    // onPreExecute is always closed.
                    progressWatcher.onTaskEnds();
                    UIUtil.toast(context, isVideo ? "Video not found!" : "Image not found!");
                    if(InstagramMediaPicker.InstagramHelper.this.runAfterGetFile != null) {
                        InstagramMediaPicker.InstagramHelper.this.runAfterGetFile.run();
                    }
                }

                @Override
                public void onCancelled(String s) {
                    progressWatcher.onTaskEnds();
                    UIUtil.toast(context, isVideo ? "Video not found!" : "Image not found!");
                    if(InstagramMediaPicker.InstagramHelper.this.runAfterGetFile != null) {
                        InstagramMediaPicker.InstagramHelper.this.runAfterGetFile.run();
                    }
                }

                @Override
                public void onPreExecute() {
                    progressWatcher.onTaskBegins();
                }

                @Override
                public void onPostExecute(String s) {
                    progressWatcher.onTaskEnds();

                    // An empty result counts as a failed download. Otherwise the file is read from
                    // filePath, and the content of s itself is not used.
                    if (TextUtils.isEmpty(s)) {
                        UIUtil.toast(context, isVideo ? "Video not found!" : "Image not found!");
                    } else {
                        if (isVideo) {
                            InstagramMediaPicker.InstagramHelper.this.startInstagramIntent("video/*", filePath);
                        } else {
                            InstagramMediaPicker.InstagramHelper.this.startInstagramIntent("image/*", filePath);
                        }
                        if(InstagramMediaPicker.InstagramHelper.this.runAfterGetFile != null) {
                            InstagramMediaPicker.InstagramHelper.this.runAfterGetFile.run();
                        }
                    }
                }

                @Override
                public void onProgressUpdate(final float percent) {
                }
            });
            // Starts the download; the listener's methods report its stages.
            downloadFileTask.execute(new Void[0]);
        }

        /**
         * Marker values that travel in place of a download URL from the background task to
         * downloadFileImple.
         */
        private static final String INVALID_DURATION = "INVALID_DURATION";
        private static final String INVALID_RESOLUTION = "INVALID_RESOLUTION";

        /**
         * Returns true only for a video model that has an empty wistia id and has a duration under
         * 3 or a side under 640. A video with a wistia id always passes here; its limits are
         * checked after its media info is fetched. For example, a video with no id and 1280 by 480
         * pixels is invalid, but at 1280 by 720 it passes. Non-video models always return false.
         */
        public static boolean isInvalidInstagramVideo(ContentItemBaseModel itemModel) {
            if (itemModel instanceof VideoContentItemModel) {
                VideoContentItemDetail videoContentItemDetail = ((VideoContentItemModel) itemModel).getContent();
                if (TextUtils.isEmpty(videoContentItemDetail.getWistiaId())
                        && (videoContentItemDetail.getDuration() < 3
                        || videoContentItemDetail.getWidth() < 640
                        || videoContentItemDetail.getHeight() < 640)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Checks the static cache first, then asks the current media provider. Only non-null infos
         * that report isVideoReady are cached, so a video that is not ready is fetched again on
         * the next call, while the info is still returned this time.
         */
        private  MediaInfo getMediaInfo(String wistiaId) {
            MediaInfo mediaInfo = mediaInfoCached.get(wistiaId);
            if (mediaInfo != null) {
                return mediaInfo;
            }
            mediaInfo = MediaManager.getInstance().getCurrentMediaProvider().getVideoInfo(wistiaId);
            if (null != mediaInfo && mediaInfo.isVideoReady()) {
                mediaInfoCached.put(wistiaId, mediaInfo);
            }
            return mediaInfo;
        }

        /**
         * Returns null unless the info is a WistiaVideoInfo with at least one asset. Assets
         * rejected by canPlayAsset are dropped. Types in PLAYABLE_VIDEO_TYPES form the main list,
         * and all other types are grouped by type. The first asset with both sides at least 640 is
         * taken from the sorted main list, then from the extra types; failing that, the main
         * list's last asset is used.
         */
        private  WistiaVideoInfo.Asset findPlayableAsset(
                MediaInfo mediaInfo, View view)
        {
            WistiaVideoInfo.Asset bestWistia;
            LogUtil.d("View size --> " + 640);
            if (!(mediaInfo instanceof WistiaVideoInfo)) {
                LogUtil.d("Media info not accepted ---> " + mediaInfo);
                return null;
            }
            WistiaVideoInfo wistiaInfo = (WistiaVideoInfo) mediaInfo;
            Asset[] assets = wistiaInfo.getAssets();
            if (null == assets || assets.length == 0) {
                LogUtil.d("Asset for playback was empty ---> " + mediaInfo);
                return null;
            }
            List<Asset> playableVideoAssets = new ArrayList<Asset>();
            SimpleArrayMap<String, List<Asset>> extraPlayableVideoAssets = new SimpleArrayMap<String, List<Asset>>();
            for (Asset asset : assets) {
                LogUtil.d("Checking asset ---> " + asset.toString());
                if (!VideoPlayerView.canPlayAsset(asset)) {
                    LogUtil.d("Does not support " + asset.getContentType());
                    continue;
                }
                String type = asset.getType();
                if (!VideoPlayerView.PLAYABLE_VIDEO_TYPES.contains(type)) {
                    // Groups the remaining assets by type so that only the types in
                    // EXTRA_PLAYABLE_VIDEO_TYPES can be pulled in below.
                    List<Asset> extraAssets = extraPlayableVideoAssets.get(type);
                    if (extraAssets == null) {
                        extraAssets = new ArrayList<WistiaVideoInfo.Asset>();
                        extraPlayableVideoAssets.put(type, extraAssets);
                    }
                    extraAssets.add(asset);
                } else {
                    LogUtil.d("Playable asset:  " + asset);

                    playableVideoAssets.add(asset);
                }
            }

            // The order is width ascending, then height descending, with "OriginalFile" placed
            // after others of the same size. Width is compared first, and height only when the
            // widths are equal.
            Comparator<WistiaVideoInfo.Asset> assetSorter = new Comparator<WistiaVideoInfo.Asset>() {
                @Override
                public int compare(WistiaVideoInfo.Asset asset1,
                                   WistiaVideoInfo.Asset asset2) {
                    String type1 = asset1.getType();
                    String type2 = asset2.getType();
                    int t1 = "OriginalFile".equals(type1) ? 1 : 0;
                    int t2 = "OriginalFile".equals(type2) ? 1 : 0;
                    // Subtracting gives the sign: widths 640 and 1280 give -640, so the 640 asset
                    // sorts first; at equal widths, heights 720 and 640 put the 720 asset first.
                    int byWidth = asset1.getWidth() - asset2.getWidth();
                    if (byWidth != 0) return byWidth;
                    int byHeight = asset2.getHeight() - asset1.getHeight();
                    if (byHeight != 0) return byHeight;
                    return t1 - t2;
                }
            };
            Collections.sort(playableVideoAssets, assetSorter);
            for (Asset asset : playableVideoAssets) {
                LogUtil.d("Asset -- > " + asset + " duration====="+mediaInfo.getDuration());
            }
            // Because the list runs by ascending width, the first match is the narrowest asset
            // that reaches 640 on both sides; from 480x360, 640x360 and 960x720, the 960x720 asset
            // is chosen.
            bestWistia = getBestResolution(playableVideoAssets, 640);
            if (null == bestWistia) {
                List<Asset> extraPlayableAssets = new ArrayList<Asset>();
                // Extra assets are combined in the order of EXTRA_PLAYABLE_VIDEO_TYPES and then
                // sorted together, so the comparator, not the type order, decides which one
                // matches.
                for (String key : VideoPlayerView.EXTRA_PLAYABLE_VIDEO_TYPES) {
                    List<Asset> assetList = extraPlayableVideoAssets.get(key);
                    if (assetList != null && assetList.size() > 0) {
                        LogUtil.d("Extra playable items: " + assetList.size());
                        extraPlayableAssets.addAll(assetList);
                        for (Asset asset : assetList) {
                            LogUtil.d("Extra : " + asset);
                        }
                    }
                }
                Collections.sort(extraPlayableAssets, assetSorter);
                bestWistia = getBestResolution(extraPlayableAssets, 640);
                LogUtil.d("Using extra play: " + bestWistia);
            }
            LogUtil.d("Matched asset " + bestWistia);
            // Only the main list feeds this fallback, and the asset it picks may be under 640,
            // which the caller then rejects.
            if (null == bestWistia && !playableVideoAssets.isEmpty()) {
                // fall back to the last (largest) playable asset
                bestWistia = playableVideoAssets.get(playableVideoAssets.size() - 1);
                LogUtil.d("Using largest " + bestWistia);
            }
            return bestWistia;
        }

        /**
         * Returns the first asset in list order with width and height both at least maxSize, or
         * null for a null list, an empty list or no match.
         */
        private  WistiaVideoInfo.Asset getBestResolution(
                List<WistiaVideoInfo.Asset> assets, int maxSize)
        {
            if (assets == null || assets.size() == 0) {
                return null;
            }
            for (WistiaVideoInfo.Asset asset : assets) {
                if (asset.getWidth() >= maxSize && asset.getHeight() >= maxSize) {
                    LogUtil.d("Use best resolution --> " + asset);
                    return asset;
                }
            }
            return null;
        }
    }

    /**
     * Shared by every helper call for as long as the class stays loaded, and holds only media
     * infos that reported isVideoReady, keyed by video id.
     */
    private static SimpleArrayMap<String, MediaInfo> mediaInfoCached = new SimpleArrayMap<String, MediaInfo>();
}
