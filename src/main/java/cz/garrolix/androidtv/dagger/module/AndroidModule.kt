/*
 * Hilt bindings for the application singleton component that hand out Android and library objects
 * built from the application Context. None of the bindings has a scope, so Dagger calls each
 * method again on every injection. The string provider binding reads a preference at that moment
 * to pick between two implementations.
 */
package cz.garrolix.androidtv.dagger.module

import android.content.Context
import android.view.LayoutInflater

import at.favre.lib.dali.Dali

import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.repository.translations.FakeStringProviderImpl
import cz.garrolix.android.repository.translations.StringProviderImpl
import cz.garrolix.androidtv.util.PreferenceUtil2

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import io.noties.markwon.Markwon

import javax.inject.Named
import javax.inject.Provider

@Module
@InstallIn(SingletonComponent::class)
class AndroidModule {
    @Provides
    fun provideUncaughtExceptionHandler(): Thread.UncaughtExceptionHandler {
        // Returns the handler installed when this binding is requested, not one fixed at startup.
        return Thread.getDefaultUncaughtExceptionHandler()
    }

    /**
     * The LayoutInflater obtained from the application Context.
     */
    @Provides
    @Named("application")
    fun provideLayoutInflater(@ApplicationContext context: Context): LayoutInflater {
        // The application Context's inflater has no activity theme. Use it only for views that do
        // not need one.
        return context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    @Provides
    fun provideDali(@ApplicationContext context: Context): Dali {
        return Dali.create(context)
    }

    @Provides
    fun provideStringProvider(
        fakeStringProvider: Provider<FakeStringProviderImpl>,
        stringProvider: Provider<StringProviderImpl>,
        preferenceUtil2: PreferenceUtil2
    ): StringProvider {
        // The preference is read on every injection. Because both implementations come through
        // Provider, only the one chosen is built; the other is never created.
        return if (preferenceUtil2.displayPersonigoIds) fakeStringProvider.get()
        else stringProvider.get()
    }

    @Provides
    fun provideMarkwon(@ApplicationContext appContext: Context): Markwon {
        return Markwon.builder(appContext).build()
    }
}
