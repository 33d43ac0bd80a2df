/*
 * Supplies the AMA client module data to the core data layer by looking up the IGMCoreServices
 * remote service and loading the module under its serialized name.
 */
package com.elrafen.gomotion.datasource

import com.elrafen.dataviews.models.ClientModuleData
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.dataresource.CoreDataSources
import com.elrafen.ondeck.entities.Constants
import com.elrafen.sestudio.services.IGMCoreServices

class GMCoreAppDataSources: CoreDataSources {
    override fun getAMAClientModuleData(): ClientModuleData {
        val svc = ServiceFactory.get(IGMCoreServices::class.java)
        return svc.loadClientModuleData(Constants.ClientModuleNames.AMA.serializedName)
    }
}
