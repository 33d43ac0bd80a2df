package com.vn.daltenor.iinterface;

/**
 * Maps a bean to a display text and a value object.
 */
public interface ITransform<T> {
	String getText(T bean);
	Object getValue(T bean);
}
