/*
 * Binds each PinKey to the item_pin layout: digits show their number, Submit shows the translated
 * OK text, and Remove shows only its icon with empty text. Key events go to the supplied callback;
 * the base adapter's handling in super runs only when no callback was given.
 */
package cz.garrolix.androidtv.pindialog.view

import android.view.KeyEvent
import android.view.View
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.leanback.adapter.BindingLeanbackArrayAdapter
import cz.garrolix.androidtv.databinding.ItemPinBinding

class PinAdapter(
    private val onKeyPressed: ((PinKey?, KeyEvent) -> Boolean)? = null,
    private val stringProvider: StringProvider
) : BindingLeanbackArrayAdapter<PinKey, ItemPinBinding>() {

    override fun onItemBind(item: PinKey, binding: ItemPinBinding) {
        // Setting both states keeps a reused view from keeping the icon.
        binding.pinIcon.visibility = if (item is PinKey.Remove) View.VISIBLE else View.GONE
        binding.pinText.text =
            when (item) {
                is PinKey.Number -> item.value.toString()
                is PinKey.Submit -> stringProvider.translate(Translation.OK)
                else -> ""
            }
    }

    override fun onKeyPressed(
        item: PinKey?,
        binding: ItemPinBinding,
        keyEvent: KeyEvent
    ): Boolean = onKeyPressed?.invoke(item, keyEvent) ?: super.onKeyPressed(item, binding, keyEvent)

    override fun getItemLayoutRes() = R.layout.item_pin
}
