/*
 * Reads and writes VoucherInfo as a JSON object through Moshi. It uses one nullable Boolean
 * adapter for isAssigned and one shared nullable String adapter for the other five properties.
 * Every constructor parameter is nullable and has no default, so reading needs no presence mask
 * and no reflective constructor. A name that is absent or null leaves its local at null, and
 * unknown names are skipped together with their values.
 */
package cz.garrolix.android.entities.userinfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VoucherInfoJsonAdapter(moshi: Moshi) : JsonAdapter<VoucherInfo>() {
    /**
     * selectName maps these names to 0 through 5 for the when in fromJson; any other name yields
     * -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("isAssigned", "packageName", "expiration", "type", "service", "period")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?>
    private val nullableStringAdapter: JsonAdapter<String?>

    init {
        // Requested as the boxed Boolean type, so a JSON null is accepted and kept as null.
        val adapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, setOf<Annotation?>(),
                "isAssigned")
        this.nullableBooleanAdapter = adapter
        // This one adapter serves packageName, expiration, type, service and period.
        val adapter1: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf<Annotation?>(),
                "packageName")
        this.nullableStringAdapter = adapter1
    }

    override fun toString(): String {
        // 33 is the exact length of "GeneratedJsonAdapter(VoucherInfo)": 21 + 11 + 1 characters.
        return buildString(33) {
            append("GeneratedJsonAdapter(").append("VoucherInfo").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): VoucherInfo {
        // Every local starts as null, which is also what a missing name leaves behind;
        // {"type":"x"} yields VoucherInfo(null, null, null, "x", null, null).
        var localIsAssigned: Boolean? = null
        var localPackageName: String? = null
        var localExpiration: String? = null
        var localType: String? = null
        var localService: String? = null
        var localPeriod: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // skipName followed by skipValue discards both the unknown key and its value,
                    // whether that value is nested or not.
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated name overwrites the earlier value, so the last occurrence in the
                // object wins.
                0 -> localIsAssigned = this.nullableBooleanAdapter.fromJson(reader)
                1 -> localPackageName = this.nullableStringAdapter.fromJson(reader)
                2 -> localExpiration = this.nullableStringAdapter.fromJson(reader)
                3 -> localType = this.nullableStringAdapter.fromJson(reader)
                4 -> localService = this.nullableStringAdapter.fromJson(reader)
                5 -> localPeriod = this.nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        return VoucherInfo(
                localIsAssigned,
                localPackageName,
                localExpiration,
                localType,
                localService,
                localPeriod
        )
    }

    override fun toJson(writer: JsonWriter, value_: VoucherInfo?) {
        // Only the VoucherInfo itself must be non-null; null inner properties are still handed to
        // their adapters below.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Names follow the option table's order, although fromJson matches by name and does
            // not depend on order.
            writer.beginObject()
            writer.name("isAssigned")
            this.nullableBooleanAdapter.toJson(writer, value_.isAssigned)
            writer.name("packageName")
            this.nullableStringAdapter.toJson(writer, value_.packageName)
            writer.name("expiration")
            this.nullableStringAdapter.toJson(writer, value_.expiration)
            writer.name("type")
            this.nullableStringAdapter.toJson(writer, value_.type)
            writer.name("service")
            this.nullableStringAdapter.toJson(writer, value_.service)
            writer.name("period")
            this.nullableStringAdapter.toJson(writer, value_.period)
            writer.endObject()
        }
    }
}
