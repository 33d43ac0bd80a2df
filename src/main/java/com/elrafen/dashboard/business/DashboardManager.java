/*
 * Serves the home dashboard as a single shared instance: it loads the full dashboard payload and
 * the upcoming-events list on background tasks through Invoker, and stores each result when its UI
 * callback runs. It then answers, for each HomeDashboardType, whether a tile is shown, whether its
 * setting can be changed, and what title it gets. These answers combine a fixed type-to-menu map
 * with team features, user roles, POS and finance state, and the last loaded DashboardData.
 * initInstance must run before getInstance is used. Listeners get onPrepare, then either
 * onResponse or onError with the error message.
 */
package com.elrafen.dashboard.business;

import android.util.ArrayMap;

import com.elrafen.core.SportsTypeUtils;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.dashboard.model.DashboardData;
import com.elrafen.dashboard.model.HomeDashboardFeedback;
import com.elrafen.dashboard.model.HomeDashboardFinance;
import com.elrafen.dashboard.model.HomeDashboardObject;
import com.elrafen.dashboard.model.HomeDashboardType;
import com.elrafen.dashboard.services.IUserDashboardService;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.request.MeetParam;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.BusinessReviewDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.managers.OnDeckConfiguration;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.views.ProvideFeedBackView;
import com.elrafen.pos.business.POSDataManager;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DashboardManager {

    public static final int VAL_MAX_RETRY_LOADING = 2;
    public static boolean visibleBottomNav = false;
    /**
     * Static cache of upcoming events shared by every instance. It is written only in the UI
     * callback of getUpcomingEvents and read by getEventById.
     */
    private static List<MEMeet> allEvents;
    /**
     * Null until initInstance runs; each later initInstance call replaces it, so the loaded
     * dashboardData is dropped but the static allEvents is kept.
     */
    protected static DashboardManager _instance;
    /**
     * Maps a dashboard type to the menu item whose team feature gates it. Types with no entry
     * count as visible in isDashboardTypeVisible, and several types share one item, for example
     * FEEDBACK and BUSINESS_PUBLISHER.
     */
    protected Map<HomeDashboardType, Constants.MENU_ITEMS> mapMenuDashboard = new ArrayMap<>();
    /**
     * Last successful result of loadAllDashboardData, or a value set through setDashboardData;
     * null before either happens.
     */
    private DashboardData dashboardData;

    /**
     * Fills mapMenuDashboard from the constructor, so an override of initSupportDashboards runs
     * before a subclass's own field initializers.
     */
    protected DashboardManager() {
        initSupportDashboards();
    }

    public static DashboardManager getInstance() {
        return _instance;
    }

    public static void initInstance() {
        _instance = new DashboardManager();
    }

    protected void initSupportDashboards() {
        mapMenuDashboard.put(HomeDashboardType.FEEDBACK, Constants.MENU_ITEMS.FEEDBACK);
        mapMenuDashboard.put(HomeDashboardType.BUSINESS_PUBLISHER, Constants.MENU_ITEMS.FEEDBACK);
        mapMenuDashboard.put(HomeDashboardType.SOCIAL, Constants.MENU_ITEMS.TEAM_FEEDS);
        mapMenuDashboard.put(HomeDashboardType.VIDEOS, Constants.MENU_ITEMS.VIDEO_PRODUCER);
        mapMenuDashboard.put(HomeDashboardType.POS, Constants.MENU_ITEMS.POS);
        mapMenuDashboard.put(HomeDashboardType.ATTENDANCE, Constants.MENU_ITEMS.CLASS_MNG);
        mapMenuDashboard.put(HomeDashboardType.CLASS_ATTENDANCE_MANAGEMENT, Constants.MENU_ITEMS.CLASS_MNG);
        mapMenuDashboard.put(HomeDashboardType.MY_DRESS_CODE, Constants.MENU_ITEMS.TEACHER_STORE);
        mapMenuDashboard.put(HomeDashboardType.MY_MEMBER_SIZES, Constants.MENU_ITEMS.COSTUME_MANAGEMENT);
    }

    /**
     * Filters and sorts the list on the background task, then caches it and hands it to the
     * listener in updateUI. Unlike loadAllDashboardData, onPrepare is called directly on the
     * calling thread and not through the Task.
     */
    public void getUpcomingEvents(final BaseDataManager.DataManagerListener<List<MEMeet>> listener, IProgressWatcher progressWatcher) {
        // The cache is static and shared by every instance, so after one non-empty load later
        // calls pass the cached list to onResponse at once without calling onPrepare. An empty result is cached
        // too but does not block a reload, because only a non-empty list counts as loaded.
        if (DashboardManager.allEvents != null && DashboardManager.allEvents.size() > 0) {
            if (listener != null) {
                listener.onResponse(DashboardManager.allEvents);
            }
            return;
        }
        if (listener != null) {
            listener.onPrepare();
        }
        Invoker.invoke(new Task<Void, List<MEMeet>>() {
            @Override
            public List<MEMeet> operate(Void... values) throws Exception {
                // Hidden events are requested only for super users and webmaster users.
                boolean includeHiddenEvents = CacheDataManager.isSuperUser() || CacheDataManager.isWebMasterUser();
                final long beginTime = System.currentTimeMillis();
                IMeetService service = ServiceFactory.get(IMeetService.class);
                MeetParam param = new MeetParam();
                param.put("includeHiddenEvents", includeHiddenEvents);
                List<MEMeet> meets = service.getMeetsUpcoming(param);
                List<MEMeet> res = new ArrayList<>();
                if (meets != null) {
                    for (MEMeet anMeet : meets) {
                        // Non-super users drop unaccepted touch pad events, so a webmaster user
                        // gets hidden events but still loses these.
                        if (!CacheDataManager.isSuperUser()) {
                            if (anMeet.isUnacceptedTouchPadEvent()) {
                                continue;
                            }
                        }
                        res.add(anMeet);
                    }
                }
                // Lists of zero or one entry are returned as they are. A null entry is compared
                // through a null start date, so compareDate decides where it lands.
                if (res.size() > 1) {
                    Collections.sort(res, (t, t1) -> SortUtil.compareDate(t == null ? null : t.getStartDateTimeValue(), t1 == null ? null : t1.getStartDateTimeValue()));
                }
                return res;
            }

            @Override
            public void updateUI(List<MEMeet> result) {
                // The cache is replaced only on success; after an error the earlier list stays in
                // place.
                allEvents = result;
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
        }, progressWatcher);

    }

    /**
     * Linear search of the cached events, where the first event with a matching id wins. Returns
     * null when nothing has been loaded yet or no event matches.
     */
    public MEMeet getEventById(int eventId) {
        if (allEvents != null) {
            for (MEMeet event : allEvents) {
                if (event.getId() == eventId)
                    return event;
            }
        }
        return null;
    }

    public void loadAllDashboardData(BaseDataManager.DataManagerListener<DashboardData> listener, IProgressWatcher waiter) {
        Invoker.invoke(new Task<Void, DashboardData>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public DashboardData operate(Void... values) throws Exception {
                // Both steps run off the UI thread, so prepareDashboardData can add the feedback
                // tile before the result reaches the listener.
                DashboardData data = fetchDashboardData();
                prepareDashboardData(data);
                return data;
            }

            @Override
            public void updateUI(DashboardData result) {
                // Replaced only on success, so after an error the previous data, or null, remains.
                dashboardData = result;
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
        }, waiter);
    }

    /**
     * Kept as a separate protected step so a subclass can supply the data some other way.
     */
    protected DashboardData fetchDashboardData() {
        IUserDashboardService service = ServiceFactory.get(IUserDashboardService.class);
        return service.loadAllDashboardData();
    }

    public DashboardData getDashboardData() {
        return dashboardData;
    }

    public void setDashboardData(DashboardData dashboardData) {
        this.dashboardData = dashboardData;
    }

    public String getOrgName() {
        return CacheDataManager.getTeamName();
    }

    public boolean isPOSAvailable() {
        return POSDataManager.isPOSAvailable();
    }

    /**
     * True only when POS is not yet available and the client module reports a full financial
     * admin, so the setup prompt is shown to whoever can act on it.
     */
    public boolean allowPOSSetupMessageDisplaying() {
        return !POSDataManager.isPOSAvailable() && POSDataManager.getClientModuleData().isFullFinancialAdmin();
    }

    /**
     * The persisted dismiss flag defaults to false. An active prompt brings the tile back even
     * after the user has dismissed it.
     */
    public boolean isAllowProvideFeedback() {
        return isDashboardTypeVisible(HomeDashboardType.FEEDBACK)
                && BusinessReviewDataManager.Companion.isProvideFeedbackEnabled()
                && (BusinessReviewDataManager.Companion.isPromptingForFeedback() || !PersistenceManager.getBoolean(ProvideFeedBackView.getTimeProvideFeedbackKey("KEY_DISMISS_PROVIDE_FEEDBACK"), false));
    }

    public boolean isDashboardTypeVisible(HomeDashboardType type) {
        Constants.MENU_ITEMS minMenu = mapMenuDashboard.get(type);
        // A mapped type is visible only when checkVisibleFeature returns a nonzero value for its
        // menu item.
        return (minMenu == null || TeamFeaturesManager.checkVisibleFeature(minMenu) != 0);
    }

    /**
     * Checks each type in turn and returns true for any type not listed. The EVENT, JOBS and
     * VIDEOS branches read getDashboardData, so data must have been loaded or set before they are
     * reached for non-NAA users (and for VIDEOS, non-coach users).
     */
    public boolean dashboardSettingChangeable(HomeDashboardType type) {
        if(type == HomeDashboardType.FINANCE){
            return CacheDataManager.isSuperUser();
        }
        if(type == HomeDashboardType.FEEDBACK){
            // The negations resolve to: a super user, with feedback enabled, and either prompting
            // or not dismissed. For example, a super user with feedback enabled who has dismissed
            // the prompt while no prompting is active gets false.
            return !(!CacheDataManager.isSuperUser() || !BusinessReviewDataManager.Companion.isProvideFeedbackEnabled()
                    || (!BusinessReviewDataManager.Companion.isPromptingForFeedback() && PersistenceManager.getBoolean(ProvideFeedBackView.getTimeProvideFeedbackKey("KEY_DISMISS_PROVIDE_FEEDBACK"), false)));
        }

        if (type == HomeDashboardType.ORG_FINANCE) {
            return FinanceDataManager.isBillingManagerEnabled();
        }

        if (type == HomeDashboardType.POS) {
            return isPOSAvailable() || allowPOSSetupMessageDisplaying();
        }
        if (type == HomeDashboardType.EVENT) {
            // NAA users can always change this setting; other users only when at least one
            // upcoming event was loaded.
            return CacheDataManager.isNAAUser() || (getDashboardData().getUpcomingEvents() != null && getDashboardData().getUpcomingEvents().getEvents().size() > 0);
        }
        if (type == HomeDashboardType.JOBS) {
            // Counts only jobs that have slots, so jobs without slots do not make the setting
            // changeable.
            return CacheDataManager.isNAAUser() || (getDashboardData().getMyJobs() != null && getDashboardData().getMyJobs().getJobHavingSlots().size() > 0);
        }
        if (type == HomeDashboardType.VIDEOS) {
            return CacheDataManager.isCoach() || (getDashboardData().getVideos() != null && getDashboardData().getVideos().getVideos().size() > 0);
        }
        return true;

    }

    /**
     * Builds a separate object whose getType reports WALLET and copies five payment fields from
     * the source. The credit card list is passed on exactly as its getter returns it.
     */
    public static HomeDashboardFinance initFinanceWallet(HomeDashboardFinance homeDashboardFinance) {
        HomeDashboardFinance wallet = new HomeDashboardFinance() {
            @Override
            public HomeDashboardType getType() {
                return HomeDashboardType.WALLET;
            }
        };
        wallet.setBalanceDue(homeDashboardFinance.getBalanceDue());
        wallet.setOverDue(homeDashboardFinance.getOverDue());
        wallet.setEpmConfig(homeDashboardFinance.getEpmConfig());
        wallet.setCreditCardInfoList(homeDashboardFinance.getCreditCardInfoList());
        wallet.setAutoSetupPaymentRequired(homeDashboardFinance.isAutoSetupPaymentRequired());
        return wallet;

    }

    public String getPOSStripeLocationId(long id) {
        return "";
    }

    /**
     * Adds a new feedback tile only when the feedback prompt is allowed; otherwise the field keeps
     * whatever the service returned.
     */
    protected void prepareDashboardData(DashboardData data) {
        if (isAllowProvideFeedback()) {
            data.dashboardFeedback = new HomeDashboardFeedback();
        }
    }

    /**
     * Feature gating through mapMenuDashboard comes first, so a type hidden by team features stays
     * hidden whatever its role rule below says.
     */
    public boolean dashboardSettingVisible(HomeDashboardType type) {
        if (!isDashboardTypeVisible(type))
            return false;
        if (type == HomeDashboardType.FINANCE)
            return FinanceDataManager.hasFinanceLayerEngine();
        // Class attendance management and membership tiles are hidden for NAA users.
        if (type == HomeDashboardType.CLASS_ATTENDANCE_MANAGEMENT
                || type == HomeDashboardType.MEMBERSHIP) {
            return !CacheDataManager.isNAAUser();
        }
        if (type == HomeDashboardType.VIDEOS) {
            return CacheDataManager.isMainSetEnabledTeam();
        }
        if (type == HomeDashboardType.SOCIAL) {
            // The social tile needs both the team feed setting and a MainSet-enabled team.
            return OnDeckConfiguration.teamHasTeamFeedEnabled() && CacheDataManager.isMainSetEnabledTeam();
        }
        if (type == HomeDashboardType.COOL_TOOLS) {
            return SportsTypeUtils.Companion.isSportSwimming();
        }
        return true;
    }

    /**
     * False when no data is loaded, when the type has no tile, or when the tile reports empty.
     */
    public boolean isTypeDataVisible(HomeDashboardType type) {
        DashboardData data = getDashboardData();
        if (data == null) {
            return false;
        }
        HomeDashboardObject homeDashboardObject = getDashboardData().getTile(type);
        return !(null == homeDashboardObject || homeDashboardObject.isEmpty());
    }

    /**
     * FINANCE has a fixed title; every other type takes its NAA or admin title depending on the
     * current user.
     */
    public String getTitleOfTile(HomeDashboardType type) {
        switch (type) {
            case FINANCE: {
                return "My Finance / Wallet";
            }
            default: {
                if (CacheDataManager.isNAAUser()) {
                    return type.getNAATitle();
                } else {
                    return type.getAdminTitle();
                }
            }
        }
    }
}
