/*
 * Provides the editor for one or more videos: a horizontal thumbnail strip that shows upload and
 * processing progress, a video type radio selection, swim meet and event with heat and lane,
 * practice, swimmers, stroke, visibility, title and note. onCreateEditor builds the type selector
 * and thumbnail list in code. onShown looks up the other views, applies the editable toggles and
 * fills the fields, either from the single video or from values shared by every video in the
 * inherited data list. getValue turns the form back into new BaseVideo copies, and validate
 * rejects a missing meet, event or practice. While shown, the editor listens on the EventBus for
 * upload, transcode and local-change messages and patches the thumbnails. forceReload refetches
 * the whole list and calls onShown again.
 */
package com.elrafen.mainset.ui.views.editor.video;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.SimpleArrayMap;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.CoreResourceUtils;
import com.elrafen.core.R;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.Event;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.SwimmeetEvent;
import com.elrafen.mainset.model.VideoType;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IVideoService;
import com.elrafen.mainset.ui.BaseOptionSpinnerValueProvider;
import com.elrafen.mainset.ui.adapter.FilterSourceAdapter;
import com.elrafen.mainset.ui.fragments.VideoProducerFragment;
import com.elrafen.mainset.ui.fragments.VideoProducerGeneralFragment;
import com.elrafen.mainset.ui.fragments.VideoUploadFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.EventChooserListView;
import com.elrafen.mainset.ui.views.PracticeChooserListView;
import com.elrafen.mainset.ui.views.RemovableListView;
import com.elrafen.mainset.ui.views.SwimmeetChooserListView;
import com.elrafen.mainset.ui.views.UploadStatusView;
import com.elrafen.mainset.ui.views.editor.BaseEditor;
import com.elrafen.mainset.ui.views.editor.EditorException;
import com.elrafen.mainset.ui.widget.BaseSelectionView;
import com.elrafen.mainset.ui.widget.MsBaseOptionSpinner;
import com.elrafen.mainset.ui.widget.MsEditText;
import com.elrafen.mainset.ui.widget.MsNumberEditText;
import com.elrafen.mainset.ui.widget.MsTextInputLayout;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.Collections;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.mainset.videoupload.LocalStorageManager;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ODSwimmerChooserListView;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.AbstractSelectionView;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Editor whose value is the list of videos being edited; the inherited data list is read by nearly
 * every method and is replaced wholesale by forceReload.
 */
public class VideoEditor extends BaseEditor<ArrayList<BaseVideo>> {
    public static final String CLASS_VIDEO_INFO_KEY = "CLASS_VIDEO_INFO_KEY";
    /**
     * Wrapper around the title field; onShown shows it only when exactly one video is edited and
     * passes the editable flag to it.
     */
    private MsTextInputLayout llVideoTitle;

    private Toolbar menuToolbar;
    private View bottomActionView;
    private Button btnDelete;
    private Button btnUpload;
    private Button btnSave;

    /**
     * Confirmation dialog from the last delete request, kept so that a new request dismisses the
     * one still showing before opening another.
     */
    private AlertDialog alertDialog;

    /**
     * Holder for one thumbnail cell. The play button listener is created once in the constructor,
     * so it reads the baseVideo field and plays whichever video was bound most recently by
     * initWith.
     */
    private static class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        ImageView videoThumbnailView;
        ImageView playVideoView;
        TextView videoSizeTextView;
        TextView durationTextView;
        View videoSizeContainer;
        UploadStatusView uploadStatusView;
        BaseVideo baseVideo;

        public ThumbnailViewHolder(View view) {
            super(view);
            videoThumbnailView = (ImageView) view.findViewById(R.id.video_thumbnail);
            playVideoView = (ImageView) view.findViewById(R.id.video_play);
            videoSizeTextView = (TextView) view.findViewById(R.id.video_size);
            durationTextView = (TextView) view.findViewById(R.id.video_duration);
            playVideoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoPlayerView.showVideoView(view.getContext(), baseVideo);
                }
            });
            videoSizeContainer = view.findViewById(R.id.video_size_container);
            uploadStatusView = (UploadStatusView) view.findViewById(R.id.uploadContainer);
        }

        /**
         * Binds one video. A remote thumbnail URL takes precedence over an in-memory bitmap, and
         * if neither is present the image view is left unchanged.
         */
        public void initWith(BaseVideo baseVideo) {
            this.baseVideo = baseVideo;
            final ImageLoader imageLoader = (ImageLoader) UIHelper.getODImageLoader(itemView.getContext());
            if (!TextUtils.isEmpty(baseVideo.getThumbnailUrl())) {
                imageLoader.load(videoThumbnailView, baseVideo.getThumbnailUrl(), 0, null);
            } else if (baseVideo.getThumbnail() != null) {
                videoThumbnailView.setImageBitmap(baseVideo.getThumbnail());
            }

            // formatElapsedTime takes seconds, so a duration of 75 shows as "01:15" and a null
            // duration shows as "00:00".
            durationTextView.setText(DateUtils.formatElapsedTime(baseVideo.getDuration() == null ? 0 : baseVideo.getDuration().intValue()));
            videoSizeTextView.setText(FormatterUtil.countFileSize(baseVideo.getSize() != null ? baseVideo.getSize() : 0));
            // Processing is checked before uploading, so a video that is both processing and
            // uploading shows the processing message with cancel disabled.
            boolean isProcessingVideo = BaseVideo.isProcessingVideo(this.baseVideo);
            if (VideoUploadFragment.isUploading(baseVideo) || isProcessingVideo) {
                uploadStatusView.setVisibility(View.VISIBLE);
                if (isProcessingVideo) {
                    // The transcode MessageEvent attached by onEvent carries a fraction as its
                    // extra data; 0.42 becomes 42.0 and is shown as 42 percent.
                    Double percent = (Double) baseVideo.getEvent().getExtraData() * 100;
                    uploadStatusView.getCircleProgressView().setPercent(percent.intValue());
                    uploadStatusView.setMessage("Processing video...");
                    uploadStatusView.setEnabledCancel(false);
                } else {
                    // Upload progress is the share of bytes sent, for example 5,000,000 sent of
                    // 20,000,000 gives 5,000,000 * 100 / 20,000,000 = 25 percent.
                    uploadStatusView.getCircleProgressView().setPercent((int) (baseVideo.getBytesSend() * 100 / baseVideo.getSize()));
                    uploadStatusView.setMessage("Uploading video...");
                    uploadStatusView.setEnabledCancel(true);
                }
                // While a video is busy the status view takes the cell. The thumbnail is made
                // INVISIBLE rather than GONE, so it still takes up its layout space and the cell
                // does not shrink.
                playVideoView.setVisibility(View.GONE);
                videoSizeContainer.setVisibility(View.GONE);
                videoThumbnailView.setVisibility(View.INVISIBLE);
            } else {
                videoThumbnailView.setVisibility(View.VISIBLE);
                playVideoView.setVisibility(View.VISIBLE);
                videoSizeContainer.setVisibility(View.VISIBLE);
                uploadStatusView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Maps a video type to its display label. A null type, or a type whose resource id ends up 0
     * (no case in the switch, or a 0 from the member-label lookup), returns an empty string
     * instead of reaching getString.
     */
    public static String getName(Context cxt, VideoType videoType) {
        if (videoType == null) {
            return "";
        }
        int resourceId = 0;
        switch (videoType) {
            case General:
                resourceId = R.string.type_general;
                break;
            case Swimmers:
                resourceId = CoreResourceUtils.getInstance().getStringId(R.string.type_member);
                break;
            case Swimmeets:
                resourceId = R.string.type_swimmeet;
                break;
            case Practices:
                resourceId = R.string.type_practice;
                break;
            case Classes:
                resourceId = R.string.label_class;
                break;
        }
        if (resourceId == 0) {
            return "";
        }
        return cxt.getResources().getString(resourceId);
    }

    /**
     * When false the editor is read-only: text views replace edit fields, pickers are disabled,
     * and no toolbar actions or bottom buttons are offered. The flag is read when views are bound,
     * so a change through setEditable shows up the next time onShown or render runs.
     */
    protected boolean editable = true;

    public VideoEditor() {
    }

    public VideoEditor(boolean editable) {
        this.editable = editable;
    }

    /**
     * Only the editable title field gets focus. The field is assigned in onShown, so before the
     * first onShown this returns null even in edit mode.
     */
    @Override
    public EditText forceFocusOnShown() {
        return editable ? videoTitleEditText : null;
    }

    @Override
    protected View onCreateEditor(final Context cxt, ArrayList<BaseVideo> baseVideoList) {
        // Builds the parts that are created in code: the type selector and the thumbnail strip.
        // Views looked up by id in onShown must exist in this merged layout.
        View root = LayoutInflater.from(cxt).inflate(CoreAppService.getMergedResourceId(R.layout.video_editor), null);
        llVideoTitle = root.findViewById(R.id.llVideoTitle);
        LinearLayout videoPlaybackContainer = (LinearLayout) root.findViewById(R.id.video_thumbnail_container);
        final LinearLayout videoTypeContainer = (LinearLayout) root.findViewById(R.id.videoTypeContainer);
        smallGap = getContext().getResources().getDimensionPixelSize(R.dimen.smallGap);

        // This instance uses one column instead of the class default of two. Every selection
        // change re-runs validateVideoTypeSelected and passes on whether the user caused it, so a
        // meet or practice picker opens only on a user change.
        typeSelectionView = new VideoTypeSelectionView(cxt) {
            @Override
            protected int preferredColumns() {
                return 1;
            }

            @Override
            protected void onSelectionItemChanged(boolean triggeredByUser) {
                super.onSelectionItemChanged(triggeredByUser);
                validateVideoTypeSelected(triggeredByUser);
            }
        };
        // By default only General, Swimmeets and Practices can be chosen. In read-only mode
        // buildTypeSelectionViewWithVideoType replaces this source with the single type that
        // applies.
        setVideoTypeSelectionSource(new FilterSourceAdapter<VideoType>() {
            @Override
            public List<VideoType> allItems() {
                return Arrays.asList(new VideoType[]{
                        VideoType.General,
                        VideoType.Swimmeets,
                        VideoType.Practices
                });
            }
        });

        videoTypeContainer.addView(typeSelectionView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Horizontal list of thumbnails. Grid mode reuses the list holder and its binding, so both
        // modes render the same ThumbnailViewHolder.
        thumbnailViews = new ModernListView<BaseVideo>(cxt) {
            @Override
            protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
                final View view = LayoutInflater.from(cxt).inflate(R.layout.video_playback_item, null);
                return new ThumbnailViewHolder(view);
            }

            @Override
            protected RecyclerView.ViewHolder getGridItemHolder(int viewType) {
                return getListItemHolder(viewType);
            }

            @Override
            protected LinearLayoutManager getLinearLayoutManager() {
                LinearLayoutManager layoutManager = super.getLinearLayoutManager();
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                return layoutManager;
            }

            @Override
            protected void setupListItem(RecyclerView.ViewHolder viewHolder, int position, BaseVideo item) {
                ((ThumbnailViewHolder) (viewHolder)).initWith(item);
            }

            @Override
            protected void setupGridItem(RecyclerView.ViewHolder viewHolder, int position, BaseVideo item) {
                setupListItem(viewHolder, position, item);
            }

            @Override
            protected boolean isVerticalList() {
                return false;
            }

            @Override
            protected boolean supportGridMode() {
                return true;
            }
        };

        videoPlaybackContainer.addView(thumbnailViews, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // A tap on a processing video is ignored. A tap on an uploading video cancels that upload
        // by its local id, and a tap on a video with a positive local id plays it. The return
        // value tells the list whether the tap was handled.
        thumbnailViews.setOnItemClicked(new ListView.OnItemClicked<BaseVideo>() {
            @Override
            public boolean clicked(int i, BaseVideo baseVideo) {
                if (BaseVideo.isProcessingVideo(baseVideo)) {
                    return false;
                }
                if (VideoUploadFragment.isUploading(baseVideo)) {
                    VideoUploadFragment.cancelUpload(getContext(), baseVideo.getLocalId());
                    return true;
                } else if (baseVideo.getLocalId() > 0) {
                    VideoPlayerView.showVideoView(getContext(), baseVideo);
                    return true;
                }
                return false;
            }
        });

        // Shared by the stroke and visibility spinners; the null placeholder and any
        // non-BaseOption entry render as an empty string.
        spinnerValueProvider = new BaseOptionSpinnerValueProvider() {
            @Override
            public String provide(int position, Object optionItem) {
                if (optionItem == null || !(optionItem instanceof BaseOption)) {
                    return "";
                }
                return ((BaseOption) optionItem).getName();
            }
        };
        practiceChooserListView = (PracticeChooserListView) root.findViewById(R.id.practice_container);
        swimmeetChooserListView = (SwimmeetChooserListView) root.findViewById(R.id.swimmeet_container);
        ((TextView) root.findViewById(R.id.tvMemberTitle)).setText(UIHelper.getResourceString(cxt, R.string.label_members_semicolon));
        setupSwimmerChooser(root);
        return root;
    }

    /**
     * Finds the swimmer chooser and enables nested scrolling on its inner list so it can scroll
     * inside the editor's layout.
     */
    protected void setupSwimmerChooser(View root) {
        swimmerChooserListView = (ODSwimmerChooserListView) root.findViewById(R.id.membersTagView);
        ViewCompat.setNestedScrollingEnabled(swimmerChooserListView.getScrollableListView(), true);
    }

    /**
     * Container for the swim meet section; validateVideoTypeSelected hides it and
     * validateUIFromVideoType shows it again only for the Swimmeets type.
     */
    private View swimmeetViews;
    private ODSwimmerChooserListView swimmerChooserListView;
    protected PracticeChooserListView practiceChooserListView;
    private SwimmeetChooserListView swimmeetChooserListView;

    /**
     * The radio-style type selector created in onCreateEditor; its selected value drives which
     * sections are shown, what validate checks and what getValue writes.
     */
    protected VideoTypeSelectionView typeSelectionView;
    private MsBaseOptionSpinner strokeSpinner;
    private ViewGroup strokeContainer;
    private ModernListView<BaseVideo> thumbnailViews;

    protected MsBaseOptionSpinner visibilitySpinner;

    private BaseOptionSpinnerValueProvider spinnerValueProvider;
    private View practiceViews;
    private View swimmerViews;
    private View swimmerRelatedSeparatorView;
    private int smallGap;
    protected CheckBox chkPostToFeeds;
    private View btnPostToFeed;
    private View btnVisibility;
    private TextView visibilityText;
    private EventChooserListView eventChooserListView;
    /**
     * Event picker row; shown only when a meet is chosen whose number of events is above zero.
     */
    private View swimmetEventInfoView;
    private View heatAndLaneInfoView;
    /**
     * Read-only heat and lane display; the editable counterpart is heatAndLaneInfoView.
     */
    private View heatAndLaneModeView;
    private TextView heatViewText;
    private TextView laneViewText;
    private MsNumberEditText heatEditText;
    private MsNumberEditText laneEditText;
    /**
     * Code of the visibility option that validateVideoTypeSelected forces for class and practice
     * videos on gomo teams.
     */
    private final String SWIMMERS_CODE = "SWIMMERS";

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread because it touches views. Priority 1 lets it receive a message
     * before default-priority subscribers on the same thread mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onEvent(MessageEvent event) {

        // Upload, transcode and local-change messages update the thumbnails. An upload failure
        // only shows an error dialog.
        if (event.isMe("local_video_changed") || event.isMe("video_uploaded") || event.isMe("video_transcoded")) {

            Object event_data = event.getExtraData();
            List<BaseVideo> videos = null;


            // The affected videos come from the owner id when it is a video. Otherwise they come
            // from the extra data, either a single video or a list whose first element is a video.
            // An empty or foreign list becomes null and the message is ignored.
            if (event.getOwnerId() instanceof BaseVideo) {
                videos = Arrays.asList((BaseVideo) event.getOwnerId());
            } else {
                if (event_data instanceof BaseVideo) {
                    videos = Arrays.asList((BaseVideo) event_data);
                } else if (event_data instanceof List) {
                    videos = (List) event_data;
                    if (videos.size() <= 0 || !(videos.get(0) instanceof BaseVideo)) {
                        videos = null;
                    }
                }
            }
            // relatedWithMe relies on BaseVideo equality through List.contains, so messages about
            // videos outside this editor are dropped here.
            if (!relatedWithMe(videos)) return;


            // After an upload, entries are matched by local id to copy the server id, the Wistia
            // id and the thumbnail URL. forceReload then refetches the list by those server ids.
            if (event.isMe("video_uploaded")) {
                for (BaseVideo video : videos) {

                    for (BaseVideo baseVideo : data) {
                        if (baseVideo.getLocalId() == video.getLocalId()) {
                            baseVideo.setId(video.getId());
                            baseVideo.setWistiaId(video.getWistiaId());
                            baseVideo.setSize(baseVideo.getSize());
                            baseVideo.setThumbnailUrl(video.getThumbnailUrl());
                        }
                    }
                }
                forceReload();

                // If any videos were waiting to be shared, the freshly uploaded data is posted to
                // the team feed and the static pending list is emptied so it is not shared again.
                if (VideoProducerFragment.pendingUploadVideos != null && VideoProducerFragment.pendingUploadVideos.size() > 0) {
                    VideoProducerFragment.startSharingTeamFeed(data);
                    VideoProducerFragment.pendingUploadVideos.clear();

                }
                UIUtil.toast(getContext(), UIHelper.getResourceString(getContext(), R.string.videoeditor_uploaded_message));

            } else {
                // Covers local changes and transcode progress; only local changes copy fields, and
                // transcode messages only attach the event to the matching thumbnail.
                boolean isVideoTranscode = event.isMe("video_transcoded");
                SimpleArrayMap<Integer, BaseVideo> updatedItems = new SimpleArrayMap<>();
                // Copies upload progress and metadata onto each matching entry, turning null ids
                // into 0. A null duration keeps the existing duration. Patched entries are keyed
                // by local id for the replacement pass below.
                if (!isVideoTranscode) {
                    for (BaseVideo video : videos) {
                        for (BaseVideo item : data) {
                            if (video.getLocalId() == item.getLocalId()) {
                                item.setBytesSend(video.getBytesSend());
                                item.setUploadStatus(video.getUploadStatus());
                                item.setSize(video.getSize());

                                // Video transcoding
                                if (video.getDuration() != null) {
                                    item.setDuration(video.getDuration());
                                }
                                item.setWistiaId(video.getWistiaId());

                                item.setVisibilityId(video.getVisibilityId() == null ? 0 : video.getVisibilityId().intValue());
                                item.setStrokeId(video.getStrokeId() == null ? 0 : video.getStrokeId().intValue());
                                item.setOwnerId(video.getOwnerId() == null ? 0 : video.getOwnerId().intValue());
                                item.setOwnerType(video.getOwnerType() == null ? 0 : video.getOwnerType().intValue());

                                updatedItems.put(item.getLocalId(), item);
                            }
                        }
                    }
                }

                // Walks the displayed items. On transcode, only the video with the owner's local
                // id keeps the event, and that event drives the processing overlay in initWith. On
                // a local change every event is cleared and patched entries are swapped in. Each
                // position is refreshed, then the actions are rebuilt.
                List<BaseVideo> items = thumbnailViews.getItems();
                for (int i = 0; i < items.size(); i++) {
                    BaseVideo baseVideo = items.get(i);
                    if (isVideoTranscode) {
                        if (baseVideo.getLocalId() == ((BaseVideo) event.getOwnerId()).getLocalId()) {
                            baseVideo.setEvent(event);
                        } else {
                            baseVideo.setEvent(null);
                        }
                    } else {
                        baseVideo.setEvent(null);
                        if (updatedItems.containsKey(baseVideo.getLocalId())) {
                            items.set(i, updatedItems.get(baseVideo.getLocalId()));
                        }
                    }

                    thumbnailViews.notifyDataChanged(i);
                }
                invalidateActions();
            }
        } else if (event.isMe("video_upload_failed")) {
            GuiUtil.showErrorDialog(getContext(), UIHelper.getResourceString(context, R.string.videoeditor_upload_failed_message));
        }

    }

    /**
     * Unregisters first because onShown, which runs again in updateUI, registers again. The
     * context must resolve to a BaseActivity, whose progress watcher is shown while the task runs.
     */
    public void forceReload() {
        EventBus.getDefault().unregister(VideoEditor.this);
        final BaseActivity activity = (BaseActivity) UIUtil.scanForActivity(context);
        Invoker.invoke(new Task<Void, Void>() {
            @Override
            public Void operate(Void... params) throws Exception {
                // Rebuilds the list off the UI thread. Videos with a server id are fetched again
                // from the video service, local-only videos with a positive local id are reloaded
                // from local storage, and entries with neither are dropped from the result.
                ArrayList<BaseVideo> videos = new ArrayList<>();
                for (BaseVideo video : data) {
                    if (video.getId() != 0) {
                        BaseVideo networkModel = ServiceFactory.get(IVideoService.class).getVideoById(video.getId());

                        if (networkModel.getOwnerType() != null) {
                            networkModel.setVideoType(LocalDataManager.getInstance().getSelectOptions().fromOwnerTypeId(video.getOwnerType()));
                        }
                        videos.add(networkModel);
                    } else if (video.getLocalId() > 0) {
                        video = LocalStorageManager.getStorageManager().getVideo(video.getLocalId());
                        videos.add(video);
                    }
                }
                // The new list replaces data before updateUI runs, so onShown binds the refreshed
                // videos.
                data = videos;
                return null;
            }

            @Override
            public void updateUI(Void entry) {
                invalidateActions();
                onShown();
            }
        }, activity.getDefaultProgressWatcher());
    }

    /**
     * True as soon as any given video is in data; a null list counts as unrelated.
     */
    protected boolean relatedWithMe(List<BaseVideo> videos) {
        if (videos == null) {
            return false;
        }
        for (BaseVideo item : videos) {
            if (data.contains(item)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<MsToolBar.ActionItem> getActions() {
        // A read-only editor offers no toolbar actions.
        if (!editable) {
            return new ArrayList<>();
        }
        List<MsToolBar.ActionItem> actions = new ArrayList<>();
        List<BaseVideo> uploadVideos = data != null ? VideoUploadFragment.needUploadVideos(data) : null;
        if (uploadVideos != null && uploadVideos.size() > 0 && !isUploadDisabled()) {
            MsToolBar.ActionItem uploadActionItem = new MsToolBar.ActionItem(R.string.upload, R.drawable.ic_file_upload_white_48dp);
            uploadActionItem.setClickHandler(new Runnable() {
                @Override
                public void run() {
                    doUploadVideos();
                }
            });
            actions.add(uploadActionItem);
        }
        MsToolBar.ActionItem removeItem = new MsToolBar.ActionItem(R.string.label_remove, R.drawable.trash_white);
        removeItem.setClickHandler(new Runnable() {
            @Override
            public void run() {
                doDeleteVideos();
            }
        });
        actions.add(removeItem);
        return new ArrayList<>();
    }

    /**
     * Uploading is offered only to coaches; both the upload action and the upload button check
     * this.
     */
    private boolean isUploadDisabled() {
        return !CacheDataManager.isCoach();
    }

    private MsEditText videoTitleEditText;
    private MsEditText videoNoteEditText;

    private TextView videoTitleTextView;
    private TextView videoNoteTextView;
    private TextView editDescriptionTextView;

    /**
     * Looks views up by id on every call, since forceReload calls it again, then applies the
     * editable toggles, fills the spinners and populates the fields. Single-video and multi-video
     * modes differ.
     */
    @Override
    public void onShown() {
        super.onShown();

        // Registers for video messages; forceReload and onDestroy undo this registration.
        EventBus.getDefault().register(this);
        videoTitleTextView = findViewById(R.id.videoTitleTextView);
        videoNoteTextView = findViewById(R.id.videoNoteTextView);
        editDescriptionTextView = findViewById(R.id.editDescriptionTextView);
        editDescriptionTextView.setVisibility(editable ? View.VISIBLE : View.GONE);
        videoTitleEditText = findViewById(R.id.video_title);
        videoTitleEditText.setEnabled(editable);
        videoTitleEditText.setTag(R.id.ignored_show_keyboard, true);
        videoTitleEditText.setVisibility(editable ? View.VISIBLE : View.GONE);
        videoTitleTextView.setVisibility(editable ? View.GONE : View.VISIBLE);
        videoNoteEditText = findViewById(R.id.videoNoteEditText);
        videoNoteEditText.setEnabled(editable);
        videoNoteEditText.setVisibility(editable ? View.VISIBLE : View.GONE);
        videoNoteTextView.setVisibility(editable ? View.GONE : View.VISIBLE);
        swimmeetViews = findViewById(R.id.swimmeet_views);
        heatAndLaneInfoView = findViewById(R.id.heatAndLaneInfoView);
        heatAndLaneModeView = findViewById(R.id.heatAndLaneModeView);
        swimmetEventInfoView = findViewById(R.id.swimmeetEventInfoView);
        eventChooserListView = findViewById(R.id.eventChooserListView);
        heatViewText = findViewById(R.id.heatViewText);
        laneViewText = findViewById(R.id.laneViewText);
        heatEditText = findViewById(R.id.heatEditText);
        laneEditText = findViewById(R.id.laneEditText);

        swimmerViews = findViewById(R.id.swimmers_views);
        practiceViews = findViewById(R.id.practice_views);
        swimmerRelatedSeparatorView = findViewById(R.id.swimmerRelatedSeparatorView);
        strokeContainer = findViewById(R.id.stroke_container);
        chkPostToFeeds = findViewById(R.id.chkPostToFeeds);
        btnPostToFeed = findViewById(R.id.btnPostToFeed);
        btnVisibility = findViewById(R.id.btnVisibility);
        // Tapping the visibility label swaps in the spinner and opens it;
        // onVisibilitySpinnerSelected swaps the label back after a choice.
        btnVisibility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnVisibility.setVisibility(View.GONE);
                visibilitySpinner.setVisibility(View.VISIBLE);
                visibilitySpinner.performClick();
            }
        });
        visibilityText = findViewById(R.id.visibilityText);
        visibilitySpinner = findViewById(R.id.visibilitySpinner);
        visibilitySpinner.setEnabled(editable);
        visibilitySpinner.setSupportExtraItem(false);
        visibilitySpinner.setValueProvider(spinnerValueProvider);
        visibilitySpinner.setItems(getVisibilityOptions(false).toArray(new Object[0]));
        visibilitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                // The post-to-feed row is offered only when the first visibility option is chosen,
                // the subclass allows sharing, the user is not an NAA user and the editor is
                // editable.
                onVisibilitySpinnerSelected(
                        typeSelectionView.getSelectedData(),
                        visibilitySpinner.getItemAtPosition(position).toString(),
                        isEnableShareToFeed() && position == 0 && !CacheDataManager.isNAAUser() && editable
                );
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                btnPostToFeed.setVisibility(View.GONE);
            }
        });
        // The label starts with the first visibility option's text until a selection or the
        // gomo-team lookup below changes it.
        visibilityText.setText(visibilitySpinner.getItemAtPosition(0).toString());
        btnVisibility.setEnabled(editable);

        ((View) findViewById(R.id.visibilityArrow)).setVisibility(editable ? View.VISIBLE : View.GONE);

        llVideoTitle.setEditable(editable);

        strokeSpinner = findViewById(R.id.strokeSpinner);
        strokeSpinner.setEnabled(editable);
        strokeSpinner.setSupportExtraItem(false);
        strokeSpinner.setValueProvider(spinnerValueProvider);
        strokeSpinner.setItems(getStrokeOptions(!editable).toArray(new Object[0]));
        // The stroke list begins with a null placeholder, and this decoration shows that
        // placeholder as the gray "none" label.
        strokeSpinner.setItemDecoration((view, index, item, selected) -> {
            if (item == null && index == 0) {
                TextView textView = (TextView) view.findViewById(android.R.id.text1);
                textView.setText(UIHelper.getResourceString(R.string.label_none));
                textView.setTextColor(UIHelper.getResourceColor(R.color.light_gray));
            }
        });
        // Single-video mode applies only when data holds exactly one video; zero or several videos
        // take the multi-video branch.
        BaseVideo singleVideo = null;
        if (data.size() == 1) {
            singleVideo = data.get(0);
        }

        thumbnailViews.setItems(data);
        typeSelectionView.render();
        typeSelectionView.setEnabled(editable);
        eventChooserListView.setSelectionChanged(selectedItems -> {
            SwimmeetEvent event = selectedItems.size() > 0 ? selectedItems.get(0) : null;
            System.out.println("Select swimmeet event = [" + event + "]");
            heatAndLaneInfoView.setVisibility(event != null && editable ? View.VISIBLE : View.GONE);
            heatAndLaneModeView.setVisibility(event == null || editable ? View.GONE : View.VISIBLE);
        });
        llVideoTitle.setVisibility(singleVideo != null ? View.VISIBLE : View.GONE);
        if (singleVideo != null) { // Just for single Video
            System.out.println("Edit singleVideo = " + singleVideo);
            String title = singleVideo.getTitle();
            videoTitleEditText.setText(title);
            String note = singleVideo.getNote();
            videoNoteEditText.setText(note);

            videoTitleTextView.setText(title.toUpperCase());
            videoNoteTextView.setText(note);


            // A positive stroke id selects a BaseOption carrying only that id. A null id, or a
            // negative id in edit mode, selects the list's first entry, which is the null
            // placeholder. A stroke id of 0 also ends with nothing selected.
            BaseOption currentStroke = null;
            if (singleVideo.getStrokeId() != null && singleVideo.getStrokeId() > 0) {
                currentStroke = new BaseOption();
                currentStroke.setId(singleVideo.getStrokeId());
            } else {
                if (singleVideo.getStrokeId() == null
                        || (editable && singleVideo.getStrokeId().intValue() < 0)) {
                    if (!CollectionUtils.isEmpty(strokeSpinner.getItems())) {
                        currentStroke = (BaseOption) strokeSpinner.getItems().get(0);
                    }
                }
            }

            strokeSpinner.setSelectedItem(currentStroke);
            BaseOption currentVisibility = null;
            // Unlike stroke, a visibility id of 0 counts as a real choice. A null id, or a
            // negative id in edit mode, falls back to the first visibility option, and a negative
            // id in read-only mode leaves the selection null.
            if (singleVideo.getVisibilityId() != null && singleVideo.getVisibilityId() >= 0) {
                currentVisibility = new BaseOption();
                currentVisibility.setId(singleVideo.getVisibilityId());
            } else {
                if (singleVideo.getVisibilityId() == null
                        || (editable && singleVideo.getVisibilityId() < 0)) {
                    if (!CollectionUtils.isEmpty(visibilitySpinner.getItems())) {
                        currentVisibility = (BaseOption) visibilitySpinner.getItems().get(0);
                    }
                }
            }
            visibilitySpinner.setSelectedItem(currentVisibility);
            // On gomo teams the label shows the name of the option whose id matches the chosen
            // visibility.
            if (SportsTypeUtils.Companion.isGomoTeam()) {
                visibilityText.setText(getVisibilityById(visibilitySpinner.getItems(), currentVisibility.getId()).getName());
            }
            // getVideoTypeFrom resolves the type, and setSelectedDataForSingleVideo then selects
            // it and fills the meet or practice fields.
            VideoType selectedVideoType = getVideoTypeFrom(singleVideo);

            setSelectedDataForSingleVideo(singleVideo, selectedVideoType);
        } else { // multiple mode
            // Multi-video mode collects the distinct values of each field and prefills a field
            // only when every video shares one value. For example, strokes 2, 2, 2 select stroke
            // 2, while strokes 2 and 3 leave the spinner as it was. A null stroke or visibility id
            // is not collected.
            Set<Integer> strokeIds = new HashSet<>();
            Set<Integer> visibilityIds = new HashSet<>();
            Set<String> notes = new HashSet<>();
            Set<Integer> ownerTypes = new HashSet<>();
            Set<SwimmeetEvent> swimmMeetEvent = new HashSet<>();
            Set<Practice> practiceSet = new HashSet<>();
            Set<String> titlesSet = new HashSet<>();
            for (BaseVideo video : data) {
                if (video.getStrokeId() != null) {
                    strokeIds.add(video.getStrokeId());
                }
                if (video.getVisibilityId() != null) {
                    visibilityIds.add(video.getVisibilityId());
                }
                notes.add(video.getNote());
                ownerTypes.add(video.getOwnerType());
                titlesSet.add(video.getTitle());
                // Owner type 2 is a swim meet and 1 a practice, matching the mapping applied at
                // selectDefaults below. Telling meets and practices apart in the sets depends on
                // the equals and hashCode of SwimmeetEvent and Practice.
                if (video.getOwnerType() == 2 && video.getSwimmeetId() > 0) {
                    final SwimmeetEvent swimmeetEvent = new SwimmeetEvent();
                    swimmeetEvent.setEventNumber(video.getEventNumber());
                    swimmeetEvent.setEventTitle(video.getEventTitle());
                    swimmeetEvent.setEventId(video.getSwimmeetId());
                    swimmMeetEvent.add(swimmeetEvent);
                } else if (video.getOwnerType() == 1 && video.getPracticeId() > 0) {
                    final Practice practice = new Practice();
                    practice.setId(video.getPracticeId());
                    practice.setTitle(video.getPracticeName());
                    practiceSet.add(practice);
                }
            }
            if (strokeIds.size() == 1) {
                Integer strokeId = strokeIds.toArray(new Integer[1])[0];
                strokeSpinner.setSelectedItem(new BaseOption(strokeId));
            }
            if (visibilityIds.size() == 1) {
                Integer visibilityId = visibilityIds.toArray(new Integer[1])[0];
                visibilitySpinner.setSelectedItem(new BaseOption(visibilityId));
            }
            if (notes.size() == 1) {
                String note = notes.toArray(new String[1])[0];
                videoNoteEditText.setText(note);
                videoNoteTextView.setText(note);
            }
            // Any non-empty list adds at least one title, possibly null, so with two or more
            // videos the title fields show the "multiple" label.
            if (titlesSet.size() != 0) {
                videoTitleEditText.setText(UIHelper.getResourceString(R.string.label_multiple));
                videoTitleTextView.setText(UIHelper.getResourceString(R.string.label_multiple));
            }

            // The type is preselected only when every video has the same owner type. Its meet
            // event or practice is prefilled only when that too is shared.
            if (ownerTypes.size() == 1) {
                Integer ownerType = ownerTypes.toArray(new Integer[1])[0];
                if (ownerType == 2 && swimmMeetEvent.size() == 1) {
                    SwimmeetEvent swimmeetEvent1 = swimmMeetEvent.toArray(new SwimmeetEvent[1])[0];
                    eventChooserListView.setItems(Arrays.asList(swimmeetEvent1));
                } else if (ownerType == 1 && practiceSet.size() == 1) {
                    Practice practice1 = practiceSet.toArray(new Practice[1])[0];
                    practiceChooserListView.setItems(Arrays.asList(practice1));
                }
                typeSelectionView.selectDefaults(Arrays.asList(new VideoType[]{ownerType == 2 ? VideoType.Swimmeets :
                        (ownerType == 1 ? VideoType.Practices : VideoType.General)}));
            }
            // Subclass hook, invoked only when the videos carry more than one distinct title.
            if (titlesSet.size() > 1) {
                setSelectedDataForMultiVideo(data);
            }
        }

        swimmeetChooserListView.setEnabled(editable);
        practiceChooserListView.setEnabled(editable);
        eventChooserListView.setEnabled(editable);
        // Recomputes section visibility as a non-user change, so no meet or practice picker opens
        // by itself when the editor is shown.
        validateVideoTypeSelected(false);
        // From now on, a change of meet triggers eventSelectionChangeListener, which keeps the
        // event picker in line with the meet.
        swimmeetChooserListView.setSelectionChanged(eventSelectionChangeListener);
        eventChooserListView.setSelectionChanged(new RemovableListView.IItemsSelectionChanged<SwimmeetEvent>() {
            @Override
            public void onItemsSelection(List<SwimmeetEvent> selectedItems) {
            }
        });
        // Fills the swimmer chooser from the single video, or from the union over all videos when
        // singleVideo is null.
        setupSwimmerChooser(singleVideo);
    }

    /**
     * Reacts to a meet change. With no meet, the event and heat/lane sections are hidden and the
     * event picker is reset to meet 0 with no items. Otherwise the event section follows whether
     * the meet has events, the event picker is pointed at the meet id, an event from a different
     * meet is dropped, and the event picker opens when the meet has events but none is chosen. For
     * example, switching to a meet with 8 events while an event of another meet is chosen clears
     * that event and opens the picker.
     */
    RemovableListView.IItemsSelectionChanged<Event> eventSelectionChangeListener = new RemovableListView.IItemsSelectionChanged<Event>() {
        @Override
        public void onItemsSelection(List<Event> selectedItems) {
            Event swimmeet = selectedItems.size() > 0 ? selectedItems.get(0) : null;
            if (swimmeet == null) {
                swimmetEventInfoView.setVisibility(View.GONE);
                heatAndLaneInfoView.setVisibility(View.GONE);
                eventChooserListView.setSwimmeetId(0);
                eventChooserListView.setItems(new ArrayList<>());
                return;
            }
            System.out.println("Swimmeet = " + swimmeet);
            System.out.println("Swimmet Select  = [" + swimmeet.getEventTitle() + "]" + swimmeet.getNumberOfEvents());


            boolean needSelection = false;
            boolean hasSwimmetEvent = swimmeet != null && swimmeet.getNumberOfEvents() > 0;
            swimmetEventInfoView.setVisibility(hasSwimmetEvent ? View.VISIBLE : View.GONE);
            heatAndLaneInfoView.setVisibility(swimmetEventInfoView.getVisibility());


            eventChooserListView.setSwimmeetId(swimmeet == null ? 0 : swimmeet.getId());
            SwimmeetEvent selectedItem = null;
            List<SwimmeetEvent> swimmeetEvents = eventChooserListView.getRealItems();
            if (swimmeetEvents.size() > 0) {
                selectedItem = swimmeetEvents.get(0);
            }
            if (selectedItem != null && selectedItem.getEventId() != swimmeet.getEventId()) {
                eventChooserListView.setItems(new ArrayList<>());
                System.out.println("reset events list view...");
                selectedItem = null;
            }
            if (selectedItem == null && hasSwimmetEvent) {
                needSelection = true;
            }
            System.out.println("chooseEvents = " + needSelection);
            if (needSelection) {
                eventChooserListView.performSelection();
            }
        }
    };

    /**
     * Reduces a type to Swimmeets, Practices, Classes or General, so Swimmers becomes General. In
     * read-only mode the selector is rebuilt to show only that type, and in both modes the type is
     * selected.
     */
    protected void buildTypeSelectionViewWithVideoType(VideoType videoType) {
        final List<VideoType> videoTypeList = Arrays.asList(new VideoType[]{
                videoType == VideoType.Swimmeets
                        || videoType == VideoType.Practices
                        || videoType == VideoType.Classes
                        ? videoType : VideoType.General
        });

        if (!editable) {
            typeSelectionView.setSource(new FilterSourceAdapter<VideoType>() {
                @Override
                public List<VideoType> allItems() {
                    return videoTypeList;
                }
            });
            typeSelectionView.render();
        }
        typeSelectionView.selectDefaults(videoTypeList);
    }

    /**
     * For a single video, NAA users get the full swimmer objects when the video has them and ids
     * otherwise, while other users always get ids. A null id array leaves the chooser unchanged.
     * For several videos, the ids of all videos are merged into a set, so duplicates collapse and
     * order is not kept.
     */
    protected void setupSwimmerChooser(BaseVideo singleVideo) {
        swimmerChooserListView.setEditable(editable);
        if (singleVideo != null) {
            if (singleVideo.getSwimmerIds() != null) {
                if (CacheDataManager.isNAAUser()) {
                    if (singleVideo.getSwimmers() != null) {
                        swimmerChooserListView.setItems(Arrays.asList(singleVideo.getSwimmers()));
                    } else {
                        swimmerChooserListView.setItemIds(Arrays.asList(singleVideo.getSwimmerIds()));
                    }
                } else {
                    swimmerChooserListView.setItemIds(Arrays.asList(singleVideo.getSwimmerIds()));
                }
            }
        } else {
            Set<Integer> swimmerIds = new HashSet<>();
            for (BaseVideo video : data) {
                if (video.getSwimmerIds() != null) {
                    swimmerIds.addAll(Arrays.asList(video.getSwimmerIds()));
                }
            }
            swimmerChooserListView.setItemIds(new ArrayList<>(swimmerIds));
        }
        swimmerChooserListView.setEnabled(editable);
    }

    /**
     * Linear search returning the first option with the code, or null. Every item is cast to
     * BaseOption, so the list may hold only options.
     */
    private BaseOption getVisibilityByCode(final List<Object> items, final String code) {

        for (int i = 0; i < items.size(); i++) {
            BaseOption item = (BaseOption) items.get(i);
            if (code.equals(item.getCode())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Same search as getVisibilityByCode but matching on id; returns null when no option has that
     * id.
     */
    private BaseOption getVisibilityById(final List<Object> items, final int id) {

        for (int i = 0; i < items.size(); i++) {
            BaseOption item = (BaseOption) items.get(i);
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * Collapses the opened spinner back into the label and shows the post-to-feed row only when
     * enableShareToFeed is true; subclasses can override to react to the chosen type.
     */
    protected void onVisibilitySpinnerSelected(
            final VideoType selectedVideoType,
            final String selectedValue,
            final boolean enableShareToFeed) {
        btnPostToFeed.setVisibility(enableShareToFeed ? View.VISIBLE : View.GONE);
        visibilityText.setText(selectedValue);
        btnVisibility.setVisibility(View.VISIBLE);
        visibilitySpinner.setVisibility(View.GONE);
    }

    /**
     * Selects the type first so the sections are ready, then fills the meet or practice pickers;
     * other types have no extra fields here.
     */
    protected void setSelectedDataForSingleVideo(BaseVideo singleVideo, VideoType selectedVideoType) {
        buildTypeSelectionViewWithVideoType(selectedVideoType);
        if (selectedVideoType == VideoType.Swimmeets) {
            if (singleVideo.getSwimmeetId() != null) {
                eventChooserListView.setSwimmeetId(singleVideo.getSwimmeetId());
                System.out.println("Event number " + singleVideo.getEventNumber() + ", " + singleVideo.getEventTitle());

                // Uses the locally cached meet when one exists. Otherwise, or when the cached
                // meet's event id is not positive, the meet is rebuilt from the video's own meet
                // id, title and number of events.
                Event event = LocalDataManager.getInstance().getEventById(singleVideo.getSwimmeetId()) == null ? new Event() : LocalDataManager.getInstance().getEventById(singleVideo.getSwimmeetId());
                // The event picker is prefilled only when the video has an event number; the
                // event's id is the video's meet id.
                if (!StringUtils.isEmpty(singleVideo.getEventNumber())) {
                    final SwimmeetEvent swimmeetEvent = new SwimmeetEvent();
                    swimmeetEvent.setEventNumber(singleVideo.getEventNumber());
                    swimmeetEvent.setEventTitle(singleVideo.getEventTitle());
                    swimmeetEvent.setEventId(singleVideo.getSwimmeetId());

                    eventChooserListView.setItems(Arrays.asList(swimmeetEvent));
                }
                if (event.getEventId() <= 0) {
                    event.setEventId(singleVideo.getSwimmeetId());
                    event.setEventTitle(singleVideo.getSwimmeetTitle());
                    if (singleVideo.getNumberOfEvents() != null) {
                        event.setNumberOfEvents(singleVideo.getNumberOfEvents());
                    }
                }
                swimmeetChooserListView.setItems(Arrays.asList(event));
                swimmetEventInfoView.setVisibility(event.getNumberOfEvents() > 0 ? View.VISIBLE : View.GONE);


                // Only positive heat and lane values are shown, in the edit field or the read-only
                // text. In read-only mode a missing or zero lane shows the all-lanes text.
                if (singleVideo.getHeat() != null && singleVideo.getHeat() > 0) {
                    if (editable) {
                        heatEditText.setText(String.valueOf(singleVideo.getHeat()));
                    } else {
                        heatViewText.setText(String.valueOf(singleVideo.getHeat()));
                    }
                }

                if (singleVideo.getLane() != null && singleVideo.getLane() > 0) {
                    if (editable) {
                        laneEditText.setText(String.valueOf(singleVideo.getLane()));
                    } else {
                        laneViewText.setText(String.valueOf(singleVideo.getLane()));
                    }
                } else {
                    if (!editable) {
                        laneViewText.setText(context.getString(R.string.all_lanes));
                    }
                }
            }
        } else if (selectedVideoType == VideoType.Practices) {
            if (singleVideo.getPracticeId() != null) {
                final Practice practice = new Practice();
                practice.setId(singleVideo.getPracticeId());
                practice.setTitle(singleVideo.getPracticeName());
                practiceChooserListView.setItems(Arrays.asList(practice));
            }
        }
    }

    /**
     * Empty hook for subclasses, called from onShown when several videos have differing titles.
     */
    protected void setSelectedDataForMultiVideo(List<BaseVideo> videos) {

    }

    /**
     * The event section shows only for the Swimmeets type when the chosen meet has events. Heat
     * and lane follow it in edit mode and stay hidden in read-only mode.
     */
    private void validateSwimMeetUI() {
        List<Event> items = swimmeetChooserListView.getRealItems();
        Event swimmeet = items == null || items.size() == 0 ? null : items.get(0);
        boolean hasSwimmetEvent = typeSelectionView.getSelectedData() == VideoType.Swimmeets && swimmeet != null && swimmeet.getNumberOfEvents() > 0;
        swimmetEventInfoView.setVisibility(hasSwimmetEvent ? View.VISIBLE : View.GONE);
        heatAndLaneInfoView.setVisibility(editable ? swimmetEventInfoView.getVisibility() : View.GONE);

    }

    private void validateSelectedUI(final RemovableListView listView) {

        if (listView == null || listView.getParent() == null) {
            return;
        }

        int maxWidth = ((ViewGroup) listView.getParent()).getWidth() - (int) UIHelper.dpToPixel(30);
        final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) listView.getLayoutParams();
        if (listView.getWidth() >= maxWidth) {
            lp.width = maxWidth;
        } else {
            lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Resolves a video's type in order. First the owner type is mapped. If that gives nothing, or
     * the owner type is 0 and the stored type differs, the stored type wins, and General is the
     * final fallback. A General result is then refined by the linked ids, checking meet, then
     * practice, then swimmers. For example, owner type 0 with meet id 12 becomes Swimmeets, and
     * one with only swimmer ids becomes Swimmers, which buildTypeSelectionViewWithVideoType later
     * shows as General.
     */
    private VideoType getVideoTypeFrom(BaseVideo video) {

        VideoType videoType = video.getOwnerType() != null ? LocalDataManager.getInstance().getSelectOptions().fromOwnerTypeId(video.getOwnerType()) : null;


        if (videoType == null
                || (video.getOwnerType() != null
                && video.getOwnerType().intValue() == 0
                && video.getVideoType() != null
                && !video.getVideoType().getKey().equals(videoType.getKey()))) {
            videoType = video.getVideoType();
        }
        if (videoType == null) {
            videoType = VideoType.General;
        }

        if (videoType == VideoType.General) {
            //general type, but has swimmerIds, swimmeetId, practiceId
            if (video.getSwimmeetId() != null && video.getSwimmeetId() > 0) {
                videoType = VideoType.Swimmeets;
            } else if (video.getPracticeId() != null && video.getPracticeId() > 0) {
                videoType = VideoType.Practices;
            } else if (video.getSwimmerIds() != null && video.getSwimmerIds().length > 0) {
                videoType = VideoType.Swimmers;
            }
        }


        System.out.println("--->videoType = " + videoType);
        System.out.println("type = [" + video.getVideoType() + "]");
        System.out.println("Owner = [" + video.getOwnerType() + "]");
        System.out.println("SwimmerIds = [" + video.getSwimmerIds() + "]");
        if (video.getSwimmerIds() != null) {
            for (int swimmerId : video.getSwimmerIds()) {
                System.out.println("--> swimmer id = " + swimmerId);
            }
        }

        System.out.println("Swim meet ID = [" + video.getSwimmeetId() + "]");
        System.out.println("Practice ID = [" + video.getPracticeId() + "]");


        return videoType;
    }

    /**
     * Hides every type-specific section, always shows the swimmer section and its separator, then
     * lets validateUIFromVideoType reveal the section for the selected type (General when none is
     * selected).
     */
    protected void validateVideoTypeSelected(boolean userAction) {

        VideoType type = getSelectedVideoType();

        swimmeetViews.setVisibility(View.GONE);
        swimmerViews.setVisibility(View.GONE);


        practiceViews.setVisibility(View.GONE);

        swimmerRelatedSeparatorView.setVisibility(View.VISIBLE);
        swimmerViews.setVisibility(View.VISIBLE);

        validateUIFromVideoType(type, userAction);

        //validate visibility for gomo teams if class/practice selected
        if (SportsTypeUtils.Companion.isGomoTeam() && !CollectionUtils.isEmpty(visibilitySpinner.getItems())) {
            if (type == VideoType.Classes || type == VideoType.Practices) {
                final BaseOption item = getVisibilityByCode(visibilitySpinner.getItems(), SWIMMERS_CODE);
                if (item != null) {
                    visibilitySpinner.setSelectedItem(item);
                    visibilityText.setText(item.getName());
                }
            }
        }


    }

    /**
     * Shows the section for the type. When the user switches to a meet or practice and none is
     * chosen yet, the matching picker opens at once. Other types show nothing extra, and
     * subclasses may override.
     */
    protected void validateUIFromVideoType(VideoType type, boolean userAction) {
        switch (type) {
            case Swimmeets:
                swimmeetViews.setVisibility(View.VISIBLE);
                validateSwimMeetUI();
                if (userAction && (swimmeetChooserListView.getRealItems() == null || swimmeetChooserListView.getRealItems().size() == 0)) {
                    swimmeetChooserListView.performSelection();
                }
                break;
            case Practices:
                practiceViews.setVisibility(View.VISIBLE);
                if (userAction && (practiceChooserListView.getRealItems() == null || practiceChooserListView.getRealItems().size() == 0)) {
                    practiceChooserListView.performSelection();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void validate() {
        validate(videoTitleEditText);
        // The message check runs only when a type is actually selected; with no selection only the
        // title validation applies.
        VideoType selectVideoType = this.typeSelectionView != null && !CollectionUtils.isEmpty(this.typeSelectionView.getSelectedsData())
                ? this.typeSelectionView.getSelectedData()
                : null;
        String errorMsg = selectVideoType != null ? getValidateMessage(selectVideoType) : null;
        if (errorMsg != null) {
            String title = null;
            // Shows the message, then throws EditorException so callers such as doUploadVideos
            // stop before reading the value.
            GuiUtil.showWarningDialog(getContext(), errorMsg, (Runnable) null, null);
            throw new EditorException(errorMsg);
        }
    }

    /**
     * Returns the first missing requirement for the type, or null. A meet is required, and an
     * event too when that meet has events. A practice must be chosen. General, and types without a
     * case here, need nothing.
     */
    protected String getValidateMessage(VideoType selectVideoType) {
        String errorMsg = null;
        switch (selectVideoType) {
            case Swimmeets:
                Event meet = CollectionUtils.isEmpty(swimmeetChooserListView.getRealItems())
                        ? null
                        : swimmeetChooserListView.getRealItems().get(0);
                if (meet == null) {
                    errorMsg = UIHelper.getResourceString(R.string.meet_could_not_be_empty);
                } else if (meet.getNumberOfEvents() > 0 && CollectionUtils.isEmpty(eventChooserListView.getRealItems())) {
                    errorMsg = UIHelper.getResourceString(R.string.event_could_not_be_empty);
                }
                break;
            case Practices:
                if (practiceChooserListView == null || CollectionUtils.isEmpty(practiceChooserListView.getRealItems())) {
                    errorMsg = UIHelper.getResourceString(R.string.practice_could_not_be_empty);
                }
                break;
            case General:
                break;
        }
        return errorMsg;
    }

    /**
     * Builds new BaseVideo objects, leaving data untouched. The form's note, stroke, visibility,
     * type and swimmers go onto every video, but the title only when a single video is edited.
     * Returns null when no type is selected.
     */
    @Override
    public ArrayList<BaseVideo> getValue() {
        ArrayList<BaseVideo> updatedVideos = new ArrayList<>();
        String titleText = videoTitleEditText.getText().toString().trim();
        String noteText = videoNoteEditText.getText().toString().trim();
        VideoType videoType = typeSelectionView.getSelectedData();
        if (videoType == null) {
            return null;
        }

        // The stored owner type id is looked up from the type's key in the cached select options.
        int ownerType = videoType == null ? 0 : LocalDataManager.getInstance().getSelectOptions().getIdOfVideoOwnerType(videoType.getKey());
        // An empty selection in either spinner is stored as 0.
        int selectStrokeId = strokeSpinner.getSelectedItem() == null ? 0 : ((BaseOption) strokeSpinner.getSelectedItem()).getId();
        int selectVisibilityId = visibilitySpinner.getSelectedItem() == null ? 0 : ((BaseOption) visibilitySpinner.getSelectedItem()).getId();
        Event selectedSwimMeet = swimmeetChooserListView.getRealItems().size() > 0 ? swimmeetChooserListView.getRealItems().get(0) : null;
        Practice selectedPractice = practiceChooserListView.getRealItems().size() > 0 ? practiceChooserListView.getRealItems().get(0) : null;

        // Computed once, so every updated video shares the same swimmer id array.
        final Integer[] swimmmerIds = getSwimmerIds();
        for (BaseVideo item : data) {
            BaseVideo updatedItem = new BaseVideo();
            updatedItem.setId(item.getId());
            // Upload bookkeeping (local id, file path, bytes sent, status) is carried over only
            // for videos that exist locally.
            if (item.getLocalId() != 0) {
                updatedItem.setLocalId(item.getLocalId());
                updatedItem.setCreatedDate(item.getCreatedDate());
                updatedItem.setRecordedDate(item.getRecordedDate());
                updatedItem.setUploadStatus(item.getUploadStatus());
                updatedItem.setLocalVideoFilePath(item.getLocalVideoFilePath());
                updatedItem.setBytesSend(item.getBytesSend());
            }
            updatedItem.setWistiaId(item.getWistiaId());
            updatedItem.setCreatedBy(item.getCreatedBy());
            updatedItem.setTitle(data.size() == 1 ? titleText : item.getTitle());
            // In multi-video mode the note field's text, even an empty one, replaces every video's
            // note.
            updatedItem.setNote(noteText);
            updatedItem.setSize(item.getSize() != null ? item.getSize().longValue() : 0);
            updatedItem.setStrokeId(selectStrokeId);
            updatedItem.setVisibilityId(selectVisibilityId);
            updatedItem.setOwnerType(ownerType);
            updatedItem.setVideoType(videoType);
            updatedItem.setSwimmerIds(swimmmerIds);
            updatedItem.setCreatedDate(item.getCreatedDate());
            updatedItem.setRecordedDate(item.getRecordedDate());
            if (item.getWidth() != null) {
                updatedItem.setWidth(item.getWidth());
            }
            if (item.getHeight() != null) {
                updatedItem.setHeight(item.getHeight());
            }
            updatedItem.setThumbnailUrl(item.getThumbnailUrl());
            if (item.getDuration() != null) {
                updatedItem.setDuration(item.getDuration());
            }

            // Type-specific links: General clears meet and practice. Swimmeets sets the meet as
            // owner and copies its fields, and Practices clears the meet. Swimmers keeps whatever
            // the copy already holds.
            switch (videoType) {
                case General:
                    updatedItem.setSwimmeetId(0);
                    updatedItem.setSwimmeetTitle("");
                    updatedItem.setPracticeId(0);
                    updatedItem.setPracticeName("");
                    break;
                case Swimmeets:
                    if (selectedSwimMeet != null) {
                        updatedItem.setOwnerId(selectedSwimMeet.getId());
                        updatedItem.setSwimmeetId(selectedSwimMeet.getId());
                        updatedItem.setSwimmeetTitle(selectedSwimMeet.getEventTitle());
                        updatedItem.setNumberOfEvents(selectedSwimMeet.getNumberOfEvents());
                        List<SwimmeetEvent> eventItems = eventChooserListView.getRealItems();
                        SwimmeetEvent swimmeetEvent = eventItems.size() > 0 ? eventItems.get(0) : null;
                        // Event, heat and lane are written only when an event is chosen. A blank
                        // or non-numeric heat or lane parses to 0, so "" and "3a" both store 0.
                        if (swimmeetEvent != null) {
                            int heat = 0;
                            try {
                                heat = Integer.parseInt(heatEditText.getText().toString());
                            } catch (NumberFormatException ex) {

                            }
                            int lane = 0;
                            try {
                                lane = Integer.parseInt(laneEditText.getText().toString());
                            } catch (NumberFormatException ex) {

                            }
                            updatedItem.setHeat(heat);
                            updatedItem.setLane(lane);
                            updatedItem.setEventNumber(swimmeetEvent.getEventNumber());
                            updatedItem.setEventTitle(swimmeetEvent.getEventTitle());

                        }
                    }
                    updatedItem.setPracticeId(0);
                    updatedItem.setPracticeName("");
                    break;
                case Practices:
                    if (selectedPractice != null) {
                        updatedItem.setPracticeId(selectedPractice.getId());
                        updatedItem.setPracticeId(selectedPractice.getId());
                        updatedItem.setPracticeName(selectedPractice.getTitle());
                    }
                    updatedItem.setSwimmeetId(0);
                    updatedItem.setSwimmeetTitle("");
                    break;
                case Swimmers:
                    break;
            }
            // Empty hook letting subclasses add fields to each updated video.
            appendVideoData(updatedItem, videoType);
            updatedVideos.add(updatedItem);
        }
        return updatedVideos;
    }

    /**
     * Maps every item in the swimmer chooser to its id.
     */
    protected Integer[] getSwimmerIds() {
        return Collections.transfer(swimmerChooserListView.getListItems(), ODObject::getId).toArray(new Integer[0]);
    }

    protected void appendVideoData(BaseVideo updatedItem, VideoType videoType) {

    }

    @Override
    public boolean hasModified() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the soft keyboard hidden when the editor comes back to the foreground.
        UIUtil.hideSoftKeyboard(videoTitleEditText);
    }

    /**
     * True only when the post-to-feed row is showing, which onVisibilitySpinnerSelected decides,
     * and its box is checked.
     */
    public boolean postToTeamFeed() {
        return btnPostToFeed.getVisibility() == View.VISIBLE && chkPostToFeeds.isChecked();
    }

    /**
     * Radio-style type picker. Each cell reuses a single TextView child. In read-only mode render
     * shows only the selected type's cell, with zero padding and margins, and postSetup hides its
     * radio.
     */
    protected class VideoTypeSelectionView extends BaseSelectionView<VideoType> {
        public VideoTypeSelectionView(Context context) {
            super(context);
        }

        @Override
        protected void render(ViewGroup container, int position, VideoType videoType) {
            TextView textView;
            if (container.getChildCount() == 0) {
                textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.text_view, null);
                container.addView(textView);
            } else {
                textView = (TextView) container.getChildAt(0);
            }
            textView.setAllCaps(true);
            textView.setText(getName(getContext(), videoType).toUpperCase());
            if (editable) {
                return;
            }
            int borderWidth = getContext().getResources().getDimensionPixelSize(R.dimen.smallGap);
            textView.setPadding(borderWidth, 0, borderWidth, 0);
            container.setVisibility(isSelected(videoType) ? VISIBLE : GONE);
            container.setPadding(0, 0, 0, 0);
            ViewGroup.LayoutParams lp = container.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).setMargins(0, 0, 0, 0);
            }
        }

        @Override
        protected void postSetup(View selectionColumn, VideoType supportedItem) {
            super.postSetup(selectionColumn, supportedItem);
            if (editable) {
                return;
            }
            selectionColumn.findViewById(com.vn.daltenor.R.id.radio).setVisibility(GONE);
        }

        /**
         * Types are matched by ordinal, so selection and defaults compare enum positions.
         */
        @Override
        protected boolean equals(int index, VideoType visibilityType, VideoType anotherItem) {
            return visibilityType.ordinal() == anotherItem.ordinal();
        }

        @Override
        protected int preferredColumns() {
            return 2;
        }

        @Override
        public AbstractSelectionView.SelectionViewType getSelectionViewType() {
            return AbstractSelectionView.SelectionViewType.RADIO;
        }

        @Override
        protected boolean showDivider() {
            return false;
        }

        @Override
        protected void setTextStyle(TextView textView) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.mediumFontSize));
            OnDeckFactory.changeTextViewTypeFace(textView);
        }
    }

    protected boolean isEnableShareToFeed() {
        return true;
    }

    protected void setVideoTypeSelectionSource(FilterSourceAdapter<VideoType> source) {
        typeSelectionView.setSource(source);
    }

    /**
     * Falls back to General when nothing is selected, so section handling always has a type.
     */
    protected VideoType getSelectedVideoType() {
        final VideoType selectedData = typeSelectionView.getSelectedData();
        return selectedData == null ? VideoType.General : selectedData;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public int menuResourceId() {
        return 0;
    }

    @Override
    public boolean showAsActivity() {
        return true;
    }

    /**
     * validate shows a dialog and throws on a missing field, and the catch turns that into a quiet
     * no-op. Otherwise the form's values are filtered to the videos that still need uploading,
     * saved, and uploaded once saving completes, after which the actions are rebuilt.
     */
    private void doUploadVideos() {
        try {
            validate();
            final List<BaseVideo> finalUploadVideos = new ArrayList<>(VideoUploadFragment.needUploadVideos(getValue()));
            VideoUploadFragment.saveVideo(getContext(), finalUploadVideos, new Runnable() {
                @Override
                public void run() {
                    VideoUploadFragment.uploadVideos(finalUploadVideos);
                }
            });
            invalidateActions();
        } catch (Exception ex) {

        }
    }

    private void doDeleteVideos() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        // Shows the removal flow for all videos being edited and dismisses the editor when it
        // completes.
        alertDialog = VideoProducerGeneralFragment.removeVideos(getContext(), data, new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, true);
    }

    /**
     * Read-only editors get no bottom bar. Each call inflates a new bar, and the upload button
     * follows the same rule as the upload action: videos waiting to upload and a coach user.
     */
    @Override
    public View getBottomActionsView() {
        if (!editable) {
            return null;
        }
        bottomActionView = View.inflate(getContext(), R.layout.video_editor_bottom_actions_view, null);
        btnDelete = (Button) bottomActionView.findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener(view -> doDeleteVideos());

        btnUpload = (Button) bottomActionView.findViewById(R.id.btnUpload);
        btnUpload.setOnClickListener(view -> doUploadVideos());

        List<BaseVideo> uploadVideos = data != null ? VideoUploadFragment.needUploadVideos(data) : null;
        btnUpload.setVisibility(uploadVideos != null && uploadVideos.size() > 0 && !isUploadDisabled() ? View.VISIBLE : View.GONE);

        return bottomActionView;
    }

    /**
     * Only the positive button is wired, to the save button; the negative button has no target. It
     * acts on the bar from the last getBottomActionsView call and does nothing before one exists.
     */
    @Override
    public void setBottomActionListener(int which, Runnable action) {
        if (bottomActionView != null) {
            View targetButton = null;
            switch (which) {
                case AlertDialog.BUTTON_NEGATIVE:
                    targetButton = null;
                    break;
                case AlertDialog.BUTTON_POSITIVE:
                    targetButton = bottomActionView.findViewById(R.id.btnSave);
                    break;
            }
            if (targetButton != null) {
                targetButton.setOnClickListener(view -> action.run());
            }
        }
    }

    /**
     * Copies the cached visibility options into a new list, inserting a null placeholder first
     * when addNone is set; missing options yield an empty list.
     */
    private List<BaseOption> getVisibilityOptions(boolean addNone) {
        List<BaseOption> videoVisibilities = new ArrayList<>();
        List<BaseOption> options = LocalDataManager.getInstance().getSelectOptions().getVisibility();
        if (options != null) {
            videoVisibilities.addAll(options);
        }
        if (addNone) {
            videoVisibilities.add(0, null);
        }
        return videoVisibilities;
    }

    /**
     * Copies the cached stroke options and always puts a null placeholder first, which the stroke
     * spinner's decoration shows as "none".
     */
    private List<BaseOption> getStrokeOptions(boolean addNone) {
        List<BaseOption> strokeOptions = new ArrayList<>();
        List<BaseOption> options = LocalDataManager.getInstance().getSelectOptions().getStrokes();
        if (options != null) {
            strokeOptions.addAll(options);
        }
        strokeOptions.add(0, null);

        return strokeOptions;
    }
}
