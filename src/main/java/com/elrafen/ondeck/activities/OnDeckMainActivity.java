/*
 * Adapts the main menu activity for the module it names "SWIM". It shows two extra labels, handles
 * a stopwatch home-screen shortcut, and opens best-times and test-set report fragments. Each show
 * method sets the fragment's request code from the extras, adds a breadcrumb entry, then calls
 * showView. Run-meet data is handed to the next screen through static state instead of intent
 * extras.
 */
package com.elrafen.ondeck.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MeetSwimmerCount;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.SwimmerTopTime;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.entities.UIMeetDetailInfo;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.swimcore.IOnDeckActivity;
import com.elrafen.swimcore.activities.RunMeetV2Activity;
import com.elrafen.swimcore.ui.fragments.SwimmerBestTimesFragment;
import com.elrafen.swimcore.ui.fragments.SwimmerBestTimesTimeStandardDetailFragment;
import com.elrafen.swimcore.ui.fragments.TestSetTimesReportFragment;

import java.util.List;

public class OnDeckMainActivity extends MainActivity implements IOnDeckActivity {

    @Override
    protected void initUIControls(){
        super.initUIControls();

        // Both labels are made visible on top of the base class setup.
        findViewById(R.id.lblSwimOffice).setVisibility(View.VISIBLE);
        findViewById(R.id.lblMainset).setVisibility(View.VISIBLE);
    }

    @Override
    protected ActionMenuItem getMenuItemWithShortCut(Intent intent) {
        // Stores the shortcut intent as the current one, so later getIntent calls return it.
        setIntent(intent);
        String action = intent != null ? intent.getAction() : null;
        // Only the stopwatch shortcut is handled here; any other action, including null, goes to
        // the base class.
        if ("SHORTCUT STOP WATCH".equals(action)) {
            // The item gets a random id and is placed under the Tools parent, so it opens as an
            // entry in the Tools submenu.
            ActionMenuItem actionMenuItem = new ActionMenuItem(Utils.getRandomInt(), getResources().getString(R.string.title_menu_stop_watch), Constants.MENU_ITEMS.STOPWATCH);
            actionMenuItem.setParentType(Constants.MENU_ITEMS.TOOLS);
            // When the menu has no stopwatch entry, this returns null instead of deferring to the
            // base class.
            return menuAdapter.hasSubMenuItem(Constants.MENU_ITEMS.STOPWATCH) ? actionMenuItem : null;
        }
        return super.getMenuItemWithShortCut(intent);

    }

    @Override
    protected ActionMenuItem getStartUpMenuItem() {
        // Both branches return the first menu item, so getMenuItems must not be empty or get(0)
        // throws.
        if(menuAdapter.getMenuItems().get(0).getType() == Constants.MENU_ITEMS.MY_ACCOUNT) {
            return menuAdapter.getMenuItems().get(0);
        }
        ActionMenuItem actionMenuItem = menuAdapter.getMenuItems().get(0);
        return actionMenuItem;
    }

    public void showSwimmerBestTimesView(Bundle extras, MeetSwimmerCount defaultSwimmer, List<MeetSwimmerCount> swimmers) {
        SwimmerBestTimesFragment viewFragment = new SwimmerBestTimesFragment();

        // Null extras are replaced with a new bundle so the swimmer list can be added.
        if(extras == null)
            extras = new Bundle();

        // UIObjectList holds the default swimmer together with the full list under the key
        // "Swimmers"; the request code defaults to 0.
        extras.putSerializable("Swimmers",new UIObjectList<>(defaultSwimmer, swimmers));
        viewFragment.setFragmentCodeRequest(extras.getInt("RequestCode", 0));
        // The breadcrumb entry is added before the view is shown.
        menuBreadcrumb.add(createMenuItem(getString(R.string.title_menu_best_times), Constants.MENU_ITEMS.BEST_TIMES));
        viewFragment.setTitle(UIHelper.getResourceString(this,R.string.member_of_best_times));
        showView(extras, viewFragment);
    }

    public void showSwimmerBestTimesTimeStandardDetailView(Bundle extras, Member swimmer, SwimmerTopTime standard) {
        SwimmerBestTimesTimeStandardDetailFragment viewFragment = new SwimmerBestTimesTimeStandardDetailFragment(swimmer,standard);
        // Missing extras mean request code 0; the extras themselves are not forwarded to showView
        // here, unlike the other two views; the fragment's own arguments go instead, so they stay.
        int requestCode = extras!=null ? extras.getInt("RequestCode", 0) : 0;
        viewFragment.setFragmentCodeRequest(requestCode);
        menuBreadcrumb.add(createMenuItem(getString(R.string.title_menu_best_times), Constants.MENU_ITEMS.BEST_TIMES));
        viewFragment.setTitle(getString(R.string.title_header_standard_swimmers));
        showView(viewFragment.getArguments(), viewFragment);
    }

    public void showTestSetTimesReportView(Bundle extras) {
        TestSetTimesReportFragment viewFragment = new TestSetTimesReportFragment();
        // Null extras give request code 0 and are passed to showView as null.
        viewFragment.setFragmentCodeRequest(extras!=null ? extras.getInt("RequestCode", 0) : 0);
        menuBreadcrumb.add(createMenuItem(getString(com.elrafen.core.R.string.title_header_test_set_times_report), Constants.MENU_ITEMS.REPORTS));
        showView(extras, viewFragment);
    }

    public Intent getRunmeetIntent(MEMeet meet, List<MEMeet> futureMeets, boolean isFutureMeet) {
        Intent intent = new Intent(this, RunMeetV2Activity.class);
        // Meet data reaches RunMeetV2Activity through static state on MeetDataManager and on
        // RunMeetV2Activity itself. The caller must start the returned intent, and a later call
        // overwrites both values.
        MeetDataManager.setMeetDetailInfo(new UIMeetDetailInfo(meet,futureMeets));
        RunMeetV2Activity.isFutureMeet = isFutureMeet;
        return intent;
    }

    @Override
    protected void loadLastMinuteData() {
        super.loadLastMinuteData();
    }

    @Override
    public String getModuleName() {
        return "SWIM";
    }
}
