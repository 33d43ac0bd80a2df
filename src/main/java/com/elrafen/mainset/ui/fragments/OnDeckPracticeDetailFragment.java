/*
 * Builds the practice detail list view and loads each workout the user navigates to.
 * getDetailListView picks a single-line or multi-line list view from the stored
 * PracticeDetailConfig. In both variants, navigation goes through onNavigateTo into moveTo. For
 * NAA users, moveTo may show a hidden-workout message instead. Otherwise it shows the workout from
 * workoutCache, or fetches it through Invoker and stores it in the cache. showWorkout then clears
 * the navigation header, fills the list and sets whether the test-set timing button is visible.
 */
package com.elrafen.mainset.ui.fragments;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.R;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IWorkoutService;
import com.elrafen.mainset.ui.widget.MsBaseModelDetailListView;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.MsWorkoutDetailListMultipleView;
import com.elrafen.mainset.ui.widget.MsWorkoutDetailListView;
import com.elrafen.mainset.ui.widget.PracticeSectionListView;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.dialogs.PracticeDetailConfigEditor;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.core.practice.detail.PracticeDetailFragment;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;

public class OnDeckPracticeDetailFragment extends PracticeDetailFragment {
    @Override
    protected MsBaseModelDetailListView getDetailListView() {
        MsBaseModelDetailListView listView = null;
        PracticeDetailConfigEditor.PracticeDetailConfig config = PracticeDetailConfigEditor.getConfigFromPref();
        // A missing singleLineMode setting counts as single-line, so only an explicit false
        // selects the multi-line view.
        if( config.singleLineMode == null || config.singleLineMode) {
            listView = new MsWorkoutDetailListView(getContext()) {
                @Override
                protected void testSetViewHolderRender(RecyclerView.ViewHolder holder){
                    if( !isPreviewMode() )//TestSet Preview coach
                        holder.itemView.setBackgroundColor(UIHelper.getResourceColor(R.color.bg_red_blur));
                }
                @Override
                protected Practice getRelatedPractice(){
                    return getCurrentItem();
                }

                @Override
                protected boolean showWorkoutHeader() {
                    // The header shows whenever displayMode is unset or is anything other than
                    // Preview; the ternary only returns that condition.
                    return displayMode==null || displayMode!= DisplayMode.Preview? true : false;
                }

                @Override
                protected void showHeaderContentView(Workout workout, LinearLayout headerView){
                    // The header's parent is cast to LinearLayout, so the header must sit directly
                    // inside one.
                    LinearLayout parentContainer = ((LinearLayout)headerView.getParent());
                    parentContainer.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.ultra_gray));

                    // The title view is created once and tagged with R.id.navTitle, so later calls
                    // find it and reuse it rather than adding another. A null workout leaves
                    // whatever text it already had.
                    MsTextView titleTV = headerView.findViewById(R.id.navTitle);
                    if (titleTV == null) {
                        titleTV = new MsTextView(getContext());
                        titleTV.setId(R.id.navTitle);
                        titleTV.setMinLines(2);
                        titleTV.setMaxLines(2);
                        headerView.addView(titleTV);
                    }
                    if (workout != null) {
                        titleTV.setText(workout.getName());
                        titleTV.setTypeface(null, Typeface.BOLD);
                        titleTV.setGravity(Gravity.CENTER);
                        titleTV.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                        titleTV.setTextSize(26);
                    }
                }

                @Override
                protected SimpleNavigationView.NavigationMode navigationMode() {
                    // Preview mode uses simple navigation; every other mode uses tabs.
                    return OnDeckPracticeDetailFragment.this.isPreviewMode()? SimpleNavigationView.NavigationMode.SimpleMode : SimpleNavigationView.NavigationMode.TabMode;
                }

                @Override
                protected void onNavigateTo(int index, Workout workout) {
                    // The child index is recorded before moveTo runs for the chosen workout.
                    setCurrentChildIndex(index);
                    moveTo(workout);
                }

                @Override
                protected boolean showEmptyMessage() {
                    // The empty message is shown only while the workout tab is showing.
                    return OnDeckPracticeDetailFragment.this.isShowingWorkoutTab();
                }
                @Override
                protected int getTypeSetName() {
                    return 44;
                }
                protected boolean hasNavigationView() {
                    return true;
                }

                @Override
                protected boolean isPreviewingTestSetRun() {
                    return true;
                }

                @Override
                public boolean showTestSetInfoItem() {
                    return true;
                }
            };
        }
        else
        {
            // The multi-line variant overrides the same hooks as the single-line one, except
            // getTypeSetName, hasNavigationView and showTestSetInfoItem, which keep the base class
            // behaviour.
            listView = new MsWorkoutDetailListMultipleView(getContext()) {

                @Override
                protected Practice getRelatedPractice(){
                    return getCurrentItem();
                }

                @Override
				protected void onNavigateTo(int index, Workout workout) {
                    setCurrentChildIndex(index);
                    moveTo(workout);
                }

                @Override
				protected void testSetViewHolderRender(RecyclerView.ViewHolder holder){
				    if( !isPreviewMode() )//TestSet Preview coach
                        holder.itemView.setBackgroundColor(UIHelper.getResourceColor(R.color.bg_red_blur));
                }

                @Override
                protected boolean showEmptyMessage() {
                    return OnDeckPracticeDetailFragment.this.isShowingWorkoutTab();
                }

                @Override
				protected boolean showWorkoutHeader() {
                    return displayMode==null || displayMode!= DisplayMode.Preview? true : false;
                }

                @Override
				protected void showHeaderContentView(Workout workout, LinearLayout headerView){
					LinearLayout parentContainer = ((LinearLayout)headerView.getParent());
                    parentContainer.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.ultra_gray));

                    MsTextView titleTV = headerView.findViewById(R.id.navTitle);
                    if (titleTV == null) {
                        titleTV = new MsTextView(getContext());
                        titleTV.setId(R.id.navTitle);
                        titleTV.setMinLines(2);
                        titleTV.setMaxLines(2);
                        headerView.addView(titleTV);
                    }
                    if (workout != null) {
                        titleTV.setText(workout.getName());
                        titleTV.setTypeface(null, Typeface.BOLD);
                        titleTV.setGravity(Gravity.CENTER);
                        titleTV.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                        titleTV.setTextSize(26);
                    }
				}

                @Override
				protected boolean isPreviewingTestSetRun() {
                    return true;
                }

                @Override
                protected SimpleNavigationView.NavigationMode navigationMode() {
                    return OnDeckPracticeDetailFragment.this.isPreviewMode()? SimpleNavigationView.NavigationMode.SimpleMode : SimpleNavigationView.NavigationMode.TabMode;
                }
            };
        }
        // Both variants fill their container in width and height.
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return listView;
    }

    /**
     * For NAA users, first checks whether the workout may be shown. If the coach hid it, the
     * roster hides it, or the account has no swimmers in this schedule, a message replaces it and
     * nothing is loaded. Otherwise the workout is shown from workoutCache, keyed by id, or fetched
     * from IWorkoutService.
     */
    private void moveTo(Workout workout) {
        if( CacheDataManager.isNAAUser() ) {
            Practice practice = getCurrentItem();
            boolean hideWorkout = getCurrentItem().isHideWorkout();
            boolean hideWorkoutFromRoster = getCurrentItem().isRosterHideWorkout();
            new ArrayList<>(getCurrentItem().getAttendanceAndVisitorList());
            boolean forceAssigned = false;
            // forceAssigned from the fragment arguments skips the schedule lookup and treats the
            // account as having swimmers here. Without arguments it stays false.
            if( getArguments() != null ){
                forceAssigned = getArguments().getBoolean("forceAssigned", false);
            }
            boolean hasMySwimmers = forceAssigned || PracticeSectionListView.hasMySwimmers(practice.getScheduleId());
            if (hideWorkout || hideWorkoutFromRoster || !hasMySwimmers) {
                // The checks run in priority order: coach-hidden beats roster-hidden, which beats
                // having no swimmers. Example: hideWorkout false, hideWorkoutFromRoster false and
                // hasMySwimmers false pick the account-hidden message.
                int messageId;
                if (hideWorkout){
                    messageId = R.string.workoutDetail_swimSets_swims_account_hidden_workout_by_coach;
                } else if (hideWorkoutFromRoster){
                    messageId = R.string.workoutDetail_swimSets_swims_hidden_workout;
                } else {
                    messageId = R.string.workoutDetail_swimSets_swims_account_hidden_workout;
                }

                // Casts to the single-line view type, which the multi-line view extends, so the
                // cast holds in either config.
                MsWorkoutDetailListView singleRowDetailListView = ((MsWorkoutDetailListView) detailListView);
                // A practice that is not past, or a null practice, gets the message with no
                // workout. A past practice gets the message with the workout passed along.
                if (practice == null || !practice.isPastPractice()) {
                    singleRowDetailListView.showPracticeHiddenWorkout(null, true, messageId);
                } else {
                    singleRowDetailListView.showPracticeHiddenWorkout(workout, true, messageId);
                }
                // Returning here skips both the cache lookup and the service fetch.
                return;
            }
        }

        // On a cache hit the workout shows at once. On a miss, operate fetches the detail and
        // updateUI shows the result. Only non-null results are cached, so a workout the service
        // returns nothing for is requested again on the next visit.
        Workout currentWorkout = workoutCache.get(workout.getId());
        if (currentWorkout != null) {
            showWorkout(currentWorkout);
        } else {
            Workout finalWorkout = workout;
            // The progress watcher shows the loading text and comes from the hosting activity
            // found from the context. That activity must be a BaseActivity, or the cast fails.
            Invoker.invoke(new Task<Void, Workout>() {

                @Override
                public Workout operate(Void... voids) throws Exception {
                    Workout result = ServiceFactory.get(IWorkoutService.class).getDetail(finalWorkout.getId());
                    if (result != null) {
                        workoutCache.put(result.getId(), result);
                    }
                    return result;
                }

                @Override
                public void updateUI(Workout objectWorkout) {
                    // objectWorkout can be null when the service returns nothing; showWorkout
                    // then clears the list.
                    showWorkout(objectWorkout);
                }
            }, ((BaseActivity) UIUtil.scanForActivity(getContext())).getDefaultProgressWatcher(getResources().getString(R.string.loading)));
        }
    }

    /**
     * Clears the header's middle content, shows the workout in the list for the current
     * displayMode, then sets the test-set timing button.
     */
    private void showWorkout(Workout workout) {
        MsWorkoutDetailListView detailListView = (MsWorkoutDetailListView) this.detailListView;
        SimpleNavigationView navView = detailListView == null? null : detailListView.getSimpleNavigationView();
        if (navView != null) {
            LinearLayout headerView = navView.findViewById(R.id.middleContentView);
            renderWorkoutHeader(headerView, workout);
        }

        detailListView.show(workout, displayMode);
        // The timing button is visible only when timing is enabled, the mode is Preview, and the
        // workout exists, has a test set and has no result yet. Example: in Preview with timing
        // on, a workout with a test set and a recorded result hides the button.
        boolean visibileTestSetTimingItem = Constants.isTestSetTimingEnabled()&& displayMode==DisplayMode.Preview?//TestSet Timing
                workout != null && workout.hasTestSet() && !workout.hasTestSetResult() : false;
        timingTestSetButton.setVisibility(visibileTestSetTimingItem ? View.VISIBLE : View.GONE);
    }

    /**
     * Only empties the middle content view; a null header is ignored.
     */
    private void renderWorkoutHeader(LinearLayout headerView, Workout workout) {
        if (headerView == null)
            return;
        headerView.removeAllViews();
    }
}
