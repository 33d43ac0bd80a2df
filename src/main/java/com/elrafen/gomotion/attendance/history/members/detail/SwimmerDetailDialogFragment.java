/*
 * Shows one swimmer's attendance history in a dialog fragment that is presented as an activity,
 * with previous/next stepping through a list of members and a changeable date range. readArguments
 * builds the view model from the serialized arguments, and onCreateView inflates the layout only
 * when that view model exists. onViewCreated subscribes to two LiveData streams and starts the
 * first load. The view's listener callbacks change the view model's member or dateRange and
 * reload, so results come back through the observers into SwimmerDetailView. On destroy an
 * invalidate event is posted on the default EventBus.
 */
package com.elrafen.gomotion.attendance.history.members.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.elrafen.attendance.history.members.detail.SwimmerDetailView;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SwimmerDetailDialogFragment extends BaseDialogFragment implements SwimmerDetailView.SwimmerDetailViewListener {
    private SwimmerDetailView swimmerDetailView;
    private GomoMemberDetailAttendancesViewModel attendancesViewModel;

    public SwimmerDetailDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the fragment take part in the options menu, which the up-navigation overrides at
        // the end rely on.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(UIHelper.getResourceString(getContext(), R.string.title_header_member_attendances));
        // When readArguments found missing data it showed an error dialog and left the view model
        // null. Returning no view means Android skips onViewCreated, which would otherwise
        // dereference the null view model.
        if (attendancesViewModel == null) {
            return null;
        }
        View rootView = inflater.inflate(R.layout.gm_swimmer_detail_fm, container, false);
        initUIControls(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observers are attached first, then the initial load for the selected member runs.
        observeViewModel(attendancesViewModel);
        attendancesViewModel.loadMemberDetailInfo();
    }

    @Override
    protected void observeViewModel(BaseViewModel viewModel) {
        super.observeViewModel(viewModel);
        // hasPrev/hasNext are read when each member arrives, so the navigation arrows match the
        // member currently shown.
        attendancesViewModel.getOnMemberDetailLoaded().observe(this, member -> {
            swimmerDetailView.displayMemberDetailInfo(member, attendancesViewModel.getHasPrev(), attendancesViewModel.getHasNext());
        });

        attendancesViewModel.getOnMemberPracticeLoaded().observe(this, itemAttendances -> {
            swimmerDetailView.showAttendanceList(itemAttendances);
        });
    }

    @Override
    public void onDestroy() {
        // Posted before unregistering so other screens can refresh after this one closes.
        AttendanceDetailEvent event = new AttendanceDetailEvent<>("ON_INVALIDATE_SCREEN");
        EventBus.getDefault().post(event);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected void initUIControls(View view) {
        (view.findViewById(R.id.ltHeader)).setVisibility(View.GONE);

        swimmerDetailView = view.findViewById(R.id.swimmerDetailView);
        swimmerDetailView.setListener(this);
        // The view starts from the date range passed in the arguments.
        swimmerDetailView.updateUI(attendancesViewModel.dateRange);
    }

    @Override
    protected void readArguments() {
        // "MembersKey" holds a UIObjectList whose list is the set of members to step through and
        // whose single object is the member opened first.
        UIObjectList bundleObjList = (UIObjectList) getArguments().getSerializable("MembersKey");
        List<Member> members = (List<Member>) bundleObjList.getObjects();
        Member selectedMember = (Member) bundleObjList.getObject();
        DateRange dateRange = (DateRange) getArguments().getSerializable("MembersDateRangeKey");

        // If any of the three values is null, the dialog dismisses the fragment on confirm and the
        // view model stays null.
        if (members == null || selectedMember == null || dateRange == null) {
            GuiUtil.showErrorDialog(getContext(), "Missing data", () -> this.dismiss());
            return;
        }

        // The factory hands the member, list and range to the view model. Scoping it to this
        // fragment keeps it across configuration changes.
        attendancesViewModel = ViewModelProviders
                .of(this, new ParameterViewModelProviderFactory(selectedMember, members, dateRange))
                .get(GomoMemberDetailAttendancesViewModel.class);
    }

    //region: EVENT HANDLERS
    @Override
    public void navigateToNextMember(Member nextMember) {
        // The view model's own position decides the neighbour, so the step happens only when one
        // exists on that side.
        if (attendancesViewModel.getHasNext()) {
            attendancesViewModel.member = attendancesViewModel.getNextMember();
            attendancesViewModel.loadMemberDetailInfo();
        }
    }

    @Override
    public void navigateToPreviousMember(Member previousMember) {
        if (attendancesViewModel.getHasPrev()) {
            attendancesViewModel.member = attendancesViewModel.getPrevMember();
            attendancesViewModel.loadMemberDetailInfo();
        }
    }

    @Override
    public void onDateRangeChanged(DateRange dateRange) {
        // Only the practice list is reloaded; the member header stays as loaded.
        attendancesViewModel.dateRange = dateRange;
        swimmerDetailView.updateUI(attendancesViewModel.dateRange);
        attendancesViewModel.loadSwimmerPractice();
    }
    //endregion

    @Override
    protected boolean showAsActivity() {
        return true;
    }

    @Override
    public boolean hasUpNav() {
        return true;
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }
}
