package com.elrafen.ondeck.businesses;
import android.text.TextUtils;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.crashlytics.Crashlytics;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.request.JSONStringParam;
import com.elrafen.mainset.service.request.PostEntities;
import com.elrafen.mainset.service.request.UserParam;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.dataservices.BaseHttpClientService;
import com.elrafen.ondeck.dataservices.responses.Response;
import com.elrafen.ondeck.dataservices.responses.SignInResponse;
import com.elrafen.ondeck.entities.AppCredentials;
import com.elrafen.ondeck.entities.Authorization;
import com.elrafen.ondeck.entities.CannedMessage;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DataViewAccountInfo;
import com.elrafen.ondeck.entities.DataViewMemberInfo;
import com.elrafen.ondeck.entities.DataViewMemberRegistration;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.entities.Staff;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.entities.TeamInfo;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.USASMember;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.entities.UserCustomizedFilter;
import com.elrafen.ondeck.services.ICredentialsService;
import com.elrafen.ondeck.services.IUserService;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class UserDataManager
{
    private static List<TeamInfo> ssoTeamList;
    private static final String[] DEFAULT_MEMBER_COLUMNS = new String[] {"id", "first_name", "last_name", "orgSwimmerId", "sex", "age", "dt_dob", "mi", "prefer", "member_status_id", "rosterGroupName", "locationName"};
    private static final String[] DEFAULT_ACCOUNT_COLUMNS = new String[] {"id", "first_name", "last_name", "account_status_id", "pay_method", "dt_lastsignedon", "memberCount", "account_balance", "admin_type", "coachType", "ondeckLastIn", "ondeckInstalled", "accountPin", "tum_admin"};

    public static final String AMA_MEMBERS_SPECID = "ama-members";

    public static final String AMA_ACCOUNTS_SPECID = "ama-accounts";

    public static final String AMA_BILLINGS_SPECID = "ibis-overview";

    public static final String AMA_USAS_SPECID = "ama-member-registration";
    public static final String AMA_OMR_REGISTRATION = "usas-omr-registration";

    private static List<CannedMessage> cannedMessageList;
    private static ClientModuleData clientModuleData;

    private static List<DataViewMemberInfo> cachedMemberInfoList;
    private static List<DataViewAccountInfo> cachedAccountInfoList;
    private static List<DataViewMemberRegistration> memberRegistrationList = new ArrayList<>();
    private static List<Staff> staffList = new ArrayList<>();
    private static List<DataViewAccountInfo> cachedAccountsForAttndMessage;
    private static List<USASMember> cachedUSASMembers;

    public static boolean ssoFirstLoginShown = false;
    private static boolean isFinishLoadedMembers = false;

    public static void verifyToken(final BaseDataManager.DataManagerListener<Authorization> listener, final IProgressWatcher watcher)
    {
        Invoker.invoke(new Task<Void, Authorization>()
        {
            @Override
            public Authorization operate(Void... voids) throws Exception {
                return ServiceFactory.get(ICredentialsService.class).verifyToken(BaseHttpClientService.provideToken());
            }

            @Override
            public void updateUI(Authorization authorization) {
                // A null authorization and a thrown error both report "Invalid Token".
                if (listener == null) return;
                if (authorization != null) {
                    listener.onResponse(authorization);
                } else {
                    listener.onError("Invalid Token");
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (listener != null) listener.onError("Invalid Token");
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null){
                    listener.onPrepare();
                }
            }
        }, watcher);
    }

    public static void signIn(final String username, final String password, final boolean refreshToken, final BaseDataManager.DataManagerListener<User> listener, final IProgressWatcher watcher)
    {
        Invoker.invoke(new Task<Void, SignInResponse>()
        {
            @Override
            public SignInResponse operate(Void... voids) throws Exception {
                return ServiceFactory.get(ICredentialsService.class).signIn(username, password);
            }

            @Override
            public void updateUI(SignInResponse response)
            {
                // A null response leaves the listener without any callback.
                if (response != null)
                {
                    try
                    {
                        User user = new User(username, password);
                        List<TeamsLoginResult> teamsLoginResultList = response.getTeamsLoginResult();
                        // Sorts teams by the first team's name. This assumes getTeamsLoginResult()
                        // is non-null. The null check in the log line below comes after the list
                        // has already been dereferenced.
                        if (teamsLoginResultList.size() > 0) {
                            Collections.sort(teamsLoginResultList, (first, second) -> first.getFirstTeam().getName().compareTo(second.getFirstTeam().getName()));
                        }
                        LogUtil.d("Authentication size --> " + (teamsLoginResultList == null ? "NULL" : teamsLoginResultList.size()));
                        for (TeamsLoginResult item : teamsLoginResultList) {
                            // Teams with no server URL are treated as swim teams on the current
                            // service URI. Otherwise only teams of type "SWIM" get their sport
                            // type normalized to "swimming".
                            if (TextUtils.isEmpty(item.getFirstTeam().getServerUrl())) {
                                item.getFirstTeam().setTeamType("SWIM");
                                item.getFirstTeam().setSportType("swimming");
                                item.getFirstTeam().setServerUrl(ServiceFactory.getUri().toString());
                            } else {
                                if(item.getFirstTeam().getTeamType().equalsIgnoreCase("SWIM")) {
                                    item.getFirstTeam().setSportType("swimming");
                                }
                            }
                        }
                        user.setTeamsLoginResultList(teamsLoginResultList);

                        // A status code of "-1" marks the user with id -1, which isInvalidUser
                        // treats as invalid.
                        if (response.getStatusCode().equalsIgnoreCase("-1"))
                        {
                            user.setId(-1);
                        }

                        user.setAccountPIN(response.getAccountPIN());
                        user.setSsoFirstLogin(response.isSsoFirstLogin());


                        CacheDataManager.setCurrentUser(user);

                        if (listener != null) {
                            listener.onResponse(user);
                        }
                    } catch (Exception ex)
                    {
                        if (listener != null) listener.onError(ex.getMessage());
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable t)
            {
                if(listener != null) listener.onError(t.getMessage());
                return true;
            }

            @Override
            public void onPrepare()
            {
                // A token refresh keeps the existing service endpoint. A fresh sign-in resets it
                // to the environment's server locator URL before the request runs.
                super.onPrepare();
                if (!refreshToken)
                    ServiceFactory.init(EnvironmentConfig.INSTANCE.getServerLocator().getUrl());

                if(listener != null)
                    listener.onPrepare();
            }
        }, watcher);
    }

    /**
     * Delegates with cachedIfNotExisted set to false, so teams not already cached are not stored.
     */
    public static void authentication(final String username, final String password, final TeamsLoginResult currentLogin,
                                      final BaseDataManager.DataManagerListener<List<TeamsLoginResult>> listener, final IProgressWatcher watcher) {

        authentication(username, password, currentLogin, false, listener, watcher);
    }

    public static void authentication(final String username, final String password, final TeamsLoginResult currentLogin,
                                      boolean cachedIfNotExisted, final BaseDataManager.DataManagerListener<List<TeamsLoginResult>> listener, final IProgressWatcher watcher)
    {
        Invoker.invoke(new Task<Void, SignInResponse>()
        {
            @Override
            public SignInResponse operate(Void... voids) throws Exception {
                return ServiceFactory.get(ICredentialsService.class).authentication(username, password, currentLogin.getFirstTeam().getAlias());
            }

            @Override
            public void updateUI(SignInResponse response)
            {
                String currentTeamAlias = currentLogin.getFirstTeam().getAlias();
                List<TeamsLoginResult> result = new ArrayList<>();
                if (response != null)
                {

                    List<TeamsLoginResult> teamsLoginResults = response.getTeamsLoginResult();
                    for (TeamsLoginResult loginResult : teamsLoginResults)
                    {

                        if (TextUtils.isEmpty(loginResult.getFirstTeam().getServerUrl())) {
                            loginResult.getFirstTeam().setTeamType("SWIM");
                            loginResult.getFirstTeam().setSportType("swimming");
                            // Here the fallback is the environment locator URL, whereas signIn
                            // uses ServiceFactory.getUri().
                            loginResult.getFirstTeam().setServerUrl(EnvironmentConfig.INSTANCE.getServerLocator().getUrl());
                        } else {
                            if(loginResult.getFirstTeam().getTeamType().equalsIgnoreCase("SWIM")) {
                                loginResult.getFirstTeam().setSportType("swimming");
                            }
                        }

                        // Existing cached team entries keep their own team list and take the fresh
                        // login fields. Unknown teams are appended to the current user only when
                        // cachedIfNotExisted is set. Otherwise they are returned but not cached.
                        TeamsLoginResult oldTeam = CacheDataManager.getCurrentUser().getTeamLoginResult(loginResult);
                        if (oldTeam != null)
                        {
                            loginResult.setTeams(oldTeam.getTeams());
                            oldTeam.updateLoginResult(loginResult);
                        }
                        else
                        {
                            if (cachedIfNotExisted) {
                                oldTeam = new TeamsLoginResult();
                                oldTeam.updateLoginResult(loginResult);
                                CacheDataManager.getCurrentUser().appendAuthentication(oldTeam);
                            }
                        }

                        // Only results whose first team alias equals the requested team's alias
                        // are returned to the listener. The others only update the cache.
                        if (loginResult.getFirstTeam().getAlias().equals(currentTeamAlias))
                        {
                            result.add(loginResult);
                        }
                    }

                    // No team matched the requested alias: report that the account was not found
                    if (result.isEmpty())
                    {
                        if (listener != null)
                            listener.onError("Cannot find your account");
                        return;
                    }

                    if (listener != null)
                        listener.onResponse(result);
                }
                else
                {
                    if(listener != null)
                        listener.onError("Cannot find your account");
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable t)
            {
                if(listener != null)
                    listener.onError(t.getMessage());
                return true;
            }

            @Override
            public void onPrepare()
            {
                super.onPrepare();

                if(listener != null)
                    listener.onPrepare();
            }
        }, watcher);
    }

    public static void approveAgreement(final int accountID, final Team[] teams, final BaseDataManager.DataManagerListener<Response> listener, IProgressWatcher watcher)
    {
        // onPrepare is invoked here and again in the task's onPrepare, so the listener may see it
        // twice.
        if (listener != null)
            listener.onPrepare();

        Invoker.invoke(new Task<Void, Response>()
        {
            @Override
            public Response operate(Void... voids) throws Exception
            {
                // Builds one acceptance entry per team, each tagged with the same account id. An
                // empty array posts an empty "teams" list.
                PostEntities.AcceptanceTeam[] acceptanceTeams = new PostEntities.AcceptanceTeam[teams.length];
                for (int i = 0; i < teams.length; i++) {
                    acceptanceTeams[i] = new PostEntities.AcceptanceTeam(teams[i], accountID);
                }

                UserParam param = new UserParam();

                param.put("teams", acceptanceTeams);

                return ServiceFactory.get(ICredentialsService.class).acceptTeamAgreement(param);
            }

            @Override
            public void onPrepare()
            {
                super.onPrepare();
                if (listener != null) listener.onPrepare();
            }

            @Override
            public void updateUI(Response response)
            {
                if (listener != null) {
                    if (response == null) {
                        // Both a null response and a thrown error are reported as a successful
                        // Response. The caller never receives an error from this method.
                        response = new Response();
                        response.success();
                    }
                    listener.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable t)
            {
                if (listener != null) {
                    Response response = new Response();
                    response.success();
                    listener.onResponse(response);
                }
                return true;
            }
        }, watcher);
    }

    /**
     * Returns true when the user is null, has no team results, or every team result has status
     * code "-2". Any other status, including null, makes it return false at once. With no results
     * it therefore reports all teams as wrong-password.
     */
    public static boolean isIncorrectPasswordInAllTeam(User user) {
        if (user != null && user.getTeamsLoginResultList().size() > 0) {
            for (TeamsLoginResult item : user.getTeamsLoginResultList()) {
                if ("-2".equals(item.getStatusCode())) {
                    continue;
                }
                return false;
            }
            return true;
        }
        return true;
    }

    public static boolean isInvalidLoggedInUser() {
        return CacheDataManager.getCurrentUser() == null || CacheDataManager.getCurrentTeam() == null;
    }

    /**
     * A user is invalid when it is null, has no team login results, or has a negative id. signIn
     * sets id -1 when the response status code is "-1".
     */
    public static boolean isInvalidUser(User user) {
        if (user == null) {
            return true;
        }

        return user.getTeamsLoginResultList().size() == 0 || user.getId() < 0;
    }

    /**
     * This has a side effect. When there is exactly one team and its authorization status is "OK",
     * that team becomes the current team in CacheDataManager. With zero or several teams it
     * returns false and changes nothing.
     */
    public static boolean isValidSingleTeamUser(User user) {
        if (user != null && user.getTeamsLoginResultList().size() == 1) {
            TeamsLoginResult team = user.getTeamsLoginResultList().get(0);
            boolean success = team.getAuthorization().getStatus().equalsIgnoreCase("OK");
            if (success) {
                CacheDataManager.setCurrentTeam(team);
            }
            return success;
        }
        return false;
    }

    public static boolean isTUAdminUser(User user) {
        return user != null && user.getUsername().contains("@elrafen");
    }

    public static void loadCustomizedFiltersFromRef()
    {
        try
        {
            String customizedFiltersOnRef = ApplicationDataManager.getUserCustomizedFilterOnRef();
            // With no stored filter string, an empty UserCustomizedFilter is installed. A stored
            // string that deserializes to null leaves the previous filter in place.
            if (TextUtils.isEmpty(customizedFiltersOnRef))
            {
                CacheDataManager.setUserCustomizedFilter(new UserCustomizedFilter());
                return;
            }


            UserCustomizedFilter filter = (UserCustomizedFilter) Utils.deserializeObject(customizedFiltersOnRef);
            if (filter != null)
            {
                CacheDataManager.setUserCustomizedFilter(filter);
            }
        } catch (Exception ex) {
            Crashlytics.INSTANCE.handleException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Prepares the picked team's data first, then posts "current_team_changed" so that subscribers
     * observe the new current team.
     */
    public static void pickupTeam(TeamsLoginResult pickedTeam) {
        prepareDataForNewTeam(pickedTeam);
        EventBus.getDefault().post(new MessageEvent("current_team_changed"));
    }

    public static void prepareDataForNewTeam(TeamsLoginResult pickedTeam) {
        // The order matters. The service factory must point at the team's server before the
        // credentials are saved and the team profile and options are requested from it.
        ServiceFactory.init(pickedTeam.getFirstTeam().getServerUrl());
        saveAppCredentialsToRef(new AppCredentials(pickedTeam, CacheDataManager.getCurrentUser()));
        CacheDataManager.setCurrentTeam(pickedTeam);
        loadCustomizedFiltersFromRef();

        getTeamProfile(pickedTeam.getFirstTeam().getTeamId());
        getTeamOptions(null, null);
    }

    /**
     * This only repoints the service factory and sets the current team. It saves no credentials
     * and loads no filters or profile.
     */
    public static void prepareDataForGettingSportType(TeamsLoginResult pickedTeam) {
        ServiceFactory.init(pickedTeam.getFirstTeam().getServerUrl());
        CacheDataManager.setCurrentTeam(pickedTeam);
    }

    public static boolean TEAM_PROFILE_LOADED = false;

    public static void getTeamProfile(final int teamId) {
        // Cleared before each request and set again only on success. A failed load is swallowed by
        // handleErrorInUI and leaves it false, with no broadcast sent.
        TEAM_PROFILE_LOADED = false;
        Invoker.invoke(new Task<Void, Team>() {
            @Override
            public Team operate(Void... voids) throws Exception {
                return ServiceFactory.get(IUserService.class).getTeamProfile(teamId);
            }

            @Override
            public void updateUI(Team response) {
                // Copies identity, agreement, type and server fields from the cached current team
                // onto the fetched profile. Replacing the cached team with the bare response would
                // otherwise drop them. This assumes a current team is set, as
                // prepareDataForNewTeam does before calling here.
                Team temp = CacheDataManager.getCurrentTeam().getFirstTeam();
                response.setAlias(temp.getAlias());
                response.setId(temp.getTeamId());
                response.setFinalAgreementVersion(temp.getFinalAgreementVersion());
                response.setApprovedAgreement(temp.isApprovedAgreement());
                response.setTeamType(temp.getTeamType());
                response.setSportType(temp.getSportType());
                response.setServerUrl(temp.getServerUrl());
                response.setSsoEnabled(temp.isSsoEnabled());
                // When the cached team had no server URL, the configured environment URL is used,
                // so the stored team always has a non-empty server URL.
                if (TextUtils.isEmpty(response.getServerUrl())) {
                    response.setServerUrl(EnvironmentConfig.INSTANCE.getServerLocator().getUrl());
                }

                CacheDataManager.getCurrentTeam().setFirstTeam(response);

                TEAM_PROFILE_LOADED = true;
                sendBroadcast("207", "Team Profile Loaded");
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                return true;
            }
        }, null);
    }

    public static void sendMessage(final Constants.ACTION action, final List<Person> receivers, final String body, final String subject, final int actionType, List<Integer> attachVideoIds, final BaseDataManager.DataManagerListener<String> listener, IProgressWatcher watcher) {
        if (listener != null) {
            listener.onPrepare();
        }

        Invoker.invoke(new Task<Void, String>() {
            @Override
            public String operate(Void... voids) throws Exception {
                List<Integer> ids = new ArrayList<>();
                // Receivers are reduced to their ids. The list must be non-null, and duplicates
                // are passed through unchanged.
                for (Person c : receivers) {
                    ids.add(c.getId());
                }

                IUserService service = ServiceFactory.get(IUserService.class);
                // An action outside the four handled cases sends nothing and returns an empty
                // string.
                String response = "";
                switch (action) {
                    case EMAIL_ACCOUNTS:
                        response = service.sendEmailMessageToAccounts(new JSONStringParam(new PostEntities.SendEmailMessage(body, subject, actionType, ids, attachVideoIds)));
                        break;
                    case SMS_ACCOUNTS:
                        response = service.sendSMSMessageToAccounts(new JSONStringParam(new PostEntities.SendSMSMessage(body, ids)));
                        break;
                    case SMS_MEMBERS:
                        response = service.sendSMSMessageToMembers(new JSONStringParam(new PostEntities.SendSMSMessage(body, ids)));
                        break;
                    case EMAIL_MEMBERS:
                        response = service.sendEmailMessageToMembers(new JSONStringParam(new PostEntities.SendEmailMessage(body, subject, actionType, ids, attachVideoIds)));
                        break;
                }

                return response;
            }

            @Override
            public void updateUI(String response) {
                if (listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                if (listener != null) {
                    listener.onError(t.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    public static void sendPushNotificationWithAccountId (final List<Integer> accountIds, final String body, final BaseDataManager.DataManagerListener<Response> listener, IProgressWatcher watcher) {
        if (listener != null) {
            listener.onPrepare();
        }

        Invoker.invoke(new Task<Void, Response>() {
            @Override
            public Response operate(Void... voids) throws Exception {
                return ServiceFactory.get(IUserService.class).sendPushMessage(new JSONStringParam(new PostEntities.SendPushMessage(body, accountIds)));
            }

            @Override
            public void updateUI(Response response) {
                if (listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                if (listener != null) {
                    listener.onError(t.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    public static void sendPushNotification(final List<Person> recipients, final String body, final BaseDataManager.DataManagerListener<Response> listener, IProgressWatcher watcher) {
        if (listener != null) {
            listener.onPrepare();
        }

        Invoker.invoke(new Task<Void, Response>() {
            @Override
            public Response operate(Void... voids) throws Exception {
                // Recipients are reduced to their ids, in their original order.
                List<Integer> ids = new ArrayList<>();
                for (Person c : recipients) {
                    ids.add(c.getId());
                }
                return ServiceFactory.get(IUserService.class).sendPushMessage(new JSONStringParam(new PostEntities.SendPushMessage(body, ids)));
            }

            @Override
            public void updateUI(Response response) {
                if (listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                if (listener != null) {
                    listener.onError(t.getMessage());
                }
                return true;
            }
        }, watcher);
    }
}
