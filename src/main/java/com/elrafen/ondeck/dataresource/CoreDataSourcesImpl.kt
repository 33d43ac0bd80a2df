/*
 * Fetches the AMA client module data from the core service that ServiceFactory returns.
 */
package com.elrafen.ondeck.dataresource

import com.elrafen.dataviews.models.ClientModuleData
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.entities.Constants
import com.elrafen.pos.service.ICoreService

class CoreDataSourcesImpl: CoreDataSources {
    override fun getAMAClientModuleData(): ClientModuleData? {
        // The loaded value is cast to a nullable ClientModuleData, so null passes through, but a
        // value of another type throws ClassCastException.
        return ServiceFactory.get(ICoreService::class.java)
            .loadClientModuleData(Constants.ClientModuleNames.AMA.serializedName) as ClientModuleData?
    }
}
