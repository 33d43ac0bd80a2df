/*
 * Keeps the locally cached jobs, periods and volunteer sign-ups in step with the event service,
 * and builds per-account participation totals from past events. Each network method wraps one
 * service call in an Invoker Task: operate makes the request, onPrepare and handleErrorInUI
 * forward to the optional listener, and updateUI patches CacheDataManager and then reports to the
 * listener. Job self-assignment flags are rebuilt by checkJobSelfAssigned after any change to a
 * job's volunteers. Two static fields are shared by all callers: a lock used by the period and
 * sign-up updates, and a map of account participations that is filled by the participation loader
 * and read by the accessors at the end.
 */
package com.elrafen.ondeck.businesses;

import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IEventService;
import com.elrafen.mainset.service.request.FilterParam;
import com.elrafen.mainset.service.request.JSONStringParam;
import com.elrafen.mainset.service.request.PostEntities;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.offline.CacheDataStorage;
import com.elrafen.ondeck.businesses.BaseDataManager.DataManagerListener;
import com.elrafen.ondeck.businesses.BaseDataManager.LockObject;
import com.elrafen.ondeck.dataservices.responses.JobResponse;
import com.elrafen.ondeck.entities.AccountParticipation;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Event;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.entities.Volunteer;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class JobDataManager {
    /**
     * Monitor shared by the updateUI steps of createPeriod and jobSignUp; each modifies the cached
     * job inside synchronized(locker) and then calls unlock and notifyAll on it before leaving the
     * block.
     */
    private static LockObject locker = new LockObject();
    /**
     * Participation per account, keyed by String.valueOf(accountId), so account 42 is stored under
     * "42"; cleared and refilled by parseAccountParticipation and read by the getters below.
     */
    private static Map<String, AccountParticipation> accountParticipations = new HashMap<>();

    /**
     * Deletes a job on the server, then removes it from the cache and recomputes the event totals
     * and sign-up counts; the listener receives null rather than a job.
     */
    public static void deleteJob(final int eventId, final int jobId, final DataManagerListener<Job> listener, IProgressWatcher watcher){
        Invoker.invoke(new Task<Void, JobResponse>() {

            @Override
            public JobResponse operate(Void... voids) throws Exception {
                return ServiceFactory.get(IEventService.class).deleteJob(eventId, jobId);
            }

            @Override
            public void onPrepare(){
                super.onPrepare();
                if (listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(JobResponse response) {
                // Removal comes first so that the two recalculations that follow no longer count
                // the deleted job.
                CacheDataManager.deleteJob(jobId, eventId);
                CacheDataManager.calculateEventData(eventId);
                CacheDataManager.countSignUpJobs(eventId);

                if (listener != null){
                    listener.onResponse(null);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex){
                if (listener != null){
                    // Only the exception's message is forwarded, which can be null.
                    listener.onError(ex.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    /**
     * Sorts the list in place by name, ignoring case; for "beta" and "Alpha", ascending compares
     * "alpha" with "beta" and puts Alpha first, while descending swaps the operands and puts beta
     * first.
     */
    public static void sortJobsByName(List<Job> jobs, final boolean isDescending){
        Collections.sort(jobs, new Comparator<Job>() {
            @Override
            public int compare(Job c1, Job c2) {
                if(isDescending) {
                    return c2.getName().toLowerCase().compareTo(c1.getName().toLowerCase());
                }

                return c1.getName().toLowerCase().compareTo(c2.getName().toLowerCase());
            }
        });
    }

    /**
     * Sorts in place by start time in milliseconds; descending swaps the operands of Long.compare
     * instead of negating the result.
     */
    public static void sortJobsByStartTime(List<Job> jobs, final boolean isDescending){
        Collections.sort(jobs, new Comparator<Job>() {
            @Override
            public int compare(Job c1, Job c2) {
                if(isDescending) {
                    return Long.compare(c2.getStartDateMilliseconds(), c1.getStartDateMilliseconds());
                }

                return Long.compare(c1.getStartDateMilliseconds(), c2.getStartDateMilliseconds());
            }
        });
    }

    /**
     * Sends the edited period to the server and, on success, applies the caller's own period
     * object to the cached job; the JobResponse itself is not read.
     */
    public static void updateSlots(final int eventId, final int jobId, final Period period, final DataManagerListener<Job> listener, IProgressWatcher watcher){
        Invoker.invoke(new Task<Void, JobResponse>() {

            @Override
            public JobResponse operate(Void... voids) throws Exception {
                return ServiceFactory.get(IEventService.class).updateSlots(eventId, jobId, new PostEntities.Period(period));
            }

            @Override
            public void onPrepare(){
                super.onPrepare();
                if (listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(JobResponse response) {

                // The job is read from the cache at result time, so it reflects any cache change
                // made after the request started.
                Job job = CacheDataManager.getJobById(jobId);
                job.updatePeriod(period);
                CacheDataManager.updateJob(job);
                CacheDataManager.calculateEventData(eventId);
                if (listener != null){
                    listener.onResponse(null);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex){
                if (listener != null){
                    listener.onError(ex.getMessage());
                }
                return true;
            }
        }, watcher);
    }



    /**
     * Creates a period on the server and inserts it into the cached job at position 0, then
     * recomputes that job's event data.
     */
    public static void createPeriod(final int eventId, final int jobId, final Period period, final DataManagerListener<Period> listener, IProgressWatcher watcher){
        Invoker.invoke(new Task<Void, Period>() {

            @Override
            public Period operate(Void... voids) throws Exception {
                return ServiceFactory.get(IEventService.class).createPeriod(eventId, jobId, new PostEntities.Period(period));
            }

            @Override
            public void onPrepare(){
                super.onPrepare();
                if (listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(Period response) {
                // Locking on the shared monitor keeps this read-modify-write of the cached job
                // from interleaving with the same steps in jobSignUp.
                synchronized (locker) {
                    Job job = CacheDataManager.getJobById(jobId);
                    // Only the server-assigned id is copied onto the caller's period; when the
                    // response is null the period keeps whatever id it had, and the listener
                    // receives null.
                    if (response != null){
                        period.setId(response.getId());
                    }
                    job.appendPeriod(0, period);
                    CacheDataManager.updateJob(job);
                    // The event id comes from the cached job, not the eventId argument, which the
                    // request used.
                    CacheDataManager.calculateEventData(job.getEventId());
                    if (listener != null) {
                        listener.onResponse(response);
                    }

                    // notifyAll must be called while holding the monitor, which is why both calls
                    // stay inside the synchronized block; it wakes any thread waiting on locker.
                    locker.unlock();
                    locker.notifyAll();
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex){
                if (listener != null){
                    listener.onError(ex.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    /**
     * Convenience overload that runs the sign-up with no progress watcher.
     */
    public static void jobSignUp(final int eventId, final int jobId, final Volunteer volunteer, final DataManagerListener<Volunteer> listener) {
        jobSignUp(eventId, jobId, volunteer, listener, null);
    }

    /**
     * Signs a volunteer up for one period of a job and adds the server's returned volunteer to
     * that cached period.
     */
    public static void jobSignUp(final int eventId, final int jobId, final Volunteer volunteer, final DataManagerListener<Volunteer> listener, IProgressWatcher watcher){
        Invoker.invoke(new Task<Void, Volunteer>() {

            @Override
            public Volunteer operate(Void... voids) throws Exception {
                // The period id travels as its own argument, separate from the JSON body built
                // from the volunteer.
                return ServiceFactory.get(IEventService.class).jobSignUp(eventId, jobId, volunteer.getPeriodId(), new JSONStringParam(new PostEntities.Volunteer(volunteer)));
            }

            @Override
            public void onPrepare(){
                super.onPrepare();
                if (listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(Volunteer response) {
                synchronized (locker) {
                    Job job = CacheDataManager.getJobById(jobId);
                    Period period = job.getPeriod(volunteer.getPeriodId());
                    // The returned volunteer is stored as is, so it is given the period id of the
                    // request before being appended.
                    response.setPeriodId(volunteer.getPeriodId());
                    period.appendVolunteer(response);
                    // Self-assignment flags are recomputed before updateJob so the cached copy
                    // already carries them.
                    checkJobSelfAssigned(job);
                    CacheDataManager.updateJob(job);
                    CacheDataManager.calculateEventData(eventId);
                    CacheDataManager.countSignUpJobs(eventId);
                    if (listener != null) {
                        listener.onResponse(response);
                    }

                    locker.unlock();
                    locker.notifyAll();
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex){
                if (listener != null){
                    listener.onError(ex.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    /**
     * Saves an edited job; the cache is updated with the caller's jobModified, while the listener
     * receives the job carried in the server response.
     */
    public static void editJob(final Job jobModified, final DataManagerListener<Job> listener, IProgressWatcher watcher){
        Invoker.invoke(new Task<Void, JobResponse>() {

            @Override
            public JobResponse operate(Void... voids) throws Exception {
                return ServiceFactory.get(IEventService.class).editJob(jobModified.getEventId(), new JSONStringParam(new PostEntities.Job(jobModified)));
            }

            @Override
            public void onPrepare(){
                super.onPrepare();
                if (listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(JobResponse response) {
                CacheDataManager.updateJob(jobModified);
                if (listener != null){
                    listener.onResponse(response.getJob());
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex){
                if (listener != null){
                    listener.onError(ex.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    /**
     * Creates a job under jobModified's event and stores the server's job in that event's job
     * cache.
     */
    public static void createJob(final Job jobModified, final DataManagerListener<Job> listener, IProgressWatcher watcher){
        Invoker.invoke(new Task<Void, Job>() {

            @Override
            public Job operate(Void... voids) throws Exception {
                return ServiceFactory.get(IEventService.class).createJob(jobModified.getEventId(), new JSONStringParam(new PostEntities.Job(jobModified)));
            }

            @Override
            public void onPrepare(){
                super.onPrepare();
                if (listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(Job responseJob) {
                // The event id is copied from the local job onto the returned one before it is
                // used as the cache key in the next call.
                responseJob.setEventId(jobModified.getEventId());
                CacheDataManager.setJobIntoEventJobCache(responseJob.getEventId(), responseJob);
                if (listener != null){
                    listener.onResponse(responseJob);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex){
                if (listener != null){
                    listener.onError(ex.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    /**
     * Recomputes self-assignment for the logged-in account: each period is flagged if any of its
     * volunteers has that account id, the job is flagged if any period matched, and the count is
     * every matching volunteer entry. Example: periods A with two matching entries, B with none
     * and C with one give A true, B false, C true, job true and 3 sign-ups.
     */
    public static void checkJobSelfAssigned(Job job){
        int loggedInAccountId = CacheDataManager.getCurrentLoggedInAccountId();
        boolean selfAssigned = false;
        Period selfSignUpPeriod = null;
        int countSignups = 0;
        for (Period p: job.getPeriods()) {
            boolean selfSignIn = false;
            for (Volunteer v: p.getVolunteers()) {
                if (v.getAccountID() == loggedInAccountId){
                    countSignups++;
                    selfSignUpPeriod = p;
                    selfSignIn = true;
                }
            }
            // Written for every period, so a period whose match was removed is reset to false.
            p.setSelfAssigned(selfSignIn);
        }

        // selfSignUpPeriod ends up as the last matching period, but only whether it is null is
        // used here.
        selfAssigned = selfSignUpPeriod != null;
        job.setSelfAssigned(selfAssigned);
        job.setSelfSignUpTimes(countSignups);
    }

    /**
     * Removes one volunteer from a period on the server, then from the cached period, refreshing
     * self-assignment only when the volunteer is the logged-in account.
     */
    public static void deleteJobSignUp(final int eventId, final int jobId, final Volunteer volunteer, final DataManagerListener<String> listener, IProgressWatcher watcher){
        Invoker.invoke(new Task<Void, String>() {

            @Override
            public String operate(Void... voids) throws Exception {
                return ServiceFactory.get(IEventService.class).deleteVolunteer(eventId, jobId, volunteer.getPeriodId(), volunteer.getId());
            }

            @Override
            public void onPrepare(){
                super.onPrepare();
                if (listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(String response) {
                Job job = CacheDataManager.getJobById(jobId);
                Period period = job.getPeriod(volunteer.getPeriodId());
                // List.remove uses Volunteer.equals, so the cached entry must be equal to the
                // passed volunteer for it to be dropped.
                period.getVolunteers().remove(volunteer);
                // Other accounts' sign-ups do not affect this user's flags, so the recount is
                // skipped for them.
                if (volunteer.getAccountID() == CacheDataManager.getCurrentLoggedInAccountId()){
                    period.setSelfAssigned(false);
                    checkJobSelfAssigned(job);
                    Event e = CacheDataManager.getEventById(eventId);
                    if (null != e){
                        // The event counter is refreshed here directly and again through
                        // CacheDataManager.countSignUpJobs below.
                        e.countSignUpJobs();
                    }
                }
                CacheDataManager.updateJob(job);
                CacheDataManager.calculateEventData(eventId);
                CacheDataManager.countSignUpJobs(eventId);
                if (listener != null){
                    listener.onResponse(null);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex){
                if (listener != null){
                    listener.onError(ex.getMessage());
                }
                return true;
            }
        }, watcher);
    }


    /**
     * Deletes a period; the job id is read from the period before the task starts, and the
     * listener receives the cached job after the change, which can be null.
     */
    public static void deletePeriod(final int eventId, final Period period, final DataManagerListener<Job> listener, IProgressWatcher watcher){
        final int jobId = period.getJobId();
        Invoker.invoke(new Task<Void, JobResponse>() {

            @Override
            public JobResponse operate(Void... voids) throws Exception {
                return ServiceFactory.get(IEventService.class).deletePeriod(eventId, jobId, period.getId());
            }

            @Override
            public void onPrepare(){
                super.onPrepare();
                if (listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(JobResponse response) {
                CacheDataManager.deleteJobTimePeriod(jobId, period.getId());
                // Event self-assigned flags are cleared before the job's own flags are recomputed
                // from its remaining periods.
                CacheDataManager.uncheckSelfAssignedEvents();
                Job job = CacheDataManager.getJobById(jobId);
                // The job may be absent from the cache, in which case the flags are not recomputed
                // and null is passed on.
                if (job != null){
                    checkJobSelfAssigned(job);
                }

                if (listener != null){
                    listener.onResponse(job);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex){
                if (listener != null){
                    listener.onError(ex.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    /**
     * Returns true when the name is free: the event is not cached or none of its jobs has exactly
     * this name. The comparison is case-sensitive, so "Setup" does not clash with "setup".
     */
    public static boolean checkJobName(int eventId, String jobName){
        Event event = CacheDataManager.getEventById(eventId);
        if (event == null){
            return true;
        }

        for (Job job : event.getJobs()) {
            if (job.getName().equals(jobName)){
                return false;
            }
        }

        return true;
    }

    /**
     * Adds several periods to a cached job, each at position 0 as createPeriod does, then saves
     * the job and recomputes its event's data once for the whole batch.
     */
    public static void appendPeriods(int jobId, List<Period> periods) {
        Job job = CacheDataManager.getJobById(jobId);
        for (Period period: periods) {
            job.appendPeriod(0, period);
        }
        CacheDataManager.updateJob(job);
        CacheDataManager.calculateEventData(job.getEventId());
    }

    /**
     * Returns a copy of the event's cached jobs: each job with at least one period is cloned,
     * given a fresh list holding the same period objects, recalculated and added; jobs with no
     * periods are left out. The cached jobs keep their own period lists.
     */
    public static List<Job> filterJobs(int eventId, List<Period> periods){
        List<Job> results = new ArrayList<>();
        List<Job> jobs = CacheDataManager.getJobsByEventId(eventId);
        for (Job job:jobs) {
            List<Period> copyPeriods = new ArrayList<>();
            for (Period cp: job.getPeriods()) {
                copyPeriods.add(cp);
            }

            if (copyPeriods.size() > 0){
                Job cloneJob = job.clone();
                cloneJob.setPeriods(copyPeriods);
                cloneJob.calculate();
                results.add(cloneJob);
            }
        }

        return results;
    }

    /**
     * Loads past events for the last 12 months, optionally bounded by a date range, normalises
     * their jobs and stores the list as past events in the cache.
     */
    public static void loadPastEventJobData(final DataManagerListener<List<Event>> listener, IProgressWatcher watcher, final DateRange dateRange){
        Invoker.invoke(new Task<Void, List<Event>>() {

            @Override
            public List<Event> operate(Void... voids) throws Exception {
                JSONObject value = new JSONObject();
                try {
                    value.put("totalMonths",12);
                    if (dateRange!=null) {
                        // Dates are sent as ISO strings with a numeric zone offset, for example
                        // 2020-01-31T09:00:00+0000.
                        value.put("fromDate", DateFormatUtils.Companion.dateToStringISO(dateRange.getFrom(), "yyyy-MM-dd'T'HH:mm:ssZ"));
                        value.put("toDate", DateFormatUtils.Companion.dateToStringISO(dateRange.getTo(), "yyyy-MM-dd'T'HH:mm:ssZ"));
                    }
                }
                catch (JSONException ex){
                    // A failure while building the filter is only printed; the request is still
                    // sent with whatever fields were set.
                    ex.printStackTrace();
                }

                return ServiceFactory.get(IEventService.class).getPastEvents(new FilterParam(value));
            }

            @Override
            public void updateUI(List<Event> result) {
                List<Event> events = new ArrayList<>();
                // A null or empty result leaves events empty, and that empty list still replaces
                // the cached past events.
                if (!CollectionUtils.isEmpty(result)){
                    events.addAll(result);
                    for (Event event : events) {
                        for (Job job: event.getJobs()) {
                            List<Period> periods = job.getPeriods();
                            // Jobs from the service are given their event id here, then each
                            // period drops redundant volunteers and sorts them before the self
                            // flags are computed.
                            job.setEventId(event.getId());
                            for (Period p: periods) {
                                p.removeRedundantVolunteer();
                                p.sortVolunteers(false);
                            }
                            job.setPeriods(periods);
                            JobDataManager.checkJobSelfAssigned(job);
                        }
                        // Event totals are computed only after every job in it has been
                        // normalised.
                        event.countSignUpJobs();
                        event.calculate();
                    }

                    Collections.sort(events, new Comparator<Event>() {
                        @Override
                        public int compare(Event o1, Event o2) {
                            Date d1 = o1 == null ? null : o1.getStartDate();
                            Date d2 = o2 == null ? null : o2.getStartDate();
                            // The dates are passed as (d2, d1), the reverse of the comparator's
                            // operands, the same swap the descending branches of the job sorters
                            // use; a null event becomes a null date.
                            return SortUtil.compareDate(d2, d1);
                        }
                    });
                }

                CacheDataManager.setPastEvents(events);
                if (listener != null){
                    listener.onResponse(events);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex){
                if (listener != null){
                    listener.onError(ex.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (null != listener){
                    listener.onPrepare();
                }
            }
        }, watcher);
    }

    /**
     * Loads current events with no watcher and no date range.
     */
    public static void loadJobManagerData(final DataManagerListener<List<Event>> listener){
        loadJobManagerData(listener, null, null);
    }

    /**
     * Loads all current events, drops expired ones, normalises their jobs and publishes the result
     * to the cache and to storage; unlike the other loaders, all the cache work happens in operate
     * and updateUI only notifies the listener.
     */
    public static void loadJobManagerData(final DataManagerListener<List<Event>> listener, IProgressWatcher watcher, final DateRange dateRange){
        Invoker.invoke(new Task<Void, List<Event>>() {

            @Override
            public List<Event> operate(Void... voids) throws Exception {
                List<Event> results;
                IEventService service = ServiceFactory.get(IEventService.class);
                if (dateRange != null){
                    JSONObject value = new JSONObject();
                    try {
                        // A missing bound is sent as an empty string rather than left out, so the
                        // request always carries both keys.
                        value.put("fromDate", dateRange.getFrom() == null ? "" : DateFormatUtils.Companion.dateToStringISO(dateRange.getFrom(), "yyyy-MM-dd'T'HH:mm:ssZ"));
                        value.put("toDate", dateRange.getTo() == null ? "" : DateFormatUtils.Companion.dateToStringISO(dateRange.getTo(), "yyyy-MM-dd'T'HH:mm:ssZ"));
                    }
                    catch (Exception ex){

                    }
                    results = service.getAllEvents(new JSONStringParam(value));
                }
                else {
                    // Without a range, the request is sent with an empty JSONStringParam.
                    results = service.getAllEvents(new JSONStringParam());
                }

                Comparator<Event> eventComparatorByStartDate = new Comparator<Event>() {
                    public int compare(Event c1, Event c2) {
                        return c1.getStartDate().compareTo(c2.getStartDate());
                    }
                };

                // Expired events are removed before sorting, and the sort is ascending by start
                // date.
                List<Event> events = filterEventsByEndDate(results);
                Collections.sort(events, eventComparatorByStartDate);

                for (Event event : events) {
                    for (Job job: event.getJobs()) {
                        List<Period> periods = job.getPeriods();
                        job.setEventId(event.getId());
                        for (Period p: periods) {
                            p.removeRedundantVolunteer();
                            p.sortVolunteers(false);
                        }
                        job.setPeriods(periods);
                        JobDataManager.checkJobSelfAssigned(job);
                    }
                    event.countSignUpJobs();
                    event.calculate();
                }

                // The same list is set in the in-memory cache, used to initialise people data, and
                // saved under EVENTS_JOBS_KEY in CacheDataStorage.
                CacheDataManager.setEvents(events);
                CacheDataManager.initPeopleData();
                CacheDataStorage.EventJobsDataStorage.cacheData(CacheDataStorage.EventJobsDataStorage.EVENTS_JOBS_KEY, events);

                return events;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(List<Event> entities) {
                if (listener != null){
                    listener.onResponse(entities);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex){
                if (listener != null){
                    listener.onError(ex.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    /**
     * Returns a new list with the events that are not expired, in their original order; the input
     * list is not changed.
     */
    public static List<Event> filterEventsByEndDate(List<Event> events){
        List<Event> results = new ArrayList<>();
        for (int i = 0; i < events.size(); i++ ) {
            if (!events.get(i).isExpired()) {
                results.add(events.get(i));
            }
        }
        return results;
    }

    /**
     * Resolves the filter, from the caller or the default account filter, into JSON, adds a
     * 12-month window and hands off to the private loader.
     */
    public static void getAccountsParticipation(boolean reloadData, final CustomizedFilter filterData, final DataManagerListener<List<AccountParticipation>> listener, IProgressWatcher watcher){

        JSONObject param;
        if(filterData != null){
            param = UserDataManager.buildFilterJSONValue(filterData);
        } else {
            CustomizedFilter defFilter = CacheDataManager.getDefaultFilter(Constants.FILTER_TYPE.ACCOUNT_FILTER);
            param = UserDataManager.buildFilterJSONValue(defFilter);
        }

        try {
            // totalMonths is added on top of whatever the filter JSON already holds, replacing any
            // value under that key.
            param.put("totalMonths",12);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }

        getAccountsParticipation(reloadData, param, listener, watcher);
    }


    /**
     * Serves the cached map unless a reload is asked for or the map is empty; an empty map
     * therefore always triggers a fetch, even with reloadData false.
     */
    private static void getAccountsParticipation(boolean reloadData, final JSONObject param, final DataManagerListener<List<AccountParticipation>> listener, IProgressWatcher watcher){
        if (!reloadData && accountParticipations.size() > 0){
            // The cached path calls onResponse straight away, without onPrepare or the watcher,
            // and builds a new list from the map's values each time.
            if (listener != null){
                List<AccountParticipation> results = new ArrayList<>();
                for (Map.Entry<String, AccountParticipation> entry : accountParticipations.entrySet()) {
                    results.add(entry.getValue());
                }

                listener.onResponse(results);
            }

            return;
        }

        Invoker.invoke(new Task<Void, List<AccountParticipation>>() {

            @Override
            public List<AccountParticipation> operate(Void... voids) throws Exception {
                List<Event> events = ServiceFactory.get(IEventService.class).getPastEvents(new FilterParam(param));
                // The map is rebuilt from the fetched events before its values are returned, so
                // callers reading the map afterwards see this load.
                parseAccountParticipation(events);
                return getAllCachedAccountsParticipation();
            }

            @Override
            public void updateUI(List<AccountParticipation> response) {
                if (listener != null){
                    listener.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex){
                if (listener != null){
                    listener.onError(ex.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare(){
                super.onPrepare();
                if (listener != null){
                    listener.onPrepare();
                }
            }
        }, watcher);
    }

    /**
     * Merges volunteers from every enabled job into the static map keyed by the account id as a
     * string. Existing entries are cleared first, so a reload replaces what was cached; an
     * account appearing in three periods gets the event appended three times.
     */
    private static void parseAccountParticipation(List<Event> events){
        accountParticipations.clear();
        for (Event event: events) {
            List<Job> jobs = event.getJobs();
            for (Job job: jobs) {
               if (!job.isEnabled()){
                   continue;
               }
               List<Period> periods = job.getPeriods();
                for (Period period: periods) {
                    List<Volunteer> volunteers = period.getVolunteers();
                    for (Volunteer volunteer: volunteers) {
                        AccountParticipation accountParticipation = accountParticipations.get(String.valueOf(volunteer.getAccountID()));
                        if (accountParticipation == null){
                            accountParticipation = new AccountParticipation();
                            accountParticipation.setAccountId(volunteer.getAccountID());
                            accountParticipations.put(String.valueOf(volunteer.getAccountID()), accountParticipation);
                        }

                        accountParticipation.appendEvent(event);
                    }
                }
            }
        }

        // Each account's totals are calculated once, after all its events have been appended.
        for (Map.Entry<String, AccountParticipation> entry : accountParticipations.entrySet()) {
            entry.getValue().calculate();
        }
    }

    /**
     * Copies the map's values into a new list; its order follows HashMap iteration, not account
     * id.
     */
    private static List<AccountParticipation> getAllCachedAccountsParticipation(){
        List<AccountParticipation> results = new ArrayList<>();
        for (Map.Entry<String, AccountParticipation> entry : accountParticipations.entrySet()) {
            results.add(entry.getValue());
        }

        return results;
    }

    /**
     * Returns the live map, so changes made through it change the cached data.
     */
    public static Map<String, AccountParticipation> getAccountParticipations(){
        return accountParticipations;
    }

    /**
     * Means at least one account was parsed; a load that found no volunteers reads as not loaded.
     */
    public static boolean isAccountParticipationsLoaded(){
        return accountParticipations.size() > 0;
    }

    /**
     * An unknown account gets a new, empty AccountParticipation that is not put into the map.
     */
    public static AccountParticipation getAccountParticipation(int accountId){
        if (accountParticipations.containsKey(String.valueOf(accountId))){
            return accountParticipations.get(String.valueOf(accountId));
        }

        return new AccountParticipation();
    }
}
