/*
 * Parcelable dialog option holding an id, a value and a selection flag that defaults to false.
 */
package cz.garrolix.androidtv.main.screenmanager.screen.dialog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GeneralQuestionDialogOption(
    val id: String,
    val value: String,
    val isSelected: Boolean = false,
) : Parcelable
