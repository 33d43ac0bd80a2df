/*
 * Binds each practice attendee into a list row, showing the name, selection checkbox, note icon,
 * lane and workout (main set practices only), an outstanding balance warning and a tappable
 * attendance status icon. onBindViewHolder fills the row through displayMemberDetailInfo and
 * displayMemberAttendanceInfo, then installs its own status click handler over the one set in
 * displayMemberAttendanceInfo. The shown AttendanceType is kept in the status icon's tag, so each
 * tap advances from whatever that tag holds. Selection lives in the inherited selectedItems set,
 * keyed by member id as a string, and changes are reported through the listener.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.AccountOutstandingBalance;
import com.elrafen.ondeck.entities.AttendanceType;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeAttendee;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class PracticeSwimmerAdapter extends BaseAthleteAdapter {

    /**
     * Adds lane and workout callbacks to the base listener. Both fire only for an active attendee
     * who has a test set result; otherwise the row either ignores the tap or shows a warning.
     */
    public interface PracticeSwimmerAdapterListener extends BaseAthleteAdapterListener {
        void onAthleteAttendanceLaneClicked(IAttendeeUIViewModel item);
        void onAthleteAttendanceWorkoutClicked(IAttendeeUIViewModel item);
    }

    /**
     * Holds the row's lane label, lane container and warning icon, looked up once when the row is
     * inflated so rebinding a recycled row skips repeated findViewById calls.
     */
    static class ViewHolder extends BaseAthleteAdapter.ViewHolder {
        TextView laneTextView;
        View laneInfoContainer;
        View icnWarning;
        public ViewHolder(View v) {
            super(v);
            rootView = v;
            laneTextView = (TextView) rootView.findViewById(R.id.laneTextView);
            laneInfoContainer = rootView.findViewById(R.id.lane_info_container);
            icnWarning = rootView.findViewById(R.id.icnWarning);
        }
    }

    public PracticeSwimmerAdapter(Context context){
        super(context);
    }

    /**
     * The row is inflated against the parent for layout params but not attached, since the list
     * attaches rows itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.ondeck_practice_detail_member_item, parent, false);
        return new ViewHolder(root);
    }

    /**
     * Maps the attendance type to its main set state and then back to the cached AttendanceType
     * for that state.
     */
    private AttendanceType getAttendanceType(AttendanceType.ATTENDANCE_TYPE attendanceType){
       return CacheDataManager.getAttendanceTypeValue(CacheDataManager.getMSAttendanceState(attendanceType));
    }

    /**
     * Order matters here: displayMemberAttendanceInfo sets status click listeners, and the ones
     * assigned at the end of this method replace them on the same views.
     */
    @Override
    public void onBindViewHolder(BaseAthleteAdapter.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        final PracticeAttendee attendee = (PracticeAttendee) practiceAttendees.get(i);
        Member member = attendee.getMember();
        displayMemberDetailInfo(holder, attendee, member);
        // Both branches set a colour because recycled rows keep the previous attendee's colour
        // otherwise.
        if(attendee.getVisitor()){
            holder.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
        }else{
            holder.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
        }

        final CheckBox chkSelect = holder.chkSelect;
        chkSelect.setVisibility(attendee.isInActiveAttendee() ? View.INVISIBLE : View.VISIBLE);
        holder.chkSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(chkSelect.isChecked()){
                    // The contains check keeps the set free of duplicate member ids if the box is
                    // clicked repeatedly.
                    if(!selectedItems.contains(attendee.getMemberId() + "")){
                        selectedItems.add(attendee.getMemberId() + "");
                    }
                }else{
                    selectedItems.remove(attendee.getMemberId() + "");
                }
                getListener().onAthleteCheckChanged(attendee, chkSelect.isChecked());
            }
        });

        final View icNote = holder.icNote;
        displayMemberAttendanceInfo(holder, attendee, member);
        // The icon is hidden for an empty or null note, so its old click listener from a recycled
        // row can't be reached.
        if(TextUtils.isEmpty(attendee.getNote())){
            icNote.setVisibility(View.GONE);
        }
        else{
            icNote.setVisibility(View.VISIBLE);
            icNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogHelper.displayInfoDialog(MainActivity.getInstance(),
                            UIHelper.getResourceString(currentContext, R.string.label_swimmer_notes)
                            ,attendee.getNote());
                }
            });
        }
        // Restores the check state for the bound member after recycling; setChecked does not fire
        // the OnClickListener, so this cannot alter selectedItems.
        chkSelect.setChecked(selectedItems.contains(attendee.getMemberId()+""));

        View.OnClickListener attendanceClickListener = view -> {
            // The attendee is looked up again at the position captured when this row was bound.
            PracticeAttendee athlete = (PracticeAttendee) practiceAttendees.get(i);
            //in active athletes cannot allow to change status
            if(athlete.isInActiveAttendee()) return;
            Member curMember = UserDataManager.getCachedMemberById(athlete.getMemberId());
            // The tag holds the type currently displayed, first set by
            // displayMemberAttendanceInfo, so each tap moves one step on from what the user sees.
            AttendanceType lastAttType = (AttendanceType)holder.viewType.getTag();
            AttendanceType nextAttType = CacheDataManager.getAttendanceTypeById(lastAttType.getType().getNextValue());
            if(isMainSetPractice) {
                // Without a test set result, EXCUSED and OUT are skipped. If the next type is
                // EXCUSED and the one after is OUT, the loop advances twice and lands on the type
                // after OUT.
                if(!athlete.athleteHasTestSetResult()){
                    // without a test set result, skip the excused and out states
                    while(nextAttType.getType() == AttendanceType.ATTENDANCE_TYPE.EXCUSED
                            || nextAttType.getType() == AttendanceType.ATTENDANCE_TYPE.OUT){
                        nextAttType = CacheDataManager.getAttendanceTypeById(nextAttType.getType().getNextValue());
                    }
                }

                //lane
                AttendanceType laneAttType = CacheDataManager.getAttendanceTypeValue(CacheDataManager.getMSAttendanceState(nextAttType.getType()));
                // The lane shows "-" when it is null, zero or negative, or when the new type maps
                // to an excused main set state; lane 3 with a non-excused state shows "3".
                holder.laneTextView.setText((athlete.getLane() == null || athlete.getLane() <= 0 || laneAttType.getType() == AttendanceType.ATTENDANCE_TYPE.EXCUSED)
                        ? "-" : String.valueOf(athlete.getLane()));
            }

            // Storing the new type in the tag lets the next tap continue the cycle from it.
            holder.viewType.setTag(nextAttType);
            displaySwimmerAttendanceStatus(holder.viewType, nextAttType);
            if(this.getListener() != null){
                this.getListener().onAthleteAttendanceTypeChanged(curMember, nextAttType);
            }
        };
        holder.viewType.setOnClickListener(attendanceClickListener);
        holder.txtPercentages.setOnClickListener(attendanceClickListener);
    }

    /**
     * The cast throws if the listener set on the base adapter does not implement
     * PracticeSwimmerAdapterListener.
     */
    public PracticeSwimmerAdapterListener getListener(){
        return (PracticeSwimmerAdapterListener) this.listener;
    }

    /**
     * Extends the base detail binding with lane, workout and balance warning views.
     */
    protected void displayMemberDetailInfo(BaseAthleteAdapter.ViewHolder viewHolder, final IAttendeeUIViewModel item, Member member){
        PracticeAttendee attendee = (PracticeAttendee) item;
        super.displayMemberDetailInfo(viewHolder, item,  member);
        ViewHolder holder = (ViewHolder) viewHolder;
        // The lane column is shown only for main set practices, but the lane text and its click
        // handler are set regardless.
        holder.laneInfoContainer.setVisibility(isMainSetPractice ? View.VISIBLE : View.GONE);
        // The lane display uses the attendee's stored state, so an excused state hides the lane
        // number as "-".
        AttendanceType attType = CacheDataManager.getAttendanceTypeValue(attendee.getState());
        holder.laneTextView.setText((attendee.getLane() == null || attendee.getLane() <= 0
                || attType.getType() == AttendanceType.ATTENDANCE_TYPE.EXCUSED) ? "-" : String.valueOf(attendee.getLane()));

        // lane
        holder.laneInfoContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(attendee.isInActiveAttendee())return;
                        if (!attendee.athleteHasTestSetResult()) {
                            DialogHelper.displayWarningDialog(BaseActivity.getInstance(), UIHelper.getResourceString(currentContext, R.string.message_cannot_change_lane_for_attendee));
                            return;
                        }
                        if (getListener() != null) {
                            getListener().onAthleteAttendanceLaneClicked(item);
                        }
                    }
                });

        // workout
        viewHolder.workoutInfoContainer.setVisibility(isMainSetPractice && practiceHasWorkouts ? View.VISIBLE : View.GONE);
        if(isMainSetPractice) {
            // A workout id of 0 or a missing workout object shows an empty label.
            viewHolder.workoutTextView.setText(attendee.getWorkoutId() == 0 || attendee.getWorkout() == null
                    ? "" : attendee.getWorkout().getName());
            viewHolder.workoutTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(attendee.isInActiveAttendee()) return;
                    if (!attendee.athleteHasTestSetResult()) {
                        DialogHelper.displayWarningDialog(BaseActivity.getInstance(), UIHelper.getResourceString(currentContext, R.string.message_cannot_change_workout_for_attendee));
                        return;
                    }
                    if (getListener() != null) {
                        getListener().onAthleteAttendanceWorkoutClicked(item);
                    }
                }
            });
        }
        // Only attendees with a positive account id are checked for an outstanding balance; all
        // others have the warning hidden.
        if(attendee.getAccountId() > 0){
            AccountOutstandingBalance accountOutstandingBalance = AttendanceDataManager.getAccountOutstandingBalance(attendee.getAccountId());
            holder.icnWarning.setVisibility(accountOutstandingBalance != null && accountOutstandingBalance.isOutstandingBalance() ? View.VISIBLE : View.GONE);
            holder.icnWarning.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The message is filled with the account name and the team's financial
                    // notification day.
                    DialogHelper.displayInfoDialog(CoreAppService.getInstance().getCurrentActivity(), String.format(UIHelper.getResourceString(R.string.message_attendance_account_outstanding_balance),
                            accountOutstandingBalance.getAccountName(),
                            CacheDataManager.getTeamOptions().getAttendanceFinancialNotificationDay()));
                }
            });
        }else{
            holder.icnWarning.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses and draws the status icon and stores the chosen type in its tag for later cycling.
     */
    @Override
    protected void displayMemberAttendanceInfo(BaseAthleteAdapter.ViewHolder viewHolder, IAttendeeUIViewModel item, Member member){
        PracticeAttendee attendee = (PracticeAttendee) item;
        final ImageView viewTypeImage = viewHolder.viewType;
        TextView txtPercentages = viewHolder.txtPercentages;

        // Inactive attendees are drawn at half opacity, matching the click handlers that ignore
        // them.
        viewTypeImage.setAlpha(attendee.isInActiveAttendee() ? 0.5f : 1f);

        //Main set practice uses the attendee state instead of the attendance
        AttendanceType attType = isMainSetPractice ? CacheDataManager.getAttendanceTypeValue(attendee.getState())
                : CacheDataManager.getAttendanceTypeValue(attendee.getAttendance());
        viewTypeImage.setTag(attType);
        displaySwimmerAttendanceStatus(viewTypeImage, attType);

        final Member curMember = member;
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are rejected, in order, for inactive attendees, members failing the base
                // adapter's accept check, and attendees whose workout is not changeable, the last
                // with a warning dialog.
                if(attendee.isInActiveAttendee()) return;
                if(!accept(curMember)) return;
                if(!attendee.isWorkoutChangeable()){
                    DialogHelper.displayWarningDialog(BaseActivity.getInstance()
                            , UIHelper.getResourceString(currentContext, R.string.message_cannot_change_status_for_attendee));
                    return;
                }
                AttendanceType lastAttType =  (AttendanceType)viewTypeImage.getTag();
                // The next type is found by the id returned from getNextValue on the current type;
                // unlike the handler in onBindViewHolder, no states are skipped here.
                AttendanceType nextAttType = CacheDataManager.getAttendanceTypeById(lastAttType.getType().getNextValue());
                viewTypeImage.setTag(nextAttType);
                displaySwimmerAttendanceStatus(viewTypeImage, nextAttType);

                if(isMainSetPractice){
                    CacheDataManager.getAttendanceTypeValue(CacheDataManager.getMSAttendanceState(nextAttType.getType()));
                }

                if(getListener() != null){
                    getListener().onAthleteAttendanceTypeChanged(curMember, nextAttType);
                }
            }
        };
        viewTypeImage.setOnClickListener(clickListener);
        txtPercentages.setOnClickListener(clickListener);
    }

}
