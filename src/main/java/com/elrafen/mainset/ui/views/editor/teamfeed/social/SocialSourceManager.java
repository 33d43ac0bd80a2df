/*
 * Loads each social sharing source's token, tracks which sources the user picked for sharing, and
 * sends a chosen page or group token to the server. initialize first resets every source through
 * clear, then in an Invoker task may configure Twitter from cached options and refreshes each
 * source. The token comes from the current team's linked accounts or from ICommonService, and
 * whenDone runs from updateUI. Selection state is the shared collection from
 * SocialSourceListView.getSelectedSources, which the select, remove and submit methods all change.
 * submitSocialToken stores page and group ids in Pref, refreshes the matching source with the
 * server's reply and posts PAGE_SELECTION_CHANGED on the EventBus.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.social;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.model.SocialTokenInfo;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.ICommonService;
import com.elrafen.mainset.service.response.SocialResponse;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.SocialAppConfig;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class SocialSourceManager {
    public final static String SOCIAL_FULL_DETAIL_RECEIVED = "social.got.full.information";
    public final static String SOCIAL_ADDED = "social.added";
    public final static String SOCIAL_REMOVED = "social.removed";
    public static final String SOCIAL_SOURCE_DISCONNECTED = "social.source.disconnected";
    /**
     * Used as a key prefix: submitSocialToken stores true under FORCE_SELECT_SOURCE + source name,
     * e.g. "forceSelectSourceTwitter".
     */
    public static final String FORCE_SELECT_SOURCE = "forceSelectSource";
    public static final String PAGE_SELECTION_CHANGED = "PageSelectionChanged";
    /**
     * Used as a suffix after the source name, e.g. "Twitter_page.selected", so each source keeps
     * its own selected page id in Pref.
     */
    public static final String PAGE_SELECTED = "_page.selected";
    public static final String GROUP_SELECTED = "_group.selected";

    /**
     * clear runs right away on the calling thread, before the task is queued. whenDone runs from
     * updateUI after operate has processed every source, including any that failed.
     */
    public static void initialize(final Runnable whenDone) {
        clear();
        Invoker.invoke(new Task<Void, List<ISocialSource>>() {
            @Override
            public List<ISocialSource> operate(Void... voids) throws Exception {
                // Twitter is configured before the loop so its refresh can set an SDK session.
                // TwitterSource.init returns without initializing when the app id or secret is
                // empty.
                SocialAppConfig twitterAppConfig = CacheDataManager.getSelectOptions().getTwitter();
                LogUtil.d("Twitter app id config:" + twitterAppConfig);
                if(twitterAppConfig != null){
                    ISocialSource twitterSource = SocialProvider.getSocialSource("twitter");
                    if(twitterSource != null){
                        twitterSource.init(twitterAppConfig);
                    }
                }
                List<ISocialSource> sources = SocialProvider.getSocialSources();
                // With no current team the map stays empty, so every source falls back to fetching
                // its token from the service.
                TeamsLoginResult.SocialLinkedAccount socialLinkedAccount = null;
                if(CacheDataManager.getCurrentTeam() != null){
                    socialLinkedAccount = CacheDataManager.getCurrentTeam().getSocials();
                }
                SimpleArrayMap<String, SocialTokenInfo> linkedAccount = new SimpleArrayMap<String, SocialTokenInfo>();
                if(socialLinkedAccount != null){
                    SocialTokenInfo tokenInfo = socialLinkedAccount.getTwitter();
                    if (tokenInfo != null){
                        LogUtil.d("Putting twitter: " + tokenInfo);
                        linkedAccount.put("twitter", tokenInfo);
                    }
                }
                if(sources != null){
                    for(ISocialSource source: sources){
                        // load type 0: token is not loaded for this source
                        if(source.socialTokenLoadType() == 0){
                            continue;
                        }
                        // Resetting here matters when the fetch below throws: the source then
                        // stays without a token instead of keeping the previous one.
                        source.reset();
                        // A source whose name is already keyed in the team's linked accounts skips
                        // the token fetch and is refreshed with the linked token; keys are
                        // lower-case, so only "twitter" can match here.
                        SocialTokenInfo linkedToken = linkedAccount.get(source.name().toLowerCase());
                        try {
                            if(linkedToken != null){
                                source.refresh(linkedToken);
                                continue;
                            }
                            // load type 2: token comes from the extended social token service
                            if(source.socialTokenLoadType() == 2){
                                // The extended token is passed on as returned, null included, with
                                // no type check.
                                SocialTokenInfo socialTokenInfo = ServiceFactory.get(ICommonService.class).getExtendedSocialToken(source.name().toLowerCase());
                                source.refresh(socialTokenInfo);
                            }else{
                                SocialTokenInfo socialTokenInfo = ServiceFactory.get(ICommonService.class).getSocialToken(source.name().toLowerCase());
                                // The token is kept only when it has a non-empty type and token
                                // and the type matches the source name ignoring case. For example,
                                // type "TWITTER" passes for source "Twitter", but type "facebook"
                                // becomes null, so refresh(null) leaves the source without an
                                // account.
                                if(socialTokenInfo != null && !TextUtils.isEmpty(socialTokenInfo.getType()) && !TextUtils.isEmpty(socialTokenInfo.getToken())){
                                    if(!socialTokenInfo.getType().equalsIgnoreCase(source.name())){
                                        socialTokenInfo = null;
                                    }
                                }else{
                                    socialTokenInfo = null;
                                }
                                source.refresh(socialTokenInfo);
                            }

                        } catch (Exception e) {
                            // A failing fetch or refresh is only printed; the loop goes on with
                            // the next source.
                            e.printStackTrace();
                        }
                    }
                }
                // updateUI ignores this list and only runs the callback.
                return sources;
            }
            @Override
            public void updateUI(List<ISocialSource> result) {
                if (whenDone != null){
                    whenDone.run();
                }
            }
        }, (IProgressWatcher) null);
    }

    /**
     * Drops every source's token and session state; the selected-sources collection is left as it
     * is.
     */
    public static void clear(){
        List<ISocialSource> sources = SocialProvider.getSocialSources();
        for (ISocialSource source : sources){
            source.reset();
        }
    }

    /**
     * Linear scan with a case-insensitive name match; returns the first match, or null when none
     * matches.
     */
    public static ISocialSource get(String sourceName){
        List<ISocialSource> sources = SocialProvider.getSocialSources();
        for (ISocialSource source : sources){
            if(source.name().equalsIgnoreCase(sourceName)){
                return source;
            }
        }
        return null;
    }

    /**
     * A missing or temporary account is never valid. A single-target source needs only a real
     * account; any other source needs at least one sharing target it can publish to.
     */
    public static boolean isValidSocialSource(ISocialSource socialSource){
        SocialAccount socialAccount = socialSource.getCurrentSocialAccount();
        if(socialAccount == null || socialAccount.isTemp()) return false;
        if(socialSource.isSingleSharingTarget()) return true;
        boolean hasTarget = socialAccount != null && CollectionUtils.isNotEmpty(socialAccount.getSharingTargets());
        boolean valid = false;
        if (hasTarget){
            for (SocialAccount.SharingTarget pageShared : socialAccount.getSharingTargets()){
                if(socialSource.hasPublishPermission(pageShared)){
                    valid = true;
                    break;
                }
            }
        }

        return valid;
    }

    /**
     * Returns whatever the shared selected-sources collection's add reports.
     */
    private static boolean addSocialSource(ISocialSource socialSource){
        return SocialSourceListView.getSelectedSources().add(socialSource);
    }

    /**
     * Three-way result. null means the source still needs authorization: with isCheck true there
     * is no account, the account is temporary, or a multi-target source has no sharing targets.
     * true means the source was added and false means it was not. With isCheck false the source is
     * added with no checks.
     */
    public static Boolean canSelectSocialSource(Context context, ISocialSource socialSource, boolean isCheck) {

        if (context == null) {
            context = CoreAppService.getInstance().getApplicationContext();
        }

        if (isCheck) {
            // A non-configurable source with an app id depends only on whether that package is
            // installed; its account is not looked at.
            if (!socialSource.isConfigurable() && !TextUtils.isEmpty(socialSource.appId())) {
                if (Utils.isPackageInstalled(socialSource.appId(), context.getPackageManager())) {
                    addSocialSource(socialSource);
                    return true;
                }
                return false;
            }
        }
        SocialAccount socialAccount = socialSource == null ? null : socialSource.getCurrentSocialAccount();
        boolean hasTarget = socialAccount != null &&  socialAccount.getSharingTargets() != null && socialAccount.getSharingTargets().size() > 0;
        if(isCheck && (socialAccount == null || socialAccount.isTemp())) return null;
        boolean requiredAdditionalAuth = (isCheck && !hasTarget && !socialSource.isSingleSharingTarget());
        if(requiredAdditionalAuth) return null;
        boolean result = false;
        if (isCheck) {
            if (isValidSocialSource(socialSource)) {
                result = addSocialSource(socialSource);
            }
        } else {
            result = addSocialSource(socialSource);
        }
        return result;
    }

    /**
     * Collapses the "needs authorization" null result to false.
     */
    public static boolean selectSocialSource(Context context, ISocialSource socialSource) {
        Boolean result = canSelectSocialSource(context, socialSource, true);
        return result != null && result;
    }

    /**
     * Removes the source only when the collection is non-empty and contains it.
     */
    public static void removeSelectedSource(ISocialSource socialSource){
        if (CollectionUtils.isNotEmpty(SocialSourceListView.getSelectedSources())
                && SocialSourceListView.getSelectedSources().contains(socialSource)) {
            SocialSourceListView.getSelectedSources().remove(socialSource);
        }
    }

    public static void clearSelectResources(){
        SocialSourceListView.getSelectedSources().clear();
    }

    public static boolean isSelectedSocialSourcesNonEmpty() {
        return CollectionUtils.isNotEmpty(SocialSourceListView.getSelectedSources());
    }

    /**
     * Builds a SocialTokenInfo from the source's current account and the chosen page or group,
     * then submits it in an Invoker task that shows the "saving" progress text.
     */
    public static void submitSocialToken(final Context context, final ISocialSource socialSource
            , final SocialAccount.SharingTarget selectingPage, final boolean isCheck, final Runnable runWhenDone) {
        // A multi-target source with no page chosen submits nothing and posts no event; only the
        // callback runs.
        if(selectingPage == null && !socialSource.isSingleSharingTarget()){
            if (runWhenDone != null) {
                runWhenDone.run();
            }
            return;
        }
        Invoker.invoke(new Task<Void, SocialResponse>() {
            @Override
            public SocialResponse operate(Void... voids) throws Exception {
                Pref pref = Pref.getInstance();
                SocialAccount socialAccount = socialSource.getCurrentSocialAccount();
                // The chosen target is also stored on the account, so later validity checks see
                // it.
                if(socialAccount != null && selectingPage != null){
                    socialAccount.setSharingTarget(selectingPage);
                }
                ICommonService service = ServiceFactory.get(ICommonService.class);
                SocialTokenInfo socialTokenInfo = new SocialTokenInfo();
                SocialTokenInfo.SocialExtraData extraData = new SocialTokenInfo.SocialExtraData();
                socialTokenInfo.setExtraData(extraData);
                if(selectingPage != null){
                    // sharing target type 70 is a group, anything else is a page
                    if(selectingPage.getType() == 70){
                        extraData.setGroupId(selectingPage.getId());
                        extraData.setGroupName(selectingPage.getName());
                    }else{
                        extraData.setPageToken(selectingPage.getAccessToken());
                        extraData.setPageId(selectingPage.getId());
                        extraData.setPageName(selectingPage.getName());
                    }
                    boolean isGroup = selectingPage.getType() == 70;
                    // Only one of the two keys holds the id and the other is cleared. For example,
                    // source "Facebook" with group "g1" stores "Facebook_group.selected" = "g1"
                    // and "Facebook_page.selected" = null.
                    pref.set(socialSource.name() + PAGE_SELECTED, isGroup ? null : selectingPage.getId());
                    pref.set(socialSource.name() + GROUP_SELECTED, isGroup ? selectingPage.getId() : null);
                }else {
                    // With no page chosen the source is single-target, so the account's token
                    // secret is sent instead of page data.
                    extraData.setTokenSecret(socialAccount.getTokenSecret());
                }
                socialTokenInfo.setType(socialSource.name().toLowerCase());
                socialTokenInfo.setToken(socialAccount.getToken());
                socialTokenInfo.setSocialAccountName(socialAccount.getFullname());
                socialTokenInfo.setSocialAccountId(socialAccount.getId());
                SocialTokenInfo info = service.submitSocialToken(socialTokenInfo);
                LogUtils.d("token info log after done: " + (info != null ? info.getType() : null));
                // The registered instance is found by name and refreshed with the server's reply,
                // which replaces any temporary account with the submitted one.
                ISocialSource source = SocialSourceManager.get(socialSource.name());
                if(source != null){
                    source.refresh(info);
                }

                // With isCheck the source is added directly, skipping the canSelectSocialSource
                // checks, and its force-select flag is set.
                if (isCheck) {
                    LogUtil.d("Add selected source " + socialAccount);
                    SocialSourceListView.getSelectedSources().add(socialSource);
                    pref.set(FORCE_SELECT_SOURCE + socialSource.name(), true);
                }
                return null;
            }

            @Override
            public String getDescription() {
                return context.getString(R.string.saving);
            }

            @Override
            public void updateUI(SocialResponse result) {
                // Posted after operate finishes and carries the source, so listeners can tell
                // which source's selection changed.
                MessageEvent event = new MessageEvent(SocialSourceManager.PAGE_SELECTION_CHANGED);
                event.setExtraData(socialSource);
                EventBus.getDefault().post(event);
                if (runWhenDone != null) {
                    runWhenDone.run();
                }
            }
        }, ((BaseActivity)GuiUtil.scanForActivity(context)).getDefaultProgressWatcher());

    }

    /**
     * False for null; otherwise reports the source's own requiredApp flag.
     */
    public static boolean checkRequiredPackage(ISocialSource source){
        return source != null && source.requiredApp();
    }
}
