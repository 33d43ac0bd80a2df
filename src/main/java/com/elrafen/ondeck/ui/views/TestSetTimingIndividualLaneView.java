/*
 * Shows one timing lane as the swimmer's name for the lane's assignment. After the base work,
 * showLaneInfo switches to empty mode when there is no assignment. Otherwise it takes the name
 * from the member cache. Failing that, it uses the current meet's swimmer or the names on the
 * assignment, which are then cached, and loads member detail to show the cached member's name
 * afterwards. Selection changes recolour the info area and the name.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.SwimmerAssignment;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.ui.views.TestSetTimingLaneView;

public class TestSetTimingIndividualLaneView extends TestSetTimingLaneView {
    private TextView txtName;

    public TestSetTimingIndividualLaneView(Context context) {
        super(context);
    }

    public TestSetTimingIndividualLaneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TestSetTimingIndividualLaneView(Context context, RMEventAssignment assignment) {
        super(context, assignment);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.test_set_timing_individual_lane_view, this);
        initUIControls(view);
        return view;
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void show() {

    }

    @Override
    public void showLaneInfo() {
        super.showLaneInfo();
        // With no assignment the lane shows its empty mode and no name lookup takes place.
        if (this.assignment == null) {
            setLaneViewDisplayingMode(true);
            return;
        }

        setLaneViewDisplayingMode(false);

        Member laneMember = CacheDataManager.getMemberById(assignment.getMemberId(), true);
        if (laneMember == null) {
            // A swimmer from the current meet gives the name at once and seeds a default member.
            Swimmer swimmerInfo = MeetDataManager.getCurrentMeetSwimmerById(assignment.getMemberId());

            if (swimmerInfo != null) {
                txtName.setText(swimmerInfo.getFullName());
                laneMember = ApplicationDataManager.createDefaultMember(swimmerInfo);
            } else if (assignment.getAssignment() != null) {
                laneMember = ApplicationDataManager.createDefaultMember(assignment.getMemberId());
                // The assignment payload must be a SwimmerAssignment for this cast to succeed.
                SwimmerAssignment swimmerAssignment = (SwimmerAssignment) assignment.getAssignment();
                // Both names must be non-empty. A partial name leaves the default member unnamed
                // and keeps it out of the cache.
                if (!TextUtils.isEmpty(swimmerAssignment.getFirstName()) && !TextUtils.isEmpty(swimmerAssignment.getLastName())) {
                    laneMember.setFirstName(swimmerAssignment.getFirstName());
                    laneMember.setLastName(swimmerAssignment.getLastName());
                    //save it back to cache
                    CacheDataManager.replaceMember(laneMember);
                }
            }

            // If there is no swimmer info and no assignment, a default member is used for the detail load.
            if (laneMember == null) {
                laneMember = ApplicationDataManager.createDefaultMember(assignment.getMemberId());
            }
            // Reached on every cache miss, whichever branch built laneMember, so the name is set
            // again once the detail has loaded.
            ApplicationDataManager.loadMemberDetail(laneMember.getId(), new ApplicationDataManager.ApplicationDataManagerListener<MemberDetail>() {
                @Override
                public void loadDataOnPrepare() {

                }

                @Override
                public void loadDataOnFinish(MemberDetail data) {
                    // Reads the cache again instead of using data, and this local hides the outer
                    // laneMember. The member is expected to be cached by the time loading
                    // finishes.
                    Member laneMember = CacheDataManager.getMemberById(assignment.getMemberId(), true);
                    txtName.setText(laneMember.getFullName());
                }

                @Override
                public void loadDataOnError(String errorMessage, String tag) {

                }
            }, null);
        } else {
            // A cache hit shows the name directly and skips the detail load.
            txtName.setText(laneMember.getFullName());
        }
    }

    @Override
    public void showData(boolean assigned, boolean animationOnHold) {
        super.showData(assigned, animationOnHold);
    }


    @Override
    public void initUIControls(View view) {
        super.initUIControls(view);
        // Runs from inflateContentView, so txtName exists before showLaneInfo or
        // onLaneSelectionChanged use it.
        txtName = (TextView) view.findViewById(R.id.txtName);
    }

    @Override
    public void onLaneSelectionChanged() {
        super.onLaneSelectionChanged();
        // A selected lane gets a white background with black text; otherwise the background is
        // transparent and the text gray.
        if (this.isLaneSelected()) {
            ltLaneInfo.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.primary_white));
            txtName.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_black));
        } else {
            ltLaneInfo.setBackgroundColor(UIHelper.getResourceColor(getContext(), android.R.color.transparent));
            txtName.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        }
    }

    @Override
    protected void setLaneSelectionControlsStatus() {
        super.setLaneSelectionControlsStatus();
    }
}
