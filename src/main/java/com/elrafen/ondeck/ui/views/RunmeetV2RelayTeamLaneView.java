/*
 * A swim-meet lane view for a relay team: it inflates its own layout, shows "RELAY" with the
 * assigned team name, looks up that team's members and lists them in a container that the
 * lane-info click opens or closes. Data enters through showLaneInfo. With no assignment it
 * switches to the empty display mode. Otherwise it takes the meet id from the assignment, fetches
 * the team and rebuilds the member rows. The flag isDisplayingRelayTeam is shared by the click
 * toggle and dismissRelayMembersView. In quadrant mode a click is handed to the lane listener
 * instead of expanding the list in place.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RelayTeam;
import com.elrafen.ondeck.entities.RelayTeamMember;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.ui.views.RunmeetV2LaneView;

public class RunmeetV2RelayTeamLaneView extends RunmeetV2LaneView {
    private TextView txtName;
    private View btnShow, btnViewTeam;
    private LinearLayout ltTeamMembers;
    private LinearLayout scrollMembers;
    /**
     * Set by the three-argument constructor, but showLaneInfo overwrites it with the assignment's
     * meet id before the team lookup.
     */
    private int meetId;
    /**
     * Result of the latest lookup in showLaneInfo; null makes displayTeamMembers leave the member
     * container empty.
     */
    private RelayTeam relayTeam;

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
        // Inflating with this as root attaches the layout to this view and returns this, so the
        // lookups in initUIControls search this view's own tree.
        View view = inflater.inflate(R.layout.runmeet_v2_relay_team_lane_view, this);
        // The view fields stay null until this runs, and every later method dereferences them.
        initUIControls(view);
        return view;
    }

    @Override
    public void show() {

    }

    @Override
    public void showLaneInfo() {
        super.showLaneInfo();
        // Returns before the lookup, so neither relayTeam nor the member rows are touched when
        // there is no assignment.
        if(assignment == null) {
            setLaneViewDisplayingMode(true);
            return;
        }
        // The lookup below uses the assignment's meet id, not the one given to the constructor.
        this.meetId = assignment.getMeetId();
        setLaneViewDisplayingMode(false);
        txtName.setText("RELAY " + assignment.getTeamName());
        // The team is looked up by meet, event number and team name; when it finds no team,
        // displayTeamMembers shows no members.
        relayTeam = MeetDataManager.getRelayTeamByName(meetId, assignment.getEventNumber(), assignment.getTeamName());
        displayTeamMembers();
    }

    @Override
    public void showData(boolean isNeedShow, boolean isBlob) {
        super.showData(isNeedShow, isBlob);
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
        // Clearing first keeps repeated showLaneInfo calls from stacking duplicate member rows.
        ltTeamMembers.removeAllViews();
        if (relayTeam == null) {
            return;
        }
        if(isExtended) {
            // Extended mode lays the members out two per row
            LinearLayout layout = null;
            for (int i = 0; i < relayTeam.getMembers().size(); i++) {
                // A new row starts at every even index, so the first pass always creates the row
                // before it is used. Four members give rows {0,1} and {2,3}; three members give
                // {0,1} and {2}.
                if(i % 2 == 0) {
                    layout = new LinearLayout(getContext());
                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    ltTeamMembers.addView(layout, params);
                }
                RelayTeamMember member = relayTeam.getMembers().get(i);
                View teamMemberView = View.inflate(getContext(), R.layout.run_meet_relay_team_member_item, null);
                ImageGroupView swimmerAvatar = teamMemberView.findViewById(R.id.swimmerAvatar);
                TextView txtName = teamMemberView.findViewById(R.id.txtName);
                txtName.setText(member.getMember().getFullName2Lines());
                swimmerAvatar.setUrl(member.getMember().getImageUrl(), R.color.gray);

                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.weight = 0.5f;
                params.gravity = Gravity.CENTER;
                layout.addView(teamMemberView, params);
            }
        } else {
            // Outside extended mode each member view goes straight into the container, one below
            // another.
            for(int i = 0; i < relayTeam.getMembers().size(); i++) {
                RelayTeamMember member = relayTeam.getMembers().get(i);
                View teamMemberView = View.inflate(getContext(), R.layout.run_meet_relay_team_member_item, null);
                ImageGroupView swimmerAvatar = teamMemberView.findViewById(R.id.swimmerAvatar);
                TextView txtName = teamMemberView.findViewById(R.id.txtName);
                txtName.setText(member.getMember().getFullName2Lines());
                swimmerAvatar.setUrl(member.getMember().getImageUrl(), R.color.gray);
                ltTeamMembers.addView(teamMemberView);
            }
        }
    }

    /**
     * Whether the member list should be open; the click handler flips it and
     * dismissRelayMembersView clears it.
     */
    private boolean isDisplayingRelayTeam;
    @Override
    public void onLaneSelectionChanged() {
        super.onLaneSelectionChanged();
        // Selected lanes show the name in black, unselected ones in gray.
        if(isLaneSelected()) {
            txtName.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_black));
        } else {
            txtName.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        }
    }

    /**
     * Resets the open state and the arrow. It collapses the list only outside quadrant mode,
     * because only there does the click handler expand it in place.
     */
    public void dismissRelayMembersView() {
        isDisplayingRelayTeam = false;
        btnViewTeam.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.primary_white));
        UIHelper.setImageBackground(btnShow, UIHelper.getDrawable(R.drawable.arrow_down_black_thin));
        if(!splitView.isInQuadrantMode())
            UIHelper.collapse(scrollMembers);
    }

    @Override
    public void onLaneInfoClicked() {
        // Flipped before branching so both branches act on the new state.
        isDisplayingRelayTeam = !isDisplayingRelayTeam;
        if(splitView.isInQuadrantMode()) {
            // Lanes with index 2 or higher pass the bottom anchor point, lanes 0 and 1 the top
            // one. The button's highlight then follows the listener's answer, while the arrow
            // follows the local flag.
            boolean isShowingTeam =
                    getLaneViewListener().onLayoutInfoClicked(
                            laneIndexInPage,
                            (laneIndexInPage >= 2 ? getLaneInfoBottomFloatingPoint() : getLaneInfoTopFloatingPoint()),
                            getSwimObject());
            btnViewTeam.setBackgroundColor(UIHelper.getResourceColor(getContext(), isShowingTeam ? R.color.ultra_gray : R.color.primary_white));
            UIHelper.setImageBackground(btnShow,
                    UIHelper.getDrawable(isDisplayingRelayTeam ? R.drawable.arrow_up_black_thin : R.drawable.arrow_down_black_thin));
        } else {
            if (isDisplayingRelayTeam) {
                showRelayTeamInfo();
            } else {
                hideRelayTeamInfo();
            }
        }
    }

    private void hideRelayTeamInfo() {
        // The button is highlighted only when this lane is selected; otherwise its background
        // becomes transparent.
        if(isLaneSelected())
            btnViewTeam.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.primary_white));
        else
            btnViewTeam.setBackgroundColor(UIHelper.getResourceColor(getContext(), android.R.color.transparent));
        UIHelper.setImageBackground(btnShow, UIHelper.getDrawable(R.drawable.arrow_down_black_thin));
        UIHelper.collapse(scrollMembers);
    }

    private void showRelayTeamInfo() {
        // Mirrors hideRelayTeamInfo: gray highlight only for a selected lane, an up arrow and an
        // expanded list.
        if(isLaneSelected())
            btnViewTeam.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.ultra_gray));
        else
            btnViewTeam.setBackgroundColor(UIHelper.getResourceColor(getContext(), android.R.color.transparent));
        UIHelper.setImageBackground(btnShow, UIHelper.getDrawable(R.drawable.arrow_up_black_thin));
        UIHelper.expand(scrollMembers);
    }

    @Override
    public void startTimeRace() {
        // Starting a race always collapses the member list and restores the down arrow.
        hideRelayTeamInfo();
    }

    @Override
    public int getLaneInfoTopFloatingPoint() {
        int[] location = new int[2];
        btnViewTeam.getLocationOnScreen(location);
        // location[1] is the screen y of the team button's top edge.
        return location[1];
    }

    @Override
    public int getLaneInfoBottomFloatingPoint() {
        int[] location = new int[2];
        btnViewTeam.getLocationOnScreen(location);
        int y = location[1];
        int screenHeight = UIHelper.getScreenHeight(getContext());
        // Screen height minus the button's top, minus 24dp. For example, a 1920 px screen, a
        // button top at 1500 and 24dp = 72 px gives 348; adding a measured height of 120 returns
        // 468.
        int buttonBottomChanged = screenHeight - y - (int)UIHelper.dpToPixel(24);
        return buttonBottomChanged + btnViewTeam.getMeasuredHeight();
    }

    @Override
    public void setTitle(String title) {

    }
}
