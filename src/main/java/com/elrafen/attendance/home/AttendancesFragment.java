/*
 * Runs the attendance screen, which has up to three tabs: taking attendance for a practice, a
 * workout list for new attendance, and attendance history. The view model's display mode decides
 * which tab's content is shown. initTabButtons builds listTabs from team and module flags, and
 * setupAttendanceData opens whichever tab is first in that list. viewFirstShown registers this
 * fragment on the event bus and asks the view model to initialize its data, and the view model's
 * loaded signal then calls setupAttendanceData. Content views are created on first use and then
 * only shown or hidden; restoreViewState may drop them and rebuild the current mode. Event bus
 * messages open practice, swimmer and class-history screens or start an offline attendance upload,
 * whose conflict and compare results are handled here.
 */
package com.elrafen.attendance.home;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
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
import androidx.lifecycle.ViewModelProviders;

import com.rits.cloning.Cloner;
import com.elrafen.attendance.AttendanceUtils;
import com.elrafen.attendance.PracticeMgtFrom;
import com.elrafen.attendance.history.AttendanceHistoryView;
import com.elrafen.attendance.home.provider.BaseCompareAttendanceProvider;
import com.elrafen.attendance.newattendance.AttendanceWorkoutListView;
import com.elrafen.attendance.newattendance.AttendanceWorkoutListView2;
import com.elrafen.attendance.takeattendance.PracticeFragment;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.core.databinding.AttendanceFmBinding;
import com.elrafen.core.interfaces.OnAsyncRequestListener;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.PracticeEvent;
import com.elrafen.mainset.remoting.AttendancesMessageEvent;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IPracticeService;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.CompareAttendanceModel;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DataViewMemberInfo;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.managers.AutoSyncOfflineAttendance;
import com.elrafen.ondeck.managers.ConnectionManager;
import com.elrafen.ondeck.ui.dialogs.AttendanceSettingsDialog;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.entities.AttendanceLocationRoster;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Also receives the workout list's callbacks: when its rendering finishes, the toggle icon is
 * updated, and when a roster group is picked, navigation opens the practice attendance view.
 */
public class AttendancesFragment extends BaseFragment implements AttendanceWorkoutListView.AttendanceWorkoutListViewListener {
    /**
     * Created in readArguments. Every mode check and the data-loaded signal come from here, so
     * readArguments must run before observeViewModel or any tab switch.
     */
    private AttendancesViewModel attendancesViewModel;

    /**
     * Styles each tab as selected or unselected. setTabSelection skips styling while this is null.
     */
    private AttendanceFragmentDecorator decorator;

    /**
     * Content for the three tabs. The practice fragment is added once as a child fragment, the
     * workout list comes from the layout, and the history view is built on first display.
     */
    private PracticeFragment practiceFragment;
    private AttendanceWorkoutListView2 practiceListView;
    private AttendanceHistoryView attendanceHistoryView;

    /**
     * Tab containers in display order. Take attendance comes first if it is enabled, history is
     * always last, and index 0 becomes the default tab in setupAttendanceData.
     */
    private List<ViewGroup> listTabs;
    private AttendanceFmBinding binding;
    /**
     * Each new instance also replaces the shared static persistNewAttendanceSavedView with an
     * empty SavedView.
     */
    public AttendancesFragment() {
        viewName = "AttendancesFragment";
        savedViewSpecId = "ama-members";
        persistNewAttendanceSavedView = new SavedView();
        decorator = CoreAppService.getInstance().getTUViewHelper().getClassInstance(AttendanceFragmentDecorator.class);
    }

    @Override
    public void readArguments() {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it survives
        // configuration changes with the fragment.
        attendancesViewModel = ViewModelProviders.of(this).get(AttendancesViewModel.class);
    }

    @Override
    protected void observeViewModel(BaseViewModel viewModel) {
        super.observeViewModel(viewModel);
        // Tied to the view lifecycle, so the observer goes away with the view. Each loaded event
        // reapplies the default tab.
        attendancesViewModel.getOnAttendancesDataLoaded().observe(getViewLifecycleOwner(), onUIDataReadyEvent -> setupAttendanceData());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before initUIControls, because that method reads every button
        // through it.
        binding = AttendanceFmBinding.inflate(inflater, container, false);
        initUIControls(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Observation is set up here rather than in onCreate because getViewLifecycleOwner is only
        // available once the view exists.
        observeViewModel(attendancesViewModel);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.take_attendance_menu, menu);

        // The new-practice item is hidden every time the menu is built, including rebuilds from
        // onTabChange.
        menu.findItem(R.id.action_new).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_menu_settings) {
            openSettings();

            return true;
        } else if(item.getItemId() == R.id.action_new){
            // Opens the edit-practice dialog with no practice passed in.
            CoreAppService.getInstance().getTUViewHelper()
                    .getViewNavigation()
                    .showEditPracticeDialog(requireContext(), null);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void loadSpecification() {
        // Loads the specification only in NEW_ATTENDANCE mode. addWorkoutListView calls this on
        // every switch to that tab, so other modes return early here.
        if (!attendancesViewModel.isNewAttendanceMode()) {
            return;
        }

        super.loadSpecification();
    }

    @Override
    protected void loadSavedView() {
        // No saved views are fetched. An empty list goes straight to onAllSavedViewsLoaded, so the
        // base handling and the member caching below still run.
        List<com.elrafen.dataviews.models.SavedView> savedViews = new ArrayList<>();

        onAllSavedViewsLoaded(savedViews);
    }

    @Override
    protected void onAllSavedViewsLoaded(List<com.elrafen.dataviews.models.SavedView> allSavedViews) {
        super.onAllSavedViewsLoaded(allSavedViews);

        // Caches members and then re-renders the workout list, but only if the mode is still
        // NEW_ATTENDANCE and the list exists. Errors and the prepare step are ignored. In
        // take-attendance mode no progress watcher is passed, so no loading screen appears.
        UserDataManager.getMembersForCachingUsage(new BaseDataManager.DataManagerListener<List<DataViewMemberInfo>>() {
            @Override
            public void onResponse(List<DataViewMemberInfo> response) {
                if (attendancesViewModel.isNewAttendanceMode() && practiceListView != null) {
                    practiceListView.showData();
                }
            }

            @Override
            public void onError(String errorMessage) {

            }

            @Override
            public void onPrepare() {

            }
        }, attendancesViewModel.isTakeAttendanceMode() ? null : getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    @Override
    protected IProgressWatcher getLoadingSpecificationWatcher() {
        // Same rule as member caching: no loading screen while taking attendance, the default
        // loading message otherwise.
        return attendancesViewModel.isTakeAttendanceMode() ?  null : getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data));
    }

    /**
     * Passed to the history view so its requests drive this fragment's waiting screen. A null
     * message or a false progress flag dismisses the screen, and errors go to showError.
     */
    private OnAsyncRequestListener asyncRequestListener = new OnAsyncRequestListener() {
        @Override
        public void onShowWaitingMessage(String message) {
            if (message != null) {
                displayWaitingScreen(message);
            } else {
                dismissWaitingScreen();
            }
        }

        @Override
        public void onShowWaitingProgress(boolean shouldDisplayProgress) {
            if (shouldDisplayProgress) {
                displayWaitingScreen(UIHelper.getResourceString(R.string.message_loading_data));
            } else {
                dismissWaitingScreen();
            }

        }

        @Override
        public void onError(String errorMessage) {
            showError(errorMessage);
        }

        @Override
        public void onToast(String message) {
            UIUtil.showShortToast(getContext(), message);
        }
    };

    /**
     * Forces the options menu to be rebuilt, which runs onCreateOptionsMenu again for the new tab.
     */
    protected void onTabChange(){
        BaseActivity.getInstance().invalidateOptionsMenu();
    }

    @Override
    protected void initUIControls(View viewFragment) {
        super.initUIControls(viewFragment);

        binding.btnTakeAttendance.capitalizeButtonCaption();
        binding.btnNewAttendance.capitalizeButtonCaption();
        binding.btnAttendanceHistory.capitalizeButtonCaption();

        binding.btnTakeAttendance.makeRightDrawableHidden();
        binding.btnNewAttendance.makeRightDrawableHidden();
        binding.btnAttendanceHistory.makeRightDrawableHidden();

        // Each tab button sets the display mode before showing its content, because
        // loadSpecification and later mode checks read that mode.
        binding.btnTakeAttendance.setListener((ODCompoundCenterButton.CompoundCenterButtonListener) () -> {
            attendancesViewModel.setDisplayMode(AttendanceUtils.DISPLAY_MODE.TAKE_ATTENDANCE);
            addMainsetTakeAttendanceView();
            onTabChange();
        });

        binding.btnNewAttendance.setListener((ODCompoundCenterButton.CompoundCenterButtonListener) () -> {
            attendancesViewModel.setDisplayMode(AttendanceUtils.DISPLAY_MODE.NEW_ATTENDANCE);
            onTabChange();
            addWorkoutListView();
        });

        binding.btnAttendanceHistory.setListener((ODCompoundCenterButton.CompoundCenterButtonListener) () -> {
            attendancesViewModel.setDisplayMode(AttendanceUtils.DISPLAY_MODE.ATTENDANCE_HISTORY);
            addHistoryListView();
            onTabChange();
        });


        binding.btnAttendanceHistory.setButtonCaption(UIHelper.getResourceString(R.string.label_button_attendance_history));
        // Gomo need to hide down arrow before text "Take attendance", "New attendance"
        if (SportsTypeUtils.Companion.isGomoTeam()) {
            binding.btnAttendanceHistory.makeLeftDrawableHidden();
            binding.btnTakeAttendance.makeLeftDrawableHidden();
            binding.btnNewAttendance.makeLeftDrawableHidden();
        }

        // Expands or collapses the workout list. The list reports back through
        // onListViewFinishRendering, which sets the toggle's icon.
        binding.btnToggleNewAttendance.setListener(() -> practiceListView.toggleListView());

        ODIconButton btnSettings = viewFragment.findViewById(R.id.btnSettings);
        btnSettings.setListener(this::openSettings);

        // Taken from the layout, so addWorkoutListView only builds a new list after
        // restoreInstantState has removed this one and set it to null.
        practiceListView = viewFragment.findViewById(R.id.practiceListView);
        practiceListView.setAttendanceListener(this);

        // Runs last, because it reads the tab buttons' parents from the binding.
        initTabButtons();
    }

    @Override
    public void onDestroyView() {
        // Releases the binding so the destroyed view hierarchy is no longer referenced.
        binding = null;
        super.onDestroyView();
    }

    /**
     * Decides which tabs exist. Take attendance appears only for main-set-enabled teams, new
     * attendance is hidden in the studio module, and history is always included. For example, a
     * team without main set in the studio module gets listTabs = [history], the tab strip is
     * hidden and the title becomes ATTENDANCE HISTORY.
     */
    private void initTabButtons(){
        listTabs = new ArrayList<>();
        // The tabs are the buttons' parent groups. setTabSelection compares each parent's tag with
        // the tag of the chosen button.
        ViewGroup vgTakeAttendance = (ViewGroup) binding.btnTakeAttendance.getParent();
        ViewGroup vgNewAttendance = (ViewGroup) binding.btnNewAttendance.getParent();
        ViewGroup vgHistory = (ViewGroup) binding.btnAttendanceHistory.getParent();
        if(CacheDataManager.isMainSetEnabledTeam()){
            vgTakeAttendance.setVisibility(View.VISIBLE);
            listTabs.add(vgTakeAttendance);
        } else {
            vgTakeAttendance.setVisibility(View.GONE);
        }

        if(!Constants.isSeStudioModule()) {
            vgNewAttendance.setVisibility(View.VISIBLE);
            listTabs.add(vgNewAttendance);
        }else {
            vgNewAttendance.setVisibility(View.GONE);
        }

        // Attendance History
        listTabs.add(vgHistory);

        // Set title with only 1 enabled mode available
        if(listTabs.size() == 1){
            binding.ltTab.setVisibility(View.GONE); // Hide tabs
            ViewGroup tabVG = listTabs.get(0);
            // With a single tab the strip is hidden, so the title names the only mode, chosen by
            // the container's layout id.
            if(tabVG.getId() == R.id.ltButtonTakeAttendance) {
                setTitle("TAKE ATTENDANCE");
            } else if(tabVG.getId() == R.id.ltButtonNewAttendance){
                setTitle("NEW ATTENDANCE");
            } else {
                setTitle("ATTENDANCE HISTORY");
            }
        }
    }

    private void openSettings() {
        // Once settings are applied, the history view refreshes only if it has already been built.
        // The waiting-message callbacks do nothing.
        DialogHelper.displayAttendanceSettingsDialog(this.getActivity(), new AttendanceSettingsDialog.AttendanceSettingsDialogListener() {
            @Override
            public void onApplyButtonClicked() {
                if (attendanceHistoryView != null)
                    attendanceHistoryView.notifyAttendanceSettingsChanged();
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
     * Opens the first tab in listTabs, so initTabButtons must have run before this. For example,
     * on a main-set-enabled team index 0 is the take-attendance container, and its mode and child
     * fragment are set up. The history branch wraps its load in a waiting screen.
     */
    private void setupAttendanceData(){
        ViewGroup tabVG = listTabs.get(0);
        if(tabVG.getId() == R.id.ltButtonTakeAttendance) {
            attendancesViewModel.setDisplayMode(AttendanceUtils.DISPLAY_MODE.TAKE_ATTENDANCE);
            addMainsetTakeAttendanceView();
        } else if(tabVG.getId() == R.id.ltButtonNewAttendance){
            attendancesViewModel.setDisplayMode(AttendanceUtils.DISPLAY_MODE.NEW_ATTENDANCE);
            addWorkoutListView();
        } else {
            displayWaitingScreen(getString(R.string.message_loading_data));
            attendancesViewModel.setDisplayMode(AttendanceUtils.DISPLAY_MODE.ATTENDANCE_HISTORY);
            displayPracticeHistory();
            dismissWaitingScreen();
        }
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();

        // The @Subscribe handlers below start receiving events only from here, after the view is
        // first shown.
        EventBus.getDefault().register(this);

        // Starts the data load. Completion arrives through getOnAttendancesDataLoaded, which was
        // observed in observeViewModel.
        attendancesViewModel.initializeAttendancesData();
    }


    @Override
    public void onStart() {
        super.onStart();

        // At start, the history tab is removed from the layout (GONE) when there is no usable
        // network. Connection events later toggle it between INVISIBLE and VISIBLE.
        boolean isInternetConnected = ConnectionManager.hasUsableNetworkConnection(getContext());
        ((ViewGroup) binding.btnAttendanceHistory.getParent()).setVisibility(isInternetConnected ? View.VISIBLE : View.GONE);
    }


    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();

        // A successful result from another screen reopens the default tab and reloads its content.
        setupAttendanceData();
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();

        // If data is already loaded, the views for the current mode are rebuilt. Otherwise the
        // default tab is applied as on first load.
        if(attendancesViewModel.isDataLoaded()) {
            restoreInstantState();
        } else {
            setupAttendanceData();
        }
    }

    private void gotoSwimmerDetailView(Member selectedMember, List<Member> membersOfAttendance,
                                       DateRange currentDateRange) {
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                .showSwimmerDetailView(getContext(), selectedMember, membersOfAttendance, currentDateRange);
    }

    /**
     * Hides the other two content views. The child fragment is looked up by the TakeAttendance
     * tag, so repeated taps add it only once.
     */
    private void addMainsetTakeAttendanceView() {
        setTabSelection(binding.btnTakeAttendance.getTag());
        UIHelper.setGoneView(attendanceHistoryView, true);
        UIHelper.setGoneView(practiceListView, true);

        if (getChildFragmentManager().findFragmentByTag("TakeAttendance") == null) {
            final FragmentManager fragmentManager = getChildFragmentManager();
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            fragmentManager.beginTransaction();

            Bundle args = new Bundle();
            // Tells the practice fragment that it was opened from the Attendance screen.
            args.putString("PRACTICE_MGT_FROM_KEY", PracticeMgtFrom.Attendance.name());
            practiceFragment = CoreAppService.getInstance().getTUViewHelper().getClassInstance(PracticeFragment.class);
            practiceFragment.setArguments(args);
            practiceFragment.setTitle(getString(R.string.title_menu_practice_management));
            transaction.add(R.id.msPracticeContainer, practiceFragment, "TakeAttendance");
            // commitAllowingStateLoss lets the add go through even when the fragment state has
            // already been saved.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Builds a new workout list with full-size, top-aligned params if restoreInstantState dropped
     * the old one. It then hides history, shows the toggle and the list, and loads the
     * specification, which passes the NEW_ATTENDANCE check because the mode was set first.
     */
    private void addWorkoutListView() {
        setTabSelection(binding.btnNewAttendance.getTag());
        startGoogleAnalyticsScreenTracking("TakeAttendance");
        if (practiceListView == null) {
            practiceListView = new AttendanceWorkoutListView2(getActivity());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            practiceListView.setAttendanceListener(this);
            binding.ltContent.addView(practiceListView, params);
        }

        if (attendanceHistoryView != null && attendanceHistoryView.getVisibility() == View.VISIBLE)
            attendanceHistoryView.setVisibility(View.GONE);

        binding.btnToggleNewAttendance.setVisibility(View.VISIBLE);
        practiceListView.setVisibility(View.VISIBLE);

        loadSpecification();
    }

    /**
     * The history view is created by name through the view helper and wired to
     * asyncRequestListener. showData runs every time the tab is displayed, not only on creation.
     */
    private void displayPracticeHistory() {
        setTabSelection(binding.btnAttendanceHistory.getTag());
        if (attendanceHistoryView == null) {
            attendanceHistoryView = (AttendanceHistoryView) CoreAppService.getInstance().getTUViewHelper().getView("AttendanceHistoryView", getActivity());
            attendanceHistoryView.setAsyncRequestListener(asyncRequestListener);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            binding.ltContent.addView(attendanceHistoryView, params);
        }
        attendanceHistoryView.showData();
        attendanceHistoryView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the collapse toggle and the workout list before showing history.
     */
    private void addHistoryListView() {
        startGoogleAnalyticsScreenTracking("AttendanceHistory");
        binding.btnToggleNewAttendance.setVisibility(View.GONE);

        if (practiceListView != null && practiceListView.getVisibility() == View.VISIBLE) {
            practiceListView.setVisibility(View.GONE);
        }

        displayPracticeHistory();
    }

    /**
     * Deep-clones the shared SavedView, removes both content views, stores the clone back into the
     * static field, and then rebuilds through showView. The rebuilt views therefore see a new copy
     * of the saved view state.
     */
    private void restoreInstantState() {

        SavedView rehydratedSavedView = Cloner.standard().deepClone(AttendancesFragment.persistNewAttendanceSavedView);

        if (practiceListView != null ){

            binding.ltContent.removeView(practiceListView);
            practiceListView = null;
        }

        if (attendanceHistoryView != null ) {

            binding.ltContent.removeView(attendanceHistoryView);
            attendanceHistoryView = null;
        }

        AttendancesFragment.persistNewAttendanceSavedView = rehydratedSavedView;

        showView();
    }

    /**
     * Chooses the content from the current mode. Any mode other than take or new attendance falls
     * through to history.
     */
    private void showView() {
        if (attendancesViewModel.isTakeAttendanceMode()) {
            addMainsetTakeAttendanceView();
        } else if (attendancesViewModel.isNewAttendanceMode()) {
            addWorkoutListView();
        } else {
            addHistoryListView();
        }


    }

    //region Attendances Listener
    public void onLoadingHistory(){

    }

    @Override
    public void onListViewFinishRendering(boolean isAllCollapsed) {
        // All groups collapsed shows the expand-more icon; otherwise the collapse-less icon is
        // shown.
        if(isAllCollapsed){
            binding.btnToggleNewAttendance.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
        } else {
            binding.btnToggleNewAttendance.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        }
    }

    @Override
    public void onRosterGroupSelected(int selectedIndex, List<AttendanceLocationRoster> rosters) {
        // Forwards the chosen index together with the full roster list.
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showOldOnDeckPracticeAttendanceView(requireContext(), selectedIndex, rosters);
    }
    //endregion

    private void setTabSelection(Object selectedTag){
        // Each tab is styled as selected when its tag equals selectedTag. Each tab must carry a
        // tag, because equals is called on it.
        for(int idx = 0 ; idx < listTabs.size(); idx++){
            ViewGroup tab = listTabs.get(idx);

            if (decorator != null) {
                decorator.decorateTabViews(tab, tab.getTag().equals(selectedTag));
            }
        }
    }

    //region Main set
    public void gotoMainSetTakeAttendanceScreen(final Practice practice) {

        // operate loads the full practice and updateUI acts on the result, with the default
        // loading watcher shown meanwhile.
        Invoker.invoke(new Task<Void, Practice>() {
            @Override
            public Practice operate(Void... voids) throws Exception {
                IPracticeService practiceService = ServiceFactory.get(IPracticeService.class);
                // Main-set practices are reloaded by full id, using the schedule id when the input
                // is a PracticeEvent. Other practices go through the OnDeck lookup by id.
                Practice detailsPractice = practice.isMainset()
                        ? practiceService
                        .getFullPracticeById(practice instanceof PracticeEvent ? practice.getScheduleId() : practice.getId())
                        : practiceService.getFullPracticeOnDeckById(practice.getId());
                if (detailsPractice != null) {
                    detailsPractice.fullLoaded();
                    // The reloaded practice copies the main-set flag from the practice that was
                    // passed in.
                    detailsPractice.setMainset(practice.isMainset());
                }
                return detailsPractice;
            }

            @Override
            public void updateUI(Practice result) {
                // operate returns null when the service finds nothing; there is nothing to show then.
                if (result == null) {
                    return;
                }
                // Requires both isAbleToTakeAttendance and a non-NAA user; otherwise a
                // no-permission dialog is shown.
                if (result.isAbleToTakeAttendance() && !CacheDataManager.isNAAUser()) {
                    // The practice is converted to one PracticeAttendance, which is passed both as
                    // the current attendance and as the only entry of the list.
                    final PracticeAttendance multiPracticeAtd = result.convert();
                    final List<PracticeAttendance> practiceAtds = new ArrayList<>();
                    practiceAtds.add(multiPracticeAtd);
                    final List<Member> listAddedSwimmer = new ArrayList<>();
                    CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                            .showMainSetPracticeAttendanceView(AttendancesFragment.this.requireContext(), multiPracticeAtd, practiceAtds, result.isPracticeUnderEditing());
                } else {
                    DialogHelper.displayInfoDialog(AttendancesFragment.this.getActivity(),
                            UIHelper.getResourceString(AttendancesFragment.this.getContext(), R.string.message_you_dont_have_permission_to_take_attendance));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable exception) {
                return true;
            }

        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));

    }
    //endregion

    //region EVENT BUS
    @Subscribe
    public void onEvent(AttendancesMessageEvent event) {
        // A Practice payload is checked before the event name, so such an event always opens the
        // take-attendance flow.
        if(event.getData() instanceof Practice) {
            gotoMainSetTakeAttendanceScreen((Practice) event.getData());
        } else if (event.isMe("ON_SWIMMER_SELECTED")) {
            // Expects a UIObjectList whose object is the Member, whose objects are the attendance
            // members and whose extra is the DateRange.
            UIObjectList swimmerInfo = (UIObjectList) event.getExtraData();
            DateRange currentRange = (DateRange) swimmerInfo.getExtra();
            gotoSwimmerDetailView((Member) swimmerInfo.getObject(), swimmerInfo.getObjects(), currentRange);
        } else if (event.isMe("ON_WORKOUT_SELECTED")) {
            UIObjectList automationAtd = (UIObjectList) event.getExtraData();
            // A selected workout opens the main-set attendance view with its flag set to true.
            CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                    .showMainSetPracticeAttendanceView(requireContext(), (PracticeAttendance) automationAtd.getObject(), automationAtd.getObjects(), true);
        } else if(event.isMe("AT_LOADING_HISTORY")){
            onLoadingHistory();
        }else if(event.isMe("ON_CLASS_ATTENDANCE_HISTORY_SELECTED")){
            Bundle bundle = new Bundle();
            // The extra data is cast to Serializable so it can go into the bundle.
            bundle.putSerializable("Attendances", (Serializable) event.getExtraData());
            bundle.putBoolean("AttendanceHistoryView", event.isAttendanceHistory());
            CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                    .showHistoryClassAttendanceView(getContext(), false, bundle);
        }else if(event.isMe("ON_CLASS_ATTENDANCE_OFFLINE_UPLOAD")){
            // The extra data is the attendance model to upload.
            syncOfflineAttendance((IAttendanceUIViewModel) event.getExtraData());
        }
    }

    @Subscribe
    @Override
    public void onEvent(MessageEvent event) {
        // Dismiss 'Attendance History' tab when internet disconnected
        if (binding.btnAttendanceHistory != null) {
            // INVISIBLE keeps the tab's space while offline. Reconnecting shows it again.
            if (event.isMe("INTERNET_DISCONNECTED")) {
                ((ViewGroup) binding.btnAttendanceHistory.getParent()).setVisibility(View.INVISIBLE);
            } else if (event.isMe("INTERNET_RECONNECTED")) {
                ((ViewGroup) binding.btnAttendanceHistory.getParent()).setVisibility(View.VISIBLE);
            }
        }
    }
    //endregion

    //region Offline take attendance
    private void syncOfflineAttendance(IAttendanceUIViewModel takenAttendances){
        // Starts the upload with four outcome callbacks and a progress watcher taken from the
        // current activity.
        AutoSyncOfflineAttendance.startSyncOffline(takenAttendances, new AutoSyncOfflineAttendance.ISyncOfflineAttendance() {
            @Override
            public void syncOfflineDataFail(String message) {
                DialogHelper.displayWarningDialog(getActivity(), message);
            }

            @Override
            public void syncOfflineDataSuccess(IAttendanceUIViewModel ds) {
                DialogHelper.displayInfoDialog(getActivity(), "Offline attendance data uploaded.");
            }

            @Override
            public void syncOfflineDataHaveConflict(String conflictName, String date, Runnable runOkClick) {
                showConflictDialog(conflictName, date, runOkClick);
            }

            @Override
            public void syncOfflineDataNeedCompare(IAttendanceUIViewModel clientData, CompareAttendanceModel compareModel, BaseCompareAttendanceProvider provider) {
                // Client data, compare model and provider are bundled under fixed keys for the
                // compare view.
                Bundle bundle = new Bundle();
                bundle.putSerializable("CompareAttendances", clientData);
                bundle.putSerializable("CompareAttendancesModel", compareModel);
                bundle.putSerializable("CompareAttendancesProvider", provider);
                CoreAppService.getInstance().getMainActivity().showCompareAttendanceView(bundle);
            }
        }, CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data)), null);
    }

    private void showConflictDialog(String conflictName, String date, final Runnable runOkClick) {
        // Spans are placed where indexOf first finds the name and the date, so both must appear in
        // the formatted message. For example, a name of length 3 found at index 10 is bolded and
        // colored black over indices 10 to 13, and the date is colored red.
        String message = String.format(UIHelper.getResourceString(R.string.offline_attendance_message_dlg_conflict), conflictName, date);
        SpannableString ss = new SpannableString(message);
        int conflictNameIndex = message.indexOf(conflictName);
        int conflictDateIndex = message.indexOf(date);
        ss.setSpan(new ForegroundColorSpan(Color.BLACK), conflictNameIndex, conflictNameIndex + conflictName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), conflictNameIndex, conflictNameIndex + conflictName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.RED), conflictDateIndex, conflictDateIndex + date.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        DialogHelper.displayConfirmDialog(getActivity(), UIHelper.getResourceString(R.string.offline_attendance_title_dlg_sync),
                ss,
                UIHelper.getResourceString(R.string.proceed),
                UIHelper.getResourceString(R.string.label_cancel),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        // OK logs analytics and then runs the sync continuation. Cancel only logs.
                        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Attendance", "rowSyncInteraction");
                        runOkClick.run();
                    }

                    @Override
                    public void onCancelButtonClicked() {
                        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Attendance", "syncLaterButton");
                    }
                });
    }
    //endregion

    @Override
    protected void doAddDataViewToolbar() {
        // Do nothing
    }

    /**
     * Shared by every instance, reset by the constructor and replaced with a deep clone in
     * restoreInstantState.
     */
    public static SavedView persistNewAttendanceSavedView;
}
