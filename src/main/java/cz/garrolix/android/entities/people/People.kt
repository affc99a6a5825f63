/*
 * Holds the four lists of people credited on a title, grouped by role, and carries them through
 * JSON and Android parcels. writeToParcel writes each list as its size followed by every Person
 * written inline, in the order actor, director, screenwriter, music. CREATOR reads them back in
 * that same order, so the two must change together.
 */
package cz.garrolix.android.entities.people

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class People(
        val actor: List<Person> = emptyList(),
        val director: List<Person> = emptyList(),
        val screenwriter: List<Person> = emptyList(),
        val music: List<Person> = emptyList()
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            // The count comes first so that createFromParcel knows how many Person records to read
            // before the next list begins.
            writeInt(actor.size)
            actor.forEach { it.writeToParcel(out, flags) }
            writeInt(director.size)
            director.forEach { it.writeToParcel(out, flags) }
            writeInt(screenwriter.size)
            screenwriter.forEach { it.writeToParcel(out, flags) }
            writeInt(music.size)
            music.forEach { it.writeToParcel(out, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<People> {
            override fun createFromParcel(parcel: Parcel): People {
                return People(
                        List(parcel.readInt()) { Person.CREATOR.createFromParcel(parcel) },
                        List(parcel.readInt()) { Person.CREATOR.createFromParcel(parcel) },
                        List(parcel.readInt()) { Person.CREATOR.createFromParcel(parcel) },
                        List(parcel.readInt()) { Person.CREATOR.createFromParcel(parcel) })
            }

            override fun newArray(size: Int): Array<People?> {
                return arrayOfNulls(size)
            }
        }
    }
}
