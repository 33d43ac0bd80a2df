/*
 * Sort choice: a key, a display name and its direction.
 */
package com.elrafen.mainset.model;

public interface ISort {
	String getKey();
	String getName();
	boolean isAscendingOrder();
}
