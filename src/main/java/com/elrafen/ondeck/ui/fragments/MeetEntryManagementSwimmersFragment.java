/*
 * Shows a two-panel screen for one meet's entries, with a swimmer list in the left panel and a
 * scheduler in the right. Both are child fragments, created by addChildFragments during view setup
 * and kept in fields across later view creations. When the list reports a selection, the swimmer
 * is stored, the displayed list is handed to MeetDataManager, and displaySelectedSwimmer reveals
 * the right panel and binds the scheduler to that swimmer. The collapse button and
 * displaySelectedSwimmer both call schedulerFragment, so that fragment must exist before either
 * runs.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.List;

public class MeetEntryManagementSwimmersFragment extends BaseFragment {
    private MEMeet meet;
    private MeetEntriesSwimmersFragment swimmersFragment;
    private ViewGroup ltLeftPanel;
    private ViewGroup ltRightPanel;
    private View btnCollapse;
    /**
     * Null until the list reports a selection; while null, displaySelectedSwimmer keeps the right
     * panel hidden and the left panel shown.
     */
    private Swimmer selectedSwimmer;
    private MeetEntriesSwimmerSchedulerFragment schedulerFragment;

    public MeetEntryManagementSwimmersFragment() {
        viewName = MeetEntryManagementSwimmersFragment.class.getSimpleName();
    }

    /**
     * meet is later placed in the swimmers fragment's arguments under "Meet"; it is also kept in
     * this fragment's arguments, so that readArguments gives it back after re-creation.
     */
    public MeetEntryManagementSwimmersFragment(MEMeet meet) {
        viewName = MeetEntryManagementSwimmersFragment.class.getSimpleName();
        this.meet = meet;
        Bundle bundle = new Bundle();
        bundle.putSerializable("Meet", meet);
        setArguments(bundle);
    }

    /**
     * Only fills meet when it is still null, so a meet passed to the constructor wins over the
     * copy in the arguments.
     */
    @Override
    public void readArguments() {
        if (meet == null && getArguments() != null)
            meet = (MEMeet) getArguments().getSerializable("Meet");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.meet_entry_management_swimmers_fm, container, false);
        initUIControls(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * The panel and button lookups must come before addChildFragments, because the delayed
     * displaySelectedSwimmer it posts reads these fields.
     */
    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        ltRightPanel = (ViewGroup) view.findViewById(R.id.ltRightPanel);
        ltLeftPanel = (ViewGroup) view.findViewById(R.id.ltLeftPanel);
        btnCollapse = view.findViewById(R.id.btnCollapse);
        btnCollapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapsing uses GONE rather than INVISIBLE so the left panel gives up its space,
                // and the scheduler is told to fit the freed width. Expanding reverses all three
                // changes.
                if (ltLeftPanel.getVisibility() == View.VISIBLE) {
                    UIHelper.setImageBackground(btnCollapse, UIHelper.getDrawable(R.drawable.expand_arrow));
                    UIHelper.makeViewInvisible(ltLeftPanel, View.GONE);
                    schedulerFragment.toggleFitWidth(true);
                } else {
                    UIHelper.setImageBackground(btnCollapse, UIHelper.getDrawable(R.drawable.collapse_arrow));
                    UIHelper.makeViewVisible(ltLeftPanel);
                    schedulerFragment.toggleFitWidth(false);
                }

            }
        });
        addChildFragments();
    }

    /**
     * isSwimmerChanged is passed to the scheduler's showData: true after a new selection, false
     * from the delayed sync after setup.
     */
    private void displaySelectedSwimmer(boolean isSwimmerChanged) {
        if (selectedSwimmer != null) {
            // The right panel and the collapse button start hidden, so the first selection reveals
            // them; later selections only rebind the scheduler.
            if (ltRightPanel.getVisibility() != View.VISIBLE) {
                UIHelper.makeViewVisible(ltRightPanel);
                btnCollapse.setVisibility(View.VISIBLE);
            }

            schedulerFragment.setSwimmer(this.selectedSwimmer);
            schedulerFragment.showData(isSwimmerChanged);
        } else {
            // With no swimmer, an earlier collapse is undone so the list is shown again, restoring
            // the arrow icon and the scheduler's width.
            if (ltLeftPanel.getVisibility() == View.GONE) {
                UIHelper.setImageBackground(btnCollapse, UIHelper.getDrawable(R.drawable.collapse_arrow));
                UIHelper.makeViewVisible(ltLeftPanel);
                schedulerFragment.toggleFitWidth(false);
            }

            if (ltRightPanel.getVisibility() == View.VISIBLE) {
                // INVISIBLE keeps the right panel's layout space, unlike the GONE used for the
                // left panel.
                UIHelper.makeViewInvisible(ltRightPanel, View.INVISIBLE);
            }
        }

    }

    private void addChildFragments() {
        FragmentManager fragManager = getChildFragmentManager();
        FragmentTransaction fragTrans = fragManager.beginTransaction();
        // The null checks keep a second view creation from adding duplicate child fragments over
        // the same containers, because the fragment fields outlive the view. The new children
        // replace any the system restored there after re-creation, which have no listener.
        if (swimmersFragment == null) {
            swimmersFragment = new MeetEntriesSwimmersFragment();
            swimmersFragment.setSwimmerListListener(new MeetEntriesSwimmersFragment.MeetEntriesSwimmerListListener() {
                @Override
                public void onSwimmerSelected(Swimmer swimmer, List<Swimmer> swimmers) {
                    selectedSwimmer = swimmer;
                    // The list passed with the selection is stored in MeetDataManager before the
                    // scheduler is refreshed.
                    MeetDataManager.setDisplayingSwimmerList(swimmers);
                    displaySelectedSwimmer(true);
                }

                @Override
                public void onAllSwimmersLoaded(List<Swimmer> swimmers) {
                    // The full list goes to the scheduler, which redraws with false, because the
                    // selected swimmer has not changed.
                    schedulerFragment.setSwimmers(swimmers);
                    schedulerFragment.showData(false);
                }
            });
            Bundle bundle = new Bundle();
            bundle.putSerializable("Meet", this.meet);
            swimmersFragment.setArguments(bundle);
            swimmersFragment.setFragmentCodeRequest(0);
            fragTrans.replace(R.id.ltLeftPanel, swimmersFragment).commit();
        }

        if (schedulerFragment == null) {
            // The scheduler is added in its own transaction on the same child manager.
            schedulerFragment = new MeetEntriesSwimmerSchedulerFragment(meet, null);
            schedulerFragment.setFragmentCodeRequest(0);
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.ltRightPanel, schedulerFragment)
                    .commit();
        }

        // commit() only schedules the transactions, so the panel sync is posted 100 ms later
        // rather than run inline. The activity check skips the sync if the fragment has been
        // detached by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        displaySelectedSwimmer(false);
                    }
                });
            }
        }, 100);

    }



    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }
}
