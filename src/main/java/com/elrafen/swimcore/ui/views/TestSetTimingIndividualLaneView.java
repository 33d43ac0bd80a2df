/*
 * Timing lane that shows one swimmer's name. showLaneInfo looks the name up in the member cache
 * first. If the member is not cached, it falls back to the current meet swimmer or to the names on
 * the assignment, and then loads the member detail and reads the name from the cache again. Lane
 * selection switches the background and name colors between a highlighted and a muted style.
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

public class TestSetTimingIndividualLaneView extends TestSetTimingLaneView{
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
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View contentView= inflater.inflate(R.layout.test_set_timing_individual_lane_view, this);

        // initUIControls also looks up txtName, so the name field is ready before showLaneInfo
        // uses it.
        initUIControls(contentView);
        return contentView;
    }

    @Override
    public void showLaneInfo() {
        super.showLaneInfo();
        // A lane with no assignment switches to the empty display mode and shows no name.
        if(assignment == null) {
            setLaneViewDisplayingMode(true);
            return;
        }
        setLaneViewDisplayingMode(false);
        Member member = CacheDataManager.getMemberById(assignment.getMemberId(), true);
        if(member == null) {
            // Fallback when the member is not cached: a meet swimmer's name is shown at once, and
            // a default member is built from that swimmer.
            Swimmer swimmer = MeetDataManager.getCurrentMeetSwimmerById(assignment.getMemberId());
            if(swimmer != null) {
                txtName.setText(swimmer.getFullName());
                member = ApplicationDataManager.createDefaultMember(swimmer);
            } else if(assignment.getAssignment() != null) {
                member = ApplicationDataManager.createDefaultMember(assignment.getMemberId());
                // The assignment is cast to SwimmerAssignment. Its names are copied and the cache
                // is updated only when both first and last name are non-empty.
                SwimmerAssignment swimmerAssignment = (SwimmerAssignment) assignment.getAssignment();
                if(!TextUtils.isEmpty(swimmerAssignment.getFirstName()) && !TextUtils.isEmpty(swimmerAssignment.getLastName())){
                    member.setFirstName(swimmerAssignment.getFirstName());
                    member.setLastName(swimmerAssignment.getLastName());
                    UserDataManager.updateCachedMemberIfNeed(member);
                }
            }
            // If there is neither a meet swimmer nor an assignment, a default member is used for
            // the detail load.
            if (member == null) {
                member = ApplicationDataManager.createDefaultMember(assignment.getMemberId());
            }
            // The detail load is meant to refresh the cache. When it finishes, the name is read
            // from the cache again using the assignment's member id as it is at that moment, not
            // when the load started.
            ApplicationDataManager.loadMemberDetail(member.getId(), new ApplicationDataManager.ApplicationDataManagerListener<MemberDetail>() {
                @Override
                public void loadDataOnPrepare() {

                }

                @Override
                public void loadDataOnFinish(MemberDetail data) {
                    Member m = CacheDataManager.getMemberById(assignment.getMemberId(), true);
                    txtName.setText(m.getFullName());
                }

                @Override
                public void loadDataOnError(String messageCode, String messageDetail) {

                }
            }, null);

        } else {
            // A member found in the cache has its name shown directly, and no detail load is
            // started.
            txtName.setText(member.getFullName());
        }
    }

    @Override
    public void showData(boolean isHomeLane, boolean isFinisherLane) {
        super.showData(isHomeLane, isFinisherLane);
    }

    @Override
    public void initUIControls(View contentView) {
        super.initUIControls(contentView);
        txtName = (TextView) contentView.findViewById(R.id.txtName);
    }

    @Override
    public void onLaneSelectionChanged() {
        super.onLaneSelectionChanged();
        // A selected lane has a white background and black name text. An unselected lane has a
        // transparent background and gray text.
        if(isLaneSelected()) {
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

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void show() {

    }
}
