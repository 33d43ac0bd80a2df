/*
 * One selected filter value with its display name, type and all-option flag.
 */
package com.elrafen.mainset.model;

import java.util.List;

public interface IFilterValue {
	String getValue();
	List getValueList();
	Object getValueObject();
	String getDisplayName();
	String getType();
	boolean isAllOption();
}
