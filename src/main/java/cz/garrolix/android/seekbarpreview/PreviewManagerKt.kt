/*
 * Declares one file-private boolean constant, set to false.
 */
package cz.garrolix.android.seekbarpreview

private const val EXTRA_LOGS = false
