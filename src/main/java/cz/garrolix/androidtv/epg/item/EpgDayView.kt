/*
 * Day label cell of the guide, with its string provider and clock injected through Hilt. bind
 * turns the item's day into a label: today, yesterday or tomorrow through translations, otherwise
 * a two-letter weekday shortcut followed by day and month. Both dates are compared at the start of
 * their day, so the time of day carried by the item does not change the label.
 */
package cz.garrolix.androidtv.epg.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.databinding.EpgDayBinding

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import org.joda.time.DateTime
import org.joda.time.DateTimeConstants

@AndroidEntryPoint(FrameLayout::class)
class EpgDayView : Hilt_EpgDayView, EpgItemView<EpgItem.DayItem> {

    @Inject
    lateinit var stringProvider: StringProvider

    @Inject
    lateinit var timeInfo: TimeInfo

    val binding = EpgDayBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun bind(item: EpgItem.DayItem) {
        binding.day.text = getDayText(item.day)
    }

    override fun onScrollChanged() {
        /* no need for that here */
    }

    private fun getDayText(day: DateTime): String {
        // Truncating both values to midnight makes the when branches compare calendar days; for
        // example, now at 15:00 on Monday and an item at 06:00 on Tuesday give TOMORROW.
        val now = timeInfo.now.withTimeAtStartOfDay()
        return when (val dateTime = day.withTimeAtStartOfDay()) {
            now -> stringProvider.translate(Translation.TODAY)
            now.minusDays(1) -> stringProvider.translate(Translation.YESTERDAY)
            now.plusDays(1) -> stringProvider.translate(Translation.TOMORROW)
            else -> getWeekOfDayText(day).take(2) + " " + dateTime.toString("d.M.")
        }
    }

    private fun getWeekOfDayText(dateTime: DateTime): String {
        return when (dateTime.dayOfWeek) {
            DateTimeConstants.MONDAY -> stringProvider.translate(Translation.MONDAY_SHORTCUT)
            DateTimeConstants.TUESDAY -> stringProvider.translate(Translation.TUESDAY_SHORTCUT)
            DateTimeConstants.WEDNESDAY -> stringProvider.translate(Translation.WEDNESDAY_SHORTCUT)
            DateTimeConstants.THURSDAY -> stringProvider.translate(Translation.THURSDAY_SHORTCUT)
            DateTimeConstants.FRIDAY -> stringProvider.translate(Translation.FRIDAY_SHORTCUT)
            DateTimeConstants.SATURDAY -> stringProvider.translate(Translation.SATURDAY_SHORTCUT)
            DateTimeConstants.SUNDAY -> stringProvider.translate(Translation.SUNDAY_SHORTCUT)
            else -> ""
        }
    }
}
