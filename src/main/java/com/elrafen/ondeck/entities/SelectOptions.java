/*
 * Holds the server-supplied lookup lists for the app's pickers and filters, such as billing
 * groups, locations, rosters, admin types, sizes, genders and statuses, filled by Gson from the
 * JSON keys named in the SerializedName annotations. Most lookups scan a list by id and differ
 * only in what they return on a miss: null, the first entry, a synthetic default, or a record
 * rebuilt from the local MainSet tables through LocalDataManager. Some getters delegate entirely
 * to CacheDataManager, ReportsDataManager or CalendarDataManger instead of this object's fields.
 * sortFilterOptions reorders the lists in place, which changes which entry the first-entry
 * defaults return. getGroupFilterOptions maps a filter category alias to a fresh copy of the
 * matching option list, building and caching some yes/no wrapper lists from yesNoList on first
 * use.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.business.ReportsDataManager;
import com.elrafen.mainset.model.Coach;
import com.elrafen.mainset.model.Roster;
import com.elrafen.mainset.model.Tag;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nonnull;

public class SelectOptions extends ODObject {
    private static final long serialVersionUID = 8103708152207853135L;

    private SocialAppConfig twitter;

    public SocialAppConfig getTwitter() {
        return twitter;
    }

    public void setTwitter(SocialAppConfig twitter) {
        this.twitter = twitter;
    }

    /**
     * Filled from the JSON key billing_group; the first entry doubles as the default billing
     * group, so its order matters.
     */
    @SerializedName("billing_group")
    private List<BillingGroup> billingGroup;
    /**
     * Returns the first billing group when the list has any, otherwise a new group with id 0 and
     * name None that is not added to the list, so each call in that case yields a separate object.
     */
    public BillingGroup getDefaultBillingGroup() {
        if (billingGroup != null && billingGroup.size() > 0) {
            return billingGroup.get(0);
        }
        BillingGroup defaultBillingGroup = new BillingGroup();
        defaultBillingGroup.setId(0);
        defaultBillingGroup.setName("None");
        return defaultBillingGroup;
    }

    public BillingGroup getBillingGroupById(int billingGroupId) {
        return getBillingGroupById(billingGroupId, false);
    }
    /**
     * Linear scan by id; on a miss, isAllowNull picks between null and getDefaultBillingGroup, so
     * with isAllowNull false the result is never null. A null list counts as a miss.
     */
    public BillingGroup getBillingGroupById(int billingGroupId, boolean isAllowNull) {
        if (billingGroup != null) {
            for (BillingGroup group : billingGroup) {
                if (group.getId() == billingGroupId) {
                    return group;
                }
            }
        }
        return isAllowNull ? null : getDefaultBillingGroup();
    }
    /**
     * Lazily replaces a null list with an empty one and returns the stored list itself, so callers
     * that add or remove entries change this object's state.
     */
    public List<BillingGroup> getBillingGroup() {
        if (billingGroup == null) {
            setBillingGroup(new ArrayList<>());
        }
        return billingGroup;
    }

    public void setBillingGroup(List<BillingGroup> billingGroup) {
        this.billingGroup = billingGroup;
    }

    @SerializedName("sub_billing_group")
    private List<SubBillingGroup> subBillingGroup;

    /**
     * Same first-entry-or-synthetic rule as getDefaultBillingGroup: an empty or absent list yields
     * a new group with id 0 and name None.
     */
    public SubBillingGroup getDefaultSubBillingGroup() {
        if (subBillingGroup != null && subBillingGroup.size() > 0) {
            return subBillingGroup.get(0);
        }
        SubBillingGroup defaultSubBillingGroup = new SubBillingGroup();
        defaultSubBillingGroup.setId(0);
        defaultSubBillingGroup.setName("None");
        return defaultSubBillingGroup;
    }

    public SubBillingGroup getSubBillingGroupById(int subBillingGroupId) {
        return getSubBillingGroupById(subBillingGroupId, false);
    }

    /**
     * With isAllowNull false a miss falls back to getDefaultSubBillingGroup, so the result is
     * never null; a null list counts as a miss.
     */
    public SubBillingGroup getSubBillingGroupById(int subBillingGroupId, boolean isAllowNull) {
        if (subBillingGroup != null) {
            for (SubBillingGroup group : subBillingGroup) {
                if (group.getId() == subBillingGroupId) {
                    return group;
                }
            }
        }
        return isAllowNull ? null : getDefaultSubBillingGroup();
    }

    public List<SubBillingGroup> getSubBillingGroup() {
        if (subBillingGroup == null) {
            setSubBillingGroup(new ArrayList<>());
        }
        return subBillingGroup;
    }

    public void setSubBillingGroup(List<SubBillingGroup> subBillingGroup) {
        this.subBillingGroup = subBillingGroup;
    }

    @SerializedName("attendanceTypes")
    private List<AttendanceType> attendanceTypes;

    /**
     * Scans by id and, on a miss, returns the first attendance type instead of null, so any
     * unknown id maps to whatever type is listed first.
     */
    @Nonnull
    public AttendanceType getAttendanceTypeById(int stateId) {
        for(AttendanceType type: attendanceTypes) {
            if(type.getId() == stateId) {
                return type;
            }
        }
        return attendanceTypes.get(0);
    }

    /**
     * The input In is treated as Full before matching, so a caller passing In gets the Full type.
     */
    @Nonnull
    public AttendanceType getAttendanceTypeByName(String stateName) {
        if (stateName.equalsIgnoreCase("In")) {
            stateName = "Full";
        }
        for (AttendanceType type : attendanceTypes) {
            // A type matches when its name equals stateName ignoring case, or when stateName
            // contains the type name with matching case; for example a stateName of Partial - late
            // matches a type named Partial. The first match in list order wins, and with no match
            // the first type is returned.
            if (type.getName().equalsIgnoreCase(stateName) || stateName.contains(type.getName())) {
                return type;
            }
        }
        return attendanceTypes.get(0);
    }

    public List<AttendanceType> getAttendanceTypes() {
        return attendanceTypes;
    }

    /**
     * Stays 0 when the JSON omits MAX_LANE, which getMaxLanes treats the same as any value of zero
     * or less.
     */
    @SerializedName("MAX_LANE")
    private int maxLanes;

    @SerializedName("MAX_HEAT")
    private int maxHeats;

    /**
     * Goes through getLocations, which creates an empty list if needed, so this never sees a null
     * list; with no locations it returns a new location with id 0 and an empty name.
     */
    public Location getDefaultLocation() {
        if (getLocations().size() > 0) {
            return getLocations().get(0);
        }
        return new com.elrafen.ondeck.entities.Location(0, "");
    }

    public Location getLocationById(int locationId) {
        return getLocationById(locationId, false);
    }

    /**
     * Delegates to getLocationById with isAllowNull fixed to true, whatever the caller passes.
     */
    public Location getActiveLocationById(int locationId, boolean isAllowNull) {
        return getLocationById(locationId, true);
    }

    /**
     * Resolves in three steps: the server list, then the local MainSet location table, from which
     * a new location is built with the requested id and the local name, then either null or the
     * unspecified location from ApplicationDataManager. A location found only locally is not added
     * to the list.
     */
    public Location getLocationById(int locationId, boolean isAllowNull) {
        if(locations != null) {
            for (Location location : locations) {
                if (location.getId() == locationId) {
                    return location;
                }
            }
        }
        // find the location name on the location table of MS
        com.elrafen.mainset.model.Location msLocation = LocalDataManager.getInstance().getLocationById((long) locationId);
        if (msLocation != null) {
            return new com.elrafen.ondeck.entities.Location(locationId, msLocation.getName());
        }
        // Reached only when neither the server list nor the local table knows the id.
        return isAllowNull ? null : ApplicationDataManager.createUnSpecifiedLocation();
    }

    /**
     * No SerializedName, so Gson reads it from the JSON key locations; getDefaultLocation and
     * sortFilterOptions both read this same list.
     */
    private List<Location> locations;

    /**
     * Lazily replaces null with an empty list and hands back the stored list, so mutations by
     * callers are kept.
     */
    public List<Location> getLocations() {
        if(locations == null) {
            locations = new ArrayList<>();
        }
        return locations;
    }

    public List<Location> getActiveLocations() {
        return getLocations();
    }

    public void setLocations(List<Location> locations) {
        this.locations = locations;
    }

    /**
     * Gson assigns this field directly from the JSON key rosters without calling setRosters, so
     * the list keeps server order until setRosters or sortFilterOptions runs.
     */
    private List<RosterGroup> rosters;

    // Fields for USA roster registration status
    @SerializedName("season_options")
    private List<Season> seasons;

    @SerializedName("reg_status_options")
    private List<RegistrationStatus> registrationStatuses;

    /**
     * Looks in the server list first, then in the local MainSet roster table, building a new group
     * from the local name; unlike getActiveRoster it returns null when neither knows the id.
     */
    public RosterGroup getRosterGroupById(int rosterId) {
        if (rosters != null) {
            for (RosterGroup group : rosters) {
                if (group.getId() == rosterId) {
                    return group;
                }
            }
        }
        Roster msRoster = LocalDataManager.getInstance().getRosterById(rosterId);
        if (msRoster != null) {
            return  new RosterGroup(rosterId, msRoster.getName());
        }
        return null;
    }

    /**
     * The roster group with this id, under the name the older screens use.
     */
    public RosterGroup getRoster(int rosterId) {
        return getRosterGroupById(rosterId);
    }

    /**
     * The sex codes of the additional select options.
     */
    public List<SexCode> getSexCodes() {
        return CacheDataManager.getAdditionalSelectOptions().getSexCodes();
    }

    /**
     * The sex code with this code, from the additional select options, or null.
     */
    public SexCode getSexCodeById(String sexCode) {
        return CacheDataManager.getSexCodeById(sexCode);
    }

    //region Coaches
    private List<FilterOption> coaches;
    /**
     * Built once on the first call from the local MainSet coaches, each mapped to a FilterOption
     * of its MainSet coach id and full name, then cached; coaches added locally later are not
     * picked up by this object.
     */
    public List<FilterOption> getCoaches() {
        if (coaches == null) {
            coaches = new ArrayList<>();
            List<Coach> msCoaches = LocalDataManager.getInstance().getCoaches();
            for (Coach coach: msCoaches) {
                coaches.add(new FilterOption(coach.getMainsetCoachId(), coach.getFullName()));
            }
        }
        return coaches;
    }
    //endregion

    public RosterGroup getActiveRoster(int rosterId, boolean isAllowNull) {
        // Reuses the two-step lookup of getRosterGroupById and only adds the final choice between
        // null and the unspecified roster group from ApplicationDataManager.
        RosterGroup rosterGroup = getRosterGroupById(rosterId);
        if (rosterGroup != null)
            return rosterGroup;
        return isAllowNull ? null : ApplicationDataManager.createUnSpecifiedRosterGroup();
    }

    /**
     * Returns the first roster when present; otherwise a new group with id 0, empty name and
     * roster group id 0 that is not stored.
     */
    public RosterGroup getDefaultRosterGroup() {
        if (rosters != null && rosters.size() > 0) {
            return rosters.get(0);
        }
        RosterGroup defaultGroup = new RosterGroup();
        defaultGroup.setId(0);
        defaultGroup.setName("");
        defaultGroup.setRosterGroupId(0);
        return defaultGroup;
    }

    /**
     * Removes roster groups equal to a new RosterGroup with id 0 and an empty name; contains and
     * remove both rely on RosterGroup equality.
     */
    public void removeUnassignedRosterGroups(){
        RosterGroup unassignedRoster = new RosterGroup(0, "");
        // List.remove drops only one matching entry per call, so the loop repeats until contains
        // reports no match, clearing every such duplicate.
        while (getRosters().contains(unassignedRoster)){
            unassignedRoster = new RosterGroup(0, "");
            getRosters().remove(unassignedRoster);
        }
    }

    public List<RosterGroup> getActiveRosterGroups() {
        return getRosters();
    }

    public List<RosterGroup> getRosters() {
        if (rosters == null) {
            setRosters(new ArrayList<RosterGroup>());
        }
        return rosters;
    }

    /**
     * Sorts the given list in place by lowercase name before storing it, so the caller's own list
     * is reordered too; the list must not be null, since Collections.sort would throw. For example
     * Blue, apple and Green end up ordered apple, Blue, Green.
     */
    public void setRosters(List<RosterGroup> rosters) {
        Collections.sort(rosters, new Comparator<RosterGroup>() {
            @Override
            public int compare(RosterGroup m1, RosterGroup m2) {
                return m1.getName().toLowerCase().compareTo(m2.getName().toLowerCase());
            }
        });
        this.rosters = rosters;
    }

    @SerializedName(value = "admin_types", alternate = {"admin_type"})
    private List<AdminType> adminTypes;

    @SerializedName(value = "lesson_admin_types", alternate = {"lesson_admin"})
    private List<LessonAdminType> lessonAdminTypes;

    @SerializedName(value = "touchpad_admin_types", alternate = {"touchpad_admin"})
    private List<TouchpadAdminType> touchpadAdminTypes;

    @SerializedName(value = "tum_admin_types", alternate = {"tum_admin"})
    private List<TUMAdminType> tumAdminTypes;

    /**
     * Matches by the lowercase name containing not an admin, so a name such as Not An Admin
     * matches; with no list or no match it returns a new type with id 0 that is not stored.
     */
    public AdminType getNotAnAdminAdminType(){
        if(adminTypes != null) {
            for (AdminType adminType: adminTypes) {
                if(adminType.getName().toLowerCase().contains("not an admin")) {
                    return adminType;
                }
            }
        }
        return new AdminType(0, "Not an admin");
    }

    public List<AdminType> getAdminTypes() {
        return adminTypes;
    }

    public List<LessonAdminType> getLessonAdminTypes() {
        return lessonAdminTypes;
    }

    public void setLessonAdminTypes(List<LessonAdminType> lessonAdminTypes) {
        this.lessonAdminTypes = lessonAdminTypes;
    }

    public List<TouchpadAdminType> getTouchpadAdminTypes() {
        return touchpadAdminTypes;
    }

    public void setTouchpadAdminTypes(List<TouchpadAdminType> touchpadAdminTypes) {
        this.touchpadAdminTypes = touchpadAdminTypes;
    }

    public List<TUMAdminType> getTumAdminTypes() {
        return tumAdminTypes;
    }

    public void setTumAdminTypes(List<TUMAdminType> tumAdminTypes) {
        this.tumAdminTypes = tumAdminTypes;
    }

    @SerializedName("swimsuit_sizes")
    private List<SwimsuitSize> swimsuitSizes;

    public List<SwimsuitSize> getSwimsuitSizes() {
        return swimsuitSizes;
    }

    /**
     * First size when present, otherwise a new size with id 0 and an empty name.
     */
    public SwimsuitSize getDefaultSwimsuitSizes() {
        if (swimsuitSizes != null && swimsuitSizes.size() > 0) {
            return swimsuitSizes.get(0);
        }
        return new SwimsuitSize(0,"");
    }

    /**
     * The size lookups scan the list without a null check and return null on a miss, so callers
     * must handle null and should only call these once sizes are loaded.
     */
    public SwimsuitSize getSwimsuitSizeById(int id){
        for(SwimsuitSize swimsuitSize : swimsuitSizes){
            if(swimsuitSize.getId() == id){
                return swimsuitSize;
            }
        }
        return null;
    }

    public SwimsuitSize getSwimsuitSizeByName(String name){
        for(SwimsuitSize swimsuitSize : swimsuitSizes){
            if(swimsuitSize.getName().equalsIgnoreCase(name)){
                return swimsuitSize;
            }
        }
        return null;
    }

    public void setSwimsuitSizes(List<SwimsuitSize> swimsuitSizes) {
        this.swimsuitSizes = swimsuitSizes;
    }


    @SerializedName("shirt_sizes")
    private List<ShirtSize> shirtSizes;

    public ShirtSize getShirtSizeById(int id){
        for(ShirtSize shirtSize : shirtSizes){
            if(shirtSize.getId() == id){
                return shirtSize;
            }
        }
        return null;
    }

    public ShirtSize getShirtSizeByName(String name){
        for(ShirtSize shirtSize : shirtSizes){
            if(shirtSize.getName().equalsIgnoreCase(name)){
                return shirtSize;
            }
        }
        return null;
    }

    public List<ShirtSize> getShirtSizes() {
        return shirtSizes;
    }

    public ShirtSize getDefaultShirtSizes() {
        if (shirtSizes != null && shirtSizes.size() > 0) {
            return shirtSizes.get(0);
        }
        return new ShirtSize(0,"");
    }

    public void setShirtSizes(List<ShirtSize> shirtSizes) {
        this.shirtSizes = shirtSizes;
    }

    private List<Gender> genders;

    /**
     * On a miss returns a new Gender that carries the requested id with the name Female, so the
     * result is never null but may not be in the list.
     */
    public Gender getGenderById(int id){
        for(Gender gender : genders){
            if(gender.getId() == id){
                return gender;
            }
        }
        return new Gender(id, "Female");
    }

    /**
     * Empty or null codes return null at once; otherwise the code must be a decimal id.
     */
    public Gender getGenderBySexCode(String sexCode) {
        if (TextUtils.isEmpty(sexCode))
            return null;
        try {
            // A non-numeric code such as F throws here, the exception is swallowed, and the method
            // returns null just as for an unknown id; a code of 2 returns the gender with id 2.
            int sextId = Integer.parseInt(sexCode);
            for (Gender gender : genders) {
                if (gender.getId() == sextId) {
                    return gender;
                }
            }
        } catch (Exception ex) {
        }
        return null;
    }

    public Gender getGenderByName(String name) {
        for (Gender gender : genders) {
            if (gender.getName().equals(name)) {
                return gender;
            }
        }
        return null;
    }

    public List<Gender> getGenders(){
        return genders;
    }

    public void setGenders(List<Gender> genders) {
        this.genders = genders;
    }

    /* Sort the FilterOption list fields in alphabetical order, the yes/no lists in reverse order */
    public void sortFilterOptions(){
        // Every list sorted below must be non-null, since Collections.sort throws on null. Sorting
        // happens in place, so afterwards the first-entry defaults, such as getDefaultBillingGroup
        // and getDefaultLocation, return the alphabetically first entry instead of the first one
        // the server sent.
        Comparator<FilterOption> filterOptionComparator = new Comparator<FilterOption>() {
            @Override
            public int compare(FilterOption c1, FilterOption c2) {
                return c1.getName().toLowerCase().compareTo(c2.getName().toLowerCase());
            }
        };
        Collections.sort(accountStatuses, filterOptionComparator);
        Collections.sort(adminTypes, filterOptionComparator);
        Collections.sort(memberStatuses, filterOptionComparator);
        Collections.sort(locations, filterOptionComparator);
        Collections.sort(paymentMethodTypes, filterOptionComparator);
        Collections.sort(subBillingGroup, filterOptionComparator);
        Collections.sort(billingGroup, filterOptionComparator);
        Collections.sort(genders, filterOptionComparator);
        Collections.sort(rosters, filterOptionComparator);
        Collections.sort(disabilities, filterOptionComparator);
        Collections.sort(ethnicities, filterOptionComparator);
        // Sorting the yes/no lists in descending name order puts Yes ahead of No. This also
        // changes which entries yesNoList.get(0) and get(1) are in getGroupFilterOptions, if it
        // runs before those wrapper lists are first built.
        Comparator<FilterOption> reversedFilterOptionComparator = new Comparator<FilterOption>() {
            @Override
            public int compare(FilterOption c1, FilterOption c2) {
                return c2.getName().toLowerCase().compareTo(c1.getName().toLowerCase());
            }
        };
        Collections.sort(yesNoList, reversedFilterOptionComparator);
        Collections.sort(yesNoUnknownList, reversedFilterOptionComparator);
    }

    public AdminType getAdminTypeById(int id) {
        for(AdminType adminType : adminTypes) {
            if(adminType.getId() == id) {
                return adminType;
            }
        }
        return null;
    }

    public LessonAdminType getLessonAdminTypeById(int id) {
        for(LessonAdminType adminType : lessonAdminTypes) {
            if(adminType.getId() == id) {
                return adminType;
            }
        }
        return null;
    }

    public TouchpadAdminType getTouchpadAdminTypeById(int id) {
        for(TouchpadAdminType adminType : touchpadAdminTypes) {
            if(adminType.getId() == id) {
                return adminType;
            }
        }
        return null;
    }

    public TUMAdminType getTUMAdminTypeById(int id){
        for(TUMAdminType tumAdminType : tumAdminTypes) {
            if(tumAdminType.getId() == id) {
                return tumAdminType;
            }
        }
        return null;
    }

    public RegistrationStatus getRegistrationStatusById(int id) {
        for (RegistrationStatus status : registrationStatuses) {
            if (status.getId() == id) {
                return status;
            }
        }
        return null;
    }

    public List<RegistrationStatus> getRegistrationStatuses() {
        return registrationStatuses;
    }

    public void setRegistrationStatuses(List<RegistrationStatus> registrationStatuses) {
        this.registrationStatuses = registrationStatuses;
    }

    public Season getSeasonById(int id) {
        for (Season season : seasons) {
            if (season.getId() == id) {
                return season;
            }
        }
        return null;
    }

    public List<Season> getSeasons() {
        return seasons;
    }

    public void setSeasons(List<Season> seasons) {
        this.seasons = seasons;
    }

    @SerializedName("account_status")
    private List<AccountStatus> accountStatuses;

    /**
     * Picks the first status named Active, ignoring case; returns null when the list is absent or
     * has no such entry.
     */
    public AccountStatus getActiveAccountStatus() {
        if(accountStatuses != null) {
            for(AccountStatus accountStatus : accountStatuses) {
                if(accountStatus.getName().equalsIgnoreCase("Active")) {
                    return accountStatus;
                }
            }
        }
        return null;
    }

    /**
     * A miss falls back to getActiveAccountStatus, so an unknown id reads as Active, and the
     * result is still null when no Active status exists either.
     */
    public AccountStatus getAccountStatusById(int id) {
        if(accountStatuses != null) {
            for(AccountStatus accountStatus : accountStatuses) {
                if(accountStatus.getId() == id) {
                    return accountStatus;
                }
            }
        }
        return getActiveAccountStatus();
    }

    public List<AccountStatus> getAccountStatuses() {
        return accountStatuses;
    }

    public void setAccountStatuses(List<AccountStatus> accountStatuses) {
        this.accountStatuses = accountStatuses;
    }

    @SerializedName("member_status")
    private List<MemberStatus> memberStatuses;

    public MemberStatus getActiveMemberStatus() {
        if(memberStatuses != null) {
            for(MemberStatus memberStatus : memberStatuses) {
                if (memberStatus.getName().equalsIgnoreCase("Active")) {
                    return memberStatus;
                }
            }
        }
        return null;
    }

    /**
     * Built fresh on each call with id Integer.MIN_VALUE and a label from the string resources; it
     * is not part of memberStatuses.
     */
    public MemberStatus getInvalidMemberStatus() {
        return new MemberStatus(Integer.MIN_VALUE, UIHelper.getResourceString(R.string.label_member_status_invalid));
    }

    public List<MemberStatus> getMemberStatuses() {
        return memberStatuses;
    }

    public void setMemberStatuses(List<MemberStatus> memberStatuses) {
        this.memberStatuses = memberStatuses;
    }

    /**
     * Both a null list and an unknown id give getInvalidMemberStatus, so the result is never null.
     */
    public MemberStatus getMemberStatusById(int id) {
        if(memberStatuses != null) {
            for(MemberStatus memberStatus : memberStatuses) {
                if (memberStatus.getId() == id) {
                    return memberStatus;
                }
            }
        }
        return getInvalidMemberStatus();
    }

    @SerializedName("payment_method_types")
    private List<PaymentMethodType> paymentMethodTypes;

    @SerializedName("disabilities")
    private List<Disability> disabilities;

    public List<Disability> getDisabilities() {
        return disabilities;
    }

    public Disability getDisabilityById(int id){
        if(disabilities == null) {
            return null;
        }
        for(Disability disability : disabilities) {
            if(disability.getId() == id) {
                return disability;
            }
        }
        return null;
    }

    public void setDisabilities(List<Disability> disabilities) {
        this.disabilities = disabilities;
    }

    @SerializedName("ethnicities")
    private List<Ethnicity> ethnicities;

    public List<Ethnicity> getEthnicities() {
        return ethnicities;
    }

    public Ethnicity getEthnicityById(int id) {
        if(ethnicities == null) {
            return null;
        }
        for(Ethnicity ethnicity : ethnicities) {
            if(ethnicity.getId() == id) {
                return ethnicity;
            }
        }
        return null;
    }

    public void setEthnicities(List<Ethnicity> ethnicities) {
        this.ethnicities = ethnicities;
    }

    @SerializedName("employment_status")
    private List<EmployeeStatus> employmentStatuses;

    /**
     * A placeholder option with id 0 and the label Tap to select, built fresh per call and not
     * part of any list.
     */
    public FilterOption getDefaultFilterOption() {
        FilterOption filterOption = new FilterOption();
        filterOption.setId(0);
        filterOption.setName("Tap to select");
        return filterOption;
    }

    @SerializedName("yesNo")
    private List<YesNo> yesNoList;

    public List<YesNo> getYesNoList() {
        return yesNoList;
    }

    public void setYesNoList(List<YesNo> yesNoList) {
        this.yesNoList = yesNoList;
    }

    @SerializedName("yesNoUnknown")
    private List<YesNoUnknown> yesNoUnknownList;

    /**
     * These wrapper lists are not filled from JSON; getGroupFilterOptions builds each one on first
     * request and reuses it afterwards.
     */
    private List<WorkoutTag> workoutTagList;

    private List<MemberDeletedRecord> memberDeletedRecordList;

    private List<HasBestTime> swimmerHasBestTime;

    private List<YesNo> hasBalanceList;

    private List<MemberValidEmail> memberValidEmailList;

    private List<MemberSearchHidden> memberSearchHiddenList;

    private List<USASAthlete> usasAthleteList;

    /**
     * Each branch returns a new ArrayList copy, so callers may change the result without touching
     * the stored lists, except for the author and woAuthor branches, which hand back the
     * ReportsDataManager lists directly. Branches use case-insensitive matching except author and
     * woAuthor, which must match exactly. A branch for a list that was never loaded fails when it
     * copies null.
     */
    public List<FilterOption> getGroupFilterOptions(String categoryAlias) {
        if (categoryAlias.equalsIgnoreCase("accountStatus")) {
            return new ArrayList<>(accountStatuses);
        } else if (categoryAlias.equalsIgnoreCase("adminTypes")) {
            return new ArrayList<>(adminTypes);
        } else if (categoryAlias.equalsIgnoreCase("includeDeleted")) {
            // The wrapper lists built from yesNoList take its first two entries, so yesNoList must
            // hold at least two items; the order they have at the first request stays fixed in the
            // cache.
            if (memberDeletedRecordList == null) {
                memberDeletedRecordList = new ArrayList<>();
                memberDeletedRecordList.add(new MemberDeletedRecord(this.yesNoList.get(0)));
                memberDeletedRecordList.add(new MemberDeletedRecord(this.yesNoList.get(1)));
            }
            return new ArrayList<>(memberDeletedRecordList);
        } else if (categoryAlias.equalsIgnoreCase("memberStatus")) {
            return new ArrayList<>(memberStatuses);
        } else if (categoryAlias.equalsIgnoreCase("locations")) {
            return new ArrayList<>(getActiveLocations());
        } else if (categoryAlias.equalsIgnoreCase("paymentMethods")) {
            return new ArrayList<>(paymentMethodTypes);
        } else if (categoryAlias.equalsIgnoreCase("subBillingGroups")) {
            return new ArrayList<>(subBillingGroup);
        } else if (categoryAlias.equalsIgnoreCase("hasOnDeckInstalled")
                || categoryAlias.equalsIgnoreCase("hasMainSetInstalled")
                || categoryAlias.equalsIgnoreCase("attendance")
                || categoryAlias.equalsIgnoreCase("notYetRegistered")
                || categoryAlias.equalsIgnoreCase("hasValidSMS1")
                || categoryAlias.equalsIgnoreCase("hasValidSMS2")) {
            // All six of these aliases share the plain yes/no options.
            return new ArrayList<>(yesNoList);
        } else if (categoryAlias.equalsIgnoreCase("billingGroups")) {
            return new ArrayList<>(billingGroup);
        } else if (categoryAlias.equalsIgnoreCase("gender")) {
            return new ArrayList<>(genders);
        } else if(categoryAlias.equalsIgnoreCase("hasBestTime")) {
            if(swimmerHasBestTime == null) {
                swimmerHasBestTime = new ArrayList<>();
                swimmerHasBestTime.add(new HasBestTime(this.yesNoList.get(0)));
                swimmerHasBestTime.add(new HasBestTime(this.yesNoList.get(1)));
            }
            return new ArrayList<>(swimmerHasBestTime);
        } else if(categoryAlias.equalsIgnoreCase("hasBalance")) {
            // Unlike the other yes/no filters these labels are fixed here, with id 0 for all
            // accounts and id 1 for accounts with a balance.
            if(hasBalanceList == null) {
                hasBalanceList = new ArrayList<>();
                hasBalanceList.add(new YesNo(0, "No - All Accounts"));
                hasBalanceList.add(new YesNo(1, "Yes - Only Accounts W/Balance"));
            }
            return new ArrayList<>(hasBalanceList);
        } else if(categoryAlias.equalsIgnoreCase("hasValidEmail")) {
            if(memberValidEmailList == null) {
                memberValidEmailList = new ArrayList<>();
                memberValidEmailList.add(new MemberValidEmail(this.yesNoList.get(0)));
                memberValidEmailList.add(new MemberValidEmail(this.yesNoList.get(1)));
            }
            return new ArrayList<>(memberValidEmailList);
        } else if (categoryAlias.equalsIgnoreCase("hiddenFromMemberSearch")) {
            if (memberSearchHiddenList == null) {
                memberSearchHiddenList = new ArrayList<>();
                memberSearchHiddenList.add(new MemberSearchHidden(this.yesNoList.get(0)));
                memberSearchHiddenList.add(new MemberSearchHidden(this.yesNoList.get(1)));
            }
            return new ArrayList<>(memberSearchHiddenList);
        } else if (categoryAlias.equalsIgnoreCase("woFavorite")) {
            // Rebuilt on every request instead of being cached like the other wrapper lists.
            List<WorkoutFavorite> workoutFavoriteList = new ArrayList<>();
            workoutFavoriteList.add(new WorkoutFavorite(this.yesNoList.get(0)));
            workoutFavoriteList.add(new WorkoutFavorite(this.yesNoList.get(1)));
            return new ArrayList<>(workoutFavoriteList);
        } else if (categoryAlias.equalsIgnoreCase("myWorkouts")) {
            List<Author> authorList = new ArrayList<>();
            // A one-item list holding the logged-in account's id and full name from
            // CacheDataManager.
            authorList.add(new Author(CacheDataManager.getCurrentLoggedInAccountId(),
                    CacheDataManager.getCurrentUserAccountDetail().getFullName()));
            return new ArrayList<>(authorList);
        } else if (categoryAlias.equalsIgnoreCase("course")) {
            return new ArrayList<>(CacheDataManager.getCourses());
        } else if (categoryAlias.equalsIgnoreCase("woTags")) {
            // Tags come from the local MainSet store, wrapped and sorted by name ignoring case,
            // then cached; tags added later are not picked up by this object.
            if (workoutTagList == null) {
                workoutTagList = new ArrayList<>();
                for(int index = 0; index < LocalDataManager.getInstance().getAvailableTags().size(); index++) {
                    Tag tagInfo = LocalDataManager.getInstance().getAvailableTags().get(index);
                    workoutTagList.add(new WorkoutTag(tagInfo));
                }
                Comparator<WorkoutTag> workoutTagComparator = new Comparator<WorkoutTag>() {
                    @Override
                    public int compare(WorkoutTag c1, WorkoutTag c2) {
                        return c1.getName().compareToIgnoreCase(c2.getName());
                    }
                };
                Collections.sort(workoutTagList, workoutTagComparator);
            }
            return new ArrayList<>(workoutTagList);
        } else if (categoryAlias.equalsIgnoreCase("rosterGroups")) {
            return new ArrayList<>(getActiveRosterGroups());
        } else if ("author".equals(categoryAlias)) {
            // Returned as is, without copying.
            return ReportsDataManager.getSwimSetAuthors();
        }  else if ("woAuthor".equals(categoryAlias)) {
            return ReportsDataManager.getWorkoutsAuthors();
        } else if (categoryAlias.equalsIgnoreCase("usaRegistered")) {
            if (usasAthleteList == null) {
                usasAthleteList = new ArrayList<>();
                usasAthleteList.add(new USASAthlete(this.yesNoList.get(0)));
                usasAthleteList.add(new USASAthlete(this.yesNoList.get(1)));
            }
            return new ArrayList<>(usasAthleteList);
        } else if (categoryAlias.equalsIgnoreCase("season")) {
                return new ArrayList<>(seasons);
        } else if (categoryAlias.equalsIgnoreCase("usaRegistrationStatus")) {
            return new ArrayList<>(registrationStatuses);
        } else {
            // Any alias that matches no branch, including an unknown one, is passed on to the
            // calendar manager's attendance history filters, which decides what it returns.
            CalendarDataManger calendarDataManger = CoreAppService.getInstance().getTUViewHelper().getClassInstance(CalendarDataManger.class);
            return calendarDataManger.getAttendanceHistoryFilters(categoryAlias);
        }
    }

    /* Lesson Filterable fields */
    @SerializedName(value = "lessonAccountStatus", alternate = "lesson_account_status")
    private List<FilterOption> lesson_account_statuses;

    /**
     * Filled from lessonAccountStatus or its alternate key lesson_account_status, whichever the
     * JSON carries.
     */
    public List<FilterOption> getLessonAccountStatuses() {
        return lesson_account_statuses;
    }

    public int getMaxLanes() {
        // Zero or negative, including an absent MAX_LANE that leaves 0, falls back to the
        // Constants lane limit; for example 8 returns 8 and 0 returns the constant. getMaxHeats
        // applies the same rule to heats.
        return maxLanes <= 0 ? Constants.RUNMEET_ASSIGNMENT_MAX_LANES : maxLanes;
    }

    public int getMaxHeats() {
        return maxHeats <= 0 ? Constants.RUNMEET_ASSIGNMENT_MAX_HEATS : maxHeats;
    }

    @SerializedName("news_tab")
    private NewsHeading newsHeading;
    public NewsHeading getNewsHeading() {
        return newsHeading;
    }

    public void setNewsHeading(NewsHeading newsHeading) {
        this.newsHeading = newsHeading;
    }

    /**
     * Scans without a null check and returns null on a miss.
     */
    public FilterOption getLessonAccountStatusById(int id) {
        for (FilterOption lessonAccountStatus : lesson_account_statuses) {
            if (lessonAccountStatus.getId() == id) {
                return lessonAccountStatus;
            }
        }
        return null;
    }

    @SerializedName(value="financial_admin_types", alternate = "financial_admin")
    private List<FilterOption> financialAdminTypes;

    public List<FilterOption> getFinancialAdminTypes() {
        return financialAdminTypes;
    }

    /**
     * Unlike getPosAdminTypeById, an unknown id returns null here.
     */
    public FilterOption getFinancialAdminTypeById(int id){
        if (financialAdminTypes == null) {
            return null;
        }

        for (FilterOption financialAdminType : financialAdminTypes) {
            if (financialAdminType.getId() == id) {
                return financialAdminType;
            }
        }
        return null;
    }

    @SerializedName(value = "pos_admin_types", alternate = "pos_admin")
    private List<FilterOption> posAdminTypes;

    public List<FilterOption> getPosAdminTypes() {
        return posAdminTypes;
    }

    /**
     * A null list returns null, while an unknown id falls back to the first POS admin type.
     */
    public FilterOption getPosAdminTypeById(int id) {
        if (posAdminTypes == null) {
            return null;
        }

        for (FilterOption posAdminType : posAdminTypes) {
            if (posAdminType.getId() == id) {
                return posAdminType;
            }
        }
        // An empty, non-null list makes get(0) throw IndexOutOfBoundsException.
        return posAdminTypes.get(0);
    }

    // Fields for the Call-Text tab
    @SerializedName("sms_carriers")
    private List<Carrier> carriers;
    public List<Carrier> getCarriers() {
        return  carriers;
    }

    public AdminType getWebMasterAdmin() {
        // Looks up the admin type with id 60 through getAdminTypeById, so it is null when no such
        // type exists and the list must already be loaded.
        return getAdminTypeById(60);
    }

    @SerializedName("member_billing_group_status")
    private List<FilterOption> billingGroupStatusList;
    public List<FilterOption> getBillingGroupStatusList() {
        return billingGroupStatusList;
    }

    /**
     * An absent list or an unknown id returns a new option with id 1 and name ON that is not
     * stored in the list.
     */
    public FilterOption getBillingGroupStatusById(int billingGroupStatus) {
        if (billingGroupStatusList != null) {
            for (FilterOption status : billingGroupStatusList) {
                if (status.getId() == billingGroupStatus) {
                    return status;
                }
            }
        }
        return new FilterOption(1, "ON");
    }
}
