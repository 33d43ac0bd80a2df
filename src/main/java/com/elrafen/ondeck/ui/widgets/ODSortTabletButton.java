/*
 * Tablet variant of ODSortButton that keeps the superclass layout and changes only two things:
 * selection recolors just the caption, leaving the background alone, and changing the sort
 * direction immediately swaps the arrow drawable on imgRight.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ODSortTabletButton extends ODSortButton {
	public ODSortTabletButton(Context context) {
		super(context);
	}
	
	public ODSortTabletButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void inflateContentView(Context context, AttributeSet attrs) {
		super.inflateContentView(context, attrs);
	}
	
	public ODSortTabletButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateContentView(context, attrs);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	public void setStatus(boolean isSelected) {
		// Only the caption color changes between selected and normal states; there is no
		// background swap here.
		if(isSelected)
		{
			txtCaption.setTextColor(selectedCaptionColorId);
		}
		else
		{
			txtCaption.setTextColor(captionColorId);
		}
	}

	public void setAlignLeftCaption() {
		txtCaption.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		setCaptionTextMargin((int) UIHelper.dpToPixel(5), 0);
	}

	@Override
	public void setDescendingOrder(boolean isDescendingOrder) {
		this.isDescendingOrder = isDescendingOrder;
		// Applies the arrow as soon as the direction is stored, choosing between the descending
		// and ascending transparent drawables.
		if (isDescendingOrder)
			UIHelper.setImageBackground(imgRight, UIHelper.getDrawable(getContext(), R.drawable.bg_button_sort_order_desc_transparent));
		else 
			UIHelper.setImageBackground(imgRight, UIHelper.getDrawable(getContext(), R.drawable.bg_button_sort_order_asc_transparent));	
	}

}
