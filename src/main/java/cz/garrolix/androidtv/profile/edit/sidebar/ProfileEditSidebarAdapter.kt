/*
 * Leanback list adapters for a profile-editing sidebar where the user picks one option, either a
 * profile type shown as text or an avatar image. The shared base keeps a single selected item and
 * shows a tick only on the row holding it. It turns the checkbox and tick of the focused row white
 * and turns a released back key into onBackPressEvent. onItemSelected reports both the old and the
 * new selected rows as changed, so the selection should change only through it. Subclasses supply
 * a layout and bind their own content on top of the shared checkbox binding.
 */
package cz.garrolix.androidtv.profile.edit.sidebar

import android.content.Context
import android.view.KeyEvent
import androidx.databinding.ViewDataBinding
import com.bumptech.glide.Glide
import cz.garrolix.android.common.extensions.setOverlayColorFilter
import cz.garrolix.android.common.extensions.setVisibleOrInvisible
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.entities.profile.ProfileAvatar
import cz.garrolix.android.entities.profile.ProfileType
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.leanback.adapter.BindingLeanbackArrayAdapter
import cz.garrolix.androidtv.databinding.ProfileOptionAvatarBinding
import cz.garrolix.androidtv.databinding.ProfileOptionCheckboxBinding
import cz.garrolix.androidtv.databinding.ProfileOptionTextBinding
import cz.garrolix.androidtv.util.KeyCode
import timber.log.Timber

sealed class ProfileEditSidebarAdapter<T : Any, Binding: ViewDataBinding>: BindingLeanbackArrayAdapter<T, Binding>() {

    /**
     * Left null until a caller sets it; a back key is still consumed while it is null.
     */
    var onBackPressEvent: SingleLiveEvent.Empty? = null

    private var selectedItem: T? = null

    /**
     * Notifies the previous row before selectedItem changes and the new row after, so the old tick
     * can hide and the new one can show. For example, moving from row 1 to row 3 marks rows 1 and
     * 3 each as changed with a count of 1. Passing null clears the selection, and any item whose
     * index is null is not notified.
     */
    fun onItemSelected(item: T?) {
        selectedItem?.let {
            indexOf(it)?.let { index ->
                notifyItemRangeChanged(index, 1)
            }
        }
        selectedItem = item

        indexOf(item)?.let { index ->
            notifyItemRangeChanged(index, 1)
        }
    }

    protected fun bindItemCheckbox(item: T, checkboxBinding: ProfileOptionCheckboxBinding) {
        // Uses equals, so an equal item from a rebuilt list still shows as selected.
        checkboxBinding.tick.setVisibleOrInvisible(item == selectedItem)
    }

    protected fun bindCheckboxFocus(checkboxBinding: ProfileOptionCheckboxBinding, isFocused: Boolean) {
        val context = checkboxBinding.root.context

        // Focused rows get a white overlay on both the box and the tick. Losing focus removes the
        // filter so the drawables show their own colors again.
        if (isFocused) {
            checkboxBinding.checkbox.setOverlayColorFilter(context, R.color.white)
            checkboxBinding.tick.setOverlayColorFilter(context, R.color.white)
        }
        else {
            checkboxBinding.checkbox.clearColorFilter()
            checkboxBinding.tick.clearColorFilter()
        }
    }

    override fun onKeyPressed(item: T?, binding: Binding, keyEvent: KeyEvent): Boolean {
        return when {
            // Only ACTION_UP is consumed for back, so the matching ACTION_DOWN falls through to
            // the base handler.
            keyEvent.action == KeyEvent.ACTION_UP && KeyCode.from(keyEvent.keyCode).isBack() -> {
                onBackPressEvent?.call()
                true
            }
            else -> {
                super.onKeyPressed(item, binding, keyEvent)
            }
        }
    }

    /**
     * Text rows bind only the checkbox here; subclasses fill in the label.
     */
    sealed class Text<T : Any>: ProfileEditSidebarAdapter<T, ProfileOptionTextBinding>() {

        override fun getItemLayoutRes() = R.layout.profile_option_text

        override fun onItemBind(item: T, binding: ProfileOptionTextBinding) {
            bindItemCheckbox(item, binding.checkbox)
        }

        override fun onFocusChanged(item: T?, binding: ProfileOptionTextBinding, isFocused: Boolean) {
            bindCheckboxFocus(binding.checkbox, isFocused)
        }

        class Type: Text<ProfileType>() {

            override fun onItemBind(item: ProfileType, binding: ProfileOptionTextBinding) {
                // Binds the tick state first, then writes the type's name as the label.
                super.onItemBind(item, binding)
                binding.name.text = item.name
            }
        }
    }

    class Avatar: ProfileEditSidebarAdapter<ProfileAvatar, ProfileOptionAvatarBinding>() {

        override fun getItemLayoutRes() = R.layout.profile_option_avatar

        override fun onItemBind(item: ProfileAvatar, binding: ProfileOptionAvatarBinding) {
            bindItemCheckbox(item, binding.checkbox)

            val context = binding.avatar.context

            // Without a context no image request can start, so the row keeps its tick but loads no
            // avatar.
            if (context == null) {
                Timber.e("Context is null.")
                return
            }

            // Glide.with can throw, and runCatching turns that into a logged error instead of a
            // crash during binding.
            val requestManagerResult = runCatching { Glide.with(context) }

            if (requestManagerResult.isSuccess) {
                requestManagerResult
                    .getOrThrow()
                    .load(item.url)
                    .into(binding.avatar)
            }
            else {
                requestManagerResult.exceptionOrNull()?.let(Timber::e)
            }
        }

        override fun onFocusChanged(item: ProfileAvatar?, binding: ProfileOptionAvatarBinding, isFocused: Boolean) {
            bindCheckboxFocus(binding.checkbox, isFocused)
        }
    }
}
