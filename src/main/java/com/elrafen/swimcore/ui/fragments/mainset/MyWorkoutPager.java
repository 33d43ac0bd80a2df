/*
 * Lists the user's workouts in a sectioned list and offers opening, creating, cloning, deleting
 * and sending them. onCreate reads the fragment arguments and picks the sort options. loadData
 * fetches every workout in a task, drops drafts and excluded ids, then stores the response and
 * rebuilds dataList before refreshing. For NAA users, getSections reads the attendance workouts
 * kept in workoutResponse to build one section per swimmer, so it depends on loadData having
 * finished. Selection changes rebuild the bottom toolbar, and each toolbar action or save either
 * reloads the list or sets mustLoadData so the list is loaded again later.
 */
package com.elrafen.swimcore.ui.fragments.mainset;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;

import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.AttendanceWorkout;
import com.elrafen.mainset.model.MainSetSelectOptions;
import com.elrafen.mainset.model.SortCriterion;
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
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.dialog.EditWorkoutDialog;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.util.SimpleArrayMapUtil;
import com.vn.daltenor.widget.SectionListView.Section;
import com.vn.daltenor.widget.SectionListView.SelectionMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Workout is the item type of the inherited sectioned-list machinery; fields used here such as
 * dataList, filteredDataList, sectionListView, filterbar, setHandler and mustLoadData are
 * inherited, not declared in this class.
 */
public class MyWorkoutPager extends BaseSetFragment<Workout> {
    /**
     * Key under which getSections stores each swimmer section's AttendanceWorkout; isEmptyGroup
     * and showEmptyGroup read it back by the same key.
     */
    public static final String ATTENDANCE_WORKOUT = "attendanceWorkout";

    /**
     * Last result of loadData, stored even when null. getSections reads its attendance workouts,
     * so before the first load, NAA sorting by swimmer yields no sections.
     */
    private WorkoutResponse workoutResponse;
    /**
     * Created in onCreatePager and handed to the new-workout dialog and the clone dialog, so both
     * kinds of save react in the same way.
     */
    private EditWorkoutDialog.IEditWorkoutListener workoutServiceListener;
    /**
     * Course id from the "course.id" argument; 0 means none, and only a positive value makes other
     * courses show in yellow in initItemView.
     */
    private int myCourseId = 0;
    /**
     * Set to true once initBottomActionBar has filled the toolbar.
     */
    private boolean isBottomActionBarInited;

    /**
     * When false, loadData drops draft workouts. Defaults to true and can be overridden by the
     * "showDraft" argument.
     */
    private boolean showDraftWorkout = true;

    public MyWorkoutPager() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For getting data if course, show draft is passed
        if (getArguments() != null) {
            // Bundle.getInt returns 0 for a missing key, which leaves the course highlighting off.
            this.myCourseId = getArguments().getInt("course.id");
            this.showDraftWorkout = getArguments().getBoolean("showDraft", true);
        }
        // NAA users get SWIMMER as default and first option, which groups by member. Other users
        // start with RECENT_ADDED and get AUTHOR instead of SWIMMER.
        if (CacheDataManager.isNAAUser()) {
            defaultCriterion = SortCriterion.SWIMMER;
            sortCriteria = Arrays.asList(SortCriterion.SWIMMER, SortCriterion.RECENT_ADDED, SortCriterion.ALPHABETICALLY,
                    SortCriterion.DISTANCE, SortCriterion.STRESS, SortCriterion.DURATION, SortCriterion.COURSE, SortCriterion.USE_COUNT);
        } else {
            defaultCriterion = SortCriterion.RECENT_ADDED;
            sortCriteria = Arrays.asList(SortCriterion.RECENT_ADDED, SortCriterion.ALPHABETICALLY, SortCriterion.DISTANCE,
                    SortCriterion.STRESS, SortCriterion.DURATION, SortCriterion.AUTHOR, SortCriterion.COURSE, SortCriterion.USE_COUNT);
        }
    }

    @Override
    public void onEvent(MessageEvent evt) {
        super.onEvent(evt);
        Object data = evt.getData();
        // Any non-String payload becomes null, so only the exact string "workouts_changed" can
        // match below.
        data = (data != null && data instanceof String) ? data : null;
        if ("workouts_changed".equals(data)) {
            // Only flags a reload instead of loading at once; the list is fetched again when the
            // flag is acted upon.
            mustLoadData = true;
        }
    }

    @Override
    protected void onCreatePager(View view, Bundle savedInstanceState) {
        final Context context = getContext();
        // On a successful save the saved workout is passed to setHandler, other screens are told
        // via the "swimsets_changed" event, and the list is reloaded.
        workoutServiceListener = new EditWorkoutDialog.IEditWorkoutListener() {
            @Override
            public void onSaveSuccess(Workout workout) {
                handlerWorkouts(Arrays.asList(workout));

                EventBus.getDefault().post(new MessageEvent("swimsets_changed"));
                loadData();
            }

            @Override
            public void onShareAfterSaveSuccess(List entities) {
                // Forwards the first shared entity, or null when the list is empty, to the normal
                // success path.
                onSaveSuccess(CollectionUtils.isEmpty(entities) ? null : (Workout) entities.get(0));
            }

            @Override
            public void onUnShareAfterSaveSuccess(Workout workout) {
                loadData();
            }

            @Override
            public void onError(ServiceError error, Throwable exp, final List entities) {
                // Shows the exception message. Only for a SHARE error does the dialog's runnable
                // continue into onSaveSuccess with the first entity; other errors stop after the
                // message.
                GuiUtil.showInfoDialog(context, UIHelper.getResourceString(R.string.dialog_title_info),
                        exp.getMessage(), new Runnable() {
                            @Override
                            public void run() {
                                if (error.equals(ServiceError.SHARE)) {
                                    Workout workout = CollectionUtils.isEmpty(entities) ? null : (Workout) entities.get(0);
                                    onSaveSuccess(workout);
                                }
                            }
                        });
            }

            // Only the first workout of the list is handed on, and nothing happens when setHandler
            // is not set.
            private void handlerWorkouts(List<Workout> workouts) {
                if (!CollectionUtils.isEmpty(workouts) && setHandler != null) {
                    Workout workout = workouts.get(0);
                    setHandler.handle(workout);
                }
            }
        };
        ViewGroup newBtnContainer = view.findViewById(R.id.base_model_new_button_container);
        // The new-workout button is hidden when canEditWorkoutZone returns false.
        UIHelper.setGoneView(newBtnContainer, !this.canEditWorkoutZone());
        TextView newLabelText = newBtnContainer.findViewById(R.id.base_model_button_new_label);
        newLabelText.setAllCaps(true);
        newLabelText.setText(R.string.workout_button_newWO);
        // The label copies the container's visibility, so it is hidden together with the button.
        newLabelText.setVisibility(newBtnContainer.getVisibility());
        // Opens an empty edit dialog; saving it goes through workoutServiceListener, which reloads
        // the list.
        newBtnContainer.setOnClickListener(v -> {
            EditWorkoutDialog dialog = new EditWorkoutDialog(getContext(), getDefaultProgressWatcher());
            dialog.setWorkoutServiceListener(workoutServiceListener);
            dialog.show();
        });
    }

    @Override
    protected View inflateHeaderView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent, so the layout gets no parent layout params here.
        View view = inflater.inflate(R.layout.workout_listview_item_header, null, false);
        return view;
    }

    @Override
    public void initHeaderView(View view, Section<Workout> section, int index) {
        ((TextView) (view.findViewById(R.id.workoutList_header_title))).setText(section.getTitle());
        ((TextView) (view.findViewById(R.id.workoutList_header_total))).setText(String.valueOf(section.getItems().size()));
    }

    @Override
    protected View inflateItemView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View itemView = inflater.inflate(R.layout.workout_listview_item_mywo, null, false);

        return itemView;

    }

    @Override
    public void initItemView(View view, Section<Workout> section, int sectionIndex, Workout item, int itemIndex) {
        TextView nameView = (TextView) view.findViewById(R.id.workoutList_item_name);
        // Workouts that contain a test set get a leading asterisk, e.g. "Sprint" becomes
        // "*Sprint".
        String name = item.hasTestSet() ? String.format("*%s", item.getName()) : item.getName();
        nameView.setText(CommonUtil.getImageSpannableText(name, R.drawable.elrafen_icon));

        TextView labelView = (TextView) view.findViewById(R.id.workoutList_item_createdTime_label);
        // Reset to GONE on every bind so that only item index 0 shows the date label, whatever
        // state the view held before.
        labelView.setVisibility(View.GONE);

        if (itemIndex == 0) {
            labelView.setVisibility(View.VISIBLE);
            labelView.setText(getString(CacheDataManager.isNAAUser() ? R.string.last_swam : R.string.created_date));
        }

        TextView createdDateView = (TextView) view.findViewById(R.id.workoutList_item_createdTime);
        // NAA users see the last-swam date, others the creation date. A missing date falls back to
        // now, so it displays as today's date.
        Date date = CacheDataManager.isNAAUser() ? item.getLastedSwamDate() : item.getCreatedDate();
        if (date == null) {
            date = new Date();
        }
        createdDateView.setText(DateFormatUtils.Companion.dateToString(date, "MM/dd/yyyy"));

        TextView durationView = (TextView) view.findViewById(R.id.workoutList_item_duration);
        durationView.setText(FormatterUtil.formatElapsedTime(item.getDuration()));

        TextView distanceView = (TextView) view.findViewById(R.id.workoutList_item_distance);
        distanceView.setText(item.getDistanceString());

        TextView stressView = (TextView) view.findViewById(R.id.workoutList_item_stress);
        // Stress is formatted first and then put into the resource pattern.
        stressView.setText(String.format(getResources().getString(R.string.workout_listItem_stressPattern),
                FormatterUtil.formatNumber(item.getStress())));

        TextView courseView = (TextView) view.findViewById(R.id.workoutList_item_course);
        // The gray color is set on every bind, so a yellow left from an earlier item does not
        // persist.
        courseView.setTextColor(UIHelper.getResourceColor(R.color.secondary_darker_gray));

        String courseName = "";
        MainSetSelectOptions selectOptions = LocalDataManager.getInstance().getSelectOptions();
        // Without cached select options the course cell stays empty and is never highlighted.
        if (selectOptions != null) {
            Course cachedCourse = selectOptions.getCourse(item.getCourseId());
            courseName = cachedCourse == null ? "" : cachedCourse.getCode();
            // Highlights workouts from a different course only when a course was passed in, e.g.
            // myCourseId 3 and item course 5 shows yellow.
            if (myCourseId > 0 && myCourseId != item.getCourseId()) {
                courseView.setTextColor(UIHelper.getResourceColor(R.color.primary_yellow));
            }
        }

        courseView.setText(courseName);

        TextView useCountsView = (TextView) view.findViewById(R.id.workoutList_item_useCounts);
        // A plain "s" is appended only for counts above 1: a count of 1 or 0 gets no suffix, 3
        // gets one.
        useCountsView.setText(String.format(getResources().getString(R.string.workout_listItem_useCountPattern),
                FormatterUtil.formatNumber(item.getUseCounts()))
                + (item.getUseCounts() > 1 ? "s" : ""));

        ViewGroup sharedContainer = (ViewGroup) view.findViewById(R.id.workoutList_item_sharedContainer);
        sharedContainer.setVisibility(item.isShared() ? View.VISIBLE : View.GONE);

        ViewGroup importedContainer = (ViewGroup) view.findViewById(R.id.workoutList_item_importedContainer);
        importedContainer.setVisibility(item.isImported() ? View.VISIBLE : View.GONE);

        // Rows alternate by index within the section: even indexes are white, odd ones gray.
        int bg_color = (itemIndex % 2) == 0 ? R.color.primary_white : R.color.ultimate_gray;
        view.setBackgroundColor(getResources().getColor(bg_color));

        View checkbox = view.findViewById(R.id.workoutList_item_checkbox);
        // Both selection widgets are hidden first, then exactly one is shown: the radio in
        // Exclusive mode, the checkbox in any other mode.
        checkbox.setVisibility(View.GONE);

        View radiobox = view.findViewById(R.id.workoutList_item_radio);
        radiobox.setVisibility(View.GONE);

        if (sectionListView.getSelectionMode() == SelectionMode.Exclusive) {
            radiobox.setVisibility(View.VISIBLE);
        } else {
            checkbox.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getChildItemId(Workout item) {
        // The workout id serves as the stable id of the row.
        return item.getId();
    }

    @Override
    protected void onItemClicked(int itemIndex, Workout item) {
        // In forced selection mode a click only toggles selection and never opens the detail
        // screen.
        if (forceSelection()) {
            sectionListView.selectOrUnSelect(item, itemIndex);
            return;
        }
        if (item == null) {
            return;
        }
        // The detail screen gets the whole list and the item's position so it can move between
        // workouts. An item not in the list gets a one-item list and position 0.
        List<Workout> workouts = getAllItems();
        WorkoutDetailFragment fragment = new WorkoutDetailFragment();
        Bundle args = new Bundle();
        int index = workouts.indexOf(item);
        args.putInt("position", index >= 0 ? index : 0);
        fragment.setArguments(args);
        fragment.setDataList(index < 0 ? Arrays.asList(item) : workouts);

        // Shows the detail screen under the workouts menu entry, with back-stack handling left to
        // addFragmentToBackStack.
        ActionMenuItem menuItem = getMainActivity().createMenuItem(
                UIHelper.getResourceString(getContext(), R.string.title_menu_workouts), Constants.MENU_ITEMS.WORKOUTS);
        showView(fragment, addFragmentToBackStack(), menuItem);
    }

    @Override
    protected void initEmptyView(View emptyView, Section section) {
        // Only TextView empty views are filled in; other views are left untouched.
        if (!(emptyView instanceof TextView)) {
            return;
        }
        TextView emptyTextView = (TextView) emptyView;
        String emptyText;
        // Text for no workout when using NAA user
        if (CacheDataManager.isNAAUser()) {
            // For NAA users a null section means there are no members at all. Otherwise the
            // section's member picks the message: the swimmer-specific text when the full name is
            // non-empty, the generic text when not.
            if (section == null) {
                emptyText = UIHelper.getResourceString(requireContext(), R.string.you_dont_have_any_members);
            } else {
                Member member = (Member) section.getExtra1();
                emptyText = member != null && !StringUtils.isEmpty(member.getFullName()) ?
                        String.format(getString(R.string.swimmer_dont_have_any_workouts), member == null ? "" : member.getFullName()) :
                        getString(R.string.dont_have_any_workouts);
            }
        } else {
            emptyText = getString(R.string.you_dont_have_any_workouts);
        }
        emptyTextView.setText(emptyText);
        // Padding is 5 dp converted to pixels; the text size is set in pixels because
        // getDimensionPixelSize already returns pixels.
        int padding = (int) (UIHelper.dpToPixel(5));
        emptyView.setPadding(padding, padding, padding, padding);
        emptyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.mediumFontSize));
    }

    @Override
    protected boolean isEmptyGroup(Section<Workout> sectionListView) {
        // The base result wins when it already reports empty. For NAA sections with an
        // AttendanceWorkout, the group also counts as empty when no workout is assigned or the
        // practices or roster flag hides workouts, even if it holds items.
        boolean isEmptyGroup = super.isEmptyGroup(sectionListView);
        if (isEmptyGroup) {
            return true;
        } else {
            if (!CacheDataManager.isNAAUser()) {
                return false;
            }
            Object attendanceWorkoutData = sectionListView.getExtra(ATTENDANCE_WORKOUT);
            if (attendanceWorkoutData == null) {
                return false;
            }

            AttendanceWorkout attendanceWorkout = (AttendanceWorkout) attendanceWorkoutData;
            boolean isEmpty = attendanceWorkout.getNoAssignedWorkout()
                    || attendanceWorkout.getPracticesHideWorkout()
                    || attendanceWorkout.getRosterHideWorkout();
            return isEmpty;
        }
    }

    /**
     * Returns true only for a non-null, non-empty list in which every workout is hidden, e.g. 3
     * items with 2 hidden gives false and an empty list gives false.
     */
    protected boolean allItemsHidden(List<Workout> items) {
        List<Workout> hiddens = new ArrayList<Workout>();

        if (items != null) {
            for (Workout wo : items) {
                if (wo.isHidden()) {
                    hiddens.add(wo);
                }
            }
        }
        return (items != null && items.size() > 0) && hiddens.size() == items.size() && hiddens.size() > 0;
    }

    // Shows the empty view of a group that has no workout
    @Override
    protected View showEmptyGroup(Section<Workout> sectionListView, View groupEmptyView) {
        // Non-NAA users get no group empty view; null is returned.
        if (!CacheDataManager.isNAAUser()) {
            return null;
        }

        TextView emptyTextView;
        // The given view is reused when it is a TextView; otherwise a fresh text view is inflated.
        if (!(groupEmptyView instanceof TextView)) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            emptyTextView = (TextView) inflater.inflate(R.layout.text_view, null);
        } else {
            emptyTextView = (TextView) groupEmptyView;
        }
        boolean isNoAssignedWorkout, isHiddenWorkout;

        // Without an AttendanceWorkout both flags are false, so only the filter rule below can
        // produce text.
        Object attendanceWorkoutData = sectionListView.getExtra(ATTENDANCE_WORKOUT);
        if (attendanceWorkoutData != null) {
            AttendanceWorkout attendanceWorkout = (AttendanceWorkout) attendanceWorkoutData;
            isHiddenWorkout = attendanceWorkout.getPracticesHideWorkout() || attendanceWorkout.getRosterHideWorkout();
            isNoAssignedWorkout = (attendanceWorkout.getNoAssignedWorkout());
        } else {
            isHiddenWorkout = isNoAssignedWorkout = false;
        }

        System.out.println("Empty workout --> " + isNoAssignedWorkout + " | all hidden --> " + isHiddenWorkout + " | " + sectionListView.getTitle());

        // Precedence: hidden workouts, then no assigned workout, then an active filter (typed text
        // or a saved filter) giving "no workouts found", else empty text. E.g. hidden and
        // unassigned together show the hidden message.
        String titleText = isHiddenWorkout ? UIHelper.getResourceString(R.string.this_member_workouts_have_been_hidden_by_a_coach) :
                isNoAssignedWorkout ? UIHelper.getResourceString(R.string.this_member_doesnt_have_any_workouts_recorded) :
                        (filterbar != null && (!TextUtils.isEmpty(filterbar.getText()) || filterbar.getSavedFilter() != null)) ?
                                getString(R.string.no_workouts_found) : "";

        emptyTextView.setText(titleText);
        emptyTextView.setTextColor(UIHelper.getResourceColor(getContext(), R.color.secondary_darker_gray));
        emptyTextView.setGravity(Gravity.CENTER);
        emptyTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        int padding = (int) (UIHelper.dpToPixel(5));
        emptyTextView.setPadding(padding, padding, padding, padding);
        emptyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.largeFontSize));
        return emptyTextView;
    }

    private List<Integer> getExcludeWorkouts() {
        // A fragment created with no arguments has no exclude list.
        Bundle args = getArguments();
        // Read on every load, so ids listed under "exclude.items" are dropped each time the list
        // is fetched.
        return args == null ? null : args.getIntegerArrayList("exclude.items");
    }

    @Override
    public void loadData() {

        // operate builds the request and filters the reply; updateUI then publishes the result,
        // and errors or timeouts flag a reload. The description is the progress message shown by
        // the watcher.
        Invoker.invoke(new Task<Void, WorkoutResponse>() {

            @Override
            public String getDescription() {
                return getResources().getString(R.string.progress_message_load_workouts);
            }

            @Override
            public WorkoutResponse operate(Void... input) throws Exception {
                WorkoutParam param = new WorkoutParam();
                param.setOffset(0);
                // Offset 0 with Integer.MAX_VALUE asks for all workouts in a single page.
                param.setAmount(Integer.MAX_VALUE);
                if (CacheDataManager.isNAAUser()) {
                    // NAA users request version 2 of the browse call.
                    param.setVersion(2);
                }
                WorkoutResponse<Workout> workouts = ServiceFactory.get(IWorkoutService.class).browseWorkouts(param);

                // Drop excluded workouts and, if requested, draft workouts
                List<Integer> excludeWorkouts = getExcludeWorkouts();

                // Filtering is skipped only when there is no exclude list and drafts are shown;
                // e.g. with no excludes and showDraftWorkout false, only drafts are removed.
                if (!(excludeWorkouts == null && showDraftWorkout)) {
                    if (workouts != null && workouts.getItems() != null) {
                        List<Workout> removeWorkouts = new ArrayList<>();

                        for (Workout ws : workouts.getItems()) {
                            // Drafts are dropped first; otherwise the workout is dropped if its id
                            // is in the exclude list, where indexOf compares boxed Integer values,
                            // so id 42 matches an entry of 42.
                            if (!showDraftWorkout && ws.isDraft()) {
                                removeWorkouts.add(ws);
                            } else if (excludeWorkouts != null &&
                                    excludeWorkouts.indexOf(new Integer(ws.getId() + "")) > -1) {
                                removeWorkouts.add(ws);
                            }
                        }

                        // Removal happens after the loop because removing inside the for-each over
                        // the same list would throw ConcurrentModificationException.
                        workouts.getItems().removeAll(removeWorkouts);
                    }
                }

                return workouts;
            }

            @Override
            public void updateUI(WorkoutResponse workouts) {
                // Stored before the null check so getSections always sees the latest response.
                workoutResponse = workouts;
                if (workouts != null) {
                    // A fresh list is built from the response items (null items count as empty)
                    // followed by any extra data, then the view is refreshed from it.
                    dataList = new ArrayList<Workout>();
                    dataList.addAll(workouts.getItems() == null ? new ArrayList<Workout>() : workouts.getItems());
                    if (!CollectionUtils.isEmpty(getExtraDatas())) {
                        dataList.addAll(getExtraDatas());
                    }
                    refreshView();
                } else {
                    // A null response is reported through the same error path as a thrown error.
                    handleErrorInUI(null);
                }
            }


            @Override
            public boolean handleErrorInUI(Throwable error) {
                GuiUtil.showErrorDialog(getContext(),
                        getResources().getString(R.string.dialog_message_data_processingError), null);
                // Sets the reload flag so a later visit loads the data again after the error
                // dialog.
                mustLoadData = true;
                return true;
            }

            @Override
            public void handleTimeout() {
                // A timeout also flags a reload before offering the user a reload prompt.
                mustLoadData = true;
                showReloadOnTimeout();
            }

        }, getDefaultProgressWatcher());
    }

    @Override
    protected boolean onHeaderClicked(int sectionIndex, Section<Workout> section) {
        // Header clicks are not handled here; false is returned for every section.
        return false;
    }

    @Override
    protected String getConfigName() {
        // Fixed names handed to the base class for this pager's configuration and saved view.
        return "workout";
    }

    @Override
    protected String getSavedViewName() {
        return "mainsetWorkout";
    }

    @Override
    protected void onSelectedItemsChanged(List<Workout> items, MsToolBar actionBar) {
        // After the base handling, the toolbar items are rebuilt on every selection change, but
        // only while workout editing is enabled.
        super.onSelectedItemsChanged(items, actionBar);

        if (!Constants.editWorkoutEnabled()) {
            return;
        }

        this.initBottomActionBar(actionBar);

    }

    @Override
    protected boolean showNoResultView() {
        // The no-result view is always enabled for this pager.
        return true;
    }

    // Builds one section per swimmer when using an NAA account
    @Override
    protected List<Section<Workout>> getSections(List<Workout> data, SortCriterion criterion) {
        // Non-NAA users get the base class grouping unchanged.
        if (!CacheDataManager.isNAAUser()) {
            return super.getSections(data, criterion);
        }
        List<Section<Workout>> naaSections = new ArrayList<>();
        AttendanceWorkout[] attendanceWorkouts = workoutResponse == null ? null : workoutResponse.getAttendanceWorkouts();


        // Maps the already filtered data by id, so only workouts present in data can appear in a
        // swimmer section; a repeated id keeps the later workout.
        SimpleArrayMap<Long, Workout> filteredMap = new SimpleArrayMap<>();
        if (data != null) {
            for (Workout workout : data) {
                filteredMap.put((long) workout.getId(), workout);
            }
        }

        SimpleArrayMap<Long, Workout> workoutMap = new SimpleArrayMap<>();

        // Each AttendanceWorkout becomes one section holding the workouts of its ids that survived
        // filtering; ids missing from filteredMap are skipped, so a swimmer whose workouts were
        // all filtered out gets an empty section.
        if (attendanceWorkouts != null) {
            for (AttendanceWorkout atWorkout : attendanceWorkouts) {
                Section<Workout> section = new Section<>();
                List<Workout> sectionWorkouts = new ArrayList<>();

                if (atWorkout.getWorkoutIds() != null) {
                    for (int workoutId : atWorkout.getWorkoutIds()) {
                        Workout workout = filteredMap.get((long) workoutId);
                        if (workout != null) {
                            sectionWorkouts.add(workout);
                        }
                    }
                }

                // The section's workouts are sorted with the chosen criterion, passing the
                // negation of its ascending flag.
                sort(sectionWorkouts, criterion, !criterion.isAsc());

                for (Workout workout : sectionWorkouts) {
                    if (!workoutMap.containsKey(workout.getId())) {
                        workoutMap.put(workout.getLongId(), workout);
                    }
                }

                // The member is looked up by the attendance id. The title uses the attendance full
                // name, else the member's list name, else an empty string.
                Member member = CacheDataManager.getMemberById(atWorkout.getId());
                section.setExtra1(member);
                section.setItems(sectionWorkouts);
                // The AttendanceWorkout is stored under ATTENDANCE_WORKOUT so the empty-group
                // checks can read its flags later.
                section.putExtra(ATTENDANCE_WORKOUT, atWorkout);
                section.setExtra(sectionWorkouts);
                section.setTitle(String.format(getString(R.string.swimmers_workout_section_title),
                        TextUtils.isEmpty (atWorkout.getFullName()) ? (member == null ? "" : member.getFullNameInList()) : atWorkout.getFullName()));

                // Every swimmer section starts visible and expanded.
                section.setHidden(false);
                section.setOpenned(true);

                naaSections.add(section);
            }
        }
        // filteredDataList holds each workout of the filtered data once by id, and feeds the base
        // grouping below.
        filteredDataList = SimpleArrayMapUtil.toValues(filteredMap);
        // Only SWIMMER keeps the per-swimmer sections, ordered by member full name, where a
        // missing member compares as an empty string, and reversed for descending order. Any other
        // criterion drops them and groups filteredDataList with the base logic.
        if (SortCriterion.SWIMMER.equals(criterion)) {
            Collections.sort(naaSections, new Comparator<Section<Workout>>() {
                @Override
                public int compare(Section<Workout> section1, Section<Workout> section2) {
                    Member member1 = section1.getExtra1() instanceof Member ? (Member) section1.getExtra1() : null;
                    Member member2 = section2.getExtra1() instanceof Member ? (Member) section2.getExtra1() : null;
                    return SortUtil.compareString(member1 == null ? "" : member1.getFullName(),
                            member2 == null ? "" : member2.getFullName());
                }
            });
            if (!criterion.isAsc()) {
                Collections.reverse(naaSections);
            }
            return naaSections;
        } else {
            return super.getSections(filteredDataList, criterion);
        }
    }

    /**
     * Builds the toolbar in the order clone, send, delete; send appears only when both workout
     * editing and sending are enabled.
     */
    private void initBottomActionBar(MsToolBar actionBar) {
        // duplicate item
        MsToolBar.ActionItem duplicateItem = new MsToolBar.ActionItem(R.string.toolbar_item_label_clone,
                R.drawable.ic_duplicate);
        duplicateItem.setClickHandler(new Runnable() {

            @Override
            public void run() {
                cloneItems();
            }
        });

        // delete item
        MsToolBar.ActionItem deleteItem = new MsToolBar.ActionItem(R.string.toolbar_item_label_delete, R.drawable.ic_trash);
        deleteItem.setClickHandler(new Runnable() {

            @Override
            public void run() {
                delete();
            }
        });

        // send item
        MsToolBar.ActionItem sendItem = new MsToolBar.ActionItem(R.string.label_send,
                R.drawable.ic_mail_out);
        sendItem.setClickHandler(new Runnable() {

            @Override
            public void run() {
                send();
            }
        });

        List<MsToolBar.ActionItem> items = new ArrayList<MsToolBar.ActionItem>();
        items.add(duplicateItem);
        if (Constants.editWorkoutEnabled() && Constants.sendWorkoutEnabled()) {
            items.add(sendItem);
        }
        items.add(deleteItem);

        actionBar.setItems(items);

        isBottomActionBarInited = true;
    }

    /**
     * Sorts each selected workout into one bucket: not editable, used at least once, or deletable.
     * The editable check comes first, so an uneditable workout that is also used counts only as
     * not editable.
     */
    private void delete() {
        List<Workout> selectedWorkouts = getAllSelectedItems();
        if (selectedWorkouts == null || selectedWorkouts.size() < 1) {
            return;
        }
        int size = selectedWorkouts.size();
        final ArrayList<Long> ids = new ArrayList<Long>(size);
        boolean hasPermissionDenied = false;
        boolean hasHasUseCounts = false;
        for (Workout workout : selectedWorkouts) {
            if (!canEditItem(workout)) {
                hasPermissionDenied = true;
            } else if (workout.getUseCounts() > 0) {
                hasHasUseCounts = true;
            } else {
                ids.add(workout.getLongId());
            }
        }
        final int idSize = ids.size();
        Resources rs = getResources();
        // A permission problem takes priority over use counts. With no deletable ids only an OK
        // button is shown and it deletes nothing; with some, OK deletes just those. E.g. 3
        // selected with 1 uneditable, 1 used and 1 free deletes only the free one.
        if (hasPermissionDenied) {
            String message = idSize == 0 ?
                    rs.getQuantityString(R.plurals.workoutDetail_action_delete_message_failedByPermissionDenied,
                            selectedWorkouts.size())
                    : UIHelper.getResourceString(R.string.workoutDetail_action_delete_message_failedByPermissionDeniedWithOrtherWorkout);
            UIUtil.askAndExecute(getContext(), message, rs.getString(R.string.label_ok),
                    idSize == 0 ? null : rs.getString(R.string.label_cancel), null,
                    new Runnable() {
                        @Override
                        public void run() {
                            if (idSize > 0) {
                                delete(ids.toArray(new Long[0]));
                            }
                        }
                    }, null, null, null, null, null, rs.getString(R.string.workoutDetail_action_delete_label));
        } else if (hasHasUseCounts) {
            // Only used workouts were blocked: with nothing deletable an info dialog explains why;
            // otherwise the user confirms deleting only the workouts that can go.
            if (idSize == 0) {
                GuiUtil.showInfoDialog(getContext(),
                        rs.getString(R.string.workoutDetail_action_delete_label),
                        rs.getQuantityString(R.plurals.workoutDetail_action_delete_message_failedByReferences, size), null);
            } else {
                UIUtil.askAndExecute(getContext(),
                        rs.getString(R.string.workoutDetail_action_delete_message_confirm_onlyPossible),
                        rs.getString(R.string.label_ok),
                        rs.getString(R.string.label_cancel), null,
                        new Runnable() {
                            @Override
                            public void run() {
                                delete(ids.toArray(new Long[0]));
                            }
                        }, null, null, null, null, null, rs.getString(R.string.workoutDetail_action_delete_label));
            }
        } else {
            // Nothing was blocked, so the confirmation shows the count, e.g. "2" for two deletable
            // workouts.
            if (idSize > 0) {
                UIUtil.askAndExecute(getContext(),
                        rs.getQuantityString(R.plurals.workoutDetail_action_delete_message_confirm, idSize, idSize),
                        rs.getString(R.string.label_ok),
                        rs.getString(R.string.label_cancel), null,
                        new Runnable() {
                            @Override
                            public void run() {
                                delete(ids.toArray(new Long[0]));
                            }
                        }, null, null, null, null, null, rs.getString(R.string.workoutDetail_action_delete_label));
            }
        }
    }

    private void delete(Long[] ids) {
        // After the delete succeeds, selection and toolbar are cleared before the reload so the
        // toolbar does not act on workouts that no longer exist.
        BaseSetService.deleteWorkout(ids, new IServiceListener() {
            @Override
            public void onSuccess(Object result) {
                unselectAllItems();
                hideToolbar();
                loadData();

                // Other screens listening for "swimsets_changed" are told the workouts changed.
                EventBus.getDefault().post(new MessageEvent("swimsets_changed"));
            }

            @Override
            public void onError(ServiceError error, Throwable exp) {
            }

        }, getContext(), getDefaultProgressWatcher());
    }

    private void cloneItems() {
        final List<Workout> selectedWorkouts = getAllSelectedItems();
        if (selectedWorkouts == null || selectedWorkouts.size() < 1) {
            return;
        }

        // A single workout is fetched in full and opened as an editable clone; several are cloned
        // in one service call and the list is reloaded, with an error dialog on failure.
        if (selectedWorkouts.size() == 1) {
            getDetailAndClone(selectedWorkouts.get(0).getId());
        } else {
            BaseSetService.fillDetailAndCloneWorkout(selectedWorkouts, new IServiceListener() {
                @Override
                public void onSuccess(Object result) {
                    loadData();
                }

                @Override
                public void onError(ServiceError error, Throwable exp) {
                    GuiUtil.showErrorDialog(getContext(),
                            getResources().getString(R.string.dialog_message_data_processingError), null);
                }
            }, getContext(), getDefaultProgressWatcher());
        }
    }

    /**
     * Fetches the full workout, turns it into a clone draft and opens the edit dialog on it with
     * the shared listener, so saving reloads the list. A null detail shows the loading error.
     */
    protected void getDetailAndClone(final long id) {

        Invoker.invoke(new Task<Void, Workout>() {

            @Override
            public String getDescription() {
                return getResources().getString(R.string.progress_message_baseSet_load_detail);
            }

            @Override
            public Workout operate(Void... input) throws Exception {
                return ServiceFactory.get(IWorkoutService.class).getDetail(id);
            }

            @Override
            public void updateUI(Workout workout) {
                if (workout != null) {
                    Workout cloneDraft = (Workout) BaseSetService.getCloneDraft(workout);

                    EditWorkoutDialog dialog = new EditWorkoutDialog(getContext(), getDefaultProgressWatcher());
                    dialog.setTitleResId(R.string.baseSet_edit_title_cloneWorkout);
                    dialog.setWorkout(cloneDraft);

                    dialog.setWorkoutServiceListener(workoutServiceListener);
                    dialog.show();
                } else {
                    handleErrorInUI(null);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                GuiUtil.showErrorDialog(getContext(),
                        getResources().getString(R.string.dialog_message_data_loadingFailed), null);
                return true;
            }

            @Override
            public void handleTimeout() {

                // A detached fragment has no activity, so the timeout is ignored.
                if (getActivity() == null) {
                    return;
                }

                // The retry prompt is posted to the UI thread; confirming calls this method again
                // with the same id, starting a new fetch.
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Resources rs = getResources();
                        UIUtil.askAndExecute(getContext(), rs.getString(R.string.dialog_message_confirm_reloadByTimeout),
                                rs.getString(R.string.label_ok), rs.getString(R.string.label_cancel), new Runnable() {

                                    @Override
                                    public void run() {
                                        getDetailAndClone(id);
                                    }
                                }, null);
                    }
                });
            }
        }, getDefaultProgressWatcher());
    }

    private void send() {
        // Opens the send dialog for the current selection.
        SendWorkoutFragment dialog = new SendWorkoutFragment();
        dialog.setWorkouts(getAllSelectedItems());
        dialog.show(getContext());
    }
}
