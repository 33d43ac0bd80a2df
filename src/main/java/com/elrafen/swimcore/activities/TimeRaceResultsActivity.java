/*
 * Shows one time race's results and reports back to the launching screen through setResult, with
 * an int "Action" in a bundle under ACTIVITY_BUNDLE_PARAMETERS. The results fragment is built from
 * the launching intent's UITimeRaceResultsInfo. When it reports onNextRace, the activity closes
 * with the next-race action. Home and back both go through onQuitScreen, which exits at once if
 * the fragment's result is saved, and otherwise asks whether to save or discard.
 */
package com.elrafen.swimcore.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.UITimeRaceResultsInfo;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.fragments.TimeRaceResultsFragment;

public class TimeRaceResultsActivity extends BaseActivity {

    /**
     * Set in addChildFragments during onCreate; onQuitScreen reads its saved state, so Home and
     * back depend on that step having run.
     */
    private TimeRaceResultsFragment resultsFragment;

    //region Overridden Methods
    @Override
    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        this.setContentView(R.layout.time_race_results_screen);

        // Must follow setContentView, since the Home view and the ltContent container are looked
        // up in that layout.
        initUIControls();
    }

    @Override
    protected void initUIControls() {
        super.initUIControls();

        findViewById(R.id.txtHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onQuitScreen();
            }
        });

        addChildFragments();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void addChildFragments() {
        // The caller must supply this bundle holding a "UITimeRaceResultsInfo" entry; if the
        // bundle is absent, arguments is null and the getSerializable call below throws.
        Bundle arguments = getIntent().getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        this.resultsFragment = new TimeRaceResultsFragment((UITimeRaceResultsInfo) arguments.getSerializable("UITimeRaceResultsInfo"));
        this.resultsFragment.setFragmentCodeRequest(0);
        this.resultsFragment.setListener(new TimeRaceResultsFragment.TimeRaceResultsFragmentListener() {
            @Override
            public void onNextRace() {
                // Closes with RESULT_OK and Action = TIME_RACE_ACTION_NEXT_RACE, so the caller can
                // move on to the next race.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                int nextFlag = Constants.TIME_RACE_ACTION_NEXT_RACE;
                bundle.putInt("Action", nextFlag);
                intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle);

                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // replace drops a fragment restored from saved state, which has lost its results info,
        // so resultsFragment always points at the one instance shown on screen.
        fragmentTransaction.replace(R.id.ltContent, this.resultsFragment).commit();
    }

    //endregion Overridden Methods

    //region Private Helpers

    @Override
    public void onBackPressed() {
        // Back uses the same save check as the Home button instead of finishing directly.
        onQuitScreen();
    }

    private void onQuitScreen() {
        if(!this.resultsFragment.isResultSaved()) {
            DialogHelper.displayConfirmDialog(this, "Save To Meet Results", "Do you want to save this Meet Result?",
                    UIHelper.getResourceString(this, R.string.label_save).toUpperCase(),
                    UIHelper.getResourceString(this, R.string.label_discard), new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            // Saving sets no result and does not finish, so the user stays on this
                            // screen after choosing save.
                            resultsFragment.saveMeetResultChanges();
                        }

                        @Override
                        public void onCancelButtonClicked() {
                            // Discard closes with TIME_RACE_ACTION_EXIT without saving.
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            int nextFlag = Constants.TIME_RACE_ACTION_EXIT;
                            bundle.putInt("Action", nextFlag);
                            intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle);

                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
        } else {
            // The result is already saved, so it exits with the same exit action as discard,
            // without asking.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            int nextFlag = Constants.TIME_RACE_ACTION_EXIT;
            bundle.putInt("Action", nextFlag);
            intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle);

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    //endregion Private Helpers
}
