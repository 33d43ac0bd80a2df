/*
 * Places a tooltip container at a vertical position y and a horizontal shift dx inside its parent
 * RelativeLayout. Near the bottom of the screen it lifts the container and swaps the upward arrow
 * for a downward one. Both constructors set the inherited isMovementMethodDisabled flag.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.elrafen.ondeck.ui.helpers.UIHelper;

public class TSToolTipsView extends ToolTipsView {

    public TSToolTipsView(Context context) {
        super(context);
        isMovementMethodDisabled = true;
    }

    public TSToolTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        isMovementMethodDisabled = true;
    }

    @Override
    public void doLayout(int y, int dx) {
        // dx: number of pixels moved to left
        int yOffset = 0;
        // The container is raised by 70dp when its bottom edge (y + height) would reach into the
        // last 120dp of the screen; yOffset stays 0 otherwise, and that value also picks the arrow
        // below.
        if (height + y > UIHelper.getScreenHeight(getContext()) - UIHelper.dpToPixel(120)) {
            yOffset = (int) UIHelper.dpToPixel(70);
        }
        RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        // A negative dx is clamped to a left margin of 0, so the container never gets a negative
        // margin.
        containerParams.setMargins(dx >= 0 ? dx : 0, y - yOffset, 0, 0);
        // For a negative dx the container is pinned to the left, the label gets 30px side margins,
        // and the arrow is anchored 70dp from the start edge so it no longer follows dx.
        if (dx < 0) {
            containerParams.addRule(RelativeLayout.ALIGN_LEFT, RelativeLayout.TRUE);
            RelativeLayout.LayoutParams lblContentParams = (RelativeLayout.LayoutParams) lblContent.getLayoutParams();
            lblContentParams.setMarginStart(30);
            lblContentParams.setMarginEnd(30);
            lblContent.setLayoutParams(lblContentParams);

            RelativeLayout.LayoutParams arrowContainerParams = (RelativeLayout.LayoutParams) icnArrow.getLayoutParams();
            arrowContainerParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
            arrowContainerParams.setMarginStart((int) UIHelper.dpToPixel(70));
            icnArrow.setLayoutParams(arrowContainerParams);
        }
        container.setLayoutParams(containerParams);

        // Exactly one arrow shows: the up arrow when the tooltip was not lifted, the down arrow
        // when it was.
        icnArrow.setVisibility(yOffset == 0 ? VISIBLE : GONE);
        icnArrowDown.setVisibility(yOffset == 0 ? GONE : VISIBLE);
    }

}
