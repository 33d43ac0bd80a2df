/*
 * A sectioned list of the workouts shared with the user, built on BaseSetFragment, where rows can
 * be picked and copied into the user's own workouts. loadData fetches every shared workout on a
 * background Invoker task, drops the ids passed in "exclude.items", stores the result in dataList
 * and refreshes. The overridden hooks supply the header and row views, and getCheckboxVisibility
 * decides both a row's background and its checkbox. A row click either toggles its selection, when
 * forceSelection is on, or opens WorkoutDetailFragment over the whole list. While workout editing
 * is enabled, each selection change puts one bottom-bar action in place, and that action runs
 * addToMine.
 */
package com.elrafen.swimcore.ui.fragments.mainset;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.AccountInfo;
import com.elrafen.mainset.model.MainSetSelectOptions;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IServiceListener;
import com.elrafen.mainset.service.IWorkoutService;
import com.elrafen.mainset.service.ServiceError;
import com.elrafen.mainset.service.impl.BaseSetService;
import com.elrafen.mainset.service.request.PagingParam;
import com.elrafen.mainset.service.response.WorkoutResponse;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WorkoutLibraryPager extends BaseSetFragment<Workout> {
    /**
     * Course id read from the "course.id" argument. It stays 0 when there are no arguments, and
     * only a positive value turns on the course highlight in initItemView.
     */
    private int myCourseId;

    /**
     * Set to true once initBottomActionBar has filled the bar.
     */
    private boolean isBottomActionBarInited;

    /**
     * Reads the reference course id, then sets the sort options: recent shared is the default, and
     * the list holds the eight criteria offered for this library.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getInt returns 0 when the key is absent, which leaves the highlight off.
            myCourseId = args.getInt("course.id");
        }

        this.defaultCriterion = SortCriterion.RECENT_SHARED;
        this.sortCriteria = Arrays.asList(SortCriterion.RECENT_SHARED,
                SortCriterion.TEAM,
                SortCriterion.DISTANCE,
                SortCriterion.STRESS,
                SortCriterion.DURATION,
                SortCriterion.AUTHOR,
                SortCriterion.COURSE,
                SortCriterion.SHARES);
    }

    /**
     * The layout must contain the new-button container, because it is detached from its parent
     * without a null check and this library offers no create action.
     */
    @Override
    protected void onCreatePager(View rootView, Bundle savedInstanceState) {
        //remove the new button
        ViewGroup buttonNewSetContainer =
                (ViewGroup) rootView.findViewById(R.id.base_model_new_button_container);
        ((ViewGroup) buttonNewSetContainer.getParent()).removeView(buttonNewSetContainer);
    }

    @Override
    protected View inflateHeaderView() {
        return LayoutInflater.from(getContext())
                .inflate(R.layout.workout_listview_item_header, null, false);
    }

    /**
     * Shows the section title and the number of workouts in it, so a section holding 3 workouts
     * shows "3".
     */
    @Override
    public void initHeaderView(final View headerView,
                               final SectionListView.Section<Workout> section,
                               final int sectionIndex) {
        final TextView textview_sectionheader_title =
                (TextView) headerView.findViewById(R.id.workoutList_header_title);
        textview_sectionheader_title.setText(section.getTitle());

        final TextView textview_sectionheader_total =
                (TextView) headerView.findViewById(R.id.workoutList_header_total);
        textview_sectionheader_total.setText(String.valueOf(section.getItems().size()));
    }

    @Override
    protected View inflateItemView() {
        return LayoutInflater.from(getContext())
                .inflate(R.layout.workout_listview_item_librarywo, null, false);
    }

    /**
     * Fills one row from a workout: name, date, duration, distance, stress, course and shares,
     * then the background and the selection controls.
     */
    @Override
    public void initItemView(final View itemView,
                             final SectionListView.Section<Workout> section,
                             final int sectionIndex,
                             final Workout item,
                             final int itemIndex) {
        final TextView textview_workoutList_item_name =
                (TextView) itemView.findViewById(R.id.workoutList_item_name);
        // An asterisk marks workouts that contain a test set, so "Sprint" becomes "*Sprint" before
        // it is combined with the icon drawable.
        String workoutName = item.hasTestSet() ?
                String.format("*%s", item.getName()) : item.getName();
        textview_workoutList_item_name.setText(CommonUtil.getImageSpannableText(workoutName, R.drawable.elrafen_icon));

        final TextView textView_workoutList_item_createdTime_label =
                (TextView) itemView.findViewById(R.id.workoutList_item_createdTime_label);
        // Reset to GONE on every call so that only the first row of each section, itemIndex 0,
        // shows the created-time label.
        textView_workoutList_item_createdTime_label.setVisibility(View.GONE);
        if (itemIndex == 0) {
            textView_workoutList_item_createdTime_label.setVisibility(View.VISIBLE);
        }

        final TextView textview_workoutList_item_createdTime =
                (TextView) itemView.findViewById(R.id.workoutList_item_createdTime);
        textview_workoutList_item_createdTime.setText(
                DateFormatUtils.Companion.dateToString(item.getCreatedDate(), "MM/dd/yyyy"));

        final TextView textview_workoutList_item_duration =
                (TextView) itemView.findViewById(R.id.workoutList_item_duration);
        textview_workoutList_item_duration.setText(FormatterUtil.formatElapsedTime(item.getDuration()));

        final TextView textview_workoutList_item_distance =
                (TextView) itemView.findViewById(R.id.workoutList_item_distance);
        textview_workoutList_item_distance.setText(item.getDistanceString());

        final TextView textview_workoutList_item_stress =
                (TextView) itemView.findViewById(R.id.workoutList_item_stress);
        String stressPattern =
                getResources().getString(R.string.workout_listItem_stressPattern);
        // Stress is formatted as a number and inserted into the resource pattern.
        String stress =
                String.format(stressPattern, FormatterUtil.formatNumber(Integer.valueOf(item.getStress())));
        textview_workoutList_item_stress.setText(stress);

        final TextView textview_workoutList_item_course =
                (TextView) itemView.findViewById(R.id.workoutList_item_course);
        textview_workoutList_item_course.setTextColor(
                UIHelper.getResourceColor(R.color.secondary_darker_gray));
        // When the select options are not loaded or the course id is unknown, the course text
        // stays empty and the color stays gray.
        final MainSetSelectOptions selectOptions = LocalDataManager.getInstance().getSelectOptions();
        String courseName = "";
        if (selectOptions != null) {
            final Course course = selectOptions.getCourse(item.getCourseId());
            courseName = course == null ? "" : course.getCode();
            // A myCourseId of 0 means there is no reference course, so no row is highlighted.
            if (myCourseId > 0
                    && myCourseId != item.getCourseId()) {
                //highlight a course that differs from the given one
                textview_workoutList_item_course.setTextColor(
                        UIHelper.getResourceColor(R.color.primary_yellow));
            }
        }
        textview_workoutList_item_course.setText(courseName);

        final TextView textview_workoutList_item_shares =
                (TextView) itemView.findViewById(R.id.workoutList_item_shares);
        String sharesPattern =
                getResources().getString(R.string.workout_listItem_sharesPattern);
        // A plural suffix is added after the pattern: 2 shares get "s", while 1 or 0 shares get
        // none.
        String shares =
                String.format(sharesPattern, FormatterUtil.formatNumber(Integer.valueOf(item.getShares()))) + (item.getShares() > 1 ? "s" : "");
        textview_workoutList_item_shares.setText(shares);

        ViewGroup viewGroup_workoutList_sharedContainer =
                (ViewGroup) itemView.findViewById(R.id.workoutList_item_sharedContainer);
        // The shared and imported containers are hidden for every row in this list.
        viewGroup_workoutList_sharedContainer.setVisibility(View.GONE);
        ViewGroup viewGroup_workoutList_importedContainer =
                (ViewGroup) itemView.findViewById(R.id.workoutList_item_importedContainer);
        viewGroup_workoutList_importedContainer.setVisibility(View.GONE);

        //render background color
        int checkboxVisibility = this.getCheckboxVisibility(item, sectionIndex, itemIndex);
        // Rows whose checkbox is GONE or INVISIBLE get the gray background, and rows that can be
        // selected get white.
        int bgColorResId = checkboxVisibility != View.VISIBLE ?
                R.color.ultimate_gray : R.color.primary_white;
        itemView.setBackgroundColor(getResources().getColor(bgColorResId));

        //render checkbox
        View checkBoxView = itemView.findViewById(R.id.workoutList_item_checkbox);
        checkBoxView.setVisibility(View.GONE);
        View radioView = itemView.findViewById(R.id.workoutList_item_radio);
        radioView.setVisibility(View.GONE);

        // The radio is always shown in exclusive selection; the checkbox follows
        // getCheckboxVisibility, as the background color does.
        if (sectionListView.getSelectionMode() == SectionListView.SelectionMode.Exclusive) {
            radioView.setVisibility(View.VISIBLE);
        } else {
            checkBoxView.setVisibility(checkboxVisibility);
        }
    }

    @Override
    protected int getChildItemId(Workout item) {
        return item.getId();
    }

    @Override
    protected String getConfigName() {
        return "workout";
    }

    @Override
    protected String getSavedViewName() {
        return "mainsetWorkoutLibrary";
    }

    @Override
    protected boolean onHeaderClicked(int headerIndex, SectionListView.Section section) {
        return false;
    }

    /**
     * Checks are made in order. Forced selection makes every row VISIBLE. Otherwise disabled
     * editing gives GONE. Otherwise workouts owned by the current logged team give INVISIBLE,
     * which keeps the space but hides the box. Every other workout gives VISIBLE.
     */
    @Override
    protected int getCheckboxVisibility(Workout item,
                                        int sectionIndex,
                                        int itemIndex) {
        if (forceSelection()) {
            return View.VISIBLE;
        }

        if (!Constants.editWorkoutEnabled()) {
            return View.GONE;
        }

        AccountInfo owner = item.getOwnerInfo();
        // A missing owner counts as team 0, so it only matches a logged team whose id is also 0.
        int ownerTeamId = owner == null ? 0 : owner.getTeamId();
        // getCurrentLoggedTeam is dereferenced directly, so a logged team must exist whenever
        // editing is enabled and selection is not forced.
        if (ownerTeamId == CacheDataManager.getCurrentLoggedTeam().getTeamId()) {
            return View.INVISIBLE;
        }

        return View.VISIBLE;
    }

    @Override
    protected void onItemClicked(int position, Workout selectedWorkout) {
        // In forced selection a click only toggles that row and never opens the detail view.
        if (forceSelection()) {
            sectionListView.selectOrUnSelect(selectedWorkout, position);
            return;
        } else {
            List<Workout> allWorkouts = getAllItems();
            // If the clicked workout is not found in getAllItems, pos is -1 and the detail view
            // gets a one-element list at position 0, so it still opens on that workout.
            int pos = allWorkouts.indexOf(selectedWorkout);
            WorkoutDetailFragment workoutDetailFragment = new WorkoutDetailFragment();

            final Bundle args = new Bundle();
            args.putInt("position", pos >= 0 ? pos : 0);
            workoutDetailFragment.setArguments(args);

            workoutDetailFragment.setDataList(pos < 0 ?
                    Arrays.asList(new Workout[]{selectedWorkout}) : allWorkouts);
            // The back menu item is labeled with the workouts title and returns to the WORKOUTS
            // menu entry.
            final ActionMenuItem workoutBackMenuItem =
                    getMainActivity().createMenuItem(UIHelper.getResourceString(getContext(), R.string.title_menu_workouts),
                            Constants.MENU_ITEMS.WORKOUTS);
            showView(workoutDetailFragment, addFragmentToBackStack(), workoutBackMenuItem);
        }
    }

    /**
     * Ids to hide from the library. The result is null when there are no arguments or the key is
     * absent.
     */
    private List<Integer> getExcludeWorkouts() {
        Bundle args = getArguments();
        return args == null ? null : args.getIntegerArrayList("exclude.items");
    }

    @Override
    public void loadData() {
        Invoker.invoke(new Task<Void, List<Workout>>() {
            @Override
            public List<Workout> operate(Void... params) throws Exception {
                // Runs off the UI thread. A single request with paging arguments 0 and
                // Integer.MAX_VALUE fetches the whole shared list at once, with no paging through
                // results.
                WorkoutResponse<Workout> browseResult = ServiceFactory.get(IWorkoutService.class).browseSharedWorkouts(
                        new PagingParam(0, Integer.MAX_VALUE));

                // A null response returns null, which updateUI turns into the error dialog. A null
                // item list becomes an empty list and shows as an empty library.
                if (browseResult == null)
                    return null;

                List<Workout> result = browseResult.getItems();
                if (result == null) {
                    result = new ArrayList<>(0);
                }
                // Matching workouts are collected first and removed after the loop, because
                // removing inside the for-each would throw ConcurrentModificationException. For
                // example, exclude ids [5, 9] against workouts 3, 5 and 9 leave only 3.
                if (getExcludeWorkouts() != null) {
                    List<Integer> excludeIds = getExcludeWorkouts();
                    List<Workout> excludeItems = new ArrayList<>();
                    for (Workout workout : result) {
                        // The id is turned into an Integer so that indexOf compares it by equals
                        // against the boxed exclude ids.
                        if (excludeIds.indexOf(Integer.valueOf(workout.getId()+"")) > -1) {
                            excludeItems.add(workout);
                        }
                    }

                    result.removeAll(excludeItems);
                }

                return result;
            }

            @Override
            public void updateUI(List<Workout> output) {
                // A null result goes through the same handler as a thrown error.
                if (output == null) {
                    handleErrorInUI(null);
                    return;
                }
                dataList = output;
                refreshView();
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                GuiUtil.showErrorDialog(WorkoutLibraryPager.this.getContext(), WorkoutLibraryPager.this.getResources().getString(R.string.dialog_message_data_processingError), null);
                // Flags that the data still needs loading after the failure.
                mustLoadData = true;
                return true;
            }

            @Override
            public void handleTimeout() {
                // On timeout the data is likewise flagged for loading, and a reload prompt is
                // shown. The limit below is 21000 ms, which is 21 seconds.
                mustLoadData = true;
                showReloadOnTimeout();
            }

            @Override
            public long getTimeoutMs() {
                return 21000;
            }

            @Override
            public String getDescription() {
                return WorkoutLibraryPager.this.getResources().getString(R.string.progress_message_load_sharedWorkouts);
            }
        }, getDefaultProgressWatcher());
    }

    /**
     * Runs the base handling first. The action is added only while editing is enabled, and the bar
     * is rebuilt on every selection change.
     */
    @Override
    protected void onSelectedItemsChanged(List<Workout> selectedItems, MsToolBar bottomActionBar) {
        super.onSelectedItemsChanged(selectedItems, bottomActionBar);

        if (!Constants.editWorkoutEnabled()) {
            return;
        }

        initBottomActionBar(bottomActionBar);
    }

    /**
     * Replaces whatever the bar held with one add-to-my-workouts action whose click runs
     * addToMine.
     */
    private void initBottomActionBar(final MsToolBar bottomActionBar) {
            //init the action(es)
            final MsToolBar.ActionItem addToMyWorkout =
                    new MsToolBar.ActionItem(R.string.workoutDetail_bottomBar_addToMyWorkout,
                            R.drawable.ic_add2wo);
            addToMyWorkout.setClickHandler(new Runnable() {
                @Override
                public void run() {
                    addToMine();
                }
            });

            bottomActionBar.setItems(Arrays.asList(addToMyWorkout));
        isBottomActionBarInited = true;
    }

    /**
     * Copies the selected workouts into the user's own workouts through BaseSetService. Ids are
     * passed as a long array in the order of the selection list.
     */
    private void addToMine() {
        final List<Workout> workouts = getAllSelectedItems();
        // Does nothing when no workout is selected.
        if (workouts == null
                || workouts.size() < 1) return;

        // size is captured before the call so the success callback can pick the plural form, for
        // example the singular message for one workout.
        final int size = workouts.size();
        final long[] ids = new long[size];
        int i = 0;
        for (Workout o : workouts) {
            ids[i] = o.getId();
            i++;
        }

        BaseSetService.addToMyWorkout(ids, new IServiceListener() {
            @Override
            public void onSuccess(Object data) {
                // Posts a "workouts_changed" MessageEvent on the default EventBus for any
                // subscriber to handle, then clears the selection and shows the confirmation.
                EventBus.getDefault().post(new MessageEvent("workouts_changed"));
                unselectAllItems();
                GuiUtil.showInfoDialog(WorkoutLibraryPager.this.getContext(),
                        WorkoutLibraryPager.this.getResources().getString(R.string.workoutDetail_action_add2wo_label),
                        WorkoutLibraryPager.this.getResources().getQuantityString(R.plurals.workoutDetail_action_add2wo_message_succeed, size),
                        null);
            }

            @Override
            public void onError(ServiceError error, Throwable e) {

            }
        }, getContext(), getDefaultProgressWatcher());
    }
}
