/*
 * Expands or collapses a tab-status row. Each ODCompoundCenterButton child gets its status and
 * caption toggled, other children are shown or set to GONE, and the row's LinearLayout weight
 * switches between a wide and a narrow value.
 */
package com.elrafen.ondeck.ui.widgets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elrafen.ondeck.businesses.CacheDataManager;

public class AttendanceFragmentDecorator {

	public void decorateTabViews(View view, boolean isExpanding) {
		ViewGroup tabStatusViewGroup = (ViewGroup) view;
		// The view's parent must be a LinearLayout, or this cast throws ClassCastException.
		LinearLayout.LayoutParams tabStatusLayoutParam = (LinearLayout.LayoutParams) tabStatusViewGroup.getLayoutParams();
		for (int index = 0; index < tabStatusViewGroup.getChildCount(); index++) {
			View childView = tabStatusViewGroup.getChildAt(index);
			if (childView instanceof ODCompoundCenterButton) {
				((ODCompoundCenterButton) childView).setStatus(isExpanding);
				((ODCompoundCenterButton) childView).setCaptionVisibility(isExpanding);
			}
			else {
				childView.setVisibility(isExpanding ? View.VISIBLE : View.GONE);
			}
		}
		// With isMainSetEnabledTeam true, expanding gives 0.6 and collapsing 0.2; with it false,
		// 0.7 and 0.3.
		if (isExpanding)
			tabStatusLayoutParam.weight = CacheDataManager.isMainSetEnabledTeam() ? 0.6f : 0.7f;
		else
			tabStatusLayoutParam.weight = CacheDataManager.isMainSetEnabledTeam() ? 0.2f : 0.3f;

		tabStatusViewGroup.setLayoutParams(tabStatusLayoutParam);
	}

}
