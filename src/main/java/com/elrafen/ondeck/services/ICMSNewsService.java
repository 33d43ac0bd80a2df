/*
 * Declares one call on the newsService remote service that deletes news items by their integer
 * ids.
 */
package com.elrafen.ondeck.services;

import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;

import java.util.List;

@ApiService(name="newsService")
public interface ICMSNewsService {
	void deleteNewsItems(@Param("ids") List<Integer> itemIds);
}
