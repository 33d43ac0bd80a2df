/*
 * Account is a Person whose display data comes mostly from an attached AccountDetail. Its own
 * fields, filled by Gson or by setters, act as overrides or caches. getDetailInfo substitutes an
 * empty AccountDetail when none is set, so accessors read the detail without null checks of their
 * own. Name getters copy names from the detail into local fields. Role checks compare detail ids
 * against option lists from CacheDataManager. Member lookups prefer the local memberList and fall
 * back to the detail's list when it is null or empty.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Account extends Person {
    private static final long serialVersionUID = 6884736427645044668L;

    /**
     * Read through getDetailInfo, which returns a new AccountDetail when this is null without
     * storing it, so changes made to that substitute are lost.
     */
    protected AccountDetail detailInfo;

    @SerializedName("admin_type")
    private int adminType;

    @SerializedName("class_instructor")
    private boolean classInstructor;

    private int classAdminId;

    private int coachType;

    /**
     * Transient, so it is left out of Java serialization and, by default, out of Gson output.
     */
    private transient String localAvatarFile;

    private String firstName;

    private String lastName;

    private String status;

    private boolean usesOndeck;

    /**
     * Filled from the JSON key isAccountDeleted; when true, isActiveStatus returns false no matter
     * what the status fields say.
     */
    @SerializedName("isAccountDeleted")
    private boolean isDeleted;

    private int jobAssigned;

    private int memberCount;

    private String sexCode;

    private List<Member> memberList;

    private List<ClassMemberShip> classes;

    /**
     * Starts from UserDataManager's empty account for the detail's account id and attaches the
     * detail; a null detail throws before the lookup.
     */
    public static Account createAccount(AccountDetail accountDetail){
        Account result = UserDataManager.getEmptyAccount(accountDetail.getAccountId());
        result.setDetailInfo(accountDetail);
        return result;
    }

    /**
     * Deprecated alias for getDetailInfo, so it likewise returns a substitute rather than null.
     */
    @Deprecated
    public AccountDetail getAccountDetailInfo() {
        return getDetailInfo();
    }

    @Deprecated
    public void setAccountDetailInfo(AccountDetail accountDetailInfo) {
    }

    @Deprecated
    public void setAccountDetailInfoMore(AccountDetailMore accountDetailInfoMore){
    }

    public AccountDetail getDetailInfo() {
        return detailInfo == null ? new AccountDetail() : detailInfo;
    }

    public void setDetailInfo(AccountDetail detailInfo) {
        this.detailInfo = detailInfo;
    }

    public void setLocalAvatarFile(String localAvatarFile) {
        this.localAvatarFile = localAvatarFile;
    }

    public String getLocalAvatarFile() {
        return localAvatarFile;
    }

    /**
     * Fills firstName lazily: an empty or MISSING_FIELD value is replaced by the detail's first
     * name, or by "" when the detail has none. Once it is non-empty, later detail changes are not
     * picked up here, except through getFullName's refresh.
     */
    @Override
    public String getFirstName() {
        if (TextUtils.isEmpty(firstName) || Constants.MISSING_FIELD.equals(firstName)) {
            if(getDetailInfo() != null && !TextUtils.isEmpty(getDetailInfo().getFirstName())) {
                firstName = getDetailInfo().getFirstName();
            } else {
                firstName = "";
            }
        }

        return firstName;
    }

    public void setFirstName(String value) {
        firstName = value;
    }

    /**
     * Same lazy fill as getFirstName, applied to the last name.
     */
    @Override
    public String getLastName() {
        if (TextUtils.isEmpty(lastName) || Constants.MISSING_FIELD.equals(lastName)) {
            if(getDetailInfo() != null && !TextUtils.isEmpty(getDetailInfo().getLastName())) {
                lastName = getDetailInfo().getLastName();
            } else {
                lastName = "";
            }
        }

        return lastName;
    }

    public void setLastName(String value) {
        lastName = value;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isUsesOndeck() {
        return usesOndeck;
    }

    public void setUsesOndeck(boolean usesOndeck) {
        this.usesOndeck = usesOndeck;
    }

    /**
     * Refreshes the local names from the detail when it has a positive id or account id, copying
     * only non-empty values. It then joins the first and last name with one space, so two empty
     * names give " ".
     */
    @Override
    public String getFullName() {
        if (getDetailInfo().getId() > 0) {
            if (!TextUtils.isEmpty(getDetailInfo().getFirstName()))
                setFirstName(getDetailInfo().getFirstName());
            if (!TextUtils.isEmpty(getDetailInfo().getLastName()))
                setLastName(getDetailInfo().getLastName());
        } else if((getDetailInfo().getAccountId() > 0 || getDetailInfo().getId() > 0) ){
            if (!TextUtils.isEmpty(getDetailInfo().getFirstName()))
                setFirstName(getDetailInfo().getFirstName());
            if (!TextUtils.isEmpty(getDetailInfo().getLastName()))
                setLastName(getDetailInfo().getLastName());
        }

        StringBuilder sbFullName = new StringBuilder();
        sbFullName.append(TextUtils.isEmpty(getFirstName()) ? "" : getFirstName());
        sbFullName.append(" ");
        sbFullName.append(TextUtils.isEmpty(getLastName()) ? "" : getLastName());
        return sbFullName.toString();
    }

    /**
     * Applies the same refresh as getFullName but reads the fields directly, so an empty or
     * MISSING_FIELD name is not replaced. For example, first name "A" with a null last name gives
     * ", A".
     */
    @Override
    public String getFullNameReverse() {
        if(getDetailInfo() != null && getDetailInfo().getId() > 0){
            if(!TextUtils.isEmpty(getDetailInfo().getFirstName())){
                setFirstName(getDetailInfo().getFirstName());
            }
            if(!TextUtils.isEmpty(getDetailInfo().getLastName())){
                setLastName(getDetailInfo().getLastName());
            }
        } else if (getDetailInfo() != null &&
                (getDetailInfo().getAccountId() > 0 || getDetailInfo().getId() > 0)) {
            if (!TextUtils.isEmpty(getDetailInfo().getFirstName()))
                setFirstName(getDetailInfo().getFirstName());
            if (!TextUtils.isEmpty(getDetailInfo().getLastName()))
                setLastName(getDetailInfo().getLastName());
        }
        StringBuilder sbFullName = new StringBuilder();
        sbFullName.append(lastName == null ? "" : lastName).append(", ");
        sbFullName.append(firstName == null ? "" : firstName);
        return sbFullName.toString();
    }

    public int getJobAssigned() {
        return jobAssigned;
    }

    public void setJobAssigned(int jobAssigned) {
        this.jobAssigned = jobAssigned;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    /**
     * Same space-joined name as getFullName, including its refresh from the detail.
     */
    @Override
    public String getPersonName() {
        return getFullName();
    }

    @Override
    @MethodFieldName(name = "list_name")
    public String getFullNameInList(){
        return getFullNameReverse();
    }

    @Override
    public String getImageUrl() {
        // Builds the avatar URL from the person id inherited from the parent class, not from the
        // detail's account id.
        return URLConfiguration.Companion.getAvatarAccount(this.getId());
    }

    /**
     * True only when a detail is attached and reports itself fully loaded; the empty substitute is
     * used otherwise.
     */
    @Override
    public boolean hasFullDetailInfo() {
        return getDetailInfo() != null &&
                getDetailInfo().isFullLoad();
    }

    public String getSexCode() {
        return sexCode;
    }

    public void setSexCode(String sexCode) {
        this.sexCode = sexCode;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void isDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    /**
     * True when the detail's admin type id equals the id of a cached admin type named "Not an
     * admin" (any case); without such an option it returns false.
     */
    public boolean isNAAUser() {
        if (getDetailInfo() == null) {
            return true;
        }
        for (AdminType adminType : CacheDataManager.getSelectOptions().getAdminTypes()) {
            if (adminType.getName().equalsIgnoreCase("Not an admin")) {
                if (adminType.getId() == getDetailInfo().getAdminType()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same test as isNAAUser, against the cached admin type named "superadmin".
     */
    public boolean isSuperUser() {
        if (getDetailInfo() == null) {
            return false;
        }
        for (AdminType adminType : CacheDataManager.getSelectOptions().getAdminTypes()) {
            if (adminType.getName().equalsIgnoreCase("superadmin")) {
                if (adminType.getId() == getDetailInfo().getAdminType()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns "" rather than null when the detail has no second address line.
     */
    public String getAddress2() {
        if (!TextUtils.isEmpty(getDetailInfo().getAddress2())) {
            return getDetailInfo().getAddress2();
        } else if (!TextUtils.isEmpty(getDetailInfo().getAddress2())) {
            return getDetailInfo().getAddress2();
        }
        return "";
    }

    /**
     * Checks in order: the deleted flag wins, then a local status equal to "active" in any case,
     * then the detail's account status id of 20.
     */
    public boolean isActiveStatus() {
        if (isDeleted) {
            return false;
        }
        if (!TextUtils.isEmpty(status) && "active".equalsIgnoreCase(status)) {
            return true;
        }
        return getDetailInfo() != null && getDetailInfo().getAccountStatusId() == 20;
    }

    @Override
    public String getEmailAddress() {
        return getDetailInfo().getEmail();
    }

    /**
     * Joins both SMS numbers with "; ", trimming only the first. For example, " a " and "b" give
     * "a; b"; an empty first number gives just the second.
     */
    @Override
    public String getSMSPhoneNumber() {
        String sphoneNumber = "";
        if (getDetailInfo().getSms1() != null) {
            sphoneNumber = getDetailInfo().getSms1().trim();
        }
        String otherSms = getDetailInfo().getSms2();
        if(!TextUtils.isEmpty(otherSms)) {
            if (TextUtils.isEmpty(sphoneNumber)) {
                sphoneNumber = otherSms;
            } else {
                sphoneNumber += "; " + otherSms;
            }
        }
        return sphoneNumber;
    }

    @Override
    public boolean isAccountOnDeckUser() {
        return getDetailInfo().isHasOndeck();
    }

    /**
     * Filters the detail's member list, not the local memberList, keeping members whose isActive
     * is true.
     */
    public List<Member> getActiveMembers() {
        List<Member> list = new ArrayList<>();
        for (int i = 0; i < getDetailInfo().getMemberList().size(); i++) {
            if (getDetailInfo().getMemberList().get(i).isActive()) {
                list.add(getDetailInfo().getMemberList().get(i));
            }
        }
        return list;
    }

    /**
     * The detail itself is returned as the DataViewAMAInfo.
     */
    @Override
    public DataViewAMAInfo getDataViewAMAInfo() {
        return getDetailInfo();
    }

    /**
     * Returns the detail's last signed-on date string unparsed.
     */
    @MethodFieldName(name = "lastin")
    public String getMBLastSignedOn() {
        if (getDetailInfo() != null) {
            return getDetailInfo().getLastSignedOnDate();
        }
        return "";
    }

    /**
     * Uses the detail's lookup only when memberList is null or empty. A non-empty local list is
     * authoritative, so a member listed only in the detail is then not found.
     */
    public boolean isAttachedMember(int memberId) {
        if (memberList == null || memberList.size() == 0) {
            return getDetailInfo() != null && getDetailInfo().isAttachedMember(memberId);
        }
        for (Member m : memberList) {
            if (memberId == m.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same fallback rule as isAttachedMember; returns null when the id is not found.
     */
    public Member getAttachedMember(int memberId) {
        if(memberList == null || memberList.size() == 0) {
            return getDetailInfo() != null ? getDetailInfo().getAttachedMember(memberId) : null;
        }
        for (Member m : memberList) {
            if (memberId == m.getId()) {
                return m;
            }
        }
        return null;
    }

    /**
     * Returns memberList itself when it is non-empty, otherwise the detail's list.
     */
    public List<Member> getMemberList() {
        return memberList != null && memberList.size() > 0 ? memberList : (getDetailInfo() != null ? getDetailInfo().getMemberList() : new ArrayList<>());
    }

    public void setMemberList(List<Member> memberList) {
        this.memberList = memberList;
    }

    /**
     * Looks up the cached name for the detail's account status id; returns "" when the id is not
     * among the cached options.
     */
    @MethodFieldName(name = "account_status_id")
    public String getMethodNameById(){
        AccountStatus status = CacheDataManager.getSelectOptions().getAccountStatusById(getDetailInfo().getAccountStatusId());
        return status != null ? status.getName() : "";
    }

    /**
     * True when the cached financial admin option's name contains "full" in any case, for example
     * an option named "Full Access".
     */
    public boolean isFinancialAdmin() {
        FilterOption option = CacheDataManager.getSelectOptions().getFinancialAdminTypeById(getDetailInfo().getFinancialAdmin());
        if (option != null) {
            String result = option.getName().toLowerCase();
            return result.contains("full");
        }
        return false;
    }

    public List<ClassMemberShip> getClasses() {
        return classes;
    }

    public void setClasses(List<ClassMemberShip> classMemberShips){
        this.classes = classMemberShips;
    }

    public int getAdminType() {
        return adminType;
    }

    public int getCoachType() {
        return coachType;
    }

    public int getClassAdminId() {
        return classAdminId;
    }

    public boolean isClassInstructor() {
        return classInstructor;
    }

    /**
     * As a non-static inner class, each instance holds a reference to its enclosing Account, which
     * Java serialization writes along with it.
     */
    public class ClassMemberShip implements Serializable{
        public String className;
        public int classLocationId;
        public String classLocationName;
        public int programId;
        public String programName;
        public int subProgramId;
        public String subProgramName;
        public int sessionId;
        public String sessionName;
        public int slotId;
        public String slotName;
        public boolean isChargeMonthly;
        public double classFee;
        public double outstandingBalance;
    }
}
