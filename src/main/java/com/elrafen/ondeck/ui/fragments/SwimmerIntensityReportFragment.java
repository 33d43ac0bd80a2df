/*
 * Hosts a SwimmerIntensityReportView for one member chosen from a list passed in the arguments.
 * readArguments copies the list and the selected member from a UIObjectList. onStart either
 * returns to the parent screen when either one is missing, or hands both to the view and shows it.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.swimcore.ui.views.SwimmerIntensityReportView;

import java.util.ArrayList;
import java.util.List;

public class SwimmerIntensityReportFragment extends BaseFragment implements SwimmerIntensityReportView.SwimmerIntensityReportViewListener {
    public static final String MembersKey = "Members";
    /**
     * Static, so it is shared by all instances; viewFirstShown clears it.
     */
    public static Bundle savedState;

    private SwimmerIntensityReportView swimmerIntensityReportView;
    private List<Member> members;
    private Member member;

    public SwimmerIntensityReportFragment() {
        super();
        this.viewName = SwimmerIntensityReportFragment.class.getSimpleName();
    }

    @Override
    public void readArguments() {
        UIObjectList uiObjectList = (UIObjectList)getArguments().getSerializable(MembersKey);
        // Missing arguments leave members and member null, and onStart then leaves the screen.
        if (uiObjectList == null || uiObjectList.getObjects() == null) {
            return;
        }
        // The list is copied, so the view gets this fragment's own list.
        this.members = new ArrayList<>(uiObjectList.getObjects());
        this.member = (Member) uiObjectList.getObject();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.displayHomeAsUpEnabled = true;
        View rootView = inflater.inflate(R.layout.swimmer_intensity_report_fm, container, false);
        initUIControls(rootView);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);
        this.swimmerIntensityReportView = (SwimmerIntensityReportView) rootView.findViewById(R.id.swimmerIntensityReportView);
        this.swimmerIntensityReportView.setListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        if(this.members == null || this.member == null) {
            // Nothing to show, so the host activity goes back to the parent with zero codes and no
            // data.
            this.getHostActivity().backToParent(0, 0, null);
        } else {
            this.swimmerIntensityReportView.setData(this.member, this.members);
            this.swimmerIntensityReportView.showData();
        }
    }

    @Override
    public void onDateRangeChanged(DateRange dateRange) {
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        savedState = null;
    }
}
