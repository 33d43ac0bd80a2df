/*
 * Shows a workout as a list of detail rows and, when a subclass turns on the header, adds a title
 * toolbar and a BaseSetInfoHeaderView to an enclosing container on attach and removes them on
 * detach. The item loader flattens the workout's sets into top-level rows: rests, line notes, set
 * blocks and a trailing workout note. Each set-block holder then expands into nested name, swim
 * and note rows built by getSetDetailItems and dispatched through the same getItemHolder and
 * setupItemView pair. Overridable hooks such as getRelatedPractice, showWorkoutHeader and
 * isPreviewingTestSetRun return fixed defaults here and decide which headers, times and test-set
 * controls appear. All test-set icons and buttons share one click listener, which either fetches
 * stored results and opens the result screen or starts test-set timing.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.content.res.Resources;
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

import com.elrafen.R;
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
import com.elrafen.mainset.ui.dialog.EditWorkoutDialog;
import com.elrafen.mainset.ui.fragments.BaseModelDetailFragment;
import com.elrafen.mainset.ui.fragments.SendWorkoutFragment;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.DraggableViewHolder;
import com.elrafen.mainset.ui.views.editor.practice.TestSetResultFragment;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.TestSetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.PracticeAttendee;
import com.elrafen.ondeck.entities.SwimSet;
import com.elrafen.core.CoreAppService;
import com.elrafen.swimcore.ui.fragments.TestSetTimingFragment;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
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
import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Binds the inherited data field to a Workout. data, displaySettings, headerListView,
 * mediumGapPixel, isRacePaceShow, displayMode and the TYPE_ item constants used below are all
 * inherited.
 */
public class MsWorkoutDetailListView extends MsBaseModelDetailListView<Workout> {
    /**
     * Format pattern read once in init from a string resource; WORestViewHolder passes it to
     * String.format with the rest duration already formatted as elapsed time.
     */
    private String woRestPattern;
    /**
     * Toolbar inside headerView. It is null until onAttachedToWindow inflates the toolbar header
     * and is set back to null on detach, so every use checks for null first.
     */
    private MsToolBar workoutToolBar;
    private MsTextView set;
    private MsTextView distance;
    private MsTextView duration;
    private MsTextView stress;
    /**
     * Info header that is recreated on each attach while showWorkoutHeader is true and placed
     * right after headerView in the same container; renderWorkoutHeaderInfo fills it with the
     * workout.
     */
    private BaseSetInfoHeaderView workoutDetailHeaderView;
    /**
     * Title inside the inflated toolbar header, exposed through getTitleView. It is null whenever
     * no toolbar header is attached, so callers must check it.
     */
    TextView titleView;
    /**
     * Toolbar header root. It is inflated without a parent and then added to a container outside
     * this view, so it does not follow this view's visibility by itself.
     */
    private View headerView;
    /**
     * Callback given to every EditWorkoutDialog this view opens; it is built once in the
     * constructor and reused for each edit.
     */
    private EditWorkoutDialog.IEditWorkoutListener workoutServiceListener;
    /**
     * When true, the item loader leaves out the workout-level note row. init sets it to false, and
     * setIgnoreNoteView changes it.
     */
    private boolean ignoreNoteView;

    /**
     * Revalidates the toolbar after the superclass handles a mode change, because preview mode is
     * one of the conditions that turns the toolbar off.
     */
    @Override
    protected void onDisplayModeChanged() {
        super.onDisplayModeChanged();
        validateWorkoutToolBar();
    }

    public TextView getTitleView() {
        return titleView;
    }

    public MsWorkoutDetailListView(Context context) {
        this(context, null);
    }

    /**
     * Uses the workout name and falls back to a 1-based position label when the name is empty or
     * the object is null, e.g. position 0 gives "#1".
     */
    @Override
    protected String getDisplayText(Workout object, int position) {
        String displayName = object == null ? "" : object.getName();
        if (TextUtils.isEmpty(displayName)) displayName = "#" + (position + 1);
        return displayName;
    }

    public MsWorkoutDetailListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors both chain here, so init and the edit listener are
     * set up once whichever constructor inflation uses.
     */
    public MsWorkoutDetailListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr);
        // After a successful save, the workout is broadcast as a one-element list through
        // BaseSetService.notifyWorkoutChange. A null workout sends nothing, and the share and
        // unshare callbacks are empty.
        workoutServiceListener = new EditWorkoutDialog.IEditWorkoutListener() {
            @Override
            public void onSaveSuccess(Workout workout) {
                if (workout != null) {
                    BaseSetService.notifyWorkoutChange(Arrays.asList(workout));
                }
            }

            @Override
            public void onShareAfterSaveSuccess(List workouts) {

            }

            @Override
            public void onUnShareAfterSaveSuccess(Workout workout) {
            }

            // Shows the throwable's message in an info dialog and runs the Runnable passed to
            // showInfoDialog afterwards.
            @Override
            public void onError(ServiceError error, Throwable throwable, List sources) {
                GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.dialog_title_info), throwable.getMessage(), new Runnable() {
                    @Override
                    public void run() {
                        // A SHARE error is handled like a save that succeeded: the first source
                        // workout goes through onSaveSuccess so the change is still broadcast.
                        // Empty sources give null, and then nothing is sent.
                        if (error.equals(ServiceError.SHARE)) {
                            Workout workout = CollectionUtils.isEmpty(sources) ? null : (Workout) sources.get(0);
                            onSaveSuccess(workout);
                        }
                    }
                });
            }
        };
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Loads the rest pattern once, so WORestViewHolder does not look up the resource on every
        // bind.
        woRestPattern = context.getResources().getString(R.string.workoutDetail_swimsets_rest_pattern);
        ignoreNoteView = false;
    }

    /**
     * The header views sit in another container rather than inside this view, so their visibility
     * is pushed here explicitly whenever this view's visibility changes.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        final int headerVisibilty = getHeaderVisibility();
        if (headerView != null) headerView.setVisibility(headerVisibilty);
        if (workoutDetailHeaderView != null)
            workoutDetailHeaderView.setVisibility(headerVisibilty);
    }

    /**
     * Headers are VISIBLE only when a workout is loaded and this view is itself VISIBLE; otherwise
     * they are GONE, never INVISIBLE.
     */
    protected int getHeaderVisibility() {
        return data != null && getVisibility() == VISIBLE ? VISIBLE : GONE;
    }

    /**
     * Shows the empty-list state but still renders the header for the given workout, which may
     * differ from the loaded data.
     */
    public void showPracticeHiddenWorkout(Workout workout, boolean noItem, int noItemResId) {
        showNoItemList(noItem, noItemResId);
        renderWorkoutHeaderInfo(workout);
    }

    /**
     * The toolbar needs a related practice. getRelatedPractice returns null in this class, so only
     * a subclass that overrides it gets a toolbar.
     */
    protected boolean showWorkoutHeaderToolbar() {
        return getRelatedPractice() != null;
    }

    /**
     * Nothing is added unless showWorkoutHeader is true, and it is false in this class. Under a
     * floatActionRoots ancestor the headers go into its subHeaderContainer, at index 1 when that
     * container already has a child so the existing first child stays on top. Without that
     * ancestor they go into the model_scrolling_container ancestor at index 0.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!showWorkoutHeader())
            return;
        int index = 0;
        ViewGroup container = null;
        View parent = GuiUtil.lookupParent(this, R.id.floatActionRoots);
        if (parent != null) {
            container = parent.findViewById(R.id.subHeaderContainer);
            index = container.getChildCount() == 0 ? 0 : 1;
        } else
            container = GuiUtil.lookupParent(this, R.id.model_scrolling_container);

        // With neither container present, no header is built and the header fields keep whatever
        // they held before.
        if (container == null)
            return;

        final int headerVisibility = getHeaderVisibility();
        if (showWorkoutHeaderToolbar()) {
            // Removes the header left by an earlier attach before inflating a new one, so
            // re-attaching does not stack duplicate toolbars.
            if (headerView != null)
                container.removeView(headerView);
            headerView = LayoutInflater.from(getContext()).inflate(R.layout.workout_toolbar_view, null);
            workoutToolBar = headerView.findViewById(R.id.workoutToolbar);
            titleView = headerView.findViewById(R.id.workoutTitleTextView);
            headerView.setVisibility(headerVisibility);
            validateWorkoutToolBar();
            container.addView(headerView, index);
            // Moves the insert position past the toolbar so the info header lands directly below
            // it. With an empty container the toolbar goes to 0 and the info header to 1; with one
            // existing child they go to 1 and 2.
            index++;
        }

        if (workoutDetailHeaderView != null)
            container.removeView(workoutDetailHeaderView);
        workoutDetailHeaderView = new BaseSetInfoHeaderView(getContext());
        workoutDetailHeaderView.setVisibility(headerVisibility);
        container.addView(workoutDetailHeaderView, index);
        // Runs after both headers exist so that data fills them; null data hides all of them.
        renderWorkoutHeaderInfo(data);
    }

    /**
     * The toolbar is shown only when the headers are visible, the header is enabled, preview mode
     * is off and a practice is related. Otherwise it is reset and hidden. The action list is
     * rebuilt on every call, so a change in a feature flag or coach type shows up on the next
     * validation.
     */
    private void validateWorkoutToolBar() {
        final int headerVisibilty = getHeaderVisibility();
        boolean enableToolBar = headerVisibilty == VISIBLE && showWorkoutHeader() && !isPreviewMode() && showWorkoutHeaderToolbar();
        if (enableToolBar) {
            MsToolBar.ActionItem actionItemSend = new MsToolBar.ActionItem(0, R.drawable.send_email_icon_primary_blue);
            // The click handlers read the data field when clicked rather than when built, so they
            // act on the workout loaded at click time.
            actionItemSend.setClickHandler(new Runnable() {
                @Override
                public void run() {
                    SendWorkoutFragment sendWorkoutFragment = new SendWorkoutFragment();
                    sendWorkoutFragment.setWorkouts(Arrays.asList(data));
                    sendWorkoutFragment.setRelatePractice(getRelatedPractice());
                    sendWorkoutFragment.show(getContext());
                }
            });

            MsToolBar.ActionItem actionItemEdit = new MsToolBar.ActionItem(0, R.drawable.edit_icon_primary_green);
            actionItemEdit.setClickHandler(new Runnable() {
                @Override
                public void run() {
                    onEditActionClick(data);
                }
            });

            List<MsToolBar.ActionItem> actions = new ArrayList<>();
            // Edit comes first in the list when enabled, and send follows it.
            if(Constants.editWorkoutEnabled()){
                actions.add(actionItemEdit);
            }

            // Send is offered only when the feature flag is on, CacheDataManager.isNAAUser() is
            // false and the current coach type is HEAD or ASSISTANT.
            if(Constants.sendWorkoutEnabled() && !CacheDataManager.isNAAUser()
                    && (CacheDataManager.getCurrentCoachType() == CoachType.HEAD || CacheDataManager.getCurrentCoachType() == CoachType.ASSISTANT)) {
                actions.add(actionItemSend);
            }

            if (workoutToolBar != null) {
                workoutToolBar.setItems(actions);
                workoutToolBar.setVisibility(VISIBLE);
            }
        } else {
            if (workoutToolBar != null) {
                workoutToolBar.reset();
                workoutToolBar.setVisibility(GONE);
            }
        }
    }

    /**
     * Does nothing without a source or a related practice. It checks locally whether editing is
     * allowed, then asks the server for an editable copy before opening the edit dialog.
     */
    private void onEditActionClick(Workout source) {
        if (source == null || getRelatedPractice() == null)
            return;

        Practice practice = getRelatedPractice();
        // Editing needs CommonUtil.canEditBaseSet to pass, no recorded test-set results and an
        // editable practice.
        boolean canEdit = CommonUtil.canEditBaseSet(source) && source.hasTestSetResult() == false && (practice == null || practice.isEditable());

        // When both test-set results and other blocks apply, the test-set results message is the
        // one shown.
        if (!canEdit) {
            String message = UIHelper.getResourceString(source.hasTestSetResult() ?
                    R.string.message_cannot_edit_workout_has_test_set_results : R.string.message_not_modify_workout_in_practice);
            GuiUtil.showInfoDialog(
                    getContext(),
                    UIHelper.getResourceString(R.string.label_edit_a_workout_title),
                    message,
                    null);
            return;
        }

        // The dialog opens only with the copy returned by the server, not with the displayed
        // source; a null result opens nothing.
        BaseSetService.getEditWorkoutFromSever(getRelatedPractice(), source, new IServiceListener() {
            @Override
            public void onSuccess(Object result) {
                if (result == null)
                    return;

                Workout workout = (Workout) result;
                // The host activity must be a BaseActivity, because its progress watcher is passed
                // to the dialog.
                BaseActivity activity = (BaseActivity) UIUtil.scanForActivity(getContext());
                EditWorkoutDialog dlgEditWorkout = new EditWorkoutDialog(getContext(), activity.getDefaultProgressWatcher());
                dlgEditWorkout.setRelatePractice(getRelatedPractice());
                dlgEditWorkout.setWorkout(workout);
                dlgEditWorkout.setTitleResId(R.string.baseSet_edit_title_editWorkout);
                dlgEditWorkout.setWorkoutServiceListener(workoutServiceListener);
                dlgEditWorkout.show();

                // When the server returns a workout whose id differs from the displayed one, a
                // practice_changed event carrying the practice is posted so subscribers reload the
                // practice.
                if (workout.getId() != source.getId()) {
                    MessageEvent event = new MessageEvent("practice_changed");
                    event.setExtraData(getRelatedPractice());
                    EventBus.getDefault().post(event);
                }
            }

            // Server failures only show the error message; the dialog is not opened.
            @Override
            public void onError(ServiceError errorType, Throwable error) {
                GuiUtil.showInfoDialog(
                        getContext(),
                        UIHelper.getResourceString(R.string.dialog_title_info),
                        error.getMessage(),
                        null);
            }
        });
    }

    /**
     * Looks up the container the same way onAttachedToWindow does and removes both headers. The
     * header fields are cleared only when a container is found, so later renders do not touch
     * detached views.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ViewGroup container = null;

        View parent = GuiUtil.lookupParent(this, R.id.floatActionRoots);
        if (parent != null)
            container = parent.findViewById(R.id.subHeaderContainer);
        else
            container = GuiUtil.lookupParent(this, R.id.model_scrolling_container);

        if (container == null)
            return;

        if (headerView != null)
            container.removeView(headerView);

        if (workoutDetailHeaderView != null)
            container.removeView(workoutDetailHeaderView);

        headerView = null;
        workoutDetailHeaderView = null;
        workoutToolBar = null;
        titleView = null;
    }

    /**
     * Takes effect the next time the item loader runs, so it should be set before the list loads.
     */
    public void setIgnoreNoteView(boolean ignoreNoteView) {
        this.ignoreNoteView = ignoreNoteView;
    }

    /**
     * Applies only when race pace display is on. PACE_RACE is reset to false and set back to true
     * if any swim in any set has a non-blank pace key, and the settings are then pushed on. For
     * example, sets A with no keys and B with one keyed swim leave PACE_RACE true.
     */
    @Override
    protected void validateDataHeader(Workout workout) {
        if (workout == null)
            return;
        if (!isRacePaceShow)
            return;
        displaySettings.setValueAt(WorkoutDisplaySetting.PACE_RACE.ordinal(), false);
        // The double cast goes around generics, so each exercise set entry must really be a
        // SwimSet or the loop fails with a ClassCastException.
        for (SwimSet set : (List<SwimSet>) (List) workout.getExerciseSet()) {
            if (set == null || set.getSwims() == null)
                continue;
            for (Swim swim : set.getSwims()) {
                if (StringUtils.isNotBlank(swim.getPaceKey())) {
                    displaySettings.setValueAt(WorkoutDisplaySetting.PACE_RACE.ordinal(), true);
                    // Leaves only the swim loop of the current set; the value stays true while the
                    // remaining sets are scanned.
                    break;
                }
            }

        }

        // Passes false as the second argument of onDisplaySettingChanged.
        onDisplaySettingChanged(displaySettings, false);
    }

    /**
     * A null source hides the title and both headers. Otherwise it sets the title, fills the info
     * header, applies header visibility and finally revalidates the toolbar, which depends on that
     * visibility.
     */
    private void renderWorkoutHeaderInfo(Workout source) {
        if (source == null) {
            if (titleView != null)
                titleView.setVisibility(GONE);
            if (workoutDetailHeaderView != null)
                workoutDetailHeaderView.setVisibility(GONE);
            if (headerView != null)
                headerView.setVisibility(GONE);

            return;
        }

        final int headerVisibilty = getHeaderVisibility();
        if (titleView != null) {
            titleView.setText(source.getName());
            // The title is hidden only while a test-set run is previewed in preview mode.
            titleView.setVisibility(isPreviewingTestSetRun() && isPreviewMode() ? View.GONE : View.VISIBLE);
        }
        if (workoutDetailHeaderView != null)
            workoutDetailHeaderView.setData(source);

        if (headerView != null)
            headerView.setVisibility(headerVisibilty);

        // In Preview display mode the info header stays hidden even when the other headers are
        // visible.
        if (workoutDetailHeaderView != null)
            workoutDetailHeaderView.setVisibility(this.displayMode != BaseModelDetailFragment.DisplayMode.Preview ? headerVisibilty : GONE);

        validateWorkoutToolBar();
    }

    /**
     * Renders the header after super.show has handled the source and mode, then reapplies the
     * title visibility rule.
     */
    @Override
    public void show(Workout source, BaseModelDetailFragment.DisplayMode displayMode) {
        super.show(source, displayMode);

        renderWorkoutHeaderInfo(source);
        if (titleView != null)
            titleView.setVisibility(isPreviewingTestSetRun() && isPreviewMode() ? View.GONE : View.VISIBLE);
    }

    /**
     * Hook that turns the attached headers on; it is false here, so this class adds no toolbar or
     * info header on attach.
     */
    protected boolean showWorkoutHeader(){
        return false;
    }
    /**
     * Returns everything in one page: any offset above 0 gets null, and a null workout gets an
     * empty list. Rows read their neighbours through getPreItem and getNextItem when rendering, so
     * the order of rows here decides rest edges and bottom padding.
     */
    @Override
    public PaginatedLoader<DetailItem> getItemLoader(Workout workout) {
        return new PaginatedLoader<DetailItem>() {
            @Override
            public List<DetailItem> loadNext(int offset, int count) {

                if (offset > 0) {
                    return null;
                }

                SimpleLinkList<DetailItem> detailSets = new SimpleLinkList<>();
                if (workout == null)
                    return detailSets;

                List<SwimSet> exerciseSets = workout == null ? new ArrayList<SwimSet>() : (List<SwimSet>) (List) workout.getExerciseSet();

                System.out.println("Workout sets -->" + (exerciseSets == null ? "NULL" : exerciseSets.size()));
                boolean previewMode = isPreviewMode();
                if (exerciseSets != null) {

                    for (int i = 0; i < exerciseSets.size(); i++) {

                        SwimSet set = exerciseSets.get(i);
                        // A set with distance below 1 carries no swims. It produces a rest row
                        // when its duration is positive and a line-note row when it has a note. A
                        // set with distance 1 or more becomes a single TYPE_SET row that expands
                        // when rendered. For example, [distance 0 duration 60, distance 400,
                        // distance 0 duration 0 note "easy"] gives [WO_REST, SET, SET_LINE_NOTE].
                        if (set.getDistance() < 1l) {

                            if (set.getDuration() > 0) {
                                // Rests always show in preview mode. Otherwise the
                                // REST_BETWEEN_SETS setting decides, and a missing settings object
                                // or a null value counts as showing the rest.
                                Boolean isShowRest = previewMode;
                                if (!isShowRest) {
                                    isShowRest = displaySettings == null
                                            ? Boolean.TRUE
                                            : displaySettings.get(WorkoutDisplaySetting.REST_BETWEEN_SETS.ordinal());
                                }
                                if (isShowRest == null || isShowRest) {
                                    DetailItem restItem = new DetailItem.Builder(null)
                                            .setSet(set)
                                            .setItemType(TYPE_WO_REST)
                                            .build();

                                    detailSets.add(restItem);
                                }
                            }

                            if (!TextUtils.isEmpty(set.getNote())) {
                                DetailItem setItemNote = new DetailItem.Builder(null)
                                        .setSet(set)
                                        .setItemType(TYPE_SET_LINE_NOTE)
                                        .setTextColorId(R.color.primary_black)
                                        .build();
                                detailSets.add(setItemNote);
                            }
                        } else {

                            DetailItem item = new DetailItem.Builder(null)
                                    .setSet(set)
                                    .setItemType(TYPE_SET)
                                    .build();

                            detailSets.add(item);
                        }
                    }
                }

                // The workout note, when not blank, is always the last row, after every set.
                if (ignoreNoteView == false && StringUtils.isNotBlank(workout.getNote())) {
                    DetailItem itemNote = new DetailItem.Builder(null)
                            .setSet(workout)
                            .setItemType(TYPE_NOTE)
                            .build();

                    detailSets.add(itemNote);
                }

                return detailSets;
            }
        };
    }
    /**
     * Sums the durations of the sets before the given one, found by reference and skipping null
     * entries, and multiplies by 1000 so the durations are treated as seconds and the result is in
     * milliseconds. For example, preceding durations of 600 and 120 give 720000. A set that is not
     * in the list gets the sum of all sets. The product is an int, so it stays exact only while
     * the sum is below 2147483 seconds.
     */
    private int getTotalDurationSetSwimmer(SwimSet set) {
        int sumDuration = 0;
        List<SwimSet> sets = (List<SwimSet>) (List) data.getExerciseSet();

        if (sets != null) {
            for (SwimSet itorSet : sets) {
                if (itorSet == set) {
                    break;
                }

                if (itorSet != null) {
                    sumDuration += itorSet.getDuration();
                }
            }
        }

        return sumDuration * 1000;
    }

    /**
     * Builds the nested rows of one set block: a name row, the swim rows from the superclass
     * loader, and a note row when the note is not blank. Every row points at this set and the
     * loaded workout.
     */
    private List<DetailItem> getSetDetailItems(SwimSet set) {
        List<DetailItem> listItems = new SimpleLinkList<>();

        DetailItem.Builder builder = new DetailItem.Builder(null);
        // Preview always uses the plain name row; otherwise the getTypeSetName hook picks it.
        builder.setItemType(isPreviewMode() ? TYPE_SET_NAME : getTypeSetName());

        // With a related practice that has a start date, every row of the set carries the start
        // time plus the preceding sets' durations. For example, a 6:00 start with 720 seconds
        // before it gives 6:12. Without a start date the rows carry no time, which hides the time
        // panel and test-set controls.
        Date pracDate = getRelatedPractice() == null ? null : getRelatedPractice().getStartDate();
        Calendar calendar = Calendar.getInstance();
        if (pracDate != null) {
            calendar.setTimeInMillis(pracDate.getTime() + getTotalDurationSetSwimmer(set));
            builder.setDate(calendar.getTime());
        }

        // Test-set blocks are tinted red on the name row; SetNameViewHolderV2 reads this color.
        builder.setTextColorId(set.hasTestSet() ? R.color.primary_red : R.color.bottom_bar_bg);
        builder.setSet(set);

        DetailItem itemSet = builder.build();
        if (itemSet != null) {
            itemSet.setWorkout(data);
            listItems.add(itemSet);
        }

        // Loads every swim row at once, using offset 0 and Integer.MAX_VALUE, then points each row
        // at this set and workout and stamps the same time as the name row.
        List<DetailItem> listSwims = super.getSwimItemLoader(set).loadNext(0, Integer.MAX_VALUE);

        if (listSwims != null) {
            for (DetailItem item : listSwims) {
                item.setWorkout(data);
                item.setSet(set);
                if (pracDate != null) {
                    item.setDate(calendar.getTime());
                }
            }
            listItems.addAll(listSwims);
        }

        if (StringUtils.isNotBlank(set.getNote())) {

            DetailItem itemNote = new DetailItem.Builder(null)
                    .setSet(set)
                    .setItemType(TYPE_SET_NOTE)
                    .build();

            itemNote.setWorkout(data);
            itemNote.setSet(set);
            if (pracDate != null) {
                itemNote.setDate(calendar.getTime());
            }

            listItems.add(itemNote);
        }

        return listItems;
    }

    /**
     * Maps item types to holders through two tables, one for preview and one for normal mode; any
     * type a table does not handle goes to the superclass. In preview, TYPE_SET_NAME_V2 and
     * TYPE_TEST_SET are left to the superclass. Every layout is inflated without a parent, and
     * WOSetViewHolder adds nested rows with its own layout params.
     */
    @Override
    public RecyclerView.ViewHolder getItemHolder(int itemType) {
        if (isPreviewMode()) {
            switch (itemType) {
                case TYPE_WO_REST: {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.baseset_preview_listitem_rest, null, false);
                    RecyclerView.ViewHolder holder = new WORestViewHolder(view);
                    return holder;
                }
                // The special swim-line-note holder is used only while a test-set run is
                // previewed; otherwise the break hands the type to the superclass.
                case TYPE_SWIM_LINE_NOTE: {
                    if (isPreviewingTestSetRun())
                        return new TestSetRunSwimLineNoteViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.testset_baseset_detail_listitem_swim_line_note, null, false));
                    break;
                }
                // Test-set run previews get the swim holder that has the results button; plain
                // preview gets the ordinary swim holder.
                case TYPE_SWIM_ITEM: {
                    if (isPreviewingTestSetRun())
                        return new TestSetRunSwimItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.test_set_run_preview_baseset_swim, null, false));

                    View view = LayoutInflater.from(getContext()).inflate(R.layout.baseset_preview_listitem_swim, null, false);
                    RecyclerView.ViewHolder holder = new SwimItemViewHolder(view);
                    return holder;
                }
                case TYPE_SET_NOTE: {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.baseset_preview_listitem_set_note, null, false);
                    RecyclerView.ViewHolder holder = new SetNoteViewHolder(view);
                    return holder;
                }
                case TYPE_SET_LINE_NOTE: {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.baseset_detail_listitem_set_line_note, null, false);
                    RecyclerView.ViewHolder holder = new LineNoteViewHolder(view);
                    return holder;
                }
                case TYPE_SET_NAME: {
                    // The same holder class serves both layouts, so the test-set run layout must
                    // provide the ids that SetNameViewHolder looks up.
                    View titleSwimSetView = LayoutInflater.from(getContext()).inflate(isPreviewingTestSetRun() ? R.layout.test_set_run_preview_baseset_name : R.layout.baseset_detail_listitem_set_name, null, false);
                    RecyclerView.ViewHolder holder = new SetNameViewHolder(titleSwimSetView);
                    return holder;
                }
                case TYPE_SET: {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.baseset_detail_listitem_set, null, false);
                    RecyclerView.ViewHolder holder = new WOSetViewHolder(view);
                    return holder;
                }
            }
        } else {
            switch (itemType) {
                case TYPE_WO_REST: {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.baseset_detail_listitem_rest, null, false);
                    RecyclerView.ViewHolder holder = new WORestViewHolder(view);
                    return holder;
                }
                case TYPE_SET_LINE_NOTE: {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.baseset_detail_listitem_set_line_note, null, false);
                    RecyclerView.ViewHolder holder = new LineNoteViewHolder(view);
                    return holder;
                }
                case TYPE_SET: {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.baseset_detail_listitem_set, null, false);
                    RecyclerView.ViewHolder holder = new WOSetViewHolder(view);
                    return holder;
                }
                case TYPE_SET_NOTE: {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.baseset_detail_listitem_set_note, null, false);
                    RecyclerView.ViewHolder holder = new SetNoteViewHolder(view);
                    return holder;
                }
                case TYPE_SET_NAME: {
                    View titleSwimSetView = LayoutInflater.from(getContext()).inflate(R.layout.baseset_detail_listitem_set_name, null, false);
                    RecyclerView.ViewHolder holder = new SetNameViewHolder(titleSwimSetView);
                    return holder;
                }
                case TYPE_SET_NAME_V2:
                    return new SetNameViewHolderV2(LayoutInflater.from(getContext()).inflate(R.layout.baseset_detail_listitem_set_name_v2, null, false));
                case TYPE_TEST_SET:
                    return new TestSetViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.baseset_detail_listitem_test_set, null, false));
            }
        }
        // Also reached by the preview break for TYPE_SWIM_LINE_NOTE.
        return super.getItemHolder(itemType);
    }

    /**
     * Hook for test-set run preview. It is false here, which keeps the standard preview layouts
     * and renders the full set name row.
     */
    protected boolean isPreviewingTestSetRun() {
        return false;
    }

    /**
     * When true and a workout is loaded, SetNameViewHolderV2 appends the workout unit to the
     * distance.
     */
    protected boolean showSetDistanceUnit() {
        return true;
    }

    public boolean showTestSetInfoItem() {
        return false;
    }

    @Override
    protected boolean isBodyContentMatchParent() {
        return false;
    }

    /**
     * Casts each holder to the class that getItemHolder creates for the same type, so the two
     * methods must keep the same mapping. Swim rows and any other types go to the superclass.
     */
    @Override
    protected void setupItemView(RecyclerView.ViewHolder holder, int index, DetailItem item) {
        int type = item.getItemType();
        switch (type) {
            case TYPE_SET: {
                ((WOSetViewHolder) holder).render(item);
                break;
            }
            case TYPE_WO_REST: {
                ((WORestViewHolder) holder).render(item);
                break;
            }
            case TYPE_SET_NAME:
                ((SetNameViewHolder) holder).render(item);
                break;
            case TYPE_SET_NAME_V2:
                ((SetNameViewHolderV2) holder).render(item);
                break;
            case TYPE_SET_LINE_NOTE: {
                ((LineNoteViewHolder) holder).render(item);
                break;
            }
            case TYPE_SET_NOTE: {
                ((SetNoteViewHolder) holder).render(item);
                break;
            }

            case TYPE_TEST_SET: {
                ((TestSetViewHolder) holder).render(item);
                break;
            }
            default:
                super.setupItemView(holder, index, item);
        }
    }

    /**
     * Container row for one set block. Each bind clears the row and builds new nested holders, so
     * nested rows are never recycled between binds.
     */
    class WOSetViewHolder extends DraggableViewHolder {

        public WOSetViewHolder(View view) {
            super(view);
        }

        public void render(DetailItem item) {
            ViewGroup bodyPanel = (ViewGroup) itemView;
            // Only the last top-level row gets the medium bottom gap, and the top padding is
            // always cleared.
            bodyPanel.setPadding(itemView.getPaddingLeft(), 0, itemView.getPaddingRight(), item.getNextItem() == null ? mediumGapPixel : 0);
            bodyPanel.removeAllViews();

            SwimSet set = (SwimSet) item.getSet();

            List<DetailItem> setItems = getSetDetailItems(set);

            boolean isTestSet = set.hasTestSet();

            if (setItems != null && setItems.size() > 0) {
                Context context = getContext();
                Resources resources = context.getResources();
                int bottomPadding = resources.getDimensionPixelSize(R.dimen.smallGap);
                // Padding rules: a V2 name row gets mediumGapPixel on top and smallGap below, the
                // last nested row also gets smallGap below, and in preview swim rest and swim
                // line-note rows are indented by mediumGapPixel on top of their existing left
                // padding.
                for (int i = 0; i < setItems.size(); i++) {
                    DetailItem item2 = setItems.get(i);
                    RecyclerView.ViewHolder holder = getItemHolder(item2.getItemType());
                    if (holder != null) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        int topPadding = item2.getItemType() == TYPE_SET_NAME_V2 ? mediumGapPixel : 0;
                        int bottomPaddingArg = item2.getNextItem() == null || item2.getItemType() == TYPE_SET_NAME_V2 ? bottomPadding : 0;
                        int startPaddingArg = isPreviewMode() && (item2.getItemType() == TYPE_SWIM_REST || item2.getItemType() == TYPE_SWIM_LINE_NOTE) ? mediumGapPixel : 0;
                        holder.itemView.setPadding(holder.itemView.getPaddingLeft() + startPaddingArg, topPadding, holder.itemView.getPaddingRight(), bottomPaddingArg);
                        bodyPanel.addView(holder.itemView, layoutParams);
                        // Bound with index 0 because nested rows have no adapter position.
                        setupItemView(holder, 0, item2);
                        // For test-set blocks each nested holder also goes through the
                        // testSetViewHolderRender hook, which does nothing here.
                        if (isTestSet) {
                            testSetViewHolderRender(holder);
                        }
                    }
                }
            }
        }
    }

    /**
     * Hook called for every nested holder of a test-set block; empty in this class.
     */
    protected void testSetViewHolderRender(RecyclerView.ViewHolder holder) {

    }

    /**
     * Hook for the practice the workout belongs to. Returning null here turns off the toolbar,
     * edit, scheduled times and test-set actions.
     */
    protected Practice getRelatedPractice() {
        return null;
    }

    /**
     * Row showing a set's distance and duration, with columns aligned to the header outside
     * preview mode.
     */
    class TestSetViewHolder extends DraggableViewHolder {
        protected MsTextView distance;
        protected MsTextView duration;
        protected ViewGroup distanceContainer;
        protected View bracketView;

        public TestSetViewHolder(View itemView) {
            super(itemView);
            distance = itemView.findViewById(R.id.distance);
            duration = itemView.findViewById(R.id.duration);
            distanceContainer = itemView.findViewById(R.id.distance_container);
            bracketView = itemView.findViewById(R.id.swimSetList_item_swims_bracket);
        }

        public void render(DetailItem item) {
            BaseSet set = item.getSet();
            // When the item has a bracket drawable, the bracket is INVISIBLE so its space is kept
            // without drawing it; otherwise it is GONE.
            bracketView.setVisibility(item.getBracketDrawableId() != 0 ? View.INVISIBLE : View.GONE);
            distance.setText(String.valueOf(set.getDistance()));
            duration.setText(FormatterUtil.formatElapsedTime(set.getDuration(), true));

            if (!isPreviewMode()) {
                updateLayout();
            }
        }

        /**
         * Runs only when a header is present. The i-th child follows the i-th header column:
         * hidden when the column is hidden, otherwise sized to its width. It stops at the first
         * missing header item or child.
         */
        private void updateLayout() {
            if (!withHeader()) {
                return;
            }

            ViewGroup rootPanel = (ViewGroup) itemView;
            ViewGroup.LayoutParams layoutParam = null;
            MsBaseModelDetailListView.WorkoutSwimSetHeaderItem headerItem = null;
            View childView = null;
            int totalItems = headerListView.getItemCount();


            for (int i = 0; i < totalItems; i++) {

                headerItem = headerListView.getItemAt(i);
                childView = rootPanel.getChildAt(i);

                if (headerItem == null || childView == null) {
                    break;
                }

                if (headerItem.isHidden() == true) {
                    childView.setVisibility(View.GONE);
                } else {
                    childView.setVisibility(View.VISIBLE);
                    layoutParam = childView.getLayoutParams();
                    layoutParam.width = getHeaderColumnWidth(i);
                }
            }
        }
    }

    /**
     * Plain set name row: name, distance with unit and duration. In test-set run preview only the
     * name is filled in.
     */
    class SetNameViewHolder extends DraggableViewHolder {

        private MsTextView nameTextView;
        private MsTextView distance;
        private MsTextView duration;
        private RelativeLayout headerContainer;

        public SetNameViewHolder(View itemView) {
            super(itemView);
            nameTextView = (MsTextView) itemView.findViewById(R.id.item_text);
            distance = (MsTextView) itemView.findViewById(R.id.distance);
            duration = (MsTextView) itemView.findViewById(R.id.duration);
            headerContainer = itemView.findViewById(R.id.headerContainer);
        }

        public void render(DetailItem item) {
            String setName = item.getSet().getName();
            nameTextView.setText(setName);
            if (isPreviewingTestSetRun()) return;
            int textColor;
            // A test set always uses red_brown. Otherwise normal mode keeps the current text color
            // and preview uses black.
            if (item.getSet().hasTestSet()) {
                textColor = UIHelper.getResourceColor(R.color.red_brown);
            } else {
                if (!isPreviewMode()) {
                    textColor = nameTextView.getCurrentTextColor();
                } else {
                    textColor = UIHelper.getResourceColor(R.color.primary_black);
                }
            }

            nameTextView.setTextColor(textColor);
            // Appends the workout unit after the formatted distance, or nothing when no workout is
            // loaded.
            String distanceVal = String.format("%s%s", FormatterUtil.formatNumber(Long.valueOf(item.getSet().getDistance())), data == null ? "" : data.getUnit());
            distance.setText(distanceVal);
            duration.setText(FormatterUtil.formatElapsedTime(item.getSet().getDuration(), true));
            updateLayout();
        }

        /**
         * Stretches the row and sizes the header container to this list's parent width minus
         * mediumGapPixel on each side, e.g. 1080 minus 2×32 gives 1016. Without a parent the width
         * is left unchanged.
         */
        private void updateLayout() {
            ViewGroup.LayoutParams layout = itemView.getLayoutParams();
            layout.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ViewGroup.LayoutParams layoutParam;
            layoutParam = headerContainer.getLayoutParams();
            ViewGroup parent = ((ViewGroup) MsWorkoutDetailListView.this.getParent());
            if (parent != null)
                layoutParam.width = parent.getWidth() - mediumGapPixel * 2;
        }
    }

    /**
     * Name row with a scheduled time, a test-set marker, an action icon for timing or results, and
     * a pending-results marker.
     */
    class SetNameViewHolderV2 extends DraggableViewHolder {

        private MsTextView nameTextView;
        private MsTextView distance;
        private MsTextView duration;
        private ViewGroup titleInfoPanel, setDetailPanel;
        private ImageButton testSetIconAction;
        private View durationPanel;
        private TextView time;

        private ImageView testSetIcon, pendingTestSetIconAction;
        public SetNameViewHolderV2(View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.item_text);
            time = itemView.findViewById(R.id.time);
            titleInfoPanel = itemView.findViewById(R.id.title_info_panel);
            setDetailPanel = itemView.findViewById(R.id.set_detail_panel);
            duration = itemView.findViewById(R.id.duration);
            distance = itemView.findViewById(R.id.distance);
            testSetIconAction = itemView.findViewById(R.id.has_test_set_result);
            pendingTestSetIconAction = itemView.findViewById(R.id.has_pending_test_set_result);
            testSetIcon = itemView.findViewById(R.id.hast_test_set_icon);
            durationPanel = itemView.findViewById(R.id.duration_panel);
        }

        public void render(DetailItem item) {
            boolean isTestSet = item.getSet().hasTestSet();
            // A text color id of 0 means the item set none, so the view's default color is used.
            int textColor = item.getTextColorId() == 0 ?
                    nameTextView.getDefaultTextColor() : UIHelper.getResourceColor(item.getTextColorId());

            String setName = item.getSet().getName();
            nameTextView.setText(setName);
            nameTextView.setTextColor(textColor);

            // The time panel is shown only for rows that carry a date, which needs a related
            // practice with a start date.
            durationPanel.setVisibility(item.getDate() == null ? View.GONE : View.VISIBLE);
            if (item.getDate() != null) {
                time.setText(Utils.dateToTimeString(item.getDate()));
            }

            RelativeLayout.LayoutParams nameParam = (RelativeLayout.LayoutParams) nameTextView.getLayoutParams();
            RelativeLayout.LayoutParams setDetailParam = (RelativeLayout.LayoutParams) setDetailPanel.getLayoutParams();

            duration.setText(FormatterUtil.formatElapsedTime(item.getSet().getDuration(), true));
            long distanceValue = item.getSet().getDistance();
            String unit = (showSetDistanceUnit() && data != null) ? data.getUnit() : "",
                    distanceDisplayValue = String.format("%d%s", distanceValue, unit);
            distance.setText(distanceDisplayValue);

            testSetIcon.setVisibility(isTestSet ? View.VISIBLE : View.GONE);

            // A test set with a time puts the detail panel on its own line below the name and
            // drops its right alignment. Otherwise the name sits left of the detail panel, which
            // is aligned to the parent's right.
            if (isTestSet && item.getDate() != null) {
                nameParam.addRule(RelativeLayout.LEFT_OF, -1);
                setDetailParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                setDetailParam.addRule(RelativeLayout.BELOW, R.id.item_text);
            } else {
                nameParam.addRule(RelativeLayout.LEFT_OF, R.id.set_detail_panel);
                setDetailParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                setDetailParam.addRule(RelativeLayout.BELOW, -1);
            }

            // Results count only when both the set and, if present, the workout report test-set
            // results.
            boolean mHasTestSetResult = isTestSet && item.getDate() != null && item.getSet().hasTestSetResult() && (item.getWorkout() == null || item.getWorkout().hasTestSetResult());
            // Timing is offered only when the feature flag is on and the row's date is on the same
            // calendar day as now. For example, a practice scheduled today with no results shows
            // the red timing icon.
            boolean canShowCurrentTestSet = isTestSet && item.getDate() != null && Constants.isTestSetTimingEnabled() && (SortUtil.compareDateWithoutTime(new Date(), item.getDate()) == 0);

            // The action icon is hidden when CacheDataManager.isNAAUser() is true or when neither
            // results nor same-day timing apply.
            testSetIconAction.setVisibility(CacheDataManager.isNAAUser() || !(mHasTestSetResult || canShowCurrentTestSet) ? View.GONE : View.VISIBLE);
            if (testSetIconAction.getVisibility() == View.VISIBLE) {
                testSetIconAction.setTag(item);
                // Blue icon for existing results and red icon for timing.
                Drawable vectorDrawable = UIHelper.getVectorDrawable(getContext(), mHasTestSetResult ? R.drawable.icon_splittime_blue : R.drawable.icon_splittime_red);
                testSetIconAction.setOnClickListener(viewTestSetResultListener);
                pendingTestSetIconAction.setOnClickListener(viewTestSetResultListener);
                testSetIconAction.setImageDrawable(vectorDrawable);
            }

            // A missing practice schedule id counts as 0. data is read without a null check, so
            // this row needs a loaded workout.
            int schedulePracticeId = data.getPracticeScheduleId() != null ? data.getPracticeScheduleId() : 0,
                    workoutId = data.getId(),
                    setId = item.getSet().getId();
            // The pending marker depends only on TestSetDataManager holding pending results for
            // this schedule, workout and set, and is hidden when CacheDataManager.isNAAUser() is
            // true.
            pendingTestSetIconAction.setVisibility(CacheDataManager.isNAAUser() || !TestSetDataManager.hasPendingTestSetResult(schedulePracticeId, workoutId, setId) ? View.GONE : View.VISIBLE);
            updateLayout();
        }


        /**
         * When the parent is missing or not yet measured (width 0), the model_scrolling_container
         * ancestor supplies the width used for the title panel.
         */
        private void updateLayout() {
            ViewGroup parentPanel = (ViewGroup) MsWorkoutDetailListView.this.getParent();
            if (parentPanel == null || parentPanel.getWidth() == 0)
                parentPanel = GuiUtil.lookupParent(MsWorkoutDetailListView.this, R.id.model_scrolling_container);

            ViewGroup.LayoutParams layout = itemView.getLayoutParams();
            layout.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layout.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            layout = titleInfoPanel.getLayoutParams();

            if (parentPanel != null)
                layout.width = parentPanel.getWidth();
        }
    }

    /**
     * Set note row, prefixed with "NOTES: " and tinted red_brown only for test sets in preview.
     */
    class SetNoteViewHolder extends DraggableViewHolder {

        private MsTextView noteTextView;
        /**
         * Column index where the note starts: earlier columns keep their own widths, and this
         * child spans the combined width of this column and every column after it.
         */
        private int pivotColIndex = 3;

        public SetNoteViewHolder(View itemView) {
            super(itemView);
            noteTextView = (MsTextView) itemView.findViewById(R.id.swimSetList_item_swims_description);
        }

        public void render(DetailItem item) {
            // A row without a set falls back to non-test coloring and empty note text.
            boolean isShowInOrange = item.getSet() == null ? false : item.getSet().hasTestSet();
            int colorId = isPreviewMode() && isShowInOrange ? R.color.red_brown : R.color.primary_black;
            int textColor = UIHelper.getResourceColor(colorId);
            String notes = item.getSet() == null ? "" : item.getSet().getNote().trim();
            noteTextView.setText("NOTES: " + notes);
            noteTextView.setTextColor(textColor);

            updateLayout();
        }

        private void updateLayout() {
            if (!withHeader()) {
                return;
            }

            ViewGroup rootPanel = (ViewGroup) itemView;
            ViewGroup.LayoutParams layoutParam = null;
            MsBaseModelDetailListView.WorkoutSwimSetHeaderItem headerItem = null;
            View childView = null;
            int totalItems = headerListView.getItemCount(), totalWidth = 0;
            // Caps the per-column loop when the header has fewer columns than the pivot.
            int breakColIndex = Math.min(pivotColIndex, totalItems);

            if (!isPreviewMode()) {
                for (int i = 0; i < breakColIndex; i++) {
                    headerItem = headerListView.getItemAt(i);
                    childView = rootPanel.getChildAt(i);

                    if (headerItem == null || childView == null) {
                        break;
                    }

                    if (headerItem.isHidden()) {
                        childView.setVisibility(View.GONE);
                    } else {
                        childView.setVisibility(View.VISIBLE);
                        layoutParam = childView.getLayoutParams();
                        layoutParam.width = getHeaderColumnWidth(i);
                    }
                }

                // Adds up the visible widths from the pivot onwards. For example, columns 3, 4 and
                // 5 at 100 each, with 4 hidden, give the note child 200.
                for (int i = pivotColIndex; i < totalItems; i++) {
                    headerItem = headerListView.getItemAt(i);
                    if (headerItem == null) {
                        break;
                    }

                    totalWidth += headerItem.isHidden() ? 0 : getHeaderColumnWidth(i);
                }

                // The note child is forced visible even when every spanned column is hidden.
                childView = rootPanel.getChildAt(pivotColIndex);
                if (childView != null) {
                    childView.setVisibility(View.VISIBLE);
                    layoutParam = childView.getLayoutParams();
                    layoutParam.width = totalWidth;
                }
            }
        }
    }

    /**
     * Line note row: full width in preview, and otherwise as wide as all visible header columns so
     * the note spans the table.
     */
    class LineNoteViewHolder extends DraggableViewHolder {

        private MsTextView lineNote;

        public LineNoteViewHolder(View itemView) {
            super(itemView);
            lineNote = (MsTextView) itemView.findViewById(R.id.swimSetList_item_lineNote);
        }

        public void render(DetailItem item) {
            lineNote.setText(item.getSet().getNote());

            updateLayout();
        }

        private void updateLayout() {
            if (!withHeader()) {
                return;
            }

            ViewGroup.LayoutParams layoutParam = null;
            int colWidth = 0;
            if (isPreviewMode()) {
                layoutParam = itemView.getLayoutParams();
                layoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                layoutParam = lineNote.getLayoutParams();

                MsBaseModelDetailListView.WorkoutSwimSetHeaderItem headerItem = null;
                int totalItems = headerListView.getItemCount();

                // Adds up the widths of visible columns until the first missing header item. For
                // example, widths 120, 80 (hidden) and 200 give 320.
                for (int i = 0; i < totalItems; i++) {

                    headerItem = headerListView.getItemAt(i);
                    if (headerItem == null) {
                        break;
                    }

                    colWidth += headerItem.isHidden() ? 0 : getHeaderColumnWidth(i);
                }

                layoutParam.width = colWidth;
            }

            layoutParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Rest row between sets, showing the rest duration through woRestPattern.
     */
    class WORestViewHolder extends DraggableViewHolder {

        private MsTextView durationTextView;

        public WORestViewHolder(View itemView) {
            super(itemView);
            durationTextView = (MsTextView) itemView.findViewById(R.id.swimSetList_item_duration);
        }

        public void render(DetailItem item) {
            BaseSet set = item.getSet();
            String duration = String.format(woRestPattern, FormatterUtil.formatElapsedTime(set.getDuration(), true));
            durationTextView.setText(duration);

            if (!isPreviewMode()) {
                ViewGroup rootPanel = (ViewGroup) itemView;
                // Outside preview the first child is hidden when the previous row is also a rest,
                // and the last child is hidden when the next row is a rest, so neighbouring rests
                // do not repeat those edge views.
                rootPanel.getChildAt(0).setVisibility(item.getPreItem() != null && item.getPreItem().getItemType() == TYPE_WO_REST ? View.GONE : View.VISIBLE);
                rootPanel.getChildAt(rootPanel.getChildCount() - 1).setVisibility(item.getNextItem() != null && item.getNextItem().getItemType() == TYPE_WO_REST ? View.GONE : View.VISIBLE);

                updateLayout();
            }
        }

        private void updateLayout() {
            ViewGroup.LayoutParams layoutParam = null;
            layoutParam = itemView.getLayoutParams();
            layoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Hook that chooses the non-preview set name row type; a subclass can return TYPE_SET_NAME_V2
     * to get the timed name row.
     */
    protected int getTypeSetName() {
        return TYPE_SET_NAME;
    }

    /**
     * Collects the related practice's attendees and visitors, and keeps only those assigned to the
     * given workout whose state is neither 2 nor 3. With no related practice the list is empty.
     * For example, workout ids 5, 5, 7 with states 1, 2, 1 and workout 5 keep one entry.
     */
    private List<PracticeAttendee> checkShowTestSet(int workoutId) {
        List<PracticeAttendee> mPracAttendee = new ArrayList<PracticeAttendee>();
        if (this.getRelatedPractice() != null) {
            if (this.getRelatedPractice().getAttendanceList() != null)
                mPracAttendee.addAll(this.getRelatedPractice().getAttendanceList());
            if (this.getRelatedPractice().getVisitorList() != null)
                mPracAttendee.addAll(this.getRelatedPractice().getVisitorList());
        }
        for (Iterator<PracticeAttendee> it = mPracAttendee.iterator(); it.hasNext(); ) {
            PracticeAttendee prac = it.next();
            if (prac.getWorkoutId() != workoutId || prac.getState() == 2 || prac.getState() == 3) {
                it.remove();
            }
        }
        return mPracAttendee;
    }

    /**
     * Swim row for test-set run previews: black description plus a results or timing button on the
     * set's last swim.
     */
    class TestSetRunSwimItemViewHolder extends SwimItemViewHolder {
        protected Button btnViewResults;
        private View separator;

        public TestSetRunSwimItemViewHolder(View itemView) {
            super(itemView);
            btnViewResults = itemView.findViewById(R.id.btnViewResults);
            separator = itemView.findViewById(R.id.separator);
        }

        @Override
        public void render(DetailItem item) {
            super.render(item);
            descriptionTextView.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_black));
            setShowOrHideTestSet(item, btnViewResults, separator);
        }
    }

    /**
     * Line-note counterpart of the swim row above, adding the same button and separator after the
     * base render.
     */
    class TestSetRunSwimLineNoteViewHolder extends SwimLineNoteViewHolder {
        protected Button btnViewResults;
        private View separator;

        public TestSetRunSwimLineNoteViewHolder(View itemView) {
            super(itemView);
            btnViewResults = itemView.findViewById(R.id.btnViewResults);
            separator = itemView.findViewById(R.id.separator);
        }

        @Override
        protected void onRender(DetailItem item, int index) {
            super.onRender(item, index);
            setShowOrHideTestSet(item, btnViewResults, separator);
        }
    }

    /**
     * Shows the separator after a set's last swim unless the set is the last in the workout. Shows
     * the button when the row is the last swim, results or same-day timing apply, and
     * CacheDataManager.isNAAUser() is false.
     */
    private void setShowOrHideTestSet(final DetailItem item, Button btnViewResults, View separator) {
        SwimSet set = (SwimSet) item.getSet();
        boolean showTestSet = set != null && set.hasTestSet() && item.getDate() != null;
        boolean mHasTestSetResult = showTestSet && set.hasTestSetResult() && (item.getWorkout() == null || item.getWorkout().hasTestSetResult());
        boolean canShowCurrentTestSet = showTestSet && Constants.isTestSetTimingEnabled() && (SortUtil.compareDateWithoutTime(new Date(), item.getDate()) == 0);
        // Swim order within the set is zero-based. For 4 swims, order 3 is the last.
        boolean isLastSwim = set != null && item.getSwim().getOrderInSet() + 1 == set.getSwims().size();

        // For example, with 3 swim sets, set order 1 shows the separator and set order 2 does not.
        separator.setVisibility(isLastSwim && item.getWorkout() != null && set.getOrderInWorkout() < item.getWorkout().getSwimSets().size() - 1 ? View.VISIBLE : View.GONE);
        btnViewResults.setVisibility((mHasTestSetResult || canShowCurrentTestSet) && isLastSwim && !CacheDataManager.isNAAUser() ? View.VISIBLE : View.GONE);
        if (btnViewResults.getVisibility() == View.VISIBLE) {
            // The label reads as viewing results when results exist, and as timing the test set
            // otherwise.
            btnViewResults.setText(mHasTestSetResult ? UIHelper.getResourceString(getContext(), R.string.label_view_results) : "Time Test Set");
            btnViewResults.setTag(item);
            btnViewResults.setOnClickListener(viewTestSetResultListener);
        }
    }

    /**
     * Shared click handler; the tag holds the clicked row. The branches call getRelatedPractice()
     * without a null check, which holds because only rows with a date, and so with a related
     * practice, show these controls.
     */
    View.OnClickListener viewTestSetResultListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DetailItem tagItem = (DetailItem) v.getTag();
            if (tagItem == null) return;
            // Without attendees assigned to this workout nothing opens: editable practices explain
            // that none are assigned, and others show the edit-denied message.
            List<PracticeAttendee> listAttendee = checkShowTestSet(data.getId());
            if (listAttendee != null && listAttendee.size() > 0) {
                // Existing results open the result screen. Otherwise an editable practice starts
                // timing and a locked one shows the denial.
                boolean showResult = tagItem.getSet().hasTestSet() && tagItem.getDate() != null && tagItem.getSet().hasTestSetResult() && data.hasTestSetResult();
                if (showResult) {
                    // Shared timing state is reset and filled with the practice, workout, set and
                    // attendees before either screen opens, because both read it from
                    // TestSetDataManager.
                    TestSetDataManager.getTestSetTimingData().resetTestSetTimingData();
                    TestSetDataManager.getTestSetTimingData().setTestSetTimingData(getRelatedPractice(), data, (SwimSet) tagItem.getSet(), listAttendee);
                    final DetailItem dataTag = tagItem;
                    // operate fetches the stored result for this workout, set and, when there is a
                    // practice, its schedule. updateUI receives the value operate returns, and the
                    // activity's progress watcher is passed along.
                    Invoker.invoke(new Task<Void, TestSetResult>() {
                        @Override
                        public TestSetResult operate(Void... params) throws Exception {
                            IPracticeService practiceService = ServiceFactory.get(IPracticeService.class);
                            TestSetResultParam param = new TestSetResultParam();
                            param.setWorkoutId(data.getId());
                            Practice practice = getRelatedPractice();
                            if (practice != null)
                                param.setPracticeScheduleId(practice.getScheduleId());
                            param.setSetSwimsId(dataTag.getSet().getId());
                            TestSetResult result = practiceService.getTestSetResult(param);
                            if (result != null && result.getSwimResults() != null) {
                                SwimResult[] sets = result.getSwimResults();
                                // Reorders the fetched swim results to follow the set's swim
                                // order, matching them by swim id. For example, swims [A, B] with
                                // results [B, A] give [A, B]. Slots with no match stay null.
                                SwimResult[] newresult = new SwimResult[sets.length];
                                if (dataTag != null && dataTag.getSet() != null) {
                                    int i = 0;
                                    for (Swim swim : ((SwimSet) dataTag.getSet()).getSwims()) {
                                        for (SwimResult res : sets) {
                                            if (res.getSwimId() == swim.getId()) {
                                                newresult[i] = new SwimResult();
                                                newresult[i] = res;
                                                i++;
                                            }
                                        }
                                    }
                                    result.setSwimResults(newresult);
                                }
                            }
                            return result;
                        }

                        // A null result opens nothing. Otherwise the result is completed with the
                        // set, the practice location and the existing-result flag, and stored as
                        // current before navigating.
                        @Override
                        public void updateUI(TestSetResult result) {
                            if (result != null) {
                                result.setSwimSet((SwimSet) dataTag.getSet());
                                result.setLocationName(getRelatedPractice().getLocationName());
                                result.setExistingTestSetResult(true);
                                TestSetDataManager.getTestSetTimingData().setCurrentTestSetResult(result);

                                Class<TestSetResultFragment> destFragmentClass = TestSetResultFragment.class;
                                MainActivity activity = (MainActivity) GuiUtil.scanForActivity(getContext());
                                // Checks whether the result fragment is already on the back stack
                                // and passes that to displayFragment along with an empty Bundle.
                                boolean hasFragment = activity.isFragmentExistingInStackWithName(destFragmentClass, activity.createMenuItem(UIHelper.getResourceString(R.string.label_test_set_result), Constants.MENU_ITEMS.PRACTICE_MANAGEMENT));
                                CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayFragment(getContext(), hasFragment, new Bundle(), UIHelper.getResourceString(R.string.label_test_set_result), TestSetResultFragment.class);
                            }
                        }

                        // Returning true reports the error as handled, and nothing else is shown.
                        @Override
                        public boolean handleErrorInUI(Throwable error) {
                            return true;
                        }
                    }, ((BaseActivity) GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher());
                } else if (getRelatedPractice().isEditable()) {
                    // Timing needs the same shared state, so it is reset and refilled before the
                    // timing fragment opens on a MainActivity host.
                    TestSetDataManager.getTestSetTimingData().resetTestSetTimingData();
                    TestSetDataManager.getTestSetTimingData().setTestSetTimingData(getRelatedPractice(), data, (SwimSet) tagItem.getSet(), listAttendee);
                    TestSetTimingFragment fragment = new TestSetTimingFragment();
                    ((MainActivity) GuiUtil.scanForActivity(getContext())).openFragment(null, fragment, true, null);
                } else
                    GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.label_edit_practice_title), UIHelper.getResourceString(R.string.messager_denied_edit_practice), null);
            } else if (getRelatedPractice().isEditable())
                GuiUtil.showInfoDialog(getContext(), getContext().getResources().getString(R.string.dialog_title_info), getContext().getResources().getString(R.string.message_cant_assign_to_workout), null);
            else
                GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.label_edit_practice_title), UIHelper.getResourceString(R.string.messager_denied_edit_practice), null);
        }
    };

    /**
     * Color resource id used for swim team sets.
     */
    @Override
    public int getSwimTeamSetColor() {
        return R.color.primary_blue;
    }

    /**
     * Color resource id used for test-set brackets, the same red used for test-set name rows.
     */
    @Override
    public int getBracketTestSetColor() {
        return R.color.primary_red;
    }
}
