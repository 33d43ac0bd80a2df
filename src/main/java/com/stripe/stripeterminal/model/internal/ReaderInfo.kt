/*
 * Turns a reader's string key/value table into typed fields. It looks up fixed keys and derives
 * the battery level and key id from the raw battery percentage and the EMV KSN. A missing key
 * leaves its field null.
 */
package com.stripe.stripeterminal.model.internal

import java.util.Hashtable

class ReaderInfo(data: Hashtable<String, String>) {
    private val batteryPercentage: Int?
    val batteryLevel: Float?
    val configVersion: String?
    private val emvKsn: String?
    val firmwareVersion: String?
    val hardwareVersion: String?
    val keyId: String?

    init {
        val batteryPercentage = data[BATTERY_PERCENTAGE]
        // toInt throws NumberFormatException on non-numeric text, so malformed data aborts
        // construction.
        this.batteryPercentage = batteryPercentage?.toInt()
        // Scales the percentage to a fraction, for example 85 becomes 0.85. Values outside 0 to
        // 100 are not clamped.
        this.batteryLevel = this.batteryPercentage?.let { it / 100.0f }
        this.configVersion = data[CONFIG_VERSION]
        this.emvKsn = data[EMV_KSN]
        this.firmwareVersion = data[FIRMWARE_VERSION]
        this.hardwareVersion = data[HARDWARE_VERSION]
        // The key id is the leading (up to five) characters of the EMV KSN
        this.keyId = emvKsn?.substring(0, minOf(5, emvKsn.length))
    }

    companion object {
        private const val BATTERY_PERCENTAGE = "batteryPercentage"
        private const val CONFIG_VERSION = "terminalSettingVersion"
        private const val EMV_KSN = "emvKsn"
        private const val FIRMWARE_VERSION = "firmwareVersion"
        private const val HARDWARE_VERSION = "hardwareVersion"
    }
}
