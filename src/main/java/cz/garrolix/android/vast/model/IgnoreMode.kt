package cz.garrolix.android.vast.model

/**
 * Kind of playable for which the pre-roll is skipped.
 */
enum class IgnoreMode {
    LIVE,
    NON_LIVE;

    companion object {
        /**
         * Case and separators are ignored, so "live", "non-live", "NON_LIVE" and "nonlive" all
         * match. Other values give null.
         */
        fun fromValue(value: String?): IgnoreMode? {
            val normalized = value?.uppercase()?.filter { it.isLetter() } ?: return null
            return values().firstOrNull { it.name.replace("_", "") == normalized }
        }
    }
}
