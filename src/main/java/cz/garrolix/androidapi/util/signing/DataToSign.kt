/*
 * Holds request signing inputs, exposed both as one concatenated string and as a map of named
 * parameters.
 */
package cz.garrolix.androidapi.util.signing

data class DataToSign(
    val deviceType: String,
    val appId: String,
    val appVersion: String,
    val requestTimestamp: String,
    val payload: String? = null // For posts sent as String, null if payload not known
) {
    /**
     * Fields are joined with no separator, and a null payload is left out.
     */
    val stringToSign = listOfNotNull(deviceType, appId, appVersion, requestTimestamp, payload).joinToString(separator = "")

    val paramMap = mapOf(
        "deviceType" to deviceType,
        "appId" to appId,
        "appVersion" to appVersion,
        "requestTimestamp" to requestTimestamp
    )
}
