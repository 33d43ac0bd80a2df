package com.elrafen.ondeck.ui.helpers;

import java.util.ArrayList;
import java.util.List;

/**
 * An action to run on the items selected in a list; the list owner fills the selected ids with
 * setListID (possibly after fetching them from the server) and then calls run().
 */
public abstract class ThreadRunSelectedAll<T> implements Runnable {
	private final String name;
	/**
	 * Empty, not null, until setListID runs.
	 */
	private List<T> list = new ArrayList<>();

	public ThreadRunSelectedAll(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<T> getList() {
		return list;
	}

	public void setListID(List<T> list) {
		// The list is stored as given, not copied, and may be null; getList returns that same
		// list.
		this.list = list;
	}
}
