package cz.garrolix.androidtv.epg.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager of the EPG calendar months. It pages only through setCurrentItem: the calendar dialog
 * moves the selected day with the arrow keys and turns the month page itself, so the pager's own
 * swipe and arrow-key paging are off.
 */
class CustomViewPager : ViewPager {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = false

    override fun onTouchEvent(ev: MotionEvent): Boolean = false

    override fun executeKeyEvent(event: KeyEvent): Boolean = false
}
