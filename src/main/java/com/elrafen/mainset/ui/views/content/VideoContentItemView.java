/*
 * Photo item view for videos that hides the caption text and shows a play button sized to the
 * card. A tap on play opens the player by the remote video id when one exists, and first posts a
 * "PLAY_FEED_VIDEO" message on the default EventBus. Without a remote id it plays the local file,
 * or does nothing when there is no local path either. It also changes the photo hooks:
 * pinch-to-zoom is off, and the caption is read from and written to the video detail. Portrait
 * videos can be shown square, cropping depends on orientation, and the thumbnail URL is adjusted
 * with the model's dimensions.
 */
package com.elrafen.mainset.ui.views.content;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import com.elrafen.core.R;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.VideoContentItemDetail;
import com.elrafen.mainset.model.VideoContentItemModel;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.views.editor.video.VideoPlayerView;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.videoupload.WistiaProvider;

import org.greenrobot.eventbus.EventBus;

public class VideoContentItemView extends PhotoContentItemView{
    ImageButton playButton;
    public VideoContentItemView(Context context) {
        super(context);
        View contentPhotoCaptionTextView = findViewById(R.id.contentPhotoCaptionTextView);
        contentPhotoCaptionTextView.setVisibility(GONE);
        playButton = findViewById(R.id.playButton);
        playButton.setVisibility(VISIBLE);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any other model type, or a model whose detail is null, makes the tap a no-op.
                if(!(model instanceof VideoContentItemModel)){
                    return;
                }
                VideoContentItemModel videoContentItemModel = (VideoContentItemModel) model;
                VideoContentItemDetail videoContentItemDetail = videoContentItemModel.getContent();
                if(videoContentItemDetail == null){
                    return;
                }
                String wistiaId = videoContentItemDetail.getWistiaId();
                LogUtil.d("wistia id " + wistiaId);
                if(TextUtils.isEmpty(wistiaId)){
                    LogUtil.d("Local path " + videoContentItemDetail.getLocalPath());
                    if(TextUtils.isEmpty(videoContentItemDetail.getLocalPath())){
                        // do nothing
                    }else{
                        // A local video is built from the model's width and height and its file
                        // path.
                        BaseVideo video = new BaseVideo();
                        video.setWidth(videoContentItemModel.getWidth());
                        video.setHeight(videoContentItemModel.getHeight());
                        video.setLocalVideoFilePath(videoContentItemDetail.getLocalPath());
                        VideoPlayerView.showVideoView(getContext(), video);
                    }
                }else{
                    // The message is posted before the player opens, so subscribers hear of
                    // playback first.
                    EventBus.getDefault().post(new MessageEvent("PLAY_FEED_VIDEO"));
                    VideoPlayerView.showVideoView(getContext(), wistiaId, null);
                }
            }
        });
    }
    @Override
    public void render() {
        super.render();
        int width = getPreferredWidth();
        int height = getPreferredHeight();
        int minSize = Math.min(width, height);
        // A third of the shorter side; for example, a 600x400 card gives a 133-pixel button.
        int buttonSize = minSize/3;
        playButton.setMinimumHeight(buttonSize);
        playButton.setMinimumWidth(buttonSize);
        playButton.setMaxWidth(buttonSize);
        playButton.setMaxHeight(buttonSize);
    }

    @Override
    protected boolean supportPinchToZoom() {
        return false;
    }

    @Override
    protected String getCaption() {
        VideoContentItemModel model = (VideoContentItemModel) this.model;
        return model.getContent().getCaption();
    }

    @Override
    protected void updateModelCaption(String newValue) {
        if(!(model instanceof VideoContentItemModel)){
            return;
        }
        VideoContentItemModel videoContentItemModel = (VideoContentItemModel) model;
        videoContentItemModel.getContent().setCaption(newValue);
        // The caption is stored twice, in the video detail and in the model description, so both
        // stay in step.
        videoContentItemModel.setDescription(newValue);
    }

    @Override
    protected int calculateHeight(float bitmapRatio) {
        // Only portrait videos, outside theater mode and with the option set, take their height
        // from the model width; for example, width 720 with ratio 1.0 gives 720, which is square.
        if(renderingOptions.makePortraitVideSquare && !renderingOptions.inTheaterMode && model.getHeight() > model.getWidth()){
            return Math.round(model.getWidth() * 1.0f / bitmapRatio);
        }
        return super.calculateHeight(bitmapRatio);
    }

    @Override
    protected boolean useCenterCrop() {
        // A square video counts as landscape here and is centre-cropped.
        return renderingOptions.inTheaterMode || model.getWidth() >= model.getHeight();
    }

    @Override
    protected String getBitmapURL() {
        String inputURL = super.getBitmapURL();
        // The parent's thumbnail URL is passed to the provider helper together with the model's
        // width and height.
        String fixedURL = WistiaProvider.fixWistiaThumbnailURL(model.getWidth(), model.getHeight(), inputURL);
        LogUtil.d("Fixed URL: " + fixedURL);
        return fixedURL;
    }
}
