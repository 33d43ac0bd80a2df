/*
 * Callbacks for one upload: begin, transcode time, byte progress, finish with media info and
 * output file, cancellation and errors, plus the inherited request-body progress listener.
 */
package com.elrafen.mainset.videoupload;

import java.io.File;

public interface IUploadStatusListener extends CountingFileRequestBody.ProgressListener {
    void onCancelled(String payload);
    void onBeginUpload(String payload);
    void onTranscoded(double transcodeTime);
    void onProgress(long bytesWritten, long totalBytes);
    void onFinish(MediaInfo mediaInfo, File output);
    void onError(String out, int code, String message);
}
