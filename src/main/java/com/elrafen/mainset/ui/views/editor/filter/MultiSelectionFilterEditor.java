/*
 * Shows a filter's possible values as a selectable list and writes the chosen values back into the
 * filter. The list uses radio buttons when the filter is exclusive and checkboxes otherwise.
 * onCreateEditor builds the list and records the state that later calls read: the list view, the
 * exclusive flag and the all-selection entry. It must therefore run before onShown and getValue.
 * onShown marks the entries that match the filter's stored values, and getValue turns the current
 * selection into new values on the same filter object. A definition with no possible values gets a
 * single "No ... found" label instead, and getValue then returns the filter unchanged.
 */
package com.elrafen.mainset.ui.views.editor.filter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.R;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.mainset.model.BaseFilter;
import com.elrafen.mainset.model.BaseFilterValue;
import com.elrafen.mainset.model.EntryValue;
import com.elrafen.mainset.model.IFilterValue;
import com.elrafen.mainset.model.PossibleFilterValue;
import com.elrafen.mainset.ui.adapter.FilterSourceAdapter;
import com.elrafen.mainset.ui.widget.BaseSelectionView;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.vn.daltenor.widget.AbstractSelectionView;
import com.vn.daltenor.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiSelectionFilterEditor extends BaseFilterEditor<BaseFilter> {

	public static final String TAGS = "tags";
	public static final String FAVORITE = "favorite";
	public static final String TEST_SETS = "test_set";
	public static final String ATTENDANCE_TAKEN = "attendance_taken_id";

	/**
	 * Maps a field name to the list's display mode; the three field names put here are shown in
	 * grid mode.
	 */
	private static Map<String, ListView.DisplayMode> modeMap = new HashMap<String, ListView.DisplayMode>();
	static {
		modeMap.put(TAGS, ListView.DisplayMode.Grid);
		modeMap.put(FAVORITE, ListView.DisplayMode.Grid);
		modeMap.put(TEST_SETS, ListView.DisplayMode.Grid);
	}
	/**
	 * Null whenever the definition has no possible values; onShown and getValue both test for that
	 * case before touching the list.
	 */
	AbstractSelectionView<PossibleFilterValue> selectionViews;
	boolean isExclusiveSelection = false;
	/**
	 * The first possible value flagged as the all-selection entry, or null if none is flagged; it
	 * is reset on each onCreateEditor call.
	 */
	private PossibleFilterValue allOptionsFilter = null;
	
	@Override
	public View onCreateEditor(Context context, BaseFilter data) {
		final PossibleFilterValue[] possibleFilterValues = data.getDefinition().getValues();
		
		if (possibleFilterValues.length == 0) {
			selectionViews = null;
			return setupEmptyView(data.getFilterName());
		}
		// The loop stops at the first flagged entry, so any later flagged entry is handled like an
		// ordinary value.
		allOptionsFilter = null;
		for (PossibleFilterValue filterValue : possibleFilterValues) {
			if (filterValue.isAllSelection()) {
				allOptionsFilter = filterValue;
				break;
			}
		}
		isExclusiveSelection = isExclusiveMode(data);
		
		selectionViews = new BaseSelectionView<PossibleFilterValue>(context) {
			@Override
			public SelectionViewType getSelectionViewType() {
				return isExclusiveSelection ? SelectionViewType.RADIO : SelectionViewType.CHECKBOX;
			}

			@Override
			protected void render(final ViewGroup parent, final int position, PossibleFilterValue data) {
				// An already filled cell reuses its first child, and a new item layout is inflated
				// only for an empty cell, so rendering a position again just updates its title.
				View itemLayout = parent.getChildCount() == 0 ? LayoutInflater.from(getContext()).inflate(R.layout.selection_item, null, true) : parent.getChildAt(0);
				if (parent.getChildCount() == 0) {
					parent.addView(itemLayout);
				}
				MsTextView titleTextView = itemLayout.findViewById(R.id.titleTextView);
				titleTextView.setText(data.getDisplayName());
			}

			@Override
			protected boolean equals(int position, PossibleFilterValue item, PossibleFilterValue data) {
				LogUtils.i(String.format("%s - %s - %s - %s", item.getDisplayName(), item.getValue().getValueOf(), data.getValue().getValueOf(), item.getValue().getValueOf().equals(data.getValue().getValueOf())));
				// Two entries match when their underlying values are equal, or when both display
				// names are exactly "Any", so "Any" entries match even if their values differ.
				return item.getValue().getValueOf().equals(data.getValue().getValueOf())
						|| ("Any".equals(item.getDisplayName()) && item.getDisplayName().equals(data.getDisplayName()));
			}

			@Override
			protected boolean prepareDataIfHavingAllSelection(PossibleFilterValue selectedItem, List<PossibleFilterValue> selectedData, boolean isSelected) {
				// Returns false without touching the list when the definition has no all-selection
				// entry.
				if (allOptionsFilter == null) {
					return false;
				}
				// Toggling the all-selection entry either selects every possible value, itself
				// included, or clears the whole list.
				if (selectedItem.isAllSelection()) {
					selectedData.clear();
					if (isSelected) {
						selectedData.addAll(Arrays.asList(possibleFilterValues));
					}
				} else {
					// Selecting the last missing entry selects everything, the all-selection entry
					// included: with 4 possible values and 3 entries already in the list, a
					// selection replaces the list with all 4. Any other change drops the
					// all-selection entry, so it stays selected only while every value is.
					if (selectedData.size() + 1 == possibleFilterValues.length && isSelected) {
						selectedData.clear();
						selectedData.addAll(Arrays.asList(possibleFilterValues));
					} else {
						selectedData.remove(allOptionsFilter);
					}
				}
				return true;
			}

			@Override
			protected int preferredColumns() {
				return 2;
			}
		};
		
		// Fields that are not in modeMap yield null and keep the list's default display mode.
		ListView.DisplayMode mode = modeMap.get(data.getDefinition().getFieldName());
		if (mode != null) {
			selectionViews.showMode(mode);
		}

		selectionViews.setSource(new FilterSourceAdapter<PossibleFilterValue>() {

			@Override
			public List<PossibleFilterValue> allItems() {
				return Arrays.asList(possibleFilterValues);
			}
		});
		selectionViews.setItemChangedListener(new AbstractSelectionView.ISelectionItemChangedListener() {

			@Override
			public void onSelectionItemChange(boolean selected) {
				// positiveButton may not exist yet; when it does, it is enabled only while the
				// latest change left an item selected.
				if (positiveButton != null) {
					positiveButton.setEnabled(selected);
				}

			}
		});
		return selectionViews;
	}
	protected boolean isExclusiveMode(BaseFilter data) {
		return data.isExclusiveList();
	}

	@Override
	public void onShown() {
		super.onShown();
		if (selectionViews == null) {
			return;
		}
		// Rendering happens first so that the items exist when selectDefaults marks them.
		selectionViews.render();
		IFilterValue[] values = data.getValues();
		List<PossibleFilterValue> selectedValues = new ArrayList<PossibleFilterValue>();
		PossibleFilterValue[] possibleValues = data.getDefinition().getValues();
		if (values != null) {
			for (IFilterValue value : values) {
				for (PossibleFilterValue possibleValue : possibleValues) {
					// A stored value holding an ArrayList matches every possible value whose
					// underlying value is in that list. Any other stored value matches by
					// comparing its string value with the possible value's. For example, a stored
					// list of "a" and "c" selects the possible values "a" and "c". The contains
					// checks stop a possible value being added twice when several stored values
					// match it.
					if(value.getValueObject() instanceof ArrayList){
						if(value.getValueList().size() > 0 &&
								value.getValueList().contains(possibleValue.getValue().getValueOf()))
						{
							if (!selectedValues.contains(possibleValue))
								selectedValues.add(possibleValue);
						}
					}
					else
					{
						if (value.getValue().equals(possibleValue.getValue().getValueOf())) {
							if (!selectedValues.contains(possibleValue))
								selectedValues.add(possibleValue);
						}
					}
				}
			}		
		}
		selectionViews.selectDefaults(selectedValues);
		
	}
	@Override
	public void validate() {
	}

	@Override
	public BaseFilter getValue() {
		if (selectionViews == null) {
			return data;
		}
		// Exclusive mode writes at most one value: the single selected entry, or an empty array
		// when nothing is selected.
		if (isExclusiveSelection) {
			BaseFilterValue filterValue = FilterHelper.newFilterValue();
			PossibleFilterValue possibleFilterValue = selectionViews.getSelectedData();
			if (possibleFilterValue != null) {
				EntryValue entryValue = possibleFilterValue == null ? null : possibleFilterValue.getValue();
				filterValue.setType(getTypeName(entryValue == null ? null : entryValue.getType()));
				filterValue.setValue(entryValue == null ? "" : entryValue.getValue());
				filterValue.setDisplayName(possibleFilterValue.getDisplayName());
				data.setValues(new BaseFilterValue[] { filterValue });
			} else {
				data.setValues(new BaseFilterValue[0]);
			}
		} else {
			List<BaseFilterValue> values = new ArrayList<BaseFilterValue>();
			List<PossibleFilterValue> possibleFilterValues =  selectionViews.getSelectedsData();
			// Each selected entry becomes its own filter value. The all-selection entry is
			// recognised by identity with allOptionsFilter and marked through setAllOption.
			for (PossibleFilterValue possibleFilterValue : possibleFilterValues) {
				EntryValue entryValue = possibleFilterValue.getValue();
				BaseFilterValue filterValue = FilterHelper.newFilterValue();
				filterValue.setType(getTypeName(entryValue.getType()));
				filterValue.setValue(entryValue.getValue());
				filterValue.setDisplayName(possibleFilterValue.getDisplayName());
				filterValue.setAllOption(possibleFilterValue == allOptionsFilter);
				values.add(filterValue);
			}
			data.setValues(values.toArray(new BaseFilterValue[0]));
		}
		return data;
	}
	
	/**
	 * Enum constants are fields of their declaring class under their own names, so this reads the
	 * Gson SerializedName annotation on the constant. It returns the annotation's value, or the
	 * constant's name when there is no annotation. Any failure is printed and yields the name, or
	 * "" when the type is null.
	 */
	private String getTypeName(EntryValue.Type type) {
		try {
			SerializedName annotation = type.getDeclaringClass()
					.getDeclaredField(type.name())
					.getAnnotation(SerializedName.class);
			if (annotation == null) {
				return type.name();
			} else {
				return annotation.value();
			}
		} catch (Throwable e) {
			e.printStackTrace();
			return type == null ? "" : type.name();
		}
	}
	@Override
	public String toDisplayValue(BaseFilter data) {
		// A filter that carries an any-selection option is summarised as "Any"; any other filter,
		// or a null one, gets the base summary.
		if (data == null || data.getAnySelectionOption() == null) {
			return super.toDisplayValue(data);
		} else {
			return "Any";
		}
	}
	
	/**
	 * Stands in for the selection list when there are no possible values; the filter name fills
	 * the text, so "Tags" gives "No Tags found".
	 */
	protected View setupEmptyView(String filterName) {
		TextView textView = new TextView(getContext());
		String title = String.format("No %s found", filterName);
		textView.setText(title);
		textView.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
		textView.setMinLines(1);
		textView.setMaxLines(1);
		textView.setGravity(Gravity.CENTER);
		textView.setHeight((int) UIHelper.dpToPixel(44));
		textView.setTextSize(18);
		textView.setPadding(0, 0, 0, 5);
		return textView;
	}

	@Override
	protected boolean cloneInputData() {
		return false;
	}
	
	@Override
	public EditText forceFocusOnShown() {
		// Returns null because this editor has no text field to focus when it opens.
		return null;
	}
	@Override
	public boolean longView() {
		return true;
	}
}
