/*
 * One analytics event: a flow name, usually one of the constants below, plus arbitrary data.
 * CollectorApi fills in the device time and later the server-adjusted time.
 */
package cz.garrolix.android.collector.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Flow(
        val flow: String,
        val data: Any?
) {

    @Transient
    var deviceTime: Long = 0
    /**
     * Stays null until CollectorApi sets it to device time plus the server offset. Once set, it is
     * never overwritten there.
     */
    var time: Long? = null

    override fun toString(): String {
        return "Flow(flow=$flow, data=$data, deviceTime=$deviceTime, time=$time)"
    }

    companion object {
        // event
        const val APP_WATCH = "app_watch"
        // info
        const val APP_INFO = "app_info"
        // UI
        const val SOURCE_PLAY = "ui/source_play"
        const val HOME_SCREEN_PLAY = "ui/homescreen_play"
        // functions
        const val PREFLIGHT = "functions/preflight"
        const val MPAIRING = "functions/mpairing"
        // device state
        const val DEVICE_STATUS = "device_status"
        // search
        const val SEARCH_SUGGESTION_CLICK = "search/suggestion_click"
        const val SEARCH_CLEAR = "search/clear"
        // marketing
        const val MARKETING_MESSAGE_ACTION = "marketing/message_action"
    }
}
