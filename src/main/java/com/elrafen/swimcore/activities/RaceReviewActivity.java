/*
 * Shows a timed race's results, or a review of them, in one RaceReviewFragment built from the
 * "UITimeRaceResultsInfo" parameter. The "IsInReviewMode" flag picks the title and header
 * controls: review mode shows only Back, otherwise Home shows, and Next shows too when a next
 * event number was passed. Next, Home and the back key lead to onQuitScreen, which asks about
 * unsaved results before quitScreen returns an exit action, carrying the next event number for
 * Next. The fragment's onNextRace callback returns a next-race action instead, and review mode
 * finishes without setting a result.
 */
package com.elrafen.swimcore.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.UITimeRaceResultsInfo;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.fragments.RaceReviewFragment;

public class RaceReviewActivity extends BaseActivity {
    private boolean isInReviewMode;
    private TextView txtTitle;
    private View ltNavigationHeader;
    private View buttonBack;
    private View txtHome;
    private String nextEventNumber;
    private RaceReviewFragment resultsFragment;

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.race_review_screen);

         // Without the parameters bundle the screen closes at once, before any view is wired.
         Bundle bundle = getIntent().getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS);
        if(null == bundle) {
            finish();
            return;
        }
        isInReviewMode = bundle.getBoolean("IsInReviewMode", false);
        nextEventNumber = bundle.getString("NextEventNumber", "");
        initUIControls ();
    }

    @Override
    protected void initUIControls() {
        super.initUIControls();
        txtTitle = (TextView)findViewById(R.id.txtTitle);
        txtTitle.setText(UIHelper.getResourceString(this,isInReviewMode?R.string.title_header_race_review:R.string.title_header_time_race_result));
        ltNavigationHeader = findViewById(R.id.ltNavigationHeader);

		buttonBack = findViewById(R.id.buttonBack);
		View txtNext = findViewById(R.id.txtNext);
        txtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onQuitScreen(true);
            }
        });
        // INVISIBLE rather than GONE keeps Next's space in the header layout.
        txtNext.setVisibility(!isInReviewMode && !TextUtils.isEmpty(nextEventNumber)?View.VISIBLE:View.INVISIBLE);

        txtHome = findViewById(R.id.txtHome);
        txtHome.setVisibility(isInReviewMode?View.GONE:View.VISIBLE);
        txtHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onQuitScreen(false);
            }
        });

        buttonBack.setVisibility(!isInReviewMode?View.GONE:View.VISIBLE);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header Back button closes the screen directly, with no save prompt.
                finish();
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
	
	private void addChildFragments () {
        Bundle bundle = getIntent().getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The results reach the fragment through its constructor rather than its arguments;
        // replace swaps out any fragment already in the container.
        resultsFragment = new RaceReviewFragment((UITimeRaceResultsInfo)bundle.getSerializable("UITimeRaceResultsInfo"), isInReviewMode);
        resultsFragment.setFragmentCodeRequest(0);
        resultsFragment.setListener(new RaceReviewFragment.RaceReviewFragmentListener() {
            @Override
            public void onNextRace() {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("Action", Constants.TIME_RACE_ACTION_NEXT_RACE);
                intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        ft.replace(R.id.ltContent, resultsFragment).commit();
    }

    @Override
    public void onBackPressed() {
        // popBackStack is only queued, so the lookup still finds the fragment shown before the
        // pop, and that fragment is then removed as well.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment f = getSupportFragmentManager().findFragmentById(R.id.ltContent);
            if (f != null) {
                ft.remove(f);
            }
            ft.commit();
            return;
        }
        // The fragment may consume the back press itself before the quit flow is offered.
        if (resultsFragment.handleBackPressed())
            return;

        onQuitScreen(false);
    }

    private void quitScreen(boolean needsNextEventNumber) {
        // Only outside review mode is an exit result set; in review mode the screen finishes
        // without setting one here.
        if(!isInReviewMode) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("Action", Constants.TIME_RACE_ACTION_EXIT);
            if(needsNextEventNumber)
                bundle.putString("NextEventNumber", nextEventNumber);
            intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    private void onQuitScreen(final boolean needsNextEventNumber) {
        // Choosing save only saves the results and leaves the screen open; choosing discard quits
        // without saving.
        if(!resultsFragment.isResultSaved()) {
            ConfirmDialog.ConfirmDialogListener l = new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onOKButtonClicked() {
                    resultsFragment.saveMeetResultChanges();
                }

                @Override
                public void onCancelButtonClicked() {
                    quitScreen(needsNextEventNumber);
                }
            };
            DialogHelper.displayConfirmDialog(this, "Save To Meet Results", "Do you want to save this Meet Result?",
                    UIHelper.getResourceString(this, R.string.label_save).toUpperCase(), UIHelper.getResourceString(this, R.string.label_discard), l);
        }
        else {
            quitScreen(needsNextEventNumber);
        }
    }

    @Override
    public void backToParent(int requestCode, int resultCode, Bundle result) {
        goBack(requestCode, resultCode, result);
    }

    /**
     * set the value for requestCode, resultCode, result
     */
    public  void goBack(int requestCode, int resultCode, Bundle result) {
        // The pop is queued, the result and codes are stored on inherited fields, and then the
        // fragment still in the container is removed.
        getSupportFragmentManager().popBackStack();
        setResultBundle(result);
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        removeCurrentFragment();

    }
    public void removeCurrentFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The cast throws a ClassCastException if the container holds a fragment that is not a
        // BaseFragment.
        BaseFragment f = (BaseFragment)getSupportFragmentManager().findFragmentById(R.id.ltContent);
        if(f != null)
            ft.remove(f);
        ft.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The navigation header is shown again after any activity returns a result; this file
        // never hides it.
        ltNavigationHeader.setVisibility(View.VISIBLE);
    }
}
