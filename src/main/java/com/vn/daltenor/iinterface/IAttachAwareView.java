package com.vn.daltenor.iinterface;

/**
 * Lets a view take a listener for its window attach and detach events.
 */
public interface IAttachAwareView {
	void setAttachViewListener(IAttachViewListener listener);
}
