/*
 * Prepares newly captured videos for upload in two phases. First, on the calling thread, it stamps
 * each video with its type, on-disk size, creation date and the owner record chosen by videoType
 * from the ids array. Then a Task run through Invoker gives each video a title and inserts it into
 * the media store's local database as Pending. After that, updateUI posts a "video_created"
 * MessageEvent on the default EventBus and passes the saved list to the optional completion
 * callback.
 */
package com.elrafen.core.ui.common.record

import android.text.TextUtils

import com.elrafen.mainset.business.LocalDataManager
import com.elrafen.mainset.model.BaseVideo
import com.elrafen.mainset.model.VideoType
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.util.LogUtil
import com.elrafen.mainset.videoupload.MediaManager
import com.elrafen.ondeck.utilities.Utils
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task

import java.util.Date

import org.apache.commons.lang.ArrayUtils
import org.greenrobot.eventbus.EventBus

class VideoProducerHelper {

    /**
     * Receives the saved videos. hasEventVideo is true only when the first video carries a
     * positive swimmeetId.
     */
    interface OnPreparingVideoCompletion {
        fun onVideoPrepared(videos: List<BaseVideo>, hasEventVideo: Boolean)
    }

    companion object {
        /**
         * How ids is read depends on videoType: the whole array becomes swimmer ids for Members,
         * General and Swimmers, and only ids[0] is used for Practices, Swimmeets and Classes.
         */
        fun saveVideos(
            capturedVideos: List<BaseVideo>?,
            videoType: VideoType,
            ids: IntArray?,
            progressWatcher: IProgressWatcher?,
            videoCompletion: OnPreparingVideoCompletion?
        ) {
            // A null or empty list returns here, before any background work, so neither the
            // EventBus post nor the callback happens.
            if (capturedVideos == null || capturedVideos.isEmpty()) {
                LogUtil.d("Video captured size is null")
                return
            }

            capturedVideos.forEach { video ->
                val file = Utils.getFileFromPath(video.localVideoFilePath) ?: return@forEach
                video.videoType = videoType
                video.setOwnerType(videoType)
                video.size = file.length()
                // An existing creation date is kept; only missing ones get the current time.
                if (video.createdDate == null)
                    video.createdDate = Date()
                val emptyIds = ids == null || ids.isEmpty()
                LogUtil.d("Video Extra id : $ids  empty ids: $emptyIds")
                if (!emptyIds) {
                    when (videoType) {
                        VideoType.Members,
                        VideoType.General,
                        VideoType.Swimmers -> {
                            // Boxes the int array for swimmerIds, e.g. [4, 9] becomes the Integer
                            // array [4, 9].
                            val swimmerIds = ArrayUtils.toObject(ids)
                            LogUtil.d("Video swimmer ids: $swimmerIds")
                            swimmerIds?.forEach { swimmerId ->
                                LogUtil.d("Video swimmer id: $swimmerId")
                            }
                            video.swimmerIds = swimmerIds
                        }

                        VideoType.Practices -> {
                            // The !! cannot fail here because emptyIds is false. Any ids after the
                            // first are ignored.
                            val practiceId = ids!![0]
                            // practiceId is set even when the lookup fails; practiceName is filled
                            // only if the practice exists locally.
                            val practice = LocalDataManager.getInstance().getPracticeById(practiceId)
                            LogUtil.d("Video practice id: $practice")
                            video.practiceId = practiceId
                            practice?.let {
                                LogUtil.d("Practice title: ${it.title}")
                                video.practiceName = it.title
                            }
                        }

                        VideoType.Swimmeets -> {
                            val eventId = ids!![0]
                            LogUtil.d("Video Swimmeets event: $eventId")
                            video.swimmeetId = eventId

                            val event =
                                LocalDataManager.getInstance().getEventById(eventId)
                            event?.let {
                                video.swimmeetTitle = it.eventTitle
                            }
                        }

                        VideoType.Classes -> {
                            // A classId already above zero wins over ids[0], and the lookup below
                            // uses whichever id the video ends up with.
                            if (video.classId <= 0) {
                                val classId = ids!![0]
                                LogUtil.d("Video ClassId: $classId")
                                video.classId = classId
                            }
                            val classInfo =
                                LocalDataManager.getInstance().getClassVideoInfoById(video.classId)
                            classInfo?.let {
                                video.className = it.className
                            }
                        }

                        else -> {}
                    }
                }
                LogUtil.d("Video type: $videoType")
            }

            //Save list videos to local storage in the background
            Invoker.invoke(
                object : Task<Void?, List<BaseVideo>?>() {
                    // Returning null when there is no storage manager is the failure signal that
                    // updateUI checks.
                    override fun operate(vararg voids: Void?): List<BaseVideo>? {
                        val manager = MediaManager.getInstance().storageManager
                        if (manager == null) {
                            return null
                        }
                        //Add pending upload videos to local database
                        var nextId = manager.nextVideoId() + 1
                        // The counter starts one past manager.nextVideoId() and rises by one per
                        // video, but it only feeds the title; the stored localId is whatever
                        // addVideo returns.
                        capturedVideos.forEach { video ->
                            video.uploadStatus = BaseVideo.UploadStatus.Pending
                            val tmp = video.numberOfEvents
                            // Example: a Swimmeets video with numberOfEvents 2, eventNumber "12",
                            // heat 3, lane 5 and counter 7 becomes "Event #12 | Heat 3 | Lane 5
                            // 0007". Without the lane it becomes "Event #12 | Heat 3 0007". Any
                            // other video becomes "Video 0007".
                            val videoTitle: String = if (videoType == VideoType.Swimmeets &&
                                tmp != null &&
                                tmp > 0 &&
                                video.heat != null
                            ) {
                                val eventNo = if (TextUtils.isEmpty(video.eventNumber)) {
                                    ""
                                } else {
                                    String.format("Event #%s | ", video.eventNumber)
                                }

                                // A null or zero lane drops the lane part of the title.
                                if (video.lane != null && video.lane!! > 0) {
                                    String.format(
                                        "%sHeat %d | Lane %d %04d",
                                        eventNo,
                                        video.heat,
                                        video.lane,
                                        nextId
                                    )
                                } else {
                                    String.format("%sHeat %d %04d", eventNo, video.heat, nextId)
                                }
                            } else {
                                "Video " + String.format("%04d", nextId)
                            }
                            video.title = videoTitle
                            // The video is already marked Pending and titled before it is
                            // inserted, so the stored row carries both.
                            val newId = manager.addVideo(video)
                            LogUtil.d("Add video to local with id " + newId + ",  " + video.title)
                            video.localId = newId
                            nextId++
                        }
                        return capturedVideos
                    }

                    // A null result means nothing was saved, so neither the event nor the callback
                    // is delivered.
                    override fun updateUI(videos: List<BaseVideo>?) {
                        if (videos == null) {
                            LogUtil.d("Can not add videos to local storage...")
                            return
                        }
                        // Subscribers get the same list of saved videos as extraData.
                        val event = MessageEvent("video_created")
                        event.extraData = videos
                        EventBus.getDefault().post(event)
                        // Only the first video is checked. For example, swimmeetId 5 gives true,
                        // while null or 0 gives false.
                        val hasEventVideo =
                            videos.isNotEmpty() && videos[0].swimmeetId != null && videos[0].swimmeetId!! > 0
                        videoCompletion?.onVideoPrepared(
                            videos,
                            hasEventVideo
                        )
                    }
                },
                progressWatcher
            )
        }
    }
}
