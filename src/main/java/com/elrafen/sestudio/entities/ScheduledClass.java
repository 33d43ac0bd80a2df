/*
 * Holds the data of one scheduled class for transfer and display: program and sub-program labels,
 * session, location and map, age limits, registration windows, fees and account ids,
 * card-processing options, waiver flags and counts, plus per-slot detail. Most members are plain
 * get/set pairs with no checks, so each value is stored and returned exactly as given, and lists
 * and dates are kept by reference. Data nests downward: a ScheduledClass owns a list of Slot, each
 * Slot maps string keys to SchedByWeekdayName entries, and each entry holds its own instructor ids
 * and names. Slot.updateInstructorsInfo rebuilds a slot's instructor lists from that map, so it
 * must run after the map is filled. getSlotFromId needs setSlots to have been called first, and
 * member ids are collected lazily through addMemberId.
 */
package com.elrafen.sestudio.entities;

import com.elrafen.ondeck.entities.ODObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Implements Serializable without declaring a serialVersionUID, so the JVM computes one from the
 * class structure; adding, removing or retyping a field changes that value, and instances written
 * before the change then fail to deserialize.
 */
public class ScheduledClass extends ODObject implements Serializable {
    private String title;
    private String description;
    /**
     * Date is mutable, and the getters return the stored instance itself, so a caller that changes
     * the returned Date also changes this object.
     */
    private Date dateStart;
    private Date dateEnd;
    /**
     * Kept only as a number; nothing in this class sorts classes or slots by it.
     */
    private int displayOrder;
    private int duration;

    /**
     * Program, sub-program, session, curriculum and location are held flat as id and name pairs
     * rather than as objects. No code here ties an id to its name, so each setter updates one side
     * alone and the caller keeps each pair consistent.
     */
    private int progId;
    private String progName;
    private String progTitle;
    private String progSubTitle;
    /**
     * Colour values are plain strings stored as given; their format is not checked here.
     */
    private String progTitleBkgColor;
    private String progTitleColor;
    private String progDescr;
    private String thumbnailFilePath;

    private int subProgId;
    private String subProgName;
    private String subProgTitle;
    private String subProgDescr;

    private int sessionId;
    private String sessionName;
    private int currId;
    private String currName;

    private int lessonLocId;
    private String lessonLocName;

    /**
     * Map link, map id, map name and pzone id are independent fields; setting one never updates
     * the others.
     */
    private String googleMapLink;
    private int mapId;
    private String mapName;
    private int pzoneId;


    /**
     * This class defines no codes for status, ageUnit or allowedGender, so their meaning rests
     * entirely with the code that sets them.
     */
    private int status;
    private Date dateAgeUp;
    /**
     * No check keeps ageLow at or below ageHi; both are stored as given, whatever order they
     * arrive in.
     */
    private int ageLow;
    private int ageHi;
    private int ageUnit;
    private String ageText;
    private String timezoneId;

    /**
     * These class-level slot totals are stored values, not sums over the slots list, so they stay
     * unchanged when slots are added or altered until a setter is called.
     */
    private int totalSlotRegister;
    private int totalSlotLimit;
    private int regSlot;

    /**
     * Stored counts supplied by the caller; nothing in this class derives them from slots or
     * member ids.
     */
    private int totalRegisters;
    private int totalSkills;

    /**
     * Boolean fields named isX have accessors named getX and setX (for example getWaitlist and
     * setWaitlist), so under JavaBeans conventions the property name is "waitlist", not
     * "isWaitlist".
     */
    private boolean isWaitlist; // allow waitlisting?
    private boolean isChargeMonthly; // can monthly?
    private String chargeMontlyInfo;
    private boolean isPastClass;

    /**
     * Fee-related fields mix types: classFee and feeClassAmount are double, while familyRegFee,
     * studentRegFee, proratedFee and revenue are int. A fractional amount fits an int field only
     * through a cast, which truncates; for example, (int) 12.75 stores 12.
     */
    private double classFee;
    private boolean isProrate;
    private boolean isProrateNoClassDays;
    private int familyRegFee;

    private int studentRegFee;
    private int proratedFee; //proratedClassFee is in slot

    /**
     * The card-processing switches are independent booleans, and no code in this class computes a
     * fee from them or from the percentage.
     */
    private boolean enableCCProcessingFee;
    private int ccProcessingFeeCoaId;
    private String ccProcessingFeeCoaName;
    private boolean enableCCProcessingFlatFeePerTrans;
    /**
     * Held as a float, so decimal percentages are approximated; 2.9f widened to double reads
     * 2.9000000953674316, which matters if it is compared for equality or multiplied into money.
     */
    private float ccProcessingPercentagePerTrans;
    private boolean enableCCProcessingPercentagePerTrans;

    private double feeClassAmount;
    private boolean showOpenSlot;
    /**
     * Searched by getSlotFromId; it stays null until setSlots is called, and getSlots hands back
     * the same list instance, not a copy.
     */
    private List<Slot> slots;
    /**
     * Kept only as a list of dates; neither prorate flag is applied to it anywhere in this class.
     */
    private List<Date> noClassDays;
    private Date date4See; // show this class to member after date4See
    /**
     * Each registration window is a separate pair of dates; no code here checks that a start comes
     * before its end or that the windows fit inside dateStart and dateEnd.
     */
    private Date date4Register; // open registration date
    private Date date4NewEnd;
    private Date date4RegisterEnd;
    private boolean open4Register;
    /**
     * A plain number with no bound applied here, and not checked against isWaitlist.
     */
    private int maxWait;
    private boolean admitNewMember;
    private boolean admitReturningMember;// alow next returning enrollment
    private int revenue;
    private List<String> instructorNames;
    private Date date4New; // open 4 new member
    private Date date4Return; // open 4 returning member
    private Date date4ReturnEnd;

    /**
     * Account ids for the family, student and class fees are stored separately from the amounts
     * they go with; changing an amount leaves its id untouched.
     */
    private int familyRegCoaId;
    private int studentRegCoaId;
    private int feeClassCoaId;
    /**
     * The makeup count and its monthly-reset flag are stored together but not linked; this class
     * never resets or decrements makeups.
     */
    private int makeups;
    private boolean resetMakeupMonthly;

    private boolean allowRegisterCall;
    private String registerCallText;
    private String registerCallBgcolor;
    private boolean editable;
    private boolean deletable;
    /**
     * The five waiver switches are separate booleans, not a list, so supporting another waiver
     * means adding a field and its accessors.
     */
    private boolean enableWaiver1;
    private boolean enableWaiver2;
    private boolean enableWaiver3;
    private boolean enableWaiver4;
    private boolean enableWaiver5;

    private boolean enableAnnualRegAccount;
    private boolean enableAnnualRegStudent;
    private boolean hasRegister;
    private boolean hasAttendance;

    /**
     * The earliest and latest taken dates are stored as supplied; no code here derives them from
     * slots or attendance.
     */
    private Date minTakenDate;
    private Date maxTakenDate;
    private int allowedGender;

    /**
     * At class level, days offered is a list of integers; Slot holds its own int daysOffered and
     * its own timesOffered, and nothing here keeps the two levels in step.
     */
    private List<Integer> timesOffered;
    private String daysOfferedExplain;
    private List<Integer> daysOffered;
    /**
     * Stays null until the first addMemberId call, and there is no setter, so that method is the
     * only way to fill it.
     */
    private List<Integer> _memberIds;
    /**
     * Returns null when no id has been added yet, otherwise the live list, so changes to the
     * returned list change this object.
     */
    public List<Integer> getMemberIds(){
        return _memberIds;
    }
    /**
     * Appends without checking for repeats, so adding id 7 twice leaves [7, 7]; the int is
     * autoboxed to Integer.
     */
    public void addMemberId(int id){
        // Creates the list on first use, so a caller never has to initialise it before adding.
        if(_memberIds==null){
            _memberIds = new ArrayList<>();
        }
        _memberIds.add(id);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getDateStart() {
        return dateStart;
    }

    public void setDateStart(Date dateStart) {
        this.dateStart = dateStart;
    }

    public Date getDateEnd() {
        return dateEnd;
    }

    public void setDateEnd(Date dateEnd) {
        this.dateEnd = dateEnd;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getProgId() {
        return progId;
    }

    public void setProgId(int progId) {
        this.progId = progId;
    }

    public String getProgName() {
        return progName;
    }

    public void setProgName(String progName) {
        this.progName = progName;
    }

    public String getProgTitle() {
        return progTitle;
    }

    public void setProgTitle(String progTitle) {
        this.progTitle = progTitle;
    }

    public String getProgSubTitle() {
        return progSubTitle;
    }

    public void setProgSubTitle(String progSubTitle) {
        this.progSubTitle = progSubTitle;
    }

    public String getProgTitleBkgColor() {
        return progTitleBkgColor;
    }

    public void setProgTitleBkgColor(String progTitleBkgColor) {
        this.progTitleBkgColor = progTitleBkgColor;
    }

    public String getProgTitleColor() {
        return progTitleColor;
    }

    public void setProgTitleColor(String progTitleColor) {
        this.progTitleColor = progTitleColor;
    }

    public String getProgDescr() {
        return progDescr;
    }

    public void setProgDescr(String progDescr) {
        this.progDescr = progDescr;
    }

    public int getSubProgId() {
        return subProgId;
    }

    public void setSubProgId(int subProgId) {
        this.subProgId = subProgId;
    }

    public String getSubProgName() {
        return subProgName;
    }

    public void setSubProgName(String subProgName) {
        this.subProgName = subProgName;
    }

    public String getSubProgTitle() {
        return subProgTitle;
    }

    public void setSubProgTitle(String subProgTitle) {
        this.subProgTitle = subProgTitle;
    }

    public String getSubProgDescr() {
        return subProgDescr;
    }

    public void setSubProgDescr(String subProgDescr) {
        this.subProgDescr = subProgDescr;
    }

    public int getCurrId() {
        return currId;
    }

    public void setCurrId(int currId) {
        this.currId = currId;
    }

    public String getCurrName() {
        return currName;
    }

    public void setCurrName(String currName) {
        this.currName = currName;
    }

    public int getLessonLocId() {
        return lessonLocId;
    }

    public void setLessonLocId(int lessonLocId) {
        this.lessonLocId = lessonLocId;
    }

    public String getLessonLocName() {
        return lessonLocName;
    }

    public void setLessonLocName(String lessonLocName) {
        this.lessonLocName = lessonLocName;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public int getMapId() {
        return mapId;
    }

    public void setMapId(int mapId) {
        this.mapId = mapId;
    }

    public String getMapName() {
        return mapName;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public int getPzoneId() {
        return pzoneId;
    }

    public void setPzoneId(int pzoneId) {
        this.pzoneId = pzoneId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Date getDateAgeUp() {
        return dateAgeUp;
    }

    public void setDateAgeUp(Date dateAgeUp) {
        this.dateAgeUp = dateAgeUp;
    }

    public int getAgeLow() {
        return ageLow;
    }

    public void setAgeLow(int ageLow) {
        this.ageLow = ageLow;
    }

    public int getAgeHi() {
        return ageHi;
    }

    public void setAgeHi(int ageHi) {
        this.ageHi = ageHi;
    }

    public int getAgeUnit() {
        return ageUnit;
    }

    public void setAgeUnit(int ageUnit) {
        this.ageUnit = ageUnit;
    }

    public String getAgeText() {
        return ageText;
    }

    public void setAgeText(String ageText) {
        this.ageText = ageText;
    }

    public String getChargeMontlyInfo() {
        return chargeMontlyInfo;
    }

    public void setChargeMontlyInfo(String chargeMontlyInfo) {
        this.chargeMontlyInfo = chargeMontlyInfo;
    }

    public int getFamilyRegFee() {
        return familyRegFee;
    }

    public void setFamilyRegFee(int familyRegFee) {
        this.familyRegFee = familyRegFee;
    }

    public int getStudentRegFee() {
        return studentRegFee;
    }

    public void setStudentRegFee(int studentRegFee) {
        this.studentRegFee = studentRegFee;
    }

    public double getClassFee() {
        return classFee;
    }

    public void setClassFee(double classFee) {
        this.classFee = classFee;
    }

    public int getProratedFee() {
        return proratedFee;
    }

    public void setProratedFee(int proratedFee) {
        this.proratedFee = proratedFee;
    }

    /**
     * Only reports the flag; showing open slots is decided by the code that reads it.
     */
    public boolean getShowOpenSlot() {
        return showOpenSlot;
    }

    public void setShowOpenSlot(boolean showOpenSlot) {
        this.showOpenSlot = showOpenSlot;
    }

    public List<Slot> getSlots() {
        return slots;
    }

    public void setSlots(List<Slot> slots) {
        this.slots = slots;
    }

    /**
     * Linear scan that matches on each Slot's slot number, not on its id field. It returns the
     * first match, so with slot numbers [1, 2, 2] a lookup of 2 gives the first of the two; it
     * returns null when nothing matches. setSlots must run first, since iterating a null list
     * throws NullPointerException.
     */
    public Slot getSlotFromId(int id)
    {
        for(Slot slot : this.slots)
        {
            // Reads Slot's private field directly, which Java allows because Slot is nested inside
            // this class.
            if (slot.slot == id)
                return slot;
        }
        // Reached when no slot number matches, so callers must handle a null result.
        return null;
    }

    public List<Integer> getTimesOffered() {
        return timesOffered;
    }

    public void setTimesOffered(List<Integer> timesOffered) {
        this.timesOffered = timesOffered;
    }

    public List<Date> getNoClassDays() {
        return noClassDays;
    }

    public void setNoClassDays(List<Date> noClassDays) {
        this.noClassDays = noClassDays;
    }

    public Date getDate4See() {
        return date4See;
    }

    public void setDate4See(Date date4See) {
        this.date4See = date4See;
    }

    public Date getDate4Register() {
        return date4Register;
    }

    public void setDate4Register(Date date4Register) {
        this.date4Register = date4Register;
    }

    public Date getDate4RegisterEnd() {
        return date4RegisterEnd;
    }

    public void setDate4RegisterEnd(Date date4RegisterEnd) {
        this.date4RegisterEnd = date4RegisterEnd;
    }

    public boolean getOpen4Register() {
        return open4Register;
    }

    public void setOpen4Register(boolean open4Register) {
        this.open4Register = open4Register;
    }

    public int getMaxWait() {
        return maxWait;
    }

    public void setMaxWait(int maxWait) {
        this.maxWait = maxWait;
    }

    public boolean getAdmitNewMember() {
        return admitNewMember;
    }

    public void setAdmitNewMember(boolean admitNewMember) {
        this.admitNewMember = admitNewMember;
    }

    public boolean getAdmitReturningMember() {
        return admitReturningMember;
    }

    public void setAdmitReturningMember(boolean admitReturningMember) {
        this.admitReturningMember = admitReturningMember;
    }

    public int getRevenue() {
        return revenue;
    }

    public void setRevenue(int revenue) {
        this.revenue = revenue;
    }

    public String getThumbnailFilePath() {
        return thumbnailFilePath;
    }

    public void setThumbnailFilePath(String thumbnailFilePath) {
        this.thumbnailFilePath = thumbnailFilePath;
    }

    public List<String> getInstructorNames() {
        return instructorNames;
    }

    public void setInstructorNames(List<String> instructorNames) {
        this.instructorNames = instructorNames;
    }

    public int getTotalSlotRegister() {
        return totalSlotRegister;
    }

    public void setTotalSlotRegister(int totalSlotRegister) {
        this.totalSlotRegister = totalSlotRegister;
    }

    public int getTotalSlotLimit() {
        return totalSlotLimit;
    }

    public void setTotalSlotLimit(int totalSlotLimit) {
        this.totalSlotLimit = totalSlotLimit;
    }

    public int getRegSlot() {
        return regSlot;
    }

    public void setRegSlot(int regSlot) {
        this.regSlot = regSlot;
    }

    public int getTotalRegisters() {
        return totalRegisters;
    }

    public void setTotalRegisters(int totalRegisters) {
        this.totalRegisters = totalRegisters;
    }

    /**
     * Keeps the getX naming used for the other boolean flags rather than isX.
     */
    public boolean getWaitlist() {
        return isWaitlist;
    }

    public void setWaitlist(boolean waitlist) {
        isWaitlist = waitlist;
    }

    public boolean getChargeMonthly() {
        return isChargeMonthly;
    }

    public void setChargeMonthly(boolean chargeMonthly) {
        isChargeMonthly = chargeMonthly;
    }

    /**
     * A regular instance field like the others, even though it is declared among the methods; it
     * is serialized the same way.
     */
    private boolean isInsuranceRequired;

    public boolean getInsuranceRequired() {
        return isInsuranceRequired;
    }

    public void setInsuranceRequired(boolean insuranceRequired) {
        isInsuranceRequired = insuranceRequired;
    }

    public Date getDate4New() {
        return date4New;
    }

    public void setDate4New(Date date4New) {
        this.date4New = date4New;
    }

    public Date getDate4NewEnd() {
        return date4NewEnd;
    }

    public void setDate4NewEnd(Date date4NewEnd) {
        this.date4NewEnd = date4NewEnd;
    }

    public Date getDate4Return() {
        return date4Return;
    }

    public void setDate4Return(Date date4Return) {
        this.date4Return = date4Return;
    }

    public Date getDate4ReturnEnd() {
        return date4ReturnEnd;
    }

    public void setDate4ReturnEnd(Date date4ReturnEnd) {
        this.date4ReturnEnd = date4ReturnEnd;
    }

    public int getFamilyRegCoaId() {
        return familyRegCoaId;
    }

    public void setFamilyRegCoaId(int familyRegCoaId) {
        this.familyRegCoaId = familyRegCoaId;
    }

    public int getStudentRegCoaId() {
        return studentRegCoaId;
    }

    public void setStudentRegCoaId(int studentRegCoaId) {
        this.studentRegCoaId = studentRegCoaId;
    }

    public int getFeeClassCoaId() {
        return feeClassCoaId;
    }

    public void setFeeClassCoaId(int feeClassCoaId) {
        this.feeClassCoaId = feeClassCoaId;
    }

    public double getFeeClassAmount() {
        return feeClassAmount;
    }

    public void setFeeClassAmount(double feeClassAmount) {
        this.feeClassAmount = feeClassAmount;
    }

    /**
     * The two prorate switches are only stored; no prorating is calculated in this class.
     */
    public boolean getProrate() {
        return isProrate;
    }

    public void setProrate(boolean prorate) {
        isProrate = prorate;
    }

    public boolean getProrateNoClassDays() {
        return isProrateNoClassDays;
    }

    public void setProrateNoClassDays(boolean prorateNoClassDays) {
        isProrateNoClassDays = prorateNoClassDays;
    }

    public boolean getEnableCCProcessingFee() {
        return enableCCProcessingFee;
    }

    public void setEnableCCProcessingFee(boolean enableCCProcessingFee) {
        this.enableCCProcessingFee = enableCCProcessingFee;
    }

    public int getCcProcessingFeeCoaId() {
        return ccProcessingFeeCoaId;
    }

    public void setCcProcessingFeeCoaId(int ccProcessingFeeCoaId) {
        this.ccProcessingFeeCoaId = ccProcessingFeeCoaId;
    }

    public String getCcProcessingFeeCoaName() {
        return ccProcessingFeeCoaName;
    }

    public void setCcProcessingFeeCoaName(String ccProcessingFeeCoaName) {
        this.ccProcessingFeeCoaName = ccProcessingFeeCoaName;
    }

    public boolean getEnableCCProcessingFlatFeePerTrans() {
        return enableCCProcessingFlatFeePerTrans;
    }

    public void setEnableCCProcessingFlatFeePerTrans(boolean enableCCProcessingFlatFeePerTrans) {
        this.enableCCProcessingFlatFeePerTrans = enableCCProcessingFlatFeePerTrans;
    }

    public float getCcProcessingPercentagePerTrans() {
        return ccProcessingPercentagePerTrans;
    }

    public void setCcProcessingPercentagePerTrans(float ccProcessingPercentagePerTrans) {
        this.ccProcessingPercentagePerTrans = ccProcessingPercentagePerTrans;
    }

    public boolean getEnableCCProcessingPercentagePerTrans() {
        return enableCCProcessingPercentagePerTrans;
    }

    public void setEnableCCProcessingPercentagePerTrans(boolean enableCCProcessingPercentagePerTrans) {
        this.enableCCProcessingPercentagePerTrans = enableCCProcessingPercentagePerTrans;
    }

    public int getMakeups() {
        return makeups;
    }

    public void setMakeups(int makeups) {
        this.makeups = makeups;
    }

    public boolean getAllowRegisterCall() {
        return allowRegisterCall;
    }

    public void setAllowRegisterCall(boolean allowRegisterCall) {
        this.allowRegisterCall = allowRegisterCall;
    }

    public String getRegisterCallText() {
        return registerCallText;
    }

    public void setRegisterCallText(String registerCallText) {
        this.registerCallText = registerCallText;
    }

    public String getRegisterCallBgcolor() {
        return registerCallBgcolor;
    }

    public void setRegisterCallBgcolor(String registerCallBgcolor) {
        this.registerCallBgcolor = registerCallBgcolor;
    }

    public boolean getEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean getDeletable() {
        return deletable;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public boolean getEnableWaiver1() {
        return enableWaiver1;
    }

    public void setEnableWaiver1(boolean enableWaiver1) {
        this.enableWaiver1 = enableWaiver1;
    }

    public boolean getEnableWaiver2() {
        return enableWaiver2;
    }

    public void setEnableWaiver2(boolean enableWaiver2) {
        this.enableWaiver2 = enableWaiver2;
    }

    public boolean getEnableWaiver3() {
        return enableWaiver3;
    }

    public void setEnableWaiver3(boolean enableWaiver3) {
        this.enableWaiver3 = enableWaiver3;
    }

    public boolean getEnableWaiver4() {
        return enableWaiver4;
    }

    public void setEnableWaiver4(boolean enableWaiver4) {
        this.enableWaiver4 = enableWaiver4;
    }

    public boolean getEnableWaiver5() {
        return enableWaiver5;
    }

    public void setEnableWaiver5(boolean enableWaiver5) {
        this.enableWaiver5 = enableWaiver5;
    }

    public boolean getResetMakeupMonthly() {
        return resetMakeupMonthly;
    }

    public void setResetMakeupMonthly(boolean resetMakeupMonthly) {
        this.resetMakeupMonthly = resetMakeupMonthly;
    }

    public String getGoogleMapLink() {
        return googleMapLink;
    }

    public void setGoogleMapLink(String googleMapLink) {
        this.googleMapLink = googleMapLink;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public boolean getEnableAnnualRegAccount() {
        return enableAnnualRegAccount;
    }

    public void setEnableAnnualRegAccount(boolean enableAnnualRegAccount) {
        this.enableAnnualRegAccount = enableAnnualRegAccount;
    }

    public boolean getEnableAnnualRegStudent() {
        return enableAnnualRegStudent;
    }

    public void setEnableAnnualRegStudent(boolean enableAnnualRegStudent) {
        this.enableAnnualRegStudent = enableAnnualRegStudent;
    }

    public boolean getHasRegister() {
        return hasRegister;
    }

    public void setHasRegister(boolean hasRegister) {
        this.hasRegister = hasRegister;
    }


    public boolean getHasAttendance() {
        return hasAttendance;
    }

    public void setHasAttendance(boolean hasAttendance) {
        this.hasAttendance = hasAttendance;
    }

    public Date getMinTakenDate() {
        return minTakenDate;
    }

    public void setMinTakenDate(Date minTakenDate) {
        this.minTakenDate = minTakenDate;
    }

    public Date getMaxTakenDate() {
        return maxTakenDate;
    }

    public void setMaxTakenDate(Date maxTakenDate) {
        this.maxTakenDate = maxTakenDate;
    }

    public int getTotalSkills() {
        return totalSkills;
    }

    public void setTotalSkills(int totalSkills) {
        this.totalSkills = totalSkills;
    }

    public int getAllowedGender() {
        return allowedGender;
    }

    public void setAllowedGender(int allowedGender) {
        this.allowedGender = allowedGender;
    }

    public boolean getPastClass() {
        return isPastClass;
    }

    public void setPastClass(boolean pastClass) {
        isPastClass = pastClass;
    }

    public String getDaysOfferedExplain() {
        return daysOfferedExplain;
    }

    public void setDaysOfferedExplain(String daysOfferedExplain) {
        this.daysOfferedExplain = daysOfferedExplain;
    }

    public List<Integer> getDaysOffered() {
        return daysOffered;
    }

    public void setDaysOffered(List<Integer> daysOffered) {
        this.daysOffered = daysOffered;
    }

    /**
     * A static nested class, so a Slot holds no reference to a ScheduledClass and can be created
     * on its own. Its schedule map, however, holds SchedByWeekdayName instances, and each of those
     * does keep a reference to an enclosing ScheduledClass.
     */
    public static class Slot implements Serializable {
        /**
         * There is no setter, and getListMemberId creates the list on first read, so callers add
         * member ids through that getter.
         */
        private List<Integer> listMemberId;
        /**
         * Unlike the outer getMemberIds, this getter never returns null: it creates an empty list
         * on first call and then returns that same live list each time.
         */
        public List<Integer> getListMemberId(){
            if(listMemberId==null){
                listMemberId = new ArrayList<>();
            }
            return listMemberId;
        }
        /**
         * A slot carries two int identifiers: id, and slot, which is the one getSlotFromId matches
         * on.
         */
        private int id;
        private int slot;
        /**
         * maxLimit, slotOpen and slotRegister are stored counts; none is computed from another or
         * from listMemberId, so the caller keeps them consistent.
         */
        private int maxLimit;
        private int slotOpen;
        private int slotOrder;
        private int displayOrder;
        private int slotRegister;
        private boolean editable;
        private boolean deletable;
        private boolean isMemberRegistered;
        private boolean isWaiting;
        private int proratedClassFee;
        /**
         * A single int here, while the class-level daysOffered is a list of integers; the two are
         * not converted between by this code.
         */
        private int daysOffered;
        private List<Integer> timesOffered;
        /**
         * A HashMap, so iterating its values follows no weekday or insertion order;
         * updateInstructorsInfo inherits that order.
         */
        private HashMap<String, SchedByWeekdayName> schedByWeekdayName;
        /**
         * instructorIds and instructorNames are parallel lists matched by index, and
         * updateInstructorsInfo replaces both together.
         */
        private List<Integer> instructorIds;
        private List<String> instructorNames;
        private int remainingClasses;
        private boolean hasRegister;
        private boolean hasAttendance;
        private boolean showable;
        private List<String> slotTimes;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSlot() {
            return slot;
        }

        public void setSlot(int slot) {
            this.slot = slot;
        }

        public int getMaxLimit() {
            return maxLimit;
        }

        public void setMaxLimit(int maxLimit) {
            this.maxLimit = maxLimit;
        }

        public int getSlotOpen() {
            return slotOpen;
        }

        public void setSlotOpen(int slotOpen) {
            this.slotOpen = slotOpen;
        }

        public int getSlotOrder() {
            return slotOrder;
        }

        public void setSlotOrder(int slotOrder) {
            this.slotOrder = slotOrder;
        }

        public int getDisplayOrder() {
            return displayOrder;
        }

        public void setDisplayOrder(int displayOrder) {
            this.displayOrder = displayOrder;
        }

        public int getSlotRegister() {
            return slotRegister;
        }

        public void setSlotRegister(int slotRegister) {
            this.slotRegister = slotRegister;
        }

        public boolean getEditable() {
            return editable;
        }

        public void setEditable(boolean editable) {
            this.editable = editable;
        }

        public boolean getDeletable() {
            return deletable;
        }

        public void setDeletable(boolean deletable) {
            this.deletable = deletable;
        }

        public boolean getMemberRegistered() {
            return isMemberRegistered;
        }

        public void setMemberRegistered(boolean memberRegistered) {
            isMemberRegistered = memberRegistered;
        }

        public boolean getWaiting() {
            return isWaiting;
        }

        public void setWaiting(boolean waiting) {
            isWaiting = waiting;
        }

        /**
         * Returns the live map, so entries added by the caller are seen by the next
         * updateInstructorsInfo call.
         */
        public HashMap<String, SchedByWeekdayName> getSchedByWeekdayName() {
            return schedByWeekdayName;
        }

        public void setSchedByWeekdayName(HashMap<String, SchedByWeekdayName> schedByWeekdayName) {
            this.schedByWeekdayName = schedByWeekdayName;
        }

        public int getRemainingClasses() {
            return remainingClasses;
        }

        public void setRemainingClasses(int remainingClasses) {
            this.remainingClasses = remainingClasses;
        }

        public boolean getHasRegister() {
            return hasRegister;
        }

        public void setHasRegister(boolean hasRegister) {
            this.hasRegister = hasRegister;
        }

        public boolean getHasAttendance() {
            return hasAttendance;
        }

        public void setHasAttendance(boolean hasAttendance) {
            this.hasAttendance = hasAttendance;
        }

        public List<String> getInstructorNames() {
            return instructorNames;
        }

        public void setInstructorNames(List<String> instructorNames) {
            this.instructorNames = instructorNames;
        }

        public boolean getShowable() {
            return showable;
        }

        public void setShowable(boolean showable) {
            this.showable = showable;
        }

        public List<String> getSlotTimes() {
            return slotTimes;
        }

        public void setSlotTimes(List<String> slotTimes) {
            this.slotTimes = slotTimes;
        }

        public int getDaysOffered() {
            return daysOffered;
        }

        public void setDaysOffered(int daysOffered) {
            this.daysOffered = daysOffered;
        }

        public List<Integer> getTimesOffered() {
            return timesOffered;
        }

        public void setTimesOffered(List<Integer> timesOffered) {
            this.timesOffered = timesOffered;
        }

        public List<Integer> getInstructorIds() {
            return instructorIds;
        }

        public void setInstructorIds(List<Integer> instructorIds) {
            this.instructorIds = instructorIds;
        }

        /**
         * Built from slotOrder, not from slot or id; a slot with slotOrder 3 is named "Reg Slot
         * 3".
         */
        public String getSlotName() {
            StringBuilder builder = new StringBuilder();
            builder.append("Reg Slot").append(" ").append(this.slotOrder);
            return builder.toString();
        }

        // Collects the distinct instructors of all weekday schedules into this slot
        public void updateInstructorsInfo()
        {
            // Fresh lists are built on each call, so the result never keeps instructors from an
            // earlier run; the local instructorIds hides the field of the same name.
            // schedByWeekdayName and every entry's id and name lists must be non-null, or this
            // throws NullPointerException.
            List<String> instructors = new ArrayList<>();
            List<Integer> instructorIds = new ArrayList<>();
            // Visits entries in HashMap order, so the order of the resulting instructors can
            // differ from the weekday order.
            for(SchedByWeekdayName byWeekdayName : schedByWeekdayName.values())
            {
                List<String> names = byWeekdayName.getInstructorNames();
                List<Integer> ids = byWeekdayName.getInstructorIds();
                // Only indexes present in both lists are read, so count becomes the smaller size;
                // with ids [3, 5, 9] and names [Ann, Bo], count is 2 and id 9 is skipped.
                int count = ids.size();
                if(ids.size() != names.size())
                    count = ids.size() < names.size() ? ids.size(): names.size();
                for(int i = 0; i < count; i++)
                {
                    Integer id = ids.get(i);
                    // Duplicates are detected by id only, using a linear contains, and the first
                    // name seen for an id is kept. If one schedule lists id 5 as Bo and a later
                    // one lists id 5 as Bob, the result keeps Bo.
                    if(instructorIds.contains(id))
                        continue;
                    instructorIds.add(id);
                    instructors.add(names.get(i));
                }
            }
            // Both setters run after the loop, so the two lists stay the same length and aligned
            // by index, and they replace whatever the slot held before.
            setInstructorNames(instructors);
            setInstructorIds(instructorIds);
        }
    }

    /**
     * An inner (non-static) class, so each instance must be created through an enclosing
     * ScheduledClass, as outer.new SchedByWeekdayName(), and holds a hidden reference to it.
     * Serializing a Slot's map therefore also writes that enclosing ScheduledClass.
     */
    public class SchedByWeekdayName implements Serializable{
        private int id;
        /**
         * weekday, weekdayName and classWeekday are three separate fields; nothing here derives
         * one from another.
         */
        private int weekday;
        private String weekdayName;
        private int classWeekday;
        private int duration;
        /**
         * startMin and startTime are stored independently, with no conversion between them in this
         * class, so a caller changing one must set the other as well.
         */
        private int startMin;
        private String startTime;
        /**
         * The Instructor objects are kept apart from instructorIds and instructorNames;
         * updateInstructorsInfo reads only the id and name lists, so filling this list alone
         * leaves the slot's instructors empty.
         */
        private List<Instructor> instructors;
        /**
         * Must line up by index with instructorNames for updateInstructorsInfo to pair them
         * correctly; entries beyond the shorter of the two lists are ignored there.
         */
        private List<Integer> instructorIds;
        private boolean editable;
        private boolean deletable;
        private boolean showable;
        private boolean hasRegister;
        private boolean hasAttendance;
        private List<String> instructorNames;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getWeekday() {
            return weekday;
        }

        public void setWeekday(int weekday) {
            this.weekday = weekday;
        }

        public String getWeekdayName() {
            return weekdayName;
        }

        public void setWeekdayName(String weekdayName) {
            this.weekdayName = weekdayName;
        }

        public int getClassWeekday() {
            return classWeekday;
        }

        public void setClassWeekday(int classWeekday) {
            this.classWeekday = classWeekday;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getStartMin() {
            return startMin;
        }

        public void setStartMin(int startMin) {
            this.startMin = startMin;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public List<Instructor> getInstructors() {
            return instructors;
        }

        public void setInstructors(List<Instructor> instructors) {
            this.instructors = instructors;
        }

        public List<Integer> getInstructorIds() {
            return instructorIds;
        }

        public void setInstructorIds(List<Integer> instructorIds) {
            this.instructorIds = instructorIds;
        }

        public boolean getEditable() {
            return editable;
        }

        public void setEditable(boolean editable) {
            this.editable = editable;
        }

        public boolean getDeletable() {
            return deletable;
        }

        public void setDeletable(boolean deletable) {
            this.deletable = deletable;
        }

        public boolean getShowable() {
            return showable;
        }

        public void setShowable(boolean showable) {
            this.showable = showable;
        }

        public boolean getHasRegister() {
            return hasRegister;
        }

        public void setHasRegister(boolean hasRegister) {
            this.hasRegister = hasRegister;
        }

        public boolean getHasAttendance() {
            return hasAttendance;
        }

        public void setHasAttendance(boolean hasAttendance) {
            this.hasAttendance = hasAttendance;
        }

        public List<String> getInstructorNames() {
            return instructorNames;
        }

        public void setInstructorNames(List<String> instructorNames) {
            this.instructorNames = instructorNames;
        }

    }
    /**
     * A private inner class, so only code inside ScheduledClass can name this type, and each
     * instance holds a reference to the ScheduledClass that created it.
     */
    private class Instructor extends BaseInstructor{
        /**
         * Holds both its own instructor id and a class id; neither is checked against the
         * enclosing ScheduledClass.
         */
        private int instructorId;
        private int classId;
        private String bio;
        private String fullName;
        private int coachType;
        /**
         * The SMS and email validity flags are stored as set; no contact data is checked in this
         * class.
         */
        private boolean hasValidSms;
        private boolean hasValidEmail;
        private int adminType;

        public int getAdminType() {
            return adminType;
        }

        public void setAdminType(int adminType) {
            this.adminType = adminType;
        }

        public int getCoachType() {
            return coachType;
        }

        public void setCoachType(int coachType) {
            this.coachType = coachType;
        }


        public boolean getHasValidSms() {
            return hasValidSms;
        }

        public void setHasValidSms(boolean hasValidSms) {
            this.hasValidSms = hasValidSms;
        }

        public boolean getHasValidEmail() {
            return hasValidEmail;
        }

        public void setHasValidEmail(boolean hasValidEmail) {
            this.hasValidEmail = hasValidEmail;
        }

        public int getInstructorId() {
            return instructorId;
        }

        public void setInstructorId(int instructorId) {
            this.instructorId = instructorId;
        }

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public String getBio() {
            return bio;
        }

        public void setBio(String bio) {
            this.bio = bio;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

    }
}
