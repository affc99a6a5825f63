/*
 * Shows a full-screen, transparent dialog that holds a grid of days and passes the chosen date to
 * a listener set by the caller. The caller creates it through newInstance with a day, and onAttach
 * reads that day back and cuts it to midnight. onCreateView inflates the layout and places the
 * inner grid fragment, and onViewCreated subscribes to the two events of the view model shared
 * with that fragment. A day event hands the date to onDaySelectedListener and closes the dialog. A
 * calendar event opens the calendar dialog seeded with the initial day, passes it the same
 * listener, and closes this one.
 */
package cz.garrolix.androidtv.epg.select_day

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import cz.garrolix.android.common.extensions.setBitmapBackground
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.common.ui.SCREENSHOT
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.databinding.FragmentDialogEpgSelectDayBinding
import cz.garrolix.androidtv.epg.calendar.EpgCalendarDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.joda.time.DateTime

@AndroidEntryPoint(BaseDialogFragment::class)
class EpgSelectDayDialogFragment : Hilt_EpgSelectDayDialogFragment() {

    /**
     * Scoped to this fragment; the inner grid fragment gets the same instance by using its parent
     * as owner, so the events it calls arrive here.
     */
    private val viewModel: EpgSelectDayViewModel by viewModels()

    /**
     * Set only between onCreateView and onDestroyView, and cleared there so the destroyed view
     * tree is not kept alive.
     */
    private var binding: FragmentDialogEpgSelectDayBinding? = null

    @Inject
    lateinit var timeInfo: TimeInfo

    private lateinit var initialDay: DateTime

    var onDaySelectedListener: ((DateTime) -> Unit)? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws when the argument is missing or is not a DateTime, so the dialog must be built
        // through newInstance; for example 14:30 on a given day becomes 00:00 of that day.
        initialDay =
            (arguments?.getSerializable(ARG_INITIAL_DAY) as? DateTime)
                ?.withTimeAtStartOfDay()
                ?: throw IllegalArgumentException("Please provide valid argument")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentDialogEpgSelectDayBinding.inflate(inflater, container, false)
        this.binding = binding
        // When SCREENSHOT is non-null, it is drawn as the root background behind the grid.
        SCREENSHOT?.let { binding.root.setBitmapBackground(it) }
        setupEpgSelectDayInnerFragment()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeData()
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window over the whole screen with a transparent background, so only
        // the inflated layout is seen.
        dialog?.window?.let {
            it.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun observeData() {
        // Both observers follow viewLifecycleOwner, so they are removed when the view is
        // destroyed.
        viewModel.daySelectedEvent.observe(viewLifecycleOwner) { onDaySelected(it) }
        viewModel.calendarSelectedEvent.observe(viewLifecycleOwner) { openCalendar() }
    }

    private fun setupEpgSelectDayInnerFragment() {
        val fragment = EpgSelectDayInnerFragment()

        // commitAllowingStateLoss lets the transaction go ahead even after state has been saved,
        // at the cost that it may be lost on restore.
        childFragmentManager
            .beginTransaction()
            .replace(R.id.epgSelectDayContainer, fragment)
            .commitAllowingStateLoss()
    }

    private fun onDaySelected(dateTime: DateTime) {
        onDaySelectedListener?.invoke(dateTime)
        // The dialog closes after every day choice, whether or not a listener is set.
        dismiss()
    }

    private fun openCalendar() {
        val tag = "EpgCalendarDialogFragment"
        // The tag check keeps a second calendar dialog from stacking on one already shown; this
        // dialog is dismissed either way.
        if (parentFragmentManager.findFragmentByTag(tag) == null) {
            val fragment = EpgCalendarDialogFragment.newInstance(initialDay)
            // Passes the listener on, so a date picked in the calendar reaches the same caller
            // after this dialog is gone.
            fragment.onDaySelectedListener = onDaySelectedListener
            fragment.show(parentFragmentManager, tag)
        }
        dismiss()
    }

    companion object {

        private const val ARG_INITIAL_DAY = "arg_initial_day"

        /**
         * The DateTime goes into the arguments bundle under ARG_INITIAL_DAY, which is the key
         * onAttach reads.
         */
        fun newInstance(initialDay: DateTime) =
            EpgSelectDayDialogFragment().apply {
                arguments = bundleOf(
                    ARG_INITIAL_DAY to initialDay
                )
            }
    }
}
