/*
 * Declares a core service call that loads ClientModuleData by module name, with no authentication
 * annotation.
 */
package com.elrafen.sestudio.services

import com.elrafen.dataviews.supports.restapi.Param
import com.elrafen.mainset.remoting.base.ApiService
import com.elrafen.sestudio.entities.ClientModuleData

@ApiService(name="coreService")
interface IGMCoreServices {
    fun loadClientModuleData (@Param("moduleName") moduleName: String): ClientModuleData
}
