/*
 * Shows the day choices as a grid inside the select-day dialog and turns clicks into events on the
 * view model it shares with that dialog. When its view is created, it hides the progress bar,
 * starts observing the day list and asks the view model to build it. Each list update refreshes
 * the adapter and moves the selection to today's entry. A Day item fires the day event with its
 * date, and the Calendar item fires the calendar event.
 */
package cz.garrolix.androidtv.epg.select_day

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.leanback.widget.OnItemViewClickedListener
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.util.dpToPx
import cz.garrolix.androidtv.component.leanback.fragment.grid.BaseGridSupportFragment
import cz.garrolix.androidtv.epg.select_day.adapter.EpgSelectDayListAdapter
import cz.garrolix.androidtv.epg.select_day.wrapper.SelectDayWrapper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseGridSupportFragment::class)
class EpgSelectDayInnerFragment :
    Hilt_EpgSelectDayInnerFragment<EpgSelectDayListAdapter>() {

    override fun createAdapter(): EpgSelectDayListAdapter {
        return EpgSelectDayListAdapter()
    }

    // Shares the view model with the parent dialog fragment
    private val viewModel: EpgSelectDayViewModel by viewModels(::requireParentFragment)

    @Inject
    override lateinit var stringProvider: StringProvider

    override fun cornerRadius() = 10.dpToPx.toInt()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hidden at once because initDayData fills the list on the calling thread, with no loading
        // step.
        progressBarManager.hide()

        observeData()
        // The observer is registered first; LiveData hands it the value set here once the view
        // lifecycle is started.
        viewModel.initDayData()
    }

    override fun setupOnItemViewClickedListener(): OnItemViewClickedListener {
        // Item types other than Day and Calendar are ignored by the when.
        return OnItemViewClickedListener { _, item, _, _ ->
            when (item) {
                is SelectDayWrapper.Day -> viewModel.daySelectedEvent.call(item.data)
                is SelectDayWrapper.Calendar -> viewModel.calendarSelectedEvent.call()
            }
        }
    }

    private fun observeData() {
        viewModel.selectDayData.observe(viewLifecycleOwner) {
            gridAdapter.update(it)
            // Runs after every update, so each new list selects today again.
            focusInitialItem()
        }
    }

    private fun focusInitialItem() {
        // Gives null only when no list has been set, and then nothing is selected.
        viewModel.getDefaultItemIndex()?.let { index ->
            gridView?.apply {
                // Posted to the grid's message queue, so the selection runs after the current
                // update has returned.
                post {
                    setSelectedPosition(index)
                }
            }
        }
    }

    override fun getItemZoomFactor(): Int {
        return 1
    }

    override fun getNumberOfColumns(): Int {
        // The default list has four days plus the Calendar entry, so all five items fit in one
        // row.
        return 5
    }

    companion object {
        private const val COLUMNS = 5
    }
}
