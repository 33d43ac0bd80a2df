/*
 * Chooses a repository from an options map. With no spec it returns SimpleDataViewRepository. With
 * a spec plus a true flag it returns a TeamDataviewRepository with saved-view parsers. Otherwise
 * it returns DefaultDataviewRepository.
 */
package com.elrafen.dataviews.repositories

import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.repositories.parsers.DateTimeValueParser
import com.elrafen.dataviews.repositories.parsers.SavedViewItemParser

object DataViewRepositoryFactory {
    const val K_OPTION_TEAM_SPEC = "K_OPTION_TEAM_SPEC"
    const val K_OPTION_TEAM_SPEC_ID = "K_OPTION_TEAM_SPEC_ID"

    fun getRepository(specId: String, options: Map<String, Any>): IDataviewRepository {
        // Because of as?, a value of any other type also falls back to SimpleDataViewRepository.
        val specOfRepository = options[K_OPTION_TEAM_SPEC] as? DataTableViewSpecification
            ?: return SimpleDataViewRepository()
        // Only Boolean true matches. The string "true", or an id stored under this key, gives
        // DefaultDataviewRepository.
        if (options[K_OPTION_TEAM_SPEC_ID] == true) {
            val parsers = initSavedViewParsers(specOfRepository)
            return TeamDataviewRepository(specOfRepository, TeamSavedViewParser(specOfRepository, parsers))
        }
        return DefaultDataviewRepository(specOfRepository)
    }

    /**
     * Builds a new list on each call, holding a single DateTimeValueParser bound to the same spec.
     */
    private fun initSavedViewParsers(specOfRepository: DataTableViewSpecification): List<SavedViewItemParser<*>> {
        return listOf(
            DateTimeValueParser(specOfRepository)
        )
    }
}
