/*
 * Builds and maintains the app's side action menu on top of BaseActionMenuAdapter, using the
 * menuItems list it inherits from that class. createMenuItems builds the first list;
 * reloadSpecificMenus and onReloadMenuImpl run on later reloads to insert, retitle or remove
 * entries as team, user and remote-config state changes. Most entries are placed relative to an
 * existing anchor found by getMenuIndex, such as NEWS, MEMBERSHIP or CONTACT, so the order of the
 * reload calls decides where each entry ends up. Whether a feature shows is decided per MENU_ITEMS
 * type by TeamFeaturesManager through isEnabledItem, and a disabled entry is removed rather than
 * skipped. Some steps also add or remove launcher shortcuts through CoreAppService so that they
 * match the menu.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.text.TextUtils;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.firebase.FirebaseService;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BusinessReviewDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants.MENU_ITEMS;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.adapters.BaseActionMenuAdapter;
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
    protected void createMenuItems() {
        // The base build runs first, so every addition below works on whatever list it leaves in
        // menuItems.
        super.createMenuItems();
        // The membership group is placed before the other additions; later steps in this class
        // look it up by getMenuIndex(MENU_ITEMS.MEMBERSHIP).
        reloadAccountMemberShip();
        reloadTeamFeed(getMenuIndex(MENU_ITEMS.DASHBOARD));
        reloadAttendances();
        reloadMyFinances();

        reloadEventsAndJob();
        reloadPointOfSales();

        if (CacheDataManager.isMainSetEnabledTeam()) {
            // In this class reloadSwimCoachingTool ignores its index and only strips
            // WORKOUTS_PRACTICES, so the size() - 1 argument has no effect here.
            reloadSwimCoachingTool(menuItems.size() - 1);
        }
        // Entries added here take menuItems.size() + 1 as their id; for example, with 7 entries
        // already present the NEWS item gets id 8. Later additions use random ids instead.
        menuItems.add(new ActionMenuItem(menuItems.size() + 1, getContext().getString(R.string.title_menu_news), MENU_ITEMS.NEWS));
        // HELP is shown only when remote config returns a non-empty help URL;
        // appendOndeckMenuItems repeats this check behind hasMenuItem, so a reload does not add a
        // second HELP entry.
        if (!TextUtils.isEmpty(FirebaseService.INSTANCE.getRemoteConfigService().getHelpUrl())) {
            menuItems.add((new ActionMenuItem(menuItems.size() + 1, getContext().getString(R.string.help), MENU_ITEMS.HELP)));
        }
        // NAA users see the contact-us title and everyone else sees the label from
        // getContactTeamLabelId; reloadSpecificMenus applies the same choice again on every
        // reload.
        menuItems.add(new ActionMenuItem(menuItems.size() + 1, UIHelper.getResourceString(getContext(), CacheDataManager.isNAAUser() ? R.string.title_menu_contact_us : getContactTeamLabelId()), MENU_ITEMS.CONTACT));

        if (ApplicationDataManager.isAppAllowingDebugOnRef()) {
            menuItems.add(new ActionMenuItem(Utils.getRandomInt(), "Debug", MENU_ITEMS.DEBUG));
        }

        // FEEDBACK is offered at CONTACT's current index. The lambda runs only after isEnabledItem
        // passes, because addConditionMenu checks the feature first and short-circuits.
        addConditionMenu(
                new ActionMenuItem(Utils.getRandomInt(), com.elrafen.sestudio.ui.views.ActionMenuAdapter.this.getContext().getString(com.elrafen.gomotion.R.string.title_menu_provide_feedback), MENU_ITEMS.FEEDBACK),
                getMenuIndex(MENU_ITEMS.CONTACT),
                () -> BusinessReviewDataManager.Companion.isProvideFeedbackEnabled()
        );
        // Settings and privacy goes directly after NEWS for non-NAA users only; onReloadMenuImpl
        // keeps it in step when the user type changes.
        if (!CacheDataManager.isNAAUser()) {
            int menuIndex = getMenuIndex(MENU_ITEMS.NEWS);
            menuItems.add(menuIndex + 1, new ActionMenuItem(Utils.getRandomInt(), getContext().getString(com.elrafen.gomotion.R.string.title_menu_settings_privacy), MENU_ITEMS.SETTINGS_PRIVACY));
        }

        reloadSwimCoachingTool(getMenuIndex(MENU_ITEMS.MEMBERSHIP));
    }

    @Override
    protected void reloadSpecificMenus() {
        // The CONTACT title is set again because isNAAUser is read fresh on each reload and may no
        // longer match the title set at creation.
        ActionMenuItem actionMenuParent = getActionMenuParent(MENU_ITEMS.CONTACT);
        if (actionMenuParent != null) {
            actionMenuParent.setTitle(UIHelper.getResourceString(getContext(), CacheDataManager.isNAAUser() ? R.string.title_menu_contact_us : getContactTeamLabelId()));
        }
        // DASHBOARD is requested at the top of the list; addEnabledMenu removes it instead when
        // the team lacks the feature.
        addEnabledMenu(new ActionMenuItem(Utils.getRandomInt(), getContext().getString(com.elrafen.gomotion.R.string.title_menu_dashboard), MENU_ITEMS.DASHBOARD), 0);

        super.reloadSpecificMenus();

        // These removals come after the base reload so that they take effect even if the base
        // reload restored these entries.
        removeItem(MENU_ITEMS.TOOLS);
        removeItem(MENU_ITEMS.YMCA);
        removeItem(MENU_ITEMS.USAS_SAFE_SPORT);

        // BEST_TIMES and TIME_STANDARD are removed as children of the MEMBERSHIP group, not as
        // top-level entries.
        removeItem(getActionMenuParent(MENU_ITEMS.MEMBERSHIP), MENU_ITEMS.BEST_TIMES);
        removeItem(getActionMenuParent(MENU_ITEMS.MEMBERSHIP), MENU_ITEMS.TIME_STANDARD);

        // The shared menuItems list is passed in so that every insertion in onReloadMenuImpl edits
        // the same list the adapter displays.
        onReloadMenuImpl(menuItems);

        reloadSwimCoachingTool(getMenuIndex(MENU_ITEMS.MEMBERSHIP));
    }

    @Override
    protected void onReloadMenuImpl(List<ActionMenuItem> menuItems) {
        super.onReloadMenuImpl(menuItems);

        removeItem(MENU_ITEMS.VIDEO_PRODUCER);

        // Kiosk mode is shown only to non-NAA users while the view helper reports kiosk mode
        // enabled. It goes after MEMBERSHIP when that exists, otherwise after TEAM_FEEDS, and
        // hasMenuItem keeps repeated reloads from adding it twice.
        if (CoreAppService.getInstance().getTUViewHelper().isKioskModeEnabled() && !CacheDataManager.isNAAUser()) {
            if (!hasMenuItem(MENU_ITEMS.KIOSK_MODE)) {
                int menuIndex = getMenuIndex(MENU_ITEMS.MEMBERSHIP);
                if (menuIndex >= 0) {
                    menuItems.add(menuIndex + 1, new ActionMenuItem(Utils.getRandomInt(),
                            UIHelper.getResourceString(com.elrafen.gomotion.R.string.kiosk_mode), MENU_ITEMS.KIOSK_MODE, new ArrayList<>()));
                } else {
                    menuItems.add(getMenuIndex(MENU_ITEMS.TEAM_FEEDS) + 1, new ActionMenuItem(Utils.getRandomInt(),
                            UIHelper.getResourceString(com.elrafen.gomotion.R.string.kiosk_mode), MENU_ITEMS.KIOSK_MODE, new ArrayList<>()));
                }
            }
        } else {
            removeItem(MENU_ITEMS.KIOSK_MODE);
        }
        // Events and jobs, then news, then NAA classes: each step anchors on an entry that an
        // earlier step may have just placed.
        reloadEventsAndJob();
        reloadNews();
        reloadNAAClassAndCalendars();

        // Video producer needs both a main-set team and the feature flag. Coaches get the resource
        // title and all other users get the literal "Videos".
        if (CacheDataManager.isMainSetEnabledTeam() && isEnabledItem(MENU_ITEMS.VIDEO_PRODUCER)) {
            ActionMenuItem vpMenuItem = null;
            // Scans only the top-level entries and stops at the first VIDEO_PRODUCER it finds.
            for (int index = 0; index < menuItems.size(); index++) {
                if (menuItems.get(index).getType() == MENU_ITEMS.VIDEO_PRODUCER) {
                    vpMenuItem = menuItems.get(index);
                    break;
                }
            }
            if (vpMenuItem == null) {
                LogUtils.i("OnDeck not has VP");
                menuItems.add(getMenuIndex(MENU_ITEMS.NEWS) + 1, new ActionMenuItem(Utils.getRandomInt(), CacheDataManager.isCoach() ?
                        getContext().getString(com.elrafen.gomotion.R.string.title_menu_video_producer) : "Videos", MENU_ITEMS.VIDEO_PRODUCER));
            } else {
                LogUtils.i("OnDeck has VP");
                vpMenuItem.setTitle(CacheDataManager.isCoach() ? getContext().getString(com.elrafen.gomotion.R.string.title_menu_video_producer) : "Videos");
            }
        } else {
            removeItem(MENU_ITEMS.VIDEO_PRODUCER);
        }

        // The feedback condition is checked again on every reload, so the entry appears or
        // disappears as the business-review setting changes.
        if (BusinessReviewDataManager.Companion.isProvideFeedbackEnabled()) {
            addEnabledMenu(new ActionMenuItem(Utils.getRandomInt(), ActionMenuAdapter.this.getContext().getString(com.elrafen.gomotion.R.string.title_menu_provide_feedback), MENU_ITEMS.FEEDBACK), getMenuIndex(MENU_ITEMS.CONTACT));
        } else {
            removeItem(MENU_ITEMS.FEEDBACK);
        }

        // STAFFS is requested just after the events-and-jobs group.
        addEnabledMenu(new ActionMenuItem(Utils.getRandomInt(), UIHelper.getResourceString(com.elrafen.gomotion.R.string.title_menu_staffs), MENU_ITEMS.STAFFS), getMenuIndex(MENU_ITEMS.EVENTS_JOBS) + 1);

        if (!CacheDataManager.isNAAUser()) {
            // The hasMenuItem guard matters because createMenuItems may already have inserted this
            // entry; without it a reload would add a duplicate.
            if (!hasMenuItem(MENU_ITEMS.SETTINGS_PRIVACY)) {
                menuItems.add(getMenuIndex(MENU_ITEMS.NEWS) + 1, new ActionMenuItem(Utils.getRandomInt(), getContext().getString(com.elrafen.gomotion.R.string.title_menu_settings_privacy), MENU_ITEMS.SETTINGS_PRIVACY));
            }
        } else {
            removeItem(MENU_ITEMS.SETTINGS_PRIVACY);
        }

        // Logging only; the null check is needed because no current team may be selected yet.
        if (CacheDataManager.getCurrentTeam() != null) {
            LogUtils.i("OnDeck isDidRegisterClass=" + CacheDataManager.getCurrentTeam().isDidRegisterClass() +
                    " isHasEventsAndJobs=" + CacheDataManager.getCurrentTeam().isHasEventsAndJobs() +
                    " isTeamClassEnabled=" + CacheDataManager.getCurrentTeam().isTeamClassEnabled());
        }
    }

    @Override
    protected void appendOndeckMenuItems() {
        // Safe Sport follows ApplicationDataManager: it is removed when disabled, otherwise
        // inserted once directly after NEWS.
        if (!ApplicationDataManager.isUSASSafeSportEnabled()) {
            removeItem(MENU_ITEMS.USAS_SAFE_SPORT);
        } else {
            if (!hasMenuItem(MENU_ITEMS.USAS_SAFE_SPORT)) {
                int menuIndex = getMenuIndex(MENU_ITEMS.NEWS);
                menuItems.add(menuIndex + 1, new ActionMenuItem(Utils.getRandomInt(), getContext().getString(R.string.title_menu_usas_safe_sport), MENU_ITEMS.USAS_SAFE_SPORT));
            }
        }
        // Appends HELP at the end only when it is missing and remote config supplies a non-empty
        // help URL.
        if (!hasMenuItem(MENU_ITEMS.HELP) && !TextUtils.isEmpty(FirebaseService.INSTANCE.getRemoteConfigService().getHelpUrl())) {
            menuItems.add((new ActionMenuItem(menuItems.size() + 1, getContext().getString(R.string.help), MENU_ITEMS.HELP)));
        }
    }

    @Override
    protected boolean teamHasFinanceLayerEngine() {
        // reloadAccountMemberShip reads this so that BILLING is hidden whenever the team uses the
        // finance layer engine.
        return FinanceDataManager.hasFinanceLayerEngine();
    }

    protected void reloadDashboard() {
        MENU_ITEMS menuItemType = MENU_ITEMS.DASHBOARD;
        // Unlike most entries here, the dashboard id comes from getMenuId for its type rather than
        // from a random number.
        addEnabledMenu(new ActionMenuItem(getMenuId(menuItemType), getContext().getString(com.elrafen.gomotion.R.string.title_menu_dashboard), menuItemType), 0);
    }

    protected void reloadNews() {
        int menuIndex = getMenuIndex(MENU_ITEMS.EVENTS_JOBS);
        // NEWS is requested directly after the events-and-jobs group.
        addEnabledMenu(new ActionMenuItem(menuItems.size() + 1, getContext().getString(R.string.title_menu_news), MENU_ITEMS.NEWS), menuIndex + 1);
    }

    protected void reloadNAAClassAndCalendars() {
        // Only NAA users with the class feature get these entries; everyone else has both the
        // calendar entry and the class group removed.
        if (isEnabledItem(MENU_ITEMS.CLASS_AND_CALENDAR) && CacheDataManager.isNAAUser()) {
            if (CacheDataManager.getCurrentTeam() == null) {
                // Without a current team it returns early and leaves any existing class entries
                // unchanged.
                return;
            }
            // The anchor is NEWS, or MEMBERSHIP when NEWS is absent. The calendar entry goes at
            // anchor + 1 and the group at anchor + 2, so the group follows the calendar entry.
            int menuIndex = getMenuIndex(MENU_ITEMS.NEWS);
            if (menuIndex < 0) {
                menuIndex = getMenuIndex(MENU_ITEMS.MEMBERSHIP);
            }
            ActionMenuItem classAndCalendarItem = getActionMenuParent(MENU_ITEMS.CLASS_AND_CALENDAR);

            if (!hasMenuItem(MENU_ITEMS.CLASS_CALENDAR)) {
                menuItems.add(menuIndex + 1, new ActionMenuItem(Utils.getRandomInt(), getContext().getString(com.elrafen.gomotion.R.string.title_menu_class_calendar), MENU_ITEMS.CLASS_CALENDAR));
            }

            if (classAndCalendarItem == null) {
                List<ActionMenuItem> children = new ArrayList<>();
                children.add(new ActionMenuItem(Utils.getRandomInt(), getContext().getString(com.elrafen.gomotion.R.string.title_menu_my_classes), MENU_ITEMS.MY_CLASS));
                children.add(new ActionMenuItem(Utils.getRandomInt(), getContext().getString(com.elrafen.gomotion.R.string.title_menu_class_sign_up), MENU_ITEMS.CLASS_SIGN_UP));

                classAndCalendarItem = new ActionMenuItem(Utils.getRandomInt(), getContext().getString(com.elrafen.gomotion.R.string.title_menu_class_and_calendar),
                        MENU_ITEMS.CLASS_AND_CALENDAR, children);
                menuItems.add(menuIndex + 2, classAndCalendarItem);
            }

            // CLASS_CALENDAR is dropped from the group's children, so it appears only as a
            // top-level entry.
            removeItem(classAndCalendarItem, MENU_ITEMS.CLASS_CALENDAR);
            // The "SHORTCUT MY CLASSES" launcher shortcut follows the team-class setting, and the
            // top-level calendar entry goes away with it.
            if (!CacheDataManager.getCurrentTeam().isTeamClassEnabled()) {
                removeItem(MENU_ITEMS.CLASS_CALENDAR);
                CoreAppService.getInstance().removeShortCut("SHORTCUT MY CLASSES");
            } else {
                //if enabled team class, add shortcut
                CoreAppService.getInstance().addShortCut("SHORTCUT MY CLASSES",
                        com.elrafen.gomotion.R.drawable.my_class_shortcut,
                        com.elrafen.gomotion.R.string.shortcut_label_my_classes);
            }
            // The My Classes child stays only for teams that registered a class; otherwise it is
            // appended to the group at child position 1.
            if (!CacheDataManager.getCurrentTeam().isDidRegisterClass()) {
                removeItem(classAndCalendarItem, MENU_ITEMS.MY_CLASS);
            } else {
                classAndCalendarItem.appendChildMenu(new ActionMenuItem(Utils.getRandomInt(),
                        getContext().getString(com.elrafen.gomotion.R.string.title_menu_my_classes), MENU_ITEMS.MY_CLASS), 1);
            }
        } else {
            removeItem(MENU_ITEMS.CLASS_CALENDAR);
            removeItem(MENU_ITEMS.CLASS_AND_CALENDAR);
        }
    }

    protected void reloadAccountMemberShip() {
        // This list stays empty for NAA users, so the MY_ACCOUNT entry has no children.
        List<ActionMenuItem> children = new ArrayList<ActionMenuItem>();

        if (!CacheDataManager.isNAAUser()) {
            children.add(new ActionMenuItem(Utils.getRandomInt() * 10, getContext().getString(R.string.title_menu_accounts), MENU_ITEMS.ACCOUNT));

            // Assumes a current team for non-NAA users, since getCurrentTeam() is used here
            // without a null check. BILLING needs all four conditions: auto invoicing on the first
            // team, super user, financial admin, and no finance layer engine.
            if (CacheDataManager.getCurrentTeam().getFirstTeam().isAutoInvoiceGeneration() && CacheDataManager.isSuperUser()
                    && CacheDataManager.isCurrentAccountFinancialAdmin() && !teamHasFinanceLayerEngine()) {
                children.add(new ActionMenuItem(Utils.getRandomInt() * 10, getContext().getString(R.string.title_menu_billing), MENU_ITEMS.BILLING));
            }
            // The billing-manager shortcut is added or removed together with the menu child, so
            // the two always match.
            if (isBillingManagerEnabled()) {
                children.add(new ActionMenuItem(Utils.getRandomInt() * 10, getContext().getString(R.string.title_menu_su_billing_manager), MENU_ITEMS.BILLING_MANAGER));
                CoreAppService.getInstance().addShortCut("SHORTCUT BILLING MANAGER",
                        R.drawable.billing_summary_shortcut,
                        R.string.shortcut_label_billing_manager);
            } else {
                CoreAppService.getInstance().removeShortCut("SHORTCUT BILLING MANAGER");
            }

            children.add(new ActionMenuItem(Utils.getRandomInt() * 10, getContext().getString(R.string.title_menu_birthday_tracker), MENU_ITEMS.BIRTHDAY_TRACKER));

            // Passing null as the postcondition means only the feature flag decides whether the
            // group is shown.
            addConditionMenu(new ActionMenuItem(Utils.getRandomInt(), getContext().getString(R.string.title_menu_membership), MENU_ITEMS.MEMBERSHIP, children), -1, null);
        } else {
            addConditionMenu(new ActionMenuItem(Utils.getRandomInt(), getContext().getString(R.string.title_menu_my_account), MENU_ITEMS.MY_ACCOUNT, children), -1, null);
        }
    }

    // hide workouts
    @Override
    protected void reloadSwimCoachingTool(int menuIndex) {
        // Whatever index is passed, this override only removes the workouts entry.
        removeItem(MENU_ITEMS.WORKOUTS_PRACTICES);
    }

    @Override
    protected void reloadEventsAndJob() {
        // These types are removed from the top level so they appear only as children of the
        // events-and-jobs group.
        removeItem(MENU_ITEMS.JOB_MANAGER);
        removeItem(MENU_ITEMS.SWIM_MEETS_ENTRIES);
        removeItem(MENU_ITEMS.MEETS_ENTRIES);

        // With no current team the group is left exactly as it was.
        if (CacheDataManager.getCurrentTeam() != null) {
            if (CacheDataManager.getCurrentTeam().isHasEventsAndJobs()) {
                ActionMenuItem eventJobItem = getActionMenuParent(MENU_ITEMS.EVENTS_JOBS);
                // The group is built only once, with both children, right after NEWS; the checks
                // below then trim it to match the team's flags.
                if (eventJobItem == null) {
                    int menuIndex = getMenuIndex(MENU_ITEMS.NEWS);
                    List<ActionMenuItem> children = new ArrayList<>();
                    ActionMenuItem jobManagerMenu = new ActionMenuItem(Utils.getRandomInt(), getContext().getString(com.elrafen.gomotion.R.string.label_button_job_signup), MENU_ITEMS.JOB_MANAGER);
                    children.add(jobManagerMenu);

                    ActionMenuItem meetEntryMenu = new ActionMenuItem(Utils.getRandomInt(), getContext().getString(com.elrafen.gomotion.R.string.title_menu_events), MENU_ITEMS.MEETS_ENTRIES);
                    children.add(meetEntryMenu);

                    eventJobItem = new ActionMenuItem(Utils.getRandomInt(), getContext().getString(com.elrafen.gomotion.R.string.title_menu_events_jobs), MENU_ITEMS.EVENTS_JOBS, children);
                    menuItems.add(menuIndex + 1, eventJobItem);
                }

                removeItem(eventJobItem, MENU_ITEMS.MEETS_RESULTS);

                // The jobs child is kept at position 0 and the events child at position 1, each
                // only while the team has that feature.
                if (!CacheDataManager.getCurrentTeam().isHasJobs()) {
                    removeItem(eventJobItem, MENU_ITEMS.JOB_MANAGER);
                } else {
                    eventJobItem.appendChildMenu(new ActionMenuItem(Utils.getRandomInt(), getContext().getString(com.elrafen.gomotion.R.string.label_button_job_signup), MENU_ITEMS.JOB_MANAGER), 0);
                }

                if (!CacheDataManager.getCurrentTeam().isHasEvents()) {
                    removeItem(eventJobItem, MENU_ITEMS.MEETS_ENTRIES);
                } else {
                    eventJobItem.appendChildMenu(new ActionMenuItem(Utils.getRandomInt(), getContext().getString(com.elrafen.gomotion.R.string.title_menu_events), MENU_ITEMS.MEETS_ENTRIES), 1);
                }
            } else {
                removeItem(MENU_ITEMS.EVENTS_JOBS);
            }
        }
    }

    @Override
    protected boolean addEnabledMenu(ActionMenuItem item, int insertIndex) {
        // This form uses the item's own type as the feature key.
        return addEnabledMenu(item, item.getType(), insertIndex);
    }

    @Override
    protected boolean addEnabledMenu(ActionMenuItem item, MENU_ITEMS menu, int insertIndex) {
        // When the feature is off the entry is removed and false is returned, so callers never
        // keep a disabled entry.
        if (isEnabledItem(menu)) {
            boolean added = super.addEnabledMenu(item, menu, insertIndex);

            if (!added) {
                // When the base call adds nothing, an entry of this type is expected to exist
                // already, and it takes the new title.
                getActionMenuParent(menu).setTitle(item.getTitle());

            }

            return added;
        } else {
            removeItem(menu);
            return false;
        }

    }

    /**
     * Lets a caller add a condition beyond the feature flag; addConditionMenu checks it only after
     * the flag passes.
     */
    public interface IPostconditionEnabledMenu {
        boolean shouldAddMenu();
    }

    protected boolean addConditionMenu(ActionMenuItem item, int insertIndex, IPostconditionEnabledMenu postcondition) {
        MENU_ITEMS menuType = item.getType();
        // A null postcondition counts as satisfied.
        if (isEnabledItem(menuType) && (postcondition == null || postcondition.shouldAddMenu())) {
            //menu item enabled and condition is ready
            return addEnabledMenu(item, menuType, insertIndex);
        } else {
            //menu item disabled or postcondition is false
            removeItem(menuType);
            return false;
        }
    }

    @Override
    protected boolean isEnabledItem(MENU_ITEMS menu) {
        // All feature checks in this adapter go through TeamFeaturesManager.
        return TeamFeaturesManager.shouldHaveMenu(menu);
    }

    @Override
    public int getContactTeamLabelId() {
        return com.elrafen.gomotion.R.string.title_menu_contact_team_gm;
    }

    @Override
    public void enableSwitchTeam() {
        isSwitchTeamEnabled = true;
        // SWITCH_TEAM is placed using HELP's index minus one, or CONTACT's when there is no HELP.
        // For example, HELP at 9 gives insert index 8. The adapter is then notified so the view
        // redraws.
        int index = getMenuIndex(MENU_ITEMS.HELP);
        if (index < 0) {
            index = getMenuIndex(MENU_ITEMS.CONTACT);
        }
        addEnabledMenu(new ActionMenuItem(Utils.getRandomInt(), UIHelper.getResourceString(com.elrafen.gomotion.R.string.label_menu_switch_team), MENU_ITEMS.SWITCH_TEAM), index - 1);
        notifyDataSetChanged();
    }

    @Override
    public void disableSwitchTeam() {
        // The flag is cleared before the entry is removed, and the view is refreshed afterwards.
        isSwitchTeamEnabled = false;
        removeItem(MENU_ITEMS.SWITCH_TEAM);
        notifyDataSetChanged();
    }

    @Override
    protected boolean showFeedIcon() {
        return false;
    }
}
