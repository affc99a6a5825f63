/*
 * Hosts a two-zone notifications screen: a message list child fragment and a message detail child
 * fragment, each in its own container. Left and right key presses move focus between the zones,
 * and the zone without focus is drawn shadowed. The view model drives the screen through observed
 * events: the top and bottom list gradients, the empty state, moving focus to the detail, and
 * opening a QR code screen. The message id and source screen passed to newInstance reach the view
 * model through the fragment arguments once the view exists.
 */
package cz.garrolix.androidtv.marketing_messages

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.ui.FragmentScreenshotUtil
import cz.garrolix.android.utils.collector.SourcePlay
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.databinding.FragmentMarketingMessagesBinding
import cz.garrolix.androidtv.main.OnKeyDownFragmentListener
import cz.garrolix.androidtv.main.menu.MenuBridge
import cz.garrolix.androidtv.main.screenmanager.ScreenManagerBus
import cz.garrolix.androidtv.main.screenmanager.screen.QrCodeDetailScreen
import cz.garrolix.androidtv.marketing_messages.fragment.MessageDetailFragment
import cz.garrolix.androidtv.marketing_messages.fragment.MessageListFragment
import cz.garrolix.androidtv.pvr.PvrRootFrameLayout
import cz.garrolix.androidtv.util.KeyCode
import cz.garrolix.androidtv.util.extensions.setInnerFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class MarketingMessagesFragment : Hilt_MarketingMessagesFragment(), MenuBridge, OnKeyDownFragmentListener {

    @Inject
    lateinit var screenManagerBus: ScreenManagerBus

    @Inject
    lateinit var stringProvider: StringProvider

    @Inject
    lateinit var fragmentScreenshotUtil: FragmentScreenshotUtil

    /**
     * Holds the view binding only between onCreateView and onDestroyView; later code reads it
     * null-safely or returns early when it is null.
     */
    private var binding: FragmentMarketingMessagesBinding? = null
    private val viewModel: MarketingMessagesViewModel by viewModels()
    /**
     * Looked up on each access and null when the detail container holds no MessageDetailFragment,
     * so callers use safe calls.
     */
    private val detailFragment get() = childFragmentManager.findFragmentById(R.id.detailContainer) as? MessageDetailFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMarketingMessagesBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = this.binding ?: return

        setTranslations(binding)
        childFragmentManager.setInnerFragment(R.id.listContainer, MessageListFragment())
        childFragmentManager.setInnerFragment(R.id.detailContainer, MessageDetailFragment())
        // Focus search and the zone listener are set before observeData, so focus events sent by
        // the view model already find the routing in place.
        setupFocusSearch(binding)
        setupZoneShadow()
        observeData(binding)

        // Falls back to MARKETING_MESSAGE when the argument is missing or is not a SourcePlay.
        val sourceScreen = arguments?.getSerializable(ARG_SOURCE_SCREEN) as? SourcePlay
            ?: SourcePlay.MARKETING_MESSAGE
        val marketingMessageId = arguments?.getLong(ARG_MESSAGE_ID)
        viewModel.initLoad(
            sourceScreen = sourceScreen,
            selectedId = marketingMessageId,
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one, so the view model hears that the QR code
        // screen has closed whenever this screen comes back to the front.
        viewModel.onQrCodeClosed()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The confirm action fires only for the center key while the view model reports the detail
        // as focused.
        if (KeyCode.from(keyCode).isCenter() && viewModel.isDetailFocused()) {
            viewModel.detailConfirmPressed()
        }
        // The super result is still returned, so handling the center key here does not consume it.
        return super.onKeyDown(keyCode, event)
    }

    override fun onMenuFocused() {
        setupZoneShadow()
    }

    override fun willMenuOpenOnFocusLeftEdge(): Boolean = true

    /**
     * After onDestroyView this returns null.
     */
    override fun onFocusSearchFromMenu(): View? = binding?.listContainer

    override fun onDestroyView() {
        // Dropping the binding here keeps the fragment from holding destroyed views; the observers
        // stop because they are bound to viewLifecycleOwner.
        binding = null
        super.onDestroyView()
    }

    private fun observeData(binding: FragmentMarketingMessagesBinding) = with(viewModel) {
        showQrCodeDetailScreenEvent
            .observe(viewLifecycleOwner, { event ->
                lifecycleScope.launch {
                    // The screenshot step runs before the screen change is posted, so it captures
                    // this screen before the QR code screen replaces it.
                    fragmentScreenshotUtil.takeAndSaveScreenshot(this@MarketingMessagesFragment)
                    screenManagerBus.changeScreenMessage.post(
                        QrCodeDetailScreen(event)
                    )
                }
            })

        toggleTopListGradientEvent.observe(viewLifecycleOwner, { show ->
            binding.listContainerGradientTop.setVisibility(if (show) View.VISIBLE else View.GONE)
        })

        toggleBottomListGradientEvent.observe(viewLifecycleOwner, { show ->
            binding.listContainerGradientBottom.setVisibility(if (show) View.VISIBLE else View.GONE)
        })

        emptyState.observe(viewLifecycleOwner, { isEmpty ->
            toggleEmptyNotificationsState(isEmpty)
        })

        focusDetailEvent.observe(viewLifecycleOwner, {
            focusDetailContainer()
        })
    }

    private fun setTranslations(binding: FragmentMarketingMessagesBinding) {
        binding.title.text = stringProvider.translate(Translation.NOTIFICATIONS_TITLE)
        binding.emptyListStateText.text = stringProvider.translate(Translation.NO_NOTIFICATIONS)
    }

    private fun toggleEmptyNotificationsState(isActive: Boolean) {
        // The list text and both detail icon views share one visibility, so an empty state changes
        // both zones at once.
        binding?.emptyListStateText?.setVisibility(if (isActive) View.VISIBLE else View.GONE)
        binding?.emptyDetailStateIcon?.setVisibility(if (isActive) View.VISIBLE else View.GONE)
        binding?.emptyDetailStateIconBackground?.setVisibility(if (isActive) View.VISIBLE else View.GONE)
    }

    private fun setupFocusSearch(binding: FragmentMarketingMessagesBinding) {
        // Moves focus horizontally between the list and the detail zone
        binding.root.onFocusSearch = { _, direction ->
            when {
                // Only horizontal moves between the two zones are redirected; other directions
                // take the normal search.
                direction == View.FOCUS_RIGHT && binding.listContainer.hasFocus() -> PvrRootFrameLayout.FocusSearch.Value(binding.detailContainer)
                // From the list, a left press takes the else branch, so the normal search runs
                // from the list's left edge.
                direction == View.FOCUS_LEFT && binding.detailContainer.hasFocus() -> PvrRootFrameLayout.FocusSearch.Value(binding.listContainer)
                else -> PvrRootFrameLayout.FocusSearch.Super()
            }
        }
    }

    /**
     * Runs when the view is created and again from onMenuFocused. Each call replaces the listener
     * and shadows both zones, so neither zone looks active while the menu has focus.
     */
    private fun setupZoneShadow() {
        val binding = this.binding ?: return

        binding.content.onRequestChildFocusListener = { child, _ ->
            when (child?.id) {
                R.id.listContainer -> {
                    // The focused zone id is stored in the view model rather than in the fragment.
                    viewModel.focusedContentId = R.id.listContainer
                    binding.listContainer.fullyVisible()
                    detailFragment?.fullyShadowed()
                    // After the list container takes focus it also requests focus for itself.
                    focusListContainer()
                }

                R.id.detailContainer -> {
                    viewModel.focusedContentId = R.id.detailContainer
                    binding.listContainer.fullyShadowed()
                    detailFragment?.fullyVisible()
                }
            }
            false
        }

        binding.listContainer.fullyShadowed()
        detailFragment?.fullyShadowed()
    }

    private fun focusListContainer() {
        binding?.listContainer?.requestFocus()
    }

    private fun focusDetailContainer() {
        binding?.detailContainer?.requestFocus()
    }

    companion object {
        private const val ARG_MESSAGE_ID = "arg.message_id"
        private const val ARG_SOURCE_SCREEN = "arg.message_source_screen"

        /**
         * The id defaults to null and the source defaults to MARKETING_MESSAGE; both are stored in
         * the arguments bundle for onViewCreated to read.
         */
        fun newInstance(
            id: Long? = null,
            sourceScreen: SourcePlay = SourcePlay.MARKETING_MESSAGE
        ): MarketingMessagesFragment {
            val fragment = MarketingMessagesFragment()
            fragment.arguments = bundleOf(
                ARG_MESSAGE_ID to id,
                ARG_SOURCE_SCREEN to sourceScreen,
            )
            return fragment
        }
    }
}
