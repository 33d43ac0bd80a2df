/*
 * Fetches swimming reports through IReportsService and keeps the author filter lists used for swim
 * sets and workouts. Each fetch method wraps one service call in an Invoker Task. operate builds
 * the request and calls the service, onPrepare notifies the listener, updateUI forwards a non-null
 * result or reports an error, and handleErrorInUI passes a thrown exception's message to the
 * listener. The sort helpers reorder caller-owned lists in place. The two author lists are static
 * state shared by every caller: the set methods replace them and the get methods read them.
 */
package com.elrafen.mainset.business;

import android.text.TextUtils;

import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.model.Coach;
import com.elrafen.mainset.model.IntensityReport;
import com.elrafen.mainset.model.TestSetReport;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IReportsService;
import com.elrafen.mainset.service.request.ReportParam;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Author;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.SwimSet;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ReportsDataManager {

    /**
     * Requests the intensity report filtered by roster group and location. All arguments travel as
     * named entries of one ReportParam, and listener may be null, in which case results and errors
     * are dropped.
     */
    public static void getIntensityReport(final Date fromDate, final Date toDate,final boolean isForReport, final int rosterGroupId, final int locationId, final BaseDataManager.DataManagerListener<IntensityReport> listener, IProgressWatcher progressWatcher) {

        Invoker.invoke(new Task<Void, IntensityReport>() {
            @Override
            public IntensityReport operate(Void... voids) throws Exception {

                IReportsService reportsService = ServiceFactory.get(IReportsService.class);
                ReportParam param = new ReportParam();
                param.put("forReport", isForReport);
                // Both bounds are sent as ISO date strings, so the time range the server sees
                // depends on how DateFormatUtils renders each Date.
                param.put("from", DateFormatUtils.Companion.dateToStringISO(fromDate));
                param.put("to", DateFormatUtils.Companion.dateToStringISO(toDate));
                param.put("roster_group_id", rosterGroupId);
                param.put("location_id", locationId);

                // The service is looked up for every run rather than held in a field; the returned
                // report goes to updateUI.
                return reportsService.getIntensityReport(param);
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                // Forwards the preparation step after the Task's own onPrepare, so a listener can
                // show its loading state before the request runs.
                if (listener != null) listener.onPrepare();
            }

            @Override
            public void updateUI(IntensityReport intensityReport) {
                // A null report is not passed on as an empty result; it becomes an onError call
                // with a fixed message, so onResponse only ever receives a non-null report.
                if (intensityReport != null) {
                    if (listener != null) listener.onResponse(intensityReport);

                } else {
                    if (listener != null) listener.onError("Can not get Intensity Report");
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                // Only the exception's message reaches the listener, so callers cannot tell a
                // network failure from a server error by type.
                if (listener != null) listener.onError(ex.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Per-swimmer overload of the intensity report. Unlike the overload above, it sends no roster
     * group or location filter.
     */
    public static void getIntensityReport(final Date fromDate, final Date toDate,final boolean isForReport, final int swimmerId, final BaseDataManager.DataManagerListener<IntensityReport> listener, IProgressWatcher progressWatcher) {

        Invoker.invoke(new Task<Void, IntensityReport>() {
            @Override
            public IntensityReport operate(Void... voids) throws Exception {

                IReportsService reportsService = ServiceFactory.get(IReportsService.class);
                ReportParam param = new ReportParam();
                param.put("forReport", isForReport);
                param.put("from", DateFormatUtils.Companion.dateToStringISO(fromDate));
                param.put("to", DateFormatUtils.Companion.dateToStringISO(toDate));
                param.put("swimmer_id", swimmerId);

                // swimmerId goes to the service both as a separate argument and as the swimmer_id
                // entry in param.
                return reportsService.getIntensityReport(swimmerId, param);
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) listener.onPrepare();
            }

            @Override
            public void updateUI(IntensityReport intensityReport) {
                if (intensityReport != null) {
                    if (listener != null) listener.onResponse(intensityReport);

                } else {
                    if (listener != null) listener.onError("Can not get Intensity Report");
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null) listener.onError(ex.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Fetches the list of test sets. On success it also rebuilds the shared swim-set author filter
     * from that list.
     */
    public static void getAllTestSetReport(final BaseDataManager.DataManagerListener<List<SwimSet>> listener, IProgressWatcher progressWatcher){
        Invoker.invoke(new Task<Void, List<SwimSet>>() {
            @Override
            public List<SwimSet> operate(Void... voids) throws Exception {

                IReportsService reportsService = ServiceFactory.get(IReportsService.class);
                return reportsService.getAllTestSetReport();
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) listener.onPrepare();
            }

            @Override
            public void updateUI(List<SwimSet> swimSets) {
                if (swimSets != null) {
                    // Authors are rebuilt before the listener is told, so a listener that calls
                    // getSwimSetAuthors inside onResponse already sees the authors of this
                    // response.
                    ReportsDataManager.setSwimSetAuthors(swimSets);
                    if (listener != null) listener.onResponse(swimSets);

                } else {
                    if (listener != null) listener.onError("Can not get Intensity Report");
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null) listener.onError(ex.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Despite sharing the name with the list fetch, this overload loads the detail report of one
     * test set by its id.
     */
    public static void getAllTestSetReport(final int testSetId,final BaseDataManager.DataManagerListener<TestSetReport> listener, IProgressWatcher progressWatcher){
        Invoker.invoke(new Task<Void, TestSetReport>() {
            @Override
            public TestSetReport operate(Void... voids) throws Exception {

                IReportsService reportsService = ServiceFactory.get(IReportsService.class);
                return reportsService.getTestSetReportDetail(testSetId);
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) listener.onPrepare();
            }

            @Override
            public void updateUI(TestSetReport testSetReport) {
                if (testSetReport != null) {
                    if (listener != null) listener.onResponse(testSetReport);

                } else {
                    if (listener != null) listener.onError("Can not get Intensity Report");
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null) listener.onError(ex.getMessage());
                return true;
            }
        }, progressWatcher);
    }
    /**
     * Sorts in place by name, ignoring case. With names "b", "A", "c", ascending gives A, b, c and
     * descending gives c, b, A. Every set needs a non-null name, because compareToIgnoreCase is
     * called on it.
     */
    public static void sortSwimSetByName(List<SwimSet> synSets, final boolean isDescending)
    {
        Collections.sort(synSets, new Comparator<SwimSet>() {
            @Override
            public int compare(SwimSet c1, SwimSet c2) {
                if(isDescending){
                    return c2.getName().compareToIgnoreCase(c1.getName());
                }else{
                    return c1.getName().compareToIgnoreCase(c2.getName());
                }
            }
        });
    }
    /**
     * Newest first: c2 is compared with c1, so a later taken date sorts ahead of an earlier one.
     * Every set needs a non-null taken date.
     */
    public static void sortSwimSetByRecentResults(List<SwimSet> synSets)
    {
        Collections.sort(synSets, new Comparator<SwimSet>() {
            @Override
            public int compare(SwimSet c1, SwimSet c2) {
                return c2.getTakenDate().compareTo(c1.getTakenDate());
            }
        });
    }
    /**
     * The distance difference is cast to int before it is returned, so only the integer part of
     * that difference decides the order.
     */
    public static void sortSwimSetByDistance(List<SwimSet> synSets, final boolean isDescending)
    {
        Collections.sort(synSets, new Comparator<SwimSet>() {
            @Override
            public int compare(SwimSet c1, SwimSet c2) {
                if(isDescending){
                    return (int) (c2.getDistance() - c1.getDistance());
                }else{
                    return (int) (c1.getDistance() - c2.getDistance());
                }
            }
        });
    }
    /**
     * Orders by duration through subtraction: ascending puts 30 before 45 because 30 - 45 is
     * negative.
     */
    public static void sortSwimSetByDuration(List<SwimSet> synSets, final boolean isDescending)
    {
        Collections.sort(synSets, new Comparator<SwimSet>() {
            @Override
            public int compare(SwimSet c1, SwimSet c2) {
                if(isDescending){
                    return c2.getDuration() - c1.getDuration();
                }else{
                    return c1.getDuration() - c2.getDuration();
                }
            }
        });
    }
    /**
     * Most runs first, with no tie-breaker. Collections.sort is stable, so sets with equal run
     * counts keep their incoming order.
     */
    public static void sortSwimSetByMostPopular(List<SwimSet> synSets)
    {
        Collections.sort(synSets, new Comparator<SwimSet>() {
            @Override
            public int compare(SwimSet c1, SwimSet c2) {
                return c2.getRunCount() - c1.getRunCount();
            }
        });
    }
    /**
     * Same case-insensitive name ordering as for swim sets, applied to a test set report's swimmer
     * rows through their in-list full name.
     */
    public static void sortSwimmerResultsByName(List<TestSetReport.SwimmerResult> swimmerResults , final boolean isDescending)
    {
        Collections.sort(swimmerResults, new Comparator<TestSetReport.SwimmerResult>() {
            @Override
            public int compare(TestSetReport.SwimmerResult c1, TestSetReport.SwimmerResult c2) {
                if(isDescending){
                    return c2.getFullNameInList().compareToIgnoreCase(c1.getFullNameInList());
                }else{
                    return c1.getFullNameInList().compareToIgnoreCase(c2.getFullNameInList());
                }
            }
        });
    }
    /**
     * Author options derived from the last swim-set list passed to setSwimSetAuthors, kept sorted
     * by name.
     */
    private static List<FilterOption> swimSetAuthors;
    /**
     * Never returns null: before the first rebuild it creates and stores an empty list, so
     * repeated calls return that same list.
     */
    public static List<FilterOption> getSwimSetAuthors() {
        if(swimSetAuthors ==null){
            swimSetAuthors =new ArrayList<>();
        }
        return swimSetAuthors;
    }

    /**
     * Replaces the shared list with a new one instead of clearing it, so a list handed out earlier
     * by getSwimSetAuthors no longer reflects later rebuilds.
     */
    public static void setSwimSetAuthors(List<SwimSet> listSwimSet) {
        swimSetAuthors = new ArrayList<>();
        for (SwimSet set:listSwimSet
             ) {
            String authorName="";
            // The creator id is cast to int for the lookups. A coach known to LocalDataManager is
            // preferred, and its name is used whatever its status.
            Coach author  = LocalDataManager.getInstance().findCoachByAccountId((int) set.getCreatedBy());
            if(author!=null){
                authorName=author.getFullName();
            }else{
                // Falls back to the account cache, taking the name only from an account whose
                // status is active; an inactive or missing account leaves the name empty.
                Account account =CacheDataManager.getAccountById((int) set.getCreatedBy(), true);
                if(account!=null && account.isActiveStatus()){
                    authorName = account.getFullName();
                }
            }
            // Creators whose name cannot be resolved get no filter entry, so the list can be
            // shorter than the number of distinct creators.
            if(TextUtils.isEmpty(authorName)) continue;
            Author setAuthor = new Author((int) set.getCreatedBy(), authorName);
            // Duplicates are detected with contains, which relies on Author's equals. Ten sets by
            // the same creator therefore add one entry only if equal ids and names compare equal.
            if(!swimSetAuthors.contains(setAuthor)){
                swimSetAuthors.add(setAuthor);
            }
        }
        Comparator<FilterOption> comparator = new Comparator<FilterOption>() {
            @Override
            public int compare(FilterOption c1, FilterOption c2) {
                return c1.getName().compareToIgnoreCase(c2.getName());
            }
        };
        // Sorted by display name, ignoring case, so "anna", "Ben", "carl" stay in that order
        // regardless of when each was first met.
        Collections.sort(swimSetAuthors,comparator);
    }

    /**
     * Workout counterpart of swimSetAuthors, rebuilt only by setWorkoutsAuthors. No fetch method
     * in this class calls that setter.
     */
    private static List<FilterOption> workoutsAuthors;
    public static List<FilterOption> getWorkoutsAuthors() {
        if(workoutsAuthors ==null){
            workoutsAuthors =new ArrayList<>();
        }
        return workoutsAuthors;
    }

    /**
     * Follows the same steps as setSwimSetAuthors for workouts: coach lookup first, then an active
     * cached account, skipping empty names, removing duplicates and sorting by name.
     */
    public static void setWorkoutsAuthors(List<Workout> listWorkouts) {
        workoutsAuthors = new ArrayList<>();
        for (Workout workout:listWorkouts
        ) {
            String authorName="";
            Coach author  = LocalDataManager.getInstance().findCoachByAccountId((int) workout.getCreatedBy());
            if(author!=null){
                authorName=author.getFullName();
            }else{
                // As for swim sets, only an active account supplies a name here, while a coach
                // match on the previous lookup is used regardless of status.
                Account account =CacheDataManager.getAccountById((int) workout.getCreatedBy(), true);
                if(account!=null && account.isActiveStatus()){
                    authorName = account.getFullName();
                }
            }
            if(TextUtils.isEmpty(authorName)) continue;
            Author setAuthor = new Author((int) workout.getCreatedBy(), authorName);
            if(!workoutsAuthors.contains(setAuthor)){
                workoutsAuthors.add(setAuthor);
            }
        }
        Comparator<FilterOption> comparator = new Comparator<FilterOption>() {
            @Override
            public int compare(FilterOption c1, FilterOption c2) {
                return c1.getName().compareToIgnoreCase(c2.getName());
            }
        };
        // The list is sorted after it is fully built, so the insertion order from the workout loop
        // does not affect the final order.
        Collections.sort(workoutsAuthors,comparator);
    }
}
