/*
 * Shows a meet's entry limits as a list of collapsible sections under sticky headers. The meet
 * travels in the fragment arguments under "Meet", and readArguments builds a fragment-scoped view
 * model from it. onCreateView wires the controls, observes the view model and then asks it to load
 * the limits; each non-null result rebuilds the adapter and collapses sections that have no limit
 * items. Header taps toggle a section, record the collapsed section ids as strings in the adapter,
 * and rebuild the list from the entry stored in MeetDataManager for this meet, collapsing the
 * recorded sections again.
 */
package com.elrafen.core.ui.meets.declares;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.elrafen.compatibility.BundleCompat;
import com.elrafen.core.R;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MeetMaxEntry;
import com.elrafen.ondeck.ui.adapters.MeetEntriesEntryLimitsAdapter;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MeetEntriesEntryLimitsFragment extends BaseFragment {
    private TextView txtMeetName;
    private ExpandableStickyListHeadersListView lstLimits;
    private MeetEntriesEntryLimitsAdapter adapter;
    private MeetEntriesLimitsViewModel limitsViewModel;
    private UIHelper.AnimationExecutor animationExecutor;

    public MeetEntriesEntryLimitsFragment() {
        viewName = MeetEntriesEntryLimitsFragment.class.getSimpleName();
    }

    /**
     * Keeps the meet in the arguments bundle rather than a field, so the no-argument constructor
     * that Android uses when recreating the fragment still finds it.
     */
    public MeetEntriesEntryLimitsFragment(MEMeet meet) {
        viewName = MeetEntriesEntryLimitsFragment.class.getSimpleName();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Meet", meet);
        setArguments(bundle);
    }

    @Override
    public void readArguments() {
        Bundle args = getArguments();
        // The key must match the "Meet" key written by the constructor above.
        MEMeet meet = BundleCompat.Companion.getSerializable(args, "Meet", MEMeet.class);
        // The factory hands the meet to the view model, and scoping it to this fragment reuses the
        // same instance when the view is recreated.
        this.limitsViewModel = ViewModelProviders.of(this, new ParameterViewModelProviderFactory(meet))
                .get(MeetEntriesLimitsViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.displayHomeAsUpEnabled = true;
        View rootView = inflater.inflate(R.layout.meet_entries_entry_limits_fm, container, false);
        initUIControls(rootView);
        this.observeViewModel(limitsViewModel);

        // Called after the observer is registered, so the result reaches displayMeetMaxEntries.
        limitsViewModel.loadMeetMaxEntries();

        return rootView;
    }

    @Override
    public void observeViewModel(BaseViewModel viewModel) {
        super.observeViewModel(viewModel);
        // Tied to the view lifecycle so the observer goes away with the view; null results are
        // ignored.
        this.limitsViewModel.getMeetMaxEntry().observe(this.getViewLifecycleOwner(), meetMaxEntry -> {
            if (meetMaxEntry != null) {
                displayMeetMaxEntries(meetMaxEntry);
            }
        });
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);
        this.txtMeetName = rootView.findViewById(R.id.txtMeetName);
        this.lstLimits = rootView.findViewById(R.id.lstLimits);
        this.animationExecutor = new UIHelper.AnimationExecutor();
        lstLimits.setAnimExecutor(animationExecutor);
        lstLimits.disablePullToRefresh();
        lstLimits.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                // A collapsed header is expanded and its id removed from the list; an expanded one
                // is collapsed and its id added once, with no duplicates. The whole list is then
                // rebuilt with that list.
                if (lstLimits.isHeaderCollapsed(headerId)) {
                    adapter.getCollapsedItems().remove(String.valueOf(headerId));
                    lstLimits.expand(headerId);
                } else {
                    if (!adapter.getCollapsedItems().contains(String.valueOf(headerId))) {
                        adapter.getCollapsedItems().add(String.valueOf(headerId));
                    }
                    lstLimits.collapse(headerId);
                }
                toggleListView(false, adapter.getCollapsedItems());
            }
        });
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        txtMeetName.setText(limitsViewModel.getCurrentMeet().getEventTitle());
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
    }

    /**
     * Creates the adapter once and reuses it afterwards, calling resetData before each regrouping.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new MeetEntriesEntryLimitsAdapter(getContext());
            adapter.setListener(new MeetEntriesEntryLimitsAdapter.MeetEntriesEntryLimitsAdapterListener() {

            });
        } else {
            adapter.resetData();
        }
    }

    private void displayMeetMaxEntries(MeetMaxEntry meetMaxEntry) {
        initAdapter();
        adapter.groupEntryLimits(meetMaxEntry);

        lstLimits.setAdapter(adapter);
        // Sections with no limit items start collapsed; the rest start expanded.
        for (int i = 0; i < adapter.getAllSections().size(); i++) {
            if (!adapter.getAllSections().get(i).hasLimitItems()) {
                lstLimits.collapse(adapter.getAllSections().get(i).getId());
            }
        }
    }

    /**
     * Regroups from the entry stored for the current meet, not from the view model's live data,
     * and sets the animation speed to 0 while collapsing so the rebuild does not animate.
     */
    private void toggleListView(boolean viewAll, List<String> collapsedItems) {
        initAdapter();
        MeetMaxEntry meetMaxEntry = MeetDataManager.getMeetMaxEntryByMeetId(limitsViewModel.getCurrentMeet().getId());
        adapter.groupEntryLimits(meetMaxEntry);

        lstLimits.setAdapter(adapter);
        animationExecutor.setAnimationSpeed(0);
        if (viewAll) {
            // When viewAll is true, every section is collapsed after a 10 ms delay, both in the
            // list view and in the adapter.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < adapter.getAllSections().size(); i++) {
                        lstLimits.collapse(adapter.getAllSections().get(i).getId());
                    }
                    adapter.collapseAll();
                    adapter.notifyDataSetChanged();
                    animationExecutor.setAnimationSpeed(200);
                }
            }, 10);
        } else {
            for (int i = 0; i < adapter.getAllSections().size(); i++) {
                // A section is collapsed if it has no limit items or its id, as a string, is in
                // the list; a null list collapses only the empty sections.
                if (!adapter.getAllSections().get(i).hasLimitItems() ||
                        (collapsedItems != null && collapsedItems.contains(String.valueOf(adapter.getAllSections().get(i).getId())))) {
                    lstLimits.collapse(adapter.getAllSections().get(i).getId());
                    adapter.collapse(adapter.getAllSections().get(i).getId());
                }
            }
            adapter.notifyDataSetChanged();
        }
        // Restores the 200 speed so later header taps animate again.
        animationExecutor.setAnimationSpeed(200);
    }
}
