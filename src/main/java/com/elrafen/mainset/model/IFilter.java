/*
 * Filter applied to data rows: it holds a definition, a key and name, and the selected values with
 * a summary, and decides each row through isMatched.
 */
package com.elrafen.mainset.model;

public interface IFilter {
	IFilterDefinition getDefinition();
	void setDefinition(IFilterDefinition definition);
	
	String getFilterKey();
	String getFilterName();
	void setFilterName(String filterName);
	
	String getValuesSummary();
	int getFilterValueCount();
	boolean isExclusiveList();
	boolean hasValues();
	
	IFilterValue[] getValues();
	
	boolean isMatched(Object dataRow);
	void setSpecId(String specId);
}
