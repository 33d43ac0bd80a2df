/*
 * Shows one relay lane: the team name, plus a panel of team members that can be opened and closed.
 * showLaneInfo reads the inherited assignment, looks up the RelayTeam and rebuilds the member
 * views. onLaneInfoClicked flips isDisplayingRelayTeam. In quadrant mode it hands the panel to the
 * lane listener with a screen anchor; otherwise it expands or collapses the inline scrollMembers
 * panel. initUIControls must run, through inflateContentView, before any method that touches the
 * view fields.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RelayTeam;
import com.elrafen.ondeck.entities.RelayTeamMember;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.swimcore.R;

public class RunmeetV2RelayTeamLaneView extends RunmeetV2LaneView {
    private TextView txtName;
    private View btnShow, btnViewTeam;
    private LinearLayout ltTeamMembers;
    private RelayTeam relayTeam;
    private LinearLayout scrollMembers;
    /**
     * True while the members panel is meant to be open. It is flipped on every info click and
     * cleared only by dismissRelayMembersView.
     */
    private boolean isDisplayingRelayTeam;
    /**
     * Set by the three-argument constructor, then overwritten from the assignment in showLaneInfo
     * before the team lookup.
     */
    private int meetId;

    public RunmeetV2RelayTeamLaneView(Context context) {
        super(context);
    }

    public RunmeetV2RelayTeamLaneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RunmeetV2RelayTeamLaneView(Context context, int meetId, RMEventAssignment assignment) {
        super(context, assignment);
        this.meetId = meetId;
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated layout to this view, so the returned view
        // is this lane itself.
        View view = inflater.inflate(R.layout.runmeet_v2_relay_team_lane_view, this);
        initUIControls(view);
        return view;
    }

    /**
     * Does nothing; the lane's visible title is written to txtName in showLaneInfo instead.
     */
    @Override
    public void setTitle(String title) {

    }

    @Override
    public void show() {

    }

    @Override
    public void showLaneInfo() {
        super.showLaneInfo();
        // An empty lane switches to the empty display mode and keeps whatever name and member
        // views were there before.
        if (this.assignment == null) {
            setLaneViewDisplayingMode(true);
            return;
        }
        meetId = this.assignment.getMeetId();
        setLaneViewDisplayingMode(false);
        // For example, a team name of "A" shows as "RELAY A".
        txtName.setText("RELAY " + this.assignment.getTeamName());
        // The team is looked up by meet, event number and team name; when it finds no team,
        // displayTeamMembers shows no members.
        relayTeam = MeetDataManager.getRelayTeamByName(meetId, this.assignment.getEventNumber(), this.assignment.getTeamName());
        displayTeamMembers();

    }

    @Override
    public void showData(boolean isPrev, boolean isNext) {
        super.showData(isPrev, isNext);
    }

    @Override
    public void initUIControls(View view) {
        super.initUIControls(view);
        txtName = view.findViewById(R.id.txtName);
        btnShow = view.findViewById(R.id.btnShow);
        btnViewTeam = view.findViewById(R.id.btnViewTeam);
        ltTeamMembers = view.findViewById(R.id.ltTeamMembers);
        scrollMembers = view.findViewById(R.id.scrollMembers);
    }

    private void displayTeamMembers() {
        // Old member views are removed first, so a missing team leaves the panel empty rather than
        // stale.
        ltTeamMembers.removeAllViews();
        if (relayTeam == null) {
            return;
        }
        // isExtended is inherited from the lane view base class and chooses between the two-column
        // grid and a single list.
        if (isExtended) {
            // Extended mode lays members out two per row
            LinearLayout parentLayout = null;
            for (int i = 0; i < relayTeam.getMembers().size(); i++) {
                // A new row starts at every even index. Four members give rows at i = 0 and i = 2;
                // three members leave the second row with a single cell.
                if (i % 2 == 0) {
                    parentLayout = new LinearLayout(getContext());
                    LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    parentParams.gravity = Gravity.CENTER;
                    ltTeamMembers.addView(parentLayout, parentParams);
                }
                RelayTeamMember relayTeamMember = relayTeam.getMembers().get(i);
                View relayTeamMemberView = View.inflate(getContext(), R.layout.run_meet_relay_team_member_item, null);
                ImageGroupView swimmerAvatar = relayTeamMemberView.findViewById(R.id.swimmerAvatar);
                TextView txtName = relayTeamMemberView.findViewById(R.id.txtName);
                txtName.setText(relayTeamMember.getMember().getFullName2Lines());
                swimmerAvatar.setUrl(relayTeamMember.getMember().getImageUrl(), R.color.gray);
                // A zero width with weight 0.5 makes each cell take half the row, so a lone last
                // cell is half width and centred.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.weight = 0.5f;
                lp.gravity = Gravity.CENTER;
                parentLayout.addView(relayTeamMemberView, lp);
            }
        } else {
            for (int i = 0; i < relayTeam.getMembers().size(); i++) {
                RelayTeamMember relayTeamMember = relayTeam.getMembers().get(i);
                View relayTeamMemberView = View.inflate(getContext(), R.layout.run_meet_relay_team_member_item, null);
                ImageGroupView swimmerAvatar = relayTeamMemberView.findViewById(R.id.swimmerAvatar);
                TextView txtName = relayTeamMemberView.findViewById(R.id.txtName);
                txtName.setText(relayTeamMember.getMember().getFullName2Lines());
                swimmerAvatar.setUrl(relayTeamMember.getMember().getImageUrl(), R.color.gray);
                // In compact mode each member view goes straight into ltTeamMembers, in list
                // order, with default layout params.
                ltTeamMembers.addView(relayTeamMemberView);
            }
        }
    }

    @Override
    public void onLaneSelectionChanged() {
        super.onLaneSelectionChanged();
        // Selection only recolours the team name: black when selected, gray otherwise.
        if (isLaneSelected()) {
            txtName.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_black));

        } else {
            txtName.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        }
    }

    public void dismissRelayMembersView() {
        isDisplayingRelayTeam = false;
        btnViewTeam.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.primary_white));
        UIHelper.setImageBackground(btnShow, UIHelper.getDrawable(R.drawable.arrow_down_black_thin));
        // In quadrant mode the listener shows the members elsewhere, so only the inline panel in
        // split mode needs collapsing.
        if(!splitView.isInQuadrantMode()) {
            UIHelper.collapse(scrollMembers);
        }
    }

    @Override
    public void onLaneInfoClicked() {
        // The flag is flipped before branching, so both branches act on the new state.
        isDisplayingRelayTeam = !isDisplayingRelayTeam;
        if(splitView.isInQuadrantMode()) {
            // Lanes at index 2 and above pass the bottom offset and the others pass the top Y. A
            // true result from the listener shades the button ultra gray.
            boolean result = getLaneViewListener().onLayoutInfoClicked(laneIndexInPage, (laneIndexInPage >= 2) ? getLaneInfoBottomFloatingPoint() : getLaneInfoTopFloatingPoint(), getSwimObject());
            btnViewTeam.setBackgroundColor(UIHelper.getResourceColor(getContext(), result ? R.color.ultra_gray : R.color.primary_white));
            UIHelper.setImageBackground(btnShow, UIHelper.getDrawable(isDisplayingRelayTeam ? R.drawable.arrow_up_black_thin : R.drawable.arrow_down_black_thin));
        }else {
            if(isDisplayingRelayTeam) {
                showRelayTeamInfo();
            }else{
                hideRelayTeamInfo();
            }
        }
    }

    private void hideRelayTeamInfo() {
        // An unselected lane keeps a transparent button in both show and hide, so the highlight
        // appears only on the selected lane.
        if(isLaneSelected()) {
            btnViewTeam.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.primary_white));
        }else{
            btnViewTeam.setBackgroundColor(UIHelper.getResourceColor(getContext(), android.R.color.transparent));
        }
        UIHelper.setImageBackground(btnShow, UIHelper.getDrawable(R.drawable.arrow_down_black_thin));
        UIHelper.collapse(scrollMembers);
    }

    private void showRelayTeamInfo() {
        if(isLaneSelected()) {
            btnViewTeam.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.ultra_gray));
        }else{
            btnViewTeam.setBackgroundColor(UIHelper.getResourceColor(getContext(), android.R.color.transparent));
        }
        UIHelper.setImageBackground(btnShow, UIHelper.getDrawable(R.drawable.arrow_up_black_thin));
        UIHelper.expand(scrollMembers);
    }

    @Override
    public void startTimeRace() {
        // Collapses the inline panel and restores the down arrow, but leaves isDisplayingRelayTeam
        // as it was.
        hideRelayTeamInfo();
    }


    @Override
    public int getLaneInfoTopFloatingPoint() {
        int[] leftTopLoc = new int[2];
        // getLocationOnScreen fills [x, y]; only the top-edge y is returned.
        btnViewTeam.getLocationOnScreen(leftTopLoc);
        return leftTopLoc[1];
    }

    @Override
    public int getLaneInfoBottomFloatingPoint() {
        int[] leftTopLoc = new int[2];
        btnViewTeam.getLocationOnScreen(leftTopLoc);
        int locY = leftTopLoc[1];
        // Distance from the button top to the screen bottom, less 24dp, plus the button height.
        // For example, a 2000 px screen, locY 1500, 24dp = 72 px and height 100 give 2000 - 1500 -
        // 72 + 100 = 528.
        return (UIHelper.getScreenHeight(getContext()) - locY - (int) UIHelper.dpToPixel(24)) + btnViewTeam.getMeasuredHeight();
    }
}
