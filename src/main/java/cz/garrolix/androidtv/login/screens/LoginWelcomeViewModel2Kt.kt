@file:JvmName("LoginWelcomeViewModel2Kt")

package cz.garrolix.androidtv.login.screens

import cz.garrolix.android.repository.service.FinishPairingResult
import cz.garrolix.androidtv.BuildConfig
import cz.garrolix.androidtv.app.THIS_DEVICE_CUSTOMIZATION_INFO

/**
 * Box (MAC) login is offered only on devices customized for it and in builds with an app id, the
 * same condition the older welcome screen checks.
 */
internal val IS_BOX_LOGIN_AVAILABLE: Boolean
    get() = THIS_DEVICE_CUSTOMIZATION_INFO.boxLogin && BuildConfig.APP_ID != null

/**
 * A signing failure asks for an app update; every other pairing failure is Other.
 */
internal fun FinishPairingResult.Error.toBoxLoginError(): BoxLoginErrorType =
    if (isSigningError) BoxLoginErrorType.Signing else BoxLoginErrorType.Other
