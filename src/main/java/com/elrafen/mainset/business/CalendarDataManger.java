/*
 * Keeps the practice calendar for the signed-in account in memory, grouped by the start-of-day
 * millisecond of each model's start date. It fills that map by loading date ranges from the
 * practice service, and it records each range while its request is in flight so the same range is
 * not requested twice. After each successful load it writes the practice items and the "my
 * practice" instance ids to per-account storage, which the restore methods later read back for
 * offline use. It also keeps pending offline attendances keyed by schedule id, plus preserved
 * attendance and practice snapshots, and can preload those snapshots on a background thread. The
 * static helpers all act on the one instance returned by CoreAppService.
 */
package com.elrafen.mainset.business;

import android.content.Context;
import android.os.Process;

import androidx.collection.SimpleArrayMap;

import com.google.gson.reflect.TypeToken;
import com.elrafen.attendance.ChooserMode;
import com.elrafen.core.CoreAppService;
import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.PracticeCalendar;
import com.elrafen.mainset.model.PracticeEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IPracticeService;
import com.elrafen.mainset.service.IServiceListener;
import com.elrafen.mainset.service.ServiceError;
import com.elrafen.mainset.service.impl.PracticeService;
import com.elrafen.mainset.service.request.DateRageParam;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.offline.CacheDataProvider;
import com.elrafen.offline.CacheDataStorage;
import com.elrafen.offline.IOfflineService;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.DataManagerFactory;
import com.elrafen.ondeck.entities.CachedData;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.PracticeAttendee;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.asynctask.JavaAsyncTask;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.apache.commons.collections4.CollectionUtils;

/**
 * The members marked with Override implement IOfflineService. The calendar map, the in-flight
 * ranges, the instance ids and the offline attendances are all state kept on the shared instance.
 */
public class CalendarDataManger implements IOfflineService {
	private static int MONTH_PADDING = 1;
	/**
	 * Given in milliseconds: 60 × 60 × 1000 = 3,600,000. The field is not final, so it can be
	 * changed at run time.
	 */
	public static long autoReloadCalendarInterval = 3600000L; // 60 minutes
	public static final long retryReloadCalendarInterval = 420000L; // 7 minutes
	/**
	 * This field is static, so every construction overwrites the one shared value with the current
	 * time in milliseconds.
	 */
	public static Long lastAutoReloadCalendarTime;
	/**
	 * Each key is a start-of-day millisecond value from DateTimeUtil.getStartOfDay, and each value
	 * holds that day's models. The map stays null until the first add or offline restore. A key
	 * whose list is empty still marks a day that was loaded with no events.
	 */
	protected SimpleArrayMap<Long, CalendarModelOnDate> calendarModelCached = null;
	/**
	 * Holds the ranges that have a request in flight. load adds a range before it calls the
	 * service and removes it on success or on error, and contains here uses DateRageParam
	 * equality.
	 */
	private List<DateRageParam> loadingRanges = new ArrayList<>();
	/**
	 * Instance ids taken from each loaded calendar's my-practice instances. Being a Set, repeated
	 * ids are stored once.
	 */
	private Set<Integer> calendarModelInstances = new HashSet<>();
	/**
	 * Keyed by schedule id. Every cache or delete through this class writes the whole map back to
	 * storage.
	 */
	@Nonnull
	private Map<Integer, PracticeAttendance> offlinePracticeAttendances = new HashMap<>();

	public CalendarDataManger() {
		lastAutoReloadCalendarTime = System.currentTimeMillis();
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<DateRageParam> getLoadingRanges() {
		return loadingRanges;
	}

	/**
	 * List.remove drops only the first entry equal to the given range.
	 */
	public void removeDateRange(DateRageParam rageParam) {
		if (loadingRanges != null) {
			loadingRanges.remove(rageParam);
		}
	}

	public void addDateRange(DateRageParam rageParam) {
		loadingRanges.add(rageParam);
	}

	/**
	 * Rebuilds the range that dateRangeParam gives for this date and mode, then checks whether an
	 * equal range is in flight. It only reports true when load was called with a range built the
	 * same way. For example, a month view matches ranges from loadRange, because both build from
	 * the same week-padded month.
	 */
	public static boolean isLoading(Date date, ChooserMode currentScheduleViewMode) {
		if (date == null)
			return false;
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(date.getTime());
		DateRageParam rangeParam = CalendarDataManger.getInstance().dateRangeParam(calendar.getTime(), currentScheduleViewMode);
		return CalendarDataManger.getInstance().loadingRanges.contains(rangeParam);
	}

	/**
	 * The one instance is owned by CoreAppService, so every static method in this class reads and
	 * writes that same object.
	 */
	public static CalendarDataManger getInstance() {
		return CoreAppService.getInstance().calendarDataManger();
	}

	/**
	 * Returns true before the first add or restore, and also after reset, because reset empties
	 * the map without nulling it.
	 */
	public static boolean isEmpty() {
		return (getInstance().calendarModelCached == null || getInstance().calendarModelCached.size() == 0);
	}

	/**
	 * Puts a new empty map in place of any existing one.
	 */
	private void initList() {
		if (calendarModelCached != null)
			calendarModelCached.clear();
		calendarModelCached = new SimpleArrayMap<>();
	}

	/**
	 * Walks every day from the start of the "from" day through the "to" instant, creating an entry
	 * even for days with no events, so contains(Date) treats the whole range as loaded. New models
	 * are merged through CalendarModelOnDate.addAll, which skips models already equal to one in
	 * the day, so existing entries are kept rather than replaced. Example: from day A at 00:00 to
	 * day C at 23:59:59.999 gives keys for A, B and C. The loop then stops at day D 00:00, which
	 * is after "to".
	 */
	public synchronized void add(DateRageParam rangeParam, List<? extends ICalendarUIModel> list) {
		if (calendarModelCached == null)
			initList();

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(rangeParam.getFrom());
		// Normalising to midnight makes these keys line up with the keys that
		// convertoCalendarModelOnDate builds for the new models.
		calendar = DateTimeUtil.getStartOfDay(calendar);
		SimpleArrayMap<Long, CalendarModelOnDate> map = convertoCalendarModelOnDate(list);

		// A do-while handles at least one day, even when "to" is before "from".
		do {
			Long date = calendar.getTimeInMillis();
			CalendarModelOnDate newEventList = map.get(date);
			CalendarModelOnDate events = calendarModelCached.get(date);
			if (events == null) {
				events = new CalendarModelOnDate();
				events.setDateMs(date);
				calendarModelCached.put(date, events);
			}
			if (newEventList != null && newEventList.size() > 0) {
				events.addAll(newEventList);
			}
			calendar.add(Calendar.DATE, 1);
		} while (!calendar.getTime().after(rangeParam.getTo()));
	}

	/**
	 * Unlike add, this replaces a model that is equal to an existing one (indexOf uses equals) in
	 * place, so the newer data wins. It does nothing when the cache was never created or the model
	 * has no start date.
	 */
	public void append(ICalendarUIModel model) {
		if (calendarModelCached == null)
			return;
		Date date = model.getModelStartDate();
		if (date == null)
			return;
		date = DateTimeUtil.getStartOfDay(date);

		long time = date.getTime();

		CalendarModelOnDate cachedEvents = calendarModelCached.get(time);
		if (cachedEvents == null) {
			cachedEvents = new CalendarModelOnDate();
			cachedEvents.setDateMs(time);
			calendarModelCached.put(time, cachedEvents);
		}

		int index = cachedEvents.indexOf(model);
		if (index >= 0) {
			cachedEvents.set(index, model);
		} else {
			cachedEvents.add(model);
		}
	}

	/**
	 * Looks only in the day of the model's start date and returns the first cached model with the
	 * same instance id. A model cached under a different day is not found.
	 */
	public ICalendarUIModel get(ICalendarUIModel model) {
		if (calendarModelCached == null)
			return null;

		Date date = model.getModelStartDate();
		if (date == null)
			return null;

		date = DateTimeUtil.getStartOfDay(date);

		long time = date.getTime();

		CalendarModelOnDate cachedModels = calendarModelCached.get(time);
		if (cachedModels != null) {
			for (int i = 0; i < cachedModels.size(); i++) {
				ICalendarUIModel cachedModel = (ICalendarUIModel) cachedModels.get(i);
				if (model.getModelInstanceId() == cachedModel.getModelInstanceId()) {
					return cachedModel;
				}
			}
		}
		return null;
	}

	/**
	 * Pads the month containing the date out to whole Sunday-to-Saturday weeks, using DAY_OF_WEEK
	 * values from 1 (Sunday) to 7 (Saturday), and then loads that range.
	 */
	public static void loadRange(final Date date, final IServiceListener listener) {
		DateRageParam rangeParam = new DateRageParam();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// Example: if the 1st is a Wednesday (DAY_OF_WEEK 4), this adds 1 - 4 = -3 days, which
		// lands on the Sunday before it.
		calendar.add(Calendar.DAY_OF_YEAR, 1 - calendar.get(Calendar.DAY_OF_WEEK)); // startOfWeek
		rangeParam.setFrom(DateTimeUtil.getStartOfDay(calendar.getTime()));
		calendar.setTime(date);
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
		// Example: if the last day is a Thursday (5), this adds 7 - 5 = 2 days, which lands on the
		// Saturday.
		calendar.add(Calendar.DAY_OF_YEAR, (7 - calendar.get(Calendar.DAY_OF_WEEK))); // endOfWeek
		rangeParam.setTo(DateTimeUtil.getEndOfDay(calendar.getTime()));

		CalendarDataManger.getInstance().load(rangeParam, listener);
	}

	/**
	 * Loads exactly one calendar month, from the start of its first day to the end of its last
	 * day, without a listener. The range is not padded to weeks, so it is not equal to the ranges
	 * from loadRange.
	 */
	protected static void loadRangeMore(Date date, Context context) {
		DateRageParam rangeParam = new DateRageParam();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		rangeParam.setFrom(DateTimeUtil.getStartOfDay(calendar.getTime()));
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		rangeParam.setTo(DateTimeUtil.getEndOfDay(calendar.getTime()));

		CalendarDataManger.getInstance().load(rangeParam, false, null);
	}

	/**
	 * In DAY mode this builds the week containing the date. With Sunday as the first day (1), the
	 * range runs from Sunday to 1 + (7 - 1) = Saturday. Every other mode builds the same
	 * week-padded month as loadRange.
	 */
	protected DateRageParam dateRangeParam(Date date, ChooserMode currentScheduleViewMode) {
		DateRageParam rangeParam = new DateRageParam();
		Calendar calendar = Calendar.getInstance();
		if (currentScheduleViewMode == ChooserMode.DAY) {
			calendar.setTime(date);
			// Moves the date to the locale's first day within the same week.
			calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
			rangeParam.setFrom(DateTimeUtil.getStartOfDay(calendar.getTime()));
			calendar.add(Calendar.DAY_OF_YEAR, (7 - calendar.get(Calendar.DAY_OF_WEEK)));
			rangeParam.setTo(DateTimeUtil.getEndOfDay(calendar.getTime()));
		} else {
			calendar.setTime(date);
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.add(Calendar.DAY_OF_YEAR, 1 - calendar.get(Calendar.DAY_OF_WEEK)); // startOfWeek
			rangeParam.setFrom(DateTimeUtil.getStartOfDay(calendar.getTime()));
			calendar.setTime(date);
			calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
			calendar.add(Calendar.DAY_OF_YEAR, (7 - calendar.get(Calendar.DAY_OF_WEEK))); // endOfWeek
			rangeParam.setTo(DateTimeUtil.getEndOfDay(calendar.getTime()));
		}
		return rangeParam;
	}

	/**
	 * Runs a normal load, which is not a silent reload.
	 */
	public void load(final DateRageParam rangeParam, final IServiceListener listener) {
		load(rangeParam, false, listener);
	}

	/**
	 * If an equal range is in flight, this returns at once. Otherwise it records the range and
	 * asks the service. On success it merges events and instance ids, persists both, calls the
	 * listener, and only then drops the range, so isLoading still reports true inside the
	 * listener. After that it starts attendance syncing. On error it calls the listener and drops
	 * the range.
	 */
	public void load(final DateRageParam rangeParam, final boolean isSilentReload, final IServiceListener listener) {
		if (getInstance().loadingRanges.contains(rangeParam)) {
			LogUtil.d("Loading  --> " + rangeParam);
			return;
		}
		// The range is recorded before the request, so a second call made during the request
		// returns at the check above.
		getInstance().loadingRanges.add(rangeParam);

		PracticeService.listPracticeCalendar(rangeParam, new IServiceListener() {
			@Override
			public void onSuccess(Object evt) {
				// A silent reload clears the whole cache, the instance ids and the loading ranges
				// before the fresh data is added, while pending offline attendances are kept. That
				// makes this in-flight range disappear from loadingRanges early, so the later
				// remove is a no-op.
				if (isSilentReload) {
					// implement "Soft Auto-reload"
					// remove all dates from current calendar (becuze we need reload all practices)
					Map<Integer, PracticeAttendance> pending = new HashMap<>(getInstance().offlinePracticeAttendances);
					CalendarDataManger.getInstance().reset();
					getInstance().offlinePracticeAttendances.putAll(pending);
				}

				// The cast assumes the service delivers a PracticeCalendar on success.
				PracticeCalendar calendar = (PracticeCalendar) evt;
				List<PracticeEvent> events = calendar.getEvents();
				getInstance().add(rangeParam, events);
				if (calendar.getMyPracticeInstances() != null) {
					getInstance().appendMyPractices(Arrays.asList(calendar.getMyPracticeInstances()));
				}
				// Persists practice items from every cached day, not only this range, so the
				// stored copy mirrors the whole cache.
				cacheAttendanceCalendarData();
				cacheCalendarModelInstancesData();

				if (listener != null)
					listener.onSuccess(evt);
				getInstance().loadingRanges.remove(rangeParam);

				// The sync tag is built from this class's simple name, and the silent flag is
				// passed on.
				CoreAppService.startSyncingAttendancesData(CalendarDataManger.class.getSimpleName() + "_LoadPracticeAttendances", isSilentReload);
			}

			@Override
			public void onError(ServiceError error, Throwable e) {
				if (listener != null)
					listener.onError(error, e);
				getInstance().loadingRanges.remove(rangeParam);
			}
		});
	}

	/**
	 * Returns true for any day that was loaded, even one with no events.
	 */
	public static boolean contains(Date date) {
		return get(date) != null;
	}

	/**
	 * Checks only the two end days of the range, not the days between them.
	 */
	public static boolean contains(DateRageParam rageParam) {
		return (get(rageParam.getFrom()) != null) && (get(rageParam.getTo()) != null);
	}

	/**
	 * Holds the same lock as add and the swap in the offline restore, so these cannot interleave.
	 */
	public synchronized void appendMyPractices(List<Integer> instanceIds) {
		calendarModelInstances.addAll(instanceIds);
	}

	/**
	 * Returns the live set. After restoreOfflineCalendarData swaps in a new set, a reference taken
	 * before the swap no longer reflects the field.
	 */
	public static Set<Integer> getCachedMyPracticeInstanceIds() {
		return CalendarDataManger.getInstance().calendarModelInstances;
	}

	/**
	 * Empties the collections in place, leaving the map non-null. Clearing loadingRanges lets an
	 * equal range be requested again even while its earlier request is still running. Only the
	 * memory copy of the offline attendances is cleared, and storage is not written here.
	 */
	public void reset() {
		if (calendarModelCached != null) {
			calendarModelCached.clear();
		}
		if (calendarModelInstances != null) {
			calendarModelInstances.clear();
		}
		loadingRanges.clear();
		offlinePracticeAttendances.clear();
	}

	@Nullable
	public static CalendarModelOnDate get(Date date) {
		date = DateTimeUtil.getStartOfDay(date);
		return getInstance().calendarModelCached == null ? null : getInstance().calendarModelCached.get(date.getTime());
	}

	/**
	 * After removal, contains(Date) reports this day as not loaded.
	 */
	public static void remove(Date date) {
		if (getInstance().calendarModelCached == null)
			return;
		date = DateTimeUtil.getStartOfDay(date);
		getInstance().calendarModelCached.remove(date.getTime());
	}

	/**
	 * Missing bounds default to the current month and are written back into the caller's range
	 * object. The result holds only the days present in the cache, in ascending day order, so a
	 * list index is not a day offset when days are missing.
	 */
	public static List<CalendarModelOnDate> list(DateRageParam rangeParam) {
		if (rangeParam.getFrom() == null) {
			rangeParam.setFrom(DateTimeUtil.getFirstDayOfMonthByDate(Calendar.getInstance().getTime()));
		}
		if (rangeParam.getTo() == null) {
			rangeParam.setTo(DateTimeUtil.getLastDayOfMonthByDate(Calendar.getInstance().getTime()));
		}
		List<CalendarModelOnDate> calendarModelOnDates = new ArrayList<>();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(rangeParam.getFrom());
		calendar = DateTimeUtil.getStartOfDay(calendar);
		CalendarModelOnDate calendarModelOnDate = null;
		do {
			Date date = calendar.getTime();
			calendarModelOnDate = get(date);
			if (calendarModelOnDate != null) {
				calendarModelOnDates.add(calendarModelOnDate);
			}
			calendar.add(Calendar.DATE, 1);
		} while (!calendar.getTime().after(rangeParam.getTo()));
		return calendarModelOnDates;
	}

	/**
	 * Both create and update go through savePracticeAttendance, which fetches the full practice,
	 * merges this attendance into it and saves it.
	 */
	public static void createPracticeAttendance(Context context, PracticeAttendance practiceAttendance, IProgressWatcher progressWatcher, IServiceListener serviceListener) {
		savePracticeAttendance(context, true, practiceAttendance, progressWatcher, serviceListener);
	}

	public static void updatePracticeAttendance(Context context, PracticeAttendance practiceAttendance, IProgressWatcher progressWatcher, IServiceListener serviceListener) {
		savePracticeAttendance(context, false, practiceAttendance, progressWatcher, serviceListener);
	}

	/**
	 * Adapts the service callback to a DataManagerListener. A success value that is not a
	 * Practice, null included, triggers no callback, and an error passes on only the throwable's
	 * message.
	 */
	public static void updatePracticeAttendance(PracticeAttendance practiceAttendance, final BaseDataManager.DataManagerListener<PracticeAttendance> listener, IProgressWatcher progressWatcher) {
		updatePracticeAttendance(CoreAppService.getInstance().getCurrentActivity(), practiceAttendance, progressWatcher, new IServiceListener() {
			@Override
			public void onSuccess(Object object) {
				if (listener != null && object instanceof Practice) {
					listener.onResponse(((Practice) object).convert());
				}
			}

			@Override
			public void onError(ServiceError error, Throwable e) {
				if (listener != null) {
					listener.onError(e.getMessage());
				}
			}
		});
	}

	/**
	 * Sets taken-attendance to true, then saves the practice under its schedule id. With isCreate
	 * set, the task goes to Invoker.invoke with the watcher, the result reaches the listener, and
	 * this returns null. Otherwise Invoker.make's result is returned directly, which is how
	 * savePracticeAttendance calls it inside its own operate.
	 */
	private static Practice saveImpl(final boolean isCreate, final Practice practice, IProgressWatcher progressWatcher, final IServiceListener serviceListener) {
		Task<Void, Practice> task = new Task<Void, Practice>() {
			@Override
			public Practice operate(Void... params) throws Exception {
				practice.setTakenAttendance(true);
				return ServiceFactory.get(IPracticeService.class).saveInstancePractice(practice.getScheduleId(), practice);
			}

			@Override
			public void updateUI(Practice newPractice) {
				if (serviceListener != null) {
					serviceListener.onSuccess(newPractice);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable throwable) {
				if (serviceListener != null) {
					serviceListener.onError(ServiceError.SERVICE_ERROR, throwable);
				}
				return true;
			}
		};

		if (isCreate) {
			Invoker.invoke(task, progressWatcher);
		} else {
			return Invoker.make(task);
		}
		return null;
	}

	/**
	 * A schedule id of 0 on the practice is filled from the attendance. Removals run after
	 * additions, so they apply to the merged swimmer list. Workouts are cleared on the practice
	 * before it is saved.
	 */
	private static void modifiedPractice(Practice practice, PracticeAttendance practiceAttendance) {
		if (practice.getScheduleId() == 0 && practiceAttendance.getScheduleId() != 0) {
			practice.setScheduleId(practiceAttendance.getScheduleId());
		}

		practice.appendSwimmers(practiceAttendance.getAttendanceList());
		practice.removedSwimmers(practiceAttendance.getRemovedSwimmers());
		practice.setWorkouts(null);
	}

	/**
	 * In a single background operate this fetches the full practice, merges the attendance and
	 * saves it. Only when the save returns a practice is the pending offline attendance dropped,
	 * which also rewrites storage. Any exception leaves the offline entry in place and reaches the
	 * listener as ServiceError.SAVE.
	 */
	private static void savePracticeAttendance(Context context, final boolean isCreate, final PracticeAttendance practiceAttendance, IProgressWatcher progressWatcher, final IServiceListener serviceListener) {
		Task<Void, Practice> task = new Task<Void, Practice>() {
			@Override
			public Practice operate(Void... params) throws Exception {
				Practice practice = ServiceFactory.get(IPracticeService.class).getFullPracticeById(practiceAttendance.getScheduleId());
				modifiedPractice(practice, practiceAttendance);
				final Practice newPractice = saveImpl(false, practice, null, null);
				if (newPractice != null) {
					getInstance().deleteOfflinePracticeAttendance(practiceAttendance.getScheduleId());
				}
				return newPractice;
			}

			@Override
			public void updateUI(Practice newPractice) {
				if (serviceListener != null) {
					serviceListener.onSuccess(newPractice);
				}

			}

			@Override
			public boolean handleErrorInUI(Throwable throwable) {
				if (serviceListener != null) {
					serviceListener.onError(ServiceError.SAVE, throwable);
				}
				return true;
			}
		};
		Invoker.invoke(task, progressWatcher);
	}

	/**
	 * Groups the models by the start of their start day, skipping models with no start date.
	 * CalendarModelOnDate.add drops a model equal to one already in that day. Unlike add, keys are
	 * created only for days that have models. Null or empty input gives a new empty map.
	 */
	@Nonnull
	public static SimpleArrayMap<Long, CalendarModelOnDate> convertoCalendarModelOnDate(List<? extends ICalendarUIModel> eventList) {
		if(CollectionUtils.isEmpty(eventList)) {
			return new SimpleArrayMap<>();
		}
		SimpleArrayMap<Long, CalendarModelOnDate> map = new SimpleArrayMap<>(eventList.size());
		for (ICalendarUIModel model : eventList) {
			Date date = model.getModelStartDate();
			if(date == null) {
				continue;
			}
			date = DateTimeUtil.getStartOfDay(date);
			long time = date.getTime();
			CalendarModelOnDate eventOnDates = map.get(time);
			if (eventOnDates == null) {
				eventOnDates = new CalendarModelOnDate();
				eventOnDates.setDateMs(time);
				map.put(time, eventOnDates);
			}
			eventOnDates.add(model);
		}
		return map;
	}

	/**
	 * Reloads every cached day in one silent load. The range runs from the start of the earliest
	 * key to the end of the latest key, widened so it always includes now. A silent load resets
	 * the cache first, so what the service returns then replaces all cached days. The call does
	 * nothing when the cache is null or empty.
	 */
	public static void reloadCalendarData(final IServiceListener listener) {
		if (getInstance().calendarModelCached == null || getInstance().calendarModelCached.isEmpty()) {
			return;
		}
		// Both bounds start at the current time, so the span always includes today even when every
		// cached day lies before or after it.
		long fromDateMs = System.currentTimeMillis(), toDateMs = System.currentTimeMillis();
		for(int i = 0; i < getInstance().calendarModelCached.size(); i++){
			long key = getInstance().calendarModelCached.keyAt(i);
			if(key < fromDateMs){
				fromDateMs = key;
			}
			if(key > toDateMs){

				toDateMs = key;
			}
		}

		Date fromDate = new Date(fromDateMs);
		Date toDate = new Date(toDateMs);
		DateRageParam range = new DateRageParam();
		range.setFrom(DateTimeUtil.getStartOfDay(fromDate));
		range.setTo(DateTimeUtil.getEndOfDay(toDate));
		getInstance().load(range, true, listener);
	}

	/**
	 * Collects the models that report isPracticeType from every cached day and stores them as one
	 * list under the account-scoped key. load calls this right after add, so the map is non-null
	 * here.
	 */
	protected void cacheAttendanceCalendarData() {
		List<ICalendarUIModel> attendances = new ArrayList<>();
		for(int i = 0; i < calendarModelCached.size(); i++) {
			CalendarModelOnDate calendarModelOnDate = calendarModelCached.valueAt(i);
			for(Object item : calendarModelOnDate) {
				ICalendarUIModel model = (ICalendarUIModel) item;
				if(model.isPracticeType()) {
					attendances.add(model);
				}
			}
		}
		CacheDataStorage.AttendancesDataStorage.cacheData(cachePracticeDataKey(), attendances);
	}

	/**
	 * Stores the current instance id set under its own account-scoped key.
	 */
	protected void cacheCalendarModelInstancesData() {
		CacheDataStorage.AttendancesDataStorage.cacheData(cacheMyPracticeDataKey(), calendarModelInstances);
	}

	/**
	 * Reads the stored list with a PracticeEvent list type and sorts it by start date ascending.
	 * When nothing is stored, an empty list is returned.
	 */
	public List<ICalendarUIModel> restoreOfflineCalendarData() {
        List<ICalendarUIModel> data = (List<ICalendarUIModel>)CacheDataProvider.AttendancesDataProvider.getData(cachePracticeDataKey(), new TypeToken<CachedData<List<PracticeEvent>>>(){});
        sortModelStartDate(data);
        return data == null ? new ArrayList<>() : data;
    }

	/**
	 * A null list is ignored. If sorting throws, the exception is only printed and the list is
	 * still returned to the caller.
	 */
	protected void sortModelStartDate(List<ICalendarUIModel> models) {
        if (models == null) {
            return;
        }
        Comparator<ICalendarUIModel> comparator = new Comparator<ICalendarUIModel>() {
            @Override
            public int compare(ICalendarUIModel first, ICalendarUIModel second) {
                return SortUtil.compareDate(first.getModelStartDate(), second.getModelStartDate());
            }
        };
        try {
            Collections.sort(models, comparator);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void restoreOfflineCalendarData(final IServiceListener listener) {
    	// The offline copy replaces the cache, but the days and my practice ids that a load has
    	// put there before this restore ends are kept over it, so a load that ends first is not lost.
    	SimpleArrayMap<Long, CalendarModelOnDate> restored = convertoCalendarModelOnDate(restoreOfflineCalendarData());
        // Both storage reads happen before the lock is taken, and only the merge and swap below
        // are guarded.
        Set<Integer> restoredInstances = (Set<Integer>)CacheDataProvider.AttendancesDataProvider.getData(cacheMyPracticeDataKey(), new TypeToken<CachedData<Set<Integer>>>(){});
        if(restoredInstances == null) {
			restoredInstances = new HashSet<>();
		}
        // This is the same lock that add and appendMyPractices hold, so a load cannot merge into
        // the old map while it is being replaced.
        synchronized (this) {
            if (calendarModelCached != null) restored.putAll(calendarModelCached);
            calendarModelCached = restored;
            restoredInstances.addAll(calendarModelInstances);
            calendarModelInstances = restoredInstances;
        }
    }

    /**
     * On a JavaAsyncTask, this restores the pending attendances first and the calendar second. The
     * listener then gets onSuccess with a null value.
     */
    public void restoreOfflineAttendances(final IServiceListener listener) {
    	JavaAsyncTask.Companion.execute(() -> {
				restoreOfflinePracticeAttendances();
    			restoreOfflineCalendarData(null);
				if(listener != null) {
					listener.onSuccess(null);
				}
			});
	}

	/**
	 * Stored entries overwrite in-memory entries that share a schedule id. Afterwards, each entry
	 * without a practice gets the preserved practice snapshot, which stays null when none is
	 * stored.
	 */
	protected void restoreOfflinePracticeAttendances()  {
		Map<Integer, PracticeAttendance> data = (Map<Integer, PracticeAttendance>)CacheDataProvider.AttendancesDataProvider.getData(cachePracticeOfflineDataKey(), new TypeToken<CachedData<Map<Integer, PracticeAttendance>>>(){});
		if(data != null) {
			offlinePracticeAttendances.putAll(data);
		}
		for(Map.Entry<Integer, PracticeAttendance> model : offlinePracticeAttendances.entrySet()) {
			if(model.getValue().getPractice() == null) {
				model.getValue().setPractice(restorePreservedPracticeInstance(model.getValue().getScheduleId()));
			}
		}
	}

	/**
	 * Returns the live map. Changes made directly to it are not written to storage.
	 */
	@Nonnull
	public Map<Integer, PracticeAttendance> getOfflinePracticeAttendances() {
		return offlinePracticeAttendances;
	}

	/**
	 * The model's instance id is used as the schedule id key, and the result is an unchecked cast
	 * of the PracticeAttendance found.
	 */
	@Override
	public <T extends ICalendarUIModel> T getOfflineAttendance(T model) {
		return (T)getOfflinePracticeAttendance(model.getModelInstanceId());
	}

	/**
	 * Fills a missing practice from the preserved snapshot and keeps it on the entry, in memory
	 * only. Returns null when there is no entry or no practice could be found.
	 */
	protected PracticeAttendance getOfflinePracticeAttendance(final int scheduleId) {
		PracticeAttendance practiceAttendance = getOfflinePracticeAttendances().get(scheduleId);
		if(practiceAttendance != null && practiceAttendance.getPractice() == null) {
			practiceAttendance.setPractice(restorePreservedPracticeInstance(scheduleId));
		}
		return practiceAttendance == null || practiceAttendance.getPractice() == null ? null : practiceAttendance;
	}

	@Override
	public <T extends ICalendarUIModel> void cacheOfflineAttendance(T offlineAttendanceModel) {
		cacheOfflinePracticeAttendance((PracticeAttendance)offlineAttendanceModel);
	}

	/**
	 * Stamps each attendee with the current time, then puts the attendance under its schedule id,
	 * replacing any earlier entry, and rewrites the whole map to storage. The attendance list must
	 * be non-null.
	 */
	protected void cacheOfflinePracticeAttendance(PracticeAttendance practiceAttendance) {
		for(PracticeAttendee attendee : practiceAttendance.getAttendanceList()) {
			attendee.setLastOfflineModifiedOn(System.currentTimeMillis());
		}
		getOfflinePracticeAttendances().put(practiceAttendance.getScheduleId(), practiceAttendance);
		CacheDataStorage.AttendancesDataStorage.cacheData(cachePracticeOfflineDataKey(), getOfflinePracticeAttendances());
	}

	@Override
	public <T extends ICalendarUIModel> boolean deleteOfflineAttendance(T model) {
		return getInstance().deleteOfflinePracticeAttendance(model.getModelInstanceId());
	}

	/**
	 * Returns false without writing storage when the id is absent. Otherwise it removes the entry,
	 * rewrites the map and returns true.
	 */
	protected boolean deleteOfflinePracticeAttendance(final int scheduleId) {
		if(!getOfflinePracticeAttendances().containsKey(scheduleId)) {
			return false;
		}
		getOfflinePracticeAttendances().remove(scheduleId);
		CacheDataStorage.AttendancesDataStorage.cacheData(cachePracticeOfflineDataKey(), getOfflinePracticeAttendances());
		return true;
	}

	@Override
	public <T extends ICalendarUIModel> void preserveAttendanceInfo(T model) {
		preservePracticeAttendance((PracticeAttendance)model);
	}

	/**
	 * The storage key is the preserved-attendance prefix, an underscore and the schedule id; for
	 * schedule id 42 that is prefix + "_42". The practice is stored separately under its own
	 * schedule id, so the two are restored independently.
	 */
	protected void preservePracticeAttendance(PracticeAttendance practiceAttendance) {
		CacheDataStorage.AttendancesDataStorage.cacheData(String.format("%s_%d", cachePreservedPracticeAttendanceDataKey(), practiceAttendance.getScheduleId()), practiceAttendance);
		if(practiceAttendance.getPractice() != null) {
			preservePracticeInstance(practiceAttendance.getPractice());
		}
	}

	@Override
	public <T extends ICalendarUIModel> T restorePreservedAttendanceInfo(T model) {
		return (T) restorePreservedPracticeAttendance(model.getModelInstanceId());
	}

	/**
	 * Returns null when nothing is preserved. An attendance stored without a practice gets the
	 * separately preserved practice snapshot attached.
	 */
	protected PracticeAttendance restorePreservedPracticeAttendance(final int scheduleId) {
        PracticeAttendance data = (PracticeAttendance)CacheDataProvider.AttendancesDataProvider.getData(String.format("%s_%d", cachePreservedPracticeAttendanceDataKey(), scheduleId), new TypeToken<CachedData<PracticeAttendance>>(){});
        if(data != null && data.getPractice() == null) {
        	data.setPractice(restorePreservedPracticeInstance(scheduleId));
		}
        return data;
    }

    /**
     * Runs the restore on a JavaAsyncTask and hands the result, which may be null, to the
     * listener.
     */
    public void restorePreservedPracticeAttendance(final int scheduleId, final IServiceListener listener) {
		JavaAsyncTask.Companion.execute(() -> {
				String key = String.format("%s_%d", cachePreservedPracticeAttendanceDataKey(), scheduleId);
				PracticeAttendance practiceAttendance = restorePreservedPracticeAttendance(scheduleId);
				if(listener != null) {
					listener.onSuccess(practiceAttendance);
				}
		});
	}

	@Override
	public void preservePracticeInstance(Practice practice) {
		CacheDataStorage.AttendancesDataStorage.cacheData(String.format("%s_%d", cachePreservedPracticeInstanceDataKey(), practice.getScheduleId()), practice);
	}

	@Override
	public Practice restorePreservedPracticeInstance(final int scheduleId) {
		return (Practice)CacheDataProvider.AttendancesDataProvider.getData(String.format("%s_%d", cachePreservedPracticeInstanceDataKey(), scheduleId), new TypeToken<CachedData<Practice>>(){});
	}

	@Override
	public int getTotalOfflineAttendances() {
		return getOfflinePracticeAttendances().size();
	}

	/**
	 * The copy can be changed by the caller without touching this manager's map, but the
	 * attendance objects inside are shared.
	 */
	@Nonnull
	@Override
	public Map<Integer, ICalendarUIModel> getOfflineAttendances() {
		Map<Integer, ICalendarUIModel> models = new HashMap<>();
		models.putAll(offlinePracticeAttendances);
		return models;
	}

	/**
	 * Performs a full storage read and deserialisation just to test whether a snapshot is present.
	 */
	@Override
	public <T extends ICalendarUIModel> boolean hasPreserveAttendanceInfo(T model) {
		return restorePreservedPracticeAttendance(model.getModelInstanceId()) != null;
	}

	/**
	 * Runs on a new thread. The thread stops early if preloading is unsupported or the cache is
	 * empty. Otherwise it gathers models from every cached day, skipping those already preserved
	 * unless forceReloaded is set, and then fetches and preserves each one in turn.
	 */
	@Override
	public void preloadAttendancesData(final boolean forceReloaded) {
		Runnable run = new Runnable() {
			@Override
			public void run() {
				try {
					// If the priority cannot be lowered, the error is printed and preloading
					// continues.
					Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
				}catch (Throwable e){
					e.printStackTrace();
				}
				if(!CoreAppService.getInstance().supportPreloadingAttendancesForOfflineMode()
						|| calendarModelCached == null || calendarModelCached.size() == 0) {
					return;
				}
				// Using CalendarModelOnDate as the work list means a model equal to one already
				// gathered is queued only once.
				CalendarModelOnDate list = new CalendarModelOnDate<>();
                for(int i = 0; calendarModelCached != null && i < calendarModelCached.size(); i++) {
                    CalendarModelOnDate calendarModelOnDate = calendarModelCached.valueAt(i);
                    for (Object model : calendarModelOnDate) {
						if(!forceReloaded && hasPreserveAttendanceInfo((ICalendarUIModel) model)) {
							continue;
						}
                        list.add((ICalendarUIModel) model);
                    }
                }
				LogUtils.i("Starts preloading attendances data total=" + list.size());
                for (Object abstractUIModel : list) {
					ICalendarUIModel model = (ICalendarUIModel) abstractUIModel;
					preloadAttendanceDetailData(model);
                }
			}
		};

		String name = "COMPRESS_THREAD_PREFIX_NAME-" + Utils.getRandomInt();
		Thread thread = new Thread(run, name);
		// A new thread inherits the daemon flag of the thread that creates it, so it is cleared
		// here to make this thread non-daemon whatever the caller is.
		if(thread.isDaemon()) {
			thread.setDaemon(false);
		}
		thread.start();
	}

	/**
	 * Fetches the full practice on the calling thread. A model that is already a
	 * PracticeAttendance is filled in place; any other model gets a new attendance built from its
	 * fields. The result is preserved through the offline service from DataManagerFactory.
	 * Exceptions are only printed, so one failing model does not stop the preload loop.
	 */
	protected void preloadAttendanceDetailData(final ICalendarUIModel model) {
		try {
			Practice practice = ServiceFactory.get(IPracticeService.class).getFullPracticeById(model.getModelInstanceId());
			PracticeAttendance attendance = null;
			if(model instanceof PracticeAttendance) {
				attendance = (PracticeAttendance) model;
			} else {
				attendance = new PracticeAttendance();
				attendance.setId(model.getModelId());
				attendance.setScheduleId(model.getModelScheduleId());
				attendance.setMainSetPractice(true);
				attendance.setPracticeName(model.getModelTitle());
				attendance.setStartDate(model.getModelStartDate());
			}
			attendance.setPractice(practice);
			attendance.setWorkouts(practice.getWorkouts());
			attendance.appendSwimmers(practice.getAttendanceList());
			attendance.appendVisitors(practice.getVisitorList());
			attendance.setDistance((float) practice.getPracticeDistance());
			attendance.setLocationId(practice.getLocationId());
			attendance.setLocationName(practice.getLocationName());
			attendance.setGroupId(practice.getRosterGroupId());
			attendance.setRosterGroupName(practice.getRosterGroupName());
			Date date = practice.getStartDate();
			if(date != null) {
				attendance.setDate(date);
				Calendar calendar = Calendar.getInstance();
				// The duration is in seconds. Example: a duration of 5400 adds 5,400,000 ms, so
				// the end date is 90 minutes after the start.
				calendar.setTimeInMillis(date.getTime() + practice.getDuration() * 1000);
				attendance.setEndDate(calendar.getTime());
			}
			DataManagerFactory.getOfflineService().preserveAttendanceInfo(attendance);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches in operate and then builds and preserves the attendance in updateUI. Unlike the
	 * synchronous version, it does not copy the location or group fields, and it leaves errors to
	 * Task's own handling.
	 */
	protected void preloadAttendanceDetailDataAsynchronously(final ICalendarUIModel model) {
		Invoker.invoke(new Task<Void, Practice>() {
			@Override
			public Practice operate(Void... params) throws Exception {
				return ServiceFactory.get(IPracticeService.class).getFullPracticeById(model.getModelInstanceId());
			}

			@Override
			public void updateUI(Practice practice) {
				PracticeAttendance attendance = null;
				if(model instanceof PracticeAttendance) {
					attendance = (PracticeAttendance) model;
				} else {
					attendance = new PracticeAttendance();
					attendance.setId(model.getModelId());
					attendance.setScheduleId(model.getModelScheduleId());
					attendance.setMainSetPractice(true);
					attendance.setPracticeName(model.getModelTitle());
					attendance.setStartDate(model.getModelStartDate());
				}
				attendance.setPractice(practice);
				attendance.setWorkouts(practice.getWorkouts());
				attendance.appendSwimmers(practice.getAttendanceList());
				attendance.appendVisitors(practice.getVisitorList());
				attendance.setDistance((float) practice.getPracticeDistance());
				Date date = practice.getStartDate();
				if(date != null) {
					attendance.setDate(date);
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(date.getTime() + practice.getDuration() * 1000);
					attendance.setEndDate(calendar.getTime());
				}
				DataManagerFactory.getOfflineService().preserveAttendanceInfo(attendance);
			}
		}, (IProgressWatcher) null);
	}

	/**
	 * Builds the same attendance as the preload methods but hands it to the listener instead of
	 * preserving it. The listener must be non-null, because both callbacks call it directly.
	 */
	public void loadAttendanceDetailData(final ICalendarUIModel model, final BaseDataManager.DataManagerListener<ICalendarUIModel> listener) {
		Invoker.invoke(new Task<Void, Practice>() {
			@Override
			public Practice operate(Void... params) throws Exception {
				return ServiceFactory.get(IPracticeService.class).getFullPracticeById(model.getModelInstanceId());
			}

			@Override
			public void updateUI(Practice practice) {
				PracticeAttendance attendance = null;
				if(model instanceof PracticeAttendance) {
					attendance = (PracticeAttendance) model;
				} else {
					attendance = new PracticeAttendance();
					attendance.setId(model.getModelId());
					attendance.setScheduleId(model.getModelScheduleId());
					attendance.setMainSetPractice(true);
					attendance.setPracticeName(model.getModelTitle());
					attendance.setStartDate(model.getModelStartDate());
				}
				attendance.setPractice(practice);
				attendance.setWorkouts(practice.getWorkouts());
				attendance.appendSwimmers(practice.getAttendanceList());
				attendance.appendVisitors(practice.getVisitorList());
				attendance.setDistance((float) practice.getPracticeDistance());
				Date date = practice.getStartDate();
				if(date != null) {
					attendance.setDate(date);
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(date.getTime() + practice.getDuration() * 1000);
					attendance.setEndDate(calendar.getTime());
				}
				listener.onResponse(attendance);
			}

			@Override
			public boolean handleErrorInUI(Throwable throwable) {
				listener.onError(throwable.getMessage());
				// The listener gets the message first, and then Task's default handling decides
				// the return value.
				return super.handleErrorInUI(throwable);
			}
		}, (IProgressWatcher) null);
	}

	/**
	 * Every storage key starts with the account id, username and sport type joined by underscores,
	 * so each signed-in account, user and sport has its own data. Example:
	 * "<account>_<user>_<sport>_" followed by the key constant.
	 */
	protected String cachePracticeDataKey() {
		String key = CacheDataManager.getCurrentLoggedInAccountId() + "_" + CacheDataManager.getCurrentLoggedInUsername() + "_" + CacheDataManager.getLoggedSporttype();
		key += "_" + CacheDataStorage.AttendancesDataStorage.ATTENDANCE_CALENDAR_PRACTICE_KEY;
		return key;
	}

	/**
	 * Key for the stored my-practice instance id set.
	 */
	protected String cacheMyPracticeDataKey() {
		String key = CacheDataManager.getCurrentLoggedInAccountId() + "_" + CacheDataManager.getCurrentLoggedInUsername() + "_" + CacheDataManager.getLoggedSporttype();
		key += "_" + CacheDataStorage.AttendancesDataStorage.CALENDAR_MY_PRACTICES_KEY;
		return key;
	}

	/**
	 * Key for the stored map of pending offline attendances.
	 */
	protected String cachePracticeOfflineDataKey() {
		String key = CacheDataManager.getCurrentLoggedInAccountId() + "_" + CacheDataManager.getCurrentLoggedInUsername() + "_" + CacheDataManager.getLoggedSporttype();
		key += "_" + CacheDataStorage.AttendancesDataStorage.OFFLINE_PRACTICE_ATTENDANCES;
		return key;
	}

	/**
	 * Prefix for preserved attendances; the schedule id is added to it.
	 */
	protected String cachePreservedPracticeAttendanceDataKey() {
		String key = CacheDataManager.getCurrentLoggedInAccountId() + "_" + CacheDataManager.getCurrentLoggedInUsername() + "_" + CacheDataManager.getLoggedSporttype();
		key += "_" + CacheDataStorage.AttendancesDataStorage.PRESERVED_PRACTICE_INSTANCE_ATTENDANCE;
		return key;
	}

	/**
	 * Prefix for preserved practice snapshots; the schedule id is added to it.
	 */
	protected String cachePreservedPracticeInstanceDataKey() {
		String key = CacheDataManager.getCurrentLoggedInAccountId() + "_" + CacheDataManager.getCurrentLoggedInUsername() + "_" + CacheDataManager.getLoggedSporttype();
		key += "_" + CacheDataStorage.AttendancesDataStorage.PRESERVED_PRACTICE_INSTANCE;
		return key;
	}

	/**
	 * A day's models in insertion order, plus the day's start-of-day key. add and addAll skip any
	 * item already equal to one in the list, and each check is a linear contains. Days are ordered
	 * by their key.
	 */
	public static class CalendarModelOnDate<T extends ICalendarUIModel> extends ArrayList<T> implements Comparable<CalendarModelOnDate> {
		private Long dateMs;

		@Override
		public int compareTo(CalendarModelOnDate another) {
			if (this == another)
				return 0;
			if (another == null)
				return -1;

			// A day whose key was never set compares as 0.
			return dateMs.compareTo(new Long(another.getDateMs()));
		}

		@Override
		public boolean add(T item) {
			if(contains(item)) {
				return false;
			}
			return super.add(item);
		}

		@Override
		public boolean addAll(Collection<? extends T> collection) {
			// Items are checked against the current contents only, not against each other. If the
			// incoming collection holds two equal models that are both new, both are added.
			List<T> newModels = new ArrayList<>();
			if(collection != null) {
				for(T model : collection) {
					if (!contains(model)) {
						newModels.add(model);
					}
				}
			}
			if(newModels.size() == 0) {
				return false;
			}
			return super.addAll(newModels);
		}

		public long getDateMs() {
			// Returns 0 while no key has been set.
			return dateMs == null ? 0 : dateMs.longValue();
		}

		public void setDateMs(long dateMs) {
			this.dateMs = dateMs;
		}
	}

	/**
	 * Always returns true.
	 */
	public boolean allowSendingEmailsToInstructors() {
		return true;
	}

	/**
	 * Always returns null.
	 */
	public List<FilterOption> getAttendanceHistoryFilters(String practiceAlias) {
		return null;
	}
}
