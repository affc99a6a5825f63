/*
 * Holds six nullable voucher properties; Moshi maps them through VoucherInfoJsonAdapter, and
 * Android can pass them as a Parcelable.
 */
package cz.garrolix.android.entities.userinfo

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class VoucherInfo(
        val isAssigned: Boolean?,
        val packageName: String?,
        val expiration: String?,
        val type: String?,
        val service: String?,
        val period: String?
) : Parcelable
