/*
 * Builds the navigation action from the episodes detail screen to the content detail screen,
 * carrying one boolean argument that defaults to true. The constructor is private, so callers use
 * the companion factory.
 */
package cz.garrolix.androidtv.eventdetail.episodes

import android.os.Bundle
import androidx.navigation.NavDirections
import cz.garrolix.androidtv.R

class EpisodesDetailFragmentDirections private constructor() {
  private data class ActionEpisodesDetailFragmentToContentDetailFragment(
    val argSelectEpisodesByDefault: Boolean = true
  ) : NavDirections {
    override val actionId: Int = R.id.action_episodesDetailFragment_to_contentDetailFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // A new Bundle is built on each read of arguments, so later changes to it do not stick.
        result.putBoolean("arg_select_episodes_by_default", this.argSelectEpisodesByDefault)
        return result
      }
  }

  companion object {
    fun actionEpisodesDetailFragmentToContentDetailFragment(argSelectEpisodesByDefault: Boolean =
        true): NavDirections =
        ActionEpisodesDetailFragmentToContentDetailFragment(argSelectEpisodesByDefault)
  }
}
