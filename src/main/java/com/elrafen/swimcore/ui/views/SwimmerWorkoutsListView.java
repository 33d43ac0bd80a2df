/*
 * Shows one member's workouts for a date range as a single sorted, collapsible section, with
 * sorting, filtering, keyword search and send, delete or clone actions on the checked rows.
 * showData must run first: it stores the member and range, restores sort settings and calls
 * loadSwimmerWorkouts, whose result lands in workouts. Every later change (keyword, filter, sort,
 * reload) goes through displayWorkouts, which runs doFilter and then getSections on a background
 * task and passes the resulting sections to setSections. buildHeaders rebuilds displayedWorkouts
 * in the shown order, and selection lookup and detail paging both read that list. After a delete,
 * clone or save, the list is fetched again with the same date range.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.business.ReportsDataManager;
import com.elrafen.mainset.model.AttendanceWorkout;
import com.elrafen.mainset.model.BaseSet;
import com.elrafen.mainset.model.MainSetSelectOptions;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IServiceListener;
import com.elrafen.mainset.service.IWorkoutService;
import com.elrafen.mainset.service.ServiceError;
import com.elrafen.mainset.service.impl.BaseSetService;
import com.elrafen.mainset.service.request.WorkoutParam;
import com.elrafen.mainset.service.response.WorkoutResponse;
import com.elrafen.mainset.ui.fragments.SendWorkoutFragment;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.ui.dialogs.SelectFilterDialog;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseSectionListView;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.views.SwimmerWorkoutsSortPopupView;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.dialog.EditWorkoutDialog;
import com.elrafen.swimcore.ui.fragments.SwimmerWorkoutsFragment;
import com.elrafen.swimcore.ui.fragments.mainset.WorkoutDetailFragment;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.commons.asynctask.JavaAsyncTask;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class SwimmerWorkoutsListView extends BaseSectionListView<Workout> {

    /**
     * Typing in this search view feeds onSearchKeywordChanged, which redraws the list with the new
     * keyword.
     */
    private ODSearchView searchView;
    /**
     * buildHeaders reads this member's names and loadSwimmerWorkouts reads its id, so it must be
     * set by showData before either runs.
     */
    private Member member;
    private DateRange dateRange;
    /**
     * Unfiltered workouts in the order the service returned them, replaced on each load. It stays
     * null until the first load finishes, and onSearchKeywordChanged checks for that before
     * redrawing.
     */
    private List<Workout> workouts;
    /**
     * Workouts in the order currently shown, rebuilt by buildHeaders on every redraw.
     * getAllSelectedItems and onItemClicked read from it, so only visible workouts can be acted on
     * or paged through.
     */
    private List<Workout> displayedWorkouts;
    private ODSortButton btnSort;
    private ODCompoundButton btnFilter;
    private ODIconButton btnToggle;
    private SwimmerWorkoutsSortPopupView ltSortAction;
    /**
     * Filter read from the cache in initVariables and replaced from the filter dialog. When it is
     * null, doFilter skips the filter check.
     */
    private CustomizedFilter selectedCustomizedFilter;
    /**
     * Kept as typed. doFilter lowercases and trims it only when comparing.
     */
    private String keyword = "";
    /**
     * An enum constant that carries its own descending flag. setDescendingOrder therefore changes
     * state on the shared constant, not on this view.
     */
    private Constants.SWIMMER_WORKOUTS_SORT_BY sortBy = Constants.SWIMMER_WORKOUTS_SORT_BY.RECENT_ADDED;

    private ViewGroup ltAction;
    /**
     * Receives the workout saved from the clone dialog, through workoutServiceListener.
     */
    protected IHandler<BaseSet> setHandler;

    public SwimmerWorkoutsListView(Context context) {
        super(context);
    }

    public SwimmerWorkoutsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates with this view as the root, so the layout's children become children of this
        // view.
        View view = inflater.inflate(R.layout.swimmer_workouts_list_view, this);
        initUIControls(view);
        btnSort = (ODSortButton) view.findViewById(R.id.btnSort);
        // Changing the order saves it under viewName, resets the toggle icon to the expanded state
        // and redraws the list from the cached workouts. The server is not queried again.
        btnSort.setListener(new ODSortButton.SortButtonListener() {
            @Override
            public void onOrderChanged(boolean descendingOrder) {
                sortBy.setDescendingOrder(descendingOrder);
                saveSortSettings(viewName);
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                displayWorkouts();
            }

            @Override
            public void onButtonClicked() {
                // The same button opens and closes the sort popup. Opening it also hides the soft
                // keyboard so it does not cover the popup.
                if (ltSortAction.getVisibility() == View.GONE) {
                    displaySortPopup();
                    btnSort.setStatus(true);
                    dismissSearchView();
                } else {
                    dismissSortView();
                }
            }
        });

        btnFilter = (ODCompoundButton) view.findViewById(R.id.btnFilter);
        btnFilter.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                dismissSearchView();
                displayFilterByDialog();
            }
        });

        btnToggle = view.findViewById(R.id.btnToggle);
        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                // The toggle icon is refreshed after toggling, because it reflects
                // isAllBucketsCollapsed.
                toggleListView();
                setButtonCollapsedStatus();
            }
        });

        ltSortAction = (SwimmerWorkoutsSortPopupView) view.findViewById(R.id.ltSortAction);
        ltSortAction.setSortListener(new SwimmerWorkoutsSortPopupView.SwimmerWorkoutsSortPopupViewListener() {
            @Override
            public void onSortSelected(Constants.SWIMMER_WORKOUTS_SORT_BY sortBy) {
                // Recent Added always starts descending and has its order button disabled. Any
                // other criterion starts ascending with the order button enabled. For example,
                // choosing DISTANCE sets descending to false and enables the order button.
                SwimmerWorkoutsListView.this.sortBy = sortBy;
                SwimmerWorkoutsListView.this.sortBy.setDescendingOrder(sortBy == Constants.SWIMMER_WORKOUTS_SORT_BY.RECENT_ADDED);
                btnSort.setDescendingOrder(sortBy == Constants.SWIMMER_WORKOUTS_SORT_BY.RECENT_ADDED);
                btnSort.setStatus(false);
                btnSort.setSortOrderButtonStatus((sortBy != Constants.SWIMMER_WORKOUTS_SORT_BY.RECENT_ADDED));
                saveSortSettings(viewName);
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                displayWorkouts();

            }

            @Override
            public void onDismiss() {
                dismissSortView();
            }
        });

        searchView = view.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
            @Override
            public void onQueryChanged(String query) {
                onSearchKeywordChanged(query);
            }
        });

        // The action bar for checked rows. changeSavingStatus expands or collapses it according to
        // the current selection.
        ltAction = (ViewGroup) view.findViewById(R.id.ltAction);
        View btnSend = ltAction.findViewById(R.id.btnSend);
        btnSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });

        View btnDelete = ltAction.findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });

        View btnClone = ltAction.findViewById(R.id.btnClone);
        btnClone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cloneItems();
            }
        });
        // The view name is also the key under which saveSortSettings and loadSortSettings store
        // the sort choice.
        setViewName("SwimmerWorkoutsListView");
        return view;
    }

    /**
     * Entry point after inflation. It renders whatever workouts are already cached (an empty list
     * on first use), then starts the server load, which redraws the list when it finishes.
     */
    public void showData(Member member, DateRange dateRange) {
        // Reuses the saved view state kept statically by the fragment, so the expand and selection
        // state survives recreating this view. persistSavedView writes it back.
        savedView = SwimmerWorkoutsFragment.persistSavedView;
        if (savedView == null)
            savedView = new SavedView();
        this.member = member;
        this.dateRange = dateRange;
        loadSortSettings(viewName);
        displayWorkouts();
        // Only a non-default filter is tinted blue here. onCustomizedFilterChanged also handles
        // switching back to black.
        if (this.selectedCustomizedFilter != null && !this.selectedCustomizedFilter.isDefault()) {
            btnFilter.setTintColor(UIHelper.getResourceColor(R.color.primary_blue));
        }
        changeSavingStatus();
        loadSwimmerWorkouts(dateRange);
    }

    @Override
    public void initVariables() {
        this.displayedWorkouts = new ArrayList<>();
        // Restores the last filter the user chose for this filter type, so filtering survives
        // restarts.
        this.selectedCustomizedFilter = CacheDataManager.getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.SWIMMER_WORKOUT_FILTER);
    }

    @Override
    protected int getListViewContainerResourceId() {
        return R.id.ltSwimmers;
    }

    @Override
    protected View inflateHeaderView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        return inflater.inflate(R.layout.workout_listview_item_header, null, false);
    }

    @Override
    public void initHeaderView(View view, SectionListView.Section<Workout> section, int sectionIndex) {
        TextView txtTitle = (TextView) view.findViewById(R.id.workoutList_header_title);
        txtTitle.setText(section.getTitle());

        TextView txtTotal = (TextView) view.findViewById(R.id.workoutList_header_total);
        // The header count is the number of workouts in the section, for example "12" when twelve
        // workouts pass the filter.
        String totalText = String.valueOf(section.getItems().size());
        txtTotal.setText(totalText);
    }

    @Override
    protected View inflateItemView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        return inflater.inflate(R.layout.workout_listview_item_mywo, null, false);
    }

    @Override
    public void initItemView(View view, SectionListView.Section<Workout> section, int sectionIndex,
                             final Workout item, int itemIndex) {

        TextView lblName = (TextView) view.findViewById(R.id.workoutList_item_name);
        // A workout with a test set gets a leading "*", so "Sprint" shows as "*Sprint".
        lblName.setText(CommonUtil.getImageSpannableText(item.hasTestSet() ? String.format("*%s", item.getName()) : item.getName(), R.drawable.elrafen_icon));

        TextView txtCreatedDateLabel = view.findViewById(R.id.workoutList_item_createdTime_label);
        txtCreatedDateLabel.setVisibility(View.GONE);
        // Only the first row shows the column caption, which reads "last swam" for NAA users and
        // "created date" otherwise.
        if (itemIndex == 0) {
            txtCreatedDateLabel.setVisibility(View.VISIBLE);
            txtCreatedDateLabel.setText(UIHelper.getResourceString(getContext(), CacheDataManager.isNAAUser() ? R.string.last_swam : R.string.created_date));
        }
        TextView txtCreatedDate = view.findViewById(R.id.workoutList_item_createdTime);
        // NAA users see the last swam date; other users see the creation date. A missing date is
        // shown as today.
        Date sortedDate = CacheDataManager.isNAAUser() ? item.getLastedSwamDate() : item.getCreatedDate();
        txtCreatedDate.setText(DateUtils.formatDateTime(getContext(),
                sortedDate == null ? new Date().getTime() : sortedDate.getTime(),
                DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR));

        TextView txtDuration = (TextView) view.findViewById(R.id.workoutList_item_duration);
        txtDuration.setText(FormatterUtil.formatElapsedTime(item.getDuration()));

        TextView txtDistance = (TextView) view.findViewById(R.id.workoutList_item_distance);
        txtDistance.setText(item.getDistanceString());

        TextView txtStress = (TextView) view.findViewById(R.id.workoutList_item_stress);
        String stressText = String.format(getResources().getString(R.string.workout_listItem_stressPattern),
                FormatterUtil.formatNumber(item.getStress()));
        txtStress.setText(stressText);

        TextView txtCourse = (TextView) view.findViewById(R.id.workoutList_item_course);
        txtCourse.setTextColor(UIHelper.getResourceColor(R.color.secondary_darker_gray));
        MainSetSelectOptions selectOptions = LocalDataManager.getInstance().getSelectOptions();
        Course course = null;
        String textCourse = "";
        // The course code stays empty when select options are not loaded or the course id is
        // unknown.
        if (selectOptions != null) {
            course = selectOptions.getCourse(item.getCourseId());
        }
        if (course != null) {
            textCourse = course.getCode();
        }
        txtCourse.setText(textCourse);

        TextView txtUseCount = (TextView) view.findViewById(R.id.workoutList_item_useCounts);
        String useCountText = String.format(getResources().getString(R.string.workout_listItem_useCountPattern),
                FormatterUtil.formatNumber(item.getUseCounts()));
        // The "s" is appended only for counts above one, so 0 and 1 stay singular and 2 becomes
        // plural.
        txtUseCount.setText(useCountText + (item.getUseCounts() > 1 ? "s" : ""));

        ViewGroup sharedContainer = (ViewGroup) view.findViewById(R.id.workoutList_item_sharedContainer);
        sharedContainer.setVisibility(item.isShared() ? View.VISIBLE : View.GONE);

        ViewGroup importedContainer = (ViewGroup) view.findViewById(R.id.workoutList_item_importedContainer);
        importedContainer.setVisibility(item.isImported() ? View.VISIBLE : View.GONE);

        // Rows alternate background colours: odd indices get the gray shade and even indices get
        // white.
        int colorRes = itemIndex % 2 != 0 ? R.color.ultimate_gray : R.color.primary_white;
        view.setBackgroundColor(getResources().getColor(colorRes));

        final CheckBox checkbox = (CheckBox) view.findViewById(R.id.workoutList_item_checkbox);
        checkbox.setVisibility(View.VISIBLE);
        // A focusable child inside a list row would take the row's clicks, so the checkbox is made
        // non-focusable to keep onItemClicked working.
        checkbox.setFocusable(false);
        // Selection is stored by workout id, so it follows the workout when the list is re-sorted.
        // The action bar is updated after every toggle.
        checkbox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkbox.isChecked()) {
                    selectItem(item.getId());
                } else {
                    deselectItem(item.getId());
                }
                changeSavingStatus();
            }
        });

        View radIcon = view.findViewById(R.id.workoutList_item_radio);
        radIcon.setVisibility(View.GONE);
    }

    @Override
    protected boolean dataEquals(Workout beforeWorkout, Workout afterWorkout) {
        return beforeWorkout.equals(afterWorkout);
    }

    @Override
    protected void onRefresh() {
        loadSwimmerWorkouts(dateRange);
    }

    @Override
    protected void onSetSections(List<SectionListView.Section<Workout>> sections) {
        super.onSetSections(sections);
        setButtonCollapsedStatus();
    }

    @Override
    protected void persistSavedView() {
        SwimmerWorkoutsFragment.persistSavedView = getSavedView();
    }

    @Override
    protected int getChildItemId(Workout workout) {
        return workout.getId();
    }

    @Override
    protected void onItemClicked(int position, Workout data) {
        if (data == null)
            return;
        WorkoutDetailFragment detailFragment = new WorkoutDetailFragment();
        Bundle bundle = new Bundle();
        // If the clicked workout is in the shown list, the detail screen gets the whole list and
        // its position so it can page through it. Otherwise it gets only that workout at position
        // 0.
        int selectedIndex = displayedWorkouts.indexOf(data);
        bundle.putInt("position", selectedIndex >= 0 ? selectedIndex : 0);
        detailFragment.setArguments(bundle);
        detailFragment.setDataList(selectedIndex >= 0 ? displayedWorkouts : Arrays.asList(data));
        BaseActivity a = (BaseActivity) UIHelper.scanForActivity(getContext());
        // Navigation works only in an activity that implements IMainActivity; in any other
        // activity the click does nothing.
        IMainActivity act = a instanceof IMainActivity ? (IMainActivity) a : null;
        if (act == null)
            return;
        act.openFragment(bundle, detailFragment, true,
                act.createMenuItem(UIHelper.getResourceString(getContext(), R.string.title_menu_workouts), Constants.MENU_ITEMS.WORKOUTS));
    }

    @Override
    protected void initEmptyView(View view, SectionListView.Section section) {
        // Only a TextView empty view is customised; other view types are left as inflated.
        if (!(view instanceof TextView))
            return;
        TextView txt = (TextView) view;
        txt.setText(UIHelper.getResourceString(getContext(), R.string.no_workout_found));

        int paddingDp = 5;
        int paddingPx = (int) UIHelper.dpToPixel(paddingDp);
        view.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.mediumFontSize));
    }

    /**
     * For NAA users, a section also counts as empty when its attendance data says no workout was
     * assigned or workouts are hidden by practices or roster, even if it has items.
     */
    @Override
    protected boolean isEmptyGroup(SectionListView.Section<Workout> section) {
        boolean isEmptyGroup = super.isEmptyGroup(section);
        if (isEmptyGroup)
            return true;
        // Non-NAA users rely only on the base class's emptiness test.
        if (!CacheDataManager.isNAAUser())
            return false;
        Object workoutExObj = section.getExtra("attendanceWorkout");
        if (workoutExObj == null)
            return false;
        AttendanceWorkout attendanceWorkout = (AttendanceWorkout) workoutExObj;
        return attendanceWorkout.getNoAssignedWorkout() ||
                attendanceWorkout.getPracticesHideWorkout() ||
                attendanceWorkout.getRosterHideWorkout();
    }

    @Override
    protected boolean showNoResultView() {
        return true;
    }

    /**
     * Returns true only for a non-null, non-empty list in which every workout is hidden. For
     * example, 3 of 3 hidden gives true, 2 of 3 gives false, and an empty list gives false.
     */
    protected boolean allItemsHidden(List<Workout> list) {
        List<Workout> itemsHidden = new ArrayList<>();
        if (list != null) {
            for (Workout workout : list) {
                if (workout.isHidden()) {
                    itemsHidden.add(workout);
                }
            }
        }
        boolean itemsHiddenFlag = (list != null && list.size() > 0 && itemsHidden.size() == list.size()) && itemsHidden.size() > 0;
        return itemsHiddenFlag;
    }

    @Override
    protected View showEmptyGroup(final SectionListView.Section<Workout> section, View view) {
        // Returning null for non-NAA users means no custom empty-group view is supplied.
        if (!CacheDataManager.isNAAUser())
            return null;
        // Reuses the given view when it is a TextView and inflates a fresh text view otherwise.
        if (!(view instanceof TextView)) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.text_view, null);
        }
        TextView txt = (TextView) view;
        Object workoutExObj = section.getExtra("attendanceWorkout");
        boolean hiddenWorkouts = false;
        boolean emptyWorkouts = false;
        if (workoutExObj != null) {
            AttendanceWorkout attendanceWorkout = (AttendanceWorkout) workoutExObj;
            hiddenWorkouts = attendanceWorkout.getPracticesHideWorkout() || attendanceWorkout.getRosterHideWorkout();
            emptyWorkouts = attendanceWorkout.getNoAssignedWorkout();
        }

        System.out.println("Empty workout --> " + emptyWorkouts + " | all hidden --> " + hiddenWorkouts + " | " + section.getTitle());
        // A hidden-by-coach message wins over the no-workouts-recorded message, which in turn wins
        // over the generic not-found text.
        txt.setText(hiddenWorkouts ? UIHelper.getResourceString(getContext(), R.string.this_member_workouts_have_been_hidden_by_a_coach) :
                emptyWorkouts ? UIHelper.getResourceString(getContext(), R.string.this_member_doesnt_have_any_workouts_recorded) : UIHelper.getResourceString(getContext(), R.string.no_workouts_found));
        txt.setTextColor(UIHelper.getResourceColor(getContext(), R.color.secondary_darker_gray));
        txt.setGravity(Gravity.CENTER);
        txt.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        int paddingDp = 5;
        int paddingPx = (int) UIHelper.dpToPixel(paddingDp);
        view.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.largeFontSize));
        return view;
    }

    @Override
    protected boolean onHeaderClicked(int position, SectionListView.Section section) {
        // The base handling still runs; returning false reports the click as not consumed.
        super.onHeaderClicked(position, section);
        return false;
    }

    /**
     * Sorts in place and returns only the sections that have items, so a filter that matches
     * nothing yields an empty list.
     */
    protected List<SectionListView.Section<Workout>> getSections(List<Workout> options) {
        List<SectionListView.Section<Workout>> sections = new ArrayList<>();
        // First sorts by name, case-insensitively, in the current direction. The criterion sort
        // below uses Collections.sort, which is stable, so equal keys keep this name order. For
        // example, two 30-minute workouts "beta" and "Alpha" in ascending order stay as Alpha,
        // beta. ALPHABETICALLY needs no second pass.
        Collections.sort(options, new Comparator<Workout>() {
            @Override
            public int compare(Workout workout, Workout t1) {
                if (sortBy.isDescendingOrder()) {
                    return t1.getName().compareToIgnoreCase(workout.getName());
                } else {
                    return workout.getName().compareToIgnoreCase(t1.getName());
                }
            }
        });

        switch (sortBy) {
            case ALPHABETICALLY:
                sections = getSectionsAlphabetically(options);
                break;
            // Any unmatched criterion falls back to Recent Added.
            case RECENT_ADDED:
            default:
                sections = getSectionsRecentAdded(options);
                break;
            case DISTANCE:
                sections = getSectionsByDistance(options);
                break;
            case DURATION:
                sections = getSectionsByDuration(options);
                break;
            case STRESS:
                sections = getSectionsByStress(options);
                break;
            case USE_COUNT:
                sections = getSectionsByUseCount(options);
                break;
            case COURSE:
                sections = getSectionsByCourse(options);
                break;
        }

        // Sections with no items are dropped here rather than shown empty.
        List<SectionListView.Section<Workout>> sectionsHasData = new ArrayList<>();
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getItems().size() > 0) {
                sectionsHasData.add(sections.get(i));
            }
        }
        return sectionsHasData;
    }

    /**
     * Callbacks a host can register. getListener casts the base listener to this type.
     */
    public interface MeetEntriesEventSwimmerListViewListener extends BaseView.BaseViewListener {
        void onRefreshStarted();

        void onWorkoutSelected(Workout workout, List<Workout> displayedWorkouts);
    }

    @Override
    public MeetEntriesEventSwimmerListViewListener getListener() {
        return (MeetEntriesEventSwimmerListViewListener) super.getListener();
    }

    /**
     * Filtering and sorting run off the UI thread. Setting the sections and hiding the sort popup
     * happen afterwards, in onPostExecute.
     */
    private void displayWorkouts() {
        final IProgressWatcher watcher = CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(
                UIHelper.getResourceString(getContext(), com.elrafen.swimcore.R.string.message_waiting));
        new JavaAsyncTask<Void, Void, List<SectionListView.Section<Workout>>>() {
            @Override
            protected void onPreExecute() {
                watcher.onTaskBegins();
            }

            @Override
            protected List<SectionListView.Section<Workout>> doInBackground(Void... voids) {
                // doFilter returns a new list, so the sorting inside getSections never reorders
                // the cached workouts field.
                return getSections(doFilter());
            }

            @Override
            protected void onPostExecute(List<SectionListView.Section<Workout>> sections) {
                watcher.onTaskEnds();
                ltSortAction.setVisibility(View.GONE);
                setSections(sections);
            }
        }.execute();
    }

    private void displaySortPopup() {
        ltSortAction.setCurrentSortByValue(sortBy);
        ltSortAction.setVisibility(View.VISIBLE);
    }

    private void onSearchKeywordChanged(String newKeyword) {
        keyword = newKeyword;
        // Before the first load (member or workouts still null) the keyword is only stored; the
        // next redraw applies it.
        if (member != null && workouts != null)
            displayWorkouts();
    }

    /**
     * Keeps workouts that match every option of the selected filter and whose name contains the
     * keyword, ignoring case. For example, keyword " Fly " becomes "fly" and matches "Friday FLY
     * set". With no keyword, only the filter applies.
     */
    private List<Workout> doFilter() {
        List<Workout> filteredData = new ArrayList<>();
        if (workouts != null) {
            for (int i = 0; i < workouts.size(); i++) {
                if (selectedCustomizedFilter != null &&
                        !ApplicationDataManager.isMatchedWithAllFilterOptions(selectedCustomizedFilter, workouts.get(i))) {
                    continue;
                }

                if (!TextUtils.isEmpty(keyword)) {
                    String text = keyword.toLowerCase().trim();
                    if (!workouts.get(i).getName().toLowerCase().contains(text)) {
                        continue;
                    }
                }
                filteredData.add(workouts.get(i));
            }
        }
        return filteredData;
    }

    /**
     * Tints the filter button blue for a non-default filter and black for the default, then
     * redraws from the cached workouts.
     */
    private void onCustomizedFilterChanged(CustomizedFilter newFilter) {
        selectedCustomizedFilter = newFilter;
        btnFilter.setTintColor(UIHelper.getResourceColor(selectedCustomizedFilter.isDefault() ?
                R.color.primary_black :
                R.color.primary_blue));
        displayWorkouts();
    }

    private void displayFilterByDialog() {
        DialogHelper.displaySelectFilterDialog(getActivity(),
                Constants.FILTER_TYPE.SWIMMER_WORKOUT_FILTER,
                new SelectFilterDialog.SelectFilterDialogListener() {
                    @Override
                    public void onDoneButtonClicked(CustomizedFilter selectedItem) {
                        onCustomizedFilterChanged(selectedItem);
                    }

                    // Cancelling keeps the current filter unchanged.
                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
    }

    /**
     * Expands the action bar while at least one row is checked and collapses it otherwise.
     */
    private void changeSavingStatus() {
        if (getSelectedItems().size() > 0)
            UIHelper.expand(ltAction);
        else
            UIHelper.collapse(ltAction);
    }

    public void hideActionButtons() {
        ltAction.setVisibility(View.GONE);
    }

    /**
     * Clears the action bar and the selection state, then notifies the list so the checkboxes
     * redraw unchecked.
     */
    public void clearSelections() {
        hideActionButtons();
        deselectAll();
        sectionListView.notifyChanged();
    }

    public void restoreInstantState() {

    }

    /**
     * Only hides the soft keyboard; the keyword and the filtered list stay as they are.
     */
    private void dismissSearchView() {
        UIHelper.hideSoftKeyboard(searchView);
    }

    @Override
    public void setTitle(String title) {

    }

    /**
     * Hides the sort popup and resets the sort button's active state; the sort choice is not
     * changed.
     */
    private void dismissSortView() {
        ltSortAction.setVisibility(View.GONE);
        btnSort.setStatus(false);
    }

    /**
     * The direction is taken from the sort button, not from sortBy, so both must agree when this
     * runs.
     */
    protected void saveSortSettings(String screenName) {
        SortSettings savedSortSettings = new SortSettings();
        savedSortSettings.setSortValue(sortBy.getValue());
        savedSortSettings.setDescending(btnSort.isDescendingOrder());
        SortSettingsHelper.saveSortSettingsByScreenName(screenName, savedSortSettings);
    }

    protected void loadSortSettings(String screen) {
        SortSettings loadedSortSettings = SortSettingsHelper.getSortSettingsByScreenName(screen);
        // The stored value is used as an index into values(), so getValue must equal the
        // constant's position for settings to round-trip. For example, a stored value of 2
        // restores the third constant.
        sortBy = Constants.SWIMMER_WORKOUTS_SORT_BY.values()[loadedSortSettings.getSortValue()];
        sortBy.setDescendingOrder(loadedSortSettings.isDescending());
        btnSort.setDescendingOrder(loadedSortSettings.isDescending());
    }

    @Override
    public void show() {

    }

    @Override
    protected void onToggleFinished() {

    }

    /**
     * No extra sort is needed here: getSections has already ordered the list by name in the
     * current direction.
     */
    protected List<SectionListView.Section<Workout>> getSectionsAlphabetically(List<Workout> workouts) {
        return buildHeaders("Alphabetically", workouts);
    }

    /**
     * Always sorts newest first regardless of the descending flag. A workout with no date sorts
     * before dated ones; two undated workouts compare equal and keep their name order.
     */
    protected List<SectionListView.Section<Workout>> getSectionsRecentAdded(List<Workout> workouts) {
        Collections.sort(workouts, new Comparator<Workout>() {
            @Override
            public int compare(Workout beforeWorkout, Workout afterWorkout) {
                Date beforeDate = beforeWorkout.getCreatedDate();
                Date afterDate = afterWorkout.getCreatedDate();
                if (beforeDate == null || afterDate == null) {
                    // A missing date sorts as newest, matching the current date shown for it.
                    return (beforeDate == null ? 0 : 1) - (afterDate == null ? 0 : 1);
                }
                return afterDate.compareTo(beforeDate);
            }
        });
        return buildHeaders("Recent Added", workouts);
    }

    /**
     * Non-meter distances are converted from yards so mixed units compare on one scale. The float
     * difference is truncated to int, so values less than one meter apart compare as equal and
     * keep their name order: 100.4 versus 100.0 gives (int) 0.4 = 0.
     */
    protected List<SectionListView.Section<Workout>> getSectionsByDistance(List<Workout> workouts) {
        Collections.sort(workouts, new Comparator<Workout>() {
            @Override
            public int compare(Workout beforeWorkout, Workout afterWorkout) {
                boolean isMeterUnitBeforeWorkout = "M".equals(beforeWorkout.getUnit());
                float beforeWorkoutMeterDistance = beforeWorkout.getDistance();
                if (!isMeterUnitBeforeWorkout) {
                    beforeWorkoutMeterDistance = Utils.convertYardToMeter(beforeWorkoutMeterDistance);
                }
                boolean isMeterUnitAfterWorkout = "M".equals(afterWorkout.getUnit());
                float afterWorkoutMeterDistance = afterWorkout.getDistance();
                if (!isMeterUnitAfterWorkout) {
                    afterWorkoutMeterDistance = com.elrafen.ondeck.utilities.Utils.convertYardToMeter(afterWorkoutMeterDistance);
                }
                if (sortBy.isDescendingOrder()) {
                    return (int) (afterWorkoutMeterDistance - beforeWorkoutMeterDistance);
                }
                return (int) (beforeWorkoutMeterDistance - afterWorkoutMeterDistance);
            }
        });
        return buildHeaders("Distance", workouts);
    }

    /**
     * The sign of the duration difference decides the order. Reversing the operands gives
     * descending, so durations 40 and 25 in descending order give 15, which puts 40 first.
     */
    protected List<SectionListView.Section<Workout>> getSectionsByDuration(List<Workout> workouts) {
        Collections.sort(workouts, new Comparator<Workout>() {
            @Override
            public int compare(Workout beforeWorkout, Workout afterWorkout) {
                if (sortBy.isDescendingOrder()) {
                    return afterWorkout.getDuration() - beforeWorkout.getDuration();
                }
                return beforeWorkout.getDuration() - afterWorkout.getDuration();
            }
        });
        return buildHeaders("Duration", workouts);
    }

    /**
     * Same pattern as duration, applied to stress values.
     */
    protected List<SectionListView.Section<Workout>> getSectionsByStress(List<Workout> workouts) {
        Collections.sort(workouts, new Comparator<Workout>() {
            @Override
            public int compare(Workout beforeWorkout, Workout afterWorkout) {
                if (sortBy.isDescendingOrder()) {
                    return afterWorkout.getStress() - beforeWorkout.getStress();
                }
                return beforeWorkout.getStress() - afterWorkout.getStress();
            }
        });
        return buildHeaders("Stress", workouts);
    }

    /**
     * Same pattern, applied to use counts. Equal counts keep the name order from the first sort.
     */
    protected List<SectionListView.Section<Workout>> getSectionsByUseCount(List<Workout> workouts) {
        Collections.sort(workouts, new Comparator<Workout>() {
            @Override
            public int compare(Workout beforeWorkout, Workout afterWorkout) {
                if (sortBy.isDescendingOrder()) {
                    return afterWorkout.getUseCounts() - beforeWorkout.getUseCounts();
                }
                return beforeWorkout.getUseCounts() - afterWorkout.getUseCounts();
            }
        });
        return buildHeaders("Use Count", workouts);
    }

    /**
     * Compares course codes, ignoring case, looked up in the locally cached select options. When
     * the options or the course are missing, a Course built from just the id stands in, so the
     * comparison still has an object to work with.
     */
    protected List<SectionListView.Section<Workout>> getSectionsByCourse(List<Workout> workouts) {
        Collections.sort(workouts, new Comparator<Workout>() {
            @Override
            public int compare(Workout before, Workout after) {
                // The options are looked up for every comparison, so a sort takes O(n log n)
                // lookups.
                MainSetSelectOptions selectOptions = LocalDataManager.getInstance().getSelectOptions();
                Course beforeCourse = selectOptions == null ? null : selectOptions.getCourse(before.getCourseId());
                if (beforeCourse == null) {
                    beforeCourse = new Course(before.getCourseId());
                }

                Course afterCourse = selectOptions == null ? null : selectOptions.getCourse(after.getCourseId());
                if (afterCourse == null) {
                    afterCourse = new Course(after.getCourseId());
                }

                if (sortBy.isDescendingOrder()) {
                    int valueCompare = afterCourse.getCode().compareToIgnoreCase(beforeCourse.getCode());
                    return valueCompare;
                }
                int valueCompare = beforeCourse.getCode().compareToIgnoreCase(afterCourse.getCode());
                return valueCompare;
            }
        });
        return buildHeaders("Course", workouts);
    }

    /**
     * Always builds exactly one section, titled with the criterion name and opened.
     * displayedWorkouts is rebuilt in the same order as the section, and the member and an
     * AttendanceWorkout holding the member's names are attached for the empty-group checks.
     */
    private List<SectionListView.Section<Workout>> buildHeaders(String title, List<Workout> workouts) {
        List<SectionListView.Section<Workout>> sectionWorkouts = new ArrayList<>();
        displayedWorkouts = new ArrayList<>();
        SectionListView.Section<Workout> section = new SectionListView.Section<>();

        if (workouts == null)
            workouts = new ArrayList<>();

        displayedWorkouts.addAll(workouts);
        section.setExtra1(member);

        section.setItems(workouts);

        AttendanceWorkout attendanceWorkout = new AttendanceWorkout();
        attendanceWorkout.setFirstName(member.getFirstName());
        attendanceWorkout.setLastName(member.getLastName());
        attendanceWorkout.setFullName(member.getFullName());
        // isEmptyGroup and showEmptyGroup read this entry under the same "attendanceWorkout" key.
        section.putExtra("attendanceWorkout", attendanceWorkout);

        section.setExtra(workouts);
        section.setHidden(false);

        section.setOpenned(true);
        section.setTitle(title);

        sectionWorkouts.add(section);
        return sectionWorkouts;
    }

    /**
     * The icon shows "expand more" when every bucket is collapsed and "expand less" otherwise.
     */
    protected void setButtonCollapsedStatus() {
        if (isAllBucketsCollapsed) {
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
        } else {
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        }
    }

    /**
     * Fetches all of the member's workouts in the range in one request, from offset 0 with no
     * practical limit, and redraws through displayWorkouts. Each call issues a new request.
     */
    private void loadSwimmerWorkouts(final DateRange dateRange) {
        Invoker.invoke(new Task<Void, WorkoutResponse>() {

            @Override
            public String getDescription() {
                return getResources().getString(com.elrafen.swimcore.R.string.progress_message_load_workouts);
            }

            @Override
            public WorkoutResponse operate(Void... data) throws Exception {
                WorkoutParam param = new WorkoutParam();
                param.setOffset(0);
                param.setAmount(Integer.MAX_VALUE);
                if (CacheDataManager.isNAAUser()) {
                    // NAA users request version 2 of the workout listing.
                    param.setVersion(2);
                }
                param.setForReport(true);
                param.setStartDate(dateRange.getFrom());

                Calendar calTo = Calendar.getInstance();
                calTo.setTime(dateRange.getTo());
                // The end date is pushed one second later, so a range ending at 23:59:59 is sent
                // as 00:00:00 of the next day.
                calTo.add(Calendar.SECOND, 1);
                param.setEndDate(calTo.getTime());

                param.setSwimmerId(member.getId());

                IWorkoutService service = ServiceFactory.get(IWorkoutService.class);
                return service.browseWorkouts(param);
            }

            @Override
            public void updateUI(WorkoutResponse result) {
                // Copies the items into a new ArrayList so later filtering and sorting never touch
                // the response's own list.
                workouts = new ArrayList<>(result.getItems());
                // Author data is attached to the workouts before they are displayed.
                ReportsDataManager.setWorkoutsAuthors(workouts);
                displayWorkouts();
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                // Returning true tells the invoker that the error has been shown here.
                GuiUtil.showErrorDialog(getContext(), getResources()
                        .getString(R.string.dialog_message_data_processingError), null);
                return true;
            }

            @Override
            public void handleTimeout() {

            }
        }, getActivity().getDefaultProgressWatcher(), new Void[0]);
    }

    /**
     * Maps the selected id strings back to workouts by comparing each id's string form. Selected
     * workouts that are not in displayedWorkouts, for example because they are filtered out, are
     * not returned.
     */
    private List<Workout> getAllSelectedItems() {
        List<String> selectedItemIds = getSelectedItems();
        List<Workout> selectedItems = new ArrayList<>();
        for (String eventId : selectedItemIds) {
            for (Workout workout : displayedWorkouts) {
                if (eventId.equalsIgnoreCase(String.valueOf(workout.getId()))) {
                    selectedItems.add(workout);
                    break;
                }
            }
        }
        return selectedItems;
    }

    public boolean canEditItem(Workout workout) {
        return CommonUtil.canEditBaseSet(workout);
    }

    /**
     * Splits the selection into workouts this user may not edit, workouts with a use count above
     * zero, and workouts that can be deleted. Missing permission is reported before references.
     * For example, with 3 selected (1 not editable, 1 in use, 1 free), newTotalItems is 1 and the
     * permission message offers OK and Cancel; OK deletes the one free workout.
     */
    private void delete() {
        final List<Workout> selectedItems = getAllSelectedItems();
        if (selectedItems == null || selectedItems.size() < 1)
            return;

        int totalItems = selectedItems.size();
        final List<Long> selectedIds = new ArrayList<>(totalItems);

        boolean isPermissionDenied = false;
        boolean hasReferences = false;

        for (Workout selected : selectedItems) {

            // Workouts that cannot be edited are skipped and only raise the flag, so one such
            // workout changes which dialog appears but does not stop the others.
            if (!canEditItem(selected)) {
                isPermissionDenied = true;
                continue;
            }

            if (selected.getUseCounts() > 0) {
                hasReferences = true;
                continue;
            }

            selectedIds.add(selected.getLongId());
        }

        final int newTotalItems = selectedIds.size();
        Resources res = getResources();

        if (isPermissionDenied) {

            // When nothing can be deleted, the plural permission message is shown with only OK,
            // and its action does nothing. Otherwise a mixed message offers deleting the rest.
            String message = newTotalItems == 0 ?
                    res.getQuantityString(com.elrafen.swimcore.R.plurals.workoutDetail_action_delete_message_failedByPermissionDenied, selectedItems.size()) :
                    UIHelper.getResourceString(com.elrafen.swimcore.R.string.workoutDetail_action_delete_message_failedByPermissionDeniedWithOrtherWorkout);

            UIUtil.askAndExecute(getContext(),
                    message,
                    res.getString(com.elrafen.swimcore.R.string.label_ok),
                    newTotalItems != 0 ? res.getString(com.elrafen.swimcore.R.string.label_cancel) : null,
                    null,
                    new Runnable() {
                        @Override
                        public void run() {
                            if (newTotalItems > 0) {
                                delete(selectedIds.toArray(new Long[0]));
                            }
                        }
                    },
                    null,
                    null,
                    null,
                    null,
                    null,
                    res.getString(com.elrafen.swimcore.R.string.workoutDetail_action_delete_label));

            return;
        }

        // Without permission problems, workouts still in use block deletion. If nothing remains,
        // an info dialog explains why; otherwise the user confirms deleting only the unused
        // workouts.
        if (hasReferences) {
            if (newTotalItems == 0) {
                GuiUtil.showInfoDialog(getContext(),
                        res.getString(com.elrafen.swimcore.R.string.workoutDetail_action_delete_label),
                        res.getQuantityString(com.elrafen.swimcore.R.plurals.workoutDetail_action_delete_message_failedByReferences, totalItems),
                        null);
                return;
            }

            UIUtil.askAndExecute(getContext(),
                    res.getString(com.elrafen.swimcore.R.string.workoutDetail_action_delete_message_confirm_onlyPossible),
                    res.getString(com.elrafen.swimcore.R.string.label_ok),
                    res.getString(com.elrafen.swimcore.R.string.label_cancel),
                    null,
                    new Runnable() {
                        @Override
                        public void run() {
                            delete(selectedIds.toArray(new Long[0]));
                        }
                    },
                    null,
                    null,
                    null,
                    null,
                    null,
                    res.getString(com.elrafen.swimcore.R.string.workoutDetail_action_delete_label));
            return;
        }

        // The normal case confirms with a plural message that includes the count, for example "2"
        // for two workouts.
        if (newTotalItems > 0) {
            UIUtil.askAndExecute(getContext(),
                    res.getQuantityString(
                            com.elrafen.swimcore.R.plurals.workoutDetail_action_delete_message_confirm,
                            newTotalItems,
                            newTotalItems),
                    res.getString(com.elrafen.swimcore.R.string.label_ok),
                    res.getString(com.elrafen.swimcore.R.string.label_cancel),
                    null,
                    new Runnable() {
                        @Override
                        public void run() {
                            delete(selectedIds.toArray(new Long[0]));
                        }
                    },
                    null,
                    null,
                    null,
                    null,
                    null,
                    res.getString(com.elrafen.swimcore.R.string.workoutDetail_action_delete_label));
        }
    }

    /**
     * After a successful delete, clears the selection, hides the action bar, reloads the list and
     * posts "swimsets_changed" so other screens can refresh.
     */
    private void delete(Long[] ids) {
        BaseSetService.deleteWorkout(ids, new IServiceListener() {
            @Override
            public void onSuccess(Object response) {
                deselectAll();
                ltAction.setVisibility(GONE);
                loadSwimmerWorkouts(dateRange);
                EventBus.getDefault().post(new MessageEvent("swimsets_changed"));
            }

            @Override
            public void onError(ServiceError error, Throwable e) {

            }
        }, getContext(), getActivity().getDefaultProgressWatcher());
    }

    /**
     * One selected workout is cloned through an edit dialog so it can be reviewed first. Several
     * are cloned in a single service call and the list is then reloaded.
     */
    private void cloneItems() {
        final List<Workout> selectedItems = getAllSelectedItems();
        if (selectedItems == null || selectedItems.size() < 1)
            return;

        if (selectedItems.size() == 1) {
            getDetailAndClone(selectedItems.get(0).getId());
            return;
        }

        BaseSetService.fillDetailAndCloneWorkout(selectedItems, new IServiceListener() {
            @Override
            public void onSuccess(Object response) {
                loadSwimmerWorkouts(dateRange);
            }

            @Override
            public void onError(ServiceError error, Throwable e) {
                GuiUtil.showErrorDialog(getContext(), getResources()
                        .getString(R.string.dialog_message_data_processingError), null);
            }
        }, getContext(), getActivity().getDefaultProgressWatcher());
    }

    /**
     * Loads the full workout, makes a clone draft and opens it in the edit dialog.
     * workoutServiceListener receives the save result.
     */
    protected void getDetailAndClone(final long id) {
        Invoker.invoke(new Task<Void, Workout>() {
            @Override
            public String getDescription() {
                return getResources()
                        .getString(R.string.progress_message_baseSet_load_detail);
            }

            @Override
            public Workout operate(Void... data) throws Exception {
                IWorkoutService service = ServiceFactory.get(IWorkoutService.class);
                return service.getDetail(id);
            }

            @Override
            public void updateUI(Workout workout) {
                if (workout != null) {
                    Workout clone = (Workout) BaseSetService.getCloneDraft(workout);
                    EditWorkoutDialog dialog = new EditWorkoutDialog(getContext(), getActivity().getDefaultProgressWatcher());
                    dialog.setTitleResId(R.string.baseSet_edit_title_cloneWorkout);
                    dialog.setWorkout(clone);
                    dialog.setWorkoutServiceListener(workoutServiceListener);
                    dialog.show();
                } else {
                    // A null detail is reported with the same loading-failed dialog as a thrown
                    // error.
                    handleErrorInUI(null);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                GuiUtil.showErrorDialog(getContext(),
                        getResources().getString(R.string.dialog_message_data_loadingFailed), null);
                return true;
            }

            @Override
            public void handleTimeout() {
                // A timeout may arrive after the view has left its activity, in which case nothing
                // is shown.
                if (getActivity() == null)
                    return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Resources res = getResources();
                        UIUtil.askAndExecute(getContext(),
                                res.getString(com.elrafen.swimcore.R.string.dialog_message_confirm_reloadByTimeout),
                                res.getString(com.elrafen.swimcore.R.string.label_ok),
                                res.getString(com.elrafen.swimcore.R.string.label_cancel),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // Retrying calls this method again with the same id, so
                                        // each confirmed timeout starts a new request.
                                        getDetailAndClone(id);
                                    }
                                },
                                null);
                    }
                });
            }

        }, getActivity().getDefaultProgressWatcher(), new Void[0]);
    }

    private EditWorkoutDialog.IEditWorkoutListener workoutServiceListener = new EditWorkoutDialog.IEditWorkoutListener() {

        // Passes only the first workout to setHandler and does nothing when the list is empty or
        // no handler is set.
        private void handlerWorkouts(List<Workout> workouts) {
            if (CollectionUtils.isEmpty(workouts) || setHandler == null)
                return;

            Workout lastWorkout = workouts.get(0);
            setHandler.handle(lastWorkout);
        }

        // After a save, the handler gets the workout, "swimsets_changed" is posted and the list
        // reloads.
        @Override
        public void onSaveSuccess(Workout workout) {
            handlerWorkouts(Arrays.asList(workout));
            EventBus.getDefault().post(new MessageEvent("swimsets_changed"));
            loadSwimmerWorkouts(dateRange);
        }

        @Override
        public void onShareAfterSaveSuccess(List workouts) {
            // Forwards the first shared workout, or null when the list is empty, to the normal
            // save path.
            onSaveSuccess(CollectionUtils.isEmpty(workouts) ? null : (Workout) workouts.get(0));
        }

        @Override
        public void onUnShareAfterSaveSuccess(Workout workout) {
            loadSwimmerWorkouts(dateRange);
        }

        // Shows the exception message. When the dialog is dismissed and the error type is SHARE,
        // the first workout goes through the save-success path.
        @Override
        public void onError(final ServiceError serviceError, Throwable e, final List workouts) {
            GuiUtil.showInfoDialog(
                    getContext(),
                    UIHelper.getResourceString(R.string.dialog_title_info),
                    e.getMessage(),
                    new Runnable() {
                        @Override
                        public void run() {
                            if (serviceError.equals(ServiceError.SHARE)) {
                                final Workout workout = CollectionUtils
                                        .isEmpty(workouts) ? null
                                        : (Workout) workouts.get(0);
                                onSaveSuccess(workout);
                            }
                        }
                    });
        }
    };

    /**
     * Hands the currently selected visible workouts to the send dialog.
     */
    private void send() {
        SendWorkoutFragment captionDialog = new SendWorkoutFragment();
        captionDialog.setWorkouts(getAllSelectedItems());
        captionDialog.show(getContext());
    }

    public void setSetHandler(IHandler<BaseSet> setHandler) {
        this.setHandler = setHandler;
    }
}
