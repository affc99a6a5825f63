/*
 * Shows the PIN entry keys as an 11-column grid and hands each clicked key to the PIN dialog's
 * view model. On attach it walks up the fragment tree to the enclosing PinDialogFragment and takes
 * the view model scoped to it. Once the view exists, the view model's pinKeys list refills the
 * grid. The optional focus callback is passed through to the adapter.
 */
package cz.garrolix.androidtv.profile.pin_dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.lifecycle.ViewModelProvider
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.androidtv.component.leanback.fragment.grid.BaseGridSupportFragment
import cz.garrolix.androidtv.profile.pin_dialog.adapters.PinKeyButtonAdapter
import cz.garrolix.androidtv.profile.pin_dialog.wrappers.PinKey
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseGridSupportFragment::class)
class PinKeyboardFragment() : Hilt_PinKeyboardFragment<PinKeyButtonAdapter>() {

    companion object {
        private const val COLUMNS = 11
    }

    @Inject
    override lateinit var stringProvider: StringProvider

    private lateinit var viewModel: PinDialogViewModel

    // Fragment needs no-args constructor
    private var focusButtonsAction: (() -> Unit)? = null
    /**
     * Only this constructor sets the callback. A fragment recreated through the no-args
     * constructor gives the adapter a null action.
     */
    constructor(focusButtonsAction: () -> Unit) : this() {
        this.focusButtonsAction = focusButtonsAction
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The sequence starts at this fragment and follows parentFragment until null. The first
        // PinDialogFragment found wins. Attaching outside such a dialog throws.
        val parentFragment: Fragment = generateSequence<Fragment>(this) { it.parentFragment }
            .filterIsInstance(PinDialogFragment::class.java)
            .firstOrNull() ?: throw IllegalStateException(
            "Parent PinDialogFragment of ${this.javaClass.simpleName} does not exist"
        )

        // Scoping to the dialog fragment means key clicks reach the same view model instance the
        // dialog itself uses.
        viewModel = ViewModelProvider(parentFragment).get(PinDialogViewModel::class.java)
    }

    override fun createAdapter(): PinKeyButtonAdapter {
        return PinKeyButtonAdapter(focusButtonsAction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The keys come straight from the view model, so the loading indicator is hidden at once.
        progressBarManager.hide()
        observeData()
    }

    override fun getItemZoomFactor(): Int = 0

    override fun getNumberOfColumns(): Int = COLUMNS

    /**
     * Clicks on anything that is not a PinKey are ignored.
     */
    override fun setupOnItemViewClickedListener(): OnItemViewClickedListener =
        OnItemViewClickedListener { _, item, _, _ ->
            if (item is PinKey) viewModel.onPinKeyClicked(item)
        }

    /**
     * Tied to viewLifecycleOwner, so grid updates stop when the view is destroyed.
     */
    private fun observeData() = with(viewModel) {
        pinKeys.observe(viewLifecycleOwner) { gridAdapter.update(it) }
    }
}
