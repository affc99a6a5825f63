package cz.garrolix.androidtv.vod.card

import android.content.Context
import cz.garrolix.androidtv.component.card.CardUtils
import cz.garrolix.androidtv.component.leanback.presenter.PlayableDetailListRowPresenter
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject

/**
 * Row of one VOD category: the show-all button and the entry posters, with the detail of the
 * selected entry below the row. Each entries row gets its own instance (see VodPresenterSelector),
 * so the detail view belongs to that row.
 */
class VodCardListRowPresenter @Inject constructor(
    @ActivityContext context: Context,
    cardUtils: CardUtils
) : PlayableDetailListRowPresenter(context, cardUtils)
