package com.vn.daltenor.iinterface;

/**
 * Lets a view take a listener for size changes.
 */
public interface ISizeChangeAwareView {
	void setSizeChangeListener(ISizeChangeListener listener);
}
