/*
 * Adds class sharing to a team feed item. For an item shared with classes, a class panel shows the
 * first class's title, or "All Class" when there are no ids, and a "& N Others" link opens a
 * popover that lists each class. bindData runs the base binding first. It then decides which team,
 * public, roster and location views show, puts "All" labels on empty location or roster lists, and
 * sets the toolbar's menu items from the item's editable and public flags. The class views that
 * bindData and setClassInfor use are looked up in initSelf.
 */
package com.elrafen.sestudio.ui.views.editors;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.elrafen.core.CoreAppService;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.model.Location;
import com.elrafen.mainset.ui.views.editor.teamfeed.RosterAndLocationView;
import com.elrafen.mainset.ui.views.editor.teamfeed.TeamFeedItemView;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.vn.daltenor.commons.UIUtil;

import org.apache.commons.lang.ArrayUtils;

public class GMTeamFeedItemView extends TeamFeedItemView {
    /**
     * Class panel views, found in initSelf; class_more_flag is handed to the popover together with
     * the more-text anchor.
     */
    private ImageView class_more_flag;
    private MsTextView class_share_more_text_view;
    private MsTextView tfClassLbView;
    private LinearLayout class_share_more_view;
    private LinearLayout class_panel;

    public GMTeamFeedItemView(Context context) {
        super(context);
    }

    public GMTeamFeedItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initSelf() {
        super.initSelf();
        this.class_panel = findViewById(R.id.class_panel);
        this.class_share_more_view = findViewById(R.id.class_share_more_view);
        this.tfClassLbView = findViewById(R.id.tfClassLbView);
        this.class_share_more_text_view = findViewById(R.id.class_share_more_text_view);
        this.class_more_flag = findViewById(R.id.class_more_flag);
        // Starts hidden; bindData shows the panel only for class-shared items.
        this.class_panel.setVisibility(GONE);
    }

    @Override
    protected void bindData() {
        // Turns group colouring back on before the base binds, so the switch-off for an empty
        // roster list further down does not linger from an earlier bind of this view.
        this.rosterTextView.withoutGroupColor(false);
        super.bindData();

        // A class-shared item shows the class panel in place of the team label, public label and
        // roster/location row.
        boolean isClassSharedByData = teamFeedItem.isClassShared();
        setHideView(this.class_panel, !isClassSharedByData);
        setClassInfor(isClassSharedByData);

        if(isClassSharedByData){
            setHideView(this.teamLabelView, true);
            setHideView(this.publicLabel, true);
            setHideView(this.rosterAndLocationView, true);
        }

        // A visible team label on an item grouped by location and roster is replaced by the
        // roster/location row with both of its panels shown.
        if (teamLabelView.getVisibility() == View.VISIBLE && teamFeedItem.isLocationAndRosterGroup()){
            setHideView(this.teamLabelView, true);
            setHideView(this.rosterAndLocationView, false);
            setHideView(this.rosterPanel, false);
            setHideView(this.locationPanel, false);
        }

        // An empty or missing id list is shown as "All". For rosters it is drawn in dark gray with
        // group colouring turned off.
        if (Utils.isArrayEmpty(teamFeedItem.getLocationIds())){
            this.locationTextView.setText(UIHelper.getResourceString(R.string.label_all));
        }
        if (Utils.isArrayEmpty(teamFeedItem.getRosterGroupIds())){
            this.rosterTextView.setRoster(UIHelper.getResourceString(R.string.label_all), UIHelper.getResourceColor(R.color.dark_gray));
            rosterTextView.withoutGroupColor(true);
        }

        Toolbar toolbar = getToolbar();
        // With no toolbar or no more item, menu visibility is left as it is.
        MenuItem moreItem = toolbar == null ? null: toolbar.getMenu().findItem(R.id.action_menu_more);
        if (moreItem != null) {
            // The more menu shows when the item is editable or public. Edit and delete follow
            // editable and share follows public, so an item that is public but not editable shows
            // only the more menu and share.
            moreItem.setVisible(this.teamFeedItem.isEditable() || this.teamFeedItem.isPublic() ? true: false);
            MenuItem editItem = moreItem.getSubMenu().findItem(R.id.action_menu_edit);
            MenuItem shareItem = moreItem.getSubMenu().findItem(R.id.action_menu_share);
            MenuItem deleteItem = moreItem.getSubMenu().findItem(R.id.action_menu_delete);
            editItem.setVisible(this.teamFeedItem.isEditable());
            shareItem.setVisible(this.teamFeedItem.isPublic());
            deleteItem.setVisible(this.teamFeedItem.isEditable());
        }
    }

    /**
     * Null or empty class ids mean all classes, and the "more" link appears only for two or more
     * ids. The more view's visibility and click listener are set even when the item is not
     * class-shared. With one or no class the listener is cleared, so the hidden link ignores taps.
     */
    private void setClassInfor(boolean isClassShared){
        Integer[] classIds = this.teamFeedItem.getClassIds();
        boolean isAllClass = classIds == null || classIds.length == 0;
        boolean isMoreClass = !isAllClass && classIds.length > 1;

        if (isClassShared) {
            String classTitle = "All Class";
            if (!isAllClass){
                // The title comes from the class cache. An uncached id falls back to its number as
                // text, for example id 42 becomes "42".
                com.elrafen.sestudio.entities.Class cachedClass = ((ClassDataManager)CoreAppService.getInstance().calendarDataManger()).getCachedClass(classIds[0]);
                classTitle = cachedClass != null
                        ? cachedClass.getTitle()
                        : classIds[0] + "";
            }
            this.tfClassLbView.setText(classTitle);
        }

        //More class view
        setHideView(this.class_share_more_view, !isMoreClass);
        setHideView(this.class_share_more_text_view, !isMoreClass);

        //Init more class label
        if (isMoreClass){
            String more = "Others";
            // For four ids this builds "& 3 Others" in blue, which is then parsed as HTML.
            String moreClassTitle = String.format("<font color='#5293C0'>& %d %s</font>", classIds.length - 1, more);

            // From API 24 the overload with mode flags is used, since the single-argument fromHtml
            // is deprecated there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.class_share_more_text_view.setText(Html.fromHtml(moreClassTitle, Html.FROM_HTML_MODE_COMPACT));
            } else {
                this.class_share_more_text_view.setText(Html.fromHtml(moreClassTitle));
            }
        }

        //Event listener for more class click
        this.class_share_more_view.setOnClickListener(isMoreClass
                ? onMoreClassClicked
                : null);
    }

    View.OnClickListener onMoreClassClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hides the soft keyboard, then posts the popover to the view's queue so it opens
            // after the current click has been handled.
            UIUtil.hideSoftKeyboard(UIUtil.scanForActivity(getContext()));
            post(this::showMorePopover);
        }

        private void showMorePopover() {
            SimpleClassList simpleClassList = new SimpleClassList(getContext());
            // The popover lists the item's class ids, resolved through the class cache by
            // SimpleClassList.
            simpleClassList.setItemIds(GMTeamFeedItemView.this.teamFeedItem == null ? null : GMTeamFeedItemView.this.teamFeedItem.getClassIds());
            MsPopoverView.showPopup(GMTeamFeedItemView.this.class_share_more_text_view, simpleClassList, class_more_flag, 0, 0.5f);
        }
    };

    @Override
    protected boolean isFeedShareToTeam() {
        // The item counts as shared to the team only if the base check passes and it has no class
        // ids. ArrayUtils.isEmpty treats null as empty.
        return super.isFeedShareToTeam() && ArrayUtils.isEmpty(this.teamFeedItem.getClassIds());
    }

    @Override
    protected RosterAndLocationView.IListItemDecorator getPopoverItemDecorator(View masterView) {
        // Decorates only TextView rows whose item is a Location, adding a 12dp location icon at
        // the left with a tiny-gap padding. All other rows stay as they are.
        return (v, item) -> {
            if(v instanceof TextView ){
                if(item != null && item instanceof Location) {
                    TextView textView = (TextView) v;
                    Drawable locationIcon = UIHelper.getDrawable(R.drawable.ic_tf_locations);
                    int wh = (int) UIHelper.dpToPixel(12);
                    locationIcon.setBounds(0, 0, wh, wh);
                    textView.setCompoundDrawables(locationIcon, null, null, null);
                    textView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.tinyGap));
                }
            }
        };
    }
}
