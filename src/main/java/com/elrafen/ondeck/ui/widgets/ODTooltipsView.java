/*
 * Plain view that records its measured size after its first global layout and uses it, with its
 * position on screen, to have an IToolTipsViewObservrable lay out a tooltip next to it, using the
 * same offsets as ODTooltipsTextView. The three-argument constructor registers no layout listener,
 * so such a view places the tooltip with zero width and height. The IObserver update callback does
 * nothing.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.elrafen.ondeck.ui.entities.IObserver;
import com.elrafen.ondeck.ui.entities.IObservrable;
import com.elrafen.ondeck.ui.entities.IToolTipsViewObservrable;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ODTooltipsView extends View implements IObserver{

	private IToolTipsViewObservrable observrable;
	private float width;
	private float height;

	public ODTooltipsView(Context context) {
		super(context);
		inflateContentView(context, null);
	}

	public ODTooltipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateContentView(context, attrs);
	}

	public ODTooltipsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * The listener removes itself on first call, so only the first layout's size is kept.
	 */
	protected void inflateContentView(Context context, AttributeSet attrs) {
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				getViewTreeObserver().removeGlobalOnLayoutListener(this);

				width = getMeasuredWidth();
				height = getMeasuredHeight();
			}
		});
	}

	public IToolTipsViewObservrable getObservrable() {
		return observrable;
	}

	public void setObservrable(IToolTipsViewObservrable observrable) {
		setObservrable(observrable, 0, 0);
	}

	/**
	 * Same placement as ODTooltipsTextView: y is the screen top minus height plus toolTipsLayoutY
	 * + 10 dp, and x is the screen left minus a fifth of the width minus toolTipsLayoutX dp.
	 */
	public void setObservrable(IToolTipsViewObservrable observrable,
			int toolTipsLayoutX, int toolTipsLayoutY) {
		int[] viewLocation = new int[2];
		this.getLocationOnScreen(viewLocation);

		this.observrable = observrable;
		observrable.doLayout(
				(int) (viewLocation[1] - height + UIHelper.dpToPixel(toolTipsLayoutY + 10)),
				(int) (viewLocation[0] - width / 5.0f - UIHelper.dpToPixel(toolTipsLayoutX)));
	}
	
	@Override
	public void update(IObservrable o, Object arg) {
		
	}
}
