package cz.garrolix.android.utils.collector

/**
 * Ids are independent of constant names, so renaming a constant keeps its id.
 */
enum class MarketingMessageAction(val id: String) {
    /**
     * user read marketing message
     */
    READ("read"),

    /**
     * user discarded marketing message
     */
    DISCARDED("discarded")
}
