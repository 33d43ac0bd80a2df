/*
 * Shows one video in a dialog-style editor, either playing it or letting the user trim a local
 * file and mark a slow-motion section before re-encoding it. For a remote video, media info comes
 * from the cache or from a fresh fetch. The best-fitting asset is then picked by width and
 * prepared in an ExoPlayer view, or the video loads as an embedded web page when native playback
 * is off. In edit mode, two range bars set the trim window and the slow-motion window, and a 50 ms
 * timer moves the position indicator, switches playback speed inside the slow section and stops at
 * the trim end. On confirm, trimVideo passes both ranges to MediaTranscoder, saves the new path
 * and size, and posts a change event; playbackStatus, currentSlowMotionFactor and the two bars are
 * state that the toolbar, the timers, the player callbacks and the duration math all read.
 */
package com.elrafen.mainset.ui.views.editor.video;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.media.MediaCodec;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AlertDialog;
import androidx.collection.SimpleArrayMap;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.elrafen.core.R;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.WistiaVideoInfo;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.CastHelper;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.BaseEditor;
import com.elrafen.mainset.ui.views.editor.IOverlayTitleEditor;
import com.elrafen.mainset.ui.widget.MsSeekBar;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.ui.widget.VideoFrameSeekBar;
import com.elrafen.mainset.util.ColorUtils;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.videoupload.LocalStorageManager;
import com.elrafen.mainset.videoupload.MediaInfo;
import com.elrafen.mainset.videoupload.MediaManager;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.videotranscoder.MediaTranscoder;
import com.elrafen.videotranscoder.engine.SlomoSection;
import com.elrafen.videotranscoder.engine.VideoTrimRange;
import com.elrafen.videotranscoder.format.MediaFormatStrategy;
import com.elrafen.videotranscoder.format.MediaFormatStrategyPresets;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.ItemDecoration;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.RangeSeekBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Logger;

import org.greenrobot.eventbus.EventBus;

public class VideoPlayerView extends BaseEditor<BaseVideo> implements IOverlayTitleEditor {
    /**
     * Playing is set only when the player reaches ready with play requested, and Paused only by
     * pause(). Idle is set on stop, after a source is prepared, at end of media, on the player's
     * idle state and on errors.
     */
    private enum PlaybackStatus {Idle, Playing, Paused}

    /**
     * Outcome of asset selection: matched is the chosen asset or null, and playableItems holds
     * every candidate considered, with primary types first and, when no primary asset matched, the
     * fallback types after them.
     */
    private static class AssetMatchedResult {
        WistiaVideoInfo.Asset matched;
        List<WistiaVideoInfo.Asset> playableItems;

        /**
         * Returns an empty string rather than null when nothing matched, so videoUrlFrom yields an
         * empty string for a video whose assets gave no match, and null only when there was no
         * result at all.
         */
        public String url() {
            return matched == null ? "" : matched.getUrl();
        }
    }

    /**
     * Called from the player event listener: onIdle on the idle state, onPlay on ready with play
     * requested, onPlaybackCompleted at end of media and onError on a player error.
     */
    public interface PlaybackStatusListener {
        void onPlay();

        void onPause();

        void onIdle();

        void onPlaybackCompleted();

        void onError();
    }

    private static final String VIDEO_MP4 = "video/mp4";
    private static final String VIDEO_MKV = "video/x-matroska";
    private static final String VIDEO_3GPP = "video/3gpp";
    private static final String VIDEO_X_MS_VIDEO = "video/x-msvideo";
    private static final String VIDEO_X_MS_ASF = "video/x-ms-asf";
    private static final String VIDEO_WINDOW_MEDIA = "video/x-ms-wmv";
    private static final String VIDEO_QUICK_TIME = "video/quicktime";
    private static final String VIDEO_IPHONE_INDEX = "application/x-mpegURL";
    private static final String VIDEO_IPHONE_SEGMENT = "video/MP2T";
    private static final String VIDEO_FLV = "video/x-flv";

    /**
     * Asset type names as reported by each asset; those in PLAYABLE_VIDEO_TYPES are preferred,
     * while ORIGINAL_VIDEO_TYPE serves only as a fallback.
     */
    private static final String IPHONE_VIDEO_FILE = "IphoneVideoFile";
    private static final String HD_MP_4_VIDEO_FILE = "HdMp4VideoFile";
    private static final String MD_MP_4_VIDEO_FILE = "MdMp4VideoFile";
    private static final String DEFAULT_VIDEO_TYPE = "Mp4VideoFile";

    public static final String ORIGINAL_VIDEO_TYPE = "OriginalFile";

    /**
     * MIME types accepted by canPlayAsset; the check is an exact, case-sensitive match against the
     * asset's content type.
     */
    public static final List<String> SUPPORTED_MIME_TYPES = Arrays.asList(VIDEO_MP4, VIDEO_MKV,
            VIDEO_3GPP, VIDEO_X_MS_VIDEO, VIDEO_X_MS_ASF, VIDEO_WINDOW_MEDIA, VIDEO_QUICK_TIME, VIDEO_IPHONE_SEGMENT, VIDEO_IPHONE_INDEX, VIDEO_FLV);

    /**
     * Primary asset types; membership here decides whether a playable asset enters the main
     * candidate list in findPlayableAsset.
     */
    public static final List<String> PLAYABLE_VIDEO_TYPES = Arrays.asList(IPHONE_VIDEO_FILE, HD_MP_4_VIDEO_FILE, DEFAULT_VIDEO_TYPE, MD_MP_4_VIDEO_FILE);

    /**
     * Types tried only when no primary asset matched; their assets are taken from the per-type map
     * that the asset scan builds.
     */
    public static final List<String> EXTRA_PLAYABLE_VIDEO_TYPES = Arrays.asList(ORIGINAL_VIDEO_TYPE);

    /**
     * Static, so every instance shares it for the life of the process. It is keyed by video id and
     * getMediaInfo fills it only with media info whose video is ready, so a still-processing video
     * is fetched again the next time.
     */
    private static SimpleArrayMap<String, MediaInfo> mediaInfoCached = new SimpleArrayMap<>();

    BaseActivity baseActivity;
    /**
     * Created in onCreateEditor for native playback and handed to the extractor source, so that
     * source's load-error callback arrives on this thread.
     */
    Handler handler;

    WebView webView;

    /**
     * Set once by the constructor; it turns on local edit mode only together with an empty remote
     * id and a non-empty local path (see isEditLocalVideo).
     */
    boolean editable = false;

    PlaybackStatus playbackStatus = PlaybackStatus.Idle;
    /**
     * Playback speed for the slow-motion section; 1 means none, and the speed buttons set 0.5,
     * 0.25 or 0.1. The transcoder receives its inverse as a whole number, for example 0.5 becomes
     * 2.
     */
    float currentSlowMotionFactor = 1;
    boolean isFullscreen = false;
    /**
     * Whether the last initializeSource call prepared a source; start plays only when this is
     * true, so a missing file or asset leaves the play button without effect.
     */
    private boolean sourceInitialized = false;

    /**
     * Styles the toolbar items on each refresh. Index 0 is the play toggle, index 1 the
     * slow-motion label, and index 2 onward the speed buttons, whose data holds their float speed;
     * this matches the order that getActions builds.
     */
    private final ItemDecoration itemDecoration = new ItemDecoration<MsToolBar.ActionItem>() {
        @Override
        public void decorate(View view, int index, MsToolBar.ActionItem item, boolean isFocused) {
            ImageView imageView = view.findViewById(R.id.bottomBar_image);
            if (index == 0) {
                @DrawableRes int playResId = playbackStatus == PlaybackStatus.Playing ? R.drawable.btn_pause : R.drawable.btn_play;
                imageView.setImageResource(playResId);
            } else if (index >= 2) {
                // The active speed is drawn white and the others gray. Speed buttons are disabled
                // while playing, so the factor cannot change mid-playback.
                float speed = (Float) item.getData();
                boolean isSelected = Float.compare(currentSlowMotionFactor, speed) == 0;
                @ColorRes int colorId = isSelected ? R.color.primary_white : R.color.gray;
                DrawableHelper.changeDrawableColor(imageView, view.getResources().getColor(colorId));
                view.setEnabled(playbackStatus != PlaybackStatus.Playing);
            }
        }
    };
    /**
     * Progress indicator from the host activity, set in onShown. It is begun when a source or web
     * page starts loading and ended through closeProgressIndicator.
     */
    IProgressWatcher watcher;

    @Override
    public boolean overlayEnabled() {
        // Overlay title editing is offered only for the view-only player.
        return !editable;
    }

    /**
     * editable selects the trim and slow-motion editor, but it takes effect only when the video is
     * also a local file without a remote id.
     */
    public VideoPlayerView(boolean editable) {
        this.editable = editable;
    }

    public void setPlaybackStatusListener(PlaybackStatusListener playbackStatusListener) {
        this.playbackStatusListener = playbackStatusListener;
    }

    public void setVisibility(int visibility) {
        createdView.setVisibility(visibility);
    }

    /**
     * Builds a view-only player, the same as passing editable false.
     */
    public VideoPlayerView(Context context) {
        this(false);
    }

    /**
     * Replaces the remote id on the current data and reloads; play() then checks the cache before
     * fetching.
     */
    public void play(String wistiaVideoId) {
        data.setWistiaId(wistiaVideoId);
        play();
    }

    @Override
    public int menuResourceId() {
        // Editing shows the trim menu. Otherwise a landscape video gets the fullscreen or
        // exit-fullscreen menu depending on state, and a portrait one gets the cast menu.
        // isLandscapeVideo reads currentAsset, so the menu can change once a source is resolved,
        // and initializeSource therefore refreshes the toolbar.
        return editable ? R.menu.video_trim_menu : isLandscapeVideo() ? isFullscreen() ? R.menu.exit_fullscreen_menu : R.menu.fullscreen_menu : R.menu.cast_menu;
    }

    @Override
    public void onOptionMenuClick(MenuItem item) {
        LogUtil.d("On click " + item.getItemId());
        // Only the two fullscreen items are handled here; other items are ignored.
        if (item.getItemId() == R.id.action_menu_full_screen) {
            fullscreen(true);
        } else if (item.getItemId() == R.id.action_menu_quit_full_screen) {
            fullscreen(false);
        }
    }

    @Override
    protected void onOptionMenuCreated(Menu menu) {
        super.onOptionMenuCreated(menu);

        MenuItem mediaRouterItem = menu.findItem(com.elrafen.core.R.id.media_route_menu_item);
        LogUtil.d("Cast menu " + mediaRouterItem);
        if (mediaRouterItem == null) {
            return;
        }
        // The cast item stays hidden when casting is off. The route provider is attached only if
        // onShown has already created the cast helper.
        boolean castEnabled = Constants.castEnabled();
        mediaRouterItem.setVisible(castEnabled);
        if (castEnabled) {
            if (castHelper != null) {
                castHelper.initMediaRouteActionProvider(menu, com.elrafen.core.R.id.media_route_menu_item);
            }
        }
    }

    /**
     * Entering fullscreen forces landscape and hides the player controls; leaving it restores
     * portrait and shows them. The toolbar refresh then swaps the menu through menuResourceId.
     * videoView must exist, which means native playback.
     */
    protected void fullscreen(boolean setFullscreen) {
        isFullscreen = setFullscreen;
        if (setFullscreen) {
            forceToLandscape();
            videoView.hideController();
        } else {
            restorePortraitMode();
            videoView.showController();
        }
        invalidateToolbar();
    }

    /**
     * Does nothing before onShown has set baseActivity.
     */
    private void forceToLandscape() {
        if (baseActivity == null) {
            return;
        }
        baseActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    boolean isFullscreen() {
        return isFullscreen;
    }

    @Override
    public List<MsToolBar.ActionItem> getActions() {
        // A custom toolbar is built only in local edit mode; view-only players keep the base
        // editor's actions.
        if (isEditLocalVideo()) {
            if (!TextUtils.isEmpty(data.getWistiaId())) {
                return super.getActions();
            }

            List<MsToolBar.ActionItem> toolBarItems = new ArrayList<>();
            // The icon reflects the state at build time; later changes are redrawn by
            // itemDecoration rather than by rebuilding the list.
            MsToolBar.ActionItem playAction = new MsToolBar.ActionItem(0, playbackStatus == PlaybackStatus.Playing ? R.drawable.btn_pause : R.drawable.btn_play);
            playAction.setClickHandler(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("Current status --> " + playbackStatus);
                    // Pauses when playing. Otherwise it starts without reinitializing, which
                    // resumes from the paused position, or first seeks to the trim start when
                    // idle.
                    if (playbackStatus == PlaybackStatus.Playing) {
                        LogUtil.d("Pause...");
                        pause();
                    } else {
                        LogUtil.d("Play now ---> ");
                        start(true);
                    }
                }
            });
            toolBarItems.add(playAction);

            MsToolBar.ActionItem slowMotionTextAction = new MsToolBar.ActionItem(R.string.slow_motion_speed, 0);
            slowMotionTextAction.bigger().bigger().setDisabled(true).setAlign(Paint.Align.RIGHT);

            // When slow motion is unsupported only the play toggle is returned, so the
            // decoration's index 2 and above never come up.
            final boolean supportSlowMotion = supportSlowMotion();
            slowMotionTextAction.setVisible(supportSlowMotion);


            // Each speed button stores its factor as data, and the decoration compares it with
            // currentSlowMotionFactor to highlight the active one.
            MsToolBar.ActionItem speed5Action = new MsToolBar.ActionItem(0, R.drawable.speed_1_2).setData(0.5f);
            speed5Action.setClickHandler(new Runnable() {
                @Override
                public void run() {
                    selectSlowMotionSpeed((float) speed5Action.getData());
                }
            });
            speed5Action.setVisible(supportSlowMotion);

            MsToolBar.ActionItem speed25Action = new MsToolBar.ActionItem(0, R.drawable.speed_1_4).setData(0.25f);
            speed25Action.setClickHandler(new Runnable() {
                @Override
                public void run() {
                    selectSlowMotionSpeed((float) speed25Action.getData());
                }
            });
            speed25Action.setVisible(supportSlowMotion);


            MsToolBar.ActionItem speed10Action = new MsToolBar.ActionItem(0, R.drawable.speed_1_10).setData(0.1f);
            speed10Action.setClickHandler(new Runnable() {
                @Override
                public void run() {
                    VideoPlayerView.this.selectSlowMotionSpeed((float) speed10Action.getData());
                }
            });
            speed10Action.setVisible(supportSlowMotion);

            if (supportSlowMotion) {
                toolBarItems.add(slowMotionTextAction);
                toolBarItems.add(speed5Action);
                toolBarItems.add(speed25Action);
                toolBarItems.add(speed10Action);
            }
            return toolBarItems;
        }
        return super.getActions();
    }

    /**
     * Plays the already prepared source and never reinitializes it.
     */
    private void start(boolean byUser) {
        start(false, byUser, null);
    }

    /**
     * Builds a media source for the current data and prepares the player, returning true only when
     * a source was prepared. Remote media info picks an asset sized to the view; any other media
     * info, including null, falls back to the local file path.
     */
    private boolean initializeSource(MediaInfo mediaInfo) {
        boolean hasSource = false;
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(
                getContext(), Util.getUserAgent(getContext(), getContext().getString(R.string.app_name)), bandwidthMeter);

        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        Uri videoUri = null;
        AssetMatchedResult assetResult = null;
        if (mediaInfo instanceof WistiaVideoInfo) {
            assetResult = findPlayableAsset(mediaInfo, createdView);
            if (assetResult != null && assetResult.matched != null) {
                try {
                    // A URL that fails to parse is swallowed, which leaves videoUri null and leads
                    // to the not-found handling below.
                    videoUri = Uri.parse(assetResult.matched.getUrl());
                } catch (Exception e) {
                }
                // currentAsset drives isLandscapeVideo and the cast helper's castIfNeeded.
                currentAsset = assetResult.matched;
            }
        } else {
            // Cleared for local files, so landscape detection uses the data's own width and
            // height.
            currentAsset = null;
            File file = Utils.getFileFromPath(data.getLocalVideoFilePath());
            if (file != null && file.exists()) {
                videoUri = Uri.fromFile(file);
            }
        }
        LogUtil.d("Final uri " + videoUri);
        if (videoUri == null) {
            // With no URI, the alternative candidates are passed on when there are any. Without
            // them, a warning dialog dismisses the editor once acknowledged; it says the video is
            // still processing when media info exists but is not ready, and not found otherwise.
            if (assetResult != null && assetResult.playableItems != null && assetResult.playableItems.size() > 0) {
                checkingAnotherAsset(assetResult.playableItems);
            } else {
                GuiUtil.showInfoDialog(getContext(), getContext().getString(R.string.dialog_title_warning), getContext().getString(mediaInfo != null && !mediaInfo.isVideoReady() ?
                                R.string.video_is_processing : R.string.video_not_found),
                        new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                            }
                        });
            }
            return hasSource;
        }
        // Refreshes the menu now that currentAsset may have changed the orientation.
        invalidateToolbar();
        MediaSource source = null;
        if (videoUri != null) {
            source = new ExtractorMediaSource(videoUri,
                    dataSourceFactory, extractorsFactory, handler, new ExtractorMediaSource.EventListener() {
                @Override
                public void onLoadError(IOException error) {
                    LogUtil.d("Load error --> ");
                    error.printStackTrace();
                }
            });
        }

        if (source != null) {
            // Progress starts here and is ended by the player listener when loading stops, when
            // the player is ready, or on an error.
            watcher.onTaskBegins();
            // Position and state are reset, so a re-prepare always starts from the beginning of
            // the new source.
            videoView.getPlayer().prepare(source, true, true);
        } else if (assetResult != null && assetResult.playableItems != null && assetResult.playableItems.size() > 0) {
            checkingAnotherAsset(assetResult.playableItems);
        }
        hasSource = source != null;
        // Status returns to Idle after preparing, so the first start in edit mode seeks to the
        // trim start.
        playbackStatus = PlaybackStatus.Idle;
        return hasSource;
    }

    /**
     * forceInitialize prepares a new source and records the result; byUser also starts playback,
     * but only when a source is ready. The UI refresh runs in every case, so the toolbar and bars
     * match playbackStatus.
     */
    private void start(boolean forceInitialize, boolean byUser, MediaInfo mediaInfo) {
        if (forceInitialize) {
            sourceInitialized = initializeSource(mediaInfo);
        }
        if (byUser && sourceInitialized) {
            start();
            if (!isEditLocalVideo()) {
                // For view-only playback the controller visibility listener is attached 100 ms
                // later, and skipped if the dialog is already gone by then; the listener shows or
                // hides the toolbar along with the controls.
                baseActivity.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getDialog() == null) return;

                        videoView.setControllerVisibilityListener(controllerVisibilityListener);
                    }
                }, 100);
            }
        }
        invalidateUI();
    }

    private void start() {
        // The seek to the trim start happens only from Idle. A paused edit resumes where it
        // stopped, while a fresh or finished one starts at the selected beginning.
        if (isEditLocalVideo() && playbackStatus != PlaybackStatus.Paused) {
            int seekTo = videoFrameSeekBar.getSelectedMinValue().intValue();
            LogUtil.d("Sync start time  to " + seekTo);
            seekTo(seekTo);
        }
        playerControl.start();
    }

    /**
     * Static lookup that uses the cache first and otherwise calls the media provider on the
     * calling thread. With no view the width is 0, so the narrowest primary asset is chosen.
     */
    public static String videoUrlFrom(String wistiaVideoId) {
        AssetMatchedResult result = findPlayableAsset(getMediaInfo(wistiaVideoId, true), null);
        return result != null ? result.url() : null;
    }

    /**
     * An empty content type is accepted, a type in SUPPORTED_MIME_TYPES must match exactly, and
     * any type starting with audio, in any letter case, passes. The empty check comes first, so
     * toLowerCase never runs on a null type.
     */
    public static boolean canPlayAsset(WistiaVideoInfo.Asset asset) {
        return TextUtils.isEmpty(asset.getContentType()) ||
                SUPPORTED_MIME_TYPES.contains(asset.getContentType())
                || asset.getContentType().toLowerCase().startsWith("audio");
    }

    /**
     * Splits the assets into primary playable ones and others grouped by type, sorts the primary
     * ones and picks the first that is wide enough for the view. Returns null for media info that
     * is not remote or that has an empty asset list.
     */
    private static AssetMatchedResult findPlayableAsset(MediaInfo mediaInfo, View parentView) {
        // tryGetWidth is called only when a view is given; without one the width is 0, which any
        // asset with a non-negative width meets.
        int viewWidth = parentView == null ? 0 : GuiUtil.tryGetWidth(parentView);
        LogUtil.d("View size --> " + viewWidth);

        if (!(mediaInfo instanceof WistiaVideoInfo)) {
            LogUtil.d("Media info not accepted ---> " + mediaInfo);
            return null;
        }
        WistiaVideoInfo.Asset[] assets = ((WistiaVideoInfo) mediaInfo).getAssets();
        if (assets == null || assets.length == 0) {
            LogUtil.d("Asset for playback was empty ---> " + mediaInfo);
            return null;
        }
        List<WistiaVideoInfo.Asset> playables = new ArrayList<>();
        SimpleArrayMap<String, List<WistiaVideoInfo.Asset>> others = new SimpleArrayMap<>();
        for (WistiaVideoInfo.Asset asset : assets) {
            LogUtil.d("Checking asset ---> " + asset.toString());
            if (canPlayAsset(asset)) {
                // The asset type decides the bucket. A playable content type with an unlisted type
                // still lands in the others map and is used only if its type is in
                // EXTRA_PLAYABLE_VIDEO_TYPES.
                if (PLAYABLE_VIDEO_TYPES.contains(asset.getType())) {
                    LogUtil.d("Playable asset:  " + asset);
                    playables.add(asset);
                } else {
                    List<WistiaVideoInfo.Asset> videoAssets = others.get(asset.getType());
                    if (videoAssets == null) {
                        videoAssets = new ArrayList<>();
                        others.put(asset.getType(), videoAssets);
                    }
                    videoAssets.add(asset);
                }
            } else {
                LogUtil.d("Does not support " + asset.getContentType());
            }
        }

        Comparator<WistiaVideoInfo.Asset> assetComparator = new Comparator<WistiaVideoInfo.Asset>() {
            @Override
            public int compare(WistiaVideoInfo.Asset asset1, WistiaVideoInfo.Asset asset2) {
                String type1 = asset1.getType();
                String type2 = asset2.getType();

                int originalType1 = ORIGINAL_VIDEO_TYPE.equals(type1) ? 1 : 0;
                int originalType2 = ORIGINAL_VIDEO_TYPE.equals(type2) ? 1 : 0;

                // The order is width ascending, then height descending as a tie-breaker, with the
                // original-file type placed after others of the same size. Width is compared
                // first, and height only when the widths are equal.
                int byWidth = asset1.getWidth() - asset2.getWidth();
                if (byWidth != 0) return byWidth;
                int byHeight = asset2.getHeight() - asset1.getHeight();
                if (byHeight != 0) return byHeight;
                return originalType1 - originalType2;
            }
        };
        Collections.sort(playables, assetComparator);
        for (WistiaVideoInfo.Asset asset : playables) {
            LogUtil.d("Asset -- > " + asset);
        }

        // getBestResolution returns null only for an empty list, so the fallback runs exactly when
        // no primary asset passed the filters.
        WistiaVideoInfo.Asset matchedAsset = getBestResolution(playables, viewWidth);
        List<WistiaVideoInfo.Asset> playableCandidates = new ArrayList<>(playables);
        if (matchedAsset == null) {
            // select extras to match
            List<WistiaVideoInfo.Asset> extraAvaiables = new ArrayList<>();
            for (String extraType : EXTRA_PLAYABLE_VIDEO_TYPES) {
                List<WistiaVideoInfo.Asset> extras = others.get(extraType);
                if (extras != null && extras.size() > 0) {
                    LogUtil.d("Extra playable items: " + extras.size());
                    extraAvaiables.addAll(extras);
                    for (WistiaVideoInfo.Asset asset : extras) {
                        LogUtil.d("Extra : " + asset);
                    }
                }
            }
            Collections.sort(extraAvaiables, assetComparator);
            WistiaVideoInfo.Asset extraMatched = getBestResolution(extraAvaiables, viewWidth);
            LogUtil.d("Using extra play: " + extraMatched);
            matchedAsset = extraMatched;
            // Candidates keep the primary assets first and the fallbacks after them, for use when
            // the match yields no usable URI.
            playableCandidates.addAll(extraAvaiables);
        }
        LogUtil.d("Matched asset " + matchedAsset);
        AssetMatchedResult result = new AssetMatchedResult();
        result.matched = matchedAsset;
        result.playableItems = playableCandidates;

        return result;
    }

    /**
     * Expects assets sorted by width ascending. Example: for widths 640, 960 and 1280, a view
     * width of 1000 gives 1280; a view width of 2000 meets none, so the last and widest, 1280, is
     * returned; a view width of 0 gives 640.
     */
    private static WistiaVideoInfo.Asset getBestResolution(List<WistiaVideoInfo.Asset> assets, int viewWidth) {
        if (assets == null || assets.size() == 0) return null;

        for (WistiaVideoInfo.Asset asset : assets) {
            if (asset.getWidth() >= viewWidth) {
                LogUtil.d("Use best resolution --> " + asset);
                return asset;
            }
        }
        WistiaVideoInfo.Asset maxResolution = assets.get(assets.size() - 1);
        LogUtil.d("Using largest " + maxResolution);
        return maxResolution;
    }

    /**
     * Cancels pending tasks and purges them from the queue, but the field itself is not cleared. A
     * cancelled Timer cannot be scheduled again, so startPositionTimer always creates a new one.
     */
    private void destroyTimer(Timer timer) {
        if (timer != null) {
            System.out.println("Destroy positionTimer = " + timer);
            timer.cancel();
            timer.purge();
        }
    }

    @Override
    public void onDestroy() {
        // stop runs first because it uses the player and cancels both timers; releasePlayer then
        // frees the player.
        stop();
        if (videoFrameSeekBar != null) {
            videoFrameSeekBar.onDestroy();
        }
        releasePlayer();
        destroyTimer(positionTimer);
        destroyTimer(slowMotionTimer);
        // Orientation is restored only for view-only playback, which may have forced landscape.
        if (!isEditLocalVideo()) {
            restorePortraitMode();
        }
        if (castHelper != null) {
            castHelper.destroy();
        }
        castHelper = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (castHelper != null) {
            castHelper.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (castHelper != null) {
            castHelper.onPause();
        }
    }

    private void restorePortraitMode() {
        if (baseActivity == null) {
            return;
        }
        baseActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Pausing cancels both timers, so the position indicator freezes until the next ready state
     * restarts the timer.
     */
    private void pause() {
        playbackStatus = PlaybackStatus.Paused;
        playerControl.pause();
        destroyTimer(positionTimer);
        destroyTimer(slowMotionTimer);
        invalidateUI();
    }

    /**
     * True only when the slow bar is visible, a speed other than 1 is set, the slow range clamped
     * to the trim range is not empty, and the slow range does not lie wholly before or wholly
     * after the trim range. Example: trim 2000 to 12000 ms with slow 13000 to 15000 ms lies wholly
     * after, so the result is false.
     */
    private boolean hasSlowMotion() {
        boolean hasSlowMotion = false;
        if (slowMotionDurationSeekBar != null && slowMotionDurationSeekBar.getVisibility() == View.VISIBLE) {

            int videoBeginVideoPos = videoFrameSeekBar.getSelectedMinValue().intValue();
            int videoEndVideoPos = videoFrameSeekBar.getSelectedMaxValue().intValue();

            int slowMotionStartPos = Math.max(slowMotionDurationSeekBar.getSelectedMinValue().intValue(), videoBeginVideoPos);
            int slowMotionEndPos = Math.min(slowMotionDurationSeekBar.getSelectedMaxValue().intValue(), videoEndVideoPos);
            boolean isSettingSlowMotion = currentSlowMotionFactor != 1 && slowMotionDurationSeekBar != null && slowMotionStartPos != slowMotionEndPos;
            boolean isSlowmotionInsideVideoRange = !(slowMotionDurationSeekBar.getSelectedMinValue() < videoFrameSeekBar.getSelectedMinValue() && slowMotionDurationSeekBar.getSelectedMaxValue() < videoFrameSeekBar.getSelectedMinValue()) &&
                    !(slowMotionDurationSeekBar.getSelectedMinValue() > videoFrameSeekBar.getSelectedMaxValue() && slowMotionDurationSeekBar.getSelectedMaxValue() > videoFrameSeekBar.getSelectedMaxValue());
            hasSlowMotion = isSettingSlowMotion && isSlowmotionInsideVideoRange;
        }
        return hasSlowMotion;
    }

    @Override
    public boolean hasModified() {
        // Either a trim or an effective slow-motion section counts as a change; showVideoView's
        // action handler uses this to decide whether to ask the user or to transcode.
        boolean changeVideoDuration = hasTrim();
        System.out.println("changeVideoDuration = " + changeVideoDuration);
        return hasSlowMotion() || changeVideoDuration;
    }

    protected boolean hasTrim() {
        // Trimmed when the start has moved off 0 or the end off the absolute maximum; false before
        // the bar is created.
        return videoFrameSeekBar != null && (videoFrameSeekBar.getSelectedMinValue() > 0 || videoFrameSeekBar.getSelectedMaxValue() < videoFrameSeekBar.getAbsoluteMaxValue());
    }

    /**
     * Builds both range bars into timeRangeContainer: the first selects the trim window over the
     * file, the second the slow-motion window over the same absolute range. Their listeners keep
     * the slow window inside the trim window whenever a speed is set.
     */
    private void createSeekBar() {
        videoFrameSeekBar = new VideoFrameSeekBar(getContext(), data.getLocalVideoFilePath());
        videoFrameSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Long>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Long minValue, Long maxValue) {
                // Seeking to the new trim start also refreshes the duration subtitle.
                calculateVideoDuration();

                if (currentSlowMotionFactor != 1) {
                    if (slowMotionDurationSeekBar.getSelectedMinValue() < minValue) {
                        slowMotionDurationSeekBar.setSelectedMinValue(minValue);
                    }
                    if (slowMotionDurationSeekBar.getSelectedMaxValue() > maxValue) {
                        slowMotionDurationSeekBar.setSelectedMaxValue(maxValue);
                    }
                }
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = (int) UIHelper.dpToPixel(5);
        timeRangeContainer.addView(videoFrameSeekBar, layoutParams);

        // Uses the same absolute range as the trim bar, so both bars share one millisecond scale.
        // Both thumbs start at 0, an empty selection that hasSlowMotion rejects until the user
        // drags.
        slowMotionDurationSeekBar = new MsSeekBar(0L, videoFrameSeekBar.getAbsoluteMaxValue(), getContext());
        slowMotionDurationSeekBar.setNormalizedMaxValue(0d);
        slowMotionDurationSeekBar.setNormalizedMinValue(0d);
        slowMotionDurationSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Long>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Long minValue, Long maxValue) {
                // Dragging the slow bar with no speed chosen picks 0.5, so a drawn section always
                // has an effect.
                if (currentSlowMotionFactor == 1) {
                    selectSlowMotionSpeed(0.5f);
                }
                if (currentSlowMotionFactor != 1) {
                    // Clamps the slow thumbs to the trim window; for example, with trim 2000 to
                    // 12000, dragging the slow range to 1000 to 5000 gives 2000 to 5000.
                    if (videoFrameSeekBar.getSelectedMinValue() > minValue) {
                        slowMotionDurationSeekBar.setSelectedMinValue(videoFrameSeekBar.getSelectedMinValue());
                    }
                    if (videoFrameSeekBar.getSelectedMaxValue() < maxValue) {
                        slowMotionDurationSeekBar.setSelectedMaxValue(videoFrameSeekBar.getSelectedMaxValue());
                    }
                }
                calculateVideoDuration();
                Logger.getAnonymousLogger().info(String.format(
                        "onRangeSeekBarValuesChanged %d-%d-%d-%d&&&&%d-%d-%d-%d",
                        videoFrameSeekBar.getAbsoluteMinValue(),
                        videoFrameSeekBar.getAbsoluteMaxValue(),
                        videoFrameSeekBar.getSelectedMinValue(),
                        videoFrameSeekBar.getSelectedMaxValue(),
                        slowMotionDurationSeekBar.getAbsoluteMinValue(),
                        slowMotionDurationSeekBar.getAbsoluteMaxValue(),
                        slowMotionDurationSeekBar.getSelectedMinValue(),
                        slowMotionDurationSeekBar.getSelectedMaxValue()));
            }
        });
        LinearLayout.LayoutParams slowMotionLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeRangeContainer.addView(slowMotionDurationSeekBar, slowMotionLayoutParams);
        if (!supportSlowMotion()) {
            slowMotionDurationSeekBar.setVisibility(View.GONE);
        }
    }

    /**
     * Only acts in local edit mode. It seeks to the trim start, and through seekTo it rewrites the
     * duration subtitle.
     */
    private void calculateVideoDuration() {
        if (!isEditLocalVideo()) {
            return;
        }

        seekTo(videoFrameSeekBar.getSelectedMinValue().intValue());
    }

    /**
     * Only the factor changes here; the player's speed is switched by updateCurrentPosition when
     * playback enters the slow section.
     */
    private void selectSlowMotionSpeed(float speed) {
        currentSlowMotionFactor = speed;
        invalidateUI();
    }

    /**
     * videoView is null in web-view mode, so then only the status, the timers and the UI are
     * reset.
     */
    private void stop() {
        if (videoView != null) {
            videoView.getPlayer().stop();
        }
        playbackStatus = PlaybackStatus.Idle;
        destroyTimer(positionTimer);
        destroyTimer(slowMotionTimer);
        invalidateUI();
    }

    /**
     * Attaches the decoration on first use and redraws the toolbar. In edit mode it also locks
     * both range bars while playing and refreshes the position indicator and subtitle.
     */
    private void invalidateUI() {
        MsToolBar toolBar = (MsToolBar) findViewById(R.id.toolBar);
        if (toolBar != null) {
            if (toolBar.getItemDecoration() == null) {
                toolBar.setItemDecoration(itemDecoration);
            }
            toolBar.refreshView();
        }
        if (isEditLocalVideo()) {
            if (slowMotionDurationSeekBar != null) {
                slowMotionDurationSeekBar.setEnabled(playbackStatus != PlaybackStatus.Playing);
            }
            if (videoFrameSeekBar != null) {
                videoFrameSeekBar.setEnabled(playbackStatus != PlaybackStatus.Playing);
            }
            updateCurrentPosition();
        }
    }

    /**
     * playerControl is cleared before the player is released, and any later seekTo or start would
     * need a freshly created editor view.
     */
    private void releasePlayer() {
        playerControl = null;
        if (videoView == null) return;

        videoView.getPlayer().removeListener(eventListener);
        videoView.getPlayer().release();
    }

    /**
     * True only for an editable instance showing a local file without a remote id; a remote id
     * always means view-only behavior.
     */
    boolean isEditLocalVideo() {
        return editable && TextUtils.isEmpty(data.getWistiaId()) && !TextUtils.isEmpty(data.getLocalVideoFilePath());
    }

    /**
     * Builds the root layout: in edit or native mode an ExoPlayer view stacked above a bottom
     * container for the range bars, otherwise a full-size WebView. handler, videoView and
     * playerControl are created only in the native branch.
     */
    @Override
    protected View onCreateEditor(Context context, BaseVideo data) {
        currentAsset = null;
        RelativeLayout rootView = new RelativeLayout(context);

        if (isEditLocalVideo() || isNativePlayback()) {
            videoView = new SimpleExoPlayerView(context);
            videoView.setBackgroundResource(R.color.black);
            videoView.setKeepScreenOn(true);
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(context, new DefaultTrackSelector(adaptiveTrackSelectionFactory));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.alignWithParent = true;
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

            timeRangeContainer = new LinearLayout(context);
            timeRangeContainer.setId(R.id.timeRangeContainer);
            timeRangeContainer.setOrientation(LinearLayout.VERTICAL);
            timeRangeContainer.setBackgroundResource(R.color.primary_white);
            int padding = (int) UIHelper.dpToPixel(10);
            timeRangeContainer.setPadding(0, padding, 0, padding);
            // The container gets its id before the ABOVE rule refers to it, so the video ends
            // where the range bars begin.
            layoutParams.addRule(RelativeLayout.ABOVE, timeRangeContainer.getId());

            RelativeLayout.LayoutParams timeFrameLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            timeFrameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            timeFrameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            timeFrameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            rootView.addView(timeRangeContainer, timeFrameLayoutParams);

            rootView.addView(videoView, layoutParams);

            handler = new Handler();
            videoView.setPlayer(player);
            // The built-in controller is used only for view-only playback; editing relies on the
            // toolbar play button and the range bars.
            videoView.setUseController(!isEditLocalVideo() && showVideoController());
            // The controls hide after 2000 ms without interaction.
            videoView.setControllerShowTimeoutMs(2000);
            playerControl = new PlayerControl(player);
            // The range-bar container stays hidden unless editing.
            if (!isEditLocalVideo()) {
                timeRangeContainer.setVisibility(View.GONE);
            }
        } else {
            webView = new WebView(context);
            RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootView.addView(webView, lps);
        }

        return rootView;
    }


    @Override
    public boolean longView() {
        return !isEditLocalVideo();
    }

    /**
     * Uses the resolved asset's dimensions when one was chosen, and otherwise the data's width and
     * height; missing data dimensions count as portrait.
     */
    boolean isLandscapeVideo() {
        boolean result = false;
        if (currentAsset != null) {
            result = currentAsset.getWidth() > currentAsset.getHeight();
            LogUtil.d("Current asset " + " w: " + currentAsset.getWidth() + ", h: " + currentAsset.getHeight());
        } else {
            result = data != null && data.getWidth() != null && data.getHeight() != null && data.getWidth() > data.getHeight();
            LogUtil.d("Current basevideo " + " w: " + data.getWidth() + ", h: " + data.getHeight());
        }
        LogUtil.d("Is landscape video " + result);
        return result;
    }

    private void startWith(MediaInfo mediaInfo) {
        LogUtil.d("Media info  " + mediaInfo);
        // Web-page playback is used only when not editing and native playback is off;
        // isNativePlayback returns true in this class.
        boolean shouldPlayViaIFrame = !isEditLocalVideo() && !isNativePlayback();
        if (shouldPlayViaIFrame) {
            // watch url
            watcher.onTaskBegins();
            // The progress indicator closes 2500 ms after the page finishes loading, or sooner
            // when the iframe reports ready or a load error arrives.
            client = new UIHelper.CustomWebViewClient(webView, false) {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (watcher == null) {
                        return;
                    }
                    webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            closeProgressIndicator();
                        }
                    }, 2500);
                }

                @Override
                public void onReadyIframe(String url) {
                    super.onReadyIframe(url);
                    closeProgressIndicator();
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    closeProgressIndicator();
                }
            };
            // The remote id and the accent color, as hex, fill in the embed address, with autoplay
            // on.
            String iframeUrl = String.format("http://fast.wistia.net/embed/iframe/%s?videoFoam=true&autoPlay=true&playerColor=%s",
                    data.getWistiaId(), ColorUtils.hexColorFromColorId(getContext(), R.color.colorAccent));
            LogUtil.d("Load url " + iframeUrl);
            webView.loadUrl(iframeUrl);
        } else {
            // The range bars are built before the source starts, so the first start can read the
            // trim start.
            if (isEditLocalVideo() && editable && !TextUtils.isEmpty(data.getLocalVideoFilePath())) {
                createSeekBar();
            }

            videoView.getPlayer().addListener(eventListener);
            // Playback starts on its own only when media info was given. Edit mode passes null, so
            // the file is prepared but waits for the play button.
            start(true, mediaInfo != null, mediaInfo);
        }
    }

    /**
     * Routes ExoPlayer state into playbackStatus, the progress indicator and the external
     * listener; it is added in startWith and removed in releasePlayer.
     */
    Player.EventListener eventListener = new Player.EventListener() {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {
            System.out.println("timeline = [" + timeline + "], manifest = [" + manifest + "]");
            for (int i = 0; i < timeline.getWindowCount(); i++) {
                Timeline.Window window = timeline.getWindow(i, new Timeline.Window());
                System.out.println("timeline = window = [" + window.getDurationMs() + "], first position = [" + window.getPositionInFirstPeriodMs() + "]");
            }
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            System.out.println("trackGroups = [" + trackGroups + "], trackSelections = [" + trackSelections + "]");
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            // When loading finishes the progress indicator ends, just as it does on the ready
            // state or an error.
            if (!isLoading) {
                closeProgressIndicator();
            }
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            System.out.println("playWhenReady = [" + playWhenReady + "], playbackState = [" + playbackState + "]");
            if (playbackState == Player.STATE_IDLE) {
                playbackStatus = PlaybackStatus.Idle;
                if (playbackStatusListener != null) {
                    playbackStatusListener.onIdle();
                }
            }
            if (playbackState == Player.STATE_READY) {
                closeProgressIndicator();
                // Ready with play requested means playing, which starts the position timer; ready
                // while paused leaves the status unchanged.
                if (playWhenReady) {
                    playbackStatus = PlaybackStatus.Playing;
                    startPositionTimer();
                }
                if (playWhenReady && playbackStatusListener != null) {
                    playbackStatusListener.onPlay();
                }
            }
            if (playbackState == Player.STATE_ENDED) {
                playbackStatus = PlaybackStatus.Idle;
                if (playbackStatusListener != null) {
                    playbackStatusListener.onPlaybackCompleted();
                }
                // End of media reuses the completion logic: seek back, then pause.
                onCompletionListener.onCompletion(null);
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            closeProgressIndicator();
            playbackStatus = PlaybackStatus.Idle;
            if (playbackStatusListener != null) {
                playbackStatusListener.onError();
            }
        }

        @Override
        public void onPositionDiscontinuity() {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            System.out.println("onPlaybackParametersChanged = [" + playbackParameters.speed + "]");
        }
    };

    /**
     * Does nothing until onShown has set the watcher.
     */
    private void closeProgressIndicator() {
        if (watcher == null) {
            return;
        }
        watcher.onTaskEnds();
    }

    @Override
    public void onShown() {
        super.onShown();
        // Resolves the host activity and its progress watcher from the context; baseActivity is
        // what fullscreen, orientation changes and the position timer go through.
        baseActivity = (BaseActivity) UIUtil.scanForActivity(getContext());
        watcher = baseActivity.getDefaultProgressWatcher();
        AlertDialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Removes the dimming behind the dialog window.
                lp.dimAmount = 0;
                window.setAttributes(lp);
            }
        }
        // Edit mode loads the local file paused. View-only mode sets up casting when casting is
        // enabled with native playback, then fetches and plays.
        if (isEditLocalVideo()) {
            startWith(null);
        } else {
            if (Constants.castEnabled() && isNativePlayback()) {
                castHelper = new CastHelper(getContext()) {
                    @Override
                    protected void castIfNeeded() {
                        // Casting happens only with a resolved asset: local playback is stopped
                        // and the asset URL is handed to the helper's play.
                        if (canPlay() && currentAsset != null) {
                            LogUtil.d("Casting to external device...");
                            VideoPlayerView.this.stop();
                            play(currentAsset.getUrl(), true);
                        }
                    }

                    @Override
                    protected void invalidateOptionsMenu() {
                        invalidateToolbar();
                    }
                };
            }
            play();
        }
    }

    /**
     * Picks the media info source in this order. A local file path wins and plays with a plain
     * MediaInfo, which initializeSource treats as local. Next comes a cached entry whose hashed id
     * matches the remote id ignoring case. Otherwise a background fetch runs and its result,
     * possibly null, goes to startWith in updateUI.
     */
    public void play() {
        if (!TextUtils.isEmpty(data.getLocalVideoFilePath())) {
            startWith(new MediaInfo());
            return;
        }
        MediaInfo mediaInfo = TextUtils.isEmpty(data.getWistiaId()) ? null : mediaInfoCached.get(data.getWistiaId());
        // The cache is skipped in edit mode and when the cached entry belongs to another id.
        if (!isEditLocalVideo() && mediaInfo != null && mediaInfo.getHashedId() != null && mediaInfo.getHashedId().equalsIgnoreCase(data.getWistiaId())) {
            startWith(mediaInfo);
            return;
        }
        Invoker.invoke(new Task<Void, MediaInfo>() {
            @Override
            public MediaInfo operate(Void... param) throws Exception {
                String wistiaId = data.getWistiaId();
                // The fetch bypasses the cache read but still stores a ready result; with no id or
                // without native playback the task yields null.
                if (!TextUtils.isEmpty(wistiaId) && isNativePlayback()) {
                    MediaInfo mediaInfo = getMediaInfo(wistiaId, false);
                    return mediaInfo;
                }
                return null;
            }

            @Override
            public void updateUI(MediaInfo result) {
                startWith(result);
            }

            @Override
            public boolean supportCancel() {
                return false;
            }
        }, watcher);
    }

    /**
     * With useCache, a cached entry is returned without asking the provider. Otherwise the
     * provider is called, and a ready result replaces the cache entry.
     */
    private static MediaInfo getMediaInfo(String wistiaVideoId, boolean useCache) {
        if (useCache) {
            MediaInfo cached = mediaInfoCached.get(wistiaVideoId);
            if (cached != null) {
                return cached;
            }
        }
        MediaInfo mediaInfo = MediaManager.getInstance().getCurrentMediaProvider().getVideoInfo(wistiaVideoId);
        if (mediaInfo != null && mediaInfo.isVideoReady()) {
            mediaInfoCached.put(wistiaVideoId, mediaInfo);
        }
        return mediaInfo;
    }

    /**
     * Every seek also recomputes the duration subtitle; playerControl must still exist, which
     * means before releasePlayer.
     */
    private void seekTo(int position) {
        playerControl.seekTo(position);
        updateVideoLength();
    }

    public static void showVideoView(final Context context, String wistiaVideoId, PlaybackStatusListener playbackStatusListener) {
        BaseVideo video = new BaseVideo();
        video.setWistiaId(wistiaVideoId);
        showVideoView(context, video, playbackStatusListener);
    }

    public static void showVideoView(final Context context, BaseVideo video) {
        showVideoView(context, video, null);
    }

    /**
     * Opens the player dialog, as an editor when the video has a positive local id and no remote
     * id. The action handler returns false when nothing was edited. Otherwise a negative action
     * asks before dismissing, a positive one transcodes, and true is returned.
     */
    public static void showVideoView(final Context context, BaseVideo video, PlaybackStatusListener playbackStatusListener) {
        System.out.println("video local file path = " + video.getLocalVideoFilePath());
        final boolean editVideo = video.getLocalId() > 0 && TextUtils.isEmpty(video.getWistiaId());
        final VideoPlayerView editor = new VideoPlayerView(editVideo);
        if (playbackStatusListener != null) {
            editor.setPlaybackStatusListener(playbackStatusListener);
        }

        GuiUtil.show(context, editor, video.getTitle(), null, null, null, video, new IActionListener<BaseVideo>() {
            @Override
            public boolean onAct(int actionId, BaseVideo videoFile) {
                System.out.println("actionId = [" + actionId + "], data = [" + videoFile + "]");
                boolean hasModified = editor.hasModified();
                System.out.println("hasModified = " + hasModified);
                if (!hasModified) {
                    return false;
                }
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        editor.trimVideo();
                    }
                };
                // Choosing NO leaves the editor open with the edit intact.
                if (actionId == DialogInterface.BUTTON_NEGATIVE) {
                    UIUtil.askAndExecute(context, "CANCEL EDIT", "Do you want to cancel your edit?", "YES", "NO", new Runnable() {
                        @Override
                        public void run() {
                            editor.dismiss();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                } else if (actionId == DialogInterface.BUTTON_POSITIVE) {
                    runnable.run();
                }
                return true;
            }
        });
    }

    /**
     * Adapts ExoPlayer to the MediaPlayerControl interface that this view's start, pause and seek
     * use.
     */
    private class PlayerControl implements MediaController.MediaPlayerControl {
        private final ExoPlayer exoPlayer;

        public PlayerControl(ExoPlayer exoPlayer) {
            this.exoPlayer = exoPlayer;
        }

        @Override
        public int getAudioSessionId() {
            // Reads the session through videoView rather than the stored player; both refer to the
            // same player set in onCreateEditor.
            return videoView.getPlayer().getAudioSessionId();
        }

        @Override
        public int getBufferPercentage() {

            return exoPlayer.getBufferedPercentage();
        }

        @Override
        public int getCurrentPosition() {
            return (int) exoPlayer.getCurrentPosition();
        }

        @Override
        public int getDuration() {
            long duration = exoPlayer.getDuration();
            // An unknown duration, before the timeline is known, is reported as 0.
            if (duration == C.TIME_UNSET) {
                return 0;
            }
            return (int) duration;
        }

        @Override
        public boolean isPlaying() {
            // Reports the play request rather than actual rendering, so buffering also counts as
            // playing.
            return exoPlayer.getPlayWhenReady();
        }

        @Override
        public void start() {
            exoPlayer.setPlayWhenReady(true);
        }

        @Override
        public void pause() {
            exoPlayer.setPlayWhenReady(false);
        }

        @Override
        public void seekTo(int timeMs) {
            // Clamps into 0 to the duration: seekTo(-500) goes to 0, and seekTo(90000) with a
            // 60000 ms duration goes to 60000. While the duration is still unknown it reads as 0,
            // so every seek lands at 0.
            long seekPositionMs = Math.min(Math.max(0, timeMs), getDuration());
            exoPlayer.seekTo(seekPositionMs);
        }

        @Override
        public boolean canPause() {
            return true;
        }

        @Override
        public boolean canSeekBackward() {
            return true;
        }

        @Override
        public boolean canSeekForward() {
            return true;
        }
    }

    /**
     * Drives the 50 ms position updates in edit mode; it is recreated each time the player reaches
     * ready with play requested.
     */
    private Timer positionTimer;

    private PlayerControl playerControl;


    PlaybackStatusListener playbackStatusListener;
    private Timer slowMotionTimer;
    /**
     * Whether the player is currently set to slow speed, so the speed change is sent only on
     * entering or leaving the slow section rather than on every tick.
     */
    private boolean isPlayingSlomo;

    /**
     * Shared by end of media and by updateCurrentPosition passing the trim end. It rewinds to the
     * trim start in edit mode, or to 0 otherwise, then pauses so the play button shows again.
     */
    private final MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            LogUtil.d("Play completed");
            if (isEditLocalVideo()) {
                seekTo(videoFrameSeekBar.getSelectedMinValue().intValue());
            } else {
                seekTo(0);
            }
            pause();
        }
    };

    /**
     * Shows the editor toolbar together with the player controls and hides it with them.
     */
    PlaybackControlView.VisibilityListener controllerVisibilityListener = new PlaybackControlView.VisibilityListener() {
        @Override
        public void onVisibilityChange(int visibility) {
            LogUtil.d("Controller visibility change --> " + visibility);
            boolean visibled = visibility == View.VISIBLE;
            requestToolbar(visibled);
        }
    };

    private CastHelper castHelper;
    private UIHelper.CustomWebViewClient client;
    SimpleExoPlayerView videoView;

    // bottom controls
    LinearLayout timeRangeContainer;
    /**
     * Trim range bar over the local file; null until createSeekBar runs in edit mode.
     */
    VideoFrameSeekBar videoFrameSeekBar;
    /**
     * Slow-motion range bar that shares the trim bar's absolute range; hidden when slow motion is
     * unsupported.
     */
    MsSeekBar slowMotionDurationSeekBar;

    /**
     * Resetting isPlayingSlomo forces the slow speed to be applied again on the next tick that
     * finds the position inside the slow section.
     */
    private void startPositionTimer() {
        isPlayingSlomo = false;
        if (!isEditLocalVideo()) {
            return;
        }
        if (positionTimer != null) {
            destroyTimer(positionTimer);
            positionTimer = null;
        }
        positionTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (baseActivity == null) {
                    return;
                }
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateCurrentPosition();
                    }
                });
            }
        };
        // Ticks start at once and repeat every 50 ms on the Timer thread, so each update is posted
        // to the UI thread.
        positionTimer.schedule(task, 0, 50);
    }

    /**
     * Shows the output length in seconds: the trim window plus the stretching of the slow part.
     * Example: trim 2000 to 12000 and slow 4000 to 6000 at 0.5 give 10000 − 2000 + 4000 = 12000
     * ms, shown as 12 s.
     */
    private void updateVideoLength() {
        if (!isEditLocalVideo()) {
            return;
        }

        int videoBeginVideoPos = videoFrameSeekBar.getSelectedMinValue().intValue();
        int videoEndVideoPos = videoFrameSeekBar.getSelectedMaxValue().intValue();

        int realTime = videoEndVideoPos - videoBeginVideoPos;
        if (hasSlowMotion()) {
            int slowMotionStartPos = Math.max(slowMotionDurationSeekBar.getSelectedMinValue().intValue(), videoBeginVideoPos);
            int slowMotionEndPos = Math.min(slowMotionDurationSeekBar.getSelectedMaxValue().intValue(), videoEndVideoPos);
            // When the clamped slow section spans the whole trim window, the full length is
            // divided instead; for example, 10000 ms at 0.25 gives 40000 ms.
            if (slowMotionStartPos != videoBeginVideoPos || slowMotionEndPos != videoEndVideoPos) {
                int slomoTime = slowMotionEndPos - slowMotionStartPos;
                realTime = realTime - slomoTime + (int) (slomoTime / currentSlowMotionFactor);
            } else
                realTime = (int) (realTime / currentSlowMotionFactor);
        }
        setSubtitle(FormatterUtil.formatElapsedTime(realTime / 1000));
    }

    /**
     * Each tick moves the position indicator, ends playback past the trim end, switches the
     * player's speed at the slow section's edges and shows the elapsed output time. When idle, or
     * at the trim start, it shows the total length instead.
     */
    private void updateCurrentPosition() {
        if (!isEditLocalVideo()) {
            return;
        }
        int currentPosition = (int) videoView.getPlayer().getCurrentPosition();
        int videoBeginVideoPos = videoFrameSeekBar != null ? videoFrameSeekBar.getSelectedMinValue().intValue() : 0;
        boolean isEditing = playbackStatus == PlaybackStatus.Playing;
        if (videoFrameSeekBar != null) {
            videoFrameSeekBar.setCurrentPositionIndicator(isEditing, (long) currentPosition);
            // Playback is stopped here because the player holds the whole file and would otherwise
            // run past the trimmed end.
            if (currentPosition > videoFrameSeekBar.getSelectedMaxValue() && playbackStatus == PlaybackStatus.Playing) {
                System.out.println("Finish play back " + currentPosition);
                onCompletionListener.onCompletion(null);
                return;
            }
        }

        int videoEndVideoPos = videoFrameSeekBar.getSelectedMaxValue().intValue();
        int videoBeginVideoPos2 = videoFrameSeekBar.getSelectedMinValue().intValue();

        if (isEditing || playbackStatus == PlaybackStatus.Paused) {
            if (currentPosition != videoFrameSeekBar.getSelectedMinValue()) {
                // Elapsed time in whole seconds from the trim start, never negative.
                int realTime = Math.max(0, currentPosition - videoBeginVideoPos) / 1000;
                if (hasSlowMotion()) {
                    int slowMotionStartPos = Math.max(slowMotionDurationSeekBar.getSelectedMinValue().intValue(), videoBeginVideoPos2);
                    int slowMotionEndPos = Math.min(slowMotionDurationSeekBar.getSelectedMaxValue().intValue(), videoEndVideoPos);

                    System.out.println("onPlaybackParametersChanged Has slowmotion current=" + currentPosition);
                    if (currentPosition >= slowMotionStartPos && currentPosition <= slowMotionEndPos) {
                        if (!isPlayingSlomo) {
                            isPlayingSlomo = true;
                            System.out.println("onPlaybackParametersChanged = " + currentSlowMotionFactor);
                            // Speed and pitch both take the factor, so the slow section also plays
                            // at a lower pitch.
                            videoView.getPlayer().setPlaybackParameters(new PlaybackParameters(currentSlowMotionFactor, currentSlowMotionFactor));
                        }
                    } else if (isPlayingSlomo) {
                        isPlayingSlomo = false;
                        System.out.println("onPlaybackParametersChanged = 1.0");
                        videoView.getPlayer().setPlaybackParameters(new PlaybackParameters(1, 1));
                    }
                    // map the position onto the output timeline, where the slow-motion section is stretched
                    if (currentPosition >= slowMotionStartPos) {
                        // The stretch factor is the inverse truncated to a whole number: 0.5 gives
                        // 2 and 0.25 gives 4. Example with slow 4000 to 6000 at 0.5: position 5000
                        // maps to 6000, and position 7000 maps to 2000 × 2 + 4000 + 1000 = 9000.
                        long f = (long) (1.0 / currentSlowMotionFactor);
                        currentPosition = (int) (currentPosition <= slowMotionEndPos ? (currentPosition - slowMotionStartPos) * f + slowMotionStartPos :
                                (slowMotionEndPos - slowMotionStartPos) * f + slowMotionStartPos + currentPosition - slowMotionEndPos);
                    }

                    // Recomputed from the mapped position; with a trim start of 2000, the mapped
                    // 9000 shows 7 s.
                    realTime = Math.max(0, currentPosition - videoBeginVideoPos) / 1000;
                }
                setSubtitle(FormatterUtil.formatElapsedTime(realTime));
            } else {
                updateVideoLength();
            }

        } else {
            updateVideoLength();
        }
    }

    /**
     * Re-encodes the local file with the chosen trim and slow section into a sibling file. On
     * success it points data and the stored video at the new file and posts a change event. It
     * returns silently when nothing changed or when the file or its folder fails validation.
     */
    private void trimVideo() {
        boolean trim = hasSlowMotion() || hasTrim();
        if (!trim) {
            return;
        }

        int videoEndVideoPos = videoFrameSeekBar.getSelectedMaxValue().intValue();
        int videoBeginVideoPos = videoFrameSeekBar.getSelectedMinValue().intValue();
        int slowMotionStartPos = 0;
        // Without slow motion the slow positions stay 0 and only feed the log line.
        if (hasSlowMotion()) {
            slowMotionStartPos = Math.max(slowMotionDurationSeekBar.getSelectedMinValue().intValue(), videoBeginVideoPos);
        }
        int slowMotionEndPos = 0;
        if (hasSlowMotion()) {
            slowMotionEndPos = Math.min(slowMotionDurationSeekBar.getSelectedMaxValue().intValue(), videoEndVideoPos);
        }

        File file = Utils.getFileFromPath(data.getLocalVideoFilePath());

        if (file == null)
            return;

        if (!Utils.validateFilePath(file.getParent())) {
            return;
        }

        final BaseActivity activity = (BaseActivity) GuiUtil.scanForActivity(context);
        final IProgressWatcher watcher = activity.getDefaultProgressWatcher(context.getResources().getString(R.string.trimming_video));
        watcher.onTaskBegins();

        // The output goes next to the input under a name from the transcoder; a non-empty leftover
        // from an earlier run is replaced by an empty file.
        final File output = Utils.getFileFromPath(String.format("%s/%s", file.getParent(),
                MediaTranscoder.getTranscodeFileName(file.getName())));

        if (output != null && output.exists() && output.length() > 0) {
            output.delete();
            try {
                output.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        final long startTime = SystemClock.uptimeMillis();


        // Completion, cancellation and failure each end the progress indicator; progress is only
        // logged.
        MediaTranscoder.Listener listener = new MediaTranscoder.Listener() {
            @Override
            public void onTranscodeProgress(double progress) {
                Logger.getAnonymousLogger().info("Video Editor progress=" + progress);
            }

            @Override
            public void onTranscodeCompleted() {
                LogUtil.d("Video Editor transcoding took " + (SystemClock.uptimeMillis() - startTime) + "ms");
                Toast.makeText(getContext(), "Transcoded file placed on file", Toast.LENGTH_LONG).show();
                LocalStorageManager localStorageManager = LocalStorageManager.getStorageManager();
                // The stored record is reloaded by local id; if it is gone, nothing is saved and
                // the editor stays open.
                BaseVideo video = localStorageManager.getVideo(data.getLocalId());
                if (video == null) {
                    LogUtil.d("Not found video " + data.getLocalId());
                    watcher.onTaskEnds();
                    return;
                }
                data.setLocalVideoFilePath(output.getAbsolutePath());
                video.setLocalVideoFilePath(output.getAbsolutePath());
                try {
                    File videoFile = Utils.getFileFromPath(output.getAbsolutePath());
                    if (videoFile != null) {
                        long size = videoFile.length();
                        data.setSize(size);
                        video.setSize(size);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Persists the path and size, then posts local_video_changed with the updated data
                // before closing.
                localStorageManager.updateVideoInfo(video.getLocalId(), video);
                // notify
                MessageEvent event = new MessageEvent("local_video_changed");
                event.setExtraData(data);
                EventBus.getDefault().post(event);
                dismiss();
                watcher.onTaskEnds();
            }

            @Override
            public void onTranscodeCanceled() {
                watcher.onTaskEnds();
            }

            @Override
            public void onTranscodeFailed(Exception exception) {
                watcher.onTaskEnds();
                // A codec exception is reported as editing not being supported on the device; any
                // other failure gets the generic message.
                Toast.makeText(getContext(),
                        exception instanceof MediaCodec.CodecException ? "Video Edit is not supported on this device" : "Transcoder error occurred.", Toast.LENGTH_LONG).show();
            }
        };
        try {
            Logger.getAnonymousLogger().info(String.format(
                    "Video Editor transcoding took %d-%d&&&&%d-%d-%d",
                    videoBeginVideoPos, videoEndVideoPos,
                    slowMotionStartPos,
                    slowMotionEndPos,
                    (int) (1 / currentSlowMotionFactor)));
            if (hasSlowMotion()) {
                LogUtil.d("Video Editor transcoding took slowMotionStartPos=" + slowMotionStartPos + "&&& slowMotionEndPos=" + slowMotionEndPos
                        + "&&& speed=" + (int) (1 / currentSlowMotionFactor));
            }
            // The slow section is passed with its speed as a whole-number divisor, so 0.5 becomes
            // 2. Either part is null when unused, so a pure trim or a pure slow-motion edit also
            // works.
            MediaFormatStrategy formatStrategy = MediaFormatStrategyPresets.createSlomoAndroid720pStrategy(
                    Integer.MIN_VALUE, 128_000, 1,
                    !hasSlowMotion() ? null :
                            new SlomoSection(slowMotionStartPos, slowMotionEndPos,
                                    (int) (1 / currentSlowMotionFactor)), !hasTrim() ? null : new VideoTrimRange(videoBeginVideoPos, videoEndVideoPos));
            LogUtil.d("Trancode video with format strategy: " + formatStrategy.getClass().getName());
            MediaTranscoder.getInstance().transcodeVideo(file.getAbsolutePath(), output.getAbsolutePath(), formatStrategy, listener);
        } catch (IOException e) {
            e.printStackTrace();
            watcher.onTaskEnds();
            Toast.makeText(getContext(), "Transcoder error occurred.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public BaseVideo getValue() {
        return data;
    }

    @Override
    public boolean useFullscreen() {
        return !editable;
    }

    /**
     * Falls back to the shared activity's watcher when the base editor has none.
     */
    @Override
    protected IProgressWatcher getDefaultProgressWatcher() {
        IProgressWatcher watcher = super.getDefaultProgressWatcher();
        return watcher == null ? BaseActivity.getInstance().getDefaultProgressWatcher() : watcher;
    }

    private WistiaVideoInfo.Asset currentAsset;

    private void checkingAnotherAsset(List<WistiaVideoInfo.Asset> playableItems) {
    }

    /**
     * Returns false; trimVideo writes the new path and size straight into data.
     */
    @Override
    protected boolean cloneInputData() {
        return false;
    }

    @Override
    public EditText forceFocusOnShown() {
        return null;
    }

    /**
     * Returns true here; being protected it can be overridden, and false switches startWith and
     * onCreateEditor to web-page playback.
     */
    protected boolean isNativePlayback() {
        return true;
    }

    @Override
    public boolean showAsActivity() {
        return true;
    }

    /**
     * Together with view-only mode, decides in onCreateEditor whether the built-in player controls
     * are used.
     */
    protected boolean showVideoController() {
        return true;
    }

    /**
     * Controls whether getActions adds the speed buttons and whether createSeekBar keeps the
     * slow-motion bar visible, which in turn gates hasSlowMotion.
     */
    protected boolean supportSlowMotion() {
        return true;
    }

    @Override
    public void validate() {

    }
}
