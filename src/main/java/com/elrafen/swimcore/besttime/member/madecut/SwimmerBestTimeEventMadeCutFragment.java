/*
 * Full-screen dialog listing the time standards a swimmer's best time made or missed for one
 * event. onCreate copies the Member, SwimmerTopTime and Event arguments into a fragment-scoped
 * ViewModel. onCreateView then builds the title from the event. Each onStart shows the top time in
 * the list view and asks the ViewModel to load standard details, and the observed result is pushed
 * into the list view as a flat list plus sections. A pull refresh in the list and an EventBus
 * "STANDARD_REGIONS_CHANGED" message trigger the same reload. EventBus registration spans onCreate
 * to onDestroy.
 */
package com.elrafen.swimcore.besttime.member.madecut;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.SwimmerBestTime;
import com.elrafen.ondeck.entities.SwimmerTopTime;
import com.elrafen.ondeck.ui.dialogs.TimeStandardsSelectDialog;
import com.elrafen.ondeck.ui.helpers.TimeStandardsEventMessage;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseSectionListView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.databinding.SwimmerBestTimeEventDetailMadeCutFmBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SwimmerBestTimeEventMadeCutFragment extends BaseDialogFragment {
    //region Variables
    private SwimmerBestTimeEventDetailMadeCutFmBinding binding;
    /**
     * Obtained from ViewModelProviders scoped to this fragment; holds the arguments and publishes
     * the loaded standards.
     */
    private SwimmerBestTimeEventMadeCutViewModel madeCutViewModel;
    //endregion Variables

    //region Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the view is built because onCreateView reads the best time event from the
        // ViewModel.
        readArguments();
        EventBus.getDefault().register(this);
    }

    @Override
    public void readArguments() {
        madeCutViewModel = ViewModelProviders.of(this).get(SwimmerBestTimeEventMadeCutViewModel.class);

        if (getArguments() != null) {
            madeCutViewModel.setMember((Member) getArguments().getSerializable("Member"));
            madeCutViewModel.setSwimmerTopTime((SwimmerTopTime) getArguments().getSerializable("SwimmerTopTime"));
            madeCutViewModel.setBestTimeEvent((SwimmerBestTime) getArguments().getSerializable("Event"));
        }
        else {
            // Without arguments the ViewModel is left unfilled and an error dialog is shown;
            // closing it dismisses this screen.
            GuiUtil.showErrorDialog(getContext(), "Missing data", () -> {
                dismiss();
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SwimmerBestTimeEventDetailMadeCutFmBinding.inflate(inflater, container, false);
        binding.btnBack.setOnClickListener(view -> dismiss());
        binding.btnSelect.setOnClickListener(view -> onSelectButtonClicked());

        // Converted events show their title as is; other events get the course name from the
        // legacy cache appended, e.g. "<title> <course name>", or "<title> N/A" when the course id
        // is not in the cache.
        if (madeCutViewModel.getBestTimeEvent().isConvertBestTimeEvent()) {
            binding.txtTitle.setText(madeCutViewModel.getBestTimeEvent().getEventTitle());
        }
        else {
            Course course = CacheDataManager.getLegacyCourseById(madeCutViewModel.getBestTimeEvent().getCourseId());
            binding.txtTitle.setText(String.format("%s %s", madeCutViewModel.getBestTimeEvent().getEventTitle(), course == null ? "N/A" : course.getName()));
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only onRefreshData does work here; the waiting-message callbacks are left empty.
        binding.standardsListView.setListener(new BaseSectionListView.OnBaseSectionListener() {
            @Override
            public void onRefreshData() {
                madeCutViewModel.loadTimeStandardDetails();
            }

            @Override
            public void displayWaitingMessage(String message) {

            }

            @Override
            public void dismissWaitingMessage() {

            }
        });

        observeViewModel(madeCutViewModel);
    }

    @Override
    public void observeViewModel(BaseViewModel viewModel) {
        super.observeViewModel(viewModel);
        // The pair's first item is the flat list that feeds the cuts chart, and its second is the
        // list of sections for the rows. A null value is skipped, so the list keeps what it
        // already shows.
        madeCutViewModel.getOnTimeStandardLoaded().observe(this, timeStandardListSectionListPair -> {
            if (timeStandardListSectionListPair == null) {
                return;
            }
            binding.standardsListView.displayTimeStandards(timeStandardListSectionListPair.getFirst(), timeStandardListSectionListPair.getSecond());
        });
    }

    @Subscribe
    public void onEvent(TimeStandardsEventMessage message) {
        // Only the regions-changed message is acted on; it repeats onStart's work so the standards
        // are re-filtered.
        if (message.isMe("STANDARD_REGIONS_CHANGED")) {
            binding.standardsListView.showData(madeCutViewModel.getSwimmerTopTime());
            madeCutViewModel.loadTimeStandardDetails();
        }
    }

    @Override
    public void onDestroy() {
        // The binding is cleared in onDestroy, together with unregistering from EventBus, which
        // pairs with the register call in onCreate.
        binding = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so the standards are reloaded each time the screen becomes visible
        // again, not only on first display.
        binding.standardsListView.showData(madeCutViewModel.getSwimmerTopTime());
        madeCutViewModel.loadTimeStandardDetails();
    }
    //endregion Lifecycle

    //region Override Methods
    @Override
    protected void initToolbar(Toolbar toolbar) {
        // The toolbar is hidden because the layout has its own back and select buttons.
        toolbar.setVisibility(View.GONE);
    }

    @Override
    protected boolean showAsActivity(){ return true;}

    @Override
    public boolean hasUpNav(){
        return true;
    }
    //endregion Override Methods

    //region Helpers
    private void onSelectButtonClicked() {
        displaySelectTimeStandards();
    }

    private void displaySelectTimeStandards() {
        Bundle bundle = new Bundle();
        // Opens the standard selection dialog with an empty bundle, so it gets no event or swimmer
        // data from this screen.
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(getContext(), bundle, UIHelper.getResourceString(getContext(), R.string.label_select_standard), TimeStandardsSelectDialog.class);
    }
    //endregion Helpers
}
