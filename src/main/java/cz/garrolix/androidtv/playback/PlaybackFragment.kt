/*
 * Runs a TV playback screen. onCreateView inflates the layout, sizes the video surface from the
 * display metrics, and hands the surface and subtitle views to the view model, the subtitle
 * manager and the test instrumentation service. Once the view exists, onViewCreated wires the ad
 * overlay, observes the view model's surface type, errors, URL and loading state, and can show a
 * debug overlay. All UI updates go through the nullable binding, which exists only between
 * onCreateView and onDestroyView, so late callbacks such as the ad debug listener do nothing once
 * the view is gone.
 */
package cz.garrolix.androidtv.playback

import android.graphics.PixelFormat
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import cz.garrolix.android.common.extensions.setGone
import cz.garrolix.android.common.extensions.setVisible
import cz.garrolix.android.common.extensions.setVisibleOrGone
import cz.garrolix.android.common.media.PlayResultError
import cz.garrolix.android.common.media.controller.MediaController
import cz.garrolix.android.common.media.model.PlaybackError
import cz.garrolix.android.common.media.subtitles.SubtitleConfigurationManager
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.vast.VastManager
import cz.garrolix.android.vast.debug.VastDebugInfoListener
import cz.garrolix.android.videoinfo.BandwidthInfoFormatter
import cz.garrolix.android.videoinfo.VideoInfoFormatter
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.databinding.FragmentPlaybackBinding
import cz.garrolix.androidtv.util.PreferenceUtil2
import dagger.hilt.android.AndroidEntryPoint
import jp.wasabeef.glide.transformations.BlurTransformation
import st.suite.android.suitestinstrumentalservice.SuitestInstrumentalApplication
import st.suite.android.suitestinstrumentalservice.view.SuitestVideoController
import timber.log.Timber
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class PlaybackFragment : Hilt_PlaybackFragment() {

    private val viewModel by viewModels<PlaybackViewModel>()
    @Inject
    lateinit var subtitleConfigurationManager: SubtitleConfigurationManager
    @Inject
    lateinit var stringProvider: StringProvider
    @Inject
    lateinit var preferenceUtil2: PreferenceUtil2
    @Inject
    lateinit var bandwidthInfoFormatter: BandwidthInfoFormatter
    @Inject
    lateinit var videoInfoFormatter: VideoInfoFormatter
    @Inject
    lateinit var mediaController: MediaController
    @Inject lateinit var vastManager: VastManager

    /**
     * Set in onCreateView and cleared in onDestroyView; every other access uses a safe call, so it
     * is never dereferenced after teardown.
     */
    private var binding: FragmentPlaybackBinding? = null

    companion object {

        /**
         * The second pair passed to setDimensions is each screen side divided by this, truncated:
         * on a 1920x1080 display, 1080/3.2 = 337.5 becomes 337 and 1920/3.2 becomes 600.
         */
        private const val DIVIDE_FACTOR = 3.2
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // The setup block runs only if inflation returns a binding. It also registers the surface
        // with the instrumentation service, and the cast there throws ClassCastException unless
        // the injected MediaController is a SuitestVideoController.
        binding = DataBindingUtil.inflate<FragmentPlaybackBinding>(inflater, R.layout.fragment_playback, container, false)
                ?.also { binding ->

                    // configure dimensions of the SurfaceView
                    with(DisplayMetrics()) {
                        // getMetrics fills the DisplayMetrics receiver in place, so heightPixels
                        // and widthPixels are read only after this call.
                        requireActivity().windowManager.defaultDisplay.getMetrics(this)
                        binding.playerSurfaceView.setDimensions(this.heightPixels, this.widthPixels,
                                (this.heightPixels / DIVIDE_FACTOR).toInt(), (this.widthPixels / DIVIDE_FACTOR).toInt())
                    }

                    // register subtitleView and surfaceView with the viewModel
                    viewModel.registerSurfaces(binding.playerSurfaceView, binding.subtitleView)

                    // register video controller
                    SuitestInstrumentalApplication.addVideoControllerAndView(
                        mediaController as SuitestVideoController, binding.playerSurfaceView
                    )
                    subtitleConfigurationManager.connectView(binding.subtitleView)
                }

        // Throws if inflation returned null, because the setup above would then have been skipped.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.d("PlaybackFragment createdView")
        super.onViewCreated(view, savedInstanceState)
        // Relies on the binding from onCreateView, so this must not be moved before it.
        binding?.vastOverlayView?.setup(vastManager, binding?.playerSurfaceView)
        observeData()
        setupDebugOverlay()
        viewModel.registerMediaControllerListener()
        subtitleConfigurationManager.update()
        setupVastDebugListener()
    }

    /**
     * The listener writes into the binding on each update; onDestroyView disconnects it after the
     * binding is cleared.
     */
    private fun setupVastDebugListener() {
        vastManager.connectDebugListener(object : VastDebugInfoListener() {
            override fun onDebugInfoChanged(info: String) {
                binding?.videoInfoTextVast?.text = info
            }
        }
        )
    }

    /**
     * Observers are bound to the view lifecycle, so they stop when the view is destroyed and are
     * added again when it is recreated.
     */
    private fun observeData() {
        viewModel.surfaceSource.observe(viewLifecycleOwner) { setupSurface(it) }
        viewModel.onErrorEvent.observe(viewLifecycleOwner) { handleError(it) }
        viewModel.playbackUrl.observe(viewLifecycleOwner) { setPlaybackUrl(it) }
        viewModel.isLoading.observe(viewLifecycleOwner) { setLoadingState(it) }
    }

    /**
     * The overlay and spinner follow the flag together, and the error message is hidden whenever
     * loading changes either way, so a new loading state clears an earlier error.
     */
    private fun setLoadingState(isLoading: Boolean) {
        binding?.blackOverlay?.setVisibleOrGone(isLoading)
        binding?.messageView?.progressView?.setVisibleOrGone(isLoading)
        binding?.messageView?.messageView?.setGone()
    }

    /**
     * The preference is read once for each view creation; when it is off, the layout is gone and
     * no info or bandwidth listeners are registered.
     */
    private fun setupDebugOverlay() {
        val dataBinding = binding ?: return
        val showDebugOverlay = preferenceUtil2.debugDisplayVideoInfo

        dataBinding.videoInfoTextLayout.setVisibleOrGone(showDebugOverlay)

        if (showDebugOverlay) {
            viewModel.registerVideoInfo(
                dataBinding.videoInfoTextExo,
                dataBinding.videoInfoTextCodec
            ) { dataBinding.videoInfoTextCustom.text = videoInfoFormatter.formatVideoInfo(it) }

            viewModel.registerBandwidthInfo(
                DebugBandwidthListener(
                    dataBinding, this
                )
            )
        }
    }

    /**
     * A null source falls into the else branch, the same as any source that is neither video nor
     * radio.
     */
    private fun setupSurface(surfaceSource: SurfaceSource?) {
        binding?.let { binding ->
            when (surfaceSource) {
                is SurfaceSource.Video -> {
                    binding.playerSurfaceView.setVisible()
                    binding.radioChannelView.setGone()
                }
                is SurfaceSource.Radio -> {
                    binding.playerSurfaceView.setGone()
                    binding.radioChannelView.setVisible()
                    fun loggedFailure(t: Throwable) { Timber.e(t) }

                    // runCatching turns a Glide.with failure into a Result; onFailure returns that
                    // Result, so the elvis logging runs only when the context is null.
                    binding.radioLogo.let { v ->
                        v.context?.let { ctx -> runCatching { Glide.with(ctx) } }
                            ?.onSuccess { it.load(surfaceSource.channel.whiteLogoUrl).into(binding.radioLogo) }
                            ?.onFailure(::loggedFailure)
                            ?: Timber.e("Context is null.")
                    }

                    binding.radioBackground.let { v ->
                        v.context?.let { ctx -> runCatching { Glide.with(ctx) } }
                            ?.onSuccess {
                                // The background is the blurred regular logo, while the foreground
                                // above uses the white logo URL.
                                it.load(surfaceSource.channel.logoUrl)
                                    .transform(BlurTransformation())
                                    .into(binding.radioBackground)
                            }
                            ?.onFailure(::loggedFailure)
                            ?: Timber.e("Context is null.")
                    }
                }
                else -> {
                    // reset the surface format
                    @Suppress("DEPRECATION")
                    binding.playerSurfaceView.holder?.setFormat(PixelFormat.TRANSPARENT)
                    // Setting a different format first makes this OPAQUE call a real change even
                    // if the surface was already opaque.
                    @Suppress("DEPRECATION")
                    binding.playerSurfaceView.holder?.setFormat(PixelFormat.OPAQUE)
                }
            }
        }
    }

    /**
     * A null URL clears the text; nothing happens once the binding is gone.
     */
    private fun setPlaybackUrl(url: String?) {
        val view = binding?.videoInfoTextUrl ?: return
        view.text = url
    }

    /**
     * Shows the message view on a black overlay, the reverse of the loading state, which hides the
     * message.
     */
    private fun handleError(playbackError: PlaybackError) {
        binding?.blackOverlay?.setVisible()
        binding?.messageView?.progressView?.setGone()
        binding?.messageView?.messageView?.setVisible()

        val msg = when (playbackError) {
            is PlaybackError.Init -> {
                // As an expression, this when must cover every PlayResultError value; both
                // registration failures share one message. Any non-Init error gives null, which
                // clears the details text.
                when (playbackError.playResultFailure.playResultError) {
                    PlayResultError.UNSUPPORTED_DRM -> stringProvider.translate(Translation.PROVIDED_DRM_SYSTEM_IS_NOT_SUPPORTED_ON_THE_DEVICE)
                    PlayResultError.DRM_REGISTRATION_FAILED,
                    PlayResultError.DRM_REGISTRATION_INFO_NOT_AVAILABLE -> stringProvider.translate(Translation.THE_DEVICE_WAS_NOT_REGISTERED_TO_A_DRM_SYSTEM)
                }
            }
            else -> null
        }

        binding?.messageView?.details?.text = msg
    }

    /**
     * Instrumentation removal and overlay release read the binding, so they must run before it is
     * nulled below.
     */
    override fun onDestroyView() {
        Timber.d("PlaybackFragment destroyedView")
        SuitestInstrumentalApplication.removeVideoController(binding?.playerSurfaceView)

        binding?.vastOverlayView?.release()
        binding = null
        viewModel.onDestroyView()
        subtitleConfigurationManager.release()
        vastManager.disconnectDebugListener()
        super.onDestroyView()
    }

}
