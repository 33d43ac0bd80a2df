/*
 * Drives the practice attendance detail screen: it fills the swimmer list, the toolbar, the
 * distance and attendance readouts, and turns user actions into AttendanceDetailEvent posts on the
 * default EventBus for other code to handle. The model comes from getAttendanceModel(), which
 * casts the base class field to PracticeAttendance. showMemberList rebuilds the rows and resets
 * selectedPracticeAttendees, and the toolbar, removal and save paths read that selection.
 * onAttendanceShown picks the distance unit and, for main set practices that have only workout
 * ids, fetches the workouts in the background and then refreshes the views. bindUIControls must
 * run before any method that touches the distance, voice note or settings views.
 */
package com.elrafen.ondeck.viewProviders;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IWorkoutService;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.AttendanceType;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.PracticeAttendee;
import com.elrafen.ondeck.ui.adapters.BaseAthleteAdapter;
import com.elrafen.ondeck.ui.adapters.PracticeSwimmerAdapter;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent;
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.viewProviders.BasePracticeAttendanceDetailViewProvider;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Main set practices get extra toolbar actions and stricter rules: visitors whose workout can no
 * longer change can't be removed, lane or workout reassignment only covers attendees whose workout
 * is changeable, and distance shows a "multiple" label when several main set workouts apply.
 */
public class PracticeAttendanceDetailViewProvider extends BasePracticeAttendanceDetailViewProvider {
    private TextView txtDistance;
    private TextView txtDistanceUnit;
    private View btnDistance;

    /**
     * Distance in the unit held by distanceUnit. The toggle button converts it in place, so it
     * always matches the unit currently shown.
     */
    private float totalDistance;
    /**
     * A null value means the main set practice has several workouts and no single unit applies.
     * The toggle then does nothing and showDistance prints the "multiple" label.
     */
    private Constants.ATTENDANCE_DISTANCE_SETTINGS distanceUnit;

    /**
     * Each call returns a new adapter. showMemberList only calls this while its adapter field is
     * still null, so the listener is attached once.
     */
    @Override
    protected BaseAthleteAdapter getAthleteAdapter() {
        return new PracticeSwimmerAdapter(getContext()) {
            @Override
            protected boolean accept(Member member) {
                // Any member is rejected whenever notifyIfIsMainsetPractice() returns true, and
                // accepted otherwise.
                if (notifyIfIsMainsetPractice()) {
                    return false;
                }
                return true;
            }

        };
    }

    /**
     * Returns true only for a main set practice where no selected attendee is a visitor with a
     * changeable workout. With an empty selection on a main set practice it also returns true, and
     * removal is then refused with the warning.
     */
    private boolean checkAllSelectedAttendeesHavingTestSetRun() {
        if (getAttendanceModel().isMainSetPractice() == false) {
            return false;
        }

        // One selected visitor whose workout can still change is enough to let removal go ahead,
        // and the per-attendee check below then keeps the locked ones.
        for (int i = 0; i < selectedPracticeAttendees.size(); i++) {
            IAttendeeUIViewModel vm = selectedPracticeAttendees.get(i);
            if (vm.isVisitor() == true && vm.isWorkoutChangeable() == true) {
                return false;
            }
        }

        return true;
    }

    /**
     * Rebuilds the attendance list in its original order. Members are always kept, unselected
     * visitors are kept, and selected visitors are dropped unless the practice is main set and
     * their workout is locked. Example: on a main set practice with selected visitors A
     * (changeable) and B (locked), A is removed, B stays and the partial-removal warning is shown.
     */
    @Override
    protected void removeVisitorFromAttendanceList() {
        if (checkAllSelectedAttendeesHavingTestSetRun()) {
            DialogHelper.displayWarningDialog(BaseActivity.getInstance(), UIHelper.getResourceString(getContext(), R.string.message_cannot_remove_selected_attendees_because_of_testset_results));
            return;
        }
        // Two lists replace the model's contents at the end of the loop instead of removing items
        // during iteration.
        List<PracticeAttendee> remainAttendees = new ArrayList<>();
        List<PracticeAttendee> removedAttendees = new ArrayList<>();
        boolean atLeastOneAttendeeCannotBeRemoved = false;
        for (int i = 0; i < getAttendanceModel().getAttendanceList().size(); i++) {
            PracticeAttendee attendee = getAttendanceModel().getAttendanceList().get(i);

            if (!attendee.isVisitor()) {
                remainAttendees.add(attendee);
            } else {
                if (selectedPracticeAttendees.contains(attendee)) {
                    // A locked visitor is put back into the remaining list and flagged so one
                    // warning covers all of them.
                    if (getAttendanceModel().isMainSetPractice() && !attendee.isWorkoutChangeable()) {
                        remainAttendees.add(attendee);
                        atLeastOneAttendeeCannotBeRemoved = true;
                        continue;
                    } else {
                        removedAttendees.add(attendee);
                    }
                } else {
                    remainAttendees.add(attendee);
                }
            }
        }
        if (atLeastOneAttendeeCannotBeRemoved) {
            DialogHelper.displayWarningDialog(BaseActivity.getInstance(), UIHelper.getResourceString(getContext(), R.string.message_cannot_remove_attendees_because_of_testset_results));
        }
        // The removed list replaces any earlier value, so it holds only the visitors dropped by
        // this call.
        getAttendanceModel().setRemovedSwimmers(removedAttendees);
        getAttendanceModel().setAttendanceList(remainAttendees);

        // The selection is cleared before the list is redrawn because the removed attendees no
        // longer have rows. An empty filter shows every remaining attendee.
        selectedPracticeAttendees.clear();
        showMemberList("");

        changeSavingStatus();

        // No event is posted when nothing was removed, for example when every selected
        // visitor was kept because of test set results or when no visitor was selected.
        if (!removedAttendees.isEmpty()) {
            AttendanceDetailEvent attendanceDetailEvent =
                    new AttendanceDetailEvent<>("ON_REMOVE_VISITOR", removedAttendees.get(0), removedAttendees);
            EventBus.getDefault().post(attendanceDetailEvent);
        }
    }

    /**
     * Adds two actions after the base items, only for a main set practice and only when the base
     * list has more than one item, so inserting at index 1 and then 2 stays within bounds. The
     * action at index 1 uses the assign-workout label and posts ON_ATTENDEE_WORKOUT_CHANGED, and
     * the one at index 2 uses the assign-lane label and posts ON_ATTENDEE_LANE_CHANGED.
     */
    @Override
    protected List<MsToolBar.ActionItem> getToolbarActionItems() {
        List<MsToolBar.ActionItem> actionItems = super.getToolbarActionItems();
        boolean isMainSetPractice = getAttendanceModel() != null && getAttendanceModel().isMainSetPractice();
        if (isMainSetPractice && actionItems.size() > 1) {
            MsToolBar.ActionItem assignLaneItem = new MsToolBar.ActionItem(R.string.label_assign_workout, R.drawable.ic_assign_wo);
            assignLaneItem.setClickHandler(new Runnable() {
                @Override
                public void run() {
                    // The info dialog appears only when the practice has neither loaded workouts
                    // nor workout ids. Either one is enough to continue.
                    if (getAttendanceModel().getWorkouts() == null
                            || getAttendanceModel().getWorkouts().length <= 0) {
                        if(getAttendanceModel().getWorkoutIds() == null
                                || getAttendanceModel().getWorkoutIds().length <= 0) {
                            GuiUtil.showInfoDialog(PracticeAttendanceDetailViewProvider.this.getContext(),
                                    UIHelper.getResourceString(R.string.title_assign_workout),
                                    UIHelper.getResourceString(R.string.message_assign_workout), null);
                            return;
                        }
                    }

                    // Only selected attendees whose workout is changeable go into the event. None
                    // gives an error dialog, some gives a confirm dialog that posts on Continue,
                    // and all posts at once. Example: 3 selected with 1 locked means 2 allowed, so
                    // the confirm path runs.
                    final List<PracticeAttendee> allowedList = new ArrayList<>();
                    for (IAttendeeUIViewModel selectedAttendee : selectedPracticeAttendees) {
                        if (selectedAttendee.isWorkoutChangeable()) allowedList.add((PracticeAttendee) selectedAttendee);
                    }
                    if(allowedList.size() == 0) {
                        DialogHelper.displayWarningDialog(BaseActivity.getInstance(),
                                UIHelper.getResourceString(PracticeAttendanceDetailViewProvider.this.getContext(), R.string.label_error),
                                UIHelper.getResourceString(PracticeAttendanceDetailViewProvider.this.getContext(), R.string.message_cannot_change_workout_for_all_attendees),
                                new InfoDialog.InfoDialogListener() {
                                    @Override
                                    public void onOKButtonClicked() {

                                    }
                                });
                        return;
                    } else if(allowedList.size() < selectedPracticeAttendees.size()) {
                        // Cancel posts nothing. The event carries the first allowed attendee as
                        // its subject and the whole allowed list as its data.
                        DialogHelper.displayConfirmDialog(BaseActivity.getInstance(), UIHelper.getResourceString(PracticeAttendanceDetailViewProvider.this.getContext(), R.string.label_warning),
                                UIHelper.getResourceString(PracticeAttendanceDetailViewProvider.this.getContext(), R.string.message_cannot_change_workout_for_attendees),
                                UIHelper.getResourceString(PracticeAttendanceDetailViewProvider.this.getContext(), R.string.label_continue),
                                UIHelper.getResourceString(PracticeAttendanceDetailViewProvider.this.getContext(), R.string.label_cancel),
                                new ConfirmDialog.ConfirmDialogListener() {

                                    @Override
                                    public void onOKButtonClicked() {
                                        if(allowedList.size() > 0) {
                                            AttendanceDetailEvent attendanceDetailEvent =
                                                    new AttendanceDetailEvent<PracticeAttendee>("ON_ATTENDEE_WORKOUT_CHANGED",allowedList.get(0), allowedList);
                                            EventBus.getDefault().post(attendanceDetailEvent);
                                        }
                                    }

                                    @Override
                                    public void onCancelButtonClicked() {

                                    }
                                }
                        );
                        return;
                    } else {
                        AttendanceDetailEvent attendanceDetailEvent =
                                new AttendanceDetailEvent<PracticeAttendee>("ON_ATTENDEE_WORKOUT_CHANGED",allowedList.get(0), allowedList);
                        EventBus.getDefault().post(attendanceDetailEvent);
                    }
                }
            });
            // Placed at index 1, directly after the first base item.
            actionItems.add(1, assignLaneItem);

            // Unlike the workout action, this one does not check whether the practice has
            // workouts. It filters the selection and picks the dialog the same way.
            MsToolBar.ActionItem assignWorkoutItem = new MsToolBar.ActionItem(R.string.label_assign_lane, R.drawable.ic_lane_white);
            assignWorkoutItem.setClickHandler(new Runnable() {
                @Override
                public void run() {
                    final List<PracticeAttendee> allowedList = new ArrayList<>();
                    for (IAttendeeUIViewModel selectedAttendee : selectedPracticeAttendees) {
                        if(selectedAttendee.isWorkoutChangeable()) allowedList.add((PracticeAttendee) selectedAttendee);
                    }
                    if(allowedList.size() == 0) {
                        DialogHelper.displayWarningDialog(BaseActivity.getInstance(),
                                UIHelper.getResourceString(PracticeAttendanceDetailViewProvider.this.getContext(), R.string.label_error),
                                UIHelper.getResourceString(PracticeAttendanceDetailViewProvider.this.getContext(), R.string.message_cannot_change_lane_for_all_attendees),
                                new InfoDialog.InfoDialogListener() {
                                    @Override
                                    public void onOKButtonClicked() {

                                    }
                                });
                        return;
                    } else if(allowedList.size() < selectedPracticeAttendees.size()) {
                        DialogHelper.displayConfirmDialog(BaseActivity.getInstance(), UIHelper.getResourceString(PracticeAttendanceDetailViewProvider.this.getContext(), R.string.label_warning),
                                UIHelper.getResourceString(PracticeAttendanceDetailViewProvider.this.getContext(), R.string.message_cannot_change_lane_for_attendees),
                                UIHelper.getResourceString(PracticeAttendanceDetailViewProvider.this.getContext(), R.string.label_continue),
                                UIHelper.getResourceString(PracticeAttendanceDetailViewProvider.this.getContext(), R.string.label_cancel),
                                new ConfirmDialog.ConfirmDialogListener() {

                                    @Override
                                    public void onOKButtonClicked() {
                                        if(allowedList.size() > 0) {
                                            AttendanceDetailEvent attendanceDetailEvent =
                                                    new AttendanceDetailEvent<PracticeAttendee>("ON_ATTENDEE_LANE_CHANGED",allowedList.get(0), allowedList);
                                            EventBus.getDefault().post(attendanceDetailEvent);
                                        }
                                    }

                                    @Override
                                    public void onCancelButtonClicked() {

                                    }
                                }
                        );
                        return;
                    } else {
                        AttendanceDetailEvent attendanceDetailEvent =
                                new AttendanceDetailEvent<PracticeAttendee>("ON_ATTENDEE_LANE_CHANGED",allowedList.get(0),allowedList);
                        EventBus.getDefault().post(attendanceDetailEvent);
                    }
                }
            });
            // Inserted after the item added at index 1, so the two new actions sit next to each
            // other.
            actionItems.add(2, assignWorkoutItem);
        }

        return actionItems;
    }

    /**
     * Looks up the class-specific views after the base class has done its own binding, and wires
     * the distance toggle, the display-mode toggle and the voice note button.
     */
    @Override
    public void bindUIControls(Context context, ViewGroup parentView) {
        super.bindUIControls(context, parentView);

        txtDistance = (TextView) parentView.findViewById(R.id.txtDistance);
        txtDistanceUnit = (TextView)parentView.findViewById(R.id.txtDistanceUnit);
        btnDistance = parentView.findViewById(R.id.btnDistance);
        btnDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With several main set workouts there is no single unit, so the tap is ignored
                // and the "multiple" label stays.
                if(distanceUnit == null) return;
                // Flips between metres and yards and converts the stored total, so the number
                // stays consistent with the new unit before it is redrawn.
                if(Constants.ATTENDANCE_DISTANCE_SETTINGS.METER.equals(distanceUnit)) {
                    totalDistance = Utils.convertMeterToYard(totalDistance);
                    distanceUnit = Constants.ATTENDANCE_DISTANCE_SETTINGS.YARD;
                } else {
                    totalDistance = Utils.convertYardToMeter(totalDistance);
                    distanceUnit = Constants.ATTENDANCE_DISTANCE_SETTINGS.METER;
                }
                showDistance();
            }
        });

        View attendanceDisplaySettings = parentView.findViewById(R.id.btnAttendanceDisplaySettings);
        attendanceDisplaySettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the saved preference. PERCENT becomes COUNT, and any other value becomes
                // PERCENT.
                Constants.ATTENDANCE_DISPLAY_SETTINGS attendanceDisplaySettings = ApplicationDataManager.getUserAttendanceDisplaySettingsOnRef();
                ApplicationDataManager.setUserAttendanceDisplaySettingsOnRef(attendanceDisplaySettings
                        == Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT ?
                        Constants.ATTENDANCE_DISPLAY_SETTINGS.COUNT : Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT);

                // Without a model the readout cannot be drawn, so the screen posts
                // ON_ATTENDANCE_LOST instead.
                if (getAttendanceModel() != null) {
                    showAttendanceDisplayInfo();
                } else {
                    AttendanceDetailEvent attendanceDetailEvent =
                            new AttendanceDetailEvent<>("ON_ATTENDANCE_LOST");
                    EventBus.getDefault().post(attendanceDetailEvent);
                }
            }
        });

        ltVoiceNote = parentView.findViewById(R.id.ltVoiceNote);
        sepVoiceNote = parentView.findViewById(R.id.sepVoiceNote);
        btnVoiceNote = (ImageButton) parentView.findViewById(R.id.btnVoiceNote);
        btnVoiceNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the notes dialog for the current attendance, passing an empty string as
                // the last argument.
                DialogHelper.displayAttendanceNotesDialog(MainActivity.getInstance(), getAttendanceModel(), "");
            }
        });
    }

    /**
     * Sets the distance unit and total, draws them, then loads workouts only when needed. The
     * distance is drawn before the background load starts.
     */
    @Override
    protected void onAttendanceShown() {
        super.onAttendanceShown();
        // A load is needed only for a main set practice that has workout ids but no loaded
        // workouts yet.
        boolean isLoadWorkout = getAttendanceModel().isMainSetPractice() && (getAttendanceModel().getWorkouts() == null
                || getAttendanceModel().getWorkouts().length == 0) && getAttendanceModel().getWorkoutIds() != null
                && getAttendanceModel().getWorkoutIds().length > 0;

        System.out.println("Load workouts " + isLoadWorkout);

        Constants.ATTENDANCE_DISTANCE_SETTINGS userAttendanceDistanceSettings =
                ApplicationDataManager.getUserAttendanceDistanceSettingsOnRef();

        // A new attendance (id 0) with no distance type takes one from the user setting: "m" for
        // METER and "y" for anything else. Saved attendances keep whatever type they have.
        if(getAttendanceModel().getId() == 0 && TextUtils.isEmpty(getAttendanceModel().getDistanceType())) {
            getAttendanceModel().setDistanceType(userAttendanceDistanceSettings ==
                    Constants.ATTENDANCE_DISTANCE_SETTINGS.METER ? "m" : "y");
        }

        // Several main set workouts leave the unit null, which showDistance and the toggle treat
        // as "multiple".
        if(getAttendanceModel().isMainSetPractice() && getAttendanceModel().isMultipleMainsetWorkouts()) {
            distanceUnit = null;
        } else {
            // Starts from the user setting and then lets the model's own type win. "y" or "m" in
            // any case overrides it, and any other non-empty value leaves the setting's unit.
            if (userAttendanceDistanceSettings ==
                    Constants.ATTENDANCE_DISTANCE_SETTINGS.METER) {
                distanceUnit = Constants.ATTENDANCE_DISTANCE_SETTINGS.METER;
            } else {
                distanceUnit = Constants.ATTENDANCE_DISTANCE_SETTINGS.YARD;
            }

            if(!TextUtils.isEmpty(getAttendanceModel().getDistanceType())) {
                if ("y".equalsIgnoreCase(getAttendanceModel().getDistanceType())) {
                    distanceUnit = Constants.ATTENDANCE_DISTANCE_SETTINGS.YARD;
                } else if("m".equalsIgnoreCase(getAttendanceModel().getDistanceType())) {
                    distanceUnit = Constants.ATTENDANCE_DISTANCE_SETTINGS.METER;
                }
            }
        }

        // The model's distance is taken as-is in whichever unit was chosen above, with no
        // conversion here.
        totalDistance = getAttendanceModel().getDistance();
        showDistance();

        // Without a pending load the method ends here and no background task is started.
        if (!isLoadWorkout) return;

        // The workouts are fetched on the invoker's task and stored on the model. updateUI then
        // redraws through refreshViews, which reads the model rather than the returned result.
        Invoker.invoke(new Task<Void, List<Workout>>() {
            @Override
            public List<Workout> operate(Void... arg0) throws Exception {
                List<Workout> workoutList = new ArrayList<>();
                IWorkoutService workoutService = ServiceFactory.get(IWorkoutService.class);
                // One detail request per id. Ids whose lookup returns null are skipped, so the
                // stored array can be shorter than the id list.
                for(Integer workoutId : getAttendanceModel().getWorkoutIds()) {
                    Workout workout = workoutService.getDetail(workoutId);
                    if(workout != null) {
                        workoutList.add(workout);
                    }
                }
                // Stores the workouts on the model itself and returns null, because updateUI does
                // not use the result.
                getAttendanceModel().setWorkouts(workoutList.toArray(new Workout[0]));
                return null;
            }

            @Override
            public String getDescription() {
                return getResources().getString(R.string.loading_workouts);
            }

            @Override
            public void updateUI(List<Workout> result) {
                refreshViews();
            }
        }, ((BaseActivity) GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher());
    }

    /**
     * Writes the total and unit labels. A null unit shows the "multiple" text and hides the unit
     * label.
     */
    private void showDistance() {
        String distanceStr = "";
        if(distanceUnit == null) {
            distanceStr = getResources().getString(R.string.label_multiple);
            txtDistanceUnit.setVisibility(View.GONE);
        } else {
            distanceStr = UIHelper.getTotalDistanceString(totalDistance);
            txtDistanceUnit.setVisibility(View.VISIBLE);
            txtDistanceUnit.setText(UIHelper.getDistanceUnitName(getContext(), distanceUnit));
       }

        // The distance text is always upper-cased, including the "multiple" label.
        distanceStr = distanceStr.toUpperCase();
        txtDistance.setText(distanceStr);
    }

    /**
     * Rebuilds the member list from the model, keeps the attendees whose list name contains the
     * filter (case-insensitive), and restores the earlier selection and scroll position when the
     * adapter already exists. Example: filter "ann" matches "Joanne Smith", and the count label
     * shows how many rows matched.
     */
    @Override
    public void showMemberList(final String filterText) {
        // The selection always starts empty here. It is refilled only in the existing-adapter
        // branch and only for attendees that pass the filter.
        if (selectedPracticeAttendees == null) {
            selectedPracticeAttendees = new ArrayList<>();
        } else {
            selectedPracticeAttendees.clear();
        }

        // Members are collected for every attendee, filtered or not, and the list is sent with
        // ON_ATTENDEE_SELECTED events.
        members = new ArrayList<>();
        if (getAttendanceModel() == null) return;

            List<PracticeAttendee> selectedPracticeAttendeesList = new ArrayList<>();

        int countAttendees = 0;
        for (PracticeAttendee attendee : getAttendanceModel().getAttendanceList()) {
            Member member = CacheDataManager.getMemberById(attendee.getMemberId());
            // For deleted or unavailable members, the cached member's name, roster group and
            // location are overwritten with the values stored on the attendance record.
            if (attendee.isMemberDeleted() || !isSwimmerAvailable(member)) {
                member.setFirstName(attendee.getFirstName());
                member.setLastName(attendee.getLastName());
                member.setRosterGroupID(attendee.getRosterGroupId());
                member.setLocationID(attendee.getLocationId());
            }

            members.add(member);

            // An empty or null filter matches every attendee.
            if (TextUtils.isEmpty(filterText)
                    || attendee.getFullNameInList().toLowerCase().contains(filterText.toLowerCase())) {
                selectedPracticeAttendeesList.add(attendee);
                countAttendees++;
            }
        }

        // On first creation these stay 0, so the list scrolls to the top after the adapter is set.
        int lastScrollPosition = 0;
        int lastScrollOffset = 0;

        // The listener is attached only on first creation. It turns row actions into events, and
        // check changes update the shared selection and the save state.
        if (adapter == null) {
            adapter = getAthleteAdapter();
            adapter.setListener(new PracticeSwimmerAdapter.PracticeSwimmerAdapterListener() {
                @Override
                public void onAthleteAttendanceTypeChanged(Member member, AttendanceType configuredAttendanceType) {
                    AttendanceDetailEvent attendanceDetailEvent =
                            new AttendanceDetailEvent<>("ON_ATTENDEE_STATUS_CHANGED", member);
                    attendanceDetailEvent.setExtraData(configuredAttendanceType);

                    EventBus.getDefault().post(attendanceDetailEvent);
                }

                @Override
                public void onAthleteAttendanceWorkoutClicked(IAttendeeUIViewModel attendee) {
                    AttendanceDetailEvent attendanceDetailEvent =
                            new AttendanceDetailEvent<>("ON_ATTENDEE_WORKOUT_CHANGED",attendee);
                    EventBus.getDefault().post(attendanceDetailEvent);
                }

                @Override
                public void onAthleteAttendanceLaneClicked(IAttendeeUIViewModel attendee) {
                    AttendanceDetailEvent attendanceDetailEvent =
                            new AttendanceDetailEvent<>("ON_ATTENDEE_LANE_CHANGED",attendee);
                    EventBus.getDefault().post(attendanceDetailEvent);
                }

                @Override
                public void onAthleteSelected(IAttendeeUIViewModel attendee) {
                    AttendanceDetailEvent attendanceDetailEvent =
                            new AttendanceDetailEvent<>("ON_ATTENDEE_SELECTED",
                                    attendee.getMember(), members);
                    EventBus.getDefault().post(attendanceDetailEvent);
                }

                @Override
                public void onAthleteCheckChanged(IAttendeeUIViewModel attendee, boolean isChecked) {
                    if (isChecked) {
                        if (!selectedPracticeAttendees.contains(attendee)) {
                            selectedPracticeAttendees.add(attendee);
                        }
                    } else {
                        chkSelectAll.setChecked(false);
                        selectedPracticeAttendees.remove(attendee);
                    }
                    changeSavingStatus();
                }
            });
        } else {
            // The adapter's selected keys are strings, and an attendee counts as selected when
            // either its attendance id or its member id is among them.
            List<String> selectedItems = adapter.getSelectedItems();
            if (selectedItems != null) {
                for (PracticeAttendee selectedPracticeAttendee : selectedPracticeAttendeesList) {
                    if ((selectedItems.contains(String.valueOf(selectedPracticeAttendee.getId()))
                            || selectedItems.contains(String.valueOf(selectedPracticeAttendee.getMemberId())))) {
                        selectedPracticeAttendees.add(selectedPracticeAttendee);
                    }
                }
            }
            // Remember the scroll position so the list stays in place after rebinding
            lastScrollPosition = layoutManager.findFirstVisibleItemPosition();
            View topView = lstSwimmers.getChildAt(0);
            lastScrollOffset = (topView != null ? topView.getTop() - lstSwimmers.getPaddingTop() : 0);
        }

        // These flags are set before grouping so the rows are built with the current main set and
        // workout state.
        adapter.setMainSetPractice(getAttendanceModel() != null && getAttendanceModel().isMainSetPractice());
        adapter.setPracticeHasWorkouts(getAttendanceModel() != null && getAttendanceModel().hasWorkouts());

        // Only the filtered attendees are grouped into rows.
        adapter.groupPracticeAttendances(selectedPracticeAttendeesList);
        lstSwimmers.setAdapter(adapter);
        txtCount.setText(String.valueOf(countAttendees));
        showAttendanceDisplayInfo();
        changeSavingStatus();

        // A negative first-visible position skips the restore.
        if (lastScrollPosition >= 0) {
            layoutManager.scrollToPositionWithOffset(lastScrollPosition, lastScrollOffset);
        }
    }

    @Override
    public int getViewResourceId() {
        return R.layout.ondeck_practice_attendance_detail_view;
    }

    /**
     * Save stops when notifyIfIsMainsetPractice() returns true. Otherwise the not-found workout
     * markers are reset before the model is posted.
     */
    @Override
    protected void onSaveAttendance() {
        if (notifyIfIsMainsetPractice()) {
            return;
        }

        getAttendanceModel().resetNotFoundWorkoutForAttendees();
        AttendanceDetailEvent attendanceDetailEvent =
                new AttendanceDetailEvent<>("ON_SAVE_ATTENDANCE", getAttendanceModel());
        EventBus.getDefault().post(attendanceDetailEvent);
    }

    /**
     * Adding swimmers stops when notifyIfIsMainsetPractice() returns true, and otherwise posts
     * ON_ADD_SWIMMER with the model.
     */
    @Override
    protected void onAddSwimmers() {
        if (notifyIfIsMainsetPractice()) {
            return;
        }

        AttendanceDetailEvent attendanceDetailEvent =
                new AttendanceDetailEvent<>("ON_ADD_SWIMMER", getAttendanceModel());
        EventBus.getDefault().post(attendanceDetailEvent);
    }

    /**
     * Refreshes the header state. The percentage is recalculated, select-all is unchecked, and the
     * count shows the full, unfiltered list size.
     */
    @Override
    protected void showAttendanceInfo() {
        getAttendanceModel().calculateAttendancePercentage();

        chkSelectAll.setChecked(false);
        txtCount.setText(String.valueOf(getAttendanceModel().getAttendanceList().size()));

        Constants.ATTENDANCE_DISTANCE_SETTINGS userAttendanceDistanceSettings =
                ApplicationDataManager.getUserAttendanceDistanceSettingsOnRef();

        // Same default as in onAttendanceShown, so a new attendance gets a distance type whichever
        // of the two methods runs first.
        if(getAttendanceModel().getId() == 0 && TextUtils.isEmpty(getAttendanceModel().getDistanceType())) {
            getAttendanceModel().setDistanceType(userAttendanceDistanceSettings ==
                    Constants.ATTENDANCE_DISTANCE_SETTINGS.METER ? "m" : "y");
        }

        // Voice note views are shown or hidden by the notes flag only on phones. On tablets their
        // visibility is left unchanged here.
        if (!UIHelper.isRunningOnTablet(getContext())) {
            boolean hasNotes = getAttendanceModel().hasNotes();
            btnVoiceNote.setVisibility(hasNotes ? View.VISIBLE : View.GONE);
            ltVoiceNote.setVisibility(hasNotes ? View.VISIBLE : View.GONE);
            sepVoiceNote.setVisibility(hasNotes ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Casts the base class field, so a non-practice attendance there would fail with
     * ClassCastException.
     */
    @Override
    protected PracticeAttendance getAttendanceModel() {
        return (PracticeAttendance) attendanceModel;
    }

    /**
     * Draws the percentage or count readout according to the saved display setting. The settings
     * icon is hidden in percent mode and shown in count mode.
     */
    @Override
    public void showAttendanceDisplayInfo() {
        List<PracticeAttendee> attendees = getAttendanceModel().getAttendanceList();

        if (ApplicationDataManager.getUserAttendanceDisplaySettingsOnRef()
                == Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT) {
            // An empty list shows "---" instead of computing a percentage.
            if (attendees.size() == 0) {
                txtAttendancePercentage.setText("---");
            } else {
                double attendancePercentage = AttendanceDataManager
                        .calculatePracticeAttendancePercentage(attendees, getAttendanceModel().isMainSetPractice());

                // The cast drops the fraction instead of rounding. Example: 66.7 is shown as
                // "66%".
                txtAttendancePercentage.setText(String.format("%d",
                        (int) attendancePercentage) + "%");
            }

            icnAttendanceDisplaySettings.setVisibility(View.GONE);
            txtAttendancePercentage.setGravity(Gravity.CENTER);
        } else {
            // Count mode shows the number from calculatePracticeAttendanceDisplayCount, which also
            // takes the main set flag into account.
            txtAttendancePercentage.setText(String.valueOf(AttendanceDataManager.calculatePracticeAttendanceDisplayCount(attendees, getAttendanceModel().isMainSetPractice())));
            icnAttendanceDisplaySettings.setVisibility(View.VISIBLE);
            txtAttendancePercentage.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }
    }
}
