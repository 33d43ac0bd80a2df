/*
 * Lists one member's class attendances in the kiosk, one row per class with a round status button
 * labelled with the first letter of the state name. A tap on a class that has not ended toggles
 * the state between 0 and 1 and passes the attendee to InterfaceCheckInItemAttendee. When the
 * ripple finishes, the row stamps the current time and redraws the button. Once a class's start
 * plus duration has passed, the row is locked and a tap shows a fading notice instead. Each view
 * builds its map of state id to name from ClassDataManager options in its constructor.
 */
package com.elrafen.sestudio.ui.views;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.sestudio.entities.KioskAttendee;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.vn.daltenor.widget.ModernListView;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KioskClassView extends ModernListView<KioskAttendee> {
    private InterfaceCheckInItemAttendee interfaceCheckInItemAttendee;
    /**
     * Maps a state id to its display name; ids that are missing return null from get.
     */
    private Map<Integer, String> mapAttendanceStates = new HashMap<>();

    public KioskClassView(Context context) {
        super(context);

        initMapAttendanceStates();
    }

    public KioskClassView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initMapAttendanceStates();
    }

    public KioskClassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initMapAttendanceStates();
    }

    public void setInterfaceCheckInItemAttendee(InterfaceCheckInItemAttendee interfaceCheckInItemAttendee) {
        this.interfaceCheckInItemAttendee = interfaceCheckInItemAttendee;
    }

    private void initMapAttendanceStates() {
        // Filled once per view; if two options share an id, the later name wins.
        List<BaseOption> items = ClassDataManager.getSelectOptions().getClassAttendanceStates();
        for (BaseOption ele: items){
            mapAttendanceStates.put(ele.getId(), ele.getName());
        }
    }

    @Override
    public void setItems(Collection<KioskAttendee> items) {
        super.setItems(items);

        checkEmptyResult();
    }

    @Override
    protected void setupListItem(RecyclerView.ViewHolder holder, int position, KioskAttendee item) {
        ((KioskClassViewViewHolder)holder).initData(item);
    }

    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
        return new KioskClassViewViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.kiosk_mode_class_item, null, false));
    }

    private class KioskClassViewViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, RippleView.OnRippleCompleteListener, Animator.AnimatorListener {
        private TextView txtTitleClass;
        private TextView txtTime;
        private TextView txtCanNotEdit;
        private View dividerView;
        private View llClassCalendar;
        private Button btnStatus;
        private RippleView rippleView;
        private KioskAttendee attendee;

        public KioskClassViewViewHolder(View holderView) {
            super(holderView);
            txtTitleClass = holderView.findViewById(R.id.txt_title_class);
            txtTime = holderView.findViewById(R.id.txt_start_time);
            txtCanNotEdit = holderView.findViewById(R.id.txt_can_not_edit);
            dividerView = holderView.findViewById(R.id.dividerView);
            llClassCalendar = holderView.findViewById(R.id.ll_class_calendar);
            btnStatus = holderView.findViewById(R.id.btn_status);
            rippleView = holderView.findViewById(R.id.rippleView);
        }

        public void initData(KioskAttendee item){
            this.attendee = item;
            txtTitleClass.setText(item.getClassTitle());

            txtCanNotEdit.setVisibility(View.GONE);
            // Hides the divider on the last row only, e.g. with 3 items rows 0 and 1 show it and
            // row 2 hides it.
            dividerView.setVisibility(getAdapterPosition() < getItemCount() - 1 ? View.VISIBLE : View.GONE);
            if (item.getTakenAt() == null){
                txtTime.setVisibility(View.GONE);

            }else {
                // Two-digit month, day and year, then 12-hour time with an AM/PM marker.
                txtTime.setText(DateFormatUtils.Companion.dateToString(item.getTakenAt(),"MM/dd/yy hh:mm a"));
                txtTime.setVisibility(View.VISIBLE);
            }


            // Re-enabled on every bind because a recycled holder may have been disabled while
            // bound to a past class.
            rippleView.setEnabled(true);
            // Called only to set the ripple colour and title for the state a tap would switch to;
            // the returned state is discarded and the attendee is unchanged.
            changeStateForAttendee(attendee.getState());

            // Attendance id 0 counts as not yet taken (the past-class notice says "take" rather
            // than "edit"): blank button, a lock icon and disabled ripple if the class has ended,
            // otherwise a white circle.
            if (item.getAttendanceId() == 0){
                btnStatus.setText("");
                if (isClassPast()){
                    UIHelper.setImageBackground(btnStatus,UIHelper.getDrawable(getContext(),R.drawable.kiosk_mode_lock));
                    rippleView.setEnabled(false);
                }
                else  {
                    UIHelper.setImageBackground(btnStatus,UIHelper.getDrawable(getContext(),R.drawable.kiosk_mode_button_circle_white));
                }
            }else {
                setStateInView();
            }

            llClassCalendar.setOnClickListener(this);
            btnStatus.setOnClickListener(this);
            rippleView.setOnRippleCompleteListener(this);

        }

        private void setStateInView(){
            // A state id missing from the map leaves the button's text and background as they
            // were.
            if (mapAttendanceStates.containsKey(attendee.getState())){
                // Takes the first character of the state name, e.g. "Present" gives "P".
                String status = (mapAttendanceStates.get(attendee.getState()).toString()).substring(0, 1);
                 btnStatus.setText(status);
                if (isClassPast()) {
                    UIHelper.setImageBackground(btnStatus,UIHelper.getDrawable(getContext(),R.drawable.kiosk_mode_button_circle_gray));
                    rippleView.setEnabled(false);
                }
                else{
                    // Only states 0 and 1 get the red or green circle; other states keep the
                    // current background.
                    if (attendee.getState() == 0){
                        UIHelper.setImageBackground(btnStatus,UIHelper.getDrawable(getContext(),R.drawable.kiosk_mode_button_circle_red));
                    }
                    if (attendee.getState() == 1){
                        UIHelper.setImageBackground(btnStatus,UIHelper.getDrawable(getContext(),R.drawable.kiosk_mode_button_circle_green));
                    }
                }
            }
        }

        /**
         * Returns the toggled state, 0 to 1 with a green ripple and 1 to 0 with a red one; any
         * other state comes back unchanged with the ripple colour untouched. The returned state
         * must be in the map, or the title's toUpperCase is called on null.
         */
        private int changeStateForAttendee(int state) {
            if (state == 0) {//absent
                state = 1;//present
                rippleView.setRippleColor(R.color.primary_green);
            } else if (state == 1) {// present
                state = 0;//absent
                rippleView.setRippleColor(R.color.primary_red);
            }
            rippleView.setRippleTitle(mapAttendanceStates.get(state).toUpperCase());
            return state;
        }

        private boolean isClassPast(){
            // Uses the class start date, not the time it was taken, and turns minutes into
            // milliseconds: a 60-minute class ends 3,600,000 ms after its start.
            long classEndTime = attendee.getTakenDate().getTime() + (attendee.getDuration() *60*1000);// classStartTime + duration
            long currentTime = new Date().getTime();
            // A class counts as past from the exact instant it ends.
            return classEndTime <= currentTime;

        }

        @Override
        public void onClick(View v) {
            if (isClassPast()){
               rippleView.setEnabled(false);
               txtCanNotEdit.setAlpha(1f);
               // The "xxx" placeholder becomes "take" when there is no attendance yet, otherwise
               // "edit".
               txtCanNotEdit.setText(getContext().getResources().getString(R.string.can_not_edit_past_class).replace("xxx", attendee.getAttendanceId() == 0 ? "take" : "edit"));


               // The notice fades from opaque to transparent over 3 seconds; the listener below
               // shows it when the fade starts and hides it when the fade ends or is cancelled.
               txtCanNotEdit.animate().alpha(0f).setDuration(3000).setListener(this);
            }
            else {
                // The state is toggled and stored on the attendee before the callback, so the
                // listener receives the new state; the callback must be set or this call throws.
                int state = attendee.getState();
                state = changeStateForAttendee(state);
                attendee.setState(state);
                interfaceCheckInItemAttendee.itemAttendeeCheckin(attendee);
            }
        }

        /**
         * Runs when the ripple finishes and stamps the current time as the taken time before
         * redrawing the button from the stored state.
         */
        @Override
        public void onComplete(RippleView rippleView) {
            Date now = Calendar.getInstance().getTime();
            attendee.setTakenAt(now);
            txtTime.setText(DateFormatUtils.Companion.dateToString(now, "MM/dd/yy hh:mm a"));
            txtTime.setVisibility(View.VISIBLE);
             setStateInView();

        }

        @Override
        public void onAnimationStart(Animator animation) {
            // Makes the notice visible just as the fade starts.
            txtCanNotEdit.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Removes the faded notice from the layout.
            txtCanNotEdit.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // Hides the notice if the fade is cancelled part way.
            txtCanNotEdit.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }




    /**
     * Receives each attendee after a tap, with its state already toggled.
     */
    public interface InterfaceCheckInItemAttendee {
        void itemAttendeeCheckin(KioskAttendee item);
    }
}
