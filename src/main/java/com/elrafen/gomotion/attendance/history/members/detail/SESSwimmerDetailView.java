/*
 * Shows one member's attendance history mixing practice and class attendances. A viewBy filter is
 * switched by two toggle buttons. showPracticeList feeds header totals from every tally but gives
 * the adapter only the tallies matching the filter. Tapping a row opens the attendance detail
 * screen for a class entry, or the practice detail activity for a main-set practice entry. Each
 * navigation passes the tapped item with its sibling list. setup (initUIControls) must run before
 * setBtnStatus, showPracticeList or onViewFilterChanged, since those use the buttons and header it
 * prepares.
 */
package com.elrafen.gomotion.attendance.history.members.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.elrafen.attendance.history.members.detail.SwimmerDetailView;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.ui.widget.AttendanceInfoHeaderView;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.PracticeTally;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterTextIconButton;
import com.elrafen.sestudio.entities.AttendanceTally;
import com.elrafen.sestudio.ui.activities.AttendanceDetailActivity;
import com.elrafen.sestudio.ui.activities.PracticeDetailActivity;
import com.elrafen.sestudio.ui.adapters.GomoMemberDetailAttendancesAdapter;
import com.elrafen.sestudio.ui.adapters.MemberAttendancesAdapter;
import com.elrafen.sestudio.ui.views.StudentAttendanceInfoHeaderViewV2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class SESSwimmerDetailView extends SwimmerDetailView {
    public SESSwimmerDetailView(Context context) {
        super(context);
    }

    public SESSwimmerDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SESSwimmerDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private ODCompoundCenterTextIconButton btnViewPractices;
    private ODCompoundCenterTextIconButton btnViewClasses;
    /**
     * The current filter: ALL lists both kinds, CLASS only class attendances, PRACTICE only
     * practice attendances. The buttons, the header and showPracticeList all read it.
     */
    private Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY viewBy = Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL;

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);

        Drawable bgDrawable = ContextCompat.getDrawable(getContext(), R.drawable.rectangle_light_gray_border_gray_bg);
        btnViewPractices = view.findViewById(R.id.btnViewPractices);
        btnViewPractices.setBgDrawable(bgDrawable);
        btnViewPractices.setListener(() -> {
            // Each button toggles against ALL. From ALL, practices gives PRACTICE and pressing it
            // again gives ALL. From CLASS, practices jumps straight to PRACTICE.
            viewBy = viewBy != Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE ? Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE : Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL;
            this.onViewFilterChanged();
        });

        btnViewClasses = view.findViewById(R.id.btnViewClasses);
        btnViewClasses.setBgDrawable(bgDrawable);
        btnViewClasses.setListener(() -> {
            viewBy = viewBy != Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS ? Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS : Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL;
            this.onViewFilterChanged();
        });

        View llButtonsView = view.findViewById(R.id.llFilterButtons);
        boolean practiceEnabled = TeamFeaturesManager.isPracticeEnabled();
        // When only one feature is enabled, the filter is fixed to that kind and the buttons are
        // hidden. When neither is enabled, the code falls to CLASS.
        boolean isAllPracticesAndClassesEnabled = practiceEnabled && TeamFeaturesManager.isClassEnabled();
        if (!isAllPracticesAndClassesEnabled) {
            viewBy = practiceEnabled ? Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE : Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS;
        }
        UIHelper.setGoneView(llButtonsView, !isAllPracticesAndClassesEnabled);
        setBtnStatus();
    }

    @Override
    protected void initParticularUI(View parentView) {
    }

    /**
     * The header is cast without a type check, so it must be a StudentAttendanceInfoHeaderViewV2
     * whenever this runs. The buttons must already be bound by initUIControls.
     */
    protected void setBtnStatus() {
        ((StudentAttendanceInfoHeaderViewV2)attendanceInfoHeaderView).setViewBy(viewBy);
        btnViewClasses.setStatus(viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS);
        btnViewPractices.setStatus(viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE);
    }

    @Override
    protected void initAdapter() {
        // The adapter and its listener are created only once, so repeated calls from
        // showPracticeList reuse the same adapter.
        if (adapter == null) {
            adapter = new GomoMemberDetailAttendancesAdapter(getContext());
            adapter.setListener(new MemberAttendancesAdapter.MemberAttendancesAdapterListener() {
                @Override
                public void onPracticeClicked(PracticeTally tally, List<PracticeTally> practiceTallyList) {
                    // Class attendance rows. These open nothing for NAA users, or while the
                    // attendance detail screen is already shown, which keeps repeated taps from
                    // opening it twice.
                    if (!tally.isPracticeAttendance()) {
                        if (CacheDataManager.isNAAUser()) {
                            return;
                        }
                        if (AttendanceDetailActivity.onShown) {
                            return;
                        }
                        // The tapped tally is cast to AttendanceTally, so every non-practice row
                        // is expected to be one. The same holds for the sibling rows converted in
                        // the loop.
                        IAttendanceUIViewModel attendanceViewModel = ((AttendanceTally) tally).toClassAttendance();
                        List attendancesGroupEntitySource = new ArrayList<>();
                        for (PracticeTally item : practiceTallyList) {
                            attendancesGroupEntitySource.add(item.isPracticeAttendance() ? item.createPractice()
                                    : ((AttendanceTally) item).toClassAttendance());
                        }
                        // If converting the tapped row yields null, the first entry of the sibling
                        // list becomes the selected item. That requires the list to be non-empty.
                        attendanceViewModel = attendanceViewModel == null ? (IAttendanceUIViewModel) attendancesGroupEntitySource.get(0) : attendanceViewModel;

                        UIObjectList attendances = new UIObjectList(attendanceViewModel, attendancesGroupEntitySource);

                        Bundle bundle = new Bundle();
                        // The selected item travels together with the converted sibling list,
                        // which holds both practices and classes, in a serializable UIObjectList
                        // under "Attendances".
                        bundle.putSerializable("Attendances", attendances);
                        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showAttendanceDetailView(SESSwimmerDetailView.this.getContext(), bundle);
                        return;
                    }

                    // Practice rows open detail only for main-set practices, and not while
                    // PracticeDetailActivity is already shown.
                    if (!tally.isMainSetPractice()) {
                        return;
                    }

                    if (PracticeDetailActivity.onShown) {
                        return;
                    }
                    List<Practice> practiceGroupEntitySource = new ArrayList<>();
                    for(PracticeTally item: practiceTallyList) {
                        // The detail list includes only main-set practice rows. Each one is
                        // rebuilt as a Practice whose id and schedule id are both the tally's
                        // practice id.
                        if (!item.isPracticeAttendance() || !item.isMainSetPractice()) {
                            continue;
                        }
                        Practice practice = new Practice();
                        practice.setScheduleId(item.getPracticeId());
                        practice.setId(item.getPracticeId());
                        practice.setMainset(true);
                        practiceGroupEntitySource.add(practice);
                    }
                    Practice selectedPractice = new Practice();
                    selectedPractice.setScheduleId(tally.getPracticeId());
                    selectedPractice.setId(tally.getPracticeId());
                    // The position comes from List.indexOf, so it depends on how Practice defines
                    // equality. It is -1 when no entry matches.
                    int index = practiceGroupEntitySource.indexOf(selectedPractice);
                    openPracticeDetailDialog(index, practiceGroupEntitySource);

                }

                @Override
                public void onListFinishRendering() {
                }

                @Override
                public void onMemberSkillClicked(int attendanceId, int skillId, int tempAttTakerId, Date practiceDate) {
                }
            });

            lstPractices.setAdapter(adapter);
        }
    }

    @Override
    protected void openPracticeDetailDialog(int position, List<Practice> practices) {
        // A null or empty list opens nothing.
        if (CollectionUtils.isEmpty(practices)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        // The selected item of the UIObjectList is null, so the selection reaches the activity
        // only through "position".
        UIObjectList<Practice> practiceGroupEntitySource = new UIObjectList<>(null, practices);
        bundle.putSerializable("Practices", practiceGroupEntitySource);

        Intent intent = new Intent(CoreAppService.getInstance().getCurrentActivity(), PracticeDetailActivity.class);
        // The bundle is handed over through CoreAppService under the activity's name rather than
        // as intent extras. The activity is started from whatever activity is current.
        CoreAppService.getInstance().putBundle("PracticeDetailActivity", bundle);
        CoreAppService.getInstance().getCurrentActivity().startActivity(intent);
    }

    @Override
    protected void showPracticeList() {
        initAdapter();

        AttendanceInfoHeaderView.AttendanceHeaderData attendanceHeaderData;
        float minutesOfPractice = 0.0F;
        Constants.DISTANCE_DISPLAY_UNIT endDistanceUnit = Constants.DISTANCE_DISPLAY_UNIT.METERS;
        int attendancePercentage;
        int assistedPractices = 0;
        int practiceAbsentCount = 0;
        int classAbsentCount = 0;
        // practiceTallyList collects every tally for the header calculations, while histories
        // holds only the rows the current filter lets through.
        List<PracticeTally> practiceTallyList = new ArrayList<>();
        List<PracticeTally> histories = new ArrayList<>();
        if (swimmerPractice != null) {
            for(PracticeTally practiceTally: swimmerPractice.getPracticeTallyList()) {
                // These counters count every practice tally and every class tally, whatever its
                // attendance status. They are never filtered by viewBy.
                if (practiceTally.isPracticeAttendance()) {
                    practiceAbsentCount++;
                }
                else {
                    classAbsentCount++;
                }
                // Example: three practice tallies and two class tallies with viewBy CLASS. The
                // header gets counts 3 and 2, while the adapter gets 2 rows.
                boolean canAddItem = viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL
                        || (viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS && !practiceTally.isPracticeAttendance())
                        || (viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE && practiceTally.isPracticeAttendance());
                if (canAddItem) {
                    histories.add(practiceTally);
                }
                practiceTallyList.add(practiceTally);
            }
            // The stored percentage is used when data exists. Otherwise practiceTallyList is still
            // empty when the calculation runs.
            attendancePercentage = (int) swimmerPractice.getAttendancePercentage();
        }
        else {
            attendancePercentage = (int) AttendanceDataManager.calculateAttendancePercentage(practiceTallyList, false);
        }
        // The count is computed over every tally, so switching the filter does not change it.
        assistedPractices = (int) AttendanceDataManager.calculateAttendanceDisplayCount(practiceTallyList, true);
        // Minutes stay 0 and the unit stays meters; only the attendance figures vary.
        attendanceHeaderData = new AttendanceInfoHeaderView.AttendanceHeaderData(minutesOfPractice,
                endDistanceUnit, attendancePercentage, assistedPractices, practiceAbsentCount);
        attendanceHeaderData.setClassCounts(classAbsentCount);

        attendanceInfoHeaderView.showData(attendanceHeaderData);
        // The filtered rows are handed to the adapter with the current sort. The empty-state text
        // is then updated to match.
        adapter.setPractices(histories, sortBy);
        showOrHideTxtNoAttendance();
    }

    @Override
    protected void loadSortSettings(String screenName) {
        // screenName is not used. Each call resets sorting to date/time in descending order and
        // mirrors that order on the sort button.
        sortBy = Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY.DATE_TIME;
        sortBy.setDescendingOrder(true);
        btnSort.setDescendingOrder(sortBy.isDescendingOrder());
    }

    private void onViewFilterChanged() {
        btnViewClasses.setStatus(viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS);
        btnViewPractices.setStatus(viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE);
        // Unlike setBtnStatus, this checks the header type before setting viewBy. After that, the
        // whole list and header are rebuilt for the new filter.
        if (attendanceInfoHeaderView instanceof StudentAttendanceInfoHeaderViewV2)
            ((StudentAttendanceInfoHeaderViewV2)attendanceInfoHeaderView).setViewBy(viewBy);
        showPracticeList();
    }
}
