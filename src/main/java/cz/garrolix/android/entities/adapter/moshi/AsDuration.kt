package cz.garrolix.android.entities.adapter.moshi

import com.squareup.moshi.JsonQualifier

import java.util.concurrent.TimeUnit

/**
 * Marks a Duration that the server sends as a number in the given unit. DurationJsonAdapterFactory
 * reads it.
 */
@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class AsDuration(val timeUnit: TimeUnit)
