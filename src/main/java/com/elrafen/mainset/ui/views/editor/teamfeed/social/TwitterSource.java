/*
 * Twitter sharing source built on the Twitter Kit SDK, whose TwitterCore session manager holds the
 * active session. init configures the SDK from the app id and secret and sets initialized. refresh
 * turns a server SocialTokenInfo into an active session and loads the avatar. performAuthorize
 * starts the SDK login through a static TwitterAuthClient, whose result must be passed in through
 * onActivityResult. getCurrentSocialAccount uses the cached account first, then the token info,
 * and otherwise wraps an active SDK session in a temporary account.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.social;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.elrafen.core.CoreAppService;
import com.elrafen.mainset.model.SocialTokenInfo;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.SocialAppConfig;
import com.elrafen.ondeck.utilities.LogUtils;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.R;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.User;
import com.vn.daltenor.commons.Pref;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;

public class TwitterSource extends AbstractSource {
    private SocialAccount currentSocialAccount = null;
    private SocialTokenInfo socialTokenInfo;
    public static String TWITTER_SOURCE_NAME = "Twitter";
    /**
     * Static, so onActivityResult can reach it. It is set only while an authorization runs and is
     * cleared on success, failure or reset.
     */
    private static TwitterAuthClient client;

    /**
     * Results whose request code differs from the client's, or that arrive when no authorization
     * is running, are ignored.
     */
    public static void onActivityResult(int requestionCode, int resultCode, Intent intent) {
        if (client != null && requestionCode == client.getRequestCode()) {
            client.onActivityResult(requestionCode, resultCode, intent);
        }
    }

    /**
     * Set only after Twitter.initialize succeeds; until then getCurrentSocialAccount and reset
     * make no TwitterCore calls.
     */
    private boolean initialized = false;

    @Override
    public SocialAccount getCurrentSocialAccount() {
        if (currentSocialAccount != null) {
            return currentSocialAccount;
        }
        if (socialTokenInfo == null) {
            if (!initialized) {
                return null;
            }
            TwitterCore core = TwitterCore.getInstance();
            TwitterSession session = core.getSessionManager().getActiveSession();
            if (session != null) {
                LogUtil.d("twitter return temp account: " + session);
                SocialAccount account = new SocialAccount();
                account.setFullname(session.getUserName());
                TwitterAuthToken authToken = session.getAuthToken();
                account.setToken(authToken.token);
                account.setId(String.valueOf(session.getUserId()));
                account.setTokenSecret(authToken.secret);
                // Marks an account that came from a fresh login and is not yet stored on the
                // server; SocialSourceManager treats it as not yet valid for sharing.
                account.setTemp(true);
                currentSocialAccount = account;
                return account;
            }
            return null;
        }
        currentSocialAccount = socialTokenInfo.getAccount();
        return currentSocialAccount;
    }

    /**
     * Calls verifyCredentials synchronously, so it blocks the calling thread; refresh calls it,
     * and during initialize that happens inside the Task's operate.
     */
    private void fetchAccountInfo() {
        TwitterCore core = TwitterCore.getInstance();
        if (currentSocialAccount == null) {
            LogUtil.d("Current twitter account was not configured. Load more info done!");
            return;
        }
        try {
            Call<User> output = core.getApiClient().getAccountService().verifyCredentials(true, false, false);
            User user = output.execute().body();
            LogUtil.d("Twitter account url " + user.profileImageUrl + ", ssl: " + user.profileImageUrlHttps);
            // The HTTPS image URL is preferred and the plain one is used only when it is empty. On
            // any failure the avatar stays unset.
            currentSocialAccount.setAvatarUri(TextUtils.isEmpty(user.profileImageUrlHttps) ? user.profileImageUrl : user.profileImageUrlHttps);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void disconnect() {
        reset();
        Pref.getInstance().set(name() + CacheDataManager.getTeamUserKey(), null);
    }

    @Override
    public void init(SocialAppConfig appConfig) {
        String appId = appConfig != null ? appConfig.getAppId() : "";
        String appSecret = appConfig != null ? appConfig.getAppSecret() : "";
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret)) {
            LogUtil.d("Missing app id & secret for twitter...");
            return;
        }
        LogUtil.d("Init with " + appId);
        TwitterConfig config = new TwitterConfig.Builder(CoreAppService.getInstance().getApplicationContext())
                .logger(new DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(new TwitterAuthConfig(appId, appSecret))
                .debug(CoreAppService.BuildConfig.DEBUG)
                .build();
        Twitter.initialize(config);
        initialized = true;
    }

    @Override
    public void reset() {
        if (client != null) {
            client.cancelAuthorize();
        }
        if (initialized) {
            TwitterCore.getInstance().getSessionManager().clearActiveSession();
        }
        this.socialTokenInfo = null;
        this.currentSocialAccount = null;
        client = null;
    }

    @Override
    public void refresh(SocialTokenInfo socialTokenInfo) {
        reset();
        this.socialTokenInfo = socialTokenInfo;
        LogUtil.d("Refresh twitter account with " + this.socialTokenInfo);
        if (this.socialTokenInfo != null) {
            this.currentSocialAccount = this.socialTokenInfo.getAccount();
            TwitterAuthToken authToken = new TwitterAuthToken(currentSocialAccount.getToken(), currentSocialAccount.getTokenSecret());
            TwitterSession session =new TwitterSession(authToken, Long.parseLong(currentSocialAccount.getId(), 10), currentSocialAccount.getFullname());
            LogUtil.d("Init active session for twitter " + session);
            TwitterCore.getInstance().getSessionManager().setActiveSession(session);
            fetchAccountInfo();
        }
    }

    @Override
    public String name() {
        return TWITTER_SOURCE_NAME;
    }

    @Override
    public int icon() {
        return R.drawable.tw__ic_logo_default;
    }

    @Override
    public int primaryIcon() {
        return R.drawable.tw__ic_logo_default;
    }

    @Override
    public void performAuthorize(final AuthorizeCallback callback) {
        if (getCurrentSocialAccount() != null) {
            reset();
        }
        client = new TwitterAuthClient();
        client.authorize(CoreAppService.getInstance().getMainActivity().provide(), new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                TwitterSession session = result.data;
                TwitterCore.getInstance().getSessionManager().setActiveSession(session);
                if (callback != null) {
                    callback.onSuccess();
                }
                client = null;
            }

            @Override
            public void failure(TwitterException error) {
                if (callback != null) {
                    callback.onFailed(error.getMessage());
                }
                client = null;
            }
        });
    }
    /**
     * With an active session it tries the app URL and falls back to the web URL when no app
     * handles it. Without a session it tries only the web URL and does nothing if nothing
     * resolves.
     */
    public void startIntent(String screenName){
        if(StringUtils.isEmpty(screenName))return;
        BaseActivity activity = (BaseActivity) CoreAppService.getInstance().getMainActivity();
        boolean hasActiveSession = TwitterCore.getInstance().getSessionManager().getActiveSession() != null;
        String appUrl = "twitter://" + screenName;
        String webUrl = "https://twitter.com/" + screenName;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(!hasActiveSession ? webUrl : appUrl));
        PackageManager packageManager = activity.getPackageManager();
        try {
            if(intent.resolveActivity(packageManager) != null){
                activity.startActivity(intent);
            }else {
                if(hasActiveSession) activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
            }
        } catch (Exception e) {
            LogUtils.d("Start twitter intent error: " + e);
        }
    }

    @Override
    public int primaryColorResId() {
        return com.elrafen.core.R.color.twitter_primary_color;
    }
    @Override
    public boolean isSingleSharingTarget() {
        return true;
    }

    @Override
    public int socialTokenLoadType() {
        return 1;
    }

    @Override
    public String tokenType() {
        return "TWITTER";
    }
}
