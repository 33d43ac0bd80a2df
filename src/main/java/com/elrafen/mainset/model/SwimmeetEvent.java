/*
 * One race of a swim meet: its numbers and title, course, race type, gender, stroke, distance and
 * age range, qualifying times, session and day, charges, swimmer counts and flags. Each qualifying
 * time is held twice, as display text and as an int, for the SCY, SCM and LCM courses. getName
 * shows the title, and equality is decided only by the string event number.
 */
package com.elrafen.mainset.model;

public class SwimmeetEvent extends BaseModelObject {
    /**
     * transient keeps this id out of Java serialization and out of Gson's default field mapping,
     * so after a load it is 0 until setEventId is called.
     */
    private transient int eventId = 0;
    /**
     * eventNo is a separate int from the string eventNumber; equals uses only the string.
     */
    private int eventNo;
    private String eventTitle;
    private String eventNumber;
    private String course;
    private String raceType;
    private String gender;
    private String stroke;
    private int distance;
    /**
     * ageLow and ageHight hold the age range as plain ints; the class does not check that low is
     * at most high.
     */
    private int ageLow;
    private int ageHight;
    /**
     * Each text qualifying time pairs with the int value of the same course, and each pair is set
     * on its own, so the two can disagree.
     */
    private String qualTimesSCY;
    private String qualTimeSCM;
    private String qualTimeLCM;
    private int qualTimesValueSCY;
    private int qualTimeValueSCM;
    private int qualTimeValueLCM;
    private int session;
    private int day;
    private int dayOfWeek;
    /**
     * The team charge is held as text and as an int value, while the host charge value is a
     * String.
     */
    private String teamCharge;
    private int teamChargeValue;
    private String hostCharge;
    private String hostChargeValue;
    /**
     * The two swimmer counts are stored as given and are not derived from each other.
     */
    private int numberSwimmers;
    private int numberUnasignedHeatLaneSwimmers;
    private boolean hasMyKids;
    private boolean isRequestedBySwimmer;
    /**
     * Linked event numbers as strings; the array is stored and returned as the same reference.
     */
    private String[] linkedEvents;

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public int getEventId() {
        return this.eventId;
    }

    public String getEventTitle() {
        return this.eventTitle;
    }

    /**
     * Supplies the event title as the BaseModelObject name, so a null title gives a null name.
     */
    @Override
    public String getName() {
        return getEventTitle();
    }

    /**
     * Equal only when both have the same non-null eventNumber: a null eventNumber is never equal
     * even to the same object, and eventNo, title and eventId are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this.getEventNumber() != null && obj instanceof SwimmeetEvent)
            return this.getEventNumber().equals(((SwimmeetEvent) obj).getEventNumber());

        return false;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getEventNumber() {
        return this.eventNumber;
    }

    public void setEventNumber(String eventNumber) {
        this.eventNumber = eventNumber;
    }

    public String getCourse() {
        return this.course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getRaceType() {
        return this.raceType;
    }

    public void setRaceType(String raceType) {
        this.raceType = raceType;
    }

    public String getGender() {
        return this.gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getStroke() {
        return this.stroke;
    }

    public void setStroke(String stroke) {
        this.stroke = stroke;
    }

    public String getHostCharge() {
        return this.hostCharge;
    }

    public void setHostCharge(String hostCharge) {
        this.hostCharge = hostCharge;
    }

    public String getHostChargeValue() {
        return this.hostChargeValue;
    }

    public void setHostChargeValue(String hostChargeValue) {
        this.hostChargeValue = hostChargeValue;
    }

    public String getTeamCharge() {
        return this.teamCharge;
    }

    public void setTeamCharge(String teamCharge) {
        this.teamCharge = teamCharge;
    }

    public String getQualTimesSCY() {
        return this.qualTimesSCY;
    }

    public void setQualTimesSCY(String qualTimesSCY) {
        this.qualTimesSCY = qualTimesSCY;
    }

    public String getQualTimeSCM() {
        return this.qualTimeSCM;
    }

    public void setQualTimeSCM(String qualTimeSCM) {
        this.qualTimeSCM = qualTimeSCM;
    }

    public String getQualTimeLCM() {
        return this.qualTimeLCM;
    }

    public void setQualTimeLCM(String qualTimeLCM) {
        this.qualTimeLCM = qualTimeLCM;
    }

    public int getDay() {
        return this.day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getSession() {
        return this.session;
    }

    public void setSession(int session) {
        this.session = session;
    }

    public int getDistance() {
        return this.distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getAgeLow() {
        return this.ageLow;
    }

    public void setAgeLow(int ageLow) {
        this.ageLow = ageLow;
    }

    public int getAgeHight() {
        return this.ageHight;
    }

    public void setAgeHight(int ageHight) {
        this.ageHight = ageHight;
    }

    public int getEventNo() {
        return eventNo;
    }

    public void setEventNo(int eventNo) {
        this.eventNo = eventNo;
    }

    public int getNumberSwimmers() {
        return numberSwimmers;
    }

    public void setNumberSwimmers(int numberSwimmers) {
        this.numberSwimmers = numberSwimmers;
    }

    public int getNumberUnasignedHeatLaneSwimmers() {
        return numberUnasignedHeatLaneSwimmers;
    }

    public void setNumberUnasignedHeatLaneSwimmers(int numberUnasignedHeatLaneSwimmers) {
        this.numberUnasignedHeatLaneSwimmers = numberUnasignedHeatLaneSwimmers;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public int getTeamChargeValue() {
        return teamChargeValue;
    }

    public void setTeamChargeValue(int teamChargeValue) {
        this.teamChargeValue = teamChargeValue;
    }

    public int getQualTimeValueSCM() {
        return qualTimeValueSCM;
    }

    public void setQualTimeValueSCM(int qualTimeValueSCM) {
        this.qualTimeValueSCM = qualTimeValueSCM;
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

    public boolean isHasMyKids() {
        return hasMyKids;
    }

    public void setHasMyKids(boolean hasMyKids) {
        this.hasMyKids = hasMyKids;
    }

    public boolean isRequestedBySwimmer() {
        return isRequestedBySwimmer;
    }

    public void setRequestedBySwimmer(boolean requestedBySwimmer) {
        isRequestedBySwimmer = requestedBySwimmer;
    }

    public String[] getLinkedEvents() {
        return linkedEvents;
    }

    public void setLinkedEvents(String[] linkedEvents) {
        this.linkedEvents = linkedEvents;
    }
}
