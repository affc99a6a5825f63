/*
 * Maps the Program interface to JSON through the IpProgram adapter; writing casts to IpProgram,
 * and reading accepts an inline object or a string holding JSON text.
 */
package cz.garrolix.android.entities.adapter.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson

import cz.garrolix.android.entities.playbase.IpProgram
import cz.garrolix.android.entities.playbase.Program

internal class ProgramJsonAdapter(private val moshi: Moshi) {

    @ToJson
    fun toJson(value: Program): String = moshi.adapter(IpProgram::class.java).toJson(value as IpProgram)

    /**
     * A STRING token is parsed again as JSON text, matching the string toJson returns.
     */
    @FromJson
    fun fromJson(reader: JsonReader): Program? =
        if (reader.peek() == JsonReader.Token.STRING) moshi.adapter(IpProgram::class.java).fromJson(reader.nextString())
        else moshi.adapter(IpProgram::class.java).fromJson(reader)
}
