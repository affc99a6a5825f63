/*
 * Sealed, so an exhaustive when must cover Unknown, NotActive and data-carrying Active.
 */
package cz.garrolix.androidtv.login.screens

sealed class InactiveDisabledState {

    object Unknown : InactiveDisabledState()

    object NotActive : InactiveDisabledState()

    data class Active(val data: AccountInactiveDisabledData) : InactiveDisabledState()
}
