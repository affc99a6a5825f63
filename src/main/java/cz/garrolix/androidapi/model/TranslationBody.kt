/*
 * Holds a list of phrases that Moshi maps to JSON and that Android passes between components as a
 * Parcelable. writeToParcel writes the list as one string list, and Creator reads it back in the
 * same order.
 */
package cz.garrolix.androidapi.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TranslationBody(
    val phrases: List<String>,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(phrases)
    }

    class Creator : Parcelable.Creator<TranslationBody> {
        /**
         * The !! throws if the parcel holds a null list.
         */
        override fun createFromParcel(source: Parcel): TranslationBody =
            TranslationBody(
                source.createStringArrayList()!!,
            )

        override fun newArray(size: Int): Array<TranslationBody?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TranslationBody> = Creator()
    }
}
