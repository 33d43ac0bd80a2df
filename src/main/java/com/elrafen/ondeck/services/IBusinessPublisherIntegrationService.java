/*
 * Declares a single call on the businessPublisherIntegrationService remote service. It sends a
 * free-form map under the name param and returns a SocialResponse.
 */
package com.elrafen.ondeck.services;

import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.mainset.service.response.SocialResponse;

import java.util.Map;

@ApiService(name="businessPublisherIntegrationService")
public interface IBusinessPublisherIntegrationService {
	/**
	 * for sharing feed to public
	 */
	SocialResponse shareTeamFeed(@Param("param")Map<String, Object> param);
}
