/*
 * Renders the home dashboard's per-member attendance entries as a list with two row kinds: a
 * placeholder row when an entry reports isEmpty(), and a detail row otherwise. For each entry, the
 * base list asks getItemViewTypeByDataType for its kind, getListItemHolder builds the matching
 * holder, and setupListItem binds it. Detail rows branch on class versus practice attendance to
 * show a title, relative time, status badge, skill count and note and video icons. Taps on a row
 * open member attendance history, a notes dialog, a class video chooser or a read-only skills
 * dialog, each built around the member given to setCurrMember.
 */
package com.elrafen.sestudio.dashboard.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.attendance.model.Attendee;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.gomotion.R;
import com.elrafen.gomotion.databinding.HomedashboardAttendanceListviewItemBinding;
import com.elrafen.gomotion.databinding.HomedashboardIconTextEmptyItemBinding;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.mainset.ui.fragments.BaseVideoRelatedFragment;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.AttendanceTypeHelper;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.sestudio.dashboard.model.DashboardClassAttendance;
import com.elrafen.sestudio.dashboard.model.DashboardMemberAttendance;
import com.elrafen.sestudio.dashboard.model.DashboardPracticeAttendance;
import com.elrafen.sestudio.entities.ClassAttendanceType;
import com.elrafen.sestudio.entities.Skill;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.elrafen.sestudio.takeattendance.ClassAttendanceSkillsFragment;
import com.elrafen.sestudio.ui.views.ClassChooserListView;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class HomeDashboardAttendanceListView extends ModernListView<DashboardMemberAttendance> {
    private static final int DEFAULT_TYPE = 0;
    private static final int EMPTY_TYPE = 1;
    /**
     * Member whose attendance these rows describe; it is read only when a row is tapped, so
     * whatever value was set last through setCurrMember is used by the history and skills screens.
     */
    private Member currMember;
    public HomeDashboardAttendanceListView(Context context) {
        super(context);
        // Every constructor turns nested scrolling off, so this list does not join nested
        // scrolling with an enclosing scrolling parent.
        this.setNestedScrollingEnabled(false);
    }

    public HomeDashboardAttendanceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setNestedScrollingEnabled(false);
    }

    public HomeDashboardAttendanceListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setNestedScrollingEnabled(false);
    }

    public void setCurrMember(Member currMember) {
        this.currMember = currMember;
    }

    @Override
    protected int getItemViewTypeByDataType(DashboardMemberAttendance data) {
        // setupListItem repeats this same isEmpty() test to decide which holder class to cast to,
        // so the two checks must stay in step.
        return data.isEmpty() ? EMPTY_TYPE : DEFAULT_TYPE;
    }
    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
        if (viewType == EMPTY_TYPE)
            return new HomeDashboardEmptyHolder(HomedashboardIconTextEmptyItemBinding.inflate(LayoutInflater.from(getContext()), null, false));

        return new HomeDashboardAttendanceHolder(HomedashboardAttendanceListviewItemBinding.inflate(LayoutInflater.from(getContext()), null, false));
    }

    @Override
    protected void setupListItem(RecyclerView.ViewHolder viewHolder, int position, DashboardMemberAttendance data) {
        if (data.isEmpty()) {
            ((HomeDashboardEmptyHolder) viewHolder).bindData(data);
            return;
        }
        ((HomeDashboardAttendanceHolder) viewHolder).bindData(data);
    }

    private class HomeDashboardEmptyHolder extends RecyclerView.ViewHolder {
        private HomedashboardIconTextEmptyItemBinding itemBinding;

        public HomeDashboardEmptyHolder(HomedashboardIconTextEmptyItemBinding itemBinding) {
            super(itemBinding.getRoot());
            this.itemBinding = itemBinding;
        }

        public void bindData(DashboardMemberAttendance data) {
            int iconResId;
            String message;
            if (data instanceof DashboardClassAttendance) {
                // A class placeholder picks between two messages depending on whether the class
                // can be registered for; any entry that is not class attendance gets the practice
                // message.
                message = ((DashboardClassAttendance) data).isRegistrable() ?
                        UIHelper.getResourceString(R.string.dashboard_msg_attendance_no_class) :
                        UIHelper.getResourceString(R.string.dashboard_msg_attendance_no_class_unregistrable);
                iconResId = R.drawable.ic_class;
            } else {
                message = UIHelper.getResourceString(R.string.dashboard_msg_attendance_no_practice);
                iconResId = R.drawable.ic_practice;
            }
            itemBinding.tvText.setText(message);
            itemBinding.ivIcon.setBackgroundResource(iconResId);
        }
    }

    private class HomeDashboardAttendanceHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private HomedashboardAttendanceListviewItemBinding itemBinding;
        /**
         * Entry last bound to this holder. The click listeners are wired once in the constructor
         * and read this field, so a recycled holder always acts on the row it currently shows.
         */
        private DashboardMemberAttendance currMyAttendance;

        public HomeDashboardAttendanceHolder(HomedashboardAttendanceListviewItemBinding itemBinding) {
            super(itemBinding.getRoot());
            this.itemBinding = itemBinding;
            this.itemBinding.tvName.setOnClickListener(this);
            this.itemBinding.ivNote.setOnClickListener(this);
            this.itemBinding.ivRecord.setOnClickListener(this);
            this.itemBinding.tvSkills.setOnClickListener(this);
        }

        public void bindData(DashboardMemberAttendance data) {
            currMyAttendance = data;
            itemBinding.tvName.setText(data.getEventTitle());
            // The makeups indicator is hidden on every bind, and only bindClassItem can show it
            // again, so a recycled holder never keeps the flag from an earlier visitor row.
            UIHelper.setGoneView(itemBinding.tvHaveMakeups, true);
            itemBinding.ivIcon.setBackgroundResource(data instanceof DashboardClassAttendance ?
                    R.drawable.ic_class : R.drawable.ic_practice);
            // Entries flagged as having no current data hide the whole attendance info block and
            // show only the no-data text.
            if (!data.isNoCurrentData()) {
                itemBinding.llAttenInfo.setVisibility(View.VISIBLE);
                itemBinding.tvNoCurrentData.setVisibility(View.GONE);
                itemBinding.tvSlotDate.setText(getTextRelatedTime(data.getAttDate()));
                // The video icon appears only when the entry has a video, and the note icon only
                // when the note is non-empty; a null note counts as empty.
                UIHelper.setGoneView(itemBinding.ivRecord, !data.isHasVideo());
                UIHelper.setGoneView(itemBinding.ivNote, TextUtils.isEmpty(data.getNote()));
                if (data instanceof DashboardClassAttendance) {
                    DashboardClassAttendance classData = (DashboardClassAttendance) data;
                    bindClassItem(classData);
                } else if (data instanceof DashboardPracticeAttendance) {
                    DashboardPracticeAttendance practiceData = (DashboardPracticeAttendance) data;
                    bindPracticeItem(practiceData);
                }
            } else {
                itemBinding.llAttenInfo.setVisibility(View.GONE);
                itemBinding.tvNoCurrentData.setVisibility(View.VISIBLE);
            }
        }

        private void bindPracticeItem(DashboardPracticeAttendance practiceAtt) {
            // For practice rows, a null attendance date means attendance was not recorded: the "no
            // info" text is shown and the status badge is hidden, and the reverse holds otherwise.
            itemBinding.tvNoAttInfo.setVisibility(practiceAtt.getAttDate() == null? View.VISIBLE: View.GONE);
            itemBinding.tvStatus.setVisibility(practiceAtt.getAttDate() == null? View.GONE: View.VISIBLE);
            if (practiceAtt.getAttDate() != null ) {
                // The state is looked up in the cache from the stored state value; its short name
                // labels the badge, and AttendanceTypeHelper maps it to a background drawable and
                // a text color.
                IAttendanceState attendanceState = CacheDataManager.getAttendanceState(practiceAtt.getAttnState(), true);
                Drawable background = ContextCompat.getDrawable(HomeDashboardAttendanceListView.this.getContext(), AttendanceTypeHelper.Companion.getDrawableResourceId(attendanceState));
                itemBinding.tvStatus.setBackground(background);
                itemBinding.tvStatus.setText(attendanceState.getShortName());
                itemBinding.tvStatus.setTextColor(ContextCompat.getColor(HomeDashboardAttendanceListView.this.getContext(), AttendanceTypeHelper.Companion.getTextColorResourceId(attendanceState)));
            }
            // Practice rows never show a skills count, which also clears a count left behind when
            // the holder last showed a class row.
            UIHelper.setGoneView(itemBinding.tvSkills, true);
        }

        private void bindClassItem(DashboardClassAttendance classAtt) {
            // Class rows decide between the "no info" text and the status badge by getTakenAt(),
            // not by the attendance date used for the time label.
            itemBinding.tvNoAttInfo.setVisibility(classAtt.getTakenAt() == null? View.VISIBLE: View.GONE);
            itemBinding.tvStatus.setVisibility(classAtt.getTakenAt() == null? View.GONE: View.VISIBLE);
            if (classAtt.getTakenAt() != null ) {
                IAttendanceState attendanceState = ClassDataManager.getClassAttendanceState(classAtt.getAttnState());
                ClassAttendanceType.formatIndicator(itemBinding.tvStatus, attendanceState);
            }
            // The badge shows the number of passed skill ids; for example, three passed ids
            // display "3", and a null or empty list hides the badge.
            if (CollectionUtils.isEmpty(classAtt.getPassedSkills())) itemBinding.tvSkills.setVisibility(View.GONE);
            else {
                itemBinding.tvSkills.setVisibility(View.VISIBLE);
                itemBinding.tvSkills.setText(String.valueOf(classAtt.getPassedSkills().size()));
            }

            // The makeups indicator is shown only when the member attended this class as a
            // visitor.
            UIHelper.setGoneView(itemBinding.tvHaveMakeups, !classAtt.isVisitor());
        }

        /**
         * Builds the label shown under the title: "Today" or "Yesterday" followed by the time as
         * hh:mm a, or otherwise the full MM/dd/yy hh:mm a form; a null time gives an empty label.
         */
        private String getTextRelatedTime(Date time) {
            if (time == null) return "";

            Calendar instance = Calendar.getInstance();
            // Clears the HOUR, MINUTE, SECOND and MILLISECOND fields of the current time to get a
            // reference value on the current day.
            instance.set(Calendar.HOUR, 0);
            instance.set(Calendar.MINUTE, 0);
            instance.set(Calendar.SECOND, 0);
            instance.set(Calendar.MILLISECOND, 0);

            Date todayLatestTime = instance.getTime();

            // Stepping back one DAY_OF_YEAR from that reference gives a value on the previous day,
            // used for the "Yesterday" test.
            instance.add(Calendar.DAY_OF_YEAR, -1);
            Date yesterdayLatestTime = instance.getTime();

            //reset time of day date time
            instance.setTime(time);
            // The event time has the same fields cleared, so both reference values are compared
            // with DateTimeUtil.isSameDay after identical truncation.
            instance.set(Calendar.HOUR, 0);
            instance.set(Calendar.MINUTE, 0);
            instance.set(Calendar.SECOND, 0);
            instance.set(Calendar.MILLISECOND, 0);

            Date timeLatestTime = instance.getTime();

            if (DateTimeUtil.isSameDay(timeLatestTime, todayLatestTime)) {
                return "Today " + DateFormatUtils.Companion.dateToString(time, "hh:mm a");
            } else if (DateTimeUtil.isSameDay(timeLatestTime, yesterdayLatestTime)) {
                return "Yesterday " + DateFormatUtils.Companion.dateToString(time, "hh:mm a");
            }

            // The full form is used for any other day, past or future.
            return DateFormatUtils.Companion.dateToString(time, "MM/dd/yy hh:mm a");
        }

        @Override
        public void onClick(View view) {
            // One listener serves four child views, and the tapped view's id decides the action;
            // taps on any other id do nothing.
            int viewId = view.getId();
            if (viewId == R.id.ivRecord) showVideoView();
            else if (viewId == R.id.tvSkills) showSkillView();
            else if (viewId == R.id.ivNote) showNoteView();
            else if (viewId == R.id.tvName) showMemberAttendanceClass();
        }

        private void showMemberAttendanceClass() {
            List<Member> members = new ArrayList<>();
            // The member detail screen receives a single-member list, so only the current member
            // can be browsed there.
            members.add(currMember);

            // The history tab defaults to ALL and narrows to CLASS or PRACTICE based on the
            // runtime type of the tapped entry.
            Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY viewBy = Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL;
            if (this.currMyAttendance instanceof DashboardClassAttendance)
                viewBy = Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS;
            else if (this.currMyAttendance instanceof DashboardPracticeAttendance)
                viewBy = Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE;

            Bundle bundle = new Bundle();
            bundle.putSerializable("ViewByKey", viewBy);
            // The history opens on a thirty-day date range.
            bundle.putSerializable("DateRangeKey", new DateRange(Constants.DATE_RANGE.THIRTY_DAYS));

            CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showMemberDetailView(HomeDashboardAttendanceListView.this.getContext(),
                    currMember,
                    members,
                    Constants.ACCOUNT_TABS.MEMBER_ATTENDANCE,
                    bundle);
        }

        private void showVideoView() {
            BaseVideoRelatedFragment videoDialogFragment = CoreAppService.getInstance().getTUViewHelper().getViewNavigation().
                    getVideoProducerClassFragment();

            if (videoDialogFragment != null) {
                // The id is turned into text and parsed, so an id outside the int range, or one
                // that is not numeric, throws NumberFormatException.
                int classId = Integer.parseInt(currMyAttendance.getId() + "");
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_attendance", "view_class_video", "", CacheDataManager.getCurrentAccountMemberCount());
                // The video chooser is preselected with exactly this one class, and the same id is
                // also passed under "data.id" and "detail_class_videos".
                int[] selectedIds = new int[1];
                selectedIds[0] = classId;
                Bundle bundle = new Bundle();
                bundle.putBoolean("enableSelectionMode", false);
                bundle.putBoolean("showAsActivity", true);
                bundle.putInt("menuId", 0);
                bundle.putBoolean("hasActions", false);
                bundle.putBoolean("show_video_info", true);
                bundle.putString("title", getResources().getString(R.string.select_class));
                bundle.putBoolean("load.data.has.video", true);
                bundle.putIntArray("selected_ids", selectedIds);
                bundle.putBoolean("exclusiveSelection", false);
                bundle.putInt("data.id", classId);
                bundle.putBoolean("swimmer.section.enable", false);
                bundle.putSerializable("detail_class_videos", classId);

                videoDialogFragment.setArguments(bundle);
                String fragmentTag = ClassChooserListView.class.getName();
                // The cast assumes the view's context resolves to a FragmentActivity, since the
                // dialog needs its support fragment manager.
                FragmentActivity fragmentActivity = (FragmentActivity) UIUtil.scanForActivity(getContext());
                videoDialogFragment.show(fragmentActivity.getSupportFragmentManager(), fragmentTag);
            }
        }

        private void showNoteView() {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_attendance", "view_note", "", CacheDataManager.getCurrentAccountMemberCount());
            // The notes dialog is anchored on the MainActivity instance rather than on this view's
            // context.
            DialogHelper.displayInfoDialog(MainActivity.getInstance(), "Class Notes", this.currMyAttendance.getNote());
        }

        private void showSkillView() {
            // Skills exist only on class attendance, so taps from any other entry type are
            // ignored.
            if (!(this.currMyAttendance instanceof DashboardClassAttendance))
                return;

            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_attendance", "view_class_skills", "", CacheDataManager.getCurrentAccountMemberCount());
            Attendee attendee = new Attendee(currMember);
            DashboardClassAttendance classAtt = (DashboardClassAttendance) this.currMyAttendance;
            for (Skill source : classAtt.getSkills()) {
                // Each Skill object from the entry is changed in place: its id and name are
                // overwritten with the skill item id and skill name before the passed check, so
                // the entry's own skills keep those values afterwards.
                source.setId(source.getSkillItemId());
                source.setName(source.getSkillName());
                // With no passed ids, skills are still renamed but none is marked as passed.
                if (CollectionUtils.isEmpty(classAtt.getPassedSkills())) continue;

                boolean isPassed = false;
                // A linear search over the passed ids; a match adds the skill's new id to the
                // attendee's passed set.
                for (Integer passedId : classAtt.getPassedSkills()) {
                    if (passedId.intValue() == source.getId()) {
                        isPassed = true;
                        break;
                    }
                }

                if (isPassed) attendee.getPassedSkills().add(source.getId());
            }

            List<Attendee> attendees = new ArrayList<>();
            attendees.add(attendee);

            // The single attendee is both the selected student and the whole student list, and the
            // dialog is opened read-only in attendance history mode.
            UIObjectList<Attendee> selectedStudents = new UIObjectList(attendee, attendees);
            Bundle bundle = new Bundle();
            bundle.putBoolean("ViewOnly", true);
            bundle.putBoolean("AttendanceHistoryView", true);
            bundle.putSerializable("ClassInfo", this.currMyAttendance);
            bundle.putSerializable("SelectedStudents", selectedStudents);
            CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(HomeDashboardAttendanceListView.this.getContext(),
                    bundle,
                    "Select Skills",
                    ClassAttendanceSkillsFragment.class);
        }
    }
}
