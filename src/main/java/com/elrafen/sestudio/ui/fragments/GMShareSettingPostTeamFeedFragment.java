/*
 * Runs the share settings for a team-feed post using three radio selectors: all members, classes,
 * and a combined roster-groups-and-locations selector. The selectors sit at indexes 0, 1 and 2 of
 * selectorViews. That index is kept in lastSelectedGroup and written to the item as shareTo.
 * Clicking a selector makes it the only selected one and notifies through onDoneSelectedSource.
 * bindSettingToFeed copies the chosen group and its ids into teamFeedItem. collectFeedSettings
 * turns lastSelectedGroup into summary items. The isCollectedFromView flag passes the live
 * selector state from bindSettingToFeed to the next refreshLastSelectedGroup.
 */
package com.elrafen.sestudio.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.dataviews.widgets.SelectedObjectDataViewDialog;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.views.editor.teamfeed.ShareSettingPostTeamFeedFragment;
import com.elrafen.mainset.util.Collections;
import com.elrafen.ondeck.entities.IPickedItem;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.TeamFeedItem;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.ui.widgets.RadioTeamFeedGroupSelectorView;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.Pref;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class GMShareSettingPostTeamFeedFragment extends ShareSettingPostTeamFeedFragment {
    /**
     * Keys for the sub-items: kClass on the class selector, kRoster and kLocation on the combined
     * selector.
     */
    private final static String kClass = "classes";
    private final static String kRoster = "rosterGroup";
    private final static String kLocation = "locations";
    /**
     * Identifier of the summary item added when the group is 0 (all members).
     */
    private static final int SHARE_EVERYONE = 8;
    /**
     * Preference key read in onDidInitial for the starting group index.
     */
    private static final String kLastSelectedGroup = "kLastShareSelectedGroup";
    protected RadioTeamFeedGroupSelectorView classSelectorView;
    protected RadioTeamFeedGroupSelectorView locationRosterSelectorViews;
    protected RadioTeamFeedGroupSelectorView allMemberSelectorView;
    /**
     * Index into selectorViews: 0 all members, 1 classes, 2 roster groups and locations. The same
     * values are used as shareTo.
     */
    private int lastSelectedGroup;
    private List<RadioTeamFeedGroupSelectorView> selectorViews;
    protected View shareWithClassDividerView;
    /**
     * Class ids picked in the dialog, or null if none were picked. collectFeedSettings reads them
     * only while adding a new item.
     */
    private Integer[] classIds;
    /**
     * Set by bindSettingToFeed for existing items and cleared by the first
     * refreshLastSelectedGroup that reads it.
     */
    private boolean isCollectedFromView = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void bindSubViews(View rootView) {

        shareWithClassDividerView = rootView.findViewById(R.id.shareWithClassDividerView);
        classSelectorView = rootView.findViewById(R.id.classSelectorView);
        locationRosterSelectorViews = rootView.findViewById(R.id.locationRosterSelectorViews);
        allMemberSelectorView = rootView.findViewById(R.id.allMemberSelectorView);

        String fromResourceString= UIHelper.getResourceString(com.elrafen.core.R.string.label_roster_groups);
        // The top label becomes the roster-groups resource text followed by " & Locations".
        fromResourceString= String.format("%s & Locations", fromResourceString);
        locationRosterSelectorViews.setTopLabel(fromResourceString);
        // The order of this list defines the group indexes that handleTeamSelectorViewSelected
        // stores and setSelectedGroupIndex looks up.
        selectorViews = Arrays.asList(allMemberSelectorView, classSelectorView, locationRosterSelectorViews);
        super.bindSubViews(rootView);

        // The base roster and location selectors are hidden, because the combined selector takes
        // their place.
        rosterGroupSelectorView.setVisibility(View.GONE);
        locationGroupSelectorView.setVisibility(View.GONE);

        refreshClassSelectionComponents();
        builSelectorViews();
    }

    /**
     * Adds a roster item and then a location item to the combined selector, and adds a class item
     * to the class selector, rebuilding each one afterwards. The all-members selector is only
     * rebuilt and gets no items.
     */
    private void builSelectorViews() {
        int groupResId = R.plurals.label_plural_member_group;
        allMemberSelectorView.rebuildSubItems();
        RadioTeamFeedGroupSelectorView.SelectorViewItem viewItem = new RadioTeamFeedGroupSelectorView.SelectorViewItem(groupResId, UIHelper.getResourceString(R.string.label_all_member_groups), null);
        locationRosterSelectorViews.addSelectorItem(kRoster, viewItem);
        groupResId = R.plurals.label_plural_location;
        viewItem = new RadioTeamFeedGroupSelectorView.SelectorViewItem(groupResId, UIHelper.getResourceString(R.string.all_locations), null);
        locationRosterSelectorViews.addSelectorItem(kLocation, viewItem);
        locationRosterSelectorViews.rebuildSubItems();

        groupResId = R.plurals.label_plural_classes;
        // Only the class item gets a callback; choosing it opens the class picker dialog.
        viewItem = new RadioTeamFeedGroupSelectorView.SelectorViewItem(groupResId, UIHelper.getResourceString(R.string.label_all_classes), this::openClassSelectingDialog);
        classSelectorView.addSelectorItem(kClass, viewItem);
        classSelectorView.rebuildSubItems();
    }

    @Override
    protected void setListenerListView() {
        // Any click inside a selector makes it the single selected group and then notifies.
        classSelectorView.setChildViewClickedListener(v -> handleTeamSelectorViewSelectedAndNotify(classSelectorView));
        locationRosterSelectorViews.setChildViewClickedListener(v -> handleTeamSelectorViewSelectedAndNotify(locationRosterSelectorViews));
        allMemberSelectorView.setChildViewClickedListener(v -> handleTeamSelectorViewSelectedAndNotify(allMemberSelectorView));

        // Each removable list uses the matching item view of the combined selector as its add-more
        // view. Each list also writes its selection back under the same key before notifying,
        // which keeps the list and the selector in step.
        rosterRemovableListView.setAddMoreView(locationRosterSelectorViews.getClickableView(kRoster));
        rosterRemovableListView.setSelectionChanged(selectedItems -> {
            locationRosterSelectorViews.setSelectItem(kRoster, selectedItems);
            onDoneSelectedSource();
        });
        locationRemovableListView.setAddMoreView(locationRosterSelectorViews.getClickableView(kLocation));
        locationRemovableListView.setSelectionChanged(selectedItems -> {
            locationRosterSelectorViews.setSelectItem(kLocation, selectedItems);
            onDoneSelectedSource();
        });
    }

    @Override
    protected void onDidInitial() {
        super.onDidInitial();

        Pref prefs = Pref.getInstance();
        // Defaults to 0 (all members) when no value is stored.
        lastSelectedGroup = prefs.get(kLastSelectedGroup, 0);
    }

    @Override
    protected void setInitialState() {
        super.setInitialState();
        // Applies the stored group only after the base initial state is set.
        setSelectedGroupIndex(lastSelectedGroup);
    }

    @Override
    protected int getFmResourceId() {
        return R.layout.gm_share_setting_feed_post_fm;
    }

    @Override
    protected void setViewsFromItem() {
        super.setViewsFromItem();

        // For existing items, restores the class summary from the item's class ids (null when it
        // has none), then derives the group and reselects it.
        if (!isAddingNew() && teamFeedItem != null) {
            List<Integer> classIds = null;
            if (teamFeedItem.getClassIds() != null) {
                classIds = Arrays.asList(teamFeedItem.getClassIds());
            }
            classSelectorView.setSummarySelected(classIds);

            refreshLastSelectedGroup();

            setSelectedGroupIndex(lastSelectedGroup);
        }
    }

    /**
     * Existing private items take their group from shareTo, other existing items get group 0, and
     * new items keep the current selection. Right after
     * bindSettingToFeed on an existing item, the live selector state wins over shareTo, and only
     * once, since the flag is then cleared.
     */
    private void refreshLastSelectedGroup() {
        if (!isAddingNew()) {
            lastSelectedGroup = 0;
        }

        if(teamFeedItem != null && !isAddingNew() && !teamFeedItem.isPublic()) {
            lastSelectedGroup = teamFeedItem.getShareTo();
        }

        if (isCollectedFromView) {
            isCollectedFromView = false;
            // Example: roster/locations selected gives 2; otherwise all members selected gives 0;
            // anything else counts as classes and gives 1.
            lastSelectedGroup = (locationRosterSelectorViews.isSelected()) ?
                    2 :
                    (allMemberSelectorView.isSelected()) ? 0 : 1;
        }
    }

    @Override
    protected void onFirstTimeShow() {
        super.onFirstTimeShow();
        // The class summary starts empty on first show.
        classSelectorView.setSummarySelected(null);
    }

    protected void refreshClassSelectionComponents() {
        // The divider depends only on isEnableClassSelection. The class selector also needs the
        // team's class feature to be enabled.
        shareWithClassDividerView.setVisibility(isEnableClassSelection() ? View.VISIBLE : View.GONE);
        classSelectorView.setVisibility(TeamFeaturesManager.isClassEnabled() && isEnableClassSelection() ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the object picker for "CLASS_SPEC_ID", preselected with the current class selection.
     * Its dismissal goes to handleClassDlgDismiss. When the picker returns null, nothing is shown.
     */
    protected void openClassSelectingDialog(List<IPickedItem> selectingItems) {
        SelectedObjectDataViewDialog dlg = CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                .showAdditionalObjectPicker("CLASS_SPEC_ID", classSelectorView.getSelectedItem(),
                        this::handleClassDlgDismiss);
        if (dlg != null) {
            DialogHelper.displayDialog(getActivity(), dlg);
        }
    }

    protected boolean handleClassDlgDismiss(SelectedObjectDataViewDialog dlg) {
        // Copies the dialog's picked ids into the class selector. It then reads them back, so
        // classIds matches what the selector holds.
        classSelectorView.setSummarySelected(dlg.getSelectedIds());
        List selectedClasses = classSelectorView.getSelectedItem();
        // An empty selection stores null, which the class summary shows as "All".
        classIds = !CollectionUtils.isEmpty(selectedClasses) ? (Integer[]) selectedClasses.toArray(new Integer[]{}) : null;
        onDoneSelectedSource();
        // Returning true hands the dismissal result back to the picker.
        return true;
    }

    @Override
    protected void onDidChangedPublicToggle(CompoundButton cbPublicShare) {
        // Checking public share disables all three selectors, and unchecking re-enables them.
        for (RadioTeamFeedGroupSelectorView selectorView : selectorViews) {
            selectorView.setDisable(cbPublicShare.isChecked());
        }
    }

    @Override
    protected void bindSettingToFeed() {
        // New items get id -1 before their settings are bound.
        if(isAddingNew()){
            teamFeedItem.setId(-1);
        }
        boolean isPublic = cbPublicShare.isChecked();
        teamFeedItem.setPublic(isPublic);

        // For a private post, all three id arrays are cleared first, so only the chosen group's
        // ids remain. A public post keeps its ids and shareTo unchanged.
        if (!isPublic) {
            teamFeedItem.setRosterGroupIds(null);
            teamFeedItem.setLocationIds(null);
            teamFeedItem.setClassIds(null);
            // If none of the three selectors is selected, the ids stay null and shareTo is left as
            // it was.
            if (!allMemberSelectorView.isSelected()) {

                if (locationRosterSelectorViews.isSelected()) {
                    List locationSelected = locationRosterSelectorViews.getSelectedItem(kLocation);
                    teamFeedItem.setLocationIds(getListObjectIds(locationSelected));

                    List roseterGroupSelected = locationRosterSelectorViews.getSelectedItem(kRoster);
                    teamFeedItem.setRosterGroupIds(getListObjectIds(roseterGroupSelected));

                    teamFeedItem.setShareTo(2);
                }
                else if (classSelectorView.isSelected()) {
                    List selectClassItem = classSelectorView.getSelectedItem();
                    // A class selection with no items stores null class ids.
                    teamFeedItem.setClassIds(!CollectionUtils.isEmpty(selectClassItem) ? (Integer[]) selectClassItem.toArray(new Integer[]{}) : null);
                    teamFeedItem.setShareTo(1);
                }
            }
            else {
                teamFeedItem.setShareTo(0);
            }
        }

        // Only existing items set the flag, so the next refreshLastSelectedGroup reads the live
        // selectors instead of the item's shareTo.
        isCollectedFromView = !(isAddingNew());
    }

    /**
     * Maps each ODObject to its id and any other element to -1; a null or empty list returns null.
     * Example: [ODObject with id 5, a String] gives [5, -1].
     */
    public Integer[] getListObjectIds(List items) {
        boolean classItemEnable = CollectionUtils.isNotEmpty(items);
        Integer[] squadIds = null;
        if (classItemEnable) {
            List<Integer> ids = Collections.transfer(items, itemIn -> {
                Integer id = -1;
                if (itemIn instanceof ODObject)
                    return ((ODObject) itemIn).getId();
                return id;
            });
            if (!CollectionUtils.isEmpty(ids)) {
                squadIds = ids.toArray(new Integer[0]);
            }
        }
        return squadIds;
    }

    @Override
    protected List<ShareSettingViewItem> collectFeedSettings() {
        TeamFeedItem tfi = teamFeedItem;
        List<ShareSettingViewItem> shareSettingViewItems = super.collectFeedSettings();
        List<ShareSettingViewItem> filteredItems = new ArrayList<>();
        boolean enableShareEveryOneItem = false;
        for (ShareSettingViewItem viewItem : shareSettingViewItems) {
            // Base items 1 and 3 are dropped, because items with those identifiers are rebuilt
            // below for group 2. If base item 4 is present, no group summary is added at all.
            if (viewItem.getIdentifier() != 1 && viewItem.getIdentifier() != 3) {
                filteredItems.add(viewItem);
            }
            if (viewItem.getIdentifier() == 4) {
                enableShareEveryOneItem = true;
            }
        }

        // Refreshes before reading lastSelectedGroup so the summary reflects the flag or the
        // item's shareTo.
        refreshLastSelectedGroup();
        if (!enableShareEveryOneItem) {
            if (lastSelectedGroup == 1) {
                // New items count the ids picked in the dialog; existing items count the item's
                // ids. Example: 3 ids gives "3" followed by the plural class label, and no ids
                // gives "All".
                Integer[] classIds = isAddingNew() ? this.classIds
                        : tfi.getClassIds();
                String text = "All";
                if (!Utils.isArrayEmpty(classIds)) {
                    String label = UIHelper.getQuantityResourceString(getContext(), R.plurals.label_plural_classes, classIds.length);
                    text = String.format("%d %s", classIds.length, label);
                }
                CollectionSettingViewItem item = new GMCollectionSettingViewItem(2, text, R.drawable.ic_tf_class);
                filteredItems.add(item);
            } else if (lastSelectedGroup == 2) {
                // New items read the base class's last picks, and existing items read the item.
                // Example: roster ids [4, 9] give "2" on item 1, and no location ids give "All" on
                // item 3.
                Integer[] locationIds = isAddingNew() ? getLastLocationIds() : tfi.getLocationIds();
                Integer[] rosterGroupIds = isAddingNew() ? getLastRosterGroupIds() : tfi.getRosterGroupIds();
                String text = "All";
                CollectionSettingViewItem item = new GMCollectionSettingViewItem(1, rosterGroupIds == null || rosterGroupIds.length == 0 ? text :
                        String.format("%s", rosterGroupIds.length), R.drawable.ic_tf_member_roster);
                filteredItems.add(item);

                item = new GMCollectionSettingViewItem(3, locationIds == null || locationIds.length == 0 ? text :
                        String.format("%s", locationIds.length), R.drawable.ic_tf_locations);
                filteredItems.add(item);
            } else if (lastSelectedGroup == 0) {
                // Group 0 shows a single "Everyone" item using the SHARE_EVERYONE identifier.
                String text = "Everyone";
                CollectionSettingViewItem item = new GMCollectionSettingViewItem(SHARE_EVERYONE, text, R.drawable.ic_member_group);
                filteredItems.add(item);
            }
        }
        return filteredItems;
    }

    /**
     * Selecting and notifying are split so setSelectedGroupIndex can select without firing
     * onDoneSelectedSource.
     */
    private void handleTeamSelectorViewSelectedAndNotify(RadioTeamFeedGroupSelectorView teamSelectorView) {
        handleTeamSelectorViewSelected(teamSelectorView);
        onDoneSelectedSource();
    }

    private void handleTeamSelectorViewSelected(RadioTeamFeedGroupSelectorView teamSelectorView) {
        // Selects the given view, records its index as the group, and deselects the other two
        // views.
        teamSelectorView.setSelectedView(true);
        lastSelectedGroup = selectorViews.indexOf(teamSelectorView);
        for (RadioTeamFeedGroupSelectorView otherSelectorView : selectorViews) {
            if(otherSelectorView != null && otherSelectorView != teamSelectorView){
                otherSelectorView.setSelectedView(false);
            }
        }
    }

    private void setSelectedGroupIndex(int selectedIndex) {
        // An index at or past the list size is ignored, which leaves the current selection
        // unchanged.
        if(selectorViews == null || selectorViews.size() == 0 || selectorViews.size() <= selectedIndex) return;
        RadioTeamFeedGroupSelectorView selectedSelectorsView = selectorViews.get(selectedIndex);
        handleTeamSelectorViewSelected(selectedSelectorsView);
    }

    //Derived class could override this function for hidding feature
    protected boolean isEnableClassSelection() {
        // Returning false hides both the class divider and the class selector in
        // refreshClassSelectionComponents.
        return true;
    }

    //Sub class for generating text view is gray color
    private class GMCollectionSettingViewItem extends CollectionSettingViewItem {

        public GMCollectionSettingViewItem(int identifier, String text, int resIconId) {
            super(identifier, text, resIconId);
        }

        @Override
        protected View getSettingView(Context context) {
            // The cast requires the base setting view to be an ODTextView.
            ODTextView textView = (ODTextView)super.getSettingView(context);
            textView.setTextColor(UIHelper.getResourceColor(R.color.dark_gray));
            return textView;
        }

        @Override
        protected int getIconSizeInPixel() {
            // Icons are drawn at 15dp.
            return (int) UIHelper.dpToPixel(15);
        }

        @Override
        protected int getIconToTextSpace() {
            int space = super.getIconToTextSpace();
            int identifier = this.getIdentifier();
            // Roster items (1) and class items (2) get a 5dp gap; all other items keep the base
            // spacing.
            if(identifier == 1 || identifier == 2){
                space = (int) UIHelper.dpToPixel(5);
            }
            return space;
        }
    }
}
