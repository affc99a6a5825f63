/*
 * File-private flags for extra seek and ad logging: seek logging off, ad logging on.
 */
package cz.garrolix.androidtv.player.controls

private const val EXTRA_SEEK_LOGS = false
private const val EXTRA_AD_LOGS = true
