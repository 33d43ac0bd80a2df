/*
 * Shows one member's workouts over a date range, with totals taken from an intensity report.
 * readArguments reads the member, report, range and monthly flag from the arguments, and falls
 * back to a thirty-day range when none is given. onCreateView binds the summary views, and onStart
 * fills the workout count, total distance and date label. onStart then hands the member and range
 * to the workouts list.
 */
package com.elrafen.swimcore.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.mainset.model.IntensityReport;
import com.elrafen.mainset.ui.widget.DistanceSwitchTextView;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.SwimmerWorkoutsListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.time.FastDateFormat;

public class SwimmerWorkoutsFragment extends BaseFragment {

    /**
     * Argument keys that readArguments reads.
     */
    public static String MEMBER_KEY = "Member";
    public static String INTENSITY_REPORT = "Report";
    public static String DATE_RANGE_KEY = "DateRange";

    /**
     * Key for a boolean argument; true labels the range by month instead of by from and to dates.
     */
    public static String DATE_MODE = "Mode";

    private Member member;
    private IntensityReport intensityReport;
    private DateRange dateRange;

    private  TextView txtDateRange;
    private  DistanceSwitchTextView txtTotalDistances;
    private TextView txtTotalWorkouts;
    private SwimmerWorkoutsListView workoutsListView;
    private boolean isMonthly;

    /**
     * Static and shared by every instance; a new SavedView replaces it each time the view is first
     * shown.
     */
    public static SavedView persistSavedView;

    @Override
    public void readArguments() {
        this.member = (Member) getArguments().getSerializable(MEMBER_KEY);
        this.intensityReport = (IntensityReport) getArguments().getSerializable(INTENSITY_REPORT);
        this.dateRange = (DateRange) getArguments().getSerializable(DATE_RANGE_KEY);
        // A missing flag reads as false, which selects the two-date label in onStart.
        this.isMonthly = getArguments().getBoolean(DATE_MODE, false);
        // With no range supplied, a thirty-day range is used, so onStart always has dates to
        // format.
        if (dateRange == null) {
            this.dateRange = new DateRange();
            dateRange.setDateRange(Constants.DATE_RANGE.THIRTY_DAYS);
        }
    }

    public SwimmerWorkoutsFragment() {
        this.viewName = "SwimmerWorkoutsFragment";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        displayHomeAsUpEnabled = true;
        View view;
        view = inflater.inflate(R.layout.swimmer_workouts_fm, container, false);
        workoutsListView = view.findViewById(R.id.workoutsListView);
        this.txtDateRange = view.findViewById(R.id.txtDateRange);
        this.txtTotalDistances = view.findViewById(R.id.txtTotalDistances);
        this.txtTotalDistances.setFocusUnit(false);
        this.txtTotalWorkouts = view.findViewById(R.id.txtTotalWorkouts);
        initUIControls(view);

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The report must be non-null, since unlike dateRange it has no default.
        this.txtTotalWorkouts.setText(String.valueOf(intensityReport.getTotalWorkouts()));
        List<DistanceSwitchTextView.Distance> distances = new ArrayList<DistanceSwitchTextView.Distance>();
        float totalDistance = intensityReport.getTotalDistance();
        // Only one distance entry is given. %f prints six decimals, so a total of 1500 becomes
        // "1500.000000Y".
        distances.add(new DistanceSwitchTextView.Distance(String.format("%fY", totalDistance), totalDistance));
        this.txtTotalDistances.setDistances(distances);

        String dateRangeString;
        if (isMonthly) {
            // The label shows the full month name and four-digit year of the range start; the end
            // date is not shown.
            FastDateFormat sdf = FastDateFormat.getInstance("MMMM yyyy");
            dateRangeString = sdf.format(dateRange.getFrom());
        } else {
            // Start and end dates go on two lines, separated by a newline.
            dateRangeString = String.format("%s\n%s",Utils.dateToShortDateSlashString(dateRange.getFrom()), Utils.dateToShortDateSlashString(dateRange.getTo()));
        }
        this.txtDateRange.setText(dateRangeString);
        workoutsListView.showData(member, dateRange);
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        persistSavedView = new SavedView();
    }
}
