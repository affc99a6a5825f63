/*
 * Header for a channel row with two labels, filled from injected translations or from a title the
 * caller passes in. Each bind method sets both labels, so switching modes leaves no stale text.
 * stringProvider is lateinit, so the translated binds throw if they run before injection has
 * filled it.
 */
package cz.garrolix.androidtv.homescreen.channel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.databinding.HomeScreenChannelRowHeaderBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(LinearLayout::class)
class ChannelRowHeaderView : Hilt_ChannelRowHeaderView {

    @Inject
    lateinit var stringProvider: StringProvider

    /**
     * Inflated and attached to this view when it is constructed, so both labels exist before any
     * bind call.
     */
    val binding = HomeScreenChannelRowHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun bindBoth() {
        binding.firstItem.text = stringProvider.translate(Translation.LAST_PLAYED)
        binding.secondItem.text = stringProvider.translate(Translation.FAVORITE_CHANNELS)
    }

    fun bindFavoritesOnly() {
        binding.firstItem.text = stringProvider.translate(Translation.FAVORITE_CHANNELS)
        // Cleared so that a header bound earlier with bindBoth does not keep its favorites label.
        binding.secondItem.text = null
    }

    fun bindSearchChannels(title: String) {
        binding.firstItem.text = title
        binding.secondItem.text = null
    }
}
