package cz.garrolix.android.common.util

/**
 * Constants for development. Conditions are compile-time constants so if false, the blocks of code inside will be
 * ignored altogether by compiler.
 */

const val MULTICAST_ENABLED = false
