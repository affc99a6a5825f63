/*
 * Runs the main TV screen: an icon rail, an expandable menu list hosted by a MenuItemsFragment
 * child, and a content container whose fragment is swapped when the active section is a tab. When
 * the menu container requests focus, the FocusControlLayout listeners switch the view model's zone
 * to MENU and animate the menu open; the content container switches it to CONTENT and collapses
 * the menu. The view model carries isExpanded, isTransitioning and the focused zone; focus search
 * holds focus still while a menu animation runs. View model LiveData drives the icon adapter, the
 * selected strip and the hover background.
 */
package cz.garrolix.androidtv.main.menu

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.annotation.VisibleForTesting
import androidx.core.view.doOnNextLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cz.garrolix.android.common.extensions.getChildren
import cz.garrolix.android.common.extensions.setInvisible
import cz.garrolix.android.common.extensions.setVisible
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.common.testing.TestingTag
import cz.garrolix.android.common.ui.FragmentScreenshotUtil
import cz.garrolix.android.common.util.getDpToPx
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.leanback.FocusControlLayout
import cz.garrolix.androidtv.databinding.FragmentMainBinding
import cz.garrolix.androidtv.util.PreferenceUtil2
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

private const val ALPHA_TRANSPARENT = 0.0f
private const val ALPHA_OPAQUE = 1.0f
private const val SELECTED_STRIP_MARGIN_DP = 2.5f
private const val ALPHA = "alpha"
private const val TRANSLATION_X = "translationX"

@AndroidEntryPoint(Fragment::class)
class MainFragment : Hilt_MainFragment() {

    /**
     * Scoped to this fragment, so the expanded, transitioning and zone state lives as long as the
     * fragment, not its view.
     */
    private val viewModel by viewModels<MainViewModel>()
    private val disposables = CompositeDisposable()

    /**
     * Null outside the span from onCreateView to onDestroyView, which is why delayed callbacks and
     * animations reach it through a null check.
     */
    private var binding: FragmentMainBinding? = null
    var headersFragment: MenuItemsFragment? = null
    var contentFragment: Fragment? = null

    /**
     * Read from dimensions in onAttach, where resources are available; animateMenuIcons uses both
     * as icon translationX targets.
     */
    private var menuIconXPositionPx: Int = 0
    private var hiddenIconXPositionPx: Int = 0

    /**
     * Lazy because resources are only reachable once the fragment is attached; both serve as
     * negative x targets of the hover background.
     */
    private val collapsedMenuWidthPx: Float by lazy { resources.getDimensionPixelSize(R.dimen.content_fragment_margin_left).toFloat() }
    private val menuItemBackgroundTotalWidthPx: Float by lazy { resources.getDimensionPixelSize(R.dimen.menu_item_background_total_width).toFloat() }

    private var wasCreated = false              // was the fragment already resumed once

    @Inject lateinit var preferenceUtil2: PreferenceUtil2
    @Inject lateinit var menuIconsAdapter: MenuIconsAdapter
    @Inject lateinit var fragmentScreenshotUtil: FragmentScreenshotUtil

    /**
     * True until the first menu animation, which then pushes the menu items off-screen to the
     * left; instantlyHideMenu sets it back.
     */
    private var isMenuInInitialState: Boolean = true
    private var menuAnimationDurationMs: Long = MENU_ANIMATION_DURATION

    /**
     * Stays false until the first content fragment has received focus, so focus placed during
     * setup does not switch zones or open the menu.
     */
    private var allowFocusedSectionChange: Boolean = false

    companion object {
        private const val DELAYED_SHOW_MENU_DELAY: Long = 500                       // ms - delay before the menu is requested
        private const val MENU_ANIMATION_DURATION: Long = 350                       // ms - default animation duration for one type of animations
    }

    /**
     * Registered non-recursively in setupInitialFocus, so only fragments added directly to
     * childFragmentManager reach it.
     */
    private val contentFragmentFocusHandler = object : FragmentManager.FragmentLifecycleCallbacks() {

        override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
            // if first valid fragment comes (we're listening only for fragment with correct type)
            // while the menu is collapsed and not transitioning, we request focus on it
            // (if there is specific view defined by bridge it will be focused, if it's null default on content_container is focused)
            // later fragments are ignored once allowFocusedSectionChange is set
            if (f is MenuBridge && !viewModel.isExpanded && !viewModel.isTransitioning
            ) {
                onFirstContentFragmentReady(f)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A debug preference, taken as milliseconds, replaces the 350 ms default for the menu,
        // icon, strip and background animations.
        preferenceUtil2.debugMenuAnimationDurationMs?.toLong()?.let {
            menuAnimationDurationMs = it
        }

        viewModel.load()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        hiddenIconXPositionPx = resources.getDimensionPixelSize(R.dimen.hiddenIconXPosition)
        menuIconXPositionPx = resources.getDimensionPixelSize(R.dimen.menuIconXPosition)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMainBinding.inflate(inflater, container, false)

        // Each step reads the binding assigned above; instantlyHideMenu leaves the menu collapsed
        // and idle before setupInitialFocus places focus on the content.
        setupIcons(binding!!.iconsList)
        setupMenuFragment()
        instantlyHideMenu()
        setupInitialFocus()
        setupListeners(binding!!.rootLayout)

        return binding!!.root
    }

    private fun setupIcons(icons: RecyclerView) {
        // A fresh view starts with its hiding icons off-screen, even if an earlier view had
        // already shown them.
        menuIconsAdapter.hideHidingIconsOnNextDisplay()
        icons.layoutManager = LinearLayoutManager(icons.context)
        // With no item animator, notifyItemChanged rebinds rows in place without change animations
        // on top of the icon translations.
        icons.itemAnimator = null
        icons.adapter = menuIconsAdapter
        if (icons.itemDecorationCount == 0) {        // set decorator only if none previously set
            icons.addItemDecoration(MenuMarginDecorator(menuIconsAdapter))
        }
    }

    private fun setupMenuFragment() {
        // After recreation the child fragment manager restores the menu fragment itself, so it is
        // reused rather than joined by a second instance.
        val existingMenuFragment = childFragmentManager.findFragmentById(R.id.expanded_menu_container)
        if (existingMenuFragment == null) {
            headersFragment = MenuItemsFragment()
            // The commit is asynchronous, so the menu fragment has no views yet when onCreateView
            // returns.
            childFragmentManager.beginTransaction()
                    .replace(R.id.expanded_menu_container, headersFragment!!)
                    .commitAllowingStateLoss()
        } else {
            headersFragment = existingMenuFragment as MenuItemsFragment
        }
    }

    private fun setupInitialFocus() {
        allowFocusedSectionChange = false
        viewModel.changeFocusedZone(FocusedMainZone.CONTENT)

        val contentFragment = childFragmentManager.findFragmentById(R.id.content_container)
        // Covers a content fragment that is already started, for example after recreation, because
        // the lifecycle callback only reports starts that happen after registration.
        if (contentFragment != null
            && contentFragment is MenuBridge
            && contentFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        ) {
            onFirstContentFragmentReady(contentFragment)
        }
        childFragmentManager.registerFragmentLifecycleCallbacks(contentFragmentFocusHandler, false)
    }

    private fun onFirstContentFragmentReady(contentFragment: MenuBridge) {
        // Acts once: the first content fragment gets focus, and the flag then lets later focus
        // moves switch zones.
        if (!allowFocusedSectionChange) {
            val focusedView = contentFragment.onFocusSearchFromMenu() ?: binding?.contentContainer

            focusedView?.requestFocus()
            allowFocusedSectionChange = true
        }
    }

    private fun setupListeners(focusLayout: FocusControlLayout) {
        setupOnRequestChildFocusListener(focusLayout)
        setupOnRequestFocusInDescendantsListener(focusLayout)
        setupOnFocusSearchListener(focusLayout)
    }

    private fun setupOnRequestChildFocusListener(focusLayout: FocusControlLayout) {
        focusLayout.onRequestChildFocusListener = { child, focused ->
            if (allowFocusedSectionChange) {
                // child is the direct child of the root layout that receives focus. Only the two
                // containers switch zones, and the animate calls return early when the menu is
                // already in that state or moving.
                when(child?.id) {
                    R.id.expanded_menu_container -> {
                        viewModel.changeFocusedZone(FocusedMainZone.MENU)
                        animateShowMenu()
                    }
                    R.id.content_container -> {
                        viewModel.changeFocusedZone(FocusedMainZone.CONTENT)
                        animateHideMenu()
                    }
                }
            }
            // return false in the end to do what's setup by default.
            false
        }
    }

    private fun setupOnRequestFocusInDescendantsListener(focusLayout: FocusControlLayout) {
        // Returning true tells the layout the chosen zone took focus; false lets the default
        // descendant search run.
        focusLayout.onRequestFocusInDescendantsListener = { direction, previouslyFocusedRect ->
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                // on API 26 and 27 only the content zone is focused here
                val focusArea = when (viewModel.currentlyFocusedZone) {
                    // Uses the contentFragment property set by changeContentFragment, so before
                    // the first tab change there is no area and the default search runs.
                    FocusedMainZone.CONTENT -> contentFragment?.view
                    FocusedMainZone.MENU -> null
                }
                if (focusArea != null && focusArea.requestFocus(direction, previouslyFocusedRect)) {
                    true
                } else {
                    // fall back to default handling
                    false
                }
            } else {
                val focusArea = when (viewModel.currentlyFocusedZone) {
                    FocusedMainZone.CONTENT -> contentFragment?.view
                    FocusedMainZone.MENU -> getMenuFocusArea()
                }
                if (focusArea != null && focusArea.requestFocus(direction, previouslyFocusedRect)) {
                    true
                } else {
                    // fall back to default handling
                    false
                }
            }
        }
    }

    private fun setupOnFocusSearchListener(focusLayout: FocusControlLayout) {
        // Returns the view focus should move to; returning focused itself keeps focus where it is.
        focusLayout.onFocusSearchListener = { focused, direction ->
            // while a transition is ongoing the focus stays
            if (viewModel.isTransitioning) {
                focused                 // no focus change
            } else {
                when {
                    // Left from the content opens the menu only when the current content fragment
                    // is a MenuBridge that allows it; the menu grid is then returned as the
                    // target.
                    viewModel.currentlyFocusedZone == FocusedMainZone.CONTENT && direction == View.FOCUS_LEFT -> {
                        // User pressed left on edge of the content. If content supports edge menu opening, we open menu.
                        getContentFragmentAsBridge()?.let {
                            if (it.willMenuOpenOnFocusLeftEdge()) {
                                getMenuFocusArea() ?: focused       // if menu cannot be focused moving to menu is prohibited
                            } else {
                                focused         // no focus change
                            }
                        } ?: focused            // no focus change
                    }

                    // Inside the menu only down and right are intercepted; every other direction,
                    // including up and left, keeps focus unchanged.
                    viewModel.currentlyFocusedZone == FocusedMainZone.MENU -> {
                        when (direction) {
                            View.FOCUS_DOWN -> {
                                getMenuFocusArea() ?: focused       // if menu cannot be focused moving to menu is prohibited
                            }
                            View.FOCUS_RIGHT -> {
                                // Right leaves the menu only when the view model's last focused
                                // section reports isTab, and only if the content fragment offers a
                                // view.
                                viewModel.lastFocusedSection?.let { lastFocusedSection ->
                                    if (lastFocusedSection.isTab()) {
                                        getContentFocusArea() ?: focused        // if content cannot be focused - moving to content is prohibited
                                    } else {
                                        focused         // no focus change
                                    }
                                } ?: focused            // no focus change
                            }
                            else -> focused     // no focus change
                        }
                    }

                    else -> focused  // no focus change
                }
            }
        }
    }

    /**
     * Null while there is no menu fragment, which turns every move into the menu into staying put.
     */
    private fun getMenuFocusArea(): View? {
        return headersFragment?.gridViewPublic
    }

    private fun getContentFocusArea(): View? {
        return getContentFragmentAsBridge()?.onFocusSearchFromMenu()
    }

    private fun animateHideMenu() {
        // Skips a collapse that is already running or not needed, so a second animation does not
        // start over a running one.
        if (viewModel.isTransitioning || !viewModel.isExpanded) return

        fireMenuAnimation(false)
    }

    private fun animateShowMenu() {
        if (viewModel.isTransitioning || viewModel.isExpanded) {
            return
        }
        fireMenuAnimation(true)
    }

    /**
     * Called from onCreateView so each new view starts collapsed, whatever the view model held
     * before; isTransitioning is cleared too, since no animation is running on the new views.
     */
    private fun instantlyHideMenu() {
        binding?.expandedMenuBackground?.apply {
            clearAnimation()
            alpha = 0f
        }

        binding?.expandedMenuContainer?.setInvisible()

        isMenuInInitialState = true
        viewModel.isTransitioning = false

        setMenuExpandedFlag(false)
    }

    private fun fireMenuAnimation(willExpand: Boolean) {
        val binding = this.binding ?: return

        val menuItemViews = getMenuItemViews()

        val maxMenuItemWidth: Int
        // The first animation parks every menu item at minus the widest item's width: with widths
        // 180, 240 and 210 px, each item gets x = -240.
        if (isMenuInInitialState) {
            isMenuInInitialState = false

            if (!menuItemViews.isNullOrEmpty()) {
                maxMenuItemWidth = getMaxMenuItemWidth(menuItemViews)
                val originalMenuXPosition = -maxMenuItemWidth.toFloat()
                for (itemView in menuItemViews) {
                    itemView.x = originalMenuXPosition      // set menu item x position to the left out of the screen
                }
            }
        }

        // Made visible for both directions; after a collapse it stays visible, with its background
        // faded and its items moved left.
        binding.expandedMenuContainer.setVisible()

        // Null when the menu fragment or its grid is not available yet; the icons still animate in
        // that case.
        if (menuItemViews != null) {
            animateMenuItems(binding, willExpand, menuItemViews)
        }
        animateMenuIcons(binding.iconsList.getChildren(), willExpand)
    }

    private fun getMenuItemViews(): List<View>? {
        return headersFragment?.gridViewPublic?.getChildren()
    }

    private fun animateMenuItems(binding: FragmentMainBinding, willExpand: Boolean, menuItemViews: List<View>) {
        // Expanding slides items back to translationX 0; collapsing slides them to minus the
        // widest item's width.
        val maxMenuWidth = getMaxMenuItemWidth(menuItemViews)
        val menuXPosition: Float = if (willExpand) 0f else -maxMenuWidth.toFloat()

        // menu background gradient animation is done by fading
        val (startAlpha, endAlpha) = if (willExpand) Pair(0f, 1f) else Pair(1f, 0f)
        // Alpha is set to the start value first, so the fade always covers the full 0 to 1 or 1 to
        // 0 range, even if an earlier animation stopped midway.
        binding.expandedMenuBackground.alpha = startAlpha
        val animateMenuBackgroundFade = ObjectAnimator.ofFloat(binding.expandedMenuBackground, "alpha", endAlpha)

        // menu list items animation is done by moving them from right to left or left to right
        val menuItemAnimators: List<Animator> = getMenuAnimators(menuItemViews, menuXPosition, willExpand)

        // 10 is only an initial capacity; the list holds one background animator plus one per menu
        // item.
        val animators = ArrayList<Animator>(10).apply {
            add(animateMenuBackgroundFade)
            addAll(menuItemAnimators)
        }

        AnimatorSet().apply {
            playTogether(animators)
            duration = menuAnimationDurationMs

            // isTransitioning is true for the whole run and isExpanded flips only at the end, so
            // the guards and focus search see the old state until the menu settles.
            addListener(object: Animator.AnimatorListener {
                override fun onAnimationEnd(anim: Animator) {
                    viewModel.isTransitioning = false
                    setMenuExpandedFlag(willExpand)
                }

                override fun onAnimationStart(anim: Animator) {
                    viewModel.isTransitioning = true
                }

                // A cancelled AnimatorSet still reports onAnimationEnd afterwards, which clears
                // isTransitioning and records the target state.
                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })

            start()
        }
    }

    private fun getMenuAnimators(menuItemViews: List<View>, targetXPos: Float, isMenuExpanding: Boolean): List<Animator> {
        val numberOfItems = menuItemViews.size
        return ArrayList<Animator>(10).apply {
            for ((index, itemView) in menuItemViews.withIndex()) {
                val animator = ObjectAnimator.ofFloat(itemView, "translationX", targetXPos)

                val accel = when {
                    // The deceleration factor runs between 1 and 1/n. Expanding four items gives
                    // 1, 0.75, 0.5, 0.25 from the top; collapsing gives 0.25, 0.5, 0.75, 1, so the
                    // rows arrive staggered.
                    isMenuExpanding -> (numberOfItems - index) / numberOfItems.toFloat()
                    else -> (index + 1) / numberOfItems.toFloat()
                }

                animator.interpolator = DecelerateInterpolator(accel)
                add(animator)
            }
        }
    }

    private fun animateMenuIcons(iconViews: List<View>, isMenuExpanding: Boolean) {
        val alwaysVisibleIcons = ArrayList<View>()
        val hidingIcons = ArrayList<View>()

        for (iconView in iconViews) {
            // Every row's tag is the MenuSection set by MenuIconsAdapter.onItemBind, and that
            // section decides the icon's group.
            val menuSection = iconView.tag as MenuSection
            if (menuSection.isIconAlwaysVisible) {
                alwaysVisibleIcons.add(iconView)
            } else {
                hidingIcons.add(iconView)
            }
        }

        // Expanding moves both groups to menuIconXPositionPx; collapsing returns always-visible
        // icons to translationX 0 and moves hiding ones to hiddenIconXPositionPx.
        val (targetAlwaysVisibleIconsXPos: Int, targetHidingIconsXPos: Int) =
                if (isMenuExpanding) {
                    Pair(menuIconXPositionPx, menuIconXPositionPx)
                } else {
                    Pair(0, hiddenIconXPositionPx)
                }

        val animateAlwaysVisibleIcons = getMenuIconAnimators(alwaysVisibleIcons, targetAlwaysVisibleIconsXPos.toFloat())
        val animateHidingIcons = getMenuIconAnimators(hidingIcons, targetHidingIconsXPos.toFloat())

        val animators = animateAlwaysVisibleIcons + animateHidingIcons
        // This set has no listener, so isTransitioning follows only the menu item animation
        // started just before it.
        AnimatorSet().apply {
            playTogether(animators)
            duration = menuAnimationDurationMs
            interpolator = DecelerateInterpolator()
            start()
        }
    }

    private fun getMenuIconAnimators(menuIconViews: List<View>, targetXPos: Float): List<Animator> {
        return mutableListOf<Animator>().apply {
            for (menuIconView in menuIconViews) {
                val animator = ObjectAnimator.ofFloat(menuIconView, "translationX", targetXPos)
                add(animator)
            }
        }
    }

    private fun getMaxMenuItemWidth(menuViews: List<View>): Int {
        val menuItemViewWidths = menuViews.iterator()
        if (menuItemViewWidths.hasNext()) {
            var maxItemWidth = menuItemViewWidths.next().width
            while (menuItemViewWidths.hasNext()) {
                val width = menuItemViewWidths.next().width
                if (maxItemWidth < width) maxItemWidth = width
            }
            return maxItemWidth
        }
        return 1000 // fallback width if menu items are not loaded yet
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeData()
    }

    private fun observeData() {
        viewModel.sections.observe(viewLifecycleOwner) { sections ->
            menuIconsAdapter.update(sections)
        }

        // Only tab sections update the selected row and swap the content fragment; any other
        // section just becomes the focused type used for tinting.
        viewModel.activeSection.observe(viewLifecycleOwner) { section ->
            val behavior = section.navigationBehavior

            menuIconsAdapter.focusedMenuSectionType = section.type

            if (behavior is MenuSection.NavigationBehavior.Tab<*>) {
                menuIconsAdapter.onSelectedItemChanged(section)
                changeContentFragment(behavior)
            }
        }

        viewModel.focusedZone.observe(viewLifecycleOwner) { focusedZone ->
            menuIconsAdapter.onFocusedZoneChanged(focusedZone)

            // The content fragment hears about menu focus only if it implements MenuBridge.
            if (focusedZone == FocusedMainZone.MENU) {
                getContentFragmentAsBridge()?.onMenuFocused()
            }
        }

        viewModel.requestContentZoneFocusEvent.observe(viewLifecycleOwner) {
            // Moves focus into the content fragment's preferred view in the right direction, as if
            // arriving from the menu.
            getContentFocusArea()?.requestFocus(View.FOCUS_RIGHT)
        }

        viewModel.menuItemFocusData.observe(viewLifecycleOwner) { focusData ->
            val menuSection = focusData.section
            val sectionType = menuSection.type

            // Losing focus leaves focusedMenuSectionType unchanged; only the row is rebound below.
            if (focusData.isFocused) {
                // set focused section in adapter
                menuIconsAdapter.focusedMenuSectionType = sectionType
            }

            // refresh a single view to change background
            getIconView(sectionType)?.let { binding?.iconsList?.getChildAdapterPosition(it) }?.also {
                if (it != RecyclerView.NO_POSITION) menuIconsAdapter.notifyItemChanged(it)
            }
        }

        viewModel.menuStripDisplayInfo.observe(viewLifecycleOwner) { section ->
            binding?.let { binding ->
                binding.iconsList?.let { rv ->
                    rv.doOnNextLayout { updateSelectedStrip(section) }
                }
            }

            updateSelectedStrip(section)
        }

        viewModel.menuItemBackgroundDisplayData.observe(viewLifecycleOwner) { data ->
            binding?.let { binding ->
                binding.iconsList?.let { rv ->
                    rv.doOnNextLayout { updateMenuItemBackground(data) }
                }
            }

            updateMenuItemBackground(data)
        }
    }

    /**
     * Finds the position of the icon view of the given section type among the icon list children.
     *
     * @param menuSectionType Type of the desired section
     * @return Position of the desired item or null if not found
     */
    private fun getIconViewOrderPosition(menuSectionType: MenuSection.Type): Int? {
        return getIndexedIconView(menuSectionType)?.index
    }

    private fun getIndexedIconView(menuSectionType: MenuSection.Type): IndexedValue<View>? {
        // Searches only the layout manager's attached children, so a section whose row is not
        // attached yields null.
        return binding?.iconsList?.layoutManager?.getChildren()?.withIndex()?.find {
            menuSectionType == (it.value.tag as? MenuSection)?.type
        }
    }

    private fun getIconView(menuSectionType: MenuSection.Type): View? {
        return getIndexedIconView(menuSectionType)?.value
    }

    @VisibleForTesting
    internal fun updateSelectedStrip(section: MenuSection?) {
        val binding = this.binding ?: return

        val selectedStrip = binding.selectedStrip
        // A strip that is already showing means an earlier selection, so the move is animated;
        // otherwise the strip jumps into place.
        val oldSectionSelected = selectedStrip.isVisible

        val iconForNewSection = section?.let { getIconView(it.type) }?.findViewById<View>(R.id.iconContainer)

        val iconShouldBeVisible = when {
            iconForNewSection == null -> false
            else -> true
        }

        if (iconForNewSection != null) {
            // the strip is smaller than the icon by this inset on each side
            val stripInset = 2.5f.getDpToPx()

            // adjust selected strip to newly selected section
            val layoutParams = selectedStrip.layoutParams
            // The strip is inset at both ends: with a 60 px icon and a 2.5 dp inset at density 2,
            // that is 5 px, so the strip is 50 px tall and starts 5 px below the icon's y.
            layoutParams.height = (iconForNewSection.height - (stripInset * 2)).toInt()
            selectedStrip.layoutParams = layoutParams

            val toYPos = iconForNewSection.y + stripInset
            when {
                oldSectionSelected -> {
                    selectedStrip.clearAnimation()
                    selectedStrip.animate()
                        .y(toYPos)
                        .setDuration(menuAnimationDurationMs)
                        .setInterpolator(DecelerateInterpolator())
                }
                else -> {
                    selectedStrip.y = toYPos
                }
            }
        }

        // display selected strip only if there is an icon for the selected section
        selectedStrip.visibility = if (iconShouldBeVisible) View.VISIBLE else View.GONE
    }

    @VisibleForTesting
    internal fun updateMenuItemBackground(displayData: MenuItemBackgroundDisplayData) {
        val binding = this.binding ?: return

        val iconBackground = binding.iconBackground

        // Menu item background is done by moving icon hover background horizontally from left.
        if (displayData == MenuItemBackgroundDisplayData.Hide) {
            when {
                // An x of exactly 0 is treated as the unpositioned start, so the background jumps
                // to -menuItemBackgroundTotalWidthPx instead of animating.
                iconBackground.x == 0f -> iconBackground.x = -menuItemBackgroundTotalWidthPx
                else -> animateMenuItemBackgroundX(iconBackground, -menuItemBackgroundTotalWidthPx)
            }
        } else if (displayData is MenuItemBackgroundDisplayData.Show) {
            // menu item background is shown, we must set its Y and height
            getIconView(displayData.menuSection.type)?.findViewById<View>(R.id.iconContainer)?.let { selectedIcon ->
                iconBackground.y = selectedIcon.y
                iconBackground.layoutParams = iconBackground.layoutParams.apply {
                    height = selectedIcon.height
                }
            }

            when {
                // Showing uses the same rule as hiding: an x of exactly 0 means unpositioned, so
                // the background jumps to -collapsedMenuWidthPx instead of animating there.
                iconBackground.x == 0f -> iconBackground.x = -collapsedMenuWidthPx
                else -> animateMenuItemBackgroundX(iconBackground, -collapsedMenuWidthPx)
            }
        }
    }

    private fun animateMenuItemBackgroundX(view: View, targetXPos: Float) {
        view.clearAnimation()
        view.animate()
            .x(targetXPos)
            .setDuration(menuAnimationDurationMs)
            .setInterpolator(DecelerateInterpolator())
    }

    private fun changeContentFragment(sectionBehavior: MenuSection.NavigationBehavior.Tab<*>) {
        val existingFragment = childFragmentManager.findFragmentById(R.id.content_container)
        // isInstance(null) is false, so an empty container always gets a new fragment.
        if (sectionBehavior.fragmentClass.isInstance(existingFragment)) {
            // if the same fragment type is already displayed, simply reuse it instead of replacing it
            existingFragment?.let { contentFragment = it }
        } else {
            // contentFragment is set before the commit, and commitNow runs the transaction
            // synchronously instead of queuing it.
            val newFragment = sectionBehavior.createNewFragmentInstance()
            contentFragment = newFragment
            childFragmentManager.beginTransaction()
                .replace(R.id.content_container, newFragment)
                .commitNowAllowingStateLoss()
        }
    }

    override fun onResume() {
        super.onResume()

        // The first resume follows viewModel.load in onCreate, so only later resumes rebuild the
        // sections.
        if (!wasCreated) {      // just mark fragment as created
            wasCreated = true
        } else {
            // on every later resume the menu items are rebuilt
            viewModel.rebuildSections()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Unregistering matches the registration in setupInitialFocus, which runs for every new
        // view; clearing disposables drops a pending delayed requestMenu.
        childFragmentManager.unregisterFragmentLifecycleCallbacks(contentFragmentFocusHandler)
        disposables.clear()

        binding?.let {
            binding = null
        }
        headersFragment = null
        contentFragment = null
    }

    /**
     * Returns true, consuming back, while the menu is moving or when focus was sent from the
     * content to the menu; in the menu zone it returns false so the caller handles it.
     */
    fun onBackPressed(): Boolean {
        var handled = true
        if (!viewModel.isTransitioning) {
            if (viewModel.currentlyFocusedZone == FocusedMainZone.CONTENT) {
                getMenuFocusArea()?.requestFocus(View.FOCUS_LEFT)
            } else {
                handled = false
            }
        }
        return handled
    }

    /**
     * Requests focus to be passed to the menu (the focus passes on left arrow).
     */
    fun requestMenu() {
        getMenuFocusArea()?.requestFocus(View.FOCUS_LEFT)
    }
    /**
     * Posts a delayed call of requestMenu();
     */
    fun requestMenuWithDelay() {
        // The subscription goes into disposables, which onDestroyView clears.
        Rx.delayUI({ requestMenu() }, DELAYED_SHOW_MENU_DELAY, disposables)
    }

    /**
     * Change selection of section and thus switch to corresponding fragment.
     *
     * @param sectionType Type of application menu section
     */
    fun showSection(sectionType: MenuSection.Type) {
        viewModel.changeSectionByTypeManually(sectionType)
    }

    private fun getContentFragmentAsBridge(): MenuBridge? {
        return contentFragment as? MenuBridge
    }

    private fun setMenuExpandedFlag(isMenuExpanded: Boolean) {
        // Keeps the view model flag and the container's testing tag in step; every change of
        // isExpanded in this class goes through here.
        viewModel.isExpanded = isMenuExpanded
        setMenuTestingTag(isMenuExpanded)
    }

    private fun setMenuTestingTag(isMenuExpanded: Boolean) {
        binding?.expandedMenuContainer?.apply {
            tag = when {
                isMenuExpanded -> TestingTag.STATE_MENU_OPENED.tag
                else -> TestingTag.STATE_MENU_CLOSED.tag
            }
        }
    }
}
