/*
 * Base for editors of BaseFilter values. It keeps the dialog button given through
 * setPositiveButton and enables it at once. The shared textWatcher enables the button again after
 * any text edit in an input it is attached to.
 */
package com.elrafen.mainset.ui.views.editor.filter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.elrafen.mainset.model.BaseFilter;
import com.elrafen.mainset.ui.views.editor.BaseEditor;

public abstract class BaseFilterEditor<T extends BaseFilter> extends BaseEditor<T> {
	protected boolean isMultiSelection;
	/**
	 * Only afterTextChanged acts; it enables the button when one has been set.
	 */
	protected TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			if(positiveButton != null) {
				positiveButton.setEnabled(true);
			}
		}
	};
	protected Button positiveButton;

	@Override
	public void onShown() {
		super.onShown();
	}

	@Override
	public void setPositiveButton(Button positiveButton) {
		this.positiveButton = positiveButton;

		if(this.positiveButton != null) {
			this.positiveButton.setEnabled(true);
		}
	}

	@Override
	public String toDisplayValue(T value) {
		return "";
	}

}
