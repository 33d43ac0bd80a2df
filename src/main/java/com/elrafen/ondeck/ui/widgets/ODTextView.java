/*
 * Text view that applies the app's regular font and start-aligned, vertically centred gravity,
 * then overrides them from the custom ODControl attributes, and finally replaces its text with a
 * string found through caption-style attributes in the inflating AttributeSet. changeText is
 * static so other widgets, such as ODToggleButton, can run the same lookup on any TextView.
 * Compound drawables are remembered as they are set, so onTouchEvent can test a press point
 * against their bounds and report the side that was hit to a DrawableClickListener. The
 * AttributeSet passed in stays referenced until releaseAttributeSet is called.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.utils.FontUtils;
import com.elrafen.ondeck.managers.OnDeckResources;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.Arrays;
import java.util.List;

public class ODTextView extends AppCompatTextView {
	private Drawable drawableRight;
	private Drawable drawableLeft;
	private Drawable drawableTop;
	private Drawable drawableBottom;

	/**
	 * Position of the latest ACTION_DOWN, truncated to whole pixels; only onTouchEvent writes
	 * these.
	 */
	int actionX, actionY;

	/**
	 * Kept from construction for getAttributeSet callers; null when the view was built without XML
	 * or after releaseAttributeSet.
	 */
	AttributeSet attributeSet;
	private DrawableClickListener clickListener;

	/**
	 * Attribute names changeText tries in this order; the first one that yields a positive
	 * resource id in any of the three namespaces is used.
	 */
	private static List<String> names = Arrays.asList("text", "caption",
			"ccb_caption", "rtb_caption", "tbb_caption", "abv_caption",
			"fmb_caption", "atb_caption", "sch_caption");

	public ODTextView(Context context) {
		super(context);
		inflateContentView(context, null);
	}

	public ODTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateContentView(context, attrs);

	}

	public AttributeSet getAttributeSet() {
		return attributeSet;
	}

	public void releaseAttributeSet() {
		attributeSet = null;
	}

	/**
	 * Runs from each constructor after the superclass has applied its own attributes, so the font
	 * and gravity set here win unless an ODControl attribute below overrides them.
	 */
	protected void inflateContentView(Context context, AttributeSet attrs) {
		attributeSet = attrs;
		setTypeface(UIHelper.defaultAppRegularFont);
		setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

		TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.ODControl);

		int count = attrsArray.getIndexCount();
		for (int i = 0; i < count; ++i) {
			int attr = attrsArray.getIndex(i);

			// These are separate ifs, not an else chain, so an unmatched name leaves the regular
			// font in place; verdana_bold maps to the YMCA bold font.
			if (attr == R.styleable.ODControl_typeface) {
				String value = attrsArray.getString(attr);

				if (value.equalsIgnoreCase("bold_light")) {
					setTypeface(UIHelper.defaultAppBoldFont);
				}
				if (value.equalsIgnoreCase("italic_light")) {
					setTypeface(UIHelper.defaultAppRegularItalicFont);
				}
				if (value.equalsIgnoreCase("light")) {
					setTypeface(UIHelper.defaultAppRegularFont);
				}
				if (value.equalsIgnoreCase("bold")) {
					setTypeface(UIHelper.defaultAppBoldFont);
				}
				if (value.equalsIgnoreCase("italic")) {
					setTypeface(UIHelper.defaultAppRegularItalicFont);
				}

				if (value.equalsIgnoreCase("ymcaRegularFont")) {
					setTypeface(UIHelper.ymcaRegularFont);
				}

				if (value.equalsIgnoreCase("verdana_bold")) {
					setTypeface(UIHelper.ymcaRegularBoldFont);
				}

			} else if (attr == R.styleable.ODControl_gravity) {
				// Only the listed names change gravity, and any other value keeps the default set
				// above; center_vertical uses LEFT while left uses START.
				String value = attrsArray.getString(attr);

				if (value.equalsIgnoreCase("center_vertical")) {
					setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				} else if (value.equalsIgnoreCase("center_horizontal")) {
					setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
				} else if (value.equalsIgnoreCase("center")) {
					setGravity(Gravity.CENTER);
				}
				else if (value.equalsIgnoreCase("left")) {
					setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
				}
				else if (value.equalsIgnoreCase("right")) {
					setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
				} else if (value.equalsIgnoreCase("left|bottom")) {
					setGravity(Gravity.START | Gravity.BOTTOM);
				} else if (value.equalsIgnoreCase("left|top")) {
					setGravity(Gravity.START | Gravity.TOP);
				} else if (value.equalsIgnoreCase("right|bottom")) {
					setGravity(Gravity.END | Gravity.BOTTOM);
				} else if (value.equalsIgnoreCase("bottom")) {
					setGravity(Gravity.BOTTOM);
				} else if (value.equalsIgnoreCase("top")) {
					setGravity(Gravity.TOP);
				} else if (value.equalsIgnoreCase("top|center_horizontal")) {
					setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
				}

			} else if (attr == R.styleable.ODControl_textstyle) {
				// The raw style string goes to FontUtils, which applies it to this view.
				FontUtils.Companion.setFontStyle(context, attrsArray.getString(attr), this);
			} else if (attr == R.styleable.ODControl_textcolor) {
				// A missing or unreadable colour falls back to black.
				int colorValue = attrsArray
						.getColor(attr, Color.BLACK);
				setTextColor(colorValue);
			} else if (attr == R.styleable.ODControl_textsize) {
				// The dimension arrives already in pixels, so it is applied with COMPLEX_UNIT_PX
				// to avoid scaling it twice: 14sp at a scale of 2 arrives as 28 and stays 28.
				int sizeValue = attrsArray.getDimensionPixelSize(attr, 0);
				setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeValue);
			}
		}

		// Recycled before changeText, which reads the raw AttributeSet rather than this array.
		attrsArray.recycle();
		changeText(attrs, this);
	}

	/**
	 * Finds a string resource id in the attributes, loads it, passes it through
	 * OnDeckResources.changeImpl and sets the result as the text. Returns without change when
	 * either argument is null, no id is found, the string can't be loaded or changeImpl gives
	 * null; load errors are caught.
	 */
	public static void changeText(AttributeSet attrs, TextView txtView) {
		if (attrs == null || txtView == null) {
			return;
		}

		Resources target = txtView.getResources();
		if (target == null) {
			return;
		}

		int resourceId = 0;

		// For each name the framework namespace is tried, then the app's package namespace, then
		// res-auto; a view carrying both text and caption therefore takes its text from text.
		for (String name : names) {
			resourceId = attrs.getAttributeResourceValue(
					"http://schemas.android.com/apk/res/android", name, 0);
			if (resourceId == 0) {
				resourceId = attrs.getAttributeResourceValue(
						"http://schemas.android.com/apk/res/com.elrafen.ondeck", name, 0);
			}
			if (resourceId == 0) {
				resourceId = attrs.getAttributeResourceValue(
						"http://schemas.android.com/apk/res-auto", name, 0);
			}

			if (resourceId > 0) {
				break;
			}
		}

		// Fallback scan of every attribute whose name ends in _caption, ignoring case; it stops at
		// the first whose id loads to a non-empty string.
		if (resourceId == 0) {
			for (int j = 0; j < attrs.getAttributeCount(); j++) {
				if(attrs.getAttributeName(j).toLowerCase().endsWith("_caption")){
					resourceId = attrs.getAttributeResourceValue(j, 0);
					if(resourceId == 0)
						continue;

					String result = null;
					try {
						// OnDeckResources instances are read through
						// getStringWithoutChangeByLocator, any other Resources through getString.
						if(target instanceof OnDeckResources){
							result = ((OnDeckResources)target).getStringWithoutChangeByLocator(resourceId);
						}else{
							result = target.getString(resourceId);
						}
					}catch (Throwable nex){
						nex.printStackTrace();
					}

					if(!TextUtils.isEmpty(result))
						break;
				}
			}
		}

		if (resourceId > 0) {
			if (target == null) {
				return;
			}

			String text = null;
			// Any failure while loading leaves text null, and the existing text is kept.
			try {
				if(target instanceof OnDeckResources){
					text = ((OnDeckResources) (target)).getStringWithoutChangeByLocator(resourceId);
				}else {
					// Other Resources types are read through UIHelper rather than the view's own
					// Resources.
					text = UIHelper
							.getResourceString(resourceId);
				}
			} catch (Throwable e) {
			}

			if (text == null) {
				return;
			}

			String value = OnDeckResources.changeImpl(text);
			if (value != null)
				txtView.setText(value);
		}
	}

	public void setLeftCenter() {
		setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
	}

	public void setCenter() {
		setGravity(Gravity.CENTER);
	}

	public void setBold() {
		setTypeface(UIHelper.defaultAppBoldFont);
	}

	/**
	 * Sets the regular font; no separate demi-bold face is referenced.
	 */
	public void setDemiBold() {
		setTypeface(UIHelper.defaultAppRegularFont);
	}

	public ODTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateContentView(context, attrs);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * Only non-null arguments replace the remembered drawables, so a null side keeps its previous
	 * drawable for hit-testing in onTouchEvent.
	 */
	@Override
	public void setCompoundDrawables(Drawable left, Drawable top,
			Drawable right, Drawable bottom) {
		if (left != null) {
			drawableLeft = left;
		}
		if (right != null) {
			drawableRight = right;
		}
		if (top != null) {
			drawableTop = top;
		}
		if (bottom != null) {
			drawableBottom = bottom;
		}
		super.setCompoundDrawables(left, top, right, bottom);
	}

	/**
	 * Only ACTION_DOWN is hit-tested, in the order bottom, top, left, right. Bottom and top hits
	 * notify the listener and still pass the event on; left and right hits with a listener set
	 * mark the event cancelled and return false, so the view takes no further part in that
	 * gesture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			actionX = (int) event.getX();
			actionY = (int) event.getY();

			if (drawableBottom != null
					&& drawableBottom.getBounds().contains(actionX, actionY)) {
				if (clickListener != null) {
					clickListener.onClick(DrawableClickListener.DrawablePosition.BOTTOM);
				}
				return super.onTouchEvent(event);
			}

			if (drawableTop != null
					&& drawableTop.getBounds().contains(actionX, actionY)) {
				if (clickListener != null) {
					clickListener.onClick(DrawableClickListener.DrawablePosition.TOP);
				}
				return super.onTouchEvent(event);
			}
			if (drawableLeft != null) {

				Rect bounds = null;
				bounds = drawableLeft.getBounds();

				int newActionX = actionX;
				int newActionY = actionY;
				// A miss on the exact bounds retries with the point moved up and left by 13dp
				// rounded to pixels, 26 at density 2; an axis is left unshifted if the shift would
				// reach zero or below.
				if (bounds.contains(actionX, actionY) == false) {
					// extend the tappable area
					int corretionX = (int) (13 * getResources()
							.getDisplayMetrics().density + 0.5f);
					int correctionY = (int) (13 * getResources()
							.getDisplayMetrics().density + 0.5f);
					newActionX = actionX - corretionX > 0 ? actionX
							- corretionX : actionX;
					newActionY = actionY - correctionY > 0 ? actionY
							- correctionY : actionY;
					newActionY = Math.min(newActionX, newActionY);
				}
				if (bounds.contains(newActionX, newActionY)) {
					if (clickListener != null) {
						clickListener.onClick(DrawableClickListener.DrawablePosition.LEFT);
						event.setAction(MotionEvent.ACTION_CANCEL);
						return false;
					}

				}
			}

			if (drawableRight != null) {

				Rect bounds = null;
				bounds = drawableRight.getBounds();
				// x is mirrored from the right edge after a 60px shift: width 400 and x 350 give
				// 400 - 410 = -10, which is not positive, so 60 is added back to give 50; x 300
				// gives 40. y is moved up 60px unless that reaches zero, when the raw y is used.
				int correctionX = actionX + 60;
				int correctionY = actionY - 60;

				correctionX = getWidth() - correctionX;
				correctionX = correctionX <= 0 ? correctionX + 60 : correctionX;

				correctionY = correctionY <= 0 ? actionY : correctionY;

				if (bounds.contains(correctionX, correctionY)) {
					if (clickListener != null) {
						clickListener.onClick(DrawableClickListener.DrawablePosition.RIGHT);
						event.setAction(MotionEvent.ACTION_CANCEL);
						return false;
					}

				}
				return super.onTouchEvent(event);
			}

		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void finalize() throws Throwable {
		// Drops the drawable references before the superclass finaliser runs.
		drawableRight = null;
		drawableBottom = null;
		drawableLeft = null;
		drawableTop = null;

		super.finalize();
	}

	public void setDrawableClickListener(DrawableClickListener listener) {
		this.clickListener = listener;
	}

	/**
	 * Callback for a press on a compound drawable; onTouchEvent passes the side that was hit.
	 */
	public static interface DrawableClickListener {

		public static enum DrawablePosition {
			TOP,
			BOTTOM,
			LEFT,
			RIGHT
		};

		public void onClick(DrawablePosition target);
	}

}
