/*
 * Supplies a list of items of type T.
 */
package com.elrafen.mainset.iiterface;

import java.util.List;

public interface IListProvider<T> {
    List<T> getList();
}
