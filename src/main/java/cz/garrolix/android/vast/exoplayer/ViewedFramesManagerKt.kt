/*
 * Holds a file-level private switch for extra logging, set to off.
 */
@file:JvmName("ViewedFramesManagerKt")

package cz.garrolix.android.vast.exoplayer

private const val EXTRA_LOGS = false
