/*
 * Shows search suggestions as a single-column leanback grid inside a SearchFragment. On attach it
 * takes the SearchViewModel from that parent. Once the view exists, it observes the suggestions
 * LiveData and pushes each list into the grid adapter. Up from the first row and clicks on
 * suggestions go to the optional constructor callbacks, and either action is a no-op when its
 * callback is absent.
 */
package cz.garrolix.androidtv.search.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.lifecycle.ViewModelProvider
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.util.dpToPx
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.leanback.fragment.LeanbackDimenPadding
import cz.garrolix.androidtv.component.leanback.fragment.grid.BaseGridSupportFragment
import cz.garrolix.androidtv.component.leanback.fragment.grid.LeanbackGridItemSpacing
import cz.garrolix.androidtv.search.SearchFragment
import cz.garrolix.androidtv.search.SearchViewModel
import cz.garrolix.androidtv.search.wrappers.SuggestionWrapper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseGridSupportFragment::class)
class SuggestionsFragment(
    private val onMoveOutsideUp: (() -> Unit)? = null,
    private val onItemClicked: ((SuggestionWrapper) -> Unit)? = null
) : Hilt_SuggestionsFragment<SuggestionsAdapter>() {

    companion object {
        private const val COLUMNS = 1
    }

    @Inject
    override lateinit var stringProvider: StringProvider

    private lateinit var viewModel: SearchViewModel
    /**
     * One adapter instance per fragment: createAdapter returns it each time, and its Up-from-top
     * callback goes through onMoveOutsideUp below.
     */
    private val suggestionAdapter = SuggestionsAdapter(::onMoveOutsideUp)

    override fun onAttach(context: Context) {
        // viewModel must be set here before onViewCreated calls observeData, and without a
        // SearchFragment ancestor this throws IllegalStateException.
        super.onAttach(context)
        // The view model is shared with the nearest enclosing SearchFragment
        val parent = generateSequence<Fragment>(this) { it.parentFragment }
            .filterIsInstance<SearchFragment>()
            .firstOrNull()
            ?: throw IllegalStateException("Parent SearchFragment of ${javaClass.simpleName} does not exist")
        // Scoping to the parent yields the same instance as any other fragment that asks that
        // parent's ViewModelProvider.
        viewModel = ViewModelProvider(parent).get(SearchViewModel::class.java)
    }

    override fun createAdapter(): SuggestionsAdapter = suggestionAdapter

    override fun getNumberOfColumns(): Int = COLUMNS

    override fun getItemSpacing(): LeanbackGridItemSpacing = LeanbackGridItemSpacing.zero()

    override fun getContentPadding(): LeanbackDimenPadding {
        return LeanbackDimenPadding(
            R.dimen.zero, R.dimen.search_suggestions_padding_vertical,
            R.dimen.zero, R.dimen.search_suggestions_padding_vertical
        )
    }

    /**
     * 6 dp is converted to pixels using the screen density.
     */
    override fun cornerRadius(): Int? = 6.dpToPx.toInt()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBarManager.hide()
        observeData()
    }

    override fun setupOnItemViewClickedListener(): OnItemViewClickedListener {
        // Clicks on items that are not SuggestionWrapper are ignored.
        return OnItemViewClickedListener { _, item, _, _ ->
            if (item is SuggestionWrapper) {
                onItemClicked?.invoke(item)
            }
        }
    }

    private fun observeData() {
        // The observer is tied to the view lifecycle, so it is dropped with the view, and each
        // emission replaces the grid's contents.
        viewModel.suggestions.observe(viewLifecycleOwner) { suggestions ->
            gridAdapter.update(suggestions)
        }
    }

    internal fun onMoveOutsideUp() {
        onMoveOutsideUp?.invoke()
    }

    /**
     * Returns false while the adapter holds no suggestions.
     */
    fun isFocusable(): Boolean = gridAdapter.dataImmutable.isNotEmpty()
}
