/*
 * Declares a callback that receives a loaded list and whether it came from cache.
 */
package com.elrafen.ondeck.utilities;

import java.util.List;

public class CommonHandlers {
	public interface IListLoadHandler<T> {
		void onDidloadList(List<T> listItems, boolean fromCache);
	}
}
