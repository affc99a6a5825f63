/*
 * Shows an event's detail screen. onCreate reads the launch arguments and passes them to
 * EventDetailViewModel, which must happen before onCreateView starts loadEvent. While the view
 * model loads, a delayed progress bar is shown. When the model arrives, a nested nav host moves
 * from its empty start destination to the content detail. View model events become screen changes,
 * a PIN screen, messages or error handling on the injected buses, and the back key pops the nested
 * back stack.
 */
package cz.garrolix.androidtv.eventdetail

import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.leanback.app.ProgressBarManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.util.safeNavigate
import cz.garrolix.android.entities.context.DetailContext
import cz.garrolix.android.entities.eventdetail.DetailModel
import cz.garrolix.android.utils.collector.PlayCollectorData
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.EmptyFragmentDirections
import cz.garrolix.androidtv.databinding.ActivityDetailBinding
import cz.garrolix.androidtv.error.ErrorHandler
import cz.garrolix.androidtv.main.MainRxBus
import cz.garrolix.androidtv.main.OnKeyDownFragmentListener
import cz.garrolix.androidtv.main.screenmanager.ScreenManagerBus
import cz.garrolix.androidtv.main.screenmanager.screen.EventDetailScreen
import cz.garrolix.androidtv.main.screenmanager.screen.PinScreen
import cz.garrolix.androidtv.message.SimpleMessage
import cz.garrolix.androidtv.util.KeyCode
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class EventDetailFragment : Hilt_EventDetailFragment(), OnKeyDownFragmentListener {

    /**
     * Set only between onCreateView and onDestroyView and cleared afterwards, so the fragment does
     * not hold a destroyed view hierarchy.
     */
    private var binding: ActivityDetailBinding? = null

    @Inject
    lateinit var screenManagerBus: ScreenManagerBus

    @Inject
    lateinit var mainRxBus: MainRxBus

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var stringProvider: StringProvider

    /**
     * Both are assigned in onCreate, and reading them earlier throws. detailContext is used again
     * in the PIN observer and in onModelLoaded.
     */
    private lateinit var parcelable: Parcelable
    private lateinit var detailContext: DetailContext

    private val viewModel by viewModels<EventDetailViewModel>()

    private val disposables = CompositeDisposable()
    private val progressBarManager = ProgressBarManager()

    /**
     * Lazy because the child nav host exists only after the layout is inflated. The first access
     * must come after onCreateView, or the cast fails.
     */
    private val navController by lazy {
        (childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing parcelable makes creation fail at once rather than later in the view model.
        parcelable = arguments?.getParcelable(ARG_DETAIL_PARCELABLE)
            ?: throw IllegalArgumentException("Please provide valid argument")

        // getInt returns 0 for a missing key, so an absent context silently becomes ordinal 0.
        // Only null arguments reach the elvis throw. With three enum values, index 3 fails the
        // range check and throws.
        arguments?.getInt(ARG_DETAIL_PLAY_CONTEXT)?.let { index ->
            if (index >= 0 && index < DetailContext.values().size) {
                detailContext = DetailContext.values()[index]
            } else {
                throw IllegalArgumentException("Please provide valid argument")
            }
        } ?: throw IllegalArgumentException("Please provide valid argument")

        // Falls back to false both when the key is missing and when the arguments are null.
        val openedAsContentApi = arguments?.getBoolean(ARG_OPENED_AS_CONTENT_API, false) ?: false
        val playCollectorData = getPlayCollectorArg()

        viewModel.initialize(detailContext, parcelable, openedAsContentApi, playCollectorData)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ActivityDetailBinding.inflate(inflater, container, false)
        this.binding = binding

        // The bar appears only if the model takes longer than 500 ms. show() starts that delay,
        // and hide() in onModelLoaded cancels it.
        progressBarManager.setInitialDelay(PROGRESS_BAR_DELAY)
        progressBarManager.setRootView(binding.root as? FrameLayout)
        progressBarManager.show()

        // The observers are bound to viewLifecycleOwner, so they are dropped with the view and
        // registered again on each onCreateView.
        observeData()

        // Runs in the fragment's scope, not the view's, and starts again every time the view is
        // recreated.
        lifecycleScope.launch { viewModel.loadEvent() }

        return binding.root
    }

    private fun observeData() {
        viewModel.model.observe(viewLifecycleOwner) { onModelLoaded(it) }

        viewModel.goToScreenEvent.observe(viewLifecycleOwner) { changeScreenMessage ->
            screenManagerBus.changeScreenMessage.post(changeScreenMessage)
        }

        // The PIN screen wraps a new detail screen built from the returned parcelable, with the
        // same context and collector data but openedAsContentApi forced to false.
        viewModel.showPinDialogEvent.observe(viewLifecycleOwner) { detailParcelable ->
            val playCollectorData = getPlayCollectorArg()
            val eventDetailScreen = EventDetailScreen(detailParcelable, detailContext, false, playCollectorData)
            screenManagerBus.changeScreenMessage.post(PinScreen(eventDetailScreen))
        }

        // A null message is ignored.
        viewModel.displayMessageEvent.observe(viewLifecycleOwner) { message ->
            message?.let {
                SimpleMessage.display(requireActivity(), SimpleMessage.Type.ERROR, it, R.layout.login_alert)
            }
        }

        viewModel.regularErrorEvent.observe(viewLifecycleOwner) { error ->
            handleError(error, false)
        }

        viewModel.criticalErrorEvent.observe(viewLifecycleOwner) { error ->
            handleError(error, true)
        }
    }

    /**
     * Every error goes to the error handler. Critical ones also post a go-back message, which
     * leaves this screen.
     */
    private fun handleError(error: Throwable, shouldQuitScreen: Boolean) {
        errorHandler.handleErrorAndShowToast(error)

        if (shouldQuitScreen) {
            screenManagerBus.goBackMessage.post()
        }
    }

    /**
     * Navigation happens only while the nested graph is still on emptyFragment, so later model
     * emissions do not navigate twice. Movies always open the content detail. Series open it
     * directly when the context prioritizes series or a current episode exists, and otherwise take
     * the not-available path. Other model types cause no navigation.
     */
    private fun onModelLoaded(model: DetailModel) {
        progressBarManager.hide()

        navController.currentDestination.let { destination ->
            if (destination != null && destination.id == R.id.emptyFragment) {

                if (model is DetailModel.OfMovie) {
                    navController.safeNavigate(EmptyFragmentDirections.actionEmptyFragmentToContentDetailFragment())
                } else if (model is DetailModel.OfSeries) {

                    if (detailContext.prioritizeSeries) {
                        // current episode is not needed, show UI immediately
                        navController.safeNavigate(EmptyFragmentDirections.actionEmptyFragmentToContentDetailFragment())
                    } else {
                        if (model.currentEpisode == null) {
                            // current episode is not available, show detail with info message
                            onCurrentEpisodeNotAvailable()
                        } else {
                            // current episode is available so we can show UI immediately
                            navController.safeNavigate(EmptyFragmentDirections.actionEmptyFragmentToContentDetailFragment())
                        }
                    }

                }
            }
        }
    }

    /**
     * The content detail still opens. An info message with the translated text is then posted
     * through the main bus.
     */
    private fun onCurrentEpisodeNotAvailable() {
        navController.safeNavigate(EmptyFragmentDirections.actionEmptyFragmentToContentDetailFragment())
        mainRxBus.showSimpleMessage.post(
            SimpleMessage.Params(
                SimpleMessage.Type.INFO,
                stringProvider.translate(Translation.PROGRAM_IS_NOT_AVAILABLE_ANYMORE),
                null
            )
        )
    }

    /**
     * Hiding the bar here stops a pending delayed show from firing after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        disposables.clear()

        viewModel.onDestroyView()

        progressBarManager.hide()

        binding = null
    }

    /**
     * Back is handled only when the fragment is at least STARTED and the key goes down. The result
     * of popBackStack is returned, so false lets the caller handle back when nothing in the nested
     * stack could be popped.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) &&
            KeyCode.from(keyCode).isBack && event.action == KeyEvent.ACTION_DOWN
        ) {
            navController.popBackStack()
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Returns null when the key is absent.
     */
    private fun getPlayCollectorArg() : PlayCollectorData? {
        return arguments?.getParcelable(ARG_PLAY_COLLECTOR_DATA)
    }

    companion object {
        /**
         * Keys written by newInstance and read back in onCreate and getPlayCollectorArg.
         */
        const val ARG_DETAIL_PARCELABLE = "arg_detail_parcelable"
        const val ARG_DETAIL_PLAY_CONTEXT = "arg_detail_play_context"
        const val ARG_OPENED_AS_CONTENT_API = "arg_opened_as_content_api"
        const val ARG_PLAY_COLLECTOR_DATA = "arg_play_collector_data"

        private const val PROGRESS_BAR_DELAY = 500L

        /**
         * The context is stored as its ordinal, and onCreate maps it back by index, so reordering
         * DetailContext changes how existing arguments are read. A null parcelable is accepted
         * here, but onCreate then throws.
         */
        fun newInstance(
                parcelable: Parcelable?,
                detailContext: DetailContext,
                openedAsContentApi: Boolean = false,
                playCollectorData: PlayCollectorData?
        ): EventDetailFragment {
            val fragment = EventDetailFragment()
            fragment.arguments = bundleOf(
                    Pair(ARG_DETAIL_PARCELABLE, parcelable),
                    Pair(ARG_DETAIL_PLAY_CONTEXT, detailContext.ordinal),
                    Pair(ARG_OPENED_AS_CONTENT_API, openedAsContentApi),
                    Pair(ARG_PLAY_COLLECTOR_DATA, playCollectorData)
            )
            return fragment
        }
    }
}
