/*
 * Runs in two phases, and the editor field decides which one is active. While the field is
 * non-null, the built editor view fills the container, the Next menu item is shown, and Back
 * finishes the screen. On Next, the practice is put in a Bundle under "Practice". The field is
 * cleared, and a fragment replaces the editor in the same container. From then on the menu and
 * Back fall through to BaseActivity.
 */
package com.elrafen.swimmotion.ui.attendance.takeattendance;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.Practice;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.ui.fragments.OnDemandPracticeAttendanceDetailFragment;
import com.elrafen.swimmotion.databinding.ActivityOndemandCreateBinding;
import com.elrafen.swimmotion.ui.calendar.practice.SwimOnDemandPracticeEditor;

import java.util.Date;
import java.util.List;

/**
 * Takes attendance of a practice made on the spot (on demand): first the quick practice editor,
 * then, on Next, the attendance of the practice's roster; saving the attendance saves the
 * practice too and closes the screen. Cancelling the editor closes it.
 */
public class OnDemandPracticeEditorActivity extends BaseActivity {
    /**
     * Default length of a new practice, in minutes.
     */
    private static final int DEFAULT_DURATION_MINUTES = 60;
    private static final int MENU_NEXT = 1;

    private ActivityOndemandCreateBinding binding;
    private SwimOnDemandPracticeEditor editor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOndemandCreateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolBar();
        showEditor();
    }

    private void showEditor() {
        editor = new SwimOnDemandPracticeEditor();
        editor.setEditorListener(new SwimOnDemandPracticeEditor.SwimOnDemandEditorListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onNext(Practice practice, boolean defaultValuesChanged) {
                showAttendance(practice);
            }
        });
        // The listener is set before the editor view is built. onShown is called only after the
        // view is attached to the container.
        View editorView = editor.createEditor(this, newPractice());
        binding.fragmentContainer.removeAllViews();
        binding.fragmentContainer.addView(editorView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        editor.onShown();
        // Rebuilds the menu so the Next item appears now that an editor exists.
        invalidateOptionsMenu();
    }

    /**
     * A new practice starting now, with the team's default practice type and, for swimming
     * teams, the first pool course.
     */
    private Practice newPractice() {
        Practice practice = new Practice();
        practice.setId(-1);
        practice.setScheduleId(-1);
        // 60 × 60 = 3600 is passed, so the duration is given in seconds.
        practice.setDuration(DEFAULT_DURATION_MINUTES * 60);
        practice.setTypeId(CacheDataManager.getDefaultPracticeType().getId());
        if (Constants.isTeamHasSwimming()) {
            List<Course> courses = LocalDataManager.getInstance().getSelectOptions().getCourses();
            // With no courses, or a null list, the course id is 0.
            practice.setCourseId(courses == null || courses.isEmpty() ? 0 : courses.get(0).getId());
        }
        practice.setStartDate(new Date());
        return practice;
    }

    private void showAttendance(Practice practice) {
        Bundle args = new Bundle();
        args.putSerializable("Practice", practice);
        OnDemandPracticeAttendanceDetailFragment fragment = new OnDemandPracticeAttendanceDetailFragment(args);
        // The editor view is removed before the fragment is placed in the same container.
        binding.fragmentContainer.removeAllViews();
        // Clearing the editor first makes the rebuilt menu drop Next, and lets Back go to super.
        editor = null;
        getSupportFragmentManager().beginTransaction()
                .replace(binding.fragmentContainer.getId(), fragment)
                .commitAllowingStateLoss();
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (editor != null) {
            // Next is always shown as an action button while the editor is active.
            menu.add(Menu.NONE, MENU_NEXT, Menu.NONE, "Next").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The editor null check stops a stale Next item from acting once the attendance is
        // showing.
        if (item.getItemId() == MENU_NEXT && editor != null) {
            // With its listener set, the editor checks the input and hands the practice to onNext.
            editor.savePractice();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (editor != null) {
            // Leaving the editor cancels the on-demand practice.
            finish();
            return;
        }
        super.onBackPressed();
    }
}
