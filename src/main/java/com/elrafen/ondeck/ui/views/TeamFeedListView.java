/*
 * Shows team feed items in a lazily loaded list, binding each one into a TeamFeedItemView holder.
 * The empty state depends on the saved filter, the pinned-post mode, the user role and the module.
 * An inner scroll listener records when each item enters the viewport and queues one impression
 * for it after 750 ms of continuous visibility. A background thread sends the queued impressions
 * to analytics at most once per second. Content changes (reset, setItems, appendToTop, an empty
 * load) restart tracking, and detach/attach stop and restart the sender thread. Static helpers
 * group content items into media groups and preload preview images at the sizes the media grid
 * layout will use.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.camera.Size;
import com.elrafen.mainset.iiterface.MediaItemClickListener;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemGroup;
import com.elrafen.mainset.model.ContentItemType;
import com.elrafen.mainset.model.ContentItemWithPreviewModel;
import com.elrafen.mainset.model.PhotoContentItemModel;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.PracticeContentItemModel;
import com.elrafen.mainset.model.ScrapbookExtras;
import com.elrafen.mainset.model.VideoContentItemModel;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.content.IRenderContext;
import com.elrafen.mainset.ui.views.content.MediaGridContentItemView;
import com.elrafen.mainset.ui.views.editor.teamfeed.TeamFeedItemFragment;
import com.elrafen.mainset.ui.views.editor.teamfeed.TeamFeedItemView;
import com.elrafen.mainset.util.ColorUtils;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.TeamFeedItem;
import com.elrafen.ondeck.ui.fragments.TeamFeedsFragment;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.iinterface.Loader;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class TeamFeedListView extends ModernListView<TeamFeedItem> {

    /**
     * Receives a tap on a media group that is not a single photo or video, together with the
     * tapped model and its owning feed item.
     */
    public interface ITeamFeedItemDetailListener {
        void openItemDetail(TeamFeedItem data, ContentItemBaseModel contentItem);
    }

    /**
     * Event name posted on the default EventBus when the reset-filter button in the filtered empty
     * view is tapped.
     */
    public static final String TEAM_FEED_RESET_FILTER = "TeamFeedResetFilter";
    private ITeamFeedItemDetailListener itemDetailListener;

    public void setItemDetailListener(ITeamFeedItemDetailListener itemDetailListener) {
        this.itemDetailListener = itemDetailListener;
    }
    /**
     * Extra key under which each ContentItemGroup stores its owning feed item; distributeNodes
     * writes it and mediaItemClickListener reads it back.
     */
    public static final String DATA = "data";
    public static final int MAX_WIDTH_ON_TABLET = 450;

    public TeamFeedListView(Context context) {
        super(context);
        initView();
    }

    public TeamFeedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TeamFeedListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Only affects the empty-state text: pinned mode shows a fixed "no pinned post" message
     * instead of the role-based ones.
     */
    private boolean showPinnedPost = false;
    public void setShowPinnedPost(boolean _showPinnedPost) {
        this.showPinnedPost = _showPinnedPost;
    }

    @Override
    protected boolean supportLazyLoad() {
        return true;
    }

    /**
     * Supplies the filter-specific empty layout only when the loader is a TeamFeedLoader with a
     * saved filter; in every other case it returns null.
     */
    @Override
    protected RecyclerView.ViewHolder getEmptyViewHolder() {
        Loader<TeamFeedItem> loader = getLoader();
        if (loader != null && loader instanceof TeamFeedsFragment.TeamFeedLoader) {
            if (((TeamFeedsFragment.TeamFeedLoader) loader).getTeamFeedParam().getSavedFilter() == null) {
                return null;
            }
            // The holder's init routes the inflated layout through setupEmptyView, whose
            // non-TextView branch wires the reset-filter button.
            return new SimpleViewHolder<TeamFeedItem>(getContext(), R.layout.teamfeed_no_result_view_when_apply_filter) {
                @Override
                public void init(TeamFeedItem data) {
                    setupEmptyView(itemView);
                }
            };
        }
        return null;
    }

    @Override
    protected boolean showEmptyView() {
        return true;
    }

    @Override
    protected void setupEmptyView(View emptyView) {
        super.setupEmptyView(emptyView);
        // A TextView empty view gets a styled message; any other view is treated as the
        // filtered-result layout.
        if (emptyView instanceof TextView) {
            TextView emptyTextView = ((TextView) emptyView);
            TextViewCompat.setTextAppearance(emptyTextView, androidx.appcompat.R.style.TextAppearance_AppCompat_Medium);
            emptyTextView.setTypeface(UIHelper.defaultAppRegularFont, Typeface.BOLD);
            emptyTextView.setGravity(Gravity.CENTER);
            int padding = (int)UIHelper.dpToPixel(10);
            emptyTextView.setPadding(padding, padding, padding, padding);
            // Text is chosen in priority order: pinned mode, then the non-NAA HTML message, then
            // the plain NAA message.
            String emptyContent = "";
            if (showPinnedPost) {
                emptyContent = "There’s no post has been pinned.";
            } else {
                if (!CacheDataManager.isNAAUser()) {
                    String htmlStrFormat;
                    // Outside the SeStudio module a second paragraph adds "Learn More" in the
                    // primary blue color; inside it, the same format gets empty color and text, so
                    // only the message paragraph has content.
                    if (!Constants.isSeStudioModule()) {
                        htmlStrFormat = "<p>%s</p> <p><font color=\"%s\">%s</font></p>";
                        String primaryBlue = "#" + ColorUtils.hexColorFromColorId(getContext(), R.color.primary_blue);
                        emptyContent = String.format(htmlStrFormat, UIHelper.getResourceString(R.string.message_admin_no_post_for_team_feed), primaryBlue, "Learn More");
                    } else {
                        htmlStrFormat = "<p>%s</p> <p><font color=\"%s\">%s</font></p>";
                        emptyContent = String.format(htmlStrFormat, UIHelper.getResourceString(R.string.message_admin_no_post_for_team_feed), "", "");
                    }

                    // The two-argument Html.fromHtml overload exists only from API 24; older
                    // devices use the single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        emptyTextView.setText(Html.fromHtml(emptyContent, Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        emptyTextView.setText(Html.fromHtml(emptyContent));
                    }
                    // The help link is clickable only outside the SeStudio module, matching the
                    // "Learn More" line that is only shown there.
                    if (!Constants.isSeStudioModule()) {

                        emptyTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String targetUrl = "http://help.example/team-feed-and-scrapbook";
                                if(TextUtils.isEmpty(targetUrl)){
                                    return;
                                }
                                UIHelper.openWebLink(getContext(), targetUrl, null, null, null, false);
                            }
                        });
                    }
                    // Returning here keeps the plain setText below from overwriting the HTML text
                    // just set.
                    return;
                }
                emptyContent = UIHelper.getResourceString(R.string.message_naa_no_post_for_team_feed);
            }
            emptyTextView.setText(emptyContent);
        } else {
            LogUtil.d("Setup empty view... when use filter");
            Loader<TeamFeedItem> loader = getLoader();
            if (loader != null && loader instanceof TeamFeedsFragment.TeamFeedLoader) {
                ((TeamFeedsFragment.TeamFeedLoader) loader).getTeamFeedParam().getSavedFilter();
            }

            // The button is optional in the layout; when present it only posts
            // TEAM_FEED_RESET_FILTER, leaving the actual reset to whatever subscribes to that
            // event.
            Button resetFilterBtn = (Button)emptyView.findViewById(R.id.reset_filter_btn);
            if (resetFilterBtn != null) {
                resetFilterBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(new MessageEvent(TEAM_FEED_RESET_FILTER));
                    }
                });
            }
        }
    }

    public boolean isShowingPinnedPost() {
        return showPinnedPost;
    }

    @Override
    protected int getLoadNextPosition() {
        // The next page is requested once the list reaches five items before its end; for example,
        // with 20 items loading starts at position 15, and with fewer than 5 items at position 0.
        return Math.max(0, getItemCount() - 5);
    }

    @Override
    protected void onLoadDone(int newItemCount) {
        super.onLoadDone(newItemCount);

        // An empty result never triggers a scroll change, so tracking is reset explicitly after
        // 100 ms to drop entries for items that are no longer listed.
        if (getItemCount() == 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    impressionCheckingListener.reset("loadDone");
                }
            }, 100);
        }
    }

    /**
     * Created in initView from every constructor, so it is non-null once construction finishes;
     * creating it also starts its sender thread.
     */
    private ImpressionCheckingListener impressionCheckingListener = null;

    private void initView() {
        impressionCheckingListener = new ImpressionCheckingListener();
        addOnScrollListener(impressionCheckingListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first attach relies on the thread started when the listener was built; a new sender
        // is started only after a detach has set destroyed.
        if (impressionCheckingListener.destroyed) {
            impressionCheckingListener.destroyed = false;
            impressionCheckingListener.startSender();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The sender loop sees this flag within its one-second sleep and ends its thread.
        impressionCheckingListener.destroyed = true;
        super.onDetachedFromWindow();
    }

    /**
     * A view-less render context used to run a media grid layout off-screen: render reports each
     * cell's size back through setItemRenderResult, and the sizes are kept by model index.
     */
    private static class PreloaderRenderContext implements IRenderContext {
        int width;
        int height;
        int spacing;
        List<ContentItemWithPreviewModel> models;
        Map<Integer, Size> bitmapWidthMap = new HashMap<>();

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public int getSpacing() {
            return spacing;
        }

        @Override
        public void setItemRenderResult(int index, int x, int y, int width, int height) {
            // Cells whose index has no model are ignored, so every key in bitmapWidthMap is a
            // valid index into models.
            if (models == null || index >= models.size()) return;
            bitmapWidthMap.put(index, new Size(width, height));
        }

        @Override
        public MediaGridContentItemView getContainerView() {
            return null;
        }

        @Override
        public boolean isInEditMode() {
            return false;
        }
    }

    /**
     * Warms the image cache for the given items, using the feed width to predict rendered sizes.
     * It does nothing for null or empty items or a zero width, and skips feed items without cached
     * content groups.
     */
    public static void preloadImages(Context context, Collection<TeamFeedItem> items, int width) {
        if (items == null || items.size() == 0 || width == 0) return;
        ImageLoader imageLoader = CoreAppService.getInstance().getImageLoader();
        for (TeamFeedItem feedItemData : items) {
            List<ContentItemGroup> contentItemGroups = feedItemData.getCachedContentItemGroups();
            if (contentItemGroups == null) continue;
            for (ContentItemGroup contentItemGroup : contentItemGroups) {
                // The group's first item decides how it is handled; the cast below requires every
                // item in a preview group to be a ContentItemWithPreviewModel, which is how
                // distributeNodes builds such groups.
                if (contentItemGroup.first() instanceof ContentItemWithPreviewModel) {
                    List<ContentItemWithPreviewModel> models = new ArrayList<>();
                    for (ContentItemBaseModel contentItemBaseModel : contentItemGroup.getItems()) {
                        models.add((ContentItemWithPreviewModel) contentItemBaseModel);
                    }

                    PreloaderRenderContext context1 = new PreloaderRenderContext();
                    context1.models = models;
                    context1.width = width;
                    context1.spacing = context.getResources().getDimensionPixelSize(R.dimen.teamfeed_item_media_list_item_gap);
                    MediaGridContentItemView.LayoutSpec layoutSpec = MediaGridContentItemView.findLayoutSpec(models);

                    // The layout height is computed from the first model before rendering, because
                    // render needs both the width and the height of the grid.
                    int height = layoutSpec.height(context1, width, models.get(0));
                    context1.height = height;
                    layoutSpec.getLayout().render(0, 0, context1.getWidth(), context1.getHeight(), context1);

                    for (Integer index : context1.bitmapWidthMap.keySet()) {
                        Size bitmapSize = context1.bitmapWidthMap.get(index);
                        ContentItemWithPreviewModel model = models.get(index);
                        String baseURL = model.getBitmapURL();
                        // The smaller of the two scale factors makes the target cover the cell in
                        // both directions; for example, a 2000x1000 image in a 400x400 cell gives
                        // ratios 5 and 2.5, so 2.5 is used and the target is 800x400.
                        float ratio = Math.min((float) model.getWidth() / (float) bitmapSize.getWidth(), (float) model.getHeight() / (float) bitmapSize.getHeight());
                        int targetWidth = Math.round(model.getWidth() / ratio);
                        int targetHeight = Math.round(model.getHeight() / ratio);
                        imageLoader.preLoad(GuiUtil.generateWidthBasedURL(baseURL, targetWidth), targetWidth, targetHeight);
                    }
                } else if (contentItemGroup.first() instanceof PracticeContentItemModel) {
                    Practice practice =((PracticeContentItemModel) contentItemGroup.first()).getContent();
                    ScrapbookExtras scrapbookExtras = practice.getScrapbookExtras();
                    if (practice.getScrapbookPreviewUrl() != null && scrapbookExtras != null) {
                        // Practice previews are scaled so their width equals the feed width; for
                        // example, 1200x900 extras with width 400 give ratio 3 and a 400x300
                        // target.
                        float ratio = (float) (scrapbookExtras.getWidth()) / (float) width;
                        int targetWidth = Math.round(scrapbookExtras.getWidth() / ratio);
                        int targetHeight = Math.round(scrapbookExtras.getHeight() / ratio);
                        String bitmapURL = practice.getScrapbookPreviewUrl();
                        imageLoader.preLoad(GuiUtil.generateWidthBasedURL(bitmapURL, targetWidth), targetWidth, targetHeight);
                    }
                }
            }
        }

    }

    /**
     * Every row uses the same holder type, whatever viewType is passed in.
     */
    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
        return new FeedItemViewHolder(getContext());
    }

    @Override
    protected void setupListItem(RecyclerView.ViewHolder holder, int position, TeamFeedItem item) {
        if (holder instanceof FeedItemViewHolder) {
            ((FeedItemViewHolder)holder).init(item);
        }
    }

    @Override
    protected RecyclerView.LayoutParams getListItemLayoutParams() {
        return super.getListItemLayoutParams();
    }

    /**
     * Its item view comes from the view helper by the name "TeamFeedItemView" and is cast, so that
     * name must resolve to a TeamFeedItemView. The shared media click listener is attached once
     * per holder.
     */
    private class FeedItemViewHolder extends RecyclerView.ViewHolder {
        TeamFeedItemView teamFeedItemView;
        View dividerView;
        public FeedItemViewHolder(Context context) {
            super(CoreAppService.getInstance().getTUViewHelper().getView("TeamFeedItemView", context));
            teamFeedItemView = (TeamFeedItemView)itemView;
            teamFeedItemView.getFeedItemMediaListView().setMediaItemClickListener(mediaItemClickListener);
            dividerView = teamFeedItemView.findViewById(R.id.dividerView);
        }

        public void init(TeamFeedItem data) {
            // The width hint is set before init so the item can size its content to the list's
            // current measured width.
            teamFeedItemView.setWidthHint(getMeasuredWidth());
            teamFeedItemView.init(data);

            // Media content is capped at the parent's measured height; the parent must be a
            // ViewGroup for this cast.
            teamFeedItemView.getFeedItemMediaListView().setViewportMaxHeight(((ViewGroup) (TeamFeedListView.this.getParent())).getMeasuredHeight() );
            dividerView.setVisibility(getAdapterPosition() <= getItemCount() - 1 ? VISIBLE : GONE);
        }
    }
    /**
     * Splits nodes into groups, each tagged with data under DATA. Nulls are skipped, every
     * non-preview node gets its own group in input order, and all preview nodes share one group
     * appended last. For example, [text, photo, voice, video] becomes [text], [voice], [photo,
     * video].
     */
    public static List<ContentItemGroup> distributeNodes(List<ContentItemBaseModel> nodes, Object data) {
        ContentItemGroup group = new ContentItemGroup();
        group.putExtra(DATA, data);
        List<ContentItemGroup> result = new ArrayList<>();
        for (ContentItemBaseModel node : nodes) {
            if (node == null) continue;
            if (node instanceof ContentItemWithPreviewModel) {
                group.add(node);
            } else {
                ContentItemGroup group1 = new ContentItemGroup(node);
                group1.putExtra(DATA, data);
                result.add(group1);
            }
        }
        // The shared preview group is added only when at least one preview node was found, so no
        // empty group is returned.
        if (group.getItems() != null && !group.getItems().isEmpty()) {
            result.add(group);
        }
        return result;
    }


    /**
     * A tap is handled only for MediaGridContentItemView views whose attached_object tag holds a
     * ContentItemGroup carrying its feed item under DATA; anything else is ignored.
     */
    MediaItemClickListener mediaItemClickListener = (view, model) -> {
        if (!(view instanceof MediaGridContentItemView)) return;

        Object tag = ((MediaGridContentItemView)view).getTag(R.id.attached_object);
        if (tag != null && tag instanceof ContentItemGroup) {
            ContentItemGroup group = (ContentItemGroup)tag;
            TeamFeedItem feedItem = (TeamFeedItem)group.getExtra(DATA);
            if (feedItem == null) return;
            List<ContentItemBaseModel> items = group.getItems();
            if (items == null || items.size() == 0) {
                return;
            }

            // A group with just one photo or video goes straight to theater mode; any other group
            // goes to the detail listener if one is set. The tap analytics event is sent in both
            // cases, even when no listener is set.
            if (items.size() == 1 && (items.get(0) instanceof VideoContentItemModel || items.get(0) instanceof PhotoContentItemModel)) {
                // just 1 photo or video -> always open the theatre mode
                TeamFeedItemFragment.openTheaterMode(getContext(), Arrays.asList(group), model, getMeasuredWidth(),
                        feedItem, TeamFeedItemView.getContentItemEditListener(getContext(), feedItem));
            } else if (itemDetailListener != null) {
                itemDetailListener.openItemDetail(feedItem, model);
            }
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("team_feed", "tap_thumbnail");
        }
    };

    @Override
    public void reset() {
        super.reset();
        // Posting lets the reset run after the list has laid out its new content, so the visible
        // positions inspected afterwards match the new items.
        post(() -> impressionCheckingListener.reset("master reset"));
    }

    @Override
    public void setItems(Collection<TeamFeedItem> items) {
        super.setItems(items);
        post(() -> impressionCheckingListener.reset("setItems"));
    }

    @Override
    public void appendToTop(List<TeamFeedItem> newItems) {
        super.appendToTop(newItems);
        post(() -> impressionCheckingListener.reset("appendToTop"));
    }

    /**
     * since holds the moment the item was first seen in its current stretch of visibility;
     * impressionSent limits each stretch to one impression.
     */
    private static class VisibleItemInfo {
        private long id;
        private TeamFeedItem data;
        private long since;
        private boolean impressionSent = false;
    }

    /**
     * A practice counts as "practice_sb" only when it has both scrapbook extras and a preview URL;
     * voice notes map to "audio"; every other type uses its string form.
     */
    private static String getContentType(ContentItemBaseModel model) {
        if (model.getType() == ContentItemType.mspractice) {
            Practice practiceModel = ((PracticeContentItemModel)model).getContent();
                return practiceModel.getScrapbookExtras() != null && practiceModel.getScrapbookPreviewUrl() != null ?
                        "practice_sb" : "practice";
        }
        if (model.getType() == ContentItemType.voicenote) {
            return "audio";
        }

        return "" + model.getType();
    }

    /**
     * Duplicate types collapse in the set, and the "+" join follows HashSet order, which is
     * unspecified. Items without content items report "text_only".
     */
    public static String getContentTypes(TeamFeedItem item) {
        Set<String> contentTypeList = new HashSet<>();
        if (item.getContentItems() != null && item.getContentItems().size() > 0) {
            for (ContentItemBaseModel model : item.getContentItems()) {
                contentTypeList.add(getContentType(model));
            }
        }

        if (contentTypeList.size() == 0) {
            contentTypeList.add("text_only");
        }
        return StringUtils.join(contentTypeList, "+");
    }
    private class ImpressionCheckingListener extends RecyclerView.OnScrollListener {
        /**
         * 750 ms is both the minimum visible time before an impression and the delay of the
         * follow-up check after scrolling stops; 187 ms is the polling interval while scrolling.
         */
        private static final long MIN_IMPRESSION_DELAY = 750;
        private static final long MIN_SETTLING_DURATION = 200;
        private static final long DRAG_CHECK_INTERVAL = 187;
        /**
         * Updated from scroll callbacks and runnables posted on this view; only the outbox is
         * shared with the sender thread, so only it is guarded by outboxMutex.
         */
        Map<Long, VisibleItemInfo> visibleItemMap = new HashMap<>();
        Queue<VisibleItemInfo> outbox = new LinkedList<>();
        Object outboxMutex = new Object();
        /**
         * Both fields are volatile so the sender thread sees detach and replacement made from
         * other threads.
         */
        volatile boolean destroyed = false;
        volatile Thread sender;
        {
            startSender();
        }

        private void startSender() {
            // A background thread drains the outbox at most one item per second so analytics calls
            // stay off the UI thread; it stops when destroyed is set or a newer sender replaces it.
            sender = new Thread() {
                @Override
                public void run() {
                    while (!destroyed && sender == this) {
                        VisibleItemInfo item = null;
                        synchronized (outboxMutex) {
                            item = outbox.poll();
                        }

                        if (item != null) {
                            // Any failure while sending is caught and printed so one bad item does
                            // not end the sender loop.
                            try {
                                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("team_feed", "view_post", getContentTypes(item.data));
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }

                        // The loop sleeps a full second even when the outbox is empty. Items left
                        // in the outbox at detach stay queued and are sent by the next sender.
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                        }
                    }

                }
            };
            sender.start();
        }

        private ImpressionCheckingListener() {
        }

        /**
         * Clearing the map forgets impressionSent for items still on screen, so after a reset they
         * are re-timed and can be logged again after another 750 ms. The tracking is then re-run
         * for the current scroll state.
         */
        private void reset(String reason) {
            visibleItemMap.clear();
            gotoState(getScrollState());
        }



        /**
         * Any pending check is cancelled first so only one inspect chain runs at a time. When
         * idle, one follow-up runs after 750 ms so items that just appeared are counted once their
         * time has passed. When settling or dragging, the follow-up comes after 187 ms, but the
         * runnable keeps polling only while dragging continues.
         */
        private void gotoState(int newState) {
            removeCallbacks(inspectRunnable);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                inspectVisibleItems();
                checkAndSendImpressions();
                postDelayed(inspectRunnable, MIN_IMPRESSION_DELAY);
            } else if (newState == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                inspectVisibleItems();
                checkAndSendImpressions();
                postDelayed(inspectRunnable, DRAG_CHECK_INTERVAL);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            gotoState(newState);
        }

        private void sendImpressionFor(VisibleItemInfo item) {
            long elapsed = System.currentTimeMillis() - item.since;

            System.out.println("TF-IMPRESSION: * LOGGED -> " + item.data.getDescription() + " (" + elapsed + " ms)" );

            synchronized (outboxMutex) {
                outbox.add(item);
            }
        }

        /**
         * An item is queued once it has been tracked for at least 750 ms; for example, an item
         * first seen at 10,000 ms is sent by a check at 10,800 ms, because minSince is 10,050.
         */
        private void checkAndSendImpressions() {
            long now = System.currentTimeMillis();
            long minSince = now - MIN_IMPRESSION_DELAY;
            for (VisibleItemInfo item : visibleItemMap.values()) {
                if (!item.impressionSent && item.since <= minSince) {
                    sendImpressionFor(item);
                    item.impressionSent = true;
                }
            }
        }

        /**
         * Re-inspects and sends, then schedules itself again only while the user is still
         * dragging.
         */
        private Runnable inspectRunnable = new Runnable() {
            @Override
            public void run() {
                inspectVisibleItems();
                checkAndSendImpressions();
                if (getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                    postDelayed(inspectRunnable, DRAG_CHECK_INTERVAL);
                }
            }
        };


        /**
         * Capture the visibility info of list items currently visible to the user
         */
        private void inspectVisibleItems() {
            LayoutManager layoutManager = getLayoutManager();
            if (layoutManager == null) {
                return;
            }

            // The list must use a LinearLayoutManager (or a subclass), otherwise this cast throws.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager)layoutManager;
            int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastPosition = linearLayoutManager.findLastVisibleItemPosition();

            Set<Long> visibleIds = new HashSet<>();
            // for each list item in the view port
            for (int i = firstPosition; i <= lastPosition; ++i) {
                // start tracking items that are not tracked yet
                TeamFeedItem item = getItemAt(i);
                if (item == null) {
                    continue;
                }

                visibleIds.add(item.getLongId());
                // Items already tracked keep their original since time, so their visible time
                // keeps adding up across passes.
                if (!visibleItemMap.containsKey(item.getId())) {
                    VisibleItemInfo info = new VisibleItemInfo();
                    info.id = item.getId();
                    info.data = item;
                    info.since = System.currentTimeMillis();

                    visibleItemMap.put(info.id, info);
                }
            }

            // Iterating over a copy of the keys lets entries be removed from the map without a
            // concurrent-modification error. Entries not seen in this pass are dropped, so an item
            // that reappears later starts a new timer with impressionSent false.
            Set<Long> allIds = new HashSet<>(visibleItemMap.keySet());
            for (Iterator<Long> ids = allIds.iterator(); ids.hasNext(); ) {
                Long id = ids.next();
                if (!visibleIds.contains(id)) {
                    visibleItemMap.remove(id);
                }
            }
        }
    }
}
