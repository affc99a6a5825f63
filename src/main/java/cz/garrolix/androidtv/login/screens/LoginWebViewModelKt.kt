/*
 * Declares test-only overrides for the pairing start delay and expiry, both null, and an automatic
 * refresh count of two.
 */
@file:JvmName("LoginWebViewModelKt")

package cz.garrolix.androidtv.login.screens

import androidx.annotation.VisibleForTesting

@VisibleForTesting
val TEST_DELAY_START_PAIRING_S: Int? = null

@VisibleForTesting
val TEST_EXPIRE_S: Int? = null

internal const val AUTOMATIC_REFRESH_COUNT = 2
