/*
 * Lets the user pick extra students to add to a class attendance. A view model built from the
 * serialized SlotInstanceAttendance in the arguments loads the available students, and an observer
 * feeds them into the list view. When the list reports its selection, each picked student is
 * flagged as a visitor, an ON_ATTENDEES_PICKED_UP event carrying them is posted on the EventBus,
 * and the dialog closes. readArguments must create the view model before onCreateView, which uses
 * it at once. While registered, the fragment also answers reload and dismiss requests from the
 * bus.
 */
package com.elrafen.sestudio.takeattendance.addstudent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.sestudio.entities.SlotInstanceAttendance;
import com.elrafen.sestudio.entities.Student;
import com.elrafen.sestudio.ui.views.ClassAddStudentsListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClassAttendanceAddStudentsFragment extends BaseDialogFragment {
    public static final String ClassAttendanceKey = "ClassAttendance";
    /**
     * Static and replaced with a fresh SavedView in every onCreate, so all instances share it and
     * the last fragment created wins.
     */
    public static SavedView persistSavedView;

    private ClassAttendanceAddStudentViewModel addStudentViewModel;
    private ClassAddStudentsListView studentsListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        persistSavedView = new SavedView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.class_attendance_add_swimmers_fm, container, false);
        setTitle(UIHelper.getResourceString(R.string.title_header_add_members));
        studentsListView = view.findViewById(R.id.studentsListView);
        // Needs addStudentViewModel already set by readArguments; otherwise this line throws a
        // NullPointerException.
        studentsListView.setCurrentAttendance(addStudentViewModel.getCurrentAttendance());
        studentsListView.setListener(this::finishAddingSwimmers);
        // The screen view is tracked under the same key used to pass the attendance in the
        // arguments.
        AnalyticsService.INSTANCE.trackScreenView(ClassAttendanceAddStudentsFragment.ClassAttendanceKey);
        // Registration here pairs with the unregister in onDestroy; a second onCreateView on the
        // same instance keeps the existing registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observer is attached before loading starts, so the first batch of students reaches
        // the list.
        observeViewModel(addStudentViewModel);
        addStudentViewModel.loadAvailableStudents();
    }

    @Override
    protected void observeViewModel(BaseViewModel viewModel) {
        super.observeViewModel(viewModel);
        // Bound to this fragment's lifecycle, so updates stop reaching studentsListView once the
        // fragment is destroyed.
        addStudentViewModel.getOnStudentsLoaded().observe(this, students -> {
            this.studentsListView.showData(students);
        });
    }

    @Override
    public void onDestroy() {
        // Posted before unregistering; AttendanceDetailActivity answers ON_INVALIDATE_SCREEN by
        // rebuilding its toolbar title. This fragment's own onEvent ignores this event.
        AttendanceDetailEvent event = new AttendanceDetailEvent<>("ON_INVALIDATE_SCREEN");
        EventBus.getDefault().post(event);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void finishAddingSwimmers(List<Student> selectedStudents) {
        for (Student student : selectedStudents) {
            // Changes the Student objects in place; these same instances are the ones sent in the
            // event.
            student.setVisitor(true);
        }
        // The single-attendee slot is null and the whole selection goes in the attendee list; an
        // empty selection still posts the event and dismisses.
        AttendanceDetailEvent event = new AttendanceDetailEvent<>("ON_ATTENDEES_PICKED_UP", null, selectedStudents);
        EventBus.getDefault().post(event);
        dismiss();
    }

    @Override
    protected void readArguments() {
        Bundle bundle = getArguments();
        SlotInstanceAttendance data = (SlotInstanceAttendance) bundle.getSerializable(ClassAttendanceKey);
        // The factory passes the attendance to the view model. ViewModelProviders ties the
        // instance to this fragment, so a configuration change gets the same view model back.
        addStudentViewModel = ViewModelProviders.of(this, new ParameterViewModelProviderFactory(data)).get(ClassAttendanceAddStudentViewModel.class);
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }

    @Override
    public boolean hasUpNav() {
        return true;
    }

    @Subscribe
    public void onEvent(AttendanceDetailEvent event) {
        // ON_RELOAD_STUDENTS only starts a new load; the result reaches the list through the
        // observer set up in observeViewModel.
        if (event.isMe("ON_RELOAD_STUDENTS")) {
            addStudentViewModel.loadAvailableStudents();
        } else if (event.isMe("DISMISS")) {
            dismiss();
        }
    }
}
