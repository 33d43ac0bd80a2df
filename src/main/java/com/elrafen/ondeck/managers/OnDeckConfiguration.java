/*
 * Keeps app-wide feature and server settings in static fields that every caller shares. Each team
 * feature list starts as ["*"], and its teamHas... check treats "*" as "every team", so the
 * feature is on everywhere until the wildcard is taken out of the live list. The message-type and
 * BPI lists work the other way round: an entry there turns something off, and "*" turns it off for
 * all. The no-argument checks look up the logged-in team's alias in CacheDataManager and pass it
 * to the overload that takes an alias.
 */
package com.elrafen.ondeck.managers;

import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OnDeckConfiguration {
    /**
     * Aliases of teams with declare on; the entry "*" matches any alias.
     */
    private static List<String> declareEnabledTeams;
    private static List<String> runmeetV2EnabledTeams;
    private static List<String> teamFeedEnabledTeams;
    private static List<String> scrapbookEnabledTeams;
    private static List<String> disabledMessageTypes;


    private static UpgradeVersion forceUpgradeVersion;
    private static UpgradeVersion optionalUpgradeVersion;

    /**
     * Stays null until the first append or set; isUnsupportedCreditCardBrand reads null as "no
     * brand is unsupported".
     */
    private static List<String> unsupportedCreditCardBrands;
    /**
     * Maps a key to the field names that opt in to the filter dialog.
     * setInstantFiltersExceptionsMap replaces the whole map and may set it to null, which
     * instantFilterOptInFilterDialog checks for.
     */
    private static Map<String, List<String>> instantFiltersExceptionsMap = new HashMap<>();

    /**
     * A block list, unlike the feature lists above: an alias here means BPI is off for that team,
     * and "*" turns it off for every team.
     */
    private static List<String> bpiDisabledTeams;

    /**
     * The OnDeck service root of the team's region server; null until set at login.
     */
    private static String onDeckServiceRootUrl;

    static {
        // The feature lists start with the wildcard, so each feature is on for all teams. The
        // message-type and BPI lists start empty, so nothing is turned off.
        declareEnabledTeams = new ArrayList<>();
        declareEnabledTeams.add("*");
        runmeetV2EnabledTeams = new ArrayList<>();
        runmeetV2EnabledTeams.add("*");
        teamFeedEnabledTeams = new ArrayList<>();
        teamFeedEnabledTeams.add("*");
        scrapbookEnabledTeams = new ArrayList<>();
        scrapbookEnabledTeams.add("*");
        disabledMessageTypes = new ArrayList<>();

        instantFiltersExceptionsMap = new HashMap<>();

        bpiDisabledTeams = new ArrayList<>();
    }

    /**
     * These getters return the live list, not a copy, so a caller who edits it (for example,
     * removes "*") changes every later check.
     */
    public static List<String> getDeclareEnabledTeams() {
        return declareEnabledTeams;
    }

    public static List<String> getRunmeetV2EnabledTeams() {
        return runmeetV2EnabledTeams;
    }

    public static List<String> getTeamFeedEnabledTeams() {
        return teamFeedEnabledTeams;
    }

    public static List<String> getScrapbookEnabledTeams() {
        return scrapbookEnabledTeams;
    }

    public static List<String> getDisabledMessageTypes() {
        return disabledMessageTypes;
    }

    /**
     * Adds the alias only if it is missing, so repeated config loads leave no duplicates.
     */
    public static void appendDeclareEnabledTeam(String teamAlias){
        if (!declareEnabledTeams.contains(teamAlias))
            declareEnabledTeams.add(teamAlias);
    }

    /**
     * Checks run in order: null list, then the wildcard, then an exact, case-sensitive match. For
     * example, ["abc"] gives true for "abc" and false for "ABC", and ["*","abc"] gives true for
     * any alias.
     */
    public static boolean teamHasDeclareEnabled(String teamAlias){
        if (declareEnabledTeams == null)
            return false;
        if (declareEnabledTeams.contains("*"))
            return true;
        return declareEnabledTeams.contains(teamAlias);
    }

    public static boolean teamHasDeclareEnabled(){
        String teamAlias = CacheDataManager.getCurrentLoggedInTeamAlias();
        return teamHasDeclareEnabled(teamAlias);
    }

    public static void appendRunmeetV2Enabled(String teamAlias){
        if (!runmeetV2EnabledTeams.contains(teamAlias))
            runmeetV2EnabledTeams.add(teamAlias);
    }


    public static boolean teamHasRunmeetV2Enabled(String teamAlias){
        if (runmeetV2EnabledTeams == null)
            return false;
        if (runmeetV2EnabledTeams.contains("*"))
            return true;
        return runmeetV2EnabledTeams.contains(teamAlias);
    }

    public static boolean teamHasRunmeetV2Enabled(){
        String teamAlias = CacheDataManager.getCurrentLoggedInTeamAlias();
        return teamHasRunmeetV2Enabled(teamAlias);
    }

    public static void appendTeamFeedEnabled(String teamAlias){
        if (!teamFeedEnabledTeams.contains(teamAlias))
            teamFeedEnabledTeams.add(teamAlias);
    }

    public static boolean teamHasTeamFeedEnabled(String teamAlias){
        if (teamFeedEnabledTeams == null)
            return false;
        if (teamFeedEnabledTeams.contains("*"))
            return true;
        return teamFeedEnabledTeams.contains(teamAlias);
    }

    /**
     * Debug builds always report the team feed as on, whatever the list holds.
     */
    public static boolean teamHasTeamFeedEnabled(){
        if(CoreAppService.BuildConfig.DEBUG)
            return true;
        String teamAlias = CacheDataManager.getCurrentLoggedInTeamAlias();
        return teamHasTeamFeedEnabled(teamAlias);
    }

    public static void appendDisabledMessageType(String messageType){
        if(!disabledMessageTypes.contains(messageType))
            disabledMessageTypes.add(messageType);
    }

    /**
     * Here "*" means every message type is disabled, so appending "*" turns off all types at once.
     */
    public static boolean isMessageTypeDisabled(String messageType){
        if(disabledMessageTypes == null)
            return false;
        if(disabledMessageTypes.contains("*"))
            return true;
        return disabledMessageTypes.contains(messageType);
    }

    public static void appendScrapbookEnabled(String teamAlias) {
        if (!scrapbookEnabledTeams.contains(teamAlias))
            scrapbookEnabledTeams.add(teamAlias);
    }

    public static boolean teamHasScrapbookEnabled(String teamAlias) {
        if (scrapbookEnabledTeams == null)
            return false;
        if (scrapbookEnabledTeams.contains("*"))
            return true;
        return scrapbookEnabledTeams.contains(teamAlias);
    }

    public static boolean teamHasScrapbookEnabled() {
        String teamAlias = CacheDataManager.getCurrentLoggedInTeamAlias();
        return teamHasScrapbookEnabled(teamAlias);
    }

    public static UpgradeVersion getForceUpgradeVersion() {
        return forceUpgradeVersion;
    }

    public static void setForceUpgradeVersion(UpgradeVersion forceUpgradeVersion) {
        OnDeckConfiguration.forceUpgradeVersion = forceUpgradeVersion;
    }

    public static UpgradeVersion getOptionalUpgradeVersion() {
        return optionalUpgradeVersion;
    }

    public static void setOptionalUpgradeVersion(UpgradeVersion optionalUpgradeVersion) {
        OnDeckConfiguration.optionalUpgradeVersion = optionalUpgradeVersion;
    }

    /**
     * True only when the map is non-null, the key is present and its list holds fieldName. A
     * missing key gives false.
     */
    public static boolean instantFilterOptInFilterDialog(String key, String fieldName) {
        if (instantFiltersExceptionsMap != null && instantFiltersExceptionsMap.containsKey(key)) {
            List<String> values = instantFiltersExceptionsMap.get(key);
            return values.contains(fieldName);
        }
        return false;
    }

    public static void setInstantFiltersExceptionsMap(Map<String, List<String>> map) {
        instantFiltersExceptionsMap = map;
    }

    public static boolean isUnsupportedCreditCardBrand(String brand) {
        return unsupportedCreditCardBrands != null && unsupportedCreditCardBrands.contains(brand);
    }

    /**
     * Creates the list on first use, because the field may still be null or may have been set to
     * null.
     */
    public static void appendUnsupportedCreditCardBrands(String brand) {
        if (unsupportedCreditCardBrands == null) {
            unsupportedCreditCardBrands = new ArrayList<>();
        }

        if (!unsupportedCreditCardBrands.contains(brand)) {
            unsupportedCreditCardBrands.add(brand);
        }
    }

    /**
     * Replaces the whole list; passing null goes back to "no brand unsupported".
     */
    public static void setUnsupportedCreditCardBrands(List<String> unsupportedCreditCardBrands) {
        OnDeckConfiguration.unsupportedCreditCardBrands = unsupportedCreditCardBrands;
    }

    /**
     * Unlike the other append methods, this one adds duplicates; contains answers the same either
     * way, and resetTeamBPIDisabledList empties the list.
     */
    public static void appendBPIDisabledTeam(String teamAlias) {
        bpiDisabledTeams.add(teamAlias);
    }

    public static boolean isTeamBPIDisabled(String teamAlias) {
        return bpiDisabledTeams.contains("*") || bpiDisabledTeams.contains(teamAlias);
    }

    public static void resetTeamBPIDisabledList() {
        bpiDisabledTeams.clear();
    }

    /**
     * The OnDeck service root URL of the chosen server (".../rest/ondeck/").
     */
    public static String getServerDomain() {
        // Looked up on each call, so a server change through Constants is seen at once.
        return Constants.getServer().getUrl();
    }

    /**
     * The host the services (ServiceFactory) are called on.
     */
    public static String getServiceRootUrl() {
        return Constants.getServer().getDomainUrl();
    }

    public static String getImageDomain() {
        return Constants.getServer().getImgUrl();
    }

    /**
     * The OnDeck service root in use (the region server's); null until set at login.
     */
    public static String getOnDeckServiceRootUrl() {
        return onDeckServiceRootUrl;
    }

    public static void setOnDeckServiceRootUrl(String url) {
        onDeckServiceRootUrl = url;
    }

    /**
     * An immutable value: the lowest accepted version code plus the alert title and text. It is
     * stored in either the force or the optional upgrade slot.
     */
    public static class UpgradeVersion {
        private int minimumAcceptedVersionCode;
        private String alertTitle;
        private String alertMessage;
        public UpgradeVersion(int minimumAcceptedVersionCode, String alertTitle, String alertMessage) {
            this.minimumAcceptedVersionCode = minimumAcceptedVersionCode;
            this.alertMessage = alertMessage;
            this.alertTitle = alertTitle;
        }

        public int getMinimumAcceptedVersionCode() {
            return minimumAcceptedVersionCode;
        }

        public String getAlertTitle() {
            return alertTitle;
        }

        public String getAlertMessage() {
            return alertMessage;
        }
    }


}
