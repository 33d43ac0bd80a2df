/*
 * Manages class attendance data on top of the shared calendar manager. Static methods build a
 * parameter map, call a remote service obtained from ServiceFactory inside an Invoker Task, and
 * pass the outcome to a DataManagerListener: operate makes the call, updateUI delivers the result,
 * and handleErrorInUI reports the throwable's message and returns true. Several static fields hold
 * server data that later lookups read, so attendance state resolution, filter options and the
 * instructor-email switch depend on which loads have finished. Instance methods keep offline and
 * preserved slot instance attendances keyed by model instance id. They persist them through
 * CacheDataStorage under keys scoped to the logged-in account, username and sport type, while
 * practice-type calendar items go to the superclass.
 */
package com.elrafen.sestudio.managers;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.gson.reflect.TypeToken;
import com.elrafen.attendance.model.Attendee;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.services.ExtraResult;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.gomotion.booking.model.AppointmentAttendance;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.remoting.exception.BaseException;
import com.elrafen.mainset.service.IServiceListener;
import com.elrafen.mainset.service.ServiceError;
import com.elrafen.mainset.service.request.DateRageParam;
import com.elrafen.mainset.service.request.JSONStringParam;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.offline.CacheDataProvider;
import com.elrafen.offline.CacheDataStorage;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager.DataManagerListener;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.DataManagerFactory;
import com.elrafen.ondeck.dataservices.responses.Response;
import com.elrafen.ondeck.entities.CachedData;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.PracticeTally;
import com.elrafen.ondeck.entities.SwimmerPractice;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.services.IClassRegService;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.sestudio.entities.AccountKioskPIN;
import com.elrafen.sestudio.entities.AttendanceElement;
import com.elrafen.sestudio.entities.AttendanceFilterCollection;
import com.elrafen.sestudio.entities.BaseCalendarAttendance;
import com.elrafen.sestudio.entities.CachedClass;
import com.elrafen.sestudio.entities.CalendarPracticeAttendance;
import com.elrafen.sestudio.entities.ClassAttendance;
import com.elrafen.sestudio.entities.ClassAttendanceType;
import com.elrafen.sestudio.entities.ClassCalendar;
import com.elrafen.sestudio.entities.KioskAttendee;
import com.elrafen.sestudio.entities.MemberAttendance;
import com.elrafen.sestudio.entities.MemberClassDetail;
import com.elrafen.sestudio.entities.MemberClasses;
import com.elrafen.sestudio.entities.SelectOptions;
import com.elrafen.sestudio.entities.SlotInstanceAttendance;
import com.elrafen.sestudio.entities.SlotInstanceAvailableStudents;
import com.elrafen.sestudio.services.IClassAttendanceService;
import com.elrafen.sestudio.services.IClassesService;
import com.elrafen.sestudio.services.ICommonService;
import com.elrafen.sestudio.services.models.AttendanceParam;
import com.elrafen.sestudio.services.models.CalendarAttendancesResponse;
import com.elrafen.sestudio.services.models.ClassDetailParam;
import com.elrafen.sestudio.services.models.PostEntities;
import com.vn.daltenor.commons.asynctask.JavaAsyncTask;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static fields are shared by every instance, so constructing a ClassDataManager or calling reset
 * replaces the select options and attendance filters for all callers, while clientModuleData and
 * isUsingClassPaymentPlan survive both. Several methods act on getInstance() rather than this, so
 * the offline maps they touch are the singleton's whenever it is a ClassDataManager.
 */
public class ClassDataManager extends CalendarDataManger {
    /**
     * Prefix of the preference key for the default attendance state; the key appends an underscore
     * and the remembered login email, so each remembered login keeps its own default.
     */
    public static final String DEFAULT_CLASS_ATTENDANCE_STATE = "DEFAULT_CLASS_ATTENDANCE_STATE";
    /**
     * Last filter collection received by getAttendanceFilters; the no-argument getter recreates an
     * empty collection when this is null, so readers never see null through it.
     */
    private static AttendanceFilterCollection attendanceFilters;
    /**
     * Set by the getSelectOptions task and returned unchanged by the no-argument getter; the
     * constructor and reset put back an empty instance.
     */
    private static SelectOptions selectOptions;
    /**
     * Written only by loadClientModuleData; while it is null, getAllAttendancesState falls back to
     * the built-in states and isAllowingSendingEmailsToInstructors answers true.
     */
    private static ClientModuleData clientModuleData;
    public static String CLPAYPLAN_ACCOUNT_MEMBERS = "clpayplan-account-members";
    /**
     * Data view spec id that getClassSelectionItems passes to DataViewManager.getDataList.
     */
    public static String CLASS_SELECTION_SPEC_ID = "cm-lesson-select-classes";
    /**
     * False until loadTeamClassPaymentPlanStatus gets a response; a null response also stores
     * false.
     */
    public static boolean isUsingClassPaymentPlan = false;
    /**
     * In-memory copy of the offline slot instance attendances, keyed by model instance id. Every
     * change is followed by writing the whole map under cacheClassOfflineDataKey, and
     * restoreOfflineSlotInstanceAttendances replaces the map with the stored one.
     */
    private Map<Integer, SlotInstanceAttendance> offlineSlotInstanceAttendances = new HashMap<>();
    /**
     * Classes from loadCachedClasses keyed by class id; a second class with the same id replaces
     * the first.
     */
    private Map<Integer, CachedClass> mClasses = new ArrayMap<>();

    /**
     * Replaces the shared options and filters with empty containers, discarding anything loaded
     * before this instance was created.
     */
    public ClassDataManager() {
        selectOptions = new SelectOptions();
        attendanceFilters = new AttendanceFilterCollection();
    }

    /**
     * Superclass state is reset first, then both instance maps are emptied and the shared options
     * and filters are replaced with empty containers.
     */
    @Override
    public void reset() {
        super.reset();
        mClasses.clear();
        offlineSlotInstanceAttendances.clear();
        selectOptions = new SelectOptions();
        attendanceFilters = new AttendanceFilterCollection();
        if (offlineSlotInstanceAttendances != null)
            offlineSlotInstanceAttendances.clear();
    }

    /**
     * Delivery channel for sendAccountPIN; each constant maps to one ICommonService send method.
     */
    public enum KIOSK_SEND_PIN {
        EMAIL, SMS, PUSH
    }

    /**
     * Loads the client module data for the CM module through ApplicationDataManager. The wrapper
     * listener's onPrepare is empty, so the caller's onPrepare is never invoked by this path.
     */
    public static void loadClientModuleData(DataManagerListener<ClientModuleData> listener, IProgressWatcher watcher) {
        ApplicationDataManager.loadClientModuleData(Constants.ClientModuleNames.CM.getSerializedName(), new DataManagerListener<ClientModuleData>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(ClientModuleData response) {
                // Stored before the caller is notified, so a listener that calls
                // getAllAttendancesState or isAllowingSendingEmailsToInstructors already sees the
                // new data.
                clientModuleData = response;
                if (null != listener)
                    listener.onResponse(response);
            }

            @Override
            public void onError(String message) {
                if (null != listener)
                    listener.onError(message);
            }

        }, watcher);
    }

    /**
     * Fetches the select options and keeps them in the static field for the no-argument getter.
     * Any failure reaches the listener as the fixed text below rather than the throwable's
     * message.
     */
    public static void getSelectOptions(DataManagerListener<SelectOptions> listener, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, SelectOptions>() {
            @Override
            public void onPrepare() {
                super.onPrepare();
                if (null != listener)
                    listener.onPrepare();
            }

            @Override
            public SelectOptions operate(Void... voids) throws Exception {
                ICommonService commonService = ServiceFactory.get(ICommonService.class);
                return commonService.getSelectOptions();
            }

            @Override
            public void updateUI(SelectOptions selectOptionResponse) {
                selectOptions = selectOptionResponse;
                if (null != listener)
                    listener.onResponse(selectOptionResponse);
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (null != listener)
                    listener.onError("Select Options not found!");
                return true;
            }

        }, watcher);
    }

    /**
     * Fetches the kiosk PIN of one account; the result is handed to the listener without being
     * kept.
     */
    public static void getAccountKioskPIN(final int accountId,
                                          DataManagerListener<AccountKioskPIN> listener, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, AccountKioskPIN>() {
            @Override
            public void onPrepare() {
                super.onPrepare();
                if (null != listener)
                    listener.onPrepare();
            }

            @Override
            public AccountKioskPIN operate(Void... voids) throws Exception {
                ICommonService commonService = ServiceFactory.get(ICommonService.class);
                return commonService.getAccountKioskPIN(accountId);
            }

            @Override
            public void updateUI(AccountKioskPIN accountPIN) {
                if (null != listener)
                    listener.onResponse(accountPIN);
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (null != listener)
                    listener.onError(throwable.getMessage());
                return true;
            }

        }, watcher);
    }

    /**
     * Fetches the filter collection read by getAttendanceHistoryFilters, replaces the shared copy
     * and registers program colours before the listener sees the result.
     */
    public static void getAttendanceFilters(final DataManagerListener<AttendanceFilterCollection> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, AttendanceFilterCollection>() {
            @Override
            public void onPrepare() {
                super.onPrepare();
                if (null != listener)
                    listener.onPrepare();
            }

            @Override
            public AttendanceFilterCollection operate(Void... voids) throws Exception {
                IClassAttendanceService classAttendanceService = ServiceFactory.get(IClassAttendanceService.class);
                return classAttendanceService.getAttendanceFilters(new JSONStringParam());
            }

            @Override
            public void updateUI(AttendanceFilterCollection filterCollection) {
                // The shared field is replaced even with null; the no-argument getter then
                // supplies an empty collection.
                attendanceFilters = filterCollection;
                if (ClassDataManager.attendanceFilters != null && ClassDataManager.attendanceFilters.getPrograms() != null) {
                    // Each program's title background colour is registered with CacheDataManager
                    // against that program. Nothing is registered when the collection or its
                    // program list is null.
                    for (AttendanceElement program : ClassDataManager.attendanceFilters.getPrograms()) {
                        CacheDataManager.registerColorData(program, program.getTitleBgColor());
                    }
                }
                if (null != listener)
                    listener.onResponse(filterCollection);
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (null != listener)
                    listener.onError(throwable.getMessage());
                return true;
            }

        }, progressWatcher);
    }

    /**
     * Loads the kiosk calendar for a PIN and a lesson location; the location id is sent under the
     * key lessonLocId.
     */
    public static void getKioskAttendancesCalendar(final String pin,
                                                   final int lessionLocId, final DataManagerListener<CalendarAttendancesResponse> listener,
                                                   IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, CalendarAttendancesResponse>() {
            @Override
            public void onPrepare() {
                super.onPrepare();
                if (null != listener)
                    listener.onPrepare();
            }

            @Override
            public CalendarAttendancesResponse operate(Void... voids) throws Exception {
                IClassAttendanceService classAttendanceService = ServiceFactory.get(IClassAttendanceService.class);
                AttendanceParam attendanceParam = new AttendanceParam();
                attendanceParam.put("pin", pin);
                attendanceParam.put("lessonLocId", lessionLocId);
                CalendarAttendancesResponse<KioskAttendee> calendarAttendanceResponse = classAttendanceService.getKioskAttendancesCalendar(attendanceParam);
                // On a server-reported error an exception is thrown so the listener is notified
                // from handleErrorInUI.
                if (calendarAttendanceResponse.hasError()) {
                    throw new Exception(calendarAttendanceResponse.getMessage());
                }
                return calendarAttendanceResponse;
            }

            @Override
            public void updateUI(CalendarAttendancesResponse calendarAttendanceResponse) {
                // A null response reaches neither onResponse nor onError, so the caller hears
                // nothing.
                if (null != calendarAttendanceResponse && null != listener)
                    listener.onResponse(calendarAttendanceResponse);
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                // A BaseException's extra, when present, is assumed to be a JSONObject; other
                // throwables have no extra.
                Object errorObj = throwable instanceof BaseException ? ((BaseException) throwable).getExtra() : null;
                // getString throws JSONException when code or message is absent; that exception is
                // only printed, and the listener is still told below.
                if (errorObj != null) {
                    try {
                        LogUtils.i("SES Error: code=" + ((JSONObject) errorObj).getString("code") + " and message=" + ((JSONObject) errorObj).getString("message"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (null != listener)
                    listener.onError(throwable.getMessage());
                return true;
            }

        }, watcher);
    }

    /**
     * Submits kiosk attendances as an array under attendances and returns what the server sends
     * back.
     */
    public static void takeKioskAttendances(final List<KioskAttendee> attendees,
                                            final DataManagerListener<List<KioskAttendee>> listener, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, List<KioskAttendee>>() {
            @Override
            public void onPrepare() {
                super.onPrepare();
                if (null != listener)
                    listener.onPrepare();
            }

            @Override
            public List<KioskAttendee> operate(Void... voids) throws Exception {
                IClassAttendanceService classAttendanceService = ServiceFactory.get(IClassAttendanceService.class);
                AttendanceParam attendanceParam = new AttendanceParam();
                attendanceParam.put("attendances", attendees.toArray(new KioskAttendee[0]));
                KioskAttendee[] kioskAttendees = classAttendanceService.takeKioskAttendances(attendanceParam);
                // Arrays.asList wraps the returned array in a fixed-size list, so the listener
                // cannot add to or remove from it.
                return Arrays.asList(kioskAttendees);
            }

            @Override
            public void updateUI(List<KioskAttendee> response) {
                if (null != response && null != listener)
                    listener.onResponse(response);
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (null != listener)
                    listener.onError(throwable.getMessage());
                return true;
            }

        }, watcher);
    }

    /**
     * Loads past class attendances for a range and a set of event types, and fills in each event's
     * instructors from the calendar's instructor map.
     */
    public static void getClassAttendancesHistory(final DateRange dateRange,
                                                  final List<String> eventTypes,
                                                  final DataManagerListener<List<BaseCalendarAttendance>> listener,
                                                  IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, List<BaseCalendarAttendance>>() {
            @Override
            public void onPrepare() {
                super.onPrepare();
                if (null != listener)
                    listener.onPrepare();
            }

            @Override
            public List<BaseCalendarAttendance> operate(Void... voids) throws Exception {
                IClassAttendanceService classAttendanceService = ServiceFactory.get(IClassAttendanceService.class);
                AttendanceParam attendanceParam = new AttendanceParam();

                // Attendance history: only get past data
                if (null != dateRange && null != dateRange.getFrom())
                    attendanceParam.put("startDate", DateFormatUtils.Companion.dateToStringISO(dateRange.getFrom()));

                // The end date is clamped to now. A range ending next week is sent with endDate
                // equal to the current time, while a range ending yesterday keeps its own end.
                // startDate is sent unclamped, and a null range or end omits the key.
                if (null != dateRange && null != dateRange.getTo()) {
                    Date now = Calendar.getInstance().getTime();
                    Date date = (dateRange.getTo().compareTo(now) < 0) ? dateRange.getTo() : now;
                    attendanceParam.put("endDate", DateFormatUtils.Companion.dateToStringISO(date));
                }

                // eventTypes must not be null, since toArray is called on it without a check.
                attendanceParam.put("eventTypes", eventTypes.toArray(new String[0]));

                ClassCalendar classCalendar = classAttendanceService.getClassAttendancesHistory(attendanceParam);
                List<BaseCalendarAttendance> historyCalendarAttendances = new ArrayList<>();
                // An empty list is returned when the calendar or its events are null.
                if (null != classCalendar && null != classCalendar.getEvents()) {
                    Map<Integer, List<Integer>> instructorMapInfo = classCalendar.getInstructors();
                    for (BaseCalendarAttendance baseAttendance : classCalendar.getEvents()) {
                        // Every event must be a ClassAttendance; any other subtype throws
                        // ClassCastException and the listener gets onError.
                        ClassAttendance classAttendance = (ClassAttendance) baseAttendance;
                        int lessonClassId = classAttendance.getLessonClassScheduleId();
                        // Instructor ids are looked up by the lesson class schedule id. With an
                        // instructor map of 12 to [5, 9], an event with schedule id 12 gets mentor
                        // ids {5, 9} as an int array and the mentor list from
                        // getInstructorList(12). Events with no entry keep their mentor fields
                        // untouched.
                        List<Integer> instructorIds = instructorMapInfo == null ? null : instructorMapInfo.get(lessonClassId);
                        if (instructorIds != null) {
                            Integer[] mentorsArr = instructorIds.toArray(new Integer[instructorIds.size()]);
                            classAttendance.setMentorIds(ArrayUtils.toPrimitive(mentorsArr));
                            classAttendance.setMentors(classCalendar.getInstructorList(lessonClassId));
                        }

                        historyCalendarAttendances.add(baseAttendance);
                    }
                }
                return historyCalendarAttendances;
            }

            @Override
            public void updateUI(List<BaseCalendarAttendance> response) {
                if (null != listener)
                    listener.onResponse(response);
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (null != listener)
                    listener.onError(throwable.getMessage());
                return true;
            }

        }, watcher);
    }

    /**
     * Loads the attendance sheet of one class slot on one date; takenDate is sent as an ISO string
     * along with class id, slot and week day.
     */
    public static void getSlotInstanceAttendances(final int classId, final int slot, final int weekDay,
                                                  final Date takenDate,
                                                  final DataManagerListener<SlotInstanceAttendance> listener,
                                                  final IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, SlotInstanceAttendance>() {
            @Override
            public void onPrepare() {
                super.onPrepare();
                if (null != listener)
                    listener.onPrepare();
            }

            @Override
            public SlotInstanceAttendance operate(Void... voids) throws Exception {
                IClassAttendanceService classAttendanceService = ServiceFactory.get(IClassAttendanceService.class);
                AttendanceParam attendanceParam = new AttendanceParam();
                attendanceParam.put("takenDate", DateFormatUtils.Companion.dateToStringISO(takenDate));
                attendanceParam.put("classId", classId);
                attendanceParam.put("slot", slot);
                attendanceParam.put("weekDay", weekDay);
                return classAttendanceService.getSlotInstanceAttendances(attendanceParam);
            }

            @Override
            public void updateUI(SlotInstanceAttendance response) {
                // A null response is reported to the listener as an error.
                if (null == response) {
                    if (null != listener)
                        listener.onError("No results");
                    return;
                }
                // The makeup members' slot instance ids are updated on the response before any
                // listener sees it.
                response.updateSlotInstanceIdForMakeupMembers();
                if (null != listener)
                    listener.onResponse(response);
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (null != listener)
                    listener.onError(throwable.getMessage());
                return true;
            }

        }, watcher);
    }

    /**
     * Saves a slot instance attendance and, when the server answers, drops its offline copy.
     */
    public static void saveSlotInstanceAttendances(final SlotInstanceAttendance slotInstanceAttendance,
                                                   final DataManagerListener<SlotInstanceAttendance> listener,
                                                   IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, SlotInstanceAttendance>() {
            @Override
            public void onPrepare() {
                super.onPrepare();
                if (null != listener)
                    listener.onPrepare();
            }

            @Override
            public SlotInstanceAttendance operate(Void... voids) throws Exception {
                IClassAttendanceService classAttendanceService = ServiceFactory.get(IClassAttendanceService.class);
                SlotInstanceAttendance myResponse = classAttendanceService.saveSlotInstanceAttendances(new PostEntities.AttendanceEntity(slotInstanceAttendance));
                // The server's attendee list is replaced with the submitted attendees and the
                // submitted event start is copied over, so the listener gets the local view of who
                // attended. The offline copy is removed only when a response arrives, so a null
                // response leaves it stored.
                if (null != myResponse) {
                    myResponse.getAttendees().clear();
                    myResponse.getAttendees().addAll(slotInstanceAttendance.getAttendees());
                    myResponse.setEventStart(slotInstanceAttendance.getEventStart());

                    // The removal goes through the singleton, whose map is the one
                    // restoreOfflineAttendances fills. It runs in operate, before updateUI
                    // notifies the listener.
                    if (getInstance() instanceof ClassDataManager) {
                        ClassDataManager classDataManager = ((ClassDataManager) getInstance());
                        classDataManager.deleteOfflineSlotInstanceAttendance(slotInstanceAttendance.getModelInstanceId());
                    }
                }
                return myResponse;
            }

            @Override
            public void updateUI(SlotInstanceAttendance response) {
                if (null != listener)
                    listener.onResponse(response);
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (null != listener)
                    listener.onError(throwable.getMessage());
                return true;
            }

        }, watcher);
    }

    /**
     * Loads the students that can be added to a class slot on a date, with the same four
     * parameters as getSlotInstanceAttendances. Unlike that method, a null response is passed to
     * onResponse.
     */
    public static void getSlotInstanceAvailableStudents(final int classId, final int slot, final int weekDay,
                                                        final Date takenDate,
                                                        final DataManagerListener<SlotInstanceAvailableStudents> listener,
                                                        IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, SlotInstanceAvailableStudents>() {
            @Override
            public void onPrepare() {
                super.onPrepare();
                if (null != listener)
                    listener.onPrepare();
            }

            @Override
            public SlotInstanceAvailableStudents operate(Void... voids) throws Exception {
                IClassAttendanceService classAttendanceService = ServiceFactory.get(IClassAttendanceService.class);
                AttendanceParam attendanceParam = new AttendanceParam();
                attendanceParam.put("takenDate", DateFormatUtils.Companion.dateToStringISO(takenDate));
                attendanceParam.put("classId", classId);
                attendanceParam.put("slot", slot);
                attendanceParam.put("weekDay", weekDay);
                return classAttendanceService.getSlotInstanceAvailableStudents(attendanceParam);
            }

            @Override
            public void updateUI(SlotInstanceAvailableStudents response) {
                if (null != listener)
                    listener.onResponse(response);
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (null != listener)
                    listener.onError(throwable.getMessage());
                return true;
            }

        }, watcher);
    }

    public static void assignSkillsForMultiMembers(final List<Attendee> multiMembers,
                                                   SlotInstanceAttendance instanceAttendance,
                                                   final DataManagerListener<Boolean> listener,
                                                   IProgressWatcher watcher) {
        // The skill list is built on the calling thread before the task starts, so later changes
        // to multiMembers do not affect what is sent.
        final List<PostEntities.AttendeeSkill> memberSkills = new ArrayList<>();
        int count = multiMembers.size();
        for (int i = 0; i < count; i++) {
            Attendee attendee = multiMembers.get(i);
            // Visitors from another class are left out, and visitors of this class take the
            // instance's curriculum id. With an instance of class 7, a visitor whose visitor class
            // is 7 is sent with the instance curriculum and one whose visitor class is 3 is
            // skipped. Regular members are sent as their own AttendeeSkill.
            if (attendee.isVisitor() && attendee.getVisitorClassId() != instanceAttendance.getClassId()) {
                continue;
            }
            PostEntities.AttendeeSkill skill = new PostEntities.AttendeeSkill(attendee);
            if (attendee.isVisitor()) {
                skill.setCurriculumId(instanceAttendance.getCurriculumId());
            }
            memberSkills.add(skill);
        }

        Invoker.invoke(new Task<Void, Boolean>() {
            @Override
            public void onPrepare() {
                super.onPrepare();
                if (null != listener) {
                    listener.onPrepare();
                }
            }

            @Override
            public Boolean operate(Void... voids) throws Exception {
                IClassAttendanceService classAttendanceService = ServiceFactory.get(IClassAttendanceService.class);
                AttendanceParam attendanceParam = new AttendanceParam();
                attendanceParam.put("memberSkills", memberSkills.toArray(new PostEntities.AttendeeSkill[0]));
                classAttendanceService.assignSkillsForMultiMembers(attendanceParam);
                // The service's return value is not read; finishing the call without an exception
                // is reported as true, and an empty list is still sent.
                return true;
            }

            @Override
            public void updateUI(Boolean response) {
                if (null != listener) {
                    listener.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (null != listener) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }

        }, watcher);
    }

    /**
     * Asks the server to send the PINs of the given accounts over the chosen channel, and reports
     * true when the call does not throw.
     */
    public static void sendAccountPIN(final KIOSK_SEND_PIN sendType, final Integer[] accountIds,
                                      final DataManagerListener<Boolean> listener,
                                      IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, Boolean>() {
            @Override
            public void onPrepare() {
                super.onPrepare();
                if (null != listener)
                    listener.onPrepare();
            }

            @Override
            public Boolean operate(Void... voids) throws Exception {
                ICommonService commonService = ServiceFactory.get(ICommonService.class);
                // A null sendType makes the switch throw NullPointerException, which reaches the
                // listener through handleErrorInUI.
                switch (sendType) {
                    case EMAIL:
                        commonService.sendAccountPINViaEmail(accountIds);
                        break;
                    case PUSH:
                        commonService.sendAccountPINViaPushNotification(accountIds);
                        break;
                    case SMS:
                        commonService.sendAccountPINViaSMS(accountIds);
                        break;
                }

                return true;
            }

            @Override
            public void updateUI(Boolean response) {
                if (null != listener)
                    listener.onResponse(response);
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (null != listener)
                    listener.onError(throwable.getMessage());
                return true;
            }

        }, watcher);
    }

    /**
     * Non-silent load of the class calendar for a range.
     */
    @Override
    public void load(final DateRageParam dateRage, final IServiceListener listener) {
        load(dateRage, false, listener);
    }

    @Override
    public void load(final DateRageParam dateRage, final boolean isSilently, final IServiceListener listener) {

        // A range already in the singleton's loading set is skipped without notifying the
        // listener. The range is added here and removed on both success and error, so the same
        // range is accepted again only after the first request finishes.
        if (getInstance().getLoadingRanges().contains(dateRage)) {
            LogUtil.d(getClass().getSimpleName() + " Loading  --> " + dateRage);
            return;
        }
        getInstance().addDateRange(dateRage);
        // The calendar request runs with a null progress watcher.
        KClassDataManager.Companion.loadClassCalendar(dateRage, isSilently, new DataManagerListener<ClassCalendar>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(ClassCalendar response) {
                // Both calendar caches are written before the listener runs.
                cacheAttendanceCalendarData();
                cacheCalendarModelInstancesData();
                if (null != listener)
                    listener.onSuccess(response);
                // The range is released only after onSuccess returns, so a listener that loads the
                // same range again from inside onSuccess is ignored by the guard above. Attendance
                // syncing starts last, with the same silent flag.
                getInstance().removeDateRange(dateRage);
                CoreAppService.startSyncingAttendancesData("ClassDataManager" + "_LoadClassPracticeAttendances", isSilently);
            }

            @Override
            public void onError(String message) {
                // The error text is wrapped in a new Throwable and reported as SERVICE_ERROR.
                if (null != listener)
                    listener.onError(ServiceError.SERVICE_ERROR, new Throwable(message));

                getInstance().removeDateRange(dateRage);
            }
        }, null);
    }

    /**
     * Never returns null: a missing collection is replaced with an empty one, which is also kept.
     */
    public static AttendanceFilterCollection getAttendanceFilters() {
        if (attendanceFilters == null) {
            attendanceFilters = new AttendanceFilterCollection();
        }
        return attendanceFilters;
    }

    public static SelectOptions getSelectOptions() {
        return selectOptions;
    }

    /**
     * Stores only the state id, under the key built from the constant, an underscore and the
     * remembered email.
     */
    public static void setDefaultClassAttendanceStateOnRef(IAttendanceState classAttendanceState) {
        PersistenceManager.putInt(DEFAULT_CLASS_ATTENDANCE_STATE + "_" + ApplicationDataManager.getRememberEmailFromReference(), classAttendanceState.getId());
    }

    /**
     * When nothing is stored under the key, the id of attendanceSettingDefaultType is used, so the
     * result is that type until the user picks another.
     */
    public static IAttendanceState getDefaultClassAttendanceStateOnRef() {
        IAttendanceState dftAttendanceType = ClassAttendanceType.attendanceSettingDefaultType();
        int value = PersistenceManager.getInt(DEFAULT_CLASS_ATTENDANCE_STATE + "_" + ApplicationDataManager.getRememberEmailFromReference(), dftAttendanceType.getId());
        return ClassAttendanceType.getAttendanceStateById(value);
    }

    /**
     * Averages the attendance percent of counted attendees and returns it scaled to 0–100 as a
     * whole number, since Math.round of a float yields an int. Three counted attendees whose
     * states give 1, 0.5 and 0 sum to 1.5, and 1.5 × 100 / 3 gives 50. An empty list, or one with
     * no counted attendees, gives 0.
     */
    public static float calculateAttendancePercentage(List<Attendee> attendances) {
        int count = 0;
        float percent = 0;
        for (Attendee attendee : attendances) {
            // skip visitors and attendees without an attendance record
            if (attendee.isVisitor() || attendee.getAttendanceId() == 0)
                continue;
            count++;
            // The lookup by id falls back to PRESENT, so an attendee with an unknown state id
            // counts with PRESENT's percent.
            IAttendanceState type = ClassDataManager.getClassAttendanceState(attendee.getState());
            percent += type != null ? type.getAttPercent() : 0f;
        }
        return count == 0 ? 0f : Math.round(percent * 100f / count);
    }

    /**
     * Sums the attendance count of every attendee with an attendance record. Unlike the
     * percentage, visitors are included, and unknown state ids count as PRESENT.
     */
    public static int calculateAttendanceDisplayCount(List<Attendee> attendances) {
        int count = 0;
        for (Attendee attendee : attendances) {
            // skip attendees without an attendance record
            if (attendee.getAttendanceId() == 0)
                continue;
            IAttendanceState type = ClassDataManager.getClassAttendanceState(attendee.getState());
            count += type != null ? type.getAttCount() : 0;
        }
        return count;
    }

    /**
     * Loads one member's attendances for a range, stores them as swimmer practices in
     * AttendanceDataManager, and hands the raw response to the listener; dateRange must not be
     * null.
     */
    public static void loadMemberAttendances(final int memberId,
                                             final DateRange dateRange,
                                             final DataManagerListener<MemberAttendance> listener,
                                             IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, MemberAttendance>() {
            @Override
            public void onPrepare() {
                if (null != listener)
                    listener.onPrepare();
            }

            @Override
            public MemberAttendance operate(Void... voids) throws Exception {
                com.elrafen.sestudio.services.models.AttendanceParam params = new com.elrafen.sestudio.services.models.AttendanceParam();
                // the zone offset gets a colon: +hhmm becomes +hh:mm
                String requestFromDate = DateFormatUtils.Companion.dateToStringWithoutRegion(dateRange.getFrom(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                // Splitting two characters from the end relies on the Z pattern ending the string
                // in a signed four-digit offset.
                requestFromDate = requestFromDate.substring(0, requestFromDate.length() - 2) + ":" + requestFromDate.substring(requestFromDate.length() - 2);
                params.put("fromDate", requestFromDate);
                String requestToDate = DateFormatUtils.Companion.dateToStringWithoutRegion(dateRange.getTo(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                requestToDate = requestToDate.substring(0, requestToDate.length() - 2) + ":" + requestToDate.substring(requestToDate.length() - 2);
                params.put("toDate", requestToDate);

                ICommonService commonService = ServiceFactory.get(ICommonService.class);
                MemberAttendance memberAttendances = commonService.loadMemberAttendances(memberId, params);

                if (null != memberAttendances) {
                    // The SwimmerPractice carries the member id and the requested range. It is
                    // stored before updateUI runs, so AttendanceDataManager already holds it when
                    // onResponse fires.
                    SwimmerPractice swimmerPractice = memberAttendances.toSwimmerPractice(true);
                    swimmerPractice.setMemberId(memberId);
                    swimmerPractice.setPracticeDateRange(dateRange);

                    // Tallies are sorted only when there are two or more; the comparator swaps its
                    // arguments, so the order is the reverse of SortUtil.compareDate's.
                    if (null != swimmerPractice.getPracticeTallyList() && swimmerPractice.getPracticeTallyList().size() > 1) {
                        Comparator<PracticeTally> comparator = new Comparator<PracticeTally>() {
                            @Override
                            public int compare(PracticeTally o1, PracticeTally o2) {
                                return SortUtil.compareDate(o2.getDateValue(), o1.getDateValue());
                            }
                        };
                        Collections.sort(swimmerPractice.getPracticeTallyList(), comparator);
                    }

                    AttendanceDataManager.putSwimmerPracticesIntoMap(swimmerPractice, memberId);
                }

                return memberAttendances;
            }

            @Override
            public void updateUI(MemberAttendance response) {
                // A null response is turned into the error No results.
                if (response != null && listener != null) {
                    listener.onResponse(response);
                } else {
                    if (listener != null)
                        listener.onError("No results");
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
     * Recipient group for contactToCoachesOrInstructors.
     */
    public enum CONTACTTO {
        COACHES, INSTRUCTORS
    }

    /**
     * Sends one message to the coaches or instructors of the given accounts, and passes the
     * server's Response to the listener.
     */
    public static void contactToCoachesOrInstructors(final CONTACTTO contactTo, final Integer[] accountIds, final String message,
                                                     final DataManagerListener<Response> listener,
                                                     IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, Response>() {
            @Override
            public void onPrepare() {
                super.onPrepare();
                if (null != listener)
                    listener.onPrepare();
            }

            @Override
            public Response operate(Void... voids) throws Exception {
                IClassesService classesService = ServiceFactory.get(IClassesService.class);
                ClassDetailParam classDetailParams = new ClassDetailParam();
                classDetailParams.put("accountIds", accountIds);
                classDetailParams.put("message", message);
                // Both constants have a branch, and a null contactTo throws NullPointerException
                // at the switch, so the default branch's null is not produced by these values.
                switch (contactTo) {
                    case COACHES:
                        return classesService.sendToCoaches(classDetailParams);
                    case INSTRUCTORS:
                        return classesService.sendToInstructors(classDetailParams);
                    default:
                        return null;
                }
            }

            @Override
            public void updateUI(Response response) {
                if (null != listener)
                    listener.onResponse(response);
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (null != listener)
                    listener.onError(throwable.getMessage());
                return true;
            }

        }, watcher);
    }

    /**
     * Loads one member's detail in a class slot; a null response becomes the error message below.
     */
    public static void loadMemberClassDetail(final int slot, final int memberId, final int classId,
                                             final DataManagerListener<MemberClassDetail> listener,
                                             final IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, MemberClassDetail>() {
            @Override
            public void onPrepare() {
                if (null != listener)
                    listener.onPrepare();
            }

            @Override
            public MemberClassDetail operate(Void... voids) throws Exception {
                IClassesService classService = ServiceFactory.get(IClassesService.class);
                ClassDetailParam params = new ClassDetailParam();
                params.put("slot", slot);
                params.put("memberId", memberId);
                params.put("classId", classId);
                return classService.getMemberClassDetail(params);
            }

            @Override
            public void updateUI(MemberClassDetail response) {
                if (null != listener) {
                    if (null != response) {
                        listener.onResponse(response);
                    } else {
                        listener.onError("Load member class detail failed!");
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (null != listener) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }

        }, watcher);
    }

    /**
     * Loads a member's classes filtered by status and by a number of recent months; a null
     * response is not reported at all.
     */
    public static void loadMemberClasses(final int memberId,
                                         final int classStatus,
                                         final int recentMonths,
                                         final DataManagerListener<List<MemberClasses>> listener,
                                         final IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, List<MemberClasses>>() {
            @Override
            public void onPrepare() {
                if (null != listener)
                    listener.onPrepare();
            }

            @Override
            public List<MemberClasses> operate(Void... voids) throws Exception {
                IClassesService classService = ServiceFactory.get(IClassesService.class);
                ClassDetailParam params = new ClassDetailParam();
                params.put("memberId", memberId);
                params.put("classStatus", classStatus);
                params.put("recentMonths", recentMonths);
                return classService.getActiveMemberClasses(params);
            }

            @Override
            public void updateUI(List<MemberClasses> response) {
                if (null != response && null != listener) {
                    listener.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (null != listener) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }

        }, watcher);
    }

    /**
     * Slot instance attendances, practice attendances and calendar data are all restored before
     * the listener is told. The listener receives only the slot instance map, not the combined
     * offline map.
     */
    @Override
    public void restoreOfflineAttendances(IServiceListener listener) {
        JavaAsyncTask.Companion.execute(() -> {
            restoreOfflineSlotInstanceAttendances();
            restoreOfflinePracticeAttendances();
            restoreOfflineCalendarData(null);
            if (listener != null) {
                listener.onSuccess(offlineSlotInstanceAttendances);
            }
        });
    }

    private void restoreOfflineSlotInstanceAttendances() {
        // The stored map replaces the in-memory one outright; when nothing is stored the result is
        // null, which becomes an empty map.
        Map<Integer, SlotInstanceAttendance> cachedAttendances = (Map<Integer, SlotInstanceAttendance>) CacheDataProvider.AttendancesDataProvider.getData(cacheClassOfflineDataKey(), new TypeToken<CachedData<Map<Integer, SlotInstanceAttendance>>>() {
        });
        offlineSlotInstanceAttendances = cachedAttendances;
        if (null == offlineSlotInstanceAttendances) {
            offlineSlotInstanceAttendances = new HashMap<>();
        }
    }

    /**
     * Recreates an empty map when the field is null, so callers always get a map.
     */
    public Map<Integer, SlotInstanceAttendance> getOfflineSlotInstanceAttendances() {
        if (offlineSlotInstanceAttendances == null)
            offlineSlotInstanceAttendances = new HashMap<>();
        return offlineSlotInstanceAttendances;
    }

    private SlotInstanceAttendance getOfflineSlotInstanceAttendance(int modelInstanceId) {
        return getOfflineSlotInstanceAttendances().get(modelInstanceId);
    }

    /**
     * Stamps every attendee with the current time, replaces any earlier copy for the same model
     * instance id, and writes the whole map back, so storage matches memory after each call.
     * getAttendanceList must not be null.
     */
    private void cacheOfflineSlotInstanceAttendance(SlotInstanceAttendance attendance) {
        for (Attendee item : attendance.getAttendanceList()) {
            item.setLastOfflineModifiedOn(System.currentTimeMillis());
        }
        getOfflineSlotInstanceAttendances().put(attendance.getModelInstanceId(), attendance);

        CacheDataStorage.AttendancesDataStorage.cacheData(cacheClassOfflineDataKey(), getOfflineSlotInstanceAttendances());
    }

    /**
     * The id is checked in the combined map from getOfflineAttendances but removed from the slot
     * instance map, which is then written back. Returns false with nothing written when the id is
     * absent.
     */
    private boolean deleteOfflineSlotInstanceAttendance(int modelInstanceId) {
        if (getOfflineAttendances().containsKey(modelInstanceId)) {
            getOfflineSlotInstanceAttendances().remove(modelInstanceId);
            CacheDataStorage.AttendancesDataStorage.cacheData(cacheClassOfflineDataKey(), getOfflineSlotInstanceAttendances());
            return true;
        }
        return false;
    }

    /**
     * Preserved copies live under a key per instance: the preserved prefix, an underscore and the
     * model instance id, so id 42 gives prefix_42. They are kept apart from the offline map, so
     * deleting an offline copy leaves the preserved one in place.
     */
    private void preserveSlotInstanceAttendance(SlotInstanceAttendance instanceAttendance) {
        CacheDataStorage.AttendancesDataStorage.cacheData(String.format("%s_%d", cachePreservedClassDataKey(), instanceAttendance.getModelInstanceId()), instanceAttendance);
    }

    /**
     * Reads the copy written by preserveSlotInstanceAttendance for this id;
     * hasPreserveAttendanceInfo treats a null result as no copy.
     */
    private SlotInstanceAttendance restorePreservedSlotInstanceAttendance(int modelInstanceId) {
        return (SlotInstanceAttendance) CacheDataProvider.AttendancesDataProvider.getData(String.format("%s_%d", cachePreservedClassDataKey(), modelInstanceId),
                new TypeToken<CachedData<SlotInstanceAttendance>>() {
                });
    }

    /**
     * Runs the same lookup through JavaAsyncTask; the listener may receive null.
     */
    public void restorePreservedSlotInstanceAttendance(int modelInstanceId, IServiceListener listener) {
        JavaAsyncTask.Companion.execute(() -> {
            SlotInstanceAttendance attendance = restorePreservedSlotInstanceAttendance(modelInstanceId);
            if (listener != null) {
                listener.onSuccess(attendance);
            }
        });
    }

    /**
     * Counts slot instance entries plus the superclass's offline entries.
     */
    @Override
    public int getTotalOfflineAttendances() {
        return getOfflineSlotInstanceAttendances().size() + super.getTotalOfflineAttendances();
    }

    @Override
    public Map<Integer, ICalendarUIModel> getOfflineAttendances() {
        // The result is a new map. Slot instance entries are added last, so where a model instance
        // id appears in both, the slot instance attendance wins.
        Map<Integer, ICalendarUIModel> result = new HashMap<>();
        result.putAll(super.getOfflineAttendances());
        if (offlineSlotInstanceAttendances != null) {
            result.putAll(offlineSlotInstanceAttendances);
        }
        return result;
    }

    @Override
    public <T extends ICalendarUIModel> boolean deleteOfflineAttendance(T attendance) {
        // Non-practice items are removed from the singleton's slot instance map. When the
        // singleton is not a ClassDataManager, they fall through to the superclass like practice
        // items.
        if (!attendance.isPracticeType() && getInstance() instanceof ClassDataManager) {
            ClassDataManager classDataManager = ((ClassDataManager) getInstance());
            return classDataManager.deleteOfflineSlotInstanceAttendance(attendance.getModelInstanceId());
        }
        return super.deleteOfflineAttendance(attendance);
    }

    @Override
    public <T extends ICalendarUIModel>
    T getOfflineAttendance(T attendance) {
        if (!attendance.isPracticeType()) {
            // Unchecked cast: the caller's type must accept a SlotInstanceAttendance; the result
            // is null when no offline copy exists.
            return (T) getOfflineSlotInstanceAttendance(attendance.getModelInstanceId());
        }
        return super.getOfflineAttendance(attendance);
    }

    @Override
    public <T extends ICalendarUIModel>
    void cacheOfflineAttendance(T attendance) {
        if (!attendance.isPracticeType()) {
            // Every non-practice item passed here must be a SlotInstanceAttendance, or the cast
            // throws ClassCastException.
            cacheOfflineSlotInstanceAttendance((SlotInstanceAttendance) attendance);
        } else {
            super.cacheOfflineAttendance(attendance);
        }
    }

    @Override
    public <T extends ICalendarUIModel>
    void preserveAttendanceInfo(T attendance) {
        if (!attendance.isPracticeType()) {
            // Same rule as cacheOfflineAttendance: non-practice items must be
            // SlotInstanceAttendance.
            preserveSlotInstanceAttendance((SlotInstanceAttendance) attendance);
        } else {
            super.preserveAttendanceInfo(attendance);
        }
    }

    @Override
    public <T extends ICalendarUIModel>
    T restorePreservedAttendanceInfo(T attendance) {
        if (!attendance.isPracticeType()) {
            // Looks up the per-instance preserved copy; the result is null when none was
            // preserved.
            return (T) restorePreservedSlotInstanceAttendance(attendance.getModelInstanceId());
        }
        return super.restorePreservedAttendanceInfo(attendance);
    }

    @Override
    public <T extends ICalendarUIModel>
    boolean hasPreserveAttendanceInfo(T attendance) {
        if (!attendance.isPracticeType()) {
            return restorePreservedSlotInstanceAttendance(attendance.getModelInstanceId()) != null;
        }
        // Practice items are checked with the superclass's preserved practice lookup.
        return restorePreservedPracticeAttendance(attendance.getModelInstanceId()) != null;
    }

    /**
     * Rebuilds the calendar from the three lists written by cacheAttendanceCalendarData, skipping
     * any that is missing. The merged list is then reordered by model start date, so the practice,
     * class, booking order of the appends does not survive.
     */
    @Override
    public List<ICalendarUIModel> restoreOfflineCalendarData() {
        List<CalendarPracticeAttendance> practiceAttendances =
                (List<CalendarPracticeAttendance>) CacheDataProvider.AttendancesDataProvider.getData(cachePracticeDataKey(),
                        new TypeToken<CachedData<List<CalendarPracticeAttendance>>>() {
                        });

        List<ClassAttendance> classAttendances = (List<ClassAttendance>) CacheDataProvider.AttendancesDataProvider.getData(cacheClassDataKey(),
                new TypeToken<CachedData<List<ClassAttendance>>>() {
                });

        List<AppointmentAttendance> appointmentAttendances = (List<AppointmentAttendance>) CacheDataProvider.AttendancesDataProvider.getData(cacheBookingDataKey(),
                new TypeToken<CachedData<List<AppointmentAttendance>>>() {
                });

        List<ICalendarUIModel> data = new ArrayList<>();
        if (practiceAttendances != null) {
            data.addAll(practiceAttendances);
        }

        if (classAttendances != null) {
            data.addAll(classAttendances);
        }

        if (appointmentAttendances != null) {
            data.addAll(appointmentAttendances);
        }

        sortModelStartDate(data);

        return data;
    }

    /**
     * Splits every cached calendar event into practice, class and booking lists. The checks run in
     * that order, so an item that matches more than one goes to the first list that matches, and
     * an item matching none is not stored.
     */
    @Override
    protected void cacheAttendanceCalendarData() {
        List<ICalendarUIModel> practicesData = new ArrayList<>();
        List<ICalendarUIModel> classesData = new ArrayList<>();
        List<ICalendarUIModel> bookingsData = new ArrayList<>();

        // calendarModelCached is walked by position with valueAt, covering every group it holds.
        for (int i = 0; i < calendarModelCached.size(); i++) {
            List<? extends ICalendarUIModel> calendarEvents = calendarModelCached.valueAt(i);
            for (ICalendarUIModel item : calendarEvents) {
                if (item.isPracticeType()) {
                    practicesData.add(item);
                } else if (item.isClassEvent()) {
                    classesData.add(item);
                } else if (item.isBookingEvent()) {
                    bookingsData.add(item);
                }
            }
        }

        // All three lists are written even when empty, so a load with no bookings replaces
        // previously cached bookings with an empty list.
        CacheDataStorage.AttendancesDataStorage.cacheData(cachePracticeDataKey(), practicesData);
        CacheDataStorage.AttendancesDataStorage.cacheData(cacheClassDataKey(), classesData);
        CacheDataStorage.AttendancesDataStorage.cacheData(cacheBookingDataKey(), bookingsData);
    }

    /**
     * Fetches and preserves the detail of one class event with a direct service call on the
     * current thread; practice items go to the superclass.
     */
    @Override
    protected void preloadAttendanceDetailData(ICalendarUIModel calendarUIModel) {
        if (calendarUIModel.isPracticeType()) {
            super.preloadAttendanceDetailData(calendarUIModel);
        } else {
            // Non-practice items must be ClassAttendance; the cast is outside the try, so a wrong
            // type propagates to the caller.
            ClassAttendance itemModel = (ClassAttendance) calendarUIModel;
            IClassAttendanceService classAttendanceService = ServiceFactory.get(IClassAttendanceService.class);
            AttendanceParam attendanceParam = new AttendanceParam();
            attendanceParam.put("takenDate", DateFormatUtils.Companion.dateToStringISO(itemModel.getModelStartDate()));
            attendanceParam.put("classId", itemModel.getClassId());
            attendanceParam.put("slot", itemModel.getSlot());
            attendanceParam.put("weekDay", itemModel.getWeekDay());

            try {
                SlotInstanceAttendance response = classAttendanceService.getSlotInstanceAttendances(attendanceParam);
                if (response != null) {
                    // Event start, end and type are copied from the calendar item so the preserved
                    // copy shows the same times and type.
                    response.setEventStart(itemModel.getEventStart());
                    response.setEventEnd(itemModel.getEventEnd());
                    response.setEventType(itemModel.getEventType());

                    // Preserving goes through DataManagerFactory's offline service rather than
                    // through this instance directly.
                    DataManagerFactory.getOfflineService().preserveAttendanceInfo(response);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asynchronous variant: the fetch goes through getSlotInstanceAttendances with no progress
     * watcher, and errors are ignored.
     */
    @Override
    protected void preloadAttendanceDetailDataAsynchronously(ICalendarUIModel calendarUIModel) {
        if (calendarUIModel.isPracticeType()) {
            super.preloadAttendanceDetailDataAsynchronously(calendarUIModel);
        } else {
            ClassAttendance itemModel = (ClassAttendance) calendarUIModel;
            getSlotInstanceAttendances(itemModel.getClassId(),
                    itemModel.getSlot(),
                    itemModel.getWeekDay(),
                    itemModel.getModelStartDate(),
                    new DataManagerListener<SlotInstanceAttendance>() {
                        @Override
                        public void onPrepare() {

                        }

                        @Override
                        public void onResponse(SlotInstanceAttendance response) {
                            // getSlotInstanceAttendances reports a null response as an error, so
                            // response is non-null here.
                            response.setEventStart(itemModel.getEventStart());
                            response.setEventEnd(itemModel.getEventEnd());
                            response.setEventType(itemModel.getEventType());
                            response.setEventStart(itemModel.getEventStart());

                            DataManagerFactory.getOfflineService().preserveAttendanceInfo(response);
                        }

                        @Override
                        public void onError(String message) {

                        }
                    }, null);
        }
    }

    /**
     * Loads the classes of an account's members as a map keyed by Long; a null response is not
     * reported.
     */
    public static void loadAccountClasses(final int accountId,
                                          final int classStatus,
                                          final int recentMonths,
                                          final DataManagerListener<Map<Long, List<MemberClasses>>> listener,
                                          final IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, Map<Long, List<MemberClasses>>>() {
            @Override
            public void onPrepare() {
                if (null != listener)
                    listener.onPrepare();
            }

            @Override
            public Map<Long, List<MemberClasses>> operate(Void... voids) throws Exception {
                IClassesService classService = ServiceFactory.get(IClassesService.class);
                ClassDetailParam params = new ClassDetailParam();
                params.put("accountId", accountId);
                params.put("classStatus", classStatus);
                params.put("recentMonths", recentMonths);
                return classService.getAccountClasses(params);
            }

            @Override
            public void updateUI(Map<Long, List<MemberClasses>> response) {
                if (null != response && null != listener) {
                    listener.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (null != listener) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }

        }, watcher);
    }

    /**
     * Fetches one page of class selection items filtered by the saved view, through the shared
     * data view manager.
     */
    public static void getClassSelectionItems(SavedView savedView,
                                              int page,
                                              int pageSize,
                                              final DataManagerListener<PaginatedResponse.PaginatedExtraResponse<com.elrafen.sestudio.entities.Class, ExtraResult.SummaryExtra>> listener,
                                              IProgressWatcher watcher) {
        DataViewManager.getDataList(CLASS_SELECTION_SPEC_ID, savedView, page, pageSize, listener, watcher);
    }

    public static void loadCachedClasses(final DataManagerListener<List<CachedClass>> listener, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, List<CachedClass>>() {
            @Override
            public void onPrepare() {
                if (null != listener) listener.onPrepare();
            }

            @Override
            public List<CachedClass> operate(Void... voids) throws Exception {
                ICommonService commonService = ServiceFactory.get(ICommonService.class);
                return commonService.getLessonClassesForTeam();
            }

            @Override
            public void updateUI(List<CachedClass> response) {
                ((ClassDataManager) getInstance()).putCachedClasses(response);
                if (null != response && null != listener) {
                    listener.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (null != listener) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }

        }, watcher);
    }

    /**
     * Adds or replaces entries only; classes missing from a new list stay cached until reset.
     */
    public void putCachedClasses(List<CachedClass> list) {
        if (CollectionUtils.isNotEmpty(list)) {
            for (CachedClass item : list) {
                mClasses.put(item.getId(), item);
            }
        }
    }

    /**
     * Returns null for an id that was never loaded.
     */
    public CachedClass getCachedClass(Integer id) {
        return mClasses.get(id);
    }

    @Override
    public boolean allowSendingEmailsToInstructors() {
        return isAllowingSendingEmailsToInstructors();
    }

    /**
     * Defaults to true while the module data is not loaded, or when it holds no value for the
     * flag.
     */
    public static boolean isAllowingSendingEmailsToInstructors() {
        if (clientModuleData == null || clientModuleData.getEnableSendInstructorEmail() == null)
            return true;

        return clientModuleData.getEnableSendInstructorEmail();
    }

    @Override
    public void loadAttendanceDetailData(ICalendarUIModel calendarUIModel, DataManagerListener<ICalendarUIModel> listener) {
        if (calendarUIModel instanceof ClassAttendance) {
            ClassAttendance classAttendance = (ClassAttendance) calendarUIModel;
            // No progress watcher is passed, and errors, including No results, are forwarded
            // unchanged.
            getSlotInstanceAttendances(classAttendance.getClassId(),
                    classAttendance.getSlot(),
                    classAttendance.getWeekDay(),
                    classAttendance.getModelStartDate(),
                    new DataManagerListener<SlotInstanceAttendance>() {
                        @Override
                        public void onPrepare() {

                        }

                        @Override
                        public void onResponse(SlotInstanceAttendance response) {
                            listener.onResponse(response);
                        }

                        @Override
                        public void onError(String message) {
                            listener.onError(message);
                        }
                    }, null);
        } else if (calendarUIModel instanceof CalendarPracticeAttendance) {
            super.loadAttendanceDetailData(calendarUIModel, listener);
        } else {
            // Any other model type is rejected with an error instead of being loaded.
            listener.onError("Type not available");
        }
    }

    @Override
    public List<FilterOption> getAttendanceHistoryFilters(String key) {
        // Key matching ignores case, and an unknown key returns null rather than an empty list.
        // The label depends on the key: title for classes, programs and subprograms, full name for
        // instructors, and name for lesson locations.
        List<FilterOption> options = null;
        if (key.equalsIgnoreCase("classes")) {
            options = new ArrayList<>();
            for (com.elrafen.sestudio.entities.Class item : getAttendanceFilters().getClasses()) {
                FilterOption option = new FilterOption(item.getId(), item.getTitle());
                options.add(option);
            }
        }
        if (key.equalsIgnoreCase("instructors")) {
            options = new ArrayList<>();
            for (AttendanceElement item : getAttendanceFilters().getInstructors()) {
                FilterOption option = new FilterOption(item.getId(), item.getFullName());
                options.add(option);
            }
        }
        if (key.equalsIgnoreCase("lessonLocs")) {
            options = new ArrayList<>();
            for (AttendanceElement item : getAttendanceFilters().getLessonLocs()) {
                FilterOption option = new FilterOption(item.getId(), item.getName());
                options.add(option);
            }
        }

        if (key.equalsIgnoreCase("programs")) {
            options = new ArrayList<>();
            for (AttendanceElement item : getAttendanceFilters().getPrograms()) {
                FilterOption option = new FilterOption(item.getId(), item.getTitle());
                options.add(option);
            }
        }
        if (key.equalsIgnoreCase("subprograms")) {
            options = new ArrayList<>();
            for (AttendanceElement item : getAttendanceFilters().getSubPrograms()) {
                FilterOption option = new FilterOption(item.getId(), item.getTitle());
                options.add(option);
            }
        }
        return options;
    }

    public static boolean isClassPaymentPlanEnabled() {
        return isUsingClassPaymentPlan;
    }

    /**
     * Fetches the payment plan flag with no listener and no progress watcher; no handleErrorInUI
     * override is given, and the flag changes only in updateUI.
     */
    public static void loadTeamClassPaymentPlanStatus() {
        Invoker.invoke(new Task<Void, Boolean>() {
            @Override
            public Boolean operate(Void... voids) throws Exception {
                IClassRegService service = ServiceFactory.get(IClassRegService.class);
                return service.isUsingClassPaymentPlan();
            }

            @Override
            public void updateUI(Boolean response) {
                // A null Boolean is stored as false instead of being unboxed.
                isUsingClassPaymentPlan = response != null && response;
            }
        }, (IProgressWatcher) null);
    }

    /**
     * Picks the attendance state that follows currentAttendance, skipping the states in
     * exceptAttendances; a null or empty exception list skips nothing.
     */
    public static IAttendanceState getNextAttendance(IAttendanceState currentAttendance, List<IAttendanceState> exceptAttendances) {

        // startAttendance walks upward through ids. minId and maxId below start at 0, so the walk
        // range always includes 0: states with ids 1 to 5 give minId 0 and maxId 5.
        int startAttendance = currentAttendance.getId();
        List<Integer> exceptAttendIds = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(exceptAttendances)) {
            for (IAttendanceState state : exceptAttendances) {
                exceptAttendIds.add(state.getId());
            }
        }

        List<IAttendanceState> allAttendances = getAllAttendancesState();

        int maxId = 0, minId = 0;
        for (IAttendanceState item : allAttendances) {
            minId = Math.min(minId, item.getId());
            maxId = Math.max(maxId, item.getId());
        }

        // nextAttendance starts as the current state itself, or as REMOVED when the current id is
        // not in the list.
        IAttendanceState nextAttendance = getClassAttendanceState(allAttendances,
                currentAttendance.getId(),
                ClassAttendanceType.Type.REMOVED);

        IAttendanceState dftAttenSetting = getDefaultClassAttendanceStateOnRef();
        // When the user's default is PRESENT and ABSENT is not excepted, a fixed cycle applies.
        // PRESENT goes to ABSENT, ABSENT to TARDY, and a state whose id equals minId goes back to
        // PRESENT; any other state falls through to the id walk below.
        if (dftAttenSetting.getId() == ClassAttendanceType.Type.PRESENT.getId()
                && !exceptAttendIds.contains(ClassAttendanceType.Type.ABSENT.getId())) {
            if (nextAttendance.getId() == dftAttenSetting.getId()) {
                return ClassAttendanceType.Type.ABSENT;
            } else if (nextAttendance.getId() == ClassAttendanceType.Type.ABSENT.getId()) {
                return ClassAttendanceType.Type.TARDY;
            } else if (nextAttendance.getId() == minId) {
                return dftAttenSetting;
            }
        }


        // The walk steps to the next id, wrapping from maxId to minId, until it finds a state that
        // differs from the current one and is not excepted; ids absent from the list resolve to
        // PRESENT. With ids 1 to 3, no exceptions and a default other than PRESENT, current 2
        // gives 3. Current 3 wraps to 0, which is absent, so PRESENT is returned when its id is
        // not 3.
        while (currentAttendance.getId() == nextAttendance.getId() ||
                (CollectionUtils.isNotEmpty(exceptAttendIds) && exceptAttendIds.contains(nextAttendance.getId()))) {

            startAttendance++;
            if (startAttendance > maxId) {
                startAttendance = minId;
            }
            nextAttendance = getClassAttendanceState(allAttendances, startAttendance);
        }

        return nextAttendance;

    }

    /**
     * Finds a state by code, ignoring case, and uses the full state list when the given one is
     * null or empty; an empty code or no match gives null.
     */
    public static IAttendanceState getClassAttendanceState(List<IAttendanceState> allAttendancesState, String code) {
        if (TextUtils.isEmpty(code))
            return null;

        if (CollectionUtils.isEmpty(allAttendancesState)) {
            allAttendancesState = getAllAttendancesState();
        }

        for (IAttendanceState item : allAttendancesState) {
            if (item.getCode().equalsIgnoreCase(code)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Same id lookup with a caller-chosen fallback; a null or empty list is replaced by the full
     * state list.
     */
    private static IAttendanceState getClassAttendanceState(List<IAttendanceState> allAttendancesState, int id, IAttendanceState customDft) {
        if (CollectionUtils.isEmpty(allAttendancesState)) {
            allAttendancesState = getAllAttendancesState();
        }
        for (IAttendanceState item : allAttendancesState) {
            if (item.getId() == id) {
                return item;
            }
        }
        return customDft;
    }

    /**
     * Id lookup that falls back to PRESENT when the id is not found.
     */
    public static IAttendanceState getClassAttendanceState(List<IAttendanceState> allInputAttendances, int id) {
        return getClassAttendanceState(allInputAttendances, id, ClassAttendanceType.Type.PRESENT);
    }

    /**
     * Id lookup in the current full state list.
     */
    public static IAttendanceState getClassAttendanceState(int id, IAttendanceState customDft) {
        List<IAttendanceState> allAttendancesState = getAllAttendancesState();
        return getClassAttendanceState(allAttendancesState, id, customDft);
    }

    /**
     * Used by the attendance calculations, so unknown ids count as PRESENT there.
     */
    public static IAttendanceState getClassAttendanceState(int id) {
        return getClassAttendanceState(id, ClassAttendanceType.Type.PRESENT);
    }

    public static List<IAttendanceState> getAllAttendancesState() {
        // Server states from the client module data replace the built-in ones entirely when there
        // is at least one. Either way a new list is returned, so callers may change it without
        // touching the source.
        List<IAttendanceState> defaultAttendances = new ArrayList<>(ClassAttendanceType.Type.allCase());
        if (clientModuleData != null && CollectionUtils.isNotEmpty(clientModuleData.getAttendanceStates())) {
            return new ArrayList<>(clientModuleData.getAttendanceStates());
        }
        return defaultAttendances;
    }

    /**
     * Keeps only states whose isAttendance is true; null or empty input gives an empty list.
     */
    public static List<IAttendanceState> getAttendState(List<IAttendanceState> attendances) {
        List<IAttendanceState> result = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(attendances)) {
            for (IAttendanceState state : attendances) {
                if (state.isAttendance()) {
                    result.add(state);
                }
            }
        }
        return result;
    }

    /**
     * Storage key for cached booking events: account id, username and sport type joined by
     * underscores, plus the booking suffix, so each login and sport keeps separate data. Account
     * 12 with user coach gives 12_coach_, then the sport type, an underscore and the suffix.
     */
    protected String cacheBookingDataKey() {
        String cacheKey = CacheDataManager.getCurrentLoggedInAccountId() + "_"
                + CacheDataManager.getCurrentLoggedInUsername() + "_"
                + CacheDataManager.getLoggedSporttype();

        return cacheKey + "_" + CacheDataStorage.AttendancesDataStorage.ATTENDANCE_CALENDAR_BOOKING_KEY;
    }

    /**
     * Same scope as the booking key, with the class calendar suffix.
     */
    protected String cacheClassDataKey() {
        String cacheKey = CacheDataManager.getCurrentLoggedInAccountId() + "_"
                + CacheDataManager.getCurrentLoggedInUsername() + "_"
                + CacheDataManager.getLoggedSporttype();

        return cacheKey + "_" + CacheDataStorage.AttendancesDataStorage.ATTENDANCE_CALENDAR_CLASS_KEY;
    }

    /**
     * Same scope, with the suffix for the offline slot instance map that this class reads and
     * writes.
     */
    protected String cacheClassOfflineDataKey() {
        String cacheKey = CacheDataManager.getCurrentLoggedInAccountId() + "_"
                + CacheDataManager.getCurrentLoggedInUsername() + "_"
                + CacheDataManager.getLoggedSporttype();

        return cacheKey + "_" + CacheDataStorage.AttendancesDataStorage.OFFLINE_CLASS_ATTENDANCES;
    }

    /**
     * Same scope, with the prefix that preserved slot instance keys extend with an underscore and
     * the model instance id.
     */
    protected String cachePreservedClassDataKey() {
        String cacheKey = CacheDataManager.getCurrentLoggedInAccountId() + "_"
                + CacheDataManager.getCurrentLoggedInUsername() + "_"
                + CacheDataManager.getLoggedSporttype();

        return cacheKey + "_" + CacheDataStorage.AttendancesDataStorage.PRESERVED_SLOT_INSTANCE_ATTENDANCE;
    }

}
