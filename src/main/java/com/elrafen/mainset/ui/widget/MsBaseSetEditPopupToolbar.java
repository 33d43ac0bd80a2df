/*
 * Toolbar subclass whose two constructors only pass their arguments to the parent toolbar; it
 * declares a view-group field but adds no methods of its own.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class MsBaseSetEditPopupToolbar extends MsToolBar {

	private ViewGroup container;
	
	public MsBaseSetEditPopupToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MsBaseSetEditPopupToolbar(Context context) {
		super(context);
	}
}
