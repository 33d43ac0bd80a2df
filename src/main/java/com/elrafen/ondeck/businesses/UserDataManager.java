/*
 * Runs user, account, member, team, message and credential operations against the remote services
 * as Invoker tasks, and keeps the static in-memory lists those operations share. Many public
 * methods build a Task whose operate makes the service call through ServiceFactory and whose
 * updateUI adjusts CacheDataManager or the lists here before telling the listener, while
 * handleErrorInUI turns a failure into the listener's error. The member and account lists are
 * filled lazily by getMembersForCachingUsage and getAccountsForCachingUsage, read by many lookup
 * helpers, and dropped by cleanAccountsMembers; several edit paths change them only when they
 * already hold entries. Switching teams goes through prepareDataForNewTeam, which must re-point
 * ServiceFactory before the team profile and options load. Saved credentials go to
 * PersistenceManager as a serialized object, with the password kept apart in encrypted form.
 */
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
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.dataservices.responses.AccountEditResponse;
import com.elrafen.ondeck.dataservices.responses.MemberEditResponse;
import com.elrafen.ondeck.dataservices.responses.SwimmerRebuildResponse;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.entities.NameValue;
import com.elrafen.ondeck.services.IAMAService;
import com.elrafen.ondeck.utilities.LogUtils;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.apache.commons.lang3.time.FastDateFormat;
import org.json.JSONException;
import org.json.JSONObject;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.ondeck.entities.AccountStatus;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.MemberMultiEditInfo;
import com.elrafen.ondeck.entities.USASRegForm;
import com.elrafen.ondeck.entities.USASRegPackage;
import java.util.Date;
import com.elrafen.ondeck.entities.RegistrationPackage;
import com.elrafen.ondeck.entities.TeamOptions;
import com.elrafen.ondeck.services.IUSASOMRService;
import com.elrafen.ondeck.ui.helpers.EBSignal;
import android.content.Intent;
import com.google.gson.reflect.TypeToken;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.services.IDataViewService;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.dataviews.supports.dataaccess.Order;
import com.elrafen.mainset.service.request.FilterParam;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.FilterCategory;
import com.elrafen.ondeck.entities.Gender;
import com.elrafen.ondeck.entities.IntegerRange;
import com.elrafen.ondeck.entities.YesNo;
import java.util.Arrays;
import java.util.Set;
import org.json.JSONArray;
import com.elrafen.core.managers.OrgContextManager;
import com.elrafen.ondeck.entities.CannedMessageDelete;
import com.elrafen.ondeck.entities.Disability;
import com.elrafen.ondeck.entities.Ethnicity;
import com.elrafen.ondeck.entities.NotificationSetting;
import com.elrafen.ondeck.services.IOptionService;
import java.util.Calendar;
import com.elrafen.dataviews.services.ExtraResult;
import com.elrafen.ondeck.entities.AthleteTopTime;
import com.elrafen.ondeck.entities.BestTimeEvent;
import com.elrafen.ondeck.entities.BestTimeSwimmer;
import com.elrafen.ondeck.entities.ContactUs;
import com.elrafen.ondeck.entities.ResponseContactUs;
import com.elrafen.payment.model.CardInfo;
import com.google.gson.Gson;
import com.elrafen.core.R;
import com.elrafen.core.services.IAttndService;
import com.elrafen.dataviews.supports.dataaccess.PaginatedList;
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialSourceManager;
import com.elrafen.mainset.videoupload.MediaManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import javax.annotation.Nonnull;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.apache.commons.collections4.CollectionUtils;
import com.elrafen.mainset.util.JobRequestUtils;
import com.elrafen.ondeck.dataservices.responses.ForgotPasswordResponse;
import com.elrafen.ondeck.dataservices.responses.TeamInfoListResponse;
import com.elrafen.ondeck.entities.ConfigurationValue;
import com.elrafen.ondeck.entities.LessonAdminType;
import com.elrafen.ondeck.entities.MemberStatus;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.services.IAuthInfoService;
import com.elrafen.ondeck.services.IConfigurationService;
import com.elrafen.ondeck.services.IEmailService;
import com.elrafen.ondeck.services.INonAuthenticatedService;

/**
 * Static helpers that each run one user or account service call through Invoker. Each Task's
 * operate does the remote call. updateUI applies any local cache changes and then notifies the
 * listener. handleErrorInUI reports a failure message and returns true, which marks the error as
 * handled. Every listener callback is null-checked, so a null listener is allowed.
 */
// Static helpers that sort registration and member lists, and that load teams, packages,
// and options or send login, SMS, and password requests through background tasks with
// listener callbacks.
public class UserDataManager
{
    /**
     * Teams found by getAssociatedTeamsOfEmail or getAssociatedTeamsOfAuthenticatedAccount. It is
     * null until one of them finishes, an empty list after either fails, and otherwise a copy of
     * the latest result; getSsoTeamList hands out this list itself.
     */
    private static List<TeamInfo> ssoTeamList;
    /**
     * Column names set on the SavedView that filterMembers builds for the ama-members view; the
     * rows that come back are read as DataViewMemberInfo, so a column dropped here is missing from
     * those objects.
     */
    private static final String[] DEFAULT_MEMBER_COLUMNS = new String[] {"id", "first_name", "last_name", "orgSwimmerId", "sex", "age", "dt_dob", "mi", "prefer", "member_status_id", "rosterGroupName", "locationName"};
    /**
     * Column names set on the SavedView that filterAccounts builds for the ama-accounts view; the
     * rows are read as DataViewAccountInfo.
     */
    private static final String[] DEFAULT_ACCOUNT_COLUMNS = new String[] {"id", "first_name", "last_name", "account_status_id", "pay_method", "dt_lastsignedon", "memberCount", "account_balance", "admin_type", "coachType", "ondeckLastIn", "ondeckInstalled", "accountPin", "tum_admin"};

    /**
     * Spec id of the member data view. filterMembers and getDataViewMembers pass the same text as
     * a literal rather than this constant, so a change here must be made there as well.
     */
    public static final String AMA_MEMBERS_SPECID = "ama-members";

    /**
     * Spec id of the account data view; filterAccounts, getAMASpecification, getAllSavedViews and
     * getDataViewAccounts use the same text as a literal.
     */
    public static final String AMA_ACCOUNTS_SPECID = "ama-accounts";

    public static final String AMA_BILLINGS_SPECID = "ibis-overview";

    /**
     * Spec id of the registration data view; getDataViewMemberRegistrations passes the same text
     * as a literal.
     */
    public static final String AMA_USAS_SPECID = "ama-member-registration";
    public static final String AMA_OMR_REGISTRATION = "usas-omr-registration";

    /**
     * Canned messages loaded by getListCannedMessage. While it holds entries, getListCannedMessage
     * answers from it with no request, and the create, update and delete calls keep it in step;
     * null or empty makes the next get call fetch again.
     */
    private static List<CannedMessage> cannedMessageList;
    /**
     * Last ClientModuleData given to onClientModuleDataLoaded or setClientModuleData; null until
     * one of them runs.
     */
    private static ClientModuleData clientModuleData;

    /**
     * Team member list filled by getMembersForCachingUsage from getSimpleInfoMembers. Null or
     * empty makes the next caching call fetch again; lookups scan it linearly by id, and
     * cleanAccountsMembers sets it back to null.
     */
    private static List<DataViewMemberInfo> cachedMemberInfoList;
    /**
     * Team account list filled by getAccountsForCachingUsage from getSimpleInfoAccountDetails; the
     * same rules hold as for the member list, and cleanAccountsMembers sets it back to null.
     */
    private static List<DataViewAccountInfo> cachedAccountInfoList;
    /**
     * Registration rows gathered from every page that getDataViewMemberRegistrations loads; an
     * equal row replaces the old one, a new row is appended. getUSASMemberByMemberId looks here
     * first, and cleanAccountsMembers leaves this list alone.
     */
    private static List<DataViewMemberRegistration> memberRegistrationList = new ArrayList<>();
    //region Region: Staff APIs
    private static List<Staff> staffList = new ArrayList<>();
    /**
     * Accounts for messaging, as returned by the attendance service; a non-empty value makes
     * getAccountsForAttndMessage answer without a request, and getAccountForMessageById searches
     * it.
     */
    private static List<DataViewAccountInfo> cachedAccountsForAttndMessage;
    /**
     * USAS member list. filterUSASMembers stores its result here only for an unfiltered query (no
     * filter, or a filter id of 0 or below), so a narrowed result never replaces it;
     * getCachedUSASMembers creates an empty list on demand.
     */
    private static List<USASMember> cachedUSASMembers;

    public static boolean ssoFirstLoginShown = false;
    /**
     * Becomes true after getAllMembers has delivered the member list; only
     * setIsFinishLoadedMembers sets it back.
     */
    private static boolean isFinishLoadedMembers = false;

    /**
     * Checks the token from BaseHttpClientService.provideToken with the credentials service. A
     * null Authorization and any thrown error both reach the listener as the same "Invalid Token"
     * message, so the listener cannot tell a failed request from a rejected token.
     */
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

    /**
     * Signs in, normalises the returned team logins and stores the resulting User as the current
     * user before telling the listener. With refreshToken true, onPrepare keeps the current
     * ServiceFactory endpoint instead of resetting it. A null response reaches neither onResponse
     * nor onError.
     */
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
                if (response != null)
                {
                    try
                    {
                        // The User keeps the plain password given here; saveAppCredentialsToRef
                        // later stores it apart in encrypted form rather than inside the
                        // serialized credentials.
                        User user = new User(username, password);
                        List<TeamsLoginResult> teamsLoginResultList = response.getTeamsLoginResult();
                        // Logins are sorted by their first team's name with String.compareTo,
                        // which is case-sensitive: "Zeta" sorts before "alpha" because capital
                        // letters come first.
                        if (teamsLoginResultList.size() > 0) {
                            Collections.sort(teamsLoginResultList, (first, second) -> first.getFirstTeam().getName().compareTo(second.getFirstTeam().getName()));
                        }
                        LogUtil.d("Authentication size --> " + (teamsLoginResultList == null ? "NULL" : teamsLoginResultList.size()));
                        for (TeamsLoginResult item : teamsLoginResultList) {
                            // A login whose first team has no server URL is treated as a swim team
                            // on the server this client currently points at. Logins that do carry
                            // a URL keep their team type, and only a type of "SWIM", in any case,
                            // gets the sport type "swimming".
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

                        // A status code of "-1" gives the user id -1, which isInvalidUser then
                        // treats as invalid.
                        if (response.getStatusCode().equalsIgnoreCase("-1"))
                        {
                            user.setId(-1);
                        }

                        user.setAccountPIN(response.getAccountPIN());
                        user.setSsoFirstLogin(response.isSsoFirstLogin());


                        // Stored before the listener runs, so the listener can already read the
                        // user from CacheDataManager.
                        CacheDataManager.setCurrentUser(user);

                        if (listener != null) {
                            listener.onResponse(user);
                        }
                    } catch (Exception ex)
                    {
                        // An exception while shaping the result is reported here as the listener's
                        // error, so it does not reach handleErrorInUI.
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
                super.onPrepare();
                // Unless a token is being refreshed, ServiceFactory is pointed back at the
                // environment's server locator before the request, so sign-in goes to that URL and
                // not to a team server picked earlier through prepareDataForNewTeam.
                if (!refreshToken)
                    ServiceFactory.init(EnvironmentConfig.INSTANCE.getServerLocator().getUrl());

                if(listener != null)
                    listener.onPrepare();
            }
        }, watcher);
    }

    public static void authentication(final String username, final String password, final TeamsLoginResult currentLogin,
                                      final BaseDataManager.DataManagerListener<List<TeamsLoginResult>> listener, final IProgressWatcher watcher) {

        authentication(username, password, currentLogin, false, listener, watcher);
    }

    /**
     * Authenticates against the alias of currentLogin's first team and reports only the returned
     * logins whose first team has that same alias. Each returned login is also merged into the
     * current user's cached logins, so a current user must be set in CacheDataManager before this
     * is called.
     */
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
                // Read in updateUI rather than in operate, but it is the same final currentLogin,
                // so the alias matches the one the request used.
                String currentTeamAlias = currentLogin.getFirstTeam().getAlias();
                List<TeamsLoginResult> result = new ArrayList<>();
                if (response != null)
                {

                    List<TeamsLoginResult> teamsLoginResults = response.getTeamsLoginResult();
                    for (TeamsLoginResult loginResult : teamsLoginResults)
                    {

                        // Unlike signIn, a missing server URL here is filled from the
                        // environment's server locator, not from ServiceFactory's current URI.
                        if (TextUtils.isEmpty(loginResult.getFirstTeam().getServerUrl())) {
                            loginResult.getFirstTeam().setTeamType("SWIM");
                            loginResult.getFirstTeam().setSportType("swimming");
                            loginResult.getFirstTeam().setServerUrl(EnvironmentConfig.INSTANCE.getServerLocator().getUrl());
                        } else {
                            if(loginResult.getFirstTeam().getTeamType().equalsIgnoreCase("SWIM")) {
                                loginResult.getFirstTeam().setSportType("swimming");
                            }
                        }

                        // Matching cached logins is done by getTeamLoginResult on the current
                        // user; a found entry takes the fresh data, an unknown one is only added
                        // when cachedIfNotExisted is true.
                        TeamsLoginResult oldTeam = CacheDataManager.getCurrentUser().getTeamLoginResult(loginResult);
                        if (oldTeam != null)
                        {
                            // The fresh login takes the cached team list before updateLoginResult
                            // copies it onto the cached entry, and it is this fresh login, now
                            // with that team list, that goes into the listener's list.
                            loginResult.setTeams(oldTeam.getTeams());
                            oldTeam.updateLoginResult(loginResult);
                        }
                        else
                        {
                            // With cachedIfNotExisted false, a login the user did not already have
                            // is still returned to the listener when its alias matches, but it is
                            // not appended to the user.
                            if (cachedIfNotExisted) {
                                oldTeam = new TeamsLoginResult();
                                oldTeam.updateLoginResult(loginResult);
                                CacheDataManager.getCurrentUser().appendAuthentication(oldTeam);
                            }
                        }

                        // Alias matching uses equals and is therefore case-sensitive: "abc" and
                        // "ABC" do not match, and a response with only the latter reports "Cannot
                        // find your account".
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

    /**
     * Sends one AcceptanceTeam per given team, each tagged with accountID, under the "teams" key.
     * A null response and any thrown error are both turned into a new Response marked success, so
     * the listener gets onResponse in every case and never onError from this call.
     */
    public static void approveAgreement(final int accountID, final Team[] teams, final BaseDataManager.DataManagerListener<Response> listener, IProgressWatcher watcher)
    {
        if (listener != null)
            listener.onPrepare();

        Invoker.invoke(new Task<Void, Response>()
        {
            @Override
            public Response operate(Void... voids) throws Exception
            {
                // The array is sized to teams.length; an empty teams array sends an empty "teams"
                // entry.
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
                    // A null response is replaced with a success Response so the listener never
                    // receives null.
                    if (response == null) {
                        response = new Response();
                        response.success();
                    }
                    listener.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable t)
            {
                // A failure is deliberately reported the same way as a success, with a fresh
                // Response marked success.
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
     * True when every team login has status "-2", and also when the user is null or has no logins;
     * one login with any other status gives false. Example: statuses "-2","-2" give true, while
     * "-2","0" give false.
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

    /**
     * Needs both a current user and a current team in CacheDataManager; missing either counts as
     * invalid.
     */
    public static boolean isInvalidLoggedInUser() {
        return CacheDataManager.getCurrentUser() == null || CacheDataManager.getCurrentTeam() == null;
    }

    /**
     * Invalid means a null user, no team logins, or a negative id such as the -1 that signIn sets
     * for status code "-1".
     */
    public static boolean isInvalidUser(User user) {
        if (user == null) {
            return true;
        }

        return user.getTeamsLoginResultList().size() == 0 || user.getId() < 0;
    }

    /**
     * Only a user with exactly one team login qualifies, and only when that login's authorization
     * status is "OK" in any case. On success the login also becomes the current team, so this
     * check changes the cache.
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

    /**
     * True when the username contains the fixed fragment below; a null user gives false.
     */
    public static boolean isTUAdminUser(User user) {
        return user != null && user.getUsername().contains("@elrafen");
    }

    /**
     * Restores the saved customized filter into CacheDataManager. An empty saved value installs a
     * fresh UserCustomizedFilter; a value that deserializes to null, or any exception, leaves the
     * cached filter as it was, the exception being passed to Crashlytics.INSTANCE.
     */
    public static void loadCustomizedFiltersFromRef()
    {
        try
        {
            String customizedFiltersOnRef = ApplicationDataManager.getUserCustomizedFilterOnRef();
            // TextUtils.isEmpty treats null and "" alike, so a missing preference also gives a
            // fresh filter.
            if (TextUtils.isEmpty(customizedFiltersOnRef))
            {
                CacheDataManager.setUserCustomizedFilter(new UserCustomizedFilter());
                return;
            }


            // The cast expects the stored text to hold a UserCustomizedFilter; another type throws
            // ClassCastException, which the catch below reports.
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
     * The "current_team_changed" event is posted only after prepareDataForNewTeam has switched the
     * endpoint and the cached team; the profile and option requests started inside may still be
     * running when subscribers receive it.
     */
    public static void pickupTeam(TeamsLoginResult pickedTeam) {
        prepareDataForNewTeam(pickedTeam);
        EventBus.getDefault().post(new MessageEvent("current_team_changed"));
    }

    /**
     * Order matters here: ServiceFactory is re-pointed at the team's server first so the later
     * requests go there, and the team is set as current before getTeamProfile because that
     * method's updateUI reads the current team to merge fields. The saved credentials pair the
     * picked team with the current user.
     */
    public static void prepareDataForNewTeam(TeamsLoginResult pickedTeam) {
        ServiceFactory.init(pickedTeam.getFirstTeam().getServerUrl());
        saveAppCredentialsToRef(new AppCredentials(pickedTeam, CacheDataManager.getCurrentUser()));
        CacheDataManager.setCurrentTeam(pickedTeam);
        loadCustomizedFiltersFromRef();

        // Both loads are started without a listener; their completion is seen through the "207"
        // broadcast and TEAM_PROFILE_LOADED for the profile, and through CacheDataManager and
        // EBSignal for the options.
        getTeamProfile(pickedTeam.getFirstTeam().getTeamId());
        getTeamOptions(null, null);
    }

    /**
     * Lighter form of prepareDataForNewTeam: only the endpoint and the current team change, with
     * nothing saved, no filters loaded and no profile or options fetched.
     */
    public static void prepareDataForGettingSportType(TeamsLoginResult pickedTeam) {
        ServiceFactory.init(pickedTeam.getFirstTeam().getServerUrl());
        CacheDataManager.setCurrentTeam(pickedTeam);
    }

    /**
     * False from the start of each getTeamProfile call until a profile has been merged into the
     * current team; it stays false when the request fails.
     */
    public static boolean TEAM_PROFILE_LOADED = false;

    /**
     * Fetches the team profile with no listener and no progress watcher and merges it into the
     * current team. Completion is announced by the "207" broadcast; errors are marked handled and
     * otherwise ignored.
     */
    public static void getTeamProfile(final int teamId) {
        // Reset first, so a reader never sees true for a previous team while this request is in
        // flight.
        TEAM_PROFILE_LOADED = false;
        Invoker.invoke(new Task<Void, Team>() {
            @Override
            public Team operate(Void... voids) throws Exception {
                return ServiceFactory.get(IUserService.class).getTeamProfile(teamId);
            }

            @Override
            public void updateUI(Team response) {
                // Alias, id, agreement data, team and sport type, server URL and SSO flag are
                // taken from the cached team, not from the profile response, so these values
                // survive when the response replaces the cached team.
                Team temp = CacheDataManager.getCurrentTeam().getFirstTeam();
                response.setAlias(temp.getAlias());
                response.setId(temp.getTeamId());
                response.setFinalAgreementVersion(temp.getFinalAgreementVersion());
                response.setApprovedAgreement(temp.isApprovedAgreement());
                response.setTeamType(temp.getTeamType());
                response.setSportType(temp.getSportType());
                response.setServerUrl(temp.getServerUrl());
                response.setSsoEnabled(temp.isSsoEnabled());
                // An empty server URL falls back to the environment's server locator URL.
                if (TextUtils.isEmpty(response.getServerUrl())) {
                    response.setServerUrl(EnvironmentConfig.INSTANCE.getServerLocator().getUrl());
                }

                CacheDataManager.getCurrentTeam().setFirstTeam(response);

                // Set before the broadcast, so a receiver of "207" already sees true.
                TEAM_PROFILE_LOADED = true;
                sendBroadcast("207", "Team Profile Loaded");
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                return true;
            }
        }, (IProgressWatcher) null);
    }

    /**
     * Sends one message to the ids of all receivers; the endpoint is chosen by action. Email
     * actions send subject, actionType and attachVideoIds, SMS actions send only the body, and any
     * other action makes no request and returns an empty string to the listener.
     */
    public static void sendMessage(final Constants.ACTION action, final List<Person> receivers, final String body, final String subject, final int actionType, List<Integer> attachVideoIds, final BaseDataManager.DataManagerListener<String> listener, IProgressWatcher watcher) {
        if (listener != null) {
            listener.onPrepare();
        }

        Invoker.invoke(new Task<Void, String>() {
            @Override
            public String operate(Void... voids) throws Exception {
                // Ids are collected in the receivers' order; duplicates are not removed.
                List<Integer> ids = new ArrayList<>();
                for (Person c : receivers) {
                    ids.add(c.getId());
                }

                IUserService service = ServiceFactory.get(IUserService.class);
                String response = "";
                // The four cases cover email and SMS to accounts and to members; the response text
                // is passed to the listener unchanged.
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

    /**
     * Same push request as sendPushNotification, but the caller supplies account ids directly
     * instead of Person objects.
     */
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

    /**
     * Collects the id of each recipient, in list order, and sends one push message with body to
     * all of them; the listener gets the service Response without a success check.
     */
    public static void sendPushNotification(final List<Person> recipients, final String body, final BaseDataManager.DataManagerListener<Response> listener, IProgressWatcher watcher) {
        if (listener != null) {
            listener.onPrepare();
        }

        Invoker.invoke(new Task<Void, Response>() {
            @Override
            public Response operate(Void... voids) throws Exception {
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

	/**
	 * Creates an account from the JSON built by convertAccountToJSONObject. A response id of 0
	 * means failure and reports an error text; any other id means success, after which the account
	 * takes that id and the cached accounts are updated and re-sorted.
	 */
	public static void addNewAccount(final Account account, final BaseDataManager.DataManagerListener<Account> listener,
			IProgressWatcher progressWatcher) {
		if (listener != null) {
			listener.onPrepare();
		}
		Invoker.invoke(new Task<Void, AccountEditResponse>() {
			@Override
			public AccountEditResponse operate(Void... voids) throws Exception {
				
				JSONObject jsonObj = convertAccountToJSONObject(account);

				return ServiceFactory.get(IUserService.class).createAccount(
						new JSONStringParam(jsonObj));
			}

			@Override
			public void updateUI(AccountEditResponse response) {
				LogUtils.i("OnDeck-addNewAccount successful");
				AccountEditResponse resp = response;
				// With errors present, only the first key of the errors object is used; with no
				// errors the listener gets an empty error string.
				if (resp.getId() == 0) {
					if (listener != null){
						String errorType = "";
						if (resp.getErrors() != null) {
							try {
								JSONObject errorJson = new JSONObject(resp.getErrors().toString());
								// Example: errors {"duplicateemail": ...} reports "Duplicate Email
								// address!", while {"lastname": ...} reports the key "lastname"
								// itself; the comparison ignores case.
								Iterator<String> errorKey = errorJson.keys();
								while (errorKey.hasNext()) {
										errorType = errorKey.next();
										if (errorType.equalsIgnoreCase("duplicateemail")) {
												errorType = "Duplicate Email address!";
										}
										
										break;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						listener.onError(errorType);
					}
				} else {
					CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Accounts", "create");
					account.setId(resp.getId());
					// addCachedAccountIfNotExist does nothing while the account cache is empty, so
					// the new account shows up only in a cache that was already loaded.
					addCachedAccountIfNotExist(account);
					
					// The comparator uses getFullName with case-sensitive compareTo, so "Zed"
					// sorts before "abe"; it sorts the DataViewAccountInfo entries as Accounts.
					Comparator<Account> c = new Comparator<Account>() {

						@Override
						public int compare(Account lhs, Account rhs) {

							return lhs.getFullName().compareTo(
									rhs.getFullName());
						}
					};
					Collections.sort(getCachedAccounts(), c);
					// The raw cast lets the AccountEditResponse go to a listener typed for
					// Account, so the listener receives the response object, not the account.
					if (listener != null) {
						((BaseDataManager.DataManagerListener) listener).onResponse(resp);
					}
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}
				return true;
			}
		}, progressWatcher);
	}

	/**
	 * Saves accountDetail through the AMA service. When the returned detail has error items, only
	 * the first one is reported: its name "duplicateemail", in any case, becomes a readable
	 * message, and any other item reports its value. A null listener skips all result handling.
	 */
	public static void saveAccount(final int accountId, final AccountDetail accountDetail,
			final BaseDataManager.DataManagerListener<AccountDetail> listener,
			IProgressWatcher progressWatcher) {
		if (listener != null) {
			listener.onPrepare();
		}
		Invoker.invoke(new Task<Void, AccountDetail>() {
			@Override
			public AccountDetail operate(Void... voids) throws Exception {
				IAMAService service = ServiceFactory.get(IAMAService.class);
				return service.saveAccount(accountId, accountDetail);
			}

			@Override
			public void updateUI(AccountDetail response) {
				if (listener == null) {
					return;
				}
				// All three parts are checked before indexing, so an errors object with no items
				// or an empty item list counts as success.
				if (response.getErrors() != null && response.getErrors().getItems() != null && response.getErrors().getItems().size() > 0){
					String errorType = "";
					if (response.getErrors().getItems().get(0).getName().equalsIgnoreCase("duplicateemail")) {
						errorType = "Duplicate Email address!";
					}
					else {
						errorType = response.getErrors().getItems().get(0).getValue();
					}
					listener.onError(errorType);
				} else {
					listener.onResponse(response);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}
				return true;
			}
		}, progressWatcher);
	}
	
	/**
	 * Edits the account, then in the same background step reloads its full detail, attaches it and
	 * updates CacheDataManager, so the cache has already changed before updateUI runs. A null edit
	 * response skips the reload and the cache update.
	 */
	public static void editAccount(final Account account, final BaseDataManager.DataManagerListener<Account> listener,
			IProgressWatcher progressWatcher) {
		if (listener != null) {
			listener.onPrepare();
		}
		Invoker.invoke(new Task<Void, AccountEditResponse>() {
			@Override
			public AccountEditResponse operate(Void... voids) throws Exception {
				IUserService service = ServiceFactory.get(IUserService.class);

				JSONObject jsonObj = convertAccountToJSONObject(account);
				// The id is added on top of the fields from convertAccountToJSONObject, which does
				// not include it.
				jsonObj.put("id", account.getId());
				AccountEditResponse result = service.editAccount(account.getId(), new JSONStringParam(jsonObj));
				if (result != null) {
					IAMAService masService = ServiceFactory.get(IAMAService.class);
					// The detail is fetched by the id in the response, not by account.getId();
					// fullLoaded is called on it before it is attached to the account.
					AccountDetail accDetail = masService.getAccountById(result.getId());
					if (accDetail != null) {
						accDetail.fullLoaded();
						account.setDetailInfo(accDetail);
					}
					
					// Runs even when the detail reload returned null, in which case the account is
					// stored with whatever detail it already had.
					CacheDataManager.updateAccount(account);
				}
				return result;
			}

			@Override
			public void updateUI(AccountEditResponse response) {
				if (listener == null) {
					return;
				}
				// Errors are read as an object of objects: a top-level "duplicateemail" key
				// reports a fixed message, otherwise the first value inside the first key's object
				// is reported.
				if (response.getErrors() != null) {
					try {
						JSONObject jsonObj = new JSONObject(response.getErrors().toString());
						Iterator<String> outKey = jsonObj.keys();
						// Example: errors {"email": {"invalid": "Bad email"}} reports "Bad email".
						// If that first inner object has no keys, the loop breaks and the listener
						// gets onResponse.
						while(outKey.hasNext()) {
							String outK = outKey.next();
							if (outK.equalsIgnoreCase("duplicateemail")){
								listener.onError("Duplicate Email address!");
								return;
							}
							// A first value that is not JSON object text makes the parse fail, and
							// the catch then reports onResponse rather than an error.
							String jsonInStr = jsonObj.getString(outK);
							JSONObject jsonInObj = new JSONObject(jsonInStr);
							Iterator<String> innerKey = jsonInObj.keys();
							while (innerKey.hasNext()) {
								String inK = innerKey.next();
								listener.onError(jsonInObj.getString(inK));
								return;
							}
							break;
						}
						((BaseDataManager.DataManagerListener) listener).onResponse(response);
					} catch (JSONException e) {
						((BaseDataManager.DataManagerListener) listener).onResponse(response);
						e.printStackTrace();
					}
				} else {
					((BaseDataManager.DataManagerListener) listener).onResponse(response);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}
				return true;
			}
		}, progressWatcher);
	}

	// And member
	public static void addNewMember(final Member member, final BaseDataManager.DataManagerListener<Member> listener,
			IProgressWatcher progressWatcher) {
		if (listener != null) {
			listener.onPrepare();
		}
		// Creates the member by calling updateMember with id -1 and the member's AMA detail. A
		// response id of 0 reports an error text; any other id updates the member cache, re-sorts
		// it, and adds the member to its cached account.
		Invoker.invoke(new Task<Void, MemberEditResponse>() {
			@Override
			public MemberEditResponse operate(Void... voids) throws Exception {
				IAMAService masService = ServiceFactory.get(IAMAService.class);
				return masService.updateMember(-1L, member.getDataViewAMAInfo());
			}

			@Override
			public void updateUI(MemberEditResponse response) {
				LogUtils.i("OnDeck-addNewMember successful");
				MemberEditResponse resp = response;
				// An id of 0 marks failure; the error text starts empty and is only filled when
				// the errors parse as described below.
				if (resp.getId() == 0) {
					if (listener != null) {
						String errorType = "";
						boolean isDupEmail = false;
						if (resp.getErrors() != null && resp.getErrors().isJsonArray() && ((JsonArray) resp.getErrors()).size() > 0) {
							isDupEmail = true;
						}
						if (isDupEmail) {
															
							try {
								JSONObject errorJson = new JSONObject(resp.getErrors().toString());
								Iterator<String> errorKey = errorJson.keys();
								while (errorKey.hasNext()) {
										errorType = errorKey.next();
										if (errorType.equalsIgnoreCase("duplicateemail")) {
												errorType = "Duplicate Email address!";
										}
										
										break;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						listener.onError(errorType);
					}
				} else {
					CoreAppService.getInstance()
							.sendGoogleAnalyticsActionTracking("Members",
									"create");
					
					// The new id is set before the cache update, since the cache converts and
					// compares the member with this id.
					member.setId(resp.getId());
					
					// updateCachedMemberIfNeed converts the member with a Gson round trip and only
					// touches a non-empty cache: an equal entry is replaced, otherwise the
					// converted copy is appended.
					updateCachedMemberIfNeed(member);
					
					Comparator<DataViewMemberInfo> c = new Comparator<DataViewMemberInfo>() {
					    @Override
					    public int compare(DataViewMemberInfo m1, DataViewMemberInfo m2) {
					        // Both names are lowercased, so this order ignores case, unlike the
					        // full-name sort in addNewAccount.
					        return m1.getFullNameInList().toLowerCase().compareTo(m2.getFullNameInList().toLowerCase());
					    }
					};
					Collections.sort(getCachedMembers(), c);
					
					// The owning account is found by the detail's account id; when cached, its
					// member list and its member count both grow by one so the two stay in step.
					Account acc = CacheDataManager.getAccountById(member.getMemberDetailInfo().getAccountId());
					if (acc != null) {
						acc.getDetailInfo().getMemberList().add(member);
						int memberCount = acc.getMemberCount() + 1;
						acc.setMemberCount(memberCount);
					}
					if (listener != null) {
						((BaseDataManager.DataManagerListener) listener).onResponse(resp);
					}
					
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}
				return true;
			}
		}, progressWatcher);
	}

	/**
	 * Updates the member by its id with its AMA detail. Error text is taken from the first entry
	 * of errors when errors is a JSON array, or from the first entry of errors.items when it is an
	 * object; with no such entry the listener gets onResponse.
	 */
	public static void editMember(final Member member, final BaseDataManager.DataManagerListener<Member> listener,
			IProgressWatcher progressWatcher) {
		if (listener != null) {
			listener.onPrepare();
		}
		Invoker.invoke(new Task<Void, MemberEditResponse>() {
			@Override
			public MemberEditResponse operate(Void... voids) throws Exception {
				IAMAService masService = ServiceFactory.get(IAMAService.class);
				MemberDetail dvInfo = member.getDataViewAMAInfo();
				// getDataViewAMAInfo supplies the detail payload; the same conversion is used by
				// addNewMember, which passes -1 as the id instead.
				return masService.updateMember(member.getId(), dvInfo);
			}

			@Override
			public void updateUI(MemberEditResponse response) {
				LogUtils.i("OnDeck-editMember successful");
				if (listener == null) {
					return;
				}
				//check response 
				String strError = null;
				// The array form is checked first; an object form is read only when errors is not
				// a non-empty array.
				if (response.getErrors() != null && response.getErrors().isJsonArray() && ((JsonArray)response.getErrors()).size() > 0) {
					strError = ((JsonArray)response.getErrors()).get(0).toString();
				}
				else if (response.getErrors() != null && response.getErrors().isJsonObject()) {
					JsonElement elementItems = response.getErrors().getAsJsonObject().get("items");
					if (elementItems != null && elementItems.isJsonArray() && ((JsonArray)elementItems).size() > 0) {
						JsonArray itemsArray = (JsonArray)elementItems;
						strError = itemsArray.get(0).toString();
					}
				}
				// TextUtils.isEmpty covers both a missing entry and an empty one, sending either
				// case to onResponse.
				if (!TextUtils.isEmpty(strError)) {
					try {
						String errorMsg = "";
						JSONObject errorJson = new JSONObject(strError);
						// The entry's "value" field is preferred; the key loop below is a fallback
						// inside the same entry.
						if (errorJson.get("value") != null) {
							errorMsg = errorJson.getString("value");
						}
						else {
							Iterator<String> errorKey = errorJson.keys();
							while (errorKey.hasNext()) {
									String errorType = errorKey.next();
									if (errorType.equalsIgnoreCase("duplicateemail")) {
										errorMsg = "Duplicate Email address!";
									}
									else {
										errorMsg = errorJson.getString("");
									}
									break;
							}							
						}
						// An empty message is replaced by "Unknown reason", so onError never
						// receives an empty text from this path.
						if (TextUtils.isEmpty(errorMsg)) {
							errorMsg = "Unknown reason";
						}
						listener.onError(errorMsg);
					} catch (JSONException e) {
						e.printStackTrace();
						listener.onError(e.getMessage());
					}
				}
				else {
					((BaseDataManager.DataManagerListener) listener).onResponse(response);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}
				return true;
			}
		}, progressWatcher);
	}

	/**
	 * Deletes accounts by id strings. The analytics event counts the ids whether or not the delete
	 * worked; on success each id is parsed with Integer.parseInt and removed from the account
	 * cache.
	 */
	public static void deleteAccounts(final List<String> accounts,
			final BaseDataManager.DataManagerListener<String> listener,
			IProgressWatcher progressWatcher) {
		Invoker.invoke(new Task<Void, Response>() {
			@Override
			public Response operate(Void... voids) throws Exception {
				UserParam params = new UserParam();
				params.put("ids", accounts.toArray(new String[] {}));
				return ServiceFactory.get(IUserService.class).deleteAccounts(params);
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
				LogUtils.i("OnDeck-deleteAccount successful");
				// The count sent is the number of ids requested, not the number the server
				// deleted.
				CoreAppService.getInstance()
						.sendGoogleAnalyticsActionTracking("Accounts",
								"delete", "", accounts.size());
				if (listener == null) {
					return;
				}
				// A non-numeric id string throws NumberFormatException here, after the server call
				// has already succeeded.
				if (response.getSuccessful()) {
					for(String strId : accounts) {
						deleteAccountById(Integer.parseInt(strId));
					}
					
					listener.onResponse("");
				} else {
					listener.onError(response.getErrorMessage());
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}
				return true;
			}
		}, progressWatcher);
	}
	
	/**
	 * Removes a member from the member cache and, when non-empty, from the USAS cache, using probe
	 * objects that carry only the id; a match therefore depends on how those entity types define
	 * equals.
	 */
	private static void deleteMemberById(int id) {
		DataViewMemberInfo memberInfo = new DataViewMemberInfo();
		memberInfo.setId(id);
		// Expects the member cache to exist; unlike the USAS list below it is not null-checked.
		cachedMemberInfoList.remove(memberInfo);
		if (cachedUSASMembers != null && cachedUSASMembers.size() > 0) {
			USASMember masMember = new USASMember();
			masMember.setId(id);
			cachedUSASMembers.remove(masMember);
		}
	}

	/**
	 * Deletes members by id strings; on success each id is parsed and removed from the member and
	 * USAS caches through deleteMemberById, and analytics counts the requested ids.
	 */
	public static void deleteMembers(final List<String> members,
			final BaseDataManager.DataManagerListener<String> listener,
			IProgressWatcher progressWatcher) {
		Invoker.invoke(new Task<Void, Response>() {
			@Override
			public Response operate(Void... voids) throws Exception {
				UserParam params = new UserParam();
				params.put("ids", members.toArray(new String[] {}));
				return ServiceFactory.get(IUserService.class).deleteMembers(params);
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
				LogUtils.i("OnDeck-deleteMember successful");
				
				CoreAppService.getInstance()
						.sendGoogleAnalyticsActionTracking("Members",
								"delete", "", members.size());
				if (listener == null) {
					return;
				}
				if (response.getSuccessful()) {
					for(String strId : members) {
						deleteMemberById(Integer.parseInt(strId));
					}
					
					listener.onResponse("");
				} else {
					listener.onError(response.getErrorMessage());
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}
				return true;
			}
		}, progressWatcher);
	}


	/**
	 * Same as the four-argument form with allowCache true, so the cached member takes the loaded
	 * detail.
	 */
	public static void getMemberDetail(final Member member,
			final BaseDataManager.DataManagerListener<MemberDetail> listener,
			IProgressWatcher progressWatcher) {
		getMemberDetail(member, true, listener, progressWatcher);
	}
	
	/**
	 * Fetches full member detail. With allowCache, the response's joined ID list is refreshed and
	 * the detail is attached to the cached member when one exists; without it the cache is
	 * untouched.
	 */
	public static void getMemberDetail(final Member member, final boolean allowCache,
			final BaseDataManager.DataManagerListener<MemberDetail> listener,
			IProgressWatcher progressWatcher) {
		// An id of 0 returns before onPrepare, so the listener gets no callback at all.
		if (member.getId() == 0) {
			return;
		}
		if (listener != null) {
			listener.onPrepare();
		}
		
		// An NAA user may only read members attached to their own account detail; a missing detail
		// or another member reports "Permission denied" after onPrepare has already been sent.
		if (CacheDataManager.isNAAUser()) {
			AccountDetail detail = CacheDataManager.getCurrentUserAccountDetail();
			if (detail == null || !detail.isAttachedMember(member.getId())){
				if (listener != null) {
					listener.onError("Permission denied");
				}
				return;
			}
			
		}

		Invoker.invoke(new Task<Void, MemberDetail>() {
			@Override
			public MemberDetail operate(Void... voids) throws Exception {
				return ServiceFactory.get(IUserService.class).getMemberDetail(
						member.getId());
			}

			@Override
			public void updateUI(MemberDetail response) {
				// The response is changed by updateJoinedIDList before the listener sees it, so
				// callers get the updated object in the caching case.
				if (allowCache) {
					response.updateJoinedIDList();
					Member cachedMember = CacheDataManager.getMemberById(member.getId());
					if (cachedMember != null) {
						cachedMember.setMemberDetailInfo(response);
					}
					
				} 
				if (listener != null) {
					listener.onResponse(response);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}

				return true;
			}
		}, progressWatcher);
	}

	/**
	 * Sends accountID and newpassword in one UserParam; the Response is passed to the listener
	 * without any success check.
	 */
	public static void resetPassword(final int accountId,
                                     final String password, final BaseDataManager.DataManagerListener<Response> listener,
                                     IProgressWatcher progressWatcher) {
		Invoker.invoke(new Task<Void, Response>() {
			@Override
			public Response operate(Void... voids) throws Exception {
				UserParam arguments = new UserParam();
				arguments.put("accountID", accountId);
				arguments.put("newpassword", password);

				return ServiceFactory.get(IUserService.class).resetPassword(
						arguments);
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
				if (listener == null) {
					return;
				}

				listener.onResponse(response);
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}

				return true;
			}
		}, progressWatcher);
	}
	
	// First len characters of str, padded with ch up to len.
	private static String getSwimmerIDToken(String str, int len, char ch) {
		if (str == null){
			str = "";
		}
		// Example: ("ab", 3, '*') gives "ab*", ("abcdef", 3, '*') gives "abc", and (null, 1, '*')
		// gives "*"; a len of 0 gives an empty string.
		StringBuilder text = new StringBuilder(len);
		for (int i = 0, j = Math.min(len, str.length()); i < j; i++) {
			text.append(str.charAt(i));
		}
		for (int i = text.length(); i < len; i++) {
			text.append(ch);
		}
		return text.toString();
	}
	
	/**
	 * Builds the id from the birth date and name parts, then uppercases it. Example: first name
	 * "ab", no middle name and last name "cdefg" give the six date digits followed by "AB**CDEF".
	 * A null member or a null detail gives an empty string.
	 */
	public static String genSwimmerID(Member member) {
		MemberDetail memberDetail = member == null ? null : member.getMemberDetailInfo();
		if(memberDetail == null) {
			return "";
		}
		// FastDateFormat "MMddyy" writes two digits each for month, day and year, so the date part
		// is always six characters.
		String text = FastDateFormat.getInstance("MMddyy").format(member.getDateOfBirth());
		text += getSwimmerIDToken(member.getFirstName(), 3, '*');
		text += getSwimmerIDToken(memberDetail.getMiddleName(), 1, '*');
		text += getSwimmerIDToken(member.getLastName(), 4, '*');
		return text.toUpperCase();
	}
	
	/**
	 * Asks the server to rebuild swimmer ids for the given member ids and hands back a map from
	 * numeric member id to the new id.
	 */
	public static void buildSwimmerId(final List<String> memberIds,
			final BaseDataManager.DataManagerListener<Map<Integer, String>> listener,
			IProgressWatcher progressWatcher) {
		Invoker.invoke(new Task<Void, SwimmerRebuildResponse>() {
			@Override
			public SwimmerRebuildResponse operate(Void... voids) throws Exception {
				UserParam params = new UserParam();
				params.put("ids", memberIds.toArray(new String[] {}));
				return ServiceFactory.get(IUserService.class).rebuildMemberId(params);
			}

			@Override
			public void onPrepare() {
				super.onPrepare();
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public void updateUI(SwimmerRebuildResponse response) {
				if (listener == null) {
					return;
				}
				// A null response is reported as no response; otherwise only the first error is
				// reported.
				if (response == null || (response.getErrors() != null && response.getErrors().size() > 0)) {
					// The first error is cast to String; the message for a null response comes
					// from the message_no_response string resource.
					listener.onError(response == null ? UIHelper.getResourceString(R.string.message_no_response) : (String) response.getErrors().get(0));
				}
				else {
					// Keys that are not integers are dropped instead of failing the call: {"12":
					// "X", "a": "Y"} gives {12: "X"}. A response without a members map gives the
					// listener null.
					Map<Integer, String> idMap = null;
					Map<String, String> memberMap = response == null ? null : response.getMembers();
					if (memberMap != null) {
						idMap = new HashMap<>(memberMap.size());
						for (Map.Entry<String, String> entry : memberMap.entrySet()) {
							Integer key = null;
							try {
								key = Integer.parseInt(entry.getKey());
							} catch (Exception e) {
							}
							if (key != null) {
								idMap.put(key, entry.getValue());
							}
						}
					}
					listener.onResponse(idMap);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}
				return true;
			}
		}, progressWatcher);
	}

    /**
     * Sets one status on several accounts and mirrors it into the cache: each account gets the
     * status name and id, and each cached member of those accounts gets the status id. Failures
     * report a fixed message instead of the cause.
     */
    public static void updateAccountStatus(final List<Integer> accountIds, final int statusId, final BaseDataManager.DataManagerListener<Response> listener,
                                           IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, Response>(){
            @Override
            public Response operate(Void... params) throws Exception {
                UserParam param = new UserParam();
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
                // When the status id is not among the select options, the cache is left as it was
                // but the response still goes to the listener.
                if (status != null) {
                    for (Integer accountId : accountIds) {
                        Account account = CacheDataManager.getAccountById(accountId);
                        account.setStatus(status.getName());
                        account.getDetailInfo().setAccountStatusId(statusId);
                        for (Member member : account.getDetailInfo().getMemberList()) {
                            Member cachedMember = CacheDataManager.getMemberById(member.getId());
                            if (cachedMember != null) {
                                cachedMember.setAccountStatus(statusId);
                            }
                        }
                    }
                }

                // The listener runs after the cache update, so it can read the new status from
                // CacheDataManager.
                if (listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) {
                    listener.onError("Update account status has failed!");
                }
                return true;
            }
        }, watcher);
    }

    /**
     * Sends oldId and newId to merge two swimmer ids; no cache is touched, and failures report a
     * fixed message.
     */
    public static void mergeMemberSwimmerId(final String oldId, final String newId, final BaseDataManager.DataManagerListener<Response> listener,
                                            IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, Response>(){
            @Override
            public Response operate(Void... params) throws Exception {
                UserParam param = new UserParam();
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

    /**
     * Deletes the member's avatar on the server and passes the Response on; no cached member is
     * changed here.
     */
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
                    listener.onError(e.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    /**
     * Requests a registration package for the given member ids and year; failures report a fixed
     * message rather than the cause.
     */
    public static void generateUSASMemberPackage(final int year, final List<String> members, final BaseDataManager.DataManagerListener<USASRegPackage> listener,
                                                 IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, USASRegPackage>(){

            @Override
            public USASRegPackage operate(Void... params) throws Exception {
                UserParam param = new UserParam();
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
                // The requested year is written onto the returned package before the listener sees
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

    /**
     * Posts the form built from regForm and returns the server's form; failures report a fixed
     * message rather than the cause.
     */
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

    /**
     * Applies the same USAS registration fields to several members. Only non-null fields of
     * detailInfo are sent, so null means leave that field unchanged. After the call, each USAS
     * cache entry for those ids takes the values through setUSASMemberDetailInfo.
     */
    public static void USASwimmerMultipleEdit(final List<String> memberIds, final MemberMultiEditInfo detailInfo, final BaseDataManager.DataManagerListener<Response> listener,
                                              IProgressWatcher watcher) {

        // Convert the displayed date into the format the service expects
        String lastConfirmedDate = detailInfo.getRegFeeDate();
        // The conversion runs on the calling thread before the task starts and is written back
        // into detailInfo, so the caller's object changes and the cache update in updateUI stores
        // the yyyy-MM-dd form.
        if (!TextUtils.isEmpty(lastConfirmedDate)) {
            Date date = Utils.stringToDate(lastConfirmedDate, "MMM dd, yyyy");
            lastConfirmedDate = DateFormatUtils.Companion.dateToStringWithoutRegion(date, "yyyy-MM-dd");
        }
        detailInfo.setRegFeeDate(lastConfirmedDate);
        Invoker.invoke(new Task<Void, Response>(){
            @Override
            public Response operate(Void... params) throws Exception {
                UserParam param = new UserParam();
                // Request keys differ from the getter names, for example getFinaOther goes out as
                // "otherfina", getRegFeeDate as "lastconfirmeddate" and getYearOfGraduation as
                // "hsgrad".
                param.put("memberIds", memberIds.toArray(new String[]{}));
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
                // The cache is updated without checking the Response for success; each id string
                // must parse as an integer.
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
     * Edits status, search visibility, roster group and location for several members. A null
     * statusId or isHideFromMemberSearch, and a rosterId or locationId of 0 or below, are left out
     * of both the request and the cache update.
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
                // Example: statusId null, rosterId 5 and locationId 0 send only memberIds and
                // rosterGroupId 5.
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
                for (String memberId : memberIds) {
                    Member cachedMember = CacheDataManager.getMemberById(Integer.parseInt(memberId));
                    if (cachedMember != null) {
                        // Detail fields are set only when the cached member has its detail loaded,
                        // while the member's own roster and location ids below are updated either
                        // way.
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
                        // These mirror the detail fields onto the member object itself, which list
                        // views read.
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

    /**
     * Sends the account ids apart from the optional field map and leaves null fields out; unlike
     * membersMultipleEdit, nothing in the local cache changes.
     */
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
                // The AMA service takes the id list as its own argument instead of inside the
                // UserParam.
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
     * Sorts regMembers in place by the chosen column; an orderBy without a case leaves the list
     * unchanged. Every sort except MEMBER_NAME casts its entries to USASMember, so those need a
     * list of USASMember objects.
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

    /**
     * Compares last-name-first full names after lowercasing both; descending swaps the operands.
     */
    public static void sortRegistrationByName(List<Person> regMembers, final boolean isDescendingOrder) {
        Collections.sort(regMembers, new Comparator<Person>() {
            @Override
            public int compare(Person p1, Person p2) {
                if (!isDescendingOrder) {
                    return p1.getFullNameLastFirst().toLowerCase().compareTo(p2.getFullNameLastFirst().toLowerCase());
                }
                return p2.getFullNameLastFirst().toLowerCase().compareTo(p1.getFullNameLastFirst().toLowerCase());
            }
        });
    }

    /**
     * Orders by swimmer org id with case-sensitive compareTo; descending swaps the operands.
     */
    public static void sortRegistrationByIDCard(List<Person> regMembers, final boolean isDescendingOrder) {
        Collections.sort(regMembers, new Comparator<Person>() {
            @Override
            public int compare(Person p1, Person p2) {
                if (!isDescendingOrder) {
                    return ((USASMember)p1).getSwimmerOrgId().compareTo(((USASMember)p2).getSwimmerOrgId());
                }
                return ((USASMember)p2).getSwimmerOrgId().compareTo(((USASMember)p1).getSwimmerOrgId());
            }
        });
    }

    /**
     * Orders by last confirmed registration date; empty dates are handled by the checks below
     * before any parsing.
     */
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

                // Both dates are parsed with the yyyy-MM-dd pattern on every comparison rather
                // than once per member.
                Date date1 = Utils.stringToDate(um1.getLastConfirmedRegDate(), "yyyy-MM-dd");
                Date date2 = Utils.stringToDate(um2.getLastConfirmedRegDate(), "yyyy-MM-dd");
                if (!isDescendingOrder) {
                    return date1.compareTo(date2);
                }
                return date2.compareTo(date1);
            }
        });
    }

    /**
     * Orders by last registration generation date, with the same empty-date placement and
     * per-comparison parsing as the confirmed-date sort.
     */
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

                Date date1 = Utils.stringToDate(um1.getLastRegGenDate(), "yyyy-MM-dd");
                Date date2 = Utils.stringToDate(um2.getLastRegGenDate(), "yyyy-MM-dd");
                if (!isDescendingOrder) {
                    return date1.compareTo(date2);
                }
                return date2.compareTo(date1);
            }
        });
    }

    /**
     * Orders by season name looked up in the cached select options, not by season id.
     */
    public static void sortRegistrationBySeason(List<Person> regMembers, final boolean isDescendingOrder) {
        Collections.sort(regMembers, new Comparator<Person>() {
            @Override
            public int compare(Person p1, Person p2) {
                if (p1.equals(p2)) {
                    return 0;
                }
                USASMember um1 = (USASMember) p1;
                USASMember um2 = (USASMember) p2;

                // Example in ascending order: known seasons named "Fall" and "Spring" plus an
                // unknown id 9 give Fall, Spring, then id 9; descending gives id 9, Spring, Fall.
                // Known names use case-sensitive compareTo.
                FilterOption season1 = CacheDataManager.getSelectOptions().getSeasonById(um1.getSeason());
                FilterOption season2 = CacheDataManager.getSelectOptions().getSeasonById(um2.getSeason());

                // Unknown seasons are ordered by id among themselves and placed after known ones in ascending order
                if (season1 == null) {
                    if (season2 == null) {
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
                    return season1.getName().compareTo(season2.getName());
                }
                return season2.getName().compareTo(season1.getName());
            }
        });
    }

    /**
     * Orders by registration status name from the select options. Entries equal by equals compare
     * as 0; an unknown status goes after known ones in ascending order and before them in
     * descending order.
     */
    public static void sortRegistrationByRegStatus(List<Person> source, final boolean isDescending) {
        Collections.sort(source, new Comparator<Person>() {
            @Override
            public int compare(Person c1, Person c2) {
                if (c1.equals(c2))
                    return 0;
                USASMember member1 = (USASMember) c1;
                USASMember member2 = (USASMember) c2;
                FilterOption foption1 = CacheDataManager.getSelectOptions().getRegistrationStatusById(member1.getRegStatus());
                FilterOption foption2 = CacheDataManager.getSelectOptions().getRegistrationStatusById(member2.getRegStatus());
                // Two unknown statuses compare by id difference in both directions: ids 7 and 3
                // give 7 - 3 = 4, so id 3 comes first even in descending order.
                if(foption1 == null) {
                    if(foption2 == null) {
                        return member1.getRegStatus() - member2.getRegStatus();
                    }
                    else {
                        return isDescending ? -1 : 1;
                    }
                }
                else {
                    if (foption2 == null) {
                        return !isDescending ? -1
                                :
                                1;
                    } else {
                        return isDescending ? foption2.getName().compareTo(foption1.getName()) :
                                foption1.getName().compareTo(foption2.getName());
                    }
                }
            }
        });
    }

    /**
     * Member status variant of the same scheme, looked up through getMemberStatusById with the
     * member's status id; unknown ids also stay in ascending id order in both directions.
     */
    public static void sortRegistrationByMemberStatus(List<Person> source, final boolean isDescending) {
        Collections.sort(source, new Comparator<Person>() {
            @Override
            public int compare(Person c1, Person c2) {
                if (c1.equals(c2))
                    return 0;
                USASMember member1 = (USASMember) c1;
                USASMember member2 = (USASMember) c2;
                FilterOption foption1 = CacheDataManager.getSelectOptions().getMemberStatusById(member1.getStatus());
                FilterOption foption2 = CacheDataManager.getSelectOptions().getMemberStatusById(member2.getStatus());
                if(foption1 == null) {
                    if(foption2 == null) {
                        return member1.getStatus() - member2.getStatus();
                    }
                    else {
                        return isDescending ? -1 : 1;
                    }
                }
                else {
                if (foption2 == null) {
                    return !isDescending ? -1
                            :
                            1;
                } else {
                    return isDescending ? foption2.getName().compareTo(foption1.getName()) :
                            foption1.getName().compareTo(foption2.getName());
                }
            }
            }
        });
    }

    /**
     * Location variant of the same scheme, looked up by location id through getLocationById.
     */
    public static void sortRegistrationByLocation(List<Person> source, final boolean isDescending) {
        Collections.sort(source, new Comparator<Person>() {
            @Override
            public int compare(Person c1, Person c2) {
                if (c1.equals(c2))
                    return 0;
                USASMember member1 = (USASMember) c1;
                USASMember member2 = (USASMember) c2;
                FilterOption foption1 = CacheDataManager.getSelectOptions().getLocationById(member1.getLocationID());
                FilterOption foption2 = CacheDataManager.getSelectOptions().getLocationById(member2.getLocationID());
                if(foption1 == null) {
                    if(foption2 == null) {
                        return member1.getLocationID() - member2.getLocationID();
                    }
                    else {
                        return isDescending ? -1 : 1;
                    }
                }
                else {
                if (foption2 == null) {
                    return !isDescending ? -1
                            :
                            1;
                } else {
                    return isDescending ? foption2.getName().compareTo(foption1.getName()) :
                            foption1.getName().compareTo(foption2.getName());
                }
            }
            }
        });
    }

    /**
     * Roster group variant of the same scheme, looked up by roster group id through
     * getRosterGroupById.
     */
    public static void sortRegistrationByRoster(List<Person> source, final boolean isDescending) {
        Collections.sort(source, new Comparator<Person>() {
            @Override
            public int compare(Person c1, Person c2) {
                if (c1.equals(c2))
                    return 0;
                USASMember member1 = (USASMember) c1;
                USASMember member2 = (USASMember) c2;
                FilterOption foption1 = CacheDataManager.getSelectOptions().getRosterGroupById(member1.getRosterGroupID());
                FilterOption foption2 = CacheDataManager.getSelectOptions().getRosterGroupById(member2.getRosterGroupID());
                if(foption1 == null) {
                    if(foption2 == null) {
                        return member1.getRosterGroupID() - member2.getRosterGroupID();
                    }
                    else {
                        return isDescending ? -1 : 1;
                    }
                }
                else {
                if (foption2 == null) {
                    return !isDescending ? -1
                            :
                            1;
                } else {
                    return isDescending ? foption2.getName().compareTo(foption1.getName()) :
                            foption1.getName().compareTo(foption2.getName());
                }
            }
            }
        });
    }

    /**
     * Billing group variant of the same scheme, looked up by billing group id through
     * getBillingGroupById.
     */
    public static void sortRegistrationByBillingGroup(List<Person> source, final boolean isDescending) {
        Collections.sort(source, new Comparator<Person>() {
            @Override
            public int compare(Person c1, Person c2) {
                if (c1.equals(c2))
                    return 0;
                USASMember member1 = (USASMember) c1;
                USASMember member2 = (USASMember) c2;
                FilterOption foption1 = CacheDataManager.getSelectOptions().getBillingGroupById(member1.getBillingGroupID());
                FilterOption foption2 = CacheDataManager.getSelectOptions().getBillingGroupById(member2.getBillingGroupID());
                if(foption1 == null) {
                    if(foption2 == null) {
                        return member1.getBillingGroupID() - member2.getBillingGroupID();
                    }
                    else {
                        return isDescending ? -1 : 1;
                    }
                }
                else {
                if (foption2 == null) {
                    return !isDescending ? -1
                            :
                            1;
                } else {
                    return isDescending ? foption2.getName().compareTo(foption1.getName()) :
                            foption1.getName().compareTo(foption2.getName());
                }
            }
            }
        });
    }

    /**
     * Sub-billing group variant of the same scheme, looked up by sub-billing group id through
     * getSubBillingGroupById.
     */
    public static void sortRegistrationBySubBillingGroup(List<Person> source, final boolean isDescending) {
        Collections.sort(source, new Comparator<Person>() {
            @Override
            public int compare(Person c1, Person c2) {
                if (c1.equals(c2))
                    return 0;
                USASMember member1 = (USASMember) c1;
                USASMember member2 = (USASMember) c2;
                FilterOption foption1 = CacheDataManager.getSelectOptions().getSubBillingGroupById(member1.getSubBillingGroupID());
                FilterOption foption2 = CacheDataManager.getSelectOptions().getSubBillingGroupById(member2.getSubBillingGroupID());
                if(foption1 == null) {
                    if(foption2 == null) {
                        return member1.getSubBillingGroupID() - member2.getSubBillingGroupID();
                    }
                    else {
                        return isDescending ? -1 : 1;
                    }
                }
                else {
                if (foption2 == null) {
                    return !isDescending ? -1
                            :
                            1;
                } else {
                    return isDescending ? foption2.getName().compareTo(foption1.getName()) :
                            foption1.getName().compareTo(foption2.getName());
                }
            }
            }
        });
    }

    /**
     * Loads all swim teams; a non-null list is cached and passed on, a null list reports "No swim
     * team found!".
     */
    public static void getAllSwimTeams(final BaseDataManager.DataManagerListener<List<Team>> listener, IProgressWatcher progressWatcher){
        Invoker.invoke(new Task<Void, List<Team>>() {
            @Override
            public List<Team> operate(Void... voids) throws Exception {
                return ServiceFactory.get(IUserService.class).getAllSwimTeams();
            }

            @Override
            public void updateUI(List<Team> result) {
                if(listener != null) {
                    if(result != null) {
                        // The teams are stored with CacheDataManager.setSwimTeams before the
                        // listener hears them, so the listener can read them from the cache.
                        CacheDataManager.setSwimTeams(result);
                        listener.onResponse(result);
                    }else {
                        listener.onError("No swim team found!");
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if(listener != null) {
                    listener.onError(e.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if(listener != null) {
                    listener.onPrepare();
                }
            }
        }, progressWatcher, new Void[0]);

    }

    /**
     * Case-insensitive by lowercasing the list names; descending swaps the operands.
     */
    public static void sortMembersByName(List<Member> members, final boolean isDescending) {
        Collections.sort(members, new Comparator<Member>() {
            @Override
            public int compare(Member c1, Member c2) {
                if(isDescending) {
                   return c2.getFullNameInList().toLowerCase().compareTo(c1.getFullNameInList().toLowerCase());
                }
                else {
                    return c1.getFullNameInList().toLowerCase().compareTo(c2.getFullNameInList().toLowerCase());
                }
            }
        });
    }

    /**
     * Account counterpart of sortMembersByName, using the same lowercased list-name order.
     */
    public static void sortAccountsByName(List<Account> accounts, final boolean isDescending) {
        Collections.sort(accounts, new Comparator<Account>() {
            @Override
            public int compare(Account c1, Account c2) {
                if(isDescending) {
                    return c2.getFullNameInList().toLowerCase().compareTo(c1.getFullNameInList().toLowerCase());
                }
                else {
                    return c1.getFullNameInList().toLowerCase().compareTo(c2.getFullNameInList().toLowerCase());
                }
            }
        });
    }

    /**
     * Loads every registration package for the listener; the packages are not cached here.
     */
    public static void getAllRegistrationPackage(final BaseDataManager.DataManagerListener<List<RegistrationPackage>> listener, IProgressWatcher progressWatcher){
        Invoker.invoke(new Task<Void, List<RegistrationPackage>>() {
            @Override
            public List<RegistrationPackage> operate(Void... voids) throws Exception {
                return ServiceFactory.get(IUserService.class).getAllRegistrationPackages();
            }

            @Override
            public void updateUI(List<RegistrationPackage> response) {
                if(listener != null) {
                    if(response != null) {
                        listener.onResponse(response);
                    }else {
                        // A null result becomes an empty list, so the listener never receives null
                        // from a successful call.
                        listener.onResponse(new ArrayList<>());
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if(listener != null) {
                    listener.onError(e.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if(listener != null) {
                    listener.onPrepare();
                }
            }
        }, progressWatcher, new Void[0]);

    }

    /**
     * Sends the single account id as a one-element "ids" array.
     */
    public static void sendEmailLoginInstruction(final int accountId, final BaseDataManager.DataManagerListener<String> listener, IProgressWatcher progressWatcher){
        if(listener != null) {
            listener.onPrepare();
        }
        Invoker.invoke(new Task<Void, String>() {
            @Override
            public String operate(Void... aVoid) throws Exception {
                List<Integer> accountIds =  new ArrayList<>();
                accountIds.add(accountId);
                IUserService userService = ServiceFactory.get(IUserService.class);
                UserParam userParam = new UserParam();
                userParam.put("ids", accountIds.toArray(new Integer[accountIds.size()]));
                return userService.sendEmailLoginInstruction(userParam);
            }

            @Override
            public void updateUI(String response) {
                if(listener != null) {
                    // Only a response of exactly "1" counts as sent; anything else, including
                    // null, reports "Failed".
                    if("1".equals(response))
                        listener.onResponse("Email sent");
                    else
                        listener.onError("Failed");
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if(listener != null) {
                    listener.onError(e.getMessage());
                }
                return true;
            }
        }, progressWatcher, new Void[0]);
    }

    /**
     * Starts the two-step load: the OMR check first, then the private getTeamOptions with its
     * answer. The listener only gets onPrepare and errors; a successful load is seen through
     * CacheDataManager.getTeamOptions and the EBSignal event, not onResponse.
     */
    public static void getTeamOptions(final BaseDataManager.DataManagerListener<TeamOptions> listener, IProgressWatcher progressWatcher){
        if(listener != null) {
            listener.onPrepare();
        }
        // The listener is passed on only so the later option request can report its error.
        checkIsOMRConnectedForMyTeam(listener, progressWatcher);
    }

    /**
     * Asks whether OMR is connected for the current team and then loads the team options with the
     * answer.
     */
    private static void checkIsOMRConnectedForMyTeam(final BaseDataManager.DataManagerListener<TeamOptions> listener, IProgressWatcher progressWatcher){
        Invoker.invoke(new Task<Void, Boolean>() {
            @Override
            public Boolean operate(Void... aVoid) throws Exception {
                return ServiceFactory.get(IUSASOMRService.class).isOMRConnectedForMyTeam();
            }

            @Override
            public void updateUI(Boolean isOMRConnectedForMyTeam) {
                getTeamOptions(isOMRConnectedForMyTeam, listener, progressWatcher);
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                getTeamOptions(null, listener, progressWatcher);
                // A failed check does not stop the load: the options are still requested with
                // null. Returning false leaves this error unmarked as handled, per the Task
                // contract noted on the class.
                return false;
            }
        }, progressWatcher, new Void[0]);
    }

    /**
     * Loads the team options and caches them with the OMR flag set.
     */
    private static void getTeamOptions(Boolean isOMRConnectedForMyTeam, final BaseDataManager.DataManagerListener<TeamOptions> listener, IProgressWatcher progressWatcher){
        Invoker.invoke(new Task<Void, TeamOptions>() {
            @Override
            public TeamOptions operate(Void... aVoid) throws Exception {
                return ServiceFactory.get(IUserService.class).getTeamOptions();
            }

            @Override
            public void updateUI(TeamOptions response) {
                // null, from a failed check, and false both store connectedOMR as false.
                response.setConnectedOMR(isOMRConnectedForMyTeam != null ? isOMRConnectedForMyTeam.booleanValue() : false);
                CacheDataManager.setTeamOptions(response);
                // Posted after the cache is set, so subscribers can read the new options at once.
                CoreAppService.getInstance().postEvent(new EBSignal());
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if(listener != null) {
                    listener.onError(e.getMessage());
                }
                return true;
            }
        }, progressWatcher, new Void[0]);
    }

    /**
     * Sends an SMS verification code to an account or a member.
     */
    public static void sendSMSVerificationCode(final Person person, final String orderCode, final BaseDataManager.DataManagerListener<String> listener, IProgressWatcher progressWatcher){
        Invoker.invoke(new Task<Void, String>() {
            @Override
            public String operate(Void... aVoid) throws Exception {
                UserParam userParam = new UserParam();
                IUserService userService = ServiceFactory.get(IUserService.class);
                // An Account goes out as accountID together with orderCode; any other Person goes
                // out as memberID and orderCode is not used.
                if(person instanceof  Account) {
                    userParam.put("accountID", person.getId());
                    return userService.sendAccountSMSVerificationCode(orderCode, userParam);
                }
                else {
                    userParam.put("memberID", person.getId());
                    return userService.sendMemberSMSVerificationCode(userParam);
                }
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if(listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(String response) {
                if(listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if(listener != null) {
                    listener.onError(e.getMessage());
                }
                return true;
            }
        }, progressWatcher, new Void[0]);
    }

    /**
     * Verifies verifiedCode with the account endpoint when person is an Account and the member
     * endpoint otherwise; the raw response text goes to the listener.
     */
    public static void verifySMSCode(final Person person, final String orderCode, final String verifiedCode, final BaseDataManager.DataManagerListener<String> listener, IProgressWatcher progressWatcher){
        Invoker.invoke(new Task<Void, String>() {
            @Override
            public String operate(Void... aVoid) throws Exception {
                IUserService userService = ServiceFactory.get(IUserService.class);
                if(person instanceof  Account) {
                    return userService.verifyAccountSMSCode(person.getId(), verifiedCode);

                }
                else {
                    return userService.verifyMemberSMSCode(person.getId(), verifiedCode);
                }
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if(listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(String response) {
                if(listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if(listener != null) {
                    listener.onError(e.getMessage());
                }
                return true;
            }
        }, progressWatcher, new Void[0]);
    }

    /**
     * Sends loginEmail to the credentials service for the given team alias and passes its text
     * response on.
     */
    public static void resetTeamPassword(final String teamAlias, final String email, final BaseDataManager.DataManagerListener<String> listener, IProgressWatcher progressWatcher){
        Invoker.invoke(new Task<Void, String>() {
            @Override
            public String operate(Void... aVoid) throws Exception {
                ICredentialsService credentialsService = ServiceFactory.get(ICredentialsService.class);
                UserParam userParam = new UserParam();
                userParam.put("loginEmail", email);
                return credentialsService.resetTeamPassword(teamAlias, userParam);
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if(listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(String response) {
                if(listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if(listener != null) {
                    listener.onError(e.getMessage());
                }
                return true;
            }
        }, progressWatcher, new Void[0]);
    }

    /**
     * Records the last login on the server; the listener gets "Success" when the Response says
     * successful and its error message otherwise.
     */
    public static void logLastIn(final BaseDataManager.DataManagerListener<String> listener, IProgressWatcher progressWatcher){
        if(listener != null) {
            listener.onPrepare();
        }
        Invoker.invoke(new Task<Void, Response>() {
            @Override
            public Response operate(Void... aVoid) throws Exception {
                IUserService userService = ServiceFactory.get(IUserService.class);
                return userService.logLastLogin();
            }

            @Override
            public void updateUI(Response response) {
                if(listener == null) {
                    return;
                }
                if(response.getSuccessful()) {
                    listener.onResponse("Success");
                }
                else {
                    listener.onError(response.getErrorMessage());
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if(listener != null) {
                    listener.onError(e.getMessage());
                }
                return true;
            }
        }, progressWatcher, new Void[0]);
    }


    /**
     * Loads USAS members for a customized filter or, when it is null, the team's default USAS
     * filter. The results are enriched from the cached members and sorted before the listener gets
     * them.
     */
    public static void filterUSASMembers(final CustomizedFilter customizedFilter, boolean isFromImport, final BaseDataManager.DataManagerListener<List<USASMember>> listener, IProgressWatcher watcher) {
        if (listener != null) {
            listener.onPrepare();
        }
        // Without permission to read admin info, the listener gets an empty list and no request is
        // made.
        if (!CacheDataManager.isAllowedGettingAdminInfo()) {
            if (listener != null) listener.onResponse(new ArrayList<USASMember>());
            return;
        }
        // An import with a filter id of 0 or below is answered from the USAS cache. listener !=
        // null is part of the test, so without a listener the request still goes to the server.
        if (isFromImport && customizedFilter != null && customizedFilter.getId() <= 0 && listener != null) {
            listener.onResponse(getCachedUSASMembers());
            return;
        }
        // The filter JSON is built on the calling thread before the task starts;
        // buildFilterJSONValue adds includeDeleted when it is missing.
        final JSONObject filterJSONObject = customizedFilter != null ? buildFilterJSONValue(customizedFilter) : buildFilterJSONValue(CacheDataManager.getDefaultFilter(Constants.FILTER_TYPE.USAS_FILTER));
        Invoker.invoke(new Task<Void, List<USASMember>>() {
            @Override
            public List<USASMember> operate(Void... inputs) throws Exception {
                return ServiceFactory.get(IUserService.class).filterUSASMembers(new FilterParam(filterJSONObject));
            }

            @Override
            public void updateUI(List<USASMember> result) {
                if (result != null) {
                    // Each entry takes account and contact-validity fields from the cached member
                    // with the same id; entries with no cached member keep what the service sent.
                    for (USASMember m : result) {
                        Member member = CacheDataManager.getMemberById(m.getId());
                        if (member != null) {
                            m.setAccountIdByMember(member.getAccountId());
                            m.setValidEmail(member.hasValidEmail());
                            m.setValidSMS(member.hasValidSMS());
                            m.setValidAccountEmail(member.hasValidAccountEmail());
                            m.setValidAccountSMS(member.hasValidAccountSMS());
                            m.isAccountOnDeckUser(member.isAccountOnDeckUser());
                            m.setInactiveDate(member.getInactiveDate());
                            m.setUSASAthlete(member.isUSASAthlete());
                            m.setDeletedRecord(member.isDeletedRecord());
                            m.setHiddenFromSearch(member.isHiddenFromSearch());
                        }
                    }
                }

                // Both comparisons put c2 first, so the list ends up by last name descending, then
                // first name descending: "Young" comes before "Adams". The equality test is
                // case-sensitive while the comparisons ignore case.
                Collections.sort(result, new Comparator<USASMember>() {
                    @Override
                    public int compare(USASMember c1, USASMember c2) {
                        if (c2.getLastName().equals(c1.getLastName())) {
                            return c2.getFirstName().compareToIgnoreCase(c1.getFirstName());
                        }
                        return c2.getLastName().compareToIgnoreCase(c1.getLastName());
                    }
                });
                // Only an unfiltered result replaces the USAS cache, so a narrowed list never
                // hides members from later lookups.
                if (customizedFilter == null || customizedFilter.getId() <= 0) {
                    cachedUSASMembers = result;
                }
                if (listener != null) {
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null) {
                    listener.onError(error.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    /**
     * Reports whether getAllMembers has delivered the member list at least once since the flag was
     * last cleared.
     */
    public static boolean isFinishLoadedMembers() {
        return isFinishLoadedMembers;
    }

    public static void setIsFinishLoadedMembers(boolean isFinishLoadedMembers) {
        UserDataManager.isFinishLoadedMembers = isFinishLoadedMembers;
    }

    /**
     * Returns the member list through the member cache, loading it when empty. Without permission
     * to read admin info, the listener gets an empty list and no broadcast is sent.
     */
    public static void getAllMembers(final BaseDataManager.DataManagerListener<List<Member>> listener, IProgressWatcher watcher) {
        if (CacheDataManager.isAllowedGettingAdminInfo()) {
            getMembersForCachingUsage(new BaseDataManager.DataManagerListener<List<DataViewMemberInfo>>() {
                @Override
                public void onPrepare() {
                    if (listener != null) listener.onPrepare();
                }

                @Override
                public void onResponse(List<DataViewMemberInfo> result) {
                    if (listener != null) {
                        // toArray into Member[] works because the cached entries are Member
                        // objects; Arrays.asList wraps that array, so the listener's list cannot
                        // grow or shrink.
                        listener.onResponse(Arrays.asList(result.toArray(new Member[0])));
                    }
                    sendAllMembersLoadedBroadcast();
                    // The flag is set after the listener and the "202" broadcast, so receivers of
                    // that broadcast still read false.
                    isFinishLoadedMembers = true;
                }

                @Override
                public void onError(String errorMessage) {
                    if (listener != null) listener.onError(errorMessage);
                }
            }, watcher);
        } else {
            if (listener != null) listener.onResponse(new ArrayList<Member>());
        }
    }

    /**
     * NAA users filter their own account's members locally, a null filter keeping them all; other
     * users page through the ama-members data view with the default member columns.
     */
    public static void filterMembers(final CustomizedFilter filter, final BaseDataManager.DataManagerListener<List<Member>> listener, IProgressWatcher watcher) {
        if (CacheDataManager.isNAAUser()) {
            List<Member> list = new ArrayList<>();
            if (CacheDataManager.getCurrentUserAccountDetail() != null) {
                // isMatchedWithAllFilterOptions decides each member; an NAA user without a loaded
                // account detail gets an empty list.
                for (Member m : CacheDataManager.getCurrentUserAccountDetail().getMemberList()) {
                    if (filter != null && !ApplicationDataManager.isMatchedWithAllFilterOptions(filter, m)) {
                        continue;
                    }
                    list.add(m);
                }
            }
            if (listener != null) listener.onResponse(list);
        } else {
            final SavedView savedView = new SavedView("ama-members");
            savedView.setColumns(Arrays.asList(DEFAULT_MEMBER_COLUMNS));
            final List<DataViewMemberInfo> list = new ArrayList<>();
            Invoker.invoke(new Task<Void, Void>() {
                @Override
                public Void operate(Void... inputs) throws Exception {
                    // The view spec is fetched once and stored in DataViewManager, so later calls
                    // reuse it; a null spec is not stored and will be fetched again next time.
                    if (DataViewManager.getDataTableViewSpecificationMap().get("ama-members") == null) {
                        DataTableViewSpecification spec = ServiceFactory.get(IDataViewService.class).getSpecification("ama-members");
                        if (spec != null) {
                            DataViewManager.getDataTableViewSpecificationMap().put("ama-members", spec);
                        }
                    }
                    if (filter != null) {
                        savedView.setValueMap(FilterHelper.toValueMap(filter, "ama-members"));
                    } else {
                        savedView.optimizeValueMapAndColumns();
                    }
                    Set<String> excludedFields = savedView.getExcludedFieldNames();
                    List<Order> orders = Arrays.asList(savedView.getSortedBy());
                    Map<String, Object> filterParam = savedView.getOptimizedFilterMap();
                    IDataViewService dataViewService = ServiceFactory.get(IDataViewService.class);
                    // Pages of 300: the first call returns the total count and the loop fetches
                    // the rest. Example: a total of 750 makes calls with skip 0, 300 and 600,
                    // three requests in all; a total of 300 or less needs only the first.
                    int takeCount = 300;
                    PaginatedResponse.PaginatedExtraResponse response = dataViewService.list("ama-members", filterParam, 0, takeCount, orders, excludedFields);
                    list.addAll(response.getItems(ApplicationDataManager.createGson(), new TypeToken<List<DataViewMemberInfo>>() {
                    }.getType()));
                    int total = response.getCount();
                    for (int skipCount = takeCount; skipCount < total; skipCount += takeCount) {
                        PaginatedResponse.PaginatedExtraResponse response1 = dataViewService.list("ama-members", filterParam, skipCount, takeCount, orders, excludedFields);
                        list.addAll(response1.getItems(ApplicationDataManager.createGson(), new TypeToken<List<DataViewMemberInfo>>() {
                        }.getType()));
                    }
                    return null;
                }

                @Override
                public void updateUI(Void result) {
                    // Returns a fixed-size List<Member> over the collected rows; nothing is
                    // written to the member cache.
                    if (listener != null) listener.onResponse(Arrays.asList(list.toArray(new Member[0])));
                }

                @Override
                public boolean handleErrorInUI(Throwable error) {
                    if (listener != null) {
                        listener.onError(error.getMessage());
                    }
                    return true;
                }

                @Override
                public void onPrepare() {
                    if (listener != null) listener.onPrepare();
                }
            }, watcher);
        }
    }

    /**
     * Returns accounts through the account cache, loading it when empty; without permission to
     * read admin info the listener gets an empty list.
     */
    public static void getAllAccounts(final BaseDataManager.DataManagerListener<List<Account>> listener, IProgressWatcher watcher) {
        if (CacheDataManager.isAllowedGettingAdminInfo()) {
            getAccountsForCachingUsage(new BaseDataManager.DataManagerListener<List<DataViewAccountInfo>>() {
                @Override
                public void onPrepare() {
                    if (listener != null) listener.onPrepare();
                }

                @Override
                public void onResponse(List<DataViewAccountInfo> result) {
                    List<Account> list = Arrays.asList(result.toArray(new Account[0]));
                    // initPeopleData runs before the listener, and the "205" broadcast goes out
                    // after it.
                    CacheDataManager.initPeopleData();
                    if (listener != null) listener.onResponse(list);
                    sendAllAccountsLoadedBroadcast();
                }

                @Override
                public void onError(String errorMessage) {
                    if (listener != null) listener.onError(errorMessage);
                }
            }, watcher);
        } else {
            if (listener != null) listener.onResponse(new ArrayList<Account>());
        }
    }

    /**
     * Same paging scheme as filterMembers for the ama-accounts view, with the default account
     * columns and no NAA branch; the account cache is not touched.
     */
    public static void filterAccounts(final CustomizedFilter filter, final BaseDataManager.DataManagerListener<List<Account>> listener, IProgressWatcher watcher) {
        final SavedView savedView = new SavedView("ama-accounts");
        savedView.setColumns(Arrays.asList(DEFAULT_ACCOUNT_COLUMNS));
        final List<DataViewAccountInfo> list = new ArrayList<>();
        Invoker.invoke(new Task<Void, Void>() {
            @Override
            public Void operate(Void... inputs) throws Exception {
                if (DataViewManager.getDataTableViewSpecificationMap().get("ama-accounts") == null) {
                    DataTableViewSpecification spec = ServiceFactory.get(IDataViewService.class).getSpecification("ama-accounts");
                    if (spec != null) {
                        DataViewManager.getDataTableViewSpecificationMap().put("ama-accounts", spec);
                    }
                }
                if (filter != null) {
                    savedView.setValueMap(FilterHelper.toValueMap(filter, "ama-accounts"));
                } else {
                    savedView.optimizeValueMapAndColumns();
                }
                Set<String> excludedFields = savedView.getExcludedFieldNames();
                List<Order> orders = Arrays.asList(savedView.getSortedBy());
                Map<String, Object> filterParam = savedView.getOptimizedFilterMap();
                IDataViewService dataViewService = ServiceFactory.get(IDataViewService.class);
                int takeCount = 300;
                PaginatedResponse.PaginatedExtraResponse response = dataViewService.list("ama-accounts", filterParam, 0, takeCount, orders, excludedFields);
                list.addAll(response.getItems(ApplicationDataManager.createGson(), new TypeToken<List<DataViewAccountInfo>>() {
                }.getType()));
                int total = response.getCount();
                for (int skipCount = takeCount; skipCount < total; skipCount += takeCount) {
                    PaginatedResponse.PaginatedExtraResponse response1 = dataViewService.list("ama-accounts", filterParam, skipCount, takeCount, orders, excludedFields);
                    list.addAll(response1.getItems(ApplicationDataManager.createGson(), new TypeToken<List<DataViewAccountInfo>>() {
                    }.getType()));
                }
                return null;
            }

            @Override
            public void updateUI(Void result) {
                if (listener != null) listener.onResponse(Arrays.asList(list.toArray(new Account[0])));
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null) {
                    listener.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                if (listener != null) listener.onPrepare();
            }
        }, watcher);
    }

    private static String buildFilterStringValue(CustomizedFilter customizedFilter) {
        JSONObject jsonValue = buildFilterJSONValue(customizedFilter);
        String filterStringValue = jsonValue.toString();
        if (filterStringValue.equalsIgnoreCase("{}")) {
            filterStringValue = "\"includeDeleted\":[0],\"accountStatus\":[20]";
        } else {
            if (filterStringValue.indexOf("includeDeleted") < 0) {
                filterStringValue = filterStringValue.replace("}", ", \"includeDeleted\":false}");
            }
        }
        return filterStringValue;
    }

    /**
     * Turns a customized filter into the request JSON, one key per non-empty category alias. Range
     * categories become objects, the inactiveDate category becomes a date object, a YesNo or
     * Gender category with exactly two options is skipped, and every other category becomes an
     * array of option values.
     */
    public static JSONObject buildFilterJSONValue(CustomizedFilter customizedFilter) {
        JSONObject jsonObject = new JSONObject();
        if (customizedFilter != null) {
            try {
                for (Map.Entry<FilterCategory, List<FilterOption>> kv : customizedFilter.getFilters().entrySet()) {
                    // Categories with no options add no key, so an all-empty filter falls into the
                    // default block below.
                    if (kv.getValue().size() == 0) continue;
                    if (kv.getKey().isIntegerRangeFilterCategory()) {
                        List<FilterOption> filterOptions = kv.getValue();
                        JSONObject subObj = new JSONObject();
                        // Only the first option of a range category is read. Example: from 8 and
                        // to 200 give {"from": 8, "to": 150}; from -1 and to 12 give {"to": 12}.
                        IntegerRange oldRange = (IntegerRange) filterOptions.get(0);
                        if (oldRange.getFrom() >= 0)
                            subObj.put("from", oldRange.getFrom());
                        if (oldRange.getTo() >= 0)
                            subObj.put("to", oldRange.getTo() > 150 ? 150 : oldRange.getTo());
                        jsonObject.put(kv.getKey().getAlias(), subObj);
                    } else if (kv.getKey().getAlias().equalsIgnoreCase("inactiveDate")) {
                        // The inactiveDate category sends fromDate and toDate in short slash form,
                        // each only when set.
                        List<FilterOption> filterOptions = kv.getValue();
                        JSONObject subObj = new JSONObject();
                        DateRange dateRange = (DateRange) filterOptions.get(0);
                        if (dateRange.getFrom() != null) {
                            subObj.put("fromDate", Utils.dateToShortDateSlashString(dateRange.getFrom(), false));
                        }
                        if (dateRange.getTo() != null) {
                            subObj.put("toDate", Utils.dateToShortDateSlashString(dateRange.getTo(), false));
                        }
                        jsonObject.put(kv.getKey().getAlias(), subObj);
                    } else if (kv.getValue().size() == 2 && (kv.getValue().get(0) instanceof YesNo || kv.getValue().get(0) instanceof Gender)) {
                        // a yes/no or gender category holding two options is left out
                    } else {
                        // Option values keep their order, so the array matches the order of
                        // options in the filter.
                        JSONArray subObj = new JSONArray();
                        for (int i = 0; i < kv.getValue().size(); i++) {
                            subObj.put(kv.getValue().get(i).getOptionValue());
                        }
                        jsonObject.put(kv.getKey().getAlias(), subObj);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // An empty result, from a null filter or one with no usable categories, is replaced by
        // includeDeleted [0] and accountStatus [20].
        if (jsonObject.length() == 0) {
            JSONArray includeDeletedJSONArray = new JSONArray();
            includeDeletedJSONArray.put(0);
            try {
                jsonObject.put("includeDeleted", includeDeletedJSONArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONArray accountStatusJSONArray = new JSONArray();
            accountStatusJSONArray.put(20);
            try {
                jsonObject.put("accountStatus", accountStatusJSONArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // A non-empty result only gains includeDeleted [0] when it lacks that key, so the
            // returned object carries includeDeleted after this block.
            if (!jsonObject.has("includeDeleted")) {
                JSONArray includeDeletedJSONArray = new JSONArray();
                includeDeletedJSONArray.put(0);
                try {
                    jsonObject.put("includeDeleted", includeDeletedJSONArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonObject;
    }

    private static void sendAllMembersLoadedBroadcast() {
        sendBroadcast("202", "Members Loaded");
    }

    private static void sendAllAccountsLoadedBroadcast() {
        sendBroadcast("205", "Accounts Loaded");
    }

    /**
     * Announces a loading event twice: as an Android broadcast with action
     * com.ondeck.dataLoadingAction and extras code and message, and as an EventBus MessageEvent
     * holding only the code. Codes used in this class are "202" members, "205" accounts and "207"
     * team profile.
     */
    private static void sendBroadcast(String code, String message) {
        Intent intent = new Intent();
        intent.putExtra("code", code);
        intent.putExtra("message", message);
        intent.setAction("com.ondeck.dataLoadingAction");
        CoreAppService.getInstance().getApplicationContext().sendBroadcast(intent);

        // EventBus subscribers get the code only; the message text exists only on the Android
        // broadcast.
        EventBus.getDefault().post(new MessageEvent(code));
    }

    /**
     * Maps the account detail, and the current team's alias and name, onto the field names that
     * the create and edit calls send. An exception stops the filling and the partly filled object
     * is still returned.
     */
    private static JSONObject convertAccountToJSONObject(Account account){
        JSONObject object = new JSONObject();

        try {
            object.put("first_name", account.getDetailInfo().getFirstName());
            object.put("last_name", account.getDetailInfo().getLastName());
            object.put("email", account.getDetailInfo().getEmail());
            object.put("email_valid", false);
            // Needs a current team in CacheDataManager; its alias goes out as team_id and its name
            // as team_name.
            object.put("team_id", CacheDataManager.getCurrentTeam().getFirstTeam().getAlias());
            object.put("phone_h", account.getDetailInfo().getPhoneHome());
            object.put("phone_w", account.getDetailInfo().getPhoneWork());
            object.put("state", account.getDetailInfo().getState());
            object.put("city", account.getDetailInfo().getCity());
            object.put("address", account.getDetailInfo().getAddress());
            // address2 is included only on the production server for the UK org region; elsewhere
            // the key is absent.
            if (EnvironmentConfig.INSTANCE.getCurrentEnvironment().isProductServer()
                        && OrgContextManager.Companion.isUKOrgRegion()) {
                object.put("address2", account.getDetailInfo().getAddress2());
            }
            object.put("zip", account.getDetailInfo().getZip());
            object.put("member_search", account.getDetailInfo().getMemberSearch());
            object.put("team_name", CacheDataManager.getCurrentTeam().getFirstTeam().getName());
            object.put("account_status_id", account.getDetailInfo().getAccountStatusId());
            object.put("touchpad_admin", account.getDetailInfo().getTouchpadAdmin());
            object.put("admin_type", account.getDetailInfo().getAdminType());
            object.put("lesson_admin", account.getDetailInfo().getLessonAdmin());
            object.put("tum_admin", account.getDetailInfo().getTumAdmin());
            object.put("financial_admin", account.getDetailInfo().getFinancialAdmin());
            object.put("coach_type", account.getDetailInfo().getCoachType());
            object.put("lesson_account_status", account.getDetailInfo().getLessonAccountStatus());
            object.put("sms1", account.getDetailInfo().getSms1());
            // Verify codes and validity flags are sent as 0 or false, and many bookkeeping fields
            // as fixed empty or zero values, whatever the account holds.
            object.put("sms1_verify_code", 0);
            object.put("sms1_valid", false);
            object.put("sms1_carrier", account.getDetailInfo().getSms1Carrier());
            object.put("sms2", account.getDetailInfo().getSms2());
            object.put("sms2_verify_code", 0);
            object.put("sms2_valid", false);
            object.put("sms2_carrier", account.getDetailInfo().getSms2Carrier());
            object.put("email_opt1", account.getDetailInfo().getAlternateEmail1());
            object.put("email_opt1_valid", false);
            object.put("email_opt2", account.getDetailInfo().getAlternateEmail2());
            object.put("email_opt2_valid", false);
            object.put("email_opt3", account.getDetailInfo().getAlternateEmail3());
            object.put("email_opt3_valid", false);
            object.put("guard1_firstname", account.getDetailInfo().getGuardian1().getFirstName());
            object.put("guard1_lastname", account.getDetailInfo().getGuardian1().getLastName());
            object.put("guard1_phone_h", account.getDetailInfo().getGuardian1().getHomePhone());
            object.put("guard1_phone_m", account.getDetailInfo().getGuardian1().getCellPhone());
            object.put("guard1_phone_w", account.getDetailInfo().getGuardian1().getWorkPhone());
            object.put("guard2_firstname", account.getDetailInfo().getGuardian2().getFirstName());
            object.put("guard2_lastname", account.getDetailInfo().getGuardian2().getLastName());
            object.put("guard2_phone_h", account.getDetailInfo().getGuardian2().getHomePhone());
            object.put("guard2_phone_m", account.getDetailInfo().getGuardian2().getCellPhone());
            object.put("guard2_phone_w", account.getDetailInfo().getGuardian2().getWorkPhone());
            object.put("med_carrier", account.getDetailInfo().getMedicalCarrier());
            object.put("med_carrier_phone", account.getDetailInfo().getMedicalPhone());
            object.put("emergency_contact", account.getDetailInfo().getEmergencyContact());
            object.put("emergency_phone", account.getDetailInfo().getEmergencyPhone());
            object.put("notes", account.getDetailInfo().getNotes());
            object.put("lesson_only", 0);
            object.put("lsc_club_id", 0);
            object.put("by_account_id", "");
            object.put("gear_admin", 0);
            object.put("dt_pswd_sent", "");
            object.put("dt_dropped", "");
            object.put("dt_joined", "");
            object.put("bounced_id", 0);
            object.put("cust_fld", account.getDetailInfo().getCustomField());
            object.put("pay_method_last_updated", "");
            object.put("title", "");
            object.put("mi", "");
            object.put("dt_lastsignedon", "");
            object.put("dt_lregfee", "");
            object.put("dt_modified", "");
            object.put("password_reset_expiration", "");
            object.put("deleted", 0);
            object.put("pay_method", "-1");

            object.put("picture_file", account.getDetailInfo().getPictureFile());

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }

    private static JSONObject convertMemberToJSONObject(Member member){
        JSONObject object = new JSONObject();

        try {
            object.put("account_id", member.getMemberDetailInfo().getAccountId());
            object.put("bdonation", member.getMemberDetailInfo().isDonation());
            object.put("bfina_other", member.getMemberDetailInfo().isFinaOther());
            object.put("bfina_represented", member.getMemberDetailInfo().isFinaRepresented());
            object.put("bio", member.getMemberDetailInfo().getBio());
            object.put("bnewsletter", member.getMemberDetailInfo().isNewsletter());
            object.put("by_account_id", member.getMemberDetailInfo().getByAccountId());
            object.put("billing_group_status", member.getMemberDetailInfo().getBillingGroupStatus());
            object.put("citizen", member.getMemberDetailInfo().getCitizen());
            object.put("cust_fld", member.getMemberDetailInfo().getCustomFieldValue());
            object.put("deleted", member.getMemberDetailInfo().isDeleted());

            if (member.getMemberDetailInfo().getDisabilityList().size() == 0){
                object.put("disabilities", member.getMemberDetailInfo().getDisabilityList());

            } else {
                JSONArray jsonArray = new JSONArray();

                for (Disability disability : member.getMemberDetailInfo().getDisabilityList()) {
                    JSONObject disability_JSONObject = new JSONObject();
                    disability_JSONObject.put("id", disability.getId());
                    disability_JSONObject.put("name", disability.getName());
                    disability_JSONObject.put("checked", disability.isChecked());

                    jsonArray.put(disability_JSONObject);
                }

                object.put("disabilities", jsonArray);
            }

            object.put("disability", member.getMemberDetailInfo().getDisabilityList().size());
            object.put("dt_attach", member.getMemberDetailInfo().getAttachDate());
            object.put("dt_diving_cert", member.getMemberDetailInfo().getRscDate());
            object.put("dt_dob", member.getMemberDetailInfo().getDob());
            object.put("dt_dropped", "");
            object.put("dt_inactive", member.getMemberDetailInfo().getInactiveDate());
            object.put("dt_joined", member.getMemberDetailInfo().getJoinedDate());
            object.put("dt_last_registered", member.getMemberDetailInfo().getLastRegisteredDate());
            object.put("dt_last_reg_gen", member.getMemberDetailInfo().getLastRegGeneratedDate());
            object.put("dt_lregfee", member.getMemberDetailInfo().getRegFeeDate());
            object.put("dt_modified", member.getMemberDetailInfo().getModifiedDate());
            object.put("email", member.getMemberDetailInfo().getEmail());
            object.put("email_del", "");
            object.put("email_valid", false);
            object.put("errors", new ArrayList<>());
            object.put("ethnic", member.getMemberDetailInfo().getEthnicityList().size());

            if (member.getMemberDetailInfo().getEthnicityList().size() == 0) {
                object.put("ethnicity", member.getMemberDetailInfo().getEthnicityList());

            } else {
                JSONArray jsonArrayEthnicity = new JSONArray();

                for (Ethnicity ethnicity : member.getMemberDetailInfo().getEthnicityList()) {
                    JSONObject ethnicity_JSONObject = new JSONObject();

                    ethnicity_JSONObject.put("id", ethnicity.getId());
                    ethnicity_JSONObject.put("name", ethnicity.getName());
                    ethnicity_JSONObject.put("checked", ethnicity.isChecked());

                    jsonArrayEthnicity.put(ethnicity_JSONObject);
                }

                object.put("ethnicity", jsonArrayEthnicity);
            }

            object.put("first_name", member.getMemberDetailInfo().getFirstName());
            object.put("hide_from_search", member.getMemberDetailInfo().isHideFromSearch());
            object.put("hs_graduation", member.getMemberDetailInfo().getYearOfGraduation());
            object.put("is_certified", member.getMemberDetailInfo().isCertified());
            object.put("is_coach", 0);
            object.put("is_unsanctioned_athlete", false);
            object.put("is_volunteer", 0);
            object.put("last_name", member.getMemberDetailInfo().getLastName());
            object.put("lesson_only", member.getMemberDetailInfo().isLessonOnly());
            object.put("location_id", member.getMemberDetailInfo().getLocationId());
            object.put("medication", member.getMemberDetailInfo().getMedication());
            object.put("med_dr_name", member.getMemberDetailInfo().getMedicalDoctorName());
            object.put("med_dr_phone", member.getMemberDetailInfo().getMedicalDoctorPhone());
            object.put("med_note", member.getMemberDetailInfo().getMedicalNotes());
            object.put("med_notes", member.getMemberDetailInfo().getMedicalNotes());
            object.put("member_status_id", member.getMemberDetailInfo().getMemberStatusId());
            object.put("metadata", "");
            object.put("mi", member.getMemberDetailInfo().getMiddleName());
            object.put("obsolete_usms_no", member.getMemberDetailInfo().getObsoleteUSMSNumber());
            object.put("options", 0);
            object.put("phone", member.getMemberDetailInfo().getPhone());
            object.put("picture_file", member.getMemberDetailInfo().getPictureFile());
            object.put("prefer", member.getMemberDetailInfo().getPreferredName());
            object.put("reg_status", 10);
            object.put("roster_group_id", member.getMemberDetailInfo().getRosterGroupId());
            object.put("season", member.getMemberDetailInfo().getSeason());
            object.put("sex", member.getMemberDetailInfo().getGenderId());
            object.put("shirt_size", member.getMemberDetailInfo().getShirtSizeId());
            object.put("sms", member.getMemberDetailInfo().getSms());
            object.put("sms_carrier", member.getMemberDetailInfo().getSmsCarrierId());
            object.put("sms_valid", member.hasValidSMS());
            object.put("sms_verify_code", member.getMemberDetailInfo().getSmsVerifyCode());
            object.put("swimmer_identity", member.getMemberDetailInfo().getSwimmerId());
            object.put("swimmer_identity_was_generated", false);
            object.put("swimsuit_size", member.getMemberDetailInfo().getSwimsuitSizeId());
            object.put("team_group_id", member.getMemberDetailInfo().getBillingGroupId());
            object.put("team_id", member.getMemberDetailInfo().getTeamId());
            object.put("team_sub_group_id", member.getMemberDetailInfo().getSubBillingGroupId());
            object.put("warmup_jacket_size", member.getMemberDetailInfo().getJacketSize());
            object.put("warmup_pant_size", member.getMemberDetailInfo().getPantSize());
            object.put("year_graduation", member.getMemberDetailInfo().getYearOfGraduation());

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * True when the last registration generation date falls after a cutoff of August 31. An empty
     * value gives false.
     */
    public static boolean isUSASActiveMember(String last_reg_gen_date) {
        if (TextUtils.isEmpty(last_reg_gen_date)){
            return false;
        }
        Calendar compareCal = Calendar.getInstance();
        compareCal.set(Calendar.MONTH, 7);
        compareCal.set(Calendar.DAY_OF_MONTH,31);
        // Calendar months are zero-based, so 7 above is August. In August or earlier the cutoff
        // moves back a year: checked in March, a date of September 1 last year counts and August
        // 31 last year does not; checked in October, only dates after August 31 this year count.
        if(Calendar.getInstance().get(Calendar.MONTH) <= Calendar.AUGUST){
            compareCal.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR) - 1);
        }
        // The cutoff keeps the current time of day, so a date parsed for August 31 itself does not
        // come after it.
        Date lastRegGen = Utils.stringToDate(last_reg_gen_date, new String[]{"yyyy-MM-dd"});

        Calendar lastRegGenCal = Calendar.getInstance();
        lastRegGenCal.setTime(lastRegGen);
        return lastRegGenCal.after(compareCal);
    }

    /**
     * Returns the canned messages, loading them only when the cache is null or empty.
     */
    public static void getListCannedMessage(final BaseDataManager.DataManagerListener<List<CannedMessage>> dataManagerListener,
                                            IProgressWatcher progressWatcher) {

        // An empty list from the server leaves the cache empty, so every later call fetches again.
        if( cannedMessageList == null || cannedMessageList.size() == 0) {
            Invoker.invoke(new Task<Void, List<CannedMessage>>() {

                @Override
                public List<CannedMessage> operate(Void... voids) throws Exception {
                    IUserService userService = ServiceFactory.get(IUserService.class);
                    return userService.getListCannedMessage();
                }

                @Override
                public void updateUI(List<CannedMessage> cannedMessages) {
                    // The cache is a copy, so the listener's list and the cache are separate lists
                    // after a fresh load.
                    cannedMessageList = new ArrayList<>(cannedMessages);
                    if (dataManagerListener != null)
                        dataManagerListener.onResponse(cannedMessages);
                }

                @Override
                public boolean handleErrorInUI(Throwable throwable) {
                    if (dataManagerListener != null)
                        dataManagerListener.onError(throwable.getMessage());
                    return true;
                }

                @Override
                public void onPrepare() {
                    super.onPrepare();
                    if (dataManagerListener != null)
                        dataManagerListener.onPrepare();
                }
            }, progressWatcher);

        } else {
            // From the cache the listener receives the cached list object itself, so changes made
            // to it change the cache too.
            if (dataManagerListener != null)
            dataManagerListener.onResponse(cannedMessageList);
        }
    }

    /**
     * Creates a canned message from the text; a created message is appended to the cache when the
     * cache exists, and a null result reports an error.
     */
    public static void createCannedMessage(final String cannedMessage,
                                           final BaseDataManager.DataManagerListener<CannedMessage> dataManagerListener,
                                           IProgressWatcher progressWatcher) {


        Invoker.invoke(new Task<Void, CannedMessage>() {

            @Override
            public CannedMessage operate(Void... voids) throws Exception {
                CannedMessage cannedMessageItem = new CannedMessage();
                cannedMessageItem.setMessage(cannedMessage);
                IUserService userService = ServiceFactory.get(IUserService.class);
                return userService.createCannedMessage(cannedMessageItem);
            }

            @Override
            public void updateUI(CannedMessage cannedMessages) {
                if(cannedMessages != null ) {
                    addCannedMessage(cannedMessages);
                    if (dataManagerListener != null)
                        dataManagerListener.onResponse(cannedMessages);
                } else {
                    // Routes a null result through handleErrorInUI so the listener gets onError as
                    // for a thrown failure.
                    handleErrorInUI(new Throwable("CannedMessage null"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (dataManagerListener != null)
                    dataManagerListener.onError(throwable.getMessage());
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (dataManagerListener != null)
                    dataManagerListener.onPrepare();
            }
        }, progressWatcher);

    }

    /**
     * Updates the text of the message with the given id; the returned message's text replaces the
     * cached one with the same id.
     */
    public static void updateCannedMessage(final int idCannedMessage, final String cannedMessage,
                                           final BaseDataManager.DataManagerListener<CannedMessage> dataManagerListener,
                                           IProgressWatcher progressWatcher) {


        Invoker.invoke(new Task<Void, CannedMessage>() {

            @Override
            public CannedMessage operate(Void... voids) throws Exception {
                CannedMessage cannedMessageItem = new CannedMessage();
                cannedMessageItem.setId(idCannedMessage);
                cannedMessageItem.setMessage(cannedMessage);
                IUserService userService = ServiceFactory.get(IUserService.class);
                return userService.updateCannedMessage(idCannedMessage, cannedMessageItem);
            }

            @Override
            public void updateUI(CannedMessage cannedMessages) {
                if(cannedMessages != null ) {
                    // editCannedMessage matches by id and changes only the text, leaving the
                    // cached object in place.
                    editCannedMessage(cannedMessages);
                    if (dataManagerListener != null)
                        dataManagerListener.onResponse(cannedMessages);
                } else {
                    handleErrorInUI(new Throwable("CannedMessage null"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (dataManagerListener != null)
                    dataManagerListener.onError(throwable.getMessage());
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (dataManagerListener != null)
                    dataManagerListener.onPrepare();
            }
        }, progressWatcher);

    }

    /**
     * Deletes the messages whose ids are given as varargs, sent as one list.
     */
    public static void deleteCannedMessage(final BaseDataManager.DataManagerListener<CannedMessageDelete> dataManagerListener,
                                           IProgressWatcher progressWatcher,
                                           final int ... cannedMessageId) {

        Invoker.invoke(new Task<Void, CannedMessageDelete>() {

            @Override
            public CannedMessageDelete operate(Void... voids) throws Exception {
                ArrayList<Integer> listCannedMessageDelete = new ArrayList<>();
                for (int cannedMessage :cannedMessageId) {
                    listCannedMessageDelete.add(cannedMessage);
                }
                IUserService userService = ServiceFactory.get(IUserService.class);
                return userService.deleteCannedMessage(listCannedMessageDelete);
            }

            @Override
            public void updateUI(CannedMessageDelete cannedMessageDelete) {
                if(cannedMessageDelete != null ) {
                    // The cache is pruned, and onResponse sent, only when the server returns a
                    // non-empty list of deleted ids; those ids are what is removed locally.
                    if(cannedMessageDelete.getListDelete() != null && cannedMessageDelete.getListDelete().size() > 0) {
                        removeCannedMessage(cannedMessageDelete.getListDelete());
                        if (dataManagerListener != null)
                            dataManagerListener.onResponse(cannedMessageDelete);
                    }else{
                        handleErrorInUI(new Throwable("CannedMessage delete error"));
                    }
                } else {
                    handleErrorInUI(new Throwable("CannedMessage null"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (dataManagerListener != null)
                    dataManagerListener.onError(throwable.getMessage());
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (dataManagerListener != null)
                    dataManagerListener.onPrepare();
            }
        }, progressWatcher);

    }

    /**
     * A null cache stays null, so the new message appears after the next full load instead.
     */
    public static void addCannedMessage(CannedMessage cannedMessage) {
        if (cannedMessageList != null)
            cannedMessageList.add(cannedMessage);
    }

    /**
     * Matches by id and changes only the text of the first match; a message not in the cache is
     * ignored.
     */
    public static void editCannedMessage(CannedMessage cannedMessage) {
        if (cannedMessageList != null) {
            for (CannedMessage cannedMessageItem : cannedMessageList) {
                if (cannedMessage.getId() == cannedMessageItem.getId()) {
                    cannedMessageItem.setMessage(cannedMessage.getMessage());
                    break;
                }
            }
        }
    }

    /**
     * Removes the first cached message for each id; ids that match nothing are skipped.
     */
    public static void removeCannedMessage(ArrayList<Integer> id) {
        if (cannedMessageList == null)
            return;
        for (int item : id){
            for (CannedMessage itemCanned: cannedMessageList) {
                if(itemCanned.getId() == item){
                    // The break right after remove is needed: continuing the for-each after a
                    // removal would throw ConcurrentModificationException on the next step.
                    cannedMessageList.remove(itemCanned);
                    break;
                }
            }
        }
    }

    /**
     * Empties the cache but keeps the list object, so the next getListCannedMessage fetches again.
     */
    public static void clearListCannedMessage() {
        if (cannedMessageList != null)
            cannedMessageList.clear();
    }

    // region NOTIFICATION

    public static void getNotificationSettings(final BaseDataManager.DataManagerListener<NotificationSetting> dataManagerListener, IProgressWatcher progressWatcher){
        // The listener is required here: onResponse, onError and the cancel message are called on
        // it without a null check.
        Invoker.invoke(new Task<Void, NotificationSetting>() {

            @Override
            public NotificationSetting operate(Void... voids) throws Exception {
                IOptionService optionService = ServiceFactory.get(IOptionService.class);
                return optionService.getNotificationSettings();
            }

            @Override
            public void updateUI(NotificationSetting notificationSetting) {
                if(notificationSetting != null) {
                    dataManagerListener.onResponse(notificationSetting);
                    return;
                }
                // A null result is turned into an error through handleErrorInUI, whose return
                // value then comes from the Task default.
                handleErrorInUI(new Throwable("Response Error."));
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                dataManagerListener.onError(throwable.getMessage());
                // Returning the Task default leaves it to Invoker whether the error is treated as
                // handled.
                return super.handleErrorInUI(throwable);
            }

            @Override
            protected void onTaskCanceled() {
                dataManagerListener.onError("Request Canceled");
            }

        }, progressWatcher);
    }

    // endregion

    public static void setNotificationSettings(
            final NotificationSetting notiSetting,
            final BaseDataManager.DataManagerListener<NotificationSetting> multiType,
            IProgressWatcher progressWatcher) {
        // Saves the notification settings; multiType is required, because its callbacks run
        // without null checks, and a cancelled task reports "Request Canceled".
        Invoker.invoke(new Task<Void, NotificationSetting>() {

            @Override
            public NotificationSetting operate(Void... voids) throws Exception {

                NotificationSetting result = ServiceFactory.get(IOptionService.class).setNotificationSettings(notiSetting);
                return result;
            }

            @Override
            public void updateUI(NotificationSetting result) {
                if (result != null) {
                    multiType.onResponse(result);

                } else {
                    handleErrorInUI(new Throwable("Response Error."));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                multiType.onError(error.getMessage());
                return super.handleErrorInUI(error);
            }

            @Override
            protected void onTaskCanceled() {
                multiType.onError("Request Canceled");
            }
        }, progressWatcher);
    }


    /**
     * Submits the contact form; multiType is required, and a null result becomes an error through
     * handleErrorInUI.
     */
    public static void submitContactUs(
            final ContactUs contactUs,
            final BaseDataManager.DataManagerListener<ResponseContactUs> multiType,
            IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, ResponseContactUs>() {

            @Override
            public ResponseContactUs operate(Void... voids) throws Exception {
                ResponseContactUs result = ServiceFactory.get(IOptionService.class).submitContactUs(contactUs);
                return result;
            }

            @Override
            public void updateUI(ResponseContactUs result) {
                if(result != null){
                    // The success flag is only logged, so a result with isSuccessful false still
                    // reaches onResponse.
                    LogUtils.i("contactus/submit/ : " + result.isSuccessful());
                    multiType.onResponse(result);
                }
                else{
                    handleErrorInUI(new Throwable("contactus/submit/ error"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                LogUtils.i("contactus/submit/ : " + error.getMessage());
                multiType.onError(error.getMessage());
                return super.handleErrorInUI(error);
            }

        }, progressWatcher);
    }

    /**
     * get all of best time event
     */
    public static void getBestTimeEvents(final BaseDataManager.DataManagerListener<java.util.List<BestTimeEvent>> handler, IProgressWatcher watcher) {
        // Loads the best time events and passes the list on unchanged, null included.
        Invoker.invoke(new Task<Void, java.util.List<BestTimeEvent>>() {
            @Override
            public java.util.List<BestTimeEvent> operate(Void... params) throws Exception {
                return ServiceFactory.get(IUserService.class).getBestTimeEvents();

            }

            @Override
            public void updateUI(java.util.List<BestTimeEvent> response) {
                if (handler != null) {
                    handler.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (handler != null) {
                    handler.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (handler != null) {
                    handler.onPrepare();
                }
            }
        }, watcher);
    }

    /**
     * get best time event swimmers for the given distance, stroke and course
     */
    public static void getBestTimeEventSwimmers(final int distance, final int stroke, final int course,
                                                final BaseDataManager.DataManagerListener<java.util.List<BestTimeSwimmer>> handler, IProgressWatcher watcher) {
        // Loads swimmers for one event given by distance, stroke and course; the list is passed on
        // unchanged.
        Invoker.invoke(new Task<Void, java.util.List<BestTimeSwimmer>>() {
            @Override
            public java.util.List<BestTimeSwimmer> operate(Void... params) throws Exception {
                return ServiceFactory.get(IUserService.class).getBestTimeEventSwimmers(distance,stroke, course);

            }

            @Override
            public void updateUI(java.util.List<BestTimeSwimmer> response) {
                if (handler != null) {
                    handler.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (handler != null) {
                    handler.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (handler != null) {
                    handler.onPrepare();
                }
            }
        }, watcher);
    }

    /**
     * Get swimmer top times
     */
    public static void getSwimmerTopTimes(final String swimmerOrgId, final int distance, final int stroke,
                                          final int course,
                                          final BaseDataManager.DataManagerListener<java.util.List<AthleteTopTime>> handler, IProgressWatcher watcher) {
        // Loads the top times of one swimmer, by org id, for the given event.
        Invoker.invoke(new Task<Void, java.util.List<AthleteTopTime>>() {
            @Override
            public java.util.List<AthleteTopTime> operate(Void... params) throws Exception {
                // The service takes stroke before distance, the reverse of this method's
                // parameters.
                return ServiceFactory.get(IUserService.class).getSwimmerTopTimes(swimmerOrgId, stroke, distance, course);

            }

            @Override
            public void updateUI(java.util.List<AthleteTopTime> response) {
                if (handler != null) {
                    handler.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (handler != null) {
                    handler.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (handler != null) {
                    handler.onPrepare();
                }
            }
        }, watcher);
    }


    /**
     * Send an email verification code to a member or an account
     */
    public static void sendEmailVerificationCode(final String personId, final int pos, final boolean isMember) {
        // Sends an email verification code with no callback: the result is ignored and there is no
        // handleErrorInUI override. The progress watcher comes from the current activity, which
        // must exist when this is called.
        Invoker.invoke(new Task<Void, Void>() {
            @Override
            public Void operate(Void... params) throws Exception {
                IUserService userService = ServiceFactory.get(IUserService.class);
                if(isMember) {
                    userService.sendMemberEmailVerificationCode(personId);
                }else{
                    // For accounts, pos is sent as text alongside the id; for members it is not
                    // used.
                    userService.sendAccountEmailVerificationCode(personId, String.valueOf(pos));
                }
                return null;
            }

            @Override
            public void updateUI(Void response) {

            }
        }, CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher());
    }



    /**
     * Update USAS certification for members
     */
    public static void updateUSASMemberCertifications(final List<Member> members,
                                                      final BaseDataManager.DataManagerListener<List<Member>> handler,
                                                      IProgressWatcher watcher) {
        // Sends one certification entry per member, in list order, and copies the returned
        // certification dates onto the cached members.
        Invoker.invoke(new Task<Void, List<PostEntities.USASMemberCertification>>() {
            @Override
            public List<PostEntities.USASMemberCertification> operate(Void... params) throws Exception {
                PostEntities.USASMemberCertification[] memberCerts =
                        new PostEntities.USASMemberCertification[members.size()];
                for (int i = 0; i < members.size(); i++) {
                    // Each entry is built from one member, so the request array has the same
                    // length and order as members.
                    memberCerts[i] = new PostEntities.USASMemberCertification(members.get(i));
                }

                return ServiceFactory.get(IUserService.class).updateUSASCertification(memberCerts);

            }

            @Override
            public void updateUI(List<PostEntities.USASMemberCertification> response) {
                if (response != null) {
                    for (PostEntities.USASMemberCertification memberCertification : response) {
                        // Cached members are looked up through CacheDataManager.getMemberById with
                        // true; ids with no cached member are skipped.
                        Member member = CacheDataManager.getMemberById(memberCertification.getMemberId(),
                                true);
                        if (member != null) {
                            member.setForwardStartCertDate(memberCertification.getForwardStartCertDate());
                            member.setForwardStartCompletedStep(memberCertification.getForwardStartCompletedStep());
                            member.setBackwardStartCertDate(memberCertification.getBackwardStartCertDate());
                            member.setBackwardStartNoLedgeCertDate(memberCertification.getBackwardStartNoLedgeCertDate());
                        }
                    }
                    if (handler != null) {
                        // The handler receives the input list, not the server's response.
                        handler.onResponse(members);
                    }
                } else {
                    handleErrorInUI(new Throwable("CannedMessage null"));
                }
            }


            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (handler != null) {
                    handler.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (handler != null) {
                    handler.onPrepare();
                }
            }
        }, watcher);
    }


    /**
     * Loads the ama-accounts specification through DataViewManager.
     */
    public static void getAMASpecification(final BaseDataManager.DataManagerListener<DataTableViewSpecification> callback, IProgressWatcher watcher) {
        DataViewManager.getSpecification("ama-accounts", callback, watcher);

    }

    /**
     * Loads the saved views of the ama-accounts specification through DataViewManager.
     */
    public static void getAllSavedViews(final BaseDataManager.DataManagerListener<List<SavedView>> callback, IProgressWatcher watcher) {
        DataViewManager.getAllSavedViewsBySpecification("ama-accounts", callback, watcher);
    }

    /**
     * Adds the ondeckLastIn and ondeckInstalled columns to the caller's saved view when missing,
     * so they are requested on every page; the view is changed in place.
     */
    public static void getDataViewAccounts(SavedView savedView, int fromIndex, int pageSize, final BaseDataManager.DataManagerListener<PaginatedResponse<DataViewAccountInfo>> callback, IProgressWatcher watcher) {
        if (!savedView.getColumns().contains("ondeckLastIn")) {
            savedView.getColumns().add("ondeckLastIn");
        }

        if (!savedView.getColumns().contains("ondeckInstalled")) {
            savedView.getColumns().add("ondeckInstalled");
        }
        DataViewManager.getDataList("ama-accounts", savedView, fromIndex, pageSize, new BaseDataManager.DataManagerListener<PaginatedResponse.PaginatedExtraResponse<DataViewAccountInfo, ExtraResult>>() {
            @Override
            public void onPrepare() {

                if (callback != null) {
                    callback.onPrepare();
                }
            }

            @Override
            public void onResponse(PaginatedResponse.PaginatedExtraResponse<DataViewAccountInfo, ExtraResult> response) {
                if (callback != null) {
                    callback.onResponse(response);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (callback != null) {
                    callback.onError(errorMessage);
                }
            }
        }, watcher);
    }

    /**
     * Runs the list request directly on the calling thread, without Invoker, using the view's own
     * spec id, filter, sort and exclusions; unlike the async form it adds no columns.
     */
    public static PaginatedResponse.PaginatedExtraResponse<DataViewAccountInfo, ExtraResult> getDataViewAccounts(SavedView savedView, int fromIndex, int pageSize) {
        return ServiceFactory.get(IDataViewService.class).list(savedView.getSpecId(), savedView.getOptimizedFilterMap(),  fromIndex, pageSize, Arrays.asList(savedView.getSortedBy()), savedView.getExcludedFieldNames());
    }

    /**
     * Loads one account detail by id; a null detail is turned into an error through
     * handleErrorInUI.
     */
    public static void getDataViewAccountById(int accountId, final BaseDataManager.DataManagerListener<AccountDetail> callback, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, AccountDetail>() {

            @Override
            public AccountDetail operate(Void... params) throws Exception {
                AccountDetail account = ServiceFactory.get(IAMAService.class).getAccountById(accountId);
                return account;
            }

            @Override
            public void updateUI(AccountDetail response) {
                if (response != null) {
                    if (callback != null) {
                        callback.onResponse(response);
                    }
                } else {
                    handleErrorInUI(new Throwable("Loading account failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (callback != null) {
                    callback.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                if (callback != null) {
                    callback.onPrepare();
                }
            }
        }, watcher);
    }

    public static void listAllIds(SavedView savedView, final BaseDataManager.DataManagerListener<List<Long>> callback, IProgressWatcher watcher) {
       DataViewManager.listAllIds(savedView, callback, watcher);
    }

    /**
     * Loads the account's saved cards. A null result and a thrown error both report a "Cannot get
     * previous cards" message, the latter with the cause appended.
     */
    public static void getSavedCreditCards(final int accountId, final BaseDataManager.DataManagerListener<List<CardInfo>> callback, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, List<CardInfo>>() {

            @Override
            public List<CardInfo> operate(Void... params) throws Exception {
                List<CardInfo> cards = ServiceFactory.get(IUserService.class).getSavedCreditCards(accountId);
                return cards;
            }

            @Override
            public void updateUI(List<CardInfo> response) {
                if(callback == null){
                    return;
                }

                if (response != null) {
                    callback.onResponse(response);
                } else {
                    callback.onError("Cannot get previous cards");
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (callback != null) {
                    callback.onError("Cannot get previous cards: " + error.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (callback != null) {
                    callback.onPrepare();
                }
            }
        }, watcher);
    }

    /**
     * Pages through the ama-members view and passes each page to the callback unchanged; nothing
     * is cached.
     */
    public static void getDataViewMembers(SavedView savedView, int fromIndex, int pageSize, final BaseDataManager.DataManagerListener<PaginatedResponse<DataViewMemberInfo>> callback, IProgressWatcher watcher) {
        DataViewManager.getDataList("ama-members", savedView, fromIndex, pageSize, new BaseDataManager.DataManagerListener<PaginatedResponse.PaginatedExtraResponse<DataViewMemberInfo, ExtraResult>>() {
            @Override
            public void onPrepare() {

                if (callback != null) {
                    callback.onPrepare();
                }
            }

            @Override
            public void onResponse(PaginatedResponse.PaginatedExtraResponse<DataViewMemberInfo, ExtraResult> response) {
                if (callback != null) {
                    callback.onResponse(response);
                }
            }

            @Override
            public void onError(String errorMessage) {

                if (callback != null) {
                    callback.onError(errorMessage);
                }
            }
        }, watcher);

    }

    /**
     * Synchronous form that blocks the calling thread, using the view's own spec id and settings.
     */
    public static PaginatedResponse.PaginatedExtraResponse<DataViewMemberInfo, ExtraResult> getDataViewMembers(SavedView savedView, int fromIndex, int pageSize) {
        return ServiceFactory.get(IDataViewService.class).list(savedView.getSpecId(), savedView.getOptimizedFilterMap(),  fromIndex, pageSize, Arrays.asList(savedView.getSortedBy()), savedView.getExcludedFieldNames());
    }

    /**
     * Loads one member detail by id; a null detail is turned into an error.
     */
    public static void getDataViewMemberById(int memberId, final BaseDataManager.DataManagerListener<MemberDetail> callback, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, MemberDetail>() {
            @Override
            public MemberDetail operate(Void... params) throws Exception {
                MemberDetail memberDetail = ServiceFactory.get(IAMAService.class).getMemberById(memberId);
                return memberDetail;
            }

            @Override
            public void updateUI(MemberDetail response) {
                if (response != null) {
                    if (callback != null) {
                        callback.onResponse(response);
                    }
                } else {
                    handleErrorInUI(new Throwable("Loading member failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (callback != null) {
                    callback.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {

                if (callback != null) {
                    callback.onPrepare();
                }
            }
        }, watcher);
    }

    /**
     * Loads every member detail of one account; a null list is turned into an error.
     */
    public static void getDataViewMembersByAccountId(int accountId, final BaseDataManager.DataManagerListener<List<MemberDetail>> callback, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, List<MemberDetail>>() {
            @Override
            public List<MemberDetail> operate(Void... params) throws Exception {
                List<MemberDetail> members = ServiceFactory.get(IAMAService.class).getMembersByAccountId(accountId);
                return members;
            }

            @Override
            public void updateUI(List<MemberDetail> response) {
                if (response != null) {
                    if (callback != null) {
                        callback.onResponse(response);
                    }
                } else {
                    handleErrorInUI(new Throwable("Loading members failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (callback != null) {
                    callback.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {

                if (callback != null) {
                    callback.onPrepare();
                }
            }
        }, watcher);
    }

    /**
     * Pages through the registration view. Each page is also parsed as DataViewMemberRegistration
     * and merged into memberRegistrationList before the callback gets the raw page.
     */
    public static void getDataViewMemberRegistrations(SavedView savedView, int fromIndex, int pageSize, final BaseDataManager.DataManagerListener<PaginatedResponse<DataViewMemberRegistration>> callback, IProgressWatcher watcher) {
        DataViewManager.getDataList("ama-member-registration", savedView, fromIndex, pageSize, new BaseDataManager.DataManagerListener<PaginatedResponse.PaginatedExtraResponse<DataViewMemberRegistration, ExtraResult>>() {
            @Override
            public void onPrepare() {

                if (callback != null) {
                    callback.onPrepare();
                }
            }

            @Override
            public void onResponse(PaginatedResponse.PaginatedExtraResponse<DataViewMemberRegistration, ExtraResult> response) {
                // A fresh Gson from ApplicationDataManager.createGson parses the page items into
                // typed rows.
                List<DataViewMemberRegistration> members = response.getItems(ApplicationDataManager.createGson(),
                        new TypeToken<List<DataViewMemberRegistration>>() {
                        }.getType());
                appendCachedDataViewMemberRegistrations(members);

                if (callback != null) {
                    callback.onResponse(response);
                }
            }

            @Override
            public void onError(String errorMessage) {

                if (callback != null) {
                    callback.onError(errorMessage);
                }
            }
        }, watcher);

    }

    /**
     * Synchronous form that also merges the page into memberRegistrationList before returning it.
     */
    public static PaginatedResponse.PaginatedExtraResponse<DataViewMemberRegistration, ExtraResult> getDataViewMemberRegistrations(SavedView savedView, int fromIndex, int pageSize) {
        PaginatedResponse.PaginatedExtraResponse<DataViewMemberRegistration, ExtraResult> response = ServiceFactory.get(IDataViewService.class).list(savedView.getSpecId(), savedView.getOptimizedFilterMap(),  fromIndex, pageSize, Arrays.asList(savedView.getSortedBy()), savedView.getExcludedFieldNames());
        List<DataViewMemberRegistration> members = response.getItems(ApplicationDataManager.createGson(),
                new TypeToken<List<DataViewMemberRegistration>>() {
                }.getType());
        appendCachedDataViewMemberRegistrations(members);

        return response;
    }

    /**
     * Merges by equals: an equal entry is replaced in place and keeps its position, any other row
     * is appended.
     */
    private static void appendCachedDataViewMemberRegistrations(List<DataViewMemberRegistration> members) {
        for (DataViewMemberRegistration m : members) {
            int idx = memberRegistrationList.indexOf(m);
            if (idx >= 0) {
                memberRegistrationList.set(idx, m);
            } else {
                memberRegistrationList.add(m);

            }
        }
    }

    /**
     * Linear scan by id; null when no loaded registration row matches.
     */
    private static DataViewMemberRegistration getDataViewMemberRegistrationById(int memberId) {
        for (DataViewMemberRegistration m : memberRegistrationList) {
            if (m.getId() == memberId) {
                return m;
            }
        }
        return null;
    }

    /**
     * Returns the last stored module data, null before the first load.
     */
    public static ClientModuleData getClientModuleData() {
        return clientModuleData;
    }

    public static void setClientModuleData(ClientModuleData clientModuleData) {
        UserDataManager.clientModuleData = clientModuleData;
    }

    /**
     * Loads the AMA client module data through KApplicationDataManager and announces the result on
     * EventBus: success after onClientModuleDataLoaded has applied it, failure with the error text
     * dropped.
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

    /**
     * Loads the AMA module data through ApplicationDataManager; onClientModuleDataLoaded runs
     * before the listener's onResponse.
     */
    public static void loadClientModuleData(final BaseDataManager.DataManagerListener<ClientModuleData> listener, IProgressWatcher watcher) {
        ApplicationDataManager.loadClientModuleData(Constants.ClientModuleNames.AMA.getSerializedName(),
                new BaseDataManager.DataManagerListener<ClientModuleData>() {
                    // Left empty, so the outer listener gets no onPrepare from this path.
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
     * Stores the loaded module data and installs its select options in CacheDataManager before
     * announcing them.
     */
    public static void onClientModuleDataLoaded(final ClientModuleData data) {
        clientModuleData = data;
        // The mainset options are initialised before they reach CacheDataManager, and the options
        // are sorted before the broadcasts, so receivers see ready, sorted options.
        data.getMainsetSelectOptions().init();
        CacheDataManager.setSelectOptions(data.getSelectOptions(), data.getAdditionalSelectOptions(), data.getMainsetSelectOptions());
        CacheDataManager.getSelectOptions().sortFilterOptions();

        // After the three broadcasts, social sources and the media uploader are reset.
        ApplicationDataManager.sendAllLocationsLoadedBroadcast();
        ApplicationDataManager.sendAllRostersLoadedBroadcast();
        ApplicationDataManager.sendAllSelectOptionsLoadedBroadcast();
        SocialSourceManager.initialize(null);
        MediaManager.getInstance().invalidateUploader();
    }


    /**
     * Loads one account detail and wraps it in an Account built by Account.createAccount.
     */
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
                // fullLoaded is called before the account is created; a null detail throws here,
                // and the error reaches handleErrorInUI.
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

            // The progress text shown while this task runs comes from the message_loading_data
            // string resource.
            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.message_loading_data);
            }
        }, watcher);
    }

    // NAA users may only load members attached to their own account
    public static void loadMemberDetailInfo(final int memberId, final BaseDataManager.DataManagerListener<Member> listener, IProgressWatcher watcher) {
        AccountDetail accountDetail = CacheDataManager.getCurrentUserAccountDetail();
        // The check applies only when the current account detail is loaded; an NAA user without it
        // falls through to the request.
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

                // A null detail gives a placeholder member with this id and missing-field names
                // instead of an error.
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

    /**
     * Placeholder account with the given id and Constants.MISSING_FIELD as both names.
     */
    public static Account getEmptyAccount(int id) {
        Account account = new Account();
        account.setId(id);
        account.setFirstName(Constants.MISSING_FIELD);
        account.setLastName(Constants.MISSING_FIELD);

        return account;
    }


    /**
     * Placeholder member with the given id and Constants.MISSING_FIELD as both names; the lookups
     * below return it instead of null.
     */
    public static Member getEmptyMember(int memberId) {
        Member member = new Member();
        member.setId(memberId);
        member.setFirstName(Constants.MISSING_FIELD);
        member.setLastName(Constants.MISSING_FIELD);

        return member;
    }

    /**
     * Returns the member cache, loading it when empty; NAA users get an error instead of a
     * request.
     */
    public static void getMembersForCachingUsage(final BaseDataManager.DataManagerListener<List<DataViewMemberInfo>> listener, IProgressWatcher watcher) {
        // A non-empty cache answers at once, without onPrepare.
        if(cachedMemberInfoList != null && cachedMemberInfoList.size() > 0) {
            if(listener != null)
                listener.onResponse(cachedMemberInfoList);
            return;
        }
        // The NAA check comes after the cache check, so an NAA user is still served a cache that
        // was filled earlier.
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
                cachedMemberInfoList = data;
                if(listener != null)
                    listener.onResponse(cachedMemberInfoList);
                // Runs only on a fresh load; answers from the cache do not repeat it.
                AttendanceDataManager.presetRosterLocationAttendanceMap();
            }

            @Override
            public void onError(String error) {
                if(listener != null)
                    listener.onError(error);
            }
        }, watcher);
    }

    /**
     * Linear scan by id; null when the cache is empty or has no match.
     */
    public static DataViewMemberInfo getCachedDataViewMemberById(int memberId) {
        if (cachedMemberInfoList != null && cachedMemberInfoList.size() > 0) {
            for (DataViewMemberInfo memberInfo : cachedMemberInfoList) {
                if (memberInfo.getId() == memberId)
                    return memberInfo;
            }
        }
        return null;
    }

    /**
     * Creates an empty list on demand; that list still counts as empty, so
     * getMembersForCachingUsage fetches again.
     */
    public static List<DataViewMemberInfo> getCachedMembers() {
        if(cachedMemberInfoList == null){
            cachedMemberInfoList = new ArrayList<>();
        }
        return cachedMemberInfoList;
    }

    /**
     * With a non-empty cache this returns only the active members; otherwise the else branch maps
     * the cached list, which is then empty, into an empty list of Members.
     */
    public static List<Member> getCachedAttendanceMembers(){
        if(getCachedMembers().size() > 0){
            return getActiveMembers();
        }else{
            List<Member> members = com.elrafen.mainset.util.Collections.<DataViewMemberInfo, Member>transfer(cachedMemberInfoList, (m)->{
                return m;
            });
            return members;
        }
    }

    /**
     * Same as the two-argument form with isAllowNull false, so a miss gives a placeholder member.
     */
    public static Member getCachedMemberById(int memberId) {
        return getCachedMemberById(memberId, false);
    }

    /**
     * Scans the member cache by id; a miss gives null when isAllowNull is true and a placeholder
     * member otherwise.
     */
    public static Member getCachedMemberById(int memberId, boolean isAllowNull) {
        if (cachedMemberInfoList != null && cachedMemberInfoList.size() > 0) {
            for (DataViewMemberInfo memberInfo : cachedMemberInfoList) {
                if (memberInfo.getId() == memberId)
                    return memberInfo;
            }
        }

        // Example: id 42 missing from the cache gives a member with id 42 and missing-field names.
        return isAllowNull ? null : getEmptyMember(memberId);
    }

    public static Member getCachedMemberByOrgId(String orgId) {
        return getCachedMemberByOrgId(orgId, false);
    }

    /**
     * Scans the member cache by swimmer org id; a miss gives null or a placeholder with id -1.
     * orgId must not be null, since equals is called on it.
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
     * Only touches a non-empty cache: an equal entry is replaced in place, otherwise the entry is
     * appended.
     */
    public static void updateCachedMemberIfNeed(DataViewMemberInfo memberInfo) {
        if(cachedMemberInfoList == null || cachedMemberInfoList.size() == 0)
            return;

        int index = cachedMemberInfoList.indexOf(memberInfo);
        if(index >= 0)
            cachedMemberInfoList.set(index, memberInfo);
        else
            cachedMemberInfoList.add(memberInfo);
    }

    /**
     * Converts the member to DataViewMemberInfo by serializing with one Gson and reading back with
     * another, so the cache holds a new object rather than the caller's member.
     */
    public static void updateCachedMemberIfNeed(Member member) {
        Gson serializeGson = RemoteInvocationHandler.createSerializingGson();
        String memberStr = serializeGson.toJson(member);
        Gson deserializeGson = RemoteInvocationHandler.createDeserializeGson();
        DataViewMemberInfo memberInfo = deserializeGson.fromJson(memberStr, DataViewMemberInfo.class);
        updateCachedMemberIfNeed(memberInfo);
    }

    /**
     * Adds a converted copy only when the cache is non-empty and holds no equal entry, so this
     * never seeds an empty cache.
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
     * Refreshes every cached place that holds this member: the member cache, the NAA user's own
     * account, and the owning cached account.
     */
    public static void updateMemberWithDetail(Member member) {

        if (cachedMemberInfoList != null)
            for (int i = 0; i < cachedMemberInfoList.size(); i++) {
                if (cachedMemberInfoList.get(i).equals(member)) {
                    member.clearCache();
                    updateCachedMemberIfNeed(member);
                    break;
                }
            }

        // The account id comes from the member itself, so a member moved to another account is
        // replaced only in its new account.
        int accountId = member.getAccountId();

        // For an NAA user, the member list of their own account detail takes the member when an
        // equal entry is present.
        if (CacheDataManager.isNAAUser() && CacheDataManager.getCurrentUserAccountDetail() != null) {
            AccountDetail currentAccountDetail = CacheDataManager.getCurrentUserAccountDetail();
            int indexInCurrentAccount = currentAccountDetail.getMemberList().indexOf(member);
            if(indexInCurrentAccount >= 0)
                currentAccountDetail.getMemberList().set(indexInCurrentAccount, member);
        }

        // getAccountById is called with true; a null account or detail skips the replacement.
        Account account = CacheDataManager.getAccountById(accountId, true);
        if (account != null && account.getDetailInfo() != null) {
            int index = account.getDetailInfo().getMemberList().indexOf(member);
            if(index >= 0)
                account.getDetailInfo().getMemberList().set(index, member);
        }
    }

    /**
     * Swimmers are active cached members with a non-empty swimmer id; this expects each cached
     * member to have its detail.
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

    /**
     * Filters the member cache by isActive; a null cache gives an empty list.
     */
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
     * Attaches memberDetail to the member in its cached account and to the cached member list
     * entry, and returns that entry, or null when the member is not cached.
     */
    public static Member setMemberDetailInfo(int memberId, MemberDetail memberDetail) {
        Account account = CacheDataManager.getAccountById(memberDetail.getAccountId(), true);

        if (account != null && account.getDetailInfo() != null) {
            Member tempM = new Member();
            tempM.setId(memberId);
            int index = account.getDetailInfo().getMemberList().indexOf(tempM);
            if (index >= 0) {
                Member m = account.getDetailInfo().getMemberList().get(index);
                m.setMemberDetailInfo(memberDetail);
                // Location and roster group are filled from the detail only while the member's own
                // value is 0, so an existing value is kept.
                if (m.getLocationID() == 0) {
                    m.setLocationID(memberDetail.getLocationId());
                }
                if (m.getRosterGroupID() == 0) {
                    m.setRosterGroupID(memberDetail.getRosterGroupId());
                }
            }
        }

        // Only the first cache entry with this id is updated, since the method returns as soon as
        // it finds one.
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

    /**
     * Never returns null: an empty list is created and stored on demand.
     */
    @Nonnull
    public static List<USASMember> getCachedUSASMembers(){
        if (cachedUSASMembers == null) {
            cachedUSASMembers = new ArrayList<>();
        }
        return cachedUSASMembers;
    }

    /**
     * Replaces the USAS cache; null is allowed and makes getCachedUSASMembers start a fresh list.
     */
    public static void setUSASMembers(List<USASMember> usasMembers){
        cachedUSASMembers = usasMembers;
    }
    /**
     * Copies the multi-edit values onto every USAS cache entry with this id and onto its detail,
     * creating the detail from those values when it is missing.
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
     * Looks in the registration rows first, then in the USAS cache; null when neither has the id.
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
     * Drops the account, member, USAS and messaging-account caches so the next caching calls
     * reload them; registrations, staff and canned messages are left as they are.
     */
    public static void cleanAccountsMembers() {
        cachedAccountInfoList = null;
        cachedMemberInfoList = null;
        cachedUSASMembers = null;

        cachedAccountsForAttndMessage = null;
    }

    /**
     * Returns the account cache, loading it when empty; NAA users get an error instead of a
     * request.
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

    /**
     * Loads the simple account list of the current team and passes its result list on; nothing is
     * cached here.
     */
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
     * Returns the messaging account list, loading it from the attendance service when the cache is
     * empty.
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

    /**
     * Loads the simple member list of the current team and passes its result list on; caching is
     * done by getMembersForCachingUsage.
     */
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

    /**
     * Scans the messaging account cache by id; null when the cache is empty or has no match.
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

    /**
     * Scans the account cache by id; null when the cache is empty or has no match.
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

    /**
     * Only touches a non-empty cache: an equal entry is replaced in place, otherwise the entry is
     * appended.
     */
    public static void updateCachedAccountIfNeed(DataViewAccountInfo accountInfo){
        if(cachedAccountInfoList == null || cachedAccountInfoList.size() == 0) return;
        int index = cachedAccountInfoList.indexOf(accountInfo);
        if(index >= 0) {
            cachedAccountInfoList.set(index, accountInfo);
        } else {
            cachedAccountInfoList.add(accountInfo);
        }
    }
    /**
     * Builds a slim entry with only id, first and last name, list full name and email, so a richer
     * cached entry for this account is replaced by one carrying just these fields.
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
    /**
     * Adds a Gson-converted copy only when the cache is non-empty and holds no equal entry; a null
     * account is ignored.
     */
    public static void addCachedAccountIfNotExist(Account account) {
        if (account == null) {
            return;
        }

        if (!CollectionUtils.isEmpty(UserDataManager.cachedAccountInfoList)
                && !UserDataManager.cachedAccountInfoList.contains(account)) {

            // The serializing and deserializing Gson instances from RemoteInvocationHandler turn
            // the Account into a DataViewAccountInfo with the fields the two share.
            Gson gsonSource = RemoteInvocationHandler.createSerializingGson();
            Gson gsonTarget = RemoteInvocationHandler.createDeserializeGson();
            DataViewAccountInfo accountInfo =
                    gsonTarget.fromJson(gsonSource.toJson(account), DataViewAccountInfo.class);
            UserDataManager.cachedAccountInfoList.add(accountInfo);
        }
    }
    /**
     * Never returns null: an empty list is created and stored on demand.
     */
    public static @Nonnull
    List<DataViewAccountInfo> getCachedAccounts() {
        if (cachedAccountInfoList == null) {
            cachedAccountInfoList = new ArrayList<>();
        }

        return cachedAccountInfoList;
    }

    /**
     * Removes by a probe Account carrying only the id, so the match depends on how Account defines
     * equals.
     */
    public static void deleteAccountById(int accountId) {
        Account account = new Account();
        account.setId(accountId);
        getCachedAccounts().remove(account);
    }

    /**
     * Looks up the teams tied to the logged-in username without authentication and keeps them as
     * the SSO team list.
     */
    public static void getAssociatedTeamsOfEmail(final BaseDataManager.DataManagerListener<List<TeamInfo>> listener, IProgressWatcher progressWatcher) {

        Invoker.invoke(new Task<Void, List<TeamInfo>>() {

            @Override
            public List<TeamInfo> operate(Void... voids) throws Exception {
                INonAuthenticatedService nonAuthenticatedService = ServiceFactory.get(INonAuthenticatedService.class);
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
                // A copy is stored, so the listener's list and ssoTeamList are separate lists.
                ssoTeamList = new ArrayList<>(result);
                if (listener != null) {
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                // A failure resets the SSO list to empty rather than keeping the previous teams.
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
     * Same as getAssociatedTeamsOfEmail, but asks the authenticated service for the teams of the
     * logged-in account.
     */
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
     * Null until one of the team lookups has finished.
     */
    public static List<TeamInfo> getSsoTeamList() {
        return ssoTeamList;
    }

    /**
     * Sends a password reset email to each given account as a job request through JobRequestUtils.
     */
    public static void sendPasswordResetEmailToAccounts(List<Long> accountIds, final BaseDataManager.DataManagerListener<String> listener, IProgressWatcher progressWatcher) {
        JobRequestUtils.sendJobRequestReceiveStatus(
                () -> ServiceFactory.get(IAuthInfoService.class).sendPasswordResetEmailToAccounts(accountIds.toArray(new Long[0])),
                listener, progressWatcher, false);
    }

    public static void forgotPassword(String email, final BaseDataManager.DataManagerListener<ForgotPasswordResponse> listener, IProgressWatcher watcher) {
        forgotPassword(email, "", listener, watcher);
    }

    /**
     * Sends a forgot-password request for email; the one-argument form passes an empty team
     * prefix.
     */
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

    /**
     * Sends login instructions to one account through the email service as a job request.
     */
    public static void sendEmailLoginInstructionsV2(final Long selectedId, final BaseDataManager.DataManagerListener<String> listener, IProgressWatcher progressWatcher) {
        JobRequestUtils.sendJobRequestReceiveStatus(
                () -> ServiceFactory.get(IEmailService.class).sendLoginInstructionsToAccounts(Arrays.asList(new Long[]{selectedId}).toArray(new Long[0])),
                listener, progressWatcher, false);
    }
    /**
     * Loads the "se_oauth_domain" configuration value; an absent value gives an empty string
     * rather than an error.
     */
    public static void loadSEResetPasswordUrl(final BaseDataManager.DataManagerListener<String> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, String>() {
            @Override
            public String operate(Void... voids) throws Exception {
                IConfigurationService service = ServiceFactory.get(IConfigurationService.class);
                // getConfigValue can return null, which the next check turns into "".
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

    /**
     * Loads full names for the given account ids as a map from id to name and passes it on
     * unchanged.
     */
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


    public static boolean isGodMode(String userName) {
        String[] godModeDomains = CoreAppService.getInstance().getApplicationContext().getResources().getStringArray(R.array.godmod_domain);
        for (String s : godModeDomains) {
            if (userName.contains(s)) {
                return true;
            }
        }
        return false;
    }
    /**
     * A null user gives false without reading the resource array.
     */
    public static boolean isGodMode(User currentUser) {
        return currentUser != null && isGodMode(currentUser.getUsername());
    }
    /**
     * Loads the staff list and keeps it for getStaffById.
     */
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
                // The stored list becomes empty on a null result, while the listener still
                // receives the raw result.
                staffList = result != null ? result: new ArrayList<>();
                if(listener != null) listener.onResponse(result);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                staffList = new ArrayList<>();
                if(listener != null) listener.onError(error.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Linear scan of the last loaded staff list; null when the id is absent or nothing was loaded.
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
        // Empties the saved credentials first, then clears the cached account detail, team and
        // user; the encrypted password entry is written only by saveAppCredentialsToRef with
        // non-null credentials.
        saveAppCredentialsToRef(null);
        CacheDataManager.setCurrentUserAccountDetail(null);
        CacheDataManager.setCurrentTeam(null);
        CacheDataManager.setCurrentUser(null);
    }

    //region Region: AppCredentials On Ref
    public static void saveAppCredentialsToRef(AppCredentials appCredentials) {
        // Non-null credentials are saved in two parts: the encrypted password under
        // "RememberPassword" and the serialized credentials, with an empty password, under
        // "KEY_APP_CREDENTIALS". Null stores an empty credentials string.
        try {
            if(appCredentials != null) {
                // The original password is kept so it can be put back on the in-memory user after
                // serializing.
                String originalPass = appCredentials.getUser().getPassword();
                //Set password encrypted
                String encryptedPass = encryptPassword(originalPass, appCredentials.getUser().getUsername());
                // encryptPassword gives an empty string when encryption fails, and that empty
                // value is stored.
                setPasswordEncrypted(encryptedPass);

                //clear password so it is not saved with the credentials
                appCredentials.getUser().setPassword("");

                //save credentials
                setAppCredentialsOnRef(Utils.serializeObject(appCredentials));

                //set back original password
                appCredentials.getUser().setPassword(originalPass);
            } else {
                // An empty credentials string makes loadAppCredentialsFromRef switch biometric
                // login off and return false.
                setAppCredentialsOnRef("");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the stored credentials deserialize to a non-null object; the password
     * is then decrypted and the team and user become current. Failures print the stack trace and
     * return false.
     */
    public static boolean loadAppCredentialsFromRef() {
        try {
            String credentialsOnRef = getAppCredentialsOnRef();
            if (!TextUtils.isEmpty(credentialsOnRef)) {
                AppCredentials creds = (AppCredentials) Utils.deserializeObject(credentialsOnRef);
                if(creds != null) {
                    // The password comes from the separately stored encrypted value, since the
                    // credentials object was saved with an empty password.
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

    /**
     * Encrypts with a key store key named "sports_" plus the username, creating that key on first
     * use, so one user's saves reuse the same key.
     */
    private static @Nonnull
    String encryptPassword(String originalPass, String username) {
        String encryptedPassword = "";
        String keyName = "sports_" + username;
        // The key is created only when missing, so a password saved earlier stays decryptable with
        // the same key.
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

    /**
     * Decrypts with the per-user key named in encryptPassword; a missing key gives an empty
     * password instead of an error.
     */
    private static @Nonnull
    String decryptPassword(String encryptedPassword, String username) {
        String decryptedPassword = "";
        String keyName = "sports_" + username;

        // Without this check decryptString would be asked for a key that does not exist.
        if(!CoreAppService.getInstance().hasKeyInKeyStore(keyName)){
            return "";
        }

        decryptedPassword = CoreAppService.getInstance().decryptString(keyName, encryptedPassword);
        return decryptedPassword;
    }

    /**
     * Serialized AppCredentials text, or an empty string after clearAllCredentials.
     */
    private static String getAppCredentialsOnRef() {
        return PersistenceManager.getString("KEY_APP_CREDENTIALS");
    }

    private static void setAppCredentialsOnRef(String data) {
        PersistenceManager.putString("KEY_APP_CREDENTIALS", data);
    }

    /**
     * Encrypted password written by saveAppCredentialsToRef and read back by
     * loadAppCredentialsFromRef.
     */
    private static String getPasswordEncrypted() {
        return PersistenceManager.getString("RememberPassword");
    }

    private static void setPasswordEncrypted(String data) {
        PersistenceManager.putString("RememberPassword", data);
    }
    //endregion

    //endregion
    public static boolean isLoggedAccountHasClassAdminPrivilege() {
        // Checks for a lesson admin type whose name contains "full"; the sibling check below looks
        // for "no".
        return isLoggedAccountHasClassAdminType("full");
    }

    public static boolean isLoggedAccountClassAdminNoPrivilege() {
        return isLoggedAccountHasClassAdminType("no");
    }

    /**
     * True when the current account's lesson admin type name, lowercased, contains adminType.
     * adminType should be given in lowercase, since only the type name is lowercased.
     */
    public static boolean isLoggedAccountHasClassAdminType(String adminType) {
        boolean isAdmin = false;
        AccountDetail detail = CacheDataManager.getCurrentUserAccountDetail();
        // No account detail or no lesson admin types in the select options gives false before any
        // lookup.
        if(detail == null || CollectionUtils.isEmpty(CacheDataManager.getSelectOptions().getLessonAdminTypes())) {
            return isAdmin;
        }

        int adminTypeId =  CacheDataManager.getCurrentUserAccountDetail().getLessonAdmin();
        LessonAdminType type = CacheDataManager.getSelectOptions().getLessonAdminTypeById(adminTypeId);
        // A type id with no match in the options gives false.
        if(type != null && type.getName().toLowerCase().contains(adminType)) {
            isAdmin = true;
        }
        return isAdmin;
    }

    public static boolean isCurrentAccountInClassInstructor() {
        AccountDetail detail = CacheDataManager.getCurrentUserAccountDetail();
        return detail != null && detail.isClassInstructor();
    }

    /**
     * Maps the current account's lesson admin type to a Type; no account detail or no select
     * options gives NO_ACCESS, as does a null from getClassAdminType.
     */
    public static LessonAdminType.Type getLoggedAccountLessonAdminType(){
        if(CacheDataManager.getCurrentUserAccountDetail() == null || CacheDataManager.getSelectOptions() == null) {
            return LessonAdminType.Type.NO_ACCESS;
        }
        int adminTypeId =  CacheDataManager.getCurrentUserAccountDetail().getLessonAdmin();
        LessonAdminType lessonAdminType = CacheDataManager.getSelectOptions().getLessonAdminTypeById(adminTypeId);
        // The Type is chosen from the looked-up type's id, not its name.
        LessonAdminType.Type type = LessonAdminType.getClassAdminType(lessonAdminType.getId());

        return type == null? LessonAdminType.Type.NO_ACCESS: type;
    }

    /**
     * Returns the active member status from the select options when both are present.
     */
    public static MemberStatus getDefaultMemberStatus() {
        if (CacheDataManager.getSelectOptions() != null && CacheDataManager.getSelectOptions().getActiveMemberStatus() != null) {
            return CacheDataManager.getSelectOptions().getActiveMemberStatus();
        }
        // The fallback has id Integer.MIN_VALUE and the invalid-status label, so callers always
        // get a non-null status.
        return new MemberStatus(Integer.MIN_VALUE, UIHelper.getResourceString(R.string.label_member_status_invalid));
    }
}
