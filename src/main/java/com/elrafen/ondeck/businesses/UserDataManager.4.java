package com.elrafen.ondeck.businesses;

import com.elrafen.core.CoreAppService;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.request.UserParam;
import com.elrafen.ondeck.dataservices.responses.Response;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.entities.RegistrationPackage;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.entities.TeamOptions;
import com.elrafen.ondeck.entities.USASMember;
import com.elrafen.ondeck.services.ICredentialsService;
import com.elrafen.ondeck.services.IUSASOMRService;
import com.elrafen.ondeck.services.IUserService;
import com.elrafen.ondeck.ui.helpers.EBSignal;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

// Static helpers that sort registration and member lists, and that load teams, packages,
// and options or send login, SMS, and password requests through background tasks with
// listener callbacks.
public class UserDataManager {

    /**
     * Sorts in place by the display name of each person's registration status. Every element must
     * be a USASMember, or the cast in the comparator throws ClassCastException.
     */
    public static void sortRegistrationByRegStatus(List<Person> source, final boolean isDescending) {
        Collections.sort(source, new Comparator<Person>() {
            @Override
            public int compare(Person c1, Person c2) {
                // Equal objects compare as 0 before any cast or lookup, so the same person never
                // needs a status lookup.
                if (c1.equals(c2))
                    return 0;
                USASMember member1 = (USASMember) c1;
                USASMember member2 = (USASMember) c2;
                // Statuses are looked up in the cached select options. An id with no cached option
                // gives null, and that person is placed by the rules below rather than by name.
                FilterOption foption1 = CacheDataManager.getSelectOptions().getRegistrationStatusById(member1.getRegStatus());
                FilterOption foption2 = CacheDataManager.getSelectOptions().getRegistrationStatusById(member2.getRegStatus());
                if(foption1 == null) {
                    if(foption2 == null) {
                        // When neither status is known, the raw ids decide the order, ascending in
                        // both directions. For example, ids 3 and 7 give -4, so 3 comes first.
                        return member1.getRegStatus() - member2.getRegStatus();
                    }
                    else {
                        // A person with an unknown status goes after known ones when ascending and
                        // before them when descending. The unknown group sits at the far end
                        // either way.
                        return isDescending ? -1 : 1;
                    }
                }
                else {
                    if (foption2 == null) {
                        // This mirrors the branch above with the sides swapped, which keeps the
                        // comparator antisymmetric.
                        return !isDescending ? -1
                                :
                                1;
                    } else {
                        // Descending swaps the operands instead of negating the result. Names are
                        // compared case-sensitively.
                        return isDescending ? foption2.getName().compareTo(foption1.getName()) :
                                foption1.getName().compareTo(foption2.getName());
                    }
                }
            }
        });
    }

    /**
     * Same ordering rules as the registration status sort, keyed on the member status id and its
     * cached option name.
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
                        // Both statuses are unknown, so the ids decide the order, ascending
                        // whatever isDescending is.
                        return member1.getStatus() - member2.getStatus();
                    }
                    else {
                        // Unknown statuses go last when ascending and first when descending.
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
     * Same ordering rules, keyed on the location id and its cached location name. Elements must be
     * USASMember.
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
                        // Neither location is cached, so the location ids decide the order,
                        // ascending in both directions.
                        return member1.getLocationID() - member2.getLocationID();
                    }
                    else {
                        // Unknown locations go last when ascending and first when descending.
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
     * Same ordering rules, keyed on the roster group id and its cached name. Elements must be
     * USASMember.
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
                        // Neither roster group is cached, so the group ids decide the order,
                        // ascending in both directions.
                        return member1.getRosterGroupID() - member2.getRosterGroupID();
                    }
                    else {
                        // Unknown roster groups go last when ascending and first when descending.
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
     * Same ordering rules, keyed on the billing group id and its cached name. Elements must be
     * USASMember.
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
                        // Neither billing group is cached, so the ids decide the order, ascending
                        // in both directions.
                        return member1.getBillingGroupID() - member2.getBillingGroupID();
                    }
                    else {
                        // Unknown billing groups go last when ascending and first when descending.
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
     * Same ordering rules, keyed on the sub billing group id and its cached name. Elements must be
     * USASMember.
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
                        // Neither sub billing group is cached, so the ids decide the order,
                        // ascending in both directions.
                        return member1.getSubBillingGroupID() - member2.getSubBillingGroupID();
                    }
                    else {
                        // Unknown sub billing groups go last when ascending and first when
                        // descending.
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
     * Loads all swim teams in a background task and reports the result on the UI side through the
     * listener.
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
                        // The cache is filled only when a listener is present and the result is
                        // non-null. A call with a null listener leaves the cached teams unchanged.
                        CacheDataManager.setSwimTeams(result);
                        listener.onResponse(result);
                    }else {
                        // A null result is reported as an error, unlike the registration package
                        // load, which turns null into an empty list.
                        listener.onError("No swim team found!");
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if(listener != null) {
                    listener.onError(e.getMessage());
                }
                // Returning true after notifying the listener; this is the same return value every
                // other task in this class uses once its listener has been told of the error.
                return true;
            }

            @Override
            public void onPrepare() {
                // The base preparation runs before the listener is told, so any progress handling
                // from the base class starts first.
                super.onPrepare();
                if(listener != null) {
                    listener.onPrepare();
                }
            }
        }, progressWatcher, new Void[0]);

    }

    /**
     * Sorts in place and ignores case by comparing lowercased names. Descending swaps the
     * operands. A null full name would throw.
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
     * Same case-insensitive ordering as the member name sort, applied to accounts.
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
     * Loads registration packages. The listener always receives a list on success, never null.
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
                        // A null response becomes an empty list so callers can iterate without a
                        // null check.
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
     * Asks the server to email login instructions to one account. The listener's onPrepare runs
     * right away on the calling thread, not through the task's onPrepare hook.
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
                // The service takes an array of ids under the "ids" key, even for a single
                // account, so the one id is wrapped as a one-element Integer array.
                userParam.put("ids", accountIds.toArray(new Integer[accountIds.size()]));
                return userService.sendEmailLoginInstruction(userParam);
            }

            @Override
            public void updateUI(String response) {
                if(listener != null) {
                    // Only the exact string "1" counts as success. Any other value, including
                    // null, is reported as "Failed".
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
     * Public entry point. The OMR connection check runs first, and its outcome is passed on to the
     * team options load.
     */
    public static void getTeamOptions(final BaseDataManager.DataManagerListener<TeamOptions> listener, IProgressWatcher progressWatcher){
        if(listener != null) {
            listener.onPrepare();
        }
        // The call chain is the OMR check, then the options fetch, then the cache update and an
        // EBSignal event. The listener hears only onPrepare and onError; the loaded options never
        // reach onResponse.
        checkIsOMRConnectedForMyTeam(listener, progressWatcher);
    }

    private static void checkIsOMRConnectedForMyTeam(final BaseDataManager.DataManagerListener<TeamOptions> listener, IProgressWatcher progressWatcher){
        Invoker.invoke(new Task<Void, Boolean>() {
            @Override
            public Boolean operate(Void... aVoid) throws Exception {
                return ServiceFactory.get(IUSASOMRService.class).isOMRConnectedForMyTeam();
            }

            @Override
            public void updateUI(Boolean isOMRConnectedForMyTeam) {
                // This calls the private three-argument overload. It is not recursion into the
                // public method.
                getTeamOptions(isOMRConnectedForMyTeam, listener, progressWatcher);
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                // A failed OMR check still loads team options. Null here makes the connected flag
                // false below.
                getTeamOptions(null, listener, progressWatcher);
                // This is the only task in the class that returns false from its error handler.
                return false;
            }
        }, progressWatcher, new Void[0]);
    }

    /**
     * Fetches team options and stamps them with the OMR connection state before caching them.
     */
    private static void getTeamOptions(Boolean isOMRConnectedForMyTeam, final BaseDataManager.DataManagerListener<TeamOptions> listener, IProgressWatcher progressWatcher){
        Invoker.invoke(new Task<Void, TeamOptions>() {
            @Override
            public TeamOptions operate(Void... aVoid) throws Exception {
                return ServiceFactory.get(IUserService.class).getTeamOptions();
            }

            @Override
            public void updateUI(TeamOptions response) {
                // A null flag, meaning the check failed, counts as not connected.
                response.setConnectedOMR(isOMRConnectedForMyTeam != null ? isOMRConnectedForMyTeam.booleanValue() : false);
                CacheDataManager.setTeamOptions(response);
                // Listeners for the team options learn of the new cached options through this
                // event, not through the listener.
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
     * The method is chosen by the person's type. Accounts send the id under "accountID" together
     * with orderCode. Any other Person sends "memberID", and orderCode is not used.
     */
    public static void sendSMSVerificationCode(final Person person, final String orderCode, final BaseDataManager.DataManagerListener<String> listener, IProgressWatcher progressWatcher){
        Invoker.invoke(new Task<Void, String>() {
            @Override
            public String operate(Void... aVoid) throws Exception {
                UserParam userParam = new UserParam();
                IUserService userService = ServiceFactory.get(IUserService.class);
                // Account is tested first, so any non-Account person, null included, takes the
                // member branch. A null person throws at getId.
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
     * Accounts are verified through the account call and every other Person through the member
     * call. Each takes the person's id and the entered code.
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
     * Asks the credentials service to reset the password for the given team alias. The login email
     * goes in the "loginEmail" parameter.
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
     * Records the last login time on the server. The listener's onPrepare runs immediately on the
     * calling thread.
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
                // With no listener, the response is never read, so a null response raises no error
                // here.
                if(listener == null) {
                    return;
                }
                // A non-null response is assumed. Server-side failure is reported through the
                // response's error message rather than as an exception.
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

}
