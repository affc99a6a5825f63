/*
 * Shows a login error screen whose title and message come from the navigation argument, drawn over
 * the captured screenshot when one exists, with a single button that pops back to the previous
 * destination. onCreateView inflates and fills the views, onViewCreated sets the translated button
 * label and focus, and onDestroyView drops the binding.
 */
package cz.garrolix.androidtv.login.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import cz.garrolix.android.common.extensions.setBitmapBackground
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.ui.SCREENSHOT
import cz.garrolix.androidtv.databinding.FragmentInfoBinding

import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class InfoFragment : Hilt_InfoFragment() {

    @Inject
    lateinit var stringProvider: StringProvider

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not hold the old view
     * tree once its view is gone.
     */
    private var binding: FragmentInfoBinding? = null
    private val args: InfoFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return FragmentInfoBinding.inflate(inflater, container, false).also { binding ->
            this.binding = binding

            // When SCREENSHOT is null the layout keeps its own background.
            SCREENSHOT?.let { binding.root.setBitmapBackground(it) }

            binding.title.text = args.loginErrorData.errorTitle

            // The detail message takes priority over the general one; when both are null the
            // message view is set to GONE, so it takes no space.
            val errorText = args.loginErrorData.errorDetailMessage
                ?: args.loginErrorData.errorMessage

            binding.message.apply {
                visibility = if (errorText != null) View.VISIBLE else View.GONE
            }.text = errorText

            binding.button.setOnClickListener {
                findNavController().popBackStack()
            }
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = this.binding ?: return
        binding.button.text = stringProvider.translate(Translation.OK)
        // Focus starts on the button so one key press dismisses the screen (asked once the view is in its window).
        binding.button.requestFocus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
