/*
 * Declares the remote core service named coreService, whose one call loads CommonClientModuleData
 * for a given module name.
 */
package com.elrafen.pos.service;

import com.elrafen.core.entities.CommonClientModuleData;
import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;

@ApiService(name = "coreService")
public interface ICoreService {
    CommonClientModuleData loadClientModuleData(@Param("moduleName") String moduleName);
}
