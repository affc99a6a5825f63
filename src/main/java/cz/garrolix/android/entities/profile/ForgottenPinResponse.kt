package cz.garrolix.android.entities.profile

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * The answer of forgotten-pin: what to tell the user about where the new PIN went. The message
 * may hold "%s" for the contact (e-mail or phone) it was sent to.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class ForgottenPinResponse(
    val title: String? = null,
    val message: String? = null,
    val contact: String? = null
) : Parcelable {

    fun formatMessage(): String {
        val text = message ?: return ""
        return if (contact != null && text.contains("%s")) text.replace("%s", contact) else text
    }
}
