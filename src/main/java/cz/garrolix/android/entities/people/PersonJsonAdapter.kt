/*
 * Converts Person to and from a JSON object with the keys id, name and link. id and name are
 * required and have no defaults, so only link has a bit in the mask. fromJson throws when id or
 * name is missing or explicitly null, while a null link is accepted. The reflective
 * default-argument constructor is needed only when link is absent, and it is cached after the
 * first lookup.
 */
package cz.garrolix.android.entities.people

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PersonJsonAdapter(moshi: Moshi) : JsonAdapter<Person>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "link")

    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "link")

    @Volatile
    private var constructorRef: Constructor<Person>? = null

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Person")
        append(')')
    }

    override fun fromJson(reader: JsonReader): Person {
        reader.beginObject()

        var id: Long? = null
        var name: String? = null
        var link: String? = null

        // Bits still set mark properties that fall back to their default values
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // id and name leave the mask untouched because they have no default value; if
                // either is absent, that is caught after the loop.
                0 -> {
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "id", "id", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "name", "name", reader)
                }
                2 -> {
                    link = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 2 records that link was given, even when its value is JSON
                    // null.
                    mask = mask and 0x04.inv()
                }
            }
        }

        reader.endObject()

        // -5 is every bit set except bit 2, so this branch runs exactly when link was present. For
        // example, {"id":1,"name":"A"} leaves the mask at -1 and takes the else branch.
        return if (mask == -5) {
            Person(id = id ?: throw Util.missingProperty("id", "id", reader),
                    name = name ?: throw Util.missingProperty("name", "name", reader),
                    link = link)
        } else {
            var constructor = constructorRef

            if (constructor == null) {
                constructor = Person::class.java.getDeclaredConstructor(
                        Long::class.javaPrimitiveType, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)

                constructorRef = constructor
            }

            // A missing id or name throws here as well, before the reflective call, so neither
            // branch can build a Person without them.
            constructor!!.newInstance(id ?: throw Util.missingProperty("id", "id", reader),
                    name ?: throw Util.missingProperty("name", "name", reader),
                    link, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Person?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write " +
                "nullable values.")

        return writer.run {
            beginObject()

            name("id")
            longAdapter.toJson(writer, value_.id)

            name("name")
            stringAdapter.toJson(writer, value_.name)

            name("link")
            // link is always passed to the nullable adapter, so a null link does not throw here.
            nullableStringAdapter.toJson(writer, value_.link)

            endObject()
        }
    }
}
