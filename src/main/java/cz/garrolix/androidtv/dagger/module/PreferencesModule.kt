/*
 * Exposes stored user and debug preferences, device traits and codec capabilities to Hilt's
 * singleton graph as qualified values, most of them read from PreferenceUtil2 at the moment they
 * are injected. None of these bindings is scoped except the two marked @Reusable, so the rest call
 * their provider on each injection and reflect the current preference values. A few bindings are
 * built from others: the OkHttp config uses the custom-API-URL flag, and the client-ads flag reads
 * the set bound under the capabilities name.
 */
package cz.garrolix.androidtv.dagger.module

import android.content.Context

import cz.garrolix.android.common.di.OkHttpClientConfig
import cz.garrolix.android.common.di.ProxyData
import cz.garrolix.android.common.extensions.isNotNullOrBlank
import cz.garrolix.android.common.media.DeviceType
import cz.garrolix.androidapi.model.Capabilities
import cz.garrolix.androidapi.model.Capability
import cz.garrolix.androidtv.app.Constants
import cz.garrolix.androidtv.app.ThisDevice
import cz.garrolix.androidtv.util.DebugModeUtil
import cz.garrolix.androidtv.util.PreferenceUtil
import cz.garrolix.androidtv.util.PreferenceUtil2

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import dagger.Reusable
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Named

@Module
@InstallIn(SingletonComponent::class)
class PreferencesModule {

    @Provides
    fun provideOkHttpClientConfig(
        @Named("hasCustomApiUrl") hasCustomApiUrl: Boolean,
        preferenceUtil2: PreferenceUtil2
    ): OkHttpClientConfig {
        // A configured proxy also switches on the second flag, even when the API URL is the
        // built-in one.
        val proxyData: ProxyData? = preferenceUtil2.proxyData
        // The flag is true when either a proxy exists or a custom API URL is set; with neither,
        // the proxy is null and the flag is false.
        return OkHttpClientConfig(proxyData, proxyData != null || hasCustomApiUrl)
    }

    @Provides
    @Named("prefCustomAdDefinition")
    fun provideCustomAdDefinition(preferenceUtil2: PreferenceUtil2): String? {
        return null
    }

    @Provides
    @Named("prefCustomAdDefinitionSkippableCount")
    fun provideCustomAdDefinitionSkippableCount(preferenceUtil2: PreferenceUtil2): Int? {
        return preferenceUtil2.customSkippableAdCount
    }

    @Provides
    @Named("prefCustomAdDefinitionNonSkippableCount")
    fun provideCustomAdDefinitionNonSkippableCount(preferenceUtil2: PreferenceUtil2): Int? {
        return preferenceUtil2.customNonSkippableAdCount
    }

    @Provides
    @Named("prefHighlightNonSkippableAds")
    fun provideHighlightNonSkippableAds(preferenceUtil2: PreferenceUtil2): Boolean {
        return preferenceUtil2.highlightNonSkippableAds
    }

    /**
     * Blank and null both count as absent, so an empty or whitespace-only definition makes this
     * false.
     */
    @Provides
    @Named("hasCustomAdDefinition")
    fun hasCustomAdDefinition(
        @Named("prefCustomAdDefinition") customAdDefinition: String?
    ): Boolean =
        customAdDefinition.isNotNullOrBlank()

    // region Network

    @Provides
    @Named("apiUrl")
    fun provideApiUrl(
        preferenceUtil2: PreferenceUtil2
    ): String {
        // When no API URL is stored, the build-time constant from Constants is used, so this
        // binding never yields null.
        return preferenceUtil2.apiUrl ?: Constants.BUILD_API_URL
    }

    @Provides
    @Named("hasCustomApiUrl")
    fun provideHasCustomApiUrl(
        preferenceUtil2: PreferenceUtil2
    ): Boolean =
        preferenceUtil2.hasCustomApiUrl()

    @Provides
    @Named("unit")
    fun provideUnit(
        preferenceUtil2: PreferenceUtil2
    ): String = preferenceUtil2.apiUnit

    @Provides
    @Named("pref_free_seek_duration_seconds")
    fun providePrefFreeSeekDurationSeconds(
        preferenceUtil2: PreferenceUtil2
    ): Int? {
        return null
    }

    @Provides
    @Named("areLogsEnabled")
    fun provideAreLogsEnabled(
        preferenceUtil2: PreferenceUtil2
    ): Boolean {
        return preferenceUtil2.debugLogs
    }

    // endregion Network

    @Provides
    @Named("displayVideoInfo")
    fun provideDisplayVideoInfo(
        preferenceUtil2: PreferenceUtil2
    ): Boolean = preferenceUtil2.debugDisplayVideoInfo

    @Provides
    @Named("debugPlayerLogging")
    fun provideDebugPlayerLogging(
        preferenceUtil2: PreferenceUtil2
    ): Boolean = preferenceUtil2.debugPlayerLogging

    /**
     * Only the enabled field of the state reported by DebugModeUtil is exposed here.
     */
    @Provides
    @Named("confDebugModeEnabled")
    fun provideConfDebugModeEnabled(
        debugModeUtil: DebugModeUtil
    ): Boolean =
        debugModeUtil.getDebugModeState().enabled

    // Libs settings

    @Provides
    @Named("prefDebugCollectorSendImmediately")
    fun provideDebugCollectorSendImmediately(
        preferenceUtil2: PreferenceUtil2
    ): Boolean =
        preferenceUtil2.debugCollectorSendImmediately

    @Provides
    @Reusable
    @Named("collectorPlaybackTimeoutPeriodS")
    fun provideCollectorPlaybackTimeoutPeriodS(
        preferenceUtil2: PreferenceUtil2
    ): Int =
        preferenceUtil2.debugCollectorPlaybackTimeoutPeriodS

    @Provides
    @Reusable
    @Named("deviceType")
    fun provideDeviceType(): String {
        return ThisDevice.Device().deviceType
    }

    @Provides
    @Named("deviceTypeFromUtils")
    fun provideDeviceTypeFromUtils(): DeviceType = DeviceType.MAIN

    /**
     * The Chromecast and main-device bindings both call provideCapabilities directly, so each gets
     * its own set built from the same rules.
     */
    @Provides
    @Named("chromecastCapabilities")
    fun provideChromecastCapabilities(
        @ApplicationContext context: Context
    ): Capabilities {
        return provideCapabilities(context)
    }

    @Provides
    @Named("mainDeviceCapabilities")
    fun provideMainDeviceCapabilities(
        @ApplicationContext context: Context
    ): Capabilities {
        return provideCapabilities(context)
    }

    /**
     * The check reads the set bound under the capabilities name and looks for CLIENT_VAST only.
     */
    @Provides
    @Named("supportClientAds")
    fun supportClientAds(@Named("capabilities") capabilities: Capabilities): Boolean {
        return capabilities.capabilities.any { it == Capability.CLIENT_VAST }
    }

    /**
     * WEB_VTT and VAST are always added; HEVC and ADAPTIVE depend on the stored video format and
     * the device.
     */
    @Provides
    @Named("capabilities")
    fun provideCapabilities(@ApplicationContext context: Context): Capabilities {
        val capabilities = mutableSetOf<Capability>()

        capabilities += Capability.WEB_VTT
        capabilities += Capability.VAST

        val videoFormat = PreferenceUtil.getVideoFormat(context)
        // HEVC is wanted only when the stored format string equals Capability.HEVC.toString().
        val hevcDemandAvailable = videoFormat == Capability.HEVC.toString()
        if (hevcDemandAvailable) {
            capabilities += Capability.HEVC
        }
        // A null result is treated like false here.
        val hasHevcAdaptive: Boolean? = ThisDevice.Device().hasHevcAdaptive
        // If HEVC is wanted, ADAPTIVE is added only when the device reports adaptive HEVC as true;
        // otherwise it is always added. For example, an HEVC format with a null device flag gives
        // WEB_VTT, VAST and HEVC, while any other format gives WEB_VTT, VAST and ADAPTIVE.
        if (hasHevcAdaptive == true || !hevcDemandAvailable) {
            capabilities += Capability.ADAPTIVE
        }

        return Capabilities(capabilities)
    }

    @Provides
    @Named("audioLanguage")
    fun provideAudioLanguage(preferenceUtil2: PreferenceUtil2): String {
        return preferenceUtil2.audioLanguage
    }

    @Provides
    @Named("showLockedChannels")
    fun provideShowLockedChannels(preferenceUtil2: PreferenceUtil2): Boolean {
        return preferenceUtil2.showUnavailableChannels
    }

    @Provides
    @Named("streamQuality")
    fun provideStreamQuality(@ApplicationContext context: Context): Int {
        // Integer.parseInt throws NumberFormatException if the stored quality is not a decimal
        // integer, and that failure reaches whoever injects this value.
        return Integer.parseInt(PreferenceUtil.getStreamQuality(context))
    }
}
