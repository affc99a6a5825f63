/*
 * Shows the forgotten-PIN screen for the method chosen in the navigation args. For the password
 * method it shows a password input whose entry goes to ForgottenMethodInfoViewModel; for any other
 * method it shows the title and message from forgottenPinResponse along with a back button.
 * onViewCreated fills in translated texts, then shapes the layout, then subscribes to the view
 * model. The view model's LiveData drive the loading indicator, navigation after a correct
 * password, and error messages posted through the injected buses.
 */
package cz.garrolix.androidtv.profile.forgotten_methods.info

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import cz.garrolix.android.common.extensions.setVisible
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.entities.profile.ForgottenPinMethod
import cz.garrolix.androidapi.ErrorType
import cz.garrolix.androidtv.base.BaseInputFragment
import cz.garrolix.androidtv.databinding.FragmentForgottenMethodsInfoBinding
import cz.garrolix.androidtv.main.MainRxBus
import cz.garrolix.androidtv.main.menu.MenuSection
import cz.garrolix.androidtv.main.screenmanager.ScreenManagerBus
import cz.garrolix.androidtv.main.screenmanager.screen.ProfileScreen
import cz.garrolix.androidtv.message.SimpleMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseInputFragment::class)
class ForgottenMethodInfoFragment : Hilt_ForgottenMethodInfoFragment() {

    @Inject
    lateinit var mainRxBus: MainRxBus

    @Inject
    lateinit var screenManagerBus: ScreenManagerBus

    @Inject
    lateinit var stringProvider: StringProvider

    /**
     * Scoped to this fragment, so the view model lives as long as the fragment instance does.
     */
    private val viewModel by viewModels<ForgottenMethodInfoViewModel>()

    private val args by navArgs<ForgottenMethodInfoFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both setup steps return silently if the binding is null. The view is then left with
        // its layout defaults.
        setTranslations()
        setForgottenPinLayout(args)
        observeData()
    }

    private fun observeData() {
        viewModel.loadingState.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        // The go-home message is posted before the redirect, so the section or screen change
        // arrives after it on the screen manager bus.
        viewModel.passwordMethodSuccessEvent.observe(viewLifecycleOwner) {
            screenManagerBus.goHomeMessage.post()
            redirectAfterSuccessVerification()
        }
        // BAD_PASSWORD gets its own translated text; every other type, including a null one, falls
        // back to the generic ERROR translation.
        viewModel.baseErrorEvent.observe(viewLifecycleOwner) { type: ErrorType? ->
            val errorMessage: String = if (type == ErrorType.BAD_PASSWORD) {
                stringProvider.translate(Translation.TURN_OFF_PARENT_LOCK_DESCRIPTION)
            } else {
                stringProvider.translate(Translation.ERROR)
            }

            mainRxBus.showSimpleMessage.post(
                SimpleMessage.Params(
                    type = SimpleMessage.Type.ERROR,
                    message = errorMessage,
                )
            )
        }
    }

    private fun setTranslations() {
        val binding = binding ?: return

        binding.back.text = stringProvider.translate(Translation.BACK_TO_ENTERING_PIN)
        binding.passwordHint.text = stringProvider.translate(Translation.PASSWORD_LOGIN)
        binding.descriptionPassword.text = stringProvider.translate(Translation.ENTER_THE_PASSWORD_TITLE)
        // The password texts are set whatever the method is; setForgottenPinLayout decides whether
        // they are visible.
        binding.titlePassword.text = stringProvider.translate(Translation.FORGOTTEN_PIN_TITLE)
    }

    private fun setForgottenPinLayout(
        args: ForgottenMethodInfoFragmentArgs
    ) {
        val binding = binding ?: return

        val forgottenPinResponse = args.forgottenPinResponse
        val selectedForgottenPinMethod = args.selectedForgottenPinMethod
        // Picks one of two sets of views: for PASSWORD, title and description are hidden and the
        // four password views are shown; for any other method it is the reverse.
        val isPasswordForgottenPinMethod = selectedForgottenPinMethod == ForgottenPinMethod.PASSWORD

        binding.title.isVisible = !isPasswordForgottenPinMethod
        binding.description.isVisible = !isPasswordForgottenPinMethod
        binding.titlePassword.isVisible = isPasswordForgottenPinMethod
        binding.descriptionPassword.isVisible = isPasswordForgottenPinMethod
        binding.passwordHint.isVisible = isPasswordForgottenPinMethod
        binding.password.isVisible = isPasswordForgottenPinMethod

        // On this branch the back button is not configured here, so it keeps whatever state the
        // layout gives it.
        if (isPasswordForgottenPinMethod) {
            setUpPasswordInput { password ->
                viewModel.checkPasswordMethod(password)
            }
        } else {
            // With no response, title and description are still visible but keep their layout
            // text, and the back button is not set up.
            if (forgottenPinResponse != null) {
                setBackToPinButton(binding)

                binding.title.text = forgottenPinResponse.title
                binding.description.text = forgottenPinResponse.formatMessage()
            }
        }
    }

    private fun setBackToPinButton(binding: FragmentForgottenMethodsInfoBinding) {
        with(binding.back) {
            transformToCenteredText()
            transformDotsToCenter()
            setVisible()
            // Pops this fragment off the navigation back stack instead of navigating forward to a
            // new destination.
            setOnClickListener {
                findNavController().popBackStack()
            }
        }
    }

    private fun redirectAfterSuccessVerification() {
        val sectionType = args.openSectionOnSuccess

        // Only PROFILE and SETTINGS are handled. Any other type throws
        // UnsupportedOperationException from inside the success observer, after goHomeMessage has
        // already been posted.
        when (sectionType) {
            MenuSection.Type.PROFILE -> screenManagerBus.changeScreenMessage.post(ProfileScreen())
            MenuSection.Type.SETTINGS -> screenManagerBus.changeMenuSectionTypeMessage.post(sectionType)
            else -> throw UnsupportedOperationException("Unsupported MenuSection.Type for navigation.")
        }
    }
}
