package cz.garrolix.androidtv.hex

/**
 * Hexadecimal text of binary data.
 */
object Hex {

    private val DIGITS = "0123456789abcdef".toCharArray()

    /**
     * Two lower-case hex digits per byte, e.g. [0x0f, 0xa0] gives "0fa0".
     */
    @JvmStatic
    fun encodeHexString(data: ByteArray): String {
        val out = CharArray(data.size * 2)
        data.forEachIndexed { i, byte ->
            val v = byte.toInt() and 0xff
            out[i * 2] = DIGITS[v ushr 4]
            out[i * 2 + 1] = DIGITS[v and 0x0f]
        }
        return String(out)
    }
}
