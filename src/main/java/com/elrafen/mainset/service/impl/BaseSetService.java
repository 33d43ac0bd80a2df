/*
 * Static helpers that save, copy, share, hide, delete and send workouts and swim sets through
 * services obtained from ServiceFactory. Most methods wrap one remote call in an anonymous Task.
 * Its operate makes the call, updateUI calls the IServiceListener's onSuccess when a result came
 * back, and handleTimeout and handleErrorInUI report a ServiceError through onError;
 * Invoker.invoke starts the task with the given progress watcher. The synchronous
 * updateWorkout(Workout) creates any unsaved swim sets before saving their workout, and both the
 * async update and the save-and-share path reuse it. getCloneDraft prepares copies that are then
 * stored as new records, and notifyWorkoutChange broadcasts changed workout ids on the EventBus.
 */
package com.elrafen.mainset.service.impl;

import android.content.Context;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.model.BaseSet;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IServiceListener;
import com.elrafen.mainset.service.ISwimSetService;
import com.elrafen.mainset.service.IWorkoutService;
import com.elrafen.mainset.service.ServiceError;
import com.elrafen.mainset.service.exception.SharingQuotaExceededException;
import com.elrafen.mainset.service.request.WorkoutSendParam;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.Collections;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.IExerciseSet;
import com.elrafen.ondeck.entities.SwimSet;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.SerializationUtils;
import org.greenrobot.eventbus.EventBus;

public class BaseSetService {
    /**
     * Deep-copies source by Java serialization, so the draft shares no nested objects with it. The
     * copy gets id -1, which is the same value updateWorkout passes when it creates a swim set.
     * Its name is rewritten by CommonUtil.serializationName and its use count restarts at 1. A
     * null source returns null.
     */
    public static <T extends BaseSet> BaseSet getCloneDraft(T source) {
        if (source == null) return null;
        T draft = SerializationUtils.clone(source);
        draft.setId(-1);
        draft.setName(CommonUtil.serializationName(source.getName()));
        draft.setUseCounts(1);
        return draft;
    }

    /**
     * Saves a workout synchronously on the calling thread and returns what the workout service
     * gives back. For example, sets with ids 0 and 12 lead to one swim-set creation call and then
     * the workout update. Any set with an id below 1 must be a SwimSet, or the cast throws
     * ClassCastException. A null workout throws NullPointerException before any remote call.
     */
    public static Workout updateWorkout(Workout workout) throws Exception {
        Objects.requireNonNull(workout, "Workout is null");
        List<? extends IExerciseSet> exerciseSets = workout.getExerciseSet();
        if (CollectionUtils.isNotEmpty(exerciseSets)) {
            ISwimSetService swimSetService = ServiceFactory.get(ISwimSetService.class);
            for (IExerciseSet exerciseSet : exerciseSets) {
                if (exerciseSet.getId() < 1) {
                    // The set is created with id -1, and the id the service assigned is copied
                    // back so the workout save that follows refers to the stored set. A null reply
                    // aborts with RuntimeException before the workout itself is saved, though sets
                    // created earlier in the loop stay stored.
                    SwimSet newSwimSet = swimSetService.update(-1L, (SwimSet) exerciseSet);
                    if (newSwimSet == null)
                        throw new RuntimeException("Cannot create swim set");
                    exerciseSet.setId(newSwimSet.getId());
                }
            }
        }
        workout.getExerciseSetIds();
        return ServiceFactory.get(IWorkoutService.class).update(workout.getId(), workout);
    }

    /**
     * Loads the editable version of a workout for the practice's schedule and hands it to the
     * listener. If the practice or the workout is null it returns without any callback. The
     * progress watcher comes from the current activity, so an activity must be current when this
     * is called.
     */
    public static void getEditWorkoutFromSever(final Practice relatePractice, final Workout workout, final IServiceListener serviceListener) {
        if (relatePractice == null || workout == null) {
            return;
        }
        BaseActivity activity = CoreAppService.getInstance().getCurrentActivity();
        Task<Void, Workout> task = new Task<Void, Workout>() {
            @Override
            public Workout operate(Void... voids) throws Exception {
                // Uses the outer workout for the id; inside updateUI the parameter of the same
                // name shadows it.
                return ServiceFactory.get(IWorkoutService.class).getEditWorkout(workout.getId(), relatePractice.getScheduleId());
            }

            @Override
            public void updateUI(Workout workout) {
                if (workout != null && serviceListener != null) {
                    serviceListener.onSuccess(workout);
                    return;
                }
                // A null result is turned into an error carrying the cannot-reach-server text and
                // routed through handleErrorInUI, so the listener gets onError with SERVICE_ERROR.
                if (serviceListener != null) {
                    handleErrorInUI(new Throwable(UIHelper.getResourceString(R.string.cannot_reach_to_server_host)));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (serviceListener != null) {
                    serviceListener.onError(ServiceError.SERVICE_ERROR, error);
                }
                // Unlike the other tasks in this class, this one also defers to the Task default
                // after notifying the listener.
                return super.handleErrorInUI(error);
            }
        };
        Invoker.invoke(task, activity.getDefaultProgressWatcher());
    }

    /**
     * Asynchronous form of updateWorkout(Workout): the creation of unsaved sets and the workout
     * save run in operate. The listener then gets the saved workout, SERVICE_ERROR for a null
     * result or a thrown error, or TIME_OUT.
     */
    public static void updateWorkout(final Workout workout, final IServiceListener serviceListener, final Context ctx, final IProgressWatcher progressWatcher) {
        LogUtil.d("WORKOUT Update workout directly..." + workout);
        Task<Void, Workout> task = new Task<Void, Workout>() {
            @Override
            public String getDescription() {
                // Progress text for the watcher; without a context the description is an empty
                // string. The same pattern repeats in the tasks below.
                return ctx == null ? "" : ctx.getResources().getString(R.string.progress_message_baseSet_save);
            }

            @Override
            public Workout operate(Void... voids) throws Exception {
                return BaseSetService.updateWorkout(workout);
            }

            @Override
            public void updateUI(Workout workout) {
                if (workout != null) {
                    serviceListener.onSuccess(workout);
                } else {
                    serviceListener.onError(ServiceError.SERVICE_ERROR, null);
                }
            }

            @Override
            public void handleTimeout() {
                serviceListener.onError(ServiceError.TIME_OUT, null);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                serviceListener.onError(ServiceError.SERVICE_ERROR, error);
                return false;
            }
        };
        Invoker.invoke(task, progressWatcher);
    }

    /**
     * Saves the workout and, if the saved copy passes checkSharableWithExtraCondition(true),
     * shares it in the same task. The listener gets the saved or shared workout, or on failure the
     * phase that failed, SAVE or SHARE. With isDisplayError set, a warning dialog also explains
     * the failure, which needs a non-null ctx.
     */
    public static void saveAndShareWorkout(final Workout workout, final IServiceListener serviceListener, final Context ctx, final IProgressWatcher progressWatcher, final boolean isDisplayError) {
        Task<Void, Workout> task = new Task<Void, Workout>() {
            // Phase currently running. operate sets it before each remote step so that the timeout
            // and error callbacks can report where the work stopped.
            ServiceError error = null;

            @Override
            public String getDescription() {
                return ctx == null ? "" : ctx.getResources().getString(R.string.progress_message_load_data);
            }

            @Override
            public Workout operate(Void... voids) throws Exception {
                error = ServiceError.SAVE;
                Workout saveWorkout = updateWorkout(workout);
                // A null save result counts as id -1 and skips sharing; that null is returned, and
                // updateUI then reports SAVE.
                long id = saveWorkout == null ? -1 : saveWorkout.getId();
                if (id != -1
                        && saveWorkout.checkSharableWithExtraCondition(true)) {
                    // The workout is saved and sharable, so share it as well
                    error = ServiceError.SHARE;
                    // The share call takes ids as a string, here a single id with no separator.
                    List<Workout> shareWorkouts = ServiceFactory.get(IWorkoutService.class).share(String.valueOf(id));
                    // A reply of exactly one workout equal to the saved one replaces it, so the
                    // listener sees the shared state. Any other reply keeps the saved copy; for
                    // example, an empty list returns the saved workout unchanged.
                    if (shareWorkouts != null && shareWorkouts.size() == 1) {
                        Workout sharedWorkout = shareWorkouts.get(0);
                        if (saveWorkout.equals(sharedWorkout)) {
                            saveWorkout = sharedWorkout;
                        }
                    }
                }
                return saveWorkout;
            }

            @Override
            public void updateUI(Workout workout) {
                if (workout != null) {
                    serviceListener.onSuccess(workout);
                } else {
                    serviceListener.onError(error, null);
                }
            }

            @Override
            public void handleTimeout() {
                serviceListener.onError(error, null);
            }

            // The parameter error shadows the phase field, which is why the phase is read as
            // this.error.
            @Override
            public boolean handleErrorInUI(Throwable error) {
                serviceListener.onError(this.error, error);
                if (isDisplayError) {
                    // A quota failure shows its own localized text. Otherwise the recorded phase
                    // picks the failed-save or failed-share message, and any other phase falls
                    // back to the generic processing error. For example, a network error thrown
                    // while sharing shows the failed-share text.
                    String queryMsg = error instanceof SharingQuotaExceededException ? error.getMessage() : ServiceError.SAVE.equals(this.error) ? ctx.getResources().getString(R.string.dialog_message_baseSet_failed_save) : ServiceError.SHARE.equals(this.error) ? ctx.getResources().getString(R.string.dialog_message_baseSet_failed_share) : ctx.getResources().getString(R.string.dialog_message_data_processingError);
                    GuiUtil.showInfoDialog(ctx, UIHelper.getResourceString(R.string.dialog_title_warning), queryMsg, null);
                }
                return false;
            }
        };
        Invoker.invoke(task, progressWatcher);
    }

    /**
     * Deletes all the given workouts in one call by joining their ids with commas, so {4, 9}
     * becomes "4,9". On success the listener receives the original id array, not the task result.
     */
    public static void deleteWorkout(final Long[] workoutIds, final IServiceListener serviceListener, final Context ctx, final IProgressWatcher progressWatcher) {
        final String idsFormed = StringUtils.join(workoutIds, ',');
        Task<Void, Boolean> task = new Task<Void, Boolean>() {
            @Override
            public String getDescription() {
                return ctx == null ? "" : ctx.getResources().getString(R.string.progress_message_baseSet_delete);
            }

            @Override
            public Boolean operate(Void... voids) throws Exception {
                ServiceFactory.get(IWorkoutService.class).delete(idsFormed);
                return true;
            }

            @Override
            public void updateUI(Boolean result) {
                if (result != null) {
                    serviceListener.onSuccess(workoutIds);
                } else {
                    serviceListener.onError(ServiceError.SERVICE_ERROR, null);
                }
            }

            @Override
            public void handleTimeout() {
                serviceListener.onError(ServiceError.TIME_OUT, null);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                serviceListener.onError(ServiceError.SERVICE_ERROR, error);
                return false;
            }
        };
        Invoker.invoke(task, progressWatcher);
    }

    /**
     * Saves each workout in the list under its own id, one update call per workout, without
     * copying anything. An error midway leaves the earlier workouts saved and reports
     * SERVICE_ERROR. On success the listener gets Boolean true.
     */
    public static void cloneWorkout(final List<Workout> workouts, final IServiceListener serviceListener, final Context ctx, final IProgressWatcher progressWatcher) {
        Task<Void, Boolean> task = new Task<Void, Boolean>() {
            @Override
            public String getDescription() {
                return ctx == null ? "" : ctx.getResources().getString(R.string.progress_message_baseSet_clone);
            }

            @Override
            public Boolean operate(Void... voids) throws Exception {
                IWorkoutService service = ServiceFactory.get(IWorkoutService.class);
                for (Workout workout : workouts) {
                    service.update(workout.getId(), workout);
                }
                return true;
            }

            @Override
            public void updateUI(Boolean result) {
                if (result != null) {
                    serviceListener.onSuccess(result);
                } else {
                    serviceListener.onError(ServiceError.SERVICE_ERROR, null);
                }
            }

            @Override
            public void handleTimeout() {
                serviceListener.onError(ServiceError.TIME_OUT, null);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                serviceListener.onError(ServiceError.SERVICE_ERROR, error);
                return false;
            }
        };
        Invoker.invoke(task, progressWatcher);
    }

    /**
     * Stores a new copy of each workout in the list, one update call per copy, and gives the
     * listener true on success.
     */
    public static void fillDetailAndCloneWorkout(final List<Workout> workouts, final IServiceListener serviceListener, final Context ctx, final IProgressWatcher progressWatcher) {
        Task<Void, Boolean> task = new Task<Void, Boolean>() {
            @Override
            public String getDescription() {
                return ctx == null ? "" : ctx.getResources().getString(R.string.progress_message_baseSet_clone);
            }

            @Override
            public Boolean operate(Void... voids) throws Exception {
                IWorkoutService service = ServiceFactory.get(IWorkoutService.class);
                for (Workout model : workouts) {
                    // A workout with no exercise sets is first replaced by its full detail, so the
                    // copy carries its sets. This reassignment changes only the loop variable, not
                    // the caller's list.
                    if (CollectionUtils.isEmpty(model.getExerciseSet())) {
                        model = service.getDetail(model.getId());
                    }
                    Workout clone = (Workout) getCloneDraft(model);
                    // The draft's id -1 is passed instead of the source id, so the source record
                    // is not the one being updated.
                    service.update(clone.getId(), clone);
                }
                return true;
            }

            @Override
            public void updateUI(Boolean result) {
                if (result != null) {
                    serviceListener.onSuccess(result);
                } else {
                    serviceListener.onError(ServiceError.SERVICE_ERROR, null);
                }
            }

            @Override
            public void handleTimeout() {
                serviceListener.onError(ServiceError.TIME_OUT, null);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                serviceListener.onError(ServiceError.SERVICE_ERROR, error);
                return false;
            }
        };
        Invoker.invoke(task, progressWatcher);
    }

    /**
     * Shares all the given workouts in one call with comma-joined ids and passes the service's
     * list of shared workouts to the listener. A null list is reported as SERVICE_ERROR.
     */
    public static void shareWorkout(final Long[] workoutIds, final IServiceListener serviceListener, final Context ctx, final IProgressWatcher progressWatcher) {
        final String idsFormed = StringUtils.join(workoutIds, ',');
        Task<Void, List<Workout>> task = new Task<Void, List<Workout>>() {
            @Override
            public String getDescription() {
                return ctx == null ? "" : ctx.getResources().getString(R.string.progress_message_baseSet_share);
            }

            @Override
            public List<Workout> operate(Void... voids) throws Exception {
                List<Workout> sharedWorkouts = ServiceFactory.get(IWorkoutService.class).share(idsFormed);
                return sharedWorkouts;
            }

            @Override
            public void updateUI(List<Workout> result) {
                if (result != null) {
                    serviceListener.onSuccess(result);
                } else {
                    serviceListener.onError(ServiceError.SERVICE_ERROR, null);
                }
            }

            @Override
            public void handleTimeout() {
                serviceListener.onError(ServiceError.TIME_OUT, null);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                serviceListener.onError(ServiceError.SERVICE_ERROR, error);
                return false;
            }
        };
        Invoker.invoke(task, progressWatcher);
    }

    /**
     * Unshares one workout; on success the listener receives its id.
     */
    public static void unshareWorkout(final long workoutId, final IServiceListener serviceListener, final Context ctx, final IProgressWatcher progressWatcher) {
        Task<Void, Boolean> task = new Task<Void, Boolean>() {
            @Override
            public String getDescription() {
                return ctx == null ? "" : ctx.getResources().getString(R.string.progress_message_baseSet_unshare);
            }

            @Override
            public Boolean operate(Void... voids) throws Exception {
                ServiceFactory.get(IWorkoutService.class).unshare(String.valueOf(workoutId));
                return true;
            }

            @Override
            public void updateUI(Boolean result) {
                if (result != null) {
                    serviceListener.onSuccess(workoutId);
                } else {
                    serviceListener.onError(ServiceError.SERVICE_ERROR, null);
                }
            }

            @Override
            public void handleTimeout() {
                serviceListener.onError(ServiceError.TIME_OUT, null);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                serviceListener.onError(ServiceError.SERVICE_ERROR, error);
                return false;
            }
        };
        Invoker.invoke(task, progressWatcher);
    }

    /**
     * Calls the service's addToMyWorkout once for each id, in order, and collects the workouts it
     * returns.
     */
    public static void addToMyWorkout(final long[] workoutIds, final IServiceListener serviceListener, final Context ctx, final IProgressWatcher progressWatcher) {
        Task<Void, List<Workout>> task = new Task<Void, List<Workout>>() {
            @Override
            public String getDescription() {
                return ctx == null ? "" : ctx.getResources().getString(R.string.progress_message_baseSet_clone);
            }

            @Override
            public List<Workout> operate(Void... voids) throws Exception {
                List<Workout> workouts = new ArrayList<Workout>();
                // Null replies are dropped, so the result can be shorter than the input: ids {5,
                // 8}, where 8 returns null, give a one-element list. An empty id array yields an
                // empty list, which still goes to onSuccess.
                for (long id : workoutIds) {
                    Workout myWorkout = ServiceFactory.get(IWorkoutService.class).addToMyWorkout(id);
                    if (myWorkout != null) {
                        workouts.add(myWorkout);
                    }
                }

                return workouts;
            }

            @Override
            public void updateUI(List<Workout> result) {
                if (result != null) {
                    serviceListener.onSuccess(result);
                } else {
                    serviceListener.onError(ServiceError.SERVICE_ERROR, null);
                }
            }

            @Override
            public void handleTimeout() {
                serviceListener.onError(ServiceError.TIME_OUT, null);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                serviceListener.onError(ServiceError.SERVICE_ERROR, error);
                return false;
            }
        };
        Invoker.invoke(task, progressWatcher);
    }

    /**
     * Hides one workout. updateUI skips the listener when none is given, and otherwise hands the
     * id to onSuccess.
     */
    public static void hideWorkout(final long workoutId, final IServiceListener serviceListener, final Context ctx, final IProgressWatcher progressWatcher) {
        Task<Void, Boolean> task = new Task<Void, Boolean>() {
            @Override
            public String getDescription() {
                return ctx == null ? "" : ctx.getResources().getString(R.string.progress_message_baseSet_save);
            }

            @Override
            public Boolean operate(Void... voids) throws Exception {
                ServiceFactory.get(IWorkoutService.class).hide(workoutId);
                return true;
            }

            @Override
            public void updateUI(Boolean result) {
                if (serviceListener == null) {
                    return;
                }
                if (result != null) {
                    serviceListener.onSuccess(workoutId);
                } else {
                    serviceListener.onError(ServiceError.SERVICE_ERROR, null);
                }
            }

            @Override
            public void handleTimeout() {
                serviceListener.onError(ServiceError.TIME_OUT, null);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                serviceListener.onError(ServiceError.SERVICE_ERROR, error);
                return false;
            }
        };
        Invoker.invoke(task, progressWatcher);
    }

    /**
     * Sends the workout described by workoutSendParam, and the same param object is passed back to
     * onSuccess.
     */
    public static void sendWorkout(final WorkoutSendParam workoutSendParam, final IServiceListener serviceListener, final Context ctx, final IProgressWatcher progressWatcher) {
        Task<Void, Boolean> task = new Task<Void, Boolean>() {
            @Override
            public String getDescription() {
                return ctx == null ? "" : ctx.getResources().getString(R.string.progress_message_baseSet_send);
            }

            @Override
            public Boolean operate(Void... voids) throws Exception {
                ServiceFactory.get(IWorkoutService.class).send(workoutSendParam);
                return true;
            }

            @Override
            public void updateUI(Boolean result) {
                if (serviceListener == null) {
                    return;
                }
                if (result != null) {
                    serviceListener.onSuccess(workoutSendParam);
                } else {
                    serviceListener.onError(ServiceError.SERVICE_ERROR, null);
                }
            }

            @Override
            public void handleTimeout() {
                serviceListener.onError(ServiceError.TIME_OUT, null);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                serviceListener.onError(ServiceError.SERVICE_ERROR, error);
                return false;
            }
        };
        Invoker.invoke(task, progressWatcher);
    }

    /**
     * Hides all the given swim sets in one call with comma-joined ids, and the listener gets the
     * original id array.
     */
    public static void hideSwimSet(final Long[] swimSetIds, final IServiceListener serviceListener, final Context ctx, final IProgressWatcher progressWatcher) {
        final String idsFormed = StringUtils.join(swimSetIds, ',');
        Task<Void, Boolean> task = new Task<Void, Boolean>() {
            @Override
            public String getDescription() {
                return ctx == null ? "" : ctx.getResources().getString(R.string.progress_message_baseSet_save);
            }

            @Override
            public Boolean operate(Void... voids) throws Exception {
                ServiceFactory.get(ISwimSetService.class).hide(idsFormed);
                return true;
            }

            @Override
            public void updateUI(Boolean result) {
                if (serviceListener == null) {
                    return;
                }
                if (result != null) {
                    serviceListener.onSuccess(swimSetIds);
                } else {
                    serviceListener.onError(ServiceError.SERVICE_ERROR, null);
                }
            }

            @Override
            public void handleTimeout() {
                serviceListener.onError(ServiceError.TIME_OUT, null);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                serviceListener.onError(ServiceError.SERVICE_ERROR, error);
                return false;
            }
        };
        Invoker.invoke(task, progressWatcher);
    }

    /**
     * Deletes the given swim sets in one comma-joined call, then hands the id array to onSuccess.
     */
    public static void deleteSwimSet(final Long[] swimSetIds, final IServiceListener serviceListener, final Context ctx, final IProgressWatcher progressWatcher) {
        final String idsFormed = StringUtils.join(swimSetIds, ',');
        Task<Void, Boolean> task = new Task<Void, Boolean>() {
            @Override
            public String getDescription() {
                return ctx == null ? "" : ctx.getResources().getString(R.string.progress_message_baseSet_delete);
            }

            @Override
            public Boolean operate(Void... voids) throws Exception {
                ServiceFactory.get(ISwimSetService.class).delete(idsFormed);
                return true;
            }

            @Override
            public void updateUI(Boolean result) {
                if (result != null) {
                    serviceListener.onSuccess(swimSetIds);
                } else {
                    serviceListener.onError(ServiceError.SERVICE_ERROR, null);
                }
            }

            @Override
            public void handleTimeout() {
                serviceListener.onError(ServiceError.TIME_OUT, null);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                serviceListener.onError(ServiceError.SERVICE_ERROR, error);
                return false;
            }
        };
        Invoker.invoke(task, progressWatcher);
    }

    /**
     * Saves one swim set and passes the copy the service returned to the listener.
     */
    public static void updateSwimSet(final SwimSet swimSet, final IServiceListener serviceListener, final Context ctx, final IProgressWatcher progressWatcher) {
        Task<Void, SwimSet> task = new Task<Void, SwimSet>() {
            @Override
            public String getDescription() {
                return ctx == null ? "" : ctx.getResources().getString(R.string.progress_message_baseSet_save);
            }

            @Override
            public SwimSet operate(Void... voids) throws Exception {
                // Any negative id is sent as -1, the value updateWorkout also uses for new sets.
                // For example, -7 becomes -1, while 0 and positive ids pass through unchanged.
                long id = swimSet.getId() < 0 ? -1 : swimSet.getId();
                return ServiceFactory.get(ISwimSetService.class).update(id, swimSet);
            }

            @Override
            public void updateUI(SwimSet result) {
                if (result != null) {
                    serviceListener.onSuccess(result);
                } else {
                    serviceListener.onError(ServiceError.SERVICE_ERROR, null);
                }
            }

            @Override
            public void handleTimeout() {
                serviceListener.onError(ServiceError.TIME_OUT, null);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                serviceListener.onError(ServiceError.SERVICE_ERROR, error);
                return false;
            }
        };
        Invoker.invoke(task, progressWatcher);
    }

    /**
     * Saves each swim set under its own id, one update per set, without copying; the listener gets
     * true.
     */
    public static void cloneSwimSet(final List<SwimSet> swimSets, final IServiceListener serviceListener, final Context ctx, final IProgressWatcher progressWatcher) {
        Task<Void, Boolean> task = new Task<Void, Boolean>() {
            @Override
            public String getDescription() {
                return ctx == null ? "" : ctx.getResources().getString(R.string.progress_message_baseSet_clone);
            }

            @Override
            public Boolean operate(Void... voids) throws Exception {
                ISwimSetService swimSetService = ServiceFactory.get(ISwimSetService.class);
                for (SwimSet swimSet : swimSets) {
                    swimSetService.update(swimSet.getId(), swimSet);
                }
                return true;
            }

            @Override
            public void updateUI(Boolean result) {
                if (result != null) {
                    serviceListener.onSuccess(result);
                } else {
                    serviceListener.onError(ServiceError.SERVICE_ERROR, null);
                }
            }

            @Override
            public void handleTimeout() {
                serviceListener.onError(ServiceError.TIME_OUT, null);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                serviceListener.onError(ServiceError.SERVICE_ERROR, error);
                return false;
            }
        };
        Invoker.invoke(task, progressWatcher);
    }

    /**
     * Stores a new copy of each swim set, one update per copy, and the listener gets true.
     */
    public static void fillDetailAndCloneSwimSet(final List<SwimSet> swimSets, final IServiceListener serviceListener, final Context ctx, final IProgressWatcher progressWatcher) {
        Task<Void, Boolean> task = new Task<Void, Boolean>() {
            @Override
            public String getDescription() {
                return ctx == null ? "" : ctx.getResources().getString(R.string.progress_message_baseSet_clone);
            }

            @Override
            public Boolean operate(Void... voids) throws Exception {
                ISwimSetService swimSetService = ServiceFactory.get(ISwimSetService.class);
                for (SwimSet swimSet : swimSets) {
                    // A swim set with an empty swims list is first replaced by its full detail, so
                    // the copy from getCloneDraft, which carries id -1, includes its swims.
                    if (CollectionUtils.isEmpty(swimSet.getSwims())) {
                        swimSet = swimSetService.getDetail(swimSet.getId());
                    }
                    SwimSet targetSwimSet = (SwimSet) getCloneDraft(swimSet);
                    swimSetService.update(targetSwimSet.getId(), targetSwimSet);
                }
                return true;
            }

            @Override
            public void updateUI(Boolean result) {
                if (result != null) {
                    serviceListener.onSuccess(result);
                } else {
                    serviceListener.onError(ServiceError.SERVICE_ERROR, null);
                }
            }

            @Override
            public void handleTimeout() {
                serviceListener.onError(ServiceError.TIME_OUT, null);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                serviceListener.onError(ServiceError.SERVICE_ERROR, error);
                return false;
            }
        };
        Invoker.invoke(task, progressWatcher);
    }

    /**
     * Posts a workouts_changed MessageEvent on the default EventBus, with the array of changed
     * workout ids as its extra data. A null or empty list posts nothing.
     */
    public static void notifyWorkoutChange(List<Workout> updatedWs) {
        if (updatedWs == null || updatedWs.size() == 0) return;
        Long[] updateWIds = Collections.transfer(updatedWs, new Collections.IObjectTransformer<Workout, Long>() {
            @Override
            public Long transfer(Workout input) {
                // A null entry maps to -1, so the workouts {w(3), null} yield the ids {3, -1}; the
                // int and the Long are unified as long and then boxed back to Long.
                return input == null ? -1 : Long.valueOf(input.getLongId());
            }
        }).toArray(new Long[0]);
        MessageEvent event = new MessageEvent("workouts_changed");
        event.setExtraData(updateWIds);
        EventBus.getDefault().post(event);
    }
}
