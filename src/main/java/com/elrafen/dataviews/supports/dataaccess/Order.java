/*
 * Describes one sort key by field name: ascending by default, with optional case-insensitive
 * comparison and an optional null placement. It renders itself as a readable label using a table
 * specification's column titles.
 */
package com.elrafen.dataviews.supports.dataaccess;

import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.configs.TableColumn;

public class Order {
	private String name;
	private boolean asc = true;
	/**
	 * Null leaves null placement unset; nullFirst sets true and nullLast sets false.
	 */
	private Boolean nullSide = null;
	private boolean ignoreCase = false;

	public Order(){}

	public Order(String name, boolean asc){
		this.name = name;
		this.asc = asc;
	}

	public Order(String name, boolean asc, boolean nullSide){
		this.name = name;
		this.asc = asc;
		this.nullSide = nullSide;
	}

	/**
	 * Returns this so calls chain, e.g. Order.asc("name").ignoreCase().nullLast().
	 */
	public Order ignoreCase(){
		this.ignoreCase = true;
		return this;
	}

	public Order unIgnoreCase(){
		this.ignoreCase = false;
		return this;
	}

	public void setIgnoreCase(boolean ignoreCase) {
		this.ignoreCase = ignoreCase;
	}

	public boolean isIgnoreCase() {
		return ignoreCase;
	}

	public static Order asc(String name){
		return new Order(name, true);
	}

	public static Order desc(String name){
		return new Order(name, false);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isAsc() {
		return asc;
	}

	public void setAsc(boolean asc) {
		this.asc = asc;
	}

    public Order nullFirst(){
        this.nullSide = true;
        return this;
    }

    public Order nullLast(){
        this.nullSide = false;
        return this;
    }

    public Boolean getNullSide() {
        return nullSide;
    }

    public void setNullSide(Boolean nullSide) {
        this.nullSide = nullSide;
    }

	/**
	 * Uses the column title when the specification has a column for this name, else the raw name;
	 * e.g. name dt_x with title Date, descending, gives "Date: Descending".
	 */
	public String getDisplayString(DataTableViewSpecification dataTableViewSpecification) {
		String columnName = name;
		if (dataTableViewSpecification != null) {
			TableColumn column = dataTableViewSpecification.getColumnsByFieldName(name);
			if (column != null) {
				columnName = column.getTitle();
			}
		}
    	return String.format("%s: %s", columnName, asc? "Ascending" : "Descending");
	}
}
