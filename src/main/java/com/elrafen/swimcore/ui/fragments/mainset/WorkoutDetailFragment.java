/*
 * Shows one workout at a time from a list of workouts, with a bottom action bar whose buttons
 * depend on whether the workout belongs to the logged-in team and whether workout editing is
 * enabled. Edit, clone, delete, share, unshare and add-to-mine go through EditWorkoutDialog or
 * BaseSetService. Their success callbacks update the shared dataList, position and dataListSize,
 * redraw through showDetail, and post event-bus messages such as workouts_changed. The fragment
 * also receives those messages in onEvent and reloads the shown workout when its id is among the
 * changed ones. A preview mode hides the surrounding chrome and lets swipes step through the list;
 * back or onStop returns to detail mode.
 */
package com.elrafen.swimcore.ui.fragments.mainset;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.MainSetSelectOptions;
import com.elrafen.mainset.model.Tag;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.model.WorkoutDisplaySetting;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IServiceListener;
import com.elrafen.mainset.service.IWorkoutService;
import com.elrafen.mainset.service.ServiceError;
import com.elrafen.mainset.service.exception.SharingQuotaExceededException;
import com.elrafen.mainset.service.impl.BaseSetService;
import com.elrafen.mainset.ui.adapter.FilterSourceAdapter;
import com.elrafen.mainset.ui.fragments.BaseModelDetailFragment.DisplayMode;
import com.elrafen.mainset.ui.fragments.BaseSetDetailFragment;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.listener.SimpleSwipeTouchListener;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.WorkoutDetailDisplaySettingView;
import com.elrafen.mainset.ui.views.tag.TagSelectionView;
import com.elrafen.mainset.ui.widget.MsBaseModelDetailListView;
import com.elrafen.mainset.ui.widget.MsBaseSetAdditionalDetailsView;
import com.elrafen.mainset.ui.widget.MsToolBar.ActionItem;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.ui.dialogs.PracticeDetailConfigEditor;
import com.elrafen.ondeck.ui.dialogs.PracticeDetailConfigEditor.PracticeDetailConfig;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.dialog.EditWorkoutDialog;
import com.elrafen.swimcore.ui.views.mainset.widget.MsWorkoutAdditionalDetailsView;
import com.elrafen.swimcore.ui.views.mainset.widget.MsWorkoutDetailListMultipleView;
import com.elrafen.swimcore.ui.views.mainset.widget.MsWorkoutDetailListView;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkoutDetailFragment extends BaseSetDetailFragment<Workout, Workout> {
    /**
     * Built once in initActionItems; showActions picks which of them the bottom bar shows for the
     * current workout.
     */
    private ActionItem actDisplaySetting, actPreview, actEdit, actClone, actShare, actUnShare, actRemove, actAddToMine;
    private EditWorkoutDialog.IEditWorkoutListener workoutServiceListener;
    /**
     * Set by openEditor (false) and onCloneClick (true) just before the dialog opens, and read
     * later when the dialog reports a save, so it must be assigned before show().
     */
    private boolean cloneEditing = false;
    /**
     * Created lazily on the first preview and reused, so each entry into preview attaches the same
     * listener instance.
     */
    private SimpleSwipeTouchListener previewSwipeTouchListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The order here is the order the display-setting picker lists its options and the order
        // the confirm handler walks them.
        displaySettings = Arrays.asList(WorkoutDisplaySetting.ADDITION, WorkoutDisplaySetting.DISTANCE,
                WorkoutDisplaySetting.DURATION, WorkoutDisplaySetting.ENERGY, WorkoutDisplaySetting.TYPE,
                WorkoutDisplaySetting.STROKE, WorkoutDisplaySetting.PACE, WorkoutDisplaySetting.REST_BETWEEN_SETS,
                WorkoutDisplaySetting.PACE_RACE);
        setFragmentTitle(getContext().getResources().getString(R.string.workoutDetail_title));
        // One listener is shared by the edit and clone dialogs. isClone and cloneEditing decide
        // whether a saved workout replaces the current entry or is inserted after it.
        workoutServiceListener = new EditWorkoutDialog.IEditWorkoutListener() {
            // Set only by the share paths, just before they call onSaveSuccess, which resets it to
            // false on the next line, so it never carries over to a later edit save.
            boolean isClone = false;

            @Override
            public void onSaveSuccess(Workout newInstance) {
                //a workout shared after saving is added as a new item instead of replacing the current one
                if (isClone || cloneEditing) {
                    isClone = false;
                    WorkoutDetailFragment.this.clone(newInstance);
                } else {
                    edit(newInstance);
                }
                // Runs after both branches, so listeners hear about the saved workout whether it
                // replaced the current entry or was inserted.
                BaseSetService.notifyWorkoutChange(Arrays.asList(newInstance));
            }

            @Override
            public void onShareAfterSaveSuccess(List newInstances) {
                // Only the first element is used; a null first element makes the whole callback a
                // no-op.
                Workout newWorkout = (Workout) newInstances.get(0);
                if (null != newWorkout) {
                    isClone = true;
                    onSaveSuccess(newWorkout);
                }
            }

            @Override
            public void onUnShareAfterSaveSuccess(Workout newInstance) {
                // An unshare after saving follows the normal path, replacing the entry unless the
                // dialog was opened for cloning.
                onSaveSuccess(newInstance);
            }

            @Override
            public void onError(ServiceError serviceError, Throwable error, List sources) {
                GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.dialog_title_info), error.getMessage(), new Runnable() {
                    @Override
                    public void run() {
                        // Only a SHARE failure still treats the workout as saved, because the save
                        // itself succeeded; it is inserted as a clone once the user dismisses the
                        // info dialog. Other error kinds only show the message.
                        if (serviceError.equals(ServiceError.SHARE)) {
                            isClone = true;
                            // Takes the first source, or null when the source list is null or
                            // empty.
                            Workout newWorkout = CollectionUtils.isEmpty(sources) ? null : (Workout) sources.get(0);
                            onSaveSuccess(newWorkout);
                        }
                    }
                });
            }
        };
    }

    @Override
    @Subscribe
    public void onEvent(MessageEvent msg) {
        // A change to the practice config preference can switch between the single-line and
        // multiple-line list views, so onSettingsChanged is given the chance to rebuild.
        if (msg.isMe("practice_config_change")) {
            onSettingsChanged();
        }
        // The extra data is an array of changed workout ids; posts without ids, such as the ones
        // edit and clone make, leave it null and skip the reload here.
        if (msg.isMe("workouts_changed")) {
            Long[] extraData = (Long[]) msg.getExtraData();
            Workout item = dataList.get(position);
            if (item != null && extraData != null && ArrayUtils.indexOf(extraData, Long.valueOf(item.getId())) > -1) {
                // With the exercise set null, isCompleted returns false for this workout, which is
                // what lets showDetail treat it as needing a fresh detail.
                item.setExerciseSet(null);//clear items to reload again
                showDetail(position);//reload the detail
            }
        }
    }

    @Override
    protected void initUI(View rootView) {
        super.initUI(rootView);
        if (titleTextView != null)
            titleTextView.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the settings item is handled here; every other item falls through to the
        // superclass.
        if (item.getItemId() == R.id.action_menu_settings) {
            onSettings();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onSettings() {
        // An anonymous subclass that hides the tab-order section, which has no use on this screen.
        PracticeDetailConfigEditor configEditor = new PracticeDetailConfigEditor() {
            @Override
            protected boolean includeTabOrderView() {
                return false;
            }
        };
        configEditor.showDialog(requireContext(), (IAction<PracticeDetailConfig>)(action, config) -> {
            // Any confirmation from the editor triggers onSettingsChanged, without checking
            // whether a value actually changed.
            onSettingsChanged();
            return false;
        }, UIHelper.getResourceString(R.string.label_workout_view_options));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (inflater == null || menu == null) {
            return;
        }
        // Clearing first means the menu holds only this resource's items, even if another fragment
        // put its own there earlier.
        menu.clear();
        inflater.inflate(R.menu.take_attendance_menu, menu);
    }

    @Override
    protected void initActionItems() {
        actDisplaySetting = new ActionItem(R.string.workoutDetail_bottomBar_displaySetting, R.drawable.ic_eye);
        actDisplaySetting.setClickHandler(new Runnable() {
            @Override
            public void run() {
                final WorkoutDetailDisplaySettingView displaySettingView = new WorkoutDetailDisplaySettingView(getContext());
                displaySettingView.setSource(new FilterSourceAdapter<WorkoutDisplaySetting>() {
                    @Override
                    public List<WorkoutDisplaySetting> allItems() {
                        // Read from preferences each time the picker asks for items, so it
                        // reflects the latest saved config.
                        final PracticeDetailConfig config = PracticeDetailConfigEditor.getConfigFromPref();
                        List<WorkoutDisplaySetting> filteredDisplaySettings = new ArrayList<>();
                        if(config == null) {
                            filteredDisplaySettings.addAll(displaySettings);
                        }
                        else {
                            // A missing singleLineMode counts as single-line, the same default
                            // getDetailListView uses.
                            boolean singleLineMode = config.singleLineMode == null ? true : config.singleLineMode;
                            List<WorkoutDisplaySetting> condDisplaySettings = Arrays.asList(WorkoutDisplaySetting.DISTANCE, WorkoutDisplaySetting.DURATION);
                            for (WorkoutDisplaySetting setting: displaySettings) {
                                // In multiple-line mode DISTANCE and DURATION are skipped here; in
                                // single-line mode they are kept until the two removals below.
                                if(!singleLineMode && condDisplaySettings.indexOf(setting) >= 0) continue;
                                filteredDisplaySettings.add(setting);
                            }
                        }
                        // Whatever the mode, the returned list never contains DISTANCE or
                        // DURATION, so the user cannot turn them off in the picker.
                        filteredDisplaySettings.remove(WorkoutDisplaySetting.DISTANCE);
                        filteredDisplaySettings.remove(WorkoutDisplaySetting.DURATION);
                        return filteredDisplaySettings;
                    }
                });
                Resources resources = getResources();
                UIUtil.askAndExecute(getContext(), null, resources.getString(R.string.dialog_switchServer_button_done), getResources().getString(R.string.label_cancel), null, new Runnable() {
                    @Override
                    public void run() {
                        // Runs only on the done button; cancel leaves every isDisplay flag
                        // untouched.
                        Collection<WorkoutDisplaySetting> settings = displaySettingView.getSelectedsData();
                        boolean changed = false;
                        for (WorkoutDisplaySetting setting : displaySettings) {
                            // DISTANCE and DURATION are forced on and never counted as a change,
                            // matching their absence from the picker.
                            if(setting == WorkoutDisplaySetting.DURATION || setting == WorkoutDisplaySetting.DISTANCE) {
                                setting.isDisplay = true;
                                continue;
                            }
                            // isDisplay is a field on a shared enum constant, so every holder of
                            // that constant sees the new value, not just this fragment. Example:
                            // PACE was shown and is now unticked, so its flag flips to false and
                            // changed becomes true.
                            boolean isDisplay = settings.contains(setting);
                            if (setting.isDisplay != isDisplay) {
                                changed = true;
                            }
                            setting.isDisplay = isDisplay;
                        }
                        // onDisplaySettingChanged runs only when at least one flag flipped, so
                        // confirming without changes does no redraw.
                        if (changed)
                            onDisplaySettingChanged();
                    }
                }, null, null, displaySettingView, new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        List<WorkoutDisplaySetting> displays = new ArrayList<>();
                        // Walks every WorkoutDisplaySetting value, not only the list above, to
                        // find which ones are currently on.
                        for (WorkoutDisplaySetting setting : WorkoutDisplaySetting.values()) {
                            if (setting.isDisplay) displays.add(setting);
                        }
                        // render is called before selectDefaults so the options exist when the
                        // current flags are applied to them.
                        displaySettingView.render();
                        displaySettingView.selectDefaults(displays);
                    }
                }, null, resources.getString(R.string.workoutDetail_displaySetting_title));
            }
        });

        actPreview = new ActionItem(R.string.workoutDetail_bottomBar_preview, R.drawable.ic_preview);
        actPreview.setClickHandler(new Runnable() {
            @Override
            public void run() {
                showPreviewMode();
            }
        });
        actEdit = new ActionItem(R.string.toolbar_item_label_edit, R.drawable.ic_edit);
        actEdit.setClickHandler(new Runnable() {
            @Override
            public void run() {
                onEditClick();
            }
        });
        actClone = new ActionItem(R.string.toolbar_item_label_clone, R.drawable.ic_duplicate);
        actClone.setClickHandler(new Runnable() {
            @Override
            public void run() {
                onCloneClick();
            }
        });
        actShare = new ActionItem(R.string.workoutDetail_bottomBar_share, R.drawable.ic_share);
        actShare.setClickHandler(new Runnable() {
            @Override
            public void run() {
                share();
            }
        });
        actUnShare = new ActionItem(R.string.workoutDetail_bottomBar_unshare, R.drawable.ic_unshare);
        actUnShare.setClickHandler(new Runnable() {
            @Override
            public void run() {
                unshare();
            }
        });
        actRemove = new ActionItem(R.string.toolbar_item_label_delete, R.drawable.ic_trash);
        actRemove.setClickHandler(new Runnable() {
            @Override
            public void run() {
                onDeleteClick();
            }
        });
        actAddToMine = new ActionItem(R.string.workoutDetail_bottomBar_addToMyWorkout, R.drawable.ic_add2wo);
        // The add-to-mine button is drawn larger, as it is the main action on workouts from other
        // teams.
        actAddToMine.bigger();
        actAddToMine.setClickHandler(new Runnable() {
            @Override
            public void run() {
                addToMine();
            }
        });
    }

    @Override
    protected MsBaseSetAdditionalDetailsView getAdditionalDetailView() {
        MsBaseSetAdditionalDetailsView view = new MsWorkoutAdditionalDetailsView(getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    protected MsBaseModelDetailListView getDetailListView() {
        MsBaseModelDetailListView view;
        final PracticeDetailConfig config = PracticeDetailConfigEditor.getConfigFromPref();
        // Single-line is used when there is no config, no mode stored, or the mode is true; only
        // an explicit false picks the multiple-line view.
        if(config == null || config.singleLineMode == null || config.singleLineMode) {
            view = new MsWorkoutDetailListView(getContext()) {
                @Override
                protected boolean showWorkoutHeader() {
                    // The workout header is hidden only in Preview; a null display mode counts as
                    // detail mode.
                    return displayMode == null || displayMode != DisplayMode.Preview;
                }

                @Override
                protected void testSetViewHolderRender(RecyclerView.ViewHolder viewHolder) {
                    // Test-set rows get a red-tinted background only outside preview, so the
                    // preview keeps plain rows.
                    if (!isPreviewMode()) {
                        viewHolder.itemView.setBackgroundColor(UIHelper.getResourceColor(R.color.bg_red_blur));
                    }
                }

                @Override
                protected int getTypeSetName() {
                    return 44;
                }

                @Override
                public boolean showTestSetInfoItem() {
                    return true;
                }
            };
        }
        else {
            view = new MsWorkoutDetailListMultipleView(getContext()) {
                @Override
                protected boolean hasNavigationView() {
                    return false;
                }

                @Override
                protected boolean showWorkoutHeader() {
                    return displayMode == null || displayMode != DisplayMode.Preview;
                }

                @Override
                protected void testSetViewHolderRender(RecyclerView.ViewHolder viewHolder) {
                    if (!isPreviewMode()) {
                        viewHolder.itemView.setBackgroundColor(UIHelper.getResourceColor(R.color.bg_red_blur));
                    }
                }

                @Override
                public int getBracketTestSetColor() {
                    return R.color.primary_red;
                }

                @Override
                public int getSwimTeamSetColor() {
                    return R.color.primary_red;
                }
            };
        }
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    protected Workout requestDetail(long detailId, Workout model) {
        // The model argument is not used; the detail is always fetched afresh by id from the
        // workout service.
        return ServiceFactory.get(IWorkoutService.class).getDetail(detailId);
    }

    @Override
    protected boolean isCompleted(Workout model) {
        // A workout counts as loaded only when its exercise set has at least one entry; null or
        // empty means its detail is still to be fetched.
        return CollectionUtils.isNotEmpty(model.getExerciseSet());
    }

    @Override
    protected boolean showMoreInfoPane() {
        return false;
    }

    @Override
    protected void showAdditionalDetail(Workout model) {
        additionalDetails.show(model);
        // showMoreInfoPane returns false in this class, so only the additional-detail view is
        // filled and the distance, duration and stress fields are not set.
        if (showMoreInfoPane()) {
            MainSetSelectOptions selectOptions = LocalDataManager.getInstance().getSelectOptions();
            Course course = selectOptions == null ? null : selectOptions.getCourse(model.getCourseId());
            // An empty course code is used when select options or the course are missing, so the
            // text becomes the formatted distance followed by a single space.
            String courseCode = course == null ? "" : course.getCode();
            String distanceStr = FormatterUtil.formatNumber(model.getDistance()) + " " + courseCode;
            distance.setText(distanceStr);
            duration.setText(FormatterUtil.formatElapsedTime(model.getDuration()));
            stress.setText(FormatterUtil.formatNumber(Integer.valueOf(model.getStress())));
        }
    }

    @Override
    protected void invalidateViews() {
        // The action list is rebuilt before the superclass redraws, so the bar always matches the
        // workout now shown.
        showActions(getCurrentItem());
        super.invalidateViews();
    }

    @Override
    protected void showActions(Workout model) {
        // A workout with no owner info gets owner id 0, which never counts as the current team's.
        int modelOwnerId = model.getOwnerInfo() == null ? 0 : model.getOwnerInfo().getTeamId();
        Team currentLoggedTeam = CacheDataManager.getCurrentLoggedTeam();
        // Example: owner team 12 and logged team 12 gives true; owner 0 gives false even if the
        // logged team id were 0.
        boolean isMyTeamObject = modelOwnerId != 0 && modelOwnerId == currentLoggedTeam.getTeamId();

        // The initial capacity is only a hint; the list grows to as many as six items for an owned
        // workout.
        List<ActionItem> actionList = new ArrayList<>(3);
        // When editing is disabled, an owned workout shows only display settings and preview, and
        // a foreign one shows display settings and preview without add-to-mine.
        boolean showEditModeActions = Constants.editWorkoutEnabled();
        if (isMyTeamObject) {
            if (showEditModeActions) {
                actionList.add(actEdit);
                actionList.add(actClone);
            }
            actionList.add(actDisplaySetting);
            //a shared workout offers unshare, an unshared one offers share
            if(showEditModeActions && model.checkSharableWithExtraCondition(true)) {
                if (model.isShared()) {
                    actionList.add(actUnShare);
                }
                else if(model.isSharable()) {
                    actionList.add(actShare);
                }
            }
            actionList.add(actPreview);
            if (showEditModeActions) {
                actionList.add(actRemove);
            }
        } else {
            if (showEditModeActions) {
                actionList.add(actAddToMine);
            }
            actionList.add(actDisplaySetting);
            actionList.add(actPreview);
        }

        bottomActionBar.setItems(actionList);
    }

    private void onDeleteClick() {
        // Every action works on the workout at the current position at the moment of the click.
        Workout comingItem = getItem(position);
        if(comingItem == null) return;
        Resources resources = getResources();
        // Without edit rights the delete stops with an info dialog; the quantity of 1 picks the
        // singular wording.
        if(!CommonUtil.canEditBaseSet(comingItem)) {
            GuiUtil.showInfoDialog(getContext(), resources.getString(R.string.workoutDetail_action_delete_label), resources.getQuantityString(R.plurals.workoutDetail_action_delete_message_failedByPermissionDenied, 1), null);
            return;
        }
        // A workout that is still in use (use count above 0) cannot be deleted, and the user is
        // told so instead of being asked.
        if(comingItem.getUseCounts() > 0) {
            GuiUtil.showInfoDialog(getContext(), resources.getString(R.string.workoutDetail_action_delete_label), resources.getQuantityString(R.plurals.workoutDetail_action_delete_message_failedByReferences, 1), null);
            return;
        }
        UIUtil.askAndExecute(getContext(), resources.getQuantityString(R.plurals.workoutDetail_action_delete_message_confirm, 1), resources.getString(R.string.label_ok), resources.getString(R.string.label_cancel), null, new Runnable() {
            @Override
            public void run() {
                // delete runs only when the user confirms in the warning dialog.
                delete();
            }
        }, null, null, null, null, null, resources.getString(R.string.dialog_title_warning));
    }

    private void onEditClick() {
        Workout comingItem = getItem(position);
        if (comingItem == null) return;

        Resources resources = getResources();
        // Without edit rights the user is offered to clone and edit instead; accepting runs the
        // clone flow on the same workout.
        if (!CommonUtil.canEditBaseSet(comingItem)) {
            UIUtil.askAndExecute(getContext(), resources.getString(R.string.workoutDetail_edit_confirm_editByPermissionDenied), resources.getString(R.string.baseSet_edit_label_cloneAndEdit),
                    resources.getString(R.string.label_cancel), null, new Runnable() {
                @Override
                public void run() {
                    onCloneClick();
                }
            }, null, null, null, null, null, resources.getString(R.string.baseSet_edit_title_editWorkout));
            return;
        }
        openEditor(comingItem);
    }

    private void openEditor(Workout comingItem) {
        EditWorkoutDialog dialog = new EditWorkoutDialog(getContext(), ((BaseActivity) GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher());
        dialog.setTitleResId(R.string.baseSet_edit_title_editWorkout);
        // Marks the coming save as a replacement of the current entry rather than an insertion.
        cloneEditing = false;
        dialog.setWorkout(comingItem);
        dialog.setWorkoutServiceListener(workoutServiceListener);
        dialog.show();
    }

    private void onCloneClick() {
        Workout comingItem = getItem(position);
        if(comingItem == null) return;
        // The dialog edits a draft copy made from the current workout, so the original entry stays
        // as it is until a save inserts the copy.
        Workout newItem = (Workout) BaseSetService.getCloneDraft(comingItem);
        EditWorkoutDialog dialog = new EditWorkoutDialog(getContext(), ((BaseActivity) GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher());
        dialog.setTitleResId(R.string.baseSet_edit_title_cloneWorkout);
        // Marks the coming save as an insertion after the current entry.
        cloneEditing = true;
        dialog.setWorkout(newItem);
        dialog.setWorkoutServiceListener(workoutServiceListener);
        dialog.show();
    }

    private void edit(Workout item) {
        Workout oldItem = getItem(position);
        // Nothing changes when there is no current workout or the saved one is null.
        if (oldItem == null || item == null) return;
        // The saved workout replaces the old entry at the same index, so the list size stays the
        // same.
        dataList.set(position, item);
        showDetail(position);
        EventBus.getDefault().post(new MessageEvent("workouts_changed"));
        EventBus.getDefault().post(new MessageEvent("swimsets_changed"));
    }

    private void clone(Workout item) {
        // The copy goes right after the current workout. Example: position 0 with 3 items inserts
        // at index 1; position 2 with 3 items gives index 3, which is not below the size, so it is
        // appended.
        int index = position + 1;
        if (index >= dataListSize) {
            dataList.add(item);
        } else {
            dataList.add(index, item);
        }
        // dataListSize is kept by hand next to the list and must be raised here so later bounds
        // checks count the new entry.
        dataListSize += 1;
        // The view moves to the new copy rather than staying on the source.
        showDetail(index);
        EventBus.getDefault().post(new MessageEvent("workouts_changed"));
        EventBus.getDefault().post(new MessageEvent("swimsets_changed"));
    }

    private void delete() {
        Workout item = getItem(position);
        if (item == null) return;
        BaseSetService.deleteWorkout(new Long[]{item.getLongId()}, new IServiceListener() {
            @Override
            public void onSuccess(Object data) {
                // The service returns the ids that were deleted; null entries are skipped.
                Long[] ids = (Long[]) data;
                Workout currentViewing = getItem(position);
                // -1 stands for no current workout, so no deleted id can match it.
                long currentViewId = currentViewing == null ? -1 : currentViewing.getId();
                boolean mustRefreshDetail = false;
                for (Long id : ids) {
                    if (id != null) {
                        if (id == currentViewId)
                            mustRefreshDetail = true;
                        Workout wo = new Workout();
                        // A workout holding only the id is used as the removal key, so the removal
                        // finds an entry only when Workout equality matches on id.
                        wo.setId(id);
                        dataList.remove(wo);
                    }
                }
                // Recomputed from the list after removals rather than decremented, so the count
                // matches the list however many ids were returned.
                dataListSize = dataList.size();
                if (mustRefreshDetail) {
                    // The detail is redrawn only when the shown workout was among those deleted;
                    // the same position then points at the entry that followed it.
                    showDetail(position);
                }
                EventBus.getDefault().post(new MessageEvent("workouts_changed"));
            }

            @Override
            public void onError(ServiceError error, Throwable e) {
            }
        }, getContext(), ((BaseActivity) GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher());
    }

    private void addGlobalTagThenShare() {
        List<Tag> allTags = LocalDataManager.getInstance().getAvailableTags();
        // With no tags loaded at all, no dialog is shown and nothing is shared.
        if(CollectionUtils.isEmpty(allTags)) return;
        List<Tag> globalTags = new ArrayList<>();
        for (Tag tag: allTags) {
            // Global tags are the ones with team id 0; null tags are skipped.
            if(tag != null && tag.getTeamId() == 0) globalTags.add(tag);
        }
        TagSelectionView tagSelectionView = new TagSelectionView(getContext());
        tagSelectionView.setTags(globalTags);
        tagSelectionView.showAsActivity(false);
        Context context = getContext();
        Resources resources = context.getResources();
        GuiUtil.show(
            context,
            tagSelectionView,
            resources.getString(R.string.workout_edit_title_addTag),
            resources.getString(R.string.label_done),
            resources.getString(R.string.label_cancel),
            null,
            null,
            new IActionListener<List<Tag>>() {
                @Override
                public boolean onAct(int buttonId, List<Tag> workoutTags) {
                    // Only the positive button applies the tags; any other button closes the
                    // dialog without saving.
                    if(buttonId == DialogInterface.BUTTON_POSITIVE) {
                        Workout workout = getItem(position);
                        if(workout != null) {
                            // The chosen tags replace the workout's tags before it is saved and
                            // shared.
                            workout.setTags(workoutTags);
                            saveAndShare(workout);
                        }
                    }
                    // The dialog is not kept open after any button, whatever was pressed.
                    return false;
                }
            }
        );
    }

    private void saveAndShare(final Workout comingWorkout) {
        BaseSetService.saveAndShareWorkout(comingWorkout, new IServiceListener() {
            @Override
            public void onSuccess(Object data) {
                // The current workout is looked up when the callback runs, not when the save
                // started.
                Workout currentWorkout = getItem(position);
                if(currentWorkout == null) return;
                if(currentWorkout.equals(data)) {
                    //only the workout currently shown is replaced and redrawn
                    dataList.set(position, (Workout) data);
                    showDetail(position);
                }
                // The change message goes out even when the shown workout was not the one saved.
                EventBus.getDefault().post(new MessageEvent("workouts_changed"));
            }

            @Override
            public void onError(ServiceError error, Throwable throwable) {
            }
        }, getContext(), ((BaseActivity) GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher(), true);
    }

    private void share() {
        Workout comingItem = getItem(position);
        if (comingItem == null) return;
        // Drafts are refused before the permission check, with their own message.
        if (comingItem.isDraft()) {
            GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.share_a_workout), UIHelper.getResourceString(R.string.you_cant_share_a_draft_workout), null);
            return;
        }

        Resources resources = getResources();
        if (!CommonUtil.canEditBaseSet(comingItem)) {
            GuiUtil.showInfoDialog(getContext(), resources.getString(R.string.dialog_title_error), resources.getString(R.string.dialog_message_permissionDenied), null);
            return;
        }

        BaseSetService.shareWorkout(new Long[]{comingItem.getLongId()}, new IServiceListener() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    // Notification and the success dialog happen only when the service returns
                    // data; a null result shows nothing.
                    BaseSetService.notifyWorkoutChange((ArrayList) data);
                    GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.dialog_title_info), UIHelper.getResourceString(R.string.message_your_workout_was_share), null);
                }
            }

            @Override
            public void onError(ServiceError error, Throwable throwable) {
                String message = UIHelper.getResourceString(R.string.dialog_message_baseSet_failed_share);
                // A quota error shows its own message; every other failure shows the generic
                // share-failed text.
                if(throwable instanceof SharingQuotaExceededException){
                    message=throwable.getMessage();
                }
                GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.dialog_title_warning), message, null);
            }
        }, getContext(), ((BaseActivity) GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher());
    }

    private void unshare() {
        final Workout workout = getItem(position);
        if (workout == null) return;

        Resources resources = getResources();
        if (!CommonUtil.canEditBaseSet(workout)) {
            GuiUtil.showInfoDialog(getContext(), resources.getString(R.string.dialog_title_error), resources.getString(R.string.dialog_message_permissionDenied), null);
            return;
        }

        //run api unshare workout
        BaseSetService.unshareWorkout(workout.getId(), new IServiceListener() {
            @Override
            public void onSuccess(Object data) {
                // Listeners are notified with the local workout object, since the unshare call
                // only takes its id.
                BaseSetService.notifyWorkoutChange(Arrays.asList(workout));
                GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.dialog_title_info), UIHelper.getResourceString(R.string.message_your_workout_was_unshare), null);
            }

            @Override
            public void onError(ServiceError error, Throwable throwable) {
            }
        }, getContext(), ((BaseActivity) GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher());
    }

    private void addToMine() {
        Workout comingItem = getItem(position);
        if(comingItem == null) return;
        // This service call takes a primitive long array, unlike the Long arrays used by delete
        // and share.
        BaseSetService.addToMyWorkout(new long[]{comingItem.getId()}, new IServiceListener() {
            @Override
            public void onSuccess(Object data) {
                // Posted without ids, so onEvent here does not reload the shown workout for it.
                EventBus.getDefault().post(new MessageEvent("workouts_changed"));
                GuiUtil.showInfoDialog(getContext(),
                    getResources().getString(R.string.workoutDetail_action_add2wo_label),
                    getResources().getQuantityString(R.plurals.workoutDetail_action_add2wo_message_succeed, 1), null);
            }

            @Override
            public void onError(ServiceError error, Throwable e) {
            }
        }, getContext(), ((BaseActivity)GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher());
    }

    private void showDetailMode() {
        // The mode is set first so showDetail and the list view's header check see Detail.
        displayMode = DisplayMode.Detail;
        showDetail(position);
        // Removing the touch listener turns off swipe navigation outside preview.
        detailListView.setOnTouchListener(null);
        activity.getSupportActionBar().show();
        navbarContainer.setPadding(0, 0, 0, 0);
        detailHeaderGroup.setVisibility(View.VISIBLE);
        bottomActionBar.setVisibility(View.VISIBLE);
        // With showMoreInfoPane false here, the info pane is always hidden in detail mode.
        infoPane.setVisibility(showMoreInfoPane()?View.VISIBLE:View.GONE);
        // Rebuilds the bottom bar now that it is visible again.
        invalidateViews();
    }

    protected void showPreviewMode() {
        // The mode is set before showDetail so the list view hides the workout header on this
        // render.
        displayMode = DisplayMode.Preview;
        if (previewSwipeTouchListener == null)
            previewSwipeTouchListener = getPreviewSwipeTouchListener();
        detailListView.setOnTouchListener(previewSwipeTouchListener);
        activity.getSupportActionBar().hide();
        // In preview the navbar container gets vertical padding of mediumGapPixel above and below;
        // detail mode sets it back to zero.
        navbarContainer.setPadding(0, mediumGapPixel, 0, mediumGapPixel);
        detailHeaderGroup.setVisibility(View.GONE);
        infoPane.setVisibility(View.GONE);
        bottomActionBar.setVisibility(View.GONE);
        showDetail(position);
        invalidateViews();
    }

    private SimpleSwipeTouchListener getPreviewSwipeTouchListener() {
        return new SimpleSwipeTouchListener(getContext()) {
            @Override
            public void onSwipeLeft() {
                // A left swipe moves to the previous workout and a right swipe to the next, both
                // from the current position.
                showDetail(position - 1);
            }

            @Override
            public void onSwipeRight() {
                showDetail(position + 1);
            }
        };
    }

    @Override
    public boolean handleBackPressed() {
        // In preview the back press is consumed and the screen returns to detail mode; otherwise
        // it is left to the caller.
        if (displayMode == DisplayMode.Preview) {
            showDetailMode();
            return true;
        }

        return false;
    }

    @Override
    public void onStop() {
        // The action bar is shown again before the fragment stops, since preview hides it, so
        // other screens do not inherit a hidden bar.
        activity.getSupportActionBar().show();
        if (displayMode == DisplayMode.Preview) {
            // Leaving preview here means the fragment comes back in detail mode with its header
            // and bottom bar visible.
            showDetailMode();
        }
        super.onStop();
    }
}
