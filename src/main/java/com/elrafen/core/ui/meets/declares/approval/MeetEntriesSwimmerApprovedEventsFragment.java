/*
 * Shows the approved events of one swimmer at a meet, with paging through a list of swimmers.
 * readArguments takes the meet and swimmers from the arguments and builds the approval view model;
 * it must have run before onCreateView, which uses that view model. onCreateView inflates the
 * layout, wires this fragment as the view's listener, starts observing and hands the data to the
 * view. The view then asks for event info through onRequestLoadingEventsInfo, the fragment
 * forwards it to the view model, and each loaded result comes back through the observer into the
 * view.
 */
package com.elrafen.core.ui.meets.declares.approval;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.elrafen.compatibility.BundleCompat;
import com.elrafen.core.databinding.MeetEntriesSwimmerApprovedEventsFmBinding;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MeetEntriesSwimmerApprovedEventsFragment extends BaseFragment implements MeetEntriesSwimmerApprovedEventsView.MeetEntriesSwimmerApprovedEventsViewListener {
    /**
     * Keys for the two serialized UIObjectList arguments: one wraps the meet, the other the
     * selected swimmer plus the list to page through.
     */
    public static String MEET_KEY = "meet.entrie.meet.key";
    public static String SWIMMER_KEY = "meet.entrie.swimmer.key";

    private MeetEntriesSwimmerApprovedEventsFmBinding binding;
    private MeetEntriesSwimmerApprovalViewModel approvalViewModel;

    public MeetEntriesSwimmerApprovedEventsFragment() {
        viewName = "MeetEntriesSwimmerApprovedEventsFragment";
        displayHomeAsUpEnabled = true;
    }

    @Override
    public void readArguments() {
        if (getArguments() == null) return;

        // The swimmer wrapper gives the selected swimmer through getObject and the paging list
        // through getObjects; with no swimmer argument the swimmer is null and the list empty.
        UIObjectList uiMeet = BundleCompat.Companion.getSerializable(getArguments(), MEET_KEY, UIObjectList.class);
        UIObjectList uiSwimmer = (UIObjectList) getArguments().getSerializable(SWIMMER_KEY);
        MEMeet meet = uiMeet == null ? null : (MEMeet) uiMeet.getObject();
        Swimmer swimmer = uiSwimmer == null ? null : (Swimmer) uiSwimmer.getObject();
        List<Swimmer> swimmers = uiSwimmer == null ? new ArrayList<>() : uiSwimmer.getObjects();
        // The factory is used only when no view model exists yet for this fragment; after
        // recreation the existing view model, with its current swimmer, is returned.
        approvalViewModel = ViewModelProviders.of(this,
                new ParameterViewModelProviderFactory(meet, swimmer, swimmers))
                .get(MeetEntriesSwimmerApprovalViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MeetEntriesSwimmerApprovedEventsFmBinding.inflate(inflater, container, false);
        // The view's listener must be set before showData, because showData calls
        // onRequestLoadingEventsInfo at once.
        initUIControls(binding.getRoot());
        // Observing starts before showData so the result of the load that showData starts reaches
        // the view.
        observeViewModel(approvalViewModel);
        binding.swimmerApprovedEvents.showData(approvalViewModel.getMeet(), approvalViewModel.getSwimmer(),
                approvalViewModel.getSwimmers());
        return binding.getRoot();
    }

    @Override
    protected void observeViewModel(BaseViewModel baseViewModel) {
        super.observeViewModel(baseViewModel);
        // Bound to the view lifecycle, so the observer is removed before binding is set to null in
        // onDestroyView.
        approvalViewModel.getOnSwimmerEventInfoLoaded().observe(getViewLifecycleOwner(), diffInfo -> {
            binding.swimmerApprovedEvents.displaySwimmerEventDetail(diffInfo);
        });
    }

    // region Initiate views
    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);
        binding.swimmerApprovedEvents.setApprovedEventsViewListener(this);
    }
    // endregion

    // region Override methods
    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        startGoogleAnalyticsScreenTracking("CoachApprovedEvents");
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
    }

    @Override
    public boolean handleBackPressed() {
        getMainActivity().back();
        return true;
    }

    // endregion

    @Override
    public void onRequestLoadingEventsInfo(Swimmer swimmer, boolean needsDisplayingWaiting) {
        approvalViewModel.setSwimmer(swimmer);
        approvalViewModel.loadSwimmerEventDetail(needsDisplayingWaiting);
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }
}
