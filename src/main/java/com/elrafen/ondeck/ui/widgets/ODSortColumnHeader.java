/*
 * Sort column header widget that inflates the sort_column_header layout into itself, reads its
 * sch_ attributes, then tracks two states: selection, shown through the background and caption
 * colors, and sort direction, shown as the arrow drawable on imgRight. Tapping the arrow flips
 * isDescendingOrder and reports the new value through onOrderChanged. Tapping anywhere else on the
 * header only reports onButtonClicked. The view references, color fields and flags it fills are
 * inherited from ODSortButton.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ODSortColumnHeader extends ODSortButton {
	public ODSortColumnHeader(Context context) {
		super(context);
	}
	
	public ODSortColumnHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ODSortColumnHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Builds the content after the superclass constructor returns, so the view references and
		// colors are in place before setStatus runs at the end of inflation.
		inflateContentView(context, attrs);
	}

	@Override
	protected void inflateContentView(Context context, AttributeSet attrs) {
		LayoutInflater factory = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		parentView = factory.inflate(R.layout.sort_column_header, this);
		background = parentView.findViewById(R.id.background);
		imgRight = parentView.findViewById(R.id.imgRight);
		container = (ViewGroup)parentView.findViewById(R.id.container);
		txtCaption = (ODTextView)parentView.findViewById(R.id.txtCaption);

		// Defaults that the sch_ color attributes in the loop below may replace; these hold
		// resolved color values, not resource ids.
		backgroundColorId = UIHelper.getResourceColor(R.color.black);
		selectedBackgroundColorId = UIHelper.getResourceColor(R.color.usas_column_selection_background);
		captionColorId = UIHelper.getResourceColor(R.color.primary_black);
		selectedCaptionColorId = UIHelper.getResourceColor(R.color.primary_white);
		
		// Flips the direction before notifying, so the arrow is already redrawn when the listener
		// runs; for example, ascending becomes descending and onOrderChanged(true) is called.
		imgRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.onRippleControlClicked(new Runnable() {
					@Override
					public void run() {
						setDescendingOrder(!isDescendingOrder);
						getListener().onOrderChanged(isDescendingOrder);
					}
				});
			}
		});

		// A tap outside the arrow changes no state here; it only forwards a plain click to the
		// listener.
		parentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.onRippleControlClicked(new Runnable() {
					@Override
					public void run() {
						getListener().onButtonClicked();
					}
				});
			}
		});

		txtCaption.setTypeface(UIHelper.defaultAppRegularFont);

		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ODSortColumnHeader);
		int count = arr.getIndexCount();
		// Selection is only recorded inside the loop and applied after it, so color attributes
		// that come later in the array still take effect.
		boolean currentStatus = false;
		for (int i = 0; i < count; ++i) {
			int attr = arr.getIndex(i);		
			if(attr == R.styleable.ODSortColumnHeader_sch_capitalizedCaption) {
				txtCaption.setAllCaps(arr.getBoolean(attr, false));
			} else if(attr == R.styleable.ODSortColumnHeader_sch_selected) {
				currentStatus = arr.getBoolean(attr, false);
			} else if(attr == R.styleable.ODSortColumnHeader_sch_hasElevation) {
				hasElevation = arr.getBoolean(attr, false);
			} else if(attr == R.styleable.ODSortColumnHeader_sch_caption) {
				txtCaption.setText(arr.getString(attr));
			} else if(attr == R.styleable.ODSortColumnHeader_sch_caption_gravity) {
				// Compared without case: "Center" centers both ways, "right" aligns right and
				// centers vertically, and any other string falls back to left with vertical
				// centering.
				if(arr.getString(attr).equalsIgnoreCase("center"))
					txtCaption.setGravity(Gravity.CENTER);
				else if(arr.getString(attr).equalsIgnoreCase("right"))
					txtCaption.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				else txtCaption.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			} else if(attr == R.styleable.ODSortColumnHeader_sch_textStyle) {
				// Separate ifs rather than else-if; a value matching none of these names keeps the
				// regular font set above, and the light and plain variants map to the same fonts.
				String style = arr.getString(attr);
				if(style.equalsIgnoreCase("bold_light"))
					txtCaption.setTypeface(UIHelper.defaultAppBoldFont);
				if(style.equalsIgnoreCase("italic_light"))
					txtCaption.setTypeface(UIHelper.defaultAppRegularItalicFont);
				if(style.equalsIgnoreCase("light"))
					txtCaption.setTypeface(UIHelper.defaultAppRegularFont);
				if(style.equalsIgnoreCase("bold"))
					txtCaption.setTypeface(UIHelper.defaultAppBoldFont);
				if(style.equalsIgnoreCase("italic"))
					txtCaption.setTypeface(UIHelper.defaultAppRegularItalicFont);
			} else if(attr == R.styleable.ODSortColumnHeader_sch_textsize) {
				// The one-argument setTextSize reads the number as scaled pixels, so a value of 12
				// means 12sp.
				txtCaption.setTextSize(arr.getInt(attr, 12));
			} else if(attr == R.styleable.ODSortColumnHeader_sch_backgroundColor) {
				backgroundColorId = arr.getInt(attr, R.color.ultra_gray);
			} else if(attr == R.styleable.ODSortColumnHeader_sch_selectedBackgroundColor) {
				selectedBackgroundColorId = arr.getInt(attr, R.color.primary_white);
			} else if(attr == R.styleable.ODSortColumnHeader_sch_captionColor) {
				captionColorId = arr.getInt(attr, R.color.light_gray);
			} else if(attr == R.styleable.ODSortColumnHeader_sch_selectedCaptionColor) {
				selectedCaptionColorId = arr.getInt(attr, R.color.primary_white);
			}
		}

		// TypedArray instances are pooled and must be recycled once read; no reads may follow this
		// call.
		arr.recycle();	

		// Applies the selection colors only after every override is read, then applies elevation
		// according to hasElevation.
		setStatus(currentStatus);
		setControlElevation();
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	public void setStatus(boolean isSelected) {
		// Switches both the header background and the caption between the selected and normal
		// color pairs.
		if(isSelected) {
			background.setBackgroundColor(selectedBackgroundColorId);
			txtCaption.setTextColor(selectedCaptionColorId);
		} else {
			background.setBackgroundColor(backgroundColorId);
			txtCaption.setTextColor(captionColorId);
		}
	}

	/**
	 * Left-aligns the caption and gives it a 5dp margin, converted to pixels, through
	 * setCaptionTextMargin.
	 */
	public void setAlignLeftCaption() {
		txtCaption.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		setCaptionTextMargin((int) UIHelper.dpToPixel(5), 0);
	}

	@Override
	public void setDescendingOrder(boolean isDescendingOrder) {
		// Stores the flag first because validateIcons reads the field, not the parameter.
		this.isDescendingOrder = isDescendingOrder;
		validateIcons();
	}
	/**
	 * Chooses the descending or ascending transparent arrow for imgRight from the stored flag.
	 */
	private void validateIcons() {
		if (isDescendingOrder)
			UIHelper.setImageBackground(imgRight, UIHelper.getDrawable(getContext(), R.drawable.bg_button_sort_order_desc_transparent));
		else 
			UIHelper.setImageBackground(imgRight, UIHelper.getDrawable(getContext(), R.drawable.bg_button_sort_order_asc_transparent));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Reapplies the arrow for the stored direction each time the view is attached to a window.
		validateIcons();
	}
}
