package com.vn.daltenor.iinterface;

import java.util.List;

/**
 * Provides a list of related models.
 */
public interface IRelatedModelProvider<E> {
	List<E> getRelatedModels();
}
