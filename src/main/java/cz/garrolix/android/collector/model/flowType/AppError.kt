/*
 * An error report record for JSON through Moshi. deviceVersion and product default to Build.ID and
 * Build.BRAND, and profile defaults to null. The secondary constructors apply those same defaults
 * for callers that pass fewer arguments.
 */
package cz.garrolix.android.collector.model.flowType

import android.os.Build
import com.squareup.moshi.JsonClass

@JsonClass( generateAdapter = true )
data class AppError constructor(
    val error: String,
    val level: String,
    val appVersion: String,
    val customization: String,
    val deviceVersion: String = Build.ID,
    val product: String = Build.BRAND,
    val callstack: String?,
    val profile: Int? = null
) {
    @JvmOverloads
    constructor( error: String, level: String, appVersion: String, customization: String, callstack: String?)
        : this(error, level, appVersion, customization, Build.ID, Build.BRAND, callstack, null)

    @JvmOverloads
    constructor( error: String, level: String, appVersion: String, customization: String, deviceVersion: String, callstack: String?)
            : this(error, level, appVersion, customization, deviceVersion, Build.BRAND, callstack, null)

    /**
     * This constructor takes every field except profile, which is always null.
     */
    @JvmOverloads
    constructor( error: String, level: String, appVersion: String, customization: String, deviceVersion: String, product: String, callstack: String?)
            : this(error, level, appVersion, customization, deviceVersion, product, callstack, null)
}
