/*
 * Shows one member's attendance history as a single list of class and practice tallies, with two
 * toggle buttons that switch the inherited view-by filter between classes and practices.
 * loadMemberAttendances fetches the data through ClassDataManager, stores it in swimmerPractice
 * and calls displayPracticeInfo. showPracticeList then filters displayedList by the team feature
 * flags and the view-by setting, hands the result to the adapter and fills the header. Row taps
 * come back through the adapter listener. Class rows open attendance detail, main-set practice
 * rows open PracticeDetailActivity, and skill taps fetch the slot instance and open a view-only
 * skills dialog.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.elrafen.attendance.model.Attendee;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.widget.AttendanceInfoHeaderView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.PracticeTally;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.MemberAttendanceView;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterTextIconButton;
import com.elrafen.sestudio.entities.AttendanceTally;
import com.elrafen.sestudio.entities.MemberAttendance;
import com.elrafen.sestudio.entities.SlotInstanceAttendance;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.elrafen.sestudio.takeattendance.ClassAttendanceSkillsFragment;
import com.elrafen.sestudio.ui.activities.PracticeDetailActivity;
import com.elrafen.sestudio.ui.adapters.MemberAttendancesAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SESMemberAttendanceView extends MemberAttendanceView {
    /**
     * Bound from attendance_header_info and cast to the V2 type, so the layout must place a
     * StudentAttendanceInfoHeaderViewV2 under that id or the cast throws ClassCastException.
     */
    protected StudentAttendanceInfoHeaderViewV2 attendanceInfoHeaderView;
    protected ODCompoundCenterTextIconButton btnViewPractices, btnViewClasses;

    public SESMemberAttendanceView(Context context) {
        super(context);
    }

    public SESMemberAttendanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Wires both view-by buttons; each one only changes the filter and re-renders the data already
     * loaded, without fetching anything again.
     */
    protected void initUIControls(View view) {
        super.initUIControls(view);

        btnViewPractices = (ODCompoundCenterTextIconButton)view.findViewById(R.id.btnViewPractices);
        // Setting PRACTICE and then calling onViewFilterChanged refreshes the button states and
        // header first, and then rebuilds the list from displayedList.
        btnViewPractices.setListener(() -> {
            attendanceViewFilter.setViewBy(Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE);
            onViewFilterChanged();
        });
        // One Drawable object is set as the background of both buttons.
        Drawable selBgDrawable = ContextCompat.getDrawable(getContext(), R.drawable.rectangle_light_gray_border_gray_bg);
        btnViewPractices.setBgDrawable(selBgDrawable);

        btnViewClasses = (ODCompoundCenterTextIconButton)view.findViewById(R.id.btnViewClasses);
        btnViewClasses.setListener(() -> {
            attendanceViewFilter.setViewBy(Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS);
            onViewFilterChanged();
        });
        btnViewClasses.setBgDrawable(selBgDrawable);


        attendanceInfoHeaderView = (StudentAttendanceInfoHeaderViewV2)view.findViewById(R.id.attendance_header_info);
    }

    /**
     * Empty and with no super call, so this view adds nothing at this step and the base
     * implementation does not run.
     */
    @Override
    protected void initParticularUI(View view) {
    }

    /**
     * Factory hook used by initAdapter, so a subclass can return a different
     * MemberAttendancesAdapter.
     */
    protected MemberAttendancesAdapter getMemberAttendacesAdapter(Context context) {
        return new MemberAttendancesAdapter(context);
    }

    protected void initAdapter() {
        // The adapter and its listener are built only on the first call; later calls keep the
        // existing instance and its list.
        if (adapter == null) {
            adapter = getMemberAttendacesAdapter(getContext());
            adapter.setListener(new MemberAttendancesAdapter.MemberAttendancesAdapterListener() {
                @Override
                public void onMemberSkillClicked(int classId, int slot, int weekDay, Date takenDate) {
                    // Forwards to the private handler, which loads the slot instance before
                    // opening the skills dialog.
                    SESMemberAttendanceView.this.onMemberSkillClicked(classId, slot, weekDay, takenDate);
                }

                @Override
                public void onListFinishRendering() {
                    getListener().dismissWaitingMessage();
                }

                @Override
                public void onPracticeClicked(PracticeTally item, List<PracticeTally> currentList) {
                    // It is class attendance
                    if (!item.isPracticeAttendance()) {
                        // For NAA users, taps on class rows do nothing.
                        if (CacheDataManager.isNAAUser()) return;

                        // The cast assumes every tally that is not a practice attendance is an
                        // AttendanceTally.
                        IAttendanceUIViewModel selectedClassAttendance = ((AttendanceTally) item).toClassAttendance();
                        List<IAttendanceUIViewModel> classAttendanceList = new ArrayList<>();

                        // Converts every row of the current list, so the detail view receives the
                        // whole list: practices through createPractice and classes through
                        // toClassAttendance.
                        for (PracticeTally pt : currentList){
                            classAttendanceList.add(pt.isPracticeAttendance() ? pt.createPractice() : ((AttendanceTally) pt).toClassAttendance());
                        }

                        if (selectedClassAttendance == null){
                            selectedClassAttendance = classAttendanceList.get(0);
                        }
                        Bundle bundle = new Bundle();
                        // Inside MainActivity the detail view is opened directly with the selected
                        // item plus the full list. Elsewhere only the selected item and the member
                        // id are posted on the default EventBus as a VIEW_ATTENDANCE_FROM_MEMBER
                        // event for a subscriber to handle.
                        if (getActivity() instanceof MainActivity) {
                            bundle.putSerializable("Attendances", new UIObjectList(selectedClassAttendance, classAttendanceList));
                            CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showAttendanceDetailView(SESMemberAttendanceView.this.getContext(), bundle);
                        } else {
                            MessageEvent event = new MessageEvent("VIEW_ATTENDANCE_FROM_MEMBER");
                            bundle.putSerializable("Attendances", selectedClassAttendance);
                            bundle.putInt("Member", getMember().getId());
                            event.setExtraData(bundle);
                            EventBus.getDefault().post(event);
                        }
                        // Returning here keeps class rows out of the practice branch below.
                        return;
                    }

                    // Practice rows that are not main-set practices fall through and do nothing.
                    if (item.isMainSetPractice()) {
                        //navigate to practice detail
                        List<Practice> practices = new ArrayList<>();
                        // Only main-set practice tallies become Practice stubs, and each stub gets
                        // the tally's practice id as both its id and its schedule id.
                        for (PracticeTally pt : currentList) {
                            if (pt.isPracticeAttendance() && pt.isMainSetPractice()) {
                                Practice practice = new Practice();
                                practice.setScheduleId(pt.getPracticeId());
                                practice.setId(pt.getPracticeId());
                                practice.setMainset(true);
                                practices.add(practice);
                            }
                        }

                        Practice selectedPractice = new Practice();
                        selectedPractice.setScheduleId(item.getPracticeId());
                        selectedPractice.setId(item.getPracticeId());

                        Bundle bundle = new Bundle();
                        // indexOf uses Practice.equals against the stub built above and yields -1
                        // when no element matches; that value is passed on as the position.
                        int index = practices.indexOf(selectedPractice);
                        bundle.putInt("position", index);
                        bundle.putSerializable("Practices", new UIObjectList<Practice>(null, practices));
                        Intent intent = new Intent(CoreAppService.getInstance().getCurrentActivity(), PracticeDetailActivity.class);
                        // The bundle travels through CoreAppService under the activity's name
                        // rather than as Intent extras, so it must be stored before startActivity
                        // runs.
                        CoreAppService.getInstance().putBundle("PracticeDetailActivity", bundle);
                        CoreAppService.getInstance().getCurrentActivity().startActivity(intent);
                    }
                }
            });
            // The list is attached to the adapter once, together with its creation.
            lstPractices.setAdapter(adapter);
        }
    }

    /**
     * memberId and dateRange are captured before the request, so the response is tagged with the
     * values from when it was sent, even if the stored range changes meanwhile.
     */
    protected void loadMemberAttendances() {
        int memberId = getMember().getId();
        DateRange dateRange = AttendanceDataManager.getMemberSelectedAttendanceDateRange();
        ClassDataManager.loadMemberAttendances(memberId, dateRange, new BaseDataManager.DataManagerListener<MemberAttendance>() {
            @Override
            public void onPrepare() {}

            @Override
            public void onResponse(MemberAttendance memberAttendance) {
                // Replaces swimmerPractice entirely; showPracticeList then prefers its attendance
                // percentage over a value computed from the list.
                swimmerPractice = memberAttendance.toSwimmerPractice(false);
                swimmerPractice.setMemberId(memberId);
                swimmerPractice.setPracticeDateRange(dateRange);
                displayPracticeInfo();
            }

            // Errors are ignored here, and whatever was shown before stays on screen.
            @Override
            public void onError(String message) {

            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    /**
     * The adapter is always sorted by date and time, whatever the sortBy field holds.
     */
    protected Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY getSortBy(){
        return Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY.DATE_TIME;
    }
    /**
     * screenName and any stored settings are ignored; the sort is forced to date-time, descending.
     * sortBy is an enum constant, so the descending flag is set on the shared constant and is seen
     * by every use of it.
     */
    protected void loadSortSettings(String screenName) {
        sortBy = Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY.DATE_TIME;
        sortBy.setDescendingOrder(true);
        btnSort.setDescendingOrder(sortBy.isDescendingOrder());
    }
    /**
     * The class and practice counts cover every tally accepted by the feature flags, before the
     * view-by filter applies. Example: 3 practices and 2 classes with view-by CLASS put 2 rows in
     * the list, while the header still gets 3 practices and 2 classes.
     */
    protected void showPracticeList() {
        List<PracticeTally> listDisplayed = new ArrayList<>();
        int classCounts = 0;
        int practiceCounts = 0;
        for (PracticeTally tally : displayedList) {
            if (acceptPracticeTally(tally)){
                if (tally.isPracticeAttendance()) practiceCounts++;
                else classCounts++;

                //show only the tallies matching the viewBy setting
                if (!(attendanceViewFilter.getViewBy() == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL
                        || (attendanceViewFilter.getViewBy() == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS && !tally.isPracticeAttendance())
                            || (attendanceViewFilter.getViewBy() == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE && tally.isPracticeAttendance()))) {
                    continue;
                }

                listDisplayed.add(tally);
            }
        }
        // Only the filtered rows reach the adapter; the header values below are computed from the
        // full displayedList.
        adapter.setPractices(listDisplayed, getSortBy());

        // Uses the loaded swimmerPractice percentage when there is one, and otherwise computes it
        // from displayedList; the cast to int drops any fractional part, so 87.9 becomes 87.
        int attendancePercentage = (int) (swimmerPractice != null ? swimmerPractice.getAttendancePercentage() : AttendanceDataManager.calculateAttendancePercentage(displayedList, false));
        int practiceDisplayCount = (int) AttendanceDataManager.calculateAttendanceDisplayCount(displayedList, true);

        // Distance is shown in yards. The practice count goes through the constructor and the
        // class count through setClassCounts.
        AttendanceInfoHeaderView.AttendanceHeaderData data = new AttendanceInfoHeaderView.AttendanceHeaderData(AttendanceDataManager.calculateAttendanceDistanceWithoutOut(displayedList), Constants.DISTANCE_DISPLAY_UNIT.YARDS, attendancePercentage, practiceDisplayCount, practiceCounts);
        data.setClassCounts(classCounts);
        attendanceInfoHeaderView.showData(data);

        //if no record after filtered, show default image
        setLayoutForNoAttendanceFound();

    }

    /**
     * A tally is kept only when its kind is enabled for the team, so with both features off the
     * list and both counts are empty.
     */
    protected boolean acceptPracticeTally(PracticeTally pt) {
        return (pt.isPracticeAttendance() && isPracticeEnable()) || (!pt.isPracticeAttendance() && isClassEnable());
    }

    private boolean isPracticeEnable() {
        return TeamFeaturesManager.isPracticeEnabled();
    }

    private boolean isClassEnable() {
        return TeamFeaturesManager.isClassEnabled();
    }

    /**
     * Reads the adapter count after setPractices, so the empty view reflects the filtered list.
     */
    protected void setLayoutForNoAttendanceFound() {
        setEmptyDataView(adapter.getCount() == 0);
    }

    /**
     * Button and header state are updated before the list is rebuilt.
     */
    protected void onViewFilterChanged() {
        setBtnStatus();
        showPracticeList();
    }

    /**
     * With view-by ALL neither button is marked, and the header shows both blocks.
     */
    protected void setBtnStatus() {
        attendanceInfoHeaderView.setViewBy(attendanceViewFilter.getViewBy());
        btnViewClasses.setStatus(attendanceViewFilter.getViewBy() == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS);
        btnViewPractices.setStatus(attendanceViewFilter.getViewBy() == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE);
    }

    /**
     * Fetches the attendance of one class slot instance for the given date and opens the skill
     * list on success; errors are ignored.
     */
    private void onMemberSkillClicked(int classId, int slot, int weekday, Date attendanceDate) {
        ClassDataManager.getSlotInstanceAttendances(classId, slot, weekday, attendanceDate, new BaseDataManager.DataManagerListener<SlotInstanceAttendance>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(SlotInstanceAttendance result) {
                openSkillList(result);
            }

            @Override
            public void onError(String message) {

            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    /**
     * Builds a view-only skills dialog for the slot instance.
     */
    private void openSkillList(SlotInstanceAttendance slotInstanceAttendance) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("ViewOnly", true);
        bundle.putSerializable("ClassInfo", slotInstanceAttendance);
        bundle.putBoolean("AttendanceHistoryView", true);
        List<IAttendeeUIViewModel> tmpAttendees = new ArrayList<>();
        IAttendeeUIViewModel seletedAttendee = null;
        for (int i = 0; i < slotInstanceAttendance.getAllAttendees().size(); i++) {
            Attendee tmpAttendee = slotInstanceAttendance.getAllAttendees().get(i);
            // Attendees who cannot be assigned skills in this class are left out of the dialog's
            // list.
            if (tmpAttendee.isAssigningSkillDisabled(slotInstanceAttendance.getClassId()))
                continue;

            // The current member is preselected when present. Otherwise the first kept attendee is
            // used.
            if (tmpAttendee.getMemberId() == getMember().getId())
                seletedAttendee = tmpAttendee;
            tmpAttendees.add(tmpAttendee);
        }

        // With no eligible attendee no dialog opens, which also keeps get(0) below from running on
        // an empty list.
        if (tmpAttendees.size() == 0)
            return;

        if (seletedAttendee == null)
            seletedAttendee = tmpAttendees.get(0);

        bundle.putSerializable("SelectedStudents", new UIObjectList(seletedAttendee, tmpAttendees));
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(getContext(), bundle, "Select Skills", ClassAttendanceSkillsFragment.class);
    }

    public void show() {
        super.show();
        // The view-by buttons show only when both practices and classes are enabled; INVISIBLE
        // hides them but keeps their layout space.
        boolean visible = isPracticeEnable() && isClassEnable();
        UIHelper.setHiddenView(btnViewClasses, !visible, View.INVISIBLE);
        UIHelper.setHiddenView(btnViewPractices, !visible, View.INVISIBLE);
        if (attendanceViewFilter != null) {
            setBtnStatus();
            attendanceInfoHeaderView.setViewBy(attendanceViewFilter.getViewBy());
            // The filter is forced to the one enabled kind only after setBtnStatus has run.
            // Example: practices on, classes off and filter ALL leaves the header on ALL until the
            // next setBtnStatus call, while the filter becomes PRACTICE.
            if (!visible)
                attendanceViewFilter.setViewBy(isPracticeEnable() ? Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE : Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS);
        }
    }
}
