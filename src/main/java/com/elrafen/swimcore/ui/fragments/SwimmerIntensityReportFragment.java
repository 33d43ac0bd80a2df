/*
 * Shows an intensity report for one member chosen from a list passed in the fragment arguments.
 * readArguments copies the list and the selected member out of a UIObjectList. onStart hands both
 * to the report view, or returns to the parent screen when either is missing. A static savedState
 * is cleared the first time the view is shown.
 */
package com.elrafen.swimcore.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.SwimmerIntensityReportView;

import java.util.ArrayList;
import java.util.List;

public class SwimmerIntensityReportFragment  extends BaseFragment implements SwimmerIntensityReportView.SwimmerIntensityReportViewListener {

    /**
     * Argument key under which the UIObjectList of members is stored.
     */
    public static final String MembersKey = "Members";

    private SwimmerIntensityReportView swimmerIntensityReportView;

    private Member member;

    private List<Member> members;
    /**
     * Static, so it is shared by every instance of this fragment; viewFirstShown resets it to
     * null.
     */
    public static Bundle savedState;

    @Override
    public void readArguments() {
        // Expects a UIObjectList under MembersKey; without one the fields stay null and onStart
        // returns to the parent screen.
        UIObjectList arguments = (UIObjectList) getArguments().getSerializable(MembersKey);
        if (arguments == null || arguments.getObjects() == null) {
            return;
        }
        // Copied into a new list so that later changes to the argument's list do not change this
        // one.
        this.members = new ArrayList<>(arguments.getObjects());
        // The selected member can be null even when the list is present, and onStart treats that
        // as missing data.
        this.member = (Member)arguments.getObject();
    }

    public SwimmerIntensityReportFragment() {
        this.viewName = "SwimmerIntensityReportFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        displayHomeAsUpEnabled = true;
        View view;
        view = inflater.inflate(R.layout.swimmer_intensity_report_fm, container, false);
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
        ((ODTextView)view.findViewById(R.id.tvHeaderMemberIntensity)).setText(UIHelper.getResourceString(requireContext(), R.string.title_header_member_intensity));
        swimmerIntensityReportView = view.findViewById(R.id.swimmerIntensityReportView);
        swimmerIntensityReportView.setListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (members != null && member != null) {
            // setData must come before showData so the view has a member and list to render.
            this.swimmerIntensityReportView.setData(member, members);
            this.swimmerIntensityReportView.showData();
        } else {
            getHostActivity().backToParent(0, 0, null);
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
