/*
 * Models the kinds of metadata filter as a closed family: each subclass passes a fixed Type and
 * its label to the shared private constructor, so type always matches the subclass. The
 * per-subclass JSON adapters read and write only label and the subclass's own fields, never type.
 */
package cz.garrolix.android.entities.vod.filter

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import cz.garrolix.android.entities.adapter.moshi.FallbackEnum

sealed class VodMetadataFilter private constructor(
    val type: Type,
    val label: String
) {
    @JsonClass(generateAdapter = true)
    class StringFilter(label: String) : VodMetadataFilter(Type.STRING, label)

    @JsonClass(generateAdapter = true)
    class IntervalFilter(
        label: String,
        val min: Int,
        val max: Int,
        val step: Double
    ) : VodMetadataFilter(Type.INTERVAL, label)

    @JsonClass(generateAdapter = true)
    class EnumFilter(
        label: String,
        val list: Map<String, String> = emptyMap()
    ) : VodMetadataFilter(Type.ENUM, label)

    @JsonClass(generateAdapter = true)
    class RelateFilter(label: String) : VodMetadataFilter(Type.RELATE, label)

    companion object

    @FallbackEnum(name = "STRING")
    enum class Type {
        @Json(name = "string") STRING,
        @Json(name = "interval") INTERVAL,
        @Json(name = "enum") ENUM,
        @Json(name = "relate") RELATE;

        internal fun getAnnotatedName(): String {
            return this::class.java.getField(this.name).getAnnotation(Json::class.java)?.name ?: ""
        }
    }
}
