/*
 * Holds client configuration that Gson fills from the JSON keys named in @SerializedName: payment,
 * card, finance and attendance lookups, account POS rights, feature flags and field-visibility
 * groups. The nested static classes model single entries and expose only getters. Lookup helpers
 * scan their maps linearly: card types by code or name, visibility groups by field name through a
 * static alias table, and POS rights by translating an account string into the POS_ADMIN enum.
 * Most flags are primitives, so a missing key reads as false; the two Boolean fields stay null
 * when their key is missing.
 */
package com.elrafen.dataviews.models;

import android.util.Pair;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.mainset.model.MainSetSelectOptions;
import com.elrafen.ondeck.entities.AdditionalSelectOptions;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.SelectOptions;
import com.elrafen.pos.model.TeamStoreLocation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ClientModuleData extends ODObject {
    /**
     * Payment settings read from TEAM_PAYMENT_INFO; each string is null when the JSON omits it.
     */
    public static class PaymentInfo extends ODObject {
        public String getStripeAPIKey() {
            return stripeAPIKey;
        }

        private String stripeAPIKey;
        private String currency;

        private String country;

        public String getCountry() {
            return country;
        }

        public String getCurrency() {
            return currency;
        }
    }

    /**
     * One visibility group: a code, a description and the names of the fields it governs. The
     * field-name lookups below search the fields list, so each group in the visibility maps needs
     * a non-null list.
     */
    public static class GroupFieldVisibility extends ODObject {
        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        public List<String> getFields() {
            return fields;
        }

        private int code;
        private String description;
        private List<String> fields;

    }

    /**
     * Generic key/value entry used for finance types, payment methods, motivation types, team
     * locations and both program hierarchy maps.
     */
    public static class SimpleValueObject extends ODObject {
        public int getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        private int key;
        private String value;
        private String name;
        private String title;
    }

    /**
     * Serializable entry that does not extend ODObject; only name and id have getters.
     */
    public static class ChargeItemType implements Serializable {
        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        private String name;

        private String id;

        private String m_strName;

        private String m_id;
    }
    /**
     * Card type entry; getCardTypeByCode matches on code and getCardTypeByName matches on name.
     */
    public static class CardType extends ODObject {
        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        private int code;
        private String name;
        private String image;
    }
    /**
     * Adapts a server-defined attendance state to IAttendanceState: value serves as the id, abbr
     * as the short name, and rate and count as the attendance percent and count.
     */
    public static class AttendanceState implements IAttendanceState {

        private int value;
        private String title;
        private String abbr;
        private String color;
        private int count;
        private float rate;
        private String code;

        @Override
        public int getId() {
            return value;
        }

        @Override
        public String getCode() {
            return code;
        }

        @Override
        public String getShortName() {
            return abbr;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * The popup label reuses the title, so both show the same text.
         */
        @Override
        public String getNameOnPopup() {
            return getTitle();
        }

        @Override
        public String getColor() {
            return color;
        }

        @Override
        public float getAttPercent() {
            return rate;
        }

        @Override
        public int getAttCount() {
            return count;
        }

        @Override
        public int nextStateId() {
            return 0;
        }

        /**
         * A state counts as attendance only when its color string is "green" in any letter case;
         * color must be non-null here.
         */
        @Override
        public boolean isAttendance() {
            return color.equalsIgnoreCase("green");
        }

        /**
         * Fixed to false along with isInType and isOutType, so isAttendance is the only
         * classification that depends on the data.
         */
        @Override
        public boolean isExcusedType() {
            return false;
        }

        @Override
        public boolean isInType() {
            return false;
        }

        @Override
        public boolean isOutType() {
            return false;
        }
    }

    /**
     * Account-level POS rights: the admin type string read by getPOSAdminType and the ids of the
     * store locations the account may use.
     */
    public static class AccountInfo extends ODObject {
        public String getPosAdminType() {
            return posAdminType;
        }

        /**
         * Creates the list on first call when the JSON had none, so hasAccessToStoreLocation and
         * other callers can query it without a null check; later calls return that same list.
         */
        public List<Long> getAccessibleLocations() {
            if (accessibleLocations == null) {
                accessibleLocations = new ArrayList<>();
            }
            return accessibleLocations;
        }

        private String posAdminType;
        private List<Long> accessibleLocations;

    }

    @SerializedName("TEAM_PAYMENT_INFO")
    private PaymentInfo teamPaymentInfo;

    public PaymentInfo getTeamPaymentInfo() {
        return teamPaymentInfo;
    }

    @SerializedName("ATTENDANCE_STATES")
    private List<AttendanceState> attendanceStates;

    @SerializedName("ACCOUNT_INFO")
    private AccountInfo accountInfo;

    /**
     * Card types keyed by string; both card lookups iterate the values, so the keys play no part
     * in matching.
     */
    @SerializedName("CARD_TYPE")
    private Map<String, CardType> cardTypeMap;

    @SerializedName("FINANCE_TYPE")
    private Map<String, SimpleValueObject> financeTypes;
    @SerializedName("CHARGE_ITEM_TYPES")
    private List<ChargeItemType> chargeItemTypes;
    @SerializedName("PAYMENT_METHOD")
    private Map<String, SimpleValueObject> paymentMethods;

    @SerializedName("MOTIVATION_TYPE")
    private Map<String, SimpleValueObject> motivationTypes;
    @SerializedName("classOfsubProgMap")
    private Map<String, List<SimpleValueObject>> classOfSubProgramMap;
    @SerializedName("subProgOfProgMap")
    private Map<String, List<SimpleValueObject>> subProgramOfProgramMap;

    @SerializedName("TEAM_LOCATIONS")
    private List<SimpleValueObject> teamLocations;

    @SerializedName("ACCOUNT_GROUP_FIELD_VISIBILITY")
    private Map<String, GroupFieldVisibility> accountGroupFieldVisibilityMap;

    @SerializedName("MEMBER_GROUP_FIELD_VISIBILITY")
    private Map<String, GroupFieldVisibility> memberGroupFieldVisibilityMap;

    @SerializedName("OD_SELECT_OPTIONS")
    private AdditionalSelectOptions additionalSelectOptions;

    /**
     * Boxed so a missing key stays null; isBPIEnabled treats null the same as false.
     */
    @SerializedName("BPI_TEAM_ACTIVE")
    private Boolean bpiTeamActive;

    @SerializedName("orgBrandName")
    private String orgBrandName;

    @SerializedName("MULTI_BUCKET_ENABLE")
    private boolean multiBucketEnabled;

    @SerializedName("CC_PAYMENT_ENABLE")
    private boolean creditCardPaymentEnabled;

    @SerializedName("ACCOUNT_SMS_CARRIER_REQUIRED")
    private boolean smsCarrierRequired;

    @SerializedName("ACH_PAYMENT_ENABLE")
    private boolean achPaymentEnabled;

    @SerializedName("YMCA_BOTTOM_LEVEL_TEAM")
    private boolean ymcaBottomLevelTeam;
    @SerializedName("USA_SWIMMING_MEMBERS")
    private boolean usaSwimmingMembers;
    @SerializedName("USA_SWIMMING")
    private boolean usaSwimming;
    @SerializedName("SUB_BILLING_ENABLED")
    private boolean subBillingEnabled;

    @SerializedName("AUS_SWIMMING")
    private boolean ausSwimming;

    @SerializedName("MAINSET_ENABLED")
    private boolean mainsetEnabled;

    @SerializedName("USAS_CONNECT_ENABLED")
    private boolean usasConnectEnabled;
    @SerializedName("BUILD_SWIMMER_ID_ENABLED")
    private boolean buildSwimmerIdEnabled;


    /**
     * Boxed and returned unchanged by getEnableSendInstructorEmail, so callers must handle null
     * when the key is missing.
     */
    @SerializedName("ENABLE_SEND_INSTRUCTOR_EMAIL")
    private Boolean enableSendInstructorEmail;


    @SerializedName("USAS_OMR_ENUM")
    private Map<String, String> usasEnumValues;

    @SerializedName("TEAM_INITIALIZATION_STATUS")
    private String teamInitializationStatus;

    private Map<String, Map<String, String>> USASSwimmingConnectStatus;

    @SerializedName("ORGAN_COUNTRY_CODE")
    private String organizationCountryCode;

    @SerializedName("IS_POS_ENABLED")
    private boolean posEnabled;

    @SerializedName("MS_SELECT_OPTIONS")
    private MainSetSelectOptions mainsetSelectOptions;

    @SerializedName("TEAM_PAYMENT_LOCATION")
    private TeamStoreLocation teamStoreLocation;


    public TeamStoreLocation getTeamStoreLocation() {
        return teamStoreLocation;
    }

    public Map<String, CardType> getCardTypeMap() {
        return cardTypeMap;
    }

    /**
     * Scans the card type values and returns the first whose code matches, following the map's
     * iteration order, or null when none does. cardTypeMap is not null-checked, so it must have
     * been filled.
     */
    public CardType getCardTypeByCode(int code) {
        for (Map.Entry<String, CardType> entry : cardTypeMap.entrySet()) {
            if (entry.getValue().getCode() == code) {
                return entry.getValue();
            }
        }

        return null;
    }

    /**
     * Each entry is tested in turn, first by an exact case-insensitive name match and then by two
     * hard-coded, case-sensitive substring aliases for titles that differ from the stored names.
     * The first entry that passes any test wins, so an alias match on an earlier entry beats an
     * exact match on a later one. Returns null when nothing matches; cardTypeTitle must be
     * non-null.
     */
    public CardType getCardTypeByName(String cardTypeTitle) {
        for (Map.Entry<String, CardType> entry : cardTypeMap.entrySet()) {
            if (entry.getValue().getName().equalsIgnoreCase(cardTypeTitle)) {
                return entry.getValue();
            } else if (cardTypeTitle.contains("American")
                    && entry.getValue().getName().contains("Amex")) {
                return entry.getValue();
            } else if (cardTypeTitle.contains("Diners")
                    && entry.getValue().getName().contains("Dinner")) {
                return entry.getValue();
            }
        }
        return null;
    }

    public boolean isPosEnabled() {
        return posEnabled;
    }

    /**
     * POS rights levels taken from AccountInfo; None covers a missing account and any unrecognised
     * string.
     */
    public enum POS_ADMIN {
        None,
        Sales,
        Inventory,
        FullAccess
    }

    /**
     * Compares with the literal first, so a null admin type is handled. Example: "ItemInventory"
     * gives Inventory, while "Inventory" or null falls through to None.
     */
    public POS_ADMIN getPOSAdminType() {
        if (accountInfo != null) {
            if ("Sales".equals(accountInfo.getPosAdminType())) {
                return POS_ADMIN.Sales;
            } else if ("ItemInventory".equals(accountInfo.getPosAdminType())) {
                return POS_ADMIN.Inventory;
            } else if ("FullAccess".equals(accountInfo.getPosAdminType())) {
                return POS_ADMIN.FullAccess;
            }
        }
        return POS_ADMIN.None;
    }

    /**
     * False when there is no account info. Otherwise storeLocationId is boxed to Long so contains
     * compares it with the stored Long ids.
     */
    public boolean hasAccessToStoreLocation(long storeLocationId) {
        return accountInfo != null
                && accountInfo.getAccessibleLocations().contains(storeLocationId);
    }


    public boolean isUsaSwimmingMembers() {
        return usaSwimmingMembers;
    }
    public boolean isUsasConnectEnabled() {
        return usasConnectEnabled;
    }
    public boolean isBuildSwimmerIdEnabled() {
        return buildSwimmerIdEnabled;
    }

    public boolean isMainsetEnabled() {
        return mainsetEnabled;
    }

    public boolean isUsaSwimming() {
        return usaSwimming;
    }

    public String getOrganizationCountryCode() {
        return organizationCountryCode;
    }

    public boolean isSmsCarrierRequired() {
        return smsCarrierRequired;
    }
    public MainSetSelectOptions getMainsetSelectOptions() {
        return mainsetSelectOptions;
    }


    /**
     * Static alias table: each pair links a column name passed to the visibility lookups (first)
     * with an alternative name that group field lists may use (second). Several columns can share
     * one target; both last-signed-on columns map to mobileLastSignedOn. Arrays.asList makes the
     * list fixed-size.
     */
    private static List<Pair<String, String>> mismatchedColumns = Arrays.asList(
            new Pair<String, String>("dt_lastsignedon", "mobileLastSignedOn"),
            new Pair<String, String>("mobile_lastsignedon_date", "mobileLastSignedOn"),
            new Pair<String, String>("ondeckLastIn", "hasOndeck"),
            new Pair<String, String>("ondeckInstalled", "hasOndeck"),
            new Pair<String, String>("location_id", "locationName"),
            new Pair<String, String>("roster_group_id", "rosterGroupName")
    );

    /**
     * Takes the alias from the first pair whose first name equals fieldName, then returns the
     * first account group whose fields contain either the name or its alias, or null if none do.
     * Example: "location_id" also matches a group listing "locationName". fieldName must be
     * non-null.
     */
    public GroupFieldVisibility getAccountGroupFieldVisibilityByFieldName(String fieldName) {
        // Stays empty when no alias exists, so the alias test then matches only a group that lists
        // an empty string.
        String fieldNameMapping = "";
        for (Pair<String, String> column : mismatchedColumns) {
            if (fieldName.equals(column.first)) {
                fieldNameMapping = column.second;
                break;
            }
        }

        // When several groups list the field, the map's iteration order decides which one is
        // returned; the map must be non-null.
        for (GroupFieldVisibility gfv : accountGroupFieldVisibilityMap.values()) {
            if (gfv.getFields().contains(fieldName)
                    || gfv.getFields().contains(fieldNameMapping)) {
                return gfv;
            }
        }

        return null;
    }

    /**
     * Same alias resolution as the account lookup, but it searches the member visibility groups.
     */
    public GroupFieldVisibility getMemberGroupFieldVisibilityByFieldName(String fieldName) {
        String fieldNameMapping = "";
        for (Pair<String, String> column : mismatchedColumns) {
            if (fieldName.equals(column.first)) {
                fieldNameMapping = column.second;
                break;
            }
        }

        for (GroupFieldVisibility gfv : memberGroupFieldVisibilityMap.values()) {
            if (gfv.getFields().contains(fieldName)
                    || gfv.getFields().contains(fieldNameMapping)) {
                return gfv;
            }
        }

        return null;
    }
    public AdditionalSelectOptions getAdditionalSelectOptions() {
        return additionalSelectOptions;
    }

    public void setAdditionalSelectOptions(AdditionalSelectOptions additionalSelectOptions) {
        this.additionalSelectOptions = additionalSelectOptions;
    }

    public Map<String, List<SimpleValueObject>> getSubProgramOfProgramMap() {
        return subProgramOfProgramMap;
    }

    public Map<String, List<SimpleValueObject>> getClassOfSubProgramMap() {
        return classOfSubProgramMap;
    }

    public String getOrgBrandName() {
        return orgBrandName;
    }

    public boolean isBPIEnabled() {
        return bpiTeamActive != null && bpiTeamActive.booleanValue();
    }
    public boolean isCreditCardPaymentEnabled() {
        return creditCardPaymentEnabled;
    }

    public boolean isAchPaymentEnabled() {
        return achPaymentEnabled;
    }

    private boolean isCheckSupported;

    public boolean isCheckSupported() {
        return isCheckSupported;
    }

    private boolean processingFeeVisible;

    public boolean isProcessingFeeVisible() {
        return processingFeeVisible;
    }

    public Map<String, SimpleValueObject> getMotivationTypes() {
        return motivationTypes;
    }

    public Map<String, SimpleValueObject> getPaymentMethods() {
        return paymentMethods;
    }

    public boolean isMultiBucketEnabled() {
        return multiBucketEnabled;
    }

    private boolean isFinancialAdmin;

    public boolean isFinancialAdmin() {
        return isFinancialAdmin;
    }

    private boolean isFullFinancialAdmin;

    public boolean isFullFinancialAdmin() {
        return isFullFinancialAdmin;
    }

    private boolean isFinancialLimitedAccess;

    public boolean isFinancialLimitedAccess() {
        return isFinancialLimitedAccess;
    }
    public Boolean getEnableSendInstructorEmail() {
        return enableSendInstructorEmail;
    }
    public List<AttendanceState> getAttendanceStates() {
        return attendanceStates;
    }
    private String electronicProcessingFeeLabel;

    public String getElectronicProcessingFeeLabel() {
        return electronicProcessingFeeLabel;
    }

    private boolean overpaymentSettingVisible;

    public boolean isOverpaymentSettingVisible() {
        return overpaymentSettingVisible;
    }

    private boolean processingFeeSettingVisible;

    public boolean isProcessingFeeSettingVisible() {
        return processingFeeSettingVisible;
    }

    public Map<String, String> getUsasEnumValues() {
        return usasEnumValues;
    }

    public SelectOptions getSelectOptions(){
        return null;
    }

}
