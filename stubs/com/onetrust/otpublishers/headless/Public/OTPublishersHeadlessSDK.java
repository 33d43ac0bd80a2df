// Stand-in for the OneTrust CMP headless SDK (com.onetrust.cmp:native-sdk, not served here).
// Consent is a no-op in this build: no OneTrust server is reachable, so startSDK reports a failure,
// there is no domain data, no banner or preference center is shown, and every consent group
// answers -1 (consent not given or not applicable).
package com.onetrust.otpublishers.headless.Public;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.onetrust.otpublishers.headless.Public.DataModel.OTCache;
import com.onetrust.otpublishers.headless.Public.DataModel.OTSdkParams;
import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class OTPublishersHeadlessSDK {
    private final Context context;
    private final List<OTEventListener> eventListeners = new ArrayList<>();
    private final OTCache otCache = new OTCache(null);

    public OTPublishersHeadlessSDK(Context context) {
        this.context = context;
    }

    /**
     * Calls onFailure at once on the caller's thread; OneTrust answers only after its download.
     */
    public void startSDK(String domainIdentifier, String domainKey, String languageCode, OTSdkParams params, OTCallback callback) {
        callback.onFailure(new OTResponse(-1, "OneTrust consent data could not be downloaded"));
    }

    public void addEventListener(OTEventListener listener) {
        eventListeners.add(listener);
    }

    /** Null until domain data has been downloaded. */
    public JSONObject getDomainGroupData() {
        return null;
    }

    public boolean shouldShowBanner() {
        return false;
    }

    public void showPreferenceCenterUI(FragmentActivity activity) {
    }

    public void setupUI(FragmentActivity activity, int uiType) {
    }

    public void clearOTSDKData() {
    }

    public String getOtConsentJSForWebView() {
        return "";
    }

    public int getConsentStatusForGroupId(String groupId) {
        return -1;
    }

    public OTCache getOtCache() {
        return otCache;
    }
}
