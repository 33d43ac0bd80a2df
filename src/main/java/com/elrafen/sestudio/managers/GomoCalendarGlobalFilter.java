/*
 * Builds and applies the calendar's global filter for the attendance and practice screens on top
 * of CalendarGlobalFilter. A stored preference flag selects practice mode. That mode chooses the
 * configuration and saved-view names, and which filter definitions initCalendarFilterConfiguration
 * builds once into LocalDataManager's configuration map. The toolbar's filter dialog lists coach,
 * instructor, program, roster and location columns and saves the chosen ids as comma-joined
 * preferences per team. getConfigFromPref reads those back into the nested FilterConfig, whose
 * type bits and id lists drive accept(ICalendarUIModel) before the base class applies its own
 * checks. The two-argument accept matches one filter definition against one calendar item, while
 * the summary and toolbar methods shape what the header shows.
 */
package com.elrafen.sestudio.managers;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elrafen.attendance.ChooserMode;
import com.elrafen.attendance.takeattendance.PracticeFragment;
import com.elrafen.core.CoreAppService;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.business.CalendarGlobalFilter;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.Column;
import com.elrafen.mainset.model.Configuration;
import com.elrafen.mainset.model.EntryValue;
import com.elrafen.mainset.model.FilterDefinition;
import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.mainset.model.PossibleFilterValue;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.adapter.FilterSourceAdapter;
import com.elrafen.mainset.ui.fragments.BasePagerFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.filter.CalendarFilterViewEditor;
import com.elrafen.mainset.ui.widget.ColumnHorizontalListView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.ColorUtils;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.ui.dialogs.KCalendarSubscribeDialog;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.sestudio.entities.AttendanceElement;
import com.elrafen.sestudio.entities.AttendanceFilterCollection;
import com.elrafen.sestudio.entities.CalendarPracticeAttendance;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.iinterface.IFilter;
import com.vn.daltenor.iinterface.ITransform;
import com.vn.daltenor.iinterface.ItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Calendar filter whose behaviour switches on isPracticeMode(); many overrides either defer to the
 * base class in practice mode or add class, booking and instructor handling outside it.
 */
public class GomoCalendarGlobalFilter extends CalendarGlobalFilter {
    /**
     * Action ids stored as an ActionItem's data; validateItems drops any item whose data is in
     * hiddenActionItems, and only ACTION_SUBSCRIBE is attached to an item in this class.
     */
    public static final int ACTION_ONLY_CLASS = 80;
    public static final int ACTION_ONLY_PRACTICE = 81;
    public static final int ACTION_MY_CLASS = 82;
    public static final int ACTION_SUBSCRIBE = 83;

    /**
     * Saved-view names returned by getCalendarSaveViewName, one per mode.
     */
    private static final String PRACTICE_ATTENDANCE_FILTER_SAVE_VIEW_NAME = "sestudio_mainset_pratices";
    private static final String PRACTICE_CALENDAR_FILTER_SAVE_VIEW_NAME = "sestudio_mainset_pratices_calendar";

    /**
     * Keys into LocalDataManager's configuration map; the attendance key is the one used when
     * practice mode is off.
     */
    private static final String PRACTICE_ATTENDANCE_FILTER_CONFIG_NAME_SE = "class_attendance_practice";
    private static final String PRACTICE_CALENDAR_FILTER_CONFIG_NAME_SE = "class_calendar_practice";

    /**
     * Preference key prefixes; the team id key is appended both when the filter dialog saves ids
     * and when getConfigFromPref reads them back, so the two must use the same prefix.
     */
    public static final String VIEW_PRACTICE_BY_INTRUCTORS = "view_practice_by_intructors";
    public static final String VIEW_PRACTICE_BY_PROGRAMS = "view_practice_by_programs";
    /**
     * Sentinel ids for the no-instructors and no-coaches entries of the coach-and-instructor
     * column; accept(ICalendarUIModel) tests for them when an item has no mentors or when they are
     * the only selection.
     */
    public static final int UN_ASSIGN_INSTRUCTORS_ITEM_ID = -2;
    public static final int UN_ASSIGN_COACH_ITEM_ID = -3;

    /**
     * Field names shared by the filter definitions built in initCalendarFilterConfiguration and
     * the key checks in accept(ICalendarUIModel, IFilter), so renaming one side alone stops those
     * filters from matching.
     */
    private static String ATTENDANCE_TAKEN_FILTER_NAME = "attendance_taken_id";
    private static String AUTHORS_FILTER_NAME = "author_id";
    private static String SCRAPBOOK_FILTER_NAME = "scrapbook_id";
    private static String CLASS_FILTER_NAME = "classId";
    private static String BOOKING_FILTER_NAME = "bookingId";
    private static String MEMBER_GROUP_FILTER_NAME = "member_group_id";
    private static String LOCATION_FILTER_NAME = "location_id";
    private static String COACH_FILTER_NAME = "coach_id";
    private static String INSTRUCTOR_FILTER_NAME = "instructor_id";
    private static String PROGRAM_FILTER_NAME = "program_id";
    /**
     * Action ids to remove from the toolbar; never null, because the setter replaces null with an
     * empty list.
     */
    private List<Integer> hiddenActionItems = new ArrayList<>();

    /**
     * Passing null clears the hidden set instead of storing null, which lets validateItems and
     * getToolbarActions call contains without null checks; a non-null list is kept as given, not
     * copied.
     */
    public void setHiddenActionItems(List<Integer> hiddenActionItems) {
        this.hiddenActionItems = hiddenActionItems == null ? new ArrayList<>() : hiddenActionItems;
    }

    @Override
    public boolean isExcludeBaseFilterName(String filterName) {
        // In practice mode the program, instructor and class keys are reported as excluded, e.g.
        // program_id is excluded there while location_id is never excluded; outside practice mode
        // nothing is.
        if(isPracticeMode()){
            return ArrayUtils.contains(new String[]{PROGRAM_FILTER_NAME, INSTRUCTOR_FILTER_NAME, CLASS_FILTER_NAME},
                    filterName);
        }
        return false;
    }

    @Override
    public String getCalendarFilterConfigName() {
        // Chooses which stored configuration the filter reads and initCalendarFilterConfiguration
        // builds, so each mode keeps its own.
        return isPracticeMode()?PRACTICE_CALENDAR_FILTER_CONFIG_NAME_SE:PRACTICE_ATTENDANCE_FILTER_CONFIG_NAME_SE;
    }

    @Override
    public String getCalendarSaveViewName() {
        return isPracticeMode()?PRACTICE_CALENDAR_FILTER_SAVE_VIEW_NAME:PRACTICE_ATTENDANCE_FILTER_SAVE_VIEW_NAME;
    }

    @Override
    public boolean isPracticeMode() {
        // Read from preferences on every call, so changing the flag switches every mode-dependent
        // method at once; an unset flag means practice mode is off.
        return Pref.getInstance().get("calendar_practice_mode", false);
    }
    public static FilterDefinition initArrayDefinition(List<? extends AttendanceElement> items, ITransform transform) {
        // Same as the three-argument form with no item filter, so every element becomes a value.
        return initArrayDefinition(items, transform, null);
    }

    /**
     * Turns elements into selectable integer filter values. A null list gives a definition with an
     * empty values array. When an item filter is given it skips rejected items; when a transform
     * is given it supplies both text and value, otherwise title and id are used. Example: two
     * programs with ids 4 and 9 and no transform give two values, 4 and 9, shown by their titles.
     */
    public static FilterDefinition initArrayDefinition(List<? extends AttendanceElement> items, ITransform transform, IFilter filter) {
        FilterDefinition fd = new FilterDefinition();
        List<PossibleFilterValue> values = new ArrayList<>();
        if (items != null) {
            for (AttendanceElement aik : items) {
                // Rejected items are skipped before any value is built, so they leave no gap in
                // the values array.
                if (filter != null && !filter.accept(aik))
                    continue;
                PossibleFilterValue pFV = new PossibleFilterValue();
                // Every value starts neither required nor enabled.
                pFV.setRequired(false);
                pFV.setEnabled(false);
                if (transform != null) {
                    pFV.setDisplayName(transform.getText(aik));
                } else {
                    pFV.setDisplayName(aik.getTitle());
                }
                EntryValue eV = new EntryValue();
                // The entry is typed Integer whatever object the transform returns as the value.
                eV.setType(EntryValue.Type.Integer);
                if (transform != null) {
                    eV.setValue(transform.getValue(aik));
                } else {
                    eV.setValue(aik.getId());
                }
                pFV.setValue(eV);
                values.add(pFV);
            }
        }
        // Copied into a typed array because FilterDefinition holds its values as an array.
        fd.setValues(values.toArray(new PossibleFilterValue[0]));
        return fd;
    }

    /**
     * Builds a two-value filter, YES carrying true first and NO carrying false second, both
     * neither required nor enabled; accept reads the first selected value, and for the scrapbook
     * key treats both being selected as no restriction.
     */
    public static FilterDefinition initBooleanDefinition() {
        FilterDefinition fd = new FilterDefinition();
        List<PossibleFilterValue> values = new ArrayList<>();
        PossibleFilterValue pFV = new PossibleFilterValue();
        pFV.setRequired(false);
        pFV.setEnabled(false);
        pFV.setDisplayName("YES");
        EntryValue eV = new EntryValue();
        eV.setType(EntryValue.Type.Boolean);
        eV.setValue(true);
        pFV.setValue(eV);
        values.add(pFV);
        pFV = new PossibleFilterValue();
        pFV.setRequired(false);
        pFV.setEnabled(false);
        pFV.setDisplayName("NO");
        eV = new EntryValue();
        eV.setType(EntryValue.Type.Boolean);
        eV.setValue(false);
        pFV.setValue(eV);
        values.add(pFV);
        fd.setValues(values.toArray(new PossibleFilterValue[0]));
        return fd;
    }
    @Override
    public void initCalendarFilterConfiguration() {
        // Builds the filter configuration for the current mode once. It does nothing until
        // MainActivity reports mainset data loaded, so a call after loading is needed, and it does
        // nothing while a configuration is already stored under the current config name, so later
        // calls leave the stored one in place.
        LogUtils.d("ON INIT FILTER :" + MainActivity.LOAD_MAINSET_DATA_FINISH);
        if (MainActivity.LOAD_MAINSET_DATA_FINISH && LocalDataManager.getInstance().getConfigurationMap().get(getCalendarFilterConfigName()) == null) {
            List<FilterDefinition> filters = new ArrayList<>();
            // True when the attendance config name is active, which happens when practice mode is
            // off; it adds the class, coach-and-instructor and program filters below and leaves
            // out the plain coaches filter.
            boolean isPractice = getCalendarFilterConfigName().equals(PRACTICE_ATTENDANCE_FILTER_CONFIG_NAME_SE);
            AttendanceFilterCollection attendanceFilterCollection = ClassDataManager.getAttendanceFilters();
            Configuration configuration = new Configuration();
            // The configuration carries filters only, with no columns and shared searching off.
            configuration.setIsSearchingShared(false);
            configuration.setColumns(new Column[0]);

            // Attendance Taken, Authors, the optional scrapbook filter, member groups and
            // locations are added in every mode and in this order, before the mode-specific ones.
            FilterDefinition fdAttendanceTaken = initBooleanDefinition();
            fdAttendanceTaken.setName("Attendance Taken");
            fdAttendanceTaken.setFieldName(ATTENDANCE_TAKEN_FILTER_NAME);
            filters.add(fdAttendanceTaken);


            // Authors are listed by full name and matched by element id.
            FilterDefinition fdAuthor = initArrayDefinition(attendanceFilterCollection.getPracticeAuthors(), new ITransform() {
                @Override
                public String getText(Object src) {
                    if (src instanceof AttendanceElement) {
                        return ((AttendanceElement) src).getFullName();
                    }
                    return null;
                }

                @Override
                public Object getValue(Object src) {
                    if (src instanceof AttendanceElement) {
                        return ((AttendanceElement) src).getId();
                    }
                    return null;
                }
            });
            fdAuthor.setName("Authors");
            fdAuthor.setFieldName(AUTHORS_FILTER_NAME);
            filters.add(fdAuthor);

            // The scrapbook filter is added only outside the SeStudio module.
            if (!Constants.isSeStudioModule()) {
                FilterDefinition fdhasSB = initBooleanDefinition();
                fdhasSB.setName("Has ScrapBook");
                fdhasSB.setFieldName(SCRAPBOOK_FILTER_NAME);
                filters.add(fdhasSB);
            }

            // Member groups and locations use the element name as their text.
            FilterDefinition fdRG = initArrayDefinition(attendanceFilterCollection.getRosterGroups(), new ITransform() {
                @Override
                public String getText(Object src) {
                    if (src instanceof AttendanceElement) {
                        return ((AttendanceElement) src).getName();
                    }
                    return null;
                }

                @Override
                public Object getValue(Object src) {
                    if (src instanceof AttendanceElement) {
                        return ((AttendanceElement) src).getId();
                    }
                    return null;
                }
            });
            fdRG.setName("Member Groups");
            fdRG.setFieldName(MEMBER_GROUP_FILTER_NAME);
            filters.add(fdRG);

            FilterDefinition fdLocations = initArrayDefinition(attendanceFilterCollection.getLessonLocs(), new ITransform() {
                @Override
                public String getText(Object src) {
                    if (src instanceof AttendanceElement) {
                        return ((AttendanceElement) src).getName();
                    }
                    return null;
                }

                @Override
                public Object getValue(Object src) {
                    if (src instanceof AttendanceElement) {
                        return ((AttendanceElement) src).getId();
                    }
                    return null;
                }
            });
            fdLocations.setName("Locations");
            fdLocations.setFieldName(LOCATION_FILTER_NAME);
            filters.add(fdLocations);

            // The coaches list is offered under the coach_id key only when isPractice is false,
            // that is, in practice mode.
            if (!isPractice) {
                FilterDefinition fdInstructos = initArrayDefinition(attendanceFilterCollection.getCoaches(), new ITransform() {
                    @Override
                    public String getText(Object src) {
                        if (src instanceof AttendanceElement) {
                            return ((AttendanceElement) src).getFullName();
                        }
                        return null;
                    }

                    @Override
                    public Object getValue(Object src) {
                        if (src instanceof AttendanceElement) {
                            return ((AttendanceElement) src).getId();
                        }
                        return null;
                    }
                });
                fdInstructos.setName("Coaches");
                fdInstructos.setFieldName(COACH_FILTER_NAME);
                filters.add(fdInstructos);
            }

            if (isPractice) {


                // A null transform falls back to each class's title and id.
                FilterDefinition fdClass = initArrayDefinition(attendanceFilterCollection.getClasses(), null);
                fdClass.setName("Classes");
                fdClass.setFieldName(CLASS_FILTER_NAME);
                filters.add(fdClass);


                // Each person is labelled with the full name followed by the element type short
                // name, so a coach and an instructor with the same name stay distinguishable.
                FilterDefinition fdCoaches = initArrayDefinition(
                        attendanceFilterCollection.getAllCoachsAndInstructor(),
                        new ITransform() {
                            @Override
                            public String getText(Object src) {
                                if (src instanceof AttendanceElement) {
                                    AttendanceElement element = (AttendanceElement) src;
                                    return element.getFullName() + " " + element.getElementTypeShortName();
                                }
                                return null;
                            }

                            @Override
                            public Object getValue(Object src) {
                                if (src instanceof AttendanceElement) {
                                    return ((AttendanceElement) src).getId();
                                }
                                return null;
                            }
                        });
                fdCoaches.setName("Coaches & Instructors");
                fdCoaches.setFieldName(INSTRUCTOR_FILTER_NAME);
                filters.add(fdCoaches);

                FilterDefinition fdPrograms = initArrayDefinition(attendanceFilterCollection.getPrograms(), new ITransform() {
                    @Override
                    public String getText(Object src) {
                        if (src instanceof AttendanceElement) {
                            return ((AttendanceElement) src).getTitle();
                        }
                        return null;
                    }

                    @Override
                    public Object getValue(Object src) {
                        if (src instanceof AttendanceElement) {
                            return ((AttendanceElement) src).getId();
                        }
                        return null;
                    }
                });
                fdPrograms.setName("Programs");
                fdPrograms.setFieldName(PROGRAM_FILTER_NAME);
                filters.add(fdPrograms);
            }

            configuration.setFilters(filters.toArray(new FilterDefinition[0]));
            // Stored under the current config name, which makes the null check at the top skip
            // rebuilding on later calls.
            LocalDataManager.getInstance().getConfigurationMap().put(getCalendarFilterConfigName(), configuration);
        }
    }

    @Override
    public String getCalendarModelSummary(List<ICalendarUIModel> modelList, ChooserMode chooserMode) {
        // Outside practice mode, builds an HTML fragment with the count in the primary blue color
        // followed by an upper-cased plural label in small text. In INSTRUCTOR mode the count is
        // the list size; in other modes models are split into practices and classes by
        // isPracticeType. A null list leaves every count at zero.
        if(isPracticeMode()){
            return super.getCalendarModelSummary(modelList, chooserMode);
        }
        Context context = CoreAppService.getInstance().getApplicationContext();
        int instructorCount = 0;
        int classCount = 0;
        int practiceCount = 0;
        if(modelList!=null){
            if(chooserMode!=ChooserMode.INSTRUCTOR) {
                for (ICalendarUIModel model : modelList) {
                    practiceCount += model.isPracticeType() ? 1 : 0;
                    classCount += !model.isPracticeType() ? 1 : 0;
                }
            }else{
                // INSTRUCTOR mode counts every model without splitting by type.
                instructorCount = modelList.size();
            }
        }

        if(chooserMode == ChooserMode.INSTRUCTOR){
            String instructorsText = getQuantityText(context, R.plurals.label_plural_classes, classCount, chooserMode == ChooserMode.LIST ? 2 : 0).toUpperCase();
            // The color resource is written as a hex string prefixed with #, the form the font
            // tag's color attribute takes.
            return String.format("<font color=\"%s\">%d</font> <small> %s </small>",
                    "#" + ColorUtils.hexColorFromColorId(context, R.color.primary_blue),
                    instructorCount,
                    instructorsText);
        }

        // When isAddPractice is true only the practice count is shown, whatever type filter is
        // selected.
        if (isAddPractice()) {
            // In LIST mode only the first two characters of the upper-cased plural label are
            // shown; other modes keep the whole label.
            String practicesText = getQuantityText(context, R.plurals.label_practice_fragment_practice_count, practiceCount, chooserMode == ChooserMode.LIST ? 2 : 0).toUpperCase();
            return String.format("<font color=\"%s\">%d</font> <small> %s </small>",
                    "#" + ColorUtils.hexColorFromColorId(context, R.color.primary_blue),
                    practiceCount,
                    practicesText);
        } else {
            CacheDataManager.getTeamUserIdKey();

            // With the class type selected only the class fragment is shown; with the practice
            // type selected, the practice fragment; with neither, both are joined by an ampersand.
            // Example: 3 classes and 2 practices with no type selected give the class fragment
            // with 3, then &, then the practice fragment with 2.
            boolean filterByClass = isFilterByClassSelected();
            boolean filterByPractice = isFilterByPracticeSelected();
            boolean filterByAll = !filterByClass&&!filterByPractice;

            String summaryPractices =
                    String.format("<font color=\"%s\">%d</font> \n<small> %s </small>",
                            "#" + ColorUtils.hexColorFromColorId(context, R.color.primary_blue),
                            practiceCount,
                            getQuantityText(context, R.plurals.label_practice_fragment_practice_count, practiceCount, chooserMode == ChooserMode.LIST ? 2 : 0).toUpperCase());
            String summaryClasses =
                    String.format("<font color=\"%s\">%d</font> \n<small> %s </small>",
                            "#" + ColorUtils.hexColorFromColorId(context, R.color.primary_blue),
                            classCount,
                            getQuantityText(context, R.plurals.label_plural_classes, classCount, chooserMode == ChooserMode.LIST ? 2 : 0).toUpperCase());
            String summary = filterByClass ? summaryClasses : summaryPractices;
            if (filterByAll) {
                summary = String.format(" %s & %s ", summaryClasses, summaryPractices);
            }
            return summary;
        }
    }

    private String getQuantityText(Context context, int pluralsResourceId, int quantity, int sliceIndex) {
        // Returns an empty string when there is no context or no resource id.
        if (context == null || pluralsResourceId == 0) {
            return "";
        }
        String text = context.getResources().getQuantityString(pluralsResourceId, quantity);
        // A positive sliceIndex keeps only that many leading characters and expects the text to be
        // at least that long, since substring throws otherwise; zero or less returns the whole
        // plural string.
        if (sliceIndex > 0) {
            return text.substring(0, sliceIndex);
        }
        return text;
    }

    private boolean isInMyView(ICalendarUIModel item) {
        // NAA users rely only on the item's own my-view flag.
        if (CacheDataManager.isNAAUser()) {
            return item.isInMyView();
        }
        // Other users also see items where the logged-in account id is among the mentor ids, and
        // practices they authored. Example: account 12 and a practice authored by 12 with no
        // mentors is in view.
        int currentExistingUserId = CacheDataManager.getCurrentLoggedInAccountId();
        boolean isFollow = item.isInMyView() || (item.getModelMentorIds() != null
                && ArrayUtils.contains(item.getModelMentorIds(), currentExistingUserId));

        if (item.isPracticeType()) {
            // The cast relies on every practice-type model being a CalendarPracticeAttendance.
            return ((CalendarPracticeAttendance) item).getModelAuthorId() == currentExistingUserId || isFollow;
        } else {
            return isFollow;
        }
    }

    @Override
    public MsToolBar getFilterToolBar(ChooserMode chooserMode) {
        // Same toolbar as the base class with its divider hidden.
        MsToolBar filterToolBar = super.getFilterToolBar(chooserMode);
        filterToolBar.setShowDivider(false);
        return filterToolBar;
    }

    @Override
    protected void onFilterActionClick(MsToolBar toolBar) {
        // Opens the filter dialog with five columns whose indices map to saved preferences. The
        // coach column is visible only in practice mode, the coach-and-instructor and program
        // columns only outside it, and roster and location always. On Apply each column's selected
        // ids are saved comma-joined under a key ending in the team id, e.g. instructors 5 and 7
        // become 5,7.
        boolean isForPractice = isPracticeMode();

        CalendarFilterViewEditor.ColumnFilterData columnFilterData = new CalendarFilterViewEditor.ColumnFilterData();
        columnFilterData.add(new CoachColumn(0, isForPractice));
        columnFilterData.add(new CoachAndInstructorColumn(1, !isForPractice));
        columnFilterData.add(new ProgramColumn(2, !isForPractice));
        columnFilterData.add(new RosterColumnFilter(3));
        columnFilterData.add(new LocationColumnFilter(4));

        CalendarFilterViewEditor filterViewEditor = new CalendarFilterViewEditor();
        GuiUtil.show(BaseActivity.getInstance(), filterViewEditor,
                UIHelper.getResourceString(R.string.view_practice_class_filter_by),
                UIHelper.getResourceString(R.string.label_apply),
                UIHelper.getResourceString(R.string.label_cancel),
                null,
                columnFilterData,
                (buttonId, data) -> {
                    // Cancel, or Apply with no data, leaves the preferences untouched and posts no
                    // event.
                    if (buttonId == DialogInterface.BUTTON_POSITIVE) {
                        if (data != null) {
                            Pref pref = Pref.getInstance();
                            String teamId = CacheDataManager.getTeamUserIdKey();

                            for (ColumnHorizontalListView.IColumnViewData temp : data) {
                                // The cast assumes the dialog hands back the column objects passed
                                // in, all of which are BaseColumnFilter subclasses.
                                BaseColumnFilter<?> columnFilter = (BaseColumnFilter<?>) temp;
                                // Matching is by column index, so the indices given to the
                                // constructors above must stay in step with these cases.
                                switch (temp.getColumnIndex()) {
                                    case 0:
                                        pref.set("view_practice_by_coach" + teamId, StringUtils.join(columnFilter.getSelectedItemIds(), ","));
                                        break;
                                    case 1:
                                        pref.set(VIEW_PRACTICE_BY_INTRUCTORS + teamId, StringUtils.join(columnFilter.getSelectedItemIds(), ","));
                                        break;
                                    case 2:
                                        pref.set(VIEW_PRACTICE_BY_PROGRAMS + teamId, StringUtils.join(columnFilter.getSelectedItemIds(), ","));
                                        break;
                                    case 3: {
                                        pref.set("view_practice_by_roster" + teamId, StringUtils.join(columnFilter.getSelectedItemIds(), ","));
                                        break;
                                    }
                                    case 4:
                                        pref.set("view_practice_by_location" + teamId, StringUtils.join(columnFilter.getSelectedItemIds(), ","));
                                        break;
                                }
                            }
                            // Posted only after every column is saved, so listeners reading the
                            // preferences see the whole new selection; the toolbar then redraws.
                            EventBus.getDefault().post(new MessageEvent("view_practice_by_changed"));
                            if (toolBar != null) {
                                toolBar.refreshView();
                            }
                        }
                    }
                    return false;
                });
    }

    /**
     * Program column: lists programs plus an optional unassigned entry, preselects the program ids
     * from the saved config and draws titles bold in each program's color.
     */
    protected class ProgramColumn extends BaseColumnFilter<AttendanceElement> {
        public ProgramColumn(int columnIndex) {
            super(columnIndex);
        }

        public ProgramColumn(int columnIndex, boolean isVisible) {
            super(columnIndex, isVisible);
        }

        @Override
        public String getSelectedAllCaption() {
            return UIHelper.getResourceString(R.string.view_practice_by_all_programs);
        }

        @Override
        public List<AttendanceElement> getDefaultSelectedItems() {
            // Relies on the global filter instance being this class, since the config is cast to
            // the nested FilterConfig.
            FilterConfig filterConfig = (FilterConfig) PracticeFragment.getGlobalFilterInstance().getConfigFromPref();

            List<AttendanceElement> defaultSelectedItems = new ArrayList<>();
            // Nothing is preselected when no program ids are stored.
            if (getAdapter() != null && filterConfig.getProgramIds() != null) {
                List<AttendanceElement> items = getAdapter().allItems();
                for (AttendanceElement item : items) {
                    // The saved ids are Long, so the int id is boxed as Long; an Integer would
                    // never equal a Long inside contains.
                    if (filterConfig.getProgramIds().contains( new Long(item.getId()))) {
                        defaultSelectedItems.add(item);
                    }
                }
            }
            return defaultSelectedItems;
        }

        @Override
        public List<Integer> getSelectedItemIds() {
            List<Integer> ids = new ArrayList<>();
            for (AttendanceElement element : getSelectedItems()) {
                ids.add(element.getId());
            }
            return ids;
        }

        @Override
        public FilterSourceAdapter<AttendanceElement> getAdapter() {
            // A new adapter is returned on each call, so allItems reads the current program list
            // every time it is asked.
            return new FilterSourceAdapter<AttendanceElement>() {

                @Override
                public List<AttendanceElement> allItems() {
                    List<AttendanceElement> allItems = new ArrayList<>();
                    allItems.addAll(ClassDataManager.getAttendanceFilters().getPrograms());
                    // The unassigned entry is appended last with UN_ASSIGN_ITEM_ID, the id accept
                    // compares against items lacking a positive program id.
                    if (hasUnassignItem()) {
                        AttendanceElement element = new AttendanceElement();
                        element.setId(UN_ASSIGN_ITEM_ID);
                        allItems.add(element);
                    }
                    return allItems;
                }
            };
        }

        @Override
        public ItemDecoration getItemDecoration() {
            return new ItemDecoration() {
                @Override
                public void decorate(View view, int position, Object data, boolean isSelectedView) {
                    AttendanceElement item = (AttendanceElement) data;
                    TextView textView = (TextView) view;
                    // The unassigned entry shows the no-programs label; every other item shows its
                    // title.
                    textView.setText(item != null && item.getId() == UN_ASSIGN_ITEM_ID? UIHelper.getResourceString(R.string.label_no_programs): item.getTitle());
                    Integer color = data == null ? null : CacheDataManager.getColorFromData((ODObject) data);
                    // Text is set to black when no color is found, so a color applied for an
                    // earlier item on a reused view is not carried over.
                    if (color != null) {
                        textView.setTextColor(color);
                    } else {
                        textView.setTextColor(Color.BLACK);
                    }
                    // Keeps the view's current typeface family and makes it bold.
                    textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                }
            };
        }
    }

    /**
     * Instructor column: lists instructors with an optional unassigned entry and preselects the
     * saved instructor ids; CoachAndInstructorColumn inherits this preselection and id collection.
     */
    protected class InstructorColumn extends BaseColumnFilter<AttendanceElement> {
        public InstructorColumn(int columnIndex) {
            super(columnIndex);
        }

        public InstructorColumn(int columnIndex, boolean isVisible) {
            super(columnIndex, isVisible);
        }

        @Override
        public String getSelectedAllCaption() {
            return UIHelper.getResourceString(R.string.view_practice_by_all_intructors);
        }

        @Override
        public List<AttendanceElement> getDefaultSelectedItems() {
            FilterConfig filterConfig = (FilterConfig) PracticeFragment.getGlobalFilterInstance().getConfigFromPref();

            List<AttendanceElement> defaultSelectedItems = new ArrayList<>();
            if (getAdapter() != null && filterConfig.getInstructorIds() != null) {
                List<AttendanceElement> items = getAdapter().allItems();
                for (AttendanceElement item : items) {
                    // Boxed as Long to match the Long ids in the saved list.
                    if (filterConfig.getInstructorIds().contains( new Long(item.getId()) )) {
                        defaultSelectedItems.add(item);
                    }
                }
            }
            return defaultSelectedItems;
        }

        @Override
        public List<Integer> getSelectedItemIds() {
            List<Integer> ids = new ArrayList<>();
            for (AttendanceElement element : getSelectedItems()) {
                ids.add(element.getId());
            }
            return ids;
        }

        @Override
        public FilterSourceAdapter<AttendanceElement> getAdapter() {
            return new FilterSourceAdapter<AttendanceElement>() {

                @Override
                public List<AttendanceElement> allItems() {
                    List<AttendanceElement> allItems = new ArrayList<>();
                    allItems.addAll(ClassDataManager.getAttendanceFilters().getInstructors());
                    if (hasUnassignItem()) {
                        AttendanceElement element = new AttendanceElement();
                        element.setId(UN_ASSIGN_ITEM_ID);
                        allItems.add(element);
                    }
                    return allItems;
                }
            };
        }

        @Override
        public ItemDecoration getItemDecoration() {
            return new ItemDecoration() {
                @Override
                public void decorate(View view, int position, Object data, boolean isSelectedView) {
                    AttendanceElement item = (AttendanceElement) data;
                    TextView textView = (TextView) view;
                    // Shows the no-instructors label for the unassigned entry, otherwise the full
                    // name; the text color is left unchanged.
                    textView.setText(item != null && item.getId() == UN_ASSIGN_ITEM_ID? UIHelper.getResourceString(R.string.label_no_instructors): item.getFullName());
                }
            };
        }
    }

    /**
     * Coach-and-instructor column: replaces the source list and labels but keeps
     * InstructorColumn's preselection from the saved instructor ids, which getConfigFromPref loads
     * from the same key the dialog writes for column 1.
     */
    protected class CoachAndInstructorColumn extends InstructorColumn {
        public CoachAndInstructorColumn(int columnIndex) {
            super(columnIndex);
        }

        public CoachAndInstructorColumn(int columnIndex, boolean isVisible) {
            super(columnIndex, isVisible);
        }

        @Override
        public String getSelectedAllCaption() {
            return UIHelper.getResourceString(R.string.view_practice_by_all_intructors_and_coachs);
        }

        @Override
        public FilterSourceAdapter<AttendanceElement> getAdapter() {
            return new FilterSourceAdapter<AttendanceElement>() {
                @Override
                public List<AttendanceElement> allItems() {
                    // Copied before sorting, so the collection returned by ClassDataManager keeps
                    // its own order.
                    List<AttendanceElement> allItems = new ArrayList<>(ClassDataManager.getAttendanceFilters().getAllCoachsAndInstructor());
                    Collections.sort(allItems,  new Comparator<AttendanceElement>() {
                        public int compare(AttendanceElement one, AttendanceElement another) {
                            // Sorted by full name ignoring case, e.g. amy, Bob, carl.
                            return one.getFullName().compareToIgnoreCase(another.getFullName());
                        }
                    });

                    // Both sentinel entries are added after the sort so they stay at the end, no
                    // instructors first and then no coaches.
                    if(hasUnassignItem()){
                        AttendanceElement element = new AttendanceElement();
                        element.setId(UN_ASSIGN_INSTRUCTORS_ITEM_ID);
                        allItems.add(element);

                        element = new AttendanceElement();
                        element.setId(UN_ASSIGN_COACH_ITEM_ID);
                        allItems.add(element);
                    }

                    return allItems;
                }
            };
        }

        @Override
        public ItemDecoration getItemDecoration() {
            return new ItemDecoration() {
                @Override
                public void decorate(View view, int position, Object data, boolean isSelectedView) {
                    AttendanceElement item = (AttendanceElement) data;
                    TextView textView = (TextView) view;
                    // A null item leaves the view unchanged.
                    if (item == null) {
                        return;
                    }
                    // Sentinel ids get their label resources; real people show the full name
                    // followed by the element type short name.
                    if(item.getId()==UN_ASSIGN_COACH_ITEM_ID || item.getId()== UN_ASSIGN_INSTRUCTORS_ITEM_ID){
                        textView.setText(UIHelper.getResourceString(
                                item.getId()== UN_ASSIGN_INSTRUCTORS_ITEM_ID?R.string.label_no_instructors:R.string.label_no_coachs));
                    }else {
                        textView.setText(item.getFullName()+ " " + item.getElementTypeShortName());
                    }
                }
            };
        }
    }

    /**
     * Coach column: used in practice mode under index 0, listing coaches with an optional
     * unassigned entry and preselecting the coach ids copied from the base config.
     */
    protected class CoachColumn extends BaseColumnFilter<AttendanceElement> {
        public CoachColumn(int columnIndex) {
            super(columnIndex);
        }
        public CoachColumn(int columnIndex, boolean isVisible) {
            super(columnIndex, isVisible);
        }

        @Override
        public List<AttendanceElement> getDefaultSelectedItems() {
            // Coach ids come from the base config, copied into FilterConfig by its constructor.
            FilterConfig filterConfig = (FilterConfig) PracticeFragment.getGlobalFilterInstance().getConfigFromPref();

            List<AttendanceElement> defaultSelectedItems = new ArrayList<>();
            if (getAdapter() != null && filterConfig.getCoachIds() != null) {
                List<AttendanceElement> items = getAdapter().allItems();
                for (AttendanceElement item : items) {
                    // Boxed as Long to match the Long ids in the saved coach list.
                    if (filterConfig.getCoachIds().contains( new Long(item.getId()) )) {
                        defaultSelectedItems.add(item);
                    }
                }
            }
            return defaultSelectedItems;
        }

        @Override
        public List<Integer> getSelectedItemIds() {
            List<Integer> ids = new ArrayList<>();
            for (AttendanceElement element : getSelectedItems()) {
                ids.add(element.getId());
            }
            return ids;
        }

        @Override
        public FilterSourceAdapter<AttendanceElement> getAdapter() {
            return new FilterSourceAdapter<AttendanceElement>() {
                @Override
                public List<AttendanceElement> allItems() {
                    List<AttendanceElement> allItems = new ArrayList<>();
                    allItems.addAll(ClassDataManager.getAttendanceFilters().getCoaches());

                    if(hasUnassignItem()){
                        AttendanceElement element = new AttendanceElement();
                        element.setId(UN_ASSIGN_ITEM_ID);
                        allItems.add(element);
                    }
                    return allItems;
                }
            };
        }

        @Override
        public ItemDecoration getItemDecoration() {
            return new ItemDecoration() {
                @Override
                public void decorate(View view, int position, Object data, boolean isSelectedView) {
                    AttendanceElement item = (AttendanceElement) data;
                    TextView textView = (TextView) view;
                    textView.setText(item != null && item.getId() == UN_ASSIGN_ITEM_ID? UIHelper.getResourceString(R.string.label_no_coachs): item.getFullName());
                }
            };
        }

        @Override
        public String getSelectedAllCaption() {
            // The caption is a fixed literal rather than a string resource.
            return "All Coaches";
        }
    }

    @Override
    protected boolean accept(ICalendarUIModel p, com.elrafen.mainset.model.IFilter filter) {
        // Tests one filter definition against one item. Attendance-taken and name apply to every
        // item. Practices then use scrapbook, author, coach or instructor, member group and
        // location. Classes and bookings use booking, class, author, coach or instructor, program
        // and location. Any other key, or a key not handled for the item's kind, passes.
        String fieldName = filter.getFilterKey();
        // Keys that do not suit the item's kind reject the item before any value is read.
        if(!checkModelFilterable(fieldName, p)){
            return false;
        }

        if (ATTENDANCE_TAKEN_FILTER_NAME.equals(fieldName)) {
            String[] values = BasePagerFragment.getStringValues(filter);
            // No selected value means no restriction.
            if(values==null || values.length==0){
                return true;
            }
            // Only the first selected value counts: YES keeps items with attendance taken, NO
            // keeps those without.
            boolean selected = Boolean.parseBoolean(values[0]);
            return selected == p.isTakenAttendance();
        } else if( "name".equals(fieldName)) {
            String[] values = BasePagerFragment.getStringValues(filter);
            if(values==null || values.length==0){
                return true;
            }
            // Case-insensitive substring match of the title against the first value, e.g. swim
            // matches Morning Swim.
            return  p.getModelTitle().toLowerCase().contains(values[0].toLowerCase());
        } else if (!p.isClassEvent() && !p.isBookingEvent()) {
            if (SCRAPBOOK_FILTER_NAME.equals(fieldName)) {
                String[] values = BasePagerFragment.getStringValues(filter);

                // Two values means both YES and NO are chosen, which restricts nothing.
                if(values==null || values.length==0 || values.length==2) {
                    return true;
                }
                boolean isHas = Boolean.parseBoolean(values[0]);
                return isHas ? !p.isEmptyScrapbook() : p.isEmptyScrapbook();
            } else if (AUTHORS_FILTER_NAME.equals(fieldName)) {
                // Only a null array skips the check; an empty array matches nothing.
                Integer[] values = BasePagerFragment.getSortedIntValues(filter);
                if(values==null){
                    return true;
                }
                return org.apache.commons.lang.ArrayUtils.contains(values, p.getModelAuthorId());
            }else if (COACH_FILTER_NAME.equals(fieldName) || INSTRUCTOR_FILTER_NAME.equals(fieldName)) {
                Integer[] values = BasePagerFragment.getSortedIntValues(filter);
                if(values==null){
                    return true;
                }

                // For practices the author counts as a mentor when the author id is positive.
                // Example: author 12, mentors [4], selected [12] accepts, while selected [7]
                // rejects.
                int[] mentorIds = p.getModelMentorIds() == null ? new int[0]: p.getModelMentorIds();
                if(p.getModelAuthorId()>0){
                    mentorIds = org.apache.commons.lang.ArrayUtils.add(mentorIds, p.getModelAuthorId());
                }

                // Each int is boxed to Integer so it can be found in the Integer array.
                for (Integer id:mentorIds) {
                    if( org.apache.commons.lang.ArrayUtils.contains(values, id)){
                        return true;
                    }
                }

                return false;
            } else if (MEMBER_GROUP_FILTER_NAME.equals(fieldName)) {
                Integer[] values = BasePagerFragment.getSortedIntValues(filter);
                if(values==null){
                    return true;
                }
                return org.apache.commons.lang.ArrayUtils.contains(values, p.getRosterGroupId());
            } else if (LOCATION_FILTER_NAME.equals(fieldName)) {
                Integer[] values = BasePagerFragment.getSortedIntValues(filter);
                if(values==null){
                    return true;
                }
                return org.apache.commons.lang.ArrayUtils.contains(values, p.getModelLocationId());
            }
        }else{
            if (BOOKING_FILTER_NAME.equals(fieldName)) {
                Integer[] values = BasePagerFragment.getSortedIntValues(filter);
                if(values==null){
                    return true;
                }
                // Booking and class keys compare against the item's own id, so selecting a class
                // keeps exactly that class.
                return org.apache.commons.lang.ArrayUtils.contains(values, p.getModelId());
            }else if (CLASS_FILTER_NAME.equals(fieldName)) {
                Integer[] values = BasePagerFragment.getSortedIntValues(filter);
                if(values==null){
                    return true;
                }
                return org.apache.commons.lang.ArrayUtils.contains(values, p.getModelId());
            }else if (AUTHORS_FILTER_NAME.equals(fieldName)) {
                Integer[] values = BasePagerFragment.getSortedIntValues(filter);
                if(values==null){
                    return true;
                }
                return org.apache.commons.lang.ArrayUtils.contains(values, p.getModelAuthorId());
            } else if (COACH_FILTER_NAME.equals(fieldName) || INSTRUCTOR_FILTER_NAME.equals(fieldName)) {
                Integer[] values = BasePagerFragment.getSortedIntValues(filter);
                if(values==null){
                    return true;
                }

                // For classes and bookings only mentors are checked, not the author.
                int[] mentorIds = p.getModelMentorIds() == null ? new int[0]: p.getModelMentorIds();

                for (Integer id:mentorIds) {
                    if( org.apache.commons.lang.ArrayUtils.contains(values, id)){
                        return true;
                    }
                }

                return false;
            }else if (PROGRAM_FILTER_NAME.equals(fieldName)) {
                Integer[] values = BasePagerFragment.getSortedIntValues(filter);
                if(values==null){
                    return true;
                }
                return ArrayUtils.contains(values, p.getModelProgramId());
            } else if (LOCATION_FILTER_NAME.equals(fieldName)) {
                Integer[] values = BasePagerFragment.getSortedIntValues(filter);
                if(values==null){
                    return true;
                }
                return org.apache.commons.lang.ArrayUtils.contains(values, p.getModelLocationId());
            }
        }
        return true;
    }

    private boolean checkModelFilterable(String fieldName, ICalendarUIModel p) {
        // Blocks keys that do not suit the item's kind: the booking key applies only to bookings,
        // the class key only to classes, the program key never to practices, and the member group
        // key only to practices. Any other key passes. Example: a practice checked with program_id
        // returns false, so accept rejects it.
        List filterPractices = Arrays.asList(new String[]{PROGRAM_FILTER_NAME});
        List filterBookings = Arrays.asList(new String[]{BOOKING_FILTER_NAME});
        List filterClasses = Arrays.asList(new String[]{CLASS_FILTER_NAME});
        List filterScrapBook = Arrays.asList(new String[]{MEMBER_GROUP_FILTER_NAME});
        return !(filterBookings.contains(fieldName) && !p.isBookingEvent())
                && !(filterClasses.contains(fieldName) && !p.isClassEvent())
                && !(filterPractices.contains(fieldName) && p.isPracticeType())
                && !(filterScrapBook.contains(fieldName) && !p.isPracticeType());
    }

    @Override
    protected List<MsToolBar.ActionItem> getToolbarActions(final MsToolBar toolBar, ChooserMode chooserMode) {
        // In practice mode returns the base actions minus the hidden ones. Otherwise a subscribe
        // action is appended for NAA users, unless ACTION_SUBSCRIBE is hidden, and then hidden
        // actions are removed.
        if(isPracticeMode()){
            return validateItems(super.getToolbarActions(toolBar, chooserMode));
        }

        List<MsToolBar.ActionItem> actionItems = super.getToolbarActions(toolBar, chooserMode);
        CacheDataManager.getTeamUserIdKey();

        MsToolBar.ActionItem item = null;

        chooserMode = ChooserMode.INSTRUCTOR;
        item = !hiddenActionItems.contains(ACTION_SUBSCRIBE) && CacheDataManager.isNAAUser()
                ? new MsToolBar.ActionItem(0, R.drawable.ic_cal_subscribe_blue)
                : null;
        if (item != null) {
            item.setData(ACTION_SUBSCRIBE);
            // Clicking opens the subscribe dialog on the current BaseActivity's fragment manager,
            // tagged with the activity's makeKey for that dialog.
            item.setClickHandler(() -> {
                KCalendarSubscribeDialog dialog = new KCalendarSubscribeDialog();
                dialog.setTitle("SUBSCRIBE CALENDAR");
                BaseActivity activity = BaseActivity.getInstance();
                dialog.show(activity.getSupportFragmentManager(), activity.makeKey(dialog));
            });

            // The action is hidden while the my-view filter is selected.
            item.setVisible(!isFilterByMyViewSelected());
            actionItems.add(item);
        }

        return validateItems(actionItems);
    }

    protected List<MsToolBar.ActionItem> validateItems(List<MsToolBar.ActionItem> items){
        // Returns a new list without items whose data is a hidden action id; the input list is
        // left unchanged, order is kept, and items whose data is not in the hidden list are kept.
        List<MsToolBar.ActionItem> finalItems = new ArrayList<>();
        for (MsToolBar.ActionItem item:items) {
            if(hiddenActionItems.contains(item.getData())){
                continue;
            }
            finalItems.add(item);
        }
        return finalItems;
    }

    @Override
    protected boolean accept(ICalendarUIModel item) {
        // Runs this class's checks in order, returning false at the first failure, before handing
        // the item to the base class: type bits, my view, instructor or coach ids, program ids
        // and, for classes and bookings, the keyword. config must be the nested FilterConfig, as
        // built by getConfigFromPref.
        GomoCalendarGlobalFilter.FilterConfig gomoCalendarGlobalFilter = (GomoCalendarGlobalFilter.FilterConfig) config;
        // Classes are dropped when a non-zero type mask lacks the class bit, bookings likewise for
        // the appointment bit. Example: a mask with only the class bit drops bookings and keeps
        // classes.
        if((item.isClassEvent() && Boolean.FALSE.equals(gomoCalendarGlobalFilter.includeClass()))
                || (item.isBookingEvent() && Boolean.FALSE.equals(gomoCalendarGlobalFilter.includeAppointment()))){
            return false;
        }

        // getShowMyView may be null; only true applies the my-view test.
        if(Boolean.TRUE.equals(((GomoCalendarGlobalFilter.FilterConfig) config).getShowMyView())
                && !isInMyView(item)){
            return false;
        }

        boolean accepted = false;
        if (!item.isClassEvent() && !item.isBookingEvent()) {
            // Practice ids are checked only outside practice mode; in practice mode
            // getConfigFromPref leaves the instructor ids null.
            if(!isPracticeMode() && !item.isClassEvent() && !item.isBookingEvent()){
                List<Long> instructorIds = gomoCalendarGlobalFilter.getInstructorIds();
                if (!CollectionUtils.isEmpty(instructorIds)) {
                    // A list holding only -2 skips the practice check; the Long element is unboxed
                    // for the comparison.
                    boolean isSelectedAllInstructor = instructorIds.size() == 1 && instructorIds.get(0) == -2;
                    if (!isSelectedAllInstructor) {
                        accepted = false;
                        // A practice passes when its non-zero author id or any of its mentor ids
                        // is selected; with no mentors it also passes when -3 is selected.
                        // Example: author 5, mentors [8], selected [8, 11] passes.
                        if (item.getModelAuthorId() != 0 && instructorIds.contains(new Long(item.getModelAuthorId()))) {
                            accepted = true;
                        }
                        if (item.getModelMentorIds() != null && item.getModelMentorIds().length != 0) {
                            for (Integer id : item.getModelMentorIds()) {
                                if (instructorIds.contains(new Long(id))) {
                                    accepted = true;
                                    break;
                                }
                            }
                        } else {
                            // The L suffix boxes -3 as Long; a plain -3 would box to Integer and
                            // never be found in the Long list.
                            if(instructorIds.contains(-3L)){
                                accepted = true;
                            }
                        }
                        if (!accepted) {
                            return false;
                        }
                    }
                }
            }
        }else{
            // For classes and bookings the same list is read as coach ids: a list holding only -3
            // skips the check, a mentor in the list passes, and an item without mentors passes
            // when -2 is selected.
            if (!CollectionUtils.isEmpty(gomoCalendarGlobalFilter.getInstructorIds())) {
                List<Long> instructorIds = gomoCalendarGlobalFilter.getInstructorIds();
                boolean isSelectedAllCoach = instructorIds.size() == 1 && instructorIds.get(0) == -3;
                if(!isSelectedAllCoach){
                    boolean hasCoach = false;

                    if (item.getModelMentorIds() != null && item.getModelMentorIds().length != 0) {
                        for (Integer id : item.getModelMentorIds()) {
                            if (gomoCalendarGlobalFilter.getInstructorIds().contains(new Long(id))) {
                                hasCoach = true;
                                break;
                            }
                        }
                    } else {
                        if(gomoCalendarGlobalFilter.getInstructorIds().contains(-2L)){
                            hasCoach = true;
                        }
                    }

                    if(!hasCoach){
                        return false;//list coach not have item mentor
                    }
                }
            }
        }

        // Practices, classes and bookings without a positive program id are mapped to the
        // program column's unassign id, -1, so they match the "no programs" entry.
        long programId = item.getModelProgramId() > 0 ? item.getModelProgramId() : -1;
        // A null or empty program list skips the program check.
        if (!CollectionUtils.isEmpty(gomoCalendarGlobalFilter.getProgramIds())) {
            if (!gomoCalendarGlobalFilter.getProgramIds().contains(programId)) {
                return false;
            }
        }

        // Practices are matched against the keyword in super.accept, by title, location or roster.
        if (item.isClassEvent() || item.isBookingEvent()) {
            // A null keyword counts as empty and restricts nothing; otherwise title, program title
            // and location name are tried in turn, case-insensitively, and the item passes on the
            // first match.
            String keyword = config.getKeyWord() == null ? "" : config.getKeyWord().toLowerCase();
            if (!TextUtils.isEmpty(keyword)) {
                accepted = item.getModelTitle() != null && item.getModelTitle().toLowerCase().contains(keyword);
                if (!accepted) {
                    accepted = item.getModelProgramTitle() != null && item.getModelProgramTitle().toLowerCase().contains(keyword);
                }

                if (!accepted) {
                    accepted = item.getModelLocationName() != null && item.getModelLocationName().toLowerCase().contains(keyword);
                }

                if (!accepted) {
                    return false;
                }
            }
        }

        // Items that pass here still go through the base class's checks.
        return super.accept(item);
    }

    @Override
    public CalendarGlobalFilter.FilterConfig getConfigFromPref() {
        // Builds the runtime config: copies the base fields into the nested FilterConfig, sets the
        // type bits from the selected type buttons, or classes plus appointments when instructor
        // events are forced, records the my-view choice and, outside practice mode, loads
        // instructor and program ids from the team-keyed preferences that the filter dialog
        // writes.
        String teamId = CacheDataManager.getTeamUserIdKey();
        CalendarGlobalFilter.FilterConfig filterConfig = super.getConfigFromPref();
        FilterConfig gomoFilterConfig = new FilterConfig(filterConfig);

        // Forcing replaces every type choice with classes and appointments.
        if (isForcingFilterEventForInstructor()) {
            gomoFilterConfig.setShowEventForInstructor();
        } else {
            gomoFilterConfig.setShowAppointmentOnly(isFilterByAppointmentSelected());
            gomoFilterConfig.setShowClassOnly(isFilterByClassSelected());
            gomoFilterConfig.setShowOnlyPractice(isFilterByPracticeSelected());
        }
        gomoFilterConfig.setShowMyView(isFilterByMyViewSelected());
        // Skipping this in practice mode leaves both lists null, which accept and hasFilterActions
        // treat as no selection.
        if(!isPracticeMode()) {
            gomoFilterConfig.setInstructorIds(getIdsFromPref(VIEW_PRACTICE_BY_INTRUCTORS + teamId));
            gomoFilterConfig.setProgramIds(getIdsFromPref(VIEW_PRACTICE_BY_PROGRAMS + teamId));
        }
        return gomoFilterConfig;
    }

    @Override
    public Rect getTotalTextViewPadding() {
        // Horizontal padding only, the smallGap dimension on both sides.
        int smallGapSize = BaseActivity.getInstance().getResources().getDimensionPixelSize(R.dimen.smallGap);
        return new Rect(smallGapSize, 0, smallGapSize, 0);
    }

    /**
     * Adds the my-view flag, instructor ids and program ids to the base config and reads the class
     * and appointment bits of filterTypeBy; the ids are Long, so callers must box as Long when
     * searching them.
     */
    private class FilterConfig extends CalendarGlobalFilter.FilterConfig {
        private Boolean isShowMyView;
        private List<Long> instructorIds;
        private List<Long> programIds;

        public FilterConfig() {
        }

        @Override
        public boolean hasFilterActions() {
            // Any saved instructor or program id counts as an active filter, in addition to the
            // base checks.
            return !CollectionUtils.isEmpty(getInstructorIds()) || !CollectionUtils.isEmpty(getProgramIds()) ||  super.hasFilterActions();
        }

        public FilterConfig(CalendarGlobalFilter.FilterConfig another) {
            // Copies the listed base fields one by one, carrying the practice choice through
            // setShowOnlyPractice; a base field not listed here is not copied, and the instructor,
            // program and my-view fields stay null until set.
            setCoachIds(another.getCoachIds());
            setFrom(another.getFrom());
            setTo(another.getTo());
            setHasMySwimmer(another.getHasMySwimmer());
            setHasScrapbook(another.getHasScrapbook());
            setHasTestSet(another.getHasTestSet());
            setTestSetHasResult(another.getTestSetHasResult());
            setLocationIds(another.getLocationIds());
            setRosterIds(another.getRosterIds());
            setShowOnlyPractice(another.includePractice());
            setNoWorkout(another.getNoWorkout());
        }

        // Bit 2 marks classes, bit 4 marks appointments
        public Boolean includeClass() {
            // A zero mask means no type was chosen, so classes are included. Example: a mask with
            // only the appointment bit gives false.
            return filterTypeBy == 0 || (filterTypeBy & FILTER_BY_CLASS) > 0;
        }

        public void setShowClassOnly(Boolean isSelected) {
            // Sets or clears only the class bit and leaves the others; the Boolean argument is
            // unboxed, so it must not be null.
            if (isSelected) {
                filterTypeBy |= FILTER_BY_CLASS;
            } else {
                filterTypeBy &= ~FILTER_BY_CLASS;
            }
        }

        public Boolean getShowMyView() {
            return isShowMyView;
        }

        public void setShowMyView(Boolean showMyView) {
            isShowMyView = showMyView;
        }

        public List<Long> getInstructorIds() {
            return instructorIds;
        }

        public void setInstructorIds(List<Long> value) {
            instructorIds = value;
        }

        public List<Long> getProgramIds() {
            return programIds;
        }

        public void setProgramIds(List<Long> value) {
            programIds = value;
        }

        public Boolean includeAppointment() {
            // Same rule as includeClass, applied to the appointment bit.
            return filterTypeBy == 0 || (filterTypeBy & FILTER_BY_APPOINTMENT) > 0;
        }

        public void setShowAppointmentOnly(Boolean isSelected) {
            // Sets or clears only the appointment bit and leaves the others.
            if (isSelected) {
                filterTypeBy |= FILTER_BY_APPOINTMENT;
            } else {
                filterTypeBy &= ~FILTER_BY_APPOINTMENT;
            }
        }

        public void setShowEventForInstructor() {
            // Resets the mask first, so afterwards exactly the class and appointment bits are set.
            filterTypeBy = 0;
            filterTypeBy |= FILTER_BY_CLASS;
            filterTypeBy |= FILTER_BY_APPOINTMENT;
        }
    }

    @Override
    protected boolean isHasSwimAvailable() {
        // This filter reports false whatever its state.
        return false;
    }
}
