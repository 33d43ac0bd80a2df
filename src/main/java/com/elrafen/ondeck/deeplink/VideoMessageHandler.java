/*
 * Opens team videos from two link kinds. In CoachTools.jsp links the last "/"-separated piece is a
 * video id, and in /controller/video/theater links the ids parameter lists one or more ids. handle
 * claims any URI containing either marker, and handleMatching then requires the team parameter to
 * equal the cached alias. A single id is fetched and played through playVideo, while several ids
 * open a quick-view dialog over all of them.
 */
package com.elrafen.ondeck.deeplink;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IVideoService;
import com.elrafen.mainset.ui.views.editor.video.VideoPlayerView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.dialogs.VideosQuickViewDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class VideoMessageHandler extends BasePatternDeepLinkHandler {
    VideoMessageHandler() {
        super("^http(s)?://[a-z\\.]*clubportal\\.example/CoachTools\\.jsp\\?([^#]+)");
    }

    @Override
    public boolean handle(MainActivity mainActivity, Uri uri) {
        if(uri.toString().contains("CoachTools.jsp") ||
                uri.toString().contains("/controller/video/theater")) {
            // the pattern is not applied here; both link kinds go straight to handleMatching
            return handleMatching(mainActivity, uri, new QueryString(uri), null);
        }
        return false;
    }

    @Override
    protected boolean handleMatching(final MainActivity mainActivity, Uri uri, QueryString queryString, Matcher matcher) {
        if(uri.toString().contains("CoachTools.jsp")) {
            final String team = queryString.getString("team", null);
            // The whole URI string, query included, is split on "/", so a link ending in
            // ?team=abc#video/57 yields 57 as the id.
            String[] params = uri.toString().split("/");
            if (team != null && team.equals(CacheDataManager.getTeamAlias())) {
                playVideo(mainActivity, Integer.parseInt(params[params.length - 1]));
                return true;
            }
            return false;
        } else if(uri.toString().contains("/controller/video/theater")) {
            final String team = queryString.getString("team", null);
            if (team != null && team.equals(CacheDataManager.getTeamAlias())) {
                try {
                    // A missing ids parameter becomes "", which splits into one empty piece that
                    // fails to parse, so the method returns false.
                    String ids = queryString.getString("ids", "");
                    String[] idItems = ids.split(",");
                    // String.split drops trailing empty pieces, so ids=7, still counts as one id
                    // and plays directly.
                    if(idItems.length == 1) {
                        try{
                            playVideo(mainActivity, Integer.parseInt(idItems[0]));
                            return true;
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                            return false;
                        }
                    }
                    else {
                        List<Integer> videoIds = new ArrayList<>();
                        for(String idString : idItems) {
                            // Empty pieces from doubled commas are skipped, so ids=3,,5 gives [3,
                            // 5], but any non-numeric piece rejects the whole link.
                            if(TextUtils.isEmpty(idString)) {
                                continue;
                            }
                            try{
                                videoIds.add(Integer.parseInt(idString));
                            }
                            catch (Exception ex) {
                                ex.printStackTrace();
                                return false;
                            }
                        }
                        VideosQuickViewDialog videosQuickViewDialog = new VideosQuickViewDialog();
                        videosQuickViewDialog.setVideoIds(videoIds);
                        DialogHelper.displayDialog(mainActivity, videosQuickViewDialog);
                        return true;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Fetches the video by id in a task. updateUI reports a missing video. When isNAAUser is true,
     * it plays the video only if one of its swimmer ids is an attached member of the current
     * account and otherwise shows an info dialog.
     */
    private void playVideo(Context context, final int videoId) {
        Invoker.invoke(new Task<Void, BaseVideo>() {
            @Override
            public BaseVideo operate(Void... params) throws Exception {
                return ServiceFactory.get(IVideoService.class).getVideoById(videoId);
            }

            @Override
            public void updateUI(BaseVideo baseVideo) {
                if (baseVideo != null) {
                    if(CacheDataManager.isNAAUser()) {
                        Integer[] swimmerIds = baseVideo.getSwimmerIds();
                        boolean canAccess = false;
                        for (Integer swimmerId: swimmerIds) {
                            if (CacheDataManager.getCurrentUserAccountDetail().isAttachedMember(swimmerId)) {
                                canAccess = true;
                                break;
                            }
                        }
                        if(canAccess){
                            // The player and dialogs are shown on BaseActivity.getInstance(), not
                            // on the context passed to playVideo.
                            VideoPlayerView.showVideoView(BaseActivity.getInstance(), baseVideo);
                        } else {
                            DialogHelper.displayInfoDialog(BaseActivity.getInstance(), "None of your member has been tagged into this video!");
                        }
                    } else {
                        VideoPlayerView.showVideoView(BaseActivity.getInstance(), baseVideo);
                    }

                } else {
                    DialogHelper.displayInfoDialog(BaseActivity.getInstance(), "No video found");
                }

            }
        }, context);
    }
}
