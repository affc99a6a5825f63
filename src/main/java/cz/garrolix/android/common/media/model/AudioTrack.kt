/*
 * Pairs a track index with the Locale of its audio language.
 */
package cz.garrolix.android.common.media.model

import java.util.Locale

class AudioTrack constructor(val index: Int, val locale: Locale) : Track()
