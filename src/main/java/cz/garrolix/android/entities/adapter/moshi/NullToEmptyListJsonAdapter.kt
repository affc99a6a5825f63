/*
 * Wraps the next List or Collection adapter so that a JSON null reads as an empty list, while all
 * other input and every write go to that delegate. The factory acts only for unqualified types and
 * asks Moshi for the adapter after itself, so the delegate still does the element work.
 */
package cz.garrolix.android.entities.adapter.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Type

/**
 * Reads a JSON null list as an empty list; everything else goes to the next List adapter.
 */
class NullToEmptyListJsonAdapter(private val delegate: JsonAdapter<List<Any?>>) : JsonAdapter<List<Any?>>() {

    override fun fromJson(reader: JsonReader): List<Any?>? {
        if (reader.peek() == JsonReader.Token.NULL) {
            // The null must be consumed so that the reader is positioned at the next value.
            reader.nextNull<Any>()
            return emptyList()
        }
        return delegate.fromJson(reader)
    }

    override fun toJson(writer: JsonWriter, value: List<Any?>?) {
        // Writing is unchanged, so a null list is handled however the delegate handles it.
        delegate.toJson(writer, value)
    }

    override fun toString(): String = "$delegate.nullToEmptyList()"

    companion object {
        @JvmField
        val FACTORY: Factory = object : Factory {
            override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
                if (annotations.isNotEmpty()) return null
                val rawType = Types.getRawType(type)
                if (rawType != List::class.java && rawType != Collection::class.java) return null
                val delegate = moshi.nextAdapter<List<Any?>>(this, type, annotations)
                return NullToEmptyListJsonAdapter(delegate)
            }
        }
    }
}
