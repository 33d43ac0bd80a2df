/*
 * Hosts the scheduler fragment for one swimmer in a meet. It reads the meet and the swimmer from
 * the intent bundle stored under bundleKey and closes at once if that bundle is missing. It
 * creates an activity-scoped view model, which the fragment later fetches, and fills it with the
 * displayed swimmer list used for previous and next navigation. On back and up, the fragment gets
 * the first chance to handle the press, and then the activity finishes, returning RESULT_OK when
 * the fragment reports that data needs reloading.
 */
package com.elrafen.swimcore.meet.entries.schedule;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;

import java.util.ArrayList;
import java.util.List;

public class MeetEntriesSwimmerSchedulerActivity extends BaseActivity {
    public static String bundleKey = "MeetEntriesSwimmerSchedulerActivity";
    private MeetEntriesSwimmerSchedulerViewModel viewModel;
    private MeetEntriesSwimmerSchedulerFragment schedulerFragment;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meet_entries_swimmer_scheduler_screen);
        Bundle bundle = getIntent().getBundleExtra(bundleKey);
        // Returning before the view model is created means initUIControls and the fragment are
        // never set up on this path.
        if(bundle == null) {
            finish();
            return;
        }

        initToolBar();
        MEMeet meet = (MEMeet) bundle.getSerializable("MEMeet");
        Swimmer swimmer = (Swimmer) bundle.getSerializable("Swimmer");

        // This must happen before the fragment's onCreateView. The fragment calls
        // ViewModelProviders.of(getActivity()) without a factory, and it receives this same
        // instance because the activity created it first.
        viewModel = ViewModelProviders.of(this, new ParameterViewModelProviderFactory(meet, swimmer)).get(MeetEntriesSwimmerSchedulerViewModel.class);
        List<Swimmer> displayingSwimmers = MeetDataManager.getDisplayingSwimmerList();
        // A null list is replaced by an empty one, so the fragment's getSwimmers().size() check
        // and its index lookups have a list to work on.
        if(displayingSwimmers == null) {
            displayingSwimmers = new ArrayList<>();
        }
        viewModel.setSwimmers(displayingSwimmers);
        initUIControls();
    }

    @Override
    protected void initUIControls() {
        super.initUIControls();
        ((ODTextView) findViewById(R.id.txtTitle)).setText(UIHelper.getResourceString(this, R.string.title_header_member_entry));
        addChildFragments();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Reloads the current swimmer's scheduled events each time the activity becomes visible,
        // including after it returns from another screen.
        schedulerFragment.showData(true);

    }

    private void addChildFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment existing = fragmentManager.findFragmentById(R.id.ltContent);
        // After the activity is recreated, the fragment manager restores the fragment, so
        // schedulerFragment is pointed at the instance actually shown in ltContent.
        if (existing instanceof MeetEntriesSwimmerSchedulerFragment) {
            schedulerFragment = (MeetEntriesSwimmerSchedulerFragment) existing;
            schedulerFragment.setFragmentCodeRequest(0);
        } else {
            schedulerFragment = new MeetEntriesSwimmerSchedulerFragment();
            schedulerFragment.setFragmentCodeRequest(0);
            // The fragment is added only when none was restored from saved state.
            fragmentTransaction.add(R.id.ltContent, schedulerFragment).commit();
        }

        invalidateToolbarSingleFragment(UIHelper.getResourceString(this, R.string.title_header_member_entry));
    }


    @Override
    public void onBackPressed() {
        Fragment fragment = getCurrentFragment();
        boolean handled = false;
        // A fragment returns true from handleBackPressed when it consumes the press. For example,
        // the scheduler fragment does this while it holds unsaved changes.
        if (fragment != null && fragment instanceof BaseFragment) {
            handled = ((BaseFragment) fragment).handleBackPressed();
        }

        // When dismissWaitingView returns true, that press is used up and nothing else happens.
        if (!dismissWaitingView()) {
            if(!handled) {
                // RESULT_OK is set only when the fragment reports needsLoadingData. Otherwise the
                // normal back handling runs.
                if (schedulerFragment.isNeedsLoadingData()){
                    setResult(Activity.RESULT_OK);
                    finish();
                }else{
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    protected void onHomeAsUpClicked() {
        Fragment fragment = getCurrentFragment();
        boolean handled = false;
        if (fragment != null && fragment instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) fragment;
            // Up asks the fragment only when that fragment enables home-as-up. Unlike back, up
            // does not check the waiting view and always finishes when the press is not handled.
            if(baseFragment.displayHomeAsUpEnabled()) handled = baseFragment.handleBackPressed();
        }

        if(!handled) {
            if (schedulerFragment.isNeedsLoadingData())
                setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
