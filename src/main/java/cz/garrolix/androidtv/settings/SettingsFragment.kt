/*
 * Hosts the settings screen as a category list pane and a detail pane in child containers, and
 * ties focus between them and the side menu together. Focus requests inside the content view drive
 * three things: which pane is shadowed, the view model's detail-focusability flag and category
 * refreshes. That flag is observed back here to allow or block focus into the detail container.
 * The binding exists only between onCreateView and onDestroyView, so the helpers use safe calls.
 */
package cz.garrolix.androidtv.settings

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.databinding.FragmentSettingsBinding
import cz.garrolix.androidtv.main.OnKeyDownFragmentListener
import cz.garrolix.androidtv.main.menu.MenuBridge
import cz.garrolix.androidtv.message.SimpleMessage
import cz.garrolix.androidtv.pvr.PvrRootFrameLayout
import cz.garrolix.androidtv.settings.data.ids.SettingsCategoryId
import cz.garrolix.androidtv.settings.fragment.SettingsDetailFragment
import cz.garrolix.androidtv.settings.fragment.SettingsListFragment
import cz.garrolix.androidtv.util.KeyCode
import cz.garrolix.androidtv.util.extensions.setInnerFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class SettingsFragment : Hilt_SettingsFragment(), MenuBridge, OnKeyDownFragmentListener {

    @Inject lateinit var stringProvider: StringProvider

    private var binding: FragmentSettingsBinding? = null
    private val viewModel: SettingsViewModel by viewModels()
    /**
     * Id of the pane container that last requested child focus, or null before any request; it is
     * used to detect pane switches and to decide whether Back is handled here.
     */
    private var lastFocusedContainerId: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        // Focus search is set on the root before the view is returned, so left and right moves
        // work from the first layout.
        setupFocusSearch(binding!!)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTranslations()
        childFragmentManager.setInnerFragment(R.id.listContainer, SettingsListFragment())
        childFragmentManager.setInnerFragment(R.id.detailContainer, SettingsDetailFragment())
        setupZoneShadow()
        viewModel.refreshData()
        observeData()
    }

    override fun onResume() {
        super.onResume()
        viewModel.lastActionFinished()
    }

    override fun onMenuFocused() {
        setupZoneShadow()
    }

    override fun onFocusSearchFromMenu(): View? {
        // When the menu gives focus back, a null lastActionState sends it to the list wrapper; any
        // other value sends it to the detail container.
        return if (viewModel.lastActionState == null) binding?.listContainerWrapper else binding?.detailContainer
    }

    override fun onDestroyView() {
        // Cleared before super so callbacks that arrive later see null and do nothing.
        binding = null
        super.onDestroyView()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed only when the detail pane was the last to take focus; in every other
        // case the default handling runs.
        if (isDetailFragmentFocused() && KeyCode.from(keyCode).isBack()) {
            focusListFragment()
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    private fun observeData() {
        viewModel.messageEvent.observe(viewLifecycleOwner) {
            SimpleMessage.display(requireActivity(), SimpleMessage.Type.INFO, it)
        }
        viewModel.focusDetailEvent.observe(viewLifecycleOwner) {
            focusDetailFragment()
        }
        // A false value makes the detail container and all its descendants refuse focus, so
        // neither the D-pad nor focusDetailFragment can enter it.
        viewModel.isDetailFocusableState.observe(viewLifecycleOwner) {
            binding?.detailContainer?.apply {
                isFocusable = it
                descendantFocusability = if (it) ViewGroup.FOCUS_AFTER_DESCENDANTS else ViewGroup.FOCUS_BLOCK_DESCENDANTS
            }
        }
    }

    private fun setupFocusSearch(binding: FragmentSettingsBinding) {
        // Left and right only cross between the two panes; Super leaves every other direction to
        // normal focus search.
        binding.root.onFocusSearch = { _, direction ->
            when {
                direction == View.FOCUS_RIGHT && binding.listContainerWrapper.hasFocus() -> PvrRootFrameLayout.FocusSearch.Value(binding.detailContainer)
                direction == View.FOCUS_LEFT && binding.detailContainer.hasFocus() -> PvrRootFrameLayout.FocusSearch.Value(binding.listContainerWrapper)
                else -> PvrRootFrameLayout.FocusSearch.Super()
            }
        }
    }

    private fun setupZoneShadow() {
        binding?.apply {
            // Runs on each child focus request inside content, so shadows follow whichever pane
            // container asked for focus.
            content.onRequestChildFocusListener = zoneShadow@{ child, _ ->
                val id = child?.id

                // For the RESTART category, both panes stay visible and the detail pane is made
                // unfocusable, which keeps focus on the list.
                if (viewModel.selectedCategoryState.value?.id == SettingsCategoryId.RESTART) {
                    viewModel.isDetailFocusableState.value = false
                    listContainerWrapper.fullyVisible()
                    detailContainer.fullyVisible()
                } else {
                    // Requests from any other child id leave the shadows unchanged, but
                    // lastFocusedContainerId is still updated below.
                    when (id) {
                        R.id.listContainerWrapper -> {
                            viewModel.isDetailFocusableState.value = true
                            listContainerWrapper.fullyVisible()
                            detailContainer.fullyShadowed()
                        }
                        R.id.detailContainer -> {
                            viewModel.isDetailFocusableState.value = true
                            listContainerWrapper.fullyShadowed()
                            detailContainer.fullyVisible()
                        }
                    }
                }

                // Categories refresh only on a change of container. The first list focus (null to
                // list) passes true, moving to detail passes false, and repeated requests from the
                // same pane skip it.
                if (id != this@SettingsFragment.lastFocusedContainerId) {
                    val onList = (id == R.id.listContainerWrapper)
                    viewModel.refreshCategories(onList)
                }

                this@SettingsFragment.lastFocusedContainerId = id
                return@zoneShadow false
            }
            // Both panes start shadowed until a focus request lights one. onMenuFocused re-runs
            // this, so focusing the menu shadows both and reinstalls the listener.
            listContainerWrapper.fullyShadowed()
            detailContainer.fullyShadowed()
        }
    }

    private fun setTranslations() {
        binding?.title?.text = stringProvider.translate(Translation.SETTINGS)
    }

    private fun isDetailFragmentFocused(): Boolean {
        // This reads the id recorded by the zone-shadow listener, so it reflects the last pane
        // that requested focus, not a fresh check of the focused view.
        return lastFocusedContainerId == R.id.detailContainer
    }

    private fun focusListFragment() {
        binding?.listContainer?.requestFocus()
    }

    private fun focusDetailFragment() {
        binding?.detailContainer?.requestFocus()
    }

    override fun willMenuOpenOnFocusLeftEdge(): Boolean = true
}
