/*
 * Shows the detail screen for one practice, picked by position from a list of practices, with a
 * workouts tab and a scrapbook tab that each appear only when the practice and team settings allow
 * them. requestDetail loads the full practice from the practice service and merges display fields
 * from the list copy. receiveDetail checks that result, fills the tab counters and applies
 * one-shot focus arguments. invalidateViewOfTab then shows the views of whichever tab is selected.
 * Edits such as adding workouts, saving the scrapbook or cancelling practices run as Invoker tasks
 * and end by posting a "practice_changed" EventBus message. This fragment receives that message
 * itself between onAttach and onDetach, and either reloads or dismisses. A footer view, the
 * preview display mode and an unsaved scrapbook each add a layer that the back button peels off
 * before the base class handles the press.
 */
package com.elrafen.core.practice.detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.collection.SimpleArrayMap;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.elrafen.attendance.AttendanceUtils;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.core.utilities.accesslevels.AccessLevelUtils;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.PracticeEvent;
import com.elrafen.mainset.model.TestSetResult;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.model.WorkoutDisplaySetting;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IPracticeService;
import com.elrafen.mainset.service.IWorkoutService;
import com.elrafen.mainset.service.impl.BaseSetService;
import com.elrafen.mainset.service.request.TestSetResultParam;
import com.elrafen.mainset.ui.fragments.BaseModelDetailFragment;
import com.elrafen.mainset.ui.fragments.FullScreenScrapbookDetailFragment;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.MsBaseModelAdditionalDetailsView;
import com.elrafen.mainset.ui.widget.MsBaseModelDetailListView;
import com.elrafen.mainset.ui.widget.MsTabItem;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.ui.widget.PracticeDetailHeaderView;
import com.elrafen.mainset.ui.widget.ScrapbookEditingHelper;
import com.elrafen.mainset.ui.widget.ScrapbookView;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.PracticeAttendee;
import com.elrafen.ondeck.entities.Scrapbook;
import com.elrafen.ondeck.entities.SwimSet;
import com.elrafen.ondeck.managers.OnDeckConfiguration;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.dialogs.PracticeDetailConfigEditor;
import com.elrafen.ondeck.ui.dialogs.SharePracticeToTeamFeedDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IAction;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment is a base detail fragment with Practice as the parent model and Workout as the
 * related model. It also acts as the scrapbook editor container, so the ScrapbookView it creates
 * in initUI reports modification and operation status back here and borrows the footer and toolbar
 * areas.
 */
public class PracticeDetailFragment extends BaseModelDetailFragment<Practice, Workout> implements ScrapbookEditingHelper.IScrapbookEditorContainerView {
    /**
     * These are argument keys for one-shot focus. FOCUS_ON_WORKOUT holds a positive workout id,
     * and FOCUS_ON_SCRAPBOOK holds a boolean. receiveDetail removes each key once it has acted on
     * it.
     */
    public static final String FOCUS_ON_WORKOUT = "focusOnWorkout";
    public static final String FOCUS_ON_SCRAPBOOK = "focusOnScrapbook";
    /**
     * Set in initializeContent. showDetailMode and showPreviewMode rebuild the content from it,
     * and showFooterView looks up the float action app bar inside it.
     */
    private View parentView;
    /**
     * Non-null only while showFooterView has placed a footer. While it is set, floatActionItems
     * and primaryFloatAction return null, and the next back press closes the footer.
     */
    private View footerView;

    /**
     * Rebuilt on every getAdditionalDetailView call, so the field refers to the most recently
     * created details view.
     */
    PracticeAdditionalDetailsView additionalDetails;

    private ScrapbookView scrapbookView;
    protected LinearLayout scrapbookSaveToolbar = null;
    /**
     * Filled in requestDetail with each loaded workout keyed by its id. A later load with the same
     * ids overwrites the earlier entries.
     */
    protected SimpleArrayMap<Integer, Workout> workoutCache = new SimpleArrayMap<Integer, Workout>();

    private Button saveScrapbookButton;
    private Button saveAndShareButton;
    /**
     * Created hidden in initializeContent each time the content is initialised.
     */
    protected ODButton timingTestSetButton;
    protected PracticeDetailHeaderView practiceHeaderNavView;

    public static final String IS_VIEW_ONLY_MODE = "view_only_mode";
    public static final String IS_FORCE_ASSIGNED = "forceAssigned";
    /**
     * Built with click handlers in initActionItems. Edit, run and cancel route to the same methods
     * as the matching options-menu items.
     */
    private MsToolBar.ActionItem actEdit, cancelAction, shareAction, runAction;
    /**
     * Only stored and returned by the accessors below. The flag has no effect on other code in
     * this class.
     */
    private boolean fireContentModificationEvent = false;
    public static final String FIRE_CONTENT_MODIFICATION_KEY = "fireContentModificationEven";

    /**
     * The scope of a cancellation. ThisInstance deletes each listed schedule on its own, and
     * ThisSeries deletes whole series. toString returns the localised label, so
     * showCancelPracticeDialog can pass the enum constants straight into the selection dialog as
     * display items.
     */
    public enum PracticeCancelType {
        ThisSeries, ThisInstance;

        @Override
        public String toString() {
            return getCancelTypeDisplayName(this);
        }
    }

    /**
     * This flag is static, so it is shared by every instance. When it is true, the next
     * isCompleted call returns false once and clears it. That makes receiveDetail treat the
     * practice as not fully loaded and offer a reload.
     */
    public static boolean PRACTICE_UPDATED = false;

    /**
     * Reads the selected position from the tab layout. When there is no tab layout, or no tab sits
     * at that position, the result is true. For example, a null tabLayout gives position -1 and a
     * null tab, so a practice without tabs counts as showing workouts.
     */
    public boolean isShowingWorkoutTab() {
        int pos = tabLayout == null ? -1 : tabLayout.getTabLayout().getSelectedTabPosition();
        MsTabItem tab = tabLayout == null ? null : tabLayout.getTabItemAt(pos);
        return tab == null || tab.getId() == R.string.workouts;
    }

    /**
     * Returns false when there are no arguments or the key is missing. Otherwise it unboxes the
     * stored value, which must be a Boolean.
     */
    private boolean isViewOnlyMode() {
        if (getArguments() == null) return false;
        if (getArguments().get(IS_VIEW_ONLY_MODE) == null) return false;
        return (Boolean) getArguments().get(IS_VIEW_ONLY_MODE);
    }

    /**
     * Mirrors isShowingWorkoutTab, except that a missing tab yields false here. Without tabs, the
     * scrapbook is never considered shown.
     */
    public boolean isShowingScrapbookTab() {
        int pos = tabLayout == null ? -1 : tabLayout.getTabLayout().getSelectedTabPosition();
        MsTabItem tab = tabLayout == null ? null : tabLayout.getTabItemAt(pos);
        return tab != null && tab.getId() == R.string.scrap_book;
    }

    public boolean isFireContentModificationEvent() {
        return fireContentModificationEvent;
    }

    public void setFireContentModificationEvent(boolean fireContentModificationEvent) {
        this.fireContentModificationEvent = fireContentModificationEvent;
    }

    /**
     * Both enum constants are covered, so the empty string is returned only if the switch matches
     * neither.
     */
    private static String getCancelTypeDisplayName(PracticeCancelType practiceCancelType) {
        String res = "";
        switch (practiceCancelType) {
            case ThisSeries:
                res = UIHelper.getResourceString(R.string.label_cancel_practice_series);
                break;
            case ThisInstance:
                res = UIHelper.getResourceString(R.string.label_cancel_practice_instance);
                break;
        }
        return res;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering on attach and unregistering in onDetach bound the time during which onEvent
        // receives practice messages to the fragment's attachment.
        EventBus.getDefault().register(this);
    }

    //region Back Button Handling

    @Override
    public boolean handleBackPressed() {
        // Each handled layer returns true, so one back press undoes exactly one layer. The layers
        // are checked in this order: preview mode, footer, scrapbook deleting mode, unsaved
        // scrapbook changes, and then the base class.
        if (displayMode == DisplayMode.Preview) {
            Bundle arguments = getArguments();
            // With the "dismiss.when.exit.preview" argument set to true, leaving preview closes
            // the fragment. Without it, the fragment switches back to detail mode.
            if (arguments != null && arguments.getBoolean("dismiss.when.exit.preview", false)) {
                dismiss();
            } else {
                showDetailMode();
            }
            return true;
        }

        if(footerView != null) {
            closeFooterView(footerView);
            return true;
        }

        if (hasScrapbookView() && scrapbookView.isInDeletingMode()) {
            scrapbookView.quitEditingMode();
            return true;
        }

        // Stops any scrapbook media playback before the save prompt, and before the base class
        // handles the back press when nothing is pending.
        if (hasScrapbookView()) scrapbookView.stopAllPlaybackViews();

        if (hasScrapbookView() && scrapbookView.isModified()) {
            // Save writes the scrapbook and then posts a change that carries no practice. onEvent
            // treats that event as a mismatch and dismisses, so the fragment still closes after
            // saving. Discard dismisses without saving, and Cancel, which passes a null handler,
            // keeps the user on the screen.
            GuiUtil.askAndExecute(getContext(), "Do you want to save the ScrapBook before leaving?",
                    getResources().getString(R.string.label_save),
                    getResources().getString(R.string.label_cancel),
                    getResources().getString(R.string.label_discard),
                    new Runnable() {
                        @Override
                        public void run() {
                            saveScrapBook(new Runnable() {
                                @Override
                                public void run() {
                                    notifyPracticeChange(true);
                                }
                            });
                        }
                    }, null,
                    new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    }, null, null, null, "SAVE SCRAPBOOK");

            return true;
        }

        return super.handleBackPressed();
    }

    /**
     * With nothing modified, the callback runs at once on the calling thread. Otherwise it is
     * handed to scrapbookView.save, which decides when to call it. A null callback is allowed on
     * both paths.
     */
    protected void saveScrapBook(Runnable callback) {
        if (hasScrapbookView() && scrapbookView.isModified()) {
            scrapbookView.save(callback);
        } else {
            if (callback != null) callback.run();
        }
    }

    //endregion

    @Override
    public void onDestroyView() {
        // Calls refreshPractice on the current practice before the base class tears down the view.
        // This assumes a current item still exists at this point.
        getCurrentItem().refreshPractice();
        super.onDestroyView();
    }

    //region Float Actions
    @Override
    protected List<MsToolBar.ActionItem> floatActionItems() {
        // Float items need two things: the user may edit practices created by this practice's
        // creator, and the practice is editable and not on demand. Without both the method returns
        // null, which means no items.
        Practice practice = getCurrentItem();

        if (AccessLevelUtils.Companion.canEditPractice(practice.getCreatedBy())
                && beAble2EditSportFeature()) {

            // An open footer hides every float item.
            if (footerView != null) {
                return null;
            } else if (isShowingWorkoutTab() && !practice.isHasTestSetResult()) {
                return getWorkoutFloatActionItems();
            } else if (isShowingScrapbookTab()) {
                // While the scrapbook is in any edit status other than None, its own toolbar takes
                // over, so no float items are offered.
                if (hasScrapbookView()
                        && scrapbookView.getEditStatus() != ScrapbookView.EditStatus.None) {
                    return null;
                } else {
                    return getScrapbookFloatActionItems();
                }
            }
        }
        return null;
    }

    @Override
    protected MsToolBar.ActionItem primaryFloatAction() {
        if(footerView != null) {
            return null;
        }

        Practice practice = getCurrentItem();
        if (AccessLevelUtils.Companion.canEditPractice(practice.getCreatedBy())
                && (isShowingWorkoutTab() || beAble2EditSportFeature()) && displayMode != DisplayMode.Preview) {
            return new MsToolBar.ActionItem(0, R.drawable.ic_fab_plus);
        }

        return null;
    }

    private List<MsToolBar.ActionItem> getScrapbookFloatActionItems() {
        if (!hasScrapbookView()) return null;
        return scrapbookView.getFloatActionItems();
    }

    /**
     * Builds a list with a single "Workout" item. Its handler opens the workout picker for the
     * practice's course, with the current workouts preselected.
     */
    private List<MsToolBar.ActionItem> getWorkoutFloatActionItems() {
        List<MsToolBar.ActionItem> actionItems = new ArrayList<>();

        MsToolBar.ActionItem addWorkoutActionItem = new MsToolBar.ActionItem(R.string.workout, R.drawable.ic_workout);
        addWorkoutActionItem.setColorId(R.color.blue_ocean);
        Runnable clickHandler = new Runnable() {
            // Kept on the Runnable so that the listener's info-dialog path can dismiss the picker
            // after the user confirms.
            DialogFragment workoutFragment;

            @Override
            public void run() {
                if (getCurrentItem() == null) return;
                List<Workout> selectedWorkouts = new ArrayList<>();
                List<Workout> hiddenWorkouts = new ArrayList<>();

                int courseId = getCurrentItem().getCourseId();

                // ArrayUtils.isEmpty treats a null array as empty, so a practice without workouts
                // opens the picker with nothing preselected.
                if (!ArrayUtils.isEmpty(getCurrentItem().getWorkouts())) {
                    selectedWorkouts.addAll(Arrays.asList(getCurrentItem().getWorkouts()));
                    // Hidden workouts are also passed separately, so the picker receives them even
                    // though hidden workouts may not appear in its normal list.
                    for (Workout workout : selectedWorkouts) {
                        if (workout.isHidden()) {
                            hiddenWorkouts.add(workout);
                        }
                    }
                }

                workoutFragment = CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showWorkoutSelectedDialog(requireActivity(), selectedWorkouts, hiddenWorkouts, false,
                        courseId, UIHelper.getResourceString(R.string.label_add_workout_to_practice), true, new IActionListener<List<Workout>>() {
                            @Override
                            public boolean onAct(int action, final List<Workout> data) {
                                boolean hasDifferentCourse = false;
                                for (Workout workout : data) {
                                    if (workout.getCourseId() != courseId) {
                                        hasDifferentCourse = true;
                                        break;
                                    }
                                }

                                if (hasDifferentCourse) {
                                    GuiUtil.showInfoDialog(requireActivity(),
                                            UIHelper.getResourceString(R.string.label_add_workout_to_practice),
                                            getResources().getQuantityString(R.plurals.message_select_workouts_with_diffence_course, data.size()),
                                            new Runnable() {
                                        @Override
                                        public void run() {
                                            onWorkoutsGot(data);
                                            if (workoutFragment != null) {
                                                workoutFragment.dismiss();
                                            }
                                        }
                                    }, null);
                                    return true;
                                } else {
                                    onWorkoutsGot(data);
                                    return false;
                                }
                            }
                        });
            }
        };

        addWorkoutActionItem.setClickHandler(clickHandler);
        actionItems.add(addWorkoutActionItem);

        return actionItems;
    }

    /**
     * Saves the chosen workouts onto the practice in a background task that shows a saving
     * progress indicator. A non-null result then posts a change event carrying the practice, so
     * the onEvent handler of a fragment showing this practice reloads it.
     */
    private void onWorkoutsGot(final List<Workout> data) {
        FragmentActivity activity = requireActivity();
        Invoker.invoke(new Task<Void, Object>() {
            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.saving);
            }

            @Override
            public Practice operate(Void... param) throws Exception {
                int courseId = getCurrentItem().getCourseId();

                List<Workout> selectedWorkoutList = new ArrayList<>();
                Practice practice = getCurrentItem();
                if (!CollectionUtils.isEmpty(data)) {
                    selectedWorkoutList.addAll(data);
                }

                // selectedIds keeps the selection order, because each index j is filled from the
                // workout at the same position.
                Integer[] selectedIds = new Integer[selectedWorkoutList.size()];
                for (int j = 0; j < selectedWorkoutList.size(); j++) {
                    Workout workout = selectedWorkoutList.get(j);

                    // A workout from another course is not linked directly. It is detail-loaded if
                    // its exercise set is empty, cloned as a draft, moved to the practice's
                    // course, kept under its name and marked hidden, then saved. The saved clone's
                    // id replaces the original. For example, with practice course 1 and a
                    // selection of id 10 (course 1) and id 11 (course 2), the result is [10, id of
                    // the saved clone of 11].
                    if (workout.getCourseId() != courseId) {
                        IWorkoutService service = ServiceFactory.get(IWorkoutService.class);
                        if (CollectionUtils.isEmpty(workout.getExerciseSet())) {
                            workout = service.getDetail(workout.getId());
                        }

                        Workout clonedWorkout = (Workout) BaseSetService.getCloneDraft(workout);
                        clonedWorkout.setCourseId(courseId);
                        clonedWorkout.setTitle(workout.getName());
                        clonedWorkout.setHidden(true);

                        clonedWorkout = service.update(clonedWorkout.getId(), clonedWorkout);
                        selectedIds[j] = clonedWorkout.getId();
                    } else {
                        selectedIds[j] = workout.getId();
                    }
                }

                // Attendees and visitors whose assigned workout is no longer among the selected
                // ids lose that assignment. ArrayUtils.contains compares the boxed id by value.
                practice.setWorkoutIds(selectedIds);
                if (practice.getAttendanceAndVisitorList().size() > 0) {
                    for (PracticeAttendee groupPractice : practice.getAttendanceAndVisitorList()) {
                        if (ArrayUtils.contains(selectedIds, groupPractice.getWorkoutId())) continue;
                        groupPractice.setWorkout(null);
                        groupPractice.setWorkoutId(0);
                    }
                }

                // The practice is saved as an instance keyed by its schedule id. The returned
                // practice becomes the task result that updateUI checks.
                return ServiceFactory.get(IPracticeService.class).saveInstancePractice(practice != null ? practice.getScheduleId() : 0, practice);
            }

            @Override
            public void updateUI(Object object) {
                if (object != null) {
                    notifyPracticeChange(false);
                }
            }
        }, ((BaseActivity) activity).getDefaultProgressWatcher(), new Void[0]);
    }
    //endregion

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregisters after super.onDetach, ending event delivery to this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        // A "practice_changed" event reloads the screen only when it carries a practice with the
        // same schedule id as the one at the current position. Every other case dismisses the
        // fragment: an event with no practice, a different practice, or no data list.
        if (messageEvent.isMe("practice_changed")) {
            Practice eventPractice = (Practice) messageEvent.getExtraData();
            Practice currentPractice = dataList == null ? null : dataList.get(position);

            if (eventPractice != null && currentPractice != null && eventPractice.getScheduleId() == currentPractice.getScheduleId()) {
                currentPractice.refreshPractice();
                showDetail(position);
            } else {
                dismiss();
            }
        }

        // This check is independent of the one above, so a config change re-applies the settings
        // whatever else the event triggered.
        if (messageEvent.isMe("practice_config_change")) {
            onSettingsChanged();
        }
    }

    @Override
    protected CharSequence getDetailListNoItemsText() {
        Practice practice = getCurrentItem();
        if (AccessLevelUtils.Companion.canEditPractice(practice.getCreatedBy()) && beAble2EditSportFeature() && displayMode != DisplayMode.Preview) {
            return CommonUtil.getImageSpannableText(UIHelper.getResourceString(R.string.message_no_workout_in_practice_with_add_workout), true, R.drawable.circle_plus_fill_green);
        } else {
            return UIHelper.getResourceString(R.string.message_no_workout_in_practice);
        }
    }

    @Override
    protected void receiveDetail(final Practice item, boolean refreshed) {
        // With both the id and the schedule id at or below zero, the practice counts as deleted.
        // The warning, whose OK closes the whole activity, appears only on a fresh load, not on a
        // refresh.
        if (item.getId() <= 0 && item.getScheduleId() <= 0) {
            if (!refreshed) {
                DialogHelper.displayWarningDialog(requireActivity(), "This practice has been deleted or can not be found!", new InfoDialog.InfoDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        requireActivity().finish();
                    }
                });
            }
            return;
        }

        // A practice that is not fully loaded, or that was flagged by PRACTICE_UPDATED, is not
        // rendered. Instead the user is offered a reload by schedule id, and Cancel leaves the
        // screen as it is.
        if (!isCompleted(item)) {
            DialogHelper.displayConfirmDialog(getActivity(), "Missing Info", "Practice info was not loaded successfully.", "Reload", "Cancel", new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onOKButtonClicked() {
                    getDetail(item.getScheduleId(), item);
                }

                @Override
                public void onCancelButtonClicked() {

                }
            });
            return;
        }

        // Every workout receives the practice's course id before the base class renders, so each
        // rendered workout carries it.
        for (Workout workout : item.getWorkouts()) {
            workout.setPracticeCourseId(item.getCourseId());
        }

        super.receiveDetail(item, refreshed);
        if (tabLayout != null) {
            List<Workout> relatedWorkoutList = item.getRelatedModels();

            // The Workouts tab is looked up by its ID, so the counter index always matches the
            // ordering in getTabs. Nothing is set when there is no Workouts tab.
            TabLayout.Tab workoutTab = findTabByItemId(R.string.workouts);
            if (workoutTab != null) {
                tabLayout.setTabItemCount(workoutTab.getPosition(), relatedWorkoutList == null ? 0 : relatedWorkoutList.size());
            }
        }

        Bundle args = getArguments();
        if (args == null) return;

        // Workout focus takes priority over scrapbook focus. Removing the key makes the focus
        // happen only once, even when receiveDetail runs again after a reload.
        int focusWorkoutId = args.getInt(FOCUS_ON_WORKOUT, 0);
        if (focusWorkoutId > 0) {
            args.remove(FOCUS_ON_WORKOUT);
            TabLayout.Tab tab = findTabByItemId(R.string.workouts);
            if (tab != null) tab.select();

            SimpleNavigationView<Workout> navigationView = detailListView.getSimpleNavigationView();
            if (navigationView != null) {
                // navigateTo receives a Workout that carries only the id from the arguments.
                Workout workout = new Workout();
                workout.setId(focusWorkoutId);
                navigationView.navigateTo(workout);
            }
        } else if (args.getBoolean(FOCUS_ON_SCRAPBOOK, false) && scrapbookEnabled()) {
            args.remove(FOCUS_ON_SCRAPBOOK);

            TabLayout.Tab tab = findTabByItemId(R.string.scrap_book);
            if (tab != null) tab.select();
        }
    }

    @Override
    public List<WorkoutDisplaySetting> getHiddenWorkoutHeaderItems() {
        List<WorkoutDisplaySetting> items = new ArrayList<>();
        items.add(WorkoutDisplaySetting.DISTANCE);
        items.add(WorkoutDisplaySetting.DURATION);
        return items;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        super.onTabSelected(tab);

        invalidateViewOfTab(tab);
    }

    @Override
    protected void invalidateViews() {
        super.invalidateViews();
        if (displayMode == DisplayMode.Preview) {
            // In preview mode the action bar stays hidden after every base invalidation.
            activity.getSupportActionBar().hide();
        }
        invalidateViewOfTab(null);
    }

    /**
     * Switches the content area between the workouts list and the scrapbook to match the selected
     * tab. It then refreshes the actions, the options menu and the scrapbook indicators, because
     * these depend on which tab is showing.
     */
    private void invalidateViewOfTab(TabLayout.Tab selectedTab) {
        if (tabLayout == null) return;

        MsTabItem selItem = getSelectedTab(selectedTab);
        // With no selected tab, every content view is hidden and the refresh steps at the end are
        // skipped.
        if (selItem == null) {
            if (detailListView != null) detailListView.setVisibility(View.GONE);
            if (hasScrapbookView()) scrapbookView.setVisibility(View.GONE);
            if (noItemsTextView != null) noItemsTextView.setVisibility(View.GONE);
            if (floatActionContentView != null) floatActionContentView.setVisibility(View.GONE);
            return;
        }

        SimpleNavigationView<Workout> navigationView = detailListView == null ? null : detailListView.getSimpleNavigationView();

        if (selItem.getId() == R.string.workouts) {
            floatActionContentView.setBackgroundColor(Color.WHITE);

            // The tab strip is hidden in preview mode so that only the running workout shows.
            tabLayout.setVisibility(displayMode == DisplayMode.Preview ? View.GONE : View.VISIBLE);
            if (hasScrapbookView()) {
                scrapbookView.setVisibility(View.GONE);

                // Leaving the scrapbook tab quits its deleting mode, so the mode does not carry
                // over when the user returns to the scrapbook.
                if (scrapbookView.isInDeletingMode()) scrapbookView.quitEditingMode();
            }

            //show workouts
            boolean hasContent = detailListView != null;
            // Content counts as present only when the list view exists and its navigation holds at
            // least one workout. For example, a navigation holding zero items gives hasContent
            // false.
            if (detailListView != null) {
                boolean hasWorkouts = navigationView != null && navigationView.getItems() != null && navigationView.getItems().size() > 0;
                hasContent = hasWorkouts;

                if (hasWorkouts) {
                    detailListView.setVisibility(View.VISIBLE);

                    ViewGroup.LayoutParams params = detailListView.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    detailListView.setLayoutParams(params);
                } else {
                    detailListView.setVisibility(View.GONE);
                }
            }

            // Re-navigates to the workout already shown so that it redraws. When there is no
            // current workout, the navigation is hidden.
            Workout currentWorkout = navigationView != null ? navigationView.getCurrentItem() : null;
            if (navigationView != null) {
                LogUtil.d("Show workout... " + currentWorkout);
                if (currentWorkout != null) {
                    navigationView.setVisibility(View.VISIBLE);
                    LogUtil.d("navigate to " + currentWorkout.getName());
                    navigationView.navigateTo(currentWorkout);
                } else {
                    navigationView.setVisibility(View.GONE);
                }
            }

            // The no-items text appears only when there is no content and the practice is editable
            // and not on demand. Its text is refreshed only while it is visible.
            noItemsTextView.setVisibility(!hasContent && beAble2EditSportFeature() ? View.VISIBLE : View.GONE);
            if (noItemsTextView.getVisibility() == View.VISIBLE) {
                CharSequence charSequence = getDetailListNoItemsText();
                if (charSequence != null) {
                    noItemsTextView.setText(charSequence);
                }
            }
        } else { //scrapbook
            floatActionContentView.setBackgroundColor(0xfff4f3f8);

            noItemsTextView.setVisibility(View.GONE);
            if (detailListView != null) detailListView.setVisibility(View.GONE);
            if (hasScrapbookView()) {
                scrapbookView.setVisibility(View.VISIBLE);
                final Practice currentPractice = getCurrentItem();
                // Scrapbook editing follows the practice's editable flag.
                scrapbookView.setEditable(currentPractice.isEditable());

                // A scrapbook with a positive id that has not been loaded yet is fetched in the
                // background. It is then stored on the practice, so later tab switches reuse it
                // without another request.
                if (currentPractice.getScrapbookId() > 0) {
                    Scrapbook scrapbook = currentPractice.getScrapbook();
                    if (scrapbook == null) {
                        BaseActivity activity = (BaseActivity) GuiUtil.scanForActivity(getContext());
                        IProgressWatcher progressWatcher = activity.getDefaultProgressWatcher("Loading...");
                        Invoker.invoke(new Task<Void, Scrapbook>() {
                            @Override
                            public Scrapbook operate(Void... param) throws Exception {
                                return ServiceFactory.get(IPracticeService.class).getScrapbookById(currentPractice.getScrapbookId());
                            }

                            @Override
                            public void updateUI(Scrapbook result) {
                                scrapbookView.setScrapbook(result);
                                currentPractice.setScrapbook(result);
                            }
                        }, progressWatcher, new Void[0]);
                    } else {
                        scrapbookView.setScrapbook(scrapbook);
                    }
                } else {
                    // Without a saved scrapbook id, this passes whatever the practice holds, which
                    // can be null or an unsaved scrapbook from newScrapbook.
                    scrapbookView.setScrapbook(currentPractice.getScrapbook());
                }
            }

            if (navigationView != null) {
                navigationView.setVisibility(View.GONE);
            }
        }

        // The options menu is rebuilt because the visibility of the preview and full-screen items
        // depends on the tab that is now selected.
        showActions(getCurrentItem());
        ActivityCompat.invalidateOptionsMenu(getActivity());
        coordinatorLayout.requestLayout();

        invalidateScrapbookModifiedIndicators();
    }

    /**
     * The MsTabItem is read from the tab's tag. With no tab given, it uses the tab at the tab
     * layout's selected position, which may give null.
     */
    private MsTabItem getSelectedTab(TabLayout.Tab tabItem) {
        if (tabItem == null) {
            int pos = tabLayout.getTabLayout().getSelectedTabPosition();
            tabItem = tabLayout.getTabLayout().getTabAt(pos);
        }
        return tabItem == null ? null : (MsTabItem) tabItem.getTag();
    }

    /**
     * Sets the scrapbook tab counter to the number of content items, with 0 for a null scrapbook
     * or null items. Nothing happens when no scrapbook tab exists.
     */
    private void setScrapbookNodesCount(Scrapbook scrapbook) {
        int count = 0;
        if (scrapbook != null && scrapbook.getContentItems() != null) {
            count = scrapbook.getContentItems().size();
        }

        TabLayout.Tab tab = findTabByItemId(R.string.scrap_book);
        if (tab == null) return;

        tabLayout.setTabItemCount(tab.getPosition(), count);
    }

    protected boolean scrapbookEnabled() {
        return OnDeckConfiguration.teamHasScrapbookEnabled();
    }

    protected boolean hasScrapbookView() {
        // A scrapbook needs both the team setting and the view created in initUI. Most scrapbook
        // calls in this class go through this check.
        return scrapbookEnabled() && scrapbookView != null;
    }

    protected boolean beAble2EditSportFeature() {
        // True only for an editable practice that is not on demand. This assumes a current
        // practice exists.
        Practice currentPractice = getCurrentItem();
        return currentPractice.isEditable() && !currentPractice.isOnDemand();
    }

    @Override
    protected int getId(Practice model) {
        System.out.println("Practice id " + model.getId() + ". schedule id " + model.getScheduleId());
        return model.getScheduleId();
    }

    @Override
    protected boolean showMoreInfoPane() {
        return false;
    }

    @Override
    protected boolean isHiddenWorkoutDisplay() {
        return true;
    }

    @Override
    protected MsToolBar.ActionItem[] getTabs() {
        Practice practice = getCurrentItem();
        MsToolBar.ActionItem workoutTab = null, scrapbookTab = null;

        if (TeamFeaturesManager.isPracticeProEnabled() && (practice.hasWorkouts() || beAble2EditSportFeature())) {
            workoutTab = new MsToolBar.ActionItem(R.string.workouts, R.drawable.ic_workout);
            workoutTab.setColorId(R.color.primary_blue);
        }

        if (scrapbookEnabled()
                && displayMode != DisplayMode.Preview // don't show scrapbook in preview mode
                && (beAble2EditSportFeature() || practice.getScrapbookId() > 0)) {
            scrapbookTab = new MsToolBar.ActionItem(R.string.scrap_book, 0);
            scrapbookTab.setColorId(R.color.primary_blue);
            scrapbookTab.setAllowCounter(true);
        }

        if (workoutTab == null && scrapbookTab == null) {
            return null;
        } else if (workoutTab == null) {
            return new MsToolBar.ActionItem[]{scrapbookTab};
        } else if (scrapbookTab == null) {
            return new MsToolBar.ActionItem[]{workoutTab};
        } else {
            PracticeDetailConfigEditor.PracticeDetailConfig config = PracticeDetailConfigEditor.getConfigFromPref();
            // Workouts comes first only when the setting is explicitly true. An unset setting puts
            // the scrapbook first.
            return config.showWorkoutFirst != null && config.showWorkoutFirst ?
                    new MsToolBar.ActionItem[]{workoutTab, scrapbookTab} : new MsToolBar.ActionItem[]{scrapbookTab, workoutTab};
        }
    }

    //region Custom Header
    @Override
    protected boolean customHeader() {
        return true;
    }

    @Override
    protected void renderCustomHeader(LinearLayout container, Practice parent) {
        practiceHeaderNavView = new PracticeDetailHeaderView(container.getContext());

        container.removeAllViews();
        container.addView(practiceHeaderNavView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        practiceHeaderNavView.onShow(parent);
    }
    //endregion

    //region Main events
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the options-menu callbacks below would not run.
        setHasOptionsMenu(true);
        setFragmentTitle(getContext().getResources().getString(R.string.practice_detail));
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (menu == null || inflater == null) return;
        inflater.inflate(R.menu.practice_menu, menu);
        Practice practice = getCurrentItem();
        MenuItem cancelItem = menu.findItem(R.id.action_cancel);
        MenuItem editItem = menu.findItem(R.id.action_edit);
        cancelItem.setVisible(practice.isCancellable() && !CacheDataManager.isNAAUser());
        editItem.setVisible(practice.isEditable());

        MenuItem previewItem = menu.findItem(R.id.action_run);
        boolean canViewPreview = AttendanceUtils.Companion.hasMyMembers(getCurrentItem() == null ? 0 : getCurrentItem().getScheduleId()) || !CacheDataManager.isNAAUser();
        previewItem.setVisible(practice != null && practice.hasWorkouts() && isShowingWorkoutTab() && canViewPreview);

        MenuItem scrapbookFullScreenItem = menu.findItem(R.id.action_full_screen);
        scrapbookFullScreenItem.setVisible(isShowingScrapbookTab() && hasScrapbookView() && scrapbookView.getScrapbook() != null
                && scrapbookView.getScrapbook().getContentItems() != null
                && scrapbookView.getScrapbook().getContentItems().size() > 0);

        MenuItem sharingItem = menu.findItem(R.id.action_share);
        sharingItem.setVisible(!CacheDataManager.isNAAUser());

        MenuItem moreItem = menu.findItem(R.id.action_menu_more);
        // The more menu stays visible if any of preview, cancel, share or full screen is visible.
        // The edit item does not count.
        moreItem.setVisible(previewItem.isVisible() || cancelItem.isVisible() || sharingItem.isVisible() || scrapbookFullScreenItem.isVisible());

        // The settings item is kept only for swimming.
        if (!SportsTypeUtils.Companion.isSportSwimming()) {
            MenuItem menuItem = menu.findItem(R.id.action_menu_settings);
            menuItem.setVisible(false);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        int menuTextColor = ContextCompat.getColor(requireContext(), R.color.white);

        prepareMenuItem(menu.findItem(R.id.action_share), menuTextColor);
        prepareMenuItem(menu.findItem(R.id.action_run), menuTextColor);
        prepareMenuItem(menu.findItem(R.id.action_full_screen), menuTextColor);
        prepareMenuItem(menu.findItem(R.id.action_cancel), menuTextColor);

        super.onPrepareOptionsMenu(menu);
    }

    private void prepareMenuItem(MenuItem menuItem, int menuTextColor) {
        SpannableString spanString = new SpannableString(menuItem.getTitle());
        spanString.setSpan(new ForegroundColorSpan(menuTextColor), 0, spanString.length(), 0);
        menuItem.setTitle(spanString);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_menu_settings) {
            onSettings();
            return true;
        } else if (item.getItemId() == R.id.action_cancel) {
            onCancelClick();
            return true;
        } else if (item.getItemId() == R.id.action_edit) {
            onEditClick();
            return true;
        } else if (item.getItemId() == R.id.action_run) {
            showPreviewMode();
            return true;
        } else if (item.getItemId() == R.id.action_full_screen) {
            if (hasScrapbookView()) {
                FullScreenScrapbookDetailFragment.open(getContext(), scrapbookView.getScrapbook());
            }

            return true;
        } else if (item.getItemId() == R.id.action_share) {
            startSharing();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    //endregion

    //region scrapbooks
    @Override
    protected void initUI(View view) {
        // Adds a ScrapbookView subclass to the detail pane, hidden until the scrapbook tab is
        // selected. Its overrides keep the tab counter in step, attach new scrapbooks to the
        // current practice, and save through the practice service.
        super.initUI(view);

        LinearLayout modelDetailPane = view.findViewById(R.id.modelDetailPane);

        scrapbookView = new ScrapbookView(getContext()) {
            @Override
            public void setScrapbook(Scrapbook scrapbook) {
                // Every scrapbook assignment, including a null one, also updates the tab counter.
                super.setScrapbook(scrapbook);
                setScrapbookNodesCount(scrapbook);
            }

            @Override
            public Scrapbook newScrapbook() {
                Scrapbook scrapbook = super.newScrapbook();
                Practice practice = getCurrentItem();
                // A newly created scrapbook is stored on the practice, so later tab switches and
                // saves find it there.
                practice.setScrapbook(scrapbook);
                return scrapbook;
            }

            @Override
            protected void performSave() {
                Practice practice = getCurrentItem();
                // The scrapbook is saved against the practice's schedule id. An exception from the
                // analytics call is only printed, so a tracking failure does not fail the save.
                ServiceFactory.get(IPracticeService.class).updatePracticeScrapbook(practice.getScheduleId(), getScrapbook());
                try {
                    CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("scrapbook", "create");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        modelDetailPane.addView(scrapbookView, layoutParams);
        scrapbookView.setVisibility(View.GONE);
        scrapbookView.setBackgroundResource(R.color.white);
        scrapbookView.setContainerView(this);

        // Preview mode hides the action bar, header group and bottom bar, and pads the navigation
        // bar vertically.
        if (displayMode == DisplayMode.Preview) {
            activity.getSupportActionBar().hide();

            navbarContainer.setPadding(0, mediumGapPixel, 0, mediumGapPixel);
            detailHeaderGroup.setVisibility(View.GONE);
            bottomActionBar.setVisibility(View.GONE);
        }

        // The save toolbar is inflated without a parent and starts hidden.
        // invalidateScrapbookModifiedIndicators shows it only while a modified scrapbook is on
        // screen.
        scrapbookSaveToolbar = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.practice_scrapbook_saving_toobar, null);

        saveScrapbookButton = scrapbookSaveToolbar.findViewById(R.id.saveButton);
        saveScrapbookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAssociatedScrapbook();
            }
        });

        saveAndShareButton = scrapbookSaveToolbar.findViewById(R.id.saveAndShareButton);
        saveAndShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAssociatedScrapbookAndShare();
            }
        });

        extraHeaderContainer.addView(scrapbookSaveToolbar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        extraHeaderContainer.setVisibility(View.GONE);
    }

    /**
     * Closes any footer and leaves deleting mode before saving. After the save it posts a change
     * carrying the practice, so onEvent reloads this practice instead of dismissing.
     */
    private void saveAssociatedScrapbook() {
        if(footerView != null) {
            closeFooterView(footerView);
        }

        if (!hasScrapbookView()) return;
        if (scrapbookView.isInDeletingMode()) {
            scrapbookView.quitEditingMode();
        }

        scrapbookView.save(new Runnable() {
            @Override
            public void run() {
                notifyPracticeChange(false);
            }
        });
    }

    /**
     * Works the same as saveAssociatedScrapbook, but starts sharing after the change event has
     * been posted.
     */
    private void saveAssociatedScrapbookAndShare() {
        if(footerView != null) {
            closeFooterView(footerView);
        }

        if (!hasScrapbookView()) return;
        if (scrapbookView.isInDeletingMode()) {
            scrapbookView.quitEditingMode();
        }

        scrapbookView.save(new Runnable() {
            @Override
            public void run() {
                notifyPracticeChange(false);
                startSharing();
            }
        });
    }

    /**
     * When isSharedToTeamfeed is false, sharing starts at once. Otherwise the outcome depends on
     * two preferences, both true by default: whether to ask, and the remembered answer.
     */
    private void startSharing() {
        Practice currentPractice = getCurrentItem();
        if (currentPractice == null) return;

        if (!currentPractice.isSharedToTeamfeed()) {
            sharingImpl();
            return;
        }

        String isShowDialogConfig = SharePracticeToTeamFeedDialog.getKeyNeedShowDialogConfig();
        String actionShareConfig = SharePracticeToTeamFeedDialog.getKeyActionConfig();

        //if need show dialog
        if (Pref.getInstance().get(isShowDialogConfig, true)) {
            // A selection of -1 shares. When the user asks to remember the choice, the answer is
            // stored and the dialog is not shown again. Other selections leave sharing undone.
            SharePracticeToTeamFeedDialog.show(new IActionListener<Boolean>() {
                @Override
                public boolean onAct(int selectedItemDialog, Boolean isNeedCacheConfig) {
                    boolean isNeedShareToTeamFeed = false;
                    if (selectedItemDialog == -1) {
                        sharingImpl();
                        isNeedShareToTeamFeed = true;
                    }
                    if (isNeedCacheConfig) {
                        Pref.getInstance().set(actionShareConfig, isNeedShareToTeamFeed);
                        Pref.getInstance().set(isShowDialogConfig, false);
                    }
                    return false;
                }
            });
        } else {
            // if user selected share option
            if (Pref.getInstance().get(actionShareConfig, true)) {
                sharingImpl();
            }
        }
    }

    private void sharingImpl() {
        // An unsaved scrapbook triggers a prompt. "Save and share" saves first and then comes back
        // through startSharing, while the second option does nothing. With no unsaved changes, the
        // sharing screen opens and shows a toast on success.
        if (hasScrapbookView() && scrapbookView.isModified()) {
            GuiUtil.askAndExecute(getContext(), "SAVE CHANGES", "Do you want to save this ScrapBook?",
                    getResources().getString(R.string.label_save_and_share),
                    getResources().getString(R.string.label_cancel),
                    new Runnable() { // save
                        @Override
                        public void run() {
                            saveAssociatedScrapbookAndShare();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
        } else {
            PracticeSharingFragment.open(getContext(), getCurrentItem(), new Runnable() {
                @Override
                public void run() {
                    UIUtil.toast(getContext(), "Shared successfully.");
                }
            });
        }
    }

    @Override
    protected MsBaseModelDetailListView getDetailListView() {
        return null;
    }

    @Override
    protected void initTabs(View view) {
        // After the base class builds the tabs, the scrapbook's toolbar goes into the trailing
        // container of the scrapbook tab's custom view. This happens only when that tab and
        // container exist.
        super.initTabs(view);
        if (hasScrapbookView()) {
            TabLayout.Tab tab = findTabByItemId(R.string.scrap_book);

            if (tab != null) {
                LinearLayout tabLayoutTrailingContainer = (LinearLayout) UIUtil.findView(tab.getCustomView(), R.id.tabLayoutTrailingContainer);
                if (tabLayoutTrailingContainer != null) {
                    scrapbookView.initToolbar(tabLayoutTrailingContainer);
                }
            }
        }
    }

    //endregion

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initActionItems() {
        // Builds the edit, run, cancel and share actions and their click handlers. showActions and
        // the base class decide which of them appear.
        actEdit = new MsToolBar.ActionItem(R.string.toolbar_item_label_edit, R.drawable.ic_edit);
        actEdit.setClickHandler(new Runnable() {
            @Override
            public void run() {
                onEditClick();
            }
        });

        runAction = new MsToolBar.ActionItem(R.string.label_run, R.drawable.ic_preview);
        runAction.setClickHandler(new Runnable() {
            @Override
            public void run() {
                showPreviewMode();
            }
        });

        cancelAction = new MsToolBar.ActionItem(R.string.label_cancel, R.drawable.close_icon);
        cancelAction.setClickHandler(new Runnable() {
            @Override
            public void run() {
                onCancelClick();
            }
        });

        shareAction = new MsToolBar.ActionItem(R.string.label_share, R.drawable.ic_share);
        shareAction.setClickHandler(new Runnable() {
            @Override
            public void run() {
                shareClick();
            }
        });

    }

    private void shareClick() {

    }

    /**
     * For a non-cancellable practice, a denial dialog appears. Otherwise the cancel dialog opens
     * for this practice alone, and back handling runs straight away, so the detail screen steps
     * back or closes while the dialog is shown.
     */
    private void onCancelClick() {
        Practice practice = getCurrentItem();
        if (practice == null) return;
        if (!practice.isCancellable()) {
            GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.label_delete_practice), UIHelper.getResourceString(R.string.messager_denied_deleted_practice), null);
            return;
        }

        showCancelPracticeDialog(requireActivity(), Arrays.asList(practice), null);
        handleBackPressed();
    }

    /**
     * Does nothing when the fragment has no view or the view has no secondary pane.
     */
    protected void showSecondaryInfoInHeader(boolean bShow) {
        View currentView = getView();
        View secondaryInfoPane = currentView == null ? null : currentView.findViewById(R.id.secondaryInfoPane);
        if (secondaryInfoPane != null) {
            secondaryInfoPane.setVisibility(bShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected MsBaseModelAdditionalDetailsView getAdditionalDetailView() {
        additionalDetails = new PracticeAdditionalDetailsView(getContext()) {
            @Override
            protected void onStatusChanged(boolean expanded) {
                super.onStatusChanged(expanded);

                showSecondaryInfoInHeader(false);
            }

            @Override
            protected List<Practice> getPracticeRelates() {
                return getDataList();
            }
        };
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        additionalDetails.setLayoutParams(layoutParams);

        return additionalDetails;
    }

    @Override
    protected void onSettingsChanged() {
        super.onSettingsChanged();
    }

    @Override
    protected Workout from(final Practice practice, final int index) {
        Workout[] workouts = practice.getWorkouts();
        if (index < 0 || workouts == null || index > workouts.length - 1) {
            return null;
        } else {
            return workouts[index];
        }
    }

    @Override
    protected Practice requestDetail(long practiceId, Practice currentPractice) {
        IPracticeService practiceService = ServiceFactory.get(IPracticeService.class);
        Practice practice;
        // if practice is mainset practice, getFullPracticeById will be used, otherwise use getFullPracticeOnDeckById
        if (currentPractice.isMainset()) {
            practice = practiceService.getFullPracticeById((int) practiceId);
        } else {
            practice = practiceService.getFullPracticeOnDeckById((int) practiceId);
        }

        if (practice != null) {
            // Marks the practice as fully loaded, which isFullLoad later reports to isCompleted.
            practice.fullLoaded();
            practice.setMainset(currentPractice.isMainset());
            practice.setEventStart(currentPractice.getEventStart() != null ? currentPractice.getEventStart() : practice.getStartDate());
            practice.setEventEnd(currentPractice.getEventEnd() != null ? currentPractice.getEventEnd() : practice.getEndDate());
            if (!TextUtils.isEmpty(currentPractice.getLocationName())) {
                practice.setLocationName(currentPractice.getLocationName());
            }
            if (!TextUtils.isEmpty(currentPractice.getRosterGroupName())) {
                practice.setRosterGroupName(currentPractice.getRosterGroupName());
            }

            if (practice.getWorkouts() != null) {
                for (Workout workout : practice.getWorkouts()) {
                    workoutCache.put(workout.getId(), workout);
                    // Each swim set that has a test set and is flagged with a result is checked
                    // with the service. The flag stays true only when both swim results and
                    // swimmer info are non-empty. For example, three swim results with null
                    // swimmer info set it to false.
                    if (workout.hasTestSetResult() && CollectionUtils.emptyIfNull(workout.getSwimSets()).size() != 0) {
                        for (SwimSet swimSet : CollectionUtils.emptyIfNull(workout.getSwimSets())) {
                            if (swimSet.hasTestSet() && swimSet.hasTestSetResult()) {
                                TestSetResultParam param = new TestSetResultParam();
                                param.setWorkoutId(workout.getId());
                                param.setPracticeScheduleId(practice.getScheduleId());
                                param.setSetSwimsId(swimSet.getId());
                                TestSetResult testSet = practiceService.getTestSetResult(param);
                                swimSet.setHasTestSetResult((testSet.getSwimResults() != null &&
                                        testSet.getSwimResults().length > 0)
                                        && testSet.getSwimmerInfo() != null &&
                                        testSet.getSwimmerInfo().length > 0);
                            }
                        }
                    }
                }
            }
        }

        return practice;
    }

    @Override
    protected boolean isCompleted(Practice model) {
        if (PRACTICE_UPDATED) {
            PRACTICE_UPDATED = false;
            return false;
        } else {
            return model != null && (model.isFullLoad());
        }
    }

    @Override
    protected void showActions(Practice model) {
        // The bottom bar is always cleared. Float actions are reset only for users who may edit
        // practices created by this practice's creator.
        bottomActionBar.reset();

        boolean isLegionMember = AccessLevelUtils.Companion.canEditPractice(model.getCreatedBy());
        if (!isLegionMember) {
            return;
        }

        resetFloatActions();
    }

    private void onEditClick() {
        // Editing is refused for a practice that is not editable, and also for one that already
        // has test set results. Otherwise the edit-practice dialog opens.
        Practice practice = getItem(position);

        if (practice == null) return;
        if (!practice.isEditable()) {
            GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.label_edit_practice_title), UIHelper.getResourceString(R.string.messager_denied_edit_practice), null);
            return;
        }

        if (practice.isHasTestSetResult()) {
            GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.dialog_title_info),
                    UIHelper.getResourceString(R.string.message_cannot_edit_practice_has_test_set_results), null);
            return;
        }

        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showEditPracticeDialog(requireContext(), practice);
    }

    private void startTimingTestSet() {

    }

    private void onSettings() {
        // Shows the view-options editor, which includes the tab-order option only when scrapbooks
        // are enabled. A null single-line flag is stored as "multiLines" and a null workout-first
        // flag as "scrapbook". The settings are then reapplied.
        new PracticeDetailConfigEditor() {
            @Override
            protected boolean includeTabOrderView() {
                return scrapbookEnabled();
            }
        }.showDialog(requireContext(), (IAction<PracticeDetailConfigEditor.PracticeDetailConfig>) (int action, PracticeDetailConfigEditor.PracticeDetailConfig data) -> {
            String viewMode = (data.singleLineMode != null && data.singleLineMode) ? "singleLine" : "multiLines";
            boolean isSetSuccess = Pref.getInstance().set("workout.view.mode", viewMode);
            LogUtil.d("Save workout mode " + isSetSuccess + " value " + viewMode);

            String tabMode = (data.showWorkoutFirst != null && data.showWorkoutFirst) ? "workout" : "scrapbook";
            isSetSuccess = Pref.getInstance().set("practice.show.tab.first", tabMode);
            LogUtil.d("Save workout mode " + isSetSuccess + " value " + tabMode);

            onSettingsChanged();

            return false;
        }, UIHelper.getResourceString(R.string.label_practice_view_options));
    }

    private void showDetailMode() {
        // displayMode is set before the content is re-initialised and the views are invalidated,
        // because both read it.
        displayMode = DisplayMode.Detail;

        navbarContainer.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.model_detail_shaded_bg));
        super.initializeContent(parentView);
        showDetail(position);
        // Clears any touch listener left on the list, then restores the action bar, header and
        // bottom bar that preview mode hid.
        detailListView.setOnTouchListener(null);
        activity.getSupportActionBar().show();
        navbarContainer.setPadding(0, 0, 0, 0);

        detailHeaderGroup.setVisibility(View.VISIBLE);
        bottomActionBar.setVisibility(View.VISIBLE);

        invalidateViews();
        onSettingsChanged();
    }

    private void showPreviewMode() {
        // Mirrors showDetailMode. The chrome is hidden and padding added before showDetail
        // re-renders the practice in preview mode.
        displayMode = DisplayMode.Preview;

        navbarContainer.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.primary_white));
        super.initializeContent(parentView);
        activity.getSupportActionBar().hide();
        navbarContainer.setPadding(0, mediumGapPixel, 0, mediumGapPixel);

        detailHeaderGroup.setVisibility(View.GONE);
        bottomActionBar.setVisibility(View.GONE);

        showDetail(position);
        invalidateViews();
        onSettingsChanged();
    }

    /**
     * Static, so other screens can cancel several practices at once. A null or empty list does
     * nothing.
     */
    public static void showCancelPracticeDialog(Context context, final List<Practice> practices, final Runnable onSuccess) {
        if (practices == null || practices.size() == 0) return;
        final BaseActivity activity = (BaseActivity) UIUtil.scanForActivity(context);

        // The first non-cancellable practice stops the flow with a single info dialog. Its wording
        // depends on that practice: taken attendance comes first, then workouts, then the
        // scrapbook text. The count used for plural wording is the size of the whole list.
        for (Practice practice : practices) {
            if (practice != null && !practice.isCancellable()) {
                int patternResId;
                if (practice.isTakenAttendance()) {
                    patternResId = R.plurals.pattern_cancel_practice_waring_attendance;
                } else if (practice.hasWorkouts()) {
                    patternResId = R.plurals.pattern_cancel_practice_waring_workout;
                } else {
                    patternResId = R.plurals.pattern_cancel_practice_waring_scrapbook;
                }

                GuiUtil.showInfoDialog(activity, UIHelper.getResourceString(R.string.label_delete_practice),
                        UIHelper.getQuantityResourceString(patternResId, practices.size()), onSuccess);
                return;
            }
        }

        String title = UIHelper.getResourceString(R.string.label_delete_practice);
        // For one practice, the message quotes its title. For several, a general message is used.
        String message = practices.size() == 1
                ? String.format("%s \"%s\" practice?", UIHelper.getResourceString(R.string.label_cancel_practice_note), practices.get(0).getTitle())
                : UIHelper.getResourceString(R.string.label_cancel_practices_note);

        // If any practice is not single, the user chooses between this instance and the whole
        // series, with this instance preselected. Otherwise a plain confirmation deletes
        // instances.
        boolean hasRepeatingPractice = false;
        for (Practice practice : practices) {
            if (!practice.isSingle()) {
                hasRepeatingPractice = true;
                break;
            }
        }

        if (!hasRepeatingPractice) {
            GuiUtil.askAndExecute(activity, title, message, UIHelper.getResourceString(R.string.label_done), UIHelper.getResourceString(R.string.label_cancel),
                    new Runnable() {
                        @Override
                        public void run() {
                            cancelPracticesImpl(activity, PracticeCancelType.ThisInstance, practices);
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
        } else {
            GuiUtil.showExclusiveSelection(activity, UIHelper.getResourceString(R.string.label_delete_repeating_practice),
                    message,
                    Arrays.asList(PracticeCancelType.ThisInstance, PracticeCancelType.ThisSeries), PracticeCancelType.ThisInstance,
                    UIHelper.getResourceString(R.string.label_done), UIHelper.getResourceString(R.string.label_cancel), null,
                    new IActionListener<List<PracticeCancelType>>() {
                        @Override
                        public boolean onAct(int action, List<PracticeCancelType> items) {
                            if (action == Activity.RESULT_OK) {
                                PracticeCancelType selectedCancelType = null;
                                // The selection is exclusive, so the first item is the chosen
                                // cancel type.
                                selectedCancelType = items.get(0);
                                cancelPracticesImpl(activity, selectedCancelType, practices);
                            }

                            return false;
                        }
                    });
        }
    }

    /**
     * Deletes in a background task and then posts a non-sticky "practice_changed" event with no
     * practice attached. Any open detail fragment's onEvent therefore dismisses it.
     */
    private static void cancelPracticesImpl(Context context, final PracticeCancelType cancelType, final List<Practice> practices) {
        final BaseActivity activity = (BaseActivity) UIUtil.scanForActivity(context);
        Invoker.invoke(new Task<Void, Void>() {

            @Override
            public Void operate(Void... param) throws Exception {
                IPracticeService practiceService = ServiceFactory.get(IPracticeService.class);
                // The set removes repeated schedule ids. For a series, PracticeEvent entries are
                // also deduplicated by practice id. For example, two instances of practice 7 with
                // schedules 101 and 102 lead to a single deletePracticeSeries(101).
                Set<Integer> scheduledIds = new HashSet<>();
                List<Integer> practiceIds = new ArrayList<>();

                for (Practice practice : practices) {
                    if (practice == null) continue;

                    if (cancelType == PracticeCancelType.ThisInstance) {
                        scheduledIds.add(practice.getScheduleId());
                    } else {
                        if (practice instanceof PracticeEvent) {
                            PracticeEvent practiceEvent = (PracticeEvent) practice;

                            if (!practiceIds.contains(practiceEvent.getPracticeId())) {
                                practiceIds.add(practiceEvent.getPracticeId());
                                scheduledIds.add(practice.getScheduleId());
                            }
                        } else {
                            scheduledIds.add(practice.getScheduleId());
                        }
                    }
                }

                for (int scheduledId : scheduledIds) {
                    // Schedule ids at or below zero are skipped.
                    if (scheduledId <= 0) continue;
                    if (cancelType == PracticeCancelType.ThisInstance) { //delete practice instance
                        practiceService.deletePracticeInstance(scheduledId);
                    } else {
                        practiceService.deletePracticeSeries(scheduledId);
                    }
                }

                return null;
            }

            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.deleting);
            }

            @Override
            public void updateUI(Void object) {
                MessageEvent event = new MessageEvent("practice_changed");
                EventBus.getDefault().post(event);
            }
        }, activity.getDefaultProgressWatcher(), new Void[0]);
    }
    //endregion

    //region Footer view
    @Override
    public void showFooterView(View footer) {
        // Does nothing when there is no footer pane. Otherwise it replaces the pane's content with
        // the footer and collapses the float action app bar with animation. It records the footer
        // so that float actions and back handling see it, then resets the float actions.
        LogUtil.d("Show footer called " + footerPane);
        if (footerPane == null) return;
        footer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        if (footerPane != null) footerPane.removeAllViews();

        AppBarLayout floatActionAppBar = parentView.findViewById(R.id.floatActionAppBar);
        if (floatActionAppBar != null) {
            floatActionAppBar.setExpanded(false, true);
        }

        footerPane.setVisibility(View.VISIBLE);
        footerPane.addView(footer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        footerView = footer;

        LogUtil.d("STICKER, showing footer view: " + footer);
        resetFloatActions();
    }

    @Override
    public void closeFooterView(View footerView) {
        if (this.footerView != null) {
            if (footerPane != null) {
                footerPane.removeView(this.footerView);
                footerPane.setVisibility(View.GONE);
            }
            this.footerView = null;
        }
        resetFloatActions();
    }

    /**
     * With hasDetail true, the event carries no practice, so this fragment's onEvent dismisses.
     * With false, it carries the current practice, so a matching detail reloads. postSticky also
     * keeps the event as the latest sticky event of its type.
     */
    private void notifyPracticeChange(boolean hasDetail) {
        Practice practice = getCurrentItem();
        if (practice == null) return;

        MessageEvent event = new MessageEvent("practice_changed");
        if (!hasDetail) {
            event.setExtraData(practice);
        }

        EventBus.getDefault().postSticky(event);
    }
    //endregion

    //region Scrapbook edit indicators

    @Override
    public void onScrapbookModificationStatusChanged() {
        // Called by the ScrapbookView when its modified state changes, so the save bar and counter
        // follow it.
        invalidateScrapbookModifiedIndicators();
    }

    @Override
    public void onSCrapbookOperationStatusChanged() {
        // Called by the ScrapbookView when its edit status changes. floatActionItems reads that
        // status.
        resetFloatActions();
    }

    @Override
    public ViewGroup getExtraToolbarContainer() {
        // The scrapbook's editing toolbar is placed in the footer-side extra container. The save
        // bar uses the header-side one.
        return extraFooterContainer;
    }

    private void invalidateScrapbookModifiedIndicators() {
        // The save bar shows only when the scrapbook tab is selected and the scrapbook has unsaved
        // changes.
        extraHeaderContainer.setVisibility(isShowingScrapbookTab() && hasScrapbookView() && scrapbookView.isModified() ? View.VISIBLE : View.GONE);
        setScrapbookNodesCount(!hasScrapbookView() ? null : scrapbookView.getScrapbook());

        scrapbookView.setModified(hasScrapbookView() && scrapbookView.isModified());
    }

    //endregion

    @Override
    protected void initializeContent(View view) {
        // Runs again every time the display mode switches. Each run stores the root view and
        // builds a new hidden time-test-set button, 40dp tall with 10dp horizontal padding.
        super.initializeContent(view);

        parentView = view;

        timingTestSetButton = new ODButton(getContext());
        timingTestSetButton.setText("TIME TEST SET");
        timingTestSetButton.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.time_test_set_color));
        timingTestSetButton.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                (int) UIHelper.dpToPixel(40));
        btnLayoutParams.gravity = Gravity.CENTER;
        timingTestSetButton.setPadding((int) UIHelper.dpToPixel(10), 0,
                (int) UIHelper.dpToPixel(10), 0);
        timingTestSetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTimingTestSet();
            }
        });
        timingTestSetButton.setVisibility(View.GONE);
    }
}
