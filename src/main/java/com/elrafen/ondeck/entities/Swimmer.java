/*
 * Holds one swimmer's entry in a meet: names, the committed and approval status strings,
 * approved-event counts packed into day/session strings, entry and best times, and an options bit
 * mask. Several getters fill missing data on first use from a linked Member, which getMember takes
 * from CacheDataManager or, failing that, builds from this object's own fields and passes to
 * UserDataManager. Status strings convert to and from the Constants enums, and the two directions
 * do not read every string the same way. Gson fills most fields, and some JSON keys differ from
 * the field names through SerializedName.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.mainset.remoting.base.FilterHelper;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Calendar;
import java.util.Date;

import javax.annotation.Nullable;

public class Swimmer extends ODObject {

    private static final long serialVersionUID = -7358709755792823575L;
    private String preferredName;
    private String committedStatus;
    private String firstName;
    private String lastName;
    private int age;
    private int memberId;
    private int genderId;
    private int billingGroupId;
    private int rosterGroupId;
    /**
     * Filled from the JSON key isUnattached. It is separate from the unattached flag in options,
     * which isUnattached() and setUnattached() read and write.
     */
    @SerializedName("isUnattached")
    private boolean isMeetUnattached;
    private int locationId;
    private int selectedEventsCount; // counting if number of event selected
    private String approvalStatus;
    private int approvedIndividualEventsCount;
    private int approvedRelayEventsCount;
    /**
     * Comma-separated entries, each holding a "dN/sM" day and session token and a count after the
     * first ':', for example "d1/s2:3,d2/s1:1". The relay string and
     * approvedSubEventsByDaySessions use the same format.
     */
    private String approvedEntryCountByDaySessions;
    private String approvedRelayEntryCountByDaySessions;
    private int eligibleEventsCount;
    private int approvedIndividualSubEvents;
    private int totalApprovedSubEvents;
    private int totalEnteredSubEevents;
    private String approvedSubEventsByDaySessions;
    private String bestTime;
    private int approvedEventsCount;
    private int declinedEventsCount;
    private int notApprovedEventsCount;
    private int qualifiedAge; // age group id
    private int entryTimeValue;
    @SerializedName("entryTimeCourse")
    private int entryTimeCourseId;
    private String entryTime;
    /**
     * Bit flags. isBonus uses bit 2, isUnattached bit 3 and isExhibition bit 4. All other bits
     * pass through setOptions unchanged.
     */
    private int options;
    private boolean isHandEntered;
    private boolean isSwimUp;
    @SerializedName("meetsQualifyingTimeRestrictions")
    private boolean isMeetsQualifyingTimeRestrictions;
    private boolean isOptedIn;
    private String sexCode;
    private String swimmerOrgId;
    private String notes;
    private boolean isAccountOnDeckUser;
    private boolean hasValidAccountEmail;
    private boolean hasValidEmail;
    private boolean hasValidAccountSMS;
    private boolean hasValidSMS;
    private String daySessions;
    private int memberStatus;
    /**
     * Loaded lazily by getMember. It can be replaced by a Member built from this swimmer when the
     * cached one is missing or has empty info.
     */
    private Member member;
    /**
     * Cached after the first getAgeGroup lookup. setAgeGroup overrides it directly.
     */
    private AgeGroup ageGroup;
    private boolean hasRequestedEvents;
    private String lastUpdatedTime;

    public Swimmer() {

    }

    /**
     * Copies the id, status and names from the member but not the age. getAge therefore resolves
     * the age later through getMember.
     */
    public Swimmer(Member member) {
        this.member = member;
        setMemberId(member.getId());
        setMemberStatus(member.getStatus());
        this.firstName = member.getFirstName();
        this.lastName = member.getLastName();
        this.preferredName = member.getPreferredName();
    }

    @Override
    public int getId() {
        if(super.getId() == 0) {
            // Fall back to the member id when no id has been set
            setId(getMemberId());
        }
        return super.getId();
    }

    public String getPreferredName() {
        return preferredName;
    }

    public void setPreferredName(String preferredName) {
        this.preferredName = preferredName;
    }

    /**
     * Reads the name fields directly rather than through getFirstName or getLastName, so it never
     * falls back to the member's detail info.
     */
    public String getFullName2Lines() {
        return firstName + "\r\n" + lastName;
    }

    public String getFamilyFullName() {
        return lastName + ", " + firstName;
    }

    public String getLastName() {
        // Fills the field only once. After this, the cached value is returned even if the member's
        // detail info changes.
        if(lastName == null && member != null && member.getMemberDetailInfo() != null) {
            lastName = member.getMemberDetailInfo().getLastName();
        }
        return lastName;
    }

    public void setLastName(final String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName() {
        if(firstName == null && member != null && member.getMemberDetailInfo() != null) {
            firstName = member.getMemberDetailInfo().getFirstName();
        }
        return firstName;
    }

    public void setFirstName(final String firstName) {
        this.firstName = firstName;
    }

    public String getCommittedStatus() {
        return committedStatus;
    }

    /**
     * Only "committed" maps to COMMITED, and "undeclared" and "declared" both map to UNDECLARE
     * (case ignored). Any other value, including null, "declined" and the empty string, gives
     * DECLINE.
     */
    public Constants.EVENT_SWIMMER_STATUS getCommittedStatusValue() {
      if("committed".equalsIgnoreCase(committedStatus)) {
          return Constants.EVENT_SWIMMER_STATUS.COMMITED;
      }
      if("undeclared".equalsIgnoreCase(committedStatus)
              || "declared".equalsIgnoreCase(committedStatus)) {
          return Constants.EVENT_SWIMMER_STATUS.UNDECLARE;
      }
      return Constants.EVENT_SWIMMER_STATUS.DECLINE;
    }

    public void setCommittedStatus(String committedStatus) {
        this.committedStatus = committedStatus;
    }

    /**
     * Writes the lowercase strings that getCommittedStatusValue reads back. "declined" and the
     * empty string both read back as DECLINE.
     */
    public void setCommittedStatus(Constants.EVENT_SWIMMER_STATUS committedStatus) {
        switch (committedStatus){
            case COMMITED:
                setCommittedStatus("committed");
                break;
            case UNDECLARE:
                setCommittedStatus("undeclared");
                break;
            case DECLINE:
                setCommittedStatus("declined");
                break;
            default:
                setCommittedStatus("");
                break;
        }
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(final int memberId) {
        this.memberId = memberId;
    }

    public int getGenderId() {
        return genderId;
    }

    public void setGenderId(final int genderId) {
        this.genderId = genderId;
    }

    @FilterHelper(filterClass = BillingGroup.class)
    public int getBillingGroupId() {
        return billingGroupId;
    }

    public void setBillingGroupId(final int billingGroupId) {
        this.billingGroupId = billingGroupId;
    }

    @FilterHelper(filterClass = RosterGroup.class)
    public int getRosterGroupId() {
        return rosterGroupId;
    }

    public void setRosterGroupId(final int rosterGroupId) {
        this.rosterGroupId = rosterGroupId;
    }

    @FilterHelper(filterClass = Location.class)
    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(final int locationId) {
        this.locationId = locationId;
    }

    public int getSelectedEventsCount() {
        return selectedEventsCount;
    }

    public void setSelectedEventsCount(final int selectedEventsCount) {
        this.selectedEventsCount = selectedEventsCount;
    }

    /**
     * Adds approvedEventsCount and approvedRelayEventsCount, not approvedIndividualEventsCount.
     * For example, 3 approved and 2 relay give 5.
     */
    public int getTotalApprovedEventsCount() {
        return approvedEventsCount+approvedRelayEventsCount;
    }

    public int getApprovedIndividualEventsCount() {
        return approvedIndividualEventsCount;
    }

    public void setApprovedIndividualEventsCount(final int approvedIndividualEventsCount) {
        this.approvedIndividualEventsCount = approvedIndividualEventsCount;
    }

    public int getApprovedRelayEventsCount() {
        return approvedRelayEventsCount;
    }

    public void setApprovedRelayEventsCount(final int approvedRelayEventsCount) {
        this.approvedRelayEventsCount = approvedRelayEventsCount;
    }

    public int getApprovedEventsCount() {
        return approvedEventsCount;
    }

    public void setApprovedEventsCount(final int approvedEventsCount) {
        this.approvedEventsCount = approvedEventsCount;
    }

    public int getNotApprovedEventsCount() {
        return notApprovedEventsCount;
    }

    public void setNotApprovedEventsCount(final int notApprovedEventsCount) {
        this.notApprovedEventsCount = notApprovedEventsCount;
    }

    @FilterHelper(filterClass = AgeGroup.class, type = Constants.CONDITION_TYPE.OR)
    public int getQualifiedAge() {

        return qualifiedAge;
    }

    public void setQualifiedAge(final int qualifiedAge) {
        this.qualifiedAge = qualifiedAge;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(final String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    /**
     * A null or empty status counts as PENDING. "approved" gives APPROVED, "unapproved" or
     * "rejected" gives UNAPPROVED, and any other text such as "Pending" also falls to PENDING.
     */
    public Constants.SWIMMER_IN_EVENT_STATUS getApprovalStatusValue() {
        if (TextUtils.isEmpty(this.approvalStatus))
            return Constants.SWIMMER_IN_EVENT_STATUS.PENDING;
        if(this.approvalStatus.equalsIgnoreCase("approved"))
            return Constants.SWIMMER_IN_EVENT_STATUS.APPROVED;
        if(this.approvalStatus.equalsIgnoreCase("unapproved")||this.approvalStatus.equalsIgnoreCase("rejected"))
            return Constants.SWIMMER_IN_EVENT_STATUS.UNAPPROVED;
        return Constants.SWIMMER_IN_EVENT_STATUS.PENDING;
    }

    /**
     * UNAPPROVED is stored as "Rejected", which getApprovalStatusValue and isUnApproved both read
     * back as unapproved.
     */
    public void setApprovalStatus(final Constants.SWIMMER_IN_EVENT_STATUS approvalStatus) {
        switch(approvalStatus) {
            case APPROVED:
                setApprovalStatus("Approved");
                break;
            case UNAPPROVED:
                setApprovalStatus("Rejected");
                break;
            case PENDING:
                setApprovalStatus("Pending");
                break;
            default:
                setApprovalStatus("");
                break;
        }
    }

    /**
     * Gives the same answer as getApprovalStatusValue() == APPROVED, without building the enum.
     */
    public boolean isApproved(){
        return !TextUtils.isEmpty(this.approvalStatus) && this.approvalStatus.equalsIgnoreCase("approved");
    }
    public boolean isUnApproved(){
        return !TextUtils.isEmpty(this.approvalStatus)
                && (this.approvalStatus.equalsIgnoreCase("unapproved")
                ||this.approvalStatus.equalsIgnoreCase("rejected"));
    }

    public String getApprovedSubEventsByDaySessions() {
        return approvedSubEventsByDaySessions;
    }

    public void setApprovedSubEventsByDaySessions(final String approvedSubEventsByDaySessions) {
        this.approvedSubEventsByDaySessions = approvedSubEventsByDaySessions;
    }

    /**
     * Builds the token, for example "d2/s1" for day 2 and session 1, and returns the count of the
     * first comma entry that contains it. With "d1/s1:4,d2/s1:2", day 2 and session 1 give 2. data
     * must not be null, and callers check it with TextUtils.isEmpty first.
     */
    private int parseApprovedEventCount(String data, int day, int session){
        String token = String.format("d%d/s%d",day,session);
        for (String entryCountByDaySession : data.split(",")) {
            if(entryCountByDaySession.contains((token))){
                try {
                    // Without a ':' the index is -1, so substring(0) keeps the whole entry. The
                    // parse then fails, the exception is swallowed, and the scan moves on to the
                    // next entry.
                    int indexOfSeparate = entryCountByDaySession.indexOf(":");
                    String entryCount = entryCountByDaySession.substring(indexOfSeparate+1);
                    return Integer.parseInt(entryCount);
                }catch (Exception exception){
                }
            }
        }
        // Reached when no entry contains the token or every matching entry fails to parse.
        return 0;
    }

    /**
     * approvedSubEventsByDaySessions takes priority. approvedEntryCountByDaySessions is consulted
     * only when the first string is null or empty, not when it lacks the requested day and
     * session.
     */
    public int getApprovedSubEventsByDaySession(int day, int session){
        if(!TextUtils.isEmpty(approvedSubEventsByDaySessions)){
            return parseApprovedEventCount(approvedSubEventsByDaySessions, day, session);
        }
        if(!TextUtils.isEmpty(approvedEntryCountByDaySessions)){
            return parseApprovedEventCount(approvedEntryCountByDaySessions, day, session);
        }
        return 0;
    }

    public int getApprovedRelayEventsByDaySession(int day, int session){
        if(!TextUtils.isEmpty(approvedRelayEntryCountByDaySessions)){
            return parseApprovedEventCount(approvedRelayEntryCountByDaySessions, day, session);
        }
        return 0;
    }

    /**
     * Sums the counts of every entry whatever its day and session. Entries that fail to parse add
     * nothing. For example, "d1/s1:2,d2/s1:3" gives 5.
     */
    public int getTotalApprovedRelayEventsByDaySession(){
        int totalCount = 0;
        if(!TextUtils.isEmpty(approvedRelayEntryCountByDaySessions)){
            for (String entryCountByDaySession : approvedRelayEntryCountByDaySessions.split(",")) {
                try {
                    int indexOfSeparate = entryCountByDaySession.indexOf(":");
                    String entryCount = entryCountByDaySession.substring(indexOfSeparate+1);
                    totalCount+=Integer.parseInt(entryCount);
                }catch (Exception exception){
                }
            }
        }
        return totalCount;
    }

    @FilterHelper(filterClass = HasBestTime.class)
    public boolean hasBestTime() {
        return !TextUtils.isEmpty(this.bestTime);
    }

    public String getBestTime() {
        return bestTime;
    }

    public void setBestTime(final String bestTime) {
        this.bestTime = bestTime;
    }

    public int getEntryTimeValue() {
        // A negative value is clamped to 0 and stored back, so later reads and getEntryTimeCourse
        // see 0.
        if(this.entryTimeValue < 0) this.entryTimeValue = 0;
        return entryTimeValue;
    }

    public int getEntryTimeCourseId() {
        return entryTimeCourseId;
    }

    public void setEntryTimeCourseId(int entryTimeCourseId) {
        this.entryTimeCourseId = entryTimeCourseId;
    }

    /**
     * Resolves the course by entryTimeCourseId first when it is positive and known to MeetUtils.
     * Otherwise it parses the trailing course letter of the entry or best time.
     */
    @Nullable
    public Course getEntryTimeCourse() {
        if(entryTimeCourseId > 0){
            Course course = MeetUtils.Companion.courseById(entryTimeCourseId);
            if(course != null){
                return course;
            }
        }

        String time = this.entryTime;
        // Falls back to bestTime when the entry time is missing, "NT" in any case, or its value is
        // below 1. A null, empty or "NT" best time then yields no course.
        if(this.entryTimeValue < 1 || TextUtils.isEmpty(this.entryTime) || "nt".equalsIgnoreCase(this.entryTime)) {
            time = this.bestTime;
            if(TextUtils.isEmpty(time) || "nt".equalsIgnoreCase(this.bestTime)) return null;
        }
        // The course is read from the last character of the time string, for example "1:02.34Y"
        // gives "Y". The time string is never empty here.
        String course = time.substring(time.length() - 1);
        return MeetUtils.Companion.courseByName(course);
    }

    public void setEntryTimeValue(int entryTimeValue) {
        this.entryTimeValue = entryTimeValue;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }

    public String getSwimmerOrgId() {
        return swimmerOrgId;
    }

    public void setSwimmerOrgId(String swimmerOrgId) {
        this.swimmerOrgId = swimmerOrgId;
    }


    /**
     * Computes an age at the meet start date only in the UK region with a non-empty date. In every
     * other case it returns the raw age field without the getMember fallback that getAge uses.
     */
    public int getAgeUpDate(final String meetStartDateStr) {
        if(EnvironmentConfig.INSTANCE.getServerLocator().isUKRegion() && !TextUtils.isEmpty(meetStartDateStr)) {
            // Stays at the stored age when there is no member or no date of birth on either the
            // member or its detail info.
            int diffAge = age;
            Member mItem = this.getMember();
            if(mItem != null) {
                Date date = null;
                if(!TextUtils.isEmpty(mItem.getDob())) {
                    date = Utils.stringBirthdayToDate(mItem.getDob());
                } else if(mItem.getMemberDetailInfo() != null && !TextUtils.isEmpty(mItem.getMemberDetailInfo().getDob())) {
                    date = Utils.stringBirthdayToDate(mItem.getMemberDetailInfo().getDob());
                }

                if(date != null) {
                    // The meet start date is parsed with the same helper that parses the birthday.
                    Date meetDate = Utils.stringBirthdayToDate(meetStartDateStr);
                    Calendar ageF = Calendar.getInstance();
                    ageF.setTime(meetDate);
                    Calendar dobF = Calendar.getInstance();
                    dobF.setTime(date);
                    diffAge = ageF.get(Calendar.YEAR) - dobF.get(Calendar.YEAR);
                    // Takes one year off when the meet date falls before the birthday in the
                    // calendar year. For a birthday of 15 June 2010 and a meet on 14 June 2024,
                    // 2024 - 2010 = 14, the months match and 14 < 15, so the result is 13.
                    if(ageF.get(Calendar.MONTH) < dobF.get(Calendar.MONTH) ||
                            (ageF.get(Calendar.MONTH) == dobF.get(Calendar.MONTH) && ageF.get(Calendar.DATE) < dobF.get(Calendar.DATE))) {
                        diffAge -= 1;
                    }
                }
            }
            return diffAge;
        }
        return this.age;
    }

    @FilterHelper(filterClass = {AgeGroup.class, IntegerRange.class}, type = Constants.CONDITION_TYPE.OR)
    public int getAge() {
        // A zero age is treated as unset and is replaced, once, by the age of the resolved member.
        if (age == 0)
            age = getMember().getAge();
        return age;
    }

    public void setAge(final int age) {
        this.age = age;
    }

    public int getApprovedIndividualSubEvents() {
        return approvedIndividualSubEvents;
    }

    public void setApprovedIndividualSubEvents(final int approvedIndividualSubEvents) {
        this.approvedIndividualSubEvents = approvedIndividualSubEvents;
    }

    public int getTotalApprovedSubEvents() {
        return totalApprovedSubEvents;
    }

    public void setTotalApprovedSubEvents(final int totalApprovedSubEvents) {
        this.totalApprovedSubEvents = totalApprovedSubEvents;
    }

    public int getTotalEnteredSubEevents() {
        return totalEnteredSubEevents;
    }

    public void setTotalEnteredSubEevents(final int totalEnteredSubEevents) {
        this.totalEnteredSubEevents = totalEnteredSubEevents;
    }

    public boolean isHandEntered() {
        return isHandEntered;
    }

    public void setIsHandEntered(final boolean isHandEntered) {
        this.isHandEntered = isHandEntered;
    }

    public boolean isMeetUnattached() {
        return isMeetUnattached;
    }

    /**
     * Reads bit 3 of options, the bit that setUnattached writes. The JSON isUnattached value is
     * held separately in isMeetUnattached.
     */
    public boolean isUnattached(){
        return Utils.getBitAt(3, this.options) == 1;
    }

    /**
     * Writes bit 3 through the Utils helpers and stores the returned mask back into options.
     */
    public void setUnattached(boolean unattached){
        if(unattached)
            this.options=Utils.setBitAt(3, this.options);
        else this.options=Utils.clearBitAt(3, this.options);
    }

    public boolean isBonus(){
        return Utils.getBitAt(2, this.options) == 1;
    }
    /**
     * Uses bit 2, the same position isBonus reads.
     */
    public void setBonus(boolean bonus){
        if(bonus)
            this.options=Utils.setBitAt(2, this.options);
        else this.options=Utils.clearBitAt(2, this.options);
    }
    public boolean isExhibition(){
        return Utils.getBitAt(4,this.options)==1;
    }
    /**
     * Uses bit 4, the same position isExhibition reads.
     */
    public void setExhibition(boolean exhibition){
        if(exhibition)
            this.options=Utils.setBitAt(4, this.options);
        else this.options=Utils.clearBitAt(4, this.options);
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public void setAgeGroup(AgeGroup mItem) {
        this.ageGroup = mItem;
    }

    /**
     * Replaces the member with the cache lookup. If that gives null, the next getMember call looks
     * the member up again and may build one from this swimmer.
     */
    public void reloadMember() {
        this.member = CacheDataManager.getMemberById(getMemberId());
    }

    @FilterHelper(filterClass = {BillingGroup.class, MemberStatus.class, Gender.class, DateRange.class})
    public Member getMember() {
        // Looks in the cache first, passing true as a second argument that reloadMember does not
        // pass.
        if (this.member == null)
            this.member = CacheDataManager.getMemberById(getMemberId(), true);
        // A missing member or one with empty info is replaced by a copy built from this swimmer.
        // That copy is handed to UserDataManager.updateCachedMemberIfNeed, so calling getMember
        // can change the cache.
        if (this.member == null || this.member.isEmptyInfo()) {
            this.member = createMemberFromSwimmer();
            this.member.setFirstName(firstName);
            this.member.setLastName(lastName);
            this.member.setAge(age);
            UserDataManager.updateCachedMemberIfNeed(this.member);
        }
        return this.member;
    }

    public AgeGroup getAgeGroup() {
        if (this.ageGroup == null) {
            // The lookup uses the member's age, not this swimmer's age field. The result is
            // cached, so a later age change does not update it.
            int age = this.getMember().getAge();
            this.ageGroup = CacheDataManager.getAgeGroupByAge(age);
        }
        return this.ageGroup;
    }

    private boolean hasNameInfo() {
        // True when any one of the last, first or preferred names is non-empty.
        return  !TextUtils.isEmpty(lastName) || !TextUtils.isEmpty(firstName)
                || !TextUtils.isEmpty(preferredName);
    }

    public String getFullName() {
        if(hasNameInfo()){
            // The preferred name replaces the first name only when the global preferred-name
            // setting is on and a preferred name exists. The member's own full name is used only
            // when all three name fields are empty.
            String useFirstName = ApplicationDataManager.isUsePreferredNameGlobal() && !TextUtils.isEmpty(preferredName)?
                    preferredName : firstName;
            return useFirstName + " " + lastName;
        }
        if (this.getMember() != null) {
            return this.getMember().getFullName();
        }
        return "No Name";
    }

    public String getFullNameInList() {
        if(hasNameInfo()){
            // Applies the same first-name choice as getFullName but orders the result as "Last,
            // First" for lists.
            String useFirstName = ApplicationDataManager.isUsePreferredNameGlobal() && !TextUtils.isEmpty(preferredName) ?
                    preferredName : firstName;
            return lastName + ", " + useFirstName;
        }
        if (this.getMember() != null) {
            return this.getMember().getFullNameInList();
        }
        return "No Name";
    }

    public void setStatus(Constants.EVENT_SWIMMER_STATUS status) {
        // Any status other than DECLINE or UNDECLARE, including null, is stored as "committed".
        // setCommittedStatus(enum) instead stores "" for values outside its cases.
        if(status == Constants.EVENT_SWIMMER_STATUS.DECLINE) this.committedStatus = "declined";
        else if(status == Constants.EVENT_SWIMMER_STATUS.UNDECLARE) this.committedStatus = "undeclared";
        else this.committedStatus = "committed";
    }

    public Constants.EVENT_SWIMMER_STATUS getStatus() {
        // Only "declined" and "undeclared" are matched here, so "declared" or any other text gives
        // COMMITED. getCommittedStatusValue instead maps "declared" to UNDECLARE and unknown text
        // to DECLINE.
        if(this.committedStatus.equalsIgnoreCase("declined"))
            return Constants.EVENT_SWIMMER_STATUS.DECLINE;
        if(this.committedStatus.equalsIgnoreCase("undeclared"))
            return Constants.EVENT_SWIMMER_STATUS.UNDECLARE;
        return Constants.EVENT_SWIMMER_STATUS.COMMITED;
    }

    public String getNotes() {
        // A null note is returned as an empty string, so callers get no null.
        return TextUtils.isEmpty(this.notes)?"":this.notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getOptions() {
        return options;
    }

    public void setOptions(int options) {
        this.options = options;
    }

    public boolean isSwimUp() {
        return isSwimUp;
    }

    public void setSwimUp(boolean swimUp) {
        isSwimUp = swimUp;
    }

    public boolean isMeetsQualifyingTimeRestrictions() {
        return isMeetsQualifyingTimeRestrictions;
    }

    public void setMeetsQualifyingTimeRestrictions(boolean meetsQualifyingTimeRestrictions) {
        isMeetsQualifyingTimeRestrictions = meetsQualifyingTimeRestrictions;
    }

    public boolean isOptedIn(){
        return isOptedIn;
    }

    public void setOptIn(boolean isOptIn) {
        this.isOptedIn = isOptIn;
    }


    public String getSexCode() {
        return sexCode;
    }

    public String getApprovedEntryCountByDaySessions() {
        return approvedEntryCountByDaySessions;
    }

    public void setApprovedEntryCountByDaySessions(String approvedEntryCountByDaySessions) {
        this.approvedEntryCountByDaySessions = approvedEntryCountByDaySessions;
    }

    public int getEligibleEventsCount() {
        return eligibleEventsCount;
    }

    public void setEligibleEventsCount(final int eligibleEventsCount) {
        this.eligibleEventsCount = eligibleEventsCount;
    }

    public boolean isActive() {
        // Compares memberStatus with the fixed code 20 and nothing else.
        return memberStatus == 20;
    }

    @FilterHelper(filterClass = MemberStatus.class, type = Constants.CONDITION_TYPE.OR)
    public int getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(int memberStatus) {
        this.memberStatus = memberStatus;
    }

    public String getDaySessions() {
        return daySessions;
    }

    public void setDaySessions(String daySessions) {
        this.daySessions = daySessions;
    }

    public boolean isHasRequestedEvents() {
        return hasRequestedEvents;
    }

    public void setHasRequestedEvents(boolean hasRequestedEvents) {
        this.hasRequestedEvents = hasRequestedEvents;
    }

    public int getDeclinedEventsCount() {
        return declinedEventsCount;
    }

    public void setDeclinedEventsCount(int declinedEventsCount) {
        this.declinedEventsCount = declinedEventsCount;
    }

    /**
     * Uses memberId as the new member's id, not getId(). Of this swimmer's fields, only names, sex
     * code, org id, status, age and the billing, location and roster group ids are copied.
     */
    public Member createMemberFromSwimmer(){
        Member m = new Member();
        m.setFirstName(this.firstName);
        m.setLastName(this.lastName);
        m.setSexCode(this.sexCode);
        m.setId(this.memberId);
        m.setSwimmerOrgId(this.swimmerOrgId);
        m.setStatus(this.memberStatus);
        m.setAge(this.age);
        m.setBillingGroupID(this.billingGroupId);
        m.setLocationID(this.locationId);
        m.setRosterGroupID(this.rosterGroupId);
        return m;
    }

    public Date getLastUpdatedTimeValue() {
        // An unset or empty timestamp reads as the current moment. Otherwise it is parsed with an
        // ISO pattern that includes a numeric zone offset.
        if(TextUtils.isEmpty(this.lastUpdatedTime)){
            return Calendar.getInstance().getTime();
        }
        return Utils.stringISOToDate(this.lastUpdatedTime, "yyyy-MM-dd'T'HH:mm:ssZ");
    }

    public String getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTime(String lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public boolean isHasRequestedEventsAndNotYetApprovedInEvent(){
        // True for requested events whose approval is still PENDING or UNAPPROVED, because any
        // status other than APPROVED counts.
        return this.hasRequestedEvents && this.getApprovalStatusValue() != Constants.SWIMMER_IN_EVENT_STATUS.APPROVED;
    }

    /**
     * Builds a new Person on each call. Its id comes from getId(), which can fall back to
     * memberId, and its name follows the preferred-name rule of getFullName.
     */
    public Person getAssociatePerson() {
        Person personItem = new Person();
        personItem.setId(this.getId());
        personItem.setFullName(this.getFullName());
        personItem.setValidSMS(this.hasValidSMS);
        personItem.setValidEmail(this.hasValidEmail);
        personItem.isAccountOnDeckUser(this.isAccountOnDeckUser);
        return personItem;
    }
}
