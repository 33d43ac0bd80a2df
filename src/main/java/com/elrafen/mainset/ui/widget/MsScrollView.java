/*
 * ScrollView whose measured height is capped at maxHeight pixels, read from the maxHeight XML
 * dimension or set in code. -1 means no cap, and the parent's height spec is then used unchanged.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.elrafen.core.R;

public class MsScrollView extends ScrollView {
	public static int MAX_HEIGHT_DEFAULT = -1;
	private int maxHeight = MAX_HEIGHT_DEFAULT;

	public MsScrollView(Context context) {
		super(context);
		init(context, null);
	}

	public MsScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public MsScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs){
		TypedArray a = context.getTheme().obtainStyledAttributes(
				attrs, R.styleable.MsScrollView, 0, 0);
		try {
			// getDimension returns pixels as a float, and the cast drops the fraction.
			setMaxHeight((int) a.getDimension(R.styleable.MsScrollView_maxHeight, MAX_HEIGHT_DEFAULT));
		} finally {
			a.recycle();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int thisHeightSpec = heightMeasureSpec;

		if (maxHeight != MAX_HEIGHT_DEFAULT) {
			// AT_MOST lets shorter content shrink the view while taller content scrolls. The
			// parent's own height limit is replaced, not combined.
			thisHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight,
					MeasureSpec.AT_MOST);
		}

		super.onMeasure(widthMeasureSpec, thisHeightSpec);
	}

	public void setMaxHeight(int value) {
		maxHeight = value;
	}

}
