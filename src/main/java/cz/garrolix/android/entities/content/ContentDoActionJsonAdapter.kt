/*
 * Reads and writes ContentDoAction as a JSON object with a nullable boolean, a nested
 * ContentAction and a list of strings. fromJson matches each name against options and hands the
 * value to the adapter for that field's type. All of these adapters are taken from the Moshi
 * instance at construction. toJson writes the three names in the same order as options.
 */
package cz.garrolix.android.entities.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ContentDoActionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContentDoAction>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "success",
        "action",
        "invalidated"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

    private val nullableContentActionAdapter: JsonAdapter<ContentAction?> =
        moshi.adapter(ContentAction::class.java, emptySet(), "action")

    /**
     * Types.newParameterizedType keeps the String element type. With List::class.java alone, Moshi
     * would not know the element type.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "invalidated"
        )

    override fun toString(): String = "GeneratedJsonAdapter(ContentDoAction)"

    override fun fromJson(reader: JsonReader): ContentDoAction {
        reader.beginObject()

        var success: Boolean? = null
        var action: ContentAction? = null
        var invalidated: List<String>? = null

        while (reader.hasNext()) {
            // The index follows the order of options: 0 is success, 1 is action and 2 is
            // invalidated. Unknown names give -1, and their values are skipped whole, including
            // nested objects or arrays.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> success = nullableBooleanAdapter.fromJson(reader)
                1 -> action = nullableContentActionAdapter.fromJson(reader)
                2 -> invalidated = nullableListOfStringAdapter.fromJson(reader)
            }
        }

        reader.endObject()

        // Missing keys stay null, so {} gives ContentDoAction(null, null, null). A repeated key
        // keeps its last value.
        return ContentDoAction(success, action, invalidated)
    }

    override fun toJson(writer: JsonWriter, value_: ContentDoAction?) {
        // A null object is refused, but null field values are still passed to the field adapters.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()

        writer.name("success")
        nullableBooleanAdapter.toJson(writer, value_.success)

        writer.name("action")
        nullableContentActionAdapter.toJson(writer, value_.action)

        writer.name("invalidated")
        nullableListOfStringAdapter.toJson(writer, value_.invalidated)

        writer.endObject()
    }
}
