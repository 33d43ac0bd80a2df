/*
 * Shows the time races of one swimmer in a single fragment and builds the view model from the
 * serialized info in the intent's parameter bundle. onCreate inflates the layout, sets the title
 * and adds the fragment unless the container already holds one. Back press closes the screen and
 * returns RESULT_OK only when the view model reports changed data.
 */
package com.elrafen.swimcore.meet.swimmers.timerace;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.UISwimmerTimeRacesInfo;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.databinding.RunMeetSwimmerTimeRacesScreenBinding;

public class RunMeetSwimmerTimeRacesActivity extends BaseActivity {
    private RunMeetSwimmerTimeRacesViewModel viewModel;
    private RunMeetSwimmerTimeRacesScreenBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS);
        // The parameter bundle must be present in the intent; a null bundle would make this line
        // throw.
        UISwimmerTimeRacesInfo swimmerTimeRacesInfo = (UISwimmerTimeRacesInfo) bundle.getSerializable("UISwimmerTimeRacesInfo");
        // ViewModelProviders returns the existing view model after a configuration change, so the
        // info passed here only seeds the first instance.
        viewModel = ViewModelProviders.of(this, new ParameterViewModelProviderFactory(swimmerTimeRacesInfo)).get(RunMeetSwimmerTimeRacesViewModel.class);
        binding = RunMeetSwimmerTimeRacesScreenBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        initUIControls();
    }

    @Override
    protected void initUIControls() {
        super.initUIControls();
        binding.txtTitle.setText(UIHelper.getResourceString(this, R.string.label_member_of_time_race));
        addChildFragments();
    }

    private void addChildFragments() {
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager restores the fragment into the container, so
        // returning early prevents a second copy being stacked on top.
        if (fm.findFragmentById(R.id.ltContent) != null)
            return;
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        RunMeetSwimmerTimeRacesFragment swimmerRaceResultsFragment = new RunMeetSwimmerTimeRacesFragment();
        // The request code is set before the add is committed.
        swimmerRaceResultsFragment.setFragmentCodeRequest(0);
        fragmentTransaction.add(R.id.ltContent, swimmerRaceResultsFragment).commit();
    }

    @Override
    public void onBackPressed() {
        // A visible waiting view consumes the press and the screen stays open.
        if (dismissWaitingView())
            return;

        // Without changes no result is set, so the caller receives the default cancelled result.
        if (viewModel.isDataChanged()) {
            setResult(RESULT_OK);
        }
        finish();
    }
}
