/*
 * Fills the extra-detail panel for a practice with its distance, duration and course code.
 * bindUIControls runs the base binding and then looks up four widgets in the inflated layout. Each
 * notifyDataChange then writes the practice's values into them. The distance shows as one value
 * with a metre or yard unit, except when the practice has two or more workouts, when a separate
 * label takes its place. Views must be bound before data arrives, because the widget fields are
 * null until then.
 */
package com.elrafen.ondeck.customization;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.MainSetSelectOptions;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.ui.widget.DistanceSwitchTextView;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.ondeck.R;

import java.util.Arrays;

public class PracticeAdditionDetailViewProvider extends com.elrafen.ondeck.ui.viewProviders.PracticeAdditionDetailViewProvider {

    private DistanceSwitchTextView distance;
    private TextView hasMultilpleDistance;
    private TextView duration;
    private TextView course;

    /**
     * Runs the base binding first, then finds the widgets by id inside the given group;
     * notifyDataChange depends on these fields being set.
     */
    @Override
    public void bindUIControls(Context context, ViewGroup viewGroup) {
        super.bindUIControls(context, viewGroup);
        distance = (DistanceSwitchTextView) viewGroup.findViewById(R.id.distance);
        hasMultilpleDistance = (TextView) viewGroup.findViewById(R.id.has_multiple_distance);
        duration= (TextView) viewGroup.findViewById(R.id.duration);
        course= (TextView) viewGroup.findViewById(R.id.course);
    }

    @Override
    public int getViewResourceId() {
        return R.layout.additional_detail_practice;
    }

    /**
     * Only a Practice model updates the widgets; any other model leaves them unchanged and goes
     * straight to the base notification.
     */
    @Override
    public void notifyDataChange() {
        if(dataModel instanceof Practice){
            Practice practice = (Practice)dataModel;

            // The cast drops the fractional part, so a distance of 1250.9 shows as 1250.
            int practiceDistance  = (int)practice.getPracticeDistance();
            Workout[] workouts = practice.getWorkouts();
            String courseUnit = "";
            if(workouts != null && practice.getWorkouts().length>0){
                // Exactly one workout: show the single distance and hide the multiple-distance
                // label.
                if(practice.getWorkouts().length==1){
                    hasMultilpleDistance.setVisibility(View.GONE);
                    distance.setVisibility(View.VISIBLE);
                    // course id 3 is measured in yards, all others in meters
                    courseUnit = (practice.getCourseId() != 3)?"m":"y";
                    DistanceSwitchTextView.Distance dis = new DistanceSwitchTextView.Distance(courseUnit,practiceDistance);
                    distance.setDistances(Arrays.asList(new DistanceSwitchTextView.Distance[]{dis}));
                    // A zero distance clears the text after setDistances has filled it, so the
                    // field is blank rather than showing zero.
                    if(practiceDistance == 0){
                        distance.setText("");
                    }
                }else{
                    distance.reset();
                    distance.setVisibility(View.GONE);
                    hasMultilpleDistance.setVisibility(View.VISIBLE);
                }
            }else{
                // A null or empty workout array falls back to the single-distance display, built
                // from the practice's own distance.
                courseUnit = (practice.getCourseId() != 3)?"m":"y";
                DistanceSwitchTextView.Distance dis = new DistanceSwitchTextView.Distance(courseUnit,practiceDistance);
                distance.setDistances(Arrays.asList(new DistanceSwitchTextView.Distance[]{dis}));
                if(practiceDistance == 0){
                    distance.setText("");
                }
                distance.setVisibility(View.VISIBLE);
                hasMultilpleDistance.setVisibility(View.GONE);

            }
            String dura = FormatterUtil.formatElapsedTime(practice.getDuration(), false, true);
            duration.setText(dura);
            // The course code comes from the shared select options; a missing options object or an
            // unknown course id leaves the text empty.
            MainSetSelectOptions selectOptions = LocalDataManager.getInstance().getSelectOptions();
            Course courseBO = selectOptions == null ? null : selectOptions.getCourse(practice.getCourseId());
            String courseCode = courseBO != null ? courseBO.getCode(): "";
            course.setText(courseCode);

        }
        // Reached on every call, after this class's own updates, whatever the model type.
        super.notifyDataChange();
    }
}
