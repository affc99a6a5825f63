package cz.garrolix.androidtv.misc

import android.content.Context
import android.util.Log

import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

import javax.inject.Named

/**
 * Glide set-up of the app: images are decoded as RGB_565 (half the memory of ARGB_8888, enough for
 * posters on a TV box) and Glide logs in detail only while the app's debug logs are on. Glide
 * creates this module itself, so it reads the app's settings through an entry point.
 */
@GlideModule
class CustomGlideModule : AppGlideModule() {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface CustomGlideModuleEntryPoint {

        @Named("areLogsEnabled")
        fun areLogsEnabled(): Boolean
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val entryPoint = EntryPointAccessors.fromApplication(context, CustomGlideModuleEntryPoint::class.java)
        builder.setLogLevel(if (entryPoint.areLogsEnabled()) Log.DEBUG else Log.ERROR)
        builder.setDefaultRequestOptions(RequestOptions().format(DecodeFormat.PREFER_RGB_565))
    }

    override fun isManifestParsingEnabled(): Boolean = false
}
