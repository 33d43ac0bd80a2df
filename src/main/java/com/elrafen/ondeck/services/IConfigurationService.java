/*
 * Declares one call that fetches a ConfigurationValue from the configurationService remote service
 * by its configKey string.
 */
package com.elrafen.ondeck.services;

import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.ondeck.entities.ConfigurationValue;

@ApiService(name="configurationService")
public interface IConfigurationService {
	public ConfigurationValue getConfigValue(@Param("configKey") String configKey);
}
