/*
 * Shows a summed distance as a number plus unit label, and flips between meters and yards on each
 * tap. setDistances stores a list of Distance entries, picks the starting unit through onlyHas,
 * and renders. The click listener installed by init only flips the unit and re-renders, converting
 * every entry with Distance.to. The unit field and the distances list are the shared state, so a
 * tap before setDistances, or after reset, does nothing.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.elrafen.core.R;
import com.elrafen.core.helpers.LayoutHelper;
import com.elrafen.mainset.util.ConversionUtil;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class DistanceSwitchTextView extends AppCompatTextView {
    public static final String M = "m";
    public static final String Y = "y";

    private enum Unit {
        Meters,
        Yards
    }

    /**
     * Null until setDistances and again after reset; the click handler checks for null, so taps
     * are ignored then.
     */
    private List<Distance> distances;
    /**
     * Set by initDisplayUnits inside setDistances before the first render, so displayValues never
     * sees it null.
     */
    private Unit unit;

    private boolean isFullUnitShow = true;
    private boolean isFocusUnit = true;
    private boolean uppercase = false;

    public DistanceSwitchTextView(Context context) {
        super(context);
        init();
    }

    public DistanceSwitchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DistanceSwitchTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setFocusUnit(boolean focusUnit) {
        isFocusUnit = focusUnit;
    }

    public void setFullUnitShow(boolean fullUnitShow) {
        isFullUnitShow = fullUnitShow;
    }

    public void setUppercase(boolean uppercase) {
        this.uppercase = uppercase;
    }

    private void init() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (distances == null) return;

                if (unit == Unit.Meters) {
                    unit = Unit.Yards;
                } else {
                    unit = Unit.Meters;
                }

                displayValues();
            }
        });
    }

    public void reset() {
        // Only the list is cleared; the text already shown stays until the next setDistances.
        distances = null;
    }

    private void displayValues() {
        Double total = 0d;
        if (!CollectionUtils.isEmpty(distances)) {
            for (Distance distance : distances) {
                // The enum name's first letter, "M" or "Y", is passed to Distance.to, which
                // compares it case-insensitively with the lowercase M and Y constants.
                total += distance.to(this.unit.name().substring(0, 1));
            }
        }
        String unitString = "";
        if (unit == Unit.Meters) {
            if (isFullUnitShow) {
                // The plural form is picked from the total truncated to an int, so a total of 2.9
                // takes the form for 2.
                unitString = UIHelper.getQuantityResourceString(R.plurals.unit_distance_meter, total.intValue());
            } else {
                unitString = "M";
            }
        } else {
            if (isFullUnitShow) {
                unitString = UIHelper.getQuantityResourceString(R.plurals.unit_distance_yard, total.intValue());
            } else {
                unitString = "Y";
            }
        }

        // Shadows the unit field; this holds only the label text, upper-cased when
        // setUppercase(true) was called.
        String unit = uppercase ? unitString.toUpperCase() : unitString;

        setText(LayoutHelper.Companion.createStatisticNumberTextInListHeader(getContext(),
                UIHelper.prettyCount(Math.round(total)),
                R.color.primary_green,
                unit,
                R.color.text_color_secondary));
    }

    public void setDistances(List<Distance> distances) {
        this.distances = distances;
        initDisplayUnits();
        displayValues();
    }

    /**
     * Meters only when every entry is in meters; an empty list, any yard entry or a mix starts in
     * yards, so [m, y] starts in yards.
     */
    private void initDisplayUnits() {
        if (onlyHas(M)) {
            unit = Unit.Meters;
        } else {
            unit = Unit.Yards;
        }
    }

    boolean onlyHas(String type) {
        // An empty or null list reports false, which is why an empty list starts in yards.
        if (distances == null || distances.size() == 0) return false;
        for (Distance distance: distances) {
            if (!distance.type.equalsIgnoreCase(type)) return false;
        }
        return true;
    }

    public static class Distance {
        double value;
        String type;

        public Distance(String type, double value) {
            this.value = value;
            this.type = type;

            // A type of two or more characters is cut to its last character, so "xm" is stored as
            // "m" while "y" stays "y".
            if (!TextUtils.isEmpty(type) && type.length() >= 2) {
                this.type = this.type.substring(this.type.length() - 1);
            }
        }

        public double to(String type) {
            double ret = this.value;

            // A null type, or one equal to the target, returns the value unchanged; any pair other
            // than meters to yards or yards to meters also falls through unchanged.
            if (this.type == null || this.type.equalsIgnoreCase(type)) return ret;

            if (this.type.equalsIgnoreCase(M) && type.equalsIgnoreCase(Y)) {
                ret = ConversionUtil.metToYard(this.value);
            } else if (this.type.equalsIgnoreCase(Y) && type.equalsIgnoreCase(M)) {
                ret = ConversionUtil.yardToMet(this.value);
            }

            return ret;
        }
    }
}
