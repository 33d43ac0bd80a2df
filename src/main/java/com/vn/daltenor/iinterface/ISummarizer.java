package com.vn.daltenor.iinterface;

/**
 * Turns an item into a summary string.
 */
public interface ISummarizer<T> {
	public String summarize(T t);
}
