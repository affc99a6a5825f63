/*
 * Fills the EPG detail panel for a selected event, or hides it when there is none. Card text comes
 * from a playable that playableFactory builds from the event's channel and program, with the
 * description cut to two lines. The backdrop image loads through Glide.
 */
package cz.garrolix.androidtv.epg.detail

import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import cz.garrolix.android.entities.playable.PlayableFactory
import cz.garrolix.androidtv.component.card.CardUtils
import cz.garrolix.androidtv.databinding.EpgDetailBinding
import cz.garrolix.androidtv.epg.item.EpgItem
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import timber.log.Timber

/**
 * The binding comes from Factory.create, while CardUtils and PlayableFactory come from the
 * dependency graph.
 */
class EpgDetailImpl @AssistedInject constructor(
    @Assisted private val binding: EpgDetailBinding,
    private val cardUtils: CardUtils,
    private val playableFactory: PlayableFactory
) : EpgDetail {

    companion object {
        private const val DESCRIPTION_MAX_LINES = 2
    }

    override fun bind(event: EpgItem.Event?) {
        // Hides the panel and returns early for null, so the old card and backdrop stay in the
        // views.
        binding.root.isVisible = event != null
        if (event == null) {
            return
        }
        val playable = playableFactory.createTsPlayable(event.channel, event.program)
        cardUtils.bindPlayableWithDescription(
            playable,
            binding.cardInfo,
            maxLines = DESCRIPTION_MAX_LINES
        )
        // Any exception from Glide.with is logged instead of thrown, and a null context only logs
        // an error.
        binding.backdrop.context?.let { context ->
            runCatching { Glide.with(context) }
                .onSuccess {
                    // Centre-crops the program's backdrop into the image view.
                    it.load(event.program.backdrop)
                        .centerCrop()
                        .into(binding.backdrop)
                }
                .onFailure(Timber::e)
        } ?: Timber.e("Context is null.")
    }

    @AssistedFactory
    interface Factory {
        fun create(binding: EpgDetailBinding): EpgDetailImpl
    }
}
