/*
 * Lists the videos kept in local storage as "title - status" rows in a plain ListView and rebuilds
 * them whenever a matching upload event arrives while the fragment is started. The static helpers
 * work on lists of BaseVideo. needUploadVideos picks the videos still to send, and uploadVideos
 * hands them to MediaManager. saveVideo writes videos to the server and to local storage in an
 * Invoker task and then runs a callback. The list refreshes in onStart and on events; it registers
 * on the EventBus in onStart and unregisters in onStop.
 */
package com.elrafen.mainset.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IVideoService;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.videoupload.LocalStorageManager;
import com.elrafen.mainset.videoupload.MediaManager;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The uploads tab: the videos recorded on this device with their upload state, refreshed on the
 * upload service's events. Its static helpers save, upload and cancel local videos.
 */
public class VideoUploadFragment extends BaseDialogFragment {

    /**
     * Made in onCreateView; it stays null until then, so refreshUploads does nothing before the
     * view exists.
     */
    private ListView uploadListView;
    private ArrayAdapter<String> uploadAdapter;

    /**
     * The videos that still have to be uploaded: those with a local file and no media id yet.
     */
    public static List<BaseVideo> needUploadVideos(List<BaseVideo> videos) {
        List<BaseVideo> result = new ArrayList<>();
        if (videos == null) return result;
        for (BaseVideo video : videos) {
            if (video == null) continue;
            // Example: a video with a local file path, no media id and status Pending is kept. The
            // same video is dropped if its status is Done or its media id is set.
            if (TextUtils.isEmpty(video.getWistiaId()) && !TextUtils.isEmpty(video.getLocalVideoFilePath())
                    && video.getUploadStatus() != BaseVideo.UploadStatus.Done) {
                result.add(video);
            }
        }
        return result;
    }

    /**
     * True while the video waits for its upload or is being uploaded.
     */
    public static boolean isUploading(BaseVideo video) {
        // Both Pending and Uploading count; any other status, including null, gives false.
        return video != null && (video.getUploadStatus() == BaseVideo.UploadStatus.Uploading
                || video.getUploadStatus() == BaseVideo.UploadStatus.Pending);
    }

    /**
     * Hands the videos to the upload service (the videos must already be stored locally).
     */
    public static void uploadVideos(List<BaseVideo> videos) {
        if (videos == null || videos.isEmpty()) return;
        // invalidateUploader is called once, before any uploadVideo call of this batch.
        MediaManager.getInstance().invalidateUploader();
        for (BaseVideo video : videos) {
            if (video != null) MediaManager.getInstance().uploadVideo(video);
        }
    }

    public static void cancelUpload(Context context, int localId) {
        MediaManager.getInstance().cancelUploadVideo(localId);
    }

    /**
     * Saves the videos: the uploaded ones on the server, the local ones in the device's video
     * storage (added when new). onSaved runs on the UI thread once they are saved.
     */
    public static void saveVideo(final Context context, final List<BaseVideo> videos, final Runnable onSaved) {
        // With nothing to save, onSaved runs at once on the calling thread, and no task is
        // started.
        if (videos == null || videos.isEmpty()) {
            if (onSaved != null) onSaved.run();
            return;
        }
        Task<Void, Boolean> task = new Task<Void, Boolean>() {
            @Override
            public Boolean operate(Void... voids) throws Exception {
                List<BaseVideo> uploaded = new ArrayList<>();
                LocalStorageManager storage = LocalStorageManager.getStorageManager();
                // A video may take both paths. With a media id it joins the server batch. With a
                // local file path it is written to storage: updated when its localId is above 0,
                // added otherwise.
                for (BaseVideo video : videos) {
                    if (video == null) continue;
                    if (!TextUtils.isEmpty(video.getWistiaId())) {
                        uploaded.add(video);
                    }
                    if (storage != null && !TextUtils.isEmpty(video.getLocalVideoFilePath())) {
                        if (video.getLocalId() > 0) {
                            storage.updateVideoInfo(video.getLocalId(), video);
                        } else {
                            storage.addVideo(video);
                        }
                    }
                }
                // A single updateVideos call sends the whole batch; it is skipped when no video
                // had a media id.
                if (!uploaded.isEmpty()) {
                    ServiceFactory.get(IVideoService.class).updateVideos(uploaded.toArray(new BaseVideo[0]));
                }
                return true;
            }

            @Override
            public void updateUI(Boolean result) {
                // onSaved runs from updateUI, after operate has returned.
                if (onSaved != null) onSaved.run();
            }
        };
        // An Activity context is passed to Invoker; any other context is replaced by a null
        // progress watcher.
        if (context instanceof Activity) {
            Invoker.invoke(task, context);
        } else {
            Invoker.invoke(task, (IProgressWatcher) null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        uploadListView = new ListView(inflater.getContext());
        uploadAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        uploadListView.setAdapter(uploadAdapter);
        return uploadListView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus rejects a second registration of the same subscriber, so the check lets onStart
        // run again safely.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        refreshUploads();
    }

    @Override
    public void onStop() {
        // Pairs with the registration in onStart, so no events reach the list while the fragment
        // is stopped.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Upload events (added, transcoded, uploaded, failed, cancelled) refresh the list.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onEvent(MessageEvent event) {
        super.onEvent(event);
        Object data = event == null ? null : event.getData();
        // && binds tighter than ||, so the list refreshes when data is a String starting with
        // "video_" or is exactly "local_video_added".
        if (data instanceof String && ((String) data).startsWith("video_") || "local_video_added".equals(data)) {
            refreshUploads();
        }
    }

    private void refreshUploads() {
        if (uploadAdapter == null) return;
        LocalStorageManager storage = LocalStorageManager.getStorageManager();
        List<BaseVideo> videos = storage == null ? new ArrayList<BaseVideo>() : storage.getAllLocalVideos();
        List<String> rows = new ArrayList<>();
        if (videos != null) {
            for (BaseVideo video : videos) {
                // The local id stands in for an empty title, and a null status shows as Pending.
                // Example: local id 7 with no title and a null status gives "7 - Pending".
                String title = TextUtils.isEmpty(video.getTitle()) ? String.valueOf(video.getLocalId()) : video.getTitle();
                rows.add(title + " - " + (video.getUploadStatus() == null ? BaseVideo.UploadStatus.Pending : video.getUploadStatus()));
            }
        }
        LogUtil.d("Local videos: " + rows.size());
        // Clearing before addAll makes the rows a full replacement instead of an addition to the
        // old ones.
        uploadAdapter.clear();
        uploadAdapter.addAll(rows);
        uploadAdapter.notifyDataSetChanged();
    }
}
