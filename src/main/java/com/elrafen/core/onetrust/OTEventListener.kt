/*
 * Reacts to consent SDK callbacks. Every banner or preference-center accept-all, reject-all or
 * confirm action calls OneTrustService.confirmChoiceUpdated(). Show and hide events for the banner
 * and preference center are only logged. Single purpose or vendor toggles and vendor-list events
 * are ignored.
 */
package com.elrafen.core.onetrust

import com.elrafen.ondeck.utilities.LogUtils

/**
 * The superclass shares this class's simple name, so it is written fully qualified.
 */
class OTEventListener() : com.onetrust.otpublishers.headless.Public.OTEventListener() {
    override fun onShowBanner() {
        LogUtils.dLog("OneTrust showBanner")
    }

    override fun onHideBanner() {
        LogUtils.dLog("OneTrust hideBanner")
    }

    override fun onBannerClickedAcceptAll() {
        OneTrustService.confirmChoiceUpdated()
    }

    override fun onBannerClickedRejectAll() {
        OneTrustService.confirmChoiceUpdated()
    }

    override fun onPreferenceCenterAcceptAll() {
        OneTrustService.confirmChoiceUpdated()
    }

    /**
     * A single purpose toggle does not report an update; the update comes when the user confirms,
     * accepts all or rejects all.
     */
    override fun onPreferenceCenterPurposeConsentChanged(p0: String?, p1: Int) {
        //not support
    }

    override fun onPreferenceCenterPurposeLegitimateInterestChanged(p0: String?, p1: Int) {
        //not support
    }

    override fun onPreferenceCenterRejectAll() {
        OneTrustService.confirmChoiceUpdated()
    }

    override fun onPreferenceCenterConfirmChoices() {
        OneTrustService.confirmChoiceUpdated()
    }

    override fun onVendorConfirmChoices() {
        //not support
    }

    override fun onShowPreferenceCenter() {
        LogUtils.dLog("OneTrust onShowPreferenceCenter")
    }

    override fun onHidePreferenceCenter() {
        LogUtils.dLog("OneTrust onHidePreferenceCenter")
    }

    /**
     * Opening or closing the vendor list does nothing here.
     */
    override fun onShowVendorList() {

    }

    override fun onHideVendorList() {

    }

    override fun onVendorListVendorConsentChanged(p0: String?, p1: Int) {
        //not support
    }

    override fun onVendorListVendorLegitimateInterestChanged(p0: String?, p1: Int) {
        //not support
    }

    override fun allSDKViewsDismissed(p0: String?) {
        //not support
    }
}
