/*
 * Fetches the teacher store link in the background and tells the app whether the store is active.
 * restart runs fetchStoreUrl on the IO scope. It then switches to the main thread, saves the
 * result in storeUrl, posts a sticky event carrying whether the link is non-empty, and runs the
 * completion. isActiveTeacherStore reads storeUrl, so it reflects the last finished restart. Until
 * one finishes it returns false, because storeUrl starts empty.
 */
package com.elrafen.sestudio.managers

import com.elrafen.core.CoreAppService
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.sestudio.services.IDiscountDanceService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

object TeacherStoreManager {
    private const val loggable = false
    /**
     * Overlapping restart calls are not serialised, so whichever finishes last sets storeUrl.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    var storeUrl: String = ""

    fun restart(isEnable: Boolean, completion: Runnable? = null) {
        coroutineScope.launch {
            log("Start =========" + CacheDataManager.getTeamAlias() + "=========")
            val teacherStoreUrl = async { fetchStoreUrl(isEnable) }.await()

            // Switching to main means the storeUrl write, the event post and the completion all
            // run on the main thread, in that order.
            withContext(Dispatchers.Main) {
                setActiveTeacherStore(teacherStoreUrl)
                completion?.run()
            }
        }
    }

    fun trackGANavigation() {
        val memberCount = CacheDataManager.getCurrentAccountMemberCount()
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
            "navigation", "nav_teacher_store", "", memberCount.toLong())
    }

    fun trackGAScreen() {
        CoreAppService.getInstance().sendGoogleAnalyticsScreenTracking("Discount Dance Offer")
    }

    private fun setActiveTeacherStore(url: String){
        val isActive = url.isNotEmpty()
        val messageEvent = MessageEvent("TEACHERSTORE_LOADED")
        messageEvent.setExtraData(isActive)
        storeUrl = url
        // A sticky post lets subscribers that register later still receive the latest result.
        EventBus.getDefault().postSticky(messageEvent)
        log("================>> onCheckIsActive $isActive")
    }

    fun isActiveTeacherStore(): Boolean {
        // Both conditions must hold: with the feature flag on but a failed fetch, storeUrl is ""
        // and this returns false.
        return TeamFeaturesManager.isTeacherStoreEnabled() && storeUrl.isNotEmpty()
    }

    private fun fetchStoreUrl(enabled: Boolean): String{
        // When disabled, no network call is made, and the empty result marks the store inactive.
        if (!enabled) return ""
        log("START - fetchUrl")
        val discountDanceService = ServiceFactory.get(IDiscountDanceService::class.java)
        return try {
            val requisiteData = discountDanceService.getRequisiteData("VIEW_LIVE_STORE", HashMap<String, Any>())
            (requisiteData?.asJsonObject?.get("liveStoreLink")?.asString ?: "").toString()
        } catch (e: Exception){
            log("failed load url: ${e.localizedMessage}")
            ""
        }
    }

    private fun log(mes: String) {
        if (!loggable) return
        LogUtils.dLog("TEACHER_STORE $mes")
    }
}
