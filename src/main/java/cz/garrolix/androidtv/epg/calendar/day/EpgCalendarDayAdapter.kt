/*
 * Shows a fixed list of calendar days in a RecyclerView and wires each item's focus and click
 * callbacks. Each holder gets one EpgCalendarDayView that shares the adapter's focus listener,
 * while the click handler is set per day on every bind. The adapter also remembers which view last
 * displayed each day, so a caller can look a day up by its DateTime.
 */
package cz.garrolix.androidtv.epg.calendar.day

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cz.garrolix.android.entities.epg.EpgCalendarDay
import org.joda.time.DateTime

class EpgCalendarDayAdapter(
    private val onItemFocusedListener: (EpgCalendarDay) -> Unit,
    private val onItemClickedListener: (EpgCalendarDay) -> Unit,
    private val data: List<EpgCalendarDay>
) : RecyclerView.Adapter<EpgCalendarDayAdapter.ViewHolder>() {

    /**
     * Keyed by the bound day's DateTime; entries are added on every bind and removed only by
     * clear().
     */
    private val boundViews = mutableMapOf<DateTime, EpgCalendarDayView>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = EpgCalendarDayView(parent.context).apply {
            onFocusedListener = onItemFocusedListener
        }
        return ViewHolder(view, onItemClickedListener)
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val day = data[position]
        holder.bind(day)
        // A recycled view stays mapped under the days it showed before, until clear() runs.
        boundViews[day.day] = holder.v
    }

    /**
     * Returns null for a day that has not been bound since the last clear().
     */
    fun getViewByDay(day: DateTime) = boundViews[day]

    fun clear() {
        boundViews.clear()
    }

    class ViewHolder(
        val v: EpgCalendarDayView,
        private val onItemClickedListener: (EpgCalendarDay) -> Unit
    ) : RecyclerView.ViewHolder(v) {
        fun bind(day: EpgCalendarDay) {
            v.bind(day)
            // Replaces the previous click listener, so a recycled view reports only its current
            // day.
            v.setOnClickListener { onItemClickedListener(day) }
        }
    }
}
