/*
 * Binds ApiExecutor for the singleton component by returning an ApiExecutorImpl from its injected
 * Provider.
 */
package cz.garrolix.android.api_content

import cz.garrolix.android.api_content.executor.ApiExecutor
import cz.garrolix.android.api_content.executor.ApiExecutorImpl
import cz.garrolix.android.api_content.executor.FakeApiExecutorImpl
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import javax.inject.Provider

@Module
@InstallIn(SingletonComponent::class)
class ApiContentModule {

    companion object {
        /**
         * This is the same "api" path segment that ApiContentCore inserts between the base URL and
         * the endpoint path.
         */
        const val MAIN_API_SUFFIX = "api"
    }

    @Provides
    fun provideApiExecutorProvider(
        apiExecutorImpl: Provider<ApiExecutorImpl>,
        fakeApiExecutorImpl: Provider<FakeApiExecutorImpl>
    ): ApiExecutor {
        return apiExecutorImpl.get()
    }
}
