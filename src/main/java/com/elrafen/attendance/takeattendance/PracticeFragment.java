/*
 * Runs the practice calendar screen. A mode chooser (day, week, month, list, instructor) drives a
 * header calendar pager and a body practice list, and two calendar listeners keep them in step by
 * telling each other to skip their next page-change notification. The current mode lives in
 * PracticeAttendanceViewModel, which readArguments seeds from the arguments or from preferences,
 * while a static per-mode date map carries the last shown date from one mode to the next. Page
 * changes check CalendarDataManger's cache and either ask the view model to load or report the
 * range as ready at once. EventBus is registered in onStart and unregistered in onStop, and the
 * view state captured in onPause is replayed by delayed tasks once the view is recreated.
 */
package com.elrafen.attendance.takeattendance;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;

import com.elrafen.attendance.ChooserMode;
import com.elrafen.attendance.PracticeMgtFrom;
import com.elrafen.attendance.eventbus.AttndCalendarEB;
import com.elrafen.attendance.takeattendance.view.MsPracticeCalendarBodyView;
import com.elrafen.attendance.takeattendance.view.PracticeCalendarViewPager;
import com.elrafen.attendance.takeattendance.view.PracticeListView;
import com.elrafen.attendance.takeattendance.view.PracticeSectionListView;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.core.databinding.PracticeFmBinding;
import com.elrafen.core.helpers.LayoutHelper;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.core.ui.common.message.RecipientMessageType;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.core.utilities.accesslevels.AccessLevelUtils;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.widgets.DataViewToolbar;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.mainset.business.CalendarGlobalFilter;
import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.SavedFilter;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.service.request.DateRageParam;
import com.elrafen.mainset.ui.dto.CalendarLayoutMode;
import com.elrafen.mainset.ui.dto.CalendarMode;
import com.elrafen.mainset.ui.dto.ICalendarCellListener;
import com.elrafen.mainset.ui.dto.ICalendarListener;
import com.elrafen.mainset.ui.dto.ICalendarRenderer;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.filter.DateRangeFilterEditor;
import com.elrafen.mainset.ui.widget.CalendarBodyView;
import com.elrafen.mainset.ui.widget.DistanceSwitchTextView;
import com.elrafen.mainset.ui.widget.MsSearchView;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.managers.AutoSyncOfflineAttendance;
import com.elrafen.ondeck.ui.dialogs.AttendanceSettingsDialog;
import com.elrafen.ondeck.ui.dialogs.CustomDateRangeDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.Logger;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IFilter;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.widget.ExpandableRecyclerListView;
import com.vn.daltenor.widget.SectionListView;

import edu.emory.mathcs.backport.java.util.Arrays;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.annotation.Nonnull;

import org.apache.commons.lang3.time.DateUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * onCreateView adds summaryDistanceFilterOptionView to the layout right after calling
 * createSummaryFilterView, which has an empty body here, so that view has to be assigned by an
 * override of that hook before any other step of view creation runs.
 */
public class PracticeFragment extends BaseDialogFragment {
    /**
     * Holds the name of a PracticeMgtFrom constant; readArguments falls back to None when the key
     * is absent or there are no arguments at all.
     */
    public static final String PRACTICE_MGT_FROM_KEY = "PRACTICE_MGT_FROM_KEY";
    /**
     * Boolean argument read by isAddPractice and passed to both the practice list and the global
     * calendar filter.
     */
    public static final String ADD_PRACTICE_MODE = "addPracticeMode";
    /**
     * Preference key whose stored value must be a ChooserMode constant name, because loadFromPref
     * passes it straight to valueOf.
     */
    public static final String CHOOSER_MODE_KEY = "chooser.mode";
    /**
     * Having this key at all turns on force selection, which covers the done menu, up navigation
     * and display as an activity. A non-empty value also fixes the start mode to DAY and is parsed
     * as a SectionListView.SelectionMode.
     */
    public static final String SELECTION_MODE = "forceSelectionMode";
    /**
     * Static, so every instance shares it for as long as the process lives. Only DAY, WEEK and
     * MONTH are ever present, because saveCurrentModeInfo refuses keys that the static block did
     * not seed. As a result, LIST and INSTRUCTOR never take part in date restoring.
     */
    private static final SimpleArrayMap<ChooserMode, Date> selectedDateMap = new SimpleArrayMap<>();
    /**
     * Built lazily by getGlobalFilterInstance; the constructor resets it so each new fragment gets
     * a fresh lookup.
     */
    private static CalendarGlobalFilter _globalFilter;

    protected PracticeFmBinding binding;
    private MsSearchView msSearchView;
    protected PracticeAttendanceViewModel practiceAttendanceVM;

    /**
     * The day picked in day or month mode. onPageChanged clears it in week mode and moves the date
     * into movingAtDate instead.
     */
    protected Date selectedDate = null;
    /**
     * Fallback date used when selectedDate is null: onViewModeChooserClicked and dates() consult
     * it before falling back to the current time.
     */
    private Date movingAtDate = null;
    /**
     * Parsed from the SELECTION_MODE argument in onCreateView; when non-null it hides every mode
     * chooser and flips the summary bar layout.
     */
    protected SectionListView.SelectionMode selectionMode = null;

    private int defaultIconColor, highlightIconColor;
    private ICalendarListener headerCalendarListener;
    private ICalendarListener bodyCalendarListener;

    /**
     * setHasOptionsMenu reads this only in onCreate, so setHasSettingsMenu must be called before
     * the fragment is created for the settings menu to appear.
     */
    private boolean hasSettingsMenu;
    /**
     * Nothing in this class assigns this view; createSummaryFilterView is the hook expected to
     * fill it before onCreateView uses it.
     */
    @Nonnull
    protected View summaryDistanceFilterOptionView;
    /**
     * Kept so that stopAnimatingReloadIndicator can cancel the same animation instance that start
     * created.
     */
    private Animation reloadIndicatorAnimation;
    /**
     * setWatcher opens a task on the watcher; the next onStart closes it and drops the reference,
     * so each watcher is ended once at most.
     */
    private IProgressWatcher watcher;
    /**
     * Date range for instructor mode, cached in memory and persisted under
     * "DateRangeAttendanceInstructor" by getSelectedDateRange and onDateRangeChanged.
     */
    private DateRange selectedDateRange;

    /**
     * Lazily asks CoreAppService's view helper for a CalendarGlobalFilter instance. Any exception
     * during that lookup is logged and replaced by a plain new CalendarGlobalFilter, so callers
     * never get null.
     */
    public static CalendarGlobalFilter getGlobalFilterInstance() {
        if(_globalFilter == null){
            try {
                _globalFilter = CoreAppService.getInstance().getTUViewHelper().getClassInstance(CalendarGlobalFilter.class);
            } catch (Exception e) {
                _globalFilter = new CalendarGlobalFilter();
                LogUtils.d(e.toString());
            }
        }
        return _globalFilter;

    }
    static {
        // Seeds the three date-bearing modes with the start of today, so
        // restoreDateFromPreviousView has non-null dates to compare on the very first mode switch.
        Date today = DateTimeUtil.getStartOfDay(new Date());
        selectedDateMap.put(ChooserMode.DAY, today);
        selectedDateMap.put(ChooserMode.WEEK, today);
        selectedDateMap.put(ChooserMode.MONTH, today);
    }

    /**
     * Shared by the calendar pager and the practice list; it always passes forceShowListPractices
     * as false and drops the boolean that onCalendarCellClicked returns.
     */
    ICalendarCellListener cellListener = (position, date) -> onCalendarCellClicked(position, date, false);

    /**
     * Nulling the static filter here means the first getGlobalFilterInstance call made by this
     * fragment rebuilds it, instead of reusing one left over from an earlier fragment.
     */
    public PracticeFragment() {
        savedViewSpecId = "attendance";
        //force getGlobalFilterInstance is loaded
        _globalFilter = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The options menu is turned on either for the settings menu or for the done menu that
        // force selection supplies through getMenuResourceId.
        boolean hasMenu = hasSettingsMenu || isForceSelection();
        LogUtil.d("Has menu--> " + hasMenu);
        setHasOptionsMenu(hasMenu);
    }

    @Override
    protected boolean hasUpNav() {
        return isForceSelection();
    }

    /**
     * Only checks that the key is present, so an argument with an empty value still counts as
     * force selection even though readArguments then treats it as absent.
     */
    private boolean isForceSelection() {
        return getArguments() != null && getArguments().containsKey(SELECTION_MODE);
    }

    protected boolean isAddPractice() {
        return getArguments() != null && getArguments().getBoolean(ADD_PRACTICE_MODE);
    }


    @Override
    protected boolean showAsActivity() {
        return isForceSelection();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the calendar menu only when a settings menu was requested. The action_new item
        // is hidden, but openPracticeEditor still opens the same editor through btnAdd.
        if (inflater == null) return;
        if (hasSettingsMenu) {
            inflater.inflate(R.menu.practice_calendar_menu, menu);

            menu.findItem(R.id.action_new).setVisible(false);
        }

    }

    @Override
    public int getMenuResourceId() {
        // Force selection supplies the done menu; in all other cases 0 is returned.
        return isForceSelection() ? R.menu.done_menu : 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Dispatches on the item id. For done, the selected practice goes to actionListener with
        // code -1, and the dialog is dismissed only when a listener exists and returns false. With
        // no listener, nothing dismisses and the item is still reported as handled.
        if (item.getItemId() == R.id.action_new) {
            CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showEditPracticeDialog(requireContext(), null);

            return true;
        } else if (item.getItemId() == R.id.action_menu_settings) {
            openSettings();
            return true;
        } else if (item.getItemId() == R.id.action_menu_go_to_date) {
            openDateSelection();
            return true;
        } else if (item.getItemId() == R.id.action_menu_done) {
            ICalendarUIModel selectedDay = this.binding.practiceListView.getSelectedPractice();
            if (this.actionListener != null && !this.actionListener.onAct(-1, selectedDay)) {
                dismiss();
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void openDateSelection() {
        // Prompts for a date typed as dd-MM-yyyy. A string that does not parse only prints the
        // stack trace and leaves the calendar where it is.
        GuiUtil.prompt(getContext(), "Go to date", "Go", new IHandler<String>() {
            @Override
            public void handle(String data) {
                try {
                    Date date = Utils.stringToDate(data, new String[]{"dd-MM-yyyy"});
                    moveToDate(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void moveToDate(Date date) {
        // Re-runs the chooser of the current mode with checkCurrentMode false, so the view redraws
        // at the new date even though the mode itself stays the same.
        onViewModeChooserClicked(getModeTextViewFromCurrentMode(), date, false);
    }

    private Date getCurrentCalendarDate() {
        // Tries selectedDate first, then the pager's current date, and finally builds a Calendar
        // from the current time. Calendar.getTime after setTime returns that same instant, so the
        // last fallback is simply now.
        Date dateStr = selectedDate;
        if (dateStr == null)
            dateStr = binding.calendarViewPager.getCurrentDate();

        if (dateStr == null) {
            Calendar cal = Calendar.getInstance();
            CalendarBodyView.configCalendar(cal, Calendar.SUNDAY);
            Date nowDate = new Date();
            cal.setTime(nowDate);
            cal.getTimeInMillis();
            dateStr = cal.getTime();
        }
        return dateStr;
    }

    private void startAnimatingReloadIndicator() {
        // Runs on the UI thread because the RELOAD_CALENDAR_* events that trigger it are only
        // handled while visible, and the work touches views directly. A fresh roll_around
        // animation is loaded each time.
        getActivity().runOnUiThread(() -> {
            summaryDistanceFilterOptionView.findViewById(R.id.imageReload).setVisibility(View.VISIBLE);
            reloadIndicatorAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.roll_around);
            summaryDistanceFilterOptionView.findViewById(R.id.imageReload).startAnimation(reloadIndicatorAnimation);
        });
    }

    private void stopAnimatingReloadIndicator() {
        // Cancels and forgets the running animation before hiding the reload image, so the next
        // start begins from a clean state.
        getActivity().runOnUiThread(() -> {
            if (reloadIndicatorAnimation != null) {
                reloadIndicatorAnimation.cancel();
                reloadIndicatorAnimation = null;
            }
            summaryDistanceFilterOptionView.findViewById(R.id.imageReload).setVisibility(View.GONE);
        });
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent e) {
        // Sticky delivery means an event posted before this fragment registered is still handed
        // over when onStart registers it.
        if (e.isMe("load_practice_list")
                || e.isMe("practice_changed")
                || e.isMe("class_attendance_changed")
                || e.isMe("RELOAD_OFFLINE_ATTENDANCE")
        ) {
            // Taken before the cache is touched so that the same date is both evicted and
            // reloaded.
            Date date = getCurrentCalendarDate();
            if (e.isMe("practice_changed") || e.isMe("class_attendance_changed")) {
                // Only practice and class-attendance changes evict the cached date; load and
                // offline-reload requests keep it, but still reload because fromReloadData is true
                // below.
                CalendarDataManger.remove(date);
            }

            // The sticky copy must be removed, otherwise the next register in onStart would
            // deliver it again and trigger a second reload.
            EventBus.getDefault().removeStickyEvent(e);

            //reload practice, don't detect source reload dataView
            onPageChanged(null, null, date, true);
        } else if (e.isMe("date_picked_up")) {
            // Accepts only picks that come from the month body view and carry a Date; any other
            // owner or payload is ignored.
            if (e.getOwnerId() instanceof MsPracticeCalendarBodyView) {
                if (e.getExtraData() instanceof Date) {
                    Date d = (Date) e.getExtraData();
                    setSelectedDate(d);
                }
            }

        } else if (e.isMe("RELOAD_CALENDAR_START")) {
            if (isVisible()) {
                startAnimatingReloadIndicator();
            }
        } else if (e.isMe("RELOAD_CALENDAR_SUCCESS")) {
            // Passes fromReloadData false, so onPageChanged loads only when the cache still lacks
            // the date and otherwise just reports the range as ready.
            Date date = getCurrentCalendarDate();
            onPageChanged(null, null, date, false);
            if (isVisible()) {
                stopAnimatingReloadIndicator();
            }
        } else if (e.isMe("RELOAD_CALENDAR_FAILED")) {
            if (isVisible()) {
                stopAnimatingReloadIndicator();
            }
        } else if (e.isMe("INTERNET_DISCONNECTED")) {
        } else if (e.isMe("INTERNET_RECONNECTED")) {
            // Starts the offline attendance sync once connectivity returns; a disconnect needs no
            // action.
            AutoSyncOfflineAttendance.startAutoSync(null);
        } else if (e.isMe("APPLICATION_DATA_LOADED_MAINSET_OPTIONS")) {
            // Reapplies the add-practice visibility and menu once the mainset options are loaded.
            reloadUIAccessLevel();
        }
        // Every MessageEvent reaches the base class as well, including those handled above.
        super.onEvent(e);
    }


    protected ChooserMode chooserMode() {
        // The view model holds the current mode, so initializeViewModel must already have run from
        // readArguments before anything calls this.
        return practiceAttendanceVM.getChooserMode();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AttndCalendarEB event) {
        // Only message-attendee events are acted on. The loaded slot attendances come back through
        // the observer in observeViewModel, which opens the send-message dialog addressed to
        // attendees.
        if (event.isMessageAttendee()) {
            practiceAttendanceVM.loadEventInstanceForMessage((ICalendarUIModel) event.getData());

        }
    }

    /**
     * Both are filled in onPause and used up once by the delayed task in onViewCreated or by
     * RestoreTask, which reset them to null.
     */
    Runnable restoreTask = null;
    PracticeListView.StateInfo stateInfo = null;

    @Override
    public void onPause() {
        super.onPause();
        // Month mode restores through a RestoreTask bound to the selected day; every other mode
        // clears any pending task.
        if (chooserMode().isMonth()) {
            restoreTask = new RestoreTask(selectedDate);
        } else restoreTask = null;
        boolean isList = chooserMode().isList() || chooserMode().isInstructor();
        PracticeCalendarViewPager calendarViewPager = binding.practiceListView.getCalendarViewPager();
        PracticeSectionListView plv = binding.practiceListView.getSectionListView();
        // Snapshots what the current mode needs in order to reappear as it was: list modes keep
        // their date range, scroll state and collapsed sections; week and day keep the body scroll
        // state and a pick date; month keeps the NestedScrollView offset and the pager's page
        // date.
        stateInfo = new PracticeListView.StateInfo();
        stateInfo.chooser_mode = chooserMode();
        stateInfo.searchMode = false;
        // searchMode is set to false just above, so searchKeyword ends up null and the restore
        // paths take their non-search branch for state captured here.
        stateInfo.searchKeyword = !stateInfo.searchMode ? null :
                msSearchView.getText() == null ? "" : msSearchView.getText();

        stateInfo.firstDateOfShow = isList && plv != null ? plv.getFrom() : null;
        stateInfo.lastDateOfShow = isList && plv != null ? plv.getTo() : null;

        if (isList && plv != null) {
            stateInfo.listState = ((ExpandableRecyclerListView) plv.getListView()).getLayoutManager().onSaveInstanceState();
            stateInfo.collapseSections = plv.getCollapseGroupPosition();
        } else if (chooserMode().isWeek() || chooserMode().isDay()) {


            if (calendarViewPager != null) {
                if (calendarViewPager.getBody() != null)
                    stateInfo.listState = calendarViewPager.getBody().getLayoutManager().onSaveInstanceState();
            }

            // Day mode keeps selectedDate. Week mode keeps the date of the page the pager is
            // showing, or selectedDate when there is no pager.
            stateInfo.pickDate = chooserMode().isDay() ? selectedDate : calendarViewPager != null ?
                    calendarViewPager.getItemAt(calendarViewPager.getCurrentItemIndex()) : selectedDate;

        } else if (plv != null && chooserMode().isMonth()) {
            NestedScrollView parentView = GuiUtil.findParentViewByClass(plv, NestedScrollView.class);
            stateInfo.lastScrollY = parentView != null ? parentView.getScrollY() : null;
            if (calendarViewPager != null)
                stateInfo.pickDate = calendarViewPager.getItemAt(calendarViewPager.getCurrentItemIndex());
        }
        LogUtils.d("PRACTICE FRAGMENT ON PAUSE: " + stateInfo +" | choose mode: " + chooserMode());
    }

    private void saveCurrentModeInfo(ChooserMode chooser, Date pickDate) {
        // Keys missing from the seeded map, that is LIST and INSTRUCTOR, are ignored, so those
        // modes never overwrite a stored date.
        if (!selectedDateMap.containsKey(chooser))
            return;
        selectedDateMap.put(chooser, pickDate);
    }

    protected void initializeViewModel(PracticeMgtFrom mgtFrom, ChooserMode mode) {
        // The factory passes mgtFrom and mode to the view model's constructor. When this fragment
        // already has a view model, ViewModelProviders returns it without calling the factory, so
        // changed arguments are not applied.
        practiceAttendanceVM = ViewModelProviders.of(this,
                new ParameterViewModelProviderFactory(mgtFrom, mode)).get(PracticeAttendanceViewModel.class);
    }

    public void setWatcher(IProgressWatcher watcher) {
        // Opens the watcher's task at once; onStart closes it after the fragment becomes visible.
        this.watcher = watcher;
        if (this.watcher != null) this.watcher.onTaskBegins();
    }

    @Override
    public void onStop() {
        // Unregistering here pairs with the register in onStart, so events are only handled
        // between start and stop.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers before posting below, so the load_practice_list event this method may post
        // reaches this same fragment.
        EventBus.getDefault().register(this);
        if (this.watcher != null) {
            this.watcher.onTaskEnds();
        }
        this.watcher = null;

        LogUtils.d("PRACTICE FRAGMENT CHOOSER MODE: " + chooserMode());
        // In list or instructor mode with an empty calendar cache, a load is requested because no
        // calendar page change will trigger one.
        if (CalendarDataManger.isEmpty() && (chooserMode().isList() || chooserMode().isInstructor()))
            EventBus.getDefault().post(new MessageEvent("load_practice_list"));

        addDataViewToolbar();
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        PracticeMgtFrom mgtFrom = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The stored name goes through valueOf, so a name that is not a PracticeMgtFrom
            // constant throws instead of falling back to None.
            mgtFrom = PracticeMgtFrom.valueOf(requireArguments().getString(PRACTICE_MGT_FROM_KEY, PracticeMgtFrom.None.name()));
        } else mgtFrom = PracticeMgtFrom.None;

        // A non-empty SELECTION_MODE argument forces DAY, so a picker opened with a selection mode
        // always starts on the day view. Without one, the mode saved in preferences is used.
        ChooserMode chooserMode = arguments == null || TextUtils.isEmpty(arguments.getString(SELECTION_MODE)) ? loadFromPref() : ChooserMode.DAY;
        initializeViewModel(mgtFrom, chooserMode);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(UIHelper.getResourceString(CacheDataManager.isNAAUser() ? R.string.title_menu_practice_calendar
                : R.string.title_menu_practice_management));
        // Observers are attached before loadCachedMemberData so no result of that load is missed.
        observeViewModel(practiceAttendanceVM);
        practiceAttendanceVM.loadCachedMemberData();
        boolean isMonth = chooserMode().isMonth();
        // The chooser is replayed on the main looper, after 500 ms for month mode and as soon as
        // the queue allows otherwise. The binding check covers a view destroyed before the task
        // runs.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (binding == null) return;
            MsTextView chooserView;
            switch (chooserMode()) {
                case DAY:
                    chooserView = binding.chooserDayView;
                    break;
                case LIST:
                    chooserView = binding.chooserListView;
                    break;
                case MONTH:
                    chooserView = binding.chooserMonthView;
                    break;
                case WEEK:
                    chooserView = binding.chooserWeekView;
                    break;
                case INSTRUCTOR:
                    chooserView = binding.chooserInstructor;
                    break;
                default:
                    chooserView = null;
                    break;
            }
            if (chooserView == null) return;
            // Passing isforceMoveTo true skips saving the old mode's date and skips restoring from
            // the previous mode, so the view opens at selectedDate or movingAtDate, or at now.
            onViewModeChooserClicked(chooserView, null, false, true);
            // A pending month RestoreTask runs another 500 ms later and consumes stateInfo itself,
            // so the state block below is skipped.
            if (restoreTask != null) {
                new Handler(Looper.getMainLooper()).postDelayed(restoreTask, 500L);
                return;
            }
            // Saved state is applied only when it was captured in the mode now shown; otherwise it
            // stays until a later restore matches it.
            if (stateInfo != null && stateInfo.chooser_mode == chooserMode()) {
                binding.practiceListView.setStateInfo(stateInfo);
                if (stateInfo.searchMode) {
                    onSearchClicked(msSearchView, new Date[]{stateInfo.firstDateOfShow, stateInfo.lastDateOfShow});
                } else {
                    msSearchView.getKeywordsEditText().setText("");
                }
                stateInfo = null;
            }
        }, isMonth ? 500L : 0L);
    }

    protected ChooserMode loadFromPref() {
        // An empty stored value means no mode was saved, so DAY is used. A stored name that is not
        // a ChooserMode constant makes valueOf throw.
        String mode = Pref.getInstance(getContext()).get(CHOOSER_MODE_KEY, "");
        if (!TextUtils.isEmpty(mode)) {
            return ChooserMode.valueOf(mode);
        }
        return ChooserMode.DAY;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Must run before the view is added to flSummaryFilterContainer a few steps later.
        createSummaryFilterView();
        binding = PracticeFmBinding.inflate(inflater, container, false);
        final LinearLayout rootView = binding.getRoot();

        binding.flSummaryFilterContainer.addView(summaryDistanceFilterOptionView);

        binding.btnAdd.setOnClickListener(v -> {
            openPracticeEditor();
        });
        // Needs the inflated binding for llAddContainer, so it has to come after inflate.
        reloadUIAccessLevel();
        // The distance total is shown only for swimming teams, and setTotal checks this same
        // visibility before it builds any distances.
        summaryDistanceFilterOptionView.findViewById(R.id.distanceAmountContainer).setVisibility(SportsTypeUtils.Companion.isSportSwimming() ? View.VISIBLE : View.GONE);

        binding.practiceListView.setFromOnDeckAttendance(practiceAttendanceVM.getOpenPracticeMgtFrom().isFromAttendance());
        binding.practiceListView.setToolbarContainer(summaryDistanceFilterOptionView.findViewById(R.id.listSwimFilterActionContainer));
        binding.practiceListView.setAddPractice(isAddPractice());
        getGlobalFilterInstance().setAddPractice(isAddPractice());
        String ssModeKey = getArguments() != null ? getArguments().getString(SELECTION_MODE) : null;
        LogUtil.d("Selection mode " + ssModeKey);
        // An unknown selection name is swallowed by the catch, which leaves selectionMode null and
        // the normal chooser in place.
        if (!TextUtils.isEmpty(ssModeKey)) {
            try {
                selectionMode = SectionListView.SelectionMode.valueOf(ssModeKey);
                if (selectionMode != null) binding.practiceListView.setSelectionMode(selectionMode);
            } catch (Exception ex) {

            }
        }

        // Anonymous subclass: base filter fields are excluded by name through the global filter,
        // with a null field checked as an empty name. Editing a saved filter re-initialises the
        // global calendar filter configuration.
        msSearchView = new MsSearchView(getContext()) {

            @Override
            protected IFilter getExcludeBaseFilterFieldCheckable() {
                return field -> {
                    return getGlobalFilterInstance().isExcludeBaseFilterName(field == null ? "" : ((com.elrafen.mainset.model.IFilter) field).getFilterName());
                };
            }

            @Override
            protected void onEditSaveFilter() {
                getGlobalFilterInstance().initCalendarFilterConfiguration();
            }
        };
        // A random id is used because the view is built in code rather than inflated with a fixed
        // id.
        msSearchView.setId(Utils.getRandomInt());
        msSearchView.setHint(UIHelper.getResourceString(R.string.label_search_for_events));
        msSearchView.setDefaultFilterHidden((!Constants.isTeamHasSwimming()));
        String calBaseSavedViewName= getGlobalFilterInstance().getCalendarSaveViewName();
        msSearchView.setSavedViewName(calBaseSavedViewName);
        LogUtils.d("PRACTICE CALENDAR SEARCH VIEW SAVE VIEW NAME: " + calBaseSavedViewName);

        String calBaseConfigurationName = getGlobalFilterInstance().getCalendarFilterConfigName();
        msSearchView.setConfigName(calBaseConfigurationName);
        LogUtils.d("PRACTICE CALENDAR SEARCH VIEW CONFIG NAME: " + calBaseConfigurationName);

        binding.practiceListView.setSearchView(msSearchView);
        // The search view's own input and filter row are hidden; filtering is driven from
        // navCmdFilter, which setFilterButton attaches later.
        msSearchView.findViewById(R.id.model_input_search).setVisibility(View.GONE);
        msSearchView.findViewById(R.id.filterContainer).setVisibility(View.GONE);

        // Text changes filter the list on trimmed keywords. A filter change uses the keywords
        // untrimmed, posts view_practice_by_changed, and resets the filter icon to the default
        // colour when no saved filter remains.
        msSearchView.setFilterChangeListener(new MsSearchView.FilterAdapter() {
            @Override
            public void onTextChange(String keywords, final SavedFilter selectedFilter, SortCriterion sortCriterion, boolean isDescending, DateRangeFilterEditor.DateRange selectedTime) {
                {
                    Logger.trace("Filter -->" + (selectedFilter == null ? "NULL" : selectedFilter.getName()));
                    binding.practiceListView.filter(keywords.trim(), selectedFilter);
                }
            }

            @Override
            public void onFilterChanged(String keywords, SavedFilter selectedFilter, SortCriterion sortCriterion, boolean isDescending, DateRangeFilterEditor.DateRange selectedTime) {
                binding.practiceListView.filter(keywords, selectedFilter);
                EventBus.getDefault().post(new MessageEvent("view_practice_by_changed"));
                boolean isFilter = msSearchView.getSavedFilter() == null;
                if (isFilter) DrawableHelper.changeDrawableColor(binding.navCmdFilter, defaultIconColor);

            }

            @Override
            public void onFilterDateRangeChanged(DateRangeFilterEditor.DateRange selectedTime) {
                //none
            }
        });

        // The instructor mode is offered only to non-NAA users of Gomo teams with the class
        // feature enabled.
        binding.chooserInstructor.setVisibility((SportsTypeUtils.Companion.isGomoTeam() && !CacheDataManager.isNAAUser()
                && TeamFeaturesManager.isClassEnabled()) ? View.VISIBLE : View.GONE);

        binding.btnDateRange.setOnClickListener(v -> {
            displayDateRangeDialog();
        });

        MsTextView[] childs = {binding.chooserDayView, binding.chooserWeekView, binding.chooserMonthView
                , binding.chooserListView, binding.chooserInstructor};
        // checkCurrentMode true means tapping the active mode saves its date and sets the same
        // mode again, then returns without redrawing.
        for (int idx = 0; idx < childs.length; idx++) {
            MsTextView view = childs[idx];
            view.setOnClickListener(v -> onViewModeChooserClicked((MsTextView) v, null, true));
        }
        binding.chooserToday.setOnClickListener(v -> {
            Date today = new Date();
            // isToday is true only when day mode already shows today. In that case the call below
            // passes checkCurrentMode true and returns at once. In any other case selectedDate
            // becomes the start of today and the view switches to day mode on today.
            Date currentItem = chooserMode().isDay() ? selectedDate : binding.calendarViewPager.getCurrentDate();
            boolean isToday = chooserMode().isDay() && SortUtil.compareDateWithoutTime(today, currentItem) == 0;
            if (!isToday) setSelectedDate(DateTimeUtil.getStartOfDay(today));
            onViewModeChooserClicked(binding.chooserDayView, today, isToday, true);
        });

        defaultIconColor = getContext().getResources().getColor(R.color.dark_gray);
        highlightIconColor = getContext().getResources().getColor(R.color.blue_ocean);

        // In selection mode every mode chooser is hidden, the today button takes the full row
        // aligned left, the distance total is hidden, and the navigation tools and the summary
        // text swap sides of the bar.
        if (selectionMode != null) {
            binding.chooserMonthView.setVisibility(View.GONE);
            binding.chooserListView.setVisibility(View.GONE);
            binding.chooserDayView.setVisibility(View.GONE);
            binding.chooserWeekView.setVisibility(View.GONE);
            binding.chooserInstructor.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams) binding.chooserToday.getLayoutParams()).weight = 1f;
            binding.chooserToday.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            summaryDistanceFilterOptionView.findViewById(R.id.distanceAmountContainer).setVisibility(View.GONE);

            RelativeLayout.LayoutParams navTools = (RelativeLayout.LayoutParams) summaryDistanceFilterOptionView.findViewById(R.id.listSwimFilterActionContainer).getLayoutParams();
            RelativeLayout.LayoutParams info = (RelativeLayout.LayoutParams) summaryDistanceFilterOptionView.findViewById(R.id.summaryPracticeAndDistanceView).getLayoutParams();
            navTools.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            navTools.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            info.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            info.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            info.addRule(RelativeLayout.LEFT_OF, RelativeLayout.TRUE);
        }

        msSearchView.setFilterButton(binding.navCmdFilter);
        DrawableHelper.changeDrawableColor(binding.navCmdFilter, defaultIconColor);
        // The pager is set up for week and day views; its summary provider below only reports
        // totals in week mode.
        binding.calendarViewPager.setPageSize(3);
        binding.calendarViewPager.setShowPracticeIndicator(false);
        binding.calendarViewPager.setCellListener(this.cellListener);
        binding.calendarViewPager.setLog(false);
        binding.calendarViewPager.setSearchView(msSearchView);
        // Week totals come from the pager, and totals for every other mode come from the list.
        // Each provider ignores the other's mode, so setTotal is fed from one source at a time.
        binding.calendarViewPager.setPracticeSummaryProvider((labels) -> {
            if (!chooserMode().isWeek()) return;
            setTotal(labels);
        });

        binding.practiceListView.setPracticeSummaryProvider((labels) -> {
            if (chooserMode().isWeek()) return;
            setTotal(labels);
        });

        // When a real header page change arrives, the body is told to ignore the echo it is about
        // to produce. Day mode only reselects selectedDate in the pager, while other modes reload
        // through onPageChanged.
        this.headerCalendarListener = new BaseCalendarListener() {
            @Override
            public void onReady() {
                super.onReady();
            }

            @Override
            public void onPageChanged(Date startDate, Date endDate, Date particularDate) {
                // A set skip flag swallows exactly one notification and is reset, which stops the
                // header and body from bouncing changes back and forth.
                if (skip) {
                    skip = false;
                    return;
                }
                if (bodyCalendarListener != null) {
                    bodyCalendarListener.skipNotifiedChanged();
                }
                if (chooserMode().isDay()) {
                    if (selectedDate != null) {
                        binding.calendarViewPager.selectImpl(selectedDate, false);
                    }
                } else {
                    PracticeFragment.this.onPageChanged(startDate, endDate, particularDate, false);
                    LogUtil.d("Page change ---> " + particularDate);
                }
            }

            @Override
            public void onShown(Date date) {
                // Day mode ignores onShown, because its list follows cell clicks instead.
                if (!chooserMode().isDay()) {
                    binding.practiceListView.show(date);
                }
            }
        };
        (this.bodyCalendarListener = new BaseCalendarListener() {
            // A body page change tells the header to skip its echo and targets now when the today
            // button is highlighted, otherwise particularDate. It re-shows the pager in month,
            // one-week-day or one-week mode to match, then loads through onPageChanged and updates
            // the title when a date was given.
            @Override
            public void onPageChanged(Date startDate, Date endDate, Date particularDate) {
                if (skip) {
                    skip = false;
                    return;
                }
                if (headerCalendarListener != null) {
                    headerCalendarListener.skipNotifiedChanged();
                }
                LogUtils.d("ON BODY CHANGE:" + selectedDate + "---particular=" + particularDate);
                Date moveToDate = binding.chooserToday.isHighlight()
                        ? Calendar.getInstance().getTime() : particularDate;
                binding.calendarViewPager.show(chooserMode().isMonth()
                        ? CalendarMode.MONTH : (chooserMode().isDay() ? CalendarMode.ONE_WEEK_DAY : CalendarMode.ONE_WEEK), moveToDate, true);
                PracticeFragment.this.onPageChanged(startDate, endDate, moveToDate, false);

                if (particularDate != null) {
                    CharSequence title = binding.calendarViewPager.getTitle(moveToDate);
                    updateSelectedCalendarTitle(title.toString());
                }
            }

            @Override
            public void onReady() {
                //none
            }
        }).skipNotifiedChanged();
        // The body listener was created with skip already set, so its first page-change
        // notification after setup is dropped before the listeners are attached here.
        binding.calendarViewPager.setCalendarListener(this.headerCalendarListener);
        binding.practiceListView.setCalendarListener(this.bodyCalendarListener);
        binding.practiceListView.setCellListener(this.cellListener);

        //config configuration option
        Rect frame = getGlobalFilterInstance().getTotalTextViewPadding();
        // The summary text padding comes from the global filter configuration and is reapplied on
        // every mode switch as well.
        summaryDistanceFilterOptionView.findViewById(R.id.tvSummaryInfo).setPadding(
                frame.left,
                frame.top,
                frame.right,
                frame.bottom
        );

        // NAA users get equal-width, medium-size chooser labels in upper case, with the today
        // button aligned left.
        if (CacheDataManager.isNAAUser()) {
            binding.chooserToday.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            for (int i = 0; i < binding.chooserContainer.getChildCount(); i++) {
                View child = binding.chooserContainer.getChildAt(i);
                if (child instanceof MsTextView) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                    params.weight = 1f;
                    child.setLayoutParams(params);
                    ((MsTextView) child).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimensionPixelSize(R.dimen.mediumFontSize));
                }
            }
            binding.chooserDayView.setText(UIHelper.getResourceString(requireContext(), R.string.label_day).toUpperCase());
            binding.chooserWeekView.setText(UIHelper.getResourceString(requireContext(), R.string.label_week).toUpperCase());
            binding.chooserMonthView.setText(UIHelper.getResourceString(requireContext(), R.string.label_month).toUpperCase());
            binding.chooserListView.setText(UIHelper.getResourceString(requireContext(), R.string.label_list).toUpperCase());
            binding.chooserInstructor.setText(UIHelper.getResourceString(requireContext(), R.string.label_instructor).toUpperCase());
        }

        return rootView;
    }

    protected void openPracticeEditor() {
        // Opens the same editor as the hidden action_new item, passing no practice.
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showEditPracticeDialog(requireContext(), null);
    }

    protected void setTotal(List<ICalendarUIModel> labels) {
        if (!isAdded()) return;
        // The distance total is built only while its container is visible. For each model the
        // Practice extra's total distance is tried first, and when that is zero the model's own
        // actual distance and type are used. Only positive distances are added; for example, a
        // Practice total of 0 with a model distance of 1500 adds 1500 with the model's type.
        if (summaryDistanceFilterOptionView.findViewById(R.id.distanceAmountContainer).getVisibility() == View.VISIBLE) {
            List<DistanceSwitchTextView.Distance> distances = new ArrayList<>();
            double d = 0;
            String type = "y";
            if (labels != null) {
                for (ICalendarUIModel model : labels) {
                    // Reset for every model so one model's distance and type never carry over into
                    // the next.
                    d = 0;
                    type = "y";
                    if (model.getExtraData() != null && model.getExtraData() instanceof Practice) {
                        Practice ePractice = (Practice) model.getExtraData();
                        d = ePractice.getTotalDistance();
                        type = ePractice.getDistanceType();
                    }

                    // fall back to the model's own distance
                    if (d == 0) {
                        d = model.getActualDistance();
                        type = model.getDistanceType();
                    }
                    if (d > 0)
                        distances.add(new DistanceSwitchTextView.Distance(type, d));
                }
            }

            ((DistanceSwitchTextView) summaryDistanceFilterOptionView.findViewById(R.id.switchDistanceAmount)).setFullUnitShow(true);
            ((DistanceSwitchTextView) summaryDistanceFilterOptionView.findViewById(R.id.switchDistanceAmount)).setUppercase(true);

            ((DistanceSwitchTextView) summaryDistanceFilterOptionView.findViewById(R.id.switchDistanceAmount)).setDistances(distances);

        }

        // Runs whether or not distances were shown, so the practice count always updates.
        displayTotalForEachType(labels);

    }

    protected void displayTotalForEachType(List<ICalendarUIModel> labels) {
        // A null list counts as zero practices, which also selects the zero form of the plural
        // string.
        int practiceCount = labels == null ? 0 : labels.size();
        String practiceText = requireContext().getResources().getQuantityString(R.plurals.label_practice_fragment_practice_count, practiceCount);
        practiceText = practiceText.toUpperCase();
        ((TextView) summaryDistanceFilterOptionView.findViewById(R.id.tvSummaryInfo)).setText(
                LayoutHelper.Companion.createStatisticNumberTextInListHeader(
                        requireContext()
                        , String.valueOf(practiceCount), R.color.primary_blue
                        , practiceText, R.color.text_color_secondary
                )
        );
        // Makes the summary visible again after hideTotalViews set it INVISIBLE at the start of
        // onPageChanged.
        UIHelper.setGoneView(summaryDistanceFilterOptionView.findViewById(R.id.tvSummaryInfo), false);
    }

    protected CharSequence divider() {
        return LayoutHelper.Companion.createSpannableStringByStyle(getContext(),
                "  |  "
                , R.color.divider, R.style.TextDivider);
    }

    protected boolean isDistanceInfoVisible(){
        return summaryDistanceFilterOptionView.findViewById(R.id.distanceAmountContainer).getVisibility() == View.VISIBLE;
    }

    private void highlightModeChooser(MsTextView selectedView) {
        // Force selection hides the choosers, so highlighting is skipped. In every other mode all
        // five are cleared before the chosen one is lit.
        if (isForceSelection()) return;
        MsTextView[] childs = new MsTextView[]{binding.chooserDayView, binding.chooserWeekView, binding.chooserMonthView
                , binding.chooserListView, binding.chooserInstructor};
        for (int idx = 0; idx < childs.length; idx++) {
            MsTextView view = childs[idx];
            view.changeState(false);
        }
        if (selectedView == null || selectedView.isHighlight()) return;
        selectedView.changeState(true);

    }

    private Date restoreDateFromPreviousView(ChooserMode fromChooser, ChooserMode toChooser) {
        // Chooses the date to show when switching from fromChooser to toChooser, using the dates
        // stored per mode. The same mode keeps its own date, and moving to a higher ChooserMode
        // value takes the source date. Moving down applies the cases below, and any case not
        // covered returns null.
        if (!selectedDateMap.containsKey(toChooser)) return null;
        if (fromChooser == null || toChooser == null) return null;
        Date toDate = selectedDateMap.get(toChooser);
        Date fromDate = selectedDateMap.get(fromChooser);
        if (toDate == null || fromDate == null) return null;
        if (fromChooser == toChooser) return toDate;
        boolean isNarrowUp = fromChooser.getValue() < toChooser.getValue();
        if (isNarrowUp) return fromDate;
        // From week to day: the day's stored date is kept when it falls in the same WEEK_OF_YEAR,
        // with Sunday as the first day of the week, as the week view's date. In any other case the
        // week view's date is used.
        if (toChooser.isDay()) {
            if (fromChooser.isWeek()) {
                Calendar calendar = Calendar.getInstance();
                calendar.setFirstDayOfWeek(Calendar.SUNDAY);
                calendar.setTime(toDate);
                int fromWeekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);
                calendar.setTime(fromDate);
                return fromWeekOfYear == calendar.get(Calendar.WEEK_OF_YEAR) ? toDate : fromDate;
            } else if (fromChooser.isMonth()) {
                // From month to day: the day's date is kept when compareDateByMonth reports 0,
                // otherwise the move goes to day 1 of the month that was shown.
                int desMonth = SortUtil.compareDateByMonth(toDate, fromDate);
                if (desMonth == 0) return toDate;
                // otherwise the first day of the month shown before
                Calendar calendar = Calendar.getInstance();
                calendar.setFirstDayOfWeek(Calendar.SUNDAY);
                calendar.setTime(fromDate);
                calendar.set(Calendar.DATE, 1);
                return calendar.getTime();
            }
        } else if (toChooser.isWeek() && fromChooser.isMonth()) {
            // From month to week: the week's date is kept when compareDateByMonth reports 0,
            // otherwise the month view's date is used.
            int compareMonth = SortUtil.compareDateByMonth(toDate, fromDate);
            if (compareMonth == 0) return toDate;
            return fromDate;
        }
        return null;
    }


    private String getTextShowDateRange(DateRange range) {
        // Preset ranges are shown with a "Next " prefix, while a custom range shows only its own
        // label.
        StringBuilder dateText = new StringBuilder(
                range.getDateRange() == Constants.DATE_RANGE.CUSTOM ? "" : "Next ");
        dateText.append(UIHelper.getPracticeDateRangeString(getActivity(), range.getDateRange()));
        return dateText.toString();
    }

    private void onDateRangeChanged(DateRange range) {
        DateRange oldRange = getSelectedDateRange();
        // Nothing happens unless the start or end actually differs. A changed range is cached,
        // persisted and shown immediately through forceShowPractices.
        if (!oldRange.getFrom().equals(range.getFrom()) || !oldRange.getTo().equals(range.getTo())) {
            this.selectedDateRange = range;
            LogUtil.d("Show mode instructor in date -->[" + range.getFrom() + ", " + range.getTo() + "]");
            AttendanceDataManager.persistDateRange("DateRangeAttendanceInstructor", this.selectedDateRange);
            Date[] dateTime = new Date[]{range.getFrom(), range.getTo()};
            forceShowPractices(dateTime[0], dateTime[1], false);
        }

    }

    public DateRange getSelectedDateRange() {
        // Looks first in memory, then in the persisted value; if neither exists it defaults to the
        // next seven days and persists that default.
        if (this.selectedDateRange != null) return this.selectedDateRange;
        this.selectedDateRange = AttendanceDataManager.restoreDateRange("DateRangeAttendanceInstructor");
        if (this.selectedDateRange == null) {
            this.selectedDateRange = DateRange.getNextDateRange(Constants.DATE_RANGE.SEVEN_DAYS);
            AttendanceDataManager.persistDateRange("DateRangeAttendanceInstructor", this.selectedDateRange);
        }

        return this.selectedDateRange;
    }

    private void displayDateRangeDialog() {
        // These labels are set on shared enum constants, so they apply everywhere those constants
        // are displayed.
        Constants.DATE_RANGE.SEVEN_DAYS.setStrShow("Next 7 Days");
        Constants.DATE_RANGE.FOURTEEN_DAYS.setStrShow("Next 14 Days");
        DialogHelper.displayCustomDateRangeDialog(getActivity(),
                getSelectedDateRange(), new CustomDateRangeDialog.CustomDateRangeDialogListener() {
                    @Override
                    public void onDoneButtonClicked(DateRange dateRange) {
                        // The button label is set from the dialog's choice. A preset is then
                        // recomputed relative to now by getNextDateRange, while a custom range is
                        // kept as it was picked.
                        binding.btnDateRange.setText(getTextShowDateRange(dateRange));
                        DateRange range = dateRange.getDateRange() != Constants.DATE_RANGE.CUSTOM ?
                                DateRange.getNextDateRange(dateRange.getDateRange()) : dateRange;
                        onDateRangeChanged(range);

                    }

                    @Override
                    public void onCancelButtonClicked() {
                        // none
                    }
                }, new Constants.DATE_RANGE[]{Constants.DATE_RANGE.SEVEN_DAYS, Constants.DATE_RANGE.FOURTEEN_DAYS});

    }

    private void onViewModeChooserClicked(MsTextView view, Date moveToDate, boolean checkCurrentMode) {
        // Convenience overload that never forces the move target.
        onViewModeChooserClicked(view, moveToDate, checkCurrentMode, false);
    }

    protected void onViewModeChooserClicked(MsTextView view, Date moveToDate, boolean checkCurrentMode
            , boolean isforceMoveTo) {
        // Unless forced, the outgoing mode's date is saved first: selectedDate in day mode, the
        // pager's current date otherwise.
        if (!isforceMoveTo)
            saveCurrentModeInfo(chooserMode(), chooserMode().isDay() ? selectedDate : binding.calendarViewPager.getCurrentDate());
        boolean isDayView = false;
        CalendarMode cv = null;
        CalendarLayoutMode layoutMode = null;
        int pattern = R.string.calendar_pattern_title_monthYear;
        int labelTitlePos = 0;
        //store the current choose mode
        ChooserMode current = chooserMode();
        // The view id picks the calendar mode, layout, title pattern and new chooser mode. The
        // today button maps to day. List and instructor leave the calendar mode and layout null,
        // because the pager is hidden for them.
        int id = view.getId();
        if (id == R.id.chooser_dayView || id == R.id.chooser_today) {
            cv = CalendarMode.ONE_WEEK_DAY;
            layoutMode = CalendarLayoutMode.BODY;
            isDayView = true;
            pattern = R.string.calendar_pattern_title_dayMonthYear;
            practiceAttendanceVM.setChooserMode(ChooserMode.DAY);
            labelTitlePos = 1;
        } else if (id == R.id.chooser_weekView) {
            cv = CalendarMode.ONE_WEEK;
            layoutMode = CalendarLayoutMode.BODY;
            pattern = R.string.calendar_pattern_title_weekMonthYear;
            practiceAttendanceVM.setChooserMode(ChooserMode.WEEK);
            labelTitlePos = 1;
        } else if (id == R.id.chooser_monthView) {
            cv = CalendarMode.MONTH;
            layoutMode = CalendarLayoutMode.NAVIGATOR;
            pattern = R.string.calendar_pattern_title_monthYear;
            practiceAttendanceVM.setChooserMode(ChooserMode.MONTH);
            labelTitlePos = 0;
        } else if (id == R.id.chooser_listView) {
            practiceAttendanceVM.setChooserMode(ChooserMode.LIST);
            labelTitlePos = 0;
        } else if(id == R.id.chooser_instructor){
            practiceAttendanceVM.setChooserMode(ChooserMode.INSTRUCTOR);
        }
        // The view model's mode has already been set above, so this early return leaves the mode
        // updated while the UI keeps its current state.
        if (checkCurrentMode && current != null && current.equals(chooserMode())) {
            LogUtil.d("You are in mode " + current);
            return;
        }

        UIUtil.hideSoftKeyboard(msSearchView.getKeywordsEditText());
        //managed chooser ui
        highlightModeChooser(view);

        //move date
        Date moveTo = moveToDate != null ? moveToDate : isforceMoveTo ? null : restoreDateFromPreviousView(current, chooserMode());
        // The target is the explicit date, or, when not forced, the date restored from the
        // previous mode. If neither gives a date, the fallback is selectedDate, then movingAtDate,
        // then now, adjusted by modifiedDate without touching selectedDate. A non-null target
        // instead becomes the new selectedDate and clears movingAtDate.
        if (moveTo == null) {
            Date dateCal = selectedDate;
            if (dateCal == null) dateCal = movingAtDate;
            if (dateCal == null)//first
                dateCal = Calendar.getInstance().getTime();
            moveTo = PracticeListView.modifiedDate(chooserMode(), dateCal);
        } else {
            setSelectedDate(PracticeListView.modifiedDate(chooserMode(), moveTo));
            movingAtDate = null;
        }

        String titlePattern = UIHelper.getResourceString(pattern);
        // The pager appears only in day, week and month modes; cells are clickable only in day
        // mode, and practice indicators show in day and week.
        binding.calendarViewPager.setVisibility(chooserMode().isList() || chooserMode().isInstructor() ? View.GONE : View.VISIBLE);
        binding.calendarViewPager.setItemClickable(isDayView);
        binding.calendarViewPager.setShowPracticeIndicator(chooserMode().isDay() || chooserMode().isWeek());
        binding.calendarViewPager.setTitlePattern(titlePattern);
        binding.calendarViewPager.setCalendarLayoutMode(layoutMode);

        binding.headingContainer.setVisibility(View.VISIBLE);
        binding.viewModeContainer.setVisibility(View.VISIBLE);
        // Only day and week set labelTitlePos to 1, so only they show the selected-date title
        // line.
        showSelectedCalendarTitle(labelTitlePos == 0 ? null : titlePattern, moveTo);

        //show summary info
        summaryDistanceFilterOptionView.findViewById(R.id.summaryPracticeAndDistanceView).setVisibility(View.VISIBLE);
        Rect frame = getGlobalFilterInstance().getTotalTextViewPadding();
        summaryDistanceFilterOptionView.findViewById(R.id.tvSummaryInfo).setPadding(
                frame.left,
                frame.top,
                frame.right,
                frame.bottom
        );
        //end show summary info

        binding.btnDateRange.setVisibility(chooserMode().isInstructor() ? View.VISIBLE : View.GONE);
        // The date-range button and its label exist only in instructor mode.
        if (binding.btnDateRange.getVisibility() == View.VISIBLE) {
            binding.btnDateRange.setText(getTextShowDateRange(getSelectedDateRange()));
        }

        if (binding.calendarViewPager.getVisibility() == View.VISIBLE) {
            binding.calendarViewPager.setAutoSelect(false);
            // Going from month to week, the pager's show call is posted so that it runs after the
            // current main-thread message. Auto-select is turned back on only for week mode.
            if (current.isMonth() && chooserMode().isWeek()) {
                CalendarMode finalCalendarMode = cv;
                Date finalMoveTo = moveTo;
                binding.calendarViewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        binding.calendarViewPager.show(finalCalendarMode, finalMoveTo, false);
                        binding.calendarViewPager.setAutoSelect(chooserMode().isWeek());
                    }
                });

            } else {
                binding.calendarViewPager.show(cv, moveTo, false);
                binding.calendarViewPager.setAutoSelect(chooserMode().isWeek());
            }
        }

        Date showStartDate = null, showEndDate = null;

        // List mode takes its range from saved state first, otherwise from the range the previous
        // mode was showing, computed by dates(). Instructor mode uses the selected date range.
        if (chooserMode().isList()) {

            LogUtil.d("Show practice in date -->[" + moveTo + ", " + this.selectedDate + "]");
            if (stateInfo != null) {
                showStartDate = stateInfo.firstDateOfShow;
                showEndDate = stateInfo.lastDateOfShow;
            } else if (current != null) {
                Date[] range = dates(current);
                if (range != null && range.length == 2) {
                    showStartDate = range[0];
                    showEndDate = range[1];
                }
            }

        } else if (chooserMode().isInstructor()) {
            DateRange dateRange = getSelectedDateRange();
            showStartDate = dateRange.getFrom();
            showEndDate = dateRange.getTo();

            LogUtil.d("Show mode instructor in date -->[" + showStartDate + ", " + showEndDate + "]");
        }

        showPracticeListView(chooserMode(), moveTo);

        // Practices are force-shown only when both ends of the range are known; otherwise
        // showPracticeListView alone decides what appears.
        if (showStartDate != null && showEndDate != null)
            forceShowPractices(showStartDate, showEndDate, false);


        binding.flSummaryFilterContainer.invalidate();
    }

    private void showPracticeListView(ChooserMode chooser, Date moveTo) {
        binding.practiceListView.setVisibility(View.VISIBLE);
        // The list works on day boundaries, so the target is moved to the start of its day before
        // showMode and the today check.
        Date modifiedDate = DateTimeUtil.getStartOfDay(moveTo);
        LogUtil.d("Show practice list view with date ---> " + modifiedDate);

        initListActions(chooser, true);
        binding.practiceListView.showMode(chooser, modifiedDate, true);

        updateTodayTextColor(modifiedDate);
    }

    private void forceShowPractices(Date showStartDate, Date showEndDate, boolean search) {
        binding.practiceListView.setVisibility(View.VISIBLE);

        // A search always shows the list layout whatever mode is current; the list is placed at
        // selectedDate before the range is loaded.
        ChooserMode chooserMode = search ? ChooserMode.LIST : chooserMode();

        binding.practiceListView.showMode(chooserMode, selectedDate, !chooserMode().isList() || !chooserMode().isInstructor());
        binding.practiceListView.showPractices(showStartDate, showEndDate);
    }

    protected void initListActions(ChooserMode chooserMode, boolean isApplyingFilter) {
        LinearLayout actionBar = null;
        // The collapse container is passed only for list and instructor modes, and null for the
        // others.
        if (chooserMode.isList() || chooserMode.isInstructor())
            actionBar = summaryDistanceFilterOptionView.findViewById(R.id.llCollapseContainer);
        binding.practiceListView.setListActionsContainerView(actionBar, isApplyingFilter);
    }

    private void showSelectedCalendarTitle(String pattern, Date date) {
        // A null or empty pattern hides the title; otherwise the date is formatted with the
        // pattern resource.
        if (TextUtils.isEmpty(pattern))
            binding.lblSelectedCalendarTitle.setVisibility(View.GONE);
        else {
            binding.lblSelectedCalendarTitle.setVisibility(View.VISIBLE);
            updateSelectedCalendarTitle(DateFormatUtils.Companion.dateToString(date, pattern));
        }
    }

    private void updateSelectedCalendarTitle(CharSequence text) {
        binding.lblSelectedCalendarTitle.setText(text);
    }

    private void onSearchClicked(View btn, Date[] dates) {
        // Search hides the heading and mode rows and shows the keyboard. With no dates given, the
        // range runs from getSearchStartDate to getSearchEndDate around now.
        binding.headingContainer.setVisibility(View.GONE);
        binding.viewModeContainer.setVisibility(View.GONE);
        UIUtil.showKeyboard(null, (EditText) msSearchView.findViewById(R.id.model_input_search), true);
        if (dates == null) {
            Date now = new Date();
            dates = new Date[]{getSearchStartDate(now), getSearchEndDate(now)};
        }

        if (dates != null && dates.length == 2) {
            initListActions(chooserMode(), true);
            forceShowPractices(dates[0], dates[1], true);
            binding.practiceListView.setSearchActive(true);
        }
    }

    private Date getSearchStartDate(Date date) {
        // Start of day, one month back, then day 1, which gives midnight on the first day of the
        // previous month for any input date.
        Calendar now = Calendar.getInstance();
        now.setTime(DateTimeUtil.getStartOfDay(date));
        now.add(Calendar.MONTH, -1);
        now.set(Calendar.DATE, 1);
        return now.getTime();
    }

    private Date getSearchEndDate(Date date) {
        // End of day one month ahead, then the day of month is set to Calendar's maximum DATE
        // value.
        Calendar now = Calendar.getInstance();
        now.setTime(DateTimeUtil.getEndOfDay(date));
        now.add(Calendar.MONTH, 1);
        now.set(Calendar.DATE, now.getMaximum(Calendar.DATE));
        return now.getTime();
    }

    private void onSearchClicked(View btn) {
        onSearchClicked(btn, null);
    }

    private Date[] dates(ChooserMode chooserMode) {
        // Returns the range the given mode is showing, or null only when the binding views are
        // missing. List and instructor modes cover the whole month of the list's current date,
        // falling back to selectedDate, then movingAtDate, then getCurrentCalendarDate. Month
        // covers the renderer's showing month or the current month. Day and week use the
        // renderer's first and last shown dates, which may be null.
        Date[] dates = null;
        if (binding.practiceListView != null && binding.calendarViewPager != null) {
            ICalendarRenderer calendarRenderer = null;
            if (chooserMode.isMonth()) {
                //in month mode, practice area will be on plv
                calendarRenderer = binding.practiceListView.getCurrentCalendarRendererView();
            } else if (!chooserMode.isList() && !chooserMode.isInstructor()) {
                calendarRenderer = binding.calendarViewPager.from(binding.calendarViewPager.getCurrentView());
            }

            Date from = null, to = null;
            if (chooserMode.isList() || chooserMode.isInstructor()) {
                Date current = binding.practiceListView.getCurrentDateOfList();
                Logger.trace("Current date of list " + current);
                    if (current == null) current = selectedDate;
                    if (current == null) current = movingAtDate;
                    from = DateTimeUtil.getFirstDayOfMonthByDate(current == null ? getCurrentCalendarDate() : current);
                    LogUtil.d("From date in list " + from);
                    to = DateTimeUtil.getLastDayOfMonthByDate(from);
                    LogUtil.d("To date in list " + to);
            } else {
                if (chooserMode.isMonth()) {
                    Date showingDate = (calendarRenderer != null ? calendarRenderer.getShowingDate() : null);
                    from = DateTimeUtil.getFirstDayOfMonthByDate(showingDate == null ? new Date() : showingDate);
                    to = DateTimeUtil.getLastDayOfMonthByDate(from);
                } else {
                    from = calendarRenderer == null ? null : calendarRenderer.getFirstShownDate();
                    to = calendarRenderer != null ? calendarRenderer.getLastShownDate() : null;
                }
            }

            LogUtil.d("From " + from);

            LogUtil.d("To " + to);

            dates = new Date[]{from, to};
        }
        return dates;
    }


    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }


    protected MsTextView getModeTextViewFromCurrentMode() {
        // Any mode without its own chooser maps to the day chooser.
        return chooserMode().isDay() ? binding.chooserDayView
                : chooserMode().isWeek() ? binding.chooserWeekView
                : chooserMode().isMonth() ? binding.chooserMonthView
                : chooserMode().isList() ? binding.chooserListView
                : chooserMode().isInstructor() ? binding.chooserInstructor
                : binding.chooserDayView;
    }

    private void updateTodayTextColor(Date date) {
        // The today button is lit only in day mode when the date falls on today's calendar day.
        boolean today = chooserMode().isDay() && DateUtils.isSameDay(date, new Date());
        binding.chooserToday.changeState(today);
        Log.i("[CALENDAR_PICKED]", String.format("Select date %s,", date.toString()));
    }

    private void displayPracticeListByDate(final Date date, final boolean focusToList) {
        // Resets the list and updates the title before deciding on a load. On a cache miss the
        // view model loads, and its range-loaded observer later calls onReadyRange. On a hit the
        // list is filled at once through onReadyCell.
        binding.practiceListView.reset();
        CharSequence calendarSelectedTitle = binding.calendarViewPager.getTitle(date);
        updateSelectedCalendarTitle(calendarSelectedTitle.toString());
        updateTodayTextColor(date);

        if (!CalendarDataManger.contains(date)) {
            practiceAttendanceVM.loadEventsContainDate(date);
        } else {
            onReadyCell(date, focusToList);
        }

    }

    private boolean onCalendarCellClicked(final int position, final Date particularDate, boolean forceShowListPractices) {
        // Only day and month react to cell clicks: the date becomes selectedDate, replaces any
        // movingAtDate, and is shown. The return value is false when handled and true when
        // ignored.
        if (chooserMode().isDay() || chooserMode().isMonth()) {

            setSelectedDate(particularDate);
            movingAtDate = null;

            displayPracticeListByDate(selectedDate, forceShowListPractices);
            return false;
        }


        return true;
    }

    private void onReadyCell(Date date, boolean forceShowListPractices) {
        // Loads the list for that date straight from the cache and refreshes the today highlight.
        binding.practiceListView.load(date, forceShowListPractices);
        updateTodayTextColor(date);

    }



    private void onReadyRange(Date date) {
        // The refreshing flag is read into the event before it is cleared, so listeners learn
        // whether the load came from a pull-to-refresh.
        MessageEvent e = new MessageEvent("practice_load_success");
        e.setExtraData(binding.practiceListView.isRefreshing());
        EventBus.getDefault().post(e);
        binding.practiceListView.setRefreshing(false);
    }

    private void hideTotalViews() {
        // INVISIBLE rather than GONE keeps the space the summary takes up while the new totals are
        // worked out.
        summaryDistanceFilterOptionView.findViewById(R.id.tvSummaryInfo).setVisibility(View.INVISIBLE);
    }

    protected void onPageChanged(final Date startDate, final Date endDate, final Date particularDate, boolean fromReloadData) {
        hideTotalViews();

        // Week mode drops selectedDate and remembers the page's date in movingAtDate, so a later
        // mode switch still has a date to restore.
        if (particularDate != null) {
            CharSequence calendarSelectedTitle = binding.calendarViewPager.getTitle(particularDate);
            updateSelectedCalendarTitle(calendarSelectedTitle.toString());
            if (chooserMode().isWeek()) {
                setSelectedDate(null);
                movingAtDate = particularDate;
            }
        }

        if (particularDate == null)
            return;
        // A load already in progress for this date and mode is left alone, so no second request is
        // made.
        boolean dataLoading = CalendarDataManger.isLoading(particularDate, chooserMode());
        if (dataLoading) {
            return;
        }
        boolean isExists = false;
        // Outside day mode, with both ends known, the whole range is checked against the cache;
        // otherwise only the single date is checked.
        if (startDate != null && endDate != null && !chooserMode().isDay()) {
            DateRageParam param = new DateRageParam();
            param.setFrom(startDate);
            param.setTo(endDate);
            isExists = CalendarDataManger.contains(param);
        } else isExists = CalendarDataManger.contains(particularDate);


        // A miss, or a forced reload, goes to the view model. A hit reports success immediately
        // and starts an attendance sync tagged with this fragment's name.
        if (!isExists || fromReloadData) {
            practiceAttendanceVM.loadEventsContainDate(particularDate);
        } else {
            onReadyRange(particularDate);
            CoreAppService.startSyncingAttendancesData("PracticeFragment" + "_BindingPracticeAttendances", false);
        }

    }


    public void setHasSettingsMenu(boolean hasSettingsMenu) {
        // Must be set before onCreate for the settings menu to be enabled.
        this.hasSettingsMenu = hasSettingsMenu;
    }


    private void openSettings() {

        // The settings dialog's callbacks are all empty, so applying settings triggers nothing in
        // this fragment.
        DialogHelper.displayAttendanceSettingsDialog(getActivity(), new AttendanceSettingsDialog.AttendanceSettingsDialogListener() {
            @Override
            public void onApplyButtonClicked() {
            }

            @Override
            public void displayWaitingMessage(String msg) {

            }

            @Override
            public void dismissWaitingMessage() {

            }
        });
    }

    private void setSelectedDate(Date date) {
        this.selectedDate = date;
    }


    @Override
    protected void loadSpecificationAndSavedViews() {
        // Only the specification is loaded here; saved views arrive through the view model
        // observers.
        loadSpecification();
    }

    protected void loadSpecification() {
        // The constructor sets savedViewSpecId to "attendance", so this returns early only when
        // something clears it.
        if (TextUtils.isEmpty(savedViewSpecId)) return;
        practiceAttendanceVM.loadSpecification(savedViewSpecId);
    }

    @Override
    protected void observeViewModel(BaseViewModel viewModel) {
        super.observeViewModel(viewModel);

        // When saved views fail to load, the toolbar is still installed and the search filter is
        // rebuilt from whatever saved view is live.
        practiceAttendanceVM.getOnAllSavedViewsLoadFailed().observe(this, savedViewNames -> {
            //load default filter & view
            LogUtils.i("DataView: missing save views:" + savedViewNames);
            addDataViewToolbar();
            updateSavedFilter();
        });

        // Normalises each loaded view and promotes favourites to the live saved view. It then
        // binds the toolbar, hands it the live view, reinstalls it and rebuilds the search filter.
        practiceAttendanceVM.getOnAllSavedViewsLoaded().observe(this, savedViews -> {
            //update the default filter with current saved filter & view
            LogUtils.i("DataView: save views loaded:" + savedViews.size());

            for (SavedView savedView : savedViews) {
                savedView.normalizeValueRangeInMap();
                if (savedView.isFavorite()) {
                    //update save view old -> new
                    updateLiveSavedView(savedView);
                }
            }
            dataViewProvider.getDataViewToolbar().bindSpecificationInfo();
            dataViewProvider.setSavedView(getLiveSavedView());
            addDataViewToolbar();
            updateSavedFilter();
        });

        // Range loads started by onPageChanged or displayPracticeListByDate finish here through
        // onReadyRange.
        practiceAttendanceVM.getOnEventsInRangeLoaded().observe(this, this::onReadyRange);

        practiceAttendanceVM.getOnSlotInstanceAttendanceLoaded().observe(this, slotInstanceAttendances -> {
            DialogHelper.displaySendingMessageDialog(
                    slotInstanceAttendances
                    , RecipientMessageType.ATTENDEES);
        });

    }

    @Override
    protected void onLiveSavedViewChanged(SavedView savedView) {
        // A new live saved view changes the search filter, and the load-success event is posted
        // again so that listeners refresh.
        super.onLiveSavedViewChanged(savedView);
        updateSavedFilter();
        onReadyRange(getCurrentCalendarDate());
    }

    private void updateSavedFilter(){
        // Does nothing until onCreateView has built msSearchView.
        if(msSearchView != null){
            msSearchView.setSavedFilter(FilterHelper.createSavedFilter(getLiveSavedView()));
        }
    }

    private void addDataViewToolbar() {
        // The toolbar is one view instance, so it is detached from any previous parent by clearing
        // all of that parent's children before it is added again. This lets onStart and the
        // observers call it repeatedly.
        if (dataViewProvider != null) {
            //remove from the old parent
            if (dataViewProvider.getDataViewToolbar().getParent() != null)
                ((ViewGroup) dataViewProvider.getDataViewToolbar().getParent()).removeAllViews();
            dataViewProvider.getDataViewToolbar().setDisplayButtons(Arrays.asList(new DataViewToolbar.ButtonType[]{DataViewToolbar.ButtonType.FILTER, DataViewToolbar.ButtonType.SEARCH}));
            if (binding != null && binding.ltDataViewToolbar != null) {
                binding.ltDataViewToolbar.removeAllViews();
                binding.ltDataViewToolbar.addView(dataViewProvider.getDataViewToolbar());
            }
        }
    }

    @Override
    protected void onDataViewProviderInitialized() {
        // Hides the toolbar's search summary before the first install.
        dataViewProvider.getDataViewToolbar().setSearchSummaryHidden(true);
        addDataViewToolbar();
    }

    protected void createSummaryFilterView(){

    }

    private void reloadUIAccessLevel(){
        // The add button shows only when practices are enabled for the team and the user may add
        // practices. The options menu is rebuilt to match.
        LinearLayout llAddContainer = binding.llAddContainer;
        UIHelper.setVisible(llAddContainer
                , TeamFeaturesManager.isPracticeEnabled() && AccessLevelUtils.Companion.canAddNewPractice());

        requireActivity().invalidateOptionsMenu();
    }

    @Override
    public void onDestroyView() {
        // Nulled before super so that delayed tasks and RestoreTask, which check binding, stop
        // touching views of a destroyed layout.
        binding = null;
        super.onDestroyView();
    }

    /**
     * Default no-op listener carrying a one-shot skip flag; subclasses check the flag at the start
     * of onPageChanged and reset it.
     */
    private class BaseCalendarListener implements ICalendarListener {
        boolean skip = false;

        @Override
        public void skipNotifiedChanged() {
            this.skip = true;
        }

        @Override
        public void onPageChanged(Date startDate, Date endDate, Date particularDate) {

        }

        @Override
        public void onReady() {

        }

        @Override
        public void onShown(Date date) {

        }
    }

    /**
     * Created in onPause for month mode with the selected day. When run, it applies any saved
     * state, shows the day in the list and clears both fields, so it acts once at most.
     */
    private class RestoreTask implements Runnable {
        Date moveTo;

        RestoreTask(Date moveTo) {
            this.moveTo = moveTo;
        }

        @Override
        public void run() {
            if (binding == null) return;
            // Without a date, or without a list view, there is nothing to restore, so the pending
            // task and state stay untouched.
            if (moveTo == null || binding.practiceListView == null) {
                LogUtil.d("Move to is null " + moveTo + ", plv " + binding.practiceListView);
                return;
            }
            LogUtil.d("Restore to " + moveTo);
            if (stateInfo != null) {
                binding.practiceListView.setStateInfo(stateInfo);
                if (stateInfo.searchMode) {
                    onSearchClicked(msSearchView);
                } else {
                    msSearchView.getKeywordsEditText().setText("");
                }
            }
            binding.practiceListView.show(moveTo, true);
            restoreTask = null;
            stateInfo = null;
        }

    }
}
