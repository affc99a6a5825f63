/*
 * Row view for one selectable track. bind writes a display name for the track, shows the icon only
 * for the active track, and repaints colours for the current focus state. The focus listener set
 * in init calls updateFocus on every focus change, so the highlight follows D-pad movement between
 * binds. Names are the locale's display name in its own language. Disabled subtitles instead get
 * the translated OFF text, and special language codes get the translated org entry. stringProvider
 * is injected by Hilt through the generated base class, and bind reads it.
 */
package cz.garrolix.androidtv.player.tracks.grid.view

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import cz.garrolix.android.common.media.model.AudioTrack
import cz.garrolix.android.common.media.model.SubtitleTrack
import cz.garrolix.android.common.media.model.Track
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.repository.translations.getAudioLanguageEntries
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.databinding.ItemTrackBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject

/**
 * Custom view with single track item (subtitle, audio or disabled).
 */
@AndroidEntryPoint(FrameLayout::class)
class TrackItemView : Hilt_TrackItemView {

    @Inject
    lateinit var stringProvider: StringProvider

    private val binding = ItemTrackBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        isFocusable = true
        setOnFocusChangeListener { _, _ ->
            updateFocus()
        }
    }

    constructor(context: Context): super(context)

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    /**
     * Focused rows get a solid background with focused-colour text and icon. Unfocused rows go
     * transparent with grey text and icon. SRC_IN keeps the icon's shape and replaces its colour.
     */
    private fun updateFocus() {
        val context = context
        if (isFocused) {
            binding.background.setBackgroundColor(ContextCompat.getColor(context, R.color.text_color_default))
            binding.text.setTextColor(ContextCompat.getColor(context, R.color.player_track_focused_text))

            binding.icon.setColorFilter(ContextCompat.getColor(context, R.color.player_track_focused_text),
                    PorterDuff.Mode.SRC_IN)
        } else {
            binding.background.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
            binding.text.setTextColor(ContextCompat.getColor(context, R.color.grey_active))

            binding.icon.setColorFilter(ContextCompat.getColor(context, R.color.grey_active),
                    PorterDuff.Mode.SRC_IN)
        }
    }

    fun bind(track: Track, isActive: Boolean) {
        binding.text.text = getTextFromLocale(track)

        binding.icon.isVisible = isActive

        // Needed because a recycled view may already hold focus, and the listener fires only on a
        // change.
        updateFocus()
    }

    /**
     * Any other Track subtype gets empty text.
     */
    private fun getTextFromLocale(item: Track): String {
        return when (item) {
            is SubtitleTrack.Disabled -> stringProvider.translate(Translation.OFF)
            is SubtitleTrack.Enabled -> getDisplayLanguage(item.locale)
            is AudioTrack -> getDisplayLanguage(item.locale)
            else -> ""
        }
    }

    /**
     * Example: a locale with language de and country DE is shown as its own-language name,
     * capitalised with that locale.
     */
    private fun getDisplayLanguage(locale: Locale): String {
        // special language codes are shown as the "org" audio language entry
        return if (listOf("org", "qaa", "qa").contains(locale.language)) {
            val entries = getAudioLanguageEntries()
            val values = resources.getStringArray(R.array.pref_audio_language_entry_values)
            // The entry is picked by the position of "org" in the values array. The values array
            // must contain "org", and both arrays must stay in the same order.
            stringProvider.translate(entries[values.indexOf("org")])
        }
        else {
            // locale name written in its own language
            locale.getDisplayName(locale).capitalize(locale)
        }
    }
}
