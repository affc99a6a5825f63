/*
 * Maps an error to account-state info. Only a UserAccountException whose message is exactly
 * "inactive" or "disabled" yields an InactiveDisabledInfo carrying its detail text. Any other
 * throwable or message gives null.
 */
package cz.garrolix.androidtv.util

import cz.garrolix.androidapi.exception.InactiveDisabled
import cz.garrolix.androidapi.exception.UserAccountException

class InactiveDisabledUtil {

    companion object {

        fun getInactiveDisabledInfo(throwable: Throwable): InactiveDisabledInfo? {
            if (throwable !is UserAccountException) return null
            // Matching is exact and case-sensitive, so a message such as "Inactive" falls through
            // to null.
            val inactiveDisabled: InactiveDisabledInfo? = when (throwable.message) {
                "inactive" -> {
                    InactiveDisabledInfo(InactiveDisabled.INACTIVE, throwable.detailMessageNullable)
                }
                "disabled" -> {
                    InactiveDisabledInfo(InactiveDisabled.DISABLED, throwable.detailMessageNullable)
                }
                else      -> {
                    null
                }
            }

            return inactiveDisabled
        }
    }
}
