/*
 * Wraps a OneTrust headless SDK for the app. Loading creates a new SDK instance, clears stored SDK
 * data when the region differs from the persisted one, and starts the SDK on the IO dispatcher.
 * The instance is published to sdkHeadlessSDK only on success. The shared config and
 * sdkHeadlessSDK are set during loading and read by every other member, and before a successful
 * load those members do nothing or fall back to defaults. Consent for the social media group
 * drives Facebook's LDU data processing option and a sticky EventBus post carrying a consent
 * summary.
 */
package com.elrafen.core.onetrust

import android.content.Context
import android.preference.PreferenceManager

import androidx.fragment.app.FragmentActivity

import com.facebook.FacebookSdk
import com.onetrust.otpublishers.headless.Public.DataModel.OTSdkParams
import com.onetrust.otpublishers.headless.Public.OTCallback
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.onetrust.otpublishers.headless.Public.Response.OTResponse
import com.elrafen.core.CoreAppService
import com.elrafen.core.managers.OrgContextManager
import com.elrafen.core.utilities.CountryRegionUtils
import com.elrafen.ondeck.managers.PersistenceManager
import com.elrafen.ondeck.utilities.LogUtils

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

object OneTrustService {
    private const val CURRENT_REGION_KEY = "CURRENT_REGION_KEY"
    /**
     * OneTrust group id whose consent status is checked, where 0 turns on Facebook LDU.
     */
    private const val OT_CATEGORY_SOCIAL_MEDIA = "8"

    const val onetrustEnable = true
    /**
     * Assigned only in the success branch of loadTeamOneTrustSdk, so a failed load leaves the
     * earlier value in place.
     */
    var sdkHeadlessSDK: OTPublishersHeadlessSDK? = null

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later loads can still
     * run.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Holds empty strings until loadTeamOneTrustSdk replaces it, and suspendingFetching reads it.
     */
    private var config: OTConfig = OTConfig(key = "", language = "", region = "", state = "")
    /**
     * Does nothing while the SDK is null, so listeners set before a successful load are lost.
     */
    fun setEventListener(listener: OTEventListener) {
        sdkHeadlessSDK?.addEventListener(listener)
    }
    /**
     * config is stored before fetching because suspendingFetching reads this.config. The
     * completion receives the success flag and an error message on the main thread.
     */
    fun loadTeamOneTrustSdk(context: Context, config: OTConfig, completion: OTLoadDataHandler? = null ) {
        val sdk = OTPublishersHeadlessSDK(context)
        this.config = config
        val savedRegion: String = PersistenceManager.getString(CURRENT_REGION_KEY)
        // Example: saved "EU" and config "US" clears data and saves "US". An empty saved region
        // also clears, so an empty config.region clears data on every load.
        if (savedRegion.isEmpty() || savedRegion != config.region) {
            clearSdkData(context)// Clear cache & remove the old flag setting & CleanUp the last storage value
            PersistenceManager.putString(CURRENT_REGION_KEY, config.region) // update new region
        }
        loadSdkData(sdk) { success, error ->
            if (success) {
                sdkHeadlessSDK = sdk
                // A new OTEventListener is added on each successful load.
                this.sdkHeadlessSDK?.addEventListener(OTEventListener())
                notifyConsentValueUpdated()
            }
            log("fetched: success / $success | error / $error")
            completion?.onLoaded(success, error)
        }
    }

    /**
     * The && short-circuits, so !! is reached only when domain data exists, which requires a
     * non-null SDK.
     */
    val shouldShowBanner: Boolean
        get() {
            // Check valid data existed first, then ask the client api
            return isValidDomainData && sdkHeadlessSDK!!.shouldShowBanner()
        }

    val isValidDomainData: Boolean
        get() {
            // Treated as length 0 when the SDK or its domain group data is null.
            val domainGroupDataLength = sdkHeadlessSDK?.domainGroupData?.length() ?: 0
            return domainGroupDataLength > 0
        }

    fun showPreferenceCenter(fragmentActivity: FragmentActivity) {
        if (!isValidDomainData) return
        sdkHeadlessSDK?.showPreferenceCenterUI(fragmentActivity)
    }

    fun showBanner(fragmentActivity: FragmentActivity) {
        log("show Banner isShowBanner | ${sdkHeadlessSDK?.shouldShowBanner() ?: false}")
        // setupUI runs whatever shouldShowBanner returns, and that value is only logged.
        sdkHeadlessSDK?.setupUI(fragmentActivity, 0)
    }

    private fun clearSdkData(context: Context) { // Clear cache
        // A separate instance used only to clear stored data, apart from the one being loaded.
        val sdk = OTPublishersHeadlessSDK(context)
        sdk.clearOTSDKData()
    }

    /**
     * OTException is caught before Exception so its responseMessage is reported. Each outcome
     * calls completion on Main.
     */
    private fun loadSdkData(sdkHeadlessSDK: OTPublishersHeadlessSDK, completion: (Boolean, String?) -> Unit ) {
        coroutineScope.launch {
            try {
                suspendingFetching(sdkHeadlessSDK)
                withContext(Dispatchers.Main) { completion(true, null) }
            } catch (exception: OTException) {
                withContext(Dispatchers.Main) { completion(false, exception.responseMessage) }
            } catch (exception: Exception) {
                withContext(Dispatchers.Main) { completion(false, exception.localizedMessage) }
            }
        }
    }

    internal suspend fun suspendingFetching(sdkHeadlessSDK: OTPublishersHeadlessSDK): OTResponse {
        // Bridges the SDK callback into a suspend call: onSuccess returns the response, and
        // onFailure throws an OTException that loadSdkData catches.
        return suspendCoroutine { continuation ->
          val builder = OTSdkParams.SdkParamsBuilder
              .newInstance()
              .setOTCountryCode(config.countryCode)
              .shouldCreateProfile("true")
            log("OT Config ${config.countryCode} | ${config.language}")
            // Start SDK based on Domain identifier and if language is not provided
            // Set to default language present on UI Instead
            sdkHeadlessSDK
                .startSDK(
                    config.domainId, // From OneTrust
                    config.key,
                    config.language,  // This could be an empty string, 2 character ex:"en" or 4 character ex:"en-US" langCode
                    builder.build(),
                    object : OTCallback {
                        // Load success response here
                        override fun onSuccess(response: OTResponse) {
                            continuation.resume(response)
                        }
                        //Load error response here
                        override fun onFailure(response: OTResponse) {
                            continuation.resumeWithException(
                                OTException(
                                    response,
                                    response.responseMessage
                                )
                            )
                        }
                    })
        }
    }

    fun log(message: String) {
        LogUtils.dLog("OneTrust ==> $message")
    }

    /**
     * Returns null until a load has succeeded.
     */
    fun consentJSForWebView(): String? = sdkHeadlessSDK?.otConsentJSForWebView

    /**
     * Status 0 sets LDU. A null SDK gives null, which is not 0, so LDU is reset.
     */
    fun confirmChoiceUpdated() {
        // 1 check LDU flag
        setLDUFlagForFacebook(sdkHeadlessSDK?.getConsentStatusForGroupId(OT_CATEGORY_SOCIAL_MEDIA) == 0)
        // 2 update consent information
        notifyConsentValueUpdated()
    }

    private fun setLDUFlagForFacebook(flag: Boolean) {
        if (flag) {
            // Country and state codes are mapped through CountryRegionUtils from the stored
            // config.
            FacebookSdk.setDataProcessingOptions(listOf("LDU", ).toTypedArray(), CountryRegionUtils.getCountryCodeId(config.countryCode), CountryRegionUtils.getFaceBookUSStateCode(config.countryCode,config.state))
        } else {
            // Resets the options to a single empty string entry.
            FacebookSdk.setDataProcessingOptions(listOf("").toTypedArray())
        }
    }

    internal fun notifyConsentValueUpdated() {
        // -1 when there is no SDK, so the LDU text stays empty.
        val consentValue = sdkHeadlessSDK?.getConsentStatusForGroupId(OT_CATEGORY_SOCIAL_MEDIA) ?: -1
        val ldyValue = if (consentValue == 0) "LDU" else ""
        val preferences = PreferenceManager.getDefaultSharedPreferences(CoreAppService.getInstance().applicationContext)
        // US org regions add the state, the Facebook state code and the IABUSPrivacy_String from
        // default shared preferences.
        val usPrivateString = if (OrgContextManager.isUSOrgRegion()) {
            val fbState = CountryRegionUtils.getFaceBookUSStateCode(config.countryCode,config.state)
            "Country: ${config.countryCode} - ${config.state} ($fbState) \nIABUPString: ${preferences.getString("IABUSPrivacy_String", "")}\nCategory: $OT_CATEGORY_SOCIAL_MEDIA\nConsent: $consentValue"
        } else {
            "Country: ${config.countryCode}\nCategory: $OT_CATEGORY_SOCIAL_MEDIA\nConsent: $consentValue"
        }

        val dataSubjectId = sdkHeadlessSDK?.otCache?.dataSubjectIdentifier
        val otEventBus = OTEventBus(dataSubjectId, usPrivateString, "Facebook flag: $ldyValue")
        // Sticky posting lets subscribers that register later still receive the latest consent
        // summary.
        EventBus.getDefault().postSticky(otEventBus)
    }
}
