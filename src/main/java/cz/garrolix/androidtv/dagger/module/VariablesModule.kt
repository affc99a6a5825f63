/*
 * Provides device and package strings that come from the platform and the application context.
 */
package cz.garrolix.androidtv.dagger.module

import android.content.Context
import android.os.Build

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Named

@Module
@InstallIn(SingletonComponent::class)
class VariablesModule {

    @Provides
    @Named("build_product")
    fun providesProduct(): String {
        // If the platform reports no product, an empty string is returned instead of null.
        return Build.PRODUCT ?: ""
    }

    /**
     * Only a trailing ".debug" is removed, so "a.b.debug" becomes "a.b" and other names stay
     * unchanged.
     */
    @Provides
    @Named("package_name_release")
    fun providePackageNameRelease(@ApplicationContext context: Context): String =
        context.packageName.removeSuffix(".debug")
}
