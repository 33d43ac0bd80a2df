package com.vn.daltenor.iinterface;

import java.util.List;

/**
 * Loads the items for a given page number and page size.
 */
public interface Loader<T> {
	public List<T> loadNext(int currentPage, int resultsPerPage);	
}
