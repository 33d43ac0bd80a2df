/*
 * Holds the app's session state in static fields: the logged-in user, team and account, the
 * current and past event lists with their jobs, option lists from the server, saved filters, meet
 * category choices, unread push messages and a few small keyed caches. Login code fills it through
 * the setters, and setCurrentTeam also points ServiceFactory.URL at the team's server. Screens
 * read the state back through lookups that scan these lists by id, name or code, and many of them
 * return a default object instead of null. Accounts and members are delegated to UserDataManager
 * and main-set data to LocalDataManager. Meet category choices are keyed by the current team and
 * user, so those must be set before such choices are stored, and clearCacheData empties loaded
 * data across managers while leaving the login state in place.
 */
package com.elrafen.ondeck.businesses;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.core.managers.OrgContextManager;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.AccountInfo;
import com.elrafen.mainset.model.CoachType;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.mainset.model.MainSetSelectOptions;
import com.elrafen.mainset.model.Swimmer;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountBalance;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.entities.AdditionalSelectOptions;
import com.elrafen.ondeck.entities.AgeGroup;
import com.elrafen.ondeck.entities.AttendanceType;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.ondeck.entities.PushToken;
import com.elrafen.ondeck.entities.USASMember;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.ondeck.entities.Carrier;
import com.elrafen.ondeck.entities.ChartOfAccount;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Constants.FILTER_TYPE;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Event;
import com.elrafen.ondeck.entities.FilterCategory;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.FilterOptions;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.MEMeetCategory;
import com.elrafen.ondeck.entities.MeetType;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.NullAttendanceType;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.OnboardMainset;
import com.elrafen.ondeck.entities.PaymentCategory;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.entities.PracticeType;
import com.elrafen.ondeck.entities.PushMessage;
import com.elrafen.ondeck.entities.ResponseCode;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.RosterGroupType;
import com.elrafen.ondeck.entities.SelectOptions;
import com.elrafen.ondeck.entities.SexCode;
import com.elrafen.ondeck.entities.Stroke;
import com.elrafen.ondeck.entities.SwimmerBestTime;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.entities.TeamOptions;
import com.elrafen.ondeck.entities.TeamStoreLocations;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.entities.UserCustomizedFilter;
import com.elrafen.ondeck.entities.Volunteer;
import com.elrafen.ondeck.entities.YMCACoach;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.services.IUserService;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.push.PushMessageEvent;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.pos.business.POSDataManager;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class CacheDataManager {
	/**
	 * The region server chosen at login, kept only for getServerInfo; isUKRegion reads the
	 * environment's locator first and only falls back to the ukRegion flag.
	 */
	private static ServerLocator serverInfo;
	private static boolean ukRegion;
	private static boolean silentLogin;
	private static PushToken pushToken;
	/**
	 * Starts as an empty list so lookups and clearEvents can run before the first setEvents;
	 * setEvents may later replace it with null or another list.
	 */
	private static List<Event> events = new ArrayList<Event>();
	/**
	 * Null until setPastEvents is called; every reader checks for null before scanning it.
	 */
	private static List<Event> pastEvents;
	private static List<AccountBalance> accountBalances;
	private static List<ChartOfAccount> chartOfAccounts;
	private static List<Team> swimTeams;
	/**
	 * SelectOptions and AdditionalSelectOptions start as empty objects so lookups work before the
	 * server options arrive, while mainSetSelectOptions stays null until setSelectOptions and
	 * every main-set lookup checks it.
	 */
	private static SelectOptions selectOptions = new SelectOptions();
	private static AdditionalSelectOptions additionalSelectOptions = new AdditionalSelectOptions();
	private static MainSetSelectOptions mainSetSelectOptions;
	/**
	 * Built once when the class loads, from the application context; loadFilterOptions rebuilds it
	 * only if something has set it to null.
	 */
	private static FilterOptions filterOptions = new FilterOptions(CoreAppService.getInstance().getApplicationContext());
	private static User currentUser;
	private static TeamsLoginResult currentTeam;
	private static AccountDetail currentUserAccountDetail;
	private static Account currentLoggedInAccount;
	private static TeamOptions teamOptions;
	private static YMCACoach ymcaCoach;

	/**
	 * Tells getEvents whether the per-event self-assigned flags and sign-up counts are current;
	 * any change to events or jobs clears it through uncheckSelfAssignedEvents, so the next
	 * getEvents recomputes them once.
	 */
	private static boolean selfAssignedEventsChecked;
	/**
	 * Best-time lists keyed by "<ordId>_<time standard id>", so each selected time standard keeps
	 * its own list for the same id.
	 */
	private static Map<String, List<SwimmerBestTime>> swimmerBestTimeEvents = new HashMap<String, List<SwimmerBestTime>>();
	/**
	 * Selected meet category ids, stored as strings and keyed by getTeamUserKey, so each team and
	 * user pair keeps its own selection.
	 */
	private static Map<String, List<String>> meetCategoryFilters = new HashMap<String, List<String>>();
	/**
	 * One default filter per filter type, keyed by the type's toString, created on demand by
	 * getDefaultFilter.
	 */
	private static Map<String, CustomizedFilter> defaultFilterMap = new HashMap<String, CustomizedFilter>();

	private static UserCustomizedFilter userCustomizedFilter;

	/**
	 * Builds "<team name>-<username>", using "NULL" for a missing team or user; for example team
	 * "Sharks" and user "amy" give "Sharks-amy". Meet category choices are stored under this key.
	 */
	public static String getTeamUserKey() {
		return String.format("%s-%s",
				getCurrentTeam() == null ? "NULL" : getCurrentTeam().getFirstTeam().getName(),
				getCurrentUser() != null ? getCurrentUser().getUsername() : "NULL");
	}

	/**
	 * Same pattern with the team id and the logged-in account id, where the account id falls back
	 * to 0 through getCurrentLoggedInAccountId.
	 */
	public static String getTeamUserIdKey() {
		return String.format("%s-%s",
				getCurrentTeam() == null ? "NULL" : getCurrentTeam().getFirstTeam().getTeamId(),
				getCurrentLoggedInAccountId());
	}



	/**
	 * Any known coach type except NAC counts as a coach; a null type does not.
	 */
	public static boolean isCoach() {
		CoachType coachType = getCurrentCoachType();
		return coachType != null && !(coachType == CoachType.NAC);
	}

	public static boolean isHeadOrAssistantCoach() {
		CoachType coachType = getCurrentCoachType();
		return coachType != null &&
				(coachType == CoachType.HEAD || coachType == CoachType.ASSISTANT);
	}

	public static boolean isHeadCoach() {
		CoachType coachType = getCurrentCoachType();
		return coachType != null &&
				(coachType == CoachType.HEAD);
	}

	public static User getCurrentUser() {
		return currentUser;
	}

	/**
	 * Gives the text "unknown_user" instead of null, so callers can put it straight into strings
	 * without checking.
	 */
	public static String getCurrentLoggedInUsername() {
		return null != currentUser ? currentUser.getUsername() : "unknown_user";
	}
	public static void setCurrentUser(User user) {
		CacheDataManager.currentUser = user;
	}

	public static String getTeamName() {
		if(currentTeam != null && currentTeam.getFirstTeam() != null){
			return currentTeam.getFirstTeam().getName();
		}
		return "";
	}
	public static String getCurrentLoggedInTeamAlias() {
		if(currentTeam != null && currentTeam.getFirstTeam() != null){
			return currentTeam.getFirstTeam().getAlias();
		}
		return "";
	}

	/**
	 * Joins the team type and sport type as "<teamType>_<sportType>", using "generic" when the
	 * sport type is null or empty; team type "X" with no sport type gives "X_generic". Gives
	 * "unknown_sport" without a logged-in team.
	 */
	public static String getLoggedTeamSportIndentifier() {
		if(currentTeam != null && currentTeam.getFirstTeam() != null) {
			String teamSportTypeStr = currentTeam.getFirstTeam().getTeamType();
			String sportTypeStr = currentTeam.getFirstTeam().getSportType();
			return String.format("%s_%s", teamSportTypeStr,
					(sportTypeStr == null || sportTypeStr.equalsIgnoreCase("")) ? "generic" : sportTypeStr);
		}
		return "unknown_sport";
	}
	/**
	 * Only the SuperUser and WebMaster roles, compared case-insensitively, may change jobs; false
	 * when no team is logged in.
	 */
	public static boolean isEnableManipulatingJobs() {
		if (currentTeam != null
				&& (currentTeam.getAuthorization().getRole().equalsIgnoreCase("SuperUser") || currentTeam
						.getAuthorization().getRole().equalsIgnoreCase("WebMaster"))) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isSuperUser() {
		if (currentTeam != null) {
			return currentTeam.getAuthorization().getRole().equalsIgnoreCase("SuperUser");
		}
		return false;
	}

	/**
	 * The "NotAnAdmin" role. For such users, member and account lookups first check the user's own
	 * account detail before the shared caches.
	 */
	public static boolean isNAAUser() {
		if (currentTeam != null) {
			return currentTeam.getAuthorization().getRole().equalsIgnoreCase("NotAnAdmin");
		}
		return false;
	}

	/**
	 * Reports NAC until MainActivity.LOAD_MAINSET_DATA_FINISH is set, and afterwards also when the
	 * main-set account info or select options are missing; otherwise it maps the account's coach
	 * type through the main-set select options.
	 */
	public static CoachType getCurrentCoachType() {
		if (!MainActivity.LOAD_MAINSET_DATA_FINISH)
			return CoachType.NAC;
		AccountInfo coachProfileInfo = LocalDataManager.getInstance().getAccountInfo();
		return coachProfileInfo != null
				&& LocalDataManager.getInstance().getSelectOptions() != null
				? LocalDataManager.getInstance().getSelectOptions().getCoachType(coachProfileInfo.getCoachType())
				: CoachType.NAC;
	}

	public static boolean isWebMasterUser() {
		if (currentTeam != null) {
			return currentTeam.getAuthorization().getRole().equalsIgnoreCase("WebMaster");
		}
		return false;
	}

	public static boolean isEmailPrintUser() {
		if (currentTeam != null) {
			return currentTeam.getAuthorization().getRole().equalsIgnoreCase("EmailPrint");
		}
		return false;
	}

	/**
	 * Maps roles to numbers: EmailPrint 2, WebMaster 3, SuperUser 4, and anything else, including
	 * no logged-in team, 1.
	 */
	public static int getAdminTypeValue() {
		if (isEmailPrintUser()) {
			return 2;
		} else if (isWebMasterUser()) {
            return 3;
        } else if (isSuperUser()) {
            return 4;
        }
		return 1;
	}

	/**
	 * GoMo teams always count as main-set enabled whatever the team's own flag says; other teams
	 * use the first team's isMainSetEnabled.
	 */
	public static boolean isMainSetEnabledTeam() {
		if (SportsTypeUtils.Companion.isGomoTeam(getCurrentLoggedTeamType())) {
			return true;
		}
		return currentTeam != null && currentTeam.getFirstTeam().isMainSetEnabled();
	}

	public static TeamsLoginResult getCurrentTeam() {
		return currentTeam;
	}

	public static String getCurrentLoggedTeamType() {
		return currentTeam != null
				&& currentTeam.getFirstTeam() != null
				&& currentTeam.getFirstTeam().getTeamType() != null
				? currentTeam.getFirstTeam().getTeamType()
				: "";
	}
	public static String getLoggedSporttype() {
		return currentTeam != null
				&& currentTeam.getFirstTeam() != null
				&& currentTeam.getFirstTeam().getSportType() != null
				? currentTeam.getFirstTeam().getSportType()
				: "";
	}

	/**
	 * Gives a new empty Team when nobody is logged in, so callers can read fields without a null
	 * check.
	 */
	public static Team getCurrentLoggedTeam() {
		return currentTeam != null ? currentTeam.getFirstTeam() : new Team();
	}

	/**
	 * Tries three sources in order: the team login's authorization, then the user's account, then
	 * the cached account detail; returns 0 when none is available.
	 */
	public static int getCurrentLoggedInAccountId() {
		TeamsLoginResult teamsLoginResult = getCurrentTeam();
		if (teamsLoginResult != null && teamsLoginResult.getAuthorization() != null) {
			return teamsLoginResult.getAuthorization().getAccountID();
		}
		User account = getCurrentUser();
		if (account != null && account.getAccount() != null) {
			return account.getAccount().getId();
		}
		AccountDetail detail = getCurrentUserAccountDetail();
		if (detail != null) {
			return detail.getAccountId();
		}
		return 0;
	}

	/**
	 * Besides storing the login result, this points ServiceFactory.URL at the team's server URL so
	 * later remote calls go there; a null team or missing URL leaves the previous URL in place.
	 */
	public static void setCurrentTeam(TeamsLoginResult team) {
		CacheDataManager.currentTeam = team;
		if(team != null && team.getFirstTeam() != null && team.getFirstTeam().getServerUrl() != null ){
			ServiceFactory.URL = team.getFirstTeam().getServerUrl();
		}
	}

	/**
	 * Gives an empty string instead of null when there is no team or no token.
	 */
	public static String getToken() {
		return currentTeam != null && !TextUtils.isEmpty(currentTeam.getToken()) ? currentTeam.getToken() : "";
	}

	public static String getTeamAlias() {
		return currentTeam != null ? currentTeam.getFirstTeam().getAlias() : "";
	}

	public static boolean teamHasSSOEnabled() {
		if(currentTeam != null) {
			return currentTeam.getFirstTeam().isSsoEnabled();
		}
		return false;
	}

	/**
	 * Recalculates every event on each call, and then rebuilds the self-assigned flags only if
	 * something has invalidated them since the last check.
	 */
	public static List<Event> getEvents() {
		CacheDataManager.calculateEventData();
		checkSelfAssignedEvents();
		return events;
	}

	public static List<Event> getPastEvents() {
		return pastEvents;
	}

	/**
	 * Sorts the shared list in place while holding a lock on it; lists with zero or one item are
	 * left alone.
	 */
	private static void sortEvents() {
		if (CacheDataManager.events != null && CacheDataManager.events.size() > 1) {
			synchronized (events) {
				Collections.sort(events, getEventComparator());
			}
		}
	}

	/**
	 * The current time is captured once when the comparator is made, so all comparisons share one
	 * "now". Upcoming events come first, soonest first, then past events, most recent first, then
	 * events with no start date. With "now" at 10:00 and events at 12:00, 11:00, 9:00 and 8:00,
	 * the order is 11:00, 12:00, 9:00, 8:00.
	 */
	public static Comparator getEventComparator() {
		final Date currDate = new Date();
		return new Comparator<Event>() {
			@Override
			public int compare(Event e1, Event e2) {
				// The dates are read crosswise, e2 into d1 and e1 into d2, and every branch below
				// is written for that order.
				Date d1 = e2 == null ? null : e2.getStartDate();
				Date d2 = e1 == null ? null : e1.getStartDate();
				if (d1 == null && d2 == null)
					return 0;
				else if (d1 != null && d2 == null)
					return 1;
				else if (d1 == null && d2 != null)
					return -1;
				long diff1 = d1.getTime() - currDate.getTime();
				long diff2 = d2.getTime() - currDate.getTime();
				if (diff1 >= 0 && diff2 >= 0) {
					return diff1 == diff2 ? 0 : (diff1 > diff2 ? -1 : 1);
				} else if (diff1 >= 0 && diff2 < 0) {
					return 1;
				} else if (diff2 >= 0 && diff1 < 0) {
					return -1;
				} else {
					return diff1 == diff2 ? 0 : (diff1 > diff2 ? 1 : -1);
				}
			}
		};
	}

	/**
	 * Stores the caller's list itself, not a copy, then sorts it in place and marks the
	 * self-assigned data as stale.
	 */
	public static void setEvents(List<Event> list) {
		CacheDataManager.events = list;
		sortEvents();
		uncheckSelfAssignedEvents();
	}

	public static void setPastEvents(List<Event> pastEvents) {
		CacheDataManager.pastEvents = pastEvents;
	}

	/**
	 * For each event that has jobs, sets the event's self-assigned flag when at least one job is
	 * self-assigned and recounts its sign-up jobs. Events with no jobs are skipped and keep their
	 * old values. Runs only once until uncheckSelfAssignedEvents clears the flag.
	 */
	public static void checkSelfAssignedEvents() {
		if(!selfAssignedEventsChecked && events != null) {
			for(Event event : events) {
				List<Job> jobs = event.getJobs();
				if(CollectionUtils.isEmpty(jobs)) {
					continue;
				}
				boolean hasSelfAssigned = false;
				for(Job job : jobs) {
					if(job.isSelfAssigned()) {
						hasSelfAssigned = true;
					}
				}
				event.setSelfAssigned(hasSelfAssigned);
				event.countSignUpJobs();
			}
			selfAssignedEventsChecked = true;
		}
	}

	public static void uncheckSelfAssignedEvents() {
		selfAssignedEventsChecked = false;
	}

	/**
	 * Looks in the current events first and then in the past events; an unknown id does nothing.
	 */
	public static void countSignUpJobs(int eventId) {
		Event event = null;
		if (!CollectionUtils.isEmpty(events)) {
			event = CacheDataManager.getEventById(eventId);
		}
		if (event == null && !CollectionUtils.isEmpty(pastEvents)) {
			event = CacheDataManager.getPastEventById(eventId);
		}
		if (event != null) {
			event.countSignUpJobs();
		}
	}

	/**
	 * For a NotAnAdmin user, the members attached to the user's own account are checked first;
	 * otherwise, or on no match, the lookup goes to UserDataManager's member cache, where
	 * allowReturningNull decides whether a miss may give null.
	 */
	public static Member getMemberById(int memberId, boolean allowReturningNull) {
		if (isNAAUser() && currentUserAccountDetail != null) {
			List<Member> attachedMembers = currentUserAccountDetail
					.getMemberList();
			for (Member m : attachedMembers) {
				if (m.getId() == memberId)
					return m;
			}
		}
		return UserDataManager.getCachedMemberById(memberId, allowReturningNull);
	}

	public static Member getMemberById(int memberId) {
		return getMemberById(memberId, false);
	}

	/**
	 * Converts every cached OnDeck member into a main-set Swimmer through Swimmer.from.
	 */
	public static List<Swimmer> getMainsetSwimmers() {
		return com.elrafen.mainset.util.Collections.transfer(UserDataManager
						.getCachedMembers(),
				member -> Swimmer.from(member), false);
	}

	public static Carrier getCarrierById(int carrierId) {
		for (Carrier carrier : selectOptions.getCarriers()) {
			if (carrier.getId() == carrierId)
				return carrier;
		}
		return null;
	}

	public static List<Carrier> getCarriers() {
		return selectOptions.getCarriers();
	}

	public static FilterOptions getFilterOptions() {
		return filterOptions;
	}

	public static SelectOptions getSelectOptions() {
		return selectOptions;
	}

	public static MainSetSelectOptions getMainSetSelectOptions(){
		return mainSetSelectOptions;
	}

	public static AdditionalSelectOptions getAdditionalSelectOptions() {
		return additionalSelectOptions;
	}

	/**
	 * All three option sets are replaced, null included, before the filter options are sorted. The
	 * team's locations are then copied into LocalDataManager, each converted with toLocation and
	 * null entries kept as null. Without locations an empty list is stored, so the previous team's
	 * locations do not carry over.
	 */
	public static void setSelectOptions(SelectOptions selectOptions, AdditionalSelectOptions additionalSelectOptions, MainSetSelectOptions mainSetSelectOptions) {
		CacheDataManager.mainSetSelectOptions = mainSetSelectOptions;
		CacheDataManager.additionalSelectOptions = additionalSelectOptions;
		CacheDataManager.selectOptions = selectOptions;
		if (selectOptions != null) CacheDataManager.selectOptions.sortFilterOptions();
		if (selectOptions != null && selectOptions.getLocations() != null) {
			LocalDataManager.getInstance().setLocationsForTeam(
					com.elrafen.mainset.util.Collections.transfer(
							CacheDataManager.selectOptions.getLocations(),
							location -> location == null ? null
									: location.toLocation()));
		} else {
			LocalDataManager.getInstance().setLocationsForTeam(new ArrayList<>());
		}
	}

	/**
	 * Empties the list in place, so any caller still holding it sees it empty too, and marks the
	 * self-assigned data as stale.
	 */
	public static void clearEvents() {
		if (events != null) {
			events.clear();
		}
		uncheckSelfAssignedEvents();
	}

	/**
	 * Matches the code case-insensitively; gives null when the sex codes are not loaded or nothing
	 * matches.
	 */
	public static SexCode getSexCodeById(String code) {
		if (additionalSelectOptions.getSexCodes() != null) {
			for (SexCode sex : additionalSelectOptions.getSexCodes()) {
				if (sex.getCode().equalsIgnoreCase(code))
					return sex;
			}
		}
		return null;
	}

	public static Account getAccountById(int accountId) {
		return getAccountById(accountId, false);
	}

	/**
	 * A NotAnAdmin user asking for their own account gets a new Account wrapping the cached
	 * account detail; isNAAUser being true already means currentTeam is set. Otherwise the cached
	 * accounts are searched, and a miss gives null or UserDataManager's empty account, depending
	 * on isAllowNull.
	 */
	public static Account getAccountById(int accountId, boolean isAllowNull) {
		if (isNAAUser()
				&& accountId == currentTeam.getAuthorization()
						.getAccountID()) {
			Account account = new Account();
			account.setId(accountId);
			account.setDetailInfo(getCurrentUserAccountDetail());
			return account;
		}
		Account account = getAccountFromCachedFilters(accountId);
		if (account != null) {
			return account;
		}
		return isAllowNull ? null : UserDataManager
				.getEmptyAccount(accountId);
	}

	private static Account getAccountFromCachedFilters(int accountId) {
		if (UserDataManager.getCachedAccounts().size() > 0) {
			for (Account account : UserDataManager.getCachedAccounts()) {
				if (account.getId() == accountId) {
					return account;
				}
			}
		}
		return null;
	}

	/**
	 * Acts only when an account with that id is already cached: it updates the current user's
	 * account if the ids match, then hands the account to UserDataManager, and stops at the first
	 * match. Accounts that are not cached are not added.
	 */
	public static void updateAccount(Account account) {
		for (int i = 0; i < UserDataManager.getCachedAccounts().size(); i++) {
			if (UserDataManager.getCachedAccounts().get(i) != null
					&& UserDataManager.getCachedAccounts().get(i).getId() == account.getId()) {
				if (currentUser != null && currentUser.getAccount().getId() == account.getId()) {
					currentUser.setAccount(account);
				}
				UserDataManager.updateCachedAccountIfNeed(account);
				break;
			}
		}
	}

	/**
	 * Never gives null: a missing balance list or an unknown id produces an empty balance for that
	 * account id.
	 */
	public static AccountBalance getAccountBalanceByAccountId(int acctId) {
		if (accountBalances != null) {
			for (AccountBalance ab : accountBalances) {
				if (ab.getAccountID() == acctId) {
					return ab;
				}
			}
		}
		return AccountBalance.createEmptyBalance(acctId);
	}

	/**
	 * Creates the list on first use, so callers can iterate or add without a null check; the chart
	 * of accounts list below works the same way.
	 */
	public static List<AccountBalance> getAccountBalances() {
		if (accountBalances == null) {
			accountBalances = new ArrayList<AccountBalance>();
		}
		return accountBalances;
	}

	public static void setAccountBalances(List<AccountBalance> list) {
		CacheDataManager.accountBalances = list;
	}

	public static ChartOfAccount getChartOfAccountById(int id) {
		for (ChartOfAccount a : getChartOfAccounts()) {
			if (a.getId() == id) {
				return a;
			}
		}
		return null;
	}

	public static List<ChartOfAccount> getChartOfAccounts() {
		if (chartOfAccounts == null) {
			chartOfAccounts = new ArrayList<ChartOfAccount>();
		}
		return chartOfAccounts;
	}

	public static void setChartOfAccounts(List<ChartOfAccount> list) {
		CacheDataManager.chartOfAccounts = list;
	}

	/**
	 * Checks current events first and falls back to past events, so callers find an event
	 * whichever list it is in.
	 */
	public static Event getEventById(int eventId) {
		Event event = null;
		if(events != null ) {
			for (Event e : events) {
				if (eventId == e.getId()) {
					event = e;
					break;
				}
			}
		}
		if(event == null) {
			event = getPastEventById(eventId);
		}
		return event;
	}

	public static Event getPastEventById(int eventId) {
		if (pastEvents != null) {
			for (Event pastEvent : pastEvents) {
				if (eventId == pastEvent.getId()) {
					return pastEvent;
				}
			}
		}
		return null;
	}

	/**
	 * True only when the event exists, its job list is loaded, and every job in it is loaded; an
	 * event with a loaded but empty job list counts as fully loaded.
	 */
	public static boolean isEventFullyLoaded(int eventId) {
		Event evt = getEventById(eventId);
		if (evt != null && evt.isJobListLoaded()) {
			for (Job j : evt.getJobs()) {
				if (!j.isLoaded()) {
					return false;
				}
			}
			return true;
		} 

		return false;
	}

	/**
	 * Uses the first event with that id, current events before past ones, and gives an empty list
	 * instead of null when the event is unknown.
	 */
	public static List<Job> getJobsByEventId(int eventId) {
		List<Job> jobs = null;
		if (events != null) {
			for (Event e : events) {
				if (e.getId() == eventId) {
					jobs = e.getJobs();
					break;
				}
			}
		}
		if (jobs == null && pastEvents != null) {
			for (Event pastEvent : pastEvents) {
				if (pastEvent.getId() == eventId) {
					jobs = pastEvent.getJobs();
					break;
				}
			}
		}
		if (jobs == null) {
			jobs = new ArrayList<Job>();
		}
		return jobs;
	}

	public static Job getJobById(int jobId) {
		Job job = null;
		if (events != null) {
			for (Event e : events) {
				for (Job j : e.getJobs()) {
					if (j.getId() == jobId) {
						job = j;
						break;
					}
				}
			}
		}
		if (job == null && pastEvents != null) {
			for (Event pastEvent : pastEvents) {
				for (Job j : pastEvent.getJobs()) {
					LogUtils.d("LOOKING IN PAST JOB >>>>: " + j.getId());

					if (j.getId() == jobId) {
						job = j;
						break;
					}
				}
			}
		}
		return job;
	}
	
	/**
	 * Copies the editable fields onto the job object already cached, so screens holding that
	 * object see the change. Gives the cached job, or null when the id is not cached, and in both
	 * cases marks the self-assigned data as stale.
	 */
	public static Job updateJob(Job job) {
		Job cachedJob = getJobById(job.getId());
		if (cachedJob != null) {
			cachedJob.setEnabled(job.isEnabled());
			cachedJob.setHideTime(job.getHideTime());
			cachedJob.setName(job.getName());
			cachedJob.setNotes(job.getNotes());
			cachedJob.setPeriods(job.getPeriods());
			cachedJob.setSelfAssigned(job.isSelfAssigned());
			cachedJob.setSelfSignUpTimes(job.getSelfSignUpTimes());
			cachedJob.setLoaded(job.isLoaded());
			cachedJob.setEventId(job.getEventId());
		}
		uncheckSelfAssignedEvents();
		return cachedJob;
	}

	/**
	 * Applies the job to both the current and the past event lists, because the caller does not
	 * say which list holds the event.
	 */
	public static void setJobIntoEventJobCache(int eventId, Job job) {
		setJobIntoEventJobCache(eventId, job, false);
        setJobIntoEventJobCache(eventId, job, true);
	}

	/**
	 * Updates the cached job's fields first, then in each event with the id puts the new object in
	 * place of the job with the same id, or appends it if that event has no such job.
	 */
	public static void setJobIntoEventJobCache(int eventId, Job job, boolean isPastEvent) {
		updateJob(job);
        List<Event> eventList = isPastEvent ? pastEvents : events;
        if (eventList != null) {
            for (Event e : eventList) {
                if (e.getId() == eventId) {
                    int jobIndex = -1;
                    for (int i = 0; i < e.getJobs().size(); i++) {
                        if (e.getJobs().get(i).getId() == job.getId()) {
                            jobIndex = i;
                            break;
                        }
                    }
                    if (jobIndex >= 0) {
                        e.getJobs().set(jobIndex, job);
                    } else {
                        e.getJobs().add(job);
                    }
                }
            }
        }
        uncheckSelfAssignedEvents();
	}

	/**
	 * Only the current events are searched. indexOf finds the entry through Job.equals, given a
	 * probe Job that carries only the id.
	 */
	public static void deleteJob(int jobId, int eventId) {
		if (events == null)
			return;
		for (Event e : events) {
			if (e.getId() == eventId) {
				int jobIndex = -1;
				Job job = new Job();
				job.setId(jobId);
				jobIndex = e.getJobs().indexOf(job);
				if (jobIndex >= 0) {
					e.getJobs().remove(jobIndex);
				}
			}
		}
		uncheckSelfAssignedEvents();
	}

	/**
	 * Removes the period from the job, then recalculates the owning event so its totals no longer
	 * count that period; an unknown job or period does nothing.
	 */
	public static void deleteJobTimePeriod(int jobId, int timePeriodId) {
		Job job = getJobById(jobId);
		if (job == null) {
			return;
		}
		Period period = job.getPeriod(timePeriodId);
		if (period == null) {
			return;
		}
		job.getPeriods().remove(period);
		Event event = getEventById(job.getEventId());
		if (event != null) {
			event.calculate();
		}
	}

	/**
	 * Runs calculate on every current event; past events are not recalculated here.
	 */
	public static void calculateEventData() {
		if (events == null) {
			return;
		}
		for (Event e : events) {
			e.calculate();
		}
	}



	public static void calculateEventData(int eventId) {
		Event event = getEventById(eventId);
		if (event == null) {
			event = getPastEventById(eventId);
		}
		if (event != null) {
			event.calculate();
		}
	}

	public static boolean isEventJobsLoaded() {
		return (events != null && events.size() > 0);
	}

	/**
	 * Goes through each enabled job's periods and collects, per volunteer account id, the periods
	 * that account works. Each volunteer gets a placeholder account cached with their name if none
	 * is cached yet. The job count of an account is then the size of its collected list.
	 */
	public static void initPeopleData() {
		List<Event> events = CacheDataManager.getEvents();
		if(CollectionUtils.isEmpty(events)) {
			return; 
		}
		Map<Integer, List<Period>> eventJobPeriods = new HashMap<Integer, List<Period>>();
		for (Event e : events) {
			for (Job job : e.getJobs()) {
				if(!job.isEnabled()) {
					continue;
				}
				for (Period period : job.getPeriods()) {
					for (Volunteer v : period.getVolunteers()) {						
						if (eventJobPeriods.containsKey(v.getAccountID())) {
							List<Period> jp = eventJobPeriods.get(v.getAccountID());
							if (!jp.contains(job)) {
								jp.add(period);
							}
						} else {
							List<Period> jp = new ArrayList<Period>();
							jp.add(period);
							eventJobPeriods.put(v.getAccountID(), jp);
						}
						// Cache the volunteer's account if it is not cached yet
						Account storedAccount = new Account();
						storedAccount.setId(v.getAccountID());
						storedAccount.setFirstName(v.getAccountName());
						UserDataManager.addCachedAccountIfNotExist(storedAccount);
					}
				}
			}
		}

		// A NotAnAdmin user only gets their own account's count, 0 when they volunteer nowhere.
		// Admins get the whole account cache sorted by full name, and only accounts found in the
		// map get a new count; the others keep their previous value.
		if (CacheDataManager.isNAAUser()) {
			Account currAcct = CacheDataManager.getCurrentUser().getAccount();
			currAcct.setJobAssigned(eventJobPeriods.get(currAcct.getId()) != null ? eventJobPeriods
					.get(currAcct.getId()).size() : 0);
		} else {			
			Comparator<Account> comp = new Comparator<Account>() {
				@Override
				public int compare(Account c1, Account c2) {
					return c1.getFullName().compareTo(c2.getFullName());
				}
			};

			Collections.sort(UserDataManager.getCachedAccounts(), comp);
			for (Account acct : UserDataManager.getCachedAccounts()) {
				if (eventJobPeriods.containsKey(acct.getId())) {
					acct.setJobAssigned(eventJobPeriods.get(acct.getId()) == null ? 0 : eventJobPeriods
							.get(acct.getId()).size());
				}
			}
		}
	}

	public static PaymentCategory getPaymentCategoryById(int id) {
		for (PaymentCategory pc : filterOptions.getPaymentCategories()) {
			if (pc.getId() == id) {
				return pc;
			}
		}
		return null;
	}

	/**
	 * Found by the name "Refund", compared case-insensitively; null when the team has no such
	 * category. The offline credit card lookup below works the same way.
	 */
	public static PaymentCategory getRefundPaymentMethod() {
		for (PaymentCategory pc : filterOptions.getPaymentCategories()) {
			if (pc.getName().equalsIgnoreCase("Refund")) {
				return pc;
			}
		}
		return null;
	}

	public static PaymentCategory getOfflineCreditCardPaymentMethod() {
		for (PaymentCategory pc : filterOptions.getPaymentCategories()) {
			if (pc.getName().equalsIgnoreCase("Offline Credit Card")) {
				return pc;
			}
		}
		return null;
	}

	public static List<PaymentCategory> getPaymentCategories() {
		return filterOptions.getPaymentCategories();
	}

	public static PaymentCategory getPaymentMethodById(int id) {
		for (PaymentCategory payType : filterOptions.getPaymentMethods()) {
			if (payType.getId() == id) {
				return payType;
			}
		}
		return null;
	}

	public static List<PaymentCategory> getPaymentMethods() {
		return filterOptions.getPaymentMethods();
	}

	public static void loadFilterOptions() {
		if (filterOptions == null) {
			filterOptions = new FilterOptions(CoreAppService.getInstance()
					.getApplicationContext());
		}
	}

	/**
	 * For main-set, a missing option set gives a NullAttendanceType instead of null, so callers
	 * can still read the state.
	 */
	public static IAttendanceState getAttendanceStateByName(String stateName, boolean isMainSet) {
		IAttendanceState attendanceState = null;
		if (isMainSet) {
			attendanceState = mainSetSelectOptions != null ?
					mainSetSelectOptions.getSwimmerStateByName(stateName) : new NullAttendanceType();
		} else {
			attendanceState = selectOptions
					.getAttendanceTypeByName(stateName);
		}
		return attendanceState;
	}

	public static IAttendanceState getAttendanceState(int state, boolean isMainSet) {
		IAttendanceState swimmerState = null;
		if (isMainSet) {
			swimmerState = getMSAttendanceState(state);
		} else {
			swimmerState = getOldOnDeckAttendanceState(state);
		}
		return swimmerState;
	}

	/**
	 * State 0 is read as 2 (OUT in the ids listed below); a missing main-set option set gives a
	 * NullAttendanceType.
	 */
	public static IAttendanceState getMSAttendanceState(int attendanceState) {
		int state = attendanceState == 0 ? 2 : attendanceState;
		return mainSetSelectOptions != null ?
			mainSetSelectOptions.getSwimmerState(state) : new NullAttendanceType();
	}

	/**
	 * The main-set state for an OnDeck attendance type, by the main-set ids AttendanceTypeHelper
	 * uses: IN 1, OUT 2, EXCUSED 3, QUARTER 4, HALF 5, QUARTER_HALF 6.
	 */
	public static IAttendanceState getMSAttendanceState(AttendanceType.ATTENDANCE_TYPE attendanceType) {
		switch (attendanceType) {
			case IN:
				return getMSAttendanceState(1);
			case EXCUSED:
				return getMSAttendanceState(3);
			case QUARTER:
				return getMSAttendanceState(4);
			case HALF:
				return getMSAttendanceState(5);
			case QUARTER_HALF:
				return getMSAttendanceState(6);
			default:
				return getMSAttendanceState(2);
		}
	}

	public static IAttendanceState getOldOnDeckAttendanceState(int attendanceState) {
		return selectOptions
				.getAttendanceTypeById(attendanceState);
	}

	/**
	 * The attendance type with that id (the first type for an unknown id).
	 */
	public static AttendanceType getAttendanceTypeValue(int attendanceTypeId) {
		return getSelectOptions().getAttendanceTypeById(attendanceTypeId);
	}

	public static AttendanceType getAttendanceTypeById(int attendanceTypeId) {
		return getAttendanceTypeValue(attendanceTypeId);
	}

	/**
	 * The attendance type of that name ("In" is "Full").
	 */
	public static AttendanceType getAttendanceTypeValue(String attendanceTypeName) {
		return getSelectOptions().getAttendanceTypeByName(attendanceTypeName);
	}

	/**
	 * The attendance type matching a main-set swimmer state, by its title.
	 */
	public static AttendanceType getAttendanceTypeValue(IAttendanceState state) {
		return getSelectOptions().getAttendanceTypeByName(state.getTitle());
	}

	/**
	 * Gives the first attendance type with that enum type, or else the first in the list; with an
	 * empty list, get(0) throws.
	 */
	public static AttendanceType getAttendanceTypeByType(AttendanceType.ATTENDANCE_TYPE type) {
		for (AttendanceType at : getSelectOptions().getAttendanceTypes()) {
			if (at.getType() == type)
				return at;
		}
		return getSelectOptions().getAttendanceTypes().get(0);
	}

	public static PracticeType getPracticeTypeById(int practiceTypeId) {
		return getPracticeTypeById(practiceTypeId, false);
	}

	/**
	 * Searches only the main-set practice types; a miss gives null or the default practice type,
	 * depending on nullAllowed.
	 */
	public static PracticeType getPracticeTypeById(int practiceTypeId, boolean nullAllowed) {

		if(mainSetSelectOptions != null) {
			for (PracticeType practiceType : mainSetSelectOptions.getPracticeTypes()) {
				if (practiceType.getId() == practiceTypeId)
					return practiceType;
			}
		}
		return nullAllowed ? null : getDefaultPracticeType();
	}
	/**
	 * Prefers the practice type with id 3, then the first in the list, and builds an "In-Pool"
	 * type with id 3 when the main-set options hold none.
	 */
	public static PracticeType getDefaultPracticeType() {
		if(mainSetSelectOptions != null && mainSetSelectOptions.getPracticeTypes() != null
				&& mainSetSelectOptions.getPracticeTypes().size() > 0) {
			for (PracticeType practiceType : mainSetSelectOptions.getPracticeTypes()) {
				if (practiceType.getId() == 3) {
					return practiceType;
				}
			}
			return mainSetSelectOptions.getPracticeTypes().get(0);
		}
		return new PracticeType(3, "In-Pool");
	}

	/**
	 * Gives the list index of the practice type, for preselecting it, with id 0 read as 3; for
	 * example, if id 3 is at index 2 the result is 2. Unknown ids or missing options give index 0.
	 */
	public static int getDefaultPositionPracticeType(int practiceTypeId) {
		practiceTypeId = practiceTypeId == 0 ? 3 : practiceTypeId;
		if(mainSetSelectOptions != null && mainSetSelectOptions.getPracticeTypes() != null) {
			for (PracticeType practiceType : mainSetSelectOptions.getPracticeTypes()) {
				if (practiceType.getId() == practiceTypeId) {
					return mainSetSelectOptions.getPracticeTypes().indexOf(practiceType);
				}
			}
		}
		return 0;
	}

	/**
	 * Gives the list index of the course in the main-set options; id 0 and unknown ids give 0.
	 */
	public static int getPositionOfCourse(int courseId) {
		if(courseId == 0)
			return 0;
		if(mainSetSelectOptions != null && mainSetSelectOptions.getCourses() != null) {
			for (Course course : mainSetSelectOptions.getCourses()) {
				if(course.getId() == courseId) {
					return mainSetSelectOptions.getCourses().indexOf(course);
				}
			}
		}
		return 0;
	}

	public static RosterGroupType getRosterGroupTypeById(int rosterTypeId) {
		if (filterOptions.getRosterGroupTypes() != null) {
			for (RosterGroupType rosterGroupType : filterOptions
					.getRosterGroupTypes()) {
				if (rosterGroupType.getId() == rosterTypeId)
					return rosterGroupType;
			}
		}
		return null;
	}

	public static List<RosterGroupType> getRosterGroupTypes() {
		return filterOptions.getRosterGroupTypes();
	}

	/**
	 * Never null: an unknown roster id gives ApplicationDataManager's unspecified roster group.
	 */
	public static RosterGroup getNonnullRosterGroupById(int rosterId) {
		RosterGroup rosterGroup = getSelectOptions().getRosterGroupById(
				rosterId);
		return rosterGroup == null ? ApplicationDataManager.createUnSpecifiedRosterGroup() : rosterGroup;
	}

	public static String getRosterName(int rosterId) {
		return getRosterName(getSelectOptions().getRosterGroupById(rosterId));
	}

	/**
	 * A missing roster or one with an empty name shows the localized "unassigned" label; location
	 * names below use the same label for a null location or id 0.
	 */
	public static String getRosterName(RosterGroup roster) {
		if (roster == null || TextUtils.isEmpty(roster.getName())) {
			return UIHelper.getResourceString(R.string.label_unassigned);
		}
		return roster.getName();
	}

	public static String getLocationName(int locationId) {
		return getLocationName(getSelectOptions().getLocationById(locationId,
				true));
	}

	public static String getLocationName(Location location) {
		if (location == null || location.getId() == 0) {
			return UIHelper.getResourceString(R.string.label_unassigned);
		}
		return location.getName();
	}

	public static List<Stroke> getStrokes() {			
		return additionalSelectOptions.getStrokes();
	}

	public static Stroke getStrokeByName(String strokeName) {
		return additionalSelectOptions.getStrokeByName(strokeName);
	}

	public static Stroke getStrokeById(int id) {
		return additionalSelectOptions.getStrokeById(id);
	}

	public static String getStrokeCodeById(int strokeId) {
		return getNonNullStrokeById(strokeId).getCode();
	}

	public static Stroke getNonNullStrokeById(int strokeId) {
		Stroke stroke = null;
		if (additionalSelectOptions != null && additionalSelectOptions.getStrokes() != null) {
			stroke = CacheDataManager.additionalSelectOptions.getStrokeById(strokeId);
		}
		return stroke == null ? getStrokeById(strokeId) : stroke;
	}

	public static Stroke getMeetResultsStrokeById(int id) {
		return additionalSelectOptions.getMeetResultStrokeById(id);
	}

	/**
	 * Picks a string-array resource of stroke names by distance: above 400, exactly 400, 50 and 25
	 * each have their own array, and any other distance such as 100 or 200 uses the full list.
	 * Each name is then mapped through getStrokeByName, keeping the resource's order.
	 */
	public static List<Stroke> getStrokesByDistance(Context context, int distance) {
		List<Stroke> result = new ArrayList<Stroke>();
		String[] myStrokes;
		if (distance > 400) {
			myStrokes = context
					.getResources().getStringArray(R.array.strokes_lt_400);
		} else if (distance == 400) {
			myStrokes = context
					.getResources().getStringArray(R.array.strokes_400);
		} else if (distance == 50) {
			myStrokes = context
					.getResources().getStringArray(R.array.strokes_50);
		} else if (distance == 25) {
			myStrokes = context
					.getResources().getStringArray(R.array.strokes_25);
		} else {
			myStrokes = context
					.getResources().getStringArray(R.array.strokes_all);
		}
		for (int i = 0; i < myStrokes.length; i++) {
			result.add(CacheDataManager.getStrokeByName(myStrokes[i]));
		}
		return result;
	}

	public static List<String> getStrokeNames() {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < additionalSelectOptions.getStrokes().size(); i++) {
			names.add(additionalSelectOptions.getStrokes().get(i).getName());
		}
		return names;
	}

	public static List<String> getLegacyCourseCode() {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < getCourses().size(); i++) {
			names.add(getCourses().get(i).getCode());
		}
		return names;
	}

	/**
	 * Searches the filter-option courses by code, case-insensitively, and falls back to the first
	 * course in that list.
	 */
	public static Course getLegacyCourseByCode(String code) {
		for (Course course : getFilterOptions().getCourses()) {
			if (course.getCode().equalsIgnoreCase(code)) {
				return course;
			}
		}
		return getFilterOptions().getCourses().get(0);
	}

	public static Course getLegacyCourseById(int id) {
		return getLegacyCourseById(id, true);
	}

	/**
	 * Searches the filter-option courses; a miss gives the built-in SCY course when
	 * isDefaultNeeded is set, otherwise null.
	 */
	public static Course getLegacyCourseById(int id, boolean isDefaultNeeded) {
		if (getFilterOptions().getCourses() != null) {
			for (Course course : getFilterOptions().getCourses()) {
				if (course.getId() == id) {
					return course;
				}
			}
		}
		return isDefaultNeeded ? new Course(1, "Y", "SCY") : null;
	}

	/**
	 * The course with that name (SCY when none has it).
	 */
	public static Course getCourseByName(String name) {
		return getLegacyCourseByName(name, true);
	}

	public static String getCourseCode(String courseName) {
		return getCourseByName(courseName).getCode();
	}

	public static Course getLegacyCourseByName(String name, boolean isDefaultNeeded) {
		if (getFilterOptions().getCourses() != null) {
			for (Course course : getFilterOptions().getCourses()) {
				if (course.getName().equalsIgnoreCase(name)) {
					return course;
				}
			}
		}
		return isDefaultNeeded ? new Course(1, "Y", "SCY") : null;
	}

	/**
	 * Main-set courses, or a new empty list when the main-set options are missing; the getCourse
	 * lookups below read from here, unlike the legacy ones above, which read the filter options.
	 */
	public static List<Course> getCourses() {
		return getMainSetSelectOptions() != null ? getMainSetSelectOptions().getCourses() : new ArrayList<>();
	}

	/**
	 * Falls back to the first course when no code matches; with no main-set courses, get(0)
	 * throws.
	 */
	public static Course getCourseByCode(String code) {
		for (Course course : getCourses()) {
			if (course.getCode().equalsIgnoreCase(code)) {
				return course;
			}
		}
		return getCourses().get(0);
	}
	public static Course getCourseById(int id) {
		return getCourseById(id, true);
	}

	public static Course getCourseById(int id, boolean isDefaultNeeded) {
		if (getCourses() != null) {
			for (Course course : getCourses()) {
				if (course.getId() == id) {
					return course;
				}
			}
		}
		return isDefaultNeeded ? new Course(3, "Y", "SCY") : null;
	}

	/**
	 * An unknown id goes through the default course from getCourseById, so the check never gets
	 * null.
	 */
	public static boolean isCourseInYardUnit(int courseId){
		Course course = getCourseById(courseId, true);
		return course.getCode().equalsIgnoreCase("SCY");
	}

	/**
	 * Picks the stroke names the same way as getStrokesByDistance, except there is no separate 25
	 * case and other distances use the "strokes" array; it gives strokes, not courses.
	 */
	public static List<Stroke> getCoursesByDistance(Context context, int distance) {
		List<Stroke> result = new ArrayList<Stroke>();
		String[] myStrokes;
		if (distance > 400) {
			myStrokes = context
					.getResources().getStringArray(R.array.strokes_lt_400);
		} else if (distance == 400) {
			myStrokes = context
					.getResources().getStringArray(R.array.strokes_400);
		} else if (distance == 50) {
			myStrokes = context
					.getResources().getStringArray(R.array.strokes_50);
		} else {
			myStrokes = context
					.getResources().getStringArray(R.array.strokes);
		}
		for (int i = 0; i < myStrokes.length; i++) {
			result.add(CacheDataManager.getStrokeByName(myStrokes[i]));
		}
		return result;
	}

	public static ResponseCode getResponseCodeByCode(String code) {
		return additionalSelectOptions.getResponseCodeByCode(code);
	}

	/**
	 * Reads the category list for the filter type through a raw cast; a type with no entry gives
	 * null.
	 */
	public static List<FilterCategory> getFilterCategories(
			FILTER_TYPE filterType) {
		return (List) filterOptions.getFilterCategoriesMap().get(
				filterType.toString());
	}

	public static UserCustomizedFilter getUserCustomizedFilter() {
		return userCustomizedFilter == null ? (userCustomizedFilter = new UserCustomizedFilter())
				: userCustomizedFilter;
	}

	public static void setUserCustomizedFilter(UserCustomizedFilter userCustomizedFilter) {
		CacheDataManager.userCustomizedFilter = userCustomizedFilter;
	}

	/**
	 * Order of choice: a saved filter of this type (id above 0) that is marked selected; then a
	 * saved default filter of this type, which gets marked selected as it is returned; then the
	 * built-in default filter for the type.
	 */
	public static CustomizedFilter getUserCustomizedSelectedFilter(
			FILTER_TYPE filterType) {
		for (CustomizedFilter filter : getUserCustomizedFilter().getFilters()) {
			if (filter.getId() > 0
					&& filter.isKindOfFilter(filterType)
					&& filter.isSelected()) {
				return filter;
			}
		}
		for (CustomizedFilter filter : getUserCustomizedFilter().getFilters()) {
			if (filter.getId() > 0
					&& filter.isKindOfFilter(filterType) && filter.isDefault()) {
				filter.setSelected(true);
				return filter;
			}
		}
		return getDefaultFilter(filterType);
	}

	/**
	 * Replaces the filter that equals the one given, if there is one, and otherwise appends it, so
	 * saving a filter twice does not duplicate it.
	 */
	public static void appendUserCustomizedFilter(CustomizedFilter filter){
		int index = getUserCustomizedFilter().getFilters().indexOf(filter);
		if(index < 0){
			getUserCustomizedFilter().getFilters().add(filter);
		}else{
			getUserCustomizedFilter().getFilters().set(index, filter);
		}
	}
	
	public static List<CustomizedFilter> getUserCustomizedFilters(
			FILTER_TYPE filterType) {
		List<CustomizedFilter> result = new ArrayList<CustomizedFilter>();
		for (CustomizedFilter filter : getUserCustomizedFilter().getFilters()) {
			if (filter.isKindOfFilter(filterType)) {
				result.add(filter);
			}
		}
		return result;
	}

	/**
	 * The built-in default is selected only when it equals the chosen filter, then each saved
	 * filter of this type is marked selected or not the same way, so just the chosen one is
	 * selected.
	 */
	public static void setUserCustomizedFilters(FILTER_TYPE filterType,
			CustomizedFilter selectedFilter) {
		CustomizedFilter defaultFilter = getDefaultFilter(filterType);
		if (defaultFilter != null) {
			defaultFilter.setSelected(defaultFilter.equals(selectedFilter));
		}
		setUserSelectedFilter(filterType, selectedFilter);
	}

	/**
	 * On the first request for a type, this creates a "Default Filter" with a random id, marks it
	 * as default and stores it, so later calls for that type get the same object.
	 */
	public static CustomizedFilter getDefaultFilter(FILTER_TYPE filterType) {
		CustomizedFilter defaultFilter = defaultFilterMap.get(filterType.toString());
		LogUtils.i("OnDeck Default Filter filterType=" + filterType.toString());
		if (defaultFilter == null) {
			LogUtils.i("OnDeck Default Filter filter not found filterType=" + filterType.toString());
			defaultFilter = new CustomizedFilter();
			defaultFilter.setName("Default Filter");
			defaultFilter.setId(Utils.getRandomInt());
			defaultFilter.setDefault(true);
			defaultFilter.setFilterType(filterType);
			defaultFilterMap.put(filterType.toString(), defaultFilter);
		}
		return defaultFilterMap.get(filterType.toString());
	}

	public static void setDefaultFilter(FILTER_TYPE filterType,
			CustomizedFilter filter) {
		defaultFilterMap.put(filterType.toString(), filter);
	}

	public static void setUserSelectedFilter(FILTER_TYPE filterType,
			CustomizedFilter selectedFilter) {
		for (CustomizedFilter filter : getUserCustomizedFilter().getFilters()) {
			if (filter.isKindOfFilter(filterType)) {
				if (filter.equals(selectedFilter)) {
					filter.setSelected(true);
				} else {
					filter.setSelected(false);
				}
			}
		}
	}

	/**
	 * THIS_MONTH is read as ONE_MONTH; an unknown range or missing list gives a new empty
	 * DateRange instead of null.
	 */
	public static DateRange getPracticeDateRangeByType(
			Constants.DATE_RANGE dateRange) {
		
		if (dateRange == Constants.DATE_RANGE.THIS_MONTH) {
			dateRange = Constants.DATE_RANGE.ONE_MONTH;
		}
		if (filterOptions.getPracticeDateRanges() != null) {
			for (DateRange practiceDateRange : filterOptions
					.getPracticeDateRanges()) {
				if (practiceDateRange.getDateRange() == dateRange)
					return practiceDateRange;
			}
		}
		return new DateRange();
	}

	public static List<DateRange> getPracticeDateRanges() {
		return filterOptions.getPracticeDateRanges();
	}

	public static AgeGroup getAgeGroupById(int id) {
		if (filterOptions.getAgeGroups() != null) {
			for (AgeGroup ag : filterOptions.getAgeGroups()) {
				if (ag.getId() == id) {
					return ag;
				}
			}
		}
		return null;
	}

	/**
	 * Removes spaces on both sides and ignores case, so "9 - 10" matches a group named "9-10".
	 */
	public static AgeGroup getAgeGroupByName(String name) {
		if (filterOptions.getAgeGroups() != null) {
			for (AgeGroup ag : filterOptions.getAgeGroups()) {
				if (ag.getAgeRangeName().replace(" ", "")
						.equalsIgnoreCase(name.replace(" ", ""))) {
					return ag;
				}
			}
		}
		return null;
	}

	public static List<AgeGroup> getBestTimeAgeGroups() {
		return filterOptions.getBestTimeAgeGroups();
	}

	public static List<AgeGroup> getAgeGroups() {
		return filterOptions.getAgeGroups();
	}

	/**
	 * Gives the first group whose range holds the age, skipping groups with id 1 or less; null
	 * when none matches.
	 */
	public static AgeGroup getAgeGroupByAge(int age) {
		if (filterOptions.getAgeGroups() != null) {
			for (AgeGroup ag : filterOptions.getAgeGroups()) {
				if(ag.getId() > 1 && ag.isInAgeRange(age)) {
					return ag;
				}
			}
		}
		return null;
	}

	public static List<String> getAgeGroupNames() {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < filterOptions.getAgeGroups().size(); i++) {
			names.add(filterOptions.getAgeGroups().get(i).getAgeRangeName());
		}
		return names;
	}

	public static MeetType getMeetTypeById(int typeId) {
		if (filterOptions.getMeetTypes() != null) {
			for (MeetType meetType : filterOptions.getMeetTypes()) {
				if (meetType.getId() == typeId)
					return meetType;
			}
		}
		return null;
	}

	public static MeetType getMeetTypeByName(String typeName) {
		if (filterOptions.getMeetTypes() != null) {
			for (MeetType meetType : filterOptions.getMeetTypes()) {
				if (meetType.getName().equalsIgnoreCase(typeName))
					return meetType;
			}
		}
		return null;
	}

	public static List<MeetType> getMeetTypes() {
		return filterOptions.getMeetTypes();
	}

	public static List<String> getMeetTypeNames() {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < filterOptions.getMeetTypes().size(); i++) {
			names.add(filterOptions.getMeetTypes().get(i).getName());
		}
		return names;
	}

	/**
	 * The key joins the id and the member's best-time standard id, or 0 with no standard, for
	 * example "123_7"; the getter builds the same key, so changing the standard switches to
	 * another cached list.
	 */
	public static void updateSwimmerBestTimeEvent(String ordId, List<SwimmerBestTime> events) {
        String key = String.format("%s_%d", ordId,
                TimeStandardDataManager.getMemberBestTimeStandard() != null ? TimeStandardDataManager.getMemberBestTimeStandard().getId() : 0);
        swimmerBestTimeEvents.put(key, events);
	}

    public static List<SwimmerBestTime> getSwimmerBestTimeEvent(String ordId) {
	    String key = String.format("%s_%d", ordId,
                TimeStandardDataManager.getMemberBestTimeStandard() != null ? TimeStandardDataManager.getMemberBestTimeStandard().getId() : 0);
        return swimmerBestTimeEvents.get(key);
    }


	/**
	 * Matches the category alias case-insensitively within the list for the filter type.
	 */
	public static FilterCategory getFilterCategory(FILTER_TYPE filterType,
			String cat) {
		for (FilterCategory cat2 : (List<FilterCategory>) (List) filterOptions
				.getFilterCategoriesMap().get(filterType.toString())) {
			if (cat2.getAlias().equalsIgnoreCase(cat)) {
				return cat2;
			}
		}
		return null;
	}

	public static FilterCategory getMemberFilterCategory(String cat) {
		return getFilterCategory(FILTER_TYPE.MEMBER_FILTER, cat);
	}

	public static FilterCategory getAccountFilterCategory(String cat) {
		return getFilterCategory(FILTER_TYPE.ACCOUNT_FILTER, cat);
	}

	/**
	 * Splits the comma-separated ids saved in preferences into a list, empty when nothing is
	 * saved, and stores it under the current team-user key; the current team and user should be
	 * set first.
	 */
	public static void loadUserSelectedMeetCategory() {
		List<String> selectedCategories = new ArrayList<String>();
		String catText = ApplicationDataManager.getMeetsCategoryFiltersOnRef();
		if (!TextUtils.isEmpty(catText)) {
			selectedCategories = new ArrayList<String>(Arrays.asList(catText.split(",")));
		}
		setMeetCategoryFilters(selectedCategories);
	}

	/**
	 * Keeps the order of the stored ids. "0" becomes a made-up "Uncategorized" category, other ids
	 * are matched against the meet entry categories by their text form, and ids without a match
	 * are dropped.
	 */
	public static List<MEMeetCategory>getUserSelectMeetCategories() {
		List<String> listCategory = getMeetCategoryFilters().get(getTeamUserKey());
		if(listCategory == null || listCategory.size() == 0) return new ArrayList<>();
		List<MEMeetCategory> result = new ArrayList<>();
		List<MEMeetCategory> listEntryCategory = MeetDataManager.getMeetEntryCategoryList();
		for(String categoryId : listCategory) {
			if("0".equals(categoryId)){
				result.add(new MEMeetCategory(0, "Uncategorized"));
			} else {
				for (MEMeetCategory category : listEntryCategory) {
					if (String.valueOf(category.getId()).equals(categoryId)) {
						result.add(category);
						break;
					}
				}
			}
		}
		return result;
	}

	public static boolean isMeetCategoryFilterSelected(int catId) {
		List<String> selectedCategories = meetCategoryFilters.get(getTeamUserKey());
		return selectedCategories != null && selectedCategories
				.contains(String.valueOf(catId));
	}

	public static Map<String, List<String>> getMeetCategoryFilters() {
		return meetCategoryFilters;
	}

	public static void setMeetCategoryFilters(List<String> selectedCategories)  {
		if(meetCategoryFilters == null) {
			meetCategoryFilters = new HashMap<String, List<String>>();
		}
		meetCategoryFilters.put(getTeamUserKey(), selectedCategories);
	}

	/**
	 * Creates and stores the list for the current team-user key on first use; the id is stored as
	 * text and not added twice.
	 */
	public static void selectMeetCategoryFilter(int catId) {
		List<String> selectedCategories = meetCategoryFilters.get(getTeamUserKey());
		if(selectedCategories == null) {
			selectedCategories = new ArrayList<String>();
			meetCategoryFilters.put(getTeamUserKey(), selectedCategories);
		}
		if (!selectedCategories.contains(String.valueOf(catId))) {
			selectedCategories.add(String.valueOf(catId));
		}
	}

	public static void deselectMeetCategoryFilter(int catId) {
		List<String> selectedCategories = meetCategoryFilters.get(getTeamUserKey());
		if (selectedCategories != null && selectedCategories
				.contains(String.valueOf(catId))) {
			selectedCategories.remove(String.valueOf(catId));
		}
	}

	public static List<Team> getSwimTeams() {
		return swimTeams;
	}

	public static void setSwimTeams(List<Team> swimTeams) {
		CacheDataManager.swimTeams = swimTeams;
	}

	public static Team getTeamById(int teamId) {
		for(Team team : swimTeams) {
			if(team.getId() == teamId) {
				return team;
			}
		}
		return null;
	}

	/**
	 * The key combines the remembered email, team alias and role, so the help counts as shown
	 * separately for each login, team and role; a team must be logged in.
	 */
	public static boolean hasDisplayedBulkEntryHelp() {
		String key = String.format(
				"KEY_DISPLAY_BULK_ENTRY_HELP_%s_%s_%s", 
				ApplicationDataManager.getRememberEmailFromReference(),
				getCurrentLoggedInTeamAlias(),
				getCurrentTeam().getAuthorization().getRole()
				);
		return PersistenceManager.getBoolean(key,false);
	}
	
	public static void didDisplayedBulkEntryHelp() {
		String key = String.format(
				"KEY_DISPLAY_BULK_ENTRY_HELP_%s_%s_%s", 
				ApplicationDataManager.getRememberEmailFromReference(),
				getCurrentLoggedInTeamAlias(),
				getCurrentTeam().getAuthorization().getRole()
				);
		PersistenceManager.putBoolean(key, true);
	}

	public static boolean hasActiveMembers() {
		return currentUserAccountDetail != null
				&& currentUserAccountDetail.hasActiveMember();
	}
	
	public static boolean isCurrentAccountKids(int memberId) {
		return currentUserAccountDetail != null
				&& currentUserAccountDetail.isAttachedMember(memberId);
	}
	
	public static boolean isCurrentLoggedOndeckAccount() {
		return currentUserAccountDetail != null 
				&& currentUserAccountDetail.isHasOndeck();
	}
	
	public static AccountDetail getCurrentUserAccountDetail() {
		return currentUserAccountDetail;
	}
	
	public static int getCurrentAccountMemberCount() {
		return currentUserAccountDetail == null ? 0 : currentLoggedInAccount.getMemberCount();
	}

	public static void setCurrentUserAccountDetail(
			AccountDetail currentUserAccountDetail) {
		CacheDataManager.currentUserAccountDetail = currentUserAccountDetail;
	}

	public static Account getCurrentLoggedInAccount() {
		return currentLoggedInAccount;
	}

	public static void setCurrentLoggedInAccount(Account currentLoggedInAccount) {
		CacheDataManager.currentLoggedInAccount = currentLoggedInAccount;
	}

	/**
	 * Drops loaded events, balances, best times, colors, store locations and the data held by the
	 * other managers, and clears the cached accounts and members in place. The current user, team,
	 * account and option sets are not touched here.
	 */
	public static void clearCacheData(boolean clearUser) {
        ymcaCoach = null;
		clearEvents();
		accountBalances = null;
		chartOfAccounts = null;
		swimmerBestTimeEvents.clear();
		colorOptionManager.clear();
		teamStoreLocation = null;
		TimeStandardDataManager.clearData();
		UserDataManager.setIsFinishLoadedMembers(false);
		UserDataManager.cleanAccountsMembers();
		MeetDataManager.clearMeetEntryCategoryList();
		MeetDataManager.clearMeetList();
		MeetDataManager.clearAllCachedRaces();
		NewsDataManager.clearNewsList();
		UserDataManager.clearListCannedMessage();
		BusinessReviewDataManager.Companion.setBusinessReviewEnabled(false);
		BusinessReviewDataManager.Companion.setPromptingForFeedback(false);
		BusinessReviewDataManager.Companion.setHasSocialNetworkConnection(true);
        AttendanceDataManager.clearData();
        TestSetDataManager.clearData();
		POSDataManager.clearData();
		FinanceDataManager.clearData();
		DataViewManager.clearCachedData();
		UserDataManager.setClientModuleData(null);
		CoreAppService.getInstance().getTUViewHelper()
				.getClassInstance(CalendarDataManger.class).reset();
		UserDataManager.getCachedAccounts().clear();
        UserDataManager.getCachedMembers().clear();
        LocalDataManager.getInstance().clearClassVideoInfos();
		CoreAppService.getInstance().removeAllDynamicShortcuts();
	}

	public static boolean isMemberRegistration() {
		return teamOptions != null && teamOptions.isMemberRegistration();
	}

	public static boolean isTUMoney() {
		return teamOptions != null && teamOptions.isTUMoney();
	}

	public static boolean isLessons() {
		return teamOptions != null && teamOptions.isLessons();
	}

	public static boolean isUSSRegistration() {
		return teamOptions != null && teamOptions.isUSSRegistration();
	}

	public static boolean isUSASOMRConnected() {
		return teamOptions != null && teamOptions.isConnectedOMR();
	}

    public static boolean isCCACHSetup() {
        return teamOptions != null && teamOptions.isCCACHSetup();
    }

	public static boolean isAllowBillingOnlineProcessing() {
		return teamOptions != null && teamOptions.isCCSetup();
	}

	public static boolean isSubBillingGroupEnabled() {
		return teamOptions != null && teamOptions.isSubBillingGroupEnabled();
	}

	public static TeamOptions getTeamOptions() {
		return teamOptions;
	}

	public static void setTeamOptions(TeamOptions teamOptions) {
		CacheDataManager.teamOptions = teamOptions;
	}

	/**
	 * Shown for US org teams with USS registration; GoMo teams only when the sport is swimming.
	 */
	public static boolean allowDisplayingUSASMemberInfo() {
		boolean isGomo = SportsTypeUtils.Companion.isGomoTeam(getCurrentLoggedTeamType());
		boolean isWhiteSwimCoach = SportsTypeUtils.Companion.isSportSwimming(getCurrentLoggedTeam()
				.getSportType());
		return OrgContextManager.Companion.isUSOrgRegion() && isUSSRegistration()
				&& (!isGomo || isWhiteSwimCoach);
	}

	private static List<PushMessage> unreadPushMessages;
	/**
	 * Removes the message and saves the remaining unread list to preferences through
	 * ApplicationDataManager; nothing happens while the list is still null.
	 */
	public static void markPushNotificationMessageAsRead(PushMessage pushMessage) {
		if(unreadPushMessages != null) {
			unreadPushMessages.remove(pushMessage);
			ApplicationDataManager.saveUnreadPushNotificationMessagesToRef();
		}
	}

	public static List<PushMessage> getUnreadPushNotificationMessages() {
		if(unreadPushMessages == null) {
			unreadPushMessages = new ArrayList<PushMessage>();
		}
		return unreadPushMessages;
	}

	/**
	 * Adds the message only if an equal one is not already listed, and posts a PushMessageEvent on
	 * the default EventBus only for such new messages. The list is not saved to preferences here.
	 */
	public static void appendUnreadPushNotificationMessage(PushMessage message) {
		if (unreadPushMessages == null) {
			unreadPushMessages = new ArrayList<PushMessage>();
		}
		if (!unreadPushMessages.contains(message)) {
			unreadPushMessages.add(message);
			PushMessageEvent pushMessageEvent = new PushMessageEvent(message);
			pushMessageEvent.setPushMessage(message);
			EventBus.getDefault().post(pushMessageEvent);
		}
	}

	public static void setUnreadPushNotificationMessages(List<PushMessage> messages) {
		CacheDataManager.unreadPushMessages = messages;
	}

	public static YMCACoach getYmcaCoach() {
		return ymcaCoach;
	}

	public static void setYmcaCoach(YMCACoach ymcaCoach) {
		CacheDataManager.ymcaCoach = ymcaCoach;
	}

	/**
	 * The region server picked at login.
	 */
	public static ServerLocator getServerInfo() {
		return serverInfo;
	}

	public static void setServerInfo(ServerLocator serverInfo) {
		CacheDataManager.serverInfo = serverInfo;
	}

	/**
	 * UK teams use local wording and the UK time conversions. The server locator of the
	 * environment decides; without one, the region of the login server.
	 */
	public static boolean isUKRegion() {
		ServerLocator locator = EnvironmentConfig.INSTANCE.getServerLocator();
		return locator != null ? locator.isUKRegion() : ukRegion;
	}

	public static void setUKRegion(boolean ukRegion) {
		CacheDataManager.ukRegion = ukRegion;
	}

	/**
	 * The accounts of the team as loaded into the account cache; null while they are not loaded.
	 * The list is a copy.
	 */
	public static List<Account> getAccounts() {
		List<? extends Account> cached = UserDataManager.getCachedAccounts();
		return cached.isEmpty() ? null : new ArrayList<Account>(cached);
	}

	/**
	 * Puts the member's new details into the cached member list.
	 */
	public static void replaceMember(Member member) {
		UserDataManager.updateCachedMemberIfNeed(member);
	}

	public static void updateMemberWithDetail(Member member) {
		UserDataManager.updateMemberWithDetail(member);
	}

	public static USASMember getUSASMemberByMemberId(int memberId) {
		return UserDataManager.getUSASMemberByMemberId(memberId);
	}

	/**
	 * The device's push token, kept in memory (the preferences hold its text).
	 */
	public static void setPushToken(PushToken pushToken) {
		CacheDataManager.pushToken = pushToken;
	}

	/**
	 * Forgets the stored silent-login credentials.
	 */
	public static void clearAppCredentialsOnRef() {
		PersistenceManager.removeKey(PersistenceManager.KEY_APP_CREDENTIALS);
	}

	/**
	 * True while logging in with stored credentials (no login screen input).
	 */
	public static boolean isSilentLogin() {
		return silentLogin;
	}

	public static void setSilentLogin(boolean silentLogin) {
		CacheDataManager.silentLogin = silentLogin;
	}

	/**
	 * A team must be logged in, because getCurrentTeam is read without a null check.
	 */
	public static boolean isNonTUTeam() {
		Team team = CacheDataManager.getCurrentTeam().getFirstTeam();
		if (team != null) {
			return  team.isNonTU();
		}
		return false;
	}

	private static SimpleArrayMap<String, String> colorOptionManager = new SimpleArrayMap<>();
	/**
	 * Builds keys such as "Member-15" from the class's simple name and the id, so objects of
	 * different types with the same id get different colors.
	 */
	protected static <T extends ODObject> String serializeKeyFromData(T data) {
		return String.format("%s-%s", data.getClass().getSimpleName(), data.getId());
	}
	/**
	 * Empty colors and null data are ignored, so an earlier color for that key is kept.
	 */
	public static synchronized <T extends ODObject> void registerColorData(T data, String color) {
		if(StringUtils.isEmpty(color) || data == null) {
			return;
		}
		String keyForData = serializeKeyFromData(data);
		colorOptionManager.put(keyForData, color);
	}

	public static <T extends ODObject> Integer getColorFromData(T data) {
		String keyForData = serializeKeyFromData(data);
		return CommonUtil.getColorFromString(colorOptionManager.get(keyForData));
	}
	private static OnboardMainset onboardMainset;
	/**
	 * After the first success the cached value is returned straight away. Otherwise Invoker runs
	 * the service call in operate, then updateUI stores the result and notifies the listener. On
	 * failure the listener gets the error message and the default handling still runs. Calls made
	 * before the first result arrives each start their own request.
	 */
	public static void getOnboardMainset(final BaseDataManager.DataManagerListener<OnboardMainset> listener) {
		if (onboardMainset != null) {
			listener.onResponse(onboardMainset);
		} else {
			Invoker.invoke(new Task<Void, OnboardMainset>() {
				@Override
				public OnboardMainset operate(Void... voids) throws Exception {
					return ServiceFactory.get(IUserService.class).getOnboardMainset();
				}
				@Override
				public void updateUI(OnboardMainset obj) {
					onboardMainset = obj;
					listener.onResponse(onboardMainset);

				}
				@Override
				public boolean handleErrorInUI(Throwable error) {
					listener.onError(error.getMessage());
					return super.handleErrorInUI(error);
				}
			}, (IProgressWatcher) null);
		}
	}

	/**
	 * Prefers the preferred name of the main-set swimmer, then that of the OnDeck member (null
	 * allowed), and gives an empty string when neither has one.
	 */
	public static String getLocalMemberPreferredName(int memberId) {
		Swimmer swimmerInfo = LocalDataManager.getInstance().getSwimmerById(memberId);
		if (swimmerInfo != null && !TextUtils.isEmpty(swimmerInfo.getPreferredName())) {
			return swimmerInfo.getPreferredName();
		}
		Member member = getMemberById(memberId, true);
		if (member != null && !TextUtils.isEmpty(member.getPreferredName())) {
			return member.getPreferredName();
		}
		return "";
	}

	/**
	 * The account counts as a financial admin only when the name of its financial admin type
	 * contains "full", ignoring case.
	 */
	public static boolean isCurrentAccountFinancialAdmin() {
		AccountDetail detail = getCurrentUserAccountDetail();
		if (detail != null) {
			FilterOption financialAdmin = getSelectOptions().getFinancialAdminTypeById(detail.getFinancialAdmin());
			if (financialAdmin != null) {
				return financialAdmin.getName().toLowerCase().contains("full");
			}
		}
		return false;
	}

	/**
	 * Joins the team's server URL and alias with a slash, for example a server URL and alias
	 * "sharks" give "<server URL>/sharks".
	 */
	public static String getWebPageTeamUrl() {
		return getCurrentLoggedTeam().getServerUrl() + "/" + getCurrentLoggedInTeamAlias();
	}

	private static TeamStoreLocations teamStoreLocation;
	public static TeamStoreLocations getTeamStoreLocations() {
		return teamStoreLocation;
	}
	public static void setTeamStoreLocations(TeamStoreLocations locations) {
		teamStoreLocation = locations;
	}

	public static boolean isAllowedGettingAdminInfo() {
		return true;
	}

}
