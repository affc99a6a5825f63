/*
 * Maps the Genre interface to JSON by delegating to the IpGenre adapter, casting to IpGenre on
 * write.
 */
package cz.garrolix.android.entities.adapter.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson

import cz.garrolix.android.entities.playbase.Genre
import cz.garrolix.android.entities.playbase.IpGenre

internal class GenreJsonAdapter(private val moshi: Moshi) {

    @ToJson
    fun toJson(value: Genre): String = moshi.adapter(IpGenre::class.java).toJson(value as IpGenre)

    /**
     * Unlike the channel and program adapters, this method does not parse a string token as JSON
     * text.
     */
    @FromJson
    fun fromJson(reader: JsonReader): Genre? = moshi.adapter(IpGenre::class.java).fromJson(reader)
}
