/*
 * Shows one lane of a test-set timing screen whose assignment is a relay team. It inflates its own
 * layout, labels the lane with the team name, looks the team up and builds one inflated item per
 * member into ltTeamMembers. showLaneInfo needs initUIControls to have bound the views first,
 * because it writes to txtName and ltTeamMembers. A click on the lane info is handled in one of
 * two ways. In the split view's quadrant mode it goes to the lane view listener; otherwise it
 * opens or closes the member panel in place, and isDisplayingRelayTeam records which of the two
 * the panel is in.
 */
package com.elrafen.ondeck.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RelayTeam;
import com.elrafen.ondeck.entities.RelayTeamMember;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.ui.views.TestSetTimingLaneView;

@SuppressLint("ViewConstructor")
public class TestSetTimingRelayTeamLaneView extends TestSetTimingLaneView {
    /**
     * Meet id used for the team lookup. The constructor sets it, and showLaneInfo overwrites it
     * from the assignment whenever an assignment is present.
     */
    private int meetId;
    private RelayTeam relayTeam;
    private TextView txtName;
    private View btnShow;
    private View btnViewTeam;
    private LinearLayout ltTeamMembers;
    private LinearLayout scrollMembers;
    /**
     * True while the member panel is open outside quadrant mode. onLaneInfoClicked flips it and
     * dismissRelayMembersView clears it.
     */
    private boolean isDisplayingRelayTeam;

    public TestSetTimingRelayTeamLaneView(Context context) {
        super(context);
    }

    public TestSetTimingRelayTeamLaneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The meet id is kept here, while the assignment goes to the superclass.
     */
    public TestSetTimingRelayTeamLaneView(Context context, int meetId, RMEventAssignment assignment) {
        super(context, assignment);
        this.meetId = meetId;
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this view as the root attaches the layout's children to it, so findViewById on
        // the returned view finds them.
        View view = inflater.inflate(R.layout.test_set_timing_relay_team_lane_view, this);
        initUIControls(view);
        return view;
    }

    @Override
    public void showLaneInfo() {
        super.showLaneInfo();
        // With no assignment the lane is switched to the mode passed as true and nothing else is
        // filled in. Otherwise it is switched to the false mode before the name and members are
        // drawn.
        if(this.assignment == null) {
            this.setLaneViewDisplayingMode(true);
            return;
        }
        // The assignment's meet id replaces any value given to the constructor.
        this.meetId = assignment.getMeetId();
        this.setLaneViewDisplayingMode(false);

        // For example, team name A gives the label RELAY A.
        txtName.setText("RELAY " + this.assignment.getTeamName());
        // Team lookup is by meet, event number and team name; when it finds no team,
        // displayTeamMembers shows no members.
        this.relayTeam = MeetDataManager.getRelayTeamByName(meetId, assignment.getEventNumber(), assignment.getTeamName());
        displayTeamMembers();
    }

    /**
     * The empty override means the superclass's show behaviour does not run for this lane.
     */
    @Override
    public void show() {

    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void showData(boolean animation, boolean visible) {
        super.showData(animation, visible);
    }

    @Override
    public void initUIControls(View view){
        super.initUIControls(view);
        txtName = (TextView) view.findViewById(R.id.txtName);
        btnShow = view.findViewById(R.id.btnShow);
        btnViewTeam = view.findViewById(R.id.btnViewTeam);
        ltTeamMembers = (LinearLayout)view.findViewById(R.id.ltTeamMembers);
        scrollMembers = (LinearLayout)view.findViewById(R.id.scrollMembers);
    }

    private void displayTeamMembers() {
        // Old member views are removed first so that repeated calls do not stack members. A null
        // team therefore leaves the list empty.
        ltTeamMembers.removeAllViews();
        if (this.relayTeam == null) {
            return;
        }
        // In extended mode members are packed two to a row; otherwise each member item is added
        // straight to ltTeamMembers.
        if (isExtended) {
            LinearLayout ltRow = null;
            int numCols = 2;
            for (int idx = 0; idx < this.relayTeam.getMembers().size(); idx++) {
                // A new row starts at every even index. With five members, indexes 0, 2 and 4 open
                // rows holding 2, 2 and 1 members.
                if (idx % numCols == 0) {
                    ltRow = new LinearLayout(getContext());
                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    rowParams.gravity = Gravity.CENTER;
                    ltTeamMembers.addView(ltRow, rowParams);
                }
                RelayTeamMember member = this.relayTeam.getMembers().get(idx);

                View memberView = View.inflate(getContext(), R.layout.run_meet_relay_team_member_item, null);
                ImageGroupView imgAvatar = (ImageGroupView) memberView.findViewById(R.id.swimmerAvatar);

                TextView txtName = (TextView) memberView.findViewById(R.id.txtName);
                txtName.setText(member.getMember().getFullName2Lines());

                imgAvatar.setUrl(member.getMember().getImageUrl(), R.color.gray);
                // A zero width with a weight of 1/numCols lets the row share its width among the
                // members by weight.
                LinearLayout.LayoutParams memberLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                memberLayoutParams.weight = 1 / (float) numCols;
                memberLayoutParams.gravity = Gravity.CENTER;

                ltRow.addView(memberView, memberLayoutParams);
            }
        }
        else {
            for (int idx = 0; idx < this.relayTeam.getMembers().size(); idx++) {
                RelayTeamMember member = this.relayTeam.getMembers().get(idx);

                View memberView = View.inflate(getContext(), R.layout.run_meet_relay_team_member_item, null);
                ImageGroupView imgAvatar = (ImageGroupView) memberView.findViewById(R.id.swimmerAvatar);

                TextView txtName = (TextView) memberView.findViewById(R.id.txtName);
                txtName.setText(member.getMember().getFullName2Lines());

                imgAvatar.setUrl(member.getMember().getImageUrl(), R.color.gray);
                ltTeamMembers.addView(memberView);
            }
        }
    }

    @Override
    public void onLaneSelectionChanged() {
        super.onLaneSelectionChanged();
        // Selected lanes show the team name in black and unselected ones in gray.
        if(isLaneSelected()){
            txtName.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_black));
        }
        else{
            txtName.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        }
    }

    /**
     * Clears the open flag and restores the white button and the down arrow. The panel is
     * collapsed only outside quadrant mode, the only mode in which onLaneInfoClicked expands it in
     * place.
     */
    public void dismissRelayMembersView(){
        isDisplayingRelayTeam = false;
        btnViewTeam.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.primary_white));
        UIHelper.setImageBackground(btnShow, UIHelper.getDrawable(R.drawable.arrow_down_black_thin));
        if(!splitView.isInQuadrantMode())
        {
            UIHelper.collapse(scrollMembers);
        }
    }
    @Override
    public void onLaneInfoClicked() {
        if(splitView.isInQuadrantMode()){
            // Lanes at index 2 and above anchor the info at the button's bottom offset, and lower
            // lanes at its top. The listener's return value picks the button colour: gray when
            // expanded, white otherwise.
            boolean expanded = getLaneViewListener().onLayoutInfoClicked(laneIndexInPage,
                    laneIndexInPage >= 2 ? getLaneInfoBottomFloatingPoint() : getLaneInfoTopFloatingPoint(),
                    getSwimObject());
            btnViewTeam.setBackgroundColor(UIHelper.getResourceColor(getContext(), expanded ? R.color.ultra_gray : R.color.primary_white));
        }
        else {
            // Each click outside quadrant mode flips the flag and then shows or hides the panel to
            // match.
            isDisplayingRelayTeam = !isDisplayingRelayTeam;
            if (isDisplayingRelayTeam) {
                showRelayTeamInfo();
            } else {
                hideRelayTeamInfo();
            }
        }
    }

    private void hideRelayTeamInfo(){
        // The button stays white on a selected lane and turns transparent otherwise, and the arrow
        // points down.
        if(isLaneSelected()){
            btnViewTeam.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.primary_white));
        }
        else{
            btnViewTeam.setBackgroundColor(UIHelper.getResourceColor(getContext(), android.R.color.transparent));
        }
        UIHelper.setImageBackground(btnShow, UIHelper.getDrawable(R.drawable.arrow_down_black_thin));
        UIHelper.collapse(scrollMembers);
    }

    private void showRelayTeamInfo(){
        // While open, the button is gray on a selected lane and transparent otherwise, and the
        // arrow points up.
        if(isLaneSelected()){
            btnViewTeam.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.ultra_gray));
        }
        else{
            btnViewTeam.setBackgroundColor(UIHelper.getResourceColor(getContext(), android.R.color.transparent));
        }
        UIHelper.setImageBackground(btnShow, UIHelper.getDrawable(R.drawable.arrow_up_black_thin));
        UIHelper.expand(scrollMembers);
    }
    @Override
    public void startTimeRace() {
        // Starting the race calls hideRelayTeamInfo, which collapses the member panel.
        hideRelayTeamInfo();
    }
    /**
     * Returns the button's on-screen y, which getLocationOnScreen writes into the array's second
     * element.
     */
    @Override
    public int getLaneInfoTopFloatingPoint(){
        int[] lblLocation = new int[2];
        btnViewTeam.getLocationOnScreen(lblLocation);
        //return the top location of the layout
        return lblLocation[1];
    }
    /**
     * Distance from the screen bottom: screen height minus the button's top, minus 24 dp, plus the
     * button's measured height. For example, a screen of 1920, a top of 1500, 24 dp as 72 px and a
     * height of 60 give 1920 - 1500 - 72 + 60 = 408.
     */
    @Override
    public int getLaneInfoBottomFloatingPoint(){
        int[] lblLocation = new int[2];
        btnViewTeam.getLocationOnScreen(lblLocation);
        //return the bottom location of the layout
        return UIHelper.getScreenHeight(getContext()) - lblLocation[1] - (int)UIHelper.dpToPixel(24) + btnViewTeam.getMeasuredHeight();
    }
}
