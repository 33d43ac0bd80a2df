/*
 * Data model contract adding a long identifier with getter and setter.
 */
package com.elrafen.dataviews.interfaces;

public interface IStandardDataModel extends IDataModel {
	long getId();
	void setId(long id);
}
