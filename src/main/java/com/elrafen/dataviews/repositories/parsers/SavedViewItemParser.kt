package com.elrafen.dataviews.repositories.parsers

/**
 * Convert from a saved-view map value to special value object.
 * - We can have one-way or both-ways converter
 */
interface SavedViewItemParser<T> {
    /**
     * Defaults to false, so a parser that does not override this is never picked.
     */
    fun isHandleFilter(key: String, value: Any?): Boolean {
        return false
    }

    /**
     * Deserializer
     */
    fun normalizeValue(key: String, value: Any): T

    /**
     * Serializer (back to map[string, any] or any data-type we can dump to json.)
     */
    fun denormalizeValue(key: String, value: Any): Any?
}
