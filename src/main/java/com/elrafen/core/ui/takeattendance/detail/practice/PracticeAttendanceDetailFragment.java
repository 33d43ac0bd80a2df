/*
 * Drives the screen for taking or editing attendance on one practice, either on its own or while
 * paging through a list of practices with a navigation header. The arguments set the single-view
 * flag, the edit-mode flag and the list. onStart then navigates to the current item, which loads
 * its detail from the practice service, the workout service or the offline store;
 * displayAttendanceUIDetailView rebuilds practiceAttendance and hands it to the detail view. User
 * actions arrive as EventBus events between onStart and onStop, change practiceAttendance's
 * attendees in place and raise the view model's changed flag, which drives the save menu item and
 * the unsaved-data prompts. Saving goes to the offline store, to CalendarDataManger for main-set
 * practices, or to AttendanceDataManager with a voice-note upload, and a completed save clears the
 * flag.
 */
package com.elrafen.core.ui.takeattendance.detail.practice;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import com.elrafen.compatibility.BundleCompat;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.core.practice.detail.PracticeDetailFragment;
import com.elrafen.core.ui.takeattendance.PracticeDetailEvent;
import com.elrafen.core.ui.takeattendance.detail.BaseAttendanceDetailFragment;
import com.elrafen.core.views.dialogs.CommonBulkAttendanceStatusDialog;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IPracticeService;
import com.elrafen.mainset.service.IServiceListener;
import com.elrafen.mainset.service.IWorkoutService;
import com.elrafen.mainset.service.ServiceError;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.PracticeDetailHeaderView;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.asynctasks.UploadPracticeVoiceNoteTask;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.DataManagerFactory;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.PracticeAttendee;
import com.elrafen.ondeck.managers.ConnectionManager;
import com.elrafen.ondeck.ui.dialogs.AttendanceSettingsDialog;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.dialogs.PickAttendanceDialog;
import com.elrafen.ondeck.ui.dialogs.PickNotesDialog;
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.fragments.LaneEditor;
import com.elrafen.ondeck.ui.fragments.PracticeAddSwimmersFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.PracticeAttendanceDetailView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.commons.asynctask.JavaAsyncTask;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PracticeAttendanceDetailFragment extends BaseAttendanceDetailFragment {

    /**
     * Bundle key for the serialized UIObjectList that holds the selected attendance together with
     * the full list to page through.
     */
    protected static final String PracticeAttendancesKey = "PracticeAttendances";
    /**
     * Bundle key for the edit-mode flag. The list constructor stores it with putSerializable as a
     * boxed Boolean, and readArguments reads it back with getBoolean, defaulting to false.
     */
    protected static final String EditModeKey = "EditModeKey";

    /**
     * Renders practiceAttendance's attendees. It is looked up in initUIControls and rebound after
     * each attendee edit.
     */
    private PracticeAttendanceDetailView practiceAttendanceDetailView;
    /**
     * Pager header whose items are practiceAttendanceList; moving to an item makes it
     * practiceAttendance and starts its load.
     */
    protected SimpleNavigationView<PracticeAttendance> simpleNavigationView;

    /**
     * Practice last fetched from the practice service or restored offline. isMemberAddedAsVisitor
     * compares newly added members against its location, roster group and start date.
     */
    protected Practice mainsetPractice;
    /**
     * Fragment-owned copy of the list passed in the arguments; it is never filled in single-view
     * mode.
     */
    protected List<PracticeAttendance> practiceAttendanceList;
    /**
     * Attendance currently shown and edited. Most handlers change its attendee list in place,
     * while loading, displaying and navigating replace the object itself.
     */
    protected PracticeAttendance practiceAttendance;

    /**
     * Built lazily in showNavigationHeader and set to null in onStop. Whether it is null decides
     * if loaded data is shown directly or routed through simpleNavigationView.
     */
    protected PracticeDetailHeaderView practiceHeaderNavView;
    /**
     * Last error dialog from runIfErrorData, kept so that a second failure while it is still
     * showing does not open another one.
     */
    private AlertDialog dialog;
    /**
     * Set when the user resumes a pending draft, so that setAthleteAttendanceStatus keeps the
     * restored statuses instead of overwriting them with the default.
     */
    private boolean isResumeEditingAttendance;
    /**
     * Raised after a successful save so the review prompt appears once: immediately when
     * isGomoTeam is false, otherwise when the activity stops.
     */
    private boolean isShowReview;

    /**
     * Public no-argument constructor as Android requires for fragment recreation; arguments, if
     * any, are set separately.
     */
    public PracticeAttendanceDetailFragment() {
        viewName = "PracticeAttendanceDetailFragment";
    }

    /**
     * Takes a ready-made argument bundle, for example one carrying the AttendanceSingleView flag
     * that readArguments checks.
     */
    public PracticeAttendanceDetailFragment(Bundle args) {
        setArguments(args);
        viewName = "PracticeAttendanceDetailFragment";
    }

    /**
     * Builds the argument bundle from a selection list. The UIObjectList must be serializable for
     * the Bundle.
     */
    public PracticeAttendanceDetailFragment(UIObjectList<PracticeAttendance> practiceAttendanceList, boolean editMode) {
        viewName = "PracticeAttendanceDetailFragment";
        Bundle arguments = new Bundle();
        arguments.putSerializable(PracticeAttendancesKey, practiceAttendanceList);
        arguments.putSerializable(EditModeKey, editMode);
        this.setArguments(arguments);
    }

    /**
     * Reads the two mode flags into the view model. Only the paging mode reads the list; in
     * single-view mode practiceAttendance stays unset until something such as showAttendance
     * assigns it.
     */
    @Override
    public void readArguments() {
        super.readArguments();
        // With no arguments, both flags keep whatever defaults the view model has.
        if (getArguments() == null) return;
        detailViewModel.setSingleViewMode(requireArguments().getBoolean("AttendanceSingleView", false));
        detailViewModel.setInEditMode(requireArguments().getBoolean(EditModeKey, false));
        if (!detailViewModel.isSingleViewMode()) {
            initPracticeAttendanceList(requireArguments());
        }
    }

    /**
     * Takes the selected item and a copy of all items from the bundle. If the entry or its
     * selected object is missing, the screen backs out and both fields stay as they were.
     */
    protected void initPracticeAttendanceList(@Nonnull Bundle arguments) {
        UIObjectList<PracticeAttendance> practiceAttendances = BundleCompat.Companion.getSerializable(arguments, PracticeAttendancesKey, UIObjectList.class);
        if (practiceAttendances == null || practiceAttendances.getObject() == null) {
            requireActivity().onBackPressed();
            return;
        }
        this.practiceAttendance = practiceAttendances.getObject();
        // A new ArrayList, so later changes here do not touch the list held inside the
        // UIObjectList.
        this.practiceAttendanceList = new ArrayList<>(practiceAttendances.getObjects());
    }

    /**
     * Shows a single-choice dialog of the practice's workouts and, on Done, writes the chosen
     * workout and its id to each given attendee. The preselected entry is the first distinct
     * workout already held by the given attendees, else the first available one.
     */
    private void assignWorkoutToAttendees(final List<PracticeAttendee> attendees) {
        boolean hasWorkouts = (this.practiceAttendance.getWorkouts() != null && this.practiceAttendance.getWorkouts().length > 0)
                || (this.practiceAttendance.getWorkoutIds() != null && this.practiceAttendance.getWorkoutIds().length > 0);

        // Returns without a dialog when there are no attendees, or when the practice has neither
        // workouts nor workout ids.
        if (attendees == null || !hasWorkouts) return;
        List<Workout> availableWorkouts = new ArrayList<>();
        if (this.practiceAttendance.getWorkouts() != null && this.practiceAttendance.getWorkouts().length > 0) {
            availableWorkouts.addAll(Arrays.asList(this.practiceAttendance.getWorkouts()));
        } else if (this.practiceAttendance.getWorkoutIds() != null && this.practiceAttendance.getWorkoutIds().length > 0) {
            for (Integer workoutId : this.practiceAttendance.getWorkoutIds()) {
                Workout workout = new Workout();
                workout.setId(workoutId);
                availableWorkouts.add(workout);
            }
        }

        // Distinct workouts already assigned, in attendee order; contains relies on Workout
        // equality. Example: attendees holding A, A and B give [A, B], and A is preselected.
        List<Workout> pickedWorkouts = new ArrayList<>();
        for (PracticeAttendee attendee : attendees) {
            if (null != attendee.getWorkout()) {
                if (pickedWorkouts.contains(attendee.getWorkout())) continue;
                pickedWorkouts.add(attendee.getWorkout());
            }
        }
        Workout workout = null;
        if (pickedWorkouts.size() > 0)
            workout = pickedWorkouts.get(0);
        else if (availableWorkouts.size() > 0)
            workout = availableWorkouts.get(0);

        GuiUtil.showExclusiveSelection(getContext(), getResources().getString(R.string.title_assign_workout),
            availableWorkouts, workout
                , getResources().getString(R.string.label_done)
                , getResources().getString(R.string.label_cancel),
                (nview, data, item, isCheck) -> {
                    // The row binder accepts either a bare TextView or a layout that contains
                    // titleTextView, and leaves the row blank if neither is found.
                    TextView tvTitle = null;
                    if (nview instanceof TextView) tvTitle = (TextView)nview;
                    else {
                        tvTitle = nview.findViewById(R.id.titleTextView);
                    }
                    if (tvTitle != null) tvTitle.setText(item.getName());
                },
            (buttonIndex, selected) -> {
                // Only the positive button applies the choice; cancel leaves every attendee
                // unchanged.
                if (buttonIndex == AlertDialog.BUTTON_POSITIVE){
                    if (attendees == null) {
                        return false;
                    }

                    // An empty selection clears the workout and stores workoutId 0.
                    Workout selectWorkout = null;
                    if (selected != null && selected.size() > 0) {
                        selectWorkout = selected.get(0);
                    }

                    // Walks the practice's own attendee list and matches it with indexOf against
                    // the event's list, so only attendees that compare equal to one held by
                    // practiceAttendance change.
                    for (PracticeAttendee attendee : this.practiceAttendance.getAttendanceList()) {
                        if (attendees.indexOf(attendee) >= 0) {
                            attendee.setWorkout(selectWorkout);
                            attendee.setWorkoutId(selectWorkout != null ? selectWorkout.getId() : 0);
                        }
                    }
                    // Raises the unsaved flag, then rebinds and refreshes the detail view so the
                    // new workout shows.
                    setPracticeInfoStatusChanged(true);
                    this.practiceAttendanceDetailView.setAttendanceModel(this.practiceAttendance);
                    this.practiceAttendanceDetailView.refreshViews();
                }
                return false;
            }
        );
    }


    /**
     * Opens a LaneEditor seeded from the selection and, on Done, writes the entered lane to every
     * matching attendee in practiceAttendance.
     */
    private void assignLaneToAttendees(final List<PracticeAttendee> attendees) {
        Long lane = 0L;
        if (null != attendees) {
            // The editor starts at the attendee's lane only when exactly one is selected. Example:
            // one attendee in lane 4 opens at 4; three attendees open at 0 even if they all share
            // lane 4.
            lane = (long) ((attendees.size() == 1) ? attendees.get(0).getLaneValue() : 0);
        }

        GuiUtil.show(getContext(), new LaneEditor(),
            getResources().getString(R.string.title_assign_lane)
            , getResources().getString(R.string.label_done)
            , getResources().getString(R.string.label_cancel)
            , null
            , lane
            , (action, value) -> {
                if (action == AlertDialog.BUTTON_POSITIVE){
                    if (attendees == null) {
                        return false;
                    }

                    for (PracticeAttendee attendee : this.practiceAttendance.getAttendanceList()) {
                        if (attendees.indexOf(attendee) >= 0) {
                            // A null value from the editor is stored as lane 0.
                            attendee.setLane(value != null ? value.intValue() : 0);
                        }
                    }
                    setPracticeInfoStatusChanged(true);
                    this.practiceAttendanceDetailView.setAttendanceModel(this.practiceAttendance);
                    this.practiceAttendanceDetailView.refreshViews();
                }
                return false;
            });
    }

    /**
     * Dispatches detail-view events by name. Attendee collections go through an array into
     * Arrays.asList, so handlers get a fixed-size list that they read but do not resize.
     */
    @Subscribe
    public void onEvent(AttendanceDetailEvent event){
        if (event.isMe("ON_ATTENDANCE_DISPLAYED")) {
            // Re-posts the current changed value through getOnAttendanceChanged so anything bound
            // to it resyncs once the list has been drawn.
            detailViewModel.getOnAttendanceChanged().setValue(detailViewModel.isAttendanceChanged());
        } else if (event.isMe("ON_ATTENDEE_WORKOUT_CHANGED")){
            assignWorkoutToAttendees(Arrays.asList((PracticeAttendee[]) event.getAttendees().toArray(new PracticeAttendee[0])));
        } else if (event.isMe("ON_ATTENDEE_LANE_CHANGED")){
            assignLaneToAttendees(Arrays.asList((PracticeAttendee[]) event.getAttendees().toArray(new PracticeAttendee[0])));
        } else if (event.isMe("ON_ADD_SWIMMER")){
            addSwimmersToAttendance();
        } else if (event.isMe("ON_SAVE_ATTENDANCE")){
            // A save started from the detail view always returns to the practice list once done,
            // and passes onActionSave true so an offline save asks first.
            savePracticeAttendance((PracticeAttendance) event.getAttendee(), new Runnable() {
                @Override
                public void run() {
                    goBackToPracticeListAndForceReloadPractices();
                }
            },true);
        } else if (event.isMe("ON_MULTIPLE_ATTENDEE_STATUS_CHANGED")){
            changeAttendanceStatuses(Arrays.asList((PracticeAttendee[]) event.getAttendees().toArray(new PracticeAttendee[0])));
        } else if (event.isMe("ON_MESSAGE_TO_ATTENDEES")){
            messageToAttendees(Arrays.asList((PracticeAttendee[]) event.getAttendees().toArray(new PracticeAttendee[0])));
        } else if (event.isMe("ON_NOTE_TO_ATTENDEES")){
            sendNoteToAttendees(Arrays.asList((PracticeAttendee[]) event.getAttendees().toArray(new PracticeAttendee[0])));
        } else if (event.isMe("ON_REMOVE_VISITOR")){
            onVisitorsRemoved(Arrays.asList((PracticeAttendee[]) event.getAttendees().toArray(new PracticeAttendee[0])));
        } else if (event.isMe("ON_ATTENDEE_STATUS_CHANGED")){
            // A single attendee's status change carries the member as the attendee and the chosen
            // state as extra data.
            onSwimmerAttendanceTypeChanged((Member)event.getAttendee(),
                    (IAttendanceState) event.getExtraData());
        } else if (event.isMe("ON_ATTENDANCE_LOST")){
            onPracticeLost();
        } else if (event.isMe("ON_SWIMMERS_PICKED_UP")){
            onAddSwimmersFinished((Bundle) event.getExtraData());
        } else if (event.isMe("INTERNET_DISCONNECTED")) {
            // The offline warning appears only while the fragment is visible, but the changed
            // value is re-posted in both cases, as it is on reconnect.
            if (isVisible()) {
                DialogHelper.displayWarningDialog(requireContext(),
                        UIHelper.getResourceString(R.string.offline_attendance_title_dlg_mode),
                        UIHelper.getResourceString(R.string.offline_attendance_message_dlg_detail_mode),
                        new InfoDialog.InfoDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Attendance", "continueOffline");
                    }
                });
            }

            detailViewModel.getOnAttendanceChanged().setValue(detailViewModel.isAttendanceChanged());
        } else if (event.isMe("INTERNET_RECONNECTED")){
            detailViewModel.getOnAttendanceChanged().setValue(detailViewModel.isAttendanceChanged());
        }
    }

    /**
     * Sticky, so a practice change posted while this fragment was stopped is delivered on
     * registration in onStart. It reloads only when the schedule ids match, and the sticky event
     * is removed after any practice_detail_changed event so it is handled once.
     */
    @Subscribe(sticky = true)
    public void onEvent(PracticeDetailEvent event) {
        if (event.isMe("practice_detail_changed")) {
            Practice practice = (Practice) event.getData();
            if (practice != null && this.practiceAttendance != null && practice.getScheduleId() == this.practiceAttendance.getScheduleId()) {
                loadPracticeAttendanceDetail(this.practiceAttendance);
            }
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    /**
     * Turns on the options menu and clears any review prompt left over from a previous instance
     * state.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        isShowReview = false;
    }

    /**
     * Adds nothing while hidden. Edit shows only for attendances that are not main-set practices,
     * View Practice is always hidden, and Save shows only while unsaved changes exist.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        if (isHidden()) return;

        menuInflater.inflate(R.menu.practice_attendance_detail_menu, menu);
        MenuItem editMenu = menu.findItem(R.id.action_menu_edit);
        editMenu.setVisible(this.practiceAttendance != null && !this.practiceAttendance.isMainSetPractice());

        menu.findItem(R.id.action_view_practice).setVisible(false);
        MenuItem saveMenu = menu.findItem(R.id.action_menu_save_practice_attendance);
        saveMenu.setVisible(detailViewModel.isAttendanceChanged());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_menu_edit) {
            openEdit();
            return true;
        } else if (menuItem.getItemId() == R.id.action_view_practice) {
            openViewPractice();
            return true;
        } else if (menuItem.getItemId() == R.id.action_menu_settings) {
            openSettings();
            return true;
        } else if (menuItem.getItemId() == R.id.action_menu_save_practice_attendance) {
            Runnable onFinish = null;
            // Save returns to the list only when at most one practice is being paged. Example:
            // with three practices, onFinish stays null and the user remains to continue with the
            // next; a null list (single-view mode) also stays.
            if (practiceAttendanceList != null && practiceAttendanceList.size() <= 1) {
                onFinish = ()->goBackToPracticeListAndForceReloadPractices();
            }
            savePracticeAttendance(this.practiceAttendance, onFinish, true);
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.practice_attendance_detail_fm, container, false);
        initUIControls(view);
        return view;
    }
    /**
     * Wires the edit button and creates the navigation view, whose three callbacks route back into
     * this fragment. The header container is hidden in single-view mode.
     */
    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);

        this.practiceAttendanceDetailView = view.findViewById(R.id.practiceDetailView);
        ODIconButton btnEdit = view.findViewById(R.id.btnEdit);
        btnEdit.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                openEdit();
            }
        });
        this.simpleNavigationView = new SimpleNavigationView<PracticeAttendance>(getContext()) {
            @Override
            protected void showHeaderContentView(PracticeAttendance item, LinearLayout headerView) {
                PracticeAttendanceDetailFragment.this.showNavigationHeader(item, headerView);
            }

            // Sets practiceAttendance to the item first. A fully loaded item runs the
            // pending-draft check before reloading. Otherwise a dolly() of the item, with date,
            // start and end copied from it, is what loadPracticeAttendanceDetail fills, so the
            // entry in the list is not filled in place.
            @Override
            protected void onNavigateTo(int position, PracticeAttendance item) {
                practiceAttendance = item;
                if (PracticeAttendanceDetailFragment.this.practiceAttendance != null && PracticeAttendanceDetailFragment.this.practiceAttendance.isFullLoad()) {
                    checkPendingAttendanceInternal(PracticeAttendanceDetailFragment.this.practiceAttendance, () -> {
                        loadPracticeAttendanceDetail(PracticeAttendanceDetailFragment.this.practiceAttendance);
                    });
                } else {
                    PracticeAttendance followAttendance = item.dolly();
                    followAttendance.setDate(item.getDate());
                    followAttendance.setStartDate(item.getStartDate());
                    followAttendance.setEndDate(item.getEndDate());
                    loadPracticeAttendanceDetail(followAttendance);
                }
            }

            @Override
            protected void onPrepareToNavigate(int mode, PracticeAttendance item, Runnable onContinueWorking) {
                PracticeAttendanceDetailFragment.this.prepareToNavigate(mode, item, onContinueWorking);
            }
        };
        ViewGroup headerNavContainer = view.findViewById(R.id.header_navigation);
        if (headerNavContainer != null) {
            headerNavContainer.addView(this.simpleNavigationView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Hidden in single-view mode, where there is nothing to page through.
            headerNavContainer.setVisibility(detailViewModel.isSingleViewMode() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Fetches the full practice by schedule id on a background Task through Invoker, then, on the
     * UI thread, copies it into practiceAttendance. The attendee list is rebuilt from swimmers and
     * visitors, stamped with the practice's last-modified data, filtered, and preserved offline
     * before the header refreshes and balances are validated.
     */
    private void loadPracticeDetail(IAttendanceUIViewModel attendance) {

        final int scheduleId = attendance.getScheduleId();
        Task<Void, Practice> task = new Task<Void, Practice>() {
            @Override
            public Practice operate(Void... voids) throws Exception {
                return ServiceFactory.get(IPracticeService.class).getFullPracticeById(scheduleId);
            }

            @Override
            public void updateUI(Practice result) {
                // Edit mode follows the server's isPracticeUnderEditing flag and must be set
                // before the filter loop below reads it.
                detailViewModel.setInEditMode(result.isPracticeUnderEditing());
                mainsetPractice = result;
                practiceAttendance.setPractice(result);
                practiceAttendance.setWorkouts(result.getWorkouts());
                // Cleared first so appendSwimmers and appendVisitors rebuild the list instead of
                // adding to the old entries.
                practiceAttendance.getAttendanceList().clear();
                practiceAttendance.appendSwimmers(result.getAttendanceList());
                practiceAttendance.appendVisitors(result.getVisitorList());
                practiceAttendance.setDistance((float) result.getPracticeDistance());
                practiceAttendance.setDate(result.getStartDate());
                practiceAttendance.setStartDate(result.getStartDate());
                practiceAttendance.setEndDate(result.getEndDate());
                practiceAttendance.setPracticeName(result.getTitle());
                practiceAttendance.setLocationId(result.getLocationId());
                practiceAttendance.setLocationName(result.getLocationName());
                practiceAttendance.setRosterGroupName(result.getRosterGroupName());

                practiceAttendance.setGroupId(result.getRosterGroupId());
                practiceAttendance.setDuration(result.getDuration());
                // Iterates a copy while building the filtered list. Outside edit mode only active
                // attendees remain; example: 10 loaded with 2 inactive leaves 8.
                List<PracticeAttendee> attendanceList = new ArrayList<>(practiceAttendance.getAttendanceList());
                List<PracticeAttendee> newAttendanceList = new ArrayList<>();
                for (PracticeAttendee practiceAttendee : attendanceList) {
                    practiceAttendee.setLastModifiedBy(result.getLastModifiedBy());
                    practiceAttendee.setLastModifiedByAccountId(result.getLastModifiedByAccountId());
                    practiceAttendee.setLastModifiedOn(result.getLastModifiedOn());
                    if (detailViewModel.isInEditMode()) {
                        newAttendanceList.add(practiceAttendee);
                    } else if (practiceAttendee.isActiveAttendee()) {
                        newAttendanceList.add(practiceAttendee);
                    }
                }
                practiceAttendance.setAttendanceList(newAttendanceList);
                practiceAttendance.setPractice(result);
                // Stores a snapshot so that loadOfflinePracticeInstanceAttendances can restore
                // this practice later without a connection.
                DataManagerFactory.getOfflineService().preserveAttendanceInfo(practiceAttendance);

                if (practiceHeaderNavView != null)
                    practiceHeaderNavView.onShow(practiceAttendance);
                detailViewModel.validateOutStandingBalances(practiceAttendance);
            }

            @Override
            public String getDescription() {
                return getString(R.string.message_loading_data);
            }
        };

        // The progress watcher comes from the activity found by scanForActivity, which is cast to
        // BaseActivity.
        Invoker.invoke(task
                , ((BaseActivity) GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher()
        );
    }

    /**
     * Entry point for showing one attendance, which is always marked as a main-set practice. When
     * online, or when offline attendance is disabled, the pending-draft check runs, and choosing
     * Take New there runs loadPracticeDetail. Otherwise the attendance is restored from the
     * offline store and displayed; the listener ignores errors and preparation.
     */
    public void showAttendance(final IAttendanceUIViewModel attendance) {
        this.practiceAttendance = (PracticeAttendance) attendance;
        practiceAttendance.setMainSetPractice(true);
        if (ConnectionManager.hasUsableNetworkConnection(getActivity()) ||
                !CoreAppService.getInstance().isEnableOfflineAttendance()) {
            checkPendingAttendanceInternal(attendance, () ->
                    loadPracticeDetail(attendance)
            );
        } else {
            loadOfflinePracticeInstanceAttendances(
                    practiceAttendance, new BaseDataManager.DataManagerListener<PracticeAttendance>() {
                        @Override
                        public void onResponse(PracticeAttendance response) {
                            practiceAttendance = response;
                            displayAttendanceUIDetailView(practiceAttendance);
                        }

                        @Override
                        public void onError(String message) {

                        }

                        @Override
                        public void onPrepare() {

                        }
                    });
        }
    }

    /**
     * Creates the header view once and places it in the middle slot of the navigator's header each
     * time. Its content comes from the fragment's practiceAttendance field.
     */
    public void showNavigationHeader(IAttendanceUIViewModel attendance, LinearLayout headerView) {
        ViewGroup headerContainerView = headerView.findViewById(R.id.middleContentView);

        if (headerContainerView != null) {
            if (practiceHeaderNavView == null) {
                practiceHeaderNavView = new PracticeDetailHeaderView(getContext()) {
                    @Override
                    protected Integer getTitleColorId() {
                        return R.color.text_color_primary;
                    }
                };
                practiceHeaderNavView.setShowDetailInfo(true);
            }

            // Clearing the slot first keeps a single header in it when this runs repeatedly for
            // the same container.
            headerContainerView.removeAllViews();
            headerContainerView.addView(this.practiceHeaderNavView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        practiceHeaderNavView.onShow(practiceAttendance);
        // The View Detail button is shown only when isGomoTeam is true, the attendance is a
        // main-set practice and a usable network is present.
        boolean visibility = SportsTypeUtils.Companion.isGomoTeam() && this.practiceAttendance != null && this.practiceAttendance.isMainSetPractice() && ConnectionManager.hasUsableNetworkConnection(getContext());
        practiceHeaderNavView.getViewDetailButton().setVisibility(visibility ? View.VISIBLE : View.GONE);
        practiceHeaderNavView.getViewDetailButton().setOnClickListener(view -> openViewPractice());
    }

    @Override
    public void prepareToNavigate(int mode, IAttendanceUIViewModel item, Runnable onContinueWorking) {
        // With unsaved changes, asks Save, Cancel or Discard. Save saves with onActionSave false,
        // so an offline save happens without asking, and continues only once the save reports
        // done. Discard drops the changes and continues. onContinueWorking runs only from those
        // two actions.
        if (this.practiceAttendance != null && detailViewModel.isAttendanceChanged()) {
            GuiUtil.askAndExecute(getContext(),
                    UIHelper.getResourceString(R.string.message_confirm_leaving_unsaved_attendance),
                    getResources().getString(R.string.label_save),
                    getResources().getString(R.string.label_cancel),
                    getResources().getString(R.string.label_discard),

                    () -> {
                        savePracticeAttendance(this.practiceAttendance, new Runnable() {
                            @Override
                            public void run() {
                                // practiceAttendance is cleared before continuing so the next item
                                // starts from its own data.
                                practiceAttendance = null;
                                setPracticeInfoStatusChanged(false);
                                onContinueWorking.run();
                            }
                        }, false);
                    },
                    null,
                    () -> {
                        practiceAttendance = null;
                        setPracticeInfoStatusChanged(false);
                        onContinueWorking.run();
                    }

                    , null
                    , null
                    , null
                    , "Save Attendance?");
        } else {
            // Nothing to save: the flag is reset and navigation goes ahead immediately.
            setPracticeInfoStatusChanged(false);
            onContinueWorking.run();
        }
    }


    /**
     * A true result from notifyIfIsMainsetPractice stops the edit. The request code is recorded so
     * viewWithSuccessResult knows the result came from the edit screen.
     */
    private void openEdit() {

        if (this.practiceAttendanceDetailView.notifyIfIsMainsetPractice()) return;

        setFragmentCodeRequest(Constants.PRACTICE_EDIT_REQUEST_CODE);
        getMainActivity().showPracticeEditView(Constants.PRACTICE_EDIT_REQUEST_CODE, this.practiceAttendance);
    }

    /**
     * Builds a minimal Practice that uses the schedule id as both schedule id and id, copies the
     * editable, cancellable and on-demand flags, and opens it as a one-item list at position 0.
     * practiceAttendance.getPractice() must already be loaded.
     */
    private void openViewPractice() {
        Practice practice = new Practice();
        practice.setScheduleId(practiceAttendance.getScheduleId());
        practice.setId(practiceAttendance.getScheduleId());
        practice.setEditable(practiceAttendance.getPractice().isEditable());
        practice.setCancellable(practiceAttendance.getPractice().isCancellable());
        practice.setOnDemand(practiceAttendance.getPractice().isOnDemand());
        practice.setMainset(true);
        List<Practice> practices = Arrays.asList(practice);

        Bundle arguments = new Bundle();
        int selectedIndex = 0;
        arguments.putInt("position", selectedIndex);
        arguments.putSerializable("Practices", new UIObjectList<>(practice, practices));
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showPracticeDetailView(getContext(), arguments);
    }

    /**
     * Single-view mode never reports missing data. Otherwise a missing current attendance falls
     * back to the first list item; with no items the screen backs out and true is returned.
     */
    @Override
    public boolean isMissingData() {
        if(detailViewModel.isSingleViewMode()) {
            return false;
        }
        if (this.practiceAttendance == null) {
            if(this.practiceAttendanceList == null || this.practiceAttendanceList.size() == 0) {
                requireActivity().onBackPressed();
                return true;
            }
            this.practiceAttendance = this.practiceAttendanceList.get(0);
        }
        return false;
    }

    /**
     * The title depends on edit mode; invalidateToolbar redraws it together with the menu.
     */
    protected void setFragmentTitle() {
        String title = getString(detailViewModel.isInEditMode() ? R.string.label_button_edit_attendance
                : R.string.title_header_take_attendance);
        setTitle(title);
        getHostActivity().invalidateToolbar();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration comes first so the sticky PracticeDetailEvent is delivered before the
        // navigator starts a load.
        EventBus.getDefault().register(this);
        setFragmentTitle();
        if (detailViewModel.isSingleViewMode()) return;
        if (this.simpleNavigationView != null && this.practiceAttendanceList != null) {
            // Defaults to the first item. The navigator's items are replaced only when it is empty
            // or its size differs; example: 3 items and a list of 3 are kept, a list of 4 resets
            // them. navigateTo then drives the load.
            if (this.practiceAttendance == null) {
                if (this.practiceAttendanceList.size() > 0) {
                    this.practiceAttendance = this.practiceAttendanceList.get(0);
                }
            }
            int practiceAttendanceListSize = CollectionUtils.isEmpty(practiceAttendanceList) ? 0 : this.practiceAttendanceList.size();
            if (practiceAttendanceListSize > 0) {
                if (CollectionUtils.isEmpty(this.simpleNavigationView.getItems()) || practiceAttendanceListSize != this.simpleNavigationView.getItems().size())
                    this.simpleNavigationView.setItems(this.practiceAttendanceList);
            }
            this.simpleNavigationView.navigateTo(this.practiceAttendance);
        }

    }

    /**
     * Screen tracking runs from viewFirstShown rather than onStart.
     */
    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        startGoogleAnalyticsScreenTracking("AttendanceDetail");
    }

    @Override
    public void onStop() {
        // Dropping the header makes the next showNavigationHeader build a fresh one. Unregistering
        // mirrors the registration in onStart.
        this.practiceHeaderNavView = null;

        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    /**
     * Resets the navigator's items and, only when returning from the edit screen, applies its
     * result. Both codes return to 0 so a later result is not taken for this one.
     */
    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
        if (this.simpleNavigationView != null) {
            this.simpleNavigationView.setItems(this.practiceAttendanceList);
        }
        if (getFragmentCodeRequest() == Constants.PRACTICE_EDIT_REQUEST_CODE) {
            this.onPracticeInfoChanged();
        }

        setFragmentCodeRequest(0);
        setFragmentCodeResult(0);
    }

    /**
     * Deletes the voice-note file whose path is derived from the attendance id; null is ignored.
     */
    protected void removePracticeCachedInfo(@Nullable PracticeAttendance practiceLoaded) {
        if (null == practiceLoaded) return;
        Utils.deleteFile(Utils.getPracticeVoiceNoteFilePath(getContext(), practiceLoaded.getId()));
    }

    /**
     * Runs off the UI thread: a saved offline attendance is read when the attendance is flagged
     * offline, otherwise the snapshot preserved after the last online load. Success needs a result
     * with a practice attached. The listener only receives onResponse; a failure shows the
     * no-connection dialog and leaves the screen.
     */
    private void loadOfflinePracticeInstanceAttendances(
            final PracticeAttendance currentPracticeAttendance, final BaseDataManager.DataManagerListener<PracticeAttendance> listener) {
        Task<Void, PracticeAttendance> task = new Task<Void, PracticeAttendance>() {
            @Override
            public PracticeAttendance operate(Void... voids) throws Exception {
                if (currentPracticeAttendance.isOfflineAttendance()) {
                    return DataManagerFactory.getOfflineService().getOfflineAttendance(currentPracticeAttendance);
                }
                return DataManagerFactory.getOfflineService().restorePreservedAttendanceInfo(currentPracticeAttendance);
            }

            @Override
            public void updateUI(PracticeAttendance result) {
                if (result != null && result.getPractice() != null) {
                    // Restored data counts as being edited, which makes initPracticeAttendance
                    // copy it whole and makes a later main-set save update instead of create.
                    detailViewModel.setInEditMode(true);
                    mainsetPractice = result.getPractice();
                    listener.onResponse(result);
                    return;
                }
                DialogHelper.displayNoConnectionDlg(getContext());
                BaseActivity activity = BaseActivity.getInstance();
                // Inside MainActivity the app goes back to the parent view; any other activity is
                // finished.
                if (activity instanceof MainActivity) {
                    activity.backToParent(0, 0, new Bundle());
                } else {
                    activity.finish();
                }
            }

            @Override
            public String getDescription() {
                return getString(R.string.loading);
            }
        };
        Invoker.invoke(task, ((BaseActivity) GuiUtil.scanForActivity(getContext()))
                .getDefaultProgressWatcher());
    }

    /**
     * Picks a data source. A main-set practice is read from the offline store when there is no
     * network and offline mode is on, otherwise as the full practice by schedule id. A
     * non-main-set attendance reads workout attendances in edit mode, or goes to the
     * setupAttendeeForOldOnDeckPractice hook. Each successful source ends in the listener below.
     */
    protected void loadPracticeAttendanceDetail(final PracticeAttendance practiceAttendance) {
        if (practiceAttendance == null) {
            System.out.println("Load loadPracticeAttendance failed due to practiceAttendance is null");
            return;
        }
        System.out.println("PracticeId --> " + practiceAttendance.getId());
        System.out.println("WorkoutId --> " + practiceAttendance.getWorkoutId());
        System.out.println("IsMainset practiceAttendance --> " + practiceAttendance.isMainSetPractice());
        System.out.println("isInEditMode --> " + detailViewModel.isInEditMode());
        // Shared completion: updateFullInfo merges the response into the requested object, default
        // statuses are applied, and notifyFinishLoadPractice makes that object current and
        // displays it before balances are validated.
        BaseDataManager.DataManagerListener<PracticeAttendance> listener = new BaseDataManager.DataManagerListener<PracticeAttendance>() {
            @Override
            public void onResponse(PracticeAttendance response) {
                List<PracticeAttendee> attendeeList = new ArrayList<>();
                if (detailViewModel.isInEditMode()) {
                    attendeeList.addAll(response.getAttendanceList());
                } else {
                    for (int i = 0; i < response.getAttendanceList().size(); i++) {
                        if (response.getAttendanceList().get(i).isActiveAttendee()) {
                            attendeeList.add(response.getAttendanceList().get(i));
                        }
                    }
                }
                practiceAttendance.updateFullInfo(response);
                detailViewModel.setDefaultAttendancesState(practiceAttendance);
                notifyFinishLoadPractice(practiceAttendance);
                detailViewModel.validateOutStandingBalances(practiceAttendance);
                dismissWaitingScreen();
            }

            @Override
            public void onPrepare() {
                displayWaitingScreen(getString(R.string.message_loading_data));
            }

            @Override
            public void onError(String message) {
                dismissWaitingScreen();
            }
        };

        // One progress watcher from the current activity serves whichever async branch runs.
        IProgressWatcher progressWatcher = CoreAppService.getInstance().getCurrentActivity()
                .getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data));

        if (practiceAttendance.isMainSetPractice()) {
            if (!ConnectionManager.hasUsableNetworkConnection(getActivity()) &&
                    CoreAppService.getInstance().isEnableOfflineAttendance()) {
                loadOfflinePracticeInstanceAttendances(practiceAttendance, listener);
            } else {
                new JavaAsyncTask<Void, Void, Practice>() {
                    @Override
                    protected void onPreExecute() {
                        progressWatcher.onTaskBegins();
                    }

                    @Override
                    protected Practice doInBackground(Void... voids) {
                        return ServiceFactory.get(IPracticeService.class).getFullPracticeById(practiceAttendance.getScheduleId());
                    }

                    @Override
                    protected void onPostExecute(Practice result) {
                        // A negative id from the service is treated as a failed load: only the
                        // error dialog appears, and the mode and attendance stay unchanged.
                        if (result.getId() < 0) {
                            runIfErrorData();
                        } else {
                            // Same steps as loadPracticeDetail, condensed into updateBasicInfo;
                            // the offline snapshot is stored before the listener runs.
                            detailViewModel.setInEditMode(result.isPracticeUnderEditing());
                            mainsetPractice = result;
                            practiceAttendance.updateBasicInfo(result);
                            detailViewModel.setDefaultAttendancesState(practiceAttendance);
                            DataManagerFactory.getOfflineService().preserveAttendanceInfo(practiceAttendance);
                            listener.onResponse(practiceAttendance);
                        }
                        progressWatcher.onTaskEnds();
                    }
                }.execute();
            }
        } else {
            // For non-main-set attendances only edit mode reads saved attendances; a new
            // attendance goes to the setup hook.
            if (detailViewModel.isInEditMode()) {
                new JavaAsyncTask<Void, Void, List<PracticeAttendee>>() {
                    @Override
                    protected void onPreExecute() {
                        progressWatcher.onTaskBegins();
                    }

                    @Override
                    protected List<PracticeAttendee> doInBackground(Void... voids) {
                        List<PracticeAttendee> workoutAttendances = ServiceFactory.get(IWorkoutService.class)
                                .getWorkoutAttendances(String.valueOf(practiceAttendance.getId()), false);
                        // Attendees are sorted by cached member full name. Attendees whose member
                        // is not cached sort after the cached ones.
                        if (workoutAttendances == null || workoutAttendances.size() <= 1)
                            return workoutAttendances;

                        // Example: cached Bea, an uncached member and cached Al sort as Al, Bea,
                        // uncached. Two uncached attendees compare equal, and Collections.sort is
                        // stable, so they keep their order.
                        Collections.sort(workoutAttendances, (x, y) -> {
                            Member mx = UserDataManager.getCachedMemberById(x.getMemberId());
                            Member my = UserDataManager.getCachedMemberById(y.getMemberId());
                            if (mx == null || my == null)
                                return mx == null ? (my == null ? 0 : 1) : -1;
                            return mx.getFullName().compareTo(my.getFullName());
                        });
                        return workoutAttendances;
                    }

                    @Override
                    protected void onPostExecute(List<PracticeAttendee> result) {
                        practiceAttendance.setAttendanceList(result);
                        listener.onResponse(practiceAttendance);
                        progressWatcher.onTaskEnds();
                    }
                }.execute();
            } else {
                // No load runs on this path, so the waiting screen is closed here.
                dismissWaitingScreen();
                setupAttendeeForOldOnDeckPractice(practiceAttendance);
            }
        }
    }

    /**
     * Empty in this class. No listener fires on its path, so nothing is displayed for new
     * non-main-set attendances unless an override does it.
     */
    protected void setupAttendeeForOldOnDeckPractice(PracticeAttendance practiceAttendance) {
    }

    private void runIfErrorData() {
        // Shows at most one error dialog at a time; its OK action backs out of the screen.
        if (dialog == null || !dialog.isShowing()) {
            dialog = GuiUtil.showErrorDialog(getContext(), UIHelper.getResourceString(R.string.message_cannot_load_data_from_server),
                    new Runnable() {
                        @Override
                        public void run() {
                            getActivity().onBackPressed();
                        }
                    });
            // Touching outside the dialog does not close it.
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Replaces each attendee's member with the detailed cached member. When none is cached, the
     * existing member is kept but given the attendee's memberId so lookups by id still match.
     */
    private void updateMemberDetailInfo() {
        for (PracticeAttendee attendee : this.practiceAttendance.getAttendanceList()) {
            final Member detailMember = CacheDataManager.getMemberById(attendee.getMemberId(), true);
            if (detailMember != null) {
                attendee.setMember(detailMember);
            } else {
                attendee.getMember().setId(attendee.getMemberId());
            }
        }
    }

    /**
     * Order matters: the title first, then initPracticeAttendance rebuilds the practiceAttendance
     * field, then members are filled in. The local practiceAttendance shadows the field, so the
     * view and header receive the passed object while the field holds the rebuilt copy that later
     * edits change.
     */
    @Override
    public void displayAttendanceUIDetailView(IAttendanceUIViewModel attendance) {
        PracticeAttendance practiceAttendance = (PracticeAttendance) attendance;
        setFragmentTitle();
        initPracticeAttendance(practiceAttendance);
        updateMemberDetailInfo();
        // Load callbacks can arrive after the fragment is detached; binding is skipped then.
        if (isAdded()) {
            this.practiceAttendanceDetailView.setAttendanceModel(practiceAttendance);
            // Without a header view, the navigator is asked to refresh its header content;
            // otherwise the existing header shows the attendance.
            if (this.practiceHeaderNavView == null) {
                this.simpleNavigationView.refreshHeaderContentView(practiceAttendance);
            } else {
                this.practiceHeaderNavView.onShow(practiceAttendance);
            }
        }
    }

    /**
     * A fresh take (no unsaved changes and not in edit mode) builds a new attendance from the
     * selected one's ids, workouts, names, dates and note, with main-set fields added, then gives
     * every attendee the user's default status. Otherwise the copy constructor keeps everything,
     * statuses included.
     */
    private void initPracticeAttendance(PracticeAttendance selectedPractice) {
        if (!detailViewModel.isAttendanceChanged() && !detailViewModel.isInEditMode()) {
            practiceAttendance = new PracticeAttendance();
            practiceAttendance.setLocationId(selectedPractice.getLocationId());
            practiceAttendance.setGroupId(selectedPractice.getGroupId());
            practiceAttendance.setScheduleId(selectedPractice.getScheduleId());
            practiceAttendance.setWorkouts(selectedPractice.getWorkouts());
            practiceAttendance.setWorkoutIds(selectedPractice.getWorkoutIds());
            practiceAttendance.setWorkoutId(selectedPractice.getWorkoutId());
            // setDefaultValues runs before the copied fields, so each value set after it comes
            // from the selected practice.
            practiceAttendance.setDefaultValues();
            practiceAttendance.setMainSetPractice(selectedPractice.isMainSetPractice());

            if (selectedPractice.isMainSetPractice()) {
                practiceAttendance.getAttendanceList().clear();
                practiceAttendance.setDistance(selectedPractice.getDistance());
                practiceAttendance.setDistanceType(selectedPractice.getDistanceType());
                practiceAttendance.setDate(selectedPractice.getDate());
                practiceAttendance.setPractice(selectedPractice.getPractice());
            }
            practiceAttendance.setLocationName(selectedPractice.getLocationName());
            practiceAttendance.setRosterGroupName(selectedPractice.getRosterGroupName());
            practiceAttendance.appendSwimmers(selectedPractice.getAttendanceList());
            // Runs after appendSwimmers so the default workout reaches the attendees just added.
            practiceAttendance.setDefaultWorkoutForSwimmers();
            practiceAttendance.setPracticeName(selectedPractice.getPracticeName());
            practiceAttendance.setStartDate(selectedPractice.getStartDate());
            practiceAttendance.setEndDate(selectedPractice.getEndDate());
            practiceAttendance.setNote(selectedPractice.getNote());
            setAthleteAttendanceStatus();
        } else {
            practiceAttendance = new PracticeAttendance(selectedPractice);
        }
    }

    /**
     * Skipped when a draft was resumed. Otherwise it looks up the user's default status setting
     * for main-set or other practices and writes that state's id and title to every attendee.
     */
    private void setAthleteAttendanceStatus() {
        if (isResumeEditingAttendance) return;
        IAttendanceState state = CacheDataManager.getAttendanceState(ApplicationDataManager.getUserAttendanceStatusSettingsOnRef(practiceAttendance.isMainSetPractice()).getId(), practiceAttendance.isMainSetPractice());
        for (int i = 0; i < practiceAttendance.getAttendanceList().size(); i++) {
            practiceAttendance.getAttendanceList().get(i).setState(state.getId());
            practiceAttendance.getAttendanceList().get(i).setAttendance(state.getTitle());
        }
    }

    /**
     * For main-set practices a member from another location or roster group is a visitor. A member
     * of the same group is one too when editing or when the practice start is before now. Other
     * practices compare against the attendance's own location and group. Example: same group,
     * practice started an hour ago, new attendance gives true.
     */
    private boolean isMemberAddedAsVisitor(Member member) {
        if (practiceAttendance.isMainSetPractice()) {
            if (member.getLocationID() != mainsetPractice.getLocationId() || member.getRosterGroupID() != mainsetPractice.getRosterGroupId()) {
                return true;
            } else {
                return detailViewModel.isInEditMode() || (mainsetPractice.getStartDate().compareTo(Calendar.getInstance().getTime()) < 0);
            }
        } else {
            return member.getLocationID() != practiceAttendance.getLocationId() || member.getRosterGroupID() != practiceAttendance.getGroupId();
        }
    }

    /**
     * Handles the picker result. Active picked attendees without a workout get the practice's
     * first workout. Only members found in the cache and not already listed are appended, with
     * visitor status and the default attendance state. The flag is raised whenever an attendance
     * came back, even if nothing new was added.
     */
    private void onAddSwimmersFinished(Bundle bundle) {
        if (bundle == null) return;
        sendGoogleAnalyticsActionTracking("Attendance", "addSwimmer");
        PracticeAttendance addedPractice = BundleCompat.Companion.getSerializable(bundle, "PracticeAttendance", PracticeAttendance.class);
        if (addedPractice != null) {
            IAttendanceState attendanceState = CacheDataManager.getAttendanceState(ApplicationDataManager.getUserAttendanceStatusSettingsOnRef(practiceAttendance.isMainSetPractice()).getId(), practiceAttendance.isMainSetPractice());
            for (PracticeAttendee pa : addedPractice.getAttendanceList()) {
                Workout[] pWs = practiceAttendance.getWorkouts();
                Member detailMember = UserDataManager.getCachedMemberById(pa.getMemberId());
                // contains relies on PracticeAttendee equality, which is what keeps duplicates
                // out.
                boolean existed = this.practiceAttendance.getAttendanceList().contains(pa);
                Workout selectedWorkout = null;
                // Example: workouts [W1, W2] and an active attendee with workoutId 0 get W1;
                // setHasTestSet(false) then changes that same W1 object in the practice's array.
                if (pWs != null && pWs.length > 0) {
                    selectedWorkout = pWs[0];
                }
                if (selectedWorkout != null && pa.isActiveAttendee()
                        && (pa.getWorkout() == null || pa.getWorkoutId() == 0)) {
                    pa.setWorkoutId(selectedWorkout.getId());
                    pa.setWorkout(selectedWorkout);
                    pa.getWorkout().setHasTestSet(false);
                }
                // Members missing from the cache are not added.
                if (detailMember != null && !existed) {
                    pa.setVisitor(isMemberAddedAsVisitor(detailMember));
                    pa.setState(attendanceState.getId());
                    pa.setAttendance(attendanceState.getTitle());
                    LogUtils.d("Swimmer:" + pa.getVisitor());
                    this.practiceAttendance.getAttendanceList().add(pa);
                }
            }

            setPracticeInfoStatusChanged(true);
        }
        // fullLoad runs even when the bundle held no attendance, so navigating back to it takes
        // the isFullLoad branch of onNavigateTo.
        practiceAttendance.fullLoad();
        displayAttendanceUIDetailView(practiceAttendance);
    }

    /**
     * Applies the edit screen's result from MainActivity. A deletion returns to the list;
     * otherwise note, type, dates, distance and voice note are copied onto the current attendance,
     * which is marked changed and navigated to again.
     */
    private void onPracticeInfoChanged() {
        MainActivity activity = (MainActivity) getMainActivity();
        Bundle bundle = activity.getResultBundle();
        if (bundle == null) return;
        System.out.println("bundle = " + bundle);
        if (bundle.getBoolean("isDeleted", false)) {
            goBackToPracticeListAndForceReloadPractices();
            return;
        }
        PracticeAttendance editPracticeAttendance = BundleCompat.Companion.getSerializable(bundle, "PracticeAttendance", PracticeAttendance.class);
        if (editPracticeAttendance == null) {
            System.out.println("edit practiceAttendance is null");
            return;
        }
        practiceAttendance.setNote(editPracticeAttendance.getNote());
        practiceAttendance.setPracticeType(editPracticeAttendance.getPracticeType());
        practiceAttendance.setDate(editPracticeAttendance.getDate());
        practiceAttendance.setStartDate(editPracticeAttendance.getStartDate());
        practiceAttendance.setEndDate(editPracticeAttendance.getEndDate());
        practiceAttendance.setDistance(editPracticeAttendance.getDistance());
        practiceAttendance.setDistanceType(editPracticeAttendance.getDistanceType());

        practiceAttendance.setVoiceNoteURL(editPracticeAttendance.getVoiceNoteURL());
        practiceAttendance.setVoiceNoteLocalFilePath(editPracticeAttendance.getVoiceNoteLocalFilePath());

        setPracticeInfoStatusChanged(true);
        // Marking it fully loaded makes that navigation run the pending-draft check and reload
        // this object, not a dolly copy.
        practiceAttendance.fullLoad();
        simpleNavigationView.navigateTo(practiceAttendance);
    }

    /**
     * Uploads the voice note with a background task. An empty response completes the save through
     * notifySaveDone; any other text shows a warning and re-raises the changed flag when
     * dismissed, so runWhenDone does not run. Cancellation only ends the progress indicator.
     */
    private void saveVoiceNote(final PracticeAttendance practiceAttendance, final Runnable backAfterFinish) {
        final IProgressWatcher progressWatcher = CoreAppService.getInstance().getCurrentActivity()
                .getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_saving_practice_attendance));
        UploadPracticeVoiceNoteTask uploadPracticeNoteTask = new UploadPracticeVoiceNoteTask();
        uploadPracticeNoteTask.setUploadListener(new UploadPracticeVoiceNoteTask.UploadListener() {
            @Override
            public void onPreExecute() {
                progressWatcher.onTaskBegins();
            }

            @Override
            public void onPostExecute(String response) {
                progressWatcher.onTaskEnds();
                // Example: an empty string is success, while any returned text is taken as a
                // failure.
                if (TextUtils.isEmpty(response)) {
                    notifySaveDone(backAfterFinish);
                } else {
                    DialogHelper.displayWarningDialog(getActivity(), "Voice note was not saved!", new InfoDialog.InfoDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            setPracticeInfoStatusChanged(true);
                        }
                    });
                }
            }

            @Override
            public void onProgressUpdate(float percent) {

            }

            @Override
            public void onCancelled(String errorMsg) {
                progressWatcher.onTaskEnds();
            }

            @Override
            public void onCancelled() {
                progressWatcher.onTaskEnds();
            }
        });

        uploadPracticeNoteTask.setPracticeAttendance(practiceAttendance);
        uploadPracticeNoteTask.execute();
    }

    /**
     * Caches the attendance locally, asks the practice list to reload, and then runs runWhenDone;
     * the changed flag is left as it was.
     */
    private void savePracticeAttendanceOffline(final PracticeAttendance editPracticeAttendance, final Runnable runWhenDone) {
        // Save Attendance locally
        DataManagerFactory.getOfflineService().cacheOfflineAttendance(editPracticeAttendance);
        EventBus.getDefault().post(new MessageEvent("load_practice_list"));
        UIUtil.toast(getContext(), "Attendance is saved offline successfully");
        if (runWhenDone != null) runWhenDone.run();
    }

    /**
     * Resets workouts not found for attendees, then saves. Without a network, and with offline
     * mode on, it saves offline: an explicit Save asks first, other callers save silently. Online,
     * the main-set path goes to CalendarDataManger and other attendances to AttendanceDataManager;
     * a successful save ends in onSaveDone.
     */
    protected void savePracticeAttendance(final PracticeAttendance editPracticeAttendance, final Runnable runWhenDone, boolean onActionSave) {
        if (editPracticeAttendance == null) return;

        editPracticeAttendance.resetNotFoundWorkoutForAttendees();
        // Falls back to the application context when getActivity is null, so the connectivity
        // check still has a context.
        Context ctx = getActivity() != null ?getActivity():CoreAppService.getInstance().getApplicationContext();
        if (!ConnectionManager.hasUsableNetworkConnection(ctx)
                && CoreAppService.getInstance().isEnableOfflineAttendance()) {
            // Save Attendance locally if no internet connection
            if(onActionSave)
                DialogHelper.displayConfirmDialog(getActivity(), "Offline Attendance", "Do you want to save this attendance?", "Save", "No", new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        savePracticeAttendanceOffline(editPracticeAttendance, runWhenDone);
                    }

                    @Override
                    public void onCancelButtonClicked() {
                        // Declining the offline save runs the continuation if there is one; with
                        // none the activity is finished and the changes are not kept.
                        if(null != runWhenDone)
                            runWhenDone.run();
                        else
                            getActivity().finish();
                    }
                });
        else
                savePracticeAttendanceOffline(editPracticeAttendance, runWhenDone);
            return;
        }
        System.out.println("Saving PracticeAttendance with schedule id --> " + editPracticeAttendance.getScheduleId());
        // In edit mode a true result from notifyIfIsMainsetPractice ends the save before anything
        // is sent.
        if (detailViewModel.isInEditMode()) {
            if (notifyIfIsMainsetPractice()) return;
        } else {
            // A new attendance is sent with id 0 and workoutId 0; onSaveDone later copies the ids
            // that come back.
            editPracticeAttendance.setId(0);
            editPracticeAttendance.setWorkoutId(0);
        }

        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Attendance", "saveNew", "",CacheDataManager.getCurrentAccountMemberCount());

        if (editPracticeAttendance.isMainSetPractice()) {
            IProgressWatcher progressWatcher = ((BaseActivity) GuiUtil.scanForActivity(getContext()))
                    .getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_saving_practice_attendance));
            IServiceListener listener = new IServiceListener() {
                @Override
                public void onSuccess(Object data) {
                    // Success needs non-null data; null is routed to onError.
                    if (data != null) {
                        Practice pracResult = (Practice) data;
                        PracticeDetailFragment.PRACTICE_UPDATED = true;
                        Toast.makeText(getContext(), "Practice Attendance saved!", Toast.LENGTH_LONG).show();
                        // The saved practice is converted and its id set to the schedule id.
                        // Example: schedule 512 gives a result id of 512, which onSaveDone copies
                        // onto the edited attendance.
                        PracticeAttendance result = pracResult.convert();
                        result.setId(pracResult.getScheduleId());
                        // onSaveDone runs before the practice is attached and the offline copies
                        // are updated, so its continuation may run first.
                        onSaveDone(result, editPracticeAttendance, runWhenDone);
                        editPracticeAttendance.setPractice(pracResult);
                        DataManagerFactory.getOfflineService().preserveAttendanceInfo(editPracticeAttendance);
                        // The preserved snapshot is refreshed and the offline draft deleted, since
                        // the server now holds the saved attendance.
                        DataManagerFactory.getOfflineService().deleteOfflineAttendance(editPracticeAttendance);
                        MessageEvent messageEvent = new MessageEvent("practice_changed");
                        messageEvent.setExtraData(data);
                        // Posted sticky so subscribers that register later still receive
                        // practice_changed.
                        EventBus.getDefault().postSticky(messageEvent);
                    } else {
                        onError(ServiceError.SERVICE_ERROR, new Throwable("Date null."));
                    }
                }

                @Override
                public void onError(ServiceError error, Throwable throwable) {
                    // A null result makes onSaveDone show the retry message without running the
                    // continuation.
                    onSaveDone(null,
                            practiceAttendance, runWhenDone);
                }
            };
            if (detailViewModel.isInEditMode()) {
                CalendarDataManger.updatePracticeAttendance(getContext(), editPracticeAttendance, progressWatcher, listener);
            } else {
                CalendarDataManger.createPracticeAttendance(getContext(), editPracticeAttendance, progressWatcher, listener);
            }
        } else {
            // Other attendances are appended through AttendanceDataManager; its listener's onError
            // and onPrepare are empty.
            AttendanceDataManager.appendPracticeAttendance(editPracticeAttendance, new BaseDataManager.DataManagerListener<PracticeAttendance>() {
                @Override
                public void onResponse(PracticeAttendance result) {
                    Toast.makeText(getContext(), "Practice Attendance saved!", Toast.LENGTH_LONG).show();
                    onSaveDone(result, editPracticeAttendance, runWhenDone);
                }

                @Override
                public void onError(String message) {

                }

                @Override
                public void onPrepare() {

                }
            }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_saving_practice_attendance)));
        }
    }

    /**
     * With no result it shows a retry message. Otherwise it updates the practice map, clears
     * stored practices for visitors, copies the returned ids, clears the pending draft, switches
     * to edit mode and redisplays. It then finishes either directly (main-set) or after the
     * voice-note upload.
     */
    private void onSaveDone(PracticeAttendance result, PracticeAttendance editPracticeAttendance, final Runnable runWhenDone) {
        if (result != null) {
            sendGoogleAnalyticsActionTracking("Attendance", detailViewModel.isInEditMode() ? "saveEdit" : "saveNew");
            AttendanceDataManager.updatePracticeInMap(result);
            List<PracticeAttendee> attendees = editPracticeAttendance.getAttendanceList();
            if (attendees != null) {
                for (PracticeAttendee attendee : attendees) {
                    if (attendee.getVisitor()) {
                        AttendanceDataManager.clearSwimmerPracticeFromMap(attendee.getMemberId());
                    }
                }
            }
            editPracticeAttendance.setId(result.getId());
            editPracticeAttendance.setWorkoutId(result.getWorkoutId());

            AttendanceDataManager.clearPendingAttendanceInformation(editPracticeAttendance);
            this.detailViewModel.setInEditMode(true);
            // The review flag is raised first and cleared again when the prompt is shown now; if
            // it stays set, onActivityLifecycleStopped shows the prompt later.
            this.isShowReview = true;
            this.displayAttendanceUIDetailView(editPracticeAttendance);

            if (!SportsTypeUtils.Companion.isGomoTeam()) {
                getHostActivity().showReviewPromptDialog();
                this.isShowReview = false;
            }

            if (!editPracticeAttendance.isMainSetPractice()) {
                // For non-main-set attendances the voice note goes up with the result, carrying
                // the local path when one exists and an empty path otherwise.
                if (TextUtils.isEmpty(editPracticeAttendance.getVoiceNoteLocalFilePath())) {
                    if (detailViewModel.isInEditMode()) {
                        result.setVoiceNoteLocalFilePath("");
                        saveVoiceNote(result, runWhenDone);
                    } else {
                        detailViewModel.setInEditMode(true);
                        notifySaveDone(runWhenDone);
                    }
                } else {
                    result.setVoiceNoteLocalFilePath(editPracticeAttendance.getVoiceNoteLocalFilePath());
                    saveVoiceNote(result, runWhenDone);
                }
            } else {
                notifySaveDone(runWhenDone);
            }
        } else {
            DialogHelper.displayInfoDialog(getActivity(), "Practice Attendance cannot be saved. Please try again!");
        }
    }

    /**
     * Clears the unsaved flag before continuing, so any prompt the continuation triggers sees no
     * pending changes.
     */
    private void notifySaveDone(@Nullable final Runnable runWhenDone) {
        setPracticeInfoStatusChanged(false);
        if (runWhenDone != null) runWhenDone.run();

    }

    /**
     * A true result from notifyIfIsMainsetPractice blocks adding. The picker gets a copy built
     * with the PracticeAttendance constructor; picked swimmers come back in an
     * ON_SWIMMERS_PICKED_UP event handled by onAddSwimmersFinished.
     */
    private void addSwimmersToAttendance() {
        if (notifyIfIsMainsetPractice()) return;
        Bundle arguments = new Bundle();
        arguments.putSerializable("PracticeAttendance", new PracticeAttendance(practiceAttendance));
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                .displayDialogFragment(
                        getContext()
                        , arguments
                        , UIHelper.getResourceString(getContext(), R.string.title_header_add_members),
                        PracticeAddSwimmersFragment.class
                );
    }

    /**
     * Main-set practices pick from the main-set swimmer states in a bulk dialog, others from
     * PickAttendanceDialog; both apply through onBulkAttendanceTypeChanged.
     */
    private void changeAttendanceStatuses(final List<PracticeAttendee> attendanceList) {
        if (practiceAttendance.isMainSetPractice()) {
            showBulkAttendanceForMainSetPractice(attendanceList);
        } else {
            DialogHelper.displayPickAttendanceDialog(getActivity(), new PickAttendanceDialog.PickAttendanceDialogListener() {
                @Override
                public void onDoneButtonClicked(IAttendanceState pickedAttendance) {
                    onBulkAttendanceTypeChanged(attendanceList, pickedAttendance);
                }

                @Override
                public void onCancelButtonClicked() {

                }
            });
        }
    }

    private void showBulkAttendanceForMainSetPractice(List<PracticeAttendee> attendees) {
        CommonBulkAttendanceStatusDialog bulkStatusDialog = new CommonBulkAttendanceStatusDialog<>(CacheDataManager.getMainSetSelectOptions().getSwimmerStates());
        bulkStatusDialog.setListener(state -> {
            onBulkAttendanceTypeChanged(attendees, state);
            return true;
        });
        bulkStatusDialog.show(getActivity().getSupportFragmentManager(), bulkStatusDialog.getClass().getName());
    }

    /**
     * A state whose attCount is 0 cannot be given to attendees whose workout is not changeable. If
     * any such attendee is selected, one notice is shown and the rest are still updated, each
     * matched by member id against the first equal entry. Example: three selected, attCount 0, one
     * locked gives one notice and two updates.
     */
    public void onBulkAttendanceTypeChanged(final List<PracticeAttendee> attendanceList, IAttendanceState pickedAttendance) {
        boolean isError = false;

        for (PracticeAttendee pa : attendanceList) {
            if (pickedAttendance.getAttCount() == 0 && !pa.isWorkoutChangeable()) {
                isError = true;
                break;
            }
        }

        if (isError) {
            DialogHelper.displayInfoDialog(BaseActivity.getInstance(),
                    UIHelper.getResourceString(getContext(), R.string.label_info),
                    UIHelper.getResourceString(getContext(), R.string.message_cannot_change_status_for_attendees));
        }

        boolean changedAny = false;
        for (PracticeAttendee a : attendanceList) {
            if (pickedAttendance.getAttCount() == 0 && !a.isWorkoutChangeable())
                continue;

            for (PracticeAttendee item : practiceAttendance.getAttendanceList()) {
                if (a.getMemberId() == item.getMemberId()) {
                    changedAny = true;
                    item.setState(pickedAttendance.getId());
                    item.setAttendance(pickedAttendance.getTitle());
                    break;
                }
            }
        }

        // The percentage is recalculated and the list redrawn only when at least one attendee
        // changed.
        if (changedAny) {
            setPracticeInfoStatusChanged(true);
            practiceAttendance.calculateAttendancePercentage();
            this.practiceAttendanceDetailView.setAttendanceModel(practiceAttendance);
            this.practiceAttendanceDetailView.showMemberList();
        }
    }

    /**
     * Collects member ids as strings, skipping null entries. A cached member with accountId 0
     * takes the attendee's positive account id before the message dialog opens; example: attendee
     * account 88 and member account 0 set the member to 88.
     */
    private void messageToAttendees(List<PracticeAttendee> attendanceList) {
        List<String> memberIds = new ArrayList<>();
        for (PracticeAttendee pieces : attendanceList) {
            if (pieces == null) continue;
            memberIds.add(String.valueOf(pieces.getMemberId()));
            Member mem = CacheDataManager.getMemberById(pieces.getMemberId(), true);
            if (mem != null && pieces.getAccountId() > 0 && mem.getAccountId() == 0) {
                mem.setAccountIdByMember(pieces.getAccountId());
            }
        }

        DialogHelper.displaySendingMessageDialog(memberIds, true);
    }

    /**
     * Blocked when notifyIfIsMainsetPractice returns true. The picked note goes to each attendee
     * whose member id matches; the flag is raised even if none matched.
     */
    private void sendNoteToAttendees(final List<PracticeAttendee> attendanceList) {
        if (notifyIfIsMainsetPractice()) return;

        DialogHelper.displayPickNotesDialog(getActivity(), new PickNotesDialog.PickNotesDialogListener() {
            @Override
            public void onDoneButtonClicked(String pickedNote) {
                for (PracticeAttendee n : attendanceList) {

                    for (PracticeAttendee item : practiceAttendance.getAttendanceList()) {
                        if (n.getMemberId() == item.getMemberId()) {
                            item.setNote(pickedNote);
                            break;
                        }
                    }
                }
                setPracticeInfoStatusChanged(true);
                practiceAttendanceDetailView.setAttendanceModel(practiceAttendance);
                practiceAttendanceDetailView.showMemberList();
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }

    /**
     * Only raises the changed flag; the attendee list is not touched here.
     */
    private void onVisitorsRemoved(List<PracticeAttendee> attendeeList) {
        setPracticeInfoStatusChanged(true);
    }

    /**
     * A null member shows a not-found warning. Otherwise the first attendee with that member id
     * gets the new state and the display is refreshed; when no attendee matches, nothing changes
     * and the flag stays as it was.
     */
    private void onSwimmerAttendanceTypeChanged(Member member, IAttendanceState pickedAttendance) {
        if (member == null) {
            DialogHelper.displayWarningDialog(getActivity(), getString(R.string.message_member_not_found));
            return;
        }

        for (PracticeAttendee item : practiceAttendance.getAttendanceList()) {
            if (member.getId() == item.getMemberId()) {
                item.setAttendance(pickedAttendance.getTitle());
                item.setState(pickedAttendance.getId());
                setPracticeInfoStatusChanged(true);
                practiceAttendance.calculateAttendancePercentage();
                this.practiceAttendanceDetailView.setAttendanceModel(practiceAttendance);
                this.practiceAttendanceDetailView.showAttendanceDisplayInfo();
                break;
            }
        }
    }

    /**
     * Recovers the current attendance, falling back to the first list item or leaving when there
     * is none, and deletes its voice-note file. Loaded attendees are just redisplayed; an empty
     * list is filled from a pending draft or reloaded.
     */
    protected void onPracticeLost() {

        if (practiceAttendance == null) {
            if (practiceAttendanceList == null || practiceAttendanceList.size() == 0) {
                requireActivity().onBackPressed();
                return;
            }
            practiceAttendance = this.practiceAttendanceList.get(0);
        }
        removePracticeCachedInfo(practiceAttendance);
        if (practiceAttendance.getAttendanceList().size() > 0) {
            // Attendees are already loaded, just redisplay them
            displayAttendanceUIDetailView(practiceAttendance);
        } else {
            PracticeAttendance cachedPractice = (PracticeAttendance) AttendanceDataManager.restorePendingAttendanceInformation(practiceAttendance);
            if (null == cachedPractice) {
                // A copy built with the PracticeAttendance constructor is loaded, so the copy, not
                // the current object, becomes current once notifyFinishLoadPractice runs.
                this.loadPracticeAttendanceDetail(new PracticeAttendance(practiceAttendance));
            } else {
                notifyFinishLoadPractice(cachedPractice);
                detailViewModel.validateOutStandingBalances(cachedPractice);
            }
        }
    }

    @Override
    public boolean hasNotSavingDataConfirmation(final Runnable job) {
        if (detailViewModel.isAttendanceChanged()) {
            GuiUtil.showWarningDialog(getContext() == null ? CoreAppService.getInstance().getMainActivity().provide() : getContext()
                    , UIHelper.getResourceString(R.string.message_confirm_leaving_unsaved_attendance),
                    new Runnable() {
                        @Override
                        public void run() {
                            savePracticeAttendance(practiceAttendance, new Runnable() {
                                @Override
                                public void run() {
                                    if (null != job) job.run();
                                    else {
                                        setPracticeInfoStatusChanged(false);
                                        goBackToPracticeListAndForceReloadPractices();
                                    }
                                }
                            }, false);
                        }
                    }
                    , new Runnable() {
                        @Override
                        public void run() {
                            if (null != job) job.run();
                            else {
                                setPracticeInfoStatusChanged(false);
                                goBackToPracticeListAndForceReloadPractices();
                            }
                        }
                    });
        }
        return detailViewModel.isAttendanceChanged();
    }

    @Override
    public boolean handleBackPressed() {
        if (detailViewModel.isAttendanceChanged()) {
            checkUnsavedData(
                    () -> {
                        goBackToPracticeListAndForceReloadPractices();
                    });
        }

        return detailViewModel.isAttendanceChanged();
    }

    /**
     * Asks Save, Cancel or Discard with a multiple-edit message. Save saves silently and runs the
     * continuation when the save reports done; Discard runs it without resetting the changed flag.
     */
    public boolean checkUnsavedData(final Runnable runnable) {
        if (detailViewModel.isAttendanceChanged()) {
            GuiUtil.askAndExecute(getContext(),
                    UIHelper.getResourceString(R.string.message_confirm_accounts_multiple_edit),
                    getResources().getString(R.string.label_save),
                    getResources().getString(R.string.label_cancel),
                    getResources().getString(R.string.label_discard),

                    () -> {
                        savePracticeAttendance(practiceAttendance, () -> {
                            runnable.run();
                        }, false);
                    },
                    null,
                    () -> runnable.run()

                    , null
                    , null
                    , null
                    , UIHelper.getResourceString(R.string.label_warning));
        }
        return detailViewModel.isAttendanceChanged();
    }

    /**
     * Resetting the roster practices makes the list load fresh when the parent screen shows.
     */
    private void goBackToPracticeListAndForceReloadPractices() {
        AttendanceDataManager.resetRosterPractices();
        getHostActivity().backToParent(0, 0, null);
    }

    /**
     * Makes the loaded object current and fully loaded. With a header it is displayed directly;
     * without one the navigator is moved to it, and the navigator's own path handles the display.
     */
    protected void notifyFinishLoadPractice(PracticeAttendance practiceLoaded) {
        this.practiceAttendance = practiceLoaded;
        practiceLoaded.fullLoad();

        if (this.practiceHeaderNavView != null) {
            this.displayAttendanceUIDetailView(practiceAttendance);
        } else {
            this.simpleNavigationView.navigateTo(practiceAttendance);
        }
    }

    /**
     * The apply action only redraws when the detail view exists and the fragment is not hidden.
     */
    private void openSettings() {
        DialogHelper.displayAttendanceSettingsDialog(getActivity(), new AttendanceSettingsDialog.AttendanceSettingsDialogListener() {
            @Override
            public void onApplyButtonClicked() {
                if (practiceAttendanceDetailView != null && !isHidden()) {
                    practiceAttendanceDetailView.showAttendanceDisplayInfo();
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
     * Edits and completed saves report the changed state through this setter, which feeds the save
     * menu item and the unsaved-data prompts.
     */
    public void setPracticeInfoStatusChanged(boolean practiceInfoChanged) {
        detailViewModel.getOnAttendanceChanged().setValue(practiceInfoChanged);
    }

    /**
     * Shows the review prompt raised by a save, at most once, when the activity stops.
     */
    @Override
    protected void onActivityLifecycleStopped() {
        if (this.isShowReview) {
            getHostActivity().showReviewPromptDialog();
            this.isShowReview = false;
        }
    }

    /**
     * Resets the resume flag and makes the given attendance current. A pending draft offers
     * Resume, which displays the draft, or Take New, which clears the draft and runs the runnable.
     * With no draft it calls loadPracticeAttendanceDetail directly.
     */
    protected void checkPendingAttendanceInternal(IAttendanceUIViewModel attendance, Runnable runnable) {
        this.isResumeEditingAttendance = false;
        IAttendanceUIViewModel tempModel = AttendanceDataManager.restorePendingAttendanceInformation(attendance);
        practiceAttendance = (PracticeAttendance) attendance;
        if (null != tempModel) {
            DialogHelper.displayConfirmDialog(getActivity(), "Pending Attendance", "There was a pending attendance for this practice which you have not saved yet. Do you want to resume editing it?", getString(R.string.label_button_resume), "Take New", new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onOKButtonClicked() {
                    isResumeEditingAttendance = true;
                    notifyFinishLoadPractice((PracticeAttendance) tempModel);
                    detailViewModel.validateOutStandingBalances(tempModel);
                }

                @Override
                public void onCancelButtonClicked() {
                    AttendanceDataManager.clearPendingAttendanceInformation(tempModel);
                    runnable.run();
                }
            });
        } else {
            loadPracticeAttendanceDetail(practiceAttendance);
        }

    }

    @Override
    public void initViewModel() {
        // The view model is scoped to this fragment, so its flags survive configuration changes
        // but not leaving the screen.
        detailViewModel = ViewModelProviders.of(this).get(PracticeAttendanceDetailViewModel.class);
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }
}
