/*
 * Edits a filter through one text field and stores the trimmed text as the filter's single value.
 * onCreateEditor records the filter in currentFilter, which validate and getValue read for its
 * type and name, so it must run first. For a Number definition the value is typed "int" and
 * validate requires text that parses as an int. Any other definition types the value as "string"
 * and accepts any text.
 */
package com.elrafen.mainset.ui.views.editor.filter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.elrafen.core.R;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.mainset.model.BaseFilter;
import com.elrafen.mainset.model.BaseFilterValue;
import com.elrafen.mainset.model.FilterDefinition;
import com.elrafen.mainset.model.IFilter;
import com.elrafen.mainset.model.IFilterValue;
import com.elrafen.mainset.ui.views.editor.EditorException;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class TextFilterEditor extends BaseFilterEditor<BaseFilter> {

	EditText text;
	View view;
	private IFilter currentFilter;

	@Override
	public EditText forceFocusOnShown() {
		return text;
	}

	@Override
	public View onCreateEditor(Context context, BaseFilter data) {
		currentFilter = data;
		view = LayoutInflater.from(context).inflate(R.layout.text_editor, null);
		text = view.findViewById(R.id.text);
		IFilterValue[] values = data.getValues();
		// Only the first stored value is shown in the field.
		if (values != null) {
			if (values.length > 0) {
				text.setText(values[0].getValue());
			}
		}
		text.addTextChangedListener(textWatcher);
		return view;
	}

	@Override
	public void validate() {
		FilterDefinition definition = (FilterDefinition) currentFilter.getDefinition();
		if (definition.getType() != FilterDefinition.Type.Number) return;
		
		String textValue = text.getText().toString();
		// Empty text passes, while text such as "3.5" or a number beyond the int range fails.
		if (!TextUtils.isEmpty(textValue)) {
			try {
				Integer.parseInt(textValue);
			} catch (NumberFormatException e) {
				text.setError("Please input valid number value.");
				throw new EditorException("Please input valid number value.");
			}
		}
	}

	@Override
	public BaseFilter getValue() {
		UIHelper.hideSoftKeyboard(text);
		String textValue = text.getText().toString().trim();
		List<BaseFilterValue> values = new ArrayList<BaseFilterValue>();
		BaseFilterValue value = FilterHelper.newFilterValue();
		// The text is stored as a string under either type, and empty text still produces one
		// value holding empty text.
		value.setType(currentFilter.getDefinition().getType() == FilterDefinition.Type.Number ? "int" : "string");
		value.setDisplayName(currentFilter.getFilterName());
		value.setValue(textValue);
		values.add(value);
		data.setValues(values.toArray(new BaseFilterValue[0]));
		return data;
	}
	
	@Override
	public String toDisplayValue(BaseFilter data) {
		if (data.getValues() != null && data.getValues().length > 0) {
			// Shows the first stored value's text, or "" when there is none.
			return data.getValues()[0].getValue();
		}
		return "";
	}
	
	@Override
	public void dismiss() {
		// The keyboard is hidden before the base dismiss runs.
		UIHelper.hideSoftKeyboard(text);
		super.dismiss();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		text.removeTextChangedListener(textWatcher);
	}
	@Override
	protected boolean cloneInputData() {
		return false;
	}
}
