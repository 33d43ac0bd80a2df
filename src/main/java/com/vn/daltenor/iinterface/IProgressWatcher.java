package com.vn.daltenor.iinterface;

/**
 * Receives progress percentages with messages, plus begin and end signals for a task.
 */
public interface IProgressWatcher {
	void onInfo(float percent, String message);
	void onTaskBegins();
	void onTaskEnds();
}
