/*
 * Connects the app's Facebook sharing to the Facebook SDK. It either logs in through LoginManager
 * or rebuilds an SDK token from a server-provided SocialTokenInfo. It then loads the user's
 * profile and, with blocking Graph requests, the pages and groups that can be shared to.
 * performAuthorize installs the static CallbackManager, which the host activity must feed through
 * onActivityResult. Both refresh and a successful login lead to initFbAccount, which fills
 * currentAccount and ends in loadFacebookProfile. Chosen page and group ids come from preferences
 * or the server token's extra data, reset clears them, and a MessageEvent announces when the
 * account is fully loaded.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.social;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.MainSetSelectOptions;
import com.elrafen.mainset.model.SocialTokenInfo;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.teamfeed.socialmanager.FacebookManager;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.SocialAppConfig;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.vn.daltenor.commons.Logger;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class FacebookSource extends AbstractSource {
    /**
     * Shared across instances and set only in performAuthorize; until then onActivityResult drops
     * every result.
     */
    private static CallbackManager callbackManager;
    /**
     * Account shown to the UI: a temporary placeholder from getCurrentSocialAccount, replaced by
     * initFbAccount, and cleared by reset and refresh.
     */
    SocialAccount currentAccount = null;
    /**
     * Token supplied by the server through refresh; it is the fallback whenever the SDK has no
     * valid token, or has one for a different user.
     */
    SocialTokenInfo socialTokenInfo = null;

    /**
     * Gson target for a Graph list response; only its data array is read.
     */
    public static class APIResult {
        SocialAccount.SharingTarget[] data;

        public SocialAccount.SharingTarget[] getData() {
            return data;
        }

    }

    /**
     * Must be called from the host activity's result handler so the LoginManager callback
     * registered in performAuthorize fires. The extras are logged before the result is forwarded.
     */
    public static void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (callbackManager == null) return;
        if (data != null) {
            Bundle bun = data.getExtras();
            if (bun != null) {
                Set<String> keys = bun.keySet();
                if (keys != null) {
                    for (String key : keys) {
                        LogUtil.d(" " + key + " | " + bun.get(key));
                    }
                }
            }
        }
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean hasPublishPermission(SocialAccount.SharingTarget sharingTarget) {
        // Type 70 is the value requestSharingTargets assigns to items from /me/groups, and pages
        // get 0.
        int targetType = sharingTarget.getType();

        // group target
        if(targetType == 70) return true;

        // A page needs at least one of the four listed tasks. For example, ["ANALYZE",
        // "CREATE_CONTENT"] passes, while ["ANALYZE"], an empty array or null is refused.
        if(sharingTarget.getPermission() == null || sharingTarget.getPermission().length == 0) return false;

        for (String permission: sharingTarget.getPermission()) {
            if("CREATE_CONTENT".equals(permission)
                    || "MODERATE_CONTENT".equals(permission)
                    || "BASIC_ADMIN".equals(permission)
                    || "ADMINISTER".equals(permission))
                return true;
        }

        return false;
    }

    @Override
    public void reset() {
        currentAccount = null;
        socialTokenInfo = null;
        LoginManager.getInstance().logOut();
        Pref.getInstance().set(name() + "_page.selected", null);
        Pref.getInstance().set(name() + "_group.selected", null);
        Pref.getInstance().set(name() + CacheDataManager.getTeamUserKey(), null);
    }

    @Override
    public void disconnect() {
        this.reset();
    }

    @Override
    public String learnMoreUrl() {
        // Null while the select options have not been loaded; the fragment then opens a link with
        // a null URL.
        MainSetSelectOptions selectOptions = LocalDataManager.getInstance().getSelectOptions();
        return selectOptions == null ? null : selectOptions.getFacebookPageAdminInfoURL();
    }

    @Override
    public void init(SocialAppConfig appConfig) {

    }

    @Override
    public void refresh(SocialTokenInfo initialToken) {
        LogUtil.d("Refresh fb account from server token " + initialToken);
        socialTokenInfo = initialToken;
        currentAccount = null;

        initFbAccount(null);
    }

    @Override
    public SocialAccount getCurrentSocialAccount() {
        if (currentAccount == null) {
            currentAccount = new SocialAccount();
            currentAccount.setTemp(true);
        }
        return currentAccount;
    }

    @Override
    public String name() {
        return "Facebook";
    }

    @Override
    public int icon() {
        return R.drawable.facebook_icon_white;
    }

    @Override
    public int primaryIcon() {
        return R.drawable.facebook_icon;
    }

    /**
     * Resets all state, then still runs onDone, so a waiting caller completes on failure as well.
     */
    private void onTokenRefreshFailed(FacebookException exception, Runnable onDone) {
        exception.printStackTrace();
        LogUtil.d("onTokenRefreshFailed ...");
        reset();
        if (onDone != null) onDone.run();
    }

    @Override
    public boolean equals(Object obj) {
        String srcName = name();
        return obj instanceof FacebookSource && (srcName != null &&
                srcName.equalsIgnoreCase(((FacebookSource) obj).name()));
    }

    @Override
    public int primaryColorResId() {
        return R.color.fb_primary_color;
    }

    @Override
    public int socialTokenLoadType() {
        return 2;
    }

    @Override
    public String tokenType() {
        return "FACEBOOK";
    }

    @Override
    public void performAuthorize(AuthorizeCallback authorizeCallback) {
        callbackManager = FacebookManager.Companion.getCallbackManager();
        final FragmentActivity activity = CoreAppService.getInstance().getMainActivity().provide();

        final LoginManager loginManager = LoginManager.getInstance();
        this.reset();

        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            boolean logged = false;

            @Override
            public void onSuccess(LoginResult loginResult) {
                logged = true;
                asyncCheckDataAuthorizedSuccess(authorizeCallback);
            }

            @Override
            public void onCancel() {
                if (!logged) authorizeCallback.onCancel();

                LogUtil.d("Current access token " + AccessToken.getCurrentAccessToken());
            }

            @Override
            public void onError(FacebookException exception) {
                LogUtil.d("Error " + exception.getMessage());
                authorizeCallback.onFailed(exception.getMessage());
            }
        });
        loginManager.logInWithReadPermissions(activity, FacebookManager.Companion.getReadPermissions());
    }

    /**
     * Runs initFbAccount inside an Invoker task with the main activity's progress watcher and
     * reports success from updateUI. Because performAuthorize reset socialTokenInfo to null, a
     * fresh login always takes the local-token branch, so the profile and targets are loaded
     * before onSuccess fires.
     */
    private void asyncCheckDataAuthorizedSuccess(final AuthorizeCallback authorizeCallback) {
        Invoker.invoke(new Task<Void, Void>() {
            @Override
            public Void operate(Void... voids) throws Exception {
                initFbAccount(null);
                return null;
            }

            @Override
            public void updateUI(Void aVoid) {
                if (authorizeCallback != null) authorizeCallback.onSuccess();
            }
        }, ((BaseActivity) GuiUtil.scanForActivity((CoreAppService.getInstance().getMainActivity().provide()))).getDefaultProgressWatcher());
    }

    /**
     * notSame is true when the server token belongs to another user; for example, server account
     * id "A" against SDK user "B" logs the SDK out and installs the server token. When the SDK
     * token is missing or expired and the server token is empty, only a log line results and
     * onDone is never run.
     */
    private void initFbAccount(final Runnable onDone) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        Logger.trace("initFbAccount: current token: " + accessToken);
        final boolean notSame = this.socialTokenInfo != null && accessToken != null && this.socialTokenInfo.getSocialAccountId() != null &&
                !this.socialTokenInfo.getSocialAccountId().equals(accessToken.getUserId());

        LogUtil.d("Not same user id: " + notSame);

        boolean hasInvalidToken = accessToken == null || accessToken.isExpired();
        LogUtil.d("Token is null or expired..." + hasInvalidToken);
        if (hasInvalidToken || notSame) {
            if (this.socialTokenInfo == null || TextUtils.isEmpty(this.socialTokenInfo.getToken())) {
                LogUtil.d("Token from server is null");
            } else {
                if (notSame) {
                    LogUtil.d("Clear local token...");
                    LoginManager.getInstance().logOut();
                }
                //re-init token
                LogUtil.d("Init from server's social token " + this.socialTokenInfo);
                List<String> permissions = FacebookManager.Companion.getReadPermissions();
                // Builds an SDK token from the server's token string, the app's Facebook app id,
                // the server account id and the read permissions; the remaining fields are passed
                // as null.
                AccessToken currentAccessToken = new AccessToken(this.socialTokenInfo.getToken(),
                        CoreAppService.getInstance().getApplicationContext().getString(R.string.facebook_app_id),
                        this.socialTokenInfo.getSocialAccountId(), permissions, null, null, null, null, null, null);
                AccessToken.setCurrentAccessToken(currentAccessToken);

                AccessToken.refreshCurrentAccessTokenAsync(new AccessToken.AccessTokenRefreshCallback() {
                    @Override
                    public void OnTokenRefreshed(final AccessToken accessToken) {
                        LogUtil.d("Token from server init done");
                        // The account object comes from the server token and only its token string
                        // is replaced with the refreshed one. Profile and target loading then run
                        // in a separate task, and onDone runs from its updateUI.
                        FacebookSource.this.currentAccount = FacebookSource.this.socialTokenInfo.getAccount();
                        FacebookSource.this.currentAccount.setToken(accessToken.getToken());
                        //load last data
                        Invoker.invoke(new Task<Void, Void>() {
                            @Override
                            public Void operate(Void... voids) throws Exception {
                                FacebookSource.this.loadFacebookProfile(accessToken, null);
                                return null;
                            }

                            @Override
                            public void updateUI(Void aVoid) {
                                if (onDone != null) onDone.run();
                            }
                        }, (IProgressWatcher) null);
                    }

                    @Override
                    public void OnTokenRefreshFailed(FacebookException exception) {
                        FacebookSource.this.onTokenRefreshFailed(exception, onDone);
                    }
                });
            }
        } else {
            // Valid local token for the same user: a new account is built from it and marked
            // temporary only when no server token exists, and loading runs synchronously on the
            // caller's thread.
            currentAccount = new SocialAccount();
            currentAccount.setToken(accessToken.getToken());
            currentAccount.setId(accessToken.getUserId());
            currentAccount.setTemp(this.socialTokenInfo == null);
            LogUtil.d("Load fb profile used local token " + accessToken.getUserId() + " local: " + currentAccount.isTemp());
            loadFacebookProfile(accessToken, onDone);
        }
    }

    /**
     * Blocks on network calls, so callers run it inside an Invoker task or on an
     * already-background path. A profile fetched from the Graph API is cached with
     * Profile.setCurrentProfile so later calls skip the request. onDone and the event come only
     * after both target lists are loaded.
     */
    private void loadFacebookProfile(AccessToken accessToken, Runnable onDone) {
        Logger.trace("Load facebook profile with " + accessToken.getUserId());
        Profile profile = Profile.getCurrentProfile();

        if (profile == null) {
            LogUtil.d("Invoked graph api profile");
            JSONObject obj = FacebookManager.Companion.getMeProfile(accessToken);
            if (obj != null) {
                LogUtil.d("Profile from json object " + obj);
                profile = FacebookManager.Companion.toProfile(obj);
                if (profile != null) Profile.setCurrentProfile(profile);
            }
        }
        if (profile != null) {
            currentAccount.setFullname(profile.getName());
            Uri avatarUri = profile.getProfilePictureUri(200, 200);
            LogUtil.d("FB Profile url " + avatarUri);

            currentAccount.setAvatarUri(avatarUri.toString());
        } else {
            LogUtil.d("Can not load logged profile");
        }

        // Pages are requested before groups, so when both contain the selected id the group's
        // setSharingTarget call wins.
        requestSharingTargets("/me/accounts?fields=id,name,picture,link,tasks,category,access_token");
        requestSharingTargets("/me/groups?fields=id,name,picture,description,owner,privacy,updated_time");

        //run on-done after the sharing targets are loaded
        if (onDone != null) onDone.run();
        //notify that the full information is loaded
        MessageEvent event = new MessageEvent("social.got.full.information");
        event.setExtraData(this);
        EventBus.getDefault().post(event);

    }

    /**
     * Synchronous: executeAndWait blocks until the Graph response arrives. The list is assigned
     * even when parsing fails, so an unparsable response replaces any earlier targets with an
     * empty list.
     */
    private void requestSharingTargets(String url) {
        if (StringUtils.isEmpty(url)) return;

        AccessToken accessToken = AccessToken.getCurrentAccessToken();

        List<SocialAccount.SharingTarget> sharingTargets = new ArrayList<>();

        GraphRequest request = new GraphRequest(accessToken, url);
        GraphResponse response = request.executeAndWait();


        String rawData = response.getRawResponse();

        // The page or group decision is an exact string match against the pages URL, so the two
        // URL literals must stay identical or pages are handled as groups.
        boolean isPage = "/me/accounts?fields=id,name,picture,link,tasks,category,access_token".equals(url);

        // The stored id is the default, but a non-empty page or group id in the server token's
        // extra data overrides it.
        String selectedTargetId = Pref.getInstance().get(name() + (isPage ? "_page.selected" : "_group.selected"), "");

        if (isPage && socialTokenInfo != null && socialTokenInfo.getExtraData() != null && !StringUtils.isEmpty(socialTokenInfo.getExtraData().getPageId()))
            selectedTargetId = socialTokenInfo.getExtraData().getPageId();
        else if (!isPage && socialTokenInfo != null && socialTokenInfo.getExtraData() != null && !StringUtils.isEmpty(socialTokenInfo.getExtraData().getGroupId()))
            selectedTargetId = socialTokenInfo.getExtraData().getGroupId();

        try {
            // A null or unparsable body makes this throw, whether from Gson or from a null result;
            // the catch prints the error and leaves the list empty.
            APIResult ret = CommonHelper.getGson().fromJson(rawData, APIResult.class);
            SocialAccount.SharingTarget[] items = ret.getData();
            if (!ArrayUtils.isEmpty(items)) {
                for (SocialAccount.SharingTarget item: items) {
                    if (item != null) {
                        // Type 0 or 70 is what hasPublishPermission later reads to tell pages from
                        // groups.
                        item.setType(isPage ? 0 : 70);
                        if(item != null && item.getId().equals(selectedTargetId)) {
                            currentAccount.setSharingTarget(item);
                        }
                        sharingTargets.add(item);
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        if(isPage)
            currentAccount.setSharingTargets(sharingTargets);
        else
            currentAccount.setExtraSharingTargets(sharingTargets);
    }
}
