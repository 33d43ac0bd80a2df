/*
 * Shows one race's timed results in a RaceReviewFragment, in review mode or normal post-race mode,
 * chosen by the bundle the caller passes. In normal mode the Next and Home actions and the back
 * key go through onQuitScreen. It offers to save unsaved results, then returns an EXIT result,
 * adding the next event number when leaving via Next. The fragment's next-race callback returns a
 * NEXT_RACE result. In review mode only the Back button is shown, and quitting sets no result.
 */
package com.elrafen.ondeck.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.UITimeRaceResultsInfo;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.swimcore.ui.fragments.RaceReviewFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class RaceReviewActivity extends BaseActivity {

    private RaceReviewFragment resultsFragment;
    private View buttonBack;
    private TextView txtTitle;
    private View ltNavigationHeader;
    /**
     * Review mode and the next event number are read once in onCreate, and they decide which
     * navigation controls appear.
     */
    private boolean isInReviewMode;
    private String nextEventNumber;
    private View txtHome;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.race_review_screen);

        Bundle args = getIntent().getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS);
        // Without the parameters bundle the screen closes at once. That guarantees
        // addChildFragments finds the bundle when it reads it again.
        if (args == null) {
            finish();
            return;
        }

        isInReviewMode = args.getBoolean("IsInReviewMode", false);
        // Defaults to an empty string when absent, and an empty string hides the Next action.
        nextEventNumber = args.getString("NextEventNumber", "");

        initUIControls();
    }

    @Override
    protected void initUIControls() {
        super.initUIControls();
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText(UIHelper.getResourceString(this, isInReviewMode ? R.string.title_header_race_review : R.string.title_header_time_race_result));
        ltNavigationHeader = findViewById(R.id.ltNavigationHeader);
        buttonBack = findViewById(R.id.buttonBack);

        View txtNext = findViewById(R.id.txtNext);
        txtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next is the only path that passes true, so only it puts NextEventNumber into the
                // result.
                onQuitScreen(true);
            }
        });
        // Next is shown only outside review mode and only when a next event number was supplied.
        // INVISIBLE keeps its place in the header.
        txtNext.setVisibility(isInReviewMode || TextUtils.isEmpty(nextEventNumber) ? View.INVISIBLE : View.VISIBLE);

        txtHome = findViewById(R.id.txtHome);
        txtHome.setVisibility(isInReviewMode ? View.GONE : View.VISIBLE);
        txtHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onQuitScreen(false);
            }
        });

        buttonBack.setVisibility(isInReviewMode ? View.VISIBLE : View.GONE);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes directly, so it skips the save prompt and sets no result.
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

    private void addChildFragments() {
        Bundle parameters = getIntent().getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        UITimeRaceResultsInfo timeRaceResultsInfo = (UITimeRaceResultsInfo) parameters.getSerializable("UITimeRaceResultsInfo");
        // The results info and the review flag come from the caller's bundle. A missing
        // UITimeRaceResultsInfo entry is passed on to the fragment as null.
        resultsFragment = new RaceReviewFragment(timeRaceResultsInfo, isInReviewMode);
        resultsFragment.setFragmentCodeRequest(0);
        resultsFragment.setListener(new RaceReviewFragment.RaceReviewFragmentListener() {
            @Override
            public void onNextRace() {
                Intent intent = new Intent();
                Bundle bunlde = new Bundle();
                bunlde.putInt("Action", Constants.TIME_RACE_ACTION_NEXT_RACE);
                intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bunlde);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        transaction.replace(R.id.ltContent, resultsFragment).commit();
    }

    @Override
    public void onBackPressed() {
        // While a stacked child fragment exists, back pops it and removes the fragment in
        // ltContent. The results fragment sees the key only when the stack is empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment backableFragment = getSupportFragmentManager().findFragmentById(R.id.ltContent);
            if (backableFragment != null) {
                transaction.remove(backableFragment);
            }
            transaction.commit();
            return;
        }

        // The results fragment may consume the key itself; otherwise back quits like Home, without
        // the next event number.
        if (resultsFragment.handleBackPressed()) {
            return;
        }
        onQuitScreen(false);
    }

    private void quitScreen(boolean needsNextEventNumber) {
        // In review mode the screen finishes with no result set; otherwise the caller gets
        // RESULT_OK with the EXIT action.
        if(!isInReviewMode) {
            Intent intent = new Intent();
            Bundle bunlde = new Bundle();
            bunlde.putInt("Action", Constants.TIME_RACE_ACTION_EXIT);
            if (needsNextEventNumber) {
                bunlde.putString("NextEventNumber", nextEventNumber);
            }
            intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bunlde);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    private void onQuitScreen(final boolean needsNextEventNumber) {
        boolean isResultSaved = resultsFragment.isResultSaved();
        // Unsaved results trigger a confirm dialog. Saving keeps the screen open, while discarding
        // quits with the same next-event choice.
        if(!isResultSaved){
            DialogHelper.displayConfirmDialog(this, "Save To Meet Results", "Do you want to save this Meet Result?",
                    UIHelper.getResourceString(this, R.string.label_save).toUpperCase(),
                    UIHelper.getResourceString(this, R.string.label_discard), new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            resultsFragment.saveMeetResultChanges();
                        }

                        @Override
                        public void onCancelButtonClicked() {
                            quitScreen(needsNextEventNumber);
                        }
            });
        }
        else {
            quitScreen(needsNextEventNumber);
        }
    }

    @Override
    public void backToParent(int requestCode, int resultCode, Bundle data) {
        goBack(requestCode, resultCode, data);
    }

    /**
     * Pops the back stack and stores the returned bundle and codes in the inherited fields. It
     * then removes whatever fragment sits in ltContent.
     */
    public void goBack(int requestCode, int resultCode, Bundle data) {
        getSupportFragmentManager().popBackStack();
        setResultBundle(data);
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        removeCurrentFragment();
    }

    public void removeCurrentFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        BaseFragment frag = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.ltContent);
        if (frag != null) {
            ft.remove(frag);
        }
        ft.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever the result, the navigation header is made visible again when another activity
        // returns.
        ltNavigationHeader.setVisibility(View.VISIBLE);
    }
}
