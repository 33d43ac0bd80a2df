/*
 * Decides whether a data object satisfies a given filter option.
 */
package com.elrafen.ondeck.utilities;

import com.elrafen.ondeck.entities.FilterOption;

public interface IFilterOptionHelper {
	boolean isMatched(FilterOption filter, Object data);
}
