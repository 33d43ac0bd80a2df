/*
 * Caches practice attendance records in static maps keyed by roster id, location id and day
 * string. It also keeps per-member practice summaries, account balances, default attendee lists
 * and unsaved edit models, and it fetches or changes all of these through server calls wrapped in
 * Invoker tasks. Most tasks build their request in operate and then pass the result, or the error
 * message, to a DataManagerListener from updateUI or handleErrorInUI. getPracticesByDateRange
 * rebuilds the roster, location and day maps through putPracticesIntoMap. The create, edit and
 * delete calls then patch those same lists in place, so callers holding the lists see the changes.
 * Static helpers turn attendee states and practice tallies into counts, percentages and distances,
 * and date ranges and percent legends are saved as JSON through PersistenceManager.
 */
package com.elrafen.ondeck.businesses;

import android.text.TextUtils;

import com.elrafen.core.R;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.configs.Filter;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.services.IDataViewService;
import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IPracticeService;
import com.elrafen.mainset.service.IVideoService;
import com.elrafen.mainset.service.IWorkoutService;
import com.elrafen.sestudio.services.models.AttendanceParam;
import com.elrafen.mainset.service.request.JSONStringParam;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.businesses.BaseDataManager.DataManagerListener;
import com.elrafen.ondeck.dataservices.responses.BaseArrayResponse;
import com.elrafen.ondeck.dataservices.responses.MemberAttendanceHistory;
import com.elrafen.ondeck.entities.AccountOutstandingBalance;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.DataViewMemberInfo;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.NameValue;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.PracticeAttendee;
import com.elrafen.ondeck.entities.PracticeTally;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.SwimmerPractice;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.services.IAttendanceService;
import com.elrafen.ondeck.ui.entities.HistoryPercentLegend;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the caches below are shared by all callers in the process and outlive
 * any screen that fills them; nothing here synchronizes access between the Invoker background work
 * and UI callbacks.
 */
public class AttendanceDataManager {
    /**
     * Spec id used by getSpecification twice: to request the data-table specification, and as the
     * key under which the returned specification is stored in DataViewManager's map.
     */
    public static final String TAKE_ATTENDANCE_SPECID = "attendance";
    public static final String ATTENDANCE_HISTORY_COMP_MEMBERS_SPECID = "attendance-history-member-comp";
    public static final String ATTENDANCE_HISTORY_CLASS_MEMBERS_SPECID = "attendance-history-member-classes";
    public static final String ATTENDANCE_HISTORY_PRACTICES_SPECID = "attendance-history-practices";
    public static final String ATTENDANCE_HISTORY_CLASSES_SPECID = "attendance-history-classes";
    public static final String NEW_ATTENDANCE_SPECID = "new-attendance";
    /**
     * Member attendance views read this range. It starts as a seven-day range set in the static
     * block, and the setter replaces the whole object, so a caller that kept the old instance
     * keeps seeing the old range.
     */
    private static DateRange memberSelectedAttendanceDateRange;

    static {
        // The fields assigned in this block are declared further down without initializers, so
        // these values are the ones they keep. Adding an initializer to one of those declarations
        // would run after this block and overwrite the value. historyPercentLegends is not set
        // here; getHistoryPercentLegends loads it lazily.
        memberSelectedAttendanceDateRange = new DateRange();
        memberSelectedAttendanceDateRange.setDateRange(Constants.DATE_RANGE.SEVEN_DAYS);
        rosterPractices = new HashMap<>();
        locationPractices = new HashMap<>();
        mostRecentPractices = new HashMap<>();
        swimmerPractices = new ArrayList<>();
        accountOutstandingBalanceMap = new HashMap<>();
        rosterLocationAttendanceMap = new HashMap<>();
        pendingEditAttendanceList = new HashMap<>();
    }

    /**
     * Maps a roster-group id, written with String.valueOf, to that group's practices. Practices
     * whose group id is 0 share the "0" key. putPracticesIntoMap fills the map, and the append,
     * update and delete methods patch it.
     */
    private static Map<String, List<PracticeAttendance>> rosterPractices;
    /**
     * Maps a location id, written with String.valueOf, to that location's practices. It is filled
     * and patched alongside rosterPractices, so a practice sits in one roster list and one
     * location list at the same time.
     */
    private static Map<String, List<PracticeAttendance>> locationPractices;
    /**
     * Per-member practice summaries, found by member id with a linear scan.
     * getMemberAttendanceHistory swaps in an empty list on a successful load, which drops every
     * summary cached so far.
     */
    private static List<SwimmerPractice> swimmerPractices;
    /**
     * Balances keyed by account id string. A later fetch overwrites the entry for the same
     * account, and clearData does not empty this map.
     */
    private static Map<String, AccountOutstandingBalance> accountOutstandingBalanceMap;
    /**
     * Default attendee lists keyed as "rosterId_locationId". presetRosterLocationAttendanceMap
     * fills the map and getRosterLocationAttendeeList reads it.
     */
    private static Map<String, List<PracticeAttendee>> rosterLocationAttendanceMap;
    /**
     * Unsaved attendance view models keyed by their model instance id. A second save for the same
     * id replaces the first.
     */
    private static Map<String, IAttendanceUIViewModel> pendingEditAttendanceList;
    /**
     * Maps a day string from Utils.dateToDateString to the practices on that day.
     * putPracticesIntoMap pre-seeds one key per day of the loaded range. The append and update
     * methods only add to days that are already keys.
     */
    private static Map<String, List<PracticeAttendance>> mostRecentPractices;
    /**
     * Left null until getHistoryPercentLegends or restoreHistoryPercentLegends fills it from
     * storage or from resetLegends.
     */
    private static HistoryPercentLegend.HistoryPercentLegendCollection historyPercentLegends;
    private static final String DATE_RANGE_KEY = "dateRange";
    public static final String DATE_RANGE_ATTENDANCE_INSTRUCTOR = "DateRangeAttendanceInstructor";
    public static final String DATE_RANGE_ALL_VIEW_NAME = "ALL";

    /**
     * Recreates an empty map if the field is null, so it does not return null. The caller gets the
     * live cache, so any change it makes goes straight into the cache.
     */
    public static Map<String, List<PracticeAttendance>> getPracticesByMostRecentDate() {
        if (mostRecentPractices == null) {
            mostRecentPractices = new HashMap<>();
        }

        return mostRecentPractices;
    }

    /**
     * Looks up by String.valueOf(rosterId) to match how the lists are stored. It returns null
     * rather than an empty list when no practice for that roster was loaded, and
     * isRosterWorkoutHistoryLoaded relies on that.
     */
    public static List<PracticeAttendance> getRosterPracticesByRosterId(int rosterId) {
        if (rosterPractices == null) {
            rosterPractices = new HashMap<>();
        }
        return rosterPractices.get(String.valueOf(rosterId));
    }

    /**
     * Swaps in a new empty map. Lists handed out earlier keep their contents but are no longer
     * patched by later cache updates.
     */
    public static void resetRosterPractices(){
        rosterPractices = new HashMap<>();
    }

    /**
     * True only when all three maps exist and hold at least one key. putPracticesIntoMap seeds day
     * keys even when the server returns no practices, so after an empty load mostRecentPractices
     * is non-empty while the roster and location maps stay empty, and this returns false.
     */
    public static boolean isWorkoutHistoryLoaded() {
        if (rosterPractices == null || rosterPractices.size() <= 0) {
            return false;
        }

        if (locationPractices == null || locationPractices.size() <= 0) {
            return false;
        }

        if (mostRecentPractices == null || mostRecentPractices.size() <= 0) {
            return false;
        }

        return true;
    }

    public static boolean isRosterWorkoutHistoryLoaded() {
        // Returns false at the first roster in the select options that has no cached list. A
        // roster whose list exists but is empty counts as loaded, and an empty roster option list
        // gives true.
        List<RosterGroup> rosterGroups = CacheDataManager.getSelectOptions().getRosters();
        for (RosterGroup group : rosterGroups) {
            List<PracticeAttendance> practices = getRosterPracticesByRosterId(group.getId());
            if (practices == null) {
                return false;
            }
        }

        return true;
    }

    /**
     * Same lookup rule as getRosterPracticesByRosterId, but on the location map: an unknown id
     * gives null.
     */
    public static List<PracticeAttendance> getLocationPracticesByLocationId(int locationId) {
        if (locationPractices == null) {
            locationPractices = new HashMap<>();
        }

        return locationPractices.get(String.valueOf(locationId));
    }

    /**
     * Returns false at the first location in the select options with no cached list, whether or
     * not its list is empty. If there are no location options, it returns true.
     */
    public static boolean isLocationWorkoutHistoryLoaded() {
        List<Location> locations = CacheDataManager.getSelectOptions().getLocations();
        for (Location location : locations) {
            List<PracticeAttendance> practices = getLocationPracticesByLocationId(location.getId());
            if (practices == null) {
                return false;
            }
        }

        return true;
    }

    /**
     * Uses the non-mainset state table and sorts the result by member name.
     */
    public static void getPracticeAttendances(final String practiceIds, final DataManagerListener<List<PracticeAttendee>> listener) {
        getPracticeAttendances(practiceIds, false, listener);
    }

    /**
     * Keeps name sorting on; pass needsSort false through the four-argument form to keep server
     * order.
     */
    public static void getPracticeAttendances(final String practiceIds, boolean isMainset, final DataManagerListener<List<PracticeAttendee>> listener) {
        getPracticeAttendances(practiceIds, isMainset, listener, true);
    }

    /**
     * Fetches the attendees for the given practice ids in a background Invoker task and hands them
     * to the listener unchanged apart from sorting. Errors reach onError with the throwable's
     * message, and handleErrorInUI reports them as handled by returning true. Nothing here writes
     * to the caches.
     */
    public static void getPracticeAttendances(final String practiceIds, final boolean isMainset, final DataManagerListener<List<PracticeAttendee>> listener, final boolean needsSort) {
        Invoker.invoke(new Task<Void, List<PracticeAttendee>>() {

            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.message_loading_data);
            }

            @Override
            public void onPrepare() {
                if (listener != null)
                    listener.onPrepare();
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null)
                    listener.onError(error.getMessage());
                return true;
            }

            @Override
            public List<PracticeAttendee> operate(Void... arguments) throws Exception {
                List<PracticeAttendee> attendees = ServiceFactory.get(IWorkoutService.class).getWorkoutAttendances(practiceIds, isMainset);
                // Sorting is skipped for null, empty or single-item lists. Members missing from the
                // cache are placed after the cached ones and keep their server order among
                // themselves.
                if (attendees != null && needsSort && attendees.size() > 1) {
                    Collections.sort(attendees, new Comparator<PracticeAttendee>() {
                        @Override
                        public int compare(PracticeAttendee c1, PracticeAttendee c2) {
                            Member m1 = CacheDataManager.getMemberById(c1.getMemberId());
                            Member m2 = CacheDataManager.getMemberById(c2.getMemberId());
                            // When both members are cached, their full names are compared. When
                            // neither is cached, m1 == m2 holds for the two nulls and gives 0.
                            // When only one is missing, the missing side sorts later: m1 null
                            // gives 1, m2 null gives -1. Collections.sort is stable, so equal
                            // names stay in server order.
                            return (m1 != null && m2 != null) ? m1.getFullName().compareTo(m2.getFullName()) : (m1 == m2 ? 0 : (m1 == null ? 1 : -1));
                        }
                    });
                }

                return attendees;
            }

            @Override
            public void updateUI(List<PracticeAttendee> practiceAttendees) {
                if (listener != null) {
                    listener.onResponse(practiceAttendees);
                }
            }
        }, (IProgressWatcher) null);
    }

    /**
     * Runs without a progress watcher.
     */
    public static void getSwimmerPracticesImmediately(final int memberId, final DateRange dateRange, final DataManagerListener<SwimmerPractice> listener) {
        getSwimmerPracticesImmediately(memberId, dateRange, listener, null);
    }

    /**
     * Requests one member's practice tallies for dateRange, widened from the start of its first
     * day to the end of its last day. It sorts the tallies newest first and stores the summary in
     * swimmerPractices before the listener sees it.
     */
    public static void getSwimmerPracticesImmediately(final int memberId, final DateRange dateRange, final DataManagerListener<SwimmerPractice> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, SwimmerPractice>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public SwimmerPractice operate(Void... arguments) throws Exception {
                AttendanceParam param = new AttendanceParam();
                // The Z pattern letter yields an offset such as -0500. The next line inserts a
                // colon before its last two characters, giving -05:00. That substring step assumes
                // the formatted text ends in a four-digit offset, so changing the pattern's ending
                // breaks it.
                String fromDate = DateFormatUtils.Companion.dateToStringWithoutRegion(Utils.getBeginOfDay(dateRange.getFrom()), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                fromDate = fromDate.substring(0, fromDate.length() - 2) + ":" + fromDate.substring(fromDate.length() - 2);
                param.put("fromDate", fromDate);
                String toDate = DateFormatUtils.Companion.dateToStringWithoutRegion(Utils.getEndOfDay(dateRange.getTo()), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                toDate = toDate.substring(0, toDate.length() - 2) + ":" + toDate.substring(toDate.length() - 2);
                param.put("toDate", toDate);
                SwimmerPractice swimmerPractice = ServiceFactory.get(IAttendanceService.class)
                        .getSwimmerPracticesImmediately(memberId, param);
                if (swimmerPractice != null) {
                    swimmerPractice.setPracticeDateRange(dateRange);
                    // The tally list is sorted only when it exists and has more than one entry. A
                    // null or one-item list is left as the server sent it.
                    if (swimmerPractice.getPracticeTallyList() != null && swimmerPractice.getPracticeTallyList().size() > 1) {
                        // sort desc
                        Comparator<PracticeTally> comparator = new Comparator<PracticeTally>() {
                            @Override
                            public int compare(PracticeTally p1, PracticeTally p2) {
                                // The arguments are passed in reverse order (p2 before p1), which
                                // makes the order descending: later dates come first.
                                return SortUtil.compareDate(p2.getDateValue(), p1.getDateValue());
                            }
                        };
                        Collections.sort(swimmerPractice.getPracticeTallyList(), comparator);
                        swimmerPractice.setPracticeDateRange(dateRange);
                    }
                }

                // Caching here, on the background thread, lets getSwimmerPracticesBySwimmerId and
                // the append, update and delete cache methods find this summary by member id.
                putSwimmerPracticesIntoMap(swimmerPractice, memberId);

                return swimmerPractice;
            }

            @Override
            public void updateUI(SwimmerPractice swimmerPractice) {
                // A null summary is reported as an onError("No results") call, not as
                // onResponse(null), so listeners do not need a null check in onResponse.
                if (swimmerPractice != null && listener != null) {
                    listener.onResponse(swimmerPractice);
                } else {
                    if (listener != null) {
                        listener.onError("No results");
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
     * Sets the member id and refreshes the tally before the lookup, because indexOf depends on the
     * object's equality. When a match is found, the new entry replaces the earlier entry at that
     * position. Otherwise the new entry is appended.
     */
    public static void putSwimmerPracticesIntoMap(SwimmerPractice swimmerPractice, int memberId) {
        swimmerPractice.setMemberId(memberId);
        swimmerPractice.updateSwimmerPracticeTally();
        if (swimmerPractices == null) swimmerPractices = new ArrayList<>();
        int swimmerPracticeIndex = swimmerPractices.indexOf(swimmerPractice);
        if (swimmerPracticeIndex >= 0) {
            swimmerPractices.set(swimmerPracticeIndex, swimmerPractice);
        } else {
            swimmerPractices.add(swimmerPractice);
        }
    }

    /**
     * Removes only the first summary whose member id matches. It creates the list if it is null,
     * so calling it before anything is cached does nothing and does not fail.
     */
    public static void clearSwimmerPracticeFromMap(int memberId) {
        if (swimmerPractices == null) swimmerPractices = new ArrayList<>();
        int indexOfReplacedSP = -1;
        for (int i = 0; i < swimmerPractices.size(); i++) {
            if (swimmerPractices.get(i).getMemberId() == memberId) {
                indexOfReplacedSP = i;
                break;
            }
        }

        if (indexOfReplacedSP >= 0) {
            swimmerPractices.remove(indexOfReplacedSP);
        }
    }

    /**
     * Linear scan in insertion order that skips null entries. It returns the first summary for the
     * id, or null when there is none.
     */
    public static SwimmerPractice getSwimmerPracticesBySwimmerId(int swimmerId) {
        if (swimmerPractices == null) {
            swimmerPractices = new ArrayList<>();
        }

        for (SwimmerPractice swimmerPractice : swimmerPractices) {
            if (swimmerPractice != null && swimmerPractice.getMemberId() == swimmerId) {
                return swimmerPractice;
            }
        }

        return null;
    }

    /**
     * Case-insensitive substring match on the full name over the cached members, keeping cache
     * order. An empty keyword matches every member, because indexOf("") is 0. The loop reads
     * DataViewMemberInfo entries as Member, which compiles only because DataViewMemberInfo is a
     * Member subtype.
     */
    public static List<Member> searchSwimmers(String keywords) {
        List<Member> searchResult = new ArrayList<>();
        List<DataViewMemberInfo> cachedResult = UserDataManager.getCachedMembers();

        for (Member m : cachedResult) {
            if (m.getFullName().toLowerCase().indexOf(keywords.toLowerCase()) >= 0) {
                searchResult.add(m);
            }
        }

        return searchResult;
    }

    /**
     * Returns a new list of the practices that pass ApplicationDataManager.isMatchedWithFilter, in
     * input order. The input list is not modified.
     */
    public static List<PracticeAttendance> filterPractices(CustomizedFilter filter, List<PracticeAttendance> practices) {
        List<PracticeAttendance> result = new ArrayList<>();

        for (PracticeAttendance practiceAttendance : practices) {
            if (ApplicationDataManager.isMatchedWithFilter(filter, practiceAttendance)) {
                result.add(practiceAttendance);
            }
        }

        return result;
    }

    /**
     * Loads practices for a roster, a location or both straight from the server, trims and sorts
     * them, and hands them to the listener. The static caches are not read or written here.
     */
    public static void getGroupPractices(final int rosterId, final int locationId, final DataManagerListener<List<PracticeAttendance>> listener) {
        Invoker.invoke(new Task<Void, List<PracticeAttendance>>() {
            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.message_loading_data);
            }

            @Override
            public void onPrepare() {
                if (listener != null) listener.onPrepare();
            }

            @Override
            public List<PracticeAttendance> operate(Void... arguments) throws Exception {
                IWorkoutService workoutService = ServiceFactory.get(IWorkoutService.class);
                List<PracticeAttendance> result = null;
                // Both ids positive, or both zero, goes to groupPractices. Only locationId
                // positive goes to locationPractices, and only rosterId positive goes to
                // rosterPractices. For example, roster 5 with location 0 calls rosterPractices(5).
                if ((locationId > 0 && rosterId > 0) || (locationId == 0 && rosterId == 0)) {
                    result = workoutService.groupPractices(rosterId, locationId);
                } else if (locationId > 0) {
                    result = workoutService.locationPractices(locationId);
                } else if (rosterId > 0) {
                    result = workoutService.rosterPractices(rosterId);
                } else {
                    // Reached when neither id is positive and they are not both zero, for example
                    // -1 and -1, or -1 and 0. The task reports "wrong data" and yields null.
                    handleErrorInUI(new Exception("wrong data"));
                    return null;
                }

                if (result != null) {
                    List<PracticeAttendance> clonedResult = new ArrayList<>();
                    // A single-kind request keeps only the practices that lack the other kind of
                    // id. For example, rosterPractices(5) keeps only entries whose location id is
                    // 0, and locationPractices keeps only entries whose group id is 0. The
                    // combined request keeps everything.
                    if ((locationId > 0 && rosterId > 0) || (locationId == 0 && rosterId == 0)) {
                        clonedResult.addAll(result);
                    } else if (locationId > 0) {
                        for (PracticeAttendance practiceAttendance : result) {
                            if (practiceAttendance.getGroupId() == 0) {
                                clonedResult.add(practiceAttendance);
                            }
                        }
                    } else if (rosterId > 0) {
                        for (PracticeAttendance practiceAttendance : result) {
                            if (practiceAttendance.getLocationId() == 0) {
                                clonedResult.add(practiceAttendance);
                            }
                        }
                    }

                    if (clonedResult.size() > 1) {
                        Collections.sort(clonedResult, new Comparator<PracticeAttendance>() {
                            @Override
                            public int compare(PracticeAttendance c1, PracticeAttendance c2) {
                                final int dateCompared = c2.getDate().compareTo(c1.getDate());
                                // Newest date first. Practices on the same date are ordered by
                                // descending id, computed as c2.getId() - c1.getId(); for ids 12
                                // and 9 that gives 9 - 12 = -3, so 12 comes first.
                                return dateCompared != 0 ? dateCompared : c2.getId() - c1.getId();
                            }
                        });
                    }

                    return clonedResult;
                }

                return null;
            }

            @Override
            public void updateUI(List<PracticeAttendance> practiceAttendances) {
                if (listener != null)
                    listener.onResponse(practiceAttendances);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null)
                    listener.onError(error.getMessage());
                return true;
            }
        }, (IProgressWatcher) null);

        if (listener != null)
            listener.onPrepare();
    }

    /**
     * An id of 0 marks a practice the server has not stored yet, so it is created. Any other id is
     * sent as an edit.
     */
    public static void appendPracticeAttendance(final PracticeAttendance practiceAttendance, final DataManagerListener<PracticeAttendance> listener, IProgressWatcher progressWatcher) {
        if (practiceAttendance.getId() == 0) {
            createPracticeAttendance(practiceAttendance, listener, progressWatcher);
        } else {
            editPracticeAttendance(practiceAttendance, listener, progressWatcher);
        }
    }

    /**
     * Posts the practice as JSON. On success, updateUI adds the server's copy to every cache
     * before telling the listener, so the listener already sees the updated lists.
     */
    public static void createPracticeAttendance(final PracticeAttendance practiceAttendance, final DataManagerListener<PracticeAttendance> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, PracticeAttendance>() {
            @Override
            public PracticeAttendance operate(Void... arguments) throws Exception {
                // createAttendanceJSONObject leaves out "id" here, because it only writes positive
                // ids and this path is taken when the id is 0.
                return ServiceFactory.get(IPracticeService.class).createPracticeAttendance(new JSONStringParam(createAttendanceJSONObject(practiceAttendance)));
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) listener.onPrepare();
            }

            @Override
            public void updateUI(PracticeAttendance response) {
                // The cache is updated with the server response, not with the caller's object, so
                // any server-assigned id and values are the ones cached.
                AttendanceDataManager.appendPracticeToCache(response);

                if (listener != null)
                    listener.onResponse(response);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null)
                    listener.onError(error.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Sends the edited practice as JSON and replaces the cached copies with the server's response
     * in updateUI, before the listener is called.
     */
    public static void editPracticeAttendance(final PracticeAttendance practiceAttendance, final DataManagerListener<PracticeAttendance> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, PracticeAttendance>() {
            @Override
            public PracticeAttendance operate(Void... arguments) throws Exception {
                return ServiceFactory.get(IPracticeService.class).editPracticeAttendance(new JSONStringParam(createAttendanceJSONObject(practiceAttendance)));
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) listener.onPrepare();
            }

            @Override
            public void updateUI(PracticeAttendance response) {
                // If the local request had no voice note file path, the response's voice note path
                // and URL are blanked before caching. This keeps the cached copy's voice note
                // fields matching a request that carried no voice note.
                if (TextUtils.isEmpty(practiceAttendance.getVoiceNoteLocalFilePath())) {
                    response.setVoiceNoteLocalFilePath("");
                    response.setVoiceNoteURL("");
                }

                AttendanceDataManager.updatePracticeInCache(response);

                if (listener != null)
                    listener.onResponse(response);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null)
                    listener.onError(error.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Sets the group and location ids first and only then setDefaultValues, so those defaults can
     * depend on the two ids.
     */
    public static PracticeAttendance createDefaultPractice(int groupId, int locationId) {
        PracticeAttendance practiceAttendance = new PracticeAttendance();
        practiceAttendance.setGroupId(groupId);
        practiceAttendance.setLocationId(locationId);
        practiceAttendance.setDefaultValues();
        return practiceAttendance;
    }

    /**
     * Searches the roster lists first, then the location lists, and returns the first practice
     * with the id, or null. It does not read mostRecentPractices or swimmerPractices. The maps are
     * used without a null check; no method here sets them to null.
     */
    public static PracticeAttendance getPracticeById(int practiceId) {
        for (Map.Entry<String, List<PracticeAttendance>> entry : rosterPractices.entrySet()) {
            for (PracticeAttendance p : entry.getValue()) {
                if (p.getId() == practiceId) {
                    return p;
                }
            }
        }

        for (Map.Entry<String, List<PracticeAttendance>> entry : locationPractices.entrySet()) {
            for (PracticeAttendance p : entry.getValue()) {
                if (p.getId() == practiceId) {
                    return p;
                }
            }
        }

        return null;
    }

    /**
     * Adds a practice, or replaces an equal one, in the day bucket, the matching member summaries,
     * its location list and its roster list, then returns the roster list it ended up in. The
     * location and roster lists are re-sorted newest first, and a missing key gets a new
     * one-element list.
     */
    public static List<PracticeAttendance> appendPracticeToCache(PracticeAttendance practiceAttendance) {
        // The percentage is recomputed before storing, so every cached view shows a value that
        // matches the current attendee list.
        practiceAttendance.calculateAttendancePercentage();
        initCachedData();
        int recentPracticeIndex;
        String practiceDateStr = Utils.dateToDateString(practiceAttendance.getDate());
        // Only days already seeded by putPracticesIntoMap receive the practice. A practice dated
        // outside the loaded window is not added to the day map, and a day bucket is not re-sorted
        // after adding.
        if (mostRecentPractices.containsKey(practiceDateStr)) {
            recentPracticeIndex = mostRecentPractices.get(practiceDateStr).indexOf(practiceAttendance);
            if (recentPracticeIndex >= 0) {
                mostRecentPractices.get(practiceDateStr).set(recentPracticeIndex, practiceAttendance);
            } else {
                mostRecentPractices.get(practiceDateStr).add(practiceAttendance);
            }
        }

        // Only summaries of members who appear in the practice's attendance receive it. Other
        // members' summaries are left as they are.
        for (SwimmerPractice swimmerPractice : swimmerPractices) {
            if (practiceAttendance.hasMemberAttendance(swimmerPractice.getMemberId())) {
                swimmerPractice.appendPractice(practiceAttendance);
            }
        }

        if (locationPractices.containsKey(String.valueOf(practiceAttendance.getLocationId()))) {
            int locationPracticeIndex;
            List<PracticeAttendance> locationPracticeList = locationPractices.get(String.valueOf(practiceAttendance.getLocationId()));
            // indexOf relies on PracticeAttendance.equals. A match is replaced in place, so
            // appending the same practice twice does not leave two copies.
            locationPracticeIndex = locationPracticeList.indexOf(practiceAttendance);
            if (locationPracticeIndex >= 0) {
                locationPracticeList.set(locationPracticeIndex, practiceAttendance);
            } else {
                locationPracticeList.add(practiceAttendance);
            }

            // Re-sorts newest date first. Collections.sort is stable, so practices with equal
            // dates keep their earlier relative order.
            Collections.sort(locationPracticeList, new Comparator<PracticeAttendance>() {
                @Override
                public int compare(PracticeAttendance p1, PracticeAttendance p2) {
                    return p2.getDate().compareTo(p1.getDate());
                }
            });
        } else {
            List<PracticeAttendance> list = new ArrayList<>();
            list.add(practiceAttendance);
            locationPractices.put(String.valueOf(practiceAttendance.getLocationId()), list);
        }

        if (rosterPractices.containsKey(String.valueOf(practiceAttendance.getGroupId()))) {
            int rosterPracticeIndex;
            List<PracticeAttendance> rosterPracticeList = rosterPractices.get(String.valueOf(practiceAttendance.getGroupId()));
            rosterPracticeIndex = rosterPracticeList.indexOf(practiceAttendance);
            if (rosterPracticeIndex >= 0) {
                rosterPracticeList.set(rosterPracticeIndex, practiceAttendance);
            } else {
                rosterPracticeList.add(practiceAttendance);
            }

            Collections.sort(rosterPracticeList, new Comparator<PracticeAttendance>() {
                @Override
                public int compare(PracticeAttendance p1, PracticeAttendance p2) {
                    return p2.getDate().compareTo(p1.getDate());
                }
            });

            // Returns the live cached list, so changes the caller makes to it change the cache.
            return rosterPracticeList;
        } else {
            List<PracticeAttendance> list = new ArrayList<>();
            list.add(practiceAttendance);
            rosterPractices.put(String.valueOf(practiceAttendance.getGroupId()), list);
            return list;
        }
    }

    /**
     * Follows the same steps and rules as appendPracticeToCache, except that matching member
     * summaries get updatePractice instead of appendPractice. A practice missing from a list is
     * still added rather than skipped.
     */
    public static List<PracticeAttendance> updatePracticeInCache(PracticeAttendance practiceAttendance) {
        practiceAttendance.calculateAttendancePercentage();
        initCachedData();
        int recentPracticeIndex;
        String practiceDateStr = Utils.dateToDateString(practiceAttendance.getDate());
        if (mostRecentPractices.containsKey(practiceDateStr)) {
            recentPracticeIndex = mostRecentPractices.get(practiceDateStr).indexOf(practiceAttendance);
            if (recentPracticeIndex >= 0) {
                mostRecentPractices.get(practiceDateStr).set(recentPracticeIndex, practiceAttendance);
            } else {
                mostRecentPractices.get(practiceDateStr).add(practiceAttendance);
            }
        }

        for (SwimmerPractice swimmerPractice : swimmerPractices) {
            if (practiceAttendance.hasMemberAttendance(swimmerPractice.getMemberId())) {
                swimmerPractice.updatePractice(practiceAttendance);
            }
        }

        if (locationPractices.containsKey(String.valueOf(practiceAttendance.getLocationId()))) {
            int locationPracticeIndex;
            List<PracticeAttendance> locationPracticeList = locationPractices.get(String.valueOf(practiceAttendance.getLocationId()));
            locationPracticeIndex = locationPracticeList.indexOf(practiceAttendance);
            if (locationPracticeIndex >= 0) {
                locationPracticeList.set(locationPracticeIndex, practiceAttendance);
            } else {
                locationPracticeList.add(practiceAttendance);
            }

            Collections.sort(locationPracticeList, new Comparator<PracticeAttendance>() {
                @Override
                public int compare(PracticeAttendance p1, PracticeAttendance p2) {
                    return p2.getDate().compareTo(p1.getDate());
                }
            });
        } else {
            List<PracticeAttendance> list = new ArrayList<>();
            list.add(practiceAttendance);
            locationPractices.put(String.valueOf(practiceAttendance.getLocationId()), list);
        }

        if (rosterPractices.containsKey(String.valueOf(practiceAttendance.getGroupId()))) {
            int rosterPracticeIndex;
            List<PracticeAttendance> rosterPracticeList = rosterPractices.get(String.valueOf(practiceAttendance.getGroupId()));
            rosterPracticeIndex = rosterPracticeList.indexOf(practiceAttendance);
            if (rosterPracticeIndex >= 0) {
                rosterPracticeList.set(rosterPracticeIndex, practiceAttendance);
            } else {
                rosterPracticeList.add(practiceAttendance);
            }

            Collections.sort(rosterPracticeList, new Comparator<PracticeAttendance>() {
                @Override
                public int compare(PracticeAttendance p1, PracticeAttendance p2) {
                    return p2.getDate().compareTo(p1.getDate());
                }
            });

            return rosterPracticeList;
        } else {
            List<PracticeAttendance> list = new ArrayList<>();
            list.add(practiceAttendance);
            rosterPractices.put(String.valueOf(practiceAttendance.getGroupId()), list);
            return list;
        }
    }

    /**
     * Deletes the practice on the server first. Only after that succeeds, in updateUI, does it
     * remove the practice from the day bucket, every member summary and its roster and location
     * lists, and then report true. A server error leaves the caches untouched.
     */
    public static void deletePractice(final PracticeAttendance practiceAttendance, final DataManagerListener<Boolean> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, Void>() {
            @Override
            public Void operate(Void... arguments) throws Exception {
                ServiceFactory.get(IPracticeService.class).deletePracticeAttendance(practiceAttendance.getId());
                return null;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null)
                    listener.onPrepare();
            }

            @Override
            public void updateUI(Void response) {
                String practiceDateStr = Utils.dateToDateString(practiceAttendance.getDate());
                if (mostRecentPractices != null && mostRecentPractices.containsKey(practiceDateStr)) {
                    // Removal matches by equals, and List.remove(Object) drops only the first
                    // equal element.
                    if (mostRecentPractices.get(practiceDateStr).contains(practiceAttendance)) {
                        mostRecentPractices.get(practiceDateStr).remove(practiceAttendance);
                    }
                }

                if (swimmerPractices != null) {
                    for (SwimmerPractice swimmerPractice : swimmerPractices) {
                        // Every summary is asked to delete the practice, not only those of members
                        // listed in it. Summaries that do not hold it are expected to ignore the
                        // call.
                        swimmerPractice.deletePractice(practiceAttendance);
                    }
                }

                if (rosterPractices != null) {
                    if (rosterPractices.containsKey(String.valueOf(practiceAttendance.getGroupId()))) {
                        rosterPractices.get(String.valueOf(practiceAttendance.getGroupId())).remove(practiceAttendance);
                    }
                }

                if (locationPractices != null) {
                    if (locationPractices.containsKey(String.valueOf(practiceAttendance.getLocationId()))) {
                        locationPractices.get(String.valueOf(practiceAttendance.getLocationId())).remove(practiceAttendance);
                    }
                }

                if (listener != null) {
                    listener.onResponse(true);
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
     * A null range returns the very list passed in, not a copy, so a caller that mutates the
     * result also mutates its input in that case. Otherwise a new list is built in input order.
     */
    public static List<PracticeAttendance> filterPracticeByDateRange(List<PracticeAttendance> practices, DateRange dateRange) {
        if (dateRange == null) {
            return practices;
        }

        List<PracticeAttendance> result = new ArrayList<>();
        for (int i = 0; i < practices.size(); i++) {
            if (dateRange.isMatched(practices.get(i))) {
                result.add(practices.get(i));
            }
        }

        return result;
    }

    /**
     * Drops practices tied to a roster group that is no longer in the select options. Practices
     * with group id 0 or below are always kept. For example, group 7 missing from the options is
     * dropped, and group 0 stays.
     */
    public static List<PracticeAttendance> filterSuitablePractice(List<PracticeAttendance> practices) {
        List<PracticeAttendance> result = new ArrayList<>();

        for (int i = 0; i < practices.size(); i++) {
            PracticeAttendance practice = practices.get(i);
            RosterGroup roster = CacheDataManager.getSelectOptions().getRosterGroupById(practice.getGroupId());
            if (practice.getGroupId() > 0 && roster == null) {
                continue;
            }
            result.add(practice);
        }

        return result;
    }

    /**
     * Applies four checks in this order, each able to drop the practice: the roster still exists,
     * the date range, the customized filter, and a keyword in the practice name. A null range,
     * null filter or empty keyword disables that check.
     */
    public static List<PracticeAttendance> filterSuitablePractice(List<PracticeAttendance> practices, CustomizedFilter customizedFilter, DateRange dateRange, String keywords) {
        List<PracticeAttendance> result = new ArrayList<>();

        for (int i = 0; i < practices.size(); i++) {
            PracticeAttendance practice = practices.get(i);
            RosterGroup roster = CacheDataManager.getSelectOptions().getRosterGroupById(practice.getGroupId());
            if (practice.getGroupId() > 0 && roster == null) {
                continue;
            }
            // date range filter
            if (dateRange != null && !dateRange.isMatched(practice)) {
                continue;
            }

            // filter criteria
            if (customizedFilter != null && !ApplicationDataManager.isMatchedWithAllFilterOptions(customizedFilter, practice)) {
                continue;
            }

            // keywords
            if (!TextUtils.isEmpty(keywords) && !practice.getPracticeName().toLowerCase().contains(keywords.toLowerCase())) {
                continue;
            }

            result.add(practice);
        }

        return result;
    }

    /**
     * Loads history with no roster, location, type or status filters, all flags off and no
     * progress watcher.
     */
    public static void getMemberAttendanceHistory(final DateRange dateRange, final DataManagerListener<IRequestStatusProvider> listener) {
        getMemberAttendanceHistory(dateRange, new ArrayList<Integer>(), new ArrayList<Integer>(), new ArrayList<Integer>(), new ArrayList<Integer>(), false, false, false, listener, null);

    }

    /**
     * Uses empty roster, location and type filter lists and keeps the given statuses and flags.
     */
    public static void getMemberAttendanceHistory(final DateRange dateRange, final List<Integer> memberStatuses, boolean includeDeleted, boolean practiceOnly, boolean classOnly,
                                                  final DataManagerListener<IRequestStatusProvider> listener, IProgressWatcher progressWatcher) {
        getMemberAttendanceHistory(dateRange, new ArrayList<Integer>(), new ArrayList<Integer>(), new ArrayList<Integer>(), memberStatuses, includeDeleted, practiceOnly, classOnly,
                listener, progressWatcher);
    }

    /**
     * Requests per-member attendance history with the given filters and passes the raw response to
     * the listener. On success it also empties swimmerPractices.
     */
    public static void getMemberAttendanceHistory(final DateRange dateRange, final List<Integer> groupIds, final List<Integer> locationIds,
                                                  final List<Integer> practiceTypes, final List<Integer> memberStatuses,
                                                  final boolean includeDeleted, final boolean practiceOnly, boolean classOnly,
                                                  final DataManagerListener<IRequestStatusProvider> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, BaseArrayResponse<MemberAttendanceHistory>>() {
            @Override
            public void onPrepare() {
                if (listener != null)
                    listener.onPrepare();
            }

            @Override
            public BaseArrayResponse<MemberAttendanceHistory> operate(Void... arguments) throws Exception {
                AttendanceParam param = new AttendanceParam();
                // Unlike getSwimmerPracticesImmediately and getPracticesByDateRange, these bounds
                // are not widened to whole days. The exact times of the range are sent, and either
                // bound can be left out when it is null.
                if (dateRange != null && dateRange.getFrom() != null) {
                    String fromDate = DateFormatUtils.Companion.dateToStringWithoutRegion(dateRange.getFrom(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                    fromDate = fromDate.substring(0, fromDate.length() - 2) + ":" + fromDate.substring(fromDate.length() - 2);
                    System.out.println("from = " + fromDate);
                    param.put("fromDate", fromDate);
                }
                if (dateRange != null && dateRange.getTo() != null) {
                    String toDate = DateFormatUtils.Companion.dateToStringWithoutRegion(dateRange.getTo(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                    toDate = toDate.substring(0, toDate.length() - 2) + ":" + toDate.substring(toDate.length() - 2);
                    System.out.println("to = " + toDate);
                    param.put("toDate", toDate);
                }
                // The three id arrays are sent even when empty. memberStatus is added only when
                // the list has entries, and each flag is added only when it is true, so false
                // flags are absent from the request.
                param.put("locationIds", locationIds.toArray(new Integer[0]));
                param.put("rosterGroupIds", groupIds.toArray(new Integer[0]));
                param.put("practiceTypeIds", practiceTypes.toArray(new Integer[0]));
                if (memberStatuses != null && memberStatuses.size() > 0) {
                    param.put("memberStatus", memberStatuses.toArray(new Integer[0]));
                }
                if (includeDeleted) {
                    param.put("includeDeleted", true);
                }
                if (practiceOnly) {
                    param.put("practiceOnly", true);
                }
                if (classOnly) {
                    param.put("classOnly", true);
                }
                return ServiceFactory.get(IAttendanceService.class).getMemberAttendanceHistory(param);
            }

            @Override
            public void updateUI(BaseArrayResponse<MemberAttendanceHistory> practiceAttendances) {
                if (practiceAttendances != null && listener != null) {
                    // The summaries are dropped before the listener runs, and only when a listener
                    // exists. Per-member data fetched earlier must then be fetched again through
                    // getSwimmerPracticesImmediately.
                    AttendanceDataManager.swimmerPractices = new ArrayList<>();

                    listener.onResponse(practiceAttendances);
                } else {
                    if (listener != null) {
                        listener.onError(UIHelper.getResourceString(R.string.no_results));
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
     * Loads practices with no roster, location or type filters.
     */
    public static void getPracticesByDateRange(final DateRange dateRange, final DataManagerListener<IRequestStatusProvider> listener) {
        getPracticesByDateRange(dateRange, new ArrayList<Integer>(), new ArrayList<Integer>(),
                new ArrayList<Integer>(), listener);
    }

    /**
     * Passes no progress watcher.
     */
    public static void getPracticesByDateRange(final DateRange dateRange, final List<Integer> groupIds, final List<Integer> locationIds,
                                               final List<Integer> practiceTypes, final DataManagerListener<IRequestStatusProvider> listener) {
        getPracticesByDateRange(dateRange, groupIds, locationIds, practiceTypes, listener, null);
    }

    /**
     * Fetches the practices in the range, sorts them newest first and rebuilds the roster,
     * location and day caches from them before the listener is called. dateRange must be non-null
     * with both bounds set, because both are read without a check.
     */
    public static void getPracticesByDateRange(final DateRange dateRange, final List<Integer> groupIds, final List<Integer> locationIds,
                                               final List<Integer> practiceTypes, final DataManagerListener<IRequestStatusProvider> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, BaseArrayResponse<PracticeAttendance>>() {
            @Override
            public void onPrepare() {
                if (listener != null)
                    listener.onPrepare();
            }

            @Override
            public BaseArrayResponse<PracticeAttendance> operate(Void... arguments) throws Exception {
                AttendanceParam param = new AttendanceParam();
                // Widens the range from the start of the first day to the end of the last day, so
                // practices on the boundary days are included.
                Date fromDate = Utils.getStartOfDate(dateRange.getFrom());
                Date toDate = Utils.getEndOfDay(dateRange.getTo());
                String fromDateStr = DateFormatUtils.Companion.dateToStringWithoutRegion(fromDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                fromDateStr = fromDateStr.substring(0, fromDateStr.length() - 2) + ":" + fromDateStr.substring(fromDateStr.length() - 2);
                param.put("fromDate", fromDateStr);
                // toDate is sent only when the range's end is not after the current time. A range
                // ending tomorrow, for example, is sent with fromDate alone.
                if (dateRange.getTo().compareTo(Calendar.getInstance().getTime()) <= 0) {
                    String toDateStr = DateFormatUtils.Companion.dateToStringWithoutRegion(toDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                    toDateStr = toDateStr.substring(0, toDateStr.length() - 2) + ":" + toDateStr.substring(toDateStr.length() - 2);
                    param.put("toDate", toDateStr);
                }

                param.put("locationIds", locationIds.toArray(new Integer[0]));
                param.put("rosterGroupIds", groupIds.toArray(new Integer[0]));
                param.put("practiceTypeIds", practiceTypes.toArray(new Integer[0]));

                BaseArrayResponse<PracticeAttendance> result = ServiceFactory.get(IAttendanceService.class).getPracticesByDateRange(param);
                if (result != null && result.size() > 1) {
                    Collections.sort(result, new Comparator<PracticeAttendance>() {
                        @Override
                        public int compare(PracticeAttendance c1, PracticeAttendance c2) {
                            return c2.getDate().compareTo(c1.getDate());
                        }
                    });
                }
                // The cache is rebuilt on the background thread inside operate, so it already
                // holds this result when updateUI hands the same list to the listener.
                putPracticesIntoMap(dateRange, result);
                return result;
            }

            @Override
            public void updateUI(BaseArrayResponse<PracticeAttendance> practiceAttendances) {
                if (practiceAttendances != null && listener != null) {
                    listener.onResponse(practiceAttendances);
                } else {
                    if (listener != null) {
                        listener.onError("no results");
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
     * Replaces the roster, location and day maps with fresh ones built from this list. Lists
     * handed out earlier are cut loose from the cache. swimmerPractices is left as it is.
     */
    public static void putPracticesIntoMap(DateRange dateRange, List<PracticeAttendance> practiceAttendances) {
        rosterPractices = new HashMap<>();
        locationPractices = new HashMap<>();
        mostRecentPractices = new HashMap<>();

        // Seeds getNumberOfDays() + 1 day keys, counting back one day at a time. For example, with
        // a day count of 7, i runs from 0 to 7 and gives eight keys, from the anchor day back to
        // seven days before it.
        for (int i = 0; i <= dateRange.getNumberOfDays(); i++) {
            Calendar date = Calendar.getInstance();
            // A CUSTOM range is anchored at its end date. Any other range is anchored at today,
            // whatever its stored bounds are.
            if (dateRange.getDateRange() == Constants.DATE_RANGE.CUSTOM) {
                date.setTime(dateRange.getTo());
            }

            date.add(Calendar.DAY_OF_YEAR, i * -1);

            String dateStr = Utils.dateToDateString(date.getTime());
            if (!mostRecentPractices.containsKey(dateStr)) {
                mostRecentPractices.put(dateStr, new ArrayList<PracticeAttendance>());
            }
        }

        // Each practice goes, in input order, into its roster list and its location list, and
        // those lists are created on first use. The lists are therefore newest first only when the
        // caller sorted the input, as getPracticesByDateRange does.
        for (int i = 0; i < practiceAttendances.size(); i++) {
            PracticeAttendance practiceAttendance = practiceAttendances.get(i);
            int locationId = practiceAttendance.getLocationId();
            int groupId = practiceAttendance.getGroupId();

            if (!rosterPractices.containsKey(String.valueOf(groupId))) {
                rosterPractices.put(String.valueOf(groupId), new ArrayList<PracticeAttendance>());
            }

            rosterPractices.get(String.valueOf(groupId)).add(practiceAttendance);

            if (!locationPractices.containsKey(String.valueOf(locationId))) {
                locationPractices.put(String.valueOf(locationId), new ArrayList<PracticeAttendance>());
            }

            locationPractices.get(String.valueOf(locationId)).add(practiceAttendance);

            String practiceDateStr = Utils.dateToDateString(practiceAttendance.getDate());
            // A practice whose day was not seeded still lands in its roster and location lists but
            // is left out of the day map.
            if (mostRecentPractices.containsKey(practiceDateStr)) {
                mostRecentPractices.get(practiceDateStr).add(practiceAttendance);
            }
        }
    }

    /**
     * Replaces a cached practice by id in the matching member summaries and in its roster and
     * location lists. Unlike updatePracticeInCache, it does not add a practice that is not there,
     * does not re-sort, and does not touch the day map.
     */
    public static void updatePracticeInMap(PracticeAttendance practiceAttendance) {
        initCachedData();
        if (swimmerPractices != null) {
            for (SwimmerPractice swimmerPractice : swimmerPractices) {
                if (practiceAttendance.hasMemberAttendance(swimmerPractice.getMemberId())) {
                    swimmerPractice.updatePractice(practiceAttendance);
                }
            }
        }

        int locationId = practiceAttendance.getLocationId();
        int groupId = practiceAttendance.getGroupId();

        if (rosterPractices != null) {
            if (rosterPractices.containsKey(String.valueOf(groupId))) {
                List<PracticeAttendance> practiceAttendances = rosterPractices.get(String.valueOf(groupId));
                for (int i = 0; i < practiceAttendances.size(); i++) {
                    // The match is by id rather than equals, and only the first entry with that id
                    // is replaced.
                    if (practiceAttendances.get(i).getId() == practiceAttendance.getId()) {
                        practiceAttendances.set(i, practiceAttendance);
                        break;
                    }
                }
            }
        }

        if (locationPractices != null) {
            if (locationPractices.containsKey(String.valueOf(locationId))) {
                List<PracticeAttendance> practiceAttendances = locationPractices.get(String.valueOf(locationId));
                for (int i = 0; i < practiceAttendances.size(); i++) {
                    if (practiceAttendances.get(i).getId() == practiceAttendance.getId()) {
                        practiceAttendances.set(i, practiceAttendance);
                        break;
                    }
                }
            }
        }
    }

    public static DateRange getMemberSelectedAttendanceDateRange() {
        return memberSelectedAttendanceDateRange;
    }

    public static void setMemberSelectedAttendanceDateRange(DateRange memberSelectedAttendanceDateRange) {
        AttendanceDataManager.memberSelectedAttendanceDateRange = memberSelectedAttendanceDateRange;
    }

    /**
     * Resets the practice caches, member summaries and pending edits. Account balances, default
     * attendee lists, percent legends and the member date range are kept.
     */
    public static void clearData() {
        swimmerPractices = new ArrayList<>();
        rosterPractices = new HashMap<>();
        locationPractices = new HashMap<>();
        mostRecentPractices = new HashMap<>();

        pendingEditAttendanceList = new HashMap<>();
    }

    public static int calculatePracticeAttendanceDisplayCount(List<PracticeAttendee> attendanceList) {
        return calculatePracticeAttendanceDisplayCount(attendanceList, false);
    }

    /**
     * Adds up getAttCount of the state that each attendee's state value maps to in the chosen
     * state table. An empty list gives 0.
     */
    public static int calculatePracticeAttendanceDisplayCount(List<PracticeAttendee> attendanceList, boolean isMainSetPractice) {
        int count = 0;
        for (PracticeAttendee attendance : attendanceList) {
            IAttendanceState attendanceState = CacheDataManager.getAttendanceState(attendance.getState(),
                    isMainSetPractice);
            count += attendanceState.getAttCount();
        }
        return count;
    }

    /**
     * Sums the percent of every attendee, visitors included, but divides only by the counts of
     * non-visitors. Example: two members whose states have percent 1 and count 1 give round(2 ×
     * 100 / 2) = 100.
     */
    public static float calculateSwimmerAttendancePercentage(List<PracticeAttendee> attendees, boolean isMainSetPractice) {
        float percentage = 0;
        int count = 0;
        for (PracticeAttendee attendee : attendees) {
            IAttendanceState state = CacheDataManager.getAttendanceState(attendee.getState(), isMainSetPractice);
            percentage += state.getAttPercent();
            if (!attendee.isVisitor()) {
                count += state.getAttCount();
            }
        }
        // If the divisor is 0, for an empty list or a list of visitors only, 1 is returned instead
        // of dividing.
        return count == 0 ? 1 : Math.round(percentage * 100 / count);
    }

    /**
     * Averages the state percent over all attendees and scales to a whole number. Example:
     * percents 1, 0.5 and 0 give round(1.5 × 100 / 3) = 50. An empty list gives 1.
     */
    public static float calculatePracticeAttendancePercentage(List<PracticeAttendee> attendances, boolean isMainSetPractice) {
        int attendanceCount = attendances.size();
        float percent = 0;
        for (PracticeAttendee a : attendances) {
            IAttendanceState ia = CacheDataManager.getAttendanceState(a.getState(), isMainSetPractice);
            percent += ia.getAttPercent();
        }

        return attendanceCount == 0 ? 1 : Math.round(percent * 100 / attendanceCount);
    }

    /**
     * Counts present tallies with fractional weight taken from the member's attendance text.
     * Example: present tallies marked "1", "3/4" and "1/2" give 1 + 0.75 + 0.5 = 2.25. Absent
     * tallies add nothing.
     */
    public static float calculateAttendanceDisplayCount(List<PracticeTally> practices, boolean includeVisitor) {
        float count = 0;
        for (PracticeTally practice : practices) {
            // The condition reduces to includeVisitor or not a visitor, so visitors are counted
            // only when includeVisitor is true.
            if (includeVisitor || (!includeVisitor && !practice.isVisitor())) {
                if (practice.isPresent()) {
                    // Any attendance text other than the three fractions, including a full mark,
                    // adds 1.
                    if (practice.getMemberTallyInfo().getAttendance().equals("3/4")) {
                        count += 0.75;
                    } else if (practice.getMemberTallyInfo().getAttendance().equals("1/2")) {
                        count += 0.5;
                    } else if (practice.getMemberTallyInfo().getAttendance().equals("1/4")) {
                        count += 0.25;
                    } else {
                        count++;
                    }
                }
            }
        }

        return count;
    }

    /**
     * Includes visitors.
     */
    public static float calculateAttendancePercentage(List<PracticeTally> practices) {
        return calculateAttendancePercentage(practices, true);
    }

    public static float calculateAttendancePercentage(List<PracticeTally> practices, boolean includeVisitor) {
        float percent = 0;
        int count = 0;
        for (PracticeTally practice : practices) {
            // When visitors are excluded, they are skipped entirely. Otherwise they count like
            // members, in the sum and the divisor.
            if (!includeVisitor && practice.isVisitor()) {
                continue;
            }
            // Excused practices are left out of both the sum and the divisor. For example, 1.0 +
            // 1.0, with one excused, gives round(1 / 1 × 100) = 100.
            if (!practice.isAttendanceExcused()) {
                percent += practice.getPracticePercentages();
                count++;
            }
        }
        // When every tally was skipped or excused, count stays 0 and 1 is returned rather than
        // dividing by zero.
        return count == 0 ? 1 : Math.round((percent / count) * 100);
    }

    /**
     * Walks the tallies from last to first and adds the distance only of those whose state, looked
     * up by name, counts as attendance. Entries whose distance type is "y", in any case, are added
     * as they are. All others pass through Utils.convertMeterToYard first.
     */
    public static float calculateAttendanceDistanceWithoutOut(List<PracticeTally> practices) {
        int total = practices.size();
        float distance = 0;
        while (total > 0) {
            PracticeTally practice = practices.get(total - 1);
            IAttendanceState attendanceState = CacheDataManager.getAttendanceStateByName(practice.getSwimmerAttendance().getAttendance(), practice.isMainSetPractice());
            if (attendanceState.isAttendance()) {
                distance += practice.getDistanceType().equalsIgnoreCase("y") ? practice.getPracticeDistance() : Utils.convertMeterToYard(practice.getPracticeDistance());
            }
            total--;
        }
        return distance;
    }

    /**
     * Same unit rule as calculateAttendanceDistanceWithoutOut, but it adds every tally's distance
     * whatever its attendance state.
     */
    public static float calculateAttendanceDistance(List<PracticeTally> practices) {
        int total = practices.size();
        float distance = 0;
        while (total > 0) {
            distance += practices.get(total - 1).getDistanceType().equalsIgnoreCase("y") ? practices.get(total - 1).getPracticeDistance() : Utils.convertMeterToYard(practices.get(total - 1).getPracticeDistance());
            total--;
        }
        return distance;
    }

    /**
     * The reverse conversion: entries typed "y" pass through Utils.convertYardToMeter, and all
     * others are added as they are.
     */
    public static float calculateAttendanceDistanceInMeters(List<PracticeTally> practices) {
        int total = practices.size();
        float distance = 0;
        while (total > 0) {
            distance += practices.get(total - 1).getDistanceType().equalsIgnoreCase("y") ? Utils.convertYardToMeter(practices.get(total - 1).getPracticeDistance())
                    : practices.get(total - 1).getPracticeDistance();
            total--;
        }
        return distance;
    }

    public static int getAttendancePracticeCount(List<PracticeTally> practices) {
        return practices.size();
    }

    /**
     * Recreates any cache container that is null. The append and update methods call it before
     * indexing into the maps.
     */
    private static void initCachedData() {
        if (rosterPractices == null) {
            rosterPractices = new HashMap<>();
        }

        if (locationPractices == null) {
            locationPractices = new HashMap<>();
        }

        if (mostRecentPractices == null) {
            mostRecentPractices = new HashMap<>();
        }

        if (swimmerPractices == null) {
            swimmerPractices = new ArrayList<>();
        }

        if (mostRecentPractices == null) {
            mostRecentPractices = new HashMap<>();
        }
    }

    /**
     * The key joins the team name, the current account id, the view name and "dateRange" with "-",
     * "$" and "@", so each team, account and view keeps its own saved range. The value is the
     * range as Gson JSON.
     */
    public static void persistDateRange(String viewName, DateRange dateRange) {
        String persistenceKey = String.format("%s-%d$%s@%s", CacheDataManager.getTeamName(), CacheDataManager.getCurrentUser().getAccount().getId(),
                viewName,
                DATE_RANGE_KEY);
        PersistenceManager.putString(persistenceKey, CommonHelper.getGson().toJson(dateRange));
    }

    /**
     * Builds the same key as persistDateRange, with viewId in the view position, and parses the
     * stored JSON. Gson returns null for null input, so a view with nothing saved is expected to
     * give null.
     */
    public static DateRange restoreDateRange(String viewId) {
        String persistenceKey = String.format("%s-%d$%s@%s", CacheDataManager.getTeamName(), CacheDataManager.getCurrentUser().getAccount().getId(), viewId, DATE_RANGE_KEY);

        String json = PersistenceManager.getString(persistenceKey);
        return CommonHelper.getGson().fromJson(json, DateRange.class);
    }

    /**
     * Builds the request body for both create and edit. Ids and the workout id are written only
     * when positive, so a new practice is sent without "id".
     */
    private static JSONObject createAttendanceJSONObject(PracticeAttendance practiceAttendance) {
        JSONObject practiceJSONObject = new JSONObject();
        try {
            if (practiceAttendance.getWorkoutId() > 0) {
                practiceJSONObject.put("workoutId", practiceAttendance.getWorkoutId());
            }
            if (practiceAttendance.getId() > 0) {
                practiceJSONObject.put("id", practiceAttendance.getId());
            }

            // The date is written twice, as an ISO-style "attendanceDate" with a colon added to
            // the offset, as in the other requests, and as a 12-hour "date". Both use the same
            // date value.
            String practiceDateStr = DateFormatUtils.Companion.dateToStringWithoutRegion(practiceAttendance.getDate(), "yyyy-MM-dd'T'HH:mm:ss.SZ");
            practiceDateStr = practiceDateStr.substring(0, practiceDateStr.length() - 2) + ":" + practiceDateStr.substring(practiceDateStr.length() - 2);
            practiceJSONObject.put("attendanceDate", practiceDateStr);
            practiceJSONObject.put("date", DateFormatUtils.Companion.dateToStringWithoutRegion(practiceAttendance.getDate(), "MM/dd/yyyy hh:mm:ss a"));
            practiceJSONObject.put("distance", practiceAttendance.getDistance());
            practiceJSONObject.put("distanceType", practiceAttendance.getDistanceType());
            practiceJSONObject.put("groupId", practiceAttendance.getGroupId());
            practiceJSONObject.put("locationId", practiceAttendance.getLocationId());

            JSONArray members = new JSONArray();
            for (PracticeAttendee attendance : practiceAttendance.getAttendanceList()) {
                JSONObject attendanceJSONObj = new JSONObject();
                attendanceJSONObj.put("note", attendance.getNote());
                attendanceJSONObj.put("visitor", attendance.getVisitor());
                // The attendance is sent as the id of the state looked up by its name in the
                // mainset or regular table, converted to a string, not as the name itself.
                attendanceJSONObj.put("attendance", String.valueOf(CacheDataManager
                        .getAttendanceStateByName(attendance.getAttendance(), practiceAttendance.isMainSetPractice()).getId()));
                attendanceJSONObj.put("memberId", attendance.getMemberId());
                if (attendance.getWorkoutId() > 0) {
                    attendanceJSONObj.put("workoutId", attendance.getWorkoutId());
                }

                // A lane is written only when it is set and positive. A null or zero lane is left
                // out.
                if (attendance.getLane() != null && attendance.getLane() > 0) {
                    attendanceJSONObj.put("lane", attendance.getLane());
                }

                members.put(attendanceJSONObj);
            }

            practiceJSONObject.put("members", members);
            practiceJSONObject.put("note", practiceAttendance.getNote());
            // An empty voiceNoteURL is sent only when the practice has no voice note. Otherwise
            // the key is left out of the request.
            if (!practiceAttendance.hasVoiceNote()) {
                practiceJSONObject.put("voiceNoteURL", "");
            }
            practiceJSONObject.put("workoutType", practiceAttendance.getPracticeType());

        } catch (JSONException e) {
            // A JSONException stops the remaining puts. The partly built object is still returned
            // and sent.
            e.printStackTrace();
        }

        return practiceJSONObject;
    }

    /**
     * Fetches balances for the given account ids and stores each one in
     * accountOutstandingBalanceMap before the listener receives the list. A null response is
     * reported as the no-results message.
     */
    public static void getAttendanceAccountOutstandingBalances(final List<Integer> accountIds, final DataManagerListener<List<AccountOutstandingBalance>> listener, @Nullable IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, List<AccountOutstandingBalance>>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public List<AccountOutstandingBalance> operate(Void... arguments) throws Exception {
                AttendanceParam param = new AttendanceParam();
                param.put("ids", accountIds.toArray(new Integer[0]));
                return ServiceFactory.get(IAttendanceService.class).getAttendanceAccountOutstandingBalances(param);
            }

            @Override
            public void updateUI(List<AccountOutstandingBalance> accountOutstandingBalances) {
                if (accountOutstandingBalances != null) {
                    for (AccountOutstandingBalance accountOutstandingBalance : accountOutstandingBalances) {
                        // Later entries for the same account id overwrite earlier ones, both
                        // within this response and from earlier fetches.
                        AttendanceDataManager.accountOutstandingBalanceMap.put(String.valueOf(accountOutstandingBalance.getAccountId()), accountOutstandingBalance);
                    }
                    if (listener != null) {
                        listener.onResponse(accountOutstandingBalances);
                    }
                } else {
                    if (listener != null) {
                        listener.onError(UIHelper.getResourceString(R.string.no_results));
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
     * Returns null for an account that has not been fetched or appended.
     */
    public static AccountOutstandingBalance getAccountOutstandingBalance(int accountId) {
        return accountOutstandingBalanceMap.get(String.valueOf(accountId));
    }

    /**
     * Stores balances obtained elsewhere under the same account-id key rule, replacing existing
     * entries.
     */
    public static void appendAccountOutstandingBalances(List<AccountOutstandingBalance> accountOutstandingBalances) {
        for (AccountOutstandingBalance accountOutstandingBalance : accountOutstandingBalances) {
            AttendanceDataManager.accountOutstandingBalanceMap.put(String.valueOf(accountOutstandingBalance.getAccountId()), accountOutstandingBalance);
        }
    }

    /**
     * The key combines the team name and the logged-in username, so each user on each team keeps
     * separate legends.
     */
    public static void persistHistoryPercentLegends() {
        String key = String.format("%s$%s@%s_HistoryPercentLegends", CacheDataManager.getTeamName(), CacheDataManager.getCurrentLoggedInUsername(), "OnDeck_Persist_Data");
        PersistenceManager.putString(key, CommonHelper.getGson().toJson(historyPercentLegends));
    }

    /**
     * Loads the legends for the current team and user. If nothing is stored or parsed,
     * resetLegends builds and saves defaults.
     */
    public static void restoreHistoryPercentLegends() {
        // Without a current user or team, the key cannot be formed, so the field is left as it is.
        // getHistoryPercentLegends can then still return null.
        if (CacheDataManager.getCurrentUser() == null || CacheDataManager.getCurrentTeam() == null) {
            return;
        }

        String key = String.format("%s$%s@%s_HistoryPercentLegends", CacheDataManager.getTeamName(), CacheDataManager.getCurrentLoggedInUsername(), "OnDeck_Persist_Data");
        String json = PersistenceManager.getString(key);
        historyPercentLegends = CommonHelper.getGson().fromJson(json, HistoryPercentLegend.HistoryPercentLegendCollection.class);

        if (historyPercentLegends == null) {
            resetLegends();
        }
    }

    /**
     * Loads the legends from storage on first use. Later calls return the same collection object.
     */
    public static HistoryPercentLegend.HistoryPercentLegendCollection getHistoryPercentLegends() {
        if (historyPercentLegends == null) {
            restoreHistoryPercentLegends();
        }

        return historyPercentLegends;
    }

    public static void setHistoryPercentLegends(HistoryPercentLegend.HistoryPercentLegendCollection historyPercentLegends) {
        AttendanceDataManager.historyPercentLegends = historyPercentLegends;
    }

    /**
     * Returns the legend whose id equals rosterId. If there is none, it creates one with the same
     * 60 and 80 values and "Unknown - id" label that resetLegends uses, adds it and saves the
     * collection at once.
     */
    public static HistoryPercentLegend getHistoryPercentLegendByRosterId(int rosterId) {
        HistoryPercentLegend legend = null;
        for (HistoryPercentLegend l : getHistoryPercentLegends().getHistoryPercentLegends()) {
            if (l.getLegendId() == rosterId) {
                legend = l;
                break;
            }
        }

        if (legend == null) {
            legend = new HistoryPercentLegend(60, 80, rosterId, "Unknown - " + rosterId);
            historyPercentLegends.getHistoryPercentLegends().add(legend);
            persistHistoryPercentLegends();
        }

        return legend;
    }

    /**
     * Replaces the legends with one default per roster option plus one for id 0, then saves them.
     * Legends previously set for any roster are lost.
     */
    public static void resetLegends() {
        historyPercentLegends = new HistoryPercentLegend.HistoryPercentLegendCollection();
        for (RosterGroup group : CacheDataManager.getSelectOptions().getRosters()) {
            historyPercentLegends.getHistoryPercentLegends().add(new HistoryPercentLegend(60, 80, group.getId(), "Unknown - " + group.getId()));
        }
        historyPercentLegends.getHistoryPercentLegends().add(new HistoryPercentLegend(60, 80, 0, "Unknown - 0"));
        persistHistoryPercentLegends();
    }

    /**
     * Returns the default attendee list for the pair, or null when
     * presetRosterLocationAttendanceMap has built none for it. An empty list is returned only if
     * the map itself is null.
     */
    public static List<PracticeAttendee> getRosterLocationAttendeeList(int rosterId, int locationId) {
        if (rosterLocationAttendanceMap == null)
            return new ArrayList<>();

        // The key matches the one built in presetRosterLocationAttendanceMap; for example, roster
        // 5 and location 2 give "5_2".
        String scopedKey = String.format("%d_%d", rosterId, locationId);
        return rosterLocationAttendanceMap.get(scopedKey);
    }

    /**
     * Rebuilds the default attendee lists in a background task that has no listener, so callers
     * cannot tell when it is done. Until it finishes, getRosterLocationAttendeeList can return
     * null or a partial list.
     */
    public static void presetRosterLocationAttendanceMap(){
        Invoker.invoke(new Task<Void, Void>() {
            @Override
            public long getTimeoutMs() {
                return 1000;
            }

            @Override
            public Void operate(Void... arguments) throws Exception {
                // The map is emptied first, so roster and location pairs that no longer have
                // members do not keep stale lists.
                rosterLocationAttendanceMap.clear();
                List<DataViewMemberInfo> practiceSwimmers = UserDataManager.getCachedMembers();
                for (int i = 0; i < practiceSwimmers.size(); i++) {
                    Member aSwimmer = practiceSwimmers.get(i);
                    int assignedLocation = aSwimmer.getLocationID();
                    // A location or roster id missing from the select options is grouped under 0.
                    // For example, a member in a deleted roster 9 at location 2 is filed under
                    // "0_2".
                    if (CacheDataManager.getSelectOptions().getLocationById(aSwimmer.getLocationID(),true) == null)
                        assignedLocation = 0;

                    int assignedRoster = aSwimmer.getRosterGroupID();
                    if (CacheDataManager.getSelectOptions().getRosterGroupById(aSwimmer.getRosterGroupID()) == null)
                        assignedRoster = 0;

                    String scopedKey  = String.format("%d_%d",assignedRoster,assignedLocation);

                    // Members disabled for attendance get no entry. The key is computed before
                    // this check but no list is created for them.
                    if(aSwimmer.isDisableForTakingAttendance()){
                        continue;
                    }

                    PracticeAttendee swimmerAttendanceRequest = PracticeAttendee.makeDefaultAttendance(aSwimmer);
                    List<PracticeAttendee> rosterLocationAttendanceList = rosterLocationAttendanceMap.get(scopedKey);
                    if (rosterLocationAttendanceList == null) {
                        rosterLocationAttendanceList = new ArrayList<>();
                        rosterLocationAttendanceMap.put(scopedKey, rosterLocationAttendanceList);
                    }
                    rosterLocationAttendanceList.add(swimmerAttendanceRequest);
                }

                return null;
            }

            @Override
            public void updateUI(Void response) {

            }
        },(IProgressWatcher) null);
    }

    /**
     * Keeps the model until clearPendingAttendanceInformation removes it or clearData resets the
     * map. A later save for the same instance id overwrites it.
     */
    public static void saveAttendanceInternal(IAttendanceUIViewModel attendanceModel) {
        pendingEditAttendanceList.put(String.valueOf(attendanceModel.getModelInstanceId()), attendanceModel);
    }

    public static void clearPendingAttendanceInformation(IAttendanceUIViewModel attendanceModel) {
        pendingEditAttendanceList.remove(String.valueOf(attendanceModel.getModelInstanceId()));
    }

    /**
     * Returns the model saved for the same instance id, or null when none is pending.
     */
    public static IAttendanceUIViewModel restorePendingAttendanceInformation(IAttendanceUIViewModel attendanceModel) {
        return pendingEditAttendanceList.get(String.valueOf(attendanceModel.getModelInstanceId()));
    }

    /**
     * Passes the server's list for the class straight to the listener. The task overrides only
     * operate and updateUI, so the listener's onPrepare and onError are not called from it.
     */
    public static void getMembersInClass(Integer classId, DataManagerListener<List<NameValue>> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, List<NameValue>>() {
            @Override
            public List<NameValue> operate(Void... voids) throws Exception {
                return ServiceFactory.get(IVideoService.class).getLessonMembers(classId);
            }

            @Override
            public void updateUI(List<NameValue> nameValues) {
                if (listener != null) {
                    listener.onResponse(nameValues);
                }
            }
        }, progressWatcher);
    }

    /**
     * Same shape as getMembersInClass, but asks the service for the class's active members.
     */
    public static void getActiveMembersInClass(Integer classId, DataManagerListener<List<NameValue>> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, List<NameValue>>() {
            @Override
            public List<NameValue> operate(Void... voids) throws Exception {
                return ServiceFactory.get(IVideoService.class).getLessonActivedMembers(classId);
            }

            @Override
            public void updateUI(List<NameValue> nameValues) {
                if (listener != null) {
                    listener.onResponse(nameValues);
                }
            }
        }, progressWatcher);
    }

    /**
     * Same shape as getMembersInClass, keyed by practice id instead of class id.
     */
    public static void getMembersInPractice(Integer practiceId, DataManagerListener<List<NameValue>> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, List<NameValue>>() {
            @Override
            public List<NameValue> operate(Void... voids) throws Exception {
                return ServiceFactory.get(IVideoService.class).getPracticeMembers(practiceId);
            }

            @Override
            public void updateUI(List<NameValue> nameValues) {
                if (listener != null) {
                    listener.onResponse(nameValues);
                }
            }
        }, progressWatcher);
    }

    /**
     * Loads the take-attendance data-table specification. Before handing it to the listener, it
     * tags the specification with its id, registers its renderers, relabels any search filter and
     * stores it in DataViewManager's map.
     */
    public static void getSpecification(final DataManagerListener<DataTableViewSpecification> listener) {
        Invoker.invoke(new Task<Void, DataTableViewSpecification>() {
            @Override
            public DataTableViewSpecification operate(Void... voids) throws Exception {
                return ServiceFactory.get(IDataViewService.class).getSpecification(TAKE_ATTENDANCE_SPECID);
            }

            @Override
            public void updateUI(DataTableViewSpecification spec) {
                if (spec != null) {
                    LogUtils.i("DataView Specification=" + spec);
                    spec.setSpecId(TAKE_ATTENDANCE_SPECID);
                    spec.registerRenderers();
                    Filter searchFilter = spec.getSearchFilter();
                    if (searchFilter != null) {
                        searchFilter.setDescription(UIHelper.getResourceString(R.string.label_search_for_events));
                    }
                    DataViewManager.getDataTableViewSpecificationMap().put(TAKE_ATTENDANCE_SPECID, spec);

                    if (listener != null) {
                        listener.onResponse(spec);
                    }
                } else {
                    // A null specification goes through this task's handleErrorInUI, so the
                    // listener receives the not-found message through onError.
                    handleErrorInUI(new Throwable("DataTableViewSpecification not found!"));
                }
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
                if (listener != null) {
                    listener.onPrepare();
                }
            }
        }, (IProgressWatcher) null);
    }
}
