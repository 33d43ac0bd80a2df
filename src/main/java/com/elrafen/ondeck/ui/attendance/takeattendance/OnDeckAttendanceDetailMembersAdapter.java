/*
 * Draws practice attendance rows. On top of the base class's member details, each row gets a lane
 * cell and, for MainSet practices that have workouts, a workout cell. It also gets a status icon
 * that steps to the next attendance state on each tap. Every tap handler first ignores inactive
 * attendees, then shows a warning dialog when the attendee's workout can't be changed. Only after
 * both checks does a tap reach the listener, or for the status icon, advance the state and then
 * notify the listener.
 */
package com.elrafen.ondeck.ui.attendance.takeattendance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrafen.core.SportsTypeUtils;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeAttendee;
import com.elrafen.ondeck.ui.adapters.CommonAttendanceDetailMembersAdapter;
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel;
import com.elrafen.ondeck.ui.helpers.AttendanceTypeHelper;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class OnDeckAttendanceDetailMembersAdapter extends CommonAttendanceDetailMembersAdapter {

    public OnDeckAttendanceDetailMembersAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ondeck_attendance_detail_member_item, parent, false);
        return new OnDeckAttendanceMemberViewHolder(v);
    }

    /**
     * The base class stores the listener as a more general type. This cast assumes a
     * PracticeSwimmerAdapterListener was supplied; any other listener type makes it throw
     * ClassCastException.
     */
    @Override
    public PracticeSwimmerAdapterListener getListener() {
        return (PracticeSwimmerAdapterListener) listener;
    }

    @Override
    protected void displayMemberDetailInfo(ViewHolder holderView, final IAttendeeUIViewModel attendee, Member member) {
        // Casting to PracticeAttendee means this adapter only accepts practice attendees. Base
        // details are drawn first, and the lane and workout cells are added on top.
        PracticeAttendee practiceAttendee = ((PracticeAttendee) attendee);
        super.displayMemberDetailInfo(holderView, attendee, member);
        OnDeckAttendanceMemberViewHolder holder = (OnDeckAttendanceMemberViewHolder)holderView;

            holder.laneInfoContainer.setVisibility(isMainSetPractice ? View.VISIBLE : View.GONE);
            IAttendanceState type = getAttendanceType(practiceAttendee.getState());
            // The lane number shows only for a positive lane and a state whose getAttCount() is
            // above zero. For example, lane 3 with a count of 1 shows "3", while lane 3 with a
            // count of 0, lane 0, or no lane shows "-".
            holder.laneTextView.setText(practiceAttendee.getLane() != null && practiceAttendee.getLane() > 0 && type.getAttCount() > 0
                    ? String.valueOf(practiceAttendee.getLane()) : "-");
            holder.laneInfoContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on an inactive attendee does nothing. When the workout isn't
                    // changeable, a warning dialog is shown instead of calling the listener.
                    if (practiceAttendee.isInActiveAttendee()) {
                        return;
                    }
                    if (!practiceAttendee.isWorkoutChangeable()) {
                        String errorMsg = UIHelper.getResourceString(currentContext, R.string.message_cannot_change_lane_for_attendee);
                        DialogHelper.displayWarningDialog(BaseActivity.getInstance(), errorMsg);
                    } else {
                        if (getListener() != null) {
                            getListener().onAthleteAttendanceLaneClicked(attendee);
                        }
                    }
                }
            });


        // The workout cell needs both a MainSet practice and the practiceHasWorkouts flag, while
        // its text and click handling below depend only on the MainSet flag.
        holder.workoutInfoContainer.setVisibility(isMainSetPractice && practiceHasWorkouts ? View.VISIBLE : View.GONE);

        if (isMainSetPractice) {
            // The workout name is shown only when the workout id is non-zero and the workout
            // object is non-null; otherwise the cell is blank.
            holder.workoutTextView.setText(practiceAttendee.getWorkoutId() != 0 && practiceAttendee.getWorkout() != null ? practiceAttendee.getWorkout().getName() : "");
            holder.workoutTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (practiceAttendee.isInActiveAttendee()) {
                        return;
                    }
                    if (!practiceAttendee.isWorkoutChangeable()) {
                        String errorMsg = UIHelper.getResourceString(currentContext, R.string.message_cannot_change_workout_for_attendee);
                        DialogHelper.displayWarningDialog(BaseActivity.getInstance(), errorMsg);
                    } else {
                        if (getListener() != null) {
                            getListener().onAthleteAttendanceWorkoutClicked(attendee);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void displayAttendanceStatus(ViewHolder holder, final IAttendeeUIViewModel attendee, final Member member) {
        PracticeAttendee practiceAttendee = ((PracticeAttendee) attendee);
        OnDeckAttendanceMemberViewHolder attendanceHolder = (OnDeckAttendanceMemberViewHolder) holder;
        // Inactive attendees get a half-transparent status icon.
        attendanceHolder.ivAttendanceStatus.setAlpha(attendee.isInActiveAttendee() ? 0.5f : 1.0f);

        // The handler reads the state from the icon's tag at tap time rather than the value
        // captured at bind. Repeated taps therefore step on from whatever updateNextStatus last
        // stored there.
        View.OnClickListener onClick = view -> {
            Member currentMember = attendee.getMember();
            if (attendee.isInActiveAttendee()) {
                return;
            }
            if (!practiceAttendee.isWorkoutChangeable()) {
                String errorMsg = UIHelper.getResourceString(currentContext, com.elrafen.core.R.string.message_cannot_change_status_for_attendee);
                DialogHelper.displayWarningDialog(BaseActivity.getInstance(), errorMsg);
            } else {
                updateNextStatus(holder, (IAttendanceState) view.getTag(), currentMember);
            }
        };
        IAttendanceState type = getAttendanceType(attendee.getState());
        attendanceHolder.ivAttendanceStatus.setTag(type);
        attendanceHolder.ivAttendanceStatus.setOnClickListener(onClick);
        updateAttendanceStatus(holder, type);
    }

    @Override
    protected void updateNextStatus(ViewHolder holder, IAttendanceState currentAttendanceType, Member member) {
        // Moves to the next state, stores it on the icon for the next tap, redraws the icon and
        // then reports the new state for this member.
        IAttendanceState type = AttendanceTypeHelper.Companion.nextAttendanceType(currentAttendanceType);
        OnDeckAttendanceMemberViewHolder attendanceHolder = (OnDeckAttendanceMemberViewHolder) holder;
        attendanceHolder.ivAttendanceStatus.setTag(type);
        updateAttendanceStatus(attendanceHolder, type);
        if (listener != null) {
            listener.onAthleteAttendanceTypeChanged(member, type);
        }
    }

    @Override
    protected void updateAttendanceStatus(ViewHolder holder, IAttendanceState type) {
        // GoMo teams use the base class's drawing. Otherwise the drawable is picked from the
        // state's id and the MainSet flag, and the layout params read before the swap are set back
        // afterwards.
        if (SportsTypeUtils.Companion.isGomoTeam()) {
            super.updateAttendanceStatus(holder, type);
            return;
        }
        ImageView ivAttendanceStatus = ((OnDeckAttendanceMemberViewHolder) holder).ivAttendanceStatus;
        ViewGroup.LayoutParams lp = ivAttendanceStatus.getLayoutParams();
        ivAttendanceStatus.setImageDrawable(AttendanceTypeHelper.Companion.getAttendanceTypeResource(currentContext, type.getId(), isMainSetPractice));
        ivAttendanceStatus.setLayoutParams(lp);
    }

    /**
     * Extends the base holder with the lane cell and the tappable status icon that this adapter
     * binds.
     */
    static class OnDeckAttendanceMemberViewHolder extends ViewHolder {
        TextView laneTextView;
        View laneInfoContainer;
        View icnWarning;
        public ImageView ivAttendanceStatus;

        public OnDeckAttendanceMemberViewHolder(View view) {
            super(view);
            laneTextView = view.findViewById(R.id.laneTextView);
            laneInfoContainer = view.findViewById(R.id.lane_info_container);
            icnWarning = view.findViewById(R.id.icnWarning);
            ivAttendanceStatus = view.findViewById(R.id.ivAttendanceStatus);
        }
    }

    /**
     * Adds the workout and lane tap callbacks to the base listener; getListener casts the stored
     * listener to this type.
     */
    public interface PracticeSwimmerAdapterListener extends BaseAthleteAdapterListener {
        public void onAthleteAttendanceWorkoutClicked(IAttendeeUIViewModel swimmer);
        public void onAthleteAttendanceLaneClicked(IAttendeeUIViewModel swimmer);
    }

}
