/*
 * Hilt module that binds the app-wide ConnectivityObservable to the Api21 implementation.
 */
package cz.garrolix.android.common.util

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import javax.inject.Provider

@Module
@InstallIn(SingletonComponent::class)
class CommonUtilModule {

    @Provides
    fun provideConnectivityObservable(
        connectivityLiveDataInternalProvider: Provider<ConnectivityLiveDataInternal>,
        connectivityLiveDataInternalApi21Provider: Provider<ConnectivityLiveDataInternalApi21>): ConnectivityObservable {
        // Only this provider's get() is called, so only an Api21 instance is built, and with no
        // scope annotation each injection gets a new one.
        return connectivityLiveDataInternalApi21Provider.get()
    }

}
