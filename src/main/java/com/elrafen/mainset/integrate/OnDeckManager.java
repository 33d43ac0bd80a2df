/*
 * Handles app startup data for the OnDeck library. It resets the cached team and user, merges
 * login results into CacheDataManager, and starts loading account balances and swim teams in a
 * background Invoker task. The completion flags live on the singleton. Each loader's success
 * callback calls notifyLoadDone, which posts only when both loads are done and a ready signal has
 * been received. It also converts between the app's Swimmer model and the OnDeck Member and Person
 * entities, in both directions.
 */
package com.elrafen.mainset.integrate;

import android.content.Context;
import android.text.TextUtils;

import com.elrafen.core.R;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.model.Swimmer;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.AccountBalance;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Lazy, unsynchronized singleton that tracks which startup data has loaded. It posts
 * "system_load_done" once account balances and swim teams have loaded, but only after "main_activity_ready" has been
 * received.
 */
public class OnDeckManager {
    /**
     * Set by a "main_activity_ready" event and cleared after posting, so each ready signal
     * produces at most one done event.
     */
    private boolean isRefreshViewWhenDataLoad;
    private boolean isSelectedOptionsLoad;
    private boolean isCarrierLoaded;
    /**
     * Set on the first successful load and never reset here, so later load runs skip the loaders
     * that have already succeeded.
     */
    private boolean isAccountBalancesLoaded;
    private boolean isSwimTeamLoaded;
    /**
     * Start time in milliseconds of the last load that was allowed to run. It starts at 0, so the
     * first call always passes the throttle.
     */
    private long prevLoadMs;

    private OnDeckManager() {
    }

    private static OnDeckManager _instance;

    public static OnDeckManager getInstance() {
        if (_instance == null) {
            _instance = new OnDeckManager();
        }
        return _instance;
    }

    /**
     * Installs empty team and user objects, so that onAuthenticationGot later updates these same
     * instances instead of creating new ones.
     */
    public static void onApplicationStart(Context context) {
        CacheDataManager.setCurrentTeam(new TeamsLoginResult());
        CacheDataManager.setCurrentUser(new User());
    }

    /**
     * The returned list is discarded; success only sets the flag. An error leaves the flag false,
     * so the next load that passes the throttle retries. The callback uses getInstance(), which is
     * the same object as this.
     */
    public void loadAccountBalances() {
        ApplicationDataManager.getAccountBalances(new ApplicationDataManager.ApplicationDataManagerListener<List<AccountBalance>>() {
            @Override
            public void loadDataOnFinish(List<AccountBalance> list) {
                getInstance().isAccountBalancesLoaded = true;
                notifyLoadDone();
            }

            @Override
            public void loadDataOnError(String errorCode, String errorMessage) {
            }

            @Override
            public void loadDataOnPrepare() {
            }
        }, null);
    }

    /**
     * Same pattern as loadAccountBalances: the team list is discarded, and an error leaves the
     * flag false for a later retry.
     */
    public void loadSwimTeams() {
        UserDataManager.getAllSwimTeams(new BaseDataManager.DataManagerListener<List<Team>>() {
            @Override
            public void onResponse(List<Team> teams) {
                getInstance().isSwimTeamLoaded = true;
                notifyLoadDone();
            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void onPrepare() {
            }
        }, null);
    }

    /**
     * The throttle rejects a call that comes within 15 000 ms of the last accepted one. For
     * example, after a run at t=0, a call at t=10 000 returns at once and a call at t=16 000 runs.
     * The timestamp is recorded before the task starts, so a failed load also blocks retries for
     * 15 seconds.
     */
    public static void loadApplicationDataImpl(final Context context, IProgressWatcher progressWatcher) {
        final OnDeckManager loader = getInstance();
        long currentMs = System.currentTimeMillis();
        if (currentMs - loader.prevLoadMs < 15 * 1000) {
            return;
        }
        loader.prevLoadMs = currentMs;

        Invoker.invoke(new Task<Void, Void>() {
            @Override
            public String getDescription() {
                return context.getResources().getString(R.string.progress_message_load_data);
            }

            @Override
            public Void operate(Void... voids) throws Exception {

                // The task only starts the loaders; they finish later through their callbacks,
                // which is why operate returns null and updateUI does nothing.
                if (!loader.isAccountBalancesLoaded) {
                    loader.loadAccountBalances();
                }
                if (!loader.isSwimTeamLoaded) {
                    loader.loadSwimTeams();
                }
                return null;
            }

            @Override
            public void updateUI(Void aVoid) {
            }
        }, progressWatcher);
    }

    /**
     * If a team is already cached, such as the placeholder from onApplicationStart, the new
     * login's fields are copied into it in place so existing references see them; otherwise the
     * result itself is cached. The user is handled the same way. In every case the result is
     * appended to the user's list, so repeated logins add repeated entries.
     */
    public static void onAuthenticationGot(String username, String password, TeamsLoginResult authentication) {
        TeamsLoginResult currentLoginSession = CacheDataManager.getCurrentTeam();
        if (currentLoginSession == null) {
            CacheDataManager.setCurrentTeam(authentication);
        } else {
            currentLoginSession.setToken(authentication.getToken());
            currentLoginSession.setStatusCode(authentication.getStatusCode());
            currentLoginSession.setFirstTeam(authentication.getFirstTeam());
            currentLoginSession.setChecked(authentication.isChecked());
            currentLoginSession.setTeams(authentication.getTeams());
        }

        User currentLoggedInUser = CacheDataManager.getCurrentUser();
        if (currentLoggedInUser == null) {
            currentLoggedInUser = new User(username, password);
            CacheDataManager.setCurrentUser(currentLoggedInUser);
        } else {
            currentLoggedInUser.setUsername(username);
            currentLoggedInUser.setPassword(password);
        }

        currentLoggedInUser.getTeamsLoginResultList().add(authentication);
    }

    /**
     * Makes the given login result the cached current team.
     */
    public static void setCurrentTeam(TeamsLoginResult team) {
        CacheDataManager.setCurrentTeam(team);
    }

    public static boolean isDataReady() {
        OnDeckManager loader = getInstance();
        // isSelectedOptionsLoad and isCarrierLoaded are never set here, so they are not required.
        return loader.isAccountBalancesLoaded && loader.isSwimTeamLoaded;
    }

    /**
     * Each loader callback calls this, so the second load to finish posts the event if the ready
     * flag is set. If "main_activity_ready" arrives after both loads are done, nothing is posted
     * until notifyLoadDone is called again.
     */
    public void notifyLoadDone() {
        if (isRefreshViewWhenDataLoad && isDataReady()) {
            MessageEvent event = new MessageEvent("system_load_done");
            EventBus.getDefault().post(event);
            isRefreshViewWhenDataLoad = false;
        }
    }

    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        Object data = messageEvent.getData();
        // Data that is null or not a String is ignored.
        String event = (data == null || !(data instanceof String) ? null : (String) data);
        if ("main_activity_ready".equals(event)) {
            getInstance().isRefreshViewWhenDataLoad = true;
        }
    }

    /**
     * Returns null, not an empty list, for null or empty input. Each Swimmer's fields are written
     * into a new Member and into the detail object that member returns, which must therefore be
     * non-null. Dates that are null are left unset; the others are stored as ISO strings.
     */
    public static List<Person> toPeople(List<Swimmer> swimmers) {
        if (CollectionUtils.isEmpty(swimmers)) {
            return null;
        }
        List<Person> members = new ArrayList<>(swimmers.size());
        for (Swimmer swimmer : swimmers) {
            Member member = new Member();
            MemberDetail memberDetail = member.getMemberDetailInfo();

            member.setId(swimmer.getId());

            member.setDateOfBirth(swimmer.getDob());

            member.setFirstName(swimmer.getFirstName());
            member.setLastName(swimmer.getLastName());
            member.setFullName(swimmer.getFullName());

            member.setLocationID(swimmer.getLocationId());
            member.setRosterGroupID(swimmer.getRosterGroupId());

            // The sex code is stored as text, for example 1 becomes "1", which toSwimmer parses
            // back with Integer.valueOf.
            member.setSexCode(String.valueOf(swimmer.getSex()));
            memberDetail.setAccountId(swimmer.getAccountId());
            memberDetail.setEmail(swimmer.getEmail());
            memberDetail.setFirstName(swimmer.getFirstName());
            memberDetail.setLastName(swimmer.getLastName());
            memberDetail.setMiddleName(swimmer.getMiddleName());

            memberDetail.setMemberStatusId(swimmer.getMemberStatusId());
            memberDetail.setPhone(swimmer.getPhone());
            memberDetail.setPictureFile(swimmer.getPictureFile());
            // The team id is stored as a string, which toSwimmer parses back only when the
            // swimmer's team id is still 0.
            memberDetail.setTeamId(String.valueOf(swimmer.getTeamId()));

            Date joinDate = swimmer.getJoinedDate();
            if (joinDate != null)
                memberDetail.setJoinedDate(DateFormatUtils.Companion.dateToStringISO(joinDate));

            Date dropDate = swimmer.getDroppedDate();
            if (dropDate != null) {
                memberDetail.setDroppedDate(DateFormatUtils.Companion.dateToStringISO(dropDate));
            }

            Date lastRegGenDate = swimmer.getLastRegGenDate();
            if (lastRegGenDate != null)
                memberDetail.setLastRegGeneratedDate(DateFormatUtils.Companion.dateToStringISO(lastRegGenDate));

            Date lastRegDate = swimmer.getLastRegDate();
            if (lastRegDate != null)
                memberDetail.setLastRegisteredDate(DateFormatUtils.Companion.dateToStringISO(lastRegDate));

            members.add(member);
        }
        return members;
    }

    public static List<Swimmer> toSwimmers(List<Person> people) {
        if (CollectionUtils.isEmpty(people)) {
            return null;
        }

        // Only the first element's type is checked, and every element is then cast to Member.
        if (!(people.get(0) instanceof Member)) {
            return null;
        }

        List<Swimmer> swimmers = new ArrayList<>(people.size());
        for (Person person : people) {
            Swimmer swimmer = toSwimmer((Member) person);
            if (swimmer != null) swimmers.add(swimmer);
        }
        return swimmers;
    }

    /**
     * Copies the Member's own fields first, then fills in from MemberDetail if it exists. The
     * detail fills the location, roster group and team ids only where the Member left them at 0,
     * and the picture only if it is still empty. A non-numeric sex code throws
     * NumberFormatException out of this method, whereas a bad team id is ignored and the team id
     * stays 0.
     */
    public static Swimmer toSwimmer(Member member) {
        Swimmer swimmer = new Swimmer();
        swimmer.setId(member.getId());
        swimmer.setValidAccountEmail(member.hasValidAccountEmail());
        swimmer.setValidAccountSMS(member.hasValidAccountSMS());

        swimmer.setFirstName(member.getFirstName());

        swimmer.setLastName(member.getLastName());
        swimmer.setFullName(member.getFullName());
        swimmer.setPreferredName(member.getPreferredName());

        swimmer.setDob(member.getDateOfBirth());
        swimmer.setLocationId(member.getLocationID());
        swimmer.setRosterGroupId(member.getRosterGroupID());

        if (!TextUtils.isEmpty(member.getSexCode())) {
            swimmer.setSex(Integer.valueOf(member.getSexCode()));
        }

        swimmer.setValidSMS(member.hasValidSMS());
        swimmer.setValidEmail(member.hasValidEmail());

        // The Member's image URL takes precedence; the detail's picture file is used only if no
        // picture is set yet.
        if (TextUtils.isEmpty(swimmer.getPictureFile()) && !TextUtils.isEmpty(member.getImageUrl())) {
            swimmer.setPictureFile(member.getImageUrl());
        }


        MemberDetail memberDetail = member.getMemberDetailInfo();
        if (memberDetail == null) {
            return swimmer;
        }

        swimmer.setMiddleName(memberDetail.getMiddleName());
        // An account id of 0 is treated as absent.
        if (memberDetail.getAccountId() != 0)
            swimmer.setAccountId(memberDetail.getAccountId());
        swimmer.setEmail(memberDetail.getEmail());
        swimmer.setMemberStatusId(memberDetail.getMemberStatusId());
        swimmer.setPhone(memberDetail.getPhone());
        if (TextUtils.isEmpty(swimmer.getPictureFile()) && !TextUtils.isEmpty(memberDetail.getPictureFile())) {
            swimmer.setPictureFile(memberDetail.getPictureFile());
        }
        // For example, a member location of 0 with a detail location of 5 gives 5, while a member
        // location of 3 stays 3.
        if (memberDetail.getLocationId() != 0 && swimmer.getLocationId() == 0)
            swimmer.setLocationId(memberDetail.getLocationId());
        if (memberDetail.getRosterGroupId() != 0 && swimmer.getRosterGroupId() == 0)
            swimmer.setRosterGroupId(memberDetail.getRosterGroupId());
        if (!TextUtils.isEmpty(memberDetail.getTeamId()) && swimmer.getTeamId() == 0) {
            try {
                swimmer.setTeamId(Integer.valueOf(memberDetail.getTeamId()));
            } catch (NumberFormatException e) {
            }
        }

        // These are the ISO strings that toPeople writes. A null string leaves that date unset.
        String dateStr = memberDetail.getJoinedDate();
        if (dateStr != null) {
            swimmer.setJoinedDate(Utils.stringISOToDate(dateStr, null));
        }

        dateStr = memberDetail.getDroppedDate();
        if (dateStr != null) {
            swimmer.setDroppedDate(Utils.stringISOToDate(dateStr, null));
        }

        dateStr = memberDetail.getLastRegGeneratedDate();
        if (dateStr != null)
            swimmer.setLastRegGenDate(Utils.stringISOToDate(dateStr, null));

        dateStr = memberDetail.getLastRegisteredDate();
        if (dateStr != null)
            swimmer.setLastRegDate(Utils.stringISOToDate(dateStr, null));

        return swimmer;
    }


}
