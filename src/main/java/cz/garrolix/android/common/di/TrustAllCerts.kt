package cz.garrolix.android.common.di

import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

/**
 * Trust managers of the "simpleUnsafe" client: every server certificate is accepted.
 */
internal val trustAllCerts: Array<X509TrustManager> = arrayOf(
    object : X509TrustManager {
        override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {}

        override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {}

        override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
    }
)
