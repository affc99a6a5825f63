/*
 * Shows a seven-column on-screen search keyboard and reports key clicks, top-row up presses and
 * down presses to callbacks supplied by the host. The adapter built in createAdapter turns up
 * presses into isSideUpKey checks and passes down presses straight to onKeyPressedDown. Once the
 * view exists, the default keys are loaded. The first key is selected whenever keys arrive into an
 * empty grid.
 */
package cz.garrolix.androidtv.search.fragments

import android.os.Bundle
import android.view.View
import androidx.leanback.widget.OnItemViewClickedListener
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.leanback.fragment.LeanbackDimenPadding
import cz.garrolix.androidtv.component.leanback.fragment.grid.BaseGridSupportFragment
import cz.garrolix.androidtv.component.leanback.fragment.grid.LeanbackGridItemSpacing
import cz.garrolix.androidtv.search.wrappers.KeyboardKey
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseGridSupportFragment::class)
open class SearchKeyboardFragment: Hilt_SearchKeyboardFragment<SearchKeyboardAdapter> {
    @Inject
    override lateinit var stringProvider: StringProvider

    private var onItemClicked: ((KeyboardKey) -> Unit)? = null
    private var focusVoiceSearch: (() -> Unit)? = null
    private var onKeyPressedDown: ((KeyboardKey) -> Boolean)? = null

    /**
     * Leaves every callback null, so clicks and down presses are ignored. Top-row up presses are
     * still consumed, but nothing is notified.
     */
    constructor(
    ) : super()

    constructor(
        onItemClicked: ((KeyboardKey) -> Unit),
        focusVoiceSearch: (() -> Unit),
        onKeyPressedDown: ((KeyboardKey) -> Boolean)
    ) : this() {
        this.onItemClicked = onItemClicked
        this.focusVoiceSearch = focusVoiceSearch
        this.onKeyPressedDown = onKeyPressedDown
    }

    override fun createAdapter(): SearchKeyboardAdapter {
        return SearchKeyboardAdapter(
            onKeyUp = ::isSideUpKey,
            onKeyDown = onKeyPressedDown
        )
    }

    override fun getItemSpacing(): LeanbackGridItemSpacing {
        return LeanbackGridItemSpacing(
            R.dimen.search_keyboard_spacing_horizontal,
            R.dimen.search_keyboard_spacing_vertical
        )
    }

    override fun getContentPadding(): LeanbackDimenPadding {
        return LeanbackDimenPadding(
            R.dimen.zero,
            R.dimen.zero,
            R.dimen.zero,
            R.dimen.zero
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBarManager.hide()
        updateKeys(KeyboardKey.createDefaultKeys())
    }

    override fun setupOnItemViewClickedListener() = OnItemViewClickedListener { _, item, _, _ ->
        if (item is KeyboardKey) {
            onItemClicked?.invoke(item)
        }
    }

    override fun getItemZoomFactor(): Int = 0

    override fun getNumberOfColumns(): Int = COLUMNS

    private fun selectItem(initKey: KeyboardKey) {
        val index = gridAdapter.dataImmutable.indexOf(initKey)
        setSelectedPosition(index)
    }

    // Keys in the first row hand focus up to voice search.
    internal fun isSideUpKey(key: KeyboardKey): Boolean =
        (gridAdapter.dataImmutable.indexOf(key) < COLUMNS).also {
            // With seven columns, indices 0 to 6 form the first row. Index 3 returns true and
            // calls focusVoiceSearch. Index 9 returns false, so the adapter leaves the press to
            // the default handling.
            if (it) focusVoiceSearch?.invoke()
        }

    fun updateKeys(keys: List<KeyboardKey>) {
        // Emptiness is read before the update, so a key is selected only on the first load and not
        // when later key sets replace existing ones.
        val isEmpty = this.gridAdapter.dataImmutable.isEmpty()
        gridAdapter.update(keys)

        if (isEmpty) {
            keys.firstOrNull()?.let {
                selectItem(it)
            }
        }
    }

    companion object {
        private const val COLUMNS = 7
    }
}
