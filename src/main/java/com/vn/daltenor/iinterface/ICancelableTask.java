package com.vn.daltenor.iinterface;

/**
 * Task that can be cancelled, queried for cancellation and told to finish.
 */
public interface ICancelableTask {
	void cancel();
	boolean isCancelled();
	boolean finish();
}
