package cz.garrolix.android.vast.model

/**
 * VAST tracking event kinds, each with its name in the VAST XML (the event attribute of Tracking).
 * IMPRESSION comes from the Impression elements, not from a Tracking element.
 */
enum class VastEventType(val vastName: String) {
    IMPRESSION("impression"),
    CREATIVE_VIEW("creativeView"),
    START("start"),
    FIRST_QUARTILE("firstQuartile"),
    MIDPOINT("midpoint"),
    THIRD_QUARTILE("thirdQuartile"),
    COMPLETE("complete"),
    PROGRESS("progress"),
    PAUSE("pause"),
    RESUME("resume"),
    REWIND("rewind"),
    SKIP("skip"),
    MUTE("mute"),
    UNMUTE("unmute"),
    FULL_SCREEN("fullscreen"),
    EXIT_FULL_SCREEN("exitFullscreen");

    companion object {
        /**
         * Null for event names the app doesn't track.
         */
        fun fromVastName(name: String): VastEventType? = values().firstOrNull { it.vastName == name }
    }
}
