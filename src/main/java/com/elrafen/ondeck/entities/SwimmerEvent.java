/*
 * Holds one swimmer's entry in one meet event, converting between stored codes and values and what
 * the app shows or checks. Approval status is a free-form string: one static parser maps it to the
 * status enum, and the enum setter writes back strings that this parser reads. The entry time
 * exists as a display string, a numeric value and a course id. The numeric value falls back to the
 * parsed best time, and it is checked against the per-course qualifying bounds. Bonus and
 * exhibition share one integer of bit flags.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.ondeck.utilities.Utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class SwimmerEvent extends ODObject {

	private static final long serialVersionUID = 5984046190601750633L;

	private String eventNumber;
	private int eventNo;
	private String gender;
	private String stroke;
	private int distance;
	private String eventTitle;
	private String eventSexCode;
	private String	qualTimeLCM;
	private int qualTimeValueLCM;
	private String qualTimeSCM;
	private int qualTimeValueSCM;
	private int slowerTimeValueLCM;
	private int slowerTimeValueSCM;
	private String qualTimesSCY;
	private int qualTimesValueSCY;
	private List<SplitTime> entryTimeSplits;
	private String entryTime;
	private int 	entryTimeCourseId;
	private int entryTimeValue;
	private String approvalStatus;
	private int  	session;
	private String daySession;
	private int 	day;
	private String  ageGroup;
	private int 	qualifyingAge;
	private String teamCharge;
	private String hostCharge;
	private int 	teamChargeValue;
	private int 	hostChargeValue;
	/**
	 * The JSON key has no "is" prefix, so it differs from the field name.
	 */
	@SerializedName("meetsQualifyingTimeRestrictions")
	private boolean isMeetsQualifyingTimeRestrictions;

	// status flags
	private boolean isSwimUp;
	private boolean isOptedIn;
	private boolean isRelay;

	// bit flags: bit 2 = bonus, bit 4 = exhibition
	private int options;
	private String round;
	private boolean isIndividual;
	
	private int dayOfWeek;
	private boolean isHandEntered;
	
	private boolean isMeetEventOut;
	
	private int slowerTimesValueSCY;

    private boolean isRequested;

	private String bestTime;
	
	/**
	 * Every new instance starts as a preliminary-round entry with an empty, non-null split list.
	 */
	public SwimmerEvent(){
		this.setEntryTimeSplits(new ArrayList<>());
		setRound("prelim");
	}

	 /**
	  * Assigns a random id the first time it is read while the id is zero or negative, so equals()
	  * can compare events not yet given a server id. Reading the id of an unsaved event therefore
	  * changes it.
	  */
	 public int getId() {
		if (super.getId() <= 0) {
			setId(Utils.getRandomInt());
		}
		return super.getId();
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getQualifyingAge() {
		return qualifyingAge;
	}

	public void setQualifyingAge(int qualifyingAge) {
		this.qualifyingAge = qualifyingAge;
	}

	public String getAgeGroup() {
		return ageGroup;
	}

	public void setAgeGroup(String ageGroup) {
		this.ageGroup = ageGroup;
	}

	//region Approval Status
	public static Constants.EVENT_OF_SWIMMER_STATUS getApprovalStatusValue(String approvalStatus)
	{
		if(TextUtils.isEmpty(approvalStatus))
		{
			return Constants.EVENT_OF_SWIMMER_STATUS.OPTED_IN;
		}
		else if(approvalStatus.equalsIgnoreCase("pending"))
		{
			return Constants.EVENT_OF_SWIMMER_STATUS.PENDING;
		}
		else if(approvalStatus.equalsIgnoreCase("approved"))
		{
			return Constants.EVENT_OF_SWIMMER_STATUS.APPROVED;
		}
		else if(approvalStatus.equalsIgnoreCase("unapproved") || approvalStatus.equalsIgnoreCase("rejected"))
		{
			return Constants.EVENT_OF_SWIMMER_STATUS.UNAPPROVED;
		}
		else
		{
			return Constants.EVENT_OF_SWIMMER_STATUS.OPTED_IN;
		}
	}

	public Constants.EVENT_OF_SWIMMER_STATUS getApprovalStatusValue() {
		return getApprovalStatusValue(approvalStatus);
	}

	/**
	 * Writes strings that the static parser reads back to the same status. UNAPPROVED is stored as
	 * "Rejected". OPTED_IN, the default branch, is stored as the empty string, which parses back
	 * to OPTED_IN.
	 */
	public void setApprovalStatus(Constants.EVENT_OF_SWIMMER_STATUS status){
		switch (status)
		{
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
	 * Replaces a null field with the empty string, so the getter also normalises the stored value.
	 */
	public String getApprovalStatus() {
		if(TextUtils.isEmpty(approvalStatus)){
			approvalStatus = "";
		}
		return approvalStatus;
	}

	public boolean isPending(){
		return !TextUtils.isEmpty(approvalStatus) && approvalStatus.equalsIgnoreCase("pending");
	}

	public boolean isApproved(){
		return !TextUtils.isEmpty(approvalStatus) && approvalStatus.equalsIgnoreCase("approved");
	}

	public boolean isUnApproved(){
		return !TextUtils.isEmpty(approvalStatus) && (approvalStatus.equalsIgnoreCase("unapproved") || approvalStatus.equalsIgnoreCase("rejected"));
	}

	public void setApprovalStatus(String approvalStatus) {
		this.approvalStatus = approvalStatus;
	}
	//endregion

	public String getDaySession(){
		return TextUtils.isEmpty(daySession) ? "" : daySession;
	}
	
	public void setDaySession(String daySession) {
		this.daySession = daySession;
	}

	/**
	 * Turns the result codes NT, NS, DNF, DQ and SCR into words; the match is exact and
	 * case-sensitive. Any other text, such as a formatted time, is returned unchanged. A null
	 * field is stored back as the empty string.
	 */
	public String getEntryTime() {
		if(TextUtils.isEmpty(entryTime)){
			entryTime = "";
		}
		if (entryTime.equals("NT"))
		{
			return "No Time";
		}
		else if (entryTime.equals("NS"))
		{
			return "No Swim";
		}
		else if (entryTime.equals("DNF"))
		{
			return "Did Not Finish";
		}
		else if (entryTime.equals("DQ"))
		{
			return "Disqualified";
		}
		else if (entryTime.equals("SCR"))
		{
			return "Scratch";
		}

		return entryTime;
	}

	public void setEntryTime(String entryTime) {
		this.entryTime = entryTime;
	}

	public String getEventTitle() {
		return eventTitle;
	}

	public void setEventTitle(String eventTitle) {
		this.eventTitle = eventTitle;
	}

	public String getEventNumber() {
		return eventNumber;
	}
	public void setEventNumber(String eventNumber) {
		this.eventNumber = eventNumber;
	}

	public int getEventNo() {
		return eventNo;
	}
	public void setEventNo(int eventNo) {
		this.eventNo = eventNo;
	}

	/**
	 * Returns "UN" when no gender code is set.
	 */
	public String getGender() {
		if (TextUtils.isEmpty(gender))
			return "UN";
			
		return gender;
	}

	/**
	 * Maps the codes F and G to "F", M and B to "Male", and X to "Mx". An empty value or any other
	 * code gives "UN".
	 */
	public String getGender2(){

		if (TextUtils.isEmpty(gender))
			return "UN";
		
		if (gender.equals("F") || gender.equals("G"))
		{
			return "F";
		} if (gender.equals("M") || gender.equals("B"))
		{
			return "Male";
		} else if (gender.equals("X")) {
			return "Mx";
		} else {
			return "UN";
		}
	}


	/**
	 * Spells out each single-letter code as a word, with B and G kept apart from M and F.
	 */
	public String getGenderName(){
		if (gender.equals("F"))
		{
			return "Female";
		}
		else if (gender.equals("M"))
		{
			return "Male";
		} else if (gender.equals("X"))
		{
			return "Mixed";
		} else if (gender.equals("B"))
		{
			return "Boys";
		} else if (gender.equals("G"))
		{
			return "Girls";
		}
		else
		{
			return "UN";	// Unknown
		}
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getQualTimeLCM() {
		return qualTimeLCM;
	}
	public void setQualTimeLCM(String qualTimeLCM) {
		this.qualTimeLCM = qualTimeLCM;
	}

	public String getQualTimeSCM() {
		return qualTimeSCM;
	}
	public void setQualTimeSCM(String qualTimeSCM) {
		this.qualTimeSCM = qualTimeSCM;
	}

	public String getQualTimesSCY() {
		return qualTimesSCY;
	}
	public void setQualTimesSCY(String qualTimesSCY) {
		this.qualTimesSCY = qualTimesSCY;
	}

	public List<SplitTime> getEntryTimeSplits() {
		return entryTimeSplits;
	}

	public void setEntryTimeSplits(List<SplitTime> entryTimeSplits) {
		this.entryTimeSplits = entryTimeSplits;
	}

	public boolean isHandEntered() {
		return isHandEntered;
	}

	public void setHandEntered(boolean handEntered) {
		isHandEntered = handEntered;
	}
	/**
	 * Reads only its own bit of options; setBonus changes only that bit through setBitAt and
	 * clearBitAt.
	 */
	public boolean isBonus() {
		return Utils.getBitAt(2, this.options) == 1;
	}

	public void setBonus(boolean bonus) {
		if (bonus) {
			this.options = Utils.setBitAt(2, options);
		} else {
			this.options = Utils.clearBitAt(2, options);
		}
	}

	/**
	 * Exhibition uses the same options integer as bonus, but a different bit position.
	 */
	public boolean isExhibition() {
		return Utils.getBitAt(4, this.options) == 1;
	}

	public void setExhibition(boolean exhibition) {
		if (exhibition) {
			this.options = Utils.setBitAt(4, options);
		} else {
			this.options = Utils.clearBitAt(4, options);
		}
	}

	public boolean isOptedIn() {
		return isOptedIn;
	}
	public void setOptedIn(boolean isOptedIn) {
		this.isOptedIn = isOptedIn;
	}

	public boolean isRelay() {
		return isRelay;
	}
	public void setRelay(boolean isRelay) {
		this.isRelay = isRelay;
	}

	public boolean isMeetsQualifyingTimeRestrictions() {
		return isMeetsQualifyingTimeRestrictions;
	}
	public void setMeetsQualifyingTimeRestrictions(boolean isMeetsQualifyingTimeRestrictions) {
		this.isMeetsQualifyingTimeRestrictions = isMeetsQualifyingTimeRestrictions;
	}
	public int getSession() {
		return session;
	}
	public void setSession(int session) {
		this.session = session;
	}
	public int getQualTimesValueSCY() {
		return qualTimesValueSCY;
	}
	public void setQualTimesValueSCY(int qualTimesValueSCY) {
		this.qualTimesValueSCY = qualTimesValueSCY;
	}
	public int getQualTimeValueLCM() {
		return qualTimeValueLCM;
	}
	public void setQualTimeValueLCM(int qualTimeValueLCM) {
		this.qualTimeValueLCM = qualTimeValueLCM;
	}
	public int getQualTimeValueSCM() {
		return qualTimeValueSCM;
	}
	public void setQualTimeValueSCM(int qualTimeValueSCM) {
		this.qualTimeValueSCM = qualTimeValueSCM;
	}
	public int getHostChargeValue() {
		return hostChargeValue;
	}
	public void setHostChargeValue(int hostChargeValue) {
		this.hostChargeValue = hostChargeValue;
	}
	public int getTeamChargeValue() {
		return teamChargeValue;
	}
	public void setTeamChargeValue(int teamChargeValue) {
		this.teamChargeValue = teamChargeValue;
	}
	public String getHostCharge() {
		return hostCharge;
	}
	public void setHostCharge(String hostCharge) {
		this.hostCharge = hostCharge;
	}
	public String getTeamCharge() {
		return teamCharge;
	}
	public void setTeamCharge(String teamCharge) {
		this.teamCharge = teamCharge;
	}


	/**
	 * Checks only the display strings, not the numeric qualifying values. True when at least one
	 * course has a non-empty qualifying time.
	 */
	public boolean hasQualificationTimes(){
		return !TextUtils.isEmpty(getQualTimeLCM()) || !TextUtils.isEmpty(getQualTimesSCY()) || !TextUtils.isEmpty(getQualTimeSCM());
	}

	public boolean isSwimUp() {
		return isSwimUp;
	}
	
	public String getRound() {
		return round;
	}

	public void setRound(String round) {
		this.round = round;
	}

	public void setIndividual(boolean individual) {
		isIndividual = individual;
	}

	public boolean isIndividual() {
		return isIndividual;
	}

	
	/**
	 * Built from getEntryTimeValue(), so a missing entry value falls back to the parsed best time.
	 */
	public com.elrafen.ondeck.ui.helpers.SplitTime getEntrySplitTime(){
		return new com.elrafen.ondeck.ui.helpers.SplitTime(getEntryTimeValue());
	}
	
	/**
	 * Rewrites only the display string; entryTimeValue is left as it was.
	 */
	public void setEntrySplitTime(com.elrafen.ondeck.ui.helpers.SplitTime splitTime){
		// keeps a trailing course letter of the previous entry time as a suffix
		String ending = "";
		// Example: a previous entry time "1:05.32Y" ends in a digit followed by a letter, so "Y"
		// is kept. A split of 1 min, 5 s and 32 then gives "01:05.32Y".
		if(!TextUtils.isEmpty(entryTime) && entryTime.length() >= 2
				&& Character.isDigit(entryTime.charAt(entryTime.length()-2))
				&& Character.isLetter(entryTime.charAt(entryTime.length()-1))){
			ending = entryTime.substring(entryTime.length()-1);
		}
		// Pads each part to two digits, so 1 minute, 5 seconds and 3 hundredths become "01:05.03".
		NumberFormat formatter = new DecimalFormat("00");
		entryTime = String.format("%s:%s.%s%s",formatter.format(splitTime.getMinutes()),formatter.format(splitTime.getSeconds()), formatter.format(splitTime.getPercentages()),ending);

	}

	public int getOptions() {
		return options;
	}

	/**
	 * Replaces the whole flag word, so both the bonus and the exhibition flags are overwritten.
	 */
	public void setOptions(int options) {
		this.options = options;
	}

	/**
	 * When the stored value is zero or negative, it parses bestTime and caches the result in the
	 * field. A result still not above zero leads to another parse on the next call.
	 */
	public int getEntryTimeValue() {
		if(entryTimeValue <= 0)
			entryTimeValue = Utils.parseTimeStringToIntegerValue(this.bestTime);
		return entryTimeValue;
	}

	/**
	 * Raw stored value, without the best-time fallback.
	 */
	public int getEntryTimeValueUnmodified() {
		return entryTimeValue;
	}

	public void setEntryTimeValue(int entryTimeValue) {
		this.entryTimeValue = entryTimeValue;
	}

	public int getDayOfWeek() {
		return dayOfWeek;
	}
	public void setDayOfWeek(int dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public String getStroke() {
		return stroke;
	}

	/**
	 * Examples: "Individual Medley" gives "IM" and "Backstroke" gives "BK". Any other stroke gives
	 * its first two letters in upper case, such as "Freestyle" giving "FR". The medley test comes
	 * first, so it takes precedence.
	 */
	public String getShortStrokeName(){
		if(TextUtils.isEmpty(stroke)) return "";
		if(stroke.toLowerCase().contains("medley")) return "IM";
		if(stroke.toLowerCase().contains("back")) return  "BK";
		return stroke.substring(0, 2).toUpperCase();
	}

	public void setStroke(String stroke) {
		this.stroke = stroke;
	}

	public String getEventSexCode() {
		return eventSexCode;
	}
	public void setEventSexCode(String eventSexCode) {
		this.eventSexCode = eventSexCode;
	}

	/**
	 * True for any non-empty approval status, including strings the parser does not recognise.
	 */
	public boolean isCommittedSessionEvent(){
		return !TextUtils.isEmpty(approvalStatus);
	}

	public String getBestTime() {
		return bestTime;
	}

	public int getEntryTimeCourseId() {
		return entryTimeCourseId;
	}

	public void setEntryTimeCourseId(int entryTimeCourseId) {
		this.entryTimeCourseId = entryTimeCourseId;
	}

	/**
	 * Resolves entryTimeCourseId through MeetUtils; the result can be null, and the qualification
	 * check tests for this.
	 */
	public Course getEntryTimeCourse(){
		return MeetUtils.Companion.courseById(entryTimeCourseId);
	}

	/**
	 * Uses the raw field, not getEntryTimeValue(), so the best-time fallback does not apply here.
	 */
	public boolean isEntryTimeQualificationMet(){
		return isEntryTimeQualificationMet(entryTimeValue);
	}

	/**
	 * The qualifying value is an inclusive upper bound and the slower value is an exclusive lower
	 * bound. Example for LCM with qualifying 3000 and slower 2500: an entry of 2800 passes, while
	 * 3100 and 2500 fail.
	 */
	public boolean isEntryTimeQualificationMet(int entryTimeValue){
		boolean isEntryTimeQualificationMet = true;
		Course course = getEntryTimeCourse();
		// Without a known course there is nothing to check against, so the entry passes.
		if(course == null)
			return isEntryTimeQualificationMet = true;

		// For a course code other than LCM, SCM or SCY, these defaults stay and any value above
		// Integer.MIN_VALUE passes.
		int maxTimeValue = Integer.MAX_VALUE;
		int slowerTimeValue = Integer.MIN_VALUE;
		if(course.getCode().equalsIgnoreCase("LCM")){
			maxTimeValue = qualTimeValueLCM;
			slowerTimeValue = slowerTimeValueLCM;
		}
		else if(course.getCode().equalsIgnoreCase("SCM")){
			maxTimeValue = qualTimeValueSCM;
			slowerTimeValue = slowerTimeValueSCM;
		}
		else if(course.getCode().equalsIgnoreCase("SCY")){
			maxTimeValue = qualTimesValueSCY;
			slowerTimeValue = slowerTimesValueSCY;
		}
		// a qualifying time of 0 means no upper limit
		if(maxTimeValue == 0)
			maxTimeValue = Integer.MAX_VALUE;
		return entryTimeValue <= maxTimeValue && entryTimeValue > slowerTimeValue;
	}

	public boolean isMeetEventOut() {
		return isMeetEventOut;
	}

	public void setMeetEventOut(boolean isMeetEventOut) {
		this.isMeetEventOut = isMeetEventOut;
	}

    public boolean isRequested() {
        return isRequested;
    }

    public void setRequested(boolean requested) {
        isRequested = requested;
    }

	@Override
	public boolean equals(Object obj) {
		// Two SwimmerEvents with the same id are equal. Because getId() assigns an id if one is
		// missing, comparing unsaved events gives them random ids first. Otherwise the parent
		// class decides.
		if(obj instanceof SwimmerEvent && this.getId() == ((SwimmerEvent)obj).getId())
			return true;
		return super.equals(obj);
	}

	public int getSlowerTimesValueSCY() {
		return slowerTimesValueSCY;
	}

	public void setSlowerTimesValueSCY(int slowerTimesValueSCY) {
		this.slowerTimesValueSCY = slowerTimesValueSCY;
	}

	public int getSlowerTimeValueSCM() {
		return slowerTimeValueSCM;
	}

	public void setSlowerTimeValueSCM(int slowerTimeValueSCM) {
		this.slowerTimeValueSCM = slowerTimeValueSCM;
	}

	public int getSlowerTimeValueLCM() {
		return slowerTimeValueLCM;
	}

	public void setSlowerTimeValueLCM(int slowerTimeValueLCM) {
		this.slowerTimeValueLCM = slowerTimeValueLCM;
	}
}
