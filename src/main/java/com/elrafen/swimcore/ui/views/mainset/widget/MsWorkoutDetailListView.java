/*
 * Shows one workout as a scrolling list: each set becomes a row, rests and plain notes get their
 * own rows, and a trailing row holds the workout note. getItemLoader builds the top-level rows.
 * WOSetViewHolder expands each set row into nested rows: getSetDetailItems builds the items, and
 * getItemHolder plus setupItemView build and bind a holder for each. On attach, a toolbar header
 * and a set-info header are inserted into an ancestor container; on detach they are removed.
 * Test-set buttons and icons share viewTestSetResultListener, which loads the shared
 * TestSetDataManager state and then opens either a timing screen or a result screen. Protected
 * hooks such as getRelatedPractice, showWorkoutHeader and isPreviewingTestSetRun return fixed
 * defaults here, so a subclass decides whether practice features apply.
 */
package com.elrafen.swimcore.ui.views.mainset.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.utilities.accesslevels.AccessLevelUtils;
import com.elrafen.mainset.model.BaseSet;
import com.elrafen.mainset.model.CoachType;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.Swim;
import com.elrafen.mainset.model.SwimResult;
import com.elrafen.mainset.model.TestSetResult;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.model.WorkoutDisplaySetting;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IPracticeService;
import com.elrafen.mainset.service.IServiceListener;
import com.elrafen.mainset.service.ServiceError;
import com.elrafen.mainset.service.impl.BaseSetService;
import com.elrafen.mainset.service.request.TestSetResultParam;
import com.elrafen.mainset.ui.fragments.BaseModelDetailFragment;
import com.elrafen.mainset.ui.fragments.SendWorkoutFragment;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.DraggableViewHolder;
import com.elrafen.mainset.ui.widget.BaseSetInfoHeaderView;
import com.elrafen.mainset.ui.widget.MsBaseModelDetailListView;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.ui.widget.SimpleLinkList;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.TestSetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.PracticeAttendee;
import com.elrafen.ondeck.entities.SwimSet;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.dialog.EditWorkoutDialog;
import com.elrafen.swimcore.ui.fragments.TestSetTimingFragment;
import com.elrafen.swimcore.ui.views.editor.practice.TestSetResultFragment;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.PaginatedLoader;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class MsWorkoutDetailListView extends MsBaseModelDetailListView<Workout> {
    /**
     * Loaded once in init from a string resource; WORestViewHolder passes it to String.format with
     * a single argument, the formatted rest duration.
     */
    private String woRestPattern;
    /**
     * This header and headerView are added to an ancestor container rather than to this view, so
     * setVisibility and onDetachedFromWindow must handle them explicitly.
     */
    private BaseSetInfoHeaderView workoutDetailHeaderView;
    private View headerView;
    private MsTextView duration, distance, set, stress;
    /**
     * When true, getItemLoader leaves out the trailing workout-note row; it starts false in init
     * and only setIgnoreNoteView changes it.
     */
    private boolean ignoreNoteView;
    /**
     * Shared click handler for the "view results / time test set" button and the V2 test-set icon;
     * the clicked view's tag must hold the DetailItem of the set, which setShowOrHideTestSet and
     * SetNameViewHolderV2 set before attaching this listener.
     */
    View.OnClickListener viewTestSetResultListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            DetailItem detailItem = (DetailItem) view.getTag();
            if(detailItem == null)  return;

            // Only attendees of this workout who pass checkShowTestSet count; with none, nothing
            // can be timed or viewed, and the dialog shown depends on whether the practice can
            // still be edited.
            List<PracticeAttendee> listAttendees = checkShowTestSet(data.getId());
            if (listAttendees == null || listAttendees.size() <= 0) {
                if (getRelatedPractice().isEditable()) {
                    GuiUtil.showInfoDialog(getContext(), getContext().getResources().getString(R.string.dialog_title_info), UIHelper.getResourceString(getContext(), R.string.message_cant_assign_to_workout), null);
                } else {
                    GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.label_edit_practice_title), UIHelper.getResourceString(R.string.messager_denied_edit_practice), null);
                }
            } else {

                // Results are viewable only when the set is a test set, the item has a computed
                // start date, and both the set and the whole workout report stored results.
                boolean haveResults = detailItem.getSet().hasTestSet() && detailItem.getDate() != null && detailItem.getSet().hasTestSetResult() && data.hasTestSetResult();
                if (haveResults) {
                    // The shared timing data is reset and refilled before the fetch, so the result
                    // screen opened later reads this practice, workout, set and attendee list
                    // rather than leftovers from an earlier run.
                    TestSetDataManager.getTestSetTimingData().resetTestSetTimingData();
                    TestSetDataManager.getTestSetTimingData().setTestSetTimingData(getRelatedPractice(), data, (SwimSet) detailItem.getSet(), listAttendees);
                    // The fetch runs through Invoker: operate does the service call and
                    // reordering, and updateUI then receives the result and drives navigation.
                    Invoker.invoke(new Task<Void, TestSetResult>() {
                        @Override
                        public TestSetResult operate(Void... params) throws Exception {
                            IPracticeService practiceService = ServiceFactory.get(IPracticeService.class);

                            TestSetResultParam param = new TestSetResultParam();
                            param.setWorkoutId(data.getId());
                            Practice practice = getRelatedPractice();
                            if (practice != null) {
                                // The schedule id is sent only when a related practice exists;
                                // otherwise the request carries just the workout and set ids.
                                param.setPracticeScheduleId(practice.getScheduleId());
                            }
                            param.setSetSwimsId(detailItem.getSet().getId());

                            TestSetResult result = practiceService.getTestSetResult(param);

                            // reorder the results to follow the order of the swims in the set
                            if (result != null && result.getSwimResults() != null) {
                                // Results are rebuilt in the order of the swims in the set,
                                // matched by swim id; for example, swims with ids 5 then 7 and
                                // results [7, 5] give [5, 7]. The new array keeps the original
                                // length, so a result whose swim id matches no swim is dropped and
                                // leaves a null slot at the end.
                                SwimResult[] swimResultArray = result.getSwimResults();
                                SwimResult[] orderedSwimResultArray = new SwimResult[swimResultArray.length];
                                if (detailItem != null && detailItem.getSet() != null) {
                                    int index = 0;
                                    for (Swim swim : ((SwimSet) detailItem.getSet()).getSwims()) {
                                        for (SwimResult swimResult : swimResultArray) {
                                            if (swimResult.getSwimId() == swim.getId()) {
                                                orderedSwimResultArray[index] = new SwimResult();
                                                orderedSwimResultArray[index] = swimResult;
                                                index++;
                                            }
                                        }
                                    }
                                    result.setSwimResults(orderedSwimResultArray);
                                }
                            }
                            return result;
                        }

                        @Override
                        public void updateUI(TestSetResult result) {
                            // A null result opens nothing; otherwise the result is tagged with its
                            // set and location, marked as existing, and stored as the current
                            // result before the screen is shown.
                            if(result != null) {
                                result.setSwimSet((SwimSet) detailItem.getSet());
                                result.setLocationName(getRelatedPractice().getLocationName());
                                result.setExistingTestSetResult(true);
                                TestSetDataManager.getTestSetTimingData().setCurrentTestSetResult(result);
                                BaseActivity baseActivity = (BaseActivity) GuiUtil.scanForActivity(getContext());
                                // Checks whether a TestSetResultFragment entry with this menu item
                                // is already on the back stack, so displayFragment can reuse it
                                // instead of pushing a duplicate.
                                boolean isExisting = baseActivity instanceof MainActivity
                                        && ((MainActivity) baseActivity).isFragmentExistingInStackWithName(TestSetResultFragment.class,
                                        baseActivity.createMenuItem(UIHelper.getResourceString(R.string.label_test_set_result), Constants.MENU_ITEMS.PRACTICE_MANAGEMENT));
                                Bundle bundle = new Bundle();
                                CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayFragment(
                                        getContext(),
                                        isExisting,
                                        bundle,
                                        UIHelper.getResourceString(R.string.label_test_set_result),
                                        TestSetResultFragment.class);
                            }
                        }

                        @Override
                        public boolean handleErrorInUI(Throwable throwable) {
                            // Every throwable is reported as handled here without any dialog of
                            // its own.
                            return true;
                        }
                    }, ((BaseActivity)GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher());
                } else if (getRelatedPractice().isEditable()) {
                    TestSetDataManager.getTestSetTimingData().resetTestSetTimingData();
                    TestSetDataManager.getTestSetTimingData().setTestSetTimingData(getRelatedPractice(), data, (SwimSet) detailItem.getSet(), listAttendees);

                    TestSetTimingFragment testSetTimingFragment = new TestSetTimingFragment();
                    BaseActivity baseActivity = (BaseActivity) GuiUtil.scanForActivity(getContext());
                    baseActivity.openFragment(null, testSetTimingFragment, true, null);
                } else {
                    GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.label_edit_practice_title), UIHelper.getResourceString(R.string.messager_denied_edit_practice), null);
                }
            }
        }
    };

    public MsWorkoutDetailListView(Context context) {
        this(context, null);
    }

    public MsWorkoutDetailListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here: init reads resources, then the edit-dialog listener is
     * built. onEditActionClick hands that listener to every EditWorkoutDialog it opens.
     */
    public MsWorkoutDetailListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
        workoutServiceListener = new EditWorkoutDialog.IEditWorkoutListener() {
            @Override
            public void onShareAfterSaveSuccess(List editedWorkouts) {
            }

            @Override
            public void onUnShareAfterSaveSuccess(Workout editedWorkout) {
            }

            // A successful save is broadcast through BaseSetService.notifyWorkoutChange so other
            // views holding this workout can refresh; a null workout broadcasts nothing.
            @Override
            public void onSaveSuccess(Workout editedWorkout) {
                if (editedWorkout != null) {
                    BaseSetService.notifyWorkoutChange(Arrays.asList(editedWorkout));
                }
            }

            @Override
            public void onError(final ServiceError error, Throwable throwable, final List editedWorkouts) {
                // Shows the error text. When the dialog is dismissed after a SHARE error, the
                // first edited workout is treated as saved, because the save itself went through.
                // An empty list gives null, and onSaveSuccess then does nothing.
                GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.dialog_title_info), throwable.getMessage(), new Runnable() {
                    @Override
                    public void run() {
                        if (error.equals(ServiceError.SHARE)) {
                            Workout editedWorkout = CollectionUtils.isEmpty(editedWorkouts) ? null : (Workout) editedWorkouts.get(0);
                            onSaveSuccess(editedWorkout);
                        }
                    }
                });
            }
        };
    }
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.woRestPattern = context.getResources().getString(R.string.workoutDetail_swimsets_rest_pattern);
        this.ignoreNoteView = false;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        int headerVisibility = this.getHeaderVisibility();
        if(headerView != null)
            headerView.setVisibility(headerVisibility);
        if(this.workoutDetailHeaderView != null)
            this.workoutDetailHeaderView.setVisibility(headerVisibility);
    }

    protected int getHeaderVisibility() {
        // GONE when there is no workout or this view is not VISIBLE; otherwise VISIBLE.
        return data == null || getVisibility() != View.VISIBLE ? View.GONE : View.VISIBLE;
    }

    /**
     * Used for a workout hidden within a practice: the list shows the no-items state with the
     * given message, while the header still shows the workout's info.
     */
    public void showPracticeHiddenWorkout(Workout workout, boolean showNoItems, int noItemStrId) {
        showNoItemList(showNoItems, noItemStrId);
        renderWorkoutHeaderInfo(workout);
    }

    /**
     * With the default false, onAttachedToWindow returns at once and no header is inserted; a
     * subclass returns true to get the headers.
     */
    protected boolean showWorkoutHeader() { return false; }
    /**
     * The toolbar header exists only when a practice is attached; since getRelatedPractice returns
     * null here, subclasses that supply a practice get the toolbar.
     */
    protected boolean showWorkoutHeaderToolbar() { return this.getRelatedPractice() != null; }

    protected boolean isPreviewingTestSetRun() { return false; }
    protected int getTypeSetName(){ return TYPE_SET_NAME; }
    /**
     * Default null means practice features are off: no start times on set rows, no toolbar, and
     * onEditActionClick returns without doing anything.
     */
    protected Practice getRelatedPractice() { return null;}
    protected boolean showSetDistanceUnit() {
        return true;
    }

    public boolean showTestSetInfoItem() {
        return false;
    }

    @Override
    public int getBracketTestSetColor() {
        return R.color.primary_red;
    }

    @Override
    public int getSwimTeamSetColor() {
        return R.color.primary_blue;
    }

    private MsToolBar workoutToolBar;
    /**
     * Title text inside the inflated toolbar header; it is null until onAttachedToWindow inflates
     * the toolbar and again after detach, so every use checks for null.
     */
    TextView titleView;
    @Override
    protected void onDisplayModeChanged() {
        super.onDisplayModeChanged();
        this.validateWorkoutToolBar();
    }

    public TextView getTitleView() {
        return titleView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(!showWorkoutHeader()) return;

        // The headers go into subHeaderContainer when a floatActionRoots ancestor exists,
        // otherwise into the nearest model_scrolling_container ancestor; without either, nothing
        // is inserted.
        View floatingConatiner = GuiUtil.lookupParent(this, R.id.floatActionRoots);
        boolean isSubHeaderContainerExisting = false;
        ViewGroup modelScrollingContainer;
        if (floatingConatiner != null) {
            modelScrollingContainer = (ViewGroup) floatingConatiner.findViewById(R.id.subHeaderContainer);
            // Whether the sub-header container already holds children is only checked on the
            // floatActionRoots path; it moves the insert position past that existing first child.
            isSubHeaderContainerExisting = modelScrollingContainer.getChildCount() != 0 ? true : false;
        } else {
            modelScrollingContainer = GuiUtil.lookupParent(this, R.id.model_scrolling_container);
        }

        if(modelScrollingContainer == null) return;
        int headerVisibility = this.getHeaderVisibility();
        // Insert at 0, or at 1 after an existing sub-header. For example, with one existing child
        // the toolbar goes to 1 and the info header to 2.
        int insertIndex = isSubHeaderContainerExisting ? 1 : 0;
        if(this.showWorkoutHeaderToolbar()) {
            // Any header left from an earlier attach is removed first, so reattaching does not
            // stack duplicates in the shared container.
            if(this.headerView != null) {
                modelScrollingContainer.removeView(this.headerView);
            }
            // Inflated without a parent because addView below places it; the toolbar and title
            // references are taken from this fresh view and replace any earlier ones.
            this.headerView = LayoutInflater.from(getContext()).inflate(R.layout.workout_toolbar_view, null);
            this.workoutToolBar = this.headerView.findViewById(R.id.workoutToolbar);
            this.titleView = this.headerView.findViewById(R.id.workoutTitleTextView);
            this.headerView.setVisibility(headerVisibility);
            this.validateWorkoutToolBar();
            // The post-increment places the info header directly after the toolbar; when there is
            // no toolbar, the info header takes the toolbar's slot.
            modelScrollingContainer.addView(this.headerView, insertIndex++);
        }

        if(this.workoutDetailHeaderView != null) {
            modelScrollingContainer.removeView(this.workoutDetailHeaderView);
        }

        // A new info header is created on each attach and filled from the current data at once,
        // since show may have run before attach.
        this.workoutDetailHeaderView = new BaseSetInfoHeaderView(this.getContext());
        this.workoutDetailHeaderView.setVisibility(headerVisibility);
        modelScrollingContainer.addView(this.workoutDetailHeaderView, insertIndex);
        this.renderWorkoutHeaderInfo(data);
    }

    private void validateWorkoutToolBar() {
        // Actions appear only when the header is visible, headers are enabled, the view is not in
        // preview mode and a practice is attached. In every other case the toolbar is reset and
        // hidden, so stale actions never stay on screen.
        if(this.getHeaderVisibility() == View.VISIBLE && showWorkoutHeader() && !isPreviewMode() && this.showWorkoutHeaderToolbar()) {
            MsToolBar.ActionItem sendActionItem = new MsToolBar.ActionItem(0, R.drawable.send_email_icon_primary_blue);
            sendActionItem.setClickHandler(new Runnable() {
                @Override
                public void run() {
                    SendWorkoutFragment sendWorkoutFragment = new SendWorkoutFragment();
                    // The send screen gets the workout that is current when the click happens, not
                    // the one from when the toolbar was built.
                    sendWorkoutFragment.setWorkouts(Arrays.asList(data));
                    sendWorkoutFragment.setRelatePractice(getRelatedPractice());
                    sendWorkoutFragment.show(getContext());
                }
            });

            MsToolBar.ActionItem editActionItem = new MsToolBar.ActionItem(0, R.drawable.edit_icon_primary_green);
            editActionItem.setClickHandler(new Runnable() {
                @Override
                public void run() {
                    onEditActionClick(data);
                }
            });

            List<MsToolBar.ActionItem> actionItems = new ArrayList<>();
            // Edit comes first in the list, then send. Each is gated by its own feature flag, and
            // send also requires a HEAD or ASSISTANT coach type and excludes NAA users.
            if(Constants.editWorkoutEnabled()) {
                actionItems.add(editActionItem);
            }
            if(Constants.sendWorkoutEnabled() && !CacheDataManager.isNAAUser() && (CacheDataManager.getCurrentCoachType() == CoachType.HEAD || CacheDataManager.getCurrentCoachType() == CoachType.ASSISTANT)) {
                actionItems.add(sendActionItem);
            }

            // The toolbar is null before attach or after detach; then only the action list is
            // built and thrown away.
            if(this.workoutToolBar != null) {
                this.workoutToolBar.setItems(actionItems);
                this.workoutToolBar.setVisibility(View.VISIBLE);
            }
        } else {
            if(this.workoutToolBar != null) {
                this.workoutToolBar.reset();
                this.workoutToolBar.setVisibility(View.GONE);
            }
        }
    }

    private void onEditActionClick(Workout workout) {
        // Editing needs both a workout and a related practice; since getRelatedPractice returns
        // null here, only subclasses reach the checks below.
        if(workout == null || this.getRelatedPractice() == null){
            return;
        }
        Practice practice = this.getRelatedPractice();
        // Editing is refused when CommonUtil disallows it for this workout, when any test-set
        // result exists, or when the practice is locked. The message names test-set results if
        // they are present, and otherwise gives the generic in-practice message.
        boolean canEditWorkout = CommonUtil.canEditBaseSet(workout) && !workout.hasTestSetResult() && (practice == null || practice.isEditable());
        if(!canEditWorkout){
            String message = UIHelper.getResourceString(workout.hasTestSetResult() ?
                    R.string.message_cannot_edit_workout_has_test_set_results : R.string.message_not_modify_workout_in_practice);
            GuiUtil.showInfoDialog(this.getContext(), UIHelper.getResourceString(R.string.label_edit_a_workout_title), message,null);
            return;
        }


        // The dialog edits the copy returned by the server, not the workout shown; a null result
        // opens nothing, and a failure shows the cause message.
        BaseSetService.getEditWorkoutFromSever(this.getRelatedPractice(), workout, new IServiceListener() {
            @Override
            public void onSuccess(Object result) {
                if(result == null) return;
                Workout editWorkout = (Workout) result;
                BaseActivity baseActivity = (BaseActivity) UIUtil.scanForActivity(getContext());
                EditWorkoutDialog editWorkoutDialog = new EditWorkoutDialog(getContext(), baseActivity.getDefaultProgressWatcher());
                editWorkoutDialog.setRelatePractice(getRelatedPractice());
                editWorkoutDialog.setWorkout(editWorkout);
                editWorkoutDialog.setTitleResId(R.string.baseSet_edit_title_editWorkout);
                editWorkoutDialog.setWorkoutServiceListener(workoutServiceListener);
                editWorkoutDialog.show();

                // When the server hands back a workout with a different id than the one shown, a
                // practice_changed event carrying the practice is posted so listeners can reload
                // it.
                if(editWorkout.getId() != workout.getId()) {
                    MessageEvent messageEvent = new MessageEvent("practice_changed");
                    messageEvent.setExtraData(getRelatedPractice());
                    EventBus.getDefault().post(messageEvent);
                }
            }

            @Override
            public void onError(ServiceError err, Throwable cause) {
                GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.dialog_title_info), cause.getMessage(), null);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Finds the same container as onAttachedToWindow and takes both headers out of it, because
        // they do not belong to this view's own hierarchy.
        super.onDetachedFromWindow();
        ViewGroup modelScrollingContainer = null;
        View floatingContainer = GuiUtil.lookupParent(this, R.id.floatActionRoots);
        if(floatingContainer != null) {
            modelScrollingContainer = (ViewGroup) floatingContainer.findViewById(R.id.subHeaderContainer);
        } else {
            modelScrollingContainer = GuiUtil.lookupParent(this, R.id.model_scrolling_container);
        }
        if(modelScrollingContainer == null) return;
        if(this.headerView != null) {
            modelScrollingContainer.removeView(this.headerView);
        }
        if(this.workoutDetailHeaderView != null) {
            modelScrollingContainer.removeView(this.workoutDetailHeaderView);
        }

        // The references are cleared even when no container is found, so the next attach always
        // builds fresh headers and null checks elsewhere skip them in the meantime.
        this.headerView = null;
        this.workoutDetailHeaderView = null;
        this.workoutToolBar = null;
        this.titleView = null;
    }

    @Override
    protected String getDisplayText(Workout workout, int position) {
        // A null workout or empty name falls back to a 1-based position label; for example,
        // position 0 gives "#1".
        String text = workout == null ? "" : workout.getName();
        return StringUtils.isEmpty(text) ? "#" + (position + 1) : text;
    }

    public void setIgnoreNoteView(boolean flag) {
        this.ignoreNoteView = flag;
    }

    @Override
    protected void validateDataHeader(Workout workout) {
        // Works only while race pace is shown: PACE_RACE is first switched off and then switched
        // back on if any swim in any set has a non-blank pace key. The break leaves only the inner
        // loop; once the flag is true, later sets cannot clear it.
        if(workout == null || !this.isRacePaceShow) return;
        this.displaySettings.setValueAt(WorkoutDisplaySetting.PACE_RACE.ordinal(), false);
        for(SwimSet set : (List<SwimSet>) (List) workout.getExerciseSet()) {
            if(set == null || set.getSwims() == null) continue;

            for(Swim swim :set.getSwims()) {
                if(StringUtils.isNotBlank(swim.getPaceKey())) {
                    this.displaySettings.setValueAt(WorkoutDisplaySetting.PACE_RACE.ordinal(), true);
                    break;
                }
            }
        }
        // The updated settings are re-applied through onDisplaySettingChanged with false as the
        // second argument.
        this.onDisplaySettingChanged(this.displaySettings, false);
    }

    private void renderWorkoutHeaderInfo(Workout workout) {
        // Without a workout, the title, info header and toolbar header are all hidden, even when
        // this view itself is visible.
        if(workout == null){
            if(titleView != null) {
                titleView.setVisibility(GONE);
            }
            if(this.workoutDetailHeaderView != null) {
                this.workoutDetailHeaderView.setVisibility(GONE);
            }
            if(headerView != null) {
                headerView.setVisibility(GONE);
            }
            return;
        }

        int headerVisibility = this.getHeaderVisibility();

        if(titleView != null) {
            titleView.setText(workout.getName());
            // The title is hidden only while a test-set run preview is shown in preview mode.
            titleView.setVisibility(this.isPreviewingTestSetRun() && this.isPreviewMode() ? View.GONE : View.VISIBLE);
        }
        if(this.workoutDetailHeaderView != null) {
            this.workoutDetailHeaderView.setData(workout);
        }
        if(this.headerView != null)
            this.headerView.setVisibility(headerVisibility);
        if(this.workoutDetailHeaderView != null)
            this.workoutDetailHeaderView.setVisibility(this.displayMode == BaseModelDetailFragment.DisplayMode.Preview ? View.GONE : headerVisibility);
        this.validateWorkoutToolBar();
    }

    @Override
    public void show(Workout workout, BaseModelDetailFragment.DisplayMode displayMode) {
        // super.show stores the workout and mode first, so the header rendering below reads the
        // new data and display mode.
        super.show(workout, displayMode);
        this.renderWorkoutHeaderInfo(workout);
        if(this.titleView != null) {
            titleView.setVisibility(this.isPreviewingTestSetRun() && this.isPreviewMode() ? View.GONE : View.VISIBLE);
        }
    }

    private EditWorkoutDialog.IEditWorkoutListener workoutServiceListener;

    @Override
    public PaginatedLoader<DetailItem> getItemLoader(Workout workout) {
        // The loader captures the workout given to getItemLoader, not the field, so later changes
        // to data do not affect an existing loader.
        PaginatedLoader<DetailItem> itemLoader = new PaginatedLoader<DetailItem>() {
            @Override
            public List<DetailItem> loadNext(int offset, int limit) {


                // All rows come in one page: only offset 0 yields items, and any later offset
                // returns null, which ends paging.
                if(offset > 0 ) return null;

                SimpleLinkList<DetailItem> detailItems = new SimpleLinkList<DetailItem>();

                if(workout == null) return detailItems;

                List <SwimSet> sets = workout == null ? new ArrayList<SwimSet>() : (List<SwimSet>) (List) workout.getExerciseSet();

                System.out.println("Workout sets -->" + (sets == null ? "NULL" : sets.size()));

                boolean isPreviewMode = isPreviewMode();
                if (sets != null) {
                    for (int i = 0; i < sets.size(); i++) {
                        SwimSet set = sets.get(i);
                        // A set with distance below 1 counts as a break rather than swimming. It
                        // gives a rest row when its duration is positive and rest display is
                        // allowed, and a line-note row when it has a note, so one such set can
                        // give zero, one or two rows.
                        if (set.getDistance() < 1) {
                            if(set.getDuration() > 0) {
                                // Preview mode always shows rests. Otherwise missing settings, or
                                // a null stored value, also count as allowed; only an explicit
                                // false hides the rest.
                                Boolean canShowRest = isPreviewMode ? true : (displaySettings == null ? true : displaySettings.get(WorkoutDisplaySetting.REST_BETWEEN_SETS.ordinal()));
                                if(canShowRest == null || canShowRest) {
                                    detailItems.add(new DetailItem.Builder(null).setSet(set).setItemType(TYPE_WO_REST).build());
                                }
                            }
                            if(!TextUtils.isEmpty(set.getNote()))
                                detailItems.add(new DetailItem.Builder(null).setSet(set).setItemType(TYPE_SET_LINE_NOTE).setTextColorId(R.color.primary_black).build());
                        } else {
                            // A set with distance of 1 or more becomes a single TYPE_SET row;
                            // WOSetViewHolder expands it into its name, swims and note when bound.
                            detailItems.add(new DetailItem.Builder(null).setSet(set).setItemType(TYPE_SET).build());
                        }
                    }
                }
                // The workout's own note comes last, and only when it is non-blank and not
                // switched off by setIgnoreNoteView.
                if (!ignoreNoteView && StringUtils.isNotBlank(workout.getNote())) {
                    detailItems.add(new DetailItem.Builder(null).setSet(workout).setItemType(TYPE_NOTE).build());
                }

                return detailItems;
            }
        };
        return itemLoader;
    }

    private int getTotalDurationSetSwimmer(SwimSet exceptSet) {
        // Adds up the durations of the sets that come before exceptSet, matched by identity,
        // skipping null entries. If exceptSet is not in the list, every set is counted.
        List<SwimSet> workoutSet = (List<SwimSet>) (List) data.getExerciseSet();

        int totalGap = 0;
        if (workoutSet != null){
            for (BaseSet set : workoutSet) {
                if (set == exceptSet) {
                    break;
                }
                if (set != null) {
                    totalGap += set.getDuration();
                }
            }
        }
        // The total is multiplied by 1000 and added to a millisecond timestamp, so set durations
        // are treated as seconds. For example, earlier sets of 300 and 600 give 900000 ms, 15
        // minutes after the start.
        return totalGap * 1000;
    }

    private List<DetailItem> getSetDetailItems(SwimSet set) {
        List<DetailItem> detailItems = new SimpleLinkList<DetailItem>();
        DetailItem.Builder mainItemBuilder = new DetailItem.Builder(null);
        // Preview always uses the plain set-name row; otherwise getTypeSetName decides, which is
        // TYPE_SET_NAME here unless a subclass overrides it.
        mainItemBuilder.setItemType(isPreviewMode() ? TYPE_SET_NAME : getTypeSetName());

        // With a practice start date, each row of the set gets a date equal to the start plus the
        // durations of all earlier sets; without one, no dates are set and test-set actions stay
        // hidden.
        Date startTime = getRelatedPractice() == null ? null : getRelatedPractice().getStartDate();
        Calendar calendar = Calendar.getInstance();
        if (startTime != null) {
            calendar.setTimeInMillis(startTime.getTime() + getTotalDurationSetSwimmer(set));
            mainItemBuilder.setDate(calendar.getTime());
        }

        // Test sets get their name in the primary red colour and other sets the bottom-bar colour;
        // SetNameViewHolderV2 uses this id, while SetNameViewHolder chooses its own colours.
        int textColorId = set.hasTestSet() ? R.color.primary_red : R.color.bottom_bar_bg;
        mainItemBuilder.setTextColorId(textColorId);
        mainItemBuilder.setSet(set);
        DetailItem mainItem = mainItemBuilder.build();
        if(mainItem != null) {
            mainItem.setWorkout(data);
            detailItems.add(mainItem);
        }

        PaginatedLoader<DetailItem> swimDetailLoader = super.getSwimItemLoader(set);
        // The parent's swim loader is asked for everything in one call (offset 0, no practical
        // limit). Its result is cast to SimpleLinkList, which the loop and addAll depend on.
        SimpleLinkList<DetailItem> listSwimDetailItems = (SimpleLinkList<DetailItem>) swimDetailLoader.loadNext(0, Integer.MAX_VALUE);
        if (listSwimDetailItems != null) {
            // Each swim row is re-pointed at this workout and set and given the set's start time,
            // so test-set checks in the swim holders can read them.
            for (DetailItem detailItem : listSwimDetailItems) {
                detailItem.setWorkout(data);
                detailItem.setSet(set);
                if (startTime != null) {
                    detailItem.setDate(calendar.getTime());
                }
            }
            detailItems.addAll(listSwimDetailItems);
        }

        // A non-blank set note adds a final TYPE_SET_NOTE row carrying the same workout, set and
        // time as the rows above it.
        if (StringUtils.isNotBlank(set.getNote())) {
            DetailItem noteDetailItem = new DetailItem.Builder(null).setSet(set).setItemType(TYPE_SET_NOTE).build();
            noteDetailItem.setWorkout(data);
            noteDetailItem.setSet(set);
            if (startTime != null) {
                noteDetailItem.setDate(calendar.getTime());
            }
            detailItems.add(noteDetailItem);
        }

        return detailItems;
    }

    @Override
    public RecyclerView.ViewHolder getItemHolder(int pViewType) {
        // Preview mode and normal mode use different layouts for the same row types, and each
        // picks from its own set of types; any type not handled here goes to the parent class.
        if(this.isPreviewMode()) {
            switch (pViewType) {
                case TYPE_SET_NAME:
                    // In a test-set run preview, the set name uses a dedicated layout;
                    // SetNameViewHolder then skips its colour, distance and duration binding.
                    return new SetNameViewHolder(LayoutInflater.from(this.getContext()).inflate(this.isPreviewingTestSetRun() ? R.layout.test_set_run_preview_baseset_name : R.layout.baseset_detail_listitem_set_name, null, false));
                case TYPE_WO_REST:
                    return new WORestViewHolder(LayoutInflater.from(this.getContext()).inflate(R.layout.baseset_preview_listitem_rest, null, false));
                case TYPE_SET_NOTE:
                    return new SetNoteViewHolder(LayoutInflater.from(this.getContext()).inflate(R.layout.baseset_preview_listitem_set_note, null, false));
                // Swim line notes get their own holder only during a test-set run preview;
                // otherwise the break hands them to the parent class.
                case TYPE_SWIM_LINE_NOTE:
                    if(this.isPreviewingTestSetRun()) {
                        return new TestSetRunSwimLineNoteViewHolder(LayoutInflater.from(this.getContext()).inflate(R.layout.testset_baseset_detail_listitem_swim_line_note, null, false));
                    }
                    break;
                case TYPE_SET_LINE_NOTE:
                    return new LineNoteViewHolder(LayoutInflater.from(this.getContext()).inflate(R.layout.baseset_detail_listitem_set_line_note, null, false));
                case TYPE_SWIM_ITEM:
                    if(this.isPreviewingTestSetRun()) {
                        TestSetRunSwimItemViewHolder testSetRunSwimItemViewHolder = new TestSetRunSwimItemViewHolder(LayoutInflater.from(this.getContext()).inflate(R.layout.test_set_run_preview_baseset_swim, null, false));
                        return testSetRunSwimItemViewHolder;
                    }
                    else
                        return new SwimItemViewHolder(LayoutInflater.from(this.getContext()).inflate(R.layout.baseset_preview_listitem_swim, null, false));
                case TYPE_SET:
                    return new WOSetViewHolder(LayoutInflater.from(this.getContext()).inflate(R.layout.baseset_detail_listitem_set, null, false));
                default:
                    break;
            }
        } else {
            switch (pViewType) {
                case TYPE_WO_REST:
                    return new WORestViewHolder(LayoutInflater.from(this.getContext()).inflate(R.layout.baseset_detail_listitem_rest, null, false));
                case TYPE_SET_NAME_V2:
                    return new SetNameViewHolderV2(LayoutInflater.from(this.getContext()).inflate(R.layout.baseset_detail_listitem_set_name_v2, null, false));
                case TYPE_TEST_SET:
                    return new TestSetViewHolder(LayoutInflater.from(this.getContext()).inflate(R.layout.baseset_detail_listitem_test_set, null, false));
                case TYPE_SET_NAME:
                    return new SetNameViewHolder(LayoutInflater.from(this.getContext()).inflate(R.layout.baseset_detail_listitem_set_name, null, false));
                case TYPE_SET_NOTE:
                    return new SetNoteViewHolder(LayoutInflater.from(this.getContext()).inflate(R.layout.baseset_detail_listitem_set_note, null, false));
                case TYPE_SET_LINE_NOTE:
                    return new LineNoteViewHolder(LayoutInflater.from(this.getContext()).inflate(R.layout.baseset_detail_listitem_set_line_note, null, false));
                case TYPE_SET:
                    return new WOSetViewHolder(LayoutInflater.from(this.getContext()).inflate(R.layout.baseset_detail_listitem_set, null, false));
                default:
                    break;
            }
        }

        // Reached for any type not matched above, including types left out in the current mode,
        // such as TYPE_SET_NAME_V2 in preview.
        return super.getItemHolder(pViewType);
    }

    @Override
    protected void setupItemView(RecyclerView.ViewHolder pHolder, int pPosition, DetailItem pItem) {
        // Each case casts the holder to the class getItemHolder makes for that type, so a holder
        // of another class passed with one of these types would fail the cast.
        switch (pItem.getItemType()) {
            case TYPE_WO_REST:
                ((WORestViewHolder) pHolder).render(pItem);
                break;
            case TYPE_SET:
                ((WOSetViewHolder) pHolder).render(pItem);
                break;
            case TYPE_SET_NAME:
                ((SetNameViewHolder)pHolder).render(pItem);
                break;
            case TYPE_SET_NOTE:
                ((SetNoteViewHolder)pHolder).render(pItem);
                break;
            case TYPE_SET_LINE_NOTE:
                ((LineNoteViewHolder)pHolder).render(pItem);
                break;
            case TYPE_SET_NAME_V2:
                ((SetNameViewHolderV2) pHolder).render(pItem);
                break;
            case TYPE_TEST_SET:
                ((TestSetViewHolder) pHolder).render(pItem);
                break;
            default:
                super.setupItemView(pHolder, pPosition, pItem);
                break;
        }
    }

    @Override
    protected boolean isBodyContentMatchParent() {
        return false;
    }

    /**
     * Starts from a new list holding the practice's attendance list and visitor list. With no
     * practice, the list stays empty, which the click handler treats as nobody to time.
     */
    private List<PracticeAttendee> checkShowTestSet(int workoutId) {
        List<PracticeAttendee> listAttendees = new ArrayList<>();
        if (getRelatedPractice() != null) {
            if (getRelatedPractice().getAttendanceList() != null)
                listAttendees.addAll(getRelatedPractice().getAttendanceList());
            if (getRelatedPractice().getVisitorList() != null)
                listAttendees.addAll(getRelatedPractice().getVisitorList());
        }
        // keep only attendees of this workout whose state is neither 2 nor 3
        for (Iterator<PracticeAttendee> iterator = listAttendees.iterator(); iterator.hasNext();) {
            PracticeAttendee attendee = iterator.next();
            if (attendee.getWorkoutId() != workoutId || attendee.getState() == 2 || attendee.getState() == 3) {
                iterator.remove();
            }
        }

        return listAttendees;
    }

    private void setShowOrHideTestSet(DetailItem detailItem, Button btnViewResults, View separator) {
        // Decides, for one swim row, whether the separator and the "view results / time test set"
        // button are shown.
        boolean haveResults = false;
        boolean showViewResults = false;
        boolean canTimeTestSetNow = false;
        boolean showPrevNextSwim = false;
        boolean canShowTestSet = false;
        boolean showNext = false;

        SwimSet currSet = (SwimSet) detailItem.getSet();
        // Only a test set with a computed start date is checked for results or for timing.
        boolean isTestSet = currSet != null && currSet.hasTestSet() && detailItem.getDate() != null;
        if (isTestSet) {
            // Results count when the set has them and either the item carries no workout or that
            // workout also reports results.
            haveResults = currSet.hasTestSetResult() && (detailItem.getWorkout() == null || detailItem.getWorkout().hasTestSetResult());
            // Timing is offered only when the feature is on and the set's date falls on today,
            // compared by calendar day only.
            canTimeTestSetNow = Constants.isTestSetTimingEnabled() && SortUtil.compareDateWithoutTime(new Date(), detailItem.getDate()) == 0;
        }

        // The button belongs to the last swim of the set; for example, in a set of 4 swims,
        // orderInSet 3 gives 3 + 1 == 4.
        if (currSet != null && detailItem.getSwim().getOrderInSet() + 1 == currSet.getSwims().size()) {
            showPrevNextSwim = true;
            // The separator shows after the last swim of any set except the workout's final set;
            // for example, with 5 sets, orderInWorkout 0 to 3 show it and 4 does not.
            if (detailItem.getWorkout() != null && currSet.getOrderInWorkout() < detailItem.getWorkout().getSwimSets().size() - 1) {
                canShowTestSet = true;
            }

        }

        // The button also needs a related practice whose creator the current user may edit for,
        // per AccessLevelUtils.
        showNext = getRelatedPractice() != null && AccessLevelUtils.Companion.canEditPractice(getRelatedPractice().getCreatedBy());

        // Shown only when results exist or timing is possible today, the row is the set's last
        // swim, and the user may edit the practice.
        showViewResults = (haveResults || canTimeTestSetNow) && showPrevNextSwim && showNext;

        separator.setVisibility(canShowTestSet ? View.VISIBLE : View.GONE);
        btnViewResults.setVisibility(!showViewResults ? View.GONE : View.VISIBLE);

        if(btnViewResults.getVisibility() == View.VISIBLE) {
            // The label switches between viewing existing results and starting timing, matching
            // the two branches in viewTestSetResultListener.
            btnViewResults.setText(haveResults ? UIHelper.getResourceString(this.getContext(), R.string.label_view_results) : "Time Test Set");
            btnViewResults.setTag(detailItem);
            btnViewResults.setOnClickListener(viewTestSetResultListener);
        }
    }

    /**
     * Swim row used in a test-set run preview; the base swim row gets black description text and
     * the shared results button and separator logic.
     */
    class TestSetRunSwimItemViewHolder extends SwimItemViewHolder {
        protected Button btnViewResults;
        private View separator;

        public TestSetRunSwimItemViewHolder(View v) {
            super(v);
            this.btnViewResults = v.findViewById(R.id.btnViewResults);
            this.separator = v.findViewById(R.id.separator);
        }

        @Override
        public void render(DetailItem item) {
            super.render(item);
            this.descriptionTextView.setTextColor(UIHelper.getResourceColor(MsWorkoutDetailListView.this.getContext(), R.color.primary_black));

            setShowOrHideTestSet(item, this.btnViewResults, this.separator);
        }
    }

    /**
     * Swim line-note row for a test-set run preview; after the base rendering it applies the same
     * button and separator rules as a swim row.
     */
    class TestSetRunSwimLineNoteViewHolder extends SwimLineNoteViewHolder {
        protected Button btnViewResults;
        private View separator;

        public TestSetRunSwimLineNoteViewHolder(View v) {
            super(v);
            this.btnViewResults = v.findViewById(R.id.btnViewResults);
            this.separator = v.findViewById(R.id.separator);
        }

        @Override
        protected void onRender(DetailItem item, int position) {
            super.onRender(item, position);
            setShowOrHideTestSet(item, this.btnViewResults, this.separator);
        }
    }

    /**
     * Plain set header: name, total distance and duration of the set.
     */
    class SetNameViewHolder extends DraggableViewHolder {
        private MsTextView nameTextView, duration, distance;
        private RelativeLayout headerContainer;

        public SetNameViewHolder(View v) {
            super(v);
            nameTextView = (MsTextView) v.findViewById(R.id.item_text);
            distance = (MsTextView) v.findViewById(R.id.distance);
            duration = (MsTextView) v.findViewById(R.id.duration);
            headerContainer = (RelativeLayout) v.findViewById(R.id.headerContainer);
        }

        public void render(DetailItem item) {
            String title = item.getSet().getName();
            nameTextView.setText(title);
            if (!isPreviewingTestSetRun()) {
                // Test sets use the red-brown colour, preview uses black, and other rows keep
                // whatever colour the view already has.
                int textColor = item.getSet().hasTestSet() ? UIHelper.getResourceColor(R.color.red_brown) : (isPreviewMode() ? UIHelper.getResourceColor(R.color.primary_black) : nameTextView.getCurrentTextColor());
                nameTextView.setTextColor(textColor);
                // The distance number is followed by the workout's unit, or by nothing when no
                // workout is loaded.
                String distanceString = String.format("%s%s", FormatterUtil.formatNumber(item.getSet().getDistance()), data == null ? "" : data.getUnit());
                distance.setText(distanceString);
                duration.setText(FormatterUtil.formatElapsedTime(item.getSet().getDuration(), true));
                updateLayout();
            }
        }

        private void updateLayout() {
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            ViewGroup.LayoutParams headerParams = headerContainer.getLayoutParams();
            ViewGroup parent = (ViewGroup) MsWorkoutDetailListView.this.getParent();
            if (parent != null) {
                // The header is made as wide as this list's parent minus a medium gap on each
                // side; for example, a 1080 px parent with a 16 px gap gives 1048 px. Before this
                // view has a parent, the width is left unchanged.
                headerParams.width = parent.getWidth() - mediumGapPixel * 2;
            }
        }
    }

    /**
     * Set header for normal mode, with start time, duration, distance, a test-set marker, and
     * icons for stored or pending results.
     */
    class SetNameViewHolderV2 extends DraggableViewHolder {
        private MsTextView nameTextView, duration, distance;
        private TextView time;
        private ViewGroup titleInfoPanel;
        private ViewGroup setDetailPanel;
        private ImageButton testSetIconAction;
        private ImageView pendingTestSetIconAction, testSetIcon;
        private View durationPanel;

        public SetNameViewHolderV2(View v) {
            super(v);
            nameTextView = (MsTextView) v.findViewById(R.id.item_text);
            time = (TextView) v.findViewById(R.id.time);
            titleInfoPanel = v.findViewById(R.id.title_info_panel);
            setDetailPanel = v.findViewById(R.id.set_detail_panel);
            duration = (MsTextView) v.findViewById(R.id.duration);
            distance = (MsTextView) v.findViewById(R.id.distance);
            testSetIconAction = (ImageButton) v.findViewById(R.id.has_test_set_result);
            pendingTestSetIconAction = (ImageView) v.findViewById(R.id.has_pending_test_set_result);
            testSetIcon = (ImageView) v.findViewById(R.id.hast_test_set_icon);
            durationPanel = v.findViewById(R.id.duration_panel);
        }

        public void render(DetailItem item) {
            boolean hasTestSet = item.getSet().hasTestSet();
            // A text colour id of 0 means none was given, and the view's default colour is used.
            int textColor = item.getTextColorId() == 0 ? nameTextView.getDefaultTextColor() : UIHelper.getResourceColor(item.getTextColorId());
            String title = item.getSet().getName();
            nameTextView.setText(title);
            nameTextView.setTextColor(textColor);

            // The time panel exists only when the set has a computed start, which requires a
            // related practice.
            durationPanel.setVisibility(item.getDate() == null ? View.GONE : View.VISIBLE);
            if (item.getDate() != null) {
                time.setText(Utils.dateToTimeString(item.getDate()));
            }
            RelativeLayout.LayoutParams nameTextViewLayoutParams = (RelativeLayout.LayoutParams) nameTextView.getLayoutParams();
            RelativeLayout.LayoutParams setDetailPanelLayoutParams = (RelativeLayout.LayoutParams) setDetailPanel.getLayoutParams();

            //set detail panel
            duration.setText(FormatterUtil.formatElapsedTime(item.getSet().getDuration(), true));

            String distanceUnit = showSetDistanceUnit() && data != null ? data.getUnit() : "";
            String distanceString = String.format("%d%s", item.getSet().getDistance(), distanceUnit);
            distance.setText(distanceString);

            testSetIcon.setVisibility(hasTestSet ? View.VISIBLE : View.GONE);

            // A test set with a start time moves the detail panel onto its own line below the name
            // and drops its right alignment; otherwise the name sits left of the panel and the
            // panel is right-aligned.
            if (hasTestSet && item.getDate() != null) {
                //when has testset icon shown
                nameTextViewLayoutParams.addRule(RelativeLayout.LEFT_OF, RelativeLayout.TRUE);
                setDetailPanelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                setDetailPanelLayoutParams.addRule(RelativeLayout.BELOW, R.id.item_text);
            } else {
                nameTextViewLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.set_detail_panel);
                setDetailPanelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                setDetailPanelLayoutParams.addRule(RelativeLayout.BELOW, -1);
            }

            // These rules match setShowOrHideTestSet, except that no edit permission is needed.
            // Stored results give a blue icon, and timing allowed today gives a red icon.
            boolean hasResult = hasTestSet && item.getDate() != null && item.getSet().hasTestSetResult() && (item.getWorkout() == null || item.getWorkout().hasTestSetResult());
            boolean canTimeNow = hasTestSet && item.getDate() != null && Constants.isTestSetTimingEnabled() && SortUtil.compareDateWithoutTime(new Date(), item.getDate()) == 0;

            // NAA users never see the result or pending icons; for others, the action icon shows
            // only when results exist or timing is possible now.
            testSetIconAction.setVisibility(CacheDataManager.isNAAUser() ? View.GONE : (hasResult || canTimeNow) ? View.VISIBLE : View.GONE);
            if (testSetIconAction.getVisibility() == View.VISIBLE) {
                testSetIconAction.setTag(item);
                int imageId = hasResult ? R.drawable.icon_splittime_blue : R.drawable.icon_splittime_red;
                Drawable drawable = UIHelper.getVectorDrawable(MsWorkoutDetailListView.this.getContext(), imageId);
                testSetIconAction.setOnClickListener(viewTestSetResultListener);
                pendingTestSetIconAction.setOnClickListener(viewTestSetResultListener);
                testSetIconAction.setImageDrawable(drawable);
            }

            // A workout without a practice schedule id is looked up with practice id 0 when
            // checking for a locally pending result.
            int practiceId = 0;
            if (data.getPracticeScheduleId() != null) {
                practiceId = data.getPracticeScheduleId();
            }
            int workoutId = data.getId();
            int setId = item.getSet().getId();
            pendingTestSetIconAction.setVisibility(CacheDataManager.isNAAUser() ? View.GONE : TestSetDataManager.hasPendingTestSetResult(practiceId, workoutId, setId) ? View.VISIBLE : View.GONE);

            updateLayout();
        }

        private void updateLayout() {
            ViewGroup modelScrollingContainer = (ViewGroup) MsWorkoutDetailListView.this.getParent();
            // If the parent is missing or not yet laid out (width 0), the
            // model_scrolling_container ancestor gives the width instead; when neither exists, the
            // title panel width stays unchanged.
            if (modelScrollingContainer == null || modelScrollingContainer.getWidth() == 0) {
                modelScrollingContainer = GuiUtil.lookupParent(MsWorkoutDetailListView.this, R.id.model_scrolling_container);
            }
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            ViewGroup.LayoutParams headerParams = titleInfoPanel.getLayoutParams();
            if(modelScrollingContainer != null) {
                headerParams.width = modelScrollingContainer.getWidth();
            }
        }
    }

    /**
     * Called for each nested row of a test set after it is bound; it does nothing here, so a
     * subclass can restyle those rows.
     */
    protected void testSetViewHolderRender(RecyclerView.ViewHolder holder) {
    }

    /**
     * Holder for a whole set: it does not reuse child views but rebuilds all nested rows from
     * getSetDetailItems on every bind.
     */
    class WOSetViewHolder extends DraggableViewHolder {
        public WOSetViewHolder(View v) {
            super(v);
        }

        public void render(DetailItem item) {

            ViewGroup container = (ViewGroup) this.itemView;
            // Top padding is cleared; bottom padding is a medium gap only when this is the last
            // row of the list.
            container.setPadding(this.itemView.getPaddingLeft(), 0, this.itemView.getPaddingRight(), item.getNextItem() == null ? mediumGapPixel : 0);
            // All previous children are cleared first, so a recycled holder does not keep rows
            // from the set it showed before.
            container.removeAllViews();

            SwimSet set = (SwimSet)item.getSet();
            List<DetailItem> detailItems = getSetDetailItems(set);
            boolean forTestSet = set.hasTestSet();

            LinearLayout.LayoutParams params;
            if (detailItems != null && detailItems.size() > 0) {
                int padding = getContext().getResources().getDimensionPixelSize(R.dimen.smallGap);
                for (int i = 0; i < detailItems.size(); i++) {
                    DetailItem detailItem = detailItems.get(i);
                    // A fresh holder is made for each nested row; a type getItemHolder cannot
                    // build is skipped. Nested rows are bound with position 0, since they are not
                    // adapter positions.
                    RecyclerView.ViewHolder holder = getItemHolder(detailItem.getItemType());
                    if (holder == null) continue;
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // V2 set names get a medium gap above and a small gap below; any other row
                    // gets the small gap below only when it is the last nested row.
                    int topPadding = detailItem.getItemType() == TYPE_SET_NAME_V2 ? mediumGapPixel : 0;
                    int bottomPadding = (detailItem.getNextItem() == null || detailItem.getItemType() == TYPE_SET_NAME_V2) ? padding : 0;
                    // In preview, swim rests and swim line notes are indented by a medium gap on
                    // top of their existing left padding.
                    int leftPadding = (isPreviewMode() && (detailItem.getItemType() == TYPE_SWIM_REST || detailItem.getItemType() == TYPE_SWIM_LINE_NOTE)) ? mediumGapPixel : 0;
                    holder.itemView.setPadding(holder.itemView.getPaddingLeft() + leftPadding, topPadding, holder.itemView.getPaddingRight(), bottomPadding);
                    container.addView(holder.itemView, params);
                    setupItemView(holder, 0, detailItem);
                    if (forTestSet) {
                        testSetViewHolderRender(holder);
                    }
                }
            }
        }
    }

    /**
     * Rest row between sets, showing the rest duration through woRestPattern.
     */
    class WORestViewHolder extends DraggableViewHolder {
        private MsTextView durationTextView;

        public WORestViewHolder(View v) {
            super(v);
            durationTextView = (MsTextView) v.findViewById(R.id.swimSetList_item_duration);
        }

        public void render(DetailItem item) {
            BaseSet set = item.getSet();
            String duration = String.format(woRestPattern, FormatterUtil.formatElapsedTime(set.getDuration(), true));
            durationTextView.setText(duration);

            if (!isPreviewMode()) {
                ViewGroup viewGroup = (ViewGroup) this.itemView;
                // Outside preview, the first child is hidden when the row above is also a rest,
                // and the last child when the row below is one, so adjacent rest rows do not both
                // show those outer children.
                viewGroup.getChildAt(0).setVisibility(item.getPreItem() != null && item.getPreItem().getItemType() == TYPE_WO_REST ? View.GONE : View.VISIBLE);
                viewGroup.getChildAt(viewGroup.getChildCount() - 1).setVisibility(item.getNextItem() != null && item.getNextItem().getItemType() == TYPE_WO_REST ? View.GONE : View.VISIBLE);
                updateLayout();
            }
        }

        private void updateLayout() {
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Set note row prefixed with "NOTES:". Outside preview its children are sized to line up with
     * the swim header columns.
     */
    class SetNoteViewHolder extends DraggableViewHolder {
        private MsTextView noteTextView;
        /**
         * Header columns before this index map one-to-one to children; the child at this index
         * spans all remaining columns.
         */
        private int pivotColIndex = 3;

        public SetNoteViewHolder(View v) {
            super(v);
            noteTextView = (MsTextView) v.findViewById(R.id.swimSetList_item_swims_description);
        }

        public void render(DetailItem item) {
            boolean hasTestSet = item.getSet() == null ? false : item.getSet().hasTestSet();
            // Red-brown is used only for test-set notes in preview; every other case is black.
            int colorId = isPreviewMode() && hasTestSet ? R.color.red_brown : R.color.primary_black;
            int textColor = UIHelper.getResourceColor(colorId);
            String note = item.getSet() == null ? "" : item.getSet().getNote().trim();
            noteTextView.setText("NOTES: " + note);
            noteTextView.setTextColor(textColor);
            updateLayout();
        }

        private void updateLayout() {
            // Column alignment applies only when the list shows a header, and only outside preview
            // mode.
            if (!withHeader()) return;

            ViewGroup container = (ViewGroup) itemView;
            WorkoutSwimSetHeaderItem headerItem;
            View hiddenView;
            int itemCount = headerListView.getItemCount();
            int firstColWidth = 0, lastCollWidth = 0;
            if (!isPreviewMode()) {
                // For columns before the pivot, each child copies its header column: hidden stays
                // hidden, visible takes the column's width. It stops at the first missing header
                // item or child.
                for (int i = 0, size = Math.min(pivotColIndex, itemCount); i < size; i++) {
                    headerItem = headerListView.getItemAt(i);
                    hiddenView = container.getChildAt(i);
                    if (headerItem == null || hiddenView == null) break;
                    if (headerItem.isHidden()) {
                        hiddenView.setVisibility(View.GONE);
                    } else {
                        hiddenView.setVisibility(View.VISIBLE);
                        firstColWidth = getHeaderColumnWidth(i);
                        hiddenView.getLayoutParams().width = firstColWidth;
                    }
                }
                // the column at the pivot index spans all remaining visible columns
                for (int i = pivotColIndex, size = itemCount; i < size; i++) {
                    headerItem = headerListView.getItemAt(i);
                    if (headerItem == null) break;
                    if (!headerItem.isHidden()) {
                        lastCollWidth += getHeaderColumnWidth(i);
                    }
                }
                hiddenView = container.getChildAt(pivotColIndex);
                if (hiddenView != null) {
                    hiddenView.setVisibility(View.VISIBLE);
                    hiddenView.getLayoutParams().width = lastCollWidth;
                }
            }
        }
    }

    /**
     * Single-line note for a rest-type set, shown as its own row.
     */
    class LineNoteViewHolder extends DraggableViewHolder {
        private MsTextView lineNote;

        public LineNoteViewHolder(View v) {
            super(v);
            lineNote = (MsTextView) v.findViewById(R.id.swimSetList_item_lineNote);
        }

        public void render(DetailItem item) {
            lineNote.setText(item.getSet().getNote());
            updateLayout();
        }

        private void updateLayout() {
            // Like SetNoteViewHolder, it sizes itself only when a header is shown.
            if (!withHeader()) return;
            ViewGroup.LayoutParams params = itemView.getLayoutParams(), textParams = lineNote.getLayoutParams();
            int width;
            if (isPreviewMode()) {
                width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                // Outside preview, the text view rather than the row is resized, to the total
                // width of all visible header columns, stopping at the first missing header item;
                // for example, visible widths 120, 90 and 60 give 270 px.
                params = textParams;
                width = 0;
                int itemCount = headerListView.getItemCount();
                if (itemCount > 0) {
                    WorkoutSwimSetHeaderItem headerItem;
                    for (int i = 0; i < itemCount; i++) {
                        headerItem = headerListView.getItemAt(i);
                        if (headerItem == null) break;
                        if (!headerItem.isHidden()) {
                            width += getHeaderColumnWidth(i);
                        }
                    }
                }
            }
            params.width = width;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Test-set row that shows the set's distance and duration in cells lined up with the header
     * columns.
     */
    class TestSetViewHolder extends DraggableViewHolder {
        protected LinearLayout distanceContainer;
        protected MsTextView duration, distance;
        protected View bracketView;

        public TestSetViewHolder(View v) {
            super(v);
            distance = (MsTextView) v.findViewById(R.id.distance);
            duration = (MsTextView) v.findViewById(R.id.duration);
            distanceContainer = (LinearLayout) v.findViewById(R.id.distance_container);
            bracketView = v.findViewById(R.id.swimSetList_item_swims_bracket);
        }

        public void render(DetailItem item) {
            BaseSet set = item.getSet();
            // A non-zero bracket drawable keeps the bracket's space but hides it (INVISIBLE); zero
            // removes it from layout (GONE).
            bracketView.setVisibility(item.getBracketDrawableId() != 0 ? View.INVISIBLE : View.GONE);
            // Distance is shown as a bare number here, with no unit.
            this.distance.setText(String.valueOf(set.getDistance()));
            this.duration.setText(FormatterUtil.formatElapsedTime(set.getDuration(), true));

            if (!isPreviewMode()) {
                updateLayout();
            }
        }

        private void updateLayout() {
            if (!withHeader()) return;
            ViewGroup container = (ViewGroup) this.itemView;
            WorkoutSwimSetHeaderItem headerItem;
            View hiddenView;
            int width = 0;
            // Child i copies header column i: hidden or visible, and the column's width when
            // visible. It returns at the first missing header item or child, so columns after that
            // are left as they were.
            for (int i = 0, size = headerListView.getItemCount(); i < size; i++) {
                headerItem = headerListView.getItemAt(i);
                hiddenView = container.getChildAt(i);
                if (headerItem == null || hiddenView == null) return;
                if (headerItem.isHidden()) {
                    hiddenView.setVisibility(View.GONE);
                } else {
                    hiddenView.setVisibility(View.VISIBLE);
                    width = getHeaderColumnWidth(i);
                    hiddenView.getLayoutParams().width = width;
                }
            }
        }
    }
}
