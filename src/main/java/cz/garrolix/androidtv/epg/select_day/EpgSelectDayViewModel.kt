/*
 * Builds the fixed list of day choices for the select-day grid and carries the two click events
 * between the inner grid fragment and the dialog. initDayData fills selectDayData with midnight
 * dates from two days before to one day after the current time, then appends the Calendar entry.
 * getDefaultItemIndex reads that list back to find today's entry. Both the dates and the today
 * check come from the injected TimeInfo.
 */
package cz.garrolix.androidtv.epg.select_day

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import cz.garrolix.android.common.extensions.isToday
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.androidtv.base.BaseViewModel
import cz.garrolix.androidtv.epg.select_day.wrapper.SelectDayWrapper
import javax.inject.Inject
import org.joda.time.DateTime

@HiltViewModel
class EpgSelectDayViewModel @Inject constructor(
    private val timeInfo: TimeInfo
) : BaseViewModel() {

    val selectDayData = MutableLiveData<List<SelectDayWrapper>>()

    val daySelectedEvent = SingleLiveEvent.Data<DateTime>()
    val calendarSelectedEvent = SingleLiveEvent.Empty()

    fun initDayData() {
        val now = timeInfo.getNow()
        // Offsets -2..1 give four days: if now is the 10th at 15:00, the days are the 8th, 9th,
        // 10th and 11th at 00:00, and Calendar makes five items.
        val days =
            (-PAST_DAYS..FUTURE_DAYS)
                .map { SelectDayWrapper.Day(now.withTimeAtStartOfDay().plusDays(it)) }
        selectDayData.value = days + SelectDayWrapper.Calendar
    }

    fun getDefaultItemIndex(): Int? {
        // indexOfFirst gives -1 when no Day is today; with the default list, today sits at index
        // 2.
        return selectDayData.value?.indexOfFirst {
            it is SelectDayWrapper.Day && it.data.isToday(timeInfo.getNow())
        }
    }

    companion object {
        private const val FUTURE_DAYS = 1   // D+1
        private const val PAST_DAYS = 2     // D-2
    }
}
