/*
 * Specializes the attendance history pager for SE Studio by overriding its hooks. The chart view
 * it supplies builds pie slices that count practice attendance by state, and a bar chart of each
 * day's rounded average attendance percentage. Its row holder marks each row as a class (C) or a
 * practice (P) and binds the fields that fit that kind. Clicks read the inherited
 * practiceTallyDataList and open either an attendance detail view over every tally or a practice
 * detail activity over the main-set practices.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.views.AttendanceDetailViewHolder;
import com.elrafen.mainset.ui.widget.AttendanceHistoryViewPager;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.PracticeTally;
import com.elrafen.ondeck.ui.charts.ChartAdapter;
import com.elrafen.ondeck.ui.charts.IChartAdapter;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.fragments.SwimmerAttendanceHistoryChartView;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.sestudio.entities.AttendanceTally;
import com.elrafen.sestudio.ui.activities.AttendanceDetailActivity;
import com.elrafen.sestudio.ui.activities.PracticeDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Each override replaces a hook of AttendanceHistoryViewPager; practiceTallyDataList, read in the
 * click handler, comes from that parent.
 */
public class SESAttendanceHistoryViewPager extends AttendanceHistoryViewPager {

    public SESAttendanceHistoryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SESAttendanceHistoryViewPager(Context context) {
        super(context);
    }

    @Override
    protected SwimmerAttendanceHistoryChartView getChartView() {
        // A new chart view is created on every call; only pie slice counting and bar data building
        // are changed.
        return new SwimmerAttendanceHistoryChartView(getContext()) {
            @Override
            protected boolean pieChartBuilderRender(IAttendanceState attendanceState, List<PracticeTally> inputDataList, ChartAdapter.Builder builder) {
                List<PracticeTally> removePracticeTallyList = new ArrayList<>();
                int totalAttendanceNumber = 0;
                for (PracticeTally practiceTally : inputDataList) {
                    if (practiceTally == null || !((AttendanceTally) practiceTally).isPracticeAttendance()) { continue; }
                    IAttendanceState practiceTallyAttendanceState = CacheDataManager.getAttendanceStateByName(
                            practiceTally.getSwimmerAttendance().getAttendance(), practiceTally.isMainSetPractice());
                    boolean equal = attendanceState.getId() == practiceTallyAttendanceState.getId();
                    if (!equal) { continue; }
                    removePracticeTallyList.add(practiceTally);
                    totalAttendanceNumber++;
                }
                // Removal waits until after the loop because removing inside the for-each would
                // throw ConcurrentModificationException.
                inputDataList.removeAll(removePracticeTallyList);
                builder.setData(attendanceState.getTitle(), totalAttendanceNumber);
                return totalAttendanceNumber > 0;
            }

            // Averages getPracticePercentages over the included tallies, multiplies by 100 and
            // rounds. Example: values 0.5 and 1.0, none excused, give 1.5 / 2 = 0.75, then 75.
            private float calculateAttendancePercentage(List<PracticeTally> data, boolean includeVisitor) {
                float percentageTotalValue = 0;
                int practiceTallyIncludeNumber = 0;
                for (PracticeTally practiceTally : data) {
                    // With includeVisitor, visitors count like members, in the total and the
                    // divisor; without it they are skipped.
                    if (!includeVisitor && practiceTally.isVisitor()) { continue; }
                    // Excused tallies are left out of both the total and the divisor, so excused
                    // absences do not lower the average.
                    if (!practiceTally.isAttendanceExcused()) {
                        percentageTotalValue += practiceTally.getPracticePercentages();
                        practiceTallyIncludeNumber++;
                    }
                }
                // Avoids dividing by zero. An empty list, or one of only excused or skipped
                // tallies, gives 0.
                if(practiceTallyIncludeNumber == 0) {
                    practiceTallyIncludeNumber = 1;
                }
                // Scaling happens before rounding, so the result is a whole number of percent
                // points, held in a float.
                float roundValue = percentageTotalValue/practiceTallyIncludeNumber;
                roundValue *=100;
                roundValue = Math.round(roundValue);
                return roundValue;
            }

            @Override
            protected List<IChartAdapter> getBarChartAdapter(List<PracticeTally> practiceSourceList, DateRange dateRange) {
                ChartAdapter.Builder builder = new ChartAdapter.Builder()
                        .setLabel("Attendance")
                        .setForceShowDataPercent(true);
                // Works on a copy, so the removals below do not change practiceSourceList.
                List<PracticeTally> practiceTallies = new ArrayList<>(practiceSourceList);
                int rangeDayNumber = dateRange.getNumberOfDays();
                // CUSTOM ranges get one more bar than getNumberOfDays reports; for example, 7 days
                // give 8 bars.
                if(dateRange.getDateRange() == Constants.DATE_RANGE.CUSTOM) {
                    rangeDayNumber +=1;
                }
                Calendar calander = Calendar.getInstance();
                calander.setFirstDayOfWeek(Calendar.SUNDAY);
                calander.setTime(dateRange.getFrom());
                for (int index = 0; index < rangeDayNumber; index++) {
                    // The time of day is carried over from getFrom, so tallies are matched with
                    // compareDateWithoutTime rather than equals.
                    Date date = calander.getTime();
                    List<PracticeTally> foundPracticeTally = new ArrayList<>();
                    for (PracticeTally practiceTally : practiceTallies) {
                        if(practiceTally instanceof AttendanceTally && !practiceTally.isPracticeAttendance()) {
                            continue;
                        }
                        if (SortUtil.compareDateWithoutTime(practiceTally.getDateValue(), date) == 0) {
                            foundPracticeTally.add(practiceTally);
                        }
                    }
                    // Matched tallies are dropped, so later days scan fewer items and no tally is
                    // counted on two days.
                    practiceTallies.removeAll(foundPracticeTally);
                    // A day with no tallies gets 0, because the divisor guard turns an empty sum
                    // into 0 / 1.
                    builder.setData(date, calculateAttendancePercentage(foundPracticeTally, true));
                    calander.add(Calendar.DAY_OF_MONTH, 1);
                }
                // Orders chart entries by calendar day and ignores the time, matching how the days
                // were bucketed above.
                Comparator comparator = new Comparator<Date>() {
                    @Override
                    public int compare(Date date, Date t1) {
                        return SortUtil.compareDateWithoutTime(date, t1);
                    }
                };
                IChartAdapter chartAdapter = builder.build();
                chartAdapter.setSortComparator(comparator);
                setLeftYAsisAdapter(chartAdapter);
                return Arrays.asList(chartAdapter);
            }
        };
    }

    /**
     * The cast relies on the holder having been created by getAttendanceDetailViewHolder below.
     */
    @Override
    protected void initAttendanceDetailViewHolder(RecyclerView.ViewHolder holder, int position, PracticeTally element) {
        ((SESAttendanceDetailViewHolder)holder).init(element);
    }

    @Override
    protected AttendanceDetailViewHolder getAttendanceDetailViewHolder() {
        // Inflated with no parent and without attaching, so the row view starts with no parent
        // layout params.
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.gm_swimmer_attendance_history_detail_item,
                null, false);
        return new SESAttendanceDetailViewHolder(view);
    }

    @Override
    protected void onAttendanceHistoryClicked(int position, PracticeTally practiceTally) {
        if (!practiceTally.isPracticeAttendance()) {
            if (CacheDataManager.isNAAUser()) return;
            if (AttendanceDetailActivity.onShown) return;
            IAttendanceUIViewModel uiObject = ((AttendanceTally) practiceTally).toClassAttendance();
            List<IAttendanceUIViewModel> attendances = new ArrayList<>();
            // The list keeps the order of practiceTallyDataList: practice entries come from
            // createPractice and class entries from toClassAttendance.
            for (PracticeTally tally : practiceTallyDataList) {
                attendances.add(tally.isPracticeAttendance() ? tally.createPractice() : ((AttendanceTally) tally).toClassAttendance());
            }
            // If the clicked tally converts to null, the first entry becomes the selected item;
            // with an empty list, get(0) throws.
            if (uiObject == null) uiObject = attendances.get(0);
            UIObjectList uiObjectList = new UIObjectList(uiObject, attendances);

            Bundle bundle = new Bundle();
            bundle.putSerializable("Attendances", uiObjectList);
            CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showAttendanceDetailView(getContext(), bundle);
            return;
        }
        if (practiceTally.isMainSetPractice()) {
            List<Practice> practices = new ArrayList<>();
            for (PracticeTally tally : practiceTallyDataList) {
                // Only main-set practice-attendance tallies go into the pager list, each with the
                // same id for schedule id and id.
                if (tally.isPracticeAttendance() && tally.isMainSetPractice()) {
                    Practice practice = new Practice();
                    practice.setScheduleId(tally.getPracticeId());
                    practice.setId(tally.getPracticeId());
                    practice.setMainset(true);
                    practices.add(practice);
                }
            }

            Practice practiceInfo = new Practice();
            practiceInfo.setScheduleId(practiceTally.getPracticeId());
            practiceInfo.setId(practiceTally.getPracticeId());

            // The position is the indexOf of a new Practice built with the clicked ids, so finding
            // it depends on how Practice compares for equality; -1 is passed when no entry
            // matches.
            openPracticeDetailDialog(practices.indexOf(practiceInfo), practices);
        }
    }
    /**
     * Does nothing for an empty list. Otherwise it starts PracticeDetailActivity from the current
     * activity, holding the position and the practices.
     */
    private void openPracticeDetailDialog(int idx, List<Practice> practiceList) {
        if (CollectionUtils.isEmpty(practiceList)) return;
        Bundle bundle = new Bundle();
        bundle.putInt("position", idx);
        bundle.putSerializable("Practices", new UIObjectList<>(null, practiceList));

        Intent intent = new Intent(CoreAppService.getInstance().getCurrentActivity(), PracticeDetailActivity.class);
        // The bundle goes through CoreAppService under this key, not through the intent's extras,
        // and it is stored before startActivity.
        CoreAppService.getInstance().putBundle("PracticeDetailActivity", bundle);
        CoreAppService.getInstance().getCurrentActivity().startActivity(intent);
    }

    /**
     * Adds the views that tell a class row from a practice row: a lettered circle, the attendance
     * letter, the kiosk icon and the roster or slot text.
     */
    public static class SESAttendanceDetailViewHolder extends AttendanceDetailViewHolder {
        private ODTextView circleClassOrPractice; // CLASS / PRACTICE title for the round title
        private ODTextView circleClassAOrP; // A/P of the round title
        private ODTextView icnKiosk; // kiosk icon
        private View llClass;
        private ODTextView txtRosterGroup;

        public SESAttendanceDetailViewHolder(View itemView) {
            super(itemView);
            // Specific contents for the SE Studio
            ArrayList<View> hiddenViews = new ArrayList<>();
            // Collects the views whose content description contains "ondeck_content"; Android
            // matches this case-insensitively.
            itemView.findViewsWithText(hiddenViews, "ondeck_content", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            // hide the views tagged as OnDeck-only content for the SE studio
            for (View hiddenView : hiddenViews) {
                hiddenView.setVisibility(View.GONE);
            }
            circleClassOrPractice = (ODTextView) itemView.findViewById(R.id.circleClassOrPractice);
            circleClassAOrP = (ODTextView) itemView.findViewById(R.id.circleClassAOrP);
            icnKiosk = (ODTextView) itemView.findViewById(R.id.icnKiosk);
            llClass = itemView.findViewById(R.id.ll_class);
            txtRosterGroup = (ODTextView) itemView.findViewById(R.id.txtRosterGroup);
        }

        @Override
        protected void bindAppSpecificInfo(PracticeTally data) {
            // With a scrapbook the title gets " *" and the scrapbook icon id; without one the icon
            // id is 0. Example: "Morning" becomes "Morning *".
            String prefix = data.isHasScrapbook() ? " *" : "";
            String practiceTitle = String.format("%s%s", data.getPracticeName(), prefix);
            int[] restOfIcons = new int[]{data.isHasScrapbook() ? R.drawable.ic_practice_scrapbook : 0};
            practiceName.setText(CommonUtil.getImageSpannableText(practiceTitle, restOfIcons));
        }

        @Override
        public void init(PracticeTally data) {
            super.init(data);  // bind the common tally data

            // Bind the data for the SE Studio
            AttendanceTally attendanceTally = (AttendanceTally) data;
            // Holders are reused, so both branches set the visibility of llClass and
            // practiceViewType to clear the state of a previous row.
            boolean isPractice = attendanceTally.isPracticeAttendance();
            if(!isPractice) {   /* class attendance */
                circleClassOrPractice.setBackgroundResource(R.drawable.circle_fill_red);
                circleClassOrPractice.setText("C");

                llClass.setVisibility(View.VISIBLE);
                practiceViewType.setVisibility(View.INVISIBLE);
                // Example: slot order 3 shows "Reg Slot 3".
                txtRosterGroup.setText("Reg Slot " + attendanceTally.getClassInfo().getSlotOrder());

                String attendance = "P";
                // Keeps only the first letter of the attendance text, so "Absent" becomes "A".
                // TextUtils.isEmpty is true for null or empty text, which leaves the default "P".
                if (!TextUtils.isEmpty(((AttendanceTally) data).getMemberTallyInfo().getAttendance())) {
                    attendance = ((AttendanceTally) data).getMemberTallyInfo().getAttendance().substring(0, 1);
                }
                // Only "A" or "a" gets the red circle; any other letter gets green.
                if (attendance.equalsIgnoreCase("A")) {
                    circleClassAOrP.setBackgroundResource(R.drawable.circle_fill_red);
                } else {
                    circleClassAOrP.setBackgroundResource(R.drawable.circle_fill_green);
                }
                circleClassAOrP.setText(attendance);
                // The kiosk icon shows only when getTakenFrom() is 1.
                icnKiosk.setVisibility(attendanceTally.getClassInfo().getTakenFrom() == 1 ? View.VISIBLE : View.GONE);

                RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) circleClassAOrP.getLayoutParams();
                // Without the kiosk icon, the letter circle is centered vertically; when the icon
                // shows, the rule is removed so the two share the space.
                if (icnKiosk.getVisibility() != View.VISIBLE) {
                    rParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                }
                else {
                    rParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                }
                // Setting the params again applies the rule change to the layout.
                circleClassAOrP.setLayoutParams(rParams);
            } else { /* practice attendance */
                // Practice rows show the roster name for the tally's group in place of the slot
                // text.
                txtRosterGroup.setText(CacheDataManager.getRosterName(attendanceTally.getGroupId()));
                circleClassOrPractice.setBackgroundResource(R.drawable.circle_fill_blue);
                circleClassOrPractice.setText("P");

                llClass.setVisibility(View.GONE);
                practiceViewType.setVisibility(View.VISIBLE);
            }
            // Shows the date as two-digit month, day and year with 12-hour time and an AM/PM
            // marker.
            practiceDate.setText(DateFormatUtils.Companion.dateToString(attendanceTally.getDateValue(), "MM/dd/yy hh:mm a"));

            practiceName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
        }
    }
}
