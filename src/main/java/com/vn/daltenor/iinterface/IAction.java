/*
 * Callback that handles an action id with its data and returns a boolean.
 */
package com.vn.daltenor.iinterface;

public interface IAction<T> {
	boolean onAct(int actionId, T data);
}
