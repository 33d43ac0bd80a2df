/*
 * Shows a member's scheduled classes in two tabbed lists, active and past, with data supplied by
 * MyClassesViewModel. initTabs builds the two ScheduledClassesListView pages before setupTabLayout
 * hands them to the pager adapter and tab mediator. Tab selection and month picks call
 * viewModel.switchTab with the selected tab position. The view model's data-success event then
 * fills whichever list getCurrentModeView picks from viewModel.getCurrentTab(). Item taps open
 * member details, a class detail dialog, instructor email or a skills dialog; the skills dialog
 * opens only after the view model loads the class detail and fires its class-detail event.
 */
package com.elrafen.gomotion.classes.myclass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.elrafen.attendance.model.Attendee;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.gomotion.R;
import com.elrafen.gomotion.classes.myclass.model.ScheduledMemberClassInstance;
import com.elrafen.gomotion.databinding.MyClassesFmBinding;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.sestudio.entities.MemberClassDetail;
import com.elrafen.sestudio.entities.MemberScheduledClass;
import com.elrafen.sestudio.entities.ScheduledMember;
import com.elrafen.sestudio.entities.Skill;
import com.elrafen.sestudio.takeattendance.ClassAttendanceSkillsFragment;
import com.elrafen.sestudio.ui.adapters.MemberClassTabAdapter;
import com.elrafen.sestudio.ui.views.ScheduledClassesListView;
import com.elrafen.sestudio.ui.views.dialogs.ContactInstructorDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyClassesFragment extends BaseFragment {

    private MyClassesFmBinding binding;
    private MyClassesViewModel viewModel;
    /**
     * Index 0 is the active list and index 1 the past list; getCurrentModeView, the tab positions
     * and the titles in setupTabLayout all rely on this order.
     */
    private List<ScheduledClassesListView<MemberScheduledClass>> views;
    /**
     * Starts at 0, so the first switchTab in onViewCreated asks for the first tab; only the tab
     * listener changes it, and it is used directly as an index into views.
     */
    private int selectedTabPosition;

    public MyClassesFragment() {
        viewName = "MyClassesFragment";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment and created in onCreate, so it already exists when onCreateView
        // wires controls that read viewModel.getPastTime().
        viewModel = ViewModelProviders.of(this).get(MyClassesViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = MyClassesFmBinding.inflate(inflater, container, false);


        // Must run after binding is assigned, because initUIControls registers listeners on
        // binding's views and builds the pager from them.
        initUIControls(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observers are registered first, then data is requested for the current tab position and
        // the view model's past-time month.
        observeViewModel(viewModel);
        viewModel.switchTab(selectedTabPosition, viewModel.getPastTime());
    }

    @Override
    protected void observeViewModel(BaseViewModel viewModel) {
        super.observeViewModel(viewModel);

        MyClassesViewModel myClassesViewModel = this.viewModel;
        // Tied to getViewLifecycleOwner, so these observers are removed when the view is destroyed
        // and registered again on the next onViewCreated.
        myClassesViewModel.getOnClassDetailLoaded()
                .observe(getViewLifecycleOwner(), memberClassDetail -> {
                    if (memberClassDetail != null) {
                        openSkillList(memberClassDetail);
                    }
                });

        // Sections go to the list chosen by the view model's current tab, not by
        // selectedTabPosition.
        myClassesViewModel.getOnGetDataSuccess()
                .observe(getViewLifecycleOwner(), sections -> getCurrentModeView().setSections(sections));
    }

    @Override
    public void setTitle(String pageTitle) {
        // The pageTitle argument is ignored; the title is always the my-classes string resource.
        super.setTitle(UIHelper.getResourceString(R.string.title_menu_my_classes));
    }

    private ScheduledClassesListView getCurrentModeView() {
        // Tab.Active maps to views index 0; any other tab value maps to index 1.
        return viewModel.getCurrentTab() == MyClassesViewModel.Tab.Active ? views.get(0) : views.get(1);
    }

    @Override
    protected void initUIControls(View baseView) {
        super.initUIControls(baseView);
        // Collapses or expands the visible tab's list, then marks the button selected when that
        // list is no longer fully collapsed.
        binding.vToggleView.setOnClickListener(view -> {
            views.get(this.selectedTabPosition).toggleList();
            binding.vToggleView.setSelected(!views.get(this.selectedTabPosition).isCollapseAll());
        });

        this.binding.tvFullCaledar.setOnClickListener(v -> openFullCalendar());
        this.binding.icFullCaledar.setOnClickListener(v -> openFullCalendar());
        // initTabs must run before setupTabLayout, because the adapter and the tab mediator both
        // read views.
        initTabs();
        setupTabLayout();
    }

    private void initTabs() {
        // Without a context no list views are built and views keeps its previous value.
        if (getContext() == null) {
            return;
        }
        ScheduledClassesListView activeClass = new ScheduledClassesListView<>(getContext());

        activeClass.setShouldUseHeader(true);
        activeClass.setItemEventHandler(getItemEventHandler());

        ScheduledClassesListView pastClass = new ScheduledClassesListView<>(getContext());
        pastClass.setShouldUseHeader(true);
        pastClass.setItemEventHandler(getItemEventHandler());

        // The order given here is the tab order: active first, past second.
        views = Arrays.asList(activeClass, pastClass);
    }


    private ScheduledClassesListView.ScheduledClassesListViewListener getItemEventHandler() {
        return new ScheduledClassesListView.ScheduledClassesListViewListener() {
            @Override
            public void onMemberSectionViewClicked(int id, int pos) {
                showMemberDetailView(id, Constants.ACCOUNT_TABS.MEMBER_PROFILE);
            }

            @Override
            public void onClassClicked(ScheduledMemberClassInstance item) {
                // Only MemberScheduledClass items supply the class and slot ids needed here; other
                // item types are ignored.
                if (!(item instanceof MemberScheduledClass)) {
                    return;
                }
                MemberScheduledClass mscItem = (MemberScheduledClass) item;
                // The detail dialog is keyed by class id and slot id and is titled with the
                // my-classes string.
                Bundle bundle = MyClassDetailFragment.Companion.initBundle(mscItem.getClasId(), mscItem.getSlotId());
                CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                        .displayDialogFragment(getContext(), bundle, UIHelper.getResourceString(getContext(), R.string.title_menu_my_classes), MyClassDetailFragment.class);
            }

            @Override
            public void onSendEmailClicked(int id, ScheduledMemberClassInstance item) {
                openSendEmailScreen((MemberScheduledClass) item);
            }

            @Override
            public void onAttendanceBtnClicked(int id, ScheduledMemberClassInstance item) {
                // id is used as a member id, and that member's detail view opens on its attendance
                // tab.
                showMemberDetailView(id, Constants.ACCOUNT_TABS.MEMBER_ATTENDANCE);
            }

            @Override
            public void onSkillBtnClicked(int id, ScheduledMemberClassInstance item) {
                if (!(item instanceof MemberScheduledClass)) {
                    return;
                }

                MemberScheduledClass mscItem = (MemberScheduledClass) item;

                int classId = mscItem.getClasId();
                int slotId = mscItem.getSlotId();
                // A zero id counts as missing: an item with class 12 and slot 0 requests nothing.
                if (classId == 0 || slotId == 0) {
                    return;
                }
                // The result comes back through getOnClassDetailLoaded, whose observer calls
                // openSkillList.
                onMemberSkillClicked(classId, slotId, id);
            }
        };
    }

    private void setupTabLayout() {
        // Title order matches views: position 0 is Active, position 1 is Past.
        List<String> titles = Arrays.asList(UIHelper.getResourceString(R.string.label_active), UIHelper.getResourceString(R.string.label_past));

        MemberClassTabAdapter adapter = new MemberClassTabAdapter(getContext(), views);
        adapter.setShowDivider(false);
        adapter.setShowClassCount(false);
        // The adapter starts on the view model's past-time month, and picking a month reloads the
        // current tab for that month.
        adapter.setSelectedMonth(viewModel.getPastTime());
        adapter.setOnItemSelected(month -> viewModel.switchTab(this.selectedTabPosition, month));
        binding.pager.setAdapter(adapter);

        new TabLayoutMediator(binding.tabs, binding.pager, (tab, position) -> {
            // Positions past the last view get no title; titles and views both hold two entries,
            // so titles.get stays in range.
            if (position > views.size() - 1) {
                return;
            }
            tab.setText(titles.get(position).toUpperCase());
        }).attach();

        binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Records the new position, syncs the toggle button with that tab's list, then
                // reloads the tab using viewModel.getPastTime().
                MyClassesFragment.this.selectedTabPosition = tab.getPosition();
                binding.vToggleView.setSelected(!views.get(MyClassesFragment.this.selectedTabPosition).isCollapseAll());
                viewModel.switchTab(MyClassesFragment.this.selectedTabPosition, viewModel.getPastTime());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void onMemberSkillClicked(int classId, int slotId, int memberId) {
        viewModel.loadClassDetailForMember(classId, slotId, memberId);
    }

    private void openSkillList(MemberClassDetail memberClassDetail) {
        // The member is found by the detail's member id; if the view model does not know that
        // member, nothing opens.
        ScheduledMember scheduledMember = viewModel.getScheduledMemberById(memberClassDetail.getMemberId());

        if (scheduledMember == null) {
            return;
        }

        Bundle data = new Bundle();
        // The skills screen receives view-only and attendance-history flags plus the class detail
        // itself.
        data.putBoolean("ViewOnly", true);
        data.putBoolean("AttendanceHistoryView", true);
        data.putSerializable("ClassInfo", memberClassDetail);
        Attendee selectedAttendee = scheduledMember.toAttendee();

        // Marks passed skills on the attendee: skills 5 (passed) and 7 (not passed) add only id 5
        // to the passed list.
        for (Skill skill : memberClassDetail.getSkills()) {
            if (skill.isPassed()) {
                selectedAttendee.getPassedSkills().add(skill.getId());
            }
        }

        List<Attendee> attendees = new ArrayList<>();
        attendees.add(selectedAttendee);
        // The UIObjectList pairs the selected attendee with a one-element list that holds that
        // same attendee.
        data.putSerializable("SelectedStudents", new UIObjectList(selectedAttendee, attendees));
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                .displayDialogFragment(getContext(), data, "Select Skills", ClassAttendanceSkillsFragment.class);
    }

    private void openSendEmailScreen(MemberScheduledClass item) {
        // Instructor names and ids are passed as new ArrayLists built from the item's collections.
        ContactInstructorDialog.sendMailInstructor(
                new ArrayList<>(item.getInstructorNames()),
                new ArrayList<>(item.getInstructorIds()));
    }

    private void openFullCalendar() {
        // The host activity must be a MainActivity for this cast to succeed.
        MainActivity activity = (MainActivity) getActivity();
        activity.openClassCalendarView(new Bundle());
    }

    private void showMemberDetailView(int memberId, Constants.ACCOUNT_TABS defaultTab) {
        // An unknown member id does nothing; otherwise the detail view gets a one-member list
        // holding just this member.
        ScheduledMember scheduledMember = viewModel.getScheduledMemberById(memberId);
        if (scheduledMember == null) {
            return;
        }

        List<Member> memberList = new ArrayList<>();
        memberList.add(scheduledMember);
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                .showMemberDetailView(getContext(), scheduledMember, memberList, defaultTab);
    }

    @Override
    public void onDestroyView() {
        // Dropping the binding releases the destroyed view hierarchy; onCreateView inflates a new
        // binding next time.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Runs in onDestroy rather than onDestroyView, so recreating the view alone does not clear
        // the view model's data.
        viewModel.clearData();
        super.onDestroy();
    }
}
