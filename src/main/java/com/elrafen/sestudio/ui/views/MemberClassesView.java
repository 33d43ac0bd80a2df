/*
 * Shows a member's classes in a two-page tab pager, with active classes on the first page and past
 * classes on the second. inflateContentView creates both list pages and hands them to a
 * MemberClassTabAdapter, whose pages a TabLayoutMediator links to the tabs. show() then loads both
 * pages through ClassDataManager.loadMemberClasses, and each response becomes one section stored
 * at adapter index 0 or 1. Picking a month range on the adapter reloads only the past page and
 * updates selectedRecentMonth, so later show() calls keep that range. inflateContentView must run
 * before show(), because the load callbacks write into adapter.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.tabs.TabLayoutMediator;
import com.elrafen.attendance.model.Attendee;
import com.elrafen.core.CoreAppService;
import com.elrafen.gomocomponents.widgets.GMSelectionListView;
import com.elrafen.gomotion.R;
import com.elrafen.gomotion.classes.myclass.model.ScheduledMemberClassInstance;
import com.elrafen.gomotion.databinding.MemberClassesViewBinding;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.sestudio.entities.MemberClasses;
import com.elrafen.sestudio.entities.MemberScheduledClass;
import com.elrafen.sestudio.entities.Skill;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.elrafen.sestudio.takeattendance.ClassAttendanceSkillsFragment;
import com.elrafen.sestudio.ui.adapters.MemberClassTabAdapter;
import com.elrafen.sestudio.ui.views.dialogs.ContactInstructorDialog;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MemberClassesView extends PersonInfoView {

    /**
     * Each item's value is the month count passed to the past-classes load, and the "All time"
     * entry carries 0.
     */
    private List<GMSelectionListView.Item> recentMonths = Arrays.asList(new GMSelectionListView.Item[] {
            new GMSelectionListView.Item("last3Months", "Last 3 months", 3),
            new GMSelectionListView.Item("last6Months", "Last 6 months", 6),
            new GMSelectionListView.Item("last1Year", "Last 1 year", 12),
            new GMSelectionListView.Item("allTime", "All time", 0) });

    /**
     * Defaults to the first entry, so the first show() loads 3 months of past classes.
     */
    private GMSelectionListView.Item selectedRecentMonth = recentMonths.get(0);

    private MemberClassesViewBinding binding;
    private MemberClassTabAdapter adapter;
    private List<ScheduledClassesListView<MemberScheduledClass>> views;

    public MemberClassesView(Context context) {
        super(context);
    }

    public MemberClassesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void show() {
        loadDataMemberActiveClasses();
        // The item value is read as an Integer, and every entry in recentMonths holds an int.
        loadDataMemberPastClasses((Integer) selectedRecentMonth.getValue());
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        binding = MemberClassesViewBinding.inflate(LayoutInflater.from(context), this, true);
        // The pages must exist before setupTabLayout, because the adapter is built with the views
        // list.
        initTabViews(context);
        setupTabLayout();
        return binding.getRoot();
    }

    private void initTabViews(Context context) {
        ScheduledClassesListView<MemberScheduledClass> activeLayout = new ScheduledClassesListView<>(context);
        ScheduledClassesListView<MemberScheduledClass> pastLayout = new ScheduledClassesListView<>(context);
        activeLayout.setItemEventHandler(itemEventHandler());
        pastLayout.setItemEventHandler(itemEventHandler());
        // Position 0 is the active page and position 1 the past page, matching the setTabItem
        // indices and the order of the tab titles.
        views = Arrays.asList(activeLayout, pastLayout);
    }

    private void setupTabLayout() {
        List<String> titles = Arrays.asList(UIHelper.getResourceString(R.string.label_active),
                UIHelper.getResourceString(R.string.label_past));
        adapter = new MemberClassTabAdapter(getContext(), views);
        // The callback gets a month count and keeps the item with that value, so 6 selects
        // "last6Months". If no item matches, selectedRecentMonth is left unchanged, but the load
        // still uses the given count.
        adapter.setOnItemSelected(months -> {
            for (GMSelectionListView.Item item : recentMonths) {
                // Boxing the int lets equals compare it with the value stored in the item.
                if (Integer.valueOf(months).equals(item.getValue())) {
                    selectedRecentMonth = item;
                }
            }
            loadDataMemberPastClasses(months);
        });
        binding.pager.setAdapter(adapter);
        new TabLayoutMediator(binding.tabs, binding.pager,
                (tab, position) -> tab.setText(titles.get(position).toUpperCase())).attach();
    }

    /**
     * A new listener is built for each call, so both pages get separate instances that behave the
     * same. Clicks on member sections and classes do nothing.
     */
    private ScheduledClassesListView.ScheduledClassesListViewListener itemEventHandler() {
        return new ScheduledClassesListView.ScheduledClassesListViewListener() {
            @Override
            public void onMemberSectionViewClicked(int memberId, int position) {

            }

            @Override
            public void onSendEmailClicked(int memberId, ScheduledMemberClassInstance classInstance) {
                openSendMail(classInstance);
            }

            @Override
            public void onAttendanceBtnClicked(int memberId, ScheduledMemberClassInstance scheduledMemberClassInstance) {
                // With no listener attached, the attendance tap is ignored.
                if (getListener() != null) {
                    getListener().openMemberAttendance();
                }
            }

            @Override
            public void onSkillBtnClicked(int memberId, ScheduledMemberClassInstance classInstance) {
                openSkillList(classInstance);
            }

            @Override
            public void onClassClicked(ScheduledMemberClassInstance scheduledMemberClassInstance) {

            }
        };
    }

    private void loadDataMemberActiveClasses() {
        final Member member = getMember();
        if (member == null) {
            return;
        }
        // This call passes 1 and 0, while the past load passes 0 and a month count.
        ClassDataManager.loadMemberClasses(member.getId(), 1, 0,
                new BaseDataManager.DataManagerListener<List<MemberClasses>>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(List<MemberClasses> o) {
                        // Replaces page 0's sections and refreshes the pager. onError is empty, so
                        // a failed load leaves the page as it was.
                        adapter.setTabItem(0, createSection(o));
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String msg) {

                    }
                }, this.getActivity().getDefaultProgressWatcher());
    }

    private void loadDataMemberPastClasses(int numberOfPreviousMonth) {
        final Member member = getMember();
        if (member == null) {
            return;
        }
        ClassDataManager.loadMemberClasses(member.getId(), 0, numberOfPreviousMonth,
                new BaseDataManager.DataManagerListener<List<MemberClasses>>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(List<MemberClasses> o) {
                        // Replaces page 1's sections, and the other page is left alone.
                        adapter.setTabItem(1, createSection(o));
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String msg) {

                    }
                }, this.getActivity().getDefaultProgressWatcher());
    }

    /**
     * A null or empty list gives no sections at all. Otherwise it gives one section whose item
     * count is the input size, so 4 MemberClasses become one section holding 4
     * MemberScheduledClass items.
     */
    private List<SectionListView.Section<MemberScheduledClass>> createSection(List<MemberClasses> listClass) {
        if (CollectionUtils.isEmpty(listClass)) {
            return new ArrayList<>();
        }
        ScheduledClassesListView.MemberSection<MemberScheduledClass> section = new ScheduledClassesListView.MemberSection<>();
        section.setSectionItemCount(listClass.size());
        List<MemberScheduledClass> items = new ArrayList<>();
        section.setItems(items);
        for (final MemberClasses model : listClass) {
            items.add(new MemberScheduledClass(model));
        }
        return Arrays.asList(section);
    }

    /**
     * Title text is ignored by this view.
     */
    @Override
    public void setTitle(String text) {

    }

    @Override
    public MemberClassesViewListener getListener() {
        // The listener set on the base view must implement MemberClassesViewListener, or this cast
        // throws.
        return (MemberClassesViewListener) super.getListener();
    }

    public interface MemberClassesViewListener extends BaseView.BaseViewListener {
        void openMemberAttendance();
    }

    private void openSendMail(final ScheduledMemberClassInstance classInstance) {
        // The instance must be a MemberScheduledClass, which holds for items built by
        // createSection. Both lists are passed as new ArrayLists.
        ContactInstructorDialog.sendMailInstructor(new ArrayList<>(classInstance.getInstructorNames()),
                new ArrayList<>(((MemberScheduledClass)classInstance).getInstructorIds()));
    }

    /**
     * Opens ClassAttendanceSkillsFragment as a dialog in view-only attendance-history mode for one
     * attendee, the current member. Only skills marked as passed add their id, so skills A
     * (passed) and B (not passed) give passedSkills [A].
     */
    private void openSkillList(ScheduledMemberClassInstance classInstance) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("ViewOnly", true);
        bundle.putSerializable("ClassInfo", classInstance);
        bundle.putBoolean("AttendanceHistoryView", true);
        Attendee attendee = new Attendee(getMember());
        for (Skill s : ((MemberScheduledClass) classInstance).getSkills()) {
            if (s.isPassed()) {
                attendee.getPassedSkills().add(s.getId());
            }
        }
        List<Attendee> attendees = new ArrayList<>();
        attendees.add(attendee);
        bundle.putSerializable("SelectedStudents", new UIObjectList<>(attendee, attendees));
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(this.getContext(), bundle, "Select Skills", ClassAttendanceSkillsFragment.class);
    }
}
