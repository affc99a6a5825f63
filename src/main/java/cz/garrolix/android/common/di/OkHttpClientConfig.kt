/*
 * NetworkModule's client settings: an optional HTTP proxy, and whether the trustAllCerts socket
 * factory applies.
 */
package cz.garrolix.android.common.di

data class OkHttpClientConfig(
    val proxyData: ProxyData?,
    val ignoreCertificateErrors: Boolean
)
