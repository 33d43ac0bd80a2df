/*
 * Defines the contract each social sharing source implements so the editor can show it, authorize
 * it, load its token and pick sharing targets. refresh feeds token data in, reset clears it, and
 * AuthorizeCallback reports the authorize outcome.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.social;

import com.elrafen.mainset.model.SocialTokenInfo;
import com.elrafen.ondeck.entities.SocialAppConfig;

public interface ISocialSource {
    /**
     * Lists the outcomes that performAuthorize reports back: success, failure with an error
     * message, or cancellation.
     */
    interface AuthorizeCallback {
        void onSuccess();
        void onFailed(String error);
        void onCancel();
    }

    int primaryColorResId();

    String name();
    int icon();

    int primaryIcon();

    String appId();

    boolean requiredApp();
    void performAuthorize(AuthorizeCallback callback);

    boolean isMultipleTargetSelection();

    SocialAccount getCurrentSocialAccount();
    void disconnect();

    boolean isSingleSharingTarget();
    boolean isAvailableToSelect();
    boolean isConfigurable();
    void init(SocialAppConfig config);
    void reset();
    void refresh(SocialTokenInfo tokenInfo);
    boolean hasPublishPermission(SocialAccount.SharingTarget target);

    boolean useBPISharing();

    int socialTokenLoadType();

    String tokenType();
    String learnMoreUrl();
}
