/*
 * Styles an AppCompat button with the app's fonts and gravity, read from the custom ODControl
 * attributes, then hands the same attributes to ODTextView.changeText. inflateContentView first
 * applies the regular font and centered text, so each attribute only overrides that default. A
 * button built with only a Context skips it and keeps the platform typeface and gravity.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ODButton extends AppCompatButton
{
	private boolean hasElevation = true;

	public ODButton(Context context)
	{
		super(context);
	}
	
	public ODButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		inflateContentView(context, attrs);
	}
	
	public ODButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		inflateContentView(context, attrs);
	}
	
	protected void inflateContentView(Context context, AttributeSet attrs)
	{
		setTypeface(UIHelper.defaultAppRegularFont);
		setGravity(Gravity.CENTER);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ODControl);	
		
		// Only attributes actually set in the layout are visited, so absent ones keep the defaults
		// above.
		final int count = a.getIndexCount();
		for(int position = 0; position < count; position++)
		{
			int attr = a.getIndex(position);
			
			if (attr == R.styleable.ODControl_typeface)
			{
				String stringValue = a.getString(attr);
				
				// Independent checks: "bold_light" and "bold" give the same bold font, and
				// "italic_light" and "italic" the same italic one. An unknown name leaves the
				// regular font.
				if(stringValue.equalsIgnoreCase("bold_light"))
				{
					setTypeface(UIHelper.defaultAppBoldFont);
				}
				
				if(stringValue.equalsIgnoreCase("italic_light"))
				{
					setTypeface(UIHelper.defaultAppRegularItalicFont);
				}
				
				if(stringValue.equalsIgnoreCase("light"))
				{
					setTypeface(UIHelper.defaultAppRegularFont);
				}
				
				if(stringValue.equalsIgnoreCase("bold"))
				{
					setTypeface(UIHelper.defaultAppBoldFont);
				}
				
				if(stringValue.equalsIgnoreCase("italic"))
				{
					setTypeface(UIHelper.defaultAppRegularItalicFont);
				}
			}
	
			if (attr == R.styleable.ODControl_gravity)
			{
				String stringValue = a.getString(attr);
				if (stringValue.equalsIgnoreCase("center_vertical"))
				{
					setGravity(Gravity.CENTER_VERTICAL);
				} 
				else if (stringValue.equalsIgnoreCase("center_horizontal"))
				{
					setGravity(Gravity.CENTER_HORIZONTAL);
				} 
				else if (stringValue.equalsIgnoreCase("center"))
				{
					setGravity(Gravity.CENTER);
				} 
				else if (stringValue.equalsIgnoreCase("left"))
				{
					// START and END follow layout direction, so "left" lands on the right in
					// right-to-left locales; any unlisted value keeps CENTER.
					setGravity(Gravity.START | 
							Gravity.CENTER_VERTICAL);
				} 
				else if (stringValue.equalsIgnoreCase("right"))
				{
					setGravity(Gravity.END | 
							Gravity.CENTER_VERTICAL);
				}
			}
		}
		
		// Recycled before changeText, which receives the raw attrs rather than this array.
		a.recycle();
		
		ODTextView.changeText(attrs, this);
	}
	
	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) 
	{
		super.onLayout(changed, left, top, right, bottom);
	}
	
	protected void setControlElevation()
	{		
		// Ripple and elevation rely on APIs from Lollipop on; elevation is added only while
		// hasElevation is true.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			UIHelper.setControlRipple(getContext(), this);
			if(this.hasElevation)
			{
				UIHelper.setControlElevation(getContext(), this);
	        }
		}
	}
}
