/*
 * Base for page-by-page loaders. It holds a results list created empty in the constructor, a total
 * result count set by callers, and the last requested page index. onError does nothing by default.
 */
package com.vn.daltenor.iinterface;

import java.util.ArrayList;
import java.util.List;

public abstract class PaginatedLoader<T> implements Loader<T>{
	protected List<T> results;
	protected int totalResult;
	protected int currentPageIndex;
	
	public PaginatedLoader() {
		super();
		this.results = new ArrayList<T>();
	}
	
	public int getCurrentPageIndex() {
		return currentPageIndex;
	}
	
	/**
	 * Only records the requested page and returns null, so callers of this base version get no
	 * items.
	 */
	@Override
	public List<T> loadNext(int currentPage, int resultsPerPage) {
		this.currentPageIndex = currentPage;
		return null;
	}
	
	public void setTotalResult(int totalResult) {
		this.totalResult = totalResult;
	}
	
	public int getTotalResult() {
		return totalResult;
	}
	
	public List<T> getResults() {
		return results;
	}
	
	public void onError(Throwable t) {
	}
	
	
}
