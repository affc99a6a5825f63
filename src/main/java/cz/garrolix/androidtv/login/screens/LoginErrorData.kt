/*
 * Parcelable error-screen content: a required title, an optional message and optional detail text.
 */
package cz.garrolix.androidtv.login.screens

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LoginErrorData(
    val errorTitle: String,
    val errorMessage: String?,
    val errorDetailMessage: String? = null,
) : Parcelable
