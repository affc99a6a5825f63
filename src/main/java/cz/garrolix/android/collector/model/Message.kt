/*
 * Gathers queued flows, the client identity and a time-based index into a JsonMessage and renders
 * it as a JSON string.
 */
package cz.garrolix.android.collector.model

import com.squareup.moshi.Moshi
import org.joda.time.DateTime
import timber.log.Timber
import java.util.LinkedList
import java.util.Queue

class Message(messageQueue: Queue<Flow> = LinkedList<Flow>(), clientId: String?) {

    private val data: MutableList<Flow> = ArrayList()
    private val source: MutableMap<String, String?> = HashMap()
    private val type: Int = 0
    /**
     * Milliseconds since midnight in the default time zone when the object is built, from 0 to
     * 86,399,999, so the value restarts each day.
     */
    private val index: Int = DateTime.now().millisOfDay().get()

    companion object {
        private const val CLIENT = "client"
    }

    init {
        source["app"] = CLIENT
        source[CLIENT] = clientId
        // Drains the caller's queue: after construction it is empty, and its flows sit in data in
        // poll order.
        while (!messageQueue.isEmpty()) {
            data.add(messageQueue.poll())
        }
    }

    fun toJsonObject(): String {
        // A fresh Moshi is built on every call; it finds JsonMessageJsonAdapter through the
        // class's JsonClass annotation.
        val messageAdapter = Moshi.Builder()
                .build().adapter(JsonMessage::class.java)

        val jsonMessage: JsonMessage = toJsonMessage()
        val jsonMessageJson = messageAdapter.toJson(jsonMessage)

        Timber.d("collector json: $jsonMessageJson")
        return jsonMessageJson
    }

    private fun toJsonMessage(): JsonMessage {
        return JsonMessage(
            data = data, index = index, source = source, type = type
        )
    }
}
