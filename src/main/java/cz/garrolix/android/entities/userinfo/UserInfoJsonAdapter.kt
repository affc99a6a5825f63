/*
 * Converts UserInfo to and from a JSON object with Moshi. At construction it takes one delegate
 * adapter per property type from the Moshi instance, and both directions reuse them. Reading
 * matches each name against a fixed option table and keeps each value in a local. A bit mask
 * records which of the four defaulted constructor parameters actually appeared. If all four
 * appeared, the primary constructor is called directly; otherwise the Kotlin default-arguments
 * constructor is looked up by reflection once, cached, and called with the mask so that missing
 * parameters take their declared defaults.
 */
package cz.garrolix.android.entities.userinfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import cz.garrolix.android.entities.Time
import cz.garrolix.android.entities.adapter.moshi.AsBoolean
import cz.garrolix.android.entities.profile.Profile
import java.lang.reflect.Constructor

class UserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<UserInfo>() {
    /**
     * The index order here is the contract for the when branches in fromJson: selectName returns 0
     * for "login" up to 12 for "profiles", and -1 for any other name.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("login", "active", "activeTo", "email", "id", "fullName",
            "device", "partner", "drm", "services", "homescreen", "activeProfileId", "profiles")
    /**
     * Shared by login, email and fullName, for both reading and writing.
     */
    private val nullableStringAdapter: JsonAdapter<String?>
    /**
     * Primitive boolean adapter carrying the AsBoolean qualifier, shared by active and homescreen;
     * fromJson rejects a null it returns rather than using the default.
     */
    private val booleanAtAsBooleanAdapter: JsonAdapter<Boolean>
    private val nullableTimeAdapter: JsonAdapter<Time?>
    /**
     * Requested as the boxed Long type so a JSON null can become a null id or activeProfileId.
     */
    private val nullableLongAdapter: JsonAdapter<Long?>
    private val nullableDeviceAdapter: JsonAdapter<Device?>
    private val nullablePartnerAdapter: JsonAdapter<Partner?>
    private val nullableDrmAdapter: JsonAdapter<Drm?>
    private val servicesAdapter: JsonAdapter<Services>
    /**
     * Built from a parameterized List<Profile> type so Moshi resolves the Profile element adapter.
     */
    private val listOfProfileAdapter: JsonAdapter<List<Profile>>
    @Volatile
    private var constructorRef: Constructor<UserInfo>? = null

    init {
        val adapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf<Annotation?>(), "login")
        this.nullableStringAdapter = adapter
        val adapter1: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, setOf<Annotation?>(
                AsBoolean()), "active")
        this.booleanAtAsBooleanAdapter = adapter1
        val adapter2: JsonAdapter<Time?> = moshi.adapter(Time::class.java, setOf<Annotation?>(), "activeTo")
        this.nullableTimeAdapter = adapter2
        val adapter3: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, setOf<Annotation?>(), "id")
        this.nullableLongAdapter = adapter3
        val adapter4: JsonAdapter<Device?> = moshi.adapter(Device::class.java, setOf<Annotation?>(), "device")
        this.nullableDeviceAdapter = adapter4
        val adapter5: JsonAdapter<Partner?> = moshi.adapter(Partner::class.java, setOf<Annotation?>(), "partner")
        this.nullablePartnerAdapter = adapter5
        val adapter6: JsonAdapter<Drm?> = moshi.adapter(Drm::class.java, setOf<Annotation?>(), "drm")
        this.nullableDrmAdapter = adapter6
        val adapter7: JsonAdapter<Services> = moshi.adapter(Services::class.java, setOf<Annotation?>(), "services")
        this.servicesAdapter = adapter7
        val adapter8 = moshi.adapter<List<Profile>>(Types.newParameterizedType(List::class.java, Profile::class.java), setOf<Annotation?>(), "profiles")
        this.listOfProfileAdapter = adapter8
    }

    override fun toString(): String {
        // Capacity 30 is exactly the length of "GeneratedJsonAdapter(UserInfo)": 21 + 8 + 1
        // characters.
        return buildString(30) {
            append("GeneratedJsonAdapter(").append("UserInfo").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): UserInfo {
        var localConstructor: Constructor<UserInfo>?
        var localIsHomeScreenEnabled: Boolean? = false
        var localProfiles: List<Profile>? = null
        reader.beginObject()
        // Starts with every bit set; bit n stands for constructor parameter n, and reading a
        // defaulted parameter clears its bit (active 1, services 9, homescreen 10, profiles 12).
        var intMask = -1
        var localLogin: String? = null
        var localActive: Boolean? = false
        var localActiveTo: Time? = null
        var localEmail: String? = null
        var localId: Long? = null
        var localFullName: String? = null
        var localDevice: Device? = null
        var localPartner: Partner? = null
        var localDrm: Drm? = null
        var localServices: Services? = null
        var localActiveProfileId: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown names are dropped together with their whole value, so extra fields
                    // do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> localLogin = this.nullableStringAdapter.fromJson(reader)
                1 -> {
                    localActive = this.booleanAtAsBooleanAdapter.fromJson(reader)
                    // The name was present but its value was null; a non-null property cannot hold
                    // that, so this throws rather than falling back to the default.
                    if (localActive == null) {
                        throw Util.unexpectedNull("active", "active", reader)
                    }
                    // 2 is 1 shl 1, so this clears bit 1 and marks active as supplied.
                    intMask = intMask and 2.inv()
                }
                2 -> localActiveTo = this.nullableTimeAdapter.fromJson(reader)
                3 -> localEmail = this.nullableStringAdapter.fromJson(reader)
                4 -> localId = this.nullableLongAdapter.fromJson(reader)
                5 -> localFullName = this.nullableStringAdapter.fromJson(reader)
                6 -> localDevice = this.nullableDeviceAdapter.fromJson(reader)
                7 -> localPartner = this.nullablePartnerAdapter.fromJson(reader)
                8 -> localDrm = this.nullableDrmAdapter.fromJson(reader)
                9 -> {
                    localServices = this.servicesAdapter.fromJson(reader)
                    if (localServices == null) {
                        throw Util.unexpectedNull("services", "services", reader)
                    }
                    intMask = intMask and 512.inv()
                }
                10 -> {
                    localIsHomeScreenEnabled = this.booleanAtAsBooleanAdapter.fromJson(reader)
                    if (localIsHomeScreenEnabled == null) {
                        // The error message carries both the Kotlin property name
                        // isHomeScreenEnabled and the JSON key homescreen, because the two differ.
                        throw Util.unexpectedNull("isHomeScreenEnabled", "homescreen", reader)
                    }
                    intMask = intMask and 1024.inv()
                }
                11 -> localActiveProfileId = this.nullableLongAdapter.fromJson(reader)
                12 -> {
                    localProfiles = this.listOfProfileAdapter.fromJson(reader)
                    if (localProfiles == null) {
                        throw Util.unexpectedNull("profiles", "profiles", reader)
                    }
                    intMask = intMask and 4096.inv()
                }
            }
        }
        reader.endObject()
        // All fields with default values were present
        if (intMask == 0xffffe9fd.toInt()) {
            // The !! and casts hold because each of these four values was null-checked at the
            // point its bit was cleared.
            return UserInfo(localLogin, localActive!!, localActiveTo, localEmail, localId, localFullName,
                localDevice, localPartner, localDrm, localServices as Services, localIsHomeScreenEnabled!!,
                localActiveProfileId, localProfiles as List<Profile>)
        } else {
            localConstructor = this.constructorRef
            if (localConstructor == null) {
                // The parameter list mirrors the primary constructor, followed by the Int mask and
                // the marker type that Kotlin appends to its default-arguments constructor; the
                // two Boolean slots are primitive, so their placeholders must not be null.
                localConstructor = UserInfo::class.java.getDeclaredConstructor(
                    String::class.java, Boolean::class.javaPrimitiveType, Time::class.java, String::class.java, Long::class.javaObjectType, String::class.java, Device::class.java, Partner::class.java, Drm::class.java, Services::class.java, Boolean::class.javaPrimitiveType, Long::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Absent defaulted parameters arrive as false or null, and the constructor replaces
            // them because their mask bits are still set; the trailing null fills the marker slot.
            return localConstructor!!.newInstance(localLogin, localActive, localActiveTo,
                localEmail, localId, localFullName, localDevice, localPartner, localDrm,
                localServices, localIsHomeScreenEnabled, localActiveProfileId, localProfiles, intMask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Every property is written, nullable or not, in the option table's order; output that
            // fromJson reads back therefore contains all four defaulted names and takes the direct
            // constructor path.
            writer.beginObject()
            writer.name("login")
            this.nullableStringAdapter.toJson(writer, value_.login)
            writer.name("active")
            this.booleanAtAsBooleanAdapter.toJson(writer, value_.active)
            writer.name("activeTo")
            this.nullableTimeAdapter.toJson(writer, value_.activeTo)
            writer.name("email")
            this.nullableStringAdapter.toJson(writer, value_.email)
            writer.name("id")
            this.nullableLongAdapter.toJson(writer, value_.id)
            writer.name("fullName")
            this.nullableStringAdapter.toJson(writer, value_.fullName)
            writer.name("device")
            this.nullableDeviceAdapter.toJson(writer, value_.device)
            writer.name("partner")
            this.nullablePartnerAdapter.toJson(writer, value_.partner)
            writer.name("drm")
            this.nullableDrmAdapter.toJson(writer, value_.drm)
            writer.name("services")
            this.servicesAdapter.toJson(writer, value_.services)
            writer.name("homescreen")
            this.booleanAtAsBooleanAdapter.toJson(writer, value_.isHomeScreenEnabled)
            writer.name("activeProfileId")
            this.nullableLongAdapter.toJson(writer, value_.activeProfileId)
            writer.name("profiles")
            this.listOfProfileAdapter.toJson(writer, value_.profiles)
            writer.endObject()
        }
    }
}
