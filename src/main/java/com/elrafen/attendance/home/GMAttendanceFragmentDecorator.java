/*
 * Alternative tab styling for the tab strip. It leaves caption visibility as it is, but makes the
 * caption a single line that auto-sizes between the extra-small and large font dimensions. It only
 * toggles the center button's status and hides non-button children when unselected. Every tab gets
 * the same weight of 0.5 whatever its selection.
 */
package com.elrafen.attendance.home;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.elrafen.core.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;

public class GMAttendanceFragmentDecorator extends AttendanceFragmentDecorator {
	public void decorateTabViews(View tabView, boolean isTabSelected) {
        ViewGroup currentTabView = (ViewGroup) tabView;

        for(int index = 0; index < currentTabView.getChildCount(); index++) {
            View child = currentTabView.getChildAt(index);

            if (child instanceof ODCompoundCenterButton) {
                TextView textView = child.findViewById(R.id.txtCaption);

                if (textView != null) {
                    textView.setMaxLines(1);
                    // Auto-sizing steps by 1 pixel between the minimum and maximum. Both are read
                    // as pixel sizes from the shared activity's resources.
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, getTabMinSize(), getTabMaxSize(), 1, TypedValue.COMPLEX_UNIT_PX);
                }
                ODCompoundCenterButton cccb = (ODCompoundCenterButton) child;
                cccb.setStatus(isTabSelected);

            } else {
                child.setVisibility(isTabSelected ? View.VISIBLE : View.GONE);
            }
        }

        LinearLayout.LayoutParams record = (LinearLayout.LayoutParams) currentTabView.getLayoutParams();
        // Selected and unselected tabs get equal weight here, so the parent's team setting has no
        // effect on this styling.
        record.weight = 0.5f;
        currentTabView.setLayoutParams(record);
	}

    private int getTabMaxSize() {
        return BaseActivity.getInstance().getResources().getDimensionPixelSize(R.dimen.largeFontSize);
    }

    private int getTabMinSize() {
        return BaseActivity.getInstance().getResources().getDimensionPixelSize(R.dimen.xSmallFontSize);
    }
}
