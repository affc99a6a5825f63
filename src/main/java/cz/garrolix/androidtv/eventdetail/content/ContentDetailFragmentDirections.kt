/*
 * Builds the navigation actions that lead out of the content detail screen. Two actions carry no
 * arguments. The similar-content action packs the given id into a Bundle under
 * "similarSContentId".
 */
package cz.garrolix.androidtv.eventdetail.content

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import cz.garrolix.androidtv.R

/**
 * The private constructor leaves the companion factories as the only entry point.
 */
class ContentDetailFragmentDirections private constructor() {
  private data class ActionContentDetailFragmentToSimilarContentFragment(
    val similarContentId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_contentDetailFragment_to_similarContentFragment

    /**
     * A new Bundle is built on every read, so callers cannot change a shared instance.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("similarContentId", this.similarContentId)
        return result
      }
  }

  companion object {
    /**
     * Wraps only the action id, with an empty argument set.
     */
    fun actionContentDetailFragmentToEpisodesDetailFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_contentDetailFragment_to_episodesDetailFragment)

    fun actionContentDetailFragmentToMoreInfoDetailFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_contentDetailFragment_to_moreInfoDetailFragment)

    fun actionContentDetailFragmentToSimilarContentFragment(similarContentId: String):
        NavDirections = ActionContentDetailFragmentToSimilarContentFragment(similarContentId)
  }
}
