/*
 * Builds the form-encoded POST body for reader activation from a Reader and the host app's
 * ApplicationInformation, once, when the request is constructed. The fields fall into groups.
 * pos_device_info and pos_version_info describe the host device and app, and reader[...] describes
 * the card reader. Optional app fields are skipped when empty, and optional reader fields are
 * skipped when null.
 */
package com.stripe.stripeterminal.api

import com.stripe.okhttp3.FormBody
import com.stripe.okhttp3.Headers
import com.stripe.stripeterminal.model.external.Reader
import com.stripe.stripeterminal.model.internal.ApplicationInformation

/** API request to activate a reader. */
internal class ActivateReaderRequest(
    val reader: Reader,
    appInfo: ApplicationInformation,
    override val headers: Headers,
) : ApiRequest() {
    companion object {
        private const val PATH = "/v1/terminal/connection_tokens/activate"
        private const val SIMULATED = "simulated"
        private const val CHIPPER2X = "CHIPPER2X"
        private const val READER = "READER"
        private const val POS = "POS"
        private const val FIRMWARE_CONFIG_KEY = "firmware-config-key"
    }

    override val method: Method = Method.POST
    override val path: String = PATH
    override val body: FormBody = buildBody(reader, appInfo)

    private fun buildBody(
        reader: Reader,
        appInfo: ApplicationInformation,
    ) = FormBody.Builder().apply {
        // When the serial is present it is sent twice: as device_serial_number here, and later as
        // reader[device_uuid].
        val deviceSerial = reader.serialNumber
        if (deviceSerial != null) {
            add("device_serial_number", deviceSerial)
        }
        add("device_type", reader.deviceType.deviceName)
        // Each app field is added only if it is non-empty, so an empty value leaves the key out
        // instead of sending it blank.
        if (appInfo.appId.isNotEmpty()) {
            add("pos_device_info[app_model][app_id]", appInfo.appId)
        }
        if (appInfo.appVersion.isNotEmpty()) {
            add("pos_device_info[app_model][app_version]", appInfo.appVersion)
        }
        add("pos_device_info[device_class]", POS)
        if (appInfo.deviceUuid.isNotEmpty()) {
            add("pos_device_info[device_uuid]", appInfo.deviceUuid)
        }
        if (appInfo.deviceName.isNotEmpty()) {
            add("pos_device_info[hardware_model][pos_info][description]", appInfo.deviceName)
        }
        if (appInfo.deviceModel.isNotEmpty()) {
            add("pos_device_info[host_hw_version]", appInfo.deviceModel)
        }
        if (appInfo.deviceOsVersion.isNotEmpty()) {
            add("pos_device_info[host_os_version]", appInfo.deviceOsVersion)
        }
        if (appInfo.clientType.isNotEmpty()) {
            add("pos_version_info[client_type]", appInfo.clientType)
        }
        if (appInfo.clientVersion.isNotEmpty()) {
            add("pos_version_info[client_version]", appInfo.clientVersion)
        }
        add("reader[app_model][app_id]", FIRMWARE_CONFIG_KEY)
        add("reader[app_model][app_version]", reader.softwareVersion)
        add("reader[device_class]", READER)
        if (deviceSerial != null) {
            add("reader[device_uuid]", deviceSerial)
        }
        // Simulated readers nest the hardware model under simulated_hardware and report SIMULATED
        // as the host version. Real readers send their hardware version only when it is known, so
        // host_hw_version may be absent.
        if (reader.isSimulated) {
            add("reader[hardware_model][simulated_hardware][bbpos_hardware]", CHIPPER2X)
            add("reader[host_hw_version]", SIMULATED)
        } else {
            add("reader[hardware_model][bbpos_hardware]", CHIPPER2X)
            val hardwareVersion = reader.hardwareVersion
            if (hardwareVersion != null) {
                add("reader[host_hw_version]", hardwareVersion)
            }
        }
        // This key is always sent, with an empty value.
        add("reader[pos_device_id]", "")
        // reported_reader_config is a separate group outside reader[...] and holds only key_id.
        val keyId = reader.keyId
        if (keyId != null) {
            add("reported_reader_config[key_id]", keyId)
        }
    }.build()
}
