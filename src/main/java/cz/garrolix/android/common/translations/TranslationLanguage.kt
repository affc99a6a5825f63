/*
 * Describes a translation language by an optional code, with a name and plural settings that
 * default to null when not given.
 */
package cz.garrolix.android.common.translations

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class TranslationLanguage(
        val code: String?,
        val name: String? = null,
        val pluralForms: Int? = null,
        val pluralFormula: String? = null,
) : Parcelable
