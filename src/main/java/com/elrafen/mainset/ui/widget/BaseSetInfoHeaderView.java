/*
 * Shows a summary header for one set: distance, elapsed duration, a count and a stress score, each
 * in its own text view inflated from a shared layout. setData picks the count label and value by
 * runtime type: a Workout shows its number of exercise sets under "Sets", and a SwimSet shows its
 * total swims under "Swims". setHasDurationUnit must be called before setData for the distance
 * format to take effect.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.elrafen.core.R;
import com.elrafen.mainset.model.BaseSet;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.ondeck.entities.SwimSet;

public class BaseSetInfoHeaderView  extends LinearLayout {
    MsTextView distance;
    MsTextView duration;
    MsTextView swimCount;
    MsTextView stress;

    BaseSet setItem;
    MsTextView swimCountLable;
    /**
     * Read only inside setData, so changing it has no effect until setData runs again; true shows
     * the set's own distance string, false a plain formatted number.
     */
    boolean hasDurationUnit = true;

    public BaseSetInfoHeaderView(Context context) {
        super(context);
        init(null);
    }

    public BaseSetInfoHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BaseSetInfoHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public void setHasDurationUnit(boolean hasDurationUnit) {
        this.hasDurationUnit = hasDurationUnit;
    }

    private void init(AttributeSet attrs){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaches the header layout directly to this LinearLayout; the lookups below expect that
        // layout to contain all five ids.
        View view = inflater.inflate(R.layout.workout_detail_swimsets_header, this, true);
        distance = view.findViewById(R.id.distance);
        duration = view.findViewById(R.id.duration);
        swimCount = view.findViewById(R.id.set);
        stress = view.findViewById(R.id.stress);
        swimCountLable = view.findViewById(R.id.swim_count_label);
    }

    public void setData(final BaseSet setItem) {
        this.setItem = setItem;
        // A null set is stored, but the text views keep whatever the previous call wrote.
        if(setItem == null) {
            return;
        }

        String swimCountStr = "";
        if(this.setItem instanceof Workout) {
            swimCountLable.setText("Sets");
            // A Workout with no exercise-set list shows 0 instead of failing; for example, a list
            // of three sets shows "3".
            swimCountStr = String.format("%d", ((Workout) this.setItem).getExerciseSet() == null ? 0 : ((Workout) this.setItem).getExerciseSet().size());
        }
        // Not an else branch: if an item matched both types, the SwimSet label and count would
        // overwrite the Workout ones. Items of neither type show an empty count.
        if(this.setItem instanceof SwimSet){
            swimCountLable.setText("Swims");
            swimCountStr = String.format("%d", ((SwimSet) this.setItem).getTotalSwim());
        }
        swimCount.setText(swimCountStr);
        String distanceStr = hasDurationUnit ? this.setItem.getDistanceString() : FormatterUtil.formatNumber(Long.valueOf(this.setItem.getDistance()));
        distance.setText(distanceStr);
        String durationStr = FormatterUtil.formatElapsedTime(this.setItem.getDuration());
        this.duration.setText(durationStr);
        String stressStr = String.format("%d", this.setItem.getStress());
        stress.setText(stressStr);
    }
}
