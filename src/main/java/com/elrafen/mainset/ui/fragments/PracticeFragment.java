/*
 * Runs a practice calendar screen that switches between day, week, month, list and instructor
 * views and loads practice data for the dates on show. A tap on a mode chooser runs
 * onViewModeChooserClicked, which picks the target date, sets up the calendar pager and passes the
 * mode and date to the practice list view. Page changes from the pager and from the list return
 * through two linked calendar listeners into onPageChanged, which loads uncached ranges through
 * CalendarDataManger and then announces them on the event bus. Remembered per-mode dates sit in a
 * static map that every instance shares. onPause captures scroll, search and date state, and
 * onStart replays it after it selects the stored mode again. Search, saved data views and an
 * instructor date range kept by AttendanceDataManager all filter the same list.
 */
package com.elrafen.mainset.ui.fragments;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elrafen.R;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.widgets.DataViewToolbar;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.attendance.ChooserMode;
import com.elrafen.mainset.business.CalendarGlobalFilter;
import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.PracticeEvent;
import com.elrafen.mainset.model.SavedFilter;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.service.IServiceListener;
import com.elrafen.mainset.service.ServiceError;
import com.elrafen.mainset.service.request.DateRageParam;
import com.elrafen.mainset.ui.dto.CalendarLayoutMode;
import com.elrafen.mainset.ui.dto.CalendarMode;
import com.elrafen.mainset.ui.dto.ICalendarCellListener;
import com.elrafen.mainset.ui.dto.ICalendarListener;
import com.elrafen.mainset.ui.dto.ICalendarRenderer;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.PracticeListView;
import com.elrafen.mainset.ui.views.editor.filter.DateRangeFilterEditor;
import com.elrafen.mainset.ui.views.editor.practice.PracticeEditor;
import com.elrafen.mainset.ui.widget.CalendarBodyView;
import com.elrafen.mainset.ui.widget.DistanceSwitchTextView;
import com.elrafen.mainset.ui.widget.MsPracticeCalendarBodyView;
import com.elrafen.mainset.ui.widget.MsSearchView;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.PracticeCalendarViewPager;
import com.elrafen.mainset.ui.widget.PracticeSectionListView;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.managers.AutoSyncOfflineAttendance;
import com.elrafen.ondeck.managers.TUApplication;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.dialogs.AttendanceSettingsDialog;
import com.elrafen.ondeck.ui.dialogs.CustomDateRangeDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;
import org.apache.commons.lang3.time.FastDateFormat;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * It acts as a full activity with up navigation and a Done menu only when the arguments hold
 * SELECTION_MODE; otherwise it is an embedded calendar screen. Its settings menu depends on
 * setHasSettingsMenu being called before onCreate, because onCreate reads that flag for
 * setHasOptionsMenu.
 */
public class PracticeFragment extends BaseDialogFragment {
    /**
     * Argument key read as a boolean by isAddPractice; the value is passed to both the practice
     * list view and the shared global filter in onCreateView.
     */
    public static final String ADD_PRACTICE_MODE = "addPracticeMode";
    /**
     * Argument key whose mere presence turns on forced selection (isForceSelection). Its string
     * value is parsed separately in onCreateView as a SectionListView.SelectionMode; an empty or
     * unparsable value leaves selectionMode null while forced selection stays on.
     */
    public static final String SELECTION_MODE = "forceSelectionMode";
    /**
     * Preference key holding the CHOOSER_MODE name of the last mode the user picked by hand; an
     * empty value makes loadFromPref fall back to DAY.
     */
    public static final String CHOOSER_MODE_KEY = "chooser.mode";

    /**
     *----- date
     */
    private static final SimpleArrayMap<CHOOSER_MODE, Date> selectedDateMap;
    /**
     * Static record of the date last handed to the list by onReadyCell or onReadyRange; onDetach
     * clears it, and bodyCalendarListener prefers it over the reported date when it picks the next
     * selected date.
     */
    public static Date listViewDate;

    static {
        // Seeds only DAY, WEEK and MONTH with the start of today when the class loads. LIST and
        // INSTRUCTOR are never keys, so saveCurrentModeInfo and restoreDateFromPreviousView ignore
        // those modes, and remembered dates outlive a single fragment instance.
        selectedDateMap = new SimpleArrayMap<>();
        final Date startOfToday = DateTimeUtil.getStartOfDay(new Date());
        selectedDateMap.put(CHOOSER_MODE.DAY, startOfToday);
        selectedDateMap.put(CHOOSER_MODE.WEEK, startOfToday);
        selectedDateMap.put(CHOOSER_MODE.MONTH, startOfToday);
    }

    /**
     * Stays null until initDataOnStart runs in onStart; onViewModeChooserClicked without resume
     * calls equals on it, so that path needs onStart to have run first.
     */
    protected CHOOSER_MODE chooserMode = null;
    /**
     * Day picked in DAY or MONTH mode; a WEEK page change sets it to null and keeps the page date
     * in movingAtDate instead.
     */
    private Date selectedDate = null;

    /**
     * --------------
     * VIEW
     */
    protected MsTextView txtChooserDay;
    protected MsTextView txtChooserWeek;
    protected MsTextView txtChooserMonth;
    protected MsTextView txtChooserList;
    protected MsTextView txtChooserToday;
    protected MsTextView txtChooserInstructor;
    private ODCompoundButton btnDateRange;
    protected PracticeListView practiceListView;
    private View searchView;
    private View headingContainer;
    private View resultInfoContainer;
    private View viewModeContainer;
    private LinearLayout listActionContainer;
    private LinearLayout listActionContainer1;
    private MsSearchView msSearchView;
    private ImageButton imgFilter, imgSearch;
    private int defaultIconColor;
    private View ltToolbars;

    private MsTextView lblSelectedCalendarTitle;
    private PracticeCalendarViewPager calendarViewPager;
    private Animation reloadIndicatorAnimation;
    private TextView tvTotalClass;
    private View dividerTotalClass;

    /**
     * Fallback anchor used when selectedDate is null; a WEEK page change sets it, and a cell click
     * or an applied restored date clears it.
     */
    private Date movingAtDate = null;
    /**
     * The header and body listeners are paired: before acting, each tells the other to skip its
     * next page-change callback so one user move is not handled twice.
     */
    private ICalendarListener headerCalendarListener;
    private ICalendarListener bodyCalendarListener;

    protected MsTextView practicesInfoTextView;
    protected boolean isFromOnDeckAttendance;
    private LinearLayout summaryPracticeAndDistanceView;
    private boolean hasSettingsMenu;
    private RelativeLayout ltDataViewToolbar;
    /**
     * A non-null value hides the mode chooser row, forces DAY in initDataOnStart and is passed to
     * the list view.
     */
    protected SectionListView.SelectionMode selectionMode = null;
    private int highlightIconColor;
    private DistanceSwitchTextView distanceSwitchTextView;

    /**
     * savedViewSpecId "attendance" is the key used to fetch the data view specification and saved
     * views. Setting the static _globalFilter to null makes the next getGlobalFilterInstance call
     * build a new filter for this instance.
     */
    public PracticeFragment() {
        super();
        savedViewSpecId = "attendance";
        _globalFilter = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Pref.getInstance(getContext()).set(CHOOSER_MODE_KEY,""); // reset last choose mode to day
        // The menu is turned on for the settings menu or for forced selection, where
        // getMenuResourceId supplies the Done menu instead.
        boolean hasMenu = hasSettingsMenu || isForceSelection();
        LogUtil.d("Has menu--> " + hasMenu);
        setHasOptionsMenu(hasMenu);
        // Only on a fresh creation, not a restore, the per-team-user flag key built from
        // "view_practice_has_swim" plus the team user key is set to true.
        if(savedInstanceState == null) {
            String teamUserKey = CacheDataManager.getTeamUserIdKey();
            Pref.getInstance().set("view_practice_has_swim" + teamUserKey, true);
        }
        // Member caching is put off by one second on a Handler bound to the thread running
        // onCreate, so it does not compete with building the first screen.
        new Handler().postDelayed(this::loadCachedMemberData, 1000);
    }

    @Override
    protected boolean hasUpNav() {
        return isForceSelection();
    }

    /**
     * Only the key counts here, so an empty SELECTION_MODE value still enables up navigation,
     * activity display and the Done menu.
     */
    private boolean isForceSelection() {
        return getArguments() != null
            && getArguments().containsKey(SELECTION_MODE);
    }

    private boolean isAddPractice() {
        return null != getArguments() && getArguments().getBoolean(ADD_PRACTICE_MODE);
    }

    @Override
    protected boolean showAsActivity() {
        return isForceSelection();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // With no inflater nothing is added, and the menu stays whatever the superclass built.
        if (inflater == null)
            return;
        if (hasSettingsMenu) {
            inflater.inflate(R.menu.practice_calendar_menu, menu);
            // The go-to-date entry is inflated with the settings menu but kept hidden.
            MenuItem item = menu.findItem(R.id.action_menu_go_to_date);
            if(item != null)
                item.setVisible(false);
        }
    }

    @Override
    public int getMenuResourceId() {
        // Zero means no menu resource; forced selection gets the Done menu.
        return isForceSelection() ? R.menu.done_menu : 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_new) {
            PracticeEditor.showEditPracticeDialog(null);
            return true;
        } else if(item.getItemId() ==  R.id.action_menu_settings) {
            openSettings();
            return true;
        } else if(item.getItemId() == R.id.action_menu_go_to_date){
            openDateSelection();
            return true;
        } else if (item.getItemId() == R.id.action_menu_done){
            // Done passes the selected practice to actionListener with RESULT_OK. The fragment
            // dismisses itself only when a listener exists and returns false; with no listener
            // nothing is dismissed.
            ICalendarUIModel selected = practiceListView.getSelectedPractice();
            if(actionListener != null && !actionListener.onAct(FragmentActivity.RESULT_OK, selected))
                dismiss();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void openDateSelection() {
        GuiUtil.prompt(getContext(), "Go to date", "Go", new IHandler<String>() {
            @Override
            public void handle(String content) {
                try {
                    // The typed text must follow the pattern dd-MM-yyyy; any parse error is
                    // printed and the calendar stays where it is.
                    Date date = new SimpleDateFormat("dd-MM-yyyy").parse(content);
                    moveToDate(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void moveToDate(Date date) {
        // Re-runs the current mode's chooser with the date as movingAtDate, not as a manual pick
        // and without skipping the same mode, so the saved preference is untouched.
        onViewModeChooserClicked(getModeTextViewFromCurrentMode(),date, false, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a later instance does not start from this instance's last list date.
        listViewDate = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration pairs with the unregister in onDetach; while attached, onEvent receives
        // every posted MessageEvent.
        EventBus.getDefault().register(this);
    }


    /**
     * Fallback chain: selectedDate, then the pager's current date, then now through a Sunday-first
     * calendar. getTimeInMillis forces the calendar to compute its fields before getTime reads
     * them.
     */
    private Date getCurrentCalendarDate() {
        Date date = selectedDate;
        if(date == null) date = calendarViewPager.getCurrentDate();
        if(date == null) {
            Calendar calendar = Calendar.getInstance();
            CalendarBodyView.configCalendar(calendar, Calendar.SUNDAY);
            calendar.setTime(new Date());
            calendar.getTimeInMillis();
            date = calendar.getTime();
        }
        return date;
    }
    
    private void startAnimatingReloadIndicator() {
        // Posted to the UI thread because the reload events that start and stop the spinner can be
        // posted from other threads; getActivity must be non-null when this runs.
        getActivity().runOnUiThread(() -> {
            imageReload.setVisibility(View.VISIBLE);
            reloadIndicatorAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.roll_around);
            imageReload.startAnimation(reloadIndicatorAnimation);
        });
    }

    private void stopAnimatingReloadIndicator() {
        getActivity().runOnUiThread(() -> {
            if(reloadIndicatorAnimation != null){
                reloadIndicatorAnimation.cancel();
                reloadIndicatorAnimation = null;
            }
            imageReload.setVisibility(View.GONE);
        });
    }

    private void onRestoreDataSuccess() {
        getActivity().runOnUiThread(() -> {
            // Reloads whatever date getCurrentCalendarDate resolves, on the UI thread.
            onPageChanged(null, null, getCurrentCalendarDate());

        });
    }

    @Override
    @Subscribe
    public void onEvent(MessageEvent evt) {
        // All four messages reload the current date. practice_changed and class_attendance_changed
        // first drop that date from CalendarDataManger, so the contains check in onPageChanged
        // fails and loadRange fetches fresh data.
        if (evt.isMe("load_practice_list")
            || evt.isMe("practice_changed")
            || evt.isMe("class_attendance_changed")
            || evt.isMe("RELOAD_OFFLINE_ATTENDANCE")) {
            Date date = getCurrentCalendarDate();
            if(evt.isMe("practice_changed") || evt.isMe("class_attendance_changed"))
                CalendarDataManger.remove(date);
            onPageChanged(null, null, date);
        }
        else if(evt.isMe("date_picked_up")  && evt.getOwnerId() instanceof MsPracticeCalendarBodyView
            && evt.getExtraData() instanceof Date) {
            // Selected date picked up from the calendar body
            setSelectedDate((Date) evt.getExtraData());
        } else if(evt.isMe("RELOAD_CALENDAR_START")) {
            // The spinner only starts while the fragment is visible.
            if(isVisible()) startAnimatingReloadIndicator();
        } else if(evt.isMe("RELOAD_CALENDAR_SUCCESS")) {
            // Success reloads the page even when hidden; only stopping the spinner depends on
            // visibility.
            onPageChanged(null, null, getCurrentCalendarDate());
            if(isVisible())stopAnimatingReloadIndicator();
        } else if(evt.isMe("RELOAD_CALENDAR_FAILED")) {
            if(isVisible())stopAnimatingReloadIndicator();
        } else if(!evt.isMe("INTERNET_DISCONNECTED") && evt.isMe("INTERNET_RECONNECTED")) {
            // A reconnect message starts the offline attendance auto-sync with a null argument.
            AutoSyncOfflineAttendance.startAutoSync(null);
        }
        // The superclass sees every event after the handling above, including the ones matched
        // here.
        super.onEvent(evt);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    protected void initDataOnStart() {
        // NAA users get the calendar title; all others get the management title.
        setTitle(UIHelper.getResourceString(getContext(), CacheDataManager.isNAAUser() ? R.string.title_menu_practice_calendar : R.string.title_menu_practice_management));
        // Forced selection always opens in DAY and ignores the stored preference.
        chooserMode = (selectionMode == null) ? loadFromPref(): CHOOSER_MODE.DAY;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The task begun by setWatcher is ended here and the watcher dropped, so onTaskEnds runs
        // once per setWatcher call.
        if(watcher != null)watcher.onTaskEnds();
        this.watcher = null;
        initDataOnStart();
        LogUtils.d("PRACTICE FRAGMENT CHOOSER MODE: " + chooserMode);
        // With an empty calendar cache in LIST or INSTRUCTOR mode, load_practice_list is posted;
        // onEvent handles it by reloading the current date.
        if(CalendarDataManger.isEmpty()) {
            if(chooserMode == CHOOSER_MODE.LIST || chooserMode == CHOOSER_MODE.INSTRUCTOR)
                EventBus.getDefault().post(new MessageEvent("load_practice_list"));
        }
        // The host must be a BaseActivity; its handler runs the delayed mode replay below.
        BaseActivity activity = (BaseActivity) GuiUtil.scanForActivity(getContext());
        // MONTH mode while the activity is not yet visible waits 500 ms; every other case is
        // posted with no delay but still runs after onStart returns.
        final boolean doLazyOperation = !activity.isActivityVisible() && chooserMode == CHOOSER_MODE.MONTH;
        activity.getHandler().postDelayed(() -> {
            MsTextView textView;
            switch (chooserMode) {
                case MONTH:
                    textView = txtChooserMonth;
                    break;
                case WEEK:
                    textView = txtChooserWeek;
                    break;
                case LIST:
                    textView = txtChooserList;
                    break;
                case DAY:
                    textView = txtChooserDay;
                    break;
                case INSTRUCTOR:
                    textView = txtChooserInstructor;
                    break;
                default:
                    textView = null;
            }
            if (textView == null) {
                return;
            }
            // resume is true, so the outgoing mode's date is not saved and no restored date is
            // chosen; isByManual false leaves the preference alone.
            onViewModeChooserClicked(textView, null, false, false, true);
            // restoreTask only exists after a pause in MONTH mode and applies stateInfo itself 500
            // ms later; otherwise stateInfo is applied here, and only when its saved mode matches
            // the current one.
            if (restoreTask != null) {
                activity.getHandler().postDelayed(restoreTask, 500);
            } else if (stateInfo != null && stateInfo.chooser_mode == chooserMode) {
                practiceListView.setStateInfo(stateInfo);
                if (stateInfo.searchMode) {
                    // Reopens search over the exact range that was shown when paused, rather than
                    // the default window.
                    onSearchClicked(msSearchView,
                            new Date[]{
                                    stateInfo.firstDateOfShow,
                                    stateInfo.lastDateOfShow
                            });
                } else {
                    msSearchView.getKeywordsEditText().setText("");
                }
                // Cleared so the saved state is applied once.
                stateInfo = null;
            }
        }, doLazyOperation ? 500 : 0);

        // The data view toolbar is attached again on each start, because addDataViewToolbar moves
        // the single toolbar view into this layout.
        addDataViewToolbar();
    }

    protected CHOOSER_MODE loadFromPref() {
        String key = Pref.getInstance(getContext()).get(CHOOSER_MODE_KEY, "");
        // An empty or absent key gives DAY; a non-empty value must be an exact constant name, or
        // valueOf throws IllegalArgumentException. onCreate empties the key, so a stored mode here
        // comes from a manual pick made since then.
        return !TextUtils.isEmpty(key) ? CHOOSER_MODE.valueOf(key) : CHOOSER_MODE.DAY;

    }

    /**
     * --------
     * Remember current info
     */
    @Override
    public void onPause() {
        super.onPause();
        // Only MONTH mode gets a RestoreTask, which carries the selected date.
        restoreTask = this.chooserMode == CHOOSER_MODE.MONTH ? new RestoreTask(selectedDate) : null;
        // The list counts as shown in LIST and INSTRUCTOR modes, and also in any mode while the
        // search panel is open.
        boolean isShowingList = this.chooserMode == CHOOSER_MODE.LIST || this.chooserMode == CHOOSER_MODE.INSTRUCTOR
            || searchView.getVisibility() == View.VISIBLE;

        PracticeCalendarViewPager calendarViewPager = practiceListView.getCalendarViewPager();
        PracticeSectionListView sectionListView = practiceListView.getSectionListView();
        stateInfo = new PracticeListView.StateInfo();
        stateInfo.chooser_mode = this.chooserMode;
        stateInfo.searchMode = searchView.getVisibility() == View.VISIBLE;
        // The keyword is kept only in search mode, with null text stored as an empty string.
        stateInfo.searchKeyword = !stateInfo.searchMode ? null : msSearchView.getText() == null ? "" : msSearchView.getText();
        stateInfo.firstDateOfShow = isShowingList && sectionListView != null ? sectionListView.getFrom() : null;
        stateInfo.lastDateOfShow = isShowingList && sectionListView != null ? sectionListView.getTo() : null;
        // For a shown list, the recycler's layout manager state and collapsed sections are saved;
        // the list view must be an ExpandableRecyclerListView for the cast.
        if (isShowingList && sectionListView != null) {
            ExpandableRecyclerListView recyclerListView = (ExpandableRecyclerListView) sectionListView.getListView();
            stateInfo.listState = recyclerListView.getLayoutManager().onSaveInstanceState();
            stateInfo.collapseSections = sectionListView.getCollapseGroupPosition();
        } else if (this.chooserMode == CHOOSER_MODE.WEEK || this.chooserMode == CHOOSER_MODE.DAY) {
            if(calendarViewPager != null && calendarViewPager.getBody() != null)
                stateInfo.listState = calendarViewPager.getBody().getLayoutManager().onSaveInstanceState();
            stateInfo.pickDate = this.chooserMode == CHOOSER_MODE.DAY ? selectedDate :
                calendarViewPager != null ? calendarViewPager.getItemAt(calendarViewPager.getCurrentItemIndex()) : selectedDate;
        } else if (sectionListView != null && this.chooserMode == CHOOSER_MODE.MONTH) {
            NestedScrollView nestedScrollView = GuiUtil.findParentViewByClass(sectionListView, NestedScrollView.class);
            stateInfo.lastScrollY = nestedScrollView != null ? nestedScrollView.getScrollY() : null;
            if(calendarViewPager != null)
                stateInfo.pickDate = calendarViewPager.getItemAt(calendarViewPager.getCurrentItemIndex());
        }
        LogUtils.d("PRACTICE FRAGMENT ON PAUSE: " + stateInfo + " | choose mode: " + chooserMode);
    }

    /**
     * Written in onPause and read once in onStart or in RestoreTask.run, each of which sets it
     * back to null afterwards.
     */
    Runnable restoreTask = null;
    PracticeListView.StateInfo stateInfo = null;


    private void saveCurrentModeInfo(CHOOSER_MODE chooserMode, Date date) {
        // Only modes that are keys in the static map, DAY, WEEK and MONTH, record a date; LIST and
        // INSTRUCTOR return here.
        if (!selectedDateMap.containsKey(chooserMode)) {
            return;
        }
        selectedDateMap.put(chooserMode, date);
    }

    //--
    private View.OnClickListener viewModeChooserClickListener = view ->
            onViewModeChooserClicked((MsTextView) view, null, true, true);

    /**
     * The four-argument form is the non-resume path, so the outgoing mode's date is saved and a
     * restored date may be chosen.
     */
    private void onViewModeChooserClicked(final MsTextView currentChosenModeTextView,
                                          Date movingAtDate,
                                          boolean isByManual,
                                          boolean skipIfSameMode) {
        onViewModeChooserClicked(currentChosenModeTextView, movingAtDate, isByManual, skipIfSameMode, false);
    }


    /**
     * Only DAY and MONTH respond to a cell tap; other modes return true with no change. Otherwise
     * the tapped date becomes selectedDate, movingAtDate is cleared and the list shows that day,
     * returning false.
     */
    private boolean onCalendarCellClicked(int position, Date date, boolean isFromSubView) {
        if (!CHOOSER_MODE.DAY.equals(chooserMode) && !CHOOSER_MODE.MONTH.equals(chooserMode)) {
            return true;
        }
        setSelectedDate(date);
        movingAtDate = null;
        displayPracticeListByDate(selectedDate, isFromSubView);
        return false;
    }

    /**
     * Clears totals and the list, updates title and today highlight, then shows the day. An
     * uncached date is loaded first, and the list is only filled on success; on error the list
     * stays empty.
     */
    private void displayPracticeListByDate(final Date listViewDate, final boolean isFromSubView) {
        hideTotalViews();
        practiceListView.reset();
        updateSelectedCalendarTitle(calendarViewPager.getTitle(listViewDate).toString());
        updateTodayTextColor(listViewDate);

        // The parameter hides the static listViewDate; onReadyCell and onReadyRange write the
        // static field explicitly.
        if (!CalendarDataManger.contains(listViewDate)) {
            BaseActivity activity = (BaseActivity) UIUtil.scanForActivity(getContext());
            CalendarDataManger.loadRange(listViewDate, new IServiceListener() {
                @Override
                public void onSuccess(Object result) {
                    PracticeFragment.this.onReadyRange(null, null, listViewDate);
                    PracticeFragment.this.onReadyCell(listViewDate, isFromSubView);
                }

                @Override
                public void onError(ServiceError error, Throwable t) {
                }
            });
        } else {
            onReadyCell(listViewDate, isFromSubView);
        }
    }

    /**
     * Loads the list for the day and records it in the static listViewDate that
     * bodyCalendarListener reads.
     */
    private void onReadyCell(Date listViewDate, boolean isFromSubView) {
        practiceListView.load(listViewDate, isFromSubView);
        updateTodayTextColor(listViewDate);
        PracticeFragment.listViewDate = listViewDate;
    }

    /**
     * isRefreshing is read into the event before setRefreshing(false), so subscribers to
     * practice_load_success learn whether a pull-to-refresh was running.
     */
    private void onReadyRange(Date from, Date to, Date listViewDate) {
        PracticeFragment.listViewDate = listViewDate;
        MessageEvent event = new MessageEvent("practice_load_success");
        event.setExtraData(practiceListView.isRefreshing());
        EventBus.getDefault().post(event);
        practiceListView.setRefreshing(false);
    }

    /**
     * practicesInfoTextView becomes INVISIBLE and keeps its space, while the class total and its
     * divider are removed from layout until setTotal decides again.
     */
    private void hideTotalViews() {
        practicesInfoTextView.setVisibility(View.INVISIBLE);
        UIHelper.setGoneView(tvTotalClass, true);
        UIHelper.setGoneView(dividerTotalClass, true);


    }

    /**
     * particular is the date that drives loading; from and to are the optional bounds reported by
     * a pager or list page.
     */
    private void onPageChanged(Date from, Date to, Date particular) {
        hideTotalViews();
        if(particular != null) {
            updateSelectedCalendarTitle(calendarViewPager.getTitle(particular).toString());
            // A WEEK page change clears the day selection and keeps the page date in movingAtDate
            // for later fallbacks.
            if(chooserMode == CHOOSER_MODE.WEEK) {
                setSelectedDate(null);
                movingAtDate = particular;
            }
        }

        // Stops when there is no date or a load for this date and mode is already running, so
        // repeated page events do not start duplicate loads.
        if (particular == null || CalendarDataManger.isLoading(particular, CHOOSER_MODE.toChooserMode(chooserMode))) {
            return;
        }
        boolean doContain;
        BaseActivity activity = (BaseActivity) UIUtil.scanForActivity(getContext());

        // Both bounds outside DAY mode check the whole range; otherwise only the single date is
        // checked against the cache.
        if (!(from == null || to == null) && chooserMode != CHOOSER_MODE.DAY) {
            DateRageParam param = new DateRageParam();
            param.setFrom(from);
            param.setTo(to);
            doContain = CalendarDataManger.contains(param);
        } else {
            doContain = CalendarDataManger.contains(particular);
        }

        if (!doContain) {
            // Even after a range check fails, the load is keyed by particular alone; errors are
            // only printed.
            CalendarDataManger.loadRange(particular, new IServiceListener() {
                @Override
                public void onSuccess(Object result) {
                    PracticeFragment.this.onReadyRange(from, to, particular);
                }

                @Override
                public void onError(ServiceError error, Throwable t) {
                    System.out.println("onError e = " + error);
                }
            });
        } else {
            // Cached data is announced at once, and attendance syncing starts with a tag built
            // from this class's simple name.
            onReadyRange(from, to, particular);
            TUApplication.startSyncingAttendancesData(PracticeFragment.class.getSimpleName() + "_BindingPracticeAttendances", false);
        }

    }

    /**
     * Begins the watcher's task at once; onStart ends it.
     */
    public void setWatcher(IProgressWatcher watcher) {
        this.watcher = watcher;
        if(this.watcher != null) watcher.onTaskBegins();
    }

    private IProgressWatcher watcher;
    public void setFromOnDeckAttendance(boolean fromOnDeckAttendance) {
        this.isFromOnDeckAttendance = fromOnDeckAttendance;
    }

    public void setHasSettingsMenu(boolean hasSettingsMenu) {
        this.hasSettingsMenu = hasSettingsMenu;
    }

    /**
     * Opens the attendance settings dialog; none of its callbacks do anything here.
     */
    private void openSettings() {
        DialogHelper.displayAttendanceSettingsDialog(getActivity(), new AttendanceSettingsDialog.AttendanceSettingsDialogListener() {
            @Override
            public void onApplyButtonClicked() {
            }

            @Override
            public void displayWaitingMessage(String message) {

            }

            @Override
            public void dismissWaitingMessage() {

            }
        });
    }


    private void setSelectedDate(Date date) {
        selectedDate = date;
    }

    /**
     * Order matters: the date is recorded, the pager moved, then onPageChanged loads data for it.
     */
    protected void initWithSelectedDate(Date date) {
        setSelectedDate(date);
        calendarViewPager.setCurrentDate(date);
        onPageChanged(null, null, date);
    }



    private ImageView imageReload;



    private Runnable _internalAddItem;

    /**
     * Passing null hides the add button; the button's click in onCreateView runs this runnable and
     * is only visible when one is set.
     */
    public void setAddItemRunnable(Runnable addItem) {
        this._internalAddItem = addItem;
        UIHelper.setGoneView(btnAddItems, addItem == null);
    }

    /**
     * skip is a one-shot flag: skipNotifiedChanged sets it, and the subclasses' onPageChanged
     * checks it, resets it and returns before doing anything else.
     */
    private class BaseCalendarListener implements ICalendarListener {
        boolean skip = false;

        @Override
        public void skipNotifiedChanged() {
            skip = true;
        }

        @Override
        public void onPageChanged(Date from, Date to, Date particular) {

        }

        @Override
        public void onReady() {

        }

        @Override
        public void onShown(Date date) {

        }
    }


    /**
     * Only the specification is requested here; loadSpecification goes on to the saved views once
     * a specification is at hand.
     */
    @Override
    protected void loadSpecificationAndSavedViews() {
        loadSpecification();
    }

    private View btnAddItems;

    /**
     * No spec id means no data views. A cached specification goes straight to loadSavedView;
     * otherwise it is fetched and loadSavedView runs on response, while an error shows a warning
     * dialog and stops.
     */
    protected void loadSpecification() {
        if (TextUtils.isEmpty(savedViewSpecId)) {
            return;
        }
        if (DataViewManager.getDataTableViewSpecificationMap().get(savedViewSpecId) == null) {
            DataViewManager.getSpecification(savedViewSpecId, new BaseDataManager.DataManagerListener<DataTableViewSpecification>() {
                @Override
                public void onPrepare() {

                }

                @Override
                public void onResponse(DataTableViewSpecification dataTableViewSpecification) {

                    loadSavedView();
                }

                @Override
                public void onError(String error) {
                    DialogHelper.displayWarningDialog(getActivity(), error);
                }
            }, null);
        } else {
            loadSavedView();
        }
    }

    /**
     * A non-empty cached list is used directly; otherwise the list is fetched, and a null result
     * or an error both go to onAllSavedViewsMissing, which still sets up the toolbar and filter.
     */
    protected void loadSavedView() {
        List<SavedView> savedViewsList = DataViewManager.getSavedViewMap().get(savedViewSpecId);
        if (savedViewsList != null && savedViewsList.size() > 0) {
            onAllSavedViewsLoaded(savedViewsList);
            return;
        }
        DataViewManager.getAllSavedViewsBySpecification(savedViewSpecId, new BaseDataManager.DataManagerListener<List<SavedView>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<SavedView> savedViews) {
                if (savedViews == null) {
                    onAllSavedViewsMissing("Saved view not found!");
                    return;
                }
                onAllSavedViewsLoaded(savedViews);
            }

            @Override
            public void onError(String error) {
                onAllSavedViewsMissing(error);
            }
        }, null);
    }

    /**
     * Each saved view has its value ranges normalised, and each favourite is passed to
     * updateLiveSavedView in list order before the toolbar is bound and given the live view.
     */
    protected void onAllSavedViewsLoaded(List<SavedView> savedViewsList) {
        LogUtils.i("DataView: save views loaded:" + savedViewsList.size());
        for (SavedView savedView : savedViewsList) {
            savedView.normalizeValueRangeInMap();
            if (savedView.isFavorite()) {
                updateLiveSavedView(savedView);
            }
        }
        dataViewProvider.getDataViewToolbar().bindSpecificationInfo();
        dataViewProvider.setSavedView(getLiveSavedView());
        addDataViewToolbar();
        updateSavedFilter();
    }

    protected void onAllSavedViewsMissing(String message) {
        LogUtils.i("DataView: missing save views:" + message);
        addDataViewToolbar();
        updateSavedFilter();
    }

    /**
     * A new live saved view refreshes the search view's filter and reloads the list for the
     * current calendar date.
     */
    @Override
    protected void onLiveSavedViewChanged(SavedView changedItem) {
        super.onLiveSavedViewChanged(changedItem);
        updateSavedFilter();
        onReadyCell(getCurrentCalendarDate(), false);
    }

    private void updateSavedFilter() {
        if (msSearchView != null) {
            msSearchView.setSavedFilter(FilterHelper.createSavedFilter(getLiveSavedView()));
        }
    }


    /**
     * When the specification map has no "ama-members" entry, a specification request for
     * savedViewSpecId runs first and member caching starts on its response; otherwise caching
     * starts at once, with null arguments in both cases.
     */
    protected void loadCachedMemberData() {
        if (DataViewManager.getDataTableViewSpecificationMap().get("ama-members") == null) {
            DataViewManager.getSpecification(savedViewSpecId, new BaseDataManager.DataManagerListener<DataTableViewSpecification>() {
                @Override
                public void onPrepare() {

                }

                @Override
                public void onResponse(DataTableViewSpecification response) {
                    UserDataManager.getMembersForCachingUsage(null, null);
                }

                @Override
                public void onError(String error) {
                    DialogHelper.displayWarningDialog(getActivity(), error);
                }
            }, null);
        } else {
            UserDataManager.getMembersForCachingUsage(null, null);
        }
    }

    /**
     * The toolbar is a single view that can only have one parent, so its current parent is emptied
     * before it is added to ltDataViewToolbar. Without a provider nothing happens; without
     * ltDataViewToolbar the toolbar is detached but not added back.
     */
    private void addDataViewToolbar() {
        if (dataViewProvider != null) {
            if (dataViewProvider.getDataViewToolbar().getParent() != null) {
                ((ViewGroup) dataViewProvider.getDataViewToolbar().getParent()).removeAllViews();
            }
            dataViewProvider.getDataViewToolbar().setDisplayButtons(Arrays.asList(new DataViewToolbar.ButtonType[]{DataViewToolbar.ButtonType.FILTER, DataViewToolbar.ButtonType.SEARCH}));
            if (ltDataViewToolbar != null) {
                ltDataViewToolbar.removeAllViews();
                ltDataViewToolbar.addView(dataViewProvider.getDataViewToolbar());
            }
        }
    }

    /**
     * The search summary is hidden before the toolbar is placed.
     */
    @Override
    protected void onDataViewProviderInitialized() {
        dataViewProvider.getDataViewToolbar().setSearchSummaryHidden(true);
        addDataViewToolbar();
    }

    private static CalendarGlobalFilter _globalFilter = null;
    /**
     * Built lazily from the app service's view helper; any exception there falls back to a plain
     * CalendarGlobalFilter. The instance is static and shared, and the constructor resets it.
     */
    public static CalendarGlobalFilter getGlobalFilterInstance() {
        if(_globalFilter == null) {
            try {
                _globalFilter = CoreAppService.getInstance().getTUViewHelper().getClassInstance(CalendarGlobalFilter.class);
            } catch (Exception ex) {
                _globalFilter = new CalendarGlobalFilter();
                LogUtils.d(ex.toString());
            }

        }
        return _globalFilter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout root must be a LinearLayout for the cast.
        LinearLayout contentView = (LinearLayout) inflater.inflate(R.layout.practice_fm, container, false);
        ltDataViewToolbar = (RelativeLayout) contentView.findViewById(R.id.ltDataViewToolbar);
        imageReload = (ImageView) contentView.findViewById(R.id.imageReload);

        btnAddItems = contentView.findViewById(R.id.action_add);
        if(btnAddItems != null){
            // The click runs _internalAddItem, which is only safe to tap because the button is
            // hidden while it is null.
            btnAddItems.setOnClickListener(view -> _internalAddItem.run());
        }
        UIHelper.setGoneView(btnAddItems, _internalAddItem == null);

        listActionContainer = (LinearLayout) contentView.findViewById(R.id.listActionContainer);
        listActionContainer1 = (LinearLayout) contentView.findViewById(R.id.listActionContainer1);
        viewModeContainer = contentView.findViewById(R.id.viewModeContainer);
        resultInfoContainer = contentView.findViewById(R.id.resultInfoContainer);
        practicesInfoTextView = (MsTextView) (contentView.findViewById(R.id.practiceCalendar_summary_practiceCount));
        ltToolbars = contentView.findViewById(R.id.ltToolbars);
        summaryPracticeAndDistanceView = contentView.findViewById(R.id.summaryPracticeAndDistanceView);
        distanceSwitchTextView = contentView.findViewById(R.id.distance_amount);
        // The distance total is hidden when Constants.isSeStudioModule() is true.
        distanceSwitchTextView.setVisibility(Constants.isSeStudioModule() ? View.GONE : View.VISIBLE);
        //init practice list view
        practiceListView = (PracticeListView) contentView.findViewById(R.id.practiceListView);
        practiceListView.setFromOnDeckAttendance(isFromOnDeckAttendance);
        practiceListView.setToolbarContainer((LinearLayout) contentView.findViewById(R.id.toolBarContainer));
        practiceListView.setInfoContainer(contentView.findViewById(R.id.resultInfoContainer));
        practiceListView.setAddPractice(isAddPractice());
        // The shared global filter also learns whether this screen was opened to add a practice.
        getGlobalFilterInstance().setAddPractice(isAddPractice());
        //--
        String forceSelectionMode = getArguments() != null ? getArguments().getString(SELECTION_MODE) : null;
        LogUtil.d("Selection mode " + forceSelectionMode);
        // An empty value skips parsing; a name that is not a SelectionMode constant is swallowed,
        // leaving selectionMode null and the full chooser in place.
        if (!TextUtils.isEmpty(forceSelectionMode)) {
            try {
                selectionMode = SectionListView.SelectionMode.valueOf(forceSelectionMode);
                if (selectionMode != null) {
                    practiceListView.setSelectionMode(selectionMode);
                }
            } catch (Exception ignored) {
            }
        }

        //--
        searchView = contentView.findViewById(R.id.practiceCalendar_panel_searchView);
        headingContainer = contentView.findViewById(R.id.practiceCalendar_headingContainer);
        lblSelectedCalendarTitle = contentView.findViewById(R.id.practiceCalendar_lblSelectedCalendar);

        // The exclusion check maps a filter to its name, with null read as an empty string, and
        // asks the global filter whether that name is excluded; saving a filter re-initialises the
        // calendar filter configuration.
        msSearchView = new MsSearchView(getContext()) {
            @Override
            protected IFilter getExcludeBaseFilterFieldCheckable() {
                return filter -> PracticeFragment.getGlobalFilterInstance()
                        .isExcludeBaseFilterName(filter == null ? "" : ((com.elrafen.mainset.model.IFilter) filter).getFilterName());
            }

            @Override
            protected void onEditSaveFilter() {
                // update config which saved
                PracticeFragment.getGlobalFilterInstance().initCalendarFilterConfiguration();
            }
        };
        msSearchView.setId(Utils.getRandomInt());
        // The hint is "Search for " followed by the attendance label or the calendar label,
        // depending on isFromOnDeckAttendance.
        String hintSearch = String.format("Search for %s",UIHelper.getResourceString(isFromOnDeckAttendance ? R.string.practice_label_on_attendance : R.string.practice_label_on_calendar));
        msSearchView.setHint(hintSearch);
        msSearchView.setDefaultFilterHidden(Constants.isSeStudioModule());
        String saveViewName = getGlobalFilterInstance().getCalendarSaveViewName();
        msSearchView.setSavedViewName(saveViewName);
        LogUtils.d("PRACTICE CALENDAR SEARCH VIEW SAVE VIEW NAME: " + saveViewName);
        String configName = getGlobalFilterInstance().getCalendarFilterConfigName();
        msSearchView.setConfigName(configName);
        LogUtils.d("PRACTICE CALENDAR SEARCH VIEW CONFIG NAME: " + configName);

        LinearLayout searchContainer = (LinearLayout) contentView.findViewById(R.id.ltPracticeCalendarPanelSearch);
        searchContainer.addView(msSearchView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        practiceListView.setSearchView(msSearchView);
        // The search view's own filter row is hidden; filtering goes through the external button
        // passed to setFilterButton below.
        msSearchView.findViewById(R.id.filterContainer).setVisibility(View.GONE);
        msSearchView.setFilterChangeListener(new MsSearchView.FilterAdapter() {
            @Override
            public void onFilterChanged(String keyword, SavedFilter savedFilter, SortCriterion sortCriterion, boolean isAsc, DateRangeFilterEditor.DateRange dateRange) {
                // A filter change filters the list and posts view_practice_by_changed; the filter
                // icon goes back to the default colour only when no saved filter is active.
                practiceListView.filter(keyword, savedFilter);
                EventBus.getDefault().post(new MessageEvent("view_practice_by_changed"));
                boolean isFilterDefaultAll = msSearchView.getSavedFilter() == null;
                if (isFilterDefaultAll) {
                    DrawableHelper.changeDrawableColor(imgFilter, defaultIconColor);
                }
            }

            @Override
            public void onTextChange(String query, SavedFilter filter, SortCriterion sortCriterion, boolean isAsc, DateRangeFilterEditor.DateRange range) {
                Logger.trace("Filter -->" + (filter == null ? "NULL" : filter.getName()));
                // Typed queries are trimmed before filtering with the current saved filter.
                practiceListView.filter(query.trim(), filter);
            }

            @Override
            public void onFilterDateRangeChanged(DateRangeFilterEditor.DateRange dateRange) {

            }
        });
        //--
        txtChooserDay = (MsTextView) contentView.findViewById(R.id.practiceCalendar_chooser_dayView);
        txtChooserWeek = (MsTextView) contentView.findViewById(R.id.practiceCalendar_chooser_weekView);
        txtChooserMonth = (MsTextView) contentView.findViewById(R.id.practiceCalendar_chooser_monthView);
        txtChooserList = (MsTextView) contentView.findViewById(R.id.practiceCalendar_chooser_listView);
        txtChooserToday = (MsTextView) contentView.findViewById(R.id.practiceCalendar_chooser_today);
        txtChooserInstructor = contentView.findViewById(R.id.practiceCalendar_chooser_instructor);
        // The instructor chooser shows only when Constants.isSeStudioModule() is true and the user
        // is not an NAA user.
        txtChooserInstructor.setVisibility(Constants.isSeStudioModule() && !CacheDataManager.isNAAUser() ? View.VISIBLE : View.GONE);
        btnDateRange = contentView.findViewById(R.id.btnDateRange);
        btnDateRange.expandRightIconSizeBy(0.7f, 0.7f);
        btnDateRange.setListener((ODCompoundCenterButton.CompoundCenterButtonListener) () -> {
            displayDateRangeDialog();
        });

        // All five mode chooser views share one listener that switches modes as a manual pick and
        // skips a tap on the mode already active.
        MsTextView[] textViews = new MsTextView[]{txtChooserDay, txtChooserWeek, txtChooserMonth, txtChooserList, txtChooserInstructor};
        for (MsTextView txtChooser : textViews) {
            txtChooser.setOnClickListener(viewModeChooserClickListener);
        }

        // Today switches to DAY with now as the moving date and resume true, so the outgoing
        // mode's date is not saved; as a manual pick, DAY is written to the preference.
        txtChooserToday.setOnClickListener(view -> {
            //--
            Date now = new Date();
            // DAY mode compares against selectedDate; every other mode compares against the
            // pager's current date.
            final Date holdingViewDate = CHOOSER_MODE.DAY.equals(chooserMode) ? selectedDate : calendarViewPager.getCurrentDate();
            //--
            boolean isSelectedToday = CHOOSER_MODE.DAY.equals(chooserMode) && SortUtil.compareDateWithoutTime(now, holdingViewDate) == 0;
            // Only when DAY is already on today do selectedDate and the mode stay untouched, and
            // skipIfSameMode then makes the call return early.
            if (!isSelectedToday) {
                setSelectedDate(DateTimeUtil.getStartOfDay(now));
            }
            onViewModeChooserClicked(txtChooserDay, now, true, isSelectedToday, true);
        });

        defaultIconColor = getContext().getResources().getColor(R.color.dark_gray);
        highlightIconColor = getContext().getResources().getColor(R.color.blue_ocean);
        // Forced selection hides every mode chooser, stretches the today view, and moves the
        // toolbar to the left and the summary to the right.
        if (selectionMode != null) {
            //forceSelection
            txtChooserDay.setVisibility(View.GONE);
            txtChooserList.setVisibility(View.GONE);
            txtChooserMonth.setVisibility(View.GONE);
            txtChooserWeek.setVisibility(View.GONE);
            txtChooserInstructor.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams) txtChooserToday.getLayoutParams()).weight = 1;
            txtChooserToday.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            distanceSwitchTextView.setVisibility(View.GONE);
            contentView.findViewById(R.id.distanceViewSeparator).setVisibility(View.GONE);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentView.findViewById(R.id.toolBarContainer).getLayoutParams();
            RelativeLayout.LayoutParams practiceAndDistanceViewParams = (RelativeLayout.LayoutParams) summaryPracticeAndDistanceView.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            practiceAndDistanceViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            practiceAndDistanceViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            practiceAndDistanceViewParams.addRule(RelativeLayout.LEFT_OF, RelativeLayout.TRUE);
        }
        //--
        imgFilter = (ImageButton) contentView.findViewById(R.id.practiceCalendar_nav_cmdFilter);
        // The search view drives this button as its filter control.
        msSearchView.setFilterButton(imgFilter);
        imgSearch = (ImageButton) contentView.findViewById(R.id.practiceCalendar_nav_cmdSearch);
        DrawableHelper.changeDrawableColor(imgFilter, defaultIconColor);
        DrawableHelper.changeDrawableColor(imgSearch, defaultIconColor);
        // Search opens with the default window from getSearchStartDate to getSearchEndDate.
        imgSearch.setOnClickListener(view -> onSearchClicked(view));

        contentView.findViewById(R.id.practiceCalendar_panelSearch_cmdCancel).setOnClickListener(view -> cancelSearch());
        //--
        calendarViewPager = (PracticeCalendarViewPager) contentView.findViewById(R.id.practiceCalendar_calendarPager);
        calendarViewPager.setPageSize(3);
        calendarViewPager.setShowPracticeIndicator(false);
        calendarViewPager.setCellListener(cellListener);
        calendarViewPager.setLog(false);
        calendarViewPager.setSearchView(msSearchView);
        // Between them the two providers give setTotal one source per mode: the pager when
        // chooserMode is WEEK or still null, and the list otherwise.
        calendarViewPager.setPracticeSummaryProvider(data -> {
            if(chooserMode != null && chooserMode != CHOOSER_MODE.WEEK) {
                return;
            } // totals of the other modes come from the practice list view
            setTotal(data);
        });

        practiceListView.setPracticeSummaryProvider(data -> {
            if(chooserMode != null && chooserMode != CHOOSER_MODE.WEEK) // totals of the WEEK mode come from the calendar pager
                setTotal(data);
        });

        // Attached to the pager. Outside DAY a page change loads its dates; in DAY the pager is
        // sent back to selectedDate instead, so swiping the header does not change the chosen day.
        headerCalendarListener = new BaseCalendarListener() {
            @Override
            public void onPageChanged(Date from, Date to, Date particular) {
                if(skip) {skip = false; return;}
                if(bodyCalendarListener != null)
                    bodyCalendarListener.skipNotifiedChanged();
                if (chooserMode != CHOOSER_MODE.DAY) {
                    PracticeFragment.this.onPageChanged(from, to, particular);
                    LogUtil.d("Page change ---> " + particular);
                } else if (selectedDate != null) {
                    calendarViewPager.selectImpl(selectedDate, false);
                }
            }

            @Override
            public void onReady() {
                super.onReady();
            }

            // Outside DAY, the list scrolls to the date the pager reports as shown.
            @Override
            public void onShown(Date date) {
                if (chooserMode != CHOOSER_MODE.DAY) {
                    practiceListView.show(date);
                }
            }
        };
        // Attached to the list view. The next selected date is now when the today view is
        // highlighted, else the static listViewDate, else the reported date; the pager is then
        // shown in the matching CalendarMode and that date is loaded.
        bodyCalendarListener = new BaseCalendarListener() {
            @Override
            public void onPageChanged(Date from, Date to, Date particular) {
                if(skip) {skip = false; return;}
                if(headerCalendarListener != null)
                    headerCalendarListener.skipNotifiedChanged();
                LogUtils.d("ON BODY CHANGE:" + selectedDate + "---particular="+particular);
                Date nextSelectedDate;
                // For example, with today highlighted in DAY mode, a list page change moves the
                // pager back to today instead of following the list.
                if(txtChooserToday.isHighlight())
                    nextSelectedDate = Calendar.getInstance().getTime();
                else if(listViewDate!=null)
                    nextSelectedDate = listViewDate;
                else nextSelectedDate = particular;
                calendarViewPager.show(chooserMode == CHOOSER_MODE.MONTH ? CalendarMode.MONTH : (chooserMode == CHOOSER_MODE.DAY ? CalendarMode.ONE_WEEK_DAY : CalendarMode.ONE_WEEK), nextSelectedDate, true);
                PracticeFragment.this.onPageChanged(from, to, nextSelectedDate);
                if (particular != null) {
                    CharSequence title = calendarViewPager.getTitle(nextSelectedDate);
                    updateSelectedCalendarTitle(title.toString());
                }
            }

            @Override
            public void onReady() {

            }
        };
        // The body listener starts with skip set, so the first page change the list reports is
        // ignored.
        bodyCalendarListener.skipNotifiedChanged();
        // The pager and the list share cellListener, so a tap in either goes through
        // onCalendarCellClicked.
        calendarViewPager.setCalendarListener(headerCalendarListener);
        practiceListView.setCalendarListener(bodyCalendarListener);
        practiceListView.setCellListener(cellListener);
        tvTotalClass = (TextView) contentView.findViewById(R.id.tvTotalClass);
        // Padding summary information
        Rect padding = getGlobalFilterInstance().getTotalTextViewPadding();
        tvTotalClass.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        practicesInfoTextView.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        dividerTotalClass = contentView.findViewById(R.id.dividerTotalClass);
        return contentView;
    }

    /**
     * Does nothing when the fragment is not added. Distances are filled only while the distance
     * view is visible, and the summary text follows.
     */
    protected void setTotal(List<ICalendarUIModel> data) {
        if(!isAdded()) return;
        if (distanceSwitchTextView.getVisibility() == View.VISIBLE) {
            List<DistanceSwitchTextView.Distance> distances = new ArrayList<>();
            if (data != null) {
                for (ICalendarUIModel model: data) {
                    // A model's distance comes from its Practice extra data; when that is absent
                    // or zero and the model is a PracticeEvent, the event's own total is used, and
                    // each entry is labelled "y".
                    double distance = model.getExtraData() == null || !(model.getExtraData() instanceof Practice) ? 0 : ((Practice) model.getExtraData()).getTotalDistance();
                    if (distance == 0 && model instanceof PracticeEvent) {
                        distance = ((PracticeEvent) model).getTotalDistance();
                    }
                    distances.add(new DistanceSwitchTextView.Distance("y", distance));
                }
            }
            distanceSwitchTextView.setFullUnitShow(false);
            distanceSwitchTextView.setDistances(distances);
        }


        List<ICalendarUIModel> models;
        // INSTRUCTOR ignores data and gathers every list section's children except the section
        // titled "No Instructor Assigned"; other modes copy data, which must then be non-null.
        if (chooserMode == CHOOSER_MODE.INSTRUCTOR) {
            models = new ArrayList<>();
            List<SectionListView.Section<ICalendarUIModel>> sections = practiceListView.getSectionListView().getSections();
            for(SectionListView.Section<ICalendarUIModel> section : sections) {
                if("No Instructor Assigned".equals(section.getTitle())) continue;
                models.addAll(section.getChildList());
            }
        } else {
            models = new ArrayList<>(data);
        }
        // The global filter builds the HTML summary from the models for the attendance ChooserMode
        // of the same name.
        final String htmlSummary = getGlobalFilterInstance().getCalendarModelSummary(models, CHOOSER_MODE.toChooserMode(chooserMode));



        UIHelper.setGoneView(practicesInfoTextView, false);
        getGlobalFilterInstance().setHtmlText(practicesInfoTextView, htmlSummary);




        // The summary is split on '&': for "A&B", A goes to practicesInfoTextView and B to
        // tvTotalClass, which is shown with its divider; with no '&', the total and divider are
        // hidden.
        String[] text = htmlSummary.split("&");
        getGlobalFilterInstance().setHtmlText(practicesInfoTextView, text[0]);
        UIHelper.setGoneView(tvTotalClass, text.length < 2);
        UIHelper.setGoneView(dividerTotalClass, text.length < 2);
        if (text.length == 2) {
            getGlobalFilterInstance().setHtmlText(tvTotalClass, text[1]);
        }


    }

    /**
     * Does nothing in forced selection. All five chooser views are cleared and then the target is
     * highlighted; the today view is not in this set and is handled by updateTodayTextColor.
     */
    private void highlightModeChooser(MsTextView textView) {
        if (isForceSelection()) {
            return;
        }
        MsTextView[] textViews = new MsTextView[]{txtChooserDay, txtChooserWeek, txtChooserMonth, txtChooserList, txtChooserInstructor};
        for (MsTextView txtChooser : textViews) {
            txtChooser.changeState(false);
        }
        if (textView != null && !textView.isHighlight()) {
            textView.changeState(true);
        }
    }


    /**
     * -------------
     * Support restore feature
     */
    private Date restoreDateFromPreviousView(CHOOSER_MODE previousChoser, CHOOSER_MODE newChoser) {
        // Returns null when the new mode is not in the map, either mode is null, or either stored
        // date is null; the caller then falls back to selectedDate, movingAtDate or now.
        if (!selectedDateMap.containsKey(newChoser) || previousChoser == null || newChoser == null) {
            return null;
        }
        Date newSelectedDate = null;
        Date newChooserWasSelectedDate = selectedDateMap.get(newChoser);
        Date previousChooserWasSelectedDate = selectedDateMap.get(previousChoser);
        if (newChooserWasSelectedDate == null || previousChooserWasSelectedDate == null) {
            return null;
        }
        // Reselecting the same mode gets back its own remembered date.
        if (previousChoser == newChoser) {
            return newChooserWasSelectedDate;
        }
        // Moving to a coarser mode by value, for example DAY (1) to MONTH (3), carries the
        // previous mode's date across unchanged.
        if (previousChoser.getValue() < newChoser.getValue()) {
            newSelectedDate = previousChooserWasSelectedDate;
        } else {
            // Moving to DAY keeps its own date when it lies in the same week or month as the
            // previous mode's date; otherwise it jumps to the previous date (from WEEK) or to the
            // first of that month (from MONTH).
            if (newChoser.equals(CHOOSER_MODE.DAY)) {
                if (previousChoser.equals(CHOOSER_MODE.WEEK)) {
                    Calendar calendar = Calendar.getInstance();
                    //--Check if changed week
                    calendar.setFirstDayOfWeek(Calendar.SUNDAY);
                    calendar.setTime(newChooserWasSelectedDate);
                    int newChooserDayOfWeek = calendar.get(Calendar.WEEK_OF_YEAR);
                    calendar.setTime(previousChooserWasSelectedDate);
                    int previousChooserDayOfWeek = calendar.get(Calendar.WEEK_OF_YEAR);
                    if (newChooserDayOfWeek == previousChooserDayOfWeek) {
                        newSelectedDate = newChooserWasSelectedDate;
                    } else {
                        newSelectedDate = previousChooserWasSelectedDate;
                    }
                } else if (previousChoser.equals(CHOOSER_MODE.MONTH)) {
                    // Example: DAY remembered the 10th of one month while MONTH shows the next
                    // month, so DAY gets the 1st of the next month.
                    if (SortUtil.compareDateByMonth(newChooserWasSelectedDate, previousChooserWasSelectedDate) == 0) {
                        newSelectedDate = newChooserWasSelectedDate;
                    } else {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
                        calendar.setTime(previousChooserWasSelectedDate);
                        calendar.set(Calendar.DAY_OF_MONTH,1); // set first date of month
                        newSelectedDate = calendar.getTime();
                    }
                }
            }else if(newChoser.equals(CHOOSER_MODE.WEEK) && previousChoser.equals(CHOOSER_MODE.MONTH)) {
                // WEEK from MONTH keeps its own date within the same month, otherwise it takes
                // MONTH's date as is; any other move to a finer mode returns null.
                if (SortUtil.compareDateByMonth(newChooserWasSelectedDate, previousChooserWasSelectedDate) == 0) {
                    newSelectedDate = newChooserWasSelectedDate;
                } else {
                    newSelectedDate = previousChooserWasSelectedDate;
                }
            }
        }
        return newSelectedDate;
    }

    /**
     * Preset ranges read "Next " plus the range label from UIHelper; CUSTOM gets the label alone.
     */
    private String getTextShowDateRange(DateRange dateRange) {
        StringBuilder sb = new StringBuilder();
        sb.append(dateRange.getDateRange() == Constants.DATE_RANGE.CUSTOM ? "" : "Next ");
        sb.append(UIHelper.getPracticeDateRangeString(getActivity(), dateRange.getDateRange()));
        return sb.toString();
    }

    /**
     * Acts only when from or to differs: the new range is stored, persisted under
     * "DateRangeAttendanceInstructor" and the list reloaded for it.
     */
    private void onDateRangeChanged(DateRange rangeSelected) {
        DateRange oldDateRange = getSelectedDateRange();
        if (!oldDateRange.getFrom().equals(rangeSelected.getFrom()) || !oldDateRange.getTo().equals(rangeSelected.getTo())) {
            selectedDateRange = rangeSelected;
            LogUtil.d("Show mode instructor in date -->" + "[" + selectedDateRange.getFrom() + ", " + selectedDateRange.getTo() + "]");
            AttendanceDataManager.persistDateRange("DateRangeAttendanceInstructor", selectedDateRange);
            forceShowPractices(selectedDateRange.getFrom(), selectedDateRange.getTo(), false);
        }
    }

    private DateRange selectedDateRange;

    /**
     * Lazily restored from persistence; with nothing stored it defaults to the next seven days and
     * persists that at once.
     */
    public DateRange getSelectedDateRange() {
        if (selectedDateRange != null) {
            return selectedDateRange;
        }
        selectedDateRange = AttendanceDataManager.restoreDateRange("DateRangeAttendanceInstructor");
        if (selectedDateRange == null) {
            selectedDateRange = DateRange.getNextDateRange(Constants.DATE_RANGE.SEVEN_DAYS);
            AttendanceDataManager.persistDateRange("DateRangeAttendanceInstructor", selectedDateRange);
        }
        return selectedDateRange;
    }

    private void displayDateRangeDialog() {
        // Sets the labels on the shared enum constants before opening the dialog, which offers
        // only the seven- and fourteen-day presets besides custom.
        Constants.DATE_RANGE.SEVEN_DAYS.setStrShow("Next 7 Days");
        Constants.DATE_RANGE.FOURTEEN_DAYS.setStrShow("Next 14 Days");
        DialogHelper.displayCustomDateRangeDialog(getActivity(), getSelectedDateRange(), new CustomDateRangeDialog.CustomDateRangeDialogListener() {
            @Override
            public void onDoneButtonClicked(DateRange dateRange) {
                // The caption uses the dialog's choice; a preset range is then recomputed from
                // today through getNextDateRange, while a custom range is kept as picked.
                btnDateRange.setButtonCaption(getTextShowDateRange(dateRange));
                dateRange = dateRange.getDateRange() != Constants.DATE_RANGE.CUSTOM ? DateRange.getNextDateRange(dateRange.getDateRange()) : dateRange;
                onDateRangeChanged(dateRange);
            }

            @Override
            public void onCancelButtonClicked() {

            }
        }, new Constants.DATE_RANGE[]{Constants.DATE_RANGE.SEVEN_DAYS, Constants.DATE_RANGE.FOURTEEN_DAYS});
    }

    /**
     * Central mode switch: saves the outgoing date, maps the tapped view to a mode, picks the
     * target date, sets up pager, title, search and toolbars, persists manual picks and shows the
     * list, with a date range for LIST and INSTRUCTOR.
     */
    protected void onViewModeChooserClicked(final MsTextView currentChosenModeTextView,
                                          Date movingAtDate,
                                          boolean isByManual,
                                          boolean skipIfSameMode,
                                          boolean resume) {
        // Without resume, the outgoing mode's date is saved: selectedDate for DAY, the pager's
        // current date otherwise; chooserMode must already be set here.
        if (!resume) {
            saveCurrentModeInfo(this.chooserMode, this.chooserMode.equals(CHOOSER_MODE.DAY) ? selectedDate : calendarViewPager.getCurrentDate());
        }
        final CHOOSER_MODE previousChooserMode = this.chooserMode;
        CalendarMode mode = null;
        CalendarLayoutMode calendarLayoutMode = null;
        int titlePatternResId = R.string.calendar_pattern_title_monthYear;
        boolean intereactingWithCell = false;
        boolean showTitle = false;
        // The today view maps to DAY like the day view; an unknown view id leaves chooserMode
        // unchanged and mode and calendarLayoutMode null.
        switch (currentChosenModeTextView.getId()) {
            case R.id.practiceCalendar_chooser_dayView:
            case R.id.practiceCalendar_chooser_today:
                mode = CalendarMode.ONE_WEEK_DAY;
                calendarLayoutMode = CalendarLayoutMode.BODY;
                this.chooserMode = CHOOSER_MODE.DAY;
                titlePatternResId = R.string.calendar_pattern_title_dayMonthYear;
                intereactingWithCell = true;
                showTitle = true;
                break;
            case R.id.practiceCalendar_chooser_weekView:
                mode = CalendarMode.ONE_WEEK;
                calendarLayoutMode = CalendarLayoutMode.BODY;
                this.chooserMode = CHOOSER_MODE.WEEK;
                titlePatternResId = R.string.calendar_pattern_title_weekMonthYear;
                showTitle = true;
                break;
            case R.id.practiceCalendar_chooser_monthView:
                mode = CalendarMode.MONTH;
                calendarLayoutMode = CalendarLayoutMode.NAVIGATOR;
                this.chooserMode = CHOOSER_MODE.MONTH;
                break;
            case R.id.practiceCalendar_chooser_listView:
                this.chooserMode = CHOOSER_MODE.LIST;
                break;
            case R.id.practiceCalendar_chooser_instructor:
                this.chooserMode = CHOOSER_MODE.INSTRUCTOR;
                break;
        }
        // Tapping the mode already active stops here, before any view or preference changes.
        if(skipIfSameMode && previousChooserMode != null && previousChooserMode.equals(this.chooserMode)) {
            LogUtil.d("You are in mode " + previousChooserMode);
            return;
        }
        UIUtil.hideSoftKeyboard(msSearchView.getKeywordsEditText());
        highlightModeChooser(currentChosenModeTextView);
        // The requested date wins, then the date restored from the previous mode. Otherwise the
        // fallback order is selectedDate, then movingAtDate, then now, normalised for the new
        // mode by PracticeListView.modifiedDate.
        Date lastChosenCalendarModeDate = movingAtDate != null ? movingAtDate : resume ? null :restoreDateFromPreviousView(previousChooserMode, this.chooserMode);
        // In the fallback branch selectedDate and movingAtDate stay as they are; only the restored
        // or requested date overwrites them below.
        Date movingTo = lastChosenCalendarModeDate;
        if(lastChosenCalendarModeDate == null) {
            Date currentLoading = this.selectedDate;
            if(currentLoading == null) currentLoading = this.movingAtDate;
            if(currentLoading == null) currentLoading = Calendar.getInstance().getTime();
            Date workingDate = PracticeListView.modifiedDate(chooserMode, currentLoading);
            movingTo = workingDate;
        } else {
            // A restored or requested date is normalised for the new mode and becomes
            // selectedDate, and movingAtDate is cleared so it cannot override it later.
            setSelectedDate(PracticeListView.modifiedDate(this.chooserMode, lastChosenCalendarModeDate));
            this.movingAtDate = null;
        }
        String title = getContext().getResources().getString(titlePatternResId);
        // The pager is hidden in LIST and INSTRUCTOR, its cells are clickable only in DAY, and
        // practice indicators show in DAY and WEEK.
        calendarViewPager.setVisibility(chooserMode == CHOOSER_MODE.LIST || chooserMode == CHOOSER_MODE.INSTRUCTOR ?  View.GONE : View.VISIBLE);
        calendarViewPager.setItemClickable(intereactingWithCell);
        calendarViewPager.setShowPracticeIndicator(this.chooserMode == CHOOSER_MODE.DAY || this.chooserMode == CHOOSER_MODE.WEEK);
        calendarViewPager.setTitlePattern(title);
        calendarViewPager.setCalendarLayoutMode(calendarLayoutMode);

        headingContainer.setVisibility(View.VISIBLE);
        resultInfoContainer.setVisibility(View.GONE);
        viewModeContainer.setVisibility(View.VISIBLE);

        // title is shown only in day and week modes
        showSelectedCalendarTitle(showTitle ? title : null, movingTo);
        //--
        summaryPracticeAndDistanceView.setVisibility(View.VISIBLE);
        Rect padding = getGlobalFilterInstance().getTotalTextViewPadding();
        practicesInfoTextView.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        //--
        boolean any = searchView.getVisibility() == View.VISIBLE;
        // Changing mode closes an open search panel and turns off search on the list.
        if (any) {
            searchView.setVisibility(View.GONE);
            practiceListView.setSearchActive(false);
        }
        // The date range button only appears in INSTRUCTOR mode, with a caption for the current
        // range.
        btnDateRange.setVisibility(this.chooserMode == CHOOSER_MODE.INSTRUCTOR ? View.VISIBLE : View.GONE);
        if (btnDateRange.getVisibility() == View.VISIBLE) {
            btnDateRange.setButtonCaption(getTextShowDateRange(getSelectedDateRange()));
        }
        Date from = null, to = null;
        if(calendarViewPager.getVisibility() == View.VISIBLE) {
            calendarViewPager.setAutoSelect(false);
            // WEEK after MONTH is posted to the pager's queue instead of shown at once; in both
            // paths auto-select is off while show runs and turns on afterwards only for WEEK.
            if(this.chooserMode == CHOOSER_MODE.WEEK && previousChooserMode == CHOOSER_MODE.MONTH) {
                CalendarMode finalCalendarMode = mode;
                Date finalMovingTo = movingTo;
                calendarViewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        calendarViewPager.show(finalCalendarMode, finalMovingTo, false);
                        calendarViewPager.setAutoSelect(chooserMode == CHOOSER_MODE.WEEK);
                    }
                });
            } else {
                calendarViewPager.show(mode, movingTo, false);
                calendarViewPager.setAutoSelect(chooserMode == CHOOSER_MODE.WEEK);
            }
        }

        // Only manual picks are stored, so resume and programmatic switches do not change the mode
        // restored next time.
        if (isByManual) {
            Pref.getInstance(getContext()).set(CHOOSER_MODE_KEY, chooserMode.name());
        }

        // LIST takes its range from saved stateInfo when present, else from the range the previous
        // mode showed, as computed by dates.
        if (chooserMode == CHOOSER_MODE.LIST) {
            LogUtil.d("Show practice in date -->" + "[" + movingTo + ", " + selectedDate + "]");
            if (stateInfo != null) {
                from = stateInfo.firstDateOfShow;
                to = stateInfo.lastDateOfShow;
            } else if(previousChooserMode != null) {
                Date[] rangeDates = dates(previousChooserMode);
                if (rangeDates != null && rangeDates.length == 2) {
                    from = rangeDates[0];
                    to = rangeDates[1];
                }
            }
        } else if (chooserMode == CHOOSER_MODE.INSTRUCTOR) {
            DateRange dateRange = getSelectedDateRange();
            from = dateRange.getFrom();
            to = dateRange.getTo();
            LogUtil.d("Show mode instructor in date -->" + "[" + from + ", " + to + "]");
        }

        // The list is first set to the mode at movingTo; when both bounds are known,
        // forceShowPractices then loads that range.
        showPracticeListView(this.chooserMode, movingTo);

        if (from != null && to != null) {
            forceShowPractices(from, to, false);
        }

        ltToolbars.invalidate();

    }
    /**
     * The date is cut to the start of day before the list and the today highlight use it.
     */
    private void showPracticeListView(CHOOSER_MODE chooserMode, Date movingTo) {
        practiceListView.setVisibility(View.VISIBLE);
        Date _movingTo = DateTimeUtil.getStartOfDay(movingTo);
        LogUtil.d("Show practice list view with date ---> " + _movingTo);
        initListActions(true);
        practiceListView.showMode(chooserMode, _movingTo, true);
        updateTodayTextColor(_movingTo);
    }


    /**
     * During search the list is shown in LIST mode whatever the current mode, then filled with
     * practices between from and to.
     */
    private void forceShowPractices(Date from, Date to, boolean isSearching) {
        practiceListView.setVisibility(View.VISIBLE);
        CHOOSER_MODE chooserMode = isSearching ? CHOOSER_MODE.LIST : this.chooserMode;
        practiceListView.showMode(chooserMode, selectedDate, this.chooserMode != CHOOSER_MODE.LIST  || this.chooserMode != CHOOSER_MODE.INSTRUCTOR);
        practiceListView.showPractices(from, to);
    }

    /**
     * The search panel takes listActionContainer, LIST and INSTRUCTOR take listActionContainer1,
     * and the other modes pass null.
     */
    private void initListActions(boolean callUpdate) {
        LinearLayout container = null;
        if ((searchView.getVisibility() == View.VISIBLE)) {
            container = listActionContainer;
        } else if (chooserMode == CHOOSER_MODE.LIST || chooserMode == CHOOSER_MODE.INSTRUCTOR){
            container = listActionContainer1;
        }
        practiceListView.setListActionsContainerView(container, callUpdate);
    }

    /**
     * Values order the calendar modes for restoreDateFromPreviousView: DAY 1, WEEK 2, MONTH 3.
     * LIST and INSTRUCTOR are never compared there because they are not in the date map.
     */
    public enum CHOOSER_MODE {
        DAY(1), WEEK(2), MONTH(3), LIST(0), INSTRUCTOR(4);
        int value = 0;

        CHOOSER_MODE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * The attendance ChooserMode of the same name, the type CalendarDataManger and
         * CalendarGlobalFilter take; null stays null.
         */
        public static ChooserMode toChooserMode(CHOOSER_MODE mode) {
            return mode == null ? null : ChooserMode.valueOf(mode.name());
        }
    }


    /**
     * The title string is used as a FastDateFormat pattern for the date; an empty or null title
     * hides the label.
     */
    private void showSelectedCalendarTitle(String title, Date date) {
        if (TextUtils.isEmpty(title)) {
            lblSelectedCalendarTitle.setVisibility(View.GONE);
        } else {
            lblSelectedCalendarTitle.setVisibility(View.VISIBLE);
            FastDateFormat fastDateFormat = FastDateFormat.getInstance(title);
            CharSequence sequence = fastDateFormat.format(date);
            updateSelectedCalendarTitle(sequence.toString());
        }
    }

    private void updateSelectedCalendarTitle(CharSequence sequence) {
        lblSelectedCalendarTitle.setText(sequence);
    }

    /**
     * Swaps the heading and mode row for the search panel and result info, opens the keyboard and
     * highlights the search icon.
     */
    private void onSearchClicked(View view, Date[] rangeDates) {
        headingContainer.setVisibility(View.GONE);
        searchView.setVisibility(View.VISIBLE);
        viewModeContainer.setVisibility(View.GONE);
        resultInfoContainer.setVisibility(View.VISIBLE);
        UIUtil.showKeyboard(null, (EditText) msSearchView.findViewById(R.id.model_input_search), true);
        DrawableHelper.changeDrawableColor(imgSearch, highlightIconColor);
        // With no range given, search covers from the first day of the previous month to the end
        // of the following month.
        if (rangeDates == null) {
            rangeDates = new Date[2];
            Date now = new Date();
            rangeDates[0] = getSearchStartDate(now);
            rangeDates[1] = getSearchEndDate(now);
        }
        if (rangeDates != null && rangeDates.length == 2) {
            initListActions(true);
            forceShowPractices(rangeDates[0], rangeDates[1], true);
            practiceListView.setSearchActive(true);
        }
    }

    /**
     * A date in month M gives the first day of month M-1 at the start of the day.
     */
    private Date getSearchStartDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateTimeUtil.getStartOfDay(date));
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /**
     * Starts from the end of the given day, adds one month, then sets the day of month to the
     * calendar's largest day-of-month value.
     */
    private Date getSearchEndDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateTimeUtil.getEndOfDay(date));
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    private void onSearchClicked(View view) {
        onSearchClicked(view, null);
    }

    /**
     * One-shot restore for MONTH mode, queued from onStart. It reapplies stateInfo, reopening
     * search with the default window rather than the saved range, then shows moveTo and clears
     * both restore fields.
     */
    private class RestoreTask implements Runnable {
        Date moveTo = null;

        RestoreTask(Date moveTo) {
            this.moveTo = moveTo;
        }

        @Override
        public void run() {
            // With no date or no list view it returns before clearing restoreTask and stateInfo.
            if(moveTo == null || practiceListView == null) {
                LogUtil.d("Move to is null " + moveTo  + ", plv " + practiceListView);
                return;
            }
            LogUtil.d("Restore to " + moveTo);
            if(stateInfo != null) {
                practiceListView.setStateInfo(stateInfo);
                if(stateInfo.searchMode) {
                    // Search reopens through the one-argument form, so the default window is used.
                    onSearchClicked(msSearchView);
                } else {
                    msSearchView.getKeywordsEditText().setText("");
                }
            }
            practiceListView.show(moveTo, true);
            restoreTask = null;
            stateInfo = null;
        }
    }

    /**
     * Returns the range the previous mode was showing, or null only when the list view or pager is
     * not built yet; either end may still be null.
     */
    private Date[] dates(CHOOSER_MODE previousChooserMode) {
        if(practiceListView == null || calendarViewPager == null)
            return null;
        ICalendarRenderer calendarRendererView = previousChooserMode == CHOOSER_MODE.MONTH ? practiceListView.getCurrentCalendarRendererView() : (
            previousChooserMode == CHOOSER_MODE.LIST || previousChooserMode == CHOOSER_MODE.INSTRUCTOR ? null :calendarViewPager.from(calendarViewPager.getCurrentView()));
        Date from = null, to = null;
        // From LIST or INSTRUCTOR the range is the whole month of the list's current date, falling
        // back to selectedDate and then movingAtDate; with none of these both ends are null.
        if (previousChooserMode == CHOOSER_MODE.LIST || previousChooserMode == CHOOSER_MODE.INSTRUCTOR) {
            Date currentDateOfList = practiceListView.getCurrentDateOfList();
            Logger.trace("Current date of list " + currentDateOfList);
            if(currentDateOfList == null) currentDateOfList = selectedDate;
            if(currentDateOfList == null) currentDateOfList = movingAtDate;
            if(currentDateOfList != null) {
                currentDateOfList = DateTimeUtil.getFirstDayOfMonthByDate(currentDateOfList);// start of month
                from =  currentDateOfList;
                LogUtil.d("From date in list " + from);
                to = DateTimeUtil.getLastDayOfMonthByDate(currentDateOfList);
                LogUtil.d("To date in list " + to);
            }
        } else if (previousChooserMode == CHOOSER_MODE.MONTH) {
            // From MONTH it is the renderer's showing month, or the current month when none is
            // reported.
            Date date = calendarRendererView != null
                ? calendarRendererView.getShowingDate() : null;
            if(date == null) date = new Date();
            date = DateTimeUtil.getFirstDayOfMonthByDate(date);
            from = date;
            to = DateTimeUtil.getLastDayOfMonthByDate(date);
        } else {
            // From DAY or WEEK it is the first and last dates shown by the pager's current view.
            from = calendarRendererView == null ? null : calendarRendererView.getFirstShownDate();
            to = calendarRendererView != null ? calendarRendererView.getLastShownDate() : to;
        }
        LogUtil.d("From " + from);
        LogUtil.d("To " + to);
        return new Date[]{from, to};
    }


    /**
     * ------
     * OVERRIDING
     */
    @Override
    public boolean handleBackPressed() {
        // Back first closes an open search before the superclass handles it.
        if (searchView.getVisibility() == View.VISIBLE) {
            cancelSearch();
            return true;
        }
        return super.handleBackPressed();
    }

    /**
     * Clears the keyword, restores the mode row and icon colour, removes the search range, then
     * replays the current mode without persisting or skipping it.
     */
    private void cancelSearch() {
        msSearchView.getKeywordsEditText().setText("");
        searchView.setVisibility(View.GONE);
        viewModeContainer.setVisibility(View.VISIBLE);
        resultInfoContainer.setVisibility(View.GONE);

        DrawableHelper.changeDrawableColor(imgSearch, defaultIconColor);
        practiceListView.setSearchActive(false);
        // With no mode yet, a click on the today view sets up DAY instead.
        if (chooserMode != null) {
            final MsTextView modeTextView = getModeTextViewFromCurrentMode();
            practiceListView.removeRange();
            onViewModeChooserClicked(modeTextView, null, false, false);
        } else {
            txtChooserToday.performClick();
        }
    }

    /**
     * Falls back to the day view when chooserMode is null.
     */
    protected MsTextView getModeTextViewFromCurrentMode() {
        MsTextView modeTextView = txtChooserDay;
        if (chooserMode == CHOOSER_MODE.DAY) {
            modeTextView = txtChooserDay;
        } else if (chooserMode == CHOOSER_MODE.WEEK) {
            modeTextView = txtChooserWeek;
        } else if (chooserMode == CHOOSER_MODE.MONTH) {
            modeTextView = txtChooserMonth;
        } else if (chooserMode == CHOOSER_MODE.LIST) {
            modeTextView = txtChooserList;
        } else if (chooserMode == CHOOSER_MODE.INSTRUCTOR) {
            modeTextView = txtChooserInstructor;
        }
        return modeTextView;
    }


    /**
     * Taps from the pager and the list both report isFromSubView as false.
     */
    ICalendarCellListener cellListener = (position, date) -> onCalendarCellClicked(position, date, false);


    /**
     * The today view is highlighted only in DAY when the date falls on the current calendar day;
     * movingTo must be non-null because the log line calls toString on it.
     */
    private void updateTodayTextColor(final Date movingTo) {
        boolean selected = chooserMode == CHOOSER_MODE.DAY
                && DateUtils.isSameDay(movingTo, new Date());
        txtChooserToday.changeState(selected);
        Log.i("[CALENDAR_PICKED]", String.format("Select date %s,", movingTo.toString()));
    }

}
