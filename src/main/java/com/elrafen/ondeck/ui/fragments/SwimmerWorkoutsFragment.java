/*
 * Shows a member's workout totals and workout list for a date range. readArguments reads the
 * member, an IntensityReport and the date range from the arguments, using a thirty-day range when
 * none is given. onCreateView binds the text views and the list view. onStart fills the totals
 * from the report, formats the range either as a month or as a from/to pair, and asks the list
 * view to show the member's workouts for that range.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.mainset.model.IntensityReport;
import com.elrafen.mainset.ui.widget.DistanceSwitchTextView;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.swimcore.ui.views.SwimmerWorkoutsListView;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.time.FastDateFormat;

public class SwimmerWorkoutsFragment extends BaseFragment {
    /**
     * Argument keys; DATE_MODE holds a boolean that selects the month-style range label.
     */
    public static String MEMBER_KEY = "Member";
    public static String INTENSITY_REPORT = "Report";
    public static String DATE_RANGE_KEY = "DateRange";
    public static String DATE_MODE = "Mode";

    /**
     * Static, so it is shared by all instances; it is replaced with a new SavedView each time
     * viewFirstShown runs.
     */
    public static SavedView persistSavedView;

    private SwimmerWorkoutsListView workoutsListView;
    private TextView txtDateRange;
    private DistanceSwitchTextView txtTotalDistances;
    private TextView txtTotalWorkouts;

    private Member member;
    private IntensityReport intensityReport;
    private DateRange dateRange;
    private boolean isMonthly = false;

    public SwimmerWorkoutsFragment() {
        super();
        this.viewName = SwimmerWorkoutsFragment.class.getSimpleName();
    }

    @Override
    public void readArguments() {
        this.member = (Member) getArguments().getSerializable(MEMBER_KEY);
        this.intensityReport = (IntensityReport) getArguments().getSerializable(INTENSITY_REPORT);
        this.dateRange = (DateRange) getArguments().getSerializable(DATE_RANGE_KEY);
        // An absent DATE_MODE gives the from/to label.
        this.isMonthly = getArguments().getBoolean(DATE_MODE, false);
        // A missing range defaults to THIRTY_DAYS, so onStart has dates to format.
        if(this.dateRange == null) {
            this.dateRange = new DateRange();
            this.dateRange.setDateRange(Constants.DATE_RANGE.THIRTY_DAYS);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.displayHomeAsUpEnabled = true;
        View rootView = inflater.inflate(R.layout.swimmer_workouts_fm, container, false);
        this.workoutsListView = (SwimmerWorkoutsListView) rootView.findViewById(R.id.workoutsListView);
        this.txtDateRange = (TextView) rootView.findViewById(R.id.txtDateRange);
        this.txtTotalDistances = (DistanceSwitchTextView) rootView.findViewById(R.id.txtTotalDistances);
        this.txtTotalDistances.setFocusUnit(false);
        this.txtTotalWorkouts = (TextView) rootView.findViewById(R.id.txtTotalWorkouts);

        initUIControls(rootView);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requires INTENSITY_REPORT in the arguments; both totals are read straight from the
        // report.
        this.txtTotalWorkouts.setText(String.valueOf(this.intensityReport.getTotalWorkouts()));
        List<DistanceSwitchTextView.Distance> distanceList = new ArrayList<>();
        float totalDistance = this.intensityReport.getTotalDistance();
        // A single distance entry. %f prints six decimals, so a total of 1500 gives the label
        // 1500.000000Y.
        distanceList.add(new DistanceSwitchTextView.Distance(String.format("%fY", totalDistance), totalDistance));
        this.txtTotalDistances.setDistances(distanceList);
        String sDateRange = "";
        // Monthly mode shows only the start date's full month name and year. Otherwise the start
        // and end dates go on two lines in the short slash format.
        if(isMonthly)
            sDateRange = FastDateFormat.getInstance("MMMM yyyy").format(this.dateRange.getFrom());
        else
            sDateRange = String.format("%s\n%s", Utils.dateToShortDateSlashString(this.dateRange.getFrom()), Utils.dateToShortDateSlashString(this.dateRange.getTo()));
        this.txtDateRange.setText(sDateRange);
        // The list view loads workouts for the same member and range that the header shows.
        this.workoutsListView.showData(this.member, this.dateRange);
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        persistSavedView = new SavedView();
    }
}
