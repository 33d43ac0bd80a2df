/*
 * Holds one meet event as read through Gson: number, day, session, distance, stroke, race type,
 * gender code, age range, entry counts, qualifying and slower time limits per course, linked
 * events and requested swimmers. Getters tagged with FilterHelper expose values to the SexCode,
 * AgeGroup and DistanceStrokeRaceType filters, and the age getters widen open bounds for that use.
 * The race type decides individual versus relay counts and names. The six integer time limits
 * drive meetsQualification, while their string forms drive hasQualificationTimes. Identity rests
 * on eventNo and eventNumber, and getId falls back to eventNo or a random number.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.mainset.remoting.base.FilterHelper;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class MEMeetEvent extends ODObject {
    private static final long serialVersionUID = -5909196778196544192L;

    private int meetId;
    private int eventNo;
    private String eventNumber;
    private int day;
    private String round;
    private int dayOfWeek;
    private int distance;
    private int session;
    private String stroke;
    private String eventTitle;
    private String teamCharge;
    private String eventSexCode;
    private String ageGroup;
    private String course;
    private String raceType;
    private String hostCharge;
    private String qualTimeLCM;
    /**
     * Each course has a display string and an integer value for both the qualifying and the slower
     * limit. Only the integer values take part in the qualification check.
     */
    private String qualTimeSCM;
    private String qualTimesSCY;
    private int qualTimesValueSCY;
    private int qualTimeValueLCM;
    private int qualTimeValueSCM;

    private String slowerTimeLCM;
    private String slowerTimeSCM;
    private String slowerTimesSCY;
    private int slowerTimesValueSCY;
    private int slowerTimeValueLCM;
    private int slowerTimeValueSCM;

    /**
     * Gson reads this field from the "gender" key. getGender, isMen and getGenderString all use it
     * to look up a SexCode.
     */
    @SerializedName("gender")
    private String sexCode;
    private int ageLow;
    private int ageHigh;
    private int numberTeams;
    private int numberIndSwimmers;
    private int numberRelaySwimmers;
    private int numberRelays;
    private int numberSwimmers;
    private int numberUnasignedHeatLaneSwimmers;
    private int numberUnassignedHeatLaneRelays;
    private boolean hasMyKids;
    private List<String> linkedEvents;
    private List<MeetResult> meetResults;

    private boolean isRequestedBySwimmer;
    @SerializedName("requestedMembers")
    private List<Swimmer> requestedSwimmers;


    /**
     * The list fields start non-null, and round defaults to "prelim".
     */
    public MEMeetEvent() {
        setLinkedEvents(new ArrayList<String>());
        setMeetResults(new ArrayList<MeetResult>());
        setRequestedSwimmers(new ArrayList<Swimmer>());
        setRound("prelim");
    }

    public int getMeetId() {
        return meetId;
    }

    public void setMeetId(int meetId) {
        this.meetId = meetId;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getRound() {
        return round;
    }

    public void setRound(String round) {
        this.round = round;
    }

    /**
     * Clamps the stored value into 1..7 and writes it back: 0 becomes 1, 9 becomes 7.
     */
    public int getDayOfWeek() {
        if (dayOfWeek < 1) {
            dayOfWeek = 1;
        }

        if (dayOfWeek > 7) {
            dayOfWeek = 7;
        }

        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    @FilterHelper(filterClass = DistanceStrokeRaceType.class)
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getNumberIndSwimmers() {
        return numberIndSwimmers;
    }

    public int getNumberRelaySwimmers() {
        return numberRelaySwimmers;
    }

    public int getNumberRelays() {
        return numberRelays;
    }

    /**
     * Returns the relay swimmer count only when the race type is "R", in any case. Any other or
     * empty type gives the individual count.
     */
    public int getNumberSwimmers() {
        return isRelayEvent() ? numberRelaySwimmers : numberIndSwimmers;
    }

    public int getSession() {
        return session;
    }

    public void setSession(int session) {
        this.session = session;
    }

    public String getStroke() {
        return stroke;
    }

    public void setStroke(String stroke) {
        this.stroke = stroke;
    }

    public String getTeamCharge() {
        return teamCharge;
    }

    public void setTeamCharge(String teamCharge) {
        this.teamCharge = teamCharge;
    }

    public String getAgeGroup() {
        return ageGroup;
    }

    public void setAgeGroup(String ageGroup) {
        this.ageGroup = ageGroup;
    }

    /**
     * Empty when no course code is set; otherwise it returns the name MeetUtils finds for the
     * code.
     */
    public String getShortCourse() {
        if (TextUtils.isEmpty(course)) return "";
        return MeetUtils.Companion.courseByCode(course).getName();
    }

    public String getCourseCode() {
        return course;
    }

    /**
     * The course code, under the name the older screens use.
     */
    public String getCourse() {
        return course;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    /**
     * "S" maps to Strokes and "R" to Relays, in any case. Any other value, including null, empty
     * and "I", maps to Individual Medley.
     */
    public String getEventTypeName() {
        if (TextUtils.isEmpty(raceType))
            return "Individual Medley";

        if (raceType.equalsIgnoreCase("S")) {
            return "Strokes";
        } else if (raceType.equalsIgnoreCase("R")) {
            return "Relays";
        }

        return "Individual Medley";
    }

    public boolean isIndividualEvent() {
        return !TextUtils.isEmpty(raceType) && raceType.equalsIgnoreCase("I");
    }

    public boolean isRelayEvent() {
        return !TextUtils.isEmpty(raceType) && raceType.equalsIgnoreCase("R");
    }

    public String getRaceType() {
        return raceType;
    }

    public void setRaceType(String raceType) {
        this.raceType = raceType;
    }

    /**
     * Replaces a null number with "" and stores it, so callers such as equals and linkEvents can
     * compare without a null check.
     */
    public String getEventNumber() {
        if (TextUtils.isEmpty(eventNumber))
            eventNumber = "";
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
     * Looks the stored code up in CacheDataManager and returns "n/a" when no SexCode matches.
     */
    public String getGenderString() {
        SexCode sexCode = CacheDataManager.getSexCodeById(this.sexCode);
        if (sexCode == null)
            return "n/a";
        return sexCode.getGenderType();
    }

    /**
     * An age range of 0 to 0 counts as open. The filter getters below turn those zeros into wide
     * bounds.
     */
    public boolean isOpenAgeGroup() {
        return ageLow == 0 && ageHigh == 0;
    }

    public boolean isMen() {
        SexCode sexCode = CacheDataManager.getSexCodeById(this.sexCode);
        if (sexCode == null)
            return false;
        return sexCode.isMale();
    }

    @FilterHelper(filterClass = SexCode.class, type = Constants.CONDITION_TYPE.OR)
    public String getGender() {
        return sexCode;
    }

    public String getHostCharge() {
        return hostCharge;
    }

    public void setHostCharge(String hostCharge) {
        this.hostCharge = hostCharge;
    }

    public int getNumberTeams() {
        return numberTeams;
    }

    public void setNumberTeams(int numberTeams) {
        this.numberTeams = numberTeams;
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

    public int getQualTimesValueSCY() {
        return qualTimesValueSCY;
    }

    public void setQualTimesValueSCY(int qualTimesValueSCY) {
        this.qualTimesValueSCY = qualTimesValueSCY;
    }

    public int getQualTimeValueSCM() {
        return qualTimeValueSCM;
    }

    public void setQualTimeValueSCM(int qualTimeValueSCM) {
        this.qualTimeValueSCM = qualTimeValueSCM;
    }

    public int getQualTimeValueLCM() {
        return qualTimeValueLCM;
    }

    public void setQualTimeValueLCM(int qualTimeValueLCM) {
        this.qualTimeValueLCM = qualTimeValueLCM;
    }

    public int getSlowerTimesValueSCY() {
        return slowerTimesValueSCY;
    }

    public void setSlowerTimesValueSCY(int slowerTimesValueSCY) {
        this.slowerTimesValueSCY = slowerTimesValueSCY;
    }

    public int getSlowerTimeValueLCM() {
        return slowerTimeValueLCM;
    }

    public void setSlowerTimeValueLCM(int slowerTimeValueLCM) {
        this.slowerTimeValueLCM = slowerTimeValueLCM;
    }

    public int getSlowerTimeValueSCM() {
        return slowerTimeValueSCM;
    }

    public void setSlowerTimeValueSCM(int slowerTimeValueSCM) {
        this.slowerTimeValueSCM = slowerTimeValueSCM;
    }

    public String getSlowerTimesSCY() {
        return slowerTimesSCY;
    }

    public void setSlowerTimesSCY(String slowerTimesSCY) {
        this.slowerTimesSCY = slowerTimesSCY;
    }

    public String getSlowerTimeLCM() {
        return slowerTimeLCM;
    }

    public void setSlowerTimeLCM(String slowerTimeLCM) {
        this.slowerTimeLCM = slowerTimeLCM;
    }

    public String getSlowerTimeSCM() {
        return slowerTimeSCM;
    }

    public void setSlowerTimeSCM(String slowerTimeSCM) {
        this.slowerTimeSCM = slowerTimeSCM;
    }

    /**
     * An id of 0 is replaced by eventNo, and if that is also 0, by a random int. The result is
     * stored, so the id stays stable afterwards: eventNo 12 gives id 12.
     */
    @Override
    public int getId() {
        if (super.getId() == 0)
            setId(this.getEventNo());

        if (super.getId() == 0)
            setId(Utils.getRandomInt());

        return super.getId();
    }

    public List<MeetResult> getMeetResults() {
        return meetResults;
    }

    public void setMeetResults(List<MeetResult> meetResults) {
        this.meetResults = meetResults;
    }

    public String getEventSexCode() {
        return eventSexCode;
    }

    public void setEventSexCode(String eventSexCode) {
        this.eventSexCode = eventSexCode;
    }

    /**
     * A lower age of 0 becomes -10000 and a higher age of 0 becomes 10000. With ageLow 0 and
     * ageHigh 10, AgeGroup filtering sees the range -10000..10.
     */
    @FilterHelper(filterClass = AgeGroup.class, type = Constants.CONDITION_TYPE.AND)
    public int getAgeLowFilter() {
        return ageLow == 0 ? -10000 : ageLow;
    }

    public int getAgeLow() {
        return ageLow;
    }

    public void setAgeLow(int ageLow) {
        this.ageLow = ageLow;
    }

    @FilterHelper(filterClass = AgeGroup.class, type = Constants.CONDITION_TYPE.AND)
    public int getAgeHighFilter() {
        return ageHigh == 0 ? 10000 : ageHigh;
    }

    public int getAgeHigh() {
        return ageHigh;
    }

    public void setAgeHigh(int ageHigh) {
        this.ageHigh = ageHigh;
    }

    public int getNumberUnasignedHeatLaneSwimmers() {
        return numberUnasignedHeatLaneSwimmers;
    }

    public int getNumberUnassignedHeatLaneRelays() {
        return numberUnassignedHeatLaneRelays;
    }

    public boolean isHasMyKids() {
        return hasMyKids;
    }

    public void setHasMyKids(boolean hasMyKids) {
        this.hasMyKids = hasMyKids;
    }

    public void setNumberUnasignedHeatLaneSwimmers(int numberUnasignedHeatLaneSwimmers) {
        this.numberUnasignedHeatLaneSwimmers = numberUnasignedHeatLaneSwimmers;
    }

    public boolean isCombined() {
        return linkedEvents.size() > 0;
    }

    /**
     * Both checks are case-sensitive, unlike linkEvents, which compares this event's own number
     * ignoring case.
     */
    public boolean isLinkedWith(String eventNumber) {
        return linkedEvents.contains(eventNumber) || this.eventNumber.equals(eventNumber);
    }

    public List<String> getLinkedEvents() {
        return linkedEvents;
    }

    public void setLinkedEvents(List<String> linkedEvents) {
        this.linkedEvents = linkedEvents;
    }

    /**
     * Adds each number in order, skipping this event's own number (ignoring case) and numbers
     * already linked (exact match). A repeated call therefore adds nothing new.
     */
    public void linkEvents(List<String> linkedEventNumbers) {
        for (String eventNumber : linkedEventNumbers) {
            if (getEventNumber().equalsIgnoreCase(eventNumber)) continue;

            if (this.linkedEvents.contains(eventNumber)) continue;

            this.linkedEvents.add(eventNumber);
        }
    }

    /**
     * Removes one matching entry per number; numbers that aren't linked are ignored.
     */
    public void unlinkEvents(List<String> linkedEventNumbers) {
        for (String eventNumber : linkedEventNumbers) {
            linkedEvents.remove(eventNumber);
        }
    }

    public boolean isRequestedBySwimmer() {
        return isRequestedBySwimmer;
    }

    public void setRequestedBySwimmer(boolean requestedBySwimmer) {
        isRequestedBySwimmer = requestedBySwimmer;
    }

    /**
     * Creates and keeps an empty list when the field is null, so callers always get a list they
     * can add to.
     */
    public List<Swimmer> getRequestedSwimmers() {
        if (requestedSwimmers == null) {
            requestedSwimmers = new ArrayList<>();
        }

        return requestedSwimmers;
    }

    public void setRequestedSwimmers(List<Swimmer> requestedSwimmers) {
        this.requestedSwimmers = requestedSwimmers;
    }

    /**
     * True only when all six integer limits are 0, in which case meetsQualification accepts any
     * entry time.
     */
    public boolean isQualificationTimesNotFound() {
        return qualTimesValueSCY == 0 && qualTimeValueLCM == 0
                && qualTimeValueSCM == 0 && slowerTimeValueLCM == 0
                && slowerTimeValueSCM == 0 && slowerTimesValueSCY == 0;
    }

    /**
     * The course code selects the limit pair: L for LCM, S for SCM, Y for SCY. Any other code
     * keeps the full int range, so every entry above Integer.MIN_VALUE passes. A qualifying value
     * of 0 removes the upper bound. The upper bound is inclusive and the lower bound exclusive:
     * with Y, a qualifying time of 6000 and a slower time of 4500, entry 5000 passes, while 6100
     * and 4500 fail.
     */
    public boolean meetsQualification(int entryTime, String meetCourseCode) {
        if (isQualificationTimesNotFound()) return true;

        int max = Integer.MAX_VALUE;
        int min = Integer.MIN_VALUE;
        int conditionMax = max;
        int conditionMin = min;
        if (meetCourseCode.equalsIgnoreCase("L")) {
            conditionMax = qualTimeValueLCM;
            conditionMin = slowerTimeValueLCM;
        } else if (meetCourseCode.equalsIgnoreCase("S")) {
            conditionMax = qualTimeValueSCM;
            conditionMin = slowerTimeValueSCM;
        } else if (meetCourseCode.equalsIgnoreCase("Y")) {
            conditionMax = qualTimesValueSCY;
            conditionMin = slowerTimesValueSCY;
        }

        conditionMax = conditionMax != 0 ? conditionMax : max;
        return entryTime <= conditionMax && entryTime > conditionMin;
    }

    /**
     * Checks the string forms, so it can disagree with isQualificationTimesNotFound, which checks
     * the integer values.
     */
    public boolean hasQualificationTimes() {
        return !TextUtils.isEmpty(getQualTimeLCM())
                || !TextUtils.isEmpty(getQualTimesSCY())
                || !TextUtils.isEmpty(getQualTimeSCM())
                || !TextUtils.isEmpty(getSlowerTimeLCM())
                || !TextUtils.isEmpty(getSlowerTimeSCM())
                || !TextUtils.isEmpty(getSlowerTimesSCY());
    }

    /**
     * Exact, case-sensitive comparison of the raw race type strings.
     */
    public boolean isSameSwimType(MEMeetEvent event) {
        return raceType.equals(event.getRaceType());
    }

    /**
     * Different eventNo values are never equal. If either event number is non-empty, the two
     * numbers must match exactly: eventNo 3 with "3A" and "3B" is unequal. When both numbers are
     * empty, the result comes from ODObject.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof MEMeetEvent) {
            if (eventNo != ((MEMeetEvent) o).getEventNo()) return false;
            if (!TextUtils.isEmpty(getEventNumber()) || !TextUtils.isEmpty(((MEMeetEvent) o).getEventNumber()))
                return getEventNumber().equals(((MEMeetEvent) o).getEventNumber());
        }
        return super.equals(o);
    }

    /**
     * True when the stroke contains "medley" in any case.
     */
    public boolean isMedleyEvent() {
        return !TextUtils.isEmpty(stroke) && stroke.toLowerCase().contains("medley");
    }
}
