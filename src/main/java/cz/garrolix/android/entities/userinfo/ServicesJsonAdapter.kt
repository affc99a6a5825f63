/*
 * Converts a Services value to and from a JSON object with ten named keys, handing each value to a
 * Moshi adapter for its nested type. fromJson walks the object key by key and records in a bit
 * mask which keys it saw. It then builds Services either directly or through Kotlin's synthetic
 * defaults constructor, so that missing keys keep the class's declared defaults. That constructor
 * is found by reflection the first time it is needed and kept in a volatile field for later calls.
 * toJson writes the same ten keys back in a fixed order.
 */
package cz.garrolix.android.entities.userinfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import cz.garrolix.android.entities.userinfo.services.Collector
import cz.garrolix.android.entities.userinfo.services.GenericService
import cz.garrolix.android.entities.userinfo.services.ProviderService
import cz.garrolix.android.entities.userinfo.services.PushNotifications
import java.lang.reflect.Constructor

class ServicesJsonAdapter(moshi: Moshi) : JsonAdapter<Services>() {
  /**
   * Each key's position in this list is the number selectName returns below and also fixes that
   * key's mask bit, so reordering it means changing the matching branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("vod",
      "radio", "tv", "pvr", "webViewProvider", "vastProvider", "collector",
      "marketingMessages", "pushNotifications", "useLcn")

  /**
   * One adapter serves all six keys whose value is a GenericService: vod, radio, tv, pvr,
   * marketingMessages and useLcn.
   */
  private val genericServiceAdapter: JsonAdapter<GenericService?> =
      moshi.adapter(GenericService::class.java, emptySet(), "vod")

  private val providerServiceAdapter: JsonAdapter<ProviderService?> =
      moshi.adapter(ProviderService::class.java, emptySet(), "webViewProvider")

  private val collectorAdapter: JsonAdapter<Collector?> = moshi.adapter(Collector::class.java,
      emptySet(), "collector")

  private val pushNotificationsAdapter: JsonAdapter<PushNotifications?> =
      moshi.adapter(PushNotifications::class.java, emptySet(), "pushNotifications")

  /**
   * Set once the reflective lookup succeeds. Concurrent first calls may each do the lookup, and
   * the field then holds whichever result was stored last.
   */
  @Volatile
  private var constructorRef: Constructor<Services>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Services)"

  override fun fromJson(reader: JsonReader): Services {
    reader.beginObject()
    var vod: GenericService? = null
    var radio: GenericService? = null
    var tv: GenericService? = null
    var pvr: GenericService? = null
    var webViewProvider: ProviderService? = null
    var vastProvider: ProviderService? = null
    var collector: Collector? = null
    var marketingMessages: GenericService? = null
    var pushNotifications: PushNotifications? = null
    var useLcn: GenericService? = null
    // Starts with every bit set. Reading key n clears bit n, so any of the low ten bits still set
    // marks a parameter that was absent from the JSON.
    var mask0 = -1
    while (reader.hasNext()) {
      // Unknown keys give -1 and are skipped together with their value. A key that appears twice
      // overwrites the earlier value and clears the same bit again.
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          vod = this.genericServiceAdapter.fromJson(reader)
          mask0 = mask0 and 0x01.inv()
        }
        1 -> {
          radio = this.genericServiceAdapter.fromJson(reader)
          mask0 = mask0 and 0x02.inv()
        }
        2 -> {
          tv = this.genericServiceAdapter.fromJson(reader)
          mask0 = mask0 and 0x04.inv()
        }
        3 -> {
          pvr = this.genericServiceAdapter.fromJson(reader)
          mask0 = mask0 and 0x08.inv()
        }
        4 -> {
          webViewProvider = this.providerServiceAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          vastProvider = this.providerServiceAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          collector = this.collectorAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          marketingMessages = this.genericServiceAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          pushNotifications = this.pushNotificationsAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          useLcn = this.genericServiceAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
      }
    }
    reader.endObject()
    // Every field was read: use the primary constructor, otherwise the defaults constructor
    if (mask0 == 0xfffffc00.toInt()) {
      return Services(
        vod = vod,
        radio = radio,
        tv = tv,
        pvr = pvr,
        webViewProvider = webViewProvider,
        vastProvider = vastProvider,
        collector = collector,
        marketingMessages = marketingMessages,
        pushNotifications = pushNotifications,
        useLcn = useLcn
      )
    } else {
      // The signature is the ten properties followed by the int mask and the marker type, which is
      // the shape of the synthetic constructor Kotlin emits for classes with default parameter
      // values.
      val localConstructor: Constructor<Services> = this.constructorRef ?:
          Services::class.java.getDeclaredConstructor(GenericService::class.java,
          GenericService::class.java, GenericService::class.java, GenericService::class.java,
          ProviderService::class.java, ProviderService::class.java, Collector::class.java,
          GenericService::class.java, PushNotifications::class.java, GenericService::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
          vod,
          radio,
          tv,
          pvr,
          webViewProvider,
          vastProvider,
          collector,
          marketingMessages,
          pushNotifications,
          useLcn,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Each name is written just before its value, in the same order as options. What a null property
   * produces is left to the nested adapter and the writer.
   */
  override fun toJson(writer: JsonWriter, value_: Services?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vod")
    this.genericServiceAdapter.toJson(writer, value_.vod)
    writer.name("radio")
    this.genericServiceAdapter.toJson(writer, value_.radio)
    writer.name("tv")
    this.genericServiceAdapter.toJson(writer, value_.tv)
    writer.name("pvr")
    this.genericServiceAdapter.toJson(writer, value_.pvr)
    writer.name("webViewProvider")
    this.providerServiceAdapter.toJson(writer, value_.webViewProvider)
    writer.name("vastProvider")
    this.providerServiceAdapter.toJson(writer, value_.vastProvider)
    writer.name("collector")
    this.collectorAdapter.toJson(writer, value_.collector)
    writer.name("marketingMessages")
    this.genericServiceAdapter.toJson(writer, value_.marketingMessages)
    writer.name("pushNotifications")
    this.pushNotificationsAdapter.toJson(writer, value_.pushNotifications)
    writer.name("useLcn")
    this.genericServiceAdapter.toJson(writer, value_.useLcn)
    writer.endObject()
  }
}
