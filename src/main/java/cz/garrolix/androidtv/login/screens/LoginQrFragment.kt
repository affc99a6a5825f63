/*
 * Shows the QR code that pairs this device, driven by a view model shared with the parent
 * fragment. Once the view exists, a coroutine collects qrCodeState whenever the view lifecycle is
 * at least STARTED. A loading or null state shows a shimmering placeholder. A ready state loads
 * the URL's image with Glide, and the image view replaces the placeholder only after Glide reports
 * the image ready. Errors are only logged. The binding lives between onCreateView and
 * onDestroyView.
 */
package cz.garrolix.androidtv.login.screens

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import cz.garrolix.android.common.extensions.setGone
import cz.garrolix.android.common.extensions.setVisible
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.translations.tr
import cz.garrolix.android.common.util.dpToPxInt
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.databinding.FragmentLoginQrBinding
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class LoginQrFragment : Hilt_LoginQrFragment() {

    @Inject
    lateinit var stringProvider: StringProvider

    /**
     * Nullable so the view tree is not kept after onDestroyView; displayQrCode and
     * displayQrCodeLoading do nothing while it is null.
     */
    private var binding: FragmentLoginQrBinding? = null

    /**
     * Scoped to the parent fragment, so the parent and its children share one LoginWebViewModel;
     * requireParentFragment throws if this fragment is not nested.
     */
    private val viewModel: LoginWebViewModel by viewModels(ownerProducer = {
        requireParentFragment()
    })

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val binding = FragmentLoginQrBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        handleQrCode()

        binding?.run {
            title.text = stringProvider.tr(Translation.PAIR_YOUR_DEVICE)
            qrCodeText.text = stringProvider.tr(Translation.QR_CODE_INSTRUCTIONS)
        }
    }

    private fun handleQrCode() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The block is cancelled when the view drops below STARTED and relaunched on the next
            // start, so collection pauses while the screen is not visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                handleQrCodeDisplay(this)
            }
        }
    }

    @VisibleForTesting
    fun handleQrCodeDisplay(scope: CoroutineScope) = scope.launch {
        viewModel.qrCodeState.collect { state ->
            when (state) {
                // Nothing on screen changes here, so the view keeps whatever it last showed.
                QrCodeState.Error -> {
                    Timber.d("error")
                }
                // A null state is handled like Loading, so the placeholder is shown until a real
                // state arrives.
                QrCodeState.Loading, null -> {
                    Timber.d("loading")
                    displayQrCodeLoading()
                }
                is QrCodeState.Ready -> {
                    Timber.d("ready: ${state.url}")
                    displayQrCode(state.url)
                }
            }
        }
    }

    @VisibleForTesting
    fun displayQrCode(url: String) {
        val binding = binding ?: return
        val context = context ?: return
        // The dimension is read in pixels and truncated by toInt below, so Glide decodes the image
        // at that exact square size.
        val qrCodeSize = context.resources.getDimension(R.dimen.qr_code_width_height)

        // If the image view has no context, nothing is loaded and only an error is logged.
        binding.qrCodeImageView.context?.let { context ->
            runCatching { Glide.with(context) }
                .onSuccess { requestManager ->
                    requestManager.load(url)
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Returning false leaves failure handling to Glide, and the
                                // shimmering placeholder stays because displayQrCodeView is not
                                // called.
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                // The placeholder is swapped for the image only once a drawable
                                // exists; returning false lets Glide still set it into the image
                                // view.
                                displayQrCodeView(binding)
                                return false
                            }
                        })
                        .override(qrCodeSize.toInt(), qrCodeSize.toInt())
                        .into(binding.qrCodeImageView)
                }
                .onFailure { cause ->
                    Timber.e(cause)
                }
        } ?: Timber.e("Context is null.")
    }

    @VisibleForTesting
    fun displayQrCodeLoading() {
        binding?.run {
            // The loading state shows the shimmer and placeholder and removes the image view from
            // layout, the reverse of displayQrCodeView.
            qrCodeShimmerLayout.showShimmer(true)
            qrCodePlaceholder.setVisible()
            qrCodeImageView.setGone()
        }
    }

    private fun displayQrCodeView(binding: FragmentLoginQrBinding) {
        binding.run {
            qrCodePlaceholder.setGone()
            qrCodeImageView.setVisible()
            qrCodeShimmerLayout.hideShimmer()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so later state updates or Glide callbacks find no view to touch.
        binding = null
    }
}
