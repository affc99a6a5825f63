/*
 * Identifies one credited person by id, name and an optional link, usable as both a JSON and a
 * Parcelable value. The parcel holds id, name and link in that order, and reading throws if the
 * name read back is null.
 */
package cz.garrolix.android.entities.people

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Person(
        val id: Long,
        val name: String,
        val link: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeLong(id)
            writeString(name)
            writeString(link)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Person> {
            override fun createFromParcel(parcel: Parcel): Person {
                return Person(parcel.readLong(), parcel.readString()!!, parcel.readString())
            }

            override fun newArray(size: Int): Array<Person?> {
                return arrayOfNulls(size)
            }
        }
    }
}
