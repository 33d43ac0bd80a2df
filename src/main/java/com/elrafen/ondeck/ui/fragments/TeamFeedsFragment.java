/*
 * Shows the current team's feed as a paged list, with a hidden filter view, a pinned-only toggle,
 * an entry point for creating posts and the user's avatar, and keeps the rows in step with bus
 * events. initUIControls builds the list and MsSearchView; filter changes, pull-to-refresh and the
 * pin toggle lead to reload, reloadWithData or refresh, which install a loader from
 * getTeamFeedItemPaginatedLoader. That loader turns the saved filter into a TeamFeedParam and, on
 * each page, moves the date window to the oldest row shown; prepareData groups content and
 * preloads images for every fetched item. When the view is destroyed, its items and scroll offset
 * are kept in fields, and events that arrive meanwhile set forceReload, which reloadWithData reads
 * on the next rebuild.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.elrafen.core.R;
import com.elrafen.mainset.model.BaseFilterValue;
import com.elrafen.mainset.model.Configuration;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.IFilter;
import com.elrafen.mainset.model.SavedFilter;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.ITeamFeedService;
import com.elrafen.mainset.service.request.TeamFeedParam;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.filter.DateRangeFilterEditor;
import com.elrafen.mainset.ui.views.editor.teamfeed.TeamFeedItemFragment;
import com.elrafen.mainset.ui.views.editor.teamfeed.TeamFeedItemView;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.mainset.ui.widget.MsSearchView;
import com.elrafen.mainset.util.Collections;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.IBaseActivity;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.dataservices.responses.BaseArrayResponse;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.entities.TeamFeedItem;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.tracking.ScreenTracking;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.views.TeamFeedListView;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.PaginatedLoader;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The tracked name here is the same one sent again when the pin toggle switches back to the full
 * feed in onOptionsItemSelected.
 */
@ScreenTracking(events = "FirstShow", name = "TeamFeedHome")
public class TeamFeedsFragment extends BaseContentRelatedFragment {
    /**
     * Assigned in initUIControls and set to null in onDestroyView; callbacks and event handlers
     * test it for null to tell whether a view exists, and set forceReload when it does not.
     */
    protected TeamFeedListView teamFeedListView;
    /**
     * Event name that onMessageEvent handles by prepending the event's item to the list.
     */
    public static final String TEAMFEED_ITEM_CREATED = "TEAMFEED_ITEM_CREATED";
    public static final String SHOW_PIN_POST_ONLY = "show.pin.post.only";
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Flipped by the pin menu item; when true, requests ask for pinned posts only and a post that
     * becomes unpinned is removed from the list.
     */
    private boolean showPinPostOnly = false;
    /**
     * Set by reload and the pin toggle; onGotItems reads it to scroll to the first row once, then
     * clears it.
     */
    protected boolean needScrollToTop = false;
    /**
     * When true, reloadWithData starts from an empty list instead of loadedItems, skips scroll
     * restore, shows the waiting screen and then clears the flag.
     */
    protected boolean forceReload = false;
    /**
     * Copy of the adapter's items taken in onDestroyView; reloadWithData hands it back to the new
     * list and then sets it to null.
     */
    private List<TeamFeedItem> loadedItems = null;
    /**
     * Scroll position saved in onDestroyView and used once by reloadWithData through
     * scrollToPositionWithOffset.
     */
    private Integer firstVisibleItem = null, yPosition = null;
    private MsSearchView msSearchView;
    private ImageGroupView myAvatarView;

    /**
     * Set when the filter changes while no list view exists; onViewCreated reads it only when
     * loadedItems is non-empty.
     */
    boolean loadDateWhenViewCreated = false;
    /**
     * Reacts to any filter, sort or date change from MsSearchView by rebuilding the loader so the
     * next request uses the new saved filter.
     */
    MsSearchView.FilterAdapter filterChangeListener = new MsSearchView.FilterAdapter() {
        @Override
        public void onFilterChanged(String searchKeyword, SavedFilter savedFilter, SortCriterion sortCriterion, boolean desc, DateRangeFilterEditor.DateRange dateRange) {
            super.onFilterChanged(searchKeyword, savedFilter, sortCriterion, desc, dateRange);
            LogUtil.d("Filter changed " + savedFilter);
            // Redraws the menu so onCreateOptionsMenu tints the filter icon to match the new saved
            // filter.
            if(getActivity()!= null)
                ActivityCompat.invalidateOptionsMenu(getActivity());

            if (teamFeedListView != null) {
                // A saved snapshot means the view was recreated but not yet refilled, so the
                // snapshot is dropped and reloadWithData builds a fresh loader on an empty list.
                if(loadedItems != null)
                {
                    forceReload = true;
                    reloadWithData();//force reload again
                }
                else{
                    // With no snapshot, a normal reload installs the new loader behind a waiting
                    // screen.
                    displayWaitingScreen(UIHelper.getResourceString(R.string.message_loading));
                    reload();
                }
            }
            else{
                LogUtil.d("Team feed list view is null when filter change");
                // The change is remembered so onViewCreated can apply it once the view exists.
                loadDateWhenViewCreated = true;
            }
        }
    };

    /**
     * viewName is the only state set before the fragment is attached.
     */
    public TeamFeedsFragment(){
        viewName = "TeamFeedsFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All list, search and refresh controls are built in initUIControls before the view is
        // returned.
        View view = inflater.inflate(R.layout.teamfeeds_fm, container, false);
        initUIControls(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Takes a new list copy of the items before the list view is dropped, so reloadWithData
        // can refill the next view without a request.
        loadedItems = new ArrayList<>(teamFeedListView.getItems());
        // findFirstVisibleItemPosition returns -1 when no row is shown; reloadWithData then skips
        // scrolling.
        firstVisibleItem = ((LinearLayoutManager)teamFeedListView.getLayoutManager()).findFirstVisibleItemPosition();

        View topView = teamFeedListView.getChildAt(0);
        // Offset of the top row from the padded edge; e.g. a row top of -30 with no padding gives
        // -30, so the restored row is again scrolled 30 pixels off the top.
        yPosition = (topView == null ? 0 : (topView.getTop() - teamFeedListView.getPaddingTop()));

        teamFeedListView = null;
    }

    /**
     * Offers an undo after a post drops out of the pinned-only list: tapping undo pins it again on
     * a background task and puts it back at its old position.
     */
    private void undoRemovePin(final TeamFeedItem feedItem, final int pos) {
        BaseActivity activity = (BaseActivity) GuiUtil.scanForActivity(getContext());
        // Only MainActivity hosts the coordinator used for the snackbar; any other host, or none,
        // shows nothing.
        if (!(activity instanceof MainActivity))
            return;

        CoordinatorLayout coorDinatorLayout = activity.findViewById(R.id.main_coordinatorLayout);
        if (coorDinatorLayout == null) {
            return;
        }

        Snackbar snackBar = Snackbar.make(coorDinatorLayout, R.string.post_was_unpined, Snackbar.LENGTH_LONG).
                setAction(R.string.label_undo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The network call runs in operate and the list change in updateUI, with
                        // the activity's progress watcher shown in between.
                        Invoker.invoke(new Task<Void, TeamFeedItem>() {
                            @Override
                            public TeamFeedItem operate(Void... params) throws Exception {
                                ServiceFactory.get(ITeamFeedService.class).pinPost(feedItem.getId());
                                // The pinPost result is not read, so the item is marked pinned
                                // here before it is added back.
                                feedItem.setPinned(true);// force to true!
                                return feedItem;
                            }

                            @Override
                            public void updateUI(TeamFeedItem feedItem) {
                                // The view may have been destroyed while the request ran; the item
                                // is then left for a forced reload.
                                if (teamFeedListView != null) {
                                    teamFeedListView.addItem(pos, feedItem);
                                    // Posting defers the scroll until the inserted row has been
                                    // laid out.
                                    teamFeedListView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            teamFeedListView.smoothScrollToPosition(pos);
                                        }
                                    });
                                } else {
                                    forceReload = true;
                                }
                            }
                        }, activity.getDefaultProgressWatcher("Reverting..."));
                    }
                });

        final Snackbar.SnackbarLayout snackView = (Snackbar.SnackbarLayout) snackBar.getView();
        // Layout params are CoordinatorLayout params only once the snackbar is attached, so the
        // behaviour is swapped on the first layout pass and the listener then removes itself.
        snackView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams params = snackView.getLayoutParams();
                if (params instanceof CoordinatorLayout.LayoutParams) {
                    // keep the undo snackbar from being swiped away
                    ((CoordinatorLayout.LayoutParams) params).setBehavior(new SwipeDismissBehavior<Snackbar.SnackbarLayout>() {
                        @Override
                        public boolean canSwipeDismissView(View child) {
                            return false;
                        }
                    });
                    snackView.setLayoutParams(params);
                }

                // removeOnGlobalLayoutListener exists from API 16; older devices need the
                // deprecated name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    snackView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                else
                    snackView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        snackBar.show();
    }

    /**
     * Delivered on the main thread; events handled by name alone return first, and the remaining
     * branches need a TeamFeedItem as extra data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.isMe("account_load_done")) {
            loadAvatar();
            return;
        }
        // Drops the snapshot and asks resetFilter to clear the search view's filter, with
        // forceReload making the next rebuild start empty.
        if (event.isMe("TeamFeedResetFilter")) {
            loadedItems = null;
            forceReload = true;
            msSearchView.resetFilter();
            return;
        }
        // A team or account change makes the saved rows stale, so they are discarded for a forced
        // reload.
        if(event.isMe("current_team_changed") || event.isMe("ACCOUNT_EDITED")){
            loadedItems = null;
            forceReload = true;
            return;
        }
        if(event.isMe("IMAGE_PROFILE_UPDATED")){
            Object ownerId = event.getOwnerId();
            // Only an Integer owner id that equals the logged-in account refreshes the header
            // avatar; the image is invalidated first so the new one is fetched.
            if (ownerId instanceof  Integer){
                int accountId = (int) ownerId;
                if(accountId == CacheDataManager.getCurrentLoggedInAccountId()){
                    resetAvatar();
                    loadAvatar();
                }
            }
            return;
        }


        boolean isExtraTeamFeedItem = event.getExtraData() instanceof TeamFeedItem;

        if(!isExtraTeamFeedItem){
            return;
        }

        View view = getView();

        // Edits go to the live adapter list when the view exists, or to the snapshot otherwise;
        // both may be null, which findTeamFeedItem and the pin branch handle.
        List<TeamFeedItem> items;
        if (teamFeedListView != null) {
            items = teamFeedListView.getItems();
        } else {
            items = loadedItems;
        }

        TeamFeedItem updatedTeamFeedItem = (TeamFeedItem) event.getExtraData();
        //new posts
        if (event.isMe(TEAMFEED_ITEM_CREATED) && !showPinPostOnly) {
            int width = view == null ? 0 : view.getWidth();
            prepareData(Arrays.asList(updatedTeamFeedItem), width);
            if (teamFeedListView != null) {
                // The new post is prepended after prepareData has been applied to it.
                teamFeedListView.appendToTop(Arrays.asList(updatedTeamFeedItem));
                teamFeedListView.smoothScrollToPosition(0);
            } else {
                // Without a list view the post is not kept in the snapshot, so a forced reload
                // fetches it instead.
                forceReload = true;
            }
        }
        //update post
        else if (event.isMe("TEAMFEED_ITEM_UPDATED")) {
            int width = view == null ? 0 : view.getWidth();
            // The row is matched by id, and the event's object replaces it at the same index, so
            // the snapshot also receives the edit when no view exists.
            TeamFeedItem posted = findTeamFeedItem(items, updatedTeamFeedItem);
            if (posted == null) {
                return;
            }
            int pos = items.indexOf(posted);

            prepareData(Arrays.asList(updatedTeamFeedItem), width);
            items.set(pos, updatedTeamFeedItem);

            if (teamFeedListView != null) {
                teamFeedListView.notifyDataChanged(pos);
            }
        } else if (event.isMe("TEAMFEED_DELETED")) {
            //deleted posts
            TeamFeedItem deletedItem = (TeamFeedItem) event.getExtraData();
            // Matched by id like updates; a post not in the list is ignored.
            TeamFeedItem garbageItem = findTeamFeedItem(items, deletedItem);
            if (garbageItem == null) {
                return;
            }
            int pos = items.indexOf(garbageItem);
            items.remove(pos);

            if (teamFeedListView != null) {
                teamFeedListView.notifyDataRemoved(pos);
            }
        } else if (event.isMe("team_feed_item_pin_changed")) {


            // Unlike the id match above, this uses indexOf with the event's item; a missing list
            // or item ends the handling.
            int pos = items == null ? -1 : items.indexOf(updatedTeamFeedItem);
            if (pos < 0)
                return;

            LogUtil.d("Pin changed:  " + pos);

            // The row stays when the post is now pinned or the full feed is shown; otherwise it
            // leaves the pinned-only list.
            if (updatedTeamFeedItem.isPinned() || !showPinPostOnly) {
                if (teamFeedListView == null) {
                    // Without a view, a reload is forced only when there is no snapshot to
                    // restore.
                    forceReload = loadedItems == null || loadedItems.size() == 0;
                    return;
                }
                // The row is looked up by adapter position. When it is not laid out, the fallback
                // rebinds the row by position.
                View childView = teamFeedListView.getLayoutManager().findViewByPosition(pos);
                if (childView == null || !(childView instanceof TeamFeedItemView)) {
                    teamFeedListView.notifyDataChanged(pos);
                } else {
                    ((TeamFeedItemView) childView).pinStatusChanged();
                }
            } else {
                // The row is removed now and, one second later, an undo snackbar offers to pin it
                // back at the same position.
                if (teamFeedListView != null) {
                    items.remove(pos);
                    teamFeedListView.notifyDataRemoved(pos);

                    if (showPinPostOnly) {
                        MainActivity mainActivity = (MainActivity) GuiUtil.scanForActivity(getContext());
                        final TeamFeedItem feedItem = updatedTeamFeedItem;
                        final int finalPos = pos;
                        // Uses MainActivity's handler for the delayed snackbar, so this branch
                        // assumes a MainActivity host.
                        mainActivity.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                undoRemovePin(feedItem, finalPos);
                            }
                        }, 1000);
                    }
                } else {
                    forceReload = true;
                }
            }
        }
    }

    /**
     * Linear scan returning the first item whose id equals the given item's id, or null for a null
     * list or no match.
     */
    private TeamFeedItem findTeamFeedItem(List<TeamFeedItem> items, TeamFeedItem updatedTeamFeedItem) {
        TeamFeedItem posted = null;
        if (items != null) {
            for (TeamFeedItem item : items) {
                if (item.getId() == updatedTeamFeedItem.getId()) {
                    posted = item;
                    break;
                }
            }
        }
        return posted == null? null: posted;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag, onCreateOptionsMenu and onOptionsItemSelected are never called for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Opens the filter editor; the outcome arrives later through filterChangeListener.
        if (item.getItemId() == R.id.action_menu_filter) {
            msSearchView.performFilter();
            return true;
        }

        // Clearing the progress indicator stops the load-more snackbar during the first load of
        // the new mode; onGotItems or onNoItem attach it again afterwards.
        if(item.getItemId() == R.id.action_menu_pin){
            showPinPostOnly = !showPinPostOnly;
            ActivityCompat.invalidateOptionsMenu(getActivity());
            teamFeedListView.setProgressIndicator(null);
            displayWaitingScreen(UIHelper.getResourceString(R.string.message_loading));
            needScrollToTop = true;
            // refresh installs a loader for the new mode and keeps already loaded pinned rows when
            // switching to pinned-only with no saved filter.
            refresh(null, false);

            if(showPinPostOnly)
                startGoogleAnalyticsScreenTracking("TeamFeedPinnedPosts");
            else
                startGoogleAnalyticsScreenTracking("TeamFeedHome");
        }

        // This and the pin branch fall through to super, so only the filter item returns true
        // here.
        if (item.getItemId() == R.id.action_menu_settings_notification) {
            openNotificationSetting();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (inflater == null) return;
        // Clearing first keeps items that were already in the menu from appearing twice.
        menu.clear();
        inflater.inflate(R.menu.team_feed_menu, menu);

        MenuItem filterPlaylist = menu.findItem(R.id.action_menu_filter);
        if (filterPlaylist != null) {
            // A saved filter with an id above 0 counts as an active filter and tints the icon
            // blue; otherwise it is white.
            boolean filtered = (msSearchView != null) && msSearchView.getSavedFilter() != null && msSearchView.getSavedFilter().getId() > 0;
            Drawable drawable = UIHelper.getVectorDrawable(getContext(), R.drawable.ic_filter_outline_24dp);
            Bitmap bitmap = DrawableHelper.convertDrawableToBitmap(drawable);
            bitmap = DrawableHelper.changeImageColor(bitmap, ContextCompat.getColor(getContext(), filtered ? R.color.primary_blue : R.color.white));
            filterPlaylist.setIcon(new BitmapDrawable(getResources(), bitmap));
            filterPlaylist.setVisible(Constants.filterTeamFeedEnabled());
        }

        MenuItem pinItem = menu.findItem(R.id.action_menu_pin);
        if (pinItem != null){
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_pin_white_24dp);
            // The pin icon is tinted blue only while pinned-only mode is on.
            if (showPinPostOnly){
                Bitmap bitmap = DrawableHelper.convertDrawableToBitmap(drawable);
                bitmap = DrawableHelper.changeImageColor(bitmap, ContextCompat.getColor(getContext(), R.color.primary_blue));
                drawable = new BitmapDrawable(getResources(), bitmap);
            }

            pinItem.setIcon(drawable);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Rebuilds the list for the current mode and filter, reusing loadedItems unless forceReload is
     * set; it needs both the list view and getView to exist.
     */
    private void reloadWithData() {
        TeamFeedParam teamFeedParam = new TeamFeedParam();
        teamFeedParam.setPinOnly(showPinPostOnly);

        // The old loader is detached before reset so reset does not act on the previous loader.
        if (teamFeedListView.getLoader() != null) {
            teamFeedListView.setLoader(null);
        }

        teamFeedListView.setShowPinnedPost(showPinPostOnly);
        teamFeedListView.reset();
        teamFeedListView.setLoader(getTeamFeedItemPaginatedLoader(teamFeedParam));
        teamFeedListView.setItems(forceReload ? new ArrayList<TeamFeedItem>() : loadedItems);
        // Scroll is restored only when saved rows were reused; with a forced reload the saved
        // position would point into an empty list.
        if ((firstVisibleItem != null || yPosition != null) && !forceReload) {
            if (firstVisibleItem != -1) {
                LinearLayoutManager manager = (LinearLayoutManager) teamFeedListView.getLayoutManager();
                manager.scrollToPositionWithOffset(firstVisibleItem, yPosition);
                LogUtil.d("Scroll to " + firstVisibleItem);
            }
            firstVisibleItem = null;
            yPosition = null;
        }
        // The snapshot is used once, so a later rebuild does not bring back stale rows.
        loadedItems = null;

        if (forceReload) {
            displayWaitingScreen(UIHelper.getResourceString(R.string.message_loading));
            forceReload = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Checked on every start so a launcher shortcut can open the post editor.
        createPostViewFromShortcut();
    }

    private void createPostViewFromShortcut() {
        String action = getActivity().getIntent() != null ? getActivity().getIntent().getAction() : null;
        // The intent action is set to null after use, so the editor does not open again on the
        // next start.
        if ("SHORTCUT TAKE PHOTO".equals(action)) {
            if (CacheDataManager.isNAAUser())
                //don't allow post on TeamFeed with NAA account
                return;

            getActivity().getIntent().setAction(null);// consume
            //show the create post view
            Bundle bundle = new Bundle();
            bundle.putString("SHORTCUT", "SHORTCUT TAKE PHOTO");
            showCreateTeamFeedView(bundle);
        }
    }

    private void showCreateTeamFeedView(Bundle bundle) {
        ((MainActivity) GuiUtil.scanForActivity(getContext())).showCreateTeamFeedView(bundle);
    }

    /**
     * Builds the search view, the create-post entry and the list, and wires clicks,
     * pull-to-refresh and the load observer.
     */
    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        myAvatarView = view.findViewById(R.id.tfMyAvatarView);
        LinearLayout createPostLayout = (LinearLayout) view.findViewById(R.id.createPostView);
        // The filter configuration comes from the feed service for the current team's first team.
        msSearchView = new MsSearchView(getContext()) {
            @Override
            protected Configuration getMyConfiguration() {
                TeamFeedParam teamFeedParam = new TeamFeedParam();
                teamFeedParam.setTeamId(CacheDataManager.getCurrentTeam().getFirstTeam().getTeamId());

                return ServiceFactory.get(ITeamFeedService.class).getConfigurationForTeamFeed(teamFeedParam);
            }
        };
        // The search view stays hidden and is driven from the filter menu item; the prefix and
        // names are what MsSearchView receives for its saved filters and config.
        msSearchView.setPrefix(TeamFeedsFragment.class.getName());
        msSearchView.setSavedViewName("TeamFeed");
        msSearchView.setConfigName("teamfeed");
        msSearchView.setVisibility(View.GONE);
        msSearchView.setFilterChangeListener(filterChangeListener);
        createPostLayout.addView(msSearchView);

        TeamFeedListView listView = (TeamFeedListView) view.findViewById(R.id.teamFeedListView);
        // Users for whom isNAAUser is true get no create-post entry, matching the shortcut check
        // in createPostViewFromShortcut.
        if (CacheDataManager.isNAAUser()) {
            //disable create team feed post
            createPostLayout.setVisibility(View.GONE);
        } else {
            createPostLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCreateTeamFeedView(new Bundle());
                }
            });
        }
        teamFeedListView = listView;
        // Keeps up to five off-screen rows bound for fast scrolling back.
        teamFeedListView.setItemViewCacheSize(5);

        // A row click opens the post with no content item, while the detail listener passes the
        // item tapped inside a post.
        listView.setOnItemClicked((position, data) -> {
            openFeedItemDetail((TeamFeedItem) data, null);
            return true;
        });
        listView.setItemDetailListener(this::openFeedItemDetail);
        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        this.swipeRefreshLayout = swipeRefreshLayout;
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        // Pull-to-refresh runs the same reload as a filter change.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            reload();
        });
        // Both callbacks attach the load-more watcher if missing, dismiss the waiting screen and
        // end any load-more snackbar; only onGotItems handles the pending scroll to top.
        teamFeedListView.setObserverListener(new ListView.OnItemsObserverListener() {
            @Override
            public void onNoItem() {
                if(teamFeedListView == null)
                    return;
                setLoadMoreProgressWatcherIfNeeded();
                dismissWaitingScreen();
                loadMoreProgressWatcher.onTaskEnds();
            }

            @Override
            public void onGotItems(int showingCount, int totalCount) {
                if(teamFeedListView == null)
                    return;
                setLoadMoreProgressWatcherIfNeeded();
                dismissWaitingScreen();
                loadMoreProgressWatcher.onTaskEnds();

                if (needScrollToTop) {
                    if(teamFeedListView != null) {
                        // The refresh layout is reset as well so the list is not left offset
                        // inside it.
                        swipeRefreshLayout.scrollTo(0, 0);
                        teamFeedListView.smoothScrollToPosition(0);
                        LogUtil.d("Scroll to first position...");
                    }
                    needScrollToTop = false;
                }
            }
        });
    }

    /**
     * Resets the list and installs a new loader; the refresh spinner is stopped at once because
     * refresh only installs the loader and does not wait for data.
     */
    private void reload(){
        if(teamFeedListView == null)
            return;
        teamFeedListView.setProgressIndicator(null);
        teamFeedListView.reset();
        this.needScrollToTop = true;
        refresh(null, false);
        swipeRefreshLayout.setRefreshing(false);
    }
    //initialize progress watcher
    IProgressWatcher loadMoreProgressWatcher = new IProgressWatcher() {
        private Snackbar snackbar;

        @Override
        public void onInfo(float percent, String info) {

        }

        @Override
        public void onTaskBegins() {
            if (snackbar != null) {
                snackbar.dismiss();
                snackbar = null;
            }
            // Assumes a BaseActivity host; with no main_coordinatorLayout nothing is shown.
            CoordinatorLayout coorDinatorLayout = (CoordinatorLayout) ((BaseActivity) GuiUtil.scanForActivity(getContext())).findViewById(R.id.main_coordinatorLayout);
            if (coorDinatorLayout == null) {
                return;
            }

            snackbar = Snackbar.make(coorDinatorLayout, R.string.loading_more_team_feeds, Snackbar.LENGTH_INDEFINITE);
            snackbar.show();
        }

        @Override
        public void onTaskEnds() {
            if (snackbar != null) {
                snackbar.dismiss();
                snackbar = null;
            }
        }
    };

    /**
     * The watcher is attached only after a first result, so it does not report the initial load.
     */
    private void setLoadMoreProgressWatcherIfNeeded(){
        if(teamFeedListView == null)
            return;
        if(teamFeedListView.getProgressIndicator() == null){
            teamFeedListView.setProgressIndicator(loadMoreProgressWatcher);
        }
    }

    /**
     * Shows the waiting screen when there is nothing to restore; a filter change made while the
     * view was gone is applied here through reloadWithData.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //load avatar
        loadAvatar();

        if(loadedItems == null || loadedItems.size() == 0)
            displayWaitingScreen(UIHelper.getResourceString(R.string.message_loading));
        else if(loadDateWhenViewCreated){
            loadDateWhenViewCreated = false;
            reloadWithData();
        }

        super.onViewCreated(view, savedInstanceState);

    }

    private void loadAvatar(){
        // The same pixel size is used for width and height of the avatar URL; with no account
        // nothing is loaded.
        int avatarWidthHeight = getResources().getDimensionPixelSize(R.dimen.teamfeed_item_avatar_size);
        Account account = CacheDataManager.getCurrentUser().getAccount();
        if(account == null)
            return;
        myAvatarView.setUrl(AvatarImageGroupView.getAvatarUrlById(avatarWidthHeight, avatarWidthHeight, account.getId()), R.color.teamfeed_list_media_bg);
    }

    private void resetAvatar(){
        myAvatarView.invalidateImage();
    }

    /**
     * Two modes: pulling fetches one batch on a background task and prepends it; otherwise a new
     * paged loader is installed and the list is seeded with pinned rows or left empty.
     */
    private void refresh(Date newestDate, final boolean pulling) {
        if(getView() == null)
            return;
        final int width = getView().getWidth();
        teamFeedListView.setShowPinnedPost(showPinPostOnly);
        final TeamFeedParam teamFeedParam = new TeamFeedParam();
        List<TeamFeedItem> items = teamFeedListView.getItems();
        // && binds tighter than ||, so no pinned subset is taken (null) when a saved filter is
        // active or the full feed is shown; e.g. pinned-only mode with no filter maps each
        // unpinned row to null.
        List<TeamFeedItem> pinnedItems = msSearchView != null && msSearchView.getSavedFilter() != null && msSearchView.getSavedFilter().getId() > 0 || !showPinPostOnly ? null : Collections.transfer(items, new Collections.IObjectTransformer<TeamFeedItem, TeamFeedItem>() {
            @Override
            public TeamFeedItem transfer(TeamFeedItem teamFeedItem) {
                return !teamFeedItem.isPinned() ? null : teamFeedItem;
            }
        });

        LogUtil.d("Pinned post --> " + (pinnedItems == null ? "NULL" : pinnedItems.size()));
        {
            if (showPinPostOnly) {
                teamFeedParam.setPinOnly(true);
            }

            // With a newest date, the pull asks for posts from that date; with none, both bounds
            // are cleared.
            if (pulling) {
                if (newestDate == null) {
                    teamFeedParam.setLatestDate(null);
                    teamFeedParam.setNewestDate(null);
                } else {
                    teamFeedParam.setNewestDate(newestDate);
                    teamFeedParam.setLatestDate(null);
                }

                Invoker.invoke(new Task<Void, List<TeamFeedItem>>() {
                    @Override
                    public List<TeamFeedItem> operate(Void... params) throws Exception {
                        BaseArrayResponse<TeamFeedItem> data = ServiceFactory.get(ITeamFeedService.class).browseTeamFeed(teamFeedParam);
                        prepareData(data, width);
                        return data;
                    }

                    @Override
                    public void updateUI(List<TeamFeedItem> data) {
                        // An empty result leaves the list and scroll position as they are.
                        if (data == null || data.size() <= 0) {
                            return;
                        }

                        teamFeedListView.appendToTop(data);
                        teamFeedListView.smoothScrollToPosition(0);
                    }
                }, getDefaultProgressWatcher());
            } else {
                if (newestDate == null) {
                    teamFeedParam.setLatestDate(null);
                }

                teamFeedListView.setLoader(getTeamFeedItemPaginatedLoader(teamFeedParam));

                // The new loader starts from an empty list, or from the pinned rows already shown,
                // so they stay visible while more load.
                if(pinnedItems == null || pinnedItems.size() <= 0){
                    teamFeedListView.setItems(new ArrayList<>());
                }
                else{
                    teamFeedListView.setItems(pinnedItems);
                }
            }
        }
    }

    /**
     * Groups each item's content items with distributeNodes and caches the groups on the item,
     * then preloads images for the given width; called from background tasks and from event
     * handling.
     */
    protected void prepareData(List<TeamFeedItem> items, int width) {
        if (items == null || items.size() == 0) return;
        for (TeamFeedItem item : items) {
            item.setCachedContentItemGroups(TeamFeedListView.distributeNodes(item.getContentItems(), item));
        }
        TeamFeedListView.preloadImages(getContext(), items, width);
    }

    /**
     * Builds the request from the current team and saved filter and returns a loader that moves
     * its date window page by page; it needs getView to exist for the width.
     */
    protected PaginatedLoader<TeamFeedItem> getTeamFeedItemPaginatedLoader(final TeamFeedParam teamFeedParam) {
        Team team = CacheDataManager.getCurrentTeam().getFirstTeam();
        teamFeedParam.setTeamId(team == null ? null : team.getTeamId());

        final int width = getView().getWidth();
        LogUtil.d("Team feed item width: " + width);
        SavedFilter savedFilter = msSearchView == null ? null : msSearchView.getSavedFilter();

        LogUtil.d("Load with saved filer : " + (savedFilter == null ? "NULL" : savedFilter.getName()));


        Date fromDate = null, toDate = null;

        boolean hasTimeRange = false;
        // Filters with no values are skipped and unknown filter names are ignored.
        if (savedFilter != null && savedFilter.getFilters() != null) {
            IFilter[] filters = savedFilter.getFilters();
            for (IFilter filter : filters) {
                String filterName = filter.getFilterName();
                BaseFilterValue[] values = (BaseFilterValue[]) filter.getValues();
                LogUtil.d("Filter with " + filterName + "--" + filter.getValuesSummary());
                if (values == null || values.length == 0) {
                    LogUtil.d("Reject " + filterName + "...due to no values found");
                    continue;
                }

                if ("locationIds".equals(filterName)) {
                    teamFeedParam.setLocationIds(Collections.transfer(Arrays.asList(values), new Collections.IObjectTransformer<BaseFilterValue, Integer>() {
                        @Override
                        public Integer transfer(BaseFilterValue baseFilterValue) {
                            // Values arrive as Double, so intValue gives 12 for 12.0 and truncates
                            // 12.7 to 12.
                            return ((Double) baseFilterValue.getValueObject()).intValue();
                        }
                    }).toArray(new Integer[0]));
                } else if ("rosterGroupIds".equals(filterName)) {
                    teamFeedParam.setRosterGroupIds(Collections.transfer(Arrays.asList(values), new Collections.IObjectTransformer<BaseFilterValue, Integer>() {
                        @Override
                        public Integer transfer(BaseFilterValue baseFilterValue) {
                            return ((Double) baseFilterValue.getValueObject()).intValue();
                        }
                    }).toArray(new Integer[0]));
                } else if ("postType".equals(filterName)) {
                    teamFeedParam.setPostTypes(Collections.transfer(Arrays.asList(values), new Collections.IObjectTransformer<BaseFilterValue, String>() {
                        @Override
                        public String transfer(BaseFilterValue baseFilterValue) {
                            return (String) baseFilterValue.getValueObject();
                        }
                    }).toArray(new String[0]));
                } else if ("postedDate".equals(filterName)) {
                    // The date range is used only when exactly two dates come back.
                    Date[] dates = DateRangeFilterEditor.getDateRange(values);
                    if (dates != null && dates.length == 2) {
                        fromDate = dates[0];
                        toDate = dates[1];
                    }
                }
            }
        }

        // A range needs both ends; the newest bound becomes the end of toDate's day, so posts from
        // that whole day are included.
        hasTimeRange = fromDate != null && toDate != null;
        LogUtil.d("Has time range: " + hasTimeRange);
        if (hasTimeRange) {
            teamFeedParam.setNewestDate(DateTimeUtil.getEndOfDay(toDate));
            teamFeedParam.setLatestDate(fromDate);
        }
        // The original dates are set even when only one of them is present.
        teamFeedParam.setOriginFromDate(fromDate);
        teamFeedParam.setOriginToDate(toDate);
        teamFeedParam.setSavedFilter(savedFilter);

        final Date finalFromDate = fromDate;
        final boolean finalHasTimeRange = hasTimeRange;

        // The loader keeps this same TeamFeedParam and changes its dates before each page.
        return new TeamFeedLoader(teamFeedParam) {
            @Override
            public List<TeamFeedItem> loadNext(int page, int pageSize) {
                TeamFeedItem oldestItem = null;
                if (teamFeedListView != null) {
                    oldestItem = teamFeedListView.getItemAt(teamFeedListView.getItemCount() - 1);
                }

                // page backwards from the oldest loaded post
                if (oldestItem != null && !finalHasTimeRange) {
                    // Without a range, each page after the first row asks for posts older than the
                    // oldest row shown.
                    this.teamFeedParam.setNewestDate(null);
                    this.teamFeedParam.setLatestDate(oldestItem.getPostedDate());
                } else if (oldestItem != null && page > 0 && finalHasTimeRange) {
                    this.teamFeedParam.setLatestDate(finalFromDate);
                    Calendar c = Calendar.getInstance();
                    c.setTime(oldestItem.getPostedDate());
                    c.add(Calendar.MILLISECOND, -1);
                    this.teamFeedParam.setNewestDate(c.getTime());
                }

                // Runs on the loader's thread, so prepareData also does its grouping and
                // preloading off the main thread here.
                BaseArrayResponse<TeamFeedItem> data = ServiceFactory.get(ITeamFeedService.class).browseTeamFeed(teamFeedParam);
                prepareData(data, width);
                // An empty page is returned as null rather than an empty list.
                return data.size() <= 0 ? null : data;
            }
        };
    }

    @Override
    protected List<ModernListView> getContentEventAwareListViews() {
        // Gives the base class this fragment's single list for content events.
        ArrayList<ModernListView> list = new ArrayList<ModernListView>();
        list.add(teamFeedListView);
        return list;
    }

    /**
     * Does nothing when there is no main activity.
     */
    protected void openNotificationSetting() {
        if (this.getMainActivity() != null)
            this.getMainActivity().showNotificationSettingsView(null);
    }

    /**
     * item is null for a row click and set for a tap on content inside a post; the detail opens in
     * the host under the team feeds menu title.
     */
    protected void openFeedItemDetail(TeamFeedItem data, ContentItemBaseModel item) {
        TeamFeedItemFragment fragment = new TeamFeedItemFragment(data, item);
        //change main title

        final IBaseActivity activity = (IBaseActivity) GuiUtil.scanForActivity(getContext());
        ActionMenuItem actionMenuItem = activity.createMenuItem(UIHelper.getResourceString(getContext(), R.string.title_menu_team_feeds), Constants.MENU_ITEMS.TEAM_FEEDS);
        activity.openFragment(new Bundle(), fragment, true, actionMenuItem);
    }

    /**
     * Keeps the request parameters, which the anonymous loader above changes between pages through
     * this field.
     */
    public class TeamFeedLoader extends PaginatedLoader<TeamFeedItem> {
        TeamFeedParam teamFeedParam;

        public TeamFeedLoader(TeamFeedParam teamFeedParam) {
            this.teamFeedParam = teamFeedParam;
        }

        public TeamFeedParam getTeamFeedParam() {
            return teamFeedParam;
        }
    }

}
