package com.vn.daltenor.iinterface;

/**
 * Filter source that also hands out a PaginatedLoader for its element type.
 */
public interface IPaginatedLoaderFilterSource<E> extends IFilterSource {
	PaginatedLoader<E> getLoader();
}
