/*
 * Replaces the guided step's action list with a nine-box pairing-code display and an on-screen PIN
 * keyboard. Key presses reach onKeyboardClick as button clicks, or as hardware key-down events
 * forwarded by PinButtonsFragment. onKeyboardClick changes pinValue only through setPin, which
 * copies each character into its box, and Submit hands the current value to submitPinListener.
 * pinValue outlives the view: onCreateView repaints it, and onDestroyView removes the keyboard
 * fragment and drops the box references.
 */
package cz.garrolix.androidtv.wizard.wizardv2.login_methods

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.VisibleForTesting
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import androidx.leanback.widget.GuidedActionsStylist

import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.databinding.ActionStylistPairBinding
import cz.garrolix.androidtv.pindialog.view.BasePinButtonsFragment
import cz.garrolix.androidtv.pindialog.view.PinKey
import cz.garrolix.androidtv.util.extensions.setInnerFragment

/**
 * Upper bound for the code; it also equals the number of boxes returned by getPinInputs.
 */
private const val PAIRING_CODE_LENGTH = 9

/**
 * The fragment manager and string provider are read when the view is made: the guided step creates its stylist in its
 * constructor, before it is attached and injected.
 */
class PairActionStylist(
    private val fragmentManager: () -> FragmentManager?,
    private val submitPinListener: (String) -> Unit,
    private val stringProvider: () -> StringProvider
) : GuidedActionsStylist() {

    /**
     * Null while no view exists, so setPin then updates only pinValue.
     */
    private var pinInputs: List<AppCompatTextView>? = null
    private var pinValue = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        // The base view is still created, but it is not returned; the binding root below is what
        // the step shows.
        super.onCreateView(inflater, container)
        val binding = ActionStylistPairBinding.inflate(inflater, container, false)
        binding.pairingLabel.text = stringProvider().translate(Translation.PAIRING_CODE)
        // When the lambda yields null, no keyboard is placed and no key input can arrive.
        fragmentManager()?.setInnerFragment(
            R.id.keyboardContainer,
            PinButtonsFragment.newInstance(::onKeyboardClick)
        )
        pinInputs = binding.getPinInputs()
        // Repaints a code typed before the view was rebuilt, e.g. "123" fills the first three
        // boxes.
        setPin(pinValue)
        return binding.root
    }

    override fun onDestroyView() {
        // The keyboard is removed before the references are cleared, and committing with state
        // loss avoids a failure if state was already saved.
        releaseKeyboardContainer()
        pinInputs = null
        super.onDestroyView()
    }

    private fun releaseKeyboardContainer() {
        fragmentManager()?.apply {
            findFragmentById(R.id.keyboardContainer)?.let { fragment ->
                beginTransaction().remove(fragment).commitAllowingStateLoss()
            }
        }
    }

    @VisibleForTesting
    internal fun onKeyboardClick(key: PinKey) {
        // Values of 10 or more are ignored, and setPin refuses a tenth digit.
        if (key is PinKey.Number && key.value < 10) {
            setPin(pinValue + key.value)
        } else if (key is PinKey.Submit) {
            // Submits whatever has been typed, even an empty or short code; the listener decides
            // whether it is valid.
            submitPinListener.invoke(pinValue)
        } else if (key is PinKey.Remove) {
            // Dropping from an empty string yields an empty string, so Remove on an empty code
            // changes nothing.
            setPin(pinValue.dropLast(1))
        }
    }

    private fun setPin(pin: String) {
        // E.g. "123456789" plus "0" gives length 10, so both the value and the boxes stay
        // unchanged.
        if (pin.length > PAIRING_CODE_LENGTH) {
            return
        }

        pinValue = pin

        // Boxes past the code's end are cleared: for "12", boxes 0 and 1 show 1 and 2 and the
        // other seven are empty.
        repeat(PAIRING_CODE_LENGTH) { index ->
            val number = if (index < pin.length) pin[index] else ""
            pinInputs?.getOrNull(index)?.text = number.toString()
        }
    }

    /**
     * List order is display order; box i shows character i.
     */
    private fun ActionStylistPairBinding.getPinInputs() =
        listOf(
            pinInput1,
            pinInput2,
            pinInput3,
            pinInput4,
            pinInput5,
            pinInput6,
            pinInput7,
            pinInput8,
            pinInput9
        )

    class PinButtonsFragment : BasePinButtonsFragment() {
        companion object {
            fun newInstance(onClick: (PinKey) -> Unit) = PinButtonsFragment().apply {
                setOnItemClick(onClick)
            }
        }

        override fun onKeyPressed(pinKey: PinKey?, keyEvent: KeyEvent): Boolean {
            val superConsumed = super.onKeyPressed(pinKey, keyEvent)

            // Only key-down is forwarded, so one press adds one digit rather than two.
            if (keyEvent.action != KeyEvent.ACTION_DOWN) {
                return superConsumed
            }

            // Key codes with no PinKey mapping are dropped, and the superclass's result is
            // returned unchanged whether or not a key was forwarded.
            PinKey.getPinKey(keyEvent.keyCode)?.let { key ->
                onClick?.invoke(key)
            }

            return superConsumed
        }
    }
}
