/*
 * Holds the list of server environments together with the selected environment and region locator,
 * and restores both from persisted JSON when the object is first used. The environment list is
 * built first because init resolves the stored choice against it by value. A stored value that is
 * not in the list falls back to the list's first entry. saveEnvironment and saveServerLocator
 * write JSON through PersistenceManager and update the in-memory field in the same call, so later
 * reads see the new choice.
 */
package com.elrafen.core.configs

import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.mainset.util.SortUtil
import com.elrafen.ondeck.managers.PersistenceManager
import com.elrafen.ondeck.utilities.CommonHelper
import edu.emory.mathcs.backport.java.util.Collections
import java.io.Serializable
import java.util.ArrayList
import org.apache.commons.lang.StringUtils

object EnvironmentConfig {
    private const val KEY_CURRENT_ENVIRONMENT = "KEY_CURRENT_ENVIRONMENT"
    private const val KEY_CURRENT_LOCATOR = "KEY_CURRENT_LOCATOR"

    class Environment private constructor(
        var value: Int,
        var name: String,
        var url: String,
        var imgUrl: String,
        var domainUrl: String,
        @get:JvmName("hasLocator")
        val hasLocator: Boolean) : Serializable{

        /**
         * True only for value 0, which is also the value defaultEnvironment asks for.
         */
        val isProductServer: Boolean get() = value == 0

        companion object {

            fun build(bValue: Int, bName: String, bUrl: String, bImageUrl: String, bdomainUrl: String, hasLocator: Boolean): Environment {
                return Environment(bValue, bName, bUrl, bImageUrl, bdomainUrl, hasLocator)
            }
        }
    }
    /**
     * Declared before init so the list already exists when init calls getEnvironment, because
     * object properties and init blocks run in source order.
     */
    val environments: List<Environment> = loadEnvironments()

    var currentEnvironment: Environment
        private set

    var serverLocator: ServerLocator? = null
        private set

    init {
        val currentEnvironmentData = PersistenceManager.getString(KEY_CURRENT_ENVIRONMENT)
        currentEnvironment = if (currentEnvironmentData.isBlank()) {
            defaultEnvironment()
        } else {
            // Only the value field of the stored JSON is used. The instance actually kept comes
            // from the current list, so changed resource rows win over stale saved fields.
            val tempEnvironment = CommonHelper.getGson()
                .fromJson(currentEnvironmentData, Environment::class.java)
            getEnvironment(tempEnvironment.value)
        }

        val serverLocatorData = PersistenceManager.getString(KEY_CURRENT_LOCATOR)
        serverLocator = if (serverLocatorData.isBlank()) {
            null
        } else {
            CommonHelper.getGson().fromJson(serverLocatorData, ServerLocator::class.java)
        }
    }


    fun saveEnvironment(environment: Environment) {
        PersistenceManager.putString(KEY_CURRENT_ENVIRONMENT, CommonHelper.getGson().toJson(environment))
        // Re-resolved by value so currentEnvironment is always a member of environments, not the
        // caller's instance.
        currentEnvironment = getEnvironment(environment.value)
    }

    fun saveServerLocator(locator: ServerLocator?) {
        if (locator == null) {
            // Removing the key makes init restore null on the next start.
            PersistenceManager.removeKey(KEY_CURRENT_LOCATOR)
        } else {
            PersistenceManager.putString(KEY_CURRENT_LOCATOR, CommonHelper.getGson().toJson(locator))
        }
        serverLocator = locator
    }

    private fun defaultEnvironment(): Environment {
        return getEnvironment(0)
    }

    /**
     * Linear search by value: with values 0 and 1 loaded, asking for 7 returns the first entry.
     * first() throws NoSuchElementException if the list is empty.
     */
    private fun getEnvironment(value: Int): Environment {
        for (environment in environments) {
            if (value == environment.value) {
                return environment
            }
        }
        return environments.first()
    }

    private fun loadEnvironments(): List<Environment> {
        // A run or test that starts the stand-in team server (stubs/teamserver) sets "teamserver.url"
        // to its address: it is then the only environment, and its locator names the region.
        val standInUrl = System.getProperty("teamserver.url")
        if (!standInUrl.isNullOrBlank()) {
            // and the Facebook SDK's Graph calls go to the Graph stand-in it started beside it
            System.getProperty("teamserver.facebook.domain")?.let { com.facebook.FacebookSdk.setFacebookDomain(it) }
            return listOf(Environment.build(1, "Stand-in team server", standInUrl, "$standInUrl/images/", standInUrl, true))
        }
        val context = CoreAppService.getInstance().applicationContext
        // StringUtils.isEmpty drops only empty rows; whitespace-only rows reach parsing.
        val environmentData = context.resources.getStringArray(R.array.url_server_domains).filter { !StringUtils.isEmpty(it) }

        val environments = ArrayList<Environment>()
        // Each row: value|name|url|imgUrl|domainUrl|hasLocator
        for (row in environmentData) {
            // Splits on a literal pipe. A row with fewer than six fields throws
            // IndexOutOfBoundsException, and a non-numeric first field throws
            // NumberFormatException. toBoolean yields true only for "true", ignoring case.
            val rowValue = row.split(Regex("[|]"))
            val environment = Environment.build(Integer.parseInt(rowValue[0]), rowValue[1], rowValue[2], rowValue[3], rowValue[4], rowValue[5].toBoolean())
            environments.add(environment)
        }
        // Orders rows by value through SortUtil.compareNumber, which decides which entry
        // getEnvironment falls back to.
        Collections.sort(environments) { o1, o2 -> SortUtil.compareNumber((o1 as? Environment)?.value ?: 0, (o2 as? Environment)?.value ?: 0) }
        return environments
    }
}
