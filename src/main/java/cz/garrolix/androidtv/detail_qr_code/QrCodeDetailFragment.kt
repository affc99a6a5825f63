/*
 * newInstance puts the wrapper into the fragment arguments, onCreate reads it back, and
 * onViewCreated fills the inflated layout from it: Glide loads qrCodeUrl into the image view, the
 * url field goes to the text view, and the close button is bound and focused. Pressing close posts
 * goBackMessage on the injected ScreenManagerBus. The binding lives only between onCreateView and
 * onDestroyView.
 */
package cz.garrolix.androidtv.detail_qr_code

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import cz.garrolix.android.common.extensions.setTextOrHide
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.component.button.RectangleButton
import cz.garrolix.androidtv.databinding.FragmentQrCodeDetailBinding
import cz.garrolix.androidtv.main.screenmanager.ScreenManagerBus
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

/**
 * Full-screen QR code of a marketing message, with its link under the code and a close button that
 * goes back to the screen the code was opened from.
 */
@AndroidEntryPoint(Fragment::class)
class QrCodeDetailFragment : Hilt_QrCodeDetailFragment() {

    companion object {
        private const val ARG_QR_CODE_DETAIL_WRAPPER = "arg_qr_code_detail_wrapper"

        fun newInstance(qrCodeDetailWrapper: QrCodeDetailWrapper): QrCodeDetailFragment {
            return QrCodeDetailFragment().apply {
                // Kept in the arguments, the wrapper comes back after the fragment is recreated;
                // it is read with getParcelable, so it has to be stored as a Parcelable.
                arguments = bundleOf(ARG_QR_CODE_DETAIL_WRAPPER to qrCodeDetailWrapper)
            }
        }
    }

    @Inject
    lateinit var screenManagerBus: ScreenManagerBus

    private lateinit var qrCodeDetailWrapper: QrCodeDetailWrapper

    /**
     * Cleared in onDestroyView so a fragment kept on the back stack does not hold its old views.
     */
    private var binding: FragmentQrCodeDetailBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment created without the argument fails here, before any view is built.
        qrCodeDetailWrapper = arguments?.getParcelable(ARG_QR_CODE_DETAIL_WRAPPER)
            ?: throw IllegalArgumentException("Please provide valid QrCodeDetailWrapper")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentQrCodeDetailBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return

        // Glide.with can throw for a destroyed activity; the link and the button are still shown.
        runCatching { Glide.with(binding.qrCode.context) }
            .onSuccess { it.load(qrCodeDetailWrapper.qrCodeUrl).into(binding.qrCode) }
            .onFailure { Timber.e(it) }

        binding.url.setTextOrHide(qrCodeDetailWrapper.url)

        val closeButton = RectangleButton.Static(Translation.CLOSE, null, true, onClick = {
            screenManagerBus.goBackMessage.post()
        })
        binding.close.bind(closeButton)
        // Clicks on the view go through the button model's click() instead of posting to the bus
        // directly.
        binding.close.setOnClickListener { closeButton.click() }
        binding.close.requestFocus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
