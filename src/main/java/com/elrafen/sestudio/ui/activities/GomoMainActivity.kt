/*
 * Customises the shared main activity with its own view model, extra startup loads and its own
 * menu routing. Some menu types open their own fragments; link items and the teacher store open an
 * external browser; three shortcut actions map to menu items; a fixed rule picks the start screen.
 * The base class keeps the view model in authenticationViewModel, and mainViewModel casts it back,
 * so initViewModel must have assigned this type before mainViewModel is read. Agreement checks run
 * at startup and on an AGREEMENT_RELOADED event, and an unsigned-agreement signal from the view
 * model rebuilds the toolbar and menu.
 */
package com.elrafen.sestudio.ui.activities

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils

import androidx.lifecycle.ViewModelProviders

import com.elrafen.core.CoreAppService
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.gomotion.R
import com.elrafen.gomotion.booking.accountitems.MemberBookingsFragment
import com.elrafen.gomotion.classes.myclass.MyClassesFragment
import com.elrafen.gomotion.costume.sizingtool.SizingToolFragment
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.BPIDataManager
import com.elrafen.ondeck.businesses.BusinessReviewDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.Constants.ACCOUNT_TABS
import com.elrafen.ondeck.entities.Constants.MENU_ITEMS
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.ui.adapters.ActionMenuItem
import com.elrafen.ondeck.ui.entities.UIMeetDetailInfo
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.fragments.EditAccountFragment
import com.elrafen.ondeck.ui.helpers.NavRouter
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.pos.business.POSDataManager
import com.elrafen.sestudio.managers.ClassDataManager
import com.elrafen.sestudio.managers.TeacherStoreManager
import com.elrafen.sestudio.models.LinkActionMenuItem
import com.elrafen.sestudio.ui.fragments.GMEditAccountFragment
import com.elrafen.swimcore.activities.RunMeetV2Activity
import com.vn.daltenor.commons.Pref

open class GomoMainActivity : MainActivity(), ISESMainActivity {
    private val mainViewModel: GomoMainActivityViewModel
        /**
         * The cast is repeated on each access and fails unless initViewModel stored a
         * GomoMainActivityViewModel.
         */
        private get() = authenticationViewModel as GomoMainActivityViewModel

    override fun initViewModel() {
        authenticationViewModel = ViewModelProviders.of(this).get(GomoMainActivityViewModel::class.java)
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        // Observed with this activity as lifecycle owner, so the toolbar and menu are refreshed
        // only while the activity is active.
        mainViewModel.onAccountGotUnsignedAgreement.observe(this) {
            invalidateToolbar()
            updateMenu()
        }
    }

    /**
     * Base loads run first; the calls below start further loads without waiting for them, and
     * those given null listeners send no result back here. The agreement check comes last.
     */
    override fun loadApplicationData() {
        super.loadApplicationData()
        mainViewModel.loadFinanceLayerTeam()
        BusinessReviewDataManager.checkBusinessReviewEnabled(null, null)
        ClassDataManager.getSelectOptions(null, null)
        ClassDataManager.getAttendanceFilters(null, null)
        ClassDataManager.loadCachedClasses(null, null)
        POSDataManager.loadClientModuleData()
        BPIDataManager.loadClientModuleData()
        ClassDataManager.loadClientModuleData(null, null)
        ClassDataManager.loadTeamClassPaymentPlanStatus()
        mainViewModel.checkAccountAgreements()
    }

    /**
     * Only these three types are routed here; every other type goes to the base routing. MY_CLASS
     * also records a screen view before showing its fragment.
     */
    override fun gotoScreen(menuItem: ActionMenuItem) {
        when (menuItem.type) {
            MENU_ITEMS.COSTUME_MANAGEMENT -> displayFragment(SizingToolFragment::class.java,
                    menuItem, UIHelper.getResourceString(R.string.screen_title_member_sizing_tool))
            MENU_ITEMS.MY_BOOKINGS -> displayFragment(MemberBookingsFragment::class.java, menuItem,
                    UIHelper.getResourceString(R.string.screen_title_member_bookings))
            MENU_ITEMS.MY_CLASS -> {
                AnalyticsService.trackScreenView("MY_CLASS")
                displayFragment(MyClassesFragment::class.java, menuItem, UIHelper.getResourceString(R.string.title_menu_my_classes))
            }
            else -> super.gotoScreen(menuItem)
        }
    }

    override fun openClassCalendarView(bundle: Bundle) {
        openClassCalendarView(
                createMenuItem(UIHelper.getResourceString(R.string.title_menu_class_calendar), MENU_ITEMS.CLASS_CALENDAR), bundle)
    }

    override fun initUIControls() {
        super.initUIControls()
        binding.buttonProfile.hideRightIcon()
    }

    override fun getAccountDetailFragmentName(): String = "GMAccountDetailFragment"

    /**
     * Priority: the DASHBOARD parent if present, then the first item when it is MY_ACCOUNT,
     * otherwise the first item after sorting by getFLNAAOrdinal ascending. For example, with first
     * items whose values are 5, 2, 7 and none MY_ACCOUNT, the item with 2 moves to index 0. The
     * menu must hold at least one item, or indexing throws.
     */
    override fun getStartUpMenuItem(): ActionMenuItem {
        val actionMenuParent = menuAdapter.getActionMenuParent(MENU_ITEMS.DASHBOARD)
        if (actionMenuParent != null) {
            return actionMenuParent
        }
        val item = menuAdapter.getMenuItems()[0] as ActionMenuItem
        if (item.type == MENU_ITEMS.MY_ACCOUNT) {
            return item
        }
        val menuItems = menuAdapter.getMenuItems()
        // The list from getMenuItems is sorted in place, and index 0 is then read through a fresh
        // getMenuItems call.
        if (menuItems.size > 1) {
            menuItems.sortBy {
                (it as ActionMenuItem).type.getFLNAAOrdinal()
            }
        }
        return menuAdapter.getMenuItems()[0] as ActionMenuItem
    }

    /**
     * Storing the intent with setIntent makes it the activity's current intent. Each known action
     * builds a new item with a random id and a parent type, and returns null when the menu has no
     * matching entry.
     */
    override fun getMenuItemWithShortCut(intent: Intent): ActionMenuItem? {
        setIntent(intent)
        val action = intent.action
        var item: ActionMenuItem? = null
        if ("SHORTCUT BILLING SUMMARY" == action) {
            item = ActionMenuItem(Utils.getRandomInt(), resources.getString(R.string.title_menu_billing_summary),
                    MENU_ITEMS.BILLING_SUMMARY)
            item.setParentType(MENU_ITEMS.MY_FINANCES)
            if (!menuAdapter.hasSubMenuItem(MENU_ITEMS.BILLING_SUMMARY)) return null
        } else if ("SHORTCUT MY CLASSES" == action) {
            item = ActionMenuItem(Utils.getRandomInt(), resources.getString(R.string.title_menu_class_calendar), MENU_ITEMS.CLASS_CALENDAR)
            item.setParentType(MENU_ITEMS.CLASS_AND_CALENDAR)
            // The class calendar may be a top-level item or a submenu item, whereas the two
            // billing shortcuts require a submenu item.
            if (!menuAdapter.hasMenuItem(MENU_ITEMS.CLASS_CALENDAR) && !menuAdapter.hasSubMenuItem(MENU_ITEMS.CLASS_CALENDAR)) return null
        } else if ("SHORTCUT BILLING MANAGER" == action) {
            item = ActionMenuItem(Utils.getRandomInt(), resources.getString(R.string.title_menu_su_billing_manager), MENU_ITEMS.BILLING_MANAGER)
            item.setParentType(MENU_ITEMS.MEMBERSHIP)
            if (!menuAdapter.hasSubMenuItem(MENU_ITEMS.BILLING_MANAGER)) return null
        } else {
            return super.getMenuItemWithShortCut(intent)
        }
        return item
    }

    /**
     * The Accounts breadcrumb is pushed before the view is shown, and the account and tab value
     * travel in the bundle under the keys "Account" and "Tab".
     */
    override fun showEditAccountView(requestCode: Int, account: Account, tab: ACCOUNT_TABS) {
        val fragment: EditAccountFragment = GMEditAccountFragment()
        val bundle = Bundle()
        fragment.setFragmentCodeRequest(requestCode)
        menuBreadcrumb.add(createMenuItem(getString(R.string.title_menu_accounts), MENU_ITEMS.ACCOUNT))
        fragment.title = getString(R.string.label_edit_account)
        bundle.putSerializable("Account", account)
        bundle.putInt("Tab", tab.value)
        showView(bundle, fragment)
    }

    /**
     * Every event, including non-MessageEvent ones, is still passed to the base handler after the
     * agreement recheck.
     */
    override fun onEvent(messageEvent: Any) {
        if (messageEvent is MessageEvent) {
            if (messageEvent.isMe("AGREEMENT_RELOADED")) {
                mainViewModel.checkAccountAgreements()
            }
        }
        super.onEvent(messageEvent)
    }

    /**
     * The meet data goes to RunMeetV2Activity through MeetDataManager and a static flag rather
     * than intent extras, so both are set before the returned intent is launched.
     */
    override fun getRunmeetIntent(meet: MEMeet, meets: List<MEMeet?>, isFutureMeet: Boolean): Intent {
        val intent = Intent(this, RunMeetV2Activity::class.java)
        MeetDataManager.setMeetDetailInfo(UIMeetDetailInfo(meet, meets))
        RunMeetV2Activity.isFutureMeet = isFutureMeet
        return intent
    }

    override fun isMenuBadge(): Boolean {
        return mainViewModel.shouldHamburgerHasBadge
    }

    /**
     * Items consumed by handleWebView never reach the base click handling.
     */
    override fun onItemClicked(key: ActionMenuItem) {
        if(handleWebView(key))
            return
        super.onItemClicked(key)
    }

    private fun handleWebView(key: ActionMenuItem): Boolean {
        // Analytics run for every clicked item, including ones later passed to the base handler.
        tracking(key)
        if (key is LinkActionMenuItem) {
            displayWebView(key.url)
            return true;
        }
        if(key.type == MENU_ITEMS.TEACHER_STORE) {
            // The browser opens only after the user accepts the confirmation keyed
            // "TEACHER_STORE_POPUP"; the two tracking calls run after it opens, and cancelling
            // runs nothing.
            navigateToGDPRBrowser(TeacherStoreManager.storeUrl,
                    "TEACHER_STORE_POPUP",
                    R.string.message_navigate_to_teacher_store, {
                TeacherStoreManager.trackGANavigation()
                TeacherStoreManager.trackGAScreen()
            }, null)
            return true;
        }
        return false;

    }

    private fun displayWebView(url: String?) {
        // A null or empty URL does nothing and leaves the drawer open.
        if (TextUtils.isEmpty(url)) return
        // The browser is launched from the drawer-closed callback, so it opens after the drawer
        // has finished closing.
        closeDrawer {
            if (url != null)
                NavRouter.openUrlByDeviceBrowser(this, url)
        }
    }

    override fun openClassCalendarView(isFragmentExisting: Boolean, bundle: Bundle) {
        AnalyticsService.trackScreenView("CLASS_CALENDAR")
        // Practice mode is cleared every time before the calendar opens from here.
        Pref.getInstance().set("calendar_practice_mode", false)
        CoreAppService.getInstance().tuViewHelper.viewNavigation
                .showClassCalendarView(this, isFragmentExisting, bundle)
    }
    /**
     * The breadcrumb is reset to the chosen menu item, and callers that omit a bundle pass an
     * empty one.
     */
    private fun <T : BaseFragment> displayFragment(clazz: Class<T>,
                                                   menuItem: ActionMenuItem,
                                                   title: String? = null,
                                                   bundle: Bundle = Bundle()) {
        CoreAppService.getInstance().tuViewHelper.viewNavigation.displayFragment(context,
                resetBreadcrumbToItem(menuItem), bundle, title, clazz)
    }
    private fun navigateToGDPRBrowser(url: String, confirmationKey: String,
                                      messageId: Int,
                                      processRunnable: Runnable?,
                                      cancelRunnable: Runnable?) {
        // The message resource is parsed as HTML, so markup in the string is rendered.
        val msgContent = Html.fromHtml(UIHelper.getResourceString(messageId))
        NavRouter.askGDPRConfirmation(this, msgContent, confirmationKey,  {
            NavRouter.openUrlByDeviceBrowser(this, url)
            if (processRunnable != null)
                processRunnable.run()
        },  cancelRunnable)
    }
    /**
     * Only class sign-up and booking registration are tracked. Each logs a screen view and an
     * action whose value is the current account's member count when active members exist, or 0
     * with a no_member action name.
     */
    private fun tracking(key:ActionMenuItem){
        when (key.type) {
            MENU_ITEMS.CLASS_SIGN_UP -> {
                AnalyticsService.trackScreenView("CLASS_SIGN_UP")
                if (CacheDataManager.hasActiveMembers()) {
                    AnalyticsService.trackAction("navigation", "register_class_member", "",
                            CacheDataManager.getCurrentAccountMemberCount().toLong())
                } else {
                    AnalyticsService.trackAction("navigation", "register_class_no_member", "", 0L)
                }
            }
            MENU_ITEMS.REGISTRATION_BOOKINGS -> {
                AnalyticsService.trackScreenView("BOOKING_SIGN_UP")
                if (CacheDataManager.hasActiveMembers()) {
                    AnalyticsService.trackAction("navigation", "register_booking_member", "",
                            CacheDataManager.getCurrentAccountMemberCount().toLong())
                } else {
                    AnalyticsService.trackAction("navigation", "register_booking_no_member", "", 0L)
                }
            }
            else -> {}
        }
    }

    override fun getModuleName(): String = "GOMO"


}
