/*
 * Declares what a media provider offers: identity, validity, uploading, queueing, per-path upload
 * checks, cancellation and video info.
 */
package com.elrafen.mainset.videoupload;

public interface IMediaProvider {
    String getId();
    boolean isValid();
    void uploadFile(UploadTask uploadTask);
    boolean isUploading();
    void enqueued(UploadTask uploadTask);
    boolean isUploadingFile(String filePath);
    void cancelUploadFile(String filePath);
    MediaInfo getVideoInfo(String videoPath);
}
