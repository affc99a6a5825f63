package cz.garrolix.android.entities.adapter.moshi

import com.squareup.moshi.JsonQualifier

/**
 * Marks a Boolean that the server sends as a number (1/0). EnsureBooleanJsonAdapter and
 * EnsureNullableBooleanJsonAdapter read it.
 */
@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class AsBoolean
