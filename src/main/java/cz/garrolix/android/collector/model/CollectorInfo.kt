/*
 * Collector settings. setCollector reads the endpoints, secret and client id from them.
 */
package cz.garrolix.android.collector.model

data class CollectorInfo(
    val isEnabled: Boolean,
    val httpEndpoint: String?,
    val httpsEndpoint: String?,
    val app: String?,
    val clientId: String?,
    val secret: String?
)
