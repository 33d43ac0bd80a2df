/*
 * Shows one relay team in a timing lane. Once an assignment is set, showLaneInfo looks up the team
 * by meet, event number and team name, then builds a member list: two members per row when the
 * lane is extended, one column otherwise. A click on the lane info does one of two things. In
 * quadrant mode it asks the lane listener to float an info panel anchored on btnViewTeam;
 * otherwise it toggles an expandable member list, with the arrow icon and button background
 * following the toggle. Starting a race collapses the list.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RelayTeam;
import com.elrafen.ondeck.entities.RelayTeamMember;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.swimcore.R;

public class TestSetTimingRelayTeamLaneView extends TestSetTimingLaneView {
    private TextView txtName;
    private View btnShow;
    private View btnViewTeam;
    private LinearLayout ltTeamMembers;
    private LinearLayout scrollMembers;
    private RelayTeam relayTeam;
    private boolean isDisplayingRelayTeam = false;
    /**
     * Set by the three-argument constructor but overwritten from the assignment in showLaneInfo,
     * so the team lookup always uses the assignment's meet.
     */
    private int meetId;

    public TestSetTimingRelayTeamLaneView(Context context, int meetId, RMEventAssignment assignment) {
        super(context, assignment);
        this.meetId = meetId;
    }

    public TestSetTimingRelayTeamLaneView(Context context) {
        super(context);
    }

    public TestSetTimingRelayTeamLaneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root and no attach flag attaches the layout and returns the
        // root, so viewContent is this view itself.
        View viewContent = inflater.inflate(R.layout.test_set_timing_relay_team_lane_view, this);
        initUIControls(viewContent);

        return viewContent;
    }

    @Override
    public void showLaneInfo() {
        super.showLaneInfo();

        // With no assignment the lane switches to its empty display mode and skips the lookup, so
        // relayTeam and the member rows are left as they were.
        if (assignment == null) {
            setLaneViewDisplayingMode(true);
            return;
        }

        meetId = assignment.getMeetId();
        setLaneViewDisplayingMode(false);

        txtName.setText("RELAY " + assignment.getTeamName());

        // The lookup may return null; displayTeamMembers then clears the list and adds nothing.
        relayTeam = MeetDataManager.getRelayTeamByName(meetId, assignment.getEventNumber(), assignment.getTeamName());

        displayTeamMembers();
    }

    @Override
    public void showData(boolean animateHeaderViews, boolean isNavigatingFwd) {
        super.showData(animateHeaderViews, isNavigatingFwd);
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void show() {

    }

    @Override
    public void initUIControls(View viewParent) {
        super.initUIControls(viewParent);
        this.txtName = viewParent.findViewById(R.id.txtName);
        this.btnShow = viewParent.findViewById(R.id.btnShow);
        this.btnViewTeam = viewParent.findViewById(R.id.btnViewTeam);
        this.ltTeamMembers = viewParent.findViewById(R.id.ltTeamMembers);
        this.scrollMembers = viewParent.findViewById(R.id.scrollMembers);
    }

    private void displayTeamMembers() {
        // Clearing first keeps repeated showLaneInfo calls from stacking duplicate member views.
        ltTeamMembers.removeAllViews();
        if (relayTeam == null) {
            return;
        }
        if (isExtended) {
            int index = 0;
            LinearLayout line = null;
            // relayTeam is non-null here, since a failed lookup in showLaneInfo returns early
            // above with no members shown.
            while (index < relayTeam.getMembers().size()) {
                // Each even index opens a new row, so members pair up. With five members, indexes
                // 0, 2 and 4 open rows holding 2, 2 and 1 members. Index 0 always opens a row, so
                // line is set before its first use.
                if (index % 2 == 0) {
                    line = new android.widget.LinearLayout(getContext());
                    LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParam.gravity = Gravity.CENTER;
                    ltTeamMembers.addView(line, layoutParam);
                }
                RelayTeamMember relayTeamMember = relayTeam.getMembers().get(index);
                View itemView = View.inflate(getContext(), R.layout.run_meet_relay_team_member_item, null);
                ImageGroupView imageGroupView = itemView.findViewById(R.id.swimmerAvatar);
                TextView itemName = itemView.findViewById(R.id.txtName);
                itemName.setText(relayTeamMember.getMember().getFullName2Lines());
                imageGroupView.setUrl(relayTeamMember.getMember().getImageUrl(), R.color.gray);

                // Zero width with weight 0.5 splits the row between two items. No weightSum is
                // set, so a lone last item receives all the spare width.
                LinearLayout.LayoutParams layoutParamsChild =
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParamsChild.weight = 0.5f;
                layoutParamsChild.gravity = Gravity.CENTER;
                line.addView(itemView, layoutParamsChild);

                index++;
            }
        } else {
            for (int index = 0; index < relayTeam.getMembers().size(); index++) {
                RelayTeamMember relayTeamMember = relayTeam.getMembers().get(index);
                View itemView = View.inflate(getContext(), R.layout.run_meet_relay_team_member_item, null);
                ImageGroupView imageGroupView = itemView.findViewById(R.id.swimmerAvatar);
                TextView itemName = itemView.findViewById(R.id.txtName);
                itemName.setText(relayTeamMember.getMember().getFullName2Lines());
                imageGroupView.setUrl(relayTeamMember.getMember().getImageUrl(), R.color.gray);

                ltTeamMembers.addView(itemView);
            }
        }
    }

    @Override
    public void onLaneSelectionChanged() {
        super.onLaneSelectionChanged();
        // A selected lane shows the team name in black, an unselected one in gray.
        if (isLaneSelected()) {
            txtName.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_black));
        } else {
            txtName.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        }
    }

    /**
     * Clears the toggle and restores the down arrow. The list is collapsed only outside quadrant
     * mode, because quadrant mode never expands it.
     */
    public void dismissRelayMembersView() {
        isDisplayingRelayTeam = false;
        btnViewTeam.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.primary_white));
        UIHelper.setImageBackground(btnShow, UIHelper.getDrawable(R.drawable.arrow_down_black_thin));
        if (!splitView.isInQuadrantMode()) {
            UIHelper.collapse(scrollMembers);
        }
    }

    @Override
    public void onLaneInfoClicked() {
        // Lanes at page index 2 or higher anchor the panel from the screen bottom, lower ones from
        // the top. The listener's result picks the pressed (ultra gray) or plain background.
        // isDisplayingRelayTeam is not touched on this path.
        if (splitView.isInQuadrantMode()) {
            boolean onLayoutInfoClicked = getLaneViewListener().onLayoutInfoClicked(laneIndexInPage,
                    laneIndexInPage >= 2 ? getLaneInfoBottomFloatingPoint()
                            : getLaneInfoTopFloatingPoint(), getSwimObject());
            btnViewTeam.setBackgroundColor(UIHelper.getResourceColor(getContext(),
                    onLayoutInfoClicked ? R.color.ultra_gray : R.color.primary_white));
            return;
        }

        // Outside quadrant mode each click flips the flag, then expands or collapses the list to
        // match it.
        isDisplayingRelayTeam = !isDisplayingRelayTeam;
        if (isDisplayingRelayTeam) {
            showRelayTeamInfo();
        } else {
            hideRelayTeamInfo();
        }
    }

    private void hideRelayTeamInfo() {
        // When collapsed, a selected lane gets a white button and an unselected one a transparent
        // button.
        if (isLaneSelected()) {
            btnViewTeam.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.primary_white));
        } else {
            btnViewTeam.setBackgroundColor(UIHelper.getResourceColor(getContext(), android.R.color.transparent));
        }
        UIHelper.setImageBackground(btnShow, UIHelper.getDrawable(R.drawable.arrow_down_black_thin));
        UIHelper.collapse(scrollMembers);
    }

    private void showRelayTeamInfo() {
        // When expanded, a selected lane's button turns ultra gray to look pressed; an unselected
        // one stays transparent.
        if (isLaneSelected()) {
            btnViewTeam.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.ultra_gray));
        } else {
            btnViewTeam.setBackgroundColor(UIHelper.getResourceColor(getContext(), android.R.color.transparent));
        }
        UIHelper.setImageBackground(btnShow, UIHelper.getDrawable(R.drawable.arrow_up_black_thin));
        UIHelper.expand(scrollMembers);
    }

    @Override
    public void startTimeRace() {
        // Collapses the list and resets the button, but leaves isDisplayingRelayTeam as it was.
        hideRelayTeamInfo();
    }

    @Override
    public int getLaneInfoTopFloatingPoint() {
        int[] location = new int[2];
        // getLocationOnScreen fills x then y, so index 1 is the button's top edge in screen
        // pixels.
        btnViewTeam.getLocationOnScreen(location);
        int top = location[1];

        return top;
    }

    @Override
    public int getLaneInfoBottomFloatingPoint() {
        int[] location = new int[2];
        btnViewTeam.getLocationOnScreen(location);
        int top = location[1];

        // Distance from the screen bottom, shifted by 24dp and the button's height. Example:
        // screen 1920, top 1500, 24dp at density 2 = 48, measured height 100 gives 1920 - 1500 -
        // 48 + 100 = 472.
        int bottom = UIHelper.getScreenHeight(getContext()) - top - (int) UIHelper.dpToPixel(24) + btnViewTeam.getMeasuredHeight();
        return bottom;
    }
}
