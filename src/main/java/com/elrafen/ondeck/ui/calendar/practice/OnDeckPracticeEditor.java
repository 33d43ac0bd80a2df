/*
 * Runs the form that creates or edits a calendar practice. onShown builds the widgets through
 * initView and then copies the incoming practice into per-mode working copies, which every later
 * read and write uses. A new or single practice gets one SINGLE copy. An existing repeating
 * practice gets an INSTANCE copy for the one occurrence and a SERIES copy without workouts, and
 * the apply-for toolbar switches between them: notifySaveViewData first writes the form into the
 * current copy, then refreshView reloads the form from the other copy. Workouts chosen from
 * another course become negative-id copies for the selected course, and savePractice creates them
 * as hidden workouts before it sends the practice through an Invoker task and posts EventBus
 * notifications.
 */
package com.elrafen.ondeck.ui.calendar.practice;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.collection.SimpleArrayMap;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.core.practice.detail.PracticeAdditionalDetailsView;
import com.elrafen.core.practice.editor.RepeatTimeEditor;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.Coach;
import com.elrafen.mainset.model.Location;
import com.elrafen.mainset.model.MainSetSelectOptions;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.RepeatTime;
import com.elrafen.mainset.model.Roster;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IPracticeService;
import com.elrafen.mainset.service.IWorkoutService;
import com.elrafen.mainset.service.impl.BaseSetService;
import com.elrafen.mainset.ui.BaseOptionSpinnerValueProvider;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.BaseEditor;
import com.elrafen.mainset.ui.views.editor.EditorException;
import com.elrafen.mainset.ui.widget.DateInputView;
import com.elrafen.mainset.ui.widget.MsBaseOptionSpinner;
import com.elrafen.mainset.ui.widget.MsButton;
import com.elrafen.mainset.ui.widget.MsEditText;
import com.elrafen.mainset.ui.widget.MsNumberEditText;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.MsTimeInputView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.IViewNavigation;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.PracticeAttendee;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IAction;
import com.vn.daltenor.iinterface.ItemDecoration;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fortuna.ical4j.model.DateTime;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.SerializationUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * The inherited data field holds the practice as given to the editor, passed through cloneData.
 * Edits never go into data; they go into the copies in editPracticeMap. checkModifiedImpl decides
 * whether anything changed by comparing data with one of those copies.
 */
public class OnDeckPracticeEditor extends BaseEditor<Practice> {

    /**
     * Content-description marker. When the team has no swimming, setupLayoutBaseOnFeaturesEnabled
     * hides every view of the editor whose content description contains this text.
     */
    private  static String ONDECK_CONTENT = "ondeck_content";
    private TextView fieldRequiredTextView;
    private MsTextView titleTextView;
    private MsTextView aliasTextView;
    private MsTextView rosterTextView;
    private MsTextView courseTextView;
    private MsTextView locationTextView;
    private MsTextView startTimeTextView;
    private MsTextView durationTextView;
    private MsTimeInputView durationInputView;
    private MsNumberEditText distanceInputView;
    private MsBaseOptionSpinner rosterSpinner;
    private MsBaseOptionSpinner courseSpinner;
    private MsBaseOptionSpinner locationSpinner;
    private MsEditText titleEditView;
    private View distanceContainer;
    private MsEditText aliasEditView;
    private MsEditText noteEditView;
    private ModernListView<Workout> workoutListView;
    private MsButton addWorkoutButton;
    private MsTextView coachesTextView;
    private ImageButton coachesSelectButton;
    private MsTextView repeatTextView;
    private ImageButton repeatSelectButton;
    private MsTextView fromTextView;
    private MsTextView utilTextView;
    private MsTextView excludeTextView;
    private MsTextView timeZoneTextView;
    private DateInputView startTimeInputView;
    /**
     * Start time being edited, held as absolute time. The date picker writes it, converting from
     * team time when the team zone is shown. onRepeatTimeChange reloads it from the current copy,
     * and getDisplayedStartTime converts it back for display.
     */
    private Date practiceStartDate = new Date();
    /**
     * SINGLE is the default, so a new practice is edited through one copy. onShown switches to
     * INSTANCE for an existing practice that is not single, and the apply-for toolbar then moves
     * between INSTANCE and SERIES.
     */
    private MODE currentMode = MODE.SINGLE;
    /**
     * Null means no coach choice has been made for the current copy, and the coach dialog then
     * falls back to data's ids. refreshView loads it from the copy, the coach dialog overwrites
     * it, and notifySaveViewData stores it back.
     */
    private int[] selectedCoachIds;
    /**
     * Mode keys for showWorkoutDialog, compared with equals. REPLACE_MODE swaps the single workout
     * it is given. ADD_MODE replaces the whole list with what the dialog returns.
     */
    private String REPLACE_MODE = "replace.mode";
    private String ADD_MODE = "add.mode";
    /**
     * Maps the id of a workout that replaced another to the id of the workout it replaced.
     * onWorkoutGotImpl fills it. cloneWorkoutImpl rewrites its values when a replaced copy is
     * saved under a server id.
     */
    private Map<Integer, Integer> workoutReplacementMap = new HashMap<>();
    /**
     * Workout picker dialog that is open now. It is dismissed only after the chosen workouts are
     * applied, so a warning dialog shown by onWorkoutsGot is answered before the picker closes.
     */
    DialogFragment workoutFragment;
    private BaseOptionSpinnerValueProvider rosterSpinnerProvider;
    private BaseOptionSpinnerValueProvider courseSpinnerProvider;
    /**
     * Maps the negative id of a course-converted copy to the id of the workout it was copied from.
     * It is created on first use. savePractice looks up the source here to fetch its full detail
     * when the copy carries no exercise sets.
     */
    private SimpleArrayMap<Integer, Integer> cloneWorkoutMap;

    @Override
    public EditText forceFocusOnShown() {
        return titleEditView;
    }

    /**
     * SINGLE edits a new or single practice, including one the user makes repeating, and its one
     * copy carries both instance and series fields. INSTANCE edits one occurrence of a repeating
     * practice. SERIES edits the series fields of that practice.
     */
    public enum MODE { INSTANCE, SERIES, SINGLE}

    /**
     * Working copies keyed by mode. onShown fills this with a SINGLE entry, or with INSTANCE and
     * SERIES entries, so getPracticeFromView returns null until onShown has run.
     */
    private Map<MODE, Practice> editPracticeMap = new HashMap<>() ;

    /**
     * Returns the working copy of the current mode. Most methods below read it without a null
     * check, so they rely on onShown having filled the map first.
     */
    private Practice getPracticeFromView() {
        if(editPracticeMap == null) return null;
        return editPracticeMap.get(currentMode);
    }

    /**
     * Checked exactly when the current copy has a repeat rule; onRepeatTimeChange keeps the two in
     * step. Only in SINGLE mode does it get a listener that opens or clears the rule.
     */
    private CheckBox repeaterCheckBox;
    /**
     * Negative-id workout copies that belong to the current list. The workout dialog receives them
     * as hidden workouts, so they are not offered as picks of their own.
     */
    private Set<Workout> cloneWorkouts;
    private MsToolBar applyForToolbar;
    private BaseOptionSpinnerValueProvider locationSpinnerProvider;

    /**
     * Row for one workout in the list. Its toolbar has a replace action and a delete action, and
     * both look up their workout by the row's current adapter position when tapped.
     */
    private class WorkoutViewHolder extends RecyclerView.ViewHolder {
        MsTextView workoutNameTextView;
        MsTextView distance;
        MsTextView duration;
        MsTextView stress;
        MsTextView course;
        MsToolBar toolBar;
        public WorkoutViewHolder(View itemView) {
            super(itemView);
            this.workoutNameTextView = itemView.findViewById(R.id.workoutList_item_name);
            this.distance = itemView.findViewById(R.id.workoutList_item_distance);
            this.duration = itemView.findViewById(R.id.workoutList_item_duration);
            this.stress = itemView.findViewById(R.id.workoutList_item_stress);
            this.course = itemView.findViewById(R.id.workoutList_item_course);
            this.toolBar = itemView.findViewById(R.id.toolBar);
            // The icon at toolbar position 0 (replace) is tinted green and the other (delete) red,
            // based on position rather than on the action.
            this.toolBar.setItemDecoration(new ItemDecoration<MsToolBar.ActionItem>() {
                @Override
                public void decorate(View itemView, int position, MsToolBar.ActionItem actionItem, boolean highlightAction) {
                    ImageView icon = itemView.findViewById(R.id.bottomBar_image);
                    DrawableHelper.changeDrawableColor(icon, ResourcesCompat.getColor(getContext().getResources(),
                            position == 0 ? R.color.primary_green: R.color.primary_red, getContext().getTheme()));
                }
            });

            MsToolBar.ActionItem replaceItem = new MsToolBar.ActionItem(0, R.drawable.ic_loop_white_24dp);
            replaceItem.setClickHandler(new Runnable() {
                @Override
                public void run() {
                    // The position is read at click time, not when the row is bound, so a recycled
                    // holder acts on the workout it shows now.
                    int adapterPosition = getAdapterPosition();
                    Workout cWorkout = workoutListView.getItemAt(adapterPosition);
                    showWorkoutDialog(REPLACE_MODE, Arrays.asList(cWorkout));
                }
            });
            MsToolBar.ActionItem deleteItem = new MsToolBar.ActionItem(0, R.drawable.ic_remove_circle_outline_white_24dp);
            deleteItem.setClickHandler(new Runnable() {
                @Override
                public void run() {
                    GuiUtil.showWarningDialog(getContext(), UIHelper.getResourceString(R.string.message_confirm_delete_practice), new Runnable() {
                        @Override
                        public void run() {
                            // The position is read again inside the confirmation callback, after
                            // the user has answered the dialog, rather than when delete was
                            // tapped.
                            int adapterPosition = getAdapterPosition();
                            Workout cWorkout = workoutListView.getItemAt(adapterPosition);
                            // A negative-id copy made for another course is also dropped from
                            // cloneWorkouts, so later picker dialogs no longer hide it as one of
                            // this practice's copies.
                            if(cWorkout.getId() < 0 && cloneWorkouts != null && cloneWorkouts.contains(cWorkout)) {
                                cloneWorkouts.remove(cWorkout);
                            }
                            workoutListView.getItems().remove(adapterPosition);
                            workoutListView.notifyDataRemoved(adapterPosition);
                            // The list length has changed, so the distance label and input are
                            // recomputed; they depend on whether there are zero, one, or more
                            // workouts.
                            invalidatePredefinedDistanceView();
                        }
                    }, null);
                }
            });
            this.toolBar.setItems(Arrays.asList(replaceItem, deleteItem));
        }

        /**
         * Fills the row from a workout. The course line shows the course code, or nothing when the
         * options or the course cannot be found. Name and distance are set only when they are
         * non-null.
         */
        public void init(Workout workout) {
            if(workout != null) {
                this.duration.setText(String.valueOf(FormatterUtil.formatElapsedTime(workout.getDuration())));
                this.stress.setText("Stress: " + FormatterUtil.formatNumber(Integer.valueOf(workout.getStress())));
                MainSetSelectOptions selectOptions = LocalDataManager.getInstance().getSelectOptions();
                Course currentCourse = selectOptions == null?null: selectOptions.getCourse(workout.getCourseId());
                String courseName = currentCourse != null? currentCourse.getCode(): "";
                this.course.setText("Course: " + courseName);
                if(workout.getName() != null) {
                    this.workoutNameTextView.setText(workout.getName());
                }
                if(workout.getDistanceString()!=null){
                    this.distance.setText(workout.getDistanceString());
                }
            }
            this.toolBar.refreshView();
        }
    }

    /**
     * Looks up every widget, fills the roster, course and location spinners from local data, and
     * wires listeners that chain focus from one field to the next. onShown calls it before the
     * working copies exist, so listeners that fire now must not depend on a copy.
     */
    private void initView() {
        LinearLayout workoutsContainer = findViewById(R.id.workoutsContainer);
        workoutListView = new ModernListView<Workout>(getContext()) {
            @Override
            protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
                final View view = LayoutInflater.from(OnDeckPracticeEditor.this.getContext())
                        .inflate(R.layout.workout_simple_item, null);
                return new WorkoutViewHolder(view);
            }

            @Override
            protected void setupListItem(RecyclerView.ViewHolder itemHolder, int position, Workout item) {
                if(itemHolder instanceof WorkoutViewHolder) {
                    WorkoutViewHolder viewHolder = (WorkoutViewHolder) itemHolder;
                    viewHolder.init(item);
                }
            }
        };

        // Nested scrolling is turned off so the workout list scrolls with the rest of the form
        // instead of inside its own frame.
        ViewCompat.setNestedScrollingEnabled(workoutListView, false);
        // The list is filled from the incoming practice and attached only while the container is
        // empty, so the container holds a single list view.
        if(workoutsContainer != null && workoutsContainer.getChildCount() == 0) {
            workoutListView.setItems(data.getWorkouts() == null? new ArrayList<>(): Arrays.asList(data.getWorkouts()));
            workoutsContainer.addView(workoutListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        applyForToolbar = findViewById(R.id.applyForToolbar);
        MsToolBar.ActionItem thisToolbarItem = new MsToolBar.ActionItem(R.string.this_instance, 0);
        thisToolbarItem.setClickHandler(new Runnable() {
            @Override
            public void run() {
                // The form is saved into the copy of the mode being left before currentMode
                // changes. refreshView then loads the copy of the new mode, so edits in either
                // mode survive switching back and forth.
                notifySaveViewData();
                currentMode = MODE.INSTANCE;
                refreshView();
                applyForToolbar.refreshView();
            }
        });
        MsToolBar.ActionItem allToolbarItem = new MsToolBar.ActionItem(R.string.all_in_the_series, 0);
        allToolbarItem.setClickHandler(new Runnable() {
            @Override
            public void run() {
                notifySaveViewData();
                currentMode = MODE.SERIES;
                refreshView();
                applyForToolbar.refreshView();
            }
        });

        // Highlights the button of the current mode with a green background and white text; the
        // other button gets white with black text. This runs only while the toolbar is visible,
        // and the toolbar is hidden in SINGLE mode.
        applyForToolbar.setItemDecoration(new ItemDecoration<MsToolBar.ActionItem>() {
            @Override
            public void decorate(View itemView, int position, MsToolBar.ActionItem actionItem, boolean highlightAction) {
                if(applyForToolbar.getVisibility() == View.VISIBLE && actionItem != null) {
                    TextView actionTextView = itemView.findViewById(R.id.bottomBar_text);
                    actionTextView.setTypeface(actionTextView.getTypeface(), Typeface.BOLD);
                    boolean selected = currentMode.equals(MODE.SERIES) && actionItem.equals(allToolbarItem)
                            ||
                            currentMode.equals(MODE.INSTANCE) && actionItem.equals(thisToolbarItem);
                    itemView.setBackgroundResource(selected ? R.color.primary_green : R.color.primary_white);
                    actionTextView.setTextColor(ResourcesCompat.getColor(getContext().getResources(),
                            selected ? R.color.primary_white: R.color.primary_black, getContext().getTheme()));
                }
            }
        });

        applyForToolbar.setItems(Arrays.asList(thisToolbarItem ,allToolbarItem));

        fieldRequiredTextView = findViewById(R.id.fieldRequiredTextView);

        titleTextView = findViewById(R.id.titleTextView);
        startDateLabel = findViewById(R.id.startDateLabel);
        timeZoneTextView = findViewById(R.id.timeZoneTextView);
        // The zone label starts on the team zone. Its tag holds the zone name that
        // isDisplayingInLocalTimeZone compares with the local zone.
        resetToTeamTimeZone();
        timeZoneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current tag is passed so the selection dialog knows which zone is selected
                // now.
                openTimeZoneSelectDialog((String) v.getTag());
            }
        });

        aliasEditView = findViewById(R.id.aliasEditView);
        // The alias is capped at 12 characters, the same length the title watcher below copies
        // into it.
        aliasEditView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        aliasEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Next on the keyboard moves on to the roster picker, or to the start time picker
                // when the roster cannot be changed (edit mode). Focus is asked back for the alias
                // field after opening the picker.
                if(actionId == EditorInfo.IME_ACTION_NEXT && aliasEditView.isEnabled()) {
                    UIUtil.hideSoftKeyboard(aliasEditView);
                    if(rosterSpinner.getEnabled())
                        rosterSpinner.performClick();
                    else startTimeInputView.performClick();
                    aliasEditView.requestFocus();
                    return true;
                }
                return false;
            }
        });
        courseTextView = findViewById(R.id.courseTextView);
        aliasTextView = findViewById(R.id.aliasTextView);
        rosterTextView = findViewById(R.id.rosterTextView);
        locationTextView = findViewById(R.id.locationTextView);
        startTimeTextView = findViewById(R.id.startTimeTextView);
        durationTextView = findViewById(R.id.durationTextView);
        distanceTextView = findViewById(R.id.distanceTextView);
        addWorkoutButton = findViewById(R.id.addWorkoutButton);
        addWorkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d("On workout got size: " + workoutListView.getItems().size());
                showWorkoutDialog(ADD_MODE, workoutListView.getItems());
            }
        });
        titleEditView = findViewById(R.id.titleEditView);
        titleEditView.setTag(R.id.ignored_show_keyboard, true);
        titleEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Every title change overwrites the alias with the first 12 characters of the
                // title. For example, "Morning Distance Swim" gives the alias "Morning Dist".
                // refreshView depends on setting the title before the alias.
                String title = s.toString();
                aliasEditView.setText(title.substring(0, Math.min(12, title.length())));
            }
        });

        rosterTextView.setText(UIHelper.getResourceString(context, R.string.roster_semicolon_required));
        // Each label passed to markRequiredField is marked as required; the roster label text is
        // set first, so it is marked as well.
        markRequiredField(fieldRequiredTextView);
        markRequiredField(titleTextView);
        markRequiredField(aliasTextView);
        markRequiredField(rosterTextView);
        markRequiredField(courseTextView);
        markRequiredField(locationTextView);
        markRequiredField(startTimeTextView);
        markRequiredField(durationTextView);


        rosterSpinner = findViewById(R.id.rosterSpinner);
            // Shows an option's name, and an empty string for a null or non-BaseOption item.
            // Course and location use providers with the same logic.
            rosterSpinnerProvider = new BaseOptionSpinnerValueProvider() {
                @Override
                public String provide(int position, Object selectedItem) {
                    if (selectedItem == null || !(selectedItem instanceof BaseOption)) {
                        return "";
                    }
                    return ((BaseOption) selectedItem).getName();
                }
            };
            rosterSpinner.setValueProvider(rosterSpinnerProvider);
            rosterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // A new roster selection updates the hide-workout switch. When the roster
                    // forces hidden workouts, or the mode does not allow the switch, it is
                    // disabled and forced on; otherwise it shows the incoming practice's flag.
                    if(rosterSpinner != null && rosterSpinner.getSelectedItem() != null){
                        hideWorkoutSwitcher.setEnabled(getHideWorkoutSwitcherEnabled());
                        if (!hideWorkoutSwitcher.isEnabled()) {
                            hideWorkoutSwitcher.setChecked(true);
                        } else {
                            hideWorkoutSwitcher.setChecked(data == null ? false : data.isHideWorkout());
                        }
                    }
                    if(rosterSpinner.getEnabled()) {
                        // The initBehavior tag marks a selection fired by the spinner itself while
                        // a new practice is set up. That event clears the tag instead of opening
                        // the next picker, so only real user choices move on to the course picker.
                        boolean isSystemOnEvent = rosterSpinner.getTag(R.id.initBehavior) == null ? false : (boolean) rosterSpinner.getTag(R.id.initBehavior);
                        if (isSystemOnEvent) {
                            rosterSpinner.setTag(R.id.initBehavior, false);
                        } else {
                            courseSpinner.performClick();
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // The roster list from LocalDataManager is sorted by name in place, ignoring case.
            // Each option stores the roster id as a string, and notifySaveViewData and
            // getHideWorkoutSwitcherEnabled parse it back with Integer.parseInt.
            List<Roster> rosters = LocalDataManager.getInstance().getRosters();
            LogUtils.d("ROSTERT FROM SERVER" + new Gson().toJson(rosters));
            List<Object> rosterOptions = new ArrayList<>();

            if (rosters != null) {
                Collections.sort(rosters, new Comparator<Roster>() {
                    @Override
                    public int compare(Roster o1, Roster o2) {
                        return o1.getName().compareToIgnoreCase(o2.getName());
                    }
                });

                for (int i = 0; i < rosters.size(); i++) {
                    Roster r = rosters.get(i);
                    BaseOption baseOption = new BaseOption(r.getName(), String.valueOf(r.getId()), String.valueOf(r.getId()), r.getId());
                    rosterOptions.add(baseOption);
                }
            }

            rosterSpinner.setItemList(rosterOptions);

        courseSpinnerProvider = new BaseOptionSpinnerValueProvider() {
            @Override
            public String provide(int position, Object selectedItem) {
                if (selectedItem == null || !(selectedItem instanceof BaseOption)) {
                    return "";
                }
                return ((BaseOption) selectedItem).getName();
            }
        };
        courseSpinner = findViewById(R.id.courseSpinner);
        courseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // A course change runs the current workouts through onWorkoutsGot without a
                // warning. Any workout whose course differs from the new one is then replaced by a
                // copy for the new course.
                if((workoutListView != null && workoutListView.getItems()!=null ) ) {
                    List<Workout> cWorkouts = workoutListView.getItems();
                    onWorkoutsGot(cWorkouts, null, null, false);
                }
                // Same initBehavior rule as the roster spinner; a user choice opens the location
                // picker next.
                if(courseSpinner.getEnabled()) {
                    boolean isSystemOnEvent = courseSpinner.getTag(R.id.initBehavior) == null ? false : (boolean) courseSpinner.getTag(R.id.initBehavior);
                    if (isSystemOnEvent) {
                        courseSpinner.setTag(R.id.initBehavior, false);
                    } else {
                        locationSpinner.performClick();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        courseSpinner.setValueProvider(courseSpinnerProvider);

        // Course options keep the order of getCourses and are not sorted. onShown relies on that
        // order when it selects a course by its index in the same list.
        List<Object> courseOptions = new ArrayList<>();
            MainSetSelectOptions selectOptions = LocalDataManager.getInstance().getSelectOptions();
            List<Course> courses = selectOptions.getCourses();
            if (courses != null) {
                for (Course c : courses) {
                    BaseOption baseOption = new BaseOption(c.getCode(), String.valueOf(c.getId()), String.valueOf(c.getId()), c.getId());
                    courseOptions.add(baseOption);
                }
            }
            courseSpinner.setItemList(courseOptions);


        locationSpinner = findViewById(R.id.locationSpinner);
        locationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A user choice of location opens the start time picker next; the system-fired
                // first selection only clears the initBehavior tag.
                if(locationSpinner.getEnabled()) {
                    boolean isSystemOnEvent = locationSpinner.getTag(R.id.initBehavior) == null ? false : (boolean) locationSpinner.getTag(R.id.initBehavior);
                    if (isSystemOnEvent) {
                        locationSpinner.setTag(R.id.initBehavior, false);
                    } else {
                        startTimeInputView.performClick();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

            locationSpinnerProvider = new BaseOptionSpinnerValueProvider() {
                @Override
                public String provide(int position, Object selectedItem) {
                    if (selectedItem == null || !(selectedItem instanceof BaseOption)) {
                        return "";
                    }
                    return ((BaseOption) selectedItem).getName();
                }
            };

            locationSpinner.setValueProvider(locationSpinnerProvider);

            List<Object> locationOptions = new ArrayList<>();
            List<Location> locations = LocalDataManager.getInstance().getLocationsForTeam();

            if (locations != null) {
                // Sorted by name ignoring case, in place, like the rosters.
                Collections.sort(locations, new Comparator<Location>() {
                    @Override
                    public int compare(Location o1, Location o2) {
                        return o1.getName().compareToIgnoreCase(o2.getName());
                    }
                });
                for (int i = 0; i < locations.size(); i++) {
                    Location l = locations.get(i);
                    BaseOption baseOption = new BaseOption(l.getName(), String.valueOf(l.getId()), String.valueOf(l.getId()), l.getId());
                    locationOptions.add(baseOption);
                }
            }
            locationSpinner.setItemList(locationOptions);
        noteEditView = findViewById(R.id.noteEditView);
        coachesTextView = findViewById(R.id.coachesTextView);
        coachesSelectButton = findViewById(R.id.coachesSelectButton);
        coachesSelectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog starts from the ids chosen in this session. If none have been chosen,
                // it starts from the incoming practice's coaches, and from an empty list when
                // there are none. The int ids are widened to Long for the dialog.
                List<Long> coachIds = new ArrayList<>();
                int[] selectIds = null;
                if(selectedCoachIds == null ){
                    if(data != null && data.getMainsetCoachIds() != null){
                        selectIds = data.getMainsetCoachIds();
                    }
                } else {
                    selectIds = selectedCoachIds;
                }

                PracticeAdditionalDetailsView.showCoachSelectedDialog(selectIds != null ?
                                com.elrafen.mainset.util.Collections.transfer(
                                        com.elrafen.mainset.util.Collections.from(selectIds),
                                        new com.elrafen.mainset.util.Collections.IObjectTransformer<Integer, Long>() {
                                            @Override
                                            public Long transfer(Integer input) {
                                                return new Long(input);
                                            }
                                        }): coachIds
                        , new PracticeAdditionalDetailsView.ICoachSelectAction() {
                            @Override
                            public void onSelect(List<Long> selectedItems) {
                                // The label is updated from the chosen ids. The field then becomes
                                // an empty array rather than null, so an empty choice counts as a
                                // real selection of no coaches.
                                findCoachsWithIds(selectedItems);
                                selectedCoachIds = new int[]{};
                                if(selectedItems != null && selectedItems.size() > 0) {
                                    Integer[] ids = com.elrafen.mainset.util.Collections.transfer(selectedItems,
                                            new com.elrafen.mainset.util.Collections.IObjectTransformer<Long, Integer>() {
                                                @Override
                                                public Integer transfer(Long input) {
                                                    return Integer.parseInt(String.valueOf(input));
                                                }
                                            }).toArray(new Integer[0]);
                                    selectedCoachIds = ArrayUtils.toPrimitive(ids);
                                }
                            }
                        });
            }
        });
        repeatTextView = findViewById(R.id.repeatTextView);
        repeatSelectButton = findViewById(R.id.repeatSelectButton);
        fromTextView = findViewById(R.id.fromTextView);
        utilTextView = findViewById(R.id.utilTextView);
        excludeTextView = findViewById(R.id.excludeTextView);
        startTimeInputView = findViewById(R.id.startTimeInputView);
        startTimeInputView.setDateChangeListener(new DateInputView.DateChangeListener() {
            @Override
            public void onDateChanged(DateInputView dateInputView, Date newDate) {
                // The picker works in the zone shown. When that is the team zone the value is
                // converted to absolute time before it is stored. onStartTimeChanged then moves
                // the practice, and for a series its exclusion dates, to the new time.
                if(newDate != null) {
                    practiceStartDate = isDisplayingInLocalTimeZone()? newDate : DateTimeUtil.teamTimeToAbsoluteTime(newDate);
                    onStartTimeChanged();
                    // Focus moves on to the distance input when it can be edited, otherwise to the
                    // duration.
                    if(distanceInputView.isEnabled()){
                        distanceInputView.performClick();
                    } else durationInputView.performClick();
                }
            }
        });
        startTimeInputView.setMode("both.mode");
        durationInputView = findViewById(R.id.durationInputView);
        durationInputView.setMode(MsTimeInputView.Mode.HH_MM);
        durationInputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Next from the duration moves to the notes field and opens the keyboard only when
                // notes can be edited. Returning false otherwise leaves the action to the default
                // handling.
                if(actionId == EditorInfo.IME_ACTION_NEXT) {
                    UIUtil.hideSoftKeyboard(durationInputView);
                    if(noteEditView.isEnabled()) {
                        noteEditView.requestFocus();
                        UIUtil.showKeyboard(noteEditView);
                        return true;
                    }
                }
                return false;
            }
        });
        distanceInputView = findViewById(R.id.distanceInputView);
        hideWorkoutSwitcher = findViewById(R.id.hideWorkoutSwitcher);
        this.repeatSelectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRepeatTimeEditor();
            }
        });
        repeaterCheckBox = findViewById(R.id.repeaterCheckBox);
        ImageButton infoButton = findViewById(R.id.alias_helper);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap while the tip is open closes it and forgets the popover, so the
                // button toggles the tip.
                if(popoverView != null && popoverView.isOpening()){
                    popoverView.dismissToolTips();
                    popoverView = null;
                    return;
                }
                LinearLayout contentView = new LinearLayout(getContext()) ;
                contentView.setOrientation(LinearLayout.VERTICAL);
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.text_view, null);
                textView.setText("A practice's alias is displayed in the app when the full name is too long.");
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.mediumFontSize));
                int padding = getContext().getResources().getDimensionPixelSize(R.dimen.mediumGap);
                textView.setPadding(padding, padding, padding, padding);
                OnDeckFactory.changeTextViewTypeFace(textView);
                contentView.addView(textView);
                popoverView = MsPopoverView.showPopup(v, contentView, null, 0, 0.65f);
            }
        });
        setupLayoutBaseOnFeaturesEnabled();
    }

    /**
     * Shows or hides optional sections by team features. Without swimming, the distance input and
     * every view marked with ONDECK_CONTENT are hidden. With swimming, the coaches and workout
     * panels follow their feature flags.
     */
    private void setupLayoutBaseOnFeaturesEnabled() {
        distanceInputView.setVisibility(Constants.isTeamHasSwimming() ? View.VISIBLE : View.GONE);
        if (!Constants.isTeamHasSwimming()) {
            ArrayList<View> distanceViews = new ArrayList<>();
            // findViewsWithText with FIND_VIEWS_WITH_CONTENT_DESCRIPTION collects views whose
            // content description contains the marker, ignoring case.
            this.createdView.findViewsWithText(distanceViews, ONDECK_CONTENT, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            for (View v : distanceViews) v.setVisibility(View.GONE);
        } else {
            ViewGroup coachesContainer = findViewById(R.id.coachesContainer);
            coachesContainer.setVisibility(TeamFeaturesManager.isCoachesEnabled() ? View.VISIBLE : View.GONE);
            ViewGroup workout_control_panel = findViewById(R.id.workout_control_panel);
            workout_control_panel.setVisibility(TeamFeaturesManager.isPracticeProEnabled() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The hide-workout switch is disabled when the selected roster always hides workouts.
     * Otherwise it is enabled only for INSTANCE, or for SINGLE with no repeat rule, where the
     * copy's workouts are edited.
     */
    private boolean getHideWorkoutSwitcherEnabled() {
        Roster roster = ((BaseOption) rosterSpinner.getSelectedItem()) == null ? null :
                LocalDataManager.getInstance().getRosterById(Integer.parseInt(((BaseOption) rosterSpinner.getSelectedItem()).getValue()));
        if (roster != null && roster.getHideWorkouts()) {
            return false;
        }
        Practice practice = getPracticeFromView();
        return (currentMode.equals(MODE.SINGLE) && StringUtils.isEmpty(practice.getRrule())) || currentMode.equals(MODE.INSTANCE);
    }

    /**
     * Opens the workout picker to add or replace workouts. In add mode the current list is passed
     * in and the result replaces it. In replace mode the first workout given is swapped for the
     * first one picked, keeping its place in the list.
     */
    private void showWorkoutDialog(final String mode, final List<Workout> defaultWorkouts) {
        final boolean isReplacing = REPLACE_MODE.equals(mode);
        final Workout replaceWorkout = isReplacing && !CollectionUtils.isEmpty(defaultWorkouts) ? defaultWorkouts.get(0) : null;
        if(isReplacing && replaceWorkout == null ) {
            return;
        }
        // Parses the selected course option, so a course must be selected before the picker can
        // open.
        final int courseId = Integer.parseInt(((BaseOption)(courseSpinner.getSelectedItem())).getValue());
        final Set<Workout> hiddenWorkouts = new HashSet<>();
        for (Workout w: defaultWorkouts ) {
            if(w.isHidden()) {
                hiddenWorkouts.add(w);
            }
        }
        // Workouts flagged hidden are passed as hidden. In replace mode a negative-id copy being
        // replaced is added to them; in add mode all current copies are.
        if(isReplacing && replaceWorkout.getId() < 0) {
            hiddenWorkouts.add(replaceWorkout);
        } else if(!isReplacing && !CollectionUtils.isEmpty(cloneWorkouts)) {
            hiddenWorkouts.addAll(cloneWorkouts);
        }
        IViewNavigation viewNavigation = CoreAppService.getInstance().getTUViewHelper().getViewNavigation();
        workoutFragment = viewNavigation.showWorkoutSelectedDialog(getContext(),
                defaultWorkouts, new ArrayList<>(hiddenWorkouts), isReplacing, courseId,
                UIHelper.getResourceString(isReplacing  ? R.string.label_replace_workout : R.string.label_selected_workout),
                true, new IAction<List<Workout>>() {
                    @Override
                    public boolean onAct(int action, List<Workout> data) {
                        // An empty result in add mode clears the list and forgets all copies. The
                        // workout state is then reset and false is returned instead of applying.
                        boolean cancel = CollectionUtils.isEmpty(data) && !isReplacing ;
                        if(cancel) {
                            workoutListView.setItems(new ArrayList<>());
                            workoutListView.clearViews();
                            cloneWorkouts = null;
                            return false;
                        }
                        List<Workout> workoutsForSelect = new ArrayList<>() ;
                        // For a replacement, the full list is rebuilt with the picked workout in
                        // the replaced one's slot. For example, with A, B, C where B is replaced
                        // by D, onWorkoutsGot receives A, D, C. The replaced workout is also
                        // removed from the copies.
                        if(isReplacing) {
                            List<Workout> workoutsCurrent = new ArrayList<>(workoutListView.getItems());
                            int indexReplaced = workoutsCurrent.indexOf(replaceWorkout);
                            workoutsCurrent.set(indexReplaced, data.get(0));
                            if(!CollectionUtils.isEmpty(cloneWorkouts)) {
                                cloneWorkouts.remove(replaceWorkout);
                            }
                            workoutsForSelect.addAll(workoutsCurrent);
                        } else {
                            workoutsForSelect.addAll(data);
                        }
                        onWorkoutsGot(workoutsForSelect, replaceWorkout, new Runnable() {
                            @Override
                            public void run() {
                                if(workoutFragment != null) {
                                    workoutFragment.dismiss();
                                }
                            }
                        },true);
                        return true ;
                    }
                });
    }

    /**
     * Adapts picked workouts to the selected course, then applies them through onWorkoutGotImpl.
     * It returns at once for an empty list. With showWarning, the list is applied only after the
     * user confirms an info dialog about copies made for the course.
     */
    private void onWorkoutsGot(final List<Workout> updatedWorkouts , final Workout replacedWorkout , final Runnable doAfterAddWorkout, boolean showWarning) {
        if(CollectionUtils.isEmpty(updatedWorkouts)){
            return;
        }
        // A replacement keeps the known copies. A full list update starts from none and collects
        // again every negative-id workout it still holds, plus any new copies.
        Set<Workout> orgCloneWorkouts = replacedWorkout == null || cloneWorkouts == null? new HashSet<>() : cloneWorkouts;
        final Set<Workout> currentCloneWorkouts = new HashSet<>(orgCloneWorkouts);
        // With no selected course the id is 0, so every workout whose course id is non-zero is
        // copied.
        int courseId = courseSpinner.getSelectedItem() == null? 0 : Integer.parseInt(((BaseOption)(courseSpinner.getSelectedItem())).getValue());
        final List<Workout> finalUpdatedWorkouts = new ArrayList<>();
        boolean hasClone = false;
        if(cloneWorkoutMap == null) cloneWorkoutMap = new SimpleArrayMap<>();
        for (Workout uw : updatedWorkouts) {
            Workout nw;
            if(courseId != uw.getCourseId()) {
                // a workout of another course is added as a hidden copy for the selected course
                nw = SerializationUtils.clone(uw);
                // The copy gets a fresh id from CommonUtil.serializationId(true), the selected
                // course, a use count of 1, a new creation time and is not shared. For example,
                // with course 2 selected, a workout of course 3 becomes a copy for course 2.
                nw.setId(CommonUtil.serializationId(true));
                nw.setCourseId(courseId);
                nw.setUseCounts(1);
                nw.setCreatedDate(new Date());
                nw.setShared(false);
                currentCloneWorkouts.add(nw);
                finalUpdatedWorkouts.add(nw);
                // The copy's id is mapped to its source id, which cloneWorkoutImpl needs at save
                // time to fetch the full source workout.
                cloneWorkoutMap.put(nw.getId(), uw.getId());
                hasClone = true ;
            } else {
                finalUpdatedWorkouts.add(uw);
                if(uw.getId() < 0) {
                    currentCloneWorkouts.add(uw);
                }
            }
        }
        if(hasClone && showWarning) {
            // The plural message uses the number of workouts in the whole list, not the number of
            // copies.
            GuiUtil.showInfoDialog(context, UIHelper.getResourceString(R.string.label_add_workout_to_practice), context.getResources().getQuantityString(R.plurals.message_select_workouts_with_diffence_course, finalUpdatedWorkouts.size()),
                    new Runnable() {
                        @Override
                        public void run() {
                            onWorkoutGotImpl(finalUpdatedWorkouts, replacedWorkout, currentCloneWorkouts, doAfterAddWorkout);
                        }
                    }
                    , null);
            return;
        }
        onWorkoutGotImpl(finalUpdatedWorkouts, replacedWorkout, currentCloneWorkouts, doAfterAddWorkout);
    }

    /**
     * Installs the copy set and applies the workouts. Without a replaced workout the list is
     * replaced whole. With one, the replaced workout's current index picks the entry at the same
     * index of the rebuilt list, and the new workout's id is recorded against the replaced id.
     */
    private void onWorkoutGotImpl(List<Workout> updatedWorkouts, Workout replacedWorkout, Set<Workout> finalNeedCloneWorkouts, Runnable doAfterAddWorkout) {
        cloneWorkouts = finalNeedCloneWorkouts == null ? new HashSet<>(): new HashSet<>(finalNeedCloneWorkouts);
        if(replacedWorkout == null) {
            workoutListView.setItems(updatedWorkouts);
        } else {
            List<Workout> workouts = workoutListView.getItems();
            // The index matches because showWorkoutDialog built the list with the replacement in
            // the same slot. If the replaced workout is no longer in the list, nothing is swapped.
            int i = workouts.indexOf(replacedWorkout);
            if (i >= 0) {
                Workout nw = updatedWorkouts.get(i);
                workouts.set(i, nw);
                workoutListView.notifyDataChanged(i);
                workoutReplacementMap.put(nw.getId(), replacedWorkout.getId());
            }
        }
        invalidatePredefinedDistanceView();
        if(doAfterAddWorkout != null) {
            doAfterAddWorkout.run();
        }
    }

    /**
     * In SINGLE mode only the single copy is checked. Otherwise the practice counts as modified
     * when either the instance or the series copy differs from the original.
     */
    @Override
    public boolean hasModified() {
        if(currentMode.equals(MODE.SINGLE)) {
            return checkModifiedImpl(MODE.SINGLE);
        }
        return checkModifiedImpl(MODE.INSTANCE) ||
                checkModifiedImpl(MODE.SERIES);
    }

    /**
     * Compares the original practice in data with the working copy of the given mode, after first
     * saving the form into the current copy. Field differences are checked first. Only when none
     * are found are the repeat rule, exclusion dates and workout ids compared. It returns false
     * without data or mode.
     */
    private boolean checkModifiedImpl(MODE modeForCheck) {
        if(data == null || modeForCheck == null) {
            return false;
        }
        notifySaveViewData();
        Practice viewData = data;
        Practice dataForCheck = editPracticeMap.get(modeForCheck);

        // Texts are compared with null read as empty. Series start and duration count only for
        // SERIES, and the instance start and duration for the other modes. Coaches differ when
        // their counts differ or the original ids do not contain the copy's ids. A new practice
        // shown in the local zone always counts as modified through the edit-mode and time-zone
        // term.
        boolean modeDifferent =
                SortUtil.compareString(viewData.getTitle() == null? "":
                        viewData.getTitle(), dataForCheck.getTitle() == null? "" : dataForCheck.getTitle()) != 0
                        || SortUtil.compareString(viewData.getShortTitle() == null? "":
                        viewData.getShortTitle(), dataForCheck.getShortTitle() == null? "" : dataForCheck.getShortTitle()) != 0
                        || viewData.getRosterGroupId() != dataForCheck.getRosterGroupId()
                        || SortUtil.compareString(StringUtils.isEmpty(viewData.getNotes()) ? "" : viewData.getNotes(),
                        (StringUtils.isEmpty(dataForCheck.getNotes()) ? "": dataForCheck.getNotes()) ) != 0
                        || viewData.getLocationId() != dataForCheck.getLocationId()
                        || viewData.getCourseId() != dataForCheck.getCourseId()
                        || (getHideWorkoutSwitcherEnabled() && Boolean.compare(viewData.isHideWorkout(), dataForCheck.isHideWorkout()) != 0)
                        || viewData.getPredefinedDistance() != dataForCheck.getPredefinedDistance()
                        || !(isUnderEditMode() || !isDisplayingInLocalTimeZone())
                        || (!modeForCheck.equals(MODE.SERIES) && SortUtil.compareDate(viewData.getStartDate(), dataForCheck.getStartDate()) !=0)
                        || (modeForCheck.equals(MODE.SERIES) && SortUtil.compareDate(viewData.getSeriesStartDate(), dataForCheck.getSeriesStartDate()) !=0)
                        || (modeForCheck.equals(MODE.SERIES) && SortUtil.compareNumber(viewData.getSeriesDuration(), dataForCheck.getSeriesDuration()) !=0)
                        || (!modeForCheck.equals(MODE.SERIES) && SortUtil.compareNumber(viewData.getDuration(), dataForCheck.getDuration()) !=0)
                        || SortUtil.compareNumber(viewData.getMainsetCoachIds() == null? 0: viewData.getMainsetCoachIds().length,
                                    dataForCheck.getMainsetCoachIds() == null? 0: dataForCheck.getMainsetCoachIds().length) != 0
                        || !CollectionUtils.containsAll(com.elrafen.mainset.util.Collections.from(viewData.getMainsetCoachIds()), com.elrafen.mainset.util.Collections.from(dataForCheck.getMainsetCoachIds()))
                        ;
        LogUtils.d("Practice has modified: " +  modeDifferent);
        if(!modeDifferent) {
            // Repeat rules are compared only for SINGLE or SERIES copies that have one. Both sides
            // are parsed with their own series start and given their own exclusion dates. They
            // then differ when the iCal strings or the exclusion date strings differ.
            boolean compareSeries = (modeForCheck.equals(MODE.SINGLE) || modeForCheck.equals(MODE.SERIES)) && !StringUtils.isEmpty(dataForCheck.getRrule());
            if(compareSeries) {
                RepeatTime viewRepeatTime = StringUtils.isEmpty(viewData.getRrule()) ? null :
                        RepeatTime.parse(viewData.getRrule(), viewData.getSeriesStartDate());
                RepeatTime originRepeatTime = StringUtils.isEmpty(dataForCheck.getRrule()) ? null :
                        RepeatTime.parse(dataForCheck.getRrule(), dataForCheck.getSeriesStartDate());
                if(viewRepeatTime != null && !ArrayUtils.isEmpty(viewData.getExDates())){
                    viewRepeatTime.setExDates(viewData.getExDates());
                }
                if(originRepeatTime != null && !ArrayUtils.isEmpty(dataForCheck.getExDates())){
                    originRepeatTime.setExDates(dataForCheck.getExDates());
                }

                String viewExdate = viewRepeatTime == null? null : viewRepeatTime.getExDatesString();
                String dataExdate = originRepeatTime == null? null: originRepeatTime.getExDatesString();
                if(SortUtil.compareString(viewRepeatTime == null? null: viewRepeatTime.toIcalString(),
                        originRepeatTime == null? null: originRepeatTime.toIcalString()) !=0
                ) {
                    return true;
                }
                if(
                    SortUtil.compareString(viewExdate, dataExdate) !=0
                )  {
                    return true;
                }
            }

            // Workouts are compared only where this copy owns them: INSTANCE, or SINGLE without a
            // rule. Lengths must match, and ids must match slot by slot, so reordering counts as a
            // change.
            boolean compareHideWorkouts = modeForCheck.equals(MODE.INSTANCE) ||
                    modeForCheck.equals(MODE.SINGLE) && StringUtils.isEmpty(dataForCheck.getRrule());
            if(compareHideWorkouts) {
                Workout[] viewWorkouts = viewData.getWorkouts() == null? new Workout[0]: viewData.getWorkouts();
                Workout[] dataWorkouts =  dataForCheck.getWorkouts() == null ? new Workout[0] : dataForCheck.getWorkouts();
                if(SortUtil.compareNumber(viewWorkouts.length, dataWorkouts.length) !=0) {
                    return true;
                }
                for(int i =0; i < viewWorkouts.length; i++) {
                    if(viewWorkouts[i].getId() != dataWorkouts[i].getId()) {
                        return true;
                    }
                }
            }

        }
        return modeDifferent;
    }

    /**
     * Lets the user choose between team and local time for the start picker. Nothing opens while
     * the practice repeats. After a choice, the label and tag are updated and the picker is
     * refilled from the absolute start time, converted to team time when the team zone is picked.
     */
    private void openTimeZoneSelectDialog(String timeZoneTag) {
        if(repeaterCheckBox.isChecked()) {
            return;
        }
        DialogHelper.displayTimeZoneSelectionDialog(getMainActivity(), timeZoneTag, isLocalTimeZone -> {
            timeZoneTextView.setText(isLocalTimeZone? "Local - " + DateTimeUtil.getLocalTimeZoneFullName(): "Team - " + DateTimeUtil.getTeamTimeZoneFullName());
            timeZoneTextView.setTag(isLocalTimeZone? DateTimeUtil.getLocalTimeZoneName(): CoreAppService.getTeamTimeZoneName());

            Date startDateTime = isLocalTimeZone? practiceStartDate: DateTimeUtil.absoluteTimeToTeamTime(practiceStartDate);
            startTimeInputView.setCurrentDate(startDateTime);
        });
    }

    private MsTextView startDateLabel;
    private MsTextView distanceTextView;
    /**
     * Set by the user, or forced on for rosters that hide workouts. notifySaveViewData writes its
     * state into INSTANCE and SINGLE copies.
     */
    private SwitchCompat hideWorkoutSwitcher;
    /**
     * Alias help tip that is open now; the info button closes it when it is still open.
     */
    private MsPopoverView popoverView;

    /**
     * Labels and tags the zone view with the team zone, which makes isDisplayingInLocalTimeZone
     * false.
     */
    private void resetToTeamTimeZone() {
        String timeZoneName = CoreAppService.getTeamTimeZoneName();
        timeZoneTextView.setText("Team - " + timeZoneName);
        timeZoneTextView.setTag(timeZoneName);
    }

    /**
     * Builds the form, then sets mode and copies. A new practice marks its spinners so their first
     * self-fired selection does not open the next picker. An existing practice selects its roster,
     * course and location, locks those spinners and, when repeating, starts in INSTANCE mode in
     * the team zone.
     */
    @Override
    public void onShown() {
        super.onShown();
        initView();
        if (!isUnderEditMode()) {
            rosterSpinner.setTag(R.id.initBehavior,true);
            courseSpinner.setTag(R.id.initBehavior,true);
            locationSpinner.setTag(R.id.initBehavior,true);
        } else {
            currentMode = data.isSingle() ? MODE.SINGLE : MODE.INSTANCE;
            List<Course> courses = LocalDataManager.getInstance().getSelectOptions().getCourses();
            Course course = LocalDataManager.getInstance().getSelectOptions().getCourse(data.getCourseId());
            Roster roster = LocalDataManager.getInstance().getRosterById(data.getRosterGroupId());
            Location location = LocalDataManager.getInstance().getLocationById((long) (data.getLocationId()));
            // The spinner is selected by the roster's index in LocalDataManager's roster list.
            // When the roster is not found locally, the spinner shows the practice's stored roster
            // group name instead. Location works the same way.
            if(roster != null) {
                rosterSpinner.setSelection(LocalDataManager.getInstance().getRosters().indexOf(roster));
            } else {
                rosterSpinner.setValueProvider(new BaseOptionSpinnerValueProvider() {
                    @Override
                    public String provide(int position, Object selectedItem) {
                        return data.getRosterGroupName();
                    }
                });
            }
            if (course != null) {
                courseSpinner.setSelection(courses.indexOf(course));
            }
            if (location != null) {
                locationSpinner.setSelection(LocalDataManager.getInstance().getLocationsForTeam().indexOf(location));
            } else {
                locationSpinner.setValueProvider(new BaseOptionSpinnerValueProvider() {
                    @Override
                    public String provide(int position, Object selectedItem) {
                        return data.getLocationName();
                    }
                });
            }
            // These stay locked while editing, which is why notifySaveViewData reads the spinners
            // only for new practices.
            rosterSpinner.setEnabled(false);
            courseSpinner.setEnabled(false);
            locationSpinner.setEnabled(false);
            hideWorkoutSwitcher.setChecked(data.isHideWorkout());
            if (!data.isSingle()) {
                repeaterCheckBox.setChecked(true);
                resetToTeamTimeZone();
            }
        }

        if(currentMode.equals(MODE.SINGLE)) {
            repeaterCheckBox.setEnabled(true);
            // Only SINGLE mode can switch repeating on or off. Checking opens the repeat editor
            // and unchecking clears the rule; either way the zone view is then enabled or disabled
            // to match.
            repeaterCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (!repeaterCheckBox.isChecked()) {
                        onRepeatTimeGot(null);
                    } else {
                        showRepeatTimeEditor();
                    }
                    setTimeZoneEnabled();
                }
            });
            applyForToolbar.setVisibility(View.GONE);
            // Each mode edits a serialized deep copy, so data keeps the original values that
            // checkModifiedImpl compares against.
            Practice cloneData = SerializationUtils.clone(data);
            editPracticeMap.put(MODE.SINGLE, cloneData);
        } else {
            Practice instancePratice = SerializationUtils.clone(data);
            editPracticeMap.put(MODE.INSTANCE, instancePratice);
            Practice seriesPractice = SerializationUtils.clone(data);
            // The series copy has no workouts or workout ids. notifySaveViewData never writes
            // workouts into a SERIES copy, and onRepeatTimeChange shows an empty list in that
            // mode.
            seriesPractice.setWorkoutIds(new Integer[]{});
            seriesPractice.setWorkouts(new Workout[]{});
            editPracticeMap.put(MODE.SERIES, seriesPractice);
        }
        setTimeZoneEnabled();
        refreshView();
        invalidatePredefinedDistanceView();
    }

    /**
     * While the practice repeats, the zone view is dimmed and cannot take focus.
     * openTimeZoneSelectDialog refuses to open in that state too, since repeat rules are edited in
     * team time.
     */
    private void setTimeZoneEnabled() {
        if (repeaterCheckBox.isChecked()) {
            timeZoneTextView.setAlpha(0.5f);
            timeZoneTextView.setFocusable(false);
            timeZoneTextView.setFocusableInTouchMode(false);
        } else {
            timeZoneTextView.setAlpha(1.0f);
            timeZoneTextView.setFocusable(true);
            timeZoneTextView.setFocusableInTouchMode(true);
        }
    }


    /**
     * A practice counts as existing when its id is positive. showEditPracticeDialog gives new
     * practices the id -1.
     */
    private boolean isUnderEditMode() {
        return data != null && data.getId() > 0;
    }

    /**
     * Shows the full names of the coaches found locally, joined by ", ". Unknown ids are skipped,
     * and a null or empty list shows "...".
     */
    private void findCoachsWithIds(List<? extends Number> coacherIds) {
        if(coacherIds == null || coacherIds.size() == 0) {
            coachesTextView.setText("...");
            return;
        }
        StringBuilder buffer = new StringBuilder();
        for (Number number:
                coacherIds) {
            Coach coach = LocalDataManager.getInstance().findCoach(number.longValue());
            if(coach == null) {
                continue;
            }
            if(buffer.length() > 0) {
                buffer.append(", ");
            }
            buffer.append(coach.getFullName());
        }
        coachesTextView.setText(buffer.toString());
    }

    private void setAddWorkoutButtonStatus(boolean enabled) {
        addWorkoutButton.setEnabled(enabled);
        // The colour follows the button's enabled state: green when enabled, grey when disabled.
        addWorkoutButton.setBackgroundColor(UIHelper.getResourceColor(addWorkoutButton.isEnabled() ? R.color.primary_green : R.color.gray_disable));
    }

    private boolean isDisplayingInLocalTimeZone() {
        // True only when the zone view's tag equals the local zone name; a null tag means team
        // time.
        return DateTimeUtil.getLocalTimeZoneName().equals(timeZoneTextView.getTag());
    }

    /**
     * Returns the absolute start time as it should appear in the picker: unchanged for the local
     * zone, converted with absoluteTimeToTeamTime for the team zone.
     */
    private Date getDisplayedStartTime() {
        Date startDateTime = getStartTimeInputDate();
        return isDisplayingInLocalTimeZone()? startDateTime: DateTimeUtil.absoluteTimeToTeamTime(startDateTime);
    }
    private Date getStartTimeInputDate(){
        return practiceStartDate;
    }

    /**
     * Opens the repeat editor on the current copy's rule, or on an empty rule when there is none.
     * The rule starts at the picked start time in team time, or today for a new practice dated in
     * the past, and carries the copy's exclusion dates.
     */
    private void showRepeatTimeEditor() {
        notifySaveViewData();
        Practice practice = getPracticeFromView();
        RepeatTime rpt = StringUtils.isEmpty(practice.getRrule()) ? new RepeatTime() : RepeatTime.parse(practice.getRrule(), practice.getSeriesStartDate(), false);
        Date startDate = getStartTimeInputDate();
        if(!isUnderEditMode() && SortUtil.compareDateWithoutTime(startDate, new Date()) < 0){
            startDate = new Date();
        }
        startDate = isDisplayingInLocalTimeZone()? startDate: DateTimeUtil.absoluteTimeToTeamTime(startDate);
        rpt.setStartDate(startDate);
        rpt.setExDates(practice.getExDates());
        UIHelper.hideSoftKeyboard(aliasEditView);
        GuiUtil.show(context, new RepeatTimeEditor(), "Practice Repeat".toUpperCase(), "Done", "Cancel", null
                , rpt, new IActionListener<RepeatTime>() {
                    @Override
                    public boolean onAct(int actionIndex, RepeatTime newRPT) {
                        // Action -1 applies the edited rule, moving the zone view back to team
                        // time while the box is checked. Any other action only resyncs the form
                        // with the stored rule, which unchecks the box again when no rule was
                        // saved.
                        if (actionIndex == -1) {
                            if (repeaterCheckBox.isChecked()) {
                                resetToTeamTimeZone();
                            }
                            onRepeatTimeGot(newRPT);
                        } else {
                            onRepeatTimeChange();
                        }
                        setTimeZoneEnabled();
                        return false;
                    }
                });
        // The toast appears when the picker was showing local time at the moment the editor
        // opened.
        if(isDisplayingInLocalTimeZone()){
            UIUtil.toast(getContext(), "Date time input was switched into team timezone.");
        }
    }

    /**
     * Checks the current copy, without touching the form, for a title, an alias and a positive
     * duration. showEditPracticeDialog uses it to decide whether the unsaved-changes prompt offers
     * Save.
     */
    public boolean validateData() {
        Practice practice = getPracticeFromView();
        if(practice == null) {
            return false;
        }
        if (StringUtils.isEmpty(practice.getTitle() == null? "" : practice.getTitle())) {
            return false;
        } else if (StringUtils.isEmpty(practice.getShortTitle() == null? "" : practice.getShortTitle())) {
            return false;
        } else if(practice.getDuration() <= 0) {
            return false;
        }
        return true;
    }

    @Override
    public void validate() {
        // Title and duration go through the base editor's validation. Beyond that, only when there
        // are no workouts must any typed distance parse as a number; otherwise the field shows the
        // error and an EditorException is thrown.
        validate(titleEditView, durationInputView);
        if(workoutListView.getItems().size() == 0) {
            String inputDistance = distanceInputView.getText().toString();
            if(!TextUtils.isEmpty(inputDistance)) {
                try {
                    Double.parseDouble(inputDistance);
                } catch (Exception ex) {
                    distanceInputView.setError(errorMessage);
                    throw new EditorException(errorMessage);
                }
            }
        }
    }

    /**
     * Copies the form into the current mode's working copy. Each mode writes only the fields it
     * owns: instance fields for INSTANCE and SINGLE, series fields for SERIES and SINGLE. This
     * must run before a mode switch or read, or the edits are lost.
     */
    private void notifySaveViewData() {
        Practice practice = getPracticeFromView();
        if(practice == null) {
            return;
        }
        int duration = 0;
        // A duration that cannot be read is stored as 0, which validateData then rejects.
        try {
            duration = (int) durationInputView.getSeconds();
        } catch (Exception e) {
            e.printStackTrace();
        }
        practice.setDuration(duration);

        Date startTime = getStartTimeInputDate();
        practice.setStartDate(startTime);
        practice.setMainsetCoachIds(selectedCoachIds);

        // The spinners are read only for new practices, with 0 when nothing is selected. Existing
        // practices keep the ids their copy already holds.
        if(!isUnderEditMode()) {
            practice.setCourseId(courseSpinner.getSelectedItem() == null? 0 : Integer.parseInt(((BaseOption)courseSpinner.getSelectedItem()).getValue()));
            practice.setRosterGroupId(rosterSpinner.getSelectedItem() == null? 0: Integer.parseInt(((BaseOption)rosterSpinner.getSelectedItem()).getValue()));
            practice.setLocationId(locationSpinner.getSelectedItem() == null? 0 : Integer.parseInt(((BaseOption)locationSpinner.getSelectedItem()).getValue()));
        }
        if(currentMode.equals(MODE.INSTANCE) || currentMode.equals(MODE.SINGLE)) {
            List<Workout> workouts = workoutListView.getItems();
            practice.setWorkoutIds(com.elrafen.mainset.util.Collections.transfer(
                    workouts, new com.elrafen.mainset.util.Collections.IObjectTransformer<Workout, Integer>() {
                        @Override
                        public Integer transfer(Workout item) {
                            return new Integer( Integer.parseInt(item.getId() + ""));
                        }
                    }
            ).toArray(new Integer[0]));
            practice.setWorkouts(workouts.toArray(new Workout[0]));
            practice.setNotes(noteEditView.getText() == null ? null : noteEditView.getText().toString());
            // The typed distance is kept only while its input is shown and editable, which
            // invalidatePredefinedDistanceView allows only with no workouts outside SERIES mode.
            boolean usePredefinedPracticeDistance = distanceInputView.getVisibility() == View.VISIBLE && distanceInputView.isEnabled();
            if (usePredefinedPracticeDistance) {
                practice.setPredefinedDistance(distanceInputView.getValue());
            }
            practice.setHideWorkout(hideWorkoutSwitcher.isChecked());
        }


        if(currentMode.equals(MODE.SERIES) || currentMode.equals(MODE.SINGLE)){
            practice.setTitle(titleEditView.getText() == null ? "" : titleEditView.getText().toString());
            practice.setName(titleEditView.getText() == null ? "" : titleEditView.getText().toString());
            practice.setShortTitle(aliasEditView.getText() != null ? aliasEditView.getText().toString():"");
            practice.setSeriesDuration(duration);
            practice.setSeriesStartDate(startTime);
            // The stored rule is parsed with the possibly changed series start and serialized
            // again. Its exclusion dates and end dates are refreshed from the rule's until value.
            if(!StringUtils.isEmpty(practice.getRrule())) {
                RepeatTime viewRepeatTime = RepeatTime.parse(practice.getRrule(), practice.getSeriesStartDate(), false);
                viewRepeatTime.setExDates(practice.getExDates());
                practice.setRrule(viewRepeatTime.toIcalString());
                practice.setExDates(viewRepeatTime.getExDates());
                practice.setEndDateValue(viewRepeatTime.getRecur().getUntil());
                practice.setSeriesEndDateValue(viewRepeatTime.getRecur().getUntil());
            }
        }
    }

    /**
     * Stores a rule from the repeat editor in the current copy, or clears the rule and series
     * dates for null. Start, end and exclusion dates the editor returns in team time are converted
     * to absolute time, and each keeps the practice's start time of day. The rule's zone is set to
     * the team zone.
     */
    private void onRepeatTimeGot(RepeatTime value) {
        Practice practice = getPracticeFromView();
        if(value != null) {
            if(value.getStartDate() == null) {
                value.setStartDate(currentMode.equals(MODE.SERIES)? practice.getSeriesStartDate(): practice.getStartDate());
            } else {
                // The chosen start day is combined with the practice's time of day, then converted
                // to absolute time; both start dates of the copy take the result.
                value.setStartDateValue(DateTimeUtil.teamTimeToAbsoluteTime(updateDateTimeWithStartTime(practice.getStartDate(), value.getStartDate())));
                practice.setStartDateValue(value.getStartDate());
                practice.setSeriesStartDateValue(value.getStartDate());
            }
            // The end limit is converted to absolute time and stored as a UTC DateTime in the
            // rule, so the iCal string carries a UTC until value.
            if(value.getRecur().getUntil() != null) {
                Date untilDate =  DateTimeUtil.teamTimeToAbsoluteTime(value.getRecur().getUntil());
                DateTime time = new DateTime();
                time.setTime(untilDate.getTime());
                time.setUtc(true);
                value.getRecur().setUntil(time);
                practice.setEndDateValue(untilDate);
                practice.setSeriesEndDateValue(untilDate);
            }
            practice.setRrule(value.toIcalString());
            List<Date> exdate = new ArrayList<>();
            // For example, with the practice at 18:30:00 team time, an excluded day is stored as
            // that day at 18:30:00 team time, in absolute form.
            for (int i = 0; i < value.getExDates().size(); i++) {
                Date date = value.getExDates().get(i);
                date = DateTimeUtil.teamTimeToAbsoluteTime(updateDateTimeWithStartTime(practice.getSeriesStartDate(), date));
                exdate.add(date);
            }
            practice.setExDates(exdate);
            practice.setRruleTimeZone(CoreAppService.getTeamTimeZoneName());
        } else {
            practice.setRrule(null);
            practice.setExDates(new ArrayList<>());
            practice.setSeriesStartDate(null);
            practice.setSeriesEndDate(null);
        }

        onRepeatTimeChange();
    }

    /**
     * Saves the form into the current copy, then builds a fresh Practice that holds only what the
     * save calls need. Attendance data is added for INSTANCE, or for SINGLE without a rule. Rule
     * and series fields are added for SERIES, or for SINGLE with a rule.
     */
    @Override
    public Practice getValue() {
        notifySaveViewData();
        Practice originData = getPracticeFromView();
        Practice practice = new Practice();
        practice.setId(originData.getId());
        practice.setScheduleId(originData.getScheduleId());
        practice.setTitle(originData.getTitle());
        practice.setShortTitle(originData.getShortTitle());
        practice.setStartDateValue(originData.getStartDate());
        practice.setDuration(originData.getDuration());
        practice.setMainsetCoachIds(originData.getMainsetCoachIds());
        practice.setPredefinedDistance(originData.getPredefinedDistance());
        practice.setWorkoutIds(originData.getWorkoutIds());
        practice.setWorkouts(originData.getWorkouts());
        practice.setHideWorkout(originData.isHideWorkout());
        practice.setNotes(originData.getNotes() );
        practice.setRoster(originData.getRoster());
        practice.setRosterGroupId(originData.getRosterGroupId());
        practice.setLocationId(originData.getLocationId());
        practice.setLocation(originData.getLocation());
        practice.setCoaches(originData.getCoaches());
        practice.setCourseId(originData.getCourseId());
        practice.setNotes(originData.getNotes());
        if(currentMode.equals(MODE.INSTANCE)
        || currentMode.equals(MODE.SINGLE) && StringUtils.isEmpty(originData.getRrule())) {
            if(!CollectionUtils.isEmpty(originData.getAttendanceList())) {
                practice.setAttendanceList(originData.getAttendanceList());
            }
            if(!CollectionUtils.isEmpty(originData.getVisitorList())) {
                practice.setVisitorList(originData.getVisitorList());
            }
            // An attendee whose workout id is not in the list built from getWorkoutId loses its
            // workout link, with a null workout and id 0.
            if(practice.getAttendanceAndVisitorList().size() > 0) {
                List<Integer> cIds = Arrays.asList(practice.getWorkoutId());
                for (PracticeAttendee attedee : practice.getAttendanceAndVisitorList()
                        ) {
                    if(cIds.indexOf(attedee.getWorkoutId()) >= 0) {
                        continue;
                    }
                    attedee.setWorkout(null);
                    attedee.setWorkoutId(0);
                }
            }
        }
        if(!StringUtils.isEmpty(originData.getRrule()) && (currentMode.equals(MODE.SERIES)|| currentMode.equals(MODE.SINGLE))) {
            practice.setRrule(originData.getRrule());
            // An empty string is sent when there are no exclusion dates, not null.
            if(!TextUtils.isEmpty(originData.getExDate())) {
                practice.setExDate(originData.getExDate());
            }else{
                practice.setExDate("");
            }
            practice.setSeriesStartDateValue(originData.getSeriesStartDate());
            practice.setSeriesEndDateValue(originData.getSeriesEndDate());
            practice.setSeriesDuration(originData.getSeriesDuration());
            practice.setEndDateValue(originData.getEndDate());
            practice.setRruleTimeZone(originData.getRruleTimeZone());
        }
        return practice;
    }

    /**
     * Moves the copy's start to the newly picked time. For a repeating SINGLE or SERIES copy, the
     * series start moves with it and every exclusion date is moved to the new time of day on its
     * own day. The rule is then serialized again.
     */
    private void onStartTimeChanged() {
        Practice practice = getPracticeFromView();
        practice.setStartDateValue(getStartTimeInputDate());
        if(!StringUtils.isEmpty(practice.getRrule()) && (currentMode.equals(MODE.SERIES)|| currentMode.equals(MODE.SINGLE))) {
            if(!TextUtils.isEmpty(practice.getExDate())) {
                // Each exclusion entry is an ISO timestamp with offset. It is converted to team
                // time, given the new start's time of day, converted back and formatted. For
                // example, a new start at 07:00 moves an exclusion at 18:30 on some day to 07:00
                // on that day.
                String[] exdates = practice.getExDate().split(",");
                String[] newExdates = new String[exdates.length];
                for (int i =0; i < exdates.length; i++) {
                    Date date = Utils.stringISOToDate(exdates[i], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
                    date = DateTimeUtil.absoluteTimeToTeamTime(date);
                    Date valueDT = updateDateTimeWithStartTime(practice.getStartDate(), date);
                   newExdates[i] = DateFormatUtils.Companion.dateToStringWithoutRegion(DateTimeUtil.teamTimeToAbsoluteTime(valueDT), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
                }
                practice.setExDate(StringUtils.join(newExdates, ","));
            }
            practice.setSeriesStartDateValue(getStartTimeInputDate());
            RepeatTime rtp = RepeatTime.parse(practice.getRrule(), practice.getSeriesStartDate(), false);
            rtp.setExDates(practice.getExDates());
            practice.setRrule(rtp.toIcalString());
        }
    }

    /**
     * Keeps the calendar day of eventDate and takes hour, minute and second from practiceStartDate
     * read in team time; milliseconds stay those of eventDate. For example, a start at 18:30:00
     * team time and an event day at 00:00:00 give that day at 18:30:00.
     */
    private Date updateDateTimeWithStartTime(Date practiceStartDate, Date eventDate){
        Calendar originDateTimeCal = Calendar.getInstance();
        originDateTimeCal.setTime(DateTimeUtil.absoluteTimeToTeamTime(practiceStartDate));

        Calendar dateTimeCal = Calendar.getInstance();
        dateTimeCal.setTime(eventDate);

        dateTimeCal.set(Calendar.HOUR_OF_DAY, originDateTimeCal.get(Calendar.HOUR_OF_DAY));
        dateTimeCal.set(Calendar.MINUTE, originDateTimeCal.get(Calendar.MINUTE));
        dateTimeCal.set(Calendar.SECOND, originDateTimeCal.get(Calendar.SECOND));
        return dateTimeCal.getTime();
    }
    /**
     * Redraws everything that depends on the current copy's repeat rule: the summary texts,
     * checkbox and button state, start picker mode and value, and whether workouts can be edited.
     * Labels show team time. The list reloads from the copy only where workouts can be edited, and
     * is emptied elsewhere.
     */
    private void onRepeatTimeChange() {
        repeatTextView.setText("");
        fromTextView.setText("");
        utilTextView.setText("");
        repeatTextView.setText("");
        excludeTextView.setText("");
        Practice practice = getPracticeFromView();
        RepeatTime rpt = StringUtils.isEmpty(practice.getRrule()) ? null : RepeatTime.parse(practice.getRrule(), practice.getSeriesStartDate(), false);
        if(rpt != null) {
            rpt.setExDates(practice.getExDates());
        }
        // setChecked notifies the SINGLE-mode checkbox listener when the state changes. A mismatch
        // here can therefore start onRepeatTimeGot(null) or showRepeatTimeEditor from inside this
        // method.
        repeaterCheckBox.setChecked(rpt != null);
        repeaterCheckBox.setEnabled(currentMode.equals(MODE.SINGLE));
        repeatSelectButton.setVisibility(rpt == null ? View.GONE : View.VISIBLE);
        if (rpt != null) {
            boolean repeatSelectEnable = rpt != null && (currentMode.equals(MODE.SINGLE) || currentMode.equals(MODE.SERIES));
            repeatSelectButton.setEnabled(repeatSelectEnable);
            repeatSelectButton.setColorFilter(UIHelper.getResourceColor(repeatSelectButton.isEnabled() ? R.color.primary_green : R.color.gray_disable));
            if (rpt.getStartDate() != null) {
                Date formattedValue = DateTimeUtil.absoluteTimeToTeamTime(rpt.getStartDate());
                fromTextView.setText(Utils.dateToShortDateString(formattedValue));
            }

            if (rpt.getRecur().getUntil() != null) {
                Date formattedValue = DateTimeUtil.absoluteTimeToTeamTime(rpt.getRecur().getUntil());
                utilTextView.setText(Utils.dateToShortDateString(formattedValue));
            }
            repeatTextView.setText(rpt.toSummaryString(false));

            // Exclusion dates are converted to team time on a copy of the rule, so the rule kept
            // in the working copy stays in absolute time.
            RepeatTime dolly = rpt.dolly();
            List<Date> exList = new ArrayList<>();
            for(int i = 0; i < dolly.getExDates().size(); i++) {
                exList.add(DateTimeUtil.absoluteTimeToTeamTime(new Date(dolly.getExDates().get(i).getTime())));
            }
            dolly.setExDates(exList);
            excludeTextView.setText(dolly.getExDatesString());
        }
        // for a series the date comes from the repeat rule, so only the time is edited
        boolean startDateVisible = currentMode.equals(MODE.SERIES) || (currentMode.equals(MODE.SINGLE) && rpt != null);
        startTimeInputView.setMode(startDateVisible? "time.mode": "both.mode");
        practiceStartDate =currentMode.equals(MODE.SERIES) ? practice.getSeriesStartDate() : practice.getStartDate();
        Date startTime = getDisplayedStartTime();
        startTimeInputView.setCurrentDate(startTime);
        startTimeTextView.setText(startDateVisible ? R.string.start_time_rq : R.string.start_date_time_rq);
        startDateLabel.setVisibility(startDateVisible ? View.VISIBLE : View.GONE);
        if(startDateLabel.getVisibility() == View.VISIBLE) {
            startDateLabel.setText(Utils.dateToShortDateString(startTime));
        }
        markRequiredField(startTimeTextView);
        // The start time is locked for a past occurrence of a repeating practice, except in SERIES
        // mode.
        boolean isOldPractice = !currentMode.equals(MODE.SERIES) && practice.isPastPractice() && !practice.isSingle();
        startTimeInputView.setEnabled(!isOldPractice);
        // Workouts can be added only in INSTANCE, or in SINGLE without a rule, the same cases in
        // which notifySaveViewData stores the list.
        boolean enabled = currentMode.equals(MODE.SINGLE) && rpt == null || currentMode.equals(MODE.INSTANCE);
        setAddWorkoutButtonStatus(enabled);
        hideWorkoutSwitcher.setEnabled(getHideWorkoutSwitcherEnabled());
       if(enabled && practice.getWorkouts() != null) {
           workoutListView.setItems(Arrays.asList(practice.getWorkouts()));
       } else {
           workoutListView.setItems(new ArrayList<>());
       }
        invalidatePredefinedDistanceView();
    }

    /**
     * Loads the current copy into the form and sets which fields this mode may edit: title and
     * alias for SERIES and SINGLE, notes for INSTANCE and SINGLE. Then onRepeatTimeChange redraws
     * the parts that depend on the repeat rule.
     */
    private void refreshView() {
        boolean editForSeries = currentMode.equals(MODE.SERIES) || currentMode.equals(MODE.SINGLE);
        titleEditView.setEnabled(editForSeries);
        aliasEditView.setEnabled(editForSeries);

        noteEditView.setEnabled(currentMode.equals(MODE.INSTANCE) || currentMode.equals(MODE.SINGLE));
        Practice practice = getPracticeFromView();
        // The title must be set before the alias. The title watcher overwrites the alias with a
        // cut-down title, and setting the alias next restores the stored value.
        titleEditView.setText(practice.getTitle() == null ? "" : practice.getTitle());
        aliasEditView.setText(practice.getShortTitle() == null? "" : practice.getShortTitle());
        noteEditView.setText(practice.getNotes() != null ? practice.getNotes() : "");
        // SERIES shows the series duration, the other modes the instance duration.
        durationInputView.setSeconds(currentMode.equals(MODE.SERIES)? practice.getSeriesDuration() : practice.getDuration());
        selectedCoachIds = practice.getMainsetCoachIds();
        if(selectedCoachIds != null) {
            // Coach names are redrawn only when the copy has ids; with none, the label keeps its
            // previous text.
            findCoachsWithIds(com.elrafen.mainset.util.Collections.from(selectedCoachIds));
        }
        onRepeatTimeChange();
    }

    /**
     * Shows the label when there are two or more workouts, and the distance input when the team
     * swims and there is at most one. For example, with no workouts the input shows the copy's own
     * distance and can be edited outside SERIES; with one workout it shows that workout's distance
     * read-only.
     */
    private void invalidatePredefinedDistanceView() {
        boolean isSingleInstance = !currentMode.equals(MODE.SERIES);
        boolean hasWorkouts = !CollectionUtils.isEmpty(workoutListView.getItems());
        distanceTextView.setVisibility(hasWorkouts && workoutListView.getItems().size() > 1 ? View.VISIBLE : View.GONE);
        distanceInputView.setVisibility((Constants.isTeamHasSwimming() && (!hasWorkouts || workoutListView.getItems().size() <= 1)) ? View.VISIBLE : View.GONE);
        distanceInputView.setEnabled(!hasWorkouts && isSingleInstance);
        if(!hasWorkouts) {
            Practice practice = getPracticeFromView();
            distanceInputView.setValue(Integer.valueOf((int) practice.getPredefinedDistance()));
        } else if (workoutListView.getItems().size() == 1) {
            Workout cWoroutst = workoutListView.getItems().get(0);
            distanceInputView.setValue(Long.valueOf(cWoroutst.getDistance()));
        }
    }

    @Override
    protected View onCreateEditor(Context context, Practice data) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View view = layoutInflater.inflate(R.layout.ondeck_practice_editor, null);
        return view;
    }

    @Override
    protected void cloneData(Practice data) {
        // The data is deep-cloned when cloneInputData allows it. On API level 28 and later, start
        // and series start are set again from the passed practice through their value setters.
        this.data = data == null ? null : cloneInputData() ? cloner.deepClone(data) : data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            this.data.setStartDateValue(data.getStartDate());
            this.data.setSeriesStartDateValue(data.getSeriesStartDate());
        }
    }

    private void setUpInputBehavior() {}

    /**
     * Opens the editor for an existing practice, or for a new one when the given practice is null
     * or has a negative id. A new practice gets ids of -1, the first local roster and location,
     * the first course when the team swims, and the current time as its start.
     */
    public static void showEditPracticeDialog(Context context, final Practice practice) {
        Practice newPractice = practice;
        boolean isEdit = false;
        if (newPractice == null || newPractice.getId() < 0) {
            newPractice = new Practice();
            newPractice.setId(-1);
            newPractice.setScheduleId(-1);
            List<Roster> rosters = LocalDataManager.getInstance().getRosters();
            newPractice.setRosterGroupId(CollectionUtils.isEmpty(rosters) ? 0 : rosters.get(0).getId());
            List<Location> locations = LocalDataManager.getInstance().getLocationsForTeam();
            newPractice.setLocationId(CollectionUtils.isEmpty(locations) ? 0 : locations.get(0).getId());
            if(Constants.isTeamHasSwimming()) {
                List<Course> courses = LocalDataManager.getInstance().getSelectOptions().getCourses();
                newPractice.setCourseId(CollectionUtils.isEmpty(courses) ? 0 : courses.get(0).getId());
            }
            newPractice.setStartDate(new Date());
        }
        // Edit titles and labels are used only when both the practice id and the schedule id are
        // positive.
        isEdit = newPractice.getId() > 0 && newPractice.getScheduleId() > 0;
        OnDeckPracticeEditor practiceEditor = new OnDeckPracticeEditor();
        final Practice finalNewPractice = newPractice;
        GuiUtil.show(context, practiceEditor,
                isEdit? "Edit Practice" : "Create Practice",
                UIHelper.getResourceString(isEdit ? R.string.label_button_save_changes : R.string.label_save),
                "Cancel", null, finalNewPractice, new IActionListener<Practice>() {
                    @Override
                    public boolean onAct(int actionIndex, Practice data) {

                        // Action -1 saves. Action -2 asks what to do when there are unsaved
                        // changes, with Stay, Discard and, only when validateData passes, Save;
                        // Discard closes the editor and Save saves then closes.
                        if (actionIndex == -1) {
                            practiceEditor.savePractice();
                        } else if (actionIndex == -2) {
                            if (practiceEditor.hasModified()) {
                                String saveLabel = practiceEditor.validateData()? UIHelper.getResourceString(R.string.label_save): null;
                                UIUtil.askAndExecute(context, UIHelper.getResourceString(R.string.baseSet_edit_unsaved_title),
                                        UIHelper.getResourceString(R.string.practice_edit_unsaved_message),
                                        UIHelper.getResourceString(R.string.label_stay),
                                        UIHelper.getResourceString(R.string.label_discard),
                                        saveLabel == null? null: UIHelper.getResourceString(R.string.label_save),
                                        null, new Runnable() {
                                            @Override
                                            public void run() {
                                                practiceEditor.dismiss();
                                            }
                                        },
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                practiceEditor.savePractice();
                                                practiceEditor.dismiss();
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
     * Returns without saving when the current copy matches the original. Otherwise an Invoker task
     * creates pending workout copies, saves the instance and/or series, clears cached calendar
     * days for a series, and posts change events, with the activity's progress watcher attached.
     */
    public void savePractice(){
        if(!checkModifiedImpl(currentMode)) {
            return;
        }
        Invoker.invoke(new Task<Void, Practice>() {
            @Override
            public String getDescription() {
                return context == null? "" : context.getResources().getString(R.string.progress_message_baseSet_save);
            }

            // saves the cloned workouts of another course as hidden workouts before the practice is saved
            private void cloneWorkoutImpl(List<Workout> workouts, int i) throws Exception {
                // Nothing is done for a null list or an index past its end; this also ends the
                // recursion.
                if(workouts == null || i >= workouts.size()) {
                    return;
                }
                int courseId = Integer.parseInt(((BaseOption)(courseSpinner.getSelectedItem())).getValue());
                if(i < workouts.size()) {
                    // The call recurses before handling index i, so workouts are processed from
                    // the last one back to the first.
                    cloneWorkoutImpl(workouts, i + 1);
                }
                IWorkoutService workoutService = ServiceFactory.get(IWorkoutService.class);
                Workout cWorkout = workouts.get(i);
                // Only negative-id copies with a known source are saved. A copy without exercise
                // sets is first replaced by the source's full detail for the selected course. It
                // is then sent as a new hidden workout, and the saved workout takes its slot in
                // the list.
                if(cWorkout.getId() < 0 && cloneWorkoutMap.get(cWorkout.getId()) != null) {
                    if(CollectionUtils.isEmpty(cWorkout.getExerciseSet())) {
                        cWorkout = workoutService.getDetail(cloneWorkoutMap.get(cWorkout.getId()));
                        cWorkout.setCourseId(courseId);
                    }
                    cWorkout.setId(-1);
                    cWorkout.setHidden(true);
                    Workout newWorkout = BaseSetService.updateWorkout(cWorkout);
                    workouts.remove(i);
                    workouts.add(i ,newWorkout);
                    // Replacement entries pointing at the copy are re-pointed to the saved
                    // workout's id.
                    for (Integer key: workoutReplacementMap.keySet()
                            ) {
                        if(workoutReplacementMap.get(key) == cWorkout.getId()) {
                            workoutReplacementMap.put(key, newWorkout.getId());
                        }
                    }
                }
            }


            @Override
            public Practice operate(Void... voids) throws Exception {
                // Workout copies are saved first, so getValue collects the server workouts and
                // their ids from the list.
                List<Workout> workouts = workoutListView.getItems();
                cloneWorkoutImpl(workouts, 0);
                Practice value = getValue();
                IPracticeService practiceService = ServiceFactory.get(IPracticeService.class);
                int schedultId = data != null ? data.getScheduleId() : 0;

                Practice editDTO = null;
                // SINGLE calls both saves in turn. The instance save uses the original schedule
                // id, the series save the practice id, and the result kept is that of the last
                // call made.
                if(currentMode.equals(MODE.INSTANCE) || currentMode.equals(MODE.SINGLE)){
                    editDTO = practiceService.saveInstancePractice(schedultId, value);
                }
                if(currentMode.equals(MODE.SERIES) || currentMode.equals(MODE.SINGLE)){
                    editDTO = practiceService.saveSeriesPractice(value.getId(), value);
                }
                // After a series save, cached calendar days are cleared day by day across the old
                // series range and the new one, both ends included. For example, a series whose
                // end is two days after its start clears three days.
                if(editDTO !=null && currentMode.equals(MODE.SERIES)){
                    Calendar startDate = Calendar.getInstance();
                    if(value.getSeriesStartDate() != null && value.getSeriesEndDate() != null && value.getSeriesStartDate().compareTo(value.getSeriesEndDate()) < 0){
                        startDate.setTime(value.getSeriesStartDate());
                        do{
                            CalendarDataManger.remove(startDate.getTime());
                            startDate.add(Calendar.DAY_OF_YEAR, 1);
                        }
                        while(startDate.getTime().compareTo(value.getSeriesEndDate()) <= 0);
                    }
                    if(editDTO.getSeriesStartDate() != null && editDTO.getSeriesEndDate() !=null && editDTO.getSeriesStartDate().compareTo(editDTO.getSeriesEndDate()) < 0){
                        startDate.setTime(editDTO.getSeriesStartDate());
                        do{
                            CalendarDataManger.remove(startDate.getTime());
                            startDate.add(Calendar.DAY_OF_YEAR, 1);
                        }
                        while(startDate.getTime().compareTo(editDTO.getSeriesEndDate()) <= 0);
                    }
                }

                return editDTO;
            }

            @Override
            public void updateUI(Practice practice) {
                if (practice != null) {
                    int selectedScheduleId = 0;
                    boolean isRefreshCurrentWeekView = currentMode.equals(MODE.SERIES)
                            || (currentMode.equals(MODE.SINGLE) && !practice.isSingle());

                    MessageEvent event = new MessageEvent("practice_changed");
                    if(!isRefreshCurrentWeekView || !(BaseActivity.getInstance() instanceof MainActivity)){
                        // A result without a schedule id takes the original practice's schedule
                        // id, or 0 when there is no original.
                        if(practice.getScheduleId() == 0) {
                            practice.setScheduleId(data != null? data.getScheduleId(): selectedScheduleId);
                        }
                        event.setExtraData(practice);
                    }
                    EventBus.getDefault().post(event);

                    AttendanceDetailEvent refreshCurrentWeekViewEvent =
                    new AttendanceDetailEvent<>("PRACTICE_CHANGED");
                    EventBus.getDefault().postSticky(refreshCurrentWeekViewEvent);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                GuiUtil.showErrorDialog(getContext(),
                        getContext().getString(R.string.save_pracitce_error_msg));
                return true;
            }
        }, ((BaseActivity)UIHelper.scanForActivity(getContext())).getDefaultProgressWatcher());

    }

    @Override
    public boolean showAsActivity() {
        return true;
    }
}
