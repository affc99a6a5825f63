package cz.garrolix.android.common.di

import android.content.Context
import cz.garrolix.android.common.R
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Named

@Module
class StringModule {

    @Named("strSecondsShort")
    @Provides
    fun provideStrSecondsShort(@ApplicationContext appContext: Context): String = appContext.resources.getString(R.string.seconds_short)

}
