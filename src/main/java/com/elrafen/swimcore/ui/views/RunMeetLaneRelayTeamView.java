/*
 * Shows a relay team's lane with a collapsible list of the team's members. showData sets the lane
 * name, looks up the team by meet id, event number and team name, and rebuilds the member rows.
 * Tapping the lane info toggles isDisplayingRelayTeam, which expands or collapses scrollMembers
 * and changes the arrow icon and the background. onLaneSelectionChanged reads the same flag, so an
 * expanded, selected lane keeps its ultra gray background.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.util.AttributeSet;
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

public class RunMeetLaneRelayTeamView extends RunMeetLaneView {
	private TextView txtName;
	private LinearLayout scrollMembers;
	private View btnShow;
	/**
	 * True while the member list is expanded; it starts false, so the first lane info tap expands
	 * the list.
	 */
	private boolean isDisplayingRelayTeam;
	private LinearLayout ltTeamMembers;
	private RelayTeam relayTeam;
	/**
	 * The meet used for the relay team lookup; only the three-argument constructor sets it, and
	 * otherwise it stays 0.
	 */
	private int meetId;

	public RunMeetLaneRelayTeamView(Context context) {
		super(context);
	}

	public RunMeetLaneRelayTeamView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public RunMeetLaneRelayTeamView(Context context, int meetId, RMEventAssignment assignment) {
		super(context, assignment);
		this.meetId = meetId;
	}

	@Override
	public void setTitle(String title) {
		// for relay team we don't need to display headerTitle.
	}

	@Override
	public void show() {
		// for relay team we don't need to display headerTitle.
	}

	@Override
	public View inflateContentView(Context context, AttributeSet attrs) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.run_meet_relay_team_lane_view, this);
		this.initUIControls(view);
		return view;
	}

	@Override
	public void showData(boolean initUI, boolean changeCurrentEvent) {
		super.showData(initUI, changeCurrentEvent);

		// For an assignment named A, the label reads RELAY A.
		this.txtName.setText("RELAY " + this.assignment.getName());
		// The team is found by meet id, event number and team name; when none is found,
		// displayTeamMembers shows no members.
		this.relayTeam = MeetDataManager.getRelayTeamByName(meetId,
				this.assignment.getEventNumber(), this.assignment.getTeamName());
		displayTeamMembers();
	}

	@Override
	public void initUIControls(View view) {
		super.initUIControls(view);

		txtName = (TextView)view.findViewById(R.id.txtName);
		btnShow = view.findViewById(R.id.btnShow);
		this.ltTeamMembers = (LinearLayout) view
				.findViewById(R.id.ltTeamMembers);
		this.scrollMembers = (LinearLayout) view
				.findViewById(R.id.scrollMembers);
	}

	private void displayTeamMembers() {
		// Old rows are removed first, so repeated showData calls rebuild the list instead of
		// adding to it.
		this.ltTeamMembers.removeAllViews();
		if (this.relayTeam == null) {
			return;
		}
		for (int i = 0; i < this.relayTeam.getMembers().size(); i++) {
			RelayTeamMember m = this.relayTeam.getMembers().get(i);
			View mView = View.inflate(this.getContext(),
					R.layout.run_meet_relay_team_member_item, null);
			ImageGroupView avatar = (ImageGroupView) mView
					.findViewById(R.id.swimmerAvatar);
			TextView txtMemberName = (TextView) mView.findViewById(R.id.txtName);
			// Each member row shows the member's two-line full name and an avatar from the
			// member's image URL, with the gray color resource.
			txtMemberName.setText(m.getMember().getFullName2Lines());
			avatar.setUrl(m.getMember()
					.getImageUrl(), R.color.gray);
			this.ltTeamMembers.addView(mView);
		}
	}

	@Override
	public void onLaneSelectionChanged() {
		super.onLaneSelectionChanged();
		// The base handler runs first, and these colors then replace the lane info background and
		// the name color. A selected lane uses ultra gray when expanded and white when collapsed.
		if (isLaneSelected()) {
			if (isDisplayingRelayTeam) {
				ltLaneInfo.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.ultra_gray));
			} else {
				ltLaneInfo.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.primary_white));
			}
			txtName.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_black));
		} else {
			ltLaneInfo.setBackgroundColor(UIHelper.getResourceColor(getContext(), android.R.color.transparent));
			txtName.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
		}
	}

	@Override
	public void onLaneInfoClicked() {
		// The flag flips before it is read, so each tap alternates between showRelayTeamInfo and
		// hideRelayTeamInfo.
		isDisplayingRelayTeam = !isDisplayingRelayTeam;
		if (isDisplayingRelayTeam) {
			showRelayTeamInfo();
		} else {
			hideRelayTeamInfo();
		}
	}

	private void hideRelayTeamInfo() {
		if (isLaneSelected()) {
			ltLaneInfo.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.primary_white));
		} else {
			ltLaneInfo.setBackgroundColor(UIHelper.getResourceColor(getContext(), android.R.color.transparent));
		}
		UIHelper.setImageBackground(btnShow, UIHelper.getDrawable(R.drawable.arrow_down_black_thin));

		UIHelper.collapse(scrollMembers);
	}

	private void showRelayTeamInfo() {
		if (isLaneSelected()) {
			ltLaneInfo.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.ultra_gray));
		} else {
			ltLaneInfo.setBackgroundColor(UIHelper.getResourceColor(getContext(), android.R.color.transparent));
		}
		UIHelper.setImageBackground(btnShow, UIHelper.getDrawable(R.drawable.arrow_up_black_thin));
		UIHelper.expand(scrollMembers);
	}

	@Override
	public void startTimeRace() {
		hideRelayTeamInfo();
	}
}
