/*
 * Hilt module that binds VastProvider and VastEventHandler for the whole app. The named
 * hasCustomAdDefinition flag selects the fake implementations instead of the real ones.
 */
package cz.garrolix.android.vast

import cz.garrolix.android.vast.eventhandler.VastEventHandler
import cz.garrolix.android.vast.eventhandler.VastEventHandlerFakeImpl
import cz.garrolix.android.vast.eventhandler.VastEventHandlerImpl
import cz.garrolix.android.vast.provider.VastProvider
import cz.garrolix.android.vast.provider.VastProviderFakeImpl
import cz.garrolix.android.vast.provider.VastProviderImpl

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

import javax.inject.Named
import javax.inject.Provider

/**
 * Dagger module of VAST component.
 */
@Module
@InstallIn(SingletonComponent::class)
class VastModule {

    /**
     * Both implementations arrive as Providers, so this method constructs only the one it selects.
     */
    @Provides
    fun provideVastProvider(
        vastProviderImplProvider: Provider<VastProviderImpl>,
        vastProviderFakeImplProvider: Provider<VastProviderFakeImpl>,
        @Named("hasCustomAdDefinition") hasCustomAdDefinition: Boolean
    ) : VastProvider {
        return if (hasCustomAdDefinition) vastProviderFakeImplProvider.get() else vastProviderImplProvider.get()
    }

    /**
     * Applies the same selection rule to the event handler.
     */
    @Provides
    fun provideVastEventHandler(
        vastEventHandlerImplProvider: Provider<VastEventHandlerImpl>,
        vastEventHandlerFakeImplProvider: Provider<VastEventHandlerFakeImpl>,
        @Named("hasCustomAdDefinition") hasCustomAdDefinition: Boolean
    ) : VastEventHandler {
        return if (hasCustomAdDefinition) vastEventHandlerFakeImplProvider.get() else vastEventHandlerImplProvider.get()
    }
}
