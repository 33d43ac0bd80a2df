/*
 * Contract for fetching the client module data stored under the AMA name.
 */
package com.elrafen.ondeck.dataresource

import com.elrafen.dataviews.models.ClientModuleData

interface CoreDataSources {
    fun getAMAClientModuleData(): ClientModuleData?
}
