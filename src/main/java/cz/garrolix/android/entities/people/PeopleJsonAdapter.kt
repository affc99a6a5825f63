/*
 * Reads and writes People as a JSON object with the keys actor, director, screenwriter and music.
 * Each value is a list handled by one shared Person list adapter obtained from Moshi. While
 * reading, fromJson records in a bit mask which keys it met. If every key was present it calls the
 * constructor directly; otherwise it looks up, caches and calls the constructor that takes the
 * mask, so absent lists become empty lists. toJson always writes all four keys.
 */
package cz.garrolix.android.entities.people

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PeopleJsonAdapter(moshi: Moshi) : JsonAdapter<People>() {
    /**
     * The position of each name here is the branch number selectName returns in fromJson, so this
     * order must match the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("actor", "director",
            "screenwriter", "music")

    private val listOfPersonAdapter: JsonAdapter<List<Person>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Person::class.java),
                    emptySet(), "actor")

    /**
     * Looked up by reflection the first time it is needed and then reused; volatile so that a
     * constructor stored by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<People>? = null

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("People")
        append(')')
    }

    override fun fromJson(reader: JsonReader): People {
        reader.beginObject()

        var actor: List<Person>? = null
        var director: List<Person>? = null
        var screenwriter: List<Person>? = null
        var music: List<Person>? = null

        // Bits still set mark properties that fall back to their default values
        var mask = -1

        // Unknown keys are skipped, and a repeated key overwrites the earlier value. An explicit
        // JSON null for any list throws instead of falling back to the default.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    actor = listOfPersonAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("actor", "actor", reader)
                    mask = mask and 0x01.inv()
                }
                1 -> {
                    director = listOfPersonAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("director", "director", reader)
                    mask = mask and 0x02.inv()
                }
                2 -> {
                    screenwriter = listOfPersonAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("screenwriter", "screenwriter", reader)
                    mask = mask and 0x04.inv()
                }
                3 -> {
                    music = listOfPersonAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("music", "music", reader)
                    mask = mask and 0x08.inv()
                }
            }
        }

        reader.endObject()

        // -16 has only the low four bits clear, meaning all four keys were read. Example: input
        // with only actor and music gives -1 and ~1 and ~8 = -10, so the else branch runs, and the
        // still-set bits 1 and 2 make director and screenwriter default to emptyList().
        return if (mask == -16) {
            People(actor = actor!!, director = director!!, screenwriter = screenwriter!!,
                    music = music!!)
        } else {
            var constructor = constructorRef

            if (constructor == null) {
                constructor = People::class.java.getDeclaredConstructor(
                        List::class.java, List::class.java, List::class.java, List::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)

                constructorRef = constructor
            }

            // Absent lists are passed as null and the mask bits tell the constructor to replace
            // them with their defaults; the trailing null fills the marker parameter.
            constructor!!.newInstance(actor, director, screenwriter, music, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: People?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write " +
                "nullable values.")

        return writer.run {
            beginObject()

            name("actor")
            listOfPersonAdapter.toJson(writer, value_.actor)

            name("director")
            listOfPersonAdapter.toJson(writer, value_.director)

            name("screenwriter")
            listOfPersonAdapter.toJson(writer, value_.screenwriter)

            name("music")
            listOfPersonAdapter.toJson(writer, value_.music)

            endObject()
        }
    }
}
