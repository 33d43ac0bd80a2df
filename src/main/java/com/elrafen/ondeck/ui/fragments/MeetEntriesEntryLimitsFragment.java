/*
 * Shows a meet's entry limits in an expandable list with sticky section headers. The meet comes
 * from the constructor or from the "Meet" argument; onStart without one sends the user to the
 * billings view, otherwise it fetches the max-entry info and groups it into sections, collapsing
 * those with no limit items. Each header click updates the adapter's list of collapsed ids and
 * rebuilds the list from the stored MeetMaxEntry through toggleListView, reapplying the collapsed
 * state.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MeetMaxEntry;
import com.elrafen.ondeck.ui.adapters.MeetEntriesEntryLimitsAdapter;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MeetEntriesEntryLimitsFragment extends BaseFragment {
    private TextView txtMeetName;
    private ExpandableStickyListHeadersListView lstLimits;
    private MEMeet currentMeet;
    private MeetEntriesEntryLimitsAdapter adapter;
    private UIHelper.AnimationExecutor animationExecutor;

    public MeetEntriesEntryLimitsFragment() {
        this.viewName = MeetEntriesEntryLimitsFragment.class.getSimpleName();
    }

    /**
     * The meet is also kept in the arguments, so that readArguments gives it back to a fragment
     * recreated with the empty constructor.
     */
    public MeetEntriesEntryLimitsFragment(MEMeet meMeet) {
        this.viewName = MeetEntriesEntryLimitsFragment.class.getSimpleName();
        this.currentMeet = meMeet;
        Bundle bundle = new Bundle();
        bundle.putSerializable("Meet", meMeet);
        setArguments(bundle);
    }

    @Override
    public void readArguments() {
        // A meet passed to the constructor wins; the argument is read only when the field is still
        // empty.
        if (currentMeet == null && getArguments() != null)
            currentMeet = (MEMeet) getArguments().getSerializable("Meet");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        displayHomeAsUpEnabled = true;
        View view = inflater.inflate(R.layout.meet_entries_entry_limits_fm, container, false);
        initUIControls(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        txtMeetName = (TextView) view.findViewById(R.id.txtMeetName);
        lstLimits = (ExpandableStickyListHeadersListView) view.findViewById(R.id.lstLimits);
        animationExecutor = new UIHelper.AnimationExecutor();
        lstLimits.setAnimExecutor(animationExecutor);
        lstLimits.disablePullToRefresh();
        lstLimits.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                // Header ids are kept as strings in the adapter's collapsed list: expanding header
                // 5 removes "5", collapsing adds "5" only if absent, so the list holds no
                // duplicates.
                if (lstLimits.isHeaderCollapsed(headerId)) {
                    adapter.getCollapsedItems().remove(String.valueOf(headerId));
                    lstLimits.expand(headerId);
                } else {
                    if (!adapter.getCollapsedItems().contains(String.valueOf(headerId)))
                        adapter.getCollapsedItems().add(String.valueOf(headerId));
                    lstLimits.collapse(headerId);
                }
                // After each click the whole list is rebuilt with showAllFlag false, so every id
                // in the collapsed list is collapsed again.
                toggleListView(false, adapter.getCollapsedItems());
            }
        });
    }

    @Override
    public void onStart() {
        // Without a meet, super.onStart is not called and nothing is loaded.
        if (currentMeet == null) {
            getMainActivity().showBillingsView(null);
            return;
        }
        super.onStart();
        loadMeetMaxEntries();

    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        // Relies on onStart having already returned early when there is no meet.
        txtMeetName.setText(currentMeet.getEventTitle());
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
    }

    private void loadMeetMaxEntries() {
        // The waiting screen shown in onPrepare is dismissed on both the response and the error
        // path.
        MeetDataManager.getMeetMaxEntryInfo(currentMeet.getId(), true, new BaseDataManager.DataManagerListener<MeetMaxEntry>() {
            @Override
            public void onPrepare() {
                displayWaitingScreen(getString(R.string.message_loading_data));
            }

            @Override
            public void onResponse(MeetMaxEntry response) {
                dismissWaitingScreen();
                displayMeetMaxEntries(response);
            }

            @Override
            public void onError(String message) {
                dismissWaitingScreen();
            }
        });
    }

    private void initAdapter() {
        // The adapter is created once and reused; later calls clear its data so the next
        // groupEntryLimits starts from empty.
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
        // Each section id doubles as its header id, so the list can collapse by the adapter's
        // section ids.
        lstLimits.setAdapter(adapter);
        // sections without limit items start collapsed
        for (int i = 0; i < adapter.getAllSections().size(); i++)
            if (!adapter.getAllSections().get(i).hasLimitItems())
                lstLimits.collapse(adapter.getAllSections().get(i).getId());
    }

    private void toggleListView(boolean showAllFlag, final List<String> colapsedIds) {
        initAdapter();
        // Reads the MeetMaxEntry that MeetDataManager already holds for this meet instead of
        // fetching it again.
        final MeetMaxEntry meetMaxEntry = MeetDataManager.getMeetMaxEntryByMeetId(currentMeet.getId());
        adapter.groupEntryLimits(meetMaxEntry);
        lstLimits.setAdapter(adapter);
        // Speed 0 makes the collapses after the rebuild happen without visible animation; it is
        // set back to 200 at the end.
        animationExecutor.setAnimationSpeed(0);
        if(showAllFlag) {
            // In this branch every section is collapsed after a 10 ms delay, in both the list and
            // the adapter, and the runnable sets the speed to 200 again itself.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < adapter.getAllSections().size(); i++)
                        lstLimits.collapse(adapter.getAllSections().get(i).getId());
                    adapter.collapseAll();
                    adapter.notifyDataSetChanged();
                    animationExecutor.setAnimationSpeed(200);
                }
            }, 10);
        }else {
            for (int i = 0; i < adapter.getAllSections().size(); i++) {
                // A section is collapsed when it has no limit items or its id is in colapsedIds,
                // and it is marked collapsed in both the list view and the adapter.
                if (!adapter.getAllSections().get(i).hasLimitItems() || (colapsedIds != null && colapsedIds.contains(String.valueOf(adapter.getAllSections().get(i).getId())))) {
                    lstLimits.collapse(adapter.getAllSections().get(i).getId());
                    adapter.collapse(adapter.getAllSections().get(i).getId());
                }
            }
            adapter.notifyDataSetChanged();
        }
        animationExecutor.setAnimationSpeed(200);
    }
}
