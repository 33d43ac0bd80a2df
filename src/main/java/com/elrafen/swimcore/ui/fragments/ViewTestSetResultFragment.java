/*
 * Shows one swim set's name and its test set results. readArguments takes the set from the
 * "SwimSet" argument. onCreateView inflates the layout and finds the two views, and onStart fills
 * them each time the fragment starts.
 */
package com.elrafen.swimcore.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.ondeck.entities.SwimSet;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.TestSetResultsSetView;

public class ViewTestSetResultFragment extends BaseFragment {
    /**
     * Static and shared across instances, and replaced in every onCreateView.
     */
    public static SavedView persistTestSetsSavedView;
    private TextView txtSwimSetName;
    private TestSetResultsSetView testSetResultsSetView;
    private SwimSet currentSwimSet;

    public ViewTestSetResultFragment() {
        viewName = "ViewTestSetResultFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fmView = inflater.inflate(R.layout.view_test_set_results_fm, container, false);
        setTitle(UIHelper.getResourceString(R.string.label_view_set));
        initUIControls(fmView);
        persistTestSetsSavedView = new SavedView();
        return fmView;
    }

    @Override
    public void readArguments() {
        Bundle bundle = this.getArguments();
        // Null if the "SwimSet" key is missing. showData dereferences this set, so it must be set
        // before onStart.
        currentSwimSet = (SwimSet)bundle.getSerializable("SwimSet");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        txtSwimSetName = (TextView) view.findViewById(R.id.txtSwimSetName);
        testSetResultsSetView = (TestSetResultsSetView) view.findViewById(R.id.testSetResultsSetView);
    }

    public void showData() {
        // The set name goes to the header text, and the results view gets the same set object to
        // draw its results.
        txtSwimSetName.setText(currentSwimSet.getName());
        testSetResultsSetView.showData(this.currentSwimSet);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.showData();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        // Always true, so the up arrow is shown.
        return true;
    }
}
