/*
 * Hilt module in the singleton component that builds the API networking chain: a shared
 * cookie-keeping OkHttp client, a raw executor wrapping it, and an ApiRequestExecutor joining that
 * executor with the session, signer, handlers, parser and retry settings. The named qualifiers
 * link each provider to its consumer, so renaming one string means renaming its match too.
 */
package cz.garrolix.androidapi

import cz.garrolix.android.entities.parser.MoshiParser
import cz.garrolix.androidapi.request.ApiRequestExecutor
import cz.garrolix.androidapi.request.ApiRequestSigner
import cz.garrolix.androidapi.request.ApiSession
import cz.garrolix.androidapi.request.RawRequestExecutor
import dagger.Provides
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient

/**
 *
 * Dagger module providing dependencies for api-library
 *
 */
@dagger.Module
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent::class)
class ApiModule {

    @Provides
    @Named("radioChannelsNumberingOffset")
    fun provideRadioChannelsNumberingOffset(): Int = 500

    @Provides
    @Named("apiOkHttpClient")
    @Singleton
    fun provideApiOkHttpClient(builder: OkHttpClient.Builder): OkHttpClient {
        // Builds an in-memory cookie store that accepts every cookie; the @Singleton scope keeps
        // one store shared by all API requests.
        val cookieManager = CookieManager()
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL)
        val cookieJar = JavaNetCookieJar(cookieManager)
        return builder
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .cookieJar(cookieJar)
                .build()
    }

    @Provides
    @Named("apiRawRequestExecutor")
    fun provideRawRequestExecutor(@Named("apiOkHttpClient") okHttpClient: OkHttpClient): RawRequestExecutor = RawRequestExecutor(okHttpClient)

    /**
     * Unscoped, so each injection gets a new executor, but all of them share the singleton client;
     * it passes a 1000 ms initial retry delay and 5 attempts.
     */
    @Provides
    fun provideApiRequestExecutor(
        @Named("apiRawRequestExecutor") executor: RawRequestExecutor,
        session: ApiSession,
        requestSigner: ApiRequestSigner,
        apiHandlers: ApiHandlers,
        parser: MoshiParser
    ): ApiRequestExecutor = ApiRequestExecutor(
        executor,
        session,
        requestSigner,
        apiHandlers,
        parser,
        initialRetryMs = RETRY_INITIAL_DELAY_MS,
        retryAttempts = RETRY_ATTEMPTS
    )


    companion object {
        // Timeouts in milliseconds: 10 s to connect and 60 s for reads.
        private const val CONNECT_TIMEOUT = 10_000L
        private const val READ_TIMEOUT = 60_000L

        private const val RETRY_ATTEMPTS = 5
        private const val RETRY_INITIAL_DELAY_MS = 1000L
    }

}
