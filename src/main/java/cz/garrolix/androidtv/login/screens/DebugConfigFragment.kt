/*
 * Lets a user view and edit debug login settings kept in PreferenceUtil2: a PIN expiration and a
 * web pairing delay, both in seconds, plus a flag for displaying Personigo IDs. When the view is
 * created, loadConfig fills the fields from the stored values. While the view is at least STARTED,
 * each save click runs saveConfig and then pops the back stack. The binding is set in onCreateView
 * and cleared in onDestroyView, so each helper returns early when it is null.
 */
package cz.garrolix.androidtv.login.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import cz.garrolix.androidtv.databinding.FragmentLoginDebugBinding
import cz.garrolix.androidtv.util.PreferenceUtil2
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import reactivecircus.flowbinding.android.view.clicks

@AndroidEntryPoint(Fragment::class)
class DebugConfigFragment : Hilt_DebugConfigFragment() {
    @Inject lateinit var preferenceUtil2: PreferenceUtil2

    /**
     * Nullable so the views can be released in onDestroyView while the fragment instance itself
     * lives on.
     */
    private var binding: FragmentLoginDebugBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLoginDebugBinding.inflate(inflater, container, false)
        return requireNotNull(binding).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = this.binding ?: return

        loadConfig()

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and resumes on return, so clicks
            // are handled only while the screen is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Save the entered values and leave the screen on each save click
                    binding.saveButton.clicks().collect {
                        saveConfig()
                        findNavController().popBackStack()
                    }
                }
            }
        }
    }

    private fun loadConfig() {
        val binding = binding ?: return
        // A null stored value leaves the field empty.
        binding.pinExpirationS.setText(preferenceUtil2.pinExpirationS?.toString())
        binding.webPairingDelayS.setText(preferenceUtil2.webPairingDelayS?.toString())
        binding.displayPersonigoIds.isChecked = preferenceUtil2.displayPersonigoIds
    }

    private fun saveConfig() {
        val binding = binding ?: return
        // Blank or non-numeric text, such as "abc", gives null from toIntOrNull, so null is stored
        // rather than an exception being thrown.
        preferenceUtil2.pinExpirationS = binding.pinExpirationS.text?.toString()?.toIntOrNull()
        preferenceUtil2.webPairingDelayS = binding.webPairingDelayS.text?.toString()?.toIntOrNull()
        preferenceUtil2.displayPersonigoIds = binding.displayPersonigoIds.isChecked
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
