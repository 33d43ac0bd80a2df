package com.vn.daltenor.iinterface;

import com.vn.daltenor.widget.Filter;

import java.util.List;

/**
 * Item source that filters its items with a Filter and can list all items.
 */
public interface IFilterSource<T> {
	List<T> filter(Filter filter);
	boolean accept(T item,Filter filter);
	List<T> allItems();
}
