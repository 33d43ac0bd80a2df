/*
 * Text view that records its measured size after its first global layout and uses it, with its
 * position on screen, to have an IToolTipsViewObservrable lay out a tooltip next to the view.
 * setObservrable should be called after layout; before that the width and height are zero and the
 * screen location may not be final. The IObserver update callback does nothing.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.elrafen.ondeck.ui.entities.IObserver;
import com.elrafen.ondeck.ui.entities.IObservrable;
import com.elrafen.ondeck.ui.entities.IToolTipsViewObservrable;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ODTooltipsTextView extends ODTextView implements IObserver{

	private IToolTipsViewObservrable observrable;
	private float width;
	private float height;

	public ODTooltipsTextView(Context context) {
		super(context);
		inflateContentView(context, null);
	}

	public ODTooltipsTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateContentView(context, attrs);
	}

	public ODTooltipsTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * Adds a one-shot layout listener on top of the base set-up; it unregisters itself on first
	 * call, so later layouts never change width and height.
	 */
	@Override
	protected void inflateContentView(Context context, AttributeSet attrs) {
		super.inflateContentView(context, attrs);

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
	 * First argument is y: the screen top minus the view height plus toolTipsLayoutY + 10 dp;
	 * second is x: the screen left minus a fifth of the width minus toolTipsLayoutX dp. At (100,
	 * 500), size 200x50, zero offsets and dpToPixel(10) = 20: y = 500 - 50 + 20 = 470, x = 100 -
	 * 40 - 0 = 60.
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
