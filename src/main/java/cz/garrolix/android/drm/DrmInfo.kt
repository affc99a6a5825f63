/*
 * Holds the latest DRM registration result as shared singleton state, logging each assignment; it
 * stays null until something sets it.
 */
package cz.garrolix.android.drm

import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class DrmInfo @Inject constructor() {
    var drmRegistrationResult: DrmRegistrationResult? = null
        set(value) {
            Timber.d("setting DrmRegistrationResult to $value")
            field = value
        }

    override fun toString(): String {
        return drmRegistrationResult.toString()
    }
}
