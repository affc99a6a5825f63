/*
 * Host and port that NetworkModule turns into an HTTP-type java.net.Proxy.
 */
package cz.garrolix.android.common.di

data class ProxyData(
    val hostname: String,
    val port: Int
)
