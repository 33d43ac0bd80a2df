package com.elrafen.ondeck.businesses

import com.elrafen.dataviews.models.ClientModuleData
import com.elrafen.ondeck.entities.Constants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Kotlin-style entry points to the application data: client module data with callbacks and
 * fire-and-forget background work.
 */
class KApplicationDataManager {

    companion object {
        /**
         * Loads the named client module's data without a progress watcher; onLoaded gets it
         * (errors are dropped).
         */
        fun loadClientModuleData(moduleName: String?, onLoaded: (ClientModuleData?) -> Unit) {
            ApplicationDataManager.loadClientModuleData(moduleName, object : BaseDataManager.DataManagerListener<ClientModuleData> {
                override fun onPrepare() {}

                override fun onResponse(response: ClientModuleData?) {
                    onLoaded(response)
                }

                override fun onError(errorMessage: String?) {}
            }, null)
        }

        /**
         * Loads the AMA module's data; onLoaded or onError is called.
         */
        fun loadAMAClientModuleData(onLoaded: (ClientModuleData?) -> Unit, onError: (String?) -> Unit) {
            ApplicationDataManager.loadClientModuleData(Constants.ClientModuleNames.AMA.serializedName,
                object : BaseDataManager.DataManagerListener<ClientModuleData> {
                    override fun onPrepare() {}

                    override fun onResponse(response: ClientModuleData?) {
                        onLoaded(response)
                    }

                    override fun onError(errorMessage: String?) {
                        onError.invoke(errorMessage)
                    }
                }, null)
        }

        /**
         * Runs process on a background thread.
         */
        fun runBackgroundProcess(process: () -> Unit) {
            GlobalScope.launch(Dispatchers.IO) {
                process()
            }
        }
    }
}
