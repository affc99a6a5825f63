/*
 * Supplies the detail view for the expandable row presenter by inflating a card info layout and
 * filling it from a Series or a Playable, with three description lines. The margins are set in
 * init, so the base class applies them when it wraps the detail view during a row bind. binding is
 * replaced on every createDetailView call, so bindDetailView writes into the most recently
 * inflated detail.
 */
package cz.garrolix.androidtv.component.leanback.presenter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.entities.series.Series
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.card.CardUtils
import cz.garrolix.androidtv.databinding.CardInfoExpandableDetailBinding

open class PlayableDetailListRowPresenter(
    private val context: Context,
    private val cardUtils: CardUtils,
) : ExpandableDetailListRowPresenter(context) {

    private var binding: CardInfoExpandableDetailBinding? = null

    init {
        // Set during construction, so the values are in place before the first row bind reads
        // them.
        bottomMargin = context.resources.getDimensionPixelOffset(R.dimen.presenter_detail_bottom_margin)
        leftMargin = context.resources.getDimensionPixelOffset(R.dimen.presenter_detail_left_margin)
    }

    override fun createDetailView(parent: ViewGroup): View {
        // Inflated with the wrapper as parent but not attached. This yields
        // FrameLayout.LayoutParams for the base class to cast, and the base class adds the view
        // itself.
        binding = CardInfoExpandableDetailBinding.inflate(LayoutInflater.from(context), parent, false)
        return binding!!.root
    }

    override fun bindDetailView(playable: Playable, series: Series<*, *>?) {
        super.bindDetailView(playable, series)

        // Before any row has been bound, binding is null and only the visibility change from super
        // takes effect.
        binding?.apply {
            val descriptionLines = 3
            // A non-null series takes precedence over the playable.
            if (series != null)
                cardUtils.bindSeriesWithDescription(series, cardInfoWithDescription, descriptionLines)
            else
                cardUtils.bindPlayableWithDescription(playable, cardInfoWithDescription, descriptionLines)

            // Force the card info views to be redrawn and laid out again
            cardInfoWithDescription.cardInfo.apply {
                // Posting defers the redraw and relayout until after this call has finished
                // updating the card texts.
                root.post {
                    val views = listOf(
                        title,
                        year,
                        ratingAge,
                        genres,
                        duration,
                        rating,
                        seasonCount,
                        channelTitle,
                        date
                    )

                    views.forEach {
                        it.invalidate()
                        it.requestLayout()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * A dimension resource id, the kind of value offsetResource expects.
         */
        const val POSTER_LIST_LEFT_EDGE_FOCUS_OFFSET = R.dimen.poster_presenter_offset
    }
}
