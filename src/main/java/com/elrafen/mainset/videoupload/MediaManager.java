/*
 * Keeps one process-wide media provider, chosen from the current select options, and turns upload,
 * retry and cancel requests into intents for MainsetWorkerIntentService. Each intent carries only
 * the video's local id, under LOCAL_VIDEO_ID. isUploadingOrPending reads the provider that
 * invalidateUploader registers, so a provider must be registered first. The LocalStorageManager
 * built in getInstance supplies the stored video records that deleteVideos and
 * retryUploadAllVideosIfBroken work on.
 */
package com.elrafen.mainset.videoupload;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elrafen.core.CoreAppService;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.MainSetSelectOptions;
import com.elrafen.mainset.service.MainsetWorkerIntentService;
import com.elrafen.ondeck.utilities.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaManager {

    /**
     * Intent extra key for the video's local id; the two action strings below select upload or
     * cancel in the worker service.
     */
    public static final String LOCAL_VIDEO_ID = "local.video.id";
    public static final String MAINSET_UPLOAD_VIDEO = "mainset.upload.video";
    public static final String MAINSET_CANCEL_UPLOAD_VIDEO = "mainset.cancel.video";

    private static MediaManager instance;
    private IMediaProvider currentMediaProvider;




    public void registerUploader(IMediaProvider uploader) {
        this.currentMediaProvider = uploader;
    }

    public void clearUploader() {
        this.currentMediaProvider = null;
    }

    public IMediaProvider getCurrentMediaProvider() {
        return currentMediaProvider;
    }

    /**
     * Lazily creates the single instance on its first call and attaches a LocalStorageManager
     * built on the application context, so later calls share both.
     */
    public static MediaManager getInstance() {
        if (instance == null) {
            instance = new MediaManager();
            instance.storageManager = new LocalStorageManager(CoreAppService.getInstance().getApplication().getApplicationContext());
        }
        return instance;
    }

    public boolean isUploadingOrPending(String file) {
        return getCurrentMediaProvider().isUploadingFile(file);
    }

    /**
     * Keeps the registered provider while it reports itself valid; otherwise it replaces it with
     * one built from the current select options, or clears it when there are none. Example: after
     * the stored key changes, isValid turns false and the next call installs a provider with the
     * new key.
     */
    public void invalidateUploader() {
        final MainSetSelectOptions proj = LocalDataManager.getInstance().getSelectOptions();
        if (proj != null) {
            final IMediaProvider uploader = instance.getCurrentMediaProvider();
            if (uploader != null && uploader.isValid()) {
                return;
            }
            // The subclass compares against the stored select options on each isValid call, so a
            // later change of key or project id makes the provider invalid and it gets rebuilt
            // next time.
            WistiaProvider wistiaProvider = new WistiaProvider(proj.getWistiaProjectHashedId(), proj.getWistiaKey()){
                @Override
                public boolean isValid() {
                    final MainSetSelectOptions current = LocalDataManager.getInstance().getSelectOptions();
                    return current != null && this.key != null && this.key.equals(current.getWistiaKey())
                            && this.projectId != null && this.projectId.equals(current.getWistiaProjectHashedId());
                }
            };
            instance.registerUploader(wistiaProvider);
        } else {
            instance.clearUploader();
        }
    }

    LocalStorageManager storageManager;

    public LocalStorageManager getStorageManager() {
        return storageManager;
    }
    /**
     * Marks the video Pending, then passes only its local id to the worker service under the
     * upload action.
     */
    public void uploadVideo(final BaseVideo video) {
        video.setUploadStatus(BaseVideo.UploadStatus.Pending);
        int localId = video.getLocalId();
        Intent uploadIntentService = new Intent(CoreAppService.getInstance().getApplicationContext(), MainsetWorkerIntentService.class);
        uploadIntentService.setAction(MAINSET_UPLOAD_VIDEO);
        uploadIntentService.putExtra(LOCAL_VIDEO_ID, localId);
        System.out.println("uploadIntentService = " + localId);
        CoreAppService.getInstance().startService(uploadIntentService);
    }

    public void cancelUploadVideo(int localId) {
        Intent uploadIntentService = new Intent(CoreAppService.getInstance().getApplicationContext(), MainsetWorkerIntentService.class);
        uploadIntentService.setAction(MAINSET_CANCEL_UPLOAD_VIDEO);
        uploadIntentService.putExtra(LOCAL_VIDEO_ID, localId);
        CoreAppService.getInstance().startService(uploadIntentService);
    }

    /**
     * Sends the same upload action as uploadVideo but leaves the stored upload status untouched.
     */
    public void retryUploadVideo(int localId) {
        Intent uploadIntentService = new Intent(CoreAppService.getInstance().getApplicationContext(), MainsetWorkerIntentService.class);
        uploadIntentService.setAction(MAINSET_UPLOAD_VIDEO);
        uploadIntentService.putExtra(LOCAL_VIDEO_ID, localId);
        CoreAppService.getInstance().startService(uploadIntentService);
    }

    /**
     * For each video, cancels an upload only when its status is Uploading and deletes the local
     * file if it exists. The stored record is removed only when the path resolves to a File.
     */
    public void deleteVideos(List<BaseVideo> videos) {
        for (final BaseVideo video : videos) {
            if (video.getUploadStatus() == BaseVideo.UploadStatus.Uploading) {
                cancelUploadVideo(video.getLocalId());
            }

            final File localFile = Utils.getFileFromPath(video.getLocalVideoFilePath());
            if (localFile != null) {
                if (localFile.exists()) {
                    localFile.delete();
                }

                System.out.println("Deleting local video = " + video.getLocalId());
                storageManager.deleteVideo(video.getLocalId());
            }
        }
    }

    /**
     * Re-sends the upload action for every stored video that has no media id yet and whose status
     * is Failed or Uploading. Example: a Failed video with an empty id is retried, but a Failed
     * one that already has an id is not.
     */
    public void retryUploadAllVideosIfBroken(Context context){
        // With no storage manager there is nothing to scan, so it logs and returns.
        if(getStorageManager() == null) {
            System.out.println("local storage is null = " + context);
            return;
        }
        List<BaseVideo> allLocalVideos = getStorageManager().getAllLocalVideos();
        List<BaseVideo> failures = new ArrayList<>();
        for(BaseVideo video : allLocalVideos){
            if((TextUtils.isEmpty(video.getWistiaId()) && (
                    video.getUploadStatus() == BaseVideo.UploadStatus.Failed ||
                    video.getUploadStatus() == BaseVideo.UploadStatus.Uploading))){
                failures.add(video);
            }
        }

        if(failures.size() == 0){
            return;
        }

        for(BaseVideo video : failures){
            retryUploadVideo(video.getLocalId());
        }
    }


}
