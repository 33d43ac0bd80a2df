/*
 * Builds a horizontal RadioGroup holding a "Yes" and a "No" button. getValue returns the filter
 * passed to createEditor unchanged, and because cloneInputData is false that is the caller's own
 * object.
 */
package com.elrafen.mainset.ui.views.editor.filter;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elrafen.mainset.model.BaseFilter;

public class BooleanFilterEditor extends BaseFilterEditor<BaseFilter> {
	RadioGroup radioGroup;

	@Override
	public View onCreateEditor(Context context, BaseFilter data) {
		radioGroup = new RadioGroup(context);
		radioGroup.setOrientation(RadioGroup.HORIZONTAL);
		RadioButton rb1 = new RadioButton(context);
		rb1.setText("Yes");
		radioGroup.addView(rb1);
		RadioButton rb2 = new RadioButton(context);
		rb2.setText("No");
		radioGroup.addView(rb2);
		return radioGroup;
	}

	/**
	 * Without cloning, data is the same filter instance the caller passed in.
	 */
	@Override
	protected boolean cloneInputData() {
		return false;
	}

	@Override
	public EditText forceFocusOnShown() {
		return null;
	}

	@Override
	public BaseFilter getValue() {
		return data;
	}

	@Override
	public void validate() {

	}
}
