/*
 * Describes one filter: the field it reads, its type, possible and default options with
 * alphabetical sorting, range, decimal and multi-value flags, dependencies on other filters, and
 * texts for blank, none and all selections. setPossibleOptions replaces the options after
 * creation, and toPossibleFilterValueMap exposes them keyed by string.
 */
package com.elrafen.mainset.model;

import com.elrafen.dataviews.configs.FilterDependency;

import java.util.List;
import java.util.Map;

public interface IFilterDefinition {

	String getTrigger();

	String getName();

	String getFieldName();

	String getDataTypeExtra();

	String getBlankDisplayText();

	List<FilterDependency> getDependencies();

	PossibleFilterValue[] getPossibleOptions();

	PossibleFilterValue[] getValues();

	PossibleFilterValue[] getValuesSortedAlphabetically();

	boolean isExclusiveList();

	boolean isMultipleValues();

	boolean isDecimal();

	boolean hasDynamicDependencies();

	List<String> getDefaultOptions();

	boolean isRange();

	FilterDefinition.Type getType();

	void setPossibleOptions(PossibleFilterValue[] options);

	Map<String, PossibleFilterValue> toPossibleFilterValueMap();

	String getNoneSelectionText();

	boolean hasAllSelectionOption();

	Object getAnySelectionOption();
}
