/*
 * A serializable record pairing a setting key with its order index and boolean value.
 */
package com.elrafen.core.entities

import java.io.Serializable

data class AccountMobileAppSetting(
        val key: String,
        val orderIndex: Long,
        val value: Boolean
   ):Serializable
