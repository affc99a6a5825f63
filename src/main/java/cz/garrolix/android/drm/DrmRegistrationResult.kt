/*
 * Outcome of a DRM registration: the registration on success, or the thrown error.
 */
package cz.garrolix.android.drm

import cz.garrolix.android.entities.drm.DrmRegistration

sealed class DrmRegistrationResult {
    data class Success(val drmRegistration: DrmRegistration) : DrmRegistrationResult()
    data class Error(val throwable: Throwable) : DrmRegistrationResult()
}
