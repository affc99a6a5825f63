/*
 * Thumbnail timeline entry with optional url, format, size and position; the two-argument
 * constructor leaves these and end null.
 */
package cz.garrolix.android.entities.timeddata

data class TimedDataThumbnail(
        override var start: Double,
        override var type: Type,
        override var end: Double? = null,
        var format: Format? = null,
        var url: String? = null,
        var width: Int? = null,
        var height: Int? = null,
        var x: Int? = null,
        var y: Int? = null): TimedDataEntry() {

    constructor(start: Double, type: Type) : this(start, type, null)

    enum class Format {
        JPEG
    }

    companion object {
        /**
         * Matching is case-exact, so jpg, jpeg, JPG and JPEG give JPEG but Jpeg throws
         * IllegalArgumentException.
         */
        @JvmStatic
        fun parseFormat(string: String): Format =
                when (string) {
                    "jpg", "jpeg", "JPG", "JPEG" -> Format.JPEG
                    else -> throw IllegalArgumentException("Invalid format")
                }
    }

}
