/*
 * Shows one swimmer's lane, with the member's full name and avatar for the assignment held by
 * RunMeetLaneView, and restyles it when the lane's selection changes. showData resolves the member
 * from the cache and falls back to a default member named from the assignment. initUIControls
 * binds the name, the avatar background and the avatar image after the base class binds its own
 * controls.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.SwimmerAssignment;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.swimcore.R;

public class RunMeetLaneIndividualView extends RunMeetLaneView {
	private TextView txtName;
	private View bgAvatar;
	private ImageGroupView imageGroupView;


	public RunMeetLaneIndividualView(Context context) {
		super(context);
	}

	public RunMeetLaneIndividualView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public RunMeetLaneIndividualView(Context context, RMEventAssignment assignment) {
		super(context, assignment);
	}

	@Override
	public void setTitle(String title) {
		// individual view is not displayed meet event name so we don't need to set the headerTitle for this view
		// just do nothing for setTitle
	}

	@Override
	public void show() {
		// individual view is not as expandable view. So it is always shown.
		// so do not process anything on show for this class.
	}

	@Override
	public View inflateContentView(Context context, AttributeSet attrs) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.run_meet_individual_lane_view, this);
		this.initUIControls(view);
		return view;
	}

	@Override
	public void showData(boolean initUI, boolean changeCurrentEvent) {
		// The base showData runs first, and this override then fills in the name and the avatar.
		super.showData(initUI, changeCurrentEvent);
		Member m = CacheDataManager.getMemberById(this.assignment.getMemberId(), true);
		// On a cache miss this builds a default member for the same id and names it from the
		// SwimmerAssignment when the assignment carries one. It then asks ApplicationDataManager
		// to load the member detail with no callback, so this call shows the fallback name.
		if (m == null) {
			m = ApplicationDataManager.createDefaultMember(this.assignment.getMemberId());
			if (this.assignment.getAssignment() != null) {
				// The cast requires an individual lane's assignment object to be a
				// SwimmerAssignment.
				SwimmerAssignment swimmerAssignment = (SwimmerAssignment) this.assignment.getAssignment();
				m.setFirstName(swimmerAssignment.getFirstName());
				m.setLastName(swimmerAssignment.getLastName());
			}
			ApplicationDataManager.loadMemberDetail(m.getId(), null);
		}
		txtName.setText(m.getFullName());
		if (m != null) {
			imageGroupView.setUrl(m.getImageUrl(), R.color.gray);
		}
	}

	@Override
	public void initUIControls(View view) {
		super.initUIControls(view);

		txtName = (TextView)view.findViewById(R.id.txtName);
		bgAvatar = view.findViewById(R.id.bgAvatar);
		imageGroupView = (ImageGroupView)view.findViewById(R.id.swimmerAvatar);
	}

	@Override
	public void onLaneSelectionChanged() {
		super.onLaneSelectionChanged();
		// A selected lane gets a white info background, a black name and a gray avatar circle; an
		// unselected lane gets a transparent background, a gray name and a light gray circle.
		if (isLaneSelected()) {
			ltLaneInfo.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.primary_white));
			txtName.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_black));
			imageGroupView.setCircleResourceColorId(R.color.gray);
		} else {
			ltLaneInfo.setBackgroundColor(UIHelper.getResourceColor(getContext(), android.R.color.transparent));
			txtName.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
			imageGroupView.setCircleResourceColorId(R.color.light_gray);
		}
	}
}
