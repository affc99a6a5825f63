/*
 * Draws one focusable entry of the EPG day picker. The entry is either a day with its label and
 * date, or a calendar icon with a select-date text. bind fills the texts and sets visibility for
 * the wrapper it receives. The focus listener added at construction recolours the text, the icon
 * and the background. The injected stringProvider and timeInfo are read in bind.
 */
package cz.garrolix.androidtv.epg.select_day.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.databinding.ViewEpgSelectDayBinding
import cz.garrolix.androidtv.epg.select_day.wrapper.SelectDayWrapper
import cz.garrolix.androidtv.util.ProgramUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(FrameLayout::class)
class EpgSelectDayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : Hilt_EpgSelectDayView(context, attrs, defStyleAttr) {

    @Inject lateinit var stringProvider: StringProvider
    @Inject lateinit var timeInfo: TimeInfo

    private val binding: ViewEpgSelectDayBinding

    init {
        // The view must be focusable so the D-pad can land on it and the focus listener can fire.
        isFocusable = true

        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_epg_select_day, this, true)

        onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            focusChanged(hasFocus)
        }
    }

    fun bind(selectDayWrapper: SelectDayWrapper) {
        // Both groups have their visibility set on every bind. A recycled view that switches
        // between Day and Calendar therefore shows only the matching parts, and the hidden group
        // keeps its old text.
        val showDay = selectDayWrapper is SelectDayWrapper.Day
        if (selectDayWrapper is SelectDayWrapper.Day) {
            val day = selectDayWrapper.data
            // The day label is computed from timeInfo.now as well as from the day itself.
            binding.day.text = ProgramUtil.getEpgSelectDayText(stringProvider, timeInfo.now, day, false)
            binding.date.text = ProgramUtil.getEpgSelectDateText(stringProvider, day)
        } else if (selectDayWrapper is SelectDayWrapper.Calendar) {
            binding.calendarText.text = stringProvider.translate(Translation.SELECT_DATE)
        }
        binding.day.visibility = if (showDay) View.VISIBLE else View.GONE
        binding.date.visibility = if (showDay) View.VISIBLE else View.GONE
        val showCalendar = selectDayWrapper is SelectDayWrapper.Calendar
        binding.calendarIcon.visibility = if (showCalendar) View.VISIBLE else View.GONE
        binding.calendarText.visibility = if (showCalendar) View.VISIBLE else View.GONE
    }

    private fun focusChanged(hasFocus: Boolean) {
        // Colours are looked up on every focus change. Primary colours go to the day text and the
        // calendar icon tint. Secondary colours go to the date and the calendar text.
        val focusedPrimaryTextColor = ContextCompat.getColor(context, R.color.gray700)
        val unfocusedPrimaryTextColor = ContextCompat.getColor(context, R.color.gray300)
        val focusedSecondaryTextColor = ContextCompat.getColor(context, R.color.gray900)
        val unfocusedSecondaryTextColor = ContextCompat.getColor(context, R.color.gray100)
        binding.day.setTextColor(if (hasFocus) focusedPrimaryTextColor else unfocusedPrimaryTextColor)
        binding.calendarIcon.setColorFilter(if (hasFocus) focusedPrimaryTextColor else unfocusedPrimaryTextColor)
        binding.date.setTextColor(if (hasFocus) focusedSecondaryTextColor else unfocusedSecondaryTextColor)
        binding.calendarText.setTextColor(if (hasFocus) focusedSecondaryTextColor else unfocusedSecondaryTextColor)
        binding.root.setBackgroundColor(ContextCompat.getColor(context, if (hasFocus) R.color.grey_active else R.color.gray700))
    }

}
