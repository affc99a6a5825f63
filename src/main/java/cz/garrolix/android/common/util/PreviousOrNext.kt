/*
 * Two-value direction flag with a conversion from the boolean isNext.
 */
package cz.garrolix.android.common.util

enum class PreviousOrNext {

    PREVIOUS, NEXT;

    companion object {
        @JvmStatic
        fun fromIsNext(isNext: Boolean): PreviousOrNext {
            return if (isNext) NEXT else PREVIOUS
        }
    }

}
