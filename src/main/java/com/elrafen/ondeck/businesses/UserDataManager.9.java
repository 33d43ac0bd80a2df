package com.elrafen.ondeck.businesses;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.dataviews.supports.dataaccess.PaginatedList;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler;
import com.elrafen.mainset.util.JobRequestUtils;
import com.elrafen.ondeck.dataservices.responses.ForgotPasswordResponse;
import com.elrafen.ondeck.dataservices.responses.TeamInfoListResponse;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.entities.AppCredentials;
import com.elrafen.ondeck.entities.ConfigurationValue;
import com.elrafen.ondeck.entities.DataViewAccountInfo;
import com.elrafen.ondeck.entities.DataViewMemberInfo;
import com.elrafen.ondeck.entities.LessonAdminType;
import com.elrafen.ondeck.entities.MemberStatus;
import com.elrafen.ondeck.entities.Staff;
import com.elrafen.ondeck.entities.TeamInfo;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.services.IAMAService;
import com.elrafen.ondeck.services.IAuthInfoService;
import com.elrafen.ondeck.services.IConfigurationService;
import com.elrafen.ondeck.services.IEmailService;
import com.elrafen.ondeck.services.INonAuthenticatedService;
import com.elrafen.ondeck.services.IUserService;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import org.apache.commons.collections4.CollectionUtils;

public class UserDataManager {

    public static void getSimpleInfoMembers(final BaseDataManager.DataManagerListener<List<DataViewMemberInfo>> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, PaginatedList<DataViewMemberInfo>>() {
            @Override
            public PaginatedList<DataViewMemberInfo> operate(Void... voids) {
                return ServiceFactory.get(IAMAService.class).getSimpleListAllMembersOfMyTeam();
            }

            @Override
            public void updateUI(PaginatedList<DataViewMemberInfo> response) {
                if (listener != null) {
                    listener.onResponse(response.getResult());
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                if(listener != null) listener.onError(t.getMessage());
                return true;
            }

            @Override
            public void onPrepare() {
                if(listener != null) listener.onPrepare();
            }
        }, progressWatcher);
    }


    private static List<DataViewAccountInfo> cachedAccountsForAttndMessage;

    /**
     * Returns null when the cache is empty or holds no account with that id.
     */
    public static DataViewAccountInfo getAccountForMessageById(int accountId) {
        if(CollectionUtils.isNotEmpty(cachedAccountsForAttndMessage)) {
            for (DataViewAccountInfo account : cachedAccountsForAttndMessage) {
                if(account.getId() == accountId)
                    return account;
            }
        }
        return null;
    }

    private static List<DataViewAccountInfo> cachedAccountInfoList;

    /**
     * Linear search; returns null when the cache is empty or the id is absent.
     */
    public static DataViewAccountInfo getCachedAccountById(int accountId){
        if(cachedAccountInfoList != null && cachedAccountInfoList.size() > 0) {
            for (DataViewAccountInfo account : cachedAccountInfoList) {
                if(account.getId() == accountId) {
                    return account;
                }
            }
        }
        return null;
    }

    public static void updateCachedAccountIfNeed(DataViewAccountInfo accountInfo){
        // Does nothing while the cache is empty or null; otherwise replaces the equal entry found
        // by indexOf or appends it, so matching depends on DataViewAccountInfo.equals.
        if(cachedAccountInfoList == null || cachedAccountInfoList.size() == 0) return;
        int index = cachedAccountInfoList.indexOf(accountInfo);
        if(index >= 0) {
            cachedAccountInfoList.set(index, accountInfo);
        } else {
            cachedAccountInfoList.add(accountInfo);
        }
    }
    /**
     * Copies only id, names, list-style full name and email into a new info object before merging
     * it into the cache.
     */
    public static void updateCachedAccountIfNeed(Account account){
        DataViewAccountInfo dataViewAccountInfo = new DataViewAccountInfo();
        dataViewAccountInfo.setId(account.getId());
        dataViewAccountInfo.setFirstName(account.getFirstName());
        dataViewAccountInfo.setLastName(account.getLastName());
        dataViewAccountInfo.setFullName(account.getFullNameInList());
        dataViewAccountInfo.setEmail(account.getEmailAddress());
        updateCachedAccountIfNeed(dataViewAccountInfo);
    }
    public static void addCachedAccountIfNotExist(Account account) {
        if (account == null) {
            return;
        }

        // Adds only when the cache already holds entries; an empty or null cache is left
        // untouched, so this never starts the cache.
        if (!CollectionUtils.isEmpty(UserDataManager.cachedAccountInfoList)
                && !UserDataManager.cachedAccountInfoList.contains(account)) {

            // The Account is copied into a DataViewAccountInfo by a JSON round trip, so only
            // fields whose JSON names match on both classes carry over.
            Gson gsonSource = RemoteInvocationHandler.createSerializingGson();
            Gson gsonTarget = RemoteInvocationHandler.createDeserializeGson();
            DataViewAccountInfo accountInfo =
                    gsonTarget.fromJson(gsonSource.toJson(account), DataViewAccountInfo.class);
            UserDataManager.cachedAccountInfoList.add(accountInfo);
        }
    }
    /**
     * Creates the cache list lazily so callers always get a non-null list, and the returned list
     * is the live cache itself.
     */
    public static @Nonnull
    List<DataViewAccountInfo> getCachedAccounts() {
        if (cachedAccountInfoList == null) {
            cachedAccountInfoList = new ArrayList<>();
        }

        return cachedAccountInfoList;
    }

    /**
     * Removal relies on equals matching a cached DataViewAccountInfo against an Account that
     * carries only the id.
     */
    public static void deleteAccountById(int accountId) {
        Account account = new Account();
        account.setId(accountId);
        getCachedAccounts().remove(account);
    }


    private static List<TeamInfo> ssoTeamList;

    public static void getAssociatedTeamsOfEmail(final BaseDataManager.DataManagerListener<List<TeamInfo>> listener, IProgressWatcher progressWatcher) {

        Invoker.invoke(new Task<Void, List<TeamInfo>>() {

            @Override
            public List<TeamInfo> operate(Void... voids) throws Exception {
                INonAuthenticatedService nonAuthenticatedService = ServiceFactory.get(INonAuthenticatedService.class);
                // Teams are looked up by the username currently cached as logged in, not by a
                // passed-in email.
                List<TeamInfoListResponse> listItems = nonAuthenticatedService.getAssociatedTeamsOfEmail(CacheDataManager.getCurrentLoggedInUsername());
                List<TeamInfo> items = new ArrayList<>();
                for (TeamInfoListResponse teamInfoListResponse : listItems) {
                    TeamInfo team = teamInfoListResponse.getTeamInfo();
                    items.add(team);
                }
                return items;
            }

            @Override
            public void updateUI(List<TeamInfo> result) {
                // The team list is copied before caching, so later changes to the listener's list
                // do not alter ssoTeamList.
                ssoTeamList = new ArrayList<>(result);
                if (listener != null) {
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                // On failure the cached team list becomes empty rather than keeping a previous
                // result.
                ssoTeamList = new ArrayList<>();
                if (listener != null) {
                    listener.onError(t.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }

    public static void getAssociatedTeamsOfAuthenticatedAccount(final BaseDataManager.DataManagerListener<List<TeamInfo>> listener, IProgressWatcher progressWatcher) {

        Invoker.invoke(new Task<Void, List<TeamInfo>>() {

            @Override
            public List<TeamInfo> operate(Void... voids) throws Exception {
                IAuthInfoService service = ServiceFactory.get(IAuthInfoService.class);
                List<TeamInfoListResponse> listItems = service.getAssociatedTeamsOfAuthenticatedAccount();
                List<TeamInfo> items = new ArrayList<>();
                for (TeamInfoListResponse teamInfoListResponse : listItems) {
                    TeamInfo team = teamInfoListResponse.getTeamInfo();
                    items.add(team);
                }
                return items;
            }

            @Override
            public void updateUI(List<TeamInfo> result) {
                ssoTeamList = new ArrayList<>(result);
                if (listener != null) {
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                ssoTeamList = new ArrayList<>();
                if (listener != null) {
                    listener.onError(t.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }

    /**
     * Null until one of the team lookups has finished, success or failure.
     */
    public static List<TeamInfo> getSsoTeamList() {
        return ssoTeamList;
    }

    public static void sendPasswordResetEmailToAccounts(List<Long> accountIds, final BaseDataManager.DataManagerListener<String> listener, IProgressWatcher progressWatcher) {
        JobRequestUtils.sendJobRequestReceiveStatus(
                () -> ServiceFactory.get(IAuthInfoService.class).sendPasswordResetEmailToAccounts(accountIds.toArray(new Long[0])),
                listener, progressWatcher, false);
    }

    public static void forgotPassword(String email, final BaseDataManager.DataManagerListener<ForgotPasswordResponse> listener, IProgressWatcher watcher) {
        forgotPassword(email, "", listener, watcher);
    }

    public static void forgotPassword(String email, String teamPrefix, final BaseDataManager.DataManagerListener<ForgotPasswordResponse> listener, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, ForgotPasswordResponse>() {

            @Override
            public ForgotPasswordResponse operate(Void... voids) throws Exception {
                INonAuthenticatedService service = ServiceFactory.get(INonAuthenticatedService.class);
                return service.forgotPassword(email, teamPrefix);
            }

            @Override
            public void updateUI(ForgotPasswordResponse result) {
                if (listener != null) {
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                if (listener != null) {
                    listener.onError(t.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }
        }, watcher);

    }

    public static void sendEmailLoginInstructionsV2(final Long selectedId, final BaseDataManager.DataManagerListener<String> listener, IProgressWatcher progressWatcher) {
        JobRequestUtils.sendJobRequestReceiveStatus(
                () -> ServiceFactory.get(IEmailService.class).sendLoginInstructionsToAccounts(Arrays.asList(new Long[]{selectedId}).toArray(new Long[0])),
                listener, progressWatcher, false);
    }
    public static void loadSEResetPasswordUrl(final BaseDataManager.DataManagerListener<String> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, String>() {
            @Override
            public String operate(Void... voids) throws Exception {
                IConfigurationService service = ServiceFactory.get(IConfigurationService.class);
                // An absent configuration value yields an empty string rather than null.
                ConfigurationValue configValue = service.getConfigValue("se_oauth_domain");
                if (configValue != null)
                    return configValue.getStringValue();
                return "";
            }

            @Override
            public void updateUI(String result) {
                if (listener != null)
                    listener.onResponse(result);
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                if (listener != null)
                    listener.onError(t.getMessage());
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null)
                    listener.onPrepare();
            }
        }, progressWatcher);
    }

    public static void getAccountFullNameByIds(List<Long> ids, final BaseDataManager.DataManagerListener<Map<Long, String>> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, Map<Long, String>>() {

            @Override
            public Map<Long, String> operate(Void... voids) throws Exception {
                IAMAService amaService = ServiceFactory.get(IAMAService.class);
                return amaService.getAccountFullNameByIds(ids);
            }

            @Override
            public void updateUI(Map<Long, String> result) {
                if (listener != null) {
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                if (listener != null) {
                    listener.onError(t.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }


    /**
     * True when the username contains any configured domain string as a substring; userName must
     * not be null.
     */
    public static boolean isGodMode(String userName) {
        String[] godModeDomains = CoreAppService.getInstance().getApplicationContext().getResources().getStringArray(R.array.godmod_domain);
        for (String s : godModeDomains) {
            if (userName.contains(s)) {
                return true;
            }
        }
        return false;
    }
    public static boolean isGodMode(User currentUser) {
        return currentUser != null && isGodMode(currentUser.getUsername());
    }

    //region Region: Staff APIs
    private static List<Staff> staffList = new ArrayList<>();
    public static void getStaffs(BaseDataManager.DataManagerListener<List<Staff>> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, List<Staff>>() {
            @Override
            public void onPrepare() {
                if(listener != null) listener.onPrepare();
            }

            @Override
            public List<Staff> operate(Void... voids) throws Exception {
                IUserService userService = ServiceFactory.get(IUserService.class);
                return userService.getStaffs();
            }

            @Override
            public void updateUI(List<Staff> result) {
                // A null result caches an empty list, but the listener still receives the original
                // value, which may be null.
                staffList = result != null ? result: new ArrayList<>();
                if(listener != null) listener.onResponse(result);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                // A failed load clears the cached staff so getStaffById returns null for every id.
                staffList = new ArrayList<>();
                if(listener != null) listener.onError(error.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Searches the list from the last getStaffs call; null when not loaded or not found.
     */
    public static Staff getStaffById(int id) {
        for (Staff staff : staffList) {
            if(staff.getId() == id) return staff;
        }
        return null;
    }
    //endregion

    //region Region: Credentials stored
    public static void clearAllCredentials() {
        saveAppCredentialsToRef(null);
        CacheDataManager.setCurrentUserAccountDetail(null);
        CacheDataManager.setCurrentTeam(null);
        CacheDataManager.setCurrentUser(null);
    }

    //region Region: AppCredentials On Ref
    public static void saveAppCredentialsToRef(AppCredentials appCredentials) {
        try {
            if(appCredentials != null) {
                // The plain password is encrypted under a keystore key named per user and stored
                // apart from the serialized credentials, so the serialized blob never holds it.
                String originalPass = appCredentials.getUser().getPassword();
                //Set password encrypted
                String encryptedPass = encryptPassword(originalPass, appCredentials.getUser().getUsername());
                setPasswordEncrypted(encryptedPass);

                //clear password so it is not saved with the credentials
                appCredentials.getUser().setPassword("");

                //save credentials
                setAppCredentialsOnRef(Utils.serializeObject(appCredentials));

                //set back original password
                appCredentials.getUser().setPassword(originalPass);
            } else {
                setAppCredentialsOnRef("");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when stored credentials deserialize to a non-null object and the current
     * team and user were set from them; an empty store also turns biometric login off.
     */
    public static boolean loadAppCredentialsFromRef() {
        try {
            String credentialsOnRef = getAppCredentialsOnRef();
            if (!TextUtils.isEmpty(credentialsOnRef)) {
                AppCredentials creds = (AppCredentials) Utils.deserializeObject(credentialsOnRef);
                if(creds != null) {
                    // The password is restored from its separate store with the key derived from
                    // the stored username; if that key is missing decryptPassword yields an empty
                    // string and loading still succeeds.
                    String decryptedPass = decryptPassword(getPasswordEncrypted(), creds.getUser().getUsername());
                    creds.getUser().setPassword(decryptedPass);

                    CacheDataManager.setCurrentTeam(creds.getAuthentication());
                    CacheDataManager.setCurrentUser(creds.getUser());
                    return true;
                }
            } else {
                //no stored credentials: disable biometric login
                ApplicationDataManager.setBiometricEnabled(false);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }

    private static @Nonnull
    String encryptPassword(String originalPass, String username) {
        String encryptedPassword = "";
        // The key name is "sports_" plus the username, so the same username must be used to
        // decrypt; a renamed user cannot recover the stored password.
        String keyName = "sports_" + username;
        // The key is created on first use only, so re-saving for the same user reuses the existing
        // key and older ciphertext stays decryptable.
        if (!CoreAppService.getInstance().hasKeyInKeyStore(keyName)) {
            CoreAppService.getInstance().createNewKeyInKeyStore(keyName);
        }
        try {
            encryptedPassword = CoreAppService.getInstance().encryptString(keyName, originalPass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedPassword;
    }

    private static @Nonnull
    String decryptPassword(String encryptedPassword, String username) {
        String decryptedPassword = "";
        String keyName = "sports_" + username;

        // Without the per-user key nothing can be decrypted, so an empty password is returned
        // instead of calling decrypt.
        if(!CoreAppService.getInstance().hasKeyInKeyStore(keyName)){
            return "";
        }

        decryptedPassword = CoreAppService.getInstance().decryptString(keyName, encryptedPassword);
        return decryptedPassword;
    }

    private static String getAppCredentialsOnRef() {
        return PersistenceManager.getString("KEY_APP_CREDENTIALS");
    }

    private static void setAppCredentialsOnRef(String data) {
        PersistenceManager.putString("KEY_APP_CREDENTIALS", data);
    }

    private static String getPasswordEncrypted() {
        return PersistenceManager.getString("RememberPassword");
    }

    private static void setPasswordEncrypted(String data) {
        PersistenceManager.putString("RememberPassword", data);
    }
    //endregion

    //endregion
    public static boolean isLoggedAccountHasClassAdminPrivilege() {
        return isLoggedAccountHasClassAdminType("full");
    }

    public static boolean isLoggedAccountClassAdminNoPrivilege() {
        return isLoggedAccountHasClassAdminType("no");
    }

    /**
     * Matches when the name of the account's lesson admin type, lowercased, contains the given
     * text; false when there is no account detail or no admin types.
     */
    public static boolean isLoggedAccountHasClassAdminType(String adminType) {
        boolean isAdmin = false;
        AccountDetail detail = CacheDataManager.getCurrentUserAccountDetail();
        if(detail == null || CollectionUtils.isEmpty(CacheDataManager.getSelectOptions().getLessonAdminTypes())) {
            return isAdmin;
        }

        int adminTypeId =  CacheDataManager.getCurrentUserAccountDetail().getLessonAdmin();
        LessonAdminType type = CacheDataManager.getSelectOptions().getLessonAdminTypeById(adminTypeId);
        if(type != null && type.getName().toLowerCase().contains(adminType)) {
            isAdmin = true;
        }
        return isAdmin;
    }

    public static boolean isCurrentAccountInClassInstructor() {
        AccountDetail detail = CacheDataManager.getCurrentUserAccountDetail();
        return detail != null && detail.isClassInstructor();
    }

    public static LessonAdminType.Type getLoggedAccountLessonAdminType(){
        if(CacheDataManager.getCurrentUserAccountDetail() == null || CacheDataManager.getSelectOptions() == null) {
            return LessonAdminType.Type.NO_ACCESS;
        }
        int adminTypeId =  CacheDataManager.getCurrentUserAccountDetail().getLessonAdmin();
        LessonAdminType lessonAdminType = CacheDataManager.getSelectOptions().getLessonAdminTypeById(adminTypeId);
        // A null lookup result here would throw, since only the detail and options are checked for
        // null.
        LessonAdminType.Type type = LessonAdminType.getClassAdminType(lessonAdminType.getId());

        // Unknown type ids fall back to NO_ACCESS.
        return type == null? LessonAdminType.Type.NO_ACCESS: type;
    }

    public static MemberStatus getDefaultMemberStatus() {
        if (CacheDataManager.getSelectOptions() != null && CacheDataManager.getSelectOptions().getActiveMemberStatus() != null) {
            return CacheDataManager.getSelectOptions().getActiveMemberStatus();
        }
        // Without select options or an active status, a placeholder status with Integer.MIN_VALUE
        // as id is returned instead of null.
        return new MemberStatus(Integer.MIN_VALUE, UIHelper.getResourceString(R.string.label_member_status_invalid));
    }
}
