/*
 * A BaseFilter tied to a spec id, with helpers that add or replace string values and a count of
 * the selected values that mean something. Defaults come from FilterHelper for the spec id and
 * filter key, with a fallback to the superclass. getFilterValueCount skips placeholders such as
 * empty values, "Any" and default options.
 */
package com.elrafen.dataviews.models;

import android.text.TextUtils;

import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.mainset.model.BaseFilter;
import com.elrafen.mainset.model.BaseFilterValue;
import com.elrafen.mainset.model.FilterDefinition;
import com.elrafen.mainset.model.IFilterValue;
import com.elrafen.ondeck.entities.ValueRange;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Filter extends BaseFilter {
	private String description;	
	private String specId;
	
	public Filter() {
		super();
		specId = "";
	}

	public Filter(String specId){
		super();
		this.specId = specId;
	}
	
	/**
	 * Appends value as a new string FilterValue unless some existing value object already prints
	 * the same through String.valueOf, so duplicates are ignored. The stored array is copied into
	 * a list and rebuilt because arrays cannot grow.
	 */
	public void updateMultiSelectValue(String value){
		boolean fnd = false;
		for(IFilterValue fv : getValues()){
			if(String.valueOf(fv.getValueObject()).equals(value)){
				fnd = true;
				break;
			}
		}
		if (!fnd) {
			// add to values
			List<BaseFilterValue> bfvs = new ArrayList<>(Arrays.asList(
					this.values));
			bfvs.add(new FilterValue(getFilterKey(), value));
            this.values = bfvs.toArray(new BaseFilterValue[] {});
		}
	}
	
	/**
	 * Discards all current values and keeps a single string FilterValue under the filter key.
	 */
	public void updateSingleValue(String value){
        this.values = new BaseFilterValue[1];
        FilterValue filterValue = new FilterValue(getFilterKey(), value);
        this.values[0]= filterValue;
	}
	
	@Override
	protected BaseFilterValue[] getDefaultValues(){
		BaseFilterValue[] predefineds = FilterHelper.getFilterDefaultValues(
				specId, getFilterKey());
		if(predefineds != null) return predefineds;
		return super.getDefaultValues();
	}
	
	/**
	 * Checks the stored array directly rather than going through getValues.
	 */
	public boolean hasRawValues(){
		return values != null && values.length > 0;
	}
	
	public IFilterValue[] getRawValues(){
		return values;
	}
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getSpecId() {
		return specId;
	}

	@Override
	public void setSpecId(String specId) {
		this.specId = specId;
	}

	@Override
	public int getFilterValueCount(){
		int noOfValues = 0;

		IFilterValue[] values = getValues();
		if(values == null || values.length == 0)
			return noOfValues;

		for (IFilterValue value : values) {
			int c = 1;
			if(value.getValueObject() instanceof ArrayList) {
				c = value.getValueList().size();
			}else if(value.getValueObject() instanceof ValueRange) {
				if(!((ValueRange)value.getValueObject()).hasValue())
					c = 0;
			}else if(getDefinition() == null || !getDefinition().isExclusiveList()){
				if(TextUtils.isEmpty(value.getValue().trim()) || "null".equalsIgnoreCase(value.getValue().trim())
						|| "Any".equalsIgnoreCase(value.getDisplayName().trim())
						|| getDefinition() != null && getDefinition().getDefaultOptions().contains(value.getValue().trim()))
					c = 0;
			}
			else{
				if(TextUtils.isEmpty(value.getValue().trim()) || "0".equalsIgnoreCase(value.getValue().trim())
						|| "Any".equalsIgnoreCase(value.getDisplayName().trim())
						|| getDefinition() != null && getDefinition().getDefaultOptions().contains(value.getValue().trim()))
					c = 0;
			}
			noOfValues += c;
		}
		// For example, a minimum and a maximum counted as 2 collapse to 1, while 0 stays 0.
		if (getDefinition() != null
				&& getDefinition().getType() == FilterDefinition.Type.Range
				&& noOfValues > 0) {
			// a range counts as a single value
			return 1;
		}
		return noOfValues;
	}
}
