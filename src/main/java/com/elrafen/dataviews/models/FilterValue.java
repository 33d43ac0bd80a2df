/*
 * Filter values of string or int type, each tagged with its type name and storing the filter key
 * as its display name.
 */
package com.elrafen.dataviews.models;

import com.elrafen.mainset.model.BaseFilterValue;

public class FilterValue extends BaseFilterValue {

	public FilterValue(){
		super();
	}
    public FilterValue(String key, String value){
    	super();
    	this.value = value;
    	this.type = "string";
    	this.displayName = key;
    }
    public FilterValue(String key, int value){
    	super();
        this.value = value;
        this.type = "int";
        this.displayName = key;
    }
}
