/*
 * Supplies OkHttp clients and builders to Hilt's singleton component. Every client starts from
 * createOkHttpClientBuilder, which applies an optional OkHttpClientConfig and then appends an
 * OkHttpLimiter interceptor. The config may route traffic through an HTTP proxy and may swap in an
 * SSL socket factory built over trustAllCerts.
 */
package cz.garrolix.android.common.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import java.net.InetSocketAddress
import java.net.Proxy
import java.security.SecureRandom
import javax.inject.Named
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import okhttp3.OkHttpClient

@Module
@InstallIn(SingletonComponent::class)
class NetworkModule {

    private fun createOkHttpClientBuilder(config: OkHttpClientConfig? = null): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
        config?.apply { configure(builder, this) }

         // A new limiter is created for each builder, so clients from separate provide calls do
         // not share its 429 waiting state.
         builder.addInterceptor(OkHttpLimiter())

        return builder
    }

    private fun configure(builder: OkHttpClient.Builder, config: OkHttpClientConfig) {
        config.proxyData?.apply {
            builder.proxy(this.toHttpProxy())
        }

        if (config.ignoreCertificateErrors) {
            setUnsafe(builder)
        }
    }

    private fun ProxyData.toHttpProxy() =
        Proxy(Proxy.Type.HTTP, InetSocketAddress(hostname, port))

    @Provides
    fun provideOkHttpClient(
        config: OkHttpClientConfig
    ): OkHttpClient = createOkHttpClientBuilder(config).build()

    @Provides
    fun provideOkHttpClientBuilder(
        config: OkHttpClientConfig
    ): OkHttpClient.Builder = createOkHttpClientBuilder(config)

    /**
     * Built with no config, so there is no proxy, but the trustAllCerts socket factory is still
     * installed.
     */
    @Named("simpleUnsafe")
    @Provides
    fun provideSimpleUnsafeOkHttpClient(): OkHttpClient = setUnsafe(createOkHttpClientBuilder()).build()

    private fun setUnsafe(builder: OkHttpClient.Builder) =
        builder.sslSocketFactory(getUnsafeSslSocketFactory(), trustAllCerts[0])

    private fun getUnsafeSslSocketFactory(): SSLSocketFactory =
        SSLContext.getInstance("SSL")
            .apply { init(null, trustAllCerts, SecureRandom()) }
            .socketFactory
}
