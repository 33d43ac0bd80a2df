/*
 * Adds a lane column and workout tap handling to the shared attendance member list adapter.
 * onCreateViewHolder inflates a swim-specific row whose holder also keeps the lane views, and
 * displayMemberDetailInfo lets the base class fill the common fields first, then shows or hides
 * the lane and workout areas from the practice flags and wires their taps. A tap is ignored for an
 * inactive attendee, refused with a warning when the attendee's workout can't be changed, and
 * otherwise forwarded to the listener. getListener casts the stored listener, so any listener set
 * on this adapter must implement PracticeSwimmerAdapterListener.
 */
package com.elrafen.swimmotion.ui.attendance.takeattendance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeAttendee;
import com.elrafen.ondeck.ui.adapters.CommonAttendanceDetailMembersAdapter;
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimmotion.R;

public class SwimmingAttendanceDetailMembersAdapter extends CommonAttendanceDetailMembersAdapter {

    public SwimmingAttendanceDetailMembersAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.sw_attendance_detail_member_item,
                parent,
                false);
        return new SwimmingAttendanceMemberViewHolder(itemView);
    }

    @Override
    public SwimmingAttendanceDetailMembersAdapter.PracticeSwimmerAdapterListener getListener() {
        // The cast fails with ClassCastException if only a base listener was set, so both click
        // handlers depend on the listener implementing the swim interface.
        return (PracticeSwimmerAdapterListener) listener;
    }

    @Override
    protected void displayMemberDetailInfo(ViewHolder holder, IAttendeeUIViewModel attendee, Member member) {
        // Cast up front: a non-PracticeAttendee attendee throws here, before the base class draws
        // anything.
        PracticeAttendee practiceAttendee = (PracticeAttendee) attendee;
        super.displayMemberDetailInfo(holder, attendee, member);

        // This cast holds because onCreateViewHolder only ever creates
        // SwimmingAttendanceMemberViewHolder.
        SwimmingAttendanceMemberViewHolder practiceHolder = (SwimmingAttendanceMemberViewHolder) holder;

        practiceHolder.laneInfoContainer.setVisibility((isMainSetPractice && !isOnDemandPractice ) ? View.VISIBLE : View.GONE);
        IAttendanceState attendanceType = getAttendanceType(practiceAttendee.getState());
        // A number is shown only when the lane is set, positive and the state counts as
        // attendance; lane 3 with an attCount of 0 shows "-", as does a null or 0 lane.
        practiceHolder.laneTextView.setText(practiceAttendee.getLane() != null && practiceAttendee.getLane() > 0 && attendanceType.getAttCount() > 0 ? String.valueOf(practiceAttendee.getLane()) : "-");
        // A new listener is set on every bind, so a recycled row drops the previous attendee and
        // acts on the one just bound.
        practiceHolder.laneInfoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (practiceAttendee.isInActiveAttendee()) {
                    return;
                }

                if (!practiceAttendee.isWorkoutChangeable()) {
                    DialogHelper.displayWarningDialog(holder.itemView.getContext(), UIHelper.getResourceString(currentContext, R.string.message_cannot_change_lane_for_attendee) );
                    return;
                }

                if (getListener() != null)
                    getListener().onAthleteAttendanceLaneClicked(attendee);
            }
        });

        // The workout area needs both a main-set practice and workouts on the practice; either
        // flag false hides it.
        holder.workoutInfoContainer.setVisibility((!isMainSetPractice || !practiceHasWorkouts) ? View.GONE : View.VISIBLE);

        if (isMainSetPractice){
            // The name is shown only when a workout id is set and its Workout object is loaded; an
            // id without a loaded workout shows an empty text.
            holder.workoutTextView.setText((practiceAttendee.getWorkoutId() != 0 && practiceAttendee.getWorkout() != null) ? practiceAttendee.getWorkout().getName() : "");
            holder.workoutTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (practiceAttendee.isInActiveAttendee()) {
                        return;
                    }

                    if (!practiceAttendee.isWorkoutChangeable()) {
                        DialogHelper.displayWarningDialog(holder.itemView.getContext(), UIHelper.getResourceString(currentContext, R.string.message_cannot_change_workout_for_attendee) );
                        return;
                    }

                    if (getListener() != null){
                        PracticeSwimmerAdapterListener listener = getListener();
                        listener.onAthleteAttendanceWorkoutClicked(attendee);
                    }
                }
            });
        }
    }

    /**
     * Row holder that adds the lane text and its tappable container to the common holder fields.
     */
    static class SwimmingAttendanceMemberViewHolder extends ViewHolder {

        TextView laneTextView;
        View laneInfoContainer;

        public SwimmingAttendanceMemberViewHolder(View itemView) {
            super(itemView);
            laneTextView = (TextView) itemView.findViewById(R.id.laneTextView);
            laneInfoContainer = itemView.findViewById(R.id.lane_info_container);
        }
    }

    /**
     * Callbacks the adapter raises for lane and workout taps, on top of the base attendee
     * callbacks.
     */
    public interface PracticeSwimmerAdapterListener extends BaseAthleteAdapterListener{
        void onAthleteAttendanceLaneClicked(IAttendeeUIViewModel attendee);
        void onAthleteAttendanceWorkoutClicked(IAttendeeUIViewModel attendee);
    }
}
