/*
 * Shows a full-screen dialog where the user picks an EPG day from a paged month calendar. onAttach
 * reads the initial day from the arguments and builds the pager adapter, whose click callback
 * passes the day to onDaySelectedListener and then dismisses. onCreateView sets the weekday labels
 * and attaches the pager, and onViewCreated installs D-pad handling and posts the first selection.
 * Arrow keys move the adapter's focusedDay by one day or one week, and selectDay moves the pager
 * and focus only when the target day lies within the adapter's epgEdgeInfo.
 */
package cz.garrolix.androidtv.epg.calendar

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent.ACTION_DOWN
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import cz.garrolix.android.common.epg.monthsTranslations
import cz.garrolix.android.common.extensions.setBitmapBackground
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.ui.SCREENSHOT
import cz.garrolix.android.entities.epg.EpgCalendarDay
import cz.garrolix.android.entities.epg.isDayAvailable
import cz.garrolix.androidtv.databinding.FragmentEpgCalendarBinding
import cz.garrolix.androidtv.util.StandardKeyCode
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.joda.time.DateTime

/**
 * newInstance stores the initial day under this key and onAttach reads it back.
 */
private const val ARG_INITIAL_DAY = "arg_initial_day"

/** Shows the screenshot of the previous fragment as its background. */
@AndroidEntryPoint(DialogFragment::class)
class EpgCalendarDialogFragment : Hilt_EpgCalendarDialogFragment() {

    companion object {

        /**
         * DateTime is Serializable, so bundleOf can store it and onAttach reads it with
         * getSerializable.
         */
        fun newInstance(initialDay: DateTime): EpgCalendarDialogFragment {
            return EpgCalendarDialogFragment().apply {
                arguments = bundleOf(ARG_INITIAL_DAY to initialDay)
            }
        }
    }

    /**
     * Set to null in onDestroyView so the dialog does not hold the view after it is destroyed;
     * later callbacks reach it only through safe calls.
     */
    private var binding: FragmentEpgCalendarBinding? = null

    @Inject
    lateinit var pagerAdapterFactory: EpgCalendarPagerAdapter.Factory

    @Inject
    lateinit var stringProvider: StringProvider

    private lateinit var pagerAdapter: EpgCalendarPagerAdapter

    private lateinit var initialDay: DateTime

    /**
     * Called from the adapter's click callback just before dismiss, so a caller must set it before
     * the user can click a day.
     */
    var onDaySelectedListener: ((DateTime) -> Unit)? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A missing argument or one that is not a DateTime fails here at once, because the adapter
        // and the first selection both depend on initialDay.
        initialDay = arguments?.getSerializable(ARG_INITIAL_DAY) as? DateTime
            ?: throw IllegalArgumentException("Please provide valid argument")

        // The adapter is built here, before onCreateView hands it to the ViewPager in
        // setCalendarViewPager, so this must run first.
        pagerAdapter = pagerAdapterFactory.create(initialDay) {
            onDaySelectedListener?.invoke(it.day)
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentEpgCalendarBinding.inflate(inflater, container, false)
        this.binding = binding

        // If there is no screenshot, the layout keeps its own background.
        SCREENSHOT?.let {
            binding.root.setBitmapBackground(it)
        }

        setTranslations(binding)
        setCalendarViewPager(binding)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupOnKeyListener()
        // Posted so the pager can lay out and create its pages before selectDay asks the month
        // adapter for the day's view. The true flag makes selectDay set the month label directly,
        // because ViewPager does not report a page change when the target page is already current.
        binding?.root?.post { selectDay(initialDay, true) }
    }

    override fun onStart() {
        super.onStart()

        // Stretches the window to full screen and makes it transparent, so the screenshot on the
        // root view fills the screen.
        dialog?.window?.apply {
            setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The pager adapter is created in onAttach and outlives the view, so the day adapters it
        // caches are cleared here with the view.
        pagerAdapter.clear()
        binding = null
    }

    private fun setTranslations(binding: FragmentEpgCalendarBinding) {
        binding.run {
            mondayLabel.text = stringProvider.translate(Translation.MONDAY_SHORTCUT)
            tuesdayLabel.text = stringProvider.translate(Translation.TUESDAY_SHORTCUT)
            wednesdayLabel.text = stringProvider.translate(Translation.WEDNESDAY_SHORTCUT)
            thursdayLabel.text = stringProvider.translate(Translation.THURSDAY_SHORTCUT)
            fridayLabel.text = stringProvider.translate(Translation.FRIDAY_SHORTCUT)
            saturdayLabel.text = stringProvider.translate(Translation.SATURDAY_SHORTCUT)
            sundayLabel.text = stringProvider.translate(Translation.SUNDAY_SHORTCUT)
        }
    }

    private fun setCalendarViewPager(binding: FragmentEpgCalendarBinding) {
        binding.calendarViewPager.run {
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    // not used
                }

                override fun onPageSelected(position: Int) = this@EpgCalendarDialogFragment.onPageSelected(position)

                override fun onPageScrollStateChanged(state: Int) {
                    // not used
                }
            })
            adapter = pagerAdapter
        }
    }

    /**
     * monthOfYear runs from 1 to 12, so month 1 reads index 0 of monthsTranslations. The label
     * puts two spaces between the month name and the year.
     */
    private fun onPageSelected(pageIndex: Int) {
        val monthOfPage = pagerAdapter.getFirstDayOfMonth(pageIndex)
        val monthName = stringProvider.translate(monthsTranslations[monthOfPage.monthOfYear - 1])
        binding?.currentMonthLabel?.text = "$monthName  ${monthOfPage.year}"
    }

    private fun selectDay(day: DateTime, isInitialSelect: Boolean) {
        // A day outside the EPG range is ignored, so an arrow press past the edge does nothing,
        // while the key listener still consumes it.
        if (!isDayAvailable(day, pagerAdapter.epgEdgeInfo)) return

        val pageIndex = pagerAdapter.getPageIndex(day)
        binding?.calendarViewPager?.setCurrentItem(pageIndex)
        if (isInitialSelect) onPageSelected(pageIndex)
        // Requesting focus changes the adapter's focusedDay through its focus listener. Focus
        // moves only if that page's month adapter already exists.
        pagerAdapter.selectDay(pageIndex, day)
    }

    private fun setupOnKeyListener() {
        // Only key-down events are handled. Key-up events and any key that is not an arrow return
        // false, so the dialog still handles them, for example back.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (event.action == ACTION_DOWN) {
                val code = StandardKeyCode(keyCode)
                // Each grid row holds one week, so up and down move 7 days and left and right move
                // 1 day. For example, Down on the last Wednesday of a month selects the next
                // Wednesday, which is on the next page.
                val daysToAdd = when {
                    code.isUp() -> -7
                    code.isDown() -> 7
                    code.isLeft() -> -1
                    code.isRight() -> 1
                    else -> return@setOnKeyListener false
                }

                // Movement starts from the day that last had focus in the grid, not from
                // initialDay.
                val dayToSelect = pagerAdapter.focusedDay.plusDays(daysToAdd)
                selectDay(dayToSelect, false)
                true
            } else {
                false
            }
        }
    }
}
