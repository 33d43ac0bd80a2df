/*
 * Gives every ISocialSource method a neutral default so a concrete source, such as FacebookSource,
 * overrides only what differs. The defaults report no token type, load type 0 and no sharing
 * modes, describe a source that is configurable, selectable and needs no app, allow publishing to
 * any target, and make the lifecycle and authorize calls do nothing.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.social;

import com.elrafen.mainset.model.SocialTokenInfo;
import com.elrafen.ondeck.entities.SocialAppConfig;

class AbstractSource implements ISocialSource {

    @Override
    public String name() {
        return "SocialSource";
    }

    /**
     * A null token type, empty appId, null account and zero icon or color ids are the fallbacks
     * callers get until a subclass overrides them.
     */
    @Override
    public String tokenType() {
        return null;
    }

    @Override
    public int socialTokenLoadType() {
        return 0;
    }

    @Override
    public boolean useBPISharing() {
        return false;
    }

    @Override
    public boolean isSingleSharingTarget() {
        return false;
    }

    @Override
    public boolean isMultipleTargetSelection() {
        return false;
    }

    @Override
    public void init(SocialAppConfig socialAppConfig) {

    }

    @Override
    public boolean isConfigurable() {
        return true;
    }

    @Override
    public void reset() {

    }

    @Override
    public void disconnect() {

    }

    @Override
    public String appId() {
        return "";
    }

    @Override
    public void refresh(SocialTokenInfo initialToken) {

    }

    @Override
    public boolean requiredApp() {
        return false;
    }

    @Override
    public void performAuthorize(AuthorizeCallback authorizeCallback) {

    }

    @Override
    public SocialAccount getCurrentSocialAccount() {
        return null;
    }

    @Override
    public int icon() {
        return 0;
    }

    @Override
    public int primaryIcon() {
        return 0;
    }

    @Override
    public String learnMoreUrl() {
        return null;
    }

    @Override
    public int primaryColorResId() {
        return 0;
    }

    @Override
    public boolean isAvailableToSelect() {
        return true;
    }

    /**
     * Permissive default: any target counts as publishable, so a settings screen calling this
     * never refuses a tap unless a subclass narrows it.
     */
    @Override
    public boolean hasPublishPermission(SocialAccount.SharingTarget sharingTarget) {
        return true;
    }
}
