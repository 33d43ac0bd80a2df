package com.elrafen.ondeck.businesses;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.elrafen.core.R;
import com.elrafen.core.services.IAttndService;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.dataviews.supports.dataaccess.PaginatedList;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialSourceManager;
import com.elrafen.mainset.videoupload.MediaManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DataViewAccountInfo;
import com.elrafen.ondeck.entities.DataViewMemberInfo;
import com.elrafen.ondeck.entities.DataViewMemberRegistration;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.entities.MemberMultiEditInfo;
import com.elrafen.ondeck.entities.USASMember;
import com.elrafen.ondeck.services.IAMAService;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class UserDataManager {
    private static ClientModuleData clientModuleData;
    private static List<DataViewAccountInfo> cachedAccountInfoList;
    private static List<DataViewMemberInfo> cachedMemberInfoList;

    private static List<USASMember> cachedUSASMembers;

    private static List<DataViewAccountInfo> cachedAccountsForAttndMessage;

    public static void setClientModuleData(ClientModuleData clientModuleData) {
        UserDataManager.clientModuleData = clientModuleData;
    }

    /**
     * Results are published as EventBus events; failures only post the failure event and drop the
     * error text.
     */
    public static void loadClientModuleData() {
        KApplicationDataManager.Companion.loadAMAClientModuleData(
                new Function1<ClientModuleData, Unit>() {
                    @Override
                    public Unit invoke(ClientModuleData clientModuleData) {
                        onClientModuleDataLoaded(clientModuleData);
                        EventBus.getDefault().post(new MessageEvent("AMA2_CLIENT_MODULE_DATA_LOADED"));
                        return null;
                    }
                }, new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String error) {
                        EventBus.getDefault().post(new MessageEvent("AMA2_CLIENT_MODULE_DATA_LOAD_FAILED"));
                        return null;
                    }
                }
        );
    }

    public static void loadClientModuleData(final BaseDataManager.DataManagerListener<ClientModuleData> listener, IProgressWatcher watcher) {
        ApplicationDataManager.loadClientModuleData(Constants.ClientModuleNames.AMA.getSerializedName(),
                new BaseDataManager.DataManagerListener<ClientModuleData>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(ClientModuleData data) {
                        onClientModuleDataLoaded(data);
                        if (listener != null)
                            listener.onResponse(data);
                    }

                    @Override
                    public void onError(String error) {
                        if(listener != null){
                            listener.onError(error);
                        }
                    }
                }, watcher);
    }

    /**
     * Order matters here: the select options are initialised and cached before the broadcasts go
     * out, so listeners reacting to them read the new data. data must not be null.
     */
    public static void onClientModuleDataLoaded(final ClientModuleData data) {
        clientModuleData = data;
        // Mainset options are initialised before being handed to the cache, which stores them
        // alongside the other two option sets.
        data.getMainsetSelectOptions().init();
        CacheDataManager.setSelectOptions(data.getSelectOptions(), data.getAdditionalSelectOptions(), data.getMainsetSelectOptions());
        CacheDataManager.getSelectOptions().sortFilterOptions();

        ApplicationDataManager.sendAllLocationsLoadedBroadcast();
        ApplicationDataManager.sendAllRostersLoadedBroadcast();
        ApplicationDataManager.sendAllSelectOptionsLoadedBroadcast();
        SocialSourceManager.initialize(null);
        MediaManager.getInstance().invalidateUploader();
    }


    public static void loadAccountDetailInfo(final int accountId, final BaseDataManager.DataManagerListener<Account> listener, IProgressWatcher watcher) {
         Invoker.invoke(new Task<Void, Account>() {
            @Override
            public void onPrepare() {
                if (listener != null)
                    listener.onPrepare();
            }

            @Override
            public Account operate(Void... voids) throws Exception {
                AccountDetail accountDetail = ServiceFactory.get(IAMAService.class).getAccountById(accountId);
                // fullLoaded is called before the Account is built from the detail, so the Account
                // is created from a detail already marked as fully loaded.
                accountDetail.fullLoaded();

                return Account.createAccount(accountDetail);
            }

            @Override
            public void updateUI(Account account) {
                if (listener != null) {
                    listener.onResponse(account);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }

            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.message_loading_data);
            }
        }, watcher);
    }

    // NAA users may only load members attached to their own account
    public static void loadMemberDetailInfo(final int memberId, final BaseDataManager.DataManagerListener<Member> listener, IProgressWatcher watcher) {
        // NAA users may only load members attached to their own account; the check is skipped when
        // no account detail is cached yet.
        AccountDetail accountDetail = CacheDataManager.getCurrentUserAccountDetail();
        if(CacheDataManager.isNAAUser() && accountDetail != null && !accountDetail.isAttachedMember(memberId)) {
            if (listener != null) {
                listener.onError("Can not get other child info");
            }
            return;
        }
        Invoker.invoke(new Task<Void, Member>() {
            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null)
                    listener.onPrepare();
            }

            @Override
            public Member operate(Void... voids) throws Exception {
                MemberDetail memberDetail = ServiceFactory.get(IAMAService.class).getMemberById(memberId);

                // A null detail from the server yields a placeholder member with MISSING_FIELD
                // names instead of a null response.
                if (memberDetail != null)
                    return Member.create(memberDetail);
                else
                    return getEmptyMember(memberId);
            }

            @Override
            public void updateUI(Member member) {
                if (listener != null) {
                    listener.onResponse(member);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    public static Account getEmptyAccount(int id) {
        Account account = new Account();
        account.setId(id);
        account.setFirstName(Constants.MISSING_FIELD);
        account.setLastName(Constants.MISSING_FIELD);

        return account;
    }


    public static Member getEmptyMember(int memberId) {
        Member member = new Member();
        member.setId(memberId);
        member.setFirstName(Constants.MISSING_FIELD);
        member.setLastName(Constants.MISSING_FIELD);

        return member;
    }

    /**
     * Serves from the cache when it holds at least one member; an empty list counts as not loaded
     * and triggers a fresh request. NAA users are refused before any request is made.
     */
    public static void getMembersForCachingUsage(final BaseDataManager.DataManagerListener<List<DataViewMemberInfo>> listener, IProgressWatcher watcher) {
        if(cachedMemberInfoList != null && cachedMemberInfoList.size() > 0) {
            if(listener != null)
                listener.onResponse(cachedMemberInfoList);
            return;
        }
        if (CacheDataManager.isNAAUser()){
            if(listener != null)
                listener.onError("NAA doesn't have permission to call this request");
            return;
        }
        getSimpleInfoMembers(new BaseDataManager.DataManagerListener<List<DataViewMemberInfo>>() {
            @Override
            public void onPrepare() {
                if(listener != null)
                    listener.onPrepare();
            }

            @Override
            public void onResponse(List<DataViewMemberInfo> data) {
                // The cache is filled before the listener runs, so listeners and the later
                // attendance preset both see the new list.
                cachedMemberInfoList = data;
                if(listener != null)
                    listener.onResponse(cachedMemberInfoList);
                // The attendance map is preset only after a fresh load, never when the cache
                // answered directly.
                AttendanceDataManager.presetRosterLocationAttendanceMap();
            }

            @Override
            public void onError(String error) {
                if(listener != null)
                    listener.onError(error);
            }
        }, watcher);
    }

    public static DataViewMemberInfo getCachedDataViewMemberById(int memberId) {
        if (cachedMemberInfoList != null && cachedMemberInfoList.size() > 0) {
            for (DataViewMemberInfo memberInfo : cachedMemberInfoList) {
                if (memberInfo.getId() == memberId)
                    return memberInfo;
            }
        }
        return null;
    }

    public static List<DataViewMemberInfo> getCachedMembers() {
        if(cachedMemberInfoList == null){
            cachedMemberInfoList = new ArrayList<>();
        }
        return cachedMemberInfoList;
    }

    public static List<Member> getCachedAttendanceMembers(){
        // getCachedMembers() creates an empty list on first use, so cachedMemberInfoList is never
        // null past this call.
        if(getCachedMembers().size() > 0){
            return getActiveMembers();
        }else{
            // This branch runs only when the cache is empty, so it always maps an empty list;
            // every DataViewMemberInfo is already a Member, hence the identity mapping.
            List<Member> members = com.elrafen.mainset.util.Collections.<DataViewMemberInfo, Member>transfer(cachedMemberInfoList, (m)->{
                return m;
            });
            return members;
        }
    }

    public static Member getCachedMemberById(int memberId) {
        return getCachedMemberById(memberId, false);
    }

    /**
     * With isAllowNull false a missing member yields a placeholder with MISSING_FIELD names
     * instead of null, so callers can use the result without a null check.
     */
    public static Member getCachedMemberById(int memberId, boolean isAllowNull) {
        if (cachedMemberInfoList != null && cachedMemberInfoList.size() > 0) {
            for (DataViewMemberInfo memberInfo : cachedMemberInfoList) {
                if (memberInfo.getId() == memberId)
                    return memberInfo;
            }
        }

        return isAllowNull ? null : getEmptyMember(memberId);
    }

    public static Member getCachedMemberByOrgId(String orgId) {
        return getCachedMemberByOrgId(orgId, false);
    }

    /**
     * orgId must not be null, since equals is called on it. When nothing matches and isAllowNull
     * is false, the placeholder gets id -1 because no member id is known.
     */
    public static Member getCachedMemberByOrgId(String orgId, boolean isAllowNull) {
        if (cachedMemberInfoList != null && cachedMemberInfoList.size() > 0) {
            for (DataViewMemberInfo memberInfo : cachedMemberInfoList) {
                if (orgId.equals(memberInfo.getSwimmerOrgId()))
                    return memberInfo;
            }
        }

        return isAllowNull ? null : getEmptyMember(-1);
    }

    /**
     * Replaces the entry that equals memberInfo, or appends it; an empty or unloaded cache is left
     * untouched so a partial list never passes for a loaded one.
     */
    public static void updateCachedMemberIfNeed(DataViewMemberInfo memberInfo) {
        if(cachedMemberInfoList == null || cachedMemberInfoList.size() == 0)
            return;

        // indexOf relies on DataViewMemberInfo.equals, so a match is whatever that method
        // considers equal, not necessarily the same id.
        int index = cachedMemberInfoList.indexOf(memberInfo);
        if(index >= 0)
            cachedMemberInfoList.set(index, memberInfo);
        else
            cachedMemberInfoList.add(memberInfo);
    }

    /**
     * Converts a Member into a DataViewMemberInfo by a JSON round trip through the remoting Gson
     * instances, so the cache holds only DataViewMemberInfo entries; fields that
     * DataViewMemberInfo lacks are dropped.
     */
    public static void updateCachedMemberIfNeed(Member member) {
        Gson serializeGson = RemoteInvocationHandler.createSerializingGson();
        String memberStr = serializeGson.toJson(member);
        Gson deserializeGson = RemoteInvocationHandler.createDeserializeGson();
        DataViewMemberInfo memberInfo = deserializeGson.fromJson(memberStr, DataViewMemberInfo.class);
        updateCachedMemberIfNeed(memberInfo);
    }

    /**
     * Does nothing when the cache has not been loaded yet: adding to an empty list would make
     * getMembersForCachingUsage treat a one-item list as a full cache and skip the server load.
     */
    public static void addCachedMemberIfNotExist(Member member) {
        if (member == null || CollectionUtils.isEmpty(cachedMemberInfoList) || cachedMemberInfoList.contains(member)) {
            return;
        }
        Gson serializeGson = RemoteInvocationHandler.createSerializingGson();
        String memberStr = serializeGson.toJson(member);
        Gson deserializeGson = RemoteInvocationHandler.createDeserializeGson();
        DataViewMemberInfo memberInfo = deserializeGson.fromJson(memberStr, DataViewMemberInfo.class);
        cachedMemberInfoList.add(memberInfo);
    }

    /**
     * Pushes an updated member into every cached copy: the member list, the NAA user's own account
     * detail, and the cached account's member list. Each spot is updated only if the member is
     * already present there.
     */
    public static void updateMemberWithDetail(Member member) {

        if (cachedMemberInfoList != null)
            for (int i = 0; i < cachedMemberInfoList.size(); i++) {
                if (cachedMemberInfoList.get(i).equals(member)) {
                    // The cache is cleared before the JSON round trip so that stale cached state
                    // is not serialized into the new entry.
                    member.clearCache();
                    updateCachedMemberIfNeed(member);
                    // Stops at the first match; updateCachedMemberIfNeed replaces in place, so the
                    // loop does not need to continue over a changed list.
                    break;
                }
            }

        int accountId = member.getAccountId();

        if (CacheDataManager.isNAAUser() && CacheDataManager.getCurrentUserAccountDetail() != null) {
            AccountDetail currentAccountDetail = CacheDataManager.getCurrentUserAccountDetail();
            int indexInCurrentAccount = currentAccountDetail.getMemberList().indexOf(member);
            if(indexInCurrentAccount >= 0)
                currentAccountDetail.getMemberList().set(indexInCurrentAccount, member);
        }

        Account account = CacheDataManager.getAccountById(accountId, true);
        if (account != null && account.getDetailInfo() != null) {
            int index = account.getDetailInfo().getMemberList().indexOf(member);
            if(index >= 0)
                account.getDetailInfo().getMemberList().set(index, member);
        }
    }

    /**
     * Returns active members that have a non-empty swimmer id; assumes every cached member has a
     * non-null detail info.
     */
    public static List<Member> getSwimmers() {
        List<Member> members = new ArrayList<>();
        if (cachedMemberInfoList != null) {
            for (Member m : cachedMemberInfoList) {
                if (!TextUtils.isEmpty(m.getMemberDetailInfo().getSwimmerId()) && m.isActive()) {
                    members.add(m);
                }
            }
        }
        return members;
    }

    public static List<Member> getActiveMembers() {
        List<Member> members = new ArrayList<>();
        if (cachedMemberInfoList != null) {
            for (Member m : cachedMemberInfoList) {
                if (m.isActive()) {
                    members.add(m);
                }
            }
        }
        return members;
    }

    /**
     * Attaches a freshly loaded detail to the member in its cached account and in the member
     * cache. Location and roster group are copied from the detail only when they are still 0, so
     * values already set locally win. Returns the member-cache entry, or null when the member is
     * not cached there even if the account copy was updated.
     */
    public static Member setMemberDetailInfo(int memberId, MemberDetail memberDetail) {
        Account account = CacheDataManager.getAccountById(memberDetail.getAccountId(), true);

        if (account != null && account.getDetailInfo() != null) {
            // A throwaway Member carrying only the id serves as the search key for indexOf, which
            // depends on Member.equals comparing ids.
            Member tempM = new Member();
            tempM.setId(memberId);
            int index = account.getDetailInfo().getMemberList().indexOf(tempM);
            if (index >= 0) {
                Member m = (Member) account.getDetailInfo().getMemberList().get(index);
                m.setMemberDetailInfo(memberDetail);
                if (m.getLocationID() == 0) {
                    m.setLocationID(memberDetail.getLocationId());
                }
                if (m.getRosterGroupID() == 0) {
                    m.setRosterGroupID(memberDetail.getRosterGroupId());
                }
            }
        }

        if (cachedMemberInfoList != null) {
            for (int j = 0; j < cachedMemberInfoList.size(); j++) {
                if (cachedMemberInfoList.get(j).getId() == memberId) {
                    cachedMemberInfoList.get(j).setMemberDetailInfo(memberDetail);
                    if (cachedMemberInfoList.get(j).getLocationID() == 0) {
                        cachedMemberInfoList.get(j).setLocationID(memberDetail.getLocationId());
                    }
                    if (cachedMemberInfoList.get(j).getRosterGroupID() == 0) {
                        cachedMemberInfoList.get(j).setRosterGroupID(memberDetail.getRosterGroupId());
                    }
                    return cachedMemberInfoList.get(j);
                }
            }
        }

        return null;
    }

    @Nonnull
    public static List<USASMember> getCachedUSASMembers(){
        if (cachedUSASMembers == null) {
            cachedUSASMembers = new ArrayList<>();
        }
        return cachedUSASMembers;
    }

    public static void setUSASMembers(List<USASMember> usasMembers){
        cachedUSASMembers = usasMembers;
    }
    /**
     * Updates every cached USAS member with this id, not only the first. A member without detail
     * info receives newDetail, which is built once, so several matches would share the same
     * instance.
     */
    public static void setUSASMemberDetailInfo(int memberId, MemberMultiEditInfo memberDetail) {
        MemberDetail newDetail = new MemberDetail();
        newDetail.update(memberDetail);
        if (cachedUSASMembers != null) {
            for (int j = 0; j < cachedUSASMembers.size(); j++) {
                if (cachedUSASMembers.get(j).getId() == memberId) {
                    cachedUSASMembers.get(j).update(memberDetail);
                    if (cachedUSASMembers.get(j).getMemberDetailInfo() != null) {
                        cachedUSASMembers.get(j).getMemberDetailInfo().update(memberDetail);
                    } else {
                        cachedUSASMembers.get(j).setMemberDetailInfo(newDetail);
                    }
                }
            }
        }
    }

    /**
     * The registration lookup wins over the USAS cache; the cache is searched only when no
     * registration is found for this id.
     */
    public static USASMember getUSASMemberByMemberId(int memberId){
        DataViewMemberRegistration dataViewMemberRegistration = getDataViewMemberRegistrationById(memberId);
        if(dataViewMemberRegistration != null){
            return dataViewMemberRegistration;
        }

        if (cachedUSASMembers != null) {
            for (USASMember m: cachedUSASMembers) {
                if (m.getId() == memberId) {
                    return m;
                }
            }
        }
        return null;
    }

    /**
     * Drops all member and account caches so the next request for each reloads it from the server;
     * the client module data and the list returned by getCachedMembers() before this call are not
     * affected.
     */
    public static void cleanAccountsMembers() {
        cachedAccountInfoList = null;
        cachedMemberInfoList = null;
        cachedUSASMembers = null;

        cachedAccountsForAttndMessage = null;
    }

    /**
     * Same caching rule as for members: a non-empty cached list is returned directly, an empty one
     * triggers a reload, and NAA users are refused.
     */
    public static void getAccountsForCachingUsage(final BaseDataManager.DataManagerListener<List<DataViewAccountInfo>> listener, IProgressWatcher watcher) {
        if(cachedAccountInfoList != null && cachedAccountInfoList.size() > 0) {
            if(listener != null)
                listener.onResponse(cachedAccountInfoList);
            return;
        }
        if (CacheDataManager.isNAAUser()){
            if(listener != null)
                listener.onError("NAA doesn't have permissions to get account list");
            return;
        }
        UserDataManager.getSimpleInfoAccountDetails(new BaseDataManager.DataManagerListener<List<DataViewAccountInfo>>() {
            @Override
            public void onPrepare() {
                if(listener != null)
                    listener.onPrepare();
            }

            @Override
            public void onResponse(List<DataViewAccountInfo> data) {
                cachedAccountInfoList = data;
                if(listener != null)
                    listener.onResponse(cachedAccountInfoList);
            }

            @Override
            public void onError(String error) {
                if(listener != null)
                    listener.onError(error);
            }
        }, watcher);
    }

    public static void getSimpleInfoAccountDetails(final BaseDataManager.DataManagerListener<List<DataViewAccountInfo>> listener, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, PaginatedList<DataViewAccountInfo>>() {
            @Override
            public void onPrepare() {
                if (listener != null)
                    listener.onPrepare();
            }

            @Override
            public PaginatedList<DataViewAccountInfo> operate(Void... voids) {
                IAMAService amaService = ServiceFactory.get(IAMAService.class);
                return amaService.getSimpleListAllAccountsOfMyTeam();
            }

            @Override
            public void updateUI(PaginatedList<DataViewAccountInfo> response) {
                if (listener != null) {
                    listener.onResponse(response.getResult());
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }

        }, watcher);
    }

    /**
     * Uses its own cache, separate from cachedAccountInfoList, and has no NAA check; an empty
     * result is cached but still counts as not loaded on the next call.
     */
    public static void getAccountsForAttndMessage(final BaseDataManager.DataManagerListener<List<DataViewAccountInfo>> listener, IProgressWatcher watcher){
        if(cachedAccountsForAttndMessage != null && cachedAccountsForAttndMessage.size() > 0) {
            if(listener != null)
                listener.onResponse(cachedAccountsForAttndMessage);
            return;
        }

        Invoker.invoke(new Task<Void, PaginatedList<DataViewAccountInfo>>() {
            @Override
            public void onPrepare() {
                if(listener != null)
                    listener.onPrepare();
            }

            @Override
            public PaginatedList<DataViewAccountInfo> operate(Void... voids) {
                return ServiceFactory.get(IAttndService.class).getAccountInfoForMessaging();
            }

            @Override
            public void updateUI(PaginatedList<DataViewAccountInfo> result) {
                cachedAccountsForAttndMessage = result.getResult();

                if(listener != null)
                    listener.onResponse(cachedAccountsForAttndMessage);
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if(listener != null){
                    listener.onError(throwable.getMessage());
                }

                return true;
            }
        }, watcher);
    }
}
