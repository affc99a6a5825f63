package cz.garrolix.android.entities.profile

/**
 * The ways of resetting a forgotten PIN; value is what the app config lists and what is sent in
 * forgotten-pin's "method".
 */
enum class ForgottenPinMethod(val value: String) {
    PASSWORD("password"),
    EMAIL("email"),
    SMS("sms");

    companion object {
        fun fromValue(value: String?): ForgottenPinMethod? = values().firstOrNull { it.value == value }
    }
}
