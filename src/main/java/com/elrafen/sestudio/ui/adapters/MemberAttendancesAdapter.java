/*
 * Extends the swimmer practices list so each row can show either a class attendance or a practice
 * attendance, switching which sub-layouts, icons and counters are visible. showViewInfo first
 * hides the base content views and caches the extra views in MemberPracticesViewHolder. bindData
 * then runs the base binding and overlays class details, the attendance indicator from
 * buildCircleType, and the scrapbook, date and token markers. Tapping the skills count forwards
 * the class details to a MemberAttendancesAdapterListener when skill assignment is allowed.
 */
package com.elrafen.sestudio.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.ondeck.entities.PracticeTally;
import com.elrafen.ondeck.ui.adapters.SwimmerPracticesAdapter;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.sestudio.entities.AttendanceTally;
import com.elrafen.sestudio.entities.ClassAttendanceType;
import com.elrafen.sestudio.managers.ClassDataManager;

import java.util.ArrayList;
import java.util.Date;

public class MemberAttendancesAdapter extends SwimmerPracticesAdapter {

    /**
     * Adds class-specific views to the base holder. The fields are filled in showViewInfo and stay
     * null until that runs.
     */
    public static class MemberPracticesViewHolder extends SwimmerPracticesViewHolder {
        public GMTextView circleClassOrPractice;
        public GMTextView circleClassAOrP;
        public GMTextView icnKiosk;
        private ImageView icScrapbook;
        public View llClass;
        public View llPractice;
        public GMTextView txtSkills;
        private View icClassToken;
        public GMTextView tvMakeupsCount;
    }

    @Override
    protected SwimmerPracticesViewHolder createViewHolder() {
        // Supplies the subclass holder so the casts in bindData and showViewInfo succeed.
        return new MemberPracticesViewHolder();
    }

    public MemberAttendancesAdapter(Context context) {
        super(context);
    }

    @Override
    public MemberAttendancesAdapterListener getListener() {
        // The listener set on this adapter must implement MemberAttendancesAdapterListener, or
        // this cast throws ClassCastException.
        return (MemberAttendancesAdapterListener) super.getListener();
    }

    @Override
    protected void bindData(SwimmerPracticesViewHolder viewHolder, PracticeTally tally) {
        // Every tally given to this adapter must be an AttendanceTally, or the cast throws.
        final AttendanceTally memberAttendance = (AttendanceTally) tally;
        super.bindData(viewHolder, memberAttendance);
        final MemberPracticesViewHolder holder = (MemberPracticesViewHolder) viewHolder;

        // Class rows show the class block and skills count and hide the practice block and type
        // label; the else branch does the reverse. The else branch also hides the makeups badge,
        // because a reused row may still show it from a class binding.
        if (memberAttendance.isPracticeAttendance() == false) {
            holder.circleClassOrPractice.setBackgroundResource(R.drawable.ic_tf_class);
            holder.llClass.setVisibility(View.VISIBLE);
            holder.llPractice.setVisibility(View.GONE);
            holder.viewType.setVisibility(View.GONE);
            UIHelper.setGoneView(holder.txtSkills, false);
            final boolean disallowAssigningSkills = memberAttendance.getClassInfo().isAssigningSkillDisabled();
            holder.txtSkills.setText(memberAttendance.getClassInfo().getDisplaySkillCount());
            // When skill assignment is disabled, the count is dimmed to half opacity and the click
            // below returns early. The row still shows the count but forwards no tap.
            holder.txtSkills.setAlpha(disallowAssigningSkills ? 0.5f : 1f);
            holder.txtSkills.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (disallowAssigningSkills) return;
                    // A null listener is allowed and simply drops the tap.
                    if (getListener() != null) {
                        getListener().onMemberSkillClicked
                                (memberAttendance.getClassInfo().getClassId(),
                                        memberAttendance.getClassInfo().getSlot(),
                                        memberAttendance.getClassInfo().getWeekDay(),
                                        memberAttendance.getClassInfo().getTakenDate());
                    }
                }
            });
            holder.txtRosterGroup.setText("Reg Slot " + memberAttendance.getClassInfo().getSlotOrder());
            buildCircleType(tally, memberAttendance, holder);
            // The makeups badge appears only for visitors with at least one makeup; a regular
            // member, or a visitor with zero makeups, keeps it hidden.
            boolean isShowMakeupCount = memberAttendance.getClassInfo() != null && memberAttendance.getClassInfo().isVisitor() && memberAttendance.getClassInfo().getMakeups() > 0;
            UIHelper.setVisible(holder.tvMakeupsCount, isShowMakeupCount);
        } else {
            holder.circleClassOrPractice.setBackgroundResource(R.drawable.gm_icon_video_practice);
            holder.llClass.setVisibility(View.GONE);
            holder.llPractice.setVisibility(View.VISIBLE);
            holder.viewType.setVisibility(View.VISIBLE);
            UIHelper.setGoneView(holder.txtSkills, true);
            UIHelper.setGoneView(holder.tvMakeupsCount, true);
        }
        holder.icScrapbook.setVisibility(tally.isHasScrapbook() ? View.VISIBLE : View.GONE);

        // Shows a two-digit year and a twelve-hour clock with an AM/PM marker.
        holder.txtDate.setText(DateFormatUtils.Companion.dateToString(tally.getDateValue(), "MM/dd/yy hh:mm a"));
        // The app icon from the base row is always hidden in this list, for class and practice
        // rows alike.
        holder.icApp.setVisibility(View.GONE);
        holder.icClassToken.setVisibility(memberAttendance.hasTokenRegistered()
                ? View.VISIBLE : View.GONE);
    }

    protected void buildCircleType(PracticeTally tally, AttendanceTally memberAttendance, MemberPracticesViewHolder holder) {
        String attendanceCode = tally.getMemberTallyInfo().getAttendance();
        // Looks up a configured attendance state for the code. When one is found it formats the
        // indicator, and the letter fallback below is skipped.
        IAttendanceState state = ClassDataManager.getClassAttendanceState(null, attendanceCode);
        if (state != null) {
            ClassAttendanceType.formatIndicator(holder.circleClassAOrP, state);
        } else {
            // Without a known state, the first letter of the code is shown, defaulting to P when
            // the code is empty or null. "Absent" gives a red A, while "Present" or an empty code
            // gives a green P; any other letter is also green.
            String attendanceStatus = "P";
            if (!TextUtils.isEmpty(attendanceCode)) {
                attendanceStatus = attendanceCode.substring(0,1);
            }
            if (attendanceStatus.equalsIgnoreCase("A")) {
                holder.circleClassAOrP.setBackgroundResource(R.drawable.circle_fill_red);
            } else {
                holder.circleClassAOrP.setBackgroundResource(R.drawable.circle_fill_green);
            }

            holder.circleClassAOrP.setText(attendanceStatus);
        }
        // takenFrom 1 means the attendance was taken at a kiosk
        holder.icnKiosk.setVisibility(memberAttendance.getClassInfo().getTakenFrom() == 1 ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams lpClassIndicter = (RelativeLayout.LayoutParams)holder.circleClassAOrP.getLayoutParams();
        // With the kiosk icon hidden, the indicator is centred vertically; when the icon shows,
        // the rule is removed so the two can share the space. The rule is changed both ways
        // because rows are rebound.
        if (holder.icnKiosk.getVisibility()!= View.VISIBLE) {
            lpClassIndicter.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        } else {
            lpClassIndicter.removeRule(RelativeLayout.CENTER_VERTICAL);
        }
        // Setting the params again makes the view apply the changed rule.
        holder.circleClassAOrP.setLayoutParams(lpClassIndicter);
    }

    @Override
    protected void showViewInfo(SwimmerPracticesViewHolder viewHolder, View view) {
        ArrayList<View> outViews = new ArrayList<>();
        // Flag 2 searches content descriptions. Every view whose description contains
        // ondeck_content is hidden before the class views are looked up.
        view.findViewsWithText(outViews, "ondeck_content", 2);
        for (View item : outViews) item.setVisibility(View.GONE);

        MemberPracticesViewHolder holder = (MemberPracticesViewHolder) viewHolder;
        holder.circleClassOrPractice = view.findViewById(R.id.circleClassOrPractice);
        holder.circleClassAOrP = view.findViewById(R.id.circleClassAOrP);
        holder.icScrapbook = view.findViewById(R.id.icScrapbook);
        holder.icnKiosk = view.findViewById(R.id.icnKiosk);
        holder.llClass = view.findViewById(R.id.ll_class);
        holder.llPractice = view.findViewById(R.id.ll_practice);
        holder.txtSkills = view.findViewById(R.id.txtSkills);
        holder.icClassToken = view.findViewById(R.id.icClassToken);
        holder.tvMakeupsCount = view.findViewById(R.id.tvMakeupsCount);
    }

    public interface MemberAttendancesAdapterListener extends SwimmerPracticesAdapterListener {
        /**
         * Called only from class rows whose skill assignment is enabled, with the class id, slot,
         * weekday and the date the attendance was taken.
         */
        void onMemberSkillClicked(int classId, int slot, int weekDay, Date takenDate);
    }
}
