/*
 * Runs as a foreground IntentService that takes upload and cancel requests for locally stored
 * videos and passes each intent to every registered handler whose interestedIn accepts its action.
 * The upload handler builds an UploadTask whose listener mirrors each provider callback onto one
 * shared BaseVideo. The listener saves that video through the storage manager and posts
 * MessageEvents on the default EventBus. The cancel handler asks the provider to stop and resets
 * the record. After a non-temporary upload finishes, the video's dimensions are read from the
 * uploaded file, and createVideo registers it with IVideoService before the final video_uploaded
 * event.
 */
package com.elrafen.mainset.service;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;
import androidx.core.app.NotificationCompat;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.VideoType;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.videoupload.IMediaProvider;
import com.elrafen.mainset.videoupload.IUploadStatusListener;
import com.elrafen.mainset.videoupload.LocalStorageManager;
import com.elrafen.mainset.videoupload.MediaInfo;
import com.elrafen.mainset.videoupload.MediaManager;
import com.elrafen.mainset.videoupload.UploadTask;
import com.elrafen.mainset.videoupload.WistiaProvider;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainsetWorkerIntentService extends IntentService {
    /**
     * A pluggable intent handler: interestedIn filters each intent, and handle does the work on
     * the IntentService worker thread.
     */
    public interface MainsetWorkerHandler {
        boolean interestedIn(Intent intent);

        void handle(Intent intent);
    }

    /**
     * Filled once in the constructor; the order of this list is the order in which handlers are
     * tried for each intent.
     */
    private List<MainsetWorkerHandler> workerHandlerList = new ArrayList<>();

    public MainsetWorkerIntentService() {
        super("MainsetWorkerService");
        // With redelivery on, if the process is killed before onHandleIntent returns, the system
        // restarts the service and resends the intent, so an interrupted upload request is tried
        // again.
        setIntentRedelivery(true);

        workerHandlerList.clear();
        workerHandlerList.add(new MainsetWorkerHandler() {
            @Override
            public boolean interestedIn(Intent intent) {
                // Upload requests are matched by action string only; the extras are read in
                // handle.
                return "mainset.upload.video".equals(intent.getAction());
            }

            @Override
            public void handle(Intent intent) {
                // 0 is the default when the extra is absent, so a local id of 0 is treated as
                // missing.
                int videoId = intent.getIntExtra("local.video.id", 0);
                if (videoId == 0) {
                    LogUtil.d("Could not found local video id on intent" + intent);
                    return;
                }
                BaseVideo video = LocalStorageManager.getStorageManager().getVideo(videoId);
                if (video == null) {
                    LogUtil.d("Not found video " + videoId);
                    return;
                }
                // Uploads only when the video is not marked Done and has no Wistia id yet, so a
                // repeated or redelivered intent for a finished video is only logged. Example:
                // status Failed with an empty id is enqueued again; status Pending with an id set
                // is skipped.
                if (video.getUploadStatus() != BaseVideo.UploadStatus.Done &&
                    TextUtils.isEmpty(video.getWistiaId())) {
                    enqueueUpload(video);
                }
                else {
                    LogUtil.d("video = " + video.getLocalId() + "has uploaded " + video.getWistiaId());
                }
            }
        });

        workerHandlerList.add(new MainsetWorkerHandler() {

            @Override
            public boolean interestedIn(Intent intent) {
                return "mainset.cancel.video".equals(intent.getAction());
            }

            @Override
            public void handle(Intent intent) {
                int videoId = intent.getIntExtra("local.video.id", 0);
                if (videoId == 0) {
                    LogUtil.d("Could not found local video id on intent" + intent);
                    return;
                }
                BaseVideo video = LocalStorageManager.getStorageManager().getVideo(videoId);
                if (video == null) {
                    LogUtil.d("Not found video " + videoId);
                    return;
                }
                // There is no status check here, so the cancel is attempted whether or not the
                // file is queued or uploading.
                dequeueUpload(video);
            }
        });
    }

    @Override
    public void onDestroy() {
        System.out.println("Service was killed by onDestroy " + this);
        super.onDestroy();
    }

    /**
     * Cancels by local file path, so the provider must key tasks by the same path that
     * enqueueUpload gives UploadTask. Nothing happens when no provider is current. The record goes
     * back to Pending with zero bytes sent and is saved before the cancel event is posted, so
     * listeners read the reset state.
     */
    private void dequeueUpload(BaseVideo video) {
        IMediaProvider provider = MediaManager.getInstance().getCurrentMediaProvider();
        if (provider == null)
            return;

        provider.cancelUploadFile(video.getLocalVideoFilePath());
        video.setUploadStatus(BaseVideo.UploadStatus.Pending);
        video.setBytesSend(0);
        MediaManager.getInstance().getStorageManager().updateVideoInfo(video.getLocalId(), video);
        // Notice the caller to stop
        MessageEvent event = new MessageEvent("video_upload_cancelled");
        event.setExtraData(video);
        EventBus.getDefault().post(event);
    }

    /**
     * Wraps the video in an UploadTask whose listener writes every state change back to this same
     * BaseVideo instance and saves it. If the provider reports it is already uploading, the task
     * is queued; otherwise the upload starts at once.
     */
    private void enqueueUpload(final BaseVideo video) {
        IMediaProvider provider = MediaManager.getInstance().getCurrentMediaProvider();
        if (provider == null)
            return;

        IUploadStatusListener listener = new IUploadStatusListener() {
            final BaseVideo uploadFor = video;
            // Holds the last progress percent that was saved. It is set to -1 by onBeginUpload, so
            // a first report at 0% still differs and is saved, and to null once the upload ends.
            private Integer lastReport = null;
            @Override
            public void onError(String localFile, int code, String message) {
                System.out.println("Upload error code = " + code + ", [" + message + "] upload [" + localFile + "]");
                // Clearing the Wistia id here keeps the upload handler's test (not Done, empty id)
                // true, so a later upload intent can retry.
                uploadFor.setUploadStatus(BaseVideo.UploadStatus.Failed);
                uploadFor.setBytesSend(0);
                uploadFor.setWistiaId(null);
                lastReport = null;
                notifyChanged();
            }

            // Transcoding progress is only broadcast; it does not change or save the stored video.
            @Override
            public void onTranscoded(double process) {
                MessageEvent event = new MessageEvent("video_transcoded");
                event.setOwnerId(uploadFor);
                event.setExtraData(process);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onBeginUpload(String localFile) {
                uploadFor.setUploadStatus(BaseVideo.UploadStatus.Pending);
                uploadFor.setBytesSend(0);
                lastReport = -1;
                notifyChanged();
            }

            private void notifyChanged() {
                MediaManager.getInstance().getStorageManager().updateVideoInfo(uploadFor.getLocalId(), uploadFor);
            }

            @Override
            public void onCancelled(String localFile) {
                uploadFor.setUploadStatus(BaseVideo.UploadStatus.Pending);
                uploadFor.setBytesSend(0);
                lastReport = null;
                notifyChanged();
            }

            // The hashed id and Done status are set first, and the thumbnail URL is rewritten with
            // the dimensions the record holds before probing. A temp video is saved and
            // video_uploaded is posted here. Any other video is saved only through the success or
            // failure paths of createVideo.
            @Override
            public void onFinish(MediaInfo uploadItem, File finalPost) {
                LogUtil.d("uploadItem = [" + uploadItem.getHashedId() + "]");
                lastReport = null;
                String newWistiaHashId = uploadItem.getHashedId();
                uploadFor.setWistiaId(newWistiaHashId);
                uploadFor.setUploadStatus(BaseVideo.UploadStatus.Done);
                MediaInfo.Thumbnail thumbnail = uploadItem.getThumbnail();
                if (thumbnail != null) {
                    String thumbUrl = thumbnail.getUrl();
                    if (thumbUrl != null) {
                        thumbUrl = WistiaProvider.fixWistiaThumbnailURL(uploadFor.getWidth(), uploadFor.getHeight(), thumbUrl);
                        thumbnail.setUrl(thumbUrl);
                    }
                    // If the thumbnail has no URL, the video's thumbnail URL is set to null as
                    // well.
                    uploadFor.setThumbnailUrl(thumbUrl);
                }

                boolean shouldCreateVideo = uploadFor.getVideoType() != VideoType.TempVideo;
                if (shouldCreateVideo) {
                    try {
                        // Dimensions are read again from finalPost; a value that is not an Integer
                        // leaves the current width or height as it is.
                        SimpleArrayMap<Integer, Object> videoInfo = CommonUtil.getVideoInfoFrom(finalPost);
                        Object videoWidth =  videoInfo.get(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                        if (videoWidth instanceof Integer) {
                            uploadFor.setWidth((Integer) videoWidth);
                        }
                        Object videoHeight =  videoInfo.get(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                        if (videoHeight instanceof Integer) {
                            uploadFor.setHeight((Integer) videoHeight);
                        }

                        Object videoRotation = videoInfo.get(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                        // Rotation is compared as a String, so only the text values 90 and 270
                        // swap the sides. Example: 1920x1080 with rotation 90 is stored as width
                        // 1080 and height 1920.
                        if ("90".equals(videoRotation) || "270".equals(videoRotation)) {
                            // rotate => swap width and height
                            int videoRuntimeHeight = uploadFor.getHeight();
                            uploadFor.setHeight(uploadFor.getWidth());
                            uploadFor.setWidth(videoRuntimeHeight);
                        }

                        MainsetWorkerIntentService.this.createVideo(uploadFor);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        uploadFor.setUploadStatus(BaseVideo.UploadStatus.Failed);
                        uploadFor.setBytesSend(0);
                        uploadFor.setWistiaId(null);
                        lastReport = null;
                        notifyChanged();
                    }
                }
                else {
                    notifyChanged();

                    MessageEvent event = new MessageEvent("video_uploaded");
                    event.setExtraData(uploadFor);
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void transferred(long bytesSent, long totalLength) {
                // Both provider progress callbacks share the one onProgress path.
                onProgress(bytesSent, totalLength);
            }

            @Override
            public void onProgress(long bytesSent, long totalLength) {
                uploadFor.setBytesSend(bytesSent);
                uploadFor.setUploadStatus(BaseVideo.UploadStatus.Uploading);
                uploadFor.setSize(totalLength);

                // Whole-number percents limit saves to one per change of percent. Example: 512 of
                // 2048 bytes gives 25, and a later 520 of 2048 also gives 25, so it returns
                // without saving, though bytes and size were already updated in memory.
                int percent = (int) (bytesSent * 100 / totalLength);
                if (lastReport == percent)
                    return;
                lastReport = percent;
                notifyChanged();
            }
        };

        // The task carries the file path, which dequeueUpload later uses to cancel, and a
        // reference to the video.
        UploadTask uploadTask = new UploadTask(video.getLocalVideoFilePath(), listener);
        uploadTask.setRefVideo(video);
        if (provider.isUploading()) {
            LogUtil.d("Uploading is busy. Enqueue now...");
            provider.enqueued(uploadTask);
        } else {
            LogUtil.d("Uploading is free. Upload now...");
            provider.uploadFile(uploadTask);
        }
    }

    /**
     * Calls IVideoService.createOrUpdateVideo with -1 and the video, then copies the returned id
     * onto the local record. updateUI saves the record and posts video_uploaded. handleErrorInUI
     * resets it to Failed with no Wistia id, saves it, posts video_upload_failed with the
     * exception message and returns true.
     */
    private void createVideo(final BaseVideo video) {
        Invoker.invoke(new Task<BaseVideo, BaseVideo>() {
            @Override
            public BaseVideo operate(BaseVideo... baseVideos) {
                BaseVideo videoInput = baseVideos[0];
                BaseVideo createdVideo = ServiceFactory.get(IVideoService.class).createOrUpdateVideo(-1, videoInput);
                LogUtil.d("createdVideo = " + createdVideo + " id " + (createdVideo == null ? "NULL" : createdVideo.getId()));
                videoInput.setId(createdVideo.getId());
                return videoInput;
            }

            @Override
            public void updateUI(BaseVideo video) {
                MediaManager.getInstance().getStorageManager().updateVideoInfo(video.getLocalId(), video);
                MessageEvent event = new MessageEvent("video_uploaded");
                event.setExtraData(video);
                EventBus.getDefault().post(event);
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                video.setUploadStatus(BaseVideo.UploadStatus.Failed);
                video.setBytesSend(0);
                video.setWistiaId(null);
                MediaManager.getInstance().getStorageManager().updateVideoInfo(video.getLocalId(), video);

                MessageEvent event = new MessageEvent("video_upload_failed");
                event.setExtraData(throwable.getMessage());
                EventBus.getDefault().post(event);
                return true;
            }
        }, CoreAppService.getInstance().getCurrentActivity(), new BaseVideo[]{video});
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        System.out.println("onHandleIntent Upload service intent =  [" + intent + "]");
        try {
            // Every handler is asked, so an intent that two handlers accepted would run both in
            // list order.
            for (MainsetWorkerHandler handler : workerHandlerList) {
                if (!handler.interestedIn(intent))
                    continue;
                handler.handle(intent);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Tapping the notification opens the app's main activity. Recent Android versions require
        // FLAG_IMMUTABLE or FLAG_MUTABLE on a PendingIntent, and FLAG_UPDATE_CURRENT refreshes an
        // existing one with this intent.
        Intent intent = new Intent(this, CoreAppService.getInstance().getMainActivityClass());
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = CoreAppService.getInstance().createNotificationBuilder("MainsetWorkerIntentService")
                .setOngoing(true);

        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(UIHelper.appName())
                .setContentText("Uploading...")
                .setContentIntent(pendingIntent);
        // Puts the service in the foreground with notification id 1 while it runs; startForeground
        // does not accept an id of 0.
        startForeground(1, builder.build());
    }
}
