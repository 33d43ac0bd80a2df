/*
 * Renders one team feed post either as a brief list card or as a full detail screen, and on
 * tablets places it in a centered 450dp column. initSelf inflates the shared feed_item layout and
 * caches its child views; init then stores a TeamFeedItem and bindData fills the labels, roster
 * and location panels, description and media list from it. Toolbar menu clicks go through
 * onOptionsItemSelected to edit, share, pin or delete, which run service calls through Invoker and
 * announce results on the EventBus. In detail mode a chosen media item is stored by gotoDetail,
 * turned into moveToPos by bindData, and scrolled to once the list's last row attaches.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.AccountInfo;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemGroup;
import com.elrafen.mainset.model.Location;
import com.elrafen.mainset.model.PhotoContentItemModel;
import com.elrafen.mainset.model.Roster;
import com.elrafen.mainset.model.VideoContentItemModel;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.ITeamFeedService;
import com.elrafen.mainset.service.exception.ConflictException;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.content.IContentItemEditListener;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.RosterTextView;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.TeamFeedItem;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.FeedItemMediaListView;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.ISizeChangeAwareView;
import com.vn.daltenor.iinterface.ISizeChangeListener;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.ArrayUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * The view is a vertical LinearLayout whose children are rebuilt from scratch by each initSelf
 * call, so every cached child reference below belongs to the latest inflation.
 */
public class TeamFeedItemView extends LinearLayout {
    /**
     * Event names posted on the default EventBus; the deleted event carries the removed item as
     * extra data and uniqueId as its owner id.
     */
    public static final String TEAMFEED_DELETED = "TEAMFEED_DELETED";
    public static final String TEAMFEED_ITEM_UPDATED = "TEAMFEED_ITEM_UPDATED";
    /**
     * True selects the compact list-card layout; false wraps the layout in a CoordinatorLayout
     * with an expandable app bar for the detail screen.
     */
    boolean useBriefMode = true;
    protected ViewGroup publicLabel;
    protected MsTextView upTimeTextView;
    protected RosterTextView rosterTextView;
    protected MsTextView locationTextView;
    TextView descriptionTextView;
    FeedItemMediaListView feedItemMediaListView;
    protected View rosterAndLocationView;
    Toolbar toolbar;
    AppBarLayout appBarLayout;
    protected LinearLayout locationPanel;
    protected LinearLayout morePanel;
    protected LinearLayout rosterPanel;
    protected MsTextView moreTextView;
    protected View moreArrowView;
    /**
     * Fallback width for description truncation, used by bindData when the view has not been laid
     * out yet; 0 means no hint, and the measured width is tried next.
     */
    private int widthHint = 0;
    protected ViewGroup teamLabelView;
    protected TeamFeedItem teamFeedItem;
    /**
     * Random per instance, so subscribers of the delete event can tell which view issued it.
     */
    String uniqueId = UUID.randomUUID().toString();

    /**
     * Every constructor calls initSelf, so all child views exist before init or bindData run.
     */
    public TeamFeedItemView(Context context) {
        super(context);
        initSelf();
    }

    public TeamFeedItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf();
    }

    public TeamFeedItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSelf();
    }

    NestedScrollView nestedScrollView;

    /**
     * Rebuilding through initSelf discards all children without calling bindData, so init must be
     * called again to show data; it also re-reads the toolbar, so an earlier
     * doNotUseInternalToolbar no longer applies.
     */
    public void setUseBriefMode(boolean useBriefMode) {
        this.useBriefMode = useBriefMode;
        initSelf();
    }

    /**
     * Media item the detail screen should scroll to; only read by bindData in detail mode.
     */
    ContentItemBaseModel showDetailModel;

    /**
     * Only stores the model, so call it before init for the scroll to take effect.
     */
    public void gotoDetail(ContentItemBaseModel model) {
        this.showDetailModel = model;
    }

    public FeedItemMediaListView getFeedItemMediaListView() {
        return feedItemMediaListView;
    }

    /**
     * True only when the list holds exactly one group and that group's first model is a photo or a
     * video; two groups, or one group led by another model type, give false.
     */
    protected boolean onlySingleVideoOrPhoto() {
        int itemsCount = feedItemMediaListView.getItems().size();
        if (itemsCount != 1)
            return false;

        ContentItemBaseModel firstModel = feedItemMediaListView.getItems().get(0).first();
        boolean onlyOne = firstModel instanceof PhotoContentItemModel || firstModel instanceof VideoContentItemModel;
        return onlyOne;
    }

    /**
     * Reads the support_devices string resource and treats a case-insensitive "tablet" as tablet;
     * any other value, or null, means phone.
     */
    private boolean isRunningOnTablet() {
        boolean isTablet = false;
        String runFlavor = getContext().getResources().getString(R.string.support_devices);
        if (runFlavor != null && runFlavor.equalsIgnoreCase("tablet")) {
            isTablet = true;
        }
        return isTablet;
    }

    protected void initSelf() {
        // Clearing first stops repeated calls, such as from setUseBriefMode, from stacking several
        // inflated layouts.
        this.removeAllViews();
        this.setOrientation(VERTICAL);


        LinearLayout tabletContainer = null;
        LayoutParams tabletContainerLayoutParams = null;

        // On tablets the content sits in a 450dp column centered horizontally, with the list
        // background color behind it.
        if (isRunningOnTablet()) {
            tabletContainer = new LinearLayout(getContext());
            tabletContainer.setOrientation(VERTICAL);
            tabletContainerLayoutParams = new LayoutParams((int) UIHelper.dpToPixel(450), LayoutParams.WRAP_CONTENT);
            tabletContainerLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            tabletContainer.setBackgroundResource(R.color.teamfeed_list_bg);
        }

        // The layout id is resolved through CoreAppService, and the same layout serves both modes;
        // only the wrapping differs.
        int baseLayoutResourceId = CoreAppService.getMergedResourceId(R.layout.feed_item);
        if (useBriefMode) {
            // On phones the card is inflated straight into this view; on tablets it goes into a
            // wrapper inside the fixed-width column.
            if (tabletContainer == null) {
                LayoutInflater.from(getContext()).inflate(baseLayoutResourceId, this, true);
            } else {
                LinearLayout wrapper = new LinearLayout(getContext());
                wrapper.setOrientation(VERTICAL);
                LayoutInflater.from(getContext()).inflate(baseLayoutResourceId, wrapper, true);
                tabletContainer.addView(wrapper, tabletContainerLayoutParams);

                addView(tabletContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        } else {
            // Detail mode inflates into a CoordinatorLayout so the app bar and the nested scroll
            // view inside the layout can coordinate collapsing.
            CoordinatorLayout coordinatorLayout = new CoordinatorLayout(getContext());
            LayoutInflater.from(getContext()).inflate(baseLayoutResourceId, coordinatorLayout, true);

            LinearLayout.LayoutParams outFullLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            if (tabletContainer == null) {
                // On phones the detail screen fills the parent height.
                outFullLayout.height = LayoutParams.MATCH_PARENT;
                addView(coordinatorLayout, outFullLayout);
            } else {
                // On tablets the coordinator keeps full width, and only the single child of the
                // AppBarLayout and the single child of the NestedScrollView are narrowed to the
                // 450dp column and centered. The casts hold because children of an AppBarLayout
                // carry AppBarLayout.LayoutParams and NestedScrollView is a FrameLayout.
                int childCount = coordinatorLayout.getChildCount();
                LogUtil.d("Child count --> " + childCount);

                for (int i = 0; i < childCount; i++) {
                    View child = coordinatorLayout.getChildAt(i);
                    LogUtil.d("Child --> " + child.getClass().getName());
                    if (child instanceof AppBarLayout) {
                        AppBarLayout appbarChild = (AppBarLayout) child;
                        if (appbarChild.getChildCount() == 1) {
                            AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) appbarChild.getChildAt(0).getLayoutParams();
                            lp.width = tabletContainerLayoutParams.width;
                            lp.gravity = Gravity.CENTER_HORIZONTAL;
                        }
                    } else if (child instanceof NestedScrollView) {
                        NestedScrollView nestedScrollChild = (NestedScrollView) child;
                        if (nestedScrollChild.getChildCount() == 1) {
                            View realView = nestedScrollChild.getChildAt(0);
                            FrameLayout.LayoutParams nestedScrollChildParams = (FrameLayout.LayoutParams) realView.getLayoutParams();
                            nestedScrollChildParams.gravity = Gravity.CENTER_HORIZONTAL;
                            nestedScrollChildParams.width = tabletContainerLayoutParams.width;
                        }
                    }
                }

                tabletContainer.addView(coordinatorLayout, outFullLayout);
                addView(tabletContainer, outFullLayout);

            }

            // The app bar is looked up only in detail mode and starts expanded;
            // scrollToMediaItemView checks it for null before collapsing it.
            appBarLayout = findViewById(R.id.tfAppBarLayout);
            appBarLayout.setExpanded(true, true);
        }

        // The nested scroll view is looked up in both modes and is expected in the layout;
        // fillViewport lets short content stretch to the viewport height.
        nestedScrollView = findViewById(R.id.mediaNestedScrollView);
        nestedScrollView.setFillViewport(true);
        nestedScrollView.setSmoothScrollingEnabled(true);

        descriptionTextView = findViewById(R.id.tfListItemDescription);
        rosterAndLocationView = findViewById(R.id.rosterAndLocationView);
        feedItemMediaListView = findViewById(R.id.feedItemMediaListView);
        feedItemMediaListView.setVisibility(VISIBLE);

        // Nested scrolling is turned off on the media list and its parent so the outer
        // NestedScrollView does all the scrolling, which is what scrollToMediaItemView drives.
        if (feedItemMediaListView.getParent() instanceof View) {
            ViewCompat.setNestedScrollingEnabled((View) feedItemMediaListView.getParent(), false);
        }
        feedItemMediaListView.setHasFixedSize(true);
        ViewCompat.setNestedScrollingEnabled(feedItemMediaListView, false);

        // A pending scroll runs only when the last list position attaches, so rows up to the
        // target have had a chance to attach and report heights. It then waits 200 ms, scrolls
        // once and clears moveToPos so later attaches do nothing.
        feedItemMediaListView.setViewLifeCycleListener(new ModernListView.IItemViewLifeCycleListener<ContentItemGroup>() {
            @Override
            public void onAttach(int pos, ContentItemGroup item) {
                LogUtil.d("Attach pos " + pos + " moveToPos " + moveToPos);
                if (moveToPos != null && pos == (feedItemMediaListView.getItemCount() - 1)) {
                    LogUtil.d("Expected view attach... position: " + pos);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (moveToPos != null)
                                scrollToMediaItemView(moveToPos);
                            moveToPos = null;
                        }
                    }, 200);

                }
            }

            @Override
            public void onDestroy(int pos, ContentItemGroup item) {
            }
        });

        publicLabel = findViewById(R.id.tfTeamPublic);
        teamLabelView = findViewById(R.id.tfTeamLabel);
        rosterTextView = findViewById(R.id.tfRosterTextView);
        locationTextView = findViewById(R.id.tfLocationTextView);
        upTimeTextView = findViewById(R.id.tfUpTime);
        locationPanel = findViewById(R.id.location_panel);
        morePanel = findViewById(R.id.share_more_view);
        moreTextView = findViewById(R.id.share_more_text_view);
        moreArrowView = findViewById(R.id.more_flag);
        rosterPanel = findViewById(R.id.roster_panel);
        // The toolbar may be absent from the layout, in which case initToolbar returns at once and
        // all menu handling is skipped.
        toolbar = findViewById(R.id.toolbar);
        initToolbar();
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Each call inflates the item menu into the freshly inflated toolbar, routes clicks to
     * onOptionsItemSelected and tints the share icon with the primary blue color.
     */
    protected void initToolbar() {
        Toolbar toolbar = getToolbar();
        if (toolbar == null)
            return;
        LogUtil.d("Init toolbar --> " + toolbar);
        toolbar.inflateMenu(R.menu.team_feed_item_menu);
        toolbar.setCollapsible(true);
        toolbar.setOnMenuItemClickListener(this::onOptionsItemSelected);
        MenuItem shareItem = toolbar.getMenu().findItem(R.id.action_menu_share);
        if (shareItem != null) {
            Drawable icon = shareItem.getIcon();
            DrawableCompat.setTint(icon, UIHelper.getResourceColor(R.color.primary_blue));
            shareItem.setIcon(icon);
        }
    }

    /**
     * After this call getToolbar returns null, so hideMenuAction and the menu updates in bindData
     * do nothing, and invalidatePinStatus falls back to invalidating the activity's options menu.
     */
    public void doNotUseInternalToolbar() {
        if (toolbar != null) {
            toolbar.setVisibility(GONE);
        }
        toolbar = null;
    }

    public void setHideToolbar(boolean isHide) {
        UIHelper.setGoneView(toolbar, isHide);
    }

    /**
     * Does nothing when there is no toolbar or menu, or when the id is not in the menu.
     */
    public void hideMenuAction(int menuId) {
        if (getToolbar() == null || getToolbar().getMenu() == null)
            return;
        MenuItem menuItem = getToolbar().getMenu().findItem(menuId);
        if (menuItem != null)
            menuItem.setVisible(false);
    }

    /**
     * Asks for confirmation first; on confirm, the server delete runs in the background under a
     * progress watcher, and on success the deleted event and an analytics action are sent. The
     * view does not remove itself; the event is the only signal to others, and the cancel action
     * is empty.
     */
    private void deletePost() {
        GuiUtil.askAndExecute(getContext(),
                "DELETE POST",
                getResources().getString(R.string.message_confirm_delete_post),
                getResources().getString(R.string.delete),
                getResources().getString(R.string.label_cancel),
                new Runnable() {
                    @Override
                    public void run() {
                        // The hosting activity must be a BaseActivity, since its default progress
                        // watcher is used for the task.
                        BaseActivity baseActivity = (BaseActivity) GuiUtil.scanForActivity(getContext());
                        Invoker.invoke(new Task<Void, TeamFeedItem>() {
                            @Override
                            public TeamFeedItem operate(Void... voids) throws Exception {
                                ServiceFactory.get(ITeamFeedService.class).deletePost(teamFeedItem.getId());
                                return teamFeedItem;
                            }

                            @Override
                            public void updateUI(TeamFeedItem data) {
                                MessageEvent event = new MessageEvent(TEAMFEED_DELETED);
                                event.setExtraData(teamFeedItem);
                                event.setOwnerId(uniqueId);
                                EventBus.getDefault().post(event);
                                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("team_feed", "delete");

                            }
                        }, baseActivity.getDefaultProgressWatcher(baseActivity.getResources().getString(R.string.deleting)));
                    }
                },
                () -> {

                });
    }

    /**
     * The current pin state is captured before the call, so operate unpins a pinned post and pins
     * an unpinned one. The local flag is only flipped in updateUI, after the service call has
     * returned.
     */
    protected void pinOrUnpin() {
        boolean isPin = teamFeedItem.isPinned();
        BaseActivity baseActivity = (BaseActivity) GuiUtil.scanForActivity(getContext());
        Invoker.invoke(new Task<Void, TeamFeedItem>() {
            @Override
            public TeamFeedItem operate(Void... voids) throws Exception {
                ITeamFeedService service = ServiceFactory.get(ITeamFeedService.class);
                int postId = teamFeedItem.getId();
                if (isPin)
                    service.unpinPost(postId);
                else
                    service.pinPost(postId);
                return null;
            }

            @Override
            public void updateUI(TeamFeedItem data) {
                teamFeedItem.setPinned(!isPin);
                // Refreshes the pin icon; with no toolbar the null menu makes invalidatePinStatus
                // ask the activity to rebuild its options menu instead.
                invalidatePinStatus(toolbar == null ? null : toolbar.getMenu());
                MessageEvent event = new MessageEvent("team_feed_item_pin_changed");
                event.setExtraData(teamFeedItem);
                EventBus.getDefault().post(event);
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("team_feed", "pin_post", isPin ? "unpin" : "pin");

            }
        }, baseActivity.getDefaultProgressWatcher(isPin ? "Unpin post..." : "Pin post..."));
    }

    /**
     * Scrolls the outer scroll view so the media row at pos is in view. The target offset is the
     * visible description height plus the heights of all rows before pos. Rows without a view
     * holder are skipped and add nothing, so the offset can come out short when rows are not
     * attached.
     */
    private void scrollToMediaItemView(int pos) {
        if (nestedScrollView == null)
            return;
        // The description only counts when shown, with its measured height used when layout has
        // not yet given it a height.
        int titleSize = descriptionTextView.isShown() ? (descriptionTextView.getHeight() == 0 ? descriptionTextView.getMeasuredHeight()
                : descriptionTextView.getHeight()) : 0;
        LogUtil.d("Title height: " + titleSize);
        int moveToY = 0;

        int itemHeight = 0;
        for (int i = 0; i <= pos; i++) {
            final RecyclerView.ViewHolder viewHolder = feedItemMediaListView.findViewHolderForLayoutPosition(i);
            if (viewHolder == null)
                continue;
            int viewHeight = viewHolder.itemView.getHeight();
            if (viewHeight == 0)
                viewHeight = viewHolder.itemView.getMeasuredHeight();
            // When a row reports no height at all, it is measured on the spot so its height can
            // still be added.
            if (viewHeight == 0) {
                viewHolder.itemView.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.AT_MOST));
                viewHeight = viewHolder.itemView.getMeasuredHeight();
            }

            LogUtil.d("Item at " + i + " height: " + viewHeight);
            // Rows before pos add to the offset; the row at pos only supplies its own height for
            // centering.
            if (i < pos)
                moveToY += viewHeight;
            else
                itemHeight = viewHeight;
        }

        moveToY += titleSize;
        final int scrollY = moveToY;
        LogUtil.d("Nested Scroll to --> " + moveToY + " item height " + itemHeight);
        final int finalItemHeight = itemHeight;
        final int finalTitleSize = titleSize;
        // Posted so the viewport height is read after layout. If the target row fits below the
        // description, the scroll is pulled back by half the spare space to center it. Example:
        // title 100, rows 300 and 400 before pos 2, target 200, viewport 1000 gives offset 800;
        // 200 fits in 900, so move = 800 - (1000 - 100 - 200) / 2 = 450.
        nestedScrollView.post(new Runnable() {
            @Override
            public void run() {
                int viewPortHeight = nestedScrollView.getHeight();
                LogUtil.d("Nested Scroll: View port height: " + viewPortHeight);
                int move = scrollY;
                LogUtil.d("Move to " + move);
                if (finalItemHeight <= (viewPortHeight - finalTitleSize)) {
                    move = move - (viewPortHeight - finalTitleSize - finalItemHeight) / 2;
                }
                // In detail mode the app bar is collapsed before scrolling.
                if (appBarLayout != null)
                    appBarLayout.setExpanded(false, true);
                nestedScrollView.smoothScrollTo(0, move);
                LogUtil.d("Nested Scroll: scroll to " + move);

            }
        });
    }

    /**
     * Sends the whole item to the server as an update. Non-editable items return at once without
     * calling resultReceiver. On error the receiver gets null, which callers use as an undo
     * signal; on success it gets the server's result.
     */
    public static void saveFeedItem(Context context, TeamFeedItem teamFeedItem, IHandler<TeamFeedItem> resultReceiver) {
        if (!teamFeedItem.isEditable())
            return;
        IProgressWatcher progressWatcher = ((BaseActivity) GuiUtil.scanForActivity(context)).getDefaultProgressWatcher("Updating post...");
        Invoker.invoke(new Task<Void, TeamFeedItem>() {
            @Override
            public TeamFeedItem operate(Void... voids) throws Exception {
                return ServiceFactory.get(ITeamFeedService.class).updatePost(teamFeedItem.getId(), teamFeedItem);
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (resultReceiver != null)
                    resultReceiver.handle(null);
                // A conflict shows its own error dialog and is marked handled; other errors go to
                // the default task handling.
                if (ex instanceof ConflictException) {
                    GuiUtil.showErrorDialog(context, "Update post failed!");
                    return true;
                }
                return super.handleErrorInUI(ex);

            }

            @Override
            public void updateUI(TeamFeedItem data) {
                if (resultReceiver != null)
                    resultReceiver.handle(data);
                // The updated event carries the local item, not the object returned by the server.
                MessageEvent event = new MessageEvent(TEAMFEED_ITEM_UPDATED);
                event.setExtraData(teamFeedItem);
                EventBus.getDefault().post(event);
            }

            // Overrides the task timeout with 0.
            @Override
            public long getTimeoutMs() {
                return 0;
            }
        }, progressWatcher);
    }

    /**
     * Builds a listener that edits the item's content list in place and saves the whole post after
     * each change.
     */
    public static IContentItemEditListener getContentItemEditListener(Context context, TeamFeedItem teamFeedItem) {
        return new IContentItemEditListener() {
            @Override
            public void onDeleteRequested(ContentItemBaseModel item) {
                List<ContentItemBaseModel> contentItems = teamFeedItem == null ? null : teamFeedItem.getContentItems();
                // Ignores deletes when there is no item or content list, or when the model is not
                // in the list.
                if (teamFeedItem == null || contentItems == null || !contentItems.contains(item))
                    return;

                // The index is kept so a failed save can put the item back where it was: deleting
                // B from [A, B, C] leaves [A, C], and a null result re-adds B at index 1 to give
                // [A, B, C]. For a non-editable item saveFeedItem never calls back, so the local
                // removal stays.
                int pos = contentItems.indexOf(item);
                contentItems.remove(item);
                saveFeedItem(context, teamFeedItem, new IHandler<TeamFeedItem>() {
                    @Override
                    public void handle(TeamFeedItem data) {
                        if (data == null) { //error, undo
                            contentItems.add(pos, item);
                        }
                    }
                });
            }

            @Override
            public void onItemUpdated(ContentItemBaseModel item) {
                saveFeedItem(context, teamFeedItem, null);
            }
        };
    }

    /**
     * Does nothing until init has supplied an item. The more panel is hidden first and shown again
     * only when more than one roster or location id exists.
     */
    protected void bindData() {
        if (teamFeedItem == null)
            return;

        publicLabel.setVisibility(teamFeedItem.isPublic() ? VISIBLE : GONE);

        morePanel.setVisibility(GONE);

        upTimeTextView.setText(Utils.getRelativeTimeString(teamFeedItem.getPostedDate()));

        // Only the available roster and location ids are used here; the first of each is shown and
        // the rest are counted in the more panel.
        Integer[] rosterIds = teamFeedItem.getRosterGroupAvailableIds();
        Integer[] locationIds = teamFeedItem.getLocationAvailableIds();
        Roster roster = null;
        Location loc = null;
        boolean isAvailableRoster = !ArrayUtils.isEmpty(rosterIds);
        boolean isAvailableLocation = !ArrayUtils.isEmpty(locationIds);

        // With no roster or location targeting, the roster/location strip is hidden and the team
        // label shows for non-public posts.
        if (!isAvailableLocation && !isAvailableRoster) {
            rosterAndLocationView.setVisibility(GONE);
            teamLabelView.setVisibility(teamFeedItem.isPublic() ? GONE : VISIBLE);
        } else {
            teamLabelView.setVisibility(GONE);
            if (isAvailableRoster) {
                int rosterId = rosterIds[0];
                // An unknown roster id leaves roster null, which hides the roster panel; a post
                // with no roster ids instead shows the all-rosters state.
                roster = LocalDataManager.getInstance().getRosterById(rosterId);
                rosterTextView.setRoster(roster);
            } else {
                rosterTextView.setAllRosterEnabled();
            }
            rosterPanel.setVisibility(roster == null && isAvailableRoster ? GONE : VISIBLE);

            // Location works the same way: no location ids shows the all-locations label, and a
            // panel is hidden only when an id was given but not resolved.
            if (isAvailableLocation) {
                long locId = locationIds[0];
                loc = CacheDataManager.getSelectOptions().getLocationById((int) locId).toLocation();
                locationTextView.setText(loc == null ? "" : loc.getName().trim());
            } else {
                locationTextView.setText(getResources().getString(R.string.label_feed_all_locations));
            }
            locationPanel.setVisibility(loc == null && isAvailableLocation ? GONE : VISIBLE);

            boolean showRoster = !ArrayUtils.isEmpty(rosterIds) && rosterIds.length > 1;
            boolean showLocations = !ArrayUtils.isEmpty(locationIds) && locationIds.length > 1;

            boolean showMorePanel = showRoster || showLocations;
            morePanel.setVisibility(showMorePanel ? VISIBLE : GONE);

            // Exactly one visible panel gives onlyOneVisible, both give allVisible, so the strip
            // stays visible whenever at least one panel shows.
            boolean onlyOneVisible = (locationPanel.getVisibility() == VISIBLE
                    && rosterPanel.getVisibility() != VISIBLE)
                    || (rosterPanel.getVisibility() == VISIBLE
                    && locationPanel.getVisibility() != VISIBLE);
            boolean allVisible = rosterPanel.getVisibility() == VISIBLE
                    && locationPanel.getVisibility() == VISIBLE;

            rosterAndLocationView.setVisibility(onlyOneVisible || allVisible ? VISIBLE : GONE);

            // Both panels are reset to equal weights with zero width before any further sizing;
            // invalidateMaxWidthForLocationAndRoster may later change this.
            LinearLayout.LayoutParams locPanelLayoutParams = (LinearLayout.LayoutParams) locationPanel.getLayoutParams();
            locPanelLayoutParams.weight = 1;
            locPanelLayoutParams.width = 0;

            LinearLayout.LayoutParams rosterPanelLayoutParams = (LinearLayout.LayoutParams) rosterPanel.getLayoutParams();
            rosterPanelLayoutParams.weight = 1;
            rosterPanelLayoutParams.width = 0;

            LogUtil.d("has more action " + showMorePanel);
            // Without a more panel, a single visible panel takes the full width.
            if (!showMorePanel) {
                if (onlyOneVisible) {
                    if (rosterPanel.getVisibility() == VISIBLE) {
                        rosterPanelLayoutParams.width = LayoutParams.MATCH_PARENT;
                    } else {
                        locPanelLayoutParams.width = LayoutParams.MATCH_PARENT;
                    }
                }
            } else {
                morePanel.setOnClickListener(moreClickListener);

                // Counts ids beyond the first one shown. Example: roster ids [3, 7, 9] with roster
                // 3 found and location ids [5, 6] give 2 + 1 = 3, shown as "3 more" in a fixed
                // font color.
                int moreCount = (isAvailableRoster && roster != null ? rosterIds.length - 1 : 0) +
                        (isAvailableLocation || loc != null ? locationIds.length - 1 : 0);
                String moreDisplayText = String.format("<font color='#5293C0'>%d %s</font>", moreCount, "more");
                // The flag-taking Html.fromHtml exists from API 24; older versions use the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    moreTextView.setText(Html.fromHtml(moreDisplayText, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    moreTextView.setText(Html.fromHtml(moreDisplayText));
                }
            }

        }
        AccountInfo userInfo = teamFeedItem.getPostedBy();

        UIUtil.setTextInto(this, R.id.tfListItemTitle, userInfo == null ? "" : userInfo.getFullName());
        // Truncation width comes from the laid-out width, then widthHint, then the measured width.
        int viewWidth = getWidth();
        if (viewWidth <= 0) {
            viewWidth = widthHint;
            if (viewWidth <= 0)
                viewWidth = getMeasuredWidth();
        }


        if (TextUtils.isEmpty(teamFeedItem.getDescription())) {
            descriptionTextView.setVisibility(GONE);
        } else {
            descriptionTextView.setVisibility(VISIBLE);
            // Brief mode limits the description to 5 lines at that width with a "Continue reading"
            // link; tapping it sets the full text, and hashtag spans are reapplied because setText
            // replaces earlier spans.
            if (useBriefMode) {
                UIUtil.setTextWithLengthLimitation(descriptionTextView, teamFeedItem.getDescription(), viewWidth, 5,
                        "Continue reading", ContextCompat.getColor(getContext(), R.color.link_color), new Runnable() {
                            @Override
                            public void run() {
                                descriptionTextView.setText(teamFeedItem.getDescription());
                                CommonUtil.includeHashTagToTextView(descriptionTextView, "TwitterSource");
                            }
                        });
                CommonUtil.includeHashTagToTextView(descriptionTextView, "TwitterSource");
            } else {
                descriptionTextView.setText(teamFeedItem.getDescription());
                CommonUtil.includeHashTagToTextView(descriptionTextView, "TwitterSource");
            }
        }
        int avatarSize = getResources().getDimensionPixelSize(R.dimen.teamfeed_item_avatar_size);
        ((ImageGroupView) findViewById(R.id.tfAvatarImageGroupView)).setUrl(
                userInfo == null ? "" : URLConfiguration.Companion.getAvatarUrlById(userInfo.getId(), avatarSize, avatarSize), R.color.teamfeed_list_media_bg);
        // The mode is passed to the media list before its items are set.
        feedItemMediaListView.setUseBriefMode(useBriefMode);

        if (useBriefMode) {
            feedItemMediaListView.setItems(teamFeedItem.getCachedContentItemGroups());
        } else {
            // Caption editing and the save-on-edit listener are attached only for editable posts
            // in detail mode.
            if(teamFeedItem.isEditable()) {
                feedItemMediaListView.setAllowCaptionEdit(true);
                feedItemMediaListView.setEditEventListener(getContentItemEditListener(getContext(), teamFeedItem));
            }

            List<ContentItemGroup> contentItemGroups = new ArrayList<>();
            int pos = 0;
            // topIdx is the index of the first content item equal to showDetailModel; for items
            // [A, B, C] with B selected it is 1 and becomes the pending scroll target.
            Integer topIdx = null;
            for (ContentItemBaseModel model : teamFeedItem.getContentItems()) {
                boolean isSelect = showDetailModel != null && showDetailModel.equals(model);
                if (topIdx == null && isSelect)
                    topIdx = pos;
                contentItemGroups.add(new ContentItemGroup(model));
                pos++;
            }
            feedItemMediaListView.setItems(contentItemGroups);
            if (topIdx != null) {
                LogUtil.d("Move to index " + topIdx);
                scrollImpl(topIdx);
            }
        }
        // The media list is hidden when it ends up empty.
        feedItemMediaListView.setVisibility(feedItemMediaListView.getItemCount() > 0 ? VISIBLE : GONE);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The strip is placed right of the team label if visible, otherwise right of the public
        // label, and -1 when neither shows. The new RelativeLayout params replace any earlier
        // ones.
        int anchorRuleId = -1;
        if (teamLabelView.getVisibility() == VISIBLE) {
            anchorRuleId = R.id.tfTeamLabel;
        } else if (publicLabel.getVisibility() == VISIBLE) {
            anchorRuleId = R.id.tfTeamPublic;
        }
        params.addRule(RelativeLayout.RIGHT_OF, anchorRuleId);
        rosterAndLocationView.setLayoutParams(params);

        // The size listener is attached only while the strip is visible, and the first width fit
        // is posted so it runs after layout.
        if (rosterAndLocationView instanceof ISizeChangeAwareView) {
            ((ISizeChangeAwareView) rosterAndLocationView).setSizeChangeListener(rosterAndLocationView.getVisibility() == VISIBLE ? sizeChangeListener : null);
            if(rosterAndLocationView.getVisibility() == VISIBLE) {
                post(() -> {
                    invalidateMaxWidthForLocationAndRoster();
                });
            }
        }
        Toolbar toolbar = getToolbar();

        // The more menu, which holds the edit actions, is shown only for editable posts.
        MenuItem moreMenu = toolbar == null ? null : toolbar.getMenu().findItem(R.id.action_menu_more);
        if (moreMenu != null)
            moreMenu.setVisible(teamFeedItem.isEditable());

        invalidatePinStatus(toolbar == null ? null : toolbar.getMenu());
    }

    /**
     * Hides the soft keyboard and posts the popover to the next frame.
     */
    View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UIUtil.hideSoftKeyboard(UIUtil.scanForActivity(getContext()));
            TeamFeedItemView.this.post(() -> showMorePopover());
        }

        // Fills the popover from all roster and location ids of the post, not only the available
        // ones bindData used, and skips ids that do not resolve locally.
        private void showMorePopover() {
            RosterAndLocationView rosterAndLocationView = new RosterAndLocationView(getContext());
            ModernListView<Roster> rosterModernListView = rosterAndLocationView.getRosterModernListView();
            ModernListView<Location> locationModernListView = rosterAndLocationView.getLocationModernListView();
            rosterAndLocationView.setDecorator(getPopoverItemDecorator(rosterAndLocationView));
            Integer[] rosterIds = teamFeedItem == null ? null : teamFeedItem.getRosterGroupIds();
            List<Roster> rosters = new ArrayList<>();
            if (rosterIds != null) {
                for (int i = 0; i < rosterIds.length; i++) {
                    int id = rosterIds[i];
                    Roster roster = LocalDataManager.getInstance().getRosterById(id);
                    if (roster != null)
                        rosters.add(roster);
                }
            }
            rosterModernListView.setItems(rosters);

            Integer[] locIds = teamFeedItem == null ? null : teamFeedItem.getLocationIds();
            List<Location> locations = new ArrayList<>();
            if (locIds != null) {
                for (int i = 0; i < locIds.length; i++) {
                    long id = locIds[i];
                    Location loc = LocalDataManager.getInstance().getLocationById(id);
                    if (loc != null)
                        locations.add(loc);
                }
            }
            locationModernListView.setItems(locations);

            MsPopoverView.showPopup(moreTextView,
                    rosterAndLocationView, moreArrowView, 0, 0.7f);
        }


    };

    /**
     * Decides between wrap-content and weighted widths for the two panels so they fit beside the
     * more panel. It is called only after bindData has set teamFeedItem, via a post or the size
     * listener.
     */
    protected void invalidateMaxWidthForLocationAndRoster() {
        int maxWidth = rosterAndLocationView.getWidth();
        LinearLayout.LayoutParams rosterPanelParams = (LinearLayout.LayoutParams) rosterPanel.getLayoutParams();
        LinearLayout.LayoutParams locationPanelParams = (LinearLayout.LayoutParams) locationPanel.getLayoutParams();

        int moreViewWidth = GuiUtil.tryGetWidth(morePanel);
        int rosterWidth = GuiUtil.tryGetWidth(rosterPanel);
        int locationWidth = GuiUtil.tryGetWidth(locationPanel);

        LogUtil.d("Team feed " + teamFeedItem.getId() + " rw: " + rosterWidth + " lw: " + locationWidth + " mW:" + moreViewWidth + " maxWidth: " + maxWidth);
        int leftoverWidth = maxWidth;
        leftoverWidth -= (moreViewWidth);
        leftoverWidth -= rosterWidth;
        leftoverWidth -= locationWidth;

        // Example: width 600, more 80, roster 200, location 250 leaves 70, so both panels wrap
        // their content.
        if (leftoverWidth > 0) {
            LogUtil.d("Team feed " + teamFeedItem.getId() + " Enough width for views");
            rosterPanelParams.width = LayoutParams.WRAP_CONTENT;
            rosterPanelParams.weight = 0;
            locationPanelParams.width = LayoutParams.WRAP_CONTENT;
            locationPanelParams.weight = 0;
        } else {
            // If roster alone fits beside the more panel it wraps. With location 350 in the
            // example above, 600 - 80 - 200 = 320 is too small, so location takes the remaining
            // weight and a visible location panel trims 26dp from roster.
            if (rosterWidth < (maxWidth - moreViewWidth)) {
                LogUtil.d("Team feed " + teamFeedItem.getId() + " make wrap content for roster view");
                //still enough width after roster view wrap_content
                rosterPanelParams.width = LayoutParams.WRAP_CONTENT;
                rosterPanelParams.weight = 0;

                if((maxWidth - moreViewWidth - rosterWidth) > locationWidth) {
                    //no need more view tag
                    locationPanelParams.width = locationWidth;
                    // When location fits, it gets its exact width; a zero width gets weight 1 so
                    // the panel is not collapsed to nothing.
                    locationPanelParams.weight = locationWidth == 0 ? 1 : 0;
                } else {
                    if(locationPanel.getVisibility() == VISIBLE)
                        rosterPanelParams.width = (int)(rosterWidth - UIHelper.dpToPixel(26));
                    locationPanelParams.width = 0;
                    locationPanelParams.weight = 1;
                }

            } else {
                // When roster alone is too wide, both panels fall back to equal shares.
                locationPanelParams.weight = 1;
                locationPanelParams.width = 0;
                rosterPanelParams.weight = 1;
                rosterPanelParams.width = 0;
            }
        }

        locationPanel.setLayoutParams(locationPanelParams);
        rosterPanel.setLayoutParams(rosterPanelParams);
    }

    /**
     * Subclass hook for the popover item decorator; the default is none.
     */
    protected RosterAndLocationView.IListItemDecorator getPopoverItemDecorator(View popoverContainer) {
        return null;
    }

    /**
     * Recomputes panel widths only for a positive new width.
     */
    protected ISizeChangeListener sizeChangeListener = new ISizeChangeListener() {
        @Override
        public void onSizeChanged(int i, int i1, int i2, int i3) {
            LogUtil.d("Team feed  roster and location view changed size w: " + i + " , h: " + i1);
            if(i > 0) {
                invalidateMaxWidthForLocationAndRoster();
            }
        }
    };

    /**
     * With neither toolbar nor menu, the activity's options menu is invalidated instead. The pin
     * item is hidden when no item is bound; otherwise its icon is blue when pinned, and when
     * unpinned gray in brief mode or white in detail mode.
     */
    public void invalidatePinStatus(Menu menu) {
        if(toolbar == null && menu == null) {
            ActivityCompat.invalidateOptionsMenu(GuiUtil.scanForActivity(getContext()));
            return;
        }
        if (menu == null)
            return;
        MenuItem item = menu.findItem(R.id.action_menu_pin);
        if (item == null)
            return;

        if (teamFeedItem == null) {
            item.setVisible(false);
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_pin_white_24dp);
        item.setIcon(DrawableHelper.changeDrawableColor(getContext(),
                drawable, ContextCompat.getColor(getContext(),
                        teamFeedItem.isPinned() ? R.color.primary_blue :
                                (useBriefMode ? R.color.gray_disable : R.color.white))));
    }

    /**
     * Pending scroll target set by scrollImpl and cleared after the delayed scroll; null means
     * none.
     */
    Integer moveToPos = null;

    protected void scrollImpl(final int pos) {
        moveToPos = pos;
    }

    /**
     * Public entry for refreshing the pin icon after the pin state changed elsewhere.
     */
    public void pinStatusChanged() {
        Toolbar toolBar = toolbar;
        invalidatePinStatus(toolBar == null ? null : toolBar.getMenu());
    }

    /**
     * Can be called again with a new item to rebind the same inflated views.
     */
    public void init(TeamFeedItem teamFeedItem) {
        this.teamFeedItem = teamFeedItem;
        bindData();
    }

    /**
     * Read by bindData, so set it before init.
     */
    public void setWidthHint(int widthHint) {
        this.widthHint = widthHint;
    }

    /**
     * Opens the edit fragment for this post, passing force_share_mode for the share action; the
     * hosting activity must be a MainActivity.
     */
    private void showEditFeed(boolean isForceShare) {

        EditTeamFeedFragment editView = new EditTeamFeedFragment(teamFeedItem, false);
        Bundle params = new Bundle();
        params.putBoolean("force_share_mode", isForceShare);
        MainActivity activity = (MainActivity) GuiUtil.scanForActivity(getContext());
        activity.openFragment(params, editView, true,
                activity.createMenuItem(UIHelper.getResourceString(R.string.title_menu_social_feeds), Constants.MENU_ITEMS.TEAM_FEEDS));
    }

    /**
     * The interact handler, if set, is told about every menu id first. Edit, pin and share then
     * return true, and every other id, delete included, returns false.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        UIUtil.hideSoftKeyboard(UIUtil.scanForActivity(getContext()));
        if (_interactHandler != null) {
            _interactHandler.onTeamFeedClick(item.getItemId());
        }
        if (item.getItemId() == R.id.action_menu_edit) {
            showEditFeed(false);
            return true;
        } else if (item.getItemId() == R.id.action_menu_pin) {
            pinOrUnpin();
            return true;
        } else if (item.getItemId() == R.id.action_menu_share) {
            showEditFeed(true);
            return true;
        } else if (item.getItemId() == R.id.action_menu_delete) {
            deletePost();
        }

        return false;
    }

    protected void setHideView(View view, boolean isHide) {
        view.setVisibility(isHide ? GONE : VISIBLE);
    }

    /**
     * True only for a non-public post with no roster ids and no location ids. It uses the full id
     * lists, not the available ids bindData uses.
     */
    protected boolean isFeedShareToTeam() {
        boolean isAvailableLocation = !ArrayUtils.isEmpty(teamFeedItem.getLocationIds());
        boolean isAvailableRoster = !ArrayUtils.isEmpty(teamFeedItem.getRosterGroupIds());
        boolean shareToTeam = !teamFeedItem.isPublic() && !isAvailableRoster && !isAvailableLocation;
        return shareToTeam;

    }

    /**
     * Optional observer of menu clicks; null means no callback.
     */
    private TeamFeedViewInteractListener _interactHandler;

    public void setInteractHandler(TeamFeedViewInteractListener interactHandler) {
        this._interactHandler = interactHandler;
    }

    /**
     * Receives the id of each clicked toolbar menu item before this view acts on it.
     */
    public interface TeamFeedViewInteractListener {
        void onTeamFeedClick(int menuId);
    }
}
