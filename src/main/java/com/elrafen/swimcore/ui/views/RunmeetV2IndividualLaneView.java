/*
 * Lane cell for a single swimmer's assignment that shows the swimmer's name and changes colors
 * when selected. showLaneInfo finds the name through a chain of lookups: the cached member, then
 * the current meet's swimmer, then names carried on the assignment. Without a cached member it
 * also loads the member detail asynchronously and sets the name from the result. initUIControls
 * runs after inflation and adds the name field to the base class's controls.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.SwimmerAssignment;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;

public class RunmeetV2IndividualLaneView extends RunmeetV2LaneView {
    private TextView txtName;

    public RunmeetV2IndividualLaneView(Context context) {
        super(context);
    }

    public RunmeetV2IndividualLaneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RunmeetV2IndividualLaneView(Context context, RMEventAssignment assignment){
        super(context, assignment);
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void show() {

    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.runmeet_v2_individual_lane_view, this);

        initUIControls(view);

        return view;
    }

    @Override
    public void showLaneInfo(){
        super.showLaneInfo();
        // An unassigned lane switches the lane view's display mode with true and skips the name
        // lookup entirely.
        if (assignment == null) {
            setLaneViewDisplayingMode(true);
            return;
        }
        setLaneViewDisplayingMode(false);
        // A cached member ends the lookup at the final else branch, which sets the name with no
        // further loading.
        Member member = CacheDataManager.getMemberById(assignment.getMemberId(), true);

        if (member == null) {
            // The current meet's swimmer gives an immediate name, but the code still falls through
            // to the member-detail load below, which may replace it.
            Swimmer swimmer = MeetDataManager.getCurrentMeetSwimmerById(assignment.getMemberId());

            if (swimmer != null) {
                txtName.setText(swimmer.getFullName());
                member = ApplicationDataManager.createDefaultMember(swimmer);
            } else if (assignment.getAssignment() != null) {
                // A default member is built from the id alone. The assignment's names are copied,
                // and the cache updated, only when both first and last name are non-empty, so a
                // first name without a last name leaves the member unnamed.
                member = ApplicationDataManager.createDefaultMember(assignment.getMemberId());

                // The cast assumes the lane's assignment object is a SwimmerAssignment.
                SwimmerAssignment swimmerAssignment = (SwimmerAssignment) assignment.getAssignment();
                if (!TextUtils.isEmpty(swimmerAssignment.getFirstName()) && !TextUtils.isEmpty(swimmerAssignment.getLastName())) {
                    member.setFirstName(swimmerAssignment.getFirstName());
                    member.setLastName(swimmerAssignment.getLastName());

                    UserDataManager.updateCachedMemberIfNeed(member);
                }
            }

            // With no swimmer and no assignment, a default member is used for the detail load.
            if (member == null) {
                member = ApplicationDataManager.createDefaultMember(assignment.getMemberId());
            }
            // Each path without a cached member ends here. A successful load overwrites txtName
            // with the detail's full name, while on error the text keeps whatever was set earlier,
            // or stays unset.
            ApplicationDataManager.loadMemberDetail(member.getId(), new ApplicationDataManager.ApplicationDataManagerListener<MemberDetail>() {
                @Override
                public void loadDataOnPrepare() {
                }

                @Override
                public void loadDataOnFinish(MemberDetail memberDetail) {
                    Member member = Member.create(memberDetail);
                    txtName.setText(member.getFullName());
                }

                @Override
                public void loadDataOnError(String errorTitle, String errorMessage) {
                }
            }, null);
        } else {
            txtName.setText(member.getFullName());
        }
    }

    @Override
    public void showData(boolean isSwimmerHasSwimCloud, boolean isSwimmerAssigned){
        super.showData(isSwimmerHasSwimCloud, isSwimmerAssigned);
    }

    @Override
    public void initUIControls(View view) {
        super.initUIControls(view);

        // super runs first so the base controls exist. txtName must be found here because
        // showLaneInfo and onLaneSelectionChanged both write to it.
        txtName = (TextView) view.findViewById(R.id.txtName);
    }

    @Override
    public void onLaneSelectionChanged() {
        super.onLaneSelectionChanged();

        // A selected lane gets a white background with black text. Otherwise the background is
        // transparent and the text gray.
        if (isLaneSelected()) {
            ltLaneInfo.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.primary_white));
            txtName.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_black));
        }
        else {
            ltLaneInfo.setBackgroundColor(UIHelper.getResourceColor(getContext(), android.R.color.transparent));
            txtName.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        }
    }

    @Override
    protected void setLaneSelectionControlsStatus() {
        super.setLaneSelectionControlsStatus();
    }
}
