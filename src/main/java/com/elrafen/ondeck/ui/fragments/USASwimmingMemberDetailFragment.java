/*
 * Inflates the run_meet_events_fm layout to host a USASMemberDetailView with a meet-name label and
 * next and previous buttons, and stores an optional listener passed to its constructor. Building
 * the controls also resets the customized run-meet event filter to its default, so every new view
 * starts from default filtering. onStart clears isCreated and calls setPaging. Back is always
 * handled through the main activity's back().
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.views.USASMemberDetailView;

public class USASwimmingMemberDetailFragment extends BaseFragment {
    private TextView txtMeetName;
    private USASMemberDetailView usasMemberDetailView;
    private View btnNext, btnPrevious;

    /**
     * True from construction until the first onStart sets it to false.
     */
    private boolean isCreated = true ;

    private USASwimmingMemberDetailFragmentListener usasMemberDetailViewListener;

    public USASwimmingMemberDetailFragment() {
        // Delegates with a null listener, so the listener field may be null.
        this(null);
    }

    public USASwimmingMemberDetailFragment(USASwimmingMemberDetailFragmentListener listener) {
        super();
        this.viewName = USASwimmingMemberDetailFragment.class.getSimpleName();
        this.usasMemberDetailViewListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.run_meet_events_fm, container, false);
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
        txtMeetName = (TextView)view.findViewById(R.id.txtMeetName);
        usasMemberDetailView = (USASMemberDetailView)view.findViewById(R.id.usasMemberDetailView);
        // Overwrites any customized run-meet event filter each time the controls are built, so a
        // user's choice does not survive the view being recreated.
        CacheDataManager.setUserCustomizedFilters(Constants.FILTER_TYPE.RUNMEET_EVENT_FILTER, CacheDataManager.getDefaultFilter(Constants.FILTER_TYPE.RUNMEET_EVENT_FILTER));

        btnNext = view.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        btnPrevious = view.findViewById(R.id.btnPrevious);
        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        isCreated = false;
        setPaging();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();

    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();

    }

    @Override
    public boolean handleBackPressed() {
        // Returns true so the host does not process Back a second time.
        getMainActivity().back();
        return true;
    }

    private void setPaging(){
    }

    public interface USASwimmingMemberDetailFragmentListener {
    }
}
