/*
 * Lets recorded videos carry a class: after the base fills in the video data, a ClassVideoInfo
 * stored in the bundle under CLASS_VIDEO_INFO_KEY supplies the class id and name.
 */
package com.elrafen.sestudio.ui.fragments

import android.os.Bundle
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.ui.common.record.CameraVideoFragment
import com.elrafen.mainset.model.BaseVideo
import com.elrafen.mainset.model.ClassVideoInfo

class GMCameraVideoFragment : CameraVideoFragment() {
    override fun updateVideoData(video: BaseVideo, data: Bundle) {
        super.updateVideoData(video, data)
        if (data.containsKey("CLASS_VIDEO_INFO_KEY")) {
            // If the key is present but no ClassVideoInfo comes back, the video keeps what the
            // base set.
            BundleCompat.getSerializable(data, "CLASS_VIDEO_INFO_KEY", ClassVideoInfo::class.java)?.let {
                video.classId = it.id
                video.className = it.className
            }
        }
    }
}
