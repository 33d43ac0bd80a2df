// Stand-in for the OneTrust CMP headless SDK (com.onetrust.cmp:native-sdk, not served here):
// result of OTPublishersHeadlessSDK.startSDK.
package com.onetrust.otpublishers.headless.Public;

import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

public interface OTCallback {
    void onSuccess(OTResponse response);

    void onFailure(OTResponse response);
}
