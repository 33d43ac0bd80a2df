/*
 * Declares the remote data-view service contract, tagged with the service name dataViewService,
 * where every argument carries a @Param name. Table calls (specification, paged rows, all matching
 * ids, refreshed filters) are keyed by a specification id plus a filter map. The saved-view calls
 * create, update, delete, list, mark as default and reorder the views of a specification. Paged
 * calls return PaginatedResponse types, whose items and extra the caller converts to concrete
 * classes afterwards.
 */
package com.elrafen.dataviews.services;

import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.configs.Filter;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.supports.dataaccess.Order;
import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.mainset.remoting.base.Error;
import com.elrafen.mainset.remoting.base.Ignore;
import com.elrafen.mainset.remoting.exception.BaseException;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.Set;

@ApiService(name = "dataViewService")
public interface IDataViewService {
	/**
	 * The listed paths cover the specification's authorization, class-name and applicability
	 * properties, plus per-item properties of its columns and filters.
	 */
	@Ignore(path = {"/authorizationRole", "/authorizationAnonymous", "/authorizationTeam", "/authorizationTypeCode",
			"/authorizationAuthorizerClasses", "/authorizationAuthorizerClasseObjects", "/dataClassName",
			"/transformerClassName", "/queryConditionEnhancerClassName", "/customQueryExecutorClassName",
			"/columns/@item/applicable", "/filters/@item/filterValueClassName",
			"/filters/@item/filterConditionHandlerClassName", "/filters/@item/applicable"})
	DataTableViewSpecification getSpecification(@Param(value = "specId") String specId);
	<T, E extends ExtraResult> PaginatedResponse.PaginatedExtraResponse<T, E>
	list(@Param(value = "specId") String specId, @Param(value = "filters") Map<String, Object> filters,
		 @Param(value = "start") int start, @Param(value = "count") int count,
		 @Param(value = "orders") List<Order> orders, @Param(value = "excludedFieldNames") Set<String> excludedFieldNames);
	/**
	 * Takes the same specification id, filters and orders as list but no start/count window or
	 * excluded fields, and returns the ids as Long items.
	 */
	PaginatedResponse<Long> listAllIds(@Param(value = "specId") String specId, @Param(value = "filters") Map<String, Object> filters,
			@Param(value = "orders") List<Order> orders);
	@Error(code = HttpURLConnection.HTTP_BAD_REQUEST, clazz = BaseException.class)
	List<Filter> refreshFilters(@Param(value = "specId") String specId, @Param(value = "filters") Map<String, Object> filters);

	@Error(code = HttpURLConnection.HTTP_BAD_REQUEST, clazz = BaseException.class)
	SavedView createSavedView(@Param(value = "savedView") SavedView savedView);

	@Error(code = HttpURLConnection.HTTP_BAD_REQUEST, clazz = BaseException.class)
	SavedView updateSavedView(@Param(value = "savedView") SavedView savedView);

	void deleteSavedView(@Param(value = "id") long viewId);

	SpecificationSavedViews getAllSavedViewsBySpecification(@Param(value = "savedView") String specId);

	void makeSavedViewAsDefault(@Param(value = "id") long id, @Param(value = "specId") String specId);

	void updateSavedViewOrders(@Param(value = "specId") String specId, @Param(value = "ids") List<Long> ids);
}
