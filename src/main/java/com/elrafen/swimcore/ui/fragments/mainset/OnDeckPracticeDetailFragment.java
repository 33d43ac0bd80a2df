/*
 * Builds the list view for a practice's detail screen and controls which workout it shows. The
 * list variant, single-line or multiple, comes from saved preferences, and both variants call back
 * into this fragment for the current practice, the preview state and navigation. Navigating to a
 * workout runs moveTo, which may show a hidden-workout notice to NAA users instead of the workout.
 * Otherwise the workout comes from workoutCache, or is fetched from IWorkoutService and cached,
 * and is then handed to showWorkout. showWorkout clears the navigation header, shows the workout
 * in the current display mode and toggles the test-set timing button.
 */
package com.elrafen.swimcore.ui.fragments.mainset;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.attendance.AttendanceUtils;
import com.elrafen.core.practice.detail.PracticeDetailFragment;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IWorkoutService;
import com.elrafen.mainset.ui.fragments.BaseModelDetailFragment;
import com.elrafen.mainset.ui.widget.MsBaseModelDetailListView;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.dialogs.PracticeDetailConfigEditor;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.mainset.widget.MsWorkoutDetailListMultipleView;
import com.elrafen.swimcore.ui.views.mainset.widget.MsWorkoutDetailListView;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;

public class OnDeckPracticeDetailFragment extends PracticeDetailFragment {
    @Override
    protected MsBaseModelDetailListView getDetailListView() {
        MsBaseModelDetailListView<Workout> listView;
        // Preferences are read each time this method runs, so a changed config only takes effect
        // when the list view is built again. A null singleLineMode counts as true, so the
        // single-line variant is the default when the preference was never set.
        PracticeDetailConfigEditor.PracticeDetailConfig config = PracticeDetailConfigEditor.getConfigFromPref();

        // Check for SingleLine Mode
        if (config.singleLineMode == null || config.singleLineMode) listView = new MsWorkoutDetailListView(getContext()) {
            // Outside preview mode, test-set rows get a red-tinted background. In preview they
            // keep whatever the base class renders.
            @Override
            protected void testSetViewHolderRender(RecyclerView.ViewHolder holder) {
                if (isPreviewMode() == false) {
                    holder.itemView.setBackgroundColor(UIHelper.getResourceColor(R.color.bg_red_blur));
                }
            }

            // The practice whose workouts are listed is always the fragment's current item, read
            // at call time.
            @Override
            protected Practice getRelatedPractice() {
                return OnDeckPracticeDetailFragment.this.getCurrentItem();
            }

            // The workout header is hidden only in Preview. A null display mode still shows it.
            @Override
            protected boolean showWorkoutHeader() {
                return displayMode == null || displayMode != BaseModelDetailFragment.DisplayMode.Preview;
            }

            // The title view is looked up by id and created only on first use, so repeated calls
            // reuse one two-line view. With a null workout the parent background is still set, but
            // the previous title text is left unchanged.
            @Override
            protected void showHeaderContentView(Workout workout, LinearLayout creator) {
                ((ViewGroup)creator.getParent())
                        .setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.ultra_gray));
                MsTextView txt = (MsTextView) creator.findViewById(R.id.navTitle);
                if (txt == null) {
                    txt = new MsTextView(getContext());
                    txt.setId(R.id.navTitle);
                    txt.setMinLines(2);
                    txt.setMaxLines(2);
                    creator.addView(txt);
                }

                if (workout != null) {
                    txt.setText(workout.getName());
                    txt.setTypeface(null, Typeface.BOLD);
                    txt.setGravity(Gravity.CENTER);
                    txt.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                    txt.setTextSize(26);
                }
            }

            // Preview uses simple navigation, and any other state uses tabs.
            @Override
            protected SimpleNavigationView.NavigationMode navigationMode() {
                return OnDeckPracticeDetailFragment.this.isPreviewMode() ? SimpleNavigationView.NavigationMode.SimpleMode : SimpleNavigationView.NavigationMode.TabMode;
            }

            // Records the chosen child index on the fragment, then lets moveTo reveal or load that
            // workout.
            @Override
            protected void onNavigateTo(int index, Workout item) {
                OnDeckPracticeDetailFragment.this.setCurrentChildIndex(index);
                OnDeckPracticeDetailFragment.this.moveTo(item);
            }

            // The empty-state message appears only while the workout tab is showing.
            @Override
            protected boolean showEmptyMessage() {
                return OnDeckPracticeDetailFragment.this.isShowingWorkoutTab();
            }

            @Override
            protected int getTypeSetName() { return 44; }

            @Override
            protected boolean hasNavigationView() { return true; }

            @Override
            protected boolean isPreviewingTestSetRun() { return true; }

            @Override
            public boolean showTestSetInfoItem() { return true; }
        };
        else listView = new MsWorkoutDetailListMultipleView(getContext()) {
            // This variant repeats the single-line callbacks. It does not override the type-set
            // name, the navigation-view flag or the test-set info item flag, so the base class
            // values apply to those.
            @Override
            protected Practice getRelatedPractice() {
                return OnDeckPracticeDetailFragment.this.getCurrentItem();
            }

            @Override
            protected boolean showWorkoutHeader() {
                return displayMode == null || displayMode != BaseModelDetailFragment.DisplayMode.Preview;
            }

            @Override
            protected void showHeaderContentView(Workout workout, LinearLayout creator) {
                ((LinearLayout)creator.getParent())
                        .setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.ultra_gray));
                MsTextView txt = (MsTextView) creator.findViewById(R.id.navTitle);
                if (txt == null) {
                    txt = new MsTextView(getContext());
                    txt.setId(R.id.navTitle);
                    txt.setMinLines(2);
                    txt.setMaxLines(2);
                    creator.addView(txt);
                }

                if (workout != null) {
                    txt.setText(workout.getName());
                    txt.setTypeface(null, Typeface.BOLD);
                    txt.setGravity(Gravity.CENTER);
                    txt.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                    txt.setTextSize(26);
                }
            }

            @Override
            protected SimpleNavigationView.NavigationMode navigationMode() {
                return OnDeckPracticeDetailFragment.this.isPreviewMode() ? SimpleNavigationView.NavigationMode.SimpleMode : SimpleNavigationView.NavigationMode.TabMode;
            }

            @Override
            protected boolean isPreviewingTestSetRun() { return true; }

            @Override
            protected void onNavigateTo(int index, Workout item) {
                OnDeckPracticeDetailFragment.this.setCurrentChildIndex(index);
                OnDeckPracticeDetailFragment.this.moveTo(item);
            }

            @Override
            protected void testSetViewHolderRender(RecyclerView.ViewHolder holder) {
                if (isPreviewMode() == false) {
                    holder.itemView.setBackgroundColor(UIHelper.getResourceColor(R.color.bg_red_blur));
                }
            }

            @Override
            protected boolean showEmptyMessage() {
                return OnDeckPracticeDetailFragment.this.isShowingWorkoutTab();
            }
        };
        // The list fills its parent in both dimensions.
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return listView;
    }

    /**
     * For NAA users a workout is hidden when the coach hid it, when the roster group hid it, or
     * when the user lacks permission. Permission comes either from a forceAssigned argument or
     * from having the user's own members on the practice's schedule.
     */
    private void moveTo(final Workout item) {
        if (CacheDataManager.isNAAUser()) {
            boolean coachHideWorkout = getCurrentItem().isHideWorkout();
            boolean rosterGroupHideWorkout = getCurrentItem().isRosterHideWorkout();
            new ArrayList<>(getCurrentItem().getAttendanceAndVisitorList());
            Practice practice = getCurrentItem();
            final boolean hasPermission = (getArguments() != null && getArguments().getBoolean("forceAssigned", false)) ||
                    AttendanceUtils.Companion.hasMyMembers(practice.getScheduleId());

            // The reason type follows a priority: coach over roster group, and roster group over
            // permission. For example, coach false and roster true gives HIDDEN_ROSTER_GROUP_TYPE.
            // The workout is passed along only for a past practice and is null otherwise. The
            // return skips loading entirely.
            if (coachHideWorkout || rosterGroupHideWorkout || !hasPermission) {
                ((MsWorkoutDetailListView) detailListView).showPracticeHiddenWorkout(
                        practice == null || practice.isPastPractice() == false ? null : item,
                        true,
                        coachHideWorkout ? MsWorkoutDetailListView.HIDDEN_COACH_TYPE : (rosterGroupHideWorkout ? MsWorkoutDetailListView.HIDDEN_ROSTER_GROUP_TYPE : MsWorkoutDetailListView.HIDDEN_PERMISSION_TYPE));
                return;
            }
        }

        // A cache hit is shown at once, with no service call.
        Workout workout = workoutCache.get(item.getId());
        if (workout != null) {
            showWorkout(workout);
        } else {
            // operate fetches the detail and caches it under its own id, but only when the result
            // is non-null. updateUI then shows whatever came back, including null.
            Task<Void, Workout> task = new Task<Void, Workout>() {
                @Override
                public Workout operate(Void... voids) throws Exception {
                    Workout datum = ServiceFactory.get(IWorkoutService.class).getDetail(item.getId());
                    if (datum != null) {
                        workoutCache.put(datum.getId(), datum);
                    }
                    return datum;
                }

                @Override
                public void updateUI(Workout workout) {
                    showWorkout(workout);
                }
            };
            // The progress watcher comes from the BaseActivity found through the context, and
            // shows the loading string while the task runs.
            Invoker.invoke(task, ((BaseActivity) UIUtil.scanForActivity(getContext())).getDefaultProgressWatcher(getResources().getString(R.string.loading)));
        }
    }

    private void showWorkout(Workout workout) {
        MsWorkoutDetailListView workoutDetailListView = ((MsWorkoutDetailListView) detailListView);
        SimpleNavigationView navigationView = workoutDetailListView == null ? null : workoutDetailListView.getSimpleNavigationView();

        LinearLayout creator = null;

        // The header is cleared only when the list exposes a navigation view. The middle content
        // view found there is the container that gets cleared.
        if (navigationView != null) {
            creator = (LinearLayout) navigationView.findViewById(
                    R.id.middleContentView);
            renderWorkoutHeader(creator, workout);
        }

        workoutDetailListView.show(workout, displayMode);

        // The timing button shows only when all of these hold: test-set timing is enabled, the
        // mode is Preview, the workout is non-null, it has a test set and it has no result yet.
        // Every other case sets it to GONE, so it does not stay visible from an earlier workout.
        if (Constants.isTestSetTimingEnabled() && displayMode == BaseModelDetailFragment.DisplayMode.Preview && workout != null && workout.hasTestSet() && !workout.hasTestSetResult()) {
            timingTestSetButton.setVisibility(View.VISIBLE);
        } else {
            timingTestSetButton.setVisibility(View.GONE);
        }
    }

    /**
     * Empties the header container so no earlier views remain. A null container is ignored.
     */
    private void renderWorkoutHeader(LinearLayout creator, Workout item) {
        if (creator == null) return;
        creator.removeAllViews();
    }
}
