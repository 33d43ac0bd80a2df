/*
 * Runs this module's swimmer attendance history screen. It loads a member's attendances for a date
 * range into the inherited swimmerPractice, supplies its own pager, and lets three toolbar buttons
 * filter the history to all entries, class attendance or practice attendance. The chosen filter
 * lives in viewBy: a click updates it, re-marks the buttons and posts a filter-changed event on
 * the default EventBus, and filterAttendanceHistory reads viewBy when picking tallies.
 * initUIControls must run before hideToolBar or any click, since it looks up the views those
 * methods use.
 */
package com.elrafen.sestudio.ui.views.providers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.widget.AttendanceHistoryViewPager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeTally;
import com.elrafen.ondeck.ui.helpers.EBMessage;
import com.elrafen.ondeck.ui.viewProviders.SwimmerAttendanceHistoryProvider;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.sestudio.entities.MemberAttendance;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.elrafen.sestudio.ui.views.SESAttendanceHistoryViewPager;
import com.vn.daltenor.iinterface.IProgressWatcher;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SESSwimmerAttendanceHistoryProvider extends SwimmerAttendanceHistoryProvider {

    /**
     * Starts as ALL, which matches initUIControls marking only the All button.
     */
    private Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY viewBy = Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL;

    private ODCompoundButton btnViewAll;
    private ODCompoundButton btnViewClasses;
    private ODCompoundButton btnViewPractices;
    private ViewGroup toolbarContainer;

    @Override
    public void loadSwimmerPractice(Member member, DateRange dateRange, Runnable successRunnable, Runnable errorRunnable, IProgressWatcher progressWatcher) {
        ClassDataManager.loadMemberAttendances(member.getId(), dateRange, new BaseDataManager.DataManagerListener<MemberAttendance>() {
            @Override
            public void onResponse(MemberAttendance memberAttendance) {
                // The converted result replaces swimmerPractice; the member id and date range are
                // set on it before successRunnable runs, so the success callback sees a complete
                // object.
                swimmerPractice = memberAttendance.toSwimmerPractice(false);
                swimmerPractice.setMemberId(member.getId());
                swimmerPractice.setPracticeDateRange(dateRange);
                successRunnable.run();
            }

            @Override
            public void onError(String error) {
                // The error text is dropped; failure is signalled only by running errorRunnable.
                errorRunnable.run();
            }

            @Override
            public void onPrepare() {

            }
        }, progressWatcher);
    }

    @Override
    public AttendanceHistoryViewPager getAttendanceHistoryPager(Context context) {
        return new SESAttendanceHistoryViewPager(context);
    }

    @Override
    public void initUIControls(View view) {
        toolbarContainer = view.findViewById(R.id.toolbarContainer);
        btnViewAll = view.findViewById(R.id.btnViewAll);
        btnViewAll.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                // Each button sets its own filter value, then all three share onViewFilterChanged.
                viewBy = Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL;
                onViewFilterChanged();
            }
        });

        btnViewPractices = view.findViewById(R.id.btnViewPractices);
        btnViewPractices.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                viewBy = Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE;
                onViewFilterChanged();
            }
        });

        btnViewClasses = view.findViewById(R.id.btnViewClasses);
        btnViewClasses.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                viewBy = Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS;
                onViewFilterChanged();
            }
        });

        // Only the All button is marked at setup, in line with the ALL default of viewBy.
        btnViewAll.setStatus(true);
    }

    private void onViewFilterChanged() {
        // viewBy holds a single value, so exactly one of the three buttons ends up marked.
        btnViewAll.setStatus(viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL);
        btnViewClasses.setStatus(viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS);
        btnViewPractices.setStatus(viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE);
        EBMessage msg = new EBMessage();
        msg.setMessage("MESSAGE_DATA_FILTER_CHANGED");
        // Other components learn of the change only through this event; the filter itself is
        // applied later, when filterAttendanceHistory reads viewBy.
        EventBus.getDefault().post(msg);
    }

    @Override
    public void hideToolBar(boolean hide) {
        // GONE rather than INVISIBLE, so the toolbar's space collapses when hidden.
        toolbarContainer.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    @Override
    public List<PracticeTally> filterAttendanceHistory(List<PracticeTally> allTallyHistory) {
        // Builds a new list and leaves the input unchanged, keeping the input order. For example,
        // tallies [practice, class, practice] give [class] under CLASS, the two practice entries
        // under PRACTICE, and all three under ALL. An empty input gives an empty list.
        List<PracticeTally> tallies = new ArrayList<>();
        for(PracticeTally tally: allTallyHistory ){
            if(viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL ||
                    (viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS && !tally.isPracticeAttendance()) ||
                    (viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE && tally.isPracticeAttendance())){
                tallies.add(tally);
            }
        }
        return tallies;
    }
}
