/*
 * Shows the PIN keypad as a three-column leanback grid with no padding and forwards clicked keys
 * to a caller-supplied callback. On view creation it builds the twelve keys, fills the adapter and
 * focuses 5 or Submit depending on the device flag. The adapter sends key events back into
 * onKeyPressed, which moves selection across row ends.
 */
package cz.garrolix.androidtv.pindialog.view

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.leanback.widget.OnItemViewClickedListener
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.app.ThisDevice
import cz.garrolix.androidtv.component.leanback.fragment.LeanbackDimenPadding
import cz.garrolix.androidtv.component.leanback.fragment.grid.LeanbackGridItemSpacing
import cz.garrolix.androidtv.util.KeyCode
import cz.garrolix.androidtv.component.leanback.fragment.grid.BaseGridSupportFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseGridSupportFragment::class)
open class BasePinButtonsFragment : Hilt_BasePinButtonsFragment<PinAdapter>() {

    companion object {
        fun newInstance(onClick: (PinKey) -> Unit): BasePinButtonsFragment {
            return BasePinButtonsFragment().apply part@{
                this@part.setOnItemClick(onClick)
            }
        }

        private const val COLUMNS = 3
    }

    protected var onClick: ((PinKey) -> Unit)? = null

    protected fun setOnItemClick(onClick: (PinKey) -> Unit) {
        this.onClick = onClick
    }

    @Inject
    override lateinit var stringProvider: StringProvider

    override fun createAdapter(): PinAdapter {
        // A bound reference, so a subclass override of onKeyPressed is what the adapter calls; it
        // reads the injected stringProvider, so it must run after injection.
        return PinAdapter(::onKeyPressed, stringProvider)
    }

    override fun getItemSpacing() =
        LeanbackGridItemSpacing(R.dimen.pin_keyboard_spacing, R.dimen.pin_keyboard_spacing)

    override fun getContentPadding(): LeanbackDimenPadding {
        return LeanbackDimenPadding(
            left = R.dimen.zero,
            right = R.dimen.zero,
            top = R.dimen.zero,
            bottom = R.dimen.zero
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBarManager.hide()

        // List order is grid order, so the centre key 5 sits at index 4 and Submit at index 11.
        pinKeys = PinKey.createKeys()
        gridAdapter.update(pinKeys)
        selectItem(
            if (ThisDevice.Device().focusNumericKeyboardCenter) PinKey.Number(5)
            else PinKey.Submit
        )
    }

    override fun setupOnItemViewClickedListener() = OnItemViewClickedListener { _, item, _, _ ->
        if (item is PinKey) {
            onClick?.invoke(item)
        }
    }

    override fun getNumberOfColumns() = COLUMNS

    override fun getItemZoomFactor() = 0

    /**
     * Assigned in onViewCreated; selectItem reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pinKeys: List<PinKey>

    private fun selectItem(initKey: PinKey) {
        // Matching relies on equality: Number is a data class, so a fresh Number(4) finds the
        // listed one; Remove and Submit are singletons.
        setSelectedPosition(pinKeys.indexOf(initKey))
    }

    // Moves focus across grid rows so left/right navigation wraps between lines of the keypad
    open fun onKeyPressed(pinKey: PinKey?, keyEvent: KeyEvent): Boolean {
        // Only key-down is handled; true consumes the event, false lets normal handling and grid
        // focus movement go on.
        return if (keyEvent.action == KeyEvent.ACTION_DOWN) {
            if (KeyCode.from(keyEvent.keyCode).isRight()) {
                when {
                    // Right from a row's last key jumps to the next row's first, e.g. 3 at index 2
                    // goes to 4 at index 3, and 9 goes to Remove.
                    pinKey is PinKey.Number && pinKey.value == 3 -> {
                        selectItem(PinKey.Number(4))
                        true
                    }
                    pinKey is PinKey.Number && pinKey.value == 6 -> {
                        selectItem(PinKey.Number(7))
                        true
                    }
                    pinKey is PinKey.Number && pinKey.value == 9 -> {
                        selectItem(PinKey.Remove)
                        true
                    }
                    else -> false
                }
            } else if (KeyCode.from(keyEvent.keyCode).isLeft()) {
                when {
                    // Mirror of the right-hand cases: a row's first key steps back to the last key
                    // of the row above.
                    pinKey is PinKey.Number && pinKey.value == 4 -> {
                        selectItem(PinKey.Number(3))
                        true
                    }
                    pinKey is PinKey.Number && pinKey.value == 7 -> {
                        selectItem(PinKey.Number(6))
                        true
                    }
                    pinKey is PinKey.Remove -> {
                        selectItem(PinKey.Number(9))
                        true
                    }
                    else -> false
                }
            } else {
                false
            }
        } else {
            false
        }
    }
}
