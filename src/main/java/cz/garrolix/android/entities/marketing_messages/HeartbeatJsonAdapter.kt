/*
 * Converts Heartbeat to and from JSON through Moshi. Reading records in a bit mask which defaulted
 * constructor parameters were supplied. When actions is present it calls the normal constructor.
 * Otherwise it calls Kotlin's default-arguments constructor, found by reflection and cached, so
 * actions falls back to its declared empty list.
 */
package cz.garrolix.android.entities.marketing_messages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HeartbeatJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Heartbeat>() {
    private val options = JsonReader.Options.of("next", "actions")
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "next")
    private val listOfHeartbeatActionAdapter: JsonAdapter<List<HeartbeatAction>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, HeartbeatAction::class.java),
        emptySet(), "actions")

    /**
     * Volatile so that a constructor cached by one thread is seen by the others; concurrent first
     * calls may each look it up and store an equivalent value.
     */
    @Volatile
    private var constructorRef: Constructor<Heartbeat>? = null

    override fun fromJson(reader: JsonReader): Heartbeat {
        var next: Long? = null
        var actions: List<HeartbeatAction>? = null
        // All bits start set, which means use the default for every parameter; bit 1 stands for
        // actions, the second parameter, so a present actions key clears the mask to 0xfffffffd.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> next = nullableLongAdapter.fromJson(reader)
                1 -> {
                    // An explicit JSON null for actions fails with Util.unexpectedNull rather than
                    // falling back to the empty default.
                    actions = listOfHeartbeatActionAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("actions", "actions", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffd.toInt()) {
            return Heartbeat(
                next = next,
                actions = actions as List<HeartbeatAction>,
            )
        }
        // Example: {"next":5} leaves the mask at -1, so the reflective call passes null for
        // actions plus mask -1, and the default empty list is used.
        @Suppress("UNCHECKED_CAST")
        var constructor = this.constructorRef
        if (constructor == null) {
            constructor = Heartbeat::class.java.getDeclaredConstructor(Long::class.javaObjectType,
                    List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructor
        }
        return constructor!!.newInstance(
            next,
            actions,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: Heartbeat?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("next")
        nullableLongAdapter.toJson(writer, value.next)
        writer.name("actions")
        listOfHeartbeatActionAdapter.toJson(writer, value.actions)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Heartbeat").append(')')
    }
}
