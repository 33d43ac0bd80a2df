/*
 * Holds the client, device and app identifiers. Each value is passed through Log.escape during
 * construction, and orEmpty turns a null result into an empty string, so every property is
 * non-null.
 */
package com.stripe.stripeterminal.model.internal

import com.stripe.stripeterminal.log.Log

/**
 * Only code in this module can construct it, and every value is fixed once built.
 */
class ApplicationInformation internal constructor(
    clientType: String?,
    clientVersion: String?,
    deviceOsVersion: String?,
    deviceModel: String?,
    deviceName: String?,
    deviceUuid: String?,
    appId: String?,
    appVersion: String?,
    userDefinedName: String?
) {
    val clientType: String = Log.escape(clientType).orEmpty()
    val clientVersion: String = Log.escape(clientVersion).orEmpty()
    val deviceOsVersion: String = Log.escape(deviceOsVersion).orEmpty()
    val deviceModel: String = Log.escape(deviceModel).orEmpty()
    val deviceName: String = Log.escape(deviceName).orEmpty()
    val deviceUuid: String = Log.escape(deviceUuid).orEmpty()
    val appId: String = Log.escape(appId).orEmpty()
    val appVersion: String = Log.escape(appVersion).orEmpty()
    val userDefinedName: String = Log.escape(userDefinedName).orEmpty()
}
