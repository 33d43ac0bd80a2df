/*
 * Edits a numeric range filter through a From and a To text field. onCreateEditor fills the fields
 * from the definition's defaultFrom and defaultTo entries, then from any stored range, and picks
 * integer or decimal input. validate checks that the text parses and stays within the definition's
 * low and high bounds. getValue then writes a "from" and a "to" value back into the filter. The
 * static getNumberRange reads a stored range in each accepted form and serves both the editor and
 * toDisplayValue. isDecimal is static, so all instances and the static parser share the setting of
 * the most recently created editor.
 */
package com.elrafen.mainset.ui.views.editor.filter;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.elrafen.core.R;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.mainset.model.BaseFilter;
import com.elrafen.mainset.model.BaseFilterValue;
import com.elrafen.mainset.model.EntryValue;
import com.elrafen.mainset.model.IFilterValue;
import com.elrafen.mainset.model.PossibleFilterValue;
import com.elrafen.mainset.ui.views.editor.EditorException;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.entities.ValueRange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NumberRangeFilterEditor extends BaseFilterEditor<BaseFilter> {

	public static final String INT_TYPE = "int";
	public static final String FROM_VALUE_PREFIX = "from:";
	public static final String TO_VALUE_PREFIX = "to:";

	/**
	 * Set in onCreateEditor, read by validate, getValue and the static getNumberRange, and shared
	 * across all instances.
	 */
	static boolean isDecimal;
	EditText fromEditText;
	EditText toEditText;
	/**
	 * The definition's possible values keyed by name; the keys read are "low", "high",
	 * "defaultFrom" and "defaultTo". The map is empty when there is no definition.
	 */
	Map<String, PossibleFilterValue> valueMap;
	PossibleFilterValue defaultFrom;
	PossibleFilterValue defaultTo;
	/**
	 * Focus goes to the From field when the editor opens.
	 */
	@Override
	public EditText forceFocusOnShown() {
		return fromEditText;
	}
	View view;
	@Override
	public View onCreateEditor(Context context, BaseFilter data) {
		view = LayoutInflater.from(context).inflate(R.layout.number_editor, null);
		fromEditText = view.findViewById(R.id.fromEditText);
		toEditText = view.findViewById(R.id.toEditText);
		
		fromEditText.addTextChangedListener(textWatcher);
		toEditText.addTextChangedListener(textWatcher);

		valueMap = data != null && data.getDefinition() != null
				? data.getDefinition().toPossibleFilterValueMap() : new HashMap<String, PossibleFilterValue>();
		// Defaults are shown through getIntValue, so they appear as whole numbers even in decimal
		// mode.
		defaultFrom = valueMap.get("defaultFrom");
		if (defaultFrom != null) {
			EntryValue value = defaultFrom.getValue();
			if (value != null) {
				fromEditText.setText("" + value.getIntValue());
			}
		}
		defaultTo = valueMap.get("defaultTo");
		if (defaultTo != null) {
			EntryValue value = defaultTo.getValue();
			if (value != null) {
				toEditText.setText("" + value.getIntValue());
			}
		}
		
		PossibleFilterValue low = valueMap.get("low");
		PossibleFilterValue high = valueMap.get("high");
		isDecimal = data.getDefinition() != null && data.getDefinition().isDecimal();
		if (isDecimal) {
			fromEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			toEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		} else {
			fromEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
			toEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		LogUtil.d("low " + (low == null ? null : low.getValue()) + " high: " + (high == null ? null : high.getValue()));
		IFilterValue[] values = data.getValues();
		// Stored values replace the defaults. getNumberRange turns a missing From into 0, so any
		// non-null values array makes the From field show "0" rather than defaultFrom. A missing
		// or zero To leaves the To field as it was.
		if (values != null) {
			Number[] range = getNumberRange(values);
			Number from = range[0];
			Number to = range[1];

			if (from != null) {
				fromEditText.setText(String.valueOf(from));
			}
			if (to != null) {
				toEditText.setText(String.valueOf(to));
			}
		}
		return view;
	}

	@Override
	public void validate() {

		String fromValue = fromEditText.getText().toString();
		// An empty From field counts as 0 for the upper-bound check and skips the lower-bound check.
		double from = 0;
		// Integer mode uses Integer.parseInt, so "2.5" or a number beyond the int range is
		// reported as an invalid From value.
		if (!TextUtils.isEmpty(fromValue)) {
			try {
				from = isDecimal ? Double.parseDouble(fromValue) : Integer.parseInt(fromValue);
			} catch (NumberFormatException e) {
				fromEditText.setError("Please input valid From value.");
				throw new EditorException("Please input valid From value.");
			}
		} 

		PossibleFilterValue low = valueMap == null ? null : valueMap.get("low");
		PossibleFilterValue high = valueMap == null ? null : valueMap.get("high");
		
		// Bounds are compared on the integer part only
		if (low != null && !TextUtils.isEmpty(fromValue) && (int) from < low.getValue().getIntValue()) {
			// The bound checks truncate the input. With low 5, a From of 4.9 truncates to 4 and
			// fails; with high 5, a From of 5.9 truncates to 5 and passes.
			String message = "From value must be equal or greater than " + low.getValue().getIntValue() + "!";
			fromEditText.setError(message);
			// The readable message goes on the field's error, while the exception carries empty
			// text.
			throw new EditorException("");
		}
		// This check also runs when From is empty, comparing 0 with the high bound.
		if (high != null && (int) from > high.getValue().getIntValue()) {
			String message = "From value must be equal or less than " + high.getValue().getIntValue() + "!";
			fromEditText.setError(message);
			throw new EditorException("");
		}

		String toValue = toEditText.getText().toString();
		double to = 0;
		if (!TextUtils.isEmpty(toValue)) {
			try {
				to = isDecimal ? Double.parseDouble(toValue) : Integer.parseInt(toValue);
			} catch (NumberFormatException e) {
				toEditText.setError("Please input valid To value.");
				throw new EditorException("Please input valid To value.");
			}
		}

		// This runs only when both fields hold text, and it compares integer parts: From 3.8 and
		// To 3.2 both truncate to 3 and pass.
		if ((int) to < (int) from && !TextUtils.isEmpty(fromValue) && !TextUtils.isEmpty(toValue)) {
			toEditText.setError("To value must be greater than From value!");
			throw new EditorException("To value must be greater than From value!");
		}
		// An empty To field is treated as 0 and skips the lower-bound check.
		if (high != null && (int) to > high.getValue().getIntValue()) {
			String message = "To value must be less than " + high.getValue().getIntValue() + "!";
			toEditText.setError(message);
			throw new EditorException("");
		}
		if (low != null && !TextUtils.isEmpty(toValue) && (int) to < low.getValue().getIntValue()) {
			String message = "To value must be greater than " + low.getValue().getIntValue() + "!";
			toEditText.setError(message);
			throw new EditorException("");
		}
	}

	@Override
	public BaseFilter getValue() {
		String fromValue = fromEditText.getText().toString();
		String toValue = toEditText.getText().toString();
		List<BaseFilterValue> values = new ArrayList<BaseFilterValue>();
		// The parse calls below assume validate has passed; text that does not parse makes them
		// throw NumberFormatException.
		PossibleFilterValue low = valueMap.get("low");

		BaseFilterValue fromFilterValue = FilterHelper.newFilterValue();
		// Both values are typed "int" even when they hold a Double in decimal mode.
		fromFilterValue.setType(INT_TYPE);
		fromFilterValue.setDisplayName("from");
		values.add(fromFilterValue);
		if (!TextUtils.isEmpty(fromValue)) {
			if (isDecimal) {
				fromFilterValue.setValue(Double.parseDouble(fromValue));
			} else {
				fromFilterValue.setValue(Integer.parseInt(fromValue));
			}
		} else {
			// An empty From is stored as the low bound's integer value, or as 0 without a low
			// bound, so a From value is always written.
			fromFilterValue.setValue(low != null ? low.getValue().getIntValue() : 0);
		}

		BaseFilterValue toFilterValue = FilterHelper.newFilterValue();
		toFilterValue.setType(INT_TYPE);
		toFilterValue.setDisplayName("to");
		values.add(toFilterValue);
		// An empty To leaves the "to" value without a value, but that value is still added to the
		// list.
		if (!TextUtils.isEmpty(toValue)) {
			if (isDecimal) {
				toFilterValue.setValue(Double.parseDouble(toValue));
			} else {
				toFilterValue.setValue(Integer.parseInt(toValue));
			}
		}
		data.setValues(values.toArray(new BaseFilterValue[0]));
		return data;
	}

	/**
	 * Picks the From and To entries out of stored values and returns them in a two-slot array
	 * whose slots may be null. A value holding a ValueRange yields two new string-typed values
	 * from its ends and overrides anything found earlier. Otherwise the first value whose text
	 * starts with "from:" or whose display name is "from" fills From, and likewise "to:" or "to"
	 * fills To. Because of the else-if, one value never fills both slots.
	 */
	private static IFilterValue[] getFilterRangeValue(IFilterValue[] values) {
		IFilterValue from = null;
		IFilterValue to = null;
		if (values != null) {
			for (IFilterValue v : values) {
				Object or = v.getValueObject();
				if (or instanceof ValueRange) {
					ValueRange ovr = (ValueRange) v.getValueObject();
					BaseFilterValue f = new BaseFilterValue();
					f.setDisplayName(v.getDisplayName());
					f.setType("string");
					f.setValue(ovr.getFrom());

					BaseFilterValue t = new BaseFilterValue();
					t.setDisplayName(v.getDisplayName());
					t.setType("string");
					t.setValue(ovr.getTo());

					from = f;
					to = t;
				} else {
					String givenTypeValue = v.getValue();
					if (from == null
							&& ((givenTypeValue != null && givenTypeValue
									.startsWith(FROM_VALUE_PREFIX)) || (v
									.getDisplayName() != null && v
									.getDisplayName().equals("from")))) {
						from = v;
					} else if (to == null
							&& ((givenTypeValue != null && givenTypeValue
									.startsWith(TO_VALUE_PREFIX)) || (v
									.getDisplayName() != null && v
									.getDisplayName().equals("to")))) {
						to = v;
					}
				}
			}
		}
		return new BaseFilterValue[] { (BaseFilterValue) from, (BaseFilterValue) to };
	}

	public static Number[] getNumberRange(IFilterValue[] values) {
		IFilterValue[] rangeValues = getFilterRangeValue(values);
		IFilterValue from = rangeValues[0];
		IFilterValue to = rangeValues[1];
		// A missing or empty From reads as "0", so the parsed From is 0 rather than null when
		// nothing is stored.
		String value = from == null || TextUtils.isEmpty(from.getValue()) ? "0" : from.getValue();
		// The prefix is stripped first, so "from:12" is parsed as "12".
		if (value.startsWith(FROM_VALUE_PREFIX)) {
			value = value.substring(FROM_VALUE_PREFIX.length(), value.length());
		}
		Number fromValue = null;
		Number toValue = null;
		try {
			LogUtil.d("Number range from:" + value);
			if (!TextUtils.isEmpty(value)) {
				// Uses Double in decimal mode or when the text contains a point, and Integer
				// otherwise: "12" gives 12 and "2.5" gives 2.5. Text that still fails to parse
				// leaves the number null, with the exception swallowed.
				fromValue = isDecimal || value.contains(".") ? (Number) Double.valueOf(value) : Integer.valueOf(value);
			}
		} catch (NumberFormatException e) {
		} 
		
		// Unlike From, a missing To stays empty text and therefore stays null.
		value = to == null || TextUtils.isEmpty(to.getValue()) ? "" : to.getValue();
		if (value.startsWith(TO_VALUE_PREFIX)) {
			value = value.substring(TO_VALUE_PREFIX.length(), value.length());
		}

		try {
			LogUtil.d("Number range to:" + value);
			if (!TextUtils.isEmpty(value)) {
				toValue = isDecimal || value.contains(".") ? (Number) Double.valueOf(value) : Integer.valueOf(value);
			}
		} catch (NumberFormatException e) {
		} 

		if (toValue != null) {
			// A To whose integer part is 0 counts as no upper bound: "to:0.4" parses to 0.4,
			// truncates to 0 and becomes null.
			if (toValue.intValue() == 0) {
				toValue = null;
			}
		}

		return new Number[] { fromValue, toValue };
	}
	
	@Override
	public String toDisplayValue(BaseFilter data) {
		Number[] range = getNumberRange(data.getValues());
		Number from = range[0];
		Number to = range[1];
		
		StringBuilder displayText = new StringBuilder();
		// From 5 and To 10 give "From: 5. To: 10"; From 5 with no To gives "From: 5".
		if (from != null) {
			displayText.append("From: " + from);
		}
		
		if (to != null) {
			if (to.intValue() == 0) {
				to = null;
			}
			if (to != null) {
				if (displayText.length() > 0) {
					displayText.append(". ");
				}
				displayText.append("To: " + to);
			} else if (displayText.length() > 0) {
				displayText.append(".");
			}
		} 
		return displayText.toString();
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The watchers were attached in onCreateEditor, which must have run for these fields to be
		// set.
		fromEditText.removeTextChangedListener(textWatcher);
		toEditText.removeTextChangedListener(textWatcher);
	}

	@Override
	protected boolean cloneInputData() {
		return false;
	}
}
