/*
 * Hilt bindings that supply named constants and configuration values to the singleton component.
 * Most return fixed literals. The language code and the picture-in-picture flag are read from
 * preferences or device info each time they are injected. Bindings marked Reusable may have their
 * result cached by Dagger, while the others are evaluated per injection.
 */
package cz.garrolix.androidtv.dagger.module

import cz.garrolix.android.common.util.MiscUtils
import cz.garrolix.androidtv.app.AndroidDeviceDynamicInfo
import cz.garrolix.androidtv.login.LoginService
import cz.garrolix.androidtv.util.PreferenceUtil2

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import dagger.Reusable

import javax.inject.Named

@Module
@InstallIn(SingletonComponent::class)
class ConstantsModule {
    @Provides
    @Reusable
    @Named("disableTopShows")
    fun disableTopShows(): Boolean {
        return true
    }

    @Provides
    @Named("appConfigSystemName")
    fun provideAppConfigSystemName(): String {
        return "AndroidTV"
    }

    @Provides
    @Reusable
    @Named("channelLimit")
    fun provideChannelLimit(): Int {
        return -1
    }

    @Provides
    @Named("accountType")
    fun providesAccountType(): String {
        return LoginService.ACCOUNT_TYPE
    }

    @Provides
    @Named("customizationId")
    fun provideCustomizationId(): String {
        return "gomax"
    }

    @Provides
    @Named("languageCode")
    fun provideLanguageCode(preferenceUtil2: PreferenceUtil2): String {
        // A language saved in preferences wins. Only when it is null does the code fall back to
        // the system's ISO 639 language.
        return preferenceUtil2.languageNullable ?: MiscUtils.getSystemLanguageIso639()
    }

    @Provides
    @Reusable
    @Named("disableRecommendations")
    fun provideDisableRecommendations(): Boolean {
        return false
    }

    @Provides
    @Named("onlyAccessibleVODs")
    fun provideOnlyAccessibleVODs(): Int {
        return 0
    }

    @Provides
    @Named("isPipDisabled")
    fun provideIsPipDisabled(androidDeviceDynamicInfo: AndroidDeviceDynamicInfo): Boolean {
        // The flag is read from the device info object on each injection, so the value reflects
        // its state at that time.
        return androidDeviceDynamicInfo.isPipDisabled
    }

    @Provides
    @Reusable
    @Named("usesTsOverrun")
    fun provideUsesTsOverrun(): Boolean {
        return false
    }

    @Provides
    @Reusable
    @Named("isChromecastActive")
    fun provideIsChromecastActive(): Boolean {
        return false
    }

    @Provides
    @Reusable
    @Named("versionName")
    fun provideVersionName(): String {
        return "1.106.45-androidtv"
    }

    @Provides
    @Named("versionNameWithoutSuffix")
    fun provideVersionNameWithoutSuffix(): String {
        // Built from the same literal as versionName, so removeSuffix gives "1.106.45". Both
        // literals must be changed together.
        return "1.106.45-androidtv".removeSuffix("-androidtv")
    }
}
