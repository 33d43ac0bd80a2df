/*
 * Builds the side action menu as a list of ActionMenuItem rows, some of which hold grouped child
 * items, and patches that list on reload. createMenuItems fills the inherited menuItems list from
 * scratch. It picks entries by whether the user is an NAA user, by team and account flags in
 * CacheDataManager, by remote config and by server region. onReloadMenuImpl then changes the given
 * list in place: the region title, the attendance history and staff entries, and the USAS
 * certification child of the membership group. Other base hooks are overridden to add, remove or
 * leave out entries.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.firebase.FirebaseService;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.managers.OnDeckConfiguration;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class ActionMenuAdapter extends BaseActionMenuAdapter {
    public ActionMenuAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onReloadMenuImpl(List<ActionMenuItem> menuItems) {
        // The base reload runs before the changes below, so they act on its result.
        super.onReloadMenuImpl(menuItems);

        ActionMenuItem bestTimeItem = getActionMenuParent(Constants.MENU_ITEMS.BEST_TIMES);
        if (bestTimeItem != null) {
            // The title is rebuilt from the string resource on each reload. In the UK region the
            // exact phrase "Best Times" becomes "Personal Bests", as in createMenuItems. If the
            // resource text lacks that phrase, replace leaves it unchanged.
            String bestTimesTitle = getContext().getString(R.string.title_menu_best_times);

            if (EnvironmentConfig.INSTANCE.getServerLocator().isUKRegion()) {
                bestTimesTitle = bestTimesTitle.replace("Best Times", "Personal Bests");
            }

            bestTimeItem.setTitle(bestTimesTitle);
        }

        // NAA users get an attendance history entry placed just before TOOLS; for other users any
        // such entry is removed.
        if (CacheDataManager.isNAAUser()) {
            int attendanceHistoryIndex = getMenuIndex(Constants.MENU_ITEMS.ATTENDANCE_HISTORY);
            int toolsMenuIndex = getMenuIndex(Constants.MENU_ITEMS.TOOLS);

            // A negative index counts as absent, so the entry is added only when it is missing and
            // TOOLS exists. Its id is the list size plus one, taken before the insert: with 9
            // items it gets id 10. add(index, ...) then shifts TOOLS down one place.
            if (attendanceHistoryIndex < 0 && toolsMenuIndex >=0 ) {
                ActionMenuItem attendanceHistoryItem = new ActionMenuItem(menuItems.size() + 1, getContext().getString(R.string.title_menu_attendance_history), Constants.MENU_ITEMS.ATTENDANCE_HISTORY);
                menuItems.add(toolsMenuIndex, attendanceHistoryItem);
            }
        }
        else {
            removeItem(Constants.MENU_ITEMS.ATTENDANCE_HISTORY);
        }

        // Only the first MEMBERSHIP entry is handled; the break ends the scan there.
        for (int i = 0; i < menuItems.size(); i++) {
            ActionMenuItem actionMenuItem = menuItems.get(i);
            if (actionMenuItem.getType() == Constants.MENU_ITEMS.MEMBERSHIP) {
                // When USAS member info may be shown to a non-NAA user, a USAS certification child
                // is added at the end of the membership group if none exists. Otherwise any such
                // child is removed through the base removeItem.
                if (CacheDataManager.allowDisplayingUSASMemberInfo() && !CacheDataManager.isNAAUser()) {
                    boolean hasUSASCertification = false;
                    for (ActionMenuItem child : actionMenuItem.getChildren()) {
                        if (child.getType() == Constants.MENU_ITEMS.USAS_CERTIFICATION) {
                            hasUSASCertification = true;
                        }
                    }
                    if (!hasUSASCertification) {
                        // This item gets a random id instead of the position-based ids used in
                        // createMenuItems.
                        ActionMenuItem item = new ActionMenuItem(Utils.getRandomInt(),
                                getContext().getString(R.string.title_menu_usas_certifications),
                                Constants.MENU_ITEMS.USAS_CERTIFICATION);

                        actionMenuItem.appendChildMenu(item, actionMenuItem.getChildren().size());
                    }
                } else {
                    removeItem(actionMenuItem, Constants.MENU_ITEMS.USAS_CERTIFICATION);
                }
                break;
            }
        }

        // Re-adds the staff entry right after TOOLS when the list lacks one. If getMenuIndex
        // reports -1 for a missing TOOLS, the insert index is 0 and staff goes first.
        if (!hasMenuItem(Constants.MENU_ITEMS.STAFFS)) {
            int toolsMenuIndex = getMenuIndex(Constants.MENU_ITEMS.TOOLS);
            ActionMenuItem staffMenu = new ActionMenuItem(
                    Utils.getRandomInt(),
                    UIHelper.getResourceString(R.string.title_menu_staffs),
                    Constants.MENU_ITEMS.STAFFS);
            menuItems.add(toolsMenuIndex + 1, staffMenu);
        }

        ActionMenuItem teamFeedMenuItem = getActionMenuParent(Constants.MENU_ITEMS.TEAM_FEEDS);
        // The feed title is refreshed from resources on every reload.
        if(null != teamFeedMenuItem)
        {
            teamFeedMenuItem.setTitle(UIHelper.getResourceString(R.string.title_menu_social_feeds));
        }
    }

    @Override
    protected boolean isBillingManagerEnabled() {
        return false;
    }

    @Override
    protected void createMenuItems() {
        LogUtils.d("ONDECK ACTION MENU>>>>>>>>>>>");
        menuItems = new ArrayList<>();
        List<ActionMenuItem> children = new ArrayList<>();

        // The team feed is listed first, and only when the team enables feeds and is a main set
        // team.
        if (OnDeckConfiguration.teamHasTeamFeedEnabled() && CacheDataManager.isMainSetEnabledTeam()) {
            ActionMenuItem teamFeedItem = new ActionMenuItem(menuItems.size() + 1, UIHelper.getResourceString(R.string.title_menu_social_feeds), Constants.MENU_ITEMS.TEAM_FEEDS);
            menuItems.add(teamFeedItem);
        }

        if (!CacheDataManager.isNAAUser()) {
            ActionMenuItem item = new ActionMenuItem(menuItems.size() + 1, UIHelper.getResourceString(R.string.title_menu_attendance), Constants.MENU_ITEMS.ATTENDANCE);
            menuItems.add(item);
        }


        // Non-NAA users get Accounts, an optional Billing item and Birthday Tracker in the
        // membership group; NAA users get a single My Account item instead.
        if (!CacheDataManager.isNAAUser()) {
            ActionMenuItem accountMenu = new ActionMenuItem(((menuItems.size() + 1) * 10) + children.size() + 1, getContext().getString(R.string.title_menu_accounts), Constants.MENU_ITEMS.ACCOUNT);
            children.add(accountMenu);

            // Guards the getFirstTeam() calls below against a null current team or a null first
            // team.
            boolean hasMyFinancialsMenu = CacheDataManager.getCurrentTeam() != null && CacheDataManager.getCurrentTeam().getFirstTeam() != null;

            // Billing appears only for auto-invoicing teams when the user is a super user and the
            // current account is a financial admin.
            if (hasMyFinancialsMenu && CacheDataManager.getCurrentTeam().getFirstTeam().isAutoInvoiceGeneration() && CacheDataManager.isSuperUser()
                    && CacheDataManager.isCurrentAccountFinancialAdmin()) {
                ActionMenuItem billingManagerItem = new ActionMenuItem(((menuItems.size() + 1) * 10) + children.size() + 1, getContext().getString(R.string.title_menu_billing), Constants.MENU_ITEMS.BILLING);
                children.add(billingManagerItem);
            }

            ActionMenuItem birthdayTrackerItem = new ActionMenuItem(((menuItems.size() + 1) * 10) + children.size() + 1, getContext().getString(R.string.title_menu_birthday_tracker), Constants.MENU_ITEMS.BIRTHDAY_TRACKER);
            children.add(birthdayTrackerItem);
        } else {
            ActionMenuItem accountMenu = new ActionMenuItem(((menuItems.size() + 1) * 10) + children.size() + 1, getContext().getString(R.string.title_menu_my_account), Constants.MENU_ITEMS.MY_ACCOUNT);
            children.add(accountMenu);
        }

        String bestTimesTitle = getContext().getString(R.string.title_menu_best_times);

        if (EnvironmentConfig.INSTANCE.getServerLocator().isUKRegion()) {
            bestTimesTitle = bestTimesTitle.replace("Best Times", "Personal Bests");
        }

        ActionMenuItem bestTime = new ActionMenuItem(((menuItems.size() + 1) * 10) + children.size() + 1, bestTimesTitle, Constants.MENU_ITEMS.BEST_TIMES);
        children.add(bestTime);

        ActionMenuItem timeStandardItem = new ActionMenuItem(((menuItems.size() + 1) * 10) + children.size() + 1, getContext().getString(R.string.title_menu_time_standard), Constants.MENU_ITEMS.TIME_STANDARD);
        children.add(timeStandardItem);

        // This constructor links each child to the parent's id and type.
        ActionMenuItem membershipParentItem = new ActionMenuItem(menuItems.size() + 1, getContext().getString(R.string.title_menu_membership), Constants.MENU_ITEMS.MEMBERSHIP, children);
        menuItems.add(membershipParentItem);

        // hasPendingPayment is an inherited field; when it is set, payment verification follows
        // membership.
        if (hasPendingPayment) {
            ActionMenuItem paymentItem = new ActionMenuItem(menuItems.size() + 1, UIHelper.getResourceString(R.string.title_menu_payment_verification), Constants.MENU_ITEMS.PAYMENT_VERIFICATION);
            menuItems.add(paymentItem);
        }

        if (CacheDataManager.isMainSetEnabledTeam()) {
            // Passing the last index makes reloadSwimCoachingTool append the workouts group at the
            // end, right after membership or payment verification.
            reloadSwimCoachingTool(menuItems.size() - 1);
        }

        // A fresh list is safe here because the membership item copied the earlier children into
        // its own list.
        children = new ArrayList<>();
        ActionMenuItem meetEntryMenu = new ActionMenuItem(((menuItems.size() + 1) * 10) + children.size() + 1, getContext().getString(R.string.title_menu_events_meet_entries), Constants.MENU_ITEMS.MEETS_ENTRIES);
        children.add(meetEntryMenu);

        ActionMenuItem meetResultMenu = new ActionMenuItem(((menuItems.size() + 1) * 10) + children.size() + 1, getContext().getString(R.string.title_menu_swim_meet_results), Constants.MENU_ITEMS.MEETS_RESULTS);
        children.add(meetResultMenu);

        ActionMenuItem meetItem = new ActionMenuItem(menuItems.size() + 1, getContext().getString(R.string.title_menu_events), Constants.MENU_ITEMS.SWIM_MEETS_ENTRIES, children);
        menuItems.add(meetItem);

        ActionMenuItem jobManagerMenuItem = new ActionMenuItem(menuItems.size() + 1, getContext().getString(R.string.title_menu_job_manager), Constants.MENU_ITEMS.JOB_MANAGER);
        menuItems.add(jobManagerMenuItem);

        ActionMenuItem newsItem = new ActionMenuItem(menuItems.size() + 1, getContext().getString(R.string.title_menu_news), Constants.MENU_ITEMS.NEWS);
        menuItems.add(newsItem);

        if (ApplicationDataManager.isUSASSafeSportEnabled()) {
            ActionMenuItem usasSafeSportItem = new ActionMenuItem(menuItems.size() + 1, getContext().getString(R.string.title_menu_usas_safe_sport), Constants.MENU_ITEMS.USAS_SAFE_SPORT);
            menuItems.add(usasSafeSportItem);
        }

        children = new ArrayList<>();
        ActionMenuItem stopwatchMenu = new ActionMenuItem(((menuItems.size() + 1) * 10) + children.size() + 1, getContext().getString(R.string.title_menu_stop_watch), Constants.MENU_ITEMS.STOPWATCH);
        children.add(stopwatchMenu);

        ActionMenuItem timeConverterMenu = new ActionMenuItem(((menuItems.size() + 1) * 10) + children.size() + 1, getContext().getString(R.string.title_menu_time_converter), Constants.MENU_ITEMS.TIME_CONVERTER);
        children.add(timeConverterMenu);

        ActionMenuItem laptimeCalculatorMenu = new ActionMenuItem(((menuItems.size() + 1) * 10) + children.size() + 1, getContext().getString(R.string.title_menu_pace_calculator), Constants.MENU_ITEMS.LAPTIME_CALCULATOR);
        children.add(laptimeCalculatorMenu);

        ActionMenuItem toolsMenu = new ActionMenuItem(menuItems.size() + 1, getContext().getString(R.string.title_menu_other_cool_tool), Constants.MENU_ITEMS.TOOLS, children);
        menuItems.add(toolsMenu);

        // The staff and debug items use random ids, outside the position scheme.
        ActionMenuItem staffMenu = new ActionMenuItem(Utils.getRandomInt(), UIHelper.getResourceString(R.string.title_menu_staffs), Constants.MENU_ITEMS.STAFFS);
        menuItems.add(staffMenu);

        // Registers the stopwatch app shortcut every time the menu is built.
        CoreAppService.getInstance().addShortCut("SHORTCUT STOP WATCH", R.drawable.stopwath_shortcut, R.string.shortcut_label_stopwatch);

        if (CacheDataManager.isNAAUser()) {
            ActionMenuItem attendanceHistoryItem = new ActionMenuItem(menuItems.size() + 1, getContext().getString(R.string.title_menu_attendance_history), Constants.MENU_ITEMS.ATTENDANCE_HISTORY);
            menuItems.add(attendanceHistoryItem);
        }

        // Help is listed only when remote config supplies a non-empty help URL.
        String helpUrl = FirebaseService.INSTANCE.getRemoteConfigService().getHelpUrl();
        if (!TextUtils.isEmpty(helpUrl)) {
            ActionMenuItem helpMenuItem = new ActionMenuItem(menuItems.size() + 1, getContext().getString(R.string.help), Constants.MENU_ITEMS.HELP);
            menuItems.add(helpMenuItem);
        }

        // The title depends on NAA status: contact us for NAA users, contact team for others.
        ActionMenuItem helpMenuItem = new ActionMenuItem(menuItems.size() + 1, UIHelper.getResourceString(getContext(), CacheDataManager.isNAAUser() ? R.string.title_menu_contact_us : R.string.title_menu_contact_team), Constants.MENU_ITEMS.CONTACT);
        menuItems.add(helpMenuItem);

        if (ApplicationDataManager.isAppAllowingDebugOnRef()) {
            menuItems.add(new ActionMenuItem(Utils.getRandomInt(), "Debug", Constants.MENU_ITEMS.DEBUG));
        }
    }

    @Override
    protected void reloadSwimCoachingTool(int afterIndex) {
        removeItem(Constants.MENU_ITEMS.VIDEO_PRODUCER);
        List<ActionMenuItem> children = new ArrayList<>();
        ActionMenuItem mgmtMenu = new ActionMenuItem(((menuItems.size() + 1) * 10) + children.size() + 1, getContext().getString(R.string.title_menu_practice_calendar), Constants.MENU_ITEMS.PRACTICE_MANAGEMENT);
        children.add(mgmtMenu);

        ActionMenuItem workMenu = new ActionMenuItem(((menuItems.size() + 1) * 10) + children.size() + 1, getContext().getString(R.string.title_menu_workouts), Constants.MENU_ITEMS.WORKOUTS);
        children.add(workMenu);

        ActionMenuItem swimCoachMenu = new ActionMenuItem(((menuItems.size() + 1) * 10) + children.size() + 1, getContext().getString(R.string.title_menu_video_producer), Constants.MENU_ITEMS.VIDEO_PRODUCER);
        children.add(swimCoachMenu);

        ActionMenuItem swimCoachMenuProducer = new ActionMenuItem(((menuItems.size() + 1) * 10) + children.size() + 1, getContext().getString(R.string.title_menu_reports), Constants.MENU_ITEMS.REPORTS);
        children.add(swimCoachMenuProducer);

        ActionMenuItem toolsMenu = new ActionMenuItem(menuItems.size() + 1,
                UIHelper.getResourceString(getContext(), CacheDataManager.isNAAUser() ? R.string.title_menu_workout_practice : R.string.title_menu_workout_practice_tools), Constants.MENU_ITEMS.WORKOUTS_PRACTICES, children);
        // List.add throws IndexOutOfBoundsException if afterIndex + 1 is past the list size.
        menuItems.add(afterIndex + 1, toolsMenu);
    }

    @Override
    public void updateMainsetFunctionMenuItems() {
        // Clears VIDEO_PRODUCER first, then lets the base update run on the remaining list.
        removeItem(Constants.MENU_ITEMS.VIDEO_PRODUCER);
        super.updateMainsetFunctionMenuItems();
    }

    @Override
    protected void reloadMyFinances() {
        //Disable menu.
    }

    @Override
    protected void reloadPointOfSales() {
        // Removes any POS entry whenever point-of-sale items are reloaded.
        removeItem(Constants.MENU_ITEMS.POS);
    }
}
