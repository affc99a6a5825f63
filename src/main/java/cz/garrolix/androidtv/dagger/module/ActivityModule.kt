package cz.garrolix.androidtv.dagger.module

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

/**
 * The current activity's fragment manager (Hilt itself binds the activity as a FragmentActivity).
 */
@Module
@InstallIn(ActivityComponent::class)
class ActivityModule {

    @Provides
    fun provideFragmentManager(activity: FragmentActivity): FragmentManager = activity.supportFragmentManager
}
