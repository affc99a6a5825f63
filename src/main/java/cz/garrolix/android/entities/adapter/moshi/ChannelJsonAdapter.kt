/*
 * Maps the Channel interface to JSON through the IpChannel adapter; writing casts to IpChannel,
 * and reading accepts either an inline object or a string holding JSON text.
 */
package cz.garrolix.android.entities.adapter.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson

import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.IpChannel

internal class ChannelJsonAdapter(private val moshi: Moshi) {

    @ToJson
    fun toJson(value: Channel): String = moshi.adapter(IpChannel::class.java).toJson(value as IpChannel)

    /**
     * A STRING token is parsed a second time as JSON text, which matches what toJson produces.
     */
    @FromJson
    fun fromJson(reader: JsonReader): Channel? =
        if (reader.peek() == JsonReader.Token.STRING) moshi.adapter(IpChannel::class.java).fromJson(reader.nextString())
        else moshi.adapter(IpChannel::class.java).fromJson(reader)
}
