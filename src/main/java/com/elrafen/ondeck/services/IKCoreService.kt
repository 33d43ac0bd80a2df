/*
 * Declares a call on the "coreService" remote service that returns a module's client data for the
 * given moduleName.
 */
package com.elrafen.ondeck.services

import com.elrafen.dataviews.models.ClientModuleData
import com.elrafen.dataviews.supports.restapi.Param
import com.elrafen.mainset.remoting.base.ApiService

@ApiService( name = "coreService")
interface IKCoreService {
    fun loadClientModuleData(@Param("moduleName") moduleName: String): ClientModuleData
}
