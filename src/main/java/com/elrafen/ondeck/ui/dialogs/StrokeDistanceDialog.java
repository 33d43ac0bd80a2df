/*
 * Shows a two-wheel picker for a swim distance and a stroke, and reports the pair through
 * StrokeDistanceDialogListener when Select is pressed. Distances come from a string array
 * resource, trimmed at both ends for the UK region. The stroke list is rebuilt from a
 * distance-specific array each time the distance wheel moves. Both wheels map their integer value
 * straight to an index in the array they display, so currentStrokes and DISTANCES must stay in
 * step with what the pickers show.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.elrafen.core.R;
import com.elrafen.core.managers.OrgContextManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.lang.reflect.Field;
import java.util.Arrays;

import net.simonvt.numberpicker.NumberPicker;

public class StrokeDistanceDialog extends BaseDialog {

    private NumberPicker pckStroke;
    private NumberPicker pckDistance;

    private StrokeDistanceDialogListener listener;

    /**
     * Strokes currently shown on pckStroke, indexed by the picker value; setStrokes replaces it
     * whenever the distance changes.
     */
    private String[] currentStrokes;
    private String selectedStroke;
    private String selectedDistance;
    /**
     * Distance labels shown on pckDistance; each must parse as an int, because the selected entry
     * goes through Integer.parseInt both here and in the Select handler.
     */
    private String[] DISTANCES;

    public StrokeDistanceDialog() {

    }

    public StrokeDistanceDialog(StrokeDistanceDialogListener listener) {
        this.listener = listener;
        selectedDistance = "";
        selectedStroke = "";
    }

    public StrokeDistanceDialog(StrokeDistanceDialogListener listener, String selectedStroke, String selectedDistance) {
        this.listener = listener;
        this.selectedDistance = selectedDistance;
        this.selectedStroke = selectedStroke;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Must run before loadDistance and setPresetDistance, which both read DISTANCES.
        initDistanceSet();

        View view = inflater.inflate(R.layout.stroke_distance_dlg, container, false);

        pckDistance = (NumberPicker) view.findViewById(R.id.pckDistance);
        pckDistance.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setStrokes(Integer.parseInt(DISTANCES[pckDistance.getValue()]));
            }
        });
        loadDistance();
        // Also covers the no-argument constructor, where selectedDistance is null:
        // TextUtils.isEmpty(null) is true, so the preset falls back to 50. Any other value must be
        // numeric, since it is parsed a few lines below.
        if(TextUtils.isEmpty(selectedDistance) || selectedDistance.equalsIgnoreCase("0")){
            selectedDistance = "50";
        }
        setPresetDistance(selectedDistance);

        // The stroke picker is looked up before setStrokes because loadStrokes writes to it. The
        // strokes are loaded for the preset distance number rather than the picker value, so an
        // unlisted preset still gets the list for that number.
        pckStroke = (NumberPicker) view.findViewById(R.id.pckStroke);
        setStrokes(Integer.parseInt(selectedDistance));
        // A null or unmatched stroke leaves the stroke picker at its current value.
        setPresetStroke(selectedStroke);

        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Button btnSelect = (Button) view.findViewById(R.id.btnSelect);
        btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the entries at the current picker positions, with the distance converted
                // to an int.
                dismiss();
                if (listener != null)
                    listener.onSelectButtonClicked(currentStrokes[pckStroke.getValue()], Integer.parseInt(DISTANCES[pckDistance.getValue()]));
            }
        });

        expandViewByWidth(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = "StrokeDistanceDialog";
        super.onAttach(activity);
    }

    public static interface StrokeDistanceDialogListener {
        public void onSelectButtonClicked(String stroke, int distance);
    }

    public StrokeDistanceDialogListener getListener() {
        return listener;
    }

    public void setListener(StrokeDistanceDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the private mSelectorWheelPaint field by reflection to recolour the wheel. It then
     * sets a bold typeface and colour on the EditText child and makes it non-focusable, so the
     * value can't be typed. If reflection fails, the exception is printed and the EditText styling
     * in the same try block is skipped too.
     */
    private void setPickerTextStyle(NumberPicker picker, Typeface typeface, int colorRes) {
        int count = picker.getChildCount();
        int selectedColor = UIHelper.getResourceColor(colorRes);
        EditText edit;
        for (int i = 0; i < count; i++) {
            View child = picker.getChildAt(i);
            if (child instanceof EditText) {
                try {
                    Field selectorWheelPaintField = picker.getClass().getDeclaredField(
                            "mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    ((Paint)selectorWheelPaintField.get(picker)).setColor(selectedColor);
                    edit = (EditText)child;
                    edit.setTypeface(typeface, Typeface.BOLD);
                    edit.setTextColor(selectedColor);
                    edit.setFocusable(false);
                    edit.setFocusableInTouchMode(false);
                    picker.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Picks the stroke array by exact distance, then reloads the wheel. For example, 400 gives
     * strokes_400, 800 gives strokes_lt_400, 50 gives strokes_50 and 100 gives strokes_all.
     */
    private void setStrokes(int distance) {
        if (distance > 400)
            currentStrokes = getResources().getStringArray(R.array.strokes_lt_400);
        else if (distance == 400)
            currentStrokes = getResources().getStringArray(R.array.strokes_400);
        else if (distance == 50)
            currentStrokes = getResources().getStringArray(R.array.strokes_50);
        else if (distance == 25)
            currentStrokes = getResources().getStringArray(R.array.strokes_25);
        else
            currentStrokes = getResources().getStringArray(R.array.strokes_all);

        loadStrokes();
    }

    private void loadStrokes() {
        // Clearing the labels first lets the range change without being checked against the
        // previous array, which may be shorter than the new one.
        pckStroke.setDisplayedValues(null);
        pckStroke.setMinValue(0);
        pckStroke.setMaxValue(currentStrokes.length - 1);
        // With wrapping off, the wheel stops at the first and last entries.
        pckStroke.setWrapSelectorWheel(false);
        pckStroke.setDisplayedValues(currentStrokes);

        setPickerTextStyle(pckStroke, UIHelper.defaultAppBoldFont, R.color.primary_black);
    }

    private void loadDistance() {
        pckDistance.setDisplayedValues(null);
        pckDistance.setMinValue(0);
        pckDistance.setMaxValue(DISTANCES.length - 1);
        pckDistance.setWrapSelectorWheel(false);
        pckDistance.setDisplayedValues(DISTANCES);

        setPickerTextStyle(pckDistance, UIHelper.defaultAppBoldFont, R.color.primary_black);
    }

    /**
     * Case-insensitive linear search. If nothing matches, i ends equal to DISTANCES.length and the
     * picker keeps whatever value it had.
     */
    public void setPresetDistance(String distance) {
        int i = 0;
        for (i = 0; i < DISTANCES.length; i++) {
            if (DISTANCES[i].equalsIgnoreCase(distance)) {
                break;
            }
        }

        if (i < DISTANCES.length)
            pckDistance.setValue(i);
    }

    /**
     * Same search over currentStrokes, so it must run after setStrokes has loaded the list for the
     * intended distance.
     */
    public void setPresetStroke(String stroke) {
        int i = 0;
        for (i = 0; i < currentStrokes.length; i++) {
            if (currentStrokes[i].equalsIgnoreCase(stroke)) {
                break;
            }
        }

        if (i < currentStrokes.length)
            pckStroke.setValue(i);
    }
    private void initDistanceSet(){
        this.DISTANCES = this.getResources().getStringArray(R.array.distances);

        if(OrgContextManager.Companion.isUKOrgRegion()){
            // UK region leaves out the first and last distances
            String[] distances = this.DISTANCES;
            // copyOfRange excludes its end index: with six distances, indices 1 to 4 are kept.
            this.DISTANCES = Arrays.copyOfRange(distances, 1, distances.length - 1);
        }
    }

}
