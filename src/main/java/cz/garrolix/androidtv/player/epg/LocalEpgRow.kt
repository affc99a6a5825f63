package cz.garrolix.androidtv.player.epg

import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter

/**
 * The local EPG row under the player controls, presented by [LocalEpgListRowPresenter].
 */
class LocalEpgRow(adapter: ObjectAdapter) : ListRow(adapter)
