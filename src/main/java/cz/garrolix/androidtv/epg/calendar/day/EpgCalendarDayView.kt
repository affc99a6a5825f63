/*
 * Draws one focusable calendar day cell showing the day-of-month number. Its colours come from the
 * focus state and the bound day's today and availability flags. Every constructor and every bind
 * recomputes them through updateFocus. Focus changes also run updateFocus, which passes the bound
 * day to onFocusedListener while the cell is focused.
 */
package cz.garrolix.androidtv.epg.calendar.day

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import cz.garrolix.android.entities.epg.EpgCalendarDay
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.databinding.EpgCalendarDayBinding

class EpgCalendarDayView : FrameLayout {

    /**
     * Inflated with attachToParent true, so the layout becomes this FrameLayout's child.
     */
    private val binding = EpgCalendarDayBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Called only while the cell is focused and a day has been bound.
     */
    var onFocusedListener: ((EpgCalendarDay)->Unit)? = null

    private var boundDay: EpgCalendarDay? = null

    constructor(context: Context) : super(context) {
        isFocusable = true
        isFocusableInTouchMode = true
        setBackgroundColor(ContextCompat.getColor(context, R.color.calendar_background_color))
        // No day is bound yet, so this gives a transparent background and inactive text unless the
        // view already has focus.
        updateFocus()
        setOnFocusChangeListener { _, _ -> updateFocus() }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isFocusable = true
        isFocusableInTouchMode = true
        setBackgroundColor(ContextCompat.getColor(context, R.color.calendar_background_color))
        updateFocus()
        setOnFocusChangeListener { _, _ -> updateFocus() }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        isFocusable = true
        isFocusableInTouchMode = true
        setBackgroundColor(ContextCompat.getColor(context, R.color.calendar_background_color))
        updateFocus()
        setOnFocusChangeListener { _, _ -> updateFocus() }
    }

    fun bind(day: EpgCalendarDay) {
        binding.number.text = day.day.dayOfMonth.toString()
        boundDay = day
        // Recolours for the new day and, if the cell is focused, reports the new day to the
        // listener.
        updateFocus()
    }

    private fun updateFocus() {
        // Focus wins over today: a focused today cell is white with black text, while an unfocused
        // available today cell uses brand with active text.
        val color = when {
            isFocused -> R.color.white
            boundDay?.isToday == true -> R.color.brand
            else -> android.R.color.transparent
        }
        val textColor = when {
            isFocused -> R.color.black
            boundDay?.isAvailable == true -> R.color.calendar_active_days_text_color
            else -> R.color.calendar_inactive_days_text_color
        }
        // Tints the background drawable of the binding's root, not the colour set on this view in
        // the constructor.
        DrawableCompat.setTint(binding.root.background, ContextCompat.getColor(context, color))
        binding.number.setTextColor(ContextCompat.getColor(context, textColor))
        // Fires on every updateFocus call while focused, including rebinds, so one focus can be
        // reported more than once.
        if (isFocused) {
            boundDay?.let {
                onFocusedListener?.invoke(it)
            }
        }
    }
}
