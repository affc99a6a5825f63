/*
 * Builds the navigation action from the empty fragment to the content detail fragment. A private
 * NavDirections carries the action id and a Bundle holding one boolean, which defaults to false.
 */
package cz.garrolix.androidtv.component

import android.os.Bundle
import androidx.navigation.NavDirections
import cz.garrolix.androidtv.R

class EmptyFragmentDirections private constructor() {
  private data class ActionEmptyFragmentToContentDetailFragment(
    val argSelectEpisodesByDefault: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_emptyFragment_to_contentDetailFragment

    override val arguments: Bundle
      get() {
        // A new Bundle is created on every read, so changing one returned Bundle does not affect
        // later ones.
        val result = Bundle()
        result.putBoolean("arg_select_episodes_by_default", this.argSelectEpisodesByDefault)
        return result
      }
  }

  companion object {
    /**
     * @param argSelectEpisodesByDefault Default is false.
     */
    fun actionEmptyFragmentToContentDetailFragment(argSelectEpisodesByDefault: Boolean = false):
        NavDirections = ActionEmptyFragmentToContentDetailFragment(argSelectEpisodesByDefault)
  }
}
