/*
 * Grid screen that lists the entries of one VOD category in seven columns and opens an event
 * detail screen for a clicked playable. The category arrives as a parcelable argument set by
 * newInstance and is read in onAttach, before onCreateView puts its name in the title. After the
 * view is created, the fragment starts observing the view model's entries and then triggers the
 * initial load. Each list it receives hides the progress bar and is diffed into the grid adapter.
 * Later resumes only refresh favorites.
 */
package cz.garrolix.androidtv.vod.categorygrid

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.leanback.widget.OnItemViewClickedListener

import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.util.PinInfo
import cz.garrolix.android.entities.context.DetailContext
import cz.garrolix.android.entities.playable.VodPlayable
import cz.garrolix.android.entities.vod.VodCategoryWithEntries
import cz.garrolix.android.utils.collector.PlayCollectorData
import cz.garrolix.android.utils.collector.SourcePlay
import cz.garrolix.androidtv.component.LabeledPosterCardPresenter
import cz.garrolix.androidtv.component.leanback.fragment.grid.BaseGridSupportFragment
import cz.garrolix.androidtv.main.screenmanager.Screen
import cz.garrolix.androidtv.main.screenmanager.ScreenManagerBus
import cz.garrolix.androidtv.main.screenmanager.screen.EventDetailScreen
import cz.garrolix.androidtv.main.screenmanager.screen.toLockableScreen

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint(BaseGridSupportFragment::class)
class VodCategoryFragment : Hilt_VodCategoryFragment<VodCategoryAdapter>() {

    companion object {
        private const val ARG_VOD_CATEGORY_WITH_ENTRIES = "arg_vod_category_with_entries"
        private const val COLUMNS = 7

        /**
         * Use this to create the fragment, because onAttach throws when the category argument is
         * missing.
         */
        fun newInstance(categoryWithEntries: VodCategoryWithEntries): VodCategoryFragment {
            val fragment = VodCategoryFragment()
            fragment.arguments = bundleOf(
                    ARG_VOD_CATEGORY_WITH_ENTRIES to categoryWithEntries
            )
            return fragment
        }
    }

    private lateinit var categoryWithEntries: VodCategoryWithEntries

    @Inject
    lateinit var pinInfo: PinInfo

    @Inject
    lateinit var screenManagerBus: ScreenManagerBus

    @Inject
    override lateinit var stringProvider: StringProvider

    private val viewModel by viewModels<VodCategoryViewModel>()

    /**
     * Tells the first onResume, which follows the initial load, apart from later returns to this
     * screen.
     */
    private var isFirstOnResume = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        categoryWithEntries = (arguments?.getParcelable(ARG_VOD_CATEGORY_WITH_ENTRIES)
            ?: throw IllegalArgumentException("Please provide valid VodCategoryWithEntries"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        title = "${categoryWithEntries.category.name} "
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeData()
        viewModel.initialLoad(categoryWithEntries)
    }

    private fun observeData() {
        // The observer is tied to viewLifecycleOwner, so updates stop when the view is destroyed
        // even if the fragment stays alive.
        viewModel.entries.observe(viewLifecycleOwner) {
            progressBarManager.hide()
            gridAdapter.setItems(
                    it,
                    gridAdapter.diffCallback
            )
        }
    }

    override fun createAdapter() = VodCategoryAdapter(LabeledPosterCardPresenter())

    override fun setupOnItemViewClickedListener() = OnItemViewClickedListener { _, item, _, _ ->
        (item as? VodPlayable)?.let {
            showEventDetailScreen(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume is skipped because initialLoad already supplies the entries; every
        // later resume reloads favorite state for the same category.
        if (!isFirstOnResume) {
            viewModel.refreshFavorites(categoryWithEntries)
        }
        isFirstOnResume = false
    }

    private fun showEventDetailScreen(vodPlayable: VodPlayable) {
        // Builds the detail screen with the VOD-from-category context and a play source tagged
        // with the playable's id. It wraps the screen as lockable using the playable and pinInfo,
        // then posts it on the bus for the screen manager.
        val lockableScreen: Screen<*> = EventDetailScreen(
                vodPlayable,
                DetailContext.VOD_FROM_CATEGORY,
                false,
                PlayCollectorData.SourcePlayCollectorData(SourcePlay.VOD, vodPlayable.id)
        ).toLockableScreen(vodPlayable, pinInfo)
        screenManagerBus.changeScreenMessage.post(lockableScreen)
    }

    override fun getNumberOfColumns() = COLUMNS
}
