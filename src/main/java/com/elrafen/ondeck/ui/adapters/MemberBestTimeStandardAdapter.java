/*
 * Draws the child rows of the inherited expandable time-standard list as a name plus a radio
 * button. The radio is checked for the standard that equals the member best time standard held in
 * TimeStandardDataManager. Picking a radio stores that standard in the manager and refreshes the
 * list, so each row works out its check again from that shared value.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.TimeStandardDataManager;
import com.elrafen.ondeck.entities.TimeStandard;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTooltipsTextView;

public class MemberBestTimeStandardAdapter extends TimeStandardSelectAdapter {
	
	public MemberBestTimeStandardAdapter(Context context) {
		super(context);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		final TimeStandard standard = (TimeStandard)getChild(groupPosition, childPosition);
		ViewHolder holder;
		if (convertView == null)
		{
			holder =new ViewHolder();
			convertView = mInflater.inflate(R.layout.member_best_times_standard_sub_item, parent, false);
			holder.txtName = (ODTooltipsTextView)convertView.findViewById(R.id.txtName);
			holder.rdoCheck = (RadioButton)convertView.findViewById(R.id.rdoCheck);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		// The name text is set only for standards with a positive id.
		if(standard.getId() > 0) {
			holder.txtName.setText(standard.getName());
		}
		
		// The check state comes from the manager, not from the row, so after the refresh only rows
		// equal to the stored standard appear checked.
		holder.rdoCheck.setChecked(standard.equals(TimeStandardDataManager.getMemberBestTimeStandard()));
		final ODTooltipsTextView txtName = holder.txtName;
		holder.txtName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The info callback is handed to UIHelper.onRippleControlClicked instead of being
				// run at once. The listener field is inherited from the parent adapter.
				UIHelper.onRippleControlClicked(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onTimeStandardInfoClicked(txtName, standard);
						}
					}
				}, 100);

			}
		});
		holder.rdoCheck.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TimeStandardDataManager.setMemberBestTimeStandard(standard);
				notifyDataSetChanged();
			}
		});
		
		return convertView;
	}

	private class ViewHolder {
		ODTooltipsTextView txtName;
		RadioButton rdoCheck;
	}
}
