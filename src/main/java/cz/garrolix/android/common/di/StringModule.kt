/*
 * Exposes the seconds_short string resource to Hilt as strSecondsShort; with no scope annotation,
 * each injection reads it again through the application context's resources.
 */
package cz.garrolix.android.common.di

import android.content.Context
import cz.garrolix.android.common.R
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Named

@Module
@InstallIn(SingletonComponent::class)
class StringModule {

    @Named("strSecondsShort")
    @Provides
    fun provideStrSecondsShort(@ApplicationContext appContext: Context): String = appContext.resources.getString(R.string.seconds_short)

}
