/*
 * Shows the settings categories as one full-width vertical column and passes focus and clicks to a
 * SettingsViewModel owned by the parent fragment. Once the view exists, the view model's
 * settingsCategories LiveData fills the grid adapter. Focusing a category stores it in
 * selectedCategoryState. Clicking RESTART restarts through the view model, and clicking anything
 * else fires focusDetailEvent. Hilt injects the adapter and string provider, and createAdapter
 * hands the injected adapter to the base grid.
 */
package cz.garrolix.androidtv.settings.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.Observer
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.leanback.fragment.LeanbackDimenPadding
import cz.garrolix.androidtv.component.leanback.fragment.grid.BaseGridSupportFragment
import cz.garrolix.androidtv.component.leanback.fragment.grid.LeanbackGridItemSpacing
import cz.garrolix.androidtv.settings.SettingsViewModel
import cz.garrolix.androidtv.settings.adapter.SettingsCategoryAdapter
import cz.garrolix.androidtv.settings.data.ids.SettingsCategoryId
import cz.garrolix.androidtv.settings.data.wrappers.SettingsCategory
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseGridSupportFragment::class)
class SettingsListFragment : Hilt_SettingsListFragment<SettingsCategoryAdapter>() {

    companion object {
        const val COLUMNS = 1
    }

    @Inject lateinit var settingsListItemAdapter: SettingsCategoryAdapter
    @Inject override lateinit var stringProvider: StringProvider

    /**
     * Scoped to the parent fragment, so any fragment under that parent shares this instance;
     * reading it with no parent fragment throws IllegalStateException.
     */
    private val viewModel: SettingsViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Stretches the grid to the parent's width so each category row spans the whole panel.
     */
    override fun onGridViewBound(gridView: VerticalGridView) = gridView.updateLayoutParams<ViewGroup.LayoutParams> {
        width = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun createAdapter() = settingsListItemAdapter

    override fun getItemSpacing() = LeanbackGridItemSpacing(
            R.dimen.settings_vertical_spacing, R.dimen.zero)

    override fun getContentPadding() = LeanbackDimenPadding(R.dimen.zero, R.dimen.settings_padding_top,
            R.dimen.zero, R.dimen.settings_padding_bottom)

    override fun getNumberOfColumns() = COLUMNS

    /**
     * Items that are not a SettingsCategory are ignored, so selectedCategoryState keeps the last
     * focused category.
     */
    override fun setupOnItemViewSelectedListener() = OnItemViewSelectedListener { _, item, _, _ ->
        (item as? SettingsCategory)?.let {
            viewModel.selectedCategoryState.value = it
        }
    }

    /**
     * A clicked item that is not a SettingsCategory gives a null id, falls to the else branch and
     * still fires focusDetailEvent.
     */
    override fun setupOnItemViewClickedListener() = OnItemViewClickedListener { _, item, _, _ ->
        when ((item as? SettingsCategory)?.id) {
            SettingsCategoryId.RESTART -> viewModel.restart()
            else -> viewModel.focusDetailEvent.call()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides the progress bar at once, so no loading indicator shows while the categories are
        // still pending.
        progressBarManager.hide()
        observeData()
    }

    private fun observeData() {
        // Tied to the view lifecycle, so updates stop when the view is destroyed. A recreated view
        // gets the latest list again when it re-observes.
        viewModel.settingsCategories.observe(viewLifecycleOwner, Observer {
            gridAdapter.update(it)
        })
    }

}
