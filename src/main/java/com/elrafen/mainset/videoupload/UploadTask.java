/*
 * Holds one upload request: the file path that WistiaProvider matches for duplicates and cancels,
 * the listener it reports to, and an optional video record.
 */
package com.elrafen.mainset.videoupload;

import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.util.LogUtil;

public class UploadTask {
    String file;
    IUploadStatusListener listener;

    public void setRefVideo(BaseVideo refVideo) {
        this.refVideo = refVideo;
        LogUtil.d("Setting ref video " + refVideo);
    }

    public BaseVideo getRefVideo() {
        return refVideo;
    }

    BaseVideo refVideo;

    public UploadTask(String path, IUploadStatusListener listener) {
        this.file = path;
        this.listener = listener;
    }

}
