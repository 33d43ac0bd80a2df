/*
 * Holds, in one eagerly created instance, the team's enabled feature keys fetched from the feature
 * management service, and maps menu items to those keys. loadAllTeamEnabledFeatures either
 * refetches through Invoker or hands back the cached list. The static is*Enabled and visibility
 * helpers read that cache through checkVisibleFeature. Until a load completes, the cache is an
 * empty list, so every mapped feature reads as disabled. Menu items with no mapped key count as
 * visible.
 */
package com.elrafen.core.managers;

import android.util.ArrayMap;

import com.elrafen.core.SportsTypeUtils;
import com.elrafen.core.services.IFeatureManagementService;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.utilities.LogUtils;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class TeamFeaturesManager {
    /**
     * Created at class load, so the constructor's inputMenus mapping is in place before any static
     * check runs.
     */
    public static TeamFeaturesManager shareInstance = new TeamFeaturesManager();
    public boolean isLog = false;
    /**
     * Replaced wholesale by each successful load; starts empty rather than null.
     */
    private List<String> enabledFeatures = new ArrayList<>();

    private Map<Constants.MENU_ITEMS, String> mapFeatures = new ArrayMap<>();
    /**
     * Keys listed here count as visible whatever was loaded; as declared, the list is empty, so
     * every key falls through to the later checks.
     */
    private static final List<String> registedKeys = Arrays.asList();

    private TeamFeaturesManager() {
        inputMenus();
    }

    /**
     * Always forces a network reload, with no progress watcher.
     */
    public static void loadAllTeamEnabledFeatures(BaseDataManager.DataManagerListener<List<String>> listener) {
        loadAllTeamEnabledFeatures(true, listener, null);
    }

    public static void loadAllTeamEnabledFeatures(boolean forceToReload, BaseDataManager.DataManagerListener<List<String>> listener, IProgressWatcher progressWatcher) {
        // Because the field starts as an empty list, a non-forced call before any load returns
        // that empty list instead of fetching.
        if (forceToReload || shareInstance.enabledFeatures == null) {
            shareInstance.loadTeamEnabledFeatures(listener, progressWatcher);
        } else if (listener != null) {
            listener.onResponse(shareInstance.enabledFeatures);
        }
    }

    private void loadTeamEnabledFeatures(BaseDataManager.DataManagerListener<List<String>> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, List<String>>() {
            @Override
            public List<String> operate(Void... input) throws Exception {
                // Fetches the current team's enabled feature keys from the service.
                return ServiceFactory.get(IFeatureManagementService.class).getEnabledFeaturesOfMyTeam();
            }

            @Override
            public void updateUI(List<String> output) {
                // Stores the fetched list on the shared instance before notifying, so checks made
                // from the listener already see the new data.
                shareInstance.enabledFeatures = output;
                if(null != listener) {
                    listener.onResponse(shareInstance.enabledFeatures);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if(null != listener) {
                    // Only the exception message reaches the listener, and the cached list is left
                    // unchanged.
                    listener.onError(e.getMessage());
                }
                return false;
            }
        }, progressWatcher, new Void[]{});
    }

    public List<String> getEnabledFeatures() {
        return enabledFeatures;
    }

    /**
     * Returns 1 if visible, 0 if the mapped key is not enabled, and -1 if the item has no mapped
     * key. For example, NEWS maps to "news": it returns 1 when the loaded list contains "news",
     * otherwise 0.
     */
    public static int checkVisibleFeature(Constants.MENU_ITEMS menuItem) {
        String key = shareInstance.mapFeatures.get(menuItem);
        if (registedKeys.contains(key))
            return 1;
        if (key == null || key.isEmpty())
            return -1;
        return shareInstance.enabledFeatures.contains(key) ? 1 : 0;
    }

    public static boolean shouldHaveMenu(Constants.MENU_ITEMS menuItem) {
        // Only an explicit 0 hides a menu, so unmapped items (-1) stay visible.
        return checkVisibleFeature(menuItem) != 0;
    }

    /**
     * Several items share one key: WORKOUTS and REPORTS use "practices-pro", CLASS_MNG and
     * CLASS_AND_CALENDAR use "class", and BEST_TIMES and MEETS_RESULTS use "swim-meet". Toggling
     * one key shows or hides each item that shares it.
     */
    private void inputMenus() {
        mapFeatures.put(Constants.MENU_ITEMS.FEEDBACK, "bpi");
        mapFeatures.put(Constants.MENU_ITEMS.NEWS, "news");
        mapFeatures.put(Constants.MENU_ITEMS.POS, "pos");
        mapFeatures.put(Constants.MENU_ITEMS.TEAM_FEEDS, "social-feed");
        mapFeatures.put(Constants.MENU_ITEMS.VIDEO_PRODUCER, "videos");
        mapFeatures.put(Constants.MENU_ITEMS.STAFFS, "coaches");
        mapFeatures.put(Constants.MENU_ITEMS.WORKOUTS, "practices-pro");
        mapFeatures.put(Constants.MENU_ITEMS.REPORTS, "practices-pro");
        mapFeatures.put(Constants.MENU_ITEMS.PRACTICE_MNG, "practices");
        mapFeatures.put(Constants.MENU_ITEMS.CLASS_MNG, "class");
        mapFeatures.put(Constants.MENU_ITEMS.CLASS_AND_CALENDAR, "class");
        mapFeatures.put(Constants.MENU_ITEMS.TIME_STANDARD, "time-reports");
        mapFeatures.put(Constants.MENU_ITEMS.BEST_TIMES, "swim-meet");
        mapFeatures.put(Constants.MENU_ITEMS.MEETS_RESULTS, "swim-meet");
        mapFeatures.put(Constants.MENU_ITEMS.USAS_SAFE_SPORT, "safesport");
        mapFeatures.put(Constants.MENU_ITEMS.TEACHER_STORE, "discountdance");
        mapFeatures.put(Constants.MENU_ITEMS.COSTUME_MANAGEMENT, "costume-management");
        mapFeatures.put(Constants.MENU_ITEMS.BOOKINGS, "bookings");
    }

    public static boolean isVisibleAccountTab(Constants.ACCOUNT_TABS tab) {
        // A null tab, or a tab with no associated feature, is always visible.
        Constants.MENU_ITEMS linkMenu = tab != null ? tab.getAssociatedFeature() : null;
        if (linkMenu == null)
            return true;
        return shouldHaveMenu(linkMenu);
    }

    public static boolean isPracticeEnabled() {
        // Only teams this check accepts are gated by feature keys; other teams follow the cached
        // main-set flag instead. The same split is used for practice-pro and coaches.
        if (SportsTypeUtils.Companion.isGomoTeam()) {
            return checkVisibleFeature(Constants.MENU_ITEMS.PRACTICE_MNG) != 0;
        }
        return CacheDataManager.isMainSetEnabledTeam();
    }

    public static boolean isPracticeProEnabled() {
        if (SportsTypeUtils.Companion.isGomoTeam()) {
            return checkVisibleFeature(Constants.MENU_ITEMS.WORKOUTS) != 0;
        }
        return CacheDataManager.isMainSetEnabledTeam();
    }

    public static boolean isVideoEnabled() {
        return checkVisibleFeature(Constants.MENU_ITEMS.VIDEO_PRODUCER) != 0;
    }

    public static boolean isCoachesEnabled() {
        if (SportsTypeUtils.Companion.isGomoTeam()) {
            return checkVisibleFeature(Constants.MENU_ITEMS.STAFFS) != 0;
        }
        return CacheDataManager.isMainSetEnabledTeam();
    }

    public static boolean isSocialFeedEnabled() {
        return shouldHaveMenu(Constants.MENU_ITEMS.TEAM_FEEDS);
    }

    public static boolean isWorkoutEnabled() {
        return checkVisibleFeature(Constants.MENU_ITEMS.WORKOUTS) != 0;
    }

    public static boolean isClassEnabled() {
        return checkVisibleFeature(Constants.MENU_ITEMS.CLASS_MNG) != 0;
    }

    public static boolean isTeacherStoreEnabled() {
        return checkVisibleFeature(Constants.MENU_ITEMS.TEACHER_STORE) != 0;
    }

    public static boolean isSafeSportEnabled() {
        return checkVisibleFeature(Constants.MENU_ITEMS.USAS_SAFE_SPORT) != 0;
    }

    /**
     * Looks up a raw feature key with no menu mapping and returns false when the cache is null or
     * empty.
     */
    private static boolean checkContainKey(String yourKey) {
        if (CollectionUtils.isEmpty(shareInstance.enabledFeatures))
            return false;
        return shareInstance.enabledFeatures.contains(yourKey);
    }

    public static boolean isBillingGroupEnabled() {
        return checkContainKey("billinggroup");
    }

    public static boolean isCostumeManagementEnabled() {
        return checkVisibleFeature(Constants.MENU_ITEMS.COSTUME_MANAGEMENT) != 0;
    }

    public static boolean isBookingsEnabled() {
        return checkVisibleFeature(Constants.MENU_ITEMS.BOOKINGS) != 0;
    }

    public static void logFeatures() {
        List<String> features = shareInstance.getEnabledFeatures();
        // Skips all logging when no features are cached.
        if (!CollectionUtils.isNotEmpty(features))
            return;
        LogUtils.dLog("XXX-ENABLED TEAM | SIZE: " + CacheDataManager.getCurrentLoggedTeam().getName() + " items size:" + features.size());
        LogUtils.dLog("XXX-ENABLED-LIST LIST =========================");
        for (String it : features) {
            LogUtils.dLog("XXX-ENABLED ======|      " + it);
        }
        LogUtils.dLog("XXX-ENABLED-LIST END ==========================");
    }
}
