/*
 * Shows the students who can still be added to a class session as a sectioned list, lets the user
 * tick individual students or whole sections, and hands the chosen students to a listener.
 * showData records the ids of the session's current attendees. It then passes the available
 * students through filterStudentList, which drops those attendees and applies the keyword and
 * make-ups-only filters. displayStudentList sorts and groups the result on a background task
 * through getSections and the grouping helpers. Sort order, keyword and the make-ups toggle are
 * held in fields that every refresh reads again. setCurrentAttendance must run before showData and
 * before rows are bound, because both read the attendance model.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.attendance.model.Attendee;
import com.elrafen.core.CoreAppService;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.model.SavedFilter;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.mainset.ui.views.editor.filter.DateRangeFilterEditor;
import com.elrafen.mainset.ui.widget.MsSearchView;
import com.elrafen.mainset.ui.widget.RosterTextView;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Gender;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.ui.dialogs.MemberDetailDialog;
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.ui.views.BaseSectionListView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.sestudio.Constants;
import com.elrafen.sestudio.entities.ClassRegistration;
import com.elrafen.sestudio.entities.SlotInstanceAttendance;
import com.elrafen.sestudio.entities.SlotInstanceAvailableStudents;
import com.elrafen.sestudio.entities.Student;
import com.elrafen.sestudio.takeattendance.addstudent.ClassAttendanceAddStudentsFragment;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.commons.asynctask.JavaAsyncTask;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Binds Student rows and section headers for the base section list view, whose selection is keyed
 * by string ids. Sort choice, search keyword and the make-ups toggle drive every rebuild of the
 * list.
 */
public class ClassAddStudentsListView extends BaseSectionListView<Student> {
    /**
     * Key under which sort settings are saved and loaded, and the saved-view name given to the
     * search view.
     */
    private final String viewName = "ClassAddStudentsListView";
    private View ltActions;
    private Button btnAdd;
    private ODSortButton btnSort;
    private ODIconButton btnToggleList;
    private MsSearchView msSearchView;
    private ImageView imgSearch;
    private Button btnMakeUpsOnly;
    /**
     * When true, filterStudentList keeps only students whose make-up count is above zero.
     */
    private boolean isMakeUpsOnly;

    private View searchViewPanel;
    private ClassStudentsSortPopupView ltSortAction;
    /**
     * Enum constant chosen for grouping; its descending flag is set on the shared constant itself,
     * so that flag is seen by every holder of that constant.
     */
    private Constants.CLASS_STUDENTS_SORT_BY sortBy;
    private SlotInstanceAvailableStudents availableStudents;
    protected IAttendanceUIViewModel attendanceModel;
    /**
     * Search text from the search view; empty means no name filtering.
     */
    private String currentKeyword = "";
    /**
     * Member ids of the session's current attendees, as strings, so they can be compared with
     * String.valueOf(student.getId()).
     */
    private List<String> classMembers;
    /**
     * Flattened list of the students placed into sections by the last buildHeaders call.
     */
    private List<Student> displayingStudentList;

    private ClassAddStudentsListViewListener listener;

    public ClassAddStudentsListView(Context context) {
        super(context);
        inflateContentView(context);
    }

    public ClassAddStudentsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context);
    }

    public ClassAddStudentsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateContentView(context);
    }

    protected int getListViewContainerResourceId() {
        return R.id.ltStudents;
    }

    protected View inflateHeaderView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        return inflater.inflate(R.layout.class_attendance_add_swimmers_group_item, null, false);
    }

    /**
     * Shows the section title and item count, and wires the section checkbox to select or deselect
     * the whole section.
     */
    protected void initHeaderView(View headerView, final SectionListView.Section<Student> group, int position) {
        TextView txtTitle = (TextView) headerView.findViewById(R.id.txtTitle);
        TextView txtCount = (TextView) headerView.findViewById(R.id.txtCount);
        final CheckBox chkSelect = (CheckBox) headerView.findViewById(R.id.chkSelect);
        chkSelect.setFocusable(false);
        txtTitle.setText(group.getTitle());
        txtCount.setText(String.valueOf(group.getItems().size()));

        chkSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is the opposite of the header's stored selection, not the
                // checkbox's own checked flag.
                boolean isSelected = !isHeaderSelected(group.getId());
                if (isSelected)
                    selectHeader(group.getId());
                else
                    deselectHeader(group.getId());

                // Every student in the section follows the header, so ticking a header with 4
                // students adds 4 ids to the selection.
                for (Student item : group.getItems()) {
                    if (isSelected)
                        selectItem(item.getId());
                    else
                        deselectItem(item.getId());
                }

                // Visible rows are redrawn so their own checkboxes and name colours match the new
                // selection.
                sectionListView.notifyChanged();

                changeSavingStatus();
            }
        });

        chkSelect.setChecked(isHeaderSelected(group.getId()));

        // Sections with no items show no checkbox.
        chkSelect.setVisibility(group.getItemCount() <= 0 ? View.GONE : View.VISIBLE);
    }

    protected View inflateItemView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        return inflater.inflate(R.layout.class_attendance_add_swimmers_member_item, null, false);
    }

    /**
     * Fills one student row and makes its checkbox toggle that student's selection in place,
     * without redrawing the whole list.
     */
    protected void initItemView(View itemView, SectionListView.Section<Student> group, int groupPosition, final Student data, int position) {
        final Member member = data.getMember();
        final TextView txtName = (TextView) itemView.findViewById(R.id.txtName);
        TextView txtMakeUps = (TextView) itemView.findViewById(R.id.txtMakeUps);
        TextView txtDOB = (TextView) itemView.findViewById(R.id.txtDOB);
        TextView txtAge = (TextView) itemView.findViewById(R.id.txtAge);
        TextView txtGender = (TextView) itemView.findViewById(R.id.txtGender);
        RosterTextView txtRoster = itemView.findViewById(R.id.txtRoster);
        CheckBox chkSelect = (CheckBox) itemView.findViewById(R.id.chkSelect);
        chkSelect.setFocusable(false);
        AvatarIndicatorImageGroupView swimmerAvatar = (AvatarIndicatorImageGroupView) itemView.findViewById(R.id.swimmerAvatar);

        txtName.setText(member.getFullNameInList());
        txtAge.setText(String.valueOf(Utils.getYearsOldCountToDay(member.getDateOfBirth())));
        Gender gender = ApplicationDataManager.getGenderByIdZeroFemale(data.getSex());
        // Only the first letter of the gender name is shown; an unknown gender id shows "N/A".
        txtGender.setText(gender == null ? "N/A" : gender.getName().substring(0, 1));
        txtDOB.setText(String.format("DOB: %s", Utils.dateToShortDateString(member.getDateOfBirth())));
        txtRoster.setRoster(member.getRosterGroupID());

        swimmerAvatar.setData(member.getImageUrl(), R.color.gray, member.getDateOfBirth(true));

        // Selection is looked up by the member's id, and selected rows get a green name.
        if (isSelected(member.getId())) {
            txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
            chkSelect.setChecked(true);
        }
        else {
            txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            chkSelect.setChecked(false);
        }
        chkSelect.setAlpha(1);
        chkSelect.setFocusableInTouchMode(false);
        chkSelect.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The toggle reads the stored selection rather than the checkbox state, so a
                // recycled row cannot flip the wrong way.
                if (!isSelected(member.getId())) {
                    selectItem(member.getId());
                    txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                }
                else {
                    deselectItem(member.getId());
                    txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                }

                changeSavingStatus();
            }
        });

        // The make-up count appears only when the session has make-ups enabled and the student has
        // a nonzero count.
        txtMakeUps.setVisibility((!getAttendanceModel().isMakeupsEnabled() || data.getMakeups() == 0) ? View.GONE : View.VISIBLE);
        txtMakeUps.setText(String.valueOf(data.getMakeups()));
    }

    @Override
    protected boolean dataEquals(Student data, Student otherItem) {
        return data.equals(otherItem);
    }

    @Override
    protected void initEmptyView(View emptyView, SectionListView.Section section) {
        if (!(emptyView instanceof TextView)) return;
        TextView tvEmpty = (TextView) emptyView;
        tvEmpty.setText("No students match your search");
        tvEmpty.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        tvEmpty.setMinLines(1);
        tvEmpty.setMaxLines(2);
        tvEmpty.setGravity(Gravity.CENTER);
        tvEmpty.setHeight((int) UIHelper.dpToPixel(100));
        tvEmpty.setTextSize(18);
    }

    public void setListener(ClassAddStudentsListViewListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the selected ids (student ids as strings), not Student objects; getSelectedStudents
     * resolves them.
     */
    public List<String> getAddedStudents() {
        return getSelectedItems();
    }

    /**
     * Shows the action bar with the selection count, for example "ADD TO CLASS [3]" when three are
     * ticked, and collapses it when nothing is selected.
     */
    private void changeSavingStatus() {
        List<String> selectedItems = getAddedStudents();
        if (selectedItems.size() > 0) {
            btnAdd.setText(String.format("ADD TO CLASS [%d]", selectedItems.size()));
            UIHelper.expand(ltActions);
        } else {
            UIHelper.collapse(ltActions);
        }
    }

    /**
     * The cast throws ClassCastException if the model is any other IAttendanceUIViewModel
     * implementation.
     */
    private SlotInstanceAttendance getAttendanceModel() {
        return (SlotInstanceAttendance) attendanceModel;
    }

    /**
     * The make-ups-only button is shown only when the session has make-ups enabled.
     */
    public void setCurrentAttendance(IAttendanceUIViewModel attendanceModel) {
        this.attendanceModel = attendanceModel;
        btnMakeUpsOnly.setVisibility(getAttendanceModel().isMakeupsEnabled() ? View.VISIBLE : View.GONE);
    }

    /**
     * Inflates the layout and wires the sort, collapse, search, make-ups, add and clear controls;
     * it runs from each constructor.
     */
    protected View inflateContentView(Context context) {
        // Takes the saved view state from the fragment's static field before any control is built.
        savedView = ClassAttendanceAddStudentsFragment.persistSavedView;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View resultView = inflater.inflate(R.layout.class_attendance_add_swimmers_view, this);

        ltActions = resultView.findViewById(R.id.ltActions);
        btnSort = resultView.findViewById(R.id.btnSort);
        btnSort.setListener(new ODSortButton.SortButtonListener() {
            @Override
            public void onOrderChanged(boolean isDescending) {
                // Changing direction updates the current sort constant, saves it and rebuilds the
                // list.
                sortBy.setDescendingOrder(isDescending);
                saveSortSettings(viewName);
                refreshListView();
            }

            @Override
            public void onButtonClicked() {
                // The sort button toggles the popup; opening it also closes the search panel so
                // only one panel shows at a time.
                if (ltSortAction.getVisibility() == View.GONE) {
                    displaySortPopup();
                    btnSort.setStatus(true);
                    dismissSearchView();
                }
                else
                    dismissSortView();
            }
        });

        btnToggleList = resultView.findViewById(R.id.btnToggleList);
        btnToggleList.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                toggleListView();
                setButtonCollapsedStatus();
            }
        });

        ltSortAction = resultView.findViewById(R.id.ltSortAction);
        ltSortAction.setSortListener(new ClassStudentsSortPopupView.ClassStudentsSortPopupViewListener() {
            @Override
            public void onSortSelected(Constants.CLASS_STUDENTS_SORT_BY by) {
                // A newly chosen sort always starts ascending, on both the enum constant and the
                // button, before it is saved and applied.
                sortBy = by;
                sortBy.setDescendingOrder(false);
                btnSort.setDescendingOrder(false);
                btnSort.setStatus(false);
                saveSortSettings(viewName);
                refreshListView();
                dismissSortView();
            }

            @Override
            public void onDismiss() {
                dismissSortView();
            }
        });

        imgSearch = resultView.findViewById(R.id.imgSearch);
        imgSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchClicked(v);
            }
        });

        resultView.findViewById(R.id.cancelSearch).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelSearch();
            }
        });

        searchViewPanel = resultView.findViewById(R.id.searchViewPanel);
        // The search view is created in code and added to the search panel.
        msSearchView = new MsSearchView(this.getContext());
        msSearchView.setId(Utils.getRandomInt());
        msSearchView.setHint("Search for students");
        msSearchView.setSavedViewName(viewName);
        msSearchView.setConfigName("ClassStudents");
        LinearLayout contentView = (LinearLayout) resultView.findViewById(R.id.ltPanelSearch);
        contentView.addView(msSearchView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The filter area is hidden, so only keyword search is offered here.
        msSearchView.findViewById(R.id.filterContainer).setVisibility(View.GONE);
        // Restores a non-empty keyword into the search box and opens the search panel.
        if (!TextUtils.isEmpty(currentKeyword))
        {
            msSearchView.getKeywordsEditText().setText(currentKeyword);
            onSearchClicked(resultView);
        }

        msSearchView.setFilterChangeListener(new MsSearchView.FilterAdapter() {
            @Override
            public void onFilterChanged(String keyword,
                                        SavedFilter editFilter,
                                        SortCriterion currentSortCriterion,
                                        boolean isDescendingOrder,
                                        DateRangeFilterEditor.DateRange currentDateFilterValue) {

            }

            @Override
            public void onFilterDateRangeChanged(DateRangeFilterEditor.DateRange filterValue) {

            }

            @Override
            public void onTextChange(String s,
                                     SavedFilter editFilter,
                                     SortCriterion currentSortCriterion,
                                     boolean isDescendingOrder,
                                     DateRangeFilterEditor.DateRange currentDateFilterValue) {
                // Each text change stores the keyword in the saved view and refilters the full
                // available list, not the list currently shown.
                currentKeyword = s;
                getSavedView().setTextSearch(currentKeyword);
                displayStudentList(filterStudentList(availableStudents.getStudents()));
            }
        });

        btnMakeUpsOnly = resultView.findViewById(R.id.btnMakeUpsOnly);
        btnMakeUpsOnly.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the make-ups filter, restyles the button (green when on) and refilters.
                isMakeUpsOnly = !isMakeUpsOnly;
                btnMakeUpsOnly.setBackground(UIHelper.getDrawable(getContext(), isMakeUpsOnly ? R.drawable.rectangle_gray_border_fill_green : R.drawable.rectangle_gray_border_ultra_gray_bg));
                btnMakeUpsOnly.setTextColor(UIHelper.getResourceColor(getContext(), isMakeUpsOnly ? R.color.primary_white : R.color.secondary_gray));
                refreshListView();
            }
        });

        btnAdd = (Button) resultView.findViewById(R.id.btnAdd);
        btnAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the resolved Student objects for the current selection to the listener,
                // which must have been set through setListener first.
                listener.onStudentsAdded(getSelectedStudents());
            }
        });

        View btnClear = resultView.findViewById(R.id.btnClear);
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts a DISMISS event on the default EventBus instead of clearing the selection
                // here.
                EventBus.getDefault().post(new AttendanceDetailEvent<>("DISMISS"));
            }
        });

        initUIControls(resultView);

        return resultView;
    }

    /**
     * Entry point for new data: clears any previous selection and records the ids of the session's
     * attendees. It then stores the students, restores the saved sort and displays the filtered
     * list.
     */
    public void showData(SlotInstanceAvailableStudents students) {
        getSelectedItems().clear();

        classMembers = new ArrayList<>();

        for (Attendee attendee : getAttendanceModel().getAllAttendees()) {
            classMembers.add(String.valueOf(attendee.getMemberId()));
        }

        this.availableStudents = students;
        // Sort settings must load before display because getSections reads sortBy.
        loadSortSettings(viewName);
        displayStudentList(filterStudentList(students.getStudents()));
    }

    /**
     * Builds a new list, leaving the input untouched, that keeps students who pass three checks in
     * order. A student must not already attend, must have a name containing the keyword and must
     * have make-ups when the toggle is on. For example, the keyword " Ann " becomes "ann", which
     * matches "Joanna Smith" but not "Bob Lee".
     */
    private List<Student> filterStudentList(final List<Student> listStudents) {
        List<Student> students = new ArrayList<>();
        // remove all registered students to the class
        for (Student student : listStudents) {
            if (classMembers.contains(String.valueOf(student.getId()))) {
                // check if they already added to the class
                continue;
            }

            if (!TextUtils.isEmpty(currentKeyword)) {
                // Matching is case-insensitive on getFullName, while rows display
                // getFullNameInList.
                String memberName = student.getFullName().toLowerCase();
                if (!memberName.contains(currentKeyword.trim().toLowerCase()))
                    continue;
            }

            if (isMakeUpsOnly) {
                boolean isMakeUps = student.getMakeups() > 0;
                if (!isMakeUps) continue;
            }

            students.add(student);
        }

        return students;
    }

    /**
     * Runs getSections off the UI thread behind the activity's progress indicator, then installs
     * the sections on the UI thread.
     */
    private void displayStudentList(final List<Student> students) {
        final IProgressWatcher watcher = CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_waiting));

        new JavaAsyncTask<Void, Void, List<SectionListView.Section<Student>>>() {
            @Override
            protected void onPreExecute() {
                watcher.onTaskBegins();

            }

            @Override
            protected List<SectionListView.Section<Student>> doInBackground(Void[] voids) {
                // getSections sorts the list it is given in place; filterStudentList always passes
                // a fresh list, so the stored available students keep their order.
                return getSections(students);
            }

            @Override
            protected void onPostExecute(List<SectionListView.Section<Student>> sections) {
                setSections(sections);
                watcher.onTaskEnds();
            }
        }.execute();
    }

    private void dismissSortView() {
        ltSortAction.setVisibility(GONE);
        btnSort.setStatus(false);
    }

    private void displaySortPopup() {
        ltSortAction.setCurrentSortByValue(sortBy);
        ltSortAction.setVisibility(VISIBLE);
    }

    /**
     * Persists the sort choice under the screen name; the direction is read from the button, not
     * from the enum constant.
     */
    private void saveSortSettings(String viewName) {
        SortSettings sortSettings = new SortSettings();
        sortSettings.setSortValue(sortBy.getValue());
        sortSettings.setDescending(btnSort.isDescendingOrder());
        SortSettingsHelper.saveSortSettingsByScreenName(viewName, sortSettings);
    }

    /**
     * The stored sort value is used as an index into CLASS_STUDENTS_SORT_BY.values(), so it must
     * lie within the enum's range or an ArrayIndexOutOfBoundsException is thrown.
     */
    private void loadSortSettings(String viewName) {
        SortSettings sortSettings = SortSettingsHelper.getSortSettingsByScreenName(viewName);
        sortBy = Constants.CLASS_STUDENTS_SORT_BY.values()[sortSettings.getSortValue()];
        sortBy.setDescendingOrder(sortSettings.isDescending());
        btnSort.setDescendingOrder(sortSettings.isDescending());
    }

    /**
     * The toggle icon shows "expand" when all sections are collapsed and "collapse" otherwise.
     */
    protected void setButtonCollapsedStatus() {
        if (isAllBucketsCollapsed)
            btnToggleList.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
        else
            btnToggleList.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
    }

    /**
     * Needs showData to have run first, since it reads availableStudents.
     */
    public void refreshListView() {
        displayStudentList(filterStudentList(availableStudents.getStudents()));
    }

    /**
     * Resets the base list data and asks other components, through an ON_RELOAD_STUDENTS event, to
     * reload the students.
     */
    protected void onRefresh() {
        resetData();
        AttendanceDetailEvent event = new AttendanceDetailEvent<>("ON_RELOAD_STUDENTS");
        EventBus.getDefault().post(event);
    }

    private void dismissSearchView() {
        searchViewPanel.setVisibility(GONE);
        DrawableHelper.changeDrawableColor(imgSearch, getContext().getResources().getColor(R.color.primary_black));
    }

    /**
     * Clearing the text fires the search view's text-change callback (if it reports programmatic
     * changes), which refilters with an empty keyword, and then the panel closes.
     */
    private void cancelSearch() {
        this.msSearchView.getKeywordsEditText().setText("");
        dismissSearchView();
    }

    /**
     * Opens the search panel, requests the keyboard for the search input and tints the search icon
     * blue; dismissSearchView tints it back to black.
     */
    private void onSearchClicked(View v) {
        searchViewPanel.setVisibility(VISIBLE);
        UIUtil.showKeyboard(null, (EditText) msSearchView.findViewById(R.id.model_input_search), true);
        DrawableHelper.changeDrawableColor(imgSearch, getContext().getResources().getColor(R.color.primary_blue));
    }

    /**
     * Turns selected id strings back into Student objects from the available list. It also sets
     * each one's visitor class id to the current class when the student is registered there,
     * otherwise to the first registration. For example, registrations [12, 40] give 40 when the
     * current class is 40, and 12 when it is 7.
     */
    public List<Student> getSelectedStudents() {
        List<Student> students = new ArrayList<>();

        for (String id : getSelectedItems()) {
            Student tmp = new Student();
            // A selected id that is not numeric throws NumberFormatException.
            tmp.setId(Integer.parseInt(id));
            // The lookup goes through Student.equals with a probe that carries only the id; ids
            // with no match are skipped.
            int index = availableStudents.getStudents().indexOf(tmp);
            if (index >= 0) {
                Student student = availableStudents.getStudents().get(index);
                // make sure we have a class id (visitor id)
                if (student.getRegClasses().size() > 0) {
                    int classId = student.getRegClasses().get(0).getId();
                    for (ClassRegistration reg : student.getRegClasses()) {
                        if (reg.getId() == getAttendanceModel().getClassId()) {
                            classId = reg.getId();
                            break;
                        }
                    }

                    // Students with no registrations keep whatever visitor class id they already
                    // had.
                    student.setVisitorClassId(classId);
                }
                students.add(student);
            }
        }
        return students;
    }

    /**
     * Sorts students by list name, honouring the descending flag, and then groups them by the
     * current sort key. Sections that end up with no students are dropped.
     */
    protected List<SectionListView.Section<Student>> getSections(List<Student> items) {
        Collections.sort(items, new Comparator<Student>() {
            @Override
            public int compare(Student student1, Student student2) {

                // reverse order
                if (sortBy.isDescendingOrder()) {
                    return student2.getFullNameInList().compareToIgnoreCase(student1.getFullNameInList());
                }

                return student1.getFullNameInList().compareToIgnoreCase(student2.getFullNameInList());
            }
        });

        // organize members by group
        List<SectionListView.Section<Student>> students = new ArrayList<>();
        // Any sort value other than the three listed ones groups students by first letter.
        switch (sortBy) {
            default:
                students = getSectionsAlphabetically(items);
                break;
            case MEMBER_GROUP:
                students = getSectionsByRoster(items);
                break;
            case GENDER:
                students = getSectionsByGender(items);
                break;
            case CLASS:
                students = getSectionsByClass(items);
                break;
        }

        // remove empty group
        List<SectionListView.Section<Student>> sections = new ArrayList<>();
        // Group helpers can return empty sections, for example roster groups with no students, and
        // these are removed here.
        for (int i = 0; i < students.size(); i++) {
            if (students.get(i).getItems().size() > 0)
                sections.add(students.get(i));
        }
        return sections;
    }

    /**
     * Pre-lists every roster group name plus the unspecified group, so headers follow roster
     * names. Students are then bucketed by the roster name looked up for their roster group id.
     */
    protected List<SectionListView.Section<Student>> getSectionsByRoster(List<Student> items) {

        Map<String, List<Student>> groupItems = new HashMap<>();
        List<String> names = new ArrayList<>();
        for (RosterGroup group : CacheDataManager.getSelectOptions().getRosters()) {
            names.add(group.getName());
        }
        names.add(ApplicationDataManager.createUnSpecifiedRosterGroup().getName());

        for (Student student : items) {
            String rosterName = CacheDataManager.getRosterName(student.getMember().getRosterGroupID());
            if (!groupItems.containsKey(rosterName)) {
                groupItems.put(rosterName, new ArrayList<Student>());
            }
            groupItems.get(rosterName).add(student);
        }
        // Only students whose roster name is among the pre-listed names end up in a section,
        // because buildHeaders reads buckets by those names alone.
        return buildHeaders(names, groupItems, true);
    }

    /**
     * Groups by the first letter of the list name, uppercased. Names that are blank, just ",", or
     * that start with a non-letter go under "#". For example, "smith, ann" goes under "S" and "2nd
     * Team" goes under "#".
     */
    protected List<SectionListView.Section<Student>> getSectionsAlphabetically(List<Student> items) {
        Map<String, List<Student>> groupItems = new HashMap<>();
        List<String> names = new ArrayList<>();
        for (Student student : items) {
            Member member = student.getMember();
            String firstLetter;
            if (TextUtils.isEmpty(member.getFullNameInList().trim()) ||
                    member.getFullNameInList().trim().equalsIgnoreCase(",") ||
                    !Character.isLetter(member.getFullNameInList().trim().charAt(0))) {
                firstLetter = "#";
            }
            else
                firstLetter = member.getFullNameInList().trim().substring(0, 1).toUpperCase();

            if (!names.contains(firstLetter))
                names.add(firstLetter);

            if (!groupItems.containsKey(firstLetter)) {
                groupItems.put(firstLetter, new ArrayList<Student>());
            }
            groupItems.get(firstLetter).add(student);
        }
        return buildHeaders(names, groupItems, true);
    }

    /**
     * Turns names and buckets into sections in the order of the names, sorted case-insensitively
     * in the current direction when sortTitle is set. Section ids are assigned by position after
     * sorting (1, 2, 3, ...), so the same id can name a different group after a re-sort.
     */
    private List<SectionListView.Section<Student>> buildHeaders(List<String> names, Map<String, List<Student>> groupItems, boolean sortTitle) {

        List<SectionListView.Section<Student>> sections = new ArrayList<>();

        if (sortTitle) {
            // sort the headers
            Collections.sort(names, new Comparator<String>() {
                @Override
                public int compare(String group1, String group2) {
                    // reverse order

                    if (sortBy.isDescendingOrder()) {
                        // Descending order reverses the header comparison; for example, "Z" comes
                        // before "A".
                        return group2.compareToIgnoreCase(group1);
                    }
                    return group1.compareToIgnoreCase(group2);
                }
            });
        }

        displayingStudentList = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            SectionListView.Section<Student> header = new SectionListView.Section<>();
            List<Student> items = groupItems.get(names.get(i));
            // A name with no bucket still gets a section, with an empty copy of the list.
            if (items == null) items = new ArrayList<>();
            displayingStudentList.addAll(items);
            // Each section gets its own copy of the bucket, so later changes to the map's lists do
            // not reach it.
            header.setItems(new ArrayList<>(items));
            header.setTitle(names.get(i));
            header.setHidden(false);
            header.setOpenned(true);
            header.setId(i + 1);
            sections.add(header);
        }
        return sections;
    }

    /**
     * Groups by full gender name, with unknown genders under "N/A", and sorts the headers by name.
     */
    protected List<SectionListView.Section<Student>> getSectionsByGender(List<Student> items) {
        Map<String, List<Student>> groupItems = new HashMap<>();
        List<String> names = new ArrayList<>();
        for (Student student : items) {
            Gender gender = ApplicationDataManager.getGenderByIdZeroFemale(student.getSex());
            String genderName = gender == null ? "N/A" : gender.getName();

            if (!names.contains(genderName))
                names.add(genderName);

            if (!groupItems.containsKey(genderName)) {
                groupItems.put(genderName, new ArrayList<Student>());
            }
            groupItems.get(genderName).add(student);
        }
        return buildHeaders(names, groupItems, true);
    }

    /**
     * First collects the title of every known class that any student is registered in. It then
     * places each student once per registration, so a student in two classes appears in both
     * sections. Students with no registrations, and registrations to unknown classes, go to "Not
     * In Class".
     */
    protected List<SectionListView.Section<Student>> getSectionsByClass(List<Student> items) {
        Map<String, List<Student>> groupItems = new HashMap<>();
        List<String> names = new ArrayList<>();
        for (Student student : items) {
            for (ClassRegistration reg : student.getRegClasses()) {
                com.elrafen.sestudio.entities.Class classObj = availableStudents.getClassById(reg.getId());
                // unknown classes are grouped under "Not In Class" below
                if (classObj == null) continue;
                String title = classObj.getTitle();

                if (!names.contains(title)) {
                    names.add(title);
                    groupItems.put(title, new ArrayList<Student>());
                }
            }
        }
        // The "Not In Class" bucket is always created so the lookups below never return null for
        // it.
        names.add("Not In Class");
        groupItems.put("Not In Class", new ArrayList<Student>());

        for (Student student : items) {
            if (student.getRegClasses().size() == 0) {
                groupItems.get("Not In Class").add(student);
            }
            else {
                for (ClassRegistration reg : student.getRegClasses()) {
                    com.elrafen.sestudio.entities.Class classObj = availableStudents.getClassById(reg.getId());
                    groupItems.get(classObj == null ? "Not In Class" : classObj.getTitle()).add(student);
                }
            }
        }

        // Headers are sorted alphabetically along with the class titles, then "Not In Class" is
        // moved to the end.
        List<SectionListView.Section<Student>> headers = buildHeaders(names, groupItems, true);
        int notInClassIndex = -1;
        for (int i = 0; i < headers.size(); i++) {
            SectionListView.Section<Student> section = headers.get(i);
            if ("Not In Class".equals(section.getTitle())) {
                notInClassIndex = i;
                break;
            }
        }

        // keep the "Not In Class" section last
        if (notInClassIndex >= 0) {
            // ArrayList.remove(int) returns the removed section, which add then appends to the end
            // of the list.
            headers.add(headers.remove(notInClassIndex));
        }

        return headers;
    }

    @Override
    protected void onSetSections(List<SectionListView.Section<Student>> sections) {
        setButtonCollapsedStatus();
    }

    @Override
    protected void onItemClicked(int i, Student student) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("Member", new UIObjectList<>(student.getMemberId(), Arrays.asList(student.getMemberId())));
        bundle.putInt("Tab", com.elrafen.ondeck.entities.Constants.ACCOUNT_TABS.MEMBER_ATTENDANCE.getValue());
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(
                getContext(),
                bundle,
                UIHelper.getResourceString(getContext(), com.elrafen.core.R.string.title_header_member_detail),
                MemberDetailDialog.class);
    }

    /**
     * Receives the students chosen with the add button, already carrying their visitor class ids.
     */
    public interface ClassAddStudentsListViewListener {
        void onStudentsAdded(List<Student> students);
    }

    @Override
    protected boolean showNoResultView() {
        return true;
    }

}
