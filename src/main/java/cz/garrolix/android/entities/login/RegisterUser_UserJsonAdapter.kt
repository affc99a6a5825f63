/*
 * Converts RegisterUser.User to and from JSON with Moshi, mapping the keys activationEmailSent,
 * active and activeTo to the constructor arguments. The init block builds the key options and the
 * two delegate adapters once. fromJson then walks the object, records which keys it saw, and picks
 * a way to construct the result. Both boolean keys are required and must not be null. activeTo may
 * be absent, in which case the class default is applied through a reflective constructor cached in
 * constructorRef.
 */
package cz.garrolix.android.entities.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import cz.garrolix.android.entities.Time
import cz.garrolix.android.entities.adapter.moshi.AsBoolean

import java.io.IOException
import java.lang.reflect.Constructor

class RegisterUser_UserJsonAdapter(moshi: Moshi) : JsonAdapter<RegisterUser.User>() {
    private val options: JsonReader.Options

    private val booleanAtAsBooleanAdapter: JsonAdapter<Boolean>

    private val nullableTimeAdapter: JsonAdapter<Time?>

    override fun toString(): String {
        return StringBuilder(39).apply { append("GeneratedJsonAdapter") }.append("(RegisterUser.User)")
                .toString()
    }

    /**
     * Cached after the first lookup; Volatile makes a value stored by one thread visible to the
     * others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<RegisterUser.User>? = null
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): RegisterUser.User {

        var isActivationEmailSet = false
        var isActive = false
        var activeTo: Time? = null
        // These flags are needed because false is both the starting value and a legal parsed
        // value, so the booleans alone cannot show that a key was present.
        var isActivationEmailSentSet = false
        var isActiveSet = false
        reader.beginObject()
        // Bit 2 (value 4) stands for activeTo: a cleared bit means the argument was supplied, and
        // a set bit means its default should be used.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    isActivationEmailSet = booleanAtAsBooleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isActivationEmailSent",
                                    "activationEmailSent", reader)
                    isActivationEmailSentSet = true
                }
                1 -> {
                    isActive = booleanAtAsBooleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isActive", "active", reader)
                    isActiveSet = true
                }
                2 -> {
                    // An explicit JSON null still counts as present, so activeTo stays null
                    // instead of taking the default; clearing the bit turns -1 into -5.
                    activeTo = nullableTimeAdapter.fromJson(reader)
                    // 'activeTo' was present, so its default is no longer used
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()

        // -5 means only bit 2 was cleared, so activeTo appeared in the input and the plain
        // constructor can take every argument.
        return if (mask == -5) {
            // All parameters with defaults are set, invoke the constructor directly
            if (!isActivationEmailSentSet) {
                throw Util.missingProperty("isActivationEmailSent", "activationEmailSent", reader)
            }

            if (!isActiveSet) {
                throw Util.missingProperty("isActive", "active", reader)
            }

            RegisterUser.User(isActivationEmailSet, isActive, activeTo)
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RegisterUser.User> = this.constructorRef
                    ?: (RegisterUser.User::class.java.getDeclaredConstructor(Boolean::class.java,
                            Boolean::class.java, Time::class.java, Int::class.java,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it })
            // The required keys are checked on this path too, so a missing boolean throws a
            // missingProperty error naming both the property and its JSON key.
            if (!isActivationEmailSentSet) {
                throw Util.missingProperty("isActivationEmailSent", "activationEmailSent", reader)
            }

            if (!isActiveSet) {
                throw Util.missingProperty("isActive", "active", reader)
            }
            // The mask passed here still has bit 2 set, so the constructor ignores the null
            // activeTo and applies the declared default; the trailing null fills the marker
            // parameter.
            localConstructor.newInstance(isActivationEmailSet, isActive, activeTo, mask, null)
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: RegisterUser.User?) {
        // Null is refused instead of being written as JSON null; callers who need that must wrap
        // the adapter in nullSafe.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("activationEmailSent")
        booleanAtAsBooleanAdapter.toJson(writer, value.isActivationEmailSent)
        writer.name("active")
        booleanAtAsBooleanAdapter.toJson(writer, value.isActive)
        // activeTo is written even when it is null, and the nullable Time adapter decides how that
        // null appears.
        writer.name("activeTo")
        nullableTimeAdapter.toJson(writer, value.activeTo)
        writer.endObject()
    }

    init {
        // The index order here matches the when branches in fromJson: 0 is activationEmailSent, 1
        // is active and 2 is activeTo.
        options = JsonReader.Options.of("activationEmailSent", "active", "activeTo")
        // Passing the AsBoolean qualifier makes Moshi choose the adapter registered for that
        // annotation rather than the plain Boolean one.
        booleanAtAsBooleanAdapter = moshi.adapter(Boolean::class.java,
                setOf(AsBoolean()), "isActivationEmailSent")
        nullableTimeAdapter = moshi.adapter(Time::class.java, emptySet(), "activeTo")
    }
}
