/*
 * Binds the home dashboard video card, which shows the first video of a HomeDashboardVideo: its
 * thumbnail, title, duration, size, creation date, play count and tag line, plus a play button.
 * Coaches also get record and upload actions, and the card's navigation sends coaches to the video
 * producer and everyone else to the video library. setInfoContainer first decides between the
 * empty placeholder and the video views, then sets each info view's visibility. The separator's
 * visibility is read back from those views afterwards, so that step has to stay after them.
 * Analytics events are sent under the "home_screen_videos" category on navigation and on play.
 */
package com.elrafen.dashboard.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.dashboard.business.DashboardManager;
import com.elrafen.dashboard.model.HomeDashboardVideo;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.ui.fragments.VideoLibraryFragment;
import com.elrafen.mainset.ui.fragments.VideoProducerFragment;
import com.elrafen.mainset.ui.views.editor.video.VideoPlayerView;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class HomeDashboardVideoViewHolder extends HomeDashboardViewHolder<HomeDashboardVideo> {
    public HomeDashboardVideoViewHolder(Context context) {
        super(context);
    }

    @Override
    protected void navigationDestinationFragment() {
        // Coaches go to the producer screen; all other users go to the library.
        if (CacheDataManager.isCoach()) {
            gotoVideoProducerScreen();
            return;
        }
        gotoVideoLibraryScreen();
    }

    private void gotoVideoProducerScreen() {
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_videos", "record_video");
        // The fragment comes from the view helper, not a constructor; the title falls back to
        // "Videos" when the current user is not a coach.
        VideoProducerFragment fragment = CoreAppService.getInstance().getTUViewHelper().getClassInstance(VideoProducerFragment.class);
        String title = CacheDataManager.isCoach() ? UIHelper.getResourceString(R.string.title_menu_video_producer) : "Videos";
        fragment.setTitle(title);
        dashboardNavigateTo(fragment, getDashboardNavigateBundle(true));
    }

    private void gotoVideoLibraryScreen() {
        // BaseActivity.getInstance() is cast to MainActivity, so this path needs the current
        // activity to be a MainActivity.
        MainActivity activity = (MainActivity) BaseActivity.getInstance();
        String title = UIHelper.getResourceString(R.string.title_menu_video_producer);
        // The menu item gets a random id and the producer title and menu type, and it is used to
        // open the fragment and to refresh the menu.
        ActionMenuItem menuItem = new ActionMenuItem(Utils.getRandomInt(), title, Constants.MENU_ITEMS.VIDEO_PRODUCER);
        // Users who are not NAA log "upload_video", while NAA users log "view_videos" together
        // with the account member count.
        if (!CacheDataManager.isNAAUser())
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_videos", "upload_video");
        else
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_videos", "view_videos", "", CacheDataManager.getCurrentAccountMemberCount());

        // The extras open the library at position 0 with data id 0, and the "remove.home" flag is
        // set to true.
        Bundle bundle = new Bundle();
        bundle.putInt("pos", 0);
        bundle.putInt("data.id", 0);
        bundle.putBoolean("remove.home", true);

        VideoLibraryFragment fragment = CoreAppService.getInstance().getTUViewHelper().getClassInstance(VideoLibraryFragment.class);
        // Opening the fragment and refreshing the menu happen inside the Runnable handed to the
        // snack bar progress watcher, not at this point.
        fragment.setWatcher(activity.getSnackBarProgressWatcher(UIHelper.getResourceString(R.string.loading), new Runnable() {
            @Override
            public void run() {
                CoreAppService.getInstance().getTUViewHelper().getViewNavigation().openFragment(activity, bundle, fragment, true, menuItem);
                activity.refreshMenu(menuItem);
            }
        }));
    }


    @Override
    protected int getContainerLayoutResId() {
        return R.layout.home_dashboard_video_item;
    }

    @Override
    protected void setInfoContainer(View viewContainer, HomeDashboardVideo data) {
        super.setInfoContainer(viewContainer, data);
        // Both buttons are wired on every bind, but their container below is shown only to
        // coaches.
        viewContainer.findViewById(R.id.btnRecordVideo).setOnClickListener(v -> gotoVideoProducerScreen());
        viewContainer.findViewById(R.id.btnUploadVideo).setOnClickListener(v -> gotoVideoLibraryScreen());

        View ltVideoActions = viewContainer.findViewById(R.id.ltVideoActions);
        ltVideoActions.setVisibility(CacheDataManager.isCoach() ? View.VISIBLE : View.GONE);

        // There is data only when the request succeeded and at least one video came back;
        // otherwise the no-videos placeholder replaces the thumbnail and info views and binding
        // stops.
        boolean hasData = data.isSuccess() && data.getVideos().size() > 0;
        viewContainer.findViewById(R.id.ltNoVideos).setVisibility(hasData ? View.GONE : View.VISIBLE);
        viewContainer.findViewById(R.id.video_thumbnail_container).setVisibility(hasData ? View.VISIBLE : View.GONE);
        viewContainer.findViewById(R.id.video_info_container).setVisibility(hasData ? View.VISIBLE : View.GONE);
        if (!hasData) {
            return;
        }
        // Only the first video is shown; if it is null, the visibility settings above stay and
        // nothing else is bound.
        BaseVideo video = data.getVideos().get(0); // Get first item in list
        if (video == null) {
            return;
        }
        ((TextView) viewContainer.findViewById(R.id.video_title)).setText(video.getTitle());
        ((TextView) viewContainer.findViewById(R.id.video_duration)).setText(DateUtils.formatElapsedTime(video.getDuration() == null ? 0L : video.getDuration().intValue()));
        ((TextView) viewContainer.findViewById(R.id.video_size)).setText(FormatterUtil.countFileSize(video.getSize() != null ? video.getSize().longValue() : 0L));
        ((TextView) viewContainer.findViewById(R.id.video_created_time)).setText(DateFormatUtils.Companion.dateToString(video.getCreatedDate(), "MM/dd/yyyy"));
        ((TextView) viewContainer.findViewById(R.id.video_play_count_line)).setVisibility(CacheDataManager.isCoach() ? View.VISIBLE : View.GONE);

        TextView vPlayCount = viewContainer.findViewById(R.id.video_play_count);
        if (CacheDataManager.isCoach()) {
            vPlayCount.setVisibility(View.VISIBLE);
            // getPlays() falls back to 0 when missing, like duration and size above.
            int plays = video.getPlays() == null ? 0 : video.getPlays().intValue();
            // The plural form is chosen from plays, and the same number is then formatted into it:
            // 1 selects the singular resource, and 5 selects the plural one.
            vPlayCount.setText(String.format(context.getResources().getQuantityString(R.plurals.label_video_play_count, plays), plays));
        }
        ((TextView) viewContainer.findViewById(R.id.video_views)).setVisibility(View.GONE);

        // With tagged members only names are shown; the meet, practice and class views are hidden.
        if (video.getMembersTagged() != null && video.getMembersTagged().length > 0) {
            TextView vMemberTagged = viewContainer.findViewById(R.id.membersTagged);
            List<String> memberNames = new ArrayList<>();
            for (int memberId : video.getMembersTagged()) {
                // Each tagged id is resolved through the cached dashboard data; ids not found there
                // are skipped.
                if (DashboardManager.getInstance().getDashboardData().getMemberById(memberId) != null) {
                    memberNames.add(DashboardManager.getInstance().getDashboardData().getMemberById(memberId).getFullName());
                }
            }
            vMemberTagged.setVisibility(View.VISIBLE);
            vMemberTagged.setText(StringUtils.join(memberNames, ", "));
            viewContainer.findViewById(R.id.swimmeet_views).setVisibility(View.GONE);
            viewContainer.findViewById(R.id.practice_type).setVisibility(View.GONE);
            viewContainer.findViewById(R.id.class_type).setVisibility(View.GONE);
            // With tagged members, the general tag depends only on compareNumber reporting an
            // owner type equal to 0 and on the user being a coach.
            boolean isShowGeneral = SortUtil.compareNumber(video.getOwnerType(), 0) == 0;
            viewContainer.findViewById(R.id.general_type).setVisibility(isShowGeneral && CacheDataManager.isCoach() ? View.VISIBLE : View.GONE);
        } else {
            viewContainer.findViewById(R.id.membersTagged).setVisibility(View.GONE);
            TextView vSwimMeet = viewContainer.findViewById(R.id.swimmeet_views);
            String swimMeetText = video.getSwimmeetTitle();
            // Meet, practice and class lines are each shown only when their text is non-empty.
            vSwimMeet.setVisibility(StringUtils.isEmpty(swimMeetText) ? View.GONE : View.VISIBLE);
            vSwimMeet.setText(swimMeetText);
            TextView vPractice = viewContainer.findViewById(R.id.practice_type);
            String practiceText = video.getPracticeName();
            vPractice.setVisibility(StringUtils.isEmpty(practiceText) ? View.GONE : View.VISIBLE);
            vPractice.setText(practiceText);
            TextView vClass = viewContainer.findViewById(R.id.class_type);
            String classText = video.getClassName();
            vClass.setVisibility(StringUtils.isEmpty(classText) ? View.GONE : View.VISIBLE);
            vClass.setText(classText);

            // Without tagged members, the general tag also needs both the meet and the practice
            // text to be empty; the class text is not checked.
            boolean isShowGeneral = SortUtil.compareNumber(video.getOwnerType(), 0) == 0
                    && StringUtils.isEmpty(swimMeetText) && StringUtils.isEmpty(practiceText);
            viewContainer.findViewById(R.id.general_type).setVisibility(isShowGeneral && CacheDataManager.isCoach() ? View.VISIBLE : View.GONE);
        }
        // The separator is shown when any one of the five info views ended up visible, which is
        // why it reads the visibility values set above.
        boolean isShowSepInfo = viewContainer.findViewById(R.id.swimmeet_views).getVisibility() == View.VISIBLE
                || viewContainer.findViewById(R.id.membersTagged).getVisibility() == View.VISIBLE
                || viewContainer.findViewById(R.id.practice_type).getVisibility() == View.VISIBLE
                || viewContainer.findViewById(R.id.class_type).getVisibility() == View.VISIBLE
                || viewContainer.findViewById(R.id.general_type).getVisibility() == View.VISIBLE;
        viewContainer.findViewById(R.id.sepInfo).setVisibility(isShowSepInfo ? View.VISIBLE : View.GONE);

        ImageView vThumbnail = viewContainer.findViewById(R.id.video_thumbnail);
        // A bitmap already held by the video is used directly; otherwise the thumbnail is loaded
        // from its URL through the image loader.
        if (video.getThumbnail() != null) {
            vThumbnail.setImageBitmap(video.getThumbnail());
        } else {
            ImageLoader imageLoader = (ImageLoader) UIHelper.getODImageLoader(viewContainer.getContext());
            imageLoader.load(vThumbnail, video.getThumbnailUrl(), 0, null);
        }
        ImageView vPlay = viewContainer.findViewById(R.id.video_play);
        // The video is stored in the view's tag, and the click handler reads it back, so a tap
        // plays whatever video the last bind stored.
        vPlay.setTag(R.id.relatedTag, video);
        vPlay.setOnClickListener(v -> {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_videos", "play_video", "", CacheDataManager.getCurrentAccountMemberCount());
            VideoPlayerView.showVideoView(BaseActivity.getInstance(), (BaseVideo) v.getTag(R.id.relatedTag));
        });


    }

    @Override
    protected boolean isSupportHideEmpty(HomeDashboardVideo data) {
        // Hide-empty support is reported only for users who are not coaches, so coaches always get
        // a card with the record and upload actions.
        return !CacheDataManager.isCoach();
    }
}
