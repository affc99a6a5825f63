package cz.garrolix.androidtv.wizard.wizardv2

import android.view.View
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist

/**
 * Binds leanback actions as usual, then sets a content description on each action's container view
 * when getDescriptionByAction returns one. The base returns null, so subclasses opt in per action.
 */
open class BaseGuidedActionsStylist : GuidedActionsStylist() {

    override fun onBindViewHolder(vh: ViewHolder, action: GuidedAction) {
        super.onBindViewHolder(vh, action)
        val descriptionByAction = getDescriptionByAction(action) ?: return

        getContainerView(vh, action).apply {
            contentDescription = descriptionByAction
        }
    }

    open fun getContainerView(vh: ViewHolder, action: GuidedAction): View {
        // set accessibility information to the content.parent as if it is the guided action layout itself
        return vh.contentView.parent as View
    }

    open fun getDescriptionByAction(action: GuidedAction): String? {
        return null
    }
}
