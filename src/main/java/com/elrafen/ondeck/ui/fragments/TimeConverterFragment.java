/*
 * Runs a swim time converter screen in three steps: a distance/stroke dialog loads the pools that
 * can be converted from, a source pool button loads its conversions and enables the matching
 * destination buttons, and a destination button runs the conversion. The time is typed on a number
 * pad that feeds an observable time view, and it is only committed, and reconverted, when the pad
 * is dismissed. All steps share the selected distance, stroke, source pool, destination pool,
 * conversions and split time fields, which reset clears. In the UK region the SCY buttons are
 * hidden and conversion goes through table lookup instead of conversion factors.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.entities.ConversionData;
import com.elrafen.ondeck.ui.dialogs.StrokeDistanceDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.NumPadView;
import com.elrafen.ondeck.ui.views.ObservrableTimeView;
import com.elrafen.ondeck.ui.views.TimeTickerView;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.UIUtil;

import java.util.List;

public class TimeConverterFragment extends BaseFragment {
    private ObservrableTimeView ttvSourceTime;
    private TimeTickerView ttvConvertedTime;
    private NumPadView numPadView;
    private Button btnSelect;
    private Button btnLCMFr;
    private Button btnSCMFr;
    private Button btnSCYFr;
    private Button btnLCMTo;
    private Button btnSCMTo;
    private Button btnSCYTo;
    private TextView txtComment;

    /**
     * Null until the number pad is first dismissed and again after reset; convertByFactors does
     * nothing while it is null.
     */
    private SplitTime selectedSplitTime;
    /**
     * Zero means no distance has been picked; convertByFactors treats zero as missing input.
     */
    private int selectedDistance;
    private String selectedStroke = "";
    /**
     * Pools offered for the current distance and stroke; a null or empty list leaves the source
     * buttons untouched.
     */
    private List<String> availablePools;
    private String selectedSourcePool = "";
    private String selectedDestinationPool = "";
    /**
     * Conversions for the current distance, stroke and source pool; null until a source pool is
     * clicked and after a new distance/stroke is chosen.
     */
    private List<ConversionData.Conversion> selectedConversions;

    public TimeConverterFragment() {
        super();
        this.viewName = "TimeConverterFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.time_converter_fm, container, false);
        this.initUIControls(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);

        this.numPadView = (NumPadView) view.findViewById(R.id.numPadView);
        this.ttvSourceTime = (ObservrableTimeView) view.findViewById(R.id.ttvSourceTime);
        // The link runs both ways: the pad notifies the time view as digits are typed, and the
        // view keeps a reference to the pad.
        this.numPadView.addObserver(this.ttvSourceTime);
        ttvSourceTime.setObservrable(this.numPadView);

        this.ttvConvertedTime = (TimeTickerView) view.findViewById(R.id.ttvConvertedTime);
        this.btnLCMFr = (Button) view.findViewById(R.id.btnLCMFr);
        this.btnSCMFr = (Button) view.findViewById(R.id.btnSCMFr);
        this.btnSCYFr = (Button) view.findViewById(R.id.btnSCYFr);
        this.btnLCMTo = (Button) view.findViewById(R.id.btnLCMTo);
        this.btnSCMTo = (Button) view.findViewById(R.id.btnSCMTo);
        this.btnSCYTo = (Button) view.findViewById(R.id.btnSCYTo);
        this.btnSelect = (Button) view.findViewById(R.id.btnSelect);
        this.txtComment = (TextView) view.findViewById(R.id.txtComment);

        this.ttvSourceTime.setDigitsWrapContent();
        this.ttvConvertedTime.setDigitsWrapContent();


        Button btnReload = (Button) view.findViewById(R.id.btnReload);
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();

            }
        });

        // Typing alone never converts; only dismissing the pad passes the time view's last split
        // time on to the conversion.
        this.numPadView.setNumPadViewListener(new NumPadView.NumPadViewListener() {

            @Override
            public void onDismiss() {
                onSourceTimeChanged(ttvSourceTime.getLastSplitTime());
            }
        });

        this.ttvSourceTime.setShortDisplay(false);
        this.ttvConvertedTime.setShortDisplay(false);

        btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens preset to the current stroke and the distance as a string, so
                // after reset it receives "" and "0".
                DialogHelper.displayStrokeDistanceDialog(
                        getActivity(),
                        new StrokeDistanceDialog.StrokeDistanceDialogListener() {
                            @Override
                            public void onSelectButtonClicked(String selectedStroke, int selectedDistance) {
                                TimeConverterFragment.this.selectedDistance = selectedDistance;
                                TimeConverterFragment.this.selectedStroke = selectedStroke;
                                // For example, distance 100 and stroke S give the label "100/S".
                                btnSelect.setText(String.format("%1$d/%2$s", TimeConverterFragment.this.selectedDistance,
                                        TimeConverterFragment.this.selectedStroke));

                                //reset all buttons back into disabled status
                                resetSourcePoolsButton(R.color.button_disable_bg);
                                // A new event makes the old pools and conversions invalid, so
                                // every pool button is disabled and all pool selections are
                                // dropped before the new pools re-enable some source buttons.
                                resetDestinationPoolsButton(R.color.button_disable_bg);
                                ttvConvertedTime.reset();
                                TimeConverterFragment.this.selectedSourcePool = "";
                                TimeConverterFragment.this.selectedDestinationPool = "";
                                TimeConverterFragment.this.selectedConversions = null;

                                // Only source buttons are re-enabled here; destination buttons
                                // stay disabled until a source pool is clicked.
                                getAvailablePools(selectedDistance, selectedStroke);
                                txtComment.setText("");
                            }
                        },
                        TimeConverterFragment.this.selectedStroke,
                        String.valueOf(TimeConverterFragment.this.selectedDistance));
            }
        });

        btnSCMFr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restoring the plain background on every available source button first removes
                // the highlight from any earlier choice, so only the clicked button shows the
                // selected drawable.
                setFromPoolButtons();
                btnSCMFr.setBackgroundResource(R.drawable.button_time_converter_pool_selected_bg);
                selectedSourcePool = "SCM";
                conversionFactorsChanged();
            }
        });

        btnSCYFr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFromPoolButtons();
                btnSCYFr.setBackgroundResource(R.drawable.button_time_converter_pool_selected_bg);
                selectedSourcePool = "SCY";
                conversionFactorsChanged();
            }
        });

        btnLCMFr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFromPoolButtons();
                btnLCMFr.setBackgroundResource(R.drawable.button_time_converter_pool_selected_bg);
                selectedSourcePool = "LCM";
                conversionFactorsChanged();
            }
        });

        btnSCMTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the source buttons, but the conversion runs at once with the
                // chosen destination.
                setToPoolButtons();
                btnSCMTo.setBackgroundResource(R.drawable.button_time_converter_pool_selected_bg);
                selectedDestinationPool = "SCM";
                convert();
            }
        });

        btnSCYTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setToPoolButtons();
                btnSCYTo.setBackgroundResource(R.drawable.button_time_converter_pool_selected_bg);
                selectedDestinationPool = "SCY";
                convert();
            }
        });

        btnLCMTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setToPoolButtons();
                btnLCMTo.setBackgroundResource(R.drawable.button_time_converter_pool_selected_bg);
                selectedDestinationPool = "LCM";
                convert();
            }
        });

        // The visibility is decided once, when the controls are built; convert() checks the same
        // region flag to pick the table-based path.
        btnSCYFr.setVisibility(EnvironmentConfig.INSTANCE.getServerLocator().isUKRegion() ? View.GONE : View.VISIBLE);
        btnSCYTo.setVisibility(EnvironmentConfig.INSTANCE.getServerLocator().isUKRegion() ? View.GONE : View.VISIBLE);
    }

    private void getAvailablePools(int distance, String stroke) {
        this.availablePools = ApplicationDataManager.getConversionData().getAvailablePools(distance, stroke);
        setFromPoolButtons();
    }

    /**
     * Enables the source buttons named in availablePools and restores their normal color; it never
     * disables a button, so callers rely on resetSourcePoolsButton having run first.
     */
    private void setFromPoolButtons() {
        if (this.availablePools == null || this.availablePools.size() <= 0) {
            return;
        }
        if (this.availablePools.contains("SCM")) {
            btnSCMFr.setBackgroundColor(UIHelper.getResourceColor(R.color.button_time_converter_pool_bg));
            btnSCMFr.setEnabled(true);
        }
        if (this.availablePools.contains("SCY")) {
            btnSCYFr.setBackgroundColor(UIHelper.getResourceColor(R.color.button_time_converter_pool_bg));
            btnSCYFr.setEnabled(true);
        }
        if (this.availablePools.contains("LCM")) {
            btnLCMFr.setBackgroundColor(UIHelper.getResourceColor(R.color.button_time_converter_pool_bg));
            btnLCMFr.setEnabled(true);
        }
    }

    //region Event Handler
    protected void reset() {
        // Puts the screen back to its starting state: no event, no pools, no time, and every pool
        // button disabled.
        this.selectedDistance = 0;
        this.selectedStroke = "";
        this.selectedSourcePool = "";
        this.selectedDestinationPool = "";
        this.selectedSplitTime = null;

        ttvConvertedTime.reset();
        ttvSourceTime.reset();
        txtComment.setText("");
        btnSelect.setText("DISTANCE/STROKE");
        // The conversion list is emptied before the reference is dropped.
        if (selectedConversions != null) {
            selectedConversions.clear();
            selectedConversions = null;
        }

        resetSourcePoolsButton(R.color.button_disable_bg);
        resetDestinationPoolsButton(R.color.button_disable_bg);
    }

    /**
     * resId is a color resource; it is resolved through UIHelper and applied to each of the three
     * source buttons, which are then disabled.
     */
    private void resetSourcePoolsButton(int resId) {
        btnSCMFr.setBackgroundColor(UIHelper.getResourceColor(resId));
        btnSCMFr.setEnabled(false);

        btnSCYFr.setBackgroundColor(UIHelper.getResourceColor(resId));
        btnSCYFr.setEnabled(false);

        btnLCMFr.setBackgroundColor(UIHelper.getResourceColor(resId));
        btnLCMFr.setEnabled(false);
    }

    private void resetDestinationPoolsButton(int resId) {
        btnSCMTo.setBackgroundColor(UIHelper.getResourceColor(resId));
        btnSCMTo.setEnabled(false);

        btnSCYTo.setBackgroundColor(UIHelper.getResourceColor(resId));
        btnSCYTo.setEnabled(false);

        btnLCMTo.setBackgroundColor(UIHelper.getResourceColor(resId));
        btnLCMTo.setEnabled(false);
    }

    /**
     * Runs after each source pool click: destination buttons are disabled, conversions are
     * reloaded for the distance, stroke and new source, and only the destinations those
     * conversions name are enabled again.
     */
    private void conversionFactorsChanged() {
        resetDestinationPoolsButton(R.color.button_disable_bg);
        this.selectedConversions = ApplicationDataManager.getConversionData().getConversions(selectedDistance, selectedStroke, selectedSourcePool);
        setToPoolButtons();
        // A zero time replaces any earlier result, because that result was computed from the
        // previous source pool.
        ttvConvertedTime.setTime(new SplitTime(0));
        txtComment.setText("");
    }

    /**
     * Matches destination pools by substring, so a value that also carries a distance before a
     * dash, as convertByFactors expects, still enables its button. The checks run in the order
     * SCY, SCM, LCM, and each conversion enables at most one button.
     */
    private void setToPoolButtons() {
        if (this.selectedConversions == null) {
            return;
        }

        for (ConversionData.Conversion conversion : this.selectedConversions) {

            if (conversion.getToPoolSize().indexOf("SCY") >= 0) {
                btnSCYTo.setBackgroundColor(UIHelper.getResourceColor(R.color.button_time_converter_pool_bg));
                btnSCYTo.setEnabled(true);
            } else if (conversion.getToPoolSize().indexOf("SCM") >= 0) {
                btnSCMTo.setBackgroundColor(UIHelper.getResourceColor(R.color.button_time_converter_pool_bg));
                btnSCMTo.setEnabled(true);
            } else if (conversion.getToPoolSize().indexOf("LCM") >= 0) {
                btnLCMTo.setBackgroundColor(UIHelper.getResourceColor(R.color.button_time_converter_pool_bg));
                btnLCMTo.setEnabled(true);
            }
        }
    }

    private void convert() {
        // Tracked on every conversion, including those started by dismissing the pad.
        sendGoogleAnalyticsActionTracking("CoolTools","timeConvert");

        if(EnvironmentConfig.INSTANCE.getServerLocator().isUKRegion()) {
            convertByASATables();
        }
        else {
            convertByFactors(selectedSourcePool, selectedDestinationPool);
        }
    }
    //endregion

    //region Business Logic
    private int convertByFactors(String source, String destination) {
        // Output is cleared first, so each early return below leaves a zero time and an empty
        // comment.
        ttvConvertedTime.setTime(new SplitTime(0));
        txtComment.setText("");
        // Any missing input skips the conversion and returns 0.
        if (this.selectedConversions == null ||
                destination.isEmpty() ||
                this.selectedDistance == 0 ||
                source.isEmpty() ||
                this.selectedStroke.isEmpty() ||
                this.selectedSplitTime == null) {
            return 0;
        }
        int percentage = this.selectedSplitTime.toPercentages();

        // A zero entered time returns before the distance comment is written.
        if (percentage == 0) {
            return percentage;
        }

        // SCY selects yards and any other pool selects meters; for example, distance 200 converted
        // to SCY shows "(Distance converted to 200 Yards)".
        String displayUnit = destination.equalsIgnoreCase("SCY") ? " Yards" : " Meters";
        txtComment.setText("(Distance converted to " + selectedDistance + displayUnit + ")");
        // The result is a two-element list: index 0 holds the conversion used and index 1 holds
        // the converted value, and the casts below rely on that order.
        List<Object> convertedResult = Utils.convertByFactors(percentage, source, destination, selectedConversions);
        ConversionData.Conversion conversion = (ConversionData.Conversion) convertedResult.get(0);
        int convertedPercentage = (Integer) convertedResult.get(1);

        // Since && binds tighter than ||, this means converted > 0, or converted == 0 with a zero
        // input; a zero input has already returned above, so in practice only a positive result is
        // displayed.
        if (convertedPercentage > 0 || convertedPercentage == 0 && selectedSplitTime.toPercentages() == 0) {
            ttvConvertedTime.setTime(new SplitTime(convertedPercentage));
            // When the destination value has a dash, the part before the first dash replaces the
            // distance in the comment; "50-SCY" would show "(Distance converted to 50 Yards)".
            if (conversion.getToPoolSize().contains("-")) {
                txtComment.setText("(Distance converted to " + conversion.getToPoolSize().split("-")[0] + displayUnit + ")");
            }
        } else {
            // The toast only appears when every input is set and the entered time is positive; any
            // other non-positive result just shows zero.
            boolean shouldShowError = selectedDistance > 0 &&
                    !TextUtils.isEmpty(selectedSourcePool) &&
                    !TextUtils.isEmpty(selectedDestinationPool) &&
                    !TextUtils.isEmpty(selectedStroke) &&
                    selectedSplitTime.toPercentages() > 0;
            if (shouldShowError)
                UIUtil.toast(getContext(), "There was an error - please check your input and try again");
            ttvConvertedTime.setTime(new SplitTime(0));
        }
        return convertedPercentage;
    }

    private void convertByASATables() {
        // Unlike convertByFactors this path has no guard, so the distance comment is written even
        // with empty inputs, and a missing split time counts as 0.
        String displayUnit = selectedDestinationPool.equalsIgnoreCase("SCY") ? " Yards" : " Meters";
        txtComment.setText("(Distance converted to " + selectedDistance + displayUnit + ")");

        int percentage = 0;
        if(selectedSplitTime != null) {
            percentage = selectedSplitTime.toPercentages();
        }

        int convertedPercentage = Utils.convertByASATables(
                percentage,
                selectedDistance,
                selectedStroke,
                selectedSourcePool,
                selectedDestinationPool);

        // A positive result is shown, and so is zero when the input was zero too; any other result
        // leads to the error branch.
        if (convertedPercentage > 0 || convertedPercentage == 0 && percentage == 0) {
            ttvConvertedTime.setTime(new SplitTime(convertedPercentage));
        }
        else {
            boolean shouldShowError = selectedDistance > 0 &&
                    !TextUtils.isEmpty(selectedSourcePool) &&
                    !TextUtils.isEmpty(selectedDestinationPool) &&
                    !TextUtils.isEmpty(selectedStroke) &&
                    selectedSplitTime.toPercentages() > 0;
            if (shouldShowError)
                UIUtil.toast(getContext(), "There was an error - please check your input and try again");
            ttvConvertedTime.setTime(new SplitTime(0));
        }
    }
    //endregion

    //region Override Methods
    @Override
    public boolean handleBackPressed() {
        // While the pad is open, Back closes it and consumes the event; otherwise false leaves
        // Back to the default handling.
        if (this.numPadView.isOpening()) {
            this.numPadView.dismissPad();
            return true;
        }
        return false;
    }

    //endregion

    private void onSourceTimeChanged(SplitTime time) {
        // The committed time replaces the earlier one, and the old result is cleared before
        // reconverting with the pools selected at present.
        this.selectedSplitTime = time;
        ttvConvertedTime.reset();
        convert();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        startGoogleAnalyticsScreenTracking("TimeConverter");
    }
}
