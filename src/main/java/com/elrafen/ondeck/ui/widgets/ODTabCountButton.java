/*
 * Tab button with a count that builds on ODCompoundButton. It inflates the tab_count_button layout
 * into itself, hands control binding to initUIControls, and exposes its listener under the
 * narrower ODTabCountButtonListener type.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ODTabCountButton extends ODCompoundButton {
	public ODTabCountButton(Context context) {
		super(context);
	}
	public ODTabCountButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateContentView(context, attrs);
	}

	@Override
	protected void inflateContentView(Context context, AttributeSet attrs){
		LayoutInflater factory = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The inflated root is stored in parentView before initUIControls runs, so that method can
		// bind controls against it.
		parentView = factory.inflate(R.layout.tab_count_button, this);
		initUIControls(context, attrs);
	}
		
	public ODTabCountButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateContentView(context, attrs);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);		
	}
	
	@Override
	public ODTabCountButtonListener getListener(){
		// The cast assumes that any stored listener is an ODTabCountButtonListener; a different
		// CompoundButtonListener would throw ClassCastException.
		return (ODTabCountButtonListener)super.getListener();
	}
	
	@Override
	public void setButtonCaptionColor(int colorId){
		// Takes a color resource id and resolves it through UIHelper.getResourceColor before
		// applying it.
		txtCaption.setTextColor(UIHelper.getResourceColor(colorId));
	}
	
	public interface ODTabCountButtonListener extends CompoundButtonListener{	
	}

}
