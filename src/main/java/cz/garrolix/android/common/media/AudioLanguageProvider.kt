package cz.garrolix.android.common.media

/**
 * Holds the audio language chosen in the settings ("default" for none) at the time it is built.
 */
class AudioLanguageProvider(private val audioLanguage: String?) {
    fun getAudioLanguage(): String? = audioLanguage
}
