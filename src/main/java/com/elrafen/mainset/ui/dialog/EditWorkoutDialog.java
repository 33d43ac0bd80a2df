/*
 * Drives a WorkoutEditor dialog that creates or edits a Workout and saves it through
 * BaseSetService. The setters (workout, practice, title, listener) take effect only if they are
 * called before show. show builds either a new workout with default type and course, or keeps an
 * editor clone as originalWorkout. It picks the title and an optional share or unshare button, and
 * routes each button to save, unshare or an unsaved-changes prompt. save decides whether to clone
 * the workout and hide the original, calls updateWorkout, and then reports to
 * IEditWorkoutListener. It then posts a practice_changed event, then shares or unshares, as the
 * flags ask.
 */
package com.elrafen.mainset.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.elrafen.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.MainSetSelectOptions;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.mainset.model.Swim;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.service.IServiceListener;
import com.elrafen.mainset.service.ServiceError;
import com.elrafen.mainset.service.impl.BaseSetService;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.swimcore.ui.views.editor.set.WorkoutEditor;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.SwimSet;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.helpers.UIHelper;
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
	private Workout workout;
	/**
	 * Baseline for changedContent. It is null when a new workout is being created.
	 */
	private Workout originalWorkout;
	private IProgressWatcher progressWatcher;
	private IEditWorkoutListener workoutServiceListener;
	/**
	 * Values below 1 mean the title is chosen in show from the workout id.
	 */
	private int titleResId = -1;
	/**
	 * Holds the string resource of the third button, or 0 for none. onAct compares it to tell
	 * share from unshare.
	 */
	private int extraButtonId = 0;
	/**
	 * When set, the workout is edited inside a practice. Clone-on-change is skipped, export is
	 * unlocked, and a practice_changed event follows each save.
	 */
	private Practice relatePractice;
	
	public EditWorkoutDialog(Context context, IProgressWatcher progressWatcher){
		this.context = context;
		this.progressWatcher  = progressWatcher;
	}

	/**
	 * The clone gets id -1 so the update call saves it as a new workout; the original is hidden
	 * once that save succeeds.
	 */
	private Workout hideThenClone(Workout workout){
		LogUtil.d("WORKOUT: Clone item....");
		Workout workoutClone = SerializationUtils.clone(workout);
		workoutClone.setId(-1);

		return workoutClone;
	}

	public void setRelatePractice(Practice practice) {
		this.relatePractice = practice;
	}

	/**
	 * Returns false when there is no original. Inside a practice with a use count above 1, only
	 * the hidden flag matters. Otherwise the header fields and set count are checked first, then
	 * the sets are compared pair by pair by position.
	 */
	protected boolean changedContent(Workout originWorkout, Workout modifiedWorkout){
		if (originWorkout == null) return  false;

		boolean isChanged = false;
		int olsnumberSetOfSets = (modifiedWorkout.getExerciseSet() == null ) ? 0 : modifiedWorkout.getExerciseSet().size();
		boolean changedInSets = ( olsnumberSetOfSets  != originWorkout.getExerciseSet().size());
		isChanged = (modifiedWorkout.hasTestSet() != originWorkout.hasTestSet())
				|| modifiedWorkout.getCourseId() != originWorkout.getCourseId()
				|| modifiedWorkout.isDraft() != originWorkout.isDraft()
				|| modifiedWorkout.getWorkoutTypeId() != originWorkout.getWorkoutTypeId()
				|| changedInSets;

		if (relatePractice != null && originWorkout.getUseCounts() > 1) {
			return originWorkout.isHidden() != modifiedWorkout.isHidden();
		}

		if (isChanged) return isChanged;
		// The set counts are equal at this point, so both workouts have no sets.
		if (olsnumberSetOfSets == 0) return false;

		for (int i = 0; i < olsnumberSetOfSets; ++i) {
			SwimSet originSet = originWorkout.getExerciseSet().get(i);
			SwimSet modifiedSet = modifiedWorkout.getExerciseSet().get(i);
			if (originSet.getId() != modifiedSet.getId()) return true;
			if (originSet.getTotalSwim() != modifiedSet.getTotalSwim()) return true;

			// totalSwim is already equal here, so the two sets either both have swims or both have
			// none.
			boolean isSwimsSameType = originSet.getTotalSwim() > 0 && modifiedSet.getTotalSwim() > 0;
			boolean isDurationSameType = !isSwimsSameType
					&& ((originSet.getTotalSwim() <= 0 && originSet.getDuration() > 0)
					&& (modifiedSet.getTotalSwim() <= 0 && modifiedSet.getDuration() > 0));
			boolean isNoteSameType = (originSet.getTotalSwim() <= 0 && originSet.getNote() != null)
					&& (modifiedSet.getTotalSwim() <= 0 && modifiedSet.getNote() != null);

			// Changed when no kind is shared. For example, an original set with 0 swims and
			// duration 300 becomes a set with 0 swims, duration 0 and a note.
			if (!isSwimsSameType && !isDurationSameType && !isNoteSameType) return true;

			if (isSwimsSameType) {
				boolean isNameChanged = 0 != SortUtil.compareString(originSet.getName(), modifiedSet.getName());
				if (isNameChanged) return true;
				int numberOfSwims = originSet.getSwims().size();
				// Swims are compared by index up to the original set's swim count.
				for(int swimIdx = 0; swimIdx < numberOfSwims; ++swimIdx) {
					boolean isChangedSwimData = !originSet.getSwims().get(swimIdx).equalData(modifiedSet.getSwims().get(swimIdx));
					if (isChangedSwimData) return true;
				}
			}
			if (isDurationSameType) {
				boolean isDurationChanged = originSet.getDuration() != modifiedSet.getDuration();
				if (isDurationChanged) return true;
			}
			if ( isNoteSameType ) {
				boolean isNoteDataChanged = 0 != SortUtil.compareString(originSet.getNote(), modifiedSet.getNote());
				if (isNoteDataChanged) return true;
			}
		}

		return false;
	}

	public void show(){
		final WorkoutEditor editor = new WorkoutEditor();
		Workout workout = this.workout;
		// A new workout takes the default workout type, or the first type if there is no default,
		// and the first course in code order.
		if(workout == null){
			workout = new Workout();
			originalWorkout = null;
			MainSetSelectOptions selectOptions = LocalDataManager.getInstance().getSelectOptions();
			if(selectOptions != null){
				List<BaseOption> workoutTypes = selectOptions.getWorkoutTypes();
				if(CollectionUtils.isNotEmpty(workoutTypes)){
					BaseOption defaultType = selectOptions.getDefaultWorkoutTypes();
					workout.setWorkoutTypeId(
							(int) (long) (defaultType == null ? workoutTypes.get(0).getId() : defaultType.getId()));
				}

				List<Course> allCourses = selectOptions.getCoursesOrderByCode();
				if (CollectionUtils.isNotEmpty(allCourses)) {
					if (allCourses.size() > 0) workout.setCourseId(allCourses.get(0).getId());
				}
			}
		}else{
			// The clone becomes the baseline for changedContent; the editor is given the workout
			// itself.
			originalWorkout = editor.cloneIt(workout);
		}
		// Export is locked only when no practice is related.
		editor.lockExport(relatePractice == null);

		final Resources resources = context.getResources();
		// A title resource set by the caller wins. Otherwise the create title is used when the id
		// is 0 or less, and the edit title when it is positive.
		String title = titleResId < 1 ? UIHelper.getResourceString(workout.getId() <= 0 ? R.string.baseSet_edit_title_createWorkout :
				R.string.baseSet_edit_title_editWorkout ) : resources.getString(titleResId);
		// An unsaved workout (id below 0) gets Save and Share, and a shared workout outside a
		// practice gets Save and Unshare. Otherwise the field keeps its value, 0 on a fresh
		// dialog.
		if (workout.getId() < 0) {
			this.extraButtonId = R.string.label_saveAndShare;
		}
		else if (workout.isShared() && relatePractice == null) {
			this.extraButtonId = R.string.label_saveAndUnshare;
		}
		String extraText = extraButtonId > 0 ? UIHelper.getResourceString(extraButtonId) : null;

		GuiUtil.show(context,
				editor,
				title,
				resources.getString(R.string.label_save),
				resources.getString(R.string.label_cancel),
				extraText,
				workout,
				new IActionListener<Workout>() {
					@Override
					public boolean onAct(int actionId, Workout value) {
						if(actionId == Dialog.BUTTON_POSITIVE){
							save(value, false);
						} else if (actionId == Dialog.BUTTON_NEUTRAL || actionId == Dialog.BUTTON_NEGATIVE) {
							boolean isShareAction = (actionId == Dialog.BUTTON_NEUTRAL); // otherwise Cancel
							if (isShareAction) {
								// For unshare, an edited workout is saved first and unshared after
								// the save succeeds. An unedited one is unshared directly.
								if (extraButtonId == R.string.label_saveAndUnshare) {
									if (editor.hasModified()) {
										save(value, false, true);
									} else {
										unshareWorkout(value, value);
									}
								} else {
									save(value, true);
								}

							} else if(editor.hasModified()){
								Context c = getContext();
								final Resources resources = c.getResources();
								UIUtil.askAndExecute(
										c,
										resources.getString(R.string.baseSet_edit_unsaved_title),
										resources.getString(R.string.baseSet_edit_unsaved_message_wo),
										resources.getString(R.string.label_stay),
										resources.getString(R.string.label_discard),
										resources.getString(R.string.baseSet_edit_label_saveAsDraft),
										null,
										new Runnable() {
											@Override
											public void run() {
												editor.dismiss();
											}
										},
										new Runnable() {
											@Override
											public void run() {
												// will execute a 'Save a draft'
												Workout value = editor.getValue();
												saveAsDraft(value);
												editor.dismiss();
											}
										});
								return true;
							}
						}
						// Reached for save, share, unshare, and a cancel with no edits.
						return false;
					}
				});
	}

	/**
	 * A draft with no name gets the untitled label as both its name and alias, and is then saved
	 * without sharing.
	 */
	private void saveAsDraft(Workout workout){
		if(TextUtils.isEmpty(workout.getName())){
			final Resources r = getContext().getResources();
			final String untitled = r.getString(R.string.baseSet_edit_label_untitled_wo);
			workout.setName(untitled);
			workout.setAlias(untitled);
		}
		workout.setDraft(true);
		save(workout, false);
	}

	private void save(Workout workout, boolean isSaveAndShare){
		save(workout, isSaveAndShare, false);
	}

	private void shareWorkout(final Workout workout) {
		// Null and already-shared workouts are ignored.
		if (workout == null || workout.isShared()) return;
		boolean isShareable = workout.checkSharableWithExtraCondition(true);
		// An unshareable workout is reported as a SHARE error, with a draft-specific message or an
		// attribute message. No remote call is made.
		if (!isShareable) {
			String msg = "";
			if (workout.isDraft()) {
				msg = UIHelper.getResourceString(R.string.you_cant_share_a_draft_workout);
			} else {
				msg = UIHelper.getResourceString(R.string.share_remove_attribute);
			}
			workoutServiceListener.onError(ServiceError.SHARE, new Throwable(msg), Arrays.asList(workout));
			return;
		}
		BaseSetService.shareWorkout(new Long[]{workout.getLongId()}, new IServiceListener() {
			@Override
			public void onSuccess(Object result) {
				if (result != null && workoutServiceListener != null) {
					// The result is cast to a list of workouts for the listener; a null result is
					// ignored.
					workoutServiceListener.onShareAfterSaveSuccess((ArrayList<Workout>) result);
				}
			}

			@Override
			public void onError(ServiceError error, Throwable throwable) {
				if (workoutServiceListener != null) {
					workoutServiceListener.onError(error, throwable, Arrays.asList(workout));
				}
			}
		}, context, ((BaseActivity) context).getDefaultProgressWatcher());
	}

	/**
	 * workout supplies the id and the shared check, and saveWorkout is what the listener receives,
	 * so after a save the saved item is reported.
	 */
	private void unshareWorkout(final Workout workout, final Workout saveWorkout) {
		if (workout == null || !workout.isShared()) return;
		// Falls back to the current activity when the dialog has no context.
		final Context context = getContext() == null ? CoreAppService.getInstance().getCurrentActivity() : getContext();

		BaseSetService.unshareWorkout(workout.getId(), new IServiceListener() {
			@Override
			public void onSuccess(Object result) {
				if (result != null) {
					String title = UIHelper.getResourceString(R.string.share_a_workout);
					String message = UIHelper.getResourceString(R.string.message_your_workout_was_unshare);
					// The listener is called only after the user closes the info dialog. A failure
					// shows a generic error, and the listener is not called.
					GuiUtil.showInfoDialog(context, title, message, new Runnable() {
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
			public void onError(ServiceError error, Throwable throwable) {
				String title = UIHelper.getResourceString(R.string.share_a_workout);
				String message = UIHelper.getResourceString(R.string.error_msg);
				GuiUtil.showInfoDialog(context, title, message, null);
			}
		}, context, ((BaseActivity) context).getDefaultProgressWatcher());
	}

	private void save(final Workout workout, final boolean isSaveAndShare, final boolean isSaveAndUnshare){
		// Decided once, before the save. For example, an edited workout outside a practice with
		// use count 3 is saved as a clone with id -1, and the original is hidden after success.
		// With use count 0 it is updated in place.
		final boolean shouldHideThenClone = originalWorkout != null && relatePractice == null
				&& changedContent(originalWorkout, workout) && originalWorkout.getUseCounts() > 0;
		IServiceListener listener = new IServiceListener() {
			@Override
			public void onSuccess(Object data) {
				// A null result ends the callback with no notification.
				if(data == null){
					return;
				}
				if (shouldHideThenClone) {
					// workout still carries the original id, because only the clone's id was set
					// to -1.
					BaseSetService.hideWorkout(workout.getId(), null, context, null);
				}
				Workout item = (Workout) data;
				// A plain save reports onSaveSuccess; the share and unshare paths report through
				// their own callbacks.
				if (!isSaveAndShare && !isSaveAndUnshare && workoutServiceListener != null) {
					workoutServiceListener.onSaveSuccess(item);
				}
				if (relatePractice != null) {
					MessageEvent messageEvent = new MessageEvent("practice_changed");
					messageEvent.setExtraData(relatePractice);
					EventBus.getDefault().post(messageEvent);
				}
				// The pre-save workout is passed for its shared flag and id, and the saved item is
				// passed for the listener.
				if (isSaveAndUnshare) {
					unshareWorkout(workout, item);
				}
				if (isSaveAndShare) {
					shareWorkout(item);
				}
			}

			@Override
			public void onError(ServiceError serviceError, Throwable throwable) {
				final Context c = getContext();
				GuiUtil.showErrorDialog(c,
						c.getResources().getString(R.string.dialog_message_data_processingError));
			}
		};

		// Clone-on-change applies only outside a practice and only when an original exists; a use
		// count of 0 just updates in place.
		// When the content has been modified and the workout is already in use, a clone is saved
		// as a new workout and the original is hidden after that.
		BaseSetService.updateWorkout(shouldHideThenClone ? hideThenClone(workout) : workout,
				listener, getContext(), progressWatcher);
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
     * Callbacks for the outcome of a plain save, a share after saving, an unshare after saving,
     * and a failure with the affected workouts.
     */
    public interface IEditWorkoutListener<T extends Workout> {
        void onSaveSuccess(T practice);
        void onShareAfterSaveSuccess(List<T> items);
        void onError(ServiceError serviceError, Throwable throwable, List<Workout> errWorkouts);
		void onUnShareAfterSaveSuccess(T workout);
	}
}
