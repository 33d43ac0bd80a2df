/*
 * Hosts the attendance screen with up to three tabs: taking attendance through a nested main set
 * practice fragment, a workout list for new attendance, and an attendance history view. It
 * switches among them by changing which child view is visible. Tab buttons and the restore path
 * set displayMode first and then build or reveal the matching view, so displayMode is the shared
 * state that loading, menu and specification logic read. After the view is first shown it
 * subscribes to the event bus, preloads members and groups, and after a short delay opens the
 * first available tab. Bus events drive navigation to practice, swimmer and class details and the
 * upload of offline attendance, with conflicts shown in a dialog and comparisons sent to a compare
 * view.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rits.cloning.Cloner;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.PracticeEvent;
import com.elrafen.mainset.remoting.AttendancesMessageEvent;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IPracticeService;
import com.elrafen.mainset.ui.fragments.PracticeFragment;
import com.elrafen.mainset.ui.views.editor.practice.PracticeEditor;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.OptionsDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.CompareAttendanceModel;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.DataViewMemberInfo;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.managers.AutoSyncOfflineAttendance;
import com.elrafen.ondeck.managers.ConnectionManager;
import com.elrafen.core.CoreAppService;
import com.elrafen.attendance.home.provider.BaseCompareAttendanceProvider;
import com.elrafen.ondeck.ui.dialogs.AttendanceSettingsDialog;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.entities.AttendanceLocationRoster;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AttendanceHistoryView;
import com.elrafen.ondeck.ui.views.AttendanceWorkoutListView;
import com.elrafen.ondeck.ui.views.AttendanceWorkoutListView2;
import com.elrafen.ondeck.ui.widgets.AttendanceFragmentDecorator;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the workout list listener so the new attendance list can report render completion and
 * roster group picks back to this fragment.
 */
public class AttendancesFragment extends BaseFragment implements
        AttendanceWorkoutListView.AttendanceWorkoutListViewListener {
    /**
     * Which tab is active. The tab listeners, loadAttendanceData and showView set it before
     * building views, and loadSpecification, onAllSavedViewsLoaded and the progress watcher choice
     * read it.
     */
    public enum DISPLAY_MODE {
        TAKE_ATTENDANCE,
        NEW_ATTENDANCE,
        ATTENDANCE_HISTORY
    }

    private DISPLAY_MODE displayMode;
    /**
     * Static, so shared by every instance of the fragment; each constructor call replaces all four
     * with empty SavedView objects, and restoreInstantState swaps persistNewAttendanceSavedView
     * for a deep copy.
     */
    public static SavedView persistSwimmersHistorySavedView;
    public static SavedView persistPracticesHistorySavedView;
    public static SavedView persistNewAttendanceSavedView;
    public static SavedView persistClassHistorySavedView;

    private AttendanceHistoryView attendanceHistoryView;
    private AttendanceWorkoutListView2 practiceListView;
    private PracticeFragment practiceFragment;
    private CustomizedFilter workoutCustomizedFilter;
    /**
     * Set once loadAttendanceData has run; restoreViewState uses it to choose between rebuilding
     * the current tab and a first load.
     */
    private boolean isDataLoaded;

    public DISPLAY_MODE getDisplayMode() {
        return displayMode;
    }

    /**
     * Starts in TAKE_ATTENDANCE, names the saved view spec, and fetches the tab decorator from the
     * view helper; setTabSelection styles nothing if that lookup returns null.
     */
    public AttendancesFragment() {
        super();
        this.viewName = AttendancesFragment.class.getSimpleName();
        displayMode = DISPLAY_MODE.TAKE_ATTENDANCE;
        this.savedViewSpecId = "ama-members";
        persistSwimmersHistorySavedView = new SavedView();
        persistPracticesHistorySavedView = new SavedView();
        persistNewAttendanceSavedView = new SavedView();
        persistClassHistorySavedView = new SavedView();

        decorator = CoreAppService.getInstance().getTUViewHelper()
                .getClassInstance(AttendanceFragmentDecorator.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the framework would not call onCreateOptionsMenu or
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.attendance_fm, container, false);
        initUIControls(rootView);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.take_attendance_menu, menu);
        // The new-practice item is hidden every time the menu is built, including the rebuild that
        // onTabChange triggers on each tab switch.
        menu.findItem(R.id.action_new).setVisible(false);
    }

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Settings opens the attendance settings dialog, and the new item opens the practice
        // editor with a null practice; any other item goes to the base class.
        if (item.getItemId() == R.id.action_menu_settings) {
            openSettings();
            return true;
        }else if(item.getItemId() == R.id.action_new){
            PracticeEditor.showEditPracticeDialog(null);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);


    }

    @Override
    protected void loadSpecification() {
        // Only the new attendance tab loads a specification; in the other modes the base class
        // loading is skipped entirely.
        if (displayMode == DISPLAY_MODE.NEW_ATTENDANCE) {
            super.loadSpecification();
        }
    }

    @Override
    protected void loadSavedView() {
        // Skips fetching stored views and goes straight to onAllSavedViewsLoaded with an empty
        // list, so only the member caching there follows.
        this.onAllSavedViewsLoaded(new ArrayList<>());
    }


    @Override
    protected void onAllSavedViewsLoaded(List<com.elrafen.dataviews.models.SavedView> savedViews) {
        super.onAllSavedViewsLoaded(savedViews);
        UserDataManager.getMembersForCachingUsage(new BaseDataManager.DataManagerListener<List<DataViewMemberInfo>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<DataViewMemberInfo> o) {
                if (displayMode == DISPLAY_MODE.NEW_ATTENDANCE && practiceListView != null) {
                    practiceListView.showData();
                }
            }

            @Override
            public void onError(String errorMessage) {

            }
        }, displayMode == DISPLAY_MODE.TAKE_ATTENDANCE ? null : getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    @Override
    protected IProgressWatcher getLoadingSpecificationWatcher() {
        // Same watcher choice as the member caching: none in take attendance mode, a loading
        // message otherwise.
        return displayMode == DISPLAY_MODE.TAKE_ATTENDANCE ? null : getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data));
    }

    private RelativeLayout ltContent;
    private ODCompoundCenterButton btnTakeAttendance, btnNewAttendance, btnAttendanceHistory;
    private ViewGroup ltTab;
    private List<ViewGroup> listTabs;
    private ODIconButton btnToggleNewAttendance;
    private boolean isPracticeCollapseAll;

    /**
     * Rebuilds the activity's options menu so it matches the tab just chosen.
     */
    protected void onTabChange() {
        BaseActivity.getInstance().invalidateOptionsMenu();
    }

    /**
     * Binds the layout views and tab listeners. Each tab listener sets displayMode before building
     * its view, since the builders read it; the take attendance and history listeners call
     * onTabChange after building, the new attendance one before.
     */
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);

        ltContent = rootView.findViewById(R.id.ltContent);
        btnTakeAttendance = rootView.findViewById(R.id.btnTakeAttendance);
        btnNewAttendance = rootView.findViewById(R.id.btnNewAttendance);
        btnAttendanceHistory = rootView.findViewById(R.id.btnAttendanceHistory);

        btnTakeAttendance.capitalizeButtonCaption();
        btnNewAttendance.capitalizeButtonCaption();
        btnAttendanceHistory.capitalizeButtonCaption();

        btnTakeAttendance.makeRightDrawableHidden();
        btnNewAttendance.makeRightDrawableHidden();
        btnAttendanceHistory.makeRightDrawableHidden();

        btnTakeAttendance.setListener(() -> {
            displayMode = DISPLAY_MODE.TAKE_ATTENDANCE;

            addMainsetTakeAttendanceView();
            AttendancesFragment.this.onTabChange();
        });

        btnNewAttendance.setListener(() -> {
            displayMode = DISPLAY_MODE.NEW_ATTENDANCE;
            AttendancesFragment.this.onTabChange();
            addWorkoutListView();
        });

        btnAttendanceHistory.setListener(() -> {
            displayMode = DISPLAY_MODE.ATTENDANCE_HISTORY;
            addHistoryListView();
            AttendancesFragment.this.onTabChange();
        });

        btnToggleNewAttendance = rootView.findViewById(R.id.btnToggleNewAttendance);
        // Reads the field at click time, so it acts on whichever list view is current after
        // restoreInstantState replaces it.
        btnToggleNewAttendance.setListener(() -> {
            practiceListView.toggleListView();
        });

        ODIconButton btnSettings = rootView.findViewById(R.id.btnSettings);
        btnSettings.setListener(() -> openSettings());

        // Starts as the list declared in the layout; restoreInstantState removes it and
        // addWorkoutListView later creates a replacement in code.
        practiceListView = rootView.findViewById(R.id.practiceListView);
        practiceListView.setAttendanceListener(this);
        ltTab = rootView.findViewById(R.id.ltTab);
        initTabButtons();
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Collects the visible tab containers in the order take, new, history; the first entry decides
     * the initial tab in loadAttendanceData.
     */
    private void initTabButtons() {
        listTabs = new ArrayList<>();
        ViewGroup ltTakeAttendance = (ViewGroup) btnTakeAttendance.getParent();
        ViewGroup ltNewAttendance = (ViewGroup) btnNewAttendance.getParent();
        ViewGroup ltAttendanceHistory = (ViewGroup) btnAttendanceHistory.getParent();
        // Take attendance exists only for teams with main set enabled and new attendance only
        // outside the SeStudio module, while history is always added, so listTabs is never empty.
        if (CacheDataManager.isMainSetEnabledTeam()) {
            ltTakeAttendance.setVisibility(View.VISIBLE);
            listTabs.add(ltTakeAttendance);
        } else {
            ltTakeAttendance.setVisibility(View.GONE);
        }

        if (!Constants.isSeStudioModule()) {
            ltNewAttendance.setVisibility(View.VISIBLE);
            listTabs.add(ltNewAttendance);
        } else {
            ltNewAttendance.setVisibility(View.GONE);
        }

        listTabs.add(ltAttendanceHistory);
        // With a single tab the tab bar is hidden and the screen title names that tab instead; for
        // example, main set off and SeStudio on leaves only history, titled ATTENDANCE HISTORY.
        if (listTabs.size() == 1) {
            ltTab.setVisibility(View.GONE);
            ViewGroup tab = listTabs.get(0);
            if (tab.getId() == R.id.ltButtonTakeAttendance) {
                this.setTitle("TAKE ATTENDANCE");
            } else if (tab.getId() == R.id.ltButtonNewAttendance) {
                this.setTitle("NEW ATTENDANCE");
            } else {
                this.setTitle("ATTENDANCE HISTORY");
            }
        }
    }

    /**
     * Only the apply action has an effect: it tells the history view, if it has been built, that
     * settings changed. The waiting message callbacks do nothing.
     */
    private void openSettings() {
        DialogHelper.displayAttendanceSettingsDialog(getActivity(), new AttendanceSettingsDialog.AttendanceSettingsDialogListener() {
            @Override
            public void onApplyButtonClicked() {
                if (attendanceHistoryView != null) {
                    attendanceHistoryView.notifyAttendanceSettingsChanged();
                }
            }

            @Override
            public void dismissWaitingMessage() {

            }

            @Override
            public void displayWaitingMessage(String message) {

            }
        });
    }

    /**
     * Opens the first available tab from listTabs. The history branch wraps displayPracticeHistory
     * in a waiting screen that is shown and dismissed within the same call.
     */
    private void loadAttendanceData() {
        isDataLoaded = true;
        ViewGroup tab = listTabs.get(0);
        if (tab.getId() == R.id.ltButtonTakeAttendance) {
            displayMode = DISPLAY_MODE.TAKE_ATTENDANCE;
            addMainsetTakeAttendanceView();
        } else if (tab.getId() == R.id.ltButtonNewAttendance) {
            displayMode = DISPLAY_MODE.NEW_ATTENDANCE;
            addWorkoutListView();
        } else {
            displayWaitingScreen(getString(R.string.message_loading_data));
            displayMode = DISPLAY_MODE.ATTENDANCE_HISTORY;
            displayPracticeHistory();
            dismissWaitingScreen();
        }
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        // Members and groups are preloaded with an empty callback, so nothing here waits for them
        // to finish.
        initializeAttendancesData(() -> {
        });
        // Registration lets the two onEvent subscribers below receive bus events from now on.
        EventBus.getDefault().register(this);
        workoutCustomizedFilter = CacheDataManager
                .getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.WORKOUT_FILTER);
        // The first tab opens after 500 ms and account caching starts after 2000 ms, both posted
        // to a Handler bound to this thread, so this method returns before either runs.
        new Handler().postDelayed(() -> loadAttendanceData(), 500);
        new Handler().postDelayed(() -> UserDataManager.getAccountsForCachingUsage(null, null), 2000);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a usable network the history tab is removed from the layout with GONE; the
        // internet events handled below toggle it later.
        ViewGroup ltAttendanceHistory = (ViewGroup) btnAttendanceHistory.getParent();
        ltAttendanceHistory.setVisibility(ConnectionManager.hasUsableNetworkConnection(this.getContext()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
        // Reopens the first available tab, which also resets displayMode to that tab.
        loadAttendanceData();
    }

    public void restoreViewState() {
        super.restoreViewState();
        // The first call loads data; later calls rebuild the views for the current displayMode.
        if (isDataLoaded)
            restoreInstantState();
        else
            loadAttendanceData();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Loads members if they are not yet loaded, then member groups if the cached rosters or
     * locations are empty, then runs callback. For example, with members loaded, 3 rosters and 0
     * locations, groups are fetched and callback runs on their response. After an error at either
     * step callback never runs.
     */
    public static void initializeAttendancesData(final Runnable callback) {
        // Second step, run directly or after the members response arrives.
        Runnable loadAllGroups = () -> {
            if (CacheDataManager.getSelectOptions().getRosters().size() == 0
                    || CacheDataManager.getSelectOptions().getLocations().size() == 0) {
                OptionsDataManager.getMemberGroups(new BaseDataManager.DataManagerListener<String>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(String message) {
                        callback.run();
                    }

                    @Override
                    public void onError(String error) {

                    }
                }, null);
            } else {
                callback.run();
            }
        };
        if (!UserDataManager.isFinishLoadedMembers()) {
            UserDataManager.getAllMembers(new BaseDataManager.DataManagerListener<List<Member>>() {
                @Override
                public void onPrepare() {

                }

                @Override
                public void onResponse(List<Member> members) {
                    loadAllGroups.run();
                }

                @Override
                public void onError(String errorMessage) {

                }
            }, null);
        } else {
            loadAllGroups.run();
        }
    }

    /**
     * Delegates to the main activity; callers opening a single practice pass position -1 and an
     * empty roster list.
     */
    private void gotoPracticeDetailView(PracticeAttendance currentPractice, List<PracticeAttendance> listPractice, boolean allowEdit, int position, List<AttendanceLocationRoster> lstRosterGroup) {
        getMainActivity().showPracticeDetailView(currentPractice, listPractice, allowEdit, position, lstRosterGroup);
    }

    private void gotoSwimmerDetailView(Member currentSwimmer, List<Member> listSwimmers, DateRange dateRange) {
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                .showSwimmerDetailView(getContext(), currentSwimmer, listSwimmers, dateRange);
    }

    /**
     * Hides the other two views and shows the nested practice fragment, adding it under the tag
     * TakeAttendance only when no fragment with that tag exists, so repeated calls reuse one
     * instance.
     */
    private void addMainsetTakeAttendanceView() {
        setTabSelection(btnTakeAttendance.getTag());
        UIHelper.setGoneView(attendanceHistoryView, true);
        UIHelper.setGoneView(practiceListView, true);

        if (getChildFragmentManager().findFragmentByTag("TakeAttendance") == null) {
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction fmTransaction = fm.beginTransaction();
            fm.beginTransaction();

            practiceFragment = new PracticeFragment();
            practiceFragment.setFromOnDeckAttendance(true);
            practiceFragment.setTitle(getString(R.string.title_menu_practice_management));

            fmTransaction.add(R.id.msPracticeContainer, practiceFragment, "TakeAttendance");
            // commitAllowingStateLoss lets the add go through even after the fragment state has
            // been saved, at the cost that this add may not be kept on restore.
            fmTransaction.commitAllowingStateLoss();
        } else if (practiceFragment == null) {
            // When the fragment is already attached but this field lost its reference, it is
            // looked up again by tag.
            practiceFragment = (PracticeFragment) getChildFragmentManager().findFragmentByTag("TakeAttendance");
        }

        boolean isAddItemAvailable = displayMode != null && displayMode == DISPLAY_MODE.TAKE_ATTENDANCE && CacheDataManager.isHeadOrAssistantCoach();
        // practiceFragment is either created above or taken from the fragment already restored
        // under the tag; the add-item action is set to null
        // unless the mode is TAKE_ATTENDANCE and the user is a head or assistant coach.
        practiceFragment.setAddItemRunnable(!isAddItemAvailable ? null : () -> PracticeEditor.showEditPracticeDialog(null));
    }

    /**
     * Selects the tab, tracks the screen, creates the list view in code if restoreInstantState
     * removed it, hides history, and shows the list and its toggle button. Every caller sets
     * NEW_ATTENDANCE first, so loadSpecification always loads here.
     */
    private void addWorkoutListView() {
        setTabSelection(btnNewAttendance.getTag());
        startGoogleAnalyticsScreenTracking("TakeAttendance");
        if (practiceListView == null) {
            practiceListView = new AttendanceWorkoutListView2(getActivity());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            practiceListView.setAttendanceListener(this);
            ltContent.addView(practiceListView, lp);
        }
        //hide history view
        if (attendanceHistoryView != null && attendanceHistoryView.getVisibility() == View.VISIBLE) {
            attendanceHistoryView.setVisibility(View.GONE);
        }
        btnToggleNewAttendance.setVisibility(View.VISIBLE);
        practiceListView.setVisibility(View.VISIBLE);
        loadSpecification();
    }

    /**
     * Builds the history view through the view helper on first use and adds it full size in the
     * content layout; showData runs on every call, so each visit to the tab reloads it.
     */
    private void displayPracticeHistory() {
        setTabSelection(btnAttendanceHistory.getTag());
        if (attendanceHistoryView == null) {
            attendanceHistoryView = (AttendanceHistoryView) CoreAppService.getInstance()
                    .getTUViewHelper().getView(AttendanceHistoryView.class.getSimpleName(), this.getActivity());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            ltContent.addView(attendanceHistoryView, lp);
        }
        attendanceHistoryView.showData();
        attendanceHistoryView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the list and its toggle before showing history, since both occupy the same content
     * area.
     */
    private void addHistoryListView() {
        startGoogleAnalyticsScreenTracking("AttendanceHistory");
        btnToggleNewAttendance.setVisibility(View.GONE);
        if (practiceListView != null && practiceListView.getVisibility() == View.VISIBLE) {
            practiceListView.setVisibility(View.GONE);
        }

        displayPracticeHistory();
    }

    /**
     * Deep-clones the new attendance saved view before teardown, then drops both views so showView
     * rebuilds them from scratch; the static field ends up holding the fresh copy.
     */
    private void restoreInstantState() {
        SavedView clonedSavedView = Cloner.standard().deepClone(persistNewAttendanceSavedView);
        if (practiceListView != null) {
            ltContent.removeView(practiceListView);
            practiceListView = null;
        }
        if (attendanceHistoryView != null) {
            ltContent.removeView(attendanceHistoryView);
            attendanceHistoryView = null;
        }
        persistNewAttendanceSavedView = clonedSavedView;
        this.showView();
    }

    /**
     * Any mode other than the first two, ATTENDANCE_HISTORY included, takes the history path.
     */
    private void showView() {
        if (displayMode == DISPLAY_MODE.TAKE_ATTENDANCE) {
            this.addMainsetTakeAttendanceView();
        } else if (displayMode == DISPLAY_MODE.NEW_ATTENDANCE) {
            this.addWorkoutListView();
        } else {
            this.addHistoryListView();
        }
    }

    @Override
    public void onListViewFinishRendering(boolean isPracticeCollapseAll) {
        this.isPracticeCollapseAll = isPracticeCollapseAll;
        if (isPracticeCollapseAll) {
            btnToggleNewAttendance.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
        } else {
            btnToggleNewAttendance.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        }
    }

    @Override
    public void onRosterGroupSelected(int position, List<AttendanceLocationRoster> lstRosterGroup) {
        gotoPracticeDetailView(null, new ArrayList<PracticeAttendance>(), false, position, lstRosterGroup);
    }

    private AttendanceFragmentDecorator decorator;

    /**
     * Styles each tab container through the decorator, marking as selected the one whose tag
     * equals the passed button tag; with no decorator nothing changes.
     */
    private void setTabSelection(Object tag) {
        ViewGroup tabView;
        for (int i = 0; i < listTabs.size(); i++) {
            tabView = listTabs.get(i);

            if (decorator != null) {
                decorator.decorateTabViews(tabView, tabView.getTag().equals(tag));
            }
        }
    }

    /**
     * Fetches full practice details through Invoker, then either opens the detail view or shows a
     * permission message.
     */
    public void gotoMainSetTakeAttendanceScreen(final Practice practice) {
        Invoker.invoke(new Task<Void, Practice>() {
            @Override
            public Practice operate(Void... params) throws Exception {
                IPracticeService service = ServiceFactory.get(IPracticeService.class);
                // Main set practices load by schedule id when the object is a PracticeEvent and by
                // their own id otherwise; other practices use the on-deck lookup by id. The loaded
                // copy then takes the original's main set flag.
                Practice practiceDetail = practice.isMainset() ?
                        service.getFullPracticeById(practice instanceof PracticeEvent ? practice.getScheduleId() : practice.getId()) : service.getFullPracticeOnDeckById(practice.getId());
                if (practiceDetail != null) {
                    practiceDetail.fullLoaded();
                    practiceDetail.setMainset(practice.isMainset());
                }
                return practiceDetail;
            }

            @Override
            public void updateUI(Practice data) {
                // operate returns null when no practice is found; there is nothing to show then.
                // NAA users always get the permission message.
                if (data == null) {
                    return;
                }
                // Allowed practices are converted and opened as a one-item list, with editing
                // allowed only while the practice is under editing.
                if (data.isAbleToTakeAttendance() && !CacheDataManager.isNAAUser()) {
                    PracticeAttendance practiceToAttend = data.convert();
                    List<PracticeAttendance> lstPractice = new ArrayList<>();
                    lstPractice.add(practiceToAttend);
                    boolean isAttendanceAllowed = data.isPracticeUnderEditing();
                    gotoPracticeDetailView(practiceToAttend, lstPractice, isAttendanceAllowed, -1, new ArrayList<>());
                } else {
                    DialogHelper.displayInfoDialog(getActivity(), UIHelper
                            .getResourceString(getContext(), R.string.message_you_dont_have_permission_to_take_attendance));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                return true;
            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    @Subscribe
    public void onEvent(AttendancesMessageEvent event) {
        if (event.getData() instanceof Practice) {
            Practice practice = (Practice) event.getData();
            gotoMainSetTakeAttendanceScreen(practice);
        } else if (event.isMe("ON_SWIMMER_SELECTED")) {
            // A swimmer selection carries a UIObjectList whose object is the swimmer, whose
            // objects are the swimmer list and whose extra is the DateRange.
            UIObjectList rd = (UIObjectList) event.getExtraData();
            DateRange dateRange = (DateRange) rd.getExtra();
            gotoSwimmerDetailView((Member) rd.getObject(), rd.getObjects(), dateRange);
        } else if (event.isMe("ON_WORKOUT_SELECTED")) {
            UIObjectList rd = (UIObjectList) event.getExtraData();
            // A selected workout always opens with editing allowed and no roster groups.
            gotoPracticeDetailView((PracticeAttendance) rd.getObject(), rd.getObjects(), true, -1, new ArrayList<AttendanceLocationRoster>());
        } else if (event.isMe("AT_LOADING_HISTORY")) {
            onLoadingHistory();
        } else if (event.isMe("ON_CLASS_ATTENDANCE_SELECTED")) {
            Bundle bundle = new Bundle();
            // The extra data goes to the class attendance view as a serializable bundle entry,
            // along with whether the event came from the history view.
            bundle.putSerializable("Attendances", (Serializable) event.getExtraData());
            bundle.putBoolean("AttendanceHistoryView", event.isAttendanceHistory());
            CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                    .showHistoryClassAttendanceView(getContext(), false, bundle);
        } else if (event.isMe("ON_CLASS_ATTENDANCE_OFFLINE_UPLOAD")) {
            syncOfflineAttendance((IAttendanceUIViewModel) event.getExtraData());
        }
    }

    public void onLoadingHistory() {
    }

    @Override
    @Subscribe
    public void onEvent(MessageEvent event) {
        if (event.isMe("INTERNET_DISCONNECTED")) {
            ViewGroup ltAttendanceHistory = (ViewGroup) btnAttendanceHistory.getParent();
            ltAttendanceHistory.setVisibility(View.INVISIBLE);
        } else if (event.isMe("INTERNET_RECONNECTED")) {
            ViewGroup ltAttendanceHistory = (ViewGroup) btnAttendanceHistory.getParent();
            ltAttendanceHistory.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the upload with four outcomes: failure shows a warning, success an info dialog, a
     * conflict asks the user to confirm, and a needed comparison opens the compare view with all
     * three objects in a bundle. It uses the current activity's progress watcher.
     */
    private void syncOfflineAttendance(final IAttendanceUIViewModel offlineData) {
        AutoSyncOfflineAttendance.startSyncOffline(offlineData, new AutoSyncOfflineAttendance.ISyncOfflineAttendance() {
            @Override
            public void syncOfflineDataFail(String message) {
                DialogHelper.displayWarningDialog(AttendancesFragment.this.getActivity(), message);
            }

            @Override
            public void syncOfflineDataSuccess(IAttendanceUIViewModel modifiedData) {
                DialogHelper.displayInfoDialog(AttendancesFragment.this.getActivity(),
                        "Offline attendance data uploaded.");
            }

            @Override
            public void syncOfflineDataHaveConflict(String conflictedMember, String lastUpdateDateModified, final Runnable runOkClick) {
                showConflictDialog(conflictedMember, lastUpdateDateModified, runOkClick);
            }

            @Override
            public void syncOfflineDataNeedCompare(IAttendanceUIViewModel attendanceModel, CompareAttendanceModel compareModel, BaseCompareAttendanceProvider itemProvider) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("CompareAttendances", attendanceModel);
                bundle.putSerializable("CompareAttendancesModel", compareModel);
                bundle.putSerializable("CompareAttendancesProvider", itemProvider);
                CoreAppService.getInstance().getMainActivity().showCompareAttendanceView(bundle);
            }
        }, CoreAppService.getInstance().getCurrentActivity()
                        .getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data)), null);
    }

    /**
     * Formats the conflict message with the schedule and date, then styles the first occurrence of
     * each: the schedule black and bold, the date red. Proceed logs an analytics action and runs
     * runOkClick; cancel only logs.
     */
    private void showConflictDialog(String schedule, String date, final Runnable runOkClick) {
        String template = UIHelper.getResourceString(R.string.offline_attendance_message_dlg_conflict);
        String message = String.format(template, schedule, date);

        SpannableString spannableString = new SpannableString(message);
        int startSchedule = message.indexOf(schedule);
        int startDate = message.indexOf(date);

        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), startSchedule, startSchedule + schedule.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), startSchedule, startSchedule + schedule.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), startDate, startDate + date.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        DialogHelper.displayConfirmDialog(AttendancesFragment.this.getActivity()
                , UIHelper.getResourceString(R.string.offline_attendance_title_dlg_sync)
                , spannableString
                , UIHelper.getResourceString(R.string.proceed)
                , UIHelper.getResourceString(R.string.label_cancel)
                , new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Attendance", "rowSyncInteraction");
                        runOkClick.run();
                    }

                    @Override
                    public void onCancelButtonClicked() {
                        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Attendance", "syncLaterButton");
                    }
                });
    }
}
