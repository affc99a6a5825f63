/*
 * The class is Parcelable so it can travel in ErrorDialogFragment's arguments Bundle.
 */
package cz.garrolix.androidtv.error

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class ErrorMessage(val message: String, @DrawableRes val iconResId: Int, val serverUserErrorMessage: String? = null) : Parcelable
