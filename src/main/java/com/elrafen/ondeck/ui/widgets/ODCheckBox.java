/*
 * Applies the app's fonts and gravity to an AppCompat check box from the custom ODControl
 * attributes. The defaults are the regular font and start-aligned, vertically centered text.
 * Without an AttributeSet, initFont returns before any styling, so a check box made in code keeps
 * the platform look.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ODCheckBox extends AppCompatCheckBox
{
	public ODCheckBox(Context context)
	{
		super(context);
		this.initFont(null);
	}

	public ODCheckBox(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.initFont(attrs);
	}

	public ODCheckBox(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.initFont(attrs);
	}
	
	private void initFont(AttributeSet attrs)
	{
		if(attrs == null)
		{
			return;
		}
		
		setTypeface(UIHelper.defaultAppRegularFont);
		setGravity(Gravity.START 
				| Gravity.CENTER_VERTICAL);
		
		// getIndex returns only attributes present in the layout, so the defaults above stand for
		// the rest.
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ODControl);	
		
		final int count = a.getIndexCount();
		for (int i = 0; i < count; ++i)
		{
		    int attr = a.getIndex(i);
		    
			if (attr == R.styleable.ODControl_typeface)
			{
				String stringValue = a.getString(attr);
				
				// "bold_light" maps to the same bold font as "bold", and "italic_light" to the
				// same italic as "italic"; unknown names keep the regular font.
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
			else if (attr == R.styleable.ODControl_gravity)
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
					setGravity(Gravity.START | 
							Gravity.CENTER_VERTICAL);
				} 
				else if (stringValue.equalsIgnoreCase("right"))
				{
					setGravity(Gravity.END | 
							Gravity.CENTER_VERTICAL);
				} 
				else if (stringValue.equalsIgnoreCase("top|left"))
				{
					setGravity(Gravity.START | 
							Gravity.TOP);
				}
			}
		}
		
		a.recycle();
	}
}
