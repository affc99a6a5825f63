/*
 * Maps build flavor names to the device variants that use Google services, and checks one entry
 * for "atv".
 */
package cz.garrolix.androidtv.misc

private val FLAVORS_WITH_GOOGLE_SERVICES = mapOf(
        "garroLix" to listOf("atv", "box4"),
        "cryptoLite" to listOf("atv")
)

fun areGoogleServicesEnabled(): Boolean {
    return FLAVORS_WITH_GOOGLE_SERVICES["gomax"] != null &&
            FLAVORS_WITH_GOOGLE_SERVICES["gomax"]!!.indexOf("atv") >= 0
}
