/*
 * Restyles one tab of a LinearLayout tab strip for its selection state: the center button gets the
 * selected status and caption, every other child is shown only when selected, and the tab's weight
 * grows when selected.
 */
package com.elrafen.attendance.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;

public class AttendanceFragmentDecorator {
	public void decorateTabViews(View tabView, boolean isTabSelected) {
		ViewGroup currentTabView = (ViewGroup) tabView;
        LinearLayout.LayoutParams record = (LinearLayout.LayoutParams) currentTabView.getLayoutParams();

        for(int index = 0; index < currentTabView.getChildCount(); index++) {
            View child = currentTabView.getChildAt(index);

            if (child instanceof ODCompoundCenterButton) {
                ODCompoundCenterButton cccb = (ODCompoundCenterButton) child;
                cccb.setStatus(isTabSelected);
                cccb.setCaptionVisibility(isTabSelected);

            } else {
                child.setVisibility(isTabSelected ? View.VISIBLE : View.GONE);
            }
        }

        if (isTabSelected) {
            // Weights depend on the team setting: 0.6 selected versus 0.2 unselected when it is
            // enabled, otherwise 0.7 versus 0.3.
            record.weight = CacheDataManager.isMainSetEnabledTeam() ? (float) 0.6 : (float) 0.7;

        } else {
            record.weight = CacheDataManager.isMainSetEnabledTeam() ? (float) 0.2 : (float) 0.3;
        }

        // Setting the params again makes the parent lay out with the new weight; changing the
        // params object alone does not request a layout.
        currentTabView.setLayoutParams(record);
	}
}
