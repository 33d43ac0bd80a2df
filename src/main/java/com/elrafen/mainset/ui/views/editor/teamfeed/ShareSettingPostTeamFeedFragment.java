/*
 * Lets the user choose who a team feed post is shared with (roster groups, locations, public, and
 * connected social accounts) and writes that choice into a TeamFeedItem. Construction reads the
 * last public flag and the last roster and location ids from Pref, and setTeamFeedItem supplies
 * the item, preselecting social sources when it is new. onViewCreated binds views and listeners,
 * and onResume fills them from the item or from the saved selection. Each change to the checkbox
 * or a list goes through onDoneSelectedSource, which copies the static selected-source list of
 * SocialSourceListView, writes the settings into the item and notifies the listener.
 * renderSummaryFeedSettings draws a row of icons and counts summarising the current settings.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrafen.core.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.Location;
import com.elrafen.mainset.model.Roster;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.fragments.MSBaseFragment;
import com.elrafen.mainset.ui.views.LocationRemovableListView;
import com.elrafen.mainset.ui.views.RosterRemovableListView;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.FacebookSource;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.GoogleSource;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.ISocialSource;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.InstagramSource;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialAccount;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialProvider;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialSourceListView;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialSourceManager;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.TwitterSource;
import com.elrafen.ondeck.businesses.BPIDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.TeamFeedItem;
import com.elrafen.ondeck.managers.OnDeckConfiguration;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.ui.widgets.TeamFeedGroupSelectorView;
import com.vn.daltenor.commons.Pref;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareSettingPostTeamFeedFragment extends MSBaseFragment {
    /**
     * Identifiers that ShareSettingViewItem maps to icons; the social ones are all positive, so
     * collectFeedSettings can drop sources whose identifier stayed 0.
     */
    public static final int SHARE_ROSTER = 1;
    public static final int SHARE_CLASS = 2;
    public static final int SHARE_LOCATION = 3;
    public static final int SHARE_PUBLIC = 4;
    public static final int SHARE_FACEBOOK = 5;
    public static final int SHARE_TWITTER = 6;
    public static final int SHARE_INSTAGRAM = 7;
    public static final int SHARE_GOOGLE = 8;
    /**
     * Local snapshot of the chosen social sources, null until loaded; refreshSelectSources copies
     * it into the static list held by SocialSourceListView.
     */
    private List<ISocialSource> selectedSources = null;
    protected TeamFeedItem teamFeedItem = null;

    private boolean isPublic = false;
    /**
     * Last saved selections parsed by toIds; null when nothing usable was stored.
     */
    private Integer[] locationIds = null;
    private Integer[] rosterGroupIds = null;

    protected CheckBox cbPublicShare;
    protected LocationRemovableListView locationRemovableListView;
    protected RosterRemovableListView rosterRemovableListView;
    protected TeamFeedGroupSelectorView rosterGroupSelectorView, locationGroupSelectorView;
    private SocialSourceListView socialAccountListView;
    private IShareSettingPostDone doneListener;

    /**
     * Saved preferences are read here, at construction, before the fragment is attached or has
     * views.
     */
    public ShareSettingPostTeamFeedFragment() {
        onDidInitial();
    }

    /**
     * Pref keys for rosters and locations include CacheDataManager.getTeamUserKey(), so each team
     * user keeps a separate saved selection; a stored "3,7" becomes {3, 7}. The
     * SocialSourceManager selection is cleared so sources are reselected from scratch.
     */
    protected void onDidInitial() {
        Pref pref = Pref.getInstance();
        String lastSelectRosters = "";
        String lastSelectLocations = "";

        isPublic = pref.get("last.post.is.public", false);
        lastSelectRosters = pref.get("last.rosters.selection." + CacheDataManager.getTeamUserKey(), "");
        lastSelectLocations = pref.get("last.locations.selection." + CacheDataManager.getTeamUserKey(), "");
        this.locationIds = toIds(lastSelectLocations, ",");
        this.rosterGroupIds = toIds(lastSelectRosters, ",");
        this.selectedSources = null;
        SocialSourceManager.clearSelectResources();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered here and unregistered in onDetach, so events reach this fragment only while
        // attached; ThreadMode.MAIN lets the handler touch views directly.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With the options menu off, onCreateOptionsMenu and the done item are only used if
        // something turns the menu back on.
        setHasOptionsMenu(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.setTitle(UIHelper.getResourceString(R.string.fm_share_feed_setting_title));
        // Inflated with no parent, so root layout params from the XML are not applied; subclasses
        // change the layout through getFmResourceId.
        return LayoutInflater.from(getContext()).inflate(getFmResourceId(), null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, so returning to this screen restores the item or saved state
        // into the views.
        this.setViewsFromItem();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // On a login change the shared selection is snapshotted only when the list has items and
        // something is selected; otherwise the previous selectedSources stays. The checkbox is
        // then forced to match whether any source is selected.
        if (event.isMe("on.login.change")) {
            if (socialAccountListView != null
                    && !CollectionUtils.isEmpty(socialAccountListView.getItems())
                    && !CollectionUtils.isEmpty(SocialSourceListView.getSelectedSources())) {
                List<ISocialSource> sources = new ArrayList<>();
                if (!CollectionUtils.isEmpty(SocialSourceListView.getSelectedSources())) {
                    sources.addAll(SocialSourceListView.getSelectedSources());
                }
                selectedSources = sources;
            }
            refreshSelectSources();
            checkAndRefreshCbPublic(selectedSources);

        } else if (event.isMe("social.source.disconnected")) {
            // This takes a copy of the shared list, not the list itself.
            selectedSources = new ArrayList<>(SocialSourceListView.getSelectedSources());
            // If the copy is empty, refreshSelectSources reinitialises the list instead of
            // copying.
            refreshSelectSources();
        }
    }

    protected int getFmResourceId() {
        return R.layout.share_setting_feed_post_fm;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first because setInitialState and setListenerListView use the bound
        // fields.
        bindSubViews(view);
        setInitialState();
        setListenerListView();
    }

    protected void bindSubViews(View view) {
        cbPublicShare = view.findViewById(R.id.cbPublicShare);
        socialAccountListView = view.findViewById(R.id.socialAccountListView);
        locationRemovableListView = view.findViewById(R.id.locationListView);
        rosterRemovableListView = view.findViewById(R.id.rosterListView);

        rosterGroupSelectorView = view.findViewById(R.id.rosterGroupSelectorView);
        // Only the roster selector gets custom labels here; each selector is hidden below when the
        // team has no rosters or locations.
        rosterGroupSelectorView.setTopLabel(UIHelper.getResourceString(R.string.label_roster_groups));
        rosterGroupSelectorView.setTextSelectAll(UIHelper.getResourceString(R.string.label_all_member_groups));
        locationGroupSelectorView = view.findViewById(R.id.locationGroupSelectorView);

        List<Location> locations = LocalDataManager.getInstance().getLocationsForTeam();
        locationGroupSelectorView.setVisibility(CollectionUtils.isNotEmpty(locations) ? View.VISIBLE : View.GONE);

        List<Roster> rosterGroups = LocalDataManager.getInstance().getRosters();
        rosterGroupSelectorView.setVisibility(CollectionUtils.isNotEmpty(rosterGroups) ? View.VISIBLE : View.GONE);
    }

    protected void setListenerListView() {
        // The selector's clickable view acts as the list's add-more control; each selection change
        // updates the selector summary and immediately commits to the feed item.
        this.locationRemovableListView.setAddMoreView(this.locationGroupSelectorView.getClickableView());
        this.locationRemovableListView.setSelectionChanged((items) -> {
            this.locationGroupSelectorView.setSummarySelected(items);
            onDoneSelectedSource();
        });
        this.rosterRemovableListView.setAddMoreView(this.rosterGroupSelectorView.getClickableView());
        this.rosterRemovableListView.setSelectionChanged((items) -> {
            this.rosterGroupSelectorView.setSummarySelected(items);
            onDoneSelectedSource();
        });
    }

    /**
     * Runs only for a new item (id 0). For each provider source, a source already in
     * selectedSources stays selected while it has a current account; any other source is selected
     * only if its Pref key (source name plus "_SHARED") is true and it has an account. Every
     * source not chosen is removed from the SocialSourceManager selection.
     */
    private void loadDefaultSocialResources() {
        if (!isAddingNew()) {
            return;
        }
        // list that ignores duplicate sources
        selectedSources = new ArrayList<ISocialSource>() {
            @Override
            public boolean add(ISocialSource iSocialSource) {
                if (selectedSources.contains(iSocialSource)) {
                    return false;
                }
                return super.add(iSocialSource);
            }
        };
        Pref pref = Pref.getInstance(getContext());
        List<ISocialSource> socialSources = SocialProvider.getSocialSources();
        if (socialSources != null) {
            for (ISocialSource socialSource : socialSources) {
                String sourceName = socialSource.name() + "_SHARED";
                SocialAccount socialAccount = socialSource.getCurrentSocialAccount();
                boolean valid = socialAccount != null;
                boolean isSelected = selectedSources != null && selectedSources.contains(socialSource);
                // A missing account (null) always makes the source invalid, whatever the saved
                // preference says.
                boolean isDefaultSelect = isSelected ? valid : isAddingNew() && pref.get(sourceName, false) && valid;
                if (isDefaultSelect) {
                    selectSocialSource(socialSource);
                } else {
                    // Removing unchosen sources keeps a selection left in SocialSourceManager from
                    // carrying into this post.
                    SocialSourceManager.removeSelectedSource(socialSource);
                }
            }
        }
    }

    protected void setInitialState() {
        // Lists start empty; setViewsFromItem or onFirstTimeShow later fills them with ids.
        this.locationRemovableListView.setItems(new ArrayList<>());
        this.rosterRemovableListView.setItems(new ArrayList<>());
        this.socialAccountListView.initialize();
        // After the social list changes, every row is redrawn. If public is already checked the
        // change is committed; otherwise the checkbox is synced to whether any source is selected,
        // which checks it when one was just picked.
        this.socialAccountListView.setListener(() -> {
            socialAccountListView.clearViews();
            socialAccountListView.refreshView();
            int itemCount = socialAccountListView.getItemCount();
            for (int pos = 0; pos < itemCount; pos++) {
                socialAccountListView.notifyDataChanged(pos);
            }
            if (cbPublicShare.isChecked()) {
                onDoneSelectedSource();
            } else {
                checkAndRefreshCbPublic(SocialSourceListView.getSelectedSources());
            }
        });
        cbPublicShare.setOnCheckedChangeListener(publicCheckedListener);
        // disable restore previous state
        cbPublicShare.setSaveEnabled(false);

        // Selected social sources mean the post is shared publicly, so public is turned on.
        boolean isSclSourced = SocialSourceListView.getSelectedSources().size() > 0;
        if (isSclSourced) {
            cbPublicShare.setChecked(true);
        }
    }

    /**
     * For a new item, restores the last saved ids, clearing all selections first so only those ids
     * remain. Public is forced on if any social source is selected; otherwise the last saved flag
     * applies.
     */
    protected void onFirstTimeShow() {
        if (checkNotEmptyArrayIds(this.locationIds)) {
            this.locationRemovableListView.setAllItemSelected(false);
            this.locationRemovableListView.setItemIds(Arrays.asList(this.locationIds));
        }
        if (checkNotEmptyArrayIds(this.rosterGroupIds)) {
            this.rosterRemovableListView.setAllItemSelected(false);
            this.rosterRemovableListView.setItemIds(Arrays.asList(this.rosterGroupIds));
        }

        boolean isSocialSourced = SocialSourceListView.getSelectedSources().size() > 0;
        if (isSocialSourced) {
            cbPublicShare.setChecked(true);
        } else {
            cbPublicShare.setChecked(this.isPublic);
        }
    }

    /**
     * Nothing happens until setTeamFeedItem has supplied an item. An existing item uses its own
     * public flag and ids, empty or null id arrays leave the lists as they are, and both paths end
     * by pushing selectedSources to the shared list.
     */
    protected void setViewsFromItem() {
        if (this.teamFeedItem != null) {
            if (this.isAddingNew()) {
                onFirstTimeShow();
            } else {
                Integer[] wallIdLocations = teamFeedItem.getLocationIds();
                Integer[] rosterGroupIds = teamFeedItem.getRosterGroupIds();
                cbPublicShare.setChecked(teamFeedItem.isPublic());
                if (wallIdLocations != null && wallIdLocations.length > 0) {
                    this.locationRemovableListView.setAllItemSelected(false);
                    this.locationRemovableListView.setItemIds(Arrays.asList(wallIdLocations));
                }
                if (rosterGroupIds != null && rosterGroupIds.length > 0) {
                    this.rosterRemovableListView.setAllItemSelected(false);
                    this.rosterRemovableListView.setItemIds(Arrays.asList(rosterGroupIds));
                }
            }

            refreshSelectSources();
        }
    }


    /**
     * The listener is detached while setting the box, because publicCheckedListener would clear
     * all social sources on an uncheck. The group-disable step it would have done is called by
     * hand, then the listener is reattached and the state committed.
     */
    private void checkAndRefreshCbPublic(List sourcesSelected) {
        boolean wasCheckedAny = CollectionUtils.isNotEmpty(sourcesSelected);
        cbPublicShare.setOnCheckedChangeListener(null);
        cbPublicShare.setChecked(wasCheckedAny);
        onDidChangedPublicToggle(cbPublicShare);
        cbPublicShare.setOnCheckedChangeListener(publicCheckedListener);
        onDoneSelectedSource();
    }

    /**
     * Replaces the contents of the static shared list with the local snapshot; a null or empty
     * snapshot reinitialises the view instead.
     */
    private void refreshSelectSources() {
        if (selectedSources != null && selectedSources.size() > 0) {
            SocialSourceListView.getSelectedSources().clear();
            SocialSourceListView.getSelectedSources().addAll(selectedSources);
            socialAccountListView.refreshView();
        } else {
            this.socialAccountListView.initialize();
        }
    }

    /**
     * Unchecking public clears every selected social source, because social sharing depends on
     * public. The listener is detached during the clear so a checkbox change caused by it does not
     * re-enter here.
     */
    CompoundButton.OnCheckedChangeListener publicCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!isChecked) {
                cbPublicShare.setOnCheckedChangeListener(null);
                socialAccountListView.clearSelectedSources();
                cbPublicShare.setOnCheckedChangeListener(this);
            }
            // Then group selection is disabled while public is on, and the state is committed in
            // both cases.
            onDidChangedPublicToggle(buttonView);
            onDoneSelectedSource();
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The done item commits the settings and still passes the item to the superclass.
        if (item.getItemId() == R.id.action_menu_done) {
            this.onDoneSetting();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (menu != null) {
            inflater.inflate(R.menu.done_menu, menu);
        }
    }

    protected void onDoneSetting() {
        this.onDoneSelectedSource();
    }


    /**
     * Copies the shared list so later changes to it do not alter the snapshot, writes every
     * setting into the same TeamFeedItem instance and hands that instance to the listener.
     */
    protected void onDoneSelectedSource() {
        List<ISocialSource> socialSources = new ArrayList<>(SocialSourceListView.getSelectedSources());

        selectedSources = socialSources;
        bindSettingToFeed();
        if (this.doneListener != null) {
            doneListener.onDoneSetting(this.teamFeedItem);
        }
    }

    /**
     * Only a source that SocialSourceManager deems valid is passed on; the caller in
     * loadDefaultSocialResources ignores the result.
     */
    private boolean selectSocialSource(ISocialSource source) {
        if (SocialSourceManager.isValidSocialSource(source)) {
            boolean selected = SocialSourceManager.selectSocialSource(getContext(), source);
            return selected;
        }
        return false;
    }


    /**
     * Needs teamFeedItem to be set; an id of 0 marks a new post. bindSettingToFeed sets a new
     * item's id to -1.
     */
    protected boolean isAddingNew() {
        return teamFeedItem.getId() == 0;
    }

    public void setTeamFeedItem(TeamFeedItem teamFeedItem) {
        this.teamFeedItem = teamFeedItem;
        // Social defaults load as soon as the item arrives, before the views show it.
        loadDefaultSocialResources();
    }

    public void setListener(IShareSettingPostDone listener) {
        this.doneListener = listener;
    }

    protected boolean isLastPublic() {
        return this.isPublic;
    }

    protected Integer[] getLastLocationIds() {
        return this.locationIds;
    }

    protected Integer[] getLastRosterGroupIds() {
        return this.rosterGroupIds;
    }

    /**
     * Empty or null input gives null. Parts that fail to parse are skipped, so "4,x,9" gives {4,
     * 9} and "x" gives an empty array; checkNotEmptyArrayIds treats empty and null alike. split
     * takes a regular expression, which is plain for ",".
     */
    private Integer[] toIds(String idInString, String wildChar) {
        if (TextUtils.isEmpty(idInString)) return null;
        String[] idStrings = idInString.split(wildChar);
        List<Integer> ids = new ArrayList<>();
        for (String idString : idStrings) {
            try {
                ids.add(Integer.parseInt(idString, 10));
            } catch (Exception e) {
                //cannot parse
            }
        }
        return ids.toArray(new Integer[0]);
    }

    protected boolean checkNotEmptyArrayIds(Integer[] idArray) {
        return idArray != null && idArray.length > 0;
    }

    /**
     * A public post stores null location and roster ids, and an empty selection is also stored as
     * null. Example: public off, locations 2 and 5, no rosters gives locationIds {2, 5} and
     * rosterGroupIds null.
     */
    protected void bindSettingToFeed() {
        boolean isPublic = cbPublicShare.isChecked();
        List<Integer> locationIds = locationGroupSelectorView == null ? null : locationGroupSelectorView.getSelectedItemIds();
        Integer[] selectedLocationIds = CollectionUtils.isNotEmpty(locationIds) ? locationIds.toArray(new Integer[0]) : null;
        List<Integer> rosterGroupIds = rosterGroupSelectorView == null ? null : rosterGroupSelectorView.getSelectedItemIds();
        Integer[] selectedRosterIds = CollectionUtils.isNotEmpty(rosterGroupIds) ? rosterGroupIds.toArray(new Integer[0]) : null;
        // A new item is given id -1 once its settings are bound.
        if (this.isAddingNew()) {
            this.teamFeedItem.setId(-1);
        }
        this.teamFeedItem.setLocationIds(isPublic ? null : selectedLocationIds);
        this.teamFeedItem.setRosterGroupIds(isPublic ? null : selectedRosterIds);
        this.teamFeedItem.setPublic(isPublic);
    }

    /**
     * A new item takes its values from the last saved prefs and counts as public if that flag was
     * set or any social source is selected. Roster and location entries are always added, with
     * null ids when public, so both show "All". Public posts also get the public icon and one icon
     * per selected social source.
     */
    protected List<ShareSettingViewItem> collectFeedSettings() {
        TeamFeedItem teamFeedItem = this.teamFeedItem;
        List<ShareSettingViewItem> sharedOptions = new ArrayList<>();
        Integer[] locationIds = isAddingNew() ? getLastLocationIds() : teamFeedItem.getLocationIds();
        Integer[] rosterGroupIds = isAddingNew() ? getLastRosterGroupIds() : teamFeedItem.getRosterGroupIds();
        boolean isPublic = isAddingNew() ? (isLastPublic() || SocialSourceManager.isSelectedSocialSourcesNonEmpty()) : teamFeedItem.isPublic();
        sharedOptions.add(new CollectionSettingViewItem(SHARE_ROSTER, (isPublic) ? null : rosterGroupIds));
        sharedOptions.add(new CollectionSettingViewItem(SHARE_LOCATION, isPublic ? null : locationIds));

        if (isPublic) {
            sharedOptions.add(new ShareSettingViewItem(SHARE_PUBLIC));
            for (ISocialSource source : SocialSourceListView.getSelectedSources()) {
                //Skip Google sources when BPI is not enabled or is disabled for the team
                if(source instanceof GoogleSource && (!BPIDataManager.isBPIEnabled() || OnDeckConfiguration.isTeamBPIDisabled(CacheDataManager.getCurrentLoggedInTeamAlias()))){
                    continue;
                }
                ShareSettingViewItem settingItem = new ShareSettingViewItem(source);
                // Source types with no identifier mapping keep 0 and are left out.
                if(settingItem.getIdentifier() > 0){
                    sharedOptions.add(settingItem);
                }
            }
        }

        return sharedOptions;
    }

    /**
     * Does nothing without an item; otherwise it rebuilds the container, adding one view per
     * setting and skipping null views.
     */
    public void renderSummaryFeedSettings(Context context, ViewGroup shareSettings) {
        if (this.teamFeedItem == null) return;
        shareSettings.removeAllViews();
        List<ShareSettingViewItem> sharedOptions = collectFeedSettings();
        if (CollectionUtils.isNotEmpty(sharedOptions)) {
            for (ShareSettingViewItem settingItem : sharedOptions) {
                View view = settingItem.getSettingView(context);
                if (view == null) continue;
                shareSettings.addView(view);
            }
        }
    }

    protected void onDidChangedPublicToggle(CompoundButton buttonView) {
        // Group selectors are disabled while public is checked, because public settings drop their
        // ids.
        this.locationGroupSelectorView.setDisable(buttonView.isChecked());
        this.rosterGroupSelectorView.setDisable(buttonView.isChecked());
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    /**
     * A non-static inner class, so instances are created through the enclosing fragment;
     * identifier picks the icon and title is the text that CollectionSettingViewItem shows.
     */
    public class ShareSettingViewItem {
        int identifier;
        String title = "";

        public ShareSettingViewItem(int identifier, String title) {
            this.title = title;
            this.identifier = identifier;
        }

        public ShareSettingViewItem(int identifier) {
            this.identifier = identifier;
        }

        /**
         * Any other source type keeps identifier 0.
         */
        public ShareSettingViewItem(ISocialSource source) {
            this.identifier = 0;
            if (source instanceof FacebookSource) {
                this.identifier = SHARE_FACEBOOK;
            } else if (source instanceof InstagramSource) {
                this.identifier = SHARE_INSTAGRAM;
            } else if (source instanceof TwitterSource) {
                this.identifier = SHARE_TWITTER;
            } else if (source instanceof GoogleSource) {
                this.identifier = SHARE_GOOGLE;
            }
        }

        /**
         * Builds an 18dp square icon with a 5dp left margin.
         */
        protected View getSettingView(Context context) {
            ImageView imageView = new ImageView(context);
            imageView.setImageDrawable(UIHelper.getDrawable(getSettingResourceId()));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) UIHelper.dpToPixel(18), (int) UIHelper.dpToPixel(18));
            layoutParams.leftMargin = (int) UIHelper.dpToPixel(5);
            imageView.setLayoutParams(layoutParams);
            return imageView;
        }

        /**
         * SHARE_ROSTER, SHARE_LOCATION, SHARE_CLASS and unknown ids return 0 here;
         * CollectionSettingViewItem supplies roster and location icons.
         */
        protected int getSettingResourceId() {
            switch (this.identifier) {
                case SHARE_PUBLIC:
                    return R.drawable.ic_public_blue;
                case SHARE_FACEBOOK:
                    return R.drawable.facebook_icon;
                case SHARE_TWITTER:
                    return R.drawable.ic_twitter_blue;
                case SHARE_INSTAGRAM:
                    return R.drawable.icn_instagram;
                case SHARE_GOOGLE:
                    return R.drawable.icn_google;
                default:
                    return 0;
            }
        }

        public int getIdentifier() {
            return this.identifier;
        }
    }

    /**
     * A labelled pill used for roster and location counts.
     */
    public class CollectionSettingViewItem extends ShareSettingViewItem {
        Integer[] selectedItems;
        int iconResource;

        public CollectionSettingViewItem(int identifier, Integer[] ids) {
            // Null or empty ids give "All"; three ids give "3".
            super(identifier, (ids == null || ids.length == 0) ? "All" : ids.length + "");
            selectedItems = ids;
        }

        public CollectionSettingViewItem(int identifier, String title, int iconResource) {
            super(identifier, title);
            this.iconResource = iconResource;
        }

        /**
         * A text pill with the icon on its left; setCompoundDrawables uses the drawable's existing
         * bounds, so they are set to 25dp square first.
         */
        protected View getSettingView(Context context) {
            ODTextView textView = new ODTextView(context);
            textView.setBackground(UIHelper.getDrawable(R.drawable.rounded_rectangle_ultimate_gray_bg_2));
            textView.setText(this.title);
            textView.setTextColor(UIHelper.getResourceColor(R.color.primary_blue));
            int paddingSize = (int) UIHelper.dpToPixel(1);
            Drawable drawable = UIHelper.getDrawable(getSettingResourceId());
            drawable.setBounds(0, 0, getIconSizeInPixel(),  getIconSizeInPixel());
            textView.setPadding((int) UIHelper.dpToPixel(5), paddingSize, (int) UIHelper.dpToPixel(8), paddingSize);
            textView.setCompoundDrawables(drawable, null, null, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = (int) UIHelper.dpToPixel((5));
            textView.setLayoutParams(layoutParams);
            textView.setCompoundDrawablePadding(getIconToTextSpace());
            return textView;
        }

        /**
         * An explicit iconResource wins; otherwise location and roster ids get their own icons,
         * then the base mapping applies.
         */
        protected int getSettingResourceId() {
            if (this.iconResource != 0) {
                return this.iconResource;
            }
            if (identifier == ShareSettingPostTeamFeedFragment.SHARE_LOCATION) {
                return R.drawable.ic_location2;
            } else if (identifier == ShareSettingPostTeamFeedFragment.SHARE_ROSTER) {
                return R.drawable.ic_member_group;
            }
            return super.getSettingResourceId();
        }

        protected int getIconSizeInPixel() {
            return (int) UIHelper.dpToPixel(25);
        }

        /**
         * No gap between icon and text; subclasses can override.
         */
        protected int getIconToTextSpace() {
            return 0;
        }
    }

    /**
     * Receives the fragment's own TeamFeedItem after each commit of the settings.
     */
    public interface IShareSettingPostDone {
        void onDoneSetting(TeamFeedItem bindingItem);
    }
}
