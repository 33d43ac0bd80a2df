/*
 * Implements a dropdown that keeps its own enabled flag. While disabled, it ignores clicks and
 * touches and swaps its background between the drawable captured at init and an optional disabled
 * drawable. The disabled drawable can come from XML or from setDisabledBackground. Dropdown rows
 * are inflated from one of two layouts according to the item view type. When color options are on,
 * that type depends on whether an option's team id matches the current team's first team or the
 * logged-in team.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.elrafen.core.R;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.commons.Logger;
import com.vn.daltenor.widget.Spinner;

import javax.annotation.Nullable;

public class MsBaseOptionSpinner extends Spinner {
	/**
	 * setEnabled below never calls the superclass, so this flag, not the View's own enabled state,
	 * is what gates clicks and touches.
	 */
	private boolean enabled = true;
	@Nullable
	private Drawable disabledDrawable;
	/**
	 * Captured in init as the background at that moment, and restored each time the spinner is
	 * enabled.
	 */
	Drawable defaultDrawable;

	public MsBaseOptionSpinner(Context context) {
		super(context);
	}

	public MsBaseOptionSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MsBaseOptionSpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean performClick() {
		// Returning before super.performClick means no click listener runs and the dropdown does
		// not open.
		if (!enabled) {
			LogUtil.d(this.getClass().getName() + " was disabled. Perform click skipped...");
			return false;
		}
		Logger.trace("PERFORM CLICK");
		return super.performClick();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves the event unhandled by this view.
		if(!enabled) {
			return false;
		}
		return super.onTouchEvent(event);
	}

	public void setDisabledBackground(@Nullable Drawable drawable) {
		disabledDrawable = drawable;
		// Re-applies the current state so a new disabled drawable shows at once if already
		// disabled; if enabled, the default background is simply set again.
		setEnabled(enabled);
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		// When no disabled drawable was ever supplied, disabling sets the background to null.
		setBackground(enabled ? defaultDrawable : disabledDrawable);
	}

	public boolean getEnabled() {
		return enabled;
	}

	@Override
	protected Typeface getDefaultTypeFace(boolean isCategory) {
		return isCategory ? UIHelper.defaultAppBoldFont : UIHelper.defaultAppRegularFont;
	}

	@Override
	protected void init(Context context, AttributeSet attrs) {
		super.init(context, attrs);

		// Read after super.init so the background applied during base setup is the one kept as the
		// default.
		defaultDrawable = getBackground();

		// Without attributes no disabled drawable comes from XML; setDisabledBackground can still
		// supply one.
		if (attrs == null) return;
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SpinnerStyleable);
		int resourceId = array.getResourceId(R.styleable.SpinnerStyleable_disableBackground, 0);
		// Zero is the default passed above, meaning the attribute was not set.
		if(resourceId > 0) {
			disabledDrawable = ContextCompat.getDrawable(context, resourceId);
		}
		if (null != array) {
			array.recycle();
		}
	}

	@Override
	protected View getItemView(ViewGroup parent, final int position, final int itemType){

		// Type 1 uses the own layout; type 2 and any other type from the superclass use the other
		// layout.
		if (itemType == 1) {
			return LayoutInflater.from(getContext())
					.inflate(R.layout.spinner_item_baseset_own, parent, false);
		}
		else {
			return LayoutInflater.from(getContext())
					.inflate(R.layout.spinner_item_baseset_other, parent, false);
		}
	}

	@Override
	protected int getItemViewType(int position)
	{
		if(hasColorOption) {
			BaseOption option = (BaseOption) getData(position);
			// Example: option team 5, current first team 3, logged team 7 gives 2; if the option's
			// team is 3 or 7 it gives 1. With no current team or first team, only the logged team
			// comparison decides.
			if (option != null && ((CacheDataManager.getCurrentTeam() == null
                    || CacheDataManager.getCurrentTeam().getFirstTeam() == null
                    || CacheDataManager.getCurrentTeam().getFirstTeam().getTeamId() != option.getTeamId())
                    && CacheDataManager.getCurrentLoggedTeam().getId() != option.getTeamId())) {
				return 2;//highlight color
			}
			return 1;
		}

		return super.getItemViewType(position);
	}

	@Override
	protected void validateItemColor(View dropdownView, int position) {

		super.validateItemColor(dropdownView, position);
		View dividerView = dropdownView.findViewById(R.id.item_divider);
		if(dividerView != null) {
			// The divider is hidden only on the last row: with 4 items, positions 0 to 2 show it
			// and position 3 does not.
			dividerView.setVisibility((position < getCount() - 1) ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	protected int getLayoutItemId() {
		return R.layout.simple_spinner_item;
	}
}
