/*
 * Shows the menu sections as a single-column Leanback grid, with no spacing, padding or rounded
 * corners, and links it to a MainViewModel. onAttach takes the view model from the nearest
 * MainFragment ancestor, and onCreate subscribes to ScreenManagerBus messages that change
 * sections; onDestroy clears those subscriptions. onViewCreated observes the view model's LiveData
 * to update the adapter and move the selection. Focus changes, selection, clicks and right-key
 * presses on items are passed back to the view model. The view model must be set in onAttach,
 * because every callback and subscription here reads it.
 */
package cz.garrolix.androidtv.main.menu

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.ViewModelProvider
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.androidtv.component.leanback.fragment.LeanbackDimenPadding
import cz.garrolix.androidtv.component.leanback.fragment.grid.BaseGridSupportFragment
import cz.garrolix.androidtv.component.leanback.fragment.grid.LeanbackGridItemSpacing
import cz.garrolix.androidtv.main.screenmanager.ScreenManagerBus
import cz.garrolix.androidtv.util.KeyCode
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

@AndroidEntryPoint(BaseGridSupportFragment::class)
class MenuItemsFragment : Hilt_MenuItemsFragment<MenuItemsAdapter>() {

    @Inject
    override lateinit var stringProvider: StringProvider

    @Inject
    lateinit var screenManagerBus: ScreenManagerBus

    private lateinit var viewModel: MainViewModel

    private val disposables = CompositeDisposable()

    override fun getItemSpacing(): LeanbackGridItemSpacing =
        LeanbackGridItemSpacing.zero()

    override fun getContentPadding(): LeanbackDimenPadding =
        LeanbackDimenPadding.zero()

    /**
     * The adapter callbacks read viewModel only when they are called, so they depend on onAttach
     * having already set it.
     */
    override fun createAdapter(): MenuItemsAdapter {
        return MenuItemsAdapter(
            { item, keyEvent -> setupOnKeyDownListener(item, keyEvent) },
            { item, hasFocus -> viewModel.menuItemFocusChanged(item, hasFocus) },
            stringProvider
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The view model is shared with the nearest ancestor MainFragment
        viewModel = generateSequence(this, Fragment::getParentFragment)
            .filterIsInstance<MainFragment>()
            .firstOrNull()
            ?.let {
                // This provider is scoped to the MainFragment, so every fragment that uses that
                // owner gets the same MainViewModel instance.
                ViewModelProvider(it)[MainViewModel::class.java]
            }
            ?: throw IllegalStateException("Parent MainFragment of ${this::class.java.simpleName} does not exist")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribed once per fragment: the bus also posts while the view is detached.
        disposables.addAll(
            screenManagerBus.changeMenuSectionMessage.subscribe {
                viewModel.changeSectionManually(it)
            },
            screenManagerBus.changeMenuSectionTypeMessage.subscribe {
                viewModel.changeSectionByTypeManually(it)
            }
        )
    }

    override fun areRoundedCornersEnabled(): Boolean = false

    override fun getNumberOfColumns(): Int {
        return 1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        gridView?.setGravity(Gravity.START)

        progressBarManager.hide()

        observeData()
    }

    override fun onGridViewBound(gridView: VerticalGridView) {
        super.onGridViewBound(gridView)

        // Turning off saved state stops the grid from restoring its own selection; the selection
        // comes from the view model in onResume and in focusedSectionChangedEvent instead.
        gridView.isSaveEnabled = false
        gridView.layoutParams = gridView.layoutParams.apply {
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }

        // The count check stops a repeated call from adding a second decorator, which would apply
        // every offset twice.
        if (gridView.itemDecorationCount == 0) {
            gridView.addItemDecoration(MenuMarginDecorator(gridAdapter))
        }

    }

    /**
     * The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
     * are registered again on each onViewCreated.
     */
    private fun observeData() {
        viewModel.sections.observe(viewLifecycleOwner) {
            gridAdapter.update(it)
        }

        viewModel.sectionData.observe(viewLifecycleOwner) {
            gridAdapter.updateSectionDataAndNotify(it)
        }

        // If the section is not in the adapter, indexOf gives null and the selection is left as it
        // is; otherwise both the fragment's position and the grid's position are set.
        viewModel.focusedSectionChangedEvent.observe(viewLifecycleOwner) { section ->
            gridAdapter.indexOf(section)?.let { index ->
                setSelectedPosition(index)
                gridView?.selectedPosition = index
            }
        }

    }

    /**
     * Items that are not a MenuSection are ignored, here and in the click listener.
     */
    override fun setupOnItemViewSelectedListener(): OnItemViewSelectedListener {
        return OnItemViewSelectedListener { _, item, _, _ ->
            if (item is MenuSection) viewModel.onMenuItemSelected(item)
        }
    }

    override fun setupOnItemViewClickedListener(): OnItemViewClickedListener {
        return OnItemViewClickedListener { _, item, _, _ ->
            if (item is MenuSection) {
                viewModel.onMenuItemClicked(item)
            }
        }
    }

    /**
     * Only a right key counts as a click and returns true, which consumes the event; any other key
     * returns false so normal handling goes on.
     */
    private fun setupOnKeyDownListener(item: MenuSection, keyEvent: KeyEvent): Boolean {
        return if (KeyCode.from(keyEvent.keyCode).isRight()) {
            viewModel.onMenuItemClicked(item)
            true
        } else {
            false
        }
    }

    /**
     * This exposes the inherited gridView to callers outside the fragment; it is null while no
     * view exists.
     */
    val gridViewPublic: VerticalGridView?
        get() = gridView

    override fun onResume() {
        super.onResume()

        // If the active section is null or not in the adapter, the selection is not changed.
        gridAdapter.indexOf(viewModel.activeSection.value)?.let {
            setSelectedPosition(it)
        }
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

}
