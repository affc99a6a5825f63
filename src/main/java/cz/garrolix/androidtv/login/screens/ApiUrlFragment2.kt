/*
 * A login-screen fragment that lets the user edit an API URL and unit, passes the entered values
 * to ApiUrlViewModel2 on save or reset, and reacts to the view model's error, success and
 * navigation values. onCreateView inflates the binding, stores it in a field and fills the edit
 * texts from the view model. onViewCreated then starts collectors that run while the view is at
 * least STARTED, and sets the translated labels. Each collector skips null values and calls the
 * matching processed method before it shows a message or navigates.
 */
package cz.garrolix.androidtv.login.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.tr
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.util.safeNavigate
import cz.garrolix.androidtv.databinding.FragmentLoginApiUrlBinding
import cz.garrolix.androidtv.message.SimpleMessageUtil2
import cz.garrolix.androidtv.util.SStr
import cz.garrolix.androidtv.wizard.wizardv2.login.ApiParameters
import cz.garrolix.androidtv.wizard.wizardv2.login.ApiUrlViewModel2

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import reactivecircus.flowbinding.android.view.clicks

@AndroidEntryPoint(Fragment::class)
class ApiUrlFragment2 : Hilt_ApiUrlFragment2() {

    /**
     * viewModels() scopes the view model to this fragment, so the typed texts and pending values
     * outlive a recreated view.
     */
    private val viewModel: ApiUrlViewModel2 by viewModels()

    @Inject
    lateinit var simpleMessageUtil2: SimpleMessageUtil2

    @Inject
    lateinit var stringProvider: StringProvider

    /**
     * Non-null only from onCreateView until onDestroyView, so code that reads it must run inside
     * that window.
     */
    private var binding: FragmentLoginApiUrlBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding = FragmentLoginApiUrlBinding
            .inflate(inflater, container, false)
            .apply {
                this@ApiUrlFragment2.binding = this
                setupEditTexts(this)
            }
        // Focus starts on the root view rather than on either edit text.
        binding.root.requestFocus()
        return binding.root
    }

    private fun setupEditTexts(binding: FragmentLoginApiUrlBinding) = with(binding) {
        apiUrlEditText.setHint(viewModel.apiUrlHint)
        apiUnitEditText.setHint(viewModel.apiUnitHint)
        // Only a non-null saved text overwrites the field. A null leaves it empty with the hint
        // showing.
        viewModel.apiUrlText?.also { apiUrlEditText.setText(it) }
        viewModel.apiUnitText?.also { apiUnitEditText.setText(it) }
        apiUrlEditText.setDefaultTextOnClick(viewModel.apiUrlDefaultText)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels every job launched here when the view drops below STARTED
            // and reruns the block on the next start. This means clicks and messages are handled
            // only while the screen is visible, and the collectors are registered again on each
            // start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                handleButtons(this)
                handleErrorMessages(this)
                handleSuccessMessages(this)
                handleNavigateToDebugConfigScreen(this)
            }
        }
        binding?.apply {
            apiUrlDescription.setText(stringProvider.tr(Translation.CHANGE_API_WARNING))
            apiUrlTitle.setText(stringProvider.tr(Translation.CURRENT_API_URL))
            saveButton.setText(stringProvider.tr(Translation.SAVE))
            resetButton.setText(stringProvider.tr(Translation.DEFAULT_VALUE))
        }
    }

    private fun handleErrorMessages(scope: CoroutineScope): Job =
        scope.launch {
            viewModel
                .errorMessage
                .collect { message ->
                    if (message != null) {
                        // The value is marked processed before the message is shown, and the same
                        // order is kept for success and navigation.
                        viewModel.errorMessageProcessed()
                        simpleMessageUtil2.displayError(SStr(message))
                    }
                }
        }

    private fun handleSuccessMessages(scope: CoroutineScope): Job =
        scope.launch {
            viewModel
                .successMessage
                .collect { message ->
                    if (message != null) {
                        viewModel.successMessageProcessed()
                        simpleMessageUtil2.displayInfo(SStr(message))
                    }
                }
        }

    private fun handleNavigateToDebugConfigScreen(scope: CoroutineScope): Job =
        scope.launch {
            viewModel
                .goToDebugConfigScreen
                .collect { event ->
                    if (event != null) {
                        viewModel.goToDebugConfigScreenProcessed()
                        safeNavigate(ApiUrlFragment2Directions.actionApiUrlFragmentToDebugConfigFragment())
                    }
                }
        }

    private fun handleButtons(scope: CoroutineScope) {
        // If the view is already gone, no click handlers are registered, but the three collectors
        // launched after this still start.
        val binding = binding ?: return
        binding.saveButton.clicks().onEach {
            // The texts are passed without trimming or validation. Each one is null when its edit
            // text has no content object.
            val apiParameters = ApiParameters(
                binding.apiUrlEditText.text?.toString(),
                binding.apiUnitEditText.text?.toString()
            )
            viewModel.onSaveButtonClicked(apiParameters)
        }.launchIn(scope)
        binding.resetButton.clicks().onEach {
            viewModel.onResetButtonClicked()
        }.launchIn(scope)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the fragment, which can outlive its view, stops holding destroyed
        // views.
        binding = null
    }
}
