/*
 * Wraps a Message for sending: its JSON is Base64-encoded as the payload, and the token is the hex
 * SHA-1 of the app secret followed by that same JSON. All the work happens in the constructor,
 * which consumes the flow queue. toJsonObject then serializes the stored fields through
 * JsonProtectedMessage.
 */
package cz.garrolix.android.collector.model

import android.util.Base64
import com.squareup.moshi.Moshi
import timber.log.Timber
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Formatter
import java.util.LinkedList
import java.util.Queue

class ProtectedMessage(
        messageQueue: Queue<Flow> = LinkedList<Flow>(),
        appSecret: String?,
        clientId: String?) {

    private var version: String? = null
    private var message: String? = null
    private val token: String

    init {
        val json = Message(messageQueue, clientId).toJsonObject()
        Timber.d("encodedMessage $json")
        //Vytvoreni zpravy encode(json)
        try {
            // NO_WRAP keeps the Base64 output on a single line with no inserted line breaks.
            message = Base64.encodeToString(json.toByteArray(charset("UTF-8")), Base64.NO_WRAP)
        } catch (e: UnsupportedEncodingException) {
            Timber.d("Horrible error in collector")
        }
        //Vytvoreni tokenu encode(SHA-1(app secret + json))
        token = createToken(appSecret + json)
    }

    fun toJsonObject(): String {
        val protectedMessageAdapter = Moshi.Builder()
                .build().adapter(JsonProtectedMessage::class.java)

        val jsonProtectedMessage: JsonProtectedMessage = toJsonProtectedMessage()
        val jsonProtectedMessageJson = protectedMessageAdapter.toJson(jsonProtectedMessage)

        Timber.d("collector json: $jsonProtectedMessageJson")
        return jsonProtectedMessageJson
    }

    private fun toJsonProtectedMessage(): JsonProtectedMessage {
        return JsonProtectedMessage(
                version = version, message = message, token = token
        )
    }

    companion object {

        /**
         * Returns an empty string, after printing the stack trace, when SHA-1 or UTF-8 is
         * unavailable.
         */
        private fun createToken(salt: String): String {
            try {
                val digest = MessageDigest.getInstance("SHA-1")
                digest.reset()
                digest.update(salt.toByteArray(charset("UTF-8")))
                // SHA-1 yields 20 bytes, so the token is 40 hex characters.
                return byteToHex(digest.digest())
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            return ""
        }

        private fun byteToHex(hash: ByteArray): String {
            val result = Formatter()
            for (b in hash) {
                // A negative byte is formatted as its unsigned value, so -1 gives ff and 10 gives
                // 0a; every byte yields exactly two lowercase characters.
                result.format("%02x", b)
            }
            val s = result.toString()
            result.close()
            return s
        }
    }
}
