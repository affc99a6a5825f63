package cz.garrolix.android.entities.pairing

import com.squareup.moshi.JsonClass

/**
 * One of the devices paired to the account, as listed in a "device limit reached" answer.
 */
@JsonClass(generateAdapter = true)
data class Device(
    val id: Long? = null,
    val name: String? = null,
    val type: String? = null
)
