package com.vn.daltenor.iinterface;

/**
 * Something that can be shown, hidden and asked whether it is shown.
 */
public interface ICollapseAble {
	void show();
	boolean isShow();
	void hide();
}
