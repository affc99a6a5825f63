package cz.garrolix.androidtv.util

import cz.garrolix.androidtv.app.THIS_DEVICE_CUSTOMIZATION_INFO
import cz.garrolix.androidtv.hex.Hex

import java.nio.charset.Charset
import java.security.KeyStore

import javax.crypto.Mac

class RequestUtil {

    companion object {

        /**
         * Computes a hex encoded MAC of [data] with the secret key stored in the device key store.
         */
        @JvmStatic
        fun prepare(data: String): String {
            val ks = decodeString("zyoRgjok6hpHgR6")
            val keyStoreInstance: KeyStore = KeyStore.getInstance(ks)
            keyStoreInstance.load(null)

            // The alias must be set for this device, otherwise !! throws; the entry must be a
            // secret key or the cast fails.
            val entry = keyStoreInstance.getEntry(decodeString(THIS_DEVICE_CUSTOMIZATION_INFO.reqUtilAlias!!), null)
            val secretKeyEntry = entry as KeyStore.SecretKeyEntry
            val mac = Mac.getInstance(decodeString("rcVdprzZ7m"))
            mac.init(secretKeyEntry.secretKey)
            // The data is encoded as UTF-8 before hashing, and the result is returned as hex.
            return Hex.encodeHexString(mac.doFinal(data.toByteArray(Charset.forName("UTF-8"))))
        }

        // Maps every character from the source alphabet to the character at the same position in the target alphabet
        private fun decodeString(encodedString: String): String {
            // Input longer than 128 characters overflows this buffer, and any character missing
            // from sourceString makes indexOf return -1 and the lookup throw.
            val result = CharArray(128)
            val targetString = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890_"
            val sourceString = "zX9DUqNrOYkfLxG3_lpP4tC8QIVMdo61Tsj0KicygWSR5HFvbehAnZ2w7mBEJau"
            val encodedStringLength: Int = encodedString.length
            for (index in 0 until encodedStringLength) {
                result[index] = targetString[sourceString.indexOf(encodedString[index])]
            }
            return String(result).substring(0, encodedString.length)
        }
    }
}
