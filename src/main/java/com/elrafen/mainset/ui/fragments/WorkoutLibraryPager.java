/*
 * Lists shared library workouts in sections. A tap opens a workout in a detail view, or toggles it
 * when forced selection is on, and selected workouts can be copied into the user's own workouts.
 * loadData fetches every shared workout in one page, drops the ids listed in the EXCLUDE_ITEMS
 * argument, then sets dataList and calls refreshView. initItemView fills each row and uses
 * getCheckboxVisibility for both the checkbox and the row background. When editing is enabled,
 * each selection change rebuilds the bottom bar with an add action that sends the selected ids to
 * BaseSetService.addToMyWorkout.
 */
package com.elrafen.mainset.ui.fragments;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.AccountInfo;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.MainSetSelectOptions;
import com.elrafen.ondeck.entities.Course;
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
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.ui.fragments.mainset.BaseSetFragment;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WorkoutLibraryPager extends BaseSetFragment<Workout> {

	/**
	 * Course id from the COURSE_ID argument. It is 0 when absent, which turns off the course
	 * highlight in rows.
	 */
	private int myCourseId;
	private boolean isBottomActionBarInited;

	public WorkoutLibraryPager() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		if (args != null) myCourseId = args.getInt(WorkoutFragment.COURSE_ID);

		// The library starts sorted by most recently shared and offers eight sort criteria.
		defaultCriterion = SortCriterion.RECENT_SHARED;
		sortCriteria = Arrays.asList(SortCriterion.RECENT_SHARED, SortCriterion.TEAM, SortCriterion.DISTANCE, SortCriterion.STRESS,
				SortCriterion.DURATION, SortCriterion.AUTHOR, SortCriterion.COURSE, SortCriterion.SHARES);

	}

	@Override
	protected void onCreatePager(View view, Bundle savedInstanceState) {
		ViewGroup createContainer = view.findViewById(R.id.base_model_new_button_container);
		ViewGroup grandParentContainer = (ViewGroup) createContainer.getParent();
		// The library has no create action, so the new-item button's container is detached from
		// its parent. The layout must contain that container, or findViewById returns null and
		// this line throws.
		grandParentContainer.removeView(createContainer);
	}

	@Override
	protected View inflateHeaderView() {
		return LayoutInflater.from(getContext()).inflate(R.layout.workout_listview_item_header, null, false);
	}

	@Override
	public void initHeaderView(View view, SectionListView.Section<Workout> section, int sectionIndex) {
		TextView workoutListHeaderTitle = view.findViewById(R.id.workoutList_header_title);
		workoutListHeaderTitle.setText(section.getTitle());
		TextView workoutListHeaderTotal = view.findViewById(R.id.workoutList_header_total);
		// The header shows the section's item count, for example "12" for twelve workouts.
		workoutListHeaderTotal.setText(String.valueOf(section.getItems().size()));
	}

	@Override
	protected View inflateItemView() {
		return LayoutInflater.from(getContext()).inflate(R.layout.workout_listview_item_librarywo, null, false);
	}

	@Override
	public void initItemView(View view, SectionListView.Section<Workout> section, int sectionIndex, Workout workout, int itemIndex) {
        TextView workoutListItemName = view.findViewById(R.id.workoutList_item_name);

        // A leading '*' marks workouts that contain a test set.
        String workoutName = workout.hasTestSet() ? String.format("*%s", workout.getName()) : workout.getName();
        workoutListItemName.setText(CommonUtil.getImageSpannableText(workoutName, R.drawable.elrafen_icon));

		TextView workoutListItemCreatedTimeLabel = view.findViewById(R.id.workoutList_item_createdTime_label);
		workoutListItemCreatedTimeLabel.setVisibility(View.GONE);
		// Only the row with itemIndex 0 shows the created-time label; all other rows hide it.
		if (itemIndex == 0)
            workoutListItemCreatedTimeLabel.setVisibility(View.VISIBLE);

		TextView workoutListItemCreatedTime = view.findViewById(R.id.workoutList_item_createdTime);
		String createDateText = DateUtils.formatDateTime(getContext(),
				workout.getCreatedDate().getTime(),
				DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
		workoutListItemCreatedTime.setText(createDateText);

		TextView workoutListItemDuration = view.findViewById(R.id.workoutList_item_duration);
		String durationText = FormatterUtil.formatElapsedTime(workout.getDuration());
		workoutListItemDuration.setText(durationText);

		TextView workoutListItemDistance = view.findViewById(R.id.workoutList_item_distance);
		workoutListItemDistance.setText(workout.getDistanceString());

		TextView workoutListItemStress = view.findViewById(R.id.workoutList_item_stress);
		String stressPattern = getResources().getString(R.string.workout_listItem_stressPattern);
		String stressText = String.format(stressPattern, FormatterUtil.formatNumber(workout.getStress()));
		workoutListItemStress.setText(stressText);

		TextView workoutListItemCourse = view.findViewById(R.id.workoutList_item_course);
		workoutListItemCourse.setTextColor(UIHelper.getResourceColor(R.color.secondary_darker_gray));
		String courseCode = "";
		MainSetSelectOptions options = LocalDataManager.getInstance().getSelectOptions();
		if (options != null) {
			Course course = options.getCourse(workout.getCourseId());
			if (course != null) courseCode = course.getCode();
			// Rows whose course differs from myCourseId are tinted yellow; when myCourseId is 0,
			// none are. The course code stays empty when the options or the course are missing.
			if (myCourseId > 0 && myCourseId != workout.getCourseId()) {
				workoutListItemCourse.setTextColor(UIHelper.getResourceColor(R.color.primary_yellow));
			}
		}
		workoutListItemCourse.setText(courseCode);

		TextView workoutListItemShares = view.findViewById(R.id.workoutList_item_shares);
		String sharesPattern = getResources().getString(R.string.workout_listItem_sharesPattern);
		String sharesText = String.format(sharesPattern, FormatterUtil.formatNumber(workout.getShares()));
		// The "s" is added only above one. A single share keeps the pattern as it is, 2 shares
		// append "s", and 0 shares append nothing.
		workoutListItemShares.setText(sharesText + (workout.getShares() > 1 ? "s" : ""));

		ViewGroup workoutListItemSharedContainer = view.findViewById(R.id.workoutList_item_sharedContainer);
		workoutListItemSharedContainer.setVisibility(View.GONE);
		ViewGroup workoutListItemImportedContainer = view.findViewById(R.id.workoutList_item_importedContainer);
		workoutListItemImportedContainer.setVisibility(View.GONE);

		// Rows whose checkbox would be VISIBLE get a white background, and INVISIBLE or GONE ones
		// are gray. This holds even in exclusive mode, where the radio is shown instead of the
		// checkbox.
		int backgroundColor = getCheckboxVisibility(workout, sectionIndex, itemIndex) == View.VISIBLE
				? R.color.primary_white : R.color.ultimate_gray;
		view.setBackgroundColor(getResources().getColor(backgroundColor));

		View checkBox = view.findViewById(R.id.workoutList_item_checkbox);
		checkBox.setVisibility(View.GONE);
		View radio = view.findViewById(R.id.workoutList_item_radio);
		radio.setVisibility(View.GONE);
		// Exclusive selection shows the radio and keeps the checkbox hidden. Any other mode hides
		// the radio and lets getCheckboxVisibility decide the checkbox.
		if (sectionListView.getSelectionMode() == SectionListView.SelectionMode.Exclusive) {
			radio.setVisibility(View.VISIBLE);
		} else {
			checkBox.setVisibility(getCheckboxVisibility(workout, sectionIndex, itemIndex));
		}
	}

	@Override
	protected int getChildItemId(Workout item) {
		return item.getId();
	}

	/**
	 * Forced selection makes every row selectable. Otherwise, with editing enabled, a row gets
	 * INVISIBLE (which keeps its space) when there is no current team or the workout belongs to
	 * the current team, and VISIBLE for any other team. For example, with current team 7, owner
	 * team 7 gives INVISIBLE, while missing owner info gives team id 0 and so VISIBLE.
	 */
	@Override
	protected int getCheckboxVisibility(Workout workout, int section, int position) {
		if (forceSelection()) return View.VISIBLE;
		if (!Constants.editWorkoutEnabled())
			return View.GONE;
		AccountInfo ownerInfo = workout.getOwnerInfo();
		int ownerTeamId = ownerInfo == null ? 0 : ownerInfo.getTeamId();
		Team team = LocalDataManager.getInstance().getCurrentWorkingSession().getTeam();
		return team == null || ownerTeamId == team.getTeamId()
				? View.INVISIBLE : View.VISIBLE;
	}

	@Override
	protected boolean onHeaderClicked(int section, SectionListView.Section sectionItems) {
		return false;
	}

	@Override
	protected void onItemClicked(int index, Workout item) {
		// In selection mode a tap toggles the row instead of opening the details.
		if (forceSelection()) {
			sectionListView.selectOrUnSelect(item, index);
			return;
		}
		List<Workout> workouts = getAllItems();
		int idx = workouts.indexOf(item);

		WorkoutDetailFragment createdFragment = new WorkoutDetailFragment();

		Bundle bundle = new Bundle();
		// The detail view opens at the item's position in the full list. If the item is not in
		// that list, the view gets a one-item list at position 0.
		bundle.putInt("position", idx >= 0 ? idx : 0);
		createdFragment.setArguments(bundle);
		List<Workout> workoutsForDetail = idx < 0
				? Arrays.asList(item)
				: workouts;
		createdFragment.setDataList(workoutsForDetail);

		String title = UIHelper.getResourceString(getContext(), R.string.title_menu_workouts);
		ActionMenuItem selectedMenuItem = getMainActivity().createMenuItem(title, Constants.MENU_ITEMS.WORKOUTS);
		showView(createdFragment, addFragmentToBackStack(), selectedMenuItem);
	}

	@Override
	public void loadData() {

		Task<Void, List<Workout>> loadDataTask = new Task<Void, List<Workout>>() {
			@Override
			public String getDescription() {
				return getResources().getString(R.string.progress_message_load_sharedWorkouts);
			}

			@Override
			public List<Workout> operate(Void... params) throws Exception {
                // A single page from offset 0 with size Integer.MAX_VALUE asks for all shared
                // workouts at once.
                WorkoutResponse<Workout> response = ServiceFactory.get(IWorkoutService.class).browseSharedWorkouts(new PagingParam(0, Integer.MAX_VALUE));
                if (response == null) {
                    // A null response makes updateUI fall through to the error dialog.
                    return null;
                }
				List<Workout> items = response.getItems();
				if (items == null) items = new ArrayList<Workout>(0);
				if (WorkoutLibraryPager.this.getExcludeWorkouts() != null) {
					List<Integer> excludes = WorkoutLibraryPager.this.getExcludeWorkouts();
					List<Workout> excludeItems = new ArrayList<>();
					for (Workout w : items) {
						// Ids are compared as Integer objects, so indexOf matches them by value.
						// For example, excludes [5, 9] remove workouts 5 and 9.
						if (excludes.indexOf(new Integer(w.getId() + "")) > -1) excludeItems.add(w);
					}
					// Removal happens after the loop, because removing from items while iterating
					// over it would throw ConcurrentModificationException.
					items.removeAll(excludeItems);
				}
				return items;
			}

			@Override
			public void updateUI(List<Workout> result) {
				if (result != null) {
					dataList = result;
					refreshView();
				} else {
					// A null result goes through the same error path, with no throwable.
					this.handleErrorInUI(null);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable throwable) {
				GuiUtil.showErrorDialog(getContext(), getResources().getString(R.string.dialog_message_data_processingError), null);
				// Marks the data as needing a reload after a failure.
				mustLoadData = true;
				return true;
			}

			@Override
			public void handleTimeout() {
				// A timeout also marks the data for reload and offers the user a reload prompt.
				mustLoadData = true;
				showReloadOnTimeout();
			}

			@Override
			public long getTimeoutMs() {
				// The fetch is given 21000 ms before handleTimeout runs.
				return 21000;
			}
		};

		Invoker.invoke(loadDataTask, getDefaultProgressWatcher());

	}

	@Override
	protected void onSelectedItemsChanged(List<Workout> selectedItems, MsToolBar bottomActionBar) {
		super.onSelectedItemsChanged(selectedItems, bottomActionBar);

		// Bottom bar actions are added only when workout editing is enabled.
		if (!Constants.editWorkoutEnabled()) return;

		// The bar's items are replaced on every selection change, not appended to.
		initBottomActionBar(bottomActionBar);

	}

	private void initBottomActionBar(MsToolBar msToolBar) {
		MsToolBar.ActionItem add2myWO = new MsToolBar.ActionItem(R.string.workoutDetail_bottomBar_addToMyWorkout, R.drawable.ic_add2wo);
		add2myWO.setClickHandler(new Runnable() {
			@Override
			public void run() {
				addToMine();
			}
		});
		msToolBar.setItems(Arrays.asList(add2myWO));
		isBottomActionBarInited = true;
	}

	private void addToMine() {
		final List<Workout> selectedItems = getAllSelectedItems();
		// Does nothing when no item is selected.
		if (selectedItems == null || selectedItems.size() < 1) return;

		// size is kept final so that the success listener can choose the plural form of the
		// message.
		final int size = selectedItems.size();
		final long[] ids = new long[size];
		int index = 0;
		for (Workout each : selectedItems) {
			ids[index++] = each.getId();
		}
		BaseSetService.addToMyWorkout(ids, new IServiceListener() {
				@Override
				public void onSuccess(Object s) {
					// Tells subscribers their workout lists changed, then clears the selection
					// before showing the confirmation.
					EventBus.getDefault().post(new MessageEvent("workouts_changed"));
					unselectAllItems();
					GuiUtil.showInfoDialog(getContext(),
							getResources().getString(R.string.workoutDetail_action_add2wo_label),
							getResources().getQuantityString(R.plurals.workoutDetail_action_add2wo_message_succeed, size),
							null);
				}

				@Override
				public void onError(ServiceError error, Throwable exception) {
				}
		}, getContext(), getDefaultProgressWatcher());
	}

	@Override
	protected String getSavedViewName() {
		return "mainsetWorkoutLibrary";
	}

	@Override
	protected String getConfigName() {
		return "workout";
	}

	private List<Integer> getExcludeWorkouts() {
		// Null when there are no arguments or the key is absent; loadData then skips the exclusion
		// step.
		Bundle args = getArguments();
		return args == null ? null : args.getIntegerArrayList(WorkoutFragment.EXCLUDE_ITEMS);
	}
}
