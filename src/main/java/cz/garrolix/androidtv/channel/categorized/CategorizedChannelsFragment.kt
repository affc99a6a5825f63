/*
 * Shows a channel screen with a category panel on the left and the selected category's channels on
 * the right, with two toggle buttons that switch the channels between list and grid fragments.
 * onViewCreated wires translations, toggles, the categories fragment, focus search, focus shading
 * and view-model observers, then starts loading. Focus moving between the two wrappers drives
 * shading, a sliding animation of the category panel and calls back into the view model. The view
 * model keeps the last focused container id, which key handling and menu focus search both read.
 */
package cz.garrolix.androidtv.channel.categorized

import android.os.Bundle
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView

import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import com.bumptech.glide.Glide

import cz.garrolix.android.common.extensions.isNotNullOrEmpty
import cz.garrolix.android.common.extensions.setGone
import cz.garrolix.android.common.extensions.setVisible
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.translations.tr
import cz.garrolix.android.common.util.dpToPxInt
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.channel.categorized.fragment.ChannelCategoryFragment
import cz.garrolix.androidtv.channel.categorized.fragment.ChannelGridItemFragment
import cz.garrolix.androidtv.channel.categorized.fragment.ChannelListItemFragment
import cz.garrolix.androidtv.databinding.FragmentCategorizedChannelsBinding
import cz.garrolix.androidtv.main.OnKeyDownFragmentListener
import cz.garrolix.androidtv.main.menu.MenuBridge
import cz.garrolix.androidtv.pvr.PvrRootFrameLayout
import cz.garrolix.androidtv.util.KeyCode
import cz.garrolix.androidtv.util.extensions.setInnerFragment

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class CategorizedChannelsFragment : Hilt_CategorizedChannelsFragment(), MenuBridge, OnKeyDownFragmentListener {
  /**
   * Non-null only between onCreateView and onDestroyView; every helper returns early or
   * short-circuits when it is null.
   */
  private var binding: FragmentCategorizedChannelsBinding? = null

  @Inject
  lateinit var stringProvider: StringProvider

  private val viewModel by viewModels<CategorizedChannelsViewModel>()

  /**
   * One cached child fragment per ChannelListType, indexed by the type's position. It is reset in
   * onDestroyView so a recreated view builds fresh fragments.
   */
  private var fragments = arrayOfNulls<Fragment>(ChannelListType.entries.size)

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return FragmentCategorizedChannelsBinding.inflate(inflater, container, false)
      .also { this.binding = it }
      .root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val binding = binding ?: return
    setTranslations(binding)
    setLayoutTypeButton(binding.listViewToggle, ChannelListType.LIST)
    setLayoutTypeButton(binding.gridViewToggle, ChannelListType.GRID)
    setInnerFragment(
      childFragmentManager,
      R.id.categoriesContainer,
      ChannelCategoryFragment()
    )
    setupFocusSearch(binding)
    setupZoneShadow()
    observeData(binding)
    // Called last, once every listener and observer is in place.
    viewModel.initLoad()
  }

  override fun onFocusSearchFromMenu(): View? {
    // Returns the wrapper that last held focus. Any other id, including null before anything was
    // focused, falls back to the channels wrapper.
    val view = if (viewModel.lastFocusedContainerIdState == R.id.categoriesContainerWrapper) {
      binding?.categoriesContainerWrapper
    } else {
      binding?.categoryChannelsContainerWrapper
    }
    viewModel.onFocusSearchFromMenu()
    return view
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    // When the view model asks for the top buttons, focus goes to the toggle of the active type. A
    // null type returns false without moving focus.
    if (viewModel.shouldFocusTopButtons(keyCode)) {
      return when (viewModel.activeChannelTypeState.value ?: return false) {
        ChannelListType.LIST -> binding?.listViewToggle?.requestFocus() ?: false
        ChannelListType.GRID -> binding?.gridViewToggle?.requestFocus() ?: false
      }
    }
    // A null last-focused id also passes this check, so Back then moves focus to the categories
    // list. The method reports true only when a focus request succeeded.
    if (viewModel.lastFocusedContainerIdState != R.id.categoriesContainerWrapper) {
      if (KeyCode.from(keyCode).isBack) {
        return binding?.categoriesContainer?.requestFocus() ?: false
      }
    }
    return false
  }

  override fun onMenuFocused() {
    setupZoneShadow()
  }

  override fun onDestroyView() {
    fragments = arrayOfNulls(ChannelListType.entries.size)
    binding = null
    super.onDestroyView()
  }

  override fun willMenuOpenOnFocusLeftEdge(): Boolean = true

  private fun setTranslations(binding: FragmentCategorizedChannelsBinding) {
    binding.title.text = tr(stringProvider, Translation.CHANNEL_LIST)
    binding.displayModeTitle.text = tr(stringProvider, Translation.DISPLAY_MODE)
  }

  private fun observeData(binding: FragmentCategorizedChannelsBinding) {
    viewModel.selectedCategoryState.observe(
      viewLifecycleOwner,
      { binding.categoryTitle.text = it.getOrNull()?.title }
    )
    viewModel.backdropState.observe(viewLifecycleOwner, { bindBackdrop(it.getOrNull()) })
    viewModel.activeChannelTypeState.observe(
      viewLifecycleOwner,
      { setActiveChannelListType(type = it) }
    )

    viewModel.showTopFadeCategoriesState.observe(
      viewLifecycleOwner,
      {
        // The fade is 60dp only while the flag is true. The top padding stays 60dp either way.
        val fadeSize = 60.dpToPxInt
        val factor = if (it) fadeSize else 0
        binding.categoriesContainer.setFadeSizes(
          topFadeSize = factor,
          bottomFadeSize = 0,
          topPadding = fadeSize,
          bottomPadding = 0
        )
      }
    )

    viewModel.showTopFadeChannelsState.observe(
      viewLifecycleOwner,
      {
        // Same shape as the categories fade, with a 16dp fade but the same fixed 60dp padding.
        binding.categoryChannelsContainer.setFadeSizes(
          topFadeSize = if (it) 16.dpToPxInt else 0,
          bottomFadeSize = 0,
          topPadding = 60.dpToPxInt,
          bottomPadding = 0
        )
      }
    )
  }

  private fun bindBackdrop(url: String?) {
    val binding = binding ?: return
    // The background view is nullable in the binding; when it is null nothing is loaded or hidden.
    val view = binding.background ?: return
    url.isNotNullOrEmpty().let {
      if (it) {
        val context = view.context
        if (context == null) {
          Timber.e("Context is null.")
        } else {
          // Errors thrown by Glide.with, for example for a context it rejects, are logged instead
          // of propagating.
          runCatching { Glide.with(context) }.fold(
            onSuccess = { requestManager ->
              requestManager.load(url)
                .centerCrop()
                .into(view)
            },
            onFailure = { Timber.e(it) }
          )
        }
      }

      // Null or empty URLs hide the backdrop; a non-empty URL shows it while Glide loads into it.
      view.isVisible = it
    }
  }

  private fun setLayoutTypeButton(button: ImageView, type: ChannelListType) {
    // Selecting a type needs only focus, not a click. Losing focus changes nothing.
    button.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
      if (hasFocus) {
        viewModel.setActiveChannelType(type)
      }
    }
  }

  private fun setupZoneShadow() {
    val binding = binding ?: return
    // Runs on every child focus request inside content. Ids other than the two wrappers change no
    // shading or animation but are still recorded and passed to setBackdrop.
    binding.content.onRequestChildFocusListener = { child: View?, _: View? ->
      when (child?.id) {
        R.id.categoriesContainerWrapper -> {
          binding.categoriesContainerWrapper.fullyVisible()
          binding.categoryChannelsContainerWrapper.fullyShadowed()
          expandCategoryPanel(binding)
        }

        R.id.categoryChannelsContainerWrapper -> {
          binding.categoriesContainerWrapper.fullyShadowed()
          binding.categoryChannelsContainerWrapper.fullyVisible()
          shrinkCategoryPanel(binding, duration = viewModel.shrinkAnimationDuration)
        }
      }

      if (child?.id != viewModel.lastFocusedContainerIdState) {
        val isCategoriesContainer = child?.id == R.id.categoriesContainerWrapper
        viewModel.onFocusedViewChanged(isCategoriesContainer)
      }

      viewModel.lastFocusedContainerIdState = child?.id
      viewModel.setBackdrop(child?.id)
      false
    }
    // Both zones start shadowed until focus first lands in one. onMenuFocused reruns this whole
    // setup, which shadows both again.
    binding.categoriesContainerWrapper.fullyShadowed()
    binding.categoryChannelsContainerWrapper.fullyShadowed()

    viewModel.onInitSetupZoneShadow()
  }

  private fun setActiveChannelListType(type: ChannelListType) {
    binding?.listViewToggle?.isSelected = type == ChannelListType.LIST
    binding?.gridViewToggle?.isSelected = type == ChannelListType.GRID
    showChannelItemFragment(type = type)
  }

  private fun showChannelItemFragment(type: ChannelListType) {
    val position = type.position
    // Reuses the cached fragment for the type or creates one and stores it, so switching back and
    // forth keeps the same instances.
    val active = fragments[position] ?: when (type) {
      ChannelListType.GRID -> ChannelGridItemFragment()
      ChannelListType.LIST -> ChannelListItemFragment()
    }.also { fragments[position] = it }

    // Allowing state loss lets an observer fire this after the state is saved without throwing.
    childFragmentManager.beginTransaction()
      .replace(R.id.categoryChannelsContainer, active)
      .commitAllowingStateLoss()
  }

  private fun setupFocusSearch(binding: FragmentCategorizedChannelsBinding) {
    binding.root.onFocusSearch = { focused, direction ->
      if (binding.categoriesContainerWrapper.hasFocus() && direction == View.FOCUS_LEFT) {
        PvrRootFrameLayout.FocusSearch.Super()
      } else {
        if (binding.categoriesContainerWrapper.hasFocus() && direction == View.FOCUS_RIGHT) {
          // Moving right from the categories first resets the channel list position, before the
          // next focus target is found.
          viewModel.resetCategoryChannelsPosition()
        }
        PvrRootFrameLayout.FocusSearch.Value(
          FocusFinder.getInstance().findNextFocus(
            binding.root, focused,
            direction
          )
        )
      }
    }
  }

  private fun expandCategoryPanel(binding: FragmentCategorizedChannelsBinding) {
    animateViews(binding = binding, offsetX = 0f)
  }

  private fun shrinkCategoryPanel(binding: FragmentCategorizedChannelsBinding, duration: Long,) {
    // Posted so the wrapper's width is measured before it is read.
    binding.categoriesContainerWrapper.post {
      // The slide hides the whole panel plus the channels wrapper's start margin. A width of 300px
      // and a margin of 24px give an offset of -324px.
      val negativeCategoryWidth = -binding.categoriesContainerWrapper.width.toFloat()
      val layoutParams = binding.categoryChannelsContainerWrapper.layoutParams
      val start = (layoutParams as? ViewGroup.MarginLayoutParams)
        ?.let { MarginLayoutParamsCompat.getMarginStart(it) } ?: 0

      animateViews(
        binding = binding,
        offsetX = negativeCategoryWidth - start,
        duration = duration,
      )
    }
  }

  private fun animateViews(
    binding: FragmentCategorizedChannelsBinding,
    offsetX: Float,
    duration: Long = SLIDE_DEFAULT_DURATION,
  ) {
    listOf(
      binding.categoryChannelsContainerWrapper,
      binding.categoriesContainerWrapper,
      binding.title,
      binding.categoryTitle,
    ).forEach {
      // The four views share one offset, and only the category title also fades. A non-zero offset
      // (panel shrunk) fades it in. Zero (panel expanded) fades it out.
      val apply = it === binding.categoryTitle
      val animator = it.animate()
      animator.slideAnim(offsetX, duration)
        .fadeAnimIfNeeded(it, apply, offsetX != 0f)
        .start()
    }
  }
}

/**
 * Slides to an absolute translation, so repeated calls to the same offset leave the views in
 * place.
 */
private fun ViewPropertyAnimator.slideAnim(offsetX: Float, durationMs: Long) =
  translationX(offsetX)
    .setInterpolator(AccelerateDecelerateInterpolator())
    .setDuration(durationMs)

private fun ViewPropertyAnimator.fadeAnimIfNeeded(
  view: View,
  apply: Boolean,
  show: Boolean,
): ViewPropertyAnimator =
  if (!apply) this else {
    // Visibility is set at the start so the fade-in is seen. It is set to gone only after the
    // fade-out ends.
    if (show) {
      alpha(1f).withStartAction { view.setVisible() }
    } else {
      alpha(0f).withEndAction { view.setGone() }
    }
  }

/**
 * Used when the panel expands; shrinking takes its duration from the view model.
 */
const val SLIDE_DEFAULT_DURATION = 275L
