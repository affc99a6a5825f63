/*
 * Reads and writes CreateRuleWithRecordsResponse as a JSON object with one "ruleRecords" array of
 * Record, handing the list itself to a Moshi adapter for MutableList<Record>. fromJson walks the
 * keys and records in a bit mask whether ruleRecords arrived. It then calls the primary
 * constructor, or, when the key was absent, a reflective constructor that lets the Kotlin default
 * value fill the field.
 */
package cz.garrolix.androidapi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import cz.garrolix.android.entities.playbase.Record

import java.lang.reflect.Constructor

class CreateRuleWithRecordsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CreateRuleWithRecordsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ruleRecords")
    private val mutableListOfRecordAdapter: JsonAdapter<MutableList<Record>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, Record::class.java), emptySet(), "ruleRecords")

    @Volatile
    private var constructorRef: Constructor<CreateRuleWithRecordsResponse>? = null

    override fun toString(): String
        = StringBuilder(51).append("GeneratedJsonAdapter(CreateRuleWithRecordsResponse)").toString()

    override fun fromJson(reader: JsonReader): CreateRuleWithRecordsResponse {
        reader.beginObject()
        var ruleRecords: MutableList<Record>? = null
        // A set bit 0 means ruleRecords still needs its default; -1 starts with every bit set.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    ruleRecords = mutableListOfRecordAdapter.fromJson(reader)
                    if (ruleRecords == null) {
                        throw Util.unexpectedNull("ruleRecords", "ruleRecords", reader)
                    }
                    // Clearing bit 0 turns -1 into 0xfffffffe, the value tested after the loop; a
                    // repeated key just overwrites the earlier list.
                    mask0 = mask0 and 0x00000001.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            @Suppress("USELESS_CAST")
            return CreateRuleWithRecordsResponse(ruleRecords = ruleRecords as MutableList<Record>)
        }
        // Reached only when the key was missing, so mask0 is still -1; the constructor takes the
        // list, the mask and a marker, and the set bit makes it use the default for ruleRecords.
        val localConstructor: Constructor<CreateRuleWithRecordsResponse> = this.constructorRef ?:
            CreateRuleWithRecordsResponse::class.java.getDeclaredConstructor(MutableList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(ruleRecords, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: CreateRuleWithRecordsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ruleRecords")
        mutableListOfRecordAdapter.toJson(writer, value_.ruleRecords)
        writer.endObject()
    }
}
