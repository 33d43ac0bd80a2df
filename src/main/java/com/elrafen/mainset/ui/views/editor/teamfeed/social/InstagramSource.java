/*
 * Holds the Instagram source's state: a lazily created SocialAccount and the token info last
 * passed to refresh. refresh clears both through reset, stores the new token and, when it is
 * non-null, takes the account from it. disconnect also resets, then clears a preference keyed by
 * this source's name plus the team user key. init returns early when the config is null or lacks
 * an app id or secret, and the other overrides return fixed values such as icons, color, package
 * id, name and token type.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.social;

import android.content.Intent;
import android.text.TextUtils;

import com.elrafen.core.R;
import com.elrafen.mainset.model.SocialTokenInfo;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.SocialAppConfig;
import com.vn.daltenor.commons.Pref;

public class InstagramSource extends AbstractSource {
    private SocialAccount currentSocialAccount = null;
    private SocialTokenInfo socialTokenInfo;
    private boolean initialized = false;

    @Override
    public SocialAccount getCurrentSocialAccount() {
        if (currentSocialAccount == null) {
            currentSocialAccount = new SocialAccount();
        }
        return currentSocialAccount;
    }

    @Override
    public void disconnect() {
        reset();

        // The key joins name() with the team user key, so each team user has a separate entry, and
        // storing null clears it.
        Pref.getInstance().set(name() + CacheDataManager.getTeamUserKey(), null);
    }

    @Override
    public void init(SocialAppConfig socialAppConfig) {
        String appId = socialAppConfig != null ? socialAppConfig.getAppId() : "";
        String appSecret = socialAppConfig != null ? socialAppConfig.getAppSecret() : "";

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret)) {
            LogUtil.d("Missing app id & secret for twitter...");
            return;
        }
        LogUtil.d("Init with " + appId);

        initialized = true;
    }

    @Override
    public void reset() {
        socialTokenInfo = null;
        currentSocialAccount = null;
    }

    @Override
    public void refresh(SocialTokenInfo socialTokenInfo) {
        // Resetting before storing the new token means a null token leaves the source with no
        // token and no account.
        reset();
        this.socialTokenInfo = socialTokenInfo;

        LogUtil.d("Refresh twitter account with " + this.socialTokenInfo);

        if (this.socialTokenInfo != null) {
            currentSocialAccount = this.socialTokenInfo.getAccount();
            fetchAccountInfo();
        }
    }

    @Override
    public int icon() {
        return R.drawable.icn_instagram;
    }

    @Override
    public int primaryIcon() {
        return R.drawable.icn_instagram;
    }

    @Override
    public void performAuthorize(final ISocialSource.AuthorizeCallback authorizeCallback) {
        // getCurrentSocialAccount creates an account when none exists, so this condition holds on
        // every call and reset runs each time.
        if (getCurrentSocialAccount() != null) {
            reset();
        }
    }

    @Override
    public int primaryColorResId() {
        return R.color.instagram_primary_color;
    }

    @Override
    public String appId() {
        return "com.instagram.android";
    }

    @Override
    public String name() {
        return "Instagram";
    }

    @Override
    public String tokenType() {
        return "INSTAGRAM";
    }

    private void fetchAccountInfo() {
    }

    @Override
    public boolean isConfigurable() {
        return false;
    }

    @Override
    public boolean isSingleSharingTarget() {
        return true;
    }


    @Override
    public boolean requiredApp() {
        return true;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
