/*
 * Specialises the member profile view for swimming: it supplies its own layout id, sets the gone
 * flags of two racing-start certificate groups from the sport type and organisation region, and
 * rewrites four certificate date fields after the parent's decorate has run.
 */
package com.elrafen.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.core.SportsTypeUtils;
import com.elrafen.core.managers.OrgContextManager;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.sestudio.ui.views.GMMemberProfileView;
import com.elrafen.swimmotion.R;

public class SwimmingMemberProfileView extends GMMemberProfileView {
	public SwimmingMemberProfileView(Context context) {
		super(context);
	}

	public SwimmingMemberProfileView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public View inflateContentView(Context context, AttributeSet attrs) {
		// The parent does the inflating; both certificate groups are then looked up in the view it
		// returns.
		View contentView = super.inflateContentView(context, attrs);
		RelativeLayout rlStartNonUSRacingCert = contentView.findViewById(R.id.rlNonUSRacingStartCertifiedGroup);
		LinearLayout llStartUSRacingCert = contentView.findViewById(R.id.llUSRacingCertifiedGroup);

		if (SportsTypeUtils.Companion.isSportSwimming()) {
			UIHelper.setGoneView(rlStartNonUSRacingCert, false);
			UIHelper.setGoneView(llStartUSRacingCert, false);

			// The two flags are always opposite: a US org region passes true for the non-US group
			// and false for the US group, and any other region does the reverse.
			boolean isUSOrg = OrgContextManager.Companion.isUSOrgRegion();
			UIHelper.setGoneView(rlStartNonUSRacingCert, isUSOrg);
			UIHelper.setGoneView(llStartUSRacingCert, !isUSOrg);
		} else{
			// Outside swimming, both groups get true whatever the region.
			UIHelper.setGoneView(rlStartNonUSRacingCert, true);
			UIHelper.setGoneView(llStartUSRacingCert, true);
		}


		return contentView;
	}

	@Override
	protected int getResourceLayoutId() {
		return R.layout.sw_member_profile_view;
	}

	@Override
	public void decorate(boolean isMember, Member member, View view) {
		super.decorate(isMember, member, view);
		// Only the racing-start view and the three certificate date views are rewritten; every
		// other id keeps what the parent set.
		int viewId = view.getId();
		if (viewId == R.id.tvRacingStart || viewId == R.id.tvDtDivingCert
				|| viewId == R.id.tvDtBackStartNoLedgeCert || viewId == R.id.tvDtBackStartCert) {
			TextView textView = (TextView) view;
			String value = textView.getText().toString();
			// The text is converted only when the parent reports a displayed value and the text is
			// non-empty: it is parsed with stringBirthdayToDate and written back through
			// dateToShortDateSlashString with false.
			if (hasDisplayedValue(view) && !TextUtils.isEmpty(value)) {
				textView.setText(Utils.dateToShortDateSlashString(Utils.stringBirthdayToDate(value), false));
			}
		}
	}
}
