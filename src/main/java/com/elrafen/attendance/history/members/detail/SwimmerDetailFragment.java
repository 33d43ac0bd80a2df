/*
 * Shows one swimmer's attendance for a date range and lets the user step to the previous or next
 * member in the list the screen was opened with. readArguments builds
 * MemberDetailAttendancesViewModel from the member, the list and the range through a parameter
 * factory. onViewCreated then observes it, shows the range and starts the load. Two LiveData
 * streams drive SwimmerDetailView: member details with prev/next flags, and the practice
 * attendance list. The view reports navigation and range changes back through
 * SwimmerDetailViewListener, which update the viewmodel's fields and reload.
 */
package com.elrafen.attendance.history.members.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import java.util.List;

public class SwimmerDetailFragment extends BaseFragment implements
		SwimmerDetailView.SwimmerDetailViewListener {
	protected MemberDetailAttendancesViewModel attendancesViewModel;
	private SwimmerDetailView swimmerDetailView;

	public SwimmerDetailFragment() {
		this.viewName = "SwimmerDetailFragment";
	}

	@Override
	public void readArguments() {
		// The selected member is the list object's single object, and its object list is the list
		// that navigation moves through.
		UIObjectList uiObjectList = (UIObjectList) getArguments().getSerializable("MembersKey");
		List<Member> listOfMembers = uiObjectList.getObjects();
		Member member = (Member) uiObjectList.getObject();
		DateRange dateRange = (DateRange) getArguments().getSerializable("MembersDateRangeKey");
		// If any argument is missing, the viewmodel is never created and an error dialog sends the
		// user back. onViewCreated skips its setup while attendancesViewModel is null.
		if (listOfMembers == null || member == null || dateRange == null) {
			GuiUtil.showErrorDialog(getContext(), "Missing data", () -> {
				requireActivity().onBackPressed();
			});
			return;
		}
		// Scoped to this fragment, so the factory's member, list and range are used only when the
		// viewmodel is first created.
		attendancesViewModel = ViewModelProviders.of(this, new ParameterViewModelProviderFactory(
				member, listOfMembers, dateRange)).get(MemberDetailAttendancesViewModel.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.displayHomeAsUpEnabled = true;
		// initUIControls runs here, so swimmerDetailView exists before onViewCreated uses it.
		View fragmentView = inflater.inflate(CoreAppService.getMergedResourceId(R.layout.swimmer_detail_fm), container, false);
		initUIControls(fragmentView);
		return fragmentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (attendancesViewModel == null) {
			return;
		}
		observeViewModel(attendancesViewModel);

		// The range is shown before loading starts, so the header matches the data that follows.
		swimmerDetailView.updateUI(attendancesViewModel.dateRange);
		attendancesViewModel.loadMemberDetailInfo();
	}

	@Override
	protected void observeViewModel(BaseViewModel viewModel) {
		super.observeViewModel(viewModel);
		// Observers use the view's lifecycle owner and stop when the view is destroyed. The
		// prev/next flags are read at the moment each member emission arrives.
		attendancesViewModel.getOnMemberDetailLoaded().observe(getViewLifecycleOwner(), member -> {
			swimmerDetailView.displayMemberDetailInfo(member, attendancesViewModel.getHasPrev(), attendancesViewModel
					.getHasNext());
		});
		attendancesViewModel.getOnMemberPracticeLoaded().observe(getViewLifecycleOwner(), practice -> {
			swimmerDetailView.showAttendanceList(practice);
		});
	}

	@Override
	protected void initUIControls(View view) {
		super.initUIControls(view);
		ODTextView tvHeaderMemberAttendance = view
				.findViewById(R.id.tvHeaderMemberAttendance);
		tvHeaderMemberAttendance.setText(UIHelper.getResourceString(requireContext(),
				R.string.title_header_member_attendances));
		swimmerDetailView = view.findViewById(R.id.swimmerDetailView);
		swimmerDetailView.setListener(this);
	}

	/**
	 * The passed member is not used. The next member comes from the viewmodel, nothing happens at
	 * the end of the list, and the reload redraws through the member observer.
	 */
	@Override
	public void navigateToNextMember(Member member) {
		if (attendancesViewModel.getHasNext()) {
			attendancesViewModel.member = attendancesViewModel.getNextMember();
			attendancesViewModel.loadMemberDetailInfo();
		}
	}

	@Override
	public void navigateToPreviousMember(Member member) {
		if (attendancesViewModel.getHasPrev()) {
			attendancesViewModel.member = attendancesViewModel.getPrevMember();
			attendancesViewModel.loadMemberDetailInfo();
		}
	}

	@Override
	public void onDateRangeChanged(DateRange dateRange) {
	    attendancesViewModel.dateRange = dateRange;
	    swimmerDetailView.updateUI(attendancesViewModel.dateRange);
	    attendancesViewModel.loadSwimmerPractice();
    }
}
