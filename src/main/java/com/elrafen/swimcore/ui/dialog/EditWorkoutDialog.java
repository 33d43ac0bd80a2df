/*
 * Shows a workout editor dialog for creating or editing a Workout and saves the result through
 * BaseSetService, optionally sharing or unsharing it afterwards. Callers construct it with a
 * context and progress watcher, set the workout, title, listener and practice as needed, then call
 * show(). show() keeps a clone of the workout in originalWorkout, and save() compares the edited
 * workout against that clone to choose between saving in place and saving a copy while hiding the
 * original. Results go back through IEditWorkoutListener and, when a practice is attached, as a
 * "practice_changed" event on the EventBus.
 */
package com.elrafen.swimcore.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.elrafen.core.CoreAppService;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.MainSetSelectOptions;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.Swim;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.service.IServiceListener;
import com.elrafen.mainset.service.ServiceError;
import com.elrafen.mainset.service.impl.BaseSetService;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.SwimSet;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.editor.set.WorkoutEditor;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IProgressWatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.SerializationUtils;
import org.greenrobot.eventbus.EventBus;

public class EditWorkoutDialog {
    private Context context;
    /**
     * workout is the caller's workout, or null to create one; originalWorkout is the snapshot
     * taken in show(), or null for a new workout, and save() reads it to detect content changes.
     */
    private Workout workout, originalWorkout;
    private IProgressWatcher progressWatcher;
    private IEditWorkoutListener workoutServiceListener;
    /**
     * String resource id of the neutral button's label; 0 means no extra button.
     */
    private int extraButtonId = 0;
    /**
     * Values below 1 let show() choose the title from whether the workout already has a positive
     * id.
     */
    private int titleResId = -1;
    /**
     * When set, edits are always saved in place, the unshare button is not offered, export is
     * unlocked and a practice_changed event follows each successful save.
     */
    private Practice relatePractice;

    public void setRelatePractice(Practice relatePractice) {
        this.relatePractice = relatePractice;
    }

    /**
     * Returns true when compareSet differs from the snapshot in type, course, draft or test-set
     * flags, set count or set content; a null snapshot means nothing to compare. The snapshot's
     * exercise set list must be non-null.
     */
    protected boolean changedContent(Workout originalWorkout, Workout compareSet){
        if (originalWorkout == null) {
            return false;
        }
        int toSetSize = compareSet.getExerciseSet() == null ? 0 : compareSet.getExerciseSet().size();
        boolean isChangedExSetSize = toSetSize != originalWorkout.getExerciseSet().size();
        boolean changed = compareSet.hasTestSet() != originalWorkout.hasTestSet()
                || compareSet.getCourseId() != originalWorkout.getCourseId()
                || compareSet.isDraft() != originalWorkout.isDraft()
                || compareSet.getWorkoutTypeId() != originalWorkout.getWorkoutTypeId()
                || isChangedExSetSize;

        // With a practice attached and a workout used more than once, only the hidden flag is
        // compared and every other difference is ignored.
        if(relatePractice != null && originalWorkout.getUseCounts() > 1){
            return originalWorkout.isHidden() != compareSet.isHidden();
        }

        if (changed) {
            return changed;
        }

        // The set counts are equal at this point, so zero means both workouts have no sets.
        if(toSetSize == 0){
            return false;
        }
        // Sets are compared by position, so reordering two sets counts as a change because the ids
        // at an index differ.
        for (int i = 0; i < toSetSize; i++) {
            SwimSet currentSet = originalWorkout.getExerciseSet().get(i);
            SwimSet newSet = compareSet.getExerciseSet().get(i);
            if (currentSet.getId() != newSet.getId()) {
                return true;
            } else if (currentSet.getTotalSwim() != newSet.getTotalSwim()) {
                return true;
            }
            // Both sets of a pair must fall into the same kind: both with swims, both swim-less
            // with a duration, or both swim-less with a note. For example, an original
            // duration-only set of 300 whose edit has no swims, no duration and a note fails the
            // first two kinds, and fails the third when the original note is null, so it counts as
            // a change. Swim-less sets with both a duration and a note check both.
            boolean haveSwims = newSet.getTotalSwim() > 0 && currentSet.getTotalSwim() > 0;
            boolean haveDuration = newSet.getTotalSwim() <= 0 && newSet.getDuration() > 0 && currentSet.getTotalSwim() <= 0 && currentSet.getDuration() > 0;
            boolean haveNote = newSet.getTotalSwim() <= 0 && newSet.getNote() != null && currentSet.getTotalSwim() <= 0 && currentSet.getNote() != null;
            if (!(haveSwims || haveDuration || haveNote)) {
                return true;
            }

            if(haveSwims) {
                if (SortUtil.compareString(currentSet.getName(), newSet.getName()) != 0) {
                    return true;
                } else {
                    // Walks the original set's swims and reads the new set's swim at the same
                    // index, comparing them with equalData.
                    int swimSize = currentSet.getSwims().size();
                    for (int s = 0; s < swimSize; s++) {
                        Swim currentSwim = currentSet.getSwims().get(s);
                        Swim newSwim = newSet.getSwims().get(s);
                        if (!currentSwim.equalData(newSwim)) {
                            return true;
                        }
                    }
                }
            }

            if(haveDuration) {
                if (currentSet.getDuration() != newSet.getDuration()) {
                    return true;
                }
            }

            if(haveNote) {
                if (SortUtil.compareString(currentSet.getNote(), newSet.getNote()) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * For a null workout, builds a new one with the default workout type, or the first type, and
     * the first course by code from the cached select options; otherwise clones it as the
     * change-detection snapshot before the editor opens.
     */
    public void show() {
        final WorkoutEditor editor = new WorkoutEditor();
        Workout workout = this.workout;
        if (workout == null) {
            workout = new Workout();
            originalWorkout = null;

            MainSetSelectOptions selectOptions = LocalDataManager.getInstance().getSelectOptions();
            if (selectOptions != null) {
                List<BaseOption> types = selectOptions.getWorkoutTypes();
                if (CollectionUtils.isNotEmpty(types)) {
                    BaseOption type = selectOptions.getDefaultWorkoutTypes();
                    // The option id is unboxed to long and then narrowed to int.
                    workout.setWorkoutTypeId((int) (long) (type == null ? types.get(0).getId() : type.getId()));
                }
                List<Course> courses = selectOptions.getCoursesOrderByCode();
                if(CollectionUtils.isNotEmpty(courses) && courses.size() >0){
                    workout.setCourseId(courses.get(0).getId());
                }
            }
        } else {
            originalWorkout = editor.cloneIt(workout);
        }

        // Export stays locked unless a practice is attached.
        editor.lockExport(relatePractice == null);

        Resources res = context.getResources();
        String title = titleResId < 1 ? UIHelper.getResourceString(workout.getId() > 0 ? R.string.baseSet_edit_title_editWorkout : R.string.baseSet_edit_title_createWorkout) : res.getString(titleResId);
        
        // A negative id offers save-and-share, and a shared workout without a practice offers
        // save-and-unshare; otherwise extraButtonId keeps its current value, 0 unless set by an
        // earlier show().
        if (workout.getId() < 0) {
        	extraButtonId = R.string.label_saveAndShare;
        } else if (workout.isShared() && relatePractice == null) {
        	extraButtonId = R.string.label_saveAndUnshare;
        }

        String extraBtnTitle = null;
        if (extraButtonId > 0) {
        	extraBtnTitle = UIHelper.getResourceString(extraButtonId);
        }

        // The listener returns true only for cancel with unsaved edits, after handing the choice
        // to the confirmation prompt, whose runnables dismiss the editor themselves.
        GuiUtil.show(context, editor, title, res.getString(R.string.label_save), res.getString(R.string.label_cancel), extraBtnTitle, workout, new IActionListener<Workout>() {

            @Override
            public boolean onAct(int actionId, Workout value) {
                if (actionId == Dialog.BUTTON_POSITIVE) {
                    save(value, false);
                } else if(actionId == Dialog.BUTTON_NEUTRAL) {
                    // For save-and-unshare, an edited workout is saved first and unshared from
                    // save's callback; an unchanged one is unshared at once, passed both as the
                    // workout to unshare and as the one reported.
                    boolean isUnshareAfterSave = extraButtonId == R.string.label_saveAndUnshare;
                    if (isUnshareAfterSave) {
                        if (editor.hasModified()) {
                            save(value, false, true);
                        } else {
                            unshareWorkout(value, value);
                        }
                    } else {
                        save(value, true);
                    }
                } else if(actionId == Dialog.BUTTON_NEGATIVE) {

                    if (editor.hasModified()) {
                        final Context activityContext = getContext();
                        Resources res = activityContext.getResources();
                        // The prompt offers stay, discard and save-as-draft; its first runnable is
                        // null, and the others dismiss the editor, or save the editor's current
                        // value as a draft and then dismiss it.
                        UIUtil.askAndExecute(activityContext, res.getString(R.string.baseSet_edit_unsaved_title),
                                res.getString(R.string.baseSet_edit_unsaved_message_wo),
                                res.getString(R.string.label_stay),
                                res.getString(R.string.label_discard),
                                res.getString(R.string.baseSet_edit_label_saveAsDraft),
                                null, new Runnable() {
                                    @Override
                                    public void run() {
                                        editor.dismiss();
                                    }
                                }, new Runnable() {
                                    @Override
                                    public void run() {
                                        Workout workout = editor.getValue();
                                        saveAsDraft(workout);
                                        editor.dismiss();
                                    }
                                });
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * A blank name becomes the untitled label for both name and alias, then the workout is marked
     * as a draft and saved without sharing.
     */
    private void saveAsDraft(Workout workout) {
        if (TextUtils.isEmpty(workout.getName())) {
            String untitled = getContext().getResources().getString(R.string.baseSet_edit_label_untitled_wo);
            workout.setName(untitled);
            workout.setAlias(untitled);
        }
        workout.setDraft(true);
        save(workout, false);
    }

    /**
     * Plain save or save-then-share, never followed by unsharing.
     */
    private void save(Workout workout, boolean isShareAfterSave) {
        save(workout, isShareAfterSave, false);
    }

    /**
     * Does nothing for a null or already shared workout. A workout that fails the sharable check
     * reports a SHARE error naming the draft or attribute problem, and no request is sent.
     */
    private void shareWorkout(Workout shareWorkout) {
        if (shareWorkout != null
                && !shareWorkout.isShared()) {
            if (!shareWorkout.checkSharableWithExtraCondition(true)) {
                String message = shareWorkout.isDraft() ?
                        UIHelper.getResourceString(R.string.you_cant_share_a_draft_workout) :
                        UIHelper.getResourceString(R.string.share_remove_attribute);
                workoutServiceListener.onError(ServiceError.SHARE, new Throwable(message), Arrays.asList(shareWorkout));
                return;
            }
            Long[] workoutIds = new Long[]{shareWorkout.getLongId()};
            final Context activityContext = context;
            // The context must be a BaseActivity, since its default progress watcher tracks the
            // request.
            BaseActivity currentActivity = (BaseActivity) activityContext;
            BaseSetService.shareWorkout(workoutIds, new IServiceListener() {
                @Override
                public void onSuccess(Object result) {
                    if (result != null) {
                        if (workoutServiceListener != null) {
                            // The service result is passed on as the list of shared workouts.
                            workoutServiceListener.onShareAfterSaveSuccess((ArrayList)result);
                        }
                    }
                }
                @Override
                public void onError(ServiceError errorCode, Throwable error) {
                    if (workoutServiceListener != null) {
                        workoutServiceListener.onError(errorCode, error, Arrays.asList(shareWorkout));
                    }
                }
            }, activityContext, currentActivity.getDefaultProgressWatcher());
        }
    }

    /**
     * Does nothing unless the workout is currently shared; with no context, the core service's
     * current activity is used for the request and dialogs.
     */
    private void unshareWorkout(final Workout workout, final Workout saveWorkout) {
        if (workout != null && workout.isShared()) {
            final Context context = getContext()==null ? CoreAppService.getInstance().getCurrentActivity() : getContext();
            BaseActivity currentActivity = (BaseActivity) context;
            BaseSetService.unshareWorkout(workout.getId(), new IServiceListener() {
                @Override
                public void onSuccess(Object result) {
                    if (result != null) {
                        // The listener is notified from the info dialog's runnable, so
                        // onUnShareAfterSaveSuccess reports the saved workout rather than the
                        // unshared one.
                        GuiUtil.showInfoDialog(context, UIHelper.getResourceString(R.string.share_a_workout),
                                UIHelper.getResourceString(R.string.message_your_workout_was_unshare),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        if (workoutServiceListener != null) {
                                            workoutServiceListener.onUnShareAfterSaveSuccess(saveWorkout);
                                        }
                                    }
                                });
                    }
                }

                @Override
                public void onError(ServiceError errorCode, Throwable error) {
                    // A failed unshare only shows a generic message; the listener is not told.
                    GuiUtil.showInfoDialog(context, UIHelper.getResourceString(R.string.share_a_workout),
                            UIHelper.getResourceString(R.string.error_msg), null);
                }
            }, context, currentActivity.getDefaultProgressWatcher());
        }
    }
    
    /**
     * Example with no practice: the snapshot has useCounts 2 and one set's duration goes from 300
     * to 600, so changedContent is true, saveInPlace false and hideOriginal true. A copy with id
     * -1 is saved, and after success the original id is hidden. With useCounts 0 the same edit is
     * saved in place, and a name-only change is always saved in place because changedContent
     * ignores names.
     */
    private void save(Workout workout, final boolean isShareAfterSave, final boolean isUnshareAfterSave) {
        // Keeps the edited object, whose id is still the original's, for hiding and unsharing
        // after the save.
        final Workout workoutToUnshare = workout;
        // New, practice-bound or unchanged workouts are saved in place; an in-use workout whose
        // content changed is saved as a copy, and the original is hidden once the copy is saved
        final boolean saveInPlace = originalWorkout == null || !(relatePractice == null && changedContent(originalWorkout, workout));
        final boolean hideOriginal = !saveInPlace && originalWorkout.getUseCounts() > 0;
        IServiceListener serviceListener = new IServiceListener() {
            @Override
            public void onSuccess(Object result) {
                // A null result ends here without notifying anyone.
                if (result == null) {
                    return;
                }
                if (hideOriginal) {
                    BaseSetService.hideWorkout(workoutToUnshare.getId(), null, getContext(), null);
                }
                Workout saveWorkout = (Workout) result;
                // onSaveSuccess fires only for plain saves; the share and unshare paths report
                // through their own callbacks.
                if (!isShareAfterSave && !isUnshareAfterSave) {
                    if (workoutServiceListener != null) {
                        workoutServiceListener.onSaveSuccess(saveWorkout);
                    }
                }
                // Notify the UI that the related practice changed
                if (relatePractice != null) {
                    MessageEvent event = new MessageEvent("practice_changed");
                    event.setExtraData(relatePractice);
                    EventBus.getDefault().post(event);
                }

                // The unshare request uses the original id while the listener receives the saved
                // workout.
                if (isUnshareAfterSave) {
                    unshareWorkout(workoutToUnshare, saveWorkout);
                }

                // Sharing uses the saved result, so a newly created copy is shared by its new id.
                if (isShareAfterSave) {
                    shareWorkout(saveWorkout);
                }
            }

            @Override
            public void onError(ServiceError errorCode, Throwable error) {
                Context context = getContext();
                GuiUtil.showErrorDialog(context, context.getResources().getString(R.string.dialog_message_data_processingError));
            }
        };

        // Uses the progress watcher given to the constructor, not the activity's default one.
        BaseSetService.updateWorkout(hideOriginal ? hideThenClone(workout) : workout, serviceListener, getContext(), progressWatcher);
    }

    /**
     * Takes a deep copy by Java serialization, so the edited workout keeps its id for the later
     * hide call; the id -1 marks the copy as new, matching the negative-id test in show().
     */
    private Workout hideThenClone(final Workout workout){
        // The copy is saved as a new workout; the original is hidden after that save succeeds
        LogUtil.d("WORKOUT: Clone item....");
        Workout workoutClone = SerializationUtils.clone(workout);
        workoutClone.setId(-1);
        return workoutClone;
    }

    /**
     * The context supplies resources, hosts the dialogs and is cast to BaseActivity when sharing.
     */
    public EditWorkoutDialog(Context context, IProgressWatcher progressWatcher) {
        this.context = context;
        this.progressWatcher = progressWatcher;
    }

    public Context getContext() {
        return context;
    }

    public void setWorkout(Workout workout) {
        this.workout = workout;
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    public void setWorkoutServiceListener(IEditWorkoutListener workoutServiceListener) {
        this.workoutServiceListener = workoutServiceListener;
    }

    /**
     * Callbacks for the outcomes of save, share and unshare; onError receives the workouts of the
     * failed request.
     */
    public interface IEditWorkoutListener<T extends Workout> {
        void onShareAfterSaveSuccess(List<T> shareWorkouts);
        void onUnShareAfterSaveSuccess(T unshareWorkout);
        void onSaveSuccess(T saveWorkout);
        void onError(ServiceError serviceError, Throwable t, List<Workout> originalReq);
    }
}
