/*
 * Turns one entered split time into the same pace over other distances. The user types a time on a
 * number pad that feeds the source time view. When the pad closes, onSourceTimeChanged divides
 * that time's toPercentages value by the selected distance to get a per-unit rate. convert then
 * multiplies the rate back out to the selected distance and to 25, 50 and 100 for the average
 * views. The distance toggle buttons act as a single-choice group: each one changes the selected
 * distance, shows or hides the average views, and reruns convert with the stored rate. reset runs
 * on every start and from the reload button, and restores 25 meters with zero times.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.views.NumPadView;
import com.elrafen.ondeck.ui.views.ObservrableTimeView;
import com.elrafen.ondeck.ui.views.TimeTickerView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class PaceCalculatorFragment extends BaseFragment {
    private NumPadView numPadView;
    private ObservrableTimeView ttvSourceTime;
    private TimeTickerView ttvAvg25;
    private TimeTickerView ttvAvg50;
    private TimeTickerView ttvAvg100;

    private ToggleButton btn25;
    private ToggleButton btn200;
    private ToggleButton btn100;
    private ToggleButton btn1000;
    private ToggleButton btn1500;
    private ToggleButton btn1650;
    private ToggleButton btn50;
    private ToggleButton btn500;
    private ToggleButton btn800;
    private ToggleButton btn400;

    /**
     * Starts at 0, but reset sets it to 25. setDistanceValues copies the destination into it and
     * into sourceUnit only while it is 0 or no nonzero time has been entered.
     */
    private int sourceDistance = 0;
    private int destinationDistance = 25;
    private DISTANCE_UNIT sourceUnit = DISTANCE_UNIT.METER;
    private DISTANCE_UNIT destinationUnit = DISTANCE_UNIT.METER;
    private SplitTime selectedSplitTime;
    /**
     * Time per unit of distance: the entered time's toPercentages value divided by
     * destinationDistance. It is 0 until a time is entered, so convert then writes zero times to
     * every view.
     */
    private float averagePercentages;

    public PaceCalculatorFragment() {
        viewName = "PaceCalculatorFragment";
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself. initUIControls must run here so the fields are set before onStart
        // calls reset.
        View rootView = inflater.inflate(R.layout.pace_calculator_fm, container, false);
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
        // Runs on every start, so any entered time and chosen distance are cleared whenever the
        // fragment is started again.
        reset();
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);

        // init number pad view
        numPadView = (NumPadView) rootView.findViewById(R.id.numPadView);

        ttvSourceTime = (ObservrableTimeView) rootView.findViewById(R.id.ttvSourceTime);
        // The pad and the source time view are linked both ways: the view observes key input from
        // the pad and also keeps a reference back to it.
        numPadView.addObserver(ttvSourceTime);
        ttvSourceTime.setObservrable(numPadView);

        ttvAvg25 = (TimeTickerView) rootView.findViewById(R.id.ttvAvg25);
        ttvAvg50 = (TimeTickerView) rootView.findViewById(R.id.ttvAvg50);
        ttvAvg100 = (TimeTickerView) rootView.findViewById(R.id.ttvAvg100);

        btn25 = (ToggleButton) rootView.findViewById(R.id.btn25);
        btn200 = (ToggleButton) rootView.findViewById(R.id.btn200);
        btn100 = (ToggleButton) rootView.findViewById(R.id.btn100);
        btn1000 = (ToggleButton) rootView.findViewById(R.id.btn1000);
        btn1500 = (ToggleButton) rootView.findViewById(R.id.btn1500);
        btn1650 = (ToggleButton) rootView.findViewById(R.id.btn1650);
        btn50 = (ToggleButton) rootView.findViewById(R.id.btn50);
        btn500 = (ToggleButton) rootView.findViewById(R.id.btn500);
        btn800 = (ToggleButton) rootView.findViewById(R.id.btn800);
        btn400 = (ToggleButton) rootView.findViewById(R.id.btn400);

        // The rate is only recomputed when the pad is dismissed, not on each key press, so the
        // average views do not change while the user is typing.
        numPadView.setNumPadViewListener(new NumPadView.NumPadViewListener() {
            @Override
            public void onDismiss() {
                // convert when the user closes the NumPadView
                onSourceTimeChanged(ttvSourceTime.getLastSplitTime());
            }
        });

        ttvSourceTime.setDigitsWrapContent();
        ttvAvg25.setDigitsWrapContent();
        ttvAvg50.setDigitsWrapContent();
        ttvAvg100.setDigitsWrapContent();

        rootView.findViewById(R.id.btnReload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
        // Each distance button repeats the same steps: clear every toggle and then check itself so
        // exactly one stays selected, store the distance, update which average views show, then
        // rescale with the existing rate. Visibility is set before convert, and convert skips
        // writing the 50 and 100 views that stay hidden.
        btn100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetToggleButtons();
                btn100.setChecked(true);
                setDistanceValues(100, DISTANCE_UNIT.METER);
                displayAverageControls();
                convert();
            }
        });

        btn1000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetToggleButtons();
                btn1000.setChecked(true);
                // This button, like 500 and 1650, stores YARD as the unit; the other seven store
                // METER.
                setDistanceValues(1000, DISTANCE_UNIT.YARD);
                displayAverageControls();
                convert();
            }
        });

        btn1500.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetToggleButtons();
                btn1500.setChecked(true);
                setDistanceValues(1500, DISTANCE_UNIT.METER);
                displayAverageControls();
                convert();
            }
        });

        btn1650.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetToggleButtons();
                btn1650.setChecked(true);
                setDistanceValues(1650, DISTANCE_UNIT.YARD);
                displayAverageControls();
                convert();
            }
        });

        btn200.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetToggleButtons();
                btn200.setChecked(true);
                setDistanceValues(200, DISTANCE_UNIT.METER);
                displayAverageControls();
                convert();
            }
        });

        btn25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetToggleButtons();
                btn25.setChecked(true);
                setDistanceValues(25, DISTANCE_UNIT.METER);
                displayAverageControls();
                convert();
            }
        });

        btn400.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetToggleButtons();
                btn400.setChecked(true);
                setDistanceValues(400, DISTANCE_UNIT.METER);
                displayAverageControls();
                convert();
            }
        });

        btn50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetToggleButtons();
                btn50.setChecked(true);
                setDistanceValues(50, DISTANCE_UNIT.METER);
                displayAverageControls();
                convert();
            }
        });

        btn500.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetToggleButtons();
                btn500.setChecked(true);
                setDistanceValues(500, DISTANCE_UNIT.YARD);
                displayAverageControls();
                convert();
            }
        });

        btn800.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetToggleButtons();
                btn800.setChecked(true);
                setDistanceValues(800, DISTANCE_UNIT.METER);
                displayAverageControls();
                convert();
            }
        });
    }

    /**
     * Restores a 25 meter selection with no time: the rate and stored split are zeroed and only
     * the 25 average is visible, matching what displayAverageControls shows for 25. It relies on
     * the views found in initUIControls.
     */
    protected void reset() {
        sourceDistance = 25;
        sourceUnit = DISTANCE_UNIT.METER;
        destinationDistance = 25;
        destinationUnit = DISTANCE_UNIT.METER;
        selectedSplitTime = new SplitTime();
        averagePercentages = 0;
        resetToggleButtons();
        btn25.setChecked(true);

        ttvSourceTime.reset();

        ttvAvg25.reset();
        ttvAvg25.setVisibility(View.VISIBLE);

        ttvAvg50.reset();
        ttvAvg50.setVisibility(View.GONE);

        ttvAvg100.reset();
        ttvAvg100.setVisibility(View.GONE);
    }

    /**
     * Unchecks all ten toggles; callers then check one, which is how the buttons behave as a
     * single-choice group.
     */
    private void resetToggleButtons() {
        btn100.setChecked(false);
        btn1000.setChecked(false);
        btn1500.setChecked(false);
        btn1650.setChecked(false);
        btn200.setChecked(false);
        btn25.setChecked(false);
        btn400.setChecked(false);
        btn50.setChecked(false);
        btn500.setChecked(false);
        btn800.setChecked(false);
    }

    //============================ BUSINESS LOGIC SECTION ================================//

    public enum DISTANCE_UNIT {
        METER,
        YARD
    }

    /**
     * convert destination time based on selected source time
     */
    private void convert() {
        // Records an analytics action on every call, including each button press. The source view
        // is rewritten to rate times the selected distance, so picking a new distance keeps the
        // pace and changes the time. With a rate of 60.0, choosing 200 shows 12000 and the 25
        // average shows 1500.
        sendGoogleAnalyticsActionTracking("CoolTools", "paceCalc");
        // convert to destination
        ttvSourceTime.setTime(new SplitTime(roundTime(averagePercentages * destinationDistance)));

        // convert to avg 25
        ttvAvg25.setTime(new SplitTime(roundTime(averagePercentages * 25)));

        // The 50 and 100 averages are written only when their views are visible (distance above
        // 25, and above 50), so hidden views keep their previous values.
        if (destinationDistance > 25) {
            ttvAvg50.setTime(new SplitTime(roundTime(averagePercentages * 50)));

            if (destinationDistance > 50) {
                ttvAvg100.setTime(new SplitTime(roundTime(averagePercentages * 100)));
            }
        }
    }

    /**
     * hide/show avg controls based on destination distance
     */
    private void displayAverageControls() {
        // All three views are set on every call, so switching from a long distance back to 25
        // hides views that were shown before.
        ttvAvg25.setVisibility(View.VISIBLE);
        ttvAvg50.setVisibility(View.GONE);
        ttvAvg100.setVisibility(View.GONE);

        if (destinationDistance > 25) {
            ttvAvg50.setVisibility(View.VISIBLE);
        }

        if (destinationDistance > 50) {
            ttvAvg100.setVisibility(View.VISIBLE);
        }
    }

    private void setDistanceValues(int distance, DISTANCE_UNIT unit) {
        destinationDistance = distance;
        destinationUnit = unit;

        // The source follows the destination while sourceDistance is 0 or the stored split's
        // toPercentages value is 0, that is, until a nonzero time has been entered.
        if (sourceDistance == 0 || selectedSplitTime.toPercentages() == 0) {
            sourceDistance = distance;
            sourceUnit = unit;
        }
    }

    /**
     * round time to a whole value, rounding an exact .5 up
     */
    private int roundTime(float source) {
        // Locale.US fixes the decimal separator to a dot so Float.parseFloat can read the
        // formatted text. The pattern has no fraction digits, so format rounds to a whole number.
        DecimalFormat df = new DecimalFormat("##", new DecimalFormatSymbols(Locale.US));
        String strVal = String.valueOf(source);
        // DecimalFormat rounds half to even by default, which would turn 2.5 into 2. This branch
        // catches an exact .5 in the float's text and returns 3 instead. Values like 1500.0 fall
        // through and format to 1500.
        if (strVal.endsWith(".5")) {
            return (int)(source)+1;
        }
        return (int)(Float.parseFloat(df.format(source)));
    }

    /**
     * event on source time changed
     */
    private void onSourceTimeChanged(SplitTime sourceTime) {
        // Called from the pad's dismiss listener. The rate divides by the currently selected
        // distance, so the typed time is read as a time for that distance. For example, 6000 over
        // 100 gives 60.0, and convert then shows 1500, 3000 and 6000 in the 25, 50 and 100 views.
        selectedSplitTime = sourceTime;

        // calculate average percentages, per unit of distance
        averagePercentages = 1.0f * selectedSplitTime.toPercentages() / destinationDistance;
        convert();
    }

    @Override
    public boolean handleBackPressed() {
        // Returning true consumes the back press to close an open pad; false lets the caller
        // handle back as usual.
        if (numPadView.isOpening()) {
            numPadView.dismissPad();
            return true;
        }

        return false;
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        // Screen tracking happens only on first display, while convert logs its own action on
        // every conversion.
        startGoogleAnalyticsScreenTracking("PaceCalculator");
    }
}
