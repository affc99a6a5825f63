/*
 * Requests and releases audio focus for media playback through the system AudioManager and
 * forwards focus losses to mediaComponentListener. Both permanent and transient losses are
 * reported the same way. On API 26 and later one AudioFocusRequest is built lazily and reused, so
 * release abandons the same request that was made. Older versions pass the listener directly
 * instead. Callers request focus before playback and release it afterwards.
 */
package cz.garrolix.android.common.media.controller

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.AudioManager.OnAudioFocusChangeListener
import android.os.Build

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

@Singleton
class AudioFocusManager @Inject constructor(@ApplicationContext context: Context) {
    /**
     * Null if the service is not an AudioManager; requests then report success, because a null
     * response code counts as granted.
     */
    private val audioManager: AudioManager? = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    /**
     * Kept after the first request so releaseAudioFocus abandons the same request object.
     */
    private var focusRequestHolder: FocusRequestHolder? = null
    /**
     * Serialises listener callbacks with response handling on API 26 and later.
     */
    private val focusLock = Any()
    var mediaComponentListener: MediaComponentListener? = null

    // Gain after loss is not handled, playback is not resumed automatically
    private val audioFocusChangeListener =
        OnAudioFocusChangeListener { focusChange: Int ->
            when (focusChange) {
                AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT ->
                    synchronized(focusLock) {
                        Timber.d("#AudioFocus onFocusLose")
                        mediaComponentListener?.onLoseAudioFocus()
                    }
            }
        }

    /**
     * Only AUDIOFOCUS_REQUEST_FAILED counts as refusal; a granted code or null (no AudioManager)
     * returns true.
     */
    private fun handleAudioFocusResponse(responseCode: Int?): Boolean {
        var permissionGranted = true
        if (responseCode == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
            // Request failed
            permissionGranted = false
        }
        Timber.d("#AudioFocus permission granted? $permissionGranted")
        return permissionGranted
    }

    /**
     * Asks for full gain as movie media; with delayed gain disabled the system answers only
     * granted or failed.
     */
    private class FocusRequestHolder(audioFocusChangeListener: OnAudioFocusChangeListener) {
        val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build()
            )
            .setAcceptsDelayedFocusGain(false)
            .setOnAudioFocusChangeListener(audioFocusChangeListener)
            .build()
    }

    interface MediaComponentListener {
        fun onLoseAudioFocus()
    }

    /**
     * Returns false only when the system explicitly refuses focus.
     */
    fun requestAudioFocus(): Boolean {
        var requestFocusResponse: Int? = null

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (focusRequestHolder == null) {
                focusRequestHolder =
                    FocusRequestHolder(audioFocusChangeListener)
            }
            focusRequestHolder?.focusRequest?.let { request ->
                requestFocusResponse = audioManager?.requestAudioFocus(request)
                synchronized(focusLock) {
                    return handleAudioFocusResponse(requestFocusResponse)
                }
            } ?: return true
        } else {
            // On the legacy API the listener identifies the request, so releaseAudioFocus abandons
            // focus with that same listener.
            requestFocusResponse = audioManager?.requestAudioFocus(
                audioFocusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN
            )
            return handleAudioFocusResponse(requestFocusResponse)
        }
    }

    fun releaseAudioFocus() {
        Timber.d("#AudioFocus release")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // If focus was never requested there is no request to abandon, and nothing happens.
            focusRequestHolder?.focusRequest?.let { request ->
                audioManager?.abandonAudioFocusRequest(request)
            }
        } else {
            audioManager?.abandonAudioFocus(audioFocusChangeListener)
        }
    }

}
