/*
 * Swimming variant of the practice attendance detail screen: it adds a swim summary view, the swim
 * member adapter, toolbar actions that assign workouts and lanes for main-set practices, and
 * loading of workout details when the practice only holds their ids. User actions become
 * AttendanceDetailEvent objects posted on the default EventBus under string keys such as
 * ON_ATTENDEE_WORKOUT_CHANGED, so the actual changes are made by subscribers.
 * selectedPracticeAttendees is shared state: the adapter's check callback fills it, the toolbar
 * actions and visitor removal read it, and removal clears it. tvHeaderLane is looked up in
 * bindUIControls and used in onAttendanceShown, so binding has to run before the attendance is
 * shown.
 */
package com.elrafen.swimmotion.ui.attendance.takeattendance;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elrafen.core.R;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IWorkoutService;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.PracticeAttendee;
import com.elrafen.ondeck.ui.adapters.CommonAttendanceDetailMembersAdapter;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent;
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.viewProviders.BasePracticeAttendanceDetailViewProvider;
import com.elrafen.swimcore.ui.takeattendance.detail.SwimPracticeAttendanceDetailSummaryView;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SwimmingPracticeAttendanceDetailViewProvider extends BasePracticeAttendanceDetailViewProvider {

    /**
     * Lane column header; assigned only when the layout has the header, otherwise it stays null.
     */
    private View tvHeaderLane;

    @Override
    protected void initSummaryLayout(Context context, FrameLayout content) {
        summaryView = new SwimPracticeAttendanceDetailSummaryView(getContext());
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        content.addView(summaryView, flp);
    }

    @Override
    public void bindUIControls(Context context, ViewGroup rootView) {
        super.bindUIControls(context, rootView);
        // The header is looked up and made visible only when the inflated layout contains it.
        if (rootView.findViewById(com.elrafen.core.R.id.tvHeaderLane) != null ) {
            tvHeaderLane = rootView.findViewById(com.elrafen.swimmotion.R.id.tvHeaderLane);
            rootView.findViewById(com.elrafen.core.R.id.tvHeaderLane).setVisibility(View.VISIBLE);
        }
    }

    protected CommonAttendanceDetailMembersAdapter getAthleteAdapter(){
        // Members are accepted only while notifyIfIsMainsetPractice returns false.
        return  new SwimmingAttendanceDetailMembersAdapter(getContext()) {
            @Override
            protected boolean accept(Member member) {
                return !notifyIfIsMainsetPractice();
            }
        };
    }

    @Override
    protected List<MsToolBar.ActionItem> getToolbarActionItems() {
        // On-demand practices keep the base toolbar unchanged, with no workout or lane actions.
        if (isOnDemandPractice()) return super.getToolbarActionItems();

        List<MsToolBar.ActionItem> result = super.getToolbarActionItems();

        boolean canAssignWorkout = getAttendanceModel() != null && getAttendanceModel().isMainSetPractice();

        // Needs at least two base items because the new actions go in at index 1 and 2; for base
        // items [A, B] the result is [A, assign workout, assign lane, B].
        if (canAssignWorkout && result.size() > 1) {
            MsToolBar.ActionItem assignWorkoutMenuItem = new MsToolBar.ActionItem(com.elrafen.swimmotion.R.string.label_assign_workout, com.elrafen.swimmotion.R.drawable.ic_assign_wo);
            assignWorkoutMenuItem.setClickHandler(new Runnable() {
                @Override
                public void run() {
                    // Workouts count as present if either loaded Workout objects or just workout
                    // ids exist; with neither, an info dialog is shown and nothing is posted.
                    boolean hasWorkouts = (getAttendanceModel().getWorkouts() != null && getAttendanceModel().getWorkouts().length > 0)
                            || (getAttendanceModel().getWorkoutIds() != null && getAttendanceModel().getWorkoutIds().length > 0);

                    if (!hasWorkouts){
                        GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(com.elrafen.swimmotion.R.string.title_assign_workout),
                                UIHelper.getResourceString(com.elrafen.swimmotion.R.string.message_assign_workout), null);
                        return;
                    } else {

                        // Only selected attendees whose workout can still be changed are kept; the
                        // rest are silently left out of the event.
                        final List<PracticeAttendee> allowedList = new ArrayList<PracticeAttendee>();
                        for (IAttendeeUIViewModel item : selectedPracticeAttendees){
                            if (item.isWorkoutChangeable()){
                                allowedList.add((PracticeAttendee) item);
                            }
                        }

                        // With nothing allowed, including an empty selection, an error dialog is
                        // shown and no event is posted.
                        if (allowedList.size() == 0) {
                            DialogHelper.displayWarningDialog(getContext(), UIHelper.getResourceString(getContext(), com.elrafen.swimmotion.R.string.label_error),
                                    UIHelper.getResourceString(getContext(), com.elrafen.swimmotion.R.string.message_cannot_change_workout_for_all_attendees), new InfoDialog.InfoDialogListener() {
                                        @Override
                                        public void onOKButtonClicked() {
                                        }
                                    });
                            return;
                        }

                        // When only part of the selection is allowed, the event is posted only
                        // after the user confirms; cancel posts nothing.
                        if (allowedList.size() < selectedPracticeAttendees.size()) {
                            DialogHelper.displayConfirmDialog(getContext(),
                                    UIHelper.getResourceString(getContext(), com.elrafen.swimmotion.R.string.label_warning),
                                    UIHelper.getResourceString(getContext(), com.elrafen.swimmotion.R.string.message_cannot_change_workout_for_attendees),
                                    UIHelper.getResourceString(getContext(), com.elrafen.swimmotion.R.string.label_continue),
                                    UIHelper.getResourceString(getContext(), com.elrafen.swimmotion.R.string.label_cancel),
                                    new ConfirmDialog.ConfirmDialogListener() {
                                        @Override
                                        public void onOKButtonClicked() {
                                            if(allowedList.size() > 0){
                                                AttendanceDetailEvent event = new AttendanceDetailEvent
                                                        ("ON_ATTENDEE_WORKOUT_CHANGED", allowedList.get(0), allowedList);
                                                EventBus.getDefault().post(event);
                                            }
                                        }

                                        @Override
                                        public void onCancelButtonClicked() {

                                        }
                                    });
                        } else {
                            // Every selected attendee is allowed here, so the event is posted
                            // straight away without asking.
                            AttendanceDetailEvent event = new AttendanceDetailEvent(
                                    "ON_ATTENDEE_WORKOUT_CHANGED", allowedList.get(0), allowedList );
                            EventBus.getDefault().post(event);
                        }
                    }
                }
            });

            result.add(1, assignWorkoutMenuItem);
            MsToolBar.ActionItem assignLaneMenuItem = new MsToolBar.ActionItem(com.elrafen.swimmotion.R.string.label_assign_lane, com.elrafen.swimmotion.R.drawable.ic_lane_white);
            assignLaneMenuItem.setClickHandler(new Runnable() {
                @Override
                public void run() {
                    // Lane assignment filters the selection on the same workout-changeable flag as
                    // workout assignment.
                    final List<PracticeAttendee> allowedList = new ArrayList<PracticeAttendee>();
                    for (IAttendeeUIViewModel item : selectedPracticeAttendees){
                        if (item.isWorkoutChangeable()){
                            allowedList.add((PracticeAttendee) item);
                        }
                    }

                    // Nothing allowed, or nothing selected, gives an error dialog and no event.
                    if (allowedList.size() == 0){
                        DialogHelper.displayWarningDialog(getContext(), UIHelper.getResourceString(getContext(), com.elrafen.swimmotion.R.string.label_error),
                                UIHelper.getResourceString(getContext(), com.elrafen.swimmotion.R.string.message_cannot_change_lane_for_all_attendees), new InfoDialog.InfoDialogListener() {
                                    @Override
                                    public void onOKButtonClicked() {}
                                });
                        return;
                    }

                    // A partial selection must be confirmed before ON_ATTENDEE_LANE_CHANGED is
                    // posted for the allowed attendees.
                    if (allowedList.size() < selectedPracticeAttendees.size()) {
                        DialogHelper.displayConfirmDialog(getContext(),
                                UIHelper.getResourceString(getContext(), com.elrafen.swimmotion.R.string.label_warning),
                                UIHelper.getResourceString(getContext(), com.elrafen.swimmotion.R.string.message_cannot_change_lane_for_attendees),
                                UIHelper.getResourceString(getContext(), com.elrafen.swimmotion.R.string.label_continue),
                                UIHelper.getResourceString(getContext(), com.elrafen.swimmotion.R.string.label_cancel),
                                new ConfirmDialog.ConfirmDialogListener() {
                                    @Override
                                    public void onOKButtonClicked() {
                                        if(allowedList.size() > 0){
                                            AttendanceDetailEvent event = new AttendanceDetailEvent
                                                    ("ON_ATTENDEE_LANE_CHANGED", allowedList.get(0), allowedList);
                                            EventBus.getDefault().post(event);
                                        }
                                    }

                                    @Override
                                    public void onCancelButtonClicked() {}
                                });
                    } else {
                        AttendanceDetailEvent event = new AttendanceDetailEvent(
                                "ON_ATTENDEE_LANE_CHANGED", allowedList.get(0), allowedList );
                        EventBus.getDefault().post(event);
                    }
                }
            });

            result.add(2, assignLaneMenuItem);
        }

        return result;
    }

    @Override
    protected void onAttendanceShown() {
        super.onAttendanceShown();
        // Workouts must be fetched only for a main-set practice that has workout ids but no loaded
        // Workout objects.
        final boolean needLoadWorkouts = getAttendanceModel().isMainSetPractice() &&
                (getAttendanceModel().getWorkouts() == null || getAttendanceModel().getWorkouts().length == 0) && (getAttendanceModel().getWorkoutIds() != null && getAttendanceModel().getWorkoutIds().length > 0);
        // The lane header uses the same main-set and not-on-demand condition as the adapter's lane
        // column.
        if (getAttendanceModel().isMainSetPractice() && !isOnDemandPractice()) {
            tvHeaderLane.setVisibility(View.VISIBLE);
        } else {
            tvHeaderLane.setVisibility(View.GONE);
        }
        summaryView.displaySpecificSportAttendance(attendanceModel);
        System.out.println("Load workouts " + needLoadWorkouts);
        if (!needLoadWorkouts) return;

        // The task fetches each workout by id through IWorkoutService.getDetail, skips null
        // results and stores the rest on the model; updateUI then refreshes the views. For ids [4,
        // 7] where 7 returns null, the model gets a one-element array.
        Invoker.invoke(new Task<Void, List<Workout>>() {
            @Override
            public List<Workout> operate(Void... voids) throws Exception {
                List<Workout> loadedWorkouts = new ArrayList<Workout>();
                IWorkoutService service  = ServiceFactory.get(IWorkoutService.class);
                Integer[] workoutIds = getAttendanceModel().getWorkoutIds();
                for (Integer workoutId : workoutIds){
                    Workout workout = service.getDetail(workoutId);
                    if (workout != null){
                        loadedWorkouts.add(workout);
                    }
                }
                // If every lookup returns null an empty array is stored, so the next
                // onAttendanceShown will try to load again.
                getAttendanceModel().setWorkouts(loadedWorkouts.toArray(new Workout[]{}));
                return null;
            }

            @Override
            public String getDescription() {
                return getResources().getString(com.elrafen.swimmotion.R.string.loading_workouts);
            }

            @Override
            public void updateUI(List<Workout> playerStatsList) {
                // The task returns null, so the argument is unused; the views reread the workouts
                // from the model.
                refreshViews();
            }

        }, ((BaseActivity) GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher());
    }

    /**
     * Builds the adapter and turns each of its callbacks into an event on the default EventBus.
     */
    protected void initializeAdapter(){
        adapter = getAthleteAdapter();
        adapter.setListener(new SwimmingAttendanceDetailMembersAdapter.PracticeSwimmerAdapterListener() {
            @Override
            public void onAthleteAttendanceTypeChanged(Member member, IAttendanceState attendanceType) {

                AttendanceDetailEvent event = new AttendanceDetailEvent<Member>(
                        "ON_ATTENDEE_STATUS_CHANGED", member );
                // The new attendance state travels as extra data alongside the member.
                event.setExtraData(attendanceType);
                EventBus.getDefault().post(event);
            }
            @Override
            public void onAthleteAttendanceWorkoutClicked(IAttendeeUIViewModel attendee) {
                AttendanceDetailEvent event = new AttendanceDetailEvent<IAttendeeUIViewModel>(
                        "ON_ATTENDEE_WORKOUT_CHANGED", attendee );
                EventBus.getDefault().post(event);
            }

            @Override
            public void onAthleteAttendanceLaneClicked(IAttendeeUIViewModel attendee) {
                AttendanceDetailEvent event = new AttendanceDetailEvent<IAttendeeUIViewModel>(
                        "ON_ATTENDEE_LANE_CHANGED", attendee );
                EventBus.getDefault().post(event);
            }

            @Override
            public void onAthleteSelected(IAttendeeUIViewModel attendee) {
                AttendanceDetailEvent event = new AttendanceDetailEvent<Member>(
                        "ON_ATTENDEE_SELECTED", attendee.getMember(), members );
                EventBus.getDefault().post(event);
            }

            @Override
            public void onAthleteCheckChanged(IAttendeeUIViewModel player, boolean checked) {
                // Checking adds the attendee only once; unchecking also clears the select-all box,
                // since not all rows are checked anymore.
                if (checked) {
                    if (!selectedPracticeAttendees.contains(player)) {
                        selectedPracticeAttendees.add(player);
                    }
                } else {
                    chkSelectAll.setChecked(false);
                    selectedPracticeAttendees.remove(player);
                }
                // Called on both paths so the save state follows the current selection.
                changeSavingStatus();
            }
        });
    }

    protected void onSaveAttendance() {
        // Saving stops here whenever notifyIfIsMainsetPractice returns true.
        if (notifyIfIsMainsetPractice()){
            return;
        }

        // Workout lookup flags on attendees are reset before the model is posted for saving.
        getAttendanceModel().resetNotFoundWorkoutForAttendees();
        AttendanceDetailEvent event = new AttendanceDetailEvent<PracticeAttendance>("ON_SAVE_ATTENDANCE", getAttendanceModel());
        EventBus.getDefault().post(event);
    }

    protected void onAddSwimmers(){
        // Adding swimmers is refused under the same check as saving.
        if (notifyIfIsMainsetPractice()){
            return;
        }
        AttendanceDetailEvent event = new AttendanceDetailEvent<PracticeAttendance>("ON_ADD_SWIMMER", getAttendanceModel());
        EventBus.getDefault().post(event);
    }

    protected void showAttendanceInfo() {
        // Percentage is recalculated before the count and summary are drawn, so they reflect the
        // current list.
        getAttendanceModel().calculateAttendancePercentage();

        chkSelectAll.setChecked(false);
        txtCount.setText(String.valueOf(getAttendanceModel().getAttendanceList().size()));

        Constants.ATTENDANCE_DISTANCE_SETTINGS attDistanceSetting = ApplicationDataManager.getUserAttendanceDistanceSettingsOnRef();
        // Only a new attendance (id 0) without a distance type gets a default: the METER setting
        // gives "m", any other setting gives "y".
        if (getAttendanceModel().getId() == 0 && TextUtils.isEmpty(getAttendanceModel().getDistanceType())){
            getAttendanceModel().setDistanceType(attDistanceSetting == Constants.ATTENDANCE_DISTANCE_SETTINGS.METER ? "m":"y");
        }

        summaryView.displayVoiceNote(attendanceModel);
    }

    /**
     * True when the practice is main-set and no selected attendee is a visitor whose workout can
     * change; an empty selection in a main-set practice also gives true. Non-main-set practices
     * always give false.
     */
    private boolean checkAllSelectedAttendeesHavingTestSetRun(){
        if (!getAttendanceModel().isMainSetPractice())
            return false;
        for (int i = 0; i < selectedPracticeAttendees.size(); i++){
            IAttendeeUIViewModel attendee = selectedPracticeAttendees.get(i);
            if (attendee.isVisitor() && attendee.isWorkoutChangeable())
                return false;
        }
        return true;
    }

    protected void removeVisitorFromAttendanceList() {
        // Blocks removal when none of the selected visitors could be removed.
        if (checkAllSelectedAttendeesHavingTestSetRun()){
            DialogHelper.displayWarningDialog(getContext(), UIHelper.getResourceString(getContext(), com.elrafen.swimmotion.R.string.message_cannot_remove_selected_attendees_because_of_testset_results));
            return;
        }
        List<PracticeAttendee> newList = new ArrayList<>();
        List<PracticeAttendee> removeList = new ArrayList<>();
        boolean canNotRemove = false;

        // Non-visitors and unselected visitors are kept; in a main-set practice selected visitors
        // with a fixed workout are also kept and flagged; every other selected visitor is removed.
        for (int i = 0; i < getAttendanceModel().getAttendanceList().size(); i++) {
            PracticeAttendee item = getAttendanceModel().getAttendanceList().get(i);
            if (!item.isVisitor()){
                newList.add(item);
                continue;
            }
            if (!selectedPracticeAttendees.contains(item)) {
                newList.add(item);
                continue;
            }

            if (getAttendanceModel().isMainSetPractice() && !item.isWorkoutChangeable()){
                canNotRemove = true;
                newList.add(item);
                continue;
            }

            removeList.add(item);
        }

        // The warning covers the kept visitors only; the rest of the removal still goes ahead.
        if (canNotRemove){
            DialogHelper.displayWarningDialog(getContext(), UIHelper.getResourceString(getContext(), com.elrafen.swimmotion.R.string.message_cannot_remove_attendees_because_of_testset_results));
        }

        // Both the removed list and the reduced attendance list are stored on the model before the
        // views are redrawn.
        getAttendanceModel().setRemovedSwimmers(removeList);
        getAttendanceModel().setAttendanceList(newList);

        // The selection is cleared before redrawing, so no removed attendee stays selected.
        selectedPracticeAttendees.clear();;
        showMemberList();
        changeSavingStatus();
        // The event is posted only when at least one visitor was removed, naming the first one and
        // carrying the full list.
        if (!removeList.isEmpty()) {
            AttendanceDetailEvent event = new AttendanceDetailEvent(
                    "ON_REMOVE_VISITOR", removeList.get(0), removeList );
            EventBus.getDefault().post(event);
        }

    }

    protected PracticeAttendance getAttendanceModel() {
        return (PracticeAttendance)attendanceModel;
    }

    private boolean isOnDemandPractice() {
        // A practice counts as on-demand when it is missing or flagged on-demand; a null model
        // gives false.
        return getAttendanceModel() != null && (getAttendanceModel().getPractice() == null || getAttendanceModel().getPractice().isOnDemand());
    }
}
