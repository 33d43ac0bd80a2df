/*
 * Declares the ID key constant inherited by implementing data model types.
 */
package com.elrafen.dataviews.interfaces;

public interface IDataModel {
	public static final String ID = "ID";
}
