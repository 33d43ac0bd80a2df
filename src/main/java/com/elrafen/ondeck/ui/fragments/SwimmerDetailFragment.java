/*
 * Shows one swimmer's practice attendance and member details for a date range, and lets the user
 * step to the next or previous swimmer in the list it was opened with. readArguments fills the
 * swimmer list, the current member and the date range from the fragment arguments. onStart and the
 * navigation callbacks then either load practice data through the detail view or go straight to
 * member details, and both paths end in displaySwimmerDetailView. The member field is shared
 * state: navigation replaces it, and the asynchronous callbacks read it when they fire. The next
 * and previous flags come from the member's position in the swimmers list.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.entities.SwimmerPractice;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.views.SwimmerDetailView;

import java.util.ArrayList;
import java.util.List;

public class SwimmerDetailFragment extends BaseFragment implements SwimmerDetailView.SwimmerDetailViewListener {
    /**
     * Argument key for a UIObjectList whose objects are the swimmers to page through and whose
     * single object is the member shown first.
     */
    public static final String MembersKey = "Members";
    /**
     * Argument key for the DateRange used both to load practices and to show data in the view.
     */
    public static final String DateRangeKey = "MembersDateRangeKey";

    private SwimmerDetailView swimmerDetailView;
    private List<Member> swimmers;
    private Member member;
    private DateRange dateRange;

    public SwimmerDetailFragment() {
        super();
        this.viewName = SwimmerDetailFragment.class.getSimpleName();
    }

    @Override
    public void readArguments() {
        // Requires the MembersKey argument; the objects are copied into a new ArrayList, so paging
        // works on this fragment's own list.
        UIObjectList uiObjectList = (UIObjectList)getArguments().getSerializable(MembersKey);
        this.swimmers = new ArrayList<>(uiObjectList.getObjects());
        // Later lookups use indexOf, so this member should equal one of the swimmers; if not, the
        // index is -1, and with three swimmers that gives hasNext -1 < 2 = true and hasPrevious -1
        // > 0 = false.
        this.member = (Member) uiObjectList.getObject();
        this.dateRange = (DateRange) getArguments().getSerializable(DateRangeKey);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.displayHomeAsUpEnabled = true;
        View rootView = inflater.inflate(R.layout.swimmer_detail_fm, container, false);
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
        // Registering as listener routes next/previous navigation and date range changes from the
        // view back to this fragment.
        this.swimmerDetailView = (SwimmerDetailView) rootView.findViewById(R.id.swimmerDetailView);
        this.swimmerDetailView.setListener(this);
    }

    public void onStart() {
        super.onStart();
        // Nothing loads when the arguments supplied no list or no member.
        if(this.swimmers != null && this.member != null) {
            loadSwimmerPractice();
            // With three swimmers and the member at index 2, hasNext is 2 < 2 = false and
            // hasPrevious is 2 > 0 = true.
            final int swimmerIdx = this.swimmers.indexOf(this.member);
            // A non-null attendance entry for this member id leads straight to member details;
            // otherwise practices are loaded first.
            if(AttendanceDataManager.getSwimmerPracticesBySwimmerId(this.member.getId()) != null)
            {
                loadMemberDetailInfo(member, swimmerIdx < this.swimmers.size() - 1, swimmerIdx > 0);
            }
            else
                loadSwimmerPractice();
        }
    }

    private void loadMemberDetailInfo(final Member member, final boolean hasNextSwimmer, final boolean hasPreviousSwimmer)
    {
        // Details count as loaded only when present with a positive account id; otherwise they are
        // fetched through UserDataManager before the view is shown.
        if(member.getMemberDetailInfo() != null && member.getMemberDetailInfo().getAccountId() > 0)
            displaySwimmerDetailView(member, hasNextSwimmer, hasPreviousSwimmer);
        else {
            UserDataManager.getMemberDetail(member, new BaseDataManager.DataManagerListener<MemberDetail>() {
                @Override
                public void onPrepare() {

                }

                @Override
                public void onResponse(MemberDetail obj) {
                    // The returned object is not used here; the same member instance is handed to
                    // the view.
                    displaySwimmerDetailView(member, hasNextSwimmer, hasPreviousSwimmer);
                }

                @Override
                public void onError(String errorMessage) {
                    // On failure the waiting screen is cleared and the view is still shown with
                    // whatever member data exists.
                    dismissWaitingScreen();
                    displaySwimmerDetailView(member, hasNextSwimmer, hasPreviousSwimmer);
                }
            }, getDefaultProgressWatcher(getString(R.string.message_loading_data)));
        }
    }

    private void loadSwimmerPractice() {
        // Practices are requested through the view itself, keyed by the member id and the current
        // date range. Both the success and the error path continue to member details.
        this.swimmerDetailView.loadSwimmerPractice(this.member.getId(), this.dateRange, new BaseDataManager.DataManagerListener<SwimmerPractice>() {
            @Override
            public void onPrepare() {
                displayWaitingScreen(getString(R.string.message_loading_data));
            }

            @Override
            public void onResponse(SwimmerPractice obj) {
                // Reads the member field when the callback fires, so if navigation replaced it in
                // the meantime, the newer member and its index are used.
                final int swimmerIdx = swimmers.indexOf(member);
                dismissWaitingScreen();
                loadMemberDetailInfo(member, swimmerIdx < swimmers.size() - 1, swimmerIdx > 0);
            }

            @Override
            public void onError(String errorMessage) {
                final int swimmerIdx = swimmers.indexOf(member);
                dismissWaitingScreen();
                loadMemberDetailInfo(member, swimmerIdx < swimmers.size() - 1, swimmerIdx > 0);
            }
        });
    }

    /**
     * Every load path ends here: the view gets the member, then the range and the paging flags.
     */
    private void displaySwimmerDetailView(Member member, boolean hasNextSwimmer, boolean hasPreviousSwimmer)
    {
        this.swimmerDetailView.setMember(member);
        this.swimmerDetailView.showData(this.dateRange, hasNextSwimmer, hasPreviousSwimmer);
    }

    @Override
    public void navigateToNextMember(Member member) {
        // Uses the position of the member the view reports. At the last index nothing happens.
        final int swimmerIdx = this.swimmers.indexOf(member);
        if(swimmerIdx < this.swimmers.size() - 1) {
            this.member = this.swimmers.get(swimmerIdx + 1);
            // The flags are for the new position. Moving from index 0 to 1 in a list of three
            // gives hasNext 1 < 2 = true and hasPrevious 1 > 0 = true.
            if(AttendanceDataManager.getSwimmerPracticesBySwimmerId(this.member.getId()) != null)
                this.loadMemberDetailInfo(this.member, swimmerIdx + 1 < this.swimmers.size() - 1, swimmerIdx + 1 > 0);
            else
                loadSwimmerPractice();
        }
    }

    @Override
    public void navigateToPreviousMember(Member member) {
        // At index 0 nothing happens.
        final int swimmerIdx = this.swimmers.indexOf(member);
        if(swimmerIdx > 0) {
            this.member = this.swimmers.get(swimmerIdx - 1);
            // Moving from index 1 to 0 gives hasPrevious 0 > 0 = false and hasNext 0 < size - 1.
            if(AttendanceDataManager.getSwimmerPracticesBySwimmerId(this.member.getId()) != null)
                this.loadMemberDetailInfo(this.member, swimmerIdx - 1 < this.swimmers.size() - 1, swimmerIdx - 1 > 0);
            else
                loadSwimmerPractice();
        }
    }

    @Override
    public void onDateRangeChanged(DateRange dateRange) {
        // The new range is stored before reloading, because loadSwimmerPractice and the later
        // display both read the field.
        this.dateRange = dateRange;
        this.loadSwimmerPractice();
    }
}
