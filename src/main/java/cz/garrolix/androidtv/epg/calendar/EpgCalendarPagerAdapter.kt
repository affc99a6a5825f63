/*
 * Pages an EPG calendar by month, with one ViewPager page for each month between the EPG edges.
 * Each page is a 7-column grid backed by an EpgCalendarDayAdapter, which is cached by page index
 * and reused when a destroyed page is created again. Page index and month convert through offsets
 * from firstPageMonth. focusedDay records the last focused grid item, and the dialog reads it to
 * work out arrow-key moves.
 */
package cz.garrolix.androidtv.epg.calendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.PagerAdapter
import cz.garrolix.android.common.epg.getCalendarFirstPageDate
import cz.garrolix.android.common.epg.getCalendarPageIndex
import cz.garrolix.android.common.epg.getCalendarTotalPageCount
import cz.garrolix.android.common.time.EpgEdgeInfo
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.entities.epg.EpgCalendarDay
import cz.garrolix.android.entities.epg.buildCalendarMonth
import cz.garrolix.androidtv.databinding.EpgCalendarGridBinding
import cz.garrolix.androidtv.epg.calendar.day.EpgCalendarDayAdapter
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import org.joda.time.DateTime

class EpgCalendarPagerAdapter @AssistedInject constructor(
    @Assisted private val initialDay: DateTime,
    @Assisted private val onItemClickedListener: (EpgCalendarDay) -> Unit,
    private val timeInfo: TimeInfo,
    val epgEdgeInfo: EpgEdgeInfo,
) : PagerAdapter() {

    @AssistedFactory
    interface Factory {
        fun create(initialDay: DateTime, onItemClickedListener: (EpgCalendarDay) -> Unit): EpgCalendarPagerAdapter
    }

    /**
     * Computed on first access, normally when ViewPager calls getCount.
     */
    private val totalPages: Int by lazy {
        getCalendarTotalPageCount(epgEdgeInfo)
    }

    private val firstPageMonth: DateTime by lazy {
        getCalendarFirstPageDate(epgEdgeInfo)
    }

    /**
     * Keyed by page index. destroyItem removes only the page view and leaves the entry, so a page
     * shown again reuses its month adapter.
     */
    private val monthAdapters = mutableMapOf<Int, EpgCalendarDayAdapter>()

    /**
     * Holds initialDay until some day item in a grid gains focus.
     */
    var focusedDay: DateTime = initialDay
        private set

    private val onItemFocusedListener: (EpgCalendarDay) -> Unit = {
        focusedDay = it.day
    }

    override fun getCount(): Int = totalPages

    /**
     * instantiateItem returns the page's root view as its key object, so a plain comparison is
     * enough.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = EpgCalendarGridBinding.inflate(LayoutInflater.from(container.context), container, false)

        // The month data is built only the first time a page index is shown.
        val adapter = monthAdapters[position] ?: EpgCalendarDayAdapter(
            onItemFocusedListener,
            onItemClickedListener,
            buildCalendarMonth(
                position,
                getFirstDayOfMonth(position),
                epgEdgeInfo,
                timeInfo,
            )
        ).also {
            monthAdapters[position] = it
        }

        binding.calendarGridView.apply {
            // Seven columns give one week per row, which matches the dialog's 7-day step for up
            // and down.
            layoutManager = GridLayoutManager(container.context, 7)
            setAdapter(adapter)
        }

        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getItemPosition(obj: Any): Int {
        // With POSITION_NONE, ViewPager drops and recreates every page whenever
        // notifyDataSetChanged is called.
        return POSITION_NONE
    }

    /**
     * Page 0 is firstPageMonth, and page 3 is the month three months later.
     */
    fun getFirstDayOfMonth(pageIndex: Int): DateTime {
        return firstPageMonth.plusMonths(pageIndex)
    }

    fun getPageIndex(dateTime: DateTime): Int {
        return getCalendarPageIndex(firstPageMonth, dateTime)
    }

    /**
     * Does nothing if the page's adapter has not been created yet or if it has no view for the
     * day.
     */
    fun selectDay(pageIndex: Int, day: DateTime) {
        val adapter = monthAdapters[pageIndex]
        adapter?.getViewByDay(day)?.requestFocus()
    }

    /**
     * Clears each cached month adapter but keeps the entries in the map.
     */
    fun clear() {
        monthAdapters.values.forEach(EpgCalendarDayAdapter::clear)
    }
}
