/*
 * Hosts the scheduler fragment for one swimmer's entries in a meet. The meet and the swimmer come
 * from a bundle that CoreAppService holds under this class's simple name, not from the intent; if
 * that bundle is missing, the activity closes at once. The fragment is built with the meet, the
 * swimmer and MeetDataManager's displayed swimmer list, and it is refreshed on each start. When
 * the screen is left, the fragment is asked whether data needs reloading, which decides whether
 * RESULT_OK is returned.
 */
package com.elrafen.ondeck.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.fragments.MeetEntriesSwimmerSchedulerFragment;

public class MeetEntriesSwimmerSchedulerActivity extends BaseActivity {
    private MEMeet meet;
    private Swimmer swimmer;
    private MeetEntriesSwimmerSchedulerFragment schedulerFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class receives a new empty Bundle, so no saved state is handed to it.
        super.onCreate(new Bundle());

        setContentView(R.layout.meet_entries_swimmer_scheduler_screen);

        Bundle data = CoreAppService.getInstance().getBundle(MeetEntriesSwimmerSchedulerActivity.class.getSimpleName());

        if (data == null) {
            // Calling finish() inside onCreate makes the system skip onStart, so onStart only runs
            // once schedulerFragment exists.
            finish();
            return;
        }

        initToolBar();

        meet = (MEMeet) data.getSerializable("MEMeet");
        swimmer = (Swimmer) data.getSerializable("Swimmer");

        initUIControls();
    }

    @Override
    protected void initUIControls() {
        super.initUIControls();
        addChildFragments();
    }

    @Override
    protected void onStart() {
        super.onStart();
        schedulerFragment.showData(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void addChildFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        int requestCode = 0;
        schedulerFragment = new MeetEntriesSwimmerSchedulerFragment(meet, null);
        schedulerFragment.setFragmentCodeRequest(requestCode);
        schedulerFragment.setSwimmer(swimmer);
        schedulerFragment.setSwimmers(MeetDataManager.getDisplayingSwimmerList());
        transaction.add(R.id.ltContent, schedulerFragment).commit();

        String singleFragmentTitle = getResources().getString(R.string.title_header_swimmer_entry);

        invalidateToolbarSingleFragment(singleFragmentTitle);
    }

    @Override
    public void onBackPressed() {
        Fragment currentFragment = getCurrentFragment();
        // The fragment is asked to handle back before the waiting-view check, so it sees the press
        // even when that press only dismisses the waiting view.
        boolean interrupted = currentFragment != null && currentFragment instanceof BaseFragment ? ((BaseFragment) currentFragment).handleBackPressed() : false;
        if (dismissWaitingView())
            return;
        if (!interrupted) {
            // When the fragment reports data to reload, the caller is told with RESULT_OK;
            // otherwise the default back behavior runs.
            if (schedulerFragment.isNeedsLoadingData()) {
                setResult(RESULT_OK);
                finish();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onHomeAsUpClicked() {
        Fragment currentFragment = getCurrentFragment();
        boolean interrupted = false;
        // Up consults the fragment only when the fragment reports home-as-up enabled. Unlike back,
        // every uninterrupted Up finishes, with RESULT_OK only when data needs reloading.
        if (currentFragment != null && currentFragment instanceof BaseFragment && ((BaseFragment) currentFragment).displayHomeAsUpEnabled()) {
            interrupted = ((BaseFragment) currentFragment).handleBackPressed();
        }
        if (!interrupted) {
            if (schedulerFragment.isNeedsLoadingData()) {
                setResult(RESULT_OK);
            }
            finish();
        }
    }
}
