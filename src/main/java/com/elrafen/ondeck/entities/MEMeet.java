/*
 * Models one scheduled event with times, deadlines, documents, images, fees and sign-up rules,
 * filled by Gson from JSON through the field annotations or through setters. Several getters fill
 * in defaults on first read and keep them in the fields, so reading can change state: the id,
 * category list, fees, financial requirement, location and restriction lists. Document and image
 * URL lists are stored raw and turned into absolute URLs the first time they are read, with one
 * flag per list that its setter clears. Deadline checks compare against the device clock. The
 * restriction lists combine in hasRestriction and isMemberAllowedToCommit to decide whether a
 * member may commit.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.collections4.CollectionUtils;

public class MEMeet extends ODObject {
    private static final long serialVersionUID = 1429491605712448381L;
    /**
     * Returns true as soon as any filter category's id is in getCategoryIds(). That getter turns
     * an empty list into [0], so a meet with no categories matches a filter holding a category
     * whose id is 0. An empty filter gives false, and a null filter throws NullPointerException
     * from the loop.
     */
    public boolean hasCategoryInFilter(List<MEMeetCategory> categoryFilter) {
        for(MEMeetCategory category : categoryFilter) {
            if (getCategoryIds().contains(category.getId())) {
                return true;
            }
        }

        return false;
    }

    /**
     * May arrive null or empty from JSON and is normalised only by its getter, not when parsed.
     */
    private List<Integer> categoryIds;

    /**
     * Never returns null or an empty list: null becomes a new list, and an empty list gets a 0
     * added. Both changes stay in the field, and callers that add to the returned list change this
     * meet's own categories.
     */
    public List<Integer> getCategoryIds() {
        if (categoryIds == null)
            categoryIds = new ArrayList<>();

        // Example: JSON gives [] and the list becomes [0], so later size checks see one element.
        if (categoryIds.size() == 0)
            categoryIds.add(0);

        return categoryIds;
    }

    private int categoryId;
    private String eventTitle;
    private String meetName;
    private String eventDescription;
    private int minimumAge;
    private String eventAddress;
    /**
     * Gson accepts either the event_start key or the startDateTime key here, and either event_end
     * or endDateTime for the end field below.
     */
    @SerializedName(value = "event_start", alternate ="startDateTime")
    private Date startDateTime;
    @SerializedName(value = "event_end", alternate ="endDateTime")
    private Date endDateTime;
    private String useDateSince;
    private String ageUpDate;
    private Date registrationDeadline;
    private Date jobSignupDeadline;
    /**
     * The JSON keys for document names and URLs differ from the field names; the public accessors
     * follow the JSON key names.
     */
    @SerializedName("eventDocumentNames")
    private List<String> eventDocNames;
    @SerializedName("eventDocumentURLs")
    private List<String> eventDocURLs;//Ex "unified/attachments/practice-bg-4.jpg"
    /**
     * Gson writes eventDocURLs straight into the field, so this flag stays false after parsing and
     * the first getEventDocumentURLs call rewrites the list.
     */
    private boolean isDocUrlsDecoded;
    private String eventTitlePictureURL;
    private List<String> eventImageURLs;//Ex "unified/attachments/practice-bg-4.jpg"
    /**
     * Plays the same role for eventImageURLs as isDocUrlsDecoded does for the document list.
     */
    private boolean isImageUrlsDecoded;
    private String courseOrder;
    private boolean enabledJobSignup;
    private boolean isTouchPadEvent;
    @SerializedName("touchpadLiveId")
    private int touchPadLiveId;
    private MeetFee fees;
    private List<Integer> teams;
    private boolean isDeclared;
    private String location;
    private boolean isAllDay;
    private String categoryName;
    @SerializedName("mrUssMeetId")
    private int meetResultMeetId;
    private boolean hasMeetEntries;

    private String meetType;

    // these fields is for display only
    private String jobSignupDeadlineDisplay;
    private String registrationDeadlineDislay;
    private String endDateTimeDisplay;
    private String startDateTimeDisplay;

    private int commitType;
    /**
     * Gson runs the no-arg constructor, so this initialiser applies and the value stays true when
     * the JSON has no such key.
     */
    private boolean hasMyKids = true;
    private boolean isYesNoResponse;
    private boolean enforceQ;
    private boolean sameMeetType;
    private boolean relayCourseConvert;
    private boolean nonConfirmMiniQ;
    private String tuMeetTypeName;
    private int tuMeetTypeId;
    private boolean isRSVP;
    private boolean isPrivate;
    @SerializedName("signupStatus")
    private String memberSignUpStatus; // multiple sign up registration status
    private boolean notAllowSignup;
    private boolean hasApprovedSwimmers;
    private String notesSignup; // important notes for sign up and registration
    @SerializedName("hiddenEvent")
    private boolean isHidden;
    private boolean isUnacceptedTouchPadEvent;
    /**
     * Lombok generates isHasJobs and setHasJobs for this boolean.
     */
    @Getter @Setter
    private boolean hasJobs;
    private MeetSignUpRegistration jsonMeetSignupRegister;
    private MeetFinancialRequirement jsonMeetFinancialRequirement;
    //Restrict for registration/declaration
    @Setter
    private List<Integer> restrictedBillingGroupIdsForDeclaration;
    @Setter
    private List<Integer> restrictedLocationIdsForDeclaration;
    @Setter
    private List<Integer> restrictedRosterGroupIdsForDeclaration;
    @Getter @Setter
    private boolean restrictedActiveMembers;

    public Date getStartDateTimeValue() {
        return getStartDateTime();
    }

    public Date getEndDateTimeValue() {
        return getEndDateTime();
    }

    /**
     * Starts the list fields empty through their setters, which also leaves both decode flags
     * false. Keys missing from parsed JSON keep these empty lists.
     */
    public MEMeet() {
        setEventDocumentNames(new ArrayList<>());
        setEventDocumentURLs(new ArrayList<>());
        setEventImageURLs(new ArrayList<>());
        setTeams(new ArrayList<>());
    }

    /**
     * An id of zero or below is replaced on first read with Utils.getRandomInt() through
     * super.setId, and the result then comes from super.getId(). A meet parsed without an id
     * therefore gets one here, and later reads return that value rather than a new one.
     */
    public int getId() {
        if (super.getId() <= 0)
            super.setId(Utils.getRandomInt());
        return super.getId();
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getEventTitle() {
        return eventTitle == null ? "" : eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getMeetName() {
        return meetName == null ? "" : meetName;
    }

    public void setMeetName(String meetName) {
        this.meetName = meetName;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    /**
     * Null and empty both become "", whereas getEventTitle and getMeetName map only null to "".
     */
    public String getEventAddress() {
        return TextUtils.isEmpty(eventAddress)? "" : eventAddress;
    }

    public int getMinimumAge() {
        return minimumAge;
    }

    public void setMinimumAge(int minimumAge) {
        this.minimumAge = minimumAge;
    }

    public void setEventAddress(String eventAddress) {
        this.eventAddress = eventAddress;
    }

    public Date getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(Date startDateTime) {
        this.startDateTime = startDateTime;
    }

    public Date getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(Date endDateTime) {
        this.endDateTime = endDateTime;
    }

    public Date getRegistrationDeadline() {
        return registrationDeadline;
    }

    public void setRegistrationDeadline(Date registrationDeadline) {
        this.registrationDeadline = registrationDeadline;
    }

    /**
     * Formats the raw stored deadline and returns "" for null. The Display variant below first
     * converts the deadline to team time through getRegistrationDeadlineDisplayValue and has no
     * null check of its own.
     */
    public String getRegistrationDeadlineShortDateString() {
        if (registrationDeadline == null)
            return "";

        return Utils.dateToShortDateString(registrationDeadline);
    }
    public String getRegistrationDeadlineDisplayShortDateString() {
        return Utils.dateToShortDateString(getRegistrationDeadlineDisplayValue());
    }

    public Date getJobSignupDeadline() {
        return jobSignupDeadline;
    }

    public void setJobSignupDeadline(Date jobSignupDeadline) {
        this.jobSignupDeadline = jobSignupDeadline;
    }

    /**
     * An empty stored value gives "". Otherwise the decoded value is passed to getAbsPath with the
     * server URL plus "/". Unlike the list getters, this one does not test for an http(s) prefix
     * and does not cache, so it decodes again on each call.
     */
    public String getEventTitlePictureURL() {
        if (TextUtils.isEmpty(this.eventTitlePictureURL))
            return "";
        return getAbsPath(URLConfiguration.Companion.getServerUrl() + "/", CommonHelper.decodeUrl(this.eventTitlePictureURL));
    }

    public boolean isEnabledJobSignup() {
        return enabledJobSignup;
    }

    public void setEventTitlePictureURL(String eventTitlePictureURL) {
        this.eventTitlePictureURL = eventTitlePictureURL;
    }

    public String getCourseOrder() {
        return courseOrder;
    }

    /**
     * Tests the first letter, ignoring case, in the order l, y, s. For example "Long" gives "LCM",
     * "yards" gives "SCY" and "short" gives "SCM". Any other text is returned unchanged, and null
     * or empty gives "". getCourseShortName uses the same tests but returns the single letters.
     */
    public String getCourseName() {
        if (TextUtils.isEmpty(courseOrder))
            return "";

        if (courseOrder.toLowerCase().startsWith("l"))
            return "LCM";

        if (courseOrder.toLowerCase().startsWith("y"))
            return "SCY";

        if (courseOrder.toLowerCase().startsWith("s"))
            return "SCM";

        return courseOrder;
    }

    public String getCourseShortName() {
        if (TextUtils.isEmpty(courseOrder))
            return "";

        if (courseOrder.toLowerCase().startsWith("l"))
            return "L";

        if (courseOrder.toLowerCase().startsWith("y"))
            return "Y";

        if (courseOrder.toLowerCase().startsWith("s"))
            return "S";

        return courseOrder;
    }

    public void setCourseOrder(String courseOrder) {
        this.courseOrder = courseOrder;
    }

    public List<String> getEventDocumentNames() {
        if (eventDocNames == null)
            eventDocNames = new ArrayList<>();

        return eventDocNames;
    }

    public void setEventDocumentNames(List<String> eventDocumentNames) {
        this.eventDocNames = eventDocumentNames;
    }

    /**
     * Any exception from the lookup, including an index outside the list, is swallowed and yields
     * null. Going through getEventDocumentURLs makes the list decoded before it is indexed.
     */
    public String getEventDocumentURLAtIndex(int index) {
        String url = null;
        try {
            url = getEventDocumentURLs().get(index);
        } catch (Throwable e) {}
        if (url == null)
            return null;

        return url;
    }

    public List<String> getEventDocumentURLs() {
        if (eventDocURLs == null) {
            eventDocURLs = new ArrayList<>();
        } else if (!isDocUrlsDecoded) {
            List<String> decodedDocUrls = new ArrayList<>(eventDocURLs.size());
            for(String docUrl : eventDocURLs) {
                String decodedUrl = CommonHelper.decodeUrl(docUrl);
                if (!decodedUrl.matches("^https?://.*"))
                    decodedUrl = getAbsPath(URLConfiguration.Companion.getServerUrl() + "/", decodedUrl);
                decodedDocUrls.add(decodedUrl);
            }
            eventDocURLs = decodedDocUrls;
            isDocUrlsDecoded = true;
        }
        return eventDocURLs;
    }

    /**
     * Clearing the flag makes the next read decode this new list; the list object is stored as
     * given.
     */
    public void setEventDocumentURLs(List<String> eventDocumentURLs) {
        this.eventDocURLs = eventDocumentURLs;
        isDocUrlsDecoded = false;
    }

    /**
     * Returns null for an index outside the list or any other exception. getEventImageURLs decodes
     * the list before it is indexed.
     */
    public String getEventImageURLAtIndex(int index) {
        String url = null;
        try {
            url = getEventImageURLs().get(index);
        } catch (Throwable e) {}
        return url;
    }

    /**
     * Uses the same decode-once scheme as getEventDocumentURLs, but with its own flag, so the
     * image and document lists are decoded independently.
     */
    public List<String> getEventImageURLs() {
        if (eventImageURLs == null) {
            eventImageURLs = new ArrayList<>();
        } else if (!isImageUrlsDecoded) {
            List<String> decodedImageUrls = new ArrayList<>(eventImageURLs.size());
            for(String imageUrl : eventImageURLs) {
                String decodedUrl = CommonHelper.decodeUrl(imageUrl);
                if (!decodedUrl.matches("^https?://.*"))
                    decodedUrl = getAbsPath(URLConfiguration.Companion.getServerUrl() + "/", decodedUrl);
                decodedImageUrls.add(decodedUrl);
            }
            eventImageURLs = decodedImageUrls;
            isImageUrlsDecoded = true;
        }
        return eventImageURLs;
    }

    public void setEventImageURLs(List<String> eventImageURLs) {
        this.eventImageURLs = eventImageURLs;
        isImageUrlsDecoded = false;
    }

    public boolean isTouchPadEvent() {
        return isTouchPadEvent;
    }

    public void setTouchPadEvent(boolean touchPadEvent) {
        isTouchPadEvent = touchPadEvent;
    }

    public int getTouchPadLiveId() {
        return touchPadLiveId;
    }

    /**
     * Creates and keeps a default MeetFee when none was parsed or set, so callers never get null.
     */
    public MeetFee getFees() {
        if (fees == null)
            fees = new MeetFee();

        return fees;
    }

    public void setFees(MeetFee fees) {
        this.fees = fees;
    }

    public List<Integer> getTeams() {
        return teams;
    }

    public void setTeams(List<Integer> teams) {
        this.teams = teams;
    }

    public boolean isDeclared() {
        return isDeclared;
    }

    public void setDeclared(boolean declared) {
        isDeclared = declared;
    }

    /**
     * An empty location falls back to eventAddress, and that value is written into location. After
     * one read, a later setEventAddress no longer changes the location. If eventAddress is null
     * too, null is returned and the fallback is tried again on the next call.
     */
    public String getLocation() {
        if(TextUtils.isEmpty(location)) {
            location = eventAddress;
        }
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public boolean isAllDay() {
        return isAllDay;
    }

    public void setAllDay(boolean allDay) {
        isAllDay = allDay;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getMeetResultMeetId() {
        return meetResultMeetId;
    }

    public void setMeetResultMeetId(int meetResultMeetId) {
        this.meetResultMeetId = meetResultMeetId;
    }

    public boolean isHasMeetEntries() {
        return hasMeetEntries;
    }

    public void setHasMeetEntries(boolean hasMeetEntries) {
        this.hasMeetEntries = hasMeetEntries;
    }

    public String getMeetType() {
        return meetType;
    }

    public void setMeetType(String meetType) {
        this.meetType = meetType;
    }

    public String getJobSignupDeadlineDisplay() {
        return jobSignupDeadlineDisplay;
    }

    public void setJobSignupDeadlineDisplay(String jobSignupDeadlineDisplay) {
        this.jobSignupDeadlineDisplay = jobSignupDeadlineDisplay;
    }

    public String getRegistrationDeadlineDislay() {
        return registrationDeadlineDislay;
    }

    public void setRegistrationDeadlineDislay(String registrationDeadlineDislay) {
        this.registrationDeadlineDislay = registrationDeadlineDislay;
    }

    public String getEndDateTimeDisplay() {
        return endDateTimeDisplay;
    }

    public void setEndDateTimeDisplay(String endDateTimeDisplay) {
        this.endDateTimeDisplay = endDateTimeDisplay;
    }

    public String getStartDateTimeDisplay() {
        return startDateTimeDisplay;
    }

    public void setStartDateTimeDisplay(String startDateTimeDisplay) {
        this.startDateTimeDisplay = startDateTimeDisplay;
    }

    public int getCommitType() {
        return commitType;
    }

    public void setCommitType(int commitType) {
        this.commitType = commitType;
    }

    /**
     * With no deadline, registration counts as over. Otherwise the deadline is moved forward one
     * day minus one second, so a deadline stored at 00:00:00 stays open until 23:59:59 that day,
     * and it is over only once the current time is strictly after that. Any exception leaves the
     * result true.
     */
    public boolean isRegistrationDeadlineOver() {
        boolean isPassed = true;
        if (registrationDeadline != null) {
            try {
                Calendar cal = Calendar.getInstance();
                cal.setTime(registrationDeadline);
                cal.add(Calendar.DAY_OF_MONTH, 1);
                cal.add(Calendar.SECOND, -1);
                isPassed = Calendar.getInstance().getTime().compareTo(cal.getTime()) > 0;
            } catch (Exception ignored) {
            }
        }
        return isPassed;
    }

    /**
     * A null deadline counts as over. Unlike registration, the exact stored instant is the cutoff,
     * with no end-of-day extension.
     */
    public boolean isJobSignupDeadlineOver() {
        boolean isPassed = jobSignupDeadline == null || Calendar.getInstance().getTime().compareTo(jobSignupDeadline) > 0;
        return isPassed;
    }

    /**
     * Compares commitType with the SESSION constant's value, and the next method compares it with
     * EVENT. A commitType equal to neither makes both methods false.
     */
    public boolean isCommittedBySession() {
        return commitType == Constants.MEET_COMMIT_TYPE.SESSION.getValue();
    }

    public boolean isCommittedByEvent() {
        return commitType == Constants.MEET_COMMIT_TYPE.EVENT.getValue();
    }

    public boolean isHasMyKids() {
        return hasMyKids;
    }

    public void setHasMyKids(boolean hasMyKids) {
        this.hasMyKids = hasMyKids;
    }

    public boolean isYesNoResponse() {
        return isYesNoResponse;
    }

    public void setYesNoResponse(boolean yesNoResponse) {
        isYesNoResponse = yesNoResponse;
    }

    public String getAgeUpDate() {
        return  ageUpDate;
    }

    /**
     * ageUpDate is kept as text. It is parsed with the yyyy-MM-dd pattern and reformatted as a
     * short date, and null or empty gives "". getDateSinceShortDateString treats useDateSince the
     * same way.
     */
    public String getAgeUpDateShortDateString() {
        if (TextUtils.isEmpty(ageUpDate))
            return "";

        return Utils.dateToShortDateString(Utils.stringISOToDate(ageUpDate, "yyyy-MM-dd"));
    }

    public void setAgeUpDate(String ageUpDate) {
        this.ageUpDate = ageUpDate;
    }

    public String getUseDateSince() {
        return  useDateSince;
    }

    public String getDateSinceShortDateString() {
        if (TextUtils.isEmpty(useDateSince))
            return "";

        return Utils.dateToShortDateString(Utils.stringISOToDate(useDateSince, "yyyy-MM-dd"));
    }

    public void setUseDateSince(String useDateSince) {
        this.useDateSince = useDateSince;
    }

    public boolean isEnforceQ() {
        return enforceQ;
    }

    public void setEnforceQ(boolean enforceQ) {
        this.enforceQ = enforceQ;
    }

    public boolean isSameMeetType() {
        return sameMeetType;
    }

    public void setSameMeetType(boolean sameMeetType) {
        this.sameMeetType = sameMeetType;
    }

    public boolean isRelayCourseConvert() {
        return relayCourseConvert;
    }

    public void setRelayCourseConvert(boolean relayCourseConvert) {
        this.relayCourseConvert = relayCourseConvert;
    }

    public boolean isNonConfirmMiniQ() {
        return nonConfirmMiniQ;
    }

    public void setNonConfirmMiniQ(boolean nonConfirmMiniQ) {
        this.nonConfirmMiniQ = nonConfirmMiniQ;
    }

    public String getTuMeetTypeName() {
        return tuMeetTypeName;
    }

    public void setTuMeetTypeName(String tuMeetTypeName) {
        this.tuMeetTypeName = tuMeetTypeName;
    }

    public int getTuMeetTypeId() {
        return tuMeetTypeId;
    }

    public void setTuMeetTypeId(int tuMeetTypeId) {
        this.tuMeetTypeId = tuMeetTypeId;
    }

    public String getAthleteSignUpImportantNotes() {
        return notesSignup;
    }

    public void setAthleteSignUpImportantNotes(String notesSignup) {
        this.notesSignup = notesSignup;
    }

    public boolean isRSVP() {
        return isRSVP;
    }

    public void setRSVP(boolean RSVP) {
        isRSVP = RSVP;
    }

    public boolean isNotAllowSignup() {
        return notAllowSignup;
    }

    public void setNotAllowSignup(boolean notAllowSignup) {
        this.notAllowSignup = notAllowSignup;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    /**
     * Reads the same notAllowSignup flag as isNotAllowSignup.
     */
    public boolean isSignUpDisabled() {
        return notAllowSignup;
    }

    public String getMemberSignUpStatus() {
        return memberSignUpStatus;
    }

    public void setMemberSignUpStatus(String memberSignUpStatus) {
        this.memberSignUpStatus = memberSignUpStatus;
    }

    /**
     * True only for "committed" or "declined", ignoring case; null, empty or any other status
     * gives false.
     */
    public boolean isMemberDeclared() {
        return !TextUtils.isEmpty(this.memberSignUpStatus) && ("committed".equalsIgnoreCase(this.memberSignUpStatus) || "declined".equalsIgnoreCase(this.memberSignUpStatus));
    }

    public boolean isHasApprovedSwimmers() {
        return hasApprovedSwimmers;
    }

    public void setHasApprovedSwimmers(boolean hasApprovedSwimmers) {
        this.hasApprovedSwimmers = hasApprovedSwimmers;
    }

    /**
     * Creates and stores an empty list through the Lombok setter when the field is null, so
     * callers can read or add without a null check. The two getters below work the same way.
     */
    public List<Integer> getRestrictedBillingGroupIdsForDeclaration() {
        if (restrictedBillingGroupIdsForDeclaration == null)
            setRestrictedBillingGroupIdsForDeclaration(new ArrayList<>());
        return restrictedBillingGroupIdsForDeclaration;
    }

    public List<Integer> getRestrictedLocationIdsForDeclaration() {
        if (restrictedLocationIdsForDeclaration == null)
            setRestrictedLocationIdsForDeclaration(new ArrayList<>());
        return restrictedLocationIdsForDeclaration;
    }

    public List<Integer> getRestrictedRosterGroupIdsForDeclaration() {
        if (restrictedRosterGroupIdsForDeclaration == null)
            setRestrictedRosterGroupIdsForDeclaration(new ArrayList<>());
        return restrictedRosterGroupIdsForDeclaration;
    }

    /**
     * Billing counts as restricted when its list is non-empty and lacks -1. Roster and location
     * count as restricted when the roster list is non-empty and the roster and location lists do
     * not both hold -1. Both must hold. Example: billing [5], roster [-1], location [-1] makes the
     * second part false, so there is no restriction. A null location list is replaced by an empty
     * one, which counts as lacking -1.
     */
    public boolean hasRestriction() {
        boolean isRestrictedBillingGroups = !CollectionUtils.isEmpty(restrictedBillingGroupIdsForDeclaration) && !restrictedBillingGroupIdsForDeclaration.contains(-1);
        boolean isRestrictedByRosterAndLocationGroups = !CollectionUtils.isEmpty(restrictedRosterGroupIdsForDeclaration) && !(restrictedRosterGroupIdsForDeclaration.contains(-1) && getRestrictedLocationIdsForDeclaration().contains(-1));
        return isRestrictedBillingGroups && isRestrictedByRosterAndLocationGroups;
    }

    /**
     * With no restriction, anyone may commit. Otherwise a billing group match admits the member at
     * once. Failing that, the member needs a roster match, or -1 in the roster list, and also a
     * location match, or -1 in the location list. Example: billing [5], roster [3], location [-1];
     * a member with billing 7 and roster 3 is allowed, while one with roster 4 is refused.
     */
    public boolean isMemberAllowedToCommit(Member member) {
        if (!hasRestriction()) return true;
        //Check billing group
        if (restrictedBillingGroupIdsForDeclaration.size() > 0
                && restrictedBillingGroupIdsForDeclaration.contains(member.getBillingGroupID()))
            return true;
        // hasRestriction is true only with a non-empty roster list, so this branch is taken
        // whenever the billing check above does not admit the member.
        if (restrictedRosterGroupIdsForDeclaration.size() > 0) {
            // not allowed when the member's roster group or location is outside a real restriction list
            return !(!restrictedRosterGroupIdsForDeclaration.contains(-1) && !restrictedRosterGroupIdsForDeclaration.contains(member.getRosterGroupID())
                    || !getRestrictedLocationIdsForDeclaration().contains(-1) && !getRestrictedLocationIdsForDeclaration().contains(member.getLocationID()));
        }
        return false;
    }

    /**
     * True only when the server locator reports the UK region and the current environment is also
     * a product server.
     */
    private boolean needsProdUKDateFormat() {
        return EnvironmentConfig.INSTANCE.getServerLocator().isUKRegion() && EnvironmentConfig.INSTANCE.getCurrentEnvironment().isProductServer();
    }

    /**
     * Reads the cached current team. Without a team time zone, it parses the display text
     * day-first when needsProdUKDateFormat is true and month-first otherwise, both in 12-hour form
     * with AM/PM. With a time zone, it parses the JSON text using the team's zone and offset and
     * an ISO-style pattern with a numeric offset.
     */
    private Date parseDisplayedDateValue(String dateDisplay, String dateJson) {
        TeamsLoginResult teamInfo = CacheDataManager.getCurrentTeam();
        if(TextUtils.isEmpty(teamInfo.getTimeZone())) {
            return Utils.stringToDate(dateDisplay, new String[] {
                    needsProdUKDateFormat()? "dd/MM/yyyy hh:mm:ss a": "MM/dd/yyyy hh:mm:ss a"
            });
        }
        return Utils.stringToDate(dateJson,
                teamInfo.getTimeZone(),
                teamInfo.getTimeZoneOffset(),
                "yyyy-MM-dd'T'HH:mm:ssZ");
    }

    /**
     * The start and end display values return the stored dates unchanged, while the two deadline
     * display values below go through DateTimeUtil.absoluteTimeToTeamTime.
     */
    public Date getStartDateDisplayValue() {
        return getStartDateTime();
    }

    public Date getEndDateDisplayValue() {
        return getEndDateTime();
    }

    public Date getRegistrationDeadlineDisplayValue() {
        return DateTimeUtil.absoluteTimeToTeamTime(getRegistrationDeadline());
    }

    public Date getJobSignupDeadlineDisplayValue() {
        return DateTimeUtil.absoluteTimeToTeamTime(getJobSignupDeadline());
    }

    /**
     * False when no sign-up registration block was parsed.
     */
    public boolean isERegEvent() {
        return jsonMeetSignupRegister != null && jsonMeetSignupRegister.isOnlineRegWithERegSystem();
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    public boolean isUnacceptedTouchPadEvent() {
        return isUnacceptedTouchPadEvent;
    }

    public void setUnacceptedTouchPadEvent(boolean unacceptedTouchPadEvent) {
        isUnacceptedTouchPadEvent = unacceptedTouchPadEvent;
    }

    /**
     * Stores a default instance when none was parsed. All its flags are false, so its
     * isDeclarationRestricted returns false.
     */
    public MeetFinancialRequirement getJsonMeetFinancialRequirement() {
        if (jsonMeetFinancialRequirement == null) {
            jsonMeetFinancialRequirement = new MeetFinancialRequirement();
        }
        return jsonMeetFinancialRequirement;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing MEMeet. It holds the
     * parsed sign-up and registration flags, which isERegEvent reads.
     */
    public class MeetSignUpRegistration extends ODObject {
        private boolean doNotAllowSignupRegister;
        private boolean onlineRegResponseYesNo;
        private boolean onlineRegWithERegSystem;
        private boolean onlineRegWithMeetManagerMeetEventFile;
        private boolean sendDeclarationConfirmationEmails;

        public boolean isDoNotAllowSignupRegister() {
            return doNotAllowSignupRegister;
        }

        public void setDoNotAllowSignupRegister(boolean doNotAllowSignupRegister) {
            this.doNotAllowSignupRegister = doNotAllowSignupRegister;
        }

        public boolean isOnlineRegResponseYesNo() {
            return onlineRegResponseYesNo;
        }

        public void setOnlineRegResponseYesNo(boolean onlineRegResponseYesNo) {
            this.onlineRegResponseYesNo = onlineRegResponseYesNo;
        }

        public boolean isOnlineRegWithERegSystem() {
            return onlineRegWithERegSystem;
        }

        public void setOnlineRegWithERegSystem(boolean onlineRegWithERegSystem) {
            this.onlineRegWithERegSystem = onlineRegWithERegSystem;
        }

        public boolean isOnlineRegWithMeetManagerMeetEventFile() {
            return onlineRegWithMeetManagerMeetEventFile;
        }

        public void setOnlineRegWithMeetManagerMeetEventFile(boolean onlineRegWithMeetManagerMeetEventFile) {
            this.onlineRegWithMeetManagerMeetEventFile = onlineRegWithMeetManagerMeetEventFile;
        }

        public boolean isSendDeclarationConfirmationEmails() {
            return sendDeclarationConfirmationEmails;
        }

        public void setSendDeclarationConfirmationEmails(boolean sendDeclarationConfirmationEmails) {
            this.sendDeclarationConfirmationEmails = sendDeclarationConfirmationEmails;
        }
    }

    /**
     * Pairs each meets flag, which says whether the condition applies, with a restrict flag, which
     * says whether that rule is switched on. isDeclarationRestricted combines them.
     */
    public static class MeetFinancialRequirement extends ODObject {
        @Getter private boolean meetsBalanceRestriction;
        @Getter private boolean meetsBalanceAgeRestriction;
        @Getter private boolean meetsCCRestriction;
        @Getter private boolean meetsACHRestriction;
        private boolean declarationRegisted;
        private boolean restrictOutstanding;
        private float maxInvBalanceValue;
        @Getter private boolean restrictMaxInvBalance;
        @Getter private boolean restrictBalanceAge;
        @Getter private boolean restrictAge30;
        @Getter private boolean restrictAge60;
        @Getter private boolean restrictAge90;
        @Getter private boolean restrictAge91;
        @Getter private boolean restrictCC;
        @Getter private boolean restrictACH;

        /**
         * && binds tighter than ||, so this is true when any one pair has both flags set. For
         * example, meetsCCRestriction true with restrictCC false adds nothing, but
         * meetsACHRestriction and restrictACH both true make the whole result true.
         */
        public boolean isDeclarationRestricted () {
            return meetsBalanceRestriction && restrictMaxInvBalance
                    || meetsBalanceAgeRestriction && restrictBalanceAge
                    || meetsCCRestriction && restrictCC
                    || meetsACHRestriction && restrictACH;
        }
    }
}
