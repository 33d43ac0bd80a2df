/*
 * Shows one team feed post in full inside a TeamFeedItemView that a view helper supplies by name.
 * Once the first layout pass is done, it gives the view's media grid its height limit and click
 * listener, optionally opens a focused item, and then loads the post. While the fragment exists,
 * it listens on EventBus for update and delete events about the same post. Between attach and
 * detach it sets the window's soft-input mode and then restores it. The static openTheaterMode
 * gathers the post's photos and videos into a full-screen pager, starting at the tapped item.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.mainset.iiterface.MediaItemClickListener;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemGroup;
import com.elrafen.mainset.model.PhotoContentItemModel;
import com.elrafen.mainset.model.VideoContentItemModel;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.content.IBaseContentItemView;
import com.elrafen.mainset.ui.views.content.IContentItemEditListener;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.entities.TeamFeedItem;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.views.FeedItemMediaListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeamFeedItemFragment extends BaseFragment {
    TeamFeedItemView teamFeedItemView;
    boolean editable = false;
    TeamFeedItem data = null;
    /**
     * -1 means no mode has been saved yet; onDetach restores the saved mode only when onAttach has
     * stored one.
     */
    private int originalSoftInputMode = -1;
    ContentItemBaseModel focusModel = null;
    MediaItemClickListener mediaItemClickListener = new MediaItemClickListener() {
        @Override
        public void onItemClicked(IBaseContentItemView contentListView, ContentItemBaseModel item) {
            LogUtil.d("Item click at " + item);
            List<ContentItemGroup> items = teamFeedItemView.getFeedItemMediaListView().getItems();
            // The pager's width comes from this fragment's measured view width, and captions can
            // be edited only when the post is editable.
            openTheaterMode(getContext(), items, item, getView().getMeasuredWidth(), data, TeamFeedItemView.getContentItemEditListener(getContext(), data));
        }
    };
    public TeamFeedItemFragment() {
        setFeedItem(null);
    }

    /**
     * feedItem must be non-null here, because data is read right away to build the "<name>'s post"
     * title; a poster with no author gives the title "'s post".
     */
    public TeamFeedItemFragment(TeamFeedItem feedItem, ContentItemBaseModel focusModel) {
        this.focusModel = focusModel;
        setFeedItem(feedItem);
        setTitle(String.format("%s's post", data.getPostedBy() == null ? "" : data.getPostedBy().getFullName()));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (inflater != null) {
            inflater.inflate(R.menu.team_feed_item_menu, menu);
            MenuItem moreItem = menu.findItem(R.id.action_menu_more);
            if (moreItem != null) {
                // The more menu is shown only for editable posts, as decided in setFeedItem.
                moreItem.setVisible(editable);
            }
            if (teamFeedItemView != null) {
                // The view may not exist yet when the menu is built, so pin state is refreshed
                // only once it does.
                teamFeedItemView.invalidatePinStatus(menu);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return this.teamFeedItemView.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posting defers this work until after layout, so the root view's measured height is known
        // before it is used as the grid's maximum viewport height.
        view.post(() -> {
            FeedItemMediaListView gridView = teamFeedItemView.getFeedItemMediaListView();
            gridView.setViewportMaxHeight(view.getMeasuredHeight());
            gridView.setMediaItemClickListener(mediaItemClickListener);
            // A focus item makes the view go to that item's detail before the post data is loaded.
            if (focusModel != null) {
                teamFeedItemView.gotoDetail(focusModel);
            }
            teamFeedItemView.init(data);
        });
        AnalyticsService.INSTANCE.trackScreenView("TeamFeedPostDetail");
    }

    /**
     * Replaces the shown post with newer data and redraws it if the view exists; editable is not
     * changed here.
     */
    private void reload(final TeamFeedItem feedItem) {
        data = feedItem;
        if (teamFeedItemView != null) {
            teamFeedItemView.init(feedItem);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events stop arriving once the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Saves the activity window's current mode so onDetach can put it back.
        originalSoftInputMode = getActivity().getWindow().getAttributes().softInputMode;
        LogUtil.d("ATTACHED, original mode = " + originalSoftInputMode);
        // Makes the keyboard show and the window resize to fit it while this fragment is attached.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        LogUtil.d("ATTACHED, after setting = " + getActivity().getWindow().getAttributes().softInputMode);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (originalSoftInputMode >= 0) {
            LogUtil.d("DETACHED, restoring input mode");
            getActivity().getWindow().setSoftInputMode(originalSoftInputMode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (!(event.getExtraData() instanceof TeamFeedItem)) {
            return;
        }
        TeamFeedItem feedItem = (TeamFeedItem) event.getExtraData();
        // Only events for the post on screen are handled; ids are compared with != so this holds
        // for primitive ids; with no data set, events are ignored.
        if (data == null || feedItem.getId() != data.getId()) {
            return;
        }
        if (event.isMe("TEAMFEED_DELETED")) {
            // Deletion of the shown post closes this screen while its view exists.
            if (getView() != null) {
                MainActivity activity = (MainActivity) GuiUtil.scanForActivity(getContext());
                activity.back();
            }
        } else if (event.isMe("TEAMFEED_ITEM_UPDATED")) {
            reload(feedItem);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the focus item means a later view recreation loads the post without going to
        // that detail again.
        focusModel = null;
    }

    public static void openTheaterMode(Context context, List<ContentItemGroup> contentItemGroups, ContentItemBaseModel contentItem, int width, TeamFeedItem feedItem, IContentItemEditListener contentItemEditListener) {
        List<ContentItemBaseModel> slideItems = new ArrayList<>();
        // Flattens every group into one list, keeping only photos and videos; for example, groups
        // [text, photo] and [video] give the slides [photo, video].
        for (ContentItemGroup contentItemGroup : contentItemGroups) {
            for (ContentItemBaseModel item : contentItemGroup.getItems()) {
                if (item instanceof VideoContentItemModel || item instanceof PhotoContentItemModel) {
                    slideItems.add(item);
                }
            }
        }
        // With no photo or video, no pager is shown at all.
        if (slideItems.size() == 0) { return; }

        ContentItemViewPager viewPager = new ContentItemViewPager(context);
        viewPager.setWidthHint(width);
        viewPager.setItems(slideItems);
        viewPager.refreshView();
        // The pager is filled and refreshed before it scrolls, so the tapped item is looked up
        // among the slides just set.
        viewPager.scrollTo(contentItem);
        viewPager.setAllowCaptionEdit(feedItem != null && feedItem.isEditable());
        viewPager.setEditEventListener(contentItemEditListener);
        GuiUtil.show(context, viewPager);
        if (feedItem != null) {
            // The theater view is tracked only when it is opened for a feed post.
            AnalyticsService.INSTANCE.trackScreenView("TeamFeedTheater");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = CoreAppService.getInstance().getTUViewHelper().getView("TeamFeedItemView", getContext());
        teamFeedItemView = contentView instanceof TeamFeedItemView ? (TeamFeedItemView) contentView : null;
        // The full (non-brief) form is used, and the view's own toolbar is turned off because this
        // fragment provides the menu.
        teamFeedItemView.setUseBriefMode(false);
        teamFeedItemView.doNotUseInternalToolbar();
        teamFeedItemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return teamFeedItemView;
    }

    public void setFeedItem(TeamFeedItem feedItem) {
        this.data = feedItem;
        // editable is true only when a post is present and reports itself editable.
        this.editable = feedItem != null && feedItem.isEditable();
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public boolean showHamburgerIndicator() {
        return false;
    }

    public void setFocusModel(ContentItemBaseModel focusModel) {
        this.focusModel = focusModel;
    }
}
