/*
 * Acts as a singleton dashboard manager. It loads data through IUserDashboardService, stamps
 * team-feature and region flags onto the result, and decides which tiles and point-of-sale prompts
 * apply. Once the network check in loadAllDashboardData passes, the private core holder is
 * replaced before the base load runs. prepareDashboardData then fills that holder with members and
 * registration links. The companion accessors read core through a safe cast of _instance, so they
 * report null or empty rather than throwing when there is no GM manager or no load has created
 * core yet.
 */
package com.elrafen.sestudio.dashboard.business

import com.elrafen.core.managers.OrgContextManager
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.dashboard.business.DashboardManager
import com.elrafen.dashboard.model.DashboardData
import com.elrafen.dashboard.model.HomeDashboardType
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.managers.ConnectionManager
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.pos.business.POSDataManager
import com.elrafen.sestudio.dashboard.model.GMDashboardData
import com.elrafen.sestudio.dashboard.services.IUserDashboardService
import com.vn.daltenor.iinterface.IProgressWatcher

class GMDashboardManager private constructor(): DashboardManager() {

    /**
     * Stays null until a load passes the network check, so until then the links read as null, the
     * setters do nothing and getActiveMembers returns an empty list.
     */
    private var core: CoreDashboardData? = null

    companion object {
        //region static methods
        fun initInstance() {
            LogUtils.dLog("Start GMDashboardManager")
            _instance = GMDashboardManager()
        }

        fun getInstance(): DashboardManager{
            return _instance
        }
        //endregion

        private fun getGMManager(): GMDashboardManager? {
            // A safe cast yields null when _instance holds another DashboardManager type, and
            // every accessor below falls back from that.
            return _instance as? GMDashboardManager
        }

        var classRegistrationLink: String?
            get() {
                return getGMManager()?.core?.classRegistrationLink
            }
            set(value) {
                getGMManager()?.core?.classRegistrationLink = value
            }

        var bookingRegistrationLink: String?
            get() {
                return getGMManager()?.core?.bookingRegistrationLink
            }
            set(value) {
                getGMManager()?.core?.bookingRegistrationLink = value
            }

        fun getActiveMembers(): List<Member> {
            // For example, three cached members with two active give a list of two, and a missing
            // manager or core gives an empty list.
            return getGMManager()?.core?.accountMembers?.filter { it.isActive() }?: listOf()
        }
    }

    override fun initSupportDashboards() {
        super.initSupportDashboards()
        // Runs after the base entries, so it adds or replaces the BOOKING_MNG mapping.
        mapMenuDashboard[HomeDashboardType.BOOKING_MNG] = Constants.MENU_ITEMS.BOOKINGS
    }

    override fun fetchDashboardData(): DashboardData {
        return ServiceFactory.get(IUserDashboardService::class.java).loadAllDashboardData()
    }

    override fun loadAllDashboardData(listener: BaseDataManager.DataManagerListener<DashboardData>?, watcher: IProgressWatcher?) {

        // When offline the listener gets the error and core is left as it was, so members and
        // links from an earlier load stay readable.
        if(ConnectionManager.hasUsableNetworkConnection().not()) {
            listener?.onError("No Internet Connection")
            return
        }

        // A fresh holder drops the members and links of any previous load before the new data
        // arrives.
        core = CoreDashboardData()
        super.loadAllDashboardData(listener, watcher)
    }

    override fun getDashboardData(): GMDashboardData? {
        return super.getDashboardData() as? GMDashboardData
    }

    override fun prepareDashboardData(dashboardData: DashboardData) {
        super.prepareDashboardData(dashboardData)
        // The argument must be a GMDashboardData; any other type throws ClassCastException here.
        val gmData = dashboardData as GMDashboardData

        //cache account members
        core?.accountMembers = gmData.memberDetailMap.values.map { Member.create(it) }

        //video
        gmData.setVideoEnable(TeamFeaturesManager.isVideoEnabled())

        //class
        gmData.setClassEnable(TeamFeaturesManager.isClassEnabled())

        //practice feature
        gmData.setPracticeEnable(TeamFeaturesManager.isPracticeEnabled())

        //booking
        gmData.setBookingEnable(TeamFeaturesManager.isBookingsEnabled())

        //UK region
        gmData.setUK(OrgContextManager.isUKOrgRegion())

        if(isDashboardTypeVisible(HomeDashboardType.ATTENDANCE)){
            gmData.getTile(HomeDashboardType.ATTENDANCE)
        }

        //My Member sizes
        if(isDashboardTypeVisible(HomeDashboardType.MY_MEMBER_SIZES)){
            gmData.updateSizingModels()
        }

        //help extracting class and booking registration link
        gmData.myUpcomingSessions?.let {
            // These assign through the companion to the singleton's core. When myUpcomingSessions
            // is null they are skipped, so after a fresh load both links stay null.
            classRegistrationLink = it.classSessions()?.registrableLink()
            bookingRegistrationLink = it.bookingSessions()?.registrableLink()
        }
    }

    override fun isDashboardTypeVisible(type: HomeDashboardType): Boolean {
        // For example, with only bookings enabled, ATTENDANCE is hidden while CLASSES below is
        // still shown.
        if(type == HomeDashboardType.ATTENDANCE){
            return TeamFeaturesManager.isClassEnabled()
                    || TeamFeaturesManager.isPracticeEnabled()
        }

        if(type == HomeDashboardType.CLASSES){
            return TeamFeaturesManager.isClassEnabled()
                    || TeamFeaturesManager.isPracticeEnabled()
                    || TeamFeaturesManager.isBookingsEnabled()
        }

        return super.isDashboardTypeVisible(type)
    }

    override fun isPOSAvailable(): Boolean {
        // All three checks must hold, and if pointOfSale is missing, the == true comparisons make
        // the result false.
        val calculated = POSDataManager.isPOSAvailable() && getDashboardData()?.pointOfSale?.isSuccess()  == true
                && getDashboardData()?.pointOfSale?.isPOSFullySetup()  == true
        return calculated
    }
    override fun allowPOSSetupMessageDisplaying(): Boolean {
        val pos = getDashboardData()?.pointOfSale
        // The message is shown only to full-access users with POS available whose loaded POS data
        // is not fully set up; if no POS data is loaded, it is hidden.
        return POSDataManager.isFullAccess() && POSDataManager.isPOSAvailable() && !(pos == null || pos.isPOSFullySetup())
    }
    override fun getPOSStripeLocationId(storeId: Long): String {
        // Gives an empty string when data, locations or a store with this id are missing, or when
        // the matched store has no stripeLocationId.
        return getDashboardData()?.pointOfSale?.teamStoreLocations?.result?.firstOrNull { it.id == storeId }?.stripeLocationId?:""
    }
    private data class CoreDashboardData(
        var accountMembers: List<Member> = listOf(),
        var classRegistrationLink: String? = null,
        var bookingRegistrationLink: String? = null
    )
}
