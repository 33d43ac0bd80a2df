/*
 * Shows one dashboard card per member with recent attendance, a summary header, and links to the
 * member's profile and attendance history. Each row's holder binds a HomeDashboardMyAttendance and
 * fills the nested attendance list. If every entry is an empty placeholder, it hides the header,
 * the most-recent label and the view-all link. Otherwise it fills the header from the statistic.
 * The class or practice part of the header shows only when that kind is enabled and has no empty
 * placeholder. Avatar or name taps open the profile tab, and view-all logs an analytics event and
 * then opens the attendance tab for thirty days.
 */
package com.elrafen.sestudio.dashboard.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.ama.AmaUICompat;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.gomotion.R;
import com.elrafen.gomotion.databinding.HomedashboardMemberAttendanceItemBinding;
import com.elrafen.mainset.ui.widget.AttendanceInfoHeaderView;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.sestudio.dashboard.model.DashboardClassAttendance;
import com.elrafen.sestudio.dashboard.model.DashboardMemberAttendance;
import com.elrafen.sestudio.dashboard.model.DashboardMemberAttendanceStatistic;
import com.elrafen.sestudio.dashboard.model.DashboardPracticeAttendance;
import com.elrafen.sestudio.dashboard.model.HomeDashboardMyAttendance;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeDashboardMemberAttendanceListView extends ModernListView<HomeDashboardMyAttendance> {
    /**
     * Each constructor turns off nested scrolling, so the list does not take part in a parent's
     * nested scroll.
     */
    public HomeDashboardMemberAttendanceListView(Context context) {
        super(context);
        setNestedScrollingEnabled(false);
    }

    public HomeDashboardMemberAttendanceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    public HomeDashboardMemberAttendanceListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
        // Inflated with no parent and not attached. There is one row layout, so viewType is not
        // used.
        HomedashboardMemberAttendanceItemBinding binding = HomedashboardMemberAttendanceItemBinding.inflate(LayoutInflater.from(getContext()), null, false);
        return new HomeDashboardMemberAttendanceHolder(binding);
    }

    /**
     * Only the row at position 0 gets the rounded-top header. Every other row gets the flat
     * colour, which also resets a recycled holder that was once first.
     */
    @Override
    protected void setupListItem(RecyclerView.ViewHolder holder, int position, HomeDashboardMyAttendance data) {
        ((HomeDashboardMemberAttendanceHolder) holder).bindData(data);
        ((HomeDashboardMemberAttendanceHolder) holder).updateBackground(position == 0);
    }

    /**
     * One member's card. Holders are recycled, so each bind must overwrite whatever the previous
     * item set.
     */
    private class HomeDashboardMemberAttendanceHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private HomedashboardMemberAttendanceItemBinding itemBinding;
        /**
         * Header filter. It starts as ALL and changes only when class or practice is shown, so
         * with neither shown it keeps the last value this holder had.
         */
        private Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY viewBy = Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL;
        private Member member;
        /**
         * Kept for the view-all click, which reads the statistic and enable flags of the item
         * bound last.
         */
        private HomeDashboardMyAttendance data;

        public HomeDashboardMemberAttendanceHolder(HomedashboardMemberAttendanceItemBinding binding) {
            super(binding.getRoot());
            this.itemBinding = binding;
            // The divider is added once per holder. Adding it on each bind would stack another
            // decoration every time.
            itemBinding.listAttendance.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
            itemBinding.ivAvatar.setOnClickListener(this);
            // The click handler matches this view directly, so it opens the member detail whatever
            // its id is.
            itemBinding.memberDetailName.setOnClickListener(this);
            itemBinding.llViewAll.setOnClickListener(this);
        }

        public void bindData(HomeDashboardMyAttendance data) {
            this.data = data;

            member = data.getMember();
            List<DashboardMemberAttendance> list = data.getList();
            AmaUICompat.Companion.displayMemberUI(Arrays.asList(itemBinding.memberDetailName, itemBinding.ivAvatar), member);
            itemBinding.listAttendance.setCurrMember(member);
            itemBinding.listAttendance.setItems(list);
            // Example: two entries that are both empty placeholders count 0. The view-all link,
            // most-recent label and header all become GONE, and the header is not filled.
            int visibilityProperties = getSizeOfListWithoutEmpty(list) == 0 ? View.GONE : View.VISIBLE;
            itemBinding.llViewAll.setVisibility(visibilityProperties);
            itemBinding.tvMostRecent.setVisibility(visibilityProperties);
            itemBinding.vInfoHeader.setVisibility(visibilityProperties);

            // Reads the visibility just set, so header data is built only when at least one entry
            // is real.
            if (itemBinding.vInfoHeader.getVisibility() == View.VISIBLE) {
                setupAttendanceHeaderData(data);
            }
        }

        private int getSizeOfListWithoutEmpty(List<DashboardMemberAttendance> list) {
            // Counts entries whose isEmpty() is false. An empty list gives 0.
            return (int) list.stream().filter(item -> !item.isEmpty()).count();
        }

        private void setupAttendanceHeaderData(HomeDashboardMyAttendance data) {
            // Starts from zeros in yards. Every shown field is overwritten below from the
            // statistic and the item's default distance type.
            AttendanceInfoHeaderView.AttendanceHeaderData headerData = new AttendanceInfoHeaderView.AttendanceHeaderData(0.0f, Constants.DISTANCE_DISPLAY_UNIT.YARDS, 0.0f, 0.0f, 0);

            DashboardMemberAttendanceStatistic statistic = data.getStatistic();
            boolean classEnable = data.getClassEnable();
            boolean practiceEnable = data.getPracticeEnable();
            boolean haveClassData = haveData(data.getList(), true);
            boolean havePracticeData = haveData(data.getList(), false);
            // A kind is shown only when it is enabled and no empty placeholder of that kind is in
            // the list.
            boolean showClass = classEnable && haveClassData;
            boolean showPractice = practiceEnable && havePracticeData;

            headerData.setClassCounts(statistic.getClassCount());
            headerData.setPracticeCounts(statistic.getPracticeCount());
            headerData.setAttendancePercent(statistic.getAttendancePercentage());
            headerData.setAttendanceCount(statistic.getAttendanceCount());
            headerData.setDistanceUnit(data.getDefaultDistanceType());
            // The statistic's distance is converted into the item's default unit before display.
            headerData.setDistance(getDistanceWithRegion(statistic.getDistance(), statistic.isYard(), headerData.getDistanceUnit()));

            // Example: class enabled with real entries and practice disabled gives CLASS. When
            // neither kind is shown, no branch runs and viewBy is unchanged.
            if (showClass && showPractice) {
                viewBy = Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL;
            } else if (showClass) {
                viewBy = Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS;
            } else if (showPractice) {
                viewBy = Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE;
            }
            itemBinding.vInfoHeader.setViewBy(viewBy);
            itemBinding.vInfoHeader.showData(headerData);
            itemBinding.vInfoHeader.setDistanceBtnText(UIHelper.getResourceString(R.string.label_total_distance));
            // Distance shows only for swimming and only when practice is shown. Attendance shows
            // when either kind is shown.
            itemBinding.vInfoHeader.showDistance(SportsTypeUtils.Companion.isSportSwimming() && showPractice);
            itemBinding.vInfoHeader.showAttendance(showClass || showPractice);
        }

        // An empty placeholder of the requested kind means there is no data of that kind
        private boolean haveData(List<DashboardMemberAttendance> list, boolean isClassAttendance) {
            // Returns false at the first empty placeholder of the requested kind. It returns true
            // for an empty list, or for one with no placeholder of that kind, even if it has no
            // entries of that kind at all.
            for (DashboardMemberAttendance dashboardMemberAttendance : list) {
                if (dashboardMemberAttendance.isEmpty() && (dashboardMemberAttendance instanceof DashboardClassAttendance && isClassAttendance
                        || dashboardMemberAttendance instanceof DashboardPracticeAttendance && !isClassAttendance)) {
                    return false;
                }
            }
            return true;
        }

        private float getDistanceWithRegion(float distance, boolean isYard, Constants.DISTANCE_DISPLAY_UNIT currentRegion) {
            // Converts only when the stored unit differs from the display unit. Meters shown as
            // yards go through convertMeterToYard, yards shown in any other unit go through
            // convertYardToMeter, and a matching unit returns the value unchanged.
            if (currentRegion == Constants.DISTANCE_DISPLAY_UNIT.YARDS) {
                if (!isYard) {
                    distance = Utils.convertMeterToYard(distance);
                }
            } else {
                if (isYard) {
                    distance = Utils.convertYardToMeter(distance);
                }
            }
            return distance;
        }

        @Override
        public void onClick(View view) {
            // Avatar and name both open the profile, and view-all opens attendance history. Any
            // other view does nothing.
            int id = view.getId();
            if (id == R.id.ivAvatar) {
                showMemberDetail();
            } else if (id == R.id.tvName || view == itemBinding.memberDetailName) {
                showMemberDetail();
            } else if (id == R.id.llViewAll) {
                showMemberAttendanceClass();
            }
        }

        private void showMemberDetail() {
            // The navigator takes the member plus a list of members, here holding just this one.
            List<Member> members = new ArrayList<>();
            members.add(member);
            CoreAppService.getInstance().getTUViewHelper()
                    .getViewNavigation()
                    .showMemberDetailView(getContext(),
                            member,
                            members,
                            Constants.ACCOUNT_TABS.MEMBER_PROFILE);
        }

        private void showMemberAttendanceClass() {
            // The analytics event is sent before navigating, with the current account's member
            // count as its value.
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_attendance",
                    "view_attendance",
                    "",
                    CacheDataManager.getCurrentAccountMemberCount()
            );
            List<Member> members = new ArrayList<>();
            members.add(member);

            DashboardMemberAttendanceStatistic statistic = data.getStatistic();
            Bundle extras = new Bundle();
            // A local filter, separate from the header's field. Class wins whenever its count is
            // positive, then practice. With both counts zero the filter stays ALL.
            Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY viewBy = Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL;
            if (statistic.getClassCount() > 0) {
                viewBy = Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS;
            } else if (statistic.getPracticeCount() > 0) {
                viewBy = Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE;
            }
            // ALL is kept only when both kinds are enabled. Example: with counts 0 and 0, class
            // enabled and practice disabled gives CLASS, and class disabled gives PRACTICE.
            if (viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL && (!data.getClassEnable() || !data.getPracticeEnable())) {
                viewBy = data.getClassEnable() ? Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS
                        : Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE;
            }
            // The filter and a thirty-day DateRange go to the attendance tab under these two keys.
            extras.putSerializable("ViewByKey", viewBy);
            extras.putSerializable("DateRangeKey", new DateRange(Constants.DATE_RANGE.THIRTY_DAYS));
            CoreAppService.getInstance().getTUViewHelper()
                    .getViewNavigation()
                    .showMemberDetailView(getContext(),
                            member,
                            members,
                            Constants.ACCOUNT_TABS.MEMBER_ATTENDANCE,
                            extras);
        }

        public void updateBackground(boolean isFirst) {
            if (isFirst) {
                itemBinding.llHeader.setBackgroundResource(R.drawable.home_dashboard_header_top_radius);
            } else {
                itemBinding.llHeader.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_pale));
            }
        }
    }
}
