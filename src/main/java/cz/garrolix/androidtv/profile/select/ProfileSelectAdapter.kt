/*
 * Binds profile-selection cards in a leanback row, showing either an existing profile with its
 * avatar and name or the create-profile card with a translated label. Focus changes restyle only
 * the create card. Key handling keeps focus inside the row when Left is pressed on the first item.
 * Down on a profile card hands focus to an edit button through the callback supplied by the owner.
 */
package cz.garrolix.androidtv.profile.select

import android.graphics.Color
import android.view.KeyEvent
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import cz.garrolix.android.common.extensions.setOverlayColorFilter
import cz.garrolix.android.common.extensions.setGone
import cz.garrolix.android.common.extensions.setVisible
import cz.garrolix.android.common.testing.TestingTag
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.entities.profile.Profile
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.leanback.adapter.BindingLeanbackArrayAdapter
import cz.garrolix.androidtv.databinding.ProfileItemBinding
import cz.garrolix.androidtv.util.KeyCode
import timber.log.Timber

class ProfileSelectAdapter(
    private val requestEditButtonFocus: () -> Unit,
    private val stringProvider: StringProvider,
) : BindingLeanbackArrayAdapter<ProfileItemWrapper, ProfileItemBinding>() {

    override fun getItemLayoutRes(): Int = R.layout.profile_item

    override fun areContentsTheSame(
        oldItem: ProfileItemWrapper,
        newItem: ProfileItemWrapper,
    ): Boolean = if (oldItem is ProfileItemWrapper.ExistingProfile
        && newItem is ProfileItemWrapper.ExistingProfile
    ) {
        // Two profile cards count as showing the same content when name and avatar match, so
        // changes to other profile fields do not trigger a rebind; any other pair uses the base
        // comparison.
        oldItem.profile.name == newItem.profile.name
            && oldItem.profile.avatar == newItem.profile.avatar
    } else super.areContentsTheSame(oldItem, newItem)

    override fun onItemBind(item: ProfileItemWrapper, binding: ProfileItemBinding) {
        when (item) {
            is ProfileItemWrapper.ExistingProfile -> bindExistingProfile(item.profile, binding)
            is ProfileItemWrapper.NewProfile -> bindNewProfile(binding)
        }
    }

    private fun bindExistingProfile(profile: Profile, binding: ProfileItemBinding) {
        // Views are recycled, so the tag that may have been set for the create card is reset here.
        binding.root.tag = ""
        binding.newProfile.setGone()
        val context = binding.avatar.context
        if (context == null) {
            Timber.e("Context is null.")
        } else {
            // Only obtaining the request manager is guarded; loading failures propagate
            val requestManagerResult = runCatching { Glide.with(context) }
            if (requestManagerResult.isSuccess) {
                // Only a successfully obtained request manager loads the avatar; on failure the
                // avatar view is left untouched and the error is only logged.
                requestManagerResult.getOrThrow().load(profile.avatar).into(binding.avatar)
            } else {
                requestManagerResult.exceptionOrNull()?.let { Timber.e(it) }
            }
        }
        binding.name.text = profile.name
    }

    private fun bindNewProfile(binding: ProfileItemBinding) {
        // The tag lets UI tests locate the create-profile card.
        binding.root.tag = TestingTag.PROFILE_CREATE_NEW.tag
        binding.newProfile.setVisible()
        binding.name.text = stringProvider.translate(Translation.NEW_PROFILE_ACTION)
    }

    override fun onFocusChanged(
        item: ProfileItemWrapper?,
        binding: ProfileItemBinding,
        isFocused: Boolean
    ) {
        // Profile cards get no focus styling here; only the create card is tinted black on white
        // when focused and reset to transparent otherwise.
        if (item !is ProfileItemWrapper.NewProfile) return

        if (isFocused) {
            binding.newProfile.setOverlayColorFilter(binding.root.context, R.color.black)
        } else {
            binding.newProfile.clearColorFilter()
        }
        binding.newProfile.setBackgroundColor(
            if (isFocused) {
                ContextCompat.getColor(binding.root.context, R.color.white)
            } else {
                Color.TRANSPARENT
            }
        )
    }

    override fun onKeyPressed(
        item: ProfileItemWrapper?,
        binding: ProfileItemBinding,
        keyEvent: KeyEvent,
    ): Boolean {
        val code = KeyCode.from(keyEvent.keyCode)
        // Swallow LEFT on the first item so focus does not leave the row
        if (indexOf(item) == 0 && code.isLeft()) {
            return true
        }
        val isExistingProfile = item is ProfileItemWrapper.ExistingProfile
        // Down on a profile card moves focus to the edit button and consumes the key; every other
        // key is left to default handling.
        return if (isExistingProfile && code.isDown()) {
            requestEditButtonFocus()
            true
        } else {
            false
        }
    }

    override fun needsToPreserveFocusZoom(): Boolean = true
}
