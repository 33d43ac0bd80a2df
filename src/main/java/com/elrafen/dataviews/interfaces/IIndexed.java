/*
 * Contract for objects that report an integer position through getIndex.
 */
package com.elrafen.dataviews.interfaces;

public interface IIndexed {
	int getIndex();
}
