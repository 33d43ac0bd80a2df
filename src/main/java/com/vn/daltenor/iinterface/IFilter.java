package com.vn.daltenor.iinterface;

/**
 * Predicate that decides whether a single bean is accepted.
 */
public interface IFilter<T> {
	boolean accept(T bean);
}
