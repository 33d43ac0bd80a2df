package com.elrafen.ondeck.businesses;

import android.text.TextUtils;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.request.JSONStringParam;
import com.elrafen.mainset.service.request.PostEntities;
import com.elrafen.mainset.service.request.UserParam;
import com.elrafen.ondeck.dataservices.responses.Response;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountStatus;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberMultiEditInfo;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.entities.USASMember;
import com.elrafen.ondeck.entities.USASRegForm;
import com.elrafen.ondeck.entities.USASRegPackage;
import com.elrafen.ondeck.services.IAMAService;
import com.elrafen.ondeck.services.IUserService;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Static helpers that each run one user or account service call through Invoker. Each Task's
 * operate does the remote call. updateUI applies any local cache changes and then notifies the
 * listener. handleErrorInUI reports a failure message and returns true, which marks the error as
 * handled. Every listener callback is null-checked, so a null listener is allowed.
 */
public class UserDataManager {

    public static void updateAccountStatus(final List<Integer> accountIds, final int statusId, final BaseDataManager.DataManagerListener<Response> listener,
                                           IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, Response>(){
            @Override
            public Response operate(Void... params) throws Exception {
                UserParam param = new UserParam();
                // The ids are sent as an Integer array under "ids", and the new status is sent
                // under "targetId".
                param.put("ids", accountIds.toArray(new Integer[]{}));
                param.put("targetId", statusId);
                Response response = ServiceFactory.get(IUserService.class).updateAccountStatus(param);
                return response;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(Response response) {
                // Reflect the new status in the cached accounts and their members
                AccountStatus status = CacheDataManager.getSelectOptions().getAccountStatusById(statusId);
                if (status != null) {
                    for (Integer accountId : accountIds) {
                        // Every id in accountIds is expected to have a cached account, because the
                        // result is dereferenced directly.
                        Account account = CacheDataManager.getAccountById(accountId);
                        account.setStatus(status.getName());
                        account.getDetailInfo().setAccountStatusId(statusId);
                        // Each member of the account is matched to its own cached Member entry by
                        // id, and its account status is updated there too.
                        for (Member member : account.getDetailInfo().getMemberList()) {
                            Member cachedMember = CacheDataManager.getMemberById(member.getId());
                            if (cachedMember != null) {
                                cachedMember.setAccountStatus(statusId);
                            }
                        }
                    }
                }

                if (listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) {
                    listener.onError("Update account status has failed!");
                }
                // Returning true marks the error as handled here. The listener gets a fixed
                // message rather than the exception text.
                return true;
            }
        }, watcher);
    }

    public static void mergeMemberSwimmerId(final String oldId, final String newId, final BaseDataManager.DataManagerListener<Response> listener,
                                            IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, Response>(){
            @Override
            public Response operate(Void... params) throws Exception {
                UserParam param = new UserParam();
                // Both ids are passed through as given, without any conversion.
                param.put("oldId", oldId);
                param.put("newId", newId);
                Response response = ServiceFactory.get(IUserService.class).mergeMemberIds(param);
                return response;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(Response response) {
                if (listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) {
                    listener.onError("Merge swimmer ID has failed!");
                }
                return true;
            }
        }, watcher);
    }

    public static void deleteMemberAvatar(final int memberID, final BaseDataManager.DataManagerListener<Response> listener,
                                          IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, Response>(){

            @Override
            public Response operate(Void... params) throws Exception {
                return ServiceFactory.get(IUserService.class).deleteMemberAvatar(memberID);
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(Response response) {
                if (listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) {
                    // The listener receives the exception's own message, which may be null.
                    listener.onError(e.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    public static void generateUSASMemberPackage(final int year, final List<String> members, final BaseDataManager.DataManagerListener<USASRegPackage> listener,
                                                 IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, USASRegPackage>(){

            @Override
            public USASRegPackage operate(Void... params) throws Exception {
                UserParam param = new UserParam();
                // The member ids are sent as a String array under "ids", and the year is passed as
                // a separate argument.
                param.put("ids", members.toArray(new String[]{}));
                return ServiceFactory.get(IUserService.class).generateRegistrationPackage(year, param);
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(USASRegPackage response) {
                // The year passed in is stamped onto the returned package before the listener sees
                // it.
                response.setYear(year);
                if (listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) {
                    listener.onError("Generate USA Swimming Member Package has failed!");
                }
                return true;
            }
        }, watcher);
    }

    public static void generateUSASMemberForm(final USASRegForm regForm, final BaseDataManager.DataManagerListener<USASRegForm> listener,
                                              IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, USASRegForm>(){

            @Override
            public USASRegForm operate(Void... params) throws Exception {
                return ServiceFactory.get(IUserService.class).generateUSASMemberForm(new JSONStringParam(new PostEntities.USASRegForm(regForm)));
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(USASRegForm response) {
                // Copy the request values back onto the generated form
                response.setMemberIds(regForm.getMemberIds());
                response.setYear(regForm.getYear());
                response.setLscFee(regForm.getLscFee());
                response.setMailAndSendTo(regForm.getMailAndSendTo());
                response.setPayableTo(regForm.getPayableTo());
                response.setUsaFee(regForm.getUsaFee());
                if (listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) {
                    listener.onError("Generate USA Swimming Form has failed!");
                }
                return true;
            }
        }, watcher);
    }

    public static void USASwimmerMultipleEdit(final List<String> memberIds, final MemberMultiEditInfo detailInfo, final BaseDataManager.DataManagerListener<Response> listener,
                                              IProgressWatcher watcher) {

        // Convert the displayed date into the format the service expects
        String lastConfirmedDate = detailInfo.getRegFeeDate();
        if (!TextUtils.isEmpty(lastConfirmedDate)) {
            Date date = Utils.stringToDate(lastConfirmedDate, "MMM dd, yyyy");
            lastConfirmedDate = DateFormatUtils.Companion.dateToStringWithoutRegion(date, "yyyy-MM-dd");
        }
        detailInfo.setRegFeeDate(lastConfirmedDate);
        Invoker.invoke(new Task<Void, Response>(){
            @Override
            public Response operate(Void... params) throws Exception {
                UserParam param = new UserParam();
                param.put("memberIds", memberIds.toArray(new String[]{}));
                // Only non-null fields are sent, so a field left null in detailInfo is absent from
                // the request.
                if (detailInfo.getDonation() != null) {
                    param.put("donation", detailInfo.getDonation());
                }
                if (detailInfo.getNewsletter() != null) {
                    param.put("newsletter", detailInfo.getNewsletter());
                }
                if (detailInfo.getFinaOther() != null) {
                    param.put("otherfina", detailInfo.getFinaOther());
                }
                if (detailInfo.getFinaRepresented() != null) {
                    param.put("repfina", detailInfo.getFinaRepresented());
                }
                if (detailInfo.getCitizen() != null) {
                    param.put("uscitizen", detailInfo.getCitizen());
                }
                if (detailInfo.getYearOfGraduation() != null) {
                    param.put("hsgrad", detailInfo.getYearOfGraduation());
                }
                if (detailInfo.getRegStatusId() != null) {
                    param.put("regstatus", detailInfo.getRegStatusId());
                }
                if (detailInfo.getSeason() != null) {
                    param.put("season", detailInfo.getSeason());
                }
                // This reads the value already reformatted to yyyy-MM-dd above, not the displayed
                // "MMM dd, yyyy" text.
                if (detailInfo.getRegFeeDate() != null) {
                    param.put("lastconfirmeddate", detailInfo.getRegFeeDate());
                }
                if (detailInfo.getDisability() != null) {
                    param.put("disabilities", detailInfo.getDisability());
                }
                if (detailInfo.getEthnicity() != null) {
                    param.put("ethnicities", detailInfo.getEthnicity());
                }
                Response response = ServiceFactory.get(IUserService.class).usasMemberMultipleEdit(param);
                return response;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(Response response) {
                // Each memberId must be a numeric string, because Integer.parseInt throws on
                // anything else. The cache is updated with the same detailInfo that was sent,
                // including the converted date.
                for (String memberId : memberIds) {
                    setUSASMemberDetailInfo(Integer.parseInt(memberId), detailInfo);
                }
                if (listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) {
                    listener.onError(e.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    /**
     * A null isHideFromMemberSearch or statusId means "leave unchanged". The same holds for a
     * rosterId or locationId of zero or below. Those values are neither sent nor applied to the
     * cache.
     */
    public static void membersMultipleEdit(final List<String> memberIds, final Boolean isHideFromMemberSearch, final Integer statusId,
                                           final int rosterId, final int locationId, final BaseDataManager.DataManagerListener<Response> listener,
                                           IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, Response>(){
            @Override
            public Response operate(Void... params) throws Exception {
                UserParam param = new UserParam();
                param.put("memberIds", memberIds.toArray(new String[]{}));
                if (statusId != null) {
                    param.put("statusId", statusId);
                }
                if (isHideFromMemberSearch != null) {
                    param.put("isHideFromMemberSearch", isHideFromMemberSearch);
                }
                if (locationId > 0) {
                    param.put("locationId", locationId);
                }
                if (rosterId > 0) {
                    param.put("rosterGroupId", rosterId);
                }
                Response response = ServiceFactory.get(IUserService.class).memberMultipleEdit(param);
                return response;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(Response response) {
                // The cache is only touched after a successful response. Ids with no cached member
                // are skipped.
                for (String memberId : memberIds) {
                    Member cachedMember = CacheDataManager.getMemberById(Integer.parseInt(memberId));
                    if (cachedMember != null) {
                        if (cachedMember.getMemberDetailInfo() != null) {
                            if (statusId != null) {
                                cachedMember.getMemberDetailInfo().setMemberStatusId(statusId);
                                // Only fill in the member status when none is set yet
                                if (cachedMember.getStatus() == 0) {
                                    cachedMember.setStatus(statusId);
                                }
                            }
                            if (isHideFromMemberSearch != null) {
                                cachedMember.getMemberDetailInfo().setHideFromSearch(isHideFromMemberSearch);
                            }
                            if (locationId > 0) {
                                cachedMember.getMemberDetailInfo().setLocationId(locationId);
                            }
                            if (rosterId > 0) {
                                cachedMember.getMemberDetailInfo().setRosterGroupId(rosterId);
                            }
                        }
                        // Roster and location on the member itself are updated even when the
                        // member has no detail info. Only the detail-info fields depend on it
                        // being present.
                        if (rosterId > 0) {
                            cachedMember.setRosterGroupID(rosterId);
                        }
                        if (locationId > 0) {
                            cachedMember.setLocationID(locationId);
                        }
                    }
                }

                if (listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) {
                    listener.onError(e.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    public static void accountsMultipleEdit(final List<String> accountIds, final Integer accountStatusID, final Integer adminTypeID,
                                            final Boolean isHideFromMemberSearch, final BaseDataManager.DataManagerListener<Response> listener,
                                      IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, Response>(){
            @Override
            public Response operate(Void... params) throws Exception {
                UserParam param = new UserParam();
                if (adminTypeID != null) {
                    param.put("adminTypeID", adminTypeID);
                }
                if (accountStatusID != null) {
                    param.put("accountStatusID", accountStatusID);
                }
                if (isHideFromMemberSearch != null) {
                    param.put("isHideFromMemberSearch", isHideFromMemberSearch);
                }
                // The account ids go to the service as a separate argument, and param holds only
                // the fields being changed. Null fields are omitted.
                Response response = ServiceFactory.get(IAMAService.class).multiEditAccounts(accountIds, param);
                return response;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(Response response) {
                if (listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) {
                    listener.onError(e.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    /**
     * The list is sorted in place. An orderBy value with no case here leaves the order unchanged.
     */
    public static void sortRegistrationBy(List<Person> regMembers, Constants.USAS_ORDER_BY orderBy, boolean isDescendingOrder) {
        switch (orderBy) {
            case MEMBER_NAME:
                sortRegistrationByName(regMembers, isDescendingOrder);
                break;
            case ID_CARD:
                sortRegistrationByIDCard(regMembers, isDescendingOrder);
                break;
            case SEASON:
                sortRegistrationBySeason(regMembers, isDescendingOrder);
                break;
            case MEMBER_STATUS:
                sortRegistrationByMemberStatus(regMembers, isDescendingOrder);
                break;
            case LOCATION:
                sortRegistrationByLocation(regMembers, isDescendingOrder);
                break;
            case ROSTER:
                sortRegistrationByRoster(regMembers, isDescendingOrder);
                break;
            case REG_STATUS:
                sortRegistrationByRegStatus(regMembers, isDescendingOrder);
                break;
            case LAST_CONF_REG_DATE:
                sortRegistrationByLastConfirmRegDate(regMembers, isDescendingOrder);
                break;
            case BILLING:
                sortRegistrationByBillingGroup(regMembers, isDescendingOrder);
                break;
            case SUB_BILLING:
                sortRegistrationBySubBillingGroup(regMembers, isDescendingOrder);
                break;
            case LAST_REG_GEN_DATE:
                sortRegistrationByLastRegGenDate(regMembers, isDescendingOrder);
                break;
        }
    }

    public static void sortRegistrationByName(List<Person> regMembers, final boolean isDescendingOrder) {
        Collections.sort(regMembers, new Comparator<Person>() {
            @Override
            public int compare(Person p1, Person p2) {
                if (!isDescendingOrder) {
                    // Names are lowercased before comparison, so ordering by last-first full name
                    // ignores case.
                    return p1.getFullNameLastFirst().toLowerCase().compareTo(p2.getFullNameLastFirst().toLowerCase());
                }
                return p2.getFullNameLastFirst().toLowerCase().compareTo(p1.getFullNameLastFirst().toLowerCase());
            }
        });
    }

    public static void sortRegistrationByIDCard(List<Person> regMembers, final boolean isDescendingOrder) {
        Collections.sort(regMembers, new Comparator<Person>() {
            @Override
            public int compare(Person p1, Person p2) {
                if (!isDescendingOrder) {
                    // Every element must be a USASMember, or the cast throws ClassCastException.
                    // The same applies to every sort below except sorting by name.
                    return ((USASMember)p1).getSwimmerOrgId().compareTo(((USASMember)p2).getSwimmerOrgId());
                }
                return ((USASMember)p2).getSwimmerOrgId().compareTo(((USASMember)p1).getSwimmerOrgId());
            }
        });
    }

    public static void sortRegistrationByLastConfirmRegDate(List<Person> regMembers, final boolean isDescendingOrder) {
        Collections.sort(regMembers, new Comparator<Person>() {
            @Override
            public int compare(Person p1, Person p2) {
                USASMember um1 = (USASMember) p1;
                USASMember um2 = (USASMember) p2;

                // Members without a date go last in ascending order, first in descending order
                if (TextUtils.isEmpty(um1.getLastConfirmedRegDate())) {
                    if (TextUtils.isEmpty(um2.getLastConfirmedRegDate())) {
                        return 0;
                    } else {
                        if (!isDescendingOrder) {
                            return 1;
                        }
                        return -1;
                    }
                }
                if (TextUtils.isEmpty(um2.getLastConfirmedRegDate())) {
                    if (!isDescendingOrder) {
                        return -1;
                    } else {
                        return 1;
                    }
                }

                // Non-empty dates are parsed as yyyy-MM-dd and compared as Date values. Descending
                // order simply swaps the operands.
                Date date1 = Utils.stringToDate(um1.getLastConfirmedRegDate(), "yyyy-MM-dd");
                Date date2 = Utils.stringToDate(um2.getLastConfirmedRegDate(), "yyyy-MM-dd");
                if (!isDescendingOrder) {
                    return date1.compareTo(date2);
                }
                return date2.compareTo(date1);
            }
        });
    }

    public static void sortRegistrationByLastRegGenDate(List<Person> regMembers, final boolean isDescendingOrder) {
        Collections.sort(regMembers, new Comparator<Person>() {
            @Override
            public int compare(Person p1, Person p2) {
                USASMember um1 = (USASMember) p1;
                USASMember um2 = (USASMember) p2;

                // Members without a date go last in ascending order, first in descending order
                if (TextUtils.isEmpty(um1.getLastRegGenDate())) {
                    if (TextUtils.isEmpty(um2.getLastRegGenDate())) {
                        return 0;
                    } else {
                        if (!isDescendingOrder) {
                            return 1;
                        }
                        return -1;
                    }
                }
                if (TextUtils.isEmpty(um2.getLastRegGenDate())) {
                    if (!isDescendingOrder) {
                        return -1;
                    } else {
                        return 1;
                    }
                }

                // This uses the same yyyy-MM-dd parsing and operand swap as the last confirmed
                // date sort.
                Date date1 = Utils.stringToDate(um1.getLastRegGenDate(), "yyyy-MM-dd");
                Date date2 = Utils.stringToDate(um2.getLastRegGenDate(), "yyyy-MM-dd");
                if (!isDescendingOrder) {
                    return date1.compareTo(date2);
                }
                return date2.compareTo(date1);
            }
        });
    }

    public static void sortRegistrationBySeason(List<Person> regMembers, final boolean isDescendingOrder) {
        Collections.sort(regMembers, new Comparator<Person>() {
            @Override
            public int compare(Person p1, Person p2) {
                // Persons that are equal short-circuit to 0 before any cast or season lookup.
                if (p1.equals(p2)) {
                    return 0;
                }
                USASMember um1 = (USASMember) p1;
                USASMember um2 = (USASMember) p2;

                // Seasons are looked up by id in the cached select options. A null result means
                // the id is not known there.
                FilterOption season1 = CacheDataManager.getSelectOptions().getSeasonById(um1.getSeason());
                FilterOption season2 = CacheDataManager.getSelectOptions().getSeasonById(um2.getSeason());

                // Unknown seasons are ordered by id among themselves and placed after known ones in ascending order
                if (season1 == null) {
                    if (season2 == null) {
                        // When both seasons are unknown, they are ordered by id ascending even
                        // when isDescendingOrder is set. For example, ids 3 and 7 give -4, so 3
                        // comes first.
                        return um1.getSeason() - um2.getSeason();
                    } else {
                        if (!isDescendingOrder) {
                            return 1;
                        }
                        return -1;
                    }
                }
                if (season2 == null) {
                    if (!isDescendingOrder) {
                        return -1;
                    } else {
                        return 1;
                    }
                }

                if (!isDescendingOrder) {
                    // Known seasons are ordered by name with a case-sensitive String compare, not
                    // by id.
                    return season1.getName().compareTo(season2.getName());
                }
                return season2.getName().compareTo(season1.getName());
            }
        });
    }

}
