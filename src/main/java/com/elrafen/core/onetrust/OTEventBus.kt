/*
 * Immutable value holding an optional subject id, a consent value and a flag.
 */
package com.elrafen.core.onetrust

data class OTEventBus(
    val dataSubjectId: String?,
    val consentValue: String,
    val facebookFlag: String
)
