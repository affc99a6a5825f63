package cz.garrolix.android.entities.adapter.moshi

import com.squareup.moshi.JsonQualifier

/**
 * Marks a List<Locale> that the server sends as one comma-separated string. Read by
 * StringsToLocalesJsonAdapter.
 */
@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class StringsToLocales
