/*
 * Customizes the shared practice-attendance detail screen: it installs a
 * SwimPracticeAttendanceDetailSummaryView, builds a members adapter whose row callbacks become
 * EventBus AttendanceDetailEvent posts, and, for MainSet practices, adds two toolbar actions that
 * assign a workout or a lane to the selected attendees. Selection lives in the inherited
 * selectedPracticeAttendees list. The adapter's check callback fills that list, and the toolbar
 * actions and visitor removal read it. When the attendance is shown with workout ids but no loaded
 * Workout objects, the workouts are fetched through IWorkoutService, stored back on the model, and
 * the views refreshed. Save and add-swimmer requests are gated by notifyIfIsMainsetPractice before
 * their events are posted.
 */
package com.elrafen.ondeck.ui.attendance.takeattendance;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IWorkoutService;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.ondeck.R;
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

public class OnDeckPracticeAttendanceDetailViewProvider extends BasePracticeAttendanceDetailViewProvider {

    @Override
    protected void initSummaryLayout(Context context, FrameLayout summaryContainer) {
        // The view is kept in the inherited summaryView field, which onAttendanceShown and
        // showAttendanceInfo dereference, so this setup has to happen before either of them runs.
        summaryView = new SwimPracticeAttendanceDetailSummaryView(context);
        // Full width with wrapped height; the LinearLayout constants have the same values as
        // FrameLayout's, since both inherit them from ViewGroup.LayoutParams.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        summaryContainer.addView(summaryView, params);
    }

    @Override
    protected CommonAttendanceDetailMembersAdapter getAthleteAdapter() {
        // A new adapter is built on each call. accept returns the negation of
        // notifyIfIsMainsetPractice for every cached member, so while that check returns true no
        // member is accepted.
        return new OnDeckAttendanceDetailMembersAdapter(this.getContext()) {
            @Override
            protected boolean accept(Member cachedMember) {
                return !notifyIfIsMainsetPractice();
            }
        };
    }

    @Override
    protected List<MsToolBar.ActionItem> getToolbarActionItems() {
        // The MainSet-only actions are inserted after the first base item. For example, base items
        // [A, B] become [A, assign workout, assign lane, B].
        List<MsToolBar.ActionItem> actionItems = super.getToolbarActionItems();
        // A null model counts as not MainSet, so no extra actions are added.
        boolean isMainSetPractice = getAttendanceModel() != null && getAttendanceModel().isMainSetPractice();

        if (isMainSetPractice && actionItems.size() > 1) {
            MsToolBar.ActionItem assignWoItemAction = new MsToolBar.ActionItem(R.string.label_assign_workout, R.drawable.ic_assign_wo);
            assignWoItemAction.setClickHandler(new Runnable() {
                @Override
                public void run() {
                    // Workouts count as present if either loaded Workout objects or just their ids
                    // exist, because onAttendanceShown loads workouts from ids. With neither, an
                    // info dialog is shown and nothing is posted.
                    boolean hasWorkouts = (getAttendanceModel().getWorkouts() != null && getAttendanceModel().getWorkouts().length > 0)
                    || (getAttendanceModel().getWorkoutIds() != null && getAttendanceModel().getWorkoutIds().length > 0);
                    if(!hasWorkouts) {
                        GuiUtil.showInfoDialog(getContext(),
                                UIHelper.getResourceString(R.string.title_assign_workout),
                                UIHelper.getResourceString(R.string.message_assign_workout), null);
                        return;
                    }

                    // Only selected attendees whose workout is changeable are kept. The cast
                    // requires every selected view model to be a PracticeAttendee.
                    List<PracticeAttendee> allowedList = new ArrayList<>();
                    for (IAttendeeUIViewModel model : selectedPracticeAttendees) {
                        if(model.isWorkoutChangeable())
                            allowedList.add((PracticeAttendee) model);
                    }
                    // Three outcomes follow. With none allowed, an error dialog shows and nothing
                    // is posted. With some allowed, a confirm dialog posts only the allowed ones
                    // on Continue. With all allowed, the event posts at once. For example, 5
                    // selected with 3 changeable gives the confirm dialog, and the event carries
                    // those 3. An empty selection yields 0 allowed and the error dialog.
                    if (allowedList.size() == 0) {
                        DialogHelper.displayWarningDialog(getContext(),
                                UIHelper.getResourceString(getContext(), com.elrafen.ondeck.R.string.label_error),
                                UIHelper.getResourceString(getContext(), com.elrafen.ondeck.R.string.message_cannot_change_workout_for_all_attendees), new InfoDialog.InfoDialogListener() {
                                    @Override
                                    public void onOKButtonClicked() {
                                    }
                                });
                    } else if (allowedList.size() < selectedPracticeAttendees.size()) {
                        DialogHelper.displayConfirmDialog(getContext(),
                                UIHelper.getResourceString(getContext(), com.elrafen.ondeck.R.string.label_warning),
                                UIHelper.getResourceString(getContext(), com.elrafen.ondeck.R.string.message_cannot_change_workout_for_attendees),
                                UIHelper.getResourceString(getContext(), com.elrafen.ondeck.R.string.label_continue),
                                UIHelper.getResourceString(getContext(), com.elrafen.ondeck.R.string.label_cancel),
                                new ConfirmDialog.ConfirmDialogListener() {
                                    @Override
                                    public void onOKButtonClicked() {
                                        if (allowedList.size() > 0) {
                                            // The event carries the first allowed attendee plus
                                            // the whole allowed list, so handlers can apply the
                                            // change to the batch.
                                            AttendanceDetailEvent e = new AttendanceDetailEvent<>("ON_ATTENDEE_WORKOUT_CHANGED", allowedList.get(0), allowedList);
                                            EventBus.getDefault().post(e);
                                        }
                                    }

                                    @Override
                                    public void onCancelButtonClicked() {
                                    }
                                });
                    } else {
                        // Here the allowed count equals the selection size and is nonzero, so
                        // get(0) always has an element.
                        AttendanceDetailEvent event = new AttendanceDetailEvent<>("ON_ATTENDEE_WORKOUT_CHANGED", allowedList.get(0), allowedList);
                        EventBus.getDefault().post(event);
                    }
                }
            });
            actionItems.add(1, assignWoItemAction);

            MsToolBar.ActionItem assignLaneItemAction = new MsToolBar.ActionItem(R.string.label_assign_lane, R.drawable.ic_lane_white);
            assignLaneItemAction.setClickHandler(new Runnable() {
                @Override
                public void run() {
                    // Lane assignment reuses the isWorkoutChangeable filter and the same three-way
                    // dialog flow, but posts ON_ATTENDEE_LANE_CHANGED. Unlike the workout action,
                    // it does not require workouts to exist first.
                    List<PracticeAttendee> allowedList = new ArrayList<>();
                    for (IAttendeeUIViewModel model : selectedPracticeAttendees) {
                        if(model.isWorkoutChangeable())
                            allowedList.add((PracticeAttendee) model);
                    }

                    if (allowedList.size() == 0) {
                        DialogHelper.displayWarningDialog(getContext(),
                                UIHelper.getResourceString(getContext(), com.elrafen.ondeck.R.string.label_error),
                                UIHelper.getResourceString(getContext(), com.elrafen.ondeck.R.string.message_cannot_change_lane_for_all_attendees), new InfoDialog.InfoDialogListener() {
                                    @Override
                                    public void onOKButtonClicked() {
                                    }
                                });
                    } else if (allowedList.size() < selectedPracticeAttendees.size()) {
                        DialogHelper.displayConfirmDialog(getContext(),
                                UIHelper.getResourceString(getContext(), com.elrafen.ondeck.R.string.label_warning),
                                UIHelper.getResourceString(getContext(), com.elrafen.ondeck.R.string.message_cannot_change_lane_for_attendees),
                                UIHelper.getResourceString(getContext(), com.elrafen.ondeck.R.string.label_continue),
                                UIHelper.getResourceString(getContext(), com.elrafen.ondeck.R.string.label_cancel),
                                new ConfirmDialog.ConfirmDialogListener() {
                                    @Override
                                    public void onOKButtonClicked() {
                                        if (allowedList.size() > 0) {
                                            AttendanceDetailEvent e = new AttendanceDetailEvent<>("ON_ATTENDEE_LANE_CHANGED", allowedList.get(0), allowedList);
                                            EventBus.getDefault().post(e);
                                        }
                                    }

                                    @Override
                                    public void onCancelButtonClicked() {
                                    }
                                });
                    } else {
                        AttendanceDetailEvent event = new AttendanceDetailEvent<>("ON_ATTENDEE_LANE_CHANGED", allowedList.get(0), allowedList);
                        EventBus.getDefault().post(event);
                    }
                }
            });
            actionItems.add(2, assignLaneItemAction);
        }
        return actionItems;
    }

    @Override
    public void bindUIControls(Context context, ViewGroup parentView) {
        super.bindUIControls(context, parentView);
        // The lane and note column headers are hidden only when the layout contains them; the null
        // checks let layouts without these ids bind normally.
        if (parentView.findViewById(com.elrafen.core.R.id.tvHeaderLane) != null) {
            parentView.findViewById(com.elrafen.core.R.id.tvHeaderLane).setVisibility(View.GONE);
        }
        if (parentView.findViewById(com.elrafen.core.R.id.tvHeaderNote) != null) {
            parentView.findViewById(com.elrafen.core.R.id.tvHeaderNote).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onAttendanceShown() {
        super.onAttendanceShown();

        // This flag is true only for a MainSet practice that has workout ids and no loaded Workout
        // objects, that is, only when a fetch is needed. Once a non-empty array is stored, later
        // calls skip the fetch.
        boolean isMainSetPractice = getAttendanceModel().isMainSetPractice() &&
                (getAttendanceModel().getWorkouts() == null || getAttendanceModel().getWorkouts().length == 0) &&
                getAttendanceModel().getWorkoutIds() != null && getAttendanceModel().getWorkoutIds().length > 0;

        // The summary is updated before the early return, so it reflects the attendance whether or
        // not workouts are fetched.
        summaryView.displaySpecificSportAttendance(attendanceModel);

        System.out.println("Load workouts " + isMainSetPractice);

        if(!isMainSetPractice)
            return;

        // One workout is fetched per id via getDetail, and ids that return null are skipped, so
        // the stored array can be shorter than the id list. Results are written to the model
        // inside operate, which returns null, so updateUI does not use its argument and simply
        // calls refreshViews.
        Invoker.invoke(new Task<Void, List<Workout>>() {
            @Override
            public List<Workout> operate(Void... voids) throws Exception {
                List<Workout> result = new ArrayList<>();
                IWorkoutService service = ServiceFactory.get(IWorkoutService.class);
                Integer[] ids = getAttendanceModel().getWorkoutIds();
                for (Integer id : ids) {
                    Workout w = service.getDetail(id);
                    if(w != null)
                        result.add(w);
                }
                // If every id returns null, an empty array is stored, and the next
                // onAttendanceShown call fetches again.
                getAttendanceModel().setWorkouts(result.toArray(new Workout[0]));
                return null;
            }

            @Override
            public String getDescription() {
                return getResources().getString(R.string.loading_workouts);
            }

            @Override
            public void updateUI(List<Workout> value) {
                refreshViews();
            }
        }, ((BaseActivity)GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher());
    }

    @Override
    protected void initializeAdapter() {
        // The adapter is rebuilt. Its listener turns row callbacks into events, and the only state
        // this provider changes directly is the selection list.
        adapter = getAthleteAdapter();
        adapter.setListener(new OnDeckAttendanceDetailMembersAdapter.PracticeSwimmerAdapterListener() {
                                @Override
                                public void onAthleteAttendanceTypeChanged(Member member, IAttendanceState attendanceType) {
                                    // The member is the event's subject, and the new attendance
                                    // state travels as extra data.
                                    AttendanceDetailEvent event = new AttendanceDetailEvent<>("ON_ATTENDEE_STATUS_CHANGED", member);
                                    event.setExtraData(attendanceType);
                                    EventBus.getDefault().post(event);
                                }

                                @Override
                                public void onAthleteAttendanceWorkoutClicked(IAttendeeUIViewModel member) {
                                    AttendanceDetailEvent e = new AttendanceDetailEvent<>("ON_ATTENDEE_WORKOUT_CHANGED", member);
                                    EventBus.getDefault().post(e);
                                }

                                @Override
                                public void onAthleteAttendanceLaneClicked(IAttendeeUIViewModel member) {
                                    AttendanceDetailEvent e = new AttendanceDetailEvent<>("ON_ATTENDEE_LANE_CHANGED", member);
                                    EventBus.getDefault().post(e);
                                }

                                @Override
                                public void onAthleteSelected(IAttendeeUIViewModel member) {
                                    // The event carries the tapped attendee's member plus the
                                    // inherited members list.
                                    AttendanceDetailEvent event = new AttendanceDetailEvent<>("ON_ATTENDEE_SELECTED", member.getMember(), members);
                                    EventBus.getDefault().post(event);
                                }

                                @Override
                                public void onAthleteCheckChanged(IAttendeeUIViewModel member, boolean isChecked) {
                                    // Checking adds the attendee only once, since contains
                                    // prevents duplicates. Unchecking also clears the select-all
                                    // box, because at least one row is now unselected. Both paths
                                    // call changeSavingStatus so the save state follows the
                                    // selection.
                                    if (isChecked) {
                                        if (!selectedPracticeAttendees.contains(member)) {
                                            selectedPracticeAttendees.add(member);
                                        }
                                    } else {
                                        chkSelectAll.setChecked(false);
                                        selectedPracticeAttendees.remove(member);
                                    }
                                    changeSavingStatus();
                                }
                            }
        );
    }

    @Override
    protected void onSaveAttendance() {
        // When notifyIfIsMainsetPractice returns true, nothing is saved. Otherwise
        // resetNotFoundWorkoutForAttendees runs on the model before it is posted with the save
        // event.
        if (notifyIfIsMainsetPractice()) return;

        getAttendanceModel().resetNotFoundWorkoutForAttendees();

        AttendanceDetailEvent event = new AttendanceDetailEvent<>("ON_SAVE_ATTENDANCE", getAttendanceModel());
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onAddSwimmers() {
        // Adding swimmers uses the same gate as saving.
        if (notifyIfIsMainsetPractice()) return;

        AttendanceDetailEvent event = new AttendanceDetailEvent<>("ON_ADD_SWIMMER", getAttendanceModel());
        EventBus.getDefault().post(event);
    }

    @Override
    protected void showAttendanceInfo() {
        // The percentage is recalculated first. txtCount shows the total number of attendees, not
        // the number selected, and the select-all box is reset.
        getAttendanceModel().calculateAttendancePercentage();
        chkSelectAll.setChecked(false);
        txtCount.setText(String.valueOf(getAttendanceModel().getAttendanceList().size()));
        Constants.ATTENDANCE_DISTANCE_SETTINGS userAttendanceDistanceSettingsOnRef = ApplicationDataManager.getUserAttendanceDistanceSettingsOnRef();
        // A default distance type is filled in only when the id is 0 and no type is set. METER
        // gives "m", and any other value, null included, gives "y"; other attendances keep their
        // stored type.
        if (getAttendanceModel().getId() == 0 && TextUtils.isEmpty(getAttendanceModel().getDistanceType())) {
            getAttendanceModel().setDistanceType((userAttendanceDistanceSettingsOnRef == Constants.ATTENDANCE_DISTANCE_SETTINGS.METER) ? "m" : "y");
        }
        summaryView.displayVoiceNote(getAttendanceModel());
    }


    /**
     * Returns false for a non-MainSet practice, and also when any selected attendee is both a
     * visitor and workout-changeable; otherwise it returns true. For example, two selected
     * visitors with one changeable give false. On a MainSet practice an empty selection skips the
     * loop and gives true.
     */
    private boolean checkAllSelectedAttendeesHavingTestSetRun() {
        final boolean isMainsetAttendance = getAttendanceModel().isMainSetPractice();

        if(!isMainsetAttendance) return false;

        for (int i = 0 ; i < selectedPracticeAttendees.size(); i++) {
            final IAttendeeUIViewModel attendee = selectedPracticeAttendees.get(i);
            if(attendee.isVisitor() && attendee.isWorkoutChangeable())
                return false;
        }

        return true;
    }

    @Override
    protected void removeVisitorFromAttendanceList() {
        // When the check is true, the warning is shown and the list is left unchanged.
        if(checkAllSelectedAttendeesHavingTestSetRun()) {
            DialogHelper.displayWarningDialog(BaseActivity.getInstance(), UIHelper.getResourceString(getContext(),
                    R.string.message_cannot_remove_selected_attendees_because_of_testset_results));
            return;
        }

        List<PracticeAttendee> attendeeListAfterRemoved = new ArrayList<>();
        List<PracticeAttendee> removedAttendees = new ArrayList<>();
        boolean hasAttendeeShowWarningRemoved = false;
        // The whole list is walked. Non-visitors and unselected visitors are kept, and selected
        // visitors are removed unless the practice is MainSet and their workout is not changeable.
        // Those are kept and trigger one warning after the loop. For example, selected visitors V1
        // (changeable) and V2 (not) on MainSet: V1 is removed, V2 stays, and the warning shows.
        for (int i = 0; i < getAttendanceModel().getAttendanceList().size(); i++) {
            PracticeAttendee attendee = getAttendanceModel().getAttendanceList().get(i);
            if (!attendee.isVisitor()) {
                attendeeListAfterRemoved.add(attendee);
            } else if (selectedPracticeAttendees.contains(attendee)) {
                if(getAttendanceModel().isMainSetPractice() && !attendee.isWorkoutChangeable()) {
                    hasAttendeeShowWarningRemoved = true;
                    attendeeListAfterRemoved.add(attendee);
                } else {
                    removedAttendees.add(attendee);
                }
            } else {
                attendeeListAfterRemoved.add(attendee);
            }
        }

        if(hasAttendeeShowWarningRemoved) {
            DialogHelper.displayWarningDialog(BaseActivity.getInstance(), UIHelper.getResourceString(getContext(),
                    R.string.message_cannot_remove_attendees_because_of_testset_results));
        }

        // The model is updated before the selection is cleared and the list redrawn, so
        // showMemberList and changeSavingStatus see the new list and an empty selection.
        getAttendanceModel().setRemovedSwimmers(removedAttendees);
        getAttendanceModel().setAttendanceList(attendeeListAfterRemoved);
        selectedPracticeAttendees.clear();

        showMemberList();
        changeSavingStatus();

        // An event is posted only when something was removed. It carries the first removed
        // attendee and the full removed list.
        if (removedAttendees.size() > 0) {
            AttendanceDetailEvent event = new AttendanceDetailEvent<>("ON_REMOVE_VISITOR", removedAttendees.get(0), removedAttendees);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    protected PracticeAttendance getAttendanceModel() {
        // Every model access in this provider goes through this cast, so attendanceModel must be a
        // PracticeAttendance or a ClassCastException is thrown.
        return (PracticeAttendance) attendanceModel;
    }
}
