/*
 * Binds each MenuSection to a row of the icon rail that MainFragment animates. Row height follows
 * the section level, static icons are tinted by whether their type matches focusedMenuSectionType,
 * and dynamic icons load through Glide. Icons that are not always visible move to the hidden x
 * position on their first bind after hideHidingIconsOnNextDisplay, so MainFragment can slide them
 * in. Every row's root is tagged with its section, which MainFragment reads to find rows by type.
 */
package cz.garrolix.androidtv.main.menu

import android.content.Context
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import cz.garrolix.android.common.extensions.setVisibleOrInvisible
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.databinding.MenuIconBinding
import cz.garrolix.androidtv.model.ArrayRecyclerAdapter
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import timber.log.Timber

class MenuIconsAdapter @Inject constructor(
    @ApplicationContext private val appContext: Context
) : ArrayRecyclerAdapter<MenuSection, MenuIconBinding>() {

    override fun getItemLayoutRes(): Int = R.layout.menu_icon

    /**
     * Setting this alone rebinds nothing; the new tint appears only after the affected rows are
     * notified.
     */
    var focusedMenuSectionType: MenuSection.Type? = null

    private var selectedItem: MenuSection? = null
    private var focusedZone: FocusedMainZone = FocusedMainZone.CONTENT

    // Remembers which hiding sections were already displayed, the others start at the hidden position
    private val displayedHidingSections = mutableSetOf<MenuSection>()

    private val hiddenIconXPositionPx =
        appContext.resources.getDimensionPixelSize(R.dimen.hiddenIconXPosition)


    /**
     * Rows count as unchanged when their icons are equal, even if other section fields differ.
     */
    override fun areContentsTheSame(oldItem: MenuSection, newItem: MenuSection): Boolean {
        return oldItem.icon == newItem.icon
    }

    override fun onItemBind(item: MenuSection, position: Int, binding: MenuIconBinding) {
        binding.root.layoutParams = binding.root.layoutParams.apply {
            height = binding.root.resources.getDimensionPixelSize(
                when (item.level) {
                    MenuSection.Level.PRIMARY -> R.dimen.primary_menu_item_height
                    MenuSection.Level.SECONDARY -> R.dimen.secondary_menu_item_height
                }
            )
        }

        val isFocused = focusedMenuSectionType == item.type
        val isProfile = item is MenuSection.Top.Profile

        when (val icon = item.icon) {
            is MenuSection.Icon.Static -> {
                val drawable = AppCompatResources.getDrawable(binding.root.context, icon.resourceId)
                val tintColorResId = if (isFocused) R.color.gray100 else R.color.gray550
                drawable?.setTint(ContextCompat.getColor(binding.root.context, tintColorResId))
                binding.icon.setImageDrawable(drawable)
            }

            is MenuSection.Icon.Dynamic -> {
                // Profile sections load into the big icon, all others into the regular one.
                val iconComponent = if (isProfile) binding.iconBig else binding.icon
                val context = iconComponent.context
                if (context == null) {
                    Timber.e("Context is null.")
                } else {
                    // A failure to obtain Glide's request manager is logged, and the icon stays
                    // unloaded instead of failing the bind.
                    runCatching {
                        Glide.with(context)
                    }.onSuccess {
                        it.load(icon.url).into(iconComponent)
                    }.onFailure {
                        Timber.e(it)
                    }
                }
            }
        }

        binding.frame.visibility = if (!isProfile) View.GONE else View.VISIBLE

        // Always visible icons switch between the regular and the big icon, the others start hidden
        if (item.isIconAlwaysVisible) {
            binding.icon.setVisibleOrInvisible(!isProfile)
            binding.iconBig.setVisibleOrInvisible(isProfile)
        } else {
            if (!displayedHidingSections.contains(item)) {
                // This item will appear: hide & remember it
                binding.iconContainer.x = hiddenIconXPositionPx.toFloat()
                displayedHidingSections.add(item)
            }
        }

        // MainFragment casts this tag to MenuSection when sorting icons for animation and when
        // finding a row by section type.
        binding.root.tag = item
    }


    fun onSelectedItemChanged(newSelectedItem: MenuSection?) {
        // Refreshes the previously selected row and then the newly selected one, one row each; a
        // section without an index is skipped.
        indexOf(selectedItem)?.let { notifyItemRangeChanged(it, 1) }

        selectedItem = newSelectedItem
        indexOf(selectedItem)?.let { notifyItemRangeChanged(it, 1) }
    }

    /*
        Triggers refresh of the whole menu.
     */
    fun onFocusedZoneChanged(focusedZone: FocusedMainZone) {
        this.focusedZone = focusedZone
        notifyItemRangeChanged(0, this.itemCount)
    }

    /**
     * MainFragment calls this in setupIcons before attaching the adapter, so every hiding icon of
     * a new view starts off-screen.
     */
    fun hideHidingIconsOnNextDisplay() {
        // This forgets all "displayed" sections, so they will hide themselves when appearing
        displayedHidingSections.clear()
    }
}
