/*
 * Carries a map from phrase keys to translated text, plus the optional language they belong to; it
 * can be read from JSON and passed as a Parcelable.
 */
package cz.garrolix.android.common.translations

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class TranslationBulk(
        val phrases: Map<String, String>,
        val language: TranslationLanguage?,
) : Parcelable
