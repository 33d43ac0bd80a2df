/*
 * Lets the user set a split distance value for each of eight course and distance buttons (short
 * and long course at 50, 100, 200 and 400) plus one split display value, and saves them when OK is
 * tapped. onCreateView tags each button with its course type and distance. onStart loads the
 * stored SplitDistanceConfig, and displaySplitDistanceConfigData writes each button's current
 * value into a third tag and wires a click that cycles that value. The split_config_value tags
 * hold the edited values until saveSplitDistanceConfig reads them into a new config and persists
 * it.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.SplitDistanceConfig;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class RunmeetSplitDistanceConfigDialog extends BaseDialog {
    /**
     * OK is reported only after the config has been persisted; cancel is reported after dismissing
     * without saving anything.
     */
    public interface RunmeetSplitDistanceConfigDialogListener {
        public void onOKButtonClicked();
        public void onCancelButtonClicked();
    }

    /**
     * With the no-argument constructor the listener stays null until setListener is called; both
     * button handlers check for null, so the dialog also works with no listener.
     */
    public RunmeetSplitDistanceConfigDialog(){}
    public RunmeetSplitDistanceConfigDialog(RunmeetSplitDistanceConfigDialogListener listener) {
        this.listener = listener;
    }

    private RunmeetSplitDistanceConfigDialogListener listener;
    private Button btnRunningDistance;
    /**
     * The eight course and distance buttons, filled in onCreateView; both display and save iterate
     * over this list, so a button left out here is neither shown with a value nor saved.
     */
    private List<Button> buttonList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View normalDialogView = inflater.inflate(R.layout.run_meet_split_distance_config_dlg, container, false);

        Button btnOK = (Button)normalDialogView.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        // Saving happens before the listener is told, so onOKButtonClicked can
                        // read the new values from storage.
                        dismiss();
                        saveSplitDistanceConfig();
                        if (listener != null) {
                            listener.onOKButtonClicked();
                        }
                    }
                });
            }
        });

        Button btnCancel = (Button)normalDialogView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        // Cancel skips saveSplitDistanceConfig, so taps made since the last
                        // onStart are lost and the next onStart shows the stored values again.
                        dismiss();
                        if (listener != null) {
                            listener.onCancelButtonClicked();
                        }
                    }
                });
            }
        });

        // Each button gets two string tags: a type of "S" or "L" that picks the short or long slot
        // in SplitDistanceConfig, and a distance that is both the slot key and the upper limit
        // used when cycling.
        buttonList = new ArrayList<>();
        Button button;

        button = (Button)normalDialogView.findViewById(R.id.btnShort50);
        button.setTag(R.id.split_config_type, "S");
        button.setTag(R.id.split_config_distance, "50");
        buttonList.add(button);

        button = (Button)normalDialogView.findViewById(R.id.btnShort100);
        button.setTag(R.id.split_config_type, "S");
        button.setTag(R.id.split_config_distance, "100");
        buttonList.add(button);

        button = (Button)normalDialogView.findViewById(R.id.btnShort200);
        button.setTag(R.id.split_config_type, "S");
        button.setTag(R.id.split_config_distance, "200");
        buttonList.add(button);

        button = (Button)normalDialogView.findViewById(R.id.btnShort400);
        button.setTag(R.id.split_config_type, "S");
        button.setTag(R.id.split_config_distance, "400");
        buttonList.add(button);

        button = (Button)normalDialogView.findViewById(R.id.btnLong50);
        button.setTag(R.id.split_config_type, "L");
        button.setTag(R.id.split_config_distance, "50");
        buttonList.add(button);

        button = (Button)normalDialogView.findViewById(R.id.btnLong100);
        button.setTag(R.id.split_config_type, "L");
        button.setTag(R.id.split_config_distance, "100");
        buttonList.add(button);

        button = (Button)normalDialogView.findViewById(R.id.btnLong200);
        button.setTag(R.id.split_config_type, "L");
        button.setTag(R.id.split_config_distance, "200");
        buttonList.add(button);

        button = (Button)normalDialogView.findViewById(R.id.btnLong400);
        button.setTag(R.id.split_config_type, "L");
        button.setTag(R.id.split_config_distance, "400");
        buttonList.add(button);

        // This button cycles a SPLIT_DISPLAY_CONFIG value, separate from the per-distance
        // SPLIT_DISTANCE_CONFIG values of the other buttons.
        btnRunningDistance = normalDialogView.findViewById(R.id.btnRunningDistance);
        btnRunningDistance.setAllCaps(false);
        btnRunningDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Relies on the tag that displaySplitDistanceConfigData sets during onStart.
                Constants.SPLIT_DISPLAY_CONFIG currentValue = (Constants.SPLIT_DISPLAY_CONFIG) btnRunningDistance.getTag(R.id.split_config_value);
                Constants.SPLIT_DISPLAY_CONFIG nextValue = currentValue.getNextValue();
                btnRunningDistance.setText(UIHelper.getSplitDistanceConfigString(nextValue));
                btnRunningDistance.setTag(R.id.split_config_value, nextValue);
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("RunMeet", "quick_entries" );
            }
        });

        wrapContent();
        return normalDialogView;
    }

    @Override
    public void onAttach(Activity activity) {
        // The name is set before super.onAttach, so it is already in place while the base attach
        // code runs.
        this.dialogName = "RunmeetSplitDistanceConfigDialog";
        super.onAttach(activity);
    }

    public RunmeetSplitDistanceConfigDialogListener getListener() {
        return listener;
    }

    public void setListener(RunmeetSplitDistanceConfigDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsService.INSTANCE.trackScreenView("RunMeetSplitConfig");
        // Runs on every start, so returning to the dialog reloads the stored config and replaces
        // any unsaved taps.
        displaySplitDistanceConfigData(ApplicationDataManager.restoreSplitDistanceConfig());
    }

    /**
     * Shows the config on the buttons and gives each course button a click handler that captures
     * its own course type and distance.
     */
    private void displaySplitDistanceConfigData(SplitDistanceConfig config) {
        for (final Button button: buttonList) {
            button.setAllCaps(false);
            // Any type tag other than "L" is treated as short course.
            final boolean isLongCourse = "L".equals((String)button.getTag(R.id.split_config_type));
            // Parsed to an int only so it can be compared with a value's getValue when cycling.
            final int distance = Integer.parseInt((String)button.getTag(R.id.split_config_distance));
            // The distance string, such as "200", is the key for both this lookup and the matching
            // setter in saveSplitDistanceConfig.
            final Constants.SPLIT_DISTANCE_CONFIG value = isLongCourse ? config.getLongSplitConfig((String)button.getTag(R.id.split_config_distance)) :
                    config.getShortSplitConfig((String)button.getTag(R.id.split_config_distance));
            button.setTag(R.id.split_config_value, value);
            button.setText(UIHelper.getSplitDistanceConfigString(value));
            // Set again on each onStart, replacing the handler attached the previous time.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Constants.SPLIT_DISTANCE_CONFIG currentValue = (Constants.SPLIT_DISTANCE_CONFIG) button.getTag(R.id.split_config_value);
                    Constants.SPLIT_DISTANCE_CONFIG nextValue = isLongCourse ? currentValue.getNextLongCourseValue() : currentValue.getNextShortCourseValue();
                    // Skips a value larger than the button's distance by advancing one more step;
                    // for example, on a 50 button whose next value reports 100, the value after
                    // that is shown instead.
                    if (nextValue.getValue() > distance) {
                        nextValue = isLongCourse ? nextValue.getNextLongCourseValue() : nextValue.getNextShortCourseValue();
                    }
                    button.setText(UIHelper.getSplitDistanceConfigString(nextValue));
                    button.setTag(R.id.split_config_value, nextValue);
                    CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("RunMeet", "quick_entries" );
                }
            });
        }

        // The display value gets no distance limit; its button cycles through getNextValue alone.
        btnRunningDistance.setText(UIHelper.getSplitDistanceConfigString(config.getSplitDisplayConfig()));
        btnRunningDistance.setTag(R.id.split_config_value, config.getSplitDisplayConfig());
    }

    /**
     * Builds a fresh config only from the buttons' tags rather than changing the one that was
     * loaded.
     */
    private void saveSplitDistanceConfig(){
        SplitDistanceConfig config = new SplitDistanceConfig();
        for (Button button:buttonList) {
            if ("L".equals((String)button.getTag(R.id.split_config_type))) {
                config.setLongSplitConfig((String)button.getTag(R.id.split_config_distance), (Constants.SPLIT_DISTANCE_CONFIG)button.getTag(R.id.split_config_value));
            } else {
                config.setShortSplitConfig((String)button.getTag(R.id.split_config_distance), (Constants.SPLIT_DISTANCE_CONFIG)button.getTag(R.id.split_config_value));
            }
        }
        // Depends on the display button's tag having been set in onStart.
        config.setSplitDisplayConfig((Constants.SPLIT_DISPLAY_CONFIG)btnRunningDistance.getTag(R.id.split_config_value));

        ApplicationDataManager.persistSplitDistanceConfigData(config);
    }
}
