/*
 * Extends the studio practice editor with swim views placed into its sport-specific groups.
 * initView builds a more-info view and a workout view. It fills the course spinner from the team's
 * courses and loads distance and the hide flag from the practice being edited. notifySaveViewData
 * runs after the base save and copies these values back into the practice taken from the view. The
 * course is written only outside edit mode, where the spinner is enabled. Distance and the hide
 * flag are written only for single or instance saves. canAddWorkouts gates both showing and saving
 * the workout part.
 */
package com.elrafen.swimmotion.ui.calendar.practice;

import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.practice.editor.PracticeEditor;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.MainSetSelectOptions;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.ui.BaseOptionSpinnerValueProvider;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Course;

import java.util.ArrayList;
import java.util.List;

/**
 * The practice editor of swim-school teams: the studio practice editor plus the swim details of
 * a practice (pool course and planned distance) and whether its workouts are hidden from
 * members.
 */
public class SwimPracticeEditor extends PracticeEditor {

    private SwimPracticeMoreInfoView moreInfoView;
    private SwimPracticeWorkoutView workoutView;

    @Override
    protected void initView() {
        super.initView();
        moreInfoView = new SwimPracticeMoreInfoView(context);
        // Clearing each group first keeps a repeated initView from adding a second copy of the
        // views.
        editorPracticeBinding.specificSportMoreInfoGroup.removeAllViews();
        editorPracticeBinding.specificSportMoreInfoGroup.addView(moreInfoView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        workoutView = new SwimPracticeWorkoutView(context);
        editorPracticeBinding.specificSportWorkoutGroup.removeAllViews();
        editorPracticeBinding.specificSportWorkoutGroup.addView(workoutView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // When canAddWorkouts is false, the whole workout group is hidden, and the hide flag is
        // not saved either.
        editorPracticeBinding.specificSportWorkoutGroup.setVisibility(canAddWorkouts() ? View.VISIBLE : View.GONE);

        setupCourseView();
        // This visibility also gates saving: a hidden distance field is never written back.
        moreInfoView.getBinding().distanceContainer.setVisibility(Constants.isTeamHasSwimming() ? View.VISIBLE : View.GONE);
        if (data != null) {
            // A distance of 0 or less leaves the input at its default. The int cast drops any
            // fraction, so 1500.7 shows as 1500.
            if (data.getPredefinedDistance() > 0) {
                moreInfoView.getBinding().distanceInputView.setValue((int) data.getPredefinedDistance());
            }
            workoutView.getBinding().cbHideWO.setChecked(data.isHideWorkout());
        }
    }

    /**
     * The pool courses of the team; an existing practice keeps its course.
     */
    private void setupCourseView() {
        moreInfoView.getBinding().courseSpinner.setValueProvider(new BaseOptionSpinnerValueProvider() {
            @Override
            public String provide(int position, Object selectedItem) {
                // Items that are not a BaseOption show as an empty label.
                if (!(selectedItem instanceof BaseOption)) {
                    return "";
                }
                return ((BaseOption) selectedItem).getName();
            }
        });
        List<Object> courseOptions = new ArrayList<>();
        MainSetSelectOptions selectOptions = LocalDataManager.getInstance().getSelectOptions();
        List<Course> courses = selectOptions == null ? null : selectOptions.getCourses();
        Object selected = null;
        if (courses != null) {
            for (Course c : courses) {
                // The course code is the label, and the id as text is the value. Id 12 becomes
                // "12" and is parsed back to 12 on save.
                BaseOption option = new BaseOption(c.getCode(), String.valueOf(c.getId()), String.valueOf(c.getId()), c.getId());
                courseOptions.add(option);
                // The practice's course is matched by id. If nothing matches, no selection is made
                // and the spinner keeps its own default.
                if (data != null && data.getCourseId() == c.getId()) {
                    selected = option;
                }
            }
        }
        moreInfoView.getBinding().courseSpinner.setItemList(courseOptions);
        if (selected != null) {
            moreInfoView.getBinding().courseSpinner.setSelectedItem(selected);
        }
        // The spinner is locked in edit mode, which matches notifySaveViewData skipping the course
        // there.
        moreInfoView.getBinding().courseSpinner.setEnabled(!isUnderEditMode());
    }

    public SwimPracticeMoreInfoView getEditorMoreInfoView() {
        return moreInfoView;
    }

    /**
     * Whether workouts can be planned in the practice being edited.
     */
    protected boolean canAddWorkouts() {
        // Workouts are always allowed here. Subclasses can override this to hide the workout group
        // and skip saving its flag.
        return true;
    }

    @Override
    protected void notifySaveViewData() {
        super.notifySaveViewData();
        Practice practice = getPracticeFromView();
        // Nothing is saved when the base editor yields no practice or the swim views were never
        // built.
        if (practice == null || moreInfoView == null) {
            return;
        }
        // The course is fixed once a practice exists.
        if (!isUnderEditMode()) {
            Object course = moreInfoView.getBinding().courseSpinner.getSelectedItem();
            // Saves 0 when no course is selected.
            practice.setCourseId(course instanceof BaseOption ? Integer.parseInt(((BaseOption) course).getValue()) : 0);
        }
        // Distance and the hidden flag belong to one occurrence, so a series save does not write
        // them.
        if (currentMode.equals(MODE.INSTANCE) || currentMode.equals(MODE.SINGLE)) {
            View distanceContainer = moreInfoView.getBinding().distanceContainer;
            // The distance is copied only from an input the user could see and edit.
            if (distanceContainer.getVisibility() == View.VISIBLE && moreInfoView.getBinding().distanceInputView.isEnabled()) {
                practice.setPredefinedDistance(moreInfoView.getBinding().distanceInputView.getValue());
            }
            if (canAddWorkouts()) {
                practice.setHideWorkout(workoutView.getBinding().cbHideWO.isChecked());
            }
        }
    }
}
