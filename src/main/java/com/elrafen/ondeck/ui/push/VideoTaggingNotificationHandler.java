/*
 * Handles video tagging pushes by fetching the video named in the message and playing it, or
 * showing an info dialog when no video comes back. For NAA users, the video plays only if one of
 * its tagged swimmer ids belongs to a member attached to the current account. It inherits from the
 * scrapbook handler but overrides each member it uses, so the postId check does not apply here.
 */
package com.elrafen.ondeck.ui.push;

import com.elrafen.core.R;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IVideoService;
import com.elrafen.mainset.ui.views.editor.video.VideoPlayerView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.PushMessage;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

public class VideoTaggingNotificationHandler extends ScrapBookSharingNotificationHandler {
    @Override
    public Action getPrimaryAction(final PushMessage pushMessage) {
        // Unlike the parent, pushMessage is read without a null check; a missing videoId becomes 0
        // and is still fetched.
        final int videoId = pushMessage.getInteger("videoId", 0);

        return new Action(R.string.label_view_video) {

            @Override
            public void handle(final MainActivity mainActivity, PushMessage pushMessage) {
                Invoker.invoke(new Task<Void, BaseVideo>(){

                    @Override
                    public BaseVideo operate(Void... params) throws Exception {
                        IVideoService videoService = ServiceFactory.get(IVideoService.class);
                        return videoService.getVideoById(videoId);
                    }

                    @Override
                    public void updateUI(BaseVideo video) {
                        if(video != null){
                            // NAA users may only open videos that one of their attached members is tagged in
                            if(CacheDataManager.isNAAUser()) {
                                // Stays false when the account detail is null or no tagged swimmer
                                // matches, which leads to the info dialog.
                                boolean tagged = false;
                                for (Integer swimmer: video.getSwimmerIds()){
                                    if(CacheDataManager.getCurrentUserAccountDetail() != null && CacheDataManager.getCurrentUserAccountDetail().isAttachedMember(swimmer)){
                                        tagged = true;
                                        break;
                                    }
                                }
                                if(tagged){
                                    // Plays on BaseActivity's instance, not on the mainActivity
                                    // passed to handle.
                                    VideoPlayerView.showVideoView(BaseActivity.getInstance(), video);
                                }else{
                                    DialogHelper.displayInfoDialog(BaseActivity.getInstance(), "None of your member has been tagged into this video!");
                                }
                            }else {
                                VideoPlayerView.showVideoView(BaseActivity.getInstance(), video);
                            }
                        }else{
                            DialogHelper.displayInfoDialog(BaseActivity.getInstance(), "No video found");
                        }
                    }
                }, mainActivity);

            }
        };
    }

    @Override
    protected int primaryActionLabelId() {
        return R.string.label_view_video;
    }

    @Override
    public Action getExtraAction(final PushMessage pushMessage) {
        return null;
    }

    @Override
    public String getMessageType() {
        return "video";
    }
}
