/*
 * Renders each suggestion row with its title, showing the history icon only for history items.
 * When Up is pressed on the first row, it runs onMoveOutsideUp and consumes the event. Every other
 * key, every key-up and any press without an item go to the base adapter.
 */
package cz.garrolix.androidtv.search.fragments

import android.view.KeyEvent
import android.view.View
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.leanback.adapter.BindingLeanbackArrayAdapter
import cz.garrolix.androidtv.databinding.RowSuggestionBinding
import cz.garrolix.androidtv.search.wrappers.SuggestionWrapper
import cz.garrolix.androidtv.util.KeyCode

class SuggestionsAdapter(private val onMoveOutsideUp: () -> Unit) :
    BindingLeanbackArrayAdapter<SuggestionWrapper, RowSuggestionBinding>() {

    override fun getItemLayoutRes(): Int = R.layout.row_suggestion

    override fun onItemBind(item: SuggestionWrapper, binding: RowSuggestionBinding) {
        binding.title.text = item.title
        binding.historyIcon.visibility = if (item.isHistory) View.VISIBLE else View.GONE
    }

    override fun onKeyPressed(item: SuggestionWrapper?, binding: RowSuggestionBinding, keyEvent: KeyEvent): Boolean {
        item ?: return super.onKeyPressed(item, binding, keyEvent)
        // Only key-down is intercepted, so one press runs the callback once.
        if (keyEvent.action == KeyEvent.ACTION_UP) return super.onKeyPressed(item, binding, keyEvent)

        val code = KeyCode.from(keyEvent.keyCode)

        // Up at position 0 returns true after the callback, while Up at position 2 falls through
        // to super.
        return if (item.position == 0 && code.isUp()) {
            onMoveOutsideUp()
            true
        } else {
            super.onKeyPressed(item, binding, keyEvent)
        }
    }
}
