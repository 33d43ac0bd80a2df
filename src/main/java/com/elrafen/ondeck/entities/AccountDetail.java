package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact, admin and member details of an account. Fields bind by their Java names; the alternate
 * emails also accept the emailOpt names that AccountDetailTypeAdapter writes back to the server.
 * AccountDetailTypeAdapter serializes every declared field, so the class declares no static fields.
 */
public class AccountDetail extends DataViewAMAInfo {
    private List<Member> memberList = new ArrayList<>();
    @SerializedName(value = "alternateEmail1", alternate = {"emailOpt1"})
    private String alternateEmail1;
    @SerializedName(value = "alternateEmail2", alternate = {"emailOpt2"})
    private String alternateEmail2;
    @SerializedName(value = "alternateEmail3", alternate = {"emailOpt3"})
    private String alternateEmail3;
    @SerializedName(value = "alternateEmail1Valid", alternate = {"emailOpt1Valid"})
    private boolean alternateEmail1Valid;
    @SerializedName(value = "alternateEmail2Valid", alternate = {"emailOpt2Valid"})
    private boolean alternateEmail2Valid;
    @SerializedName(value = "alternateEmail3Valid", alternate = {"emailOpt3Valid"})
    private boolean alternateEmail3Valid;
    private transient boolean fullLoad;
    private int accountId;
    private String firstName;
    private String lastName;
    private String email;
    private boolean emailValid;
    private String address;
    private String address2;
    private String city;
    private String state;
    private String zip;
    private String phoneHome;
    private String phoneWork;
    private String sms1;
    private boolean sms1Valid;
    private int sms1Carrier;
    private String sms2;
    private boolean sms2Valid;
    private int sms2Carrier;
    private int accountStatusId;
    private int adminType;
    private int financialAdmin;
    private int lessonAdmin;
    private int touchpadAdmin;
    private int tumAdmin;
    private int lessonAccountStatus;
    private int coachType;
    private int posAdmin;
    private int bookingAdmin;
    private List<Integer> posAccountLocationIds;
    private int memberSearch;
    private boolean hasOndeck;
    private String customField;
    private String notes;
    private String pictureFile;
    private String pin;
    private String SEUUID;
    private String lastSignedOnDate;
    private Guardian guardian1;
    private Guardian guardian2;
    private String medicalCarrier;
    private String medicalPhone;
    private String emergencyContact;
    private String emergencyPhone;
    private String emergencyContact2;
    private String emergencyPhone2;
    private boolean classInstructor;
    private String classInstructorBio;

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isEmailValid() {
        return emailValid;
    }

    public void setEmailValid(boolean emailValid) {
        this.emailValid = emailValid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getPhoneHome() {
        return phoneHome;
    }

    public void setPhoneHome(String phoneHome) {
        this.phoneHome = phoneHome;
    }

    public String getPhoneWork() {
        return phoneWork;
    }

    public void setPhoneWork(String phoneWork) {
        this.phoneWork = phoneWork;
    }

    public String getSms1() {
        return sms1;
    }

    public void setSms1(String sms1) {
        this.sms1 = sms1;
    }

    public boolean isSms1Valid() {
        return sms1Valid;
    }

    public void setSms1Valid(boolean sms1Valid) {
        this.sms1Valid = sms1Valid;
    }

    public int getSms1Carrier() {
        return sms1Carrier;
    }

    public void setSms1Carrier(int sms1Carrier) {
        this.sms1Carrier = sms1Carrier;
    }

    public String getSms2() {
        return sms2;
    }

    public void setSms2(String sms2) {
        this.sms2 = sms2;
    }

    public boolean isSms2Valid() {
        return sms2Valid;
    }

    public void setSms2Valid(boolean sms2Valid) {
        this.sms2Valid = sms2Valid;
    }

    public int getSms2Carrier() {
        return sms2Carrier;
    }

    public void setSms2Carrier(int sms2Carrier) {
        this.sms2Carrier = sms2Carrier;
    }

    public int getAccountStatusId() {
        return accountStatusId;
    }

    public void setAccountStatusId(int accountStatusId) {
        this.accountStatusId = accountStatusId;
    }

    public int getAdminType() {
        return adminType;
    }

    public void setAdminType(int adminType) {
        this.adminType = adminType;
    }

    public int getFinancialAdmin() {
        return financialAdmin;
    }

    public void setFinancialAdmin(int financialAdmin) {
        this.financialAdmin = financialAdmin;
    }

    public int getLessonAdmin() {
        return lessonAdmin;
    }

    public void setLessonAdmin(int lessonAdmin) {
        this.lessonAdmin = lessonAdmin;
    }

    public int getTouchpadAdmin() {
        return touchpadAdmin;
    }

    public void setTouchpadAdmin(int touchpadAdmin) {
        this.touchpadAdmin = touchpadAdmin;
    }

    public int getTumAdmin() {
        return tumAdmin;
    }

    public void setTumAdmin(int tumAdmin) {
        this.tumAdmin = tumAdmin;
    }

    public int getLessonAccountStatus() {
        return lessonAccountStatus;
    }

    public void setLessonAccountStatus(int lessonAccountStatus) {
        this.lessonAccountStatus = lessonAccountStatus;
    }

    public int getCoachType() {
        return coachType;
    }

    public void setCoachType(int coachType) {
        this.coachType = coachType;
    }

    public int getPosAdmin() {
        return posAdmin;
    }

    public void setPosAdmin(int posAdmin) {
        this.posAdmin = posAdmin;
    }

    public int getBookingAdmin() {
        return bookingAdmin;
    }

    public void setBookingAdmin(int bookingAdmin) {
        this.bookingAdmin = bookingAdmin;
    }

    public List<Integer> getPosAccountLocationIds() {
        return posAccountLocationIds;
    }

    public void setPosAccountLocationIds(List<Integer> posAccountLocationIds) {
        this.posAccountLocationIds = posAccountLocationIds;
    }

    public int getMemberSearch() {
        return memberSearch;
    }

    public boolean isHasOndeck() {
        return hasOndeck;
    }

    public String getCustomField() {
        return customField;
    }

    public void setCustomField(String customField) {
        this.customField = customField;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getPictureFile() {
        return pictureFile;
    }

    public String getPin() {
        return pin;
    }

    public String getSEUUID() {
        return SEUUID;
    }

    public String getLastSignedOnDate() {
        return lastSignedOnDate;
    }

    public Guardian getGuardian1() {
        return guardian1;
    }

    public void setGuardian1(Guardian guardian1) {
        this.guardian1 = guardian1;
    }

    public Guardian getGuardian2() {
        return guardian2;
    }

    public void setGuardian2(Guardian guardian2) {
        this.guardian2 = guardian2;
    }

    public String getMedicalCarrier() {
        return medicalCarrier;
    }

    public void setMedicalCarrier(String medicalCarrier) {
        this.medicalCarrier = medicalCarrier;
    }

    public String getMedicalPhone() {
        return medicalPhone;
    }

    public void setMedicalPhone(String medicalPhone) {
        this.medicalPhone = medicalPhone;
    }

    public String getEmergencyContact() {
        return emergencyContact;
    }

    public void setEmergencyContact(String emergencyContact) {
        this.emergencyContact = emergencyContact;
    }

    public String getEmergencyPhone() {
        return emergencyPhone;
    }

    public void setEmergencyPhone(String emergencyPhone) {
        this.emergencyPhone = emergencyPhone;
    }

    public String getEmergencyContact2() {
        return emergencyContact2;
    }

    public void setEmergencyContact2(String emergencyContact2) {
        this.emergencyContact2 = emergencyContact2;
    }

    public String getEmergencyPhone2() {
        return emergencyPhone2;
    }

    public void setEmergencyPhone2(String emergencyPhone2) {
        this.emergencyPhone2 = emergencyPhone2;
    }

    public boolean isClassInstructor() {
        return classInstructor;
    }

    public void setClassInstructor(boolean classInstructor) {
        this.classInstructor = classInstructor;
    }

    public String getClassInstructorBio() {
        return classInstructorBio;
    }

    public void setClassInstructorBio(String classInstructorBio) {
        this.classInstructorBio = classInstructorBio;
    }

    public List<Member> getMemberList() {
        return memberList;
    }
    public void setMemberList(List<Member> memberList) {
        this.memberList = memberList;
    }
    /**
     * The attached members whose status is active, as swimmers.
     */
    public List<Swimmer> getActiveMemberList() {
        List<Swimmer> swimmers = new ArrayList<>();
        if (memberList == null) return swimmers;
        for (Member member : memberList) {
            if (member.isActive()) swimmers.add(new Swimmer(member));
        }
        return swimmers;
    }
    public boolean hasActiveMember() {
        if (memberList == null) return false;
        for (Member member : memberList) {
            if (member.isActive()) return true;
        }
        return false;
    }
    public Member getAttachedMember(int memberId) {
        if (memberList == null) return null;
        for (Member member : memberList) {
            if (member.getId() == memberId) return member;
        }
        return null;
    }
    public boolean isAttachedMember(int memberId) {
        return getAttachedMember(memberId) != null;
    }
    public boolean isAttachedMember(Integer memberId) {
        return memberId != null && isAttachedMember(memberId.intValue());
    }
    public String getFullName() {
        String fullName = (firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName);
        return fullName.trim();
    }
    public boolean hasValidSms() {
        return (!TextUtils.isEmpty(sms1) && sms1Valid) || (!TextUtils.isEmpty(sms2) && sms2Valid);
    }
    public boolean hasPOSNone() {
        // POS admin levels as in the select options' posAdminTypes: 0 = none, 32 = full access
        return posAdmin == 0;
    }
    public boolean hasPOSFullAccess() {
        return posAdmin == 32;
    }
    public String getAlternateEmail1() {
        return alternateEmail1;
    }
    public void setAlternateEmail1(String alternateEmail1) {
        this.alternateEmail1 = alternateEmail1;
    }
    public boolean isAlternateEmail1Valid() {
        return alternateEmail1Valid;
    }
    public String getAlternateEmail2() {
        return alternateEmail2;
    }
    public void setAlternateEmail2(String alternateEmail2) {
        this.alternateEmail2 = alternateEmail2;
    }
    public boolean isAlternateEmail2Valid() {
        return alternateEmail2Valid;
    }
    public String getAlternateEmail3() {
        return alternateEmail3;
    }
    public void setAlternateEmail3(String alternateEmail3) {
        this.alternateEmail3 = alternateEmail3;
    }
    public boolean isAlternateEmail3Valid() {
        return alternateEmail3Valid;
    }
    public boolean isFullLoad() {
        return fullLoad;
    }
    /**
     * Marks the detail as loaded in full (not just the summary from the account list).
     */
    public void fullLoaded() {
        this.fullLoad = true;
    }
}
