/*
 * Supplies utility objects that depend on the platform version, build settings or device features.
 * It picks a flavor customization, builds the request-signing helper when the API level and app ID
 * allow it, and works out whether picture-in-picture can be offered. NetInfo is the only
 * singleton; the other bindings are worked out again on each injection.
 */
package cz.garrolix.androidtv.dagger.module

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import cz.garrolix.android.common.model.optional.Optional
import cz.garrolix.android.common.model.optional.toOptional
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.utils.netinfo.NetInfo
import cz.garrolix.android.utils.netinfo.NetInfoProvider
import cz.garrolix.androidapi.util.signing.SignData
import cz.garrolix.androidapi.util.signing.SignDataWithFunction
import cz.garrolix.androidtv.BuildConfig
import cz.garrolix.androidtv.util.DefaultFlavorCustomizations
import cz.garrolix.androidtv.util.EasyTvFlavorCustomizations
import cz.garrolix.androidtv.util.FlavorCustomizations
import cz.garrolix.androidtv.util.OvigoFlavorCustomizations
import cz.garrolix.androidtv.util.RequestUtil
import cz.garrolix.androidtv.util.RikPlusFlavorCustomizations

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Named
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class UtilModule {

    /**
     * Only two of the four injected variants can be returned, and isEasyTvCustomization makes the
     * choice between them.
     */
    @Provides
    fun provideFlavorCustomizations(
        defaultFlavorCustomizations: DefaultFlavorCustomizations,
        ovigoFlavorCustomizations: OvigoFlavorCustomizations,
        easyTvFlavorCustomizations: EasyTvFlavorCustomizations,
        rikPlusFlavorCustomizations: RikPlusFlavorCustomizations,
    ): FlavorCustomizations {
        return when {
            isEasyTvCustomization() -> easyTvFlavorCustomizations
            else -> defaultFlavorCustomizations
        }
    }

    private fun isEasyTvCustomization() = listOf(
        "ngt", "opcao", "dipelnet", "carajasnet", "easyTv", "showPlay", "gigafy", "fibraTaboao", "unitv"
    ).contains("gomax")

    @Provides
    @Singleton
    fun provideNetInfo(netInfoProvider: NetInfoProvider): NetInfo {
        return netInfoProvider.provideNetInfo()
    }

    @Provides
    @Named("signDataWithFunction")
    fun provideSignDataWithFunction(timeInfo: TimeInfo): Optional<SignDataWithFunction> {
        // Below API 23, or when BuildConfig has no APP_ID, the result is Optional.None, so
        // consumers must handle a missing signer.
        return if (Build.VERSION.SDK_INT >= 23) {
            val appId = BuildConfig.APP_ID
            if (appId != null) {
                // The time is passed as a lambda, so getNow runs each time the function is
                // invoked, not once when this binding is created.
                SignDataWithFunction(
                    SignData(appId, "1.106.45-androidtv"),
                    RequestUtil.Companion::prepare,
                    { timeInfo.getNow() }
                ).toOptional()
            } else Optional.None<SignDataWithFunction>()
        } else {
            Optional.None<SignDataWithFunction>()
        }
    }

    // region Picture in picture

    @Provides
    @Named("hasPictureInPictureSupport")
    fun provideHasPictureInPictureSupport(
        @ApplicationContext appContext: Context,
        @Named("isPipDisabled") isPipDisabled: Boolean,
    ): Boolean {
        // The isPipDisabled flag is checked first, so no package manager query happens when
        // picture-in-picture is turned off.
        return when {
            isPipDisabled -> false
            // Below Android O the result is always false; from O onward it follows the system
            // feature flag.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                appContext.packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
            }
            else -> false
        }
    }

    // endregion Picture in picture
}
