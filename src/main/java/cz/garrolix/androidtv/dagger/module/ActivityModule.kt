package cz.garrolix.androidtv.dagger.module

import android.app.Activity

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

/**
 * The current activity as a FragmentActivity (all of the app's activities are) and its fragment
 * manager.
 */
@Module
@InstallIn(ActivityComponent::class)
class ActivityModule {

    @Provides
    fun provideFragmentActivity(activity: Activity): FragmentActivity = activity as FragmentActivity

    @Provides
    fun provideFragmentManager(activity: FragmentActivity): FragmentManager = activity.supportFragmentManager
}
